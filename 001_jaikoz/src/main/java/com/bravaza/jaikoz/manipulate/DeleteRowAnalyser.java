package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.table.datasheet.id3.ID3;
import com.bravaza.jaikoz.table.tablemodel.TagDisplayModel;

import java.util.List;

/**
 * Delete Row sets the status of the given records to deleted in the datasheets and refreshes their display.
 */
public final class DeleteRowAnalyser extends ColumnAnalyser
{
    public static final String IDENT = "$Id: DeleteRowAnalyser.java,v 1.24 2010/02/05 15:27:48 devuser Exp $";

    /**
     * Constructor (takes all parameter force to receive as if a user event)
     *
     * @param inStart
     * @param updatedData    new data that wants to be updated
     */
    public DeleteRowAnalyser(MainWindow inStart, List<MetadataChangedWrapper> updatedData)
    {
        super(inStart, updatedData, JaikozFieldName.TRACK_NO.ordinal());
    }

    /**
     * This is the main task when used as a thread
     */
    @Override
    public void run()
    {
        // run goes straight to updateData. analyseData and matchData are never used.
        updateData();
    }

    /**
     * Analysing not used in this analyser
     *
     * @throws UnsupportedOperationException
     */
    @Override
    public final void analyseData() throws UnsupportedOperationException
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Match not used in this analyser
     *
     * @throws UnsupportedOperationException
     */
    @Override
    public final void matchData() throws UnsupportedOperationException
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Marks each record as deleted and refreshes its status column
     */
    @Override
    public final void updateData()
    {
        logger.entering(this.getClass().getName(), "updateData");
        // Progress advances once for the whole batch, not once per record.
        progressDialog.incProgress();


        // All statuses are set in the models before any table event is fired, so the refresh reads
        // the new values.
        for(MetadataWrapper tag:songs)
        {
            //Update the fields in the model itself
            for(Datasheet datasheet:Datasheets.getDatasheets())
            {
                TagDisplayModel model = datasheet.getRealModel();

                //Skip ID3 datasheets for formats that do not support ID3
                if(tag.getFormat().isSupportsID3() ||
                        !(model instanceof ID3))
                {
                    // getDatasheets includes the edit sheet. Every applicable sheet gets the
                    // status whether visible or not; visibility matters only for refreshing.
                    Cell.setStatus(model.getRecord(tag.getRecNo()), Cell.STATUS_DELETED);
                }
            }
        }

        //Update the gui table models
        RunAndWaitForGUIUpdate.updateGUI(new Runnable()
        {
            @Override
            public final void run()
            {
                // The edit sheet is always refreshed. Other sheets are refreshed only when visible
                // and applicable to the format, using the same ID3 rule as above.
                for(MetadataWrapper tag:songs)
                {
                    ((TagDisplayModel) Datasheets.getMetadataEditSheet().getRealModel()).fireTableCellUpdated(tag.getRecNo(), JaikozFieldName.STATUS.ordinal());

                    for(Datasheet datasheet:Datasheets.getDatasheetsExceptEditMetadata())
                    {
                        TagDisplayModel model = datasheet.getRealModel();

                        //Skip ID3 datasheets for formats that do not support ID3, and datasheets that are not visible
                        if(tag.getFormat().isSupportsID3() ||
                                !(model instanceof ID3))
                        {
                            if(datasheet.getScrollPane().isVisible())
                            {
                                model.fireTableCellUpdated(tag.getRecNo(), JaikozFieldName.STATUS.ordinal());
                            }
                        }
                    }
                }
            }
        });


        logger.exiting(getClass().getName(), "updateData");
    }
}
