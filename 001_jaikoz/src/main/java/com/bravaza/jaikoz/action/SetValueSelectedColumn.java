package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.text.TextLabel;

/**
 * Populates the same text value in a cell in every row of the LHS selected column (so can be used if you select a few LHS cell)
 */
public class SetValueSelectedColumn extends AbstractSetValueColumnAction
{
    private final static String ACTION_NAME = "setvalueselectedcolumn";

    /**
     * Create
     *
     * @param jaikozFieldName
     */
    public SetValueSelectedColumn(JaikozFieldName jaikozFieldName)
    {
        // Passes -1 and false with the field name; SetValueID3SelectedColumn does the same with an
        // int field.
        super(-1, jaikozFieldName, ACTION_NAME, TextLabel.MENU_SET_VALUE.getMsg(),false);
    }
}
