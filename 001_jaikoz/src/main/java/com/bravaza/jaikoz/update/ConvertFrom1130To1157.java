/*
 * Migrates settings from an older XML preferences document into the current JAXB-bound preferences
 * tree and into the UserProperties store, then rebuilds the application database. The entry method
 * hands the document to the inherited initConverter and runs one copy routine per settings area.
 * Each routine reads values with getVal or processXPath against oldPrefsDoc and writes them into
 * objects reached through userPrefs or UserPreferences.getPrefs(). After finishConverter, the
 * per-field MusicBrainz and Discogs overwrite modes copied by updateMusicBrainz and updateDiscogs
 * are turned into comma-separated field-name lists in UserProperties. Database replacement sits in
 * a finally block, so it runs whether or not the copying succeeded.
 */
package com.bravaza.jaikoz.update;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.db.Db;
import com.bravaza.jaikoz.logging.SystemOutAndLog;
import com.bravaza.jaikoz.preferences.Album;
import com.bravaza.jaikoz.preferences.AlbumType;
import com.bravaza.jaikoz.preferences.Amplifind;
import com.bravaza.jaikoz.preferences.Artist;
import com.bravaza.jaikoz.preferences.Autocorrecter;
import com.bravaza.jaikoz.preferences.BaseFolder;
import com.bravaza.jaikoz.preferences.BaseFolderList;
import com.bravaza.jaikoz.preferences.Capitalizer;
import com.bravaza.jaikoz.preferences.Colorder;
import com.bravaza.jaikoz.preferences.Comments;
import com.bravaza.jaikoz.preferences.Composer;
import com.bravaza.jaikoz.preferences.Deleteduplicates;
import com.bravaza.jaikoz.preferences.Directory;
import com.bravaza.jaikoz.preferences.Discogs;
import com.bravaza.jaikoz.preferences.Display;
import com.bravaza.jaikoz.preferences.Export;
import com.bravaza.jaikoz.preferences.Format;
import com.bravaza.jaikoz.preferences.General;
import com.bravaza.jaikoz.preferences.Genre;
import com.bravaza.jaikoz.preferences.Genres;
import com.bravaza.jaikoz.preferences.Language;
import com.bravaza.jaikoz.preferences.Localartworkcorrect;
import com.bravaza.jaikoz.preferences.Lyrics;
import com.bravaza.jaikoz.preferences.Match;
import com.bravaza.jaikoz.preferences.Musicbrainz;
import com.bravaza.jaikoz.preferences.ObjectFactory;
import com.bravaza.jaikoz.preferences.P;
import com.bravaza.jaikoz.preferences.Pair;
import com.bravaza.jaikoz.preferences.PreferredCountry;
import com.bravaza.jaikoz.preferences.Proxy;
import com.bravaza.jaikoz.preferences.Punctuationremover;
import com.bravaza.jaikoz.preferences.R;
import com.bravaza.jaikoz.preferences.Rename;
import com.bravaza.jaikoz.preferences.Renamedirectory;
import com.bravaza.jaikoz.preferences.Renamefilename;
import com.bravaza.jaikoz.preferences.ReplaceWith;
import com.bravaza.jaikoz.preferences.Save;
import com.bravaza.jaikoz.preferences.Settings;
import com.bravaza.jaikoz.preferences.Sync;
import com.bravaza.jaikoz.preferences.Table;
import com.bravaza.jaikoz.preferences.Tagfromfilename;
import com.bravaza.jaikoz.preferences.Task;
import com.bravaza.jaikoz.preferences.Title;
import com.bravaza.jaikoz.preferences.Toolbar;
import com.bravaza.jaikoz.preferences.Toolbaraction;
import com.bravaza.jaikoz.preferences.Trackno;
import com.bravaza.jaikoz.preferences.Word;
import com.bravaza.jaikoz.preferences.Wordremover;
import com.bravaza.jaikoz.preferences.Wordreplacer;
import com.bravaza.jaikoz.preferences.Wordseperator;
import com.bravaza.jaikoz.preferences.Wr;
import com.bravaza.jaikoz.preferences.Ws;
import com.bravaza.jaikoz.preferences.Year;
import com.bravaza.jaikoz.settings.UserPreferences;
import com.bravaza.jaikoz.settings.UserProperties;

import java.io.IOException;
import java.math.BigInteger;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Every update method here reads through inherited state: oldPrefsDoc, userPrefs, getVal and
 * processXPath. In this class they are called only after initConverter has received the document
 * in updatePreferencesLatestPreferencesFromDoc, and a maintainer adding a caller must keep that
 * order.
 */
public class ConvertFrom1130To1157 extends PreferencesConverter
{

    /**
     * Runs the whole migration as one fixed sequence. Exceptions from the copy steps are not
     * caught here. They reach the caller, but only after the finally block has tried to replace
     * the database.
     */
    @Override
    public void updatePreferencesLatestPreferencesFromDoc(Document buildPrefsDoc) throws IOException
    {
        try
        {
            // Must come first, because each later step reads the old document and writes the new
            // preferences through the state this call receives.
            initConverter(buildPrefsDoc);

            // The sections run strictly in order with no per-section recovery. A
            // NumberFormatException from new BigInteger on an empty or non-numeric value stops the
            // chain. So does a ClassCastException from a non-element child node. When that
            // happens, every later section, finishConverter and the property migration are
            // skipped, while the database is still replaced.
            updateGeneral();
            updateTable();
            updateSave();
            updateMusicBrainz();
            updateDiscogs();
            // Runs before updateFileCorrect and the remaining sections, but none of them reads
            // what it writes, so their relative order only decides which settings are already
            // copied if a later step throws.
            updateManipulators();
            updateFileCorrect();
            updateRemoteCorrect();
            updateLocalCorrect();
            updateLicensing();

            // Called only after every section has written its values. If any section throws, it is
            // never reached.
            finishConverter();

            // Has to follow updateMusicBrainz and updateDiscogs, because it reads the overwrite
            // modes those two just copied into the preferences tree. Called any earlier, it would
            // build the field lists from whatever modes the preferences held before the migration.
            updateNewPropertiesFromOldPreferences();
        }
        finally
        {
            // Because this runs in finally, the database is deleted and recreated on both success
            // and failure. The inner catch keeps a failure here from replacing an exception
            // already thrown by the try block, which still propagates once this block ends.
            try
            {
                // Paired with the message below, these two log lines show whether the replacement
                // started and whether it finished.
                SystemOutAndLog.println("Replace Database");
                // Throws IOException on failure, which the catch below absorbs along with any
                // runtime exception.
                updateDatabase();
                SystemOutAndLog.println("Replaced Database");
            }
            catch (Exception e)
            {
                // Only the message text is logged, not the stack trace, and the method then
                // returns normally unless the try block itself threw.
                SystemOutAndLog.println(e.getMessage());
            }
        }
    }

