package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.JaikozThreadGroup;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.exception.InvalidMusicBrainzQueryException;
import com.bravaza.jaikoz.exception.LowMemoryException;
import com.bravaza.jaikoz.exception.NetworkRetriesExceededException;
import com.bravaza.jaikoz.guielement.ErrorMessagePopupDisplayer;
import com.bravaza.jaikoz.guielement.WarningMessagePopupDisplayer;
import com.bravaza.jaikoz.manipulate.autoformat.MultiThreaded;
import com.bravaza.jaikoz.manipulate.autoformat.RecordByRecordAnalyserProgressDialog;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzProperties;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.OnlineDatabaseMetaDataQuery;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.OnlineDatabaseMetaDataQueryFactory;
import com.bravaza.jaikoz.monitoring.MemoryManager;
import com.bravaza.jaikoz.settings.Task;
import com.bravaza.jaikoz.sound.Sound;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

/**
 * Update tag metadata by looking up using an Id obtained from an existing
 * tag, currently from a MusicBrainz Id
 */
public final class UpdateTagFromExistingMusicBrainzIds extends ColumnAnalyser implements MultiThreaded
{
    /**
     * Volatile so the network error popup is raised once, by whichever worker hits it first; it is
     * never reset.
     */
    private volatile boolean isErrorShown =false;

    /** Latch that allows signalling when Thread has finished */
    private CountDownLatch doneSignal;

    /** Whether we only process selected records */
    private boolean isSelectedRecords;

    /** Unprocessed rows */
    public BlockingQueue<AbstractWrapper> queue = new LinkedBlockingQueue<AbstractWrapper>();

    /** Counts */
    private volatile int successfulIds =0;
    /**
     * Written by workers through the synchronized increment methods and read by the main thread
     * after the latch opens.
     */
    private volatile int unableToMatchIds =0;


    public static final String IDENT   = "$Id: UpdateTagFromExistingMusicBrainzIds.java,v 1.16 2008/05/22 11:55:35 paul Exp $";

    /**
     * Constructor to run from the UI and be activated from menu
     *
     * @param start
     * @param isSelectedRecords
     * @param isActivatedFromRowHeader
     */
    public UpdateTagFromExistingMusicBrainzIds(MainWindow start, boolean isSelectedRecords, boolean isActivatedFromRowHeader)
    {
        // Null is passed for tags; run fills them from the selected or all rows.
        super(start,null, JaikozFieldName.FILENAME.ordinal());
        this.isSelectedRecords = isSelectedRecords;
        this.isActivatedFromRowHeader = isActivatedFromRowHeader;
    }

    /**
     * Constructor to run from the autoCorrecter
     *
     * @param start
     * @param tags
     */
    public UpdateTagFromExistingMusicBrainzIds(MainWindow start, List<MetadataWrapper> tags)
    {
        // Tags are supplied here; isSelectedRecords keeps its default and is not used on this
        // path.
        super(start, tags, JaikozFieldName.FILENAME.ordinal());
    }

    /**
     * Run the thread from the UI, called from within the run method associated with the progress dialog
     */
    public final void run()
    {
        tags = getRows(isSelectedRecords);
        progressDialog.setMaximum(tags.size());
        analyseData();
        Sound.getInstance().playTaskCompleteSound();
    }

    /**
     * 	Run the thread from the AutoCorrect whenever we match stage requires updating of tag data from MusicBrainz
     *
     *  @param autoDialog
     *  @param task
     */
    public void runFromAutoCorrecter(AutoCorrecter.AutoCorrecterProgressDialog autoDialog, Task task)
    {
        // The own dialog is created and sized first so nextTask can take it; after that progress
        // goes to the shared autocorrect dialog.
        setProgressDialog();

        progressDialog.setMaximum(tags.size());
        autoDialog.nextTask(task,progressDialog);
        progressDialog = autoDialog;

        analyseData();
    }

