/*
 * Hands AbstractSwapColumnsAction the artist and track number columns of the datasheet picked by
 * datasheetIndex, plus a localised label and icon.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

/**
 * Swap Artist With Track No
 */
public class SwapArtistWithTrackNo
        extends AbstractSwapColumnsAction
{
    // Unique Action Name
    private static final String ACTION_NAME = "swapartistwithtrackno";

    public SwapArtistWithTrackNo(int datasheetIndex)
    {
        // Artist and track number arrive as JaikozFieldName ordinals, so the columns swapped
        // follow that enum's declaration order.
        super(datasheetIndex
                , JaikozFieldName.ARTIST.ordinal()
                , JaikozFieldName.TRACK_NO.ordinal()
                , ACTION_NAME
                , TextLabel.MENU_SWAP_ARTIST_TRACKNO.getMsg());
        addIcon(JaikozIcon.SWAP_ARTIST_TRACK);
    }

}
