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
public final class FilterAcoustIdsNotExists extends FilterAction
{
    /**
     * Currently only one instance of this class ever exists, though in theory
     * there may be many and therefore they should be associated with a Jtable
     * This reference is used by all popup menus so allows an action to update the label pf
     * all menu items.
     */
    private static FilterAcoustIdsNotExists instance;

    public final static String IDENT = "$Id: FilterMusicIpAcousticIdsNotExists.java,v 1.8 2009/11/05 14:52:58 dev Exp $";

    /**
     * Private constructor to prevent instantiation from outside
     */
    private FilterAcoustIdsNotExists()
    {
        super(TextLabel.MENU_FILTER_NO_ACOUSTIDS.getMsg(), false);
    }

    /**
     * Only one of these will ever exist
     *
     * @return the single instance
     */
    public static FilterAcoustIdsNotExists getInstance()
    {
        if (instance == null)
        {
            // Lazily created once; later calls return the same item.
            instance = new FilterAcoustIdsNotExists();
        }
        return instance;
    }

    /**
     * Update label
     */
    public void updateToNewLanguage()
    {
        this.setText(TextLabel.MENU_FILTER_NO_ACOUSTIDS.getMsg());
    }

    /**
     * Apply the acoustid filter using the rows that have no acoustid
     */
    public void filter()
    {
        // Keeps every row of the real model that is not in matches: with 5 rows and matches [1,
        // 3], noMatches is [0, 2, 4]. No matches keeps all rows; zero rows gives an empty list.
        List<Integer> matches = DataIndexer.getInstance().getIndexedRecords(JaikozFieldName.ACOUSTID_ID.ordinal());
        List<Integer> noMatches = new ArrayList<Integer>();
        Datasheet editSheet = Datasheets.getMetadataEditSheet();
        for (int i = 0; i < editSheet.getRealModel().getRowCount(); i++)
        {
            // List.contains scans the whole list, so this loop costs rows times matches; indices
            // at or past the row count are never added.
            if (!matches.contains(i))
            {
                noMatches.add(i);
            }
        }
        TableFilterSet.getInstance().showFilterAcoustids(noMatches);
    }

    /**
     * Remove the acoustid filter
     */
    public void unfilter()
    {
        TableFilterSet.getInstance().hideFilterAcoustids();
    }
}
