/*
 * Cell editor for musician credit pairs whose row-count button opens the musician credits dialog.
 * It stops the in-cell edit first, then passes the edited Cell and its location to that dialog.
 */
package com.bravaza.jaikoz.celleditor;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.guielement.DisableCursor;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.datasheet.Datasheets;

import java.awt.event.ActionEvent;

import javax.swing.JTextField;

/**
 * Cell Editor for the Musician Credits Fields
 */
public class MultiRowCellEditorMusicianCredit extends MultiRowCellEditorUsingPair
{
    /**
     * The text field is handed unchanged to the pair editor superclass.
     */
    public MultiRowCellEditorMusicianCredit(JTextField textfield)
    {
        super(textfield);
    }

    /**
     * Shows the full dialog for editing
     *
     * @param e
     */
    public final void actionPerformed(ActionEvent e)
    {
        // Shows a busy cursor on the main frame while the dialog is built.
        new DisableCursor(MainWindow.getStart().frame, false).run();

        this.stopCellEditing();

        CellLocation cl = Datasheets.getActiveEditSheet().getTable().getSelectedCellLocations().get(0);
        // The value passed is the clone taken when editing started, not the table model's own
        // Cell.
        new UpdateMultiRowCellMusicianCreditsDialog().display(value, cl);
    }
}
