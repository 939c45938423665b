/*
 * Toggles a datasheet filter that shows only records whose MusicIP id value is shared with another
 * record. filter asks the shared DataIndexer once for the matching record indexes and gives the
 * same list to every datasheet. unfilter removes the filter from every datasheet again.
 * getInstance creates the single instance the first time it is called.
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
public final class FilterDuplicateAcousticIds extends FilterAction
{

    /**
     * This stays null until the first getInstance call, and every later call returns the same
     * object.
     */
    private static FilterDuplicateAcousticIds instance;


    /** classname and modifier string with id and revision number */
    public static final String IDENT = "$Id: FilterDuplicateAcousticIds.java,v 1.11 2008/03/20 11:17:40 developer Exp $";

    /**
     * Create instance
     */
    private FilterDuplicateAcousticIds()
    {
        super(TextLabel.MENU_FILTER_DUPLICATE_ACOUSTIC_IDS.getMsg(), false);
    }

    public static FilterDuplicateAcousticIds getInstance()
    {
        if (instance == null)
        {
            instance = new FilterDuplicateAcousticIds();
        }
        return instance;
    }

    public void updateToNewLanguage()
    {
        this.setText(TextLabel.MENU_FILTER_DUPLICATE_ACOUSTIC_IDS.getMsg());
    }

    public void filter()
    {
        List<Integer> matches = DataIndexer.getInstance().getDuplicates(JaikozFieldName.MUSICIP_ID.ordinal());
        for (Datasheet datasheet : Datasheet.getDatasheets())
        {
            datasheet.showFilterAcousticIds(matches);
        }
    }

    public void unfilter()
    {
        for (Datasheet datasheet : Datasheet.getDatasheets())
        {
            datasheet.hideFilterAcousticIds();
        }

    }
}
