package com.bravaza.jaikoz.table.tablemodel;

import com.bravaza.jaikoz.cellrenderer.StatusRenderer;
import com.bravaza.jaikoz.cellrenderer.TableCellTextRenderer;
import com.bravaza.jaikoz.table.JaikozMainDataTable;

import javax.swing.table.TableCellRenderer;

/**
 * Table used for displaying the audio data spreadsheet, built on JaikozMainDataTable
 * <p/>
 * It is useful to sub-class the created table here because it uses the TagDisplayModel
 */
public class DisplayAudioDataTable extends JaikozMainDataTable
{
    public DisplayAudioDataTable(TagDisplayModel dm, int selectionmode)
    {
        super(dm, selectionmode);
    }

    /**
     * Create renderers, the status column uses the status renderer, other columns use the text renderer
     *
     * @param vColIndex
     * @return TableCellRenderer
     */
    @Override
    public TableCellRenderer getCellRenderer(int row, int vColIndex)
    {
        // The switch works on the model index, so a column the user has dragged elsewhere still
        // gets the renderer for its model position.
        int convColIndex = convertColumnIndexToModel(vColIndex);// Find the posn the col is actually in
        switch (convColIndex)
        {
            case 0:
                return new TableCellTextRenderer();
            // Model column 1 shares a single StatusRenderer instance. Every other column gets a
            // new text renderer on each call.
            case 1:
                return (StatusRenderer.getInstance());
            default:
            {
                return (new TableCellTextRenderer());
            }
        }
    }
}
