/*
 * Mirrors file changes into the macOS iTunes/Music library through JaplScript scripting calls.
 * updateItunes drives the work: analyseFiles sorts files into new, edited, moved and deleted sets,
 * a dated playlist is made inside a shared folder playlist, and each set is then handled in turn.
 * New, edited and moved tracks are placed in that playlist, and deleted tracks are removed from
 * the library. Library tracks are matched to stored records by persistent ID, and those records
 * are kept in step as tracks are added, moved or deleted. The playlist field is shared state: it
 * stays null until updateItunes creates it, and the add, duplicate and refresh steps all need it
 * set first.
 */
package com.bravaza.jaikoz.ituneshelper;

import com.google.common.base.Strings;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.text.InfoMessage;
import com.tagtraum.japlscript.Reference;
import com.tagtraum.japlscript.execution.Session;
import com.tagtraum.japlscript.language.JaplScriptFile;
import com.tagtraum.macos.itunes.Application;
import com.tagtraum.macos.itunes.BrowserWindow;
import com.tagtraum.macos.itunes.FileTrack;
import com.tagtraum.macos.itunes.FolderPlaylist;
import com.tagtraum.macos.itunes.Playlist;
import com.tagtraum.macos.itunes.Track;
import com.tagtraum.macos.itunes.UserPlaylist;
import com.tagtraum.macos.itunes.Window;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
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
 * Executes the changes in edited file by updating the matching track in iITunes database
 */
public class OSXUpdateItunesWithChanges extends UpdateItunesOrMusicAppWithChanges
{
    /**
     * Dated playlist made by updateItunes that receives added and duplicated tracks.
     * getPlaylistName and refreshTracks read it, and it is null until an updateItunes call reaches
     * createUserPlaylist.
     */
    private UserPlaylist playlist = null;

    /**
     * Count existing playlists by name
     *
     * @throws Exception
     */
    @Override
    public void setPlaylists() throws Exception
    {
        // Tallies how many playlists share each name into the inherited playlists map, adding to
        // whatever counts it already holds. For example, two playlists both called Mix leave Mix
        // mapped to 2. A scripting failure is logged and the counts gathered before it are kept.
        Application app = ( Application ) Application.getInstance();
        try
        {
            Playlist[] playlists = (Playlist[]) app.getPlaylists();
            for (int i=0; i< playlists.length; i++)
            {
                Playlist playlist = playlists[i];
                String name = playlist.getName();
                MainWindow.logger.warning("Playlist name:"+name);
                // The first sighting of a name stores 1 and later ones increment it, so duplicate
                // names are counted rather than overwritten.
                if (!this.playlists.containsKey(name))
                {
                    this.playlists.put(name,1);
                }
                else
                {
                    this.playlists.put(name,this.playlists.get(name)+1);
                }
            }
        }
        catch(Exception e)
        {
            MainWindow.logger.log(Level.SEVERE,"Unable to get playlists:"+e.getMessage(),e);
        }
    }

    @Override
    public String getPlaylistName()
    {
        // Returns an empty string until updateItunes has created the playlist, so callers can ask
        // for the name before any update has run.
        if(playlist == null)
        {
            return "";
        }
        else
        {
            return this.playlist.getName();
        }
    }

    /**
     * Gets or add folder playlist
     *
     * @return folder playlist
     */
    public FolderPlaylist getPlayListFolder()
    {
        // Matches on name alone: the first playlist whose name equals PLAYLIST_FOLDER_NAME is cast
        // to a folder playlist and reused.
        Application app = ( Application ) Application.getInstance();
        Playlist[] jaikozPlaylists = app.getPlaylists();
        for(Playlist next:jaikozPlaylists )
        {
            if(next.getName().equals(PLAYLIST_FOLDER_NAME))
            {
                return (FolderPlaylist) next.cast(FolderPlaylist.class);
            }
        }

        //Main playlist folder does not exist yet so create it
        Object jaikozPlaylist = app.make(FolderPlaylist.class);
        // make returns a plain Object. Only if it is a folder playlist is it named and returned;
        // otherwise the caller gets null.
        if (jaikozPlaylist instanceof FolderPlaylist)
        {
            ((FolderPlaylist) jaikozPlaylist).setName(PLAYLIST_FOLDER_NAME);
            return (FolderPlaylist) jaikozPlaylist;
        }
        return null;
   }


