/*
 * Matches songs against one MusicBrainz release named by the user, given either as a bare id or as
 * a release URL. The constructor reduces that input to an id. getReleases resolves the id through
 * ReleaseCache and falls back to a MusicBrainz lookup, whose converted result is cached; it yields
 * a one-element set or null. scoreReleases gathers AcoustIds for the release, asks
 * MusicBrainzScorer for the best score, and shows a Yes/No dialog before accepting a score that
 * carries warnings. Failures and rejections are recorded on the shared stats object for later
 * reporting.
 */
package com.bravaza.jaikoz.manipulate;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ListMultimap;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.manipulate.acoustidhelper.AcoustId;
import com.bravaza.jaikoz.manipulate.matchinghelper.MatchKey;
import com.bravaza.jaikoz.manipulate.matchinghelper.ReleaseCache;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzEntityConverter;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzGetQuerys;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzScorer;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzValidation;
import com.bravaza.jaikoz.manipulate.scoring.Score;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.mb.exception.MbException;
import com.bravaza.musicschema.Release;

import java.util.HashSet;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * Match songs to MusicBrainz release by a specified release id or release url
 */
public final class MatchSongsToMusicBrainzReleaseBySpecifiedId extends MatchSongsToMusicBrainzRelease
{
    /**
     * Holds the release id; it stays null when the constructor input is neither a valid id nor a
     * release URL.
     */
    private String releaseId;

    /**
     * This matcher matches using a specified Release Id
     *
     * @param encoder
     * @param isSelectedRecords
     * @param releaseId
     */
    public MatchSongsToMusicBrainzReleaseBySpecifiedId(MainWindow encoder, boolean isSelectedRecords, boolean isActivatedFromRowHeader, String releaseId)
    {
        // The stats object passed here is the subclass type, which is what lets the later casts of
        // stats to MatchSongsToMusicBrainzReleaseBySpecifiedIdStats succeed.
        super(encoder, isSelectedRecords, isActivatedFromRowHeader, new MatchSongsToMusicBrainzReleaseBySpecifiedIdStats());

        // A bare id is kept as given, and only a release URL needs its id extracted.
        if (MusicBrainzValidation.isMusicBrainzIdValidFormat(releaseId))
        {
            this.releaseId = releaseId;
        }
        else if (MusicBrainzValidation.isMusicBrainzReleaseIdUrl(releaseId))
        {
            this.releaseId = MusicBrainzValidation.getMusicBrainzReleaseIdFromUrl(releaseId);
        }
    }

    /**
     * @return releases to use, only one release if we've specified a release id
     * @throws com.bravaza.jaikoz.exception.JaikozException
     */
    @Override
    protected Set<Release> getReleases() throws JaikozException
    {
        // Build list of releases
        Set<Release> releases = new HashSet<>();

        // Get from Cache
        Release release = ReleaseCache.getOrAdd(releaseId);

        // Get from MusicBrainz if not in cache
        if(release == null)
        {
            try
            {
                // Fetches the release with its tracks; a null result leaves release null, so the
                // not-found branch below reports it.
                org.musicbrainz.mmd2.Release mbRelease = MusicBrainzGetQuerys.getMusicBrainzAlbumByIdWithTracks(releaseId);
                if (mbRelease != null)
                {
                    release = new MusicBrainzEntityConverter().convertRelease(mbRelease);
                    // Caching the converted release lets later lookups of the same id skip the
                    // MusicBrainz query.
                    ReleaseCache.add(release);
                }
            }
            catch (MbException mb)
            {
                // A lookup failure is only logged here; release is still null, so the check below
                // records the user-facing error.
                MainWindow.logger.severe("Unable to get MusicBrainz Release:" + releaseId + ":" + mb.getMessage());
            }
        }
        if (release == null)
        {
            ((MatchSongsToMusicBrainzReleaseBySpecifiedIdStats)stats).addErrorMessage(InfoMessage.MSG_UNABLE_TO_FIND_RELEASE_ID.getMsg(releaseId));
            // Returns null rather than an empty set; getMessages lists the queued error when no
            // successful match has been set.
            return null;
        }
        else
        {
            if (release != null)
            {
                releases.add(release);
            }
        }
        return releases;
    }

    /**
     * @param matchKey
     * @param releases
     * @return score
     */
    @Override
    protected Score scoreReleases(MatchKey matchKey, Set<Release> releases) throws JaikozException
    {
        //Get AcoustIds linked to the releases
        ListMultimap<String, String> mbidAcoustidMap = ArrayListMultimap.create();
        // Fills mbidAcoustidMap in place with AcoustIds linked to the releases, then hands it to
        // the scorer.
        AcoustId.getListOfAcoustIdsForMusicbrainzRelease(mbidAcoustidMap, new HashSet<>(releases));

        MusicBrainzScorer scorer = MusicBrainzScorer.getInstance();
        Score score = scorer.calculateBestReleaseScore(matchKey, songs, releases, false, true, stats, mbidAcoustidMap);

        // A null score means no match, and it is passed straight back.
        if (score == null)
        {
            return null;
        }
        else if(score.getWarnings().size()==0)
        {
            return score;
        }
        else
        {
            //Prompt user so they have a chance to check there isn't a problem, only go ahead if they say yes
            StringBuilder sb = new StringBuilder(InfoMessage.MSG_DIFFERENCES_WITH_MATCH.getMsg() + "\n");
            for (String msg : score.getWarnings())
            {
                sb.append(msg + "\n");
            }
            int result = JOptionPane.showConfirmDialog(MainWindow.getStart().frame,
                    sb.toString(), UIManager.getString("OptionPane.titleText"), JOptionPane.YES_NO_OPTION);
            // JOptionPane returns 0 (YES_OPTION) only for Yes; No or closing the dialog (-1) falls
            // to the rejection branch.
            if(result==0)
            {
                return score;
            }
            else
            {
                ((MatchSongsToMusicBrainzReleaseBySpecifiedIdStats)stats).setRejectedMatchWithWarnings(true);
                // The rejection flag makes outputStats log the messages instead of showing a
                // popup.
                return null;
            }
        }
    }
}
