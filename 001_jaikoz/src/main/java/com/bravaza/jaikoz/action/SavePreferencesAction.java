/*
 * Writes the user's settings through UserProperties when the action fires. On IOException it shows
 * a warning popup on the event thread, appending the exception message to the localized text, and
 * also logs the failure as severe.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.guielement.WarningMessagePopupDisplayer;
import com.bravaza.jaikoz.settings.LanguagePreferences;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.Validation;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.SwingUtilities;

public class SavePreferencesAction extends JaikozAction
{
    /**
     * Save Preferences
     */
    public SavePreferencesAction()
    {
        // The label comes from LanguagePreferences rather than TextLabel.
        super(LanguagePreferences.getInstanceOf().getValue(LanguagePreferences.PATH_MENU, LanguagePreferences.EL_SAVE_SETTINGS));
        addIcon(JaikozIcon.SAVE_PREFERENCES);
    }

    public final void actionPerformed(ActionEvent e)
    {
        try
        {
            UserProperties.getInst().saveSettings();
        }
        catch (IOException ioe)
        {
            // Queued with invokeLater so the popup is built on the event thread. The 5 is passed
            // to WarningMessagePopupDisplayer as given.
            SwingUtilities.invokeLater(new WarningMessagePopupDisplayer(Validation.getMsg(Validation.UNABLE_TO_SAVE_PREFERENCES) + ioe.getMessage(), 5));
            MainWindow.logger.severe("Unable to save preferences to file:" + ioe.getMessage());
        }
    }
}
