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
public class BooleanZeroOrOneEditor extends DefaultCellEditor
{
    private Cell value;

    /**
     * Constructor
     */
    public BooleanZeroOrOneEditor()
    {
        super(new JCheckBox());
        JCheckBox checkBox = (JCheckBox)getComponent();
        checkBox.setHorizontalAlignment(SwingConstants.CENTER);
    }


    /**
     * Set value of cell editor
     *
     * @param table
     * @param val
     * @param isSelected
     * @param row
     * @param column
     * @return
     */
    final public Component getTableCellEditorComponent(JTable table, Object val,
            boolean isSelected, int row, int column)
    {
        // Works on a clone so a cancelled edit leaves the table's cell unchanged.
        this.value = (Cell) ((Cell)val).clone();
        // Only exactly "1" ticks the box; "0", "" or any other text shows unticked.
        boolean booleanVal = (value != null) && "1".equals(value.getValue());
        return super.getTableCellEditorComponent(table, booleanVal, isSelected, row, column);
    }

    /**
     * Cell should always be selected
     *
     * @param anEvent
     * @return
     */
    public boolean shouldSelectCell(EventObject anEvent)
    {
        return true;
    }


    /**
     * Get value of cell editor
     *
     * @return
     */
    final public Object getCellEditorValue()
    {
        // Always stores "1" or "0", so after an edit any other original text becomes "0".
        if(((JCheckBox)getComponent()).isSelected())
        { value.setValue("1"); }
        else
        {value.setValue("0"); }
        return value;
    }
}
