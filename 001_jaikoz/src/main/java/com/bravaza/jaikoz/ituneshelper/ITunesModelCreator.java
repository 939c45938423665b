package com.bravaza.jaikoz.ituneshelper;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.db.Db;
import com.bravaza.jaikoz.settings.Platform;

import java.io.BufferedWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Level;

import org.apache.commons.io.FileUtils;

/**
 * Provides information about the users itunes library
 * <p/>
 * <p>This creates a model of all the songs within itunes, written to a text file and loaded into the database,
 * so tracks can be looked up by location, original location or persistent id
 */
public abstract class ITunesModelCreator implements Runnable
{
    //Filename that stores the list of itunes songs and their locations
    public static Path MODEL_FILE = Paths.get(Platform.getPlatformPreferencesFolder(), "jaikoz_itunes_model.txt");

    //We save to a new file the itunes model, then copy it over the model file
    public static Path MODEL_FILE_NEW = Paths.get(Platform.getPlatformPreferencesFolder(), "jaikoz_itunes_model.new");

    //Wait for the itunes model to be create
    protected CountDownLatch latch;

    /**
     * Used internally for reading from database
     *
     * @param rs
     * @return
     * @throws SQLException
     */
    private static ITunesTrack getITunesTrackFromResultSet(ResultSet rs) throws SQLException
    {
        // Column names must match those written by the INSERT statements below. The persistent
        // string is copied as stored, so getPersistentAsString returns it rather than rebuilding
        // it from the high and low parts, unless the column is SQL NULL.
        ITunesTrack itt = new ITunesTrack();
        itt.setName(rs.getString("name"));
        itt.setOriginalLocation(rs.getString("originallocation"));
        itt.setLocation(rs.getString("location"));
        itt.setId(rs.getInt("id"));
        itt.setDatabaseId(rs.getInt("databaseid"));
        itt.setPersistentHigh(rs.getInt("persistenthigh"));
        itt.setPersistentLow(rs.getInt("persistentlow"));
        itt.setPersistent(rs.getString("persistentid"));
        return itt;
    }

    /**
     * Find track in database for itunes that matches location we use both sets of locations to try and
     * maximise the chances of finding a match
     *
     * @param location
     * @return
     */
    public static ITunesTrack findIITunesTrackBothLocations(String location)
    {
        // Location is tried first, and original location only when that finds nothing. Null means
        // no match in either column or a lookup failure.
        ITunesTrack track = findIITunesTrackByLocation(location);
        if (track == null)
        {
            track = findIITunesTrackByOriginalLocation(location);
        }
        return track;
    }

    /**
     * Find track in database for itunes that matches location
     *
     * @param location
     * @return
     */
    public static ITunesTrack findIITunesTrackByLocation(String location)
    {
        Connection conn = null;
        try
        {
            conn = Db.getInstance().createConnection();
            PreparedStatement stmt = conn.prepareStatement(
                    "SELECT * FROM itunes_model" + " where location=?");
            stmt.setString(1, location);
            ResultSet rs = stmt.executeQuery();
            // Only the first matching row is used. When several rows share a location, the row
            // returned depends on database order.
            if (!rs.next())
            {
                return null;
            }
            return getITunesTrackFromResultSet(rs);
        }
        catch (Exception ex)
        {
            MainWindow.userInfoLogger.log(Level.SEVERE, ex.getMessage(), ex);
            // Failures are logged and reported as null, the same as no match, so callers cannot
            // tell the two apart.
            return null;
        }
        finally
        {
            // Runs on every path, including the early null return.
            Db.getInstance().closeConnection(conn);
        }
    }

    /**
     * Find track in database for itunes that matches originallocation
     *
     * @param location
     * @return
     */
    public static ITunesTrack findIITunesTrackByOriginalLocation(String location)
    {
        Connection conn = null;
        try
        {
            conn = Db.getInstance().createConnection();
            PreparedStatement stmt = conn.prepareStatement(
                    "SELECT * FROM itunes_model" + " where originallocation=?");
            stmt.setString(1, location);
            ResultSet rs = stmt.executeQuery();
            if (!rs.next())
            {
                return null;
            }

            return getITunesTrackFromResultSet(rs);
        }
        catch (Exception ex)
        {
            MainWindow.userInfoLogger.log(Level.SEVERE, ex.getMessage(), ex);
            return null;
        }
        finally
        {
            Db.getInstance().closeConnection(conn);
        }
    }

