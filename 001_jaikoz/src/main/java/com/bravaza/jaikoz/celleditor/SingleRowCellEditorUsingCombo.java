package com.bravaza.jaikoz.celleditor;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.guielement.swing.JaikozComboBox;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

/**
 * Perform actual editing for single value contained in Cell value using a Combo editor with pre-set values that
 * are passed in
 */
public class SingleRowCellEditorUsingCombo extends DefaultCellEditor
{
    // Cell holding the value being edited
    protected Cell value;

    public static final String IDENT = "$Id: SingleRowCellEditorUsingCombo.java,v 1.9 2010/02/24 13:50:59 devuser Exp $";

    /**
     * Set the combo box wether it should also be to add user entered values
     * @param isEditable
     */
    public final void setComboEditable(boolean isEditable)
    {
        ((JComboBox)editorComponent).setEditable(isEditable);
    }

    /*
     * Creates an editable combo box editor with the given values
     */
    public SingleRowCellEditorUsingCombo(Object comboBoxData[])
    {
        // The prototype value "xxx" makes the combo size itself from that string rather than from
        // its longest item.
        super(new JaikozComboBox(comboBoxData));
        ((JComboBox)editorComponent).setPrototypeDisplayValue("xxx");
        ((JComboBox)editorComponent).setEditable(true);
        // Two clicks are needed to start editing, so a single click only selects.
        setClickCountToStart(2);
    }

    /*
     * @see javax.swing.CellEditor#getTableCellEditorComponent(javax.swing.JTable, java.lang.Object, boolean, int, int)
     */
    public Component getTableCellEditorComponent(JTable table, Object val, boolean isSelected,int row, int column)
    {
        // A clone is edited, while the displayed value is read from the original, which holds the
        // same value.
        value = (Cell) ((Cell)val).clone();
        delegate.setValue(((Cell)val).getValue());
        return editorComponent;
    }

    /*
     * @see javax.swing.CellEditor#getCellEditorValue()
     */
    public Object getCellEditorValue()
    {
        String s = (String) delegate.getCellEditorValue();
        // The string is stored even when it is empty, which clears the value.
        value.setValue(s);
        return value;
    }                   
}
