/*
 * Pushes pending tag edits, file moves, additions and deletions into a scriptable macOS music
 * application by building AppleScript text and running it through the javax.script engine
 * registered as "AppleScript". updateItunes is the entry point: the inherited analyseFiles sorts
 * the queued changes into edited, moved, new and deleted maps keyed by the saved MetadataWrapper.
 * A folder playlist named "jaikoz" is then found or created, and a timestamped user playlist is
 * made inside it and kept in the playlist field. Each add method, and then refreshTracks, runs one
 * script that reads that playlist's id, so createPlaylist must run first. The caller's songs map,
 * keyed by lowercased absolute path, is updated in place to match what was sent.
 */
package com.bravaza.jaikoz.ituneshelper;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.settings.UserProperties;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;

import org.jaudiotagger.tag.id3.reference.ID3Rating;
import org.jaudiotagger.tag.reference.Tagger;

/**
 * Holds the macOS scripting logic for subclasses, which differ only in the application name they
 * return. The playlist-listing methods here return empty results.
 */
public abstract class OSXUpdateWithChanges extends UpdateItunesWithChanges
{
    /**
     * Pairs the numeric id the application returns for a newly made user playlist with its name.
     * The id is pasted into later scripts to find the playlist again, and the name is what
     * updateItunes returns.
     */
    static class Playlist
    {
        Long         id;
        String       name;

        public Playlist(Long id, String name)
        {
            this.id = id;
            this.name = name;
        }

        public Long getId()
        {
            return id;
        }

        public String getName()
        {
            return name;
        }
    }

    /**
     * Set once per updateItunes run and read through getId by the edited, moved, new and refresh
     * steps. It is null only when there was nothing to edit, move or add, and in that case none of
     * those steps run.
     */
    private Playlist playlist;

    OSXUpdateWithChanges()
    {
    }

    
    /**
     * Always returns null, so no library XML file is located for this platform.
     */
    public File getITunesXMLFile()
    {
        return null;
    }

    /**
     * Does nothing, so the inherited playlists map is never filled here.
     */
    public void setPlaylists() throws Exception
    {
    }

    /**
     * Returns a new empty list whatever name is given.
     */
    public List<File> getFilesInPlaylist(String playlistName)
    {
        final List<File> files = new ArrayList<File>();
        return files;
    }


    /**
     * Returns an empty list whatever name is given.
     */
    public List<File> getFilesInCurrentlySelectedPlaylist(String playlistName)
    {
        return new ArrayList<File>();
    }

    /**
     * Get name for new playlist
     *
     * @return
     */
    public String getPlaylistName()
    {
        // Always returns the empty string.
        return "";
    }

    /**
     * Is itunes set up to copy files to the iTunes Media folder when they are added
     *
     * @return true if itunes is set up to copy files to the iTunes Media folder when they are added
     */
    public boolean isiTunesCopyFolderToMediaFolder()
    {
        // Always reports false.
        return false;
    }

    /**
     * Inserted into every "tell application" line, which lets one set of scripts drive whichever
     * application a subclass names.
     */
    public abstract String getApplicationName();

    /**
     * Returns the id of the first folder playlist named "jaikoz", creating that folder first when
     * none exists. createPlaylist pastes the id unquoted into its own script, so the text must be
     * a bare number.
     */
    public String getPlayListFolderId()
    {
        StringBuilder sb = new StringBuilder();
        try
        {
            ScriptEngineManager mgr = new ScriptEngineManager();
            // Returns null when no engine is registered under that name. This method checks for
            // that, unlike the other callers of getEngine.
            ScriptEngine engine = mgr.getEngineByName("AppleScript");

            if (engine == null)
            {
                throw new RuntimeException("Unable to get AppleScript Engine");
            }

            sb.append("tell application \"" + getApplicationName() + "\"\n");
            sb.append("set list_of_jaikoz_playlist_folders to get every folder playlist whose name is \"jaikoz\"\n");
            sb.append("if length of list_of_jaikoz_playlist_folders is equal to 0 then\n");
            sb.append("set new_playlistfolder to (make folder playlist with properties {name:\"jaikoz\"})\n");
            sb.append("else\n");
            sb.append("set new_playlistfolder to item 1 of list_of_jaikoz_playlist_folders\n");
            sb.append("end if\n");
            sb.append("id of new_playlistfolder\n");
            sb.append("end tell\n");
            // The value of the script is its last expression, the folder's id.
            Object result = engine.eval(sb.toString());
            MainWindow.logger.log(Level.SEVERE, "ResultIs:" + result);
            if (result == null)
            {
                throw new RuntimeException("Unable to create playlist retrieve playlist folder from iTunes");
            }
            String playlistFolderId = result.toString();
            return playlistFolderId;
        }
        catch (Exception ex)
        {
            // Every failure, including a null engine or null result, is logged together with the
            // script text. It is then rethrown as a RuntimeException that carries only the
            // message, and updateItunes's Exception handler catches it.
            MainWindow.logger.log(Level.SEVERE, ex.getMessage() + ":" + sb.toString(), ex);
            throw new RuntimeException("Unable to create playlist folder(1):" + ex.getMessage());
        }
    }

