/*
 * Menu filter action with empty filter and unfilter methods, so running it changes no datasheet
 * directly. Its code only builds one shared instance on the first request and keeps its menu label
 * in the current language.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.text.TextLabel;

/**
 * Remove any filters
 */
public final class FilterNoMusicIpFilters extends FilterAction
{
    private static FilterNoMusicIpFilters instance;

    public static final String IDENT = "$Id: FilterNoMusicIpFilters.java,v 1.4 2008/03/20 11:17:40 devuser Exp $";

    /**
     * Creates menu item
     *
     */
    private FilterNoMusicIpFilters()
    {
        super(TextLabel.MENU_FILTER_NO_MUSICIP_FILTERS.getMsg(), false);
    }

    /**
     * Later calls return the same object.
     */
    public static FilterNoMusicIpFilters getInstance()
    {
        if (instance == null)
        {
            instance = new FilterNoMusicIpFilters();
        }
        return instance;
    }

    public void updateToNewLanguage()
    {
        setText(TextLabel.MENU_FILTER_NO_MUSICIP_FILTERS.getMsg());
    }

    public void filter()
    {

    }

    public void unfilter()
    {

    }
}
