/*
 * A text field held at 20 pixels high, starting 300 wide and free to widen.
 */
package com.bravaza.jaikoz.guielement;

import java.awt.Dimension;

import javax.swing.JTextField;

class FixedHeightTextField extends JTextField
{
    private static final int MIN_FIELD_HEIGHT = 20;

    private static final int MIN_FIELD_WIDTH = 300;

    public FixedHeightTextField()
    {
        setColumns(30);
        
    	// An explicit preferred size replaces the width the 30 columns would give.
    	setPreferredSize(new Dimension(MIN_FIELD_WIDTH, MIN_FIELD_HEIGHT));
        setMinimumSize(new Dimension (MIN_FIELD_WIDTH, MIN_FIELD_HEIGHT));
        setMaximumSize(new Dimension (Short.MAX_VALUE, MIN_FIELD_HEIGHT));
    }
}
