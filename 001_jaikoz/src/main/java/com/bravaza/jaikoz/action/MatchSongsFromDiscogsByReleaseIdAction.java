package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.JaikozThreadGroup;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.guielement.EntryFieldDialog;
import com.bravaza.jaikoz.guielement.WarningMessagePopupDisplayer;
import com.bravaza.jaikoz.manipulate.MatchSongsToDiscogsReleaseBySpecifiedId;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

/**
 * Correct files using tags from discogs
 */
public final class MatchSongsFromDiscogsByReleaseIdAction extends CorrecterAction
{

    private static final String ACTION_NAME = "match_songs_from_discogs_by_releaseid";

    public static final String IDENT = "$Id: CorrectFromMusicBrainzAction.java,v 1.16 2009/11/05 14:52:53 devuser Exp $";

    /**
     * this is the datasheet rather than the pane index to be used
     *
     * @param datasheetIndex is the index of the datasheet where this action is used
     */
    public MatchSongsFromDiscogsByReleaseIdAction(int datasheetIndex)
    {
        super(ACTION_NAME, TextLabel.MENU_MATCH_SONGS_TO_SPECIFIED_DISCOGS_RELEASE.getMsg(), datasheetIndex);
        addIcon(JaikozIcon.MATCH_DISCOGS_SPECIFIED_RELEASE);
    }

    /**
     * {@inheritDoc} This action displays that we are about to download
     * information from Discogs
     */
    @Override
    public final void actionPerformed(ActionEvent e)
    {
        MainWindow.logger.entering(getClass().getName(), "actionPerformed");
        // The dialog can return null, empty text or a value. Null skips the task with no warning.
        // Empty text gets the warning below.
        String discogsRelId = EntryFieldDialog.showDialog(InfoMessage.MSG_ENTER_DISCOGS_RELEASE_ID.getMsg());
        if (discogsRelId != null)
        {
            // An entry that is empty after trimming is caught here.
            if (discogsRelId.trim().length() == 0)
            {
                // The warning is queued on the event thread, and the method returns at once, so
                // the exit log is not written on this path.
                SwingUtilities.invokeLater(new WarningMessagePopupDisplayer(InfoMessage.MSG_ENTER_NO_DISCOGS_RELEASE_ID_ENTERED.getMsg(), 15));
                return;
            }
            // The release id is passed trimmed. The rows covered follow isSelectedOnly(e) and
            // isUseRowSelection.
            performTask(new MatchSongsToDiscogsReleaseBySpecifiedId(start, isSelectedOnly(e), isUseRowSelection, discogsRelId.trim()), JaikozThreadGroup.THREAD_UPDATE_FROM_DISCOGS);
        }
        MainWindow.logger.exiting(getClass().getName(), "actionPerformed");
    }
}
