package com.bravaza.jaikoz.manipulate.discogshelper;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.logging.ReleasePrint;
import com.bravaza.jaikoz.manipulate.AnalysisStats;
import com.bravaza.jaikoz.manipulate.autoformat.TrackFormatter;
import com.bravaza.jaikoz.manipulate.classical.MusicBrainzClassicalChecker;
import com.bravaza.jaikoz.manipulate.matchinghelper.ArtistCreditHelper;
import com.bravaza.jaikoz.manipulate.matchinghelper.MatchKey;
import com.bravaza.jaikoz.manipulate.scoring.ReleaseScore;
import com.bravaza.jaikoz.manipulate.scoring.ReleaseScoreWeighting;
import com.bravaza.jaikoz.manipulate.scoring.Score;
import com.bravaza.jaikoz.manipulate.scoring.Scorer;
import com.bravaza.jaikoz.manipulate.scoring.SongTrackReleaseMatrix;
import com.bravaza.jthinksearch.client.schema.MusicBrainzReleaseDateComparator;
import com.bravaza.jthinksearch.client.schema.ReleaseHelper;
import com.bravaza.musicschema.Medium;
import com.bravaza.musicschema.Release;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Calculate the release/recording score for how well the data matches and choose the best fit release for the set
 */
public class DiscogsScorer extends Scorer
{
    /**
     * This holds the shared instance returned by getInstance.
     */
    private static DiscogsScorer scorer;
    protected static Logger logger;
    /**
     * This is public, static and non-final, so changing it alters the per-disc track limit for
     * every caller.
     */
    public static int MAX_NO_OF_TRACKS_ON_DISC_TO_CALC_SCORE = 100;

    /**
     * Parse the Track No
     * <p>For VA Compilations not all data will be present, for some reason some sets have track number year etc
     * but missing disc no. Disc no should be present but if not extract it from track no
     * Separate track no into disc no and track no if no previous info
     * @param song
     * @param contiguousTrackNo
     * @param discNo
     * @param trackNo
     * @param overrideRating
     */
    private int calculateTrackNo(AbstractWrapper song, String contiguousTrackNo, String discNo, String trackNo, Integer overrideRating)
    {
        //Compare with Disc
        if(song.isCellPopulated(JaikozFieldName.DISC_NO.ordinal()) && song.isCellPopulated(JaikozFieldName.TRACK_NO.ordinal()))
        {
            // When both disc and track number are set, both must match. If either differs there is
            // no fallback to the track-only checks below, and the method ends with 0.
            if(
                TrackFormatter.getInstanceOf().formatValue(
                                song.getCell(JaikozFieldName.DISC_NO.ordinal()).getValue().toLowerCase()).equals(TrackFormatter.getInstanceOf().formatValue(discNo))
                        &&
                        TrackFormatter.getInstanceOf().formatValue(
                                song.getCell(JaikozFieldName.TRACK_NO.ordinal()).getValue().toLowerCase()).equals(TrackFormatter.getInstanceOf().formatValue(trackNo))
                )
            {
                if(overrideRating != null)
                {
                    return overrideRating;
                }
                else
                {
                    //We dont use offsetted track no for this score because we are checking the no is as on the disc
                    return ReleaseScoreWeighting.getTrackNoScore();
                }
            }
        }
        else if(song.isCellPopulated(JaikozFieldName.TRACK_NO.ordinal()))
        {
            // This branch runs only when no disc number is set. It tries the per-disc track number
            // first, then the number counted across all discs, then the track number with a
            // leading disc digit stripped.
            if(TrackFormatter.getInstanceOf().formatValue(
                                    song.getCell(JaikozFieldName.TRACK_NO.ordinal()).getValue().toLowerCase()).equals(TrackFormatter.getInstanceOf().formatValue(trackNo))
                    )
            {
                if(overrideRating != null)
                {
                    return overrideRating;
                }
                else
                    //We dont use offsetted track no for this score because we are checking the no is as on the disc
                {
                    return ReleaseScoreWeighting.getTrackNoScore();
                }
            }
            else if(TrackFormatter.getInstanceOf().formatValue(
                    song.getCell(JaikozFieldName.TRACK_NO.ordinal()).getValue().toLowerCase()).equals(
                            TrackFormatter.getInstanceOf().formatValue(contiguousTrackNo)
            ))
            {
                if(overrideRating != null)
                {
                    return overrideRating;
                }
                else
                {
                    //This is most likely to be a VA or Sa compilation, because most people order the
                    //tracks when tagging these so they are contiguous over all discs
                    return ReleaseScoreWeighting.getTrackNoScore();
                }
            }
            else
            {
                try
                {
                    // The song's track number must parse as a whole number. Any other text returns
                    // 0 rather than escaping as an exception.
                    int track = Integer.parseInt(song.getCell(JaikozFieldName.TRACK_NO.ordinal()).getValue().toLowerCase());
                    //Most likely the user has already added the disc no to the track no
                    if(track > 99)
                    {
                        //Try removing disc no from track no
                        String trackWithDiscNoRemoved = TrackFormatter.getInstanceOf().formatValue(song.getCell(JaikozFieldName.TRACK_NO.ordinal()).getValue().toLowerCase().substring(1));
                        // For "203" the leading "2" is dropped and "03" is formatted, then
                        // compared with the contiguous number. Only the first character is
                        // removed, so "1203" becomes "203".
                        if(trackWithDiscNoRemoved.equals(contiguousTrackNo))
                        {
                            if(overrideRating != null)
                            {
                                return overrideRating;
                            }
                            else
                            {
                                return ReleaseScoreWeighting.getTrackNoScore();
                            }
                        }
                    }
                }
                catch(NumberFormatException e)
                {
                    //Paranoid Check (should be impossible not unless data is invalid)
                    return 0; //No Match
                }
            }
        }
        return 0; //No Match
    }

