/*
 * Pushes the tag changes made in this program into the macOS Music app through scripting calls,
 * and records the library tracks it touches in a local database. updateItunes drives the run:
 * analyseFiles sorts songs into new, edited, moved and deleted groups, a dated playlist is created
 * inside a dedicated folder, and each group is handled in turn. New, edited and moved tracks are
 * placed in that playlist, which refreshTracks then walks so the app rereads their files. The
 * playlist field is the state shared by these steps, so it must be created before any add method
 * runs. Library tracks are matched by persistent ID, not by file path.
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
import com.tagtraum.macos.music.Application;
import com.tagtraum.macos.music.BrowserWindow;
import com.tagtraum.macos.music.FileTrack;
import com.tagtraum.macos.music.FolderPlaylist;
import com.tagtraum.macos.music.Playlist;
import com.tagtraum.macos.music.Track;
import com.tagtraum.macos.music.UserPlaylist;
import com.tagtraum.macos.music.Window;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.jaudiotagger.tag.id3.reference.ID3Rating;
import org.jaudiotagger.tag.reference.Tagger;

/**
 * Updates the Music or iTunes App (OSX)
 */
public class OSXUpdateMusicWithChanges extends UpdateItunesOrMusicAppWithChanges {
	/**
	 * Represents playlist we create/update when do music library
	 */
	private UserPlaylist playlist = null;

	/**
	 * Retrieve details about playlists
	 *
	 * @throws Exception
	 */
	@Override
	public void setPlaylists() throws Exception {
		// Counts playlists per name in the inherited map, so two playlists both called "Jazz"
		// leave the entry "Jazz" at 2; the local variable below shadows the playlist field.
		Application app = Application.getInstance();
		try {
			Playlist[] playlists = app.getPlaylists();
			for (int i = 0; i < playlists.length; i++) {
				Playlist playlist = playlists[i];
				String name = playlist.getName();
				MainWindow.logger.warning("Playlist name:" + name);
				if (!this.playlists.containsKey(name)) {
					this.playlists.put(name, 1);
				} else {
					this.playlists.put(name, this.playlists.get(name) + 1);
				}
			}

		} catch (Exception e) {
			MainWindow.logger.log(Level.SEVERE, "Unable to get playlists:" + e.getMessage(), e);
		}
	}

	/**
	 * Return name of playlist to use for editing
	 *
	 * @return
	 */
	@Override
	public String getPlaylistName() {
		// Returns an empty name until updateItunes has created this run's playlist.
		if (playlist == null) {
			return "";
		} else {
			return playlist.getName();
		}
	}

	/**
	 * Retrieve the jaikoz playlist folder, creating it if it doesn't exist
	 *
	 * @return
	 */
	public FolderPlaylist getPlayListFolder() {
		// Reuses the first top-level playlist whose name matches the folder name, so repeated runs
		// share one folder.
		Application app = Application.getInstance();
		Playlist[] jaikozPlaylists = app.getPlaylists();
		for (Playlist next : jaikozPlaylists) {
			if (next.getName().equals(PLAYLIST_FOLDER_NAME)) {
				return (FolderPlaylist)next.cast(FolderPlaylist.class);
			}
		}

		//Create our playlist folder
		Object jaikozPlaylist = app.make(FolderPlaylist.class);
		// Returns null when the made object is not a FolderPlaylist; the caller passes that value
		// straight on as the new playlist's container.
		if (jaikozPlaylist instanceof FolderPlaylist) {
			((FolderPlaylist) jaikozPlaylist).setName(PLAYLIST_FOLDER_NAME);
			return (FolderPlaylist)jaikozPlaylist;
		} else {
			return null;
		}
	}

