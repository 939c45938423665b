/*
 * Chooses a read-only cell renderer for each column of a metadata table that inherits its setup
 * from the main data table. Each view column is mapped back to its model index, and that index is
 * used as a position in the field-name enum. Status, multi-value text, artwork, flag and rating
 * fields get their own renderers. Every other field falls back to plain text.
 */
package com.bravaza.jaikoz.table;

import com.bravaza.jaikoz.cellrenderer.RatingsRenderer;
import com.bravaza.jaikoz.cellrenderer.StatusRenderer;
import com.bravaza.jaikoz.cellrenderer.TableCellBooleanRenderer;
import com.bravaza.jaikoz.cellrenderer.TableCellBooleanZeroOrOneRenderer;
import com.bravaza.jaikoz.cellrenderer.TableCellMultiValueImageRenderer;
import com.bravaza.jaikoz.cellrenderer.TableCellMultiValueTextRenderer;
import com.bravaza.jaikoz.cellrenderer.TableCellTextRenderer;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.table.tablemodel.TagDisplayModel;

import javax.swing.RowSorter;
import javax.swing.table.TableCellRenderer;

/**
 * Displays the meta data in columns spread out from each other
 * <p/>
 * TODO this is a static display, does being a jaikoz datasheet table add anything
 */
public class DisplayMetaDataTable extends JaikozMainDataTable
{
    /**
     * Creates a new instance
     */
    public DisplayMetaDataTable(TagDisplayModel dataModel, int panelIndex, RowSorter rowSorter)
    {
        super(dataModel, panelIndex);
        // The caller's sorter replaces the one set up by the superclass, so the sort order is
        // decided outside this table.
        this.setRowSorter(rowSorter);
    }

    /**
     * We need to set renderer for each column, depending of the fields contents
     */
    @Override
    public TableCellRenderer getCellRenderer(int row, int column)
    {
        // Columns can be dragged to new positions. Without this conversion, a moved column would
        // get the renderer of whatever field sits at its new view position: if model column 3 is
        // shown first, view column 0 maps back to 3.
        int colIndex = convertColumnIndexToModel(column);
        // Model column order must match the enum's declaration order, and a model index past the
        // last constant throws.
        JaikozFieldName jaikozFieldName = JaikozFieldName.values()[colIndex];

        if (jaikozFieldName == JaikozFieldName.STATUS)
        {
            return StatusRenderer.getInstance();
        }
        else if (jaikozFieldName.isMultiScriptVar())
        {
            // This test comes before the specific field checks, so any field flagged this way gets
            // the multi-value text renderer even if a later branch also names it.
            return TableCellMultiValueTextRenderer.getNonEditableInstance();
        }
        else if (jaikozFieldName == JaikozFieldName.ARTWORK)
        {
            return TableCellMultiValueImageRenderer.getNonEditableInstance();
        }
        else if (jaikozFieldName == JaikozFieldName.IS_COMPILATION)
        {
            return TableCellBooleanRenderer.getNonEditableInstanceOf();
        }
        else if (jaikozFieldName == JaikozFieldName.IS_CLASSICAL)
        {
            // The classical, soundtrack, live, greatest-hits and HD flags all share this renderer,
            // while the compilation flag uses a different boolean renderer.
            return TableCellBooleanZeroOrOneRenderer.getNonEditableInstanceOf();
        }
        else if (jaikozFieldName == JaikozFieldName.IS_SOUNDTRACK)
        {
            return TableCellBooleanZeroOrOneRenderer.getNonEditableInstanceOf();
        }
        else if (jaikozFieldName == JaikozFieldName.IS_LIVE)
        {
            return TableCellBooleanZeroOrOneRenderer.getNonEditableInstanceOf();
        }
        else if (jaikozFieldName == JaikozFieldName.IS_GREATEST_HITS)
        {
            return TableCellBooleanZeroOrOneRenderer.getNonEditableInstanceOf();
        }
        else if (jaikozFieldName == JaikozFieldName.IS_HD)
        {
            return TableCellBooleanZeroOrOneRenderer.getNonEditableInstanceOf();
        }
        else if (jaikozFieldName == JaikozFieldName.RATING)
        {
            // Unlike the shared instances above, this returns a new renderer on every call.
            return new RatingsRenderer();
        }
        else
        {
            return new TableCellTextRenderer();
        }
    }
}
