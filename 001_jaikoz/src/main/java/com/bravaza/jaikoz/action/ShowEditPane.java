/*
 * A check-box menu item that shows or hides the edit tabbed pane at the bottom of TagDisplayer's
 * split pane. Showing puts the edit tabbed pane back as the bottom component, enables the
 * view-pane menu item and shows the divider of the top layout's split pane. Hiding does the last
 * three steps in reverse but leaves the component installed.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.TagDisplayer;
import com.bravaza.jaikoz.layout.TopLayout;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JSplitPane;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * Toggle Action to enable/disable visibility of Bottom component when performed
 */
public class ShowEditPane extends JCheckBoxMenuItem implements ItemListener
{
    /**
     * Construct action and set to visible by default
     */
    public ShowEditPane()
    {
        super(TextLabel.MENU_SHOW_EDIT_PANE.getMsg(), true);
        this.addItemListener(this);
    }

    /**
     * Show/hide edit tabbedpane
     *
     * @param e
     */
    public void itemStateChanged(ItemEvent e)
    {
        if (e.getStateChange() == ItemEvent.SELECTED)
        {
            // The edit tabbed pane is set as the bottom component again before it is made visible.
            TagDisplayer.getInstanceOf().getSplitPane().setBottomComponent(TagDisplayer.getInstanceOf().getEditTabbedPane());
            TagDisplayer.getInstanceOf().getSplitPane().getBottomComponent().setVisible(true);

            // The view-pane menu item can only be used while the edit pane is shown.
            MainWindow.getStart().getMainMenuBar().getShowViewPaneMenuItem().setEnabled(true);
            JSplitPane topPane = (JSplitPane)TopLayout.getInstanceOf().getGuiComponent();
            // The cast requires the top split pane's UI to be a BasicSplitPaneUI or a subclass of
            // it; any other UI throws ClassCastException here.
            BasicSplitPaneUI ui = (BasicSplitPaneUI)topPane.getUI();
            ui.getDivider().setVisible(true);
        }
        else
        {
            TagDisplayer.getInstanceOf().getSplitPane().getBottomComponent().setVisible(false);
            MainWindow.getStart().getMainMenuBar().getShowViewPaneMenuItem().setEnabled(false);
            JSplitPane topPane = (JSplitPane)TopLayout.getInstanceOf().getGuiComponent();
            BasicSplitPaneUI ui = (BasicSplitPaneUI)topPane.getUI();
            ui.getDivider().setVisible(false);
        }
    }
}
