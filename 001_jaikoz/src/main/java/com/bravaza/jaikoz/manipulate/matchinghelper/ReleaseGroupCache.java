/*
 * Caches MusicBrainz release groups in a local database table, storing each one as JAXB-marshalled
 * XML keyed by its id, together with its title in lower case. Lookups by id, exact name or name
 * prefix read the rows back and unmarshal them through one shared JAXB context. getOrAdd checks
 * the cache first and otherwise fetches the release group through MusicBrainzGetQuerys and stores
 * the result. The id lookup, exact-name lookup and insert each open their own connection from Db
 * and close it in a finally block, while the prefix lookup goes through Db.runQuery. SQL errors
 * are logged and become null, false or a possibly partial set, while other failures are logged and
 * rethrown as RuntimeException.
 */
package com.bravaza.jaikoz.manipulate.matchinghelper;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.db.Db;
import com.bravaza.jaikoz.exception.InvalidMusicBrainzQueryException;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.exception.NetworkException;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzGetQuerys;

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
import java.util.logging.Level;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.musicbrainz.mmd2.ReleaseGroup;

/**
 * Provides Access to stored ReleaseGroup Information previously queried for musicbrainz if possible,
 * if not queries musicbrainz using the MMD2 JAXB Bindings
 */
public class ReleaseGroupCache
{
    /**
     * Shared by every method here; each call builds its own Marshaller or Unmarshaller from it
     * instead of reusing one.
     */
    private static JAXBContext jc = MusicbrainzJaxbCache.getContext();

    /**
     * Add a release group to the cache if not already stored
     * @param release
     */
    public static void add(ReleaseGroup release)
    {
        // The presence check reads and unmarshals any stored row. The insert also guards itself
        // with NOT EXISTS, so a row stored between this check and the insert is not duplicated.
        if(get(release.getId())==null)
        {
            addReleaseGroupToDatabase(release);
        }
    }

    /**
     * Lookup release group on Musicbrainz and store it in the cache, can return null
     * @param releaseGroupId
     * @return
     */
    private static ReleaseGroup addFromWeb(String releaseGroupId)
    {
        ReleaseGroup releaseGroup = null;

        try
        {
            // When the id is already stored, get runs a second time in the else branch, so a cache
            // hit here costs two database reads.
            if(get(releaseGroupId)==null)
            {
                releaseGroup = MusicBrainzGetQuerys.getMusicBrainzReleaseGroups(releaseGroupId);
                //Store in cache
                addReleaseGroupToDatabase(releaseGroup);
            }
            else
            {
                releaseGroup = get(releaseGroupId);
            }
        }
        catch(NetworkException ne)
        {
            //Ignored, returns null
        }
        catch(InvalidMusicBrainzQueryException imqe)
        {
            // releaseGroup is still null at this point, so the caller receives null after the
            // warning is logged.
            MainWindow.logger.log(Level.WARNING,"Query for Album with Id:"+releaseGroupId+" failed with:"+imqe.getMessage(),imqe);
        }
        catch(JaikozException imqe)
        {
            MainWindow.logger.log(Level.WARNING,"Query for Album with Id:"+releaseGroupId+" failed:"+imqe.getMessage(),imqe);
        }
        return releaseGroup;
    }


    /**
     * Gets release group first checking cache, otherwise try searching musicbrainz
     *
     * @param releaseGroupId
     * @return
     */
    public static ReleaseGroup getOrAdd(String releaseGroupId)
    {
        // On a miss, addFromWeb checks the cache again before querying the web, so a miss costs
        // two database reads.
        ReleaseGroup releaseGroup = get(releaseGroupId);

        if(releaseGroup==null)
        {
            return addFromWeb(releaseGroupId);

        }
        else
        {
            return releaseGroup;
        }
    }

