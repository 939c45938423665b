package com.bravaza.jaikoz.ituneshelper;

import com.google.common.collect.Sets;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.settings.Platform;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base for the platform-specific handlers. Collects saved and deleted songs between updates, then
 * sorts them into add, edit, move and delete against the app's track list.
 */
public abstract class UpdateItunesWithChanges
{

    //Instance
    private static UpdateItunesWithChanges ourInstance;


    //Song objects
    protected Map<MetadataWrapper, MetadataWrapper> savedFilesMap = new ConcurrentHashMap<MetadataWrapper, MetadataWrapper>();

    //Songs deleted
    protected Set<MetadataWrapper> deletedFilesSet = Sets.newConcurrentHashSet();

    //Use recno to store which songs had their ratings modified so we can then update iTunes
    protected Set<Integer> songsWithRatings = Sets.newConcurrentHashSet();

    //Playlists
    Map<String, Integer> playlists = new HashMap<String, Integer>();


    //
    // Creates appropriate handler depending on platform and itunes version
    //
    static
    {
        // Chosen once, when the class loads. On macOS this reads MainWindow's start config, so
        // that config must be ready before the first use of this class.
        if (Platform.isWindows())
        {
            ourInstance = new WindowsUpdateItunesWithChanges();
        }
        else if (Platform.isOSX())
        {
            if (MainWindow.getStart().getConfig().isMacosMusicSupported())
            {
                ourInstance = new OSXUpdateMusicWithChanges();
            }
            else
            {
                ourInstance = new OSXUpdateItunesWithChanges();
            }

        }
        else
        {
            ourInstance = new LinuxUpdateItunesWithChanges();
        }

    }

    public static UpdateItunesWithChanges getInstance()
    {
        return ourInstance;
    }


    /**
     * Package-private to enforce singleton
     */
    UpdateItunesWithChanges()
    {
    }

    /**
     * @param origSong
     * @param newSong
     * @param isRatingModified
     */
    public synchronized void addSavedFile(MetadataWrapper origSong, MetadataWrapper newSong, boolean isRatingModified)
    {
        // The record number is taken from the saved song. updateITunesRatings later checks the
        // same number.
        savedFilesMap.put(origSong, newSong);
        if (isRatingModified)
        {
            songsWithRatings.add(newSong.getRecNo());
        }
    }

    public synchronized void addDeletedFile(MetadataWrapper song)
    {
        deletedFilesSet.add(song);
    }

    /**
     * Clear list
     */
    public synchronized void resetList()
    {
        // Synchronized with the add methods, so a concurrent add lands wholly before or after the
        // clear.
        savedFilesMap.clear();
        deletedFilesSet.clear();
        songsWithRatings.clear();
    }

    /**
     * This builds the lists of Metadata that have to be added edited moved or deleted in iTunes
     *
     * @param songs
     * @throws Exception
     */
    public void analyseFiles(Map<String, ITunesTrack> songs
        , Map<MetadataWrapper, ITunesTrack> editedFiles
        , Map<MetadataWrapper, ITunesTrack> movedFiles
        , List<MetadataWrapper> newFiles
        , Map<MetadataWrapper, ITunesTrack> deletedFiles) throws Exception
    {
        // Results are appended to the maps and list supplied by the caller. The songs keys are
        // lowercased absolute paths, so every lookup here is lowercased too.
        ITunesFileType iTunesFileType = new ITunesFileType();

        //Added Edited Moved
        for (Map.Entry<MetadataWrapper, MetadataWrapper> entry : savedFilesMap.entrySet())
        {
            MetadataWrapper newSong = entry.getValue();
            File originalFile = new File(entry.getKey().getFile().getAbsolutePath());

            //We ignore if currently file type is not supported
            if (!iTunesFileType.accept(originalFile))
            {
                MainWindow.logger.severe("Ignoring, not iTunes supported:" + originalFile.getAbsolutePath().toLowerCase());
                continue;
            }
            File savedFile = new File(newSong.getFile().getAbsolutePath());
            MainWindow.logger.severe("Checking:" + originalFile.getAbsolutePath().toLowerCase());
            if (songs.containsKey(originalFile.getAbsolutePath().toLowerCase()))
            {
                // File.equals compares case-sensitively on Unix-like systems. A rename that
                // changes only letter case therefore counts as a move.
                if (originalFile.equals(savedFile))
                {
                    MainWindow.logger.info("iTunesAnalyzeEdit:" + originalFile.getPath());
                    editedFiles.put(newSong, songs.get(originalFile.getAbsolutePath().toLowerCase()));

                }
                else
                {
                    movedFiles.put(newSong, songs.get(originalFile.getAbsolutePath().toLowerCase()));
                    MainWindow.logger.info("iTunesAnalyzeMove:" + originalFile.getAbsolutePath() + " to " + savedFile.getAbsolutePath());
                }
            }
            else
            {
                MainWindow.logger.info("iTunesAnalyzeAdd:" + originalFile.getAbsolutePath() + " : " + savedFile.getAbsolutePath());
                newFiles.add(newSong);
            }
        }

        //Deleted
        for (MetadataWrapper next : deletedFilesSet)
        {
            File file = new File(next.getFile().getAbsolutePath());
            // Deleted files that the app never held are only logged.
            if (songs.containsKey(file.getAbsolutePath().toLowerCase()))
            {
                deletedFiles.put(next, songs.get(file.getAbsolutePath().toLowerCase()));
                MainWindow.logger.info("iTunesAnalyzeDelete:" + file.getAbsolutePath());
            }
            else
            {
                MainWindow.logger.info("iTunesAnalyzeNoDelete:" + file.getAbsolutePath());

            }
        }
    }

    /**
     * Get the Playlists from iTunes
     *
     * @throws Exception
     */
    public abstract void setPlaylists() throws Exception;

    /**
     * Return Playlists
     *
     * @return
     */
    public Map<String, Integer> getPlaylists()
    {
        return playlists;
    }

    /**
     * Uses the iTunes library data to return the Files for the specified play list
     *
     * @param playlistName
     * @return
     */
    public abstract List<File> getFilesInPlaylist(String playlistName);

    
    public abstract List<File> getFilesInCurrentlySelectedPlaylist(String playlistName);

    /**
     * Get name for new playlist
     *
     * @return
     */
    public abstract String getPlaylistName();

    /**
     * @param songs
     */
    public abstract String updateItunes(Map<String, ITunesTrack> songs) throws Exception;
}
