/*
 * Manages one embedded Derby database behind a c3p0 connection pool. getInstance lazily builds the
 * single Db. Its constructor wraps an unpooled JDBC source in a pool, then opens and closes one
 * test connection, and calls createNewDatabase if that fails. Other code borrows connections
 * through createConnection, which turns auto-commit off, so each writer here commits before
 * closing. runQuery leaves its connection open until closeConnection(ResultSet) walks back from
 * the result set to it. The database folder comes from the user preferences, with the platform
 * license folder as the default, and creation, shutdown and deletion all resolve it the same way.
 */
package com.bravaza.jaikoz.db;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Images;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.exception.JaikozAlreadyRunningException;
import com.bravaza.jaikoz.exception.JaikozUnabletoCreateDbInThisLocationException;
import com.bravaza.jaikoz.guielement.InfoMessagePopupDisplayer;
import com.bravaza.jaikoz.logging.SystemOutAndLog;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.settings.UserPreferences;
import com.bravaza.jaikoz.text.InfoMessage;
import com.mchange.v2.c3p0.DataSources;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.sql.DataSource;
import javax.swing.SwingUtilities;

/**
 * Instance methods depend on the pool built by the constructor. The static helpers (folder lookup,
 * database creation and deletion, blob and serialization utilities) run without an instance.
 */
public class Db
{
    private static String DRIVER = "org.apache.derby.jdbc.EmbeddedDriver";

    private static String FRAMEWORK = "embedded";
    /**
     * Prefix of the JDBC URLs built here; the folder path is appended straight after it, giving
     * jdbc:derby: followed by the path ending in /jaikozdb.
     */
    private static String PROTOCOL = "jdbc:derby:";
    private static String DBNAME = "jaikozdb";
    /**
     * Default parent folder, read once when the class loads. deleteDatabaseFiles and
     * createNewDatabase use it plus DBNAME when the preference path is null or empty.
     */
    private static String DBFOLDER = Platform.getPlatformLicenseFolder();
    /**
     * Holds the instance that getInstance creates on first use; nothing here resets it after the
     * database is deleted.
     */
    private static Db db = null;

    public static String getDefaultDatabaseFolder()
    {
        return DBFOLDER;
    }	

    private static String getDatabaseFolder()
    {
        // Joins the preference path and DBNAME with '/', so /data/music gives
        // /data/music/jaikozdb. Unlike its callers' checks, this does not test for null, and
        // string concatenation would turn a null value into null/jaikozdb.
        return UserPreferences.getPrefs().getGeneral().getDatabasePath().getValue() + '/' + DBNAME;
    }

    /**
     * Set by the constructor and used by createConnection for every instance-level database
     * access.
     */
    private DataSource pooled;

    private Db()
    {
        try
        {
            // On OSX, Derby's error log goes into the platform log folder; the property is set
            // before the pool opens any connection.
            if (Platform.isOSX())
            {
                System.setProperty
                        (
                                "derby.stream.error.file",
                                new File(Platform.getPlatformLogFolder(), "derby.log").getAbsolutePath()
                        );
            }

            //Create Datasource
            DataSource unpooled = DataSources.unpooledDataSource(PROTOCOL + getDatabaseFolder(), "jaikoz", "jaikoz");
            // c3p0 settings, passed by property name: at most 70 connections, 20 cached statements
            // per connection, a 25000 ms wait for a free connection before failing, six helper
            // threads, idle connections dropped after 1800 seconds, and three tries to acquire a
            // connection.
            Map overrides = new HashMap();
            overrides.put("maxStatementsPerConnection", 20);
            overrides.put("maxPoolSize", 70);
            overrides.put("checkoutTimeout", 25000);
            overrides.put("numHelperThreads", 6);
            overrides.put("maxIdleTime", 1800);
            overrides.put("idle_test_period", "3000");
            overrides.put("acquireRetryAttempts", "3");

            //Connection pool
            pooled = DataSources.pooledDataSource( unpooled, overrides );
            // Borrowing and returning one connection checks that the database opens. Any failure,
            // including a database that does not exist yet, sends control to the catch block to
            // create it.
            Connection c = createConnection();
            closeConnection(c);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            try
            {
                // Creation is tried in the configured folder first. If that location fails with
                // the location exception, the preference is reset to the default folder and
                // creation runs once more; a second failure, or an already-running error,
                // propagates out of the constructor.
                createNewDatabase();
            }
            catch (JaikozUnabletoCreateDbInThisLocationException jcde)
            {
                SystemOutAndLog.println("Unable to create New Database at:" + UserPreferences.getPrefs().getGeneral().getDatabasePath().getValue() + " reverting to the default location");
                UserPreferences.getPrefs().getGeneral().getDatabasePath().setValue(Platform.getPlatformLicenseFolder());
                createNewDatabase();
            }
        }
    }

