/*
 * A check-box menu item that shows or hides the bottom component of the split pane from
 * ScreenLayout, driven by its own item events. It starts ticked. initPane applies a stored hidden
 * state at startup by hiding the pane and clearing the tick. When the pane is shown again and the
 * divider sits at 0, the divider is moved back to the split saved by LayoutSaver.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.layout.LayoutSaver;
import com.bravaza.jaikoz.layout.ScreenLayout;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;

/**
 * Toggle Action which toggles visibility of the bottom split pane when performed
 */
public class ShowDetailPane extends JCheckBoxMenuItem implements ItemListener
{
    /**
     * Set to visible by default
     */
    public ShowDetailPane()
    {
        // The second argument starts the item ticked, to match a pane that is visible by default.
        super(TextLabel.MENU_SHOW_CONSOLE_PANE.getMsg(), true);
        // The shortcut is the platform menu shortcut key plus Shift plus M.
        setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | KeyEvent.SHIFT_DOWN_MASK));
        // The item listens to itself, so every tick change is routed through itemStateChanged.
        this.addItemListener(this);
    }

    /**
     * Show/hide consolepane on mainframe.
     *
     * @param e
     */
    public void itemStateChanged(ItemEvent e)
    {
        if (e.getStateChange() == ItemEvent.SELECTED)
        {
            JSplitPane splitPane = ScreenLayout.getInstanceOf().getLayout();
            splitPane.getBottomComponent().setVisible(true);
            // Sometimes cannot see because div loc set to bottom
            if (splitPane.getDividerLocation() == 0)
            {
                // Without this the pane would be visible but would still have no room, because the
                // divider stays at 0.
                splitPane.setDividerLocation(LayoutSaver.getInstanceOf().getMainFrameSplit());
            }
            ScreenLayout.showDivider(splitPane);
        }
        else
        {
            JSplitPane splitPane = ScreenLayout.getInstanceOf().getLayout();
            splitPane.getBottomComponent().setVisible(false);
            ScreenLayout.hideDivider(splitPane);
        }
    }

    /**
     * Initialise state from stored preferences
     * @param isPaneVisible
     */
    public void initPane(boolean isPaneVisible)
    {
        if (!isPaneVisible)
        {
            JSplitPane splitPane = ScreenLayout.getInstanceOf().getLayout();
            splitPane.getBottomComponent().setVisible(false);
            ScreenLayout.hideDivider(splitPane);
            // Clearing the tick raises a DESELECTED item event, so the else branch of
            // itemStateChanged also runs; the pane is already hidden by then.
            this.setSelected(false);
        }
    }
}
