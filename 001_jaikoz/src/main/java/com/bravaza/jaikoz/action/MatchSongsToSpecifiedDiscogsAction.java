/*
 * Prompts for a Discogs release id and, unless the entry is blank, hands it trimmed to a
 * MatchSongsToSpecifiedDiscogsRelease started by performTask under the name "UpdateFromDiscogs".
 * Entry and exit are both logged, except when a blank id returns early after queuing a warning
 * popup.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.guielement.EntryFieldDialog;
import com.bravaza.jaikoz.guielement.WarningMessagePopupDisplayer;
import com.bravaza.jaikoz.manipulate.MatchSongsToSpecifiedDiscogsRelease;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

/**
 * Match songs to the Discogs release with the specified release id
 */
public final class MatchSongsToSpecifiedDiscogsAction extends CorrecterAction {
    private static final String ACTION_NAME = "matchsongstospecifieddiscogsrelease";
    public static final String IDENT = "$Id: CorrectFromMusicBrainzAction.java,v 1.16 2009/11/05 14:52:53 dev Exp $";

    /**
     * Sets the row-header flag after the private constructor has set the action name, menu label
     * and id.
     */
    public MatchSongsToSpecifiedDiscogsAction(int id, boolean isActivatedFromRowHeader) {
        this(id);
        this.isActivatedFromRowHeader = isActivatedFromRowHeader;
    }

    private MatchSongsToSpecifiedDiscogsAction(int id) {
        super(
                ACTION_NAME,
                TextLabel.MENU_MATCH_SONGS_TO_SPECIFIED_DISCOGS_RELEASE.getMsg(), id);
    }

    public final void actionPerformed(ActionEvent e) {
        start.logger.entering(getClass().getName(), "actionPerformed");

        String releaseId = EntryFieldDialog.showDialog(InfoMessage.MSG_ENTER_DISCOGS_RELEASE_ID.getMsg());
        // Null means no id was supplied, so no task is started.
        if (releaseId != null) {
            if (releaseId.trim().length() == 0) {
                // The popup is queued with invokeLater rather than shown directly inside this
                // handler.
                SwingUtilities.invokeLater(
                        new WarningMessagePopupDisplayer(
                                InfoMessage.MSG_ENTER_NO_DISCOGS_RELEASE_ID_ENTERED.getMsg(), 15));
                return;
            }
            // Only the trimmed id is sent, so spaces around the dialog entry never reach the task.
            performTask(new MatchSongsToSpecifiedDiscogsRelease(start, paneIndex > -1, isActivatedFromRowHeader, releaseId.trim()), "UpdateFromDiscogs");
        }
        start.logger.exiting(getClass().getName(), "actionPerformed");
    }
}
