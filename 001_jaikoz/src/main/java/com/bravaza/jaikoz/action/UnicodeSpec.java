/*
 * Swing menu action that opens the Unicode specification help page in the user's browser. Its
 * label comes from the help-menu entry in the language preferences. If the browser launch throws
 * IOException, an invalid-browser message is shown over the main window frame instead.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.manipulate.LaunchBrowser;
import com.bravaza.jaikoz.settings.LanguagePreferences;
import com.bravaza.jaikoz.settings.UserPreferences;
import com.bravaza.jaikoz.text.Validation;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * Displays help for Using different fonts for ID3 frames
 */
public class UnicodeSpec extends AbstractAction

{
    private final UserPreferences userPrefs = UserPreferences.getInstanceOf();

    /**
     * Creates Action
     */
    public UnicodeSpec()
    {
        super(LanguagePreferences.getInstanceOf().getValue(LanguagePreferences.PATH_MENU, LanguagePreferences.EL_HELP_UNICODESPEC));
    }

    /**
     * Show Unicode specification
     *
     * @param e
     */
    public final void actionPerformed(ActionEvent e)
    {
        MainWindow.logger.entering(getClass().getName(), "actionPerformed");
        try
        {
            // The URL is read from user preferences each time the action fires, so a changed help
            // setting applies without recreating the action.
            LaunchBrowser.openURL(userPrefs.getPrefs().getHelp().getHelpunicodespec().getValue());
        }
        catch (IOException ex)
        {
            JOptionPane.showMessageDialog(MainWindow.getStart().frame, Validation.getMsg(Validation.INVALID_BROWSER));
        }
        MainWindow.logger.exiting(getClass().getName(), "actionPerformed");
    }
}