    /**
     * Create a new playlist within the Jaikoz folder
     *
     * @return the new playlist
     */
    private UserPlaylist createUserPlaylist()
    {
        //Get playlist folder
        FolderPlaylist jaikozPlaylistFolder = getPlayListFolder();

        //Create playlist with current date/time
        SimpleDateFormat sdf = new SimpleDateFormat(USER_PLAYLIST_DATE_FORMAT);
        // The name is USER_PLAYLIST_NAME followed by the current time in
        // USER_PLAYLIST_DATE_FORMAT, so runs get distinct names as far as that format tells their
        // times apart.
        String playlistname = USER_PLAYLIST_NAME + sdf.format( new Date() );
        Application app = ( Application ) Application.getInstance();
        // The folder is passed as the container, so the new playlist is created inside it rather
        // than at the top level of the library.
        Reference reference = app.make(UserPlaylist.CLASS,jaikozPlaylistFolder, null);
        UserPlaylist userPlaylist = (UserPlaylist) reference.cast(UserPlaylist.class);
        userPlaylist.setName(playlistname);
        return userPlaylist;
    }

    /**
     * Updates itunes by adding any new tracks to a newly created playlist, and reflecting any tag changes
     * applied to existing tracks
     *
     * @return Name of Playlist we have just created
     * @throws Exception
     */
    @Override
    public String updateItunes() throws Exception
    {
        MainWindow.logger.info("Started:Update iTunes");
        // LinkedHashMaps keep the order in which analyseFiles inserts entries, so tracks are
        // handled and duplicated into the playlist in that order.
        Map < MetadataWrapper, ITunesTrack > editedFiles = new LinkedHashMap < MetadataWrapper, ITunesTrack >();
        Map < MetadataWrapper, ITunesTrack > movedFiles = new LinkedHashMap < MetadataWrapper, ITunesTrack >();
        Map < MetadataWrapper, ITunesTrack > deletedFiles = new LinkedHashMap < MetadataWrapper, ITunesTrack >();
        List <MetadataWrapper> newFiles = new ArrayList < MetadataWrapper >();

        try
        {
            // Classification runs before the playlist exists, so a failure here throws before
            // anything is created. Once past it, a playlist is created on every run, even when all
            // four sets are empty.
            analyseFiles(editedFiles, movedFiles, newFiles, deletedFiles);
            playlist = createUserPlaylist();
            //Remove Entries for deleted files and update references for moved files
            MainWindow.logger.severe("Edited:"+editedFiles.size());
            MainWindow.logger.severe("Moved:"+movedFiles.size());
            MainWindow.logger.severe("Deleted:"+deletedFiles.size());
            MainWindow.logger.severe("New:"+newFiles.size());

            // Each set is handled only when non-empty. The edited, moved and deleted handlers
            // catch failures per entry and carry on, so one bad track does not stop the others.
            if(newFiles.size()>0)
            {
                addNewTracks(newFiles);
            }

            if(editedFiles.size()>0)
            {
                addEditedTracks(editedFiles);
            }
            if(movedFiles.size()>0)
            {
                addMovedTracks(movedFiles);
            }
            if(deletedFiles.size()>0)
            {
                addDeletedTracks(deletedFiles);
            }
            //Refresh all tracks in the playlist, this is slower but more aggressive at making sure all tracks actually show
            // up in iTunes after changes.
            if (!editedFiles.isEmpty() || !newFiles.isEmpty() || !movedFiles.isEmpty())
            {
                refreshTracks();
            }
        }
        catch (IOException ioe)
        {
            // Both handlers log the full stack trace and then rethrow a plain Exception carrying
            // only the message. Callers see the text but not the original exception type or cause.
            MainWindow.logger.log(Level.SEVERE, "Unable to run iTunes update IOException:"+ioe.getMessage(), ioe);
            throw new Exception(ioe.getMessage());
        }
        catch (Exception e)
        {
            MainWindow.logger.log(Level.SEVERE, "Unable to run iTunes update:"+e.getMessage(), e);
            throw new Exception(e.getMessage());
        }
        MainWindow.logger.severe("**** Completed:Update iTunes");
        // The name returned is that of the playlist created at the start of this run.
        return playlist.getName();
    }

