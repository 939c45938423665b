/*
 * Gives the multi-row pair dialog a role/person list box. The dialog title comes from a fixed info
 * message.
 */
package com.bravaza.jaikoz.celleditor;

import com.bravaza.jaikoz.guielement.BoxWithModifiableList;
import com.bravaza.jaikoz.guielement.BoxWithRolePersonPairList;
import com.bravaza.jaikoz.text.InfoMessage;

import java.awt.HeadlessException;

/**
 * UpdateCellDialog for RolePersonPairCell
 */
public class UpdateMultiRowRolePersonDialog extends UpdateMultiRowTextFieldPairDialog
{
    public UpdateMultiRowRolePersonDialog()  throws HeadlessException
    {
        // The public constructor fixes the title, and the private one only passes it on to the
        // superclass.
        this(InfoMessage.MSG_PAIRVALUE_ROLE_PERSON_TITLE.getMsg());
    }

    private UpdateMultiRowRolePersonDialog(String title)  throws HeadlessException
    {
        super(title);
    }

    @Override
    protected BoxWithModifiableList createBox()
    {
        // display() calls this only after filling list, so the box wraps the populated list.
        return new BoxWithRolePersonPairList(list);
    }
}
