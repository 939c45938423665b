package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.JaikozThreadFactory;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.JaikozFieldNames;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.table.datasheet.Datasheets;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.SwingUtilities;

/**
 * Update records within Jaikoz with updated versions
 */
public final class ReplaceRecordGUI implements Runnable
{
    /**
     * To make background updates easier this class is executed using a Single Threaded executor
     */
    private static ExecutorService executorService;

    /**
     * Initialise executor service
     */
    private static void initExecutorService()
    {
        // A single worker thread runs the queued replacements one at a time, in the order they
        // were submitted. Two updates to the same record therefore cannot overtake each other.
        executorService = Executors.newSingleThreadExecutor(new JaikozThreadFactory("ReplaceSongOnGui"));
    }

    /**
     * Get executor
     *
     * @return the executor, recreated if it has been shut down
     */
    public static ExecutorService getExecutorService()
    {
        // A shut-down executor rejects new tasks, so a new one is created. Tasks still queued on
        // the old executor are not carried over.
        if (executorService == null || executorService.isTerminated() || executorService.isShutdown())
        {
            initExecutorService();
        }
        return executorService;
    }

    private final MetadataChangedWrapper song;
    private boolean updateAfterSave = false;

    //Fields that we were attempting to change, may or may not have overidden
    private List<JaikozFieldName> modifiedFields;
    private boolean isRenameFile;

    /**
     * Constructor
     *
     * @param song              updated
     * @param updateAfterSave   true if updating after saving
     * @param modifiedFields  in order to work nicely with save (because fields status flag maybe changed to edit does not mean successfully modified)
     * @param isRenameFile  rename file
     */
    public ReplaceRecordGUI(MetadataChangedWrapper song, boolean updateAfterSave, List<JaikozFieldName> modifiedFields, boolean isRenameFile)
    {
        this.song = song;
        this.updateAfterSave = updateAfterSave;
        this.modifiedFields = modifiedFields;
        this.isRenameFile = isRenameFile;
    }

