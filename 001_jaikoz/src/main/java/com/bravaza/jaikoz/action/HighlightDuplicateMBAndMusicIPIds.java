package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.indexed.DataIndexer;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.List;

/**
 * Highlights records with duplicate MusicBrainz and acoustic ids
 */
public final class HighlightDuplicateMBAndMusicIPIds extends HighlighterAction
{
    /**
     * Created on the first getInstance() call and reused afterwards.
     */
    private static HighlightDuplicateMBAndMusicIPIds instance;
    public static final String IDENT = "$Id: HighlightDuplicateMBAndMusicIPIds.java,v 1.3 2009/11/05 14:53:01 devuser Exp $";

    /**
     * Private constructor
     */
    private HighlightDuplicateMBAndMusicIPIds()
    {
        super(TextLabel.MENU_HIGHLIGHT_DUPLICATE_MB_AND_MUSICIPIDS.getMsg(), false);
    }

    /**
     * Create instance if not already created, only need one
     *
     * @return
     */
    public static HighlightDuplicateMBAndMusicIPIds getInstance()
    {
        if (instance == null)
        {
            instance = new HighlightDuplicateMBAndMusicIPIds();
        }
        return instance;
    }


    /**
     * Update text to reflect new language
     */
    public void updateToNewLanguage()
    {
        // Called on a language change, because the label text is fixed at construction.
        setText(TextLabel.MENU_HIGHLIGHT_DUPLICATE_MB_AND_MUSICIPIDS.getMsg());
    }

    /**
     * Highlight the records in the table that have duplicate MusicBrainz and acoustic ids
     */
    @Override
    public void highlight()
    {
        // Computed once and applied to every datasheet, so all views mark from the same matches.
        List<Integer> matches = DataIndexer.getInstance().getDuplicateMbIdAndAcousticIds();
        for (Datasheet datasheet : Datasheets.getDatasheets())
        {
            datasheet.highlightDuplicateMbIdAndAcousticIds(matches);
        }
    }

    /**
     * Unhighlight the table
     */
    @Override
    public void unhighlight()
    {
        // Undoes highlightDuplicateMbIdAndAcousticIds on every datasheet marked by highlight().
        for (Datasheet datasheet : Datasheets.getDatasheets())
        {
            datasheet.unhighlightDuplicateUniqueIdAndAcousticIds();
        }
    }
}