    /**
     * Converts each numeric overwrite mode into membership of a field-name list. For MusicBrainz,
     * mode 2 means never modify and mode 1 means modify if empty; there is no always-modify pass,
     * so a field with mode 0 adds nothing. For Discogs, mode 0 also adds the field to the
     * always-modify list. Modes copied for year, genre, grouping, artwork, barcode and, for
     * MusicBrainz, amazon id have no check here, so they stay only in the preferences tree.
     */
    public void updateNewPropertiesFromOldPreferences()
    {
        // The modes read through this object come from updateMusicBrainz where that method copied
        // them. The mood, rating, album artist id, album id, country and unique id modes are not
        // copied there, so their values here are whatever the current preferences already held.
        Musicbrainz musicbrainz = userPrefs.getPrefsJaxb().getSettings().getMusicbrainz();
        // The new names are appended to the existing property value rather than replacing it. No
        // de-duplication is done, so a name already present and also matched below appears twice.
        StringBuilder neverModify = new StringBuilder(UserProperties.getInstance().getMusicBrainzFieldsNeverModify());
        // Adds a separator only when something is already there, so an empty starting value does
        // not begin with a comma. Starting from "GENRE", the builder becomes "GENRE," before any
        // field is checked.
        if (neverModify.length() > 0)
        {
            neverModify.append(",");
        }
        // Each matching branch writes its name followed by a comma. That way no branch needs to
        // know whether an earlier one wrote anything, and the single trailing comma is removed
        // after the last check.
        if (musicbrainz.getOverwriteartist().getValue().intValue() == 2)
        {
            neverModify.append(JaikozFieldName.ARTIST.name() + ",");
        }
        if (musicbrainz.getOverwritealbum().getValue().intValue() == 2)
        {
            neverModify.append(JaikozFieldName.ALBUM.name() + ",");
        }
        if (musicbrainz.getOverwritealbumartist().getValue().intValue() == 2)
        {
            neverModify.append(JaikozFieldName.ALBUM_ARTIST.name() + ",");
        }
        if (musicbrainz.getOverwritealbumartistid().getValue().intValue() == 2)
        {
            // The preference names and the JaikozFieldName constants do not always use the same
            // words. The album artist id mode maps to MUSICBRAINZ_RELEASEARTIST_ID, and further
            // down the album id maps to MUSICBRAINZ_RELEASEID and the label to RECORD_LABEL.
            neverModify.append(JaikozFieldName.MUSICBRAINZ_RELEASEARTIST_ID.name() + ",");
        }
        if (musicbrainz.getOverwritealbumstatus().getValue().intValue() == 2)
        {
            neverModify.append(JaikozFieldName.MUSICBRAINZ_RELEASE_STATUS.name() + ",");
        }
        if (musicbrainz.getOverwritealbumcountry().getValue().intValue() == 2)
        {
            neverModify.append(JaikozFieldName.MUSICBRAINZ_RELEASE_COUNTRY.name() + ",");
        }
        if (musicbrainz.getOverwritealbumtype().getValue().intValue() == 2)
        {
            neverModify.append(JaikozFieldName.MUSICBRAINZ_RELEASE_TYPE.name() + ",");
        }
        if (musicbrainz.getOverwritealbumid().getValue().intValue() == 2)
        {
            // Release-level identifiers are stored under the MUSICBRAINZ_ constants, so the
            // emitted list contains the enum names exactly as name() returns them.
            neverModify.append(JaikozFieldName.MUSICBRAINZ_RELEASEID.name() + ",");
        }
        if (musicbrainz.getOverwritecatalogno().getValue().intValue() == 2)
        {
            neverModify.append(JaikozFieldName.CATALOG_NO.name() + ",");
        }
        if (musicbrainz.getOverwritecountry().getValue().intValue() == 2)
        {
            neverModify.append(JaikozFieldName.COUNTRY.name() + ",");
        }
        if (musicbrainz.getOverwriteconductor().getValue().intValue() == 2)
        {
            neverModify.append(JaikozFieldName.CONDUCTOR.name() + ",");
        }
        if (musicbrainz.getOverwritecomposer().getValue().intValue() == 2)
        {
            neverModify.append(JaikozFieldName.COMPOSER.name() + ",");
        }
        if (musicbrainz.getOverwritediscid().getValue().intValue() == 2)
        {
            neverModify.append(JaikozFieldName.MUSICBRAINZ_DISC_ID.name() + ",");
        }
        if (musicbrainz.getOverwritediscno().getValue().intValue() == 2)
        {
            neverModify.append(JaikozFieldName.DISC_NO.name() + ",");
        }
        if (musicbrainz.getOverwritedisctotal().getValue().intValue() == 2)
        {
            neverModify.append(JaikozFieldName.DISCNO_TOTAL.name() + ",");
        }
        if (musicbrainz.getOverwritedjmixer().getValue().intValue() == 2)
        {
            neverModify.append(JaikozFieldName.DJMIXER.name() + ",");
        }
        if (musicbrainz.getOverwriteengineer().getValue().intValue() == 2)
        {
            neverModify.append(JaikozFieldName.ENGINEER.name() + ",");
        }
        if (musicbrainz.getOverwriteiscompilation().getValue().intValue() == 2)
        {
            neverModify.append(JaikozFieldName.IS_COMPILATION.name() + ",");
        }
        if (musicbrainz.getOverwriteisrc().getValue().intValue() == 2)
        {
            neverModify.append(JaikozFieldName.ISRC.name() + ",");
        }
        if (musicbrainz.getOverwritelabel().getValue().intValue() == 2)
        {
            // The label mode is written as RECORD_LABEL, the enum constant name rather than the
            // preference element name.
            neverModify.append(JaikozFieldName.RECORD_LABEL.name() + ",");
        }
        if (musicbrainz.getOverwritelyricist().getValue().intValue() == 2)
        {
            neverModify.append(JaikozFieldName.LYRICIST.name() + ",");
        }
        if (musicbrainz.getOverwritelanguage().getValue().intValue() == 2)
        {
            neverModify.append(JaikozFieldName.LANGUAGE.name() + ",");
        }
        if (musicbrainz.getOverwritemedia().getValue().intValue() == 2)
        {
            neverModify.append(JaikozFieldName.MEDIA.name() + ",");
        }
        if (musicbrainz.getOverwritemixer().getValue().intValue() == 2)
        {
            neverModify.append(JaikozFieldName.MIXER.name() + ",");
        }
        if (musicbrainz.getOverwritemood().getValue().intValue() == 2)
        {
            neverModify.append(JaikozFieldName.MOOD.name() + ",");
        }
        if (musicbrainz.getOverwriteoriginalalbum().getValue().intValue() == 2)
        {
            neverModify.append(JaikozFieldName.ORIGINAL_ALBUM.name() + ",");
        }
        if (musicbrainz.getOverwriteoriginalartist().getValue().intValue() == 2)
        {
            neverModify.append(JaikozFieldName.ORIGINAL_ARTIST.name() + ",");
        }
        if (musicbrainz.getOverwriteoriginallyricist().getValue().intValue() == 2)
        {
            neverModify.append(JaikozFieldName.ORIGINAL_LYRICIST.name() + ",");
        }
        if (musicbrainz.getOverwriteoriginalyear().getValue().intValue() == 2)
        {
            neverModify.append(JaikozFieldName.ORIGINAL_YEAR.name() + ",");
        }
        if (musicbrainz.getOverwriteproducer().getValue().intValue() == 2)
        {
            neverModify.append(JaikozFieldName.PRODUCER.name() + ",");
        }
        if (musicbrainz.getOverwritereleasewikipediasite().getValue().intValue() == 2)
        {
            neverModify.append(JaikozFieldName.URL_WIKIPEDIA_RELEASE_SITE.name() + ",");
        }
        if (musicbrainz.getOverwriteremixer().getValue().intValue() == 2)
        {
            neverModify.append(JaikozFieldName.REMIXER.name() + ",");
        }
        if (musicbrainz.getOverwriterating().getValue().intValue() == 2)
        {
            neverModify.append(JaikozFieldName.RATING.name() + ",");
        }
        if (musicbrainz.getOverwritereleasediscogssite().getValue().intValue() == 2)
        {
            neverModify.append(JaikozFieldName.URL_DISCOGS_RELEASE_SITE.name() + ",");
        }
        if (musicbrainz.getOverwritereleaseofficialsite().getValue().intValue() == 2)
        {
            neverModify.append(JaikozFieldName.URL_OFFICIAL_RELEASE_SITE.name() + ",");
        }
        if (musicbrainz.getOverwritescript().getValue().intValue() == 2)
        {
            neverModify.append(JaikozFieldName.SCRIPT.name() + ",");
        }
        if (musicbrainz.getOverwritesortalbumartist().getValue().intValue() == 2)
        {
            neverModify.append(JaikozFieldName.ALBUM_ARTIST_SORT.name() + ",");
        }
        if (musicbrainz.getOverwritesortartist().getValue().intValue() == 2)
        {
            neverModify.append(JaikozFieldName.ARTIST_SORT.name() + ",");
        }
        if (musicbrainz.getOverwritesortcomposer().getValue().intValue() == 2)
        {
            neverModify.append(JaikozFieldName.COMPOSER_SORT.name() + ",");
        }
        if (musicbrainz.getOverwritetitle().getValue().intValue() == 2)
        {
            neverModify.append(JaikozFieldName.TITLE.name() + ",");
        }
        if (musicbrainz.getOverwritetracknumber().getValue().intValue() == 2)
        {
            neverModify.append(JaikozFieldName.TRACK_NO.name() + ",");
        }
        if (musicbrainz.getOverwritetracktotal().getValue().intValue() == 2)
        {
            neverModify.append(JaikozFieldName.TRACKNO_TOTAL.name() + ",");
        }
        if (musicbrainz.getOverwriteuniqueid().getValue().intValue() == 2)
        {
            // The unique id mode maps to MUSICBRAINZ_RECORDING_ID, so that enum name is what lands
            // in the stored list.
            neverModify.append(JaikozFieldName.MUSICBRAINZ_RECORDING_ID.name() + ",");
        }

        //delete trailing, deliminater
        if (neverModify.toString().endsWith(","))
        {
            // Worked trace: the existing value is "GENRE" and the artist and title modes are both
            // 2. The builder goes "GENRE," then "GENRE,ARTIST," then "GENRE,ARTIST,TITLE,", and
            // dropping the last character gives "GENRE,ARTIST,TITLE". If no mode is 2, "GENRE," is
            // trimmed back to "GENRE", and an empty start stays empty.
            neverModify.setLength(neverModify.length() - 1);
        }
        // The property is overwritten with the merged string. It is persisted only by the single
        // save call at the end of this method.
        UserProperties.getInstance().setMusicBrainzFieldsNeverModify(neverModify.toString());


        // Same merge pattern as the never-modify list, but selecting mode 1. A field whose mode is
        // 2 cannot also match here, so each field appears in at most one of the two segments this
        // method appends to the MusicBrainz properties.
        StringBuilder modifyIfEmpty = new StringBuilder(UserProperties.getInstance().getMusicBrainzFieldsModifyIfEmpty());
        if (modifyIfEmpty.length() > 0)
        {
            modifyIfEmpty.append(",");
        }

        // The fields are checked in the same order and with the same enum names as in the
        // never-modify pass, so a field's position in either list follows this order.
        if (musicbrainz.getOverwriteartist().getValue().intValue() == 1)
        {
            modifyIfEmpty.append(JaikozFieldName.ARTIST.name() + ",");
        }
        if (musicbrainz.getOverwritealbum().getValue().intValue() == 1)
        {
            modifyIfEmpty.append(JaikozFieldName.ALBUM.name() + ",");
        }
        if (musicbrainz.getOverwritealbumartist().getValue().intValue() == 1)
        {
            modifyIfEmpty.append(JaikozFieldName.ALBUM_ARTIST.name() + ",");
        }
        if (musicbrainz.getOverwritealbumartistid().getValue().intValue() == 1)
        {
            modifyIfEmpty.append(JaikozFieldName.MUSICBRAINZ_RELEASEARTIST_ID.name() + ",");
        }
        if (musicbrainz.getOverwritealbumstatus().getValue().intValue() == 1)
        {
            modifyIfEmpty.append(JaikozFieldName.MUSICBRAINZ_RELEASE_STATUS.name() + ",");
        }
        if (musicbrainz.getOverwritealbumcountry().getValue().intValue() == 1)
        {
            modifyIfEmpty.append(JaikozFieldName.MUSICBRAINZ_RELEASE_COUNTRY.name() + ",");
        }
        if (musicbrainz.getOverwritealbumtype().getValue().intValue() == 1)
        {
            modifyIfEmpty.append(JaikozFieldName.MUSICBRAINZ_RELEASE_TYPE.name() + ",");
        }
        if (musicbrainz.getOverwritealbumid().getValue().intValue() == 1)
        {
            modifyIfEmpty.append(JaikozFieldName.MUSICBRAINZ_RELEASEID.name() + ",");
        }
        if (musicbrainz.getOverwritecatalogno().getValue().intValue() == 1)
        {
            modifyIfEmpty.append(JaikozFieldName.CATALOG_NO.name() + ",");
        }
        if (musicbrainz.getOverwritecountry().getValue().intValue() == 1)
        {
            modifyIfEmpty.append(JaikozFieldName.COUNTRY.name() + ",");
        }
        if (musicbrainz.getOverwriteconductor().getValue().intValue() == 1)
        {
            modifyIfEmpty.append(JaikozFieldName.CONDUCTOR.name() + ",");
        }
        if (musicbrainz.getOverwritecomposer().getValue().intValue() == 1)
        {
            modifyIfEmpty.append(JaikozFieldName.COMPOSER.name() + ",");
        }
        if (musicbrainz.getOverwritediscid().getValue().intValue() == 1)
        {
            modifyIfEmpty.append(JaikozFieldName.MUSICBRAINZ_DISC_ID.name() + ",");
        }
        if (musicbrainz.getOverwritediscno().getValue().intValue() == 1)
        {
            modifyIfEmpty.append(JaikozFieldName.DISC_NO.name() + ",");
        }
        if (musicbrainz.getOverwritedisctotal().getValue().intValue() == 1)
        {
            modifyIfEmpty.append(JaikozFieldName.DISCNO_TOTAL.name() + ",");
        }
        if (musicbrainz.getOverwritedjmixer().getValue().intValue() == 1)
        {
            modifyIfEmpty.append(JaikozFieldName.DJMIXER.name() + ",");
        }
        if (musicbrainz.getOverwriteengineer().getValue().intValue() == 1)
        {
            modifyIfEmpty.append(JaikozFieldName.ENGINEER.name() + ",");
        }
        if (musicbrainz.getOverwriteiscompilation().getValue().intValue() == 1)
        {
            modifyIfEmpty.append(JaikozFieldName.IS_COMPILATION.name() + ",");
        }
        if (musicbrainz.getOverwriteisrc().getValue().intValue() == 1)
        {
            modifyIfEmpty.append(JaikozFieldName.ISRC.name() + ",");
        }
        if (musicbrainz.getOverwritelabel().getValue().intValue() == 1)
        {
            modifyIfEmpty.append(JaikozFieldName.RECORD_LABEL.name() + ",");
        }
        if (musicbrainz.getOverwritelyricist().getValue().intValue() == 1)
        {
            modifyIfEmpty.append(JaikozFieldName.LYRICIST.name() + ",");
        }
        if (musicbrainz.getOverwritelanguage().getValue().intValue() == 1)
        {
            modifyIfEmpty.append(JaikozFieldName.LANGUAGE.name() + ",");
        }
        if (musicbrainz.getOverwritemedia().getValue().intValue() == 1)
        {
            modifyIfEmpty.append(JaikozFieldName.MEDIA.name() + ",");
        }
        if (musicbrainz.getOverwritemixer().getValue().intValue() == 1)
        {
            modifyIfEmpty.append(JaikozFieldName.MIXER.name() + ",");
        }
        if (musicbrainz.getOverwritemood().getValue().intValue() == 1)
        {
            modifyIfEmpty.append(JaikozFieldName.MOOD.name() + ",");
        }
        if (musicbrainz.getOverwriteoriginalalbum().getValue().intValue() == 1)
        {
            modifyIfEmpty.append(JaikozFieldName.ORIGINAL_ALBUM.name() + ",");
        }
        if (musicbrainz.getOverwriteoriginalartist().getValue().intValue() == 1)
        {
            modifyIfEmpty.append(JaikozFieldName.ORIGINAL_ARTIST.name() + ",");
        }
        if (musicbrainz.getOverwriteoriginallyricist().getValue().intValue() == 1)
        {
            modifyIfEmpty.append(JaikozFieldName.ORIGINAL_LYRICIST.name() + ",");
        }
        if (musicbrainz.getOverwriteoriginalyear().getValue().intValue() == 1)
        {
            modifyIfEmpty.append(JaikozFieldName.ORIGINAL_YEAR.name() + ",");
        }
        if (musicbrainz.getOverwriteproducer().getValue().intValue() == 1)
        {
            modifyIfEmpty.append(JaikozFieldName.PRODUCER.name() + ",");
        }
        if (musicbrainz.getOverwritereleasewikipediasite().getValue().intValue() == 1)
        {
            modifyIfEmpty.append(JaikozFieldName.URL_WIKIPEDIA_RELEASE_SITE.name() + ",");
        }
        if (musicbrainz.getOverwriteremixer().getValue().intValue() == 1)
        {
            modifyIfEmpty.append(JaikozFieldName.REMIXER.name() + ",");
        }
        if (musicbrainz.getOverwriterating().getValue().intValue() == 1)
        {
            modifyIfEmpty.append(JaikozFieldName.RATING.name() + ",");
        }
        if (musicbrainz.getOverwritereleasediscogssite().getValue().intValue() == 1)
        {
            modifyIfEmpty.append(JaikozFieldName.URL_DISCOGS_RELEASE_SITE.name() + ",");
        }
        if (musicbrainz.getOverwritereleaseofficialsite().getValue().intValue() == 1)
        {
            modifyIfEmpty.append(JaikozFieldName.URL_OFFICIAL_RELEASE_SITE.name() + ",");
        }
        if (musicbrainz.getOverwritescript().getValue().intValue() == 1)
        {
            modifyIfEmpty.append(JaikozFieldName.SCRIPT.name() + ",");
        }
        if (musicbrainz.getOverwritesortalbumartist().getValue().intValue() == 1)
        {
            modifyIfEmpty.append(JaikozFieldName.ALBUM_ARTIST_SORT.name() + ",");
        }
        if (musicbrainz.getOverwritesortartist().getValue().intValue() == 1)
        {
            modifyIfEmpty.append(JaikozFieldName.ARTIST_SORT.name() + ",");
        }
        if (musicbrainz.getOverwritesortcomposer().getValue().intValue() == 1)
        {
            modifyIfEmpty.append(JaikozFieldName.COMPOSER_SORT.name() + ",");
        }
        if (musicbrainz.getOverwritetitle().getValue().intValue() == 1)
        {
            modifyIfEmpty.append(JaikozFieldName.TITLE.name() + ",");
        }
        if (musicbrainz.getOverwritetracknumber().getValue().intValue() == 1)
        {
            modifyIfEmpty.append(JaikozFieldName.TRACK_NO.name() + ",");
        }
        if (musicbrainz.getOverwritetracktotal().getValue().intValue() == 1)
        {
            modifyIfEmpty.append(JaikozFieldName.TRACKNO_TOTAL.name() + ",");
        }
        if (musicbrainz.getOverwriteuniqueid().getValue().intValue() == 1)
        {
            modifyIfEmpty.append(JaikozFieldName.MUSICBRAINZ_RECORDING_ID.name() + ",");
        }

        //delete trailing, deliminater
        if (modifyIfEmpty.toString().endsWith(","))
        {
            // Same trailing-comma trim as before: one removal is enough because each appended name
            // contributes exactly one comma.
            modifyIfEmpty.setLength(modifyIfEmpty.length() - 1);
        }
        // Stored without an intermediate save; all six list properties are written first and saved
        // together afterwards.
        UserProperties.getInstance().setMusicBrainzFieldsModifyIfEmpty(modifyIfEmpty.toString());

        //Discogs
        Discogs discogs = userPrefs.getPrefsJaxb().getSettings().getDiscogs();
        // Discogs exposes a smaller set of overwrite modes than MusicBrainz. Album artist id,
        // album id, disc id, the mixer, engineer and producer roles, mood, rating, the
        // original-release fields, sort fields, site URLs and unique id have no check in any of
        // the three Discogs passes.
        StringBuilder discogsNeverModify = new StringBuilder(UserProperties.getInstance().getDiscogsFieldsNeverModify());
        if (discogsNeverModify.length() > 0)
        {
            discogsNeverModify.append(",");
        }
        // The modes read here were copied by updateDiscogs from the old document, except the
        // country mode, which updateDiscogs does not copy and which therefore keeps its current
        // value.
        if (discogs.getOverwriteartist().getValue().intValue() == 2)
        {
            discogsNeverModify.append(JaikozFieldName.ARTIST.name() + ",");
        }
        if (discogs.getOverwritealbum().getValue().intValue() == 2)
        {
            discogsNeverModify.append(JaikozFieldName.ALBUM.name() + ",");
        }
        if (discogs.getOverwritealbumartist().getValue().intValue() == 2)
        {
            discogsNeverModify.append(JaikozFieldName.ALBUM_ARTIST.name() + ",");
        }
        // Discogs status, country and type modes map to the same MUSICBRAINZ_RELEASE_ constants
        // the MusicBrainz lists use, so both sources name these fields identically in their lists.
        if (discogs.getOverwritealbumstatus().getValue().intValue() == 2)
        {
            discogsNeverModify.append(JaikozFieldName.MUSICBRAINZ_RELEASE_STATUS.name() + ",");
        }
        if (discogs.getOverwritealbumcountry().getValue().intValue() == 2)
        {
            discogsNeverModify.append(JaikozFieldName.MUSICBRAINZ_RELEASE_COUNTRY.name() + ",");
        }
        if (discogs.getOverwritealbumtype().getValue().intValue() == 2)
        {
            discogsNeverModify.append(JaikozFieldName.MUSICBRAINZ_RELEASE_TYPE.name() + ",");
        }
        if (discogs.getOverwritecatalogno().getValue().intValue() == 2)
        {
            discogsNeverModify.append(JaikozFieldName.CATALOG_NO.name() + ",");
        }
        if (discogs.getOverwritecountry().getValue().intValue() == 2)
        {
            discogsNeverModify.append(JaikozFieldName.COUNTRY.name() + ",");
        }
        if (discogs.getOverwriteconductor().getValue().intValue() == 2)
        {
            discogsNeverModify.append(JaikozFieldName.CONDUCTOR.name() + ",");
        }
        if (discogs.getOverwritecomposer().getValue().intValue() == 2)
        {
            discogsNeverModify.append(JaikozFieldName.COMPOSER.name() + ",");
        }
        if (discogs.getOverwritediscno().getValue().intValue() == 2)
        {
            discogsNeverModify.append(JaikozFieldName.DISC_NO.name() + ",");
        }
        if (discogs.getOverwritedisctotal().getValue().intValue() == 2)
        {
            discogsNeverModify.append(JaikozFieldName.DISCNO_TOTAL.name() + ",");
        }
        if (discogs.getOverwriteiscompilation().getValue().intValue() == 2)
        {
            discogsNeverModify.append(JaikozFieldName.IS_COMPILATION.name() + ",");
        }
        if (discogs.getOverwriteisrc().getValue().intValue() == 2)
        {
            discogsNeverModify.append(JaikozFieldName.ISRC.name() + ",");
        }
        if (discogs.getOverwritelabel().getValue().intValue() == 2)
        {
            discogsNeverModify.append(JaikozFieldName.RECORD_LABEL.name() + ",");
        }
        if (discogs.getOverwritelyricist().getValue().intValue() == 2)
        {
            discogsNeverModify.append(JaikozFieldName.LYRICIST.name() + ",");
        }
        if (discogs.getOverwritelanguage().getValue().intValue() == 2)
        {
            discogsNeverModify.append(JaikozFieldName.LANGUAGE.name() + ",");
        }
        if (discogs.getOverwritemedia().getValue().intValue() == 2)
        {
            discogsNeverModify.append(JaikozFieldName.MEDIA.name() + ",");
        }
        if (discogs.getOverwriteremixer().getValue().intValue() == 2)
        {
            discogsNeverModify.append(JaikozFieldName.REMIXER.name() + ",");
        }
        if (discogs.getOverwritescript().getValue().intValue() == 2)
        {
            discogsNeverModify.append(JaikozFieldName.SCRIPT.name() + ",");
        }
        if (discogs.getOverwritetitle().getValue().intValue() == 2)
        {
            discogsNeverModify.append(JaikozFieldName.TITLE.name() + ",");
        }
        if (discogs.getOverwritetracknumber().getValue().intValue() == 2)
        {
            discogsNeverModify.append(JaikozFieldName.TRACK_NO.name() + ",");
        }
        if (discogs.getOverwritetracktotal().getValue().intValue() == 2)
        {
            discogsNeverModify.append(JaikozFieldName.TRACKNO_TOTAL.name() + ",");
        }

        //delete trailing, deliminater
        if (discogsNeverModify.toString().endsWith(","))
        {
            // Removes the single trailing comma left by the last appended name, or the separator
            // added after a non-empty starting value when nothing matched.
            discogsNeverModify.setLength(discogsNeverModify.length() - 1);
        }
        // Written alongside the other lists and persisted by the one save at the end.
        UserProperties.getInstance().setDiscogsFieldsNeverModify(discogsNeverModify.toString());


        // Selects Discogs fields whose mode is 1, merged onto the existing property with the same
        // separator rule as the lists above.
        StringBuilder discogsModifyIfEmpty = new StringBuilder(UserProperties.getInstance().getDiscogsFieldsModifyIfEmpty());
        if (discogsModifyIfEmpty.length() > 0)
        {
            discogsModifyIfEmpty.append(",");
        }

        // Checked in the same field order as the Discogs never-modify pass, keeping the two lists
        // consistent in ordering.
        if (discogs.getOverwriteartist().getValue().intValue() == 1)
        {
            discogsModifyIfEmpty.append(JaikozFieldName.ARTIST.name() + ",");
        }
        if (discogs.getOverwritealbum().getValue().intValue() == 1)
        {
            discogsModifyIfEmpty.append(JaikozFieldName.ALBUM.name() + ",");
        }
        if (discogs.getOverwritealbumartist().getValue().intValue() == 1)
        {
            discogsModifyIfEmpty.append(JaikozFieldName.ALBUM_ARTIST.name() + ",");
        }
        if (discogs.getOverwritealbumstatus().getValue().intValue() == 1)
        {
            discogsModifyIfEmpty.append(JaikozFieldName.MUSICBRAINZ_RELEASE_STATUS.name() + ",");
        }
        if (discogs.getOverwritealbumcountry().getValue().intValue() == 1)
        {
            discogsModifyIfEmpty.append(JaikozFieldName.MUSICBRAINZ_RELEASE_COUNTRY.name() + ",");
        }
        if (discogs.getOverwritealbumtype().getValue().intValue() == 1)
        {
            discogsModifyIfEmpty.append(JaikozFieldName.MUSICBRAINZ_RELEASE_TYPE.name() + ",");
        }
        if (discogs.getOverwritecatalogno().getValue().intValue() == 1)
        {
            discogsModifyIfEmpty.append(JaikozFieldName.CATALOG_NO.name() + ",");
        }
        if (discogs.getOverwritecountry().getValue().intValue() == 1)
        {
            discogsModifyIfEmpty.append(JaikozFieldName.COUNTRY.name() + ",");
        }
        if (discogs.getOverwriteconductor().getValue().intValue() == 1)
        {
            discogsModifyIfEmpty.append(JaikozFieldName.CONDUCTOR.name() + ",");
        }
        if (discogs.getOverwritecomposer().getValue().intValue() == 1)
        {
            discogsModifyIfEmpty.append(JaikozFieldName.COMPOSER.name() + ",");
        }
        if (discogs.getOverwritediscno().getValue().intValue() == 1)
        {
            discogsModifyIfEmpty.append(JaikozFieldName.DISC_NO.name() + ",");
        }
        if (discogs.getOverwritedisctotal().getValue().intValue() == 1)
        {
            discogsModifyIfEmpty.append(JaikozFieldName.DISCNO_TOTAL.name() + ",");
        }
        if (discogs.getOverwriteiscompilation().getValue().intValue() == 1)
        {
            discogsModifyIfEmpty.append(JaikozFieldName.IS_COMPILATION.name() + ",");
        }
        if (discogs.getOverwriteisrc().getValue().intValue() == 1)
        {
            discogsModifyIfEmpty.append(JaikozFieldName.ISRC.name() + ",");
        }
        if (discogs.getOverwritelabel().getValue().intValue() == 1)
        {
            discogsModifyIfEmpty.append(JaikozFieldName.RECORD_LABEL.name() + ",");
        }
        if (discogs.getOverwritelyricist().getValue().intValue() == 1)
        {
            discogsModifyIfEmpty.append(JaikozFieldName.LYRICIST.name() + ",");
        }
        if (discogs.getOverwritelanguage().getValue().intValue() == 1)
        {
            discogsModifyIfEmpty.append(JaikozFieldName.LANGUAGE.name() + ",");
        }
        if (discogs.getOverwritemedia().getValue().intValue() == 1)
        {
            discogsModifyIfEmpty.append(JaikozFieldName.MEDIA.name() + ",");
        }
        if (discogs.getOverwriteremixer().getValue().intValue() == 1)
        {
            discogsModifyIfEmpty.append(JaikozFieldName.REMIXER.name() + ",");
        }
        if (discogs.getOverwritescript().getValue().intValue() == 1)
        {
            discogsModifyIfEmpty.append(JaikozFieldName.SCRIPT.name() + ",");
        }
        if (discogs.getOverwritetitle().getValue().intValue() == 1)
        {
            discogsModifyIfEmpty.append(JaikozFieldName.TITLE.name() + ",");
        }
        if (discogs.getOverwritetracknumber().getValue().intValue() == 1)
        {
            discogsModifyIfEmpty.append(JaikozFieldName.TRACK_NO.name() + ",");
        }
        if (discogs.getOverwritetracktotal().getValue().intValue() == 1)
        {
            discogsModifyIfEmpty.append(JaikozFieldName.TRACKNO_TOTAL.name() + ",");
        }

        //delete trailing, deliminater
        if (discogsModifyIfEmpty.toString().endsWith(","))
        {
            // Same one-character trim; the result is "" only when the starting value was empty and
            // no Discogs mode equals 1.
            discogsModifyIfEmpty.setLength(discogsModifyIfEmpty.length() - 1);
        }
        // Stored now, saved together with the other lists below.
        UserProperties.getInstance().setDiscogsFieldsModifyIfEmpty(discogsModifyIfEmpty.toString());

        // Only Discogs gets an always-modify list. Mode 0 selects it here, so a Discogs field with
        // mode 0, 1 or 2 lands in exactly one of the three new segments, and any other mode in
        // none.
        StringBuilder modifyAlways = new StringBuilder(UserProperties.getInstance().getDiscogsFieldsAlwaysModify());
        if (modifyAlways.length() > 0)
        {
            modifyAlways.append(",");
        }

        // Example: a Discogs title mode of 0 adds TITLE here, a mode of 1 would have added it to
        // the modify-if-empty list instead, and 2 to the never-modify list.
        if (discogs.getOverwriteartist().getValue().intValue() == 0)
        {
            modifyAlways.append(JaikozFieldName.ARTIST.name() + ",");
        }
        if (discogs.getOverwritealbum().getValue().intValue() == 0)
        {
            modifyAlways.append(JaikozFieldName.ALBUM.name() + ",");
        }
        if (discogs.getOverwritealbumartist().getValue().intValue() == 0)
        {
            modifyAlways.append(JaikozFieldName.ALBUM_ARTIST.name() + ",");
        }
        if (discogs.getOverwritealbumstatus().getValue().intValue() == 0)
        {
            modifyAlways.append(JaikozFieldName.MUSICBRAINZ_RELEASE_STATUS.name() + ",");
        }
        if (discogs.getOverwritealbumcountry().getValue().intValue() == 0)
        {
            modifyAlways.append(JaikozFieldName.MUSICBRAINZ_RELEASE_COUNTRY.name() + ",");
        }
        if (discogs.getOverwritealbumtype().getValue().intValue() == 0)
        {
            modifyAlways.append(JaikozFieldName.MUSICBRAINZ_RELEASE_TYPE.name() + ",");
        }
        if (discogs.getOverwritecatalogno().getValue().intValue() == 0)
        {
            modifyAlways.append(JaikozFieldName.CATALOG_NO.name() + ",");
        }
        if (discogs.getOverwritecountry().getValue().intValue() == 0)
        {
            modifyAlways.append(JaikozFieldName.COUNTRY.name() + ",");
        }
        if (discogs.getOverwriteconductor().getValue().intValue() == 0)
        {
            modifyAlways.append(JaikozFieldName.CONDUCTOR.name() + ",");
        }
        if (discogs.getOverwritecomposer().getValue().intValue() == 0)
        {
            modifyAlways.append(JaikozFieldName.COMPOSER.name() + ",");
        }
        if (discogs.getOverwritediscno().getValue().intValue() == 0)
        {
            modifyAlways.append(JaikozFieldName.DISC_NO.name() + ",");
        }
        if (discogs.getOverwritedisctotal().getValue().intValue() == 0)
        {
            modifyAlways.append(JaikozFieldName.DISCNO_TOTAL.name() + ",");
        }
        if (discogs.getOverwriteiscompilation().getValue().intValue() == 0)
        {
            modifyAlways.append(JaikozFieldName.IS_COMPILATION.name() + ",");
        }
        if (discogs.getOverwriteisrc().getValue().intValue() == 0)
        {
            modifyAlways.append(JaikozFieldName.ISRC.name() + ",");
        }
        if (discogs.getOverwritelabel().getValue().intValue() == 0)
        {
            modifyAlways.append(JaikozFieldName.RECORD_LABEL.name() + ",");
        }
        if (discogs.getOverwritelyricist().getValue().intValue() == 0)
        {
            modifyAlways.append(JaikozFieldName.LYRICIST.name() + ",");
        }
        if (discogs.getOverwritelanguage().getValue().intValue() == 0)
        {
            modifyAlways.append(JaikozFieldName.LANGUAGE.name() + ",");
        }
        if (discogs.getOverwritemedia().getValue().intValue() == 0)
        {
            modifyAlways.append(JaikozFieldName.MEDIA.name() + ",");
        }
        if (discogs.getOverwriteremixer().getValue().intValue() == 0)
        {
            modifyAlways.append(JaikozFieldName.REMIXER.name() + ",");
        }
        if (discogs.getOverwritescript().getValue().intValue() == 0)
        {
            modifyAlways.append(JaikozFieldName.SCRIPT.name() + ",");
        }
        if (discogs.getOverwritetitle().getValue().intValue() == 0)
        {
            modifyAlways.append(JaikozFieldName.TITLE.name() + ",");
        }
        if (discogs.getOverwritetracknumber().getValue().intValue() == 0)
        {
            modifyAlways.append(JaikozFieldName.TRACK_NO.name() + ",");
        }
        if (discogs.getOverwritetracktotal().getValue().intValue() == 0)
        {
            modifyAlways.append(JaikozFieldName.TRACKNO_TOTAL.name() + ",");
        }

        //delete trailing, deliminater
        if (modifyAlways.toString().endsWith(","))
        {
            // Trims the trailing comma as for the other five lists.
            modifyAlways.setLength(modifyAlways.length() - 1);
        }
        // The last of the six list properties to be set before they are persisted.
        UserProperties.getInstance().setDiscogsFieldsAlwaysModify(modifyAlways.toString());


        // Called once, after all six list properties have been set, so a failure earlier in this
        // method leaves it unreached.
        UserProperties.getInstance().saveSettingsAndIgnoreException();

    }


