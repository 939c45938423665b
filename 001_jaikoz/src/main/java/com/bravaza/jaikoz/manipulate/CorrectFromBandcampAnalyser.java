/*
 * Runs a Bandcamp correction pass over a set of songs. analyseData wraps each song in a new
 * MetadataChangedWrapper in editTags and drops wrappers that already hold both Bandcamp site
 * values. It groups the rest by folder into match keys and submits one
 * CorrectFromBandcampReleaseWorker per key to a thread pool. It then shuts the pool and blocks
 * until the workers finish or a wait scaled by the number of groups runs out. Workers write
 * matched data back and add changed record numbers, which indexData later reindexes. The stats
 * object is nulled after analyseData outputs it, so each instance serves one run.
 */
package com.bravaza.jaikoz.manipulate;

import com.google.common.collect.ListMultimap;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.indexed.DataIndexerManager;
import com.bravaza.jaikoz.manipulate.autoformat.RecordByRecordAnalyserProgressDialog;
import com.bravaza.jaikoz.manipulate.matchinghelper.FolderGrouper;
import com.bravaza.jaikoz.manipulate.matchinghelper.MatchKey;
import com.bravaza.jaikoz.manipulate.scoring.CorrectFromBandcampReleaseStats;
import com.bravaza.jaikoz.memory.TimeoutThreadPoolExecutor;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CompletionService;
import java.util.logging.Level;

/**
 * Acquire information about songs from Bandcamp by matching the song to one release held within Bandcamp
 */
public class CorrectFromBandcampAnalyser extends CancelableTask {

    /**
     * Per-group allowance used to size the overall wait in matchToRelease: the wait is this value
     * times the number of match keys, in the executor's timeout unit.
     */
    private static final int AVERAGE_TIMEOUT_PER_TASK_IN_MINUTES = 3;

    /**
     * Store the changes after worker threads have applied them to the orignal song metadata
     */
    private List<MetadataChangedWrapper> editTags = new ArrayList<MetadataChangedWrapper>();

    /**
     * Represents the current version of the class
     */
    public static final String IDENT = "$Id: CorrectFromMusicBrainzAnalyser.java,v 1.72 2010/02/03 15:35:30 devuser Exp $";

    /**
     * Initialise statistcs and titles displayed in the dialogs
     *
     * @param start
     * @param isSelectedRecords
     * @param isActivatedFromRowHeader
     */
    public CorrectFromBandcampAnalyser(MainWindow start, boolean isSelectedRecords, boolean isActivatedFromRowHeader) {
        super(start, isSelectedRecords, isActivatedFromRowHeader);
        // Stats start without a selection count; setStats can replace them with stats sized by the
        // original number of selected records.
        stats = new CorrectFromBandcampReleaseStats();
    }

