/*
 * Runs one song through up to three MusicBrainz matching attempts in a fixed order: its existing
 * metadata, then an AcoustID fingerprint lookup, then a previously stored PUID. Workers run on one
 * static two-thread pool reached through getCompletionService, and each call picks query helpers
 * tied to the current pool thread's number. Workers share the analyser's stopTask flag, its set of
 * updated record numbers and its progress dialog, so a song matched or cancelled in one worker is
 * skipped by the others. The song's wrapper is locked for the whole attempt and released in the
 * finally block. A success records the match, queues a ReplaceRecordGUI and updates the release or
 * standalone statistics.
 */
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
import com.bravaza.jaikoz.manipulate.acoustidhelper.AcoustIdQuery;
import com.bravaza.jaikoz.manipulate.acoustidschema.Recordings;
import com.bravaza.jaikoz.manipulate.acoustidschema.Response;
import com.bravaza.jaikoz.manipulate.acoustidschema.Results;
import com.bravaza.jaikoz.manipulate.discogshelper.DiscogsRESTQuery;
import com.bravaza.jaikoz.manipulate.matchinghelper.PotentialMatchesOptions;
import com.bravaza.jaikoz.manipulate.matchinghelper.PuidCache;
import com.bravaza.jaikoz.manipulate.matchinghelper.ReleaseCache;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzPotentialMatches;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzRESTQuery;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzReleaseId;
import com.bravaza.jaikoz.manipulate.musiciphelper.AcousticIdentifierQueryFactory;
import com.bravaza.jaikoz.manipulate.musiciphelper.PUIDQuery;
import com.bravaza.jaikoz.settings.UserPreferences;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

import org.musicbrainz.mmd2.RecordingList;

/**
 * Attempt to correct metadata using metadata, puid and acoustid fingerprint
 */
public class CorrectFromMusicBrainzBySongWorker  implements Callable<Boolean>
{
    /**
     * Shared by every worker and created lazily by getExecutorService, so each run submits into
     * the same bounded pool.
     */
    private static ExecutorService executorService;

    /** When doing metadata comparison, above this and will confidently assume a match
     */
    public static int TRACK_METAMATCH_THRESHOLD = 50;

    /** When doing metadata comparison, above this but below TRACK_METAMATCH_THRESHOLD and will assume a match
     * providing album is strongly similar
     */
    public static int TRACK_METAMATCH_WITHOUT_ALBUM_THRESHOLD = 35;

    /* When doing metadata comparison, above this and will confidently assume a match
    */
   public static int TRACK_PUIDMATCH_THRESHOLD = 30;

    /**
     * Shared across workers: stopTask acts as the cancel flag, updatedRecordNos lists records
     * already matched, and its progress dialog is advanced by every worker.
     */
    private Analyser analyser;

    /**
     * Must be a CorrectFromMusicBrainzStats at runtime, because matched casts it to that type;
     * markErrorShown lets only one worker show the network error popup.
     */
    private AnalysisStats stats;

    /**
     * The song to be matched together with its potential matches
     */
    private Map.Entry<MetadataChangedWrapper, ArrayList<MusicBrainzPotentialMatches>> nextSong;

    /**
     * Only SINGLE_OR_EP is consulted in this class, and it is passed through to each of the three
     * lookups.
     */
    private EnumSet<PotentialMatchesOptions> options;

    /**
     * This and the three query fields below are filled at the start of call, not in the
     * constructor, because the per-thread instance depends on which pool thread runs the worker.
     */
    private MusicBrainzRESTQuery musicbrainzQuery;

    private DiscogsRESTQuery discogsQuery;

    private PUIDQuery musicipQuery;

    private AcoustIdQuery acoustidQuery;

    private static void initExecutorService()
    {
       // Two threads put a hard limit on how many songs are looked up at the same time.
       int workerSize = 2;
        executorService = Executors.newFixedThreadPool(workerSize, new JaikozThreadFactory("TagFromMusicbrainz_Worker"));
    }

