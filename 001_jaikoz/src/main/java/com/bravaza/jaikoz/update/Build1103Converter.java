/*
 * Copies each setting this converter handles from an old preferences XML document (paths under
 * //jump3/settings) into the current JAXB preferences tree, then always deletes and recreates the
 * database. The public entry point calls initConverter, runs the update steps in a fixed sequence,
 * and calls finishConverter only if none of them threw. Each step reads single values through the
 * inherited getVal and lists through processXPath on oldPrefsDoc. It converts text with
 * Boolean.valueOf or new BigInteger and writes the result into userPrefs or into the static
 * UserPreferences.getPrefs() tree. List settings are cleared and rebuilt from the old document's
 * child elements, while single settings are overwritten in place.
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
 * Holds no fields of its own: every step works through state and helpers inherited from
 * PreferencesConverter (userPrefs, oldPrefsDoc, getVal, processXPath), so this class shares all
 * its state with the base class.
 */
public class Build1103Converter extends PreferencesConverter
{
    /**
     * Runs the whole conversion. If any update step fails, for example with a
     * NumberFormatException from a non-numeric value, the later steps and finishConverter are
     * skipped. That exception still leaves this method once the finally block has run. The
     * database is replaced on both paths. Any exception from the replacement is only logged, so it
     * never hides the original error and never fails a conversion that succeeded.
     */
    public void updatePreferencesLatestPreferencesFromDoc(Document buildPrefsDoc) throws IOException
    {

        try
        {
            // Must run first: the document is handed to the base class here, and every later step
            // reads the old document and writes the preferences through inherited state.
            initConverter(buildPrefsDoc);

            // Each step runs only if every earlier one returned normally, so an exception in
            // updateGeneral leaves all later sections unconverted; updateMusicBrainz and
            // updateRemoteCorrect both write into the Musicbrainz settings, in that order.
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

            // Reached only when every step above has succeeded; any exception skips it.
            finishConverter();
        }
        finally
        {
            //Always recreate database
            try
            {
                // Sits in the finally block, so the database is deleted and recreated whether the
                // conversion succeeded or threw.
                SystemOutAndLog.println("Replace Database");
                updateDatabase();
                SystemOutAndLog.println("Replaced Database");
            }
            catch (Exception e)
            {
                // Only the message is logged and nothing is rethrown, so a database failure does
                // not replace an exception coming from the try block.
                SystemOutAndLog.println(e.getMessage());
            }
        }
    }

    /**
     * Copies language, browser, music player, look-and-feel, general flags, read directory and
     * proxy settings. Text values are stored exactly as getVal returns them. Flags pass through
     * Boolean.valueOf, so only "true" in any letter case gives TRUE; anything else, null included,
     * gives FALSE and never throws.
     */
    void updateGeneral()
    {
        Language language = userPrefs.getPrefsJaxb().getSettings().getLanguage();
        language.getGuilanguage().setValue(getVal("//jump3/settings/language/guilanguage"));

        userPrefs.getPrefsJaxb().getSettings().getBrowser().getBrowserpath().setValue(getVal("//jump3/settings/browser/browserpath"));
        userPrefs.getPrefsJaxb().getSettings().getMusicplayer().getPath().setValue(getVal("//jump3/settings/musicplayer/path"));
        userPrefs.getPrefsJaxb().getSettings().getLf().getLookandfeel().setValue(getVal("//jump3/settings/lf/lookandfeel"));

        General general = userPrefs.getPrefsJaxb().getSettings().getGeneral();
        // A missing or misspelt flag in the old document silently turns the option off rather than
        // stopping the conversion.
        general.getCheckForUpdatesAuto().setValue(Boolean.valueOf(getVal("//jump3/settings/general/checkForUpdatesAuto")));
        general.getSavePrefsAuto().setValue(Boolean.valueOf(getVal("//jump3/settings/general/savePrefsAuto")));
        general.getPlaySound().setValue(Boolean.valueOf(getVal("//jump3/settings/general/playSound")));
        general.getShowInfoPopups().setValue(Boolean.valueOf(getVal("//jump3/settings/general/showInfoPopups")));

        Directory directory = userPrefs.getPrefsJaxb().getSettings().getDirectory();
        directory.getReaddir().setValue(getVal("//jump3/settings/directory/readdir"));
        // new BigInteger throws NullPointerException for null and NumberFormatException for empty
        // or non-numeric text, which ends the whole conversion; "3" becomes 3.
        directory.getRootlevel().setValue(new BigInteger(getVal("//jump3/settings/directory/rootlevel")));
        directory.getIncludesubdirs().setValue(Boolean.valueOf(getVal("//jump3/settings/directory/includesubdirs")));
        directory.getIsloadonstartup().setValue(Boolean.valueOf(getVal("//jump3/settings/directory/isloadonstartup")));

        Proxy proxy = userPrefs.getPrefsJaxb().getSettings().getProxy();
        // The proxy port is kept as text, not parsed, so a non-numeric port passes through
        // unchanged and cannot fail here.
        proxy.getIsuseproxy().setValue(Boolean.valueOf(getVal("//jump3/settings/proxy/isuseproxy")));
        proxy.getProxyhost().setValue(getVal("//jump3/settings/proxy/proxyhost"));
        proxy.getProxyport().setValue(getVal("//jump3/settings/proxy/proxyport"));
        proxy.getProxyuser().setValue(getVal("//jump3/settings/proxy/proxyuser"));
        proxy.getProxypassword().setValue(getVal("//jump3/settings/proxy/proxypassword"));
        // Written through the static UserPreferences.getPrefs() accessor under its General
        // section, not through the inherited userPrefs field used above.
        UserPreferences.getPrefs().getGeneral().getDatabasePath().setValue(getVal("//jump3/settings/general/databasePath"));

    }



