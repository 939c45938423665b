/*
 * Swing action that starts a RemoteArtworkAnalyser task through the inherited performTask. It sets
 * a label, icon and tooltip but no keyboard shortcut. Instead of passing rows, it gives the
 * analyser two flags: whether a pane index was given and whether the action came from the row
 * header.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.manipulate.RemoteArtworkAnalyser;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Retrieve artwork from remote server for selected file
 *
 *
 */

public final class RetrieveArtworkAction extends CorrecterAction
{
    private static final String ACTION_NAME = "retrieveremoteartwork";

    //CVS
    public static final String IDENT = "$Id: RetrieveArtworkAction.java,v 1.4 2007/08/16 22:57:02 devuser Exp $";

    public RetrieveArtworkAction(int paneIndex, boolean fromRowHeader)
    {
        super(ACTION_NAME, TextLabel.MENU_RETRIEVE_ARTWORK.getMsg(), paneIndex);
        putValue(Action.SMALL_ICON, JaikozIcon.REMOTE_ARTWORK_CORRECT.getIcon());
        putValue(Action.SHORT_DESCRIPTION, TextLabel.MENU_RETRIEVE_ARTWORK_TOOLTIP.getMsg());

        this.isActivatedFromRowHeader = fromRowHeader;
    }
    
    public final void actionPerformed(ActionEvent e)
    {
        start.logger.entering(getClass().getName(), "actionPerformed");
        // A paneIndex of 0 or more yields true, and -1 yields false, so the analyser only learns
        // whether a pane index exists, not which one.
        performTask(new RemoteArtworkAnalyser(start, paneIndex > -1, isActivatedFromRowHeader));
        start.logger.exiting(getClass().getName(), "actionPerformed");
    }
}
