/*
 * Looks up or creates acoustic ids for audio records and stores the results on them. Rows are put
 * into one shared blocking queue, and a configurable number of worker threads drain it. run()
 * suspends index listening, runs the analysis, reindexes the record numbers the workers collected,
 * then restores listening on the Swing thread. The workers share the queue, the stopTask flag, the
 * counters and updatedRecordNos. A CountDownLatch makes analyseData wait until every worker has
 * exited. All table and dialog updates from workers are posted with SwingUtilities.invokeLater.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.JaikozThreadGroup;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.AbstractAudioFileBridge;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.exception.LowMemoryException;
import com.bravaza.jaikoz.exception.NetworkRetriesExceededException;
import com.bravaza.jaikoz.guielement.ErrorMessagePopupDisplayer;
import com.bravaza.jaikoz.guielement.WarningMessagePopupDisplayer;
import com.bravaza.jaikoz.indexed.DataIndexerManager;
import com.bravaza.jaikoz.manipulate.autoformat.AnalyserProgressDialog;
import com.bravaza.jaikoz.manipulate.autoformat.MultiThreaded;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzProperties;
import com.bravaza.jaikoz.manipulate.musiciphelper.AcousticIdentifierQuery;
import com.bravaza.jaikoz.manipulate.musiciphelper.AcousticIdentifierQueryFactory;
import com.bravaza.jaikoz.monitoring.MemoryManager;
import com.bravaza.jaikoz.settings.Task;
import com.bravaza.jaikoz.settings.UserPreferences;
import com.bravaza.jaikoz.sound.Sound;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.io.FileNotFoundException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

/**
 * MusicBrainz Acoustic Id analysis tool
 */
public final class CreateMusicIPAcousticId extends ColumnAnalyser implements  MultiThreaded
{
    /** flag set index when network prob occurs */
    private volatile boolean isErrorShown = false;

    /** Used to indicate when all tasks have been completed*/
    private CountDownLatch doneSignal;

    /** Contains all the rows to be analysed */
    public  BlockingQueue<AbstractWrapper> queue;

    /** Unable to match Unique Id count*/
    private volatile int unableToMatchIds = 0;

    //CVS
    public static final String IDENT = "$Id: CreateMusicIPAcousticId.java,v 1.32 2008/05/22 11:55:35 devuser Exp $";

    /**
     *
     * @param start main window
     * @param isSelectedRecords true if only being run on selected records
     * @param isActivatedFromRowHeader true if activated from the row header
     */
    public CreateMusicIPAcousticId(MainWindow start,boolean isSelectedRecords, boolean isActivatedFromRowHeader)
    {
        // Tags stay null here, so analyseData fetches the rows itself with getRows, using the
        // selected-records flag set below.
        super(start,null,JaikozFieldName.FILENAME.ordinal());
        this.isSelectedRecords=isSelectedRecords;
        this.isActivatedFromRowHeader = isActivatedFromRowHeader;
    }

    /**
     * Process dataList
     *
     * @param start main window
     * @param tags records to process
     */
    public CreateMusicIPAcousticId(MainWindow start, List<MetadataWrapper> tags)
    {
        // With the rows supplied, analyseData skips getRows, and the selected-records and
        // row-header flags keep their inherited values.
        super(start,tags,JaikozFieldName.FILENAME.ordinal());
    }

