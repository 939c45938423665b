package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.table.datasheet.DatasheetPair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Used to provide a mapping between the Tab on the main display and the DataSheet('s) used to define their properties
 * and MetaColumnProperties instances. Although in an ideal world they will relate 1:1 this may not always be the case, especially as can
 * have multiple instances of an edit datasheet within a tab.
 */
public class MetadataTabs
{
    /**
     * Tab index to edit datasheet index
     */
    private static Map<Integer,DatasheetPair> tabIndexToEditDatasheetIndex;

    /**
     * Edit Datasheet index to tab index
     */
    private static Map<Integer,Integer>     editDatasheetIndexToTabIndex;

    /**
     * Setup map
     * @param pairs
     */
    public static void configureMapping(Map<Integer,DatasheetPair> pairs)
    {
        // Tab numbers are positions in the iteration order of pairs.entrySet(), so pairs must
        // iterate in display order. For example, keys 2, 5, 7 give tabs 0, 1, 2, with 5 mapping to
        // tab 1.
        List<Map.Entry<Integer,DatasheetPair>> pairsInOrder = new ArrayList<Map.Entry<Integer,DatasheetPair>>(pairs.entrySet());
        tabIndexToEditDatasheetIndex = new HashMap<Integer,DatasheetPair>();
        editDatasheetIndexToTabIndex = new HashMap<Integer,Integer>();
        for(int i=0;i<pairsInOrder.size();i++)
        {
            tabIndexToEditDatasheetIndex.put(i,pairsInOrder.get(i).getValue());
            editDatasheetIndexToTabIndex.put(pairsInOrder.get(i).getKey(), i);
        }
    }

    public static DatasheetPair getMetadataDatasheetForTab(int tab)
    {
        // Returns null for an unknown tab. Both lookups require configureMapping to have run
        // first.
        return tabIndexToEditDatasheetIndex.get(tab);
    }
    public static int getTabIndexForMetadataDatasheetIndex(int index)
    {
        // Unboxing throws NullPointerException if the index is not a key passed to
        // configureMapping.
        int tabIndex=editDatasheetIndexToTabIndex.get(index);
        return tabIndex;
    }
}
