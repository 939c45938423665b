/*
 * Keeps Discogs releases in a database table named release, one row per guid holding a lower-cased
 * title and the release marshalled to XML. Public lookups hand off to private query methods, which
 * unmarshal the xmldata column through the shared static JAXB context. Writes marshal the release
 * to a string before opening a connection, then insert it. getOrAdd chains these: a database
 * lookup, then a Discogs query by numeric id, then storing any result found. Each database method
 * opens its own connection through Db and closes it in a finally block.
 */
package com.bravaza.jaikoz.manipulate.discogshelper;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.db.Db;
import com.bravaza.jaikoz.manipulate.matchinghelper.MusicbrainzJaxbCache;
import com.bravaza.jthinksearch.client.DiscogsSearchRelease;
import com.bravaza.jthinksearch.client.exception.NetworkRetriesExceededException;
import com.bravaza.musicschema.Release;

import java.io.StringReader;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

public class DiscogsReleaseCache
{
    /**
     * Shared by every reader and writer in this class; each call creates its own Marshaller or
     * Unmarshaller from it, because the context can be shared across threads but those objects
     * cannot.
     */
    private static JAXBContext jc = MusicbrainzJaxbCache.getContextNew();

    private static Lock lock = new ReentrantLock();

    /**
     * Runs once, when the class loads: it opens a connection and prepares an insert against
     * discogs_release. Any failure is rethrown as a RuntimeException, which the JVM reports as an
     * ExceptionInInitializerError on first use of the class.
     */
    static
    {
        Connection conn = null;
        try
        {
            conn = Db.getInstance().createConnection();
            // Create the prepared statement
            conn.prepareStatement("insert into discogs_release values(?,?,?)");
        }
        catch (Exception e)
        {
            throw new RuntimeException("Unable to create Jaikoz prepared statement:" + e.getMessage(), e);
        }
        finally
        {
            Db.getInstance().closeConnection(conn);
        }

    }

    /**
     * The body is empty, so calling this only forces class loading, and with it the static block
     * above.
     */
    public static void init()
    {

    }

    /**
     * Add release to cache
     *
     * @param release
     */
    public static void add(Release release)
    {
        // Add to Disk
        if (get(release.getId()) == null)
        {
            // The insert statement also selects nothing when the guid already exists, so an add
            // that races past the check above still inserts no second row.
            addReleaseToDatabase(release);
        }
    }


    public static void updateRelease(Release release)
    {
        // The boolean result is discarded, so callers cannot tell whether the replace succeeded.
        updateReleaseInDatabase(release);
    }

    /**
     * Get Release from database
     *
     * @param releaseId
     * @return
     */
    public static Release get(String releaseId)
    {
        // Returns getReleaseFromDatabase's result unchanged, so null means either no row or a
        // logged SQL error.
        Release release;
        // Check database
        release = getReleaseFromDatabase(releaseId);
        if (release != null)
        {
            return release;
        }
        return release;
    }

    public static Set<Release> getByName(String name)
    {
        Set<Release> releases = getReleasesByNameFromDatabase(name);
        return releases;
    }

    public static Set<Release> getByStartingName(String name)
    {
        // Returns an immutable empty set for null or empty input without querying, which also
        // keeps an empty prefix from matching every row.
        if(name==null || name.length()==0)
        {
            return Collections.emptySet();
        }
        Set<Release> releases = getReleasesStartingWithNameFromDatabase(name);
        return releases;
    }


    /**
     * Attempt to read releases from database
     *
     * @param releaseId
     * @return the release or null if not found (or if a database error occurred)
     */
    private static Release getReleaseFromDatabase(String releaseId)
    {
        ResultSet rs = null;
        Connection conn = null;
        try
        {
            conn = Db.getInstance().createConnection();

            PreparedStatement stmt = conn.prepareStatement("select xmldata from release where guid=?");
            stmt.setString(1, releaseId);
            rs = stmt.executeQuery();
            // Only the first row is read; any further rows with the same guid are ignored.
            boolean exists = rs.next()? true: false;

            if (!exists)
            {
                // The finally block still closes the connection on this early return.
                return null;
            }
            Unmarshaller um  = jc.createUnmarshaller();
            Release unmarshalledRelease = ((Release) um.unmarshal(rs.getCharacterStream("xmldata")));
            MainWindow.logger.finest("Unmarshalled release" + unmarshalledRelease.getTitle());
            return unmarshalledRelease;

        }
        catch (SQLException se)
        {
            // SQL errors are treated as a cache miss. Other failures, such as a JAXB error from
            // malformed stored XML, are wrapped and rethrown instead.
            MainWindow.logger.log(Level.WARNING, "Failed getReleaseFromDatabase:" + se.getMessage(), se);
            return null;
        }
        catch (Exception e)
        {
            MainWindow.logger.log(Level.WARNING, "Failed getReleaseFromDatabase:" + e.getMessage(), e);
            throw new RuntimeException(e);
        }
        finally
        {
            Db.getInstance().closeConnection(conn);
        }

    }