    /**
     * Move Edited Files into separate playlist.
     *
     * @param editedFiles
     */
    protected void addEditedTracks(final Map<MetadataWrapper, ITunesTrack> editedFiles)
    {
        // Each edited entry is looked up by its stored persistent ID. A found track is copied into
        // the run's playlist, then gets its WAV tags and, when its record number is in
        // songsWithRatings, its rating.
        Iterator < Map.Entry<MetadataWrapper, ITunesTrack> > itr = editedFiles.entrySet().iterator();

        while (itr.hasNext())
        {
            Map.Entry<MetadataWrapper, ITunesTrack> nextEntry = itr.next();
            ITunesTrack nextValue = nextEntry.getValue();

            // Exceptions are caught per entry, so a scripting error on one track is logged and the
            // loop moves on to the next.
            try {

                //Find the track in the iTunes Library
                FileTrack next = findExistingTrackInLibrary(nextValue);

                if(next != null)
                {
                    MainWindow.userInfoLogger.info(InfoMessage.MSG_ITUNES_EDITED_FILE.getMsg(next.getLocation()));
                    MainWindow.logger.info(InfoMessage.MSG_ITUNES_EDITED_FILE.getMsg(next.getLocation()));
                    // The duplicate goes into the playlist field, so updateItunes must already
                    // have set it.
                    Application.getInstance().duplicate(next, playlist);
                    updateITunesLibTrackFromSong(next, nextEntry.getKey());
                    updateITunesRatings(next, nextEntry.getKey());
                }
                else
                {
                    // A null result means no file track matched the stored persistent ID. The
                    // entry is reported as not in the library and nothing is changed.
                    MainWindow.userInfoLogger.warning(
                        InfoMessage.MSG_ITUNES_FILE_NOT_IN_LIBRARY.getMsg(nextValue.getLocation()));
                    MainWindow.logger.log(Level.WARNING,
                        InfoMessage.MSG_ITUNES_FILE_NOT_IN_LIBRARY.getMsg(nextValue.getLocation()));
                }

            } catch (Exception ee) {

                MainWindow.userInfoLogger.warning(
                    InfoMessage.MSG_ITUNES_ERROR.getMsg(nextValue.getLocation(),ee.getMessage()));
                MainWindow.logger.log(Level.WARNING,
                    InfoMessage.MSG_ITUNES_ERROR.getMsg(nextValue.getLocation(), ee.getMessage(),ee));


            }


        }
        MainWindow.logger.finest("Ended:");
    }


    /**
     * Move Moved Files into separate playlist and update tracks with the new location.
     *
     * @param movedFiles
     * @throws IOException
     */
    protected void addMovedTracks(final Map<MetadataWrapper, ITunesTrack> movedFiles) throws IOException
    {
        // For each moved entry, the library track is pointed at the file's new absolute path and
        // the stored record gets the same path and is saved. The track is then copied into the
        // run's playlist, with tags and rating updated as for edited tracks.
        for (Map.Entry<MetadataWrapper, ITunesTrack> nextKey : movedFiles.entrySet())
        {
            ITunesTrack nextValue = nextKey.getValue();
            MetadataWrapper nextSong = nextKey.getKey();

            try
            {
                String newFilename = nextSong.getFile().getAbsolutePath();
                FileTrack nextTrack = findExistingTrackInLibrary(nextValue);
                if (nextTrack != null)
                {
                    MainWindow.userInfoLogger.info(InfoMessage.MSG_ITUNES_MOVED_FILE.getMsg(nextTrack.getLocation()));
                    MainWindow.logger.info(InfoMessage.MSG_ITUNES_MOVED_FILE.getMsg(nextTrack.getLocation()));
                    // The library location is changed before the stored record, so if setLocation
                    // throws, the record keeps its old path and nothing is saved.
                    nextTrack.setLocation(new JaplScriptFile(nextSong.getFile().toPath()));
                    //Update persistent database
                    nextValue.setLocation(newFilename);
                    ITunesModelCreator.updateSongInDatabase(nextValue);

                    // Duplicating after the location change puts the relocated track into the
                    // playlist.
                    Application.getInstance().duplicate(nextTrack, playlist);

                    //Update references
                    updateITunesLibTrackFromSong(nextTrack, nextSong);
                    updateITunesRatings(nextTrack, nextKey.getKey());
                }
                else
                {
                    // With no match, neither the library track nor the stored record is changed.
                    MainWindow.userInfoLogger.warning(
                        InfoMessage.MSG_ITUNES_FILE_NOT_IN_LIBRARY.getMsg(nextValue.getLocation()));
                    MainWindow.logger.log(Level.WARNING,
                        InfoMessage.MSG_ITUNES_FILE_NOT_IN_LIBRARY.getMsg(nextValue.getLocation()));
                }

            }
            catch (Exception ee)
            {
                MainWindow.userInfoLogger.warning(
                    InfoMessage.MSG_ITUNES_ERROR.getMsg(nextValue.getLocation(),ee.getMessage()));
                MainWindow.logger.log(Level.WARNING,
                    InfoMessage.MSG_ITUNES_ERROR.getMsg(nextValue.getLocation(),ee.getMessage(),ee));
            }


        }
    }

