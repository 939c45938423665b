package com.bravaza.jaikoz.guielement;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Renders a list item held as a checkbox, with its text and whether it is ticked
 */
public class ListItemsWithCheckBoxRenderer extends StripedBooleanRenderer
{
    public ListItemsWithCheckBoxRenderer()
    {
        setHorizontalAlignment(SwingConstants.LEFT);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        JCheckBox item = (JCheckBox) value;
        super.getTableCellRendererComponent(table, item.isSelected(), isSelected, hasFocus, row, column);
        setText(item.getText());
        return this;
    }
}
