/*
 * Copies settings from a jump3-style XML preferences document into the current preference objects,
 * then replaces the application database. The entry method prepares the converter from the given
 * document, runs ten update steps in a fixed order and then closes the converter. Each step reads
 * values by XPath paths under //jump3/settings, turns them into text, Boolean or BigInteger, and
 * writes them into the matching settings objects reached through userPrefs or the static
 * UserPreferences. List settings are rebuilt by walking the child elements of an old list node and
 * creating a new entry per child. Database replacement sits in a finally block, so it runs whether
 * or not the settings steps succeed.
 */
package com.bravaza.jaikoz.update;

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

import java.io.IOException;
import java.math.BigInteger;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Works on members inherited from PreferencesConverter: userPrefs is where values are written,
 * oldPrefsDoc is the document whose root element list lookups start from, and getVal and
 * processXPath do the lookups. The class keeps no fields of its own, so the update methods share
 * state only through those inherited members. The entry method calls them only after initConverter
 * has run.
 */
public class Build1130Converter extends PreferencesConverter
{
    /**
     * Runs the whole conversion. The ten update steps run one after another inside the try block,
     * so the first exception skips every later step and finishConverter, and then leaves this
     * method once the finally block has run. Whatever happens to the settings, the finally block
     * deletes and recreates the database; a failure there is printed and swallowed, so the caller
     * only sees exceptions from the settings steps.
     */
    @Override
    public void updatePreferencesLatestPreferencesFromDoc(Document buildPrefsDoc) throws IOException
    {
        try
        {
            // Runs before any step reads a value, so every lookup in the steps below happens after
            // the converter has been given buildPrefsDoc.
            initConverter(buildPrefsDoc);

            // The step order decides how much is converted when something fails. A bad number in
            // updateSave, for example, means updateMusicBrainz and everything after it never run,
            // and the preferences they cover keep whatever values they held before.
            // updateMusicBrainz and updateRemoteCorrect both write to the musicbrainz settings,
            // but they set different fields, so neither overwrites the other.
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

            // Reached only when all ten steps have returned normally.
            finishConverter();
        }
        finally
        {
            // The inner try keeps a database failure from hiding an exception already thrown by
            // the settings steps. Only Exception is caught, so an Error from the database calls
            // still escapes.
            try
            {
                // The two progress lines bracket the replacement. If the second one is missing
                // from the log, updateDatabase threw and its message was printed instead.
                SystemOutAndLog.println("Replace Database");
                updateDatabase();
                SystemOutAndLog.println("Replaced Database");
            }
            catch (Exception e)
            {
                // Only the message text is printed, with no stack trace, and the method goes on as
                // if the database had been replaced.
                SystemOutAndLog.println(e.getMessage());
            }
        }
    }