    /**
     * Create Playlist
     *
     * @param editedFiles
     * @param movedFiles
     * @param newFiles
     * @param playlistfolderId
     * @return
     */
    private Playlist createPlaylist(Map<MetadataWrapper, ITunesTrack> editedFiles
        , Map<MetadataWrapper, ITunesTrack> movedFiles, List<MetadataWrapper> newFiles, String playlistfolderId) throws IOException
    {
        MainWindow.logger.severe("playlist Folder Id:"+playlistfolderId);
        // Returns null when only deletions (or nothing) are queued, because addDeletedTracks never
        // uses the playlist.
        if (!editedFiles.isEmpty() || !newFiles.isEmpty() || !movedFiles.isEmpty())
        {
            ScriptEngine engine = getEngine();
            try
            {
                // "kk" is hour-of-day from 1 to 24 and there are no seconds, so two runs in the
                // same minute get the same name. Later scripts look the playlist up by id, not by
                // name.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd kk:mm");
                String playlistname = "Jaikoz:" + sdf.format(new Date());
                StringBuilder sb = new StringBuilder();
                sb.append("tell application \"" + getApplicationName() + "\"\n");
                // The folder id goes in as a bare number, matching the string getPlayListFolderId
                // returned.
                sb.append("set correctfolder to get first folder playlist whose id is " + playlistfolderId + "\n");
                // The name is built only from fixed text and formatted digits, so it needs no
                // quote escaping.
                sb.append("set new_playlist to (make user playlist in correctfolder with properties {name:\"" + playlistname + "\"})\n");
                sb.append("id of new_playlist \n");
                sb.append("end tell\n");

                // A non-Long result throws ClassCastException. That exception is caught below and
                // rethrown as an IOException.
                final Playlist playlist = new Playlist((Long)engine.eval(sb.toString()), playlistname);
                return playlist;
            }
            catch (Exception ex)
            {
                MainWindow.logger.log(Level.WARNING, "Unable to create playlist:" + ex.getMessage(), ex);
                throw new IOException("Unable to create playlist:" + ex.getMessage(), ex);
            }
        }
        return null;
    }