    /**
     * Calculate the best release score
     *
     * @param matchKey The matchKey used when performing the search
     * that we might want to hit manually
     * @param songs The tracks to be scored
     * @param releases non-null and non-empty
     * @param isAllowShortAlbums
     * @param isAllowTrackDurationsOutOfRange
     * @return null if no matches found
     */
    public Score calculateBestReleaseScore(MatchKey matchKey, List<MetadataChangedWrapper> songs, Set<Release> releases, boolean isAllowShortAlbums, boolean isAllowTrackDurationsOutOfRange, AnalysisStats stats)
    {
        // Returns null when there are no candidates, otherwise a list that may be empty; both
        // cases are handled below.
        List<Score> releaseScores = calculateReleaseScores(matchKey, songs, releases, isAllowShortAlbums, isAllowTrackDurationsOutOfRange, stats);
        if (releaseScores != null && !releaseScores.isEmpty())
        {
            // Sorting by Score's natural order and then reversing puts the highest score first, so
            // get(0) is the best match.
            Collections.sort(releaseScores);
            Collections.reverse(releaseScores);

            //Log the ranked matches
            if(MainWindow.logger.isLoggable(Level.CONFIG))
            {
                for(Score next:releaseScores)
                {
                    MainWindow.logger.config("MatchesInOrder:"+ReleasePrint.print(matchKey,(next).getRelease(),""));
                }
            }

            return releaseScores.get(0);
        }
        return null;
    }

