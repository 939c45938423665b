package com.bravaza.jaikoz.manipulate.bandcamphelper;

import com.google.common.base.Strings;
import com.bravaza.bandcamp.Album;
import com.bravaza.bandcamp.Track;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.manipulate.AnalysisStats;
import com.bravaza.jaikoz.manipulate.CancelableTask;
import com.bravaza.jaikoz.manipulate.matchinghelper.MatchKey;
import com.bravaza.jaikoz.manipulate.matchinghelper.ParseMetadataFromFilename;
import com.bravaza.jaikoz.manipulate.scoring.Matrix;
import com.bravaza.jaikoz.manipulate.scoring.ReleaseScore;
import com.bravaza.jaikoz.manipulate.scoring.ReleaseScoreWeighting;
import com.bravaza.jaikoz.manipulate.scoring.Score;
import com.bravaza.jaikoz.manipulate.scoring.Scorer;
import com.bravaza.jaikoz.manipulate.scoring.SongTrackReleaseMatrix;
import com.bravaza.musicschema.Medium;
import com.bravaza.musicschema.ObjectFactory;
import com.bravaza.musicschema.Release;

import java.util.List;
import java.util.logging.Logger;

/**
 * Provides bandcamp scoring functionality
 */
public class BandcampScorer extends Scorer
{
    //Not used
    protected static Logger logger;

    /**
     * Must override this, but not used in bandcamp matching so simply return 0
     */
    public Integer calculateTrackScoreWithinRelease(MetadataChangedWrapper tag, Medium.TrackList.Track matchTrack, String contiguousTrackNo, String discNo, String trackNo, List<String> acoustIds, Release release)
    {
        // This always returns 0; Bandcamp scoring uses the Album/Track overload instead.
        return 0;
    }

    /**
     * Calculate the score of one Release on Bandcamp compared to this Group
     */
    public Score calculateBandcampReleaseScore(MatchKey matchKey, List<MetadataChangedWrapper> songs, Album album, boolean isAllowShortAlbums, boolean isAllowTrackDurationsOutOfRange,AnalysisStats stats, CancelableTask cancelableTask) {
        int trackCount = album.getTrackList().size();

        // The matrix is square, sized to the larger of song count and track count, so unmatched
        // songs or tracks still get a row or column.
        int matrixSize = songs.size() > trackCount ? songs.size() : trackCount;
        SongTrackReleaseMatrix matrix = new SongTrackReleaseMatrix(matchKey, songs, songs.size(), trackCount, matrixSize, isAllowShortAlbums,String.valueOf(album.getId()) , album.getTitle());

        //Score all songs for this track group against all tracks at the same time, the results are added to the matrix
        scoreMatrix(album, trackCount, matrix, stats, songs, cancelableTask);

        //Show the matrix in the console
        matrix.showMatrixInConsole();

        //Now calculate the score for the total Score obtained
        Release release = new ObjectFactory().createRelease();
        // The album id is stored on the Release so a matched Release can be traced back to this
        // Album.
        release.setId(String.valueOf(album.getId())); //keeps track of Album
        ReleaseScore releaseScore = new ReleaseScore(matrix, release, stats);
        // Null means no usable match, and callers check for null rather than for an empty score.
        if (releaseScore.getResults() == null || releaseScore.getResults().isEmpty()) {
            return null;
        }
        return releaseScore;
    }


