/*
 * Swing action that saves the current user preferences to their file when triggered, with log
 * entry and exit around the save. Its menu label comes from the language preferences.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.settings.LanguagePreferences;
import com.bravaza.jaikoz.settings.UserPreferences;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Save Application Preferences
 */
public class SavePreferencesTagsAction extends AbstractAction
{
    public SavePreferencesTagsAction()
    {
        super(LanguagePreferences.getInstanceOf().getValue(LanguagePreferences.PATH_MENU, LanguagePreferences.EL_SAVE_SETTINGS));
    }

    public final void actionPerformed(ActionEvent e)
    {
        MainWindow.logger.entering(getClass().getName(), "actionPerformed");
        // If the save throws, the exiting log call is skipped, because nothing catches here.
        UserPreferences.getInstanceOf().savePreferencesToFile();
        MainWindow.logger.exiting(getClass().getName(), "actionPerformed");

    }

}
