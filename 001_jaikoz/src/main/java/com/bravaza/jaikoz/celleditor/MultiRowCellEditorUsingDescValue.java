package com.bravaza.jaikoz.celleditor;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.DescValueCell;
import com.bravaza.jaikoz.guielement.DisableCursor;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.datasheet.Datasheets;

import java.awt.event.ActionEvent;

import javax.swing.JTextField;

/**
 * Cell Editor for fields holding description/value pairs
 */
public final class MultiRowCellEditorUsingDescValue extends MultiRowCellEditor
{
    /** Identifies class */
    public final static String IDENT = "$Id: MultiRowCellEditorUsingDescValue.java,v 1.6 2009/11/05 14:56:49 devuser Exp $";

    public MultiRowCellEditorUsingDescValue(JTextField textfield)
    {
        super(textfield);
    }

    /**
     * Returns the result of the edit
     *
     * @return
     */
    public final Object getCellEditorValue()
    {
        //Get Value from the Editor component
        String s = (String) delegate.getCellEditorValue();
        //If we are editing the first field
        if (! value.getValues().isEmpty())
        {
            ((DescValueCell.DescValuePair) value.getValues().get(0)).setValue(s);
        }
        else if (s.length() > 0)
        {
            //We are creating the first field for the cellSet
            value.addValue(new DescValueCell.DescValuePair(s));
        }
        // An existing cell only has its first pair's value replaced. An empty cell gains a pair
        // only when the text is non-empty, otherwise it is returned with no rows.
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

        // Commit the in-place edit first so value holds the typed text before the dialog opens.
        this.stopCellEditing();

        CellLocation cl = Datasheets.getActiveEditSheet().getTable().getSelectedCellLocations().get(0);
        new UpdateMultiRowCellDescValueDialog().display(value, cl);
    }
}
