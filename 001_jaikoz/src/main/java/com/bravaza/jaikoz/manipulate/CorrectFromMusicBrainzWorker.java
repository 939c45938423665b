package com.bravaza.jaikoz.manipulate;

import com.google.common.base.Strings;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ListMultimap;
import com.bravaza.acoustid.exception.AcoustidException;
import com.bravaza.jaikoz.JaikozThreadFactory;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.ReleaseWrap;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.exception.InvalidMusicBrainzQueryException;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.exception.NetworkRetriesExceededException;
import com.bravaza.jaikoz.exception.UserCancelException;
import com.bravaza.jaikoz.guielement.ErrorMessagePopupDisplayer;
import com.bravaza.jaikoz.manipulate.acoustidhelper.AcoustId;
import com.bravaza.jaikoz.manipulate.acoustidhelper.AcoustIdSkeleton;
import com.bravaza.jaikoz.manipulate.acoustidhelper.AcoustidHelper;
import com.bravaza.jaikoz.manipulate.acoustidhelper.SongOnlyMatcher;
import com.bravaza.jaikoz.manipulate.albunack.AlbunackIdMatcher;
import com.bravaza.jaikoz.manipulate.discogshelper.DiscogsUpdate;
import com.bravaza.jaikoz.manipulate.matchinghelper.ArtistCreditHelper;
import com.bravaza.jaikoz.manipulate.matchinghelper.FilenameToMetadataMapping;
import com.bravaza.jaikoz.manipulate.matchinghelper.MatchKey;
import com.bravaza.jaikoz.manipulate.matchinghelper.MetadataGatherer;
import com.bravaza.jaikoz.manipulate.matchinghelper.ReleaseCache;
import com.bravaza.jaikoz.manipulate.matchinghelper.SongHelper;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzEntityConverter;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzGetQuerys;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzRESTQuery;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzReleaseId;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzScorer;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.UpdateTrackFromMusicbrainzRelease;
import com.bravaza.jaikoz.manipulate.scoring.Score;
import com.bravaza.jaikoz.memory.TimeoutThreadPoolExecutor;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;
import com.bravaza.jthinksearch.client.MusicBrainzSearchRelease;
import com.bravaza.jthinksearch.client.schema.ReleaseHelper;
import com.bravaza.mb.exception.MbException;
import com.bravaza.musicschema.Release;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

import org.musicbrainz.mmd2.ReleaseGroup;
import org.musicbrainz.mmd2.ReleaseGroupList;
import org.musicbrainz.mmd2.ReleaseList;

/**
 * Matches one group of songs (one match key) to MusicBrainz releases. doMatching tries several
 * strategies in turn, and a song counts as matched once its record number is in
 * analyser.getUpdatedRecordNos(). Later steps use that list to skip songs already updated.
 */
public class CorrectFromMusicBrainzWorker extends CorrectFromMusicServerWorker
{
    //Maximum No of Tracks to include in a search at the track level. - We do it like this to reduce query size
    public static final int MAX_NO_OF_TRACKS_TO_SEARCH_FOR_IN_ONE_QUERY = 20;


    //Executor
    private static TimeoutThreadPoolExecutor executorService;

    //Maximum no of releases to fully search for one Match Key when do a track level search.
    public static final int MAX_NO_OF_RELEASES_TO_LOOKUP_FOR_ONE_MATCH = 20;

    /**
     * Maximum time allowed for a task finishing in minutes
     */
    private static final int MAX_TIMEOUT_PER_TASK_IN_MINUTES = 15;

    /**
     * Minimum score for a track when compared to a MusicBrainz release
     */
    public static final int MINIMUM_MUSICBRAINZ_TRACK_MODE_SCORE = 26;
    /**
     * Used in place of MINIMUM_TRACK_SCORE_FOR_AUTO_MATCH (35) when
     * SongHelper.isNoScoringMetadata(songs) is true. For example, an average of 30 is rejected for
     * tagged songs but accepted for songs with no scoring metadata.
     */
    public static final int MINIMUM_MUSICBRAINZ_TRACK_SCORE_FOR_AUTO_MATCH_WHEN_NO_METADATA = 24;
    /**
     * Used in place of MINIMUM_TRACK_MODE_SCORE (26) when the songs have no scoring metadata, so
     * the mode threshold drops by one, to 25.
     */
    public static final int MINIMUM_MUSICBRAINZ_TRACK_MODE_SCORE_WHEN_NO_METADATA = 25;

    /**
     * Minimum scores for a track when auto matching to a release
     */
    public static final int MINIMUM_TRACK_SCORE_FOR_AUTO_MATCH = 35;

    /**
     * Mode threshold that scoreReleases applies to matching tracks when the songs do have scoring
     * metadata.
     */
    public static final int MINIMUM_TRACK_MODE_SCORE = 26;


    /**
     * Initialise Stored Executor service
     */
    private static void initExecutorService()
    {
        // Get the number of available processors (logical processors)
        int workerSize = Runtime.getRuntime().availableProcessors();

        // One worker per logical processor, so 8 processors give 8 concurrent match keys. The
        // 15-minute value is passed as the per-task timeout.
        executorService = new TimeoutThreadPoolExecutor(workerSize, new JaikozThreadFactory("TagFromMusicbrainz_Worker"), MAX_TIMEOUT_PER_TASK_IN_MINUTES, TimeUnit.MINUTES);
    }

    /**
     * Return New Stored Completion service
     *
     * @return completion service
     */
    public static CompletionService<Boolean> getCompletionService()
    {
        // A new completion service is made on every call but shares the one executor. Results
        // taken from it are only the tasks submitted through this same service instance.
        CompletionService<Boolean> completionService = new ExecutorCompletionService<Boolean>(getExecutorService());

        return completionService;
    }

    /**
     * Get Stored executor service
     * @return executor Service
     */
    public static TimeoutThreadPoolExecutor getExecutorService()
    {
        // Recreated when never built or after a shutdown, so a later run can submit again. A
        // shut-down executor is replaced, not reused.
        if (executorService==null || executorService.isShutdown())
        {
            initExecutorService();
        }
        return executorService;
    }

    /* Temporary storage of AcoustId/MusicBrainz Id matches*/
    private ListMultimap<String,String> mbidAcoustidMap = ArrayListMultimap.create();

    /**
     * Set at the start of doMatching from the current thread number. queryForReleases dereferences
     * it, so doMatching must run before any query on this worker.
     */
    private AcoustId acoustId;


    /**
     * @param analyser         master process
     * @param stats
     * @param matchKey            matchKey for this group
     * @param songs          songs for this group
     */
    public CorrectFromMusicBrainzWorker(CancelableTask analyser, AnalysisStats stats, MatchKey matchKey, List<MetadataChangedWrapper> songs)
    {
        super(analyser, stats, matchKey, songs);
    }

    /**
     * Match using Albunack song AcoustIds to a release
     * @return
     */
    private Set<Release> matchByAlbunackAcoustId()
    {
        // Returns an empty set unless every song has an AcoustID. A failed search is logged and
        // also yields an empty set.
        Set<Release> releases = new HashSet<Release>();
        List<String> acoustIds = new ArrayList<String>();
        for(MetadataChangedWrapper song:songs)
        {
            String acoustId =song.getFieldValueOrEmptyString(JaikozFieldName.ACOUSTID_ID);
            if(!Strings.isNullOrEmpty(acoustId))
            {
                acoustIds.add(acoustId);
            }
        }

        // Any song without an AcoustID disables this strategy for the whole group.
        if(acoustIds.size()==songs.size())
        {
            // The set makes a repeated AcoustID count once when counting matches in a release. The
            // query itself still receives the full list.
            Set<String> acoustIdsAsSet = new HashSet<>(acoustIds);
            List<Release> acoustidMatches = new ArrayList<Release>();
            try
            {
                acoustidMatches = new MusicBrainzSearchRelease().queryByAllOrAcoustId(matchKey.getMatchKey(), acoustIds, songs.size(), 0, 0).getRelease();
            }
            catch(Exception ex)
            {
                MainWindow.logger.log(Level.SEVERE, ex.getMessage(), ex);
            }

            if (acoustidMatches.size() > 0)
            {
                MainWindow.logger.severe("--" + matchKey.getMatchKey() + "AlbunackAcoustIdMatches:" + acoustidMatches.size()+":songsToMatch:"+songs.size());
                for (Release next : acoustidMatches)
                {
                    int count = AcoustidHelper.countMatchingAcoustIdsInRelease(acoustIdsAsSet, next);
                    // A release is kept only if more than one of the group's AcoustIDs occur in
                    // it. For a single-song group, any returned release is kept.
                    if (count > 1 || songs.size() == 1)
                    {
                        MainWindow.logger.severe("----" + matchKey.getMatchKey() + "PossibleMatch:AlbunackAcoustIds:" + ArtistCreditHelper.getArtistNameFromArtistCredit(next.getArtistCredit()) + ":" + next.getId() + ":" + next.getTitle() + ":" + count);
                        releases.add(next);
                    }
                    else
                    {
                        // Stops at the first release that fails the count test. Only the leading
                        // run of qualifying releases is returned, and later entries are not
                        // examined.
                        return releases;
                    }
                }
            }
        }
        return releases;
    }

