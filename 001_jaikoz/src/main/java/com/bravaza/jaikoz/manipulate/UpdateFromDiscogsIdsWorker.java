/*
 * Updates one track's tags per call by querying Discogs with the release id already stored in the
 * track, and passes changed results to matchSuccessful. Workers run on a shared static two-thread
 * pool that is created lazily, or recreated after shutdown, and their results are collected
 * through the CompletionService from getCompletionService. call works on a copy of the original
 * tag and updates progress and match statistics. It maps each failure type to a log entry, a popup
 * or a stop request on the analyser, and returns true only on the normal path.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.JaikozThreadFactory;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.exception.DiscogsTooManyQueriesException;
import com.bravaza.jaikoz.exception.InvalidDiscogsQueryException;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.exception.NetworkRetriesExceededException;
import com.bravaza.jaikoz.exception.UserCancelException;
import com.bravaza.jaikoz.guielement.ErrorMessagePopupDisplayer;
import com.bravaza.jaikoz.guielement.WarningMessagePopupDisplayer;
import com.bravaza.jaikoz.manipulate.discogshelper.DiscogsRESTQuery;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

/**
 * Worker class that handles updating of tags from an existing discogs id
 */
class UpdateFromDiscogsIdsWorker extends TaskWorker
{
    /**
     * Worker thread pool
     */
    private static ExecutorService executorService;

    /**
     * Initialise the pool
     */

    private static void initExecutorService()
    {
        // The pool has two threads, and in call the current thread's number from
        // JaikozThreadFactory selects which DiscogsRESTQuery instance the worker uses.
        int workerSize = 2;
        executorService = Executors.newFixedThreadPool(workerSize, new JaikozThreadFactory("UpdateFromDiscogs_Worker_"));
    }

    /**
     * @return completion service for the fixed thread pool
     */
    public static CompletionService<Boolean> getCompletionService()
    {

        // Each call wraps the shared pool in a new completion service, so a caller takes back only
        // the futures it submitted through that service.
        CompletionService<Boolean> completionService = new ExecutorCompletionService<Boolean>(getExecutorService());

        return completionService;
    }

    /**
     * Get ExecutorService, creating a new pool if none exists or it has been shut down
     */
    private static ExecutorService getExecutorService()
    {
        // Checking isShutdown lets the pool be shut down at the end of one task and still serve
        // the next.
        if ((executorService == null) || (executorService.isShutdown()))
        {
            initExecutorService();
        }
        return executorService;
    }

    /**
     * Specific query handling
     */
    private DiscogsRESTQuery metaQuery;

    public UpdateFromDiscogsIdsWorker(Analyser analyser, AnalysisStats stats, MetadataChangedWrapper origAbstract)
    {
        super(analyser, stats, origAbstract);
    }

    public Boolean call() throws JaikozException
    {
        // The query writes into this copy, so originalTag keeps the values as read.
        MetadataChangedWrapper tag = new MetadataChangedWrapper(originalTag);
        analyser.getProgressDialog().setProgress3(TextLabel.PROGRESSMONITOR_CHECKING.getMsg() + tag.getFile().getName());
        metaQuery = DiscogsRESTQuery.getInstance(JaikozThreadFactory.getCurrentThreadNo());
        try
        {
            // Tracks with an empty Discogs release site URL are not queried and are counted as
            // unable to match.
            if (originalTag.getCellStringValueOrEmptyString(JaikozFieldName.URL_DISCOGS_RELEASE_SITE.ordinal()).length() > 0)
            {
                boolean matched = metaQuery.updateFromExistingDiscogsId(tag);
                if (matched)
                {
                    // Only a match that actually changed some cell data reaches matchSuccessful;
                    // an identical result is counted as processed with nothing applied.
                    if (tag.isCellDataUnchanged() == false)
                    {
                        matchSuccessful(tag);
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

            // Reached for matched, unmatched and id-less tracks alike, so progress and the
            // processed count advance once per track that finishes normally.
            incProgress();
            stats.incProcessedIds();
            return true;

        }
        catch (UserCancelException uce)
        {
            MainWindow.logger.config("Worker Thread has received Cancellation Exception:" + uce.getMessage());
            // Setting stopTask asks the analyser to stop the whole task, and the method then
            // returns false.
            analyser.stopTask = true;
        }
        catch (NetworkRetriesExceededException ne)
        {
            // The popup appears only when stats.markErrorShown() returns true, but the task is
            // stopped in every case.
            if (stats.markErrorShown())
            {
                SwingUtilities.invokeLater(new ErrorMessagePopupDisplayer(ne.getMessage(), 15));
            }
            analyser.stopTask = true;

        }
        catch (DiscogsTooManyQueriesException dtmqe)
        {
            if (stats.markErrorShown())
            {
                SwingUtilities.invokeLater(new WarningMessagePopupDisplayer(dtmqe.getMessage(), 57, 15));
            }
            analyser.stopTask = true;
        }

        catch (InvalidDiscogsQueryException imbqe)
        {
            // A bad query affects only this track: it is logged to both loggers and counted as
            // unmatched, and the task carries on.
            MainWindow.userInfoLogger.log(Level.SEVERE, InfoMessage.MSG_DISCOGS_QUERY_SYNTAX_ERROR.getMsg(originalTag.getRecNo(), originalTag.getFile().getName(), imbqe.getMessage()));
            MainWindow.logger.log(Level.SEVERE, InfoMessage.MSG_DISCOGS_QUERY_SYNTAX_ERROR.getMsg(originalTag.getRecNo(), originalTag.getFile().getName()), imbqe);
            stats.incUnableToMatchIds();
        }
        catch (RuntimeException e)
        {
            //Exceptions we dont trap e.g nullpointerexceptions
            MainWindow.userInfoLogger.log(Level.SEVERE, InfoMessage.MSG_DISCOGS_QUERY_SYNTAX_ERROR.getMsg(originalTag.getRecNo(), originalTag.getFile().getName(), e.getMessage()));
            MainWindow.logger.log(Level.SEVERE, InfoMessage.MSG_DISCOGS_QUERY_SYNTAX_ERROR.getMsg(originalTag.getRecNo(), originalTag.getFile().getName()), e);
            stats.incUnableToMatchIds();
        }

        // Only the exception paths reach this point, so they return false without incrementing
        // progress or the processed count.
        MainWindow.logger.exiting(getClass().getName(), "analyseData");
        return false;
    }
}
