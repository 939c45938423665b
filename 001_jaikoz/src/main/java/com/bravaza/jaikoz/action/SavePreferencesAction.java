package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.settings.LanguagePreferences;
import com.bravaza.jaikoz.text.JaikozIcon;

import java.awt.event.ActionEvent;

public class SavePreferencesAction extends JaikozAction
{
    /**
     * Save Preferences
     */
    public SavePreferencesAction()
    {
        // The label is read directly from the language preferences under the "menusettings."
        // prefix, not from a TextLabel constant.
        super(LanguagePreferences.getInstanceOf().getValue("menusettings.", "savesettings"));
        addIcon(JaikozIcon.SAVE_PREFERENCES);
    }

    public final void actionPerformed(ActionEvent e)
    {

    }
}
