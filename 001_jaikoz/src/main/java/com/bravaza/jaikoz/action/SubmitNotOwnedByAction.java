/*
 * Lets the user pick a collection in the ListCollections dialog, then runs a
 * SubmitNotOwnedToMusicBrainzRowAnalyser over the rows from getRows for that collection. The
 * choice is first stored in the inherited selectedCollection field. A null dialog result ends the
 * action with no task started. A JaikozException raised along the way is shown to the user as an
 * error popup rather than passed on.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.guielement.ErrorMessagePopupDisplayer;
import com.bravaza.jaikoz.manipulate.SubmitNotOwnedToMusicBrainzRowAnalyser;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;
import com.bravaza.jaikoz.text.Validation;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.logging.Level;

import javax.swing.Action;

import org.musicbrainz.mmd2.Collection;

/**
 * Submit Items from collection to remove
 */
public final class SubmitNotOwnedByAction extends AbstractCollectionAction
{
    // Unique Action Name
    private static final String ACTION_NAME = "submitnotownedbymusicbrainz";

    public SubmitNotOwnedByAction(int datasheetIndex)
    {
        super(ACTION_NAME, TextLabel.MENU_SUBMIT_NOT_OWNED_BY.getMsg(),datasheetIndex);
        this.putValue(Action.SHORT_DESCRIPTION, TextLabel.MENU_SUBMIT_NOT_OWNED_BY_TOOLTIP.getMsg());
    }

    /**
     * Remove the selected tracks from the chosen collection
     *
     * @param e
     */
    public final void actionPerformed(ActionEvent e)
    {
        try
        {
            Collection collection = ListCollections.showDialog();
            // A null result counts as no choice, so selectedCollection keeps whatever value it
            // held before.
            if (collection != null)
            {
                selectedCollection = collection;
                MainWindow.logger.entering(getClass().getName(), "actionPerformed");
                List list = getRows();
                // The user log gets the row count and the collection name. There is no size check
                // here, so a count of zero is logged and the task still starts.
                MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_REMOVING_OWNED_BY.getMsg(list.size(), collection.getName()));
                performTask(new SubmitNotOwnedToMusicBrainzRowAnalyser(this.start, list, collection));
                MainWindow.logger.exiting(getClass().getName(), "actionPerformed");


            }
        }
        catch (JaikozException je)
        {
            final ErrorMessagePopupDisplayer empd = new ErrorMessagePopupDisplayer(je.getMessage(), Validation.GENERAL_ERROR, 9);
            empd.display();
        }
    }
}
