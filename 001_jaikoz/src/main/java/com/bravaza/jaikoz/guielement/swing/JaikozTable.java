/*
 * JXTable subclass with a static helper that sizes any JTable's columns to fit both their header
 * and their cell contents.
 */
package com.bravaza.jaikoz.guielement.swing;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.JXTable;

/**
 * Table used throughout Jaikoz
 */
public class JaikozTable extends JXTable
{
    public JaikozTable()
    {
        super();
    }

    public JaikozTable(TableModel model)
    {
        super(model);
    }

    /**
     * Set each column's minimum and preferred width to the widest of its header and its cells
     *
     * @param table
     */
    public static void adjustColumnMinimumAndPreferredWidth(JTable table)
    {
        for (int col = 0; col < table.getColumnCount(); col++)
        {
            TableColumn column = table.getColumnModel().getColumn(col);
            TableCellRenderer headerRenderer = column.getHeaderRenderer();
            // A column without its own header renderer falls back to the header's default
            // renderer. A table with no header takes its width from its cells alone, starting at
            // zero.
            if (headerRenderer == null && table.getTableHeader() != null)
            {
                headerRenderer = table.getTableHeader().getDefaultRenderer();
            }
            int width = 0;
            if (headerRenderer != null)
            {
                // Row -1 asks the renderer for a header cell rather than a body cell.
                Component c = headerRenderer.getTableCellRendererComponent(table, column.getHeaderValue(), false, false, -1, col);
                width = c.getPreferredSize().width;
            }
            for (int row = 0; row < table.getRowCount(); row++)
            {
                // prepareRenderer fills the renderer with the real cell value, so its preferred
                // width reflects the content. Intercell spacing is added for body cells only.
                // Every row is visited, so the cost grows with the row count.
                Component c = table.prepareRenderer(table.getCellRenderer(row, col), row, col);
                width = Math.max(width, c.getPreferredSize().width + table.getIntercellSpacing().width);
            }
            column.setMinWidth(width);
            column.setPreferredWidth(width);
        }
    }
}