	/**
	 * Create playlist
	 */
    private UserPlaylist createUserPlaylist() {
        //Get playlist folder
	    FolderPlaylist jaikozPlaylistFolder = getPlayListFolder();

        //Create Playlist
		SimpleDateFormat sdf = new SimpleDateFormat(USER_PLAYLIST_DATE_FORMAT);
		// Each run gets its own playlist because the name carries the current time in
		// USER_PLAYLIST_DATE_FORMAT.
		String playlistname = USER_PLAYLIST_NAME + sdf.format(new Date());
		Application app = Application.getInstance();
		// The playlist is made inside the folder found or created above; the returned reference
		// has to be cast before its name can be set.
		Reference reference = app.make(UserPlaylist.CLASS, jaikozPlaylistFolder, null);
		UserPlaylist userPlaylist = (UserPlaylist) reference.cast(UserPlaylist.class);
        userPlaylist.setName(playlistname);
        return userPlaylist;
	}

	/**
	 * update iTunes with changes
	 *
	 * @throws Exception
	 */
	@Override
	public String updateItunes() throws Exception {
        MainWindow.logger.severe("Started:Update MacOS Music");
		// LinkedHashMap keeps the order analyseFiles filled them in, so tracks are handled and
		// logged in that order.
		Map<MetadataWrapper, ITunesTrack> editedFiles = new LinkedHashMap<MetadataWrapper, ITunesTrack>();
		Map<MetadataWrapper, ITunesTrack> movedFiles = new LinkedHashMap<MetadataWrapper, ITunesTrack>();
		Map<MetadataWrapper, ITunesTrack> deletedFiles = new LinkedHashMap<MetadataWrapper, ITunesTrack>();
		List<MetadataWrapper> newFiles = new ArrayList<MetadataWrapper>();

		try {
			analyseFiles(editedFiles, movedFiles, newFiles, deletedFiles);
			// Must come before the add methods, since they all copy tracks into this playlist.
			playlist = createUserPlaylist();

            MainWindow.logger.severe("Edited:" + editedFiles.size());
            MainWindow.logger.severe("Moved:" + movedFiles.size());
            MainWindow.logger.severe("Deleted:" + deletedFiles.size());
            MainWindow.logger.severe("New:" + newFiles.size());

			// Each group is only touched when non-empty; addNewTracks relies on this because it
			// reads the first song without checking the list size.
			if (newFiles.size() > 0) {
				addNewTracks(newFiles);
			}

			if (editedFiles.size() > 0) {
				addEditedTracks(editedFiles);
			}

			if (movedFiles.size() > 0) {
				addMovedTracks(movedFiles);
			}
			if (deletedFiles.size() > 0) {
				addDeletedTracks(deletedFiles);
			}

			//Refresh the trax if have made changes or added new trax or moved trax
			if ((!editedFiles.isEmpty() || !newFiles.isEmpty() || !movedFiles.isEmpty())) {
                refreshTracks();
			}
			MainWindow.logger.severe("**** Completed:Update MacOS Music");
			return playlist.getName();
		} catch (java.io.IOException ioe) {
			MainWindow.logger.log(Level.SEVERE, "Unable to run MacOS Music update IOException:" + ioe.getMessage(), ioe);
			// The cause is rethrown as a plain Exception carrying only the message, so callers see
			// the text but not the original type.
			throw new Exception(ioe.getMessage());
		} catch (Exception e) {
			MainWindow.logger.log(Level.SEVERE, "Unable to run MacOS Music update:" + e.getMessage(), e);
			throw new Exception(e.getMessage());
		}
	}


