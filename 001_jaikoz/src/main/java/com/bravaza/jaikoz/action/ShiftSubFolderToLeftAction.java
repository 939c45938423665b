package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.manipulate.ShiftSubFolderToLeftAnalyser;
import com.bravaza.jaikoz.settings.LanguagePreferences;
import com.bravaza.jaikoz.text.JaikozIcon;

import java.awt.event.ActionEvent;

/**
 * Move all files contained on each selected row, one folder to the left in filesystem (i.e move
 * all files down one directory)
 */
public final class ShiftSubFolderToLeftAction extends CorrecterAction
{
    private static final String ACTION_NAME = "shiftsubfoldertoleft";
    public static final String IDENT = "$Id: ShiftSubFolderToLeftAction.java,v 1.9 2009/11/05 14:53:15 jdoe Exp $";//$NON-NLS-1$

    /**
     * Construct action
     *
     * @param datasheetIndex
     * @param isActivatedFromRowHeader
     */
    public ShiftSubFolderToLeftAction(final int datasheetIndex, boolean isActivatedFromRowHeader)
    {
        super(ACTION_NAME, LanguagePreferences.getInstanceOf().getValue(LanguagePreferences.PATH_MENU, ACTION_NAME), datasheetIndex);
        // Invoking from the row header switches the action to whole-row selection.
        this.isUseRowSelection = isActivatedFromRowHeader;
        addIcon(JaikozIcon.SHIFT_SUB_BASE_FOLDER);

    }

    /**
     * Move all files contained on each selected row, one folder to the left in filesystem (i.e move
     * all files down one directory)
     *
     * @param e
     */
    public final void actionPerformed(final ActionEvent e)
    {
        // The second argument is true only for a non-negative datasheet index. Row-selection mode
        // comes from the flag set in the constructor.
        performTask(
            new ShiftSubFolderToLeftAnalyser(
                start,
                (datasheetIndex > -1),
                this.isUseRowSelection
        )
        );
    }
}
