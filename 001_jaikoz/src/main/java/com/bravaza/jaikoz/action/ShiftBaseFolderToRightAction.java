package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.manipulate.ShiftBaseFolderToRightAnalyser;
import com.bravaza.jaikoz.settings.LanguagePreferences;
import com.bravaza.jaikoz.text.JaikozIcon;

import java.awt.event.ActionEvent;

/**
 * Move all files contained on each selected row, one folder to the right in filesystem (i.e move
 * all files up one directory)
 */
public final class ShiftBaseFolderToRightAction extends CorrecterAction
{
    private static final String ACTION_NAME  = "shiftbasefoldertoright";
    public static final String IDENT = "$Id: ShiftBaseFolderToRightAction.java,v 1.9 2009/11/05 14:53:14 jdoe Exp $"; //$NON-NLS-1$

    /**
     * Construct action
     *
     * @param datasheetIndex
     * @param isActivatedFromRowHeader
     */
    public ShiftBaseFolderToRightAction(int datasheetIndex, boolean isActivatedFromRowHeader)
    {
        super(ACTION_NAME, LanguagePreferences.getInstanceOf().getValue(LanguagePreferences.PATH_MENU, ACTION_NAME), datasheetIndex);
        // When started from the row header, the whole row selection is used.
        this.isUseRowSelection = isActivatedFromRowHeader;
        addIcon(JaikozIcon.SHIFT_BASE_SUB_FOLDER);
    }

    /**
     * Move all files contained on each selected row, one folder to the right in filesystem (i.e move
     * all files up one directory)
     *
     * @param e
     */
    public final void actionPerformed(ActionEvent e)
    {
        // The analyser receives true only when a datasheet index was given; any negative index
        // gives false.
        performTask(new ShiftBaseFolderToRightAnalyser(start, (datasheetIndex > -1),
            this.isUseRowSelection));
    }

}
