/*
 * Configures AbstractSwapColumnsAction to swap the album and sort album columns of the datasheet
 * at datasheetIndex. Unlike the other swap actions shown, it sets no icon.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.text.TextLabel;

/**
 * Swap Album With Sort Album
 */
public class SwapAlbumWithSortAlbum
        extends AbstractSwapColumnsAction
{
    // Unique Action Name
    private static final String ACTION_NAME = "swapalbumwithsortalbum";

    public SwapAlbumWithSortAlbum(int datasheetIndex)
    {
        // The two ordinals are passed as column indexes in album, then sort album order, ahead of
        // the action name and label.
        super(datasheetIndex
                , JaikozFieldName.ALBUM.ordinal()
                , JaikozFieldName.ALBUM_SORT.ordinal()
                , ACTION_NAME
                , TextLabel.MENU_SWAP_ALBUM_SORT_ALBUM.getMsg());
    }

}
