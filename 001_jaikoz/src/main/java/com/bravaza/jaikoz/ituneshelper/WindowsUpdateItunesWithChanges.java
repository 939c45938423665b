/*
 * Pushes edits made in the application into a Windows iTunes library through its COM automation
 * objects, and reads playlists and their file lists back out. updateItunes drives the write path:
 * the inherited analyseFiles sorts songs into edited, moved, deleted and new groups, a dated
 * playlist is created in a dedicated folder, each group is applied in turn, and every playlist
 * track re-reads its tags. Each public entry point assigns a fresh application object to the
 * shared itunes field and quits it in a finally block, and the private helpers depend on that
 * field being set first. Persistent high/low IDs link library tracks to ITunesTrack records kept
 * by ITunesModelCreator.
 */
package com.bravaza.jaikoz.ituneshelper;

import com.google.common.base.Strings;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.itunes.ClassFactory;
import com.bravaza.jaikoz.itunes.IITBrowserWindow;
import com.bravaza.jaikoz.itunes.IITFileOrCDTrack;
import com.bravaza.jaikoz.itunes.IITOperationStatus;
import com.bravaza.jaikoz.itunes.IITPlaylist;
import com.bravaza.jaikoz.itunes.IITPlaylistCollection;
import com.bravaza.jaikoz.itunes.IITTrack;
import com.bravaza.jaikoz.itunes.IITTrackCollection;
import com.bravaza.jaikoz.itunes.IITUserPlaylist;
import com.bravaza.jaikoz.itunes.IITWindow;
import com.bravaza.jaikoz.itunes.IITWindowCollection;
import com.bravaza.jaikoz.itunes.ITTrackKind;
import com.bravaza.jaikoz.itunes.ITWindowKind;
import com.bravaza.jaikoz.itunes.IiTunes;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.jaudiotagger.tag.id3.reference.ID3Rating;
import org.jaudiotagger.tag.reference.Tagger;

/**
 * Update itunes using com interface
 */

public class WindowsUpdateItunesWithChanges extends UpdateItunesOrMusicAppWithChanges
{
    /**
     * Application object for the current operation. It is assigned at the start of each public
     * entry point and quit at its end, so helpers such as findExistingTrackInLibrary and
     * getPlayListFolder work only while an operation is running.
     */
    private IiTunes itunes;
    /**
     * Dated playlist collecting the tracks touched by the last updateItunes run. It stays null
     * when there were no edited, moved or new files or when creation returned nothing, and it is
     * set back to null when the user setting removes it.
     */
    private IITUserPlaylist  playlist;

    @Override
    public String getPlaylistName()
    {
        // An empty name, not null, signals that no playlist was kept.
        if(playlist == null)
        {
            return "";
        }
        return playlist.name();
    }

    /**
     * Package-private, so instances are created from within this package.
     */
    WindowsUpdateItunesWithChanges()
    {

    }

