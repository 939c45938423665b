package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.indexed.DataIndexer;
import com.bravaza.jaikoz.table.datasheet.TableFilterSet;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.List;

/**
 * Table Filter
 *
 */
public final class FilterDuplicateAcoustIds extends FilterAction
{
    /**
     * Currently only one instance of this class ever exists, though in theory
     * there may be many and therefore they should be associated with a Jtable
     * This reference is used by all popup menus so allows an action to update the label pf
     * all menu items.
     */
    private static FilterDuplicateAcoustIds instance;

    public final static String IDENT = "$Id: FilterDuplicateAcousticIds.java,v 1.12 2009/11/05 14:52:58 dev Exp $";

    /**
     * Private constructor to prevent instantiation from outside
     */
    private FilterDuplicateAcoustIds()
    {
        super(TextLabel.MENU_FILTER_DUPLICATE_ACOUSTIDS.getMsg(), false);
    }

    /**
     * Only one of these will ever exist
     *
     * @return the single instance
     */
    public static FilterDuplicateAcoustIds getInstance()
    {
        // Created on first call and reused after, so every popup menu shares this item and its
        // selection state.
        if (instance == null)
        {
            instance = new FilterDuplicateAcoustIds();
        }
        return instance;
    }

    /**
     * Update label
     */
    public void updateToNewLanguage()
    {
        this.setText(TextLabel.MENU_FILTER_DUPLICATE_ACOUSTIDS.getMsg());
    }

    /**
     * Apply the acoustid filter using the rows with duplicate acoustids
     */
    public void filter()
    {
        // Rows the indexer reports as duplicates on the acoustid field; shown through the same
        // showFilterAcoustids as the exists filters, so unfilter here clears an acoustid list set
        // by any of them.
        List<Integer> matches = DataIndexer.getInstance().getDuplicates(JaikozFieldName.ACOUSTID_ID.ordinal());
        TableFilterSet.getInstance().showFilterAcoustids(matches);
    }

    /**
     * Remove the acoustid filter
     */
    public void unfilter()
    {
        TableFilterSet.getInstance().hideFilterAcoustids();
    }
}