    /**
     * Copies the general settings: language, browser and music player paths, look and feel, the
     * general flags, base folders, toolbar actions, directory loading, proxy and the database
     * path. Plain text values are stored exactly as getVal returns them. Flags go through
     * Boolean.valueOf and counts through BigInteger. A value BigInteger cannot parse stops this
     * method, and with it the rest of the conversion.
     */
    void updateGeneral()
    {
        Language language=userPrefs.getPrefsJaxb().getSettings().getLanguage();
        language.getGuilanguage().setValue(getVal("//jump3/settings/language/guilanguage"));

        userPrefs.getPrefsJaxb().getSettings().getBrowser().getBrowserpath().setValue(getVal("//jump3/settings/browser/browserpath"));
        userPrefs.getPrefsJaxb().getSettings().getMusicplayer().getPath().setValue(getVal("//jump3/settings/musicplayer/path"));
        userPrefs.getPrefsJaxb().getSettings().getLf().getLookandfeel().setValue(getVal("//jump3/settings/lf/lookandfeel"));

        General general=userPrefs.getPrefsJaxb().getSettings().getGeneral();
        // Boolean.valueOf is lenient: only the text true, in any letter case, gives true. So
        // "TRUE" becomes true, while "yes", "1", an empty string or null all become false rather
        // than raising an error.
        general.getCheckForUpdatesAuto().setValue(Boolean.valueOf(getVal("//jump3/settings/general/checkForUpdatesAuto")));
        general.getSavePrefsAuto().setValue(Boolean.valueOf(getVal("//jump3/settings/general/savePrefsAuto")));
        general.getPlaySound().setValue(Boolean.valueOf(getVal("//jump3/settings/general/playSound")));
        general.getShowInfoPopups().setValue(Boolean.valueOf(getVal("//jump3/settings/general/showInfoPopups")));
        // The base folders are appended to the list as it stands, so any entries it already holds
        // stay in front of the converted ones.
        BaseFolderList bflist=general.getBaseFolderList();
        List<BaseFolder> bfl=bflist.getBaseFolder();
        Node oldList  = processXPath("//jump3/settings/general/baseFolderList", oldPrefsDoc.getDocumentElement());
        // Each child node of the old list is cast to Element, so the list node must contain only
        // elements. A text node, such as indentation whitespace kept by the parser, would throw
        // ClassCastException and end the conversion.
        for(int i=0;i < oldList.getChildNodes().getLength(); i++)
        {
            Node bl = oldList.getChildNodes().item(i);
            // DOM getAttribute returns an empty string when the attribute is missing, so a child
            // without a value attribute still adds a base folder, with empty text.
            String word = ((Element) bl).getAttribute("value");
            BaseFolder bf=new BaseFolder();
            bf.setValue(word);
            bfl.add(bf);
        }

        Toolbar toolbar=userPrefs.getPrefsJaxb().getSettings().getToolbar();
        // The toolbar list is cleared first, so the converted actions replace the current ones
        // rather than being added to them.
        toolbar.getToolbaraction().clear();
        Node toolbarList  = processXPath("//jump3/settings/toolbar", oldPrefsDoc.getDocumentElement());
        for(int i=0;i < toolbarList.getChildNodes().getLength(); i++)
        {
            Node bl = toolbarList.getChildNodes().item(i);
            String word = ((Element) bl).getAttribute("value");
            Toolbaraction toolbaraction=new Toolbaraction();
            // Action ids must be plain integers. A value of "12" becomes the BigInteger 12. A
            // missing attribute gives an empty string, and BigInteger throws NumberFormatException
            // for it, which aborts the conversion.
            toolbaraction.setValue(new BigInteger(word));
            toolbar.getToolbaraction().add(toolbaraction);
        }

        Directory directory=userPrefs.getPrefsJaxb().getSettings().getDirectory();
        directory.getReaddir().setValue(getVal("//jump3/settings/directory/readdir"));
        // BigInteger does not trim its input, so " 2" with a space throws just as a non-number
        // does.
        directory.getRootlevel().setValue(new BigInteger(getVal("//jump3/settings/directory/rootlevel")));
        directory.getIncludesubdirs().setValue(Boolean.valueOf(getVal("//jump3/settings/directory/includesubdirs")));
        directory.getIsloadonstartup().setValue(Boolean.valueOf(getVal("//jump3/settings/directory/isloadonstartup")));
        directory.getGuessBaseFolder().setValue(Boolean.valueOf(getVal("//jump3/settings/directory/guessBaseFolder")));

        Proxy proxy=userPrefs.getPrefsJaxb().getSettings().getProxy();
        proxy.getIsuseproxy().setValue(Boolean.valueOf(getVal("//jump3/settings/proxy/isuseproxy")));
        proxy.getProxyhost().setValue(getVal("//jump3/settings/proxy/proxyhost"));
        proxy.getProxyport().setValue(getVal("//jump3/settings/proxy/proxyport"));
        proxy.getProxyuser().setValue(getVal("//jump3/settings/proxy/proxyuser"));
        proxy.getProxypassword().setValue(getVal("//jump3/settings/proxy/proxypassword"));

        // The database path is written through the static UserPreferences.getPrefs() rather than
        // the userPrefs field that the rest of this method uses.
        UserPreferences.getPrefs().getGeneral().getDatabasePath().setValue(getVal("//jump3/settings/general/databasePath"));
    }

