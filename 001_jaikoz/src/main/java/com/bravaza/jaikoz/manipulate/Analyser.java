package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.guielement.AbstractRecordBasedProgressDialog;
import com.bravaza.jaikoz.guielement.EnableCursor;
import com.bravaza.jaikoz.manipulate.autoformat.AnalyserProgressDialog;
import com.bravaza.jaikoz.settings.LanguagePreferences;
import com.bravaza.jaikoz.settings.Task;
import com.bravaza.jaikoz.table.datasheet.Datasheet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.MissingResourceException;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Base class for any analyser task, extending classes must only reference stats etc with locks
 */
public abstract class Analyser implements Runnable
{
    /**
     * Setup by AutoCorrector, when selected records are used marks whether the selection is taken
     * from the row header (true) or from the table (false)
     */
    boolean isUseRowSelection;


    /**
     * Progress Dialog
     */
    public AbstractRecordBasedProgressDialog progressDialog;

    /**
     * The overall count of the number of successful tasks completed.
     */
    volatile int successfulIds = 0;

    /**
     * Marked to true if the task has been cancelled by the user.
     */
    public volatile boolean stopTask;


    /**
     * Timer
     */
    private Timer timer;

    /**
     * Thread
     */
    Thread t;

    /**
     * In milliseconds to check for cancel
     */
    private static final int ONE_SECOND = 1000;

    /**
     * Logger
     */
    @SuppressWarnings("unused")
    Logger logger;

    // Handle to start
    MainWindow start;

    /**
     * Cancel the processing task
     */
    public void cancelTask()
    {
        MainWindow.logger.warning("Cancelling Task");
        // Cancelling only raises the flag; the worker thread is not interrupted here, so work
        // stops only where stopTask or isStopped is checked.
        stopTask = true;
    }

    /**
     * Has this task been cancelled ?
     *
     * @return true if this task has been flagged as cancelled
     */
    public boolean isStopped()
    {
        return stopTask;
    }

    // List of all records records in table
    List<MetadataChangedWrapper> songs = null;

    //Default column name
    final ArrayList columnNames = new ArrayList();


    /**
     * If the analyser is for a field it will be set to the column index,
     * or this can be set to a negative value to show that it isnt
     */
    int columnIndex = -1;


    /**
     * These are the records this task has updated
     */
    Set<Integer> updatedRecordNos = Collections.synchronizedSet(new HashSet<Integer>());
    

    /**
     * If true only search for selected records.
     */
    boolean isSelectedRecords;

    /**
     * Number of stages on this task
     */
    int stageCount;

    /**
     * Stage label names for this  task from resources
     */
    private static final ArrayList STAGENAMES = new ArrayList();
    private final ArrayList stageLabelNames;

    /**
     * Loads labels "label1", "label2" and so on from "progressmonitor.analyse.stage" in order
     * until a lookup throws MissingResourceException; with label1 to label4 present, STAGENAMES
     * holds four entries. The loop ends only through that exception.
     */
    static
    {
        String value;
        int i = 1;
        try
        {
            while (true)
            {
                value = LanguagePreferences.getInstanceOf().getValue("progressmonitor.analyse.stage", "label" + i);
                STAGENAMES.add(value);
                i++;
            }
        }
        catch (MissingResourceException e)
        {
            ;//OK
        }
    }

    /**
     * Constructor
     */
    Analyser()
    {
        // Every analyser built this way shares the one static STAGENAMES list, so stageCount is
        // the number of labels found when the class loaded.
        stageLabelNames = STAGENAMES;
        stageCount = stageLabelNames.size();
    }

    /**
     * Constructor with supplied stage names
     * @param stageNames
     */
    Analyser(ArrayList stageNames)
    {
        // The supplied list is kept by reference and stageCount is fixed from its size now;
        // entries added later do not change stageCount.
        this.stageLabelNames = stageNames;
        stageCount = stageLabelNames.size();
    }