    /**
     * Copies general application settings: GUI language, browser and music player paths, start-up
     * flags, base folders, toolbar actions, the directory to read, proxy settings and the database
     * path. The look-and-feel value is set to an empty string instead of being copied from the old
     * document.
     */
    void updateGeneral()
    {
        //Language
        Language language = this.userPrefs.getPrefsJaxb().getSettings().getLanguage();
        //Language
        language.getGuilanguage().setValue(getVal("//jump3/settings/language/guilanguage"));

        //Browser
        this.userPrefs.getPrefsJaxb().getSettings().getBrowser().getBrowserpath().setValue(getVal("//jump3/settings/browser/browserpath"));

        //Music Player
        this.userPrefs.getPrefsJaxb().getSettings().getMusicplayer().getPath().setValue(getVal("//jump3/settings/musicplayer/path"));

        //Look And Feel
        this.userPrefs.getPrefsJaxb().getSettings().getLf().getLookandfeel().setValue("");

        //General
        General general = this.userPrefs.getPrefsJaxb().getSettings().getGeneral();
        // Boolean.valueOf gives true only for "true" in any letter case. A null or any other text
        // becomes false instead of throwing, unlike the BigInteger conversions elsewhere in this
        // class.
        general.getCheckForUpdatesAuto().setValue(Boolean.valueOf(getVal("//jump3/settings/general/checkForUpdatesAuto")));
        general.getSavePrefsAuto().setValue(Boolean.valueOf(getVal("//jump3/settings/general/savePrefsAuto")));
        general.getPlaySound().setValue(Boolean.valueOf(getVal("//jump3/settings/general/playSound")));
        general.getShowInfoPopups().setValue(Boolean.valueOf(getVal("//jump3/settings/general/showInfoPopups")));

        // Unlike the toolbar below, this list is not cleared first. Folders the new preferences
        // already hold are kept, and the old ones are added after them, possibly repeating an
        // entry.
        BaseFolderList bflist = general.getBaseFolderList();
        List<BaseFolder> bfl = bflist.getBaseFolder();
        // Looks up the old list relative to the old document's root element; the loop then walks
        // its direct children.
        Node oldList = processXPath("//jump3/settings/general/baseFolderList", oldPrefsDoc.getDocumentElement());
        // Each child node is cast to Element, so this relies on the old list containing only
        // element children. A text node such as whitespace between elements would make the cast
        // throw and stop the conversion.
        for (int i = 0; i < oldList.getChildNodes().getLength(); i++)
        {
            Node bl = oldList.getChildNodes().item(i);
            // DOM getAttribute returns an empty string when the attribute is absent, so a child
            // without a value attribute becomes a base folder with an empty value rather than
            // being skipped.
            String word = ((Element) bl).getAttribute("value");
            BaseFolder bf = new BaseFolder();
            bf.setValue(word);
            bfl.add(bf);
        }

        //Toolbar
        Toolbar toolbar = this.userPrefs.getPrefsJaxb().getSettings().getToolbar();
        // Cleared first so that the toolbar ends up exactly as the old document lists it, in the
        // same order, with no leftover default actions.
        toolbar.getToolbaraction().clear();
        Node toolbarList = processXPath("//jump3/settings/toolbar", oldPrefsDoc.getDocumentElement());
        for (int i = 0; i < toolbarList.getChildNodes().getLength(); i++)
        {
            Node bl = toolbarList.getChildNodes().item(i);
            String word = ((Element) bl).getAttribute("value");
            Toolbaraction toolbaraction = new Toolbaraction();
            // Each action is parsed as a BigInteger. A missing value attribute gives "", which
            // makes the constructor throw NumberFormatException and aborts the rest of the
            // migration.
            toolbaraction.setValue(new BigInteger(word));
            toolbar.getToolbaraction().add(toolbaraction);
        }

        //Directory
        Directory directory = this.userPrefs.getPrefsJaxb().getSettings().getDirectory();
        // The read directory is copied as text with no check that the path exists.
        directory.getReaddir().setValue(getVal("//jump3/settings/directory/readdir"));
        // The root level must be an integer string. A null makes BigInteger throw
        // NullPointerException, and empty or non-numeric text throws NumberFormatException.
        directory.getRootlevel().setValue(new BigInteger(getVal("//jump3/settings/directory/rootlevel")));
        directory.getIncludesubdirs().setValue(Boolean.valueOf(getVal("//jump3/settings/directory/includesubdirs")));
        directory.getIsloadonstartup().setValue(Boolean.valueOf(getVal("//jump3/settings/directory/isloadonstartup")));
        directory.getGuessBaseFolder().setValue(Boolean.valueOf(getVal("//jump3/settings/directory/guessBaseFolder")));

        //Proxy
        Proxy proxy = this.userPrefs.getPrefsJaxb().getSettings().getProxy();
        // The proxy flag goes through Boolean.valueOf, so anything other than "true" turns the
        // proxy off.
        proxy.getIsuseproxy().setValue(Boolean.valueOf(getVal("//jump3/settings/proxy/isuseproxy")));
        proxy.getProxyhost().setValue(getVal("//jump3/settings/proxy/proxyhost"));
        // The port is kept as the raw string with no numeric parsing, so any text in the old value
        // passes through unchanged.
        proxy.getProxyport().setValue(getVal("//jump3/settings/proxy/proxyport"));
        proxy.getProxyuser().setValue(getVal("//jump3/settings/proxy/proxyuser"));
        // The user and password are copied as stored in the old document. The database path copied
        // next is written through the static UserPreferences.getPrefs() accessor rather than the
        // userPrefs field.
        proxy.getProxypassword().setValue(getVal("//jump3/settings/proxy/proxypassword"));

        //Database file
        UserPreferences.getPrefs().getGeneral().getDatabasePath().setValue(getVal("//jump3/settings/general/databasePath"));
    }

