/*
 * Provides one shared menu action that lets the user pick playlist files and loads the tracks
 * those playlists list. The static initializer calls reset, which needs MainWindow.getStart() to
 * be available, and a later reset replaces the instance that getInstanceOf returns. When
 * triggered, the action gathers the chosen playlists from the native chooser on OSX or a
 * JFileChooser elsewhere. It reads each playlist through a reader from PlayListReaderFactory and
 * merges all listed files into one list. That list goes to the tag displayer as a file load with
 * no directories.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.guielement.DisableCursor;
import com.bravaza.jaikoz.guielement.EnableCursor;
import com.bravaza.jaikoz.menu.OpenRecent;
import com.bravaza.jaikoz.playlist.PlayListReader;
import com.bravaza.jaikoz.playlist.PlayListReaderFactory;
import com.bravaza.jaikoz.settings.Platform;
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

import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.KeyStroke;

/**
 * Set up the choosers
 *
 */
public final class AddPlaylistChooser extends AbstractPlaylistChooser
{

    private static Component parent;
    private static AddPlaylistChooser dc;

    private static final String ACTION_NAME = "addplaylist";


    /**
     * Update the action name when language changes
     */
    @Override
    public void updateToNewLanguage()
    {
        super.updateToNewLanguage();
        dc.putValue(Action.NAME, TextLabel.MENU_ADDPLAYLIST.getMsg());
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
        dc = new AddPlaylistChooser();
    }

    /**
     * Private so cant be instantiated
     */
    private AddPlaylistChooser()
    {
        super(ACTION_NAME, TextLabel.MENU_ADDPLAYLIST, JaikozIcon.ADD_PLAYLIST, -1);
        // Menu shortcut key plus Alt plus K.
        putValue(ACCELERATOR_KEY,KeyStroke.getKeyStroke(KeyEvent.VK_K,Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | KeyEvent.ALT_DOWN_MASK));
        this.start = MainWindow.getStart();
        setDisabledInViewOnlyMode(false);
    }

    /**
     * Get the instance of the playlist chooser
     *
     * @return the playlist chooser
     */
    public static AddPlaylistChooser getInstanceOf()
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
        new DisableCursor(MainWindow.getStart().frame,false).run();
        Datasheets.stopSheetEditing();
        setupChooser();

        // Stays null when either dialog is cancelled, which the check below treats the same as an
        // empty choice.
        File[]  selectedFileList = null;

        //Platform Specific
        if(Platform.isOSX())
        {
            nativeChooser.setVisible(true);

            if (nativeChooser.getFiles() != null)
            {
                selectedFileList = nativeChooser.getFiles();
            }
        }
        else
        {
            chooser.setApproveButtonText(parseApproveButtonText(TextLabel.MENU_OPENPLAYLIST.getMsg()));
            int result = chooser.showOpenDialog(parent);
            if(result==JFileChooser.APPROVE_OPTION)
            {
                selectedFileList = chooser.getSelectedFiles();
            }
        }

        // Covers both a cancelled dialog (null) and an empty selection; only the cursor is
        // restored.
        if (selectedFileList == null || selectedFileList.length<=0)
        {
            new EnableCursor(start.frame).run();
        }
        else
        {
            new DisableCursor(start.frame).run();
            List<File> fileList = new ArrayList<File>();
            for (File file : selectedFileList)
            {
                // A null reader means the factory has no reader for this file, which is then
                // skipped with no message.
                PlayListReader pl = PlayListReaderFactory.getReader(file);
                if (pl != null)
                {
                    List<File> filesInPlaylist = pl.getFiles();
                    // Only playlists that list at least one file are recorded in the recent list.
                    if (!filesInPlaylist.isEmpty())
                    {
                        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_STARTED_TO_LOAD_RECORDS.getMsg(file.getAbsolutePath()));
                        OpenRecent.getInstance().addToRecentList(file);
                        // No duplicates are removed: if two chosen playlists both list the same
                        // track, it appears twice in fileList.
                        fileList.addAll(filesInPlaylist);
                    }
                    else
                    {
                        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_UNABLE_TO_FIND_FILES_IN_PLAYLIST.getMsg(file.getAbsolutePath()));
                    }
                }
            }
            // Total across all playlists. For example, playlists of 3 and 0 entries give 3, and
            // the second playlist is reported as having no files.
            MainWindow.logger.severe("Files Processed In Playlist:" + fileList.size());

            // If every chosen playlist was empty or had no reader, nothing is loaded and the
            // cursor is restored below.
            if (!fileList.isEmpty())
            {
                start.tagDisplayer.resetSort();
                start.tagDisplayer.setFiles(fileList.toArray(new File[fileList.size()]));
                // Clears the directory list so the load uses only the playlist files.
                start.tagDisplayer.setDirectories(null);

                //This is not the true value but not relevant as not loading from directory
                if(Platform.isOSX())
                {
                    // OSX always uses level 1; the other platforms take the value from
                    // getRootLevelValue.
                    start.tagDisplayer.setBaseDirLevel(1);
                }
                else
                {
                    start.tagDisplayer.setBaseDirLevel(getRootLevelValue());
                }
                // Marks the coming load as playlist-based before loadFilesAndFolders starts it.
                start.tagDisplayer.setLoadFromPlaylist(true);
                start.tagDisplayer.loadFilesAndFolders();
            }
            else
            {
                new EnableCursor(start.frame).run();
            }
        }
    }
}