	/**
	 * Add Edited tracks to update record in iTunes
	 *
	 * @param editedFiles
	 */
	protected void addEditedTracks(Map<MetadataWrapper, ITunesTrack> editedFiles) {
		// One failing track is logged and skipped; the loop carries on with the rest.
		Iterator<Map.Entry<MetadataWrapper, ITunesTrack>> itr = editedFiles.entrySet().iterator();
		while (itr.hasNext()) {
			Map.Entry<MetadataWrapper, ITunesTrack> nextEntry = itr.next();
			ITunesTrack nextValue = nextEntry.getValue();
			try {
				// Lookup is by the stored persistent ID, so a track is found even when its file
				// path has changed.
				FileTrack next = findExistingTrackInLibrary(nextValue);
				if (next != null) {

					//Add track to playlist and it will be updated
					MainWindow.userInfoLogger.info(InfoMessage.MSG_ITUNES_EDITED_FILE.getMsg(next.getLocation()));
					MainWindow.logger.info(InfoMessage.MSG_ITUNES_EDITED_FILE.getMsg(next.getLocation()));
                    // Copying the track into this run's playlist marks it for refreshTracks, which
                    // makes the app reread the rewritten file tags.
                    Application.getInstance().duplicate(next, playlist);

					//Updates itunes library track
					updateITunesLibTrackFromSong(next, nextEntry.getKey());
                    // Ratings are written only for songs listed in songsWithRatings; see
                    // updateITunesRatings.
                    updateITunesRatings(next, nextEntry.getKey());
				} else {
					MainWindow.userInfoLogger.warning(InfoMessage.MSG_ITUNES_FILE_NOT_IN_LIBRARY.getMsg(nextValue.getLocation()));
					MainWindow.logger.log(Level.WARNING, InfoMessage.MSG_ITUNES_FILE_NOT_IN_LIBRARY.getMsg(nextValue.getLocation()));
				}
			} catch (Exception ee) {
				MainWindow.userInfoLogger.warning(InfoMessage.MSG_ITUNES_ERROR.getMsg(nextValue.getLocation(), ee.getMessage()));
				MainWindow.logger.log(Level.WARNING, InfoMessage.MSG_ITUNES_ERROR.getMsg(nextValue.getLocation(), ee.getMessage(), ee));
			}
		}
		MainWindow.logger.finest("Ended:");
	}

	/**
	 * Add Moved tracks to update record in iTunes
	 *
	 * @param movedFiles
	 */
	protected void addMovedTracks(Map<MetadataWrapper, ITunesTrack> movedFiles) throws java.io.IOException {

		for (Map.Entry<MetadataWrapper, ITunesTrack> nextEntry : movedFiles.entrySet()) {
			ITunesTrack nextValue = nextEntry.getValue();
			MetadataWrapper nextSong = nextEntry.getKey();

			try {
				String newFilename = nextSong.getFile().getAbsolutePath();
				// Found by persistent ID, because the library still holds the old path at this
				// point.
				FileTrack nextTrack = findExistingTrackInLibrary(nextValue);
				if (nextTrack != null) {

					MainWindow.userInfoLogger.info(InfoMessage.MSG_ITUNES_MOVED_FILE.getMsg(nextTrack.getLocation()));
					MainWindow.logger.info(InfoMessage.MSG_ITUNES_MOVED_FILE.getMsg(nextTrack.getLocation()));
					// Points the library track at the new file, then stores the new path on the
					// cached record and saves it so the local database matches the app.
					nextTrack.setLocation(new JaplScriptFile(nextSong.getFile().toPath()));
					nextValue.setLocation(newFilename);
					ITunesModelCreator.updateSongInDatabase(nextValue);

					//Add to playlist
                    Application.getInstance().duplicate(nextTrack, playlist);

					//Update ITunes
					updateITunesLibTrackFromSong(nextTrack, nextSong);
                    updateITunesRatings(nextTrack, nextEntry.getKey());
				} else {
					MainWindow.userInfoLogger.warning(InfoMessage.MSG_ITUNES_FILE_NOT_IN_LIBRARY.getMsg(nextValue.getLocation()));
					MainWindow.logger.log(Level.WARNING, InfoMessage.MSG_ITUNES_FILE_NOT_IN_LIBRARY.getMsg(nextValue.getLocation()));
				}
			} catch (Exception ee) {
				MainWindow.userInfoLogger.warning(InfoMessage.MSG_ITUNES_ERROR.getMsg(nextValue.getLocation(), ee.getMessage()));
				MainWindow.logger.log(Level.WARNING, InfoMessage.MSG_ITUNES_ERROR.getMsg(nextValue.getLocation(), ee.getMessage(), ee));
			}
		}
	}