    /**
     * @param songs
     */
    public String updateItunes(Map<String, ITunesTrack> songs) throws Exception
    {
        // Returns the new playlist's name, or "" when no playlist was made. Failures inside the
        // individual add, delete and refresh steps are logged there and do not reach this method.
        MainWindow.logger.severe("Started:Update iTunes");
        // LinkedHashMap keeps analyseFiles' order, so each script handles tracks in that order.
        Map<MetadataWrapper, ITunesTrack> editedFiles = new LinkedHashMap<MetadataWrapper, ITunesTrack>();
        Map<MetadataWrapper, ITunesTrack> movedFiles = new LinkedHashMap<MetadataWrapper, ITunesTrack>();
        Map<MetadataWrapper, ITunesTrack> deletedFiles = new LinkedHashMap<MetadataWrapper, ITunesTrack>();
        List<MetadataWrapper> newFiles = new ArrayList<MetadataWrapper>();
        try
        {
            // A file counts as edited or moved only when its original lowercased path is a key in
            // songs. getPlayListFolderId is evaluated on the next line even when nothing changed,
            // so every run finds or creates the "jaikoz" folder.
            analyseFiles(songs, editedFiles, movedFiles, newFiles, deletedFiles);

            //Create Playlist if required
            this.playlist = createPlaylist(editedFiles, movedFiles, newFiles,getPlayListFolderId());

            MainWindow.logger.severe("Edited:"+editedFiles.size());
            MainWindow.logger.severe("Moved:"+movedFiles.size());
            MainWindow.logger.severe("Deleted:"+deletedFiles.size());
            MainWindow.logger.severe("New:"+newFiles.size());

            //Add to iTunes
            if (newFiles.size() > 0)
            {
                // Runs only when the user setting allows it. Parsed results add new
                // lowercased-path keys to songs.
                addNewTracks(songs, newFiles);
            }

            //Edit iTunes
            if (editedFiles.size() > 0)
            {
                addEditedTracks(editedFiles);
            }
            if (movedFiles.size() > 0)
            {
                // Rekeys moved entries in songs from their old location to their new one.
                addMovedTracks(songs, movedFiles);
            }

            //Delete Tracks
            if (deletedFiles.size() > 0)
            {
                // Needs no playlist, so it also runs when createPlaylist returned null.
                addDeletedTracks(songs, deletedFiles);
            }

            //Refresh tracks
            if (!editedFiles.isEmpty() || !newFiles.isEmpty() || !movedFiles.isEmpty())
            {
                refreshTracks();
            }

            MainWindow.logger.severe("**** Completed:Update iTunes");
            if(playlist==null)
            {
                return "";
            }
            return playlist.getName();
        }
        catch (IOException ioe)
        {
            // Only createPlaylist throws IOException here. It is rethrown as a plain Exception
            // keeping just the message.
            MainWindow.logger.log(Level.SEVERE, "Unable to run iTunes update IOException:" + ioe.getMessage(), ioe);
            throw new Exception(ioe.getMessage());
        }
        catch (Exception e)
        {
            MainWindow.logger.log(Level.SEVERE, "Unable to run iTunes update:" + e.getMessage(), e);
            throw new Exception(e.getMessage());
        }
        catch (Throwable e)
        {
            // Only Errors arrive here, since every Exception is caught above; they pass through
            // unchanged.
            throw e;
        }
    }

    /**
     * Creates a new manager on every call and may return null. A null engine then fails at eval
     * with a NullPointerException, which each caller's catch handles like any other failure.
     */
    private ScriptEngine getEngine()
    {
        ScriptEngineManager mgr = new ScriptEngineManager();
        final ScriptEngine engine = mgr.getEngineByName("AppleScript");
        return engine;
    }

    /**
     * Add files
     *
     * @param editedFiles
     */
    private void addEditedTracks(Map<MetadataWrapper, ITunesTrack> editedFiles)
    {
        // Sends one script covering every edited track. Each track sits in its own AppleScript try
        // block, so one bad track does not stop the rest. A track found by persistent ID in
        // playlist 1 gets its rating updated when changed and is duplicated into the new playlist.
        // Otherwise the file is added to the playlist and its rating is always set.
        MainWindow.logger.severe("Started:");
        StringBuilder script = new StringBuilder();
        ScriptEngine engine = getEngine();
        try
        {
            script.append("tell application \"" + getApplicationName() + "\"\n");
            script.append("set output to \"\"\n");
            script.append("set new_playlist to get first user playlist whose id is " + playlist.getId() + "\n");
            Iterator<Map.Entry<MetadataWrapper, ITunesTrack>> itr = editedFiles.entrySet().iterator();
            while (itr.hasNext())
            {
                Map.Entry<MetadataWrapper, ITunesTrack> nextEntry = itr.next();
                ITunesTrack nextValue = nextEntry.getValue();
                MetadataWrapper nextSong = nextEntry.getKey();
                script.append("try\n");
                script.append("  set matchtrack to get first track in playlist 1 whose persistent ID is \"" + nextValue.getPersistentAsString() + "\"\n");
                script.append("  if matchtrack is not {} then \n");
                // The script variable is "matchtrack"; AppleScript identifiers ignore case, so
                // "matchTrack" names the same variable.
                updateITunesRatings(script, "matchTrack", nextSong);
                script.append("  duplicate matchtrack to new_playlist\n");
                script.append("  else\n");
                // Backslashes are doubled before quotes are escaped. In the reverse order, the
                // backslash added before a quote would itself be doubled. Example: a"b becomes
                // a\"b.
                script.append("  set nexttrack to (add(POSIX file ( get \"" + nextSong.getFile().getAbsolutePath().replace("\\", "\\\\").replace("\"", "\\\"") + "\") as alias) to new_playlist)\n");
                updateITunesRatingsAlways(script, "nexttrack", nextSong);
                script.append("  end if\n");
                script.append("end try\n");
            }
            // Nothing in this script appends to output, so the result is the empty string.
            script.append("return output\n");
            script.append("end tell\n");
            if (MainWindow.logger.isLoggable(Level.CONFIG))
            {
                MainWindow.logger.config("Script Is:" + script.toString());
            }
            // A non-String result throws ClassCastException; the catch below only logs it.
            String result = (String)engine.eval(script.toString());
            MainWindow.logger.severe("Result is:" + result);
        }
        catch (Exception e)
        {
            //Oh well!,carry on not a big deal
            MainWindow.logger.log(Level.WARNING, "Unable to add edited tracks:" + e.getMessage(), e);
        }
    }

