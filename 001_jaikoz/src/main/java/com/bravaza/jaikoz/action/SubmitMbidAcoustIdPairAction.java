/*
 * An action that starts a SubmitMbidAcoustId task through performTask, in the
 * THREAD_CREATE_ACOUSTICID thread group. The task receives the start object, whether this event
 * asks for selected rows only, and the row-selection flag. The menu label and the tooltip both
 * come from TextLabel.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.JaikozThreadGroup;
import com.bravaza.jaikoz.manipulate.SubmitMbidAcoustId;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Generate and Submit AcoustID;MBID Pairs to AcoustID.org
 */
public final class SubmitMbidAcoustIdPairAction extends CorrecterAction
{
    private static final String ACTION_NAME = "submitmbidacoustidpair";

    public static final String IDENT = "$Id: CreateAcousticIdFromMusicIPAction.java,v 1.15 2009/11/05 14:52:55 jdoe Exp $";//$NON-NLS-1$

    /**
     * Construct Action
     *
     * @param datasheetIndex
     */ 
    public SubmitMbidAcoustIdPairAction(int datasheetIndex)
    {
        super(ACTION_NAME, TextLabel.MENU_POST_MBID_ACOUSTID_PAIRS.getMsg(), datasheetIndex);
        addIcon(JaikozIcon.SUBMIT_MB_PUID_PAIRS);
        this.putValue(Action.SHORT_DESCRIPTION, TextLabel.MENU_POST_MBID_ACOUSTID_PAIRS_TOOLTIP.getMsg());
    }

     /**
     * Perform Action
     *
     * @param e
     */
    public final void actionPerformed(ActionEvent e)
    {
        // isSelectedOnly is decided for each event. isUseRowSelection is not set in this
        // constructor, so it keeps the value inherited from CorrecterAction.
        performTask(new SubmitMbidAcoustId(start, isSelectedOnly(e), this.isUseRowSelection), JaikozThreadGroup.THREAD_CREATE_ACOUSTICID);
    }
}
