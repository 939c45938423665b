package com.bravaza.jaikoz.manipulate.scoring;

import com.google.common.base.Predicates;
import com.google.common.base.Strings;
import com.google.common.base.Supplier;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimaps;
import com.google.common.collect.Multiset;
import com.google.common.collect.Sets;
import com.bravaza.acoustid.query.AcoustIdQuery;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.TrackDurationCell;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.logging.ReleasePrint;
import com.bravaza.jaikoz.manipulate.AnalysisStats;
import com.bravaza.jaikoz.manipulate.MatchSongsToDiscogsReleaseStats;
import com.bravaza.jaikoz.manipulate.MatchSongsToMusicBrainzReleaseBySpecifiedIdStats;
import com.bravaza.jaikoz.manipulate.MatchSongsToMusicBrainzReleaseStats;
import com.bravaza.jaikoz.manipulate.classical.ClassicalComposerTransformer;
import com.bravaza.jaikoz.manipulate.classical.ClassicalMusicArtistCreditChecker;
import com.bravaza.jaikoz.manipulate.classical.MusicBrainzClassicalChecker;
import com.bravaza.jaikoz.manipulate.matchinghelper.ArtistCreditHelper;
import com.bravaza.jaikoz.manipulate.matchinghelper.FilenameToMetadataMapping;
import com.bravaza.jaikoz.manipulate.matchinghelper.MatchKey;
import com.bravaza.jaikoz.manipulate.matchinghelper.PreferredReleaseDate;
import com.bravaza.jaikoz.manipulate.matchinghelper.Validation;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.CompilationHelper;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzMediaFormat;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzTrackHelper;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.simmetrics.ArtistReplacementsSimplifier;
import com.bravaza.jaikoz.simmetrics.EquivalentCharsSimplifier;
import com.bravaza.jaikoz.simmetrics.RemovalPlurals;
import com.bravaza.jaikoz.simmetrics.SpecialReplacementsSimplifier;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jthinksearch.client.schema.MusicBrainzNameParser;
import com.bravaza.jthinksearch.client.schema.ReleaseGroupPrimaryType;
import com.bravaza.jthinksearch.client.schema.ReleaseHelper;
import com.bravaza.mb.release.MBWSReleaseStatus;
import com.bravaza.mb.releasegroup.MBWSReleaseGroupPrimaryType;
import com.bravaza.mb.releasegroup.MBWSReleaseGroupSecondaryType;
import com.bravaza.musicschema.ArtistCredit;
import com.bravaza.musicschema.Medium;
import com.bravaza.musicschema.Recording;
import com.bravaza.musicschema.Release;
import com.bravaza.musicschema.ReleaseEvent;
import com.bravaza.musicschema.ReleaseGroup;
import com.bravaza.songlayer.SongFieldKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.simmetrics.StringMetric;
import org.simmetrics.builders.StringMetricBuilder;
import org.simmetrics.metrics.CosineSimilarity;
import org.simmetrics.simplifiers.Simplifier;
import org.simmetrics.simplifiers.Simplifiers;
import org.simmetrics.tokenizers.Tokenizers;

/**
 * Base class for methods to provide scores which are used by scoring class.
 */
public abstract class Scorer
{
    /**
     * Threshold to determine whether to accept a classical orchestral recording artist credit as being match
     */
    private static final float CLASSICAL_ARTIST_SCORE_THRESHOLD = 0.6f;

    /**
     * Threshold to determine whether to accept a artist credit as being match
     */
    protected static final float ARTIST_SCORE_THRESHOLD = 0.72f;

    /**
     * Threshold to determine whether to accept a track name as a match
     */
    protected static final float TRACK_SCORE_THRESHOLD = 0.6f;

    /**
     * If more songs than this are being matched against a large multi disc release then the disc numbers of the songs
     * are used to subset the matching
     */
    private static final int MAX_NO_SONGS_TO_MATCH_TO_ONE_DISC_OF_RELEASE = 100;

    /**
     * So we can support large multirelases sets we have a maximum  matrix size that we do full matrix scoring on.
     */
    public static final int MAX_MATRIX_SIZE_TO_DO_FULL_MATRIX_MATCH = 3000;

    /**
     * Field name used to add documents to lucene matching index, always match
     */
    private static String LUCENE_FIELD_NAME = "match";

    /**
     * Compilation Album
     */
    protected static final String VARIOUS_STRING_MATCH = "various";

    /**
     * Track length range that is allowed before track rejected.
     */
    protected static final int TRACK_LENGTH_RANGE_IN_SECONDS = 15;

    /**
     * Maximum number of discs on a release that we match our songs against all discs in one sweep, above this
     * the songs are matched a disc at a time
     */
    public static final int MAX_NO_OF_DISCS_TO_CHECK_SONGS_AGAINST_ALL_DISCS_IN_ONE_SWEEP = 2;

    /**
     * The score required when checking track to decide to NOT match any more rows in matrix for that column (song), because
     * we are sure this row is correct.
     */
    private static final int MIN_TRACK_SCORE_TO_SKIP_CHECKING_OTHER_TRACKS_AGAINST_SONG = 95;

    /**
     * We use the CosineSimilarity to match strings but different approaches depending on length of string
     */
    private static final int MAX_LENGTH_OF_STRING_TODO_COSINE_MATCHING = 80;

    /**
     * Built once at class load, in declaration order, and shared by every compareValues call.
     */
    private static StringMetric artistMetric = getArtistMetric();
    private static StringMetric titleMetric = getTitleMetric();
    private static StringMetric fieldMetric = getFieldMetric();

    private static float fieldMatch(String originalString, String matchedString)
    {
        return fieldMetric.compare(originalString, matchedString);
    }

    private static float artistMatch(String orig, String match)
    {
        return artistMetric.compare(orig, match);
    }

    private static float titleMatch(String orig, String matched)
    {
        //Extract simple title so there is a similarity factor
        String origShort = MusicBrainzNameParser.getShortTitle(orig);
        String matchedShort = MusicBrainzNameParser.getShortTitle(matched);

        float result;
        // When only orig has more than its short title and it is a remix or mix name, its short
        // title is compared with matched. Every other case compares the full strings.
        if (
        (!orig.equals(origShort) && matched.equals(matchedShort))
                )
        {
            //if the orig has a Remix or a Mix then we match its short title against the match
            if(MusicBrainzNameParser.isNameWithRemix(orig)|| MusicBrainzNameParser.isNameWithMix(orig))
            {
                result = titleMetric.compare(origShort, matched);
            }
            else
            {
                result = titleMetric.compare(orig, matched);
            }
        }
        else
        {
            result = titleMetric.compare(orig, matched);
        }
        return result;
    }

    /**
     * Compare records
     *
     * @param fieldId representing field in original file
     * @param original  original value
     * @param match retrieved from web service
     * @return score if blank no match
     */
    public static float compareValues( final int fieldId,  String original,  String match) {
        MainWindow.logger.finer("Starting Compare Records orig:" + original + " matched:" + match);
        // An empty match scores 0 before the equality test, so two empty strings score 0, not 1.
        // match must not be null.
        if (match.length() == 0) {
            return 0.0f;
        }
        //Now just basic match
        if (original.equals(match))
        {
            return 1.0f;
        }

        // Both strings must be under 80 characters to use the metric route. If either reaches 80,
        // the word-by-word route is used instead.
        if(original.length()<MAX_LENGTH_OF_STRING_TODO_COSINE_MATCHING && match.length()<MAX_LENGTH_OF_STRING_TODO_COSINE_MATCHING)
        {
            float result=0.0f;
            // fieldId is compared with SongFieldKey ordinals. Any other value uses the general
            // field metric.
            if (fieldId == SongFieldKey.ARTIST.ordinal()) {
                result = artistMatch(original,  match);
            } else if (fieldId == SongFieldKey.TITLE.ordinal()) {
                result = titleMatch(original,  match);
            }
            else
            {
                //Album etc
                result = fieldMatch(original,  match);
            }

            // Only scores just above the title threshold, strictly between 0.6 and 0.7, are logged
            // as near misses.
            if(result>TRACK_SCORE_THRESHOLD && result<0.7f)
            {
                MainWindow.logger.config("NearMissResultIs:"+original+":"+match+":"+result);
            }
            return result;
        }
        else
        {
            //Too long for cosine matching so compare word by word, must be lowercase
            float similarity =  wordByWordMatch(original.toLowerCase(Locale.UK),  match.toLowerCase(Locale.UK));
            // The word-by-word result is scaled by 0.8. For example, 6 of 10 words found gives
            // 0.6, then 0.48.
            if (similarity > 0.0f)
            {
                MainWindow.logger.fine("Matched record:" + fieldId  +":" + original + ":" + match+ " wordbyword");
                //We prefer a direct simmetric match to a wordbyword match
                return 0.8f*similarity;
            }
        }

        MainWindow.logger.fine("No Matched record:" + fieldId + ":" + original + ":" + match);
        return 0.0f;
    }

