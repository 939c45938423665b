/*
 * Builds the tabbed pane shown at the bottom of the main window and keeps one shared instance of
 * it. The first call to getInstanceOf() runs setupGuiComponent(), which adds a tab for each panel
 * supplied by the Detail singleton, in a fixed order, and then a console tab. Each tab title is
 * read from its panel's getTitle() at build time. Callers fetch the finished pane through
 * getGuiComponent(), and language changes are passed on to Detail.
 */
package com.bravaza.jaikoz.layout;

import com.bravaza.jaikoz.detail.Detail;
import com.bravaza.jaikoz.guielement.swing.JaikozTabbedPane;
import com.bravaza.jaikoz.text.Console;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * Implements the bottom region of the main window (the region defined in the tabbed pane)
 * <p/>
 *
 */
public class BottomLayout implements Layout {

    //Singleton
    private static BottomLayout bottomLayout;

    //Gui component for this tab
    private JComponent guiComponent;

    /**
     * Constructor
     */
    private BottomLayout() {
        // Building the pane in the constructor means getGuiComponent() never returns null once an
        // instance exists.
        setupGuiComponent();
    }

    /**
     * Get BottomLayout instance
     *
     * @return BottomLayout
     */
    public static BottomLayout getInstanceOf() {
        // Lazily creates the single instance on first use. Later calls return the same object, so
        // the tab pane is built only once unless setupGuiComponent() is called again.
        if (bottomLayout == null) {
            bottomLayout = new BottomLayout();
        }
        return bottomLayout;
    }

    /**
     * Get gui component
     *
     * @return gui component
     */
    public JComponent getGuiComponent() {
        // Returns the pane built by the most recent setupGuiComponent() call.
        return guiComponent;
    }
    /**
     * Setup gui component
     *
     */
    public void setupGuiComponent() {
        // Tabs appear in the order they are added below, so reordering these lines reorders the
        // tabs and shifts the index of each one.
        JTabbedPane tabbedPane = new JaikozTabbedPane();

        //Metadata Tabs
        tabbedPane.add(Detail.getInstanceOf().getSummaryPanel().getTitle(), Detail.getInstanceOf().getSummaryPanel().getScrollPane());
        tabbedPane.add(Detail.getInstanceOf().getInfoPanel().getTitle(), Detail.getInstanceOf().getInfoPanel().getScrollPane());
        tabbedPane.add(Detail.getInstanceOf().getMusicBrainzPanel().getTitle(), Detail.getInstanceOf().getMusicBrainzPanel().getScrollPane());
        tabbedPane.add(Detail.getInstanceOf().getSortingPanel().getTitle(), Detail.getInstanceOf().getSortingPanel().getScrollPane());
        tabbedPane.add(Detail.getInstanceOf().getRelationPanel().getTitle(), Detail.getInstanceOf().getRelationPanel().getScrollPane());
        tabbedPane.add(Detail.getInstanceOf().getRoonPanel().getTitle(), Detail.getInstanceOf().getRoonPanel().getScrollPane());
        tabbedPane.add(Detail.getInstanceOf().getClassicalPanel().getTitle(), Detail.getInstanceOf().getClassicalPanel().getScrollPane());
        tabbedPane.add(Detail.getInstanceOf().getMoodPanel().getTitle(), Detail.getInstanceOf().getMoodPanel().getScrollPane());
        tabbedPane.add(Detail.getInstanceOf().getCustomPanel().getTitle(), Detail.getInstanceOf().getCustomPanel().getScrollPane());
        // Unlike the other tabs, the lyrics panel is added through getPanel() rather than a scroll
        // pane.
        tabbedPane.add(Detail.getInstanceOf().getLyricsPanel().getTitle(), Detail.getInstanceOf().getLyricsPanel().getPanel());
        tabbedPane.add(Detail.getInstanceOf().getArtworkPanel().getTitle(), Detail.getInstanceOf().getArtworkPanel().getScrollPane());
        tabbedPane.add(Detail.getInstanceOf().getChangesPanel().getTitle(), Detail.getInstanceOf().getChangesPanel().getScrollPane());
        // The console window is wrapped in a new scroll pane here rather than taken from a panel.
        JScrollPane scrollPane = new JScrollPane(Console.getInstanceOf().getConsoleWindow());

        //Console Tab
        tabbedPane.add(TextLabel.LAYOUT_DETAIL_CONSOLE_TAB.getMsg(), scrollPane);

        // Selecting index 1 and then index 0 passes through two selection changes and leaves the
        // first (summary) tab showing. Index 1 exists because many tabs were added above.
        tabbedPane.setSelectedIndex(1);
        tabbedPane.setSelectedIndex(0);
        // A 100x100 minimum size keeps the pane from collapsing to nothing when a surrounding
        // layout shrinks it.
        tabbedPane.setMinimumSize(new Dimension(100, 100));

        // Calling this method again replaces the stored pane, but components that already hold the
        // old pane keep it.
        guiComponent = tabbedPane;
    }


    /**
     * Update any languages on bespoke panels
     *
     */
    public void updateLanguage() {
        // Only Detail's panels are asked to refresh their text.
        Detail.getInstanceOf().updateLanguage();
    }
}