    /**
     * Restores the layout of four column tables, then the display colours and sync flags. Columns
     * are matched by position: the i-th child of an old column node updates the i-th colorder
     * entry already present in the new table. Unlike the other steps, the column loops swallow
     * every failure per column, so a bad or surplus column is skipped and the rest still load.
     */
    void updateTable()
    {
        Table table=userPrefs.getPrefsJaxb().getSettings().getTable();

        // Each child supplies order, width and value attributes. With children whose order is "2",
        // width is "120" and value is "true", entry i gets order 2, width 120 and visible true.
        Node metaColumns=processXPath("//jump3/settings/table/metacolumndisplay", oldPrefsDoc.getDocumentElement());
        for(int i=0;i < metaColumns.getChildNodes().getLength(); i++)
        {
            // Catching every exception here covers three cases: a child that is not an element, an
            // order or width that is not an integer, and an old list longer than the new colorder
            // list, where get(i) throws IndexOutOfBoundsException. In each case that column keeps
            // its current settings.
            try
            {
                Node nextColumn = metaColumns.getChildNodes().item(i);
                // All three values are parsed before any setter runs. A bad width therefore leaves
                // that column's order and visibility unchanged as well, instead of updating it
                // halfway.
                BigInteger order = new BigInteger(((Element) nextColumn).getAttribute("order"));
                BigInteger width = new BigInteger(((Element) nextColumn).getAttribute("width"));
                // A missing or unrecognised value attribute gives false here, so that column is
                // hidden rather than skipped.
                boolean visible = Boolean.valueOf(((Element) nextColumn).getAttribute("value"));
                table.getMetacolumndisplay().getColorder().get(i).setOrder(order);
                table.getMetacolumndisplay().getColorder().get(i).setWidth(width);
                table.getMetacolumndisplay().getColorder().get(i).setValue(visible);
            }
            catch(Exception e)
            {
            }
        }
        // Same positional copy as above, for the mpegcolumndisplay group.
        Node mpegColumns=processXPath("//jump3/settings/table/mpegcolumndisplay", oldPrefsDoc.getDocumentElement());
        for(int i=0;i < mpegColumns.getChildNodes().getLength(); i++)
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
            }
        }
        // Same positional copy again, from the columndisplay node into getColumndisplay.
        Node id3Columns=processXPath("//jump3/settings/table/columndisplay", oldPrefsDoc.getDocumentElement());
        for(int i=0;i < id3Columns.getChildNodes().getLength(); i++)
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
            }
        }

        // Same positional copy for the manualcorrectdisplay group, the last of the four column
        // tables.
        Node manualColumns=processXPath("//jump3/settings/table/manualcorrectdisplay", oldPrefsDoc.getDocumentElement());
        for(int i=0;i < manualColumns.getChildNodes().getLength(); i++)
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
            }
        }

        // Colour settings are copied as text, with no parsing, so no value here can make the step
        // fail.
        Display display=table.getDisplay();
        display.getCellchangedcolour().setValue(getVal("//jump3/settings/table/display/cellchangedcolour"));
        display.getCelldeletedcolour().setValue(getVal("//jump3/settings/table/display/celldeletedcolour "));
        display.getCellmissingcolour().setValue(getVal("//jump3/settings/table/display/cellmissingcolour"));
        display.getCellwhitespacecolour().setValue(getVal("//jump3/settings/table/display/cellwhitespacecolour"));
        display.getCelldupcolour().setValue(getVal("//jump3/settings/table/display/celldupcolour"));

        // Sync flags follow the Boolean.valueOf rule: anything but true becomes false.
        Sync sync=table.getSync();
        sync.getSyncrowsorting().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/syncrowsorting")));
        sync.getSynccolsorting().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/synccolsorting")));
        sync.getSynccolresizing().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/synccolresizing")));
        sync.getSynchorizscroll().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/synchorizscroll")));
        sync.getSyncvertscroll().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/syncvertscroll")));
        sync.getSyncchangecolouring().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/syncchangecolouring")));
    }

    /**
     * Copies the save settings: tag choices and text encodings, folder moves and deletions,
     * ratings and artwork formats, genre handling and iTunes library updates. Most numeric values
     * are parsed strictly with BigInteger, so any of them holding non-numeric text ends the
     * conversion at that point. Fields set earlier in this method keep their new values.
     */
    void updateSave()
    {
        Save save=userPrefs.getPrefsJaxb().getSettings().getSave();
        save.getV1Tag().setValue(new BigInteger(getVal("//jump3/settings/save/v1tag")));
        save.getV2Tag().setValue(new BigInteger(getVal("//jump3/settings/save/v2tag")));
        // The two-argument getVal is given the same v2tag path plus the name version. Its result
        // fills the tag version, apart from the tag value set on the line above. Both must parse
        // as integers.
        save.getV2Tag().setVersion(new BigInteger(getVal("//jump3/settings/save/v2tag","version")));
        save.getTextencodingv23().setValue(new BigInteger(getVal("//jump3/settings/save/textencodingv23")));
        save.getTextencodingv24().setValue(new BigInteger(getVal("//jump3/settings/save/textencodingv24")));
        save.getTextencodingunicodev24().setValue(new BigInteger(getVal("//jump3/settings/save/textencodingunicodev24")));
        save.getTextencodingrewrite().setValue(Boolean.valueOf(getVal("//jump3/settings/save/textencodingrewrite")));
        save.getDeleteemptyfolderonsave().setValue(Boolean.valueOf(getVal("//jump3/settings/save/deleteemptyfolderonsave")));
        // The move and delete folder paths are plain text and are stored as given.
        save.getMovedir().setValue(getVal("//jump3/settings/save/movedir"));
        save.getDeletedir().setValue(getVal("//jump3/settings/save/deletedir"));
        save.getMovedeletedfiles().setValue(Boolean.valueOf(getVal("//jump3/settings/save/movedeletedfiles")));
        save.getCreatesubfolders().setValue(Boolean.valueOf(getVal("//jump3/settings/save/createsubfolders")));
        save.getMoveAssociatedFiles().setValue(Boolean.valueOf(getVal("//jump3/settings/save/moveAssociatedFiles")));
        save.getLoadRatingsFormat().setValue(new BigInteger(getVal("//jump3/settings/save/loadRatingsFormat")));
        save.getSaveRatingsFormat().setValue(new BigInteger(getVal("//jump3/settings/save/saveRatingsFormat")));
        save.getArtworkFormat().setValue(getVal("//jump3/settings/save/artworkFormat"));
        save.getArtworkName().setValue(getVal("//jump3/settings/save/artworkName"));
        save.getWriteMp4SGenresAsText().setValue(Boolean.valueOf(getVal("//jump3/settings/save/writeMp4SGenresAsText")));
        save.getItunesfriendlygenres().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesfriendlygenres")));
        save.getNounsynctagsonsave().setValue(Boolean.valueOf(getVal("//jump3/settings/save/nounsynctagsonsave")));

        // The iTunes update settings are a mix of flags and one library file path. None of them is
        // numeric, so this group cannot throw a NumberFormatException.
        save.getItunesUpdateAutoUpdate().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateAutoUpdate")));
        save.getItunesUpdateLibraryXmlFile().setValue(getVal("//jump3/settings/save/itunesUpdateLibraryXmlFile"));
        save.getItunesUpdateCreatePlaylist().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateCreatePlaylist")));
        save.getItunesUpdateDeleteTracks().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateDeleteTracks")));
        save.getItunesUpdateAddNewTracks().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateAddNewTracks")));
    }

    /**
     * Copies the amplifind overwrite choices and most of the musicbrainz settings: match size,
     * puid handling, the long run of per-field overwrite codes, and server login details. It ends
     * with the help id3 spec setting. The overwrite codes are parsed with BigInteger, so one
     * malformed entry stops the method and leaves every later field at its earlier value.
     */
    void updateMusicBrainz()
    {
        Amplifind amplifind=userPrefs.getPrefsJaxb().getSettings().getAmplifind();
        amplifind.getOverwriteartist().setValue(new BigInteger(getVal("//jump3/settings/amplifind/overwriteartist")));
        amplifind.getOverwritetitle().setValue(new BigInteger(getVal("//jump3/settings/amplifind/overwritetitle")));

        Musicbrainz musicbrainz=userPrefs.getPrefsJaxb().getSettings().getMusicbrainz();
        // Numeric fields here, as elsewhere, need text BigInteger can parse. "10" becomes 10,
        // while "10.5" or an empty string throws NumberFormatException.
        musicbrainz.getManualmatchsize().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/manualmatchsize")));
        musicbrainz.getIsdonotmatchifhavenopuid().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isdonotmatchifhavenopuid")));
        musicbrainz.getDoNotUpdateFromDiscogs().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/doNotUpdateFromDiscogs")));
        musicbrainz.getRetrieveAcousticIdsAsRequired().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/retrieveAcousticIdsAsRequired")));
        musicbrainz.getIsDoExtraSearchesToFindOriginalReleases().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isDoExtraSearchesToFindOriginalReleases")));
        // The overwrite settings from here to the genre and grouping limits are stored as integer
        // codes, not flags. Each one is copied directly with no range check.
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
        // Puid flags use the lenient Boolean.valueOf rule, while the concurrency setting on the
        // next line must be an integer.
        musicbrainz.getPuidSaveWhenCreated().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/puidSaveWhenCreated")));
        musicbrainz.getPuidCreateNew().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/puidCreateNew")));
        musicbrainz.getPuidconcurrency().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/puidconcurrency")));
        // Server, user name and password are copied as plain text with no change.
        musicbrainz.getServer().setValue(getVal("//jump3/settings/musicbrainz/server"));
        musicbrainz.getUsername().setValue(getVal("//jump3/settings/musicbrainz/username"));
        musicbrainz.getPassword().setValue(getVal("//jump3/settings/musicbrainz/password"));


        // The help setting is written through the static UserPreferences.getPrefs(), not through
        // userPrefs.
        UserPreferences.getPrefs().getHelp().getHelpid3Spec().setValue(getVal("//jump3/settings/help/helpid3spec"));        
    }

    /**
     * Copies match preferences, musicbrainz matching options, lyrics, the genre blacklist and
     * formatting flags. The three lists here are cleared and then rebuilt in document order from
     * the old child elements: preferred countries, preferred album types and blacklisted genres.
     * If a list loop throws partway through, that list keeps only the entries added before the
     * failure.
     */
    private void updateRemoteCorrect()
    {
        // Match settings are reached through the static UserPreferences.getPrefs(); the
        // musicbrainz settings below come from userPrefs.
        Match match=UserPreferences.getPrefs().getMatch();
        match.getPreferNoVa().setValue(Boolean.valueOf(getVal("//jump3/settings/match/preferNoVa")));
        match.getPreferNoSa().setValue(Boolean.valueOf(getVal("//jump3/settings/match/preferNoSa")));
        match.getIsOnlyGroupByFolder().setValue(Boolean.valueOf(getVal("//jump3/settings/match/isOnlyGroupByFolder")));
        match.getIsMaxAccuracy().setValue(Boolean.valueOf(getVal("//jump3/settings/match/isMaxAccuracy")));

        Musicbrainz musicbrainz=userPrefs.getPrefsJaxb().getSettings().getMusicbrainz();
        musicbrainz.getIsignoreifhaveuniqueId().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isignoreifhaveuniqueId")));
        musicbrainz.getIsRetrieveExtraAlbumInfo().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isRetrieveExtraAlbumInfo")));
        musicbrainz.getIsPreferReusingAlbums().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isPreferReusingAlbums")));
        musicbrainz.getIsPreferMatchAlbumsOfType().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isPreferMatchAlbumsOfType")));
        // The country list is cleared before filling, so only the countries from the old document
        // remain. With children holding "GB" and "US", the new list holds exactly those two, in
        // that order.
        Node countrylist  = processXPath("//jump3/settings/musicbrainz/preferredCountryList", oldPrefsDoc.getDocumentElement());
        List<PreferredCountry> newCountryList=musicbrainz.getPreferredCountryList().getPreferredCountry();        
        newCountryList.clear();

        for(int i=0;i < countrylist.getChildNodes().getLength(); i++)
        {
            Node bl = countrylist.getChildNodes().item(i);
            String country = ((Element) bl).getAttribute("value");
            // Countries are built through ObjectFactory, while the other list entries in this
            // class are built with new.
            PreferredCountry newCountry=new ObjectFactory().createPreferredCountry();
            newCountry.setValue(country);
            newCountryList.add(newCountry);
        }
        
        // Album types are cleared and rebuilt like the countries, but each value must be an
        // integer: "1" becomes 1, and a non-number ends the conversion.
        musicbrainz.getPreferMatchAlbumType().getAlbumType().clear();
        Node albumTypes=processXPath("//jump3/settings/musicbrainz/preferMatchAlbumType", oldPrefsDoc.getDocumentElement());
        for(int i=0;i < albumTypes.getChildNodes().getLength(); i++)
        {
            Node nextAlbumType = albumTypes.getChildNodes().item(i);
            String nextAlbumTypeId = ((Element) nextAlbumType).getAttribute("value");
            AlbumType albumSelected = new AlbumType();
            albumSelected.setValue(new BigInteger(nextAlbumTypeId));
            musicbrainz.getPreferMatchAlbumType().getAlbumType().add(albumSelected);
        }

        // These fields follow the list rebuilding. A bad list entry above therefore leaves them,
        // and the lyrics, genre and format settings below, unconverted.
        musicbrainz.getIsMatchesMustMatchTrackDuration().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isMatchesMustMatchTrackDuration")));
        musicbrainz.getIsPreferOfficialAlbums().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isPreferOfficialAlbums")));        
        musicbrainz.getIsRetrieveExtraAlbumInfo().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isRetrieveExtraAlbumInfo")));
        musicbrainz.getUseReleaseEvent().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/useReleaseEvent")));
        musicbrainz.getPreferredMedia().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/preferredMedia")));

        Lyrics lyrics=userPrefs.getPrefsJaxb().getSettings().getLyrics();
        lyrics.getOverwritelyrics().setValue(Boolean.valueOf(getVal("//jump3/settings/lyrics/overwritelyrics")));

        Genres genres=userPrefs.getPrefsJaxb().getSettings().getGenres();
        // The genre blacklist is replaced in full. Each child's value becomes one Word, added
        // through addGenre.
        Node oldBlacklist=processXPath("//jump3/settings/genres/blacklist", oldPrefsDoc.getDocumentElement());
        List<Word> words=genres.getBlacklist().getWord();
        words.clear();
        for(int i=0;i < oldBlacklist.getChildNodes().getLength(); i++)
        {
            Node bl = oldBlacklist.getChildNodes().item(i);
            String word = ((Element) bl).getAttribute("value");
            addGenre(words,word);
        }
        
        // Duration size must be an integer. If it is not, the format flags below stay unconverted.
        musicbrainz.getDurationsize().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/durationsize")));


        // Format flags go through the static UserPreferences.getPrefs() and follow the
        // Boolean.valueOf rule.
        Format format=UserPreferences.getPrefs().getFormat();
        format.getIsUseArtistName().setValue(Boolean.valueOf(getVal("//jump3/settings/format/isUseArtistName")));
        format.getIsAddNonAlbumReleaseTypesToTitle().setValue(Boolean.valueOf(getVal("//jump3/settings/format/isAddNonAlbumReleaseTypesToTitle")));
        format.getIsUseRecordingTitle().setValue(Boolean.valueOf(getVal("//jump3/settings/format/isUseRecordingTitle")));
    }

    /**
     * Copies the Discogs overwrite settings. Every one is an integer code parsed with BigInteger,
     * so the first value that is not a plain integer stops the method and leaves the fields after
     * it unchanged.
     */
    void updateDiscogs()
    {
        Discogs discogs=userPrefs.getPrefsJaxb().getSettings().getDiscogs();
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
     * Copies the first-time startup flag and, under conditions, the check value. This is the last
     * settings step, so it runs only if all nine earlier steps succeeded.
     */
    void updateLicensing()
    {
        Settings settings = userPrefs.getPrefsJaxb().getSettings();
        settings.getStartup().getFirsttime().setValue(Boolean.valueOf(getVal("//jump3/settings/startup/firsttime")));
        String val=getVal("//jump3/settings/check");
        // The check value is copied only when it is non-null and non-empty and the settings
        // already hold a check element. For example, an empty string leaves the current check
        // value in place rather than blanking it.
        if(val!=null && val.length()>0 && settings.getCheck()!=null )
        {
            settings.getCheck().setValue(val);
        }
    }

    /**
     * Rebuilds the text manipulation settings from the old document: the export flag, autocorrect
     * tasks, punctuation removers, word removers, word separators, word replacers and the
     * capitalizer's lower- and upper-case word lists. Each list is cleared before it is filled, so
     * it ends up holding only what the old document supplies. The nested lists rely on a fixed
     * element shape, described at each loop below.
     */
    void updateManipulators()
    {
        Export export=userPrefs.getPrefsJaxb().getSettings().getExport();
        export.getIsExportNonEditableFields().setValue(Boolean.valueOf(getVal("//jump3/settings/export/isExportNonEditableFields")));

        Autocorrecter autocorrecter=userPrefs.getPrefsJaxb().getSettings().getAutocorrecter();
        // Tasks are cleared and then rebuilt from the task children of the old autocorrecter node.
        autocorrecter.getTask().clear();
        Node tasks= processXPath("//jump3/settings/autocorrecter", oldPrefsDoc.getDocumentElement());
        for(int i=0;i < tasks.getChildNodes().getLength(); i++)
        {
            Node nextTask=tasks.getChildNodes().item(i);
            // Only children named task are converted; other elements are skipped. The cast to
            // Element comes before the name check, so every child must still be an element. A task
            // with value "3" and order "0" becomes a Task holding 3 and 0.
            if(((Element)nextTask).getNodeName().equals("task"))
            {
                String taskId = ((Element) nextTask).getAttribute("value");
                String orderId = ((Element) nextTask).getAttribute("order");
                Task task=new Task();
                task.setValue(new BigInteger(taskId));
                task.setOrder(new BigInteger(orderId));
                autocorrecter.getTask().add(task);
            }
        }

        // Punctuation removers are two levels deep. Each child of the old node is a named group,
        // taken from its value attribute, and each of that group's children is one word. A group
        // element with no children still yields a P holding a name and an empty word list.
        Punctuationremover punctuationRemoverList=userPrefs.getPrefsJaxb().getSettings().getPunctuationremover();
        punctuationRemoverList.getP().clear();
        Node punctuationremovers=processXPath("//jump3/settings/punctuationremover", oldPrefsDoc.getDocumentElement());
        for(int i=0;i < punctuationremovers.getChildNodes().getLength(); i++)
        {
            Node punctuationRemover=punctuationremovers.getChildNodes().item(i);
            String punctuationRemoverName= ((Element)punctuationRemover).getAttribute("value");
            P remover=new P();
            remover.setValue(punctuationRemoverName);
            // The inner loop casts every grandchild to Element as well, so the same rule holds one
            // level down: only elements are allowed.
            for(int j=0;j < punctuationRemover.getChildNodes().getLength(); j++)
            {
                Node word=punctuationRemover.getChildNodes().item(j);
                String wordValue=((Element)word).getAttribute("value");
                Word nextWord=new Word();
                nextWord.setValue(wordValue);
                remover.getWord().add(nextWord);
            }
            punctuationRemoverList.getP().add(remover);
        }

        // Word removers use the same two-level layout as punctuation removers: a named group
        // holding word children, stored as R entries.
        Wordremover wordRemoverList=userPrefs.getPrefsJaxb().getSettings().getWordremover();
        wordRemoverList.getR().clear();
        Node wordremovers=processXPath("//jump3/settings/wordremover", oldPrefsDoc.getDocumentElement());
        for(int i=0;i < wordremovers.getChildNodes().getLength(); i++)
        {
            Node wordRemover=wordremovers.getChildNodes().item(i);
            String wordRemoverName= ((Element)wordRemover).getAttribute("value");
            R remover=new R();
            remover.setValue(wordRemoverName);
            for(int j=0;j < wordRemover.getChildNodes().getLength(); j++)
            {
                Node word=wordRemover.getChildNodes().item(j);
                String wordValue=((Element)word).getAttribute("value");
                Word nextWord=new Word();
                nextWord.setValue(wordValue);
                remover.getWord().add(nextWord);
            }
            wordRemoverList.getR().add(remover);
        }


        // Word separators follow the same two-level layout again, stored as Ws entries.
        Wordseperator wordSeperatorList=userPrefs.getPrefsJaxb().getSettings().getWordseperator();
        wordSeperatorList.getWs().clear();
        Node wordseperators=processXPath("//jump3/settings/wordseperator", oldPrefsDoc.getDocumentElement());
        for(int i=0;i < wordseperators.getChildNodes().getLength(); i++)
        {
            Node wordSeperator=wordseperators.getChildNodes().item(i);
            String wordSeperatorName= ((Element)wordSeperator).getAttribute("value");
            Ws seperator = new Ws();
            seperator.setValue(wordSeperatorName);
            for(int j=0;j < wordSeperator.getChildNodes().getLength(); j++)
            {
                Node word=wordSeperator.getChildNodes().item(j);
                String wordValue=((Element)word).getAttribute("value");
                Word nextWord=new Word();
                nextWord.setValue(wordValue);
                seperator.getWord().add(nextWord);
            }
            wordSeperatorList.getWs().add(seperator);
        }


        // Word replacers are three levels deep: a named group, pair elements inside it, and two
        // word elements inside each pair. The pairs keep document order, and each Pair holds its
        // first word before its second.
        Wordreplacer wordReplacerList=userPrefs.getPrefsJaxb().getSettings().getWordreplacer();
        wordReplacerList.getWr().clear();
        Node wordReplacers=processXPath("//jump3/settings/wordreplacer", oldPrefsDoc.getDocumentElement());
        for(int i=0;i < wordReplacers.getChildNodes().getLength(); i++)
        {
            Node wordReplacer=wordReplacers.getChildNodes().item(i);
            String wordReplacerName= ((Element)wordReplacer).getAttribute("value");
            Wr replacer = new Wr();
            replacer.setValue(wordReplacerName);

            for(int j=0;j < wordReplacer.getChildNodes().getLength(); j++)
            {
                Node pairNode=wordReplacer.getChildNodes().item(j);
                // The two words come from the first and last child of the pair node. If a pair has
                // only one child, both calls return that child, so both words get the same value.
                // A pair with no children gives null, and getAttribute on it throws.
                String firstWordValue=((Element)pairNode.getFirstChild()).getAttribute("value");
                String secondWordValue=((Element)pairNode.getLastChild()).getAttribute("value");
                Word firstWord=new Word();
                firstWord.setValue(firstWordValue);
                Word secondWord=new Word();
                secondWord.setValue(secondWordValue);
                Pair pair=new Pair();
                pair.getWord().add(firstWord);
                pair.getWord().add(secondWord);
                replacer.getPair().add(pair);
            }
            wordReplacerList.getWr().add(replacer);
        }

        // Both capitalizer lists are cleared and then refilled from the value attribute of each
        // old child, so the converted lists match the old ones exactly, including duplicates and
        // empty values.
        Capitalizer capitalizer=userPrefs.getPrefsJaxb().getSettings().getCapitalizer();
        Node lowercaselist=processXPath("//jump3/settings/capitalizer/lowercaselist", oldPrefsDoc.getDocumentElement());
        List<Word> words=capitalizer.getLowercaselist().getWord();
        words.clear();
        for(int i=0;i < lowercaselist.getChildNodes().getLength(); i++)
        {
            Node bl = lowercaselist.getChildNodes().item(i);
            String word = ((Element) bl).getAttribute("value");
            Word nextWord=new Word();
            nextWord.setValue(word);
            words.add(nextWord);
        }
        Node uppercaselist=processXPath("//jump3/settings/capitalizer/uppercaselist", oldPrefsDoc.getDocumentElement());
        List<Word> uppercaseWords=capitalizer.getUppercaselist().getWord();
        uppercaseWords.clear();
        for(int i=0;i < uppercaselist.getChildNodes().getLength(); i++)
        {
            Node bl = uppercaselist.getChildNodes().item(i);
            String word = ((Element) bl).getAttribute("value");
            Word nextWord=new Word();
            nextWord.setValue(word);
            uppercaseWords.add(nextWord);
        }
    }

    /**
     * Copies the file renaming settings, the replace-with pairs, the directory and file name
     * masks, and the tag-from-filename options. Masks are the only values here guarded against
     * null, so a missing mask keeps its current value. The flags and numbers are read as in the
     * other steps, with the same strict BigInteger parsing.
     */
    void updateFileCorrect()
    {
        Rename rename=userPrefs.getPrefsJaxb().getSettings().getRename();
        rename.getSpacesToUnderscore().setValue(Boolean.valueOf(getVal("//jump3/settings/rename/spacesToUnderscore")));
        rename.getReplaceNonAsciiChars().setValue(Boolean.valueOf(getVal("//jump3/settings/rename/replaceNonAsciiChars")));
        rename.getReplaceOsChars().setValue(Boolean.valueOf(getVal("//jump3/settings/rename/replaceOsChars")));

        Node oldReplaceWith  = processXPath("//jump3/settings/rename/replaceWith", oldPrefsDoc.getDocumentElement());
        // A new ReplaceWith object is built rather than editing the current one, so any pairs the
        // current settings held are dropped once it is installed below.
        ReplaceWith replaceWith=new ReplaceWith();
        // The flag and the pair list are both read from the replaceWith path: getVal supplies the
        // flag, and the node's children supply the pairs.
        replaceWith.setValue(Boolean.valueOf(getVal("//jump3/settings/rename/replaceWith")));
        // Each child is a pair whose first and last child elements give the from and to words, as
        // in the word replacer loop.
        for(int j=0;j < oldReplaceWith.getChildNodes().getLength(); j++)
        {
            Node pairNode=oldReplaceWith.getChildNodes().item(j);
            String firstWordValue=((Element)pairNode.getFirstChild()).getAttribute("value");
            String secondWordValue=((Element)pairNode.getLastChild()).getAttribute("value");
            Word firstWord=new Word();
            firstWord.setValue(firstWordValue);
            Word secondWord=new Word();
            secondWord.setValue(secondWordValue);
            Pair pair=new Pair();
            pair.getWord().add(firstWord);
            pair.getWord().add(secondWord);
            replaceWith.getPair().add(pair);
        }
        // Installing the object swaps out the whole replace-with setting, flag and pairs together.
        rename.setReplaceWith(replaceWith);

        Renamedirectory renameDir=userPrefs.getPrefsJaxb().getSettings().getRenamedirectory();
        String val=getVal("//jump3/settings/renamedirectory/renamedirmask");
        // Each mask is only overwritten when getVal returns non-null. An empty string still
        // overwrites, so "" would clear a mask while null keeps the current one.
        if(val!=null)
        {
            renameDir.getRenamedirmask().setValue(val);
        }
        String renameDirCompMask=getVal("//jump3/settings/renamedirectory/renamedircompmask");
        if(renameDirCompMask!=null)
        {
            renameDir.getRenamedircompmask().setValue(renameDirCompMask);
        }
        Renamefilename renameFile=userPrefs.getPrefsJaxb().getSettings().getRenamefilename();
        String renameMask=getVal("//jump3/settings/renamefilename/renamemask");
        if(renameMask!=null)
        {
            renameFile.getRenamemask().setValue(renameMask);
        }
        String renameCompMask=getVal("//jump3/settings/renamefilename/renamecompmask");
        if(renameCompMask!=null)
        {
            renameFile.getRenamecompmask().setValue(renameCompMask);
        }
        // The tag-from-filename options sit under the column settings. They are a mix of flags and
        // integer codes, so one non-numeric code stops the method here.
        Tagfromfilename tagFromFile = userPrefs.getPrefsJaxb().getSettings().getColumn().getTagfromfilename();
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
     * Wraps one string in a new Word and appends it. Nothing is filtered or deduplicated, so
     * repeated or empty genre names all become entries.
     */
    private void addGenre(List<Word> words, String word)
    {
        Word nextWord=new Word();
        nextWord.setValue(word);
        words.add(nextWord);
    }

    /**
     * Copies the local correction settings: duplicate handling, a column-wide musicbrainz flag,
     * the per-column cleanup options for artist, album, title, comments, composer and genre, then
     * track number, year and local artwork limits. Each of the six text columns reads the same
     * fourteen values from its own subpath. The integer codes are parsed strictly, so a bad one
     * stops the conversion partway through this list.
     */
    void updateLocalCorrect()
    {
        Deleteduplicates deleteDuplicates=userPrefs.getPrefsJaxb().getSettings().getDeleteduplicates();
        // The duplicate test and action are integer codes; the duplicate folder is stored as text.
        deleteDuplicates.getDuplicateif().setValue(new BigInteger(getVal("//jump3/settings/deleteduplicates/duplicateif")));
        deleteDuplicates.getDuplicateaction().setValue(new BigInteger(getVal("//jump3/settings/deleteduplicates/duplicateaction")));
        deleteDuplicates.getDuplicatedir().setValue(getVal("//jump3/settings/deleteduplicates/duplicatedir"));
        deleteDuplicates.getAliasnaming().setValue(new BigInteger(getVal("//jump3/settings/deleteduplicates/aliasnaming")));
        deleteDuplicates.getItunesdeleteifmovedduplicates().setValue(Boolean.valueOf(getVal("//jump3/settings/deleteduplicates/itunesdeleteifmovedduplicates")));

        // A single flag for the whole column group, read with the lenient Boolean rule.
        userPrefs.getPrefsJaxb().getSettings().getColumn().getCorrectIfHaveMusicbrainzId().setValue(Boolean.valueOf(getVal("//jump3/settings/column/correctIfHaveMusicbrainzId  ")));

        // The artist block is the pattern the next five blocks repeat: flags through
        // Boolean.valueOf, and connectives, separators, capitalize, words and punctuation as
        // integer codes. When changing a field, change it in every block that should share it.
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

        // Track number has only four flags and no integer codes, so this block cannot throw a
        // NumberFormatException.
        Trackno trackno = userPrefs.getPrefsJaxb().getSettings().getColumn().getTrackno();
        trackno.getZeropad().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/zeropad")));
        trackno.getKeeptotalnumtracks().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/keeptotalnumtracks")));
        trackno.getFixcontrolchar().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/fixcontrolchar")));
        trackno.getSpelling().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/spelling")));

        // Year has three cleanup flags and a spelling flag, plus one integer code, yearformat,
        // which must parse.
        Year year = userPrefs.getPrefsJaxb().getSettings().getColumn().getYear();
        year.getRemovewhitespace().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/removewhitespace")));
        year.getRemovewidespace().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/removewidespace")));
        year.getFixcontrolchar().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/fixcontrolchar")));
        year.getYearformat().setValue(new BigInteger(getVal("//jump3/settings/column/year/yearformat")));
        year.getSpelling().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/spelling")));

        // The artwork limits are integers and the file count option is a flag. Nothing checks that
        // the minimum size is below the maximum.
        Localartworkcorrect artworkcorrect=userPrefs.getPrefsJaxb().getSettings().getLocalartworkcorrect();
        artworkcorrect.getMaximagesize().setValue(new BigInteger(getVal("//jump3/settings/localartworkcorrect/maximagesize")));
        artworkcorrect.getMaxnumberofimagestoadd().setValue(new BigInteger(getVal("//jump3/settings/localartworkcorrect/maxnumberofimagestoadd")));
        artworkcorrect.getMinImageSize().setValue(new BigInteger(getVal("//jump3/settings/localartworkcorrect/minImageSize")));
        artworkcorrect.getIsIgnoreFileCount().setValue(Boolean.valueOf(getVal("//jump3/settings/localartworkcorrect/isIgnoreFileCount")));
    }

    /**
     * Replaces the database with an empty new one. It is called from the finally block of the
     * entry method, so it runs whether the settings conversion succeeded or not.
     */
    void updateDatabase() throws IOException
    {
        // Deleting comes first so the new database is created in place of the old files. If the
        // delete throws, creation is skipped and the exception goes back to the caller.
        Db.deleteDatabaseFiles();
        // Runs only after the old database files were deleted without an exception.
        Db.createNewDatabase();
    }
}
