/*
 * A formatted text field, 30 columns wide, that may grow in width but never in height.
 */
package com.bravaza.jaikoz.guielement;

import com.bravaza.jaikoz.manipulate.autoformat.Formatter;

import java.awt.Dimension;

import javax.swing.JFormattedTextField;

class FixedHeightFormattedTextField extends JFormattedTextField
{
    protected static final int MIN_FIELD_HEIGHT = 20;

    protected static final int MIN_FIELD_WIDTH = 300;

    public FixedHeightFormattedTextField(final Formatter format)
    {
        super(format);

        // Set before the maximum size is worked out, so the height limit is read from the field as
        // now configured.
        setColumns(30);

        //Workaround Problem by changing maximum size based on
        //existing preferred size
         setMaximumSize(new Dimension (Short.MAX_VALUE, getPreferredSize().height));
    }
}
