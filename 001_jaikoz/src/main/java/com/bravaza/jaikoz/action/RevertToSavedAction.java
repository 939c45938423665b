/*
 * Runs a RevertToSavedAnalyser through performTask on the rows that isSelectedOnly and
 * isUseRowSelection select. When the action does not come from the row header, it first asks
 * ConfirmTask.confirmTaskIfAllRowsSelected and runs the analyser only if the answer is OK_OPTION.
 * From the row header, the analyser runs straight away.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.manipulate.RevertToSavedAnalyser;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;

/**
 * Reverts to Saved
 */
public final class RevertToSavedAction extends CorrecterAction
{
    private final static String ACTION_NAME = "reverttosaved";

    public static final String IDENT = "$Id: RevertToSavedAction.java,v 1.4 2009/11/05 14:53:12 devuser Exp $";

    /**
     * Creates a <code>RevertToSavedAction</code>.
     *
     * @param isActivatedFromRowHeader if activated from the row header
     */
    public RevertToSavedAction(int datasheetIndex,boolean isActivatedFromRowHeader)
    {
        super(ACTION_NAME, TextLabel.MENU_REVERT_TO_SAVE.getMsg(), datasheetIndex);
        addIcon(JaikozIcon.REVERT_SAVE);
        this.isActivatedFromRowHeader = isActivatedFromRowHeader;
    }


    /**
     * Reverts the selected files to their saved values
     */
    public final void actionPerformed(ActionEvent e)
    {
        MainWindow.logger.entering(getClass().getName(), "actionPerformed");

        //Confirm first if all rows are selected
        if(!isActivatedFromRowHeader)
        {
            // Any response other than OK_OPTION, such as cancel, falls through the switch and
            // nothing runs.
            int response = ConfirmTask.confirmTaskIfAllRowsSelected(this);
            switch (response)
            {
                case javax.swing.JOptionPane.OK_OPTION:
                    performTask(new RevertToSavedAnalyser(start, isSelectedOnly(e), isUseRowSelection));
                    break;

            }
        }
        else
        {
            // Row-header use skips the confirmation step entirely.
            performTask(new RevertToSavedAnalyser(start, isSelectedOnly(e), isUseRowSelection));
        }
        // Exit is logged on every path, whether or not the analyser was started.
        MainWindow.logger.exiting(getClass().getName(), "actionPerformed");
    }
}
