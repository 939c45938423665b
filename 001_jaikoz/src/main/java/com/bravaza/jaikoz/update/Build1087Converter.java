/*
 * Migrates user preferences saved by an older build, held as a DOM document rooted at jump3, into
 * the preference objects reached through userPrefs.getPrefsJaxb() and UserPreferences.getPrefs(),
 * then deletes and recreates the database. The entry method runs a fixed chain of update methods.
 * Each one reads old values by XPath through the inherited getVal and processXPath and writes them
 * into the matching settings group. Single values are copied one to one, with Boolean.valueOf or
 * new BigInteger turning the text into flags and numbers. List settings are cleared and rebuilt
 * from the child elements of the old document, in document order. The database replacement sits in
 * a finally block, so it runs whether or not the preference copy succeeds.
 */
package com.bravaza.jaikoz.update;

import com.bravaza.jaikoz.db.Db;
import com.bravaza.jaikoz.logging.SystemOutAndLog;
import com.bravaza.jaikoz.preferences.Album;
import com.bravaza.jaikoz.preferences.AlbumType;
import com.bravaza.jaikoz.preferences.Artist;
import com.bravaza.jaikoz.preferences.Autocorrecter;
import com.bravaza.jaikoz.preferences.Capitalizer;
import com.bravaza.jaikoz.preferences.Comments;
import com.bravaza.jaikoz.preferences.Composer;
import com.bravaza.jaikoz.preferences.Deleteduplicates;
import com.bravaza.jaikoz.preferences.Directory;
import com.bravaza.jaikoz.preferences.Discogs;
import com.bravaza.jaikoz.preferences.Display;
import com.bravaza.jaikoz.preferences.General;
import com.bravaza.jaikoz.preferences.Genre;
import com.bravaza.jaikoz.preferences.Genres;
import com.bravaza.jaikoz.preferences.Language;
import com.bravaza.jaikoz.preferences.Localartworkcorrect;
import com.bravaza.jaikoz.preferences.Lyrics;
import com.bravaza.jaikoz.preferences.Match;
import com.bravaza.jaikoz.preferences.Musicbrainz;
import com.bravaza.jaikoz.preferences.P;
import com.bravaza.jaikoz.preferences.Pair;
import com.bravaza.jaikoz.preferences.Proxy;
import com.bravaza.jaikoz.preferences.Punctuationremover;
import com.bravaza.jaikoz.preferences.R;
import com.bravaza.jaikoz.preferences.Rename;
import com.bravaza.jaikoz.preferences.ReplaceWith;
import com.bravaza.jaikoz.preferences.Save;
import com.bravaza.jaikoz.preferences.Settings;
import com.bravaza.jaikoz.preferences.Sync;
import com.bravaza.jaikoz.preferences.Table;
import com.bravaza.jaikoz.preferences.Tagfromfilename;
import com.bravaza.jaikoz.preferences.Task;
import com.bravaza.jaikoz.preferences.Title;
import com.bravaza.jaikoz.preferences.Trackno;
import com.bravaza.jaikoz.preferences.Word;
import com.bravaza.jaikoz.preferences.Wordremover;
import com.bravaza.jaikoz.preferences.Wordreplacer;
import com.bravaza.jaikoz.preferences.Wordseperator;
import com.bravaza.jaikoz.preferences.Wr;
import com.bravaza.jaikoz.preferences.Ws;
import com.bravaza.jaikoz.preferences.Year;
import com.bravaza.jaikoz.settings.UserPreferences;

import java.io.IOException;
import java.math.BigInteger;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Converts an older preferences document into the current preferences and then replaces the database.
 */
public class Build1087Converter extends PreferencesConverter {

    /**
     * This updates the <code>UserPreferences</code> with the preferences contained in the <code>Document</code> which
     * represents a prior version, so we want to update the <code>UserPreferences</code> to be the equivalent
     * settings in the <code>Document</code>.
     *
     * @param buildPrefsDoc  <code>Document</code> representing prior version of Jaikoz user properties
     * @throws IOException
     */
    @Override
    public void updatePreferencesLatestPreferencesFromDoc(final Document buildPrefsDoc) throws IOException {

        // The steps run in a fixed order. If any step throws, the remaining steps and
        // finishConverter are skipped, and the exception leaves this method only after the finally
        // block has replaced the database.
        try {
            // The converter receives the old document here, before the first lookup in
            // updateGeneral. Every later step reads through getVal, processXPath or oldPrefsDoc,
            // so a new step must be placed after this call.
            initConverter(buildPrefsDoc);
            updateGeneral();
            updateTable();
            updateSave();
            // updateMusicBrainz and updateRemoteCorrect both write into the same Musicbrainz
            // settings object, but they set different fields, so their relative order does not
            // change the result.
            updateMusicBrainz();
            updateDiscogs();
            updateManipulators();
            updateFileCorrect();
            updateRemoteCorrect();
            updateLocalCorrect();
            updateLicensing();
            // This is reached only when every update step above has finished without throwing. A
            // failure in any step leaves finishConverter uncalled, while the database is still
            // replaced.
            finishConverter();
        }
        finally {

            //Replace with an empty database
            try {
                // This runs in finally, so the database is deleted and recreated even when the
                // preference copy stopped part way. Any exception from the try block still
                // propagates after this block completes.
                SystemOutAndLog.println("Replace Database");
                updateDatabase();
                SystemOutAndLog.println("Replaced Database");
            } catch (Exception e) {
                // A failure while replacing the database is printed and logged but not rethrown.
                // It therefore never hides an exception from the try block and never reaches the
                // caller by itself.
                e.printStackTrace();
                SystemOutAndLog.println(e.getMessage());
            }
        }
    }