    /**
     * Copies four column layouts, the display colours and the sync flags. For each layout, the
     * i-th child node of the old element is matched by position, not by name, to the i-th entry of
     * the new colorder list.
     */
    void updateTable()
    {
        Table table = userPrefs.getPrefsJaxb().getSettings().getTable();

        //MetaData
        Node metaColumns = processXPath("//jump3/settings/table/metacolumndisplay", oldPrefsDoc.getDocumentElement());

        // Each column is converted inside its own try/catch. A child that is not an Element (such
        // as a whitespace text node), an attribute that is not an integer, or an index past the
        // end of colorder only skips that child. Because i counts every child node, a skipped text
        // node still uses up an index.
        for (int i = 0; i < metaColumns.getChildNodes().getLength(); i++)
        {
            try
            {
                // The child list is fetched again on every pass; the loop never removes nodes, so
                // indexes stay stable.
                Node nextColumn = metaColumns.getChildNodes().item(i);
                // getAttribute returns an empty string for a missing attribute, so a missing order
                // or width raises NumberFormatException. All three values are parsed before
                // anything is set, so a column is either fully updated or left untouched.
                BigInteger order = new BigInteger(((Element) nextColumn).getAttribute("order"));
                BigInteger width = new BigInteger(((Element) nextColumn).getAttribute("width"));
                // Boolean.valueOf never throws here: "true" or "TRUE" gives TRUE; any other text,
                // including an absent attribute, gives FALSE.
                Boolean visible = Boolean.valueOf(((Element) nextColumn).getAttribute("value"));
                // Example: an element with order="2", width="150" and value="true" at child index
                // 0 sets entry 0 to order 2, width 150 and value TRUE; with value="yes" the value
                // would be FALSE.
                table.getMetacolumndisplay().getColorder().get(i).setOrder(order);
                table.getMetacolumndisplay().getColorder().get(i).setWidth(width);
                table.getMetacolumndisplay().getColorder().get(i).setValue(visible);
            }
            catch(Exception e)
            {
                //skip columns that cannot be converted
            }

        }

        //MpegMetaData
        Node mpegColumns = processXPath("//jump3/settings/table/mpegcolumndisplay", oldPrefsDoc.getDocumentElement());

        // Same per-child conversion as the metadata columns, applied to the MPEG column list;
        // failures skip only the affected child.
        for (int i = 0; i < mpegColumns.getChildNodes().getLength(); i++)
        {
            try
            {
                Node nextColumn = mpegColumns.getChildNodes().item(i);
                BigInteger order = new BigInteger(((Element) nextColumn).getAttribute("order"));
                BigInteger width = new BigInteger(((Element) nextColumn).getAttribute("width"));
                Boolean visible = Boolean.valueOf(((Element) nextColumn).getAttribute("value"));
                table.getMpegcolumndisplay().getColorder().get(i).setOrder(order);
                table.getMpegcolumndisplay().getColorder().get(i).setWidth(width);
                table.getMpegcolumndisplay().getColorder().get(i).setValue(visible);
            }
            catch(Exception e)
            {
                //skip columns that cannot be converted
            }

        }

        //Id3Data
        Node id3Columns = processXPath("//jump3/settings/table/columndisplay", oldPrefsDoc.getDocumentElement());

        // Same conversion for the main tag column list, read from the old columndisplay element.
        for (int i = 0; i < id3Columns.getChildNodes().getLength(); i++)
        {
            try
            {
                Node nextColumn = id3Columns.getChildNodes().item(i);
                BigInteger order = new BigInteger(((Element) nextColumn).getAttribute("order"));
                BigInteger width = new BigInteger(((Element) nextColumn).getAttribute("width"));
                Boolean visible = Boolean.valueOf(((Element) nextColumn).getAttribute("value"));
                table.getColumndisplay().getColorder().get(i).setOrder(order);
                table.getColumndisplay().getColorder().get(i).setWidth(width);
                table.getColumndisplay().getColorder().get(i).setValue(visible);
            }
            catch(Exception e)
            {
                //skip columns that cannot be converted
            }

        }

        //AddTagOptions (ManualCorrectDisplay)
        Node manualColumns = processXPath("//jump3/settings/table/manualcorrectdisplay", oldPrefsDoc.getDocumentElement());

        // Same conversion for the manual-correct column list, with the same skip-on-failure rule.
        for (int i = 0; i < manualColumns.getChildNodes().getLength(); i++)
        {
            try
            {
                Node nextColumn = manualColumns.getChildNodes().item(i);
                BigInteger order = new BigInteger(((Element) nextColumn).getAttribute("order"));
                BigInteger width = new BigInteger(((Element) nextColumn).getAttribute("width"));
                Boolean visible = Boolean.valueOf(((Element) nextColumn).getAttribute("value"));
                table.getManualcorrectdisplay().getColorder().get(i).setOrder(order);
                table.getManualcorrectdisplay().getColorder().get(i).setWidth(width);
                table.getManualcorrectdisplay().getColorder().get(i).setValue(visible);
            }
            catch(Exception e)
            {
                //skip columns that cannot be converted
            }

        }

        //Now do Display
        Display display = table.getDisplay();
        // Colour values are copied as text without parsing, so whatever form the old document used
        // is kept as is.
        display.getCellchangedcolour().setValue(getVal("//jump3/settings/table/display/cellchangedcolour"));
        display.getCelldeletedcolour().setValue(getVal("//jump3/settings/table/display/celldeletedcolour "));
        display.getCellmissingcolour().setValue(getVal("//jump3/settings/table/display/cellmissingcolour"));
        display.getCellwhitespacecolour().setValue(getVal("//jump3/settings/table/display/cellwhitespacecolour"));
        display.getCelldupcolour().setValue(getVal("//jump3/settings/table/display/celldupcolour"));

        //Now do Sync
        Sync sync = table.getSync();
        // Each sync flag follows the Boolean.valueOf rule: absent or unrecognised text turns that
        // option off.
        sync.getSyncrowsorting().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/syncrowsorting")));
        sync.getSynccolsorting().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/synccolsorting")));
        sync.getSynccolresizing().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/synccolresizing")));
        sync.getSynchorizscroll().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/synchorizscroll")));
        sync.getSyncvertscroll().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/syncvertscroll")));
        sync.getSyncchangecolouring().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/syncchangecolouring")));

    }

