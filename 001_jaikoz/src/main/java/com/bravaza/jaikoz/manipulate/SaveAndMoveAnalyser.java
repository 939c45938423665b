package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.FileBridgeFactory;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.guielement.WarningMessagePopupDisplayer;
import com.bravaza.jaikoz.manipulate.autoformat.RecordByRecordAnalyserProgressDialog;
import com.bravaza.jaikoz.settings.LicenseCheck;
import com.bravaza.jaikoz.settings.Task;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.io.File;
import java.util.List;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

/**
 * Saves each record whose base folder differs from the user's move folder, which moves the file
 * there. Only run from the AutoCorrecter.
 */
public class SaveAndMoveAnalyser extends Analyser
{
    /**
     * Construct the object
     *
     * @param start    reference to the MainInterface class
     * @param tags     records to save and move
     */
    public SaveAndMoveAnalyser(MainWindow start, List<MetadataChangedWrapper> tags)
    {
        this.start = start;
        this.songs = tags;
    }

    /**
     * Check that there is a move to folder set
     *
     *  @return String represent existing folder save library
     */
    String getSaveAndMoveFolderSet()
    {
        // A relative move folder is resolved against the working directory by getAbsolutePath.
        File file = new File(UserProperties.getInst().getMoveFolder());
        String newPath = file.getAbsolutePath();
        if ((!file.exists()) || !file.isDirectory())
        {
            // The warning is shown on the EDT. The null return tells callers to stop.
            SwingUtilities.invokeLater(new WarningMessagePopupDisplayer(InfoMessage.MSG_NO_DEFAULT_SAVE_MOVE_FOLDER.getMsg(), 3));
            return null;
        }
        else
        {
            return newPath;
        }
    }

    /**
     * Run from the AutoCorrecter
     *
     * @return always 0
     */
    public int runFromAutoCorrecter(int taskNo, AutoCorrecter.AutoCorrecterProgressDialog autoDialog,
                                    Task task, Thread t)
    {
        this.start.logger.warning(getClass().getName() + ":Started");

        //Ok we have  a thread and a stop flag in appropriate position so can be mangaed by AutoCorrect dialog
        this.t = t;

        AnalysisStats stats = new AnalysisStats(taskNo);

        //Has location been set
        String newPath = getSaveAndMoveFolderSet();
        // With no valid folder, no record is touched and no progress dialog is set up.
        if (newPath == null)
        {
            return 0;
        }

        MainWindow.userInfoLogger.log(Level.INFO, stats.getFormattedTaskNo() + InfoMessage.MSG_STARTED_SAVE_AND_MOVE_AUTO.getMsg(songs.size(), newPath));

        setupProgressDialog(autoDialog, task);

        // The progress dialog must be set up before this loop runs.
        setFolders(newPath);
        return 0;
    }

    /**
     * Save and move selected
     *
     * @param newPath
     */
    void setFolders(String newPath)
    {
        for (MetadataWrapper tag : songs)
        {
            // Stop is checked before each record, so the current save always completes.
            if (stopTask == true)
            {
                break;
            }
            setMoveFolder((MetadataChangedWrapper)tag, newPath);
        }
    }

    /**
     * Save and move file
     *
     * @param tag
     * @param newPath
     *
     */
    void setMoveFolder(MetadataChangedWrapper tag, String newPath)
    {
        //Entry has been remove from file so ignore this one
        if (tag.isStatusFlagDeleted())
        {
            return;
        }

        //Do we have permission to update this file under the current limitations of the license
        if (LicenseCheck.getLicense().getType() == 1)
        {
            // The test and the count of this file are one step, as a save worker may test at the same time.
            synchronized (LicenseCheck.class)
            {
                MetadataWrapper wrapper = AudioDataModel.getInstance().getMetadataWrapper(tag.getRecNo());
                File origFile = wrapper.getFile();
                // Once the update count is past the maximum, only files that isAllowedUpdatedFile
                // accepts are saved. The others are skipped without a message.
                if (LicenseCheck.getUpdateCount() > LicenseCheck.getMaxCount())
                {
                    if (!LicenseCheck.isAllowedUpdatedFile(origFile))
                    {
                        return;
                    }
                }
                LicenseCheck.updatedFile(origFile);
            }
        }
        else if (LicenseCheck.getLicense().isViewOnlyMode())
        {
            MetadataWrapper wrapper = AudioDataModel.getInstance().getMetadataWrapper(tag.getRecNo());
            File origFile = wrapper.getFile();
            if (!LicenseCheck.isAllowedUpdatedFile(origFile))
            {
                return;
            }
        }

        //Create MetadataChangedWrapper, so that can be saved
        MetadataChangedWrapper editWrapper = new MetadataChangedWrapper(tag);

        //Does file need to be moved
        Cell baseFolderCell = editWrapper.getCell(JaikozFieldName.BASE_FOLDER.ordinal());
        // This is an exact string comparison, so a record already in the folder is skipped without
        // saving.
        if (!newPath.equals(baseFolderCell.getValue()))
        {
            //Move file
            baseFolderCell.setValue(newPath);

            try
            {
                // The file is saved first and only then is the GUI refresh queued. With null
                // modifiedFields and isRenameFile true, ReplaceRecordGUI takes the branch that
                // resets every data field.
                FileBridgeFactory.saveFile(editWrapper, false);
                ReplaceRecordGUI.getExecutorService().execute(new ReplaceRecordGUI(editWrapper, true, null, true));
            }
            catch (Exception e)
            {
                // A failure is logged to the user log only. No refresh is queued and the loop
                // moves on to the next record.
                MainWindow.userInfoLogger.warning("Unable to save and move:" + e.getMessage());
            }
        }
        else
        {
            return;
        }

    }

    /**
     * Does nothing, only run from the AutoCorrecter
     */
    public void run()
    {
    }

    /**
     * Uses a progress dialog with save notes
     */
    protected void setProgressDialog()
    {
        progressDialog = new SaveChangesProgressDialog(this);
    }

    /**
     * Same record-by-record dialog, with the save title.
     */
    static class SaveChangesProgressDialog extends RecordByRecordAnalyserProgressDialog
    {
        public SaveChangesProgressDialog(SaveAndMoveAnalyser analyser)
        {
            super(analyser, TextLabel.PROGRESSMONITOR_SAVEMP3_TITLE.getMsg(), false, TextLabel.PROGRESSMONITOR_RECORDBYRECORD_STARTNOTE.getMsg(), TextLabel.PROGRESSMONITOR_RECORDBYRECORD_NOTE.getMsg(), TextLabel.PROGRESSMONITOR_RECORDBYRECORD_PROGRESSNOTE.getMsg());
        }
    }
}
