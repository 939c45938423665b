/*
 * Manages one shared embedded Derby database through a c3p0 connection pool. The first getInstance
 * call builds the pool over the configured folder and opens a test connection. If that fails, it
 * creates the schema, falling back to the default folder when the chosen one cannot be written.
 * Callers borrow connections through createConnection with autocommit off, then commit and close
 * them. runQuery leaves its connection open until the caller hands the ResultSet to
 * closeConnection(ResultSet). Maintenance methods empty and compress cache tables, delete the
 * database folder and shut the engine down, and static helpers move blobs and serialized objects
 * to and from bytes.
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
import com.bravaza.jaikoz.settings.UserProperties;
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
 * Manages access to the Database
 */
public class Db
{
    private static String DRIVER     = "org.apache.derby.jdbc.EmbeddedDriver";
    private static String FRAMEWORK  = "embedded";
    /**
     * Prefixed to a folder path to form the Derby URL, e.g. a configured folder /data gives
     * jdbc:derby:/data/jaikozdb.
     */
    private static String PROTOCOL   = "jdbc:derby:";
    /**
     * Subfolder name appended to the chosen folder; Derby keeps the whole database inside it.
     */
    private static String DBNAME     = "jaikozdb";
    /**
     * Evaluated once when the class loads, so later changes to the user's folder setting do not
     * affect it.
     */
    private static String DBFOLDER   = Platform.getPlatformLicenseFolder();

    /**
     * Lazily created by getInstance and then shared by every caller.
     */
    private static Db       db = null;
    /**
     * Set in the constructor; createConnection takes every connection from this pool.
     */
    private DataSource pooled;

    /**
     * Compared against the error code of the first chained exception in createNewDatabase,
     * together with SQLState XSDB6, and against every exception thrown by shutdownDatabase.
     */
    private final static int ERR_CODE_DATABASE_ALREADY_RUNNING = 45000;

    /**
     * returns the default folder for the database , this is platform dependant. By default the database folder
     * is the same as the default location of the license file
     */
    public static String getDefaultDatabaseFolder()
    {
        // Returns the class-load default, not the folder the user may have configured.
        return DBFOLDER;
    }

    /**
     * return the folder for the database, this can be configured to a location different from where the licensefile is
     * stored
     *
     */
    private static String getDatabaseFolder()
    {
        // Builds the path from the user setting, e.g. /data becomes /data/jaikozdb. The delete and
        // create methods check that the setting is non-empty before calling this.
        return UserProperties.getInst().getDatabaseFolder() + "/" + DBNAME;
    }


    /**
     * Private so that instances come only from getInstance.
     */
    private Db()
    {
        try
        {
            //OSX errors only
            if (Platform.isOSX())
            {
                // Only on macOS, sends Derby's error log to the platform log folder. It is set
                // before the pool opens its first connection because Derby reads it when the
                // engine boots.
                System.setProperty("derby.stream.error.file",
                        new File(Platform.getPlatformLogFolder(), "derby.log").getAbsolutePath());
            }
            //raw connection
            DataSource unpooled = DataSources.unpooledDataSource(PROTOCOL + getDatabaseFolder(), "jaikoz", "jaikoz");

            //apply more PROPERTIES
            Map overrides = new HashMap();
            // Pool limits: 20 cached statements per connection, at most 70 connections, a 25000 ms
            // wait for a free connection before failing, 6 helper threads, and idle connections
            // dropped after 1800 s.
            overrides.put("maxStatementsPerConnection", 20);
            overrides.put("maxPoolSize", 70);
            overrides.put("checkoutTimeout", 25000);
            overrides.put("numHelperThreads",6);
            overrides.put("maxIdleTime",1800);
            overrides.put("idle_test_period","3000");
            overrides.put("acquireRetryAttempts","3");

            //create the pooled datasource
            pooled = DataSources.pooledDataSource(unpooled, overrides);
            // Forces a real connection now. The URL carries no create=true, so a missing database
            // fails here and control passes to the catch that builds one.
            Connection testConn = createConnection();
            closeConnection(testConn);
        }
        catch (Exception e)
        {
            // Any exception from the setup above is treated as a missing database.
            e.printStackTrace();
            try
            {
                createNewDatabase();
            }
            catch(JaikozUnabletoCreateDbInThisLocationException jcde)
            {
                // Reached when Derby reports it cannot create the folder. The setting is reset to
                // the default folder and creation is retried once. A second failure escapes the
                // constructor, so db stays null and the next getInstance starts over.
                SystemOutAndLog.println("Unable to create New Database at:"+UserProperties.getInst().getDatabaseFolder()+" reverting to the default location");
                UserProperties.getInst().setDatabaseFolder(Platform.getPlatformLicenseFolder());
                createNewDatabase();
            }

        }

    }

