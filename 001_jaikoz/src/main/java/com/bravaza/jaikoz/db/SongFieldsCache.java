/*
 * Stores and reads music data in a database: it reads MusicBrainz Release objects kept as XML in a
 * release table and writes one row per song into song_fields. A static block runs when the class
 * is first used; it opens a connection, builds a JAXB context and prepares a single 64-parameter
 * insert statement. The three lookups (exact guid, exact name, name prefix) each run a query,
 * unmarshal the xmldata column of each row with that shared context, and close the result through
 * Db in a finally block. addSongToDatabase fills every placeholder of the shared statement from a
 * song's cells, executes it and commits on the statement's own connection. The class never closes
 * that connection.
 */
package com.bravaza.jaikoz.db;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.JaikozFieldName;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;

import org.musicbrainz.mmd2.Release;

public class SongFieldsCache
{
    private static int RELEASE_CACHE_KEY = 1000;
    /**
     * Shared by all three readers; each read creates its own Unmarshaller from it rather than
     * reusing one.
     */
    private static JAXBContext jaxbContext;
    /**
     * Owned by the connection opened in the static block, which must stay open for it to work; its
     * 64 placeholders are bound by index in addSongToDatabase.
     */
    private static PreparedStatement addSongStatement;

    static
    {
        // Declared outside the try so the finally block can still reach it after a failure.
        Connection conn = null;
        try
        {
            conn = Db.getInstance().createConnection();
            jaxbContext = JAXBContext.newInstance("com.bravaza.brainz.mmd");
            // The insert names no columns, so the 64 parameter indexes must follow the column
            // order of the song_fields table exactly.
            addSongStatement = conn.prepareStatement("insert into song_fields values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        }
        catch (Exception e)
        {
            // Throwing from a static initializer fails class initialization: the first use gets an
            // ExceptionInInitializerError and later uses get NoClassDefFoundError.
            throw new RuntimeException("Unable to create Jaikoz prepared statement:"+e.getMessage(),e);
        }
        finally
        {
            // The connection is closed only when the statement was never created; on success it
            // stays open because the statement depends on it.
            if (addSongStatement == null)
            {
                Db.getInstance().closeConnection(conn);
            }
        }
    }

    /**
     * The body is empty; calling it forces the static initializer to run, so the connection, JAXB
     * context and statement are set up at a moment the caller chooses rather than on the first
     * lookup.
     */
    public static void init()
    {
    }

    /**
     * Returns null both when no row matches and when the query fails with an SQLException.
     */
    public static Release get(String releaseId)
    {
        return getReleaseFromDatabase(releaseId);
    }

    /**
     * Exact match on the name column; returns an empty, modifiable set when nothing matches or the
     * query fails.
     */
    public static Set<Release> getByName(String name)
    {
        return getReleasesByNameFromDatabase(name);
    }

    public static Set<Release> getByStartingName(String name)
    {
        // Guards the prefix query: an empty prefix would become LIKE '%' and match every release
        // row.
        if (name == null || name.length() == 0)
        {
            // The returned empty set is immutable, unlike the HashSet returned by the non-empty
            // path.
            return Collections.emptySet();
        }
        return getReleasesStartingWithNameFromDatabase(name);
    }

    /**
     * Get a Release from the db
     */
    private static Release getReleaseFromDatabase(String releaseId)
    {

        Release unmarshalledRelease;
        ResultSet rs = null;
        try
        {
            // String.valueOf on a null id yields the text "null", so a null id queries guid='null'
            // and normally returns null.
            rs = Db.getInstance().runQuery("select xmldata from release where guid='" + Db.escapeChars(String.valueOf(releaseId)) + '\'');
            // Only the first matching row is read; any further rows with the same guid are
            // ignored.
            if (rs.next() == false)
            {
                return null;
            }
            Unmarshaller   unmarshaller = jaxbContext.createUnmarshaller();
            // The xmldata column is read as a character stream; a document whose root is not a
            // Release fails the cast and lands in the generic catch below.
            unmarshalledRelease = (Release) unmarshaller.unmarshal(rs.getCharacterStream("xmldata"));
            MainWindow.logger.finest("Unmrshalled release"+unmarshalledRelease.getTitle());
            return unmarshalledRelease;
        }
        catch (SQLException sqlException)
        {
            // An SQL failure is treated like a missing row, so callers cannot tell the two apart.
            MainWindow.logger.log(Level.WARNING, "Failed getReleaseFromDatabase:" + sqlException.getMessage(), sqlException);
            //We don't want to stop Jaikoz because of any problem with the database
            return null;
        }
        catch (Exception e)
        {
            MainWindow.logger.log(Level.WARNING, "Failed getReleaseFromDatabase:" + e.getMessage(), e);
            // Non-SQL failures, such as JAXB parse errors, are logged and then rethrown wrapped.
            throw new RuntimeException(e);
        }
        finally
        {
            // Runs on every path, including the early null return when no row exists.
            Db.getInstance().closeConnection(rs);
        }
    }

    /**
     * Get releases from the db with the given name
     */
    private static Set<Release> getReleasesByNameFromDatabase(String name)
    {
        // Created before the try so that releases read before an SQLException are still returned.
        Set<Release> releases = new HashSet<Release>();

        Release unmarshalledRelease;
        ResultSet rs = null;
        try
        {
            rs = Db.getInstance().runQuery("select xmldata from release where name='" + Db.escapeChars(name) + '\'');
            while (rs.next())
            {
                Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
                unmarshalledRelease = (Release) unmarshaller.unmarshal(rs.getCharacterStream("xmldata"));
                MainWindow.logger.finest("Unmarshalled release:"+unmarshalledRelease.getTitle());
                // Release's equals and hashCode decide whether two rows collapse into one entry of
                // the set.
                releases.add(unmarshalledRelease);
            }
            // Closes the statement that produced the result set; the finally block then also hands
            // the result set to Db.
            rs.getStatement().close();
        }
        catch (SQLException sqlException)
        {
            // The exception is logged and swallowed; control falls through to return whatever was
            // gathered.
            MainWindow.logger.log(Level.WARNING, "Failed getReleasesByNameFromDatabase:" + sqlException.getMessage(), sqlException);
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
     * Get releases from database that begin with the string
     */
    private static Set<Release> getReleasesStartingWithNameFromDatabase(String name)
    {
        Set<Release> releases = new HashSet<Release>();

        Release unmarshalledRelease;
        ResultSet rs = null;
        try
        {
            // The trailing % makes this a prefix match, so "Abb" matches a release named "Abbey
            // Road".
            rs = Db.getInstance().runQuery("select xmldata from release where name like '" + Db.escapeChars(name) + "%'");
            while (rs.next())
            {
                Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
                unmarshalledRelease = (Release) unmarshaller.unmarshal(rs.getCharacterStream("xmldata"));
                MainWindow.logger.finest("Unmarshalled release" + unmarshalledRelease.getTitle());
                releases.add(unmarshalledRelease);
            }

            // Closes the result set here; the finally block also passes it to Db.closeConnection.
            rs.close();
        }
        catch (SQLException sqlException)
        {
            // As in the exact-name lookup, an SQL failure returns the partial set instead of
            // propagating.
            MainWindow.logger.log(Level.WARNING, "Failed getReleasesByNameFromDatabase:" + sqlException.getMessage(), sqlException);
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
     * Binds all 64 parameters of the shared statement in index order, executes the insert and
     * commits; the song's view and audio wrappers must be non-null.
     */
    public static void addSongToDatabase(Song song)
    {
        try
        {
            Connection conn = null;

            // Taken from the statement so the commit applies to the same connection that ran the
            // insert.
            conn = addSongStatement.getConnection();
            // File.lastModified returns 0 for a file that does not exist, which stores the epoch
            // instant as the timestamp.
            addSongStatement.setTimestamp(1, new Timestamp(song.getWrapperView().getFile().lastModified()));
            addSongStatement.setString(2, song.getWrapperView().getFile().getAbsolutePath());
            // View cells are addressed by the enum constant's ordinal, so the view wrapper's cell
            // order must follow the JaikozFieldName declaration order.
            addSongStatement.setString(3, song.getWrapperView().getCellStringValueOrEmptyString(JaikozFieldName.BASE_FOLDER.ordinal()));
            addSongStatement.setString(4, song.getWrapperView().getCellStringValueOrEmptyString(JaikozFieldName.SUB_FOLDER.ordinal()));
            addSongStatement.setString(5, song.getWrapperView().getCellStringValueOrEmptyString(JaikozFieldName.FILENAME.ordinal()));

            // Columns 6 to 18 come from audio cells 2 to 14.
            addSongStatement.setString(6, song.getWrapperAudio().getCellStringValueOrEmptyString(2));
            addSongStatement.setString(7, song.getWrapperAudio().getCellStringValueOrEmptyString(3));
            addSongStatement.setString(8, song.getWrapperAudio().getCellStringValueOrEmptyString(4));
            addSongStatement.setString(9, song.getWrapperAudio().getCellStringValueOrEmptyString(5));
            addSongStatement.setString(10, song.getWrapperAudio().getCellStringValueOrEmptyString(6));
            addSongStatement.setString(11, song.getWrapperAudio().getCellStringValueOrEmptyString(7));
            // Flags are stored as 1 or 0; Boolean.parseBoolean is true only for "true" in any
            // case, so "yes", "1" or an empty cell all store 0.
            addSongStatement.setInt(12, Boolean.parseBoolean(song.getWrapperAudio().getCellStringValueOrEmptyString(8)) ? 1 : 0);
            addSongStatement.setInt(13, Boolean.parseBoolean(song.getWrapperAudio().getCellStringValueOrEmptyString(9)) ? 1 : 0);
            addSongStatement.setInt(14, Boolean.parseBoolean(song.getWrapperAudio().getCellStringValueOrEmptyString(10)) ? 1 : 0);
            addSongStatement.setInt(15, Boolean.parseBoolean(song.getWrapperAudio().getCellStringValueOrEmptyString(11)) ? 1 : 0);
            addSongStatement.setInt(16, Boolean.parseBoolean(song.getWrapperAudio().getCellStringValueOrEmptyString(12)) ? 1 : 0);
            addSongStatement.setString(17, song.getWrapperAudio().getCellStringValueOrEmptyString(13));
            addSongStatement.setString(18, song.getWrapperAudio().getCellStringValueOrEmptyString(14));

            // Columns 19 to 64 come from the view wrapper, addressed by field name.
            addSongStatement.setString(19, song.getWrapperView().getCellStringValueOrEmptyString(JaikozFieldName.ARTIST.ordinal()));
            addSongStatement.setString(20, song.getWrapperView().getCellStringValueOrEmptyString(JaikozFieldName.ALBUM.ordinal()));
            addSongStatement.setString(21, song.getWrapperView().getCellStringValueOrEmptyString(JaikozFieldName.TITLE.ordinal()));
            addSongStatement.setString(22, song.getWrapperView().getCellStringValueOrEmptyString(JaikozFieldName.TRACK_NO.ordinal()));
            addSongStatement.setString(23, song.getWrapperView().getCellStringValueOrEmptyString(JaikozFieldName.GENRE.ordinal()));
            addSongStatement.setString(24, song.getWrapperView().getCellStringValueOrEmptyString(JaikozFieldName.YEAR.ordinal()));
            addSongStatement.setString(25, song.getWrapperView().getCellStringValueOrEmptyString(JaikozFieldName.COMMENTS.ordinal()));
            addSongStatement.setString(26, song.getWrapperView().getCellStringValueOrEmptyString(JaikozFieldName.ALBUM_ARTIST.ordinal()));
            addSongStatement.setString(27, song.getWrapperView().getCellStringValueOrEmptyString(JaikozFieldName.COMPOSER.ordinal()));
            // Column 28 is always bound to SQL NULL, whatever the song holds.
            addSongStatement.setString(28, null);
            addSongStatement.setString(29, song.getWrapperView().getCellStringValueOrEmptyString(JaikozFieldName.GROUPING.ordinal()));
            addSongStatement.setString(30, song.getWrapperView().getCellStringValueOrEmptyString(JaikozFieldName.DISC_NO.ordinal()));
            addSongStatement.setString(31, song.getWrapperView().getCellStringValueOrEmptyString(JaikozFieldName.BPM.ordinal()));
            addSongStatement.setString(32, song.getWrapperView().getCellStringValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_ARTISTID.ordinal()));
            addSongStatement.setString(33, song.getWrapperView().getCellStringValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RELEASEID.ordinal()));
            addSongStatement.setString(34, song.getWrapperView().getCellStringValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RELEASEARTISTID.ordinal()));
            addSongStatement.setString(35, song.getWrapperView().getCellStringValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RECORDING_ID.ordinal()));
            addSongStatement.setString(36, song.getWrapperView().getCellStringValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_DISC_ID.ordinal()));
            addSongStatement.setString(37, song.getWrapperView().getCellStringValueOrEmptyString(JaikozFieldName.MUSICIP_ID.ordinal()));
            addSongStatement.setString(38, song.getWrapperView().getCellStringValueOrEmptyString(JaikozFieldName.AMAZON_ID.ordinal()));
            addSongStatement.setString(39, song.getWrapperView().getCellStringValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RELEASE_STATUS.ordinal()));
            addSongStatement.setString(40, song.getWrapperView().getCellStringValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RELEASE_TYPE.ordinal()));
            addSongStatement.setString(41, song.getWrapperView().getCellStringValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RELEASE_COUNTRY.ordinal()));
            addSongStatement.setString(42, song.getWrapperView().getCellStringValueOrEmptyString(JaikozFieldName.LYRICS.ordinal()));
            // The compilation flag uses the same 1 or 0 encoding as the audio flags above.
            addSongStatement.setInt(43, Boolean.parseBoolean(song.getWrapperView().getCellStringValueOrEmptyString(JaikozFieldName.IS_COMPILATION.ordinal())) ? 1 : 0);
            addSongStatement.setString(44, song.getWrapperView().getCellStringValueOrEmptyString(JaikozFieldName.ARTIST_SORT.ordinal()));
            addSongStatement.setString(45, song.getWrapperView().getCellStringValueOrEmptyString(JaikozFieldName.ALBUM_ARTIST_SORT.ordinal()));
            addSongStatement.setString(46, song.getWrapperView().getCellStringValueOrEmptyString(JaikozFieldName.ALBUM_SORT.ordinal()));
            addSongStatement.setString(47, song.getWrapperView().getCellStringValueOrEmptyString(JaikozFieldName.TITLE_SORT.ordinal()));
            addSongStatement.setString(48, song.getWrapperView().getCellStringValueOrEmptyString(JaikozFieldName.COMPOSER_SORT.ordinal()));
            addSongStatement.setString(49, song.getWrapperView().getCellStringValueOrEmptyString(JaikozFieldName.ENCODER.ordinal()));
            addSongStatement.setString(50, song.getWrapperView().getCellStringValueOrEmptyString(JaikozFieldName.ISRC.ordinal()));
            addSongStatement.setString(51, song.getWrapperView().getCellStringValueOrEmptyString(JaikozFieldName.BARCODE.ordinal()));
            addSongStatement.setString(52, song.getWrapperView().getCellStringValueOrEmptyString(JaikozFieldName.CATALOG_NO.ordinal()));
            addSongStatement.setString(53, song.getWrapperView().getCellStringValueOrEmptyString(JaikozFieldName.RECORD_LABEL.ordinal()));
            addSongStatement.setString(54, song.getWrapperView().getCellStringValueOrEmptyString(JaikozFieldName.LYRICIST.ordinal()));
            addSongStatement.setString(55, song.getWrapperView().getCellStringValueOrEmptyString(JaikozFieldName.CONDUCTOR.ordinal()));
            addSongStatement.setString(56, song.getWrapperView().getCellStringValueOrEmptyString(JaikozFieldName.REMIXER.ordinal()));
            addSongStatement.setString(57, song.getWrapperView().getCellStringValueOrEmptyString(JaikozFieldName.MOOD.ordinal()));
            addSongStatement.setString(58, song.getWrapperView().getCellStringValueOrEmptyString(JaikozFieldName.MEDIA.ordinal()));
            addSongStatement.setString(59, song.getWrapperView().getCellStringValueOrEmptyString(JaikozFieldName.URL_OFFICIAL_RELEASE_SITE.ordinal()));
            addSongStatement.setString(60, song.getWrapperView().getCellStringValueOrEmptyString(JaikozFieldName.URL_DISCOGS_RELEASE_SITE.ordinal()));
            addSongStatement.setString(61, song.getWrapperView().getCellStringValueOrEmptyString(JaikozFieldName.URL_WIKIPEDIA_RELEASE_SITE.ordinal()));
            addSongStatement.setString(62, song.getWrapperView().getCellStringValueOrEmptyString(JaikozFieldName.URL_OFFICIAL_ARTIST_SITE.ordinal()));
            addSongStatement.setString(63, song.getWrapperView().getCellStringValueOrEmptyString(JaikozFieldName.URL_DISCOGS_ARTIST_SITE.ordinal()));
            addSongStatement.setString(64, song.getWrapperView().getCellStringValueOrEmptyString(JaikozFieldName.URL_WIKIPEDIA_ARTIST_SITE.ordinal()));
            addSongStatement.executeUpdate();
            // The commit is issued on the statement's own connection, so the insert becomes
            // visible through that connection's transaction.
            conn.commit();
            MainWindow.logger.finest("Added to db song"+song.getWrapperView().getFile().getAbsolutePath());
        }
        catch (SQLException sqlException)
        {
            // SQL failures are logged and swallowed: the song is not stored and the caller is not
            // told.
            MainWindow.logger.log(Level.WARNING, "Failed AddSongToDatabase:" + sqlException.getMessage(), sqlException);
        }
        catch (Exception e)
        {
            MainWindow.logger.log(Level.WARNING, "Failed AddSongToDatabase:" + e.getMessage(), e);
            // Other failures, such as a null wrapper or file on the song, are logged and rethrown
            // wrapped.
            throw new RuntimeException(e);
        }
    }

}
