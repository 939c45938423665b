/*
 * Gives AbstractSwapColumnsAction the artist and composer columns to swap on the datasheet at
 * datasheetIndex, with a localised label and icon.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

/**
 * Swap Artist With Composer
 */
public class SwapArtistWithComposer
        extends AbstractSwapColumnsAction
{
    // Unique Action Name
    private static final String ACTION_NAME = "swapartistwithcomposer";

    public SwapArtistWithComposer(int datasheetIndex)
    {
        // Artist is passed first and composer second; both are JaikozFieldName ordinals used as
        // column indexes.
        super(datasheetIndex
                , JaikozFieldName.ARTIST.ordinal()
                , JaikozFieldName.COMPOSER.ordinal()
                , ACTION_NAME
                , TextLabel.MENU_SWAP_ARTIST_COMPOSER.getMsg());
        addIcon(JaikozIcon.SWAP_ARTIST_COMPOSER);
    }   
}
