/*
 * Corrects the year field. It runs a YearAnalyser on a background thread in the shared group, with
 * the scope taken from the event and the row-header flag.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.manipulate.YearAnalyser;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;

/**
 * Correct the Years
 */
public final class CorrectYearAction extends CorrecterAction
{
    private final static String ACTION_NAME = "correctyears";

    public static final String IDENT = "$Id: CorrectYearAction.java,v 1.15 2009/11/05 14:52:55 devuser Exp $";

    public CorrectYearAction(int paneIndex)
    {
        super(ACTION_NAME, TextLabel.MENU_CORRECTYEARS.getMsg(), paneIndex);
        addIcon(JaikozIcon.CORRECT_YEAR);
    }

    public final void actionPerformed(ActionEvent e)
    {
        MainWindow.logger.entering(this.getClass().getName(), "actionPerformed");
        // performTask returns right after t.start(), so the year changes land later, off the event
        // thread.
        performTask(new YearAnalyser(start, isSelectedOnly(e), isUseRowSelection));
        MainWindow.logger.exiting(this.getClass().getName(), "actionPerformed");
    }
}