	/**
	 * Copy the song's metadata onto the library track, multiple composers are joined with "; "
	 *
	 * @param fileTrack
	 * @param song
	 */
	private void updateITunesLibTrackFromSong(FileTrack fileTrack, MetadataWrapper song) {
		// Held outside the try so the finally block can commit whatever setters ran, even if a
		// later one throws.
		Session session = null;

		try {
			//Only wav files have their library track updated directly
			if (song != null && song.getFormat().isWavEncoder()) {
				session = Session.startSession();

				String title = song.getFieldValueOrEmptyString(JaikozFieldName.TITLE);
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
                // Multiple values are held separated by NUL characters and joined for display, so
                // "A\0B" becomes "A; B".
                fileTrack.setComposer(composer.replace("\0", "; "));
                String composerSort = song.getFieldValueOrEmptyString(JaikozFieldName.COMPOSER_SORT);
                fileTrack.setSortComposer(composerSort.replace("\0", "; "));
                // A missing number comes back as -1 and is passed to the app as -1, the same as in
                // the branch below.
                Integer bpm = song.getCellIntValueOrMinusOne(JaikozFieldName.BPM.ordinal());
                if (bpm != -1) {
                    fileTrack.setBpm(bpm);
                } else {
                    fileTrack.setBpm(-1);
                }

                //Track
				Integer trackNo = song.getCellIntValueOrMinusOne(JaikozFieldName.TRACK_NO.ordinal());
				if (trackNo != -1) {
                    fileTrack.setTrackNumber(trackNo);
                } else {
                    fileTrack.setTrackNumber(-1);
                }
				Integer trackCount = song.getCellIntValueOrMinusOne(JaikozFieldName.TRACKNO_TOTAL.ordinal());
				if (trackCount != null) {
                    fileTrack.setTrackCount(trackCount);
                } else {
                    fileTrack.setTrackCount(-1);
                }

                //DiscNo
				Integer discNo = song.getCellIntValueOrMinusOne(JaikozFieldName.DISC_NO.ordinal());
				if (discNo != null) {
                    fileTrack.setDiscNumber(discNo);
                } else {
                    fileTrack.setDiscNumber(-1);
                }
				Integer discCount = song.getCellIntValueOrMinusOne(JaikozFieldName.DISCNO_TOTAL.ordinal());
				if (discCount != null) {
                    fileTrack.setDiscCount(discCount);
                } else {
                    fileTrack.setDiscCount(-1);
                }

                //Movement
				Integer movementNo = song.getCellIntValueOrMinusOne(JaikozFieldName.MOVEMENT_NO.ordinal());
				if (movementNo != null) {
                    fileTrack.setMovementNumber(movementNo);
                } else {
                    fileTrack.setMovementNumber(-1);
                }
				Integer movementCount = song.getCellIntValueOrMinusOne(JaikozFieldName.MOVEMENT_TOTAL.ordinal());
				if (movementCount != null) {
                    fileTrack.setMovementCount(movementCount);
                } else {
                    fileTrack.setMovementCount(-1);
                }

                //Year
				String yearText = song.getFieldValueOrEmptyString(JaikozFieldName.YEAR);
				// Only the first four characters are used, so "1999-05-01" sets 1999; text shorter
				// than four characters, or non-numeric text such as "19xx", leaves the track's
				// year as it was, while an empty year sends -1.
				if (!Strings.isNullOrEmpty(yearText)) {
					if (yearText.length() >= 4) {
						yearText = yearText.substring(0, 4);
						try {
							int integerVal = Integer.parseInt(yearText);
                            fileTrack.setYear(integerVal);
						} catch (NumberFormatException nfe) {

						}
					}
				} else {
                    fileTrack.setYear(-1);
                }
				// Only the exact value "1" counts as a compilation; anything else, empty included,
				// clears the flag.
				if (song.getFieldValueOrEmptyString(JaikozFieldName.IS_COMPILATION).equals("1")) {
					fileTrack.setCompilation(true);
				} else {
					fileTrack.setCompilation(false);
				}

				//Update Artwork
				addArtworkToCurrentTrack(song, fileTrack);
			}
		} catch (Exception ex) {
			MainWindow.userInfoLogger.log(Level.SEVERE, "Problem with iTunes wav writing for " + song.getFile().getName() + ":" + ex.getMessage());
			MainWindow.logger.log(Level.SEVERE, "Problem with iTunes wav writing for " + song.getFile().getName() + ":" + ex.getMessage(), ex);
		} finally {
			// Commits the scripting session opened for the wav update so the setters above take
			// effect.
			if (session != null) {
				session.commit();
			}
		}
	}

