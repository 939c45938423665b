/*
 * Shows a horizontal row of a caption and a formatted text field, held to its preferred height,
 * and exposes the field's value as a String that can be read or replaced.
 */
package com.bravaza.jaikoz.guielement;

import com.bravaza.jaikoz.guielement.swing.JaikozLabel;
import com.bravaza.jaikoz.manipulate.autoformat.Formatter;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Add a label and an entry box with content of the given value and size
 * User can edit the entry box by typing
 */
public final class BoxWithEntryBox extends JPanel
{
    private final JFormattedTextField tf;

    public static final String IDENT = "$Id: BoxWithEntryBox.java,v 1.8 2008/06/26 09:39:20 dev Exp $";

    public BoxWithEntryBox(final String initialValue,String labelName,Formatter formatter)
    {
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        JLabel label = new JaikozLabel(labelName,false);
      
        tf        = new FixedHeightFormattedTextField(formatter);

        tf.setValue(initialValue);
        
        add(label);
        add(Box.createHorizontalStrut(SizeConstrainedDialog.STRUT_SIZE));
        add(tf);

        // The minimum and maximum heights both equal the preferred height, so a vertical BoxLayout
        // parent stretches this row only in width.
        setMinimumSize(new Dimension(Short.MIN_VALUE, getPreferredSize().height));
        setMaximumSize(new Dimension(Short.MAX_VALUE, getPreferredSize().height));
        setAlignmentX(Component.LEFT_ALIGNMENT);

    }

    public final String getTextValue()
    {
        // The field's value must be a String, or this cast throws a ClassCastException; a null
        // value is returned as null.
        return (String)tf.getValue();
    }

    public final void setTextValue(String val)
    {
        tf.setValue(val);
    }

    public JFormattedTextField getFormattedTextField()
    {
        return tf;
    }
}