    /**
     * Update General Settings
     */
    void updateGeneral() {

        // String settings such as the GUI language are stored exactly as getVal returns them, with
        // no trimming or conversion. Whatever text the old document holds becomes the new value.
        final Language language = userPrefs.getPrefsJaxb().getSettings().getLanguage();
        language.getGuilanguage().setValue(getVal("//jump3/settings/language/guilanguage"));


        // Browser and music player paths are copied as plain text. No check is made here that the
        // paths exist.
        userPrefs.getPrefsJaxb().getSettings().getBrowser().getBrowserpath().setValue(getVal("//jump3/settings/browser/browserpath"));
        userPrefs.getPrefsJaxb().getSettings().getMusicplayer().getPath().setValue(getVal("//jump3/settings/musicplayer/path"));

        userPrefs.getPrefsJaxb().getSettings().getLf().getLookandfeel().setValue(getVal("//jump3/settings/lf/lookandfeel"));

        final General general = userPrefs.getPrefsJaxb().getSettings().getGeneral();
        // Boolean.valueOf gives true only for the text "true" in any letter case. "1", "yes", an
        // empty string or null all become false, so an absent or misspelled flag turns the setting
        // off instead of failing.
        general.getCheckForUpdatesAuto().setValue(Boolean.valueOf(getVal("//jump3/settings/general/checkForUpdatesAuto")));
        general.getSavePrefsAuto().setValue(Boolean.valueOf(getVal("//jump3/settings/general/savePrefsAuto")));
        general.getPlaySound().setValue(Boolean.valueOf(getVal("//jump3/settings/general/playSound")));
        general.getShowInfoPopups().setValue(Boolean.valueOf(getVal("//jump3/settings/general/showInfoPopups")));

        //Directory
        final Directory directory = userPrefs.getPrefsJaxb().getSettings().getDirectory();
        directory.getReaddir().setValue(getVal("//jump3/settings/directory/readdir"));
        // new BigInteger accepts only an optionally signed decimal string. "2" becomes 2, but " 2"
        // or "" throws NumberFormatException and null throws NullPointerException. Either
        // exception ends updateGeneral and every step after it in the chain.
        directory.getRootlevel().setValue(new BigInteger(getVal("//jump3/settings/directory/rootlevel")));
        directory.getIncludesubdirs().setValue(Boolean.valueOf(getVal("//jump3/settings/directory/includesubdirs")));
        directory.getIsloadonstartup().setValue(Boolean.valueOf(getVal("//jump3/settings/directory/isloadonstartup")));

        //Proxy
        final Proxy proxy = userPrefs.getPrefsJaxb().getSettings().getProxy();
        // The proxy block copies the on/off flag as a boolean and the host, port, user and
        // password as text. The port is not parsed, so a non-numeric port passes through here
        // unchanged.
        proxy.getIsuseproxy().setValue(Boolean.valueOf(getVal("//jump3/settings/proxy/isuseproxy")));
        proxy.getProxyhost().setValue(getVal("//jump3/settings/proxy/proxyhost"));
        proxy.getProxyport().setValue(getVal("//jump3/settings/proxy/proxyport"));
        proxy.getProxyuser().setValue(getVal("//jump3/settings/proxy/proxyuser"));
        proxy.getProxypassword().setValue(getVal("//jump3/settings/proxy/proxypassword"));

        //Database Path
        UserPreferences.getPrefs().getGeneral().getDatabasePath().setValue(getVal("//jump3/settings/general/databasePath"));
    }