	public void addArtworkToCurrentTrack(MetadataWrapper song, FileTrack track) throws java.io.IOException {


    }

	/**
	 * Find matching track in Library
	 *
	 * @param itunesTrackInfo
	 * @return
	 */
	protected FileTrack findExistingTrackInLibrary(ITunesTrack itunesTrackInfo) {
		Application app = Application.getInstance();
		Playlist globalPlaylist = app.getPlaylist(0);
		// Queries playlist 0 with a persistent-ID filter and returns the first hit, and only if it
		// is a file track; otherwise returns null.
		Track[] tracks = globalPlaylist.getTracks("persistent ID = \"" + itunesTrackInfo.getPersistent() + "\"");
		if (tracks != null && tracks.length > 0 && tracks[0].isInstanceOf(FileTrack.CLASS)) {
			return (FileTrack)tracks[0].cast(FileTrack.class);
		}
		return null;
	}

	/**
	 * Remove tracks from the library whose files have been deleted, only if the user has enabled this
	 *
	 * @param deletedFiles
	 */
	private void addDeletedTracks(Map<MetadataWrapper, ITunesTrack> deletedFiles) {

		// Library entries are removed only when the user has turned this setting on; otherwise
		// deleted files are left in the library.
		if (UserProperties.getInst().isItunesDeleteReference()) {
			MainWindow.logger.severe("Started:");

			Iterator<Map.Entry<MetadataWrapper, ITunesTrack>> itr = deletedFiles.entrySet().iterator();
			while (itr.hasNext()) {
				Map.Entry<MetadataWrapper, ITunesTrack> nextEntry = itr.next();
				ITunesTrack iTunesTrack = nextEntry.getValue();
				try {
					FileTrack fileTrack = findExistingTrackInLibrary(iTunesTrack);
					if (fileTrack != null) {
						String fileLocation = iTunesTrack.getLocation();
						MainWindow.userInfoLogger.info(InfoMessage.MSG_ITUNES_DELETING_FILE.getMsg(fileLocation));
						MainWindow.logger.info(InfoMessage.MSG_ITUNES_DELETING_FILE.getMsg(fileLocation));
						// The app entry is removed before the database record, so if the app call
						// throws, the record is kept.
						Application.getInstance().delete(fileTrack);
						ITunesModelCreator.deleteSongFromDatabase(iTunesTrack);
					} else {
						MainWindow.userInfoLogger.warning(InfoMessage.MSG_ITUNES_FILE_NOT_IN_LIBRARY.getMsg(iTunesTrack.getLocation()));
						MainWindow.logger.log(Level.WARNING, InfoMessage.MSG_ITUNES_FILE_NOT_IN_LIBRARY.getMsg(iTunesTrack.getLocation()));

					}
				} catch (Exception ee) {
					MainWindow.userInfoLogger.warning(InfoMessage.MSG_ITUNES_ERROR.getMsg(iTunesTrack.getLocation(), ee.getMessage()));
					MainWindow.logger.log(Level.WARNING, InfoMessage.MSG_ITUNES_ERROR.getMsg(iTunesTrack.getLocation(), ee.getMessage(), ee));
				}
			}
			MainWindow.logger.finest("Ended:");
		}
	}