    @Override
    public String updateItunes() throws Exception
    {
        MainWindow.logger.severe("**** Started:Update iTunes");
        
        // Insertion-ordered maps keep the tracks in the order analyseFiles supplied them, so log
        // messages and playlist additions follow that order.
        Map<MetadataWrapper, ITunesTrack> editedFiles = new LinkedHashMap<MetadataWrapper, ITunesTrack>();
        Map<MetadataWrapper, ITunesTrack> movedFiles = new LinkedHashMap<MetadataWrapper, ITunesTrack>();
        Map<MetadataWrapper, ITunesTrack> deletedFiles = new LinkedHashMap<MetadataWrapper, ITunesTrack>();
        List<MetadataWrapper> newFiles = new ArrayList<MetadataWrapper>();
        try
        {
            // Only a NullPointerException is turned into the not-installed message; other errors
            // from creating the object propagate unchanged. This call sits outside the next try,
            // so the finally that quits the application runs only once an object exists.
            itunes = ClassFactory.createiTunesApp();
        }
        catch (NullPointerException npe)
        {
            MainWindow.logger.severe("-----iTunes cannot be found, is it installed on this computer ?");
            throw new Exception("iTunes cannot be found, is it installed on this computer ?");
        }
        try
        {
            // analyseFiles fills all four collections before anything else runs, since
            // createPlaylist decides from them whether a playlist is needed at all.
            analyseFiles(editedFiles, movedFiles ,newFiles,deletedFiles);
            // The playlist must exist before the edited, moved and new tracks are processed,
            // because each of those steps adds tracks to it; deleted tracks never touch it.
            playlist = createPlaylist(editedFiles, newFiles, movedFiles, getPlayListFolder());
            addEditedTracks(editedFiles);
            addMovedTracks(movedFiles);
            addDeletedTracks(deletedFiles);
            addNewTracks(newFiles);
            // Runs after all additions so that it re-reads file tags for every track the earlier
            // steps put into the playlist.
            refreshTracks();

            //If the user doesn't want to create the playlist to collect the tracks
            if (!UserProperties.getInst().isItunesCreatePlaylist() && playlist != null)
            {
                // The playlist is still needed up to this point to gather tracks for refreshing,
                // so it is only removed after refreshTracks, when the user has turned playlist
                // creation off.
                playlist.delete();
                playlist = null;
            }

            String playlistname;
            if(playlist!=null)
            {
                playlistname = playlist.name();
            }
            else
            {
                playlistname = "";
            }
            MainWindow.logger.severe("**** Completed:Update iTunes");
            return playlistname;
        }
        catch (IOException ioe)
        {
            // Both handlers log the full exception but rethrow a new Exception carrying only the
            // message, so callers see the text without the original stack trace or cause.
            MainWindow.logger.log(Level.SEVERE,"------------------Unable to run itunes update IOException:"+ioe.getMessage(),ioe);
            throw new Exception(ioe.getMessage());
        }
        catch (Exception e)
        {
            MainWindow.logger.log(Level.SEVERE,"---------------------Unable to run itunes update:"+e.getMessage(),e);
            throw new Exception(e.getMessage());
        }
        finally
        {
            // Quits the application on success and on every failure after it was created, so no
            // automation session is left open.
            itunes.quit();
        }
    }

    private IITUserPlaylist createPlaylist(Map<MetadataWrapper, ITunesTrack> editedFiles, List<MetadataWrapper> newFiles, Map<MetadataWrapper, ITunesTrack> movedFiles,IITUserPlaylist playlistFolder) throws IOException
    {
        // A playlist is made only when at least one edited, new or moved file exists; a run with
        // only deletions, or with nothing, returns null.
        if (!editedFiles.isEmpty()
                || !newFiles.isEmpty()
                || !movedFiles.isEmpty())
        {
            // Create Playlist
            SimpleDateFormat sdf = new SimpleDateFormat(USER_PLAYLIST_DATE_FORMAT);
            // The name is the fixed prefix plus the current time formatted with
            // USER_PLAYLIST_DATE_FORMAT, so separate runs give separate playlists whenever their
            // formatted times differ.
            String playlistName = USER_PLAYLIST_NAME + sdf.format(new Date());
            IITPlaylist playlistobj = playlistFolder.createPlaylist(playlistName);

            if (playlistobj != null)
            {
                // The folder returns a generic playlist; queryInterface yields the user-playlist
                // view on which this class calls addTrack, addFile and delete.
                return playlistobj.queryInterface(IITUserPlaylist.class);
            }
            else
            {
                return null;
            }
        }
        else
        {
            return null;
        }
    }

