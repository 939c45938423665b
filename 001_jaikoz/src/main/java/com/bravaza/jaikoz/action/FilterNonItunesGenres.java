package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.indexed.DataIndexer;
import com.bravaza.jaikoz.table.datasheet.TableFilterSet;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.List;

/**
 * Table Filter
 *
 */
public final class FilterNonItunesGenres extends FilterAction
{
    /**
     * Currently only one instance of this class ever exists, though in theory
     * there may be many and therefore they should be associated with a Jtable
     * This reference is used by all popup menus so allows an action to update the label pf
     * all menu items.
     */
    private static FilterNonItunesGenres instance;

    public final static String IDENT = "$Id: FilterNonItunesGenres.java,v 1.2 2009/11/05 14:52:59 dev Exp $";


    /**
     * Private constructor to prevent instantiation from outside
     */
    private FilterNonItunesGenres()
    {
        super(TextLabel.MENU_HIGHLIGHT_NON_ITUNES_GENRES.getMsg(), false);
    }

    /**
     * Only one of these will ever exist
     *
     * @return the single instance
     */
    public static FilterNonItunesGenres getInstance()
    {
        // Created on first call and reused after, so every popup menu shares this item.
        if (instance == null)
        {
            instance = new FilterNonItunesGenres();
        }
        return instance;
    }

    /**
     * Update label
     */
    public void updateToNewLanguage()
    {
        // Same TextLabel key as the constructor; keep both in step.
        this.setText(TextLabel.MENU_HIGHLIGHT_NON_ITUNES_GENRES.getMsg());
    }

    /**
     * Apply the genre filter using the rows with non iTunes genres
     */
    public void filter()
    {

        // Rows with non iTunes genres, passed unchanged; FilterNonStandardGenres uses the same
        // showFilterGenres and hideFilterGenres, so unfilter here clears a genre list set by
        // either.
        List<Integer> matches = DataIndexer.getInstance().getRecordsWithNonItunesGenres();
        TableFilterSet.getInstance().showFilterGenres(matches);

    }

    /**
     * Remove the genre filter
     */
    public void unfilter()
    {
        TableFilterSet.getInstance().hideFilterGenres();
    }
}
