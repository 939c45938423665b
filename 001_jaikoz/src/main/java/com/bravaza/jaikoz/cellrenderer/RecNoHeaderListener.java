package com.bravaza.jaikoz.cellrenderer;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.guielement.swing.JaikozTable;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Mouse listener for the record number header
 */

public final class RecNoHeaderListener extends MouseAdapter
{
    /**
     * The table whose record-number sort order is toggled.
     */
    final JaikozTable datasheetTable;

    /**
     * Creates a new RecNoHeader listener
     *
     * @param datasheetTable
     */
    public RecNoHeaderListener(JaikozTable datasheetTable)
    {
        this.datasheetTable = datasheetTable;
    }

    /**
     * When Mouse clicked tell datasheetTable to toggle the sort order by record number
     */
    @Override
    public final void mouseClicked(MouseEvent e)
    {
        // The column is identified by the string form of the RECNO ordinal. Every click event on
        // the header toggles the order.
        datasheetTable.toggleSortOrder(String.valueOf(JaikozFieldName.RECNO.ordinal()));
    }


}
