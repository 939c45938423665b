/*
 * Corrects the track-number column of tag records. When no tag list is passed in, analyseData
 * takes the selected rows or the whole column (by the constructor flag) and sets the progress
 * maximum. updateData then strips invalid characters from each track cell and applies track
 * formatting, writing back only values that changed and noting their record numbers. After the
 * loop it sends one table-changed notice through RunAndWaitForGUIUpdate, and finishData reports
 * the changed and visited counts. updateData needs tags to be filled first, either by the
 * constructor or by analyseData.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.manipulate.autoformat.InvalidCharacterFormatter;
import com.bravaza.jaikoz.manipulate.autoformat.TrackFormatter;
import com.bravaza.jaikoz.settings.LanguagePreferences;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.tablemodel.TagChangeModel;
import com.bravaza.jaikoz.text.InfoMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.MissingResourceException;
import java.util.logging.Level;

/**
 * To find Track Numbers
 * <p/>
 */
public final class TrackNumberAnalyser extends ColumnAnalyser
{
    /**
     * Stage labels shared by every instance and handed to the superclass as its list of progress
     * stages.
     */
    private static final ArrayList stageNames = new ArrayList();

    static
    {
        String value;
        int i = 1;
        try
        {
            // Reads label1, label2 and so on, and stops only when a lookup throws
            // MissingResourceException, so labels must be numbered from 1 with no gaps; if label1
            // to label3 exist, the fourth lookup ends the loop with three entries.
            while (true)
            {

                value = LanguagePreferences.getInstanceOf().getValue("progressmonitor.analyse.track.stage", "label" + i);
                stageNames.add(value);
                i++;
            }

        }
        catch (MissingResourceException mre)
        {
            // No more stage labels
        }

    }

    public final static String IDENT = "$Id: TrackNumberAnalyser.java,v 1.25 2007/10/15 14:25:46 devuser Exp $";

    /**
     * Passes null tags so that analyseData picks the rows later, using the selection flag kept
     * here.
     */
    public TrackNumberAnalyser(final MainWindow start,final boolean isSelectedRecords, final boolean isActivatedFromRowHeader)
    {
        super(start, null, JaikozFieldName.TRACK_NO.ordinal(), stageNames);
        this.isSelectedRecords = isSelectedRecords;
        this.isActivatedFromRowHeader = isActivatedFromRowHeader;
    }

    public TrackNumberAnalyser(final MainWindow start, final List<MetadataWrapper> tags)
    {
        super(start, tags, JaikozFieldName.TRACK_NO.ordinal(), stageNames);
    }


    /**
     * Just Gets the Tags
     */
    @Override
    public final void analyseData()
    {
        // Runs only when the constructor got no tag list, so the progress maximum is set only on
        // this path.
        if (tags == null)
        {
            // Get the Selected Rows or the entire column of data
            tags = getRows(isSelectedRecords);
            progressDialog.setMaximum(stageCount);
        }
        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_STARTED_CORRECT_TRACKNOS.getMsg(tags.size()));
    }

    /**
     * MatchData is not Necessary
     */
    @Override
    public final void matchData()
    {

    }

    /**
     * Updates the Track Elements
     */
    @Override
    public final void updateData()
    {

        logger.entering(getClass().getName(), "updateData");

        TrackFormatter trackFormatter = TrackFormatter.getInstanceOf();

        //Removes invalid characters before the track is formatted
        InvalidCharacterFormatter ivcFormatter      = InvalidCharacterFormatter.getInstanceOf(JaikozFieldName.TRACK_NO.ordinal());

        logger.entering(getClass().getName(), "analyseData");

        progressDialog.incProgress();
        Iterator tagIterator = tags.iterator();
        while (tagIterator.hasNext())
        {
            // The cast needs every element of tags to be a MetadataWrapper.
            AbstractWrapper tag = (MetadataWrapper) tagIterator.next();
            // Checked before a tag is handled, so tags left after a stop are neither changed nor
            // counted.
            if (stopTask)
            {
                break;
            }
            Cell existingCell = tag.getCell(columnIndex);
            // A tag with no track cell is skipped but still counted in successfulIds below.
            if (existingCell != null)
            {
                String name = existingCell.getValue();
                // Invalid characters are removed first, and track formatting is then applied to
                // the cleaned text.
                String newName = trackFormatter.formatValue(ivcFormatter.formatValue(name));
                //Has been changed
                if (!(name.equals((newName))))
                {
                    // The changed value goes into a clone, which is then set into the model at
                    // this record and column.
                    Cell newCell = (Cell) existingCell.clone();
                    newCell.setValue(newName);
                    Datasheet.getMetadataEditSheet().getRealModel().setValueAt(
                            newCell, tag.getRecNo(), columnIndex, false);
                    updatedRecordNos.add(tag.getRecNo());
                }
            }
            // Counts each visited tag, whether or not its value changed.
            successfulIds++;
        }

        RunAndWaitForGUIUpdate.updateGUI(
                new Runnable()
                {
                    public void run()
                    {
                        ((TagChangeModel) Datasheet.getActiveEditSheet().getRealModel()).fireAllDatasheetsTableChanged();
                    }
                });
        logger.exiting(getClass().getName(), "updateData");
    }

    /**
     * Complete the Task
     */
    @Override
    public void finishData()
    {
        // Changed records are counted by updatedRecordNos, and all visited tags by successfulIds.
        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_CORRECTED_TRACK_NOS.getMsg(updatedRecordNos.size()));
        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_COMPLETED_CORRECT_TRACK_NOS.getMsg(successfulIds));
    }
}