    /**
     * Tell itunes of the changes made to the edited files and add them to the playlist
     */
    private void addEditedTracks(Map<MetadataWrapper, ITunesTrack> editedFiles)
    {
        MainWindow.logger.finest("Started:");
        // Each entry is handled in its own try, so a failure on one track is logged with its
        // location and the loop moves on to the next.
        Iterator<Map.Entry<MetadataWrapper, ITunesTrack>> itr = editedFiles.entrySet().iterator();
        while (itr.hasNext())
        {
            Map.Entry<MetadataWrapper, ITunesTrack> nextEntry = itr.next();
            ITunesTrack nextValue = nextEntry.getValue();
            try
            {
                // Lookup uses the persistent ID halves stored in the ITunesTrack, so the match
                // does not depend on the stored location string.
                IITFileOrCDTrack next = findExistingTrackInLibrary(nextValue);
                //If this file is in the iTunes library
                if (next != null)
                {
                    MainWindow.userInfoLogger.info(InfoMessage.MSG_ITUNES_EDITED_FILE.getMsg(next.location()));
                    MainWindow.logger.info(InfoMessage.MSG_ITUNES_EDITED_FILE.getMsg(next.location()));
                    // Metadata is copied before the rating; updateITunesRatings writes a rating
                    // only when the song's record number is in songsWithRatings.
                    updateITunesLibTrackFromSong(next, nextEntry.getKey());
                    updateITunesRatings(next, nextEntry.getKey());

                    //Add file to iTunes playlist
                    playlist.addTrack(next);
                }
                //Inform user file is being edited but not in iTunes
                else
                {
                    // Songs with no matching library track are only reported; they are not added
                    // to the library or to the playlist.
                    MainWindow.userInfoLogger.warning(InfoMessage.MSG_ITUNES_FILE_NOT_IN_LIBRARY.getMsg(nextValue.getLocation()));
                    MainWindow.logger.log(Level.WARNING, InfoMessage.MSG_ITUNES_FILE_NOT_IN_LIBRARY.getMsg(nextValue.getLocation()));
                }

            }
            catch (Exception ee)
            {
                MainWindow.userInfoLogger.warning(InfoMessage.MSG_ITUNES_ERROR.getMsg(nextValue.getLocation(), ee.getMessage()));
                MainWindow.logger.log(Level.WARNING, InfoMessage.MSG_ITUNES_ERROR.getMsg(nextValue.getLocation(), ee.getMessage()), ee);

            }
        }
        MainWindow.logger.finest("Ended:");
    }

    /**
     * Add New tracks
     */
    private void addNewTracks(List<MetadataWrapper> newFiles) throws IOException
    {
        // Guards the relocation prompt so it appears at most once per run, however many added
        // tracks end up at a different location.
        boolean isAskedAboutNewTracks = false;

        // Nothing is added unless the user setting allows it; otherwise the newFiles list is
        // ignored entirely.
        if (UserProperties.getInst().isItunesAddNewTracks())
        {
            for (MetadataWrapper song : newFiles)
            {
                try
                {
                    // Add the file
                    IITOperationStatus opStatus = playlist.addFile(song.getFile().getAbsolutePath());
                    // Wait until the add has completed, then get the track
                    while (opStatus.inProgress())
                    {}
                    // The loop above spins until the add operation reports it has finished. The
                    // resulting collection is 1-based, so item(1) is the first track added for
                    // this file.
                    IITTrack track = opStatus.tracks().item(1);
                    if (track != null)
                    {
                        IITFileOrCDTrack fileTrack = track.queryInterface(IITFileOrCDTrack.class);

                        //this is the first time we've added a track to iTunes that has actually been added ask the
                        //user if they just want to quit and change the location of the music
                        //folder
                        if (!isAskedAboutNewTracks && !fileTrack.location().equalsIgnoreCase(song.getFile().getAbsolutePath()))
                        {
                            // Reached the first time the library reports a location that differs,
                            // ignoring case, from the source path. For a reported location
                            // /a/b/c/d/song.mp3, newLocation is /a/b/c/d and newParentLocation is
                            // /a/b, which is the path passed on if the user stops.
                            Path newLocation = Paths.get(fileTrack.location()).getParent();
                            Path newParentLocation = newLocation.getParent().getParent();
                            int result = askUserIfQuitBecausePossiblyAlreadyAddedToITunes(newLocation, song);
                            isAskedAboutNewTracks = true;
                            // On a result of 1 the just-added track is deleted and the method
                            // returns, so none of the remaining new files are added.
                            if (result == 1)
                            {
                                informUserNotAddingNewTracksToItunes(newParentLocation);

                                // Remove the added track and stop adding new tracks
                                fileTrack.delete();
                                return;

                            }
                        }

                        MainWindow.userInfoLogger.info(InfoMessage.MSG_ITUNES_ADDED_FILE.getMsg(fileTrack.location()));
                        MainWindow.logger.info(InfoMessage.MSG_ITUNES_ADDED_FILE.getMsg(fileTrack.location()));
                        // New tracks use updateITunesRatingsAlways, which skips the
                        // songsWithRatings check that edited and moved tracks go through.
                        updateITunesLibTrackFromSong(fileTrack, song);
                        updateITunesRatingsAlways(fileTrack, song);

                        int low = itunes.itObjectPersistentIDLow(fileTrack);
                        int high = itunes.itObjectPersistentIDHigh(fileTrack);
                        // The key is the high half in hex followed by the low half, uppercased,
                        // with no zero padding. High 0x1A and low 0xFF give "1AFF", high 1 and low
                        // 16 give "110", and a negative half becomes eight hex digits.
                        ITunesTrack knownTrack = ITunesModelCreator.findIITunesTrackByPersistentId(Integer.toHexString(high).toUpperCase() + Integer.toHexString(low).toUpperCase());
                        // Only tracks not already known to ITunesModelCreator are recorded. Both
                        // paths are stored lowercased, with the source path first and the
                        // library's location second.
                        if (knownTrack == null)
                        {
                            ITunesTrack itt = new ITunesTrack(fileTrack.name(), song.getFile().getAbsolutePath().toLowerCase(), fileTrack.location().toLowerCase(), fileTrack.trackID(), fileTrack.trackDatabaseID(), high, low);
                            ITunesModelCreator.addSongToDatabase(itt);
                        }

                    }
                    else
                    {
                        // A null first item means the add produced no track; the song is reported
                        // and the loop continues with the next file.
                        MainWindow.userInfoLogger.warning(InfoMessage.MSG_ITUNES_ERROR.getMsg(song.getFile(), "Failed to add track"));
                        MainWindow.logger.log(Level.WARNING, InfoMessage.MSG_ITUNES_ERROR.getMsg(song.getFile(), "Failed to add track"));
                    }
                }
                catch (Exception e)
                {
                    MainWindow.userInfoLogger.warning(InfoMessage.MSG_ITUNES_ERROR.getMsg(song.getFile(), e.getMessage()));
                    MainWindow.logger.log(Level.WARNING, InfoMessage.MSG_ITUNES_ERROR.getMsg(song.getFile(), e.getMessage()), e);
                }
            }
        }
    }

