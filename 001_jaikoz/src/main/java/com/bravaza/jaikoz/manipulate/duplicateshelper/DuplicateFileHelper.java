/*
 * Gives each proposed filename in the edit sheet a unique path before the files are renamed. A
 * first pass finds records whose proposed file repeats one already claimed by an earlier edit
 * record and raises that record's filename duplicate counter until the path is new. A second pass,
 * over the caller's record numbers plus any renamed in the first pass, raises the counter again
 * when a changed path already exists on disk and belongs to no record in the view sheet. The
 * caller's set is updated in place, so it returns every record whose name was altered in the first
 * pass.
 */
package com.bravaza.jaikoz.manipulate.duplicateshelper;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.FileNameCell;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.InfoMessage;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;

/**
 * Checks for Duplicates
 */
public class DuplicateFileHelper {

    /**
     * Caps each renaming loop so a name that never becomes unique cannot loop forever; after 50
     * tries the last name tried is kept even if it still clashes.
     */
    private static final int MAX_RENAME_ATTEMPTS = 50;

    /**
     * Use the proposed filenames and check for duplicates at point
     * we are going to actually change the name but before we do, so
     * any duplicate will get saved same number.
     *
     * @param updatedRecordNos
     */
    public static void checkForDuplicateFiles(Set<Integer> updatedRecordNos) {
        MainWindow.logger.warning("Checking new Filenames created by Correct Filenames from Tags for duplicates");
        // Current files of every loaded record, used in the second pass to tell a file owned by a
        // loaded record from an unrelated file on disk.
        HashSet<File> viewFileSet = new HashSet<File>();
        for (AbstractWrapper viewTag : Datasheets.getMetadataSheet().getRealModel().getAllRecords()) {
            viewFileSet.add(viewTag.getFile());
        }
        HashSet<File> fileSet = new HashSet<File>();
        for (AbstractWrapper editTag : Datasheets.getMetadataEditSheet().getRealModel().getAllRecords()) {
            // add returns false when an earlier edit record already proposed the same File, so the
            // first holder keeps its name and each later one is renamed.
            if (!fileSet.add(editTag.getFile())) {
                String dupFileName = editTag.getFile().getName();
                MainWindow.logger.warning("Duplicate Filename found:" + editTag.getRecNo() + ":" + editTag.getFile().getPath());
                int counter = 0;
                do {
                    // Each try clones the filename cell, adds one to its duplicate count and
                    // stores it through the model; the loop test then re-reads editTag.getFile()
                    // to check the new name.
                    FileNameCell newCell = (FileNameCell) editTag.getCell(JaikozFieldName.FILENAME.ordinal()).clone();
                    newCell.setDupCount(editTag.getFormat(), newCell.getDupCount() + 1);
                    Datasheets.getMetadataEditSheet().getRealModel().setValueAt(newCell, editTag.getRecNo(), JaikozFieldName.FILENAME.ordinal(), true, false);
                    MainWindow.logger.fine("Changing Filename to:" + editTag.getRecNo() + ":" + editTag.getFile().getPath());
                    counter++;
                }
                while (!fileSet.add(editTag.getFile()) && counter < MAX_RENAME_ATTEMPTS);
                // Recorded so the caller learns of the rename and the second pass also checks this
                // record against files on disk.
                updatedRecordNos.add(editTag.getRecNo());
                MainWindow.logger.warning("Duplicate Filename changed to:" + editTag.getRecNo() + ":" + editTag.getFile());
                MainWindow.userInfoLogger.log(Level.INFO,
                        InfoMessage.MSG_DUPLICATE_FILENAME.getMsg(
                                editTag.getRecNo(),
                                dupFileName,
                                editTag.getFile().getName()));
            }
        }
        for (Integer recNo : updatedRecordNos) {
            MetadataChangedWrapper editTag = Datasheets.getMetadataEditSheet().getRealModel().getRecord(recNo);
            MetadataWrapper viewTag = Datasheets.getMetadataSheet().getRealModel().getRecord(recNo);

            try {
                // Only a changed path can collide; if the proposed path equals the current one,
                // the file on disk is the record's own.
                if (!editTag.getFile().getCanonicalPath().equals(viewTag.getFile().getCanonicalPath())) {
                    // An existing file is an external collision only when no loaded record
                    // currently owns it.
                    if (editTag.getFile().exists() && !viewFileSet.contains(editTag.getFile())) {

                        String dupFileName = editTag.getFile().getName();
                        MainWindow.logger.warning("Duplicate External Filename found:" + editTag.getRecNo() + ":" + editTag.getFile().getPath());
                        int counter = 0;
                        do {
                            FileNameCell newCell = (FileNameCell) editTag.getCell(JaikozFieldName.FILENAME.ordinal()).clone();
                            newCell.setDupCount(editTag.getFormat(), newCell.getDupCount() + 1);
                            Datasheets.getMetadataEditSheet().getRealModel().setValueAt(newCell, editTag.getRecNo(), JaikozFieldName.FILENAME.ordinal(), true, false);
                            MainWindow.logger.warning("Changing Filename because of External Collision to:" + editTag.getRecNo() + ":" + editTag.getFile().getPath());
                            counter++;
                        }
                        while ((!fileSet.add(editTag.getFile()) || (editTag.getFile().exists())) && counter < MAX_RENAME_ATTEMPTS);
                        MainWindow.logger.warning("Duplicate with external file, filename changed to:" + editTag.getRecNo() + ":" + editTag.getFile());
                        MainWindow.userInfoLogger.log(Level.INFO,
                                InfoMessage.MSG_DUPLICATE_FILENAME.getMsg(
                                        editTag.getRecNo(),
                                        dupFileName,
                                        editTag.getFile().getName()));
                    }
                }
            } catch (IOException e) {
                // A record whose canonical path cannot be resolved is left unchanged and the loop
                // moves on.
                MainWindow.logger.log(Level.WARNING, "Duplicate File Helper had a problem gettting canonical filename of:" + editTag.getRecNo() + ":" + editTag.getFile().getAbsolutePath());
            }
        }
    }
}
