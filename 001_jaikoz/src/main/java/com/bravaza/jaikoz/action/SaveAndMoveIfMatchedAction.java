/*
 * Save-and-move-if-matched action: the constructor passes the name, menu label and icon to
 * AbstractSaveAndDoSomethingAction and records whether the action came from the row header.
 * actionPerformed calls the inherited startSave.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;

import javax.swing.JFileChooser;

/**
 * Saves and moves the changed records if matched
 */
public class SaveAndMoveIfMatchedAction extends AbstractSaveAndDoSomethingAction
{
    protected JFileChooser chooser;
    private static final String ACTION_NAME = "saveandmoveifmatched";

    public SaveAndMoveIfMatchedAction(int datasheetIndex,boolean isActivatedFromRowHeader)
    {
        super(ACTION_NAME, TextLabel.MENU_SAVE_AND_MOVE_IFMATCHED,JaikozIcon.SAVE_MOVE_IFMATCHED, datasheetIndex);
        this.isActivatedFromRowHeader = isActivatedFromRowHeader;
    }

    public final void actionPerformed(ActionEvent e)
    {
        // This differs from the plain save-and-move call only in the third flag, which is true for
        // both if-matched actions.
        startSave(false,true,true);
    }
}