    /**
     * Compare records each way round, since compareValues is not symmetric
     *
     * @return the better of the two scores
     */
    public static float compareValuesBothWays(final int fieldId, String original, String match)
    {
        return Math.max(compareValues(fieldId, original, match), compareValues(fieldId, match, original));
    }

    /**
     * Compare records by looking for specific words, this is not a general purpose method, used for long strings
     * only.
     *
     * @param original
     * @param matched
     * @return proportion of words in original found in matched
     */
    private static float wordByWordMatch(String original, String matched)
    {
        // Same simplifiers in the same order as the title and field metrics, so both routes
        // normalise text alike.
        EquivalentCharsSimplifier ecs = new EquivalentCharsSimplifier();
        SpecialReplacementsSimplifier srs = new SpecialReplacementsSimplifier();
        Simplifier nd = Simplifiers.removeDiacritics();
        RemovalPlurals rps = new RemovalPlurals();
        Simplifier cs = Simplifiers.toLowerCase();

        //Same translations as used in tokeniser
        original = ecs.simplify(original);
        original = srs.simplify(original);
        original=nd.simplify(original);
        original=cs.simplify(original);
        matched = ecs.simplify(matched);
        matched = srs.simplify(matched);
        matched=nd.simplify(matched);
        matched=cs.simplify(matched);



        // Splits on single spaces only. The score is the share of original words found anywhere in
        // matched, so it is not symmetric: "a b c" against "b c d" gives 2/3. Each repeated
        // original word counts separately.
        String[] matchedSplit = matched.toLowerCase(Locale.UK).split("[ ]");
        String[] originalSplit = original.toLowerCase(Locale.UK).split("[ ]");
        int countOfMatches = 0;
        for (String oriWord : originalSplit) {
            for (String matchWord : matchedSplit) {
                if (oriWord.equals(matchWord))
                {
                    countOfMatches++;
                    break;
                }
            }
        }
        int total = originalSplit.length;
        // Division happens only after at least one match, so total is never zero here. A blank
        // original yields 0.
        if (countOfMatches > 0) {
            float similarity = (float) countOfMatches / total;
            MainWindow.logger.finer("Word by Word Match record:Lucene:" + original + ":" + matched + ":count:"+ countOfMatches + ":total:"+originalSplit.length + ":similarity:" + similarity);
            return similarity;
        }
        return 0.0f;
    }

    /**
     * Given list of releases to check carry out further checks to rule out any guaranteed non matches.
     *
     * @param matchKey
     * @param songs
     * @param releases
     * @param isAllowShortAlbums
     * @param isAllowTrackDurationsOutOfRange
     * @param stats used to display summary data
     */
    public void precheckReleases(MatchKey matchKey, List<MetadataChangedWrapper> songs, Set<Release> releases, boolean isAllowShortAlbums, boolean isAllowTrackDurationsOutOfRange, AnalysisStats stats)
    {

        Iterator<Release> i = releases.iterator();

        while(i.hasNext())
        {
            Release release = i.next();
            if(!precheckRelease(matchKey, songs, release, isAllowShortAlbums, isAllowTrackDurationsOutOfRange, stats) == true)
            {
                MainWindow.logger.severe(ReleasePrint.print(matchKey, release, "Rejecting Release"));
                // Removing through the iterator avoids ConcurrentModificationException. The set
                // passed in must support removal and is changed in place.
                i.remove();
            }
        }
    }