    /**
     * Copies tag saving, text encoding, file moving, ratings, artwork and iTunes update settings.
     * The numeric settings go through new BigInteger. If one is missing or non-numeric, the
     * conversion stops at that line, with the earlier Save fields already written.
     */
    void updateSave()
    {
        Save save = userPrefs.getPrefsJaxb().getSettings().getSave();
        // Tag settings are stored as numbers; "1" becomes 1, and empty text throws.
        save.getV1Tag().setValue(new BigInteger(getVal("//jump3/settings/save/v1tag")));
        save.getV2Tag().setValue(new BigInteger(getVal("//jump3/settings/save/v2tag")));

        // The two-argument getVal call with "version" reads a second value for the same v2tag
        // path, so one old element supplies both the tag setting and its version number.
        save.getV2Tag().setVersion(new BigInteger(getVal("//jump3/settings/save/v2tag","version")));

        // All three text encoding settings are numeric and parsed the same way.
        save.getTextencodingv23().setValue(new BigInteger(getVal("//jump3/settings/save/textencodingv23")));
        save.getTextencodingv24().setValue(new BigInteger(getVal("//jump3/settings/save/textencodingv24")));
        save.getTextencodingunicodev24().setValue(new BigInteger(getVal("//jump3/settings/save/textencodingunicodev24")));
        save.getTextencodingrewrite().setValue(Boolean.valueOf(getVal("//jump3/settings/save/textencodingrewrite")));
        save.getDeleteemptyfolderonsave().setValue(Boolean.valueOf(getVal("//jump3/settings/save/deleteemptyfolderonsave")));
        // Directory paths are stored as text, so they are never checked for existence here.
        save.getMovedir().setValue((getVal("//jump3/settings/save/movedir")));
        save.getDeletedir().setValue(getVal("//jump3/settings/save/deletedir"));
        save.getMovedeletedfiles().setValue(Boolean.valueOf(getVal("//jump3/settings/save/movedeletedfiles")));
        save.getCreatesubfolders().setValue(Boolean.valueOf(getVal("//jump3/settings/save/createsubfolders")));
        save.getMoveAssociatedFiles().setValue(Boolean.valueOf(getVal("//jump3/settings/save/moveAssociatedFiles")));
        // The ratings formats are numeric; they sit between text and flag settings, so a failure
        // here leaves the artwork and iTunes settings below unconverted.
        save.getLoadRatingsFormat().setValue(new BigInteger(getVal("//jump3/settings/save/loadRatingsFormat")));
        save.getSaveRatingsFormat().setValue(new BigInteger(getVal("//jump3/settings/save/saveRatingsFormat")));
        save.getArtworkFormat().setValue(getVal("//jump3/settings/save/artworkFormat"));
        save.getArtworkName().setValue(getVal("//jump3/settings/save/artworkName"));
        save.getItunesfriendlygenres().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesfriendlygenres")));
        save.getNounsynctagsonsave().setValue(Boolean.valueOf(getVal("//jump3/settings/save/nounsynctagsonsave")));

        // The iTunes settings are the last ones written in this step: the library file path is
        // text and the rest are flags.
        save.getItunesUpdateAutoUpdate().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateAutoUpdate")));
        save.getItunesUpdateLibraryXmlFile().setValue(getVal("//jump3/settings/save/itunesUpdateLibraryXmlFile"));
        save.getItunesUpdateCreatePlaylist().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateCreatePlaylist")));
        save.getItunesUpdateDeleteTracks().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateDeleteTracks")));
        save.getItunesUpdateAddNewTracks().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateAddNewTracks")));
    }


