package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.manipulate.SubmitBatchedGenreTagsToMusicBrainzRowAnalyser;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.Action;

/**
 * Action to run to batch up all the genre tags and submit when no more to do
 */
public final class SubmitGenresAction extends CorrecterAction
{
    private static final String ACTION_NAME = "postgenrestomusicbrainz";

    public static final String IDENT = "$Id: SubmitGenresAction.java,v 1.3 2009/11/05 14:53:08 jdoe Exp $";//$NON-NLS-1$

    /**
     * Construct Action
     *
     * @param datasheetIndex
     */
    public SubmitGenresAction(int datasheetIndex)
    {
        // Both the label and the tooltip come from TextLabel.
        super(ACTION_NAME,TextLabel.MENU_POST_GENRES.getMsg(), datasheetIndex);
        this.putValue(Action.SHORT_DESCRIPTION, TextLabel.MENU_POST_GENRES_TOOLTIP.getMsg());
        addIcon(JaikozIcon.SUBMIT_GENRE);
    }

       /**
     * Perfom Action
     *
     * @param e
     */
    public final void actionPerformed(ActionEvent e)
    {
        // Rows are gathered here in the event handler and passed to the analyser. That analyser
        // batches the genre tags for submission.
        List rows = getRows();
        performTask(new SubmitBatchedGenreTagsToMusicBrainzRowAnalyser(start, rows));
    }
}
