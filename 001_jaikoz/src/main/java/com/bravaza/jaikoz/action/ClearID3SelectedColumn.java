package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.text.TextLabel;

/**
 * Provides an action to clear all cells in a column (including non-visible cells) for one selected column
 *
 *
 */
public class ClearID3SelectedColumn extends AbstractID3ClearColumnAction
{

    private final static String ACTION_NAME = "clearid3selectedcolumn";

    /**
     * Create action
     *
     * @param field field to be cleared
     */
    public ClearID3SelectedColumn(int field)
    {
        // The field comes in as an int, and the caller supplies no datasheet index, so -1 is
        // always passed.
        super(
            -1,
            field,
            ACTION_NAME,
            TextLabel.MENU_CLEAR_COLUMN.getMsg(),
            false);
    }

}
