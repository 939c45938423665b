package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.TagDisplayer;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.data.id3.ID3ChangedWrapper;
import com.bravaza.jaikoz.data.id3.ID3MergedWrapper;
import com.bravaza.jaikoz.data.id3.ID3V1Wrapper;
import com.bravaza.jaikoz.data.id3.ID3V2Wrapper;
import com.bravaza.jaikoz.manipulate.autoformat.RecordByRecordAnalyserProgressDialog;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.InfoMessage;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This creates a Metadata and/or ID3 edit record for every selected file in jaikoz from the
 * values persisted in the original Metadata.
 */
public final class RevertToSavedAnalyser extends Analyser
{
    public static final String IDENT = "$Id: RevertToSavedAnalyser.java,v 1.12 2009/11/05 14:54:20 devuser Exp $";

    /**
     * @param start
     * @param isSelectedRecords Jaikoz selected Record rescan
     * @param isUseRowSelection for backward compatability with TableRows flag
     */
    public RevertToSavedAnalyser(MainWindow start, boolean isSelectedRecords, boolean isUseRowSelection)
    {
        this.start = start;
        this.isSelectedRecords = isSelectedRecords;
        this.isUseRowSelection = isUseRowSelection;
        logger = Logger.getLogger("com.bravaza.RevertToSavedAnalyser");
    }

    /**
     * This is run when the user presses start
     */
    public void run()
    {
        updateData();

    }

    /**
     * Uses the standard RecordByRecordAnalyserProgressDialog
     */
    protected void setProgressDialog()
    {
        progressDialog = new RecordByRecordAnalyserProgressDialog(this);
    }

    /**
     * Updates the saved wrappers and the edit wrappers to their original values (the two always have to updated at the same time as they
     * are two separate objects)
     *
     */
    final void updateData()
    {
        logger.entering(getClass().getName(), "updateData");

        //Get rows (existing metadata tags)
        if (songs == null)
        {
            // Rows are fetched only when songs is unset. A list that was set beforehand is used as
            // it is, and the progress maximum is not set for it.
            songs = getRows(isSelectedRecords);
            progressDialog.setMaximum(songs.size());
        }

        int count = 0;
        for (MetadataWrapper tag : songs)
        {
            //metadata is present
            MetadataWrapper wrapperMetadata = AudioDataModel.getInstance().getMetadataWrapper(tag.getRecNo());

            //Set to unchanged , so that if saved later these values are removed from the metadata object
            wrapperMetadata.setStatusToUnchangedOrMissing();
            // The edit wrapper is built after the status reset, so it starts from the unchanged or
            // missing values.
            MetadataChangedWrapper wrapperMetadataEdit = new MetadataChangedWrapper(wrapperMetadata, TagDisplayer.getInstanceOf().getBaseDirLevel());

            //Update
            Datasheets.getMetadataEditSheet().getRealModel().revertRecord(tag.getRecNo(), wrapperMetadataEdit);

            //Format supports ID3, do the same for ID3
            if (tag.getFormat().isSupportsID3())
            {
                // The saved v1 and v2 wrappers are reset along with the merged one, so the saved
                // objects and the reverted edit record agree.
                ID3V1Wrapper wrapperv1 = AudioDataModel.getInstance().getID3v1Wrapper(tag.getRecNo());
                wrapperv1.setStatusToUnchangedOrMissing();

                ID3V2Wrapper wrapperv2 = AudioDataModel.getInstance().getID3v2Wrapper(tag.getRecNo());
                wrapperv2.setStatusToUnchangedOrMissing();

                //Edit record is built from the merged wrapper
                ID3MergedWrapper wrapperMixedID3 = AudioDataModel.getInstance().getID3MergedWrapper(tag.getRecNo());
                wrapperMixedID3.setStatusToUnchangedOrMissing();

                ID3ChangedWrapper wrapperEdit = new ID3ChangedWrapper(wrapperMixedID3, TagDisplayer.getInstanceOf().getBaseDirLevel());

                //Revert the edit object
                Datasheets.getId3EditSheet().getRealModel().revertRecord(tag.getRecNo(), wrapperEdit);
            }

            count++;
            progressDialog.incProgress();
            // Stop is checked only after a record is fully reverted, so a cancelled run never
            // leaves a record half done. The count then includes only the completed records.
            if(stopTask==true)
            {
                break;
            }
        }
        // The count reflects the records actually reverted, which can be fewer than songs.size()
        // after a stop.
        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_REVERT_TO_SAVED.getMsg(count));
        logger.exiting(getClass().getName(), "updateData");
    }

}
