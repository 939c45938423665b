package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.JaikozThreadFactory;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.TrackDurationCell;
import com.bravaza.jaikoz.data.AudioFormat;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.exception.UserCancelException;
import com.bravaza.jaikoz.manipulate.acoustidhelper.AcoustId;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.text.InfoMessage;

import java.io.FileNotFoundException;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;

/**
 * createAcoustId taskWorker
 */
class CreateAcoustIdWorker extends TaskWorker
{
    /**
     * One pool is shared by every worker instance. It is created lazily and rebuilt if a previous
     * run shut it down.
     */
    private static ExecutorService executorService;

    private static void initExecutorService()
    {
        // One thread per available processor.
        int workerSize = Runtime.getRuntime().availableProcessors();
        executorService = Executors.newFixedThreadPool(workerSize, new JaikozThreadFactory("CreateAcousticId_Worker"));
    }

    public static CompletionService<Boolean> getCompletionService() {
        // Each call wraps the shared pool in a new completion service, so each caller collects
        // only the results of its own submissions.
        CompletionService<Boolean> completionService = new ExecutorCompletionService<Boolean>(getExecutorService());
        return completionService;
    }

    private static ExecutorService getExecutorService()
    {
        if (executorService == null || executorService.isShutdown() || executorService.isTerminated())
            initExecutorService();
        return executorService;
    }

    public CreateAcoustIdWorker(Analyser analyser, AnalysisStats stats, MetadataChangedWrapper originalTag)
    {
        super(analyser, stats, originalTag);

    }

    /**
     * Can we analyse this type of file
     */
    private boolean isFormatAnalysable(MetadataChangedWrapper tag)
    {
        // M4P is always rejected, while WMA is rejected only on OSX. A rejection raises its
        // specific counter and the generic failure count, and advances progress.
        if(tag.getFormat() == AudioFormat.M4P)
        {
            ((CreateAcoustIdStats)stats).incInvalidM4pFormatIds();
            updateFailedMatchStats();
            return false;
        }
        //WMA encoded files are not analysed on OSX
        else if (Platform.isOSX() && tag.getFormat().isWmaEncoder())
        {
            ((CreateAcoustIdStats)stats).incInvalidWmaFormatIds();
            updateFailedMatchStats();
            return false;
        }      
        else
        {
            return true;
        }
    }

    /**
     * Update stats for failed match
     */
    private void updateFailedMatchStats()
    {
        // Keeps progress and the processed count moving for tracks that stop here.
        stats.incUnableToMatchIds();
        analyser.getProgressDialog().incProgress();
        stats.incProcessedIds();
    }

    /**
     * Can we analyse this track, it has to be at least 20s long
     */
    private boolean isSongAnalysable(MetadataChangedWrapper tag)
    {
        //Report a problem and no further processing if song is too short.
        //But won't fail if no length information is available
        TrackDurationCell cell = (TrackDurationCell) tag.getCell(JaikozFieldName.AUDIOTAGNAME_MPEG_TRACK_LENGTH.ordinal());
        // A track with no duration cell is treated as analysable.
        if(cell != null)
        {
            // For example, a 19-second track is rejected and a 20-second one passes.
            if(cell.getValueInSeconds() < 20)
            {
                MainWindow.userInfoLogger.log(Level.WARNING, InfoMessage.MSG_MUSICIP_SONG_TOO_SHORT.getMsg(tag.getRecNo(),tag.getFile().getPath(),cell.getValueInSeconds()));
                ((CreateAcoustIdStats) stats).incSongLengthIds();
                updateFailedMatchStats();
                return false;
            }
        }

        return true;
    }

