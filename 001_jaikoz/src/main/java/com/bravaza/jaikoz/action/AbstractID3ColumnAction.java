package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.TagDisplayer;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.id3.ID3TagNames;
import com.bravaza.jaikoz.guielement.EnableCursor;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.datasheet.Datasheets;

import java.util.ArrayList;
import java.util.List;

/**
 * Strategy for actions that work on a whole column of the ID3 datasheet
 */
public abstract class AbstractID3ColumnAction extends JaikozAction
{
    /**
     * Model column index that every cell location built in run() uses; subclasses must set it
     * before run() executes.
     */
    int field;
    /**
     * CVS Information
     */
    public static final String IDENT = "$Id: AbstractClearColumnAction.java,v 1.1 2010/03/03 21:13:08 devuser Exp $";

    /**
     * Constructor for use by subclasses.
     *
     * @param actionName        short name
     * @param actionDisplayName longer display name
     * @param paneIndex         tab which action is available
     */
    AbstractID3ColumnAction(String actionName, String actionDisplayName, int paneIndex)
    {
        super(actionName, actionDisplayName, paneIndex);
    }

    /**
     * Strategy for applying actions to all supported rows of a column of the ID3 datasheet.
     */
    abstract class ColumnAction implements Runnable
    {
        /**
         * {@inheritDoc}
         */
        public void run()
        {
            //Complete ucrrent edit so new value correctly sets in model, this is relevant if a cell is being edited
            //and user is performing tasks on right hand menu
            if(Datasheets.getActiveEditSheet().getTable().isEditing())
            {
                // Commits the value in the open editor to the model first, so the cells gathered
                // below and the edit see the value being typed rather than the old one.
                Datasheets.getActiveEditSheet().getTable().getCellEditor().stopCellEditing();
            }

           //Get all the indexes available in the table model
            Datasheet ds = TagDisplayer.getInstanceOf().getDatasheet(Datasheets.INDEX_ID3_CHANGED);
            // All records are used, not just the selected rows, so the action covers the whole
            // column.
            List<Integer> rowIndexes = ds.getRowHeader().getAllRecordsModelRowIndexes();

            //Skip rows whose status cell marks them as not supported
            List<CellLocation> selectedCells = new ArrayList<CellLocation>();
            for(Integer modelIndex : rowIndexes) {
                // A row is kept only if cell 1 of its edited wrapper does not report not
                // supported.
                if(!AudioDataModel.getInstance().getID3EditedWrapper(modelIndex).getCell(ID3TagNames.INDEX_STATUS).isStatusNotSupported())
                {
                    selectedCells.add(new CellLocation(modelIndex, field));
                }
            }
            // Called even when no row qualifies, so editTask must accept an empty list.
            editTask(selectedCells);

            //Turn wait cursor back off
            EnableCursor cursorEnabler = new EnableCursor(start.frame);
            // Runs only after editTask returns, so the wait cursor stays on for the whole edit.
            cursorEnabler.run();
        }

        /**
         * Subclasses implement the edit to perform on the given cells
         *
         * @param selectedCells cells of the column in supported rows
         */
        protected abstract void editTask(List<CellLocation> selectedCells);
    }
}