    /**
     * Copies Amplifind and MusicBrainz overwrite rules, puid options, the server credentials and
     * the ID3 help setting. Each overwrite rule is a BigInteger parsed from text, so one missing
     * entry stops the conversion after the settings above it have been written.
     */
    void updateMusicBrainz()
    {
        //Amplifind
        Amplifind amplifind = userPrefs.getPrefsJaxb().getSettings().getAmplifind();
        // Amplifind keeps only its artist and title overwrite rules, each numeric.
        amplifind.getOverwriteartist().setValue(new BigInteger(getVal("//jump3/settings/amplifind/overwriteartist")));
        amplifind.getOverwritetitle().setValue(new BigInteger(getVal("//jump3/settings/amplifind/overwritetitle")));

        //Musicbrainz
        Musicbrainz musicbrainz = userPrefs.getPrefsJaxb().getSettings().getMusicbrainz();
        // Fills the Musicbrainz settings that updateRemoteCorrect later reaches through the same
        // call chain and extends with its match options.
        musicbrainz.getManualmatchsize().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/manualmatchsize")));
        musicbrainz.getIsdonotmatchifhavenopuid().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isdonotmatchifhavenopuid")));
        musicbrainz.getDoNotUpdateFromDiscogs().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/doNotUpdateFromDiscogs")));
        musicbrainz.getRetrieveAcousticIdsAsRequired().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/retrieveAcousticIdsAsRequired")));
        musicbrainz.getIsDoExtraSearchesToFindOriginalReleases().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isDoExtraSearchesToFindOriginalReleases")));
        // From here the list of overwrite rules follows one pattern: each numeric rule is read
        // from the matching musicbrainz path and parsed with new BigInteger.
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
        // These two flags sit among the numeric rules; they follow Boolean.valueOf, so absent
        // values become FALSE instead of throwing.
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
        // Genre and grouping each also carry source and maxfields values, parsed in the same
        // numeric way as the overwrite rules.
        musicbrainz.getOverwritegenresource().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritegenresource")));
        musicbrainz.getOverwritegroupingsource().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritegroupingsource")));
        musicbrainz.getOverwritegenremaxfields().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritegenremaxfields")));
        musicbrainz.getOverwritegroupingmaxfields().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritegroupingmaxfields")));

        musicbrainz.getPuidSaveWhenCreated().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/puidSaveWhenCreated")));
        musicbrainz.getPuidCreateNew().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/puidCreateNew")));
        // puidconcurrency is numeric, unlike the two puid flags before it.
        musicbrainz.getPuidconcurrency().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/puidconcurrency")));

        // Server, username and password are copied as text exactly as stored in the old document.
        musicbrainz.getServer().setValue(getVal("//jump3/settings/musicbrainz/server"));
        musicbrainz.getUsername().setValue(getVal("//jump3/settings/musicbrainz/username"));
        musicbrainz.getPassword().setValue(getVal("//jump3/settings/musicbrainz/password"));

        // Written through the static UserPreferences.getPrefs() accessor into its Help section,
        // not through userPrefs.
        UserPreferences.getPrefs().getHelp().getHelpid3Spec().setValue(getVal("//jump3/settings/help/helpid3spec"));

    }