    /**
     * Get the rows required by this task and wrap them in songs obj modified by other fields of this row.
     * @param isSelectedRecords
     *
     * @return
     */
    final List<MetadataChangedWrapper> getRows(boolean isSelectedRecords)
    {
        List<MetadataChangedWrapper> rows = new ArrayList<MetadataChangedWrapper>();

        // The parameter, not the field of the same name, decides whether only selected records are
        // taken.
        if (isSelectedRecords)
        {
            // isUseRowSelection picks the row header's selection over the table's; both give model
            // row indexes, which is what getMetadataEditedWrapper takes.
            if(isUseRowSelection)
            {
                List<Integer> rowIndexes = Datasheet.getActiveEditSheet().getRowHeader().getSelectedRecordsModelRowIndexes();
                for(int modelIndex:rowIndexes)
                {
                   rows.add(AudioDataModel.getInstance().getMetadataEditedWrapper(modelIndex));
                }
            }
            else
            {
                List<Integer> rowIndexes = Datasheet.getActiveEditSheet().getTable().getSelectedRecordsModelRowIndexes();
                for(int modelIndex:rowIndexes)
                {
                   rows.add(AudioDataModel.getInstance().getMetadataEditedWrapper(modelIndex));
                }
            }
        }
        //All Rows
        else
        {
            List<Integer> rowIndexes = Datasheet.getActiveEditSheet().getRowHeader().getAllRecordsModelRowIndexes();
            for(int modelIndex:rowIndexes)
            {
               rows.add(AudioDataModel.getInstance().getMetadataEditedWrapper(modelIndex));
            }
        }
        // A new list is built on every call; with nothing selected it is empty, not null.
        return rows;
    }

    /**
     * Start monitor and thread to monitor for new cancelled events.
     *
     * @param t which is the thread running the task
     */
    public void startMonitor(Thread t)
    {
        // t is stored before the timer starts because TimerListener reads t.isAlive() on every
        // tick.
        this.t = t;
        this.setProgressDialog();
        getProgressDialog().setVisible(true);
        // A Swing Timer fires on the event dispatch thread each second, so the listener can touch
        // the dialog directly; it keeps firing until the task thread ends, even after a cancel.
        timer = new Timer(ONE_SECOND, new TimerListener());
        timer.start();
    }

    public Set<Integer> getUpdatedRecordNos()
    {
        return updatedRecordNos;
    }

    /**
     * Listener to manage monitoring of whether the user wants to cancel, and whether the task really is finished
     */
    private final class TimerListener implements ActionListener
    {
        public final void actionPerformed(ActionEvent evt)
        {
            //Dialog Box closed
            if (!getProgressDialog().isShowing())
            {
                // Closing the dialog by any means counts as a cancel request; the timer keeps
                // running so the cleanup below still happens once the thread ends.
                stopTask = true;
            }

            //Operation finished
            if (t.isAlive() == false)
            {
                // Cleanup runs once, because the timer is stopped in the same tick that finds the
                // thread dead.
                getProgressDialog().close();
                EnableCursor cursorSet = new EnableCursor(MainWindow.getStart().frame);
                cursorSet.run();
                timer.stop();
            }
        }
    }

    /**
     * Adds this as next task on an existing progress dialog managed by AutoCorrecter
     *
     * @param autoDialog
     * @param task
     */
    void setupProgressDialog(AutoCorrecter.AutoCorrecterProgressDialog autoDialog, Task task)
    {
        setProgressDialog();
        // songs must already be set. The new dialog is sized to its count before being handed
        // over, after which progressDialog points at the shared AutoCorrecter dialog, so later
        // progress calls go there.
        progressDialog.setMaximum(songs.size());
        autoDialog.nextTask(task, progressDialog);
        progressDialog = autoDialog;
    }

    /**
     * Setup Progress bar
     */
    void setProgressDialog()
    {
        // Each call replaces any earlier dialog.
        this.progressDialog = new StageBasedAnalyserProgressDialog(this);
    }

    /**
     * Get dialog
     * @return dialog
     */
    public AbstractRecordBasedProgressDialog getProgressDialog()
    {
        return progressDialog;
    }

    /**
     * Progress bar specifically for Analysers, two progress values, one for the total number of stages and
     * another to track progress within stage
     */
    static class StageBasedAnalyserProgressDialog extends AnalyserProgressDialog
    {
        /**
         * Constructor with default title
         * @param analyser
         */
        public StageBasedAnalyserProgressDialog(Analyser analyser)
        {
            this(analyser,LanguagePreferences.getInstanceOf().getValue("progressmonitor.analyse.", "title"));
        }

        /**
         * Constructor with title
         * @param analyser
         * @param title
         */
        public StageBasedAnalyserProgressDialog(Analyser analyser,String title)
        {
            super(analyser, title,false, LanguagePreferences.getInstanceOf().getValue("progressmonitor.analyse.", "note"),
                    LanguagePreferences.getInstanceOf().getValue("progressmonitor.analyse.", "note"), LanguagePreferences.getInstanceOf().getValue("progressmonitor.analyse.", "progressnote"));
            // setMaximum reads analyser.songs.size(), so songs must be non-null before it is
            // called.
            this.analyser = analyser;
            this.setupDialog();
        }


