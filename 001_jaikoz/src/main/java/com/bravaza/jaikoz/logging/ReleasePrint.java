/*
 * Formats a release as one log line of the form id:title by artist, with an optional match key
 * prefix and message suffix.
 */
package com.bravaza.jaikoz.logging;

import com.bravaza.jaikoz.manipulate.matchinghelper.ArtistCreditHelper;
import com.bravaza.jaikoz.manipulate.matchinghelper.MatchKey;
import com.bravaza.musicschema.Release;

public class ReleasePrint
{
    /**
     * Print for logging
     */
    public static String print(Release release)
    {
        // ArtistCreditHelper derives the artist text from the release's artist credit.
        return release.getId() + ":" + release.getTitle() + " by " + ArtistCreditHelper.getArtistNameFromArtistCredit(release.getArtistCredit());
    }

    /**
     * Print for logging
     */
    public static String print(Release release, String message)
    {
        return release.getId() + ":" + release.getTitle() + " by " + ArtistCreditHelper.getArtistNameFromArtistCredit(release.getArtistCredit()) + ":" + message;
    }

    /**
     * Print for logging
     */
    public static String print(MatchKey matchKey, Release release, String message)
    {
        // The match key and counter come first, giving key:id:title by artist:message.
        return matchKey.getMatchKeyAndCounter() + ":" + release.getId() + ":" + release.getTitle() + " by " + ArtistCreditHelper.getArtistNameFromArtistCredit(release.getArtistCredit()) + ":" + message;
    }
}