    private void updateITunesRatings(IITFileOrCDTrack track, MetadataWrapper song)
    {
        String ratingCell = song.getFieldValueOrEmptyString(JaikozFieldName.RATING);
        // Only songs whose record number is in songsWithRatings are touched. A value of -1 from
        // the cell means no usable rating, and the track's rating is then left unchanged.
        if (ratingCell != null && songsWithRatings.contains(song.getRecNo()))
        {
            Integer rating = song.getCellIntValueOrMinusOne(JaikozFieldName.RATING.ordinal());
            if (rating != null && rating>-1)
            {
                // The five-star value is converted to the scale jaudiotagger's ID3Rating defines
                // for the ITUNES tagger before it is set on the track.
                int calc = ID3Rating.getInstance(Tagger.ITUNES).convertRatingFromFiveStarScale(rating);
                track.rating(calc);
            }
        }
    }
    /**
     * Same conversion as updateITunesRatings but without the songsWithRatings check; used for
     * tracks that were just added to the library.
     */
    private void updateITunesRatingsAlways(IITFileOrCDTrack track, MetadataWrapper song)
    {
        String ratingCell = song.getFieldValueOrEmptyString(JaikozFieldName.RATING);
        if (ratingCell != null)
        {
            Integer rating = song.getCellIntValueOrMinusOne(JaikozFieldName.RATING.ordinal());
            if (rating != null && rating>-1)
            {
                int calc = ID3Rating.getInstance(Tagger.ITUNES).convertRatingFromFiveStarScale(rating);
                track.rating(calc);
            }
        }
    }

