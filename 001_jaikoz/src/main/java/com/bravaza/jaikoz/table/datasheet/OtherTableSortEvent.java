package com.bravaza.jaikoz.table.datasheet;

import java.util.EventObject;

/**
 * Used to initiate changing of sorting order
 */
public class OtherTableSortEvent extends EventObject
{
     /**
      * The source is the table whose sort order should be copied.
      */
     public OtherTableSortEvent(Object source)
     {
         super(source);
     }

     public String toString()
     {
         // Only the class name is shown, not the source.
         return getClass().getName();
     }
}
