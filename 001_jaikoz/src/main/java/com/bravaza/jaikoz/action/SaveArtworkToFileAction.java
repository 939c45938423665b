package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.manipulate.SaveArtworkToFileAnalyser;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;

/**
 * Saves album artwork of the selected files to file
 */
public final class SaveArtworkToFileAction extends CorrecterAction
{
    private final static String ACTION_NAME = "saveartworktofile";

    public static final String IDENT = "$Id: CorrectYearAction.java,v 1.15 2009/11/05 14:52:55 devuser Exp $";

    /**
     * Creates a <code>SaveArtworkToFileAction</code>.
     *
     * @param isActivatedFromRowHeader if activated from the row header
     */
    public SaveArtworkToFileAction(int datasheetIndex,boolean isActivatedFromRowHeader)
    {
        super(ACTION_NAME, TextLabel.MENU_SAVE_ARTWORK_TO_FILE.getMsg(), datasheetIndex);
        addIcon(JaikozIcon.SAVE_ARTWORK);
        this.isActivatedFromRowHeader = isActivatedFromRowHeader;
    }


    /**
     * Saves the artwork of the selected files
     */
    public final void actionPerformed(ActionEvent e)
    {
        MainWindow.logger.entering(getClass().getName(), "actionPerformed");

        //Confirm first depending on the rows selected
        if(!isActivatedFromRowHeader)
        {
            // Unlike revert, confirmation here depends on only some rows being selected rather
            // than all of them.
            int response = ConfirmTask.confirmTaskIfSomeRowsSelected(this);
            switch (response)
            {
                // Only OK starts the save; cancel or closing the dialog writes no artwork files.
                case javax.swing.JOptionPane.OK_OPTION:
                    // isSelectedOnly(e) decides whether artwork is saved for the selection or for
                    // all records.
                    performTask(new SaveArtworkToFileAnalyser(start, isSelectedOnly(e), isUseRowSelection));
                    break;

            }
        }
        else
        {
            // From the row header, no confirmation is asked; the save starts at once with the
            // row-selection setting.
            performTask(new SaveArtworkToFileAnalyser(start, isSelectedOnly(e), isUseRowSelection));
        }
        MainWindow.logger.exiting(getClass().getName(), "actionPerformed");
    }
}
