/*
 * Declares the editing operations a table model must offer on top of Swing's TableModel. They are
 * bulk edits driven either by selected cell locations or by lists of column ids, and cover
 * pasting, swapping and joining columns, folder-based naming, deleting, renumbering, whitespace
 * and case cleanup, and undo/redo. TagChangeModelHelper writes each cell of a batch through the
 * four-argument setValueAt with events off, then calls fireAllDatasheetsTableChanged once, so
 * implementations need to support that pairing.
 */
package com.bravaza.jaikoz.table.tablemodel;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.table.CellLocation;

import java.io.File;
import java.util.List;

import javax.swing.table.TableModel;

public interface TagChangeModel
        extends TableModel {
    public void setValueAtInternal(Object value, int row, int col);

    /**
     * With fireEvents false a caller can change many cells without per-cell notifications and
     * refresh once afterwards; UpdateTables in TagChangeModelHelper passes false for every write.
     */
    public void setValueAt(Object record, int row, int col, boolean fireEvents);

    /**
     * Called once at the end of each batch in TagChangeModelHelper to refresh the datasheets after
     * the silent writes.
     */
    public void fireAllDatasheetsTableChanged();

    public Cell checkCellToPasteTo(Cell cell, CellLocation cellLocation);

    public void pasteIntoCells(List<CellLocation> selectedCellLocations);

    public void pasteMultiRowValueIntoCells(List<CellLocation> selectedCellLocations);

    public void pasteToFront(List<CellLocation> selectedCellLocations);

    public void pasteToEnd(List<CellLocation> selectedCellLocations);

    public void swapCells(List<Integer> firstSelectedFieldIds, List<Integer> swappableMetadataFields);

    public void prependToLeft(List<Integer> leftColumns, List<Integer> rightColumns);

    public void prependToRight(List<Integer> leftColumns, List<Integer> rightColumns);

    public void appendToLeft(List<Integer> leftColumns, List<Integer> rightColumns);

    public void appendToRight(List<Integer> leftColumns, List<Integer> rightColumns);

    public void setFolderNamesToFolder(List<Integer> columnIds, File folder, boolean useFullTree);

    public void deleteCells(List<CellLocation> selectedCellLocations);

    public void trackRenumber(List<CellLocation> selectedCellLocations);

    public void removeWhitespace(List<CellLocation> selectedCellLocations);

    public void removeWidespace(List<CellLocation> selectedCellLocations);

    public void toTitleCase(List<CellLocation> selectedCellLocations);

    public void toTitleIgnoreFileTypeCase(List<CellLocation> selectedCellLocations);

    public void toCapitalizeCase(List<CellLocation> selectedCellLocations);

    public void toSentenceCase(List<CellLocation> selectedCellLocations);

    public void toUppercase(List<CellLocation> selectedCellLocations);

    public void toLowercase(List<CellLocation> selectedCellLocations);

    public void undo(List<CellLocation> selectedCellLocations);

    public void redo(List<CellLocation> selectedCellLocations);
}
