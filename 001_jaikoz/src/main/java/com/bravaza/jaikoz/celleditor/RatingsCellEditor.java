/*
 * Table cell editor for the rating column. Each edit builds a fresh RatingsEditor that is bound to
 * the model row and the cell. The edited value is not read from that component; it is read back
 * from the metadata edit sheet's model, at the same row and the rating column.
 */
package com.bravaza.jaikoz.celleditor;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.guielement.RatingsEditor;
import com.bravaza.jaikoz.guielement.RatingsVisualization;
import com.bravaza.jaikoz.table.datasheet.Datasheets;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Edits the rating of a row with a RatingsEditor, which writes each rating set with the mouse to
 * the edit model
 */
public class RatingsCellEditor extends AbstractCellEditor implements TableCellEditor
{
    /**
     * Model index, not view index, of the row under edit. It is set on each
     * getTableCellEditorComponent call, and getCellEditorValue reads that same row later.
     */
    private int modelRowIndex;

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
    {
        modelRowIndex = table.convertRowIndexToModel(row);
        RatingsEditor editor = new RatingsEditor();
        editor.addMouseListener(editor);
        editor.addMouseMotionListener(editor);
        editor.setContainerInfo(modelRowIndex, (Cell) value);
        editor.setIcon(RatingsVisualization.getVisualisationForCell((Cell) value));
        return editor;
    }

    public Object getCellEditorValue()
    {
        return Datasheets.getMetadataEditSheet().getRealModel().getValueAt(modelRowIndex, JaikozFieldName.RATING.ordinal());
    }
}
