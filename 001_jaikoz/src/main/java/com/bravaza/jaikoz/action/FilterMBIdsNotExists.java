package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.indexed.DataIndexer;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.table.datasheet.TableFilterSet;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.ArrayList;
import java.util.List;

/**
 * Table Filter
 *
 */
public final class FilterMBIdsNotExists extends FilterAction
{
    /**
     * Currently only one instance of this class ever exists, though in theory
     * there may be many and therefore they should be associated with a Jtable
     * This reference is used by all popup menus so allows an action to update the label pf
     * all menu items.
     */
    private static FilterMBIdsNotExists instance;

    public final static String IDENT = "$Id: FilterMusicBrainzUniqueIdsNotExists.java,v 1.8 2009/11/05 14:52:58 dev Exp $";

    /**
     * Private constructor to prevent instantiation from outside
     */
    private FilterMBIdsNotExists()
    {
        super(TextLabel.MENU_FILTER_NO_UNIQUE_IDS.getMsg(), false);
    }

    /**
     * Only one of these will ever exist
     *
     * @return the single instance
     */
    public static FilterMBIdsNotExists getInstance()
    {
        if (instance == null)
        {
            // Lazily created once and shared by every menu.
            instance = new FilterMBIdsNotExists();
        }
        return instance;
    }

    /**
     * Update label
     */
    public void updateToNewLanguage()
    {
        this.setText(TextLabel.MENU_FILTER_NO_UNIQUE_IDS.getMsg());
    }

    /**
     * Apply the musicbrainz filter using the rows that have no recording id
     */
    public void filter()
    {
        // Keeps every row of the real model not in matches: 6 rows and matches [2, 5] give [0, 1,
        // 3, 4]. No matches keeps all rows; an empty sheet gives an empty list.
        List<Integer> matches = DataIndexer.getInstance().getIndexedRecords(JaikozFieldName.MUSICBRAINZ_RECORDING_ID.ordinal());
        List<Integer> noMatches = new ArrayList<Integer>();
        Datasheet editSheet = Datasheets.getMetadataEditSheet();
        for (int i = 0; i < editSheet.getRealModel().getRowCount(); i++)
        {
            // Each contains call scans the whole list, so the loop costs rows times matches;
            // values are compared with equals, so boxing i is harmless.
            if (!matches.contains(new Integer(i)))
            {
                noMatches.add(i);
            }
        }
        TableFilterSet.getInstance().showFilterMbIds(noMatches);
    }

    /**
     * Remove the musicbrainz filter
     */
    public void unfilter()
    {
        TableFilterSet.getInstance().hideFilterMbIds();
    }
}
