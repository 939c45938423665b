/*
 * Edit action that removes whitespace from the selected cells. The inherited EditAction flow
 * obtains a RemoveWhitespaceEditTask from getRunEditTask, and that task hands the model and cell
 * locations to TagChangeModel.removeWhitespace.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.tablemodel.TagChangeModel;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.List;

/**
 * Remove leading and trailing whitespace
 */
public final class RemoveWhitespaceAction extends EditAction
{
    private final static String ACTION_NAME = "removewhitespace";

    /**
     * Creates a <code>RemoveWhitespaceAction</code>.
     */
    public RemoveWhitespaceAction(int datasheetIndex)
    {
        super(ACTION_NAME, TextLabel.MENU_REMOVE_WHITESPACE.getMsg(), datasheetIndex);
        addIcon(JaikozIcon.DELETE_WHITESPACE);
    }

    /**
     * Remove whitespace
     */
    class RemoveWhitespaceEditTask extends RunEditTask
    {
        protected void runEdit(TagChangeModel model, List<CellLocation> cellLocations)
        {
            model.removeWhitespace(cellLocations);
        }
    }

    /**
     * {@inherit}
     */
    protected RunEditTask getRunEditTask()
    {
        // A new task object is built on each call, so each run starts from a fresh instance.
        return new RemoveWhitespaceEditTask();
    }
}
