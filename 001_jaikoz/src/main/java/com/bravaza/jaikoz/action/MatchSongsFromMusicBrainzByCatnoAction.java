package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.JaikozThreadGroup;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.guielement.EntryFieldDialog;
import com.bravaza.jaikoz.guielement.WarningMessagePopupDisplayer;
import com.bravaza.jaikoz.manipulate.MatchSongsToMusicBrainzReleaseByCatno;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

/**
 * Correct files using tags from MusicBrainz
 */
public final class MatchSongsFromMusicBrainzByCatnoAction extends CorrecterAction
{

    private static final String ACTION_NAME = "match_songs_from_musicbrainz_by_catno";

    public static final String IDENT = "$Id: CorrectFromMusicBrainzAction.java,v 1.16 2009/11/05 14:52:53 devuser Exp $";

    /**
     * this is the datasheet rather than the pane index to be used
     *
     * @param datasheetIndex is the index of the datasheet where this action is used
     */
    public MatchSongsFromMusicBrainzByCatnoAction(int datasheetIndex)
    {
        super(ACTION_NAME, TextLabel.MENU_MATCH_SONGS_TO_CATNO_RELEASE.getMsg(), datasheetIndex);
        addIcon(JaikozIcon.MATCH_MB_CATNO);
    }

    /**
     * {@inheritDoc} This action displays that we are about to download
     * information from MusicBrainz
     */
    @Override
    public final void actionPerformed(ActionEvent e)
    {
        //Ask user for a catalog number
        String catno = EntryFieldDialog.showDialog(InfoMessage.MSG_ENTER_CATNO.getMsg());
        // A null entry skips the task silently. Only an empty catalog number gets the warning
        // below.
        if (catno != null)
        {
            // Checked before trimming, so only a completely empty entry is rejected here.
            if (catno.length() == 0)
            {
                // The warning is posted to the event thread, and returning here also skips the
                // exit log at the end of the method.
                SwingUtilities.invokeLater(new WarningMessagePopupDisplayer(InfoMessage.MSG_ENTER_NO_CATNO_ENTERED.getMsg(), 6));
                return;
            }
            // Leading and trailing whitespace is removed before the catalog number reaches the
            // task.
            performTask(new MatchSongsToMusicBrainzReleaseByCatno(start, isSelectedOnly(e), isUseRowSelection, catno.trim()), JaikozThreadGroup.THREAD_TAG_FROM_MUSICBRAINZ);
        }
        MainWindow.logger.exiting(getClass().getName(), "actionPerformed");
    }

}
