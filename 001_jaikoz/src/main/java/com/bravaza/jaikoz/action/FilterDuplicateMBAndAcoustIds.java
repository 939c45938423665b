package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.indexed.DataIndexer;
import com.bravaza.jaikoz.table.datasheet.TableFilterSet;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.List;

/**
 * Table Filter
 *
 */
public final class FilterDuplicateMBAndAcoustIds extends FilterAction
{
    /**
     * Currently only one instance of this class ever exists, though in theory
     * there may be many and therefore they should be associated with a Jtable
     * This reference is used by all popup menus so allows an action to update the label pf
     * all menu items.
     */
    private static FilterDuplicateMBAndAcoustIds instance;

    public final static String IDENT = "$Id: FilterDuplicateMBAndMusicIPIds.java,v 1.3 2009/11/05 14:52:58 dev Exp $";

    /**
     * Private constructor to prevent instantiation from outside
     */
    private FilterDuplicateMBAndAcoustIds()
    {
        // The same TextLabel key is read again in updateToNewLanguage; keep both in step.
        super(TextLabel.MENU_FILTER_DUPLICATE_MB_AND_MUSICIPIDS.getMsg(), false);
    }

    /**
     * Only one of these will ever exist
     *
     * @return the single instance
     */
    public static FilterDuplicateMBAndAcoustIds getInstance()
    {
        // Created on first call and reused after, so all popup menus share this item.
        if (instance == null)
        {
            instance = new FilterDuplicateMBAndAcoustIds();
        }
        return instance;
    }

    /**
     * Update label
     */
    public void updateToNewLanguage()
    {
        this.setText(TextLabel.MENU_FILTER_DUPLICATE_MB_AND_MUSICIPIDS.getMsg());
    }

    /**
     * Apply the filter using the rows with duplicate musicbrainz and acoustid ids
     */
    public void filter()
    {
        // Uses a show and hide pair of its own, not the ones the acoustid-only or musicbrainz-only
        // filters call, so its list is cleared only by this unfilter.
        List<Integer> matches = DataIndexer.getInstance().getDuplicateMbIdAndAcousticIds();
        TableFilterSet.getInstance().showFilterMbidsAndAcoustIds(matches);
    }

    /**
     * Remove the filter
     */
    public void unfilter()
    {
        TableFilterSet.getInstance().hideFilterMbIdAndAcoustIds();
    }
}
