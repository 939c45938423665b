/*
 * Tabbed pane for preference dialogs that, under Aqua, turns off the Quaqua content border and
 * paints an opaque panel-coloured background.
 */
package com.bravaza.jaikoz.guielement.swing;

import com.bravaza.jaikoz.menu.OSXExtensions;
import com.bravaza.jaikoz.settings.LAF;

import javax.swing.JTabbedPane;

/**
 * Create TabbedPane for preferences with Aqua panel background
 */
public class JaikozPreferencesTabbedPane extends JTabbedPane
{

    public JaikozPreferencesTabbedPane()
    {
        if (LAF.isAquaLAF())
        {
            setupAquaDefaults();
        }

        // Runs after the Aqua setup for every look and feel, though its body is empty.
        setupDefaults();
    }

    private void setupDefaults()
    {

    }

    private void setupAquaDefaults()
    {
        putClientProperty("Quaqua.TabbedPane.contentBorderPainted", Boolean.FALSE);
        setBackground(OSXExtensions.getPanelColor());
        // Without opacity the background colour set above would not be painted.
        setOpaque(true);
    }
}