    /**
     * @return the shared instance
     */
    public static Db getInstance()
    {
        // On first use, construction may also create the database as a side effect when the test
        // connection fails.
        if (db == null)
        {
            db = new Db();
        }
        return db;
    }

    /**
     * Shutdown database
     */
    public void shutdownDatabase()
    {

        try
        {
            // A Derby URL with shutdown=true stops the database and signals this by throwing an
            // SQLException. The error code matching the constant below counts as the expected
            // outcome; any other failure is only logged.
            DriverManager.getConnection("jdbc:derby:" + getDatabaseFolder() + ";shutdown=true");
        }
        catch (SQLException sqle)
        {
            if (sqle.getErrorCode() == ERR_CODE_DATABASE_ALREADY_RUNNING)
            {
                //Expected
            }
            else
            {
                printSQLException(sqle, null);
            }
        }
    }

    public static void deleteDatabaseFiles() throws IOException
    {
        String dbFolderPath;
        // A null or empty preference falls back to the default folder plus DBNAME. Otherwise the
        // configured location is used, so the files are removed wherever the database was moved.
        if (UserPreferences.getPrefs().getGeneral().getDatabasePath().getValue() == null || UserPreferences.getPrefs().getGeneral().getDatabasePath().getValue().length() == 0)
        {
            dbFolderPath = getDefaultDatabaseFolder() + '/' + DBNAME;
        }
        else
        {
            //If we have moved db we need to use specified location
            dbFolderPath = getDatabaseFolder();
        }
        File dbFolder = new File(dbFolderPath);
        SystemOutAndLog.println("Deleting Current Database:" + dbFolder.getPath() + ":exists:" + dbFolder.exists());
        if (dbFolder.exists())
        {
            // Sibling folder used only when deletion fails. The partly deleted folder is renamed
            // to it so a new database can still be created at the original path; if the rename
            // also fails, nothing more is done.
            File tmpFolder = new File(dbFolder.getParent(), "jaikozdb.old");

            boolean deleteResult = recursiveDelete(dbFolder);

            //Did the delete fail, if so lets rename this so we can create new database anyway
            if (!deleteResult)
            {
                boolean result = dbFolder.renameTo(tmpFolder);
                if (result == true)
                {
                    MainWindow.userInfoLogger.info(InfoMessage.MSG_RENAMED_DATABASE.getMsg(dbFolder.getPath(), tmpFolder.getPath()));
                }
            }
        }
    }

    /**
     * Delete Database by shutting it down and deleting its files
     */
    public void deleteDatabase()
    {
        boolean result = true;

        MainWindow.logger.warning("Deleting Database");
        MainWindow.userInfoLogger.warning("Deleting Database");
        try
        {
            // Shutdown comes first so the engine releases the files before they are removed. An
            // IOException from deletion is rethrown unchecked, keeping only its message.
            shutdownDatabase();
            deleteDatabaseFiles();
        }
        catch (IOException e)
        {
            throw new RuntimeException(e.getMessage());
        }
        if (result == false)
        {
            throw new RuntimeException("Unable to delete database file:" + getDatabaseFolder());
        }
    }

    /**
     * Try and delete a file or folder
     *
     * @param folder
     * @return true if delete was successful
     */
    public static boolean recursiveDelete(File folder) throws IOException
    {
        MainWindow.logger.warning("Deleting files from "+folder.getName());
        // listFiles returns null for a path that is not a readable directory, so callers must pass
        // an existing folder. The first plain file that cannot be deleted stops the walk and
        // returns false. A subfolder's own result is not checked, but anything it leaves behind
        // makes the final folder.delete return false.
        for (File file : folder.listFiles())
        {
            if (file.isDirectory())
            {
                recursiveDelete(file);
            }
            else
            {
                boolean result = file.delete();
                if (result == false)
                {
                    SystemOutAndLog.println("Unable to delete:" + file);
                    return false;
                }
            }
        }
        // The folder itself goes last because File.delete only removes an empty directory.
        boolean result = folder.delete();
        if (result == false)
        {
            SystemOutAndLog.println("Unable to delete:" + folder);
        }
        return result;
    }

