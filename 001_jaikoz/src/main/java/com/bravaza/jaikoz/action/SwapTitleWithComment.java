/*
 * Configures AbstractSwapColumnsAction to exchange the title and comments columns on the datasheet
 * chosen by datasheetIndex, with a menu label and icon.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

/**
 * Swap Title With Comment
 */
public class SwapTitleWithComment
        extends AbstractSwapColumnsAction
{
    // Unique Action Name
    private static final String ACTION_NAME = "swaptitlewithcomment";

    public SwapTitleWithComment(int datasheetIndex)
    {
        // Title is passed as the first column and comments as the second; both are ordinals used
        // as column indexes.
        super(datasheetIndex
                , JaikozFieldName.TITLE.ordinal()
                , JaikozFieldName.COMMENTS.ordinal()
                , ACTION_NAME
                , TextLabel.MENU_SWAP_TITLE_COMMENT.getMsg());
        addIcon(JaikozIcon.SWAP_TITLE_COMMENT);
    }

}
