/*
 * Corrects the titles of the chosen rows. It runs a TitleAnalyser through the one-argument
 * performTask, and that overload disables the cursor and commits any open cell edit before
 * starting the thread.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.manipulate.TitleAnalyser;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;

/**
 * Correct the Title
 */
public final class CorrectTitleAction extends CorrecterAction
{
    private final static String ACTION_NAME = "correcttitles";

    public static final String IDENT = "$Id: CorrectTitleAction.java,v 1.16 2009/11/05 14:52:54 devuser Exp $";

    public CorrectTitleAction(int paneIndex)
    {
        super(ACTION_NAME, TextLabel.MENU_CORRECTTITLES.getMsg(), paneIndex);
        addIcon(JaikozIcon.CORRECT_TITLE);
    }

    public final void actionPerformed(ActionEvent e)
    {
        MainWindow.logger.entering(this.getClass().getName(), "actionPerformed");
        // The analyser is started on its own thread, so actionPerformed returns at once and the
        // exiting log entry does not mark when the work finishes.
        performTask(new TitleAnalyser(start, isSelectedOnly(e), isUseRowSelection));
        MainWindow.logger.exiting(this.getClass().getName(), "actionPerformed");
    }

}