    /**
     * Returns true when a whole-group strategy matched, or when the task was stopped after
     * starting. Returns false when it ends with per-song attempts. Order matters: each stage
     * records failed release ids or updated record numbers that later stages rely on.
     */
    protected boolean doMatching() throws JaikozException, AcoustidException, InterruptedException
    {
        // Ids of releases already scored without a match, so matchDirectlyToMusicBrainz does not
        // fetch and score them again.
        Set<String> releasesAlreadyChecked = new HashSet<String>();
        if (!analyser.isStopped() && !analyser.isCancelTask())
        {
            Set<SongSongGroupStats> successfulMatches = new HashSet<SongSongGroupStats>();

            boolean isMatchAllSongsOnReleaseOnly = UserProperties.getInst().isMatchAllSongsOnReleaseOnly();
            boolean isMatchAllSongsInGroupingOnly = UserProperties.getInst().isMatchByFolderOnly();

            // The AcoustId helper is chosen per worker thread. It must be assigned before
            // queryForReleases or the secondary matches below run.
            this.acoustId =  AcoustId.getInstance(JaikozThreadFactory.getCurrentThreadNo());

            //User Cancelled ?
            if(analyser.stopTask)
            {
                // A stop request ends the worker as if matched, so none of the fallback strategies
                // or no-match logging run.
                return true;
            }

            //First look for songs within a group that have the same albunack song acoustid
            if(songs.size()>=4)
            {
                // The Albunack matcher is only tried for groups of four or more songs. It shares
                // mbidAcoustidMap and the already-checked ids with the later stages.
                AlbunackIdMatcher am = new AlbunackIdMatcher(analyser, stats, matchKey, songs, mbidAcoustidMap, releasesAlreadyChecked);
                Score result = am.match();
                if(result != null)
                {
                    return true;
                }
            }

            //Now Lookup Acoustids, This may mean that we are now able to disambigate duplicates we could not when we just had metadata
            acoustId.createMissingFingerprintsWhenMetadataMatching(matchKey,songs);
            analyser.getProgressDialog().setProgress3(TextLabel.PROGRESSMONITOR_CHECKING.getMsg() + matchKey.getMatchKey());

            //Single Just Match directly
            if(songs.size()==1)
            {
                // A single song skips all album-level queries. If it fails, it still goes through
                // the direct lookup check and then song-only matching.
                MetadataChangedWrapper song = songs.get(0);
                Score result = singleSongMatch(song,successfulMatches);
                //If match process has been cancelled or we performed a successful match we can now go on to the next matchKey
                if(result!=null)
                {
                    return true;
                }
            }

            //Multiple
            else
            {
                //Now before doing any querying we want to matchByAlbunackAcoustId
                Set<Release> releases = matchByAlbunackAcoustId();
                //We only care of first album that matches i.e if more than one album matches
                Score score = scoreReleases(releases, matchKey, songs, false, false, MatchType.ALBUNACK_ACOUSTID_MATCH);

                // The first Albunack release that scores well enough ends the worker. On failure
                // its ids are recorded below.
                if(score!=null)
                {
                    return true;
                }

                //We didnt find an album match so add all attempted release matches to list so we dont attempt
                //to match to them again when do secondary match
                for(Release next:releases)
                {
                    releasesAlreadyChecked.add(next.getId());
                }

                // We need to find at least one track match to identify an album
                releases = queryForReleases(songs, analyser, false, false);

                //We only care of first album that matches i.e if more than one album matches
                score = scoreReleases(releases, matchKey, songs, false, false, MatchType.ACOUSTIDMETADATA);

                if(score!=null)
                {
                    return true;
                }

                //We didnt find an album match so add all attempted release matches to list so we dont attempt
                //to match to them again when do secondary match
                for(Release next:releases)
                {
                    // Metadata and AcoustID candidates that failed are recorded, so the direct
                    // release-group lookup skips them.
                    releasesAlreadyChecked.add(next.getId());
                }

                //If we cant find one then we now splitup duplicate songs so we can try and match all the songs at least to MusicBrainz
                HashMap<String, MetadataChangedWrapper> map = new HashMap<String, MetadataChangedWrapper>();
                List<MetadataChangedWrapper> dups = new ArrayList<MetadataChangedWrapper>();
                List<MetadataChangedWrapper> nokey = new ArrayList<MetadataChangedWrapper>();
                // Splits the songs into three lists. map values plus nokey form the set treated as
                // free of duplicates, and dups is matched separately afterwards.
                lookForDuplicates(songs, map, dups, nokey);

                //Duplicates found, try matching without them first (after this set should have no songs if successfully matches all)
                if (dups.size() > 0)
                {
                    MainWindow.logger.severe(matchKey.getMatchKeyAndCounter()+":Found dups:" + dups.size() + ":map:" + map.size() + ":nokey:" + nokey.size());
                    //Try matching songs without dups first to see if we can use if to find an album match
                    List<MetadataChangedWrapper> songsWithoutDups =new ArrayList<MetadataChangedWrapper>();
                    songsWithoutDups.addAll(map.values());
                    songsWithoutDups.addAll(nokey);

                    // Only the non-duplicate songs are queried and scored, so duplicates cannot
                    // lower the album score.
                    releases = queryForReleases(songsWithoutDups, analyser, false, false);

                    score = scoreReleases(releases, matchKey, songsWithoutDups, false, false, MatchType.ACOUSTIDMETADATA);
                    if(score!=null)
                    {
                        successfulMatches.add(new SongSongGroupStats(matchKey, score.getMatchedSongs(), stats, score));
                        MainWindow.logger.severe("---"+matchKey.getMatchKeyAndCounter()+":RecursiveDupsMatch");
                        // The duplicates are first tried against the same release that matched the
                        // rest.
                        recursiveDupsMatch(successfulMatches, dups, score.getRelease());
                    }
                    //Not full album, so now try matching sets of songs using other parts of the folder structure
                    //If still don't match then try single song
                    //The results are placed in variable successfulMatches
                    else
                    {
                        songsWithoutDups = getSongsNotMatched(matchKey,successfulMatches,songsWithoutDups);
                        MainWindow.logger.severe("----"+matchKey.getMatchKeyAndCounter()+":SecondaryFolderMatchWithoutDups:" + songsWithoutDups.size());
                        boolean result = secondaryFolderMatch(successfulMatches, songsWithoutDups,isMatchAllSongsInGroupingOnly,isMatchAllSongsOnReleaseOnly);
                        MainWindow.logger.severe("----"+matchKey.getMatchKeyAndCounter()+":RecursiveDupsMatch(2)");
                        if (result)
                        {
                            // The duplicates are only retried when the secondary match reported
                            // success. They get no release, so recursiveDupsMatch queries for new
                            // candidates.
                            recursiveDupsMatch(successfulMatches, dups, null);
                        }
                    }
                }
                else if (matchKey.isRandomFolder())
                {
                    MainWindow.logger.severe("----"+matchKey.getMatchKeyAndCounter()+":SecondaryRandomFolderMatch");
                    // Random folders always pass false for both flags, so short and long releases
                    // are allowed whatever the user settings say.
                    secondaryFolderMatch(successfulMatches, songs, false, false);
                }
                //Do Secondary Search using different elements of the tag,preset and folder info to see if we can find matches
                else if (matchKey.isFolderMatch())
                {
                    MainWindow.logger.severe("----"+matchKey.getMatchKeyAndCounter()+":SecondaryFolderMatch");
                    secondaryFolderMatch(successfulMatches, songs, isMatchAllSongsInGroupingOnly,isMatchAllSongsOnReleaseOnly);
                }
            }

            //Now we are going to treat them as one big album
            if(songs.size() > 1 && !matchKey.isRandomFolder())
            {
                for(MetadataChangedWrapper song:songs)
                {
                    if(!analyser.isStopped() && !analyser.isCancelTask() && analyser.getUpdatedRecordNos().contains(song.getRecNo()))
                    {
                        break;
                    }
                }
                // Direct release-group lookup runs only for multi-song groups outside random
                // folders. Success returns true immediately.
                if(matchDirectlyToMusicBrainz(releasesAlreadyChecked,isMatchAllSongsInGroupingOnly,isMatchAllSongsOnReleaseOnly))
                {
                    return true;
                }
            }

            //Try song only matching for any songs still not matched
            for(MetadataChangedWrapper song:songs)
            {
                List<MetadataChangedWrapper> songsNotMatched = new ArrayList<MetadataChangedWrapper>();
                // Songs already updated by any earlier stage, or by another step of this worker,
                // are skipped. Each remaining song is sent to SongOnlyMatcher on its own.
                if(!analyser.isStopped() && !analyser.isCancelTask() && !analyser.getUpdatedRecordNos().contains(song.getRecNo()))
                {
                    songsNotMatched.add(song);
                }
                if(songsNotMatched.size()>0)
                {
                    new SongOnlyMatcher(analyser,stats).match(matchKey,songsNotMatched);
                }
            }

            //Final Loop
            for(MetadataChangedWrapper song:songs)
            {
                if(!analyser.isStopped() && !analyser.isCancelTask() && (!analyser.getUpdatedRecordNos().contains(song.getRecNo())))
                {
                    // Reached only for songs that no stage updated. The message is logged for the
                    // user and the row is refreshed through ReplaceRecordGUI.
                    String msg = InfoMessage.MSG_SONG_NO_MATCH_TO_RELEASE.getMsg(String.valueOf(song.getRecNo()), song.getFile().getName(), song.getFieldValueOrEmptyString(JaikozFieldName.ARTIST), song.getFieldValueOrEmptyString(JaikozFieldName.TITLE));
                    MainWindow.userInfoLogger.log(Level.INFO, msg);

                    //This song is never not going to get a match so it is now available for Rematch
                    ReplaceRecordGUI.getExecutorService().submit(new ReplaceRecordGUI(song,false,null,false));
                }
            }
            // Returns false even when secondary or song-only stages matched some songs. call()
            // does not use this result.
            return false;
        }
        return false;
    }

