/*
 * A singleton Swing action that lets the user pick one or more playlist files, reads each with the
 * reader PlayListReaderFactory chooses, and gathers every file they reference. It then hands that
 * combined list to the main window's tag displayer to load. The static initializer builds the
 * instance through reset(), so MainWindow.getStart() must already be available when this class is
 * first loaded. actionPerformed disables the frame's cursor first, and re-enables it itself only
 * when the chooser is cancelled or no files were found.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.AudioFileFromDirectoryAndFilesLoader;
import com.bravaza.jaikoz.guielement.DisableCursor;
import com.bravaza.jaikoz.guielement.EnableCursor;
import com.bravaza.jaikoz.menu.OpenRecent;
import com.bravaza.jaikoz.playlist.PlayListReader;
import com.bravaza.jaikoz.playlist.PlayListReaderFactory;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.JFileChooser;
import javax.swing.KeyStroke;

/**
 * Load a playlist, load the files referenced by it
 */
public final class OpenPlaylistChooser extends AbstractPlaylistChooser
{

    /**
     * The parent dialog gui component
     */
    private static Component parent;

    /**
     * The singleton class instance
     */
    private static OpenPlaylistChooser dc;

    private final static String ACTION_NAME = "openplaylist";

    /**
     * When language changes
     *
     */
    public void updateToNewLanguage()
    {
        super.updateToNewLanguage();
        // Refreshes the menu text on the stored singleton, using the message for the new language.
        dc.putValue(javax.swing.Action.NAME,TextLabel.MENU_OPENPLAYLIST.getMsg());
    }

    /*
     * Initialises the static fields for the Action
     */
    static
    {
        // Runs once when the class loads, so getInstanceOf returns a built instance from then on.
        reset();
    }

    /**
     * Needed so that when unit test runs dont pick up values used from a previous run
     */
    public static void reset()
    {
        // reset replaces both the dialog parent and the singleton, so callers that already hold
        // the old instance keep using it.
        parent = MainWindow.getStart().frame;
        dc = new OpenPlaylistChooser();
    }

    /**
     * Private Constructor
     */
    private OpenPlaylistChooser()
    {
        super(ACTION_NAME,TextLabel.MENU_OPENPLAYLIST,JaikozIcon.OPEN_PLAYLIST,-1);

        //Menu short key
        putValue(javax.swing.Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_K,
                Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        // start supplies the frame and tagDisplayer that actionPerformed uses later.
        start = MainWindow.getStart();

        setDisabledInViewOnlyMode(false);
    }

    /**
     * Gets the singleton for this action
     *
     * @return the singleton
     */
    public static OpenPlaylistChooser getInstanceOf()
    {
        return dc;
    }

    /**
     * Loads the files referenced by the selected playlists
     *
     * @param e
     */
    public final void actionPerformed(ActionEvent e)
    {
        //Disable open new dirs etc below
        DisableCursor dc = new DisableCursor(MainWindow.getStart().frame, false);
        // The local dc shadows the static singleton field; it is only the cursor disabler, and
        // run() executes at once on the calling thread.
        dc.run();

        // Ends any cell edit in progress before the loaded file list is reset and replaced.
        Datasheets.stopSheetEditing();

        //Setup the Chooser
        setupChooser();

        // Stays null if the user cancels, which sends control to the final else that re-enables
        // the cursor.
        File selectedFileList[] = null;

        if (Platform.isOSX())
        {
            nativeChooser.setVisible(true);
            if (nativeChooser.getFiles() != null)
            {
                selectedFileList = nativeChooser.getFiles();
            }
        }
        else
        {
            // The approve button label comes from the same menu text, after passing through
            // parseApproveButtonText.
            chooser.setApproveButtonText(parseApproveButtonText(TextLabel.MENU_OPENPLAYLIST.getMsg()));
            int result = chooser.showOpenDialog(parent);

            // Only an approve result fills the list; cancel or error leave it null.
            if (result == JFileChooser.APPROVE_OPTION)
            {

                selectedFileList = chooser.getSelectedFiles();
            }
        }
        //If user has selected playlists
        if (selectedFileList != null && selectedFileList.length > 0)
        {
            //Disable while the files are loaded
            DisableCursor ec = new DisableCursor(start.frame);
            ec.run();


            //Reset previously loaded files
            AudioFileFromDirectoryAndFilesLoader.getInstanceOf().resetLoadedFileList();

            // Files from all selected playlists are combined into one list and loaded together.
            // For example, picking a playlist with 3 entries and an empty one gives 3 files, and
            // only the first is added to the recent list.
            List<File> fileList = new ArrayList<File>();
            for(int i=0;i<selectedFileList.length;i++)
            {
                PlayListReader pl = PlayListReaderFactory.getReader(selectedFileList[i]);
                // A null reader means the file type has no reader, so that playlist is skipped
                // without a message.
                if (pl != null)
                {
                    List<File> filesInPlaylist = pl.getFiles();
                    if (!filesInPlaylist.isEmpty())
                    {
                        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_STARTED_TO_LOAD_RECORDS.getMsg(selectedFileList[i].getAbsolutePath()));
                        OpenRecent.getInstance().addToRecentList(selectedFileList[i]);
                    }
                    else
                    {
                        MainWindow.userInfoLogger.log(Level.INFO,InfoMessage.MSG_UNABLE_TO_FIND_FILES_IN_PLAYLIST.getMsg(selectedFileList[i].getAbsolutePath()));
                    }

                    fileList.addAll(filesInPlaylist);
                }
            }

            // Logged at severe level so the count appears whatever logging level is set.
            MainWindow.logger.severe("Files Processed In Playlist:" + fileList.size());

            //Process File Now they have all been loaded
            if (!fileList.isEmpty())
            {
                try
                {
                    AudioFileFromDirectoryAndFilesLoader.getInstanceOf().resetLoadedFileList();
                    start.tagDisplayer.resetScreen();
                    start.tagDisplayer.setFiles(fileList.toArray(new File[fileList.size()]));
                    // A playlist load supplies files only, so no directories are passed.
                    start.tagDisplayer.setDirectories(null);

                    if (Platform.isOSX())
                    {
                        // On OS X the base directory level is fixed at 1; elsewhere it comes from
                        // getRootLevelValue.
                        start.tagDisplayer.setBaseDirLevel(1);
                    }
                    else
                    {
                        start.tagDisplayer.setBaseDirLevel(getRootLevelValue());
                    }
                    start.tagDisplayer.setLoadFromPlaylist(true);
                    start.tagDisplayer.setGuessBaseFolders(UserProperties.getInst().isGuessBaseFolder());
                    start.tagDisplayer.loadFilesAndFolders();
                }
                catch (Exception ex)
                {
                    MainWindow.logger.log(Level.SEVERE, "Problem Loading Playlist:" + ex.getMessage(), ex);
                }
            }
            else
            {
                // Nothing will be loaded, so the cursor disabled above must be re-enabled here.
                MainWindow.logger.severe("No Files in Playlist:");
                EnableCursor enableCursor = new EnableCursor(start.frame);
                enableCursor.run();
            }
        }
        else
        {   //Re-enable as not being done
            // The chooser was cancelled or returned no files.
            EnableCursor ec = new EnableCursor(start.frame);
            ec.run();
        }
    }
}
