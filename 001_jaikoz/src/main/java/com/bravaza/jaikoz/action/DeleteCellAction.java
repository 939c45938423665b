/*
 * Deletes the selected table cells. The action is bound to Delete plus the platform menu shortcut
 * key. EditAction calls checkIfShouldBeEnabled, which this class overrides, and when it returns
 * true EditAction hands the task from getRunEditTask to a background thread. That task reads the
 * current selection and calls deleteCells on the sheet's TagChangeModel.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.JaikozFieldNames;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.tablemodel.TagChangeModel;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.KeyStroke;

/**
 * Deletes selected cell(s)
 */
public class DeleteCellAction extends EditAction
{
    private static final String ACTION_NAME = "deletecell";


    public DeleteCellAction(int paneIndex)
    {
        super(ACTION_NAME, TextLabel.MENU_DELETECELL.getMsg(), paneIndex);
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(
                KeyEvent.VK_DELETE, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        addIcon(JaikozIcon.DELETE);

    }

    /**
     * Deletes the selected cells, this is performed on a background thread
     */
    class DeleteCellEditTask extends EditAction.RunEditTask
    {
        protected void runEdit(TagChangeModel model, List<CellLocation> cellLocations)
        {
            // The cell locations come from the selection read when the task runs, not when the
            // menu was opened.
            model.deleteCells(cellLocations);
        }
    }

    protected EditAction.RunEditTask getRunEditTask()
    {
        return new DeleteCellEditTask();
    }

    /*
     * Delete cell can only work if there are some deletable fields selected
     */
    protected boolean checkIfShouldBeEnabled()
    {
        MainWindow.logger.severe("CheckingDeleteCellaction");
        Datasheet ds = getDatasheet(datasheetIndex);
        List<CellLocation> cells = getCellLocations(ds);

        if(cells.isEmpty())
        {
            return false;
        }

        // The loop returns true at the first deletable column. For example, if the first selected
        // column is non-deletable and the second is deletable, the result is true, so the action
        // also deletes in a mixed selection.
        for(CellLocation cellLoc:cells)
        {
            if(!JaikozFieldNames.isNonDeletableFields(cellLoc.getCol()))
            {
                MainWindow.logger.severe("CheckingTrue:" + cellLoc.getCol());
                return true;
            }
            else
            {
                MainWindow.logger.severe("CheckingFalse:" + cellLoc.getCol());
            }
        }
        // This point is reached only when every selected column is non-deletable.
        return false;
    }
}
