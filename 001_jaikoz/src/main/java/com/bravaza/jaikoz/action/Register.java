/*
 * Menu action that opens the purchase page held in BUY_URL in the user's browser through
 * LaunchBrowser.openURL; its label is read from the language preferences. If opening the browser
 * throws IOException, a message dialog over the main frame shows the invalid-browser validation
 * text instead. Entry and exit are logged around both paths.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.manipulate.LaunchBrowser;
import com.bravaza.jaikoz.settings.LanguagePreferences;
import com.bravaza.jaikoz.text.Validation;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * Register
 */
public class Register extends AbstractAction
{
    public static final String BUY_URL = "http://www.vendor.example/jaikoz/jsp/buy/start.jsp";

    public Register()
    {
        super(LanguagePreferences.getInstanceOf().getValue(LanguagePreferences.PATH_MENU, LanguagePreferences.EL_HELP_REGISTER));
    }

    /**
     * Launch website register page
     *
     * @param e
     */
    public final void actionPerformed(ActionEvent e)
    {
        MainWindow.logger.entering(getClass().getName(), "actionPerformed");
        try
        {
            String fileName = BUY_URL;
            LaunchBrowser.openURL(BUY_URL);
        }
        catch (IOException ex)
        {
            JOptionPane.showMessageDialog(MainWindow.getStart().frame, Validation.getMsg(Validation.INVALID_BROWSER));
        }
        MainWindow.logger.exiting(getClass().getName(), "actionPerformed");
    }
}
