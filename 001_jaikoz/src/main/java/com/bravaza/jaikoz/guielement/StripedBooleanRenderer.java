package com.bravaza.jaikoz.guielement;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Checkbox renderer for boolean cells that paints its background, so the stripes of a striped table
 * show behind it
 */
public class StripedBooleanRenderer extends JCheckBox implements TableCellRenderer
{
    public StripedBooleanRenderer()
    {
        setHorizontalAlignment(SwingConstants.CENTER);
        setOpaque(true);
        setBorderPainted(false);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        setSelected(Boolean.TRUE.equals(value));
        setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
        setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        return this;
    }
}
