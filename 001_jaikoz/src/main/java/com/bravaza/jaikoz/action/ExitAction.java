/*
 * Menu action that closes the application by calling exitApplication on the main frame. Its label
 * comes from the platform-specific message and its accelerator is Q plus the menu shortcut key.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

/**
 * Exit
 */
public class ExitAction extends AbstractAction
{

    /**
     * Constructor
     */
    public ExitAction()
    {
        super(TextLabel.MENU_EXIT.getMsgForPlatform());
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(
            KeyEvent.VK_Q, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
    }

    public final void actionPerformed(ActionEvent e)
    {
        // The frame is fetched through MainWindow.getStart() rather than held in a field, so the
        // action can be created before the frame exists.
        MainWindow.getStart().frame.exitApplication();
    }
}
