/*
 * Highlighter that ignores highlight ranges and paints the whole installed text component with one
 * Painter. install stores the component, paint fills its full width and height, and deinstall
 * clears the reference. The add, change and remove calls keep no state. addHighlight returns a new
 * tag each time, and getHighlights returns null.
 */
package com.bravaza.jaikoz.cellrenderer;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Painter;
import javax.swing.text.BadLocationException;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

public class PainterHighlighter implements Highlighter
{
    private final Painter painter;
    private JTextComponent c;

    public PainterHighlighter(Painter painter)
    {
        this.painter = painter;
    }

    @Override
    public Object addHighlight(int startOffset, int endOffset, HighlightPainter highlightPainter) throws BadLocationException
    {
        Object tag = new Object();
        return tag;
    }

    @Override
    public void changeHighlight(Object tag, int startOffset, int endOffset) throws BadLocationException
    {
    }

    @Override
    public void deinstall(JTextComponent c)
    {
        this.c = null;
    }

    @Override
    public Highlight[] getHighlights()
    {
        return null;
    }

    @Override
    public void install(JTextComponent c)
    {
        this.c = c;
    }

    @Override
    public void paint(Graphics g)
    {
        Graphics2D g2d = (Graphics2D) g.create();
        try
        {
            // The size is read from the stored component, so paint relies on install having been
            // called first.
            painter.paint(g2d, c, c.getWidth(), c.getHeight());
        }
        finally
        {
            // Disposing in finally releases the copied Graphics even if the painter throws.
            g2d.dispose();
        }
    }

    @Override
    public void removeAllHighlights()
    {
    }

    @Override
    public void removeHighlight(Object tag)
    {
    }

}