    /**
     * Create database, the only problem could be trying to create a database when one is already running from another instance
     */
    public static void createNewDatabase()
    {
        String dbFolderPath;
        // Resolves the folder the same way deleteDatabaseFiles does, so creation and deletion act
        // on the same location.
        if (UserPreferences.getPrefs().getGeneral().getDatabasePath().getValue() == null || UserPreferences.getPrefs().getGeneral().getDatabasePath().getValue().length() == 0)
        {
            dbFolderPath = getDefaultDatabaseFolder() + '/' + DBNAME;
        }
        else
        {
            //If we have moved db we need to use specified location
            dbFolderPath = getDatabaseFolder();
        }
        File dbFolder = new File(dbFolderPath);
        SystemOutAndLog.println("Creating a New Database:" + dbFolder);
        try
        {
            Properties props = new Properties();
            props.setProperty("user", "jaikoz");
            props.setProperty("password", "jaikoz");
            // create=true makes Derby create the folder's database if it is absent. Auto-commit is
            // off, so all tables and indexes below are committed together. If the tables already
            // exist, the first CREATE TABLE throws and control goes to the catch block.
            Connection localConnection = DriverManager.getConnection(PROTOCOL + dbFolder + ";create=true", props);
            localConnection.setAutoCommit(false);
            Statement s = localConnection.createStatement();
            // Lookup tables keyed by a 36-character guid. Each holds a name, indexed below for
            // searches, and the stored XML text.
            s.execute("CREATE TABLE release(guid varchar(36) NOT NULL PRIMARY KEY,name varchar(255),xmldata  CLOB(512 K))");
            s.execute("CREATE TABLE releasegroup(guid varchar(36) NOT NULL PRIMARY KEY,name varchar(255),xmldata  CLOB(256 K))");
            s.execute("CREATE TABLE artist(guid varchar(36) NOT NULL PRIMARY KEY,name varchar(255),xmldata long varchar)");
            s.execute("CREATE TABLE discogs_release(guid varchar(36) NOT NULL PRIMARY KEY,name varchar(255),xmldata CLOB(256 K))");
            s.execute("CREATE INDEX release_name_idx ON release(name)");
            s.execute("CREATE INDEX release_group_name_idx ON releasegroup(name)");
            s.execute("CREATE INDEX artist_name_idx ON artist(name)");
            s.execute("CREATE INDEX discogs_release_name_idx ON discogs_release(name)");
            // Artwork rows are keyed by the md5 column. Each keeps the image up to 5 MB, plus a
            // preview up to 64 KB and a thumbnail up to 20 KB, along with width, height, colour
            // size, mime type and the image length.
            StringBuffer sb = new StringBuffer("CREATE TABLE artwork(");
            sb.append("md5 varchar(255) NOT NULL PRIMARY KEY,");
            sb.append("image BLOB(5 M),");
            sb.append("preview BLOB(64 K),");
            sb.append("thumbnail BLOB(20 K),");
            sb.append("width  INTEGER,");
            sb.append("height INTEGER,");
            sb.append("colour_size  INTEGER,");
            sb.append("mime_type varchar(100),");
            //Length of the image
            sb.append("image_size INTEGER");
            sb.append(')');
            s.execute(sb.toString());

            //Metadata Table
            sb = new StringBuffer("CREATE TABLE song( ");
            sb.append("fullfilename varchar(1000) NOT NULL PRIMARY KEY,");
            sb.append("date_modified TIMESTAMP,");
            sb.append("filesize BIGINT,");
            sb.append("checksum INTEGER,");
            sb.append("metadatawrapper BLOB(64 K),");
            sb.append("id3v1wrapper BLOB(64 K),");
            sb.append("id3v2wrapper BLOB(64 K),");
            sb.append("audiowrapper BLOB(64 K)");
            sb.append(')');
            s.execute(sb.toString());
            localConnection.commit();
            SystemOutAndLog.println("Created New Database:" + dbFolder.getPath());
            MainWindow.userInfoLogger.warning(InfoMessage.MSG_CREATED_DATABASE.getMsg(dbFolder));
        }
        catch (SQLException sqle)
        {
            SystemOutAndLog.println("Exception with creating New Database:" + sqle.getMessage());
            sqle.printStackTrace();
            printSQLException(sqle, null);
            // The chained next exception is inspected. When its error code matches the constant,
            // the SQL state picks one of two cases: an already-running error, or the location
            // error that the constructor catches to retry in the default folder. Every other
            // failure becomes a RuntimeException carrying the folder and the message.
            if (sqle.getNextException() != null)
            {
                if (sqle.getNextException().getErrorCode() == ERR_CODE_DATABASE_ALREADY_RUNNING && sqle.getNextException().getSQLState().equals("XSDB6"))
                {
                    throw new JaikozAlreadyRunningException(InfoMessage.MSG_JAIKOZ_ALREADY_RUNNING.getMsg());
                }
                else if (sqle.getNextException().getErrorCode() == ERR_CODE_DATABASE_ALREADY_RUNNING && sqle.getNextException().getSQLState().equals("XBM0H"))
                {
                    throw new JaikozUnabletoCreateDbInThisLocationException("Please check you have permission to create folder in this location");
                }
            }
            throw new RuntimeException(InfoMessage.MSG_CREATE_DATABASE_FAILED.getMsg(dbFolder, sqle.getMessage()), sqle);
        }
    }

