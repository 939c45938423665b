/*
 * Toggles a datasheet filter that shows only records that have a MusicBrainz track id. filter
 * takes the record indexes the DataIndexer holds for that field and passes them unchanged to every
 * datasheet. unfilter hides the filter on each one. getInstance creates the single instance the
 * first time it is called.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.indexed.DataIndexer;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.List;

/**
 * Filters on datasheets to show all files that have UniqueIds only
 * filter
 *
 */
public final class FilterMusicBrainzUniqueIdsExists extends FilterAction
{

    private static FilterMusicBrainzUniqueIdsExists instance;


    /** classname and modifier string with id and revision number */
    public static final String IDENT = "$Id: FilterMusicBrainzUniqueIdsExists.java,v 1.7 2008/03/20 11:17:40 developer Exp $";

    /**
     * Create instance
     */
    private FilterMusicBrainzUniqueIdsExists()
    {
        super(TextLabel.MENU_FILTER_HAS_UNIQUE_IDS.getMsg(), false);
    }

    public static FilterMusicBrainzUniqueIdsExists getInstance()
    {
        if (instance == null)
        {
            instance = new FilterMusicBrainzUniqueIdsExists();
        }
        return instance;
    }


    public void updateToNewLanguage()
    {
        this.setText(TextLabel.MENU_FILTER_HAS_UNIQUE_IDS.getMsg());
    }

    public void filter()
    {
        // Here the list is every record the indexer holds for the track id field.
        // FilterMusicBrainzUniqueIdsNotExists fetches the same list and takes its complement.
        List<Integer> matches = DataIndexer.getInstance().getIndexedRecords(JaikozFieldName.MUSICBRAINZ_TRACK_ID.ordinal());
        for (Datasheet datasheet : Datasheet.getDatasheets())
        {
            datasheet.showFilterUniqueIds(matches);
        }
    }

    public void unfilter()
    {
        for (Datasheet datasheet : Datasheet.getDatasheets())
        {
            datasheet.hideFilterUniqueIds();
        }

    }
}
