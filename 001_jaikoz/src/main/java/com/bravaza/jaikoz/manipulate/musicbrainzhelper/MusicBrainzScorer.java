/*
 * Scores how well a group of local songs, or a single song, matches candidate MusicBrainz
 * releases, and picks the best release. For a group, releases are prechecked and then given a
 * first-pass score by the inherited release scoring. A second pass checks each song-to-track
 * pairing by AcoustID and by artist/title metadata, and may reject the release. A release-level
 * score, which needs all surviving candidates sorted by release date, is then added. A single song
 * is placed either by finding the track whose recording is linked to its AcoustID or by scoring a
 * one-song matrix. Score lists are sorted highest first, and the loops call through a lazily
 * created shared instance.
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.google.common.base.Strings;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.TreeBasedTable;
import com.bravaza.acoustid.query.AcoustIdQuery;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.ReleaseWrap;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.logging.ReleasePrint;
import com.bravaza.jaikoz.manipulate.AnalysisStats;
import com.bravaza.jaikoz.manipulate.MatchSongsToMusicBrainzReleaseBySpecifiedIdStats;
import com.bravaza.jaikoz.manipulate.acoustidhelper.AcoustId;
import com.bravaza.jaikoz.manipulate.autoformat.TrackFormatter;
import com.bravaza.jaikoz.manipulate.matchinghelper.ArtistCreditHelper;
import com.bravaza.jaikoz.manipulate.matchinghelper.MatchKey;
import com.bravaza.jaikoz.manipulate.scoring.ReleaseScore;
import com.bravaza.jaikoz.manipulate.scoring.ReleaseScoreWeighting;
import com.bravaza.jaikoz.manipulate.scoring.Score;
import com.bravaza.jaikoz.manipulate.scoring.Scorer;
import com.bravaza.jaikoz.manipulate.scoring.SingleSongReleaseScore;
import com.bravaza.jaikoz.manipulate.scoring.SongTrackReleaseMatrix;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jthinksearch.client.schema.MusicBrainzReleaseDateComparator;
import com.bravaza.jthinksearch.client.schema.ReleaseHelper;
import com.bravaza.musicschema.Medium;
import com.bravaza.musicschema.Recording;
import com.bravaza.musicschema.Release;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Extends Scorer with MusicBrainz specific scoring, including acoustid and metadata double checks of
 * the songs matched to a release.
 */
public class MusicBrainzScorer extends Scorer
{
    /**
     * Shared instance created on the first getInstance call; the scoring loops call through it
     * rather than through this.
     */
    private static MusicBrainzScorer scorer = null;
    protected static Logger logger;

    /**
     * Returns the track number weighting (or overrideRating when given) if the song's track number
     * matches trackNum, else 0. A direct match compares both values after lowercasing and
     * TrackFormatter formatting. Otherwise, a numeric tag value above 99 is treated as having a
     * disc digit in front. For example, "105" has its first character stripped to "05", which is
     * formatted and compared with trackNum as passed.
     */
    private int calculateTrackNo(AbstractWrapper tag, Recording matchTrack, String trackNum, Integer overrideRating)
    {
        // A song with no track number cell contributes nothing rather than counting against the
        // match.
        if (tag.isCellPopulated(JaikozFieldName.TRACK_NO.ordinal()))
        {
            //Exact match
            if ((TrackFormatter.getInstanceOf().formatValue(tag.getCell(JaikozFieldName.TRACK_NO.ordinal()).getValue().toLowerCase()))
                    .equals(TrackFormatter.getInstanceOf().formatValue(trackNum)))
            {
                if (overrideRating != null)
                {
                    return overrideRating;
                }
                return ReleaseScoreWeighting.getTrackNoScore();
            }
            else // Match on track no with disc no prepended to track no, we can match on some releases where disc disappears on release
            {
                try
                {
                    int track = Integer.parseInt(tag.getCell(JaikozFieldName.TRACK_NO.ordinal()).getValue().toLowerCase());
                    // Values up to 99 cannot carry a leading disc digit, so after a failed direct
                    // match they score 0; for example, tag "12" against trackNum "3" gives 0.
                    if (track <= 99)
                    {
                        return 0;
                    }
                    //Now check with the leading disc digit stripped off
                    String trackWithDiscNoRemoved = TrackFormatter.getInstanceOf().formatValue(tag.getCell(JaikozFieldName.TRACK_NO.ordinal()).getValue().toLowerCase().substring(1));
                    // Only the stripped tag value is formatted here; trackNum is compared exactly
                    // as the caller supplied it.
                    if (trackWithDiscNoRemoved.equals(trackNum))
                    {
                        if (overrideRating != null)
                        {
                            return overrideRating;
                        }
                        return ReleaseScoreWeighting.getTrackNoScore();
                    }
                }
                catch (NumberFormatException nfe)
                {
                    // Non-numeric track values, such as ones holding a total like "3/12", cannot
                    // be disc-prefixed numbers and score 0.
                    return 0;
                }
                return 0;
            }
        }
        return 0;
    }

