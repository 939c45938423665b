package com.bravaza.jaikoz.manipulate;

import com.google.common.base.Strings;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.guielement.InfoMessagePopupDisplayer;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;
import com.bravaza.musicschema.Release;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

/**
 * Contains stats relating to Correction from Discogs
 *
 */
public class CorrectFromDiscogsReleaseStats extends AnalysisStats
{

    //Map of each release successfully matched, so we can display to the user each successfully
    //corrected release
    //Key : releaseid
    //Value: number of tracks that have been updated by this release
    private Map<String, Integer> releases = Collections.synchronizedMap(new LinkedHashMap<String, Integer>());

    /**
     * Constructor for One Off Usage
     */
    public CorrectFromDiscogsReleaseStats()
    {
        super();
    }

    /**
     * Constructor for Analyser Manager use
     *
     * @param taskNo
     */
    public CorrectFromDiscogsReleaseStats(Integer taskNo)
    {
        super(taskNo);
    }

    public void outputStartStats()
    {
        MainWindow.userInfoLogger.log(Level.INFO, getFormattedTaskNo() + InfoMessage.MSG_STARTED_SONGS_TO_DISCOGS_RELEASE.getMsg(getTotal()));
    }

    /**
     * Add a Successful Match Release
     */
    public void addSuccessfulMatch(Release release, int trackCount, MatchType matchType)
    {
        // Several groups can match the same release. Their track counts are added, so 5 tracks and
        // then 3 tracks for one release id give 8.
        synchronized (releases)
        {
            if (releases.containsKey(release.getId()))
            {
                int oldTrackCount = releases.get(release.getId());
                releases.put(release.getId(), (trackCount + oldTrackCount));
            }
            else
            {
                releases.put(release.getId(), trackCount);
            }
        }
        // The message shows the running total for this release, not only this call's trackCount.
        // The suffix reads, for example, "Title (Album / <match type>)".
        String msg = getFormattedTaskNo() + InfoMessage.MSG_SUCCESSFUL_SONGS_TO_DISCOGS_RELEASE.getMsg(String.valueOf(releases.get(release.getId())),String.valueOf(release.getId()), release.getTitle() + " (" + formatReleaseAndType(release) + " " + matchType.getMsg() + ")");
        MainWindow.userInfoLogger.log(Level.INFO, msg);
    }

    /**
     * Returns the primary type of the release group followed by " / ", or an empty string if it has none
     *
     * @param release
     * @return
     */
    private String formatReleaseAndType(Release release)
    {
        StringBuilder sb = new StringBuilder();
        // With no primary type this returns "", leaving only the match type inside the brackets.
        if(!Strings.isNullOrEmpty(release.getReleaseGroup().getPrimaryType()))
        {
            sb.append(release.getReleaseGroup().getPrimaryType()+ " / ");
        }
        return sb.toString();
    }

    public void outputStats()
    {

        if (getAlreadyHasId() > 0)
        {
            MainWindow.userInfoLogger.log(Level.INFO, getFormattedTaskNo() + InfoMessage.MSG_IGNORED_DISCOGS_ID_ALREADY_EXISTS.getMsg(getAlreadyHasId()));
        }


        // Sums the track counts of every matched release. For example, releases with 5 and 3
        // tracks give 8.
        int totalModified = 0;
        for(Map.Entry<String, Integer> next:releases.entrySet())
        {
            totalModified += next.getValue();
        }
        // The popup appears only when the user has enabled info popups and no task number is set.
        // Otherwise the same message goes to the info log.
        if (UserProperties.getInst().isShowInfoPopup() && taskNo == null)
        {
            String msg = getFormattedTaskNo() + InfoMessage.MSG_SUCCESSFUL_SONGS_TO_DISCOGS.getMsg(totalModified);
            // Queued onto the Swing event thread with invokeLater, because outputStats is called
            // from analyseData rather than from the event thread.
            SwingUtilities.invokeLater(new InfoMessagePopupDisplayer(msg, TextLabel.MENU_CORRECTDISCOGS.getMsg()));
        }
        else
        {
            String msg = getFormattedTaskNo() + InfoMessage.MSG_SUCCESSFUL_SONGS_TO_DISCOGS.getMsg(totalModified);
            MainWindow.userInfoLogger.log(Level.INFO, msg);
        }

        MainWindow.userInfoLogger.log(Level.INFO, getFormattedTaskNo() + InfoMessage.MSG_COMPLETED_SONGS_TO_DISCOGS_RELEASE.getMsg(getTotal()));

    }
}
