package com.bravaza.jaikoz.table.sortcontroller;

import com.bravaza.jaikoz.settings.SyncTableProperties;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.table.tablemodel.TagDisplayMetaDataModel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.RowSorter;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.sort.SortUtils;

/**
 * Sorting in TagChange Table, Merged Table, Id3v1 Table and Id3v2 Table, not View Table
 * <p>
 * Removes the Index Recno SortKey when a column is sorted on. To emulate Excel behaviour.
 */
public class EditSortController<M extends TableModel> extends JaikozSortController<M>
{
    /**
     * Creates instance
     *
     * @param inputModel
     * @param isMultiTabbed
     */
    public EditSortController(M inputModel, boolean isMultiTabbed)
    {
        super(inputModel,isMultiTabbed);
    }

    /**
     * Toggle Sort order for specified column
     * <p>
     * Overriden to add additional sortkeys
     * <p>
     * 1. Update the sync sort values from the new row order
     * 2. Add a new sync sort key to the Id3 edit table and, if row sorting is synced, the Id3 tables
     *
     * @param inputColumn
     */
    @Override
    public void toggleSortOrder(int inputColumn)
    {
        // The base class sorts this table first, so the loop can read the new order. Each model
        // row stores its view position, for example 2 for a row now shown third.
        super.toggleSortOrder(inputColumn);
        // A null first order leaves every other table untouched.
        if(getFirstInCycle()==null)
        {
            return;
        }


        //Update values in fileSheets
        for (int i = 0; i < getModelWrapper().getRowCount(); i++)
        {
            //Update value in table
            Datasheets.getId3EditSheet().getRealModel().setSyncSort(i, convertRowIndexToView(i));
            // The Id3 edit sheet is always written, but the other Id3 sheets only while row
            // sorting is synced. Each must have at least this table's row count.
            if(SyncTableProperties.isRowSorting()==true)
            {
                Datasheets.getId3MergedSheet().getRealModel().setSyncSort(i, convertRowIndexToView(i));
                Datasheets.getId3v2Sheet().getRealModel().setSyncSort(i, convertRowIndexToView(i));
                Datasheets.getId3v1Sheet().getRealModel().setSyncSort(i, convertRowIndexToView(i));
            }
        }

        //Clear sort keys
        List<RowSorter.SortKey> newKeys = new ArrayList<RowSorter.SortKey>();

        // Clearing first forces a fresh sort. A row sorter ignores keys equal to its current ones,
        // and the sync key would be unchanged even though the values under it changed.
        Datasheets.getId3EditSheet().getTable().getRowSorter().setSortKeys(newKeys);
        if(SyncTableProperties.isRowSorting()==true)
        {
            Datasheets.getId3MergedSheet().getTable().getRowSorter().setSortKeys(newKeys);
            Datasheets.getId3v2Sheet().getTable().getRowSorter().setSortKeys(newKeys);
            Datasheets.getId3v1Sheet().getTable().getRowSorter().setSortKeys(newKeys);
        }

        //Add Sort key to Sync Sort in position 0 on both controllers
        newKeys.add(new RowSorter.SortKey(96, getFirstInCycle()));
        // Row sorters are set directly, never toggled, so this does not re-enter another
        // controller's toggleSortOrder.
        Datasheets.getId3EditSheet().getTable().getRowSorter().setSortKeys(newKeys);
        if(SyncTableProperties.isRowSorting()==true)
        {
            List<RowSorter.SortKey> v2NewKeys = new ArrayList<RowSorter.SortKey>();
            v2NewKeys.add(new RowSorter.SortKey(96, getFirstInCycle()));
            Datasheets.getId3MergedSheet().getTable().getRowSorter().setSortKeys(v2NewKeys);
            Datasheets.getId3v2Sheet().getTable().getRowSorter().setSortKeys(v2NewKeys);

            List<RowSorter.SortKey> v1NewKeys = new ArrayList<RowSorter.SortKey>();
            // The Id3v1 sheet sorts on column 13, not 96, so it needs a separate key list.
            v1NewKeys.add(new RowSorter.SortKey(13, getFirstInCycle()));
            Datasheets.getId3v1Sheet().getTable().getRowSorter().setSortKeys(v1NewKeys);
        }
    }

    /**
     * Remove the sync sort key from the list
     *
     * @param newKeys
     */
    @Override
    protected void removeSyncColumnSort(List<RowSorter.SortKey> newKeys)
    {
        // Only the first matching key is removed.
        RowSorter.SortKey syncSortKey = SortUtils.getFirstSortKeyForColumn(newKeys, TagDisplayMetaDataModel.INDEX_SYNC_SORT);
        if (syncSortKey != null)
        {
            newKeys.remove(syncSortKey);
        }
    }
}