    private void updateITunesLibTrackFromSong(FileTrack fileTrack, MetadataWrapper song)
    {
        // Writes the song's tag fields onto the library track inside a scripting session. The
        // finally block commits the session whether or not a setter throws partway through.
        Session session = null;
        try
        {
            session = Session.startSession();

            //Only wav tags are written through the iTunes library
            if(song != null && song.getFormat().isWavEncoder())
            {
                //Most of these XXXXSort fields arent in the interface but we write them anyway
                //TODO Check the itunes AS can access some of the other fields we dont usually set
                String title = song.getFieldValueOrEmptyString(JaikozFieldName.TITLE);
                // Text fields come from getFieldValueOrEmptyString, so a field the song lacks
                // writes an empty string over the library value rather than leaving it alone.
                fileTrack.setName(title);
                String artist = song.getFieldValueOrEmptyString(JaikozFieldName.ARTIST);
                fileTrack.setArtist(artist);
                String artistSort = song.getFieldValueOrEmptyString(JaikozFieldName.ARTIST_SORT);
                fileTrack.setSortArtist(artistSort);
                String album = song.getFieldValueOrEmptyString(JaikozFieldName.ALBUM);
                fileTrack.setAlbum(album);
                String albumArtist = song.getFieldValueOrEmptyString(JaikozFieldName.ALBUM_ARTIST);
                fileTrack.setAlbumArtist(albumArtist);
                String albumArtistSort = song.getFieldValueOrEmptyString(JaikozFieldName.ALBUM_ARTIST_SORT);
                fileTrack.setSortAlbumArtist(albumArtistSort);
                String genre = song.getFieldValueOrEmptyString(JaikozFieldName.GENRE);
                fileTrack.setGenre(genre);
                String movement = song.getFieldValueOrEmptyString(JaikozFieldName.MOVEMENT);
                fileTrack.setMovement(movement);
                String work = song.getFieldValueOrEmptyString(JaikozFieldName.WORK);
                fileTrack.setWork(work);

                String composer = song.getFieldValueOrEmptyString(JaikozFieldName.COMPOSER);
                // Multiple values are held joined by NUL characters and are rejoined with
                // semicolons; for example, A\0B becomes A; B.
                fileTrack.setComposer(composer.replace("\0", "; "));
                String composerSort = song.getFieldValueOrEmptyString(JaikozFieldName.COMPOSER_SORT);
                fileTrack.setSortComposer(composerSort.replace("\0", "; "));

                // A missing BPM arrives as -1 and is written as -1 by either branch.
                Integer bpm = song.getCellIntValueOrMinusOne(JaikozFieldName.BPM.ordinal());
                if (bpm != -1)
                {
                    fileTrack.setBpm(bpm);
                }
                else
                {
                    fileTrack.setBpm(-1);
                }

                // The track, disc and movement numbers and counts are passed on as read, so a -1
                // from the getter reaches the library unchanged.
                Integer trackNo = song.getCellIntValueOrMinusOne(JaikozFieldName.TRACK_NO.ordinal());
                if (trackNo != -1)
                {
                    fileTrack.setTrackNumber(trackNo);
                }
                else
                {
                    fileTrack.setTrackNumber(-1) ;
                }

                Integer trackCount = song.getCellIntValueOrMinusOne(JaikozFieldName.TRACKNO_TOTAL.ordinal());
                if (trackCount != null)
                {
                    fileTrack.setTrackCount(trackCount);
                }
                else
                {
                    fileTrack.setTrackCount(-1);
                }

                Integer discNo = song.getCellIntValueOrMinusOne(JaikozFieldName.DISC_NO.ordinal());
                if (discNo != null)
                {
                    fileTrack.setDiscNumber(discNo);
                }
                else
                {
                    fileTrack.setDiscNumber(-1);
                }

                Integer discCount = song.getCellIntValueOrMinusOne(JaikozFieldName.DISCNO_TOTAL.ordinal());
                if (discCount != null)
                {
                    fileTrack.setDiscCount(discCount);
                }
                else
                {
                    fileTrack.setDiscCount(-1);
                }

                Integer movementNo = song.getCellIntValueOrMinusOne(JaikozFieldName.MOVEMENT_NO.ordinal());
                if (movementNo != null)
                {
                    fileTrack.setMovementNumber(movementNo);
                }
                else
                {
                    fileTrack.setMovementNumber(-1);
                }

                Integer movementCount = song.getCellIntValueOrMinusOne(JaikozFieldName.MOVEMENT_TOTAL.ordinal());
                if (movementCount != null)
                {
                    fileTrack.setMovementCount(movementCount);
                }
                else
                {
                    fileTrack.setMovementCount(-1);
                }

                // Only the first four characters are parsed; for example, 1999-05-01 gives 1999. A
                // non-empty value shorter than four characters, or one with a non-numeric start,
                // leaves the library year as it was, while an empty value sets -1.
                String yearText = song.getFieldValueOrEmptyString(JaikozFieldName.YEAR);
                if(!Strings.isNullOrEmpty(yearText))
                {
                    if (yearText.length() >= 4)
                    {
                        yearText=yearText.substring(0, 4);
                        try
                        {
                            int intVal = Integer.parseInt(yearText);
                            fileTrack.setYear(intVal);
                        }
                        catch (NumberFormatException e)
                        {
                            //Just Ignore
                        }
                    }
                }
                else
                {
                    fileTrack.setYear(-1);
                }

                //We dont support multi-value so just do this
                String compilation = song.getFieldValueOrEmptyString(JaikozFieldName.IS_COMPILATION);
                // Only the exact text 1 marks a compilation; any other value, including empty,
                // clears the flag.
                if(compilation.equals("1"))
                {
                    fileTrack.setCompilation(Boolean.TRUE);
                }
                else
                {
                    fileTrack.setCompilation(Boolean.FALSE);
                }

                //Artwork
                addArtworkToCurrentTrack(song, fileTrack);
            }
        }
        catch (Exception ex)
        {
            MainWindow.userInfoLogger.log(Level.SEVERE,"Problem with iTunes wav writing for " + song.getFile().getName() + ":" + ex.getMessage());
            MainWindow.logger.log(Level.SEVERE,"Problem with iTunes wav writing for " + song.getFile().getName() + ":" + ex.getMessage(), ex);
        }
        finally
        {
            if(session != null)
            {
                session.commit();
            }
        }
    }