    /**
     * Only the first call constructs; later calls return the same object.
     */
    public static Db getInstance()
    {
        if (db == null)
        {
            db = new Db();
        }
        return db;
    }

    /**
     * Shutdown mechanism for database
     */
    public void shutdownDatabase()
    {
        try
        {
            // Derby signals this shutdown by throwing an SQLException rather than returning
            // normally, so the call is expected to end in the catch.
            DriverManager.getConnection(PROTOCOL + getDatabaseFolder() + ";shutdown=true");
        }
        catch (SQLException sqle)
        {
            // Exceptions with this code are treated as the expected outcome and not logged. Others
            // are logged. None are rethrown.
            if (sqle.getErrorCode() != ERR_CODE_DATABASE_ALREADY_RUNNING)
            {
                printSQLException(sqle,null);
            }
        }
    }

    /**
     * Reset the database
     */
    public static void deleteDatabaseFiles() throws IOException
    {
        //Find Folder
        String dbFolderPath;
        // Uses the configured folder when it is non-null and non-empty, otherwise the default
        // folder plus jaikozdb, the same choice createNewDatabase makes.
        if(UserProperties.getInst().getDatabaseFolder() != null && UserProperties.getInst().getDatabaseFolder().length() != 0)
        {
            dbFolderPath = getDatabaseFolder();
        }
        else
        {
            dbFolderPath = getDefaultDatabaseFolder() + "/" + DBNAME;
        }

        File dbFolder = new File(dbFolderPath);
        SystemOutAndLog.println("Deleting Current Database:"+dbFolder.getPath()+":exists:"+dbFolder.exists());
        if (dbFolder.exists())
        {
            // Fallback name beside the database folder, used only if deletion fails.
            File tmpFolder = new File(dbFolder.getParent(),"jaikozdb.old");

            //Delete all files
            boolean deleteResult = recursiveDelete(dbFolder);
            //If cant delete attempt to just rename file
            if(deleteResult==false)
            {
                // If the rename also fails, nothing is logged, thrown or returned to the caller.
                boolean result = dbFolder.renameTo(tmpFolder);
                if(result)
                {
                    MainWindow.userInfoLogger.info(InfoMessage.MSG_RENAMED_DATABASE.getMsg(dbFolder.getPath(),tmpFolder.getPath()));
                }
            }

        }
    }

    /**
     * Reset the database
     * 
     */
    public void deleteDatabase()
    {
        // Shuts Derby down before deleting so the engine is not still holding the database files.
        MainWindow.logger.warning("Deleting Database");
        MainWindow.userInfoLogger.warning("Deleting Database");
        boolean result = true;

        try
        {
            shutdownDatabase();
            deleteDatabaseFiles();
        }
        catch(IOException ioe)
        {
           // The IOException is rethrown unchecked, carrying only its message.
           throw new RuntimeException(ioe.getMessage());
        }
        finally
        {
            if(result==false)
            {
                throw new RuntimeException("Unable to delete database file:"+getDatabaseFolder());
            }
        }
    }

