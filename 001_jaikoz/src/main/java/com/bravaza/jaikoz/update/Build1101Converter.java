/*
 * Upgrades an older XML preferences document, whose root element is jump3, into the current
 * preferences model, then deletes and recreates the database. The single public entry method
 * initialises the converter with the document and runs a fixed sequence of section copiers. Each
 * copier reads text, attributes or child lists from the inherited oldPrefsDoc through getVal and
 * processXPath, and writes them into the setting objects reached through the userPrefs field or
 * the static UserPreferences.getPrefs(). Scalar values become String, Boolean through
 * Boolean.valueOf, or BigInteger. Repeating entries are cleared and rebuilt from the old child
 * elements. After the copiers, a finally block replaces the database whether or not the copy
 * succeeded.
 */
package com.bravaza.jaikoz.update;

import com.bravaza.jaikoz.db.Db;
import com.bravaza.jaikoz.logging.SystemOutAndLog;
import com.bravaza.jaikoz.preferences.Album;
import com.bravaza.jaikoz.preferences.AlbumType;
import com.bravaza.jaikoz.preferences.Amplifind;
import com.bravaza.jaikoz.preferences.Artist;
import com.bravaza.jaikoz.preferences.Autocorrecter;
import com.bravaza.jaikoz.preferences.Capitalizer;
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
 * Converter for preferences saved in the jump3 XML layout. Field-level copy work is split into
 * package-private update methods so the entry point only fixes their order. Most of these methods
 * parse numbers with new BigInteger, which throws NumberFormatException on non-numeric text and
 * NullPointerException on null. Such an exception is not caught inside any copier, so it leaves
 * the current section partly written and skips every later section.
 */
public class Build1101Converter extends PreferencesConverter
{
    /**
     * Update the latest preferences from the old preferences document, then replace the database
     *
     * @param buildPrefsDoc
     * @throws IOException
     */
    @Override
    public void updatePreferencesLatestPreferencesFromDoc(Document buildPrefsDoc) throws IOException
    {
        // The try/finally ensures the database is replaced even when a copy step throws. Only
        // failures of the replacement are caught below, so an exception from the copy steps still
        // reaches the caller after the finally block has run.
        try
        {
            // Called with the old document before any copy step; every step reads its values from
            // the inherited oldPrefsDoc.
            initConverter(buildPrefsDoc);
            // The sections run in this fixed order. A runtime exception in any of them, for
            // example BigInteger rejecting a non-numeric value, skips all the following sections
            // and also finishConverter, jumping straight to the database replacement.
            updateGeneral();
            updateTable();
            updateSave();
            // Runs before updateRemoteCorrect, and both write into the same Musicbrainz settings
            // object. Each writes a different set of fields on it, so the order does not change
            // which value wins.
            updateMusicBrainz();
            updateDiscogs();
            updateManipulators();
            // File and remote correction settings are copied after the manipulator lists; none of
            // these steps reads anything the earlier ones wrote.
            updateFileCorrect();
            updateRemoteCorrect();
            updateLocalCorrect();
            // Licensing and startup values are copied last, after all the correction sections.
            updateLicensing();
            // Reached only when every copy step above returned normally; any earlier exception
            // bypasses it.
            finishConverter();
        }
        finally
        {
            try
            {                    
                // This progress line is printed whether the conversion succeeded or failed,
                // because it sits in the finally block.
                SystemOutAndLog.println("Replace Database");
                // Runs after the copy steps, or after the point where one of them failed, so the
                // database is rebuilt in both cases.
                updateDatabase();
                // Printed only when both the delete and the create calls inside updateDatabase
                // return without throwing.
                SystemOutAndLog.println("Replaced Database");
            }
            catch(Exception e)
            {
                // Any exception from the replacement is reduced to its message and not rethrown.
                // This means a database failure never replaces an exception already propagating
                // from the copy steps.
                SystemOutAndLog.println(e.getMessage());
            }
        }
    }

    /**
     * Copy the 'general' settings
     */
    void updateGeneral()
    {
        //The general settings
        Language language = userPrefs.getPrefsJaxb().getSettings().getLanguage();
        // The language, browser path, music player path and look-and-feel values are copied as raw
        // strings with no validation or conversion.
        language.getGuilanguage().setValue(getVal("//jump3/settings/language/guilanguage"));
        userPrefs.getPrefsJaxb().getSettings().getBrowser().getBrowserpath().setValue(getVal("//jump3/settings/browser/browserpath"));
        userPrefs.getPrefsJaxb().getSettings().getMusicplayer().getPath().setValue(getVal("//jump3/settings/musicplayer/path"));
        userPrefs.getPrefsJaxb().getSettings().getLf().getLookandfeel().setValue(getVal("//jump3/settings/lf/lookandfeel"));
        General general = userPrefs.getPrefsJaxb().getSettings().getGeneral();
        // Boolean.valueOf is true only for the text "true", ignoring case. For example, "TRUE"
        // gives true, while "yes", "1", an empty string or null all give false, so a missing flag
        // never throws.
        general.getCheckForUpdatesAuto().setValue(Boolean.valueOf(getVal("//jump3/settings/general/checkForUpdatesAuto")));
        general.getSavePrefsAuto().setValue(Boolean.valueOf(getVal("//jump3/settings/general/savePrefsAuto")));
        general.getPlaySound().setValue(Boolean.valueOf(getVal("//jump3/settings/general/playSound")));
        general.getShowInfoPopups().setValue(Boolean.valueOf(getVal("//jump3/settings/general/showInfoPopups")));
        Directory directory = userPrefs.getPrefsJaxb().getSettings().getDirectory();
        directory.getReaddir().setValue(getVal("//jump3/settings/directory/readdir"));
        // The root level is the only numeric value in this section. Text such as "2" becomes
        // BigInteger 2, while text that is not a whole number throws and stops the rest of the
        // conversion.
        directory.getRootlevel().setValue(new BigInteger(getVal("//jump3/settings/directory/rootlevel")));
        directory.getIncludesubdirs().setValue(Boolean.valueOf(getVal("//jump3/settings/directory/includesubdirs")));
        directory.getIsloadonstartup().setValue(Boolean.valueOf(getVal("//jump3/settings/directory/isloadonstartup")));
        Proxy proxy = userPrefs.getPrefsJaxb().getSettings().getProxy();
        proxy.getIsuseproxy().setValue(Boolean.valueOf(getVal("//jump3/settings/proxy/isuseproxy")));
        // Proxy host, port, user and password are all stored as strings. The port in particular is
        // not parsed, so a non-numeric port passes through unchanged.
        proxy.getProxyhost().setValue(getVal("//jump3/settings/proxy/proxyhost"));
        proxy.getProxyport().setValue(getVal("//jump3/settings/proxy/proxyport"));
        proxy.getProxyuser().setValue(getVal("//jump3/settings/proxy/proxyuser"));
        proxy.getProxypassword().setValue(getVal("//jump3/settings/proxy/proxypassword"));
        // The database path is written through the static UserPreferences.getPrefs() accessor
        // rather than through the userPrefs field used for the rest of this method.
        UserPreferences.getPrefs().getGeneral().getDatabasePath().setValue(getVal("//jump3/settings/general/databasePath"));
    }

