/*
 * Hands AbstractSwapColumnsAction the artist and title columns to swap on the datasheet at
 * datasheetIndex, with its own label and icon.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

/**
 * Swap Artist With Title
 */
public class SwapArtistWithTitle
        extends AbstractSwapColumnsAction
{
    // Unique Action Name
    private static final String ACTION_NAME = "swapartistwithtitle";

    public SwapArtistWithTitle(int datasheetIndex)
    {
        // All swapping logic is in the superclass; this subclass supplies only the two ordinals,
        // the action name and the label.
        super(datasheetIndex
                , JaikozFieldName.ARTIST.ordinal()
                , JaikozFieldName.TITLE.ordinal()
                , ACTION_NAME
                , TextLabel.MENU_SWAP_ARTIST_TITLE.getMsg());
        addIcon(JaikozIcon.SWAP_ARTIST_TITLE);
    }
}
