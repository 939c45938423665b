package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.indexed.DataIndexer;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.List;

/**
 * Toggle that marks, on every datasheet, the records DataIndexer reports as having a non-iTunes
 * genre.
 */
public final class HighlightNonItunesGenre extends HighlighterAction
{
    /**
     * Created on the first getInstance() call and reused afterwards.
     */
    private static HighlightNonItunesGenre instance;
    public static final String IDENT = "$Id: HighlightNonItunesGenre.java,v 1.2 2009/11/05 14:53:02 devuser Exp $";


    /**
     * Private constructor
     */
    private HighlightNonItunesGenre()
    {
        super(TextLabel.MENU_HIGHLIGHT_NON_ITUNES_GENRES.getMsg(), false);
    }

    /**
     * Create instance if not already created, only need one
     *
     * @return
     */
    public static HighlightNonItunesGenre getInstance()
    {
        if (instance == null)
        {
            instance = new HighlightNonItunesGenre();
        }
        return instance;
    }

    /**
     * Update text to reflect new language
     */
    public void updateToNewLanguage()
    {
        // Called on a language change, because the label text is fixed at construction.
        setText(TextLabel.MENU_HIGHLIGHT_NON_ITUNES_GENRES.getMsg());
    }

     /**
     * Highlight the records in the table that have non iTunes genres
     */
    @Override
    public void highlight()
    {
        // Computed once per call and shared by all datasheets.
        List<Integer> matches = DataIndexer.getInstance().getRecordsWithNonItunesGenres();
        for (Datasheet datasheet : Datasheets.getDatasheets())
        {
              datasheet.highlightNonItunesGenre(matches);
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
           datasheet.unhighlightNonItunesGenre();
        }
    }
}
