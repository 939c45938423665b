/*
 * Processes one song per Callable, on a fixed thread pool shared by all workers. Each worker first
 * looks for an existing AcoustID fingerprint for the song. If none is found, it checks that the
 * format is supported and generates one. The song and its fingerprint are then added to the
 * analyser's tagsWithFingerprint collection, where the submission step reads them. A worker built
 * with a null song adds a wrapper holding two nulls as a poison pill instead. Outcomes that fail
 * are counted in the shared SubmitMbidAcoustIdStats.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.JaikozThreadFactory;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.AudioFormat;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.exception.UserCancelException;
import com.bravaza.jaikoz.manipulate.acoustidhelper.AcoustId;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.text.InfoMessage;

import java.io.FileNotFoundException;
import java.util.List;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;

/**
 * Process a single audio file and submit Mbids AcoustId pair
 */
class SubmitMbidAcoustIdWorker extends TaskWorker
{

    /**
     * One pool shared by every worker instance. It is created lazily and re-created after a
     * shutdown.
     */
    private static ExecutorService executorService;

    private static void initExecutorService()
    {
        // The pool has one thread per available processor. For example, 8 processors give 8
        // workers running at the same time.
        int workerSize = Runtime.getRuntime().availableProcessors();
        executorService = Executors.newFixedThreadPool(workerSize, new JaikozThreadFactory("CreateAcousticId_Worker"));
    }

    /**
     * Need to enable methods exposed by ExecutorCompletionService
     *
     * @return
     */
    public static CompletionService<Boolean> getCompletionService()
    {
        // Each call wraps the shared pool in a new ExecutorCompletionService. Each caller gets its
        // own queue of finished results, while the threads are shared.
        CompletionService<Boolean> completionService = new ExecutorCompletionService<Boolean>(getExecutorService());
        return completionService;
    }

    /**
     * Create the singleton that is used for the executor service by all SubmitMbidAcoustId Workers
     *
     * @return
     */
    private static ExecutorService getExecutorService()
    {
        // A pool that has been shut down cannot accept tasks, so a new one is built for the next
        // run.
        if (executorService == null || executorService.isShutdown() || executorService.isTerminated())
        {
            initExecutorService();
        }
        return executorService;
    }

    private AcoustId query;

    public SubmitMbidAcoustIdWorker(Analyser analyser, AnalysisStats stats, MetadataChangedWrapper originalTag)
    {
        super(analyser, stats, originalTag);
    }

    /**
     * Check the data can be analysed
     *
     * @param tag
     * @return true if criteria allows analys
     */
    private boolean isFormatAnalysable(MetadataChangedWrapper tag)
    {
        tag.getVersionCell().getVersion();
        // M4P is rejected on every platform.
        if (tag.getFormat() == AudioFormat.M4P)
        {
            ((SubmitMbidAcoustIdStats) stats).incInvalidM4pFormatIds();
            updateFailedMatchStats();
            return false;
        }
        else if (Platform.isOSX() && (tag.getFormat().isWmaEncoder() || tag.getFormat().isWavEncoder()))
        {
            ((SubmitMbidAcoustIdStats) stats).incInvalidWmaFormatIds();
            updateFailedMatchStats();
            return false;
        }
        return true;
    }

    /**
     * Update the Stats and the progress so we can move onto next record
     */
    private void updateFailedMatchStats()
    {
        // Counts the song as failed and as processed, and moves the progress bar on. This keeps
        // the progress count in step with the record count even though no fingerprint is
        // submitted.
        stats.incUnableToMatchIds();
        analyser.getProgressDialog().incProgress();
        stats.incProcessedIds();
    }


    /**
     * Record the successful match, update stats and refresh the record in the grid
     *
     * @param song
     */
    @Override
    void matchSuccessful(MetadataChangedWrapper song, boolean saveChanges, List<JaikozFieldName> modifiedFields)
    {
        // Records which row changed, then queues a grid refresh on the ReplaceRecordGUI executor.
        // The worker thread does not touch the GUI directly.
        analyser.getUpdatedRecordNos().add(song.getRecNo());
        stats.incSuccessfulIds();

        ReplaceRecordGUI.getExecutorService().submit(new ReplaceRecordGUI(song, saveChanges, modifiedFields, false));
    }

