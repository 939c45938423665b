/*
 * Reports the outcome of matching songs to a release the user named, adding a flag for a match the
 * user turned down because of warnings. outputStats builds either a success message or the
 * collected error messages plus a failure message. It then shows them in a popup or writes them to
 * the user info log.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.guielement.InfoMessagePopupDisplayer;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

public class MatchSongsToDiscogsReleaseBySpecifiedIdStats extends MatchSongsToDiscogsReleaseStats
{
    public MatchSongsToDiscogsReleaseBySpecifiedIdStats()
    {

    }

    public MatchSongsToDiscogsReleaseBySpecifiedIdStats(Integer taskNo)
    {
        super(taskNo);
    }

    /**
     * Has matched song to release but differences and therefore doesnt count as succesful match
     */
    private boolean isRejectedMatchWithWarnings = false;

    public boolean isRejectedMatchWithWarnings()
    {
        return isRejectedMatchWithWarnings;
    }

    /**
     * Set to true by the specified-release analysers when the user answers anything but Yes to the
     * warnings dialog; nothing shown here resets it.
     */
    public void setRejectedMatchWithWarnings(boolean rejectedMatchWithWarnings)
    {
        isRejectedMatchWithWarnings = rejectedMatchWithWarnings;
    }
    
    public void outputStats()
    {
        List<String> messages = new ArrayList<String>(1);
        // A non-null release counts as success, whatever error messages were gathered.
        if(release != null)
        {
            String msg = getFormattedTaskNo() + InfoMessage.MSG_SUCCESSFUL_SONGS_TO_DISCOGS_RELEASE .getMsg(getTotal(),String.valueOf(release.getId()),release.getTitle());
            messages.add(msg);
        }
        else
        {
            messages.addAll(errorMessages);
            String msg = getFormattedTaskNo() + InfoMessage.MSG_FAILED_SONGS_TO_MUSICBRAINZ_RELEASE.getMsg(getTotal());
            messages.add(msg);
        }
        // The popup is queued with invokeLater so it is built on the Swing event thread. When
        // popups are off, or the user already rejected the match, every message plus a completed
        // message goes to the user info log instead.
        if(UserProperties.getInst().isShowInfoPopup())
        {
            if(!isRejectedMatchWithWarnings)
            {
                SwingUtilities.invokeLater(new InfoMessagePopupDisplayer(messages, TextLabel.MENU_MATCH_SONGS_TO_DISCOGS_RELEASE.getMsg()));
            }
            else
            {
                for (String tmpMsg : messages)
                {
                    MainWindow.userInfoLogger.log(Level.INFO, tmpMsg);
                }

                MainWindow.userInfoLogger.log(Level.INFO, getFormattedTaskNo()+InfoMessage.MSG_COMPLETED_SONGS_TO_DISCOGS_RELEASE.getMsg(getTotal()));
            }
        }
        else
        {
            for (String tmpMsg : messages)
            {
                MainWindow.userInfoLogger.log(Level.INFO, tmpMsg);
            }
            MainWindow.userInfoLogger.log(Level.INFO, getFormattedTaskNo()+InfoMessage.MSG_COMPLETED_SONGS_TO_DISCOGS_RELEASE.getMsg(getTotal()));
        }

    }


}
