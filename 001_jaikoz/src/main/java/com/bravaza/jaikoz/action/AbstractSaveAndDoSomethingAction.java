/*
 * Saves the edited tag values of the rows an action applies to, either in place or by copying or
 * moving the files into a folder the user picks. startSave may first ask for confirmation, then
 * calls doSave. doSave commits any open cell edit and collects the rows, keeping only matched ones
 * when asked. For copy or move it also gets and checks the target folder. An in-place save runs a
 * TagSaver on its own thread while a two-second Swing Timer drives TimerListener, which updates
 * the ProgressMonitor and stops once the thread ends. Copy or move sets new folder names, renames
 * clashing files, then passes the rows to CloseFiles.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.JaikozThreadGroup;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.TagSaver;
import com.bravaza.jaikoz.celldata.FileNameCell;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.detail.Detail;
import com.bravaza.jaikoz.guielement.DisableCursor;
import com.bravaza.jaikoz.guielement.EnableCursor;
import com.bravaza.jaikoz.guielement.ErrorMessagePopupDisplayer;
import com.bravaza.jaikoz.guielement.FolderSelector;
import com.bravaza.jaikoz.guielement.SizeConstrainedDialog;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzValidation;
import com.bravaza.jaikoz.osx.FolderDialog;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.table.tablemodel.TagChangeModel;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.JFileChooser;
import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;

/**
 * Subclasses call startSave with the copy, move and matched flags. When neither copy nor move is
 * set, the tags are saved in place.
 */
public abstract class AbstractSaveAndDoSomethingAction extends JaikozAction
{
    /**
     * Rows of the current save, made anew by each save: the selected rows, or the matched ones among them.
     */
    private List<MetadataChangedWrapper> rows = new ArrayList<MetadataChangedWrapper>();

    /**
     * Created anew by getProgressMonitor for each in-place save, then read and closed by
     * TimerListener.
     */
    private ProgressMonitor progressMonitor;

    /**
     * In milliseconds, so the progress timer below fires every 2000 ms.
     */
    private static final int ONE_SECOND = 1000;

    /**
     * These three are assigned only on the in-place save path, and TimerListener reads tagSaver
     * and saveThread on every tick.
     */
    private TagSaver tagSaver = null;
    Timer timer = null;
    Thread saveThread = null;

    /**
     * Static, so one chooser and its settings are shared by every save action; it is created
     * lazily and only when not on OSX.
     */
    private static FolderSelector.SelectFolderToSaveToChooser chooser;

    AbstractSaveAndDoSomethingAction(String actionName, TextLabel actionDisplayName, JaikozIcon icon, int paneIndex)
    {
        super(actionName, actionDisplayName, icon, paneIndex);
    }

    /**
     * A confirmation response of 0 proceeds and 1 cancels; any other value also falls through
     * without saving.
     */
    void startSave(boolean isCopy, boolean isMove, boolean ifMatched)
    {
        //Not started from the row header, so ask for confirmation first if only some rows are selected
        if (!isActivatedFromRowHeader)
        {
            int response = ConfirmTask.confirmTaskIfSomeRowsSelected(this);
            switch (response)
            {
                case 0:
                    doSave(isCopy, isMove, ifMatched);
                    break;
                case 1:
                    //Do Nothing
                    break;
            }
        }
        else
        {
            doSave(isCopy, isMove, ifMatched);
        }
    }

