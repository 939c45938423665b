/*
 * Stores MusicBrainz artist records in the local artist table and reads them back by id, by exact
 * name or by name prefix. Each row holds the id, the name in lower case and the artist marshalled
 * to XML with JAXB. Every lookup queries the database, and nothing is kept in memory. getOrAdd
 * falls back to a remote search by id and stores the result through add, which checks and inserts
 * under a shared lock, while the insert statement itself also skips ids already present. SQL
 * errors are logged and become null, false, or an empty or partial set; other failures, such as
 * marshalling errors, are logged and rethrown unchecked.
 */
package com.bravaza.jaikoz.manipulate.matchinghelper;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.db.Db;
import com.bravaza.jthinksearch.client.MusicBrainzSearchArtist;
import com.bravaza.jthinksearch.client.exception.NetworkRetriesExceededException;
import com.bravaza.musicschema.Artist;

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
 * Maintains and caches Artists
 */
public class ArtistCache
{
    /**
     * Shared JAXB context. Each method creates its own Marshaller or Unmarshaller from it on every
     * use.
     */
    private static JAXBContext jc = MusicbrainzJaxbCache.getContext();

    //Lock guards thru to the database so one thing at a time can interact thru
    private static Lock lock = new ReentrantLock();

    // Checks at class load that the artist insert statement can be prepared
    static
    {
        Connection conn = null;
        try
        {
            conn = Db.getInstance().createConnection();
            conn.prepareStatement("insert into artist values(?,?,?)");
        }
        catch(Exception e)
        {
            // Failing here fails class initialisation, so no method of ArtistCache can be used
            // afterwards.
            throw new RuntimeException("Unable to create Jaikoz prepared statement:" + e.getMessage(),e);
        }
        finally
        {
           // Runs on success too; the prepared statement is never executed, only created.
           Db.getInstance().closeConnection(conn);
        }
    }
    /**
     * Currently relies upon static initalization
     */
    public static void init()
    {
    }

    /**
     * Add Artist to database, if it doesn't already exist
     *
     * @param artist
     */
    public static void add(Artist artist)
    {
        try
        {
            // The existence check and the insert run under one lock, so two threads adding the
            // same id cannot both find it missing and both insert it.
            lock.lock();
            if (get(artist.getId()) == null)
            {
                addArtistToDatabase(artist);
            }
        }
        finally
        {
            lock.unlock();
        }
    }

    /**
     * Get Artist if already existance in cache otherwise create and add to the cache
     *
     * @param ArtistId
     * @return the Artist, or null if it could not be found
     */
    public static Artist getOrAdd(String ArtistId)
    {
        // get reads the database each time. If another thread stores the same artist before add
        // runs, add's own check finds it and skips the insert.
        Artist Artist = get(ArtistId);
        if (Artist == null)
        {
            MusicBrainzSearchArtist dsr = new MusicBrainzSearchArtist();
            try
            {
                // Remote lookup by id, with an empty string as the first argument.
                Artist = dsr.queryByArtistId("", ArtistId);
            }
            catch (NetworkRetriesExceededException nree)
            {
                //Treated as not found below
            }
            if (Artist == null)
            {
                // Nothing is stored on failure, so a later call for the same id tries the remote
                // search again.
                MainWindow.logger.severe("Artist not found:" + ArtistId);
                return null;
            }
            add(Artist);
            return Artist;
        }
        else
        {
            return Artist;
        }
    }

    /**
     * Get the Artist associated with the uniqueid
     *
     * @param ArtistId
     * @return the Artist or null if not found
     */
    public static Artist get(String ArtistId)
    {
        // Each call queries the database; no result is remembered between calls.
        return ArtistCache.getArtistFromDatabase(ArtistId);
    }

    /**
     * Get all Artists with this name
     *
     * @param name
     * @return
     */
    public static Set<Artist> getByName(String name)
    {
        return ArtistCache.getArtistsByNameFromDatabase(name);
    }

    /**
     * Get all Artists StartingWith this name
     *
     * @param name
     * @return
     */
    public static Set<Artist> getByStartingName(String name)
    {
        // An empty name would become the pattern '%' and match every artist, so null and empty
        // return an empty set instead.
        if ((name == null) || (name.length() == 0))
        {
            return Collections.emptySet();
        }
        else
        {
            return ArtistCache.getArtistsStartingWithNameFromDatabase(name);
        }
    }