    /**
     * Delete all subfolders and files.
     *
     * @param folder root folder to delete
     * @throws IOException
     */
    public static boolean recursiveDelete(final File folder) throws IOException
    {
        // Deletes depth-first. For a folder holding a.dat and sub/b.dat, it removes a.dat,
        // recurses to remove b.dat and sub, then removes the folder itself. The first plain file
        // that will not delete stops the walk and returns false, leaving the rest in place.
        MainWindow.logger.warning("Deleting files from "+folder.getName());
        for (final File file : folder.listFiles())
        {
            if (!file.isDirectory())
            {
                boolean result = file.delete();
                if(!result)
                {
                    SystemOutAndLog.println("Unable to delete:"+file);
                    return false;
                }
            }
            else
            {
                // The subfolder's result is ignored. If it fails, the folder stays non-empty, so
                // the final delete of the parent fails and false is returned there.
                recursiveDelete(file);
            }
        }
        boolean result = folder.delete();
        if(!result)
        {
            SystemOutAndLog.println("Unable to delete:"+folder);
        }
        return result;
    }

    /**
     * Builds the schema in a fresh database. Both the constructor and main call it.
     */
    public static void createNewDatabase()
    {
        //Get Folder
        String dbFolderPath;
        if(UserProperties.getInst().getDatabaseFolder() != null && UserProperties.getInst().getDatabaseFolder().length() != 0)
        {
            dbFolderPath = getDatabaseFolder();
        }
        else
        {
            dbFolderPath = getDefaultDatabaseFolder() + "/" + DBNAME;
        }

        File dbFolder = new File(dbFolderPath);
        SystemOutAndLog.println("Creating a New Database:"+dbFolder);
        try
        {
            //Required properties
            Properties props = new Properties();
            props.setProperty("user", "jaikoz");
            props.setProperty("password", "jaikoz");

            //Create database
            Connection localConnection = DriverManager.getConnection(PROTOCOL + dbFolder + ";create=true", props);
            // With autocommit off, all the tables and indexes become visible together only at the
            // commit below.
            localConnection.setAutoCommit(false);
            Statement s = localConnection.createStatement();
            // The four remote-data tables share one layout: a 36-character guid key, a name with
            // its own index, and the XML text, with different size caps.
            s.execute("CREATE TABLE release(guid varchar(36) NOT NULL PRIMARY KEY,name varchar(255),xmldata  CLOB(5024 K))");
            s.execute("CREATE TABLE releasegroup(guid varchar(36) NOT NULL PRIMARY KEY,name varchar(255),xmldata  CLOB(256 K))");
            s.execute("CREATE TABLE artist(guid varchar(36) NOT NULL PRIMARY KEY,name varchar(255),xmldata long varchar)");
            s.execute("CREATE TABLE discogs_release(guid varchar(36) NOT NULL PRIMARY KEY,name varchar(255),xmldata CLOB(256 K))");
            s.execute("CREATE INDEX release_name_idx ON release(name)");
            s.execute("CREATE INDEX release_group_name_idx ON releasegroup(name)");
            s.execute("CREATE INDEX artist_name_idx ON artist(name)");
            s.execute("CREATE INDEX discogs_release_name_idx ON discogs_release(name)");
            // Artwork rows are keyed by md5 and hold the full image plus smaller preview and
            // thumbnail blobs.
            StringBuffer sb = new StringBuffer("CREATE TABLE artwork(");
            sb.append("md5 varchar(255) NOT NULL PRIMARY KEY,");
            sb.append("image BLOB(5 M),");
            sb.append("preview BLOB(64 K),");
            sb.append("thumbnail BLOB(20 K),");
            sb.append("width  INTEGER,");
            sb.append("height INTEGER,");
            sb.append("colour_size  INTEGER,");
            sb.append("mime_type varchar(100),");
            sb.append("image_size INTEGER");
            sb.append(')');
            s.execute(sb.toString());

            // Song rows are keyed by the full file name, up to 1000 characters, with three blob
            // columns capped at 128 K each.
            sb = new StringBuffer("CREATE TABLE song( ");
            sb.append("fullfilename varchar(1000) NOT NULL PRIMARY KEY,");
            sb.append("date_modified TIMESTAMP,");
            sb.append("filesize BIGINT,");
            sb.append("checksum INTEGER,");
            sb.append("metadatawrapper BLOB(128 K),");
            sb.append("id3v1wrapper BLOB(128 K),");
            sb.append("id3v2wrapper BLOB(128 K)");
            sb.append(')');
            s.execute(sb.toString());
            // Unlike the other tables, itunes_model has no primary key, so duplicate rows are not
            // rejected.
            s.execute("CREATE TABLE itunes_model(originallocation varchar(500),location varchar(500),name varchar(500),id integer,databaseid integer,persistenthigh integer,persistentlow integer,persistentid varchar(36))");
            localConnection.commit();
            SystemOutAndLog.println("Created New Database:"+dbFolder.getPath());
            MainWindow.userInfoLogger.warning(InfoMessage.MSG_CREATED_DATABASE.getMsg(dbFolder)) ;
        }
        catch (SQLException sqle)
        {
            SystemOutAndLog.println("Exception with creating New Database:"+sqle.getMessage());
            sqle.printStackTrace();
            printSQLException(sqle,null);
            // Only the first chained exception is inspected. XSDB6 with the matching code becomes
            // JaikozAlreadyRunningException. XBM0H with code 45000 becomes the exception the
            // constructor catches to fall back to the default folder. Every other case is wrapped
            // in a RuntimeException.
            if(sqle.getNextException()!=null)
            {
                if(sqle.getNextException().getErrorCode()==ERR_CODE_DATABASE_ALREADY_RUNNING&& sqle.getNextException().getSQLState().equals("XSDB6"))
                {
                    throw new JaikozAlreadyRunningException(InfoMessage.MSG_JAIKOZ_ALREADY_RUNNING.getMsg());
                }
                else if (sqle.getNextException().getErrorCode()==45000 && sqle.getNextException().getSQLState().equals("XBM0H"))
                {
                    throw new JaikozUnabletoCreateDbInThisLocationException("Please check you have permission to create folder in this location");
                }
            }
            throw new RuntimeException(InfoMessage.MSG_CREATE_DATABASE_FAILED.getMsg(dbFolder, sqle.getMessage()), sqle);
        }
    }

