/*
 * Configures AbstractSwapColumnsAction to exchange the track number and comments columns of the
 * datasheet picked by datasheetIndex, adding a label and icon.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

/**
 * Swap Track No With Comment
 */
public class SwapTrackNoWithComment
        extends AbstractSwapColumnsAction
{
    // Unique Action Name
    private static final String ACTION_NAME = "swaptracknowithcomment";

    public SwapTrackNoWithComment(int datasheetIndex)
    {
        // Track number comes first and comments second, as JaikozFieldName ordinals, so reordering
        // that enum changes which columns are swapped.
        super(datasheetIndex
                , JaikozFieldName.TRACK_NO.ordinal()
                , JaikozFieldName.COMMENTS.ordinal()
                , ACTION_NAME
                , TextLabel.MENU_SWAP_TRACKNO_COMMENT.getMsg());
        addIcon(JaikozIcon.SWAP_TRACKNO_COMMENT);
    }
}
