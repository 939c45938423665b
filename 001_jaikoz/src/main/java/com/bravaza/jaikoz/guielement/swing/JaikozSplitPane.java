package com.bravaza.jaikoz.guielement.swing;

import com.bravaza.jaikoz.settings.LAF;

import java.awt.Component;

import javax.swing.JSplitPane;

/**
 * Create SplitPane with one touch expansion and Aqua divider settings
 */
public class JaikozSplitPane extends JSplitPane
{
    /**
     * Divider width in pixels, used only under Aqua.
     */
    private final static int ITUNES_VERTICAL_SPLIT_BAR_HEIGHT = 10;

    public JaikozSplitPane(int newOrientation, Component newLeftComponent, Component newRightComponent)
    {
        super(newOrientation, newLeftComponent, newRightComponent);

        if (LAF.isAquaLAF())
        {
            setupAquaDefaults();
        }
        // Runs after the Aqua settings, so one-touch expansion is on under every look.
        setupDefaults();
    }

    private void setupDefaults()
    {
        setOneTouchExpandable(true); //So person can click to move between sections
    }

    /**
     * The small variant and the 10 pixel divider apply only under Aqua.
     */
    private void setupAquaDefaults()
    {
        //Small size variant
        putClientProperty("JComponent.sizeVariant", "small");

        //Divider width
        setDividerSize(ITUNES_VERTICAL_SPLIT_BAR_HEIGHT);

    }
}