    void doSave(boolean isCopy, boolean isMove, boolean ifMatched)
    {
        //Finish any edit in progress first
        if (Datasheets.getActiveEditSheet().getTable().isEditing())
        {
            // Committing the open edit puts the typed value into the model before the rows are
            // read.
            Datasheets.getActiveEditSheet().getTable().getCellEditor().stopCellEditing();
        }

        // The wait cursor set here must be restored on every early return below, and each return
        // path does so.
        new DisableCursor(MainWindow.getStart().frame, false).run();
        File saveFolder = null;
        List<MetadataChangedWrapper> records = super.getRows(null);

        if ((!isMove) && (!isCopy))
        {
            MainWindow.userInfoLogger.warning(InfoMessage.MSG_STARTED_SAVE_IF_MATCHED.getMsg(records.size()));
        }
        else
        {

            // OSX uses the native FolderDialog instead, so the chooser is never built there.
            if (!Platform.isOSX())
            {
                if (chooser == null)
                {
                    chooser = new FolderSelector.SelectFolderToSaveToChooser();
                }
            }
            String folderPath;
            if (Platform.isOSX())
            {
                FolderDialog folderDialog = new FolderDialog(MainWindow.getStart().frame);

                //Open a folder dialog to select where to copy/move files to
                SizeConstrainedDialog.centreDisplay(folderDialog);
                folderDialog.show();
                // If this is null, it ends up in the "No Folder selected" branch below, which
                // restores the cursor and returns.
                folderPath = folderDialog.getDirectory();
            }
            else
            {
                int returnCode = chooser.showSaveDialog(MainWindow.getStart().frame);

                // Any result other than approve, including cancel or an error, aborts the save
                // before anything is changed.
                if (returnCode != JFileChooser.APPROVE_OPTION)
                {
                    //Cancelled
                    new EnableCursor(MainWindow.getStart().frame).run();
                    return;
                }
                folderPath = chooser.getSelectedFile().getPath();
            }

            // The folder is checked for existence and writability before any row is touched. A
            // failure shows a popup and aborts.
            if (folderPath != null)
            {
                saveFolder = new File(folderPath);

                //Check still exists (would be unusual for this to fail
                if (!saveFolder.exists())
                {
                    SwingUtilities.invokeLater(new ErrorMessagePopupDisplayer(InfoMessage.MSG_FOLDER_DOES_NOT_EXIST.getMsg(saveFolder.getAbsolutePath()), 10));
                    new EnableCursor(MainWindow.getStart().frame).run();
                    return;
                }
                //Check writability
                else if (!saveFolder.canWrite())
                {
                    SwingUtilities.invokeLater(new ErrorMessagePopupDisplayer(InfoMessage.MSG_FOLDER_NOT_WRITABLE.getMsg(saveFolder.getAbsolutePath()), 10));
                    new EnableCursor(MainWindow.getStart().frame).run();
                    return;
                }

                if (isCopy)
                {
                    if(ifMatched)
                    {
                        // The count logged here is the number of rows before the matched filter is
                        // applied.
                        MainWindow.userInfoLogger.warning(InfoMessage.MSG_STARTED_SAVE_AND_COPY_IF_MATCHED.getMsg(records.size(), saveFolder.getPath()));

                    }
                    else
                    {
                        MainWindow.userInfoLogger.warning(InfoMessage.MSG_STARTED_SAVE_AND_COPY.getMsg(records.size(), saveFolder.getPath()));
                    }
                }
                else if (isMove)
                {
                    if(ifMatched)
                    {
                        MainWindow.userInfoLogger.warning(InfoMessage.MSG_STARTED_SAVE_AND_MOVE_IF_MATCHED.getMsg(records.size(), saveFolder.getPath()));
                    }
                    else
                    {
                        MainWindow.userInfoLogger.warning(InfoMessage.MSG_STARTED_SAVE_AND_MOVE.getMsg(records.size(), saveFolder.getPath()));
                    }
                }
            }
            else
            {
                MainWindow.userInfoLogger.warning("No Folder selected");
                new EnableCursor(MainWindow.getStart().frame).run();
                return;
            }
        }

        List<Integer> rowIndexes = new ArrayList<Integer>();
        for (MetadataWrapper next:records)
        {
            if (ifMatched)
            {
                // A row counts as matched if it has a MusicBrainz unique id or a non-empty Discogs
                // release URL field.
                if (MusicBrainzValidation.hasMusicBrainzUniqeId(next) || (next.getFieldValueOrEmptyString(JaikozFieldName.URL_DISCOGS_RELEASE_SITE.ordinal()).length() > 0))
                {
                    rowIndexes.add(next.getRecNo());
                }
            }
            else
            {
                rowIndexes.add(next.getRecNo());
            }
        }


        // An empty result is reported to the user only in matched mode; with no rows in other
        // modes the save ends silently.
        if (ifMatched)
        {
            if (rowIndexes.isEmpty())
            {
                MainWindow.userInfoLogger.warning(InfoMessage.MSG_SAVE_AND_MOVE_IF_MATCHED_NONE.getMsg());
                new EnableCursor(MainWindow.getStart().frame).run();
                return;
            }
        }
        //No records to save on just exit
        else if (rowIndexes.isEmpty())
        {
            new EnableCursor(MainWindow.getStart().frame).run();
            return;
        }

        // Replaced on each save with the edited wrappers for the kept model indexes. It is also
        // the row count for the progress monitor.
        rows = new ArrayList<MetadataChangedWrapper>();
        for (Integer modelIndex : rowIndexes)
        {
            rows.add(AudioDataModel.getInstance().getMetadataEditedWrapper(modelIndex));
        }

        //SaveMp3
        if ((!isMove) && (!isCopy))
        {
            //Inhibit selection events during the set
            Detail.getInstanceOf().suspendActiveListSelectionListener();

            //Setup the Progress Monitor
            this.getProgressMonitor();

            //Poll the save progress every two seconds
            timer = new Timer(ONE_SECOND * 2, new TimerListener());
            // TimerListener needs the monitor created just above, and the saver and thread
            // assigned next.
            timer.start();

            tagSaver = TagSaver.getInstanceOf(rows, true, false, false);
            saveThread = new Thread(JaikozThreadGroup.getInstanceOf(), tagSaver, JaikozThreadGroup.THREAD_SAVEAUDIOFILES);
            saveThread.start();

            //Allow selection events again
            Detail.getInstanceOf().resumeActiveListSelectionListener();
        }
        //Save and Move/Copy
        else
        {

            boolean useSubFolders=true;
            if (!Platform.isOSX())
            {
                // On OSX, subfolders are always used because there is no chooser option to read.
                useSubFolders = chooser.isCreateSubFolders();
            }
            TagChangeModel model = (TagChangeModel) Datasheets.getActiveEditSheet().getRealModel();
            // The target folder must be set first, because the duplicate check reads the file path
            // that each edited wrapper now points to.
            model.setFolderNamesToFolder(rowIndexes, saveFolder,useSubFolders);

            //Rename files to avoid a conflict
            modifyAnyDuplicateFiles(rowIndexes,isCopy);

            CloseFiles closer = new CloseFiles(datasheetIndex, isUseRowSelection);
            closer.saveAndCloseFiles(isCopy, rows);
        }
    }

