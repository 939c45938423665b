/*
 * Starts a ManualCorrectFromMusicBrainz task and hands it to performTask with the manual
 * MusicBrainz thread name. The task is told whether only the selection applies and whether rows
 * are targeted.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.JaikozThreadGroup;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.manipulate.ManualCorrectFromMusicBrainz;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

public final class ManualCorrectFromMusicBrainzAction extends CorrecterAction
{
    public static final String IDENT = "$Id: ManualCorrectFromMusicBrainzAction.java,v 1.9 2009/11/05 14:53:04 devuser Exp $";
    private static final String ACTION_NAME = "manualcorrectfrommusicbrainz";

    public ManualCorrectFromMusicBrainzAction(int paneIndex)
    {
        super(ACTION_NAME, TextLabel.MENU_MANUAL_CORRECT_FROM_MUSICBRAINZ.getMsg(), paneIndex);
        // The shortcut is the platform menu key plus Shift and 5.
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_5, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | KeyEvent.SHIFT_DOWN_MASK));
        addIcon(JaikozIcon.MANUAL_TAG_FROM_MUSICBRAINZ);
        // The tooltip uses its own text instead of the menu label.
        putValue(Action.SHORT_DESCRIPTION, TextLabel.MENU_MANUAL_CORRECT_FROM_MUSICBRAINZ_TOOLTIP.getMsg());
    }

    public final void actionPerformed(ActionEvent e)
    {
        MainWindow.logger.entering(getClass().getName(), "actionPerformed");
        // For a toolbar click with Alt held and a datasheet index of -1, isSelectedOnly(e) is
        // false whatever is selected.
        performTask(new ManualCorrectFromMusicBrainz(start, isSelectedOnly(e), isUseRowSelection), JaikozThreadGroup.THREAD_MANUAL_TAG_FROM_MUSICBRAINZ);
        MainWindow.logger.exiting(getClass().getName(), "actionPerformed");
    }
}
