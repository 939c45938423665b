/*
 * Configures AbstractSwapColumnsAction to swap the album and comments columns of the datasheet
 * chosen by datasheetIndex, and adds an icon.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

/**
 * Swap Album With Comment
 */
public class SwapAlbumWithComment
        extends AbstractSwapColumnsAction
{
    // Unique Action Name
    private static final String ACTION_NAME = "swapalbumwithcomment";

    public SwapAlbumWithComment(int datasheetIndex)
    {
        // JaikozFieldName ordinals serve as column indexes, so reordering those constants changes
        // which columns this action swaps.
        super(datasheetIndex
                , JaikozFieldName.ALBUM.ordinal()
                , JaikozFieldName.COMMENTS.ordinal()
                , ACTION_NAME
                , TextLabel.MENU_SWAP_ALBUM_COMMENT.getMsg());
        addIcon(JaikozIcon.SWAP_ALBUM_COMMENT);
    }

}
