package com.bravaza.jaikoz;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.FileBridgeFactory;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.detail.Detail;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.guielement.AbstractMessagePopupDisplayer;
import com.bravaza.jaikoz.guielement.EnableCursor;
import com.bravaza.jaikoz.guielement.ErrorMessagePopupDisplayer;
import com.bravaza.jaikoz.guielement.WarningMessagePopupDisplayer;
import com.bravaza.jaikoz.indexed.DataIndexerManager;
import com.bravaza.jaikoz.ituneshelper.ITunesHelper;
import com.bravaza.jaikoz.ituneshelper.ITunesTask;
import com.bravaza.jaikoz.ituneshelper.UpdateItunesOrMusicAppWithChanges;
import com.bravaza.jaikoz.manipulate.AutoCorrecter;
import com.bravaza.jaikoz.manipulate.RunAndWaitForGUIUpdate;
import com.bravaza.jaikoz.manipulate.duplicateshelper.Alias;
import com.bravaza.jaikoz.settings.LicenseCheck;
import com.bravaza.jaikoz.settings.SaveSettingsProperties;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.sound.Sound;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;
import com.bravaza.jaikoz.text.Validation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.regex.Matcher;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.jaudiotagger.audio.wav.WavOptions;
import org.jaudiotagger.audio.wav.WavSaveOptions;
import org.jaudiotagger.audio.wav.WavSaveOrder;
import org.jaudiotagger.tag.TagOptionSingleton;

/**
 *
 * Create instance of model and use to save updated files back to original files on HDD
 */
public final class TagSaver implements Runnable
{
    //ExecutorServices for helpers
    private static ExecutorService executorUpdateITunesService;
    private static void initUpdateITunesExecutorService()
    {
        executorUpdateITunesService  = Executors.newSingleThreadExecutor(new JaikozThreadFactory(JaikozThreadGroup.THREAD_UPDATE_ITUNES));
    }
    private static ExecutorService getUpdateITunesExecutorService()
    {
        // The executor is created lazily and again after a shutdown, so later saves can still
        // queue iTunes updates.
        if(executorUpdateITunesService ==null || executorUpdateITunesService.isShutdown())
        {
            initUpdateITunesExecutorService();
        }
        return executorUpdateITunesService ;
    }
    //Signal to all TagSaver threads that they should cease working
    public static volatile boolean stopTask = false;

    //Signal to external classes that action failed
    public static volatile boolean isFailedToSaveAllFiles = false;

    //If files already marked as deleted, if more than this warn before continuing
    private static int DELETE_CHECK_THRESHOLD = 100;

    //Number of worker threads
    private static final int WORKER_SIZE = 2;

    //List to be saved which should of already been filtered
    private List<MetadataChangedWrapper> list;

    //Instance
    private static TagSaver tagSaver;
    /**
     * Any errors that occur
     */
    private List<String> errors = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Any errors that occur, output to console
     */
    private List<String> consoleErrors = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Remove Deleted Records from Table
     */
    private boolean removeDeletedRecords;

    /**
     * Force save even if unchanged
     */
    private boolean forceSave;

    /**
     * Run from AutoCorrecter
     */
    private boolean isRunFromAutoCorrecter;

    /**
     * Create copy when saving
     */
    private boolean createCopy;

    /**
     * Block until all threads have completed
     */
    private CountDownLatch doneSignal;

    /**
     * Files to be saved array
     */
    private BlockingQueue<MetadataChangedWrapper> queue;

    /**
     * Signifies error saving file has occured
     */
    private boolean errorSaving = false;

    /**
     * Signifies save limit has been hit
     */
    private boolean limitHit = false;

    /**
     * Number of files that were changed and saved back anew
     */
    private AtomicInteger saveCount = new AtomicInteger(0);

    /**
     * Number of files that were deleted
     */
    private AtomicInteger deleteCount = new AtomicInteger(0);

    /**
     * Number of files that havebeen ignored
     */
    private AtomicInteger ignoreCount = new AtomicInteger(0);

    /**
     * Number of links created
     */
    private AtomicInteger linkCount = new AtomicInteger(0);

    /**
     * Allows progress to be monitored
     */
    private AutoCorrecter.AutoCorrecterProgressDialog autoCorrecterDialog;