    /**
     * Copies the layout of four column tables (meta, mpeg, main and manual-correct) plus cell
     * colours and view-synchronisation flags. Columns are matched by position, not by name, so old
     * child i updates new column i.
     */
    void updateTable()
    {
        //Table
        Table table = this.userPrefs.getPrefsJaxb().getSettings().getTable();

        // The old meta column list; each of its children carries order, width and visible
        // attributes.
        Node metaColumns = processXPath("//jump3/settings/table/metacolumndisplay", oldPrefsDoc.getDocumentElement());
        for (int i = 0; i < metaColumns.getChildNodes().getLength(); i++)
        {
            // The try block is per column, so one bad entry skips only that column and leaves its
            // current settings as they were. A non-element child, a missing or non-numeric order
            // or width, or more old columns than new ones (an IndexOutOfBoundsException from
            // get(i)) each count as a bad entry.
            try
            {
                Node nextColumn = metaColumns.getChildNodes().item(i);
                // Order and width are both parsed before any setter runs, so a bad width also
                // leaves the order untouched. Each column is updated entirely or not at all.
                BigInteger order = new BigInteger(((Element) nextColumn).getAttribute("order"));
                BigInteger width = new BigInteger(((Element) nextColumn).getAttribute("width"));
                // A missing value attribute gives "", which Boolean.valueOf turns into false, so
                // such a column becomes hidden rather than being skipped.
                boolean visible = Boolean.valueOf(((Element) nextColumn).getAttribute("value"));

                ((Colorder) table.getMetacolumndisplay().getColorder().get(i)).setOrder(order);
                ((Colorder) table.getMetacolumndisplay().getColorder().get(i)).setWidth(width);
                ((Colorder) table.getMetacolumndisplay().getColorder().get(i)).setValue(visible);

            }
            catch (Exception e)
            {
                //Problem accessing
            }
        }

        //MpegColumns
        Node mpegColumns = processXPath("//jump3/settings/table/mpegcolumndisplay", oldPrefsDoc.getDocumentElement());
        // Same positional copy for the mpeg column table: the third old child, at index 2, updates
        // the third Colorder entry, whatever column that entry describes.
        for (int i = 0; i < mpegColumns.getChildNodes().getLength(); i++)
        {
            try
            {
                Node nextColumn = mpegColumns.getChildNodes().item(i);
                BigInteger order = new BigInteger(((Element) nextColumn).getAttribute("order"));
                BigInteger width = new BigInteger(((Element) nextColumn).getAttribute("width"));
                boolean visible = Boolean.valueOf(((Element) nextColumn).getAttribute("value"));

                ((Colorder) table.getMpegcolumndisplay().getColorder().get(i)).setOrder(order);
                ((Colorder) table.getMpegcolumndisplay().getColorder().get(i)).setWidth(width);
                ((Colorder) table.getMpegcolumndisplay().getColorder().get(i)).setValue(visible);
            }
            catch (Exception e)
            {
                //Problem accessing
            }
        }

        //Normal column
        Node id3Columns = processXPath("//jump3/settings/table/columndisplay", oldPrefsDoc.getDocumentElement());
        // The main column table uses the same pattern. If the new list is shorter, the extra old
        // columns fail inside the try block and are dropped silently.
        for (int i = 0; i < id3Columns.getChildNodes().getLength(); i++)
        {
            try
            {
                Node nextColumn = id3Columns.getChildNodes().item(i);
                BigInteger order = new BigInteger(((Element) nextColumn).getAttribute("order"));
                BigInteger width = new BigInteger(((Element) nextColumn).getAttribute("width"));
                boolean visible = Boolean.valueOf(((Element) nextColumn).getAttribute("value"));

                ((Colorder) table.getColumndisplay().getColorder().get(i)).setOrder(order);
                ((Colorder) table.getColumndisplay().getColorder().get(i)).setWidth(width);
                ((Colorder) table.getColumndisplay().getColorder().get(i)).setValue(visible);
            }
            catch (Exception e)
            {
                //Problem accessing
            }
        }

        //Manual correct columns
        Node manualColumns = processXPath("//jump3/settings/table/manualcorrectdisplay", oldPrefsDoc.getDocumentElement());
        // The manual-correct column table uses the same per-column, all-or-nothing update.
        for (int i = 0; i < manualColumns.getChildNodes().getLength(); i++)
        {
            try
            {
                Node nextColumn = manualColumns.getChildNodes().item(i);
                BigInteger order = new BigInteger(((Element) nextColumn).getAttribute("order"));
                BigInteger width = new BigInteger(((Element) nextColumn).getAttribute("width"));
                boolean visible = Boolean.valueOf(((Element) nextColumn).getAttribute("value"));

                ((Colorder) table.getManualcorrectdisplay().getColorder().get(i)).setOrder(order);
                ((Colorder) table.getManualcorrectdisplay().getColorder().get(i)).setWidth(width);
                ((Colorder) table.getManualcorrectdisplay().getColorder().get(i)).setValue(visible);
            }
            catch (Exception e)
            {
                //Problem accessing
            }
        }

        //Display
        Display display = table.getDisplay();
        // The colours are copied as plain strings with no parsing or validation of their format.
        display.getCellchangedcolour().setValue(getVal("//jump3/settings/table/display/cellchangedcolour"));
        display.getCelldeletedcolour().setValue(getVal("//jump3/settings/table/display/celldeletedcolour "));
        display.getCellmissingcolour().setValue(getVal("//jump3/settings/table/display/cellmissingcolour"));
        display.getCellwhitespacecolour().setValue(getVal("//jump3/settings/table/display/cellwhitespacecolour"));
        // The duplicate-cell colour is the last of the five colour values copied into the Display
        // object.
        display.getCelldupcolour().setValue(getVal("//jump3/settings/table/display/celldupcolour"));

        //Sync
        Sync sync = table.getSync();
        // The six synchronisation switches go through Boolean.valueOf, so absent values switch
        // them off.
        sync.getSyncrowsorting().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/syncrowsorting")));
        sync.getSynccolsorting().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/synccolsorting")));
        sync.getSynccolresizing().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/synccolresizing")));
        sync.getSynchorizscroll().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/synchorizscroll")));
        sync.getSyncvertscroll().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/syncvertscroll")));
        // The colouring sync flag is the final table setting copied.
        sync.getSyncchangecolouring().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/syncchangecolouring")));
    }

