/*
 * Save-and-move action: the constructor passes the name, menu label and icon to
 * AbstractSaveAndDoSomethingAction and records whether the action came from the row header.
 * actionPerformed calls the inherited startSave.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;

import javax.swing.JFileChooser;

/**
 * Saves and moves the changed records
 */
public class SaveAndMoveAction extends AbstractSaveAndDoSomethingAction
{
    protected JFileChooser chooser;
    private static final String ACTION_NAME = "saveandmove";

    public SaveAndMoveAction(int datasheetIndex,boolean isActivatedFromRowHeader)
    {
        super(ACTION_NAME, TextLabel.MENU_SAVE_AND_MOVE,JaikozIcon.SAVE_MOVE, datasheetIndex);
        this.isActivatedFromRowHeader = isActivatedFromRowHeader;
    }

    public final void actionPerformed(ActionEvent e)
    {
        // Among the four save actions, the second flag is true only for the move ones and the
        // first only for the copy ones.
        startSave(false,true,false);
    }
}
