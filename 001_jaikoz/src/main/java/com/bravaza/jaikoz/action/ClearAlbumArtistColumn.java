package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

/**
 * Provides an action to clear all cells in a column (including non-visible cells)
 *
 *
 */
public class ClearAlbumArtistColumn extends AbstractClearColumnAction
{

    private final static String ACTION_NAME = "clearalbumartistcolumn";

    /**
     * Create action
     *
     * @param datasheetIndex datasheetIndex of table that column to clear is in
     */
    public ClearAlbumArtistColumn(int datasheetIndex)
    {
        // The field is fixed to ALBUM_ARTIST. All of the clearing is done by
        // AbstractClearColumnAction.
        super(datasheetIndex,
            JaikozFieldName.ALBUM_ARTIST,
            ACTION_NAME,
            TextLabel.MENU_CLEAR_ALBUMARTIST_COLUMN,
            JaikozIcon.EMPTY_ALBUM_ARTIST);
    }

}
