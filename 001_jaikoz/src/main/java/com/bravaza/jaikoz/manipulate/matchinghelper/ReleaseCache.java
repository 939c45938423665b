/*
 * Stores releases fetched from the MusicBrainz web service as marshalled XML rows in a local
 * database table, so later lookups by id or by lowercased title need no network call. getOrAdd
 * reads the table first and falls back to fetchAndAdd, which queries the service and calls add.
 * add holds a lock while it checks and inserts, and the insert itself skips ids already present.
 * Each read unmarshals every matched row with the shared JAXB context. SQL errors are logged and
 * give null, false, or the set built so far; any other error is rethrown unchecked.
 */
package com.bravaza.jaikoz.manipulate.matchinghelper;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.db.Db;
import com.bravaza.jthinksearch.client.MusicBrainzSearchRelease;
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

/**
 * Cache Releases in the database where they can be stored cross session, which
 * avoids the need to go back to webservice.
 *
 */
public class ReleaseCache
{
    /**
     * Shared context from MusicbrainzJaxbCache. Each call creates its own Marshaller or
     * Unmarshaller from it.
     */
    private static JAXBContext jc = MusicbrainzJaxbCache.getContext();

    /**
     * One process-wide lock around add's check and insert. Reads and the network call in
     * fetchAndAdd run outside it.
     */
    private static Lock lock = new ReentrantLock();

