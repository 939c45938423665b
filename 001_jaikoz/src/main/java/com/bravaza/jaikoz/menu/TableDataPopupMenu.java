/*
 * Base class for cell popup menus over a datasheet table. It shows the menu on a popup trigger but
 * refuses while the metadata edit sheet's table is disabled. It also adjusts the selection so that
 * the clicked cell is included.
 */
package com.bravaza.jaikoz.menu;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.datasheet.AbstractJaikozDatasheetTable;
import com.bravaza.jaikoz.table.datasheet.Datasheets;

import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Superclass of popup menus for table cells, which can tell whether the record
 * under the mouse is supported.
 */
public abstract class TableDataPopupMenu extends PopupMenu
{
    public static final String IDENT = "$Id: TableDataPopupMenu.java,v 1.14 2010/03/03 21:13:08 devuser Exp $";


    TableDataPopupMenu(AbstractJaikozDatasheetTable table)
    {
        super(table);
    }

    /**
     * Returns without showing whenever the metadata edit sheet's table is disabled, even if this
     * menu belongs to another table. The selection change is only queued before show is called, so
     * the menu appears first.
     */
    protected void maybeShowPopup(MouseEvent e)
    {
        if (e.isPopupTrigger())
        {
            //Only show if on
            if (!Datasheets.getMetadataEditSheet().getTable().isEnabled())
            {
                return;
            }

            checkCellSelection(e);
            popup.show(e.getComponent(),e.getX(), e.getY());
        }
    }

    /**
     * Treats the record as active unless the value under the mouse is a Cell reporting
     * not-supported status, so null and non-Cell values count as active.
     */
    boolean isRecordActive(MouseEvent e)
    {
        int row = table.rowAtPoint(e.getPoint());
        int col = table.columnAtPoint(e.getPoint());

        Object o = table.getValueAt(row,col);
        return !((o instanceof Cell) && ((Cell)o).isStatusNotSupported());
    }

    /**
     * Right-clicking inside the current selection keeps it, and clicking elsewhere replaces it
     * with just the clicked cell, because changeSelection with both flags false clears the old
     * selection. The selection list is read now but compared later, in invokeLater after the
     * current event. The comparison uses model coordinates, while changeSelection uses the view
     * row and column.
     */
    final void checkCellSelection(MouseEvent e)
    {
        final int row = table.rowAtPoint(e.getPoint());
        final int col = table.columnAtPoint(e.getPoint());

        final CellLocation cell = new CellLocation(table.convertRowIndexToModel(row),table.convertColumnIndexToModel(col));
        final List cells = table.getSelectedCellLocations();
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                if (!cells.contains(cell))
                {
                    table.changeSelection(row,col,false,false);
                }
            }
        });
    }
}
