package com.bravaza.jaikoz.ituneshelper;

import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.songlayer.Song;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Linux version is currently a stub as no Itunes support currently exists.
 */
public class LinuxUpdateItunesWithChanges extends UpdateItunesOrMusicAppWithChanges
{

    /**
     * Package-private, so only classes in this package create it.
     */
    LinuxUpdateItunesWithChanges()
    {
    }

    public File getITunesXMLFile()
    {
        // Always null on this platform.
        return null;
    }

    /**
     * Stub not required on linux
     */
    public void setPlaylists()   throws Exception
    {

    }

    /**
     * Stub dont have access to playlists on linux
     *
     * @param playlistName
     * @return
     */
    public List<File> getFilesInPlaylist(String playlistName)
    {
        // Always empty; a new list is returned on each call.
        List<File> files = new ArrayList<File>();
        return files;
    }

    public List<File> getFilesInCurrentlySelectedPlaylist(String playlistName)
    {
        return new ArrayList<File>();
    }


    public String getPlaylistName()
    {
        return "";
    }

    public boolean isiTunesCopyFolderToMediaFolder()
    {
        return false;
    }

    /**
     * Stub, iTunes cannot be updated on linux
     *
     * @return empty string
     * @throws Exception
     */
    public String updateItunes() throws Exception
    {
        // Returns the same empty string ITunesTask returns when updating is disabled.
        return "";
    }

    public void analyseFiles() throws Exception
    {

    }

    protected boolean addEditedTrack(String filename, ITunesTrack itunesTrackInfo,
                                     Song song)
    {
        // The add methods do nothing and always report success.
        return true;
    }

    protected boolean addMovedTrack(String filename, ITunesTrack itunesTrackInfo, Song song)
    {

         return true;
    }

    protected boolean addNewTrack(List<MetadataWrapper> newSongs)
    {

        return true;
    }

    protected boolean addDeletedTrack(String filename,
                                      ITunesTrack itunesTrackInfo)
    {
           return true;
    }

            

}
