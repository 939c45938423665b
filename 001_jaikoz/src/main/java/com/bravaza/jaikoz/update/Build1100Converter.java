/*
 * Copies settings from an older preferences XML document into the current preferences objects,
 * then throws away and rebuilds the database. The public entry point hands the document to the
 * inherited initConverter, runs one update step per settings area, and calls finishConverter only
 * if every step completes. Each step reads values through the inherited getVal and processXPath
 * helpers, using paths under //jump3/settings. It writes them into the settings tree reached
 * through userPrefs or the static UserPreferences.getPrefs() accessor. Some steps write into the
 * same Musicbrainz settings object, so the order of calls decides which value is kept when two
 * steps touch one field.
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
import com.bravaza.jaikoz.preferences.P;
import com.bravaza.jaikoz.preferences.Pair;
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
 *  This class converts old preferences file into the latest preferences version (copies it into the preferences
 *  java object)
 */
public class Build1100Converter extends PreferencesConverter
{
    /**
     * Update Latest preferences based upon old preferences file (if find Exception use what we have
     *
     * @param buildPrefsDoc
     * @throws java.io.IOException
     */
    public void updatePreferencesLatestPreferencesFromDoc(Document buildPrefsDoc) throws IOException
    {
        // try/finally is used so the database is deleted and recreated whether or not the copy
        // succeeds. If a step throws, the values written before it stay in the preferences
        // objects, the later steps are skipped, and the exception still leaves this method once
        // the finally block ends.
        try
        {
            // This must run before any update step. Those steps read the inherited oldPrefsDoc and
            // userPrefs fields and use the getVal and processXPath helpers against the document
            // passed in here.
            initConverter(buildPrefsDoc);
            // Each step below works through its own settings area. Any step that parses a number
            // with new BigInteger throws if the value is missing or not numeric, and that stops
            // every step after it.
            updateGeneral();
            updateTable();
            updateSave();
            // This fills most of the Musicbrainz settings. updateRemoteCorrect later writes
            // further fields on the same object, and it writes isRetrieveExtraAlbumInfo again, so
            // its values are the ones kept.
            updateMusicBrainz();
            updateDiscogs();
            updateManipulators();
            updateFileCorrect();
            // This runs after updateFileCorrect and updateManipulators. Moving it earlier would
            // change nothing for its own fields, but moving it before updateMusicBrainz would let
            // that step's writes to the shared Musicbrainz object come last.
            updateRemoteCorrect();
            updateLocalCorrect();
            updateLicensing();
            // This is reached only when every update step above returns normally. A failure in any
            // of them skips it, while the database rebuild in the finally block still runs.
            finishConverter();
        }
        finally
        {
            // The database rebuild has its own catch so that a failure here cannot replace an
            // exception already leaving the try block above.
            try
            {
                SystemOutAndLog.println("Replace Database");
                // This deletes the existing database files and creates a new database. It runs on
                // success and on failure of the preference copy alike.
                updateDatabase();
                SystemOutAndLog.println("Replaced Database");
            }
            catch(Exception epere)
            {
                // Only the message is printed, and the exception is then dropped. When the outer
                // try also failed, that earlier exception is the one the caller receives.
                SystemOutAndLog.println(epere.getMessage());
            }

        }
    }