    /**
     * Compare songs with release
     * <p/>
     * Releases must contain all songs as expected by the user, but it may contain additional songs(i.e. user has singles
     * but release has the album version)
     *
     * @param matchKey The matchKey used when performing the search, this is so we can identify the log messages for when
     *                 we get a match failed result and want to manually correct.
     * @param songs The tracks to be scored
     * @param release Release to score, must not be null
     * @param isAllowShortAlbums
     * @param isAllowTrackDurationsOutOfRange
     * @return null if the Release does not contain all our songs, has too many tracks on a disc, or match rejected
     */
    public Score calculateReleaseScore(MatchKey matchKey, List<MetadataChangedWrapper> songs, Release release, boolean isAllowShortAlbums, boolean isAllowTrackDurationsOutOfRange, AnalysisStats stats)
    {
        List<Integer> tracksPerDisc = ReleaseHelper.countTracksPerDiscInRelease(release);
        // A single disc over the limit rejects the whole release before any song-to-track scoring
        // is done.
        for(int tracks:tracksPerDisc )
        {
            if(tracks > MAX_NO_OF_TRACKS_ON_DISC_TO_CALC_SCORE)
            {
                MainWindow.logger.severe(ReleasePrint.print(matchKey, release, "Too many songs on disc:"+tracks));
                return null;
            }
        }
        // The last argument is passed as null.
        return super.calculateReleaseScore(matchKey, songs, release, isAllowShortAlbums, isAllowTrackDurationsOutOfRange, stats, null);
    }

    /**
     * Score a release to see if it contains the song
     *
     * @param matchKey The matchKey used when performing the search, this is so we can identify the log messages for when
     *                 we get a match failed result and want to manually correct.
     * @param song The song to be scored
     * @param release to check
     * @param isAllowShortAlbums
     * @param isAllowTrackDurationsOutOfRange
     * @return null if the Release does not contain all songs
     */
    public Score calculateReleaseScoreForSingleSong(MatchKey matchKey, MetadataChangedWrapper song,
        Release release, boolean isAllowShortAlbums, boolean isAllowTrackDurationsOutOfRange, AnalysisStats stats)
    {
        MainWindow.logger.info(ReleasePrint.print(matchKey, release, "Checking single song by Metadata against release"));


        // The single song is wrapped in a list so the shared matrix and duration helpers, which
        // take a list of songs, can be reused.
        List<MetadataChangedWrapper> songs = new ArrayList<MetadataChangedWrapper>();
        songs.add(song);
        int trackCount = ReleaseHelper.countTracksInRelease(release);


        //Create Matrix of the single song against the tracks of the release
        int matrixSize  = trackCount;
        // The matrix is one song by every track in the release, so matrixSize equals trackCount.
        SongTrackReleaseMatrix matrix = new SongTrackReleaseMatrix(matchKey, songs, 1, trackCount, matrixSize, isAllowShortAlbums, release.getId(), release.getTitle());
        List<Medium.TrackList.Track> tracks = ReleaseHelper.createListOfTracksInRelease(release);
        //totalCount is set as 1 here so tracks no not weighted
        scoreMatrix(release, String.valueOf(1), matchKey, trackCount, matrix, stats, songs, null, false);
        ReleaseScore releaseScore = new ReleaseScore(matrix, release, stats);

        //Somehow we have a release that doesn't contain any of the tracks in the matrix. Dont think can be possible but
        //double check just to be safe
        if (releaseScore.getResults() == null || releaseScore.getResults().isEmpty())
        {
            MainWindow.logger.warning(ReleasePrint.print(matchKey, release, ":No Mapping"));
            return null;
        }

        //Check duration can fit all songs into a total which is duration+toleranceDuration
        if(isSomeTracksOutOfDuration(matchKey, stats, songs, releaseScore, release, isAllowTrackDurationsOutOfRange, null))
        {
            return null;
        }

        //Check additional rules, for example that the metadata match on artist and track
        boolean isClassical = new MusicBrainzClassicalChecker().isClassical(tracks, release);
        // Only one song is in the matrix, and the results were checked as non-empty above, so the
        // map has exactly one entry. Its value is used as an index into tracks, so it must follow
        // the order from createListOfTracksInRelease.
        Medium.TrackList.Track trackForSong = tracks.get(releaseScore.getMatchedSongsToTrackPositionMap().entrySet().iterator().next().getValue());
        if(!isGoodArtistAndTitleMatch(
                matchKey,
                releaseScore,
                song,
                trackForSong,
                release,
                isClassical))
        {
            // These values are read only to build the rejection message.
            String title           =song.getFieldValueOrEmptyString(JaikozFieldName.TITLE);
            String artist          =song.getFieldValueOrEmptyString(JaikozFieldName.ARTIST);
            String artistCredit    =ArtistCreditHelper.getArtistNameFromArtistCredit(ArtistCreditHelper.getTrackArtistCredit(trackForSong,releaseScore.getRelease()));
            String trackTitle      =ReleaseHelper.getTrackOrRecrdingTitle(trackForSong);
            MainWindow.logger.severe(matchKey.getMatchKeyAndCounter()+":Match Rejected because metadata match failed:"+artist+":"+title+":"+artistCredit+":"+trackTitle);
            return null;
        }

        return releaseScore;
    }


