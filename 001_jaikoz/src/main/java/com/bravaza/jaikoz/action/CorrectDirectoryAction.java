/*
 * Runs the sub-folder correction over a given list of rows rather than over a selection flag: it
 * reads the rows, logs how many there are, then hands them with the shared start context to a
 * SubFolderAnalyser. That analyser goes through the one-argument performTask, which runs it on an
 * unnamed thread in the shared thread group.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.manipulate.SubFolderAnalyser;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.logging.Level;

/**
 * Correct the sub folders of the selected rows based on their tags
 */
final class CorrectDirectoryAction extends CorrecterAction
{
    private final static String ACTION_NAME = "correctdirectories";

    public static final String IDENT = "$Id: CorrectDirectoryAction.java,v 1.15 2009/11/05 14:52:52 devuser Exp $";

    public CorrectDirectoryAction(int paneIndex)
    {
        super(ACTION_NAME, TextLabel.MENU_CORRECTDIRECTORIES.getMsg(), paneIndex);
    }

    public final void actionPerformed(ActionEvent e)
    {
        List rows = getRows();
        // The row count is boxed into the message, so an empty list still logs a start message
        // with zero.
        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_STARTED_CORRECT_SUBFOLDERFROMTAG.getMsg(Integer.valueOf(rows.size())));
        // The row list goes straight to the analyser, so changes to the selection after this call
        // do not alter the list handed over.
        performTask(new SubFolderAnalyser(start, rows));
    }
}
