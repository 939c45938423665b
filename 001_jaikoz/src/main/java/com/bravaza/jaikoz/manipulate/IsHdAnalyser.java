/*
 * Marks records as high definition. For each record in the working set whose record number
 * HighDefinition.isHD accepts, it sets the IS_HD column to "1" through the metadata edit sheet's
 * model, and it records each changed record number and the counts in IsHdAnalyserStats.
 * analyseData gathers the rows and reports the start stats first. matchData does nothing.
 * updateData writes the values, then refreshes every datasheet through RunAndWaitForGUIUpdate.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.HighDefinition;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.settings.LanguagePreferences;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.table.tablemodel.TagChangeModel;

import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;

/**
 * This class sets IS-HD
 *
 */
public final class IsHdAnalyser extends ColumnAnalyser
{
    /**
     * Progress stage labels, filled once by the static block and handed to the superclass by the
     * list-based constructor.
     */
    private static final ArrayList        stageNames            = new ArrayList();
    public static final String IDENT = "$Id: TrackNoAnalyser.java,v 1.29 2009/11/05 14:54:26 devuser Exp $";

    //Load stage labels until no more are defined
    static
    {
        // Keys are tried as label1, label2 and so on, and the loop ends only when the lookup
        // throws MissingResourceException, so the list holds every consecutive label up to the
        // first missing one.
        int i = 1;
        try
        {
            while (true)
            {
                stageNames.add(LanguagePreferences.getInstanceOf().getValue("progressmonitor.analyse.track.stage", "label" + i));
                i++;
            }
        }
        catch (MissingResourceException e)
        {
            //No more stage labels
        }
    }

    /**
     * Construct analyser for given set of records in datasheet when analysing all records in Jaikoz
     *
     * @param start
     * @param isSelectedRecords
     * @param isUseRowSelection
     */
    public IsHdAnalyser(MainWindow start, boolean isSelectedRecords, boolean isUseRowSelection)
    {
        // Fields are set here directly rather than through a superclass constructor, and songs is
        // left unset, so analyseData collects the rows from the datasheet later.
        this.start = start;
        this.isSelectedRecords = isSelectedRecords;
        this.isUseRowSelection = isUseRowSelection;
        stats = new IsHdAnalyserStats();
        this.columnIndex = JaikozFieldName.IS_HD.ordinal();
    }

    public IsHdAnalyser(MainWindow start, List<MetadataChangedWrapper> tags)
    {
        super(start,tags, JaikozFieldName.IS_HD.ordinal(), stageNames);
    }


    /**
     * Nothing to match for this analyser
     */
    public final void matchData()
    {
    }

    /**
     * Write data to tag objects
     */
    public final void updateData()
    {
        // One progress step covers the whole write pass, not one step per record.
        progressDialog.incProgress();
        for (AbstractWrapper tag : songs)
        {
            // Stopping leaves this record and every later one untouched and uncounted.
            if(stopTask)
            {
                break;
            }

            if(HighDefinition.isHD(tag.getRecNo()))
            {
                Cell existingCell = tag.getCell(JaikozFieldName.IS_HD.ordinal());
                // A write happens only when the value is something other than "1", so records
                // already marked are neither rewritten nor counted as successes; the clone changes
                // only the value and keeps the rest of the existing cell.
                if(existingCell!=null && !existingCell.getValue().equals("1"))
                {
                    Cell newCell   = (Cell) existingCell.clone();
                    newCell.setValue("1");
                    Datasheets.getMetadataEditSheet().getRealModel().setValueAt(newCell, tag.getRecNo(), JaikozFieldName.IS_HD.ordinal(), false);
                    getUpdatedRecordNos().add(tag.getRecNo());
                    stats.incSuccessfulIds();
                }
                else if(existingCell==null)
                {
                    // This column has no cell yet, so a fresh one is created holding "1".
                    Cell newCell =  new Cell();
                    newCell.setValue("1");
                    Datasheets.getMetadataEditSheet().getRealModel().setValueAt(newCell, tag.getRecNo(), JaikozFieldName.IS_HD.ordinal(), false);
                    getUpdatedRecordNos().add(tag.getRecNo());
                    stats.incSuccessfulIds();
                }                
            }
            
            // Every record the loop reaches is counted here, whether or not it was HD or changed;
            // for example, 10 records with 3 needing the flag give processed 10 and successful 3.
            stats.incProcessedIds();
        }

        // Table listeners are notified once after the loop, rather than after each setValueAt.
        RunAndWaitForGUIUpdate.updateGUI(new Runnable()
        {
             public void run()
             {
                 ((TagChangeModel) Datasheets.getActiveEditSheet().getRealModel()).fireAllDatasheetsTableChanged();
             }
        });

        logger.exiting(getClass().getName(), "updateData");
     }

    /**
     * Prepare the records to be processed and output start stats
     */
    void analyseData()
    {
        MainWindow.logger.warning(getClass().getName() + ":Started");
        // songs is null only when the three-argument constructor was used, and in that case the
        // progress maximum becomes stageCount.
        if(songs==null)
        {
            songs = getRows(isSelectedRecords);
            progressDialog.setMaximum(stageCount);
        }

        stats.setTotal(songs.size());
        stats.outputStartStats();

        // With no records, returning here skips the progress step and the Ended log.
        if (songs.isEmpty())
        {
            return;
        }

        if(incrementProgress.equals(Boolean.TRUE))
        {
            this.getProgressDialog().incProgress();
        }
        MainWindow.logger.warning(getClass().getName() + ":Ended");
    }

}
