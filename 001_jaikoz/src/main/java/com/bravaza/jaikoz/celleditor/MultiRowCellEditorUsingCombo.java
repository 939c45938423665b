package com.bravaza.jaikoz.celleditor;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.guielement.DisableCursor;
import com.bravaza.jaikoz.guielement.swing.JaikozComboBox;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.datasheet.Datasheets;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JComboBox;
import javax.swing.JTable;

/**
 * Cell Editor fields that can only be selected from a combo
 */
public final class MultiRowCellEditorUsingCombo extends MultiRowCellEditor
{
    private final String[] comboBoxData;

    /** I.D. for class */
    public final static String IDENT = "$Id: MultiRowCellEditorUsingCombo.java,v 1.4 2010/02/24 13:50:59 devuser Exp $";

    /**
     * Create Editor sing JComboBox
     * @param comboBoxData
     */
    public MultiRowCellEditorUsingCombo(String[] comboBoxData)
    {
        // The combo offers the given choices and is made editable below, so free text can also be
        // entered.
        super(new JaikozComboBox(comboBoxData));
        // Kept so the full dialog offers the same choices as the in-place combo.
        this.comboBoxData=comboBoxData;
        ((JComboBox) (editorComponent)).setPrototypeDisplayValue("xxx"); //The prototype tells what size the combo will initially be
        ((JComboBox) (editorComponent)).setEditable(true);
    }

    /**
     * Called when editing starts
     *
     *
     * @param table 
     * @param value
     * @param isSelected
     * @param row1
     * @param column1
     * @return
     */
    public final Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row1, int column1)
    {
        //Call Super, setting up the editor correctly depending upon the value
        super.getTableCellEditorComponent(table, value, isSelected, row1, column1);
        //Return the panel to be the table editor, super() has created this
        return panel;
    }

    /**
     * Returns the result of the edit
     *
     * @return the edited cell
     */
    public final Object getCellEditorValue()
    {
        //Nothing to read if there is no delegate
        if(delegate != null)
        {
            // A null or empty entry leaves the cell's value as it was, so the in-place combo can
            // never blank a cell.
            String s = (String) delegate.getCellEditorValue();
            //Only set the value when something was selected or entered
            if ((s != null) && (s.length() > 0))
            {
                value.setValue(s);
            }
        }
        return value;
    }

    /**
     * Shows the full dialog for editing
     *
     * @param e
     */
    public final void actionPerformed(ActionEvent e)
    {
        new DisableCursor(MainWindow.getStart().frame, false).run();

        // Commit the in-place edit first so value holds the chosen entry before the dialog opens.
        this.stopCellEditing();
        MainWindow.logger.finest("No of Records is" + value.getValues().size());
        CellLocation cl = Datasheets.getActiveEditSheet().getTable().getSelectedCellLocations().get(0);
        new UpdateMultiRowCellUsingComboDialog(comboBoxData).display(value, cl);
    }
}
