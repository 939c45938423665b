/*
 * Matches the selected songs to a MusicBrainz release found by catalogue number instead of by the
 * songs' metadata. getReleases searches by the given value, and scoreReleases picks the best
 * release without the base minimum-score thresholds. When the best score carries warnings, the
 * user is asked to confirm, and a refusal is recorded on the specified-id stats object.
 */
package com.bravaza.jaikoz.manipulate;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ListMultimap;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.manipulate.acoustidhelper.AcoustId;
import com.bravaza.jaikoz.manipulate.matchinghelper.MatchKey;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzScorer;
import com.bravaza.jaikoz.manipulate.scoring.Score;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jthinksearch.client.MusicBrainzSearchRelease;
import com.bravaza.jthinksearch.client.exception.NetworkRetriesExceededException;
import com.bravaza.musicschema.Release;

import java.util.HashSet;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

public final class MatchSongsToMusicBrainzReleaseByCatno extends MatchSongsToMusicBrainzRelease
{
    private String releaseValue;

    public MatchSongsToMusicBrainzReleaseByCatno(MainWindow start, boolean isSelectedRecords, boolean isActivatedFromRowHeader, String releaseValue)
    {
        // The specified-id stats type is needed for the cast in scoreReleases and suppresses the
        // base "potential releases found" message.
        super(start,isSelectedRecords,isActivatedFromRowHeader,new MatchSongsToMusicBrainzReleaseBySpecifiedIdStats());
        this.releaseValue=releaseValue;
    }

    protected Set<Release> getReleases() throws JaikozException,NetworkRetriesExceededException
    {
        // The value is not checked first, and a network failure propagates to analyseData, which
        // logs it and still outputs stats.
        return new HashSet<Release>(new MusicBrainzSearchRelease().queryByCatno("", releaseValue));
    }

    /**
     * We wish user to confirm if we have a match that is rejected because of warnings
     */
    protected Score scoreReleases(MatchKey matchKey,Set<Release> releases) throws JaikozException
    {
        //Get List of Acoustids (if any) for the releases in releases metadata (if any)
        ListMultimap<String, String> mbidAcoustidMap= ArrayListMultimap.create();
        // A local acoustid map, filled only from the candidate releases.
        AcoustId.getListOfAcoustIdsForMusicbrainzRelease(
            mbidAcoustidMap,
            new HashSet<Release>(releases)
        );

        MusicBrainzScorer scorer = MusicBrainzScorer.getInstance();
        // The fifth argument is true here, where the base passes false.
        Score score = scorer.calculateBestReleaseScore(matchKey, songs, releases, false, true, this.stats, mbidAcoustidMap);
        if (score == null)
        {
            return null;
        }
        if (score.getWarnings().size() == 0)
        {
            // Accepted without the base average and mode track score checks.
            return score;
        }

        StringBuilder sb = new StringBuilder(InfoMessage.MSG_DIFFERENCES_WITH_MATCH.getMsg() + "\n");
        for(String msg:score.getWarnings())
        {
            sb.append(msg+"\n");
        }
        int result = JOptionPane.showConfirmDialog(
          MainWindow.getStart().frame,
          sb.toString(),
          UIManager.getString("OptionPane.titleText"),
          JOptionPane.YES_NO_OPTION
        );

        //Want to allow match even though there are warnings
        if (result == JOptionPane.OK_OPTION)
        {
            // YES_OPTION equals OK_OPTION, so Yes accepts the warned match.
            return score;
        }
        else
        {
            ((MatchSongsToMusicBrainzReleaseBySpecifiedIdStats)stats).setRejectedMatchWithWarnings(true);
            // A null score means analyseData writes nothing to the songs.
            return null;
        }
    }
}
