/*
 * Clears every metadata field of the selected rows except record number, version, status, file
 * name, base folder and sub folder. actionPerformed captures the selected rows and queues an inner
 * Runnable on the event dispatch thread. That Runnable stops any open cell edit and builds one
 * CellLocation per row for each remaining field. editTask then deletes those cells through the
 * metadata edit sheet's TagChangeModel and re-enables the cursor.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.guielement.EnableCursor;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.table.tablemodel.TagChangeModel;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Delete all metadata
 */
public class DeleteAllMetadataAction extends JaikozAction
{
    public DeleteAllMetadataAction(int paneIndex)
    {
        super("deleteallmetadata", TextLabel.MENU_DELETE_ALL_METADATA.getMsg(), paneIndex);
        addIcon(JaikozIcon.DELETE_ALL_METADATA);
    }

    /**
     * Schedules deletion of the metadata of the selected rows on the event dispatch thread
     *
     * @param e parameter is ignored
     */
    public final void actionPerformed(ActionEvent e)
    {
        MainWindow.logger.entering(getClass().getName(), "actionPerformed");

        // The rows are captured here, so the queued task works on the selection as it stood when
        // the action fired.
        List<MetadataChangedWrapper> rowIndexes = getRows();
        SwingUtilities.invokeLater(new DeleteMetadataAction(rowIndexes));

        MainWindow.logger.exiting(getClass().getName(), "actionPerformed");
    }

    class DeleteMetadataAction implements Runnable
    {
        List<MetadataChangedWrapper> rowIndexes;

        public DeleteMetadataAction(List<MetadataChangedWrapper> rowIndexes)
        {
            this.rowIndexes = rowIndexes;
        }


        public void run()
        {

            // An open cell editor is stopped first, so its pending value is settled before cells
            // are deleted underneath it.
            if (Datasheets.getActiveEditSheet().getTable().isEditing())
            {
                Datasheets.getActiveEditSheet().getTable().getCellEditor().stopCellEditing();
            }

            List<CellLocation> selectedCells = new ArrayList<CellLocation>();
            for(MetadataChangedWrapper wrapper:rowIndexes)
            {
                for(JaikozFieldName fieldName:JaikozFieldName.values())
                {
                    if(
                            fieldName!=JaikozFieldName.RECNO&&
                            fieldName!=JaikozFieldName.VERSION&&
                            fieldName!=JaikozFieldName.STATUS&&
                            fieldName!=JaikozFieldName.FILENAME&&
                            fieldName!=JaikozFieldName.BASE_FOLDER&&
                            fieldName!=JaikozFieldName.SUB_FOLDER)

                    {
                        // The column index is the enum ordinal, so table columns must follow
                        // JaikozFieldName order. For example, 2 rows yield 2 × (field count − 6)
                        // locations, and an empty selection yields an empty list.
                        selectedCells.add(new CellLocation(wrapper.getRecNo(), fieldName.ordinal()));
                    }
                }
            }
            editTask(selectedCells);
        }

        /**
         * Perform edit task
         *
         * @param selectedCells
         */
        protected void editTask(List<CellLocation> selectedCells)
        {
            // Deletion targets the metadata edit sheet, which is looked up separately from the
            // active sheet whose editor was stopped.
            Datasheet ds =Datasheets.getMetadataEditSheet();
            TagChangeModel model = (TagChangeModel) ds.getTable().getModel();
            model.deleteCells(selectedCells);
            // run is executed through invokeLater, so this code is already on the event dispatch
            // thread and can re-enable the cursor directly.
            EnableCursor cursorEnabler = new EnableCursor(start.frame);
            cursorEnabler.run();
        }
    }
}
