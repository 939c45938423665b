/*
 * Works out each song's subfolder from its tag values with the shared SubFolderFormatter and
 * writes any changed value into the metadata edit sheet. analyseData must run before updateData:
 * it loads the rows when none were passed in and reports the start count through the stats object,
 * which updateData then counts into song by song. updateData writes and records only changed
 * values, checks the changed records for duplicate file names, then queues a table refresh on the
 * Swing thread.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.manipulate.autoformat.SubFolderFormatter;
import com.bravaza.jaikoz.manipulate.duplicateshelper.DuplicateFileHelper;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.table.tablemodel.TagChangeModel;

import java.util.List;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

/**
 * Set subfolders to default value. The default value of the subfolder is based upon a format that uses the values of
 * the tags.
 */
public final class SubFolderAnalyser extends ColumnAnalyser
{
    public static final String IDENT = "$Id: SubFolderAnalyser.java,v 1.5 2010/02/09 14:20:14 devuser Exp $";

    /**
     * Passes no songs to the superclass, so analyseData later fetches the rows using the selection
     * flags.
     */
    public SubFolderAnalyser(MainWindow start,boolean isSelectedRecords, boolean isUseRowSelection)
    {
        super(start, null, JaikozFieldName.SUB_FOLDER.ordinal());
        this.isSelectedRecords = isSelectedRecords;
        this.isUseRowSelection = isUseRowSelection;
        this.stats = new SubFolderSongBySongAnalyserStats();

    }


    public SubFolderAnalyser(MainWindow start,List<MetadataChangedWrapper> tags)
    {
        super(start, tags, JaikozFieldName.SUB_FOLDER.ordinal());
    }

    
    /**
     * Main Execution Routine.
     */
    public final void analyseData()
    {
        super.start.logger.warning(getClass().getName() + ":Started");
 
        // Only true after the first constructor; the rows come from the selection and the progress
        // maximum is set to the stage count.
        if(songs==null)
        {
            songs = getRows(isSelectedRecords);
            progressDialog.setMaximum(stageCount);
        }
        stats.setTotal(songs.size());
        stats.outputStartStats();

        super.start.logger.warning(getClass().getName() + ":Ended");
    }

    public final void matchData()
    {

    }

    /**
     * Correct Subfolder for all songs in this group, based upon formatter
     */
    public final void updateData()
    {
        logger.entering(getClass().getName(),"updateData");
        // One tick for the whole update stage, not one per song.
        getProgressDialog().incProgress();

        SubFolderFormatter dirFormatter = SubFolderFormatter.getInstanceOf();

        for(MetadataWrapper editTag:songs)
        {
            // Checked before each song; songs after a stop keep their value and are not counted as
            // processed.
            if(stopTask)
            {
                break;
            }

            Cell existingCell = editTag.getCell(columnIndex);
            String name = existingCell.getValue();

            try
            {
                //Try and get a name based on this songs file data
                String newName = dirFormatter.formatValue(editTag);

                // Only differing values are written, so a song whose formatted subfolder already
                // matches is neither counted as successful nor added to the updated records.
                if (!name.equals(newName))
                {
                    //New value discovered
                    Cell newCell = (Cell) existingCell.clone();
                    newCell.setValue(newName);
                    Datasheets.getMetadataEditSheet().getRealModel().setValueAt(newCell, editTag.getRecNo(), columnIndex, false,false);
                    getUpdatedRecordNos().add(editTag.getRecNo());

                    stats.incSuccessfulIds();
                }

            }
            catch(JaikozException je)
            {
                super.start.logger.log(Level.SEVERE,je.getMessage(),je);
            }

            stats.incProcessedIds();
        }


        logger.warning("Checking new Filenames created by Correct Subfolders from Tags for duplicates");
        // Runs after every change is written, so the duplicate check sees all the new file names
        // together.
        DuplicateFileHelper.checkForDuplicateFiles(updatedRecordNos);
        logger.warning("Checked new Filenames created by Correct Subfolders from Tags for duplicates");

        SwingUtilities.invokeLater
                (
                        new Runnable()
                        {public void run()
                        {
                            ((TagChangeModel) Datasheets.getActiveEditSheet().getRealModel()).fireAllDatasheetsTableChanged();
                        }
                        }
                );

        logger.exiting(getClass().getName(),"updateData");
    }
}