    public static final String IDENT = "$Id: TagSaver.java,v 1.83 2010/03/08 10:42:17 devuser Exp $";

    /**
     * @return number of files deleted
     */
    public int getDeleteCount()
    {
        return deleteCount.get();
    }

    /**
     * @return instance, reduce objects created
     */
    public static TagSaver getInstanceOf(List<MetadataChangedWrapper> list, boolean removeDeletedRecords, boolean forceSave, boolean isRunFromAutoCorrecter, AutoCorrecter.AutoCorrecterProgressDialog autoCorrecterDialog, boolean createCopy)
    {
        // Only one TagSaver exists. Later calls overwrite every setting on it, so a caller must
        // not start a new save while an earlier run is still in progress.
        if (tagSaver == null)    //Create
        {
            tagSaver = new TagSaver(list, removeDeletedRecords, forceSave);
            tagSaver.isRunFromAutoCorrecter = isRunFromAutoCorrecter;
            tagSaver.autoCorrecterDialog = autoCorrecterDialog;
            tagSaver.createCopy = createCopy;
        }
        else    //Reuse
        {
            // stopTask is static. It is reset here so that a cancel from the previous run does not
            // stop this one straight away.
            tagSaver.stopTask = false;

            tagSaver.removeDeletedRecords = removeDeletedRecords;
            tagSaver.forceSave = forceSave;
            tagSaver.setList(list);
            tagSaver.isRunFromAutoCorrecter = isRunFromAutoCorrecter;
            tagSaver.autoCorrecterDialog = autoCorrecterDialog;
            tagSaver.createCopy = createCopy;
        }
        //Reset
        isFailedToSaveAllFiles = false;
        return tagSaver;
    }

    /**
     * @return instance
     */
    public static TagSaver getInstanceOf(List<MetadataChangedWrapper> list, boolean removeDeletedRecords, boolean forceSave, boolean createCopy)
    {
        // This is a plain save, not part of an AutoCorrecter chain, so no progress dialog is
        // needed.
        return getInstanceOf(list, removeDeletedRecords, forceSave, false, null, createCopy);
    }

    private void setList(List<MetadataChangedWrapper> list)
    {
        this.list = list;
    }

    /**
     * @param list to be saved should bealreadyfiltered to include onlythose records we want
     */
    private TagSaver(List<MetadataChangedWrapper> list, boolean removeDeletedRecords, boolean forceSave)
    {
        this.list = list;
        this.removeDeletedRecords = removeDeletedRecords;
        this.forceSave = forceSave;
    }

    /**
     * Init all libraries
     */
    private void initAudioLibraries()
    {
        initJaudiotaggerLibraryForWrite();
    }

    /**
     * Init Jaudio tagger Library
     */
    private void initJaudiotaggerLibraryForWrite()
    {
        // The options are a process-wide singleton, so they are first reset to defaults. Options
        // that are only set when a setting is enabled then fall back to the default instead of
        // keeping the value from an earlier save.
        TagOptionSingleton tagOptions = TagOptionSingleton.getInstance();
        //Set Tag Options to known values
        tagOptions.setToDefault();

        tagOptions.setPadNumbers(UserProperties.getInst().isApplyZeroPad());

        if (!SaveSettingsProperties.isDoNotUnsyncTags())
        {
            tagOptions.setUnsyncTags(true);
        }

        if (SaveSettingsProperties.isRewriteExistingFieldsWithTextEncoding())
        {
            tagOptions.setResetTextEncodingForExistingFrames(true);
        }

        // The stored encoding settings are narrowed to byte, which is the type the tag options
        // take.
        tagOptions.setId3v23DefaultTextEncoding((byte) SaveSettingsProperties.getV23TextEncoding());
        tagOptions.setId3v24DefaultTextEncoding((byte) SaveSettingsProperties.getV24TextEncoding());
        tagOptions.setId3v24UnicodeTextEncoding((byte) SaveSettingsProperties.getV24UnicodeTextEncoding());
        tagOptions.setAPICDescriptionITunesCompatible(true);
        tagOptions.setTruncateTextWithoutErrors(true);

        //Mp4
        if (SaveSettingsProperties.isWriteMp4SGenresAsText())
        {
            tagOptions.setWriteMp4GenresAsText(true);
        }

        //Wav: read ID3 only, save both ID3 and INFO kept in sync
        tagOptions.setWavOptions(WavOptions.READ_ID3_ONLY_AND_SYNC);
        tagOptions.setWavSaveOptions(WavSaveOptions.SAVE_BOTH_AND_SYNC);
        tagOptions.setWavSaveOrder(WavSaveOrder.ID3_THEN_INFO);
    }