    /**
     * call
     */
    @Override
    public Boolean call() throws JaikozException
    {
        // A null song marks the end of input. An empty wrapper on the queue tells the consumer to
        // stop.
        if(song == null)
        {
            //Put the poison pill on the done Queue
            MainWindow.logger.info("Worker Submitting Poison Pill");
            ((CreateAcoustId) analyser).tagsWithFingerprint.add(new MetadataChangedWrapper());
            return true;
        }

        // The helper is obtained by pool thread number, so each thread reuses its own instance.
        AcoustId query = AcoustId.getInstance(String.valueOf(JaikozThreadFactory.getCurrentThreadNo()));
        query.setAnalyser(analyser);

        MetadataChangedWrapper editTag = new MetadataChangedWrapper(song);

        try
        {
            // After cancellation, the remaining tracks return at once without touching any
            // counter.
            if(analyser.stopTask)
            {
                return true;
            }

            analyser.logger.config(JaikozThreadFactory.getCurrentThreadNo() + ":about to generate acoustid for tag:" + editTag.getRecNo());

            //No fingerprint yet
            if(query.getAcoustIdFingerprint(editTag) == null)
            {
                //Check Song and Format Analysable (inside calls we update stats)
                if(!isSongAnalysable(editTag))
                {
                    // Length is checked before format, so a short M4P track counts only as too
                    // short.
                    return true;
                }
                
                //Check Format Analysable
                if(!isFormatAnalysable(editTag))
                {
                    return true;
                }
                // Only tracks without a stored fingerprint reach the checks and fingerprinting.
                // Queued tracks are not counted as processed here.
                final String fingerprint = query.createAcoustIdFingerprint(editTag);
                //We really should have got a fingerprint after above checks but to be sure!
                if(fingerprint == null || fingerprint.length()==0)
                {
                    // An empty result counts as a failure without any specific reason counter.
                    stats.incUnableToMatchIds();
                    analyser.getProgressDialog().incProgress();
                    stats.incProcessedIds();
                }
                else
                {
                    //Add to the done queue so can be lookedup
                    ((CreateAcoustId)analyser).tagsWithFingerprint.add(editTag);
                }
            }
            //Already has a fingerprint
            else
            {
                ((CreateAcoustIdStats)stats).incAlreadyHasFingerprint();
                //Already has a fingerprint but not an acoustid
                if(editTag.getFieldValueOrEmptyString(JaikozFieldName.ACOUSTID_ID).length()==0)
                {
                    //Add to the done queue so can be lookedup
                    ((CreateAcoustId)analyser).tagsWithFingerprint.add(editTag);
                }
                //Already has a fingerprint and an acoustid
                else
                {
                    // Tracks with both a fingerprint and an id are counted under both already-has
                    // counters and are not queued.
                    stats.incAlreadyHasId();
                    stats.incProcessedIds();
                }
            }
            return true;
        }
        catch (UserCancelException uce)
        {
            MainWindow.logger.config("Worker Thread has received Cancellation Exception:" + uce.getMessage());
            // Setting stopTask makes the other workers skip their remaining tracks.
            analyser.stopTask = true;
            stats.incUnableToMatchIds();
        }
        catch (FileNotFoundException fe)
        {
            //Report the exception to user
            MainWindow.userInfoLogger.log(Level.SEVERE, InfoMessage.MSG_MUSICIP_ERROR.getMsg(song.getRecNo(),
                    song.getFile().getPath(),
                    fe.getMessage()));
            MainWindow.logger.log(Level.SEVERE, InfoMessage.MSG_MUSICIP_ERROR.getMsg(song.getRecNo(),
                    song.getFile().getPath(),
                    fe.getMessage()), fe);
            // Failures from these exceptions raise the failure count, the processed count and
            // progress.
            updateFailedMatchStats();
        }
        catch (RuntimeException re)
        {
            //Report the exception to user
            MainWindow.userInfoLogger.log(Level.SEVERE, InfoMessage.MSG_MUSICIP_ERROR.getMsg(song.getRecNo(),
                    song.getFile().getPath(),
                    re.getMessage()));
            MainWindow.logger.log(Level.SEVERE, InfoMessage.MSG_MUSICIP_ERROR.getMsg(song.getRecNo(),
                    song.getFile().getPath(),
                    re.getMessage()), re);
            updateFailedMatchStats();
        }

        // Reached only after a caught exception.
        return false;
    }
}
