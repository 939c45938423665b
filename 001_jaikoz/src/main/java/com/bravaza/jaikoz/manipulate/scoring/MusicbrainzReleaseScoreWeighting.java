/*
 * Holds fixed point weights for scoring a MusicBrainz release match, read only through static
 * getters with no instance state. The six release weights add up to 100 (30+20+20+10+10+10), and
 * the three track weights also add up to 100 (50+25+25).
 */
package com.bravaza.jaikoz.manipulate.scoring;

public class MusicbrainzReleaseScoreWeighting
{
    private static final int RELEASE_COUNTRY_SCORE = 30;

    private static final int RELEASE_DATE_SCORE = 20;

    private static final int RELEASE_TRACKTOTAL_SCORE = 20;

    private static final int RELEASE_FORMAT_SCORE = 10;

    private static final int RELEASE_ORIGINAL = 10;

    private static final int RELEASE_OFFICIAL= 10;

    /**
     * Title weighs twice as much as duration or track number, 50 against 25 each.
     */
    private static final int TRACK_TITLE_SCORE = 50;

    private static final int TRACK_DURATION_SCORE = 25;

    private static final int TRACK_NO_SCORE = 25;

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
        // Delegates to the private getter below, so both return the same track total weight of 20.
        return getReleaseTracktotalScore();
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

    private static int getReleaseTracktotalScore()
    {
        return RELEASE_TRACKTOTAL_SCORE;
    }

    public static int getReleaseOriginal()
    {
        return RELEASE_ORIGINAL;
    }

    public static int getReleaseOfficial()
    {
        return RELEASE_OFFICIAL;
    }
}