    /**
     * Copy the 'Table' preferences, this is all the information displayed in the table.
     */
    void updateTable()
    {
        //Table Order and width and visibility
        Table table = userPrefs.getPrefsJaxb().getSettings().getTable();
        // Columns are matched by position. The i-th child node of the old element updates the i-th
        // entry of the new colorder list, and no column name or id is compared.
        Node metaColumns = processXPath("//jump3/settings/table/metacolumndisplay", oldPrefsDoc.getDocumentElement());
        // The child count is read again on every pass. The loop covers every child node, including
        // non-element nodes such as whitespace text between elements.
        for (int i = 0; i < metaColumns.getChildNodes().getLength(); i++)
        {
            // Each column is wrapped in its own try block, so one bad column does not stop the
            // others or abort the section. A child that is not an Element fails the cast, and a
            // position beyond the new colorder list fails in get(i). In both cases that column is
            // simply skipped.
            try
            {
                Node nextColumn = metaColumns.getChildNodes().item(i);
                // All three values are parsed before any setter runs, so a missing or non-numeric
                // order or width leaves that column's existing order, width and visibility
                // untouched. For example, order="3" width="120" value="true" sets order 3, width
                // 120 and visible true.
                BigInteger order = new BigInteger(((Element) nextColumn).getAttribute("order"));
                BigInteger width = new BigInteger(((Element) nextColumn).getAttribute("width"));
                // The visibility comes from the value attribute. Anything other than "true",
                // ignoring case, hides the column.
                boolean visible = Boolean.valueOf(((Element) nextColumn).getAttribute("value"));
                // If get(i) succeeds here it also succeeds on the next two lines, because the
                // index is the same. A column is therefore updated in all three fields or in none.
                table.getMetacolumndisplay().getColorder().get(i).setOrder(order);
                table.getMetacolumndisplay().getColorder().get(i).setWidth(width);
                table.getMetacolumndisplay().getColorder().get(i).setValue(visible);
            }
            catch(Exception e)
            {
                // An exception for a single column is discarded and the loop moves on to the next
                // child.
                ;
            }
        }
        // Same positional copy as the meta columns, applied to the mpeg column layout.
        Node mpegColumns = processXPath("//jump3/settings/table/mpegcolumndisplay", oldPrefsDoc.getDocumentElement());

        for (int i = 0; i < mpegColumns.getChildNodes().getLength(); i++)
        {
            try
            {
                Node nextColumn = mpegColumns.getChildNodes().item(i);
                BigInteger order = new BigInteger(((Element) nextColumn).getAttribute("order"));
                BigInteger width = new BigInteger(((Element) nextColumn).getAttribute("width"));
                boolean visible = Boolean.valueOf(((Element) nextColumn).getAttribute("value"));
                table.getMpegcolumndisplay().getColorder().get(i).setOrder(order);
                table.getMpegcolumndisplay().getColorder().get(i).setWidth(width);
                table.getMpegcolumndisplay().getColorder().get(i).setValue(visible);
            }
            catch(Exception e)
            {
                ;
            }
        }

        // Same positional copy, applied to the main column layout read from columndisplay.
        Node id3Columns = processXPath("//jump3/settings/table/columndisplay", oldPrefsDoc.getDocumentElement());
        for (int i = 0; i < id3Columns.getChildNodes().getLength(); i++)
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
            catch(Exception e)
            {
                ;;
            }
        }

