/*
 * Reads a playlist file in the platform default charset and returns the files found, in playlist
 * order. Each line that is not blank and does not start with # is treated as a path. A path is
 * tried as written and then relative to the playlist's folder. Files are added directly, and
 * folders add their entries accepted by AudioFileFilter through loadFilesFromFolder. Entries that
 * resolve to nothing are skipped without a warning, and a read error stops the loop while keeping
 * the files already gathered.
 */
package com.bravaza.jaikoz.playlist;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.AudioFileFilter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

public class PlsPlayListReader implements PlayListReader
{
    private File playlist;
    private static final String COMMENT_PREFIX = "#";

    public PlsPlayListReader(File playlist)
    {
        this.playlist = playlist;
    }

    public List<File> getFiles()
    {
        MainWindow.logger.config("Read Playlist file:" + playlist.getName());
        List<File> files = new ArrayList<File>();
        // Backslashes are not rewritten here, so on every platform a path is used exactly as
        // written.
        try (BufferedReader br = new BufferedReader(new FileReader(playlist)))
        {
            String line;
            while ((line = br.readLine()) != null)
            {
                //Is Comment or blank so ignore
                if (line.startsWith(COMMENT_PREFIX) || line.isEmpty())
                {
                    continue;
                }

                File nextFile = new File(line);
                // If the playlist path has no folder part, its parent is null, and new File with a
                // null parent behaves like new File(line).
                File nextRelFile = new File(playlist.getParentFile(),line);

                // When both the written path and the relative path exist, the written path wins.
                if(nextFile.exists())
                {
                    if(nextFile.isFile())
                    {
                        if (MainWindow.logger.isLoggable(Level.FINEST))
                        {
                            MainWindow.logger.finest("Adding:" + nextFile.getAbsolutePath());
                        }
                        files.add(nextFile);
                    }
                    else if(nextFile.isDirectory())
                    {
                        loadFilesFromFolder(nextFile, files);
                    }
                }
                else if(nextRelFile.exists())
                {
                    if(nextRelFile.isFile())
                    {
                        if (MainWindow.logger.isLoggable(Level.FINEST))
                        {
                            MainWindow.logger.finest("Adding relative:" + nextRelFile.getAbsolutePath());
                        }
                        files.add(nextRelFile);
                    }
                    else if(nextRelFile.isDirectory())
                    {
                        loadFilesFromFolder(nextRelFile, files);
                    }
                }

            }

        }
        catch (FileNotFoundException fnfe)
        {
            MainWindow.logger.log(Level.WARNING, fnfe.getMessage(), fnfe);
        }
        catch (IOException ioe)
        {
            MainWindow.logger.log(Level.WARNING, ioe.getMessage(), ioe);
        }

        MainWindow.logger.config("Found " + files.size() + " in playlist");
        return files;
    }

    private void loadFilesFromFolder(File folder, List<File> files)
    {
        if (MainWindow.logger.isLoggable(Level.FINEST))
        {
            MainWindow.logger.finest("Adding files from folder:" + folder.getAbsolutePath());
        }
        // Only the folder's direct entries are listed; a null result, which means the folder could
        // not be read, is logged and adds nothing.
        File[] extraFiles = folder.listFiles(new AudioFileFilter(false));
        if (extraFiles == null)
        {
            MainWindow.logger.warning("Unable to list folder:" + folder.getAbsolutePath());
            return;
        }
        for(File file: extraFiles)
        {
            files.add(file);
        }

    }

}
