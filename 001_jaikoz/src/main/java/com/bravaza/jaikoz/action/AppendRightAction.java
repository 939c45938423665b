/*
 * Menu or popup action that calls appendToRight on the TagChangeModel of a datasheet, passing the
 * selected cells, and then reports how many rows were selected. datasheetIndex picks the sheet: -1
 * means the active edit sheet, and any other value means the datasheet at that index in
 * TagDisplayer. The work runs as a Runnable through performTask, and only when
 * checkIfShouldBeEnabled allows it.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.TagDisplayer;
import com.bravaza.jaikoz.guielement.EnableCursor;
import com.bravaza.jaikoz.table.datasheet.AbstractJaikozDatasheetTable;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.table.tablemodel.TagChangeModel;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

/**
 * Copy left table cells to right cells
 *
 * There is only ever one active datasheet for Edit, but there are multiple Lookup, but if datasheetIndex = -1
 * then use Current Edit sheet, then the current active sheet must be Edit sheet. If datasheetIndex!=-1 then a valid
 * Lookup sheet must be active
 *
 */
public final class AppendRightAction extends AbstractPrependAction
{

    private final static String ACTION_NAME = "appendright";

    public AppendRightAction(int datasheetIndex)
    {
        super(ACTION_NAME, TextLabel.MENU_APPEND_TO_RIGHT.getMsg(), datasheetIndex);
    }

    public final void actionPerformed(ActionEvent e)
    {
        MainWindow.logger.entering(this.getClass().getName(), "actionPerformed");
        // When this is false, nothing runs and no exiting log is written.
        boolean isEnabled = checkIfShouldBeEnabled();

        if(isEnabled)
        {
            // The cursor is restored before the task is handed to performTask.
            EnableCursor cursorEnabler = new EnableCursor(this.start.frame);
            cursorEnabler.run();
            performTask(
                    new Runnable()
                    {
                        public void run()
                        {
                            Datasheet ds;
                            if(datasheetIndex == -1)
                            {
                                ds = Datasheets.getActiveEditSheet();
                            }
                            else
                            {
                                ds = TagDisplayer.getInstanceOf().getDatasheet(datasheetIndex);
                            }

                            // Always the active edit sheet's editor, even when ds is a lookup
                            // sheet. Stopping the edit commits the typed value before the model
                            // changes underneath it.
                            if(Datasheets.getActiveEditSheet().getTable().isEditing())
                            {
                                Datasheets.getActiveEditSheet().getTable().getCellEditor().stopCellEditing();
                            }

                            AbstractJaikozDatasheetTable table = ds.getTable();
                            // Throws ClassCastException if this table's model is not a
                            // TagChangeModel.
                            TagChangeModel model = (TagChangeModel) table.getModel();
                            // Model indexes are passed, so a sorted view still points at the right
                            // records.
                            model.appendToRight(table.getSelectedRecordsModelColIndexes(), table.getSelectedRecordsModelRowIndexes());
                            // The reported count is the number of selected rows, not the number of
                            // cells changed.
                            MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_FIELDS_APPENDED.getMsg(table.getSelectedRowCount()));
                        }
                    }
            );
            MainWindow.logger.exiting(this.getClass().getName(), "actionPerformed");
        }
    }
}