    /**
     * Update Table Settings
     */
    void updateTable() {

        // The three column layouts below are copied by position, and each column is guarded
        // separately. A single broken column therefore never stops the rest of the table settings
        // from being copied.
        final Table table = userPrefs.getPrefsJaxb().getSettings().getTable();
        // processXPath returns the container node whose children are the old column entries. The
        // loop walks every child node, including non-element nodes such as whitespace text, if the
        // document has any.
        Node mpegColumns = processXPath("//jump3/settings/table/mpegcolumndisplay", oldPrefsDoc.getDocumentElement());

        // One index i selects both the old child node and the new colorder entry. The nth child
        // node therefore updates the nth column entry, and colorder never grows or shrinks here.
        for (int i = 0; i < mpegColumns.getChildNodes().getLength(); i++) {
            // Each column has its own try. A child that is not an Element, a missing or
            // non-numeric order or width attribute (DOM getAttribute gives an empty string for a
            // missing one, which BigInteger rejects), or an index past the end of colorder throws,
            // and that column is skipped silently.
            try {
                Node nextColumn = mpegColumns.getChildNodes().item(i);

                // All three attributes are parsed before any setter runs, so a bad value leaves
                // the entry fully unchanged instead of half updated. Example: order="3"
                // width="120" value="true" gives order 3, width 120, visible true. value="yes"
                // would give visible false.
                final BigInteger order = new BigInteger(((Element) nextColumn).getAttribute("order"));
                final BigInteger width = new BigInteger(((Element) nextColumn).getAttribute("width"));
                final boolean visible = Boolean.valueOf(((Element) nextColumn).getAttribute("value"));
                // get(i) relies on the new layout already holding at least i+1 entries. Otherwise
                // IndexOutOfBoundsException is thrown and caught below, and the column is dropped.
                table.getMpegcolumndisplay().getColorder().get(i).setOrder(order);
                table.getMpegcolumndisplay().getColorder().get(i).setWidth(width);
                table.getMpegcolumndisplay().getColorder().get(i).setValue(visible);
            }
            catch (Exception ex) {
            }
        }


        // This uses the same positional, per-column guarded copy as above, for the second column
        // layout and its own colorder list.
        Node id3Columns = processXPath("//jump3/settings/table/columndisplay", oldPrefsDoc.getDocumentElement());
        for (int i = 0; i < id3Columns.getChildNodes().getLength(); i++) {
            try {
                Node nextColumn = id3Columns.getChildNodes().item(i);

                final BigInteger order = new BigInteger(((Element) nextColumn).getAttribute("order"));
                final BigInteger width = new BigInteger(((Element) nextColumn).getAttribute("width"));
                final boolean visible = Boolean.valueOf(((Element) nextColumn).getAttribute("value"));
                table.getColumndisplay().getColorder().get(i).setOrder(order);
                table.getColumndisplay().getColorder().get(i).setWidth(width);
                table.getColumndisplay().getColorder().get(i).setValue(visible);
            }
            catch (Exception ex) {
            }
        }


        // The manual correct layout gets the same treatment, so its entry count must also match
        // the old child count for every column to be copied.
        Node manualColumns = processXPath("//jump3/settings/table/manualcorrectdisplay", oldPrefsDoc.getDocumentElement());
        for (int i = 0; i < manualColumns.getChildNodes().getLength(); i++) {
            try {
                Node nextColumn = manualColumns.getChildNodes().item(i);

                final BigInteger order = new BigInteger(((Element) nextColumn).getAttribute("order"));
                final BigInteger width = new BigInteger(((Element) nextColumn).getAttribute("width"));
                final boolean visible = Boolean.valueOf(((Element) nextColumn).getAttribute("value"));
                table.getManualcorrectdisplay().getColorder().get(i).setOrder(order);
                table.getManualcorrectdisplay().getColorder().get(i).setWidth(width);
                table.getManualcorrectdisplay().getColorder().get(i).setValue(visible);
            }
            catch (Exception ex) {
            }
        }

        // Table colours are copied as stored text, without parsing or validation.
        final Display display = table.getDisplay();
        display.getCellchangedcolour().setValue(getVal("//jump3/settings/table/display/cellchangedcolour"));
        display.getCelldeletedcolour().setValue(getVal("//jump3/settings/table/display/celldeletedcolour "));
        display.getCellmissingcolour().setValue(getVal("//jump3/settings/table/display/cellmissingcolour"));
        display.getCellwhitespacecolour().setValue(getVal("//jump3/settings/table/display/cellwhitespacecolour"));
        display.getCelldupcolour().setValue(getVal("//jump3/settings/table/display/celldupcolour"));

        final Sync sync = table.getSync();
        // Each sync flag is read and set on its own. A missing flag becomes false and does not
        // affect the others.
        sync.getSyncrowsorting().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/syncrowsorting")));
        sync.getSynccolsorting().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/synccolsorting")));
        sync.getSynccolresizing().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/synccolresizing")));
        sync.getSynchorizscroll().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/synchorizscroll")));
        sync.getSyncvertscroll().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/syncvertscroll")));
        sync.getSyncchangecolouring().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/syncchangecolouring")));
    }

    /**
     * Update Save settings
     */
    void updateSave() {
        // Every numeric save option below goes through new BigInteger. The first one that is
        // missing or non-numeric stops updateSave, and with it every later step in the chain.
        final Save save = userPrefs.getPrefsJaxb().getSettings().getSave();

        //V1 Tag
        save.getV1Tag().setValue(new BigInteger(getVal("//jump3/settings/save/v1tag")));

        //V2 Tag
        save.getV2Tag().setValue(new BigInteger(getVal("//jump3/settings/save/v2tag")));
        // The two-argument getVal is called with "version" on the same path as the v2 tag value,
        // so the tag setting and its version come from two lookups. The result is parsed like the
        // other numbers.
        save.getV2Tag().setVersion(new BigInteger(getVal("//jump3/settings/save/v2tag", "version")));

        //Text Encoding
        save.getTextencodingv23().setValue(new BigInteger(getVal("//jump3/settings/save/textencodingv23")));
        // The text encoding choices are stored as numbers, and the rewrite option that follows is
        // stored as a flag.
        save.getTextencodingv24().setValue(new BigInteger(getVal("//jump3/settings/save/textencodingv24")));
        save.getTextencodingunicodev24().setValue(new BigInteger(getVal("//jump3/settings/save/textencodingunicodev24")));
        save.getTextencodingrewrite().setValue(Boolean.valueOf(getVal("//jump3/settings/save/textencodingrewrite")));

        save.getDeleteemptyfolderonsave().setValue(Boolean.valueOf(getVal("//jump3/settings/save/deleteemptyfolderonsave")));

        //Move
        save.getMovedir().setValue(getVal("//jump3/settings/save/movedir"));
        // The move and delete directories are copied as text. The related on/off options around
        // them are booleans that default to false when absent.
        save.getDeletedir().setValue(getVal("//jump3/settings/save/deletedir"));
        save.getMovedeletedfiles().setValue(Boolean.valueOf(getVal("//jump3/settings/save/movedeletedfiles")));
        save.getCreatesubfolders().setValue(Boolean.valueOf(getVal("//jump3/settings/save/createsubfolders")));
        save.getMoveAssociatedFiles().setValue(Boolean.valueOf(getVal("//jump3/settings/save/moveAssociatedFiles")));

        // The ratings load and save formats are numeric codes. They are copied unchanged after
        // parsing, so any integer the old file holds is accepted.
        save.getLoadRatingsFormat().setValue(new BigInteger(getVal("//jump3/settings/save/loadRatingsFormat")));
        save.getSaveRatingsFormat().setValue(new BigInteger(getVal("//jump3/settings/save/saveRatingsFormat")));

        //Artwork
        save.getArtworkFormat().setValue(getVal("//jump3/settings/save/artworkFormat"));
        // Artwork format and name are plain strings. No check is made here against a list of
        // allowed formats.
        save.getArtworkName().setValue(getVal("//jump3/settings/save/artworkName"));

        //iTunes
        save.getItunesfriendlygenres().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesfriendlygenres")));
        save.getNounsynctagsonsave().setValue(Boolean.valueOf(getVal("//jump3/settings/save/nounsynctagsonsave")));

        save.getItunesUpdateAutoUpdate().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateAutoUpdate")));
        // The library file path is text, while the surrounding update options are flags, each read
        // independently.
        save.getItunesUpdateLibraryXmlFile().setValue(getVal("//jump3/settings/save/itunesUpdateLibraryXmlFile"));
        save.getItunesUpdateCreatePlaylist().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateCreatePlaylist")));
        save.getItunesUpdateDeleteTracks().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateDeleteTracks")));
        save.getItunesUpdateAddNewTracks().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateAddNewTracks")));
    }