    /**
     * Vendor error code compared in shutdownDatabase and createNewDatabase; in createNewDatabase
     * the SQL state then decides which case applies.
     */
    private static final int ERR_CODE_DATABASE_ALREADY_RUNNING = 45000;

    /**
     * Create a database connection
     *
     * @return Connection
     * @throws SQLException
     */
    public Connection createConnection() throws SQLException
    {
        try
        {
            // Each borrowed connection has auto-commit switched off, so callers must commit their
            // own work. Closing it hands it back to the pool.
            Connection c = pooled.getConnection();
            c.setAutoCommit(false);
            return c;
        }
        catch (SQLException e)
        {
            printSQLException(e, null);
            throw e;
        }
    }

    /**
     * Close Connection
     *
     * @param conn
     */
    public void closeConnection(Connection conn)
    {
        try
        {
            if (conn != null)
            {
                conn.close();
                conn = null;
            }
        }
        catch (SQLException sqle)
        {
            printSQLException(sqle, null);
        }
    }

    /**
     * Create a connection, run statement and commit
     *
     * @param statement
     * @throws SQLException
     */
    public void runStatement(String statement) throws SQLException
    {
        // The null check lets this run before the main window's logger exists.
        if(MainWindow.logger!=null)
        MainWindow.logger.info("Executing stmt:" + statement);

        //Execute Query
        try
        {
            // Each call borrows its own connection, executes the statement, commits and closes.
            // The statement text is logged along with any failure before it is rethrown.
            Connection c = createConnection();
            Statement s = c.createStatement();
            s.execute(statement);
            c.commit();
            c.close();
        }
        catch (SQLException sqle)
        {
            printSQLException(sqle, statement);
            throw sqle;
        }
    }

    /**
     * Run Query, caller must close result after processing
     *
     * @param resultsQuery
     * @return resultset
     */
    public ResultSet runQuery(String resultsQuery) throws SQLException
    {
        MainWindow.logger.finest("Executing query:" + resultsQuery);

        //Execute Query
        ResultSet rs;
        try
        {
            // The connection and statement stay open with the returned result set. The caller must
            // pass the result set to closeConnection(ResultSet) so the connection goes back to the
            // pool.
            Connection c = createConnection();
            Statement s = c.createStatement();
            rs = s.executeQuery(resultsQuery);
            return rs;
        }
        catch (SQLException sqle)
        {
            printSQLException(sqle, resultsQuery);
            throw sqle;
        }
    }

    /**
     * Close Connection after using ResultSet
     *
     * @param rs
     */
    public void closeConnection(ResultSet rs)
    {
        if (rs == null)
        {
            return;
        }
        try
        {
            // The connection is reached by walking from result set to statement to connection.
            // Closing it returns it to the pool; a null statement or connection is skipped.
            Statement st = rs.getStatement();
            if (st != null)
            {
                Connection c = st.getConnection();
                if (c != null)
                {
                    c.close();
                }
            }
        }
        catch (SQLException sqle)
        {
            printSQLException(sqle, "");
        }
    }

