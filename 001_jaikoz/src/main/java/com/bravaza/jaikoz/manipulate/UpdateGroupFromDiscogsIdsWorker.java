package com.bravaza.jaikoz.manipulate;

import com.google.common.base.Strings;
import com.bravaza.jaikoz.JaikozThreadFactory;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.exception.UserCancelException;
import com.bravaza.jaikoz.manipulate.discogshelper.DiscogsUpdate;
import com.bravaza.jaikoz.manipulate.matchinghelper.MatchKey;
import com.bravaza.jaikoz.manipulate.matchinghelper.ReleaseCache;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;
import com.bravaza.musicschema.Release;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;

/**
 * Process a group of files that all have the same discogs releaseId
 * <p/>
 * It queries Discogs and then populates all the files at one time rather than one by one
 */
class UpdateGroupFromDiscogsIdsWorker extends TaskWorker
{
    /**
     * Shared by all Discogs group workers; created lazily and recreated after shutdown.
     */
    private static ExecutorService executorService;

    /**
     * Holds the discogs release Ids for the songs in this group
     */
    private String discogsReleaseId;

    /**
     * Holds the musicbrainz  release Ids for the songs in this group
     */
    private String mbReleaseId;

    /**
     * Holds the songs to process
     */
    private List<MetadataChangedWrapper> songs;

    private static void initExecutorService()
    {
        // At most two release groups are processed at the same time.
        int workerSize = 2;
        executorService = Executors.newFixedThreadPool(workerSize, new JaikozThreadFactory("UpdateFromDiscogs_Worker_"));
    }

    public static CompletionService<Boolean> getCompletionService()
    {
        CompletionService<Boolean> completionService = new ExecutorCompletionService<Boolean>(getExecutorService());
        return completionService;
    }

    /**
     * Return the Executor Service Worker Thread Pool that will be used to populated with Tasks
     *
     * @return
     */
    private static ExecutorService getExecutorService()
    {
        // A pool that has been shut down is replaced, so a later run still has live threads.
        if (executorService == null || executorService.isShutdown())
        {
            initExecutorService();
        }
        return executorService;
    }

    /**
     * Create Task
     *
     * @param analyser
     * @param stats
     * @param discogsReleaseId
     * @param songs
     * @param mbReleaseId
     */

    public UpdateGroupFromDiscogsIdsWorker(Analyser analyser, AnalysisStats stats, String discogsReleaseId, List<MetadataChangedWrapper> songs, String mbReleaseId)
    {
        super(analyser, stats);
        this.discogsReleaseId = discogsReleaseId;
        this.mbReleaseId = mbReleaseId;
        this.songs = songs;


    }

    /**
     * The tasks to be performed
     */
    public Boolean call() throws JaikozException
    {
        try
        {
            Release mbRelease    = null;
            // The MusicBrainz release is looked up only when an id was given; otherwise null goes
            // to DiscogsUpdate.
            if(!Strings.isNullOrEmpty(mbReleaseId))
            {
                mbRelease      = ReleaseCache.getOrAdd(mbReleaseId);
            }
            // Updates are made on new wrappers held in a set, not on the list entries; equal songs
            // collapse into one.
            Set<MetadataChangedWrapper> editSongs = new HashSet<MetadataChangedWrapper>();
            for (MetadataChangedWrapper song : songs)
            {
                editSongs.add(new MetadataChangedWrapper(song));
            }
            // Assumes the group has at least one song; the file name shown comes from whichever
            // wrapper the set returns first.
            analyser.getProgressDialog().setProgress3(TextLabel.PROGRESSMONITOR_CHECKING.getMsg() + editSongs.iterator().next().getFile().getName());

            boolean matched = new DiscogsUpdate().updateMatchedToMusicBrainzSongsFromDiscogs(new MatchKey(discogsReleaseId),editSongs,discogsReleaseId,mbRelease);


            // Only songs whose data actually changed are reported as successful; unchanged songs
            // are only counted as processed.
            if(matched)
            {
                //Update the GUI
                for (MetadataChangedWrapper song : editSongs)
                {
                    //If the data has actually changed
                    if (!song.isCellDataUnchanged())
                    {
                        matchSuccessful(song);
                    }
                }
            }
            else
            {
                // If there is no match, every song in the group counts as unmatched.
                stats.addUnableToMatchIds(editSongs.size());
            }
            addProgress(editSongs.size());
            stats.addProcessedIds(editSongs.size());
            return true;
        }
        catch (UserCancelException uce)
        {
            MainWindow.logger.config("Worker Thread has received Cancellation Exception:" + uce.getMessage());
            // Cancellation stops the whole analyser; no counts are updated and false is returned.
            analyser.stopTask = true;
        }
        catch (RuntimeException e)
        {
            //We dont want to kill the whole process if a single call fails, so we catch
            MainWindow.userInfoLogger.log(Level.SEVERE, InfoMessage.MSG_DISCOGS_QUERY_SYNTAX_ERROR.getMsg(songs.get(0).getRecNo(), songs.get(0).getFile().getName(), e.getMessage()));
            MainWindow.logger.log(Level.SEVERE, InfoMessage.MSG_DISCOGS_QUERY_SYNTAX_ERROR.getMsg(songs.get(0).getRecNo(), songs.get(0).getFile().getName()), e);
            // A failed call adds one unmatched count, whatever the group size, and does not
            // advance progress.
            stats.incUnableToMatchIds();
        }

        //Match not made
        MainWindow.logger.exiting(getClass().getName(), "analyseData");
        // Reached only after one of the exceptions above.
        return false;
    }


}
