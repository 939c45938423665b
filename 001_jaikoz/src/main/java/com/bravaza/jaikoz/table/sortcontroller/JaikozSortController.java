package com.bravaza.jaikoz.table.sortcontroller;

import com.bravaza.jaikoz.TagDisplayer;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.table.datasheet.Datasheets;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.sort.SortUtils;
import org.jdesktop.swingx.sort.TableSortController;

/**
 * Controller for handling sorting on tables
 * <p>
 * Maintains a maximum level of sorting
 * <p>
 * When sorting on Index column ('Recno'). Only sort on that column, none of the Tag column.
 * even if some are already sort (see toggleSortOrder).
 */
public class JaikozSortController<M extends TableModel> extends TableSortController<M>
{
    //Max number of sort columns
    public static int MAX_SORT_COLUMNS = 4;

    //is this a single file tabbed environment or multiple files
    private boolean isMultiTabbed;

    //Only used when handling multiple files when sorting on tag column
    private int lastEditDatasheetIndexSortedOn = -1;

    //Table Model
    protected M tableModel;

    /**
     * Creates an JaikozSortController for the provided model
     *
     * @param inputModel
     * @param inputIsMultiTabbed
     */
    public JaikozSortController(M inputModel, boolean inputIsMultiTabbed)
    {
        super(inputModel);
        this.tableModel = inputModel;
        this.isMultiTabbed = inputIsMultiTabbed;
        // MAX_SORT_COLUMNS is read once here, so changing the static field later does not affect
        // controllers already built.
        super.setMaxSortKeys(MAX_SORT_COLUMNS);
    }

    /**
     * Set sort keys
     */
    @Override
    public void setSortKeys(List<? extends RowSorter.SortKey> sortKeys)
    {
        super.setSortKeys(sortKeys);
    }

    /**
     * Toggle Sort order for specified column, if null is returned then column will have sort removed
     * <p>
     * if sort Recno columns all other sorts are removed and only sort applied to Recno
     * on undefined sort starts on ASC
     * if sort on a tag column and recnosort applied we remove recnosort and apply tagsort
     * if sort on tag column not already sorted then added to list
     *
     * @param inputColumn
     */
    @Override
    public void toggleSortOrder(int inputColumn)
    {
        // Unboxing throws a NullPointerException if the active edit sheet's table lacks the
        // PANEINDEX client property, so every such table must set it.
        int indexSortedOn = (Integer) Datasheets.getActiveEditSheet().getTable().getClientProperty(TagDisplayer.PANE_INDEX_PROPERTY);

        //Start from the current keys without the sync sort key
        List<RowSorter.SortKey> newKeys = new ArrayList<RowSorter.SortKey>(getSortKeys());
        // The code works on a copy with the sync key stripped. That key is never cycled or kept,
        // and it never counts toward the maximum.
        removeSyncColumnSort(newKeys);

        // Sorting on recno so set it as the only sorted column
        if (inputColumn == JaikozFieldName.RECNO.ordinal())
        {
            // An existing Recno key keeps its place and cycles to the next order. If the cycle
            // reaches UNSORTED, the key is removed.
            RowSorter.SortKey sortKey = SortUtils.getFirstSortKeyForColumn(newKeys, inputColumn);
            if (sortKey != null)
            {
                SortOrder so = getNextInCycle(sortKey.getSortOrder());
                if ((so == SortOrder.DESCENDING) || (so == SortOrder.ASCENDING))
                {
                    newKeys.set(newKeys.indexOf(sortKey), new RowSorter.SortKey(inputColumn, so));
                }
                else
                {
                    newKeys.remove(sortKey);
                }
            }
            else
            {
                // Starting a Recno sort discards every other key, so Recno is never combined with
                // tag columns.
                newKeys = new ArrayList<RowSorter.SortKey>();
                SortOrder sortOrder = getFirstInCycle();
                // Falls back to ascending when the cycle defines no first order. The same fallback
                // is used below.
                if (sortOrder == null)
                {
                    sortOrder = SortOrder.ASCENDING;
                }
                newKeys.add(new RowSorter.SortKey(inputColumn, sortOrder));
            }
        }
        // Dealing with any of the tag columns
        else
        {
            {
                //If currently sorted by Recno then reset sort
                RowSorter.SortKey sortByRow = SortUtils.getFirstSortKeyForColumn(getSortKeys(), JaikozFieldName.RECNO.ordinal());
                // A tag click drops a Recno sort together with everything alongside it.
                if (sortByRow != null)
                {
                    newKeys = new ArrayList<RowSorter.SortKey>();
                }
            }

            //If sorting on a different tab than last time then start a new sort on just this column
            if (isMultiTabbed && lastEditDatasheetIndexSortedOn != -1 && indexSortedOn != lastEditDatasheetIndexSortedOn)
            {
                // The field starts at -1, so the first sort is never treated as a tab change.
                // After switching tabs, only the clicked column is sorted.
                newKeys = new ArrayList<RowSorter.SortKey>();
                SortOrder sortOrder = getFirstInCycle();
                if (sortOrder == null)
                {
                    sortOrder = SortOrder.ASCENDING;
                }
                newKeys.add(new RowSorter.SortKey(inputColumn, sortOrder));
            }
            else
            {
                RowSorter.SortKey sortKey = SortUtils.getFirstSortKeyForColumn(newKeys, inputColumn);
                if (sortKey != null)
                {
                    SortOrder so = getNextInCycle(sortKey.getSortOrder());
                    if ((so == SortOrder.DESCENDING) || (so == SortOrder.ASCENDING))
                    {
                        newKeys.set(newKeys.indexOf(sortKey), new RowSorter.SortKey(inputColumn, so));
                    }
                    else
                    {
                        newKeys.remove(sortKey);
                    }

                }
                else
                {
                    SortOrder sortOrder = getFirstInCycle();
                    if (sortOrder == null)
                    {
                        sortOrder = SortOrder.ASCENDING;
                    }
                    newKeys.add(new RowSorter.SortKey(inputColumn, sortOrder));
                }
            }

            //Remove if sorting on too many columns
            if (newKeys.size() > getMaxSortKeys())
            {
                // Keeps the first getMaxSortKeys() keys in list order. With the limit of 4, a list
                // that has grown to 5 keeps its first 4.
                newKeys = newKeys.subList(0, getMaxSortKeys());
            }
        }

        //Record the tab index that we sorted
        lastEditDatasheetIndexSortedOn = indexSortedOn;
        // The tab index is recorded on every path, Recno included.
        setSortKeys(newKeys);
    }

    /**
     * Remove the sync sort key from the list, does nothing here, subclasses override as required
     *
     * @param newKeys
     */
    protected void removeSyncColumnSort(List<RowSorter.SortKey> newKeys)
    {
    }

    /**
     * @return first sort order of the sort cycle, null if the cycle is empty
     */
    protected SortOrder getFirstInCycle()
    {
        SortOrder[] cycle = getSortOrderCycle();
        return cycle.length > 0 ? cycle[0] : null;
    }

    /**
     * @param current
     * @return sort order that follows current in the sort cycle, the first if current is not in it
     */
    protected SortOrder getNextInCycle(SortOrder current)
    {
        SortOrder[] cycle = getSortOrderCycle();
        int pos = Arrays.asList(cycle).indexOf(current);
        return pos < 0 ? getFirstInCycle() : cycle[(pos + 1) % cycle.length];
    }
}