    /**
     * Gets release group from the cache, can return null if not stored
     *
     * @param releaseGroupId
     * @return
     */
     public static ReleaseGroup get(String releaseGroupId)
    {
        return getReleaseGroupFromDatabase(releaseGroupId);
    }

    /**
     * The name column holds the title lowercased with Locale.UK, so callers must pass the name in
     * that form to match.
     */
    public static Set<ReleaseGroup> getByName(String name)
    {
        return getReleaseGroupsByNameFromDatabase(name);
    }

    public static Set<ReleaseGroup> getByStartingName(String name)
    {
        // Without this guard, an empty prefix would build the pattern like '%' and return every
        // stored release group.
        if (name == null || name.length() == 0)
        {
            return Collections.emptySet();
        }
        return getReleaseGroupsStartingWithNameFromDatabase(name);
    }

    private static ReleaseGroup getReleaseGroupFromDatabase(String releaseGroupId)
    {
        ResultSet rs = null;
        Connection conn = null;

        //Lookup in db
        try
        {
            conn = Db.getInstance().createConnection();
            // Only the first matching row is read; the insert's guid guard keeps ids from being
            // stored twice.
            PreparedStatement stmt = conn.prepareStatement("select xmldata from releasegroup where guid=?");
            stmt.setString(1, releaseGroupId);
            rs = stmt.executeQuery();
            if (!rs.next())
            {
                return null;
            }

            Unmarshaller um = jc.createUnmarshaller();
            // If the stored XML does not unmarshal to a ReleaseGroup, the exception falls through
            // to the generic catch and becomes a RuntimeException.
            ReleaseGroup unmarshalledReleaseGroup = (ReleaseGroup) um.unmarshal(rs.getCharacterStream("xmldata"));

            MainWindow.logger.finest("Unmarshalled releasegroup:" + unmarshalledReleaseGroup.getTitle());
            return unmarshalledReleaseGroup;
        }
        catch (SQLException se)
        {
            // An SQL failure is treated as a cache miss, so getOrAdd would go on to query the web.
            MainWindow.logger.log(Level.WARNING, "Failed getReleaseGroupFromDatabase:" + se.getMessage(), se);
            return null;
        }
        catch (Exception e)
        {
            MainWindow.logger.log(Level.WARNING, "Failed getReleaseGroupFromDatabase:" + e.getMessage(), e);
            throw new RuntimeException(e);
        }
        finally
        {
            // Runs on every path, including the early return when no row matched.
            Db.getInstance().closeConnection(conn);
        }
    }

    private static Set<ReleaseGroup> getReleaseGroupsByNameFromDatabase(String name)
    {
        // If an SQLException occurs partway through, the rows gathered so far are still returned.
        Set<ReleaseGroup> releases = new HashSet<ReleaseGroup>();
        ResultSet rs = null;
        Connection conn = null;

        //Lookup in db
        try
        {
            conn = Db.getInstance().createConnection();
            PreparedStatement stmt = conn.prepareStatement("select xmldata from releasegroup where name=?");
            stmt.setString(1, name);
            rs = stmt.executeQuery();
            while (rs.next())
            {
                //JAXB context is thread safe
                Unmarshaller um = jc.createUnmarshaller();
                ReleaseGroup unmarshalledRelease = (ReleaseGroup) um.unmarshal(rs.getCharacterStream("xmldata"));

                MainWindow.logger.finest("Unmarshalled release:" + unmarshalledRelease.getTitle());
                releases.add(unmarshalledRelease);
            }
        }
        catch (SQLException se)
        {
            MainWindow.logger.log(Level.WARNING, "Failed getReleaseGroupsByNameFromDatabase:" + se.getMessage(), se);
        }
        catch (Exception e)
        {
            MainWindow.logger.log(Level.WARNING, "Failed getReleaseGroupsByNameFromDatabase:" + e.getMessage(), e);
            throw new RuntimeException(e);
        }
        finally
        {
            Db.getInstance().closeConnection(conn);
        }
        return releases;
    }

