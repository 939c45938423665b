package com.bravaza.jaikoz.action;

import java.awt.event.ActionEvent;

/**
 * Separator action is run in the popup menu to add a separator to the pulldown menu of available actions.
 */
public class SeparatorAction extends JaikozAction
{

    public SeparatorAction()
    {
        // Uses pane index 0. The action only marks a break in the menu, so its handler does
        // nothing.
        super("separator","Separator",0);
    }

    /**
     * {@inheritDoc}
     */
    public void actionPerformed(ActionEvent ae) {}
}
