package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * One unit of analysis work run through an executor. It reports results back to its analyser and
 * stats.
 */
public abstract class TaskWorker implements Callable<Boolean>
{
    protected Analyser analyser;
    protected AnalysisStats stats;
    protected MetadataChangedWrapper song;

    TaskWorker(Analyser analyser, AnalysisStats stats, MetadataChangedWrapper originalSong)
    {
        this.analyser = analyser;
        this.stats = stats;
        this.song = originalSong;
    }

    /**
     * For work not tied to a single song. song stays null.
     */
    protected TaskWorker(Analyser analyser, AnalysisStats stats)
    {
        this.analyser =analyser;
        this.stats = stats;
    }

    /**
     * Get stats other code can update thes tats for this task
     *
     * @return
     */
    public AnalysisStats getStats()
    {
        return stats;
    }

    /**
     * Call if Update was successful but do not alter edit table
     *
     * @param song
     */
    void matchSuccessful(MetadataChangedWrapper song)
    {
        // Counts the success without saving: no modified field list is passed.
        matchSuccessful(song, false, null);
    }

    /**
     * Call if Update was successful and save to edit tags based on modifiedFields which will allow columns
     * with this data to be updated and marks the changes as no longer pending save
     *
     * @param song
     * @param saveChanges true if the changes to this song should update the edit sheet and remove modification flags
     * @param modifiedFields
     */
    void matchSuccessful(MetadataChangedWrapper song, boolean saveChanges, List<JaikozFieldName> modifiedFields)
    {
        // Bookkeeping happens first. The GUI update is only submitted to the executor, so it may
        // finish after this method returns.
        analyser.getUpdatedRecordNos().add(song.getRecNo());
        stats.incSuccessfulIds();
        analyser.getProgressDialog().incProgress();
        ReplaceRecordGUI.getExecutorService().submit(new ReplaceRecordGUI(song, saveChanges,
                modifiedFields,false));
     }

    /**
     * Increment the pieces of work done ( staged progress)
     */
    void incProgress()
    {
         // Advances the second, staged progress bar, not the per-record one.
         analyser.getProgressDialog().incProgress2();
    }

    public void addProgress(int size)
    {
        analyser.getProgressDialog().addProgress2(size);
    }

}
