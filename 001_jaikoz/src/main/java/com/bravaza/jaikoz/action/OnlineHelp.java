/*
 * A Help menu action that opens the online tutorial page in the user's browser through
 * LaunchBrowser. If the browser cannot be launched, it shows a message dialog over the main frame.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.manipulate.LaunchBrowser;
import com.bravaza.jaikoz.text.TextLabel;
import com.bravaza.jaikoz.text.Validation;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * These are the menu entries for the Menu Bar
 */
public class OnlineHelp extends AbstractAction
{
    public static final String ONLINE_HELP_URL = "https://community.vendor.example/t/the-jaikoz-tutorial/12749";

    /**
     * Constructor
     */
    public OnlineHelp()
    {
        super(TextLabel.MENU_HELP.getMsg());
    }

    /**
     * Open up Browser at Jaikoz Help page
     *
     * @param e
     */
    @Override
    public final void actionPerformed(ActionEvent e)
    {
        MainWindow.logger.entering(getClass().getName(), "actionPerformed");
        try
        {
            String fileName = ONLINE_HELP_URL;
            LaunchBrowser.openURL(ONLINE_HELP_URL);
        }
        catch (IOException ex)
        {
            // An IOException from the launch is shown to the user with the localized
            // invalid-browser message instead of propagating, so the method still reaches its exit
            // log.
            JOptionPane.showMessageDialog(MainWindow.getStart().frame, Validation.getMsg(Validation.INVALID_BROWSER));
        }
        MainWindow.logger.exiting(getClass().getName(), "actionPerformed");
    }
}