    /**
     * Gives the AcoustID title weighting when the song's AcoustID equals one of the AcoustIDs
     * linked to the track's recording, else 0. The scan is in list order, so a null entry met
     * before any equal value ends the search with 0.
     */
    private int matchOnAcoustid(MetadataChangedWrapper song, Medium.TrackList.Track matchTrack, List<String> acoustIds)
    {
        String acoustid = song.getFieldValueOrEmptyString(JaikozFieldName.ACOUSTID_ID);
        if(acoustid.isEmpty())
        {
            return 0;
        }

        for(String next:acoustIds)
        {
            if(next == null)
            {
                return 0;
            }
            if(next.equals(acoustid))
            {
                return ReleaseScoreWeighting.getTrackTitleAcoustIdScore();
            }
        }
        return 0;
    }


    /**
     * If acoustid exists try matching on it, if there is no acoustid or it doesn't match check song title
     * against track or recording title
     *
     * @param song
     * @param matchTrack
     * @param acoustIds
     * @return
     */
    private int matchOnAcoustidOrTitle(MetadataChangedWrapper song, Medium.TrackList.Track matchTrack, List<String> acoustIds)
    {
        //if Given an acoustid
        String acoustid = song.getFieldValueOrEmptyString(JaikozFieldName.ACOUSTID_ID);
        // When the song has an AcoustID, a match on it replaces the title comparison rather than
        // being added to it, so a song never earns both scores.
        if (!Strings.isNullOrEmpty(acoustid))
        {
            int acoustidScore = matchOnAcoustid(song, matchTrack, acoustIds);
            // A mismatching or unlinked AcoustID does not by itself penalise the pairing; scoring
            // falls back to comparing titles.
            if (acoustidScore == 0)            //And acoustid doesnt match although could still match on title
            {
                return matchRecordingOrTrackTitle(song, matchTrack);
            }
            else
            {
                return acoustidScore;

            }
        }
        else
        {
            return matchRecordingOrTrackTitle(song, matchTrack);
        }
    }


    /**
     * Calculate track score within given release, this either based on Acoustid if got acoustid or title,
     * and artist, track no and duration are always checked.
     * <p/>
     * The score for each element is summed to make an overall score for the pair.
     *
     * @param song
     * @param matchTrack
     * @param acoustIds  acoustids for the recording we match on
     */
    @Override
    public Integer calculateTrackScoreWithinRelease(MetadataChangedWrapper song, Medium.TrackList.Track matchTrack, String trackNo, String mediumNo, String trackNoOnRelease, List<String> acoustIds, Release release)
    {
        // The four parts are summed unnormalised, so the result's range depends on the
        // ReleaseScoreWeighting values. Each intermediate total is logged so a maintainer can see
        // which part contributed.
        int unnormalisedScore = 0;

        unnormalisedScore += matchOnAcoustidOrTitle(song, matchTrack, acoustIds);
        MainWindow.logger.fine("Recno:" + song.getRecNo() + ":TrackNo:" + trackNo + ":Added Title:" + unnormalisedScore);

        unnormalisedScore += calculateArtistCredit(song, ArtistCreditHelper.getArtistNameFromArtistCredit(ArtistCreditHelper.getTrackArtistCredit(matchTrack, release)), null);
        MainWindow.logger.fine("Recno:" + song.getRecNo() + ":TrackNo:" + trackNo + ":Added Artist:" + unnormalisedScore);

        // The track number weighting is passed as the override, so a direct or disc-stripped match
        // earns the same amount here.
        unnormalisedScore += calculateTrackNo(song, matchTrack.getRecording(), trackNo, ReleaseScoreWeighting.getTrackNoScore());
        MainWindow.logger.fine("Recno:" + song.getRecNo() + ":TrackNo:" + trackNo + ":Added TrackNo:" + unnormalisedScore);

        unnormalisedScore += matchRecordingOrTrackDuration(song, matchTrack);
        MainWindow.logger.fine("Recno:" + song.getRecNo() + ":TrackNo:" + trackNo + ":Added TrackDuration:" + unnormalisedScore);

        return unnormalisedScore;
    }

    /**
     * Scores duration against both the track and its recording and keeps the larger, so a song
     * whose length suits either one is not penalised. On a tie the recording score is used, which
     * has the same value.
     */
    private int matchRecordingOrTrackDuration(MetadataChangedWrapper song, Medium.TrackList.Track matchTrack)
    {
        int unnormalisedScore = 0;
        int trackDurationScore = calculateTrackDuration(song, matchTrack, ReleaseScoreWeighting.getTrackDurationScore());
        int recordingDurationScore = calculateRecordingDuration(song, matchTrack.getRecording(), ReleaseScoreWeighting.getTrackDurationScore());
        if (trackDurationScore > recordingDurationScore)
        {
            unnormalisedScore += trackDurationScore;
        }
        else
        {
            unnormalisedScore += recordingDurationScore;
        }
        return unnormalisedScore;
    }


