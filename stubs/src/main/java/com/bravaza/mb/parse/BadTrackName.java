package com.bravaza.mb.parse;

import java.util.regex.Pattern;

/**
 * Stand-in for the MusicBrainz client library's bad track names (the library can't be had): titles that only
 * number a track, such as "Track 01", "Unknown" or "3", and so say nothing of the song.
 */
public class BadTrackName
{
    private static final Pattern BAD_TRACK_NAME = Pattern.compile(
            "(?i)\\s*((audio\\s*)?track|piste|pista|titel|unknown|untitled)\\s*[-_.#]?\\s*\\d*\\s*|\\s*\\d{1,3}\\s*");

    public static boolean isBadTrackName(String title)
    {
        return BAD_TRACK_NAME.matcher(title).matches();
    }
}
