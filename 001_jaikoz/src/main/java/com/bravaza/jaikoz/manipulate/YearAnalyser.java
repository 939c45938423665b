package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.manipulate.autoformat.InvalidCharacterFormatter;
import com.bravaza.jaikoz.manipulate.autoformat.YearFormatter;
import com.bravaza.jaikoz.settings.LanguagePreferences;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.table.tablemodel.TagChangeModel;

import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;

/**
 * Correct formatting of Year ( invalid chars etc)
 */
public final class YearAnalyser extends ColumnAnalyser
{
    // Stage names used by this analyser
    private final static ArrayList stageNames = new ArrayList();

    // CVS Information
    public static final String IDENT = "$Id: YearAnalyser.java,v 1.32 2009/11/05 14:54:29 builder Exp $";

    /**
     * Loads the stage names for this analyser from the language resources.
     */
    static
    {
        //There are multiple stages to show corrections
        int i = 1;
        // Reads label1, label2 and so on until the first missing key throws
        // MissingResourceException, which ends the loop. A gap in the numbering drops every later
        // label.
        try
        {
            while (true)
            {
                stageNames.add(LanguagePreferences.getInstanceOf().getValue("progressmonitor.analyse.year.stage", "label" + i));
                i++;
            }
        }
        //Thats no more
        catch (MissingResourceException mre)
        {
            //Do Nothing
        }
    }

    /**
     * Processes the whole sheet or only the selection, as the flags say. Stats are set up here for
     * the progress messages.
     */
    public YearAnalyser(MainWindow start, boolean isSelectedRecords, boolean isUseRowSelection)
    {
        super(start, null, JaikozFieldName.YEAR.ordinal());
        this.isSelectedRecords = isSelectedRecords;
        this.isUseRowSelection = isUseRowSelection;
        stats = new YearAnalyserStats();
    }

    /**
     * Construct using specific data
     */
    public YearAnalyser(MainWindow start, List<MetadataChangedWrapper> tags)
    {
        super(start, tags, JaikozFieldName.YEAR.ordinal(), stageNames);
    }

    /**
     * No need for matching so does nothing
     * @throws UnsupportedOperationException
     */
    @Override
    public final void matchData()
            throws UnsupportedOperationException
    {
        // There is nothing to match, so this returns without throwing.
        return;
    }

    /**
     * Update the data
     */
    @Override
    public final void updateData()
    {
        YearFormatter yearFormatter = YearFormatter.getInstanceOf();
        InvalidCharacterFormatter ivcFormatter = InvalidCharacterFormatter.getInstanceOf(JaikozFieldName.YEAR.ordinal());
        boolean isRemoveWhitespace = UserProperties.getInst().isYearRemoveWhitespace();
        boolean isRemoveWidespace = UserProperties.getInst().isYearRemoveWidespace();
        logger.entering(getClass().getName(), "updateData");
        // Progress advances once for the whole pass, not once per record.
        progressDialog.incProgress();
        for (AbstractWrapper tag : songs)
        {
            //Stop if user has quit task
            if (stopTask)
            {
                // Records after the stop are neither processed nor counted, but the table refresh
                // below still runs.
                break;
            }
            //Get the field
            Cell existingCell = tag.getCell(this.columnIndex);
            //Only correct if the field exists
            if (existingCell != null)
            {
                //Get field value
                String name = existingCell.getValue();
                //Remove whitespace from start & end
                if (isRemoveWhitespace)
                {
                    // Strips only space characters, not tabs or other whitespace, e.g. "  1999 "
                    // becomes "1999".
                    name = name.replaceFirst("^ *", "").replaceFirst(" *$", "");
                }
                //Collapse whitespace
                if (isRemoveWidespace)
                {
                    // Runs of two or more spaces become one, e.g. "19   99" becomes "19 99".
                    name = name.replaceAll("[ ]{2,}", " ");
                }
                //Remove any invalid characters and format as year
                String newName = yearFormatter.formatValue(ivcFormatter.formatValue(name));
                //Only update if something changed, spaces included
                if(!existingCell.getValue().equals(newName))
                {
                    //Set the field
                    Cell newCell = (Cell) existingCell.clone();
                    // The clone is changed, not existingCell, and the model is handed the new
                    // cell.
                    newCell.setValue(newName);
                    Datasheets.getMetadataEditSheet().getRealModel().setValueAt(newCell, tag.getRecNo(), this.columnIndex, false);
                    getUpdatedRecordNos().add(tag.getRecNo());

                    //Count how many updates performed
                    stats.incSuccessfulIds();
                }
            }
            // Counted for every record reached, including those with no year cell or no change.
            stats.incProcessedIds();
        }
        // Fires one table-changed event for all datasheets after the loop rather than one per
        // updated record.
        RunAndWaitForGUIUpdate.updateGUI(
                new Runnable()
                {
                    @Override
                    public void run()
                    {
                        ((TagChangeModel)Datasheets.getActiveEditSheet().getRealModel()).fireAllDatasheetsTableChanged();
                    }
                });
        logger.exiting(getClass().getName(), "updateData");
    }

}
