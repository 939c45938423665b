package com.bravaza.jaikoz.guielement.swing;

import javax.swing.JComboBox;

/**
 * Combo box that selects the first item starting with what the user types
 */
public class JaikozComboBox extends JComboBox
{
    public JaikozComboBox(Object[] items)
    {
        super(items);
        ComboBoxPrefixSearch.install(this);
    }
}
