/*
 * Toggles a datasheet filter that shows the records lacking a MusicBrainz track id. filter fetches
 * the indexes of records that do have one from the DataIndexer. It then builds the complement over
 * the rows of the edit sheet's getRealModel model and passes that list to every datasheet.
 * unfilter hides the filter on each one. getInstance creates the single instance the first time it
 * is called.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.indexed.DataIndexer;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters on datasheets to show all files that have no UniqueIds
 *
 */
public final class FilterMusicBrainzUniqueIdsNotExists extends FilterAction
{

    private static FilterMusicBrainzUniqueIdsNotExists instance;


    /** classname and modifier string with id and revision number */
    public static final String IDENT = "$Id: FilterMusicBrainzUniqueIdsNotExists.java,v 1.7 2008/03/20 11:17:40 developer Exp $";

    /**
     * Create instance
     */
    private FilterMusicBrainzUniqueIdsNotExists()
    {
        super(TextLabel.MENU_FILTER_NO_UNIQUE_IDS.getMsg(), false);
    }

    public static FilterMusicBrainzUniqueIdsNotExists getInstance()
    {
        if (instance == null)
        {
            instance = new FilterMusicBrainzUniqueIdsNotExists();
        }
        return instance;
    }


    public void updateToNewLanguage()
    {
        this.setText(TextLabel.MENU_FILTER_NO_UNIQUE_IDS.getMsg());
    }

    public void filter()
    {
        List<Integer> matches = DataIndexer.getInstance().getIndexedRecords(JaikozFieldName.MUSICBRAINZ_TRACK_ID.ordinal());
        List<Integer> noMatches = new ArrayList<Integer>();
        //Datasheet at index 6 is the edit sheet
        Datasheet editSheet = Datasheet.getDatasheets().get(6);
        // Every row from 0 to rowCount-1 is tested in turn. With 5 rows and matches [1, 3],
        // noMatches becomes [0, 2, 4].
        for(int i=0;i< editSheet.getRealModel().getRowCount() ;i++)
        {
            // i is boxed to an Integer, so contains compares by value, and each call scans the
            // whole matches list.
            if(!matches.contains(i))
            {
                noMatches.add(i);
            }
        }
        for (Datasheet datasheet : Datasheet.getDatasheets())
        {
            datasheet.showFilterUniqueIds(noMatches);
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