    /**
     * Tool to be able to recreate database from command line
     *
     * @param args
     * @throws Exception
     */
    public static void main(String[] args) throws Exception
    {
        //This will call the constructor which will trigger a connection test, and trigger creation of CreateDatabase if
        //it doesnt already exist
        Db.getInstance();

        //Create the database tables
        createNewDatabase();
    }

    /**
     * Output SQLException to Logger
     *
     * @param e
     * @param statement
     */
    private static void printSQLException(SQLException e, String statement)
    {
        // Walks the whole chain of next exceptions so that causes behind the first error are
        // logged too. Output goes to standard output when the main window's logger is not set yet,
        // and the SQL text is added only when a statement is given.
        while (e != null)
        {
            if (statement != null)
            {
                if (MainWindow.logger != null)
                {
                    MainWindow.logger.severe("Err:" + e.getMessage() + ":ErrCode:" + e.getErrorCode() + ":State:" + e.getSQLState() + ":Sql:" + statement);
                }
                else
                {
                    System.out.println("Err:" + e.getMessage() + ":ErrCode:" + e.getErrorCode() + ":State:" + e.getSQLState() + ":Sql:" + statement);
                }
            }
            else
            {
                if (MainWindow.logger != null)
                {
                    MainWindow.logger.severe("Err:" + e.getMessage() + ":ErrCode:" + e.getErrorCode() + ":State:" + e.getSQLState());
                }
                else
                {
                    System.out.println("Err:" + e.getMessage() + ":ErrCode:" + e.getErrorCode() + ":State:" + e.getSQLState());
                }
            }

            e = e.getNextException();
        }
    }

    /**
     * Escape String values to be able to use as values in SQL statements, doesn't cope with binary data.
     *
     * @param s
     * @return
     */
    public static String escapeChars(String s)
    {
        // Doubles each single quote so the value can sit inside a quoted SQL literal, e.g. rock
        // 'n' roll becomes rock ''n'' roll. A null argument throws.
        return s.replace("'", "''");
    }

    /**
     * Convert blobs to Byte arrays
     *
     * @param blob
     * @return
     */
    public static byte[] convertBlobToByteArray(Blob blob)
    {
        if (blob == null)
        {
            return null;
        }
        try
        {
            InputStream in = blob.getBinaryStream();
            // Blob offsets start at 1, so getBytes(1, len) reads the whole blob, and the int cast
            // limits this to blobs under 2 GB. Any failure prints its message and returns null,
            // the same result as a null blob.
            int len = (int) blob.length();
            byte[] bytes = blob.getBytes(1, len);
            in.close();
            return bytes;
        }
        catch (Exception e)
        {
            System.out.println(e.getMessage());
            return null;
        }
    }

    /**
     * Serialize an Object to a byte array
     *
     * @param o
     * @return byte[]
     * @throws IOException
     */
    public static byte[] serializeObjectToBytes(Object o) throws IOException
    {
        // Java serialization into memory; closing the object stream flushes it before the bytes
        // are taken.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(baos);
        out.writeObject(o);
        out.close();
        return baos.toByteArray();
    }

    /**
     * Read a blob and unserialize to an Object
     *
     * @param rs
     * @param colname
     * @return Object
     * @throws SQLException
     * @throws IOException
     * @throws ClassNotFoundException
     */
    public static Object readBlobAsObject(ResultSet rs, String colname)
            throws SQLException, IOException, ClassNotFoundException
    {
        // A SQL NULL in the column makes getBlob return null, so this throws instead of returning
        // null.
        ObjectInputStream ois = new ObjectInputStream(rs.getBlob(colname).getBinaryStream());
        return ois.readObject();
    }

    /**
     * Empty and prune cache, artwork is only removed if no files are loaded
     */
    public void emptyAndPruneCache(boolean showMessage)
    {
        // Rows are deleted before compression so the compress step can reclaim the freed space.
        // The popup appears only when requested and when a GUI is running.
        emptyCache();
        pruneDatabase();

        if (showMessage && MainWindow.getStart() != null && !MainWindow.getStart().isNoGui())
        {
            SwingUtilities.invokeLater(new InfoMessagePopupDisplayer(InfoMessage.MSG_EMPTIED_CACHE.getMsg(), 14));
        }
    }