    /**
     * Copies tag-writing and file-saving settings. Most enumerated options are stored as
     * BigInteger, so each of them needs an integer string in the old document or the migration
     * stops with an exception.
     */
    void updateSave()
    {
        //Save
        Save save = this.userPrefs.getPrefsJaxb().getSettings().getSave();
        // The tag write modes are numeric codes taken as they stand from the old document.
        save.getV1Tag().setValue(new BigInteger(getVal("//jump3/settings/save/v1tag")));
        save.getV2Tag().setValue(new BigInteger(getVal("//jump3/settings/save/v2tag")));
        // The two-argument getVal reads the "version" attribute of the same v2tag element. The
        // element value and its attribute therefore end up as two properties of one object.
        save.getV2Tag().setVersion(new BigInteger(getVal("//jump3/settings/save/v2tag", "version")));
        // The three text-encoding settings are separate numeric codes, one per tag variant named
        // in the path.
        save.getTextencodingv23().setValue(new BigInteger(getVal("//jump3/settings/save/textencodingv23")));
        save.getTextencodingv24().setValue(new BigInteger(getVal("//jump3/settings/save/textencodingv24")));
        save.getTextencodingunicodev24().setValue(new BigInteger(getVal("//jump3/settings/save/textencodingunicodev24")));
        // The rewrite flag is boolean, so a missing value disables it instead of failing.
        save.getTextencodingrewrite().setValue(Boolean.valueOf(getVal("//jump3/settings/save/textencodingrewrite")));
        save.getDeleteemptyfolderonsave().setValue(Boolean.valueOf(getVal("//jump3/settings/save/deleteemptyfolderonsave")));
        // The move and delete directories are copied as text; nothing here checks or creates them.
        save.getMovedir().setValue(getVal("//jump3/settings/save/movedir"));
        save.getDeletedir().setValue(getVal("//jump3/settings/save/deletedir"));
        save.getMovedeletedfiles().setValue(Boolean.valueOf(getVal("//jump3/settings/save/movedeletedfiles")));
        save.getCreatesubfolders().setValue(Boolean.valueOf(getVal("//jump3/settings/save/createsubfolders")));
        // The associated-files flag sits between the directory settings and the rating formats,
        // and reads false when absent.
        save.getMoveAssociatedFiles().setValue(Boolean.valueOf(getVal("//jump3/settings/save/moveAssociatedFiles")));
        // The load and save rating formats are both numeric codes and must parse as integers.
        save.getLoadRatingsFormat().setValue(new BigInteger(getVal("//jump3/settings/save/loadRatingsFormat")));
        save.getSaveRatingsFormat().setValue(new BigInteger(getVal("//jump3/settings/save/saveRatingsFormat")));
        // The artwork format and name are free text, so an empty old value carries over as is.
        save.getArtworkFormat().setValue(getVal("//jump3/settings/save/artworkFormat"));
        save.getArtworkName().setValue(getVal("//jump3/settings/save/artworkName"));
        // The MP4 genre-as-text and genre-friendliness flags read false when absent.
        save.getWriteMp4SGenresAsText().setValue(Boolean.valueOf(getVal("//jump3/settings/save/writeMp4SGenresAsText")));
        save.getItunesfriendlygenres().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesfriendlygenres")));
        save.getNounsynctagsonsave().setValue(Boolean.valueOf(getVal("//jump3/settings/save/nounsynctagsonsave")));
        // The library-update settings mix booleans with one file path string, copied next.
        save.getItunesUpdateAutoUpdate().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateAutoUpdate")));
        // The library XML path is copied verbatim.
        save.getItunesUpdateLibraryXmlFile().setValue(getVal("//jump3/settings/save/itunesUpdateLibraryXmlFile"));
        save.getItunesUpdateCreatePlaylist().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateCreatePlaylist")));
        save.getItunesUpdateDeleteTracks().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateDeleteTracks")));
        // This is the last save setting copied; the method has no list handling, so existing
        // values are simply overwritten.
        save.getItunesUpdateAddNewTracks().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateAddNewTracks")));
    }

    /**
     * Copies the Amplifind and MusicBrainz matching settings, including every per-field overwrite
     * mode that updateNewPropertiesFromOldPreferences later turns into field-name lists. The help
     * spec value set at the end goes through UserPreferences.getPrefs().
     */
    void updateMusicBrainz()
    {
        //Amplifind
        Amplifind amplifind = this.userPrefs.getPrefsJaxb().getSettings().getAmplifind();
        // The two Amplifind overwrite modes are numeric codes like the MusicBrainz ones, but they
        // are not turned into field lists later.
        amplifind.getOverwriteartist().setValue(new BigInteger(getVal("//jump3/settings/amplifind/overwriteartist")));
        amplifind.getOverwritetitle().setValue(new BigInteger(getVal("//jump3/settings/amplifind/overwritetitle")));

        //Musicbrainz
        Musicbrainz musicbrainz = this.userPrefs.getPrefsJaxb().getSettings().getMusicbrainz();
        // The manual match size must be an integer string, or the migration stops here.
        musicbrainz.getManualmatchsize().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/manualmatchsize")));
        // The boolean matching options default to false when the old value is missing.
        musicbrainz.getIsdonotmatchifhavenopuid().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isdonotmatchifhavenopuid")));
        musicbrainz.getDoNotUpdateFromDiscogs().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/doNotUpdateFromDiscogs")));
        musicbrainz.getRetrieveAcousticIdsAsRequired().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/retrieveAcousticIdsAsRequired")));
        musicbrainz.getIsDoExtraSearchesToFindOriginalReleases().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isDoExtraSearchesToFindOriginalReleases")));
        // From here the overwrite modes are copied as integers. Later, 2 puts the field in the
        // never-modify list and 1 in the modify-if-empty list; 0 and other values put it in
        // neither MusicBrainz list.
        musicbrainz.getOverwriteartist().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteartist")));
        musicbrainz.getOverwritealbumartist().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritealbumartist")));
        musicbrainz.getOverwritesortartist().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritesortartist")));
        musicbrainz.getOverwritesortalbumartist().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritesortalbumartist")));
        musicbrainz.getOverwritetitle().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritetitle")));
        musicbrainz.getOverwriteyear().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteyear")));
        musicbrainz.getOverwritetracknumber().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritetracknumber")));
        musicbrainz.getOverwriteiscompilation().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteiscompilation")));
        musicbrainz.getOverwritediscno().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritediscno")));
        musicbrainz.getOverwriteoriginalartist().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteoriginalartist")));
        musicbrainz.getOverwriteoriginallyricist().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteoriginallyricist")));
        musicbrainz.getOverwritelanguage().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritelanguage")));
        musicbrainz.getOverwritealbum().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritealbum")));
        musicbrainz.getOverwritediscid().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritediscid")));
        musicbrainz.getOverwritealbumtype().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritealbumtype")));
        musicbrainz.getOverwritealbumstatus().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritealbumstatus")));
        musicbrainz.getOverwritealbumcountry().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritealbumcountry")));
        // The amazon id and artwork modes are copied but have no matching check in the field-list
        // conversion, so they remain preference values only.
        musicbrainz.getOverwriteamazonid().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteamazonid")));
        musicbrainz.getOverwriteartwork().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteartwork")));
        musicbrainz.getOverwritecomposer().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritecomposer")));
        musicbrainz.getOverwritedisctotal().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritedisctotal")));
        musicbrainz.getOverwriteoriginalalbum().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteoriginalalbum")));
        musicbrainz.getOverwriteoriginalyear().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteoriginalyear")));
        musicbrainz.getOverwritescript().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritescript")));
        // These two boolean settings sit among the overwrite modes but are plain on/off flags read
        // with Boolean.valueOf.
        musicbrainz.getTranslateForeignArtists().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/translateForeignArtists")));
        musicbrainz.getIsPutOriginalReleaseYearIntoYear().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isPutOriginalReleaseYearIntoYear")));
        musicbrainz.getOverwritelabel().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritelabel")));
        musicbrainz.getOverwritebarcode().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritebarcode")));
        musicbrainz.getOverwritecatalogno().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritecatalogno")));
        musicbrainz.getOverwritemedia().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritemedia")));
        musicbrainz.getOverwritelyricist().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritelyricist")));
        musicbrainz.getOverwriteconductor().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteconductor")));
        musicbrainz.getOverwriteproducer().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteproducer")));
        musicbrainz.getOverwritedjmixer().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritedjmixer")));
        musicbrainz.getOverwriteremixer().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteremixer")));
        musicbrainz.getOverwritereleasediscogssite().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritereleasediscogssite")));
        musicbrainz.getOverwritereleasewikipediasite().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritereleasewikipediasite")));
        musicbrainz.getOverwritereleaseofficialsite().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritereleaseofficialsite")));
        musicbrainz.getOverwritesortcomposer().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritesortcomposer")));
        musicbrainz.getOverwriteisrc().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteisrc")));
        musicbrainz.getOverwritetracktotal().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritetracktotal")));
        musicbrainz.getOverwriteengineer().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteengineer")));
        musicbrainz.getOverwritemixer().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritemixer")));
        // The genre and grouping modes, with their source and maximum-field settings below, are
        // all numeric and none of them feeds the field lists.
        musicbrainz.getOverwritegenre().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritegenre")));
        musicbrainz.getOverwritegrouping().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritegrouping")));
        musicbrainz.getOverwritegenresource().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritegenresource")));
        musicbrainz.getOverwritegroupingsource().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritegroupingsource")));
        musicbrainz.getOverwritegenremaxfields().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritegenremaxfields")));
        musicbrainz.getOverwritegroupingmaxfields().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritegroupingmaxfields")));
        // The two PUID switches are booleans, while the concurrency below is an integer and throws
        // on bad input.
        musicbrainz.getPuidSaveWhenCreated().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/puidSaveWhenCreated")));
        musicbrainz.getPuidCreateNew().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/puidCreateNew")));
        // Concurrency is taken as a BigInteger with no range check, so zero or a negative number
        // is copied as is.
        musicbrainz.getPuidconcurrency().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/puidconcurrency")));
        // The server, username and password are copied as stored, with no trimming or validation.
        musicbrainz.getServer().setValue(getVal("//jump3/settings/musicbrainz/server"));
        musicbrainz.getUsername().setValue(getVal("//jump3/settings/musicbrainz/username"));
        musicbrainz.getPassword().setValue(getVal("//jump3/settings/musicbrainz/password"));


        //ID3spec
        UserPreferences.getPrefs().getHelp().getHelpid3Spec().setValue(getVal("//jump3/settings/help/helpid3spec"));

    }