    /**
     * Score the songs against each of the releases and return the best scoring release, or null if none scored.
     *
     * @param matchKey
     * @param songs
     * @param releases
     * @return
     */
    public Score calculateBestReleaseScore(MatchKey matchKey, List<MetadataChangedWrapper> songs, Set<Release> releases, boolean isAllowShortAlbums, boolean isAllowTrackDurationsOutOfRange, AnalysisStats stats, ListMultimap<String, String> mbidAcoustidMap) throws JaikozException
    {
        // A null list (no releases supplied) and an empty list (every release rejected) both lead
        // to returning null.
        List<Score> releaseScores = calculateReleaseScores(matchKey, songs, releases, isAllowShortAlbums, isAllowTrackDurationsOutOfRange, stats, mbidAcoustidMap);
        if (releaseScores != null && !releaseScores.isEmpty())
        {
            // Sorting by Score's natural order and then reversing puts the highest score at index
            // 0.
            Collections.sort(releaseScores);
            Collections.reverse(releaseScores);
            return releaseScores.get(0);
        }
        return null;
    }

    @Override
    public Score calculateReleaseScore(MatchKey matchKey, List<MetadataChangedWrapper> songs, Release release, boolean isAllowShortAlbums, boolean isAllowTrackDurationsOutOfRange, AnalysisStats stats, ListMultimap<String, String> mbidAcoustidMap)
    {
        return super.calculateReleaseScore(matchKey, songs, release, isAllowShortAlbums, isAllowTrackDurationsOutOfRange, stats, mbidAcoustidMap);
    }

    /**
     * Calculate whether song matches a release(given by release wrapper). If the release was found by acoustid
     * then ensure a track on the release has a recording linked to the song's acoustid. Otherwise just do a
     * normal single song metadata matching.
     *
     * @param song
     * @param releaseWrapper we have a release here and maybe an acoustid as well
     * @param isAllowShortAlbums
     * @param isAllowTrackDurationsOutOfRange
     * @param stats
     * @param mbidAcoustidMap                 maps track ids to its acoustids
     * @return
     */
    public Score calculateReleaseScoreForSingleSong(MatchKey matchKey, MetadataChangedWrapper song, ReleaseWrap releaseWrapper, boolean isAllowShortAlbums, boolean isAllowTrackDurationsOutOfRange, AnalysisStats stats, ListMultimap<String, String> mbidAcoustidMap)
    {

        //Matching by acoustid
        String acoustId = song.getFieldValueOrEmptyString(JaikozFieldName.ACOUSTID_ID);
        // Releases found through an AcoustID search are placed by AcoustID alone. Every other
        // release gets a full one-song metadata matrix with duration and artist/title checks.
        if (releaseWrapper.isAcoustidMatch())
        {
            Release release = releaseWrapper.getRelease();
            MainWindow.logger.info(matchKey.getMatchKeyAndCounter() + ":Checking single song by Acoustid against release " + release.getId() + ':' + ArtistCreditHelper.getArtistNameFromArtistCredit(release.getArtistCredit()) + ":" + release.getTitle());
            List<Medium.TrackList.Track> tracks = ReleaseHelper.createListOfTracksInRelease(release);

            // count is the zero-based position of the track in the flattened track list of the
            // whole release, across all media, matching the positions used elsewhere in the result
            // maps.
            int count = 0;
            for (Medium.TrackList.Track next : tracks)
            {
                // Looked up by recording id, so mbidAcoustidMap must already hold the AcoustIDs
                // for this release's recordings.
                List<String> acoustidsLinkedToMbid = mbidAcoustidMap.get(next.getRecording().getId());
                for (String nextAcoustId : acoustidsLinkedToMbid)
                {
                    if (acoustId.equals(nextAcoustId))    //Got AcoustId Match For This Release
                    {
                        // The single result maps song index 0 to the track position. The track
                        // number passed for scoring is that position plus one, counted across the
                        // release, not within the medium.
                        Map<Integer, Integer> results = new LinkedHashMap<Integer, Integer>(1);
                        results.put(0, count);
                        int value = calculateTrackScoreWithinRelease(song, next, String.valueOf(count + 1), null, null, acoustidsLinkedToMbid, release);
                        return new SingleSongReleaseScore(song, results, value, release, stats);
                    }
                }
                count++;
            }
            // No track on the release has a recording linked to the song's AcoustID, so this
            // release is not a match for the song.
            return null;
        }

        //Else matching by Detailed Metadata
        else
        {
            Release release = releaseWrapper.getRelease();
            MainWindow.logger.info(matchKey.getMatchKeyAndCounter() + ":Checking single song by Metadata against release " + release.getId() + ':' + ArtistCreditHelper.getArtistNameFromArtistCredit(release.getArtistCredit()) + ":" + release.getTitle());

            List<MetadataChangedWrapper> songs = new ArrayList<MetadataChangedWrapper>();
            songs.add(song);
            int trackCount = ReleaseHelper.countTracksInRelease(release);
            int matrixSize = trackCount ;
            // Builds a matrix of one song against every track of the release. The track count is
            // used as both the track dimension and the matrix size.
            SongTrackReleaseMatrix matrix = new SongTrackReleaseMatrix(matchKey, songs, 1, trackCount, matrixSize, isAllowShortAlbums, release.getId(), release.getTitle());
            List<Medium.TrackList.Track> tracks = ReleaseHelper.createListOfTracksInRelease(release);
            scoreMatrix(release, String.valueOf(1), matchKey, trackCount, matrix, stats, songs, mbidAcoustidMap, false);
            ReleaseScore releaseScore = new ReleaseScore(matrix, release, stats);

            // An empty result means the matrix could not map the song to any track on this
            // release.
            if (releaseScore.getResults() == null || releaseScore.getResults().isEmpty())
            {
                MainWindow.logger.warning(ReleasePrint.print(matchKey,release, ":No Mapping"));
                return null;
            }
            else
            {
                if (isSomeTracksOutOfDuration(matchKey, stats,songs, releaseScore, release, isAllowTrackDurationsOutOfRange, mbidAcoustidMap))
                {
                    return null;
                }

                // With only one song, the first entry of the song-to-position map is its sole
                // mapping. That position indexes the flattened track list built above.
                Medium.TrackList.Track trackForSong = tracks.get(releaseScore.getMatchedSongsToTrackPositionMap().entrySet().iterator().next().getValue());
                // Even a mapped song is rejected unless its artist and title agree closely enough
                // with the chosen track. This stops a song from being accepted on track number and
                // duration alone.
                if (isGoodArtistAndTitleMatch(matchKey, releaseScore, song, trackForSong, release, false))
                {
                    return releaseScore;
                }
                else
                {
                    String title         = song.getFieldValueOrEmptyString(JaikozFieldName.TITLE);
                    String artist        = song.getFieldValueOrEmptyString(JaikozFieldName.ARTIST);
                    String artistCredit  = ArtistCreditHelper.getArtistNameFromArtistCredit(ArtistCreditHelper.getTrackArtistCredit(trackForSong, releaseScore.getRelease()));
                    String trackTitle    = ReleaseHelper.getTrackOrRecrdingTitle(trackForSong);
                    MainWindow.logger.severe(ReleasePrint.print(matchKey, release, "Match Rejected because metadata match failed:" + artist + ":" + title + ":" + artistCredit + ":" + trackTitle));
                    return null;
                }
            }
        }
    }


