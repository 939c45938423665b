package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.guielement.swing.JaikozStatusBar;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JRadioButtonMenuItem;

/**
 * Abastract RadioButton  that detects if Selected and Deselected and calls appropriate methods
 * to perform the filtering either show or hide
 *
 */
public abstract class FilterAction extends JRadioButtonMenuItem implements ItemListener
{
    /**
     * @param label menu item text
     * @param state initial selection state
     */
    FilterAction(String label, boolean state)
    {
        super(label, state);
        // Added after super has set the initial state, so passing true does not run filter();
        // later changes, whether from the user or from setSelected, do.
        addItemListener(this);
    }

    public void itemStateChanged(ItemEvent e)
    {
        // Any change other than SELECTED unfilters; the status bar count is refreshed after either
        // branch, once the rows have been updated.
        if (e.getStateChange() == ItemEvent.SELECTED)
        {
            filter();
            JaikozStatusBar.getInstance().updateFilterCount();
        }
        else
        {
            unfilter();
            JaikozStatusBar.getInstance().updateFilterCount();
        }
    }

    /**
     * Apply the filter
     */
    protected abstract void filter();

    /**
     * Remove the filter
     */
    protected abstract void unfilter();
}
