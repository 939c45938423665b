package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.text.TextLabel;

/**
 * Table Filter : Show all no MusicBrainz Ids filters
 *
 */
public final class FilterNoMusicBrainzIdFilters extends FilterAction
{
    /**
     * Currently only one instance of this class ever exists, though in theory
     * there may be many and therefore they should be associated with a Jtable
     * This reference is used by all popup menus so allows an action to update the label pf
     * all menu items.
     */
    private static FilterNoMusicBrainzIdFilters instance;

    public final static String IDENT = "$Id: FilterNoMusicBrainzIdFilters.java,v 1.3 2009/11/05 14:52:58 dev Exp $";

    /**
     * Private constructor to prevent instantiation from outside
     */
    private FilterNoMusicBrainzIdFilters()
    {
        // Starts unselected; filter and unfilter are empty, so toggling this item changes no rows,
        // though FilterAction still refreshes the status bar count.
        super(TextLabel.MENU_FILTER_NO_MUSICBRAINZ_FILTERS.getMsg(), false);
    }

    /**
     * Only one of these will ever exist
     *
     * @return the single instance
     */
    public static FilterNoMusicBrainzIdFilters getInstance()
    {
        // Created on first call and reused after, so every popup menu shares this one item.
        if (instance == null)
        {
            instance = new FilterNoMusicBrainzIdFilters();
        }
        return instance;
    }

    /**
     * Update label
     */
    public void updateToNewLanguage()
    {
        this.setText(TextLabel.MENU_FILTER_NO_MUSICBRAINZ_FILTERS.getMsg());
    }

    /**
     * Nothing to apply
     */
    public void filter()
    {
    }

    /**
     * Nothing to remove
     */
    public void unfilter()
    {
    }

}