    public List<Score> calculateReleaseScores(MatchKey matchKey, List<MetadataChangedWrapper> songs, Set<Release> releases, boolean isAllowShortAlbums, boolean isAllowTrackDurationsOutOfRange, AnalysisStats stats, ListMultimap<String, String> mbidAcoustidMap) throws JaikozException
    {
        List<Score> releaseScoresFirstPass = new ArrayList<Score>();
        List<Score> releaseScoresFinalPass = new ArrayList<Score>();
        ListMultimap<String, ArtistAndTitle> acoustIdRecordingTitlesMap = ArrayListMultimap.create();

        // Returns null, not an empty list, when there are no releases; callers such as
        // calculateBestReleaseScore check for both.
        if (releases.isEmpty())
        {
            return null;
        }

        // Prechecking runs over the whole release set before any release is scored.
        precheckReleases(matchKey, songs, releases, isAllowShortAlbums, isAllowTrackDurationsOutOfRange, stats);

        for (Release release : releases)
        {
            // The first pass keeps only releases that the inherited matrix scoring could map. Only
            // those survivors go through the AcoustID and metadata double check below.
            Score releaseScore = MusicBrainzScorer.getInstance().calculateReleaseScore(matchKey, songs, release, isAllowShortAlbums, isAllowTrackDurationsOutOfRange, stats, mbidAcoustidMap);
            if (releaseScore != null)
            {
                releaseScoresFirstPass.add(releaseScore);
            }
        }

        for (Score releaseScore : releaseScoresFirstPass)
        {
            // The AcoustID-to-artist/title map is created once per call and handed to every
            // release's second pass. Entries looked up for one release are still there when later
            // releases are checked.
            Score next = MusicBrainzScorer.getInstance().calculateReleaseScore2(matchKey, releaseScore, songs, releaseScore.getRelease(),mbidAcoustidMap, stats, acoustIdRecordingTitlesMap);
            if (next != null)
            {
                releaseScoresFinalPass.add(next);
            }
        }

        // The earliest-date part of the release-level score is judged only among releases that
        // survived both passes, sorted by the MusicBrainz release date comparator.
        List<Release> candidateReleases = new ArrayList<Release>();
        for (Score releaseScore : releaseScoresFinalPass)
        {
            if(releaseScore.getRelease() != null)
            {candidateReleases.add(releaseScore.getRelease());}
        }
        Collections.sort(candidateReleases, new MusicBrainzReleaseDateComparator());

        for (Score releaseScore : releaseScoresFinalPass)
        {
            // The release-level score is set only after both passes, because it depends on the
            // full list of surviving candidates. songs.size() is the track total a release is
            // expected to have.
            releaseScore.setReleaseLevelScore(calculateReleaseLevelScore(releaseScore.getRelease(), candidateReleases, songs.size()));
            MainWindow.logger.severe(ReleasePrint.print(matchKey, releaseScore.getRelease(), "Score:" + releaseScore.toString()));
        }

        return releaseScoresFinalPass;
    }

