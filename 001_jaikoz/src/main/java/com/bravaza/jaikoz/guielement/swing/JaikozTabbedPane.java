/*
 * Tabbed pane whose constructor calls an empty setupDefaults, so it behaves exactly like
 * JTabbedPane.
 */
package com.bravaza.jaikoz.guielement.swing;

import javax.swing.JTabbedPane;

/**
 * JTabbedPane
 */
public class JaikozTabbedPane extends JTabbedPane
{
    public JaikozTabbedPane()
    {
        setupDefaults();
    }

    /**
     * Apply Defaults
     */
    private void setupDefaults()
    {
    }
}