    /**
     * Get Artist from database
     *
     * @param ArtistId
     * @return Artist or null if not found
     */
    private static Artist getArtistFromDatabase(String ArtistId)
    {
        ResultSet rs = null;
        Connection conn = null;
        try
        {
            conn = Db.getInstance().createConnection();
            // guid is the lookup key, and only the first matching row is read.
            PreparedStatement stmt = conn.prepareStatement("select xmldata from artist where guid=?");
            stmt.setString(1, ArtistId);
            rs = stmt.executeQuery();
            if (!rs.next())
            {
                return null;
            }
            else
            {
                Unmarshaller um = jc.createUnmarshaller();

                // The XML is streamed from the xmldata column and unmarshalled into a new Artist
                // object on every call.
                Artist unmarshalledArtist = (Artist) um.unmarshal(rs.getCharacterStream("xmldata"));
                MainWindow.logger.finest("Unmarshalled Artist" + unmarshalledArtist.getName());
                return unmarshalledArtist;
            }
        }
        catch (SQLException se)
        {
            // SQL errors are logged and fall through to return null, so to callers a database
            // failure looks the same as an absent artist.
            MainWindow.logger.log(Level.WARNING, "Failed getArtistFromDatabase:" + se.getMessage(), se);
        }
        catch (Exception e)
        {
           MainWindow.logger.log(Level.WARNING, "Failed getArtistFromDatabase:" + e.getMessage(), e);
           // Other failures, such as unmarshalling errors, are rethrown unchecked after logging.
           throw new RuntimeException(e);
        }
        finally
        {
           // Closes the connection on every path, including the early return of null.
           Db.getInstance().closeConnection(conn);
        }
        return null;
    }

    /**
     * Get Artists with this name from database
     *
     * @return the matching Artists, empty if none found
     */
    private static Set<Artist> getArtistsByNameFromDatabase(String name)
    {
        Set<Artist> Artists = new HashSet<Artist>();
        ResultSet rs = null;
        Connection conn = null;
        try
        {
            conn = Db.getInstance().createConnection();
            PreparedStatement stmt = conn.prepareStatement("select xmldata from artist where name=?");
            // Names are stored lower-cased with Locale.UK, so the search value is lower-cased the
            // same way: "The Band" and "the band" both match a row stored as "the band". A null
            // name binds SQL NULL, which name=? never matches, giving an empty set.
            stmt.setString(1, name == null ? null : name.toLowerCase(Locale.UK));
            rs = stmt.executeQuery();
            while (rs.next())
            {
                Unmarshaller um = jc.createUnmarshaller();

                Artist unmarshalledArtist = (Artist) um.unmarshal(rs.getCharacterStream("xmldata"));
                MainWindow.logger.finest("Unmarshalled Artist:" + unmarshalledArtist.getName());
                Artists.add(unmarshalledArtist);
            }
        }
        catch (SQLException se)
        {
            // An SQL error after some rows were read returns the artists collected so far.
            MainWindow.logger.log(Level.WARNING, "Failed getArtistsByNameFromDatabase:" + se.getMessage(), se);
        }
        catch (Exception e)
        {
           MainWindow.logger.log(Level.WARNING, "Failed getArtistsByNameFromDatabase:" + e.getMessage(), e);
           throw new RuntimeException(e);
        }
        finally
        {
            Db.getInstance().closeConnection(conn);
        }
        return Artists;
    }

    /**
     * Get Artists whose name starts with this name from database
     *
     * @return the matching Artists, empty if none found
     */
    private static Set<Artist> getArtistsStartingWithNameFromDatabase(String name)
    {
        Set<Artist> Artists = new HashSet<Artist>();
        ResultSet rs = null;
        try
        {
            // Built as a SQL literal rather than a bound parameter. The lower-cased name passes
            // through Db.escapeChars and is followed by %, so only names beginning with the given
            // text match.
            rs = Db.getInstance().runQuery("select xmldata from artist where name like '" + Db.escapeChars(name.toLowerCase(Locale.UK)) + "%'");
            while (rs.next())
            {
                Unmarshaller um = jc.createUnmarshaller();

                Artist unmarshalledArtist = (Artist) um.unmarshal(rs.getCharacterStream("xmldata"));
                MainWindow.logger.finest("Unmarshalled Artist" + unmarshalledArtist.getName());
                Artists.add(unmarshalledArtist);
            }
        }
        catch (SQLException se)
        {
            MainWindow.logger.log(Level.WARNING, "Failed getArtistsByNameFromDatabase:" + se.getMessage(), se);
        }
        catch (Exception e)
        {
           MainWindow.logger.log(Level.WARNING, "Failed getArtistsByNameFromDatabase:" + e.getMessage(), e);
           throw new RuntimeException(e);
        }
        finally
        {
           Db.getInstance().closeConnection(rs);
        }
        return Artists;
    }