    /**
     * Attempt to read release by name from database
     *
     * @param name
     * @return the releases found, empty if none (or if a database error occurred)
     */
    private static Set<Release> getReleasesByNameFromDatabase(String name)
    {
        Set<Release> releases = new HashSet<Release>();
        ResultSet rs = null;
        Connection conn = null;
        try
        {
            conn = Db.getInstance().createConnection();

            // Compares against the name column, which the write methods fill with the title
            // lower-cased using Locale.UK.
            PreparedStatement stmt = conn.prepareStatement("select xmldata from release where name=?");
            stmt.setString(1, name);
            rs = stmt.executeQuery();
            while (rs.next())
            {
                Unmarshaller um  = jc.createUnmarshaller();
                Release unmarshalledRelease = ((Release) um.unmarshal(rs.getCharacterStream("xmldata")));
                MainWindow.logger.finest("Unmarshalled release:" + unmarshalledRelease.getTitle());
                releases.add(unmarshalledRelease);
            }
        }
        catch (SQLException se)
        {
            MainWindow.logger.log(Level.WARNING, "Failed getReleasesByNameFromDatabase:" + se.getMessage(), se);
            // Returns whatever releases were unmarshalled before the error, so the set may hold
            // only some of the matching rows.
            return releases;
        }
        catch (Exception e)
        {
            MainWindow.logger.log(Level.WARNING, "Failed getReleasesByNameFromDatabase:" + e.getMessage(), e);
            throw new RuntimeException(e);
        }
        finally
        {
            Db.getInstance().closeConnection(conn);
        }
        return releases;
    }

    /**
     * Attempt to read release starting with name from database
     *
     * @param name
     * @return the releases found, empty if none (or if a database error occurred)
     */
    private static Set<Release> getReleasesStartingWithNameFromDatabase(String name)
    {
        Set<Release> releases = new HashSet<Release>();
        ResultSet rs = null;
        try
        {
            // Builds a prefix match by appending '%' to the escaped name. For example, "abb"
            // becomes like 'abb%' and matches names such as "abbey road".
            rs = Db.getInstance().runQuery(
                "select xmldata from release where name like '" + Db.escapeChars(name) + "%'"
            );

            while (rs.next())
            {
                Unmarshaller um  = jc.createUnmarshaller();
                Release unmarshalledRelease = ((Release) um.unmarshal(rs.getCharacterStream("xmldata")));
                MainWindow.logger.finest("Unmarshalled release" + unmarshalledRelease.getTitle());
                releases.add(unmarshalledRelease);
            }
        }
        catch (SQLException se)
        {
            MainWindow.logger.log(Level.WARNING, "Failed getReleasesByNameFromDatabase:" + se.getMessage(), se);
            return releases;
        }
        catch (Exception e)
        {
            MainWindow.logger.log(Level.WARNING, "Failed getReleasesByNameFromDatabase:" + e.getMessage(), e);
            throw new RuntimeException(e);
        }
        finally
        {
            // This path goes through Db.runQuery rather than a connection of its own, so the
            // result set is what gets handed to closeConnection.
            Db.getInstance().closeConnection(rs);
        }
        return releases;
    }

