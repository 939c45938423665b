package com.bravaza.jaikoz.table;

import com.bravaza.jaikoz.table.datasheet.SyncTableSorter;

import java.util.Comparator;

import org.jdesktop.swingx.decorator.Filter;
import org.jdesktop.swingx.decorator.FilterPipeline;
import org.jdesktop.swingx.decorator.SortController;
import org.jdesktop.swingx.decorator.SortKey;
import org.jdesktop.swingx.decorator.SortOrder;
import org.jdesktop.swingx.decorator.Sorter;

/**
 * Filter pipeline supporting synchronised sorting between tables
 */
public class SyncSorterFilterPipeline extends FilterPipeline
{

    public SyncSorterFilterPipeline()
    {
        // This creates the pipeline with no filters.
        this(new Filter[0]);
    }

    public SyncSorterFilterPipeline(Filter... inList)
    {
        super(inList);
    }

    public SyncTableSorter getSyncSorter()
    {
        // The cast holds while the sorter comes from createDefaultSorter, which always builds a
        // SyncTableSorter.
        return (SyncTableSorter) getSorter();
    }


    /**
     * Override so uses the SyncTableSorter
     * @return Sorter
     */
    protected Sorter createDefaultSorter()
    {
        return new SyncTableSorter();
    }

    /**
     * Overriden so uses the CustomSortController
     */
    protected SortController createDefaultSortController()
    {
        return new CustomSortController();
    }

    /**
     * Custom SortController
     */
    class CustomSortController extends FilterPipeline.SorterBasedSortController
    {

        /**
         * Creates a sort controller associating the enclosing
         * pipeline with this controller.
         */
        CustomSortController()
        {
            super(SyncSorterFilterPipeline.this);
        }

        /**
         * Overridden so returns SyncTableSorter
         */
        protected Sorter createDefaultSorter()
        {
            return new SyncTableSorter();
        }


        /**
         * Reverses or sets the current sort order applying specified comparator and column index.
         * This differs from the superclass version in using a SyncTableSorter as a base.
         * 
         * @param column the column index to toggle
         * @see #getSortKeys()
         * @return returns the new order
         * @param comparator
         */
        public int[] performSortOrder(int column, Comparator comparator)
        {
            SyncTableSorter currentSorter = (SyncTableSorter) SyncSorterFilterPipeline.this.getSorter();
            // Choosing the same column again toggles its direction. Any other column starts a new
            // ascending sort.
            if (currentSorter != null && currentSorter.getColumnIndex()==column)
            {
                currentSorter.toggle();
            } else
            {
                currentSorter = (SyncTableSorter) createDefaultSorter(new SortKey(SortOrder.ASCENDING, column, comparator));
                SyncSorterFilterPipeline.this.setSorter(currentSorter);
            }
            // This order is what gets broadcast to other tables as newOrder.
            return currentSorter.getToPrevious();
        }

        /**
         * Sync the sort order with the specified tables sort order
         *
         * @param newOrder
         * @param column
         * @param comparator
         */
        public int[] syncSortOrder(int column, Comparator comparator, int[] newOrder)
        {
            // The direction is always ascending, and the given order is set before the sorter is
            // installed, so the rows take the other table's order.
            SyncTableSorter currentSorter = (SyncTableSorter) createDefaultSorter(new SortKey(SortOrder.ASCENDING, column, comparator));
            currentSorter.setNewOrder(newOrder);
            SyncSorterFilterPipeline.this.setSorter(currentSorter);
            return currentSorter.getToPrevious();
        }
    }
}
