/*
 * Removes the selected records from a MusicBrainz collection. It fills in three parts of the
 * shared collection analyser: the query used, the report messages, and the progress dialog. The
 * parent class runs the submission itself and passes the two counts to outputMessages at the end.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.manipulate.autoformat.AnalyserProgressDialog;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.CollectionQuery;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.SubmitRemoveCollectionQuery;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.List;
import java.util.logging.Level;

import org.musicbrainz.mmd2.Collection;

public final class SubmitNotOwnedToMusicBrainzRowAnalyser extends AbstractCollectionMusicBrainzRowAnalyser
{
    public static final String IDENT = "$Id: SubmitOwnedToMusicBrainzRowAnalyser.java,v 1.6 2009/11/05 14:54:23 jdoe Exp $";


    /**
     * Constructor
     */
    public SubmitNotOwnedToMusicBrainzRowAnalyser(MainWindow start, List tags, Collection collection)
    {
        // The collection passed here is stored by the parent class and read by getQuery and
        // outputMessages.
        super(start, tags, collection);
    }


    @Override
    protected CollectionQuery getQuery(String collectionId)
    {
      // The query uses the id of the collection given to the constructor.
      return new SubmitRemoveCollectionQuery(collection.getId());
    }

    @Override
    protected void outputMessages(int countSuccessful, int countSubmitted)
    {
        // The first message reports how many records were submitted for removal. The second
        // reports how many removals succeeded. Both name the collection.
        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_REMOVED_OWNED_BY.getMsg(countSubmitted, collection.getName()));
        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_COMPLETED_REMOVED_OWNED_BY.getMsg(countSuccessful, collection.getName()));
    }

    @Override
    protected void setProgressDialog()
    {
        progressDialog = new SubmitOwnedByProgressDialog();
        // Each record is one progress step, so the maximum is the record count.
        progressDialog.setMaximum(this.songs.size());
    }


    /**
     * Custom Progress Dialog
     */
    class SubmitOwnedByProgressDialog extends AnalyserProgressDialog
    {
        public SubmitOwnedByProgressDialog()
        {
            super(SubmitNotOwnedToMusicBrainzRowAnalyser.this, TextLabel.PROGRESSMONITOR_REMOVE_OWNED_BY_TITLE.getMsg(), false,
                TextLabel.PROGRESSMONITOR_RECORDBYRECORD_STARTNOTE.getMsg(), TextLabel.PROGRESSMONITOR_RECORDBYRECORD_NOTE.getMsg(),
                TextLabel.PROGRESSMONITOR_RECORDBYRECORD_PROGRESSNOTE.getMsg());
            //Use to confirm operation
            analyser = SubmitNotOwnedToMusicBrainzRowAnalyser.this;
            // setupDialog runs only after analyser has been assigned, so the dialog has the
            // analyser to confirm the operation with.
            setupDialog();
        }

    }

}