    /**
     * Find track in database for itunes that matches persistent id
     *
     * @param persistentId
     * @return
     */
    public static ITunesTrack findIITunesTrackByPersistentId(String persistentId)
    {
        Connection conn = null;
        try
        {
            conn = Db.getInstance().createConnection();
            PreparedStatement stmt = conn.prepareStatement(
                    "SELECT * FROM itunes_model" + " where persistentid=?");
            stmt.setString(1, persistentId);
            ResultSet rs = stmt.executeQuery();
            if (!rs.next())
            {
                return null;
            }

            return getITunesTrackFromResultSet(rs);
        }
        catch (Exception ex)
        {
            MainWindow.userInfoLogger.severe(ex.getMessage());
            return null;
        }
        finally
        {
            Db.getInstance().closeConnection(conn);
        }
    }


    /**
     * @param latch
     */
    protected ITunesModelCreator(CountDownLatch latch)
    {
        // The latch is shared with waiting threads. Subclasses count it down when their model is
        // written.
        this.latch = latch;
    }


    /**
     * Used for when need to launcher in ThreadPool
     */
    public void run()
    {
        createITunesModel();
    }

    /**
     * Subclasses should use this method to actually create the model
     */
    protected abstract void createITunesModelInternal() throws Exception;

    /**
     * Use the latch if itunes model is still being created, so other threads can wait until model has been created
     */
    public static ITunesModelCreator getImpl(CountDownLatch latch)
    {
        // Windows gets the Windows creator. OSX gets the Music app creator when the config enables
        // it, otherwise iTunes. Any other platform falls to the Linux creator.
        if (Platform.isWindows())
        {
            return new WindowsITunesModelCreator(latch);
        }
        else if (Platform.isOSX())
        {
            if (MainWindow.getStart().getConfig().isMacosMusicSupported())
            {
                return new OSXMusicAppModelCreator(latch);
            }
            else
            {
                return new OSXITunesModelCreator(latch);
            }
        }
        else
        {
            return new LinuxITunesModelCreator(latch);
        }
    }


    /**
     * Uses actual implementation to create itunes model
     */
    public void createITunesModel()
    {
        // Nothing below runs if createITunesModelInternal throws, so MODEL_FILE keeps the last
        // good model. Exceptions are logged and never rethrown, so run() always returns normally.
        try
        {
            //First actually create the model
            createITunesModelInternal();

            //If ok create the database containing this information
            //Copy new file to old so old file only replaced if new one created ok
            FileUtils.copyFile(MODEL_FILE_NEW.toFile(), MODEL_FILE.toFile());
            // Loads from MODEL_FILE, so the table matches the copy just made.
            createDatabase();
        }
        catch (Exception ex)
        {
            MainWindow.userInfoLogger.severe("Problem creating iTunes Model:" + ex.getMessage());
            MainWindow.logger.log(Level.SEVERE, "Problem creating iTunes Model:" + ex.getMessage(), ex);
        }
    }

    /**
     * Replace the contents of the itunes model table with the tracks listed in the model file
     */
    private void createDatabase()
    {
        Connection conn = null;
        try
        {
            //Read file into list
            List<String> songs = Files.readAllLines(MODEL_FILE);

            // The file is read before the delete runs, so an unreadable file leaves the existing
            // table untouched.
            conn = Db.getInstance().createConnection();

            // The delete is committed before any insert. If a later line fails, the rows inserted
            // so far stay and the rest are not loaded.
            PreparedStatement stmt = conn.prepareStatement("DELETE FROM itunes_model");
            stmt.executeUpdate();
            conn.commit();

            // originallocation is not filled here, so rows loaded from the model file have no
            // original location.
            stmt = conn.prepareStatement("INSERT INTO itunes_model(name, location,id,databaseid,persistenthigh,persistentlow,persistentid)values (?, ?, ?, ?, ?, ?, ?)");
            for (String song : songs)
            {
                // Expects the seven-field layout of formatForTextDatabase, e.g.
                // "Song::/music/a.mp3::12::34::0::0::ABCD" gives id "12" and persistentid "ABCD".
                // A line with fewer than seven fields throws into the catch below and stops the
                // load. A name containing "::" shifts every later field.
                String parts[] = song.split("::");

                stmt.setString(1, parts[0]);
                stmt.setString(2, parts[1]);
                stmt.setString(3, parts[2]);
                stmt.setString(4, parts[3]);
                stmt.setString(5, parts[4]);
                stmt.setString(6, parts[5]);
                stmt.setString(7, parts[6]);
                stmt.executeUpdate();
                // Each row is committed on its own.
                conn.commit();
            }
        }
        catch (Exception ex)
        {
            MainWindow.userInfoLogger.log(Level.SEVERE, ex.getMessage(), ex);
        }
        finally
        {
            Db.getInstance().closeConnection(conn);
        }
    }

