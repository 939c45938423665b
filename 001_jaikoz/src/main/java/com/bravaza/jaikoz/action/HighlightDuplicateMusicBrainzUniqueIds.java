package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.indexed.DataIndexer;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.List;

/**
 * Highlights records with duplicate MusicBrainz recording ids
 */
public final class HighlightDuplicateMusicBrainzUniqueIds extends HighlighterAction
{
    /**
     * Created on the first getInstance() call and reused afterwards.
     */
    private static HighlightDuplicateMusicBrainzUniqueIds instance;
    public static final String IDENT = "$Id: HighlightDuplicateMusicBrainzUniqueIds.java,v 1.8 2009/11/05 14:53:01 devuser Exp $";

    /**
     * Private constructor
     */
    private HighlightDuplicateMusicBrainzUniqueIds()
    {
        super(TextLabel.MENU_HIGHLIGHT_DUPLICATE_UNIQUE_IDS.getMsg(), false);
    }

    /**
     * Create instance if not already created, only need one
     *
     * @return
     */
    public static HighlightDuplicateMusicBrainzUniqueIds getInstance()
    {
        if (instance == null)
        {
            instance = new HighlightDuplicateMusicBrainzUniqueIds();
        }
        return instance;
    }


    /**
     * Update text to reflect new language
     */
    public void updateToNewLanguage()
    {
        // Called on a language change, because the label text is fixed at construction.
        setText(TextLabel.MENU_HIGHLIGHT_DUPLICATE_UNIQUE_IDS.getMsg());
    }

    /**
     * Highlight the records in the table that have duplicate MusicBrainz recording ids
     */
    @Override
    public void highlight()
    {
        // Find all duplicates for this index
        List<Integer> matches = DataIndexer.getInstance().getDuplicates(JaikozFieldName.MUSICBRAINZ_RECORDING_ID.ordinal());
        // Duplicates come from the MusicBrainz recording id field only; one list is applied to
        // every datasheet.
        for (Datasheet datasheet : Datasheets.getDatasheets())
        {
            datasheet.highlightDuplicateMbIds(matches);
        }
    }

    /**
     * Unhighlight the table
     */
    @Override
    public void unhighlight()
    {
        // Clears every datasheet, matching highlight(), which marks them all.
        for (Datasheet datasheet : Datasheets.getDatasheets())
        {
            datasheet.unhighlightDuplicateUniqueIds();
        }
    }
}
