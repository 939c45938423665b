/*
 * Menu action that runs the artist analyser as a correction task for one pane or globally, using
 * the correction behaviour inherited from CorrecterAction.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.manipulate.ArtistAnalyser;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;

/**
 * Correct Artist
 */
public final class CorrectArtistNameAction extends CorrecterAction
{
    private static final String ACTION_NAME = "correctartists";
    public static final String IDENT = "$Id: CorrectArtistNameAction.java,v 1.18 2009/11/05 14:52:52 devuser Exp $";

    public CorrectArtistNameAction(int paneIndex)
    {
        super(ACTION_NAME, TextLabel.MENU_CORRECTARTISTS.getMsg(), paneIndex);
        this.addIcon(JaikozIcon.CORRECT_ARTIST);
    }


    /**
     * Perform Action
     */
    public final void actionPerformed(ActionEvent e)
    {
        // A new ArtistAnalyser is built for each invocation, with the start reference, the
        // isSelectedOnly result for this event and the row-selection flag, and is then passed to
        // performTask.
        performTask(new ArtistAnalyser(start, isSelectedOnly(e), isUseRowSelection));
    }
}
