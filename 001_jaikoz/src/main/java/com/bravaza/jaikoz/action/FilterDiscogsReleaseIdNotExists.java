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
public final class FilterDiscogsReleaseIdNotExists extends FilterAction
{
    /**
     * Currently only one instance of this class ever exists, though in theory
     * there may be many and therefore they should be associated with a Jtable
     * This reference is used by all popup menus so allows an action to update the label pf
     * all menu items.
     */
    private static FilterDiscogsReleaseIdNotExists instance;

    public final static String IDENT = "$Id: FilterMusicIpAcousticIdsNotExists.java,v 1.8 2009/11/05 14:52:58 dev Exp $";

    /**
     * Private constructor to prevent instantiation from outside
     */
    private FilterDiscogsReleaseIdNotExists()
    {
        super(TextLabel.MENU_FILTER_NO_DISCOGS_IDS.getMsg(), false);
    }

    /**
     * Only one of these will ever exist
     *
     * @return the single instance
     */
    public static FilterDiscogsReleaseIdNotExists getInstance()
    {
        if (instance == null)
        {
            // Lazily created once and shared by every menu.
            instance = new FilterDiscogsReleaseIdNotExists();
        }
        return instance;
    }

    /**
     * Update label
     */
    public void updateToNewLanguage()
    {
        this.setText(TextLabel.MENU_FILTER_NO_DISCOGS_IDS.getMsg());
    }

    /**
     * Apply the discogs filter using the rows that have no discogs release url
     */
    public void filter()
    {
        // Keeps every row of the real model not in matches: 4 rows and matches [0, 2] give [1, 3].
        // No matches keeps all rows; an empty sheet gives an empty list.
        List<Integer> matches = DataIndexer.getInstance().getIndexedRecords(JaikozFieldName.URL_DISCOGS_RELEASE_SITE.ordinal());
        List<Integer> noMatches = new ArrayList<Integer>();
        Datasheet editSheet = Datasheets.getMetadataEditSheet();
        for (int i = 0; i < editSheet.getRealModel().getRowCount(); i++)
        {
            // contains compares Integer values with equals, so the boxed i is found; each call
            // scans the whole list, making the loop cost rows times matches.
            if (!matches.contains(new Integer(i)))
            {
                noMatches.add(i);
            }
        }
        TableFilterSet.getInstance().showFilterDiscogsids(noMatches);
    }

    /**
     * Remove the discogs filter
     */
    public void unfilter()
    {
        TableFilterSet.getInstance().hideFilterDiscogsids();
    }
}
