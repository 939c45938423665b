/*
 * Copies user settings out of a parsed XML preferences document into the JAXB settings tree
 * reached through the inherited userPrefs, and then deletes and recreates the database. Scalar
 * settings are looked up by XPath paths under //jump3/settings with getVal and stored as strings,
 * Boolean values or BigInteger values. List settings are rebuilt by walking the child nodes of a
 * node that processXPath finds under the root of oldPrefsDoc. The entry point calls initConverter
 * with the document, runs one update method per settings area in a fixed order, and then calls
 * finishConverter. The database replacement sits in a finally block, so it runs whether or not the
 * copy succeeded.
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
 * The update methods share only the inherited oldPrefsDoc and userPrefs, and they write into
 * settings objects that already exist in the preferences tree. Apart from the cleared-and-rebuilt
 * lists, a setting is only ever overwritten, never added, so the target tree must already hold
 * every object that is reached. If any update throws, the rest of the sequence and finishConverter
 * are skipped.
 */
public class Build1083Converter extends PreferencesConverter
{
    /**
     * initConverter is given the document before any getVal or processXPath lookup runs. The
     * update calls are independent of each other except that updateMusicBrainz and
     * updateRemoteCorrect both write into the same Musicbrainz object, each setting its own
     * fields. finishConverter runs only if every update before it returned normally.
     */
    @Override
    public void updatePreferencesLatestPreferencesFromDoc(Document buildPrefsDoc) throws IOException
    {
        // If any step throws, for example a NumberFormatException from new BigInteger on a blank
        // or non-integer value, the remaining updates and finishConverter are skipped. The finally
        // block still replaces the database, and then the original exception leaves this method.
        // Example: a blank overwritealbum under discogs stops the copy inside updateDiscogs, so
        // the manipulator, file, remote, local and licensing settings keep their current values.
        try
        {
            initConverter(buildPrefsDoc);

            updateGeneral();
            updateTable();
            updateSave();
            updateMusicBrainz();
            updateDiscogs();
            updateManipulators();
            updateFileCorrect();
            updateRemoteCorrect();
            updateLocalCorrect();
            updateLicensing();
            finishConverter();
        }
        finally
        {
            // Failures while replacing the database are printed and logged but not rethrown.
            // Without this catch, an exception thrown from the finally block would replace any
            // exception already in flight from the copy above. As a result, when the copy
            // succeeds, the method returns normally even if the database could not be recreated.
            try
            {
                // The two log lines bracket the replacement. A log that has the first line but not
                // the second shows that updateDatabase threw.
                SystemOutAndLog.println("Replace Database");
                updateDatabase();
                SystemOutAndLog.println("Replaced Database");
            }
            catch (Exception e)
            {
                e.printStackTrace();
                SystemOutAndLog.println(e.getMessage());
            }
        }
    }

    /**
     * Update information from file
     */
    void updateGeneral()
    {
        // Boolean.valueOf yields true only for the text "true" in any letter case. A missing or
        // misspelt flag therefore becomes false instead of failing. The integer settings below
        // behave differently, because new BigInteger throws on text that is not a whole number.
        Language language = userPrefs.getPrefsJaxb().getSettings().getLanguage();
        language.getGuilanguage().setValue(getVal(("//jump3/settings/language/guilanguage")));

        // The browser, music player and look-and-feel values are copied as raw strings with no
        // check, so whatever text the old document held is kept as is.
        userPrefs.getPrefsJaxb().getSettings().getBrowser().getBrowserpath().setValue(getVal(("//jump3/settings/browser/browserpath")));

        userPrefs.getPrefsJaxb().getSettings().getMusicplayer().getPath().setValue(getVal(("//jump3/settings/musicplayer/path")));

        userPrefs.getPrefsJaxb().getSettings().getLf().getLookandfeel().setValue(getVal(("//jump3/settings/lf/lookandfeel")));

        General general = userPrefs.getPrefsJaxb().getSettings().getGeneral();
        general.getCheckForUpdatesAuto().setValue(Boolean.valueOf(getVal(("//jump3/settings/general/checkForUpdatesAuto"))));
        general.getSavePrefsAuto().setValue(Boolean.valueOf(getVal("//jump3/settings/general/savePrefsAuto")));
        general.getPlaySound().setValue(Boolean.valueOf(getVal("//jump3/settings/general/playSound")));
        general.getShowInfoPopups().setValue(Boolean.valueOf(getVal("//jump3/settings/general/showInfoPopups")));

        Directory directory = userPrefs.getPrefsJaxb().getSettings().getDirectory();
        directory.getReaddir().setValue(getVal(("//jump3/settings/directory/readdir")));
        // new BigInteger accepts only an optional sign followed by decimal digits. For example "2"
        // gives 2, while "" or "2.0" throws NumberFormatException and ends the whole conversion at
        // this point.
        directory.getRootlevel().setValue(new BigInteger(getVal(("//jump3/settings/directory/rootlevel"))));
        directory.getIncludesubdirs().setValue(Boolean.valueOf(getVal(("//jump3/settings/directory/includesubdirs"))));
        directory.getIsloadonstartup().setValue(Boolean.valueOf(getVal(("//jump3/settings/directory/isloadonstartup"))));

        Proxy proxy = userPrefs.getPrefsJaxb().getSettings().getProxy();
        // The proxy settings are copied one to one. The port is kept as a string rather than
        // parsed, so a non-numeric port is carried over without error, unlike the integer fields
        // elsewhere.
        proxy.getIsuseproxy().setValue(Boolean.valueOf(getVal(("//jump3/settings/proxy/isuseproxy"))));
        proxy.getProxyhost().setValue(getVal(("//jump3/settings/proxy/proxyhost")));
        proxy.getProxyport().setValue(getVal(("//jump3/settings/proxy/proxyport")));
        proxy.getProxyuser().setValue(getVal(("//jump3/settings/proxy/proxyuser")));
        // The proxy password is copied verbatim as text from the old document into the new
        // settings.
        proxy.getProxypassword().setValue(getVal(("//jump3/settings/proxy/proxypassword")));

        // The database path is written through the static UserPreferences.getPrefs() accessor and
        // its general section, not through the userPrefs field used by the lines above.
        UserPreferences.getPrefs().getGeneral().getDatabasePath().setValue(getVal(("//jump3/settings/general/databasePath")));
    }

