/*
 * Edit action that undoes changes in the selected cells. The constructor sets the label, a
 * shortcut-modifier plus Z accelerator and the undo icon. The inner task passes the selected cell
 * locations to the tag model's undo. checkIfShouldBeEnabled keeps the action enabled only while
 * this pane's datasheet has at least one selected cell.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.tablemodel.TagChangeModel;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.Action;
import javax.swing.KeyStroke;

public final class UndoAction extends EditAction
{
    /**
     * Action name
     */
    public static final String ACTION_NAME = "undo";

    /**
     * Create Action
     *
     */
    public UndoAction(int paneIndex)
    {
        super(ACTION_NAME,TextLabel.MENU_UNDO.getMsg(),paneIndex);
        putValue(Action.ACCELERATOR_KEY,KeyStroke.getKeyStroke(KeyEvent.VK_Z,Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        addIcon(JaikozIcon.UNDO);
    }

    /**
     * Run Undo Edit Task
     */
    class UndoEditTask extends RunEditTask
    {
        @Override
        protected void runEdit(TagChangeModel tagModel, List<CellLocation> cellLocations)
        {
            tagModel.undo(cellLocations);
        }
    }

    /**
     * Return task to run
     *
     * @return the task
     */
    @Override
    protected RunEditTask getRunEditTask()
    {
        return new UndoEditTask();
    }

    @Override
    protected boolean checkIfShouldBeEnabled()
    {
        // The datasheet and its cells are looked up on every check rather than cached, so the
        // answer reflects the selection at the moment of the call.
        Datasheet ds = getDatasheet(datasheetIndex);
        List<CellLocation> cells = this.getCellLocations(ds);
        return!cells.isEmpty();
    }
}
