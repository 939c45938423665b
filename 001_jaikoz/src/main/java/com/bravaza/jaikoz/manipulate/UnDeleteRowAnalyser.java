/*
 * Clears the deletion mark on the given rows by working out each row's status again from its data
 * cells, copying that status to the other datasheets, then refreshing the status column on screen
 * and logging how many rows were handled. run goes straight to updateData, so analyseData and
 * matchData, which both throw UnsupportedOperationException, are never part of this task.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.JaikozFieldNames;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.table.tablemodel.TagDisplayModel;
import com.bravaza.jaikoz.text.InfoMessage;

import java.util.List;
import java.util.logging.Level;

/**
 * UnDelete selected rows
 */
public final class UnDeleteRowAnalyser extends ColumnAnalyser
{
    public static final String IDENT = "$Id: UnDeleteRowAnalyser.java,v 1.24 2009/11/05 14:54:27 devuser Exp $";


    /**
     * The column index passed up is the track number column, but updateData never reads it and
     * works on whole rows instead.
     */
    public UnDeleteRowAnalyser(MainWindow start, List tags)
    {
        super(start, tags, JaikozFieldName.TRACK_NO.ordinal());
    }

    /**
     * Runs the update directly
     */
    public void run()
    {
        updateData();
    }
    
    /**
     * Analyse data
     */
    public final void analyseData() throws UnsupportedOperationException
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Match Data additional step
     */
    public final void matchData() throws UnsupportedOperationException
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Update Data
     */
    public final void updateData()
    {
        logger.entering(getClass().getName(), "analyseData");
        progressDialog.incProgress();

        // Every record in songs is counted, whatever status it ends with, so the logged number
        // equals the size of songs.
        int count = 0;
        for (MetadataWrapper tag : songs)
        {
            //If any data cell has been modified the row stays marked as modified
            boolean otherModifiedCells = false;
            // Only the data columns, from STARTING_DATA_INDEX up to but not including
            // JAIKOZ_FIELD_TOTAL, are checked, and the loop stops at the first edited or deleted
            // cell. A row with one edited cell ends up STATUS_EDITED, and a row whose data cells
            // are all unchanged or null ends up STATUS_UNCHANGED.
            for (int i = JaikozFieldNames.STARTING_DATA_INDEX; i < JaikozFieldNames.JAIKOZ_FIELD_TOTAL; i++)
            {
                if (tag.getCell(i) != null)
                {
                    if (tag.getCell(i).getStatus() == Cell.STATUS_EDITED ||
                            tag.getCell(i).getStatus() == Cell.STATUS_DELETED)
                    {
                        otherModifiedCells = true;
                        break;
                    }
                }
            }

            if (!otherModifiedCells)
            {
                Cell.setStatus(tag, Cell.STATUS_UNCHANGED);
            }
            else
            {
                //Mark the row as modified if there are any other modified cells
                Cell.setStatus(tag, Cell.STATUS_EDITED);
            }

            //Copy the row status to the other datasheets
            for (Datasheet datasheet : Datasheets.getDatasheetsExceptEditMetadata())
            {
                TagDisplayModel updateModel = datasheet.getRealModel();
                // The other sheet's record is found by the same record number and given the status
                // just set on this record, so each sheet shows the same row state.
                Cell.setStatus(updateModel.getRecord(tag.getRecNo()), tag.getStatusFlag());
            }

            count++;
        }

        // Table events are fired inside the GUI update, after all statuses are set. Only the
        // status column is refreshed, and on the other sheets only when their scroll pane is
        // visible.
        RunAndWaitForGUIUpdate.updateGUI(new Runnable()
        {
            public void run()
            {                                
                for (MetadataWrapper tag : songs)
                {
                    Datasheets.getMetadataEditSheet().getRealModel().fireTableCellUpdated(tag.getRecNo(), JaikozFieldName.STATUS.ordinal());
                    for (Datasheet datasheet : Datasheets.getDatasheetsExceptEditMetadata())
                    {
                        TagDisplayModel updateModel = datasheet.getRealModel();
                        if (datasheet.getScrollPane().isVisible())
                        {
                            updateModel.fireTableCellUpdated(tag.getRecNo(), JaikozFieldName.STATUS.ordinal());
                        }
                    }
                }
            }
        });

        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_UNMARKED_TAGS_FROM_DELETION.getMsg(count));

        logger.exiting(getClass().getName(), "analyseData");
    }
}
