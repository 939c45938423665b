/*
 * Menu action that runs the local artwork analyser as a correction task for one pane or globally,
 * using the correction behaviour inherited from CorrecterAction.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.manipulate.LocalArtworkAnalyser;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;

/**
 * Correct Artwork
 */
public final class CorrectCoverArtworkAction extends CorrecterAction
{
    private static final String ACTION_NAME = "correctartwork";
    public static final String IDENT = "$Id: CorrectCoverArtworkAction.java,v 1.9 2009/11/05 14:52:52 devuser Exp $";

    public CorrectCoverArtworkAction(int paneIndex)
    {
        super(ACTION_NAME, TextLabel.MENU_CORRECTARTWORK.getMsg(), paneIndex);
        this.addIcon(JaikozIcon.CORRECT_ARTWORK);
    }

    /**
     * Perform Action
     */
    public final void actionPerformed(ActionEvent e)
    {
        // A new LocalArtworkAnalyser is built for each invocation, with the start reference, the
        // isSelectedOnly result for this event and the row-selection flag, and is then passed to
        // performTask.
        performTask(new LocalArtworkAnalyser(start, isSelectedOnly(e), isUseRowSelection));
    }
}
