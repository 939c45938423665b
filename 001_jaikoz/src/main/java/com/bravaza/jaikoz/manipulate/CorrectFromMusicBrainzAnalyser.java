package com.bravaza.jaikoz.manipulate;

import com.google.common.collect.ListMultimap;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.exception.NetworkException;
import com.bravaza.jaikoz.guielement.ErrorMessagePopupDisplayer;
import com.bravaza.jaikoz.manipulate.autoformat.RecordByRecordAnalyserProgressDialog;
import com.bravaza.jaikoz.manipulate.matchinghelper.FolderGrouper;
import com.bravaza.jaikoz.manipulate.matchinghelper.MatchKey;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzServerQuery;
import com.bravaza.jaikoz.memory.TimeoutThreadPoolExecutor;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CompletionService;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

/**
 * Correct from MusicBrainz.
 * <p/>
 * <p>This classes matches as many songs as possible to a Release according to user defined preferences
 */
public class CorrectFromMusicBrainzAnalyser extends CancelableTask
{
    /**
     * Approximate amount of time taken to perform the complete analysis process for matching to a Musicbrainz Release
     */
    private static final int AVERAGE_TIMEOUT_PER_TASK_IN_MINUTES = 3;
    /**
     * Minimum total time to wait for all the tasks to complete
     */
    private static final int MINIUMUM_TOTAL_TIMEOUT_ = 20;
    /**
     * Filtered working copies of the songs. Removals affect only this list, and it is cleared at
     * the end of analyseData.
     */
    private List<MetadataChangedWrapper> editSongs = new ArrayList<MetadataChangedWrapper>();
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
    public CorrectFromMusicBrainzAnalyser(MainWindow start, boolean isSelectedRecords,boolean isActivatedFromRowHeader)
    {
        super(start, isSelectedRecords,isActivatedFromRowHeader);
        stats = new CorrectFromMusicBrainzStats();
    }