    public void scoreMatrix(Album album, int trackCount, Matrix matrix, AnalysisStats stats, List<MetadataChangedWrapper> songs, CancelableTask cancelableTask)
    {
        List<Track> trackList = album.getTrackList();

        //Score the songs we have in this group
        for (int i = 0; i < songs.size(); i++) {
            MetadataChangedWrapper song = songs.get(i);

            //Save the current state of metadata for this song, we need to do this because override values when parsing filename
            //oputs values into metadata, but we always want to return metadata back to the state it was declared in for each
            //evaluation of metadata
            String origArtist  = song.getFieldValueOrEmptyString(JaikozFieldName.ARTIST);
            String origAlbum   = song.getFieldValueOrEmptyString(JaikozFieldName.ALBUM);
            String origTitle   = song.getFieldValueOrEmptyString(JaikozFieldName.TITLE);
            String origDiscno  = song.getFieldValueOrEmptyString(JaikozFieldName.DISC_NO);
            String origTrackno = song.getFieldValueOrEmptyString( JaikozFieldName.TRACK_NO);

            //We parse filename for each song dependent on field override settings
            ParseMetadataFromFilename.parseSongArtistAlbumTitle(song);

            //Score this song against each track that may apply
            for (int j = 0; j < trackCount; j++) {
                // Every song is scored against every track, and the matrix later picks the best
                // assignment.
                int value = calculateTrackScoreWithinRelease(album, song, trackList.get(j));
                matrix.addResult(i, j, value);
            }

            //Song does not have a matching track on match key so score 0, because we are setting them all,
            //we don't have to prefill matrix with zeroes
            for (int j = trackCount; j < songs.size(); j++) {
                matrix.addResult(i, j, 0);
            }

            //Restore to original metadata state
            //We do this outside of the normal clean method because this applies whether any of the overrides are turned on or off
            //and they might not be turned on
            song.setCellValue(JaikozFieldName.ARTIST, origArtist);
            song.setCellValue(JaikozFieldName.ALBUM, origAlbum);
            song.setCellValue(JaikozFieldName.TITLE, origTitle);
            song.setCellValue(JaikozFieldName.DISC_NO, origDiscno);
            song.setCellValue(JaikozFieldName.TRACK_NO, origTrackno);
        }

        //Release contains tracks that dont match any song so score 0 for fact couldnt find matching song for track
        if (trackCount > songs.size()) {
            for (int i = songs.size(); i < trackCount; i++) {
                for (int j = 0; j < trackCount; j++) {
                    matrix.addResult(i, j, 0);
                }
            }
            //Record in stats that this ids in this group could not find matching track in release
            stats.setUnableToMatchIds(trackCount - songs.size());
        }
    }


    /**
     * Calculate score of matching track with this song
     */
    public Integer calculateTrackScoreWithinRelease(Album album, MetadataChangedWrapper song, Track track)
    {
        //The score
        int unnormalisedScore = 0;

        //Title of track
        unnormalisedScore += matchTitle(song, track);

        //Use artist on current track, or if not available use the album artist
        String artist = track.getArtist();
        // Only a null track artist falls back to the album artist; an empty string is scored as
        // is.
        if (artist == null) {
            artist = album.getArtist();
        }
        unnormalisedScore += calculateArtistCredit(song, artist, 25);

        //Match Track no
        unnormalisedScore += calculateTrackNo(song, track, 25);

        return unnormalisedScore;
    }

    /**
     * Match title of song and track
     */
    private int matchTitle(MetadataChangedWrapper song, Track matchTrack)
    {
        // An absent or empty Bandcamp title scores 0 rather than being compared.
        int trackScore = 0;
        if (!Strings.isNullOrEmpty(matchTrack.getTitle())) {
            trackScore =  calculateTitle(song, matchTrack.getTitle(), 50);
        }
        MainWindow.logger.finer(song.getRecNo() + ":TrackScore:" + trackScore);
        return trackScore;
    }

    /**
     * Match Track No - need to allow for Disc No prefix
     */
    protected int calculateTrackNo(MetadataChangedWrapper song, Track matchTrack, Integer overrideRating)
    {
        //Only score if song has a track no
        if (song.isCellPopulated(JaikozFieldName.TRACK_NO.ordinal())) {
            // Any non-numeric value, in the song or on the track, falls through to the
            // NumberFormatException handler and scores 0.
            String trackNoString = song.getCell(JaikozFieldName.TRACK_NO.ordinal()).getValue();
            //Just a number
            try {
                int trackNo = Integer.parseInt(trackNoString);

                //Fits matches
                if (trackNo == Integer.parseInt(matchTrack.getTrackNum().toString())) {
                    if (overrideRating != null) {
                        return overrideRating;
                    } else {
                        return ReleaseScoreWeighting.getTrackNoScore();
                    }
                }   //Allow for case where DiscNo is prefixed to 1, 2 or 3 digit trackno so only 1 DiscNo available
                else if (trackNo <= 99) {
                    return 0;
                } else {
                    // Only the first digit is dropped as a disc number, so 112 becomes "12" and
                    // matches track 12.
                    String trackWithDiscNoRemoved = String.valueOf(trackNo).substring(1);
                    if (!trackWithDiscNoRemoved.equals(matchTrack.getTrackNum().toString())) {
                        return 0;
                    } else {
                        if (overrideRating != null) {
                            return overrideRating;
                        } else {
                            return ReleaseScoreWeighting.getTrackNoScore();
                        }
                    }
                }

            } catch (NumberFormatException nfe) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Not required for bandcamp because no compilations, it is same album being scored
     */
    protected Integer calculateReleaseLevelScore(Release release, List<Release> releases, int noOfTracks)
    {
        // This is never valid here, because only one album is scored at a time.
        throw new UnsupportedOperationException("NotRequiredforbandcamp");
    }


}
