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
import com.bravaza.jaikoz.indexed.DataIndexerManager;
import com.bravaza.jaikoz.manipulate.autoformat.MultiThreaded;
import com.bravaza.jaikoz.manipulate.autoformat.RecordByRecordAnalyserProgressDialog;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzProperties;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.OnlineDatabaseMetaDataQuery;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.OnlineDatabaseMetaDataQueryFactory;
import com.bravaza.jaikoz.manipulate.musiciphelper.AcousticIdentifierQuery;
import com.bravaza.jaikoz.manipulate.musiciphelper.AcousticIdentifierQueryFactory;
import com.bravaza.jaikoz.monitoring.MemoryManager;
import com.bravaza.jaikoz.settings.Task;
import com.bravaza.jaikoz.sound.Sound;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

/**
 * Uses Acoustic fingerprintg to tag file if Acoustic ID not already set. Once Acoustic Id is set
 * it then uses this to get musicbrainz track id and from this it updates other tags.
 *
 */
public final class TagFromMusicBrainzRowAnalyser extends ColumnAnalyser implements MultiThreaded
{
    //To keep track of which error messages have been displayed, to stop multiple windows occurring
    private volatile boolean           isErrorShown        = false;
    private CountDownLatch doneSignal;
    public BlockingQueue<AbstractWrapper> queue;
    private volatile int alreadyHasId      = 0;
    private volatile int unableToMatchIds  = 0;

    /**
     * Constructor
     * @param start
     * @param isSelectedRecords
     * @param isActivatedFromRowHeader
     */
    public TagFromMusicBrainzRowAnalyser(MainWindow start, boolean isSelectedRecords, boolean isActivatedFromRowHeader)
    {
        // Passing null tags means analyseData loads the rows itself, selected rows or all rows,
        // according to isSelectedRecords.
        super(start, null, JaikozFieldName.FILENAME.ordinal());
        this.isSelectedRecords = isSelectedRecords;
        this.isActivatedFromRowHeader = isActivatedFromRowHeader;
    }

    /**
     * Constructor
     * @param start
     * @param tags
     */
    public TagFromMusicBrainzRowAnalyser(MainWindow start, List<MetadataWrapper> tags)
    {
        super(start, tags, JaikozFieldName.FILENAME.ordinal());
    }

