/*
 * Moves the first folder of each chosen record's sub folder onto the end of its base folder. The
 * shift is worked out twice: once on the values in the record being edited (write) and once on the
 * record with the same number in the shared AudioDataModel (read). Both pairs are then passed to
 * updateTagData. run loads the rows if none were given, sizes the progress dialog, runs updateData
 * and logs how many records were done. run calls setMaximum on progressDialog, so
 * setProgressDialog must have created the dialog before run.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.manipulate.autoformat.RecordByRecordAnalyserProgressDialog;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.tablemodel.TagChangeModel;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Shift the first folder of the Sub folder value to the left into the base folder
 */
public final class ShiftSubFolderToLeftAnalyser extends AbstractShiftBaseAndSubFolderAnalyser
{

    /**
     * @param start
     * @param isSelectedRecords
     * @param isActivatedFromRowHeader
     */
    public ShiftSubFolderToLeftAnalyser(MainWindow start, boolean isSelectedRecords, boolean isActivatedFromRowHeader)
    {
        logger = Logger.getLogger("com.bravaza.jaikoz.manipulate.ShiftSubFolderToLeftAnalyser");
        this.start = start;
        this.isSelectedRecords = isSelectedRecords;
    }

    @Override
    public void run()
    {
        start.logger.warning(getClass().getName() + ":Started");
        // Rows are only fetched when songs is still null, so a list set beforehand is kept, and in
        // that case the dialog maximum is not set here.
        if (songs == null)
        {
            songs = getRows(isSelectedRecords);
            progressDialog.setMaximum(songs.size());
        }
        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_RUN_CORRECT_SUBTOBASEFOLDER.getMsg(songs.size()));
        updateData();
        finishData();
        start.logger.warning(getClass().getName() + ":Ended");
    }

    /**
     * Update data
     */
    final void updateData()
    {
        logger.entering(getClass().getName(), "updateData");
        for (MetadataWrapper tag : songs)
        {
            // The stop flag is checked before each record; remaining records are skipped, but the
            // datasheet refresh below still runs and successfulIds counts only the records already
            // handled.
            if (stopTask)
            {
                break;
            }

            String writeBaseFolderName = tag.getCell(JaikozFieldName.BASE_FOLDER.ordinal()).getValue();
            String writeSubFolderName = tag.getCell(JaikozFieldName.SUB_FOLDER.ordinal()).getValue();

            // The read copy comes from the shared model by record number, and gets the same shift
            // as the edited copy so both views stay in step.
            MetadataWrapper readTag = AudioDataModel.getInstance().getMetadataWrapper(tag.getRecNo());
            String readBaseFolderName = readTag.getCell(JaikozFieldName.BASE_FOLDER.ordinal()).getValue();
            String readSubFolderName = readTag.getCell(JaikozFieldName.SUB_FOLDER.ordinal()).getValue();


            //First folder of the sub folder is appended to the base folder
            if (writeSubFolderName.length() > 0)
            {
                // With a separator, only the first segment moves. For example, with "/" as
                // separator, base "/music" and sub "Rock/Album" become base "/music/Rock" and sub
                // "Album".
                if (writeSubFolderName.indexOf(System.getProperty("file.separator")) > -1)
                {
                    // The endsWith check stops a doubled separator: base "/music/" with the same
                    // sub gives "/music/Rock", not "/music//Rock".
                    if (writeBaseFolderName.endsWith(System.getProperty("file.separator")))
                    {
                        writeBaseFolderName = writeBaseFolderName + writeSubFolderName.substring(0, writeSubFolderName.indexOf(System.getProperty("file.separator")));
                    }
                    else
                    {
                        writeBaseFolderName = writeBaseFolderName + System.getProperty("file.separator") + writeSubFolderName.substring(0, writeSubFolderName.indexOf(System.getProperty("file.separator")));
                    }
                    // The rest after the first separator stays as the new sub folder; a sub of
                    // "Rock/" would leave an empty sub folder.
                    writeSubFolderName = writeSubFolderName.substring(writeSubFolderName.indexOf(System.getProperty("file.separator")) + 1);
                }
                //Will Move Subfolder to Base
                else
                {
                    // With no separator, the whole sub folder moves. Base "/music" and sub "Rock"
                    // give base "/music/Rock" and an empty sub folder. An empty sub folder leaves
                    // both values unchanged.
                    if (writeBaseFolderName.endsWith(System.getProperty("file.separator")))
                    {
                        writeBaseFolderName = writeBaseFolderName + writeSubFolderName;
                    }
                    else
                    {
                        writeBaseFolderName = writeBaseFolderName + System.getProperty("file.separator") + writeSubFolderName;
                    }
                    writeSubFolderName = "";
                }
            }

            // The same rules are applied to the read values from the model.
            if (readSubFolderName.length() > 0)
            {
                if (readSubFolderName.indexOf(System.getProperty("file.separator")) > -1)
                {
                    if (readBaseFolderName.endsWith(System.getProperty("file.separator")))
                    {
                        readBaseFolderName = readBaseFolderName + readSubFolderName.substring(0, readSubFolderName.indexOf(System.getProperty("file.separator")));
                    }
                    else
                    {
                        readBaseFolderName = readBaseFolderName + System.getProperty("file.separator") + readSubFolderName.substring(0, readSubFolderName.indexOf(System.getProperty("file.separator")));
                    }
                    readSubFolderName = readSubFolderName.substring(readSubFolderName.indexOf(System.getProperty("file.separator")) + 1);
                }
                //Will Move Subfolder to Base
                else
                {
                    if (readBaseFolderName.endsWith(System.getProperty("file.separator")))
                    {
                        readBaseFolderName = readBaseFolderName + readSubFolderName;
                    }
                    else
                    {
                        readBaseFolderName = readBaseFolderName + System.getProperty("file.separator") + readSubFolderName;
                    }
                    readSubFolderName = "";
                }
            }

            // Called for every record reached, even when the sub folder was empty and nothing
            // changed.
            updateTagData(tag, readBaseFolderName, readSubFolderName, writeBaseFolderName, writeSubFolderName);
            progressDialog.incProgress();
            successfulIds++;
        }


        // After the loop, a single table-changed notice goes to all datasheets through
        // RunAndWaitForGUIUpdate, rather than one notice per record.
        RunAndWaitForGUIUpdate.updateGUI(new Runnable()
        {
            public void run()
            {
                ((TagChangeModel) Datasheet.getActiveEditSheet().getRealModel()).fireAllDatasheetsTableChanged();
            }
        });
    }

    void finishData()
    {
        // Reports the count from updateData, which is lower than the row count if the task was
        // stopped.
        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_COMPLETED_CORRECT_SUBTOBASEFOLDER.getMsg(successfulIds));
    }

    /**
     * Progress dialog that shows one step per record, using the sub folder title and the
     * record-by-record notes.
     */
    static class ShiftSubFolderLeftProgressDialog extends RecordByRecordAnalyserProgressDialog
    {
        public ShiftSubFolderLeftProgressDialog(ShiftSubFolderToLeftAnalyser analyser)
        {
            super(analyser, TextLabel.PROGRESSMONITOR_SUBFOLDER_CORRECT_TITLE.getMsg(), false,
                    TextLabel.PROGRESSMONITOR_RECORDBYRECORD_STARTNOTE.getMsg(),
                    TextLabel.PROGRESSMONITOR_RECORDBYRECORD_NOTE.getMsg(),
                    TextLabel.PROGRESSMONITOR_RECORDBYRECORD_PROGRESSNOTE.getMsg());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void setProgressDialog()
    {
        // Installs the dialog that run and updateData use through progressDialog.
        this.progressDialog = new ShiftSubFolderLeftProgressDialog(this);
    }
}
