/*
 * A check-box menu item that adds the ID3 datasheet tabs to TagDisplayer's edit and view tabbed
 * panes, or removes them. showTabs and hideTabs each check the tab count first. Tabs are added
 * only when each pane holds just its base tab, and removed only when all ID3 tabs are present, so
 * a repeated call changes nothing. Both methods also set the tick to match. init applies a stored
 * visibility at startup through the same two methods.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.TagDisplayer;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;

/**
 * Toggle to enable/disable ID3 tabs when performed
 */
public class ShowId3Tabs extends JCheckBoxMenuItem implements ItemListener
{
    /**
     * Set to visible by default
     */
    public ShowId3Tabs()
    {
        // Starts ticked, so the tabs are taken to be shown.
        super(TextLabel.MENU_SHOW_ID3_TABS.getMsg(), true);
        this.addItemListener(this);
    }

    /**
     * @param datasheetList
     */
    private void showTabs(List<Datasheet> datasheetList)
    {
        // Tab counts when no ID3 tab is present: one base tab in the edit pane and one in the view
        // pane.
        final int EDIT_OFF_COUNT = 1;
        final int VIEW_OFF_COUNT = 1;

        // Only with the base tab alone is the ID3 edit datasheet added, as tab 1. A second call
        // sees a count of 2 and adds nothing.
        if (TagDisplayer.getInstanceOf().getEditTabbedPane().getTabCount() == EDIT_OFF_COUNT)
        {
            TagDisplayer.getInstanceOf().getEditTabbedPane().add(TextLabel.LAYOUT_DATASHEET_ID3_EDIT_TAB.getMsg(), datasheetList.get(Datasheets.INDEX_ID3_CHANGED).getScrollPane());
        }
        if (TagDisplayer.getInstanceOf().getViewTabbedPane().getTabCount() == VIEW_OFF_COUNT)
        {
            // The three view tabs are added in the order merged, v1, v2, which takes the count
            // from 1 to 4, the value hideTabs checks for.
            TagDisplayer.getInstanceOf().getViewTabbedPane().addTab(TextLabel.LAYOUT_DATASHEET_READ_ID3_MERGED_TAB.getMsg(), Datasheets.getId3MergedSheet().getScrollPane());
            TagDisplayer.getInstanceOf().getViewTabbedPane().addTab(TextLabel.LAYOUT_DATASHEET_READ_ID3V1_TAB.getMsg(), Datasheets.getId3v1Sheet().getScrollPane());
            TagDisplayer.getInstanceOf().getViewTabbedPane().addTab(TextLabel.LAYOUT_DATASHEET_READ_ID3V2_TAB.getMsg(), Datasheets.getId3v2Sheet().getScrollPane());
        }

        // When the tick already matches, no further item event is raised, so there is no loop back
        // into itemStateChanged.
        this.setSelected(true);
    }

    /**
     * @param datasheetList
     */
    private void hideTabs(List<Datasheet> datasheetList)
    {
        // Tab counts with the ID3 tabs present: 2 in the edit pane (base plus ID3) and 4 in the
        // view pane (base plus three).
        final int EDIT_OFF_COUNT = 2;
        final int VIEW_OFF_COUNT = 4;
        // As these tabs are optional, the tab indexes will not be the same as the datasheet indexes
        if (TagDisplayer.getInstanceOf().getEditTabbedPane().getTabCount() == EDIT_OFF_COUNT)
        {
            // Index 1 is the ID3 edit tab that showTabs added after the base tab.
            TagDisplayer.getInstanceOf().getEditTabbedPane().remove(1);
        }
        if (TagDisplayer.getInstanceOf().getViewTabbedPane().getTabCount() == VIEW_OFF_COUNT)
        {
            // View tabs are removed by their component rather than by index, so their positions do
            // not matter.
            TagDisplayer.getInstanceOf().getViewTabbedPane().remove(Datasheets.getId3MergedSheet().getScrollPane());
            TagDisplayer.getInstanceOf().getViewTabbedPane().remove(Datasheets.getId3v1Sheet().getScrollPane());
            TagDisplayer.getInstanceOf().getViewTabbedPane().remove(Datasheets.getId3v2Sheet().getScrollPane());
        }

        // From init(false) this clears the default tick and raises DESELECTED, which calls
        // hideTabs again. The counts are then 1 and 1, so nothing more is removed.
        this.setSelected(false);
    }

    /**
     * Show/hide ID3 tabs
     *
     * @param e
     */
    public void itemStateChanged(ItemEvent e)
    {
        List<Datasheet> datasheetList = Datasheets.getDatasheets();
        if (e.getStateChange() == ItemEvent.SELECTED)
        {
            showTabs(datasheetList);

        }
        else
        {
            hideTabs(datasheetList);
        }
    }

    /**
     * @param isVisible
     */
    public void init(boolean isVisible)
    {
        List<Datasheet> datasheetList = Datasheets.getDatasheets();
        // Set imitial state
        if (!isVisible)
        {
            hideTabs(datasheetList);
        }
        else
        {
            showTabs(datasheetList);
        }
    }
}
