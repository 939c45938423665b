package com.bravaza.jaikoz.table.datasheet;

import java.util.EventListener;

/**
 * Listens for requests to sort model using sorter from another model to achieve sync of sort
 */
public interface OtherTableSortListener extends EventListener
{
    /**
     * Called to re-sort this model to match another table's sorter.
     */
    public void otherTableSortChanged(OtherTableSortEvent evt);
}