        /**
         * Set bar as determinate and set maximum value
         *
         * @param maximum the maximum value of bar
         */
        public void setMaximum(final int maximum)
        {
            // Off the event dispatch thread the update is queued with invokeLater and has not
            // happened when this returns; on that thread it is applied at once.
            if(!SwingUtilities.isEventDispatchThread())
            {
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        jProgressBar.setValue(0);
                        jProgressBar.setMaximum(maximum);
                        jProgressBar.setIndeterminate(false);
                        topLevelNoteLabel.setText(MessageFormat.format(topLevelStartNote, String.valueOf(analyser.songs.size())));
                        // The note starts at "1" of maximum while the bar sits at 0; with maximum
                        // 50 the note shows 1 and 50.
                        progressNoteLabel.setText(MessageFormat.format(progressNote, String.valueOf("1"), String.valueOf(maximum)));
                    }
                });
            }
            else
            {
                jProgressBar.setValue(0);
                jProgressBar.setMaximum(maximum);
                jProgressBar.setIndeterminate(false);
                topLevelNoteLabel.setText(MessageFormat.format(topLevelStartNote, String.valueOf(analyser.songs.size())));
                progressNoteLabel.setText(MessageFormat.format(progressNote, String.valueOf("1"), String.valueOf(maximum)));
            }
        }


        /**
         * Set bar progress
         *
         * @param progress
         */
        public void setProgress(final int progress)
        {
            if(!SwingUtilities.isEventDispatchThread())
            {
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        jProgressBar.setValue(progress);
                        progressNoteLabel.setText(MessageFormat.format(progressNote, String.valueOf(progress), String.valueOf(jProgressBar.getMaximum())));
                    }
                });
            }
            else
            {
                jProgressBar.setValue(progress);
                progressNoteLabel.setText(MessageFormat.format(progressNote, String.valueOf(progress), String.valueOf(jProgressBar.getMaximum())));
            }
        }

        /**
         * Increment bar
         */
        public void incProgress()
        {
            if(!SwingUtilities.isEventDispatchThread())
            {
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        // The value is read when the queued runnable runs, so increments posted
                        // from a worker apply one by one in posting order; from 4 of 10 the bar
                        // goes to 5 and the note shows 5 and 10.
                        int incProgress = jProgressBar.getValue() + 1;
                        jProgressBar.setValue(incProgress);
                        progressNoteLabel.setText(MessageFormat.format(progressNote, String.valueOf(incProgress), String.valueOf(jProgressBar.getMaximum())));
                    }
                });
            }
            else
            {
                int incProgress = jProgressBar.getValue() + 1;
                jProgressBar.setValue(incProgress);
                progressNoteLabel.setText(MessageFormat.format(progressNote, String.valueOf(incProgress), String.valueOf(jProgressBar.getMaximum())));
            }
        }
    }

    /**
     * Timeout for tasks in seconds
     */
    private static final int MAX_TIMEOUT_FOR_TASK_IN_SECONDS = 300;

    /**
     * How many tasks must fail before give up
     */
    private static final int CONSECUTIVE_FAIL_COUNT = 3;

    /**
     * This is used when using in AutoCorrect Mode ASynchronously
     * @param cs
     * @param futures
     * @throws InterruptedException
     */
    void waitForWorkers(CompletionService<Boolean> cs, List<Future<Boolean>> futures) throws InterruptedException
    {
        // Counts net timeouts: each timeout adds one and each received result takes one away.
        int consecutiveFailedCount=0;
        for (int i = 0; i < futures.size(); i++)
        {

            // We now need to check for the next result, but only wait for max of 5 minutes
            Future<Boolean> result = cs.poll(MAX_TIMEOUT_FOR_TASK_IN_SECONDS, TimeUnit.SECONDS);

            // This means we have 5 minutes without any messages so lets assume worse case that something has
            // gone wrong and we are stuffed
            if (result == null)
            {
                MainWindow.logger.warning("Timeout waiting for the " + i + "th task to complete");
                consecutiveFailedCount++;
                // Gives up only when the count exceeds CONSECUTIVE_FAIL_COUNT, so four net
                // timeouts, for example four in a row, cancel every unfinished future and leave
                // the loop.
                if(consecutiveFailedCount>CONSECUTIVE_FAIL_COUNT)
                {
                    MainWindow.logger.warning("Continually getting timeouts so cancelling remaining tasks");
                    for (int futureCount = 0; futureCount < futures.size(); futureCount++)
                    {
                        Future f = futures.get(futureCount);
                        if (!f.isDone())
                        {
                            f.cancel(true);
                        }
                    }
                    break;
                }
                else
                {
                    // Below the limit only the first unfinished future in list order is cancelled,
                    // and the loop breaks after that one attempt whether cancel worked or not;
                    // each timeout still uses up one of the futures.size() waits.
                    for (int futureCount = 0; futureCount < futures.size(); futureCount++)
                    {
                        Future f = futures.get(futureCount);
                        if (!f.isDone())
                        {
                            boolean cancelResult = f.cancel(true);
                            if (cancelResult == true)
                            {
                                MainWindow.logger.warning("Cancelled worker:" + futureCount);
                                break;
                            }
                            else
                            {
                                MainWindow.logger.warning("Cancelled worker:" + futureCount + " failed, possibly already completed");
                                break;
                            }
                        }
                    }
                }
            }
            else
            {
                //We've got a result reset our fail count
                if (consecutiveFailedCount > 0)
                {
                    // This decrements rather than resetting, so timeout, result, timeout leaves
                    // the count at 1, not 0.
                    consecutiveFailedCount--;
                }

                try
                {
                    // Logs an error only for a finished, uncancelled worker that returned false;
                    // isCancelled is tested first so get() is never reached on a cancelled future.
                    if (!result.isDone() || result.isCancelled() || !result.get())
                    {
                        if (result.isDone() && !(result.isCancelled()) && !result.get())
                        {
                            MainWindow.logger.warning("Worker:Task:" + i + ":Error");
                        }
                    }
                }
                catch (ExecutionException ee)
                {
                    // The worker's own exception is logged as the cause, and one failing worker
                    // does not stop the wait for the rest.
                    MainWindow.logger.log(Level.WARNING, "Worker:" + i + ":Exception:" + ee.getCause().getMessage(), ee.getCause());
                }
            }
        }
    }

    /**
     * Submit the tasks to executor service and wait for task to be done.
     * @param tasks
     * @param cs
     * @param tags
     */
    boolean submitAndWaitForWorkers(Collection<Callable<Boolean>> tasks, CompletionService cs, List<MetadataChangedWrapper> tags)
    {
        MainWindow.logger.severe("++++++ Submitting and waiting for " +tasks.size()+ " tasks");
        List<Future<Boolean>> futures = new ArrayList<Future<Boolean>>(tasks.size());
        try
        {
            for (Callable task : tasks)
            {
                futures.add(cs.submit(task));
            }
            // The caller's collection is emptied once every task has been submitted.
            tasks.clear();
            waitForWorkers(cs, futures);
            // Returns true even after timeouts or worker failures; only an interrupt gives false.
            return true;
        }
        catch (InterruptedException ie)
        {
            MainWindow.logger.warning(getClass() + " has been interrupted");
            return false;
        }
        finally
        {
            // Every future is cancelled on exit; cancel has no effect on ones already done, so
            // this only stops workers left running after a timeout or interrupt.
            for (Future<Boolean> f : futures)
            {
                f.cancel(true);
            }
            // Runs on both the normal and the interrupted exit.
            removeProcessedTags(tags);
        }
    }

    /**
     * Need to remove tags that have already been processed before declaring that there is work to be done
     *
     * @param tags
     */
    void removeProcessedTags(List<MetadataChangedWrapper> tags)
    {
        // Mutates the caller's list in place through the iterator. For example, 10 tags of which 3
        // record numbers are in updatedRecordNos leaves 7 and logs "There were 10 songs 3 have
        // already been processed".
        int start = tags.size();
        for (Iterator<MetadataChangedWrapper> i = tags.iterator(); i.hasNext();)
        {
            if (updatedRecordNos.contains(i.next().getRecNo()))
            {
                i.remove();
            }
        }
        if (start != tags.size())
        {
            MainWindow.logger.info("There were " + start + " songs " + (start - tags.size()) + " have already been processed");
        }
    }

    /**
     * Identifies the release
     */
    public static final String IDENT = "$Id: Analyser.java,v 1.36 2010/01/27 13:49:54 devuser Exp $";
}