    private void pruneTable(Connection c, String table) throws SQLException
    {
        // Derby's SYSCS_COMPRESS_TABLE rebuilds the table to give unused space back. Schema and
        // table names are passed in upper case, matching how unquoted identifiers are stored, and
        // a nonzero third argument makes it run sequentially.
        CallableStatement cs = c.prepareCall("CALL SYSCS_UTIL.SYSCS_COMPRESS_TABLE(?,?,?)");
        cs.setString(1, "JAIKOZ");
        cs.setString(2, table);
        cs.setShort(3, (short) 1);
        cs.execute();
    }

    /**
     * Prune database
     */
    private void pruneDatabase()
    {
        // Compresses four tables on one connection and commits once; releasegroup and artwork are
        // not compressed.
        try
        {
            Connection c = createConnection();
            pruneTable(c, "SONG");
            pruneTable(c, "RELEASE");
            pruneTable(c, "ARTIST");
            pruneTable(c, "DISCOGS_RELEASE");
            c.commit();
            c.close();
        }
        catch (SQLException sqle)
        {
            printSQLException(sqle,null);
            throw new RuntimeException(sqle);
        }
    }

    private void emptyCache()
    {
        MainWindow.logger.info("Deleting Cache");
        try
        {
            Connection c = createConnection();
            Statement s = c.createStatement();
            s.addBatch("DELETE FROM discogs_release");
            s.addBatch("DELETE FROM release");
            s.addBatch("DELETE FROM releasegroup");
            s.addBatch("DELETE FROM artist");
            // Artwork rows and the in-memory image map are cleared only when no audio files are
            // loaded, so loaded files keep their images. The song table is emptied in every case,
            // and all deletes run as one batch under one commit.
            if(AudioDataModel.getInstance().getAudioList().isEmpty())
            {
                s.addBatch("DELETE FROM artwork");
                Images.clearImageMap();
            }            
            s.addBatch("DELETE FROM song");
            s.executeBatch();
            c.commit();
            c.close();
        }
        catch (SQLException sqle)
        {
            printSQLException(sqle,null);
            throw new RuntimeException(sqle);
        }
    }

    /**
     * Clears the same fetched lookup tables as emptyCache, plus puid, but leaves song and artwork
     * rows in place.
     */
    private void emptyMusicbrainzCache()
    {
        MainWindow.logger.info("Deleting Musicbrainz and Discogs Cache");
        try
        {
            Connection c = createConnection();
            Statement s = c.createStatement();
            s.addBatch("DELETE FROM discogs_release");
            s.addBatch("DELETE FROM release");
            s.addBatch("DELETE FROM releasegroup");
            s.addBatch("DELETE FROM artist");
            s.addBatch("DELETE FROM puid");
            s.executeBatch();
            c.commit();
            c.close();
        }
        catch (SQLException sqle)
        {
            printSQLException(sqle,null);
            throw new RuntimeException(sqle);
        }
    }

    /**
     * Compresses the fetched lookup tables that pruneDatabase also compresses, leaving out SONG.
     */
    private void pruneMusicbrainzDatabase()
    {
        try
        {
            Connection c = createConnection();
            pruneTable(c, "RELEASE");
            pruneTable(c, "ARTIST");            
            pruneTable(c, "DISCOGS_RELEASE");            
            c.commit();
            c.close();
        }
        catch (SQLException sqle)
        {
            printSQLException(sqle,null);
            throw new RuntimeException(sqle);
        }
    }

    /**
     * Clears only the remote lookup data, deleting before compressing as emptyAndPruneCache does,
     * with the same conditions for showing the popup.
     */
    public void emptyAndPruneRemoteCache(boolean showMessage)
    {
        emptyMusicbrainzCache();
        pruneMusicbrainzDatabase();

        if (showMessage && MainWindow.getStart() != null && !MainWindow.getStart().isNoGui())
        {
            SwingUtilities.invokeLater(new InfoMessagePopupDisplayer(InfoMessage.MSG_EMPTIED_CACHE.getMsg(), 14));
        }
    }
}
