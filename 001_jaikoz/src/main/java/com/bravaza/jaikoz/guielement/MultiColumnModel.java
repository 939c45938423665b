package com.bravaza.jaikoz.guielement;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Jtable Model
 */
public final class MultiColumnModel extends AbstractTableModel
{
    /**
     * Each entry is one row, indexed by column. Row count is this list's size and column count is
     * the header's size, so a row shorter than the header throws IndexOutOfBoundsException on
     * getValueAt.
     */
    private final List<List> data;
    private final List header;
    public static final String IDENT =
            "$Id: MultiColumnModel.java,v 1.9 2009/11/05 14:53:49 devuser Exp $";


    public MultiColumnModel(final ArrayList header)
    {
        this.header = header;
        data = new ArrayList<List>();
    }

    /**
     * Constructor for table with existing data
     *
     * @param data
     * @param header
     */
    public MultiColumnModel(final List<List> data, final List header)
    {
        this.header = header;
        // The list is stored, not copied, so this model and the caller share it.
        this.data = data;
    }

    /**
     * Returns the name of the column at columnIndex.
     * This is used to initialize the table's column header name.
     *
     * @param columnIndex the index of the column
     * @return the name of the column
     */
    public final String getColumnName(final int columnIndex)
    {
        return (String) header.get(columnIndex);
    }

    public final Object getValueAt(final int row, final int col)
    {
        return data.get(row).get(col);
    }

    public final int getRowCount()
    {
        return this.data.size();
    }

    public final int getColumnCount()
    {
        return this.header.size();
    }

    public final void addRow(final ArrayList row)
    {
        // After the add, the new row is last. With one row already present the size becomes 2, and
        // row 1 is reported as inserted.
        data.add(row);
        //index starts from 0
        fireTableRowsInserted(data.size()-1, data.size()-1);
    }

    public final void replaceRow(final int index, final ArrayList row)
    {
        // The index must already exist or List.set throws. The row is reported as updated, not
        // inserted.
        data.set(index, row);
        //index starts from 0
        fireTableRowsUpdated(index, index);
    }

    public final void removeRow(final int index)
    {
        // Removal shifts later rows up by one. Only the removed index is reported.
        data.remove(index);
        //index starts from 0
        fireTableRowsDeleted(index, index);
    }

    public final void addRows(final ArrayList rows)
    {
        final int first = data.size();
        if (data.addAll(rows))
        {
            //index starts from 0
            fireTableRowsInserted(first, data.size()-1);
        }
    }

    /**
     * Returns true if nodeName exists (as an object value, should be a string usually)
     *
     * @param val nodeName to test for
     * @param column column number
     * @return nodeName is found
     */
    public final boolean isExistsInColumn(final Object val, final int column)
    {
        // Dont try and match if value to be checked is null
        if (val == null)
        {
            // A null value never matches, not even a null cell.
            return false;
        }

        for (List valueToMatchAgainst :  this.data)
        {
            // Skip any rows or values that are null as cannot match if null
            if (valueToMatchAgainst == null)
            {
                // Null rows and null cells are skipped rather than compared. A column past the end
                // of a row still throws IndexOutOfBoundsException.
                continue;
            }
            // Matching uses the cell's equals, so types must agree: an Integer 1 does not equal a
            // Long 1.
            if (valueToMatchAgainst.get(column) == null)
            {
                continue;
            }

            // If this column matches return with true
            if (valueToMatchAgainst.get(column).equals(val))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Return count of the number of times a value exists in a column
     *
     * @param val nodeName to test for
     * @param column column number
     * @return int count of the number of times a value exists in a column
     */
    public final int countExistsInColumn(final Object val, final int column)
    {
        // Same matching rules as isExistsInColumn, but every match counts. A null value gives 0.
        int count = 0;
        // Dont try and match if value to be checked is null
        if (val == null)
        {
            return count;
        }

        for (List valueToMatchAgainst :  this.data)
        {
            // Skip any rows or values that are null as cannot match if null
            if (valueToMatchAgainst == null)
            {
                continue;
            }
            if (valueToMatchAgainst.get(column) == null)
            {
                continue;
            }

            // If this column matches count it
            if (valueToMatchAgainst.get(column).equals(val))
            {
                count++;
            }
        }

        return count;
    }

    public final Object getDataAt(final int row, final int col)
    {
        return data.get(row).get(col);
    }

    public final List getRow(final int r)
    {
         return data.get(r);
    }

    public final List<List> getData()
    {
        // Returns the backing list itself, not a copy.
        return this.data;
    }


}
