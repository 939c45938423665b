package com.bravaza.jaikoz.cellrenderer;

import org.jdesktop.swingx.JXPanel;

/**
 * Panel used as a cell renderer, its background is drawn by a painter
 */
public class JRendererPanel extends JXPanel
{
    public JRendererPanel()
    {
    }
}
