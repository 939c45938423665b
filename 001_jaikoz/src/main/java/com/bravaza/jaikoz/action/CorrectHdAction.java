/*
 * Corrects the HD setting of the chosen rows. It runs an IsHdAnalyser on an unnamed thread in the
 * shared group, and the action has no icon or shortcut.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.manipulate.IsHdAnalyser;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;

/**
 * Correct the Hd setting
 */
public final class CorrectHdAction extends CorrecterAction
{
    private final static String ACTION_NAME = "correctishd";

    public static final String IDENT = "$Id: CorrectTrackNumberAction.java,v 1.15 2009/11/05 14:52:54 devuser Exp $";

    public CorrectHdAction(int paneIndex)
    {
        super(ACTION_NAME, TextLabel.MENU_CORRECTISHD.getMsg(), paneIndex);
    }

    public final void actionPerformed(ActionEvent e)
    {
        MainWindow.logger.entering(this.getClass().getName(), "actionPerformed");
        // The scope comes from the event through isSelectedOnly and from the row-header flag.
        performTask(new IsHdAnalyser(start, isSelectedOnly(e), isUseRowSelection));
        MainWindow.logger.exiting(this.getClass().getName(), "actionPerformed");
    }

}
