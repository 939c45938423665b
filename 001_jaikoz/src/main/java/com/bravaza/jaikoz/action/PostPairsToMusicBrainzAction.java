/*
 * Swing action that sends the rows gathered from a pane to a PostPairsToMusicBrainzRowAnalyser,
 * started through the inherited performTask. The constructor sets the menu label, shortcut, icon
 * and tooltip, and stores the row-header flag. actionPerformed fetches the rows once and uses that
 * same list both for the logged count and for the task.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.manipulate.PostPairsToMusicBrainzRowAnalyser;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.logging.Level;

import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Post Puid Pairs To Musicbrainz
 */
public final class PostPairsToMusicBrainzAction extends CorrecterAction
{
    private static final String ACTION_NAME = "postpuidpairstomusicbrainz";

    //Keep CVS
    public static final String IDENT = "$Id: PostPairsToMusicBrainzAction.java,v 1.8 2008/05/14 12:44:04 devuser Exp $";

    public PostPairsToMusicBrainzAction(int paneIndex, boolean isActivatedFromRowHeader)
    {
        super(ACTION_NAME, TextLabel.MENU_POSTPUIDPAIRSTOMUSICBRAINZ.getMsg(), paneIndex);

        // The platform menu shortcut mask makes the shortcut Ctrl+7 on most systems and Command+7
        // on macOS.
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_7, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        putValue(Action.SMALL_ICON, JaikozIcon.SUBMIT_MB_PUID_PAIRS.getIcon());
        putValue(Action.SHORT_DESCRIPTION, TextLabel.MENU_POSTPUIDPAIRSTOMUSICBRAINZTOOLTIP.getMsg());
        this.isActivatedFromRowHeader = isActivatedFromRowHeader;
    }

    public final void actionPerformed(ActionEvent e)
    {
        start.logger.entering(getClass().getName(), "actionPerformed");

        List list = getRows();

        // The row count is logged before the task starts, so an empty selection still logs a count
        // of 0 and still hands the empty list to the analyser.
        start.userInfoLogger.log(Level.INFO, InfoMessage.MSG_RUN_POST_MB_MUSICIP_PAIRS.getMsg(list.size()));
        performTask(new PostPairsToMusicBrainzRowAnalyser(start, list));
        start.logger.exiting(getClass().getName(), "actionPerformed");
    }
}