    /**
     * Copies matching preferences: Match flags, more Musicbrainz options, the preferred country
     * and album type lists, lyrics, the genre blacklist, duration size and Format flags. Unlike
     * the column loops in updateTable, the list loops here have no try/catch. A non-Element child
     * or a non-numeric album type therefore throws and ends the conversion.
     */
    private void updateRemoteCorrect()
    {


        //match tab
        Match match = UserPreferences.getPrefs().getMatch();
        // Match settings live in the static UserPreferences.getPrefs() tree; all four are flags
        // and cannot fail.
        match.getPreferNoVa().setValue(Boolean.valueOf(getVal("//jump3/settings/match/preferNoVa")));
        match.getPreferNoSa().setValue(Boolean.valueOf(getVal("//jump3/settings/match/preferNoSa")));
        match.getIsOnlyGroupByFolder().setValue(Boolean.valueOf(getVal("//jump3/settings/match/isOnlyGroupByFolder")));
        match.getIsMaxAccuracy().setValue(Boolean.valueOf(getVal("//jump3/settings/match/isMaxAccuracy")));



        // Fetched through the same call chain as in updateMusicBrainz, so these options are added
        // alongside the overwrite rules already written.
        Musicbrainz musicbrainz = userPrefs.getPrefsJaxb().getSettings().getMusicbrainz();

        // All four are flags following the Boolean.valueOf rule.
        musicbrainz.getIsignoreifhaveuniqueId().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isignoreifhaveuniqueId")));
        musicbrainz.getIsRetrieveExtraAlbumInfo().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isRetrieveExtraAlbumInfo")));
        musicbrainz.getIsPreferReusingAlbums().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isPreferReusingAlbums")));
        musicbrainz.getIsPreferMatchAlbumsOfType().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isPreferMatchAlbumsOfType")));


        //preferred country list
        Node countrylist = processXPath("//jump3/settings/musicbrainz/preferredCountryList", oldPrefsDoc.getDocumentElement());
        // The live JAXB list is taken so it can be edited in place.
        List<PreferredCountry> newCountryList = musicbrainz.getPreferredCountryList().getPreferredCountry();
        // The list is cleared before it is refilled, so it ends up holding exactly the old
        // document's countries in document order, duplicates included; an old element with no
        // children leaves it empty.
        newCountryList.clear();
        // Every child is cast to Element, so a whitespace text node among the children throws
        // ClassCastException.
        for (int i = 0; i < countrylist.getChildNodes().getLength(); i++)
        {
            Node countryNode = countrylist.getChildNodes().item(i);
            // A missing value attribute gives an empty string, which is added as a country rather
            // than skipped.
            String country = ((Element) countryNode).getAttribute("value");
            // Each entry is built through the JAXB ObjectFactory before its value is set.
            PreferredCountry newCountry = new ObjectFactory().createPreferredCountry();
            newCountry.setValue(country);
            newCountryList.add(newCountry);
        }

        //preferred album types
        musicbrainz.getPreferMatchAlbumType().getAlbumType().clear();
        // The album type list has just been cleared, so only the old document's types remain. Each
        // child's value attribute must be an integer: value="1" adds type 1, while a missing
        // attribute gives "" and a NumberFormatException.
        Node albumTypes = processXPath("//jump3/settings/musicbrainz/preferMatchAlbumType", oldPrefsDoc.getDocumentElement());

        for (int i = 0; i < albumTypes.getChildNodes().getLength(); i++)
        {
            Node nextAlbumType = albumTypes.getChildNodes().item(i);
            String nextAlbumTypeId = ((Element) nextAlbumType).getAttribute("value");
            AlbumType albumSelected = new AlbumType();
            // Entries are appended in document order with no check for duplicates.
            albumSelected.setValue(new BigInteger(nextAlbumTypeId));
            musicbrainz.getPreferMatchAlbumType().getAlbumType().add(albumSelected);
        }
        // These flags are read after both lists, so a failure in a list loop leaves them
        // unconverted.
        musicbrainz.getIsMatchesMustMatchTrackDuration().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isMatchesMustMatchTrackDuration")));
        musicbrainz.getIsPreferOfficialAlbums().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isPreferOfficialAlbums")));
        musicbrainz.getIsRetrieveExtraAlbumInfo().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isRetrieveExtraAlbumInfo")));


        // useReleaseEvent and preferredMedia are numeric and are parsed with new BigInteger.
        musicbrainz.getUseReleaseEvent().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/useReleaseEvent")));
        musicbrainz.getPreferredMedia().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/preferredMedia")));

        //lyrics
        Lyrics lyrics = userPrefs.getPrefsJaxb().getSettings().getLyrics();
        // Only the overwrite flag of the lyrics settings is carried over.
        lyrics.getOverwritelyrics().setValue(Boolean.valueOf(getVal("//jump3/settings/lyrics/overwritelyrics")));


        //genre blacklist
        Genres genres = userPrefs.getPrefsJaxb().getSettings().getGenres();

        // The blacklist is rebuilt from scratch: the list is cleared, then the value attribute of
        // each child is appended through addGenre, keeping order and duplicates.
        Node oldBlacklist = processXPath("//jump3/settings/genres/blacklist", oldPrefsDoc.getDocumentElement());
        List<Word> words = genres.getBlacklist().getWord();
        words.clear();
        // As with the country list, every child must be an Element or the cast throws.
        for (int i = 0; i < oldBlacklist.getChildNodes().getLength(); i++)
        {
            Node blacklistNode = oldBlacklist.getChildNodes().item(i);
            String word = ((Element) blacklistNode).getAttribute("value");

            //Add to new list
            addGenre(words, word);
        }

        // Duration size is read after the list rebuilds, so a failure here leaves the lists
        // already converted.
        musicbrainz.getDurationsize().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/durationsize")));

        //Format
        Format format = UserPreferences.getPrefs().getFormat();
        // Format flags go to the static UserPreferences.getPrefs() tree, like Match above.
        format.getIsUseArtistName().setValue(Boolean.valueOf(getVal("//jump3/settings/format/isUseArtistName")));
        format.getIsAddNonAlbumReleaseTypesToTitle().setValue(Boolean.valueOf(getVal("//jump3/settings/format/isAddNonAlbumReleaseTypesToTitle")));
        format.getIsUseRecordingTitle().setValue(Boolean.valueOf(getVal("//jump3/settings/format/isUseRecordingTitle")));
    }


    /**
     * Copies the Discogs overwrite rules. Every value here is parsed with new BigInteger, so this
     * step either writes all of them or stops at the first missing or non-numeric one, with the
     * earlier ones already set.
     */
    void updateDiscogs()
    {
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

        // As in updateMusicBrainz, genre and grouping each have source and maxfields values next
        // to their overwrite rules.
        discogs.getOverwritegenresource().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritegenresource")));
        discogs.getOverwritegroupingsource().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritegroupingsource")));
        discogs.getOverwritegenremaxfields().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritegenremaxfields")));
        discogs.getOverwritegroupingmaxfields().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritegroupingmaxfields")));

    }

    /**
     * Copies the first-run flag and, only when both sides allow it, the check value.
     */
    void updateLicensing()
    {
        Settings settings = userPrefs.getPrefsJaxb().getSettings();
        // A missing firsttime value becomes FALSE.
        settings.getStartup().getFirsttime().setValue(Boolean.valueOf(getVal("//jump3/settings/startup/firsttime")));
        // The check value is copied only when it is non-null, non-empty and the new settings have
        // a Check element. An absent old value therefore never blanks an existing one, and a
        // missing target element is not an error.
        String val = getVal("//jump3/settings/check");
        if(val!=null && val.length()>0 && settings.getCheck()!=null)
        {
            settings.getCheck().setValue(val);
        }



    }