    /**
     * Create threads to process the rows
     *
     */
    public final void analyseData()
    {
        // Invalid settings end the task quietly: no messages are logged and counts stay zero.
        if (!MusicBrainzProperties.getInstanceOf().isSettingsValid()) 
        {
            return;
        }

        //Add rows to queue for processing
        queue.addAll(tags);

        MainWindow.userInfoLogger.log(Level.INFO,
            InfoMessage.MSG_UPDATING_TAG_DATA_STARTED.getMsg(queue.size()));


        //Initialise the Query Factory
        OnlineDatabaseMetaDataQueryFactory.getInstanceOf().initQuery();


        // The latch and thread list are sized by workerSize; each worker counts the latch down
        // once, as its loop ends.
        int workerSize     = 1;
        List<Thread> threadList = new ArrayList<Thread>(workerSize);

        //Create CountDownLatch
        this.doneSignal = new CountDownLatch(workerSize);

        //Start threads
        for (int i = 0; i < workerSize; i++)
        {
            // Each worker gets its own query object, keyed by its id.
            WorkerThread wt = new WorkerThread(i);
            threadList.add(wt);
            wt.start();
        }

        //Main thread will now start monitoring how the workers are doing counting down the latch
        //each time one of them polls having finished
        try
        {
            // Blocks until every worker has finished; an interrupt ends the wait early and the
            // counts so far are reported.
            doneSignal.await();
        }
        catch (InterruptedException ie)
        {
            logger.fine("UpdateTagFromExitingMusicBrainzIds:Main Thread received Interrupt");
        }

        MainWindow.userInfoLogger.log(Level.INFO,
            InfoMessage.MSG_CORRECTED_TAG_DATA.getMsg(successfulIds));

        MainWindow.userInfoLogger.log(Level.INFO,
            InfoMessage.MSG_FAILED_RECORDS_FROM_MUSICBRAINZ.getMsg(unableToMatchIds));

        // Records still queued were not processed, e.g. 10 tags with 4 left queued after a stop
        // gives 6.
        int noOfRecordsProcessed = tags.size() - queue.size();
        MainWindow.userInfoLogger.log(Level.INFO,
            InfoMessage.MSG_UPDATING_TAG_DATA_COMPLETED.getMsg(noOfRecordsProcessed));

        logger.fine("UpdateTagFromExitingMusicBrainzIds:Exiting MainThread:");
    }


    public synchronized void incSuccessfulIds()
    {
        this.successfulIds++;
    }

    public synchronized void incUnableToMatchIds()
    {
        this.unableToMatchIds++;
    }
    

    /**
     * Worker Thread just loops through the record queue processing each record until the queue is empty
     * or the task is stopped
     */
    class WorkerThread extends Thread
    {
        private int threadId;

        private OnlineDatabaseMetaDataQuery metaQuery;

        public WorkerThread(int threadId)
        {
            super(JaikozThreadGroup.getInstanceOf(), String.valueOf(threadId));
            this.threadId=threadId;
            metaQuery = OnlineDatabaseMetaDataQueryFactory.getInstanceOf().getQuery(String.valueOf(threadId));
        }

        public void run()
        {
            try
            {
            // The empty check and remove are separate steps, so remove can still find the queue
            // empty; that case ends the loop below.
            while (!stopTask && !queue.isEmpty())
            {
                try
                {
                    AbstractWrapper next = queue.remove();
                    logger.finest("Thread :" + threadId + " is analysing recno:" + next.getRecNo());
                    MemoryManager.checkMemoryWhilstProcessingFiles();
                    analyse(next);
                }
                catch(NoSuchElementException e)          //Queue has been emptied probably by a cancel, so finish
                {
                    break;
                }
                catch(LowMemoryException me)
                {
                    // Low memory stops every worker through the shared flag; the popup is shown on
                    // the event thread.
                    stopTask =true;
                    SwingUtilities.invokeLater(new WarningMessagePopupDisplayer(55,12));
                }    
            }
            }
            finally
            {
                doneSignal.countDown();
            }
        }

