/*
 * Marks table cells in orange: a JRendererPanel that already has a background painter gets a
 * two-pixel strip drawn over it along the bottom edge, and other renderers get the ordinary
 * background colour.
 */
package com.bravaza.jaikoz.cellrenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;

import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.ComponentAdapter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.jdesktop.swingx.painter.Painter;

/**
 * We must override applyBackground because its only in applyBackground we have access to the rendering Component so
 * can hook into
 */
public final class DatasheetCellHighlighter extends ColorHighlighter
{
    public DatasheetCellHighlighter()
    {
        // The NEVER predicate matches no cell, and the null foreground leaves the text colour
        // unchanged.
        super(HighlightPredicate.NEVER, Color.ORANGE, null);
    }

    protected void applyBackground(Component renderer, ComponentAdapter adapter)
    {
        if (renderer instanceof JRendererPanel)
        {
            final JRendererPanel panel = (JRendererPanel) renderer;
            if (panel.getBackgroundPainter() != null)
            {
                final Painter<? super JRendererPanel> background = panel.getBackgroundPainter();
                panel.setBackgroundPainter((graphics, component, width, height) -> {
                    background.paint(graphics, panel, width, height);

                    final Graphics2D marker = (Graphics2D) graphics.create();
                    try
                    {
                        marker.setColor(getBackground());
                        // For a height of 20 the strip covers rows 18 and 19; Math.max keeps y at
                        // zero for cells under two pixels tall.
                        marker.fillRect(0, Math.max(0, height - 2), width, 2);
                    }
                    finally
                    {
                        // Disposing the copy in finally keeps the colour change off the caller's
                        // graphics.
                        marker.dispose();
                    }
                });
                // Returning skips the superclass colour fill for this panel.
                return;
            }
        }
        super.applyBackground(renderer, adapter);
    }
}
