/*
 * Corrects the genre field of the chosen rows. It does this by running a GenreAnalyser through the
 * one-argument performTask, between entering and exiting log records.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.manipulate.GenreAnalyser;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;

/**
 * Correct the Genre
 */
public final class CorrectGenreAction extends CorrecterAction
{
    private final static String ACTION_NAME = "correctgenres";

    public static final String IDENT = "$Id: CorrectGenreAction.java,v 1.16 2009/11/05 14:52:53 devuser Exp $";

    public CorrectGenreAction(int paneIndex)
    {
        super(ACTION_NAME, TextLabel.MENU_CORRECTGENRES.getMsg(), paneIndex);
        addIcon(JaikozIcon.CORRECT_GENRE);
    }

    public final void actionPerformed(ActionEvent e)
    {
        MainWindow.logger.entering(this.getClass().getName(), "actionPerformed");
        // Any cell edit in progress is committed before the analyser thread starts, so the genres
        // it reads include the user's last typed value.
        performTask(new GenreAnalyser(start, isSelectedOnly(e), isUseRowSelection));
        MainWindow.logger.exiting(this.getClass().getName(), "actionPerformed");
    }

}