    /**
     * Run Task
     */
    public final void run()
    {
        // Listening stays off for the whole run; changed rows are reindexed together by indexData
        // before it is restored.
        DataIndexerManager.getInstanceOf().stopListening();

        analyseData();

        indexData();

        //Re-enable listening later on the swing thread
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
              // Worker threads have all finished before analyseData returns, so every
              // ReplaceRecordGUI they posted is queued ahead of this runnable and runs first.
              DataIndexerManager.getInstanceOf().startListening();
            }
        });

        Sound.getInstance().playTaskCompleteSound();
    }

    /**
     *
     * @param autoDialog
     * @param task
     */
    public void runFromAutoCorrecter(AutoCorrecter.AutoCorrecterProgressDialog autoDialog,Task task)
    {
        // Needs tags supplied through the list constructor, since tags.size() is read at once. The
        // local dialog sizes itself, is handed to the auto dialog as the task's view, and is then
        // replaced, so incProgress calls go to autoDialog.
        setProgressDialog();
        progressDialog.setMaximum(tags.size());
        autoDialog.nextTask(task,progressDialog);
        progressDialog = autoDialog;
        analyseData();
    }
    /**
     * Lookup service to retrieve the Acoustic Id.
     * <p/>
     * Queries service using webservices
     */
    public final void analyseData()
    {
        // The progress dialog must already exist on this path, because its maximum is set from the
        // fetched row count.
        if(tags==null)
        {
            tags = getRows(isSelectedRecords);
            progressDialog.setMaximum(tags.size());
        }
        Level level = Level.INFO;

        //UserInfo
        MainWindow.userInfoLogger.log(level, InfoMessage.MSG_CREATE_ACOUSTIC_IDS.getMsg(tags.size()));

        //build blocking queue
        queue = new LinkedBlockingQueue<AbstractWrapper>();
        // Every row starts in the queue; workers remove rows until it is empty or stopTask is set.
        queue.addAll(tags);

        //Init the query
        AcousticIdentifierQueryFactory.getInstanceOf().initQuery();

        //Number of Worker threads
        int puidConcurrency = MusicBrainzProperties.getInstanceOf().getPuidConcurrency();
        // The latch count equals the number of workers, and each counts down exactly once. With a
        // concurrency of 0 no worker starts, await returns at once and no row is processed.
        doneSignal = new CountDownLatch(puidConcurrency);
        List threadList = new ArrayList(puidConcurrency);

        //Create Worker threads and start them running
        for (int i = 0; i < (puidConcurrency); i++)
        {
            WorkerThread wt = new WorkerThread(i);
            threadList.add(wt);
            wt.start();
        }

        //Wait for worker threads to finish
        try
        {
            // If interrupted, the method logs and goes straight to the summary, even though
            // workers may still be running.
            doneSignal.await();
        }
        catch (InterruptedException ie)
        {
            logger.fine("Main Thread received Interrupt");
        }

        //User Info
        MainWindow.userInfoLogger.log(level, InfoMessage.MSG_CREATED_ACOUSTIC_IDS.getMsg(successfulIds));
        MainWindow.userInfoLogger.log(level, InfoMessage.MSG_FAILED_RECORDS_FROM_MUSICBRAINZ.getMsg(unableToMatchIds));
        // Counts rows removed from the queue. For example, with 100 tags and a stop after 40
        // removals, 60 remain and 40 is reported.
        int noOfRecordsProcessed = tags.size() - queue.size();
        MainWindow.userInfoLogger.log(level, InfoMessage.MSG_COMPLETED_CREATE_ACOUSTIC_IDS.getMsg(noOfRecordsProcessed));
    }

    /**
     * Does not make sense
     * 
     * @throws UnsupportedOperationException
     */
    public final void matchData() throws UnsupportedOperationException
    {
        // This analyser has no matching phase; only analyseData does work.
        throw new UnsupportedOperationException();
    }

   /**
     * Refresh Table from data list
     *
     */
    public void indexData()
    {
        // Reindexes only the record numbers the workers added to updatedRecordNos.
        DataIndexerManager.getInstanceOf().reindexSelectedRowsAndCheckFilters(updatedRecordNos);
    }

    /**
     * Poll of queue
     */
    class WorkerThread extends Thread
    {
        private int threadId;
        private AcousticIdentifierQueryFactory factory;
        private AcousticIdentifierQuery query;

        /**
         * Must be constructed after initQuery has run in analyseData. The thread joins
         * JaikozThreadGroup and takes its query from the factory under the same id string it uses
         * as its name.
         */
        public WorkerThread(int threadId)
        {
            super(JaikozThreadGroup.getInstanceOf(),threadId+"");
            this.threadId = threadId;
            factory = AcousticIdentifierQueryFactory.getInstanceOf();
            query = factory.getQuery(threadId+"");
        }

        public void run()
        {
            try
            {
            // isEmpty and remove are not atomic, so another worker may take the last row between
            // them; the resulting NoSuchElementException is treated as the end of the work.
            while ((!stopTask) && (!queue.isEmpty()))
            {
                try
                {
                    // remove() throws instead of blocking when the queue is empty, which is what
                    // lets the loop finish.
                    AbstractWrapper next = queue.remove();
                    logger.finest("Thread :" + threadId + " is analysing recno:" +next.getRecNo());

                    //Check Memory
                    MemoryManager.checkMemoryWhilstProcessingFiles();

                    //Process it
                    analyse(next);
                }
                catch (NoSuchElementException nse)
                {
                    //All done
                    break;
                }
                catch (LowMemoryException lme)
                {
                    // Setting the shared flag makes every worker leave its loop after its current
                    // row; the warning popup is shown on the Swing thread.
                    stopTask=true;
                    SwingUtilities.invokeLater(new WarningMessagePopupDisplayer(55,12));
                }
            }
            }
            finally
            {
                // Counting down in finally lets the latch reach zero even if an uncaught exception
                // ends this worker.
                doneSignal.countDown();
            }
        }

        /**
         * Create Acoustic Id for a single record
         *
         * @param origAbstract record to analyse
         */
        @SuppressWarnings("unchecked")
        public final void analyse(AbstractWrapper origAbstract)
        {
            // Queued rows must be MetadataChangedWrapper instances. This cast sits outside the try
            // below, so a failing cast escapes and ends the worker. The new wrapper is the object
            // that is saved and passed to ReplaceRecordGUI.
            MetadataChangedWrapper tag = new MetadataChangedWrapper((MetadataChangedWrapper)origAbstract);

            //Lookup Acoustic id service to get PUID - only lookup the record if we havent already done it
            try
            {
                // Rows removed just before another worker set stopTask are dropped here, without
                // advancing progress.
                if (stopTask)
                {
                    logger.finer(threadId + "stop task received,exiting");
                    return;
                }

                if (logger.isLoggable(Level.INFO))
                {
                    logger.info("Thread ID:" + threadId + ":about to generate puid for tag:" + tag.getRecNo());
                }

                // A row that already has an acoustic id is counted as neither success nor failure,
                // but progress still advances.
                if (!(query.getAcousticId(tag) != null))
                {
                    String puid = query.createAcousticId(tag);
                    // A null or empty result counts as unable to match.
                    if (puid != null && !puid.equals(""))
                    {
                        //Save to file
                        if ((UserPreferences.getPrefs().getMusicbrainz().getPuidSaveWhenCreated().isValue()))
                        {
                            try
                            {
                                AbstractAudioFileBridge.saveField(tag, JaikozFieldName.MUSICIP_ID, puid);
                                // The table row is replaced on the Swing thread only after the
                                // save returns.
                                SwingUtilities.invokeLater(new ReplaceRecordGUI(tag,true));
                            }
                            catch (Exception e)
                            {
                                MainWindow.userInfoLogger.log(
                                    Level.SEVERE,
                                    InfoMessage.MSG_UNABLE_TO_SAVE_RECORD
                                        .getMsg(origAbstract.getRecNo(),origAbstract.getFile().getName()),
                                        e.getMessage());
                                // A failed save marks the MUSICIP_ID cell's status but still falls
                                // through, so the row counts as successful and is queued for
                                // reindexing.
                                tag.getCell(JaikozFieldName.MUSICIP_ID.ordinal()).setStatus(1);
                                SwingUtilities.invokeLater(new ReplaceRecordGUI(tag));
                            }
                        }
                        else //No need to save but update table
                        {
                            SwingUtilities.invokeLater(new ReplaceRecordGUI(tag));
                        }
                        //Stores recno of record changed ready for a later re-indexed
                        updatedRecordNos.add(tag.getRecNo());

                        //Stats
                        incSuccessfulIds();
                    }
                    else
                    {
                        // Shares the synchronized counter used by the exception handlers below.
                        incUnableToMatchIds();
                    }
                }

                //Update progress (thread safe)
                getProgressDialog().incProgress();
            }
            catch (NetworkRetriesExceededException ne)
            {
                // Locks on the outer analyser, the same monitor used by the counter methods, so
                // only the first worker to hit this error shows a popup. The flag stops all
                // workers, and the row is counted nowhere.
                synchronized (CreateMusicIPAcousticId.this)
                {
                    if (!isErrorShown)
                    {
                        SwingUtilities.invokeLater(new ErrorMessagePopupDisplayer(ne.getMessage(),8));
                        isErrorShown = true;
                    }
                }
                stopTask = true;

            }
            catch(FileNotFoundException fe)
            {
                //Log message to user
                MainWindow.userInfoLogger.log(Level.SEVERE, InfoMessage.MSG_MUSICIP_ERROR.getMsg(origAbstract.getRecNo(),origAbstract.getFile().getPath(), fe.getMessage()));

                //Log status to file
                MainWindow.logger.log(Level.SEVERE, InfoMessage.MSG_MUSICIP_ERROR.getMsg(origAbstract.getRecNo(),origAbstract.getFile().getPath(), fe.getMessage()),fe);

                // A missing file is logged to both the user log and the file log, counted as
                // unmatched, and the run goes on with the next row without advancing progress.
                incUnableToMatchIds();
            }
            catch (RuntimeException re)
            {
                // Runtime errors from the query or the save step are handled like a missing file:
                // logged twice, counted as unmatched, and the worker continues.
                MainWindow.userInfoLogger.log(Level.SEVERE, InfoMessage.MSG_MUSICIP_ERROR.getMsg(origAbstract.getRecNo(),origAbstract.getFile().getPath(), re.getMessage()));
                MainWindow.logger.log(Level.SEVERE, InfoMessage.MSG_MUSICIP_ERROR.getMsg(origAbstract.getRecNo(),origAbstract.getFile().getPath(), re.getMessage()),re);
                incUnableToMatchIds();
            }
        }
    }

    /**
     * Increment the successfulIds, thread save
     */
    public synchronized void incSuccessfulIds()
    {
        // Synchronized because several workers increment this counter and ++ is not atomic.
        successfulIds++;
    }


    /**
     * Increment the unableToMatchIds, thread save
     */
    public synchronized void incUnableToMatchIds()
    {
        // volatile gives visibility only; the lock makes the read-modify-write safe.
        unableToMatchIds++;
    }


    /**
     * Used for auto processing
     *
     */
    protected void setProgressDialog()
    {
        // Binds the dialog to this analyser; runFromAutoCorrecter relies on it to size the
        // progress bar before handing it over.
        progressDialog = new CreateMusicIPAcousticIdDialog(this);
    }

    /**
     * Progress dialog for this analyser, built from the create-acoustic-id text labels.
     */
    class CreateMusicIPAcousticIdDialog extends AnalyserProgressDialog
    {

        public CreateMusicIPAcousticIdDialog(CreateMusicIPAcousticId analyser)
        {
            super(
                    analyser,
                    TextLabel.PROGRESSMONITOR_CREATEMUSICIP_TITLE.getMsg(),
                    false,
                    TextLabel.PROGRESSMONITOR_CREATEMUSICIP_STARTNOTE.getMsg(),
                    TextLabel.PROGRESSMONITOR_CREATEMUSICIP_NOTE.getMsg(),
                    TextLabel.PROGRESSMONITOR_CREATEMUSICIP_PROGRESSNOTE.getMsg()
            );
            // The analyser field comes from AnalyserProgressDialog, which has already been
            // constructed.
            this.analyser=analyser;
            setupDialog();
        }

        /**
         * Switches the bar from indeterminate to a fixed range. For example, setMaximum(250) sets
         * the bar's maximum to 250 and fills the top-level note with 250.
         */
        public void setMaximum(final int maximum)
        {
            //Update the progress bar on the swing thread
            if(!SwingUtilities.isEventDispatchThread())
            {
                // Swing components may only be changed on the event dispatch thread, so calls from
                // other threads are posted there. maximum is final so the runnable can read it.
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        //Maximum
                        jProgressBar.setMaximum(maximum);
                        jProgressBar.setIndeterminate(false);

                        //Title Message
                        topLevelNoteLabel.setText(MessageFormat.format(topLevelNote, maximum));
                    }
                });
            }
            else
            {
                //Maximum
                jProgressBar.setMaximum(maximum);
                // This branch is already on the event dispatch thread, so it applies the same
                // updates immediately.
                jProgressBar.setIndeterminate(false);

                //Title Message
                topLevelNoteLabel.setText(MessageFormat.format(topLevelNote, maximum));
            }
        }
    }
}
