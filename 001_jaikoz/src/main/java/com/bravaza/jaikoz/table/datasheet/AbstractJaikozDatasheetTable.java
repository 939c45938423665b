/*
 * Maps the table's selection and row order between view indexes, which follow sorting and column
 * moves, and model indexes, which address the data. The selection getters read the live row and
 * column selection and convert each view index with convertRowIndexToModel or
 * convertColumnIndexToModel. The record getters then cast the model to TagDisplayModel to fetch
 * each record, so they need a model of that type. restoreCellSelection works the other way,
 * mapping stored model locations back to view indexes, so a selection captured before a re-sort
 * can be selected again afterwards.
 */
package com.bravaza.jaikoz.table.datasheet;

import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.guielement.swing.JaikozTable;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.tablemodel.TagDisplayModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.table.TableModel;

public class AbstractJaikozDatasheetTable extends JaikozTable {

    public AbstractJaikozDatasheetTable(TableModel model) {
        super(model);
    }

    /**
     * Get cell locations, considers sorting.
     *
     * @return
     */
    public final List<CellLocation> getSelectedCellLocations() {
        List<CellLocation> selectedCells = new ArrayList<CellLocation>();
        int rows[] = getSelectedRows();
        for (int row : rows) {
            // Every selected row is paired with every selected column, so the result is their
            // cross product: rows {1,3} and columns {0,2} give four locations. The result is empty
            // if either set is empty.
            int cols[] = getSelectedColumns();
            for (int col : cols) {
                selectedCells.add(new CellLocation(convertRowIndexToModel(row), convertColumnIndexToModel(col)));
            }
        }
        return selectedCells;
    }

    /**
     * Get Records for rows, takes into account Sorting
     *
     * @return
     */
    public final List<AbstractWrapper> getSelectedRecords() {
        int viewRowIndexes[] = getSelectedRows();
        List<AbstractWrapper> selectedRows = new ArrayList<AbstractWrapper>();
        for (int viewRowIndex : viewRowIndexes) {
            int modelRowIndex = convertRowIndexToModel(viewRowIndex);
            // The cast throws ClassCastException if the model is not a TagDisplayModel.
            selectedRows.add(((TagDisplayModel) getModel()).getRecord(modelRowIndex));
        }
        return selectedRows;
    }

    /**
     * Get All records (so not just those selected) taking into account sorting
     *
     * @return
     */
    public final List<AbstractWrapper> getAllVisibleRecordsInSortedOrder() {
        List<AbstractWrapper> selectedRows = new ArrayList<AbstractWrapper>();
        // getRowCount is the view row count, so the list follows display order and leaves out any
        // rows the sorter excludes.
        for (int i = 0; i < getRowCount(); i++) {
            int modelRowIndex = convertRowIndexToModel(i);
            selectedRows.add(((TagDisplayModel) getModel()).getRecord(modelRowIndex));
        }
        return selectedRows;
    }

    /**
     * Get All the model row indexes, even if no rows are selected
     *
     * @return selected rows
     */
    public final List<Integer> getAllRecordsModelRowIndexes() {
        // The capacity is the view row count, which is the exact number of entries added.
        List<Integer> selectedRows = new ArrayList<Integer>(getRowCount());
        for (int i = 0; i < getRowCount(); i++) {
            int modelRowIndex = convertRowIndexToModel(i);
            selectedRows.add(modelRowIndex);
        }
        return selectedRows;
    }

    /**
     * Test if any rows are selected
     *
     * @return
     */
    public boolean isSelectedRows() {
        int viewRowIndexes[] = getSelectedRows();
        // Only the row selection is checked; a table with columns selected but no rows returns
        // false.
        return viewRowIndexes.length > 0;

    }

    /**
     * Get indexes of rows that are selected, takes into account sorting
     *
     * @return selected rows
     */
    public List<Integer> getSelectedRecordsModelRowIndexes() {
        int viewRowIndexes[] = getSelectedRows();
        List<Integer> selectedRows = new ArrayList<Integer>(viewRowIndexes.length);
        for (int viewRowIndex : viewRowIndexes) {
            int modelRowIndex = convertRowIndexToModel(viewRowIndex);
            selectedRows.add(modelRowIndex);
        }
        return selectedRows;
    }

    /**
     * Get indexes of cols that are selected, takes into account sorting
     *
     * @return selected cols
     */
    public final List<Integer> getSelectedRecordsModelColIndexes() {
        int viewColIndexes[] = getSelectedColumns();
        List<Integer> selectedCols = new ArrayList<Integer>(viewColIndexes.length);
        for (int viewColIndex : viewColIndexes) {
            int modelColIndex = convertColumnIndexToModel(viewColIndex);
            selectedCols.add(modelColIndex);
        }
        return selectedCols;
    }

    /**
     * Reselect
     *
     * @param selectedCellLocations
     */
    public final void restoreCellSelection(List<CellLocation> selectedCellLocations) {
        List<Integer> selectedCols = new ArrayList<Integer>();
        List<Integer> selectedRows = new ArrayList<Integer>();
        for (CellLocation cellLoc : selectedCellLocations) {
            selectedCols.add(this.convertColumnIndexToView(cellLoc.getCol()));
            selectedRows.add(this.convertRowIndexToView(cellLoc.getRow()));
        }
        // Sorting is needed because only the first and last entries of each list are used below.
        Collections.sort(selectedCols);
        Collections.sort(selectedRows);

        // The restored selection is one rectangle from the smallest to the largest index on each
        // axis. For example, locations (2,1) and (5,4) select rows 2 to 5 and columns 1 to 4,
        // which also takes in cells that were not stored. The intervals are added to any existing
        // selection rather than replacing it.
        if (!selectedCols.isEmpty() && !selectedRows.isEmpty()) {
            this.getColumnModel().getSelectionModel().addSelectionInterval(
                    selectedCols.get(0),
                    selectedCols.get(selectedCols.size() - 1)
            );

            this.getSelectionModel().addSelectionInterval(
                    selectedRows.get(0),
                    selectedRows.get(selectedRows.size() - 1)
            );
        }
    }
}