    /**
     * Rename files if conflicts with existing file when saving
     */
    private void modifyAnyDuplicateFiles(List<Integer> rowIndexes, boolean createCopy)
    {
        // Each row compares its edited file path, which now points at the target folder, with the
        // original file.
        for(Integer rowIndex:rowIndexes)
        {
            MetadataWrapper wrapper = AudioDataModel.getInstance().getMetadataEditedWrapper(rowIndex);
            MetadataWrapper origWrapper = AudioDataModel.getInstance().getMetadataWrapper(rowIndex);

            //File Exists
            if(wrapper.getFile().exists())
            {
                //When copying, an existing file at the target is always a conflict, when moving it is only a
                //conflict if it is not the original file itself
                //
                //Note this also handles the case when moving a file into the same folder it was saved into , because
                //the two file objects will be equal
                if(createCopy || !wrapper.getFile().equals(origWrapper.getFile()))
                {
                    //Modify Filename to new non-conflicting filename
                    FileNameCell cell = ((FileNameCell)wrapper.getCell(JaikozFieldName.FILENAME.ordinal()));
                    // Each pass raises the duplicate count, which changes the file name, until no
                    // file exists at that path. For example, if the name and its next variant both
                    // exist, two passes are made.
                    while(wrapper.getFile().exists())
                    {
                        cell.setDupCount(wrapper.getFormat(),cell.getDupCount()+1);
                    }

                    //Also modify in View
                    MetadataWrapper viewwrapper = AudioDataModel.getInstance().getMetadataWrapper(rowIndex);
                    // The changed cell is written into the metadata edit sheet's model, so the
                    // table shows the new name.
                    Datasheets.getMetadataEditSheet().getRealModel().setValueAt(cell, rowIndex, JaikozFieldName.FILENAME.ordinal());
                    FileNameCell origCell = ((FileNameCell)viewwrapper.getCell(JaikozFieldName.FILENAME.ordinal()));
                    // The name logged first comes from the unedited wrapper, so the message shows
                    // the old and new file names.
                    MainWindow.userInfoLogger.info(InfoMessage.MSG_DUP_FILENAME_ON_SAVE_AND_MOVE.getMsg(origCell.getValue(), cell.getValue()));
                }
            }
        }

    }

    private void getProgressMonitor()
    {
        // This changes a global UIManager key, so it also affects any ProgressMonitor created
        // later.
        UIManager.put("ProgressMonitor.progressText", TextLabel.PROGRESSMONITOR_SAVEMP3_TITLE.getMsg());
        // The range is 0 to the number of rows, which matches the count that TagSaver.getProgress
        // reports.
        progressMonitor = new ProgressMonitor(MainWindow.getStart().frame, TextLabel.PROGRESSMONITOR_RECORDBYRECORD_NOTE.getMsg(rows.size()), "  ", 0, rows.size());
        progressMonitor.setProgress(0);
        // A decide time of 0 lets Swing decide at once whether to show the popup, instead of
        // waiting.
        progressMonitor.setMillisToDecideToPopup(0);
    }

    final class TimerListener implements ActionListener
    {
        /**
         * Makes sure the cancel message is logged only once, although the timer keeps firing until
         * the thread ends.
         */
        private boolean isAlreadyCancelled = false;

        final public void actionPerformed(ActionEvent evt)
        {
            if (progressMonitor.isCanceled())
            {
                if (!isAlreadyCancelled)
                {
                    isAlreadyCancelled = true;
                    MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_SAVE_CANCELLED.getMsg());
                }
                // The stop flag is set on every cancelled tick. The monitor closes and the timer
                // stops only after the save thread has actually finished.
                tagSaver.stopTask = true;
                //Stop the timer object once process ends
                if (!saveThread.isAlive())
                {
                    progressMonitor.close();
                    EnableCursor cursorSet = new EnableCursor(MainWindow.getStart().frame);
                    cursorSet.run();
                    ((Timer) evt.getSource()).stop();
                }
            }
            else if (!saveThread.isAlive())
            {
                // Normal completion closes the monitor, restores the cursor and stops this timer,
                // so no further ticks occur.
                progressMonitor.close();
                EnableCursor cursorSet = new EnableCursor(MainWindow.getStart().frame);
                cursorSet.run();
                ((Timer) evt.getSource()).stop();
            }
            else
            {
                // While running, the monitor's bar and note show the saver's current count.
                int progress = tagSaver.getProgress();
                progressMonitor.setProgress(progress);
                progressMonitor.setNote(TextLabel.PROGRESSMONITOR_RECORDBYRECORD_PROGRESSNOTE.getMsg(progress));
            }
        }
    }
}
