/*
 * Opens a modal dialog that fills in a new Script. If the dialog leaves the script with a mask,
 * the script runs through the inherited performTask as a RunScript task, limited to selected rows
 * when the event calls for it.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.manipulate.RunScript;
import com.bravaza.jaikoz.settings.scripter.RunScripterDialog;
import com.bravaza.jaikoz.settings.scripter.Script;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Use Scripter to amend files
 */
public final class ScripterAction extends CorrecterAction
{
    private static final String ACTION_NAME = "scripter";

    // Script set up by the user in the dialog
    private Script script;

    //Revision details
    public static final String IDENT = "$Id: AutoCorrectAction.java,v 1.18 2009/11/05 14:52:51 jdoe Exp $";

    /**
     * Run Scripter
     *
     * @param paneIndex
     */
    public ScripterAction(int paneIndex)
    {
        super(ACTION_NAME, TextLabel.SCRIPTER.getMsg(), (paneIndex));
        addIcon(JaikozIcon.SCRIPTER);
        putValue(Action.SHORT_DESCRIPTION, TextLabel.SCRIPTER_SCRIPT_TOOLTIP.getMsg());
    }

    /**
     * Do task
     *
     * @param e
     */
    public final void actionPerformed(ActionEvent e)
    {
        // A fresh Script on every run, so settings from an earlier dialog never carry over.
        script = new Script();
        // The dialog is modal, so setVisible blocks until it closes and the script is complete
        // before the mask check.
        RunScripterDialog runScripterDialog = new RunScripterDialog(null, TextLabel.SCRIPTER.getMsg(), true, script);
        runScripterDialog.setVisible(true);
        // A null mask is taken to mean no script was set up, so nothing runs.
        if(script.getMask()!=null)
        {
            // Whether only selected rows are processed depends on the event, and isUseRowSelection
            // picks between row-header and table selection.
            performTask(new RunScript(start,isSelectedOnly(e), isUseRowSelection,script));
        }
    }
}
