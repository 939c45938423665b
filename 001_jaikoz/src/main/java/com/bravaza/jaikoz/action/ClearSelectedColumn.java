package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.text.TextLabel;

/**
 * Clear the currently selected column, used by the global (non pane specific) menu
 */
public class ClearSelectedColumn extends AbstractClearColumnAction
{
    /**
     * Unlike the per-column clear actions, this passes pane -1, a label string already resolved
     * and no icon.
     */
    private static final String ACTION_NAME = "clearselectedcolumn";

    /**
     * The field to clear comes from the caller, so one class serves whichever column is currently
     * selected.
     */
    public ClearSelectedColumn(JaikozFieldName jaikozFieldName)
    {
        super(-1, jaikozFieldName, ACTION_NAME, TextLabel.MENU_CLEAR_COLUMN.getMsg());
    }
}
