package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.JaikozThreadGroup;
import com.bravaza.jaikoz.MainWindow;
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
import com.bravaza.jaikoz.manipulate.lyricshelper.LyricsFlyHelper;
import com.bravaza.jaikoz.manipulate.lyricshelper.LyricsHelper;
import com.bravaza.jaikoz.manipulate.lyricshelper.LyricsLeoHelper;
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
 * Used to analyse a list of metadata
 * <p/>
 * All public methods must be thread safe
 */
public final class LyricsAnalyser extends ColumnAnalyser implements MultiThreaded
{
    private volatile boolean isErrorShown = false;

    private CountDownLatch doneSignal;

    public BlockingQueue<AbstractWrapper> queue;

    /**
     * Updated through the synchronized method incUnableToMatchIds
     */
    private volatile int unableToMatchIds=0;

    /**
     * Used when action taken from the table, rather than tool, and user wants to analyse selected records only,
     * so first analyse checks to see if any records are selected.
     */
    public LyricsAnalyser(MainWindow start,boolean isSelectedRecords,boolean isActivatedFromRowHeader)
    {
        super(start,null, JaikozFieldName.ARTIST.ordinal());
        this.isSelectedRecords = isSelectedRecords;
        this.isActivatedFromRowHeader = isActivatedFromRowHeader;
    }

