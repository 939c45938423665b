package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.indexed.DataIndexer;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter rows to those that have no acoustic ids
 */
public final class FilterMusicIpAcousticIdsNotExists extends FilterAction
{
    private static FilterMusicIpAcousticIdsNotExists instance;
    public static final String IDENT = "$Id: FilterMusicIpAcousticIdsNotExists.java,v 1.7 2008/03/20 11:17:40 devuser Exp $";

    /**
     * Creates menu item
     *
     */
    private FilterMusicIpAcousticIdsNotExists()
    {
        super(TextLabel.MENU_FILTER_NO_ACOUSTIC_IDS.getMsg(), false);
    }

    /**
     * Created lazily on the first call, and every later call returns the same menu item.
     */
    public static FilterMusicIpAcousticIdsNotExists getInstance()
    {
        if (instance == null)
        {
            instance = new FilterMusicIpAcousticIdsNotExists();
        }
        return instance;
    }

    public void updateToNewLanguage()
    {
        setText(TextLabel.MENU_FILTER_NO_ACOUSTIC_IDS.getMsg());
    }

    /**
     * Shows the complement of the indexed rows: each row from 0 up to the row count of the sheet
     * at position 6 that is not in matches. For example, 5 rows with ids at rows 1 and 3 gives 0,
     * 2 and 4.
     */
    public void filter()
    {
        //This is quite inefficient really, a better way of achieving this would be direct access to the index
        List<Integer> matches= DataIndexer.getInstance().getIndexedRecords(JaikozFieldName.MUSICIP_ID.ordinal());
        List<Integer> noMatches = new ArrayList<Integer>();
        Datasheet editSheet = Datasheet.getDatasheets().get(6);

        //Basically we obtain all the row numbers, and then exclude the ones that have acoustic ids
        for(int i =0;i<editSheet.getRealModel().getRowCount();i++)
        {
            // contains compares with equals, so a new Integer with the same value matches the
            // indexed entry.
            if(!matches.contains(new Integer(i)))
            {
                noMatches.add(i);
            }
        }


        // This is the same show call the has-acoustic-ids filter uses, with the complement list
        // passed in instead.
        for (Datasheet datasheet : Datasheet.getDatasheets())
        {
            datasheet.showFilterAcousticIds(noMatches);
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
