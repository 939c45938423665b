/*
 * Integer spinner limited to 0..100 in steps of 1, held at its preferred size so layouts do not
 * stretch it.
 */
package com.bravaza.jaikoz.guielement;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

class PercentageSpinner extends JSpinner
{
    private static int MIN=0;
    private static int MAX=100;
    private static int STEP=1;
    /**
     * Three columns fit the widest value, 100.
     */
    private static int COL_WIDTH=3;

    public PercentageSpinner(final Integer value)
    {
        // A null value fails here, as does one outside 0..100.
        super(new SpinnerNumberModel(value.intValue(), MIN, MAX, STEP));
        ((DefaultEditor) getEditor()).getTextField().setColumns(COL_WIDTH);
        setMaximumSize(getPreferredSize());

    }
}
