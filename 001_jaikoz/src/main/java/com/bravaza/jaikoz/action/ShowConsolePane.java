/*
 * Checkbox menu item that shows or hides the bottom pane of the shared split-pane layout, and acts
 * as its own item listener. Selecting it shows the pane and its divider at the default location.
 * Deselecting it hides both. initPane sets the starting state. Its setSelected(false) call also
 * fires this listener, so the hide steps run again.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.layout.ScreenLayout;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * Show / Hide Console Pane Action
 */
public class ShowConsolePane extends JCheckBoxMenuItem implements ItemListener
{
    /**
     * A proportional divider position of 0.8 gives the first component 80% of the split pane and
     * leaves 20% for the console.
     */
    private static final float DEFAULT_DIVIDER_LOCATION = 0.8f;

    public ShowConsolePane()
    {
        super(TextLabel.MENU_SHOW_CONSOLE_PANE.getMsg(), true);
        // The shortcut is the platform menu key plus Shift plus M.
        setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | InputEvent.SHIFT_DOWN_MASK));
        addItemListener(this);

    }

    public void itemStateChanged(ItemEvent e)
    {

        if (e.getStateChange() == ItemEvent.SELECTED)
        {
            JSplitPane splitPane = ScreenLayout.getInstanceOf().getLayout();
            splitPane.getBottomComponent().setVisible(true);
            splitPane.setDividerLocation(DEFAULT_DIVIDER_LOCATION);
            ScreenLayout.showDivider(splitPane);
        }
        //Hide
        else
        {
            JSplitPane splitPane = ScreenLayout.getInstanceOf().getLayout();
            splitPane.getBottomComponent().setVisible(false);
            BasicSplitPaneUI ui = (BasicSplitPaneUI) splitPane.getUI();
            ScreenLayout.hideDivider(splitPane);
        }
    }

    /**
     * Set initial state of pane
     *
     * @param isPaneVisible
     */
    public void initPane(boolean isPaneVisible)
    {
        // A visible pane needs no work, since the item starts selected.
        if (!isPaneVisible)
        {
            JSplitPane splitPane = ScreenLayout.getInstanceOf().getLayout();
            splitPane.getBottomComponent().setVisible(false);
            ScreenLayout.hideDivider(splitPane);
            setSelected(false);
        }
    }

}
