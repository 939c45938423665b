package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.ArrayList;
import java.util.List;

/**
 * Superclass for performing an action on a column.
 *
 *
 */
public abstract class AbstractColumnAction extends JaikozAction
{
    /**
     * If should affect whole column (default)
     */
    protected boolean isApplyToWholeColumn = true;

    /**
     * Which column it affects
     */
    int columnId;

    /**
     * Create action
     *
     * @param actionName The action name internal to Jaikoz
     * @param displayName     The displayname
   * @param datasheetIndex     which datasheet index to search on
     */
     AbstractColumnAction(String actionName, String displayName,int datasheetIndex)
    {
        super(actionName, displayName,datasheetIndex);
    }

    /**
     * Create action
     *
     *
     * @param actionName         The action name
     * @param actionDisplayName Used in menu's etc
   * @param datasheetIndex     which datasheet index to search on
     * @param icon               Used on toolbar
     */
     AbstractColumnAction(String actionName, TextLabel actionDisplayName, JaikozIcon icon,int datasheetIndex)
    {
        super(actionName, actionDisplayName, icon,datasheetIndex);
    }



    /**
     * Core class for doing all column actions
     *
     */
    protected abstract class ColumnAction implements Runnable
    {

        /**
         * Does all the work
         */
        public void run()
        {
            // Uses whichever sheet is active when this runs.
            Datasheet ds = Datasheets.getActiveEditSheet();

            //Stop any edit in progress before reading the rows
            if (ds.getTable().isEditing())
            {
                // Commits the value being typed so that it is in the model before the action reads
                // or changes rows.
                ds.getTable().getCellEditor().stopCellEditing();
            }

            List<Integer> rowIndexes = null;

            if(isApplyToWholeColumn)
            {
                // These are model indexes, so they pair with columnId as model coordinates in each
                // CellLocation.
                rowIndexes = ds.getRowHeader().getAllRecordsModelRowIndexes();
            }
            else
            {
                rowIndexes = ds.getRowHeader().getSelectedRecordsModelRowIndexes();
                // An empty selection falls back to every row, so a selected-rows action is never
                // applied to nothing.
                if (rowIndexes.size() == 0)
                {
                    rowIndexes = ds.getRowHeader().getAllRecordsModelRowIndexes();
                }
            }

            // One cell per row, all in column columnId, in the order the row header returned them.
            List<CellLocation> selectedCells = new ArrayList<CellLocation>();
            for(Integer modelIndex : rowIndexes)
            {
                selectedCells.add(new CellLocation(modelIndex,columnId));
            }

            // The base editTask does nothing. A subclass that does not override it leaves the
            // sheet unchanged apart from committing any open edit.
            editTask(selectedCells);
        }

        /**
         * All column actions must perform this
         *
         */
        protected void editTask(List<CellLocation> selectedCells)
        {

        }
    }
}