    /**
     * Carry out further checks to rule out any guaranteed non matches for this release.
     *
     * @param matchKey
     * @param songs
     * @param release
     * @param isAllowShortAlbums
     * @param isAllowTrackDurationsOutOfRange
     * @param stats used to display summary data
     * @return false if release rejected
     */
    public boolean precheckRelease(MatchKey matchKey, List<MetadataChangedWrapper> songs, Release release, boolean isAllowShortAlbums, boolean isAllowTrackDurationsOutOfRange, AnalysisStats stats)
    {
        int trackCount = ReleaseHelper.countTracksInRelease(release);
        MainWindow.logger.info(ReleasePrint.print(matchKey, release, "TrackCount:" + trackCount));


        //Too many songs and too few tracks, reject this immediately
        if(!isAllowShortAlbums && trackCount < songs.size())
        {
            MainWindow.logger.info(ReleasePrint.print(matchKey, release, "Not enough tracks"));
            //Update stats so we can show the user why no match
            if (stats != null) {
                // For a match by specified id the message has no release id and title prefix.
                // Other MusicBrainz stats get the prefix, and any other stats type gets no
                // message.
                if(stats instanceof MatchSongsToMusicBrainzReleaseBySpecifiedIdStats)
                {
                    String msg = InfoMessage.MSG_NOT_ENOUGH_SONGS_ON_RELEASE.getMsg(String.valueOf(songs.size()), String.valueOf(trackCount));
                    ((MatchSongsToMusicBrainzReleaseStats) stats).addErrorMessage(msg);
                }
                else if (stats instanceof MatchSongsToMusicBrainzReleaseStats) {
                    String msg = InfoMessage.MSG_RELEASE_ID_TITLE.getMsg(release.getId(), release.getTitle()) + InfoMessage.MSG_NOT_ENOUGH_SONGS_ON_RELEASE.getMsg(String.valueOf(songs.size()), String.valueOf(trackCount));
                    ((MatchSongsToMusicBrainzReleaseStats) stats).addErrorMessage(msg);
                }
            }
            return false;
        }

        //If release is a Various Artists compilation check that the songs are not all by the same artist,
        //if they are we reject this release (unless the songs are themselves marked as various)
        if(!isAllowShortAlbums && !isAllowTrackDurationsOutOfRange && songs.size() > 1)
        {
            final String artist = ArtistCreditHelper.getArtistNameFromArtistCredit(release.getArtistCredit()).toLowerCase(Locale.UK);
            // Compared case-insensitively, by lowercasing both sides with Locale.UK.
            if(artist.equals("Various Artists".toLowerCase(Locale.UK)))
            {
                //Now check
                HashSet<String> distinctArtists = new HashSet<String>();
                boolean isVarious = false;
                for(MetadataChangedWrapper tag : songs)
                {
                    String nextArtist = tag.getFieldValueOrEmptyString(JaikozFieldName.ARTIST.ordinal());
                    // Songs with an empty artist are ignored. An artist containing "various" in
                    // any case stops the check and keeps the release. The contains test is
                    // case-insensitive.
                    if(nextArtist.length() > 0)
                    {
                        if(nextArtist.toLowerCase(Locale.UK).contains(VARIOUS_STRING_MATCH))
                        {
                            isVarious = true;
                            break;
                        }
                        else
                        {
                            distinctArtists.add(nextArtist);
                        }
                    }
                }

                //If only one artist then won't match to a va release
                if (distinctArtists.size() == 1 && !isVarious)
                {
                    //Update stats so we can show the user why no match
                    if (stats != null) {
                        if(stats instanceof MatchSongsToMusicBrainzReleaseBySpecifiedIdStats)
                        {
                            String msg = InfoMessage.MSG_NOT_NON_VA_RELEASE.getMsg();
                            ((MatchSongsToMusicBrainzReleaseStats) stats).addErrorMessage(msg);
                        }
                        else if(stats instanceof MatchSongsToMusicBrainzReleaseStats)
                        {
                            String msg = InfoMessage.MSG_RELEASE_ID_TITLE.getMsg(release.getId(), release.getTitle()) + InfoMessage.MSG_NOT_NON_VA_RELEASE.getMsg();
                            ((MatchSongsToMusicBrainzReleaseStats) stats).addErrorMessage(msg);
                        }
                    }
                    MainWindow.logger.info(ReleasePrint.print(matchKey, release, "Incorrect match to compilation"));
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Fills the matrix row for songNo. Columns are release-wide track indexes, counted across all
     * media in order.
     */
    private void checkSongAgainstMediums(String mediumText, MatchKey matchKey, int songNo, MetadataChangedWrapper song,Release release, boolean isDiagonalMatrixOnly, Matrix matrix, int trackCount, HashSet<Integer> tracksAlreadyMatched, ListMultimap<String, String> mbidAcoustidMap)
    {
        int contiguousTrackNo = 0;
        for (int mediumNo = 0; mediumNo < release.getMediumList().getMedium().size(); mediumNo++)
        {
            Medium medium = release.getMediumList().getMedium().get(mediumNo);

            for (int trackNoOnRelease = 0; trackNoOnRelease < medium.getTrackList().getDefTrack().size(); trackNoOnRelease++)
            {
                MainWindow.logger.fine("Checking:songIndex" + songNo + ":trackIndex:" + contiguousTrackNo);

                //Only score the diagonal of the matrix, i.e. match based on the order
                if(isDiagonalMatrixOnly)
                {
                    if(songNo == contiguousTrackNo)
                    {
                        //Perform the comparison
                        Medium.TrackList.Track track = medium.getTrackList().getDefTrack().get(trackNoOnRelease);

                        List<String> acoustIds = null;
                        if (mbidAcoustidMap != null)
                        {
                            acoustIds = mbidAcoustidMap.get(track.getRecording().getId());
                        }

                        // Positions are passed 1-based: the overall track number, the medium
                        // number and the track number within the medium.
                        int value = calculateTrackScoreWithinRelease(song, track, String.valueOf(contiguousTrackNo + 1), String.valueOf(mediumNo + 1), String.valueOf(trackNoOnRelease + 1), acoustIds, release);
                        matrix.addResult(songNo, contiguousTrackNo, value);
                    }
                    else
                    {
                        matrix.addResult(songNo, contiguousTrackNo, 0);
                    }
                }
                else
                {

                    // If we already checked this track against a previous song and got a really good match then its good enough
                    if(tracksAlreadyMatched.contains(contiguousTrackNo))
                    {
                        matrix.addResult(songNo,contiguousTrackNo,0);
                        MainWindow.logger.fine("TrackAlreadyAllocated:songIndex:"+songNo + ":trackIndex:" + contiguousTrackNo+":0");
                    }
                    else
                    {
                        //Perform the comparison
                        Medium.TrackList.Track track = medium.getTrackList().getDefTrack().get(trackNoOnRelease);

                        List<String> acoustIds = null;
                        if (mbidAcoustidMap != null)
                        {
                            acoustIds = mbidAcoustidMap.get(track.getRecording().getId());
                        }



                        int  value = calculateTrackScoreWithinRelease(song, track, String.valueOf(contiguousTrackNo + 1), String.valueOf(mediumNo + 1), String.valueOf(trackNoOnRelease + 1), acoustIds, release);
                        matrix.addResult(songNo, contiguousTrackNo, value);
                        MainWindow.logger.fine(songNo + ":" + contiguousTrackNo + ":" + value);
                        //This scores good enough that no other track on this release can match this so we can skip
                        if (value >= MIN_TRACK_SCORE_TO_SKIP_CHECKING_OTHER_TRACKS_AGAINST_SONG)
                        {
                            MainWindow.logger.fine("DecisiveMatch:songIndex:" + songNo + ":trackIndex:" + contiguousTrackNo);
                            tracksAlreadyMatched.add(contiguousTrackNo);
                            //Add the rest of the columns for this row
                            for (int j = contiguousTrackNo + 1; j < trackCount; j++)
                            {
                                matrix.addResult(songNo, j, 0);
                                MainWindow.logger.fine("Adding DummyRow:songIndex:" + songNo + ":trackIndex:" + j + ":0");
                            }

                            //As valid match found for this song don't check it against the other tracks
                            return;
                        }
                    }
                }
                contiguousTrackNo++;
            }
        }
    }

    /**
     * Cycle through each song and call checkSongAgainstMediums
     *
     * @param mediumText so easily correlated to display in log
     * @param matchKey
     * @param songs
     * @param release
     * @param isDiagonalMatrixOnly
     * @param matrix representation
     * @param trackCount number of tracks in Medium
     *  @param mbidAcoustidMap
     */
    private void scoreSongs(String  mediumText, MatchKey matchKey, List<MetadataChangedWrapper> songs, Release release, boolean isDiagonalMatrixOnly, Matrix matrix, int trackCount, ListMultimap<String, String> mbidAcoustidMap)
    {
        // Claimed tracks are shared by all songs in this call, so a track can be decisively
        // claimed only once.
        HashSet<Integer> tracksAlreadyMatched = new HashSet<Integer>();

        for (int songNo = 0; songNo < songs.size(); songNo++)
        {
            final MetadataChangedWrapper song=songs.get(songNo);

           checkSongAgainstMediums(mediumText, matchKey, songNo, song, release, isDiagonalMatrixOnly, matrix, trackCount, tracksAlreadyMatched, mbidAcoustidMap);
           //Add the rest of the columns for this row
            for(int trackNo=trackCount;trackNo < songs.size();trackNo++)
            {
                matrix.addResult(songNo, trackNo, 0);
            }
        }
    }

    /**
     * Populate whole matrix, with one song/track score in each cell
     *
     * @param release used to  score the songs
     * @param mediumText the medium pos on release e.g 1 represent first medium
     * @param matchKey
     * @param trackCount
     * @param matrix
     * @param stats
     * @param songs
     * @param recordingAcoustIdMap a mapping of acoustid's to this recording
     * @param isDiagonalMatrixOnly only score songs against tracks in the same position
    */
    public void scoreMatrix( Release release,  String mediumText, MatchKey matchKey, int trackCount, Matrix matrix, AnalysisStats stats, List<MetadataChangedWrapper> songs  ,ListMultimap<String, String> recordingAcoustIdMap, boolean isDiagonalMatrixOnly)
    {
        scoreSongs(mediumText, matchKey, songs, release, isDiagonalMatrixOnly, matrix, trackCount, recordingAcoustIdMap);

        //If more tracks than songs
        if(trackCount > songs.size())
        {
            for(int songNo = songs.size();songNo < trackCount;songNo++)
            {
                for(int trackNo = 0;trackNo < trackCount ;trackNo++)
                {
                    matrix.addResult(songNo, trackNo, 0);
                }
            }
        }
    }

    /**
     * Populate whole matrix, with one song/track score in each cell
     *
     * @param release used to  score the songs
     * @param mediumPos the medium pos on release e.g 1 represent first medium
     * @param matchKey
     * @param trackCount
     * @param matrix
     * @param stats
     * @param songs
     * @param tracks in this medium
     * @param mbidAcoustidMap mapping from mbids to acoustids  (can be null)
     */
    public void scoreMatrixForMedium( Release release, String mediumPos, MatchKey matchKey, int trackCount, Matrix matrix, AnalysisStats stats, List<MetadataChangedWrapper> songs, List<Medium.TrackList.Track>tracks,ListMultimap<String, String> mbidAcoustidMap)
    {
        HashSet<Integer> tracksAlreadyMatched = new HashSet<Integer>();

        for (int songNo = 0; songNo < songs.size(); songNo++)
        {
            final MetadataChangedWrapper song=songs.get(songNo);

            //Derive metadata from the filename, reset after scoring
            FilenameToMetadataMapping fmm = new FilenameToMetadataMapping(song);
            // Values derived from the filename are applied while this song is scored and reset
            // below before the next song. The reset still runs after a decisive break, since break
            // only leaves the track loop.
            boolean parsedFolderForData = fmm.parse();

            //Compare each track to this song
            for (int trackNoOnRelease = 0; trackNoOnRelease < trackCount; trackNoOnRelease++)
            {
               //If we already checked this track against a previous song and got a really good match then its good enough
                if(tracksAlreadyMatched.contains(trackNoOnRelease))
                {
                    MainWindow.logger.fine("+++" + ReleasePrint.print(matchKey, release, mediumPos + ":ThisTrackAlreadyMatchedSoSkip:" + (trackNoOnRelease + 1)));
                    matrix.addResult(songNo,trackNoOnRelease,0);
                }
                else
                {
                    //Perform the comparison
                    Medium.TrackList.Track track = tracks.get(trackNoOnRelease);

                    List<String> acoustIds = null;
                    if (mbidAcoustidMap != null)
                    {
                        acoustIds = mbidAcoustidMap.get(track.getRecording().getId());
                    }

                    // Within one medium, the overall and on-medium track numbers are the same
                    // 1-based position.
                    int value = calculateTrackScoreWithinRelease(song, track, String.valueOf(trackNoOnRelease + 1), mediumPos, String.valueOf(trackNoOnRelease + 1), acoustIds, release);
                    matrix.addResult(songNo, trackNoOnRelease, value);

                    //This scores good enough that no other track on this release can match this so we can skip
                    if (value >= MIN_TRACK_SCORE_TO_SKIP_CHECKING_OTHER_TRACKS_AGAINST_SONG)
                    {
                        tracksAlreadyMatched.add(trackNoOnRelease);
                        MainWindow.logger.info("+++" + ReleasePrint.print(matchKey, release, mediumPos + ":Good SongTrack match skipping others:RecNo:" + song.getRecNo() + ":" + song.getFile().getName() + ":TrackNo:" + (trackNoOnRelease + 1) + ":Score:" + value));
                        //Add the rest of the columns for this row
                        for (int j = trackNoOnRelease + 1; j < trackCount; j++)
                        {
                            matrix.addResult(songNo, j, 0);
                        }
                        //As valid match found for this song don't check it against the other tracks
                        break;
                    }
                }
            }

           //Add the rest of the columns for this row
            for(int trackNo=trackCount;trackNo < songs.size();trackNo++)
            {
                matrix.addResult(songNo, trackNo, 0);
            }

            fmm.resetDerivedValue(parsedFolderForData);
        }

        //If more tracks than songs
        if(trackCount > songs.size())
        {
            for(int songNo = songs.size();songNo < trackCount;songNo++)
            {
                for(int trackNo = 0;trackNo < trackCount ;trackNo++)
                {
                    matrix.addResult(songNo, trackNo, 0);
                }
            }
        }
    }

    /**
     * Check whether any matched tracks are too long or too short compared to their songs
     *
     * @pre parsing of Metadata has been performed
     *
     * @param stats
     * @param songs
     * @param releaseScore
     * @param release
     * @param isAllowTrackDurationsOutOfRange
     * @param mbidAcoustidMap can be null
     * @return true if a track is out of range and this is not allowed
     */
    public boolean isSomeTracksOutOfDuration(MatchKey matchKey, AnalysisStats stats, List<MetadataChangedWrapper> songs, ReleaseScore releaseScore, Release release, boolean isAllowTrackDurationsOutOfRange, ListMultimap<String, String> mbidAcoustidMap)
    {
        List<Medium.TrackList.Track> trackOnRelease = ReleaseHelper.createListOfTracksInRelease(release);

        // Results map a song index to an offset in the release-wide track list, so offsets count
        // tracks across all media.
        songLoop: for(Map.Entry<Integer, Integer> next : releaseScore.getResults().entrySet())
        {
            MetadataChangedWrapper song = songs.get(next.getKey());
            int trackOffset = next.getValue();
            Medium.TrackList.Track track = trackOnRelease.get(trackOffset);

            //We know track is good if acoustid matches
            if(mbidAcoustidMap != null)
            {
                String acoustId = song.getFieldValueOrEmptyString(JaikozFieldName.ACOUSTID_ID);
                String mbid = track.getRecording().getId();
                if(!Strings.isNullOrEmpty(acoustId))
                {
                    for(String nextAcoustId : mbidAcoustidMap.get(mbid))
                    {
                        if(nextAcoustId != null && nextAcoustId.equals(acoustId))
                        {
                            continue songLoop;
                        }
                    }
                }
            }
            final TrackDurationCell trackLength = ((TrackDurationCell)(song.getCell(JaikozFieldName.AUDIOTAGNAME_MPEG_TRACK_LENGTH.ordinal())));
            final long seconds = trackLength.getValueInSeconds();
            if (!Validation.isTrackLengthWithinDuration(track, seconds,song))
            {
                String warning = "";
                // The warning uses the recording title and falls back to the track title when the
                // track has no recording.
                if(trackOnRelease.get(trackOffset).getRecording() != null)
                {
                    warning = InfoMessage.MSG_TRACK_DURATIONS_NOT_MATCH.getMsg(song.getRecNo(),song.getFieldValueOrEmptyString(JaikozFieldName.TITLE),
                            trackLength.getValue(), trackOnRelease.get(trackOffset).getRecording().getTitle(), MusicBrainzTrackHelper.getDuration(trackOnRelease.get(trackOffset)));
                }
                else
                {
                    warning = InfoMessage.MSG_TRACK_DURATIONS_NOT_MATCH.getMsg(song.getRecNo(),song.getFieldValueOrEmptyString(JaikozFieldName.TITLE),
                            trackLength.getValue(), trackOnRelease.get(trackOffset).getTitle(), MusicBrainzTrackHelper.getDuration(trackOnRelease.get(trackOffset)));

                }
                // When out-of-range durations are not allowed, the first failure rejects the
                // release. Otherwise every failure is recorded as an indented warning and checking
                // continues.
                if(!isAllowTrackDurationsOutOfRange)
                {
                    MainWindow.logger.severe(ReleasePrint.print(matchKey, release, warning));
                    return true;
                }
                if(stats instanceof MatchSongsToMusicBrainzReleaseStats)
                {
                    releaseScore.addWarnings("  " +warning);
                }

                if (stats instanceof MatchSongsToDiscogsReleaseStats)
                {
                    releaseScore.addWarnings("  " +warning);
                }
            }
        }
        return false;
    }

    /**
    * Calculate score for song matched against track t
    * @param song
    * @param track
    * @param trackNoOverall
    * @param mediumNo
    * @param trackNoOnRelease
    * @param acoustIds
     * @param release
    * @return  score
    *
    */
    public abstract Integer calculateTrackScoreWithinRelease(MetadataChangedWrapper song, Medium.TrackList.Track track, String trackNoOverall, String mediumNo, String trackNoOnRelease, List<String> acoustIds, Release release);

    /**
     *  Calculate how similar the original songs are to the matched Release (the songs are contained in the Mediums).
     *
     * @param matchKey
     * @param songs list of songs to match
     * @param release attempting to match
     * @param isAllowShortAlbums did user choose to allow sets with fewer tracks than albums to match songs ?
     * @param isAllowTrackDurationsOutOfRange did user choose to allow tracks whose duration doesn't match the songs ?
     * @param stats used to show user why no match
     * @param acoustIdMbidMap MBID's mapped to acoustid (can be null, as songs may or may not have acoustic to match against)
     * @return score, null if no match
     */
    public Score calculateReleaseScore(MatchKey matchKey, List<MetadataChangedWrapper> songs, Release release, boolean isAllowShortAlbums, boolean isAllowTrackDurationsOutOfRange, AnalysisStats stats, ListMultimap<String, String> acoustIdMbidMap)
    {
        List<Medium.TrackList.Track> tracksOnRelease = ReleaseHelper.createListOfTracksInRelease(release);
        final int trackCount = ReleaseHelper.countTracksInRelease(release);

        //If more than 2 media, and matrix would be more than threshold we match each medium separately with reduced sets
        if ( release.getMediumList().getMedium().size() > 2  && ((songs.size() * trackCount) >= Scorer.MAX_MATRIX_SIZE_TO_DO_FULL_MATRIX_MATCH))
        {
            //Make a copy of the list because we need to remove matched songs
            List<MetadataChangedWrapper> songsToMatch = new ArrayList<MetadataChangedWrapper>(songs);

            //If tags specify disc information we could already have subsets
            boolean isAlreadyGoodMultiDiscMatch = false;
            // A TreeMap keeps the disc numbers sorted, so the counts below are logged in disc
            // order. Each disc's songs are held in an ArrayList in insertion order.
            ListMultimap<Integer, MetadataChangedWrapper> discSongs = Multimaps.newListMultimap(Maps.<Integer, Collection<MetadataChangedWrapper>>newTreeMap(), new Supplier<List<MetadataChangedWrapper>>() {
                public List<MetadataChangedWrapper> get() {
                    return Lists.newArrayList();
                }
            });

            //With many songs use the disc numbers of the songs to subset the matching
            if(songsToMatch.size() > MAX_NO_SONGS_TO_MATCH_TO_ONE_DISC_OF_RELEASE)
            {
                for(MetadataChangedWrapper song:songsToMatch)
                {
                    try
                    {
                        // Integer.valueOf throws NumberFormatException for an empty or non-numeric
                        // disc number. Such songs are in no disc subset, so when disc subsets are
                        // used they are never matched.
                        discSongs.put(Integer.valueOf(song.getFieldValueOrEmptyString(JaikozFieldName.DISC_NO)), song);
                    }
                    catch(NumberFormatException e)
                    {
                        //Do Nothing
                    }
                }
                Multiset<Integer> discs = discSongs.keys();
                for (Multiset.Entry entry : discs.entrySet())
                {
                    MainWindow.logger.severe(ReleasePrint.print(matchKey, release, "SongsAlreadyMappedToDisc:" + entry.getElement().toString() + ":" + entry.getCount()));
                }

                //If songs are mapped to at least as many discs as the release has
                if(discSongs.keySet().size() >= release.getMediumList().getMedium().size())
                {
                    isAlreadyGoodMultiDiscMatch = true;
                    MainWindow.logger.severe(ReleasePrint.print(matchKey, release, "IsAlreadyGoodDiscMatch"));
                }
            }
            MainWindow.logger.info(ReleasePrint.print(matchKey, release, "Checking Large MultiDisc:MediumCount:"+release.getMediumList().getMedium().size()));

            LargeMultiDiscReleaseScore releaseScore = new LargeMultiDiscReleaseScore(release, stats, songs.size());

            int mediumNo = 1;

            //Offset of the first track of the medium within the whole release
            int contiguousTrackNo = 0;

            //Check each medium
            mediumLoop : for (Medium medium : release.getMediumList().getMedium())
            {
                MainWindow.logger.warning(ReleasePrint.print(matchKey, release, ":Checking Medium:"+mediumNo));
                if(isAlreadyGoodMultiDiscMatch)
                {
                    //Get the songs assigned to this Medium
                    songsToMatch = discSongs.get(mediumNo);
                }

                //Get the number of tracks on this Medium
                int mediumTrackCount = medium.getTrackList().getDefTrack().size();

                //Size matrix
                int matrixSize = songsToMatch.size() > mediumTrackCount ? songsToMatch.size(): mediumTrackCount;

                //Calculate the scores between each song and each track
                if (songsToMatch.size() <= mediumTrackCount)
                {
                    SongTrackMediumMatrix matrix = new SongTrackMediumMatrix(matchKey, songsToMatch, songsToMatch.size(), mediumTrackCount, matrixSize, isAllowShortAlbums, release.getId(), release.getTitle(), contiguousTrackNo);
                    List<Medium.TrackList.Track> tracks = medium.getTrackList().getDefTrack();
                    scoreMatrixForMedium(release, String.valueOf(mediumNo),matchKey, mediumTrackCount, matrix, stats,songsToMatch,tracks,acoustIdMbidMap);

                    //Perform the assignment of tracks to songs and determine the score
                    releaseScore.addMatrixAndCalcScore(mediumNo, matrix);
                }
                else
                {
                    //More songs than tracks on this medium so always allow short matching
                    SongTrackMediumMatrix matrix = new SongTrackMediumMatrix(matchKey, songsToMatch, songsToMatch.size(), mediumTrackCount, matrixSize, true, release.getId(), release.getTitle(), contiguousTrackNo);
                    List<Medium.TrackList.Track> tracks = medium.getTrackList().getDefTrack();
                    scoreMatrixForMedium(release, String.valueOf(mediumNo),matchKey, mediumTrackCount, matrix, stats,songsToMatch,tracks,acoustIdMbidMap);

                    //Perform the assignment of tracks to songs and determine the score
                    releaseScore.addMatrixAndCalcScore(mediumNo, matrix);
                }


                //Each medium we are going to check to see if they have correctly matched.
                if(releaseScore.getResults(mediumNo) != null && !releaseScore.getResults(mediumNo).isEmpty())
                {
                    //Which songs matched
                     int songsToMatchCount = songsToMatch.size();

                    //Songs correctly matched are removed from the songs left to match
                    Set<Integer>songRecNosMatched = new HashSet<Integer>();

                    //Songs badly matched are removed from the score for this medium and left to match against other mediums
                    Set<Integer>songRecNosBadMatched = new HashSet<Integer>();


                    for (Map.Entry<Integer,Integer>songIndex : releaseScore.getResults(mediumNo).entrySet())
                    {
                        Medium.TrackList.Track track = release.getMediumList().getMedium().get(mediumNo - 1).getTrackList().getDefTrack().get(songIndex.getValue());
                        MetadataChangedWrapper song = songsToMatch.get(songIndex.getKey());
                        int songRecNo = song.getRecNo();

                        //Has the right track been allocated to this song ?
                        if(isGoodAcoustidOrMetadataMatch(matchKey, releaseScore, song, track, acoustIdMbidMap, release))
                        {
                            songRecNosMatched.add(songRecNo);
                        }
                        else
                        {
                           songRecNosBadMatched.add(songRecNo);
                        }
                    }

                    //Remove bad matches from the score for this medium
                    Iterator<Map.Entry<Integer,Integer>> i = releaseScore.getResults(mediumNo).entrySet().iterator();
                    while(i.hasNext())
                    {
                        Map.Entry<Integer, Integer> entry = i.next();
                        int songRecNo = songsToMatch.get(entry.getKey()).getRecNo();
                        if(songRecNosBadMatched.contains(songRecNo))
                        {
                            i.remove();
                        }
                    }

                    //We can remove all correctly matched songs from songs left to match
                    Iterator<MetadataChangedWrapper> i1 = songsToMatch.iterator();
                    while(i1.hasNext())
                    {
                        MetadataChangedWrapper wrapper = i1.next();
                        if(songRecNosMatched.contains(wrapper.getRecNo()))
                        {
                            i1.remove();
                        }
                    }

                    MainWindow.logger.info(ReleasePrint.print(matchKey, release, "Medium:" + mediumNo + ":Matched:" + (songsToMatchCount - songsToMatch.size())));
                }

                //If all songs are used go no further
                if (!isAlreadyGoodMultiDiscMatch && songsToMatch.size() == 0)
                {
                    break mediumLoop;
                }

                mediumNo ++;

                //We add the mediums trackCount because that is the contiguousTrackNo across whole release
                contiguousTrackNo += mediumTrackCount;
            }

            //Were there any songs matched 
            if (releaseScore.getResults() == null || releaseScore.getResults().isEmpty())
            {
                //Nothing matched
                return null;
            }

            MainWindow.logger.info(ReleasePrint.print(matchKey, release, "Total Matched:" + (songs.size() - songsToMatch.size()) + " from "+songs.size()));
            // So we don't return partial results unless isAllowShortAlbums=true
            if (isAllowShortAlbums || releaseScore.getResults().keySet().size() == songs.size() || (isAlreadyGoodMultiDiscMatch == false && songsToMatch.size() == 0))
            {
                MainWindow.logger.severe(ReleasePrint.print(matchKey, release, "Successful Match"));
                return releaseScore;
            }
            else //Some songs didn't match
            {
                MainWindow.logger.info(ReleasePrint.print(matchKey, release, "Failed to Match:" + songsToMatch.size()+ " songs"));
                for(MetadataChangedWrapper song:songsToMatch)
                {
                    MainWindow.logger.info(ReleasePrint.print(matchKey, release, "No Match for:" + song.getRecNo() + ":" + song.getFile().getName()));
                }
            }
        }
        else
        {
            MainWindow.logger.severe(ReleasePrint.print(matchKey, release, "SongsCount:"+songs.size()+":TrackCount"+ trackCount));
            //Size matrix
            int matrixSize = songs.size() > trackCount ? songs.size(): trackCount;

            //We want a Matrix where songs are rows and tracks are columns
            SongTrackReleaseMatrix matrix = new SongTrackReleaseMatrix(matchKey, songs, songs.size(), trackCount, matrixSize, isAllowShortAlbums, release.getId(),release.getTitle());

            //Calculate the scores between each song and each track
            scoreMatrix(release, String.valueOf(1),matchKey, trackCount, matrix, stats,  songs, acoustIdMbidMap,false);

            //We decide which song best matches which track for each song
            ReleaseScore releaseScore = new ReleaseScore(matrix, release, stats);

            //Check whether any tracks are out of duration range
            if(isSomeTracksOutOfDuration(matchKey, stats, songs, releaseScore, release, isAllowTrackDurationsOutOfRange, acoustIdMbidMap))
            {
                return null;
            }

                //Check songs matched : no songs matched ?
            if ((releaseScore.getResults() == null) || (releaseScore.getResults().isEmpty()))
            {
                MainWindow.logger.warning(ReleasePrint.print(matchKey, release, "No Mapping"));
                return null;
            }
            return releaseScore;
        }
        return null;
    }

    /**
     * Confirm whether there is a good match between the Acoustid for the song being checked and Mbid for track matched,
     * otherwise check the artist and title match
     *
     * @param matchKey
     * @param score
     * @param song
     * @param track
     * @param mbidAcoustidMap
     * @param release
     * @return true if good match
     */
    private boolean isGoodAcoustidOrMetadataMatch(MatchKey matchKey, Score score, MetadataChangedWrapper song, Medium.TrackList.Track track, ListMultimap<String, String> mbidAcoustidMap, Release release)
    {
        String acoustId = song.getFieldValueOrEmptyString(JaikozFieldName.ACOUSTID_ID);

        List<Medium.TrackList.Track> tracksOnRelease = ReleaseHelper.createListOfTracksInRelease(release);
        // Classical detection looks at the whole release and runs on every call, so it gives the
        // same answer for every song of one release.
        boolean isClassical = (new MusicBrainzClassicalChecker()).isClassical(tracksOnRelease, release);

        // The acoustid route needs a non-empty map and a song acoustid that passes the format
        // check. Otherwise only artist and title decide.
        if(mbidAcoustidMap != null && !mbidAcoustidMap.isEmpty() && !acoustId.isEmpty() && AcoustIdQuery.isPuidValidFormat(acoustId))
        {
            String mbid = track.getRecording().getId();
            // ListMultimap.get returns an empty list for an unknown mbid, so a recording with no
            // linked acoustids falls through to the artist and title check below.
            List<String> acoustidsLinkedToMbid = mbidAcoustidMap.get(mbid);
            for(String nextAcoustId : acoustidsLinkedToMbid)
            {
                // A null entry ends the search at once and hands the decision to artist and title,
                // even if a later entry would equal the song's acoustid.
                if (nextAcoustId == null)
                {
                    if(isGoodArtistAndTitleMatch(matchKey, score, song, track, release, isClassical))
                    {
                        return true;
                    }
                    return false;
                }
                else if (nextAcoustId.equals(acoustId))
                {
                    return true;
                }
            }
            //If we get to this point we have acoustids but none of them match
            if(isGoodArtistAndTitleMatch(matchKey, score, song, track, release, isClassical))
            {
                return true;
            }
            return false;

        }
        else
        {
            if(isGoodArtistAndTitleMatch(matchKey, score, song, track, release, isClassical))
            {
                return true;
            }
            return false;
        }
    }

    /**
     * Get score for country the release or releases occur in, if have preferred country to be worth more points
     *
     * @param release
     * @param totalScore
     * @return
     */
    protected int calculateCountryScore(Release release, int totalScore)
    {
        // All or nothing: the country score if any release event country equals a preferred
        // country ignoring case, 0 otherwise. Several matches do not add up.
        int score = 0;

        if (release.getReleaseEventList() != null)
        {
            if(release.getReleaseEventList().getReleaseEvent() !=null &&
                    release.getReleaseEventList().getReleaseEvent().size() > 0)
            {

                for(ReleaseEvent re:release.getReleaseEventList().getReleaseEvent())
                {
                    String iso = re.getCountry();

                    if (iso != null)
                    {
                        List<String> countries = UserProperties.getInst().getPreferredCountries();
                        for (String country : countries)
                        {
                            if (country.equalsIgnoreCase(iso))
                            {
                                score = ReleaseScoreWeighting.getReleaseCountryScore();
                                break;
                            }
                        }
                    }
                }
            }
        }

        return score;
    }

    /**
     * We want the user to decide what preference they give to the release date order
     */
    protected Integer calculateEarliestReleaseDateScore(Release release, List<Release> releases, int totalScore)
    {
        int score = 0;
        int useReleaseEvent = UserProperties.getInst().getPreferredReleaseDateType();
        // The stored preference is an index into PreferredReleaseDate.values(). An out-of-range
        // index throws.
        PreferredReleaseDate ure = PreferredReleaseDate.values()[useReleaseEvent];
        if(ure != PreferredReleaseDate.NO_PREFERENCE)  //Only do anything if user has a preference
        {
            if(ure == PreferredReleaseDate.PREFER_EARLIEST_RELEASE_DATE)
            {
                // Earliest: position counts down from releases.size() to the release's index in
                // list order, so the first release gets the full score. With 4 releases and
                // totalScore 20 this gives 20, 15, 10, 5. A release not in the list gets 0.
                int position = releases.size();
                for(Release next: releases)
                {
                    if(release.getId().equals(next.getId()))
                    {
                        break;
                    }
                    position--;
                }
                // Float division before the multiply, then truncation. For example, totalScore 10
                // over 3 releases at position 2 gives 6.67, then 6.
                score = (int)(((float)totalScore/releases.size()) * position);
            }
            else if(ure == PreferredReleaseDate.PREFER_LATEST_RELEASE_DATE)
            {
                // Latest: position counts up from 1, so the last release in list order gets the
                // full score. With 4 releases and totalScore 20 this gives 5, 10, 15, 20. Releases
                // are matched by id.
                int position = 1;
                for(Release next: releases)
                {
                    if(release.getId().equals(next.getId()))
                    {
                        break;
                    }
                    position++;
                }
                score = (int)(((float)totalScore/releases.size()) * position);
            }
        }
        return score;
    }


    /**
     * Get score from the matching format for instance if CD and original CD
     *
     * @param release
     * @param score
     * @return
     */
    protected int calculateMatchingFormat(Release release, int score)
    {
        if(release != null)
        {
            // Full score if any medium has a matching format, 0 otherwise.
            for(Medium medium:release.getMediumList().getMedium())
            {
                if(MusicBrainzMediaFormat.isMatch(medium.getFormat()))
                {
                    return score;
                }
            }
        }
        return 0;
    }

    /**
     * Get score to give an preference to offical albums (if user is choosing the automatic match they generally
     * don't want to match to promo or bootlegs).
     *
     * @param release to be scored
     * @param totalScore maximum score awarded
     * @return score
     */
    protected int calculateOfficialAlbumsScore(Release release, int totalScore)
    {
        int score = 0;

        if((release == null) || (release.getStatus() == null))
        {
            return score;
        }
        String status = release.getStatus();

        // Full score only when the status equals official ignoring case. A missing status scores
        // 0.
        if(status.equalsIgnoreCase(MBWSReleaseStatus.OFFICIAL.getName()))
        {
            return totalScore;
        }
        return score;
    }

    /**
     * Get score to give an preference to original albums (some users prefer to match to the original album)
     *
     * @param release to be scored
     * @param totalScore maximum score awarded
     * @return score
     */
    protected int calculateOriginalAlbumsScore(Release release, int totalScore)
    {
        int score = 0;

        if((release == null) || (release.getReleaseGroup() == null))
        {
            return score;
        }

        ReleaseGroup rg = release.getReleaseGroup();

        //Releases of type Other get no score
        if(!Strings.isNullOrEmpty(rg.getPrimaryType()))
        {
            String primaryType=rg.getPrimaryType().toLowerCase(Locale.UK);
            if(primaryType.equalsIgnoreCase(MBWSReleaseGroupPrimaryType.OTHER.getName()))
            {
                return 0;
            }
        }

        if(rg.getSecondaryTypeList() != null && rg.getSecondaryTypeList().getSecondaryType() != null)
        {
            for(String secondaryType : rg.getSecondaryTypeList().getSecondaryType())
            {
                if(secondaryType.equalsIgnoreCase(MBWSReleaseGroupSecondaryType.COMPILATION.getName()))
                {
                    return 0;
                }
                else if(secondaryType.equalsIgnoreCase(MBWSReleaseGroupSecondaryType.INTERVIEW.getName()))
                {
                    return 0;
                }
                else if(secondaryType.equalsIgnoreCase(MBWSReleaseGroupSecondaryType.LIVE.getName()))
                {
                    return 0;
                }
                else if(secondaryType.equalsIgnoreCase(MBWSReleaseGroupSecondaryType.REMIX.getName()))
                {
                    return 0;
                }
                else if(secondaryType.equalsIgnoreCase(MBWSReleaseGroupSecondaryType.SOUNDTRACK.getName()))
                {
                    return 0;
                }
            }
        }

        if(rg.getPrimaryType()  != null)
        {
            if(rg.getPrimaryType().equalsIgnoreCase(ReleaseGroupPrimaryType.ALBUM.getName()))
            {
                return totalScore;
            }
            else //might still be an Album, just the data is wrong
            {

                return totalScore/2;
            }
        }


        return score;
    }

    /**
     *
     * @param release
     * @param totalScore
     * @return
     */
    protected int calculateIsNotVaCompilation(Release release, int totalScore)
    {
        //So we only give points if not a Various Artists compilation
        if(CompilationHelper.isVACompilation(release))
        {
            return 0;
        }
        return totalScore;
    }

    /**
     *
     * @param release
     * @param totalScore
     * @return
     */
    protected int calculateIsNotSaCompilation(Release release, int totalScore)
    {
        //So we only give points if not a Single Artist compilation
        if(CompilationHelper.isSACompilation(release))
        {
            return 0;

        }
        return totalScore;
    }

    /**
     * Get score depending on whether number of tracks on release matches the number of songs, with a penalty
     * if it does not
     *
     * @param release
     * @param noOfTracks list to map
     * @param score
     * @return
     */
    protected int calculateMatchingTotalTracks(Release release, int noOfTracks, int score)
    {

        // diff is the absolute difference between tracks and songs, so a surplus costs the same as
        // a shortfall. With score 30 and 10 songs, 12 tracks and 8 tracks both give 18. The result
        // is floored at 0.
        int diff = Math.abs(ReleaseHelper.countTracksInRelease(release) - noOfTracks);
        //Do we have the same number of tracks
        if(diff == 0)
        {
            return score;
        }
        else
        {
            int result = score - 10 - diff;
            if(result < 0)
            {
                return 0;
            }
            else
            {
                return result;
            }

        }
    }

    /**
     * Calculate score for matching track title independant of artist or album, using the best of the
     * track title and the recording title
     *
     * @param song
     * @param matchTrack
     * @return score
     */
    protected int matchRecordingOrTrackTitle(AbstractWrapper song, Medium.TrackList.Track matchTrack)
    {
        // Both titles use the track title weighting and the higher score wins. A blank track title
        // or a missing recording title scores 0 on that side.
        int trackScore = 0;
        int recordingScore = 0;
        int unnormalisedScore = 0;                  

        if (!Strings.isNullOrEmpty(matchTrack.getTitle()))
        {
            trackScore = calculateTitle(song, matchTrack.getTitle(), ReleaseScoreWeighting.getTrackTitleScore());
        }
        if (matchTrack.getRecording() != null)
        {
            if(matchTrack.getRecording().getTitle() != null)
            {
                recordingScore = calculateTitle(song, matchTrack.getRecording().getTitle(), ReleaseScoreWeighting.getTrackTitleScore());
            }
        }

        if(trackScore > recordingScore)
        {
            unnormalisedScore += trackScore;
        }
        else
        {
            unnormalisedScore += recordingScore;
        }

        return unnormalisedScore;
    }

    /**
     * Compare file to track title and give score
     *
     * @param song
     * @param title
     * @param overrideRating allows preference of this title to be set
     * @return score
     */
    protected int calculateTitle(AbstractWrapper song, final String title, Integer overrideRating)
    {
        // overrideRating replaces the default weighting. A null title or an unpopulated song title
        // scores 0.
        int ratingMultiplier = ReleaseScoreWeighting.getTrackTitleScore();
        if (overrideRating != null)
        {
            ratingMultiplier = overrideRating.intValue();
        }

        //String title null, so rating is 0
        if (title == null)
        {
            return 0;
        }
        //No title in file
        else if (!song.isCellPopulated(JaikozFieldName.TITLE.ordinal()))
        {
            return 0;
        }

        //Now the data Check
        String original = song.getFieldValueOrEmptyString(JaikozFieldName.TITLE).toLowerCase(Locale.UK);
        String originalShort = MusicBrainzNameParser.getShortTitle(original);
        String matched =title.toLowerCase(Locale.UK);
        String matchedShort = MusicBrainzNameParser.getShortTitle(matched);

        //Now are there any naming irregularities
        if( original.equals(originalShort) && matched.equals(matchedShort))
        {
            float score = compareValues(JaikozFieldName.TITLE.ordinal(), original, matched);
            return (int)(score * ratingMultiplier);
        }
        else
        {
            //If they both have brackets
            if( !original.equals(originalShort) && !matched.equals(matchedShort))
            {
                if(MusicBrainzNameParser.isNameWithRemix(original) || MusicBrainzNameParser.isNameWithMix(original))
                {
                    return (int) (compareValues(JaikozFieldName.TITLE.ordinal(), original, matched) * ratingMultiplier);
                }
                else
                {
                    return (int)(compareValues(JaikozFieldName.TITLE.ordinal(), original, matched) * ratingMultiplier);
                }
            }
            else
            {
                //Only one has brackets
                return (int) (compareValues(JaikozFieldName.TITLE.ordinal(),original, matched)  * ratingMultiplier);
            }

        }
    }

    /**
     * Return a value between 0 and 1, the greater the value the more similar the length of the tracks are in seconds
     * @param diffInSeconds
     */
    private float calculateDurationSimilarity(int diffInSeconds)
    {
        float similarity = 0.0f;
        int diff = Math.abs(diffInSeconds);
        // Maps a difference in seconds to a similarity: 0-1 gives 1.0, 2 gives 0.9, 3-4 give 0.8,
        // 5-6 give 0.6, 7-8 give 0.4, 9-15 give 0.2, and over 15 gives 0. The switch uses the
        // signed value, so a negative difference within range falls to the default 0.2. Callers
        // pass absolute values.
        if (diff <= TRACK_LENGTH_RANGE_IN_SECONDS)
        {
            switch(diffInSeconds)
            {
                case 0:
                case 1:
                    //Very good
                    similarity = 1.0f;
                break;
                case 2:
                    similarity = 0.9f;
                    break;
                case 3:
                case 4:
                    //Good
                    similarity = 0.8f;
                    break;
                case 5:
                case 6:
                    similarity = 0.6f;
                    break;
                case 7:
                case 8:
                    similarity = 0.4f;
                    break;
                default:
                    //Worst
                    similarity = 0.2f;
                    break;
            }
        }
        return similarity;
    }

    /**
     *
     * @param song
     * @param matchTrack
     * @param overrideRating
     * @return
     */
    public int calculateTrackDuration(AbstractWrapper song, Medium.TrackList.Track matchTrack, Integer overrideRating)
    {
        // A track with no length gets no duration score.
        if (matchTrack.getLength() == null)
        {
            return 0;
        }

        long dur = ((TrackDurationCell)(song.getCell(JaikozFieldName.AUDIOTAGNAME_MPEG_TRACK_LENGTH.ordinal()))).getValueInSeconds();
        // The track length is subtracted directly from the song's duration in seconds. For
        // example, a 3 second gap with a rating of 20 gives 0.8 * 20 = 16.
        int diffInSeconds = (int)Math.abs(dur - matchTrack.getLength());
        
        MainWindow.logger.finer(song.getRecNo() + ":Checking Track dur:" +dur+":"+matchTrack.getLength());
        float similarity =calculateDurationSimilarity(diffInSeconds);
        if (similarity > 0.0f)
        {
            if (overrideRating != null)
            {
                return (int)(overrideRating.intValue() * similarity);
            }
            else
            {
                return (int)(ReleaseScoreWeighting.getTrackDurationScore() * similarity);
            }
        }
        return 0;
    }

    /**
     *
     * @param song
     * @param matchRecording
     * @param overrideRating
     * @return
     */
    public int calculateRecordingDuration(AbstractWrapper song, Recording matchRecording, Integer overrideRating)
    {
        // A missing recording or recording length gets no duration score. Otherwise scoring
        // matches the track duration.
        if ((matchRecording == null) || (matchRecording.getLength() == null))
        {
            return 0;
        }

        long dur = ((TrackDurationCell)(song.getCell(JaikozFieldName.AUDIOTAGNAME_MPEG_TRACK_LENGTH.ordinal()))).getValueInSeconds();
        MainWindow.logger.finer(song.getRecNo() + ":Checking dur:" +dur+":"+matchRecording.getLength());
        int diffInSeconds = (int)Math.abs(dur - matchRecording.getLength());
        float similarity =calculateDurationSimilarity(diffInSeconds);
        if (similarity > 0.0f)
        {
            if (overrideRating != null)
            {
                return (int)(overrideRating.intValue() * similarity);
            }
            else
            {
                return (int)(ReleaseScoreWeighting.getTrackDurationScore() * similarity);
            }
        }
        return 0;
    }

    /**
     * Compare file to track artist credit and give score
     *
     * @param song
     * @param artistCredit
     * @param overrideRating allows preference of this artist to be set
     * @return score
     */
    protected int calculateArtistCredit(AbstractWrapper song, final String artistCredit, Integer overrideRating)
    {
        // overrideRating replaces the default weighting. A null credit or an unpopulated song
        // artist scores 0, and the weighted score is truncated.
        int ratingMultiplier = ReleaseScoreWeighting.getTrackArtistScore();
        if (overrideRating != null)
        {
            ratingMultiplier = overrideRating.intValue();
        }

        //Artist credit null, so rating is 0
        if (artistCredit == null)
        {
            return 0;
        }
        //No artist in file
        else if (!song.isCellPopulated(JaikozFieldName.ARTIST.ordinal()))
        {
            return 0;
        }

        //Now the data Check
        String original = song.getFieldValueOrEmptyString(JaikozFieldName.ARTIST).toLowerCase(Locale.UK);
        String matched =artistCredit.toLowerCase(Locale.UK);


        float score = compareValues(JaikozFieldName.ARTIST.ordinal(), original,  matched);
        return (int)(score * ratingMultiplier);
    }

    public static void main(String args[])
    {
        System.out.println(compareValues(JaikozFieldName.ARTIST.ordinal(),"Levi Dexter","Levi Dexter & The Ripchords") > ARTIST_SCORE_THRESHOLD);
    }

    /**
     * Check title and artist of song match the track
     *
     * @param releaseScore
     * @param song
     * @param track
     * @return true if good match or not enough info to check
     */
    protected boolean isGoodArtistAndTitleMatch(MatchKey matchKey, Score releaseScore, MetadataChangedWrapper song, Medium.TrackList.Track track, Release release, boolean isClassical)
    {
        boolean isTitleMatch = false;

        //Check title and artist exist, if they do not then can't check so proceed with match
        final String title = song.getFieldValueOrEmptyString(JaikozFieldName.TITLE);
        final String artist = song.getFieldValueOrEmptyString(JaikozFieldName.ARTIST);
        // With either artist or title missing on the song nothing can be checked, so the match is
        // accepted.
        if(!Strings.isNullOrEmpty(artist) && !Strings.isNullOrEmpty(title))
        {
            //Do not check silent tracks
            if (ReleaseHelper.getTrackOrRecrdingTitle(track).equals("[silence]"))
            {
                MainWindow.logger.severe(ReleasePrint.print(matchKey, releaseScore.getRelease(), "Allow matching for silent track not checking:" + title));
                return true;
            }

            //Is title match score good enough to be a match
            if (compareValues(JaikozFieldName.TITLE.ordinal(), title, ReleaseHelper.getTrackOrRecrdingTitle(track))  > TRACK_SCORE_THRESHOLD)
            {
                isTitleMatch = true;
            }

            //If titles match check artists match
            if (isTitleMatch == true)
            {
                final ArtistCredit ac = ArtistCreditHelper.getTrackArtistCredit(track, releaseScore.getRelease());
                final String artistCredit= ArtistCreditHelper.getArtistNameFromArtistCredit(ac);

                //Use the scoring for classical recordings
                if (isClassical)
                {
                    float score = ClassicalMusicArtistCreditChecker.scoreArtistCredit(track, song, release);
                    if (score > CLASSICAL_ARTIST_SCORE_THRESHOLD)
                    {
                        return true;
                    }
                    return false;
                }
                else  //Scoring for non classical recordings
                {
                    if (compareValues(JaikozFieldName.ARTIST.ordinal(), artist,  artistCredit) > ARTIST_SCORE_THRESHOLD)
                    {
                        return true;
                    }
                    //Song artist lists multiple artists separated by & but credit has only one
                    else if (artist.contains(" & ") && !artistCredit.contains(" & ") && ac.getNameCredit().size() == 1)
                    {
                        String[] artists = artist.split("&");
                        for (String next : artists)
                        {
                            if (compareValues(JaikozFieldName.ARTIST.ordinal(), next.trim(), artistCredit) > ARTIST_SCORE_THRESHOLD)
                            {
                                return true;
                            }
                        }
                    }
                    else if (ac.getNameCredit().size() == 1 && !artist.contains(" & ") && artistCredit.contains(" & "))
                    {
                        String[] artistsInCredit = artistCredit.split("&");
                        for (String next : artistsInCredit)
                        {
                            if (compareValues(JaikozFieldName.ARTIST.ordinal(), artist, next) > ARTIST_SCORE_THRESHOLD)
                            {
                                return true;
                            }
                        }
                    }
                }
                MainWindow.logger.severe(ReleasePrint.print(matchKey, releaseScore.getRelease(), "No artist match between:'" + artist + "' and '" + artistCredit + "'"));
                return false;
            }
            else
            {
                MainWindow.logger.severe(ReleasePrint.print(matchKey, releaseScore.getRelease(), "No title match between:'" + title + "' and '" + ReleaseHelper.getTrackOrRecrdingTitle(track)+ "'"));
                return false;
            }
        }
        //If there is no title or artist to check then can't make this check so accept match on basis other matches
        MainWindow.logger.severe(ReleasePrint.print(matchKey, releaseScore.getRelease(), "Unable to double check:'" + song.getFile().getName() + "' not enough info '" + artist + "':'" + title+ "'"));
        return true;

    }

    private static StringMetric getArtistMetric()
    {
        Set<String> commonWords = Sets.newHashSet("the", "and");
        // Cosine similarity over 3-grams. Text is simplified, then split on ';' and ',' so the
        // composer transform sees each part. It is then split on whitespace, "the" and "and" are
        // dropped and plurals removed before the 3-grams are taken.
        final StringMetric metric = StringMetricBuilder.with(new CosineSimilarity<String>())
                .simplify(new EquivalentCharsSimplifier())
                .simplify(Simplifiers.toLowerCase())
                .simplify(Simplifiers.removeDiacritics())
                .simplify(new ArtistReplacementsSimplifier())
                .tokenize(Tokenizers.pattern("[;,]"))         //For classical works
                .transform(new ClassicalComposerTransformer())    //For classical works
                .tokenize(Tokenizers.whitespace())
                .filter(Predicates.not(Predicates.in(commonWords)))
                .transform(new RemovalPlurals())
                .tokenize(Tokenizers.qGram(3))
                .build();
        return metric;
    }

    private static StringMetric getTitleMetric()
    {
        Set<String> commonWords = Sets.newHashSet("the", "and");

        EquivalentCharsSimplifier ecs = new EquivalentCharsSimplifier();
        SpecialReplacementsSimplifier srs = new SpecialReplacementsSimplifier();
        Simplifier nd = Simplifiers.removeDiacritics();
        Simplifier cs = Simplifiers.toLowerCase();

        // Same as the artist metric, except that SpecialReplacementsSimplifier replaces the artist
        // replacements and there is no ';' ',' split or composer transform.
        final StringMetric metric = StringMetricBuilder.with(new CosineSimilarity<String>())
                .simplify(ecs)
                .simplify(srs)
                .simplify(nd)
                .simplify(cs)
                .tokenize(Tokenizers.whitespace())
                .filter(Predicates.not(Predicates.in(commonWords)))
                .transform(new RemovalPlurals())
                .tokenize(Tokenizers.qGram(3))
                .build();
        return metric;
    }

    private static StringMetric getFieldMetric()
    {
        Set<String> commonWords = Sets.newHashSet("the", "and");

        EquivalentCharsSimplifier ecs = new EquivalentCharsSimplifier();
        SpecialReplacementsSimplifier srs = new SpecialReplacementsSimplifier();
        Simplifier nd = Simplifiers.removeDiacritics();
        Simplifier cs = Simplifiers.toLowerCase();

        // Identical to the title metric. It is used for album and other non-artist, non-title
        // fields.
        final StringMetric metric = StringMetricBuilder.with(new CosineSimilarity<String>())
                .simplify(ecs)
                .simplify(srs)
                .simplify(nd)
                .simplify(cs)
                .tokenize(Tokenizers.whitespace())
                .filter(Predicates.not(Predicates.in(commonWords)))
                .transform(new RemovalPlurals())
                .tokenize(Tokenizers.qGram(3))
                .build();
        return metric;
    }

     public static String simplifyStringWithoutUsingSimmetrics(String s)
     {
        // null passes through as null. Otherwise the same four simplifiers are applied in the same
        // order as in the title and field metrics.
        if(s==null)
        {
            return null;
        }
        EquivalentCharsSimplifier ecs = new EquivalentCharsSimplifier();
        SpecialReplacementsSimplifier srs = new SpecialReplacementsSimplifier();
        Simplifier nd = Simplifiers.removeDiacritics();
        Simplifier cs = Simplifiers.toLowerCase();

        s=(ecs.simplify(s));
        s=(srs.simplify(s));
        s=nd.simplify(s);
        s=cs.simplify(s);
        return s;
     }
}