    static
    {
        // Runs once when the class loads. If no connection opens or the insert cannot be prepared
        // against the release table, class initialisation fails with a RuntimeException. The
        // prepared statement is not kept.
        Connection conn = null;
        try
        {
            conn = Db.getInstance().createConnection();
            conn.prepareStatement("insert into release values(?,?,?)");
        }
        //Unable to create some of prepared statements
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
     * Has no body. Calling it loads the class, which runs the static checks above.
     */
    public static void init()
    {
    }

    public static void add(Release release)
    {
        try
        {
            lock.lock();
            // Check and insert run under one lock, so two threads in this process adding the same
            // id write it once. The boolean from addReleaseToDatabase is not used, so a failed
            // insert only shows in the log.
            if (get(release.getId()) == null)
            {
                addReleaseToDatabase(release);
            }
        }
        finally
        {
            lock.unlock();
        }
    }

    public static Release getOrAdd(String releaseId)
    {
        Release release = get(releaseId);
        if(release==null)
        {
            try
            {
                // Both a network failure after retries and a release the service does not return
                // give null. Only the second is logged here.
                release = fetchAndAdd(releaseId);
            }
            catch (NetworkRetriesExceededException e)
            {
                return null;
            }

            if(release==null)
            {
                MainWindow.logger.severe("Release not found:"+releaseId);
                return null;
            }
            return release;
        }
        else
        {
            return release;
        }
    }

    /**
     * Queries the web service for the release and stores it; a network failure is passed on.
     */
    public static Release fetchAndAdd(String releaseId) throws NetworkRetriesExceededException
    {
        // Only a non-null result is stored. NetworkRetriesExceededException passes through to the
        // caller.
        Release release = new MusicBrainzSearchRelease().queryByReleaseId("", releaseId);
        if(release!=null)
        {
            add(release);
        }
        return release;
    }


    /**
     * Reads the database on every call; there is no in-memory layer in between.
     */
    public static Release get(String releaseId)
    {
        return getReleaseFromDatabase(releaseId);
    }

    /**
     * Exact match on the name column. add stores that column as the title lowercased with the UK
     * locale, so a lowercased argument is what lines up with stored values.
     */
    public static Set<Release> getByName(String name)
    {
        return getReleasesByNameFromDatabase(name);
    }

    public static Set<Release> getByStartingName(String name)
    {
        // A null or empty name returns the immutable empty set without any query. With an empty
        // prefix, the LIKE pattern would be just % and match every row with a name.
        if(name == null || name.length()==0)
        {
            return Collections.emptySet();
        }
        return getReleasesStartingWithNameFromDatabase(name);
    }

    /**
     * Using guid field
     *
     * @param releaseId
     * @return
     */
    private static Release getReleaseFromDatabase(String releaseId)
    {
        ResultSet rs = null;
        Connection conn = null;
        try
        {
            conn = Db.getInstance().createConnection();
            // Only the first matching row is read, even if several share the id.
            PreparedStatement stmt = conn.prepareStatement("select xmldata from release where guid=?");
            stmt.setString(1, releaseId);
            rs = stmt.executeQuery();
            if (!rs.next())
            {
                return null;
            }
            else
            {
                Unmarshaller um = jc.createUnmarshaller();
                // The xmldata column is read as a character stream and unmarshalled with a fresh
                // Unmarshaller.
                Release unmarshalledRelease = (Release) um.unmarshal(rs.getCharacterStream("xmldata"));
                MainWindow.logger.finest("Unmarshalled release" + unmarshalledRelease.getTitle());
                return unmarshalledRelease;
            }
        }
        //Failed to extract from database
        catch (SQLException se)
        {
            // An SQL failure reads as a cache miss, so getOrAdd then goes to the web service.
            MainWindow.logger.log(Level.WARNING, "Failed getReleaseFromDatabase:" + se.getMessage(), se);
            return null;
        }
        catch (Exception e)
        {
            // Non-SQL failures, such as an unmarshal error on a stored row, are rethrown
            // unchecked.
            MainWindow.logger.log(Level.WARNING, "Failed getReleaseFromDatabase:" + e.getMessage(), e);
            throw new RuntimeException(e);
        }
        finally
        {
            Db.getInstance().closeConnection(conn);
        }
    }

    /**
     * Using title field
     *
     * @param name
     * @return
     */
    private static Set<Release> getReleasesByNameFromDatabase(String name)
    {
        Set<Release> releases = new HashSet<Release>();
        ResultSet rs = null;
        Connection conn = null;
        try
        {
            conn = Db.getInstance().createConnection();
            PreparedStatement stmt = conn.prepareStatement("select xmldata from release where name=?");
            stmt.setString(1, name);
            rs = stmt.executeQuery();
            // Every row with that name is unmarshalled. An SQLException partway through returns
            // the releases already collected.
            while (rs.next())
            {
                Unmarshaller um = jc.createUnmarshaller();
                Release unmarshalledRelease = (Release) um.unmarshal(rs.getCharacterStream("xmldata"));
                MainWindow.logger.finest("Unmarshalled release:" + unmarshalledRelease.getTitle());
                releases.add(unmarshalledRelease);
            }
        }
        //Failed to extract from database
        catch (SQLException se)
        {
            MainWindow.logger.log(Level.WARNING, "Failed getReleasesByNameFromDatabase:" + se.getMessage(), se);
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
     * Using title field
     *
     * @param name
     * @return
     */
    private static Set<Release> getReleasesStartingWithNameFromDatabase(String name)
    {
        Set<Release> releases = new HashSet<Release>();
        ResultSet rs = null;
        try
        {
            // Prefix search: the name passes through Db.escapeChars, then goes into the SQL text
            // with % appended, so "abbey" becomes name like 'abbey%'. The query runs through
            // Db.runQuery, and cleanup closes via the ResultSet.
            rs = Db.getInstance().runQuery("select xmldata from release where name like '"+ Db.escapeChars(name)+"%'");
            while (rs.next())
            {
                Unmarshaller um = jc.createUnmarshaller();
                Release unmarshalledRelease = (Release) um.unmarshal(rs.getCharacterStream("xmldata"));
                MainWindow.logger.finest("Unmarshalled release" + unmarshalledRelease.getTitle());
                releases.add(unmarshalledRelease);
            }
        }
        //Failed to extract from database
        catch (SQLException se)
        {
            MainWindow.logger.log(Level.WARNING, "Failed getReleasesByNameFromDatabase:" + se.getMessage(), se);
        }
        catch (Exception e)
        {
            MainWindow.logger.log(Level.WARNING, "Failed getReleasesByNameFromDatabase:" + e.getMessage(), e);
            throw new RuntimeException(e);
        }
        finally
        {
            Db.getInstance().closeConnection(rs);
        }
        return releases;
    }

    /**
     * Add Release
     *
     * @param release
     */
    private static boolean addReleaseToDatabase(Release release)
    {
        Connection conn = null;
        try
        {
            StringWriter sw = new StringWriter();
            // The XML is built before a connection is opened, so a marshal failure never holds a
            // connection.
            Marshaller m = jc.createMarshaller();
            m.marshal(release, sw);
            sw.flush();
            conn = Db.getInstance().createConnection();

            //Use insert statement that cant fail if value already added by another thread
            PreparedStatement addReleaseStatement = conn.prepareStatement("INSERT INTO release select ?,?,? from SYSIBM.SYSDUMMY1 WHERE NOT EXISTS (SELECT 1 FROM RELEASE WHERE GUID=?)");
            // Parameters 1 to 3 are the id, the lowercased title and the XML. Parameter 4 repeats
            // the id for the NOT EXISTS test, so inserting an id that is already present writes
            // nothing and does not fail.
            addReleaseStatement.setString(1, release.getId());
            // A fixed locale keeps the stored name from depending on the user's default locale.
            // getByName and getByStartingName compare against this value.
            addReleaseStatement.setString(2, release.getTitle().toLowerCase(Locale.UK));
            // The length passed is the char count of the same string the reader wraps.
            addReleaseStatement.setCharacterStream(3, new StringReader(sw.toString()), sw.toString().length());
            addReleaseStatement.setString(4, release.getId());
            addReleaseStatement.executeUpdate();
            conn.commit();
            MainWindow.logger.finest("Added to db release" + release.getTitle());
            return true;
        }
        //Failed to add to database
        catch (SQLException se)
        {
            // Logged, and false is returned; add does not act on the result.
            MainWindow.logger.log(Level.WARNING, "SQL Failed AddReleaseToDatabase:" + release.getId() + ":" + se.getMessage(), se);
            return false;
        }
        catch (Exception e)
        {
            MainWindow.logger.log(Level.WARNING, "Failed AddReleaseToDatabase:" + release.getId() + ":" + e.getMessage(), e);
            throw new RuntimeException(e);
        }
        finally
        {
            Db.getInstance().closeConnection(conn);
        }
    }

    /**
     * Update Release in the database
     *
     * @param release
     */
    private static boolean updateReleaseInDatabase(Release release)
    {
        Connection conn = null;
        try
        {
            // Marshals first, as addReleaseToDatabase does, then replaces the row. The delete
            // removes any rows with this id, the plain insert writes the new XML, and one commit
            // call follows both.
            StringWriter sw = new StringWriter();
            Marshaller m = jc.createMarshaller();
            m.marshal(release, sw);
            sw.flush();
            conn = Db.getInstance().createConnection();
            //No simple update statement, so delete
            PreparedStatement deleteReleaseStatement = conn.prepareStatement("delete from release where guid=?");
            deleteReleaseStatement.setString(1, release.getId());
            deleteReleaseStatement.execute();
            // There is no NOT EXISTS guard here, because the delete above has just cleared this id
            // on the same connection.
            PreparedStatement addReleaseStatement = conn.prepareStatement("insert into release values(?,?,?)");
            addReleaseStatement.setString(1, release.getId());
            addReleaseStatement.setString(2, release.getTitle().toLowerCase(Locale.UK));
            addReleaseStatement.setCharacterStream(3, new StringReader(sw.toString()), sw.toString().length());
            addReleaseStatement.executeUpdate();
            conn.commit();
            MainWindow.logger.finest("Added to db release" + release.getTitle());
            return true;
        }
        //Failed to add to db
        catch (SQLException se)
        {
            // An SQL failure at either step is logged and returns false.
            MainWindow.logger.log(Level.WARNING, "SQL Failed AddReleaseToDatabase:" + release.getId() + ":" + se.getMessage(), se);
            return false;
        }
        catch (Exception e)
        {
            MainWindow.logger.log(Level.WARNING, "Failed AddReleaseToDatabase:" + release.getId() + ":" + e.getMessage(), e);
            throw new RuntimeException(e);
        }
        finally
        {
            Db.getInstance().closeConnection(conn);
        }
    }
}
