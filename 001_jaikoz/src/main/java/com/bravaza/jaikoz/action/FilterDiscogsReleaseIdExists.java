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
public final class FilterDiscogsReleaseIdExists extends FilterAction
{
    /**
     * Currently only one instance of this class ever exists, though in theory
     * there may be many and therefore they should be associated with a Jtable
     * This reference is used by all popup menus so allows an action to update the label pf
     * all menu items.
     */
    private static FilterDiscogsReleaseIdExists instance;

    public final static String IDENT = "$Id: FilterMusicIpAcousticIdsExists.java,v 1.8 2009/11/05 14:52:58 dev Exp $";

    /**
     * Private constructor to prevent instantiation from outside
     */
    private FilterDiscogsReleaseIdExists()
    {
        super(TextLabel.MENU_FILTER_HAS_DISCOGS_IDS.getMsg(), false);
    }

    /**
     * Only one of these will ever exist
     *
     * @return the single instance
     */
    public static FilterDiscogsReleaseIdExists getInstance()
    {
        // Created on first call and reused after, so all popup menus share this item and its
        // selection.
        if (instance == null)
        {
            instance = new FilterDiscogsReleaseIdExists();
        }
        return instance;
    }

    /**
     * Update label
     */
    public void updateToNewLanguage()
    {
        // Same TextLabel key as the constructor; keep both in step.
        this.setText(TextLabel.MENU_FILTER_HAS_DISCOGS_IDS.getMsg());
    }

    /**
     * Apply the discogs filter using the rows that have a discogs release url
     */
    public void filter()
    {
        // Rows holding a discogs release site url, passed unchanged;
        // FilterDiscogsReleaseIdNotExists calls the same show and hide methods, so unfilter clears
        // either list.
        List<Integer> matches = DataIndexer.getInstance().getIndexedRecords(JaikozFieldName.URL_DISCOGS_RELEASE_SITE.ordinal());
        TableFilterSet.getInstance().showFilterDiscogsids(matches);
    }

    /**
     * Remove the discogs filter
     */
    public void unfilter()
    {
        TableFilterSet.getInstance().hideFilterDiscogsids();
    }
}
