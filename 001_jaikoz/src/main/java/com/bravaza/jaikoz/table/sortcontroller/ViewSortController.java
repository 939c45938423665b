package com.bravaza.jaikoz.table.sortcontroller;

import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.table.tablemodel.TagDisplayMetaDataModel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.RowSorter;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.sort.SortUtils;

/**
 * Used sort tables in windows where Sync Sort exists
 * <p>
 * <p>It contains additional logic to ensure displayed columns containing data that is synchronized, have the same underlying rows
 */
public class ViewSortController<M extends TableModel>
    extends JaikozSortController<M>

{
    /**
     * Constructor Create a SortController for the table model
     *
     * @param model
     */
    public ViewSortController(M model, boolean isMultiTabbed)
    {
        super(model, isMultiTabbed);
    }

    /**
     * Toggles the sort on the clicked column, then writes the resulting row order into the ID3
     * merged, ID3v2 and ID3v1 models and re-sorts all three tables on a shared key, so the same
     * row sits at the same position in every table.
     */
    public void toggleSortOrder(int index)
    {
        super.toggleSortOrder(index);

        //Nothing to synchronize if there is no sort order
        if(getFirstInCycle() == null)
        {
            // With no sort order left there is no row order to copy into the other sheets, so
            // their sort state is left as it is.
            return;
        }

        //Update model to hold correct sorting information
        for (int i = 0; i < getModelWrapper().getRowCount(); i++)
        {
            // Every sheet is given this controller's view position for model row i, so all three
            // record the same order. Only rows below getModelWrapper().getRowCount() are written.
            Datasheets.getId3MergedSheet().getRealModel().setSyncSort(i, convertRowIndexToView(i));
            Datasheets.getId3v2Sheet().getRealModel().setSyncSort(i, convertRowIndexToView(i));
            Datasheets.getId3v1Sheet().getRealModel().setSyncSort(i, convertRowIndexToView(i));
        }

        //Reset all sort keys, so that multiple tables retain sync with each other
        List<RowSorter.SortKey> v2NewKeys = new ArrayList<RowSorter.SortKey>();
        // The keys are cleared first so that the later setSortKeys is always a change. The sorters
        // then re-sort against the positions just written, even when the key list matches the
        // previous one.
        Datasheets.getId3MergedSheet().getTable().getRowSorter().setSortKeys(v2NewKeys);
        Datasheets.getId3v2Sheet().getTable().getRowSorter().setSortKeys(v2NewKeys);

        // The ID3v1 table gets its own key list because it sorts on a different column index from
        // the merged and v2 tables.
        List<RowSorter.SortKey> v1NewKeys = new ArrayList<RowSorter.SortKey>();
        Datasheets.getId3v1Sheet().getTable().getRowSorter().setSortKeys(v1NewKeys);

        //Sort each table on its sync column so they all produce identical sort order
        v2NewKeys.add(new RowSorter.SortKey(96, getFirstInCycle()));
        Datasheets.getId3MergedSheet().getTable().getRowSorter().setSortKeys(v2NewKeys);
        Datasheets.getId3v2Sheet().getTable().getRowSorter().setSortKeys(v2NewKeys);

        v1NewKeys.add(new RowSorter.SortKey(13, getFirstInCycle()));
        Datasheets.getId3v1Sheet().getTable().getRowSorter().setSortKeys(v1NewKeys);
    }

    /**
     * Remove the SyncColumn sort, so that it is not interefering with other column sorts
     *
     * @param newKeys
     */
    @Override
    protected void removeSyncColumnSort(List<RowSorter.SortKey> newKeys)
    {
        // Only the first key found for the sync column is removed. If there is none, the caller's
        // list is left unchanged. The list passed in is modified in place.
        RowSorter.SortKey syncSortKey = SortUtils.getFirstSortKeyForColumn(newKeys, TagDisplayMetaDataModel.INDEX_SYNC_SORT);
        if (syncSortKey != null)
        {
            newKeys.remove(syncSortKey);
        }
    }
}
