/*
 * Correcter action that undeletes rows. Its label comes from the menu language preferences, keyed
 * by the action name. It binds shortcut-modifier plus Shift plus F9 and the undelete icon.
 * actionPerformed builds a new UnDeleteRowAnalyser from the inherited start value and the current
 * rows, then hands it to performTask.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.manipulate.UnDeleteRowAnalyser;
import com.bravaza.jaikoz.settings.LanguagePreferences;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.text.JaikozIcon;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

public final class UnDeleteRowAction extends CorrecterAction
{
    private static final String ACTION_NAME = "undeleterows";

    public static final String IDENT = "$Id: UnDeleteRowAction.java,v 1.9 2009/11/05 14:53:19 devuser Exp $";

    /**
     * Create action
     *
     */
    public UnDeleteRowAction(int paneIndex)
    {
        // The label is looked up under the menu path with ACTION_NAME as the key, so renaming the
        // constant changes which text is found.
        super(ACTION_NAME,LanguagePreferences.getInstanceOf().getValue(LanguagePreferences.PATH_MENU,ACTION_NAME),paneIndex);
        if (Platform.getPlatform() == 2)
        {
            putValue(Action.ACCELERATOR_KEY,KeyStroke.getKeyStroke(KeyEvent.VK_F9, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()|KeyEvent.SHIFT_DOWN_MASK));
        }
        else
        {
            putValue(Action.ACCELERATOR_KEY,KeyStroke.getKeyStroke(KeyEvent.VK_F9, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()|KeyEvent.SHIFT_DOWN_MASK));
        }
        addIcon(JaikozIcon.UNDELETE_FILES);
    }

    public final void actionPerformed(ActionEvent e)
    {
        performTask(new UnDeleteRowAnalyser(start, getRows()));
    }
}
