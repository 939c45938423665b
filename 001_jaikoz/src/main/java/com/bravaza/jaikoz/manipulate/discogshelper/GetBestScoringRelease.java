/*
 * Wraps one scoring of a Discogs release against a list of tags as a Callable, so many releases
 * can be scored in parallel on a shared thread pool. Each task keeps its inputs and passes them
 * unchanged to the DiscogsScorer singleton when a worker runs it. The pool is created when the
 * class loads. getExecutorService hands it out and builds a new one if it has been shut down, so
 * callers can shut it down after a batch.
 */
package com.bravaza.jaikoz.manipulate.discogshelper;

import com.bravaza.jaikoz.JaikozThreadFactory;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.manipulate.AnalysisStats;
import com.bravaza.jaikoz.manipulate.discogs.ReleaseDetails;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Calculate a score against for a release
 */
class GetBestScoringRelease implements Callable<DiscogsReleaseScore>
{
    /**
     * Release scoring thread pool
     */
    private static ExecutorService executorService;

    /**
     * Runs once at class load, so a pool exists before the first call to getExecutorService.
     */
    static
    {
        initExecutorService();
    }


    private List<MetadataChangedWrapper> tags;
    private ReleaseDetails release;
    private boolean isAllowShortAlbums;
    private boolean isAllowCompilations;
    private boolean isAllowTrackDurationsOutOfRange;
    private AnalysisStats stats;

    public GetBestScoringRelease(List<MetadataChangedWrapper> tags, ReleaseDetails release, boolean isAllowShortAlbums, boolean isAllowCompilations,boolean isAllowTrackDurationsOutOfRange, AnalysisStats stats)
    {
        this.tags                              = tags;
        this.release                           = release;
        this.isAllowShortAlbums                = isAllowShortAlbums;
        this.isAllowCompilations               = isAllowCompilations;
        this.isAllowTrackDurationsOutOfRange   = isAllowTrackDurationsOutOfRange;
        this.stats                             = stats;
    }

    /**
     * When this task runs through an ExecutorService, a thrown JaikozException reaches the caller
     * from Future.get wrapped in an ExecutionException.
     */
    public DiscogsReleaseScore call() throws JaikozException
    {
        return DiscogsScorer.getInstance().calculateReleaseScore(tags, release, isAllowShortAlbums, isAllowCompilations, isAllowTrackDurationsOutOfRange, stats);
    }

    private static void initExecutorService()
    {
        // One worker per available processor, for example 4 cores gives 4 threads; tasks beyond
        // that wait in the pool's queue.
        int workerSize = Runtime.getRuntime().availableProcessors();
        executorService = Executors.newFixedThreadPool(workerSize, new JaikozThreadFactory("TagFromDiscogsCalc"));
    }

    /**
     * Restart the executorService if has previously been explicitly shutdown
     */
    public static ExecutorService getExecutorService()
    {
        // A shut-down pool rejects new tasks, so it is replaced with a fresh one instead of being
        // returned.
        if (executorService==null || executorService.isShutdown())
        {
            initExecutorService();
        }
        return executorService;
    }
}
