/*
 * Prepends selected fields to the right within a datasheet's tag model. actionPerformed first asks
 * checkIfShouldBeEnabled and does nothing if it returns false. Otherwise it sets the frame cursor
 * through EnableCursor and hands a Runnable to performTask. That Runnable picks the datasheet,
 * ends any open cell edit on the active edit sheet, then calls TagChangeModel.prependToRight with
 * the selected model column and row indexes. Last, it logs a user message built from the selected
 * row count.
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
 * Prepend right
 */
public final class PrependRightAction extends AbstractPrependAction
{
    private final static String ACTION_NAME = "prependright";

    /**
     * Creates a <code>PrependRightAction</code>.
     */
    public PrependRightAction(int datasheetIndex)
    {
        super(ACTION_NAME, TextLabel.MENU_PREPEND_TO_RIGHT.getMsg(),datasheetIndex);
    }

    /**
     * Prepend the selected fields to the right
     *
     * @param e
     */
    public final void actionPerformed(ActionEvent e)
    {
        MainWindow.logger.entering(getClass().getName(), "actionPerformed");
        boolean isEnabled = checkIfShouldBeEnabled();
        if (isEnabled)
        {
            final EnableCursor cursorEnabler = new EnableCursor(start.frame);
            cursorEnabler.run();
            performTask(new Runnable()
            {
                public void run()
                {
                    Datasheet ds;
                    // An index of -1 means no fixed sheet was given, so the active edit sheet is
                    // used; any other value is looked up through TagDisplayer.
                    if (datasheetIndex == -1)
                    {
                        ds = Datasheets.getActiveEditSheet();
                    }
                    else
                    {
                        ds = TagDisplayer.getInstanceOf().getDatasheet(datasheetIndex);
                    }

                    //Stop any cell editing in case we are currently editing
                    if (Datasheets.getActiveEditSheet().getTable().isEditing())
                    {
                        // Stopping the editor commits its pending value to the model, so the
                        // prepend reads the value just typed rather than the old one.
                        Datasheets.getActiveEditSheet().getTable().getCellEditor().stopCellEditing();
                    }

                    AbstractJaikozDatasheetTable table = ds.getTable();
                    // The cast requires the table's model to be a TagChangeModel; any other model
                    // type throws ClassCastException here.
                    TagChangeModel model = (TagChangeModel) table.getModel();
                    model.prependToRight(table.getSelectedRecordsModelColIndexes(),table.getSelectedRecordsModelRowIndexes());
                    // The count in the message is the number of selected rows, not the number of
                    // fields changed.
                    MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_FIELDS_PREPENDED.getMsg(table.getSelectedRowCount()));
                }
            });

            // Exit is logged only on the enabled path, once performTask has returned.
            MainWindow.logger.exiting(getClass().getName(), "actionPerformed");
        }
    }
}
