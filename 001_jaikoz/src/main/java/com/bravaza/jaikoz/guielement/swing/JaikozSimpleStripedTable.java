/*
 * JaikozTable whose rows get alternating backgrounds from a SwingX simple-striping highlighter,
 * added at construction.
 */
package com.bravaza.jaikoz.guielement.swing;

import org.jdesktop.swingx.decorator.HighlighterFactory;

/**
 * Table with simple striping
 */
public class JaikozSimpleStripedTable extends JaikozTable
{
    public JaikozSimpleStripedTable()
    {
        super();
        addHighlighter(HighlighterFactory.createSimpleStriping());
    }
}
