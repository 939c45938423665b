package com.bravaza.jaikoz.manipulate;

import com.google.common.collect.LinkedListMultimap;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.manipulate.autoformat.RecordByRecordAnalyserProgressDialog;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzValidation;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletionService;

/**
 * Update Jaikoz using MusicBrainz Ids
 * <p/>
 * If MusicBrainzReleaseId exists and MusicBrainzTrackId then will use this to obtain the MuiscBrainz data.
 * If MusicBrainzReleaseId exists and MusicBrainzRecordingId then will use this to obtain the Musicbrainz data.
 * <p/>
 */
public final class UpdateFromMusicBrainzIds extends ExecutorServiceEnabledAnalyser
{
    // Revision Control
    public static final String IDENT = "$Id: UpdateTagFromMusicBrainzIds.java,v 1.29 2010/02/03 15:35:31 devuser Exp $";

    /**
     * Initialise
     *
     * @param isSelectedRecords            if only selected records
     * @param isActivatedFromRowHeader
     * @param start                        the table model data revision to process
     */
    public UpdateFromMusicBrainzIds(MainWindow start, boolean isSelectedRecords, boolean isActivatedFromRowHeader)
    {
        super(start, isSelectedRecords, isActivatedFromRowHeader);

        // Only this constructor creates the stats object; the songs-list constructor leaves stats
        // to the superclass or to setStats.
        stats = new UpdateFromMusicBrainzIdsStats();
    }

    /**
     * Update from MusicBrainzIds storing result into arrayList for further processing
     *
     * @param start
     */
    public UpdateFromMusicBrainzIds(MainWindow start, List<MetadataChangedWrapper> songs)
    {
        super(start, songs);
    }

    /**
     * Set new stats object if neeed
     *
     * @param taskNo
     */
    protected void setStats(int taskNo)
    {
        // A non-null task number makes outputStats log its messages instead of showing a popup.
        stats = new UpdateFromMusicBrainzIdsStats(taskNo);
    }

    protected TaskWorker createWorker(Analyser analyser, AnalysisStats stats, MetadataChangedWrapper song)
    {
        // No per-song worker is created; createTasks builds one group worker per release id.
        throw new UnsupportedOperationException("Done directly in CreateTasks instead");
    }

    /**
     * Return the Executor Service Worker Thread Pool that will be used to populated with Tasks
     *
     * @return
     */
    protected CompletionService getCompletionService()
    {
        // Each call wraps a new completion service around the shared two-thread pool of the group
        // worker.
        return  UpdateGroupFromMusicBrainzIdsWorker.getCompletionService();
    }

    /**
     * Process Data
     */
    public final void analyseData()
    {
        start.logger.warning(getClass().getName() + ":Started");
        super.analyseData();
    }

    /**
     * Creates the update tasks that use MusicBrainz ids to obtain the data.
     * <p/>
     * Divided into groups based on the release id.
     * <p/>
     * Note there is no needs to override back to edt because not interacting with GUI here unless songs not
     * matching
     */
    protected void createTasks(Collection<Callable<Boolean>> tasks)
    {
        // LinkedListMultimap keeps the order in which release ids first appear and the order of
        // songs under each id, so tasks are created in song order.
        LinkedListMultimap<String, MetadataChangedWrapper> releaseIdToSongsMap = LinkedListMultimap.create();
        // A set, so songs that are equal are counted only once below.
        Set<MetadataChangedWrapper> songsWithNoIds = new HashSet<MetadataChangedWrapper>();
        for (MetadataChangedWrapper next : songs)
        {
            // A song qualifies only with a valid release id plus a valid track id or recording id;
            // a missing field comes back as an empty string and fails the format check.
            String releaseId = next.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RELEASEID);
            String trackId = next.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RELEASE_TRACK_ID);
            String recordingId = next.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RECORDING_ID);
            
            //If no Ids skip
            if(!(MusicBrainzValidation.isMusicBrainzIdValidFormat(releaseId)  &&
                    (MusicBrainzValidation.isMusicBrainzIdValidFormat(trackId) || MusicBrainzValidation.isMusicBrainzIdValidFormat(recordingId))) )
            {
                songsWithNoIds.add(next);
                continue;
            }

            //Group into those with the same MB Release Id
            releaseIdToSongsMap.put(releaseId, next);
        }

        //Adds grouped songs into one task
        for (String releaseId : releaseIdToSongsMap.keySet())
        {
            // One task per release id, so the release is fetched once for all of its songs.
            tasks.add(new UpdateGroupFromMusicBrainzIdsWorker(this, stats, releaseId, releaseIdToSongsMap.get(releaseId)));
        }

        //Advance the progress by the number that without any music brainz ids have
        for(int i=0;i<songsWithNoIds.size();i++)
        {
            // Songs without ids get no task, so they are counted here as unmatched and processed
            // and still advance the progress bar. Totals can therefore still reach the song count.
            stats.incUnableToMatchIds();
            stats.incProcessedIds();
            getProgressDialog().incProgress2();
        }
    }

    /**
     * Get the dialog that will display the progress
     */
    protected void setProgressDialog()
    {
        progressDialog = new ProgressDialog(this);
    }


    /**
     * The Dialog that displays the progress of this task
     */
    private static class ProgressDialog extends RecordByRecordAnalyserProgressDialog
    {

        /**
         * Create
         *
         * @param analyser
         */
        public ProgressDialog(UpdateFromMusicBrainzIds analyser)
        {
            super(analyser, TextLabel.PROGRESSMONITOR_UPDATETAGSFROMMUSICBRAINZID_TITLE.getMsg(),false, TextLabel.PROGRESSMONITOR_RECORDBYRECORD_STARTNOTE.getMsg(), TextLabel.PROGRESSMONITOR_RECORDBYRECORD_NOTE.getMsg(), TextLabel.PROGRESSMONITOR_RECORDBYRECORD_UPDATED_NOTE.getMsg(), TextLabel.PROGRESSMONITOR_CHECKING.getMsg());
        }
    }
}
