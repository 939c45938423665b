/*
 * Menu filter action that narrows every datasheet to records holding a MusicIP acoustic id. One
 * shared instance is created lazily. filter hands the same list of indexed record numbers to each
 * datasheet, and unfilter asks each datasheet to drop that filter.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.indexed.DataIndexer;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.List;

/**
 * Filter rows to those that have acoustic ids
 */
public final class FilterMusicIpAcousticIdsExists extends FilterAction
{
    private static FilterMusicIpAcousticIdsExists instance;
    public static final String IDENT = "$Id: FilterMusicIpAcousticIdsExists.java,v 1.7 2008/03/20 11:17:40 devuser Exp $";

    /**
     * Creates menu item
     *
     */
    private FilterMusicIpAcousticIdsExists()
    {
        super(TextLabel.MENU_FILTER_HAS_ACOUSTIC_IDS.getMsg(), false);
    }

    public static FilterMusicIpAcousticIdsExists getInstance()
    {
        // The instance is built on the first request and reused afterwards.
        if (instance == null)
        {
            instance = new FilterMusicIpAcousticIdsExists();
        }
        return instance;
    }

    public void updateToNewLanguage()
    {
        // Re-reads the label so the menu text follows a language change.
        setText(TextLabel.MENU_FILTER_HAS_ACOUSTIC_IDS.getMsg());
    }

    public void filter()
    {
        // The field is keyed by its enum ordinal, so the list holds the record numbers indexed
        // under MUSICIP_ID.
        List<Integer> matches= DataIndexer.getInstance().getIndexedRecords(JaikozFieldName.MUSICIP_ID.ordinal());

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
