package com.bravaza.jaikoz.ituneshelper;

import com.google.common.collect.Sets;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.io.File;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.JOptionPane;

/**
 * Update iTunes or Mac OSX Music App with changes to song
 */
public abstract class UpdateItunesOrMusicAppWithChanges {
    private static UpdateItunesOrMusicAppWithChanges ourInstance;

    static {
        // The instance is picked once, when the class loads. On macOS this reads the config
        // through MainWindow.getStart(), so the main window must already be started before this
        // class is first used.
        if (Platform.isWindows()) {
            ourInstance = new WindowsUpdateItunesWithChanges();
        } else if (Platform.isOSX()) {
            //Use the Music App instead of iTunes if it is supported
            if (MainWindow.getStart().getConfig().isMacosMusicSupported()) {
                ourInstance = new OSXUpdateMusicWithChanges();
            } else {
                ourInstance = new OSXUpdateItunesWithChanges();
            }
        } else {
            ourInstance = new LinuxUpdateItunesWithChanges();
        }
    }

    public final static String PLAYLIST_FOLDER_NAME = "jaikoz";

    public final static String USER_PLAYLIST_NAME = "Jaikoz:";

    /**
     * As a date pattern, kk is the hour in the range 1-24, so 00:30 is written as 24:30.
     */
    public final static String USER_PLAYLIST_DATE_FORMAT = "yyyy-MM-dd kk:mm";

    /**
     * Key is the original file, the value is the file that is the result of the edit
     */
    protected Map<MetadataWrapper, MetadataWrapper> savedFilesMap = new ConcurrentHashMap<>();

    /**
     * Deleted Files
     */
    protected Set<MetadataWrapper> deletedFilesSet = Sets.newConcurrentHashSet();

    /**
     * Tracks With Ratings
     */
    protected Set<Integer> songsWithRatings = Sets.newConcurrentHashSet();

    /**
     * Playlist Name to ID
     */
    Map<String, Integer> playlists = new HashMap<>();

    /**
     * Get instance
     *
     * @return the instance
     */
    public static UpdateItunesOrMusicAppWithChanges getInstance() {
        // This is never null, because every platform branch in the static block assigns it.
        return ourInstance;
    }


    /**
     * Constructor
     */
    UpdateItunesOrMusicAppWithChanges() {
    }

    /**
     * Add to save files, this is saved for analysis of iTunes metadata to be modified
     *
     * @param origSong
     * @param newSong
     * @param isRatingModified
     */
    public synchronized void addSavedFile(MetadataWrapper origSong, MetadataWrapper newSong, boolean isRatingModified) {
        // Entries are keyed by the original song, so a later save of the same original replaces
        // the earlier result.
        savedFilesMap.put(origSong, newSong);
        if (isRatingModified) {
            // Ratings are recorded against the record number of the new song, not the original.
            songsWithRatings.add(newSong.getRecNo());
        }
    }

    /**
     * Add to deleted files, this is saved for analysis of iTunes metadata to be modified
     *
     * @param song
     */
    public synchronized void addDeletedFile(MetadataWrapper song) {
        deletedFilesSet.add(song);
    }

    /**
     * Rest the list of saved/deleted files
     */
    public synchronized void resetList() {
        savedFilesMap.clear();
        deletedFilesSet.clear();
        songsWithRatings.clear();
    }

