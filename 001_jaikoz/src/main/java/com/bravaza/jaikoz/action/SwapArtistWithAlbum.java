/*
 * Binds AbstractSwapColumnsAction to the artist and album columns of the datasheet selected by
 * datasheetIndex, giving it a localised label and icon.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

/**
 * Swap Artist With Album
 */
public class SwapArtistWithAlbum
        extends AbstractSwapColumnsAction
{
    // Unique Action Name
    private static final String ACTION_NAME = "swapartistwithalbum";

    public SwapArtistWithAlbum(int datasheetIndex)
    {
        // Argument order here is datasheet index, first column, second column, name, label, which
        // differs from the name-first order used by the submit actions.
        super(datasheetIndex
                , JaikozFieldName.ARTIST.ordinal()
                , JaikozFieldName.ALBUM.ordinal()
                , ACTION_NAME
                , TextLabel.MENU_SWAP_ARTIST_ALBUM.getMsg());
        addIcon(JaikozIcon.SWAP_ARTIST_ALBUM);
    }

}
