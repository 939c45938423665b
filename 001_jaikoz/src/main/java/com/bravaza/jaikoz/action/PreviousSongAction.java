/*
 * Moves the row selection of the active edit sheet to the row just above the current lead
 * selection.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.JaikozIcon;

import java.awt.event.ActionEvent;

import javax.swing.ListSelectionModel;

/**
 * Select the previous row
 */
public class PreviousSongAction extends JaikozAction
{
    private final static String ACTION_NAME = "previoussong";

    public PreviousSongAction(int datasheetIndex,boolean isActivatedFromRowHeader)
    {
        super(ACTION_NAME, "Previous Song", datasheetIndex);
        addIcon(JaikozIcon.LEFT);
        // Row selection is turned on only when the action is created from the row header.
        this.setUseRowSelection(isActivatedFromRowHeader);
    }


    public void actionPerformed(ActionEvent e)
    {
        //Get Current Row
        ListSelectionModel rowSelectionModel = Datasheets.getActiveEditSheet().getTable().getSelectionModel();
        // The minimum is the lowest selected view row and the lead is the last row touched; both
        // are -1 when nothing is selected.
        int minViewRowIndex = rowSelectionModel.getMinSelectionIndex();
        int selectedViewRowIndex = rowSelectionModel.getLeadSelectionIndex();

        // Both must be above zero, so nothing happens on row 0 or with no selection; a lead of 5
        // selects only row 4 and drops any wider selection.
        if (minViewRowIndex > 0 && selectedViewRowIndex > 0)
        {
            if (Datasheets.getActiveEditSheet().getTable().getRowCount() > 0)
            {
                //Select row one above current selection
                Datasheets.getActiveEditSheet().getTable().setRowSelectionInterval(selectedViewRowIndex - 1, selectedViewRowIndex - 1);
            }
        }
    }
}