    /**
     * Lazily creates the shared scorer on the first call and returns the same instance afterwards.
     */
    public static MusicBrainzScorer getInstance()
    {
        if (scorer == null)
        {
            scorer = new MusicBrainzScorer();
        }

        return scorer;
    }

    /**
     * These are release level fields only.
     *
     * @param release
     * @param releases       used to calculate is this is earliest release
     * @param noOfOtracksRequired
     * @return
     */
    Integer calculateReleaseLevelScore(Release release, List<Release> releases, int noOfOtracksRequired)
    {
        // Sums eight release-level parts: country, earliest release date, format, total tracks,
        // original album, not single-artist compilation, not various-artist compilation and
        // official status. Each is scaled by its ReleaseScoreWeighting value, and each part is
        // logged separately before being added.
        int score = 0;
        int result;

        result = calculateCountryScore(release, ReleaseScoreWeighting.getReleaseCountryScore());
        MainWindow.logger.fine("Release:" + release.getTitle() + ":Country Score:" + result);
        score += result;

        result = calculateEarliestReleaseDateScore(release, releases,ReleaseScoreWeighting.getReleaseDateScore());
        MainWindow.logger.fine("Release:" + release.getTitle() + ":Release Date Score:" + result);
        score += result;

        result = calculateMatchingFormat(release, ReleaseScoreWeighting.getReleaseFormatScore());
        MainWindow.logger.fine("Release:" + release.getTitle() + ":Release Format Score:" + result);
        score += result;

        // noOfOtracksRequired is the number of songs being matched: the group size for group
        // matching and 1 for a single song.
        result = calculateMatchingTotalTracks(release, noOfOtracksRequired, ReleaseScoreWeighting.getReleaseTrackTotalScore());
        MainWindow.logger.fine("Release:" + release.getTitle() + ":Total Tracks Score:" + result);
        score += result;

        result = calculateOriginalAlbumsScore(release, ReleaseScoreWeighting.getReleaseOriginal());
        MainWindow.logger.fine("Release:" + release.getTitle() + ":Original Album Score:" + result);
        score += result;

        result = calculateIsNotSaCompilation(release, ReleaseScoreWeighting.getReleaseNotSa());
        MainWindow.logger.fine("Release:" + release.getId() + ":" + release.getTitle() +  ":Not Sa Score:" + result);
        score += result;

        result = calculateIsNotVaCompilation(release, ReleaseScoreWeighting.getReleaseNotVa());
        MainWindow.logger.fine("Release:" + release.getId() + ":" + release.getTitle() +  ":Not Va Score:" + result);
        score += result;

        result = calculateOfficialAlbumsScore(release, ReleaseScoreWeighting.getReleaseOfficial());
        MainWindow.logger.fine("Release:" + release.getTitle() + ":Official Album Score:" + result);
        MainWindow.logger.config("Release:" + release.getTitle() + ":Score:" + result);
        score += result;


        return score;
    }