    /**
     * Update General Settings
     */
    void updateGeneral()
    {
        //Language
        Language language = userPrefs.getPrefsJaxb().getSettings().getLanguage();
        // String settings such as this one are copied as given, with no parsing. Whatever getVal
        // returns, including null, is handed straight to setValue.
        language.getGuilanguage().setValue(getVal("//jump3/settings/language/guilanguage"));

        //Browser
        userPrefs.getPrefsJaxb().getSettings().getBrowser().getBrowserpath().setValue(getVal("//jump3/settings/browser/browserpath"));

        //Music Player
        userPrefs.getPrefsJaxb().getSettings().getMusicplayer().getPath().setValue(getVal("//jump3/settings/musicplayer/path"));

        //Look and Feel
        userPrefs.getPrefsJaxb().getSettings().getLf().getLookandfeel().setValue(getVal("//jump3/settings/lf/lookandfeel"));

        //Misc
        General general = userPrefs.getPrefsJaxb().getSettings().getGeneral();
        // Boolean.valueOf(String) yields true only for "true" in any letter case. A missing node,
        // an empty value, or text such as "yes" or "1" therefore ends up as false rather than
        // causing an error.
        general.getCheckForUpdatesAuto().setValue(Boolean.valueOf(getVal("//jump3/settings/general/checkForUpdatesAuto")));
        general.getSavePrefsAuto().setValue(Boolean.valueOf(getVal("//jump3/settings/general/savePrefsAuto")));
        general.getPlaySound().setValue(Boolean.valueOf(getVal("//jump3/settings/general/playSound")));
        general.getShowInfoPopups().setValue(Boolean.valueOf(getVal("//jump3/settings/general/showInfoPopups")));


        //Directory
        Directory directory = userPrefs.getPrefsJaxb().getSettings().getDirectory();
        // The read directory is copied as a plain string, and no check is made that the path
        // exists.
        directory.getReaddir().setValue(getVal("//jump3/settings/directory/readdir"));
        // new BigInteger needs a plain decimal integer, so "2" works. An empty string throws
        // NumberFormatException and null throws NullPointerException, and either one aborts
        // updateGeneral along with every later step.
        directory.getRootlevel().setValue(new BigInteger(getVal("//jump3/settings/directory/rootlevel")));
        directory.getIncludesubdirs().setValue(Boolean.valueOf(getVal("//jump3/settings/directory/includesubdirs")));
        directory.getIsloadonstartup().setValue(Boolean.valueOf(getVal("//jump3/settings/directory/isloadonstartup")));

        //Proxy
        Proxy proxy = userPrefs.getPrefsJaxb().getSettings().getProxy();
        // The proxy flag follows the Boolean.valueOf rule. The host, port, user and password are
        // copied as strings, so the port is not parsed or range-checked here.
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
    void updateTable()
    {
        // Column layouts are updated in place on the existing column lists. Nothing is cleared or
        // added, so the new preferences keep the same number of columns whatever the old file
        // holds.
        Table table = userPrefs.getPrefsJaxb().getSettings().getTable();
        // The node's child nodes are taken as the column entries, one per position.
        Node mpegColumnSettings = processXPath("//jump3/settings/table/mpegcolumndisplay", oldPrefsDoc.getDocumentElement());
        // The i-th child node is matched to the i-th entry of the existing colorder list by
        // position alone. For example, with a list of 10 columns and 12 children, children 10 and
        // 11 make get(i) throw, and the catch skips them.
        for (int i = 0; i < mpegColumnSettings.getChildNodes().getLength(); i++)
        {
            // Each column is handled under its own catch. A child that is not an Element, a
            // missing or non-numeric attribute, or an index past the list's end skips only that
            // column, and the loop goes on.
            try
            {
                Node nextColorOrder = mpegColumnSettings.getChildNodes().item(i);
                // All three attributes are parsed before anything is written. A bad width
                // therefore leaves the column's order untouched too, because NumberFormatException
                // is thrown before the first setter runs. An absent attribute reads as "" through
                // getAttribute and fails in the same way.
                BigInteger order = new BigInteger(((Element) nextColorOrder).getAttribute("order"));
                BigInteger width = new BigInteger(((Element) nextColorOrder).getAttribute("width"));
                // Visibility is read from the value attribute. An absent attribute gives "", which
                // Boolean.valueOf turns into false, so that column becomes hidden rather than
                // being skipped.
                boolean visible = Boolean.valueOf(((Element) nextColorOrder).getAttribute("value"));
                //May not exist
                table.getMpegcolumndisplay().getColorder().get(i).setOrder(order);
                table.getMpegcolumndisplay().getColorder().get(i).setWidth(width);
                table.getMpegcolumndisplay().getColorder().get(i).setValue(visible);
            }
            catch(Exception e)
            {
             //Missing Columns
            }
        }


        // This uses the same positional, per-column-guarded copy as the first loop, applied to the
        // main column display list.
        Node columnSettings = processXPath("//jump3/settings/table/columndisplay", oldPrefsDoc.getDocumentElement());
        for (int i = 0; i < columnSettings.getChildNodes().getLength(); i++)
        {
            try
            {
                Node nextColorOrder = columnSettings.getChildNodes().item(i);
                BigInteger order = new BigInteger(((Element) nextColorOrder).getAttribute("order"));
                BigInteger width = new BigInteger(((Element) nextColorOrder).getAttribute("width"));
                boolean visible = Boolean.valueOf(((Element) nextColorOrder).getAttribute("value"));
                //May not exist
                table.getColumndisplay().getColorder().get(i).setOrder(order);
                table.getColumndisplay().getColorder().get(i).setWidth(width);
                table.getColumndisplay().getColorder().get(i).setValue(visible);
            }
            catch(Exception e)
            {
             //Missing Columns
            }
        }

        // This uses the same positional copy again, for the manual-correct column list. Columns
        // missing from the old file keep their current settings.
        Node manualCorrectColumnSettings = processXPath("//jump3/settings/table/manualcorrectdisplay", oldPrefsDoc.getDocumentElement());
        for (int i = 0; i < manualCorrectColumnSettings.getChildNodes().getLength(); i++)
        {
            try
            {
                Node nextColorOrder = manualCorrectColumnSettings.getChildNodes().item(i);
                BigInteger order = new BigInteger(((Element) nextColorOrder).getAttribute("order"));
                BigInteger width = new BigInteger(((Element) nextColorOrder).getAttribute("width"));
                boolean visible = Boolean.valueOf(((Element) nextColorOrder).getAttribute("value"));
                //May not exist
                table.getManualcorrectdisplay().getColorder().get(i).setOrder(order);
                table.getManualcorrectdisplay().getColorder().get(i).setWidth(width);
                table.getManualcorrectdisplay().getColorder().get(i).setValue(visible);
            }
            catch(Exception e)
            {
             //Missing Columns
            }
        }


        //Display
        Display display = table.getDisplay();
        // The colour settings are copied as raw strings, in whatever form the old file stored
        // them. No parsing happens here, so a bad colour value does not stop the conversion.
        display.getCellchangedcolour().setValue(getVal("//jump3/settings/table/display/cellchangedcolour"));
        display.getCelldeletedcolour().setValue(getVal("//jump3/settings/table/display/celldeletedcolour "));
        display.getCellmissingcolour().setValue(getVal("//jump3/settings/table/display/cellmissingcolour"));
        display.getCellwhitespacecolour().setValue(getVal("//jump3/settings/table/display/cellwhitespacecolour"));
        display.getCelldupcolour().setValue(getVal("//jump3/settings/table/display/celldupcolour"));

        //Sync
        Sync sync = table.getSync();
        // Every sync option is a Boolean, so each one that is missing ends up as false rather than
        // keeping its current value.
        sync.getSyncrowsorting().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/syncrowsorting")));
        sync.getSynccolsorting().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/synccolsorting")));
        sync.getSynccolresizing().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/synccolresizing")));
        sync.getSynchorizscroll().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/synchorizscroll")));
        sync.getSyncvertscroll().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/syncvertscroll")));
        sync.getSyncchangecolouring().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/syncchangecolouring")));

    }

    /**
     * Update Save Settings
     */
    void updateSave()
    {
        // The save settings mix numeric codes, flags and directory paths. A single numeric code
        // that cannot be parsed throws, and the flags after it in this method are then never
        // copied.
        Save save = userPrefs.getPrefsJaxb().getSettings().getSave();
        // The tag settings are stored as BigInteger codes, so the old values must be decimal
        // integers such as "1".
        save.getV1Tag().setValue(new BigInteger(getVal("//jump3/settings/save/v1tag")));
        save.getV2Tag().setValue(new BigInteger(getVal("//jump3/settings/save/v2tag")));
        // The version is fetched with the same path as the v2 tag value plus the extra argument
        // "version", and is also parsed as an integer. It therefore needs that value to be present
        // as well.
        save.getV2Tag().setVersion(new BigInteger(getVal("//jump3/settings/save/v2tag", "version")));
        save.getTextencodingv23().setValue(new BigInteger(getVal("//jump3/settings/save/textencodingv23")));
        save.getTextencodingv24().setValue(new BigInteger(getVal("//jump3/settings/save/textencodingv24")));
        save.getTextencodingunicodev24().setValue(new BigInteger(getVal("//jump3/settings/save/textencodingunicodev24")));
        // The text encoding rewrite flag is Boolean, so a missing node sets it to false.
        save.getTextencodingrewrite().setValue(Boolean.valueOf(getVal("//jump3/settings/save/textencodingrewrite")));
        save.getDeleteemptyfolderonsave().setValue(Boolean.valueOf(getVal("//jump3/settings/save/deleteemptyfolderonsave")));
        // The move and delete directories are copied as plain strings. Empty or missing values are
        // passed through unchanged.
        save.getMovedir().setValue(getVal("//jump3/settings/save/movedir"));
        save.getDeletedir().setValue(getVal("//jump3/settings/save/deletedir"));
        save.getMovedeletedfiles().setValue(Boolean.valueOf(getVal("//jump3/settings/save/movedeletedfiles")));
        save.getCreatesubfolders().setValue(Boolean.valueOf(getVal("//jump3/settings/save/createsubfolders")));
        save.getMoveAssociatedFiles().setValue(Boolean.valueOf(getVal("//jump3/settings/save/moveAssociatedFiles")));

        //Ratings
        save.getLoadRatingsFormat().setValue(new BigInteger(getVal("//jump3/settings/save/loadRatingsFormat")));
        // The rating load and save formats are integer codes. A missing save format throws here
        // and skips the artwork and iTunes settings below.
        save.getSaveRatingsFormat().setValue(new BigInteger(getVal("//jump3/settings/save/saveRatingsFormat")));

        //Artwork
        save.getArtworkFormat().setValue(getVal("//jump3/settings/save/artworkFormat"));
        // The artwork format and name are both copied as strings.
        save.getArtworkName().setValue(getVal("//jump3/settings/save/artworkName"));

        //General
        save.getItunesfriendlygenres().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesfriendlygenres")));
        // These remaining save flags follow the Boolean.valueOf rule, so anything other than
        // "true" becomes false.
        save.getNounsynctagsonsave().setValue(Boolean.valueOf(getVal("//jump3/settings/save/nounsynctagsonsave")));
        save.getItunesUpdateAutoUpdate().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateAutoUpdate")));
        // The library file location is a string, unlike the surrounding flags, so it is copied
        // without parsing.
        save.getItunesUpdateLibraryXmlFile().setValue(getVal("//jump3/settings/save/itunesUpdateLibraryXmlFile"));
        save.getItunesUpdateCreatePlaylist().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateCreatePlaylist")));
        save.getItunesUpdateDeleteTracks().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateDeleteTracks")));
        save.getItunesUpdateAddNewTracks().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateAddNewTracks")));

    }

    /**
     * Update Musicbrainz Settings
     */
    void updateMusicBrainz()
    {
        // The two Amplifind overwrite settings are integer codes and are copied before the
        // Musicbrainz block. A failure here also skips all of the Musicbrainz settings.
        Amplifind amplifind = userPrefs.getPrefsJaxb().getSettings().getAmplifind();
        amplifind.getOverwriteartist().setValue(new BigInteger(getVal("//jump3/settings/amplifind/overwriteartist")));
        amplifind.getOverwritetitle().setValue(new BigInteger(getVal("//jump3/settings/amplifind/overwritetitle")));

        // This object is also written by updateRemoteCorrect later in the run. Both methods fetch
        // it fresh from the same settings path.
        Musicbrainz musicbrainz = userPrefs.getPrefsJaxb().getSettings().getMusicbrainz();
        // The manual match size is parsed as an integer, so it needs a decimal string in the old
        // file.
        musicbrainz.getManualmatchsize().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/manualmatchsize")));
        musicbrainz.getIsdonotmatchifhavenopuid().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isdonotmatchifhavenopuid")));
        musicbrainz.getDoNotUpdateFromDiscogs().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/doNotUpdateFromDiscogs")));
        musicbrainz.getRetrieveAcousticIdsAsRequired().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/retrieveAcousticIdsAsRequired")));
        musicbrainz.getIsDoExtraSearchesToFindOriginalReleases().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isDoExtraSearchesToFindOriginalReleases")));
        // Each overwrite option from here on is an integer code parsed with new BigInteger. The
        // first one that is missing or non-numeric stops the copy, and every option after it keeps
        // its previous value.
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
        musicbrainz.getOverwritegenre().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritegenre")));
        musicbrainz.getOverwritegrouping().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritegrouping")));
        musicbrainz.getOverwritegenresource().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritegenresource")));
        musicbrainz.getOverwritegroupingsource().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritegroupingsource")));
        musicbrainz.getOverwritegenremaxfields().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritegenremaxfields")));
        musicbrainz.getOverwritegroupingmaxfields().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritegroupingmaxfields")));
        // The PUID flags are Boolean, but the concurrency setting after them is an integer and can
        // still throw.
        musicbrainz.getPuidSaveWhenCreated().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/puidSaveWhenCreated")));
        musicbrainz.getPuidCreateNew().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/puidCreateNew")));
        musicbrainz.getPuidconcurrency().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/puidconcurrency")));
        // The server, username and password are copied as strings, without checks.
        musicbrainz.getServer().setValue(getVal("//jump3/settings/musicbrainz/server"));
        musicbrainz.getUsername().setValue(getVal("//jump3/settings/musicbrainz/username"));
        musicbrainz.getPassword().setValue(getVal("//jump3/settings/musicbrainz/password"));

        // The ID3 specification help entry goes through the static UserPreferences.getPrefs()
        // accessor rather than the userPrefs field used for the Musicbrainz settings above.
        UserPreferences.getPrefs().getHelp().getHelpid3Spec().setValue(getVal("//jump3/settings/help/helpid3spec"));

    }

    /**
     * This copies the matching preferences, more Musicbrainz options, lyrics, the genre blacklist
     * and the format flags. Unlike the table loops, none of its list loops has a catch, so one
     * malformed entry stops the whole conversion.
     */
    private void updateRemoteCorrect()
    {

        //Match
        Match match = UserPreferences.getPrefs().getMatch();
        // The match settings are read through the static UserPreferences.getPrefs() accessor, and
        // each one follows the Boolean.valueOf rule.
        match.getPreferNoVa().setValue(Boolean.valueOf(getVal("//jump3/settings/match/preferNoVa")));
        match.getPreferNoSa().setValue(Boolean.valueOf(getVal("//jump3/settings/match/preferNoSa")));
        match.getIsOnlyGroupByFolder().setValue(Boolean.valueOf(getVal("//jump3/settings/match/isOnlyGroupByFolder")));
        match.getIsMaxAccuracy().setValue(Boolean.valueOf(getVal("//jump3/settings/match/isMaxAccuracy")));

        //MusicBrainz
        Musicbrainz musicbrainz = userPrefs.getPrefsJaxb().getSettings().getMusicbrainz();
        // This writes to the same Musicbrainz object that updateMusicBrainz already filled, adding
        // fields that the earlier step did not set.
        musicbrainz.getIsignoreifhaveuniqueId().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isignoreifhaveuniqueId")));
        musicbrainz.getIsRetrieveExtraAlbumInfo().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isRetrieveExtraAlbumInfo")));
        musicbrainz.getIsPreferReusingAlbums().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isPreferReusingAlbums")));
        musicbrainz.getIsPreferMatchAlbumsOfType().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isPreferMatchAlbumsOfType")));
        // Only the first preferred country is overwritten, and the rest of the list is left as it
        // is. If the list is empty, get(0) throws IndexOutOfBoundsException and the remaining
        // steps are skipped.
        musicbrainz.getPreferredCountryList().getPreferredCountry().get(0).setValue(getVal("//jump3/settings/musicbrainz/preferredCountry"));

        //Preferred Album Types
        musicbrainz.getPreferMatchAlbumType().getAlbumType().clear();
        // The album type list was cleared just above, so the old file's entries replace the
        // current ones rather than being merged with them. If the old node has no children, the
        // list ends up empty.
        Node albumTypesList = processXPath("//jump3/settings/musicbrainz/preferMatchAlbumType", oldPrefsDoc.getDocumentElement());
        for (int i = 0; i < albumTypesList.getChildNodes().getLength(); i++)
        {
            // Every child is cast to Element with no guard, so a text node among the children
            // throws ClassCastException and ends the conversion.
            Node nextSetting = albumTypesList.getChildNodes().item(i);
            String nextAlbumTypeId = ((Element) nextSetting).getAttribute("value");
            AlbumType albumSelected = new AlbumType();
            // The album type id is parsed from the value attribute. An absent attribute gives "",
            // which throws NumberFormatException.
            albumSelected.setValue(new BigInteger(nextAlbumTypeId));
            musicbrainz.getPreferMatchAlbumType().getAlbumType().add(albumSelected);
        }


        // These flags follow the Boolean.valueOf rule. The release event and preferred media
        // settings below are integer codes.
        musicbrainz.getIsMatchesMustMatchTrackDuration().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isMatchesMustMatchTrackDuration")));
        musicbrainz.getIsPreferOfficialAlbums().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isPreferOfficialAlbums")));
        musicbrainz.getIsRetrieveExtraAlbumInfo().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isRetrieveExtraAlbumInfo")));
        // new BigInteger is used for the release event and media codes, so both must be present
        // and numeric.
        musicbrainz.getUseReleaseEvent().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/useReleaseEvent")));
        musicbrainz.getPreferredMedia().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/preferredMedia")));

        //Lyrics
        Lyrics lyrics = userPrefs.getPrefsJaxb().getSettings().getLyrics();
        // The lyrics overwrite flag is Boolean, so a missing node sets it to false.
        lyrics.getOverwritelyrics().setValue(Boolean.valueOf(getVal("//jump3/settings/lyrics/overwritelyrics")));

        //Genre Settings
        Genres genres = userPrefs.getPrefsJaxb().getSettings().getGenres();
        //Blacklist
        Node blacklistSettings = processXPath("//jump3/settings/genres/blacklist", oldPrefsDoc.getDocumentElement());
        // The blacklist is rebuilt from scratch. Clearing the live list returned by getWord()
        // empties the settings' own blacklist before it is refilled.
        List<Word> words = genres.getBlacklist().getWord();
        words.clear();
        // Each child's value attribute becomes one blacklist word, in document order. Duplicates
        // and empty values are added as they are.
        for (int i = 0; i < blacklistSettings.getChildNodes().getLength(); i++)
        {
            Node nextSetting = blacklistSettings.getChildNodes().item(i);
            String word = ((Element) nextSetting).getAttribute("value");
            // addGenre wraps the string in a new Word before appending it, so the list holds Word
            // objects and not strings.
            addGenre(words, word);
        }

        //Duration Size
        musicbrainz.getDurationsize().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/durationsize")));

        //Format Settings
        Format format = UserPreferences.getPrefs().getFormat();
        // The format flags come from the static getPrefs() accessor and are Boolean. They are the
        // last settings this method writes.
        format.getIsUseArtistName().setValue(Boolean.valueOf(getVal("//jump3/settings/format/isUseArtistName")));
        format.getIsAddNonAlbumReleaseTypesToTitle().setValue(Boolean.valueOf(getVal("//jump3/settings/format/isAddNonAlbumReleaseTypesToTitle")));
        format.getIsUseRecordingTitle().setValue(Boolean.valueOf(getVal("//jump3/settings/format/isUseRecordingTitle")));
    }

    /**
     * This copies every Discogs overwrite option as an integer code. The first value that is
     * missing or non-numeric throws, leaving the later options at their previous values and
     * skipping every later step.
     */
    void updateDiscogs()
    {
        Discogs discogs = userPrefs.getPrefsJaxb().getSettings().getDiscogs();
        // These follow the same BigInteger parsing as the Musicbrainz overwrite options, so each
        // path must hold a decimal integer.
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

        // The genre and grouping source and max-field settings are integer codes as well, so the
        // same parsing rule applies.
        discogs.getOverwritegenresource().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritegenresource")));
        discogs.getOverwritegroupingsource().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritegroupingsource")));
        discogs.getOverwritegenremaxfields().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritegenremaxfields")));
        discogs.getOverwritegroupingmaxfields().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritegroupingmaxfields")));

    }

    /**
     * Update Registration Settings
     */
    void updateLicensing()
    {
        // This copies the startup flag and the licence check value, and runs as the last update
        // step before finishConverter.
        Settings settings = userPrefs.getPrefsJaxb().getSettings();

        //Startup
        settings.getStartup().getFirsttime().setValue(Boolean.valueOf(getVal("//jump3/settings/startup/firsttime")));

        //Registration - may not exist for trial
        String userId = getVal("//jump3/settings/check");
        // A null or empty check value is skipped, so a preferences file without registration data
        // leaves the current value in place instead of overwriting it with nothing.
        if (userId != null && userId.length() > 0)
        {
            // The value is written only when the new preferences already hold a check element.
            // Nothing here creates one.
            if (settings.getCheck() != null)
            {
                settings.getCheck().setValue(userId);
            }
        }
    }

    /**
     * This rebuilds the export flag, the autocorrect task list, the punctuation, word remover,
     * word separator and word replacer groups, and the capitalizer exception lists. Every list is
     * cleared and then refilled from the old document.
     */
    void updateManipulators()
    {
        //Export Settings
        Export export = userPrefs.getPrefsJaxb().getSettings().getExport();
        // The export flag follows the Boolean.valueOf rule.
        export.getIsExportNonEditableFields().setValue(Boolean.valueOf(getVal("//jump3/settings/export/isExportNonEditableFields")));

        //Autocorrecter
        Autocorrecter autocorrecter = userPrefs.getPrefsJaxb().getSettings().getAutocorrecter();
        // Clearing first means the task list ends up holding exactly the tasks found in the old
        // document, and is empty when none are found.
        autocorrecter.getTask().clear();
        Node taskSettings = processXPath("//jump3/settings/autocorrecter", oldPrefsDoc.getDocumentElement());
        // Every child of the autocorrecter node is examined, but only elements named task are
        // turned into Task entries.
        for (int i = 0; i < taskSettings.getChildNodes().getLength(); i++)
        {
            Node nextTask = taskSettings.getChildNodes().item(i);
            // The name test means other element children under autocorrecter are ignored rather
            // than parsed as tasks.
            if(((Element) nextTask).getNodeName().equals("task"))
            {
                // The task id and order both come from attributes and are parsed as integers. For
                // example, value "3" with order "0" gives a Task with value 3 and order 0, and an
                // absent attribute gives "" and throws.
                String taskId = ((Element) nextTask).getAttribute("value");
                String orderId = ((Element) nextTask).getAttribute("order");
                Task task = new Task();
                task.setValue(new BigInteger(taskId));
                task.setOrder(new BigInteger(orderId));
                autocorrecter.getTask().add(task);
            }
        }

        //Manipulates
        //Punctuation Remover
        Punctuationremover punctuationRemoverList = userPrefs.getPrefsJaxb().getSettings().getPunctuationremover();
        // The punctuation remover groups are replaced completely: the list is cleared here and
        // then refilled with one P per child node.
        punctuationRemoverList.getP().clear();
        // Each child of this node is a named group, and that group's own children are the words it
        // holds.
        Node punctuationRemovers = processXPath("//jump3/settings/punctuationremover", oldPrefsDoc.getDocumentElement());
        for (int i = 0; i < punctuationRemovers.getChildNodes().getLength(); i++)
        {
            Node nextPunctuationRemover = punctuationRemovers.getChildNodes().item(i);
            // The group name comes from the value attribute. An absent attribute gives an empty
            // name rather than an error.
            String punctuationRemoverName = ((Element) nextPunctuationRemover).getAttribute("value");     
            P remover = new P();
            remover.setValue(punctuationRemoverName);
            // The inner loop copies the group's children in order as Word entries. A group with no
            // children gives a P with an empty word list.
            for (int j = 0; j < nextPunctuationRemover.getChildNodes().getLength(); j++)
            {
                Node nextWord = nextPunctuationRemover.getChildNodes().item(j);
                // The inner children are cast to Element without a guard as well, so a text node
                // between them throws ClassCastException.
                String wordValue = ((Element) nextWord).getAttribute("value");
                Word word = new Word();
                word.setValue(wordValue);
                remover.getWord().add(word);
            }
            // The group is appended only after all its words are added, so a failure partway
            // through leaves the half-built group out of the list.
            punctuationRemoverList.getP().add(remover);
        }

        //Word Remover
        Wordremover wordRemoverList = userPrefs.getPrefsJaxb().getSettings().getWordremover();
        // The word remover groups are rebuilt in the same way as the punctuation groups, but into
        // R entries.
        wordRemoverList.getR().clear();
        Node wordRemovers = processXPath("//jump3/settings/wordremover", oldPrefsDoc.getDocumentElement());
        for (int i = 0; i < wordRemovers.getChildNodes().getLength(); i++)
        {
            Node nextWordRemover = wordRemovers.getChildNodes().item(i);
            String wordRemoverName = ((Element) nextWordRemover).getAttribute("value");
            R remover = new R();
            remover.setValue(wordRemoverName);
            // Each child word of the group becomes a Word in document order.
            for (int j = 0; j < nextWordRemover.getChildNodes().getLength(); j++)
            {
                Node nextWord = nextWordRemover.getChildNodes().item(j);
                String wordValue = ((Element) nextWord).getAttribute("value");
                Word word = new Word();
                word.setValue(wordValue);
                remover.getWord().add(word);
            }
            // R entries keep the order of the old file's groups, so the first group read is first
            // in the list.
            wordRemoverList.getR().add(remover);
        }                     

        //Word Seperator
        Wordseperator wordSeperatorList = userPrefs.getPrefsJaxb().getSettings().getWordseperator();
        // The word separator groups are rebuilt into Ws entries using the same clear-then-fill
        // pattern.
        wordSeperatorList.getWs().clear();
        Node wordSeperators = processXPath("//jump3/settings/wordseperator", oldPrefsDoc.getDocumentElement());
        for (int i = 0; i < wordSeperators.getChildNodes().getLength(); i++)
        {
            Node nextWordSeperator = wordSeperators.getChildNodes().item(i);
            String wordSeperatorName = ((Element) nextWordSeperator).getAttribute("value");
            Ws seperator = new Ws();
            seperator.setValue(wordSeperatorName);
            // Each separator group's children become its Word list, with nothing filtered out.
            for (int j = 0; j < nextWordSeperator.getChildNodes().getLength(); j++)
            {
                Node nextWord = nextWordSeperator.getChildNodes().item(j);
                String wordValue = ((Element) nextWord).getAttribute("value");
                Word word = new Word();
                word.setValue(wordValue);
                seperator.getWord().add(word);
            }
            wordSeperatorList.getWs().add(seperator);
        }

        //Word Replacer
        Wordreplacer wordReplacerList = userPrefs.getPrefsJaxb().getSettings().getWordreplacer();
        // The word replacer groups hold pairs rather than plain words, so each child of a group is
        // read as a two-part replacement.
        wordReplacerList.getWr().clear();
        Node wordReplacers = processXPath("//jump3/settings/wordreplacer", oldPrefsDoc.getDocumentElement());
        for (int i = 0; i < wordReplacers.getChildNodes().getLength(); i++)
        {
            // The value attribute of each replacer node becomes the group's name.
            Node nextWordReplacer = wordReplacers.getChildNodes().item(i);
            String wordReplacerName = ((Element) nextWordReplacer).getAttribute("value");
            Wr replacer = new Wr();
            replacer.setValue(wordReplacerName);
            // Each child node of the group is treated as one replacement pair.
            for (int j = 0; j < nextWordReplacer.getChildNodes().getLength(); j++)
            {
                Node nextPair = nextWordReplacer.getChildNodes().item(j);
                // The first child of the pair node supplies the text to replace, and the last
                // child supplies the replacement. When a pair has only one child, both words come
                // from that same child.
                String wordValueReplace = ((Element) nextPair.getFirstChild()).getAttribute("value");
                String wordValueWith = ((Element) nextPair.getLastChild()).getAttribute("value");
                Word wordReplace = new Word();
                wordReplace.setValue(wordValueReplace);
                Word wordWith = new Word();
                wordWith.setValue(wordValueWith);
                // A Pair is built with the replace word at index 0 and the with word at index 1.
                // For example, a first child with value "feat" and a last child with value "ft."
                // give the words feat and ft., in that order.
                Pair pair = new Pair();
                pair.getWord().add(wordReplace);
                pair.getWord().add(wordWith);
                // Each pair is appended in document order, so the order in which replacements are
                // listed is kept.
                replacer.getPair().add(pair);
            }
            wordReplacerList.getWr().add(replacer);
        }


        // The lowercase and uppercase exception lists below both live on this one Capitalizer
        // object.
        Capitalizer capitalizer = userPrefs.getPrefsJaxb().getSettings().getCapitalizer();

        //Captitalizer Lower Exceptions
        Node lowercaseExceptions = processXPath("//jump3/settings/capitalizer/lowercaselist", oldPrefsDoc.getDocumentElement());
        // This is the live list from the settings, so clearing it here empties the stored
        // lowercase exceptions before the old ones are added back.
        List<Word> words = capitalizer.getLowercaselist().getWord();
        words.clear();
        // One Word is added per child value, with duplicates and empty values kept as they are.
        for (int i = 0; i < lowercaseExceptions.getChildNodes().getLength(); i++)
        {
            Node nextSetting = lowercaseExceptions.getChildNodes().item(i);
            String word = ((Element) nextSetting).getAttribute("value");
            Word nextWord = new Word();
            nextWord.setValue(word);
            words.add(nextWord);
        }

        //Capitalizer UpperExceptions
         Node uppercaseExceptions = processXPath("//jump3/settings/capitalizer/uppercaselist", oldPrefsDoc.getDocumentElement());
        // The uppercase list follows the same clear-then-fill pattern as the lowercase list above.
        List<Word> wordsUpper = capitalizer.getUppercaselist().getWord();
        wordsUpper.clear();
        for (int i = 0; i < uppercaseExceptions.getChildNodes().getLength(); i++)
        {
            Node nextSetting = uppercaseExceptions.getChildNodes().item(i);
            String word = ((Element) nextSetting).getAttribute("value");
            Word nextWord = new Word();
            nextWord.setValue(word);
            wordsUpper.add(nextWord);
        }

    }


    /**
     * Update Filecorrect Settings
     */
    void updateFileCorrect()
    {
        //Rename
        Rename rename = userPrefs.getPrefsJaxb().getSettings().getRename();
        // The three rename flags are Boolean, so missing values become false.
        rename.getSpacesToUnderscore().setValue(Boolean.valueOf(getVal("//jump3/settings/rename/spacesToUnderscore")));
        rename.getReplaceNonAsciiChars().setValue(Boolean.valueOf(getVal("//jump3/settings/rename/replaceNonAsciiChars")));
        rename.getReplaceOsChars().setValue(Boolean.valueOf(getVal("//jump3/settings/rename/replaceOsChars")));

        // The replaceWith node's children are the replacement pairs. The node itself also supplies
        // the enabled flag read just below.
        Node replaceSettings = processXPath("//jump3/settings/rename/replaceWith", oldPrefsDoc.getDocumentElement());
        // A fresh ReplaceWith is built here instead of editing the current one, so the old file's
        // pairs replace the existing ones completely once it is set on rename.
        ReplaceWith replaceWith = new ReplaceWith();
        // The flag is read from the same path as the pair list and follows the Boolean.valueOf
        // rule.
        replaceWith.setValue(Boolean.valueOf(getVal("//jump3/settings/rename/replaceWith")));
        // Each pair takes its replace word from the first child and its with word from the last
        // child, as in the word replacer groups.
        for (int j = 0; j < replaceSettings.getChildNodes().getLength(); j++)
        {
            Node nextPair = replaceSettings.getChildNodes().item(j);
            String wordValueReplace = ((Element) nextPair.getFirstChild()).getAttribute("value");
            String wordValueWith = ((Element) nextPair.getLastChild()).getAttribute("value");
            Word wordReplace = new Word();
            wordReplace.setValue(wordValueReplace);
            Word wordWith = new Word();
            wordWith.setValue(wordValueWith);
            Pair pair = new Pair();
            pair.getWord().add(wordReplace);
            pair.getWord().add(wordWith);
            // The pair keeps the replace word at index 0 and the with word at index 1.
            replaceWith.getPair().add(pair);
        }
        //Add object to rename
        rename.setReplaceWith(replaceWith);


        
        //RenameDirectory
        Renamedirectory renameDir = userPrefs.getPrefsJaxb().getSettings().getRenamedirectory();
        // A mask is applied only when getVal gives a non-null value. Otherwise the current
        // directory mask stays, unlike most settings here, which are overwritten without a check.
        String renameDirMask = getVal("//jump3/settings/renamedirectory/renamedirmask");
        if (renameDirMask != null)
        {
            renameDir.getRenamedirmask().setValue(renameDirMask);
        }

        // The compilation directory mask uses the same null check and keeps its current value when
        // nothing is returned.
        String renameDirCompMask = getVal("//jump3/settings/renamedirectory/renamedircompmask");
        if (renameDirCompMask != null)
        {
            renameDir.getRenamedircompmask().setValue(renameDirCompMask);
        }

        //Rename File
        Renamefilename renameFile = userPrefs.getPrefsJaxb().getSettings().getRenamefilename();
        // The file rename mask is also written only for a non-null value. An empty string,
        // however, still replaces the current mask.
        String renameFileMask = getVal("//jump3/settings/renamefilename/renamemask");
        if (renameFileMask != null)
        {
            renameFile.getRenamemask().setValue(renameFileMask);
        }

        // The compilation file mask follows the same rule as the file rename mask above.
        String renameFileCompMask = getVal("//jump3/settings/renamefilename/renamecompmask");
        if (renameFileCompMask != null)
        {
            renameFile.getRenamecompmask().setValue(renameFileCompMask);
        }


        //Tag from File name
        Tagfromfilename tagFromFile = userPrefs.getPrefsJaxb().getSettings().getColumn().getTagfromfilename();
        // The tag-from-filename options mix integer codes with Boolean flags. Any integer that is
        // missing or non-numeric throws and ends this step, leaving the rest of the options
        // unchanged.
        tagFromFile.getFileseperators().setValue(new BigInteger(getVal("//jump3/settings/column/tagfromfilename/fileseperators")));
        // The Boolean options follow the Boolean.valueOf rule and never throw.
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
        tagFromFile.getOverwritefields().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/overwritefields")));

    }

   /**
    * Wraps the string in a new Word and appends it to the given list. Null or empty strings are
    * added as they are, and nothing is deduplicated.
    */
   private void addGenre(List<Word> words,String word)
    {
        // A new Word is made for each call, so each list entry is a separate object even when two
        // values match.
        Word nextWord = new Word();
        nextWord.setValue(word);
        words.add(nextWord);
    }
    /**
     * Update Localcorrect Settings
     */
    void updateLocalCorrect()
    {
        //Duplicates
        Deleteduplicates deleteDuplicates = userPrefs.getPrefsJaxb().getSettings().getDeleteduplicates();
        // The duplicate-handling settings combine integer codes with a directory string and one
        // Boolean.
        deleteDuplicates.getDuplicateif().setValue(new BigInteger(getVal("//jump3/settings/deleteduplicates/duplicateif")));
        deleteDuplicates.getDuplicateaction().setValue(new BigInteger(getVal("//jump3/settings/deleteduplicates/duplicateaction")));
        // The duplicate directory is copied as a plain string.
        deleteDuplicates.getDuplicatedir().setValue(getVal("//jump3/settings/deleteduplicates/duplicatedir"));
        // The alias naming value is an integer code, and a bad value throws here before the iTunes
        // flag below is copied.
        deleteDuplicates.getAliasnaming().setValue(new BigInteger(getVal("//jump3/settings/deleteduplicates/aliasnaming")));
        deleteDuplicates.getItunesdeleteifmovedduplicates().setValue(Boolean.valueOf(getVal("//jump3/settings/deleteduplicates/itunesdeleteifmovedduplicates")));

        //Music Fingerprint
        userPrefs.getPrefsJaxb().getSettings().getColumn().getCorrectIfHaveMusicbrainzId().setValue(Boolean.valueOf(getVal("//jump3/settings/column/correctIfHaveMusicbrainzId  ")));

        //Artist
        Artist artist = userPrefs.getPrefsJaxb().getSettings().getColumn().getArtist();
        // The per-column correction options are laid out the same way for artist, album, title,
        // comments, composer and genre: Boolean flags are mixed with integer codes for
        // connectives, separators, capitalize, words and punctuation.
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
        // Spelling comes last for each column. A parsing failure earlier in the block leaves it,
        // and every column after it, unchanged.
        artist.getSpelling().setValue(Boolean.valueOf(getVal("//jump3/settings/column/artist/spelling")));

        //Album
        Album album = userPrefs.getPrefsJaxb().getSettings().getColumn().getAlbum();
        // The album column options use the same set of paths and the same parsing rules as the
        // artist block.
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
        Title title = userPrefs.getPrefsJaxb().getSettings().getColumn().getTitle();
        // The title options follow the same pattern, so each of the five integer codes must be
        // present and numeric.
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


        //Comments
        Comments comments = userPrefs.getPrefsJaxb().getSettings().getColumn().getComments();
        // The comments options follow the same pattern as the other text columns.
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
        Composer composer = userPrefs.getPrefsJaxb().getSettings().getColumn().getComposer();
        // The composer options follow the same pattern.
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
        Genre genre = userPrefs.getPrefsJaxb().getSettings().getColumn().getGenre();
        // The genre options follow the same pattern and are the last of the six text columns.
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
        Trackno trackno = userPrefs.getPrefsJaxb().getSettings().getColumn().getTrackno();
        // The track number options are all Boolean, so this block cannot throw on a bad value.
        trackno.getZeropad().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/zeropad")));
        trackno.getKeeptotalnumtracks().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/keeptotalnumtracks")));
        trackno.getFixcontrolchar().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/fixcontrolchar")));
        trackno.getSpelling().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/spelling")));

        //Year
        Year year = userPrefs.getPrefsJaxb().getSettings().getColumn().getYear();
        // The year options are Boolean except yearformat, which is an integer code.
        year.getRemovewhitespace().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/removewhitespace")));
        year.getRemovewidespace().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/removewidespace")));
        year.getFixcontrolchar().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/fixcontrolchar")));
        // The year format is the only numeric year option and throws on a missing or non-numeric
        // value.
        year.getYearformat().setValue(new BigInteger(getVal("//jump3/settings/column/year/yearformat")));
        year.getSpelling().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/spelling")));

        //ArtworkCorrect
        Localartworkcorrect artworkcorrect = userPrefs.getPrefsJaxb().getSettings().getLocalartworkcorrect();
        // The artwork size and count limits are integer codes, and a failure here is the last
        // place this step can throw.
        artworkcorrect.getMaximagesize().setValue(new BigInteger(getVal("//jump3/settings/localartworkcorrect/maximagesize")));
        artworkcorrect.getMaxnumberofimagestoadd().setValue(new BigInteger(getVal("//jump3/settings/localartworkcorrect/maxnumberofimagestoadd")));
        artworkcorrect.getMinImageSize().setValue(new BigInteger(getVal("//jump3/settings/localartworkcorrect/minImageSize")));
        // The ignore-file-count flag is Boolean and is the final value this step writes.
        artworkcorrect.getIsIgnoreFileCount().setValue(Boolean.valueOf(getVal("//jump3/settings/localartworkcorrect/isIgnoreFileCount")));
    }


    /**
     * Database is recreated
     * @throws java.io.IOException
     */
    void updateDatabase() throws IOException
    {
        // The old database files are removed first, so the new database is created in a clean
        // location instead of alongside the old data.
        Db.deleteDatabaseFiles();
        // A new database is created only after the delete returns. If the delete throws, this call
        // never runs, and the caller's catch prints the message.
        Db.createNewDatabase();
    }
}
