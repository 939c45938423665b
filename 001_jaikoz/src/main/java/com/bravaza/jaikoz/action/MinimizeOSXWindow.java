/*
 * A menu action that iconifies the application's main frame, which it reaches through
 * MainWindow.getStart(). Its label comes from the menu language preferences.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.settings.LanguagePreferences;

import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

/**
 * These are the menu entries for the Menu Bar
 */
public class MinimizeOSXWindow extends AbstractAction
{
    public MinimizeOSXWindow()
    {
        super(LanguagePreferences.getInstanceOf().getValue(LanguagePreferences.PATH_MENU, LanguagePreferences.EL_WINDOW_MINIMIZE));
        // getMenuShortcutKeyMask supplies the platform's own menu modifier, so the shortcut is
        // that key plus M rather than a fixed Ctrl+M.
        this.putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_M, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
    }

    /**
     * Minimize the window
     *
     * @param e ActionEvent received
     */
    @Override
    public final void actionPerformed(ActionEvent e)
    {
        MainWindow.logger.entering(getClass().getName(), "actionPerformed");
        MainWindow.getStart().frame.setState(Frame.ICONIFIED);
        MainWindow.logger.exiting(getClass().getName(), "actionPerformed");
    }
}