    /**
     * Check Acoustids relate
     *
     * @param release
     * @param score
     * @param songs
     * @param mbidAcoustidMap contains acoustids against mbid for track of this release
     */
    public Score calculateReleaseScore2(MatchKey matchKey, Score score, List<MetadataChangedWrapper> songs, Release release, ListMultimap<String, String> mbidAcoustidMap, AnalysisStats stats, ListMultimap<String, ArtistAndTitle> acoustIdRecordingArtistTitleMap)
    {
        // For each song already mapped to a track, checks whether the song's AcoustID is linked to
        // that track's recording. Songs without a usable AcoustID, or whose recording has no
        // linked AcoustIDs, fall back to an artist/title check. Songs whose AcoustID is not linked
        // are queued for a lookup of what that AcoustID is known as. The release is returned,
        // possibly with warnings, or null when it is rejected.
        String acoustId;
        String mbid;
        List<Medium.TrackList.Track> trackOnRelease = ReleaseHelper.createListOfTracksInRelease(release);

        // Rows are keyed "recNo:title", columns by the song's AcoustID, and the value is the
        // mapped track. Each mapped song adds at most one cell, so each row holds a single
        // AcoustID.
        TreeBasedTable<String, String, Medium.TrackList.Track> songnoTitleAcoustidTrack = TreeBasedTable.create();

        Set<MetadataChangedWrapper> songsWithGoodMetadataMatch = new HashSet<MetadataChangedWrapper>();
        Set<MetadataChangedWrapper> songsWithoutGoodMetadataMatch = new HashSet<MetadataChangedWrapper>();
        int songMatchedByAcoustIdCount = 0;
        Map<MetadataChangedWrapper, Integer> songTracks = score.getMatchedSongsToTrackPositionMap();
        for (Map.Entry<MetadataChangedWrapper, Integer> next : songTracks.entrySet())
        {
            MetadataChangedWrapper song = next.getKey();
            // Map values are positions into the flattened release track list, the same indexing
            // used when the score was built.
            Medium.TrackList.Track track = trackOnRelease.get(next.getValue());
            acoustId = song.getFieldValueOrEmptyString(JaikozFieldName.ACOUSTID_ID);
            mbid = track.getRecording().getId();
            //If no acoustid or acoustid is invalid, just check artist/title are good match
            if (!acoustId.isEmpty() && AcoustIdQuery.isPuidValidFormat(acoustId))
            {
                MainWindow.logger.finest(matchKey.getMatchKeyAndCounter()  + ">>>" +song.getRecNo() +":"+ acoustId +":" + mbid);
                //Now Check whether acoustid linked to the mbid
                List<String> acoustidsLinkedToMbid = mbidAcoustidMap.get(mbid);

                if (acoustidsLinkedToMbid.size() > 0)
                {
                    boolean isGoodMatch = false;
                    for (String nextAcoustId : acoustidsLinkedToMbid)
                    {
                        // A null among the linked AcoustIDs means the recording's link is unknown.
                        // The song is judged on metadata instead and is marked handled, so it is
                        // not queued for the AcoustID lookup.
                        if (nextAcoustId == null)
                        {
                            MainWindow.logger.config(matchKey.getMatchKeyAndCounter() + ":" + release.getId()  + ":No Acoustid/mbid match for:" + acoustId + ":" + mbid);
                            if (isGoodArtistAndTitleMatch(matchKey, score, song, track, release, false))
                            {
                                songsWithGoodMetadataMatch.add(song);
                            }
                            else
                            {
                                songsWithoutGoodMetadataMatch.add(song);
                            }
                            isGoodMatch = true;
                            break;
                        }
                        if (nextAcoustId.equals(acoustId))
                        {
                            MainWindow.logger.config(matchKey.getMatchKeyAndCounter() + ":" + release.getId()  + ":Good Acoustid Match for:" + nextAcoustId);
                            isGoodMatch = true;
                            songMatchedByAcoustIdCount++;
                            break;
                        }
                    }
                    // The recording has linked AcoustIDs but none equals the song's, so the
                    // pairing is queued for the lookup below rather than rejected outright.
                    if (!isGoodMatch)
                    {
                        songnoTitleAcoustidTrack.put(song.getRecNo() + ":" + song.getFieldValueOrEmptyString(JaikozFieldName.TITLE), acoustId, track);
                    }
                }
                else
                {
                    MainWindow.logger.config(matchKey.getMatchKeyAndCounter() + ":" + release.getId()  + ":No Acoustids/mbid match for:" + acoustId + ":" + mbid);
                    if (isGoodArtistAndTitleMatch(matchKey, score, song, track, release, false))
                    {
                        songsWithGoodMetadataMatch.add(song);
                    }
                    else
                    {
                        songsWithoutGoodMetadataMatch.add(song);
                    }
                }
            }
            else
            {
                MainWindow.logger.config(matchKey.getMatchKeyAndCounter() + ":" + release.getId()  + ":No Acoustid for this song to link to:" + mbid);
                if (isGoodArtistAndTitleMatch(matchKey, score, song, track, release, false))
                {
                    songsWithGoodMetadataMatch.add(song);
                }
                else
                {
                    songsWithoutGoodMetadataMatch.add(song);
                }
            }

        }

        //Only mark as an acoustid score if every matched song matched by acoustid
        if (songMatchedByAcoustIdCount == score.getResults().keySet().size())
        {
            score.setAcoustidScore(true);
        }

        //Doublecheck Acoustid track
        if (songnoTitleAcoustidTrack.size() > 0)
        {
            MainWindow.logger.info(matchKey.getMatchKeyAndCounter() + ":" + release.getId() + ":"+release.getTitle()+":DoubleCheckingAcoustIdTitles for:" + songnoTitleAcoustidTrack.size() + " songs");
            // Looks up artist/title pairs for every distinct queued AcoustID in one call, adding
            // them to the shared map that is read back below.
            AcoustId.lookupListOfRecordingArtistAndTitlesForAcoustIds(new ArrayList<String>(songnoTitleAcoustidTrack.columnKeySet()), acoustIdRecordingArtistTitleMap);
            boolean isBadAcoustidTrackMatches = false;
            for (String songnoTitle : songnoTitleAcoustidTrack.rowKeySet())
            {
                Map<String,Medium.TrackList.Track> map = songnoTitleAcoustidTrack.row(songnoTitle);
                //Only one but just an easy way to get at it
                acoustId = map.keySet().iterator().next();
                Medium.TrackList.Track track = map.get(acoustId);
                List<ArtistAndTitle> artistAndTitles = acoustIdRecordingArtistTitleMap.get(acoustId);
                // An AcoustID for which the lookup gave no artist/title pairs cannot be checked,
                // so that pairing is let through.
                if (artistAndTitles.size() > 0)
                {
                    if (!checkAcoustid(matchKey, release, track, artistAndTitles))
                    {
                        //If Match against Specified Id then continue but output warnings
                        if(stats instanceof MatchSongsToMusicBrainzReleaseBySpecifiedIdStats)
                        {
                           if(!isBadAcoustidTrackMatches)
                           {
                               score.addWarnings(InfoMessage.MSG_NO_GOOD_MATCH_BETWEEN_TRACK_ACOUSTID.getMsg());
                               isBadAcoustidTrackMatches=true;
                           }
                           // The row key is split on the first colon only, so a title containing
                           // colons stays whole; for example, "12:Song: Remix" gives "12" and
                           // "Song: Remix".
                           String[] splitSongNoTitle = songnoTitle.split(":", 2);
                           String title="";
                           if(splitSongNoTitle.length==2)
                           {
                               title  = splitSongNoTitle[1];
                           }
                           score.addWarnings("  " + InfoMessage.MSG_SONG_TRACK_ACOUSTID_BAD_MATCH.getMsg(splitSongNoTitle[0],title,track.getRecording().getTitle(),artistAndTitles.get(0).getTitle()));
                        }
                        else
                        {
                            MainWindow.logger.severe(matchKey.getMatchKeyAndCounter() + ":" + songnoTitle + ":" + release.getId() + ":" + release.getTitle() + ":" + acoustId + ":" + track.getRecording().getTitle() + ":" + artistAndTitles.get(0).getArtist() + ":" + artistAndTitles.get(0).getTitle() + ":No match between track and acoustid");
                            return null;
                        }
                    }

                }
            }
        }

        //Total of all metadata matches must be greater than total failing metadata matches
        if(!(stats instanceof MatchSongsToMusicBrainzReleaseBySpecifiedIdStats))
        {
            if (songsWithoutGoodMetadataMatch.size() > 0)
            {
                MainWindow.logger.info(matchKey.getMatchKeyAndCounter() + ":" + "Metadata doublecheck summary:" + songsWithoutGoodMetadataMatch.size() + ":" + songsWithGoodMetadataMatch.size());

            }

            // A release is rejected when failing metadata checks are at least as many as passing
            // ones. With 2 failing and 2 passing it is rejected, with 1 failing and 2 passing it
            // is kept, and with no failures it is always kept. Songs confirmed by AcoustID are in
            // neither set.
            if (songsWithoutGoodMetadataMatch.size() > 0 && songsWithoutGoodMetadataMatch.size() >= songsWithGoodMetadataMatch.size())
            {
                MainWindow.logger.severe(matchKey.getMatchKeyAndCounter() + ":" + "Match Rejected because as at least as many metadata only matches failing doublecheck as passing:" + songsWithoutGoodMetadataMatch.size() + ":" + songsWithGoodMetadataMatch.size());
                return null;
            }
        }

        return score;
    }