    /**
     * Updates the Rating tag in iTunes if necessary
     *  @param script
     * @param trackVariable
     * @param song
     */
    private void updateITunesRatings(StringBuilder script, String trackVariable, MetadataWrapper song)
    {
        //If the rating was modified we need to update the rating in iTunes
        String ratingCell = song.getFieldValueOrEmptyString(JaikozFieldName.RATING);
        // Only tracks whose recNo was recorded by addSavedFile with isRatingModified get a rating
        // line. The map keys are the saved songs, whose recNo is the one stored.
        if (ratingCell != null && songsWithRatings.contains(song.getRecNo()))
        {
            // A value of -1 (or null) means no usable rating, and no line is written. Otherwise
            // the five-star value is converted to the application's scale by jaudiotagger.
            Integer rating = song.getCellIntValueOrMinusOne(JaikozFieldName.RATING.ordinal());
            if (rating != null && rating > -1)
            {
                script.append("  set rating of " + trackVariable + " to " + ID3Rating.getInstance(Tagger.ITUNES).convertRatingFromFiveStarScale(rating) + "\n");
            }
        }
    }

    /**
     * Set rating even if not changed (because new track)
     *
     * @param script
     * @param trackVariable
     * @param song
     */
    private void updateITunesRatingsAlways(StringBuilder script, String trackVariable, MetadataWrapper song)
    {
        // Same as updateITunesRatings but without the modified-rating check, for tracks just added
        // that have no rating in the application yet.
        String ratingCell = song.getFieldValueOrEmptyString(JaikozFieldName.RATING);
        if (ratingCell != null)
        {
            Integer rating = song.getCellIntValueOrMinusOne(JaikozFieldName.RATING.ordinal());
            if (rating != null && rating > -1)
            {
                script.append("  set rating of " + trackVariable + " to " + ID3Rating.getInstance(Tagger.ITUNES).convertRatingFromFiveStarScale(rating) + "\n");
            }
        }
    }

