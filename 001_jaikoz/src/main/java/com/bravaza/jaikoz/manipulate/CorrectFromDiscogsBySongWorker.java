/*
 * Matches one song at a time against Discogs releases and, when a release scores well enough,
 * updates a copy of the song's metadata and queues it for replacement. Each worker is a Callable
 * that runs on a shared fixed pool of two threads, reached through getCompletionService, and hands
 * a Boolean back through that completion service. Inside call, the song's wrapper is locked and
 * the song is skipped if its record number is already in the analyser's updated set. Otherwise it
 * is searched for by metadata, filtered by the compilation options, scored, checked against a
 * track-level threshold and then handed to ReplaceRecordGUI. All workers share the analyser's
 * stopTask flag and updated-record set, so after one worker hits a fatal Discogs error, later
 * calls return at once.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.JaikozThreadFactory;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.exception.DiscogsTooManyQueriesException;
import com.bravaza.jaikoz.exception.InvalidDiscogsQueryException;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.exception.NetworkRetriesExceededException;
import com.bravaza.jaikoz.exception.UserCancelException;
import com.bravaza.jaikoz.guielement.ErrorMessagePopupDisplayer;
import com.bravaza.jaikoz.guielement.WarningMessagePopupDisplayer;
import com.bravaza.jaikoz.manipulate.discogs.ReleaseDetails;
import com.bravaza.jaikoz.manipulate.discogshelper.DiscogsCompilationHelper;
import com.bravaza.jaikoz.manipulate.discogshelper.DiscogsPotentialMatches;
import com.bravaza.jaikoz.manipulate.discogshelper.DiscogsRESTQuery;
import com.bravaza.jaikoz.manipulate.discogshelper.DiscogsReleaseScore;
import com.bravaza.jaikoz.manipulate.discogshelper.DiscogsScorer;
import com.bravaza.jaikoz.manipulate.matchinghelper.PotentialMatchesOptions;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

class CorrectFromDiscogsBySongWorker implements Callable<Boolean>
{
    /**
     * Shared by all workers and created lazily by getExecutorService.
     */
    private static ExecutorService executorService;

    /**
     * Minimum track-level score the best release must reach: a score of 35 is rejected, while 40
     * passes because the check is a strict less-than.
     */
    private static int TRACK_METAMATCH_THRESHOLD = 40;

    private Analyser analyser;

    private AnalysisStats stats;

    /**
     * Tag and Releases to try and match
     */
    private Map.Entry<MetadataChangedWrapper, ArrayList<DiscogsPotentialMatches>> nextSong;

    /**
     * Used both to strip compilations from the search results and to build the flag passed to the
     * scorer.
     */
    private EnumSet<PotentialMatchesOptions> options;

    /**
     * Set at the start of each call from the instance tied to the running thread's number, not in
     * the constructor.
     */
    private DiscogsRESTQuery discogsQuery;

    /**
     * Initialise thread pool
     */
    private static void initExecutorService()
    {
        // Two threads, so at most two songs are matched against Discogs at the same time.
        int workerSize = 2;

        executorService  = Executors.newFixedThreadPool(workerSize, new JaikozThreadFactory("TagFromDiscogs_Worker"));
    }

    private static ExecutorService getExecutorService()
    {
        // Checking isShutdown as well means a pool that has been shut down is replaced, instead of
        // new tasks being rejected.
        if (executorService == null || executorService.isShutdown())
        {
            initExecutorService();
        }

        return executorService;
    }

    /**
     * Create and return a completion service that uses the correct thread pool
     *
     * @return
     */
    public static CompletionService<Boolean> getCompletionService()
    {
        // Each call wraps the shared pool in a new completion service, so separate batches collect
        // their own results while sharing the same two threads.
        CompletionService<Boolean> completionService = new ExecutorCompletionService<>(getExecutorService());

        return completionService;
    }

    public CorrectFromDiscogsBySongWorker(Analyser analyser, AnalysisStats stats, Map.Entry<MetadataChangedWrapper, ArrayList<DiscogsPotentialMatches>> song, EnumSet<PotentialMatchesOptions> options)
    {
        this.analyser = analyser;
        this.stats = stats;
        this.nextSong = song;
        this.options = options;
    }

    /**
     * Returns false when the wrapper lock times out or Discogs reports too many queries.
     * Rejection, no results and logged errors all return true. Of the caught exceptions, only
     * InterruptedException is rethrown.
     */
    public Boolean call() throws JaikozException, InterruptedException
    {
        // Declared outside the try so the catch and finally blocks can use it for logging and
        // unlocking.
        MetadataChangedWrapper tag =null;

        //Each thread has its own query singleton
        discogsQuery = DiscogsRESTQuery.getInstance(JaikozThreadFactory.getCurrentThreadNo());

        //If task has been stopped don't process the record
        if(analyser.stopTask == true)
        {
            // Returning here, before the try, skips both the unlock and the incProgress2 call in
            // the finally block.
            return true;
        }

        try
        {
            tag = nextSong.getKey();

            // The lock keeps other workers off this wrapper while it is checked and matched. A
            // timed-out lock ends the song with false, but the finally block still runs.
            if(!tag.lockWrapper())
            {
                MainWindow.logger.warning("CorrectFromDiscogsBySongWorker timed out:" + nextSong.getKey());
                return false;
            }

            //If tag has been updated already, proceed no further
            if(analyser.updatedRecordNos.contains(tag.getRecNo()))
            {
                // This check is made while the wrapper lock is held, so a record already updated
                // is not matched again.
                return true;
            }

            analyser.getProgressDialog().setProgress3(TextLabel.PROGRESSMONITOR_CHECKING.getMsg() + tag.getFile().getName());
            MainWindow.logger.severe("Starting CorrectFromDiscogsBySongWorker for:" + tag.getRecNo() + ':' + tag.getFile().getName());

            //Create potential matches for this song
            DiscogsPotentialMatches pm = new DiscogsPotentialMatches(tag);

            //Find the matches
            this.discogsQuery.findMatchByMetadata(pm, tag, analyser);

            //Tell potential matches what options we want to use to filter the results
            pm.setOptions(options);

            //Now we remove any compilations from the results according to the options
            removeCompilations(pm);

            //Any results found ?
            if(pm.getReleases() != null && !pm.getReleases().isEmpty())
            {
                //Score the matching releases
                DiscogsScorer scorer = DiscogsScorer.getInstance();

                //Add as a list of one song, because we are only dealing with one song at a time here
                List<MetadataChangedWrapper> tags = new ArrayList<MetadataChangedWrapper>();
                tags.add(tag);
                // The fourth argument is true only when VARIOUS_ARTIST_COMPILATIONS is not among
                // the options. The stats object is passed in for the scorer's use.
                DiscogsReleaseScore releaseScore = scorer.calculateBestReleaseScore(tags, pm.getReleases(),false,!options.contains(PotentialMatchesOptions.VARIOUS_ARTIST_COMPILATIONS),false, stats);

                // A null score or an empty result map leaves the song unchanged, and the method
                // returns true.
                if (releaseScore != null && !releaseScore.getResults().isEmpty())
                {

                    MainWindow.logger.info("Best Score was:" + releaseScore.getScore() + " for release:" + releaseScore.getRelease().getId() + ':' + releaseScore.getRelease().getTitle());

                    // The threshold is tested against the track-level score, while both log lines
                    // report the overall score.
                    if(releaseScore.getTrackLevelScore()<TRACK_METAMATCH_THRESHOLD)
                    {
                        MainWindow.logger.severe("Rejecting match for:" + tag.getRecNo() + " because low score:" + releaseScore.getScore() + " for release:" + releaseScore.getRelease().getId() + ':' + releaseScore.getRelease().getTitle());
                        return true;
                    }

                    //Key is a copy of the record, value is its match from the release score
                    Map<MetadataChangedWrapper, Integer> newtags = new LinkedHashMap<MetadataChangedWrapper, Integer>();
                    // For each result entry, a new copy of the song's wrapper is keyed to that
                    // entry's value, the record number is added to the updated set, and the main
                    // progress counter advances.
                    for (Map.Entry<Integer, Integer> next : releaseScore.getResults().entrySet())
                    {
                        //Only song we are dealing with
                        newtags.put(new MetadataChangedWrapper(tag), next.getValue());
                        analyser.getUpdatedRecordNos().add(tag.getRecNo());
                        analyser.getProgressDialog().incProgress();
                    }

                    // Only the copies are updated from the release, not the locked original. The
                    // number of copies is then recorded as the count of successful matches for
                    // that release.
                    this.discogsQuery.updateTagsFromReleaseScore(newtags, releaseScore);

                    ((CorrectFromDiscogsReleaseStats)stats).addSuccessfulMatch(releaseScore.getRelease(), newtags.size());

                    //Submit them to ReplaceRecordGUI
                    //newtags contains the wrapped tag
                    for (MetadataChangedWrapper next : newtags.keySet())
                    {
                       // Replacement runs on ReplaceRecordGUI's own executor, so this worker does
                       // not wait for the record to be replaced.
                       ReplaceRecordGUI.getExecutorService().submit(new ReplaceRecordGUI(next, false, null, false));
                    }
                }
                return true;
            }
        }
        catch(UserCancelException uce)
        {
            MainWindow.logger.warning("CorrectSongFromMusicBrainzWorker2 has been cancelled");
        }
        catch(DiscogsTooManyQueriesException dtmqe)
        {
            // Setting stopTask makes any worker whose call starts after this return at once
            // without matching.
            analyser.stopTask = true;
            // The popup appears only when markErrorShown returns true, which lets the shared stats
            // object decide whether this worker is the one to show the error.
            if(stats.markErrorShown())
            {
                SwingUtilities.invokeLater(new WarningMessagePopupDisplayer(dtmqe.getMessage(), 57,15));
            }
            return false;
        }
        catch(NetworkRetriesExceededException ne)
        {
            // Unlike the too-many-queries case, this path stops the task and then falls through to
            // return true.
            if(stats.markErrorShown())
            {
                SwingUtilities.invokeLater(new ErrorMessagePopupDisplayer(ne.getMessage(), 15));
            }

            //This is fatal so stop all processing
            analyser.stopTask = true;
        }
        catch (InvalidDiscogsQueryException imbqe)
        {
            // The query error goes to the user-facing log, and to the main log with its stack
            // trace.
            MainWindow.userInfoLogger.log(Level.SEVERE, InfoMessage.MSG_DISCOGS_QUERY_SYNTAX_ERROR.getMsg(tag.getRecNo(), tag.getFile().getName(), imbqe.getMessage()));
            MainWindow.logger.log(Level.SEVERE, InfoMessage.MSG_DISCOGS_QUERY_SYNTAX_ERROR.getMsg(tag.getRecNo(), tag.getFile().getName(), imbqe.getMessage()), imbqe);
        }
        catch(JaikozException je)
        {
            // Any other Jaikoz error is reported with the same query-syntax message.
            MainWindow.userInfoLogger.log(Level.SEVERE, InfoMessage.MSG_DISCOGS_QUERY_SYNTAX_ERROR.getMsg(tag.getRecNo(), tag.getFile().getName(), je.getMessage()));
            MainWindow.logger.log(Level.SEVERE, InfoMessage.MSG_DISCOGS_QUERY_SYNTAX_ERROR.getMsg(tag.getRecNo(), tag.getFile().getName(), je.getMessage()), je);
        }
        catch(RuntimeException e)
        {
            // Runtime failures put the exception class in the message so the cause can be told
            // apart.
            MainWindow.userInfoLogger.log(Level.SEVERE, InfoMessage.MSG_DISCOGS_QUERY_SYNTAX_ERROR.getMsg(tag.getRecNo(), tag.getFile().getName(), e.getClass() + ":" + e.getMessage()));
            MainWindow.logger.log(Level.SEVERE, InfoMessage.MSG_DISCOGS_QUERY_SYNTAX_ERROR.getMsg(tag.getRecNo(), tag.getFile().getName(), e.getClass() + ":" + e.getMessage()), e);

        }
        catch(InterruptedException ie)
        {
            MainWindow.logger.warning("CorrectFromDiscogsBySongWorker interrupted:" + nextSong.getKey());
            // Rethrown so the caller sees the interruption, though the finally block still unlocks
            // and counts progress first.
            throw ie;
        }        
        //Other exceptions
        catch(Exception e)
        {
            MainWindow.userInfoLogger.log(Level.SEVERE, InfoMessage.MSG_DISCOGS_QUERY_SYNTAX_ERROR.getMsg(tag.getRecNo(), tag.getFile().getName(), e.getClass() + ":" + e.getMessage()));
            MainWindow.logger.log(Level.SEVERE, InfoMessage.MSG_DISCOGS_QUERY_SYNTAX_ERROR.getMsg(tag.getRecNo(), tag.getFile().getName(), e.getClass() + ":" + e.getMessage()), e);
        }
        finally
        {
            // This runs on every exit from the try, including the early returns, so the wrapper is
            // released and the second progress counter advances once for each song that reaches
            // the try.
            tag.unlockWrapper();
            analyser.getProgressDialog().incProgress2();
        }
        return true;
    }

    /**
     * Remove compilations from the list
     *
     * @param pm
     */
    private void removeCompilations(DiscogsPotentialMatches pm)
    {
        //If both Various Artist and Single Artist compilation options are set then remove all compilations
        if ((options.contains(PotentialMatchesOptions.VARIOUS_ARTIST_COMPILATIONS)) && (options.contains(PotentialMatchesOptions.SINGLE_ARTIST_COMPILATIONS)))
        {
            // Removing through the iterator edits the release list of pm in place while it is
            // being walked. With both options set, every release that isCompilation accepts is
            // dropped.
            Iterator<ReleaseDetails> i = pm.getReleases().iterator();
            while(i.hasNext())
            {
                ReleaseDetails fullRelease = i.next();
                if (DiscogsCompilationHelper.isCompilation(fullRelease))
                {
                    i.remove();
                }
            }
        }
        //If only the Various Artist option is set then remove Various Artist compilations
        else if (options.contains(PotentialMatchesOptions.VARIOUS_ARTIST_COMPILATIONS))
        {
            Iterator<ReleaseDetails> i = pm.getReleases().iterator();
            while(i.hasNext())
            {
                ReleaseDetails fullRelease = i.next();
                if (DiscogsCompilationHelper.isVACompilation(fullRelease))
                {
                    i.remove();
                }
            }
        }
        //If only the Single Artist option is set then remove Single Artist compilations
        else if (options.contains(PotentialMatchesOptions.SINGLE_ARTIST_COMPILATIONS))
        {
            // When neither option is set, none of these branches runs, so every release found is
            // kept for scoring.
            Iterator<ReleaseDetails> i = pm.getReleases().iterator();
            while(i.hasNext())
            {
                ReleaseDetails fullRelease = i.next();
                if (DiscogsCompilationHelper.isSACompilation(fullRelease))
                {
                    i.remove();
                }
            }
        }
    }
}
