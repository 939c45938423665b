/*
 * Writes one SEVERE-level line to MainWindow.userInfoLogger for each kind of release match. Every
 * line is built from a MatchKey and a Score in the same shape: the match key and counter, a label
 * naming the source and method, the group's file name, the matched song count "of" the release's
 * track count, the release title, an id and the artist name. The methods hold no state and do not
 * call each other; callers pick the one that fits the match they made. The two "Linked" Discogs
 * methods print the Discogs id they are given instead of the release's own id.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.manipulate.matchinghelper.ArtistCreditHelper;
import com.bravaza.jaikoz.manipulate.matchinghelper.MatchKey;
import com.bravaza.jaikoz.manipulate.scoring.Score;
import com.bravaza.jthinksearch.client.schema.ReleaseHelper;

/**
 * Used to log details of matches
 */
public class UserLogMatches
{
    /**
     * After the label the line reads like "name:10 of 12 to Title:id by Artist", where name is the
     * last element of the group's path. The whole message is built before severe is called, so a
     * Score without a release throws NullPointerException and nothing is logged.
     */
    public static void logMatchedByAlbunackDiscId(MatchKey songGroup, Score score)
    {
        MainWindow.userInfoLogger.severe(songGroup.getMatchKeyAndCounter() + "Matched to MB/AlbunackDiscId:" + songGroup.getPath().getFileName()
                + ":" + score.getMatchedSongs().size()
                + " of "
                + ReleaseHelper.countTracksInRelease(score.getRelease())
                + " to "
                + score.getRelease().getTitle()
                + ":"
                + score.getRelease().getId()
                + " by "
                + ArtistCreditHelper.getArtistNameFromArtistCredit(score.getRelease().getArtistCredit()));
    }

    public static void logMatchedToMusicBrainzRelease(MatchKey songGroup, Score score, MatchType matchType)
    {
        StringBuilder sb = new StringBuilder();
        // Only the prefix depends on matchType. For any other MatchType, or null, nothing is
        // appended here, so the logged line has no match key and starts with the file name.
        if (matchType == MatchType.METADATA)
        {
             sb.append(songGroup.getMatchKeyAndCounter() + "Matched to MB/Metadata:");
        }
        else if (matchType == MatchType.ALBUNACK_ACOUSTID_MATCH)
        {
            sb.append(songGroup.getMatchKeyAndCounter() + "Matched to MB/AlbunackAcoustId:");
        }
        else if (matchType == MatchType.ACOUSTID)
        {
            sb.append(songGroup.getMatchKeyAndCounter() + "Matched to MB/AcoustId:");
        }
        // The body is shared by all three match types and uses the release's own id, like the
        // non-linked methods.
        sb.append(songGroup.getPath().getFileName()
                 + ":" + score.getMatchedSongs().size()
                 + " of "
                 + ReleaseHelper.countTracksInRelease(score.getRelease())
                 + " to "
                 + score.getRelease().getTitle()
                 + ":"
                 + score.getRelease().getId()
                 + " by "
                 + ArtistCreditHelper.getArtistNameFromArtistCredit(score.getRelease().getArtistCredit()));
        MainWindow.userInfoLogger.severe(sb.toString());
    }

    /**
     * Same layout with a "Matched Song to MB:" label; the counts still come from the Score's
     * matched songs and the release's track count.
     */
    public static void logMatchedSingleSongToMusicBrainzRelease(MatchKey songGroup, Score score)
    {
        MainWindow.userInfoLogger.severe(
                songGroup.getMatchKeyAndCounter() + "Matched Song to MB:"
                        + songGroup.getPath().getFileName()
                        + ":" + score.getMatchedSongs().size()
                        + " of "
                        + ReleaseHelper.countTracksInRelease(score.getRelease())
                        + " to "
                        + score.getRelease().getTitle()
                        + ":"
                        + score.getRelease().getId()
                        + " by "
                        + ArtistCreditHelper.getArtistNameFromArtistCredit(score.getRelease().getArtistCredit()));
    }

    /**
     * Title, track count and artist are read from the Score's release; only the id printed after
     * the title is the passed discogsReleaseId.
     */
    public static void logMatchedSingleSongToDiscogsRelease(MatchKey songGroup, Score score, String discogsReleaseId)
    {
        MainWindow.userInfoLogger.severe(
                songGroup.getMatchKeyAndCounter() + "Linked Song to Discogs:"
                        + songGroup.getPath().getFileName()
                        + ":" + score.getMatchedSongs().size()
                        + " of "
                        + ReleaseHelper.countTracksInRelease(score.getRelease())
                        + " to "
                        + score.getRelease().getTitle()
                        + ":"
                        + discogsReleaseId
                        + " by "
                        + ArtistCreditHelper.getArtistNameFromArtistCredit(score.getRelease().getArtistCredit()));
    }

    public static void logMatchedToDiscogsRelease(MatchKey songGroup, Score score)
    {
        MainWindow.userInfoLogger.severe(songGroup.getMatchKeyAndCounter() + "Matched to Discogs:" + songGroup.getPath().getFileName()
                + ":" + score.getMatchedSongs().size()
                + " of "
                + ReleaseHelper.countTracksInRelease(score.getRelease())
                + " to "
                + score.getRelease().getTitle()
                + ":"
                + score.getRelease().getId()
                + " by "
                + ArtistCreditHelper.getArtistNameFromArtistCredit(score.getRelease().getArtistCredit()));
    }

    /**
     * Identical to logMatchedToDiscogsRelease except for the label; the id printed is the Score
     * release's own id.
     */
    public static void logMatchedToDiscogsReleaseByAlbunackDiscId(MatchKey songGroup,Score score)
    {
        MainWindow.userInfoLogger.severe(songGroup.getMatchKeyAndCounter() + "Matched to Discogs/AlbunackDiscId:" + songGroup.getPath().getFileName()
                + ":" + score.getMatchedSongs().size()
                + " of "
                + ReleaseHelper.countTracksInRelease(score.getRelease())
                + " to "
                + score.getRelease().getTitle()
                + ":"
                + score.getRelease().getId()
                + " by "
                + ArtistCreditHelper.getArtistNameFromArtistCredit(score.getRelease().getArtistCredit()));
    }

    /**
     * Group counterpart of logMatchedSingleSongToDiscogsRelease: prints discogsReleaseId in place
     * of the release id.
     */
    public static void logMatchedToLinkedDiscogsRelease(MatchKey songGroup, Score score, String discogsReleaseId)
    {
        MainWindow.userInfoLogger.severe(songGroup.getMatchKeyAndCounter() + "Linked to Discogs:" + songGroup.getPath().getFileName()
                + ":" + score.getMatchedSongs().size()
                + " of "
                + ReleaseHelper.countTracksInRelease(score.getRelease())
                + " to "
                + score.getRelease().getTitle()
                + ":"
                + discogsReleaseId
                + " by "
                + ArtistCreditHelper.getArtistNameFromArtistCredit(score.getRelease().getArtistCredit()));
    }
}
