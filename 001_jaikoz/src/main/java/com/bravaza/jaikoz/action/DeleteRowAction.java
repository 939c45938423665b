/*
 * Marks the selected rows as deleted. It gets the rows from the inherited getRows and logs a
 * user-facing count through the info logger. It then hands the rows to a DeleteRowAnalyser run by
 * the inherited performTask.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.manipulate.DeleteRowAnalyser;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.logging.Level;

import javax.swing.KeyStroke;

/**
 * Marks the selected rows as deleted
 */
public final class DeleteRowAction extends CorrecterAction
{
    private static final String ACTION_NAME = "deleterows";
    public static final String IDENT = "$Id: DeleteRowAction.java,v 1.15 2009/11/05 14:52:56 devuser Exp $";

    public DeleteRowAction(int paneIndex)
    {
        super(ACTION_NAME, TextLabel.MENU_DELETEROWS.getMsg(), paneIndex);
        // F9 plus the menu shortcut mask is set as the accelerator only for the instance created
        // with paneIndex -1.
        if (paneIndex == -1)
        {
            if (Platform.getPlatform() == 2)
            {
                putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(
                        KeyEvent.VK_F9, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            }
            else
            {
                putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(
                        KeyEvent.VK_F9, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            }
        }

        addIcon(JaikozIcon.DELETE_FILE);
    }

    /**
     * Marks the selected rows as deleted
     *
     * @param e parameter is ignored
     */
    public final void actionPerformed(ActionEvent e)
    {
        MainWindow.logger.entering(getClass().getName(), "actionPerformed");
        // Each element is one selected row; an empty selection still logs a count of 0 and still
        // runs the analyser.
        List list = getRows();

        // The message is logged before the task starts, so it reports how many rows were requested
        // rather than how many the analyser actually changed.
        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_RECORDS_MARK_DELETED.getMsg(list.size()));
        performTask(new DeleteRowAnalyser(start,list));
        MainWindow.logger.exiting(getClass().getName(), "actionPerformed");
    }
}
