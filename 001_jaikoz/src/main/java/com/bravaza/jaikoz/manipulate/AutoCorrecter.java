package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.guielement.AbstractRecordBasedProgressDialog;
import com.bravaza.jaikoz.indexed.DataIndexerManager;
import com.bravaza.jaikoz.manipulate.autoformat.AnalyserProgressDialog;
import com.bravaza.jaikoz.settings.AutoCorrecterTasks;
import com.bravaza.jaikoz.settings.LicenseCheck;
import com.bravaza.jaikoz.settings.Task;
import com.bravaza.jaikoz.sound.Sound;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Combines the results of several other Analysers/processes by running them over
 * the table.
 * <p/>
 * <p/>
 * Input is all the music in music table
 * Output is data updated in the music table, after completion of all the jobs
 */
public final class AutoCorrecter extends Analyser implements Runnable
{
    /**
     * Progress Dialog
     */
    private AutoCorrecterProgressDialog autoDialog;

    /**
     * List of tasks that will be run
     */
    private final List<Task> tasks;


    /**
     * Currently only used to update selected records when using autocorrecter to create new ids
     * otherwise the ids created would not be reverted.
     */
    private HashSet<Integer> updatedRecordNosThatNeedIndexing = new HashSet<Integer>();


    /**
    * Store the modelRowIndexes of songs deleted by Autocorrecter tasks
    */
    private Set<Integer> deletedRecordNos = Collections.synchronizedSet(new HashSet<Integer>());

    public static final String IDENT = "$Id: AutoCorrecter.java,v 1.46 2010/02/04 10:07:51 builder Exp $";


