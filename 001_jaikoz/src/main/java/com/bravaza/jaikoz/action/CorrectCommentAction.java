/*
 * Menu action that runs the comment analyser as a correction task for one pane or globally, using
 * the correction behaviour inherited from CorrecterAction.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.manipulate.CommentAnalyser;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;

/**
 * Correct comment
 */
public final class CorrectCommentAction extends CorrecterAction
{
    private static final String ACTION_NAME = "correctcomments";
    public static final String IDENT = "$Id: CorrectCommentAction.java,v 1.16 2009/11/05 14:52:52 devuser Exp $";

    public CorrectCommentAction(int paneIndex)
    {
        super(ACTION_NAME, TextLabel.MENU_CORRECTCOMMENTS.getMsg(), paneIndex);
        this.addIcon(JaikozIcon.CORRECT_COMMENT);
    }

    /**
     * Perform Action
     */
    public final void actionPerformed(ActionEvent e)
    {
        // A new CommentAnalyser is built for each invocation, with the start reference, the
        // isSelectedOnly result for this event and the row-selection flag, and is then passed to
        // performTask.
        performTask(new CommentAnalyser(start, isSelectedOnly(e), isUseRowSelection));
    }
}
