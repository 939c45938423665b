/*
 * Menu action that runs the album analyser as a correction task for one pane or globally, using
 * the correction behaviour inherited from CorrecterAction.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.manipulate.AlbumAnalyser;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;

/**
 * Correct Album Name
 */
public final class CorrectAlbumNameAction extends CorrecterAction
{
    private static final String ACTION_NAME = "correctalbums";
    public static final String IDENT = "$Id: CorrectAlbumNameAction.java,v 1.16 2009/11/05 14:52:52 devuser Exp $";


    public CorrectAlbumNameAction(int paneIndex)
    {
        super(ACTION_NAME, TextLabel.MENU_CORRECTALBUMS.getMsg(), paneIndex);
        this.addIcon(JaikozIcon.CORRECT_ALBUM);
    }

    /**
     * Perform Action
     */
    public final void actionPerformed(ActionEvent e)
    {
        // A new AlbumAnalyser is built for each invocation, with the start reference, the
        // isSelectedOnly result for this event and the row-selection flag, and is then passed to
        // performTask.
        performTask(new AlbumAnalyser(start, isSelectedOnly(e), isUseRowSelection));
    }
}
