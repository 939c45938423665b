/*
 * Configures the shared clear-column action for the TRACK_NO field of one pane, giving it an
 * action name, a menu label and an empty-track icon.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

/**
 * Clear TrackNo Column
 */
public class ClearTrackNoColumn extends AbstractClearColumnAction
{
    private static final String ACTION_NAME = "cleartracknocolumn";

    public ClearTrackNoColumn(int paneIndex)
    {
        super(paneIndex,JaikozFieldName.TRACK_NO, ACTION_NAME, TextLabel. MENU_CLEAR_TRACKNO_COLUMN, JaikozIcon.EMPTY_TRACK);
    }
}