    /**
     * Get or generate the acoustid fingerprint and queue it for submission
     *
     * @return
     * @throws JaikozException
     */
    @Override
    public Boolean call() throws JaikozException
    {
        // A null song is the end marker. The two-null wrapper tells the consumer of
        // tagsWithFingerprint that no more songs are coming.
        if (song == null)
        {
            MainWindow.logger.severe("Worker Submitting Poison Pill");
            ((SubmitMbidAcoustId) analyser).tagsWithFingerprint.add(new SubmitMbidAcoustId.SongWithFingerprintWrapper(null, null));
            return true;
        }

        // The AcoustId helper is looked up by the current pool thread's number.
        query = AcoustId.getInstance(String.valueOf(JaikozThreadFactory.getCurrentThreadNo()));
        query.setAnalyser(analyser);
        // The worker uses a copy of the song, so the original tag is left unchanged while the
        // fingerprint is read or generated.
        MetadataChangedWrapper editTag = new MetadataChangedWrapper(song);

        String fingerprint = query.getAcoustIdFingerprint(editTag);

        // If a fingerprint already exists, the song is queued straight away. The format is not
        // checked, no fingerprint is generated, and no counter or progress update is made here.
        if (fingerprint != null && fingerprint.length()>0)
        {
            ((SubmitMbidAcoustId) analyser).tagsWithFingerprint.add(new SubmitMbidAcoustId.SongWithFingerprintWrapper(editTag, fingerprint));
            return true;
        }

        try
        {
            // Another worker may have set stopTask after a cancellation. In that case the rest of
            // the songs are skipped without being counted.
            if (analyser.stopTask)
            {
                //For some reason we should shutdown
                return true;
            }

            analyser.logger.config(JaikozThreadFactory.getCurrentThreadNo() + ":about to generate acoustid fingerprint for tag:" + editTag.getRecNo());

            //If not supported format
            if (!isFormatAnalysable(editTag))
            {
                //Move to next record
                return true;
            }

            //Try and calculate
            fingerprint = query.createAcoustIdFingerprint(editTag);

            //Couldnt calculate fingerprint try next record
            if (fingerprint == null || fingerprint.length() == 0)
            {
                // The same three updates as updateFailedMatchStats: failed, progress step,
                // processed.
                stats.incUnableToMatchIds();
                analyser.getProgressDialog().incProgress();
                stats.incProcessedIds();

                //Move to next record
                return true;
            }

            ((SubmitMbidAcoustId) analyser).tagsWithFingerprint.add(new SubmitMbidAcoustId.SongWithFingerprintWrapper(editTag, fingerprint));
            matchSuccessful(editTag);
            return true;
        }
        catch (UserCancelException uce)
        {
            // Cancellation sets stopTask, which is shared through the analyser. Every later worker
            // then returns early at the stopTask check.
            MainWindow.logger.config("Worker Thread has received Cancellation Exception:" + uce.getMessage());
            analyser.stopTask = true;
            stats.incUnableToMatchIds();
        }
        catch (FileNotFoundException fe)
        {
            // A missing file is reported both to the user log and, with the stack trace, to the
            // debug log. The run then goes on with the next file.
            MainWindow.userInfoLogger.log(Level.SEVERE, InfoMessage.MSG_MUSICIP_ERROR.getMsg(song.getRecNo(), song.getFile().getPath(), fe.getMessage()));
            MainWindow.logger.log(Level.SEVERE, InfoMessage.MSG_MUSICIP_ERROR.getMsg(song.getRecNo(), song.getFile().getPath(), fe.getMessage()), fe);
            stats.incUnableToMatchIds();
        }
        catch (RuntimeException re)
        {
            //unexpected exception on this file, but continue with next file
            MainWindow.userInfoLogger.log(Level.SEVERE, InfoMessage.MSG_MUSICIP_ERROR.getMsg(song.getRecNo(), song.getFile().getPath(), re.getMessage()));
            MainWindow.logger.log(Level.SEVERE, InfoMessage.MSG_MUSICIP_ERROR.getMsg(song.getRecNo(), song.getFile().getPath(), re.getMessage()), re);
            stats.incUnableToMatchIds();
        }
        // Reached only after an exception was caught. These paths count the song as unable to
        // match but do not move the progress bar or the processed count.
        return false;
    }
}
