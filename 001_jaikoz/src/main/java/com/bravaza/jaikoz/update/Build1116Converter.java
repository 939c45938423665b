/*
 * Converts preferences held in an older XML document, whose settings sit under the jump3/settings
 * element path, into the current preferences model, and then replaces the database. The public
 * entry method hands the document to the inherited initConverter and runs a fixed sequence of
 * section updaters. Each updater reads values from the inherited oldPrefsDoc through getVal or
 * processXPath and writes them into objects reached through the inherited userPrefs or the static
 * UserPreferences.getPrefs(). Text values are stored as they are, flags go through Boolean.valueOf
 * and numbers through new BigInteger. The entry method calls finishConverter only after every
 * updater has returned, and the database step runs in a finally block whether or not the
 * conversion succeeded.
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
 * Preferences converter whose section updaters share the inherited oldPrefsDoc (the source
 * document) and userPrefs (the target model). Every updater reads from oldPrefsDoc, so each one is
 * only meant to run after initConverter has been given the document. Most updaters overwrite
 * single values. List-valued settings are mostly emptied and rebuilt from the child elements of
 * one source node, with each child's value attribute copied into a new model object.
 */
public class Build1116Converter extends PreferencesConverter
{
    /**
     * Runs the whole conversion and then replaces the database. Any exception thrown by an updater
     * skips the remaining updaters and finishConverter, and after the finally block it propagates
     * to the caller. Exceptions from the database step are caught and printed, so they never
     * replace an exception that is already propagating from the conversion.
     */
    @Override
    public void updatePreferencesLatestPreferencesFromDoc(Document buildPrefsDoc) throws IOException
    {
        try
        {
            // This call must come first, because every updater below reads oldPrefsDoc and
            // userPrefs and is only reached after this call returns.
            initConverter(buildPrefsDoc);

            // The updaters run in this order, and they are independent of each other except where
            // two write the same setting. updateMusicBrainz and updateRemoteCorrect both write
            // parts of the musicbrainz section. If updateTable throws, for example because a value
            // the BigInteger constructor cannot parse reaches a BigInteger field in its display
            // section, then updateSave through updateLicensing never run.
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

            // Reached only when all ten updaters have completed without throwing. A failed
            // conversion therefore never calls finishConverter, although the finally block below
            // still replaces the database.
            finishConverter();
        }
        finally
        {
            //The database is always recreated, even if converting the preferences failed
            try
            {
                // These progress lines bracket the delete-and-create step. If the second line is
                // missing from the output, the step failed partway and its exception message
                // follows.
                SystemOutAndLog.println("Replace Database");
                updateDatabase();
                SystemOutAndLog.println("Replaced Database");
            }
            catch (Exception e)
            {
                // Only the exception message is printed, and the exception is swallowed here. A
                // failed database replacement therefore does not stop the method, and it does not
                // mask an exception coming from the conversion above.
                SystemOutAndLog.println(e.getMessage());
            }
        }
    }

    /**
     * Copies the language, browser, music player, look and feel, general flags, base folders,
     * directory, proxy and database path settings. Each scalar is read with getVal from a fixed
     * XPath under the settings path and written into the matching model object.
     */
    void updateGeneral()
    {
        //Language
        Language language = userPrefs.getPrefsJaxb().getSettings().getLanguage();
        // The language, browser path, music player path and look-and-feel values are plain text,
        // so they are copied without parsing.
        language.getGuilanguage().setValue(getVal("//jump3/settings/language/guilanguage"));

        //Browser
        userPrefs.getPrefsJaxb().getSettings().getBrowser().getBrowserpath().setValue(getVal("//jump3/settings/browser/browserpath"));

        //Music Player
        userPrefs.getPrefsJaxb().getSettings().getMusicplayer().getPath().setValue(getVal("//jump3/settings/musicplayer/path"));

        //Look and Feel
        userPrefs.getPrefsJaxb().getSettings().getLf().getLookandfeel().setValue(getVal("//jump3/settings/lf/lookandfeel"));

        //General
        General general = userPrefs.getPrefsJaxb().getSettings().getGeneral();
        // Boolean.valueOf returns true only for the text "true" in any letter case. "TRUE" gives
        // true, while "yes", "1", an empty string or null all give false, so a missing flag turns
        // the option off.
        general.getCheckForUpdatesAuto().setValue(Boolean.valueOf(getVal("//jump3/settings/general/checkForUpdatesAuto")));
        general.getSavePrefsAuto().setValue(Boolean.valueOf(getVal("//jump3/settings/general/savePrefsAuto")));
        general.getPlaySound().setValue(Boolean.valueOf(getVal("//jump3/settings/general/playSound")));
        general.getShowInfoPopups().setValue(Boolean.valueOf(getVal("//jump3/settings/general/showInfoPopups")));

        //Base folderList
        BaseFolderList bflist = general.getBaseFolderList();
        // This base folder list is not cleared first, unlike most lists in this class. Each
        // converted folder is appended after any entries the new list already holds.
        List<BaseFolder> bfl = bflist.getBaseFolder();
        // processXPath returns the list node itself, and its children are walked below. The loop
        // assumes every child of this node is an element, because a non-element child fails the
        // cast at the attribute read and aborts the conversion.
        Node oldList = processXPath("//jump3/settings/general/baseFolderList", oldPrefsDoc.getDocumentElement());
        for (int i = 0; i < oldList.getChildNodes().getLength(); i++)
        {
            // Each child supplies one folder. Only its value attribute is read, and its other
            // attributes and any nested content are ignored.
            Node entryNode = (Node) oldList.getChildNodes().item(i);
            // Under the DOM API, getAttribute returns an empty string when the attribute is
            // absent. Such a child adds a BaseFolder with an empty value rather than being
            // skipped.
            String word = ((Element) entryNode).getAttribute("value");
            BaseFolder bf = new BaseFolder();
            bf.setValue(word);
            bfl.add(bf);
        }

        //Directory
        Directory directory = userPrefs.getPrefsJaxb().getSettings().getDirectory();
        directory.getReaddir().setValue(getVal("//jump3/settings/directory/readdir"));
        // The root level is numeric. new BigInteger("2") stores 2, while an empty or non-numeric
        // value throws NumberFormatException and a null throws NullPointerException, and either
        // one aborts the whole conversion.
        directory.getRootlevel().setValue(new BigInteger(getVal("//jump3/settings/directory/rootlevel")));
        directory.getIncludesubdirs().setValue(Boolean.valueOf(getVal("//jump3/settings/directory/includesubdirs")));
        directory.getIsloadonstartup().setValue(Boolean.valueOf(getVal("//jump3/settings/directory/isloadonstartup")));
        directory.getGuessBaseFolder().setValue(Boolean.valueOf(getVal("//jump3/settings/directory/guessBaseFolder")));

        //Proxy
        Proxy proxy = userPrefs.getPrefsJaxb().getSettings().getProxy();
        // The proxy port is copied as text rather than parsed, so a non-numeric port passes
        // through unchanged. The proxy password is copied exactly as stored in the old document.
        proxy.getIsuseproxy().setValue(Boolean.valueOf(getVal("//jump3/settings/proxy/isuseproxy")));
        proxy.getProxyhost().setValue(getVal("//jump3/settings/proxy/proxyhost"));
        proxy.getProxyport().setValue(getVal("//jump3/settings/proxy/proxyport"));
        proxy.getProxyuser().setValue(getVal("//jump3/settings/proxy/proxyuser"));
        proxy.getProxypassword().setValue(getVal("//jump3/settings/proxy/proxypassword"));

        //Database
        UserPreferences.getPrefs().getGeneral().getDatabasePath().setValue(getVal("//jump3/settings/general/databasePath"));
    }

