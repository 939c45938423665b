/*
 * Reports the outcome of matching songs to one chosen MusicBrainz release, as a popup or in the
 * user info log. The matcher sets the rejection flag when the user declines a match in its warning
 * dialog. outputStats combines that flag with the inherited release, errorMessages and total. It
 * builds one success line, or every collected error followed by a failure line. The flag must be
 * set before outputStats is called to suppress the popup.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.guielement.InfoMessagePopupDisplayer;
import com.bravaza.jaikoz.settings.UserPreferences;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

/**
 * Output stats
 */
public class MatchSongsToSpecifiedMusicBrainzReleaseStats extends MatchSongsToMusicBrainzReleaseStats
{
    /**
     * Stays false unless the matcher records a rejection, in which case the popup is skipped.
     */
    private boolean isRejectedMatchWithWarnings = false;

    public boolean isRejectedMatchWithWarnings()
    {
        return isRejectedMatchWithWarnings;
    }

    public void setRejectedMatchWithWarnings(boolean rejectedMatchWithWarnings)
    {
        isRejectedMatchWithWarnings = rejectedMatchWithWarnings;
    }

    @Override
    public void outputStats()
    {
        List<String> messages = new ArrayList<String>(1);
        // A non-null release means a match was applied, and its id and title are reported.
        if (release != null)
        {
            String msg = getFormattedTaskNo() + InfoMessage.MSG_SUCCESSFUL_SONGS_TO_MUSICBRAINZ_RELEASE.getMsg(getTotal(), String.valueOf(release.getId()), release.getTitle());
            messages.add(msg);
        }
        else
        {
            // Each collected error is added in order ahead of the failure line. An empty list adds
            // nothing, leaving just the failure line.
            messages.addAll(errorMessages);
            String msg = getFormattedTaskNo() + InfoMessage.MSG_FAILED_SONGS_TO_MUSICBRAINZ_RELEASE.getMsg(getTotal());
            messages.add(msg);
        }

        //Can choose to show messages in a popup window
        if (UserPreferences.getPrefs().getGeneral().getShowInfoPopups().isValue())
        {
            //But if rejected with warnings the user has already seen a JOptionPane, so just log
            if(!isRejectedMatchWithWarnings)
            {
                // Shown later on the Swing event dispatch thread, where Swing components must be
                // created.
                SwingUtilities.invokeLater(new InfoMessagePopupDisplayer(messages, TextLabel.MENU_MATCH_SONGS_TO_RELEASE.getMsg()));
            }
            else
            {
                // The user has already seen the warning dialog, so the messages and a completion
                // line are only logged.
                for (String tmpMsg : messages)
                {
                    MainWindow.userInfoLogger.log(Level.INFO, tmpMsg);
                }
                MainWindow.userInfoLogger.log(Level.INFO, getFormattedTaskNo() + InfoMessage.MSG_COMPLETED_SONGS_TO_MUSICBRAINZ_RELEASE.getMsg(getTotal()));
            }
        }
        else
        {
            // With popups turned off, every message and then the completion line go to the log.
            for (String tmpMsg : messages)
            {
                MainWindow.userInfoLogger.log(Level.INFO, tmpMsg);
            }
            MainWindow.userInfoLogger.log(Level.INFO, getFormattedTaskNo() + InfoMessage.MSG_COMPLETED_SONGS_TO_MUSICBRAINZ_RELEASE.getMsg(getTotal()));
        }
    }
}