    /**
     * Adds an itune to the database, which makes it accessible within the same interactive session
     *
     * @param itt
     */
    public static void addSongToDatabase(ITunesTrack itt)
    {
        Connection conn = null;
        try
        {
            conn = Db.getInstance().createConnection();
            // The only insert that fills originallocation. Rows added here are visible to lookups
            // straight away.
            PreparedStatement stmt = conn.prepareStatement("INSERT INTO itunes_model(name, originallocation,location,id,databaseid,persistenthigh,persistentlow,persistentid) values (?, ?, ?, ?, ?, ?, ?, ?)");
            stmt.setString(1, itt.getName());
            stmt.setString(2, itt.getOriginalLocation());
            stmt.setString(3, itt.getLocation());
            stmt.setInt(4, itt.getId());
            stmt.setInt(5, itt.getDatabaseId());
            stmt.setInt(6, itt.getPersistentHigh());
            stmt.setInt(7, itt.getPersistentLow());
            stmt.setString(8, itt.getPersistentAsString());
            stmt.executeUpdate();
            conn.commit();
        }
        catch (Exception ex)
        {
            MainWindow.userInfoLogger.severe(ex.getMessage());
        }
        finally
        {
            Db.getInstance().closeConnection(conn);
        }
    }

    /**
     * Update database entry for a track
     *
     * @param itt
     */
    public static void updateSongInDatabase(ITunesTrack itt)
    {

        Connection conn = null;
        try
        {
            conn = Db.getInstance().createConnection();
            // The row is matched by persistent id, and the id is written back unchanged. Location
            // is lower-cased to match the lower-cased locations the OSX creators store.
            PreparedStatement stmt = conn.prepareStatement("UPDATE itunes_model set name=?, location=?,id=?,databaseid=?,persistenthigh=?, persistentlow=?,persistentid=? where persistentid=?");
            stmt.setString(1, itt.getName());
            stmt.setString(2, itt.getLocation().toLowerCase());
            stmt.setInt(3, itt.getId());
            stmt.setInt(4, itt.getDatabaseId());
            stmt.setInt(5, itt.getPersistentHigh());
            stmt.setInt(6, itt.getPersistentLow());
            stmt.setString(7, itt.getPersistentAsString());
            stmt.setString(8, itt.getPersistentAsString());
            stmt.executeUpdate();
            conn.commit();
        }
        catch (Exception ex)
        {
            MainWindow.userInfoLogger.severe(ex.getMessage());
            MainWindow.logger.log(Level.SEVERE, ex.getMessage(), ex);
        }
        finally
        {
            Db.getInstance().closeConnection(conn);
        }
    }

    /**
     * Delete database entry for a track
     *
     * @param itt
     */
    public static void deleteSongFromDatabase(ITunesTrack itt)
    {
        Connection conn = null;
        try
        {
            conn = Db.getInstance().createConnection();
            // Removes every row carrying this persistent id.
            PreparedStatement stmt = conn.prepareStatement("DELETE FROM itunes_model where persistentid=?");
            stmt.setString(1, itt.getPersistentAsString());
            stmt.executeUpdate();
            conn.commit();
        }
        catch (Exception ex)
        {
            MainWindow.userInfoLogger.severe(ex.getMessage());
        }
        finally
        {
            Db.getInstance().closeConnection(conn);
        }
    }

    /**
     * Write each track as a row in Text file, this is our default model file
     *
     * @param writer
     * @param itt
     */
    protected void addToTextDatabase(BufferedWriter writer, ITunesTrack itt)
    {
        try
        {
            // One line per track, newline included. A write failure is only logged, so that track
            // is missing and later tracks are still written.
            writer.write(itt.formatForTextDatabase());
        }
        catch (Exception ex)
        {
            MainWindow.logger.severe(ex.getMessage());
        }
    }
}
