/*
 * Removes duplicate songs by passing a DeleteDuplicatesAnalyser to the inherited performTask. The
 * analyser is built with the application start object, whether only selected rows apply, and the
 * row-selection flag.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.manipulate.DeleteDuplicatesAnalyser;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Delete all Duplicates
 */
public final class DeleteDuplicatesAction extends CorrecterAction
{
    private static final String ACTION_NAME = "deleteduplicates";
    public static final String IDENT = "$Id: DeleteDuplicatesAction.java,v 1.4 2010/02/05 15:27:48 devuser Exp $";

    public DeleteDuplicatesAction(int paneIndex)
    {
        super(ACTION_NAME, TextLabel.MENU_DELETEDUPLICATES.getMsg(), paneIndex);
        // The 0 key plus the menu shortcut mask is bound only when paneIndex is -1, so instances
        // created for other panes get no accelerator.
        if(paneIndex==-1)
        {
            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(
                    KeyEvent.VK_0, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        }

        addIcon(JaikozIcon.DELETE_DUPLICATES);
    }

    public final void actionPerformed(ActionEvent e)
    {
        MainWindow.logger.entering(getClass().getName(), "actionPerformed");
        // isSelectedOnly reads the triggering event, so the scope depends on how the action was
        // invoked.
        performTask(new DeleteDuplicatesAnalyser(start,isSelectedOnly(e),isUseRowSelection));
        MainWindow.logger.exiting(getClass().getName(), "actionPerformed");
    }
}