    /**
     * Copies the column layout of four column tables (meta, mpeg, main and manual-correct), then
     * the cell colours and the sync flags. Each column loop matches the i-th child of the old
     * display node to the i-th colorder entry of the new table. The match is by position, not by
     * any column identifier.
     */
    void updateTable()
    {
        //MetaColumnDisplay
        Table table = userPrefs.getPrefsJaxb().getSettings().getTable();
        // Each child of this node describes one column through its order, width and value
        // attributes. The value attribute holds the visibility flag.
        Node metaColumns = processXPath("//jump3/settings/table/metacolumndisplay", oldPrefsDoc.getDocumentElement());
        for (int i = 0; i < metaColumns.getChildNodes().getLength(); i++)
        {
            // Each column is converted inside its own try with an empty catch, so a failure on one
            // column leaves that entry unchanged and the loop moves on. A non-element child, a
            // missing or non-numeric order or width, or an index past the end of the new colorder
            // list are all absorbed here.
            try
            {
                Node nextColumn = (Node) metaColumns.getChildNodes().item(i);
                // Order and width are both parsed before any setter runs. If either parse throws,
                // none of the three fields of that entry change, and a column is never left half
                // updated.
                BigInteger order = new BigInteger(((Element) nextColumn).getAttribute("order"));
                BigInteger width = new BigInteger(((Element) nextColumn).getAttribute("width"));
                boolean visible = Boolean.valueOf(((Element) nextColumn).getAttribute("value"));
                // Worked example: a child at position 1 with order="3", width="120" and
                // value="true" sets colorder entry 1 to order 3, width 120 and visible true. A
                // child with value="false", or with no value attribute, makes the column hidden.
                table.getMetacolumndisplay().getColorder().get(i).setOrder(order);
                table.getMetacolumndisplay().getColorder().get(i).setWidth(width);
                table.getMetacolumndisplay().getColorder().get(i).setValue(visible);
            }
            catch (Exception e)
            {

            }
        }

        //MpegColumnDisplay
        Node mpegColumns = processXPath("//jump3/settings/table/mpegcolumndisplay", oldPrefsDoc.getDocumentElement());
        // Same positional copy as the meta columns, applied to the mpeg column table. Failures are
        // again absorbed one column at a time.
        for (int i = 0; i < mpegColumns.getChildNodes().getLength(); i++)
        {
            try
            {
                Node nextColumn = (Node) mpegColumns.getChildNodes().item(i);
                BigInteger order = new BigInteger(((Element) nextColumn).getAttribute("order"));
                BigInteger width = new BigInteger(((Element) nextColumn).getAttribute("width"));
                boolean visible = Boolean.valueOf(((Element) nextColumn).getAttribute("value"));
                table.getMpegcolumndisplay().getColorder().get(i).setOrder(order);
                table.getMpegcolumndisplay().getColorder().get(i).setWidth(width);
                table.getMpegcolumndisplay().getColorder().get(i).setValue(visible);
            }
            catch (Exception e)
            {

            }
        }

        //ColumnDisplay
        Node id3Columns = processXPath("//jump3/settings/table/columndisplay", oldPrefsDoc.getDocumentElement());
        // Same positional copy again, for the main column table. Entries of the new list past the
        // last old child keep whatever values they already had.
        for (int i = 0; i < id3Columns.getChildNodes().getLength(); i++)
        {
            try
            {
                Node nextColumn = (Node) id3Columns.getChildNodes().item(i);
                BigInteger order = new BigInteger(((Element) nextColumn).getAttribute("order"));
                BigInteger width = new BigInteger(((Element) nextColumn).getAttribute("width"));
                boolean visible = Boolean.valueOf(((Element) nextColumn).getAttribute("value"));
                table.getColumndisplay().getColorder().get(i).setOrder(order);
                table.getColumndisplay().getColorder().get(i).setWidth(width);
                table.getColumndisplay().getColorder().get(i).setValue(visible);
            }
            catch (Exception e)
            {

            }
        }

        //ManualCorrectDisplay
        Node manualColumns = processXPath("//jump3/settings/table/manualcorrectdisplay", oldPrefsDoc.getDocumentElement());
        // Same positional copy for the manual-correct column table, and this is the last of the
        // four column loops.
        for (int i = 0; i < manualColumns.getChildNodes().getLength(); i++)
        {
            try
            {
                Node nextColumn = (Node) manualColumns.getChildNodes().item(i);
                BigInteger order = new BigInteger(((Element) nextColumn).getAttribute("order"));
                BigInteger width = new BigInteger(((Element) nextColumn).getAttribute("width"));
                boolean visible = Boolean.valueOf(((Element) nextColumn).getAttribute("value"));
                table.getManualcorrectdisplay().getColorder().get(i).setOrder(order);
                table.getManualcorrectdisplay().getColorder().get(i).setWidth(width);
                table.getManualcorrectdisplay().getColorder().get(i).setValue(visible);
            }
            catch (Exception e)
            {

            }
        }

        //CellDisplay
        Display display = table.getDisplay();
        // The five colour values are stored as text, exactly as getVal returns them, with no
        // parsing or validation.
        display.getCellchangedcolour().setValue(getVal("//jump3/settings/table/display/cellchangedcolour"));
        display.getCelldeletedcolour().setValue(getVal("//jump3/settings/table/display/celldeletedcolour "));
        display.getCellmissingcolour().setValue(getVal("//jump3/settings/table/display/cellmissingcolour"));
        display.getCellwhitespacecolour().setValue(getVal("//jump3/settings/table/display/cellwhitespacecolour"));
        display.getCelldupcolour().setValue(getVal("//jump3/settings/table/display/celldupcolour"));

        //Sync
        Sync sync = table.getSync();
        // The six sync options are flags, each parsed with Boolean.valueOf, so any value other
        // than "true" in some letter case turns the option off.
        sync.getSyncrowsorting().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/syncrowsorting")));
        sync.getSynccolsorting().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/synccolsorting")));
        sync.getSynccolresizing().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/synccolresizing")));
        sync.getSynchorizscroll().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/synchorizscroll")));
        sync.getSyncvertscroll().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/syncvertscroll")));
        sync.getSyncchangecolouring().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/syncchangecolouring")));
    }

