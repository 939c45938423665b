/*
 * Configures AbstractSwapColumnsAction to exchange the title and track number columns on the
 * datasheet at datasheetIndex, with its label and icon.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

/**
 * Swap Title With Track No
 */
public class SwapTitleWithTrackNo
        extends AbstractSwapColumnsAction
{
    // Unique Action Name
    private static final String ACTION_NAME = "swaptitlewithtrackno";

    public SwapTitleWithTrackNo(int datasheetIndex)
    {
        // The pair is fixed when the action is built, so every run swaps these two fields for the
        // given datasheet index.
        super(datasheetIndex
                , JaikozFieldName.TITLE.ordinal()
                , JaikozFieldName.TRACK_NO.ordinal()
                , ACTION_NAME
                , TextLabel.MENU_SWAP_TITLE_TRACKNO.getMsg());
        addIcon(JaikozIcon.SWAP_TITLE_TRACKNO);
    }
}