    /**
     * Update MusicBrainz settings
     */
    void updateMusicBrainz() {
        // This copies the match options, one numeric overwrite mode per tag field, the genre and
        // grouping limits, and the account values. The method parses and stores each value without
        // interpreting what the numbers mean.
        final Musicbrainz musicbrainz = userPrefs.getPrefsJaxb().getSettings().getMusicbrainz();
        // The manual match size is parsed as a number. A value like "10" becomes 10, while a
        // missing value throws and ends this method.
        musicbrainz.getManualmatchsize().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/manualmatchsize")));
        musicbrainz.getIsdonotmatchifhavenopuid().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isdonotmatchifhavenopuid")));
        musicbrainz.getDoNotUpdateFromDiscogs().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/doNotUpdateFromDiscogs")));
        musicbrainz.getRetrieveAcousticIdsAsRequired().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/retrieveAcousticIdsAsRequired")));

        //Overwrite
        musicbrainz.getOverwriteartist().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteartist")));
        // Each overwrite line is independent, but a parse failure in any one skips all that
        // follow. That includes the genre, PUID and account settings at the end of this method and
        // the later chain steps.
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
        musicbrainz.getOverwriteamazonid().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteamazonid")));
        musicbrainz.getOverwriteartwork().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteartwork")));
        musicbrainz.getOverwritecomposer().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritecomposer")));
        musicbrainz.getOverwritedisctotal().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritedisctotal")));
        musicbrainz.getOverwriteoriginalalbum().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteoriginalalbum")));
        musicbrainz.getOverwriteoriginalyear().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteoriginalyear")));
        musicbrainz.getOverwritescript().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritescript")));
        // This flag sits among the numeric overwrite modes but is a boolean. It follows the
        // Boolean.valueOf rule and cannot throw.
        musicbrainz.getTranslateForeignArtists().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/translateForeignArtists")));

        // The label, barcode, catalogue number and credit fields follow the same pattern: one
        // BigInteger per field, read from a path under musicbrainz that matches the getter name.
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

        //Genre
        musicbrainz.getOverwritegenre().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritegenre")));
        // The genre and grouping sources and their maximum field counts are numeric. A max of "3"
        // is stored as 3 with no range check here.
        musicbrainz.getOverwritegrouping().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritegrouping")));
        musicbrainz.getOverwritegenresource().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritegenresource")));
        musicbrainz.getOverwritegroupingsource().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritegroupingsource")));
        musicbrainz.getOverwritegenremaxfields().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritegenremaxfields")));
        musicbrainz.getOverwritegroupingmaxfields().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritegroupingmaxfields")));

        musicbrainz.getPuidSaveWhenCreated().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/puidSaveWhenCreated")));
        musicbrainz.getPuidCreateNew().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/puidCreateNew")));
        // The PUID concurrency is parsed as a number and stored as is. Zero or a negative value is
        // not rejected here.
        musicbrainz.getPuidconcurrency().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/puidconcurrency")));
        musicbrainz.getUsername().setValue(getVal("//jump3/settings/musicbrainz/username"));
        // The account name and password are copied as text exactly as read from the old document.
        musicbrainz.getPassword().setValue(getVal("//jump3/settings/musicbrainz/password"));
    }