    /**
     * Copies the save settings: tag choices, text encodings, folder handling on save and delete,
     * rating formats, artwork naming, genre writing, and the iTunes update options. Numeric values
     * are parsed with BigInteger and throw on empty or non-numeric text, flags go through
     * Boolean.valueOf, and paths and names are copied as text.
     */
    void updateSave()
    {
        //Save
        Save  save = userPrefs.getPrefsJaxb().getSettings().getSave();
        // The v1 and v2 tag settings, and the three text-encoding settings after them, are stored
        // as numbers. The old document must therefore hold integer text at each of these paths.
        save.getV1Tag().setValue(new BigInteger(getVal("//jump3/settings/save/v1tag")));
        save.getV2Tag().setValue(new BigInteger(getVal("//jump3/settings/save/v2tag")));
        // Unlike the call above it, this getVal call also passes an attribute name, version. The
        // result is parsed as a number into the version field of the same v2 tag setting.
        save.getV2Tag().setVersion(new BigInteger(getVal("//jump3/settings/save/v2tag","version")));
        save.getTextencodingv23().setValue(new BigInteger(getVal("//jump3/settings/save/textencodingv23")));
        save.getTextencodingv24().setValue(new BigInteger(getVal("//jump3/settings/save/textencodingv24")));
        save.getTextencodingunicodev24().setValue(new BigInteger(getVal("//jump3/settings/save/textencodingunicodev24")));
        // The rewrite flag and the empty-folder flag are booleans. The move and delete directories
        // on the next lines are copied as raw text paths.
        save.getTextencodingrewrite().setValue(Boolean.valueOf(getVal("//jump3/settings/save/textencodingrewrite")));
        save.getDeleteemptyfolderonsave().setValue(Boolean.valueOf(getVal("//jump3/settings/save/deleteemptyfolderonsave")));
        save.getMovedir().setValue(getVal("//jump3/settings/save/movedir"));
        save.getDeletedir().setValue(getVal("//jump3/settings/save/deletedir"));
        save.getMovedeletedfiles().setValue(Boolean.valueOf(getVal("//jump3/settings/save/movedeletedfiles")));
        save.getCreatesubfolders().setValue(Boolean.valueOf(getVal("//jump3/settings/save/createsubfolders")));
        save.getMoveAssociatedFiles().setValue(Boolean.valueOf(getVal("//jump3/settings/save/moveAssociatedFiles")));

        // The load and save rating formats are numbers, and each must parse as an integer or the
        // conversion stops here.
        save.getLoadRatingsFormat().setValue(new BigInteger(getVal("//jump3/settings/save/loadRatingsFormat")));
        save.getSaveRatingsFormat().setValue(new BigInteger(getVal("//jump3/settings/save/saveRatingsFormat")));

        // The artwork format and artwork name are plain text copied without any checks.
        save.getArtworkFormat().setValue(getVal("//jump3/settings/save/artworkFormat"));
        save.getArtworkName().setValue(getVal("//jump3/settings/save/artworkName"));

        save.getWriteMp4SGenresAsText().setValue(Boolean.valueOf(getVal("//jump3/settings/save/writeMp4SGenresAsText")));

        save.getItunesfriendlygenres().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesfriendlygenres")));
        save.getNounsynctagsonsave().setValue(Boolean.valueOf(getVal("//jump3/settings/save/nounsynctagsonsave")));

        // Four of the five iTunes update settings are flags. The library XML file location is
        // copied as text.
        save.getItunesUpdateAutoUpdate().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateAutoUpdate")));
        save.getItunesUpdateLibraryXmlFile().setValue(getVal("//jump3/settings/save/itunesUpdateLibraryXmlFile"));
        save.getItunesUpdateCreatePlaylist().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateCreatePlaylist")));
        save.getItunesUpdateDeleteTracks().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateDeleteTracks")));
        save.getItunesUpdateAddNewTracks().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateAddNewTracks")));

    }