    /**
     * Add release data to database
     *
     * @param release to be add
     * @return
     */
    private static boolean addReleaseToDatabase(Release release)
    {
        Connection conn = null;
        try
        {
            StringWriter sw = new StringWriter();

            // Marshalling happens before a connection is opened, so a marshal failure throws
            // without touching the database.
            Marshaller m = jc.createMarshaller();
            m.marshal(release, sw);
            sw.flush();

            conn = Db.getInstance().createConnection();

            // SYSIBM.SYSDUMMY1 yields exactly one row, and the WHERE NOT EXISTS filter drops it
            // when the guid is already stored. The insert therefore adds either one row or none.
            PreparedStatement addReleaseStatement = conn.prepareStatement("INSERT INTO release select ?,?,? from SYSIBM.SYSDUMMY1 WHERE NOT EXISTS (SELECT 1 FROM RELEASE WHERE GUID=?)");
            addReleaseStatement.setString(1, release.getId());
            // A null title throws a NullPointerException here, which the generic catch wraps in a
            // RuntimeException.
            addReleaseStatement.setString(2, release.getTitle().toLowerCase(Locale.UK));
            // The XML is passed as a character stream with its length in chars, so large documents
            // need not be bound as a single string parameter.
            addReleaseStatement.setCharacterStream(3, new StringReader((sw.toString())), sw.toString().length());
            addReleaseStatement.setString(4, release.getId());
            addReleaseStatement.executeUpdate();
            // Commit is called explicitly on this connection, so the write relies on it to be
            // committed.
            conn.commit();
            MainWindow.logger.finest("Added to db release" + release.getTitle());
            return true;
        }
        catch (SQLException se)
        {
            MainWindow.logger.log(Level.WARNING, "SQL Failed AddReleaseToDatabase:" + release.getId() + ':' + se.getMessage(), se);
            // SQL failures return false. Any other exception is logged and rethrown wrapped.
            return false;
        }
        catch (Exception e)
        {
            MainWindow.logger.log(Level.WARNING, "Failed AddReleaseToDatabase:" + release.getId() + ':' + e.getMessage(), e);
            throw new RuntimeException(e);
        }
        finally
        {
            Db.getInstance().closeConnection(conn);
        }
    }

    /**
     * Update release data to database
     *
     * @param release to be add
     * @return
     */
    private static boolean updateReleaseInDatabase(Release release)
    {
        Connection conn = null;
        try
        {
            StringWriter sw = new StringWriter();

            Marshaller m = jc.createMarshaller();
            m.marshal(release, sw);
            sw.flush();

            conn = Db.getInstance().createConnection();

            // Replaces the row by deleting every row with this guid and then inserting afresh,
            // with both steps committed together below.
            PreparedStatement deleteReleaseStatement = conn.prepareStatement("delete from release where guid=?");
            deleteReleaseStatement.setString(1, release.getId());
            deleteReleaseStatement.execute();

            // This is a plain insert with no existence guard, since the delete above has just
            // removed any row with this guid.
            PreparedStatement addReleaseStatement = conn.prepareStatement("insert into release values(?,?,?)");
            addReleaseStatement.setString(1, release.getId());
            addReleaseStatement.setString(2, release.getTitle().toLowerCase(Locale.UK));
            addReleaseStatement.setCharacterStream(3, new StringReader((sw.toString())), sw.toString().length());
            addReleaseStatement.executeUpdate();
            conn.commit();
            MainWindow.logger.finest("Added to db release" + release.getTitle());
            return true;
        }
        catch (SQLException se)
        {
            // Logs with the same messages as addReleaseToDatabase, so log lines from an update
            // read as add failures.
            MainWindow.logger.log(Level.WARNING, "SQL Failed AddReleaseToDatabase:" + release.getId() + ':' + se.getMessage(), se);
            return false;
        }
        catch (Exception e)
        {
            MainWindow.logger.log(Level.WARNING, "Failed AddReleaseToDatabase:" + release.getId() + ':' + e.getMessage(), e);
            throw new RuntimeException(e);
        }
        finally
        {
            Db.getInstance().closeConnection(conn);
        }
    }


    /**
     * Retrieve Discogs release from database or from Discogs
     *
     * @return the release or null if not found in database and not found in discogs online
     */
    public static Release getOrAdd(String releaseId) throws NetworkRetriesExceededException
    {
        Release release;
        //Does release exist in database
        release = get(releaseId);

        if (release == null)
        {
            //Release does not exist in database
            DiscogsSearchRelease dsr = new DiscogsSearchRelease();
            // Reached only on a database miss. The id must parse as an int, so a non-numeric id
            // throws NumberFormatException here, while one already stored in the database never
            // needs to parse.
            release = dsr.queryByReleaseId("", Integer.valueOf(releaseId));
        }
        else
        {
            return release;
        }

        //Not found at web
        if(release==null)
        {
            // A null from Discogs is not cached, so later calls for the same id query online
            // again.
            return null;
        }
        else
        {
            //Add
            add(release);
            return release;
        }
    }
}