    /**
     * Used when not updating after a save. It clears the edited status of any cell that now equals
     * the cell in the metadata sheet's current record, then recomputes the record-level status.
     */
    private void updateOnly()
    {
        MainWindow.logger.finest("Started ReplaceRecordGUI:updateOnly");
        //Update as before, clearing flags of unedited fields

        MetadataWrapper currentTag = Datasheets.getMetadataSheet().getRealModel().getRecord(song.getRecNo());
        for (Map.Entry<Integer, Cell> entry : song.getFields().entrySet())
        {
            if (entry.getValue() != null)
            {
                //If cell has a status of changed but matches (apart from status)
                if (entry.getValue().isStatusEdited())
                {
                    // If the current record has no cell for this key, the edited status is left as
                    // it is.
                    Cell currentCell = currentTag.getCell(entry.getKey());
                    if (currentCell != null)
                    {
                        if (entry.getValue().equals(currentCell))
                        {
                            entry.getValue().setStatus(Cell.STATUS_UNCHANGED);
                        }
                    }

                }
            }
            else
            {
                MainWindow.logger.warning("Entry:" + entry + "is null!");
            }
        }

        //Now check no other cells which are set to edited, look for any fields in any categories
        boolean isEdited = false;
        // Second pass: one remaining edited or deleted cell is enough to set the record status to
        // 1, so the scan stops at the first one.
        for (Map.Entry<Integer, Cell> entry : song.getFields().entrySet())
        {
            if (entry.getValue() != null)
            {
                if (entry.getValue().isStatusEdited() || entry.getValue().isStatusDeleted())
                {
                    isEdited = true;
                    Cell.setStatus(song, Cell.STATUS_EDITED);
                    break;
                }
            }
        }
        //Otherwise we can turn off the edit flag
        if (!isEdited)
        {
            Cell.setStatus(song, Cell.STATUS_UNCHANGED);
        }
        // This runs on the executor thread, so the table model changes are posted to the EDT.
        // invokeLater does not wait, so this method returns before the table is updated.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                Datasheets.getMetadataEditSheet().getRealModel().setRecord(song);
                Datasheets.getMetadataEditSheet().getRealModel().updateOtherViewsBecauseRecordHasBeenModified(song);
            }
        });
    }

    /**
     * Only the fields in modifiedFields are reset, and fields the song has no cell for are
     * skipped. The record status then depends on the data fields from STARTING_DATA_INDEX that are
     * still edited. Deleted status is not checked here.
     */
    private void updateAfterSaveSomeFields()
    {
        //Go thru and set edit flag back to unchanged for records that we have modified, and modified successfully
        for (JaikozFieldName field : modifiedFields)
        {
            if (song.getCell(field.ordinal()) != null)
            {
                song.getCell(field.ordinal()).setStatus(Cell.STATUS_UNCHANGED);
            }
        }

        // Start at StartingDataIndex and see if anything left that IS edited
        boolean isEdited = false;
        for (Map.Entry<Integer, Cell> entry : song.getFields().entrySet())
        {
            if ((entry.getKey() >= JaikozFieldNames.STARTING_DATA_INDEX) && (entry.getValue() != null))
            {
                {
                    if (entry.getValue().isStatusEdited())
                    {
                        isEdited = true;
                        Cell.setStatus(song, Cell.STATUS_EDITED);
                        break;
                    }
                }
            }
        }
        //Otherwise we can turn off the edit flag
        if (!isEdited)
        {
            Cell.setStatus(song, Cell.STATUS_UNCHANGED);
        }

    }

    //Instead of running thru list of modified fields which only works when we carry out all updates simultaneously we need to
    //just do all fields in one go
    private void updateAfterSaveAnyFields()
    {
        //just go thru and set status to unchanged for all frame fields
        for (Map.Entry<Integer, Cell> entry : song.getFields().entrySet())
        {
            // Every field from STARTING_FRAME_INDEX upwards is reset. Data fields below that index
            // keep their status, and only they decide the record status.
            if ((entry.getKey() >= JaikozFieldNames.STARTING_FRAME_INDEX) && (entry.getValue() != null))
            {
                entry.getValue().setStatus(Cell.STATUS_UNCHANGED);
            }
        }

        // Check the data fields before the frame fields, see if anything left that IS edited
        boolean isEdited = false;
        for (Map.Entry<Integer, Cell> entry : song.getFields().entrySet())
        {
            if ((entry.getKey() >= JaikozFieldNames.STARTING_DATA_INDEX) && (entry.getKey() < JaikozFieldNames.STARTING_FRAME_INDEX) && (entry.getValue() != null))
            {
                if (entry.getValue().isStatusEdited())
                {
                    isEdited = true;
                    Cell.setStatus(song, Cell.STATUS_EDITED);
                    break;
                }
            }
        }
        //Otherwise we can turn off the edit flag
        if (!isEdited)
        {
            Cell.setStatus(song, Cell.STATUS_UNCHANGED);
        }

    }

    //Instead of running thru list of modified fields which only works when we carry out all updates simultaneously we need to
    //just do all fields in one go
    private void updateAfterSaveAnyFieldsAndRename()
    {
        //just go thru and set status to unchanged for all data fields
        for (Map.Entry<Integer, Cell> entry : song.getFields().entrySet())
        {
            // All data fields are reset, so the record status is set to 0 without checking
            // anything.
            if ((entry.getKey() >= JaikozFieldNames.STARTING_DATA_INDEX) && (entry.getValue() != null))
            {
                entry.getValue().setStatus(Cell.STATUS_UNCHANGED);
            }
        }
        Cell.setStatus(song, Cell.STATUS_UNCHANGED);
    }

    private void updateAfterSave()
    {
        // A non-empty modifiedFields takes precedence over isRenameFile. A null or empty list
        // falls through to the other two branches.
        if(modifiedFields!=null && !modifiedFields.isEmpty())
        {
            updateAfterSaveSomeFields();
        }
        else if(isRenameFile)
        {
            updateAfterSaveAnyFieldsAndRename();
        }
        else
        {
            updateAfterSaveAnyFields();
        }

        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                Datasheets.getMetadataEditSheet().getRealModel().setRecord(song);
                Datasheets.getMetadataEditSheet().getRealModel().updateOtherViewsBecauseRecordHasBeenModified(song);
            }
        });
    }


    /**
     * Update song into Table with changed version
     */

    public final void run()
    {
        //Records with a status of 3 are not updated
        if (song.getCell(JaikozFieldName.STATUS.ordinal()).getStatus() == Cell.STATUS_DELETED)
        {
            // Nothing is posted to the GUI for such records.
            return;
        }

        // The song must have a STATUS cell, because the check above dereferences it.
        if (updateAfterSave)
        {
            updateAfterSave();
        }
        else
        {
            updateOnly();
        }
    }
}