    /**
     * Create a connection to database.
     *
     * @throws SQLException
     */
    public Connection createConnection() throws SQLException
    {
        // Each call borrows a pooled connection. Its work is not saved until the caller commits,
        // and closing it returns it to the pool. A failure is logged and rethrown.
        try
        {
            //Takes a connection from the pool
            Connection c = pooled.getConnection();

            //Set autocommit to false, so that we can use transactions
            c.setAutoCommit(false);

            return c;
        }
        catch(SQLException sqle)
        {
            printSQLException(sqle,null);
            throw sqle;
        }
    }

    /**
     * Close connection
     */
    public void closeConnection(Connection conn)
    {
        try
        {
            // A null connection is ignored, so callers may pass one that was never opened.
            if (conn != null)
            {
                //Not a real close as pooled in a pooled connection
                conn.close();
                conn = null;
            }
        }
        catch (SQLException sqle)
        {
            printSQLException(sqle,null);
        }
    }

    /**
     * Runs one non-query statement in its own transaction: borrow, execute, commit, then return
     * the connection. A failure is logged with the SQL and rethrown.
     */
    public void runStatement(String statement) throws SQLException
    {
        if (MainWindow.logger != null)
        {
            MainWindow.logger.info("Executing stmt:" + statement);
        }

        Connection c;
        Statement s = null;
        try
        {
            c = createConnection();
            s = c.createStatement();
            s.execute(statement);
            c.commit();
            c.close();
        }
        catch (SQLException sqle)
        {
            printSQLException(sqle,statement);
            throw sqle;
        }
    }

