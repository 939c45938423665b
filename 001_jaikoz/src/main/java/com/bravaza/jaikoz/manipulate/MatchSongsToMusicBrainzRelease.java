package com.bravaza.jaikoz.manipulate;

import com.google.common.base.Strings;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ListMultimap;
import com.bravaza.acoustid.exception.AcoustidException;
import com.bravaza.jaikoz.JaikozThreadFactory;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.guielement.WarningMessagePopupDisplayer;
import com.bravaza.jaikoz.indexed.DataIndexerManager;
import com.bravaza.jaikoz.manipulate.acoustidhelper.AcoustId;
import com.bravaza.jaikoz.manipulate.discogshelper.DiscogsUpdate;
import com.bravaza.jaikoz.manipulate.matchinghelper.MatchKey;
import com.bravaza.jaikoz.manipulate.matchinghelper.MetadataGatherer;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzRESTQuery;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzRESTQueryFactory;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzScorer;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.UpdateTrackFromMusicbrainzRelease;
import com.bravaza.jaikoz.manipulate.scoring.Score;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.sound.Sound;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;
import com.bravaza.jaikoz.text.Validation;
import com.bravaza.jthinksearch.client.MusicBrainzSearchRelease;
import com.bravaza.jthinksearch.client.exception.NetworkRetriesExceededException;
import com.bravaza.musicschema.Release;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Tries to match each selected Song to a single release
 */
public class MatchSongsToMusicBrainzRelease extends ColumnAnalyser
{
    /**
     * Minimum average track level score required before a release is accepted as a match
     */
    private static final int MINIMUM_TRACK_SCORE_FOR_AUTO_MATCH = 35;

    /**
     * Minimum mode of the track level scores over the matching tracks; checked after the average
     * threshold.
     */
    private static final int MINIMUM_TRACK_MODE_SCORE = 26;

    /**
     * If Acoustid collection when matching to release is less than this no attempt to acoustid lookup any unfingerprinted files
     */
    private static final int MIN_NUMBER_OF_MATCHES_TO_NOT_DO_ACOUSTID_LOOKUP = 4;

    /**
     * Maximum number of releases to check when querying using match to release
     */
    public static final int MAX_RELEASES_TO_CHECK_WITH_MATCH_TO_RELEASE = 20;

    MusicBrainzRESTQuery metaQuery;

    AcoustId acoustId;

    /**
     * Number of stages shown by the progress dialog
     */
    private final static int NO_OF_STAGES=4;

    /**
     * The minimum number of files required before we ask if they understand this will take some time
     */
    private final static int MIN_NUMBER_OF_SONGS_TO_DOUBLE_CHECK=40;

    /**
     * Filled by scoreReleases and queryForCandidateReleases and shared by both; it is never
     * cleared in this class, so entries from earlier calls on the same instance remain.
     */
    private ListMultimap<String,String> mbidAcoustidMap = ArrayListMultimap.create();

    public static final String IDENT = "$Id: CorrectFromMusicBrainzAnalyser.java,v 1.72 2010/02/03 15:35:30 jsmith Exp $";

    /**
     * Start or Selected where user defines the detail
     */
    public MatchSongsToMusicBrainzRelease(MainWindow start, boolean isSelectedRecords, boolean isUseRowSelection)
    {
        // The filename column is passed as the analysed column.
        super(start, null, JaikozFieldName.FILENAME.ordinal());
        this.isSelectedRecords = isSelectedRecords;
        this.isUseRowSelection = isUseRowSelection;
        this.stats = new MatchSongsToMusicBrainzReleaseStats();
    }

    public MatchSongsToMusicBrainzRelease(MainWindow start, boolean isSelectedRecords, boolean isUseRowSelection, AnalysisStats stats)
    {
        super(start, null, JaikozFieldName.FILENAME.ordinal());
        this.isSelectedRecords = isSelectedRecords;
        this.isUseRowSelection = isUseRowSelection;
        this.stats=stats;
    }