    /**
     * Used when action taken from the tool, so table contents must be all records and none should ever be selected,
     * the selected records check is therefore ignored.
     */
    public LyricsAnalyser(MainWindow start,List<MetadataWrapper> tags)
    {
        super(start,tags, JaikozFieldName.ARTIST.ordinal());
    }
    /**
     * Action when the widget selected to start this process
     */
    @Override
    public final void run()
    {
        //We do not want to reindex any changes we make to the tags whilst we are processing
        DataIndexerManager.getInstanceOf().stopListening();
        analyseData();
        indexData();
        // invokeLater runs tasks in the order they were queued, so listening resumes only after
        // the ReplaceRecordGUI updates queued by the worker have run. The rows changed in this run
        // are then reindexed once by indexData rather than by the listener.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                DataIndexerManager.getInstanceOf().startListening();
            }
        });
        //We are finished inform user of outcome
        Sound.getInstance().playTaskCompleteSound();
    }

    /**
     * Called by autoformatter rather than run
     *
     * @param autoDialog
     * @param task
     */
    @Override
    public void runFromAutoCorrecter(AutoCorrecter.AutoCorrecterProgressDialog autoDialog, Task task)
    {
        // Builds this analyser's own dialog only to size it and hand it to the auto dialog;
        // afterwards all incProgress calls go to autoDialog. tags must already be set here, so
        // this path relies on the constructor that takes tags.
        this.setProgressDialog();

        progressDialog.setMaximum(tags.size());
        autoDialog.nextTask(task, progressDialog);
        this.progressDialog = autoDialog;

        analyseData();
    }

    @Override
    public final void analyseData()
    {
        //Records not supplied so get them from the table
        if (tags == null)
        {
            // tags is only null for the table constructor; progressDialog must already exist
            // because its maximum is set here.
            tags = getRows(isSelectedRecords);
            progressDialog.setMaximum(tags.size());
        }

        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_STARTED_CORRECT_LYRICS.getMsg(tags.size()));

        // We copy the selected records into a queue so can simply iterate through queue picking out the next element
        queue = new LinkedBlockingQueue<AbstractWrapper>();
        queue.addAll(tags);

        LyricsLeoHelper.initServiceAvailableForSession();

        //Setup the threads
        doneSignal = new CountDownLatch(1);
        List threadList = new ArrayList(1);
        for (int i = 0; i < 1; i++)
        {
            WorkerThread wt = new WorkerThread(i);
            threadList.add(wt);
            wt.start();
        }

        //Wait until all the threads have completed processing all the required records
        try
        {
            doneSignal.await();
        }
        catch (InterruptedException ie)
        {
            logger.fine("Main Thread received Interrupt");
        }

        //Statistics
        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_CORRECTED_LYRICS.getMsg(successfulIds));
        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_FAILED_RECORDS_FROM_LYRICS.getMsg(unableToMatchIds));
        // Counts every record taken off the queue, including ones dropped after a stop. For
        // example 100 tags with 60 still queued after a stop gives 40.
        int noOfRecordsProcessed = tags.size() - queue.size();
        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_COMPLETED_CORRECT_LYRICS.getMsg(noOfRecordsProcessed));
    }

    @Override
    public final void matchData() throws UnsupportedOperationException
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public void indexData()
    {
        DataIndexerManager.getInstanceOf().reindexSelectedRowsAndCheckFilters(updatedRecordNos);
    }

    class WorkerThread extends Thread
    {
        private int threadId;
        private LyricsHelper query;

        public WorkerThread(int threadId)
        {
            super(JaikozThreadGroup.getInstanceOf(), String.valueOf(threadId));
            this.threadId = threadId;
            query = LyricsFlyHelper.getInstance(String.valueOf(threadId));
        }

        @Override
        public void run()
        {
            try
            {
            while (!LyricsAnalyser.this.stopTask && !LyricsAnalyser.this.queue.isEmpty())
            {
                try
                {
                    // remove throws NoSuchElementException if the queue empties between the
                    // isEmpty check and here; that is treated as a normal end of work.
                    AbstractWrapper next = LyricsAnalyser.this.queue.remove();
                    logger.finest("Thread :" + threadId + " is analysing recno:" + next.getRecNo());
                    MemoryManager.checkMemoryWhilstProcessingFiles();
                    analyse(next);
                }

                //Normal
                catch (NoSuchElementException e)
                {
                    break;
                }
                catch (LowMemoryException e)
                {
                    //Stop this processor quickly to release some memory
                    LyricsAnalyser.this.stopTask = true;
                    SwingUtilities.invokeLater(new WarningMessagePopupDisplayer(55, 12));
                }
            }
            }
            finally
            {
                //Mark we are finished
                LyricsAnalyser.this.doneSignal.countDown();
            }
        }

        /**
         * Analyse the given track
         *
         * @param origAbstract
         */
        public final void analyse(AbstractWrapper origAbstract)
        {
            // Works on a copy of the record. The cast requires queue entries to be
            // MetadataChangedWrapper; otherwise the ClassCastException, thrown before the try
            // below, ends this worker.
            MetadataChangedWrapper tag = new MetadataChangedWrapper((MetadataChangedWrapper) origAbstract);

            try
            {
                // Have task been interrupted
                if (stopTask)
                {
                    LyricsAnalyser.this.logger.finer(threadId + "stop task received,exiting");
                    return;
                }

                String lyrics;
                
                //If overwritelyrics is not set skip songs that already contain lyrics
                if(!UserPreferences.getInstanceOf().getPrefs().getLyrics().getOverwritelyrics().isValue() )
                {
                    if(query.getLyrics(tag)!=null)
                    {
                        //Update progress
                        LyricsAnalyser.this.getProgressDialog().incProgress();
                        return;
                    }
                }
                
                lyrics = query.createLyrics(tag);

                //If something found try to write to the file and update table if succeeds
                if (lyrics != null && lyrics.equals("") == false)
                {
                    SwingUtilities.invokeLater(new ReplaceRecordGUI(tag));
                    updatedRecordNos.add(tag.getRecNo());
                    incSuccessfulIds();
                }
                //No lyrics found
                else
                {
                    LyricsAnalyser.this.incUnableToMatchIds();
                }

                //Update progress
                LyricsAnalyser.this.getProgressDialog().incProgress();
            }
            //If throws this we can't connect to the lyrics service
            catch (NetworkRetriesExceededException ne)
            {
                // The error popup is shown at most once per analyser. stopTask then ends the run,
                // and this track is counted neither in progress nor in the totals.
                synchronized (LyricsAnalyser.this)
                {
                    if (!isErrorShown)
                    {
                        SwingUtilities.invokeLater(new ErrorMessagePopupDisplayer(ne.getMessage(), 13));
                        isErrorShown = true;
                    }
                }
                LyricsAnalyser.this.stopTask = true;
            }
            catch (FileNotFoundException fe)
            {
                // Both the file and runtime errors are logged for the user and in the full log,
                // counted as failed, and do not advance progress, because incProgress sits at the
                // end of the try block.
                MainWindow.userInfoLogger.log(Level.SEVERE, InfoMessage.MSG_LYRICS_ERROR.getMsg(origAbstract.getRecNo(), origAbstract.getFile().getPath(), fe.getMessage()));
                MainWindow.logger.log(Level.SEVERE, InfoMessage.MSG_LYRICS_ERROR.getMsg(origAbstract.getRecNo(), origAbstract.getFile().getPath(), fe.getMessage()), fe);
                LyricsAnalyser.this.incUnableToMatchIds();
            }
            //Catch exceptions at the track level so allows the service to continue
            catch (RuntimeException re)
            {
                MainWindow.userInfoLogger.log(Level.SEVERE, InfoMessage.MSG_LYRICS_ERROR.getMsg(origAbstract.getRecNo(), origAbstract.getFile().getPath(), re.getMessage()));
                MainWindow.logger.log(Level.SEVERE, InfoMessage.MSG_LYRICS_ERROR.getMsg(origAbstract.getRecNo(), origAbstract.getFile().getPath(), re.getMessage()), re);
                LyricsAnalyser.this.incUnableToMatchIds();
            }
        }
    }

    /**
     * Custom Progress Dialog
     */
    class CorrectLyricsDialog extends AnalyserProgressDialog
    {
        public CorrectLyricsDialog(LyricsAnalyser analyser)
        {
            super(analyser, TextLabel.PROGRESSMONITOR_CORRECT_LYRICS_TITLE.getMsg(), false,
                    TextLabel.PROGRESSMONITOR_CORRECT_LYRICS_STARTNOTE.getMsg(),
                    TextLabel.PROGRESSMONITOR_CORRECT_LYRICS_NOTE.getMsg(),
                    TextLabel.PROGRESSMONITOR_CORRECT_LYRICS_PROGRESSNOTE.getMsg());
            this.analyser = analyser;
            setupDialog();
        }

        @Override
        public void setMaximum(final int maximum)
        {
            //Update the progressbar maximum on the event dispatch thread if not already on it
            if(!SwingUtilities.isEventDispatchThread())
            {
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        jProgressBar.setMaximum(maximum);
                        jProgressBar.setIndeterminate(false);
                        topLevelNoteLabel.setText(MessageFormat.format(topLevelNote, maximum));
                    }
                });
            }
            else
            {
                jProgressBar.setMaximum(maximum);
                jProgressBar.setIndeterminate(false);
                topLevelNoteLabel.setText(MessageFormat.format(topLevelNote, maximum));
            }
         }


    }

    @Override
    protected void setProgressDialog()
    {
        progressDialog = new CorrectLyricsDialog(this);
    }


    /**
     * Update successful Ids
     */
    public synchronized void incSuccessfulIds()
    {
        successfulIds++;
    }

    /**
     * synchronized because ++ is a read then a write; volatile alone would lose increments made by
     * concurrent threads.
     */
    public synchronized void incUnableToMatchIds()
    {
        unableToMatchIds++;
    }
}
