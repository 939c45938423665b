/*
 * Shows a horizontal row of a button, a colour swatch label and a caption that lets the user pick
 * a colour, starting from the given one. Clicking the button opens the standard Swing colour
 * dialog. A chosen colour replaces the stored one and repaints the swatch, and getColour returns
 * the current choice.
 */
package com.bravaza.jaikoz.guielement;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Option to choose a colour
 */
public final class BoxWithColourChooser extends JPanel
{
    private final  JLabel labelColour;

    private  Color colour;

    public static final String IDENT = "$Id: BoxWithColourChooser.java,v 1.8 2009/11/05 14:53:41 dev Exp $";

    public BoxWithColourChooser(final Color initialValue, String labelname, String buttonName,Color foreGroundColour)
    {
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
        colour = initialValue;

        JLabel label   = new JLabel(labelname);
        JButton button = new JButton(buttonName);
        labelColour = new JLabel(TextLabel.TABLE_FIELDCOLOURTEXT.getMsg());

        if (foreGroundColour != null)
        {
            labelColour.setForeground(foreGroundColour);
        }

        labelColour.setBackground(colour);
        // The label must be opaque, or its background colour is not painted and the swatch shows
        // nothing.
        labelColour.setOpaque(true);
        add(button);

        button.addActionListener(new SelectColorButtonListener());
        add(Box.createHorizontalStrut(SizeConstrainedDialog.STRUT_SIZE));
        add(labelColour);
        add(Box.createHorizontalStrut(SizeConstrainedDialog.STRUT_SIZE));
        add(label);

        // Caps the height at the preferred height, so a vertical BoxLayout parent stretches this
        // row only sideways.
        setMaximumSize(new Dimension(Short.MAX_VALUE, getPreferredSize().height));
        setAlignmentX(Component.LEFT_ALIGNMENT);
    }

    public final Color getColour()
    {
        // A null colour is logged but still returned; it can only arise when null was passed to
        // the constructor.
        if(colour==null)
        {
            MainWindow.logger.severe("How is this null");
        }
        return colour;
    }




    final class SelectColorButtonListener implements ActionListener
    {
        public SelectColorButtonListener()
        {
        }

        public final void actionPerformed(ActionEvent e)
        {
            JColorChooser chooser = new JColorChooser();
            chooser.setPreviewPanel(new JPanel());

            Color tmpColour = JColorChooser.showDialog(
                                  BoxWithColourChooser.this,
                                  UserProperties.getInst().getChangedColour(),
                                  colour);

            // showDialog returns null when the user cancels, so the previous colour and swatch are
            // kept.
            if(tmpColour!=null)
            {
                colour=tmpColour;
                labelColour.setBackground(colour);
            }
        }
    }
}
