/*
 * Collects and reports the outcome of a task that matches songs to Bandcamp albums.
 * addSuccessfulMatch records each matched album title with its track count and logs that match at
 * once. outputStats later logs how many songs were skipped for already having an id, sums the
 * recorded counts and reports the total, then logs a completion line. Titles are kept in a
 * LinkedHashMap wrapped by Collections.synchronizedMap.
 */
package com.bravaza.jaikoz.manipulate.scoring;

import com.bravaza.bandcamp.Album;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.guielement.InfoMessagePopupDisplayer;
import com.bravaza.jaikoz.manipulate.AnalysisStats;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

public class CorrectFromBandcampReleaseStats extends AnalysisStats
{
    //List of Releases and No of modified files within them
    private Map<String, Integer>  releases = Collections.synchronizedMap(new LinkedHashMap<String, Integer> ());

    public CorrectFromBandcampReleaseStats()
    {
    }

    public CorrectFromBandcampReleaseStats(Integer taskNo)
    {
        super(taskNo);
    }

    public void outputStartStats()
    {
       // getTotal and getFormattedTaskNo come from AnalysisStats, so the prefix and song count
       // match those of the other stats messages for the same task.
       MainWindow.userInfoLogger.log(Level.INFO,getFormattedTaskNo()+ InfoMessage.MSG_STARTED_SONGS_TO_BANDCAMP_RELEASE.getMsg(getTotal()));
    }

    public void addSuccessfulMatch(Album album, int trackCount)
    {
        // The map is keyed by album title, so a second album with the same title replaces the
        // earlier count instead of adding to it, and only the last count reaches the total.
        releases.put(album.getTitle(),trackCount);

         //Extra logging for each match
        String msg = getFormattedTaskNo()
                     + InfoMessage.MSG_SUCCESSFUL_SONGS_TO_BANDCAMP_RELEASE.getMsg(
                 String.valueOf(releases.get(album.getTitle())),
                 String.valueOf(album.getAlbumUrl()), album.getTitle());
        MainWindow.userInfoLogger.log(Level.INFO, msg);
    }

    public void outputStats()
    {
        // The skipped-songs line is written only when at least one song already had an id.
        if(getAlreadyHasId()>0)
        {
            MainWindow.userInfoLogger.log(Level.INFO,getFormattedTaskNo()+ InfoMessage.MSG_IGNORED_BANDCAMP_ID_ALREADY_EXISTS.getMsg(getAlreadyHasId()));
        }

        // Example: albums recorded with 10 and 12 tracks give totalModified 22.
        int totalModified = 0;
        for(Map.Entry<String, Integer> next : releases.entrySet())
        {
            totalModified+=next.getValue();
        }

        // A popup is shown only when popups are enabled in user settings and taskNo is null;
        // otherwise the same total is only logged. The popup runs through invokeLater so it is
        // built on the Swing event thread.
        if(UserProperties.getInst().isShowInfoPopup() && taskNo==null)
        {
            String msg = getFormattedTaskNo()+ InfoMessage.MSG_SUCCESSFUL_SONGS_TO_BANDCAMP.getMsg(totalModified);
            SwingUtilities.invokeLater(new InfoMessagePopupDisplayer(msg, TextLabel.MENU_CORRECTBANDCAMP.getMsg()));
        }
        else
        {
            String msg = getFormattedTaskNo()+ InfoMessage.MSG_SUCCESSFUL_SONGS_TO_BANDCAMP.getMsg(totalModified);
            MainWindow.userInfoLogger.log(Level.INFO, msg);
        }

       MainWindow.userInfoLogger.log(Level.INFO, getFormattedTaskNo()+InfoMessage.MSG_COMPLETED_SONGS_TO_BANDCAMP_RELEASE.getMsg(getTotal()));
    }
}