    /**
     * Copies the scoring and overwrite settings for the amplifind and musicbrainz sections, the
     * PUID options, the server credentials and one help setting. Nearly every overwrite setting is
     * a number parsed with BigInteger. One unparsable value aborts this method and all updaters
     * after it. The list-valued musicbrainz settings are left to updateRemoteCorrect.
     */
    void updateMusicBrainz()
    {
        // The amplifind section carries only two overwrite settings, artist and title, and both
        // are numeric.
        Amplifind amplifind = userPrefs.getPrefsJaxb().getSettings().getAmplifind();
        amplifind.getOverwriteartist().setValue(new BigInteger(getVal("//jump3/settings/amplifind/overwriteartist")));
        amplifind.getOverwritetitle().setValue(new BigInteger(getVal("//jump3/settings/amplifind/overwritetitle")));

        Musicbrainz musicbrainz = userPrefs.getPrefsJaxb().getSettings().getMusicbrainz();
        // The manual match size is numeric. The four settings after it are flags, so a missing
        // value becomes false.
        musicbrainz.getManualmatchsize().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/manualmatchsize")));
        musicbrainz.getIsdonotmatchifhavenopuid().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isdonotmatchifhavenopuid")));
        musicbrainz.getDoNotUpdateFromDiscogs().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/doNotUpdateFromDiscogs")));
        musicbrainz.getRetrieveAcousticIdsAsRequired().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/retrieveAcousticIdsAsRequired")));
        musicbrainz.getIsDoExtraSearchesToFindOriginalReleases().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isDoExtraSearchesToFindOriginalReleases")));

        // This long run copies one numeric overwrite setting per tag field, each from the element
        // of the same name under musicbrainz.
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

        // Two flags sit in the middle of the numeric overwrite settings. Like every
        // Boolean.valueOf read, a missing value gives false.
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

        // The genre and grouping source and maximum-field settings are numeric, like the overwrite
        // settings above them.
        musicbrainz.getOverwritegenresource().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritegenresource")));
        musicbrainz.getOverwritegroupingsource().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritegroupingsource")));
        musicbrainz.getOverwritegenremaxfields().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritegenremaxfields")));
        musicbrainz.getOverwritegroupingmaxfields().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritegroupingmaxfields")));
        
        // The two PUID flags are booleans, while the PUID concurrency on the next line is parsed
        // as a number.
        musicbrainz.getPuidSaveWhenCreated().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/puidSaveWhenCreated")));

        musicbrainz.getPuidCreateNew().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/puidCreateNew")));
        musicbrainz.getPuidconcurrency().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/puidconcurrency")));

        // The server, username and password are copied as text, so the password reaches the new
        // model exactly as stored in the old document.
        musicbrainz.getServer().setValue(getVal("//jump3/settings/musicbrainz/server"));
        musicbrainz.getUsername().setValue(getVal("//jump3/settings/musicbrainz/username"));
        musicbrainz.getPassword().setValue(getVal("//jump3/settings/musicbrainz/password"));
        // This help setting is written through UserPreferences.getPrefs(), not userPrefs, even
        // though it is converted inside the musicbrainz method.
        UserPreferences.getPrefs().getHelp().getHelpid3Spec().setValue(getVal("//jump3/settings/help/helpid3spec"));
    }

