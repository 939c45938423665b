/*
 * A read-only table for ID3v2 tag data over a TagDisplayModel that uses a given RowSorter and
 * picks a renderer for each cell by its model column. Status, attached picture, a group of seven
 * text fields and the compilation flag get non-editable instances from their renderer classes.
 * Every other column gets a new plain text renderer.
 */
package com.bravaza.jaikoz.table;

import com.bravaza.jaikoz.cellrenderer.StatusRenderer;
import com.bravaza.jaikoz.cellrenderer.TableCellBooleanRenderer;
import com.bravaza.jaikoz.cellrenderer.TableCellMultiValueImageRenderer;
import com.bravaza.jaikoz.cellrenderer.TableCellMultiValueTextRenderer;
import com.bravaza.jaikoz.cellrenderer.TableCellTextRenderer;
import com.bravaza.jaikoz.data.id3.ID3TagNames;
import com.bravaza.jaikoz.table.tablemodel.TagDisplayModel;

import javax.swing.RowSorter;
import javax.swing.table.TableCellRenderer;

/**
 * Displays ID3v2 tags
 */
public class DisplayId3v2DataTable  extends JaikozMainDataTable
{
    /**
     * This table is used to view but not change files
     *
     * @param model
     */
    public DisplayId3v2DataTable(TagDisplayModel model, int index, RowSorter rowSorter)
    {
        super(model, index);
        // Row order and filtering come from the sorter passed in, not from one built by this
        // table.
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
        // The choice is keyed on the model index, so reordering columns in the view does not
        // change which renderer a column gets.
        int columnId = this.convertColumnIndexToModel(column);
        
        switch (columnId)
        {
            case ID3TagNames.INDEX_STATUS:
                output = StatusRenderer.getInstance();
                break;

            case ID3TagNames.INDEX_ATTACHED_PICTURE:
                output = TableCellMultiValueImageRenderer.getNonEditableInstance();
                break;

            case ID3TagNames.INDEX_GENRE:
            // All seven of these cases fall through to the same multi-value text renderer.
            case ID3TagNames.INDEX_COMMENT:
            case ID3TagNames.INDEX_USER_DEFINED_URL:
            case ID3TagNames.INDEX_UNIQUE_FILE_ID:
            case ID3TagNames.INDEX_USER_DEFINED_INFO:
            case ID3TagNames.INDEX_MOVEMENT:
            case ID3TagNames.INDEX_MOVEMENT_NO:
                output = TableCellMultiValueTextRenderer.getNonEditableInstance();
                break;

            case ID3TagNames.INDEX_IS_COMPILATION:
                output = TableCellBooleanRenderer.getNonEditableInstanceOf();
                break;

            default:
                // A new renderer is created on each call for any column not matched above.
                output = new TableCellTextRenderer();

        }
        return output;
    }
}
