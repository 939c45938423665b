package com.bravaza.jaikoz.data;

import java.util.List;

/**
 * A Columns allows a particular version of the user table to be represented by a list of JaikozColumn objects.
 *
 * Some columns represented by the fields in MetaData, others represent calculated fields.
 *
 * For speed the class also holds the columns names
 */
public abstract class JaikozColumns
{
    //Includes calculated Fields
    protected List<JaikozColumn> columns;

    //These are the default columns for this instance of columns
    protected List<JaikozColumn> defaultColumns;

    /**
     * Indexed by model index, as read in getColumnName.
     */
    protected List<String> columnNames;

    /**
     * Index of the first field displayed in the table
     */
    public static final int STARTING_TABLE_DISPLAYED_INDEX = JaikozFieldName.STATUS.ordinal();

    public static final String IDENT = "$Id: JaikozColumns.java,v 1.8 2008/09/30 14:29:50 devuser Exp $";   //$NON-NLS-1$

    /**
     * @return array of columns names in the correct order
     */
    public List<String> getColumnNames()
    {
        // Returns the held list, so changes made by callers are seen by this object.
        return columnNames;
    }

    /**
     * @return the default columns
     */
    public final List<JaikozColumn> getDefaultColumns()
    {
        return defaultColumns;
    }

    /**
     * @return all the columns that the user can have,
     */
    public List<JaikozColumn> getAllColumnsInDisplayOrder()
    {
        // Returns the held list itself. Its order is the display order only if subclasses keep it
        // sorted.
        return columns;
    }

    /**
     * Get column name for model index
     *
     * @param i
     * @return
     */
    public String getColumnName(int i)
    {
        // Throws IndexOutOfBoundsException for an index outside columnNames.
        String columnName = columnNames.get(i);
        return columnName;
    }

    /**
     * Update the columns to reflect any updates from the most recent load of files/dirs
     */
    abstract public void updateColumns();
}
