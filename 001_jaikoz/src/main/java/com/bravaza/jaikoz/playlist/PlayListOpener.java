/*
 * Loads the tracks listed in one or more playlist files into the main window's tag display,
 * replacing what was loaded before. Each playlist is read by a reader from PlayListReaderFactory.
 * The tracks of every playlist that yields any are merged into one list, and each such playlist is
 * logged and added to the recent list. The merged list is then handed to the tag displayer in a
 * single load while the busy cursor shows.
 */
package com.bravaza.jaikoz.playlist;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.AudioFileFromDirectoryAndFilesLoader;
import com.bravaza.jaikoz.guielement.DisableCursor;
import com.bravaza.jaikoz.guielement.EnableCursor;
import com.bravaza.jaikoz.menu.OpenRecent;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.text.InfoMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

public final class PlayListOpener
{
    private PlayListOpener()
    {
    }

    public static void open(File[] playlists, int baseDirLevel)
    {
        MainWindow start = MainWindow.getStart();

        new DisableCursor(start.frame).run();
        boolean loaded = false;
        try
        {
            List<File> files = new ArrayList<>();
            for (File playlist : playlists)
            {
                PlayListReader reader = PlayListReaderFactory.getReader(playlist);
                // A playlist with no matching reader is skipped without any log message.
                if (reader == null)
                {
                    continue;
                }

                List<File> tracks = reader.getFiles();
                if (tracks.isEmpty())
                {
                    MainWindow.userInfoLogger.info(InfoMessage.MSG_UNABLE_TO_FIND_FILES_IN_PLAYLIST.getMsg(playlist.getAbsolutePath()));
                }
                else
                {
                    MainWindow.userInfoLogger.info(InfoMessage.MSG_STARTED_TO_LOAD_RECORDS.getMsg(playlist.getAbsolutePath()));
                    OpenRecent.getInstance().addToRecentList(playlist);
                    files.addAll(tracks);
                }
            }

            // When no playlist gave any track, the current screen and the loaded-file list are
            // left untouched.
            if (!files.isEmpty())
            {
                //Reset the list of previously loaded files
                AudioFileFromDirectoryAndFilesLoader.getInstanceOf().resetLoadedFileList();

                start.tagDisplayer.resetScreen();
                start.tagDisplayer.setFiles(files.toArray(new File[0]));
                start.tagDisplayer.setDirectories(null);
                start.tagDisplayer.setBaseDirLevel(baseDirLevel);
                start.tagDisplayer.setLoadFromPlaylist(true);
                start.tagDisplayer.setGuessBaseFolders(UserProperties.getInst().isGuessBaseFolder());
                start.tagDisplayer.loadFilesAndFolders();
                loaded = true;
            }
        }
        catch (Exception ex)
        {
            MainWindow.logger.log(Level.SEVERE, "Problem Loading Playlist", ex);
        }

        // The cursor is restored here only when nothing was loaded or loading threw. After a
        // successful loadFilesAndFolders call, this method leaves it disabled.
        if (!loaded)
        {
            new EnableCursor(start.frame).run();
        }
    }
}
