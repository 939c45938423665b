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
public final class FilterDuplicateMBIds extends FilterAction
{
    /**
     * Currently only one instance of this class ever exists, though in theory
     * there may be many and therefore they should be associated with a Jtable
     * This reference is used by all popup menus so allows an action to update the label pf
     * all menu items.
     */
    private static FilterDuplicateMBIds instance;

    public final static String IDENT = "$Id: FilterDuplicateMusicBrainzUniqueIds.java,v 1.12 2009/11/05 14:52:58 dev Exp $";

    /**
     * Private constructor to prevent instantiation from outside
     */
    private FilterDuplicateMBIds()
    {
        super(TextLabel.MENU_FILTER_DUPLICATE_UNIQUE_IDS.getMsg(), false);
    }

    /**
     * Only one of these will ever exist
     *
     * @return the single instance
     */
    public static FilterDuplicateMBIds getInstance()
    {
        // Created on first call and reused after, so every popup menu shares this item and its
        // selection state.
        if (instance == null)
        {
            instance = new FilterDuplicateMBIds();
        }
        return instance;
    }

    /**
     * Update label
     */
    public void updateToNewLanguage()
    {
        this.setText(TextLabel.MENU_FILTER_DUPLICATE_UNIQUE_IDS.getMsg());
    }

    /**
     * Apply the musicbrainz filter using the rows with duplicate recording ids
     */
    public void filter()
    {
        // Duplicates are found on the recording id field that the exists and not-exists
        // musicbrainz filters also index, and go through the same showFilterMbIds, so unfilter
        // clears whichever list was set.
        List<Integer> matches = DataIndexer.getInstance().getDuplicates(JaikozFieldName.MUSICBRAINZ_RECORDING_ID.ordinal());
        TableFilterSet.getInstance().showFilterMbIds(matches);
    }

    /**
     * Remove the musicbrainz filter
     */
    public void unfilter()
    {
        TableFilterSet.getInstance().hideFilterMbIds();
    }
}
