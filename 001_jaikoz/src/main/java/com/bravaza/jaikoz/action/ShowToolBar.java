/*
 * A check-box menu item that shows or hides the JaikozToolbar component, plus a static setToolbar
 * that rebuilds the toolbar in the main frame. setToolbar records whether the current toolbar is
 * visible and removes it from the content pane. It then resets the toolbar and adds the new
 * component at PAGE_START with the same visibility. A visible toolbar is switched off and on again
 * so that it is redisplayed. initPane applies a stored hidden state at startup.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.menu.JaikozToolbar;
import com.bravaza.jaikoz.settings.LanguagePreferences;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.KeyStroke;

/**
 * Toggle Action to enable/disable visibility of Toolbar when performed.
 */
public class ShowToolBar extends JCheckBoxMenuItem implements ItemListener
{
    /**
     * Set to visible by default
     */
    public ShowToolBar()
    {
        super(LanguagePreferences.getInstanceOf().getValue(LanguagePreferences.PATH_MENU, LanguagePreferences.EL_SHOW_TOOLBAR), true);
        // The shortcut is the menu shortcut key plus Alt plus T. ShowViewPane uses T with Shift
        // instead.
        setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | KeyEvent.ALT_DOWN_MASK));
        this.addItemListener(this);
    }

    /**
     * Show/hide toolbar
     *
     * @param e
     */
    public void itemStateChanged(ItemEvent e)
    {
        if (e.getStateChange() == ItemEvent.SELECTED)
        {
            JaikozToolbar.getInstance().getComponent().setVisible(true);
        }
        else
        {
            JaikozToolbar.getInstance().getComponent().setVisible(false);
        }
    }

    /**
     * Initialise this component from stored preferences
     * @param isPaneVisible
     */
    public void initPane(boolean isPaneVisible)
    {
        if(!isPaneVisible)
        {
            // Clearing the tick raises DESELECTED, which already hides the toolbar; the next line
            // hides it again.
            this.setSelected(false);
            JaikozToolbar.getInstance().getComponent().setVisible(false);
        }
    }

    public static void setToolbar()
    {
        Actions.initAction();
        // Visibility is read and the old component is removed before resetToolbar, because
        // getInstance() may return a different component after the reset.
        boolean isToolbarVisible =  JaikozToolbar.getInstance().getComponent().isVisible();
        MainWindow.getStart().frame.getContentPane().remove(JaikozToolbar.getInstance().getComponent());
        JaikozToolbar.resetToolbar();
        JaikozToolbar.getInstance().getComponent().setVisible(isToolbarVisible);
        MainWindow.getStart().frame.getContentPane().add(JaikozToolbar.getInstance().getComponent(), BorderLayout.PAGE_START);
        if(isToolbarVisible)
        {
            //Toggle visibility so the new toolbar is redisplayed
            JaikozToolbar.getInstance().getComponent().setVisible(false);
            JaikozToolbar.getInstance().getComponent().setVisible(true);
        }

    }
}
