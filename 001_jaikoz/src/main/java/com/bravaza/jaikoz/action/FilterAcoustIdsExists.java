package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.indexed.DataIndexer;
import com.bravaza.jaikoz.table.datasheet.TableFilterSet;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.List;

/**
 * Table Filter :Filter the tracks which contained acoustids
 *
 */
public final class FilterAcoustIdsExists extends FilterAction
{
    /**
     * Currently only one instance of this class ever exists, though in theory
     * there may be many and therefore they should be associated with a Jtable
     * This reference is used by all popup menus so allows an action to update the label pf
     * all menu items.
     */
    private static FilterAcoustIdsExists instance;

    /**
     * Private constructor to prevent instantiation from outside
     */
    private FilterAcoustIdsExists()
    {
        super(TextLabel.MENU_FILTER_HAS_ACOUSTIDS.getMsg(), false);
    }

    /**
     * Only one of these will ever exist
     *
     * @return the single instance
     */
    public static FilterAcoustIdsExists getInstance()
    {
        // Created on first call and reused after, so every popup menu shares this one item and its
        // selection state.
        if (instance == null)
        {
            instance = new FilterAcoustIdsExists();
        }
        return instance;
    }

    /**
     * Update label
     */
    public void updateToNewLanguage()
    {
        // Uses the same TextLabel key as the constructor; keep the two in step or the label
        // changes meaning after a language switch.
        this.setText(TextLabel.MENU_FILTER_HAS_ACOUSTIDS.getMsg());
    }

    /**
     * Apply the acoustid filter using the rows that have an acoustid
     */
    public void filter()
    {
        // Row indices holding an acoustid, passed unchanged; the not-exists and duplicate acoustid
        // filters call the same show and hide methods, so unfilter clears a list set by any of
        // them.
        List<Integer> matches = DataIndexer.getInstance().getIndexedRecords(JaikozFieldName.ACOUSTID_ID.ordinal());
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
