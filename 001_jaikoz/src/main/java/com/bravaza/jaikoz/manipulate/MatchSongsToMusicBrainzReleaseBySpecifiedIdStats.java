/*
 * Reports the outcome of a match by a specified release id and adds a flag that records whether
 * the user declined a match that had warnings. scoreReleases sets the flag, and outputStats reads
 * it when choosing how to show the messages.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.guielement.InfoMessagePopupDisplayer;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.List;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

/**
 * Information about Match songs to MusicBrainz by Id task
 */
public class MatchSongsToMusicBrainzReleaseBySpecifiedIdStats extends MatchSongsToMusicBrainzReleaseStats
{

    /**
     * Starts false, so output is the same as the parent's unless a match with warnings was
     * rejected.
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
        List<String> messages = getMessages();
        if (UserProperties.getInst().isShowInfoPopup())
        {
            // After a rejection, log lines replace the popup, and no completion line is added.
            if(!isRejectedMatchWithWarnings)
            {
                SwingUtilities.invokeLater(new InfoMessagePopupDisplayer(messages,TextLabel.MENU_MATCH_SONGS_TO_RELEASE.getMsg()));
            }
            else
            {
                for (String msg : messages)
                {
                    MainWindow.userInfoLogger.log(Level.INFO, msg);
                }
            }
        }
        else
        {
            // Without popups, the messages and a completion line are logged, as in the parent.
            for (String msg : messages)
            {
                MainWindow.userInfoLogger.log(Level.INFO, msg);
            }
            MainWindow.userInfoLogger.log(Level.INFO, getFormattedTaskNo() + InfoMessage.MSG_COMPLETED_SONGS_TO_MUSICBRAINZ_RELEASE.getMsg(getTotal()));
        }
    }
}