    /**
     * Copies remote matching preferences: match flags, preferred countries, preferred album types,
     * duration rules, lyrics overwrite, the genre blacklist and title-format flags. The
     * preferred-country, album-type and blacklist lists are cleared and rebuilt in the old
     * document's order.
     */
    private void updateRemoteCorrect()
    {
        //Match
        Match match = UserPreferences.getPrefs().getMatch();
        // The match settings are written through UserPreferences.getPrefs(), while the MusicBrainz
        // settings below use the userPrefs field.
        match.getPreferNoVa().setValue(Boolean.valueOf(getVal("//jump3/settings/match/preferNoVa")));
        match.getPreferNoSa().setValue(Boolean.valueOf(getVal("//jump3/settings/match/preferNoSa")));
        match.getIsOnlyGroupByFolder().setValue(Boolean.valueOf(getVal("//jump3/settings/match/isOnlyGroupByFolder")));
        match.getIsMaxAccuracy().setValue(Boolean.valueOf(getVal("//jump3/settings/match/isMaxAccuracy")));
        // The same MusicBrainz object that updateMusicBrainz filled, now receiving its remaining
        // matching options.
        Musicbrainz musicbrainz = this.userPrefs.getPrefsJaxb().getSettings().getMusicbrainz();


        // The unique-id ignore flag reads false when absent, like every Boolean.valueOf setting
        // here.
        musicbrainz.getIsignoreifhaveuniqueId().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isignoreifhaveuniqueId")));
        musicbrainz.getIsRetrieveExtraAlbumInfo().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isRetrieveExtraAlbumInfo")));
        musicbrainz.getIsPreferReusingAlbums().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isPreferReusingAlbums")));
        musicbrainz.getIsPreferMatchAlbumsOfType().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isPreferMatchAlbumsOfType")));

        //Preferred country
        Node countrylist = processXPath("//jump3/settings/musicbrainz/preferredCountryList", oldPrefsDoc.getDocumentElement());
        // The list obtained here is cleared and filled in place, so after the loop it holds
        // exactly the old countries in their old order.
        List<PreferredCountry> newCountryList = musicbrainz.getPreferredCountryList().getPreferredCountry();
        newCountryList.clear();
        for (int i = 0; i < countrylist.getChildNodes().getLength(); i++)
        {
            Node bl = countrylist.getChildNodes().item(i);
            String country = ((Element) bl).getAttribute("value");
            // Entries are created through ObjectFactory rather than a constructor; each one gets
            // the country text from the child's value attribute, which is "" if that attribute is
            // absent.
            PreferredCountry newCountry = new ObjectFactory().createPreferredCountry();
            newCountry.setValue(country);
            newCountryList.add(newCountry);
        }

        //Prefer Album Types
        musicbrainz.getPreferMatchAlbumType().getAlbumType().clear();
        // The album-type list was cleared on the previous line, so the loop rebuilds it from the
        // old children only.
        Node albumTypes = processXPath("//jump3/settings/musicbrainz/preferMatchAlbumType", oldPrefsDoc.getDocumentElement());
        for (int i = 0; i < albumTypes.getChildNodes().getLength(); i++)
        {
            Node nextAlbumType = albumTypes.getChildNodes().item(i);
            String nextAlbumTypeId = ((Element) nextAlbumType).getAttribute("value");
            AlbumType albumSelected = new AlbumType();
            // Album types are numeric ids; a missing or non-numeric value attribute throws and
            // aborts the migration.
            albumSelected.setValue(new BigInteger(nextAlbumTypeId));
            musicbrainz.getPreferMatchAlbumType().getAlbumType().add(albumSelected);
        }

        //Prefer Match Close Duration
        musicbrainz.getIsMatchesMustMatchTrackDuration().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isMatchesMustMatchTrackDuration")));
        // The official-albums preference is boolean and copied directly.
        musicbrainz.getIsPreferOfficialAlbums().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isPreferOfficialAlbums")));
        musicbrainz.getIsRetrieveExtraAlbumInfo().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isRetrieveExtraAlbumInfo")));

        // The release-event choice and preferred media are numeric codes and must parse as
        // integers.
        musicbrainz.getUseReleaseEvent().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/useReleaseEvent")));
        musicbrainz.getPreferredMedia().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/preferredMedia")));

        //Lyrics
        Lyrics lyrics = this.userPrefs.getPrefsJaxb().getSettings().getLyrics();
        // A single lyrics setting: whether existing lyrics are overwritten.
        lyrics.getOverwritelyrics().setValue(Boolean.valueOf(getVal("//jump3/settings/lyrics/overwritelyrics")));

        //Genres
        Genres genres = this.userPrefs.getPrefsJaxb().getSettings().getGenres();
        // The old blacklist node; its children each carry one genre word in their value attribute.
        Node oldBlacklist = processXPath("//jump3/settings/genres/blacklist", oldPrefsDoc.getDocumentElement());
        List<Word> words = genres.getBlacklist().getWord();
        // Cleared before the loop, so the blacklist becomes exactly the old words in order,
        // repeats included.
        words.clear();
        for (int i = 0; i < oldBlacklist.getChildNodes().getLength(); i++)
        {
            Node bl = oldBlacklist.getChildNodes().item(i);
            String word = ((Element) bl).getAttribute("value");
            // Delegates to addGenre, which wraps the string in a Word and appends it.
            addGenre(words, word);
        }

        // The duration size is numeric and is read after the list handling, so a failure in the
        // blacklist loop means it is never copied.
        musicbrainz.getDurationsize().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/durationsize")));


        //Format
        Format format = UserPreferences.getPrefs().getFormat();
        // The three format flags are written through UserPreferences.getPrefs().getFormat() and
        // read false when absent.
        format.getIsUseArtistName().setValue(Boolean.valueOf(getVal("//jump3/settings/format/isUseArtistName")));
        format.getIsAddNonAlbumReleaseTypesToTitle().setValue(Boolean.valueOf(getVal("//jump3/settings/format/isAddNonAlbumReleaseTypesToTitle")));
        format.getIsUseRecordingTitle().setValue(Boolean.valueOf(getVal("//jump3/settings/format/isUseRecordingTitle")));

    }

    /**
     * Copies the Discogs overwrite modes and genre/grouping options as integers. Each value must
     * parse, and the modes for the fields listed in updateNewPropertiesFromOldPreferences are
     * later turned into field-name lists.
     */
    void updateDiscogs()
    {
        Discogs discogs = this.userPrefs.getPrefsJaxb().getSettings().getDiscogs();
        // Uses the same mode codes as MusicBrainz, and for Discogs a 0 also selects the
        // always-modify list.
        discogs.getOverwriteartist().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwriteartist")));
        discogs.getOverwritealbum().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritealbum")));
        discogs.getOverwritealbumartist().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritealbumartist")));
        discogs.getOverwritealbumtype().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritealbumtype")));
        discogs.getOverwritealbumstatus().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritealbumstatus")));
        discogs.getOverwritetitle().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritetitle")));
        discogs.getOverwriteyear().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwriteyear")));
        discogs.getOverwritetracknumber().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritetracknumber")));
        discogs.getOverwritediscno().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritediscno")));
        discogs.getOverwriteiscompilation().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwriteiscompilation")));
        discogs.getOverwritealbumcountry().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritealbumcountry")));
        discogs.getOverwriteconductor().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwriteconductor")));
        // The genre and grouping modes are copied but are not part of the Discogs field-list
        // conversion.
        discogs.getOverwritegenre().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritegenre")));
        discogs.getOverwritegrouping().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritegrouping")));
        discogs.getOverwritecomposer().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritecomposer")));
        discogs.getOverwritelabel().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritelabel")));
        discogs.getOverwritebarcode().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritebarcode")));
        discogs.getOverwritecatalogno().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritecatalogno")));
        discogs.getOverwriteisrc().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwriteisrc")));
        discogs.getOverwritemedia().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritemedia")));
        discogs.getOverwritelyricist().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritelyricist")));
        discogs.getOverwritedisctotal().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritedisctotal")));
        discogs.getOverwritetracktotal().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritetracktotal")));
        discogs.getOverwriteremixer().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwriteremixer")));
        // The artwork mode likewise stays only in the preferences tree.
        discogs.getOverwriteartwork().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwriteartwork")));
        discogs.getOverwritelanguage().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritelanguage")));
        discogs.getOverwritescript().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritescript")));
        // The last four settings describe genre and grouping sources and field limits, each
        // numeric.
        discogs.getOverwritegenresource().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritegenresource")));
        discogs.getOverwritegroupingsource().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritegroupingsource")));
        discogs.getOverwritegenremaxfields().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritegenremaxfields")));
        discogs.getOverwritegroupingmaxfields().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritegroupingmaxfields")));

    }

    /**
     * Copies the first-run flag and, under conditions, the check value.
     */
    void updateLicensing()
    {
        Settings settings = this.userPrefs.getPrefsJaxb().getSettings();
        // The first-run flag reads false when the old value is absent.
        settings.getStartup().getFirsttime().setValue(Boolean.valueOf(getVal("//jump3/settings/startup/firsttime")));
        // Read into a local so it can be tested before anything is written.
        String val = getVal("//jump3/settings/check");
        // The value is copied only if it is non-null, non-empty, and the new settings contain a
        // check element. Otherwise the current check value is left unchanged rather than being
        // blanked or causing a null dereference.
        if (val != null && val.length() > 0 && settings.getCheck() != null)
        {
            settings.getCheck().setValue(val);
        }
    }

