/*
 * Stores and reads cached song records in a `song` table keyed by the file's absolute path, so tag
 * data read in one session can be reused in the next. Each database method opens its own
 * connection from `Db`, commits any write and closes the connection in a finally block, so no
 * connection state is shared between calls. Reading turns the three stored blobs back into
 * metadata wrappers and reattaches each artwork entry to the shared image map in `Images`.
 * `SubmitToDatabaseTask` wraps an insert as a `Runnable` so it can run on the pool returned by
 * `getExecutorService`.
 */
package com.bravaza.jaikoz.db;

import com.bravaza.jaikoz.JaikozThreadFactory;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Buffered;
import com.bravaza.jaikoz.celldata.ImageCell;
import com.bravaza.jaikoz.celldata.ImageData;
import com.bravaza.jaikoz.celldata.Images;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.data.id3.ID3V1Wrapper;
import com.bravaza.jaikoz.data.id3.ID3V2Wrapper;

import java.io.ByteArrayInputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;

/**
 * Provides caching of song data to persist between Jaikoz sessions.
 */
public class SongCache {
    // Executor service to handle population of cache
    private static ExecutorService executorService;
    private static CompletionService completionService;


    /**
     * Create a new pool of threads for adding songs to the database
     */
    private static void initExecutorService() {
        // One worker per available processor, so a 4-core machine gets 4 threads; as the pool is
        // fixed, extra tasks wait in its queue.
        final int workerSize = Runtime.getRuntime().availableProcessors();
        executorService = Executors.newFixedThreadPool(workerSize, new JaikozThreadFactory("AddFileToDatabase_Worker"));
    }

    /**
     * Return the executorservice
     */
    public static ExecutorService getExecutorService() {
        //If the executor service has been shut down then create new one
        if ((executorService == null) || executorService.isShutdown()) {
            // A pool that has been shut down rejects new tasks, so callers should fetch the pool
            // here each time rather than keep an old reference.
            initExecutorService();
        }
        return executorService;
    }

    /**
     * Nothing needs initialising
     */
    public static void init() {

    }

    /**
     * Delete a song from the database.
     */
    public static void deleteSongFromDatabase(String fullfilename) {
        Connection conn = null;
        try {
            // Each call gets a fresh connection, which the finally block always hands back to
            // `Db`, even when the statement fails.
            conn = Db.getInstance().createConnection();
            PreparedStatement deleteSongStatement = conn.prepareStatement("delete from song where fullfilename=?");
            deleteSongStatement.setString(1, fullfilename);
            deleteSongStatement.executeUpdate();
            // The delete is committed explicitly before the finally block closes the connection.
            conn.commit();
            MainWindow.logger.finest("Deleting from db song:" + fullfilename);
        } catch (SQLException se) {
            // SQL failures are only logged and the method returns normally with the row left in
            // place; any other exception is logged and rethrown wrapped in a `RuntimeException`.
            MainWindow.logger.log(Level.WARNING, "Failed DeleteSongFromDatabase:" + se.getMessage(), se);
        } catch (Exception e) {
            MainWindow.logger.log(Level.WARNING, "Failed DeleteSongFromDatabase:" + e.getMessage(), e);
            throw new RuntimeException(e);
        } finally {
            Db.getInstance().closeConnection(conn);
        }
    }

    /**
     * Get a song from the database
     */
    public static Song getSongFromDatabase(String fullfilename) {
        // Stays null when no row matches the path or an SQL error is logged, so callers must treat
        // null as "not cached".
        Song song = null;
        ResultSet rs = null;
        Connection conn = null;
        try {
            conn = Db.getInstance().createConnection();
            PreparedStatement stmt = conn.prepareStatement("select * from song where fullfilename=?");
            stmt.setString(1, fullfilename);
            rs = stmt.executeQuery();
            // Only the first matching row is read; the insert uses the absolute path as the key,
            // so a lookup should pass that same form of the path.
            if (rs.next()) {
                song = new Song();
                song.setLastModified(rs.getTimestamp("date_modified"));
                song.setFileSize(rs.getInt("filesize"));
                song.setChecksum(rs.getInt("checksum"));
                // The three blobs are deserialized by `Db.readBlobAsObject` and cast. A blob of
                // another class throws `ClassCastException`, which the generic catch rethrows as a
                // `RuntimeException`.
                song.setWrapperView((MetadataWrapper) Db.readBlobAsObject(rs, "metadatawrapper"));
                song.setWrapperv1((ID3V1Wrapper) Db.readBlobAsObject(rs, "id3v1wrapper"));
                song.setWrapperv2((ID3V2Wrapper) Db.readBlobAsObject(rs, "id3v2wrapper"));
                // Each of the three wrappers must be non-null here, because interning is called on
                // all of them without a check.
                song.getWrapperView().internStringsAfterDbLoad();
                song.getWrapperv1().internStringsAfterDbLoad();
                song.getWrapperv2().internStringsAfterDbLoad();

                //Read the images
                ImageCell imageCell = (ImageCell) song.getWrapperView().getCell(JaikozFieldName.ARTWORK.ordinal());
                if (imageCell != null) {
                    for (Object data : imageCell.getValues()) {

                        ImageData next = (ImageData) data;
                        //Set the buffered from the Cached list
                        if (next.getSum() != null) {
                            final Buffered buffered = Images.addImageToMapFromDatabase(next.getSum());
                            next.setBuffered(buffered);
                            next.setSize(buffered.getImageSize());
                        } else {
                            // An entry with no sum is left without a buffered image, and only the
                            // song's file name is logged.
                            MainWindow.logger.warning(song.getWrapperView().getFile().getName() + ":Not adding artwork to imagemap");
                        }
                    }
                }

            }
        } catch (SQLException se) {
            MainWindow.logger.log(Level.WARNING, "Failed getSongFromDatabase:" + se.getMessage(), se);
        } catch (Exception e) {
            MainWindow.logger.log(Level.WARNING, "Failed getSongFromDatabase:" + e.getMessage(), e);
            throw new RuntimeException(e);
        } finally {
            Db.getInstance().closeConnection(conn);
        }
        return song;
    }

