package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.indexed.DataIndexerManager;
import com.bravaza.jaikoz.settings.Task;
import com.bravaza.jaikoz.sound.Sound;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletionService;

/**
 * Analyser that processes each song as a worker submitted to a completion service
 * <p/>
 *
 */
public abstract class ExecutorServiceEnabledAnalyser extends ColumnAnalyser
{
    @Override
    public void cancelTask()
    {
        MainWindow.logger.warning("Cancelling " + getClass() + " Task");
        // The flag is set before the thread is interrupted, so work woken by the interrupt already
        // sees the stop request.
        stopTask = true;
        t.interrupt();
    }


    /**
     * Constructor
     *
     * @param start
     * @param isSelectedRecords   only want to process selected records
     * @param isUseRowSelection
     */
    ExecutorServiceEnabledAnalyser(MainWindow start,boolean isSelectedRecords, boolean isUseRowSelection)
    {
        // Songs start as null in this form and are loaded from the selected rows when the analysis
        // runs.
        super(start,null, JaikozFieldName.FILENAME.ordinal());
        this.isSelectedRecords = isSelectedRecords;
        this.isUseRowSelection = isUseRowSelection;
    }


    ExecutorServiceEnabledAnalyser(MainWindow start,List<MetadataChangedWrapper> songs)
    {
        super(start,songs, JaikozFieldName.FILENAME.ordinal());
    }

    /**
     * Main process of task
     */
    @Override
    public final void run()
    {
        start.logger.warning(this.getClass().getName() + ":" + "Started");
        // Index listening is turned off for the whole analysis and only turned back on by
        // indexData after all workers have run, so the two calls must stay in this order.
        DataIndexerManager.getInstanceOf().stopListening();

        // Loading songs here means analyseData will not reload them, because it only loads when
        // songs is null.
        if (songs == null)
        {
            songs = getRows(isSelectedRecords);
        }
        progressDialog.setMaximum(songs.size());

        analyseData();
        indexData();

        Sound.getInstance().playTaskCompleteSound();
        start.logger.warning(this.getClass().getName() + ":" + "Ended");
    }

    /**
     * Because running as subtask
     *
     * @param taskNo
     * @param autoDialog
     * @param task
     * @return true if there were no songs to process
     */
    @Override
    public boolean runFromAutoCorrecter(Integer taskNo, AutoCorrecter.AutoCorrecterProgressDialog autoDialog, Task task, Thread t)
    {
        start.logger.warning(this.getClass().getName() + ":" + "Started");
        this.t             = t;
        setStats(taskNo);
        setupProgressDialog(autoDialog,task);
        // This path does not call indexData, unlike run.
        analyseData();

        // analyseData has already loaded songs if they were null, so songs is not null here. When
        // it is empty, the method returns before the "Ended" log line.
        if(songs.isEmpty())
        {
            return true;
        }
        start.logger.warning(this.getClass().getName() + ":" + "Ended");
        return false;
    }

    /**
     * Create the worker instance for processing that record
     *
     * @param analyser
     * @param stats
     * @param song
     * @return Worker
     */
    protected abstract TaskWorker createWorker(Analyser analyser, AnalysisStats stats, MetadataChangedWrapper song);

     /**
     * Get the completion service used to run the workers
     *
     * @return CompletionService
     */
    protected abstract CompletionService getCompletionService();

    /**
     * Analyse the data, based on config
     */
    @Override
    public void analyseData()
    {
        start.logger.warning(this.getClass().getName() + ":" + "Started");
        if (songs == null)
        {
            songs = getRows(isSelectedRecords);
            progressDialog.setMaximum(songs.size());
        }

        //Stats
        stats.setTotal(songs.size());
        stats.outputStartStats();

        //Monitor
        progressDialog.setProgress(0);
        progressDialog.setProgress2(TextLabel.PROGRESSMONITOR_CHECKING_DEFAULT.getMsg(),songs.size());

        //Setup threadpool tasks for each file to be processed
        Collection<Callable<Boolean>> tasks = new ArrayList<Callable<Boolean>>();
        // One worker is created per song, and all of them are created before any are submitted.
        createTasks(tasks);

        submitAndWaitForWorkers(tasks, getCompletionService(), songs);

        //Stats
        stats.outputStats();
        start.logger.warning(this.getClass().getName() + ":" + "Ended");
    }

    /**
     * Create worker threads
     *
     * @param tasks
     */
    protected void createTasks(Collection<Callable<Boolean>> tasks)
    {
        for (MetadataChangedWrapper next : songs)
        {
            tasks.add(createWorker(this, stats, next));
        }
    }

    /**
     * Index the data
     */
    @Override
    public void indexData()
    {
        // The offset argument passed is 0; only the record numbers the workers added to the
        // updated set are passed for reindexing.
        DataIndexerManager.getInstanceOf().reindexAndRenableListening(0,getUpdatedRecordNos());
    }

    /**
     * Set stats
     *
     * @param taskNo
     */
    protected abstract void setStats(int taskNo);

}
