package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.indexed.DataIndexer;
import com.bravaza.jaikoz.table.datasheet.TableFilterSet;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.List;

/**
 * Table Filter: Filter the tracks that contain musicBrainz ids
 *
 */
public final class FilterMBIdsExists extends FilterAction
{
    /**
     * Currently only one instance of this class ever exists, though in theory
     * there may be many and therefore they should be associated with a Jtable
     * This reference is used by all popup menus so allows an action to update the label pf
     * all menu items.
     */
    private static FilterMBIdsExists instance;

    public final static String IDENT = "$Id: FilterMusicBrainzUniqueIdsExists.java,v 1.8 2009/11/05 14:52:58 dev Exp $";

    /**
     * Private constructor to prevent instantiation from outside
     */
    private FilterMBIdsExists()
    {
        super(TextLabel.MENU_FILTER_HAS_UNIQUE_IDS.getMsg(), false);
    }

    /**
     * Only one of these will ever exist
     *
     * @return the single instance
     */
    public static FilterMBIdsExists getInstance()
    {
        // Created on first call and reused after, so all popup menus share this item.
        if (instance == null)
        {
            instance = new FilterMBIdsExists();
        }
        return instance;
    }

    /**
     * Update label
     */
    public void updateToNewLanguage()
    {
        // Same TextLabel key as the constructor; keep both in step.
        this.setText(TextLabel.MENU_FILTER_HAS_UNIQUE_IDS.getMsg());
    }

    /**
     * Apply the musicbrainz filter using the rows that have a recording id
     */
    public void filter()
    {
        // Rows holding a recording id, passed unchanged; the not-exists and duplicate musicbrainz
        // filters call the same show and hide methods, so unfilter clears a list set by any of
        // them.
        List<Integer> matches = DataIndexer.getInstance().getIndexedRecords(JaikozFieldName.MUSICBRAINZ_RECORDING_ID.ordinal());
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