    /**
     * Rebuilds the export flag, the autocorrect task order, and the lists of the punctuation
     * remover, word remover, word separator, word replacer and capitalizer. Each list is cleared
     * before it is refilled. A child that is not an Element in any of these loops throws
     * ClassCastException and ends the conversion.
     */
    void updateManipulators()
    {
        Export export = userPrefs.getPrefsJaxb().getSettings().getExport();
        // The export flag is the only single setting in this step.
        export.getIsExportNonEditableFields().setValue(Boolean.valueOf(getVal("//jump3/settings/export/isExportNonEditableFields")));

        //Autocorrect task order
        Autocorrecter autocorrecter = userPrefs.getPrefsJaxb().getSettings().getAutocorrecter();
        // Cleared before reading, so the task list holds only the tasks found in the old document.
        autocorrecter.getTask().clear();
        Node tasks = processXPath("//jump3/settings/autocorrecter", oldPrefsDoc.getDocumentElement());

        for (int i = 0; i < tasks.getChildNodes().getLength(); i++)
        {
            Node nextTask = tasks.getChildNodes().item(i);
            // Only elements named task are converted and others are skipped, but the cast to
            // Element comes before the name test, so a text node among the children still throws.
            if(((Element) nextTask).getNodeName().equals("task"))
            {
                String taskId = ((Element) nextTask).getAttribute("value");
                String orderId = ((Element) nextTask).getAttribute("order");

                Task task = new Task();
                // Both the task id and its order must be integers: value="4" order="1" gives a
                // task with value 4 and order 1. Tasks are appended in document order; the order
                // value is stored, not used to sort here.
                task.setValue(new BigInteger(taskId));
                task.setOrder(new BigInteger(orderId));
                autocorrecter.getTask().add(task);
            }
        }

        //Punctuation remover
        Punctuationremover punctuationRemoverList = userPrefs.getPrefsJaxb().getSettings().getPunctuationremover();
        // Cleared first, so removers from the old document replace rather than add to the current
        // ones.
        punctuationRemoverList.getP().clear();

        Node punctuationremovers = processXPath("//jump3/settings/punctuationremover", oldPrefsDoc.getDocumentElement());

        // Two levels are read: each child of punctuationremover is a named remover, and its own
        // children are its words, each taken from its value attribute.
        for (int i = 0; i < punctuationremovers.getChildNodes().getLength(); i++)
        {
            Node punctuationRemover = punctuationremovers.getChildNodes().item(i);
            // The remover's name comes from its value attribute, like the words beneath it.
            String punctuationRemoverName = ((Element) punctuationRemover).getAttribute("value");

            P remover = new P();
            remover.setValue(punctuationRemoverName);

            // Words keep document order; a remover with no children is still added, with an empty
            // word list.
            for (int j = 0; j < punctuationRemover.getChildNodes().getLength(); j++)
            {
                Node word = punctuationRemover.getChildNodes().item(j);
                String wordValue = ((Element) word).getAttribute("value");

                Word nextWord = new Word();
                nextWord.setValue(wordValue);
                remover.getWord().add(nextWord);
            }

            // Appended only after its words are filled, so each P is complete when it joins the
            // list.
            punctuationRemoverList.getP().add(remover);
        }

        //Word remover
        Wordremover wordRemoverList = userPrefs.getPrefsJaxb().getSettings().getWordremover();
        // Word removers use the same two-level layout as punctuation removers, producing R
        // entries.
        wordRemoverList.getR().clear();

        Node wordremovers = processXPath("//jump3/settings/wordremover", oldPrefsDoc.getDocumentElement());

        for (int i = 0; i < wordremovers.getChildNodes().getLength(); i++)
        {
            Node wordRemover = wordremovers.getChildNodes().item(i);
            String wordRemoverName = ((Element) wordRemover).getAttribute("value");

            // Each R carries the remover name and its own word list.
            R remover = new R();
            remover.setValue(wordRemoverName);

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

        //Word Seperater
        Wordseperator wordSeperatorList = userPrefs.getPrefsJaxb().getSettings().getWordseperator();
        // Word separators use the same two-level layout, producing Ws entries.
        wordSeperatorList.getWs().clear();

        Node wordseperators = processXPath("//jump3/settings/wordseperator", oldPrefsDoc.getDocumentElement());

        for (int i = 0; i < wordseperators.getChildNodes().getLength(); i++)
        {
            Node wordSeperator = wordseperators.getChildNodes().item(i);
            String wordSeperatorName = ((Element) wordSeperator).getAttribute("value");

            // Each Ws carries the separator name and its word list.
            Ws seperator = new Ws();
            seperator.setValue(wordSeperatorName);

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

        //Word Replacer
        Wordreplacer wordReplacerList = userPrefs.getPrefsJaxb().getSettings().getWordreplacer();
        // Word replacers add a third level: each replacer's children are pair elements, each
        // holding word elements.
        wordReplacerList.getWr().clear();

        Node wordReplacers = processXPath("//jump3/settings/wordreplacer", oldPrefsDoc.getDocumentElement());

        for (int i = 0; i < wordReplacers.getChildNodes().getLength(); i++)
        {
            Node wordReplacer = wordReplacers.getChildNodes().item(i);
            String wordReplacerName = ((Element) wordReplacer).getAttribute("value");

            // Each Wr carries the replacer name and its list of pairs.
            Wr replacer = new Wr();
            replacer.setValue(wordReplacerName);

            for (int j = 0; j < wordReplacer.getChildNodes().getLength(); j++)
            {
                Node pairNode = wordReplacer.getChildNodes().item(j);
                // Only the first and last child of a pair are read, so middle children are ignored
                // and a pair with one child yields two identical words. For a pair with no
                // children, getFirstChild returns null, the cast passes, and getAttribute throws
                // NullPointerException.
                String firstWordValue = ((Element) pairNode.getFirstChild()).getAttribute("value");
                String secondWordValue = ((Element) pairNode.getLastChild()).getAttribute("value");

                Word firstWord = new Word();
                firstWord.setValue(firstWordValue);

                Word secondWord = new Word();
                secondWord.setValue(secondWordValue);

                // For a pair whose first child has value "a" and last child value "b", the new
                // Pair holds words [a, b], in that order.
                Pair pair = new Pair();
                pair.getWord().add(firstWord);
                pair.getWord().add(secondWord);
                replacer.getPair().add(pair);
            }

            wordReplacerList.getWr().add(replacer);
        }

        //Capitalizer - lowercase list
        Capitalizer capitalizer = userPrefs.getPrefsJaxb().getSettings().getCapitalizer();
        // The lowercase and uppercase lists are each cleared and refilled from their own element,
        // one Word per child's value attribute, in document order.
        Node lowercaselist = processXPath("//jump3/settings/capitalizer/lowercaselist", oldPrefsDoc.getDocumentElement());
        List<Word> lowercaseWords = capitalizer.getLowercaselist().getWord();
        lowercaseWords.clear();
        // Every child is cast to Element, as in the other list loops.
        for (int i = 0; i < lowercaselist.getChildNodes().getLength(); i++)
        {
            Node lowercaseNode = lowercaselist.getChildNodes().item(i);
            String word = ((Element) lowercaseNode).getAttribute("value");

            //Add to new list
            Word nextWord = new Word();
            nextWord.setValue(word);
            lowercaseWords.add(nextWord);
        }

        //Capitalizer - uppercase list
        Node uppercaselist = processXPath("//jump3/settings/capitalizer/uppercaselist", oldPrefsDoc.getDocumentElement());
        List<Word> uppercaseWords = capitalizer.getUppercaselist().getWord();
        uppercaseWords.clear();
        // Same rebuild as the lowercase list, read from uppercaselist.
        for (int i = 0; i < uppercaselist.getChildNodes().getLength(); i++)
        {
            Node uppercaseNode = uppercaselist.getChildNodes().item(i);
            String word = ((Element) uppercaseNode).getAttribute("value");

            //Add to new list
            Word nextWord = new Word();
            nextWord.setValue(word);
            uppercaseWords.add(nextWord);
        }
    }

    /**
     * Copies rename options, the replace-with pair table, the directory and file rename masks, and
     * the tag-from-filename settings.
     */
    void updateFileCorrect()
    {
        Rename rename = userPrefs.getPrefsJaxb().getSettings().getRename();
        // Three rename flags, each FALSE unless the old text is "true".
        rename.getSpacesToUnderscore().setValue(Boolean.valueOf(getVal("//jump3/settings/rename/spacesToUnderscore")));
        rename.getReplaceNonAsciiChars().setValue(Boolean.valueOf(getVal("//jump3/settings/rename/replaceNonAsciiChars")));
        rename.getReplaceOsChars().setValue(Boolean.valueOf(getVal("//jump3/settings/rename/replaceOsChars")));

        // Unlike the other lists, replaceWith is not cleared in place: a new ReplaceWith is built
        // and set on Rename at the end, replacing the whole previous object.
        Node oldReplaceWith = processXPath("//jump3/settings/rename/replaceWith", oldPrefsDoc.getDocumentElement());

        ReplaceWith replaceWith = new ReplaceWith();
        // The same path supplies both the on/off value of ReplaceWith, through getVal, and its
        // pair children, through processXPath.
        replaceWith.setValue(Boolean.valueOf(getVal("//jump3/settings/rename/replaceWith")));

        for (int j = 0; j < oldReplaceWith.getChildNodes().getLength(); j++)
        {
            Node pairNode = oldReplaceWith.getChildNodes().item(j);
            // Pairs are read like word replacer pairs, from the value attributes of the first and
            // last child.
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

        // Set only after all pairs are built, so a failure in the loop leaves the previous
        // ReplaceWith in place.
        rename.setReplaceWith(replaceWith);

        Renamedirectory renameDir = userPrefs.getPrefsJaxb().getSettings().getRenamedirectory();
        // Each mask is written only when getVal returns non-null, so otherwise the current mask is
        // kept; an empty string is not null and is written.
        String dirMask = getVal("//jump3/settings/renamedirectory/renamedirmask");
        if(dirMask!=null)
        {
            renameDir.getRenamedirmask().setValue(dirMask);
        }
        String dirCompMask = getVal("//jump3/settings/renamedirectory/renamedircompmask");
        if(dirCompMask!=null)
        {
            renameDir.getRenamedircompmask().setValue(dirCompMask);
        }

        Renamefilename renameFile = userPrefs.getPrefsJaxb().getSettings().getRenamefilename();

        // The file masks follow the same non-null rule as the directory masks.
        String fileMask = getVal("//jump3/settings/renamefilename/renamemask");
        if(fileMask!=null)
        {
            renameFile.getRenamemask().setValue(fileMask);
        }
        String fileCompMask = getVal("//jump3/settings/renamefilename/renamecompmask");
        if(fileCompMask!=null)
        {
            renameFile.getRenamecompmask().setValue(fileCompMask);
        }

        // The tag-from-filename settings mix flags with numeric settings; the numeric ones are
        // parsed with new BigInteger and stop the conversion if missing or non-numeric.
        Tagfromfilename tagFromFile = userPrefs.getPrefsJaxb().getSettings().getColumn().getTagfromfilename();
        // fileseperators is the first numeric value read, so a failure here writes none of the
        // settings below.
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
        tagFromFile.getOverwritefields().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/overwritefields")));


    }

    /**
     * Wraps one string in a new Word and appends it to the given list, with no check for
     * duplicates or empty strings; updateRemoteCorrect uses it for the genre blacklist.
     */
    private void addGenre(List<Word> words, String word)
    {
        Word nextWord = new Word();
        nextWord.setValue(word);
        words.add(nextWord);
    }

    /**
     * Copies duplicate handling, the correct-if-have-MusicBrainz-ID flag, the per-column
     * correction rules and the artwork limits. Artist, album, title, comments, composer and genre
     * each receive the same fourteen settings from their own path, so the six blocks follow one
     * pattern. Track number and year have smaller sets.
     */
    void updateLocalCorrect()
    {
        Deleteduplicates deleteDuplicates = userPrefs.getPrefsJaxb().getSettings().getDeleteduplicates();
        // duplicateif, duplicateaction and aliasnaming are numeric, while duplicatedir is a path
        // kept as text.
        deleteDuplicates.getDuplicateif().setValue(new BigInteger(getVal("//jump3/settings/deleteduplicates/duplicateif")));
        deleteDuplicates.getDuplicateaction().setValue(new BigInteger(getVal("//jump3/settings/deleteduplicates/duplicateaction")));
        deleteDuplicates.getDuplicatedir().setValue(getVal("//jump3/settings/deleteduplicates/duplicatedir"));
        deleteDuplicates.getAliasnaming().setValue(new BigInteger(getVal("//jump3/settings/deleteduplicates/aliasnaming")));
        deleteDuplicates.getItunesdeleteifmovedduplicates().setValue(Boolean.valueOf(getVal("//jump3/settings/deleteduplicates/itunesdeleteifmovedduplicates")));

        //Group
        userPrefs.getPrefsJaxb().getSettings().getColumn().getCorrectIfHaveMusicbrainzId().setValue(Boolean.valueOf(getVal("//jump3/settings/column/correctIfHaveMusicbrainzId  ")));


        // The numeric rules here are connectives, seperators, capitalize, words and punctuation;
        // the rest are flags following Boolean.valueOf.
        Artist artist = userPrefs.getPrefsJaxb().getSettings().getColumn().getArtist();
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

        // Same fourteen settings as artist, read from the album path.
        Album album = userPrefs.getPrefsJaxb().getSettings().getColumn().getAlbum();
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

        // Same fourteen settings, read from the title path.
        Title title = userPrefs.getPrefsJaxb().getSettings().getColumn().getTitle();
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

        // Same fourteen settings, read from the comments path.
        Comments comments = userPrefs.getPrefsJaxb().getSettings().getColumn().getComments();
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

        // Same fourteen settings, read from the composer path.
        Composer composer = userPrefs.getPrefsJaxb().getSettings().getColumn().getComposer();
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

        // Same fourteen settings, read from the genre path.
        Genre genre = userPrefs.getPrefsJaxb().getSettings().getColumn().getGenre();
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

        // Track number has four flags and no numeric setting, so this block cannot fail on
        // parsing.
        Trackno trackno = userPrefs.getPrefsJaxb().getSettings().getColumn().getTrackno();
        trackno.getZeropad().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/zeropad")));
        trackno.getKeeptotalnumtracks().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/keeptotalnumtracks")));
        trackno.getFixcontrolchar().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/fixcontrolchar")));
        trackno.getSpelling().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/spelling")));

        // Year has one numeric setting, yearformat; the rest are flags.
        Year year = userPrefs.getPrefsJaxb().getSettings().getColumn().getYear();
        year.getRemovewhitespace().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/removewhitespace")));
        year.getRemovewidespace().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/removewidespace")));
        year.getFixcontrolchar().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/fixcontrolchar")));
        year.getYearformat().setValue(new BigInteger(getVal("//jump3/settings/column/year/yearformat")));
        year.getSpelling().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/spelling")));

        //Artworks
        Localartworkcorrect artworkcorrect = userPrefs.getPrefsJaxb().getSettings().getLocalartworkcorrect();
        // The image size and count limits are numeric; isIgnoreFileCount is a flag.
        artworkcorrect.getMaximagesize().setValue(new BigInteger(getVal("//jump3/settings/localartworkcorrect/maximagesize")));
        artworkcorrect.getMaxnumberofimagestoadd().setValue(new BigInteger(getVal("//jump3/settings/localartworkcorrect/maxnumberofimagestoadd")));
        artworkcorrect.getMinImageSize().setValue(new BigInteger(getVal("//jump3/settings/localartworkcorrect/minImageSize")));
        artworkcorrect.getIsIgnoreFileCount().setValue(Boolean.valueOf(getVal("//jump3/settings/localartworkcorrect/isIgnoreFileCount")));

    }

    /**
     * Called only from the finally block of the entry point, whose catch logs and swallows any
     * exception thrown here.
     */
    void updateDatabase() throws IOException
    {
        // Deletes the existing files before the new database is created.
        Db.deleteDatabaseFiles();
        Db.createNewDatabase();
    }
}