    /**
     * Update Remote Correct
     */
    private void updateRemoteCorrect() {
        // The match preferences are reached through the static UserPreferences.getPrefs()
        // accessor, not through the userPrefs field that the rest of the method uses.
        final Match match = UserPreferences.getPrefs().getMatch();
        match.getPreferNoVa().setValue(Boolean.valueOf(getVal("//jump3/settings/match/preferNoVa")));
        match.getPreferNoSa().setValue(Boolean.valueOf(getVal("//jump3/settings/match/preferNoSa")));

        // This writes further fields of the Musicbrainz object that updateMusicBrainz already
        // filled. None of them overlap with that method's fields.
        final Musicbrainz musicbrainz = userPrefs.getPrefsJaxb().getSettings().getMusicbrainz();
        musicbrainz.getIsignoreifhaveuniqueId().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isignoreifhaveuniqueId")));
        musicbrainz.getIsRetrieveExtraAlbumInfo().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isRetrieveExtraAlbumInfo")));
        musicbrainz.getIsPreferReusingAlbums().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isPreferReusingAlbums")));
        musicbrainz.getIsPreferMatchAlbumsOfType().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isPreferMatchAlbumsOfType")));
        // Only the first preferred country is overwritten. get(0) requires the list to already
        // hold an entry, and any further entries are left as they were.
        musicbrainz.getPreferredCountryList().getPreferredCountry().get(0).setValue(getVal("//jump3/settings/musicbrainz/preferredCountry"));

        //Rebuild the preferred album types from the old document
        musicbrainz.getPreferMatchAlbumType().getAlbumType().clear();
        // The album type list was emptied just before this, so the result holds exactly one
        // AlbumType per child of the old node, in document order, with no merge with earlier
        // values.
        Node albumTypes = processXPath("//jump3/settings/musicbrainz/preferMatchAlbumType", oldPrefsDoc.getDocumentElement());
        // There is no try in this loop. Every child must be an Element with a numeric value
        // attribute, or the exception ends this method and skips the lyrics and blacklist copy
        // below, plus updateLocalCorrect, updateLicensing and finishConverter.
        for (int i = 0; i < albumTypes.getChildNodes().getLength(); i++) {
            Node nextAlbumType = albumTypes.getChildNodes().item(i);
            final String nextAlbumTypeId = ((Element) nextAlbumType).getAttribute("value");
            AlbumType albumSelected = new AlbumType();
            // For example, value="1" gives an AlbumType with value 1. Repeated values are added
            // again, since nothing checks for duplicates.
            albumSelected.setValue(new BigInteger(nextAlbumTypeId));
            musicbrainz.getPreferMatchAlbumType().getAlbumType().add(albumSelected);
        }
        
        musicbrainz.getIsMatchesMustMatchTrackDuration().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isMatchesMustMatchTrackDuration")));
        musicbrainz.getIsPreferOfficialAlbums().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isPreferOfficialAlbums")));
        musicbrainz.getIsRetrieveExtraAlbumInfo().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isRetrieveExtraAlbumInfo")));
        // The release event and preferred media choices are numeric codes, parsed and stored
        // without range checks.
        musicbrainz.getUseReleaseEvent().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/useReleaseEvent")));
        musicbrainz.getPreferredMedia().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/preferredMedia")));

        //Lyrics
        final Lyrics lyrics = userPrefs.getPrefsJaxb().getSettings().getLyrics();
        // The lyrics overwrite option is a flag. A missing entry leaves it false.
        lyrics.getOverwritelyrics().setValue(Boolean.valueOf(getVal("//jump3/settings/lyrics/overwritelyrics")));


        //Genre blacklist
        final Genres genres = userPrefs.getPrefsJaxb().getSettings().getGenres();
        // The genre blacklist is cleared and rebuilt through addGenre, one Word per child in
        // document order. An old document with an empty blacklist node leaves the list empty.
        Node oldBlacklist = processXPath("//jump3/settings/genres/blacklist", oldPrefsDoc.getDocumentElement());
        List<Word> words = genres.getBlacklist().getWord();
        words.clear();
        // As with the album types, every child must be an Element, or the cast throws and stops
        // the method part way through the blacklist.
        for (int i = 0; i < oldBlacklist.getChildNodes().getLength(); i++) {
            Node bl = oldBlacklist.getChildNodes().item(i);
            final String word = ((Element) bl).getAttribute("value");
            addGenre(words, word);
        }
    }


    /**
     * Copies one numeric overwrite mode per tag field for the discogs settings, parallel to the
     * overwrite block in updateMusicBrainz but under its own path. Every value goes through new
     * BigInteger, so the first missing or non-numeric value stops the method and the steps after
     * it.
     */
    void updateDiscogs() {
        //Overwrite
        final Discogs discogs = userPrefs.getPrefsJaxb().getSettings().getDiscogs();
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
        discogs.getOverwritegenre().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritegenre")));
        discogs.getOverwritegrouping().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritegrouping")));

        // The composer overwrite mode is read on its own, but it follows the same parse-and-store
        // rule as the fields around it.
        discogs.getOverwritecomposer().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritecomposer")));


        // The label, barcode, catalogue, ISRC, media, lyricist, totals and remixer modes are each
        // parsed from the matching path under discogs.
        discogs.getOverwritelabel().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritelabel")));
        discogs.getOverwritebarcode().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritebarcode")));
        discogs.getOverwritecatalogno().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritecatalogno")));
        discogs.getOverwriteisrc().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwriteisrc")));
        discogs.getOverwritemedia().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritemedia")));
        discogs.getOverwritelyricist().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritelyricist")));
        discogs.getOverwritedisctotal().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritedisctotal")));
        discogs.getOverwritetracktotal().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritetracktotal")));
        discogs.getOverwriteremixer().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwriteremixer")));


        // The artwork, language and script modes are numeric like the rest, with no link between
        // them checked here.
        discogs.getOverwriteartwork().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwriteartwork")));
        discogs.getOverwritelanguage().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritelanguage")));
        discogs.getOverwritescript().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritescript")));
        //Genre
        discogs.getOverwritegenresource().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritegenresource")));
        // The grouping source and the max-field counts mirror the MusicBrainz genre block. A count
        // such as "2" is stored as 2.
        discogs.getOverwritegroupingsource().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritegroupingsource")));
        discogs.getOverwritegenremaxfields().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritegenremaxfields")));
        discogs.getOverwritegroupingmaxfields().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritegroupingmaxfields")));
    }

    /**
     * Update Licensing Settings
     */
    void updateLicensing() {

        // The first-time startup flag is copied with Boolean.valueOf, so an absent value marks the
        // startup as not first time.
        final Settings settings = userPrefs.getPrefsJaxb().getSettings();
        settings.getStartup().getFirsttime().setValue(Boolean.valueOf(getVal("//jump3/settings/startup/firsttime")));

        //Only copy the check value if the old document has one
        final String val = getVal("//jump3/settings/check");
        // The check value is copied only when the old text is non-null and non-empty and the new
        // settings already have a check entry. Otherwise the existing value stays, so an absent
        // check never blanks or creates one.
        if (val != null && val.length() > 0 && settings.getCheck() != null) {
            settings.getCheck().setValue(val);
        }

    }

