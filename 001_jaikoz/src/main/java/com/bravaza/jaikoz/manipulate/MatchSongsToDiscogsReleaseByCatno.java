/*
 * Matches the chosen songs to a Discogs release found by catalogue number, running through the
 * parent analyser's phases with only release lookup and scoring replaced. Every release the
 * catalogue search returns is scored. A best score with warnings is applied only after the user
 * confirms, and a refusal is recorded on the specified-id stats, so the result is logged rather
 * than shown as a popup.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.manipulate.discogshelper.DiscogsScorer;
import com.bravaza.jaikoz.manipulate.matchinghelper.MatchKey;
import com.bravaza.jaikoz.manipulate.scoring.Score;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jthinksearch.client.DiscogsSearchRelease;
import com.bravaza.jthinksearch.client.exception.NetworkRetriesExceededException;
import com.bravaza.mb.exception.MbException;
import com.bravaza.musicschema.Release;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * Match a single release identified by catalogue number
 */
public final class MatchSongsToDiscogsReleaseByCatno extends com.bravaza.jaikoz.manipulate.MatchSongsToDiscogsRelease
{
    /**
     * Catalogue number as the user typed it, with no format check before the query.
     */
    private String releaseValue;

    public MatchSongsToDiscogsReleaseByCatno(MainWindow start, boolean isSelectedRecords, boolean isActivatedFromRowHeader, String releaseValue)
    {
        super(start,isSelectedRecords,isActivatedFromRowHeader,new MatchSongsToDiscogsReleaseBySpecifiedIdStats());
        this.releaseValue  = releaseValue;
    }

    /**
     * <p>
     * Select the album specified by the catalogue number
     *
     * @throws JaikozException
     */
    protected Set<Release> getReleases() throws JaikozException, NetworkRetriesExceededException
    {
        DiscogsSearchRelease dsr = new DiscogsSearchRelease();
        // The catalogue number is wrapped in double quotes before querying. Unlike the barcode
        // variant, a network failure is not caught here but thrown to analyseData, which logs it
        // and still outputs stats.
        List<Release> releaseList = dsr.queryByCatno("", "\"" + releaseValue + "\"");
        return new HashSet<Release>(releaseList);
    }


    protected Score scoreRelease(MatchKey matchKey, List<MetadataChangedWrapper> songs, Set<Release> releases) throws JaikozException, MbException
    {
        DiscogsScorer scorer       = DiscogsScorer.getInstance();
        //Score the songs against the user specified release
        Score         score        = scorer.calculateBestReleaseScore(matchKey, songs, releases, false,true,stats);

        if(score == null)
        {
            return null;
        }

        // An empty warning list means an exact match, so the score is returned and the songs are
        // updated.
        if(score.getWarnings().size()==0)
        {
            return score;
        }
        //Found album but doesn't match exactly so display options available to the user
        else
        {
            StringBuilder sb = new StringBuilder(InfoMessage.MSG_DIFFERENCES_WITH_MATCH.getMsg()+"\n");
            for(String msg:score.getWarnings())
            {
                sb.append(msg+"\n");
            }

            int result = JOptionPane.showConfirmDialog(MainWindow.getStart().frame, sb.toString(),UIManager.getString("OptionPane.titleText"),JOptionPane.YES_NO_OPTION);
            // Yes returns the same value as OK_OPTION, so it accepts the match; No, or closing the
            // dialog, returns null and marks the rejection.
            if(result==JOptionPane.OK_OPTION)
            {
                return score;
            }
            else
            {
                ((MatchSongsToDiscogsReleaseBySpecifiedIdStats)stats).setRejectedMatchWithWarnings(true);
                return null;
            }
        }


    }

}
