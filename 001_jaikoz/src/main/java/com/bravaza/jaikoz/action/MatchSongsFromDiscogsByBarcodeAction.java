/*
 * Asks the user for a barcode and starts a MatchSongsToDiscogsReleaseByBarcode task with it. A
 * cancelled dialog starts nothing, and an empty or whitespace-only entry posts a warning popup
 * instead.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.JaikozThreadGroup;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.guielement.EntryFieldDialog;
import com.bravaza.jaikoz.guielement.WarningMessagePopupDisplayer;
import com.bravaza.jaikoz.manipulate.MatchSongsToDiscogsReleaseByBarcode;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

public final class MatchSongsFromDiscogsByBarcodeAction extends CorrecterAction
{
    public static final String IDENT = "$Id: CorrectFromMusicBrainzAction.java,v 1.16 2009/11/05 14:52:53 devuser Exp $";
    private static final String ACTION_NAME = "match_songs_from_discogs_by_barcode";

    public MatchSongsFromDiscogsByBarcodeAction(int paneIndex)
    {
        super(ACTION_NAME, TextLabel.MENU_MATCH_SONGS_TO_DISCOGS_BARCODE_RELEASE.getMsg(), paneIndex);
        addIcon(JaikozIcon.MATCH_DISCOGS_BARCODE);
    }

    public final void actionPerformed(ActionEvent e)
    {
        String barcode = EntryFieldDialog.showDialog(InfoMessage.MSG_ENTER_BARCODE.getMsg());
        // A null result means the dialog was cancelled.
        if (barcode != null)
        {
            if (barcode.trim().length() == 0)
            {
                // The warning is queued on the event thread and the method returns before any task
                // is built.
                SwingUtilities.invokeLater(new WarningMessagePopupDisplayer(InfoMessage.MSG_ENTER_NO_BARCODE_ENTERED.getMsg(), 15));
                return;
            }
            // The barcode is trimmed, so an entry with surrounding spaces gives the same value.
            performTask(new MatchSongsToDiscogsReleaseByBarcode(start, isSelectedOnly(e), isUseRowSelection, barcode.trim()), JaikozThreadGroup.THREAD_TAG_FROM_DISCOGS);
        }

        // Reached both after a cancel and after the task is started.
        MainWindow.logger.exiting(getClass().getName(), "actionPerformed");
    }
}
