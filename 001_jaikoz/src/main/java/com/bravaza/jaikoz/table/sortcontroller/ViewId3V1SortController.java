package com.bravaza.jaikoz.table.sortcontroller;

import com.bravaza.jaikoz.settings.MetadataTabs;
import com.bravaza.jaikoz.settings.SyncTableProperties;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.table.tablemodel.TagChangeMetadataModel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.RowSorter;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.sort.SortUtils;

/**
 * Sorting in View Table, Merged Table, Edit Table and Id3v2 Table, not Id3v1 Table
 * <p>
 * Remove the Index Recno SortKey when a column is sorted on. To emulate Excel behaviour.
 */
public class ViewId3V1SortController<M extends TableModel> extends JaikozSortController<M>
{
    /**
     * Creates instance
     *
     * @param inputModel
     * @param isMultiTabbed
     */
    public ViewId3V1SortController(M inputModel, boolean isMultiTabbed)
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
        // example, a model row now shown first gets sync value 0.
        super.toggleSortOrder(inputColumn);
        // A null first order skips all propagation and leaves the other tables sorted as they
        // were.
        if(getFirstInCycle()==null)
        {
            return;
        }

        //Update values in filesheets
        for (int i = 0; i < getModelWrapper().getRowCount(); i++)
        {
            //Update value in table
            MetadataTabs.getMetadataDatasheetForTab(0).getViewDatasheet().getRealModel().setSyncSort(i, convertRowIndexToView(i));
            // The view datasheet, Id3v2 and merged models are always written, and the edit models
            // only while row sorting is synced. Each must have at least this table's row count.
            Datasheets.getId3v2Sheet().getRealModel().setSyncSort(i, convertRowIndexToView(i));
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

        //Clear keys in all synced tables
        Datasheets.getViewTableSortController().setSortKeys(newKeys);
        // Clearing before setting matters: a row sorter does not re-sort for keys equal to its
        // current ones, and the new sync key would match the old one.
        Datasheets.getId3MergedSheet().getTable().getRowSorter().setSortKeys(newKeys);
        Datasheets.getId3v2Sheet().getTable().getRowSorter().setSortKeys(newKeys);
        if(SyncTableProperties.isRowSorting())
        {
            Datasheets.getEditTableSortController().setSortKeys(newKeys);
            Datasheets.getId3EditSheet().getTable().getRowSorter().setSortKeys(newKeys);
        }

        //Add Sort key to Sync Sort in position 0 on both controllers
        newKeys.add(new RowSorter.SortKey(TagChangeMetadataModel.INDEX_SYNC_SORT, getFirstInCycle()));
        // setSortKeys is used instead of toggleSortOrder, so the view and edit controllers do not
        // re-run their own propagation.
        Datasheets.getViewTableSortController().setSortKeys(newKeys);
        if(SyncTableProperties.isRowSorting())
        {
            Datasheets.getEditTableSortController().setSortKeys(newKeys);
        }

        //Point the merged, Id3v2 and Id3 edit tables at the sync sort column
        List<RowSorter.SortKey> v2NewKeys = new ArrayList<RowSorter.SortKey>();
        // One list serves the merged, Id3v2 and, when synced, Id3 edit sheets, since they sort on
        // the same column.
        v2NewKeys.add(new RowSorter.SortKey(TagChangeMetadataModel.INDEX_SYNC_SORT, getFirstInCycle()));
        Datasheets.getId3MergedSheet().getTable().getRowSorter().setSortKeys(v2NewKeys);
        Datasheets.getId3v2Sheet().getTable().getRowSorter().setSortKeys(v2NewKeys);
        if(SyncTableProperties.isRowSorting())
        {
            Datasheets.getId3EditSheet().getTable().getRowSorter().setSortKeys(v2NewKeys);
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
        // Only the first key on column 13 is stripped before the base class cycles the remaining
        // keys.
        RowSorter.SortKey syncSortKey = SortUtils.getFirstSortKeyForColumn(newKeys, 13);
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
