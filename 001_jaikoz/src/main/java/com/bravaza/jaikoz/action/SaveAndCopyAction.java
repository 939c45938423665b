/*
 * Save-and-copy action: the constructor passes the name, menu label and icon to
 * AbstractSaveAndDoSomethingAction and records whether the action came from the row header.
 * actionPerformed calls the inherited startSave.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;

import javax.swing.JFileChooser;

/**
 * Saves and copies the changed records
 */
public class SaveAndCopyAction extends AbstractSaveAndDoSomethingAction
{
    protected JFileChooser chooser;
    private static final String ACTION_NAME = "saveandcopy";

    public SaveAndCopyAction(int datasheetIndex,boolean isActivatedFromRowHeader)
    {
        super(ACTION_NAME, TextLabel.MENU_SAVE_AND_COPY,JaikozIcon.SAVE_COPY, datasheetIndex);
        this.isActivatedFromRowHeader = isActivatedFromRowHeader;
    }

    public final void actionPerformed(ActionEvent e)
    {
        // Among the four save actions, the first flag is true only for the copy ones and the
        // second only for the move ones.
        startSave(true, false,false);
    }
}
