package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.indexed.DataIndexer;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.List;

/**
 * Toggle that marks, on every datasheet, the records DataIndexer reports as having a non-standard
 * genre.
 */
public final class HighlightNonStandardGenre extends HighlighterAction
{
    /**
     * Created on the first getInstance() call and reused afterwards.
     */
    private static HighlightNonStandardGenre instance;
    public static final String IDENT = "$Id: HighlightNonStandardGenre.java,v 1.2 2009/11/05 14:53:02 devuser Exp $";


    /**
     * Private constructor
     */
    private HighlightNonStandardGenre()
    {
        super(TextLabel.MENU_HIGHLIGHT_NON_STANDARD_GENRES.getMsg(), false);
    }

    /**
     * Create instance if not already created, only need one
     *
     * @return
     */
    public static HighlightNonStandardGenre getInstance()
    {
        if (instance == null)
        {
            instance = new HighlightNonStandardGenre();
        }
        return instance;
    }

    /**
     * Update text to reflect new language
     */
    public void updateToNewLanguage()
    {
        // Called on a language change, because the label text is fixed at construction.
        setText(TextLabel.MENU_HIGHLIGHT_NON_STANDARD_GENRES.getMsg());
    }

     /**
     * Highlight the records in the table that have non standard genres
     */
    @Override
    public void highlight()
    {
        // Computed once per call and shared by all datasheets.
        List<Integer> matches = DataIndexer.getInstance().getRecordsWithNonStandardGenres();
        for (Datasheet datasheet : Datasheets.getDatasheets())
        {
          datasheet.highlightNonStandardGenre(matches);
        }
    }

   /**
     * Unhighlight the table
     */
    @Override
    public void unhighlight()
    {
        for (Datasheet datasheet : Datasheets.getDatasheets())
        {
           // Clears every datasheet, matching highlight(), which marks them all.
           datasheet.unhighlightNonStandardGenre();
        }
    }
}
