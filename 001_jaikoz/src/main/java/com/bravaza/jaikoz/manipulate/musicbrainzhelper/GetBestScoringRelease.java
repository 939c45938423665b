/*
 * Scores one release against a list of tags as a Callable, so many releases can be scored in
 * parallel. Each instance holds its inputs, and call hands them to MusicBrainzScorer, returning
 * the Score or null. A static fixed-size pool runs the tasks. The pool is created when the class
 * loads and rebuilt on demand once shut down. getCompletionService wraps it so callers can take
 * results in completion order.
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.jaikoz.JaikozThreadFactory;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.manipulate.AnalysisStats;
import com.bravaza.jaikoz.manipulate.matchinghelper.MatchKey;
import com.bravaza.jaikoz.manipulate.scoring.Score;
import com.bravaza.musicschema.Release;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;

/**
 * Calculate the score of a release against the list of tags
 * <p/>
 * Scores are calculated concurrently using a shared static ExecutorService.
 */
public class GetBestScoringRelease implements Callable<Score>
{
    /**
     * Shared by every instance and caller; getExecutorService replaces it when it is null, shut
     * down or terminated.
     */
    static ExecutorService executorService;
    private List<MetadataChangedWrapper> tags;
    private Release release;
    private boolean isAllowShortAlbums;
    private boolean isAllowTrackDurationsOutOfRange;
    private AnalysisStats stats;

    static
    {
        initExecutorService();
    }

    public GetBestScoringRelease(List<MetadataChangedWrapper> tags, Release release,
                                 boolean isAllowShortAlbums, boolean isAllowTrackDurationsOutOfRange,
                                 AnalysisStats stats
                                 )
    {
        this.tags = tags;
        this.release = release;
        this.isAllowShortAlbums = isAllowShortAlbums;
        this.isAllowTrackDurationsOutOfRange = isAllowTrackDurationsOutOfRange;
        this.stats = stats;
    }

    /**
     * Return the score of the given release against the tags, or null if it could not be calculated
     */
    public Score call() throws JaikozException
    {
        try
        {
            // The release id becomes the MatchKey, and the final argument is passed as null.
            Score mbReleaseScore = MusicBrainzScorer.getInstance().calculateReleaseScore(new MatchKey(release.getId()), tags, release, isAllowShortAlbums, isAllowTrackDurationsOutOfRange, stats, null);
            if(mbReleaseScore!=null)
            {
                MainWindow.logger.severe(mbReleaseScore.getRelease().getId() + ":" + mbReleaseScore.getScore());
            }
            else
            {
                  MainWindow.logger.severe(release.getId() + ":no score");
            }    
            return mbReleaseScore;
        }
        catch(Exception e)
        {
            MainWindow.logger.log(Level.WARNING,"Problem calculating mb release score"+e.getMessage(),e);
            return null;
        }
    }


    private static void initExecutorService()
    {
        // One thread per available processor, for example eight threads on an eight-processor
        // machine.
        int workerSize = Runtime.getRuntime().availableProcessors();
        executorService = Executors.newFixedThreadPool(workerSize,new JaikozThreadFactory("TagFromMusicbrainz_Calc"));
    }

    public static ExecutorService getExecutorService()
    {
        // A shut-down pool rejects new tasks, so a fresh one is built instead of returning the old
        // one.
        if(executorService== null ||executorService.isShutdown()||executorService.isTerminated())
        {
            initExecutorService();
        }
        return executorService;
    }

    public static CompletionService<Score> getCompletionService()
    {
        // A new completion service is made on every call; results must be taken from the same
        // instance the tasks were submitted to.
        return new ExecutorCompletionService<Score>(getExecutorService());
    }


}