    /**
     * Copies the matching options, the rest of the musicbrainz settings, the preferred country and
     * album type lists, the lyrics flag, the genre blacklist and the format flags. Unlike the base
     * folder list, each list here is cleared before it is rebuilt, so the converted list holds
     * only the entries from the old document.
     */
    private void updateRemoteCorrect()
    {
        // The match section is reached through UserPreferences.getPrefs(), while the sections
        // after it are reached through userPrefs.
        Match match = UserPreferences.getPrefs().getMatch();
        match.getPreferNoVa().setValue(Boolean.valueOf(getVal("//jump3/settings/match/preferNoVa")));
        match.getPreferNoSa().setValue(Boolean.valueOf(getVal("//jump3/settings/match/preferNoSa")));
        match.getIsOnlyGroupByFolder().setValue(Boolean.valueOf(getVal("//jump3/settings/match/isOnlyGroupByFolder")));
        match.getIsMaxAccuracy().setValue(Boolean.valueOf(getVal("//jump3/settings/match/isMaxAccuracy")));


        // The same musicbrainz section that updateMusicBrainz filled is fetched again here to add
        // its matching flags and lists.
        Musicbrainz musicbrainz = userPrefs.getPrefsJaxb().getSettings().getMusicbrainz();
        musicbrainz.getIsignoreifhaveuniqueId().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isignoreifhaveuniqueId")));
        musicbrainz.getIsRetrieveExtraAlbumInfo().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isRetrieveExtraAlbumInfo")));
        musicbrainz.getIsPreferReusingAlbums().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isPreferReusingAlbums")));
        musicbrainz.getIsPreferMatchAlbumsOfType().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isPreferMatchAlbumsOfType")));

        
        //PreferredCountryList
        Node countrylist = processXPath("//jump3/settings/musicbrainz/preferredCountryList", oldPrefsDoc.getDocumentElement());
        // The new country list is taken from the model and emptied before the old entries are
        // copied into it in document order.
        List<PreferredCountry> newCountryList = musicbrainz.getPreferredCountryList().getPreferredCountry();
        // Clearing first means defaults already in the new list are dropped. An old list with no
        // children leaves the country list empty.
        newCountryList.clear();
        for (int i = 0; i < countrylist.getChildNodes().getLength(); i++)
        {
            Node entryNode = countrylist.getChildNodes().item(i);
            String country = ((Element) entryNode).getAttribute("value");
            // New country entries come from ObjectFactory, while the other lists in this class use
            // constructors directly. Each entry carries only the child's value attribute.
            PreferredCountry newCountry = new ObjectFactory().createPreferredCountry();
            newCountry.setValue(country);
            newCountryList.add(newCountry);
        }

        //PreferMatchAlbumType
        musicbrainz.getPreferMatchAlbumType().getAlbumType().clear();
        Node albumTypes = processXPath("//jump3/settings/musicbrainz/preferMatchAlbumType", oldPrefsDoc.getDocumentElement());
        for (int i = 0; i < albumTypes.getChildNodes().getLength(); i++)
        {
            Node nextAlbumType = albumTypes.getChildNodes().item(i);
            String nextAlbumTypeId = ((Element) nextAlbumType).getAttribute("value");
            AlbumType albumSelected = new AlbumType();
            // Each album type is stored as a number. A child with value="1" adds an entry of 1,
            // while a missing attribute gives an empty string, which throws NumberFormatException
            // and aborts the conversion.
            albumSelected.setValue(new BigInteger(nextAlbumTypeId));
            musicbrainz.getPreferMatchAlbumType().getAlbumType().add(albumSelected);
        }

        musicbrainz.getIsMatchesMustMatchTrackDuration().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isMatchesMustMatchTrackDuration")));
        musicbrainz.getIsPreferOfficialAlbums().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isPreferOfficialAlbums")));
        musicbrainz.getIsRetrieveExtraAlbumInfo().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isRetrieveExtraAlbumInfo")));
        // The release event and preferred media settings are numeric. Every flag in this block is
        // parsed with Boolean.valueOf.
        musicbrainz.getUseReleaseEvent().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/useReleaseEvent")));
        musicbrainz.getPreferredMedia().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/preferredMedia")));

        //Lyrics
        Lyrics lyrics = userPrefs.getPrefsJaxb().getSettings().getLyrics();
        lyrics.getOverwritelyrics().setValue(Boolean.valueOf(getVal("//jump3/settings/lyrics/overwritelyrics")));

        //Blacklist
        Genres genres = userPrefs.getPrefsJaxb().getSettings().getGenres();
        // Each child of the old blacklist supplies one genre word through its value attribute.
        Node oldBlacklist = processXPath("//jump3/settings/genres/blacklist", oldPrefsDoc.getDocumentElement());
        List<Word> words = genres.getBlacklist().getWord();
        // The new blacklist is emptied first, so it ends up holding exactly the old words in their
        // document order, with duplicates kept.
        words.clear();
        for (int i = 0; i < oldBlacklist.getChildNodes().getLength(); i++)
        {
            Node entryNode = oldBlacklist.getChildNodes().item(i);
            String word = ((Element) entryNode).getAttribute("value");
            // addGenre wraps the text in a new Word, so an absent value attribute adds a word with
            // empty text.
            addGenre(words, word);
        }

        // The duration size is numeric and follows the same parse-or-abort rule as the other
        // BigInteger settings.
        musicbrainz.getDurationsize().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/durationsize")));

        //Format
        Format format = UserPreferences.getPrefs().getFormat();
        // The three format flags are written through UserPreferences.getPrefs() rather than
        // userPrefs.
        format.getIsUseArtistName().setValue(Boolean.valueOf(getVal("//jump3/settings/format/isUseArtistName")));
        format.getIsAddNonAlbumReleaseTypesToTitle().setValue(Boolean.valueOf(getVal("//jump3/settings/format/isAddNonAlbumReleaseTypesToTitle")));
        format.getIsUseRecordingTitle().setValue(Boolean.valueOf(getVal("//jump3/settings/format/isUseRecordingTitle")));

    }

    /**
     * Copies every discogs overwrite setting as a number, each read from the element of the same
     * name under the discogs path. The first empty or non-numeric value throws and stops this
     * method and every updater after it.
     */
    void updateDiscogs()
    {
        Discogs discogs = userPrefs.getPrefsJaxb().getSettings().getDiscogs();
        // The order of these lines has no effect, because each one reads and writes an independent
        // setting.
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
        // The genre and grouping source and maximum-field settings end the discogs section and,
        // like the rest, are parsed as numbers.
        discogs.getOverwritegenresource().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritegenresource")));
        discogs.getOverwritegroupingsource().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritegroupingsource")));
        discogs.getOverwritegenremaxfields().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritegenremaxfields")));
        discogs.getOverwritegroupingmaxfields().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritegroupingmaxfields")));
    }

