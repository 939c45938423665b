/*
 * Swaps the values of two fixed columns across either the selected rows or all rows, and enables
 * the action only when both columns are visible. actionPerformed passes a SwapColumns task to
 * performTask. That task commits any open edit, returns early with the cursor restored if the
 * table is empty, picks the row indexes, runs the model's swapCells through performTask again, and
 * logs the row count. The menu and popup callbacks recompute the enabled state when shown.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.guielement.EnableCursor;
import com.bravaza.jaikoz.table.JaikozMainDataTable;
import com.bravaza.jaikoz.table.datasheet.AbstractJaikozDatasheetTable;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.table.tablemodel.TagChangeModel;
import com.bravaza.jaikoz.text.InfoMessage;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import org.jdesktop.swingx.table.TableColumnExt;

public abstract class AbstractSwapColumnsAction extends JaikozAction implements MenuListener, PopupMenuListener
{
    private Integer column1;
    private Integer column2;

    /**
     * Built once from column1 and column2 in that order and passed unchanged to swapCells for
     * every run.
     */
    private List<Integer> selectedCols;

    public static final String IDENT = "$Id: AbstractSwapColumnsAction.java,v 1.16 2009/11/05 14:52:50 devuser Exp $";

    /**
     * Constructor
     *
     * @param paneIndex   copy to edit or metadata pane
     * @param column1     MdatakeyModel index for columns to swap
     * @param column2     MdatakeyModel index for columns to swap
     * @param actionName  for undo/redo features
     * @param displayName, title displayed to user
     */
    AbstractSwapColumnsAction(int paneIndex, Integer column1, Integer column2, String actionName, String displayName)
    {
        super(actionName, displayName, paneIndex);
        this.column1 = column1;
        this.column2 = column2;
        selectedCols = new ArrayList<Integer>(2);
        selectedCols.add(column1);
        selectedCols.add(column2);
    }


    /**
     * Swaps data between two columns
     *
     * @param e event causing the action
     */
    public final void actionPerformed(ActionEvent e)
    {
        MainWindow.logger.entering(this.getClass().getName(), "actionPerformed");
        performTask(new SwapColumns(e));
        MainWindow.logger.exiting(this.getClass().getName(), "actionPerformed");
    }


    private class SwapColumns implements Runnable
    {
        private ActionEvent e;

        SwapColumns(ActionEvent e)
        {

            this.e = e;
        }

        public void run()
        {
            // The rows and cells swapped belong to the metadata edit sheet, while the editing
            // check and the row indexes come from the active edit sheet.
            JaikozMainDataTable table = Datasheets.getMetadataEditSheet().getTable();
            final TagChangeModel model = (TagChangeModel) table.getModel();

            //Cell editor is open stop it first
            if (Datasheets.getActiveEditSheet().getTable().isEditing())
            {
                Datasheets.getActiveEditSheet().getTable().getCellEditor().stopCellEditing();
            }

            // With no rows there is nothing to swap, but the cursor must still be restored before
            // returning.
            if (table.getRowCount() == 0)
            {
                EnableCursor cursorEnabler = new EnableCursor(start.frame);
                cursorEnabler.run();
                return;
            }

            //Do for Selected Rows Only
            final List<Integer> rowIndexes;
            // isSelectedOnly decides from the event whether only the selected records are swapped
            // or every record in the sheet.
            if (isSelectedOnly(e))
            {
                rowIndexes = Datasheets.getActiveEditSheet().getRowHeader().getSelectedRecordsModelRowIndexes();
            }
            //Do for all rows
            else
            {
                rowIndexes = Datasheets.getActiveEditSheet().getRowHeader().getAllRecordsModelRowIndexes();
            }

            // The swap runs as its own task. The log line after it reports rowIndexes.size(), not
            // the number of cells changed.
            performTask(new Runnable()
            {
                public void run()
                {
                    model.swapCells(selectedCols, rowIndexes);
                }
            });
            MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_FIELDS_SWAPPED.getMsg(rowIndexes.size()));
        }
    }

    private boolean setShouldBeEnabled(AbstractJaikozDatasheetTable table)
    {
        // Columns are found by the string form of their model index; for example, column1 = 5
        // looks up the column named "5".
        TableColumnExt tableColumn1 = table.getColumnExt(String.valueOf(column1));
        TableColumnExt tableColumn2 = table.getColumnExt(String.valueOf(column2));
        return tableColumn1.isVisible() && tableColumn2.isVisible();
    }

    public void menuCanceled(MenuEvent me)
    {
        //no-op        
    }

    public void menuSelected(MenuEvent me)
    {
        setEnabled(this.setShouldBeEnabled(Datasheets.getActiveEditSheet().getTable()));
    }

    public void menuDeselected(MenuEvent me)
    {
        //no-op
    }

    public final void popupMenuWillBecomeInvisible(PopupMenuEvent e)
    {
        // Enabled again when the popup closes, so the visibility check only limits the action
        // while a popup is open; menuDeselected does not reset it.
        setEnabled(true);
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e)
    {
        boolean isEnabled = this.setShouldBeEnabled(Datasheets.getActiveEditSheet().getTable());
        setEnabled(isEnabled);               
    }

    public void popupMenuCanceled(PopupMenuEvent e)
    {
        //no-op
    }
}
