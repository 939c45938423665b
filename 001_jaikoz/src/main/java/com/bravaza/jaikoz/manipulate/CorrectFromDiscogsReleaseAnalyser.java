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
import com.bravaza.jaikoz.memory.TimeoutThreadPoolExecutor;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CompletionService;
import java.util.logging.Level;

/**
 * Correct from Discogs Release.
 *
 */
public class CorrectFromDiscogsReleaseAnalyser extends CancelableTask
{

    /**
     * Approximate amount of time taken to perform the complete analysis process for matching to a Discogs Release
     */
    private static final int AVERAGE_TIMEOUT_PER_TASK_IN_MINUTES = 3;

    /**
     * Filtered working copies of the songs. The filters below remove entries only from this list,
     * never from songs, so the total reported at the start still covers every song passed in.
     */
    private List<MetadataChangedWrapper> editTags = new ArrayList<MetadataChangedWrapper>();

    /**
     * Identify CVS Version
     */
    public static final String IDENT = "$Id: CorrectFromMusicBrainzAnalyser.java,v 1.72 2010/02/03 15:35:30 builder Exp $";


    /**
     * Creates instance
     *
     * @param start
     * @param isSelectedRecords
     * @param isActivatedFromRowHeader
     */
    public CorrectFromDiscogsReleaseAnalyser(MainWindow start, boolean isSelectedRecords,boolean isActivatedFromRowHeader)
    {
        super(start, isSelectedRecords,isActivatedFromRowHeader);
        stats = new CorrectFromDiscogsReleaseStats();
    }


    /**
     * Creates instance for analysing list of songs
     *
     * @param start
     * @param songs
     */
    public CorrectFromDiscogsReleaseAnalyser(MainWindow start, List<MetadataChangedWrapper> songs)
    {
        super(start, songs);
    }

    /**
     * Set stats for taskNo
     *
     * @param taskNo
     */
    protected void setStats(int taskNo)
    {
        stats = new CorrectFromDiscogsReleaseStats(taskNo);
    }

    /**
     * Get worker completion service
     *
     * @return worker completion service
     */
    protected CompletionService getCompletionService()
    {
        return CorrectFromDiscogsReleaseWorker.getCompletionService();
    }


    /**
     * Get worker executor service
     *
     * @return worker executor service
     */
    protected TimeoutThreadPoolExecutor getExecutorService()
    {
        return CorrectFromDiscogsReleaseWorker.getExecutorService();
    }


    /**
     * Ignore Songs that already have match
     */
    private void ignoreAlreadyMatched()
    {
        // Iterator.remove is used because removing through the list inside a for-each loop would
        // throw ConcurrentModificationException.
        Iterator<MetadataChangedWrapper> i = editTags.iterator();
        while (i.hasNext())
        {
            MetadataChangedWrapper tag = i.next();
            // Any non-empty Discogs release URL counts as already matched. The song is counted in
            // alreadyHasId and is not sent again.
            if (tag.getFieldValueOrEmptyString(JaikozFieldName.URL_DISCOGS_RELEASE_SITE.ordinal()).length() > 0)
            {
                stats.incAlreadyHasId();
                i.remove();
            }
        }
    }