    /**
     * Run query against Database.
     *
     * @param resultsQuery sql to execute
     * @return results of the query
     * @throws SQLException
     */
    public ResultSet runQuery(String resultsQuery) throws SQLException
    {
        // The connection and statement stay open after returning, because the ResultSet reads
        // through them. The caller must pass the ResultSet to closeConnection(ResultSet) once
        // done.
        MainWindow.logger.finest("Executing query:" + resultsQuery);

        Connection c;
        Statement s;
        ResultSet rs = null;
        try
        {
            //Connection to Database
            c = createConnection();
            s = c.createStatement();
            //Execute SQL
            rs = s.executeQuery(resultsQuery);
            return rs;
        }
        catch (SQLException sqle)
        {
            printSQLException(sqle,resultsQuery);
            throw sqle;
        }
    }

    /**
     * Walks from the ResultSet to its Statement to its Connection and closes that connection,
     * returning it to the pool. A null ResultSet, Statement or Connection ends the walk quietly.
     */
    public void closeConnection(ResultSet rs)
    {
        if(rs==null)
            return;
        
        try
        {
            java.sql.Statement st = rs.getStatement();
            if (st != null)
            {
                java.sql.Connection c = st.getConnection();
                if(c !=null)
                {
                    c.close();
                }
            }

        }
        catch (SQLException e)
        {
            printSQLException(e,"");
        }
    }

    /**
     * Runs the singleton setup, which creates the database if absent, then calls createNewDatabase
     * directly.
     */
    public static void main(String[] args) throws Exception
    {        
        Db.getInstance();
        Db.createNewDatabase();
    }