    /**
     * Update Manipulators preferences
     */
    void updateManipulators() {

        //Autocorrect
        final Autocorrecter autocorrecter = userPrefs.getPrefsJaxb().getSettings().getAutocorrecter();

        // The task list is emptied first, so the result holds only the tasks from the old document
        // and none of the previous entries.
        autocorrecter.getTask().clear();

        // The autocorrecter node's children are read in document order, so the list keeps the
        // sequence of the old file.
        Node tasks = processXPath("//jump3/settings/autocorrecter", oldPrefsDoc.getDocumentElement());
        for (int i = 0; i < tasks.getChildNodes().getLength(); i++) {
            Node nextTask = tasks.getChildNodes().item(i);
            // Only children named task become Task entries. Other element names under the
            // autocorrecter node are passed over.
            if (((Element) nextTask).getNodeName().equals("task")) {
                final String taskId = ((Element) nextTask).getAttribute("value");
                final String orderId = ((Element) nextTask).getAttribute("order");

                final Task task = new Task();
                // Example: value="4" order="2" gives a Task with value 4 and order 2. Both
                // attributes must be numeric, and the list is not sorted by order here.
                task.setValue(new BigInteger(taskId));
                task.setOrder(new BigInteger(orderId));
                autocorrecter.getTask().add(task);
            }
        }

        //Punctuation Remover
        final Punctuationremover punctuationRemoverList = userPrefs.getPrefsJaxb().getSettings().getPunctuationremover();

        // The punctuation remover entries are cleared before the rebuild, so stale entries cannot
        // survive next to the migrated ones.
        punctuationRemoverList.getP().clear();

        // This has two levels. Each child of the punctuationremover node becomes one P named by
        // its value attribute, and each of that child's own children becomes a Word inside it.
        Node punctuationremovers = processXPath("//jump3/settings/punctuationremover", oldPrefsDoc.getDocumentElement());
        for (int i = 0; i < punctuationremovers.getChildNodes().getLength(); i++) {
            Node punctuationRemover = punctuationremovers.getChildNodes().item(i);

            final String punctuationRemoverName = ((Element) punctuationRemover).getAttribute("value");

            final P remover = new P();
            remover.setValue(punctuationRemoverName);

            // A remover element with no children still produces a P entry, with an empty word
            // list.
            for (int j = 0; j < punctuationRemover.getChildNodes().getLength(); j++) {
                Node word = punctuationRemover.getChildNodes().item(j);
                final String wordValue = ((Element) word).getAttribute("value");
                final Word nextWord = new Word();
                nextWord.setValue(wordValue);
                remover.getWord().add(nextWord);
            }
            punctuationRemoverList.getP().add(remover);
        }

        //WordRemover
        final Wordremover wordRemoverList = userPrefs.getPrefsJaxb().getSettings().getWordremover();

        // The word remover list is cleared the same way before it is rebuilt.
        wordRemoverList.getR().clear();

        // This has the same two-level shape as the punctuation removers. Each child becomes an R
        // named by its value attribute, holding one Word per grandchild.
        Node wordremovers = processXPath("//jump3/settings/wordremover", oldPrefsDoc.getDocumentElement());
        for (int i = 0; i < wordremovers.getChildNodes().getLength(); i++) {
            Node wordRemover = wordremovers.getChildNodes().item(i);

            final String wordRemoverName = ((Element) wordRemover).getAttribute("value");

            final R remover = new R();
            remover.setValue(wordRemoverName);

            for (int j = 0; j < wordRemover.getChildNodes().getLength(); j++) {
                final Node word = wordRemover.getChildNodes().item(j);
                final String wordValue = ((Element) word).getAttribute("value");
                final Word nextWord = new Word();
                nextWord.setValue(wordValue);
                remover.getWord().add(nextWord);
            }
            wordRemoverList.getR().add(remover);
        }

        //Word Seperator
        final Wordseperator wordSeperatorList = userPrefs.getPrefsJaxb().getSettings().getWordseperator();

        // The word separator list is cleared before it is rebuilt.
        wordSeperatorList.getWs().clear();

        // Each child becomes a Ws entry with its words, read with the same rules as the removers
        // above.
        Node wordseperators = processXPath("//jump3/settings/wordseperator", oldPrefsDoc.getDocumentElement());
        for (int i = 0; i < wordseperators.getChildNodes().getLength(); i++) {
            Node wordSeperator = wordseperators.getChildNodes().item(i);

            final String wordSeperatorName = ((Element) wordSeperator).getAttribute("value");

            final Ws seperator = new Ws();
            seperator.setValue(wordSeperatorName);

            for (int j = 0; j < wordSeperator.getChildNodes().getLength(); j++) {
                final Node word = wordSeperator.getChildNodes().item(j);
                final String wordValue = ((Element) word).getAttribute("value");
                final Word nextWord = new Word();
                nextWord.setValue(wordValue);
                seperator.getWord().add(nextWord);
            }
            wordSeperatorList.getWs().add(seperator);
        }

        //Word Replacer
        final Wordreplacer wordReplacerList = userPrefs.getPrefsJaxb().getSettings().getWordreplacer();

        // The word replacer list is cleared before it is rebuilt, so no older replacers remain.
        wordReplacerList.getWr().clear();

        // Each child becomes a Wr named by its value attribute. Its children are pairs rather than
        // single words.
        Node wordReplacers = processXPath("//jump3/settings/wordreplacer", oldPrefsDoc.getDocumentElement());
        for (int i = 0; i < wordReplacers.getChildNodes().getLength(); i++) {
            Node wordReplacer = wordReplacers.getChildNodes().item(i);

            final String wordReplacerName = ((Element) wordReplacer).getAttribute("value");

            final Wr replacer = new Wr();
            replacer.setValue(wordReplacerName);

            for (int j = 0; j < wordReplacer.getChildNodes().getLength(); j++) {
                Node pairNode = wordReplacer.getChildNodes().item(j);
                // getFirstChild and getLastChild must be the two word elements of the pair. With a
                // single child, both words get that child's value. Example: first value="feat",
                // last value="featuring" gives the Pair [feat, featuring].
                final String firstWordValue = ((Element) pairNode.getFirstChild()).getAttribute("value");
                final String secondWordValue = ((Element) pairNode.getLastChild()).getAttribute("value");

                final Word firstWord = new Word();
                firstWord.setValue(firstWordValue);

                final Word secondWord = new Word();
                secondWord.setValue(secondWordValue);

                // Words go into the Pair in document order, first child then last child, so the
                // order of the two words is kept from the old file.
                final Pair pair = new Pair();
                pair.getWord().add(firstWord);
                pair.getWord().add(secondWord);

                replacer.getPair().add(pair);
            }
            wordReplacerList.getWr().add(replacer);
        }


        //Capitalizer
        final Capitalizer capitalizer = userPrefs.getPrefsJaxb().getSettings().getCapitalizer();
        // The capitalizer lowercase list is cleared and refilled with one Word per child, in
        // document order, without trimming or deduplication.
        Node lowercaselist = processXPath("//jump3/settings/capitalizer/lowercaselist", oldPrefsDoc.getDocumentElement());
        List<Word> words = capitalizer.getLowercaselist().getWord();
        words.clear();

        for (int i = 0; i < lowercaselist.getChildNodes().getLength(); i++) {
            Node bl = lowercaselist.getChildNodes().item(i);
            final String word = ((Element) bl).getAttribute("value");
            Word nextWord = new Word();
            nextWord.setValue(word);
            words.add(nextWord);
        }

        // The uppercase list is rebuilt independently from its own node. An empty old node leaves
        // it empty.
        Node uppercaselist = processXPath("//jump3/settings/capitalizer/uppercaselist", oldPrefsDoc.getDocumentElement());
        List<Word> words1 = capitalizer.getUppercaselist().getWord();
        words1.clear();
        for (int i = 0; i < uppercaselist.getChildNodes().getLength(); i++) {
            Node bl = uppercaselist.getChildNodes().item(i);
            final String word = ((Element) bl).getAttribute("value");
            Word nextWord = new Word();
            nextWord.setValue(word);
            words1.add(nextWord);
        }
    }

