/*
 * Logs how many rows getRows returned, then passes them with the inherited start reference to a
 * SubmitRatingsAnalyser that performTask runs. There is no empty-list check, so the task starts
 * even with zero rows. The menu label is a fixed English string rather than a TextLabel message.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.manipulate.SubmitRatingsAnalyser;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.JaikozIcon;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.logging.Level;

/**
 * Submit Ratings
 */
public final class SubmitRatingsAction extends CorrecterAction
{
    // Unique Action Name
    private static final String ACTION_NAME = "submitratings";

    // Id
    public static final String IDENT = "$Id: SubmitOwnedByAction.java,v 1.3 2009/11/05 14:53:17 devuser Exp $";

    public SubmitRatingsAction(int datasheetIndex)
    {
        super(ACTION_NAME, "Submit Ratings", datasheetIndex);
        addIcon(JaikozIcon.SUBMIT_RATINGS);
    }

    public final void actionPerformed(ActionEvent e)
    {
        MainWindow.logger.entering(getClass().getName(), "actionPerformed");
        List list = getRows();
        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_SUBMIT_RATINGS.getMsg(list.size()));
        performTask(new SubmitRatingsAnalyser(this.start, list));
        MainWindow.logger.exiting(getClass().getName(), "actionPerformed");
    }
}