        /**
         * Analyse the record
         *
         * @param origAbstract to analyse
         */
        public final void analyse(AbstractWrapper origAbstract)
        {
            // Works on a copy so the table row is untouched until ReplaceRecordGUI runs on the
            // event thread; the record must be a MetadataChangedWrapper.
            MetadataChangedWrapper currAbstract = new MetadataChangedWrapper((MetadataChangedWrapper) origAbstract);

            try
            {
                // A record with no MusicBrainz id counts as unable to match.
                if (metaQuery.hasMusicBrainzUniqeId(currAbstract))
                {
                    //Note if we cant find/match in MusicBrainz it will remain unchanged
                    boolean matched = metaQuery.updateFromExistingMusicBrainzId(currAbstract);
                    if (matched)
                    {
                        // A match that changes nothing counts as neither success nor failure.
                        if (!currAbstract.isCellDataUnchanged())
                        {
                            SwingUtilities.invokeLater(new ReplaceRecordGUI(currAbstract));
                            updatedRecordNos.add(currAbstract.getRecNo());
                            incSuccessfulIds();
                        }
                    }
                    else
                    {
                        incUnableToMatchIds();
                    }
                }
                else
                {
                    incUnableToMatchIds();
                }

                //Update progress dialog
                getProgressDialog().incProgress();
            }
            catch(NetworkRetriesExceededException ne)
            {
               synchronized(UpdateTagFromExistingMusicBrainzIds.this)
               {
               if(isErrorShown == false)
               {
                SwingUtilities.invokeLater(new ErrorMessagePopupDisplayer(ne.getMessage(),6));
                isErrorShown = true;
               }
               }
                // Stopping ends this and any other worker after their current record.
                stopTask =true;
            }


            //If the query wasn't valid it may need to be fixed in settings dialog.
            catch(InvalidMusicBrainzQueryException imbqe)
            {
                // Query and other runtime errors are logged to both logs, counted as unable to
                // match, and the worker goes on; progress is not advanced for them.
                MainWindow.userInfoLogger.log(Level.SEVERE, InfoMessage.MSG_MUSICBRAINZ_QUERY_SYNTAX_ERROR.getMsg(origAbstract.getRecNo(), origAbstract.getFile().getName(), imbqe.getMessage()));
                MainWindow.logger.log(Level.SEVERE, InfoMessage.MSG_MUSICBRAINZ_QUERY_SYNTAX_ERROR.getMsg(origAbstract.getRecNo(), origAbstract.getFile().getName()), imbqe);
                incUnableToMatchIds();
            }
            catch(RuntimeException e)
            {
                MainWindow.userInfoLogger.log(Level.SEVERE, InfoMessage.MSG_MUSICBRAINZ_QUERY_SYNTAX_ERROR.getMsg(origAbstract.getRecNo(), origAbstract.getFile().getName(), e.getMessage()));
                MainWindow.logger.log(Level.SEVERE, InfoMessage.MSG_MUSICBRAINZ_QUERY_SYNTAX_ERROR.getMsg(origAbstract.getRecNo(), origAbstract.getFile().getName()), e);
                incUnableToMatchIds();
            }
            
            logger.exiting(getClass().getName(), "analyseData");
        }
    }

    /**
     * Not supported; this analyser has no separate matching step.
     */
    public final void matchData() throws UnsupportedOperationException
    {
        throw new UnsupportedOperationException();
    }


    private static class ProgressDialog extends RecordByRecordAnalyserProgressDialog
    {

        /**
         * Construct progress dialog
         *
         * @param analyser that has created this dialog
         *
         */
        public ProgressDialog(UpdateTagFromExistingMusicBrainzIds analyser)
        {
            super(analyser, TextLabel.PROGRESSMONITOR_UPDATETAGSFROMMUSICBRAINZID_TITLE.getMsg(),
                false, TextLabel.PROGRESSMONITOR_UPDATETAGSFROMMUSICBRAINZID_STARTNOTE.getMsg(),
                TextLabel.PROGRESSMONITOR_UPDATETAGSFROMMUSICBRAINZID_NOTE.getMsg(),
                TextLabel.PROGRESSMONITOR_UPDATETAGSFROMMUSICBRAINZID_PROGRESSNOTE.getMsg());
        }
   }

    /**
     * Set the progress dialog
     */
    protected void setProgressDialog()
    {
        progressDialog = new ProgressDialog(this);
    }
    
}
