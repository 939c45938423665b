/*
 * A menu action that hands its whole work to the inherited startSave with the flags false, false,
 * true.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;

import javax.swing.JFileChooser;

public class SaveIfMatchedAction extends AbstractSaveAndDoSomethingAction
{
    protected JFileChooser chooser;
    private static final String ACTION_NAME = "saveandifmatched";

    public SaveIfMatchedAction(int paneIndex, boolean isActivatedFromRowHeader)
    {
        super(ACTION_NAME, TextLabel.MENU_SAVE_IFMATCHED, JaikozIcon.SAVE_IFMATCHED, paneIndex);
        // The inherited flag is set here after the superclass constructor has run.
        this.isActivatedFromRowHeader = isActivatedFromRowHeader;
    }

    /**
     * Do Task
     *
     * @param e
     */
    public final void actionPerformed(ActionEvent e)
    {
        startSave(false, false, true);
    }
}
