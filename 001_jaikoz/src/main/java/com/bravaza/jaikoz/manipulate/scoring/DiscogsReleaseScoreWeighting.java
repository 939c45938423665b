/*
 * Holds fixed point weights for scoring a Discogs release match, read only through static getters
 * with no instance state or setters. The four release weights (30+30+20+20) and the three track
 * weights (40+30+30) each add up to 100.
 */
package com.bravaza.jaikoz.manipulate.scoring;

public class DiscogsReleaseScoreWeighting
{
    private static final int RELEASE_COUNTRY_SCORE = 30;

    private static final int RELEASE_DATE_SCORE = 30;

    private static final int RELEASE_FORMAT_SCORE = 20;

    private static final int RELEASE_TRACKTOTAL_SCORE = 20;

    /**
     * Title carries the largest track weight, 40 of the 100 track points, against 30 each for
     * duration and track number.
     */
    private static final int TRACK_TITLE_SCORE = 40;

    private static final int TRACK_DURATION_SCORE = 30;

    private static final int TRACK_NO_SCORE = 30;

    public static int getReleaseCountryScore()
    {
        return RELEASE_COUNTRY_SCORE;
    }

    public static int getReleaseDateScore()
    {
        return RELEASE_DATE_SCORE;
    }

    public static int getReleaseFormatScore()
    {
        return RELEASE_FORMAT_SCORE;
    }

    public static int getReleaseTrackTotalScore()
    {
        return RELEASE_TRACKTOTAL_SCORE;
    }

    public static int getTrackTitleScore()
    {
        return TRACK_TITLE_SCORE;
    }

    public static int getTrackDurationScore()
    {
        return TRACK_DURATION_SCORE;
    }

    public static int getTrackNoScore()
    {
        return TRACK_NO_SCORE;
    }
}