    /**
     * Perform the match
     */
    public final void run()
    {
        //Log in log file
        MainWindow.logger.warning(getClass().getName() + ":Started");

        //Shutdown listeners
        DataIndexerManager.getInstanceOf().stopListening();

        // Four stages, matching the four incProgress calls: candidates found, scoring done, songs
        // updated from MusicBrainz, Discogs step done.
        progressDialog.setMaximum(NO_OF_STAGES);
        
        analyseData();        
        indexData();

        //Play Sound when task completes
        Sound.getInstance().playTaskCompleteSound();

        //Log in log file
        MainWindow.logger.warning(getClass().getName() + ":Ended");
    }

    /**
     * Returns null when the task has been stopped; analyseData treats null and an empty set the
     * same way.
     */
    protected Set<Release> getReleases() throws JaikozException, NetworkRetriesExceededException
    {
        //Obtain Release
        Set<Release> releases=null;
        if(!stopTask)
        {
            // The Set removes releases that appear in the list more than once.
            releases = new HashSet<Release>(queryForCandidateReleases(songs, this));
            progressDialog.incProgress();
        }
        return releases;
    }

    /**
     * Get the highest scoring release
     *
     * @return Best matching release or null if no sensible match
     */
    protected Score scoreReleases( MatchKey matchKey, Set<Release> releases) throws JaikozException
    {
        //Get List of Acoustids (if any) for the releases in releases metadata (if any)
        AcoustId.getListOfAcoustIdsForMusicbrainzRelease(
            mbidAcoustidMap,
            new HashSet<Release>(releases)
        );

        // A null score, or one with no results, is returned unchanged; the caller checks both
        // before updating.
        Score releaseScore = MusicBrainzScorer.getInstance().calculateBestReleaseScore(
            matchKey,
            songs,
            releases,               //Potential releases
            false,                  //No need to use fingerprint to improve matching
            false,                  //Dont want to use acoustid to add just matching songs to clusters
            stats,
            mbidAcoustidMap
        );
        if(releaseScore!=null && !releaseScore.getResults().isEmpty())
        {
            //Output Score to local Log
            logger.fine("Best Score was:" + releaseScore.getScore() + " for release:" + releaseScore.getRelease().getId());

            //Check has acheieved minimum track level score
            if(releaseScore.getAverageTrackLevelScore() < MINIMUM_TRACK_SCORE_FOR_AUTO_MATCH)
            {
                MainWindow.logger.warning("Rejecting match for because low score:" +
                    releaseScore.getScore() +
                    " for release:" +
                    releaseScore.getRelease().getId() +
                    ":" +
                    releaseScore.getRelease().getTitle()
                );

                return null;
            }

            //Check has acheieved minimum mode score
            if(releaseScore.getModeTrackLevelScoreForMatchingTracks() < MINIMUM_TRACK_MODE_SCORE)
            {
                MainWindow.logger.warning("Rejecting match for:" +
                    releaseScore.getRelease().getTitle() +
                    " because low mode score:" +
                    releaseScore.getModeTrackLevelScoreForMatchingTracks() +
                    " for release:" +
                    releaseScore.getRelease().getId() +
                    ":" +
                    releaseScore.getRelease().getTitle()
                );

                return null;
            }                                    

        }
        return releaseScore;
    }

