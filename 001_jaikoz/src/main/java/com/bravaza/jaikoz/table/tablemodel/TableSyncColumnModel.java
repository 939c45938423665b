package com.bravaza.jaikoz.table.tablemodel;

import javax.swing.table.TableColumnModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.table.DefaultTableColumnModelExt;

/**
 * Column model shared by tables whose columns are kept in sync, so moving, resizing, hiding or
 * showing a column in one of them does the same in the others
 */
public class TableSyncColumnModel extends DefaultTableColumnModelExt
{
    public TableSyncColumnModel()
    {
        setColumnSelectionAllowed(true);
    }

    /**
     * @param table table that is given the columns
     * @return the shared column model for table
     */
    public TableColumnModel createTableColumnExtModel(JXTable table)
    {
        return this;
    }
}
