/*
 * Menu action whose handler builds a new Settings object and stores it in the static
 * MainWindow.settings field, replacing any earlier instance; the constructor only sets the title
 * text and icon.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.settings.Settings;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;

/**
 * Shows preferences
 */
public class PreferencesAction extends JaikozAction
{

    public PreferencesAction()
    {
        super(TextLabel.PREFERENCES_TITLE.getMsg());
        addIcon(JaikozIcon.PREFERENCES);
    }
    
    /**
     * Show the dialog
     *
     * @param e
     */
    public final void actionPerformed(ActionEvent e)
    {
        MainWindow.settings = new Settings();
    }

}