    /**
     * Adds artwork to the current Track
     *
     * @param song
     * @throws IOException
     */
    public void addArtworkToCurrentTrack(MetadataWrapper song, FileTrack track) throws IOException
    {

    }

    /**
     * Find existing track in Library
     *
     * @param itunesTrackInfo
     * @return null if not able to match
     */
    protected FileTrack findExistingTrackInLibrary(ITunesTrack itunesTrackInfo)
    {
        // Playlist index 0 is treated as the main library. Tracks are selected with a whose clause
        // on persistent ID, with the stored ID placed between double quotes.
        final Application app = ( Application ) Application.getInstance();
        Playlist globalPlaylist = app.getPlaylist(0); //library, main
        Track[] tracks = globalPlaylist.getTracks("persistent ID = \"" + itunesTrackInfo.getPersistent() + "\"");
        // Only the first match is considered. A match that is not a file track yields null, just
        // like no match.
        if (tracks != null && tracks.length > 0)
        {
            if(tracks[0].isInstanceOf(FileTrack.CLASS))
            {
                return (FileTrack)tracks[0].cast(FileTrack.class);
            }
        }
        return null;
    }

    /**
     * Remove Tracks from the Library
     *
     * @param deletedFiles
     */
    private void addDeletedTracks(Map<MetadataWrapper, ITunesTrack> deletedFiles)
    {
        //Only remove deleted tracks from iTunes if user prefers this
        if (UserProperties.getInst().isItunesDeleteReference())
        {
            // Runs only when the user preference allows removing references; otherwise deleted
            // files stay in the library untouched.
            MainWindow.logger.severe("Started:");
            Iterator<Map.Entry<MetadataWrapper, ITunesTrack>> itr = deletedFiles.entrySet().iterator();

            while (itr.hasNext())
            {
                Map.Entry<MetadataWrapper, ITunesTrack> nextEntry = itr.next();
                ITunesTrack iTunesTrack = nextEntry.getValue();
                try
                {
                    //Find the track in the iTunes Library
                    FileTrack fileTrack = findExistingTrackInLibrary(iTunesTrack);
                    // Without a library match the stored record is also left in place, so a later
                    // run will list it again.
                    if (fileTrack != null)
                    {
                        String fileLocation = iTunesTrack.getLocation();
                        MainWindow.userInfoLogger.info(InfoMessage.MSG_ITUNES_DELETING_FILE.getMsg(fileLocation));
                        MainWindow.logger.info(InfoMessage.MSG_ITUNES_DELETING_FILE.getMsg(fileLocation));
                        // The stored record is deleted only after the library delete returns. If
                        // the library delete throws, the record remains and the error is logged.
                        Application.getInstance().delete(fileTrack);

                        //Delete from persistent database
                        ITunesModelCreator.deleteSongFromDatabase(iTunesTrack);
                    } else
                    {
                        MainWindow.userInfoLogger.warning(
                            InfoMessage.MSG_ITUNES_FILE_NOT_IN_LIBRARY.getMsg(iTunesTrack.getLocation()));
                        MainWindow.logger.log(Level.WARNING,
                            InfoMessage.MSG_ITUNES_FILE_NOT_IN_LIBRARY.getMsg(iTunesTrack.getLocation()));
                    }

                } catch (Exception ee){
                    MainWindow.userInfoLogger.warning(
                        InfoMessage.MSG_ITUNES_ERROR.getMsg(iTunesTrack.getLocation(),ee.getMessage()));
                    MainWindow.logger.log(Level.WARNING,
                        InfoMessage.MSG_ITUNES_ERROR.getMsg(iTunesTrack.getLocation(), ee.getMessage(),ee));
                }
            }
            MainWindow.logger.finest("Ended:");
        }
    }