    /**
     * Export, autocorrecter and text manipulator settings
     */
    void updateManipulators()
    {
        // The export flag is copied before the list-based manipulator settings that follow.
        Export export = this.userPrefs.getPrefsJaxb().getSettings().getExport();
        export.getIsExportNonEditableFields().setValue(Boolean.valueOf(getVal("//jump3/settings/export/isExportNonEditableFields")));


        //Manipulators
        Autocorrecter autocorrecter = this.userPrefs.getPrefsJaxb().getSettings().getAutocorrecter();
        // Cleared so the task list ends up as exactly the old tasks.
        autocorrecter.getTask().clear();
        Node tasks = processXPath("//jump3/settings/autocorrecter", oldPrefsDoc.getDocumentElement());
        for (int i = 0; i < tasks.getChildNodes().getLength(); i++)
        {
            Node nextTask = tasks.getChildNodes().item(i);
            // The cast happens before the name test, so this filter skips only elements with
            // another name; a non-element child would still throw at the cast.
            if (((Element) nextTask).getNodeName().equals("task"))
            {
                String taskId = ((Element) nextTask).getAttribute("value");
                String orderId = ((Element) nextTask).getAttribute("order");

                Task task = new Task();
                // The task id and order are separate integers. The order attribute is kept as
                // data, so the list position alone does not decide task order.
                task.setValue(new BigInteger(taskId));
                task.setOrder(new BigInteger(orderId));

                autocorrecter.getTask().add(task);
            }

        }


        //Punctuation Removers
        Punctuationremover punctuationRemoverList = this.userPrefs.getPrefsJaxb().getSettings().getPunctuationremover();
        // Punctuation removers form a two-level structure: each child of the old node is a named
        // list whose own children are the words, rebuilt here as P objects holding Word entries.
        punctuationRemoverList.getP().clear();
        Node punctuationremovers = processXPath("//jump3/settings/punctuationremover", oldPrefsDoc.getDocumentElement());
        for (int i = 0; i < punctuationremovers.getChildNodes().getLength(); i++)
        {
            Node punctuationRemover = punctuationremovers.getChildNodes().item(i);
            String punctuationRemoverName = ((Element) punctuationRemover).getAttribute("value");
            P remover = new P();
            remover.setValue(punctuationRemoverName);

            // The inner loop walks the word children of one remover, and each must be an element
            // with a value attribute.
            for (int j = 0; j < punctuationRemover.getChildNodes().getLength(); j++)
            {
                Node word = punctuationRemover.getChildNodes().item(j);
                String wordValue = ((Element) word).getAttribute("value");
                Word nextWord = new Word();
                nextWord.setValue(wordValue);
                remover.getWord().add(nextWord);
            }
            // Each remover is added only after all its words, so a failure part way through a list
            // drops that whole remover.
            punctuationRemoverList.getP().add(remover);
        }

        //Word Remover Lists
        Wordremover wordRemoverList = this.userPrefs.getPrefsJaxb().getSettings().getWordremover();
        // Word removers are cleared and rebuilt with the same named-list-of-words shape, as R
        // objects.
        wordRemoverList.getR().clear();
        Node wordremovers = processXPath("//jump3/settings/wordremover", oldPrefsDoc.getDocumentElement());
        for (int i = 0; i < wordremovers.getChildNodes().getLength(); i++)
        {
            Node wordRemover = wordremovers.getChildNodes().item(i);
            String wordRemoverName = ((Element) wordRemover).getAttribute("value");
            R remover = new R();
            remover.setValue(wordRemoverName);

            // The same word-children rule as the punctuation lists applies.
            for (int j = 0; j < wordRemover.getChildNodes().getLength(); j++)
            {
                Node word = wordRemover.getChildNodes().item(j);
                String wordValue = ((Element) word).getAttribute("value");
                Word nextWord = new Word();
                nextWord.setValue(wordValue);
                remover.getWord().add(nextWord);
            }
            wordRemoverList.getR().add(remover);
        }


        // Word separators follow the same pattern, rebuilt as Ws objects after the current list is
        // cleared.
        Wordseperator wordSeperatorList = this.userPrefs.getPrefsJaxb().getSettings().getWordseperator();
        wordSeperatorList.getWs().clear();
        Node wordseperators = processXPath("//jump3/settings/wordseperator", oldPrefsDoc.getDocumentElement());
        for (int i = 0; i < wordseperators.getChildNodes().getLength(); i++)
        {
            Node wordSeperator = wordseperators.getChildNodes().item(i);
            String wordSeperatorName = ((Element) wordSeperator).getAttribute("value");
            Ws seperator = new Ws();
            seperator.setValue(wordSeperatorName);

            // Each separator list's words are copied in the order they appear.
            for (int j = 0; j < wordSeperator.getChildNodes().getLength(); j++)
            {
                Node word = wordSeperator.getChildNodes().item(j);
                String wordValue = ((Element) word).getAttribute("value");
                Word nextWord = new Word();
                nextWord.setValue(wordValue);
                seperator.getWord().add(nextWord);
            }

            wordSeperatorList.getWs().add(seperator);
        }

        //Word Replacer Lists
        Wordreplacer wordReplacerList = this.userPrefs.getPrefsJaxb().getSettings().getWordreplacer();
        // Word replacers differ in that each child of a named list is a pair element holding two
        // word elements.
        wordReplacerList.getWr().clear();
        Node wordReplacers = processXPath("//jump3/settings/wordreplacer", oldPrefsDoc.getDocumentElement());
        for (int i = 0; i < wordReplacers.getChildNodes().getLength(); i++)
        {
            Node wordReplacer = wordReplacers.getChildNodes().item(i);
            String wordReplacerName = ((Element) wordReplacer).getAttribute("value");
            Wr replacer = new Wr();
            replacer.setValue(wordReplacerName);

            for (int j = 0; j < wordReplacer.getChildNodes().getLength(); j++)
            {
                Node pairNode = wordReplacer.getChildNodes().item(j);

                // The first and last child of a pair become its two words. A pair with only one
                // child yields two words with the same value, and any children between the first
                // and last are ignored.
                String firstWordValue = ((Element) pairNode.getFirstChild()).getAttribute("value");
                String secondWordValue = ((Element) pairNode.getLastChild()).getAttribute("value");
                Word firstWord = new Word();
                firstWord.setValue(firstWordValue);
                Word secondWord = new Word();
                secondWord.setValue(secondWordValue);
                Pair pair = new Pair();
                pair.getWord().add(firstWord);
                pair.getWord().add(secondWord);
                // Each Pair always gets exactly two Word entries, in old-document order.
                replacer.getPair().add(pair);
            }

            wordReplacerList.getWr().add(replacer);
        }

        //Capitalizer
        Capitalizer capitalizer = this.userPrefs.getPrefsJaxb().getSettings().getCapitalizer();
        // The lowercase list is cleared and refilled from the old node's children.
        Node lowercaselist = processXPath("//jump3/settings/capitalizer/lowercaselist", oldPrefsDoc.getDocumentElement());
        List<Word> lowercaseWords = capitalizer.getLowercaselist().getWord();
        lowercaseWords.clear();
        for (int i = 0; i < lowercaselist.getChildNodes().getLength(); i++)
        {
            Node bl = lowercaselist.getChildNodes().item(i);
            String word = ((Element) bl).getAttribute("value");
            Word nextWord = new Word();
            nextWord.setValue(word);
            lowercaseWords.add(nextWord);
        }

        //Uppercase list
        Node uppercaselist = processXPath("//jump3/settings/capitalizer/uppercaselist", oldPrefsDoc.getDocumentElement());
        // The uppercase list uses the same clear-and-refill approach, so words in both old lists
        // are copied to both new lists unchanged.
        List<Word> uppercaseWords = capitalizer.getUppercaselist().getWord();
        uppercaseWords.clear();
        for (int i = 0; i < uppercaselist.getChildNodes().getLength(); i++)
        {
            Node bl = uppercaselist.getChildNodes().item(i);
            String word = ((Element) bl).getAttribute("value");
            Word nextWord = new Word();
            nextWord.setValue(word);
            uppercaseWords.add(nextWord);
        }
    }

    /**
     * Copies renaming options, the character-replacement pairs, the directory and filename masks,
     * and the tag-from-filename parsing options.
     */
    void updateFileCorrect()
    {
        //Renamer
        Rename rename = this.userPrefs.getPrefsJaxb().getSettings().getRename();
        // The three renaming flags read false when absent.
        rename.getSpacesToUnderscore().setValue(Boolean.valueOf(getVal("//jump3/settings/rename/spacesToUnderscore")));
        rename.getReplaceNonAsciiChars().setValue(Boolean.valueOf(getVal("//jump3/settings/rename/replaceNonAsciiChars")));
        rename.getReplaceOsChars().setValue(Boolean.valueOf(getVal("//jump3/settings/rename/replaceOsChars")));
        // The old replace-with element provides both a boolean, through getVal, and the pair
        // children walked below.
        Node oldReplaceWith = processXPath("//jump3/settings/rename/replaceWith", oldPrefsDoc.getDocumentElement());
        // A fresh ReplaceWith is built and installed with setReplaceWith below, so the pairs held
        // by the current object are discarded instead of merged.
        ReplaceWith replaceWith = new ReplaceWith();
        // getVal on the same element supplies the enable flag, which becomes false unless the text
        // is "true".
        replaceWith.setValue(Boolean.valueOf(getVal("//jump3/settings/rename/replaceWith")));

        for (int j = 0; j < oldReplaceWith.getChildNodes().getLength(); j++)
        {
            Node pairNode = oldReplaceWith.getChildNodes().item(j);

            // This uses the same first-child and last-child pair reading as the word replacers, so
            // a one-child pair repeats its word.
            String firstWordValue = ((Element) pairNode.getFirstChild()).getAttribute("value");
            String secondWordValue = ((Element) pairNode.getLastChild()).getAttribute("value");
            Word firstWord = new Word();
            firstWord.setValue(firstWordValue);
            Word secondWord = new Word();
            secondWord.setValue(secondWordValue);
            Pair pair = new Pair();
            pair.getWord().add(firstWord);
            pair.getWord().add(secondWord);
            replaceWith.getPair().add(pair);
        }
        // The whole replace-with setting is swapped in only after every pair is read, so a failure
        // in the loop leaves the previous object in place.
        rename.setReplaceWith(replaceWith);

        //Renamer (directory)
        Renamedirectory renameDir = this.userPrefs.getPrefsJaxb().getSettings().getRenamedirectory();
        // The masks are only overwritten when getVal returns a non-null value. Otherwise the mask
        // already in the preferences is kept, unlike most settings in this class.
        String renameDirMask = getVal("//jump3/settings/renamedirectory/renamedirmask");
        if (renameDirMask != null)
        {
            // An empty string is not null, so it passes the guard and replaces the mask.
            renameDir.getRenamedirmask().setValue(renameDirMask);
        }
        // The compilation mask is guarded the same way, independently of the normal mask.
        String renameDirCompMask = getVal("//jump3/settings/renamedirectory/renamedircompmask");
        if (renameDirCompMask != null)
        {
            renameDir.getRenamedircompmask().setValue(renameDirCompMask);
        }

        //Renamer (filename)
        Renamefilename renameFile = this.userPrefs.getPrefsJaxb().getSettings().getRenamefilename();
        // Filename masks follow the same null guard, so each of the four masks can be kept or
        // replaced on its own.
        String renameFileMask = getVal("//jump3/settings/renamefilename/renamemask");
        if (renameFileMask != null)
        {
            renameFile.getRenamemask().setValue(renameFileMask);
        }
        // The compilation filename mask is set only when a value is returned.
        String renameFileCompMask = getVal("//jump3/settings/renamefilename/renamecompmask");
        if (renameFileCompMask != null)
        {
            renameFile.getRenamecompmask().setValue(renameFileCompMask);
        }

        //Tag From Filename
        Tagfromfilename tagFromFile = this.userPrefs.getPrefsJaxb().getSettings().getColumn().getTagfromfilename();
        // Tag-from-filename settings mix numeric codes, such as separators, connectives,
        // capitalize, words and punctuation, with booleans. Each numeric one throws on a missing
        // or non-numeric value.
        tagFromFile.getFileseperators().setValue(new BigInteger(getVal("//jump3/settings/column/tagfromfilename/fileseperators")));
        tagFromFile.getSpelling().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/spelling")));
        tagFromFile.getIgnoreorder().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/ignoreorder")));
        tagFromFile.getIgnorecase().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/ignorecase")));
        tagFromFile.getIgnoreconnectives().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/ignoreconnectives")));
        tagFromFile.getConnectives().setValue(new BigInteger(getVal("//jump3/settings/column/tagfromfilename/connectives")));
        tagFromFile.getSeperators().setValue(new BigInteger(getVal("//jump3/settings/column/tagfromfilename/seperators")));
        tagFromFile.getCapitalize().setValue(new BigInteger(getVal("//jump3/settings/column/tagfromfilename/capitalize")));
        tagFromFile.getRemovewhitespace().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/removewhitespace")));
        // Both the whitespace and widespace removal flags exist, and each one is copied from its
        // own path.
        tagFromFile.getRemovewidespace().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/removewidespace")));
        tagFromFile.getFixcontrolchar().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/fixcontrolchar")));
        tagFromFile.getReplacewords().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/replacewords")));
        tagFromFile.getWords().setValue(new BigInteger(getVal("//jump3/settings/column/tagfromfilename/words")));
        tagFromFile.getRemovepunctuation().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/removepunctuation")));
        tagFromFile.getPunctuation().setValue(new BigInteger(getVal("//jump3/settings/column/tagfromfilename/punctuation")));
        // The last tag-from-filename option: whether parsed values overwrite existing fields.
        tagFromFile.getOverwritefields().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/overwritefields")));

    }


    /**
     * Wraps one string in a new Word and appends it to the given list. The list is changed in
     * place, so the caller's blacklist grows by one entry per call.
     */
    private void addGenre(List<Word> words, String word)
    {
        // A new Word is made on each call, so equal strings become separate entries rather than
        // being merged.
        Word nextWord = new Word();
        nextWord.setValue(word);
        words.add(nextWord);
    }

