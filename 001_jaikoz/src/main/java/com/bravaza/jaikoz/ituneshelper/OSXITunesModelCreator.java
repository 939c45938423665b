/*
 * Builds the model file for iTunes on macOS by reading every file track of the library playlist
 * through the japlscript iTunes bindings. createITunesModelInternal writes one line per track into
 * MODEL_FILE_NEW. The base class copies that file over MODEL_FILE and loads it into the database
 * only if no exception escapes. The latch is counted down whatever the outcome.
 * updateModelWithNewRecord appends to MODEL_FILE directly.
 */
package com.bravaza.jaikoz.ituneshelper;

import com.bravaza.jaikoz.MainWindow;
import com.tagtraum.japlscript.language.JaplScriptFile;
import com.tagtraum.macos.itunes.Application;
import com.tagtraum.macos.itunes.FileTrack;
import com.tagtraum.macos.itunes.LibraryPlaylist;
import com.tagtraum.macos.itunes.Playlist;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Level;

/**
 * Model for Itunes on OSX
 */
public class OSXITunesModelCreator extends ITunesModelCreator
{
    /**
     * Index of the playlist that is cast to LibraryPlaylist to reach all file tracks; the Music
     * app subclass reuses it.
     */
    protected final static int GLOBAL_PLAYLIST_INDEX = 0;

    public OSXITunesModelCreator(CountDownLatch latch)
    {
        super(latch);
    }

    /**
     * Append a record for a new track to the model file
     *
     * @param name
     * @param location
     * @param persistentId
     * @param databaseId
     * @param id
     */
    public static void updateModelWithNewRecord(String name, String location, String persistentId, int databaseId, int id)
    {
        // Fields are joined with "::" as name, lowercased location, persistent id, database id and
        // id, for example "Song::/music/a.mp3::ABC::5::42".
        String content = name + "::" + location.toLowerCase() + "::" + persistentId +
                "::" + databaseId + "::" + id + "\n";
        try
        {
            // WRITE with APPEND and no CREATE adds the line to the end of an existing file; if
            // MODEL_FILE does not exist, the IOException is logged and nothing is written.
            Files.write(MODEL_FILE, content.getBytes(StandardCharsets.UTF_8), StandardOpenOption.WRITE, StandardOpenOption.APPEND);
        }
        catch (IOException ioe)
        {
            MainWindow.logger.log(Level.SEVERE, ioe.getMessage(), ioe);
        }
    }


    protected void createITunesModelInternal() throws Exception
    {
        MainWindow.userInfoLogger.severe("Started:Creating iTunesModel");
        MainWindow.logger.severe("**** Started:Creating iTunesModel");

        BufferedWriter writer = null;
        try
        {
            Application app = Application.getInstance();
            Playlist globalPlaylist = app.getPlaylist(GLOBAL_PLAYLIST_INDEX);
            FileTrack[] fileTracks = globalPlaylist.cast(LibraryPlaylist.class).getFileTracks();

            writer = new BufferedWriter(new FileWriter(MODEL_FILE_NEW.toFile(), StandardCharsets.UTF_8));

            for(FileTrack fileTrack : fileTracks)
            {
                JaplScriptFile scriptFile = fileTrack.getLocation();
                // Tracks with no file location are reported and left out of the model.
                if(scriptFile!=null)
                {
                    // Locations are stored lowercased, as updateSongInDatabase also does, so a
                    // lookup by location only matches a lowercased path.
                    String location = scriptFile.getPath().toString().toLowerCase();
                    String name = fileTrack.getName();
                    String persistentId = fileTrack.getPersistentId();
                    int databaseId = fileTrack.getDatabaseId();
                    int id = fileTrack.getId();
                    // The persistent-id constructor leaves the high and low parts at 0, so the
                    // written line reads name::location::id::databaseId::0::0::persistentId.
                    ITunesTrack itt =
                            new ITunesTrack(name, location, id, databaseId, persistentId);
                    addToTextDatabase(writer, itt);
                }
                else
                {
                    MainWindow.userInfoLogger.severe("Unable to retrieve details from iTunes for:" + fileTrack.getName());
                }
           }
            // Closing here flushes the buffer and lets any failure propagate, so the base class
            // keeps the old model; nulling the writer stops the finally block from closing it
            // again.
            writer.close();
            writer = null;
        }
        finally
        {
            try
            {
                if (writer != null)
                {
                    // Reached only when an error is already being raised, so a failure on close is ignored.
                    writer.close();
                }
            }
            catch (Exception e)
            {
            }

            // Released when creation fails too, so threads waiting on the latch are not held forever.
            latch.countDown();
        }

        // Only reached when no exception escaped the try block.
        MainWindow.userInfoLogger.info("Completed:Creating iTunes model");
        MainWindow.logger.warning("**** Completed:Creating iTunes model");
    }
}
