/*
 * Reads an M3U playlist line by line and returns the files its entries point to, in playlist
 * order. The charset comes from getEncoding, which is ISO-8859-1 here and can be overridden by
 * subclasses. Each entry is tried first as written and then relative to the playlist's folder. A
 * file is added directly, a folder adds its direct entries that AudioFileFilter accepts through
 * loadFilesFromFolder, and an entry that resolves to nothing is reported to the user log. A read
 * error ends the loop, but the files gathered so far are still returned.
 */
package com.bravaza.jaikoz.playlist;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.AudioFileFilter;
import com.bravaza.jaikoz.settings.Platform;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

public class M3uPlayListReader implements PlayListReader
{
    private File playlist;
    private static final String COMMENT_PREFIX = "#";

    public M3uPlayListReader(File playlist)
    {
        this.playlist = playlist;
    }

    protected String getEncoding()
    {
        return "ISO-8859-1";
    }

    public List<File> getFiles()
    {
        MainWindow.logger.config("Read Playlist file:" + playlist.getName());
        List<File> files = new ArrayList<File>();
        // try-with-resources closes the reader on every exit, including when an exception is
        // thrown.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(playlist), getEncoding())))
        {
            String line;
            while ((line = br.readLine()) != null)
            {
                // This runs before the comment and blank checks, so on Linux or macOS an entry
                // such as C:\music\a.mp3 becomes C:/music/a.mp3.
                if(!Platform.isWindows())
                {
                    // Replace any valid "\" characters in Linux/OS X paths.
                    line = line.replace('\\', '/');
                }

                //Is Comment or blank so ignore
                if (line.startsWith(COMMENT_PREFIX) || line.isEmpty())
                {
                    continue;
                }

                // Duplicate entries are kept. An existing path that is neither a file nor a
                // directory is skipped without a warning.
                File nextFile = new File(line);
                // Fallback for relative entries, e.g. "music/a.mp3" in /p/list.m3u resolves to
                // /p/music/a.mp3. Blank lines are skipped above.
                File nextRelFile = new File(playlist.getParentFile(), line);

                if (nextFile.exists())
                {
                    if (nextFile.isFile())
                    {
                        if (MainWindow.logger.isLoggable(Level.FINEST))
                        {
                            MainWindow.logger.finest("Adding:" + nextFile.getAbsolutePath());
                        }
                        files.add(nextFile);
                    }
                    else if (nextFile.isDirectory())
                    {
                        loadFilesFromFolder(nextFile, files);
                    }
                }
                else if (nextRelFile.exists())
                {
                    if (nextRelFile.isFile())
                    {
                        if (MainWindow.logger.isLoggable(Level.FINEST))
                        {
                            MainWindow.logger.finest("Adding relative:" + nextRelFile.getAbsolutePath());
                        }
                        files.add(nextRelFile);
                    }
                    else if (nextRelFile.isDirectory())
                    {
                        loadFilesFromFolder(nextRelFile, files);
                    }
                }
                else
                {
                    // The warning shows the entry as written, not the relative candidate.
                    MainWindow.userInfoLogger.warning("Unable to load:" + nextFile.getPath());
                }
            }

        }
        catch (FileNotFoundException fnfe)
        {
            // Only a playlist that is missing or cannot be opened is reported to the user; other
            // IOExceptions are only logged.
            MainWindow.logger.log(Level.WARNING, fnfe.getMessage(), fnfe);
            MainWindow.userInfoLogger.info("Problem reading playlist:" + fnfe.getMessage());
        }
        catch (IOException ioe)
        {
            MainWindow.logger.log(Level.WARNING, ioe.getMessage(), ioe);
        }

        MainWindow.logger.severe("Found " + files.size() + " in playlist");
        return files;
    }

    private void loadFilesFromFolder(File folder, List<File> files)
    {
        if (MainWindow.logger.isLoggable(Level.FINEST))
        {
            MainWindow.logger.finest("Adding files from folder:" + folder.getAbsolutePath());
        }
        // listFiles does not descend into subfolders, and it returns null if the folder cannot be
        // listed.
        File[] extraFiles = folder.listFiles(new AudioFileFilter(false));
        if (extraFiles == null)
        {
            MainWindow.userInfoLogger.warning("Unable to load:" + folder.getPath());
            return;
        }
        for (File file : extraFiles)
        {
            files.add(file);
        }
    }

}
