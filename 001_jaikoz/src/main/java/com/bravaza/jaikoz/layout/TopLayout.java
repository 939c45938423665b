/*
 * Builds the top half of the main window once: the tag browser above the TagDisplayer's own split
 * pane, both inside a vertical split pane that getGuiComponent returns.
 */
package com.bravaza.jaikoz.layout;

import com.bravaza.jaikoz.TagDisplayer;
import com.bravaza.jaikoz.guielement.swing.JaikozSplitPane;
import com.bravaza.jaikoz.tagbrowser.TagBrowser;

import javax.swing.JComponent;
import javax.swing.JSplitPane;

/**
 *     Responsible for including all the required gui components into the TopPanel
  */
public class TopLayout implements Layout
{
    /**
     * Top component
     */
    private JComponent guiComponent;

    /**
     * Singleton ref
     */
    private static TopLayout topLayout;

    private TopLayout()
    {
        // The component tree is built in the constructor, so the first getInstanceOf call creates
        // all the top components.
        setupGuiComponent();
    }

    public static TopLayout getInstanceOf()
    {
        if (topLayout == null)
        {
            topLayout = new TopLayout();
        }
        return topLayout;
    }

    public JComponent getGuiComponent()
    {
        return guiComponent;
    }

    public void setupGuiComponent()
    {
        try
        {
            // browse/datasheet/datasheet
            TagDisplayer tagDisplayer = TagDisplayer.getInstanceOf();
            // TagDisplayer's screen is set up before its split pane is fetched and nested here.
            tagDisplayer.setupScreen();

            JSplitPane splitPane = tagDisplayer.getSplitPane();
            // A weight of 0.5 shares extra space equally between the two sides of the datasheet
            // split.
            splitPane.setResizeWeight(0.5);

            //Tree and Datasheet
            JSplitPane topPane = new JaikozSplitPane(JSplitPane.VERTICAL_SPLIT, TagBrowser.getInstanceOf(), splitPane);
            // A weight of 0 keeps the tag browser's height fixed, so all extra height goes to the
            // datasheet split.
            topPane.setResizeWeight(0);
            guiComponent = topPane;
        }
        catch (Exception ex)
        {
            // Any failure is only printed, which leaves guiComponent null, and callers such as
            // ScreenLayout then receive null.
            ex.printStackTrace();
        }
    }

    public void updateLanguage()
    {

    }
}
