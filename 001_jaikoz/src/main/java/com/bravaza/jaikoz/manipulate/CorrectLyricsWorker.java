package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.JaikozThreadFactory;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.manipulate.lyricshelper.LyricsHelper;

import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Correct Lyrics Worker class
 *
 */
class CorrectLyricsWorker extends TaskWorker {

    private static ExecutorService executorService;
    private LyricsHelper query;

    /**
     * Initalise the Executor Manager
     */
    private static void initExecutorService() {
        // One thread per processor, e.g. 4 threads on 4 cores.
        int workerSize = Runtime.getRuntime().availableProcessors();
        executorService = Executors.newFixedThreadPool(workerSize, new JaikozThreadFactory("Lyrics_Worker"));
    }

    /**
     * @return Executor Completion Service for this worker class
     */
    public static CompletionService<Boolean> getCompletionService() {
        // A new completion service on each call, wrapping the same shared pool; results reach only
        // the instance the task was submitted through.
        CompletionService<Boolean> completionService = new ExecutorCompletionService<Boolean>(getExecutorService());
        return completionService;
    }

    /**
     * @return Executor service for this worker class
     */
    private static ExecutorService getExecutorService() {
        // A pool that has been shut down is replaced, so callers never receive one that rejects
        // new tasks.
        if (executorService == null || executorService.isShutdown()) {
            initExecutorService();
        }
        return executorService;
    }

    /**
     * Constructor
     *
     * @param analyser
     * @param stats
     * @param origAbstract
     */
    public CorrectLyricsWorker(Analyser analyser, AnalysisStats stats, MetadataChangedWrapper origAbstract) {
        super(analyser, stats, origAbstract);

    }

    /**
     * Does no work, always reports success
     *
     * @return
     * @throws JaikozException
     */
    public Boolean call() throws JaikozException
    {
        return true;
    }
}
