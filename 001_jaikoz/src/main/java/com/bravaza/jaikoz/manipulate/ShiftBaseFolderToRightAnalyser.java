/*
 * Moves the last folder of each chosen record's base folder to the front of its sub folder. It
 * does this once for the values to be written, taken from the record, and once for the values read
 * from the file, looked up by record number in AudioDataModel. Both shifted pairs then go to the
 * inherited updateTagData. After the loop the datasheets are refreshed on the Swing event thread,
 * and finishData logs the record count.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.AudioDataModel;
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
 * Shift base folder to the right, moving its last folder to the start of the sub folder
 * <p/>
 * eg When ;
 * <p/>
 * Base Folder : c:\MusicLibrary\Artist1
 * Sub Folder : Abc
 * <p/>
 * Becomes ;
 * Base : c:\MusicLibrary and
 * Sub Folder Artist1\Abc
 */

public final class ShiftBaseFolderToRightAnalyser extends AbstractShiftBaseAndSubFolderAnalyser
{
    /**
     * Creates an analyser
     */
    public ShiftBaseFolderToRightAnalyser(MainWindow start, boolean isSelectedRecords, boolean isUseRowSelection)
    {
        logger = Logger.getLogger("com.bravaza.jaikoz.manipulate.ShiftBaseFolderToRightAnalyser");
        this.start = start;
        this.isSelectedRecords = isSelectedRecords;
        this.isUseRowSelection = isUseRowSelection;

    }

    /**
     * Run the analysers
     */
    @Override
    public void run()
    {
        start.logger.warning(getClass().getName() + ":Started");

        //Audio list
        if (songs == null)
        {
            // Rows are fetched only if no list was supplied, which is also the only place the
            // progress maximum is set.
            songs = getRows(isSelectedRecords);
            progressDialog.setMaximum(songs.size());
        }
        start.userInfoLogger.log(Level.INFO, InfoMessage.MSG_RUN_CORRECT_BASETOSUBFOLDER.getMsg(songs.size()));
        updateData();
        finishData();
        start.logger.warning(getClass().getName() + ":Ended");
    }

    final void updateData()
    {
        logger.entering(getClass().getName(), "updateData");
        // One step of progress is taken before the loop, then one per record.
        progressDialog.incProgress();

        for (MetadataWrapper tag : songs)
        {
            if(stopTask)
            {
                break;
            }

            //Folders of the values to be written
            String writeBaseFolderName = tag.getCell(JaikozFieldName.BASE_FOLDER.ordinal()).getValue();
            String writeSubFolderName = tag.getCell(JaikozFieldName.SUB_FOLDER.ordinal()).getValue();
            File writeBaseFolder = new File(writeBaseFolderName);

            //Folders of the values as read from the file
            MetadataWrapper viewTag = AudioDataModel.getInstance().getMetadataWrapper(tag.getRecNo());
            String readBaseFolderName = viewTag.getCell(JaikozFieldName.BASE_FOLDER.ordinal()).getValue();
            String readSubFolderName = viewTag.getCell(JaikozFieldName.SUB_FOLDER.ordinal()).getValue();
            File readBaseFolder = new File(readBaseFolderName);

            // A base folder with no parent, such as a bare name like "Music" or a filesystem root,
            // is left as it is, and its sub folder is unchanged.
            if (writeBaseFolder.getParentFile() != null)
            {
                if (writeSubFolderName.length() > 0)
                {
                    // For base "c:\MusicLibrary\Artist1" and sub "Abc" this gives sub
                    // "Artist1\Abc" and base "c:\MusicLibrary", using the platform separator.
                    writeSubFolderName = writeBaseFolder.getName() + System.getProperty("file.separator") + writeSubFolderName;
                    writeBaseFolder = writeBaseFolder.getParentFile();
                }
                else
                {
                    // With an empty sub folder the base folder's last name becomes the whole sub
                    // folder, avoiding a trailing separator.
                    writeSubFolderName = writeBaseFolder.getName();
                    writeBaseFolder = writeBaseFolder.getParentFile();
                }
            }

            // The read pair is shifted on its own with the same rule, so one pair can move while
            // the other stays put.
            if (readBaseFolder.getParentFile() != null)
            {
                if (readSubFolderName.length() > 0)
                {
                    readSubFolderName = readBaseFolder.getName() + System.getProperty("file.separator") + readSubFolderName;
                    readBaseFolder = readBaseFolder.getParentFile();
                }
                else
                {
                    readSubFolderName = readBaseFolder.getName();
                    readBaseFolder = readBaseFolder.getParentFile();
                }
            }
            // Both the read pair and the write pair are handed to updateTagData, read pair first.
            updateTagData(tag, readBaseFolder.getPath(), readSubFolderName, writeBaseFolder.getPath(), writeSubFolderName);

            progressDialog.incProgress();
            // Each record reached is counted as a success, even when neither pair could be
            // shifted.
            successfulIds++;
            
        }

        //Update gui on EDT
        RunAndWaitForGUIUpdate.updateGUI(new Runnable()
        {
            public void run()
            {
                ((TagChangeModel) Datasheets.getActiveEditSheet().getRealModel()).fireAllDatasheetsTableChanged();
            }
        });
    }

    void finishData()
    {
        // The count logged includes records left unshifted because their base folder had no
        // parent.
        start.userInfoLogger.log(Level.INFO, InfoMessage.MSG_COMPLETED_CORRECT_BASETOSUBFOLDER.getMsg(successfulIds));
    }


    /**
     * Set ProgressDialog
     */
    protected void setProgressDialog()
    {
        // The dialog is built around this analyser.
        progressDialog = new ShiftBaseFolderRightProgressDialog(this);
    }


    static class ShiftBaseFolderRightProgressDialog extends RecordByRecordAnalyserProgressDialog
    {
        /**
         * Creates a ProgressDialog
         * @param analyser
         */
         public ShiftBaseFolderRightProgressDialog(ShiftBaseFolderToRightAnalyser analyser)
         {
             // Uses the base-folder correction title and the shared record-by-record notes.
             super(analyser, TextLabel.PROGRESSMONITOR_BASEFOLDER_CORRECT_TITLE.getMsg(), false
                     , TextLabel.PROGRESSMONITOR_RECORDBYRECORD_STARTNOTE.getMsg()
                     , TextLabel.PROGRESSMONITOR_RECORDBYRECORD_NOTE.getMsg()
                     , TextLabel.PROGRESSMONITOR_RECORDBYRECORD_PROGRESSNOTE.getMsg());
         }
    }


}