    public final void run()
    {
        //To catch any bad code
        try
        {
            //Init
            limitHit = false;
            errorSaving = false;
            // The error lists and counters are replaced, not cleared, so a reused instance reports
            // only this run's results.
            errors = Collections.synchronizedList(new ArrayList<String>());
            consoleErrors = Collections.synchronizedList(new ArrayList<String>());

            //Stop listeners (the ones that perform on changes to table) Temporarily
            DataIndexerManager.getInstanceOf().stopListening();

            //Reset(incase using old instances)
            saveCount = new AtomicInteger(0);
            deleteCount = new AtomicInteger(0);
            ignoreCount = new AtomicInteger(0);
            linkCount = new AtomicInteger(0);

            //Overall message for this process (AutoCorrecter does its own messages)
            if (!isRunFromAutoCorrecter)
            {
                //Selected All records ?
                if (list.size() == AudioDataModel.getInstance().getRowCount())
                {
                    if (forceSave)
                    {
                        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_RECORDS_TO_BE_FORCE_SAVED.getMsg());
                    }
                    else
                    {
                        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_RECORDS_TO_BE_SAVED.getMsg());
                    }
                }
                else
                {
                    if (forceSave)
                    {
                        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_SELECTED_RECORDS_TO_BE_FORCE_SAVED.getMsg(list.size()));
                    }
                    else
                    {
                        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_SELECTED_RECORDS_TO_BE_SAVED.getMsg(list.size()));
                    }
                }
            }

            //Inits
            initAudioLibraries();

            //Reset list of changes to be passed to iTunes
            if(ITunesHelper.isPlatformSupportsITunesOrMusicApp())
            {
                if (UserProperties.getInst().isUpdateItunes())
                {
                    UpdateItunesOrMusicAppWithChanges.getInstance().resetList();
                }
            }

            //Populate queue, files are written to disk in worker threads
            //Get record number and then look up to get record
            queue = new LinkedBlockingQueue<MetadataChangedWrapper>();
            // Deletions are counted before any worker starts, so the user can refuse a large
            // deletion before any file is touched.
            int deleteFilesCount = 0;
            for (int listIndex = 0; listIndex < list.size(); listIndex++)
            {
                //Get RecordNo out of RecordIndex ect
                int recNo = list.get(listIndex).getRecNo();
                MetadataChangedWrapper tag = AudioDataModel.getInstance().getMetadataEditedWrapper(recNo);
                //Marked as deleted
                if (tag.getStatusFlag() == Cell.STATUS_DELETED)
                {
                    deleteFilesCount++;
                }
                //Add the tag from the list
                queue.add(tag);
            }

            //Check files deletions
            if (deleteFilesCount > DELETE_CHECK_THRESHOLD)
            {
                int result = JOptionPane.showConfirmDialog(null,
                        InfoMessage.MSG_FILES_MARKED_AS_DELETED.getMsg(deleteFilesCount),
                        InfoMessage.MSG_FILES_MARKED_AS_DELETED_TITLE.getMsg(deleteFilesCount),
                        JOptionPane.YES_NO_OPTION);
                if (result != JOptionPane.YES_OPTION)
                {
                    MainWindow.userInfoLogger.info(InfoMessage.MSG_SAVED_CANCEL_BECAUSE_OF_DELETIONS.getMsg(deleteFilesCount));
                    isFailedToSaveAllFiles = true;
                    //Reenable listeners as a finished save does
                    if (removeDeletedRecords)
                    {
                        Detail.getInstanceOf().resumeActiveListSelectionListener();
                        if (!isRunFromAutoCorrecter)
                        {
                            DataIndexerManager.getInstanceOf().reindexAndRenableListening(1, new HashSet());
                        }
                    }
                    // Returning here happens before any worker is started, so no file in the list
                    // is written.
                    return;
                }
            }

            // A new latch is made for each run because a CountDownLatch cannot be reset. Its count
            // must match the number of workers started below, or await() returns early or never
            // returns.
            doneSignal = new CountDownLatch(WORKER_SIZE);
            //Start Worker Threads
            for (int i = 0; i < WORKER_SIZE; i++)
            {
                WorkerThread wt = new WorkerThread(i);
                wt.start();
            }
            try
            {
                //Wait for worker threads to complete
                doneSignal.await();
            }
            catch (InterruptedException ie)
            {
                MainWindow.logger.severe("Main Thread received Interrupt whilst waiting"); // NOI18N
            }

            //Update the model and Gui by removing saving records marked as deleted if required
            if (removeDeletedRecords)
            {
                // This runs only after all workers have finished, so rows are removed after their
                // files have been dealt with. It waits for the GUI update to finish before moving
                // on.
                RunAndWaitForGUIUpdate.updateGUI(new TableRowDeleter(list));
            }

            //Update View and reenable listeners
            if(LicenseCheck.getLicense().isViewOnlyMode())
            {
                displayNoSaveAllowedHitMessage();
                isFailedToSaveAllFiles = true;
            }
            else if (limitHit)
            {
                displaySaveLimitHitMessage();
                isFailedToSaveAllFiles = true;
            }
            if (errorSaving)
            {
                SwingUtilities.invokeLater(new ErrorMessagePopupDisplayer(errors, 3, false));
                isFailedToSaveAllFiles = true;
            }
            if (removeDeletedRecords)
            {
                // The selection listener is resumed only when rows were removed, and the
                // AutoCorrecter does its own reindexing.
                Detail.getInstanceOf().resumeActiveListSelectionListener();

                //Reindex unless run from AutoCorrecter
                if (!isRunFromAutoCorrecter)
                {
                    DataIndexerManager.getInstanceOf().reindexAndRenableListening(1, new HashSet());
                }
            }

            Runnable r = new Runnable()
            {
                public void run()
                {
                    //Output Error to console (as well as popup)
                    for (String error : consoleErrors)
                    {
                        MainWindow.userInfoLogger.severe(error);
                    }

                    //Show User how many files updated
                    if (ignoreCount.get() > 0)
                    {
                        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_RECORDS_IGNORED_SAVE.getMsg(ignoreCount.get()));
                    }
                    MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_RECORDS_COMPLETED_SAVE.getMsg(saveCount.get()));
                    MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_RECORDS_COMPLETED_DELETION.getMsg(deleteCount.get()));

                    if(linkCount.get()>0 )
                    {
                        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_SAVED_LINKS.getMsg(linkCount.get()));
                    }
                }
            };
            // Outside a chain, the summary is logged on its own thread so this thread can go on to
            // play the sound and queue the iTunes update. Inside a chain, it runs inline so the
            // summary is logged before control returns to the AutoCorrecter.
            if (!isRunFromAutoCorrecter) //Not part of a chain of saves so report in background thread
            {
                Thread t = new Thread(JaikozThreadGroup.getInstanceOf(), r);
                t.start();
               
                Sound.getInstance().playTaskCompleteSound();
            }
            else
            {
                r.run();
            }

            //Update iTunes if requested, final part of chain
            getUpdateITunesExecutorService().execute(new UpdateITunes());
        }
        catch (Exception ex)
        {
            // Any exception is only logged here. isFailedToSaveAllFiles keeps whatever value it
            // had at that point.
            MainWindow.logger.log(Level.SEVERE, ex.getMessage(), ex);
        }
    }

    /**
     * Update iTunes helper. Should only be called when save process completed
     */
    private class UpdateITunes implements Runnable
    {
        public void run()
        {
            // 0 means the update succeeded and 1 means it threw. The warning popup is shown only
            // for 1.
            int updateItunesReturnCode = 0;
            String itunesPlaylistname = "";
            boolean isUpdateItunes = false;
            List<String> errorMessages = new ArrayList<String>();
            if( ITunesHelper.isPlatformSupportsITunesOrMusicApp())
            {
                isUpdateItunes = UserProperties.getInst().isUpdateItunes();
                if (isUpdateItunes)
                {
                    //Update iTunes
                    try
                    {
                        itunesPlaylistname = ITunesTask.updateItunes();
                    }
                    catch (Exception ee)
                    {
                        MainWindow.userInfoLogger.severe("---iTunesException:" + ee.getMessage());
                        MainWindow.logger.log(Level.WARNING, "iTunes Exception", ee);
                        errorMessages.add(ee.getMessage());
                        updateItunesReturnCode = 1;
                    }
                }

                //Log to user
                if (isUpdateItunes)
                {
                    if (updateItunesReturnCode == 0)
                    {
                        // The playlist message needs both the playlist setting and a non-empty
                        // returned name. Otherwise the plain "updated" message is used.
                        if (UserProperties.getInst().isItunesCreatePlaylist() && itunesPlaylistname.length() > 0)
                        {
                            MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_ITUNES_UPDATED_WITH_PLAYLIST.getMsg(itunesPlaylistname));
                        }
                        else
                        {
                            MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_ITUNES_UPDATED.getMsg());
                        }
                    }
                    else
                    {
                        //Display Warning Messages
                        SwingUtilities.invokeLater(new WarningMessagePopupDisplayer(errorMessages, 16));
                    }
                }
            }
        }
    }

    /**
     * @return progress of save or deletion
     */
    public final int getProgress()
    {
        // Links are not part of the progress count. For example, 3 ignored, 5 saved and 2 deleted
        // give 10.
        return ignoreCount.get() + saveCount.get() + deleteCount.get();
    }

    /**
     * Delete any tagsbeingsaved that are marked as deleted
     */
    static final class TableRowDeleter implements Runnable
    {
        final List<MetadataChangedWrapper> saveList;

        public TableRowDeleter(List<MetadataChangedWrapper> saveList)
        {
            this.saveList = saveList;
        }

        public final void run()
        {
            //Stop any index updates as we are going to remove the records
            DataIndexerManager.getInstanceOf().cancelPendingIndexUpdates();

            //Gather the records that should be deleted
            List<MetadataChangedWrapper> deleteList = new ArrayList<MetadataChangedWrapper>();
            for (MetadataChangedWrapper tag : saveList)
            {
                //If deleted
                if (tag.getCell(JaikozFieldName.STATUS.ordinal()).getStatus() == Cell.STATUS_PHYSICALLY_DELETED)
                {
                    deleteList.add(tag);
                }
            }

            //Remove all in a single call
            if (deleteList.isEmpty())
            {
                new EnableCursor(MainWindow.getStart().frame);
            }
            else
            {
                // All deleted rows are removed in one call, so renumbering happens once.
                AudioDataModel.getInstance().removeRecordsAndRenumber(deleteList);
                MainWindow.userInfoLogger.info(InfoMessage.MSG_FILE_LOADED.getMsg(AudioDataModel.getInstance().getRowCount()));

                //Sync Detail and table selection
                if (Datasheets.getActiveEditSheet().getTable().getRowCount() > 0)
                {
                    try
                    {
                        Datasheets.getActiveEditSheet().getTable().setRowSelectionInterval(0, 0);
                        Datasheets.getActiveEditSheet().getTable().setColumnSelectionInterval(0, 0);

                        if (Detail.getInstanceOf().getActivePanel() != null)
                        {
                            Detail.getInstanceOf().getActivePanel().syncPanelWithSelectedRow(0);
                        }
                    }
                    catch (IllegalArgumentException iae)
                    {
                        // A failed selection is logged and skipped, so the rest of the deletion
                        // still completes.
                        MainWindow.logger.warning("Unable to set selection interval after loading files:" + iae.getMessage());
                    }
                }
                else
                {
                    if (Detail.getInstanceOf().getActivePanel() != null)
                    {
                        Detail.getInstanceOf().getActivePanel().clearPanel();
                        Detail.getInstanceOf().getActivePanel().disablePanel();
                    }
                }
            }
        }
    }

    /**
     * Thread that takes files off queue saving back to HHD
     */
    class WorkerThread extends Thread
    {
        private int threadId;

        public WorkerThread(int threadId)
        {
            super(JaikozThreadGroup.getInstanceOf(), JaikozThreadGroup.THREAD_SAVEAUDIOFILES_WORKER + String.valueOf(threadId));
            this.threadId = threadId;
        }

        /**
         * Do work
         */
        public void run()
        {
            MainWindow.logger.finer("Worker Thread:" + threadId + "started"); // NOI18N
            try
            {
            // Workers poll rather than block. The queue is filled completely before any worker
            // starts, so an empty queue means the work is done, not that more is still to come.
            while (true)
            {
                //If Task cancelled or no items left on queue complete
                if (stopTask || queue.isEmpty())
                {
                    break;
                }

                try
                {
                    // Between the isEmpty check and this remove, the other worker may take the
                    // last item. The NoSuchElementException handler below covers that case.
                    MetadataChangedWrapper tag = queue.remove();

                    //If changedorconfirmed deleted or force save required
                    if ((tag.getCell(JaikozFieldName.STATUS.ordinal()).getStatus() == 1) || (tag.getCell(JaikozFieldName.STATUS.ordinal()).getStatus() == 3) || forceSave)
                    {
                        //Check the save is allowed
                        if(LicenseCheck.getLicense().getType() == 1)
                        {
                            // The test and the count of this file are one step, so two workers can not both pass it at the limit
                            synchronized (LicenseCheck.class)
                            {
                                MetadataWrapper wrapper = AudioDataModel.getInstance().getMetadataWrapper(tag.getRecNo());
                                File origFile = wrapper.getFile();

                                //Hit our limit ? If so we only allow files updated previously to be updated
                                if(LicenseCheck.getUpdateCount() > LicenseCheck.getMaxCount())
                                {
                                    //Limit hit, but was this one of the updated ones we are can still allow
                                    if(!LicenseCheck.isAllowedUpdatedFile(origFile))
                                    {
                                        limitHit = true;
                                        break;
                                    }
                                }
                                LicenseCheck.updatedFile(origFile);
                            }
                        }
                        else if(LicenseCheck.getLicense().isViewOnlyMode())
                        {
                            MetadataWrapper wrapper = AudioDataModel.getInstance().getMetadataWrapper(tag.getRecNo());
                            File origFile = wrapper.getFile();

                            //Limit hit, but was this one of the updated ones we are can still allow
                            if(!LicenseCheck.isAllowedUpdatedFile(origFile))
                            {
                                limitHit = true;
                                break;
                            }
                        }

                        MainWindow.logger.finest("Making changes to file:" + tag.getRecNo()); // NOI18N

                        /**
                         * OK TagSaving those that should be saved back to HDD
                         */
                        try
                        {
                            // The status is read before the save call, so each count uses the
                            // status the record had when it was taken off the queue.
                            int savedStatus = tag.getCell(JaikozFieldName.STATUS.ordinal()).getStatus();

                            FileBridgeFactory.saveFileFromModel(tag.getRecNo(), createCopy, forceSave);
                            // A record is counted once, in the first branch it matches. With
                            // forceSave, a record that is neither changed nor deleted still counts
                            // as saved.
                            if (savedStatus == 1)
                            {
                                saveCount.incrementAndGet();
                            }
                            else if (savedStatus == 3)
                            {
                                deleteCount.incrementAndGet();
                            }
                            else if (forceSave)
                            {
                                saveCount.incrementAndGet();
                            }
                        }
                        catch (JaikozException e)
                        {
                            errorSaving = true;
                            // The general heading from Validation.getMsg(5) is added only while
                            // the list is empty, so it comes before the first error.
                            if (errors.isEmpty())
                            {
                                errors.add(Validation.getMsg(Validation.PROBLEM_SAVING));
                                consoleErrors.add(Validation.getMsg(Validation.PROBLEM_SAVING));
                            }

                            errors.add(e.getMessage());
                            consoleErrors.add(e.getMessage());
                            MainWindow.logger.severe("Unable to save record:RecNo:" + tag.getRecNo() + " with filename:" + tag.getFile().getName() + "because of:" + e.getMessage());
                        }
                        catch (Throwable t)
                        {
                            errorSaving = true;
                            if (errors.isEmpty())
                            {
                                errors.add(Validation.getMsg(Validation.PROBLEM_SAVING));
                                consoleErrors.add(Validation.getMsg(Validation.PROBLEM_SAVING));
                            }

                            String msg;
                            // If the throwable has no message, or an empty one, its class is
                            // reported instead, so the entry is never blank.
                            if (t.getMessage() == null || t.getMessage().length() == 0)
                            {
                                // quoteReplacement escapes '\' and '$' in the filename, so the
                                // name is taken literally if it ends up in a regex replacement
                                // string.
                                msg = InfoMessage.MSG_UNABLE_TO_SAVE_RECORD.getMsg(tag.getRecNo(), Matcher.quoteReplacement(tag.getFieldValueOrEmptyString(JaikozFieldName.FILENAME.ordinal())), t.getClass());
                            }
                            else
                            {
                                msg = InfoMessage.MSG_UNABLE_TO_SAVE_RECORD.getMsg(tag.getRecNo(), Matcher.quoteReplacement(tag.getFieldValueOrEmptyString(JaikozFieldName.FILENAME.ordinal())), t.getMessage());
                            }

                            errors.add(msg);
                            consoleErrors.add(msg);
                            MainWindow.logger.log(Level.SEVERE, "Unable to save record:RecNo:" + tag.getRecNo() + " because:" + t.getMessage(), t);
                        }

                    }
                    else if (tag.getCell(JaikozFieldName.STATUS.ordinal()).getStatus() == Cell.STATUS_LINK)  //Link
                    {
                        try
                        {
                            Alias.getInstance().createAlias(tag);    //Create the link/alias
                            linkCount.incrementAndGet();
                        }
                        catch (IOException ioe)
                        {
                            errorSaving = true;
                            if (errors.isEmpty())
                            {
                                errors.add(Validation.getMsg(Validation.PROBLEM_SAVING));
                                consoleErrors.add(Validation.getMsg(Validation.PROBLEM_SAVING));
                            }

                            errors.add(ioe.getMessage());
                            consoleErrors.add(ioe.getMessage());
                            MainWindow.logger.severe("Unable to link record:RecNo:" + tag.getRecNo() + " with filename:" + tag.getFile().getName() + "because of:" + ioe.getMessage());
                        }
                    }
                    else  //Unchanged and requiring no resave
                    {
                        ignoreCount.incrementAndGet();
                    }


                    //Increase count by 1
                    if (isRunFromAutoCorrecter)
                    {
                        // autoCorrecterDialog is only used here, behind isRunFromAutoCorrecter.
                        // The four-argument getInstanceOf passes null for it and sets that flag to
                        // false.
                        autoCorrecterDialog.incProgress();
                    }
                }
                catch (NoSuchElementException nse)
                {
                    //Ignore we get this because we arereading from queue from many threads
                    //we fix this by checking first the queue is empty and if not then
                    //doing the remove, which may fail because another thread has removed first, then we exit thread.
                    break;
                }

            }
            MainWindow.logger.finer("Worker Thread:" + threadId + "completed"); // NOI18N
            }
            finally
            {
                //Update the count of threads in main task thread thust reducing by 1
                doneSignal.countDown();
            }
            MainWindow.logger.finer("Worker Thread:" + threadId + "latch countdown"); // NOI18N
        }
    }

    /**
     * Display that save limit has been hit
     */
    private void displaySaveLimitHitMessage()
    {
        JEditorPane panel = com.bravaza.jaikoz.text.Validation.getHTMLClickableLabel();
        String msg = Validation.formatTextForJOptionPane(Validation.getMsg(17) + " " + Validation.getHomeHREF() + " " + Validation.getMsg(59));
        panel.setText(msg);
        JOptionPane test = new JOptionPane(panel);
        // The dialog is built on the calling thread but packed and shown later on the Swing event
        // thread, so run() does not wait for the user to close it.
        final JDialog dialog = test.createDialog(MainWindow.getStart().frame, AbstractMessagePopupDisplayer.getTitle(3));
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                dialog.pack();
                dialog.setVisible(true);
            }
        });

    }

    /**
     * Display that saving is not allowed
     */
    private void displayNoSaveAllowedHitMessage()
    {
        JEditorPane panel = com.bravaza.jaikoz.text.Validation.getHTMLClickableLabel();
        String msg = Validation.formatTextForJOptionPane(TextLabel.ABOUT_NO_SAVE.getMsg());
        panel.setText(msg);
        JOptionPane test = new JOptionPane(panel);
        // As in displaySaveLimitHitMessage, the dialog is shown later on the event thread, so this
        // method returns without waiting.
        final JDialog dialog = test.createDialog(MainWindow.getStart().frame, AbstractMessagePopupDisplayer.getTitle(3));
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                dialog.pack();
                dialog.setVisible(true);
            }
        });

    }
}
