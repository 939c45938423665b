/*
 * Recomputes each record's Sub-Folder value from its tags, then renames records whose file paths
 * now collide. Records come from a supplied list or, if none was given, from rows fetched in
 * analyseData, so analyseData must run before updateData. updateData writes changed cells into the
 * metadata edit sheet's model and collects the touched record numbers. It then schedules a table
 * refresh on the Swing event thread, and finishData reports the counts built up along the way. A
 * stop request ends the tag loop early, but the duplicate check still runs over every record.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.FileNameCell;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.manipulate.autoformat.SubFolderFormatter;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.tablemodel.TagChangeModel;
import com.bravaza.jaikoz.text.InfoMessage;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

public final class DirectoryAnalyser extends ColumnAnalyser
{
    public static final String IDENT = "$Id: DirectoryAnalyser.java,v 1.22 2008/03/17 14:20:08 devuser Exp $";

    public DirectoryAnalyser(MainWindow start,boolean isSelectedRecords,boolean isActivatedFromRowHeader)
    {
        // Null tags leave the record list to be fetched later by analyseData, using
        // isSelectedRecords.
        super(start,null,JaikozFieldName.SUB_FOLDER.ordinal());
        this.isSelectedRecords=isSelectedRecords;
        this.isActivatedFromRowHeader=isActivatedFromRowHeader;
    }


    public DirectoryAnalyser(MainWindow start,List<MetadataWrapper> tags)
    {
        super(start,tags,JaikozFieldName.SUB_FOLDER.ordinal());
    }

    public final void analyseData()
    {
        // Only the selection-based constructor leaves tags null, so the progress maximum is set
        // only on that path.
        if(tags==null)
        {
            tags=getRows(isSelectedRecords);
            progressDialog.setMaximum(stageCount);
        }
        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_STARTED_CORRECT_SUBFOLDERFROMTAG.getMsg(tags.size()));
    }

    public final void matchData()
    {

    }

    /**
     * Update the Sub-Folder value for records from their tags, then resolve any duplicate filenames
     */
    public final void updateData()
    {
        logger.entering(getClass().getName(),"updateData");
        getProgressDialog().incProgress();
        SubFolderFormatter dirFormatter=SubFolderFormatter.getInstanceOf();

        // successfulIds counts every record visited, changed or not, so after a stop it holds the
        // number handled before the break.
        for(MetadataWrapper editTag:tags)
        {
            if(stopTask == true)
            {
                break;
            }
            Cell existingCell=editTag.getCell(columnIndex);
            String name=existingCell.getValue();

            //Update new value with formatted version
            String newName=dirFormatter.formatValue(editTag);
            //Only alter name if it has changed to avoid unnecessary edits recorded to undo history
            if(name.equals(newName)==false)
            {
                // The copy is edited and passed to the model, leaving the record's existing cell
                // object untouched.
                Cell newCell=(Cell)existingCell.clone();
                newCell.setValue(newName);
                Datasheet.getMetadataEditSheet().getRealModel().setValueAt(newCell,editTag.getRecNo(),columnIndex,false,false);
                updatedRecordNos.add(editTag.getRecNo());
            }
            successfulIds++;
        }

        //Check for duplicates after Change path
        HashSet<File> fileSet = new HashSet<File>();

        // Every record in the sheet is checked, not only edited ones, because a new sub-folder can
        // clash with any existing path.
        for (AbstractWrapper editTag : Datasheet.getMetadataEditSheet().getRealModel().getAllRecords())
        {
            if (fileSet.add(editTag.getFile()) == false)
            {
                logger.info("Duplicate Filename found:" + editTag.getFile().getPath());
                // Each pass raises the filename dup count by one. The loop ends only when getFile
                // returns a path not yet in the set, so the first record keeps its path and later
                // ones sharing it are renamed.
                do
                {
                    FileNameCell newCell = (FileNameCell) editTag.getCell(JaikozFieldName.FILENAME.ordinal()).clone();
                    newCell.setDupCount(editTag.getFormat(),newCell.getDupCount() + 1);
                    Datasheet.getMetadataEditSheet().getRealModel().setValueAt(newCell, editTag.getRecNo(), JaikozFieldName.FILENAME.ordinal(),false,false);
                    updatedRecordNos.add(editTag.getRecNo());
                }
                while (fileSet.add(editTag.getFile()) == false);
                logger.info("Duplicate Filename changed to:" + editTag.getFile());
            }
        }

        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                ((TagChangeModel)Datasheet.getActiveEditSheet().getRealModel()).fireAllDatasheetsTableChanged();
            }
        }
       );

        logger.exiting(getClass().getName(),"updateData");
    }

    public void finishData()
    {
        MainWindow.userInfoLogger.log(Level.INFO,InfoMessage.MSG_CORRECTED_SUB_FOLDER_FROM_TAG.getMsg(updatedRecordNos.size()));
        MainWindow.userInfoLogger.log(Level.INFO,InfoMessage.MSG_COMPLETED_SUB_FOLDER_FROM_TAG.getMsg(successfulIds));
    }
}
