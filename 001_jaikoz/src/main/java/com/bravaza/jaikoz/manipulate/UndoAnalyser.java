/*
 * Undoes edits to the cells selected in the active edit sheet by copying each cell's value from
 * the metadata sheet back into the metadata edit sheet, then refreshing the sheets and logging how
 * many cells were restored. run calls updateData directly, and progress advances one step per
 * cell.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.manipulate.autoformat.RecordByRecordAnalyserProgressDialog;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.InfoMessage;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Undo changes to the selected cells by restoring the original metadata values
 */
public final class UndoAnalyser extends Analyser
{
    public static final String IDENT = "$Id: UndoAnalyser.java,v 1.9 2009/01/05 14:05:14 devuser Exp $";

    /**
     * All data is saved to edit sheet
     *
     * @param start
     * @param isSelectedRecords
     */
    public UndoAnalyser(MainWindow start, boolean isSelectedRecords)
    {
        this.start = start;
        this.isSelectedRecords = isSelectedRecords;
        this.logger = Logger.getLogger("com.bravaza.UndoAnalyser");
    }

    public void run()
    {
        updateData();
    }

    protected void setProgressDialog()
    {
        progressDialog = new RecordByRecordAnalyserProgressDialog(this);
    }

    final void updateData()
    {
        logger.entering(getClass().getName(), "updateData");
        int count = 0;
        // The selection is read from the active edit sheet, but its row and column are used
        // unchanged on the metadata and metadata edit sheets, so all three are addressed with the
        // same coordinates.
        List<CellLocation> cellLocations = Datasheets.getActiveEditSheet().getTable().getSelectedCellLocations();
        progressDialog.setMaximum(cellLocations.size());

        for (CellLocation cellLocation : cellLocations)
        {
            Cell id3Cell = (Cell) Datasheets.getMetadataSheet().getRealModel().getValueAt(cellLocation.getRow(), cellLocation.getCol());
            // A clone is written rather than the metadata sheet's own cell object, so the two
            // sheets do not share one instance.
            Cell clonedCell = (Cell) id3Cell.clone();
            Datasheets.getMetadataEditSheet().getRealModel().setValueAt(clonedCell, cellLocation.getRow(), cellLocation.getCol(),false);
            count++;
            progressDialog.incProgress();
            // The stop flag is checked after the cell is written and counted, so a stopped run
            // still restores the current cell and the log reports it.
            if (stopTask)
            {
                break;
            }
        }

        //Update all tables
        RunAndWaitForGUIUpdate.updateGUI(new Runnable()
        {
            public void run()
            {
                Datasheets.getMetadataSheet().getRealModel().fireTableDataChanged();
                Datasheets.getMetadataEditSheet().getRealModel().fireTableDataChanged();
                Datasheets.getId3EditSheet().getRealModel().fireTableDataChanged();
                Datasheets.getId3MergedSheet().getRealModel().fireTableDataChanged();
                Datasheets.getId3v1Sheet().getRealModel().fireTableDataChanged();
                Datasheets.getId3v2Sheet().getRealModel().fireTableDataChanged();
            }
        });


        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_UNDO.getMsg(count));

        logger.exiting(getClass().getName(), "updateData");
    }


}
