/*
 * Menu action that runs the composer analyser as a correction task for one pane or globally, using
 * the correction behaviour inherited from CorrecterAction.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.manipulate.ComposerAnalyser;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;

/**
 * Correct composer
 */
public final class CorrectComposerAction extends CorrecterAction
{
    private static final String ACTION_NAME = "correctcomposers";
    public static final String IDENT = "$Id: CorrectComposerAction.java,v 1.13 2009/11/05 14:52:52 devuser Exp $";

    public CorrectComposerAction(int paneIndex)
    {
        super(ACTION_NAME, TextLabel.MENU_CORRECTCOMPOSERS.getMsg(), paneIndex);
        this.addIcon(JaikozIcon.CORRECT_COMPOSER);
    }


    /**
     * Perform Action
     */
    public final void actionPerformed(ActionEvent e)
    {
        // A new ComposerAnalyser is built for each invocation, with the start reference, the
        // isSelectedOnly result for this event and the row-selection flag, and is then passed to
        // performTask.
        performTask(new ComposerAnalyser(start, isSelectedOnly(e), isUseRowSelection));
    }
}
