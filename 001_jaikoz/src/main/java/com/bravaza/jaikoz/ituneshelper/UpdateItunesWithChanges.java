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
 *  Being in osx / windows is runtime specific so this provids the generic interfacevfor the iTunesHelper that
 * can be platform specific
 */
public abstract class UpdateItunesWithChanges {

    //Singleton
    private static UpdateItunesWithChanges ourInstance;

    //Stores the current Files that have had their tags saved, this might be different to the one we started with, if user
    //has asked for file to be moved to location somewhere else
    protected Map<MetadataWrapper,MetadataWrapper> savedFilesMap =new ConcurrentHashMap<MetadataWrapper,MetadataWrapper>();
    /**
     * Filled only through the synchronized addDeletedFile and emptied by resetList.
     */
    protected Set<MetadataWrapper> deletedFilesSet = Sets.newConcurrentHashSet();
    /**
     * Holds record numbers, from getRecNo of the saved song, for songs whose rating was changed.
     * The OSX rating update reads it.
     */
    protected Set<Integer> songsWithRatings = Sets.newConcurrentHashSet();

    Map<String,Integer> playlists = new HashMap<String, Integer>();

    static {
        // The implementation is chosen once, at class initialisation, and getInstance always
        // returns that same object.
        if(Platform.isWindows())
        {
            ourInstance=new WindowsUpdateItunesWithChanges();
        }
        else if(Platform.isOSX())
        {
            ourInstance=new OSXUpdateItunesWithChanges();
        }
        else
        {
            ourInstance=new LinuxUpdateItunesWithChanges();
        }
    }

    public static UpdateItunesWithChanges getInstance() {
        return ourInstance;
    }

    UpdateItunesWithChanges() {
    }

    /**
     * Stores a file that has been saved, it might have been moved to new location as well
     *
     * @param origSong stores the original file
     * @param newSong saved file, might have moved folder against its original file
     */
    public synchronized void addSavedFile(MetadataWrapper origSong, MetadataWrapper newSong,boolean isRatingModified) {

        // Keyed by the original song, so saving an equal original again replaces the earlier saved
        // version.
        this.savedFilesMap.put(origSong,newSong);
        if(isRatingModified)
        {
            // Recorded under the saved song's record number, which is what the rating update
            // checks.
            this.songsWithRatings.add(newSong.getRecNo());
        }
    }

    /**
     * Stores a file that is deleted
     *
     * @param song
     */
    public synchronized void addDeletedFile(MetadataWrapper song) {
        this.deletedFilesSet.add(song);
    }


    /**
     * Must be called after we have finished update iTunes
     */
    public synchronized void resetList() {
        //Reset so next session can start with clean sheet
        savedFilesMap.clear();
        // Until this runs, the next update reprocesses the same saves and deletes again.
        deletedFilesSet.clear();
        songsWithRatings.clear();
    }

    /**
     * Analyse the files we have saved compared with what is in iTunes, sorting into sets accordingly
     *
     * @param songs
     * @param editedFiles
     * @param movedFiles
     * @param newFiles
     * @param deletedFiles
     * @throws Exception
     */
    public void analyseFiles(Map<String, ITunesTrack> songs, Map<MetadataWrapper, ITunesTrack> editedFiles, Map<MetadataWrapper, ITunesTrack> movedFiles, List<MetadataWrapper> newFiles, Map<MetadataWrapper, ITunesTrack> deletedFiles) throws Exception {

        ITunesFileType iTunesFileType = new ITunesFileType();

        //Changed,Moved,or New Files
        for (Map.Entry<MetadataWrapper,MetadataWrapper> entry : savedFilesMap.entrySet()) {

            MetadataWrapper newSong = entry.getValue();

            //Only check files that have been edited and are of a type that iTunes supports
            File originalFile = new File(entry.getKey().getFile().getAbsolutePath());
            // Unsupported types are skipped entirely, so they are never classed as edited, moved
            // or new.
            if(!iTunesFileType.accept(originalFile))
            {
                MainWindow.logger.severe("Ignoring, not iTunes supported:"+originalFile.getAbsolutePath().toLowerCase());
                continue;
            }

            File savedFile = new File(newSong.getFile().getAbsolutePath());
            MainWindow.logger.severe("Checking:"+originalFile.getAbsolutePath().toLowerCase());


            //Try and match the original file we started with
            if (songs.containsKey(originalFile.getAbsolutePath().toLowerCase())) {
                //Has been edited or moved
                //They might have changed the locationn in Jaikoz or the file name generation is enabled and file would then have been moved
                if (originalFile.equals(savedFile)) {
                    editedFiles.put(newSong, songs.get(originalFile.getAbsolutePath().toLowerCase()));
                    MainWindow.logger.info("iTunesAnalyzeEdit:" + originalFile.getPath());
                } else {
                    movedFiles.put(newSong, songs.get(originalFile.getAbsolutePath().toLowerCase()));
                    MainWindow.logger.info("iTunesAnalyzeMove:" + originalFile.getAbsolutePath() + " to " + savedFile.getAbsolutePath());

                }
            } else {
                MainWindow.logger.info("iTunesAnalyzeAdd:" + originalFile.getAbsolutePath()+" : "+ savedFile.getAbsolutePath());
                // A file that iTunes does not know, whether or not it moved, is added as new from
                // its saved location.
                newFiles.add(newSong);
            }
        }

        //Deleted Files
        for (MetadataWrapper next : deletedFilesSet) {

            //If deleted remove from iTunes as well
            File file = new File(next.getFile().getAbsolutePath());
            // Deletes only apply to files iTunes already knows; the others are just logged.
            if (songs.containsKey(file.getAbsolutePath().toLowerCase())) {
                deletedFiles.put(next, songs.get(file.getAbsolutePath().toLowerCase()));
                MainWindow.logger.info("iTunesAnalyzeDelete:" + file.getAbsolutePath());

            } else {
                MainWindow.logger.info("iTunesAnalyzeNoDelete:" + file.getAbsolutePath());

            }
        }

    }





    //Platform Specific Implementations Of Abstract Methods

       /**
     * Goto in iTunes and get all playlists available and update our local datastructure accordindly
     *
     * @throws Exception
     */
    public abstract void setPlaylists() throws Exception;
    
    /**
     * Returns the available workin playlists
     *
     * @return
     */
    public Map<String,Integer> getPlaylists() {
        return playlists;
    }


    /**
     * Get all the songs ( with their locations ) thatbelong to the specified playlist
     *
     * @param playList
     */
    public abstract List<File> getFilesInPlaylist(String playList);

    /**
     * Goto in iTunes and get all the songs ( with their locations ) for the selected playlist
     *
     * @param playList
     */
    public abstract List<File> getFilesInCurrentlySelectedPlaylist(String playList);

     /**
     * Return the name of the playlist we have selected/created
     *
     * @return playlist name
     */
    public abstract String getPlaylistName();

     /**
     * Create a new playlist if required and update itunes with the saved data
     *
     * @param songs
     * @throws Exception
     */
    public abstract String updateItunes(Map<String, ITunesTrack> songs) throws Exception;
}