    /**
     * Create Artist and attempt to add to database
     *
     * @param artist
     * @return true if successfully added
     */
    private static boolean addArtistToDatabase(Artist artist)
    {
        Connection conn = null;
        try
        {
            StringWriter sw = new StringWriter();
            // Marshalling happens before any connection is opened, so a JAXB failure is raised
            // before any database work.
            Marshaller m = jc.createMarshaller();
            m.marshal(artist, sw);
            sw.flush();
            conn = Db.getInstance().createConnection();
            // Insert-select from the one-row SYSIBM.SYSDUMMY1 table. A row is produced only when
            // no artist with that guid exists, so an id already stored inserts nothing and raises
            // no key error.
            PreparedStatement addArtistStatement = conn.prepareStatement(
                    "INSERT INTO artist select ?,?,? from SYSIBM.SYSDUMMY1 WHERE NOT EXISTS (SELECT 1 FROM Artist WHERE GUID=?)");

            addArtistStatement.setString(1, artist.getId());
            addArtistStatement.setString(2, artist.getName().toLowerCase(Locale.UK));
            // The length is given in characters, matching the StringReader that supplies the XML.
            addArtistStatement.setCharacterStream(3, new StringReader(sw.toString()), sw.toString().length());
            // The id is bound a second time for the NOT EXISTS check.
            addArtistStatement.setString(4, artist.getId());

            addArtistStatement.executeUpdate();
            conn.commit();
            MainWindow.logger.finest("Added to db Artist" + artist.getName());
        }
        catch (SQLException se)
        {
           MainWindow.logger.log(Level.WARNING, "SQL Failed AddArtistToDatabase:" + artist.getId() + ":" + se.getMessage(), se);
           // Only SQL errors report false. An insert skipped because the id already exists still
           // reports true.
           return false;
        }
        catch (Exception e)
        {
           MainWindow.logger.log(Level.WARNING, "Failed AddArtistToDatabase:" + artist.getId() + ":" + e.getMessage(), e);
           throw new RuntimeException(e);
        }
        finally
        {
           Db.getInstance().closeConnection(conn);
        }
        return true;
    }


     /**
     * Replace Artist in database
     *
     * @param artist
     * @return true if successfully replaced
     */
    private static boolean updateArtistInDatabase(Artist artist)
    {
        Connection conn = null;
        try
        {
            StringWriter sw = new StringWriter();
            Marshaller m = jc.createMarshaller();
            m.marshal(artist, sw);
            sw.flush();
            conn = Db.getInstance().createConnection();
            // Delete and insert run on one connection and are followed by a single commit. The
            // plain insert below has no NOT EXISTS guard and depends on the delete having removed
            // the id first.
            PreparedStatement deleteArtistStatement = conn.prepareStatement("delete from artist where guid=?");
            deleteArtistStatement.setString(1, artist.getId());
            deleteArtistStatement.execute();
            PreparedStatement addArtistStatement = conn.prepareStatement("insert into artist values(?,?,?)");

            addArtistStatement.setString(1, artist.getId());
            addArtistStatement.setString(2, artist.getName().toLowerCase(Locale.UK));
            addArtistStatement.setCharacterStream(3, new StringReader(sw.toString()), sw.toString().length());

            addArtistStatement.executeUpdate();
            conn.commit();
            MainWindow.logger.finest("Added to db Artist" + artist.getName());
        }
        catch (SQLException se)
        {
            MainWindow.logger.log(Level.WARNING, "SQL Failed AddArtistToDatabase:" + artist.getId() + ":" + se.getMessage(), se);
            return false;
        }
        catch (Exception e)
        {
            MainWindow.logger.log(Level.WARNING, "Failed AddArtistToDatabase:" + artist.getId() + ":" + e.getMessage(), e);
            throw new RuntimeException(e);
        }
        finally
        {
            Db.getInstance().closeConnection(conn);
        }
        return true;
    }
}
