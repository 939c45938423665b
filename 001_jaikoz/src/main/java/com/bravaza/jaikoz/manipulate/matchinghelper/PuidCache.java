/*
 * Caches MusicBrainz recording lists per PUID in the database's puid table, storing each list as
 * JAXB-marshalled XML in the xmldata column keyed by guid. getOrAdd reads the table first, falls
 * back to a MusicBrainz web query whose result is then stored, and returns an empty RecordingList
 * when neither yields one. add stores a list the caller already has, but only when the lookup
 * finds nothing. The static initializer runs once, at class load, and fails loading with a
 * RuntimeException if the insert statement cannot be prepared; init exists only to trigger it.
 */
package com.bravaza.jaikoz.manipulate.matchinghelper;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.db.Db;
import com.bravaza.jaikoz.exception.InvalidMusicBrainzQueryException;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.exception.NetworkException;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzRESTQuery;

import java.io.StringReader;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.musicbrainz.mmd2.ObjectFactory;
import org.musicbrainz.mmd2.RecordingList;

public class PuidCache
{
    /**
     * One JAXB context shared by every marshal and unmarshal call below.
     */
    private static JAXBContext jc = MusicbrainzJaxbCache.getContext();

    static
    {
        Connection conn = null;
        try
        {
            conn = Db.getInstance().createConnection();
            // The prepared statement is discarded; only whether preparing it succeeds matters, so
            // a missing table or unusable database surfaces at class load.
            conn.prepareStatement("insert into puid values(?,?)");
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

    //Ensure this class is forced to run static init.
    public static void init()
    {

    }

    public static void add(String puid, RecordingList tracklist)
    {
        // A database error in get also yields null, so this check can let a write through; the
        // insert's own NOT EXISTS guard still prevents duplicate rows.
        if (get(puid) == null)
        {
            addPuidTrackListToDatabase(puid, tracklist);
        }
    }

    private static RecordingList get(String puid)
    {
        return getPuidFromDatabase(puid);
    }

    private static RecordingList getPuidFromDatabase(String puid)
    {
        ResultSet rs = null;
        Connection conn = null;
        try
        {
            conn = Db.getInstance().createConnection();
            PreparedStatement stmt = conn.prepareStatement("select xmldata from puid where guid=?");
            stmt.setString(1, puid);
            rs = stmt.executeQuery();
            // No row for this guid is reported as null, which every caller treats as not cached.
            if (!rs.next())
            {
                return null;
            }
            Unmarshaller um = jc.createUnmarshaller();
            RecordingList unmarshalledTrackList = (RecordingList) um.unmarshal(new StringReader(rs.getString("xmldata")));
            MainWindow.logger.finest("Unmarshalled tracklist for puid" + puid);
            return unmarshalledTrackList;
        }
        catch (SQLException se)
        {
            MainWindow.logger.log(Level.WARNING, "Failed getTrackListForPuidFromDatabase:" + se.getMessage(), se);
            return null;
        }
        catch (Exception e)
        {
            MainWindow.logger.log(Level.WARNING, "Failed getTrackListForPuidFromDatabase:" + e.getMessage(), e);
            throw new RuntimeException(e);
        }
        finally
        {
            Db.getInstance().closeConnection(conn);
        }
    }

    private static void addPuidTrackListToDatabase(String puid, RecordingList tracklist)
    {
        Connection conn = null;
        try
        {
            conn = Db.getInstance().createConnection();
            // Inserts from the one-row SYSIBM.SYSDUMMY1 table only when no row with this guid
            // exists, so the puid is bound twice, as parameters 1 and 3, and a concurrent
            // duplicate insert becomes a no-op.
            PreparedStatement addPuidStmt = conn.prepareStatement("INSERT INTO puid select ?,? from SYSIBM.SYSDUMMY1 WHERE NOT EXISTS (SELECT 1 FROM PUID WHERE GUID=?)");
            StringWriter sw = new StringWriter();
            Marshaller m = jc.createMarshaller();
            m.marshal(tracklist, sw);
            sw.flush();
            addPuidStmt.setString(1, puid);
            addPuidStmt.setString(2, sw.toString());
            addPuidStmt.setString(3, puid);
            addPuidStmt.executeUpdate();
            // The insert is committed explicitly before the connection is closed in finally.
            conn.commit();
            MainWindow.logger.finest("Added to db puid tracklist" + puid);
        }
        catch (SQLException se)
        {
            MainWindow.logger.log(Level.WARNING, "Failed aaddPuidTrackListToDatabase:" + se.getMessage(), se);
        }
        catch (Exception e)
        {
            MainWindow.logger.log(Level.WARNING, "Failed addPuidTrackListToDatabase:" + e.getMessage(), e);
            throw new RuntimeException(e);
        }
        finally
        {
            Db.getInstance().closeConnection(conn);
        }
    }

    /**
     * Returns null when the query throws, which getOrAdd replaces with an empty list.
     */
    private static RecordingList addFromWeb(String puid)
    {
        RecordingList tracklist = null;
        try
        {
            //May have been added another thread
            if (get(puid) == null)
            {
                tracklist = MusicBrainzRESTQuery.getInstance(0).queryMusicBrainzForTrackListByPuid(puid);
                addPuidTrackListToDatabase(puid, tracklist);
            }
            else
            {
                tracklist = get(puid);
            }
        }
        catch (NetworkException ne)
        {

        }
        catch (InvalidMusicBrainzQueryException imqe)
        {
            MainWindow.logger.log(Level.WARNING, "Query for Artist with Id:" + puid + "failed with:" + imqe.getMessage(), imqe);
        }
        catch (JaikozException imqe)
        {
            MainWindow.logger.log(Level.WARNING, "Query for Artist with Id:" + puid + "failed:" + imqe.getMessage(), imqe);
        }
        return tracklist;

    }

    public static RecordingList getOrAdd(String puid)
    {
        RecordingList trackList;
        if (get(puid) == null)
        {
            trackList = addFromWeb(puid);
        }
        else
        {
            trackList = get(puid);
        }
        // An empty RecordingList from ObjectFactory means callers never receive null, but an empty
        // result is not stored, so the next call queries the web again.
        if (trackList == null)
        {
            trackList = new ObjectFactory().createRecordingList();
        }
        return trackList;
    }






}
