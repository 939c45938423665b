package com.bravaza.jaikoz.indexed;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.table.JaikozMainDataTable;

import java.awt.Component;

import org.jdesktop.swingx.decorator.ComponentAdapter;
import org.jdesktop.swingx.decorator.HighlightPredicate;

/**
 * Cell has been deleted
 */
public class CellDeletedPredicate implements HighlightPredicate
{

    /**
     * Worker method for checking if should be highlighted
     *
     * @param renderer
     * @param componentAdapter
     * @return true if should be highlighted
     */
    public boolean isHighlighted(Component renderer, ComponentAdapter componentAdapter)
    {
        // The table's values must be Cell objects. Any other component or value type throws
        // ClassCastException.
        Cell cell = (Cell) ((JaikozMainDataTable) componentAdapter.getComponent()).getValueAt(componentAdapter.row, componentAdapter.column);
        // A null cell is never highlighted. Only a cell whose status is deleted is highlighted.
        if (cell != null && cell.isStatusDeleted())
        {
            return true;
        }
        else
        {
            return false;
        }
    }
}
