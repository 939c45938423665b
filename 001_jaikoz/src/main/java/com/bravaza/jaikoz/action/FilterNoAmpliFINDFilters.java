package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.text.TextLabel;

/**
 * Table Filter : Show all no musicip filters
 *
 */
public final class FilterNoAmpliFINDFilters extends FilterAction
{
    /**
     * Currently only one instance of this class ever exists, though in theory
     * there may be many and therefore they should be associated with a Jtable
     * This reference is used by all popup menus so allows an action to update the label pf
     * all menu items.
     */
    private static FilterNoAmpliFINDFilters instance;

    public final static String IDENT = "$Id: FilterNoMusicIpFilters.java,v 1.5 2009/11/05 14:52:59 dev Exp $";

    /**
     * Private constructor to prevent instantiation from outside
     */
    private FilterNoAmpliFINDFilters()
    {
        // Starts unselected; filter and unfilter are empty, so toggling this item changes no rows,
        // but FilterAction still refreshes the status bar count.
        super(TextLabel.MENU_FILTER_NO_MUSICIP_FILTERS.getMsg(), false);
    }

    /**
     * Only one of these will ever exist
     *
     * @return the single instance
     */
    public static FilterNoAmpliFINDFilters getInstance()
    {
        // Created on first call and reused after, so every popup menu shares this item.
        if (instance == null)
        {
            instance = new FilterNoAmpliFINDFilters();
        }
        return instance;
    }

    /**
     * Update label
     */
    public void updateToNewLanguage()
    {
        this.setText(TextLabel.MENU_FILTER_NO_MUSICIP_FILTERS.getMsg());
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
