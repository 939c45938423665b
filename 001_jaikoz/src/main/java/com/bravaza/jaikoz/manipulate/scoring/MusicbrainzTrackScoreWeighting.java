/*
 * Holds fixed point weights for scoring a MusicBrainz recording against a tag, read only through
 * static getters with no instance state. The weights fall into two groups: four for the track's
 * own fields and eight for how well its release metadata matches.
 */
package com.bravaza.jaikoz.manipulate.scoring;

public class MusicbrainzTrackScoreWeighting
{
    /**
     * Sum of these points the maximum track score
     */
    private static final int ARTIST = 18;

    private static final int TITLE = 28;

    private static final int TRACK_DURATION = 5;

    /**
     * Artist, title, duration and track number together give 18+28+5+5 = 56 points, with title
     * alone worth half of that.
     */
    private static final int TRACK_NO = 5;


    /**
     * These attributes relate to the meta data matches
     */
    private static final int RELEASE_META_MATCH = 15;

    /**
     * Including the 15 for a meta match, this group gives 15+3+8+4+6+2+3+3 = 44 points, so all
     * twelve weights add up to 100.
     */
    private static final int RELEASE_TYPE = 3;

    private static final int RELEASE_TOTAL_TRACK = 8;

    private static final int RELEASE_REUSED = 4;

    private static final int RELEASE_COUNTRY = 6;

    private static final int RELEASE_OFFICIAL = 2;

    private static final int RELEASE_ORIGINAL = 3;

    private static final int RELEASE_FORMAT_SCORE = 3;

    public static int getArtist()
    {
        return ARTIST;
    }

    public static int getTitle()
    {
        return TITLE;
    }

    public static int getTrackDuration()
    {
        return TRACK_DURATION;
    }

    public static int getTrackNo()
    {
        return TRACK_NO;
    }

    public static int getReleaseMetaMatch() {
        return RELEASE_META_MATCH;
    }

    public static int getReleaseType() {
        return RELEASE_TYPE;
    }

    public static int getReleaseTotalTrack() {
        return RELEASE_TOTAL_TRACK;
    }

    public static int getReleaseReused() {
        return RELEASE_REUSED;
    }

    public static int getReleaseCountry() {
        return RELEASE_COUNTRY;
    }

    public static int getReleaseOfficial() {
        return RELEASE_OFFICIAL;
    }

    public static int getReleaseOriginal() {
        return RELEASE_ORIGINAL;
    }

    public static int getReleaseFormatScore() {
        return RELEASE_FORMAT_SCORE;
    }

}