    private void addMovedTracks(Map<MetadataWrapper, ITunesTrack> movedFiles) throws IOException
    {
        // Each moved entry is processed independently, and an error is logged against the cached
        // location before the loop continues.
        for (Map.Entry<MetadataWrapper, ITunesTrack> nextKey : movedFiles.entrySet())
        {
            ITunesTrack nextValue = nextKey.getValue();
            MetadataWrapper nextSong = nextKey.getKey();
            try
            {
                // The song's current file path becomes the track's new location.
                String newFilename = nextSong.getFile().getAbsolutePath();
                IITFileOrCDTrack nextTrack = findExistingTrackInLibrary(nextValue);
                // If this file is in the iTunes library
                if (nextTrack != null)
                {
                    // The library location is changed first; then the cached ITunesTrack gets the
                    // same path and is saved through ITunesModelCreator, so the cached record and
                    // the library agree.
                    nextTrack.location(newFilename);
                    MainWindow.userInfoLogger.info(InfoMessage.MSG_ITUNES_MOVED_FILE.getMsg(nextTrack.location()));
                    nextValue.setLocation(newFilename);
                    ITunesModelCreator.updateSongInDatabase(nextValue);
                    updateITunesLibTrackFromSong(nextTrack, nextSong);
                    // Moved tracks get the same metadata and rating treatment as edited ones and
                    // are then added to the run's playlist.
                    updateITunesRatings(nextTrack, nextKey.getKey());
                    playlist.addTrack(nextTrack);
                }
                else
                {
                    MainWindow.userInfoLogger.warning(InfoMessage.MSG_ITUNES_FILE_NOT_IN_LIBRARY.getMsg(nextValue.getLocation()));
                    MainWindow.logger.log(Level.WARNING, InfoMessage.MSG_ITUNES_FILE_NOT_IN_LIBRARY.getMsg(nextValue.getLocation()));
                }
            }
            catch (Exception ee)
            {
                MainWindow.userInfoLogger.warning(InfoMessage.MSG_ITUNES_ERROR.getMsg(nextValue.getLocation(), ee.getMessage()));
                MainWindow.logger.log(Level.WARNING, InfoMessage.MSG_ITUNES_ERROR.getMsg(nextValue.getLocation(), ee.getMessage()), ee);
            }
        }
    }

    private void addDeletedTracks(Map<MetadataWrapper, ITunesTrack> deletedFiles)
    {
        // Library entries are removed only when the user setting allows it; otherwise deletedFiles
        // is ignored.
        if (UserProperties.getInst().isItunesDeleteReference())
        {
            MainWindow.logger.severe("Started:");
            Iterator<Map.Entry<MetadataWrapper, ITunesTrack>> itr = deletedFiles.entrySet().iterator();
            while (itr.hasNext())
            {
                Map.Entry<MetadataWrapper, ITunesTrack> nextEntry = itr.next();
                ITunesTrack iTunesTrack = nextEntry.getValue();
                try
                {
                    IITFileOrCDTrack fileTrack = findExistingTrackInLibrary(iTunesTrack);
                    // If this file is in the iTunes library
                    if (fileTrack != null)
                    {
                        // The message uses the location cached in the ITunesTrack.
                        String fileLocation = iTunesTrack.getLocation();
                        MainWindow.userInfoLogger.info(InfoMessage.MSG_ITUNES_DELETING_FILE.getMsg(fileLocation));
                        MainWindow.logger.info(InfoMessage.MSG_ITUNES_DELETING_FILE.getMsg(fileLocation));

                        // Delete file
                        ITunesModelCreator.deleteSongFromDatabase(iTunesTrack);
                        // The cached record is removed before the library track is deleted; both
                        // steps happen inside the per-entry try.
                        fileTrack.delete();

                    }
                    // Inform user file is being deleted but not in iTunes
                    else
                    {
                        MainWindow.userInfoLogger.warning(InfoMessage.MSG_ITUNES_FILE_NOT_IN_LIBRARY.getMsg(iTunesTrack.getLocation()));
                        MainWindow.logger.log(Level.WARNING, InfoMessage.MSG_ITUNES_FILE_NOT_IN_LIBRARY.getMsg(iTunesTrack.getLocation()));

                    }

                }
                catch (Exception ee)
                {
                    MainWindow.userInfoLogger.warning(InfoMessage.MSG_ITUNES_ERROR.getMsg(iTunesTrack.getLocation(), ee.getMessage()));
                    MainWindow.logger.log(Level.WARNING, InfoMessage.MSG_ITUNES_ERROR.getMsg(iTunesTrack.getLocation(), ee.getMessage()), ee);
                }
            }
            MainWindow.logger.finest("Ended:");
        }
    }

