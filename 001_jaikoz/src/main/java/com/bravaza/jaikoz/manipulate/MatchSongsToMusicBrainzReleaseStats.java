/*
 * Collects the outcome of matching songs to a MusicBrainz release and reports it either as a popup
 * or as lines in the user info log. The matcher records the matched release with
 * setSuccessfulMatch or queues errors with addErrorMessage. getMessages then builds one success
 * line, or a failure line followed by every queued error. outputStats chooses how to show them
 * according to the user's popup setting.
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

/**
 * Information about Match songs to MusicBrainz task
 */
public class MatchSongsToMusicBrainzReleaseStats extends AnalysisStats
{

    /**
     * Null until setSuccessfulMatch is given a release, and a null value selects the failure
     * message.
     */
    protected Release release;
    protected List<String> errorMessages = new ArrayList<>();

    @Override
    public void outputStartStats()
    {
        MainWindow.userInfoLogger.log(Level.INFO,getFormattedTaskNo() + InfoMessage.MSG_STARTED_SONGS_TO_MUSICBRAINZ_RELEASE.getMsg(getTotal()));
    }

    public void setSuccessfulMatch(Release r)
    {
        release = r;
    }

    /**
     * Build the text messages for the display
     */
    protected List<String> getMessages()
    {
        List<String> messages = new ArrayList<>(1);
        if (release != null)
        {
            messages.add(getFormattedTaskNo() + InfoMessage.MSG_SUCCESSFUL_SONGS_TO_MUSICBRAINZ_RELEASE.getMsg(getTotal(), release.getId(), release.getTitle()));
        }
        else
        {
            messages.add(getFormattedTaskNo() + InfoMessage.MSG_FAILED_SONGS_TO_MUSICBRAINZ_RELEASE.getMsg(getTotal()));
            // Queued errors appear only on failure and are left out when a release was matched.
            messages.addAll(errorMessages);
        }
        return  messages;
    }

    @Override
    public void outputStats()
    {
        List<String> messages = getMessages();
        if (UserProperties.getInst().isShowInfoPopup())
        {
            // Queued with invokeLater so the popup is built on the Swing event dispatch thread.
            SwingUtilities.invokeLater(new InfoMessagePopupDisplayer(messages,TextLabel.MENU_MATCH_SONGS_TO_RELEASE.getMsg()));
        }
        else
        {
            for (String msg : messages)
            {
                MainWindow.userInfoLogger.log(Level.INFO, msg);
            }
            // The completion line is logged only in this branch and not when a popup is shown.
            MainWindow.userInfoLogger.log(Level.INFO, getFormattedTaskNo() + InfoMessage.MSG_COMPLETED_SONGS_TO_MUSICBRAINZ_RELEASE.getMsg(getTotal()));
        }
    }

    public void addErrorMessage(String errorMessage)
    {
        errorMessages.add(errorMessage);
    }
}
