/*
 * Shared base for the ID3 tag table models, which keeps stored row wrappers in step with edits and
 * copies selected cells to the system clipboard. An edit is applied by looking up the stored
 * wrapper through the changed wrapper's record number, so that number must be a valid index into
 * the tags list. The column's cell status and the record-level status are then copied over, and
 * table events are fired only when asked. Copying collects one cell per selected location, in
 * selection order, and places them on the clipboard as a TableCellTransferable.
 */
package com.bravaza.jaikoz.table.tablemodel.id3;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.ImageCell;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.JaikozFieldNames;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.data.id3.ID3TagNames;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.TableCellTransferable;
import com.bravaza.jaikoz.table.datasheet.id3.ID3;
import com.bravaza.jaikoz.table.tablemodel.TagDisplayModel;

import java.awt.datatransfer.Clipboard;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.JTable;

public abstract class TagDisplayId3Model extends TagDisplayModel implements ID3 {
    TagDisplayId3Model(List<AbstractWrapper> tags) {
        super(tags);
    }

    /**
     * Update the table model data to reflect an edit made to the given column of changedTag
     *
     * @param changedTag
     */
    public void updateModelBecauseCellModifiedInEdit(AbstractWrapper changedTag, Object column, boolean fireEvents) {
        AbstractWrapper tag = tags.get(changedTag.getRecNo());
        int columnIndex = (Integer) column;
        // A null cell in the changed wrapper clears the stored cell instead of copying a status.
        if (changedTag.getCell(columnIndex) == null) {
            tag.setCell(columnIndex, null);
        } else {
            if (tag.getCell(columnIndex) == null) {
                // Create an empty cell of the column's type so that the status has a cell to land
                // on.
                tag.setCell(columnIndex, ID3TagNames.getCellOfType(columnIndex));
            }
            tag.getCell(columnIndex).setStatus(changedTag.getCell(columnIndex).getStatus());

            // The record status comes from the changed wrapper's status column and is applied to
            // the whole stored wrapper.
            Cell.setStatus(tag, changedTag.getCell(ID3TagNames.INDEX_STATUS).getStatus());
        }

        if (fireEvents) {
            // The status column is refreshed as well, since the record status may have changed
            // above.
            fireTableCellUpdated(tag.getRecNo(), ID3TagNames.INDEX_STATUS);
            fireTableCellUpdated(tag.getRecNo(), columnIndex);
        }
    }

    protected void updateData(MetadataChangedWrapper changedTag, AbstractWrapper tag, JaikozFieldName metadataField, JaikozFieldNames.NativeFieldMap nativeFieldMap, int metadataColumnIndex) {
        // Only a mapping with no field key copies the metadata column's status onto its native
        // column; the record status is copied in every case.
        if (nativeFieldMap.getFieldKey() == null) {
            tag.getCell(nativeFieldMap.getColumnId()).setStatus(changedTag.getCell(metadataColumnIndex).getStatus());
        }
        Cell.setStatus(tag, changedTag.getCell(JaikozFieldName.STATUS.ordinal()).getStatus());
    }


    /**
     * Copy selected cells from metadata database to system clipboard
     */
    public final void copyFromCell(java.util.List<CellLocation> selectedCellRefs, JTable table) {
        List<Cell> selectedCells = new ArrayList<Cell>();
        // An empty selection returns early and leaves the clipboard untouched.
        if (selectedCellRefs.size() == 0) {
            return;
        }
        for (CellLocation cellLoc : selectedCellRefs) {
            AbstractWrapper tag = tags.get(cellLoc.getRow());
            Cell cell = tag.getCell(cellLoc.getCol());
            if (cell instanceof ImageCell) {
                try {
                    selectedCells.add(cell);
                } catch (Exception e) {
                    MainWindow.logger.log(Level.WARNING, "Unable to copy images, is original file missing:" + e.getMessage(), e);
                }
            } else {
                // A missing cell becomes an empty cell of the column's type, so every selected
                // location adds one entry.
                if (cell == null) {
                    cell = ID3TagNames.getCellOfType(cellLoc.getCol());
                }
                selectedCells.add(cell);
            }
        }
        Clipboard c = table.getToolkit().getSystemClipboard();

        TableCellTransferable tct = new TableCellTransferable(selectedCells);
        // The transferable also serves as the clipboard owner.
        c.setContents(tct, tct);

    }
}
