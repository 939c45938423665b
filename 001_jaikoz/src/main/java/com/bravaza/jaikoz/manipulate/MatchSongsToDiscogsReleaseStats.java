/*
 * Collects the outcome of a task that matches songs to a Discogs release and reports it to the
 * user. A caller records success with setSuccessfulMatch or gathers failure reasons with
 * addErrorMessage, and then calls outputStats once. outputStats builds a success line with the
 * release id and title, or a failure line followed by the gathered errors. It shows these in a
 * popup or writes them to the user info log, depending on a user setting.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.guielement.InfoMessagePopupDisplayer;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;
import com.bravaza.musicschema.Release;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

public class MatchSongsToDiscogsReleaseStats extends AnalysisStats
{
    /**
     * Stays null until setSuccessfulMatch is called, and outputStats treats null as a failed
     * match.
     */
    protected Release release;

    /**
     * Only reported on the failure path of outputStats; on success these messages are ignored.
     */
    protected List<String> errorMessages = new ArrayList<String>();

    public MatchSongsToDiscogsReleaseStats()
    {
     
    }

    public MatchSongsToDiscogsReleaseStats(Integer taskNo)
    {
        super(taskNo);
    }


    public void outputStartStats()
    {
        MainWindow.userInfoLogger.log(Level.INFO, getFormattedTaskNo() + InfoMessage.MSG_STARTED_SONGS_TO_DISCOGS_RELEASE.getMsg(getTotal()));
    }

    public void setSuccessfulMatch(Release release)
    {
        this.release=release;
    }

    public void outputStats()
    {
        String msg ="";
        List<String> messages = new ArrayList<String>(1);
        if(release != null)
        {
            msg = getFormattedTaskNo()+ InfoMessage.MSG_SUCCESSFUL_SONGS_TO_DISCOGS_RELEASE.getMsg(getTotal(), String.valueOf(release.getId()), release.getTitle());
            messages.add(msg);
        }
        else
        {
            msg = getFormattedTaskNo()+ InfoMessage.MSG_FAILED_SONGS_TO_MUSICBRAINZ_RELEASE.getMsg(getTotal());
            messages.add(msg);
            messages.addAll(errorMessages);
        }
        if(UserProperties.getInst().isShowInfoPopup())
        {
            // The popup is queued with invokeLater so that it is built on the Swing event dispatch
            // thread rather than the task thread.
            SwingUtilities.invokeLater(new InfoMessagePopupDisplayer(messages, TextLabel.MENU_MATCH_SONGS_TO_DISCOGS_RELEASE.getMsg()));
        }        
        else
        {
            for(String tmpMsg:messages)
            {
                MainWindow.userInfoLogger.log(Level.INFO, tmpMsg);
            }
            // The completion line is logged only when popups are off; the popup path shows just
            // the collected messages.
            MainWindow.userInfoLogger.log(Level.INFO, getFormattedTaskNo() + InfoMessage.MSG_COMPLETED_SONGS_TO_DISCOGS_RELEASE.getMsg(getTotal()));
        }

    }

    public void addErrorMessage(String errorMessage)
    {
        errorMessages.add(errorMessage);
    }

    public void clearErrorMessages()
    {
        errorMessages.clear();
    }
}
