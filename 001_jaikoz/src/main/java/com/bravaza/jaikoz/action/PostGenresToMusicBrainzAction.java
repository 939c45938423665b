/*
 * Swing action that takes the rows returned by getRows, writes their count to the user information
 * log, and hands them to a genre-submitting row analyser. Running that analyser is left to the
 * inherited performTask.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.manipulate.SubmitBatchedGenreTagsToMusicBrainzRowAnalyser;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.logging.Level;

/**
 * Submit batched Genres to MusicBrainz
 */
public final class PostGenresToMusicBrainzAction extends CorrecterAction
{
    /**
     * Fixed key passed to the superclass constructor as this action's name.
     */
    private static final String ACTION_NAME = "postgenrestomusicbrainz";

    //Version
    public static final String IDENT = "$Id: PostGenresToMusicBrainzAction.java,v 1.3 2009/11/05 14:53:08 devuser Exp $";

    /**
     *
     * @param paneIndex
     * @param isActivatedFromRowHeader
     */
    public PostGenresToMusicBrainzAction(int paneIndex, boolean isActivatedFromRowHeader)
    {
        super(ACTION_NAME,TextLabel.MENU_POST_GENRES.getMsg(),paneIndex);

        this.putValue(SHORT_DESCRIPTION, TextLabel.MENU_POST_GENRES_TOOLTIP.getMsg());
        // Kept in the inherited field; this class never reads it.
        this.isActivatedFromRowHeader = isActivatedFromRowHeader;
    }

    /**
     * <<interface>> method called by Java to run command
     *
     * @param e
     */
    public final void actionPerformed(ActionEvent e)
    {
        start.logger.entering(getClass().getName(), "actionPerformed");
        
        // The logged count and the submitted rows come from this one list, so the message matches
        // the work done.
        List<MetadataWrapper> list = getRows();
        MainWindow.userInfoLogger.log(Level.INFO,InfoMessage.MSG_RUN_POST_GENRES.getMsg(list.size()));
        // The analyser gets the shared start object together with the list.
        performTask(new SubmitBatchedGenreTagsToMusicBrainzRowAnalyser(start,list));

        start.logger.exiting(getClass().getName(), "actionPerformed");
    }
}
