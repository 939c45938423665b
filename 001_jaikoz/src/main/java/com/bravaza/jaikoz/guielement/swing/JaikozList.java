/*
 * List that, under the Aqua look and feel, adds alternating row striping when asked and sets the
 * OS X list selection colour; under other look and feels it behaves as a plain JXList. The three
 * constructors that do work repeat the same Aqua block after choosing how the data is supplied.
 */
package com.bravaza.jaikoz.guielement.swing;

import com.bravaza.jaikoz.menu.OSXExtensions;
import com.bravaza.jaikoz.settings.LAF;

import javax.swing.ListModel;

import org.jdesktop.swingx.JXList;
import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.HighlighterFactory;

/**
 * Create List with optional striping and the Aqua selection colour
 */
public class JaikozList extends JXList
{
    /**
     * Lists built from a model default to no striping.
     */
    public JaikozList(ListModel dataModel)
    {
        this(dataModel, false);
    }

    public JaikozList(ListModel dataModel, boolean striped)
    {
        super(dataModel);

        if (LAF.isAquaLAF())
        {
            if (striped)
            {
                Highlighter simpleStriping = HighlighterFactory.createSimpleStriping();
                addHighlighter(simpleStriping);
            }

            // Applied whether or not striping was requested.
            setSelectionBackground(OSXExtensions.getListSelectionColor());
        }
    }

    /**
     * Unlike the model constructor, the no-argument form defaults to striping on.
     */
    public JaikozList()
    {
        this(true);
    }

    /**
     * Starts as an empty JXList, so data must be supplied later.
     */
    public JaikozList(boolean striped)
    {
        if (LAF.isAquaLAF())
        {
            if (striped)
            {
                Highlighter simpleStriping = HighlighterFactory.createSimpleStriping();
                addHighlighter(simpleStriping);
            }

            setSelectionBackground(OSXExtensions.getListSelectionColor());
        }
    }

    public JaikozList(Object[] listData, boolean striped)
    {
        super(listData);

        if (LAF.isAquaLAF())
        {
            if (striped)
            {
                Highlighter simpleStriping = HighlighterFactory.createSimpleStriping();
                addHighlighter(simpleStriping);
            }

            setSelectionBackground(OSXExtensions.getListSelectionColor());
        }
    }

}
