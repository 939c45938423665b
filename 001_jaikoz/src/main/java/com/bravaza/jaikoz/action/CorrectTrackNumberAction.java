/*
 * Corrects track numbers by handing a TrackNoAnalyser to the one-argument performTask. That task
 * runs on an unnamed thread in the shared group and covers the scope chosen by the event and the
 * row-header flag.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.manipulate.TrackNoAnalyser;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;

/**
 * Correct the TrackNumbers
 */
public final class CorrectTrackNumberAction extends CorrecterAction
{
    private final static String ACTION_NAME = "correcttracknos";


    public static final String IDENT = "$Id: CorrectTrackNumberAction.java,v 1.15 2009/11/05 14:52:54 devuser Exp $";

    public CorrectTrackNumberAction(int paneIndex)
    {
        super(ACTION_NAME, TextLabel.MENU_CORRECTTRACKNOS.getMsg(), paneIndex);
        addIcon(JaikozIcon.CORRECT_TRACK);
    }

    public final void actionPerformed(ActionEvent e)
    {
        MainWindow.logger.entering(this.getClass().getName(), "actionPerformed");
        // The cursor is disabled through invokeLater before the thread starts; re-enabling it is
        // left to code outside this action.
        performTask(new TrackNoAnalyser(start, isSelectedOnly(e), isUseRowSelection));
        MainWindow.logger.exiting(this.getClass().getName(), "actionPerformed");
    }

}
