/*
 * Asks the user for a barcode and, when one is entered, hands it trimmed to a
 * MatchSongsToSpecifiedBarcodeMusicBrainzRelease run through performTask. A blank entry shows a
 * warning popup instead.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.guielement.EntryFieldDialog;
import com.bravaza.jaikoz.guielement.WarningMessagePopupDisplayer;
import com.bravaza.jaikoz.manipulate.MatchSongsToSpecifiedBarcodeMusicBrainzRelease;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

/**
 * Match songs to specified barcode release
 */
public final class MatchSongsToSpecifiedBarcodeMusicBrainzAction extends CorrecterAction {
    private static final String ACTION_NAME = "matchsongstospecifiedbarcoderelease";
    public static final String IDENT = "$Id: CorrectFromMusicBrainzAction.java,v 1.16 2009/11/05 14:52:53 dev Exp $";

    /**
     * Passes the name, menu label and id to the private constructor, then stores the row-header
     * flag that actionPerformed later hands to the task.
     */
    public MatchSongsToSpecifiedBarcodeMusicBrainzAction(int id, boolean isActivatedFromRowHeader) {
        this(id);
        this.isActivatedFromRowHeader = isActivatedFromRowHeader;
    }

    private MatchSongsToSpecifiedBarcodeMusicBrainzAction(int id) {
        super(
                ACTION_NAME,
                TextLabel.MENU_MATCH_SONGS_TO_BARCODE_RELEASE.getMsg(), id);
    }

    public final void actionPerformed(ActionEvent e) {

        String barcode = EntryFieldDialog.showDialog(InfoMessage.MSG_ENTER_BARCODE.getMsg());
        // A null result means the dialog gave no value, so nothing runs apart from the exit log.
        if (barcode != null) {
            // Whitespace-only input is rejected, and the early return also skips the exit log.
            if (barcode.trim().length() == 0) {
                SwingUtilities.invokeLater(
                        new WarningMessagePopupDisplayer(InfoMessage.MSG_ENTER_NO_BARCODE_ENTERED.getMsg(), 6));
                return;
            }
            // paneIndex > -1 becomes a boolean for the task, so 0 gives true and -1 gives false.
            performTask(new MatchSongsToSpecifiedBarcodeMusicBrainzRelease(start, paneIndex > -1, isActivatedFromRowHeader, barcode.trim()), "TagFromMusicbrainz");
        }
        start.logger.exiting(getClass().getName(), "actionPerformed");
    }
}
