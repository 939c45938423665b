/*
 * Renders each header cell as a centred label with the column's text. When the table's row sorter
 * has a sort key for the column, the label also shows the look and feel's ascending or descending
 * icon. When there is more than one sort key, the text also gets the column's place among the
 * keys. The renderer returns itself, so every call sets the text, icon and border again.
 */
package com.bravaza.jaikoz.tableheaderrenderer;

import java.awt.Component;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * Header renderer showing the sort direction of every sorted column, numbered by sort priority when
 * more than one column is sorted
 */
public class MultisortTableHeaderCellRenderer extends DefaultTableCellRenderer
{
    public MultisortTableHeaderCellRenderer()
    {
        setHorizontalAlignment(JLabel.CENTER);
        setHorizontalTextPosition(JLabel.LEFT);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        // A null header value shows as empty text.
        String text = value == null ? "" : value.toString();
        Icon icon = null;
        if (table != null)
        {
            JTableHeader header = table.getTableHeader();
            if (header != null)
            {
                setForeground(header.getForeground());
                setBackground(header.getBackground());
                setFont(header.getFont());
            }
            RowSorter<?> sorter = table.getRowSorter();
            if (sorter != null)
            {
                List<? extends RowSorter.SortKey> keys = sorter.getSortKeys();
                // Sort keys hold model indexes while column is a view index. Without this
                // conversion, a moved column would show another column's icon.
                int modelColumn = table.convertColumnIndexToModel(column);
                for (int i = 0; i < keys.size(); i++)
                {
                    RowSorter.SortKey key = keys.get(i);
                    if (key.getColumn() == modelColumn && key.getSortOrder() != SortOrder.UNSORTED)
                    {
                        icon = UIManager.getIcon(key.getSortOrder() == SortOrder.ASCENDING ? "Table.ascendingSortIcon" : "Table.descendingSortIcon");
                        if (keys.size() > 1)
                        {
                            // The number is the key's place counted from 1, so the second key on a
                            // column titled Title gives "Title 2". A single sort key shows no
                            // number.
                            text = text + " " + (i + 1);
                        }
                        break;
                    }
                }
            }
        }
        setText(text);
        // A null icon is set for unsorted columns too, so the icon of the previously rendered
        // column does not carry over.
        setIcon(icon);
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        return this;
    }
}
