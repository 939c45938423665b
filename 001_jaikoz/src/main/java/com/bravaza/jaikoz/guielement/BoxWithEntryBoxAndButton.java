/*
 * Lays out a caption, a formatted text field and a button in one row, and wires the button to this
 * panel's own actionPerformed, which does nothing here. Subclasses in this package override
 * actionPerformed to fill the field, which they can reach directly.
 */
package com.bravaza.jaikoz.guielement;

import com.bravaza.jaikoz.manipulate.autoformat.Formatter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Add a label, an entry box with content of the given value and size
 */
public abstract class BoxWithEntryBoxAndButton extends JPanel implements ActionListener
{
    protected static final int TEXT_ENTRY_FIELD_WIDTH=500;

    /**
     * Package-visible so that subclasses can write a chosen value straight into the field.
     */
    final JFormattedTextField tf;

    public static final String IDENT = "$Id: BoxWithEntryBoxAndButton.java,v 1.8 2009/11/05 14:53:43 dev Exp $";

       
    BoxWithEntryBoxAndButton(String initialValue, String labelName, String buttonName,Formatter formatter)
    {
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
        // The formatter receives the initial value before the text field is built on it.
        formatter.setInitialValue(initialValue);
        tf=new FixedHeightFormattedTextField(formatter);
        tf.setValue(initialValue);
        
        JLabel label  = new JLabel(labelName);
        JButton button = new JButton(buttonName);

        add(label);
        add(Box.createHorizontalStrut(SizeConstrainedDialog.STRUT_SIZE));

        add(tf);

        add(Box.createHorizontalStrut(SizeConstrainedDialog.STRUT_SIZE));
        add(button);

        // Registering this panel as the listener means a subclass's actionPerformed override runs
        // on each click.
        button.addActionListener(this);

        // The height is pinned to the preferred height, so in a vertical layout the row stretches
        // only sideways.
        setMinimumSize(new Dimension(Short.MIN_VALUE, getPreferredSize().height));
        setMaximumSize(new Dimension(Short.MAX_VALUE, getPreferredSize().height));
        setAlignmentX(Component.LEFT_ALIGNMENT);
    }

    public final String getTextValue()
    {
        // The field's value must be a String for this cast to succeed.
        return (String)tf.getValue();
    }

    public final void setValue(String value)
    {
        tf.setValue(value);
    }

    public void actionPerformed(ActionEvent e)
    {
    }
    
}