    /**
     * Add a song to the database.
     */
    public static void addSongToDatabase(Song song) {

        Connection conn = null;
        try {
            conn = Db.getInstance().createConnection();
            PreparedStatement addSongStatement = null;

            addSongStatement = conn.prepareStatement("insert into song values(?,?,?,?,?,?,?)");

            // Values must follow the table's seven-column order: path, modified time, size,
            // checksum, then the metadata, ID3v1 and ID3v2 blobs.
            addSongStatement.setString(1, song.getWrapperView().getFile().getAbsolutePath());
            // The modified `Date` is converted to an SQL `Timestamp` through its millisecond
            // value.
            addSongStatement.setTimestamp(2, new Timestamp(song.getLastModified().getTime()));
            addSongStatement.setLong(3, song.getFileSize());
            // A checksum of 0 is always stored.
            addSongStatement.setInt(4, 0);//Checksum

            //MetadataWrapper
            byte[] rawdata = Db.serializeObjectToBytes(song.getWrapperView());
            // Each wrapper is serialized to a byte array and streamed with its exact length, so
            // the driver reads exactly `rawdata.length` bytes.
            addSongStatement.setBinaryStream(5, new ByteArrayInputStream(rawdata), rawdata.length);

            //ID3V1Wrapper
            rawdata = Db.serializeObjectToBytes(song.getWrapperv1());
            addSongStatement.setBinaryStream(6, new ByteArrayInputStream(rawdata), rawdata.length);

            //ID3V2Wrapper
            rawdata = Db.serializeObjectToBytes(song.getWrapperv2());
            addSongStatement.setBinaryStream(7, new ByteArrayInputStream(rawdata), rawdata.length);

            addSongStatement.executeUpdate();
            conn.commit();
            MainWindow.logger.finest("Added to db song:" + song.getWrapperView().getFile().getAbsolutePath());
        } catch (SQLException se) {
            MainWindow.logger.log(Level.WARNING, "Failed AddSongToDatabase:" + se.getMessage(), se);
        } catch (Exception e) {
            MainWindow.logger.log(Level.WARNING, "Failed AddSongToDatabase:" + e.getMessage(), e);
            throw new RuntimeException(e);
        } finally {
            Db.getInstance().closeConnection(conn);
        }
    }

    /**
     * Get count songs in cache
     */
    public static int countSongsInDatabase() {
        ResultSet rs = null;
        Connection conn = null;
        try {
            conn = Db.getInstance().createConnection();
            PreparedStatement stmt = conn.prepareStatement("select count(*) as total from song");
            rs = stmt.executeQuery();
            // A count query returns one row. The method reaches the final `return 0` only when no
            // row comes back or an SQL error has been logged.
            if (rs.next()) {
                return rs.getInt("total");
            }
        } catch (SQLException se) {
            MainWindow.logger.log(Level.WARNING, "Failed getSongFromDatabase:" + se.getMessage(), se);
        } catch (Exception e) {
            MainWindow.logger.log(Level.WARNING, "Failed getSongFromDatabase:" + e.getMessage(), e);
            throw new RuntimeException(e);
        } finally {
            Db.getInstance().closeConnection(conn);
        }
        return 0;
    }

    /**
     * Runs `addSongToDatabase` on whatever thread executes it. A failure there is logged or thrown
     * on that worker thread, not to the code that submitted the task.
     */
    public static class SubmitToDatabaseTask implements Runnable {
        private Song song;

        public SubmitToDatabaseTask(Song song) {
            this.song = song;
        }

        @Override
        public void run() {
            addSongToDatabase(song);
        }
    }


}
