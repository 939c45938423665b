package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.JaikozThreadGroup;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.guielement.EntryFieldDialog;
import com.bravaza.jaikoz.guielement.WarningMessagePopupDisplayer;
import com.bravaza.jaikoz.manipulate.MatchSongsToMusicBrainzReleaseByBarcode;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

/**
 * Correct files using tags from MusicBrainz
 */
public final class MatchSongsFromMusicBrainzByBarcodeAction extends CorrecterAction
{

    private static final String ACTION_NAME = "match_songs_from_musicbrainz_by_barcode";

    public static final String IDENT = "$Id: CorrectFromMusicBrainzAction.java,v 1.16 2009/11/05 14:52:53 devuser Exp $";

    /**
     * this is the datasheet rather than the pane index to be used
     *
     * @param datasheetIndex is the index of the datasheet where this action is used
     */
    public MatchSongsFromMusicBrainzByBarcodeAction(int datasheetIndex)
    {
        super(ACTION_NAME, TextLabel.MENU_MATCH_SONGS_TO_BARCODE_RELEASE.getMsg(), datasheetIndex);
        addIcon(JaikozIcon.MATCH_MB_BARCODE);
    }

    /**
     * {@inheritDoc} This action displays that we are about to download
     * information from MusicBrainz
     */
    @Override
    public final void actionPerformed(ActionEvent e)
    {
        //Ask user for a barcode
        String barcode = EntryFieldDialog.showDialog(InfoMessage.MSG_ENTER_BARCODE.getMsg());
        // A null entry skips the task silently. Only an empty barcode gets the warning below.
        if (barcode != null)
        {
            // An entry that is empty after trimming is rejected here.
            if (barcode.trim().length() == 0)
            {
                // The warning is posted to the event thread, and returning here also skips the
                // exit log at the end of the method.
                SwingUtilities.invokeLater(new WarningMessagePopupDisplayer(InfoMessage.MSG_ENTER_NO_BARCODE_ENTERED.getMsg(), 6));
                return;
            }
            // Leading and trailing whitespace is removed before the barcode reaches the task.
            performTask(new MatchSongsToMusicBrainzReleaseByBarcode(start, isSelectedOnly(e), isUseRowSelection, barcode.trim()), JaikozThreadGroup.THREAD_TAG_FROM_MUSICBRAINZ);
        }
        MainWindow.logger.exiting(getClass().getName(), "actionPerformed");
    }

}
