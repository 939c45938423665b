package com.bravaza.jaikoz.table.sortcontroller;

import com.bravaza.jaikoz.settings.MetadataTabs;
import com.bravaza.jaikoz.settings.SyncTableProperties;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.table.tablemodel.TagDisplayMetaDataModel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.RowSorter;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.sort.SortUtils;

/**
 * Sorting in View Table, Merged Table, Edit Table and Id3v1 Table, not Id3v2 Table
 * <p>
 * Removes the Index Recno SortKey when a column is sorted on. To emulate Excel behaviour.
 */
public class ViewId3V2SortController<M extends TableModel> extends JaikozSortController<M>
{
    /**
     * Creates instance
     * @param inputModel
     * @param isMultiTabbed
     */
    public ViewId3V2SortController(M inputModel, boolean isMultiTabbed)
    {
        super(inputModel,isMultiTabbed);
    }

    /**
     * Toggle Sort order for specified column
     * <p>
     * Overriden to add additional sortkeys
     * <p>
     * 1. Update the sync sort values from the new row order
     * 2. Clear any existing sort keys on the synced tables
     * 3. Add a new sync sort key to the synced tables
     *
     * @param inputColumn
     */
    @Override
    public void toggleSortOrder(int inputColumn)
    {
        // The base class applies the new keys first, so the loop reads this click's order. For
        // example, a model row shown fifth gets sync value 4.
        super.toggleSortOrder(inputColumn);
        // With no first order in the cycle, the other tables are left untouched.
        if(getFirstInCycle()==null)
        {
            return;
        }

        //Update values in fileSheet
        for (int i = 0; i < getModelWrapper().getRowCount(); i++)
        {
            //Update value in table
            MetadataTabs.getMetadataDatasheetForTab(0).getViewDatasheet().getRealModel().setSyncSort(i, convertRowIndexToView(i));
            // The view datasheet, Id3v1 and merged models are always written, and the edit models
            // only while row sorting is synced. Each needs at least this table's row count.
            Datasheets.getId3v1Sheet().getRealModel().setSyncSort(i, convertRowIndexToView(i));
            Datasheets.getId3MergedSheet().getRealModel().setSyncSort(i, convertRowIndexToView(i));
            if(SyncTableProperties.isRowSorting())
            {
                MetadataTabs.getMetadataDatasheetForTab(0).getEditDatasheet().getRealModel().setSyncSort(i, convertRowIndexToView(i));
                Datasheets.getId3EditSheet().getRealModel().setSyncSort(i, convertRowIndexToView(i));
            }
        }

        //We now have the new sort sync values now we just need to sort all the tables and also the sort sync tables

        //Clear sort keys
        List<RowSorter.SortKey> newKeys = new ArrayList<RowSorter.SortKey>();

        // Every table is cleared first because a row sorter given keys equal to its current ones
        // does not re-sort, and the sync values have just changed.
        Datasheets.getViewTableSortController().setSortKeys(newKeys);
        Datasheets.getId3v1Sheet().getTable().getRowSorter().setSortKeys(newKeys);
        Datasheets.getId3MergedSheet().getTable().getRowSorter().setSortKeys(newKeys);
        if(SyncTableProperties.isRowSorting())
        {
            Datasheets.getEditTableSortController().setSortKeys(newKeys);
            Datasheets.getId3EditSheet().getTable().getRowSorter().setSortKeys(newKeys);
        }

        //Add Sort key to Sync Sort in position 0 on both controllers
        newKeys.add(new RowSorter.SortKey(TagDisplayMetaDataModel.INDEX_SYNC_SORT, getFirstInCycle()));
        // Keys are set, not toggled, so the view and edit controllers do not run their own
        // propagation back into these tables.
        Datasheets.getViewTableSortController().setSortKeys(newKeys);
        if(SyncTableProperties.isRowSorting())
        {
            Datasheets.getEditTableSortController().setSortKeys(newKeys);
        }

        //Point the Id3v1 table at its sync sort column
        List<RowSorter.SortKey> v1NewKeys = new ArrayList<RowSorter.SortKey>();
        // The Id3v1 sheet sorts on column 13 and needs its own list.
        v1NewKeys.add(new RowSorter.SortKey(13, getFirstInCycle()));
        Datasheets.getId3v1Sheet().getTable().getRowSorter().setSortKeys(v1NewKeys);

        //Point the merged and Id3 edit tables at their sync sort column
        List<RowSorter.SortKey> v2MergedNewKeys = new ArrayList<RowSorter.SortKey>();
        // The merged sheet and, when synced, the Id3 edit sheet share one key on column 96.
        v2MergedNewKeys.add(new RowSorter.SortKey(96,getFirstInCycle()));
        Datasheets.getId3MergedSheet().getTable().getRowSorter().setSortKeys(v2MergedNewKeys);
        if(SyncTableProperties.isRowSorting())
        {
            Datasheets.getId3EditSheet().getTable().getRowSorter().setSortKeys(v2MergedNewKeys);
        }
    }

    /**
     * Remove the sync sort key from the list
     * @param newKeys
     */
    @Override
    protected void removeSyncColumnSort(List<RowSorter.SortKey> newKeys)
    {
        // Only the first key on column 96 is removed, so the base class never cycles it.
        RowSorter.SortKey syncSortKey = SortUtils.getFirstSortKeyForColumn(newKeys, 96);
        if (syncSortKey != null)
        {
            newKeys.remove(syncSortKey);
        }
    }

    /**
     * Set sort keys
     */
    @Override
	public void setSortKeys(List<? extends RowSorter.SortKey> sortKeys)
    {
        super.setSortKeys(sortKeys);
    }

}