    /**
     * Force all tracks in the playlist to be reloaded, this is a slower but more aggressive at making sure all tracks actually show
     * up in iTunes after changes.
     *
     * @throws IOException
     */
    protected void refreshTracks() throws IOException
    {
        // Asks the app to refresh every file track in the run's playlist within one session.
        // Failures are logged and not rethrown, so updateItunes still returns the playlist name.
        MainWindow.logger.warning("Started:refresh");

        Session session = null;
        try
        {
            session = Session.startSession();
            // Only file tracks in the playlist are refreshed, so tracks removed as deleted, which
            // never joined it, are not touched.
            FileTrack[] tracks = playlist.getFileTracks();
            for (FileTrack next : tracks)
            {
                Application.getInstance().refresh(next);
            }
        }
        catch (Exception e)
        {
            MainWindow.logger.log(Level.WARNING, "Unable to refresh Music App tracks:" + e.getMessage(), e);
        }
        finally
        {
            if(session != null)
            {
                session.commit();
            }
        }
    }

    /**
     * Add a new track to the library, add reference to persistent database if track
     * actually added, also update itunes tags if necessary.
     *
     * @param track
     * @param song
     * @param isItunesCopyEnabled
     */
    private void addNewTrack(Track track, MetadataWrapper song, boolean isItunesCopyEnabled)
    {
        // Null or non-file tracks are skipped without a message, and no record is written for
        // them.
        try
        {
            FileTrack fileTrack =null;
            if(track != null && track.isInstanceOf(FileTrack.CLASS))
            {
                fileTrack = (FileTrack)track.cast(FileTrack.class);
            }

            if(fileTrack != null)
            {
                //Give iTunes time to finish copying the file so that its location is correct
                if(isItunesCopyEnabled == true)
                {
                    // When the app copies files into its media folder, the thread waits 2 s for
                    // WAV files and 1 s for others before reading the location, so the stored path
                    // is that of the finished copy.
                    if(song.getFile().toString().toLowerCase().endsWith(".wav"))
                    {
                        Thread.sleep(2000);
                    }
                    else
                    {
                        Thread.sleep(1000);
                    }
                }


                // Tag fields and ratings are pushed through the library only for .wav files,
                // matched by extension case-insensitively. Ratings here ignore songsWithRatings,
                // so any present rating is written.
                if(song.getFile().toString().toLowerCase().endsWith(".wav"))
                {
                    //Update the iTunes Library track itself
                    updateITunesLibTrackFromSong(fileTrack, song);
                    updateITunesRatingsAlways(fileTrack, song);
                }

                //Add reference to persistent database
                String name = fileTrack.getName();
                String persistentId = fileTrack.getPersistentId();
                int databaseId = fileTrack.getDatabaseId();
                int id = fileTrack.getId();
                String location = fileTrack.getLocation().getPath().toString();

                //Check if track with that persistent ID already exists in Database
                ITunesTrack knownTrack =  ITunesModelCreator.findIITunesTrackByPersistentId(persistentId);
                // A record is written only when no stored record has this persistent ID, so
                // re-adding a known track creates no duplicate. The location is stored lowercased.
                if(knownTrack == null)
                {
                    ITunesTrack itt = new ITunesTrack(name, location.toLowerCase(), id, databaseId, persistentId);
                    ITunesModelCreator.addSongToDatabase(itt);
                }
            }
        }
        catch(Exception ex)
        {
            MainWindow.userInfoLogger.warning(
                InfoMessage.MSG_ITUNES_ERROR.getMsg(song.getFile(),ex.getMessage()));
            MainWindow.logger.log(Level.WARNING,
                InfoMessage.MSG_ITUNES_ERROR.getMsg(song.getFile(), ex.getMessage(), ex));
        }
    }

