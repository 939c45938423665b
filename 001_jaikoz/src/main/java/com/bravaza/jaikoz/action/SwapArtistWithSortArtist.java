/*
 * Hands AbstractSwapColumnsAction the artist and sort artist columns of the datasheet chosen by
 * datasheetIndex, and adds its menu label and icon.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

/**
 * Swap Artist With Sort Artist
 */
public class SwapArtistWithSortArtist
        extends AbstractSwapColumnsAction
{
    // Unique Action Name
    private static final String ACTION_NAME = "swapartistwithsortartist";

    public SwapArtistWithSortArtist(int datasheetIndex)
    {
        // The ordinals depend on the declaration order of JaikozFieldName, so moving ARTIST or
        // ARTIST_SORT there would retarget this swap.
        super(datasheetIndex
                , JaikozFieldName.ARTIST.ordinal()
                , JaikozFieldName.ARTIST_SORT.ordinal()
                , ACTION_NAME
                , TextLabel.MENU_SWAP_ARTIST_SORT_ARTIST.getMsg());
        addIcon(JaikozIcon.SWAP_ARTIST_SORTARTIST);
    }
}