    /**
     * This can be either because have been triggered via acoustid only, in which case song has an acoustid and bother mbid have an acoustid
     * otherwise the search is being done to find the best match for one particular song
     *
     * @param matchKey
     * @param song
     * @param releaseWrappers from the search
     * @param isAllowShortAlbums
     * @param stats
     * @param mbidAcoustidMap
     * @return list of scored scoreResults
     */
    public List<Score> calculateReleaseScoresForSingleSong(MatchKey matchKey, MetadataChangedWrapper song, Set<ReleaseWrap> releaseWrappers, boolean isAllowShortAlbums, boolean isAllowTrackDurationsOutOfRange, AnalysisStats stats, ListMultimap<String, String> mbidAcoustidMap)
    {
        List<Score> releaseScores = new ArrayList<Score>();
        // Returns null for an empty input set, but an empty list when releases were given and none
        // could be matched; callers must handle both.
        if (releaseWrappers.isEmpty())
        {
            return null;
        }
        for (ReleaseWrap releaseWrapper : releaseWrappers)
        {
            Score releaseScore = MusicBrainzScorer.getInstance().calculateReleaseScoreForSingleSong(matchKey, song,  releaseWrapper, isAllowShortAlbums, isAllowTrackDurationsOutOfRange, stats, mbidAcoustidMap);
            if (releaseScore != null)
            {
                // A score for a release found by AcoustID is flagged as an AcoustID score without
                // the second-pass check used for groups, because its track was chosen by AcoustID
                // link.
                if (releaseWrapper.isAcoustidMatch())
                {
                    releaseScore.setAcoustidScore(true);
                }
                releaseScores.add(releaseScore);
            }
        }

        if (releaseScores.isEmpty())
        {
            MainWindow.logger.severe(matchKey.getMatchKeyAndCounter()+":" + "Unable to find any release matches for single song" + song.getRecNo() + ":" + song.getFieldValueOrEmptyString(JaikozFieldName.TITLE));
            return releaseScores;
        }

        List<Release> candidateReleases = new ArrayList<Release>();
        for (Score releaseScore : releaseScores)
        {
            if(releaseScore.getRelease() != null)
            {candidateReleases.add(releaseScore.getRelease());}
        }
        // As for groups, the earliest-date part is judged only among the releases that produced a
        // score, after sorting them by release date.
        Collections.sort(candidateReleases, new MusicBrainzReleaseDateComparator());

        for (Score releaseScore : releaseScores)
        {
            // A single song needs only one track, so 1 is passed as the required track total.
            releaseScore.setReleaseLevelScore(calculateReleaseLevelScore(releaseScore.getRelease(), candidateReleases, 1));
        }

        Collections.sort(releaseScores);
        Collections.reverse(releaseScores);

        // The isLoggable check avoids building the per-release log strings when INFO is not
        // enabled.
        if( MainWindow.logger.isLoggable(Level.INFO))
        {
            for (Score releaseScore : releaseScores)
            {
                MainWindow.logger.info(matchKey.getMatchKeyAndCounter() + ":"+"Score for " + releaseScore.getRelease().getId() + ':' + ArtistCreditHelper.getArtistNameFromArtistCredit(releaseScore.getRelease().getArtistCredit()) + ":" + releaseScore.getRelease().getTitle() + " was:" + releaseScore.toString());
            }
        }
        return releaseScores;
    }