    /**
     * Remove songs that have no MusicBrainz release track id from being sent to discogs, only if the user
     * has the option set to only match to discogs when matched to MusicBrainz.
     */
    private void removeSongsNotMatchedToMusicBrainz()
    {
        // With the option off, songs are sent to Discogs whether or not they carry a MusicBrainz
        // release track id.
        if(UserProperties.getInst().isDiscogsOnlyMatchIfMatchesToMB())
        {
            Iterator<MetadataChangedWrapper> i = editTags.iterator();
            while (i.hasNext())
            {
                MetadataChangedWrapper tag = i.next();
                // Songs dropped here are not counted in any stat, so they appear in the total but
                // in neither the ignored nor the modified figures.
                if (tag.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RELEASE_TRACK_ID.ordinal()).length() == 0)
                {
                    i.remove();
                }
            }
        }

    }

    /**
     * Analyse the Tags and match to Release
     */
    public final void analyseData()
    {

        MainWindow.logger.warning(this.getClass().getName() + ":Started");
        stats.setTotal(songs.size());
        stats.outputStartStats();

        //Work on copies of the songs but keep a reference to the original
        for (MetadataChangedWrapper song : songs)
        {
            // Each copy wraps its original song, so the filtering and grouping below never reorder
            // or shrink the caller's songs list.
            editTags.add(new MetadataChangedWrapper(song));
        }

        try
        {
            // Order matters: this runs before the MusicBrainz filter. A song that already has a
            // Discogs URL but no MusicBrainz id is therefore counted as already matched rather
            // than dropped silently.
            ignoreAlreadyMatched();
            removeSongsNotMatchedToMusicBrainz();

            //Group the songs by folder
            FolderGrouper fg = new FolderGrouper(editTags);
            // One key per folder. Each key becomes one worker task below.
            ListMultimap<MatchKey, MetadataChangedWrapper> matchKeysToSongs = fg.group();

            // The boolean result is not checked. A cancelled or interrupted run still goes on to
            // tidy up the progress dialog and report stats.
            matchToRelease(matchKeysToSongs);

            //Tidy up progess monitor
            progressDialog.setProgress(stats.getAlreadyHasId());
            // Progress is set to the number of already-matched songs, which were never passed to a
            // worker.
            progressDialog.setProgress3(TextLabel.PROGRESSMONITOR_CHECKING.getMsg());
        }
        catch (JaikozException je)
        {
            // A JaikozException ends the run early but is only logged. The finally block still
            // reports stats.
            MainWindow.logger.log(Level.WARNING,je.getMessage(),je);
        }
        finally
        {
            stats.outputStats();
            // The stats object is dropped once its totals are reported, so this instance holds no
            // stats after analyseData returns.
            stats = null;
        }

        MainWindow.logger.warning(this.getClass().getName() + ":Ended");
    }


    /**
     * Required by interface but not used here because we override analyseData
     *
     * @param analyser
     * @param stats
     * @param origAbstract
     */
    protected TaskWorker createWorker(
            Analyser analyser, AnalysisStats stats, MetadataChangedWrapper origAbstract)
    {
        throw new UnsupportedOperationException("CorrectFromDiscogsWorker does not use this method");
    }


    /**
     * Get details of each matchKey.
     * <p/>
     * <p>create a worker task for each matchkey (i.e directory)
     *
     * @param matchKeyToSongs
     * @throws JaikozException
     */
    private boolean matchToRelease(ListMultimap<MatchKey, MetadataChangedWrapper> matchKeyToSongs)
            throws JaikozException
    {
        //Has user canceled the task
        if(stopTask)
        {
            MainWindow.logger.warning("Analyser stopped detected in matchToRelease");
            // Cancellation is checked only here, before anything is submitted. Once tasks are
            // queued, this method does not check stopTask again.
            return false;
        }

        // The executor comes from the worker class rather than being created per run.
        TimeoutThreadPoolExecutor es = getExecutorService();

        int count = 0;
        for (MatchKey matchKey : matchKeyToSongs.keySet())
        {
            // Keys are numbered 0..n-1 in the multimap's key iteration order before being handed
            // to their worker.
            matchKey.setCounterToMatchKey(count);
            // Copied because a ListMultimap get returns a live view. The worker receives a fixed
            // list that later changes to the multimap cannot affect.
            List<MetadataChangedWrapper> songs = new ArrayList<MetadataChangedWrapper>();
            songs.addAll(matchKeyToSongs.get(matchKey));

            es.submit(new CorrectFromDiscogsReleaseWorker(this, stats, matchKey, songs));
            count++;
        }

        MainWindow.logger.severe("----Submitted " + count+"tasks");
        // shutdown refuses further submissions but lets queued tasks run, which awaitTermination
        // then waits for.
        es.shutdown();

        try
        {
            // The wait scales with the number of folders, in the executor's timeout unit. For
            // example, 4 folders give 4 * 3 = 12, and 1 folder gives 3. No minimum is applied, so
            // an empty map waits 0.
            int failsafeTimeout = matchKeyToSongs.keySet().size() * AVERAGE_TIMEOUT_PER_TASK_IN_MINUTES;
            MainWindow.logger.severe("----Maximum time to wait for task to complete:"+failsafeTimeout+" "+es.getTimeoutUnit());
            // The return value is ignored. The method goes on once every task ends or the timeout
            // passes, whichever comes first.
            es.awaitTermination(failsafeTimeout, es.getTimeoutUnit());
        }
        catch (InterruptedException ie)
        {
            MainWindow.logger.severe("-----AwaitTermination() has been interrupted");
            return false;
        }

        MainWindow.logger.severe("-----AwaitTermination() has completed");
        // true means only that the wait ended. Some tasks may still have been running at the
        // timeout.
        return true;
    }


    /**
     * Required by interface but not used here because we override analyseData
     */
    public final void matchData() throws UnsupportedOperationException
    {
        throw new UnsupportedOperationException();
    }


    /**
     * Reindex the updated records and re-enable listening
     */
    public void indexData()
    {
        DataIndexerManager.getInstanceOf().reindexAndRenableListening(0,getUpdatedRecordNos());
    }

    /**
     * Set the progress dialog
     */
    protected void setProgressDialog()
    {
        progressDialog = new MatchSongsToDiscogsReleaseProgressDialog(this);
    }

    /**
     * Progress Monitor for Matching Songs to Release
     */
    private static class MatchSongsToDiscogsReleaseProgressDialog extends RecordByRecordAnalyserProgressDialog
    {
        /**
         * Creates a new instance of <code>MatchSongsToDiscogsReleaseProgressDialog</code>
         *
         * @param analyser this progress monitor is monitoring
         */
        public MatchSongsToDiscogsReleaseProgressDialog(CorrectFromDiscogsReleaseAnalyser analyser)
        {
            super(analyser, TextLabel.PROGRESSMONITOR_MATCH_SONGS_TO_DISCOGS_RELEASE_TITLE.getMsg(), false, TextLabel.PROGRESSMONITOR_RECORDBYRECORD_STARTNOTE.getMsg(), TextLabel.PROGRESSMONITOR_RECORDBYRECORD_NOTE.getMsg(), TextLabel.PROGRESSMONITOR_RECORDBYRECORD_FIXED_NOTE.getMsg(), TextLabel.PROGRESSMONITOR_CHECKING.getMsg());
        }
    }


}