    /**
     * Update file correct settings
     */
    void updateFileCorrect() {

        //Rename
        final Rename rename = userPrefs.getPrefsJaxb().getSettings().getRename();
        // The rename options are flags, so missing entries default to false.
        rename.getSpacesToUnderscore().setValue(Boolean.valueOf(getVal("//jump3/settings/rename/spacesToUnderscore")));
        rename.getReplaceNonAsciiChars().setValue(Boolean.valueOf(getVal("//jump3/settings/rename/replaceNonAsciiChars")));
        rename.getReplaceOsChars().setValue(Boolean.valueOf(getVal("//jump3/settings/rename/replaceOsChars")));

        // The replacement pairs go into a freshly built ReplaceWith that is assigned at the end,
        // not into the current list. Nothing from the previous object survives, and no clear is
        // needed.
        Node oldReplaceWith = processXPath("//jump3/settings/rename/replaceWith", oldPrefsDoc.getDocumentElement());
        final ReplaceWith replaceWith = new ReplaceWith();
        // The flag comes from the same replaceWith node whose children supply the pairs, so that
        // node carries both a value and child pair elements.
        replaceWith.setValue(Boolean.valueOf(getVal("//jump3/settings/rename/replaceWith")));

        // Each pair is read exactly as in the word replacer: the first and last child nodes give
        // the two words.
        for (int j = 0; j < oldReplaceWith.getChildNodes().getLength(); j++) {
            Node pairNode = oldReplaceWith.getChildNodes().item(j);
            final String firstWordValue = ((Element) pairNode.getFirstChild()).getAttribute("value");
            final String secondWordValue = ((Element) pairNode.getLastChild()).getAttribute("value");

            final Word firstWord = new Word();
            firstWord.setValue(firstWordValue);

            final Word secondWord = new Word();
            secondWord.setValue(secondWordValue);

            final Pair pair = new Pair();
            pair.getWord().add(firstWord);
            pair.getWord().add(secondWord);

            replaceWith.getPair().add(pair);
        }

        // The new object is assigned only after every pair is read. If reading any pair throws,
        // the old ReplaceWith stays in place.
        rename.setReplaceWith(replaceWith);

        //Tagfromfilename
        Tagfromfilename tagFromFile = userPrefs.getPrefsJaxb().getSettings().getColumn().getTagfromfilename();
        // The tag-from-filename options mix flags and numeric choices. Every numeric one must
        // parse, or the method stops here.
        tagFromFile.getFileseperators().setValue(new BigInteger(getVal("//jump3/settings/column/tagfromfilename/fileseperators")));
        tagFromFile.getSpelling().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/spelling")));
        tagFromFile.getIgnoreorder().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/ignoreorder")));
        tagFromFile.getIgnorecase().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/ignorecase")));
        tagFromFile.getIgnoreconnectives().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/ignoreconnectives")));
        tagFromFile.getConnectives().setValue(new BigInteger(getVal("//jump3/settings/column/tagfromfilename/connectives")));
        tagFromFile.getSeperators().setValue(new BigInteger(getVal("//jump3/settings/column/tagfromfilename/seperators")));
        tagFromFile.getCapitalize().setValue(new BigInteger(getVal("//jump3/settings/column/tagfromfilename/capitalize")));
        tagFromFile.getRemovewhitespace().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/removewhitespace")));
        tagFromFile.getRemovewidespace().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/removewidespace")));
        tagFromFile.getFixcontrolchar().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/fixcontrolchar")));
        tagFromFile.getReplacewords().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/replacewords")));
        tagFromFile.getWords().setValue(new BigInteger(getVal("//jump3/settings/column/tagfromfilename/words")));
        tagFromFile.getRemovepunctuation().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/removepunctuation")));
        tagFromFile.getPunctuation().setValue(new BigInteger(getVal("//jump3/settings/column/tagfromfilename/punctuation")));
        // The overwrite-fields flag is the last value this method copies. A missing value leaves
        // it false.
        tagFromFile.getOverwritefields().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/overwritefields")));
    }


