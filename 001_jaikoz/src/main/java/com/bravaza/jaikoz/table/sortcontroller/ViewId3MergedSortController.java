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
 * Sorting in View Table, Merged Table, Id3v1 Table and Id3v2 Table, not Edit Table
 * <p>
 * Remove the Index Recno SortKey when a column is sorted on. To emulate Excel behaviour.
 */
public class ViewId3MergedSortController<M extends TableModel> extends JaikozSortController<M>
{
    /**
     * Creates instance
     *
     * @param inputModel
     * @param isMultiTabbed
     */
    public ViewId3MergedSortController(M inputModel, boolean isMultiTabbed)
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
        // example, a model row shown third gets sync value 2.
        super.toggleSortOrder(inputColumn);
        // With no first order, the other tables keep their current sort.
        if(getFirstInCycle()==null)
        {
            return;
        }

        //Update values in filesheets
        for (int i = 0; i < getModelWrapper().getRowCount(); i++)
        {
            //Always set View sync sort
            MetadataTabs.getMetadataDatasheetForTab(0).getViewDatasheet().getRealModel().setSyncSort(i, convertRowIndexToView(i));
            // The view datasheet, Id3v1 and Id3v2 models are always written, but the edit models
            // only while row sorting is synced. Every model needs at least this table's row count.
            Datasheets.getId3v1Sheet().getRealModel().setSyncSort(i, convertRowIndexToView(i));
            Datasheets.getId3v2Sheet().getRealModel().setSyncSort(i, convertRowIndexToView(i));

            if(SyncTableProperties.isRowSorting())
            {
                //Only set Edit sync sort
                MetadataTabs.getMetadataDatasheetForTab(0).getEditDatasheet().getRealModel().setSyncSort(i, convertRowIndexToView(i));
                Datasheets.getId3EditSheet().getRealModel().setSyncSort(i, convertRowIndexToView(i));
            }
        }

        //We now have the new sort sync values now we just need to sort all the tables and also the sort sync tables

        //Clear sort keys
        List<RowSorter.SortKey> newKeys = new ArrayList<RowSorter.SortKey>();

        //Clear sortkeys in all tables for both sync and normal table columns
        Datasheets.getViewTableSortController().setSortKeys(newKeys);
        // Each table is cleared before its sync key goes on because a row sorter skips re-sorting
        // when given keys equal to its current ones, even though the sync values changed.
        Datasheets.getId3v1Sheet().getTable().getRowSorter().setSortKeys(newKeys);
        Datasheets.getId3v2Sheet().getTable().getRowSorter().setSortKeys(newKeys);
        if(SyncTableProperties.isRowSorting())
        {
            Datasheets.getEditTableSortController().setSortKeys(newKeys);
            Datasheets.getId3EditSheet().getTable().getRowSorter().setSortKeys(newKeys);
        }

        //Add Sort key to Sync Sort in position 0 of normal table columns on all tables but not edittable if not synced
        newKeys.add(new RowSorter.SortKey(TagDisplayMetaDataModel.INDEX_SYNC_SORT, getFirstInCycle()));
        // setSortKeys rather than toggleSortOrder, so the view and edit controllers do not run
        // their own propagation.
        Datasheets.getViewTableSortController().setSortKeys(newKeys);
        if(SyncTableProperties.isRowSorting())
        {
            Datasheets.getEditTableSortController().setSortKeys(newKeys);
        }

        //Point the Id3v1 and Id3v2 tables at their own sync sort columns
        List<RowSorter.SortKey> v1NewKeys = new ArrayList<RowSorter.SortKey>();
        // The Id3v1 sheet uses column 13, so it cannot share the list with the Id3v2 sheet.
        v1NewKeys.add(new RowSorter.SortKey(13, getFirstInCycle()));
        Datasheets.getId3v1Sheet().getTable().getRowSorter().setSortKeys(v1NewKeys);

        List<RowSorter.SortKey> v2NewKeys = new ArrayList<RowSorter.SortKey>();
        v2NewKeys.add(new RowSorter.SortKey(96, getFirstInCycle()));
        Datasheets.getId3v2Sheet().getTable().getRowSorter().setSortKeys(v2NewKeys);
        if(SyncTableProperties.isRowSorting())
        {
            // The Id3 edit sheet shares the Id3v2 key on column 96, but only while row sorting is
            // synced.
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
        // Only the first key on column 96 is removed, before the base class cycles the rest.
        RowSorter.SortKey syncSortKey = SortUtils.getFirstSortKeyForColumn(newKeys, 96);
        if (syncSortKey != null)
        {
            newKeys.remove(syncSortKey);
        }
    }
}