	/**
	 * Refresh all tracks in playlist so the Music app rereads them from their files
	 *
	 * @throws java.io.IOException
	 */
	protected void refreshTracks() throws java.io.IOException {
        MainWindow.logger.warning("Started:refresh");
		Session session = null;
		try {
			// All refresh calls run in one session, committed in finally even if a refresh fails
			// partway.
			session = Session.startSession();
			// Only tracks placed in this run's playlist are refreshed: new, edited and moved ones.
			FileTrack[] fileTracks = playlist.getFileTracks();
			for (FileTrack next : fileTracks) {
                Application.getInstance().refresh(next);
			}
		} catch (Exception e) {
			MainWindow.logger.log(Level.WARNING, "Unable to refresh Music App tracks:" + e.getMessage(), e);
		} finally {
			if (session != null) {
				session.commit();
			}
		}
	}

	/**
	 * Add new Track to iTunes
	 *
	 * @param track
	 * @param song
	 * @param isITunesCopyEnabled
	 */
	private void addNewTrack(Track track, MetadataWrapper song, boolean isITunesCopyEnabled) {
		try {
			FileTrack fileTrack = null;
			// A returned track that is null or not a file track is ignored, and nothing is
			// recorded for it.
			if (track !=null && track.isInstanceOf(FileTrack.CLASS)) {
				fileTrack = (FileTrack) track.cast(FileTrack.class);

			}

			if (fileTrack != null) {
				//Wait before updating wav tracks, longer if the Music app has made its own copy of the file
                if (isITunesCopyEnabled) {
                    if (song.getFile().toString().toLowerCase().endsWith(".wav")) {
                        Thread.sleep(2000);
                    }
                } else {
                    if (song.getFile().toString().toLowerCase().endsWith(".wav")) {
                        Thread.sleep(1000);
                    }
                }

				//Update new file with changes and then add reference if doesnt already exist
				if (song.getFile().toString().toLowerCase().endsWith(".wav")) {
					updateITunesLibTrackFromSong(fileTrack, song);
					updateITunesRatingsAlways(fileTrack, song);
				}
				String name = fileTrack.getName();
				String persistentId  = fileTrack.getPersistentId();
				int databaseId = fileTrack.getDatabaseId();
				int id = fileTrack.getId();
				String location = fileTrack.getLocation().getPath().toString();
				// The track is recorded with a lowercased location, keyed by persistent ID; a
				// track already known by that ID is not added again.
				ITunesTrack knownTrack = ITunesModelCreator.findIITunesTrackByPersistentId(persistentId);
				if (knownTrack == null) {
					ITunesTrack itt = new ITunesTrack(name, location.toLowerCase(), id, databaseId, persistentId);
					ITunesModelCreator.addSongToDatabase(itt);
				}
			}
		} catch (Exception ex) {
			MainWindow.userInfoLogger.warning(InfoMessage.MSG_ITUNES_ERROR.getMsg(song.getFile(), ex.getMessage()));
			MainWindow.logger.log(Level.WARNING, InfoMessage.MSG_ITUNES_ERROR.getMsg(song.getFile(), ex.getMessage(), ex));
		}
	}

