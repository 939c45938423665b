/*
 * A checkbox menu item that acts as its own item listener, calling highlight() when checked and
 * unhighlight() when unchecked; subclasses supply both methods.
 */
package com.bravaza.jaikoz.action;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBoxMenuItem;

public abstract class HighlighterAction extends JCheckBoxMenuItem implements ItemListener
{
    HighlighterAction(String label,boolean state)
    {
        super(label,state);
        // The listener is registered after the initial state is set, so the constructor's state
        // triggers neither method.
        addItemListener(this);
    }

    public void itemStateChanged(ItemEvent e)
    {
        if(e.getStateChange()== ItemEvent.SELECTED)
        {
            highlight();
        }
        else
        {
            unhighlight();
        }
    }

    protected abstract void highlight();
    protected abstract void unhighlight();

}