    void updateTable()
    {
        // The three column tables use the same pattern. The i-th child node of the old column list
        // supplies the order, width and value attributes for the i-th entry of the matching
        // colorder list. Entries are changed in place and none are added or removed, so colorder
        // must already hold the columns before this runs.
        Table table = userPrefs.getPrefsJaxb().getSettings().getTable();

        Node mpegColumns = processXPath("//jump3/settings/table/mpegcolumndisplay", oldPrefsDoc.getDocumentElement());
        for(int i = 0; i < mpegColumns.getChildNodes().getLength(); i++)
        {
            // Each column has its own try block, so one bad child is skipped and the rest are
            // still converted. A child that is not an Element fails the cast, and a missing order
            // or width attribute comes back from getAttribute as an empty string, which new
            // BigInteger rejects. An index past the end of colorder throws
            // IndexOutOfBoundsException. Example: order="3" width="" skips the whole column,
            // because width is parsed before any setter runs, so the entry keeps all three old
            // values.
            try
            {
                Node nextColumn = mpegColumns.getChildNodes().item(i);
                BigInteger order = new BigInteger(((Element) nextColumn).getAttribute("order"));
                BigInteger width = new BigInteger(((Element) nextColumn).getAttribute("width"));
                // The value attribute holds the column's visibility. Absent or empty text gives
                // false, so such a column is hidden after conversion, provided order and width
                // parsed.
                boolean visible = Boolean.valueOf(((Element) nextColumn).getAttribute("value"));
                // The three setters run only after all three attributes have been read and parsed.
                // A column is therefore either updated completely or, when a parse or cast throws,
                // left untouched.
                table.getMpegcolumndisplay().getColorder().get(i).setOrder(order);
                table.getMpegcolumndisplay().getColorder().get(i).setWidth(width);
                table.getMpegcolumndisplay().getColorder().get(i).setValue(visible);
            }
            catch (Exception ignored)
            {
            }
        }

        // This is the same per-column copy as above, applied to the main columndisplay list. Each
        // failure is again skipped one column at a time.
        Node id3Columns = processXPath("//jump3/settings/table/columndisplay", oldPrefsDoc.getDocumentElement());
        for(int i = 0; i < id3Columns.getChildNodes().getLength(); i++)
        {
            try
            {
                Node nextColumn = id3Columns.getChildNodes().item(i);
                BigInteger order = new BigInteger(((Element) nextColumn).getAttribute("order"));
                BigInteger width = new BigInteger(((Element) nextColumn).getAttribute("width"));
                boolean visible = Boolean.valueOf(((Element) nextColumn).getAttribute("value"));
                table.getColumndisplay().getColorder().get(i).setOrder(order);
                table.getColumndisplay().getColorder().get(i).setWidth(width);
                table.getColumndisplay().getColorder().get(i).setValue(visible);
            }
            catch (Exception ignored)
            {
            }
        }

        // This is the same per-column copy again, for the manualcorrectdisplay list, with its own
        // try per column.
        Node manualColumns = processXPath("//jump3/settings/table/manualcorrectdisplay", oldPrefsDoc.getDocumentElement());
        for(int i = 0; i < manualColumns.getChildNodes().getLength(); i++)
        {
            try
            {
                Node nextColumn = manualColumns.getChildNodes().item(i);
                BigInteger order = new BigInteger(((Element) nextColumn).getAttribute("order"));
                BigInteger width = new BigInteger(((Element) nextColumn).getAttribute("width"));
                boolean visible = Boolean.valueOf(((Element) nextColumn).getAttribute("value"));
                table.getManualcorrectdisplay().getColorder().get(i).setOrder(order);
                table.getManualcorrectdisplay().getColorder().get(i).setWidth(width);
                table.getManualcorrectdisplay().getColorder().get(i).setValue(visible);
            }
            catch (Exception ignored)
            {
            }
        }

        Display display = table.getDisplay();
        // The cell colours are copied as raw strings without parsing, so the colour format stored
        // in the old document is kept unchanged.
        display.getCellchangedcolour().setValue((getVal(("//jump3/settings/table/display/cellchangedcolour"))));
        display.getCelldeletedcolour().setValue((getVal(("//jump3/settings/table/display/celldeletedcolour "))));
        display.getCellmissingcolour().setValue((getVal(("//jump3/settings/table/display/cellmissingcolour"))));
        display.getCellwhitespacecolour().setValue((getVal(("//jump3/settings/table/display/cellwhitespacecolour"))));
        display.getCelldupcolour().setValue((getVal(("//jump3/settings/table/display/celldupcolour"))));

        Sync sync = table.getSync();
        // Each sync option becomes true only when the old text is "true" in any letter case.
        // Anything else, including a missing element, turns that kind of table synchronisation
        // off.
        sync.getSyncrowsorting().setValue(Boolean.valueOf(getVal(("//jump3/settings/table/sync/syncrowsorting"))));
        sync.getSynccolsorting().setValue(Boolean.valueOf(getVal(("//jump3/settings/table/sync/synccolsorting"))));
        sync.getSynccolresizing().setValue(Boolean.valueOf(getVal(("//jump3/settings/table/sync/synccolresizing"))));
        sync.getSynchorizscroll().setValue(Boolean.valueOf(getVal(("//jump3/settings/table/sync/synchorizscroll"))));
        sync.getSyncvertscroll().setValue(Boolean.valueOf(getVal(("//jump3/settings/table/sync/syncvertscroll"))));
        sync.getSyncchangecolouring().setValue(Boolean.valueOf(getVal(("//jump3/settings/table/sync/syncchangecolouring"))));
    }

