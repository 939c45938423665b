/*
 * Menu action that, when fired, builds a CorrectLyricsAnalyser and hands it to the inherited
 * performTask under the lyrics thread group, with the 4 key plus the platform menu modifier as its
 * shortcut.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.JaikozThreadGroup;
import com.bravaza.jaikoz.manipulate.CorrectLyricsAnalyser;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public final class CorrectLyricsAction extends CorrecterAction
{
    private static final String ACTION_NAME = "correctlyrics";
    public static final String IDENT = "$Id: CorrectLyricsAction.java,v 1.4 2009/11/05 14:52:53 devuser Exp $";

    public CorrectLyricsAction(int paneIndex)
    {
        super(ACTION_NAME, TextLabel.MENU_CORRECTLYRICS.getMsg(),paneIndex);
        // getMenuShortcutKeyMask yields Ctrl or Command depending on the platform, so the shortcut
        // follows the host's menu convention.
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_4,
                    Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        start.logger.entering(getClass().getName(), "actionPerformed");
        // A new analyser is built on each invocation, scoped by isSelectedOnly(e) and the
        // inherited isUseRowSelection flag.
        this.performTask(new CorrectLyricsAnalyser(start, isSelectedOnly(e), isUseRowSelection),JaikozThreadGroup.THREAD_LYRICS);
        start.logger.exiting(getClass().getName(), "actionPerformed");
    }
}