    /**
     * Run the task itself allows correcter to call rather than have executed by bufferedRowUpdater
     */
    public final void run()
    {
        //Stop any background indexer thread from doing anything whilst we run
        DataIndexerManager.getInstanceOf().stopListening();

        // The background indexer is stopped before analysis so that it does not act on rows while
        // they are being replaced.
        analyseData();

        //Index all new values in the table, (and apply any filters)
        indexData();

        //Wake up the background indexer on the EDT once the task has finished
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                // This is queued with invokeLater after every ReplaceRecordGUI the workers posted,
                // so the indexer resumes only once those row replacements have run on the EDT.
                DataIndexerManager.getInstanceOf().startListening();
            }
        });

        //play sound if specified
        Sound.getInstance().playTaskCompleteSound();
    }

    /**
     * Run the task itself allows correcter to call rather than have executed by RowUpdater
     */
    public void runFromAutoCorrecter(AutoCorrecter.AutoCorrecterProgressDialog autoDialog, Task task)
    {
        //Set the progress dialog if not already selected
        setProgressDialog();
        progressDialog.setMaximum(tags.size());

        // The own dialog is handed to the autocorrecter before the field is replaced. From then
        // on, progressDialog refers to autoDialog for this run. Unlike run(), this path does no
        // indexing, sound or indexer restart.
        autoDialog.nextTask(task, progressDialog);
        progressDialog = autoDialog;
        analyseData();
    }

    /**
     * This method obtains tags if not already set (i.e. if running as main Task) then initiliases the dialog
     * and sets up a worker thread to process each file, waits until all have processed and then updates the gui
     * with any errors/tasks completed
     */
    public final void analyseData()
    {
        int noOfRecordsProcessed      = 0;

        //if tags not already set because running as task itself (e.g.not an autocorrection)
        //get all tags from table model
        if (tags == null)
        {
            // tags is null only when the first constructor was used. The maximum is set here
            // because runFromAutoCorrecter sets it itself.
            tags = getRows(isSelectedRecords);
            progressDialog.setMaximum(tags.size());
        }
        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_RECORDS_TO_CORRECT_MUSICBRAINZ.getMsg(tags.size()));

        //Only continen if settings valid
        if(!MusicBrainzProperties.getInstanceOf().isSettingsValid())
        {
            // Returning here logs no ignored, failed or tagged totals, only the records-to-correct
            // message above.
            return;
        }

        //Check the server URL is well formed
        try
        {
            new URL(MusicBrainzProperties.getInstanceOf().getServerURL());
        }
        catch(MalformedURLException me)
        {
            SwingUtilities.invokeLater(new WarningMessagePopupDisplayer(43, 6));
            return;
        }
        // The queue is rebuilt on every run so that tags stays untouched and the processed count
        // can be derived from what remains.
        queue = new LinkedBlockingQueue<AbstractWrapper>();
        queue.addAll(tags);

        //Setup Query singletons in case used by threads
        AcousticIdentifierQueryFactory.getInstanceOf().initQuery();
        // Both factories must be initialised before any WorkerThread is built, because each
        // constructor fetches its queries from them.
        OnlineDatabaseMetaDataQueryFactory.getInstanceOf().initQuery();

        int workerSize;

        // Workers are fixed at one, so records are processed one at a time in table order.
        workerSize = 1;

        //One count per worker thread
        doneSignal = new CountDownLatch(workerSize);

        List<WorkerThread> threadList = new ArrayList(workerSize);

        for(int i=0; i<workerSize; i++)
        {
            WorkerThread wt = new WorkerThread(i);
            threadList.add(wt);
            wt.start();
        }
        try
        {
            // This waits until every worker has counted down. If the wait is interrupted, the
            // summary below is logged anyway.
            doneSignal.await();
        }
        catch (InterruptedException ie)
        {
            logger.fine("Main Thread received Interrupt");
        }


         //If Ignored any records
        if(MusicBrainzProperties.getInstanceOf().isIgnoreIfHaveUniqueId())
        {
            MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_IGNORED_RECORDS_FROM_MUSICBRAINZ.getMsg(alreadyHasId));
        }

        //No of records that we coudnt match
        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_FAILED_RECORDS_FROM_MUSICBRAINZ.getMsg(unableToMatchIds));

        //Summary
        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_TAGGED_RECORDS_FROM_MUSICBRAINZ.getMsg(successfulIds));
        // The count is based on records taken off the queue, so ignored, unmatched and failed
        // records are included, and records left after a stop are not. For example, 100 tags with
        // 30 still queued gives 70.
        noOfRecordsProcessed = tags.size() - queue.size();
        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_RECORDS_COMPLETED_MUSICBRAINZ.getMsg(noOfRecordsProcessed));
    }

    /**
     * This method is not used
     *
     * @throws UnsupportedOperationException
     */
    public final void matchData() throws UnsupportedOperationException
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Index the changed values
     */
    public void indexData() {
        // Only the rows collected in updatedRecordNos are reindexed.
        DataIndexerManager.getInstanceOf().reindexSelectedRowsAndCheckFilters(updatedRecordNos);
    }

    /**
     * Set the Progress dialog based upon the current state
     */
    protected void setProgressDialog()
    {
        progressDialog = new TagsRecordsFromMusicBrainzProgressDialog(this);
    }

    /**
     * These are synchronized because volatile alone does not make the increment atomic when
     * several workers update the count.
     */
    public synchronized void incSuccessfulIds()
    {
        this.successfulIds  = this.successfulIds +1;
    }

    public synchronized void incAlreadyHasId()
    {
        this.alreadyHasId  = this.alreadyHasId +1;
    }

    public synchronized void incUnableToMatchIds()
    {
        this.unableToMatchIds  = this.unableToMatchIds +1;
    }

    /**
     * Worker Thread
     */
    class WorkerThread extends Thread
    {
        private int                threadId;
        private AcousticIdentifierQuery acousticQuery;
        private OnlineDatabaseMetaDataQuery metaQuery;


       /**
        * Constructor
        *
        * @param threadId
        */
        public WorkerThread(int threadId)
        {
            //Put into group so can be stopped
            super(JaikozThreadGroup.getInstanceOf(),String.valueOf(threadId));

            this.threadId = threadId;
             // Each worker gets its own query objects, keyed by its id as a string, for example
             // "0".
             acousticQuery = AcousticIdentifierQueryFactory.getInstanceOf().getQuery(String.valueOf(threadId));
             metaQuery = OnlineDatabaseMetaDataQueryFactory.getInstanceOf().getQuery(String.valueOf(threadId));
        }

        /**
         * MAIN METHOD
         */
        public void run()
        {
            try
            {
            // stopTask can be set by any worker on low memory or network failure, so all workers
            // leave after their current record.
            while(!stopTask && !queue.isEmpty())
            {
                try
                {
                    // remove() is used rather than poll(), because isEmpty() and remove() are not
                    // atomic across workers, and this way an emptied queue shows up as
                    // NoSuchElementException.
                    AbstractWrapper next = queue.remove();
                    logger.finest("Thread :" + threadId + " is analysing recno:" + next.getRecNo());
                    MemoryManager.checkMemoryWhilstProcessingFiles();
                    analyse(next);
                }
                catch (NoSuchElementException e)
                {
                    //Queue emptied by another thread
                    break;
                }
                catch (LowMemoryException e)
                {
                    stopTask = true;
                    SwingUtilities.invokeLater(new WarningMessagePopupDisplayer(55, 12));
                }
            }
            }
            finally
            {
                //Thread Finished
                doneSignal.countDown();
            }
        }

        /**
         * Analyse:queries MusicBrainz acoustid
         *
         * @param origAbstract
         */
        public final void analyse(AbstractWrapper origAbstract)
        {
            //Create wrapper mirroring the original
            MetadataChangedWrapper currAbstract = new MetadataChangedWrapper((MetadataChangedWrapper) origAbstract);
            try
            {
                // This is checked again because another worker may have set stopTask after this
                // record was dequeued. The record is then neither counted nor shown as progress.
                if(stopTask==true)
                {
                    logger.finer(threadId + "stop task received,exiting");
                    return;
                }

                if(MusicBrainzProperties.getInstanceOf().isIgnoreIfHaveUniqueId())
                {
                    if(metaQuery.hasMusicBrainzUniqeId(currAbstract))
                    {
                       incAlreadyHasId();
                    }
                    else
                    {
                        updateData(currAbstract);
                    }
                }
                else
                {
                    updateData(currAbstract);
                }

                // Progress advances only when no exception was thrown.
                getProgressDialog().incProgress();
            }
            catch(NetworkRetriesExceededException ne)
            {
                //Only display warning once
                synchronized(TagFromMusicBrainzRowAnalyser.this)
                {
                    if(!isErrorShown)
                    {
                        SwingUtilities.invokeLater(new ErrorMessagePopupDisplayer(ne.getMessage(),6));
                        isErrorShown=true;
                    }
                }

                // A network failure ends the whole task, whereas query errors below only mark this
                // record unmatched and processing continues.
                stopTask = true;
            }
            catch(InvalidMusicBrainzQueryException imbqe)
            {
                MainWindow.userInfoLogger.log(Level.SEVERE, InfoMessage.MSG_MUSICBRAINZ_QUERY_SYNTAX_ERROR.getMsg(origAbstract.getRecNo(),origAbstract.getFile().getName(),imbqe.getMessage()));
                MainWindow.logger.log(Level.SEVERE, InfoMessage.MSG_MUSICBRAINZ_QUERY_SYNTAX_ERROR.getMsg(origAbstract.getRecNo(),origAbstract.getFile().getName()),imbqe);
                incUnableToMatchIds();
            }
            catch(RuntimeException e)
            {
                // Any runtime failure is logged with the query syntax message and counted as
                // unmatched, so one bad file does not end the run.
                MainWindow.userInfoLogger.log(Level.SEVERE, InfoMessage.MSG_MUSICBRAINZ_QUERY_SYNTAX_ERROR.getMsg(origAbstract.getRecNo(),origAbstract.getFile().getName(),e.getMessage()));
                MainWindow.logger.log(Level.SEVERE, InfoMessage.MSG_MUSICBRAINZ_QUERY_SYNTAX_ERROR.getMsg(origAbstract.getRecNo(),origAbstract.getFile().getName()),e);
                incUnableToMatchIds();
            }

            logger.exiting(this.getClass().getName(), "analyseData");
        }

        /**
         * Looks up the acoustic id and uses it to update the record from the online database
         *
         * @param currAbstract
         * @throws InvalidMusicBrainzQueryException
         * @throws NetworkRetriesExceededException
         */
        private void updateData(MetadataChangedWrapper currAbstract) throws InvalidMusicBrainzQueryException,NetworkRetriesExceededException
        {
            boolean trackMatched = false;

            logger.config("Thread ID:" + threadId + ":about to match tag:" + currAbstract.getRecNo());

            //Query MusicBrainz Acoustid to find musicbrainz trackId if available
            String acousticId =acousticQuery.getAcousticId(currAbstract);

            //If musicbrainz id found for file so can find metdata
            trackMatched = metaQuery.updateFromOnlineDatabase(acousticId, currAbstract);

            if(trackMatched)
            {
                // A match that changes no cell counts as neither success nor failure, so the three
                // totals need not add up to the processed count.
                if(!currAbstract.isCellDataUnchanged())
                {
                    SwingUtilities.invokeLater(new ReplaceRecordGUI(currAbstract));
                    // The record number is kept so that indexData reindexes this row after the
                    // run.
                    updatedRecordNos.add(currAbstract.getRecNo());
                    incSuccessfulIds();
                }

            }
            else
            {
               incUnableToMatchIds();
            }
        }
    }

    /**
     * Progress Dialog
     */
    static class TagsRecordsFromMusicBrainzProgressDialog extends RecordByRecordAnalyserProgressDialog
    {
        public TagsRecordsFromMusicBrainzProgressDialog(TagFromMusicBrainzRowAnalyser matcher)
        {
            super(matcher, TextLabel.PROGRESSMONITOR_TAGSFROMMUSICBRAINZ_TITLE.getMsg(), false, TextLabel.PROGRESSMONITOR_TAGSFROMMUSICBRAINZ_STARTNOTE.getMsg(), TextLabel.PROGRESSMONITOR_TAGSFROMMUSICBRAINZ_NOTE.getMsg(), TextLabel.PROGRESSMONITOR_TAGSFROMMUSICBRAINZ_PROGRESSNOTE.getMsg());
        }
    }

    //Version
    public static final String IDENT =
                    "$Id: TagFromMusicBrainzRowAnalyser.java,v 1.56 2008/05/22 11:55:35 dev Exp $";

}