    /**
     * Add moved files
     *
     * @param songs
     * @param movedFiles
     */
    private void addMovedTracks(Map<String, ITunesTrack> songs, Map<MetadataWrapper, ITunesTrack> movedFiles)
    {
        // Like addEditedTracks, but a matched track first has its location pointed at the new
        // path, so the library entry follows the moved file instead of being added again.
        MainWindow.logger.severe("Started:");
        StringBuilder script = new StringBuilder();
        ScriptEngine engine = getEngine();
        try
        {
            script.append("tell application \"" + getApplicationName() + "\"\n");
            script.append("set output to \"\"\n");
            script.append("set new_playlist to get first user playlist whose id is " + playlist.getId() + "\n");
            Iterator<Map.Entry<MetadataWrapper, ITunesTrack>> itr = movedFiles.entrySet().iterator();
            while (itr.hasNext())
            {
                Map.Entry<MetadataWrapper, ITunesTrack> nextEntry = itr.next();
                ITunesTrack nextValue = nextEntry.getValue();
                MetadataWrapper nextSong = nextEntry.getKey();
                // The raw path is used for the songs map key and the escaped copy for the script
                // text.
                String newFilename = nextSong.getFile().getAbsolutePath();
                String apsFilename = newFilename.replace("\\", "\\\\").replace("\"", "\\\"");
                script.append("try\n");
                script.append("  set matchtrack to (get first track in playlist 1 whose persistent ID is \"" + nextValue.getPersistentAsString() + "\")\n");
                script.append("  if matchtrack is not {} then \n");
                script.append("  set location of matchtrack to POSIX file (\"" + apsFilename + "\")\n");
                updateITunesRatings(script, "matchtrack", nextSong);
                script.append("  duplicate matchtrack to new_playlist\n");
                script.append("  else\n");
                script.append("  set nexttrack to (add(POSIX file ( get \"" + apsFilename + "\") as alias) to new_playlist)\n");
                updateITunesRatingsAlways(script, "nexttrack", nextSong);
                script.append("  end if\n");
                script.append("end try\n");

                //Now update Map in memory, if there
                songs.remove(nextValue.getLocation().toLowerCase());
                nextValue.setLocation(newFilename);
                songs.put(newFilename.toLowerCase(), nextValue);
            }
            script.append("return output\n");
            script.append("end tell\n");
            if (MainWindow.logger.isLoggable(Level.CONFIG))
            {
                MainWindow.logger.config("Script Is:" + script.toString());
            }
            String result = (String)engine.eval(script.toString());
            MainWindow.logger.severe("Result is:" + result);
        }
        catch (Exception e)
        {
            //Oh well!,carry on not a big deal
            MainWindow.logger.log(Level.WARNING, "Unable to add edited tracks:" + e.getMessage(), e);
        }
    }

    /**
     * Add new files to iTunes
     *
     * @param songs
     * @param newFiles
     */
    private void addNewTracks(Map<String, ITunesTrack> songs, List<MetadataWrapper> newFiles) throws IOException
    {
        // When the user setting is off, new files are neither added to the application nor placed
        // in the playlist.
        if (UserProperties.getInst().isItunesAddNewTracks())
        {
            MainWindow.logger.severe("Started:");
            StringBuilder script = new StringBuilder();
            ScriptEngine engine = getEngine();
            script.append("tell application \"" + getApplicationName() + "\"\n");
            script.append("set output to \"\"\n");
            script.append("set new_playlist to get first user playlist whose id is " + playlist.getId() + "\n");
            try
            {
                for (MetadataWrapper song : newFiles)
                {
                    script.append("try\n");
                    // Coercing the POSIX file to an alias fails when the file does not exist. The
                    // enclosing try then skips that song and writes no output line for it.
                    script.append("  set songAlias to alias (POSIX file \"" + song.getFile().getAbsolutePath().replace("\\", "\\\\").replace("\"", "\\\"") + "\")\n");
                    script.append("  set nexttrack to add songAlias to new_playlist\n");
                    updateITunesRatingsAlways(script, "nexttrack", song);
                    script.append("  set trackname to name of nexttrack\n");
                    script.append("  set loc to location of nexttrack\n");
                    script.append("  set locpath to POSIX path of loc\n");
                    script.append("  set persistid to persistent ID of nexttrack\n");
                    // Each added track reports one line, name::path::persistent ID, which is
                    // parsed after eval to register the track in songs.
                    script.append("  set nextline to trackname & \"::\" & locpath & \"::\" & persistid\n");
                    script.append("  set output to output  & nextline  & \"\\n\"\n");
                    script.append("end try\n");
                }
                script.append("return output\n");
                script.append("end tell\n");
                if (MainWindow.logger.isLoggable(Level.CONFIG))
                {
                    MainWindow.logger.config("Script Is:" + script.toString());
                }
                String result = (String)engine.eval(script.toString());
                //Each line is name::path::persistent id
                String[] results = result.split("\n");
                for (String next : results)
                {
                    String[] parts = next.split("::");
                    if (parts.length == 3)
                    {
                        // The location is lowercased both inside the ITunesTrack and as the key,
                        // matching how other steps remove entries by location.
                        ITunesTrack itt = new ITunesTrack(parts[0], parts[1].toLowerCase(), parts[2]);
                        songs.put(parts[1].toLowerCase(), itt);
                    }
                }
            }
            catch (Exception e)
            {
                //Oh well!,carry on not a big deal
                MainWindow.logger.log(Level.WARNING, "Unable to add new tracks:" + e.getMessage(), e);
                // On failure the whole script is logged at SEVERE so the failing text can be
                // inspected.
                if (MainWindow.logger.isLoggable(Level.SEVERE))
                {
                    MainWindow.logger.severe("Script Is:" + script.toString());
                }
            }
        }
    }