    /**
     * Get the candidate releases from MusicBrainz for the selected list of songs
     *
     * Searches using metadata, existing release ids and acoustid fingerprints
     */
    public List<Release> queryForCandidateReleases(List<MetadataChangedWrapper> songs, Analyser analyser) throws JaikozException, NetworkRetriesExceededException
    {
        // songs must not be empty because next() would throw; analyseData returns earlier when it
        // is. The key is built from the first song's path.
        MatchKey matchkey = new MatchKey("MatchedToOneRelease" + songs.iterator().next().getFile().getPath());

        Map<String, Release> cachedReleases = new HashMap<String, Release>();
        Set<Release> releases = new HashSet<Release>();

        //Gather metadata from all selected songs and create seed set of Artists and albums
        MetadataGatherer mg = new MetadataGatherer(songs);

        //If doesn't find, looks at path to discover likely candidate(s) as last ditch effort to reduce duplicates
        MetadataGatherer.deriveArtistAndAlbumFromPath(mg, songs);
        MusicBrainzSearchRelease dsr = new MusicBrainzSearchRelease();

        //Keys must be present
        if ((mg.getArtists().keySet().size() > 0) && (mg.getSimplifiedAlbums().size() > 0))
        {
            //Get list of Releases matching each group of Artists and Releases we have discovered (via metadata)
            List<Release> releaseList = dsr.queryByReleasesAndArtists(
                "",
                mg.getArtists().keySet(),
                mg.getSimplifiedAlbums().keySet(),
                MAX_RELEASES_TO_CHECK_WITH_MATCH_TO_RELEASE,
                true,
                songs.size(),
                false
            ).getRelease();

            //Nothing found so retry with the last option enabled
            if(releaseList.size()==0)
            {
                // Same query again, with only the final flag switched to true.
                releaseList = dsr.queryByReleasesAndArtists(
                    "",
                    mg.getArtists().keySet(),
                    mg.getSimplifiedAlbums().keySet(),
                    MAX_RELEASES_TO_CHECK_WITH_MATCH_TO_RELEASE,
                    true,
                    songs.size(),
                    true
                ).getRelease();
            }

            releases.addAll(releaseList);
        }

        //Cache known releases
        for (Release release : releases)
        {
            cachedReleases.put(release.getId(), release);
        }

        //Now look for release mbids present in files that we have not looked
        //  Any releases with mbids found only from fingerprinting will be looked up using fingerprints
        HashSet<String> existingReleaseIds=new HashSet<String>();
        // Collects release ids stored in the files that are not cached yet. existingReleaseIds
        // removes duplicates, so each id is queried once.
        for (MetadataChangedWrapper next : songs)
        {
            String releaseId=next.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RELEASEID);
            if(!Strings.isNullOrEmpty(releaseId))
            {
                if(!cachedReleases.containsKey(releaseId))
                {
                    if(!existingReleaseIds.contains(releaseId))
                    {
                        MainWindow.logger.log(Level.SEVERE,matchkey.getMatchKeyAndCounter() + "Add existing releaseId:" + releaseId);
                        existingReleaseIds.add(releaseId);
                    }
                }
            }
        }
        
        // Only one id query is made, and only when at least one new id was found.
        if(existingReleaseIds.size()>0)
        {            
            List<Release> releaseList = dsr.queryByReleaseId("",new ArrayList(existingReleaseIds));
            releases.addAll(releaseList);

            //Cache known releases
            for (Release release : releases)
            {
                cachedReleases.put(release.getId(), release);
            }
        }

        //Improve results using fingerprint
        try
        {
            // Fingerprints are created for songs that lack them before the Acoustid lookup uses
            // them.
            acoustId.createMissingFingerprintsWhenMetadataMatching(matchkey,songs);
            acoustId.queryByAcoustid(
                cachedReleases,
                matchkey,
                releases,             //These are releases potential matches
                mg,
                false,                //If can be used to improve song list
                true,               //Is base on metadata match, so only use fingerprints to add extra mbids
                songs,
                mbidAcoustidMap
            );
        }
        catch 
            (AcoustidException ae)
        {
            // An Acoustid failure is only logged; the metadata and id candidates gathered so far
            // are still returned.
            MainWindow.logger.log(Level.SEVERE, matchkey.getMatchKeyAndCounter() + ":problem with acoustid matching:" + ae.getMessage(), ae);
        }