    void updateSave()
    {
        // Tag versions and text encodings are stored as integers, so each of these elements must
        // hold a whole number. The first one that does not stops this method and every update
        // after it. The folder paths and the iTunes library file are copied as plain strings.
        Save save = userPrefs.getPrefsJaxb().getSettings().getSave();
        save.getV1Tag().setValue(new BigInteger(getVal(("//jump3/settings/save/v1tag"))));
        save.getV2Tag().setValue(new BigInteger(getVal(("//jump3/settings/save/v2tag"))));
        // This reads the v2tag node a second time, passing "version" as the second argument to
        // getVal, to fill the version that sits beside the value set just before. Because it is
        // parsed with new BigInteger, it must also be a whole number.
        save.getV2Tag().setVersion(new BigInteger(getVal(("//jump3/settings/save/v2tag"), "version")));
        save.getTextencodingv23().setValue(new BigInteger(getVal(("//jump3/settings/save/textencodingv23"))));
        save.getTextencodingv24().setValue(new BigInteger(getVal(("//jump3/settings/save/textencodingv24"))));
        save.getTextencodingunicodev24().setValue(new BigInteger(getVal(("//jump3/settings/save/textencodingunicodev24"))));
        save.getTextencodingrewrite().setValue(Boolean.valueOf(getVal(("//jump3/settings/save/textencodingrewrite"))));
        save.getDeleteemptyfolderonsave().setValue(Boolean.valueOf(getVal(("//jump3/settings/save/deleteemptyfolderonsave"))));
        save.getMovedir().setValue(getVal(("//jump3/settings/save/movedir")));
        save.getDeletedir().setValue(getVal(("//jump3/settings/save/deletedir")));
        save.getMovedeletedfiles().setValue(Boolean.valueOf(getVal(("//jump3/settings/save/movedeletedfiles"))));
        save.getCreatesubfolders().setValue(Boolean.valueOf(getVal(("//jump3/settings/save/createsubfolders"))));
        save.getItunesfriendlygenres().setValue(Boolean.valueOf(getVal(("//jump3/settings/save/itunesfriendlygenres"))));
        save.getNounsynctagsonsave().setValue(Boolean.valueOf(getVal(("//jump3/settings/save/nounsynctagsonsave"))));
        save.getItunesUpdateAutoUpdate().setValue(Boolean.valueOf(getVal(("//jump3/settings/save/itunesUpdateAutoUpdate"))));
        // The library XML file location is copied as a plain string with no existence check. The
        // iTunes flags around it follow the true-only-for-"true" rule.
        save.getItunesUpdateLibraryXmlFile().setValue(getVal(("//jump3/settings/save/itunesUpdateLibraryXmlFile")));
        save.getItunesUpdateCreatePlaylist().setValue(Boolean.valueOf(getVal(("//jump3/settings/save/itunesUpdateCreatePlaylist"))));
        save.getItunesUpdateDeleteTracks().setValue(Boolean.valueOf(getVal(("//jump3/settings/save/itunesUpdateDeleteTracks"))));
        save.getItunesUpdateAddNewTracks().setValue(Boolean.valueOf(getVal(("//jump3/settings/save/itunesUpdateAddNewTracks"))));
    }

    void updateMusicBrainz()
    {
        // Every overwrite entry in this section is parsed as an integer, one after another. If any
        // old element is blank or not a whole number, this method stops at that entry, leaving it
        // and all later MusicBrainz fields, and every later update method, unconverted.
        Musicbrainz musicbrainz = userPrefs.getPrefsJaxb().getSettings().getMusicbrainz();
        musicbrainz.getManualmatchsize().setValue(new BigInteger(getVal(("//jump3/settings/musicbrainz/manualmatchsize"))));
        musicbrainz.getIsdonotmatchifhavenopuid().setValue(Boolean.valueOf(getVal(("//jump3/settings/musicbrainz/isdonotmatchifhavenopuid"))));
        musicbrainz.getDoNotUpdateFromDiscogs().setValue(Boolean.valueOf(getVal(("//jump3/settings/musicbrainz/doNotUpdateFromDiscogs"))));
        musicbrainz.getRetrieveAcousticIdsAsRequired().setValue(Boolean.valueOf(getVal(("//jump3/settings/musicbrainz/retrieveAcousticIdsAsRequired"))));

        // This block of overwrite settings covers IDs, names, dates, numbering, album facts and
        // artwork. Each one is an integer read from an element of the same name under musicbrainz.
        musicbrainz.getOverwriteuniqueid().setValue(new BigInteger(getVal(("//jump3/settings/musicbrainz/overwriteuniqueid"))));
        musicbrainz.getOverwriteartistid().setValue(new BigInteger(getVal(("//jump3/settings/musicbrainz/overwriteartistid"))));
        musicbrainz.getOverwritealbumid().setValue(new BigInteger(getVal(("//jump3/settings/musicbrainz/overwritealbumid"))));
        musicbrainz.getOverwritealbumartistid().setValue(new BigInteger(getVal(("//jump3/settings/musicbrainz/overwritealbumartistid"))));
        musicbrainz.getOverwriteartist().setValue(new BigInteger(getVal(("//jump3/settings/musicbrainz/overwriteartist"))));
        musicbrainz.getOverwritealbumartist().setValue(new BigInteger(getVal(("//jump3/settings/musicbrainz/overwritealbumartist"))));
        musicbrainz.getOverwritesortartist().setValue(new BigInteger(getVal(("//jump3/settings/musicbrainz/overwritesortartist"))));
        musicbrainz.getOverwritesortalbumartist().setValue(new BigInteger(getVal(("//jump3/settings/musicbrainz/overwritesortalbumartist"))));
        musicbrainz.getOverwritetitle().setValue(new BigInteger(getVal(("//jump3/settings/musicbrainz/overwritetitle"))));
        musicbrainz.getOverwriteyear().setValue(new BigInteger(getVal(("//jump3/settings/musicbrainz/overwriteyear"))));
        musicbrainz.getOverwritetracknumber().setValue(new BigInteger(getVal(("//jump3/settings/musicbrainz/overwritetracknumber"))));
        musicbrainz.getOverwriteiscompilation().setValue(new BigInteger(getVal(("//jump3/settings/musicbrainz/overwriteiscompilation"))));
        musicbrainz.getOverwritediscno().setValue(new BigInteger(getVal(("//jump3/settings/musicbrainz/overwritediscno"))));
        musicbrainz.getOverwritealbum().setValue(new BigInteger(getVal(("//jump3/settings/musicbrainz/overwritealbum"))));
        musicbrainz.getOverwritediscid().setValue(new BigInteger(getVal(("//jump3/settings/musicbrainz/overwritediscid"))));
        musicbrainz.getOverwritealbumtype().setValue(new BigInteger(getVal(("//jump3/settings/musicbrainz/overwritealbumtype"))));
        musicbrainz.getOverwritealbumstatus().setValue(new BigInteger(getVal(("//jump3/settings/musicbrainz/overwritealbumstatus"))));
        musicbrainz.getOverwritealbumcountry().setValue(new BigInteger(getVal(("//jump3/settings/musicbrainz/overwritealbumcountry"))));
        musicbrainz.getOverwriteamazonid().setValue(new BigInteger(getVal(("//jump3/settings/musicbrainz/overwriteamazonid"))));
        musicbrainz.getOverwriteartwork().setValue(new BigInteger(getVal(("//jump3/settings/musicbrainz/overwriteartwork"))));

        musicbrainz.getOverwritecomposer().setValue(new BigInteger(getVal(("//jump3/settings/musicbrainz/overwritecomposer"))));
        musicbrainz.getOverwritedisctotal().setValue(new BigInteger(getVal(("//jump3/settings/musicbrainz/overwritedisctotal"))));

        // translateForeignArtists is the only flag in this block, so it is read with
        // Boolean.valueOf. The overwrite fields that follow go back to integer parsing.
        musicbrainz.getTranslateForeignArtists().setValue(Boolean.valueOf(getVal(("//jump3/settings/musicbrainz/translateForeignArtists"))));
        musicbrainz.getOverwritelabel().setValue(new BigInteger(getVal(("//jump3/settings/musicbrainz/overwritelabel"))));
        musicbrainz.getOverwritebarcode().setValue(new BigInteger(getVal(("//jump3/settings/musicbrainz/overwritebarcode"))));
        musicbrainz.getOverwritecatalogno().setValue(new BigInteger(getVal(("//jump3/settings/musicbrainz/overwritecatalogno"))));
        musicbrainz.getOverwritemedia().setValue(new BigInteger(getVal(("//jump3/settings/musicbrainz/overwritemedia"))));
        musicbrainz.getOverwritelyricist().setValue(new BigInteger(getVal(("//jump3/settings/musicbrainz/overwritelyricist"))));
        musicbrainz.getOverwriteconductor().setValue(new BigInteger(getVal(("//jump3/settings/musicbrainz/overwriteconductor"))));
        musicbrainz.getOverwriteremixer().setValue(new BigInteger(getVal(("//jump3/settings/musicbrainz/overwriteremixer"))));
        musicbrainz.getOverwritelanguage().setValue(new BigInteger(getVal(("//jump3/settings/musicbrainz/overwritelanguage"))));
        musicbrainz.getOverwritescript().setValue(new BigInteger(getVal(("//jump3/settings/musicbrainz/overwritescript"))));
        musicbrainz.getOverwritegenre().setValue(new BigInteger(getVal(("//jump3/settings/musicbrainz/overwritegenre"))));
        musicbrainz.getOverwritegrouping().setValue(new BigInteger(getVal(("//jump3/settings/musicbrainz/overwritegrouping"))));
        musicbrainz.getOverwritereleasediscogssite().setValue(new BigInteger(getVal(("//jump3/settings/musicbrainz/overwritereleasediscogssite"))));
        musicbrainz.getOverwritereleasewikipediasite().setValue(new BigInteger(getVal(("//jump3/settings/musicbrainz/overwritereleasewikipediasite"))));
        musicbrainz.getOverwritereleaseofficialsite().setValue(new BigInteger(getVal(("//jump3/settings/musicbrainz/overwritereleaseofficialsite"))));
        musicbrainz.getOverwritesortcomposer().setValue(new BigInteger(getVal(("//jump3/settings/musicbrainz/overwritesortcomposer"))));
        musicbrainz.getOverwriteisrc().setValue(new BigInteger(getVal(("//jump3/settings/musicbrainz/overwriteisrc"))));
        musicbrainz.getOverwritetracktotal().setValue(new BigInteger(getVal(("//jump3/settings/musicbrainz/overwritetracktotal"))));
        musicbrainz.getOverwritegenresource().setValue(new BigInteger(getVal(("//jump3/settings/musicbrainz/overwritegenresource"))));
        musicbrainz.getOverwritegroupingsource().setValue(new BigInteger(getVal(("//jump3/settings/musicbrainz/overwritegroupingsource"))));
        musicbrainz.getOverwritegenremaxfields().setValue(new BigInteger(getVal(("//jump3/settings/musicbrainz/overwritegenremaxfields"))));
        musicbrainz.getOverwritegroupingmaxfields().setValue(new BigInteger(getVal(("//jump3/settings/musicbrainz/overwritegroupingmaxfields"))));

        musicbrainz.getPuidSaveWhenCreated().setValue(Boolean.valueOf(getVal(("//jump3/settings/musicbrainz/puidSaveWhenCreated"))));
        musicbrainz.getPuidCreateNew().setValue(Boolean.valueOf(getVal(("//jump3/settings/musicbrainz/puidCreateNew"))));
        // puidconcurrency is parsed as a whole number just like the overwrite settings. The
        // username and password that follow are copied verbatim as strings.
        musicbrainz.getPuidconcurrency().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/puidconcurrency")));
        musicbrainz.getUsername().setValue(getVal("//jump3/settings/musicbrainz/username"));
        musicbrainz.getPassword().setValue(getVal("//jump3/settings/musicbrainz/password"));
    }

