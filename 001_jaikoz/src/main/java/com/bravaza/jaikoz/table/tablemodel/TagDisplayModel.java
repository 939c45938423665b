package com.bravaza.jaikoz.table.tablemodel;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.datasheet.Datasheets;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

/**
 * This is base class for the tablemodel holding tag data, note not all methods apply to all versions
 * of tags.
 */
public abstract class TagDisplayModel extends AbstractTableModel {

    //Mapping between model row and its position in the view sort order
    protected Map<Integer, Integer> modelToView = new HashMap<Integer, Integer>();

    protected static final String COLUMN_NAME_SYNC = "Sync";

    protected List<AbstractWrapper> tags;

    public static final String IDENT = "$Id: TagDisplayModel.java,v 1.17 2010/02/05 15:27:50 devuser Exp $";

    protected TagDisplayModel(List<AbstractWrapper> tags) {
        // The list is kept by reference, so changes made through it elsewhere show up in this
        // model without any event being fired.
        this.tags = tags;
    }

    public final int getRowCount() {
        return tags.size();
    }

    /**
     * Replace the record at recno with the given wrapper, reverting changes made to it
     *
     * @param recno
     * @param oldtag
     */
    public final void revertRecord(int recno, AbstractWrapper oldtag) {
        // Indexes the list directly, so recno must be in 0..size-1 or an IndexOutOfBoundsException
        // is thrown. No table event is fired here.
        this.tags.set(recno, oldtag);
    }

    /**
     * After tags have been saved, update the stored record from the changed wrapper.
     *
     */
    public final void updateRecord(AbstractWrapper changedWrapper) {
        //Update one in context
        tags.get(changedWrapper.getRecNo()).updateDataFromChangedWrapperAfterSave(changedWrapper);
        //Notify listeners that the row changed
        fireTableRowsUpdated(changedWrapper.getRecNo(), changedWrapper.getRecNo());
    }

    /**
     * Mark record as deleted by clearing its status cell and setting its status flag to deleted
     *
     * @param deleteResult
     */
    public final void markRecordAsDeleted(MetadataChangedWrapper deleteResult) {

        //Update the local table model
        tags.get(deleteResult.getRecNo()).getCell(JaikozFieldName.STATUS.ordinal()).setValue("");
        // The record number of the result is used as a list index, so it must still match the
        // record's position in tags.
        tags.get(deleteResult.getRecNo()).getCell(JaikozFieldName.STATUS.ordinal()).setStatus(Cell.STATUS_PHYSICALLY_DELETED);

        //Update the datasheet
        fireTableCellUpdated(deleteResult.getRecNo(), JaikozFieldName.STATUS.ordinal());
    }

    /**
     * Renumber the records to ensure sequential. This is used when records have been removed from the
     * model
     */
    public void renumberRecords() {
        // Makes each record number equal to its list index. For example, after removing the middle
        // record of three, the remaining two become 0 and 1. Methods that look up tags by record
        // number depend on this.
        for (int i = 0; i < tags.size(); i++) {
            AbstractWrapper tmpWrapper = tags.get(i);
            tmpWrapper.setRecNo(i);
        }
    }


    /**
     * Return the requested record
     *
     * @return the requested record
     */
    public AbstractWrapper getRecord(int index) {
        return tags.get(index);
    }

    /**
     * Return all the records as a List of AbstractWrapper which can be iterated through
     *
     * @return the set of records
     */
    public final List<AbstractWrapper> getAllRecords() {
        // Returns the live list rather than a copy, so edits through it change the model without
        // notifying listeners.
        return tags;
    }


    /**
     * Copy the selected cells to the system clipboard.
     *
     * @param selectedCellRefs
     * @param table
     */
    public abstract void copyFromCell(List<CellLocation> selectedCellRefs, JTable table);

    public abstract void updateModelBecauseCellModifiedInEdit(AbstractWrapper changedTag, Object column, boolean fireEvents);

    /**
     * This method fires an event for the particular datasheet displaying this tablemodel
     *
     * @param ds
     */
    protected void fireAllDataForDatasheet(Datasheet ds) {
        // Hidden datasheets are skipped, so they are not refreshed until another call.
        if (ds.getScrollPane().isVisible()) {
            //Save and restore the selected cells/rows
            List<CellLocation> cells = ds.getTable().getSelectedCellLocations();
            // The selection is captured first because a full data change clears the table
            // selection. The array is read as min at 0 and max at 1.
            int[] rowSelection = ds.getRowHeader().getSelectedMinMaxRowIndexes();

            ds.getRealModel().fireTableDataChanged();
            // Restoring is skipped on an empty table, since there are no rows to reselect.
            if (ds.getTable().getRowCount() > 0) {
                ds.getTable().restoreCellSelection(cells);
                ds.getRowHeader().setRowSelectionInterval(rowSelection[0], rowSelection[1]);
            }
        }
    }

    /**
     * This method fires an event whereby all of the displayed datasheets are updated.
     *
     */
    public final void fireAllDatasheetsTableChanged() {
        // Each sheet checks its own visibility, so calling this for every sheet is harmless when
        // some are hidden.
        fireAllDataForDatasheet(Datasheets.getActiveEditSheet());
        fireAllDataForDatasheet(Datasheets.getActiveViewSheet());
        fireAllDataForDatasheet(Datasheets.getId3v1Sheet());
        fireAllDataForDatasheet(Datasheets.getId3v2Sheet());
        fireAllDataForDatasheet(Datasheets.getId3MergedSheet());
        fireAllDataForDatasheet(Datasheets.getId3EditSheet());
    }

    /**
     * This sets the position of modelIndex row in the sort order when applied to view index
     *
     * @param modelIndex
     * @param viewIndex
     */
    public void setSyncSort(int modelIndex, int viewIndex) {
        // Rows never given a position here have no entry, and the sync column then shows null for
        // them.
        modelToView.put(modelIndex, viewIndex);
    }

    /**
     * Notify all registered TableModelListeners of the event
     *
     * @param event
     */
    public void fireTableChanged(TableModelEvent event) {
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            // The listener list holds pairs of class and listener, hence the step of 2. Listeners
            // are notified in reverse order of registration.
            if (listeners[i] == TableModelListener.class) {
                ((TableModelListener) listeners[i + 1]).tableChanged(event);
            }
        }
    }

    /**
     * Register a listener with this model
     *
     * @param l
     */
    public void addTableModelListener(TableModelListener l) {
        super.addTableModelListener(l);
    }

}