    private boolean matchDirectlyToMusicBrainz(Set<String> releasesAlreadyChecked,boolean isMatchAllSongsInGroupingOnly,boolean isMatchAllSongsOnReleaseOnly) throws JaikozException
    {
        // Looks up the first album and first artist known for the group, from tags or the folder
        // path. It expands each release group into its releases, filters them by track count
        // against the user settings, fetches the full releases and scores them.
        MetadataGatherer mg =new MetadataGatherer(songs);
        // Path-derived values let groups without artist or album tags still reach the
        // release-group query.
        MetadataGatherer.deriveArtistAndAlbumFromPath(mg,songs);

        //We have at least artist and album so first do standard lookup on Musicbrainz album without any tracks
        if(mg.getAlbums().size()>0 && mg.getArtists().size()>0)
        {
            // The linked map keeps query order and holds each release id once, even if it appears
            // under several release groups, so each full release is fetched at most once.
            Map<String,String> releaseIdTitles = new LinkedHashMap<String, String>();
            Set<Release> releasesFromMusicBrainz = new HashSet<Release>();
            MainWindow.logger.severe(matchKey.getMatchKeyAndCounter()+"CheckingRG:"+mg.getAlbums().keySet().iterator().next()+":"+ mg.getArtists().keySet().iterator().next() );
            ReleaseGroupList mbReleaseGroupList = MusicBrainzRESTQuery.getInstance(JaikozThreadFactory.getCurrentThreadNo()).queryMusicBrainzForReleaseGroupByNameAndArtist(mg.getAlbums().keySet().iterator().next(), mg.getArtists().keySet().iterator().next());
            //Then we create full releases
            for(ReleaseGroup mbreleaseGroup:mbReleaseGroupList.getReleaseGroup())
            {
                MainWindow.logger.severe(matchKey.getMatchKeyAndCounter()+"FoundRG:"+mbreleaseGroup.getId()+":"+ mbreleaseGroup.getTitle());
                ReleaseList mbReleaseList = MusicBrainzRESTQuery.getInstance(JaikozThreadFactory.getCurrentThreadNo()).queryMusicBrainzForReleaseByReleaseGroupId(mbreleaseGroup.getId());
                for(org.musicbrainz.mmd2.Release mbRelease:mbReleaseList.getRelease())
                {
                    //We have already checked this release
                    if(releasesAlreadyChecked.contains(mbRelease.getId()))
                    {
                        MainWindow.logger.severe("Release has already been checked:"+mbRelease.getId()+":"+mbRelease.getTitle());
                        continue;
                    }
                    //If equal number of tracks then all so should match the songs
                    if(mbRelease.getMediumList().getTrackCount().intValue()==songs.size())
                    {
                        releaseIdTitles.put(mbRelease.getId(),mbRelease.getTitle());
                        MainWindow.logger.severe("Adding release:"+mbRelease.getId()+":"+mbRelease.getTitle()+":"+mbRelease.getMediumList().getTrackCount().intValue()+":"+songs.size());
                    }
                    //does not contain all the songs in the grouping probably compilation
                    else if(mbRelease.getMediumList().getTrackCount().intValue()>songs.size() && !isMatchAllSongsOnReleaseOnly)
                    {
                        releaseIdTitles.put(mbRelease.getId(),mbRelease.getTitle());
                        MainWindow.logger.severe("Adding release(2):" + mbRelease.getId() + ":" + mbRelease.getTitle()+":"+mbRelease.getMediumList().getTrackCount().intValue()+":"+songs.size());
                    }
                    //Could be part of a boxset
                    else if(mbRelease.getMediumList().getTrackCount().intValue()<songs.size() && !isMatchAllSongsInGroupingOnly)
                    {
                        releaseIdTitles.put(mbRelease.getId(),mbRelease.getTitle());
                        MainWindow.logger.severe("Adding release(3):" + mbRelease.getId() + ":" + mbRelease.getTitle()+":"+mbRelease.getMediumList().getTrackCount().intValue()+":"+songs.size());
                    }
                    else
                    {
                        MainWindow.logger.severe("Not Adding release:" + mbRelease.getId() + ":" + mbRelease.getTitle()+":"+mbRelease.getMediumList().getTrackCount().intValue()+":"+songs.size());
                    }
                }
            }
            for(Map.Entry<String,String> release : releaseIdTitles.entrySet())
            {
                try
                {
                    // A failed fetch is logged and skipped, and a null result is ignored, so one
                    // bad release does not stop the others from being scored.
                    org.musicbrainz.mmd2.Release mbFullRelease=MusicBrainzGetQuerys.getMusicBrainzAlbumByIdWithTracks(release.getKey());
                    if(mbFullRelease!=null)
                    {
                        releasesFromMusicBrainz.add(new MusicBrainzEntityConverter().convertRelease(mbFullRelease));
                    }
                }
                catch (MbException mb)
                {
                    MainWindow.logger.severe("Unable to get MusicBrainz Release:"+release.getKey()+":"+mb.getMessage());
                }
            }

            // The flags are inverted here. Short releases are allowed unless grouping-only is set,
            // and long releases unless release-only is set.
            Score score = scoreReleases(releasesFromMusicBrainz, matchKey, songs, !isMatchAllSongsInGroupingOnly,!isMatchAllSongsOnReleaseOnly,MatchType.METADATA_MB_DIRECT);
            if(score!=null)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Called by the Executor
     *
     * @return true if the matching completed
     * @throws com.bravaza.jaikoz.exception.JaikozException
     * @throws com.bravaza.acoustid.exception.AcoustidException
     * @throws InterruptedException
     */
    @Override
    public Boolean call() throws JaikozException, AcoustidException, InterruptedException
    {
        // A worker started after a stop returns false without touching the progress bar.
        if (!analyser.isStopped() && !analyser.isCancelTask())
        {
            MainWindow.logger.severe("Started:"+ matchKey.getMatchKeyAndCounter()+":"+matchKey.isFolderMatch()+":"+matchKey.isMetadataMatch()+":"+matchKey.isNoMetadataMatch()+":"+songs.size());
            try
            {
                // The boolean from doMatching is ignored. Returning true only means matching ran
                // without an exception.
                doMatching();
                MainWindow.logger.severe("Ended:"+matchKey.getMatchKeyAndCounter()+":"+songs.size());
                return true;
            }
            catch (UserCancelException uce)
            {
                MainWindow.logger.severe("Cancelled:"+matchKey.getMatchKeyAndCounter());
            }
            catch (NetworkRetriesExceededException ne)
            {
                MainWindow.logger.severe("NetworkRetriesExceededException:"+matchKey.getMatchKeyAndCounter());
                //Only Show This Report Once
                if (stats.markErrorShown())
                {
                    // The popup is queued on the Swing event thread. The stats flag limits it to
                    // once per stats object. The task is then stopped, because further network
                    // queries cannot proceed.
                    SwingUtilities.invokeLater(new ErrorMessagePopupDisplayer(ne.getMessage(), 6));
                }
                //Not possible to continue
                analyser.stopTask = true;
            }
            catch (InvalidMusicBrainzQueryException imbqe)
            {
                MainWindow.logger.severe("nvalidMusicBrainzQueryException:"+matchKey.getMatchKeyAndCounter());
                MainWindow.userInfoLogger.log(Level.SEVERE, InfoMessage.MSG_MUSICBRAINZ_ALBUM_QUERY_SYNTAX_ERROR.getMsg(matchKey.getMatchKeyAndCounter(), imbqe.getMessage()));
                MainWindow.logger.log(Level.SEVERE, InfoMessage.MSG_MUSICBRAINZ_ALBUM_QUERY_SYNTAX_ERROR.getMsg(matchKey.getMatchKeyAndCounter(), imbqe.getMessage()), imbqe);
            }
            catch (JaikozException je)
            {
                MainWindow.logger.severe("JaikozException:"+matchKey.getMatchKeyAndCounter());
                MainWindow.userInfoLogger.log(Level.SEVERE, InfoMessage.MSG_MUSICBRAINZ_ALBUM_QUERY_SYNTAX_ERROR.getMsg(matchKey.getMatchKeyAndCounter(), je.getMessage()));
                MainWindow.logger.log(Level.SEVERE, InfoMessage.MSG_MUSICBRAINZ_ALBUM_QUERY_SYNTAX_ERROR.getMsg(matchKey.getMatchKeyAndCounter(), je.getMessage()), je);
            }
            catch (RuntimeException e)
            {
                MainWindow.logger.severe("RuntimeException:"+matchKey.getMatchKeyAndCounter());
                MainWindow.userInfoLogger.log(Level.SEVERE, InfoMessage.MSG_MUSICBRAINZ_ALBUM_QUERY_SYNTAX_ERROR.getMsg(matchKey.getMatchKeyAndCounter(), e.getClass()+":"+e.getMessage()));
                MainWindow.logger.log(Level.SEVERE, Thread.currentThread().getName()+":"+matchKey.getMatchKeyAndCounter()+":"+System.identityHashCode(songs)+":RuntimeException:"+e.getClass()+":"+e.getMessage(), e);
            }
            catch (InterruptedException ie)
            {
                MainWindow.logger.severe("InterruptedException:"+matchKey.getMatchKeyAndCounter());
                MainWindow.userInfoLogger.log(Level.SEVERE, InfoMessage.MSG_MUSICBRAINZ_ALBUM_QUERY_SYNTAX_ERROR.getMsg(matchKey.getMatchKeyAndCounter(), ie.getClass()+":"+ie.getMessage()));
                MainWindow.logger.log(Level.SEVERE, Thread.currentThread().getName()+":"+matchKey.getMatchKeyAndCounter()+":"+System.identityHashCode(songs)+":RuntimeException:"+ie.getClass()+":"+ie.getMessage(), ie);
                // Interruption is logged and rethrown so the executor sees it. Every other caught
                // exception is logged, and call() returns false.
                throw ie;
            }
            finally
            {
                MainWindow.logger.config(Thread.currentThread().getName()+":"+matchKey.getMatchKeyAndCounter()+":"+System.identityHashCode(songs)+":EndCorrectFromMusicBrainzWorker:unlock");
                // Runs in finally, so the second progress bar advances exactly once for each
                // worker that started, whether it matched, failed or threw.
                analyser.getProgressDialog().incProgress2();
            }

        }
        // Only reached when the task was already stopped before this worker began.
        return false;
    }

    /**
     * Repeatedly split out duplicate songs and match the remaining songs, either against the given release or
     * against newly queried releases
     */
    private boolean recursiveDupsMatch(Set<SongSongGroupStats> successfulMatches, List<MetadataChangedWrapper> songs, Release release) throws JaikozException, AcoustidException
    {
        Set<Release> releases;

        // Returns true whenever the task is not stopped, whether or not anything matched. Each
        // level recurses only on the dups list of the level above.
        if (!analyser.isStopped() && !analyser.isCancelTask())
        {
            HashMap<String, MetadataChangedWrapper> map = new HashMap<String, MetadataChangedWrapper>();
            List<MetadataChangedWrapper> dups = new ArrayList<MetadataChangedWrapper>();
            List<MetadataChangedWrapper> nokey = new ArrayList<MetadataChangedWrapper>();
            lookForDuplicates(songs, map, dups, nokey);
            if (dups.size() > 0)
            {
                //Some dups new release, few matches either last release or new one found, none matches so single song match
                List<MetadataChangedWrapper> songsWithoutDups = new ArrayList<MetadataChangedWrapper>();
                songsWithoutDups.addAll(map.values());
                songsWithoutDups.addAll(nokey);

                Score score;

                //Release will be set if previous release was good
                if (release != null)
                {
                    // The previous release is rescored against the non-duplicate songs only.
                    // Recursion happens only if that also scores well.
                    score = scoreReleases(Collections.singleton(release), matchKey, songsWithoutDups, false, true,MatchType.ACOUSTIDMETADATA);
                    if (score != null)
                    {
                        successfulMatches.add(new SongSongGroupStats(matchKey, score.getMatchedSongs(), stats, score));
                        recursiveDupsMatch(successfulMatches, dups, release);
                    }
                    //TODO prob should do secondary and single song match here as well

                }
                //Whilst we have a match for this all songs when not sharing tags or paths, it could be bonus cd
                //So we do recursive match to find smaller matches (again if dont find then do SSM)
                else
                {
                    //All songs when not treating specially
                    releases = queryForReleases(songsWithoutDups, analyser, false, true);

                    //try it all on previously found releases, because album probably useful later on
                    for (SongSongGroupStats next : successfulMatches)
                    {
                        // A release already matched earlier for this key is preferred when the new
                        // query returns it again. That release is scored against the full songs
                        // list, including duplicates.
                        for (Release next2 : releases)
                        {
                            if (next.getScore().getRelease().getId().equals(next2.getId()))
                            {
                                //We need the original songs
                                score = scoreReleases(new HashSet<Release>(Collections.singleton(next.getScore().getRelease())), matchKey, songs, false, true,MatchType.ACOUSTIDMETADATA);
                                if (score != null)
                                {
                                    successfulMatches.add(new SongSongGroupStats(matchKey, score.getMatchedSongs(), stats, score));
                                    recursiveDupsMatch(successfulMatches, dups, release);
                                    return true;
                                }
                            }
                        }
                    }
                    // Falls back to the best of all newly queried releases for the non-duplicate
                    // songs.
                    score = scoreReleases(releases, matchKey, songsWithoutDups, false, true,MatchType.ACOUSTIDMETADATA);
                    if (score != null)
                    {
                        successfulMatches.add(new SongSongGroupStats(matchKey, score.getMatchedSongs(), stats, score));
                        recursiveDupsMatch(successfulMatches, dups, release);
                    }
                }
            }

            //We found a previously found full match and matched all the songs
            else if (release != null)
            {
                // No duplicates remain, so the whole list is scored against the release passed
                // down.
                Score score = scoreReleases(new HashSet<Release>(Collections.singleton(release)), matchKey, songs, false, true,MatchType.ACOUSTIDMETADATA);
                if (score != null)
                {
                    successfulMatches.add(new SongSongGroupStats(matchKey, score.getMatchedSongs(), stats, score));
                }
            }
            //All matched and we dont know our full match (first full match for this key), but we are still successful
            else
            {
                //All songs when not treating specially
                releases = queryForReleases(songs, analyser, false, true);
                //Try on previous results again
                for (SongSongGroupStats next : successfulMatches)
                {
                    // Same preference for previously matched releases as above, but no duplicates
                    // remain to recurse on.
                    for (Release next2 : releases)
                    {
                        if (next.getScore().getRelease().getId().equals(next2.getId()))
                        {
                            Score score = scoreReleases(new HashSet<Release>(Collections.singleton(next.getScore().getRelease())), matchKey, songs, false, true,MatchType.ACOUSTIDMETADATA);
                            if (score != null)
                            {
                                successfulMatches.add(new SongSongGroupStats(matchKey, score.getMatchedSongs(), stats, score));
                                return true;
                            }
                        }
                    }
                }
                Score score = scoreReleases(releases, matchKey, songs, false, true,MatchType.ACOUSTIDMETADATA);
                if (score != null)
                {
                    successfulMatches.add(new SongSongGroupStats(matchKey, score.getMatchedSongs(), stats, score));
                }
                else
                {
                    //Still not matched all, so try all singles again
                    for (MetadataChangedWrapper song : songs)
                    {
                        // Single-song results are ignored here. Matches are visible only through
                        // successfulMatches and the updated record numbers.
                        singleSongMatch(song,successfulMatches);
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Called as part of the matching process, here we split songs into groups where they share a common album
     * and attempt to match those sets to a release, then by grouping by AcoustIds and by single song matches.
     *
     * The results are placed in variable successfulMatches
     *
     * @param songsToMatch
     * @return
     * @throws JaikozException
     * @throws AcoustidException
     */
    private boolean secondaryFolderMatch(Set<SongSongGroupStats> successfulMatches, List<MetadataChangedWrapper> songsToMatch, boolean isMatchAllSongsInGroupingOnly, boolean isMatchAllSongsOnReleaseOnly) throws JaikozException, AcoustidException
    {
        // Behaviour depends on the two settings. Both on does nothing. Grouping-only makes one
        // query for all songs that allows long releases. Release-only matches per-album groups
        // allowing short releases, then one single song or AcoustID groups. Both off allows both
        // lengths and finishes with single-song matches. Returns true only when no songs are left,
        // or a whole-batch or single match succeeded.
        Set<Release> releases;

        if (!analyser.isStopped() && !analyser.isCancelTask())
        {
            MainWindow.logger.severe(matchKey.getMatchKeyAndCounter()+":secondaryFolderMatch:"+isMatchAllSongsInGroupingOnly+":"+isMatchAllSongsOnReleaseOnly);
            releases = null;
            Score score = null;

            // With both restrictions set, no strategy here is permitted.
            if(isMatchAllSongsInGroupingOnly && isMatchAllSongsOnReleaseOnly)
            {
                return false;
            }
            //Match to first possible release that matches songs in that batch
            if(isMatchAllSongsInGroupingOnly && !isMatchAllSongsOnReleaseOnly)
            {
                releases = queryForReleases(songsToMatch, analyser, false, true);
                score = scoreReleases(releases, matchKey, songsToMatch, false,true,MatchType.ACOUSTIDMETADATA);
                if (score != null)
                {
                    successfulMatches.add(new SongSongGroupStats(matchKey, score.getMatchedSongs(), stats, score));
                    // Always true at this point. When scoring fails, the method falls through to
                    // return false.
                    return score!=null;
                }
            }
            //Match to folder only
            else if(!isMatchAllSongsInGroupingOnly && isMatchAllSongsOnReleaseOnly)
            {
                MetadataGatherer mg = new MetadataGatherer(songsToMatch);
                //Grouping by album and attempt match, then by Acoustids
                for (String nextAlbum : mg.getAlbums().keySet())
                {
                    List<MetadataChangedWrapper> songGrouping = mg.getAlbums().get(nextAlbum);
                    // Albums with a single song are not queried. Those songs are left for the
                    // single-song or AcoustID grouping steps below.
                    if (songGrouping.size() > 1)
                    {
                        releases = queryForReleases(songGrouping, analyser, true, false);
                        score = scoreReleases(releases, matchKey, songGrouping, true,false,MatchType.ACOUSTIDMETADATA);
                        if (score != null)
                        {
                            successfulMatches.add(new SongSongGroupStats(matchKey, score.getMatchedSongs(), stats, score));
                        }
                    }
                }

                //Finished All Groups
                songsToMatch = getSongsNotMatched(matchKey,successfulMatches,songsToMatch);
                // Unmatched songs are recomputed, keeping their original order.
                if (songsToMatch.size()==0)
                {
                    return true;
                }

                //Just one song within this key can be affected
                if (songsToMatch.size()==1)
                {
                    // With exactly one song left, a single-song match replaces AcoustID grouping.
                    // On failure the method returns false without grouping.
                    MetadataChangedWrapper song = songsToMatch.get(0);
                    Score result = singleSongMatch(song,successfulMatches);
                    //If match process has been cancelled or we performed a successful match we can now go on to the next match key
                    if(result!=null)
                    {
                        return true;
                    }
                }

                //Now at this point if we havent found a match we still havent exhausted other mechanisms so we can now try grouping together songs
                //and comparing Acoustids, it is ok to do here because its at the album level not the track level
                else
                {
                    MainWindow.logger.severe(matchKey.getMatchKeyAndCounter()+":secondaryFolderMatch:GroupByAcoustids");
                    // Release-only mode passes false, so AcoustID groups may not match releases
                    // with more tracks than the group.
                    matchByGroupingByReleaseByAcoustId(songsToMatch, successfulMatches, false);
                    //Finished All Groups
                    songsToMatch = getSongsNotMatched(matchKey,successfulMatches,songsToMatch);
                    if (songsToMatch.size()==0)
                    {
                        return true;
                    }
                }
            }
            //Match to both if no Album then single song match
            else if(!isMatchAllSongsInGroupingOnly && !isMatchAllSongsOnReleaseOnly)
            {
                MetadataGatherer mg = new MetadataGatherer(songsToMatch);
                //Grouping by album and attempt match, then by Acoustids
                for (String nextAlbum : mg.getAlbums().keySet())
                {
                    List<MetadataChangedWrapper> songGrouping = mg.getAlbums().get(nextAlbum);
                    if (songGrouping.size() > 1)
                    {
                        releases = queryForReleases(songGrouping, analyser, true, true);
                        score = scoreReleases(releases, matchKey, songGrouping, true,true,MatchType.ACOUSTIDMETADATA);
                        if (score != null)
                        {
                            successfulMatches.add(new SongSongGroupStats(matchKey, score.getMatchedSongs(), stats, score));
                        }
                    }
                }

                //Finished All Groups
                songsToMatch = getSongsNotMatched(matchKey,successfulMatches,songsToMatch);
                if (songsToMatch.size()==0)
                {
                    return true;
                }

                //Just one song within this key can be affected
                if (songsToMatch.size()==1)
                {
                    MetadataChangedWrapper song = songsToMatch.get(0);
                    Score result = singleSongMatch(song,successfulMatches);
                    //If match process has been cancelled or we performed a successful match we can now go on to the next match key
                    if(result!=null)
                    {
                        return true;
                    }
                }

                //Now at this point if we havent found a match we still havent exhausted other mechanisms so we can now try grouping together songs
                //and comparing Acoustids, it is ok to do here because its at the album level not the track level
                else
                {
                    MainWindow.logger.severe(matchKey.getMatchKeyAndCounter()+":secondaryFolderMatch:GroupByAcoustids");
                    // Both restrictions are off here, so AcoustID groups may match longer
                    // releases.
                    matchByGroupingByReleaseByAcoustId(songsToMatch, successfulMatches, true);

                    //Check for early exit the matching done already above
                    songsToMatch = getSongsNotMatched(matchKey,successfulMatches,songsToMatch);
                    if (songsToMatch.size()==0)
                    {
                        //Must be finished
                        return true;
                    }

                    //Otherwise loop through each song and do a single song match
                    for (MetadataChangedWrapper song : songsToMatch)
                    {
                        // Each remaining song is tried alone. Success is read back through
                        // getSongsNotMatched rather than from the return value.
                        singleSongMatch(song, successfulMatches);
                    }
                    //Check for early exit the matching done already above
                    songsToMatch = getSongsNotMatched(matchKey,successfulMatches,songsToMatch);
                    if (songsToMatch.size()==0)
                    {
                        //Must be finished
                        return true;
                    }
                }
            }
            // Songs remain unmatched, or a lone song failed.
            return false;
        }
        return false;
    }

    /**
     * Single Song Match
     *
     * @param song
     * @return
     * @throws JaikozException
     */
    private Score singleSongMatch(MetadataChangedWrapper song,Set<SongSongGroupStats> successfulMatches) throws JaikozException
    {
        // Returns the score only when the matched release is found in ReleaseCache. Every failure
        // path calls resetDerivedValue with the parse flag, so values taken from the filename are
        // not left on an unmatched song.
        if (!analyser.isStopped() && !analyser.isCancelTask())
        {
            MainWindow.logger.severe(matchKey.getMatchKeyAndCounter() + ":MetadataOrAcoustidMatch:Recno:" + song.getRecNo());

            MusicBrainzSingleSongMatcher ssm = new MusicBrainzSingleSongMatcher(matchKey);
            List<ReleaseWrap> releaseList = null;

            FilenameToMetadataMapping fmm = new FilenameToMetadataMapping(song);
            // The result says whether values were derived from the file path. That flag decides
            // whether the reset below restores anything.
            boolean parsedFolderForData = fmm.parse();

            // A track-level search needs both artist and title. Otherwise only artist and release
            // title are searched.
            if(!Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.ARTIST)) && !Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.TITLE)))
            {
                //First search on artist,release and track
                try
                {
                    // A search network failure leaves releaseList null, which is treated the same
                    // as no candidates.
                    releaseList = ssm.queryForCandidateReleasesByArtistTrackAndReleaseTitleForSingleSong(cachedReleases, song, true, true, true, mbidAcoustidMap);
                }
                catch (com.bravaza.jthinksearch.client.exception.NetworkRetriesExceededException e)
                {
                    //Ignored, treated as no candidates found
                }
            }
            //No title to search on - maybe aiff or wav
            else
            {
                //First search on artist and release only
                try
                {
                    releaseList = ssm.queryForCandidateReleasesByArtistAndReleaseTitleForSingleSong(cachedReleases, song, true, true, true, mbidAcoustidMap);
                }
                catch (com.bravaza.jthinksearch.client.exception.NetworkRetriesExceededException e)
                {
                    //Ignored, treated as no candidates found
                }
            }

            if (releaseList == null || releaseList.size() == 0)
            {
                fmm.resetDerivedValue(parsedFolderForData);
                return null; //Absolutely no match on this service worth getting
            }
            else
            {
                // A fresh AnalysisStats is passed, so scoring does not add to this worker's stats.
                // The successful match is recorded explicitly below.
                Score score = ssm.scoreAndUpdateWithBestMatch(matchKey, analyser, releaseList,song, new AnalysisStats(), mbidAcoustidMap,parsedFolderForData,fmm.getArtist(),fmm.getAlbum(),fmm.getTitle());
                if (score == null)
                {
                    fmm.resetDerivedValue(parsedFolderForData);
                    return null; //Couldn't find any possible match
                }
                else
                {
                    // The release id is read from the song after scoring updated it. A missing
                    // cache entry is treated as no match and the derived values are reset.
                    Release release = ReleaseCache.get(song.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RELEASEID.ordinal()));
                    if(release!=null)
                    {
                        successfulMatches.add(new SongSongGroupStats(matchKey, score.getMatchedSongs(), stats, score));
                        ((CorrectFromMusicBrainzStats) stats).addSuccessfulMatch(new MusicBrainzReleaseId(release), 1,MatchType.ACOUSTIDMETADATA);

                        // The row is queued for refresh so the table shows the updated values.
                        ReplaceRecordGUI.getExecutorService().submit(new ReplaceRecordGUI(song,false,null,false));
                        return score; //Found a match
                    }
                    else
                    {
                        //No instance of the release, probably cancelled
                        fmm.resetDerivedValue(parsedFolderForData);
                        return null;
                    }
                }
            }
        }
        else
        {
            return null;
        }
    }

    /**
     * Reset the Derived values back to what was originally on the track
     */
    public static void resetDerivedValue(boolean parsedFolderForData,MetadataChangedWrapper song,String origArtist,String origAlbum,String origTitle)
    {
        // Does nothing when nothing was parsed from the folder, so the song's values are not
        // overwritten by the passed originals.
        if(parsedFolderForData)
        {
            song.setCellValue(JaikozFieldName.ARTIST,origArtist);
            song.setCellValue(JaikozFieldName.ALBUM,origAlbum);
            song.setCellValue(JaikozFieldName.TITLE,origTitle);
        }
    }

    /**
     * Limit the number of track names used in one query
     *
     * @return
     */
    private Set<String> limitNoTracks(MetadataGatherer mg)
    {
        // Keeps at most MAX_NO_OF_TRACKS_TO_SEARCH_FOR_IN_ONE_QUERY names, taken in the map's
        // iteration order. For example, 30 track names give 20, and 12 give all 12.
        Set<String> trackNames = new HashSet<String>();
        if (mg.getTracks().keySet().size() > MAX_NO_OF_TRACKS_TO_SEARCH_FOR_IN_ONE_QUERY)
        {
            int count=0;
            for(String key:mg.getTracks().keySet())
            {
                trackNames.add(key);
                count++;
                if(count>=MAX_NO_OF_TRACKS_TO_SEARCH_FOR_IN_ONE_QUERY)
                {
                    break;
                }
            }
        }
        else
        {
            trackNames.addAll(mg.getTracks().keySet());
        }
        return trackNames;
    }

    /**
     * * Execute a search based on metadata alone
     * @throws com.bravaza.jthinksearch.client.exception.NetworkRetriesExceededException
     */
    private void queryByMetadata(Set<Release> releases,MetadataGatherer mg,boolean isAllowShortAlbums,boolean isAllowLongAlbums,List<MetadataChangedWrapper> songs) throws com.bravaza.jthinksearch.client.exception.NetworkRetriesExceededException
    {
        // Adds results to the caller's set and caches them. Nothing is queried or added when
        // neither an artist nor an album is known.
        if (!analyser.isStopped() && !analyser.isCancelTask())
        {
            com.bravaza.musicschema.ReleaseList rl;
            MainWindow.logger.info(matchKey.getMatchKeyAndCounter() + ":SearchByMetadataSrt:IsallowShort" + isAllowShortAlbums+":isAllowLong"+isAllowLongAlbums);
            MusicBrainzSearchRelease dsr = new MusicBrainzSearchRelease();
            List<Release> releasesFoundByQuery = new ArrayList<Release>();
            if (mg.getArtists().size() > 0 || mg.getAlbums().size() > 0)
            {
                // In every branch the track search is a fallback. It runs only when exactly one
                // artist is known, the release-and-artist search returned nothing, and track names
                // exist. The branches differ only in the arguments passed for the allowed release
                // length.
                if(isAllowShortAlbums && isAllowLongAlbums)
                {
                    if (mg.getArtists().keySet().size() > 0 && mg.getAlbums().keySet().size() > 0)
                    {
                        releasesFoundByQuery = dsr.queryByReleasesAndArtists("", mg.getArtists().keySet(), mg.getAlbums().keySet(), MAX_NO_OF_RELEASES_TO_LOOKUP_FOR_ONE_MATCH, true,1,true).getRelease();
                    }
                    if (mg.getArtists().keySet().size() == 1 && releasesFoundByQuery.size() == 0 && mg.getTracks().size() > 0)
                    {
                        releasesFoundByQuery = dsr.queryByTracksAndArtist("", mg.getArtists().keySet().iterator().next(), limitNoTracks(mg), MAX_NO_OF_RELEASES_TO_LOOKUP_FOR_ONE_MATCH, true,1,true,100).getRelease();
                    }
                }

                //Short Only
                else if(isAllowShortAlbums && !isAllowLongAlbums)
                {
                    if (mg.getArtists().keySet().size() > 0 && mg.getAlbums().keySet().size() > 0)
                    {
                        releasesFoundByQuery = dsr.queryByReleasesAndArtists("", mg.getArtists().keySet(), mg.getAlbums().keySet(), MAX_NO_OF_RELEASES_TO_LOOKUP_FOR_ONE_MATCH, true, 1, true, songs.size()).getRelease();
                    }
                    if (mg.getArtists().keySet().size() == 1 && releasesFoundByQuery.size() == 0 && mg.getTracks().size() > 0)
                    {
                        releasesFoundByQuery = dsr.queryByTracksAndArtist("", mg.getArtists().keySet().iterator().next(), limitNoTracks(mg), MAX_NO_OF_RELEASES_TO_LOOKUP_FOR_ONE_MATCH, true, 1, true, songs.size()).getRelease();
                    }
                }

                //Long Only
                else if(!isAllowShortAlbums && isAllowLongAlbums)
                {
                    if (mg.getArtists().keySet().size() > 0 && mg.getAlbums().keySet().size() > 0)
                    {
                        releasesFoundByQuery = dsr.queryByReleasesAndArtists("", mg.getArtists().keySet(), mg.getAlbums().keySet(), MAX_NO_OF_RELEASES_TO_LOOKUP_FOR_ONE_MATCH, true, songs.size(), true).getRelease();
                    }
                    if (mg.getArtists().keySet().size() == 1 && releasesFoundByQuery.size() == 0 && mg.getTracks().size() > 0)
                    {
                        rl=dsr.queryByTracksAndArtist("", mg.getArtists().keySet().iterator().next(), limitNoTracks(mg), MAX_NO_OF_RELEASES_TO_LOOKUP_FOR_ONE_MATCH, true, songs.size(), true,100);
                        MainWindow.logger.info(matchKey.getMatchKeyAndCounter()+":FoundCount:"+String.valueOf(rl.getCount()));
                        releasesFoundByQuery=rl.getRelease();
                    }
                }
                else if(!isAllowShortAlbums && !isAllowLongAlbums)
                {
                    if (mg.getArtists().keySet().size() > 0 && mg.getAlbums().keySet().size() > 0)
                    {
                        releasesFoundByQuery = dsr.queryByReleasesAndArtists("", mg.getArtists().keySet(), mg.getAlbums().keySet(), MAX_NO_OF_RELEASES_TO_LOOKUP_FOR_ONE_MATCH, true, songs.size(), false).getRelease();
                    }
                    if (mg.getArtists().keySet().size() == 1 && releasesFoundByQuery.size() == 0 && mg.getTracks().size() > 0)
                    {
                        releasesFoundByQuery = dsr.queryByTracksAndArtist("", mg.getArtists().keySet().iterator().next(), limitNoTracks(mg), MAX_NO_OF_RELEASES_TO_LOOKUP_FOR_ONE_MATCH, true, songs.size(), false,songs.size()).getRelease();
                    }
                }
                releases.addAll(releasesFoundByQuery);
                MainWindow.logger.severe(matchKey.getMatchKeyAndCounter() + ":SearchByMetadataFound:" + releasesFoundByQuery.size() + ":releases");

                // Caches every release in the set, including ones the caller added before this
                // call.
                for (Release release : releases)
                {
                    cachedReleases.put(release.getId(),release);
                }
            }
        }
    }

    /**
     * Find candidate releases for the songs, first by searching on metadata and then by searching on AcoustIds,
     * the results of both searches are combined.
     *
     * isAllowShortAlbums and isAllowLongAlbums control whether releases with fewer or more tracks than the songs
     * are searched for.
     *
     * @param songs
     * @param analyser
     * @param isAllowShortAlbums
     * @param isAllowLongAlbums
     * @return
     * @throws JaikozException
     */
    public Set<Release> queryForReleases(List<MetadataChangedWrapper> songs, CancelableTask analyser, boolean isAllowShortAlbums, boolean isAllowLongAlbums) throws JaikozException, AcoustidException
    {
        // Metadata results come first and AcoustID results are added to the same set, so
        // duplicates collapse by Release equality. This relies on this.acoustId having been set by
        // doMatching. Returns an empty set when the task is stopped.
        Set<Release> releases=new HashSet<Release>();
        if (!analyser.isStopped() && !analyser.isCancelTask())
        {
            MainWindow.logger.severe(matchKey.getMatchKeyAndCounter() + ":queryForReleases:" + songs.size()+ ":isAllowShortAlbums:"+isAllowShortAlbums+ ":isAllowLongAlbums:"+isAllowLongAlbums);
            MetadataGatherer mg = new MetadataGatherer(songs);
            MetadataGatherer.deriveArtistAndAlbumFromPath(mg,songs);

            //Metadata
            try
            {
                queryByMetadata(releases,mg, isAllowShortAlbums, isAllowLongAlbums,songs);
            }
            catch (com.bravaza.jthinksearch.client.exception.NetworkRetriesExceededException e)
            {
                // The search client's network exception is wrapped as a RuntimeException. In
                // call() it is therefore handled by the RuntimeException branch, which logs it but
                // does not stop the task or show the popup.
                throw new RuntimeException(e);
            }

            //Acoustid
            this.acoustId.queryByAcoustid(cachedReleases, matchKey, releases, mg, isAllowShortAlbums, isAllowLongAlbums, songs, mbidAcoustidMap);
            MainWindow.logger.severe(matchKey.getMatchKeyAndCounter() + ":SearchCombinedFound:" + releases.size() + ":releases");
        }
        return releases;
    }

    /**
     * Score the list of releases and calculate the best score, if it is good enough the matched songs are updated
     * from the release.
     *
     * @param releases
     * @param matchKey
     * @param songs
     * @param isAllowShortAlbums
     * @param isAllowLongAlbums
     * @return
     * @throws JaikozException
     */
    protected Score scoreReleases(Set<Release> releases, MatchKey matchKey, List<MetadataChangedWrapper> songs, boolean isAllowShortAlbums, boolean isAllowLongAlbums, MatchType matchType) throws JaikozException
    {
        // Returns null when the task is stopped, there are no releases, there is no usable score,
        // or a threshold fails. On success it writes the release to the matched songs, records
        // their record numbers, updates Discogs if enabled, adds stats and queues table refreshes.
        if (!analyser.isStopped() && !analyser.isCancelTask())
        {
            if (releases == null || releases.isEmpty())
            {
                return null;
            }
            else
            {
                MainWindow.logger.warning("CorrectFromMusicBrainzWorker for:" + matchKey.getMatchKeyAndCounter() + ":Scoring:" + releases.size() + ":potential matches");
                MusicBrainzScorer scorer = MusicBrainzScorer.getInstance();
                Score releaseScore = scorer.calculateBestReleaseScore(matchKey,songs, releases,isAllowShortAlbums ,false, stats,mbidAcoustidMap);
                if (releaseScore != null && !releaseScore.getResults().isEmpty())
                {
                    MainWindow.logger.warning("----Best Score for:"+matchKey.getMatchKeyAndCounter()+" was:" + releaseScore.getScore() + " for release:"+ releaseScore.getRelease().getId()+":"+releaseScore.getRelease().getTitle());

                    //Check minimum scores acceptable to be written to file, check both overall match and track
                    //distance are resonable
                    if(!isAllowShortAlbums)
                    {
                        // When short releases are not allowed, the average is taken over all
                        // tracks. In the other branch it is taken over matching tracks only.
                        // Thresholds are average 35 and mode 26 with metadata, and 24 and 25
                        // without.
                        int avgTrackScore = MINIMUM_TRACK_SCORE_FOR_AUTO_MATCH;
                        int modeTrackScore = MINIMUM_TRACK_MODE_SCORE;
                        if(SongHelper.isNoScoringMetadata(songs))
                        {
                            avgTrackScore = MINIMUM_MUSICBRAINZ_TRACK_SCORE_FOR_AUTO_MATCH_WHEN_NO_METADATA;
                            modeTrackScore = MINIMUM_MUSICBRAINZ_TRACK_MODE_SCORE_WHEN_NO_METADATA;
                        }
                        if(releaseScore.getAverageTrackLevelScore() < avgTrackScore)
                        {
                            MainWindow.logger.warning("Rejecting match for:" + matchKey.getMatchKeyAndCounter() + " because low average track score:" + releaseScore.getAverageTrackLevelScore() + " for release:" + releaseScore.getRelease().getId() + ":" + releaseScore.getRelease().getTitle());
                            return null;
                        }
                        else if(releaseScore.getModeTrackLevelScoreForMatchingTracks()< modeTrackScore)
                        {
                            MainWindow.logger.warning("Rejecting match for:" + matchKey.getMatchKeyAndCounter() + " because low mode score:" + releaseScore.getModeTrackLevelScoreForMatchingTracks() + " for release:" + releaseScore.getRelease().getId() + ":" + releaseScore.getRelease().getTitle());
                            return null;
                        }
                        else if(!isAllowLongAlbums && (releaseScore.getResults().size()<ReleaseHelper.countTracksInRelease(releaseScore.getRelease())))
                        {
                            // Reached when long releases are not allowed and fewer songs matched
                            // than the release has tracks. For example, 10 results against a
                            // 12-track release is rejected.
                            MainWindow.logger.warning("----Rejecting partial match for:" + matchKey.getMatchKeyAndCounter() + " because not able to totally match release:" + releaseScore.getResults().size() +":" + ReleaseHelper.countTracksInRelease(releaseScore.getRelease())+":release:"+releaseScore.getRelease().getId()+":"+releaseScore.getRelease().getTitle());
                            return null;
                        }
                    }
                    //Allows for different album lengths so check matching tracks
                    else
                    {
                        int avgTrackScore = MINIMUM_TRACK_SCORE_FOR_AUTO_MATCH;
                        int modeTrackScore = MINIMUM_TRACK_MODE_SCORE;
                        if(SongHelper.isNoScoringMetadata(songs))
                        {
                            avgTrackScore = MINIMUM_MUSICBRAINZ_TRACK_SCORE_FOR_AUTO_MATCH_WHEN_NO_METADATA;
                            modeTrackScore = MINIMUM_MUSICBRAINZ_TRACK_MODE_SCORE_WHEN_NO_METADATA;
                        }
                        if(releaseScore.getAverageTrackLevelScoreForMatchingTracks()< avgTrackScore)
                        {
                            MainWindow.logger.warning("Rejecting partial match for:" + matchKey.getMatchKeyAndCounter() + " because low score:" + releaseScore.getAverageTrackLevelScore() + " for release:"+releaseScore.getRelease().getId()+":"+releaseScore.getRelease().getTitle());
                            return null;
                        }
                        else if(releaseScore.getModeTrackLevelScoreForMatchingTracks()< modeTrackScore)
                        {
                            MainWindow.logger.warning("Rejecting partial match for:" + matchKey.getMatchKeyAndCounter() + " because low mode score:" + releaseScore.getModeTrackLevelScoreForMatchingTracks() + " for release:"+releaseScore.getRelease().getId()+":"+releaseScore.getRelease().getTitle());
                            return null;
                        }
                        else if(!isAllowLongAlbums && (releaseScore.getResults().size()<ReleaseHelper.countTracksInRelease(releaseScore.getRelease())))
                        {
                            MainWindow.logger.warning("----Rejecting partial match for:" + matchKey.getMatchKeyAndCounter() + " because not able to totally match release:" + releaseScore.getResults().size() +":" + ReleaseHelper.countTracksInRelease(releaseScore.getRelease())+":release:"+releaseScore.getRelease().getId()+":"+releaseScore.getRelease().getTitle());
                            return null;
                        }
                    }


                    // The stop check is repeated before writing, so a cancel during scoring leaves
                    // every song unchanged.
                    if (!analyser.isStopped() && !analyser.isCancelTask())
                    {
                        //Otherwise were good to go
                        Map<MetadataChangedWrapper, Integer> songTracks = releaseScore.getMatchedSongsToTrackPositionMap();
                        // Record numbers are added before the update. The later loops in
                        // doMatching use them to skip these songs.
                        for (MetadataChangedWrapper next : songTracks.keySet())
                        {
                            //Store those that have been updated
                            analyser.getUpdatedRecordNos().add(next.getRecNo());
                            analyser.getProgressDialog().incProgress();
                        }
                        new UpdateTrackFromMusicbrainzRelease().updateSongsFromRelease(matchKey, songTracks, releaseScore);

                        //Only update from Discogs if Discogs is enabled
                        String discogsReleaseId = null;
                        if(UserProperties.getInst().isUseDiscogs())
                        {
                            //Use the Discogs release site url if already set on a matched song
                            for (MetadataChangedWrapper next : songTracks.keySet())
                            {
                                // The first matched song carrying a Discogs release URL decides
                                // the id. If none carries one, no Discogs update happens.
                                if(next.isCellPopulated(JaikozFieldName.URL_DISCOGS_RELEASE_SITE.ordinal()))
                                {
                                    String releaseOrMaster = next.getFieldValueOrEmptyString(JaikozFieldName.URL_DISCOGS_RELEASE_SITE);
                                    discogsReleaseId = DiscogsUpdate.parseReleaseId(releaseOrMaster);
                                    break;
                                }
                            }
                            if(discogsReleaseId != null)
                            {
                                new DiscogsUpdate().updateMatchedToMusicBrainzSongsFromDiscogs(matchKey, new HashSet<MetadataChangedWrapper>(songTracks.keySet()), discogsReleaseId,releaseScore.getRelease());
                            }
                        }
                        ((CorrectFromMusicBrainzStats) stats).addSuccessfulMatch(new MusicBrainzReleaseId(releaseScore.getRelease()), songTracks.size(),matchType);
                        // Refreshes are queued after the MusicBrainz and Discogs updates, so each
                        // row is shown with both.
                        for (MetadataChangedWrapper next : songTracks.keySet())
                        {
                            ReplaceRecordGUI.getExecutorService().submit(new ReplaceRecordGUI(next,false,null,false));
                        }
                        return releaseScore;
                    }
                    else
                    {
                        return null;
                    }
                }
                else
                {
                    MainWindow.logger.warning("----No Score Found for:"+matchKey.getMatchKeyAndCounter());
                }
            }
        }
        return null;
    }

    /**
     * Get Songs that have not been matched
     */
    public List<MetadataChangedWrapper> getSongsNotMatched(MatchKey matchkey, Set<SongSongGroupStats> successfulMatches, List<MetadataChangedWrapper> songs)
    {
        // Keeps the input order and drops repeated songs. For example, 5 songs with 3 matched give
        // the other 2 in their original order. Returns an empty list when the task is stopped.
        Set<MetadataChangedWrapper> songsAlreadyMatched = new HashSet<MetadataChangedWrapper>();
        Set<MetadataChangedWrapper> songsToMatch = new LinkedHashSet<MetadataChangedWrapper>();

        if (!analyser.isStopped() && !analyser.isCancelTask())
        {
            //Collect the songs of every successful match
            for(SongSongGroupStats next:successfulMatches)
            {
                songsAlreadyMatched.addAll(next.getSongs());
            }

            for(MetadataChangedWrapper next : songs)
            {
                if(!songsAlreadyMatched.contains(next))
                {
                    songsToMatch.add(next);
                }
            }
            MainWindow.logger.severe(matchkey.getMatchKeyAndCounter()+":albumMetadataMatchingCounts" + songs.size() + ":AlreadyMatched:" + songsAlreadyMatched.size() + ":ToMatch:" + songsToMatch.size());
            return new ArrayList<MetadataChangedWrapper>(songsToMatch);
        }
        return new ArrayList<MetadataChangedWrapper>(songsToMatch);

    }

    /**
     * Group Songs together by common acoustid across those songs and then attempt to match them to see which release gets
     * matched to, we unlimit no of tracks in a group by just attempting to match to the pool of candidate releases
     * that were found.
     * @param songs
     * @throws JaikozException
     */
    public void matchByGroupingByReleaseByAcoustId(List<MetadataChangedWrapper> songs, Set<SongSongGroupStats> successfulMatches, boolean isAllowLongAlbums) throws JaikozException
    {
        if (!analyser.isStopped() && !analyser.isCancelTask())
        {
            MainWindow.logger.severe(matchKey.getMatchKeyAndCounter()+":Start:"+songs.size()+":"+isAllowLongAlbums);
            // Uses the same per-thread AcoustId instance as the field, looked up again here.
            AcoustId acoustId =  AcoustId.getInstance(JaikozThreadFactory.getCurrentThreadNo());
            //Find the releases that match the songs by AcoustId

            List<AcoustIdSkeleton> acoustIdSkeletons = new ArrayList<AcoustIdSkeleton>(acoustId.getReleasesThatMatchSongs(new ArrayList<MetadataChangedWrapper>(songs), mbidAcoustidMap,false));
            Collections.sort(acoustIdSkeletons, new AcoustIdSkeleton.SongCountAlreadyMatchedCompilationsFirstComparator(successfulMatches));
            // Reversing gives the opposite of the comparator's order, so groups are processed from
            // its last element to its first.
            Collections.reverse(acoustIdSkeletons);

            // Songs matched by an earlier group are removed from later groups, so within one call
            // a song is matched to at most one release.
            Set<MetadataChangedWrapper> songsAlreadyMatched=new HashSet<MetadataChangedWrapper>();

            //Now looping through each group
            //For the no of songs within the grouping
            for(AcoustIdSkeleton next : acoustIdSkeletons)
            {
                List<MetadataChangedWrapper> songsInGrouping = new ArrayList<MetadataChangedWrapper>(next.getSongs());
                Iterator<MetadataChangedWrapper> i =songsInGrouping.iterator();
                while(i.hasNext())
                {
                    MetadataChangedWrapper nextSong = i.next();
                    if(songsAlreadyMatched.contains(nextSong))
                    {
                        i.remove();
                    }
                }

                //Check theres something to do
                if(songsInGrouping.size()==0)
                {
                    MainWindow.logger.info(matchKey.getMatchKeyAndCounter()+":"+"" + songsInGrouping.size() + ":All songs in this group already matched:" + next.getReleaseId());
                    continue;
                }
                //Check theres more than one song in group
                if(songsInGrouping.size()>1)
                {
                    // Groups of a single song are not scored here. Those songs are left for
                    // single-song matching.
                    MainWindow.logger.severe(matchKey.getMatchKeyAndCounter()+":"+"" + songsInGrouping.size() + ":Checked against:" + next.getReleaseId());
                    scoreAndMatchAcoustidGroupingMatch(next, songsInGrouping,isAllowLongAlbums,successfulMatches,songsAlreadyMatched);
                }
            }
        }
    }

    /**
     * Try and match a group of songs of common ReleaseID. We attempt to match all the songs in a group against the release,
     * whether this is possible or not depends on how complete the release is and how many of the songs overlap (because they are
     * on other releases, we still go ahead and try anyway, just try with lower limits)
     * @param next
     * @param songsInGrouping
     * @param songsAlreadyMatched
     * @throws JaikozException
     */
    private void scoreAndMatchAcoustidGroupingMatch(AcoustIdSkeleton next, List<MetadataChangedWrapper> songsInGrouping, boolean isAllowLongAlbums, Set<SongSongGroupStats> successfulMatches, Set<MetadataChangedWrapper> songsAlreadyMatched) throws JaikozException
    {
        if (!analyser.isStopped() && !analyser.isCancelTask())
        {
            // A fresh stats object is attached to this SongSongGroupStats. The worker's own stats
            // are still updated inside scoreReleases.
            AnalysisStats stats = new AnalysisStats();
            Set<Release> releaseSet = new HashSet<Release>();
            // If the release cannot be found or added, the group is left unmatched.
            Release release = ReleaseCache.getOrAdd(next.getReleaseId());
            if(release!=null)
            {
                releaseSet.add(release);
                // Short releases are never allowed, so the average is taken over all release
                // tracks. Long releases follow the caller's flag.
                Score score = scoreReleases(releaseSet, matchKey, songsInGrouping, false,isAllowLongAlbums,MatchType.ACOUSTID);
                if (score != null)
                {
                    successfulMatches.add(new SongSongGroupStats(matchKey, score.getMatchedSongs(), stats, score));
                    //TODO ? update stats
                    songsAlreadyMatched.addAll(score.getMatchedSongs());
                }
            }
        }
    }
}