    private void updateRemoteCorrect()
    {
        // The match options come from the static UserPreferences.getPrefs() accessor. The rest of
        // this method goes through userPrefs. The Musicbrainz fields set here are a different
        // subset from those in updateMusicBrainz, on the same object.
        Match match = UserPreferences.getPrefs().getMatch();
        match.getPreferNoVa().setValue(Boolean.valueOf(getVal("//jump3/settings/match/preferNoVa")));
        match.getPreferNoSa().setValue(Boolean.valueOf(getVal("//jump3/settings/match/preferNoSa")));

        Musicbrainz musicbrainz = userPrefs.getPrefsJaxb().getSettings().getMusicbrainz();
        musicbrainz.getIsignoreifhaveuniqueId().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isignoreifhaveuniqueId")));
        musicbrainz.getIsRetrieveExtraAlbumInfo().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isRetrieveExtraAlbumInfo")));
        musicbrainz.getIsPreferReusingAlbums().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isPreferReusingAlbums")));
        musicbrainz.getIsPreferMatchAlbumsOfType().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isPreferMatchAlbumsOfType")));
        // Only the first entry of the preferred country list is overwritten, from a single
        // preferredCountry element. The list must already hold at least one entry, or get(0)
        // throws IndexOutOfBoundsException, and any further entries are left as they are.
        musicbrainz.getPreferredCountryList().getPreferredCountry().get(0).setValue(getVal("//jump3/settings/musicbrainz/preferredCountry"));

        // The list is cleared first so that the result holds exactly the old album types, in
        // document order, with no defaults left over. If the old node has no children, the list
        // ends up empty. This loop has no try, so every child must be an element with an integer
        // value attribute.
        musicbrainz.getPreferMatchAlbumType().getAlbumType().clear();
        Node albumTypes = processXPath("//jump3/settings/musicbrainz/preferMatchAlbumType", oldPrefsDoc.getDocumentElement());
        for(int i = 0; i < albumTypes.getChildNodes().getLength(); i++)
        {
            Node nextAlbumType = albumTypes.getChildNodes().item(i);
            String nextAlbumTypeId = ((Element) nextAlbumType).getAttribute("value");
            AlbumType albumSelected = new AlbumType();
            albumSelected.setValue(new BigInteger(nextAlbumTypeId));
            musicbrainz.getPreferMatchAlbumType().getAlbumType().add(albumSelected);
        }

        musicbrainz.getIsMatchesMustMatchTrackDuration().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isMatchesMustMatchTrackDuration")));
        musicbrainz.getIsPreferOfficialAlbums().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isPreferOfficialAlbums")));
        musicbrainz.getIsRetrieveExtraAlbumInfo().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isRetrieveExtraAlbumInfo")));
        // useReleaseEvent and preferredMedia are integer choices. Blank or non-numeric text throws
        // here and skips the lyrics and genre blacklist that follow.
        musicbrainz.getUseReleaseEvent().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/useReleaseEvent")));
        musicbrainz.getPreferredMedia().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/preferredMedia")));

        Lyrics lyrics = userPrefs.getPrefsJaxb().getSettings().getLyrics();
        // overwritelyrics is a single flag. It is true only when the old text is "true" in any
        // letter case.
        lyrics.getOverwritelyrics().setValue(Boolean.valueOf(getVal("//jump3/settings/lyrics/overwritelyrics")));

        Genres genres = userPrefs.getPrefsJaxb().getSettings().getGenres();
        // The genre blacklist is rebuilt from scratch. Each child's value attribute becomes one
        // Word through addGenre, in document order, and duplicates are kept as separate entries.
        // Example: children with values "Other", "Other" and "Misc" give three words.
        Node oldBlacklist = processXPath("//jump3/settings/genres/blacklist", oldPrefsDoc.getDocumentElement());
        List<Word> words = genres.getBlacklist().getWord();
        words.clear();
        for(int i = 0; i < oldBlacklist.getChildNodes().getLength(); i++)
        {
            Node bl = oldBlacklist.getChildNodes().item(i);
            String word = ((Element) bl).getAttribute("value");
            addGenre(words, word);
        }
    }


