/*
 * Sets the base-folder column of every chosen, non-deleted record to one absolute path through the
 * metadata edit sheet model. It then refreshes all datasheets on the Swing event thread and logs
 * how many records changed. run collects the rows, calls updateData and then calls finishData,
 * which reports successfulIds.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.manipulate.autoformat.RecordByRecordAnalyserProgressDialog;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.table.tablemodel.TagChangeModel;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Set the base folder for all selected records
 */
public final class SetBaseFolderAnalyser extends Analyser
{
    private String newPath;

    /**
     * Creates an analyser that sets the base folder to newFolder
     */
    public SetBaseFolderAnalyser(MainWindow start, boolean isSelectedRecords, boolean isUseRowSelection, File newFolder)
    {
        logger = Logger.getLogger("com.bravaza.jaikoz.manipulate.SetBaseFolderAnalyser");
        this.start = start;
        this.isSelectedRecords=isSelectedRecords;
        this.isUseRowSelection=isUseRowSelection;
        // The path is stored in absolute form so that updateData compares and writes full paths; a
        // relative folder is resolved against the current working directory.
        this.newPath=newFolder.getAbsolutePath();
    }


    @Override
    public void run()
    {
        //Audio list
        if(songs==null)
        {
            // Rows are fetched only when none were supplied, and the progress maximum is set only
            // in that case.
            songs = getRows(isSelectedRecords);
            progressDialog.setMaximum(songs.size());
        }
        start.userInfoLogger.log(Level.INFO,InfoMessage.MSG_START_CHANGE_BASE_FOLDER.getMsg(songs.size()));
        updateData();
        finishData();
    }

    final void updateData()
    {
        logger.entering(getClass().getName(), "updateData");
        // One step of progress is taken before the loop, then one for each non-deleted record.
        progressDialog.incProgress();

        for(MetadataWrapper tag :songs)
        {
            if(stopTask)
            {
                break;
            }
            if(tag.isStatusFlagDeleted())
            {
                // Deleted records skip the progress step below as well as the change.
                continue;
            }

            Cell baseFolderCell = tag.getCell(JaikozFieldName.BASE_FOLDER.ordinal());
            // A record whose base folder already equals the new path gets a progress step but no
            // change; with 10 records, 3 of them already at the path, successfulIds ends at 7.
            if(!newPath.equals(baseFolderCell.getValue()))
            {
                // The change is made on a copy, so the record's existing cell is not edited
                // directly; the copy is passed to the model's setValueAt.
                Cell newBaseFolderCell= (Cell)baseFolderCell.clone();
                newBaseFolderCell.setValue(newPath);
                Datasheets.getMetadataEditSheet().getRealModel().setValueAt(newBaseFolderCell,tag.getRecNo(),JaikozFieldName.BASE_FOLDER.ordinal(),false,true);


                successfulIds++;
            }
            progressDialog.incProgress();
        }

        //Update gui on EDT
        RunAndWaitForGUIUpdate.updateGUI(new Runnable()
        {
            public void run()
            {
                ((TagChangeModel)Datasheets.getActiveEditSheet().getRealModel()).fireAllDatasheetsTableChanged();
            }
        });
    }

    void finishData()
    {
        // Reports only records whose base folder actually changed.
        start.userInfoLogger.log(Level.INFO,InfoMessage.MSG_COMPLETED_CHANGE_BASE_FOLDER.getMsg(successfulIds));
    }

    /**
     * Set ProgressDialog
     */
    protected void setProgressDialog()
    {
        progressDialog = new SetBaseFolderProgressDialog(this);
    }


    static class SetBaseFolderProgressDialog extends RecordByRecordAnalyserProgressDialog
    {
        /**
           * Creates a ProgressDialog
           * @param analyser
           */
           public SetBaseFolderProgressDialog(SetBaseFolderAnalyser analyser)
           {
               super(analyser, TextLabel.PROGRESSMONITOR_CHANGE_BASEFOLDER_TITLE.getMsg(), false
                       , TextLabel.PROGRESSMONITOR_RECORDBYRECORD_STARTNOTE.getMsg()
                       , TextLabel.PROGRESSMONITOR_RECORDBYRECORD_NOTE.getMsg()
                       , TextLabel.PROGRESSMONITOR_RECORDBYRECORD_PROGRESSNOTE.getMsg());
           }
    }
}
