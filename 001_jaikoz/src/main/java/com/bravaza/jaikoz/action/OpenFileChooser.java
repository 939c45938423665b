package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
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
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * User wants to open a new file for editing
 * <p/>
 * <p> After performing this action we want to change to change the files being edited, change to the appropriate directory
 */
public final class OpenFileChooser extends AbstractFileChooser
{

    //Parent Component to attach chooser to
    private static Component parent;

    //Holds Action instance
    private static OpenFileChooser dc;

    private static final String ACTION_NAME = "openfiles";

    public static final String IDENT = "$Id: OpenFileChooser.java,v 1.18 2010/02/22 10:43:45 devuser Exp $";

    //Perform Setup
    static
    {
        reset();
    }

    /**
     * {@inheritDoc} Make sure we update the action name
     */
    @Override
    public void updateToNewLanguage()
    {
        super.updateToNewLanguage();
        // The superclass is updated first, then the name is set on the shared instance so the menu
        // label follows the new language.
        dc.putValue(NAME, TextLabel.MENU_OPENFILES.getMsg());
    }

    /**
     * Call at startup and when rest to reinitialized
     */
    public static void reset()
    {
        parent = MainWindow.getStart().frame;
        dc = new OpenFileChooser();
    }

    /**
     * Create a new Action Instance
     */
    private OpenFileChooser()
    {
        //We dont care about the datasheetIndex here
        super(ACTION_NAME, TextLabel.MENU_OPENFILES, JaikozIcon.OPEN_FILE, -1);

        // Menu shortcut key plus Shift plus O, kept apart from the plain shortcut used by
        // OpenDirectoryChooser.
        this.putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_O, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | InputEvent.SHIFT_DOWN_MASK));

        // The main window is fetched here as well as in reset. Both come from the same
        // MainWindow.getStart() call.
        start = MainWindow.getStart();

        //Enable action even when in ViewMode
        setDisabledInViewOnlyMode(false);
    }

    /**
     * This is called to obtain reference to OpenFileAction
     *
     * @return the instance of the Action
     */
    public static OpenFileChooser getInstanceOf()
    {
        return dc;
    }

    /**
     * Performs the menu actions
     * <p/>
     * <p> If changes have been made and not Saved before changing folder we give the user the option to save them
     *
     * @param e Contains information about the action that has occurred
     */
    @Override
    public final void actionPerformed(ActionEvent e)
    {
        //Check if need to save changes
        SaveChangesAction sc = new SaveChangesAction(-1, false);
        // Passes -1 and false directly rather than this action's own datasheet fields, so the
        // check does not depend on any one datasheet.
        if (sc.isSelectedChangesMadeButNotSaved())
        {
            //Show the save dialog
            int response = sc.showSaveChangesBeforeOpenFoldersDialog();

            // Closing the dialog and answering No both abandon the open. Any other answer falls
            // through, and the chooser is shown.
            switch (response)
            {
                //Dialog closed, so just quit
                case JOptionPane.CLOSED_OPTION:
                    return;

                //Cancel, back to working repsite of opening files
                case JOptionPane.NO_OPTION:
                    return;
            }

            //Else Yes, the user has chosen to save the changes we carry on
        }

        //Disable cursor here because no events can be fired
        new DisableCursor(MainWindow.getStart().frame, false).run();

        //Stop editing, means even if cellValue is different to model they will be preserved
        Datasheets.stopSheetEditing();

        //Setup Chooser
        setupChooser();

        if (Platform.isOSX())
        {
            nativeChooser.setVisible(true);
            // Only a non-null file from the native chooser starts a load. Otherwise nothing is
            // loaded.
            if (nativeChooser.getFile() != null)
            {
                new DisableCursor(start.frame).run();
                // The loaded-file list and the display are reset before opening, so the chosen
                // files are loaded into an empty state.
                AudioFileFromDirectoryAndFilesLoader.getInstanceOf().resetLoadedFileList();
                start.tagDisplayer.resetScreen();
                openFiles();
            }
            else
            {
                new EnableCursor(start.frame).run();
            }
        }
        //Not OSX
        else
        {
            //Set button translation
            chooser.setApproveButtonText(parseApproveButtonText(TextLabel.MENU_OPENFILES.getMsg()));

            //Opens Dialog Box And Personalize It -> Returns approve option if user selects open
            int result = chooser.showOpenDialog(parent);

            //If user has selected some files/directories
            if (result == JFileChooser.APPROVE_OPTION && (chooser.getSelectedFiles() != null && chooser.getSelectedFiles().length > 0))
            {
                //Disable cursor because window opened now
                new DisableCursor(start.frame).run();
                AudioFileFromDirectoryAndFilesLoader.getInstanceOf().resetLoadedFileList();
                start.tagDisplayer.resetScreen();
                openFiles();
            }
            //User hitted 'cancel'
            else
            {
                // Also reached when approve is pressed with nothing selected, because both the
                // approve result and a non-empty selection are required.
                MainWindow.userInfoLogger.severe("No Files have been selected");
                //Enable cursor again because nothing will be loaded
                new EnableCursor(start.frame).run();
            }
        }
        // Runs on every path that gets past the save prompt, whether or not any files were opened.
        saveChanges();
    }

}
