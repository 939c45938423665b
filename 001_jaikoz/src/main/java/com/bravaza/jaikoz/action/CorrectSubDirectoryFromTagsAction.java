/*
 * Moves files into sub-folders worked out from their tags, over a selection scope.
 * CorrectDirectoryAction instead takes an explicit list of rows. The label comes from language
 * preferences keyed by ACTION_NAME. The action is bound to menu-shortcut+9 and runs a
 * SubFolderAnalyser on an unnamed thread in the shared group.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.manipulate.SubFolderAnalyser;
import com.bravaza.jaikoz.settings.LanguagePreferences;
import com.bravaza.jaikoz.text.JaikozIcon;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Correct the file system structure based on the tag only
 */
public final class CorrectSubDirectoryFromTagsAction extends CorrecterAction
{
    /**
     * Same key string as CorrectDirectoryAction, so both actions resolve to the same menu label
     * and action name.
     */
    private final static String ACTION_NAME = "correctdirectories";

    public static final String IDENT = "$Id: CorrectSubDirectoryFromTagsAction.java,v 1.16 2009/11/05 14:52:54 devuser Exp $";

    public CorrectSubDirectoryFromTagsAction(int paneIndex)
    {
        super(ACTION_NAME, LanguagePreferences.getInstanceOf().getValue(LanguagePreferences.PATH_MENU, ACTION_NAME), paneIndex);
        // Plain 9 with the menu mask; the Shift variant belongs to the file-name correction.
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_9, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        addIcon(JaikozIcon.CORRECT_SUBFOLDER_FROM_METADATA);
    }

    public final void actionPerformed(ActionEvent e)
    {
        MainWindow.logger.entering(this.getClass().getName(), "actionPerformed");
        // This constructor of SubFolderAnalyser takes scope flags rather than a row list.
        performTask(new SubFolderAnalyser(start, isSelectedOnly(e), isUseRowSelection));
        MainWindow.logger.exiting(this.getClass().getName(), "actionPerformed");
    }
}