    /**
     * Refresh information from file for all the tracks in that playlist
     *
     * @throws java.io.IOException
     */
    private void refreshTracks() throws IOException
    {

        // Refresh tracks in that playlist
        if (playlist != null && playlist.tracks().count()>0)
        {
            // Track collections are 1-based, so the loop runs from 1 to count inclusive, and
            // count() is read again on every pass. Each track is cast to a file track and told to
            // re-read its tags from disk.
            for (int i = 1; i < playlist.tracks().count() + 1; i++)
            {
                IITTrack track = playlist.tracks().item(i);
                IITFileOrCDTrack filetrack = track.queryInterface(IITFileOrCDTrack.class);
                filetrack.updateInfoFromFile();
            }

        }
    }

    /**
     * Counts how many library playlists share each name in the inherited playlists map; a name
     * seen three times maps to 3. Errors are logged rather than thrown, so the map may hold only
     * the playlists read before a failure, and the application is quit either way.
     */
    @Override
    public void setPlaylists() throws Exception
    {
        itunes = ClassFactory.createiTunesApp();
        try
        {
            // Playlists are read from the library source and indexed from 1 to count inclusive.
            IITPlaylistCollection playlistCollection = itunes.librarySource().playlists();
            for (int i = 1; i < playlistCollection.count() + 1; i++)
            {
                IITPlaylist playlist = playlistCollection.item(i);
                String name = playlist.name();
                MainWindow.logger.warning("Playlist name:" + name);
                if (!playlists.containsKey(name))
                {
                    playlists.put(name, 1);
                }
                else
                {
                    playlists.put(name, playlists.get(name) + 1);
                }
            }
        }
        catch (Exception e)
        {
            MainWindow.logger.log(Level.SEVERE, "Unable to get playlists:" + e.getMessage(), e);
        }
        finally
        {
            itunes.quit();
        }
    }

    /**
     * Get Files In Playlist
     */
    private List<File> getFilesInPlaylist(IITPlaylist playlist)
    {
        // Only file-kind tracks whose location exists on disk are returned. Other kinds, null
        // locations and missing files are skipped, so the result can be empty but is never null.
        List<File> files = new ArrayList<File>();
        IITTrackCollection tracks = playlist.tracks();
        for (int i = 1; i < tracks.count() + 1; i++)
        {
            IITTrack next = tracks.item(i);
            // Only file-kind tracks are cast to file tracks and checked for a location.
            if (next.kind().equals(ITTrackKind.ITTrackKindFile))
            {
                IITFileOrCDTrack track = next.queryInterface(IITFileOrCDTrack.class);
                if (track != null && track.location() != null)
                {
                    File file = new File(track.location());

                    //Some song locations will not exist because the file has been removed from its original location
                    if (file.exists())
                    {
                        files.add(file);
                    }
                }
            }
        }
        return files;
    }

    /**
     * Return files in playlist
     */
    @Override
    public List<File> getFilesInPlaylist(String playlistName)
    {
        // Starts empty, so an unknown playlist name or any error yields an empty list rather than
        // null.
        List<File> files = new ArrayList<File>();
        itunes = ClassFactory.createiTunesApp();
        try
        {
            // Playlists are looked up by name through itemByName; a null result leaves the list
            // empty.
            IITPlaylist playlist = itunes.librarySource().playlists().itemByName(playlistName);
            if (playlist != null)
            {
                files = getFilesInPlaylist(playlist);
            }
        }
        catch (Exception e)
        {
            MainWindow.logger.log(Level.SEVERE, "Unable to get playlists:" + e.getMessage(), e);
        }
        finally
        {
            itunes.quit();
        }
        return files;
    }

