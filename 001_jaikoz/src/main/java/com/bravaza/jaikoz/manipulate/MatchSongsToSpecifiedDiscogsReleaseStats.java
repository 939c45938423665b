/*
 * Reports the outcome of matching songs to one chosen Discogs release, either in a popup or in the
 * user info log. The matcher sets the rejection flag when the user turns down a match in its
 * warning dialog. outputStats reads that flag, along with the inherited release, errorMessage and
 * total. From these it builds either one success line, or an optional error line followed by a
 * failure line. The flag only takes effect if it is set before outputStats runs.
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
public class MatchSongsToSpecifiedDiscogsReleaseStats extends MatchSongsToDiscogsReleaseStats
{
    /**
     * Defaults to false, so the popup is shown unless the matcher records a rejection.
     */
    private boolean isRejectedMatchWithWarnings = false;

    public MatchSongsToSpecifiedDiscogsReleaseStats()
    {
    }

    public MatchSongsToSpecifiedDiscogsReleaseStats(Integer taskNo)
    {
        super(taskNo);
    }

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
        // A non-null release means a match was applied, and its id and title go into the success
        // message.
        if (release != null)
        {
            String msg =
                getFormattedTaskNo() + InfoMessage.MSG_SUCCESSFUL_SONGS_TO_DISCOGS_RELEASE.getMsg(getTotal(), String.valueOf(release.getId()), release.getTitle());
            messages.add(msg);
        }
        else
        {
            // When an error text is present it is listed before the failure line.
            if(errorMessage!=null)
            {
                messages.add(errorMessage);
            }
            String msg = getFormattedTaskNo() + InfoMessage.MSG_FAILED_SONGS_TO_MUSICBRAINZ_RELEASE.getMsg(getTotal());
            messages.add(msg);
        }

        //Can choose to show messages in a popup window
        if (UserPreferences.getPrefs().getGeneral().getShowInfoPopups().isValue())
        {
            //But if rejected with warnings the user has already seen a JOptionPane, so just log
            if(!isRejectedMatchWithWarnings)
            {
                // invokeLater hands the popup to the Swing event dispatch thread, which must build
                // Swing components. The popup gets the whole message list.
                SwingUtilities.invokeLater(new InfoMessagePopupDisplayer(messages, TextLabel.MENU_MATCH_SONGS_TO_DISCOGS_RELEASE.getMsg()));
            }
            else
            {
                // After a rejection only the log is written, plus a completion line, since the
                // user has already answered a dialog.
                for (String tmpMsg : messages)
                {
                    MainWindow.userInfoLogger.log(Level.INFO, tmpMsg);
                }
                MainWindow.userInfoLogger.log(Level.INFO, getFormattedTaskNo() + InfoMessage.MSG_COMPLETED_SONGS_TO_DISCOGS_RELEASE.getMsg(getTotal()));
            }
        }
        else
        {
            // With popups turned off, the same lines go to the log, followed by the completion
            // line.
            for (String tmpMsg : messages)
            {
                MainWindow.userInfoLogger.log(Level.INFO, tmpMsg);
            }
            MainWindow.userInfoLogger.log(Level.INFO, getFormattedTaskNo() + InfoMessage.MSG_COMPLETED_SONGS_TO_DISCOGS_RELEASE.getMsg(getTotal()));
        }
    }
    }
