/*
 * Builds the same model file as its parent, but from the macOS Music app, using the japlscript
 * Music bindings. It overrides createITunesModelInternal and keeps GLOBAL_PLAYLIST_INDEX and the
 * line format. It differs in one way: a JaplScriptException on one track is logged and that track
 * is skipped, instead of ending the whole run. The latch is counted down in the finally block, so
 * waiting threads continue even when setup fails.
 */
package com.bravaza.jaikoz.ituneshelper;

import com.bravaza.jaikoz.MainWindow;
import com.tagtraum.japlscript.execution.JaplScriptException;
import com.tagtraum.japlscript.language.JaplScriptFile;
import com.tagtraum.macos.music.Application;
import com.tagtraum.macos.music.FileTrack;
import com.tagtraum.macos.music.LibraryPlaylist;
import com.tagtraum.macos.music.Playlist;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Level;

/**
 * Music App Model for OSX
 */
public class OSXMusicAppModelCreator extends OSXITunesModelCreator
{
    public OSXMusicAppModelCreator(CountDownLatch latch)
    {
        super(latch);
    }


    protected void createITunesModelInternal() throws Exception
    {
        MainWindow.userInfoLogger.info("Started:Creating MusicApp model");
        MainWindow.logger.severe("**** Started:Creating MusicApp model");

        BufferedWriter writer = null;
        try
        {
            // Failures in getting the application, the playlist or the file tracks, or in opening
            // MODEL_FILE_NEW, are not caught here. They reach the base class, and the earlier
            // model file is kept.
            Application app = Application.getInstance();
            Playlist globalPlaylist = app.getPlaylist(GLOBAL_PLAYLIST_INDEX);
            FileTrack[] fileTracks = globalPlaylist.cast(LibraryPlaylist.class).getFileTracks();

            writer = new BufferedWriter(new FileWriter(MODEL_FILE_NEW.toFile(), StandardCharsets.UTF_8));

            for(FileTrack fileTrack : fileTracks)
            {
                // The per-track try lets one unreadable track be reported while the remaining
                // tracks are still written.
                try
                {
                    JaplScriptFile scriptFile = fileTrack.getLocation();
                    if (scriptFile != null)
                    {
                        // Lowercased like the iTunes version, so location lookups match.
                        String location = scriptFile.getPath().toString().toLowerCase();
                        String name = fileTrack.getName();
                        String persistentId = fileTrack.getPersistentId();
                        int databaseId = fileTrack.getDatabaseId();
                        int id = fileTrack.getId();

                        ITunesTrack itt =
                                new ITunesTrack(name, location, id, databaseId, persistentId);
                        itt.setDatabaseId(databaseId);
                        itt.setId(id);
                        addToTextDatabase(writer, itt);
                    }
                    else
                    {
                        MainWindow.userInfoLogger.warning("Unable to retrieve details from Music App for:" + fileTrack.getName());
                        MainWindow.logger.warning("Unable to retrieve details from Music App for:" + fileTrack.getName());
                    }
                }
                catch(JaplScriptException jse)
                {
                    MainWindow.logger.log(Level.SEVERE, jse.getMessage(), jse);
                    // getName may throw here as well, so the fallback helper builds the track
                    // label for the message.
                    String trackName = getNameOrDescription(fileTrack);
                    MainWindow.userInfoLogger.warning("Unable to retrieve details from Music App for:" + trackName);
                    MainWindow.logger.warning("Unable to retrieve details from Music App for:" + trackName);
                }
            }
        }
        finally
        {
            try
            {
                // The writer is closed only here, and any exception from closing is ignored.
                if (writer != null)
                {
                    writer.close();
                }
            }
            catch (Exception e)
            {
            }

            //Should still countDown to allow other threads to continue if not created a model
            latch.countDown();
        }

        MainWindow.userInfoLogger.info("Completed:Creating MusicApp model");
        MainWindow.logger.warning("**** Completed:Creating MusicApp model");
    }


    /**
     * Returns the track name, or String.valueOf of the track when asking for the name raises a
     * JaplScriptException.
     */
    private static String getNameOrDescription(FileTrack fileTrack)
    {
        try
        {
            return fileTrack.getName();
        }
        catch (JaplScriptException jse)
        {
            return String.valueOf(fileTrack);
        }
    }


    /**
     * This fixed message matches what the base class does when creation throws: MODEL_FILE is not
     * replaced, so the previous list stays in use.
     */
    public String getWarningMessageIfUnableToCreateModel()
    {
        String errorMessage = "Unable to recreate list of files from MusicApp model so using previous list";
        return errorMessage;
    }
}
