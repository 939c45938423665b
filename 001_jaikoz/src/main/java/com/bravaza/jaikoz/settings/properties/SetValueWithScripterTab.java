/*
 * Builds the same table as PropertiesTab, but puts one extra row at the top for the selected-cell
 * field, ahead of the sorted field rows built by the parent.
 */
package com.bravaza.jaikoz.settings.properties;

import com.bravaza.jaikoz.data.ScripterFieldName;
import com.bravaza.jaikoz.data.SelectedCellFieldName;

import java.util.Properties;
import java.util.Vector;

/**
 * Properties tab that also lists the selected cell field first
 */
public class SetValueWithScripterTab extends PropertiesTab
{
    public SetValueWithScripterTab(Properties properties, String description, Class scripterFieldName)
    {
        super(properties, description, scripterFieldName);
    }

    /**
     * Runs from the parent constructor after properties has been assigned there. Unlike the
     * parent's rows, this row's value is taken as returned and may be null; saveChanges stores a
     * null as an empty string.
     */
    protected Vector<Vector> addRows(ScripterFieldName[] alllFields)
    {
        Vector<Vector> data = new Vector<Vector>(new Vector());
        Vector row = new Vector();
        row.add(String.format("%s (%s)",SelectedCellFieldName.SELECTED_CELL_FIELD_NAME.getName(),SelectedCellFieldName.SELECTED_CELL_FIELD_NAME.getScriptVar()));
        row.add(SelectedCellFieldName.SELECTED_CELL_FIELD_NAME.getScriptVar());
        row.add(properties.getProperty(SelectedCellFieldName.SELECTED_CELL_FIELD_NAME.getScriptVar()));
        data.add(row);
        data.addAll(super.addRows(alllFields));
        return data;
    }
}
