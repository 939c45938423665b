/*
 * Menu action that opens the about dialog, passing a null frame when the main window is iconified
 * and using the no-argument constructor otherwise; entry and exit are logged.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.settings.AboutDialog;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;

/**
 * About Action
 */
public class About extends AbstractAction
{
    public About()
    {
        super(TextLabel.MENU_HELPABOUT.getMsg());
    }

    public final void actionPerformed(ActionEvent e)
    {
        MainWindow.logger.entering(getClass().getName(), "actionPerformed");

        if (MainWindow.getStart().frame.getState() == Frame.ICONIFIED)
        {
            // Declared as JFrame so the null argument selects the AboutDialog constructor that
            // takes a JFrame.
            JFrame tempFrame = null;
            new AboutDialog(tempFrame);
        }
        else
        {
            new AboutDialog();
        }

        MainWindow.logger.exiting(getClass().getName(), "actionPerformed");
    }

}
