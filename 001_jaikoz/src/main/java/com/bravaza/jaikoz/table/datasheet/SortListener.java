package com.bravaza.jaikoz.table.datasheet;

import java.util.EventListener;

/**
 * Listens for when rows position change via a sort
 */
public interface SortListener extends EventListener
{
    /**
     * Will be notified when sort performed
     */
    public void sortReceived(SortEvent evt);
}
