package com.bravaza.jaikoz.settings.properties;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Rows of field name, script var and value; only the value can be edited
 */
public class PropertiesTableModel extends DefaultTableModel
{
    private static final int VALUE_COLUMN = 2;

    public PropertiesTableModel(Vector<Vector> data, Vector columnNames)
    {
        super(data, columnNames);
    }

    @Override
    public boolean isCellEditable(int row, int column)
    {
        return column == VALUE_COLUMN;
    }
}
