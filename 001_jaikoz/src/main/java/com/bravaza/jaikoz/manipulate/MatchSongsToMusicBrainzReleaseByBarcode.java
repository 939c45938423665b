/*
 * Matches the selected songs to a MusicBrainz release found by barcode instead of by the songs'
 * metadata. getReleases is overridden to search by the given barcode, and scoreReleases is
 * overridden to pick the best release without the base minimum-score thresholds. When the best
 * score carries warnings, the user is asked to confirm, and a refusal is recorded on the
 * specified-id stats object.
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

public final class MatchSongsToMusicBrainzReleaseByBarcode extends MatchSongsToMusicBrainzRelease
{
    private String releaseValue;

    public MatchSongsToMusicBrainzReleaseByBarcode(MainWindow start, boolean isSelectedRecords, boolean isActivatedFromRowHeader, String barcode)
    {
        // This stats type is required because scoreReleases casts stats to it on rejection, and
        // the base analyseData skips its "potential releases found" message for it.
        super(start, isSelectedRecords, isActivatedFromRowHeader,new MatchSongsToMusicBrainzReleaseBySpecifiedIdStats());
        this.releaseValue=barcode;
    }

    /**
     * A non-numeric or overflowing barcode, or a network failure, is logged and gives an empty
     * set, which analyseData takes as no candidates and returns early.
     */
    protected Set<Release> getReleases() throws JaikozException
    {
        Set<Release> releases = new HashSet<Release>();
        try
        {
            //Barcode must be numeric
            Long.parseLong(releaseValue);
            // Any value Long.parseLong accepts passes the check, so "5012345678900" is queried,
            // while "ABC123" or a 20-digit value throws NumberFormatException and is never
            // queried.
            return new HashSet<Release>(new MusicBrainzSearchRelease().queryByBarcode("", releaseValue));
        }
        catch (NumberFormatException | NetworkRetriesExceededException nfe)
        {
            MainWindow.logger.severe(nfe.getMessage()+":"+releaseValue);
        }
        return releases;
    }

    /**
     * We wish user to confirm if we have a match that is rejected because of warnings
     */
    protected Score scoreReleases(MatchKey matchKey,Set<Release> releases) throws JaikozException
    {
        //Get List of Acoustids (if any) for the releases in releases metadata (if any)
        ListMultimap<String, String> mbidAcoustidMap= ArrayListMultimap.create();
        // A local map is used here, separate from the base field, since this subclass never calls
        // queryForCandidateReleases to fill that field.
        AcoustId.getListOfAcoustIdsForMusicbrainzRelease(
            mbidAcoustidMap,
            new HashSet<Release>(releases)
        );

        MusicBrainzScorer scorer = MusicBrainzScorer.getInstance();
        // Unlike the base, the fifth argument is true.
        Score score = scorer.calculateBestReleaseScore(matchKey, songs, releases, false, true, stats, mbidAcoustidMap);
        if (score == null)
        {
            return null;
        }

        //No issues so just use
        if (score.getWarnings().size() == 0)
        {
            // No average or mode track score threshold is applied here, so any warning-free best
            // score is accepted.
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
            // OK_OPTION and YES_OPTION share the same value, so choosing Yes accepts the match.
            return score;
        }
        else
        {
            ((MatchSongsToMusicBrainzReleaseBySpecifiedIdStats)stats).setRejectedMatchWithWarnings(true);
            // Choosing No or closing the dialog lands here; returning null makes analyseData skip
            // every update.
            return null;
        }
    }
}
