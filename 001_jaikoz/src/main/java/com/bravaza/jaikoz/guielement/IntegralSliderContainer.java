/*
 * Stacks a label above an indented IntegralSlider inside a padded panel and exposes the slider's
 * current value. Snapping is off, so any integer in range can be chosen.
 */
package com.bravaza.jaikoz.guielement;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This is a holder for an IntegralSlider
 */
class IntegralSliderContainer extends JPanel
{
	private IntegralSlider slider;
	private static int SEPERATOR_BETWEEN_LABEL_AND_SPINNER = 5;
	private static int VERTICAL_SEPERATOR_BWTEEN_COMPONENTS = 4;
	private static final int INDENT = 50;

	public IntegralSliderContainer(Integer min, Integer max, Integer value, Integer spacing, String labelValue)
	{
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		// The Integer arguments are unboxed here, so a null min, max, value or spacing throws
		// NullPointerException.
		slider = new IntegralSlider(min, max, value, spacing, false);
		// Width grows with the maximum at 3 pixels per unit, e.g. max 100 gives 300 pixels; the
		// height stays the slider's own preferred height.
		slider.setPreferredSize(new Dimension(max * 3, slider.getPreferredSize().height));

        JLabel label = new JLabel(labelValue);
        label.setAlignmentX(Component.LEFT_ALIGNMENT);
        slider.setAlignmentX(Component.LEFT_ALIGNMENT);
        label.setLabelFor(slider);
		add(label);

		JPanel sliderBox              = new JPanel();
		sliderBox.setLayout(new BoxLayout(sliderBox, BoxLayout.X_AXIS));
        sliderBox.setAlignmentX(Component.LEFT_ALIGNMENT);
        // The slider is indented under the label, and the glue after it takes up spare width so
        // the slider keeps its preferred size.
        sliderBox.add(Box.createHorizontalStrut(INDENT));
        sliderBox.add(slider);
        sliderBox.add(Box.createHorizontalGlue());
        add(sliderBox);

		// Adds space only above and below, so stacked containers are spaced vertically without
		// extra side padding.
		setBorder(BorderFactory.createEmptyBorder(VERTICAL_SEPERATOR_BWTEEN_COMPONENTS, 0, VERTICAL_SEPERATOR_BWTEEN_COMPONENTS, 0));
    }

	/**
	 * Boxes the slider's current int value; the result is never null.
	 */
	public Integer getValue()
	{
		return slider.getValue();
	}
}