    private static ExecutorService getExecutorService()
    {
        // A pool that was shut down, for example at the end of an earlier run, is replaced instead
        // of being reused.
        if(executorService == null || executorService.isShutdown())
        {
            initExecutorService();
        }
        return executorService;
    }

    public static CompletionService<Boolean> getCompletionService()
    {
        // Each caller gets its own completion queue over the shared pool, so results taken from it
        // belong only to the workers that caller submitted.
        CompletionService<Boolean> completionService = new ExecutorCompletionService<>(getExecutorService());
        return completionService;
    }

    /**
     * Construct
     *
     * @param analyser
     * @param stats
     * @param song
     * @param options
     */
    public CorrectFromMusicBrainzBySongWorker(Analyser analyser, AnalysisStats stats, Map.Entry<MetadataChangedWrapper, ArrayList<MusicBrainzPotentialMatches>> song, EnumSet<PotentialMatchesOptions> options)
    {
        this.analyser    = analyser;
        this.stats     = stats;
        this.nextSong  = song;
        this.options   = options;
    }

    /**
     * Returns true when the song was handled or skipped, even if none of the three steps matched;
     * returns false when the lock timed out or an exception was caught, and rethrows only
     * InterruptedException.
     */
    public Boolean call() throws JaikozException, InterruptedException
    {
        MetadataChangedWrapper tag = null;
        // The thread number selects the query instance kept for this pool thread, so two workers
        // never share one helper at the same time.
        musicbrainzQuery = MusicBrainzRESTQuery.getInstance(JaikozThreadFactory.getCurrentThreadNo());
        discogsQuery = DiscogsRESTQuery.getInstance(JaikozThreadFactory.getCurrentThreadNo());
        acoustidQuery = AcoustIdQuery.getInstance(JaikozThreadFactory.getCurrentThreadNo());

        // The acoustic identifier factory is keyed by the thread number as a string, and its
        // result is cast to PUIDQuery.
        musicipQuery = (PUIDQuery)AcousticIdentifierQueryFactory.getInstanceOf().getQuery(String.valueOf(JaikozThreadFactory.getCurrentThreadNo()));
        // The analyser is attached only while this worker runs and is detached again in the
        // finally block.
        musicipQuery.setAnalyser(analyser);

        //Force early exit of the worker thread if user cancelled
        if(analyser.stopTask)
        {
            return true;
        }

        try
        {
            tag = nextSong.getKey();

            //Check not already matched by previous worker thread
            if(analyser.updatedRecordNos.contains(tag.getRecNo()))
            {
                return true;
            }

            // A failed lock is reported as a timeout; the finally block still runs, but it only
            // unlocks when this thread actually holds the lock.
            if (!tag.lockWrapper())
            {
                MainWindow.logger.warning("CorrectFromMusicBrainzBySongWorker timed out:" + nextSong.getKey());
                return false;
            }

            //Update progress
            analyser.getProgressDialog().setProgress3(TextLabel.PROGRESSMONITOR_CHECKING.getMsg()+nextSong.getKey().getFile().getName());

            MainWindow.logger.info("Starting CorrectSongFromMusicBrainzWorker2 for:" + tag.getRecNo() + ':' + tag.getFile().getName());

            // These candidates are passed to the fingerprint and PUID steps only; the metadata
            // step does not use them.
            ArrayList<MusicBrainzPotentialMatches> potentialMatches = nextSong.getValue();

            //1.Try matching on the existing metadata
            if (metadataMatch(tag))
            {
                return true;
            }

            //2.Try using Acoustids
            if (acoustidFingerprintMatch(tag,potentialMatches))
            {
                return true;
            }

            //3. Try using MusicIp puids previously found for this file
            if(puidMatch(tag, potentialMatches))
            {
                return true;
            }

            return true;
        }
        catch (UserCancelException uce)
        {
            MainWindow.logger.warning("CorrectSongFromMusicBrainzWorker2 has been cancelled");
        }
        catch (NetworkRetriesExceededException ne)
        {
            //Only show once.
            if (stats.markErrorShown())
            {
                SwingUtilities.invokeLater(new ErrorMessagePopupDisplayer(ne.getMessage(), 6));
            }
            analyser.stopTask = true;
        }
        catch(InvalidMusicBrainzQueryException imbqe)
        {
            MainWindow.userInfoLogger.log(
                    Level.SEVERE,
                    InfoMessage.MSG_MUSICBRAINZ_QUERY_SYNTAX_ERROR.getMsg(tag.getRecNo(),tag.getFile().getName(), imbqe.getMessage()));
            MainWindow.logger.log(
                    Level.SEVERE,
                    InfoMessage.MSG_MUSICBRAINZ_QUERY_SYNTAX_ERROR.getMsg( tag.getRecNo(),tag.getFile().getName(), imbqe.getMessage()),
                    imbqe);
        }
        catch(JaikozException je)
        {
            MainWindow.userInfoLogger.log(
                    Level.SEVERE,
                    InfoMessage.MSG_MUSICBRAINZ_QUERY_SYNTAX_ERROR.getMsg(tag.getRecNo(),tag.getFile().getName(), je.getMessage()));
            MainWindow.logger.log(
                    Level.SEVERE,
                    InfoMessage.MSG_MUSICBRAINZ_QUERY_SYNTAX_ERROR.getMsg(tag.getRecNo(),tag.getFile().getName(), je.getMessage()),
                    je);
        }
        //Log unexpected runtime problems and carry on
        catch(RuntimeException e)
        {
            MainWindow.userInfoLogger.log(
                    Level.SEVERE,
                    InfoMessage.MSG_MUSICBRAINZ_QUERY_SYNTAX_ERROR.getMsg(tag.getRecNo(),tag.getFile().getName(), e.getClass()+":"+e.getMessage()));
            MainWindow.logger.log(
                    Level.SEVERE,
                    InfoMessage.MSG_MUSICBRAINZ_QUERY_SYNTAX_ERROR.getMsg(tag.getRecNo(),tag.getFile().getName(), e.getClass()+":"+e.getMessage()),
                    e);
        }
        catch(InterruptedException ie)
        {
            MainWindow.logger.warning("CorrectFromMusicbrainzBySongWorker interrupted:" + nextSong.getKey());
            throw ie;
        }
        catch(Exception e)
        {
            MainWindow.userInfoLogger.log(
                    Level.SEVERE,
                    InfoMessage.MSG_MUSICBRAINZ_QUERY_SYNTAX_ERROR.getMsg(tag.getRecNo(),tag.getFile().getName(), e.getClass()+":"+e.getMessage()));
            MainWindow.logger.log(
                    Level.SEVERE,
                    InfoMessage.MSG_MUSICBRAINZ_QUERY_SYNTAX_ERROR.getMsg(tag.getRecNo(),tag.getFile().getName(), e.getClass()+":"+e.getMessage()),
                    e);
        }
        finally
        {
            // Runs after every return inside the try, including the already-matched skip and each
            // successful step, so the lock check keeps a wrapper that was never locked from being
            // unlocked.
            if (tag.hasThreadHasLock())
            {
                tag.unlockWrapper();
            }
            musicipQuery.setAnalyser(null);
            // Advanced once per song that reached the try block, whatever the outcome, while
            // matched separately advances the main progress count.
            analyser.getProgressDialog().incProgress2();
        }
        return false;
    }

