package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.text.TextLabel;

public class PasteIntoID3SelectedColumn extends AbstractPasteIntoID3ColumnAction
{
    private final static String ACTION_NAME = "pasteintoid3selectedcolumn";

     /**
     * Constructor
     *
     * @param field which id3field is this action specifically for
     */
    public PasteIntoID3SelectedColumn(int field)
    {
        // Shares the MENU_PASTECELL label. field selects the ID3 field this action targets.
        super(-1,field,ACTION_NAME, TextLabel.MENU_PASTECELL.getMsg(),false);
    }
}
