package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.manipulate.autoformat.InvalidCharacterFormatter;
import com.bravaza.jaikoz.manipulate.autoformat.TrackFormatter;
import com.bravaza.jaikoz.settings.LanguagePreferences;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.table.tablemodel.TagChangeModel;

import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;

/**
 * Corrects Track Numbers.
 * Maintains list of records that have been modified
 */
public final class TrackNoAnalyser  extends ColumnAnalyser
{
    /**
     * Stage labels are loaded once for all instances, from keys label1, label2 and so on, stopping
     * at the first missing key. Later labels after a gap are never loaded.
     */
    private static final ArrayList stageNames = new ArrayList();
    static
    {
        int i=1;
        try
        {
            // This loop has no other exit. It ends only when getValue throws
            // MissingResourceException for the next key.
            while (true)
            {
                String key="label" + i++;
                stageNames.add(LanguagePreferences.getInstanceOf().getValue
                        ("progressmonitor.analyse.track.stage", key));
            }
        }
        catch(MissingResourceException mre)
        {
            //No more stage labels
        }
    }
    public static final String IDENT = "$Id: TrackNoAnalyser.java,v 1.29 2009/11/05 14:54:26 devuser Exp $";

    /**
     * Creates in Place
     *
     * @param start
     * @param isSelectedRecords
     * @param isUseRowSelection
     */
    public TrackNoAnalyser(MainWindow start, boolean isSelectedRecords, boolean isUseRowSelection)
    {
        // In-place mode passes null songs and works on the TRACK_NO column.
        super(start, null,JaikozFieldName.TRACK_NO.ordinal(),stageNames);
        this.isSelectedRecords = isSelectedRecords;
        this.isUseRowSelection = isUseRowSelection;
        this.stats=new TrackNoAnalyserStats();
    }

    /**
     * Creates write to other location, records need not be in order yet or indeed have the
     * right data
     *
     * @param start
     * @param songs
     */
    public TrackNoAnalyser(MainWindow start, List<MetadataChangedWrapper> songs)
    {
        super(start, songs,JaikozFieldName.TRACK_NO.ordinal(),stageNames);
    }

    /**
     * Match Data
     */
    public final void matchData()
    {
    }

    /**
     * Update Data
     */
    public final void updateData()
    {
        logger.entering(getClass().getName(), "updateData");
        
        //Formatting done here not in matchdata, in the form the user's setting asks
        TrackFormatter trackFormatter = TrackFormatter.getInstanceOf();
        InvalidCharacterFormatter ivcFormatter = InvalidCharacterFormatter.getInstanceOf(JaikozFieldName.TRACK_NO.ordinal());

        logger.entering(getClass().getName(), "analyseData");
        progressDialog.incProgress();

        for (AbstractWrapper tag : songs)
        {
            // The stop flag is checked before each record. Records already written stay written,
            // and the tables are still refreshed below.
            if (stopTask)
            {
                break;
            }

            Cell existingCell = tag.getCell(columnIndex);
            if (existingCell != null)
            {
                String name = existingCell.getValue();
                // Invalid characters are stripped first, then track formatting is applied to that
                // result. Swapping the order would format text that still holds those characters.
                String newName = trackFormatter.formatValue(ivcFormatter.formatValue(name));

                // Only a changed value is written, so unchanged records are neither marked updated
                // nor counted as successful.
                if (!name.equals(newName))
                {
                    // A clone is edited so the cell still held by the record keeps its old value
                    // until setValueAt replaces it, unformatted so that it keeps the user's form.
                    Cell newCell = (Cell) existingCell.clone();
                    newCell.setValue(newName);
                    Datasheets.getMetadataEditSheet().getRealModel().setValueAt(newCell, tag.getRecNo(), columnIndex, false, false);
                    getUpdatedRecordNos().add(tag.getRecNo());
                    stats.incSuccessfulIds();
                }
            }
            // Every record counts as processed, including ones with no track cell.
            stats.incProcessedIds();
        }

        // All datasheets are refreshed once, after the loop, instead of once per record.
        RunAndWaitForGUIUpdate.updateGUI(new Runnable()
        {
            public void run()
            {
                ((TagChangeModel)Datasheets.getActiveEditSheet().getRealModel()).fireAllDatasheetsTableChanged();
            }
        });

        logger.exiting(getClass().getName(), "updateData");
    }
}
