/*
 * Adds the selected records to a MusicBrainz collection by overriding three hooks of the
 * collection analyser it extends. One hook supplies the add-to-collection query, one logs how many
 * records were submitted and how many succeeded, and one builds a progress dialog sized to the
 * song list. The dialog is an inner class tied to this analyser instance.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.manipulate.autoformat.AnalyserProgressDialog;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.CollectionQuery;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.SubmitAddCollectionQuery;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.List;
import java.util.logging.Level;

import org.musicbrainz.mmd2.Collection;

/**
 * Adds the records to a MusicBrainz collection.
 */
public final class SubmitOwnedToMusicBrainzRowAnalyser extends AbstractCollectionMusicBrainzRowAnalyser
{
    /**
     * Revision details
     */
    public static final String IDENT = "$Id: SubmitOwnedToMusicBrainzRowAnalyser.java,v 1.6 2009/11/05 14:54:23 devuser Exp $";

    /**
     * Creates a new analyser to add the records to the collection
     *
     * @param start
     * @param tags
     * @param collection
     */
    public SubmitOwnedToMusicBrainzRowAnalyser(MainWindow start, List tags, Collection collection)
    {
        super(start, tags,collection);
    }

    @Override
    protected CollectionQuery getQuery(String collectionId)
    {
        // The query is built from the id of the inherited collection field rather than from the
        // collectionId argument, so it always targets the collection given to the constructor.
        return new SubmitAddCollectionQuery(collection.getId());
    }

    @Override
    protected void outputMessages(int countSuccessful,int countSubmitted)
    {
        // The submitted count is logged before the successful count, and both messages name the
        // collection.
        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_SUBMITTED_OWNED_BY.getMsg(countSubmitted, collection.getName()));
        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_COMPLETED_OWNED_BY.getMsg(countSuccessful, collection.getName()));
    }

    /**
     * Set up the progress dialog
     */
    @Override
    protected void setProgressDialog()
    {
        progressDialog = new SubmitOwnedByProgressDialog();
        // The maximum is songs.size(), so progress advances one step per record; songs must
        // already be set when this runs.
        progressDialog.setMaximum(songs.size());
    }

    /**
     * Display the progress of the addition to the collection to user
     */
    class SubmitOwnedByProgressDialog extends AnalyserProgressDialog
    {
        public SubmitOwnedByProgressDialog()
        {
            super(SubmitOwnedToMusicBrainzRowAnalyser.this, TextLabel.PROGRESSMONITOR_SUBMIT_OWNED_BY_TITLE.getMsg(), false, TextLabel.PROGRESSMONITOR_RECORDBYRECORD_STARTNOTE.getMsg(), TextLabel.PROGRESSMONITOR_RECORDBYRECORD_NOTE.getMsg(), TextLabel.PROGRESSMONITOR_RECORDBYRECORD_PROGRESSNOTE.getMsg());
            // The enclosing analyser is stored before setupDialog is called, and that call comes
            // last in the constructor.
            analyser = SubmitOwnedToMusicBrainzRowAnalyser.this;
            setupDialog();
        }
    }

}