    /**
     * Creates instance for analysing list of songs
     *
     * @param start
     * @param songs
     */
    public CorrectFromMusicBrainzAnalyser(MainWindow start, List<MetadataChangedWrapper> songs)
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
        stats = new CorrectFromMusicBrainzStats(taskNo);
    }



    /**
     * Ignore Songs that already have match ( only if the do not rematch option is set )
     */
    private void ignoreAlreadyMatched()
    {
        // With the option off, songs that already have a release track id are matched again and
        // are not counted as already matched.
        if (UserProperties.getInst().isDoNotRematch())
        {
            Iterator<MetadataChangedWrapper> i = editSongs.iterator();
            while (i.hasNext())
            {
                MetadataChangedWrapper tag = i.next();
                // Any non-empty MusicBrainz release track id means already matched. The song is
                // counted in alreadyHasId and removed.
                if (tag.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RELEASE_TRACK_ID.ordinal()).length() > 0)
                {
                    stats.incAlreadyHasId();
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

        //Get current number of queries sent to server
        int queryCount = MusicBrainzServerQuery.getQueryCount();

        //Work on copies of the songs but keep a reference to the original
        for (MetadataChangedWrapper song : songs)
        {
            // Copies keep the caller's songs list unchanged, so getTotal still reflects every song
            // passed in.
            editSongs.add(new MetadataChangedWrapper(song));
        }

        try
        {
            // Must run before grouping so that already-matched songs never reach a worker.
            ignoreAlreadyMatched();

            //Group the songs (to be put in the same folder)
            FolderGrouper fg = new FolderGrouper(editSongs);
            // One key per folder. Each key becomes one worker task.
            ListMultimap<MatchKey, MetadataChangedWrapper> matchKeysToSongs = fg.group();

            //Tidy up progess monitor
            progressDialog.setProgress(stats.getAlreadyHasId());
            // The progress dialog is updated before matching starts, so already-matched songs show
            // as progress while the workers run.
            progressDialog.setProgress3(TextLabel.PROGRESSMONITOR_CHECKING.getMsg());
            // The boolean result is ignored. Cancellation and interruption fall through to the
            // finally block like a normal finish.
            matchToRelease(matchKeysToSongs);


        }
        catch (NetworkException e)
        {
            // At most one network-error popup is shown per stats object, however many network
            // failures are caught.
            if(!stats.isErrorShown())
            {
                SwingUtilities.invokeLater(new ErrorMessagePopupDisplayer(e.getMessage(), 6));
                stats.setErrorShown();
            }
        }
        catch (JaikozException je)
        {
            MainWindow.logger.log(Level.WARNING, je.getMessage(), je);
        }
        catch (Exception e)
        {
            MainWindow.logger.log(Level.WARNING, e.getMessage(), e);
        }
        finally
        {
            // The difference from the count taken at the start gives the queries for this run
            // only. For example, 120 before and 150 after gives 30.
            MainWindow.logger.severe("Number of Queries/Lookups sent to MusicBrainz:" + (MusicBrainzServerQuery.getQueryCount() - queryCount));
            stats.outputStats();
            // Stats are dropped after reporting, so this instance holds no stats after analyseData
            // returns.
            stats = null;
            // Cleared so the filtered copies are not kept after the run.
            editSongs.clear();
            MainWindow.logger.warning(this.getClass().getName() + ":Ended");
        }

    }

    /**
     * Required by interface but not used here because we override analyseData
     *
     * @param analyser
     * @param stats
     * @param origAbstract
     */
    protected TaskWorker createWorker(Analyser analyser, AnalysisStats stats, MetadataChangedWrapper origAbstract)
    {
        throw new UnsupportedOperationException("CorrectFromMusicbrainzWorker does not use this method");
    }

    /**
     * Get worker completion service
     *
     * @return worker completion service
     */
    protected CompletionService getCompletionService()
    {
        return CorrectFromMusicBrainzWorker.getCompletionService();
    }


    /**
     * Get worker executor service
     *
     * @return worker executor service
     */
    protected TimeoutThreadPoolExecutor getExecutorService()
    {
        return CorrectFromMusicBrainzWorker.getExecutorService();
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
        if(stopTask)
        {
            MainWindow.logger.warning("Analyser stopped detected in matchToRelease");
            return false;
        }

        TimeoutThreadPoolExecutor es = getExecutorService();

        int count = 0;
        for (MatchKey matchKey : matchKeyToSongs.keySet())
        {

            // Keys are numbered 0..n-1 in the multimap's key iteration order.
            matchKey.setCounterToMatchKey(count);
            List<MetadataChangedWrapper> songs = new ArrayList<MetadataChangedWrapper>();
            // Copied from the live multimap view, so each worker holds its own fixed list.
            songs.addAll(matchKeyToSongs.get(matchKey));
            es.submit(new CorrectFromMusicBrainzWorker(this, stats, matchKey, songs));
            count++;
        }

        MainWindow.logger.severe("----Submitted " + count + " tasks");
        // shutdown refuses further submissions but lets queued tasks finish, which
        // awaitTermination waits for.
        es.shutdown();

        try
        {
            // Three timeout units per folder, in the executor's timeout unit. For example, 10
            // folders give 30.
            int failsafeTimeout = matchKeyToSongs.keySet().size() * AVERAGE_TIMEOUT_PER_TASK_IN_MINUTES;
            // Small runs are given at least 20. For example, 4 folders give 12, which is raised to
            // 20, and an empty map also waits up to 20.
            if(failsafeTimeout< MINIUMUM_TOTAL_TIMEOUT_)
            {
                failsafeTimeout = MINIUMUM_TOTAL_TIMEOUT_;
            }     
            MainWindow.logger.severe("----Maximum time to wait for task to complete:" + failsafeTimeout + " "+es.getTimeoutUnit());
            // The return value is ignored. Execution continues once all tasks end or the timeout
            // passes.
            es.awaitTermination(failsafeTimeout, es.getTimeoutUnit());
        }
        catch (InterruptedException ie)
        {
            MainWindow.logger.severe("-----AwaitTermination() has been interrupted");
            return false;
        }

        MainWindow.logger.severe("-----AwaitTermination() has completed");
        // true means only that the wait ended, not that every task completed.
        return true;
    }

    /**
     * Required by interface but not used here because we override analyseData.
     */
    public final void matchData() throws UnsupportedOperationException
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Set the progress dialog
     */
    protected void setProgressDialog()
    {
        progressDialog = new TagsRecordsFromMusicBrainzProgressDialog(this);
    }

    /**
     * Progress Monitor for tagging records from MusicBrainz
     */
    static class TagsRecordsFromMusicBrainzProgressDialog extends RecordByRecordAnalyserProgressDialog
    {
        /**
         * Creates a new instance of <code>TagsRecordsFromMusicBrainzProgressDialog</code>
         *
         * @param analyser this progress monitor is monitoring
         */
        public TagsRecordsFromMusicBrainzProgressDialog(CorrectFromMusicBrainzAnalyser analyser)
        {
            super(analyser, TextLabel.PROGRESSMONITOR_TAGSFROMMUSICBRAINZ_TITLE.getMsg(), false, TextLabel.PROGRESSMONITOR_RECORDBYRECORD_STARTNOTE.getMsg(), TextLabel.PROGRESSMONITOR_RECORDBYRECORD_NOTE.getMsg(), TextLabel.PROGRESSMONITOR_RECORDBYRECORD_FIXED_NOTE.getMsg(), TextLabel.PROGRESSMONITOR_CHECKING.getMsg());
        }
    }

}
