package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.Jaikoz;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.indexed.DataIndexerManager;
import com.bravaza.jaikoz.manipulate.autoformat.AnalyserProgressDialog;
import com.bravaza.jaikoz.settings.CheckVersion;
import com.bravaza.jaikoz.settings.Task;
import com.bravaza.jaikoz.sound.Sound;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Create the musicipid tag, by querying the musicip server with the file contents.
 *
 */
public final class CreateMusicipId extends ColumnAnalyser
{
    public static final String IDENT = "$Id: CreateMusicIPAcousticId.java,v 1.52 2010/02/03 15:35:30 devuser Exp $";

    @Override
    public void cancelTask()
    {
        start.logger.warning("Cancelling " + this.getClass() + " Task");
        stopTask = true;
        // The flag is set before the interrupt, so a thread woken by it already sees stopTask.
        // Workers read the flag only at the start of call().
        t.interrupt();
    }

    /**
     * Constructor called by UI
     *
     * @param start
     * @param isSelectedRecords
     * @param isActivatedFromRowHeader
     */
    public CreateMusicipId(MainWindow start, boolean isSelectedRecords, boolean isActivatedFromRowHeader)
    {
        // Passing null tags makes analyseData load the rows itself, from the selection or from all
        // records.
        super(start, null, JaikozFieldName.FILENAME.ordinal());
        this.isSelectedRecords = isSelectedRecords;
        this.isActivatedFromRowHeader = isActivatedFromRowHeader;
        this.stats = new CreateMusicipIdStats();
    }

    /**
     * Constructor used when the tags to analyse are supplied directly.
     *
     * @param start
     * @param tags
     */
    public CreateMusicipId(MainWindow start, List<MetadataChangedWrapper> tags)
    {
        // These tags skip getRows in analyseData, so the progress maximum is not set there.
        super(start, tags, JaikozFieldName.FILENAME.ordinal());
    }

    /**
     * Called from UI, completes dataset when completed
     */
    @Override
    public final void run()
    {
        start.logger.warning(this.getClass().getName() + ":Started");
        // Index listening stays off for the whole run and is turned back on only in indexData, so
        // analyseData must be followed by indexData.
        DataIndexerManager.getInstanceOf().stopListening();
        analyseData();
        indexData();
        Sound.getInstance().playTaskCompleteSound();
        start.logger.warning(this.getClass().getName() + ":Ended");
    }

    /**
     * Called from AutoCorrecter, only completes dataset when all tasks have completed
     *
     * @param t
     * @return
     */
    @Override
    public boolean runFromAutoCorrecter(Integer taskNo, AutoCorrecter.AutoCorrecterProgressDialog autoDialog, Task autoTask, Thread t)
    {
        start.logger.warning(this.getClass().getName() + ":Started");
        // Stored so that cancelTask interrupts the thread the AutoCorrecter runs this task on.
        this.t = t;
        // A numbered stats object makes outputStats log its messages instead of showing a popup.
        stats = new CreateMusicipIdStats(taskNo);
        setupProgressDialog(autoDialog, autoTask);
        // There is no indexData call here, because the AutoCorrecter completes the dataset once
        // every task has finished.
        analyseData();
        start.logger.warning(this.getClass().getName() + ":Ended");
        if(tags.isEmpty())
        {
            return true;
        }
        else
        {
            start.logger.warning(this.getClass().getName() + ":Ended");
            return false;
        }
    }

    /**
     * This method, this overides that one from super class , is a little different because the bulk is performed by
     * looping over the tags and processing the tags rather from looping the columns and processingh them.. 
     */
    @Override
    public final void analyseData()
    {
        start.logger.warning(this.getClass().getName() + ":Started");
        //Stop if the version check still fails after rechecking
        if(CheckVersion.invalid)
        {
            // Re-check once. If it is still invalid, return before tags or stats are touched, so
            // nothing is counted or reported.
            CheckVersion.checkVersion();
            if(CheckVersion.invalid)
            {
                return;
            }
        }

        if(tags == null)
        {
            tags = getRows(isSelectedRecords);
            // The maximum is only set for rows fetched here.
            progressDialog.setMaximum(tags.size());
        }
        stats.setTotal(tags.size());
        stats.outputStartStats();

        Collection<Callable<Boolean>> tasks = new ArrayList<Callable<Boolean>>();
        for(MetadataChangedWrapper next : tags)
        {
            // One Callable per tag. They all share one pool whose size comes from the concurrency
            // preference.
            tasks.add(new CreateMusicipIdWorker(this, stats, next));
        }
        submitAndWaitForWorkers(
            tasks,
            CreateMusicipIdWorker.getCompletionService(),
            tags
        );
        // Must come after submitAndWaitForWorkers so the printed counts include every worker.
        stats.outputStats();
        start.logger.warning(this.getClass().getName() + ":Ended");

    }

    @Override
    public final void matchData() throws UnsupportedOperationException
    {
        // This analyser works tag by tag in analyseData and has no separate matching step.
        throw new UnsupportedOperationException();
    }

    @Override
    public void indexData()
    {
        // Re-enables the listening stopped in run(), passing only the records this run updated.
        DataIndexerManager.getInstanceOf().reindexAndRenableListening(0, getUpdatedRecordNos());
    }

    /**
     * Create the progress dialog for this.
     */
    protected void setProgressDialog()
    {
        progressDialog = new CreateMusicIPAcousticIdDialog(this);
    }

    /**
     * The progress dialog for this this analyser
     */
    class CreateMusicIPAcousticIdDialog extends AnalyserProgressDialog
    {
        protected Icon setupIcon()
        {
            return new ImageIcon(Jaikoz.class.getResource("/icons/musicip.png"));
        }

        public CreateMusicIPAcousticIdDialog(CreateMusicipId analyser)
        {
            super(
                    analyser,
                   TextLabel.PROGRESSMONITOR_CREATEMUSICIP_TITLE.getMsg(),
                   false,
                   TextLabel.PROGRESSMONITOR_RECORDBYRECORD_STARTNOTE.getMsg(),
                   TextLabel.PROGRESSMONITOR_RECORDBYRECORD_NOTE.getMsg(),
                   TextLabel.PROGRESSMONITOR_RECORDBYRECORD_PROGRESSNOTE.getMsg()
            );
            this.analyser = analyser;
            setupDialog();
        }
    }
}
