/*
 * Renames files from their tags. For each song, the FileNameFormatter for its format builds a
 * filename. When that name differs from the FILENAME cell, a cloned cell holding the new name is
 * written into the metadata edit sheet and the row number is recorded. Songs come either from the
 * list given to the constructor or, when none was given, from getRows in analyseData, so in that
 * case analyseData must run before updateData. After the loop, the recorded rows are checked for
 * duplicate names and all datasheets are refreshed on the event thread.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.manipulate.autoformat.FileNameFormatter;
import com.bravaza.jaikoz.manipulate.duplicateshelper.DuplicateFileHelper;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.tablemodel.TagChangeModel;

import java.util.List;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

public final class FileNameAnalyser extends ColumnAnalyser implements Runnable
{
    protected final String displayedName = null;
    protected final String newDisplayedName = null;

    public static final String IDENT = "$Id: FileNameAnalyser.java,v 1.33 2010/02/09 14:20:14 devuser Exp $";

    /**
     * Set things up for automatic method of attack
     * 
     * @param start
     * @param isSelectedRecords
     */
    public FileNameAnalyser(MainWindow start, boolean isSelectedRecords, boolean isUseRowSelection)
    {
        // Null tags leave songs unset, so that analyseData fetches the rows when the task runs.
        super(start, null, JaikozFieldName.FILENAME.ordinal());
        this.isSelectedRecords = isSelectedRecords;
        this.isUseRowSelection = isUseRowSelection;
        this.stats = new FileNameSongBySongAnalyserStats();
    }

    /**
     * Set things up for a given list of tracks
     *
     * @param start
     * @param tags
     */
    public FileNameAnalyser(MainWindow start, List<MetadataChangedWrapper> tags)
    {
        super(start, tags, JaikozFieldName.FILENAME.ordinal());
    }

    /**
     * Analyse data to manipulate
     */
    public final void analyseData()
    {
        if (songs == null)
        {
            songs = getRows(isSelectedRecords);
            progressDialog.setMaximum(stageCount);
        }
        stats.setTotal(songs.size());
        stats.outputStartStats();
    }

    /**
     * Match Data
     */
    public final void matchData()throws UnsupportedOperationException
    {
       //Nothing to do
    }

    /**
     * Update Data
     */
    public final void updateData()
    {
        logger.entering(getClass().getName(), "updateFileNameFromTags");

        // Progress advances once for the whole pass, not once per song.
        getProgressDialog().incProgress();
        for (AbstractWrapper tag : songs)
        {
            //Been cancelled so stop
            if (stopTask)
            {
                break;
            }

            Cell existingCell = tag.getCell(JaikozFieldName.FILENAME.ordinal());

            String audioFileName = existingCell.getValue();
            FileNameFormatter filenameFormatter = FileNameFormatter.getInstanceOf(tag.getFormat());
            try
            {
                String newFileName = filenameFormatter.formatValue(tag);
                // The extension is cut off before testing. A formatted name such as 00.mp3 yields
                // 00 and is skipped, like an empty or single-space name, leaving that file's name
                // as it was.
                String name = newFileName.substring(0, newFileName.lastIndexOf("."));
                if (name.length() == 0 || (name.equals("00")) || (name.equals(" ")))
                {
                }
                else
                {
                    if (!newFileName.equals(audioFileName))
                    {
                        newFileName = FileNameFormatter.checkTotalLength(newFileName, tag);
                        // The existing cell is cloned so its other properties carry over while the
                        // original object stays unchanged.
                        Cell newCell = (Cell)existingCell.clone();
                        newCell.setValue(newFileName);
                        Datasheet.getMetadataEditSheet().getRealModel().setValueAt(newCell, tag.getRecNo(), columnIndex, false, false);

                        //Show we have changed the data in this row
                        getUpdatedRecordNos().add(tag.getRecNo());
                        stats.incSuccessfulIds();
                    }
                    else
                    {
                        //new filename is same
                    }
                }
            }
            catch (JaikozException je)
            {
                //Log
                MainWindow.logger.log(Level.SEVERE, je.getMessage(), je);
            }
            finally
            {
               // Counted in finally, so songs whose formatting threw a JaikozException still count
               // as processed; such songs are only logged, and the loop goes on.
               stats.incProcessedIds();
            }
        }

        //Check none of new filenames will result in duplicates
        DuplicateFileHelper.checkForDuplicateFiles(updatedRecordNos);

        //Refresh all datasheets on the event dispatch thread
        SwingUtilities.invokeLater(new Runnable()
        {

            // Table change events are fired on the Swing event thread, which is why this is posted
            // with invokeLater.
            public void run()
            {
                ((TagChangeModel) Datasheet.getActiveEditSheet().getRealModel()).fireAllDatasheetsTableChanged();
            }
        });
        logger.exiting(getClass().getName(), "updateFileNameFromTags");
    }
}
