/*
 * Moves the row selection of whichever edit sheet is active at the time one row down. Any
 * multi-row selection is replaced by the single row after the lead row.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.JaikozIcon;

import java.awt.event.ActionEvent;

import javax.swing.ListSelectionModel;

/**
 * Moves the selection in the active datasheet to the next song
 */
public class NextSongAction extends JaikozAction
{
    /**
     * Action Name
     */
    private static final String ACTION_NAME = "nextsong";

    /**
     * Constructor
     */
    public NextSongAction(int datasheetIndex, boolean isUseRowSelection)
    {
        super(ACTION_NAME, "Next Song", datasheetIndex);
        addIcon(JaikozIcon.RIGHT);
        setUseRowSelection(isUseRowSelection);
    }

    /**
     * Select the row after the lead selected row
     *
     * @param e
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        int minSelectionIndex;
        int leadSelectionIndex;
        ListSelectionModel rowSelectionModel = Datasheets.getActiveEditSheet().getTable().getSelectionModel();
        minSelectionIndex = rowSelectionModel.getMinSelectionIndex();
        leadSelectionIndex = rowSelectionModel.getLeadSelectionIndex();
        // It acts only when something is selected, since a negative minimum index means an empty
        // selection, and when the lead row is not the last. With 10 rows and lead 9 nothing
        // happens; with lead 4, row 5 becomes the only selected row.
        if ((minSelectionIndex >= 0) && (leadSelectionIndex < Datasheets.getActiveEditSheet().getTable().getRowCount() - 1))
        {
            Datasheets.getActiveEditSheet().getTable().setRowSelectionInterval(leadSelectionIndex + 1, leadSelectionIndex + 1);
        }
    }
}
