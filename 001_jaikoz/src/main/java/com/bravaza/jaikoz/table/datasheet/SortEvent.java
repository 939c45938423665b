/*
 * Event carrying its source and an int array giving the new row order after a sort, passed to sort
 * listeners.
 */
package com.bravaza.jaikoz.table.datasheet;

import java.util.EventObject;

public class SortEvent extends EventObject
{
    /**
     * Stored and returned as the same array reference, so any changes to it are seen by every
     * holder.
     */
    private int[] newOrder;

    public SortEvent(Object source, int[] newOrder)
    {
        super(source);
        this.newOrder = newOrder;
    }


    @Override
    public String toString()
    {
        return getClass().getName();
    }

    public int[] getNewOrder()
    {
        return newOrder;
    }


}
