package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.manipulate.discogs.ReleaseDetails;
import com.bravaza.jaikoz.manipulate.discogshelper.DiscogsReleaseCache;
import com.bravaza.jaikoz.manipulate.discogshelper.DiscogsReleaseScore;
import com.bravaza.jaikoz.manipulate.discogshelper.DiscogsScorer;
import com.bravaza.jaikoz.text.InfoMessage;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * Match to a specific release
 */
public final class MatchSongsToSpecifiedDiscogsRelease extends MatchSongsToDiscogsRelease
{
    private String releaseId;

    public MatchSongsToSpecifiedDiscogsRelease(MainWindow start, boolean isSelectedRecords, boolean isActivatedFromRowHeader, String releaseId)
    {
        // scoreRelease casts stats to MatchSongsToSpecifiedDiscogsReleaseStats to record a
        // rejection, so this stats type is required.
        super(start, isSelectedRecords, isActivatedFromRowHeader, new MatchSongsToSpecifiedDiscogsReleaseStats());
        this.releaseId = releaseId;
    }

    /**
     * @return a set containing the release that matches the specified releaseId
     * @throws JaikozException
     */
    @Override
    protected Set<ReleaseDetails> getReleases()  throws JaikozException
    {
        Set<ReleaseDetails> releases = new HashSet<ReleaseDetails>();
        // The set holds at most this one release. It is empty when the cache returns null for the
        // id.
        ReleaseDetails release = DiscogsReleaseCache.getOrAdd(releaseId);
        if (release != null)
        {
            releases.add(release);
        }
        return releases;
    }

    /**
     * Score songs against the specified release, if the score has warnings ask the user whether
     * to accept it.
     *
     * @param tags
     * @param releases
     * @return score if chosen to accept, null if chosen not to accept
     * @throws JaikozException
     */
    @Override
    protected DiscogsReleaseScore scoreRelease(List<MetadataChangedWrapper> tags, Set<ReleaseDetails> releases) throws JaikozException
    {
        DiscogsScorer scorer = DiscogsScorer.getInstance();
        // A null score means no usable match. A score with no warnings is accepted without asking.
        DiscogsReleaseScore score = scorer.calculateBestReleaseScore(tags, releases, false, true, true, stats);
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
        ((MatchSongsToSpecifiedDiscogsReleaseStats)stats).setRejectedMatchWithWarnings(true);

        // Null reports no match. The rejection flag set above stops outputStats from showing a
        // popup after the user has already seen this dialog.
        return null;
    }
}
