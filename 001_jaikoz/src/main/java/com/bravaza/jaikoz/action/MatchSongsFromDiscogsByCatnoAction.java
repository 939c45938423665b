/*
 * Asks for a catalogue number and starts a MatchSongsToDiscogsReleaseByCatno task with it. A
 * cancelled dialog starts nothing, and an empty entry posts a warning popup instead of a task.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.JaikozThreadGroup;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.guielement.EntryFieldDialog;
import com.bravaza.jaikoz.guielement.WarningMessagePopupDisplayer;
import com.bravaza.jaikoz.manipulate.MatchSongsToDiscogsReleaseByCatno;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

public final class MatchSongsFromDiscogsByCatnoAction extends CorrecterAction
{
    public static final String IDENT = "$Id: CorrectFromMusicBrainzAction.java,v 1.16 2009/11/05 14:52:53 devuser Exp $";
    private static final String ACTION_NAME = "match_songs_from_discogs_by_catno";

    public MatchSongsFromDiscogsByCatnoAction(int paneIndex)
    {
        super(ACTION_NAME, TextLabel.MENU_MATCH_SONGS_TO_DISCOGS_CATNO_RELEASE.getMsg(), paneIndex);
        addIcon(JaikozIcon.MATCH_DISCOGS_CATNO);
    }

    public final void actionPerformed(ActionEvent e)
    {
        String cat = EntryFieldDialog.showDialog(InfoMessage.MSG_ENTER_CATNO.getMsg());
        // A null result means the dialog was cancelled.
        if (cat != null)
        {
            if (cat.length() == 0)
            {
                // The warning is queued on the event thread and no task is built.
                SwingUtilities.invokeLater(new WarningMessagePopupDisplayer(InfoMessage.MSG_ENTER_NO_CATNO_ENTERED.getMsg(), 15));
                return;
            }
            // The entry is trimmed before use, and the task runs under the Discogs tagging thread
            // name.
            performTask(new MatchSongsToDiscogsReleaseByCatno(start, isSelectedOnly(e), isUseRowSelection, cat.trim()), JaikozThreadGroup.THREAD_TAG_FROM_DISCOGS);
        }

        // Reached both after a cancel and after the task is started.
        MainWindow.logger.exiting(getClass().getName(), "actionPerformed");
    }
}