    /**
     * This can be either because have been triggered via acoustid only, in which case song has an acoustid and bother mbid have an acoustid
     * otherwise the search is being done to find the best match for one particular song
     *
     * @param matchKey
     * @param song
     * @param releaseWrappers from the search
     * @param isAllowShortAlbums
     * @param stats
     * @param mbidAcoustidMap
     * @return best scoring release, or null if none
     */
    public Score calculateBestReleaseScoreForSingleSong(MatchKey matchKey, MetadataChangedWrapper song, Set<ReleaseWrap> releaseWrappers, boolean isAllowShortAlbums, boolean isAllowTrackDurationsOutOfRange, AnalysisStats stats, ListMultimap<String, String> mbidAcoustidMap)
    {
        // The returned list is already sorted highest first; this method sorts it descending again
        // before taking the head.
        List<Score> releaseScores = calculateReleaseScoresForSingleSong(matchKey, song, releaseWrappers, isAllowShortAlbums, isAllowTrackDurationsOutOfRange, stats, mbidAcoustidMap);

        if (releaseScores != null && !releaseScores.isEmpty())
        {

            Collections.sort(releaseScores);
            Collections.reverse(releaseScores);

            if (MainWindow.logger.isLoggable(Level.CONFIG))
            {
                for(Score next:releaseScores)
                {
                    MainWindow.logger.config("MatchesInOrder" + ReleasePrint.print( matchKey, next.getRelease(),""));
                }
            }
            return releaseScores.get(0);
        }
        else
        {
            return null;
        }
    }

    /**
     * If the two track names are closely equal, thats fine, however there can be big discrepencies
     * but we are still happy with the match as long as the artists for that track closely match.
     * <p/>
     * Because there can be so big a discrepency in names, I check both titles and the artists, if the match fails then I fail
     * release as no confidence this release accurate.
     *
     * @param matchKey
     * @param release   MusicBrainz info for album
     * @param matchTrack Track in musicbrainz that has been mapped
     * @param artistAndTitles list of Title and Artist, pairs for all the recordings in the AcoustId, we say is a match if closely matches any of these title/artist pairs
     **/
    private boolean checkAcoustid(MatchKey matchKey, Release release, Medium.TrackList.Track matchTrack, List<ArtistAndTitle> artistAndTitles)
    {
        // Returns true when the mapped track agrees with at least one artist/title pair known for
        // the AcoustID. Both the title and the artist must score above their thresholds on the
        // same pair, compared in both directions. It also returns true when the list is empty or
        // no pair has a title, since then there is nothing to test against.
        MainWindow.logger.finest(matchKey.getMatchKeyAndCounter() + ":" + "DoubleChecking Title:" + matchTrack.getRecording().getTitle());
        boolean atLeastOneRecordingHasTitle = false;
        if(artistAndTitles.size()==0)
        {
            return true;
        }
        for(ArtistAndTitle next:artistAndTitles)
        {
            boolean isTitleMatch = false;
            String title = next.getTitle();
            if(title!=null && !title.isEmpty())
            {

                atLeastOneRecordingHasTitle =true;
                if(compareValuesBothWays(JaikozFieldName.TITLE.ordinal(), title, ReleaseHelper.getTrackOrRecrdingTitle(matchTrack)) > TRACK_SCORE_THRESHOLD)
                {
                    isTitleMatch=true;
                }
            }
            // A title match alone is not enough: a pair whose artist is empty or dissimilar is
            // passed over and the next pair is tried.
            if(isTitleMatch)
            {
                String artist = next.getArtist();
                if(artist!=null && !artist.isEmpty())
                {
                    if(compareValuesBothWays(JaikozFieldName.ARTIST.ordinal(),artist, ArtistCreditHelper.getArtistNameFromArtistCredit(ArtistCreditHelper.getTrackArtistCredit(matchTrack, release))) > ARTIST_SCORE_THRESHOLD)
                    {
                           return true;
                    }
                }
            }
        }
        
        //Didnt find any acoustids with title? If no i cant test
        if(!atLeastOneRecordingHasTitle)
        {
            return true;
        }
        // Only the first artist/title pair is logged, although every pair was tried before the
        // release is rejected.
        MainWindow.logger.severe(ReleasePrint.print(matchKey, release, "Release rejected no match between:" + ArtistCreditHelper.getArtistNameFromArtistCredit(ArtistCreditHelper.getTrackArtistCredit(matchTrack, release)) + "/" + ReleaseHelper.getTrackOrRecrdingTitle(matchTrack) + ":" + artistAndTitles.get(0).getArtist() + "/" + artistAndTitles.get(0).getTitle()	));
        return false;
    }
}