	/**
	 * Check if Song already added to iTunes, prevents iTunes literally adding Duplicate files
	 *
	 * @param fileTrack
	 * @param song
	 * @return
	 */
	public boolean quitIfAlreadyAddedToITunes(FileTrack fileTrack, MetadataWrapper song) {

		// Runs only when the app's copy lives at a different path from the source file, which
		// shows the app copied the file.
		if (!fileTrack.getLocation().getPath().toString().equals(song.getFile().getAbsolutePath().toString())) {

			// For a copy at /M/Media/Music/Artist/Album/a.wav, newLocation is
			// /M/Media/Music/Artist/Album and newParentLocation is /M/Media/Music.
			Path newLocation = fileTrack.getLocation().getPath().getParent();
            Path newParentLocation = newLocation.getParent().getParent();
			int result = askUserIfQuitBecausePossiblyAlreadyAddedToITunes(newLocation, song);
			// When the dialog returns 1, the user is told and the track just added is removed from
			// the library, so that no duplicate is left behind.
			if (result == 1) {
				informUserNotAddingNewTracksToItunes(newParentLocation);
				Application.getInstance().delete(fileTrack);
                return true;
			}
		}
        return false;
	}
	/**
	 * Add new tracks to the library and the playlist.
	 *
	 * The first track is added on its own to detect whether the Music app copies files, the rest are
	 * added in batches of 50.
	 *
	 * @param newSongs
	 */
	private void addNewTracks(List<MetadataWrapper> newSongs) throws java.io.IOException {
        boolean isITunesCopyEnabled = false;
        Track[] tracks = null;

        if (UserProperties.getInst().isItunesAddNewTracks()) {
			try {
				Application app = Application.getInstance();

				//Add first track on its own
				List<JaplScriptFile> newFiles = new ArrayList<JaplScriptFile>();
				// The first song is added alone so its library location can be checked before the
				// rest are added.
				newFiles.add(new JaplScriptFile(newSongs.get(0).getFile().toPath()));

				JaplScriptFile[] musicFiles = newFiles.toArray(new JaplScriptFile[newFiles.size()]);
				tracks = app.add(musicFiles, playlist);


				//Check if file already exists so can absorb without adding a second copy
				if (tracks[0] != null && tracks[0].isInstanceOf(FileTrack.CLASS)) {
					FileTrack fileTrack = (FileTrack)tracks[0].cast(FileTrack.class);
                    // Copying is detected when the stored location differs from the source path;
                    // the result decides how long addNewTrack waits on wav files.
                    isITunesCopyEnabled = !fileTrack.getLocation().getPath().toString().equals(newSongs.get(0).getFile().getAbsolutePath().toString());
					if (isITunesCopyEnabled) {
						boolean isStop = quitIfAlreadyAddedToITunes(fileTrack, newSongs.get(0));
						if (isStop) {
							// Stopping here skips every remaining new song in this run.
							return;
						}
					}
				}
                addNewTrack(tracks[0], newSongs.get(0), isITunesCopyEnabled);

				//Now do the rest of the files
				if (newSongs.size() > 1) {
					int partitionSize = 50;
					List<List<MetadataWrapper>> partitions = new LinkedList<List<MetadataWrapper>>();
					// Batches start at index 1 because song 0 is already added; for 121 songs the
					// batches cover 1-50, 51-100 and 101-120.
					for (int i = 1; i < newSongs.size(); i += partitionSize) {
						partitions.add(newSongs.subList(i, Math.min(i + partitionSize, newSongs.size())));
					}

					for (List<MetadataWrapper> partition : partitions) {
						// The list is reused, so it is cleared before each batch to avoid
						// resending earlier files.
						newFiles.clear();
						for (int i = 0; i < partition.size(); i++) {
							newFiles.add(new JaplScriptFile(partition.get(i).getFile().toPath()));
						}

						//Add songs in partition to the library and playlist
						musicFiles = newFiles.toArray(new JaplScriptFile[newFiles.size()]);
						tracks = app.add(musicFiles, playlist);

						//Update new file with changes and then add reference if doesnt already exist
						for (int i = 0; i < tracks.length; i++) {
                            // Each returned track is paired with the song at the same position in
                            // the batch.
                            addNewTrack(tracks[i], partition.get(i), isITunesCopyEnabled);
						}
					}
				}
			} catch (Exception ex) {
				MainWindow.userInfoLogger.warning(InfoMessage.MSG_ITUNES_ERROR.getMsg("", ex.getMessage()));
				MainWindow.logger.log(Level.WARNING, InfoMessage.MSG_ITUNES_ERROR.getMsg("", ex.getMessage(), ex));
			}
		}
	}

