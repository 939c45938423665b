/*
 * Matches the chosen songs to one Discogs release looked up by a barcode the user supplies,
 * reusing the parent analyser's run, analyse and index phases. getReleases replaces the free-text
 * search with a barcode query, and scoreRelease scores the songs against whatever releases come
 * back. When the best score carries warnings, the user must confirm before any song is changed. A
 * refusal is flagged on the specified-id stats object, so its outputStats logs the result instead
 * of showing a popup.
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
 * Match a single release identified by barcode
 */
public final class  MatchSongsToDiscogsReleaseByBarcode extends MatchSongsToDiscogsRelease
{
    /**
     * Barcode text as entered, kept as a string and passed to the query unchanged; it is only
     * checked for being numeric when releases are fetched.
     */
    private String releaseValue;

    public MatchSongsToDiscogsReleaseByBarcode(MainWindow start, boolean isSelectedRecords, boolean isActivatedFromRowHeader,String releaseValue)
    {
        // The specified-id stats object is needed here because scoreRelease casts stats to that
        // type when the user rejects a match.
        super(start,isSelectedRecords,isActivatedFromRowHeader,new MatchSongsToDiscogsReleaseBySpecifiedIdStats());
        this.releaseValue  = releaseValue;
    }

    /**
     * <p>
     * Select the album specified by the barcode
     *
     * @throws JaikozException
     */
    protected Set<Release> getReleases() throws JaikozException
    {
        Set<Release> releases = new HashSet<Release>();
        try
        {
            // Parsed only to reject non-numeric barcodes and the result is discarded. A value such
            // as 12A4 throws NumberFormatException, so the empty set is returned, which
            // analyseData treats as no matches.
            Long.parseLong(releaseValue);
            DiscogsSearchRelease dsr = new DiscogsSearchRelease();
            List<Release> releaseList = dsr.queryByBarcode("", releaseValue);
            return new HashSet<Release>(releaseList);
        }
        catch(NumberFormatException nfe)
        {
           MainWindow.logger.severe(nfe.getMessage()+":"+releaseValue);
        }
        catch (NetworkRetriesExceededException e)
        {
            MainWindow.logger.severe(e.getMessage() + ":" + releaseValue);
        }
        return releases;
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

        // No warnings means the best release matched without differences, so it is applied without
        // asking.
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
            // OK_OPTION and YES_OPTION share the value 0 in Swing, so choosing Yes accepts the
            // match despite the warnings.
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
