package com.bravaza.jaikoz.settings.properties;

import com.bravaza.jaikoz.guielement.swing.JaikozTable;
import com.bravaza.jaikoz.settings.TableNonEditableColumnRenderer;

import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

/**
 * Represents the actual table within a tab
 *
 * <p>First column is rendered as non-editable.
 */
public class PropertiesTable extends JaikozTable
{
    public PropertiesTable()
    {
        super();

        //Remove the ability to press F2 to start editing in a cell,
        //permitting only the enter key
        this.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0), "none");
        // By default JTable moves to the next row on Enter. Rebinding it to startEditing makes
        // Enter open the cell editor instead.
        this.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0), "startEditing");

    }

    /**
     * This checks the view column index. Whatever column is shown first always gets the
     * non-editable renderer, and all other columns use the default renderer.
     */
    public TableCellRenderer getCellRenderer(int rowIndex, int vColIndex) {
        if(vColIndex ==0)
        {
            return TableNonEditableColumnRenderer.getInstanceOf();
        }
        return super.getCellRenderer(rowIndex, vColIndex);
    }

}
