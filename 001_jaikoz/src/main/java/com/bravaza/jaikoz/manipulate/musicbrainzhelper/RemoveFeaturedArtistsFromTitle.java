/*
 * Strips featured-artist notes from a title, so 'Song (feat. X) Remix' becomes 'Song Remix'.
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Remove any featured artist
 */
public class RemoveFeaturedArtistsFromTitle
{
    /**
     * The leading space is part of the match, so it is removed too.
     */
    static Pattern pattern = Pattern.compile(" \\(feat. [^)]*\\)");

    public static String start(String input)
    {

        Matcher matcher = pattern.matcher(input);
        return matcher.replaceAll("");
    }
}
