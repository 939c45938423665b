/*
 * Sets up AbstractSwapColumnsAction to exchange the album and track number columns on the
 * datasheet picked by datasheetIndex, with a menu label and icon.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

/**
 * Swap Album With Track No
 */
public class SwapAlbumWithTrackNo
        extends AbstractSwapColumnsAction
{
    // Unique Action Name
    private static final String ACTION_NAME = "swapalbumwithtrackno";

    public SwapAlbumWithTrackNo(int datasheetIndex)
    {
        // The superclass does the swapping; this call only supplies the sheet index, the two
        // columns, the name and the label.
        super(datasheetIndex
                , JaikozFieldName.ALBUM.ordinal()
                , JaikozFieldName.TRACK_NO.ordinal()
                , ACTION_NAME
                , TextLabel.MENU_SWAP_ALBUM_TRACKNO.getMsg());
        addIcon(JaikozIcon.SWAP_ALBUM_TRACKNO);
    }

}
