/*
 * Toggles a datasheet filter that shows records whose MusicBrainz track id is also held by another
 * record. filter looks up the duplicate record indexes in the shared DataIndexer by the field's
 * ordinal and passes them to every datasheet. unfilter hides the filter on each one. The instance
 * is created on the first getInstance call and reused afterwards.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.indexed.DataIndexer;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.List;

/**
 * Turn on filter for different fields
 *
 */
public final class FilterDuplicateMusicBrainzUniqueIds extends FilterAction
{

    private static FilterDuplicateMusicBrainzUniqueIds instance;


    /** classname and modifier string with id and revision number */
    public static final String IDENT = "$Id: FilterDuplicateMusicBrainzUniqueIds.java,v 1.11 2008/03/20 11:17:40 developer Exp $";

    /**
     * Create instance
     */
    private FilterDuplicateMusicBrainzUniqueIds()
    {
        super(TextLabel.MENU_FILTER_DUPLICATE_UNIQUE_IDS.getMsg(), false);
    }

    public static FilterDuplicateMusicBrainzUniqueIds getInstance()
    {
        if (instance == null)
        {
            instance = new FilterDuplicateMusicBrainzUniqueIds();
        }
        return instance;
    }


    public void updateToNewLanguage()
    {
        this.setText(TextLabel.MENU_FILTER_DUPLICATE_UNIQUE_IDS.getMsg());
    }

    public void filter()
    {
        List<Integer> matches = DataIndexer.getInstance().getDuplicates(JaikozFieldName.MUSICBRAINZ_TRACK_ID.ordinal());
        for (Datasheet datasheet : Datasheet.getDatasheets())
        {
            // The filters for records with a track id and records without one use the same
            // showFilterUniqueIds and hideFilterUniqueIds calls, so all three act through the same
            // datasheet methods.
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
