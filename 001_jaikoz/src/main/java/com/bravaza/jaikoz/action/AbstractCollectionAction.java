package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.guielement.ComboBoxDialog;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.FindCollectionQuery;
import com.bravaza.jaikoz.text.InfoMessage;

import java.util.ArrayList;
import java.util.List;

import org.musicbrainz.mmd2.Collection;

/**
 * Superclass for perform an action on a collection
 *
 *
 */
public abstract class AbstractCollectionAction extends CorrecterAction
{
    /**
     * MusicBrainz Collection the app is current using
     */
    protected static Collection selectedCollection;
    public static final String IDENT = "$Id: SubmitOwnedByAction.java,v 1.3 2009/11/05 14:53:17 devuser Exp $";

    /**
     * Create action
     *
     * @param actionName         The action name
     * @param actionDisplayName  Used in menu's etc
     * @param paneIndex
     */
    AbstractCollectionAction(String actionName, String actionDisplayName, int paneIndex)
    {
        super(actionName, actionDisplayName, paneIndex);
    }

    /**
     * Convenience class for listing and using Collections
     */
    static class ListCollections
    {
        /**
         * Lookup collections
         *
         * @return collections found
         * @throws com.bravaza.jaikoz.exception.JaikozException
         */
        public static List<Collection> getCollections()
                          throws JaikozException
        {
            // A new query is made on every call, and lookup failures reach the caller as
            // JaikozException.
            FindCollectionQuery  collectionQuery  = new FindCollectionQuery();
            return collectionQuery.getCollections();
        }

        /**
         * Display collection selection dialog prompting user to choose one and if found return Collection chosen
         *
         * @return Collection or null
         * @throws com.bravaza.jaikoz.exception.JaikozException
         */
        public static Collection showDialog()
                          throws JaikozException
        {
            List<Collection> collections = getCollections();

            //Even if no collection found still show the dialog
            if (collections == null)
            {
                collections = new ArrayList<Collection>();
            }

            // The current selectedCollection is passed as the preselected choice. The result can
            // be null when nothing is chosen.
            return ComboBoxDialog.showDialog(InfoMessage.MSG_SELECT_COLLECTION.getMsg(),collections,selectedCollection);
        }

    }
}
