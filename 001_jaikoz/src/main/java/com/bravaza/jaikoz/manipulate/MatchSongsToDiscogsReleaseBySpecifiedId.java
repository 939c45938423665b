/*
 * Matches the chosen songs to one Discogs release named by the user, either as a bare release id
 * or as a release URL. The constructor reduces the input to an id, getReleases fetches that single
 * release through DiscogsReleaseCache, and scoreRelease scores the songs against it. When the
 * score carries warnings, the user is asked to confirm. The parent analyser's run and analyseData
 * drive these calls and apply the accepted score.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.manipulate.discogshelper.DiscogsReleaseCache;
import com.bravaza.jaikoz.manipulate.discogshelper.DiscogsScorer;
import com.bravaza.jaikoz.manipulate.discogshelper.DiscogsValidation;
import com.bravaza.jaikoz.manipulate.matchinghelper.MatchKey;
import com.bravaza.jaikoz.manipulate.scoring.Score;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jthinksearch.client.exception.NetworkRetriesExceededException;
import com.bravaza.mb.exception.MbException;
import com.bravaza.musicschema.Release;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * Match a single release identified by Discogs release id or release url
 */
public final class MatchSongsToDiscogsReleaseBySpecifiedId extends com.bravaza.jaikoz.manipulate.MatchSongsToDiscogsRelease
{
    /**
     * Discogs release id, or null when the constructor could not recognise the input.
     */
    private String releaseValue;

    public MatchSongsToDiscogsReleaseBySpecifiedId(MainWindow start, boolean isSelectedRecords, boolean isActivatedFromRowHeader, String releaseValue)
    {
        super(start,isSelectedRecords,isActivatedFromRowHeader, new MatchSongsToDiscogsReleaseBySpecifiedIdStats());
        // An input already in release id form is kept as is and a release URL has its id
        // extracted. Anything else is only logged, leaving releaseValue null.
        if(DiscogsValidation.isDiscogsReleaseIdValidFormat(releaseValue))
        {
            this.releaseValue  = releaseValue;
        }
        else if(DiscogsValidation.isDiscogsReleaseUrl(releaseValue))
        {
            this.releaseValue  = DiscogsValidation.getDiscogsReleaseFromUrl(releaseValue);
        }
        else
        {
            MainWindow.logger.severe("Cannot parse ReleaseId:" +  releaseValue);
        }

    }

    /**
     * Get the Discogs release for the release id
     *
     * @throws JaikozException
     */
    protected Set<Release> getReleases() throws JaikozException
    {
        Set<Release> releases = new HashSet<Release>();
        try
        {
            //Check the release id is numeric
            Integer.parseInt(releaseValue);

            // Integer.parseInt above also throws NumberFormatException for a null releaseValue, so
            // unrecognised input never reaches this call and ends with an empty set.
            Release  release = DiscogsReleaseCache.getOrAdd(releaseValue);
            // A null result is skipped, leaving the set empty so analyseData stops before scoring.
            if(release!=null)
            {
                releases.add(release);
            }
        }
        catch(NumberFormatException nfe)
        {
            //Not a valid release id
        }
        catch(NetworkRetriesExceededException nere)
        {
            // A network failure is logged and the empty set returned, so the task ends as an
            // unmatched release rather than propagating the exception.
            MainWindow.logger.log(Level.SEVERE, nere.getMessage(),nere);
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

        // With no warnings, the release matches the songs closely enough to apply without a
        // prompt.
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
            // Yes, which shares its value with OK_OPTION, returns the score. Any other answer
            // flags the rejection on the stats object and returns null, so analyseData makes no
            // updates.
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