    /**
     * Get files in the currently selected playlist
     */
    @Override
    public List<File> getFilesInCurrentlySelectedPlaylist(String playlistName)
    {
        // Returns an empty list when no browser window is found, when that window has no selected
        // playlist, or on any error, which is logged.
        List<File> files = new ArrayList<File>();
        IITPlaylist playlist = null;
        try
        {
            // Created inside the try here, unlike the other entry points, so a failure to create
            // the application object is logged instead of thrown.
            itunes = ClassFactory.createiTunesApp();
            IITWindowCollection windowCollection = itunes.windows();
            for (int i = 1; i < windowCollection.count() + 1; i++)
            {
                IITWindow next = windowCollection.item(i);
                // The first browser window supplies the selected
                // playlist, and later windows are never examined.
                if (next.kind().equals(ITWindowKind.ITWindowKindBrowser))
                {
                    IITBrowserWindow window = next.queryInterface(IITBrowserWindow.class);
                    playlist = window.selectedPlaylist();
                    break;
                }
            }
            if (playlist != null)
            {
                files = getFilesInPlaylist(playlist);
            }
        }
        catch (Exception e)
        {
            MainWindow.logger.log(Level.SEVERE, "Unable to get playlists:" + e.getMessage(), e);
        }
        finally
        {
            // The null check covers the case where no application object was ever assigned.
            if (itunes != null)
            {
                itunes.quit();
            }
        }
        return files;
    }

    /**
     * Get the Jaikoz playlist folder
     */
    IITUserPlaylist getPlayListFolder()
    {
        // Looks up the folder by its label from TextLabel. Calling name() probes the result: a
        // null lookup throws NullPointerException, and that or an IllegalStateException from the
        // call leads to a new folder being created.
        IITPlaylist playlist = itunes.librarySource().playlists().itemByName(TextLabel.SAVE_ITUNES_PLAYLIST_FOLDER.getMsg());
        try
        {
            //Test Folder And Create one if needed
            playlist.name();
            return playlist.queryInterface(IITUserPlaylist.class);
        }
        catch (NullPointerException npe)
        {
            return createPlayListFolder();

        }
        catch (IllegalStateException ise)
        {
            return createPlayListFolder();
        }
    }

    /**
     * Create the playlist folder for created playlist
     *
     * @return IITUserPlaylist
     */
    IITUserPlaylist createPlayListFolder()
    {
        // On any failure the error is logged and null is returned instead of an exception.
        try
        {
            IITPlaylist object = itunes.createFolder(TextLabel.SAVE_ITUNES_PLAYLIST_FOLDER.getMsg());
            return object.queryInterface(IITUserPlaylist.class);
        }
        catch (Exception e)
        {
            MainWindow.logger.log(Level.SEVERE, "Unable to create playlist folder:" + e.getMessage(), e);
            return null;
        }
    }

    /**
     * Finds the library track whose persistent ID halves match those cached in the ITunesTrack.
     * Only file-kind tracks are returned; a missing track or one of another kind gives null, which
     * each caller reports as not in the library.
     */
    protected IITFileOrCDTrack findExistingTrackInLibrary(ITunesTrack itunesTrackInfo)
    {

        IITTrack track = itunes.libraryPlaylist().tracks().itemByPersistentID(itunesTrackInfo.getPersistentHigh(), itunesTrackInfo.getPersistentLow());
        if (track != null && track.kind().equals(ITTrackKind.ITTrackKindFile))
        {
            IITFileOrCDTrack fileTrack = track.queryInterface(IITFileOrCDTrack.class);
            // Found in iTunes lib
            return fileTrack;
        }
        //Not found in iTunes
        else
        {
            return null;
        }
    }

