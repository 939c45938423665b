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
 * Sorting in Edit Table, Merged Table, Id3v1 Table and Id3v2 Table, not View Table
 * <p>
 * Removes the Index Recno SortKey when a column is sorted on. To emulate Excel behaviour.
 */
public class EditId3SortController<M extends TableModel> extends JaikozSortController<M>
{
    /**
     * Creates instance
     *
     * @param inputModel
     * @param isMultiTabbed
     */
    public EditId3SortController(M inputModel, boolean isMultiTabbed)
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
        // The base class applies the new sort keys first, so convertRowIndexToView in the loop
        // reads the order this click produced. For example, a model row now shown third gets sync
        // value 2.
        super.toggleSortOrder(inputColumn);
        // With no first order in the cycle, nothing is pushed to the other tables, though the base
        // class has still re-sorted this one.
        if(getFirstInCycle()==null)
        {
            return;
        }

        //Update values in filesheets
        for (int i = 0; i < getModelWrapper().getRowCount(); i++)
        {
            //Update value in table
            MetadataTabs.getMetadataDatasheetForTab(0).getEditDatasheet().getRealModel().setSyncSort(i, convertRowIndexToView(i));
            // The loop runs to this table's row count, so every model written here must have at
            // least that many rows.
            if(SyncTableProperties.isRowSorting()==true)
            {
                Datasheets.getId3MergedSheet().getRealModel().setSyncSort(i, convertRowIndexToView(i));
                Datasheets.getId3v2Sheet().getRealModel().setSyncSort(i, convertRowIndexToView(i));
                Datasheets.getId3v1Sheet().getRealModel().setSyncSort(i, convertRowIndexToView(i));
            }
        }

        //Clear sort keys
        List<RowSorter.SortKey> newKeys = new ArrayList<RowSorter.SortKey>();

        //Clear Sort keys on all tables
        Datasheets.getEditTableSortController().setSortKeys(newKeys);
        // Keys are cleared before the sync key goes on because a row sorter does not re-sort when
        // given keys equal to its current ones. The sync values have changed under a key that
        // would stay the same.
        if(SyncTableProperties.isRowSorting()==true)
        {
            Datasheets.getId3MergedSheet().getTable().getRowSorter().setSortKeys(newKeys);
            Datasheets.getId3v2Sheet().getTable().getRowSorter().setSortKeys(newKeys);
            Datasheets.getId3v1Sheet().getTable().getRowSorter().setSortKeys(newKeys);
        }

        //Add Sort key to Sync Sort in position 0 on both controllers
        newKeys.add(new RowSorter.SortKey(TagChangeMetadataModel.INDEX_SYNC_SORT, getFirstInCycle()));
        // setSortKeys is used rather than toggleSortOrder, so the other controller does not run
        // its own propagation back into these tables.
        Datasheets.getEditTableSortController().setSortKeys(newKeys);

        if(SyncTableProperties.isRowSorting()==true)
        {
            List<RowSorter.SortKey> v2NewKeys = new ArrayList<RowSorter.SortKey>();
            // Each table gets its own list because the key column differs: 96 for the merged and
            // Id3v2 sheets, 13 for the Id3v1 sheet.
            v2NewKeys.add(new RowSorter.SortKey(96, getFirstInCycle()));
            Datasheets.getId3MergedSheet().getTable().getRowSorter().setSortKeys(v2NewKeys);
            Datasheets.getId3v2Sheet().getTable().getRowSorter().setSortKeys(v2NewKeys);

            List<RowSorter.SortKey> v1NewKeys = new ArrayList<RowSorter.SortKey>();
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
        // Only the first key on column 96 is removed.
        RowSorter.SortKey syncSortKey = SortUtils.getFirstSortKeyForColumn(newKeys, 96);
        if (syncSortKey != null)
        {
            newKeys.remove(syncSortKey);
        }
    }
}