    /**
     * When new song added to iTunes and is actually already there then abort as part of automatic process
     * whereby iTunes copies files within the itunes directory into itself
     *
     * @param fileTrack
     * @param song
     * @return true if the user chose to stop adding tracks
     */
    public boolean quitIfAlreadyAddedToITunes(FileTrack  fileTrack, MetadataWrapper song)
    {
        //Location differs so iTunes has copied the file into its own folder
        if (!fileTrack.getLocation().getPath().toString().equals(song.getFile().getAbsolutePath().toString()))
        {
            //The Parent Folder containing the copy in the Library is Itunes Media/<library>
            //Whereas, so the path would normally be <libdin>/itunes Media/<library>/<artist>/item/item*
            Path newLocation = fileTrack.getLocation().getPath().getParent();
            // newLocation is the copy's folder and newParentLocation is two levels above it. For
            // example, .../iTunes Media/Music/Artist/Album/song.mp3 gives .../Artist/Album and
            // .../Music.
            Path newParentLocation = newLocation.getParent().getParent();

            // A result of 1 is taken as the choice to stop: the user is told, the just-added
            // library track is deleted and true is returned. Any other result keeps the copy and
            // returns false.
            int result = askUserIfQuitBecausePossiblyAlreadyAddedToITunes(newLocation, song);
            if (result == 1)
            {
                informUserNotAddingNewTracksToItunes(newParentLocation);
                //Need to delete the one we just created
                Application.getInstance().delete(fileTrack);
                return true;
            }
        }
        // Returns false without asking when the track still points at the original file.
        return false;
    }

    /**
     *
     * @param newSongs Songs to add
      * @throws IOException
     */
    private void addNewTracks(List<MetadataWrapper> newSongs) throws IOException
    {
        // Does nothing unless the user preference for adding new tracks is on. newSongs must be
        // non-empty, because the first song is read unconditionally.
        boolean isItunesCopyEnabled = false;

        Track[] tracks = null; //Is array of track may be lowest common denominator tracks rather than fileTracks but have used cast to make fileTracks when needed
        if (UserProperties.getInst().isItunesAddNewTracks())
        {
            try
            {
                final Application app = (Application) Application.getInstance();

                // Add file
                List<JaplScriptFile> newFiles = new ArrayList<JaplScriptFile>();
                // The first song is added on its own so its result shows whether the app copies
                // files. A library location that differs from the source path means copying is on,
                // and that answer is reused for every later song.
                newFiles.add(new JaplScriptFile(newSongs.get(0).getFile().toPath()));
                JaplScriptFile[] musicFiles = newFiles.toArray(new JaplScriptFile[newFiles.size()]);
                tracks = app.add(musicFiles, this.playlist);

                // If the first result is not a file track, copying is taken as off and the user is
                // not asked.
                if (tracks[0] != null && tracks[0].isInstanceOf(FileTrack.CLASS))
                {
                    FileTrack fileTrack = (FileTrack) tracks[0].cast(FileTrack.class);
                    isItunesCopyEnabled = !fileTrack.getLocation().getPath().toString().equals(newSongs.get(0).getFile().getAbsolutePath().toString());

                    //Optionally handle iTunes copying files but refuse to continue because its already added
                    //to itunes but outside the itunes media folder)
                    if (isItunesCopyEnabled == true)
                    {
                        boolean isStop = quitIfAlreadyAddedToITunes(fileTrack, newSongs.get(0));
                        if (isStop)
                        {
                            // Stopping here leaves all the remaining new songs unadded.
                            return;
                        }
                    }
                }

                addNewTrack(tracks[0], newSongs.get(0), isItunesCopyEnabled);

                if (newSongs.size() > 1)
                {
                    // The rest go in one add call. Tracks are paired to songs by position,
                    // tracks[i] with newSongs.get(i + 1), so this relies on the returned array
                    // following input order.
                    newFiles.clear();
                    for (int i = 1; i < newSongs.size(); i++)
                    {
                        newFiles.add(new JaplScriptFile(newSongs.get(i).getFile().toPath()));
                    }
                    musicFiles = newFiles.toArray(new JaplScriptFile[newFiles.size()]);
                    tracks = app.add(musicFiles, this.playlist);

                    for (int i = 0; i < tracks.length; i++)
                    {
                        addNewTrack(tracks[i], newSongs.get(i + 1), isItunesCopyEnabled);
                    }
                }
            }
            catch(Exception ex)
            {
                // One catch covers the whole batch, so an error in an add call stops every song
                // after it. Per-track errors are caught inside addNewTrack instead.
                MainWindow.userInfoLogger.warning(
                    InfoMessage.MSG_ITUNES_ERROR.getMsg("",ex.getMessage()));
                MainWindow.logger.log(Level.WARNING,
                    InfoMessage.MSG_ITUNES_ERROR.getMsg("", ex.getMessage(), ex));
            }
        }
    }


