package com.bravaza.jaikoz.table;

import java.util.Comparator;

import javax.swing.table.TableColumn;

import org.jdesktop.swingx.table.TableColumnExt;

/**
 * Sorts the column by name but always ensuring that any visible columns are listed first
 *
 */
class ColumnByNameComparator implements Comparator<TableColumn>
{
    /**
     * Sort by name, but always put visible columns at front of list
     *
     * @param tc1 table column 1
     * @param tc2 table column 2
     * @return comparison
     */
    @Override
    public int compare(TableColumn tc1, TableColumn tc2)
    {
        //we want visible columns to always be in front of invisible columns
        int result=Boolean.valueOf(((TableColumnExt)tc2).isVisible()).compareTo(((TableColumnExt)tc1).isVisible());
        // The visibility compare is made with the arguments swapped, so visible columns sort
        // first. Both columns must be TableColumnExt, or the cast throws.
        if(result!=0)
        {
            return result;
        }
        else
        {
            // Ties are broken by header text, compared case-sensitively, so upper-case names come
            // before lower-case ones.
            return (tc1.getHeaderValue().toString()).compareTo(tc2.getHeaderValue().toString());
        }
    }
}