    /**
     * Update information from file
     */
    void updateDiscogs()
    {
        // All Discogs overwrite settings are integers, read one by one from elements of the same
        // name under discogs. As in updateMusicBrainz, the first blank or non-numeric value stops
        // the method and the rest of the conversion.
        Discogs discogs = userPrefs.getPrefsJaxb().getSettings().getDiscogs();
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
        discogs.getOverwriteartwork().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwriteartwork")));
        discogs.getOverwritelanguage().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritelanguage")));
        discogs.getOverwritescript().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritescript")));
        discogs.getOverwritegenresource().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritegenresource")));
        discogs.getOverwritegroupingsource().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritegroupingsource")));
        discogs.getOverwritegenremaxfields().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritegenremaxfields")));
        discogs.getOverwritegroupingmaxfields().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritegroupingmaxfields")));

    }


    /**
     * Update information from file
     */
    void updateLicensing()
    {
        Settings settings = userPrefs.getPrefsJaxb().getSettings();
        // firsttime becomes true only when the old text is "true" in any letter case. A missing
        // value therefore marks the startup as not first time.
        settings.getStartup().getFirsttime().setValue(Boolean.valueOf(getVal("//jump3/settings/startup/firsttime")));


        // The check value is copied only when the old text is non-null and non-empty, and only
        // when the settings tree already has a check element. Otherwise the current check value is
        // left alone. Example: an old empty check element skips the assignment entirely.
        String val = getVal("//jump3/settings/check");
        if (val != null && val.length()>0)
        {
            if (settings.getCheck() != null)
            {
                settings.getCheck().setValue(val);
            }
        }

    }


