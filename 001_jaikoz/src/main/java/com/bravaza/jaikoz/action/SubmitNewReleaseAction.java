/*
 * Menu action that takes the rows from getRows and, only if there is at least one, passes them
 * with the inherited start reference to a SubmitNewReleaseAnalyser. performTask runs that analyser
 * under the THREAD_ADD_RELEASE_TO_MUSICBRAINZ thread group.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.JaikozThreadGroup;
import com.bravaza.jaikoz.manipulate.SubmitNewReleaseAnalyser;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;
import java.util.List;

/**
 * Submit New Release
 */
public final class SubmitNewReleaseAction extends CorrecterAction
{
    // Unique Action Name
    private static final String ACTION_NAME = "submitnewrelease";

    // Id
    public static final String IDENT = "$Id: SubmitOwnedByAction.java,v 1.3 2009/11/05 14:53:17 devuser Exp $";

    public SubmitNewReleaseAction(int datasheetIndex)
    {
        super(ACTION_NAME, TextLabel.MENU_SUBMIT_NEW_RELEASE.getMsg(),datasheetIndex);
        addIcon(JaikozIcon.SUBMIT_RELEASE);
    }

    public final void actionPerformed(ActionEvent e)
    {
        List list = getRows();
        // An empty row list starts no task and shows the user no message, so the action does
        // nothing.
        if (list.size() > 0)
        {
            performTask(new SubmitNewReleaseAnalyser(start, list), JaikozThreadGroup.THREAD_ADD_RELEASE_TO_MUSICBRAINZ);
        }
    }
}
