package com.bravaza.jaikoz.celleditor;

import com.bravaza.jaikoz.celldata.Cell;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.EventObject;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.text.Caret;

/**
 * Cell Editor for Single Cell Editors - a new instance is created for each cell
 */
public final class SingleRowCellEditor extends DefaultCellEditor 
{
    private Cell value;
    private EventObject event;

    private static final Border editBorder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);

    /**
     * Construction goes only through getInstanceOf, which builds a new editor for each cell.
     */
    private SingleRowCellEditor()
    {
        super(new JTextField());
        editorComponent.setBorder(editBorder);
    }

    /**
     * Update cell editing requirements for current cell
     *
     * @param table      the Table being edited
     * @param val        current value of cell
     * @param isSelected is selected
     * @param row        row being edited
     * @param column     column being edited
     * @return
     */
    public final Component getTableCellEditorComponent(JTable table, Object val, boolean isSelected,
                                                       int row, int column)
    {
        // A clone is edited so the table's Cell is untouched until editing is committed.
        value = (Cell) ((Cell)val).clone();

        // The superclass is given the plain value rather than the Cell, so the field shows the
        // value's text.
        JTextField editField = (JTextField) super.getTableCellEditorComponent(table, value.getValue(),
                isSelected, row, column);
        //Editing started by a key press, so clear the existing text
        if(event instanceof KeyEvent)
        {
            // When a key press started editing, the caret is reset and the old text cleared so the
            // typed key replaces the value instead of being appended.
            Caret caret = editField.getCaret();
            caret.setDot(0);
            editField.setText("");
        }
        return editField;
    }

    /**
     * Return true if can edit, remember the event that triggers it to become editable, so we know if a key press
     * started editing the field
     * @param anEvent
     * @return
     */
    public boolean isCellEditable(EventObject anEvent)
    {
        // JTable calls isCellEditable before getTableCellEditorComponent, so the saved event is
        // the one that started this edit.
        this.event = anEvent;
        return super.isCellEditable(anEvent);
    }

    /**
     * After allows editing to be done this updated the cell value displayed when re-rendered
     *
     * @return Cell
     */
    public final Object getCellEditorValue()
    {
        // The field text is read directly, so empty text clears the value.
        value.setValue(((JTextField) getComponent()).getText());
        return value;
    }

    /**
     * Return an instance of this cell editor that can be used for only one cell
     * @return singlerowcelleditor
     */
    public static SingleRowCellEditor getInstanceOf()
    {
        return new SingleRowCellEditor();
    }
}