    /**
     * Constructor
     *
     * @param start
     */
    public AutoCorrecter(MainWindow start, boolean isSelectedRecords, boolean isUseRowSelection)
    {
        this.start = start;
        this.isSelectedRecords = isSelectedRecords;
        this.isUseRowSelection = isUseRowSelection;
        // Rows are captured once here; run refreshes them between tasks.
        songs = getRows(isSelectedRecords);
        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_RUN_AUTOCORRECTER.getMsg(songs.size()));
        //Initialise Tasks
        tasks = AutoCorrecterTasks.getInstanceOf().getTasksForList("");
    }

    /**
     * Rebuilds songs from the model so each task sees edits and deletions made by earlier tasks.
     * invokeAndWait makes pending event-thread work, such as cell edits, finish before the model
     * is read. If that wait fails, stopTask is set but the refresh still goes ahead.
     */
    private void getLatestVersionOfTags(int recordsDeletedSinceLastCall)
    {
        try
        {
            SwingUtilities.invokeAndWait(new Runnable()
            {
                public void run()
                {
                    //Just to ensure that all cell editing processed
                    MainWindow.logger.finer("Started Getting latest Tags");
                }
            });
        }
        catch (InterruptedException ie)
        {
            MainWindow.logger.info("Interrupted Get latest Versions of Tags");
            stopTask = true;
        }
        catch (InvocationTargetException ie)
        {
            MainWindow.logger.info("Invocation Target Exception Get latest Versions of Tags");
            stopTask = true;
        }
        List<MetadataChangedWrapper> latestTags = new ArrayList<MetadataChangedWrapper>();
        // In whole-sheet mode every row is re-read in the active sheet's current order, so deleted
        // rows are simply absent.
        if (isSelectedRecords == false)
        {
            List<Integer> rowIndexes = Datasheets.getActiveEditSheet().getRowHeader().getAllRecordsModelRowIndexes();
            for (Integer modelIndex : rowIndexes)
            {
                latestTags.add(AudioDataModel.getInstance().getMetadataEditedWrapper(modelIndex));
            }
        } 
        //Records selected and pass in last task specified to process otherwise end up with concurrent
        // modification because selected indexes change as records deleted

        else
        {
            //Tricky one need to get latest tags but not including those that got deleted by previous
            //tasks because these would not be found.
            //We could just check for this but if the AutoCorrecter was handling 100s or
            //1000s of tracks would need to check for every track so prefer to only do this check
            //when a task deletes a track
            for (int i = 0; i < songs.size()-recordsDeletedSinceLastCall; i++)
            {
                // Only the first songs.size() minus recordsDeletedSinceLastCall entries are read;
                // 10 songs with 2 deletions since the last refresh reads indexes 0 to 7. An entry
                // whose recNo is at or past the current row count is also dropped, because that
                // record would not be found.
                MetadataChangedWrapper tag = songs.get(i);
                if (tag.getRecNo() < AudioDataModel.getInstance().getRowCount())
                {
                    latestTags.add(Datasheets.getMetadataEditSheet().getRealModel().getRecord(tag.getRecNo()));
                }
            }
        }
        // Replaces the list wholesale; the next task receives this refreshed list.
        songs = latestTags;
        MainWindow.logger.finer("Finished Getting latest Tags");
    }

    /**
     * Delete count at the time the tags were last refreshed
     */
    private int lastDeleteCount;
    /**
     * The first task uses the rows from the constructor. Later tasks refresh with the deletions
     * since the previous refresh: an actual count of 5 against a last count of 3 passes 2. The
     * current count is then stored for the next call.
     */
    private void getTags(int i,int actualDeleteCount,int lastDeleteCount)
    {
        //Not required the first time
        if (i > 0)
        {
            getLatestVersionOfTags(actualDeleteCount-lastDeleteCount);
        }
        this.lastDeleteCount = actualDeleteCount;
    }

    /**
     * Run each task in turn over the songs
     */
    public final void run()
    {
        // Passed to every analyser. Its value drives both the per-task refresh and the final
        // reindex.
        AtomicInteger actualDeleteCount=new AtomicInteger(0);
        int taskCompleted = 0;
        // Returns before indexer listening is stopped, so nothing needs re-enabling. No completion
        // message or sound is produced.
        if(songs.isEmpty())
        {
            return;
        }

        //Stop listening to selection changes in data indexer
        DataIndexerManager.getInstanceOf().stopListening();

        // Reset per run so deletions from an earlier run are not subtracted.
        lastDeleteCount = 0;
        for (int i = 0; i < tasks.size(); i++)
        {
            Task task = tasks.get(i);

            MainWindow.userInfoLogger.severe(String.format(InfoMessage.MSG_AUTOCORRECT_START.getMsg(), task.getTaskName()));

            // Tasks with id 27 or 28 are skipped without a premium license, yet still counted in
            // taskCompleted, so the cancel message includes them.
            if(!LicenseCheck.getLicense().isPremium() && (task.getTaskID() == 27 || task.getTaskID() == 28))
            {
                MainWindow.userInfoLogger.severe(String.format(InfoMessage.MSG_AUTOCORRECT_CANNOT_RUN_PREMIUM.getMsg(), task.getTaskName()));
                taskCompleted ++;
            }
            else
            {
                // Cancellation is only checked between tasks. A task already running stops through
                // its own analyser.
                if (stopTask)
                {
                    break;
                }
                getTags(i,actualDeleteCount.get(),lastDeleteCount);
                MainWindow.logger.config("AutoCorrect:Getting songs:" + task.getTaskName() + ":" + songs.size());

                try
                {
                    // i+1 passes the task's 1-based position in the list.
                    if (AnalyserFactory.runAnalyser(autoDialog, task, songs, t, getUpdatedRecordNos(),updatedRecordNosThatNeedIndexing, deletedRecordNos,actualDeleteCount,i+1))
                    {
                        // Counted only when runAnalyser reports success.
                        taskCompleted++;
                    }
                }
                catch(Exception ex)
                {
                    // A failing task is reported to the user and the loop continues with the next task.
                    MainWindow.userInfoLogger.log(Level.SEVERE, task.getTaskName() + ": " + ex.getMessage(), ex);
                }
            }
        }
        // Logged on cancel as well as on completion.
        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_CORRECTED_AUTOCORRECTER.getMsg(getUpdatedRecordNos().size()));

        if (!stopTask)
        {
            MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_COMPLETED_AUTOCORRECTER.getMsg(songs.size()));
        }
        else
        {
            MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_AUTOCORRECTER_CANCELLED.getMsg(taskCompleted, tasks.size()));
        }
        //Listening enabled again after indexing performed
        DataIndexerManager.getInstanceOf().reindexAndRenableListening(actualDeleteCount.get(),updatedRecordNosThatNeedIndexing);

        // Every path past the empty check reaches the reindex above, which restarts the listening
        // stopped before the loop.
        Sound.getInstance().playTaskCompleteSound();
    }

    /**
     * Cancel the task
     */
    public void cancelTask()
    {
        // Only sets the flag; run sees it before starting the next task.
        stopTask = true;
    }

    /**
     * Override method to set an instance of our own progress dialog
     */
    protected void setProgressDialog()
    {
        // The bar's maximum is the full task count, including tasks that will be skipped for
        // licensing.
        progressDialog = new AutoCorrecterProgressDialog(this);
        autoDialog = (AutoCorrecterProgressDialog) progressDialog;
        autoDialog.setMaximumTasks(tasks.size());
    }

    /**
     * An autoformat progress dialog, because running multiple formatters uses this to keep track of
     * progress.
     */
    public static class AutoCorrecterProgressDialog extends
            AbstractRecordBasedProgressDialog
    {
        /**
         * The top bar counts tasks. The note labels mirror the dialog of whichever analyser is
         * currently running.
         */
        public static final int DIALOG_HEIGHT = 250;

        /**
         * The analyer this dialog is results are from
         */
        private Analyser analyser;

        /**
         * Title
         */
        private JLabel rootLabel;


        /**
         * Maximum number of tasks to complete
         */
        private int taskMaximum;

        /**
         * Number of the task being run, the first showing 1
         */
        private int currTaskCount = 1;


        /**
         * Used as the progress bar in the progress dialog so include all the logic within
         * this progress dialog
         */
        private AbstractRecordBasedProgressDialog currProgressDialog;


        private List<Task> currTask = new ArrayList<Task>();


        /**
         * @param autoCorrecter
         */
        public AutoCorrecterProgressDialog(AutoCorrecter autoCorrecter)
        {
            super(MainWindow.getStart().frame, TextLabel.PROGRESSMONITOR_AUTOCORRECTER_TITLE.getMsg(), false, "", "", "");

            this.analyser = autoCorrecter;

            //Add label to top so can see which task is currently being performed
            rootLabel = new JLabel(TextLabel.PROGRESSMONITOR_AUTOCORRECTER_NOTE.getMsg());

            setupDialog();

            //Default is that it will hide when closed but we want cancel to kill thread
            this.addWindowListener
                    (
                            new WindowAdapter()
                            {
                                public void windowClosing(WindowEvent e)
                                {
                                    // Cancels both this AutoCorrecter and the analyser behind the
                                    // current dialog, when the current dialog is an
                                    // AnalyserProgressDialog.
                                    analyser.cancelTask();
                                    if (currProgressDialog instanceof AnalyserProgressDialog)
                                    {
                                        ((AnalyserProgressDialog) currProgressDialog).analyser.cancelTask();
                                    }
                                    MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_TASK_CANCELLED.getMsg());
                                    AutoCorrecterProgressDialog.this.dispose();
                                }
                            }
                    );
        }

        /**
         * Set the maximum number of tasks
         *
         * @param taskMaximum
         */
        public void setMaximumTasks(final int taskMaximum)
        {
            // Called from the worker thread, so Swing components are changed only on the event
            // thread.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    AutoCorrecterProgressDialog.this.taskMaximum = taskMaximum;
                    jProgressBar.setMaximum(taskMaximum);
                    jProgressBar.setIndeterminate(false);
                }
            });
        }

        /**
         * Build top level message that will be above progress bar
         *
         * @return
         */
        protected JPanel setupMessages()
        {
            JPanel subPanel = new JPanel();
            subPanel.setLayout(new BoxLayout(subPanel, BoxLayout.Y_AXIS));
            subPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
            subPanel.add(rootLabel);
            subPanel.add(jProgressBar);
            subPanel.add(new JLabel(""));
            subPanel.add(topLevelNoteLabel);
            subPanel.add(progressNoteLabel);
            subPanel.add(progressNoteLabel2);
            subPanel.add(progressNoteLabel3);
            return subPanel;
        }


        /**
         * Called to reset maximum values
         *
         * @param maximum
         */
        public void setMaximum(final int maximum)
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    // The child dialog is reset first; its resulting maximum and indeterminate
                    // state are then copied to the top bar.
                    currProgressDialog.setMaximum(maximum);
                    jProgressBar.setValue(0);
                    jProgressBar.setMaximum(currProgressDialog.jProgressBar.getMaximum());
                    jProgressBar.setIndeterminate(currProgressDialog.jProgressBar.isIndeterminate());
                    topLevelNoteLabel.setText(currProgressDialog.topLevelNoteLabel.getText());
                }
            });
        }

        /**
         * Cancel button action
         */
        public void actionPerformed(ActionEvent e)
        {
            // Same double cancel as closing the window.
            analyser.cancelTask();
            if (currProgressDialog instanceof AnalyserProgressDialog)
            {
                ((AnalyserProgressDialog) currProgressDialog).analyser.cancelTask();
            }
            MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_TASK_CANCELLED.getMsg());
            dispose();
        }

        /**
         * Set progress on current progress dialog
         *
         * @param progress
         */
        public void setProgress(final int progress)
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    currProgressDialog.setProgress(progress);
                    progressNoteLabel.setText(currProgressDialog.progressNoteLabel.getText());
                }
            });
        }

        /**
         * Increment progress
         */
        public void incProgress()
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    currProgressDialog.incProgress();
                    progressNoteLabel.setText(currProgressDialog.progressNoteLabel.getText());
                }

            });
        }

        /**
         * Increment task count , called by current progress dialog
         */
        private void incTask()
        {
            SwingUtilities.invokeLater(new Runnable()
            {

                public void run()
                {
                    // currTaskCount is only changed here, on the event thread; the bar counts the tasks done.
                    jProgressBar.setValue(currTaskCount);
                    currTaskCount++;

                    //Create task description label
                    String taskName = createTextNote(currTask);

                    String newMsg;
                    if (currTask.size() == 1)
                    {
                        newMsg = TextLabel.PROGRESSMONITOR_AUTOCORRECTER_NOTE.getMsg(currTaskCount, taskMaximum, taskName);
                    }
                    else
                    {
                        // Several tasks handled together show a range: count 3 with 2 tasks gives
                        // "3-4".
                        newMsg = TextLabel.PROGRESSMONITOR_AUTOCORRECTER_NOTE.getMsg(currTaskCount + "-" + (currTaskCount + (currTask.size() - 1)), taskMaximum, taskName);
                    }
                    rootLabel.setText(newMsg);
                    topLevelNoteLabel.setText(currProgressDialog.topLevelNoteLabel.getText());
                    progressNoteLabel.setText(currProgressDialog.progressNoteLabel.getText());
                    progressNoteLabel2.setText(currProgressDialog.progressNoteLabel2.getText());
                }
            });
        }

        /**
         * @param tasks
         * @return
         */
        private String createTextNote(List<Task> tasks)
        {
            String taskName = "";
            if (tasks.isEmpty())
            {
                taskName = tasks.get(0).getTaskName();
            }
            else
            {
                // Names are joined with ", "; anything over 60 characters is cut to the first 60
                // plus "...".
                for (int i = 0; i < tasks.size() - 1; i++)
                {
                    Task task = tasks.get(i);
                    taskName += task.getTaskName() + ", ";
                }
                taskName += tasks.get(tasks.size() - 1).getTaskName();
            }

            if (taskName.length() > 60)
            {
                taskName = taskName.substring(0, 60) + "...";
            }
            return taskName;
        }

        /**
         * Set the current progress dialog, this may change each task depending on what is required for the task i.e it
         * may use a normal Record only progress dialog or a more detailed analyser progress dialog
         *
         * @param currProgressDialog
         */
        private void setCurrentProgressDialog(AbstractRecordBasedProgressDialog currProgressDialog)
        {
            this.currProgressDialog = currProgressDialog;
        }

        /**
         * Set the current task, due to the way task ids are assigned it is possible to have tasks with
         * identical functions so need to pass these in to allow the dialog to manage them
         *
         * @param currTask
         */
        private void setCurrentTask(List<Task> currTask)
        {
            this.currTask = currTask;
        }


        /**
         * Called by Analyser when starts a single task, or needs to update the task number if has completed
         * previous task
         *
         * @param currTask
         * @param currProgressDialog
         */
        public void nextTask(final Task currTask, AbstractRecordBasedProgressDialog currProgressDialog)
        {
            // Wraps a single task so both overloads share the same bookkeeping.
            List<Task> tasks = new ArrayList<Task>();
            tasks.add(currTask);
            nextTask(tasks, currProgressDialog);
        }

        /**
         * Called by Analyser if it is processing multiple similar tasks at the same time
         *
         * @param currTask
         * @param currProgressDialog
         */
        public void nextTask(List<Task> currTask, AbstractRecordBasedProgressDialog currProgressDialog)
        {
            setCurrentProgressDialog(currProgressDialog);

            // The first call only labels task 1, while currTask is still the empty initial list.
            // Every later call advances the counter through incTask.
            if (this.currTask.isEmpty())
            {
                setCurrentTask(currTask);
                final String taskName = createTextNote(currTask);

                //Create task description label
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        rootLabel.setText(TextLabel.PROGRESSMONITOR_AUTOCORRECTER_NOTE.getMsg(1, taskMaximum, taskName));
                    }
                });
            }
            else
            {
                setCurrentTask(currTask);
                incTask();
            }
        }
    }
}
