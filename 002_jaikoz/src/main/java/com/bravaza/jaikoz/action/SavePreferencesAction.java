/*
 * A save-settings menu action, labelled through LanguagePreferences and given small and large
 * icons, whose handler saves nothing.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.settings.LanguagePreferences;
import com.bravaza.jaikoz.text.JaikozIcon;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class SavePreferencesAction extends AbstractAction
{
    /**
     * Constructor
     */
    public SavePreferencesAction()
    {
        // The label is looked up by the prefix "menusettings." and the key "savesettings".
        super(LanguagePreferences.getInstanceOf().getValue("menusettings.","savesettings"));
        putValue(SMALL_ICON, JaikozIcon.SAVE_PREFERENCES.getIconSmall());
        // The large icon is stored under the key JaikozAction defines.
        putValue(JaikozAction.LARGE_ICON, JaikozIcon.SAVE_PREFERENCES.getIconLarge());
    }

    /**
     * Only logs entry and exit
     */
    @Override
    public final void actionPerformed(ActionEvent e)
    {
        MainWindow.logger.entering(this.getClass().getName(), "actionPerformed");

        MainWindow.logger.exiting(this.getClass().getName(), "actionPerformed");
    }
}
