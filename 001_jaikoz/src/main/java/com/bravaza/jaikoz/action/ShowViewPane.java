/*
 * A check-box menu item that shows or hides the view tabbed pane, the top component of
 * TagDisplayer's split pane. Showing puts the view tabbed pane back as the top component, makes it
 * visible and shows the divider. Hiding hides the component and the divider. initPane applies a
 * stored hidden state once at startup.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.TagDisplayer;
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
 * Toggle Action to enable/disable visibility of Top component when performed
 */
public class ShowViewPane extends JCheckBoxMenuItem implements ItemListener
{
    /**
     * Construct action and set to visible by default
     */
    public ShowViewPane()
    {
        super(TextLabel.MENU_SHOW_VIEW_PANE.getMsg(), true);
        // The shortcut is the menu shortcut key plus Shift plus T.
        setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | KeyEvent.SHIFT_DOWN_MASK));
        addItemListener(this);
    }

    /**
     * Show/hide viewpane
     *
     * @param e
     */
    public void itemStateChanged(ItemEvent e)
    {
        if (e.getStateChange() == ItemEvent.SELECTED)
        {
            JSplitPane splitPane = TagDisplayer.getInstanceOf().getSplitPane();
            // The view tabbed pane is set as the top component again on each show, before it is
            // made visible.
            splitPane.setTopComponent(TagDisplayer.getInstanceOf().getViewTabbedPane());
            splitPane.getTopComponent().setVisible(true);
            ScreenLayout.showDivider(splitPane);
        }
        else
        {
            JSplitPane splitPane = TagDisplayer.getInstanceOf().getSplitPane();
            splitPane.getTopComponent().setVisible(false);
            ScreenLayout.hideDivider(splitPane);
            // On a DESELECTED event the item is already unticked, so this raises no further event.
            this.setSelected(false);
        }
    }

    /**
     * Initialise state from stored preferences
     * @param isPaneVisible
     */
    public void initPane(boolean isPaneVisible)
    {
        if(!isPaneVisible)
        {
            JSplitPane splitPane = TagDisplayer.getInstanceOf().getSplitPane();
            splitPane.getTopComponent().setVisible(false);
            ScreenLayout.hideDivider(splitPane);
            // At startup this clears the default tick and raises DESELECTED, so itemStateChanged
            // hides the pane a second time.
            this.setSelected(false);
        }
    }
}