	/**
	 * Retrieve Files in playlist
	 *
	 * @param playlist
	 * @return
	 */
	private List<java.io.File> getFilesInPlaylist(Playlist playlist) {
		List<java.io.File> files = new ArrayList<java.io.File>();


		Track[] tracks = playlist.getTracks();
		if (tracks != null && tracks.length > 0) {

			//Note 0 based not 1 based
			for (int i = 0; i < tracks.length; i++) {
				Track next = tracks[i];
				// Only file tracks whose file exists on disk are returned; other tracks and
				// missing files are skipped.
				if (next.isInstanceOf(FileTrack.CLASS)) {
					FileTrack track = (FileTrack)next.cast(FileTrack.class);
					if (track != null) {
						if (track.getLocation() != null) {
							if (Files.exists(track.getLocation().getPath())) {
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
	 * Retrieve the files in the named playlist
	 * @param playlistName
	 * @return
	 */
	@Override
	public List<File> getFilesInPlaylist(String playlistName) {
		List<java.io.File> files = new ArrayList<java.io.File>();
		try {
			Application app = Application.getInstance();

			// Only the first playlist with a matching name is read; no match, or an error, yields
			// an empty list.
			Playlist[] playlist = app.getPlaylists(playlistName);
			if (playlist != null && playlist.length > 0) {
				files = getFilesInPlaylist(playlist[0]);
			}
		} catch (Exception e) {
			MainWindow.logger.log(Level.SEVERE, "Unable to get playlists:" + e.getMessage(), e);
		}
		return files;
	}

	/**
	 * Retrieve the files in the currently selected playlist
	 *
	 * @param playlistName
	 * @return
	 */
	@Override
	public List<File> getFilesInCurrentlySelectedPlaylist(String playlistName) {
		List<java.io.File> files = new ArrayList<java.io.File>();
		Playlist playlist = null;
		try {
			Application app = Application.getInstance();
			Window[] window = app.getWindows();
			// Uses the first browser window found and reads the playlist it is showing; with no
			// such window the list is empty.
			for (int i = 0; i < window.length; i++) {
				Window next = window[i];
				if(next.isInstanceOf(BrowserWindow.CLASS)) {
					BrowserWindow browserWindow = (BrowserWindow)next.cast(BrowserWindow.class);
					playlist = browserWindow.getView();
					break;
				}
			}
			if (playlist !=null) {
				files = getFilesInPlaylist(playlist);
			}
		} catch (Exception e) {
			MainWindow.logger.log(Level.SEVERE, "Unable to get playlists:" + e.getMessage(), e);
		}
		return files;
	}
	
	/**
	 * Update ratings
	 * 
	 * @param track
	 * @param song
	 */
	private void updateITunesRatings(FileTrack track,MetadataWrapper song) {
		String ratingCell = song.getFieldValueOrEmptyString(JaikozFieldName.RATING);
		if (ratingCell != null) {
			// Ratings are set only for songs whose record number is in the inherited
			// songsWithRatings collection.
			if (songsWithRatings.contains(song.getRecNo())) {
				Integer rating = song.getCellIntValueOrMinusOne(JaikozFieldName.RATING.ordinal());
				// A value of -1 means no rating, so the library rating is left unchanged;
				// otherwise the five-star value is converted to the app's scale.
				if (rating != null && rating > -1) {
                    track.setRating(ID3Rating.getInstance(Tagger.ITUNES).convertRatingFromFiveStarScale(rating));
				}
			}
		}
	}

	/**
	 * Update ratings whether or not the song is known to have a rating
	 *
	 * @param track
	 * @param song
	 */
	private void updateITunesRatingsAlways(FileTrack track,MetadataWrapper song) {
		// Same conversion as updateITunesRatings but without the songsWithRatings check;
		// addNewTrack uses it for newly added wav tracks.
		String ratingCell = song.getFieldValueOrEmptyString(JaikozFieldName.RATING);
		if (ratingCell != null) {
			Integer rating = song.getCellIntValueOrMinusOne(JaikozFieldName.RATING.ordinal());
			if (rating != null && rating > -1) {
                track.setRating(ID3Rating.getInstance(Tagger.ITUNES).convertRatingFromFiveStarScale(rating));

			}
		}
	}
}
