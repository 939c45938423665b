/*
 * Binds AbstractSwapColumnsAction to the artist and album artist columns on the datasheet at
 * datasheetIndex, with its own label and icon.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

/**
 * Swap Artist With Album Artist
 */
public class SwapArtistWithAlbumArtist
        extends AbstractSwapColumnsAction
{
    // Unique Action Name
    private static final String ACTION_NAME = "swapartistwithalbumartist";

    public SwapArtistWithAlbumArtist(int datasheetIndex)
    {
        // Both columns come from JaikozFieldName ordinals, so adding or reordering constants there
        // changes what this action swaps.
        super(datasheetIndex
                , JaikozFieldName.ARTIST.ordinal()
                , JaikozFieldName.ALBUM_ARTIST.ordinal()
                , ACTION_NAME
                , TextLabel.MENU_SWAP_ARTIST_ALBUM_ARTIST.getMsg());
        addIcon(JaikozIcon.SWAP_ARTIST_ALBUMARTIST);
    }
}
