package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.indexed.DataIndexer;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.List;

/**
 * Highlights records with duplicate AcoustIDs
 */
public final class HighlightDuplicateAcousticIds extends HighlighterAction
{
    /**
     * Created on the first getInstance() call and reused afterwards.
     */
    private static HighlightDuplicateAcousticIds instance;
    public static final String IDENT = "$Id: HighlightDuplicateAcousticIds.java,v 1.9 2009/11/05 14:53:00 devuser Exp $";

    /**
     * Private constructor
     */
    private HighlightDuplicateAcousticIds()
    {
        super(TextLabel.MENU_HIGHLIGHT_DUPLICATE_ACOUSTIC_IDS.getMsg(), false);
    }

    /**
     * Create instance if not already created, only need one
     *
     * @return
     */
    public static HighlightDuplicateAcousticIds getInstance()
    {
        if (instance == null)
        {
            instance = new HighlightDuplicateAcousticIds();
        }
        return instance;
    }


    /**
     * Update text to reflect new language
     */
    public void updateToNewLanguage()
    {
        // Called on a language change, because the label text is fixed at construction.
        setText(TextLabel.MENU_HIGHLIGHT_DUPLICATE_ACOUSTIC_IDS.getMsg());
    }

    /**
     * Highlight the records in the table that have duplicate acoustids
     */
    @Override
    public void highlight()
    {
        // Find all duplicates for this index
        List<Integer> matches = DataIndexer.getInstance().getDuplicates(JaikozFieldName.ACOUSTID_ID.ordinal());
        // One duplicate list is computed and applied to every datasheet, so all views mark from
        // the same matches.
        for (Datasheet datasheet : Datasheets.getDatasheets())
        {
            datasheet.highlightAcoustids(matches);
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
            datasheet.unhighlightAcousticids();
        }
    }
}
