/*
 * Edits a true/false cell with a centred check box. Opening the editor clones the table's Cell and
 * ticks the box from its text. Closing writes "true" or "false" into that clone and hands it back.
 * The table's original Cell is not changed by the edit itself.
 */
package com.bravaza.jaikoz.celleditor;

import com.bravaza.jaikoz.celldata.Cell;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Use Check box
 */
public class BooleanEditor extends DefaultCellEditor
{
    private Cell value;

    public BooleanEditor()
    {
        super(new JCheckBox());
        JCheckBox checkBox = (JCheckBox)getComponent();
        checkBox.setHorizontalAlignment(SwingConstants.CENTER);
    }

    final public Component getTableCellEditorComponent(JTable table, Object val,
            boolean isSelected, int row, int column)
    {
        // Edits work on a clone, so cancelling leaves the table's cell as it was.
        this.value = (Cell) ((Cell)val).clone();
        // Boolean.parseBoolean accepts only "true", in any case, so text such as "1" or "yes"
        // opens unticked.
        boolean booleanVal = (value != null) && Boolean.parseBoolean(value.getValue());
        return super.getTableCellEditorComponent(table, booleanVal, isSelected, row, column);
    }

    public boolean shouldSelectCell(EventObject anEvent)
    {
        return true;
    }

    /**
     * Relies on getTableCellEditorComponent having set value first.
     */
    final public Object getCellEditorValue()
    {
        if(((JCheckBox)getComponent()).isSelected())
        { value.setValue("true"); }
        else
        {value.setValue("false"); }
        return value;
    }
}