    /**
     * Delete removed tracks
     *
     * @param songs
     * @param deletedFiles
     */
    private void addDeletedTracks(Map<String, ITunesTrack> songs, Map<MetadataWrapper, ITunesTrack> deletedFiles)
    {
        // Runs only when the user setting allows removing references. Matched tracks are deleted
        // directly, with no playlist involved.
        if (UserProperties.getInst().isItunesDeleteReference())
        {
            MainWindow.logger.severe("Started:");
            StringBuilder script = new StringBuilder();
            ScriptEngine engine = getEngine();
            try
            {
                script.append("tell application \"" + getApplicationName() + "\"\n");
                script.append("set output to \"\"\n");
                Iterator<Map.Entry<MetadataWrapper, ITunesTrack>> itr = deletedFiles.entrySet().iterator();
                while (itr.hasNext())
                {
                    Map.Entry<MetadataWrapper, ITunesTrack> nextEntry = itr.next();
                    ITunesTrack nextValue = nextEntry.getValue();
                    MetadataWrapper nextSong = nextEntry.getKey();
                    // Removed from songs while the script is being built, so the entry is gone
                    // even if eval fails.
                    songs.remove(nextValue.getLocation().toLowerCase());
                    script.append("try\n");
                    script.append("set matchtrack to get first track in playlist 1 whose persistent ID is \"" + nextValue.getPersistentAsString() + "\"\n");
                    script.append("if matchtrack is not {} then \n");
                    script.append("delete matchtrack\n");
                    script.append("end if\n");
                    script.append("end try\n");
                }
                script.append("return output\n");
                script.append("end tell\n");
                if (MainWindow.logger.isLoggable(Level.CONFIG))
                {
                    MainWindow.logger.config("Script Is:" + script.toString());
                }
                String result = (String)engine.eval(script.toString());
                //Remove each track one by one from Jaikozs sync list
                MainWindow.logger.severe("Result is:" + result);
                for (ITunesTrack next : deletedFiles.values())
                {
                    songs.remove(next.getLocation().toLowerCase());
                }
            }
            catch (Exception e)
            {
                //Oh well!,carry on not a big deal
                MainWindow.logger.log(Level.WARNING, "Unable to delete tracks:" + e.getMessage(), e);
            }
        }
    }

    /**
     * Refresh tracks so metadata corrects
     */
    private void refreshTracks()
    {
        // Asks the application to refresh every track in the new playlist so it rereads the saved
        // tags. When the create-playlist setting is off, the playlist is deleted afterwards and
        // serves only as a temporary grouping for this run.
        MainWindow.logger.severe("Started:");
        StringBuilder script = new StringBuilder();
        ScriptEngine engine = getEngine();
        try
        {
            script.append("tell application \"" + getApplicationName() + "\"\n");
            //Refresh every track in the playlist
            script.append("set output to \"\"\n");
            script.append("set new_playlist to get first user playlist whose id is " + playlist.getId() + "\n");
            script.append("repeat with nexttrack in (get every track of new_playlist)\n");
            script.append("refresh nexttrack\n");
            script.append("end repeat\n");
            // The delete must come after the repeat loop, since the loop iterates the playlist's
            // tracks.
            if (!UserProperties.getInst().isItunesCreatePlaylist())
            {
                script.append("delete new_playlist\n");
                script.append("return output\n");
                script.append("end tell\n");
            }
            else
            {
                script.append("return output\n");
                script.append("end tell\n");
            }

            if (MainWindow.logger.isLoggable(Level.CONFIG))
            {
                MainWindow.logger.config("Script Is:" + script.toString());
            }
            String result = (String)engine.eval(script.toString());
            MainWindow.logger.severe("Result is:" + result);
        }
        catch (Exception e)
        {
            //Oh well!,carry on not a big deal
            MainWindow.logger.log(Level.WARNING, "Unable to refresh tracks:" + e.getMessage(), e);
        }
    }

}
