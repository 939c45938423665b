/*
 * Adds the selected rows to a collection. The user picks the collection through ListCollections,
 * the choice is stored in the inherited selectedCollection, and the rows from getRows go with it
 * to a SubmitOwnedToMusicBrainzRowAnalyser run by performTask. A null collection from the dialog
 * starts nothing.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.guielement.ErrorMessagePopupDisplayer;
import com.bravaza.jaikoz.manipulate.SubmitOwnedToMusicBrainzRowAnalyser;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;
import com.bravaza.jaikoz.text.Validation;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.logging.Level;

import javax.swing.Action;

import org.musicbrainz.mmd2.Collection;

/**
 * Submit Items from selected collection
 */
public final class SubmitOwnedByAction extends AbstractCollectionAction
{
    // Unique Action Name
    private static final String ACTION_NAME = "submitownedbymusicbrainz";

     // Id
    public static final String IDENT = "$Id: SubmitOwnedByAction.java,v 1.3 2009/11/05 14:53:17 devuser Exp $";

    public SubmitOwnedByAction(int datasheetIndex)
    {
        super(ACTION_NAME, TextLabel.MENU_SUBMIT_OWNED_BY.getMsg(),datasheetIndex);
        this.putValue(Action.SHORT_DESCRIPTION, TextLabel.MENU_SUBMIT_OWNED_BY_TOOLTIP.getMsg());
    }

    /**
     * Add the selected tracks to the chosen collection
     *
     * @param e
     */
    public final void actionPerformed(ActionEvent e)
    {
        try
        {
            Collection collection = ListCollections.showDialog();
            if (collection != null)
            {
                // The collection is stored before the task is created, so selectedCollection
                // already holds it when performTask runs.
                selectedCollection = collection;
                MainWindow.logger.entering(getClass().getName(), "actionPerformed");
                List list = getRows();
                // The user log gets the row count and the collection name before the task is
                // launched; an empty row list is not checked for.
                MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_SUBMITTING_OWNED_BY.getMsg(list.size(), collection.getName()));
                performTask(new SubmitOwnedToMusicBrainzRowAnalyser(this.start, list, collection));
                MainWindow.logger.exiting(getClass().getName(), "actionPerformed");

            }
        }
        catch (JaikozException je)
        {
            final ErrorMessagePopupDisplayer empd = new ErrorMessagePopupDisplayer(je.getMessage(), Validation.GENERAL_ERROR, 9);
            empd.display();
        }
        catch(Exception ex)
        {
            // Any exception other than JaikozException is only printed as a stack trace, so the
            // user sees no popup, and the exiting log entry may be skipped.
            ex.printStackTrace();
        }
    }
}
