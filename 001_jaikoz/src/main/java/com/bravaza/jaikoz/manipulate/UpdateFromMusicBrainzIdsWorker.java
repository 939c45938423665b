package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.JaikozThreadFactory;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.exception.InvalidMusicBrainzQueryException;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.exception.NetworkRetriesExceededException;
import com.bravaza.jaikoz.exception.UserCancelException;
import com.bravaza.jaikoz.guielement.ErrorMessagePopupDisplayer;
import com.bravaza.jaikoz.manipulate.discogshelper.DiscogsRESTQuery;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzRESTQuery;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzValidation;
import com.bravaza.jaikoz.settings.UserPreferences;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

/**
 * Uses the information stored in Musicbrainz ID fields to obtain further better information

 */
class UpdateFromMusicBrainzIdsWorker extends TaskWorker
{
    /**
     * Shared by every worker of this class; created lazily and created again if it has been shut
     * down.
     */
    private static ExecutorService executorService;


    /**
     * Create a service for use by pool of Executors
     */
    private static void initExecutorService()
    {
        // Two threads, so at most two of these lookups run at once, however many completion
        // services are handed out.
        int workerSize = 2;
        executorService =
            Executors.newFixedThreadPool(
                workerSize, new JaikozThreadFactory("UpdateFromMusicbrainz_Worker"));
    }

    /**
     * Create completion service for submitting tasks to
     *
     * @return the completion service
     */
    public static CompletionService<Boolean> getCompletionService()
    {
        // Each caller gets its own completion service to collect its results, but all of them run
        // on the one shared pool.
        CompletionService<Boolean> completionService =
                new ExecutorCompletionService(getExecutorService());

        return completionService;
    }

    /**
     * Get ExecutorService, should be reused not shutdown
     *
     * @return the executor service
     */
    private static ExecutorService getExecutorService() {
    /* Lazy loading */
        if ((executorService == null) || (executorService.isShutdown())) {
            // Replacing a shut-down pool means callers never get a terminated executor.
            initExecutorService();
        }
        return executorService;
    }

    private MusicBrainzRESTQuery metaQuery;
    private DiscogsRESTQuery discogsQuery;

    public UpdateFromMusicBrainzIdsWorker(Analyser analyser, AnalysisStats stats, MetadataChangedWrapper originalTag)
    {
        super(analyser, stats, originalTag);
    }


    /**
     * Fetch Tag details from Musicbrainz uses Id to do lookup
     */
    public Boolean call() throws JaikozException
    {
        // Work on a copy so originalTag stays as it was; changes only reach the data through
        // matchSuccessful.
        MetadataChangedWrapper editTag = new MetadataChangedWrapper(originalTag);
        analyser.getProgressDialog().setProgress3(TextLabel.PROGRESSMONITOR_CHECKING.getMsg() + editTag.getFile().getName());

        // The query objects are looked up by the current pool thread number, so each worker thread
        // uses the instance for its own number.
        metaQuery = MusicBrainzRESTQuery.getInstance(JaikozThreadFactory.getCurrentThreadNo());
        discogsQuery = DiscogsRESTQuery.getInstance(JaikozThreadFactory.getCurrentThreadNo());

        try
        {
            //Search for Tag using ids stored in file
            if (MusicBrainzValidation.hasMusicBrainzUniqeId(editTag)
                 || MusicBrainzValidation.hasMusicBrainzReleaseId(editTag))
            {

                //Get updated data from Musicbrainz
                boolean matched = metaQuery.updateFromExistingMusicBrainzId(editTag, null);

                // A match that changes nothing counts as neither success nor failure; only the
                // processed count below goes up.
                if (matched)
                {
                   //We have data and something has changed
                    if (!editTag.isCellDataUnchanged())
                    {
                        //If we have a Discogs release url, also update from Discogs unless disabled
                        if(editTag.isCellPopulated(JaikozFieldName.URL_DISCOGS_RELEASE_SITE.ordinal())&&!UserPreferences.getPrefs().getMusicbrainz().getDoNotUpdateFromDiscogs().isValue())
                        {
                            // Runs only after MusicBrainz has changed something and a Discogs
                            // release url is present.
                            discogsQuery.updateFromExistingDiscogsIdAndHideError(editTag);
                        }
                        matchSuccessful(editTag);
                    }
                }
                else
                {
                    stats.incUnableToMatchIds();
                }
            }
            else
            {
                stats.incUnableToMatchIds();
            }
            // Reached only on normal completion; every catch below skips the progress and
            // processed counts and returns false.
            incProgress();
            stats.incProcessedIds();
            return true;
        }
        // User has pressed cancel stop the thread
        catch (UserCancelException uce)
        {
            MainWindow.logger.config("Worker Thread has received Cancellation Exception:" + uce.getMessage());
            stats.incUnableToMatchIds();
            // Setting stopTask tells the analyser to stop, so one cancel ends the whole run.
            analyser.stopTask = true;
        }
        //No network connection so stop further processing
        catch (NetworkRetriesExceededException ne)
        {
            // The flag lives in the shared stats, so only the first worker to hit the network
            // failure shows the popup; later ones just count the record.
            if(stats.markErrorShown())
            {
                // Queued with invokeLater because this runs on a pool thread, not the Swing event
                // thread.
                SwingUtilities.invokeLater(new ErrorMessagePopupDisplayer(ne.getMessage(), 6));
            }
            stats.incUnableToMatchIds();
            analyser.stopTask = true;
        }
        catch (InvalidMusicBrainzQueryException imbqe)
        {
            // A bad query only fails this record; stopTask stays unset, so the run carries on.
            MainWindow.userInfoLogger.log(Level.SEVERE, InfoMessage.MSG_MUSICBRAINZ_QUERY_SYNTAX_ERROR.getMsg(originalTag.getRecNo(), originalTag.getFile().getName(), imbqe.getMessage()));
            MainWindow.logger.log(Level.SEVERE, InfoMessage.MSG_MUSICBRAINZ_QUERY_SYNTAX_ERROR.getMsg(originalTag.getRecNo(), originalTag.getFile().getName(), imbqe.getMessage()), imbqe);
            stats.incUnableToMatchIds();
        }
        //Something has gone wrong, but just mark as unmatched, with no results and continue
        catch (JaikozException je)
        {
            MainWindow.userInfoLogger.log(Level.SEVERE, InfoMessage.MSG_MUSICBRAINZ_QUERY_SYNTAX_ERROR.getMsg(originalTag.getRecNo(), originalTag.getFile().getName(), je.getMessage()));
            MainWindow.logger.log(Level.SEVERE, InfoMessage.MSG_MUSICBRAINZ_QUERY_SYNTAX_ERROR.getMsg(originalTag.getRecNo(), originalTag.getFile().getName()), je);
            stats.incUnableToMatchIds();
        }
        //If any runtime just log and mark unmatched no results
        catch (RuntimeException e)
        {
            // Runtime failures are handled like the others, so one bad file does not end the
            // batch.
            MainWindow.userInfoLogger.log(Level.SEVERE, InfoMessage.MSG_MUSICBRAINZ_QUERY_SYNTAX_ERROR.getMsg(originalTag.getRecNo(), originalTag.getFile().getName(), e.getMessage()));
            MainWindow.logger.log(Level.SEVERE, InfoMessage.MSG_MUSICBRAINZ_QUERY_SYNTAX_ERROR.getMsg(originalTag.getRecNo(), originalTag.getFile().getName()), e);
            stats.incUnableToMatchIds();
        }

        MainWindow.logger.exiting(this.getClass().getName(), "analyseData");
        return false;
    }
}
