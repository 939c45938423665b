/*
 * Menu action that opens the MusicIp help page in a browser, using the help URL held in user
 * preferences and reporting a launch failure with a dialog.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.manipulate.LaunchBrowser;
import com.bravaza.jaikoz.settings.UserPreferences;
import com.bravaza.jaikoz.text.TextLabel;
import com.bravaza.jaikoz.text.Validation;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * Gets Help on MusicIp Web Site
 */
public class MusicIpWebsite extends AbstractAction
{
    /**
     * Shared preferences instance, obtained once when the action is constructed.
     */
    private final UserPreferences userPrefs = UserPreferences.getInstanceOf();

    public MusicIpWebsite()
    {
        super(TextLabel.MENU_HELP_MUSICIP.getMsg());
    }

    public final void actionPerformed(ActionEvent e)
    {
        MainWindow.logger.entering(getClass().getName(), "actionPerformed");
        try
        {
            // Read fresh on each invocation, so edits to this preference apply to the next click.
            String url = userPrefs.getPrefs().getHelp().getHelpmusicip().getValue();
            LaunchBrowser.openURL(url);
        }
        catch (IOException ex)
        {
            // After this message the method continues normally to the exiting log call.
            JOptionPane.showMessageDialog(MainWindow.getStart().frame, Validation.getMsg(Validation.INVALID_BROWSER));
        }
        MainWindow.logger.exiting(getClass().getName(), "actionPerformed");
    }
}