    /**
     * Copies the first-time startup flag and, under conditions, the check value. This is the last
     * updater before finishConverter runs.
     */
    void updateLicensing()
    {
        Settings settings = userPrefs.getPrefsJaxb().getSettings();
        // A missing firsttime value becomes false through Boolean.valueOf.
        settings.getStartup().getFirsttime().setValue(Boolean.valueOf(getVal("//jump3/settings/startup/firsttime")));
        String checkValue = getVal("//jump3/settings/check");
        // The check value is written only when it is non-null and non-empty and the new settings
        // hold a check object. Otherwise the existing value is kept, and a missing target does not
        // throw.
        if(checkValue != null && checkValue.length() > 0 && settings.getCheck() !=null)
        {
            settings.getCheck().setValue(checkValue);
        }
    }

    /**
     * Copies the export flag and rebuilds the autocorrect task list, the punctuation remover, word
     * remover, word separator and word replacer groups, and the capitalizer's lowercase and
     * uppercase word lists. Each group list is cleared before it is refilled from the old
     * document. The groups are two levels deep: named groups, each holding words or word pairs.
     */
    void updateManipulators()
    {
        Export export = userPrefs.getPrefsJaxb().getSettings().getExport();
        // The export flag is the only single value here. Everything below it rebuilds lists.
        export.getIsExportNonEditableFields().setValue(Boolean.valueOf(getVal("//jump3/settings/export/isExportNonEditableFields")));
        
        //Autocorrecter
        Autocorrecter autocorrecter = userPrefs.getPrefsJaxb().getSettings().getAutocorrecter();
        // The task list is emptied first, so only tasks found in the old document remain after
        // conversion.
        autocorrecter.getTask().clear();
        // processXPath here returns the autocorrecter node itself, and its task children are read
        // directly.
        Node tasks = processXPath("//jump3/settings/autocorrecter", oldPrefsDoc.getDocumentElement());
        for (int i = 0; i < tasks.getChildNodes().getLength(); i++)
        {
            Node nextTask = (Node) tasks.getChildNodes().item(i);
            // Children whose node name is not task are skipped, so other elements under the
            // autocorrecter do not become tasks.
            if (!((Element) nextTask).getNodeName().equals("task"))
            {
                continue;
            }
            String taskId = ((Element) nextTask).getAttribute("value");
            String orderId = ((Element) nextTask).getAttribute("order");

            Task task = new Task();
            // Both the task identifier and its order must be integer text. A task with value="4"
            // and order="0" becomes a Task of 4 at order 0, while an absent attribute gives an
            // empty string and throws NumberFormatException.
            task.setValue(new BigInteger(taskId));
            task.setOrder(new BigInteger(orderId));

            autocorrecter.getTask().add(task);
        }

        //Punctuation Remover
        Punctuationremover punctuationRemoverList = userPrefs.getPrefsJaxb().getSettings().getPunctuationremover();
        // Each child of the old punctuation remover is one named group. Its own children are the
        // words of that group.
        punctuationRemoverList.getP().clear();
        Node punctuationremovers = processXPath("//jump3/settings/punctuationremover", oldPrefsDoc.getDocumentElement());
        for (int i = 0; i < punctuationremovers.getChildNodes().getLength(); i++)
        {
            Node punctuationRemover = (Node) punctuationremovers.getChildNodes().item(i);
            String punctuationRemoverName = ((Element) punctuationRemover).getAttribute("value");
            P remover = new P();
            remover.setValue(punctuationRemoverName);
            // The inner loop copies the group's child words in order. A group with no children
            // still gets added, with an empty word list.
            for (int j = 0; j < punctuationRemover.getChildNodes().getLength(); j++)
            {
                Node word = (Node) punctuationRemover.getChildNodes().item(j);
                String wordValue = ((Element) word).getAttribute("value");
                Word nextWord = new Word();
                nextWord.setValue(wordValue);
                remover.getWord().add(nextWord);
            }
            punctuationRemoverList.getP().add(remover);
        }

        //Word Remover
        Wordremover wordRemoverList = userPrefs.getPrefsJaxb().getSettings().getWordremover();
        // The word remover uses the same two-level layout as the punctuation remover. The groups
        // go into R objects, each holding Word entries.
        wordRemoverList.getR().clear();
        Node wordremovers = processXPath("//jump3/settings/wordremover", oldPrefsDoc.getDocumentElement());
        for (int i = 0; i < wordremovers.getChildNodes().getLength(); i++)
        {
            Node wordRemover = (Node) wordremovers.getChildNodes().item(i);
            String wordRemoverName = ((Element) wordRemover).getAttribute("value");
            R remover = new R();
            remover.setValue(wordRemoverName);
            // Every grandchild must be an element, because its value attribute is read after a
            // cast.
            for (int j = 0; j < wordRemover.getChildNodes().getLength(); j++)
            {
                Node word = (Node) wordRemover.getChildNodes().item(j);
                String wordValue = ((Element) word).getAttribute("value");
                Word nextWord = new Word();
                nextWord.setValue(wordValue);
                remover.getWord().add(nextWord);
            }
            wordRemoverList.getR().add(remover);
        }


        //Word Seperator
        Wordseperator wordSeperatorList = userPrefs.getPrefsJaxb().getSettings().getWordseperator();
        // Word separators follow the same group-and-words layout, stored as Ws objects.
        wordSeperatorList.getWs().clear();
        Node wordseperators = processXPath("//jump3/settings/wordseperator", oldPrefsDoc.getDocumentElement());
        for (int i = 0; i < wordseperators.getChildNodes().getLength(); i++)
        {
            Node wordSeperator = (Node) wordseperators.getChildNodes().item(i);
            String wordSeperatorName = ((Element) wordSeperator).getAttribute("value");
            Ws seperator = new Ws();
            seperator.setValue(wordSeperatorName);
            for (int j = 0; j < wordSeperator.getChildNodes().getLength(); j++)
            {
                Node word = (Node) wordSeperator.getChildNodes().item(j);
                String wordValue = ((Element) word).getAttribute("value");
                Word nextWord = new Word();
                nextWord.setValue(wordValue);
                seperator.getWord().add(nextWord);
            }
            wordSeperatorList.getWs().add(seperator);
        }


        //Word Replacer
        Wordreplacer wordReplacerList = userPrefs.getPrefsJaxb().getSettings().getWordreplacer();
        // Word replacers add one more level: each group holds pair nodes, and each pair supplies
        // two words.
        wordReplacerList.getWr().clear();
        Node wordReplacers = processXPath("//jump3/settings/wordreplacer", oldPrefsDoc.getDocumentElement());
        for (int i = 0; i < wordReplacers.getChildNodes().getLength(); i++)
        {
            Node wordReplacer = (Node) wordReplacers.getChildNodes().item(i);
            String wordReplacerName = ((Element) wordReplacer).getAttribute("value");
            Wr replacer = new Wr();
            replacer.setValue(wordReplacerName);
            // Each child of a replacer group is treated as one pair, and the inner loop runs once
            // per pair node.
            for (int j = 0; j < wordReplacer.getChildNodes().getLength(); j++)
            {
                Node pairNode = (Node) wordReplacer.getChildNodes().item(j);
                // The first and last children of a pair give the word to replace and its
                // replacement. A pair with children a and b becomes Pair[a, b], while a pair with
                // a single child yields that word twice.
                String firstWordValue = ((Element) pairNode.getFirstChild()).getAttribute("value");
                String secondWordValue = ((Element) pairNode.getLastChild()).getAttribute("value");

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

        //Capitalizer
        Capitalizer capitalizer = userPrefs.getPrefsJaxb().getSettings().getCapitalizer();

        // Each child of the lowercase list contributes one word through its value attribute.
        Node lowercaselist = processXPath("//jump3/settings/capitalizer/lowercaselist", oldPrefsDoc.getDocumentElement());
        List<Word> lowercaseWords = capitalizer.getLowercaselist().getWord();
        // The list is cleared before copying, so defaults do not survive alongside the converted
        // words.
        lowercaseWords.clear();
        for (int i = 0; i < lowercaselist.getChildNodes().getLength(); i++)
        {
            Node entryNode = lowercaselist.getChildNodes().item(i);
            String word = ((Element) entryNode).getAttribute("value");
            Word nextWord = new Word();
            nextWord.setValue(word);
            lowercaseWords.add(nextWord);
        }


        //Uppercase List
        Node uppercaselist = processXPath("//jump3/settings/capitalizer/uppercaselist", oldPrefsDoc.getDocumentElement());
        // The uppercase list is rebuilt the same way, also cleared first.
        List<Word> uppercaseWords = capitalizer.getUppercaselist().getWord();
        uppercaseWords.clear();
        for (int i = 0; i < uppercaselist.getChildNodes().getLength(); i++)
        {
            Node entryNode = uppercaselist.getChildNodes().item(i);
            String word = ((Element) entryNode).getAttribute("value");
            Word nextWord = new Word();
            nextWord.setValue(word);
            uppercaseWords.add(nextWord);
        }
    }

    /**
     * Copies the rename options, the replace-with pairs, the directory and file rename masks, and
     * the tag-from-filename settings. The mask values are applied only when getVal returns
     * non-null, while every other value is written unconditionally.
     */
    void updateFileCorrect()
    {
        Rename rename = userPrefs.getPrefsJaxb().getSettings().getRename();
        // The three rename flags come first and are written separately from the replace-with
        // object built below.
        rename.getSpacesToUnderscore().setValue(Boolean.valueOf(getVal("//jump3/settings/rename/spacesToUnderscore")));
        rename.getReplaceNonAsciiChars().setValue(Boolean.valueOf(getVal("//jump3/settings/rename/replaceNonAsciiChars")));
        rename.getReplaceOsChars().setValue(Boolean.valueOf(getVal("//jump3/settings/rename/replaceOsChars")));

        //ReplaceWith
        Node oldReplaceWith = processXPath("//jump3/settings/rename/replaceWith", oldPrefsDoc.getDocumentElement());
        // A new ReplaceWith is built and later installed whole with setReplaceWith. Any pairs the
        // model previously held are therefore discarded rather than merged.
        ReplaceWith replaceWith = new ReplaceWith();
        // The flag and the pair children are read from the same replaceWith node: getVal supplies
        // the flag, and processXPath supplies the children.
        replaceWith.setValue(Boolean.valueOf(getVal("//jump3/settings/rename/replaceWith")));
        // Each child is one pair. Its first child gives the text to find and its last child gives
        // the replacement, as in the word replacer above.
        for (int j = 0; j < oldReplaceWith.getChildNodes().getLength(); j++)
        {
            Node pairNode = (Node) oldReplaceWith.getChildNodes().item(j);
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
        // The replacement object is installed only after every pair has been built, so a failure
        // inside the loop leaves the previous object in place.
        rename.setReplaceWith(replaceWith);

        //Renamedirectory
        Renamedirectory renameDir = userPrefs.getPrefsJaxb().getSettings().getRenamedirectory();
        String renameDirMask = getVal("//jump3/settings/renamedirectory/renamedirmask");
        // A null mask leaves the current mask untouched. An empty string is not null, so it is
        // still written.
        if (renameDirMask != null)
        {
            renameDir.getRenamedirmask().setValue(renameDirMask);
        }
        // The rename directory mask and the rename directory comp mask are handled independently,
        // so either one can be kept while the other is replaced.
        String renameDirCompMask = getVal("//jump3/settings/renamedirectory/renamedircompmask");
        if (renameDirCompMask != null)
        {
            renameDir.getRenamedircompmask().setValue(renameDirCompMask);
        }

        //Renamefilename
        Renamefilename renameFile = userPrefs.getPrefsJaxb().getSettings().getRenamefilename();
        // The file name masks follow the same rule: a null result from getVal keeps the existing
        // mask.
        String renameMask = getVal("//jump3/settings/renamefilename/renamemask");
        if (renameMask != null)
        {
            renameFile.getRenamemask().setValue(renameMask);
        }
        String renameCompMask = getVal("//jump3/settings/renamefilename/renamecompmask");
        if (renameCompMask != null)
        {
            renameFile.getRenamecompmask().setValue(renameCompMask);
        }

        //Tag from file
        Tagfromfilename tagFromFile = userPrefs.getPrefsJaxb().getSettings().getColumn().getTagfromfilename();
        // The tag-from-filename settings mix numeric values, parsed with BigInteger, and flags,
        // parsed with Boolean.valueOf. This is the same field set that updateLocalCorrect converts
        // for each tag column.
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
     * Wraps the given text in a new Word and appends it to the given list. The text is not
     * checked, so an empty or null string is added as it is, and duplicates are kept.
     */
    private void addGenre(List<Word> words, String word)
    {
        Word nextWord = new Word();
        nextWord.setValue(word);
        words.add(nextWord);
    }

    /**
     * Copies the duplicate handling settings, the per-column correction options for artist, album,
     * title, comments, composer and genre, the track number and year options, and the local
     * artwork limits. Each column section reads the same field names under its own column path.
     */
    void updateLocalCorrect()
    {
        Deleteduplicates deleteDuplicates = userPrefs.getPrefsJaxb().getSettings().getDeleteduplicates();
        // The duplicate condition and action, and the alias naming setting, are numeric. The
        // duplicate directory is copied as a text path.
        deleteDuplicates.getDuplicateif().setValue(new BigInteger(getVal("//jump3/settings/deleteduplicates/duplicateif")));
        deleteDuplicates.getDuplicateaction().setValue(new BigInteger(getVal("//jump3/settings/deleteduplicates/duplicateaction")));
        // Only the directory is text in this section. Every other duplicate setting is parsed.
        deleteDuplicates.getDuplicatedir().setValue(getVal("//jump3/settings/deleteduplicates/duplicatedir"));
        deleteDuplicates.getAliasnaming().setValue(new BigInteger(getVal("//jump3/settings/deleteduplicates/aliasnaming")));
        deleteDuplicates.getItunesdeleteifmovedduplicates().setValue(Boolean.valueOf(getVal("//jump3/settings/deleteduplicates/itunesdeleteifmovedduplicates")));
        userPrefs.getPrefsJaxb().getSettings().getColumn().getCorrectIfHaveMusicbrainzId().setValue(Boolean.valueOf(getVal("//jump3/settings/column/correctIfHaveMusicbrainzId  ")));

        //Artist
        Artist artist = userPrefs.getPrefsJaxb().getSettings().getColumn().getArtist();
        // Each of the six text columns receives the same fourteen settings. Connectives,
        // separators, capitalize, words and punctuation are numeric, and the rest are flags.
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
        // The spelling flag closes the artist block. The album, title, comments, composer and
        // genre blocks below repeat this layout exactly, apart from their paths.
        artist.getSpelling().setValue(Boolean.valueOf(getVal("//jump3/settings/column/artist/spelling")));

        //Album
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

        //Title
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

        //Comments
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

        //Composer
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

        //Genre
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

        //Trackno
        Trackno trackno = userPrefs.getPrefsJaxb().getSettings().getColumn().getTrackno();
        // The track number column has only four flags and none of the numeric options that the
        // text columns carry.
        trackno.getZeropad().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/zeropad")));
        trackno.getKeeptotalnumtracks().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/keeptotalnumtracks")));
        trackno.getFixcontrolchar().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/fixcontrolchar")));
        trackno.getSpelling().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/spelling")));

        //Year
        Year year = userPrefs.getPrefsJaxb().getSettings().getColumn().getYear();
        year.getRemovewhitespace().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/removewhitespace")));
        year.getRemovewidespace().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/removewidespace")));
        year.getFixcontrolchar().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/fixcontrolchar")));
        // The year format is the only numeric year option, and it must parse as an integer.
        year.getYearformat().setValue(new BigInteger(getVal("//jump3/settings/column/year/yearformat")));
        year.getSpelling().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/spelling")));

        //ArtworkCorrect
        Localartworkcorrect artworkcorrect = userPrefs.getPrefsJaxb().getSettings().getLocalartworkcorrect();
        // The maximum and minimum image sizes and the maximum number of images to add are numeric,
        // while the ignore-file-count option is a flag.
        artworkcorrect.getMaximagesize().setValue(new BigInteger(getVal("//jump3/settings/localartworkcorrect/maximagesize")));
        artworkcorrect.getMaxnumberofimagestoadd().setValue(new BigInteger(getVal("//jump3/settings/localartworkcorrect/maxnumberofimagestoadd")));
        artworkcorrect.getMinImageSize().setValue(new BigInteger(getVal("//jump3/settings/localartworkcorrect/minImageSize")));
        artworkcorrect.getIsIgnoreFileCount().setValue(Boolean.valueOf(getVal("//jump3/settings/localartworkcorrect/isIgnoreFileCount")));
    }

    /**
     * Replaces the database by deleting its files and then creating a new one. It is called only
     * from the finally block, where any exception it throws is caught and its message printed.
     */
    void updateDatabase() throws IOException
    {
        // Deletion runs first. If it throws, createNewDatabase is never reached, and the exception
        // goes to the catch in the caller.
        Db.deleteDatabaseFiles();
        Db.createNewDatabase();
    }
}
