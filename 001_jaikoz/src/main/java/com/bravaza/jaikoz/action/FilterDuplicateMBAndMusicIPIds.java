/*
 * Toggles a datasheet filter built from the records that the DataIndexer reports as duplicates by
 * both MusicBrainz unique id and acoustic id. filter fetches that index list once and passes it to
 * every datasheet. unfilter clears the filter on every datasheet. getInstance creates the single
 * instance the first time it is called and reuses it afterwards.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.indexed.DataIndexer;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.List;

/**
 * Filters on datasheets to show all files that have duplicate MusicBrainz and MusicIP ids
 *
 *
 */
public final class FilterDuplicateMBAndMusicIPIds extends FilterAction
{

    private static FilterDuplicateMBAndMusicIPIds instance;


    /** classname and modifier string with id and revision number */
    public static final String IDENT = "$Id: FilterDuplicateMBAndMusicIPIds.java,v 1.2 2008/03/20 11:17:40 developer Exp $";

    /**
     * Create instance
     */
    private FilterDuplicateMBAndMusicIPIds()
    {
        super(TextLabel.MENU_FILTER_DUPLICATE_MB_AND_MUSICIPIDS.getMsg(), false);
    }

    public static FilterDuplicateMBAndMusicIPIds getInstance()
    {
        if (instance == null)
        {
            instance = new FilterDuplicateMBAndMusicIPIds();
        }
        return instance;
    }

    public void updateToNewLanguage()
    {
        this.setText(TextLabel.MENU_FILTER_DUPLICATE_MB_AND_MUSICIPIDS.getMsg());
    }

    public void filter()
    {
        // Unlike the single-field duplicate filters, this uses its own DataIndexer query rather
        // than getDuplicates with a field ordinal.
        List<Integer> matches = DataIndexer.getInstance().getDuplicateUniqueIdAndAcousticIds();
        for (Datasheet datasheet : Datasheet.getDatasheets())
        {
            datasheet.showFilterMbidsAndAcousticIds(matches);
        }
    }

    public void unfilter()
    {
        for (Datasheet datasheet : Datasheet.getDatasheets())
        {
            datasheet.hideFilterMbIdAndAcousticIds();
        }

    }
}