    /**
     * Update information from file
     */
    void updateManipulators()
    {
        // The autocorrect task list is cleared and rebuilt. Only children named task become
        // entries, each holding the integer value and order attributes. Example: a task child with
        // value "4" and order "1" adds a Task with value 4 and order 1, and a child with any other
        // name adds nothing.
        Autocorrecter autocorrecter = userPrefs.getPrefsJaxb().getSettings().getAutocorrecter();
        autocorrecter.getTask().clear();
        Node tasks = processXPath("//jump3/settings/autocorrecter", oldPrefsDoc.getDocumentElement());
        for(int i=0; i<tasks.getChildNodes().getLength(); i++)
        {
            Node nextTask = tasks.getChildNodes().item(i);
            if(((Element) nextTask).getNodeName().equals("task"))
            {
                String taskId = ((Element) nextTask).getAttribute("value");
                String orderId = ((Element) nextTask).getAttribute("order");
                Task task = new Task();
                task.setValue(new BigInteger(taskId));
                task.setOrder(new BigInteger(orderId));
                autocorrecter.getTask().add(task);
            }
        }

        // Punctuation removers are rebuilt on two levels. Each child of the old punctuationremover
        // node becomes one P named by its value attribute. Each child of that child adds one Word
        // from its own value attribute, in document order. The word remover (R) and word separator
        // (Ws) lists below repeat this shape exactly.
        Punctuationremover punctuationRemoverList = userPrefs.getPrefsJaxb().getSettings().getPunctuationremover();
        punctuationRemoverList.getP().clear();
        Node punctuationremovers = processXPath("//jump3/settings/punctuationremover", oldPrefsDoc.getDocumentElement());
        for(int i=0; i<punctuationremovers.getChildNodes().getLength(); i++)
        {
            Node punctuationRemover = punctuationremovers.getChildNodes().item(i);

            String punctuationRemoverName = ((Element)punctuationRemover).getAttribute("value");
            P remover = new P();
            remover.setValue(punctuationRemoverName);

            // Every grandchild is cast to Element with no try. If one is not an element, the cast
            // throws, and the exception ends this method and the rest of the conversion.
            for(int j=0;j<punctuationRemover.getChildNodes().getLength(); j++)
            {
                Node word = punctuationRemover.getChildNodes().item(j);
                String wordValue = ((Element)word).getAttribute("value");
                Word nextWord = new Word();
                nextWord.setValue(wordValue);
                remover.getWord().add(nextWord);
            }

            // Each remover is added only after all its words are collected, so the list never
            // holds a half-filled entry when the loop finishes normally.
            punctuationRemoverList.getP().add(remover);
        }

        Wordremover wordRemoverList = userPrefs.getPrefsJaxb().getSettings().getWordremover();
        // Clearing first means the rebuilt list holds only what the old document lists. Removers
        // that exist only in the current preferences are dropped.
        wordRemoverList.getR().clear();
        Node wordremovers = processXPath("//jump3/settings/wordremover", oldPrefsDoc.getDocumentElement());
        for(int i=0; i<wordremovers.getChildNodes().getLength(); i++)
        {
            Node wordRemover = wordremovers.getChildNodes().item(i);
            String wordRemoverName = ((Element)wordRemover).getAttribute("value");
            R remover = new R();
            remover.setValue(wordRemoverName);

            for(int j=0;j<wordRemover.getChildNodes().getLength(); j++)
            {
                Node word = wordRemover.getChildNodes().item(j);
                String wordValue = ((Element)word).getAttribute("value");
                Word nextWord = new Word();
                nextWord.setValue(wordValue);
                remover.getWord().add(nextWord);
            }

            wordRemoverList.getR().add(remover);
        }

        Wordseperator wordSeperatorList = userPrefs.getPrefsJaxb().getSettings().getWordseperator();
        // The separator list is cleared and rebuilt with the same name-plus-words structure as the
        // remover lists above.
        wordSeperatorList.getWs().clear();
        Node wordseperators = processXPath("//jump3/settings/wordseperator", oldPrefsDoc.getDocumentElement());
        for(int i=0; i<wordseperators.getChildNodes().getLength(); i++)
        {
            Node wordSeperator = wordseperators.getChildNodes().item(i);
            String wordSeperatorName = ((Element)wordSeperator).getAttribute("value");
            Ws seperator = new Ws();
            seperator.setValue(wordSeperatorName);

            for(int j=0;j<wordSeperator.getChildNodes().getLength(); j++)
            {
                Node word = wordSeperator.getChildNodes().item(j);
                String wordValue = ((Element)word).getAttribute("value");
                Word nextWord = new Word();
                nextWord.setValue(wordValue);
                seperator.getWord().add(nextWord);
            }
            wordSeperatorList.getWs().add(seperator);
        }

        Wordreplacer wordReplacerList = userPrefs.getPrefsJaxb().getSettings().getWordreplacer();
        // Word replacers have three levels. Each replacer child holds pair children, and each pair
        // holds word elements. Every pair becomes a Pair of exactly two Words.
        wordReplacerList.getWr().clear();
        Node wordReplacers = processXPath("//jump3/settings/wordreplacer", oldPrefsDoc.getDocumentElement());
        for(int i=0; i<wordReplacers.getChildNodes().getLength(); i++)
        {
            Node wordReplacer = wordReplacers.getChildNodes().item(i);
            String wordReplacerName = ((Element)wordReplacer).getAttribute("value");
            Wr replacer = new Wr();
            replacer.setValue(wordReplacerName);

            for(int j=0;j<wordReplacer.getChildNodes().getLength(); j++)
            {
                Node pairNode = wordReplacer.getChildNodes().item(j);
                // The two words of a pair are taken from its first and last child nodes, and any
                // children between them are ignored. If a pair has exactly one child, both reads
                // hit the same node, so the Pair gets that word twice. Example: one word child
                // with value "feat" gives the pair ("feat", "feat").
                String firstWordValue = ((Element)pairNode.getFirstChild()).getAttribute("value");
                String secondWordValue = ((Element)pairNode.getLastChild()).getAttribute("value");
                Word firstWord = new Word();
                firstWord.setValue(firstWordValue);
                Word secondWord = new Word();
                secondWord.setValue(secondWordValue);
                Pair pair = new Pair();
                pair.getWord().add(firstWord);
                pair.getWord().add(secondWord);
                replacer.getPair().add(pair);

            }
            wordReplacerList.getWr().add(replacer);
        }

        // The capitalizer's lowercase list is cleared and refilled in document order, one Word per
        // child value attribute. This is the same result addGenre would give, written inline.
        Capitalizer capitalizer = userPrefs.getPrefsJaxb().getSettings().getCapitalizer();
        Node lowercaselist = processXPath("//jump3/settings/capitalizer/lowercaselist", oldPrefsDoc.getDocumentElement());
        List<Word> words = capitalizer.getLowercaselist().getWord();
        words.clear();
        for(int i=0; i<lowercaselist.getChildNodes().getLength(); i++)
        {
            Node bl = lowercaselist.getChildNodes().item(i);
            String word = ((Element)bl).getAttribute("value");
            Word nextWord = new Word();
            nextWord.setValue(word);
            words.add(nextWord);
        }

        // The uppercase list is rebuilt separately from the lowercase list, so a word present in
        // both old lists ends up in both new lists.
        Node uppercaselist = processXPath("//jump3/settings/capitalizer/uppercaselist", oldPrefsDoc.getDocumentElement());
        List<Word> words1 = capitalizer.getUppercaselist().getWord();
        words1.clear();
        for(int i=0; i<uppercaselist.getChildNodes().getLength(); i++)
        {
            Node bl = uppercaselist.getChildNodes().item(i);
            String word = ((Element)bl).getAttribute("value");
            Word nextWord = new Word();
            nextWord.setValue(word);
            words1.add(nextWord);
        }
    }


    /**
     * Update information from file
     */
    void updateFileCorrect()
    {
        Rename rename = userPrefs.getPrefsJaxb().getSettings().getRename();
        // The three rename flags are each true only for the text "true" in any letter case.
        rename.getSpacesToUnderscore().setValue(Boolean.valueOf(getVal(("//jump3/settings/rename/spacesToUnderscore"))));
        rename.getReplaceNonAsciiChars().setValue(Boolean.valueOf(getVal(("//jump3/settings/rename/replaceNonAsciiChars"))));
        rename.getReplaceOsChars().setValue(Boolean.valueOf(getVal(("//jump3/settings/rename/replaceOsChars"))));

        // A new ReplaceWith is built instead of editing the existing one. Once it is set on
        // rename, any pairs already in the current preferences are gone and only the old
        // document's pairs remain. Its boolean value comes from getVal on the replaceWith node
        // itself, while its pairs come from that node's children.
        Node oldReplaceWith = processXPath("//jump3/settings/rename/replaceWith", oldPrefsDoc.getDocumentElement());
        ReplaceWith replaceWith = new ReplaceWith();
        replaceWith.setValue(Boolean.valueOf(getVal(("//jump3/settings/rename/replaceWith"))));
        for(int j=0;j<oldReplaceWith.getChildNodes().getLength(); j++)
        {
            Node pairNode = oldReplaceWith.getChildNodes().item(j);
            // As with the word replacer, the first and last child of each pair supply the two
            // words. A pair with a single child therefore gets the same word twice.
            String firstWordValue = ((Element)pairNode.getFirstChild()).getAttribute("value");
            String secondWordValue = ((Element)pairNode.getLastChild()).getAttribute("value");
            Word firstWord = new Word();
            firstWord.setValue(firstWordValue);
            Word secondWord = new Word();
            secondWord.setValue(secondWordValue);
            Pair pair = new Pair();
            pair.getWord().add(firstWord);
            pair.getWord().add(secondWord);
            replaceWith.getPair().add(pair);

        }
        // The rename object is handed the finished ReplaceWith only after all pairs are added. If
        // a pair cast throws, rename keeps its previous ReplaceWith.
        rename.setReplaceWith(replaceWith);

        Tagfromfilename tagFromFile = userPrefs.getPrefsJaxb().getSettings().getColumn().getTagfromfilename();
        // The tag-from-filename options mix flags and integer choices. The file separators,
        // connectives, separators, capitalize, words and punctuation entries are parsed with new
        // BigInteger and must be whole numbers. The flags default to false when missing.
        tagFromFile.getFileseperators().setValue(new BigInteger(getVal(("//jump3/settings/column/tagfromfilename/fileseperators"))));
        tagFromFile.getSpelling().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/tagfromfilename/spelling"))));
        tagFromFile.getIgnoreorder().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/tagfromfilename/ignoreorder"))));
        tagFromFile.getIgnorecase().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/tagfromfilename/ignorecase"))));
        tagFromFile.getIgnoreconnectives().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/tagfromfilename/ignoreconnectives"))));
        tagFromFile.getConnectives().setValue(new BigInteger(getVal(("//jump3/settings/column/tagfromfilename/connectives"))));
        tagFromFile.getSeperators().setValue(new BigInteger(getVal(("//jump3/settings/column/tagfromfilename/seperators"))));
        tagFromFile.getCapitalize().setValue(new BigInteger(getVal(("//jump3/settings/column/tagfromfilename/capitalize"))));
        tagFromFile.getRemovewhitespace().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/tagfromfilename/removewhitespace"))));
        tagFromFile.getRemovewidespace().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/tagfromfilename/removewidespace"))));
        tagFromFile.getFixcontrolchar().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/tagfromfilename/fixcontrolchar"))));
        tagFromFile.getReplacewords().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/tagfromfilename/replacewords"))));
        tagFromFile.getWords().setValue(new BigInteger(getVal(("//jump3/settings/column/tagfromfilename/words"))));
        tagFromFile.getRemovepunctuation().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/tagfromfilename/removepunctuation"))));
        tagFromFile.getPunctuation().setValue(new BigInteger(getVal(("//jump3/settings/column/tagfromfilename/punctuation"))));
        tagFromFile.getOverwritefields().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/tagfromfilename/overwritefields"))));
    }

