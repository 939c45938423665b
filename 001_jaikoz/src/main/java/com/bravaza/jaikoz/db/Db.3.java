/*
 * Manages the embedded Derby database through a single lazily built instance. It loads the driver
 * once and opens a c3p0 pool over the database folder named in user preferences. When the first
 * connection fails, it creates the database with its cache, song and artwork tables. Every pooled
 * connection has auto-commit off, so callers must commit their writes and close each connection,
 * either directly or, after runQuery, through the ResultSet overload of closeConnection. The
 * maintenance methods delete cache rows in one batch and then compress the tables with a Derby
 * system procedure. Static helpers escape quotes for SQL literals and move serialized objects and
 * blob bytes in and out of rows.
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

public class Db
{
    /**
     * Derby embedded driver class, loaded in the static block below so DriverManager can resolve
     * the jdbc:derby: URLs used by createNewDatabase and shutdownDatabase.
     */
    private static String DRIVER = "org.apache.derby.jdbc.EmbeddedDriver";
    private static String FRAMEWORK = "embedded";
    /**
     * URL prefix; appending a folder gives a Derby URL such as "jdbc:derby:" + "/data/jaikozdb",
     * and a suffix like ";create=true" or ";shutdown=true" changes what the connect does.
     */
    private static String PROTOCOL = "jdbc:derby:";

    private static String DBNAME = "jaikozdb";
    /**
     * Default parent folder, read once when the class is initialised.
     */
    private static String DBFOLDER = Platform.getPlatformLicenseFolder();

    private static Db db;

    /**
     * c3p0 pool wrapping the unpooled Derby source; every createConnection call borrows from it.
     */
    private DataSource pooled;

    //Eventually only need to make one connection, but at present sometimes need multiple connections
    private Connection conn;

    /**
     * Vendor code that createNewDatabase checks, together with the SQLState, to choose which
     * exception to throw.
     */
    private static final int ERR_CODE_DATABASE_ALREADY_RUNNING = 45000;

    /**
     * Runs once at class load; the failure is rethrown unchecked, which the JVM turns into
     * ExceptionInInitializerError, so no Db method can run without the driver.
     */
    static
    {
        try
        {
            Class.forName(DRIVER).newInstance();
        }
        catch (Exception e)
        {
            MainWindow.logger.severe("Unable to load driver for database:" + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the folder fixed at class load, not the preference value, so it still names the
     * default after the user changes the database path.
     */
    public static String getDefaultDatabaseFolder()
    {
        return DBFOLDER;
    }

    /**
     * Built from the current preference on each call, e.g. a preference of "/home/u/jk" yields
     * "/home/u/jk/jaikozdb".
     */
    private static String getDatabaseFolder()
    {
        return UserPreferences.getPrefs().getGeneral().getDatabasePath().getValue() + '/' + DBNAME;
    }

    /**
     * Opens the pool and the kept connection, and treats any failure on that path as a missing
     * database: it creates one and then connects again. The fallback to the default folder also
     * rewrites the path preference, so later getDatabaseFolder calls agree with where the database
     * was created.
     */
    private Db()
    {
        try
        {
            // Same user name as createNewDatabase; Derby uses the user name as the default schema,
            // which is the JAIKOZ schema that pruneTable compresses.
            DataSource unpooled =  DataSources.unpooledDataSource(PROTOCOL + getDatabaseFolder(),"jaikoz","jaikoz");

            // c3p0 settings: cache up to 30 statements per connection, allow at most 50 pooled
            // connections, and make getConnection give up with an SQLException after waiting 25000
            // ms for a free one.
            Map overrides = new HashMap();
            overrides.put("maxStatementsPerConnection","30");
            overrides.put("maxPoolSize",50);
            overrides.put("checkoutTimeout",25000);

            pooled = DataSources.pooledDataSource(unpooled,overrides);
            // The pool URL has no ;create=true, so this checkout fails when no database exists at
            // the folder, which sends control to the catch block.
            conn = createConnection();
        }
        catch (Exception e)
        {
            e.printStackTrace();

            //Check if database exists
            try
            {
                // JaikozAlreadyRunningException is not caught here, so it propagates out of
                // getInstance.
                createNewDatabase();
            }
            catch(JaikozUnabletoCreateDbInThisLocationException jcde)
            {
                SystemOutAndLog.println("Unable to create New Database at:"+UserPreferences.getPrefs().getGeneral().getDatabasePath().getValue()+ " reverting to the default location");
                // With the preference now pointing at the platform folder, createNewDatabase takes
                // its else branch with the new value; a second failure there is not caught and
                // escapes the constructor.
                UserPreferences.getPrefs().getGeneral().getDatabasePath().setValue(Platform.getPlatformLicenseFolder());
                createNewDatabase();
            }

            try
            {
                // Reuses the pool built above; an SQLException is rethrown unchecked, so
                // construction fails instead of finishing without a connection.
                conn = createConnection();
            }
            catch (java.sql.SQLException sqle)
            {
                throw new RuntimeException(sqle);
            }
        }
    }

    /**
     * Get the instance of Db
     */
    public static Db getInstance()
    {
        // Later calls return the same instance; nothing resets the field, so it is never rebuilt,
        // not even after deleteDatabase or shutdownDatabase.
        if (db == null)
        {
            db = new Db();
        }
        return db;
    }

    /**
     * Clean up on shutdown / close of connection
     */
    public void shutdownDatabase()
    {
        try
        {
            // A RuntimeException from the close is only logged, so the Derby shutdown below still
            // runs.
            closeConnection(conn);
        }
        catch (RuntimeException re)
        {
            MainWindow.logger.warning("Unable to close connection on exit:" + re.getMessage());
        }

        //Shutdown database, does this by throwing and Exception
        try
        {
            // Derby reports a successful shutdown of a single database by throwing an SQLException
            // with error code 45000, so only other codes are logged as errors.
            DriverManager.getConnection("jdbc:derby:"+getDatabaseFolder() + ";shutdown=true");
        }
        catch (SQLException sqle)
        {
            if (sqle.getErrorCode() != 45000)
            {
                printSQLException(sqle, null);
            }
        }

    }

    /**
     * Delete the database files, renaming the folder if they cannot be deleted
     */
    public static void deleteDatabaseFiles() throws IOException
    {
        //Use the default folder if no database path has been set
        String dbFolderPath;
        // With no path set, the default parent is used, e.g. a null or "" preference gives
        // getDefaultDatabaseFolder() + "/jaikozdb".
        if (UserPreferences.getPrefs().getGeneral().getDatabasePath().getValue() == null ||
                UserPreferences.getPrefs().getGeneral().getDatabasePath().getValue().length() == 0)
        {
            dbFolderPath = getDefaultDatabaseFolder()+'/'+DBNAME;
        }
        else
        {
            dbFolderPath = getDatabaseFolder();
        }
        File dbFolder = new File(dbFolderPath);
        SystemOutAndLog.println("Deleting Current Database:" + dbFolder.getPath() + ":exists:" + dbFolder.exists());

        // if database folder exists then delete it
        if (dbFolder.exists())
        {

            //Do delete
            File tmpFolder = new File(dbFolder.getParent(),"jaikozdb.old");
            // Files still held by the running engine make this return false and leave part of the
            // tree in place.
            boolean deleteResult = recursiveDelete(dbFolder);

            //Cant delete because still running in JVM so instead rename
            if (deleteResult == false)
            {
                // Moves the folder aside to a sibling, e.g. /x/jaikozdb becomes /x/jaikozdb.old,
                // which frees the original path; if the rename also fails, nothing is logged or
                // thrown.
                boolean result = dbFolder.renameTo(tmpFolder);
                if (result)
                {
                    MainWindow.userInfoLogger.info(InfoMessage.MSG_RENAMED_DATABASE.getMsg(dbFolder.getPath(), tmpFolder.getPath()));
                }
            }
        }
    }

    /**
     * Delete the database
     */
    public void deleteDatabase()
    {
        MainWindow.logger.warning("Deleting Database");
        MainWindow.userInfoLogger.warning("Deleting Database");

        boolean result = true;
        try
        {
            //First shutdown to release locks otherwise we wont be able to delete the files
            shutdownDatabase();

            //Now delete
            deleteDatabaseFiles();
        }
        catch (IOException e)
        {
            // Only the message is kept; the IOException is not chained as the cause.
            throw new RuntimeException(e.getMessage());
        }
        finally
        {
            if (result == false)
            {
                throw new RuntimeException("Unable to delete database file:" + getDatabaseFolder());
            }
        }
    }

    /**
     * Recursively delete folder and all associated files and subfolders
     *
     * @param folder
     * @return success of files deletions
     */
    public static boolean recursiveDelete(File folder) throws IOException
    {
        MainWindow.logger.warning("Deleting files from " + folder.getName());
        // The folder must be an existing directory, since listFiles returns null for anything else
        // and the loop would then throw NullPointerException.
        for (File file : folder.listFiles()) //for each file in the directory
        {
            if (!file.isDirectory()) //if it's not a directory
            {
                boolean result = file.delete();
                if (result == false)
                {
                    SystemOutAndLog.println("Unable to delete:" + file);
                    // Stops at the first file that cannot be deleted and leaves the rest of the
                    // entries and every parent folder in place.
                    return false;
                }
            }
            else  //it is a directory so recursively traverse
            {
                // The subfolder's result is not checked here; if it was left non-empty, the delete
                // of this folder below fails and reports false.
                recursiveDelete(file);
            }
        }

        //Finally delete empty folder
        boolean result = folder.delete();
        // File.delete only removes an empty directory, so this reports false whenever anything was
        // left inside.
        if (result == false)
        {
            SystemOutAndLog.println("Unable to delete:" + folder);
        }
        return result;
    }

    /**
     * Create a new database and its tables
     *
     * @throws com.bravaza.jaikoz.exception.JaikozAlreadyRunningException
     *
     */
    public static void createNewDatabase()
    {
        // Same folder choice as deleteDatabaseFiles, so both methods act on the same path for a
        // given preference.
        String dbFolderPath;
        if (UserPreferences.getPrefs().getGeneral().getDatabasePath().getValue() == null ||
                UserPreferences.getPrefs().getGeneral().getDatabasePath().getValue().length() == 0)
        {
            dbFolderPath = getDefaultDatabaseFolder()+'/'+DBNAME;
        }
        else
        {
            dbFolderPath = getDatabaseFolder();
        }
        File dbFolder = new File(dbFolderPath);

        SystemOutAndLog.println("Creating a New Database:" + dbFolder);
        
        try
        {
            Properties props = new Properties(); // connection properties
            // providing a user name and password is optional in the embedded
            // and derbyclient frameworks
            props.setProperty("user", "jaikoz");
            props.setProperty("password", "jaikoz");
            // ";create=true" makes Derby create the database when the folder does not exist and
            // simply boot it otherwise.
            Connection localConnection= DriverManager.getConnection(PROTOCOL + dbFolder + ";create=true", props);
            // Auto-commit is off, so every table and index below is committed together at the end.
            localConnection.setAutoCommit(false);

            //Create the tables here because it will only create if empty, so cant just call it to create anytime
            Statement s = localConnection.createStatement();

            //Tables for musicbrainz data
            s.execute("CREATE TABLE release(guid varchar(36) NOT NULL PRIMARY KEY,name varchar(255),xmldata  CLOB(256 K))");
            s.execute("CREATE TABLE releasegroup(guid varchar(36) NOT NULL PRIMARY KEY,name varchar(255),xmldata  CLOB(256 K))");
            s.execute("CREATE TABLE puid(guid varchar(36) NOT NULL PRIMARY KEY,xmldata  CLOB(256 K))");
            s.execute("CREATE TABLE artist(guid varchar(36) NOT NULL PRIMARY KEY,name varchar(255),xmldata long varchar)");
            s.execute("CREATE TABLE discogs_release(guid varchar(36) NOT NULL PRIMARY KEY,name varchar(255),xmldata CLOB(256 K))");

            //Indexes
            s.execute("CREATE INDEX release_name_idx ON release(name)");
            s.execute("CREATE INDEX artist_name_idx ON artist(name)");
            s.execute("CREATE INDEX discogs_release_name_idx ON discogs_release(name)");

            StringBuffer sb;

            //Do not change order of columns
            sb = new StringBuffer("CREATE TABLE song_fields( ");
            sb.append("date_modified timestamp,");
            // fullfilename is the key, so each file path has at most one row; the path is also
            // stored in parts in the folder and filename columns.
            sb.append("fullfilename varchar(1000) NOT NULL PRIMARY KEY,");
            sb.append("base_folder varchar(1000),");
            sb.append("sub_folder varchar(1000),");
            sb.append("filename varchar(1000) NOT NULL,");
            sb.append("format varchar(255),");
            sb.append("emphasis varchar(50),");
            sb.append("channels varchar(50),");
            sb.append("bit_rate varchar(50),");
            sb.append("track_length varchar(50),");
            sb.append("sampling_rate varchar(50),");
            sb.append("is_copyrighted SMALLINT,");   //Dont really need as true or false, just need ability to know if set or not, but dont want to have to use 3 values
            sb.append("is_original SMALLINT,");
            sb.append("is_private SMALLINT,");
            sb.append("is_protected SMALLINT,");
            sb.append("is_vbr SMALLINT,");
            sb.append("filesize varchar(50),");
            sb.append("encoder varchar(1000),");
            sb.append("artist varchar(1000),");
            sb.append("album varchar(1000),");
            sb.append("title varchar(1000),");
            sb.append("track_no varchar(1000),");
            sb.append("genre varchar(1000),");
            sb.append("release_year varchar(1000),");
            sb.append("comments varchar(5000),");
            sb.append("album_artist varchar(1000),");
            sb.append("composer varchar(1000),");
            sb.append("artwork varchar(1000),");
            sb.append("grouping varchar(1000),");
            sb.append("disc_no varchar(255),");
            sb.append("bpm varchar(255),");
            sb.append("musicbrainz_artistid varchar(50),");
            sb.append("musicbrainz_releaseid varchar(50),");
            sb.append("musicbrainz_releaseartistid varchar(50),");
            sb.append("musicbrainz_trackid varchar(50),");
            sb.append("musicbrainz_discid varchar(50),");
            sb.append("musicip_id varchar(50),");
            sb.append("amazon_id varchar(50),");
            sb.append("musicbrainz_release_status varchar(50),");
            sb.append("musicbrainz_release_type varchar(50),");
            sb.append("musicbrainz_release_country varchar(50),");
            sb.append("lyrics varchar(32000),");
            sb.append("is_compilation SMALLINT,");
            sb.append("artist_sort varchar(255),");
            sb.append("album_artist_sort varchar(255),");
            sb.append("album_sort varchar(255),");
            sb.append("title_sort varchar(255),");
            sb.append("composer_sort varchar(255),");
            sb.append("encoded varchar(255),");
            sb.append("isrc varchar(255),");
            sb.append("barcode varchar(255),");
            sb.append("catalog_no varchar(255),");
            sb.append("record_label varchar(255),");
            sb.append("lyricist varchar(255),");
            sb.append("conductor varchar(255),");
            sb.append("remixer varchar(255),");
            sb.append("mood varchar(255),");
            sb.append("media varchar(255),");
            sb.append("url_official_release_site varchar(255),");
            sb.append("url_discogs_release_site varchar(255),");
            sb.append("url_wikipedia_release_site varchar(255),");
            sb.append("url_official_artist_site varchar(255),");
            sb.append("url_discogs_artist_site varchar(255),");
            sb.append("url_wikipedia_artist_site varchar(255)");
            sb.append(')');
            s.execute(sb.toString());

            //Artwork Table
            sb = new StringBuffer("CREATE TABLE artwork(");
            // Keyed by an md5 string, so a second insert with the same value fails on the primary
            // key. The three BLOBs hold the image (up to 5 M), a preview (64 K) and a thumbnail
            // (20 K).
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

            //Song Table
            sb = new StringBuffer("CREATE TABLE song( ");
            // One row per file path, with size, modification time and checksum beside four BLOBs
            // of up to 64 K each, sized for bytes like those serializeObjectToBytes produces and
            // readBlobAsObject reads back.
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

            // If any statement above throws, control jumps to the catch before this commit, so
            // none of the tables are committed.
            localConnection.commit();

            SystemOutAndLog.println("Created New Database:" + dbFolder.getPath());
            MainWindow.userInfoLogger.warning(InfoMessage.MSG_CREATED_DATABASE.getMsg(dbFolder));
        }
        catch (SQLException sqle)
        {
            SystemOutAndLog.println("Exception with creating New Database:" + sqle.getMessage());
            sqle.printStackTrace();
            printSQLException(sqle, null);
            if(sqle!=null)
            {
                // Derby puts the specific boot failure in the chained exception. Code 45000 with
                // SQLState XSDB6 means another instance has the database booted, and it is raised
                // as JaikozAlreadyRunningException.
                if (sqle.getNextException() != null && sqle.getNextException().getErrorCode()==ERR_CODE_DATABASE_ALREADY_RUNNING && sqle.getNextException().getSQLState().equals("XSDB6"))
                {
                    throw new JaikozAlreadyRunningException(InfoMessage.MSG_JAIKOZ_ALREADY_RUNNING.getMsg());
                }
                // XBM0H with the same code becomes JaikozUnabletoCreateDbInThisLocationException,
                // which the constructor answers by retrying at the default folder.
                if (sqle.getNextException() != null && sqle.getNextException().getErrorCode()==ERR_CODE_DATABASE_ALREADY_RUNNING && sqle.getNextException().getSQLState().equals("XBM0H"))
                {
                    throw new JaikozUnabletoCreateDbInThisLocationException("Please check you have permission to create folder in this location");
                }
            }

            // Every other failure ends here, including tables that already exist, with the folder
            // and the driver message in the text and the SQLException kept as the cause.
            throw new RuntimeException(InfoMessage.MSG_CREATE_DATABASE_FAILED.getMsg(dbFolder, sqle.getMessage()), sqle);
        }
    }

    /**
     * Create connection to the database, caller needs to remmber to close
     *
     * @return connection
     * @throws SQLException
     */
    public Connection createConnection()
            throws SQLException
    {
        try
        {
            // Waits up to the 25000 ms checkout timeout when all 50 pooled connections are in use,
            // then throws.
            Connection c = pooled.getConnection();
            // Every connection handed out has auto-commit off, so nothing written through it is
            // committed unless the caller calls commit.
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
     * Frees all resources associated with the connection, if the one in use
     */
    public void closeConnection(Connection conn)
    {
        try
        {
            // A null argument is ignored, and a failing close is logged, not thrown.
            if (conn != null)
            {
                // For a c3p0 connection, close hands it back to the pool rather than ending the
                // Derby session.
                conn.close();
                conn = null;
            }
        }
        catch (java.sql.SQLException sqle)
        {
            printSQLException(sqle, null);
        }
    }

    /**
     * Run a sql statement on its own connection and commit it
     *
     * @throws SQLException
     */
    public void runStatement(String statement)
            throws SQLException
    {
        // The null check lets this run when the main logger has not been set.
        if (MainWindow.logger != null)
        {
            MainWindow.logger.info("Executing stmt:" + statement);
        }

        try
        {
            // Borrows its own connection and commits once, so the statement is never part of a
            // caller's open transaction.
            Connection c = createConnection();
            Statement s = c.createStatement();

            s.execute(statement);
            c.commit();
            c.close();
        }
        catch (SQLException sqle)
        {
            printSQLException(sqle, statement);
            // Logged with the statement text and then rethrown unchanged.
            throw sqle;
        }
    }

    /**
     * Run query, the connection stays open until closeConnection(ResultSet) is called
     */
    public ResultSet runQuery(String resultsQuery)
            throws SQLException
    {
        MainWindow.logger.finest("Executing query:" + resultsQuery);

        try
        {
            // The connection stays checked out after return; the caller must pass the ResultSet to
            // closeConnection(ResultSet) to give it back, or the 50-connection pool runs down.
            Connection c = createConnection();
            Statement s = c.createStatement();
            ResultSet rs = s.executeQuery(resultsQuery);

            return rs;
        }
        catch (SQLException sqle)
        {
            printSQLException(sqle, resultsQuery);
            throw sqle;
        }
    }

    /**
     * Closes the connection from which ResultSet was created
     */
    public void closeConnection(ResultSet rs)
    {
        // Walks from the ResultSet to its Statement and then to its Connection, and closes that
        // connection, which returns the one runQuery borrowed.
        if (rs == null)
        {
            return;
        }
        try
        {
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
            // An empty string, unlike null, still makes each log line carry the ":Sql:" part.
            printSQLException(sqle, "");
        }
    }

    /**
     * Test
     *
     * @param args
     * @throws Exception
     */
    public static void main(String[] args)
            throws Exception
    {
        // Builds the singleton, which opens or creates the database, then calls table creation
        // directly.
        Db db = Db.getInstance();
        db.createNewDatabase();
    }

    /**
     * Logs every exception in the getNextException chain, not just the first, since Derby places
     * codes such as XSDB6 further down. A null statement omits the SQL text, and a missing logger
     * sends the lines to standard output.
     */
    private static void printSQLException(SQLException e, String statement)
    {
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
     * Escapes invallied characters for sql
     */
    public static String escapeChars(String s)
    {
        // Doubles each single quote so the text can sit inside a quoted SQL literal, e.g. O'Brien
        // becomes O''Brien; a null argument throws NullPointerException.
        return s.replace("'", "''");
    }

    /**
     * Convert blob to a byte array so can be used as normal, must be used carefully because it can utilise
     * large amounts of memory.
     *
     * @param blob
     * @return byte array representing the blob
     */
    public static byte[] convertBlobToByteArray(Blob blob)
    {
        // A null return means either a null blob or a read failure, because exceptions below are
        // printed and swallowed.
        if (blob == null)
        {
            return null;
        }

        try
        {
            InputStream in = blob.getBinaryStream();
            int len = (int) blob.length();
            // JDBC blob positions start at 1, so this reads the whole value in one array; the
            // length is cast to int first.
            byte[] bytes = blob.getBytes(1, len);
            in.close();
            return bytes;
        }
        catch (Exception e)
        {
            System.out.println(e.getMessage());
        }

        return null;
    }

    /**
     * Write serialized object as byte array
     *
     * @throws IOException
     */
    public static byte[] serializeObjectToBytes(Object o)
            throws IOException
    {
        // The argument and everything it references must be Serializable, or writeObject throws
        // NotSerializableException.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(baos);
        out.writeObject(o);
        // Closing flushes the object stream into the buffer, so toByteArray must come after it.
        out.close();
        return baos.toByteArray();
    }

    /**
     * Convert Blob into an object (using deserialization)
     *
     * @throws SQLException
     * @throws IOException
     * @throws ClassNotFoundException
     */
    public static Object readBlobAsObject(ResultSet rs, String colname)
            throws SQLException, IOException, ClassNotFoundException
    {
        // The ResultSet must be on a row whose column holds a non-null blob of Java-serialized
        // data, and its classes must be loadable, or ClassNotFoundException is thrown.
        ObjectInputStream ois = new ObjectInputStream(rs.getBlob(colname).getBinaryStream());
        return ois.readObject();
    }


    /**
     * Clear cache both Local and Musicbrainz, then compress the tables
     */
    public void emptyAndPruneCache(boolean showMessage)
    {
        // Rows are deleted before compression, so the compression has freed space to give back.
        emptyCache();
        pruneDatabase();
        // The popup shows only when requested and when a GUI is running; invokeLater queues it on
        // the Swing event thread.
        if (showMessage && MainWindow.getStart() != null && MainWindow.getStart().isNoGui() == false)
        {
            SwingUtilities.invokeLater(new InfoMessagePopupDisplayer(InfoMessage.MSG_EMPTIED_CACHE.getMsg(),
                                                                     14));
        }
    }
    //
    //Compress Table, because Derby doesnt shrink smaller by itself
    //
    private void pruneTable(Connection c, String table)
            throws SQLException
    {
        // SYSCS_COMPRESS_TABLE takes schema, table and a sequential flag. Names must be upper case
        // because Derby stores unquoted identifiers that way, and JAIKOZ is the schema of the
        // jaikoz user.
        CallableStatement cs = c.prepareCall("CALL SYSCS_UTIL.SYSCS_COMPRESS_TABLE(?,?,?)");
        cs.setString(1, "JAIKOZ");
        cs.setString(2, table);
        // A non-zero value selects sequential mode, which rebuilds one index at a time and uses
        // less memory but runs slower.
        cs.setShort(3, (short) 1);
        cs.execute();
    }


    /**
     * Prune Database, because Derby doesnt shrink smaller by itself
     */
    private void pruneDatabase()
    {
        try
        {
            Connection c = createConnection();
            // Four tables are compressed on one connection; the puid and artwork rows that
            // emptyCache deletes are not compressed here.
            pruneTable(c, "SONG");
            pruneTable(c, "RELEASE");
            pruneTable(c, "ARTIST");
            pruneTable(c, "DISCOGS_RELEASE");

            c.commit();
            c.close();
        }
        catch (SQLException sqle)
        {
            printSQLException(sqle, null);
            // The failure is logged and rethrown unchecked, so emptyAndPruneCache stops before its
            // popup.
            throw new RuntimeException(sqle);
        }
    }

    /**
     * Empty both local and musicbrainz cache
     */
    private void emptyCache()
    {
        MainWindow.logger.info("Deleting Cache");
        //Clear records from caching tables
        try
        {
            Connection c = createConnection();
            Statement s = c.createStatement();

            // All deletes run as one batch on one connection and take effect together at the
            // commit.
            s.addBatch("DELETE FROM discogs_release");
            s.addBatch("DELETE FROM release");
            s.addBatch("DELETE FROM artist");
            s.addBatch("DELETE FROM puid");

            //Only clear artwork table if no songs loaded in Jaikoz, because otherwise it is potentially being used
            if(AudioDataModel.getInstance().getAudioList().isEmpty())
            {
                // Artwork rows are removed only when no audio is loaded; otherwise loaded songs
                // may still refer to them.
                s.addBatch("DELETE FROM artwork");
                // The in-memory image map is cleared together with the table, so both are emptied
                // at the same time.
                Images.clearImageMap();
            }
            // Song rows are always deleted, whether or not files are loaded.
            s.addBatch("DELETE FROM song");
            
            s.executeBatch();

            c.commit();
            c.close();
        }
        catch (SQLException sqle)
        {
            printSQLException(sqle, null);
            throw new RuntimeException(sqle);
        }

    }

    /**
     * Empty Musicbrainz cache only
     */
    private void emptyMusicbrainzCache()
    {
        MainWindow.logger.info("Deleting Musicbrainz and Discogs Cache");
        //Clear records from caching tables
        try
        {
            Connection c = createConnection();
            Statement s = c.createStatement();

            // Only the remote lookup tables are cleared; song and artwork rows stay.
            s.addBatch("DELETE FROM discogs_release");
            s.addBatch("DELETE FROM release");
            s.addBatch("DELETE FROM artist");
            s.addBatch("DELETE FROM puid");

            s.executeBatch();
            c.commit();
            c.close();
        }
        catch (SQLException sqle)
        {
            printSQLException(sqle, null);
            throw new RuntimeException(sqle);
        }

    }


    /**
     * Prune Musicbrainz Database, because Derby doesnt shrink smaller by itself
     */
    private void pruneMusicbrainzDatabase()
    {
        try
        {
            Connection c = createConnection();

            // puid is emptied above but is not compressed, the same as in pruneDatabase.
            pruneTable(c, "RELEASE");
            pruneTable(c, "ARTIST");
            pruneTable(c, "DISCOGS_RELEASE");

            c.commit();
            c.close();
        }
        catch (SQLException sqle)
        {
            printSQLException(sqle, null);
            throw new RuntimeException(sqle);
        }
    }

    /**
     * Clear musicbrainz cache and then prune it
     */
    public void emptyAndPruneRemoteCache(boolean showMessage)
    {
        // Same order as emptyAndPruneCache, limited to the remote caches.
        emptyMusicbrainzCache();
        pruneMusicbrainzDatabase();
        if (showMessage && MainWindow.getStart() != null && MainWindow.getStart().isNoGui() == false)
        {
            SwingUtilities.invokeLater(new InfoMessagePopupDisplayer(InfoMessage.MSG_EMPTIED_CACHE.getMsg(),
                                                                     14));
        }
    }
}
