/*
 * Menu action that asks the user for a folder. If one is chosen, it runs a SetBaseFolderAnalyser
 * through the CorrecterAction base's performTask, passing the folder and the selection flags. The
 * busy cursor is set at the start and is restored in this class only when no folder is returned.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.guielement.DisableCursor;
import com.bravaza.jaikoz.guielement.EnableCursor;
import com.bravaza.jaikoz.guielement.FolderSelector;
import com.bravaza.jaikoz.manipulate.SetBaseFolderAnalyser;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

/**
 * Base folder manipulation actions
 */
public final class SetBaseFolderAction extends CorrecterAction
{
    private final static String ACTION_NAME = "changebasefolder";

    /**
     * Localized display name, refreshed when updateToNewLanguage is called after a language
     * change.
     */
    private static String ACTIONDISPLAYNAME;
    protected static String ACTIONTOOLTIP;

    public static final String IDENT = "$Id: SetBaseFolderAction.java,v 1.3 2009/11/05 14:53:14 devuser Exp $";

    /**
     * String label changes with language (need to be updated)
     */
    public void updateToNewLanguage()
    {
        ACTIONDISPLAYNAME = TextLabel.MENU_CHANGE_BASE_FOLDER.getMsg();
    }

    public SetBaseFolderAction(int paneIndex)
    {
        super(ACTION_NAME,
                TextLabel.MENU_CHANGE_BASE_FOLDER.getMsg(), paneIndex);
        // Shortcut is the platform menu key plus 3, e.g. Ctrl+3 on Windows.
        putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_3, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
    }

    /**
     * Run the action
     *
     * @param e
     */
    public final void actionPerformed(ActionEvent e)
    {
        new DisableCursor(MainWindow.getStart().frame, false).run();
        // An open cell edit is stopped first, so its typed value is committed to the table before
        // the analyser reads the data.
        if(Datasheets.getActiveEditSheet().getTable().isEditing())
        {
            Datasheets.getActiveEditSheet().getTable().getCellEditor().stopCellEditing();
        }

        String folder = FolderSelector.selectFolder();
        // A null folder starts no task, so the cursor disabled above has to be re-enabled here.
        if(folder!=null)
        {
            performTask(new SetBaseFolderAnalyser(start, isSelectedOnly(e), isUseRowSelection, new File(folder)));
        }
        else
        {
            new EnableCursor(MainWindow.getStart().frame).run();
        }
    }

}