    /**
     * Compare songs against the candidate releases, and ranks releases by close they match
     * <p/>
     * Releases must contain all songs as expected by the user, but it may contain additional songs (i.e. user has singles
     * but release has the album version)
     *
     * @param matchKey The matchKey used when performing the search, this is so we can identify the log messages for when
     *                 we get a match failed result and want to manually correct.
     * @param songs the songs to be scored
     * @param releases The candidate releases to be scored
     * @param isAllowShortAlbums
     * @param isAllowTrackDurationsOutOfRange
     * @return the scores of the matching releases, best first. Return null if there are no candidate releases
     */
    public List<Score> calculateReleaseScores(MatchKey matchKey, List<MetadataChangedWrapper> songs, Set<Release> releases, boolean isAllowShortAlbums, boolean isAllowTrackDurationsOutOfRange, AnalysisStats stats)
    {
        List<Score> releaseScores = new ArrayList<Score>();

        // No candidates gives null. Candidates that all fail give an empty list, so callers can
        // tell the two cases apart. The releases argument must not be null.
        if (releases.isEmpty())
        {
                return null;
        }

        // This runs over all candidates before any of them is scored individually.
        precheckReleases(matchKey, songs, releases, isAllowShortAlbums,isAllowTrackDurationsOutOfRange, stats);

        for (Release release : releases)
        {
            Score releaseScore = getInstance().calculateReleaseScore(
                    matchKey,
                    songs,
                    release,
                    isAllowShortAlbums,
                    isAllowTrackDurationsOutOfRange,
                    stats);
            if (releaseScore != null)
            {
                releaseScores.add(releaseScore);
            }
        }

        //Calculate score when all releases have matched to get proper comparison
        List<Release> candidateReleases = new ArrayList<Release>();
        for(Score releaseScore:releaseScores)
        {
            if(releaseScore.getRelease()!=null)
            {candidateReleases.add(releaseScore.getRelease());}
        }
        Collections.sort(candidateReleases, new MusicBrainzReleaseDateComparator());
        // releaseScores is never null here, so only the empty check matters.
        if (releaseScores != null && !releaseScores.isEmpty())
        {
            for(Score releaseScore:releaseScores)
            {
                // The number of user songs is passed as noOfTracks for the total tracks factor.
                // The single-song path passes 1 instead.
                releaseScore.setReleaseLevelScore(calculateReleaseLevelScore(releaseScore.getRelease(),candidateReleases, songs.size()));
            }

            //Sort in order of best score
            Collections.sort(releaseScores);
            Collections.reverse(releaseScores);

            for(Score releaseScore:releaseScores)
            {
                // Every ranked score is logged at severe level, whatever logging level is
                // configured.
                MainWindow.logger.severe(ReleasePrint.print(matchKey, releaseScore.getRelease(),releaseScore.toString()));
            }
        }
        return releaseScores;
    }


    //Singleton
    public static DiscogsScorer getInstance()
    {
        // The instance is created on the first call and reused after that; nothing here
        // synchronizes that creation.
        if (scorer == null)
        {
            scorer = new DiscogsScorer();
        }
        return scorer;
    }