    /**
     * Add a genre word to the list
     * @param words
     * @param word
     */
    private void addGenre(List<Word> words, String word) {
        // Wraps the text in a new Word and appends it. The text is not trimmed or checked, so an
        // empty value attribute adds an empty Word.
        Word nextWord = new Word();
        nextWord.setValue(word);
        words.add(nextWord);
    }

    /**
     * Update all local correct
     */
    void updateLocalCorrect() {
        //Delete duplicates
        final Deleteduplicates deleteDuplicates = userPrefs.getPrefsJaxb().getSettings().getDeleteduplicates();
        // The duplicate rule and action are numeric codes, and the target directory is text. An
        // unparsable code ends this method and the steps after it.
        deleteDuplicates.getDuplicateif().setValue(new BigInteger(getVal("//jump3/settings/deleteduplicates/duplicateif")));
        deleteDuplicates.getDuplicateaction().setValue(new BigInteger(getVal("//jump3/settings/deleteduplicates/duplicateaction")));
        deleteDuplicates.getDuplicatedir().setValue(getVal("//jump3/settings/deleteduplicates/duplicatedir"));
        deleteDuplicates.getAliasnaming().setValue(new BigInteger(getVal("//jump3/settings/deleteduplicates/aliasnaming")));
        // This iTunes-related duplicate flag defaults to false when absent, like the other flags.
        deleteDuplicates.getItunesdeleteifmovedduplicates().setValue(Boolean.valueOf(getVal("//jump3/settings/deleteduplicates/itunesdeleteifmovedduplicates")));

        //Artist
        final Artist artist = userPrefs.getPrefsJaxb().getSettings().getColumn().getArtist();
        // Each column block below sets the same option set for a different tag column, from a path
        // that differs only in the column name. A change to one block usually belongs in its
        // siblings at the same position.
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
        // The words, connectives, separators, capitalize and punctuation choices are numbers. The
        // remaining column options are flags.
        artist.getWords().setValue(new BigInteger(getVal("//jump3/settings/column/artist/words")));
        artist.getRemovepunctuation().setValue(Boolean.valueOf(getVal("//jump3/settings/column/artist/removepunctuation")));
        artist.getPunctuation().setValue(new BigInteger(getVal("//jump3/settings/column/artist/punctuation")));
        artist.getSpelling().setValue(Boolean.valueOf(getVal("//jump3/settings/column/artist/spelling")));

        //Album
        final Album album = userPrefs.getPrefsJaxb().getSettings().getColumn().getAlbum();
        // The album column uses the same options and the same parse rules as the artist block,
        // read from the album path.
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
        final Title title = userPrefs.getPrefsJaxb().getSettings().getColumn().getTitle();
        // The title column follows the same pattern, under the title path.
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
        final Comments comments = userPrefs.getPrefsJaxb().getSettings().getColumn().getComments();
        // The comment column options are read from the comments path, not a path named comment.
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
        final Composer composer = userPrefs.getPrefsJaxb().getSettings().getColumn().getComposer();
        // The composer column has the same option set, so its numeric entries must parse too.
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


        //genre
        final Genre genre = userPrefs.getPrefsJaxb().getSettings().getColumn().getGenre();
        // The genre column options mirror the others and are separate from the genre blacklist
        // handled in updateRemoteCorrect.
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
        final Trackno trackno = userPrefs.getPrefsJaxb().getSettings().getColumn().getTrackno();
        // The track number column has only four flags, so none of its values can throw.
        trackno.getZeropad().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/zeropad")));
        trackno.getKeeptotalnumtracks().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/keeptotalnumtracks")));
        trackno.getFixcontrolchar().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/fixcontrolchar")));
        trackno.getSpelling().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/spelling")));


        //year
        final Year year = userPrefs.getPrefsJaxb().getSettings().getColumn().getYear();
        // The year column adds a numeric year format. It is the only value in this block that can
        // throw.
        year.getRemovewhitespace().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/removewhitespace")));
        year.getRemovewidespace().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/removewidespace")));
        year.getFixcontrolchar().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/fixcontrolchar")));
        year.getYearformat().setValue(new BigInteger(getVal("//jump3/settings/column/year/yearformat")));
        year.getSpelling().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/spelling")));


        final Localartworkcorrect artworkcorrect = userPrefs.getPrefsJaxb().getSettings().getLocalartworkcorrect();
        // The artwork correction limits are numbers, such as a maximum image size of "500"
        // becoming 500. They are stored without checking that the minimum is below the maximum.
        artworkcorrect.getMaximagesize().setValue(new BigInteger(getVal("//jump3/settings/localartworkcorrect/maximagesize")));
        artworkcorrect.getMaxnumberofimagestoadd().setValue(new BigInteger(getVal("//jump3/settings/localartworkcorrect/maxnumberofimagestoadd")));
        artworkcorrect.getMinImageSize().setValue(new BigInteger(getVal("//jump3/settings/localartworkcorrect/minImageSize")));
    }

    /**
     * Delete the database files and create a new empty database
     */
    void updateDatabase() throws IOException {
        // The files are deleted before the new database is created, since reversing the calls
        // would remove the fresh database. If deletion throws, no new database is created, and the
        // caller in the finally block logs the failure.
        Db.deleteDatabaseFiles();
        Db.createNewDatabase();
    }
}
