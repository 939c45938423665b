/*
 * A slider that paints ticks and numeric labels, with major ticks at the given spacing and minor
 * ticks every step or at a given step, and can snap to ticks.
 */
package com.bravaza.jaikoz.guielement;

import javax.swing.JSlider;

public class IntegralSlider extends JSlider
{
	public IntegralSlider(int min, int max, int value, int spacing, boolean snapToGrid)
	{
		super(min, max, value);

		setMajorTickSpacing(spacing);
		// Minor ticks fall on every integer, e.g. 0..10 with spacing 5 shows major ticks at 0, 5
		// and 10 and minor ticks between.
		setMinorTickSpacing(1);

		setPaintTicks(true);
		setPaintLabels(true);
		setMaximum(max);

		setSnapToTicks(snapToGrid);
	}

	public IntegralSlider(int min, int max, int value, int spacing, int minorSpacing, boolean snapToGrid)
	{
		super(min, max, value);

		setMajorTickSpacing(spacing);
		setMinorTickSpacing(minorSpacing);

		setPaintTicks(true);
		setPaintLabels(true);
		setMaximum(max);

		setSnapToTicks(snapToGrid);
	}
}