    /**
     * Factors examined
     *
     * Country
     * Release Date
     * Format
     * Total Tracks on Release (if we only match half tracks give lower mark)
     * Original Album
     * Not a Sa Compilation
     * Not a Va Compilation
     * Official Album
     * @param release
     * @param noOfTracks
     * @returns the unnormalised score
     */
    protected Integer calculateReleaseLevelScore(Release release, List<Release> releases, int noOfTracks)
    {
        // The result is the sum of eight weighted factors. Each helper is given its weight from
        // ReleaseScoreWeighting, and the total is left unnormalised.
        int score = 0;

        int result;

        result = calculateCountryScore(release, ReleaseScoreWeighting.getReleaseCountryScore());
        MainWindow.logger.fine("Release:" + release.getId() + ":" + release.getTitle() + ":Country Score:" + result);
        score += result;

        // This is the only factor that depends on the other candidates. The releases list must
        // hold just the surviving releases, sorted by release date.
        result = calculateEarliestReleaseDateScore(release, releases, ReleaseScoreWeighting.getReleaseDateScore());
        MainWindow.logger.fine("Release:" + release.getId() + ":" + release.getTitle() + ":Release Date Score:" + result);
        score += result;

        result = calculateMatchingFormat(release, ReleaseScoreWeighting.getReleaseFormatScore());
        MainWindow.logger.fine("Release:"+release.getId()+":"+release.getTitle()+":Release Format Score:"+result);
        score += result;

        // noOfTracks is the number of songs being matched, not the number of tracks on the
        // release.
        result = calculateMatchingTotalTracks(release, noOfTracks, ReleaseScoreWeighting.getReleaseTrackTotalScore());
        MainWindow.logger.fine("Release:"+release.getId()+":"+release.getTitle()+":Total Tracks Score:"+result);
        score += result;

        result = calculateOriginalAlbumsScore(release, ReleaseScoreWeighting.getReleaseOriginal());
        MainWindow.logger.fine("Release:"+release.getId()+":"+release.getTitle()+":Original Album Score:"+result);
        score += result;

        result = calculateIsNotSaCompilation(release, ReleaseScoreWeighting.getReleaseNotSa());
        MainWindow.logger.fine("Release:"+release.getId()+":"+release.getTitle()+":Not Sa Score:"+result);
        score += result;

        result = calculateIsNotVaCompilation(release, ReleaseScoreWeighting.getReleaseNotVa());
        MainWindow.logger.fine("Release:"+release.getId()+":"+release.getTitle()+":Not Va Score:"+result);
        score += result;

        result = calculateOfficialAlbumsScore(release, ReleaseScoreWeighting.getReleaseOfficial());
        MainWindow.logger.fine("Release:"+release.getId()+":"+release.getTitle()+":Official Album Score:"+result);
        score += result;

        return score;
    }


    /**
     * Calculate the best release score
     *
     * @param matchKey
     * @param song
     * @param releases
     * @param isAllowShortAlbums
     * @param isAllowTrackDurationsOutOfRange
     * @return null if no matches found
     */
    public Score calculateBestReleaseScoreForSingleSong(MatchKey matchKey, MetadataChangedWrapper song, Set<Release> releases, boolean isAllowShortAlbums, boolean isAllowTrackDurationsOutOfRange, AnalysisStats stats)
    {
        List<Score> releaseScores = calculateReleaseScoresForSingleSong(matchKey, song, releases, isAllowShortAlbums, isAllowTrackDurationsOutOfRange,stats);
        if (releaseScores != null && !releaseScores.isEmpty())
        {
            // The list comes back already ordered best first. Sorting it again does not change
            // which score is returned.
            Collections.sort(releaseScores);
            Collections.reverse(releaseScores);
            return releaseScores.get(0);
        }
        return null;
    }


