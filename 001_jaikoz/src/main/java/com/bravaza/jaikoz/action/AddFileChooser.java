/*
 * Provides one shared menu action that lets the user pick audio files and opens them through
 * openFiles. The static initializer calls reset, which needs MainWindow.getStart() to be
 * available, and a later reset replaces the instance that getInstanceOf returns. On OSX the native
 * chooser is shown, elsewhere a JFileChooser. Both paths restore the cursor when nothing is
 * chosen, and saveChanges runs afterwards either way.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.guielement.DisableCursor;
import com.bravaza.jaikoz.guielement.EnableCursor;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.KeyStroke;

/**
 * Add file chooser, called when user wants to open files in jaikoz
 *
 */
public final class AddFileChooser extends AbstractFileChooser
{

    private static Component parent;
    private static AddFileChooser dc;
    private static final String ACTION_NAME = "addfiles";
    public final static String IDENT = "$Id: AddFileChooser.java,v 1.26 2010/02/22 10:43:45 devuser Exp $";


    /**
     * Update the action name when language changes
     */
    @Override
    public void updateToNewLanguage()
    {
        // Acts on the current shared instance dc rather than on this, so a reset instance is the
        // one renamed.
        dc.putValue(Action.NAME, TextLabel.MENU_ADDFILES.getMsg());
    }


    static
    {
        reset();
    }

    /**
     * Reset choosers when look and feel or language changed
     */
    public static void reset()
    {
        parent = MainWindow.getStart().frame;
        dc = new AddFileChooser();
    }

    /**
     * Private so cant be instantiated
     */
    private AddFileChooser()
    {
        super(ACTION_NAME, TextLabel.MENU_ADDFILES, JaikozIcon.ADD_FILE, -1);
        // Menu shortcut key plus Alt plus Shift plus O, one modifier more than the add-directory
        // shortcut.
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_O, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | KeyEvent.ALT_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK));
        this.start= MainWindow.getStart();
        setDisabledInViewOnlyMode(false);

    }

    /**
     * Get the instance of the file chooser
     *
     * @return the file chooser
     */
    public static AddFileChooser getInstanceOf()
    {
        return dc;
    }


    /**
     * Display the chooser and process the response
     *
     * @param e
     */
    public final void actionPerformed(ActionEvent e)
    {
        new DisableCursor(MainWindow.getStart().frame, false).run();
        // Finishes any cell edit in progress before files are opened.
        Datasheets.stopSheetEditing();

        setupChooser();

        //Platform Specific
        if (Platform.isOSX())
        {
            nativeChooser.setVisible(true);

            // A null file means the native dialog was closed without a choice.
            if (nativeChooser.getFile() != null)
            {
                new DisableCursor(start.frame).run();
                start.tagDisplayer.resetSort();
                openFiles();
            }
            else
            {
                new EnableCursor(start.frame).run();
            }
        }
        else
        {

            chooser.setApproveButtonText(parseApproveButtonText(TextLabel.MENU_ADDFILES.getMsg()));
            int result = chooser.showOpenDialog(parent);
            // Needs both approval and at least one selected file; otherwise the else branch logs
            // that no files were chosen.
            if (result == JFileChooser.APPROVE_OPTION && (chooser.getSelectedFiles() != null && chooser.getSelectedFiles().length > 0))
            {
                new DisableCursor(start.frame).run();
                start.tagDisplayer.resetSort();
                openFiles();
            }
            else
            {
                MainWindow.userInfoLogger.severe("No Files have been selected");
                new EnableCursor(start.frame).run();
            }
        }
        // Reached on every path, including a cancelled dialog.
        saveChanges();
    }

}
