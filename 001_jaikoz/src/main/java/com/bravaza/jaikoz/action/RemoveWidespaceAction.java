/*
 * Edit action that removes widespace from the selected cells. The inherited EditAction flow
 * obtains a RemoveWidespaceEditTask from getRunEditTask, and that task hands the model and cell
 * locations to TagChangeModel.removeWidespace.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.tablemodel.TagChangeModel;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.List;

/**
 * Remove Widespace
 */
public final class RemoveWidespaceAction extends EditAction
{
    private final static String ACTION_NAME = "removewidespace";

    /**
     * Creates a <code>RemoveWidespaceAction</code>.
     */
    public RemoveWidespaceAction(int datasheetIndex)
    {
        super(ACTION_NAME, TextLabel.MENU_REMOVE_WIDESPACE.getMsg(), datasheetIndex);
        addIcon(JaikozIcon.DELETE_WIDESPACE);
    }

    /**
     * Remove widespace
     */
    class RemoveWidespaceEditTask extends RunEditTask
    {
        protected void runEdit(TagChangeModel model, List<CellLocation> cellLocations)
        {
            model.removeWidespace(cellLocations);
        }
    }

    /**
     * {@inherit}
     */
    protected RunEditTask getRunEditTask()
    {
        // A new task object is built on each call, so each run starts from a fresh instance.
        return new RemoveWidespaceEditTask();
    }
}
