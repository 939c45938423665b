/*
 * A read-only table over a TagDisplayModel that uses a given RowSorter and picks a renderer for
 * each cell by its model column. The status column gets the shared StatusRenderer instance, and
 * every other column gets a new plain text renderer.
 */
package com.bravaza.jaikoz.table;

import com.bravaza.jaikoz.cellrenderer.StatusRenderer;
import com.bravaza.jaikoz.cellrenderer.TableCellTextRenderer;
import com.bravaza.jaikoz.data.id3.ID3TagNames;
import com.bravaza.jaikoz.table.tablemodel.TagDisplayModel;

import javax.swing.RowSorter;
import javax.swing.table.TableCellRenderer;

/**
 * Displays ID3v1 Tags
 */
public class DisplayId3v1DataTable  extends JaikozMainDataTable
{
    /**
     * This table is used to view but not change files
     *
     * @param model
     */
    public DisplayId3v1DataTable(TagDisplayModel model, int index, RowSorter rowSorter)
    {
        super(model, index);
        this.setRowSorter(rowSorter);
    }

    /**
     *
     * @param row
     * @param column
     * @return cell renderer
     */
    @Override
    public TableCellRenderer getCellRenderer(int row, int column)
    {
        TableCellRenderer output;
        // Mapping the view column to the model index keeps the right renderer on each column after
        // the user drags columns into a new order.
        int columnId = this.convertColumnIndexToModel(column);
        
        switch (columnId)
        {
            case ID3TagNames.INDEX_STATUS:
                output = StatusRenderer.getInstance();
                break;

            default:
                // A new renderer is built on every call here, while the status case reuses a
                // single instance.
                output = new TableCellTextRenderer();

        }
        return output;
    }
}
