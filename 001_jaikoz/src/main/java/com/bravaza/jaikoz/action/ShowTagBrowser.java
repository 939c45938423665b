/*
 * A check-box menu item that shows or hides the TagBrowser as the top component of TopLayout's
 * split pane. Showing resets the browser, installs it as the top component, places the divider at
 * 30% and shows the divider. Hiding hides the browser, its slot and the divider, then resets the
 * browser's filter. initPane applies a stored hidden state at startup.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.layout.ScreenLayout;
import com.bravaza.jaikoz.layout.TopLayout;
import com.bravaza.jaikoz.tagbrowser.TagBrowser;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;

public class ShowTagBrowser extends JCheckBoxMenuItem implements ItemListener
{
    /**
     * Set to visible by default
     */
    public ShowTagBrowser()
    {
        super(TextLabel.MENU_SHOW_TAGBROWSER.getMsg(), true);
        // The shortcut is the platform menu shortcut key plus B.
        setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        addItemListener(this);
    }

    /**
     * Show/hide tagbrowser
     *
     * @param e
     */
    public void itemStateChanged(ItemEvent e)
    {
        if (e.getStateChange() == ItemEvent.SELECTED)
        {
            TagBrowser.getInstanceOf();
            //We need to perform instrospection on working tableforsearching
            TagBrowser.reset();
            JSplitPane splitPane = (JSplitPane) TopLayout.getInstanceOf().getGuiComponent();
            // The browser is set as the top component again on each show, before it is made
            // visible.
            splitPane.setTopComponent(TagBrowser.getInstanceOf());
            splitPane.getTopComponent().setVisible(true);
            // 0.3f goes to setDividerLocation(double), so it is a proportion: the top component
            // gets 30% of the split pane's size.
            splitPane.setDividerLocation(0.3f);
            ScreenLayout.showDivider(splitPane);
        }
        else
        {
            JSplitPane splitPane = (JSplitPane) TopLayout.getInstanceOf().getGuiComponent();
            TagBrowser.getInstanceOf().setVisible(false);
            splitPane.getTopComponent().setVisible(false);
            ScreenLayout.hideDivider(splitPane);
            TagBrowser.getInstanceOf().resetFilter();
        }
   }

    /**
     * Initialise from stored preferences
     * @param isPaneVisible
     */
    public void initPane(boolean isPaneVisible)
    {
        if(!isPaneVisible)
        {
            JSplitPane splitPane = (JSplitPane)TopLayout.getInstanceOf().getGuiComponent();
            splitPane.getTopComponent().setVisible(false);
            ScreenLayout.hideDivider(splitPane);
            // Clearing the tick raises DESELECTED, so the else branch also runs, which resets the
            // browser filter as well.
            this.setSelected(false);
        }
    }
}