    private List<File> getFilesInPlaylist(Playlist playlist)
    {
        // Collects only file tracks whose location exists on disk, so missing files and non-file
        // tracks are dropped. A null or empty track array gives an empty list.
        List <File> files = new ArrayList<File>();
        Track[] tracks = playlist.getTracks();

        if (tracks != null && tracks.length > 0)
        {
            for (int i = 0; i < tracks.length; i++)
            {
                Track next = tracks[i];
                if(next.isInstanceOf(FileTrack.CLASS))
                {
                    FileTrack track = (FileTrack)next.cast(FileTrack.class);
                    if(track != null)
                    {
                        if(track.getLocation() != null)
                        {
                            if(Files.exists(track.getLocation().getPath()))
                            {
                                files.add(track.getLocation().getPath().toFile());
                            }
                        }
                    }
                }
           }
        }
        return files;
    }


    /**
     * Add files in the playlistName in iTunes to the list
     *
     * @param playlistName
     */
    @Override
    public List<File> getFilesInPlaylist(String playlistName)
    {
        List <File> files = new ArrayList<File>();

        try
        {
            final Application app = ( Application ) Application.getInstance();
            // Only the first playlist with that name is read. No match, or a scripting error,
            // gives an empty list.
            Playlist[] playlist = app.getPlaylists(playlistName);
            if (playlist != null && playlist.length > 0)
            {
                files = getFilesInPlaylist(playlist[0]);
            }
        }
        catch(Exception e)
        {
            MainWindow.logger.log(Level.SEVERE,"Unable to get playlists:"+e.getMessage(),e);
        }
        return files;
    }


     /**
     * Add files in the currently selected playlist in iTunes to the list
     *
     * @param playlistName
     */
    @Override
    public List<File> getFilesInCurrentlySelectedPlaylist(String playlistName)
    {
        List<File> files = new ArrayList<File>();
          Playlist playlist = null;
        try
        {
            // The view of the first browser window found is treated as the selected playlist. With
            // no browser window the result is an empty list.
            final Application app = ( Application ) Application.getInstance();

            Window[] window = app.getWindows();
            for (int i = 0; i < window.length; i++)
            {
                Window next = window[i];
                if(next.isInstanceOf(BrowserWindow.CLASS))
                {
                    BrowserWindow browserWindow = (BrowserWindow)next.cast(BrowserWindow.class);
                    playlist = browserWindow.getView();
                    break;
                }
            }
            if (playlist != null)
            {
                files = getFilesInPlaylist(playlist);
            }
        }
        catch(Exception e)
        {
            MainWindow.logger.log(Level.SEVERE,"Unable to get playlists:"+e.getMessage(),e);
        }
        return files;
    }

    /**
     * Update ratings for an existing track
     *
     * @param track
     * @param song
     */
    private void updateITunesRatings(FileTrack track, MetadataWrapper song)
    {
        //TODO not doing partial calls as sure what ratings format, and userPlayWount counter would be
        String ratingCell = song.getFieldValueOrEmptyString(JaikozFieldName.RATING);
        // A rating is written only for songs whose record number is in the inherited
        // songsWithRatings set and whose rating reads as 0 or more; -1 means no usable rating. The
        // five-star value is converted to the app's scale with jaudiotagger's ITUNES rating
        // mapping.
        if (ratingCell != null && songsWithRatings.contains(song.getRecNo()))
        {
              Integer rating = song.getCellIntValueOrMinusOne(JaikozFieldName.RATING.ordinal());
             if (rating != null && rating > -1)
            {
                track.setRating(ID3Rating.getInstance(Tagger.ITUNES).convertRatingFromFiveStarScale(rating));
            }
        }
    }

    /**
     * Update ratings for newTrack
     *
     * @param track
     * @param song
     */
    private void updateITunesRatingsAlways(FileTrack track, MetadataWrapper song)
    {
        // Uses the same conversion as updateITunesRatings but without the songsWithRatings filter.
        // It is called for new WAV tracks, where any present rating is written.
        String ratingCell = song.getFieldValueOrEmptyString(JaikozFieldName.RATING);
        if (ratingCell != null)
        {
            Integer rating = song.getCellIntValueOrMinusOne(JaikozFieldName.RATING.ordinal());
            if (rating != null && rating > -1)
            {
                track.setRating(ID3Rating.getInstance(Tagger.ITUNES).convertRatingFromFiveStarScale(rating));
            }
        }
    }

}
