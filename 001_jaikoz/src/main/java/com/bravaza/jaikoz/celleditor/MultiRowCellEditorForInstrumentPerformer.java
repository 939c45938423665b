/*
 * Replaces the row-count button action so that it opens the instrument/performer dialog. All other
 * editing behaviour comes from the pairs text-field editor it extends.
 */
package com.bravaza.jaikoz.celleditor;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.guielement.DisableCursor;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.datasheet.Datasheets;

import java.awt.event.ActionEvent;

public class MultiRowCellEditorForInstrumentPerformer extends MultiRowCellEditorUsingTextFieldForPairs
{
    /**
     * Calls UpdateMultiRowInstrumentPerformerDialog to modify contents for Cell
     * @param e
     */
    public void actionPerformed(ActionEvent e)
    {
        new DisableCursor(MainWindow.getStart().frame, false).run();

        // Ends the in-cell edit before the dialog opens, so the table takes the editor's value
        // first.
        this.stopCellEditing();
        // The first selected cell of the active edit sheet is the target passed to the dialog.
        CellLocation cl = Datasheets.getActiveEditSheet().getTable().getSelectedCellLocations().get(0);
        new UpdateMultiRowInstrumentPerformerDialog().display(value, cl);
    }
}