        // Same positional copy, applied to the manual-correct column layout.
        Node manualColumns = processXPath("//jump3/settings/table/manualcorrectdisplay", oldPrefsDoc.getDocumentElement());
        for (int i = 0; i < manualColumns.getChildNodes().getLength(); i++)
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
            catch(Exception e)
            {
                ;;
            }
        }

        //The display settings
        Display display = table.getDisplay();
        // Cell colours are copied as the strings the old file holds; they are not parsed or
        // checked as colours here.
        display.getCellchangedcolour().setValue(getVal("//jump3/settings/table/display/cellchangedcolour"));
        display.getCelldeletedcolour().setValue(getVal("//jump3/settings/table/display/celldeletedcolour "));
        display.getCellmissingcolour().setValue(getVal("//jump3/settings/table/display/cellmissingcolour"));
        display.getCellwhitespacecolour().setValue(getVal("//jump3/settings/table/display/cellwhitespacecolour"));
        display.getCelldupcolour().setValue(getVal("//jump3/settings/table/display/celldupcolour"));

        //The sync settings
        Sync sync = table.getSync();
        // The six sync flags follow the Boolean.valueOf rule, so a flag that is absent or
        // malformed ends up false, not true.
        sync.getSyncrowsorting().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/syncrowsorting")));
        sync.getSynccolsorting().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/synccolsorting")));
        sync.getSynccolresizing().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/synccolresizing")));
        sync.getSynchorizscroll().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/synchorizscroll")));
        sync.getSyncvertscroll().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/syncvertscroll")));
        sync.getSyncchangecolouring().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/syncchangecolouring")));
    }

    /**
     * Copy the 'Save' preferences
     */
    void updateSave()
    {
        //The save settings
        Save save = userPrefs.getPrefsJaxb().getSettings().getSave();
        // The tag settings are numeric codes stored as BigInteger. A missing value throws
        // NullPointerException and a non-numeric one throws NumberFormatException, either of which
        // aborts the conversion.
        save.getV1Tag().setValue(new BigInteger(getVal("//jump3/settings/save/v1tag")));
        save.getV2Tag().setValue(new BigInteger(getVal("//jump3/settings/save/v2tag")));
        // Reads the "version" value at the same v2tag path as the line above, through the
        // two-argument getVal, and stores it beside the tag value.
        save.getV2Tag().setVersion(new BigInteger(getVal("//jump3/settings/save/v2tag", "version")));
        // The three text-encoding choices are numeric codes and follow the same BigInteger parsing
        // rule.
        save.getTextencodingv23().setValue(new BigInteger(getVal("//jump3/settings/save/textencodingv23")));
        save.getTextencodingv24().setValue(new BigInteger(getVal("//jump3/settings/save/textencodingv24")));
        save.getTextencodingunicodev24().setValue(new BigInteger(getVal("//jump3/settings/save/textencodingunicodev24")));
        save.getTextencodingrewrite().setValue(Boolean.valueOf(getVal("//jump3/settings/save/textencodingrewrite")));
        save.getDeleteemptyfolderonsave().setValue(Boolean.valueOf(getVal("//jump3/settings/save/deleteemptyfolderonsave")));
        // The move and delete directories are copied as plain strings with no check that they
        // exist.
        save.getMovedir().setValue(getVal("//jump3/settings/save/movedir"));
        save.getDeletedir().setValue(getVal("//jump3/settings/save/deletedir"));
        save.getMovedeletedfiles().setValue(Boolean.valueOf(getVal("//jump3/settings/save/movedeletedfiles")));
        save.getCreatesubfolders().setValue(Boolean.valueOf(getVal("//jump3/settings/save/createsubfolders")));
        save.getMoveAssociatedFiles().setValue(Boolean.valueOf(getVal("//jump3/settings/save/moveAssociatedFiles")));
        // The rating load and save formats are numeric codes, parsed like the tag settings.
        save.getLoadRatingsFormat().setValue(new BigInteger(getVal("//jump3/settings/save/loadRatingsFormat")));
        save.getSaveRatingsFormat().setValue(new BigInteger(getVal("//jump3/settings/save/saveRatingsFormat")));
        // The artwork format and name are copied as raw strings.
        save.getArtworkFormat().setValue(getVal("//jump3/settings/save/artworkFormat"));
        save.getArtworkName().setValue(getVal("//jump3/settings/save/artworkName"));
        save.getItunesfriendlygenres().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesfriendlygenres")));
        save.getNounsynctagsonsave().setValue(Boolean.valueOf(getVal("//jump3/settings/save/nounsynctagsonsave")));
        save.getItunesUpdateAutoUpdate().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateAutoUpdate")));
        // The library file location is a plain string; the surrounding update flags are booleans.
        save.getItunesUpdateLibraryXmlFile().setValue(getVal("//jump3/settings/save/itunesUpdateLibraryXmlFile"));
        save.getItunesUpdateCreatePlaylist().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateCreatePlaylist")));
        save.getItunesUpdateDeleteTracks().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateDeleteTracks")));
        save.getItunesUpdateAddNewTracks().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateAddNewTracks")));
    }

    /**
     * Copies the Amplifind and MusicBrainz overwrite settings, server login and help path. Every
     * overwrite setting is a numeric code parsed with BigInteger, so the first missing or
     * non-numeric one stops the method and leaves the later fields at their current values.
     */
    void updateMusicBrainz()
    {
        //Amplifind
        Amplifind amplifind = userPrefs.getPrefsJaxb().getSettings().getAmplifind();
        // Only the artist and title overwrite codes exist for Amplifind.
        amplifind.getOverwriteartist().setValue(new BigInteger(getVal("//jump3/settings/amplifind/overwriteartist")));
        amplifind.getOverwritetitle().setValue(new BigInteger(getVal("//jump3/settings/amplifind/overwritetitle")));

        //The general settings
        Musicbrainz musicbrainz = userPrefs.getPrefsJaxb().getSettings().getMusicbrainz();
        // The manual match size is numeric; the flags that follow use the Boolean.valueOf rule.
        musicbrainz.getManualmatchsize().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/manualmatchsize")));
        musicbrainz.getIsdonotmatchifhavenopuid().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isdonotmatchifhavenopuid")));
        musicbrainz.getDoNotUpdateFromDiscogs().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/doNotUpdateFromDiscogs")));
        musicbrainz.getRetrieveAcousticIdsAsRequired().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/retrieveAcousticIdsAsRequired")));
        musicbrainz.getIsDoExtraSearchesToFindOriginalReleases().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isDoExtraSearchesToFindOriginalReleases")));
        // Each overwrite code is copied across by the element with the same name; the numbers
        // themselves are stored without interpretation.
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
        musicbrainz.getOverwriteamazonid().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteamazonid")));
        musicbrainz.getOverwriteartwork().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteartwork")));
        musicbrainz.getOverwritecomposer().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritecomposer")));
        musicbrainz.getOverwritedisctotal().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritedisctotal")));
        musicbrainz.getOverwriteoriginalalbum().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteoriginalalbum")));
        musicbrainz.getOverwriteoriginalyear().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteoriginalyear")));
        musicbrainz.getOverwritescript().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritescript")));
        musicbrainz.getTranslateForeignArtists().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/translateForeignArtists")));
        musicbrainz.getIsPutOriginalReleaseYearIntoYear().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isPutOriginalReleaseYearIntoYear")));

        //Label/Barcode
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

        //Genre/Grouping
        musicbrainz.getOverwritegenre().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritegenre")));
        musicbrainz.getOverwritegrouping().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritegrouping")));
        musicbrainz.getOverwritegenresource().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritegenresource")));
        musicbrainz.getOverwritegroupingsource().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritegroupingsource")));
        musicbrainz.getOverwritegenremaxfields().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritegenremaxfields")));
        musicbrainz.getOverwritegroupingmaxfields().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritegroupingmaxfields")));

        //Puids
        musicbrainz.getPuidSaveWhenCreated().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/puidSaveWhenCreated")));
        musicbrainz.getPuidCreateNew().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/puidCreateNew")));
        musicbrainz.getPuidconcurrency().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/puidconcurrency")));

        //Server and login
        musicbrainz.getServer().setValue(getVal("//jump3/settings/musicbrainz/server"));
        musicbrainz.getUsername().setValue(getVal("//jump3/settings/musicbrainz/username"));
        musicbrainz.getPassword().setValue(getVal("//jump3/settings/musicbrainz/password"));

        //Help
        UserPreferences.getPrefs().getHelp().getHelpid3Spec().setValue(getVal("//jump3/settings/help/helpid3spec"));
    }

    /**
     * Copy over the Remote Correct Prefs
     */
    private void updateRemoteCorrect()
    {
        //The RemoteCorrect settings
        Match match = UserPreferences.getPrefs().getMatch();
        // The match flags are written through UserPreferences.getPrefs(), while the Musicbrainz
        // and lyrics values below use the userPrefs field.
        match.getPreferNoVa().setValue(Boolean.valueOf(getVal("//jump3/settings/match/preferNoVa")));
        match.getPreferNoSa().setValue(Boolean.valueOf(getVal("//jump3/settings/match/preferNoSa")));
        match.getIsOnlyGroupByFolder().setValue(Boolean.valueOf(getVal("//jump3/settings/match/isOnlyGroupByFolder")));
        match.getIsMaxAccuracy().setValue(Boolean.valueOf(getVal("//jump3/settings/match/isMaxAccuracy")));

        //The Musicbrainz settings
        Musicbrainz musicbrainz = userPrefs.getPrefsJaxb().getSettings().getMusicbrainz();
        // These flags join the Musicbrainz object already filled by updateMusicBrainz; none of the
        // fields set earlier are touched here.
        musicbrainz.getIsignoreifhaveuniqueId().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isignoreifhaveuniqueId")));
        musicbrainz.getIsRetrieveExtraAlbumInfo().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isRetrieveExtraAlbumInfo")));
        musicbrainz.getIsPreferReusingAlbums().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isPreferReusingAlbums")));
        musicbrainz.getIsPreferMatchAlbumsOfType().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isPreferMatchAlbumsOfType")));
        // The country list loop below casts every child to Element without a guard. A non-element
        // child, such as whitespace text, throws a ClassCastException that aborts the remaining
        // sections.
        Node countrylist = processXPath("//jump3/settings/musicbrainz/preferredCountryList", oldPrefsDoc.getDocumentElement());

        List<PreferredCountry> newCountryList = musicbrainz.getPreferredCountryList().getPreferredCountry();
        // The default list is emptied first, so the result holds exactly the old countries in
        // document order rather than the defaults plus the old ones.
        newCountryList.clear();
        for (int i = 0; i < countrylist.getChildNodes().getLength(); i++)
        {
            Node bl = countrylist.getChildNodes().item(i);
            // Only the value attribute of each child is kept. Duplicates are copied as they are,
            // and nothing is checked against a list of known countries.
            String country = ((Element) bl).getAttribute("value");
            // A fresh ObjectFactory is created for each entry; the other lists in this class build
            // their entries with constructors directly.
            PreferredCountry newCountry = new ObjectFactory().createPreferredCountry();
            newCountry.setValue(country);
            newCountryList.add(newCountry);
        }

        // The preferred album types are cleared before the old ones are added, for the same
        // replace-not-append reason as the country list.
        musicbrainz.getPreferMatchAlbumType().getAlbumType().clear();
        Node albumTypes
                = processXPath("//jump3/settings/musicbrainz/preferMatchAlbumType", oldPrefsDoc.getDocumentElement());

        // As with the countries, every child must be an element whose value attribute is a whole
        // number.
        for (int i = 0; i < albumTypes.getChildNodes().getLength(); i++)
        {
            Node nextAlbumType = albumTypes.getChildNodes().item(i);
            String nextAlbumTypeId = ((Element) nextAlbumType).getAttribute("value");
            AlbumType albumSelected = new AlbumType();
            // An id such as "2" becomes BigInteger 2. Text that is not a whole number throws and
            // stops the conversion.
            albumSelected.setValue(new BigInteger(nextAlbumTypeId));
            musicbrainz.getPreferMatchAlbumType().getAlbumType().add(albumSelected);
        }
        // The remaining Musicbrainz flags and the two numeric choices follow the usual
        // Boolean.valueOf and BigInteger rules.
        musicbrainz.getIsMatchesMustMatchTrackDuration().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isMatchesMustMatchTrackDuration")));
        musicbrainz.getIsPreferOfficialAlbums().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isPreferOfficialAlbums")));
        musicbrainz.getIsRetrieveExtraAlbumInfo().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isRetrieveExtraAlbumInfo")));
        musicbrainz.getUseReleaseEvent().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/useReleaseEvent")));
        musicbrainz.getPreferredMedia().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/preferredMedia")));

        //The Lyrics settings
        Lyrics lyrics = userPrefs.getPrefsJaxb().getSettings().getLyrics();
        // Lyrics has a single overwrite flag, copied with the Boolean.valueOf rule.
        lyrics.getOverwritelyrics().setValue(Boolean.valueOf(getVal("//jump3/settings/lyrics/overwritelyrics")));

        //The Genre settings
        Genres genres = userPrefs.getPrefsJaxb().getSettings().getGenres();
        // The genre blacklist words are copied in document order and any defaults are dropped
        // first. Each child must be an element.
        Node oldBlacklist = processXPath("//jump3/settings/genres/blacklist", oldPrefsDoc.getDocumentElement());

        List<Word> words = genres.getBlacklist().getWord();
        // Clearing the live list returned by the getter empties the stored blacklist itself, not a
        // copy of it.
        words.clear();
        for (int i = 0; i < oldBlacklist.getChildNodes().getLength(); i++)
        {
            Node bl = oldBlacklist.getChildNodes().item(i);
            String word = ((Element) bl).getAttribute("value");
            // addGenre wraps the text in a Word and appends it, so the list keeps duplicates and
            // empty words exactly as the old file had them.
            addGenre(words, word);
        }

        //The DurationSize setting
        musicbrainz.getDurationsize().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/durationsize")));

        //Format
        Format format = UserPreferences.getPrefs().getFormat();
        // The format flags are written through UserPreferences.getPrefs() and follow the
        // Boolean.valueOf rule.
        format.getIsUseArtistName().setValue(Boolean.valueOf(getVal("//jump3/settings/format/isUseArtistName")));
        format.getIsAddNonAlbumReleaseTypesToTitle().setValue(Boolean.valueOf(getVal("//jump3/settings/format/isAddNonAlbumReleaseTypesToTitle")));
        format.getIsUseRecordingTitle().setValue(Boolean.valueOf(getVal("//jump3/settings/format/isUseRecordingTitle")));
    }

    /**
     * Copies the Discogs overwrite settings one to one by element name. Every value is a numeric
     * code parsed with BigInteger, so this section needs every listed element to hold a whole
     * number or it aborts at the first that does not.
     */
    void updateDiscogs()
    {
    //The general settings
        Discogs discogs = userPrefs.getPrefsJaxb().getSettings().getDiscogs();
        // The codes are stored without interpretation; the same names appear in the Musicbrainz
        // section, but each service keeps its own copy.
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
        // The genre and grouping source and maximum-field counts mirror the Musicbrainz ones and
        // are parsed the same way.
        discogs.getOverwritegenresource().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritegenresource")));
        discogs.getOverwritegroupingsource().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritegroupingsource")));
        discogs.getOverwritegenremaxfields().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritegenremaxfields")));
        discogs.getOverwritegroupingmaxfields().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritegroupingmaxfields")));
    }

    /**
     * Copy over Licensing information into Startup
     */
    void updateLicensing()
    {
       //The startup settings
        Settings settings = userPrefs.getPrefsJaxb().getSettings();
        // The first-time startup flag uses the Boolean.valueOf rule, so a missing value becomes
        // false.
        settings.getStartup().getFirsttime().setValue(Boolean.valueOf(getVal("//jump3/settings/startup/firsttime")));
        // The check value is read as a string and, unlike most values here, is not converted.
        String val = getVal("//jump3/settings/check");
        // Copied only when the old value exists and is not empty and the new settings object has a
        // check element. Otherwise the current value is kept, and a missing check element is not
        // created.
        if(val!=null && val.length()>0 && (settings.getCheck()!=null))
        {
            // Reached only when all three conditions above hold.
            settings.getCheck().setValue(val);
        }
    }

    /**
     * Copy over the Autocorrect Prefs
     */
    void updateManipulators()
    {
        //The export settings
        Export export = userPrefs.getPrefsJaxb().getSettings().getExport();
        // The export flag is stored on its own; the rest of this method rebuilds the autocorrect
        // task list and the word-manipulation lists.
        export.getIsExportNonEditableFields().setValue(Boolean.valueOf(getVal("//jump3/settings/export/isExportNonEditableFields")));

        //The AutoCorrect Tests

        Autocorrecter autocorrecter = userPrefs.getPrefsJaxb().getSettings().getAutocorrecter();
        // The default tasks are removed so that the rebuilt list matches the old file exactly.
        autocorrecter.getTask().clear();
        Node tasks = processXPath("//jump3/settings/autocorrecter", oldPrefsDoc.getDocumentElement());
        // Every child node is visited, but only elements named task produce entries.
        for (int i = 0; i < tasks.getChildNodes().getLength(); i++)
        {
            Node nextTask = tasks.getChildNodes().item(i);
            // The cast to Element happens before the name test, so every child must be an element.
            // A text node throws ClassCastException here instead of being skipped by the name
            // check.
            if (((Element) nextTask).getNodeName().equals("task"))
            {
                String taskId = ((Element) nextTask).getAttribute("value");
                // Both the value and the order attributes must be whole numbers. For example,
                // value="4" order="1" yields a Task with value 4 and order 1.
                String orderId = ((Element) nextTask).getAttribute("order");
                Task task = new Task();
                task.setValue(new BigInteger(taskId));
                task.setOrder(new BigInteger(orderId));
                autocorrecter.getTask().add(task);
            }
        }

        //ANY PUNCTUATIONREMOVERS
        Punctuationremover punctuationRemoverList = userPrefs.getPrefsJaxb().getSettings().getPunctuationremover();
        // Each punctuation remover is an element whose value attribute names it and whose child
        // elements each carry one word. The old set replaces the defaults entirely.
        punctuationRemoverList.getP().clear();
        Node punctuationremovers = processXPath("//jump3/settings/punctuationremover", oldPrefsDoc.getDocumentElement());
        for (int i = 0; i < punctuationremovers.getChildNodes().getLength(); i++)
        {
            Node punctuationRemover = punctuationremovers.getChildNodes().item(i);
            // The name is taken from the remover element's value attribute; words come from its
            // children.
            String punctuationRemoverName = ((Element) punctuationRemover).getAttribute("value");
            P remover = new P();
            remover.setValue(punctuationRemoverName);
            // Every child of a remover becomes a Word from its value attribute, so every child
            // must be an element. A remover with no children yields a named entry with an empty
            // word list.
            for (int j = 0; j < punctuationRemover.getChildNodes().getLength(); j++)
            {
                Node word = punctuationRemover.getChildNodes().item(j);
                String wordValue = ((Element) word).getAttribute("value");
                Word nextWord = new Word();
                nextWord.setValue(wordValue);
                remover.getWord().add(nextWord);
            }
            // The remover is added only after all of its words are collected.
            punctuationRemoverList.getP().add(remover);
        }

        //ANY WORDREMOVERS
        Wordremover wordRemoverList = userPrefs.getPrefsJaxb().getSettings().getWordremover();
        // Word removers use the same name-plus-word-children layout as the punctuation removers
        // and also replace the defaults.
        wordRemoverList.getR().clear();
        Node wordremovers = processXPath("//jump3/settings/wordremover", oldPrefsDoc.getDocumentElement());
        for (int i = 0; i < wordremovers.getChildNodes().getLength(); i++)
        {
            Node wordRemover = wordremovers.getChildNodes().item(i);
            String wordRemoverName = ((Element) wordRemover).getAttribute("value");
            R remover = new R();
            remover.setValue(wordRemoverName);
            // The words are kept in document order, with duplicates as they stand.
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

        //ANY WORD Seperators
        Wordseperator wordSeperatorList = userPrefs.getPrefsJaxb().getSettings().getWordseperator();
        // Word separators repeat the same layout: a named entry with word children, replacing the
        // defaults.
        wordSeperatorList.getWs().clear();
        Node wordseperators = processXPath("//jump3/settings/wordseperator", oldPrefsDoc.getDocumentElement());
        for (int i = 0; i < wordseperators.getChildNodes().getLength(); i++)
        {
            Node wordSeperator = wordseperators.getChildNodes().item(i);
            String wordSeperatorName = ((Element) wordSeperator).getAttribute("value");
            Ws seperator = new Ws();
            seperator.setValue(wordSeperatorName);
            // Each child's value attribute becomes one separator word.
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

        //ANY WORD REPLACERS
        Wordreplacer wordReplacerList = userPrefs.getPrefsJaxb().getSettings().getWordreplacer();
        // Word replacers hold pairs instead of single words. Each child of a replacer is a pair
        // element, and its first and last children supply the two words.
        wordReplacerList.getWr().clear();
        Node wordReplacers = processXPath("//jump3/settings/wordreplacer", oldPrefsDoc.getDocumentElement());
        for (int i = 0; i < wordReplacers.getChildNodes().getLength(); i++)
        {
            Node wordReplacer = wordReplacers.getChildNodes().item(i);
            String wordReplacerName = ((Element) wordReplacer).getAttribute("value");
            Wr replacer = new Wr();
            replacer.setValue(wordReplacerName);
            // One Pair is built for each child of the replacer element.
            for (int j = 0; j < wordReplacer.getChildNodes().getLength(); j++)
            {
                Node pairNode = wordReplacer.getChildNodes().item(j);
                // The first child is taken as the first word and the last child as the second. If
                // a pair has exactly one child, both words get that child's value. If it has more
                // than two, the middle children are ignored. Both ends must be elements.
                String firstWordValue = ((Element) pairNode.getFirstChild()).getAttribute("value");
                String secondWordValue = ((Element) pairNode.getLastChild()).getAttribute("value");
                Word firstWord = new Word();
                firstWord.setValue(firstWordValue);
                Word secondWord = new Word();
                secondWord.setValue(secondWordValue);
                // The two words are added in order, so position 0 is the first word and position 1
                // the second.
                Pair pair = new Pair();
                pair.getWord().add(firstWord);
                pair.getWord().add(secondWord);
                replacer.getPair().add(pair);
            }
            // The replacer, with all its pairs, is added after its loop completes.
            wordReplacerList.getWr().add(replacer);
        }

        //The Capitalizer settings
        Capitalizer capitalizer = userPrefs.getPrefsJaxb().getSettings().getCapitalizer();
        // The lowercase and uppercase capitalizer lists are rebuilt from their old children in
        // order, replacing the defaults.
        Node lowercaselist = processXPath("//jump3/settings/capitalizer/lowercaselist", oldPrefsDoc.getDocumentElement());

        List<Word> words = capitalizer.getLowercaselist().getWord();
        // Clearing the live list returned by the getter empties the stored lowercase list before
        // refilling it.
        words.clear();
        for (int i = 0; i < lowercaselist.getChildNodes().getLength(); i++)
        {
            Node bl = lowercaselist.getChildNodes().item(i);
            String word = ((Element) bl).getAttribute("value");
            Word nextWord = new Word();
            nextWord.setValue(word);
            words.add(nextWord);
        }

        // Same rebuild for the uppercase list. Each child must be an element carrying a value
        // attribute.
        Node uppercaselist = processXPath("//jump3/settings/capitalizer/uppercaselist", oldPrefsDoc.getDocumentElement());
        List<Word> words1 = capitalizer.getUppercaselist().getWord();
        // Emptied first so that the list holds only the old words.
        words1.clear();
        for (int i = 0; i < uppercaselist.getChildNodes().getLength(); i++)
        {
            Node bl = uppercaselist.getChildNodes().item(i);
            String word = ((Element) bl).getAttribute("value");
            Word nextWord = new Word();
            nextWord.setValue(word);
            words1.add(nextWord);
        }
    }


    /**
     * Copy over File correction information
     */
    void updateFileCorrect()
    {
        //The rename settings
        Rename rename = userPrefs.getPrefsJaxb().getSettings().getRename();

        // The three rename flags follow the Boolean.valueOf rule.
        rename.getSpacesToUnderscore().setValue(Boolean.valueOf(getVal("//jump3/settings/rename/spacesToUnderscore")));
        rename.getReplaceNonAsciiChars().setValue(Boolean.valueOf(getVal("//jump3/settings/rename/replaceNonAsciiChars")));
        rename.getReplaceOsChars().setValue(Boolean.valueOf(getVal("//jump3/settings/rename/replaceOsChars")));

        //The Replacewith settings
        Node oldReplaceWith = processXPath("//jump3/settings/rename/replaceWith", oldPrefsDoc.getDocumentElement());
        // A new ReplaceWith object is built rather than clearing the existing one. Assigning it at
        // the end discards any previous pairs.
        ReplaceWith replaceWith = new ReplaceWith();
        // The flag is read with getVal on the element that also holds the pairs. It is true only
        // if that read yields "true", ignoring case.
        replaceWith.setValue(Boolean.valueOf(getVal("//jump3/settings/rename/replaceWith")));

        // Each child is a pair element whose first and last children give the two words, exactly
        // as in the word replacers.
        for (int j = 0; j < oldReplaceWith.getChildNodes().getLength(); j++)
        {
            Node pairNode = oldReplaceWith.getChildNodes().item(j);
            // For a pair whose only child has value "x", both words become "x", because
            // getFirstChild and getLastChild return the same node.
            String firstWordValue = ((Element) pairNode.getFirstChild()).getAttribute("value");
            String secondWordValue = ((Element) pairNode.getLastChild()).getAttribute("value");
            Word firstWord = new Word();
            firstWord.setValue(firstWordValue);
            Word secondWord = new Word();
            secondWord.setValue(secondWordValue);
            Pair pair = new Pair();
            pair.getWord().add(firstWord);
            pair.getWord().add(secondWord);

            // Pairs are kept in the order of the old file.
            replaceWith.getPair().add(pair);
        }
        // Swaps in the rebuilt object as a whole, which also replaces any pairs the defaults had.
        rename.setReplaceWith(replaceWith);

        Renamedirectory renameDir = userPrefs.getPrefsJaxb().getSettings().getRenamedirectory();
        // Each mask is copied only when getVal returns non-null, so a missing mask keeps its
        // current value. An empty string is still copied over it.
        String val = getVal("//jump3/settings/renamedirectory/renamedirmask");
        if(val!=null)
        {
            renameDir.getRenamedirmask().setValue(val);
        }

        // The compilation directory mask follows the same null-only guard.
        String val1 = getVal("//jump3/settings/renamedirectory/renamedircompmask");
        if(val1 !=null)
        {
            renameDir.getRenamedircompmask().setValue(val1);
        }

        Renamefilename renameFile = userPrefs.getPrefsJaxb().getSettings().getRenamefilename();
        // The file-name masks use the same guard as the directory masks.
        String val2 = getVal("//jump3/settings/renamefilename/renamemask");
        if(val2!=null)
        {
            renameFile.getRenamemask().setValue(val2);
        }
        String val3 = getVal("//jump3/settings/renamefilename/renamecompmask");
        if(val3!=null)
        {
            renameFile.getRenamecompmask().setValue(val3);
        }

        Tagfromfilename tagFromFile = userPrefs.getPrefsJaxb().getSettings().getColumn().getTagfromfilename();
        // The tag-from-file-name settings mix numeric codes, parsed with BigInteger, and flags,
        // read with Boolean.valueOf. A bad numeric value stops the method before the later fields
        // are set.
        tagFromFile.getFileseperators().setValue(new BigInteger(getVal("//jump3/settings/column/tagfromfilename/fileseperators")));
        tagFromFile.getSpelling().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/spelling")));
        tagFromFile.getIgnoreorder().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/ignoreorder")));
        tagFromFile.getIgnorecase().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/ignorecase")));
        tagFromFile.getIgnoreconnectives().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/ignoreconnectives")));
        // The connectives, separators and capitalize codes are numeric and copied unchanged.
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
        // The overwrite-fields flag is the last value copied in this section.
        tagFromFile.getOverwritefields().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/overwritefields")));
    }

    /**
     * Help to add Genre to list
     *
     * @param words
     * @param word
     */
    private void addGenre(List<Word> words, String word)
    {
        // Wraps one string in a new Word and appends it. A null or repeated word is appended as it
        // is.
        Word nextWord = new Word();
        nextWord.setValue(word);
        words.add(nextWord);
    }

    /**
     * Copy information over to Local Correct. Includes the column correction settings and the duplicate search information
     */
    void updateLocalCorrect()
    {
        //The deleteduplicates settings
        Deleteduplicates deleteDuplicates = userPrefs.getPrefsJaxb().getSettings().getDeleteduplicates();
        // The duplicate-handling choices are numeric codes, except the directory, which is a plain
        // string, and the final flag.
        deleteDuplicates.getDuplicateif().setValue(new BigInteger(getVal("//jump3/settings/deleteduplicates/duplicateif")));
        deleteDuplicates.getDuplicateaction().setValue(new BigInteger(getVal("//jump3/settings/deleteduplicates/duplicateaction")));
        // The duplicate directory is copied as a string and is not checked.
        deleteDuplicates.getDuplicatedir().setValue(getVal("//jump3/settings/deleteduplicates/duplicatedir"));
        deleteDuplicates.getAliasnaming().setValue(new BigInteger(getVal("//jump3/settings/deleteduplicates/aliasnaming")));
        deleteDuplicates.getItunesdeleteifmovedduplicates().setValue(Boolean.valueOf(getVal("//jump3/settings/deleteduplicates/itunesdeleteifmovedduplicates")));

        //The Artist settings
        userPrefs.getPrefsJaxb().getSettings().getColumn().getCorrectIfHaveMusicbrainzId().setValue(Boolean.valueOf(getVal("//jump3/settings/column/correctIfHaveMusicbrainzId  ")));
        Artist artist = userPrefs.getPrefsJaxb().getSettings().getColumn().getArtist();
        // Artist, album, title, comments, composer and genre each get the same fourteen settings
        // in the same order: flags through Boolean.valueOf and the connectives, separators,
        // capitalize, words and punctuation codes through BigInteger.
        artist.getIgnoreorder().setValue(Boolean.valueOf(getVal("//jump3/settings/column/artist/ignoreorder")));
        artist.getIgnorecase().setValue(Boolean.valueOf(getVal("//jump3/settings/column/artist/ignorecase")));
        artist.getIgnoreconnectives().setValue(Boolean.valueOf(getVal("//jump3/settings/column/artist/ignoreconnectives")));
        // A non-numeric code here stops the method, leaving this and every later column group at
        // its current values.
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

        //The Album settings
        Album album = userPrefs.getPrefsJaxb().getSettings().getColumn().getAlbum();
        // Same fourteen-setting copy as for artist, applied to the album column.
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

        //The Title settings
        Title title = userPrefs.getPrefsJaxb().getSettings().getColumn().getTitle();
        // Same copy applied to the title column.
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

        //The Comments settings
        Comments comments = userPrefs.getPrefsJaxb().getSettings().getColumn().getComments();
        // Same copy applied to the comments column.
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

        //The Composer settings
        Composer composer = userPrefs.getPrefsJaxb().getSettings().getColumn().getComposer();
        // Same copy applied to the composer column.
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

        //The Genre settings
        Genre genre = userPrefs.getPrefsJaxb().getSettings().getColumn().getGenre();
        // Same copy applied to the genre column settings, which are separate from the genre
        // blacklist rebuilt in updateRemoteCorrect.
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

        //The Trackno settings
        Trackno trackno = userPrefs.getPrefsJaxb().getSettings().getColumn().getTrackno();
        // The track number column has only four flags and no numeric codes, so nothing in this
        // group can throw during parsing.
        trackno.getZeropad().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/zeropad")));
        trackno.getKeeptotalnumtracks().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/keeptotalnumtracks")));
        trackno.getFixcontrolchar().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/fixcontrolchar")));
        trackno.getSpelling().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/spelling")));

        //The Year settings
        Year year = userPrefs.getPrefsJaxb().getSettings().getColumn().getYear();
        year.getRemovewhitespace().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/removewhitespace")));
        year.getRemovewidespace().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/removewidespace")));
        year.getFixcontrolchar().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/fixcontrolchar")));
        // The year format is the only numeric value in the year group.
        year.getYearformat().setValue(new BigInteger(getVal("//jump3/settings/column/year/yearformat")));
        year.getSpelling().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/spelling")));

        //The LocalArtworkcorrect settings
        Localartworkcorrect artworkcorrect = userPrefs.getPrefsJaxb().getSettings().getLocalartworkcorrect();
        // The image size limits and count are parsed as BigInteger, and the ignore-file-count flag
        // follows the Boolean.valueOf rule.
        artworkcorrect.getMaximagesize().setValue(new BigInteger(getVal("//jump3/settings/localartworkcorrect/maximagesize")));
        artworkcorrect.getMaxnumberofimagestoadd().setValue(new BigInteger(getVal("//jump3/settings/localartworkcorrect/maxnumberofimagestoadd")));
        artworkcorrect.getMinImageSize().setValue(new BigInteger(getVal("//jump3/settings/localartworkcorrect/minImageSize")));
        // This is the last value copied before the database replacement runs in the entry method.
        artworkcorrect.getIsIgnoreFileCount().setValue(Boolean.valueOf((getVal("//jump3/settings/localartworkcorrect/isIgnoreFileCount"))));
    }

    /**
     * Delete the database files and create a new database
     *
     * @throws IOException
     */
    void updateDatabase() throws IOException
    {
        // The delete runs before the create, so an exception from the delete stops the method
        // before a new database is created. Any such exception is only printed by the caller.
        Db.deleteDatabaseFiles();
        // Runs only after the delete has returned normally.
        Db.createNewDatabase();
    }
}