    /**
     * Common routines once a record has been matched
     * @param editTag
     */
    private void matched(MetadataChangedWrapper editTag)
    {
        // Adding the record number here is what lets later workers skip this song at the check in
        // call.
        analyser.getUpdatedRecordNos().add(editTag.getRecNo());
        analyser.getProgressDialog().incProgress();

        //Show Comparison Dialog
        ReplaceRecordGUI.getExecutorService().submit(new ReplaceRecordGUI(editTag, false, null, false));

        //stats
        if(editTag.getCellStringValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RELEASEID.ordinal()).length()>0)
        {
            ((CorrectFromMusicBrainzStats)stats).addSuccessfulMatch(
                    new MusicBrainzReleaseId(
                            ReleaseCache.get(editTag.getCellStringValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RELEASEID.ordinal()))
                    ),
                1
            );
        }
        //This is how we got a match for a standalone track
        else
        {
            ((CorrectFromMusicBrainzStats)stats).addSuccessfulStandaloneMatch(
                editTag.getCellStringValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RECORDING_ID),
                editTag.getCellStringValueOrEmptyString(JaikozFieldName.TITLE)
            );
        }
    }



    /**
     * Try to match using the existing track metadata.
     *
     * @param tag
     * @return true if a match was made
     * @throws JaikozException
     */
    private boolean metadataMatch(MetadataChangedWrapper tag)  throws JaikozException
    {
        // The wrapper is updated in place by the query when it reports a match.
        boolean trackMatched = musicbrainzQuery.updateSongByTrackMetadata(
                tag,
                options.contains(PotentialMatchesOptions.SINGLE_OR_EP)
        );

        //Track Matched
        if(trackMatched)
        {
            // Discogs is refreshed only when the match left a Discogs release URL in the tag and
            // the user has not turned off Discogs updates.
            if(
                    (tag.isCellPopulated(JaikozFieldName.URL_DISCOGS_RELEASE_SITE.ordinal()))
                    &&
                    (!UserPreferences.getPrefs().getMusicbrainz().getDoNotUpdateFromDiscogs().isValue())
                    )
            {
                discogsQuery.updateFromExistingDiscogsIdAndHideError(tag);
            }

            matched(tag);
            return true;
        }

        return false;
    }



    /**
     * So at least one fingerprint field so lookup.
     * 
     *
     * @param tag
     * @param potentialMatches
     * @return true if a match was made
     * @throws JaikozException
     * @throws FileNotFoundException
     */
    private boolean acoustidFingerprintMatch(MetadataChangedWrapper tag, ArrayList<MusicBrainzPotentialMatches> potentialMatches)  throws JaikozException,FileNotFoundException
    {
        // Both cells come back as empty strings when unset, so the length checks below are enough
        // to test for absence.
        String fingerprint = tag.getCellStringValueOrEmptyString(JaikozFieldName.ACOUSTID_FINGERPRINT.ordinal());
        String acoustid    = tag.getCellStringValueOrEmptyString(JaikozFieldName.ACOUSTID_ID.ordinal());

        //Create Acoustid Fingerprint if user wants
        if(
                (fingerprint.length() == 0) &&
                (acoustid.length() == 0) &&
                (UserPreferences.getPrefs().getMusicbrainz().getRetrieveAcousticIdsAsRequired().isValue()))
        {
            // A fingerprint is created only when the tag has neither a fingerprint nor an AcoustID
            // and the user allows it; a non-null result queues a ReplaceRecordGUI for the tag at
            // once, before any lookup.
            fingerprint = acoustidQuery.createAcousticId(tag);
            if(fingerprint!=null)
            {
              ReplaceRecordGUI.getExecutorService().submit(new ReplaceRecordGUI(tag, false, null, false));
            }
        }

        // The null checks cover createAcousticId returning null; a lookup goes ahead if either
        // value is present.
        if(
           ((fingerprint != null) && (fingerprint.length() > 0))
           ||
           ((acoustid != null)    && (acoustid.length() > 0))
        )
        {
            Response response= acoustidQuery.lookupFingerprint(tag);
            // A missing response or an "error" status counts as no match, and the PUID step is
            // tried next.
            if(response==null)
            {
                MainWindow.logger.severe("Unable to lookup fingerprint");
                return false;
            }
            else if (response.getStatus().equals("error"))
            {
                MainWindow.logger.severe("Unable to lookup fingerprint:" + response.getStatus());
                return false;
            }
            else
            {
                Results results = response.getResults();
                if ((results != null) && (results.getResult() != null) && (results.getResult().getRecordings() != null))
                {
                    //Store the acoustid for future use
                    if((tag.getCellStringValueOrEmptyString(JaikozFieldName.ACOUSTID_ID).length()==0) && (results.getResult().getId().length()>0))
                    {
                        tag.addCellValueAndUpdateStatus(JaikozFieldName.ACOUSTID_ID, results.getResult().getId());
                    }

                    Recordings recordings = results.getResult().getRecordings();
                    // The AcoustID recordings are checked against this song's potential matches,
                    // and the tag is updated when the query reports a match.
                    boolean trackMatched = acoustidQuery.updateSongByAcoustIdMatches(
                            recordings,
                            tag,
                            potentialMatches,
                            options.contains(PotentialMatchesOptions.SINGLE_OR_EP)
                    );
                    if (trackMatched)
                    {
                        if(
                                (tag.isCellPopulated(JaikozFieldName.URL_DISCOGS_RELEASE_SITE.ordinal()))
                                        &&
                                (!UserPreferences.getPrefs().getMusicbrainz().getDoNotUpdateFromDiscogs().isValue())
                                )
                        {
                            discogsQuery.updateFromExistingDiscogsIdAndHideError(tag);
                        }

                        matched(tag);
                        return true;
                    }
                }
                else
                {
                    // Only the first 20 characters are logged; a fingerprint of 20 characters or
                    // fewer logs nothing here.
                    if(fingerprint.length()>20)
                    {
                        MainWindow.logger.info("No matches for AcoustId Fingerprint:" + fingerprint.substring(0, 20) + "....");
                    }
                }
            }
        }

        return false;
    }



    /**
     * Find match using PUID as field used to store AudioAnalyserValues and a match was previously found
     * for the audio
     *
     * @param tag
     * @param potentialMatches
     * @return true if a match was made
     */
    private boolean puidMatch(MetadataChangedWrapper tag, ArrayList<MusicBrainzPotentialMatches> potentialMatches)  throws JaikozException
    {
        // An unavailable service returns true, but call returns true after this step anyway, so it
        // ends the song the same way as no match.
        if(!musicipQuery.isServiceAvailableForSession())
        {
            return true;
        }

        // An unset PUID cell comes back as an empty string, which is skipped by the length check.
        String puid = tag.getCellStringValueOrEmptyString(JaikozFieldName.MUSICIP_ID.ordinal());

        if(puid!=null)
        {
            if (puid.length() > 0)
            {
                // A null list, or a list with no recordings, means no match is attempted.
                RecordingList tracklist = PuidCache.getOrAdd(puid);
                if(tracklist!=null)
                {
                    if((tracklist.getRecording() == null) || (tracklist.getRecording().size() ==0))
                    {
                        return false;
                    }
                    // The recordings found for this PUID are compared with the song's potential
                    // matches, and the tag is updated when the query reports a match.
                    boolean trackMatched = musicbrainzQuery.updateSongByPreviousPuidMatches(
                            tracklist,
                            tag,
                            potentialMatches,
                            options.contains(PotentialMatchesOptions.SINGLE_OR_EP)
                    );

                    if(trackMatched)
                    {
                        if(
                                (tag.isCellPopulated(JaikozFieldName.URL_DISCOGS_RELEASE_SITE.ordinal()))
                                        &&
                                (!UserPreferences.getPrefs().getMusicbrainz().getDoNotUpdateFromDiscogs().isValue())
                                )
                        {
                            discogsQuery.updateFromExistingDiscogsIdAndHideError(tag);
                        }

                        matched(tag);
                        return true;

                    }
                }
            }
        }
        return false;
    }

}