    private static Set<ReleaseGroup> getReleaseGroupsStartingWithNameFromDatabase(String name)
    {
        Set<ReleaseGroup> releases = new HashSet<ReleaseGroup>();
        ResultSet rs = null;

        //Lookup in db
        try
        {
            // The pattern is the escaped prefix followed by %, so "abb" becomes like 'abb%' and
            // matches a stored "abbey road".
            rs = Db.getInstance().runQuery("select xmldata from releasegroup where name like '" + Db.escapeChars(name) + "%'");
            while (rs.next())
            {
                //JAXB context is thread safe
                Unmarshaller um = jc.createUnmarshaller();
                ReleaseGroup unmarshalledRelease = (ReleaseGroup) um.unmarshal(rs.getCharacterStream("xmldata"));

                MainWindow.logger.finest("Unmarshalled releasegroup" + unmarshalledRelease.getTitle());
                releases.add(unmarshalledRelease);
            }
        }
        catch (SQLException se)
        {
            MainWindow.logger.log(Level.WARNING, "Failed getReleasesGroupsByNameFromDatabase:" + se.getMessage(), se);
        }
        catch (Exception e)
        {
            MainWindow.logger.log(Level.WARNING, "Failed getReleaseGroupsByNameFromDatabase:" + e.getMessage(), e);
            throw new RuntimeException(e);
        }
        finally
        {
            // Closes via the result set, since this method never held a Connection of its own.
            Db.getInstance().closeConnection(rs);
        }
        return releases;
    }

    private static boolean addReleaseGroupToDatabase(ReleaseGroup releaseGroup)
    {
        Connection conn = null;
        try
        {
            StringWriter sw = new StringWriter();
            Marshaller m = jc.createMarshaller();
            // The XML is marshalled before a connection is opened, so a marshalling failure never
            // opens one.
            m.marshal(releaseGroup, sw);
            sw.flush();

            conn = Db.getInstance().createConnection();

            // Selecting from the one-row SYSIBM.SYSDUMMY1 table under NOT EXISTS inserts at most
            // one row, and only when no row has this guid. The fourth parameter repeats the id for
            // that check.
            PreparedStatement addReleaseStatement = conn.prepareStatement("INSERT INTO releasegroup select ?,?,? from SYSIBM.SYSDUMMY1 WHERE NOT EXISTS (SELECT 1 FROM releasegroup WHERE GUID=?)");
            addReleaseStatement.setString(1,releaseGroup.getId());
            // A fixed locale keeps stored names independent of the JVM default locale; for
            // example, "Abbey Road" is stored as "abbey road".
            addReleaseStatement.setString(2,releaseGroup.getTitle().toLowerCase(Locale.UK));
            // The stream length is the XML's length in characters, which is taken from the same
            // string that is read.
            addReleaseStatement.setCharacterStream(3, new StringReader(sw.toString()),sw.toString().length());
            addReleaseStatement.setString(4, releaseGroup.getId());
            addReleaseStatement.executeUpdate();
            // Commits explicitly, so the row does not stay uncommitted when the connection runs
            // without auto-commit.
            conn.commit();
            MainWindow.logger.finest("Added to db releasegroup:"+releaseGroup.getTitle());
            return true;
        }
        catch(SQLException se)
        {
            MainWindow.logger.log(Level.WARNING,"SQL Failed AddReleaseGroupToDatabase:"+releaseGroup.getId()+':'+se.getMessage(),se);
            // The boolean result is ignored by both callers in this class, so a failed insert only
            // leaves a warning in the log.
            return false;
        }
        catch(Exception e)
        {
            MainWindow.logger.log(Level.WARNING,"Failed AddReleaseGroupToDatabase:"+releaseGroup.getId()+':'+e.getMessage(),e);
            throw new RuntimeException(e);
        }
        finally
        {
            Db.getInstance().closeConnection(conn);
        }

    }
}
