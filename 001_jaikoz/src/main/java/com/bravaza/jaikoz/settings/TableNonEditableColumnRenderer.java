/*
 * Draws table cells as header-coloured buttons, so columns that cannot be edited look like table
 * headers. The colours are taken from a throwaway JTableHeader when the class loads and again
 * whenever reset is called, so calling reset after the header look has changed picks up the new
 * colours for every renderer.
 */
package com.bravaza.jaikoz.settings;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Renders non-editable columns using the colours of a table header
 */
public class TableNonEditableColumnRenderer extends JButton implements TableCellRenderer
{

    private static Color FOREGROUNDCOLOUR;
    private static Color BACKGROUNDCOLOUR;

    static
    {
        JComponent c = new JTableHeader();
        FOREGROUNDCOLOUR = c.getForeground();
        BACKGROUNDCOLOUR = c.getBackground();
    }

    /**
     * Returns a new renderer on each call; no instance is shared.
     */
    public static TableNonEditableColumnRenderer getInstanceOf()
    {
        return new TableNonEditableColumnRenderer();
    }


    /**
     * Reload the colours from the current table header look
     */
    public static void reset()
    {
        JComponent c = new JTableHeader();
        FOREGROUNDCOLOUR = c.getForeground();
        BACKGROUNDCOLOUR = c.getBackground();
    }

    /**
     * Retrieves component for the cell
     */
    @Override
    public final Component getTableCellRendererComponent(JTable jtable, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {

        // The same button is reused for every cell, and selection and focus are ignored, so
        // selected rows keep the header colours; a null value shows as the text "null".
        this.setForeground(FOREGROUNDCOLOUR);
        this.setBackground(BACKGROUNDCOLOUR);
        this.setText(String.valueOf(value));
        this.setBorder(null);
        this.setHorizontalAlignment(SwingConstants.LEFT);
        return this;
    }
}
