package com.bravaza.jaikoz.indexed;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.table.JaikozMainDataTable;

import java.awt.Component;

import org.jdesktop.swingx.decorator.ComponentAdapter;
import org.jdesktop.swingx.decorator.HighlightPredicate;

/**
 * Highlight predicate for cells that have been edited
 */
public class CellModifiedPredicate implements HighlightPredicate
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
        // This assumes a JaikozMainDataTable holding Cell values. Any other component or value
        // type throws ClassCastException.
        Cell cell = (Cell) ((JaikozMainDataTable) componentAdapter.getComponent()).getValueAt(componentAdapter.row, componentAdapter.column);
        // A null cell gives false. Only a cell whose status is edited is highlighted.
        if (cell != null && cell.isStatusEdited())
        {
            return true;
        }
        else
        {
            return false;
        }
    }

}