    /**
     * Create analyser for the given songs
     *
     * @param start
     * @param songs
     */
    public CorrectFromBandcampAnalyser(MainWindow start, List<MetadataChangedWrapper> songs) {
        super(start, songs);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void setStats(int origNoOfSelected) {
        stats = new CorrectFromBandcampReleaseStats(origNoOfSelected);
    }

    @Override
    protected CompletionService getCompletionService() {
        return CorrectFromDiscogsReleaseWorker.getCompletionService();
    }

    protected TimeoutThreadPoolExecutor getExecutorService() {
        return CorrectFromDiscogsReleaseWorker.getExecutorService();
    }

    /**
     * Ignore already matched
     */
    private void ignoreAlreadyMatched() {
        //Ignore all songs that already have bandcamp release ids
        Iterator<MetadataChangedWrapper> i = editTags.iterator();
        // The iterator lets wrappers be removed from editTags during the scan. A song counts as
        // already matched only when both the release site and the artist site values are
        // non-empty, so a song with just one of them is still sent for matching.
        while (i.hasNext()) {
            MetadataChangedWrapper tag = i.next();
            if (tag.getFieldValueOrEmptyString(JaikozFieldName.URL_BANDCAMP_RELEASE_SITE.ordinal()).length() > 0 &&
                    tag.getFieldValueOrEmptyString(JaikozFieldName.URL_BANDCAMP_ARTIST_SITE).length() > 0) {
                stats.incAlreadyHasId();
                i.remove();
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void analyseData() {
        MainWindow.logger.warning(getClass().getName() + ":Started");
        // The total is the full selection, including songs that ignoreAlreadyMatched removes
        // later.
        stats.setTotal(songs.size());
        stats.outputStartStats();

        for(MetadataChangedWrapper song:songs) {
            // These new wrappers, not the entries of songs, are the ones filtered, grouped and
            // handed to workers.
            editTags.add(new MetadataChangedWrapper(song));
        }

        try {
            // Filtering must come before grouping so already-matched songs never reach a worker.
            ignoreAlreadyMatched();
            FolderGrouper fg = new FolderGrouper(editTags);
            ListMultimap<MatchKey, MetadataChangedWrapper> matchKeysToSongs = fg.group();
            matchToRelease(matchKeysToSongs);
            // Progress is then set to the number of songs skipped as already matched.
            progressDialog.setProgress(stats.getAlreadyHasId());
            progressDialog.setProgress3(TextLabel.PROGRESSMONITOR_CHECKING.getMsg());
        } catch (JaikozException je) {
            MainWindow.logger.log(Level.WARNING, je.getMessage(), je);
        } finally {
            stats.outputStats();
            // Cleared once output is done, so stats must be set again, through setStats or a new
            // analyser, before another run.
            stats = null;
        }
        MainWindow.logger.warning(getClass().getName() + ":Ended");
    }

    @Override
    protected TaskWorker createWorker(Analyser analyser, AnalysisStats stats, MetadataChangedWrapper origAbstract) {
        // Workers are built directly in matchToRelease from a match key and its song group, so
        // this per-song factory is not supported.
        throw new UnsupportedOperationException("CorrectFromBandcampWorker does not use this method");
    }

    /**
     * Process matching
     *
     * @param matchKeysToSongs map
     * @return
     * @throws JaikozException
     */
    private boolean matchToRelease(ListMultimap<MatchKey, MetadataChangedWrapper> matchKeysToSongs)
            throws JaikozException {

        //Can become cancelled so check before performing what can be a long operation
        if (stopTask) {
            MainWindow.logger.warning("Analyser stopped detected in matchToRelease");
            return false;
        }

        final TimeoutThreadPoolExecutor es = getExecutorService();
        int count = 0;

        //Submit jobs
        for (MatchKey matchKey : matchKeysToSongs.keySet()) {
            // Numbers each key in submission order (0, 1, 2 ...) so log lines from concurrent
            // workers can be told apart by getMatchKeyAndCounter.
            matchKey.setCounterToMatchKey(count);
            // Copies the multimap's view of this key into a new list, so each worker gets its own
            // list of songs.
            List<MetadataChangedWrapper> songs = new ArrayList<MetadataChangedWrapper>();
            songs.addAll(matchKeysToSongs.get(matchKey));
            es.submit(new CorrectFromBandcampReleaseWorker(this, stats, matchKey, songs));
            count++;
        }
        MainWindow.logger.severe("----Submitted " + count + "tasks");

        //All jobs have been submitted so ask ExecutorService to shutdown when they have completed
        es.shutdown();
        try {
            // Example: 4 folder groups give 4 × 3 = 12 units of wait. If that time passes,
            // awaitTermination returns, unfinished workers keep running after shutdown, and this
            // method still returns true.
            int failsafeTimeout = (matchKeysToSongs.keySet().size() * AVERAGE_TIMEOUT_PER_TASK_IN_MINUTES);
            MainWindow.logger.severe("----Maximum time to wait for task to complete:" + failsafeTimeout + " " + es.getTimeoutUnit());
            es.awaitTermination(failsafeTimeout, es.getTimeoutUnit());
        } catch (InterruptedException ie) {
            MainWindow.logger.severe("-----AwaitTermination() has been interrupted");
            // Interruption stops the wait and reports false.
            return false;

        }
        MainWindow.logger.severe("-----AwaitTermination() has completed");
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void matchData() throws UnsupportedOperationException {
        throw new UnsupportedOperationException();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void indexData() {
         // Reindexes only the record numbers that workers added through getUpdatedRecordNos.
         DataIndexerManager.getInstanceOf().reindexAndRenableListening(0, getUpdatedRecordNos());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void setProgressDialog() {
        progressDialog= new MatchSongsToBandcampReleaseProgressDialog(this);
    }

    /**
     * Progress dialog used when correcting songs using Bandcamp Release data
     */
    private static class MatchSongsToBandcampReleaseProgressDialog extends RecordByRecordAnalyserProgressDialog {
        public MatchSongsToBandcampReleaseProgressDialog(CorrectFromBandcampAnalyser analyser) {
            super(analyser, TextLabel.PROGRESSMONITOR_MATCH_SONGS_TO_BANDCAMP_RELEASE_TITLE.getMsg(), false, TextLabel.PROGRESSMONITOR_RECORDBYRECORD_STARTNOTE.getMsg(), TextLabel.PROGRESSMONITOR_RECORDBYRECORD_NOTE.getMsg(), TextLabel.PROGRESSMONITOR_RECORDBYRECORD_FIXED_NOTE.getMsg(), TextLabel.PROGRESSMONITOR_CHECKING.getMsg());
        }
    }
}