    /**
     * Copies local correction settings: duplicate handling, per-field text clean-up options for
     * six fields, track number and year formatting, and local artwork limits.
     */
    void updateLocalCorrect()
    {

        //Delete Duplicates
        Deleteduplicates deleteDuplicates = this.userPrefs.getPrefsJaxb().getSettings().getDeleteduplicates();
        // Duplicate detection and action are numeric codes, and the alias naming below is numeric
        // too.
        deleteDuplicates.getDuplicateif().setValue(new BigInteger(getVal("//jump3/settings/deleteduplicates/duplicateif")));
        deleteDuplicates.getDuplicateaction().setValue(new BigInteger(getVal("//jump3/settings/deleteduplicates/duplicateaction")));
        // The duplicate directory is plain text.
        deleteDuplicates.getDuplicatedir().setValue(getVal("//jump3/settings/deleteduplicates/duplicatedir"));
        deleteDuplicates.getAliasnaming().setValue(new BigInteger(getVal("//jump3/settings/deleteduplicates/aliasnaming")));
        // This boolean tells whether moved duplicates are removed from the library, and it reads
        // false when absent.
        deleteDuplicates.getItunesdeleteifmovedduplicates().setValue(Boolean.valueOf(getVal("//jump3/settings/deleteduplicates/itunesdeleteifmovedduplicates")));

        //Correct If Have Musicbrainz Id
        this.userPrefs.getPrefsJaxb().getSettings().getColumn().getCorrectIfHaveMusicbrainzId().setValue(Boolean.valueOf(getVal("//jump3/settings/column/correctIfHaveMusicbrainzId  ")));

        //Artist
        Artist artist = this.userPrefs.getPrefsJaxb().getSettings().getColumn().getArtist();
        // Artist, album, title, comments, composer and genre each receive the same fourteen
        // settings. The connectives, separators, capitalize, words and punctuation settings are
        // numeric and must parse; the rest are booleans.
        artist.getIgnoreorder().setValue(Boolean.valueOf(getVal("//jump3/settings/column/artist/ignoreorder")));
        artist.getIgnorecase().setValue(Boolean.valueOf(getVal("//jump3/settings/column/artist/ignorecase")));
        artist.getIgnoreconnectives().setValue(Boolean.valueOf(getVal("//jump3/settings/column/artist/ignoreconnectives")));
        artist.getConnectives().setValue(new BigInteger(getVal("//jump3/settings/column/artist/connectives")));
        artist.getSeperators().setValue(new BigInteger(getVal("//jump3/settings/column/artist/seperators")));
        artist.getCapitalize().setValue(new BigInteger(getVal("//jump3/settings/column/artist/capitalize")));
        artist.getRemovewhitespace().setValue(Boolean.valueOf(getVal("//jump3/settings/column/artist/removewhitespace")));
        artist.getRemovewidespace().setValue(Boolean.valueOf(getVal("//jump3/settings/column/artist/removewidespace")));
        artist.getFixcontrolchar().setValue(Boolean.valueOf(getVal("//jump3/settings/column/artist/fixcontrolchar")));
        artist.getReplacewords().setValue(Boolean.valueOf(getVal("//jump3/settings/column/artist/replacewords")));
        artist.getWords().setValue(new BigInteger(getVal("//jump3/settings/column/artist/words")));
        artist.getRemovepunctuation().setValue(Boolean.valueOf(getVal("//jump3/settings/column/artist/removepunctuation")));
        artist.getPunctuation().setValue(new BigInteger(getVal("//jump3/settings/column/artist/punctuation")));
        artist.getSpelling().setValue(Boolean.valueOf(getVal("//jump3/settings/column/artist/spelling")));

        //Album
        Album album = this.userPrefs.getPrefsJaxb().getSettings().getColumn().getAlbum();
        // Album uses the same fourteen-setting block under its own path.
        album.getIgnoreorder().setValue(Boolean.valueOf(getVal("//jump3/settings/column/album/ignoreorder")));
        album.getIgnorecase().setValue(Boolean.valueOf(getVal("//jump3/settings/column/album/ignorecase")));
        album.getIgnoreconnectives().setValue(Boolean.valueOf(getVal("//jump3/settings/column/album/ignoreconnectives")));
        album.getConnectives().setValue(new BigInteger(getVal("//jump3/settings/column/album/connectives")));
        album.getSeperators().setValue(new BigInteger(getVal("//jump3/settings/column/album/seperators")));
        album.getCapitalize().setValue(new BigInteger(getVal("//jump3/settings/column/album/capitalize")));
        album.getRemovewhitespace().setValue(Boolean.valueOf(getVal("//jump3/settings/column/album/removewhitespace")));
        album.getRemovewidespace().setValue(Boolean.valueOf(getVal("//jump3/settings/column/album/removewidespace")));
        album.getFixcontrolchar().setValue(Boolean.valueOf(getVal("//jump3/settings/column/album/fixcontrolchar")));
        album.getReplacewords().setValue(Boolean.valueOf(getVal("//jump3/settings/column/album/replacewords")));
        album.getWords().setValue(new BigInteger(getVal("//jump3/settings/column/album/words")));
        album.getRemovepunctuation().setValue(Boolean.valueOf(getVal("//jump3/settings/column/album/removepunctuation")));
        album.getPunctuation().setValue(new BigInteger(getVal("//jump3/settings/column/album/punctuation")));
        album.getSpelling().setValue(Boolean.valueOf(getVal("//jump3/settings/column/album/spelling")));

        //Title
        Title title = this.userPrefs.getPrefsJaxb().getSettings().getColumn().getTitle();
        // Title gets the same block, copied in the same order.
        title.getIgnoreorder().setValue(Boolean.valueOf(getVal("//jump3/settings/column/title/ignoreorder")));
        title.getIgnorecase().setValue(Boolean.valueOf(getVal("//jump3/settings/column/title/ignorecase")));
        title.getIgnoreconnectives().setValue(Boolean.valueOf(getVal("//jump3/settings/column/title/ignoreconnectives")));
        title.getConnectives().setValue(new BigInteger(getVal("//jump3/settings/column/title/connectives")));
        title.getSeperators().setValue(new BigInteger(getVal("//jump3/settings/column/title/seperators")));
        title.getCapitalize().setValue(new BigInteger(getVal("//jump3/settings/column/title/capitalize")));
        title.getRemovewhitespace().setValue(Boolean.valueOf(getVal("//jump3/settings/column/title/removewhitespace")));
        title.getRemovewidespace().setValue(Boolean.valueOf(getVal("//jump3/settings/column/title/removewidespace")));
        title.getFixcontrolchar().setValue(Boolean.valueOf(getVal("//jump3/settings/column/title/fixcontrolchar")));
        title.getReplacewords().setValue(Boolean.valueOf(getVal("//jump3/settings/column/title/replacewords")));
        title.getWords().setValue(new BigInteger(getVal("//jump3/settings/column/title/words")));
        title.getRemovepunctuation().setValue(Boolean.valueOf(getVal("//jump3/settings/column/title/removepunctuation")));
        title.getPunctuation().setValue(new BigInteger(getVal("//jump3/settings/column/title/punctuation")));
        title.getSpelling().setValue(Boolean.valueOf(getVal("//jump3/settings/column/title/spelling")));

        //Comment
        Comments comments = this.userPrefs.getPrefsJaxb().getSettings().getColumn().getComments();
        // The comment field uses the comments path and the same settings.
        comments.getIgnoreorder().setValue(Boolean.valueOf(getVal("//jump3/settings/column/comments/ignoreorder")));
        comments.getIgnorecase().setValue(Boolean.valueOf(getVal("//jump3/settings/column/comments/ignorecase")));
        comments.getIgnoreconnectives().setValue(Boolean.valueOf(getVal("//jump3/settings/column/comments/ignoreconnectives")));
        comments.getConnectives().setValue(new BigInteger(getVal("//jump3/settings/column/comments/connectives")));
        comments.getSeperators().setValue(new BigInteger(getVal("//jump3/settings/column/comments/seperators")));
        comments.getCapitalize().setValue(new BigInteger(getVal("//jump3/settings/column/comments/capitalize")));
        comments.getRemovewhitespace().setValue(Boolean.valueOf(getVal("//jump3/settings/column/comments/removewhitespace")));
        comments.getRemovewidespace().setValue(Boolean.valueOf(getVal("//jump3/settings/column/comments/removewidespace")));
        comments.getFixcontrolchar().setValue(Boolean.valueOf(getVal("//jump3/settings/column/comments/fixcontrolchar")));
        comments.getReplacewords().setValue(Boolean.valueOf(getVal("//jump3/settings/column/comments/replacewords")));
        comments.getWords().setValue(new BigInteger(getVal("//jump3/settings/column/comments/words")));
        comments.getRemovepunctuation().setValue(Boolean.valueOf(getVal("//jump3/settings/column/comments/removepunctuation")));
        comments.getPunctuation().setValue(new BigInteger(getVal("//jump3/settings/column/comments/punctuation")));
        comments.getSpelling().setValue(Boolean.valueOf(getVal("//jump3/settings/column/comments/spelling")));

        //Composer
        Composer composer = this.userPrefs.getPrefsJaxb().getSettings().getColumn().getComposer();
        // Composer repeats the block.
        composer.getIgnoreorder().setValue(Boolean.valueOf(getVal("//jump3/settings/column/composer/ignoreorder")));
        composer.getIgnorecase().setValue(Boolean.valueOf(getVal("//jump3/settings/column/composer/ignorecase")));
        composer.getIgnoreconnectives().setValue(Boolean.valueOf(getVal("//jump3/settings/column/composer/ignoreconnectives")));
        composer.getConnectives().setValue(new BigInteger(getVal("//jump3/settings/column/composer/connectives")));
        composer.getSeperators().setValue(new BigInteger(getVal("//jump3/settings/column/composer/seperators")));
        composer.getCapitalize().setValue(new BigInteger(getVal("//jump3/settings/column/composer/capitalize")));
        composer.getRemovewhitespace().setValue(Boolean.valueOf(getVal("//jump3/settings/column/composer/removewhitespace")));
        composer.getRemovewidespace().setValue(Boolean.valueOf(getVal("//jump3/settings/column/composer/removewidespace")));
        composer.getFixcontrolchar().setValue(Boolean.valueOf(getVal("//jump3/settings/column/composer/fixcontrolchar")));
        composer.getReplacewords().setValue(Boolean.valueOf(getVal("//jump3/settings/column/composer/replacewords")));
        composer.getWords().setValue(new BigInteger(getVal("//jump3/settings/column/composer/words")));
        composer.getRemovepunctuation().setValue(Boolean.valueOf(getVal("//jump3/settings/column/composer/removepunctuation")));
        composer.getPunctuation().setValue(new BigInteger(getVal("//jump3/settings/column/composer/punctuation")));
        composer.getSpelling().setValue(Boolean.valueOf(getVal("//jump3/settings/column/composer/spelling")));

        //Genre
        Genre genre = this.userPrefs.getPrefsJaxb().getSettings().getColumn().getGenre();
        // Genre repeats the block, separately from the genre blacklist copied in
        // updateRemoteCorrect.
        genre.getIgnoreorder().setValue(Boolean.valueOf(getVal("//jump3/settings/column/genre/ignoreorder")));
        genre.getIgnorecase().setValue(Boolean.valueOf(getVal("//jump3/settings/column/genre/ignorecase")));
        genre.getIgnoreconnectives().setValue(Boolean.valueOf(getVal("//jump3/settings/column/genre/ignoreconnectives")));
        genre.getConnectives().setValue(new BigInteger(getVal("//jump3/settings/column/genre/connectives")));
        genre.getSeperators().setValue(new BigInteger(getVal("//jump3/settings/column/genre/seperators")));
        genre.getCapitalize().setValue(new BigInteger(getVal("//jump3/settings/column/genre/capitalize")));
        genre.getRemovewhitespace().setValue(Boolean.valueOf(getVal("//jump3/settings/column/genre/removewhitespace")));
        genre.getRemovewidespace().setValue(Boolean.valueOf(getVal("//jump3/settings/column/genre/removewidespace")));
        genre.getFixcontrolchar().setValue(Boolean.valueOf(getVal("//jump3/settings/column/genre/fixcontrolchar")));
        genre.getReplacewords().setValue(Boolean.valueOf(getVal("//jump3/settings/column/genre/replacewords")));
        genre.getWords().setValue(new BigInteger(getVal("//jump3/settings/column/genre/words")));
        genre.getRemovepunctuation().setValue(Boolean.valueOf(getVal("//jump3/settings/column/genre/removepunctuation")));
        genre.getPunctuation().setValue(new BigInteger(getVal("//jump3/settings/column/genre/punctuation")));
        genre.getSpelling().setValue(Boolean.valueOf(getVal("//jump3/settings/column/genre/spelling")));

        //Trackno
        Trackno trackno = this.userPrefs.getPrefsJaxb().getSettings().getColumn().getTrackno();
        // Track numbers get only four options, all boolean, so a missing value leaves them off.
        trackno.getZeropad().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/zeropad")));
        trackno.getKeeptotalnumtracks().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/keeptotalnumtracks")));
        trackno.getFixcontrolchar().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/fixcontrolchar")));
        trackno.getSpelling().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/spelling")));

        //Year
        Year year = this.userPrefs.getPrefsJaxb().getSettings().getColumn().getYear();
        // The year has boolean clean-up options plus a numeric year format.
        year.getRemovewhitespace().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/removewhitespace")));
        year.getRemovewidespace().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/removewidespace")));
        year.getFixcontrolchar().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/fixcontrolchar")));
        // The year format must be an integer string like the other coded options.
        year.getYearformat().setValue(new BigInteger(getVal("//jump3/settings/column/year/yearformat")));
        year.getSpelling().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/spelling")));

        //Local Artwork
        Localartworkcorrect artworkcorrect = this.userPrefs.getPrefsJaxb().getSettings().getLocalartworkcorrect();
        // The artwork size and count limits are integers with no range check. A zero or negative
        // value is copied as is.
        artworkcorrect.getMaximagesize().setValue(new BigInteger(getVal("//jump3/settings/localartworkcorrect/maximagesize")));
        artworkcorrect.getMaxnumberofimagestoadd().setValue(new BigInteger(getVal("//jump3/settings/localartworkcorrect/maxnumberofimagestoadd")));
        artworkcorrect.getMinImageSize().setValue(new BigInteger(getVal("//jump3/settings/localartworkcorrect/minImageSize")));
        // The file-count flag is the only boolean among the artwork settings.
        artworkcorrect.getIsIgnoreFileCount().setValue(Boolean.valueOf(getVal("//jump3/settings/localartworkcorrect/isIgnoreFileCount")));

    }

    /**
     * Replaces the application database with a new empty one. It is called only from the finally
     * block of the entry method, whose catch block absorbs its IOException.
     */
    void updateDatabase() throws IOException
    {
        // Deleting has to come before creating. In the other order the newly created database
        // would be removed straight away.
        Db.deleteDatabaseFiles();
        // If deletion throws, this line is never reached, so a failed delete leaves no new
        // database.
        Db.createNewDatabase();
    }
}
