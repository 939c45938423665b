package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

/**
 * Provides an action to clear all cells in a column (including non-visible cells)
 *
 *
 */
public class ClearAlbumColumn extends AbstractClearColumnAction
{

    private final static String ACTION_NAME = "clearalbumcolumn";

    /**
     * Create action
     *
     * @param datasheetIndex datasheetIndex of table that column to clear is in
     */
    public ClearAlbumColumn(int datasheetIndex)
    {
        // The field is fixed to ALBUM. All of the clearing is done by AbstractClearColumnAction.
        super(datasheetIndex,
            JaikozFieldName.ALBUM,
            ACTION_NAME,
            TextLabel.MENU_CLEAR_ALBUM_COLUMN,
            JaikozIcon.EMPTY_ALBUM);
    }

}
