/*
 * Configures the shared clear-column action for the TITLE field of one pane, giving it an action
 * name, a menu label and an empty-title icon.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

/**
 * Clear Title Column
 */
public class ClearTitleColumn extends AbstractClearColumnAction
{
    private static final String ACTION_NAME = "cleartitlecolumn";

    public ClearTitleColumn(int paneIndex)
    {
        super(paneIndex,JaikozFieldName.TITLE, ACTION_NAME, TextLabel.MENU_CLEAR_TITLE_COLUMN, JaikozIcon.EMPTY_TITLE);
    }
}