    /**
     * Analyse the files and group by what type of file operation has occured
     *
     * @throws Exception
     */
    public void analyseFiles(Map<MetadataWrapper, ITunesTrack> editedFiles, Map<MetadataWrapper, ITunesTrack> movedFiles, List<MetadataWrapper> newFiles, Map<MetadataWrapper, ITunesTrack> deletedFiles) throws Exception {
        MainWindow.logger.severe("SavedFiles:" + savedFilesMap.size());
        MainWindow.logger.severe("DeletedFiles:" + deletedFilesSet.size());

        //Analyse Changed / New Files
        ITunesFileType iTunesFileType = new ITunesFileType();
        // Each saved file lands in one of three groups: edited, moved or new. Files whose original
        // type ITunesFileType rejects are skipped entirely and are not even treated as new.
        for (Map.Entry<MetadataWrapper, MetadataWrapper> entry : savedFilesMap.entrySet()) {
            MetadataWrapper newSong = entry.getValue();
            File originalFile = new File(entry.getKey().getFile().getAbsolutePath());
            if (!iTunesFileType.accept(originalFile)) {
                MainWindow.logger.severe("Ignoring, not iTunes supported:" + originalFile.getAbsolutePath().toLowerCase());
                continue;
            }
            File savedFile = new File(newSong.getFile().getAbsolutePath());
            // The lookup uses the original path in lower case, because iTunes still holds the old
            // location and the model stores locations in lower case.
            ITunesTrack itt = ITunesModelCreator.findIITunesTrackBothLocations(originalFile.getAbsolutePath().toLowerCase());
            if (itt != null) {
                // If the path is unchanged the file was edited in place, otherwise it was moved.
                // Both maps are keyed by the new song.
                if (originalFile.equals(savedFile)) {
                    editedFiles.put(newSong, itt);
                } else {
                    movedFiles.put(newSong, itt);
                }
            } else {
                newFiles.add(newSong);
            }
        }
        //Analyse Deleted Files
        for (MetadataWrapper next : deletedFilesSet) {
            File file = new File(next.getFile().getAbsolutePath());
            ITunesTrack itt = ITunesModelCreator.findIITunesTrackBothLocations(file.getAbsolutePath().toLowerCase());
            if (itt != null) {
                deletedFiles.put(next, itt);
                MainWindow.logger.severe("iTunesAnalyzeDelete:" + file.getAbsolutePath());
            } else {
                MainWindow.logger.severe("iTunesAnalyzeNoDelete:" + file.getAbsolutePath());
            }
        }
    }

    /**
     * Set update playlist
     *
     * @throws Exception
     */
    public abstract void setPlaylists() throws Exception;

    /**
     * @return the playlists
     */
    public Map<String, Integer> getPlaylists() {
        return playlists;
    }

    /**
     * Get files in playlist
     */
    public abstract List<File> getFilesInPlaylist(String playlistId);

    /**
     * Get files in playlist currently selected for updating
     */
    public abstract List<File> getFilesInCurrentlySelectedPlaylist(String playlistId);

    /**
     * @return the name of the playlist that is modified
     */
    public abstract String getPlaylistName();

    /**
     * Update iTunes
     *
     * @throws Exception
     */
    public abstract String updateItunes() throws Exception;

    /**
     * Ask user if they really do want to continue with edit because track possibly already added to iTunes
     *
     * @param newLocation
     * @param song
     * @return
     */
    public int askUserIfQuitBecausePossiblyAlreadyAddedToITunes(final java.nio.file.Path newLocation, final MetadataWrapper song) {
        // This returns YES_OPTION or NO_OPTION, or CLOSED_OPTION if the dialog is closed without a
        // choice.
        final int result = JOptionPane.showConfirmDialog(MainWindow.getStart().frame, "<html>"
                        + InfoMessage.MSG_ITUNES_CHECK1.getMsg(song.getFile().toString()) + "<br>"
                        + InfoMessage.MSG_ITUNES_CHECK2.getMsg(newLocation) + "<br>"
                        + InfoMessage.MSG_ITUNES_CHECK3.getMsg(song.getFile().toString()) + "<br>"
                        + InfoMessage.MSG_ITUNES_CHECK4.getMsg(song.getFile().toString()) + "<br></html>"
                , TextLabel.SERVER_MSG_TITLE.getMsg(), JOptionPane.YES_NO_OPTION);
        return result;
    }


    public void informUserNotAddingNewTracksToItunes(final java.nio.file.Path newParentLocation) {
        JOptionPane.showMessageDialog(MainWindow.getStart().frame, "<html>" + InfoMessage.MSG_ITUNES_COPY1.getMsg() + "<br>"
                + InfoMessage.MSG_ITUNES_COPY2.getMsg(newParentLocation) + "</html>");
    }
}
