/*
 * Red Swing label for error text that starts blank and keeps a fixed preferred width.
 */
package com.bravaza.jaikoz.guielement;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JLabel;

public final class ErrorLabel extends JLabel
{
    private static final int ERROR_WIDTH = 300;
    public static final String IDENT = "$Id: ErrorLabel.java,v 1.3 2005/03/17 09:52:46 devuser Exp $";

    /**
     * Constructor
     */
    public ErrorLabel()
    {
        // A single space, unlike empty text, gives the label a font-based preferred height before
        // its width is fixed.
        super(" ");

        // Only the width is overridden; the height stays the one the look and feel computed for
        // the space.
        setPreferredSize(new Dimension(ERROR_WIDTH, getPreferredSize().height));
        setForeground(Color.RED);
    }
}
