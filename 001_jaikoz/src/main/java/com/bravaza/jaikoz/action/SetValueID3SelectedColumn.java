package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.text.TextLabel;

/**
 * Populates the same text value in a cell in every row of the LHS selected column (so can be used if you select a few LHS cell)
 */
public class SetValueID3SelectedColumn extends AbstractSetValueID3ColumnAction
{
    private final static String ACTION_NAME = "setvalueid3selectedcolumn";

    /**
     * Create
     *
     * @param field
     */
    public SetValueID3SelectedColumn(int field)
    {
        // Same arguments as SetValueSelectedColumn, -1 and false, but the field is given as an
        // int.
        super(-1, field, ACTION_NAME, TextLabel.MENU_SET_VALUE.getMsg(),false);
    }
}
