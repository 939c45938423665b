package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.guielement.JMinimizedFrameCheckboxMenuItem;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Frame;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * These are the menu entries for the Menu Bar
 */
public class MaximizeOSXWindow extends JMinimizedFrameCheckboxMenuItem implements ItemListener
{

    public MaximizeOSXWindow()
    {
        super(TextLabel.LAYOUT_TITLE.getMsg(), true);
        // The item listens to its own state changes, so ticking or unticking it in the menu drives
        // the main frame.
        this.addItemListener(this);
    }

    /**
     * Restore or minimize the window
     */
    @Override
    public void itemStateChanged(ItemEvent e)
    {
        MainWindow.logger.entering(getClass().getName(), "actionPerformed");
        if (e.getStateChange() == ItemEvent.SELECTED)
        {
            // Selected restores the frame to normal, and deselected iconifies it.
            MainWindow.getStart().frame.setState(Frame.NORMAL);
        }
        else
        {
            MainWindow.getStart().frame.setState(Frame.ICONIFIED);
        }
        MainWindow.logger.exiting(getClass().getName(), "actionPerformed");
    }

    /**
     * This is needed because the minimize button on the Titlebar may be used without going
     * through this menu
     *
     * @param selected whether the menu item is selected
     */
    @Override
    public synchronized void setState(boolean selected)
    {
        // The tick and the superclass's minimized flag are both set from the same value, keeping
        // them in step.
        setSelected(selected);
        super.setMinimized(selected);
    }
}