    /**
     * Wraps the string in a new Word and appends it. There is no null, empty or duplicate check,
     * so every call adds exactly one entry.
     */
    private void addGenre(List<Word> words, String word)
    {
        Word nextWord = new Word();
        nextWord.setValue(word);
        words.add(nextWord);
    }

    /**
     * Update information from file
     *
     */
    void updateLocalCorrect()
    {
        Deleteduplicates deleteDuplicates = userPrefs.getPrefsJaxb().getSettings().getDeleteduplicates();
        // In the duplicate settings, duplicatedir is kept as a plain path string. The other values
        // are integer choices or a true-only-for-"true" flag.
        deleteDuplicates.getDuplicateif().setValue(new BigInteger(getVal(("//jump3/settings/deleteduplicates/duplicateif"))));
        deleteDuplicates.getDuplicateaction().setValue(new BigInteger(getVal(("//jump3/settings/deleteduplicates/duplicateaction"))));
        deleteDuplicates.getDuplicatedir().setValue(getVal(("//jump3/settings/deleteduplicates/duplicatedir")));
        deleteDuplicates.getAliasnaming().setValue(new BigInteger(getVal(("//jump3/settings/deleteduplicates/aliasnaming"))));
        deleteDuplicates.getItunesdeleteifmovedduplicates().setValue(Boolean.valueOf(getVal(("//jump3/settings/deleteduplicates/itunesdeleteifmovedduplicates"))));

        // The artist, album, title, comments, composer and genre columns each read the same
        // fourteen options from an element of the same name under column. Any option added to one
        // column block needs matching lines in the other five to keep them in step.
        Artist artist = userPrefs.getPrefsJaxb().getSettings().getColumn().getArtist();
        artist.getIgnoreorder().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/artist/ignoreorder"))));
        artist.getIgnorecase().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/artist/ignorecase"))));
        artist.getIgnoreconnectives().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/artist/ignoreconnectives"))));
        // connectives, seperators, capitalize, words and punctuation are integer choices in every
        // column block. The remaining options are flags.
        artist.getConnectives().setValue(new BigInteger(getVal(("//jump3/settings/column/artist/connectives"))));
        artist.getSeperators().setValue(new BigInteger(getVal(("//jump3/settings/column/artist/seperators"))));
        artist.getCapitalize().setValue(new BigInteger(getVal(("//jump3/settings/column/artist/capitalize"))));
        artist.getRemovewhitespace().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/artist/removewhitespace"))));
        artist.getRemovewidespace().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/artist/removewidespace"))));
        artist.getFixcontrolchar().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/artist/fixcontrolchar"))));
        artist.getReplacewords().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/artist/replacewords"))));
        artist.getWords().setValue(new BigInteger(getVal(("//jump3/settings/column/artist/words"))));
        artist.getRemovepunctuation().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/artist/removepunctuation"))));
        artist.getPunctuation().setValue(new BigInteger(getVal(("//jump3/settings/column/artist/punctuation"))));
        artist.getSpelling().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/artist/spelling"))));

        Album album = userPrefs.getPrefsJaxb().getSettings().getColumn().getAlbum();
        album.getIgnoreorder().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/album/ignoreorder"))));
        album.getIgnorecase().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/album/ignorecase"))));
        album.getIgnoreconnectives().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/album/ignoreconnectives"))));
        album.getConnectives().setValue(new BigInteger(getVal(("//jump3/settings/column/album/connectives"))));
        album.getSeperators().setValue(new BigInteger(getVal(("//jump3/settings/column/album/seperators"))));
        album.getCapitalize().setValue(new BigInteger(getVal(("//jump3/settings/column/album/capitalize"))));
        album.getRemovewhitespace().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/album/removewhitespace"))));
        album.getRemovewidespace().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/album/removewidespace"))));
        album.getFixcontrolchar().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/album/fixcontrolchar"))));
        album.getReplacewords().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/album/replacewords"))));
        album.getWords().setValue(new BigInteger(getVal(("//jump3/settings/column/album/words"))));
        album.getRemovepunctuation().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/album/removepunctuation"))));
        album.getPunctuation().setValue(new BigInteger(getVal(("//jump3/settings/column/album/punctuation"))));
        album.getSpelling().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/album/spelling"))));

        Title title = userPrefs.getPrefsJaxb().getSettings().getColumn().getTitle();
        title.getIgnoreorder().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/title/ignoreorder"))));
        title.getIgnorecase().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/title/ignorecase"))));
        title.getIgnoreconnectives().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/title/ignoreconnectives"))));
        title.getConnectives().setValue(new BigInteger(getVal(("//jump3/settings/column/title/connectives"))));
        title.getSeperators().setValue(new BigInteger(getVal(("//jump3/settings/column/title/seperators"))));
        title.getCapitalize().setValue(new BigInteger(getVal(("//jump3/settings/column/title/capitalize"))));
        title.getRemovewhitespace().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/title/removewhitespace"))));
        title.getRemovewidespace().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/title/removewidespace"))));
        title.getFixcontrolchar().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/title/fixcontrolchar"))));
        title.getReplacewords().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/title/replacewords"))));
        title.getWords().setValue(new BigInteger(getVal(("//jump3/settings/column/title/words"))));
        title.getRemovepunctuation().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/title/removepunctuation"))));
        title.getPunctuation().setValue(new BigInteger(getVal(("//jump3/settings/column/title/punctuation"))));
        title.getSpelling().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/title/spelling"))));

        Comments comments = userPrefs.getPrefsJaxb().getSettings().getColumn().getComments();
        comments.getIgnoreorder().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/comments/ignoreorder"))));
        comments.getIgnorecase().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/comments/ignorecase"))));
        comments.getIgnoreconnectives().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/comments/ignoreconnectives"))));
        comments.getConnectives().setValue(new BigInteger(getVal(("//jump3/settings/column/comments/connectives"))));
        comments.getSeperators().setValue(new BigInteger(getVal(("//jump3/settings/column/comments/seperators"))));
        comments.getCapitalize().setValue(new BigInteger(getVal(("//jump3/settings/column/comments/capitalize"))));
        comments.getRemovewhitespace().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/comments/removewhitespace"))));
        comments.getRemovewidespace().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/comments/removewidespace"))));
        comments.getFixcontrolchar().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/comments/fixcontrolchar"))));
        comments.getReplacewords().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/comments/replacewords"))));
        comments.getWords().setValue(new BigInteger(getVal(("//jump3/settings/column/comments/words"))));
        comments.getRemovepunctuation().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/comments/removepunctuation"))));
        comments.getPunctuation().setValue(new BigInteger(getVal(("//jump3/settings/column/comments/punctuation"))));
        comments.getSpelling().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/comments/spelling"))));

        Composer composer = userPrefs.getPrefsJaxb().getSettings().getColumn().getComposer();
        composer.getIgnoreorder().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/composer/ignoreorder"))));
        composer.getIgnorecase().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/composer/ignorecase"))));
        composer.getIgnoreconnectives().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/composer/ignoreconnectives"))));
        composer.getConnectives().setValue(new BigInteger(getVal(("//jump3/settings/column/composer/connectives"))));
        composer.getSeperators().setValue(new BigInteger(getVal(("//jump3/settings/column/composer/seperators"))));
        composer.getCapitalize().setValue(new BigInteger(getVal(("//jump3/settings/column/composer/capitalize"))));
        composer.getRemovewhitespace().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/composer/removewhitespace"))));
        composer.getRemovewidespace().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/composer/removewidespace"))));
        composer.getFixcontrolchar().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/composer/fixcontrolchar"))));
        composer.getReplacewords().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/composer/replacewords"))));
        composer.getWords().setValue(new BigInteger(getVal(("//jump3/settings/column/composer/words"))));
        composer.getRemovepunctuation().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/composer/removepunctuation"))));
        composer.getPunctuation().setValue(new BigInteger(getVal(("//jump3/settings/column/composer/punctuation"))));
        composer.getSpelling().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/composer/spelling"))));

        Genre genre = userPrefs.getPrefsJaxb().getSettings().getColumn().getGenre();
        genre.getIgnoreorder().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/genre/ignoreorder"))));
        genre.getIgnorecase().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/genre/ignorecase"))));
        genre.getIgnoreconnectives().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/genre/ignoreconnectives"))));
        genre.getConnectives().setValue(new BigInteger(getVal(("//jump3/settings/column/genre/connectives"))));
        genre.getSeperators().setValue(new BigInteger(getVal(("//jump3/settings/column/genre/seperators"))));
        genre.getCapitalize().setValue(new BigInteger(getVal(("//jump3/settings/column/genre/capitalize"))));
        genre.getRemovewhitespace().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/genre/removewhitespace"))));
        genre.getRemovewidespace().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/genre/removewidespace"))));
        genre.getFixcontrolchar().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/genre/fixcontrolchar"))));
        genre.getReplacewords().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/genre/replacewords"))));
        genre.getWords().setValue(new BigInteger(getVal(("//jump3/settings/column/genre/words"))));
        genre.getRemovepunctuation().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/genre/removepunctuation"))));
        genre.getPunctuation().setValue(new BigInteger(getVal(("//jump3/settings/column/genre/punctuation"))));
        genre.getSpelling().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/genre/spelling"))));

        Trackno trackno = userPrefs.getPrefsJaxb().getSettings().getColumn().getTrackno();
        // The track number column has only four flags: zero padding, keeping the total track
        // count, fixing control characters and spelling.
        trackno.getZeropad().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/trackno/zeropad"))));
        trackno.getKeeptotalnumtracks().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/trackno/keeptotalnumtracks"))));
        trackno.getFixcontrolchar().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/trackno/fixcontrolchar"))));
        trackno.getSpelling().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/trackno/spelling"))));

        Year year = userPrefs.getPrefsJaxb().getSettings().getColumn().getYear();
        // The year column has no ordering, case or punctuation options. Its only integer setting
        // is yearformat, and blank text there throws like any other integer field.
        year.getRemovewhitespace().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/year/removewhitespace"))));
        year.getRemovewidespace().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/year/removewidespace"))));
        year.getFixcontrolchar().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/year/fixcontrolchar"))));
        year.getYearformat().setValue(new BigInteger(getVal(("//jump3/settings/column/year/yearformat"))));
        year.getSpelling().setValue(Boolean.valueOf(getVal(("//jump3/settings/column/year/spelling"))));

        Localartworkcorrect artworkcorrect = userPrefs.getPrefsJaxb().getSettings().getLocalartworkcorrect();
        // The artwork limits are all parsed as whole numbers. A blank maximum, count or minimum
        // throws at that line and leaves the limits after it unchanged.
        artworkcorrect.getMaximagesize().setValue(new BigInteger(getVal(("//jump3/settings/localartworkcorrect/maximagesize"))));
        artworkcorrect.getMaxnumberofimagestoadd().setValue(new BigInteger(getVal(("//jump3/settings/localartworkcorrect/maxnumberofimagestoadd"))));
        artworkcorrect.getMinImageSize().setValue(new BigInteger(getVal(("//jump3/settings/localartworkcorrect/minImageSize"))));
    }

    /**
     * Delete current database and create a new one
     */
    void updateDatabase() throws IOException
    {
        // The existing database files are deleted before a new database is created. If deletion
        // throws, creation never runs, and the exception reaches the caller, which in the entry
        // point is caught and logged.
        Db.deleteDatabaseFiles();
        Db.createNewDatabase();
    }
}
