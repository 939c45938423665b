/*
 * Swing action that reads the help URL for the ID3 specification from user preferences and hands
 * it to LaunchBrowser to open; if opening fails with an IOException, it shows an invalid-browser
 * message over the main frame instead.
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
 * Open a webpage.
 */
public class ID3Spec extends AbstractAction
{

    private final UserPreferences userPrefs = UserPreferences.getInstanceOf();

    /**
     * Construct to handle actions
     */
    public ID3Spec()
    {
        // The localized menu label becomes the action's name, so menus and buttons built from this
        // action show it.
        super(TextLabel.MENU_HELPID3SPEC.getMsg());
    }

    /**
     * Open the ID3 specification page in users default web browser
     *
     * @param e
     */
    public final void actionPerformed(ActionEvent e)
    {
        MainWindow.logger.entering(this.getClass().getName(), "actionPerformed");

        try
        {
            // The URL is looked up on every invocation rather than stored in a field.
            String url = userPrefs.getPrefs().getHelp().getHelpid3Spec().getValue();
            LaunchBrowser.openURL(url);
        }
        catch (IOException ex)
        {
            // Only IOException is handled here; other exceptions leave the method.
            JOptionPane.showMessageDialog(MainWindow.getStart().frame, Validation.getMsg(Validation.INVALID_BROWSER));
        }
        MainWindow.logger.exiting(this.getClass().getName(), "actionPerformed");

    }


}
