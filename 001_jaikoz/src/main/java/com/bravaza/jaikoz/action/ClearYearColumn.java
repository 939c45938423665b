/*
 * Configures the shared clear-column action for the YEAR field of one pane, giving it an action
 * name, a menu label and an empty-year icon.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

/**
 * Clear Year Column
 */
public class ClearYearColumn extends AbstractClearColumnAction
{
    private static final String ACTION_NAME = "clearyearcolumn";

    public ClearYearColumn(int paneIndex)
    {
        super(paneIndex,JaikozFieldName.YEAR, ACTION_NAME, TextLabel.MENU_CLEAR_YEAR_COLUMN, JaikozIcon.EMPTY_YEAR );
    }
}