    /**
     * Compare the single song against the candidate releases, and ranks releases by close they match
     *
     *
     * @param matchKey for when we want to correct
     * @param song the song to be scored
     * @param releases The candidate releases to be scored
     * @param isAllowShortAlbums
     * @param isAllowTrackDurationsOutOfRange
     * @return the scores of the matching releases, best first. Return null if there are no candidate releases
     */
    public List<Score> calculateReleaseScoresForSingleSong(MatchKey matchKey, MetadataChangedWrapper song, Set<Release> releases, boolean isAllowShortAlbums, boolean isAllowTrackDurationsOutOfRange, AnalysisStats stats)
    {
        List<Score> releaseScores = new ArrayList<Score>();

        if (releases.isEmpty())
        {
                return null;
        }


        //Create and add to releaseAndScore to list of successfully matched
        for (Release release : releases)
        {
            Score releaseScore = getInstance().calculateReleaseScoreForSingleSong(
                matchKey,
                song,
                release,
                isAllowShortAlbums,
                isAllowTrackDurationsOutOfRange,
                stats);
            if (releaseScore != null)
            {
                releaseScores.add(releaseScore);
            }
        }
        //Unable to match song against any release
        if(releaseScores.isEmpty())
        {
            // This returns an empty list, not null. Null is kept for the case where there were no
            // candidate releases at all.
            MainWindow.logger.severe(matchKey.getMatchKeyAndCounter()+":Unable to find any release matches for single song"+song.getRecNo()+":"+song.getFieldValueOrEmptyString(JaikozFieldName.TITLE));
            return releaseScores;
        }

        //Calculate score when all releases have matched to get proper comparison
        List<Release> candidateReleases = new ArrayList<Release>();
        for(Score releaseScore:releaseScores)
        {
            if(releaseScore.getRelease()!=null)
            {candidateReleases.add(releaseScore.getRelease());}
        }
        Collections.sort(candidateReleases, new MusicBrainzReleaseDateComparator());
        for(Score releaseScore:releaseScores)
        {
            // 1 is passed because only one song is being matched.
            releaseScore.setReleaseLevelScore(calculateReleaseLevelScore(releaseScore.getRelease(),candidateReleases, 1));
        }
        Collections.sort(releaseScores);
        Collections.reverse(releaseScores);

        //Log the ranked matches
        if(MainWindow.logger.isLoggable(Level.INFO))
        {
            for(Score releaseScore:releaseScores)
            {
                MainWindow.logger.info(ReleasePrint.print(matchKey, releaseScore.getRelease(), ":Score for "+releaseScore));
            }
        }
        return releaseScores;
    }


    /**
     * Calculate track score
     *
     * @param song
     * @param matchTrack
     * @param contiguousTrackNo track no relative to release (i.e. if not keeping track nos per disc)
     * @param discNo
     * @param trackNo
     * @param acoustIds
     * @param release must be provided so we can get the correct artist
     * @return the unnormalised score
     */
    @Override
    public Integer calculateTrackScoreWithinRelease(MetadataChangedWrapper song,
                               Medium.TrackList.Track matchTrack,
                               String contiguousTrackNo,
                               String discNo,
                               String trackNo,
                               List<String> acoustIds,
                               Release release)
    {
        // The track score is the sum of title, artist credit, track number and duration.
        int unnormalisedScore = 0;
        unnormalisedScore += matchRecordingOrTrackTitle(song, matchTrack);

        //TODO use the override score weighting instead
        unnormalisedScore += calculateArtistCredit(song,ArtistCreditHelper.getArtistNameFromArtistCredit(ArtistCreditHelper.getTrackArtistCredit(matchTrack,release)),null);
        // The default track-number weight is passed as the override, so this term is always that
        // weight or 0.
        unnormalisedScore += calculateTrackNo(song, contiguousTrackNo, discNo, trackNo, ReleaseScoreWeighting.getTrackNoScore());
        // Duration is scored with its own weight, independently of the other three terms.
        unnormalisedScore += calculateTrackDuration(song, matchTrack, ReleaseScoreWeighting.getTrackDurationScore());
        return unnormalisedScore;
    }

}
