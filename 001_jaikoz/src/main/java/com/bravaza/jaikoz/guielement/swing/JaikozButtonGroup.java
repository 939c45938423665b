package com.bravaza.jaikoz.guielement.swing;

import java.util.Collections;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;

/**
 * Button group that reports which of its buttons is selected by position
 */
public class JaikozButtonGroup extends ButtonGroup
{
    /**
     * @return index of the selected button in the order the buttons were added, -1 if none selected
     */
    public int getSelectedIndex()
    {
        int i = 0;
        for (AbstractButton button : Collections.list(getElements()))
        {
            if (button.isSelected())
            {
                return i;
            }
            i++;
        }
        return -1;
    }
}
