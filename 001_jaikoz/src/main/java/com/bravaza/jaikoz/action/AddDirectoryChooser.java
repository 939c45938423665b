/*
 * Provides one shared menu action that asks the user for directories and loads the audio files
 * found there. The static initializer calls reset, which reads the main window frame and builds
 * the instance, so MainWindow.getStart() must already be set up before this class is first used. A
 * later reset replaces the instance that getInstanceOf returns. When triggered, the action shows a
 * native chooser on OSX or a JFileChooser elsewhere, and on a confirmed choice hands over to
 * loadFromFolder.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.AudioFileFromDirectoryAndFilesLoader;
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
 * Set up the choosers to select directories, then processes chosen directories.
 *
 */
public final class AddDirectoryChooser extends AbstractDirectoryChooser
{

    private static Component parent;
    private static AddDirectoryChooser dc;

    private static final String ACTION_NAME = "adddirectory";

    public final static String IDENT = "$Id: AddDirectoryChooser.java,v 1.41 2010/02/22 10:43:45 devuser Exp $";


    @Override
    public void updateToNewLanguage()
    {
        super.updateToNewLanguage();
        // Renames the current shared instance dc, so after a reset it is the new instance that
        // gets the label, whichever object this method is called on.
        dc.putValue(Action.NAME, TextLabel.MENU_ADDDIRECTORY.getMsg());
    }


    static
    {
        reset();
    }

    public static void reset()
    {
        parent = MainWindow.getStart().frame;
        dc = new AddDirectoryChooser();
    }

    /**
     * Private so cant be instantiated
     */
    private AddDirectoryChooser()
    {
        super(ACTION_NAME, TextLabel.MENU_ADDDIRECTORY, JaikozIcon.ADD_FOLDER, -1);
        // Menu shortcut key plus Alt plus O; the add-files action uses the same keys with Shift
        // added.
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_O, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | KeyEvent.ALT_DOWN_MASK));
        this.start = MainWindow.getStart();
        setDisabledInViewOnlyMode(false);

    }

    public static AddDirectoryChooser getInstanceOf()
    {
        return dc;
    }


    /**
     * Display the choosers and process the response
     *
     * @param e
     */
    public final void actionPerformed(ActionEvent e)
    {
        new DisableCursor(MainWindow.getStart().frame, false).run();
        // Finishes any cell edit in progress before new records are loaded into the sheets.
        Datasheets.stopSheetEditing();
        setChooser();

        //Platform Specific
        if (Platform.isOSX())
        {
            nativeChooser.show();

            // A null file means the native dialog was closed without a choice.
            if (nativeChooser.getFile() != null)
            {
                new DisableCursor(start.frame).run();
                // The loader is given the row count as it stands before this load adds anything.
                AudioFileFromDirectoryAndFilesLoader.getInstanceOf().setRecCount(AudioDataModel.getInstance().getRowCount());
                start.tagDisplayer.resetSort();
                loadFromFolder();
            }
            else
            {
                new EnableCursor(start.frame).run();
            }
        }
        else
        {
            chooser.setApproveButtonText(parseApproveButtonText(TextLabel.MENU_ADDDIRECTORY.getMsg()));

            int result = chooser.showOpenDialog(parent);
            // Needs both approval and at least one selected entry; an approved but empty selection
            // goes to the else branch and is reported as no files.
            if (result == JFileChooser.APPROVE_OPTION && (chooser.getSelectedFiles() != null && chooser.getSelectedFiles().length > 0))
            {
                new DisableCursor(start.frame).run();
                AudioFileFromDirectoryAndFilesLoader.getInstanceOf().setRecCount(AudioDataModel.getInstance().getRowCount());
                start.tagDisplayer.resetSort();
                loadFromFolder();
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
