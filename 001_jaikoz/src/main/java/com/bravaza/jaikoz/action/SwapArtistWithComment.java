/*
 * Gives AbstractSwapColumnsAction the artist and comments columns to swap on the datasheet chosen
 * by datasheetIndex, plus a menu label and icon.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

/**
 * Swap Artist With Comment
 */
public class SwapArtistWithComment
        extends AbstractSwapColumnsAction
{
    // Unique Action Name
    private static final String ACTION_NAME = "swapartistwithcomment";

    public SwapArtistWithComment(int datasheetIndex)
    {
        // The column pair is fixed at construction, so one instance always swaps these same two
        // fields for its datasheet index.
        super(datasheetIndex
                , JaikozFieldName.ARTIST.ordinal()
                , JaikozFieldName.COMMENTS.ordinal()
                , ACTION_NAME
                , TextLabel.MENU_SWAP_ARTIST_COMMENT.getMsg());
        addIcon(JaikozIcon.SWAP_ARTIST_COMMENT);
    }

}
