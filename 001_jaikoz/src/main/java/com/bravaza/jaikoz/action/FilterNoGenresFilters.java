/*
 * Menu filter action whose filter and unfilter bodies are empty, so selecting it changes no
 * datasheet by itself. Its code only supplies one lazily created shared instance and a localised
 * label.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.text.TextLabel;

public final class FilterNoGenresFilters extends FilterAction
{
    private static FilterNoGenresFilters instance;

    public static final String IDENT = "$Id: FilterNoGenresFilters.java,v 1.1 2008/03/20 13:46:56 devuser Exp $";

    /**
     * Creates menu item
     *
     */
    private FilterNoGenresFilters()
    {
        super(TextLabel.MENU_FILTER_NO_GENRES_FILTERS.getMsg(), false);
    }

    public static FilterNoGenresFilters getInstance()
    {
        if (instance == null)
        {
            instance = new FilterNoGenresFilters();
        }
        return instance;
    }

    /**
     * Re-reads the label so the menu follows the current language.
     */
    public void updateToNewLanguage()
    {
        setText(TextLabel.MENU_FILTER_NO_GENRES_FILTERS.getMsg());
    }

    public void filter()
    {

    }

    public void unfilter()
    {

    }
}