    /**
     * Copies the song's tag fields onto the library track one by one. It returns at once for a
     * null song and whenever the song's format is not a WAV encoder, so only that format has
     * fields written here. An error partway leaves the earlier fields changed and the rest
     * untouched, and it is logged with the file name instead of being thrown.
     */
    private void updateITunesLibTrackFromSong(IITFileOrCDTrack fileTrack, MetadataWrapper song)
    {
        try
        {
            if (song == null)
            {
                return;
            }

            if (!song.getFormat().isWavEncoder())
            {
                return;
            }
            String title = song.getFieldValueOrEmptyString(JaikozFieldName.TITLE);
            fileTrack.setName(title);

            String artist = song.getFieldValueOrEmptyString(JaikozFieldName.ARTIST);
            fileTrack.artist(artist);

            String artistSort = song.getFieldValueOrEmptyString(JaikozFieldName.ARTIST_SORT);
            fileTrack.sortArtist(artistSort);

            String album = song.getFieldValueOrEmptyString(JaikozFieldName.ALBUM);
            fileTrack.album(album);

            String albumArtist = song.getFieldValueOrEmptyString(JaikozFieldName.ALBUM_ARTIST);
            fileTrack.albumArtist(albumArtist);

            String albumArtistSort = song.getFieldValueOrEmptyString(JaikozFieldName.ALBUM_ARTIST_SORT);
            fileTrack.sortAlbumArtist(albumArtistSort);

            String genre = song.getFieldValueOrEmptyString(JaikozFieldName.GENRE);
            fileTrack.genre(genre);

            String composer = song.getFieldValueOrEmptyString(JaikozFieldName.COMPOSER);
            // Values separated by a null character are joined with "; ", so "A\0B" becomes "A; B";
            // the composer sort field gets the same treatment.
            fileTrack.composer(composer.replace("\0", "; "));

            String composerSort = song.getFieldValueOrEmptyString(JaikozFieldName.COMPOSER_SORT);
            fileTrack.sortComposer(composerSort.replace("\0", "; "));

            Integer bpm = song.getCellIntValueOrMinusOne(JaikozFieldName.BPM.ordinal());
            // When the cell yields -1, -1 is passed on to the track; the track number below
            // follows the same convention.
            if(bpm!=-1)
            {
                fileTrack.bpm(bpm);
            }
            else
            {
                fileTrack.bpm(-1);
            }

            Integer trackNo = song.getCellIntValueOrMinusOne(JaikozFieldName.TRACK_NO.ordinal());
            if(trackNo!=-1)
            {
                fileTrack.trackNumber(trackNo);
            }
            else
            {
                fileTrack.trackNumber(-1);
            }

            Integer trackCount = song.getCellIntValueOrMinusOne(JaikozFieldName.TRACKNO_TOTAL.ordinal());
            // Track and disc totals and the disc number are passed to the track as read from their
            // cells.
            if (trackCount != null)
            {
                fileTrack.trackCount(trackCount);
            }
            else
            {
                fileTrack.trackCount(-1);
            }

            Integer discNo = song.getCellIntValueOrMinusOne(JaikozFieldName.DISC_NO.ordinal());
            if (discNo != null)
            {
                fileTrack.discNumber(discNo);
            }
            else
            {
                fileTrack.discNumber(-1);
            }

            Integer discCount = song.getCellIntValueOrMinusOne(JaikozFieldName.DISCNO_TOTAL.ordinal());
            if (discCount != null)
            {
                fileTrack.discCount(discCount);
            }
            else
            {
                fileTrack.discCount(-1);
            }

            String yearText = song.getFieldValueOrEmptyString(JaikozFieldName.YEAR);
            // Only the first four characters of the year text are parsed, so "2004-05-01" sets
            // 2004. Text shorter than four characters, or whose first four are not digits, such as
            // "c.19", leaves the track's year unchanged; only empty text clears it to -1.
            if (!Strings.isNullOrEmpty(yearText))
            {
                //Year is actually a date
                if (yearText.length() >= 4)
                {
                    yearText = yearText.substring(0, 4);
                    try
                    {
                        int yearValue = Integer.parseInt(yearText);
                        fileTrack.year(yearValue);
                    }
                    catch (NumberFormatException nfe)
                    {
                        //ignore
                    }
                }
            }
            else
            {
                fileTrack.year(-1);
            }

            // Compilation is true only for the exact text "1"; any other value, including empty,
            // sets it to false.
            if (song.getFieldValueOrEmptyString(JaikozFieldName.IS_COMPILATION).equals("1"))
            {
                fileTrack.compilation(true);
            }
            else
            {
                fileTrack.compilation(false);
            }

            // Called last, after all text and number fields have been set.
            addArtworkToCurrentTrack(fileTrack, song);
        }
        catch (Exception ex)
        {
            MainWindow.userInfoLogger.log(Level.SEVERE,"Problem with iTunes wav writing for " + song.getFile().getName() + ":" + ex.getMessage());
            MainWindow.logger.log(Level.SEVERE, "Problem with iTunes wav writing for " + song.getFile().getName() + ":" + ex.getMessage(),ex);
        }
    }

    /**
     * Artwork is not written to the track, so this does nothing
     */
    public void addArtworkToCurrentTrack(IITFileOrCDTrack fileTrack, MetadataWrapper song) throws IOException
    {

    }
}