    /**
     * Utility method for displaying SQL exceptions
     *
     * @param e           the SQLException to display
     * @param statement   the sql for the statement being executed when the exception was thrown
     */
    private static void printSQLException(SQLException e,String statement)
    {
        // Logs every exception in the getNextException chain with message, code and SQLState,
        // adding the SQL when one is given. Output goes to System.out when MainWindow.logger has
        // not been set.
        while (e != null)
        {
            if(statement!=null)
            {
                if(MainWindow.logger!=null)
                {
                    MainWindow.logger.severe
                    ("Err:" + e.getMessage() + ":ErrCode:" + e.getErrorCode() + ":State:" + e.getSQLState()+":Sql:"+statement);
                }
                else
                {
                    System.out.println("Err:" + e.getMessage() + ":ErrCode:" + e.getErrorCode() + ":State:" + e.getSQLState()+":Sql:"+statement);
                }
            }
            else
            {
                if(MainWindow.logger!=null)
                {
                    MainWindow.logger.severe
                    ("Err:" + e.getMessage() + ":ErrCode:" + e.getErrorCode() + ":State:" + e.getSQLState());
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
     * Doubles single quotes for use inside SQL string literals, e.g. O'Brien becomes O''Brien.
     */
    public static String escapeChars(String s)
    {
        return s.replace("'", "''");
    }

    /**
     * Convert Blob to byte[]
     */
    public static byte[] convertBlobToByteArray(Blob blob)
    {
        // A null blob gives null.
        if (blob == null)
        {
            return null;
        }

        try
        {
            InputStream in = blob.getBinaryStream();
            // The length is cast to int, and JDBC blob positions start at 1, so this reads the
            // whole blob. Any failure is printed and also yields null, the same as a null blob.
            int len = (int) blob.length();
            byte[] bytes = blob.getBytes(1, len);
            in.close();
            return bytes;
        }
        catch (Exception e)
        {
            System.out.println( e.getMessage());
            return null;
        }
    }

    /**
     * Closing the stream flushes it before the bytes are taken. A non-serializable object makes
     * writeObject throw NotSerializableException.
     */
    public static byte[] serializeObjectToBytes(Object o) throws IOException
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(baos);
        // write objects to the stream
        out.writeObject(o);
        out.close();

        return baos.toByteArray();
    }

    /**
     * Reverses serializeObjectToBytes, reading the object back from the named blob column of the
     * current row.
     */
    public static Object readBlobAsObject(ResultSet rs,String colname)  throws SQLException,IOException,ClassNotFoundException
    {
        ObjectInputStream ois = new ObjectInputStream(rs.getBlob(colname).getBinaryStream());
        return ois.readObject();
    }

    /**
     * Clears cache and then prunes table to reclaim wasted space, depending
     * on how many rows can be pruned this method can be an intensive operation.
     *
     * Empties and Prunes:
     *
     * Release
     * ReleaseGroup
     * Artist
     * discogs_release
     *
     * artwork(if no files loaded into model)
     * song
     * itunes_model
     */
    public void emptyAndPruneCache(boolean showMessage)
    {
        // Rows are deleted before compressing so the compression can hand their freed space back.
        // The popup is shown only when a GUI is running and is posted to the Swing event thread.
        emptyCache();
        pruneDatabase();
        if(showMessage)
        {
            if(MainWindow.getStart()!=null && !MainWindow.getStart().isNoGui())
            {
                SwingUtilities.invokeLater(new InfoMessagePopupDisplayer(InfoMessage.MSG_EMPTIED_CACHE.getMsg(),14));
            }
        }
    }

    /**
     * Derby's SYSCS_COMPRESS_TABLE takes schema, table and a sequential flag, here 1. The names
     * are upper case because Derby stores unquoted identifiers that way.
     */
    private void pruneTable(Connection c,String table) throws SQLException
    {
        CallableStatement cs =  c.prepareCall("CALL SYSCS_UTIL.SYSCS_COMPRESS_TABLE(?,?,?)");
        cs.setString(1,"JAIKOZ");
        cs.setString(2,table);
        cs.setShort(3,(short)1);
        cs.execute();
    }

    /**
     * Compresses all seven tables on one connection. The first failure skips the remaining tables
     * and is only logged, not rethrown.
     */
    private void pruneDatabase()
    {
        try
        {
            Connection c = createConnection();
            pruneTable(c,"RELEASE");
            pruneTable(c, "RELEASEGROUP");
            pruneTable(c, "ARTIST");
            pruneTable(c, "DISCOGS_RELEASE");
            pruneTable(c, "SONG");
            pruneTable(c,"ARTWORK");
            pruneTable(c, "ITUNES_MODEL");
            c.commit();
            c.close();
        }
        catch (SQLException sqle)
        {
            printSQLException(sqle,null);
        }
    }



    /**
     * Local Data Cache
     */
    private void emptyCache()
    {
        // All deletes run as one batch and one commit. Artwork rows are removed only when the
        // model's view list is empty, so images of loaded files survive. The in-memory image map
        // is cleared before the batch runs, even if the batch then fails.
        MainWindow.logger.info("Deleting Cache");
        try
        {
            Connection c = createConnection();
            Statement s;
            s = c.createStatement();
            s.addBatch("DELETE FROM discogs_release");
            s.addBatch("DELETE FROM release");
            s.addBatch("DELETE FROM releasegroup");
            s.addBatch("DELETE FROM artist");
            s.addBatch("DELETE FROM itunes_model");
            if(AudioDataModel.getInstance().getViewList().isEmpty())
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
        }
    }

    /**
     * Clears only the four remote-data tables. Unlike emptyCache, failures are rethrown unchecked.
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
     * Compresses only the four tables emptyMusicbrainzCache clears and rethrows failures
     * unchecked.
     */
    private void pruneMusicbrainzDatabase()
    {
        try
        {
            Connection c = createConnection();
            pruneTable(c,"RELEASE");
            pruneTable(c, "RELEASEGROUP");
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
     * Clears cache and then prunes table to reclaim wasted space, depending
     * on how many rows can be pruned this method can be an intensive operation.
     *
     * Empties and Prunes all remotely loaded data:
     *
     * Release
     * ReleaseGroup
     * Artist
     * discogs_release
     *
     * @param showMessage
     */
    public void emptyAndPruneRemoteCache(boolean showMessage)
    {
        // DbSizeMonitor calls this with showMessage false when the database folder grows past its
        // limit.
        emptyMusicbrainzCache();
        pruneMusicbrainzDatabase();
        if(showMessage)
        {
            if(MainWindow.getStart()!=null && !MainWindow.getStart().isNoGui())
            {
                SwingUtilities.invokeLater(new InfoMessagePopupDisplayer(InfoMessage.MSG_EMPTIED_CACHE.getMsg(),14));
            }
        }
    }
}
