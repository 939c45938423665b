package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.manipulate.matchinghelper.MatchKey;
import com.bravaza.jaikoz.manipulate.matchinghelper.ReleaseCache;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzScorer;
import com.bravaza.jaikoz.manipulate.scoring.Score;
import com.bravaza.jaikoz.text.InfoMessage;

import java.util.HashSet;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

import com.bravaza.musicschema.Release;

/**
 * Match to a specific release
 */
public final class MatchSongsToSpecifiedMusicBrainzRelease extends MatchSongsToMusicBrainzRelease
{
    private String releaseId;

    /**
     * getReleases and scoreReleases cast stats to MatchSongsToSpecifiedMusicBrainzReleaseStats, so
     * this stats type is required.
     */
    public MatchSongsToSpecifiedMusicBrainzRelease(MainWindow start, boolean isSelectedRecords, boolean isActivatedFromRowHeader, String releaseId)
    {
        super(start, isSelectedRecords, isActivatedFromRowHeader, new MatchSongsToSpecifiedMusicBrainzReleaseStats());
        this.releaseId = releaseId;
    }

    /**
     * @return a set containing the release that matches the specified releaseId, or null if it cannot be found
     * @throws JaikozException
     */
    @Override
    protected Set<Release> getReleases()  throws JaikozException
    {
        Set<Release> releases = new HashSet<Release>();
        // An id the cache cannot resolve records an error message in the stats and returns null,
        // not an empty set.
        Release release = ReleaseCache.getOrAdd(releaseId);
        if(release==null)
        {
            ((MatchSongsToSpecifiedMusicBrainzReleaseStats)stats).addErrorMessage(InfoMessage.MSG_UNABLE_TO_FIND_RELEASE_ID.getMsg(releaseId));
            return null;
        }
        if (release != null)
        {
            releases.add(release);
        }
        // On success the set holds exactly this one release.
        return releases;
    }


    /**
     * Score songs against the specified release, if the score has warnings ask the user whether
     * to accept it.
     *
     * @param releases
     * @return score if chosen to accept, null if chosen not to accept
     * @throws JaikozException
     */
    @Override
    protected Score scoreReleases(MatchKey matchKey, Set<Release> releases)  throws JaikozException
    {
        MusicBrainzScorer scorer = MusicBrainzScorer.getInstance();
        // songs is inherited. A null score means no usable match, and a score with no warnings is
        // accepted without asking.
        Score score = scorer.calculateBestReleaseScore(matchKey, songs, releases, false, true, stats, null);
        if(score==null)
        {
            return null;
        }
        else if (score.getWarnings().size() == 0)
        {
            return score;
        }

        // The dialog text is the heading followed by one warning per line.
        StringBuilder sb = new StringBuilder(InfoMessage.MSG_DIFFERENCES_WITH_MATCH.getMsg() + "\n");
        for (String msg : score.getWarnings())
        {
            sb.append(msg + "\n");
        }

        // This blocks until the user answers. Only YES_OPTION accepts, so closing the dialog
        // counts as a rejection.
        int result = JOptionPane.showConfirmDialog(MainWindow.getStart().frame, sb.toString(), UIManager.getString("OptionPane.titleText"), JOptionPane.YES_NO_OPTION);
        if (result == JOptionPane.YES_OPTION)
        {
            return score;
        }

        //User rejected
        ((MatchSongsToSpecifiedMusicBrainzReleaseStats) stats).setRejectedMatchWithWarnings(true);
        // Null reports no match. The flag set above stops outputStats from showing a popup after
        // the user has already answered the dialog.
        return null;
    }
}
