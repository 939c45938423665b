/*
 * Edit action that redoes changes on the selected cells of a datasheet. The inherited EditAction
 * flow gets its task from getRunEditTask, and the returned RedoEditTask passes the model and cell
 * locations to TagChangeModel.redo. checkIfShouldBeEnabled allows the action only when the
 * datasheet has at least one selected cell location.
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

import javax.swing.KeyStroke;

/**
 * Redo
 */
public final class RedoAction extends EditAction
{
    /**
     * Redo
     */
    public static final String ACTION_NAME = "redo";

    /**
     * Creates a <code>RedoAction</code>.
     */
    public RedoAction(int datasheetIndex)
    {
        super(ACTION_NAME, TextLabel.MENU_REDO.getMsg(), datasheetIndex);
        // The shortcut is Y combined with the platform's menu shortcut modifier, for example
        // Ctrl+Y or Cmd+Y.
        this.putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_Y, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        addIcon(JaikozIcon.REDO);
    }

    /**
     * Redo the changes to the selected cells
     */
    class RedoEditTask extends RunEditTask
    {
        protected void runEdit(TagChangeModel model, List<CellLocation> cellLocations)
        {
            model.redo(cellLocations);
        }
    }

    /**
     * {@inherit}
     */
    protected RunEditTask getRunEditTask()
    {
        return new RedoEditTask();
    }

    /**
     * Determine whether task should be enabled, result will depend on whether any cells are selected
     *
     * @return 
     */
       protected boolean checkIfShouldBeEnabled()
       {
           // The sheet is resolved from datasheetIndex through the inherited getDatasheet, and an
           // empty location list disables redo.
           Datasheet ds = getDatasheet(datasheetIndex);
           List<CellLocation> cells = getCellLocations(ds);
           return !cells.isEmpty();
       }    
    
}