        //Copy to list and return
        List<Release> releasesAsList = new ArrayList<Release>();
        releasesAsList.addAll(releases);
        return releasesAsList;
    }

    /**
     * Find the best matching release for the songs and update the songs from it
     */
    public final void analyseData()
    {
        //Log in log file
        MainWindow.logger.warning(getClass().getName() + ":Started");

        //Should equal songs if stage wasn't paused and restarted, if used rows as input need to get now
        if (songs == null)
        {
            this.songs = getRows(isSelectedRecords);
        }

        //No Records to Correct
        if (songs.size() == 0)
        {
            // The early returns here and below happen before the stats total is set, so no stats
            // are output for them.
            return;
        }

        //If the number of files to process is higher than the threshold pop-up confirm dialog to warn action will take some time.
        //Don't do if small number of files as we perform this check everytime even for a single file
        if (songs.size() > MIN_NUMBER_OF_SONGS_TO_DOUBLE_CHECK)
        {
            // Only an explicit No cancels. Closing the dialog returns a different value and
            // carries on.
            int option = JOptionPane.showConfirmDialog(MainWindow.getStart().frame, InfoMessage.MSG_MATCH_TO_RELEASE_CHECK.getMsg(songs.size()), InfoMessage.MSG_PLEASE_CONFIRM.getMsg(), JOptionPane.YES_NO_OPTION);
            if (option == JOptionPane.NO_OPTION)
            {
                return;
            }
        }

        //Validate that MusicBrainz server is Valid server
        try
        {
            // Parsed only to check the format; the URL object is discarded.
            new URL(UserProperties.getInst().getMusicbrainzServer());
        }
        catch (MalformedURLException me)
        {
            SwingUtilities.invokeLater(new WarningMessagePopupDisplayer(Validation.INVALID_MUSICBRAINZ_SERVER_DEFINED, 6));
            return;
        }

        //Null the Query
        MusicBrainzRESTQueryFactory.getInstanceOf().initQuery();

        stats.setTotal(songs.size());
        stats.outputStartStats();
        metaQuery = MusicBrainzRESTQueryFactory.getInstanceOf().getQuery(String.valueOf(JaikozThreadFactory.getCurrentThreadNo()));
        acoustId=AcoustId.getInstance(JaikozThreadFactory.getCurrentThreadNo());
        try
        {
            //Query to obtain a list of candidate releases
            Set<Release> releases = getReleases();
            if ((releases == null) || (releases.isEmpty()))
            {
                // Returning here still runs the finally block, so failure stats are reported.
                return;
            }

            // Candidate counts are added as messages only for the plain stats type, not for the
            // specified-id subclass.
            if(stats instanceof MatchSongsToMusicBrainzReleaseStats && !(stats instanceof MatchSongsToMusicBrainzReleaseBySpecifiedIdStats))
            {
                ((MatchSongsToMusicBrainzReleaseStats)stats).addErrorMessage(InfoMessage.MSG_FOUND_POTENTIAL_RELEASES.getMsg(releases.size()));
            }
            MainWindow.logger.severe("Found " + releases.size() + " potential releases to check.");

            //Check Task not cancelled
            if(stopTask)
            {
                return;
            }
            //Get best match
            if(!stopTask)
            {
                // This match key is built with the same text as the one in
                // queryForCandidateReleases and the one below.
                Score releaseScore=scoreReleases(new MatchKey("MatchedToOneRelease" + songs.iterator().next().getFile().getPath()),releases);
                progressDialog.incProgress();

                //Now update the files
                if((!stopTask) && (releaseScore!=null) && !releaseScore.getResults().isEmpty())
                {
                    //Get the songs that have been matched to this release, and their postion
                    Map<MetadataChangedWrapper,Integer> songTracks=releaseScore.getMatchedSongsToTrackPositionMap();

                    //Add to records updated
                    for (MetadataChangedWrapper next : songTracks.keySet())
                    {
                        // These record numbers are what indexData reindexes afterwards.
                        updatedRecordNos.add(next.getRecNo());
                    }

                    MatchKey matchKey=new MatchKey("MatchedToOneRelease" + songs.iterator().next().getFile().getPath());

                    //Update standard song fields from the matching release
                    new UpdateTrackFromMusicbrainzRelease().updateSongsFromRelease(matchKey, songTracks, releaseScore);
                    progressDialog.incProgress();

                    //Update the songs from discogs only if we are using discogs and any of the matched tracks are discogs compatible
                    String discogsReleaseId=null;
                    for (MetadataChangedWrapper next : songTracks.keySet())
                    {
                        // The first matched song that has a Discogs release URL is used, but only
                        // when Discogs use is enabled. Any later songs are ignored because of the
                        // break.
                        if((next.isCellPopulated(JaikozFieldName.URL_DISCOGS_RELEASE_SITE.ordinal()))  && UserProperties.getInst().isUseDiscogs())
                        {
                            String releaseOrMaster=next.getFieldValueOrEmptyString(JaikozFieldName.URL_DISCOGS_RELEASE_SITE);

                            discogsReleaseId= DiscogsUpdate.parseReleaseId(releaseOrMaster);
                            break;
                        }
                    }

                    // A null id, whether none was found or parsing gave nothing, skips the Discogs
                    // update. The progress step below is still counted.
                    if(discogsReleaseId!=null)
                    {
                        new DiscogsUpdate().updateMatchedToMusicBrainzSongsFromDiscogs(
                            matchKey,
                            (Set<MetadataChangedWrapper>)new HashSet<MetadataChangedWrapper>(songTracks.keySet()),
                            discogsReleaseId,
                            releaseScore.getRelease()
                        );
                    }
                    progressDialog.incProgress();

                    //Write Updates out to Files
                    for (MetadataChangedWrapper next : songTracks.keySet())
                    {
                        // File writes are submitted to an executor and not awaited; analyseData
                        // returns while they may still be running.
                        ReplaceRecordGUI.getExecutorService().submit(
                            new ReplaceRecordGUI(next, false, null, false)
                        );
                    }

                    ((MatchSongsToMusicBrainzReleaseStats)stats).setSuccessfulMatch(releaseScore.getRelease());

               }
                
            }
        }
        catch (JaikozException je)
        {
            MainWindow.logger.log(Level.WARNING, je.getMessage(), je);
        }
        catch (NetworkRetriesExceededException e)
        {
            MainWindow.logger.log(Level.WARNING, e.getMessage(), e);
        }
        finally
        {
            // Runs on every path once the try has started: success, no candidates, stop, and
            // caught exceptions. stats is null afterwards.
            stats.outputStats();
            stats = null;
        }

        //Log in log file
        MainWindow.logger.warning(getClass().getName() + ":Ended");
    }

    /**
     * * Not supported
     *
     * @throws UnsupportedOperationException
     */
    public final void matchData() throws UnsupportedOperationException
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Reindex the updated records
     */
    public void indexData()
    {
        // Reindexes only the records matched in analyseData and turns listening back on; listening
        // was stopped at the start of run.
        DataIndexerManager.getInstanceOf().reindexAndRenableListening(0,getUpdatedRecordNos());
    }

    /**
     * Stage based progress dialog for matching to a release
     */
    protected void setProgressDialog()
    {
        this.progressDialog = new MatchSongsToMusicBrainzReleaseProgressDialog(this);
    }

    /**
     * ProgressDialog for MatchSongsToMusicBrainzRelease
     */
    static class MatchSongsToMusicBrainzReleaseProgressDialog extends Analyser.StageBasedAnalyserProgressDialog
    {
        public MatchSongsToMusicBrainzReleaseProgressDialog(MatchSongsToMusicBrainzRelease analyser)
        {
            super(analyser, TextLabel.PROGRESSMONITOR_MATCH_SONGS_TO_RELEASE_TITLE.getMsg());
        }
    }


}
