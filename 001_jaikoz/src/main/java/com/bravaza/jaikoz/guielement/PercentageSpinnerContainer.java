/*
 * Lays out a label and a percentage spinner in one left-aligned row, with a fixed 5-pixel gap
 * after the label and glue that pushes the spinner to the right edge. getValue reads the spinner
 * back as an Integer.
 */
package com.bravaza.jaikoz.guielement;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

class PercentageSpinnerContainer extends JPanel
{
    private PercentageSpinner spinner;
    private static int SEPERATOR_BETWEEN_LABEL_AND_SPINNER = 5;
    private static int VERTICAL_SEPERATOR_BWTEEN_COMPONENTS = 4;

    public PercentageSpinnerContainer(final Integer value, final String labelValue)
    {
        super();
        setLayout(new BoxLayout(this,BoxLayout.X_AXIS));
        spinner = new PercentageSpinner(value);
        JLabel label = new JLabel(labelValue);
        label.setLabelFor(spinner);
        add(label);
        add(new Box.Filler(
                new Dimension(SEPERATOR_BETWEEN_LABEL_AND_SPINNER, 0),
                new Dimension(SEPERATOR_BETWEEN_LABEL_AND_SPINNER, 0),
                new Dimension(SEPERATOR_BETWEEN_LABEL_AND_SPINNER, 0)));
        add(Box.createHorizontalGlue());
        add(spinner);
        setAlignmentX(LEFT_ALIGNMENT);
        // A 4-pixel empty border above and below spaces stacked rows apart, with no side padding.
        setBorder(BorderFactory.createEmptyBorder(
                VERTICAL_SEPERATOR_BWTEEN_COMPONENTS, 0,
                VERTICAL_SEPERATOR_BWTEEN_COMPONENTS, 0));
    }

    public Integer getValue()
    {
        // The cast holds because the spinner's model was built from ints, so its values are
        // Integer.
        return (Integer) spinner.getValue();
    }

}
