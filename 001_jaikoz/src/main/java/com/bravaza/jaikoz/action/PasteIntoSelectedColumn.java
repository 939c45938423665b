/*
 * A paste action limited to the column named by the given JaikozFieldName, labelled with the
 * general paste text; all its behaviour comes from AbstractPasteIntoColumnAction.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.text.TextLabel;

public class PasteIntoSelectedColumn  extends AbstractPasteIntoColumnAction
{
    private final static String ACTION_NAME = "pasteintoselectedcolumn";

     /**
     * Constructor
     *
     * @param jaikozFieldName
     */
    public PasteIntoSelectedColumn(JaikozFieldName jaikozFieldName)
    {
        super(-1,jaikozFieldName, ACTION_NAME, TextLabel.MENU_PASTECELL.getMsg(),false);
    }
}
