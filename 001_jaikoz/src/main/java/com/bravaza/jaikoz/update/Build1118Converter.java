/*
 * Migrates settings kept in an older XML document, rooted at //jump3/settings, into the current
 * JAXB preference objects, then swaps the application database for a new empty one. The public
 * entry method passes the old document to initConverter, runs a fixed series of update steps, and
 * calls finishConverter only once every step has returned. Each step reads old values through the
 * inherited getVal and processXPath helpers against oldPrefsDoc. It converts each value to a
 * Boolean, BigInteger or String and writes it into objects reached through userPrefs or
 * UserPreferences.getPrefs(). The database is replaced in a finally block, so that happens whether
 * or not the migration finishes.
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
import com.bravaza.mb.genre.MusicBrainzGenreSourceOption;

import java.io.IOException;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Converter for one specific older preferences layout. It relies on the inherited fields
 * userPrefs, which is the target model, and oldPrefsDoc, which is the parsed source. The update
 * methods share these two fields and have no state of their own. They may be called only after
 * initConverter has been given the source document.
 */
public class Build1118Converter extends PreferencesConverter
{

    /**
     * Runs the whole migration. Any unchecked exception from an update step, for example a
     * NumberFormatException from a non-numeric stored value, skips the remaining steps and
     * finishConverter. It then propagates to the caller only after the finally block has rebuilt
     * the database. IOException is declared but is not thrown by anything this method does
     * directly.
     */
    @Override
    public void updatePreferencesLatestPreferencesFromDoc(Document buildPrefsDoc)
            throws IOException
    {

        // Everything in this block is all-or-nothing only in the sense that finishConverter runs
        // last. Steps that completed before a failure have already written into the preference
        // objects and are not rolled back.
        try
        {
            // Must come first. Every later step reads oldPrefsDoc and writes through userPrefs, so
            // the converter has to be set up from the supplied document before any of them run.
            initConverter(buildPrefsDoc);

            //Update Entities stored in Preferences
            updateGeneral();
            // Table, save and MusicBrainz settings follow the general settings.
            // updateRemoteCorrect later writes more fields on the same Musicbrainz object that
            // updateMusicBrainz fills here.
            updateTable();
            updateSave();
            updateMusicBrainz();
            updateDiscogs();
            // The manipulator lists, such as tasks, removers, separators, replacers and
            // capitalizer words, are rebuilt before the file-correction settings. The two steps
            // touch separate parts of the settings tree.
            updateManipulators();
            updateFileCorrect();
            updateRemoteCorrect();

            // Local correction covers the duplicate handling, the per-column correction options
            // and the artwork limits. Licensing is migrated last before the converter is finished.
            updateLocalCorrect();
            updateLicensing();

            // Reached only when no step has thrown, so whatever finishConverter completes is
            // skipped on any migration failure.
            finishConverter();
        }
        finally
        {
            // Nested try, so that a failure while replacing the database is only printed. It
            // cannot escape the finally block and replace an exception thrown by the migration
            // steps, which still propagates afterwards.
            try
            {
                // Progress messages bracket the database replacement. If the second message is
                // missing from the output, the delete or create step failed.
                SystemOutAndLog.println("Replace Database");
                //Always delete and start with a new Database
                updateDatabase();
                // Printed only when both the delete and the create calls returned normally.
                SystemOutAndLog.println("Replaced Database");
            }
            catch (Exception e)
            {
                // Only the exception message is printed. The stack trace is dropped, and the
                // method then returns normally unless the outer try had already thrown.
                SystemOutAndLog.println(e.getMessage());
            }
        }
    }

    /**
     * Copies language, browser, music player, look and feel, general flags, base folders, toolbar
     * actions, directory, proxy and database path. Each scalar is read with getVal and written
     * with setValue on the matching child of the new settings.
     */
    void updateGeneral()
    {
        // The language object is fetched once and reused. The setting is a plain string copied
        // verbatim from the old guilanguage node.
        Language language = userPrefs.getPrefsJaxb().getSettings().getLanguage();
        language.getGuilanguage().setValue(getVal("//jump3/settings/language/guilanguage"));

        // Paths and look-and-feel names are copied as raw strings, with no validation or path
        // checking.
        userPrefs.getPrefsJaxb().getSettings().getBrowser().getBrowserpath().setValue(getVal("//jump3/settings/browser/browserpath"));

        userPrefs.getPrefsJaxb().getSettings().getMusicplayer().getPath().setValue(getVal("//jump3/settings/musicplayer/path"));

        userPrefs.getPrefsJaxb().getSettings().getLf().getLookandfeel().setValue(getVal("//jump3/settings/lf/lookandfeel"));

        General general = userPrefs.getPrefsJaxb().getSettings().getGeneral();
        // Boolean.valueOf(String) gives true only for "true" in any letter case. A missing, empty
        // or null old value silently becomes false instead of keeping the new default.
        general.getCheckForUpdatesAuto().setValue(Boolean.valueOf(getVal("//jump3/settings/general/checkForUpdatesAuto")));
        general.getSavePrefsAuto().setValue(Boolean.valueOf(getVal("//jump3/settings/general/savePrefsAuto")));
        general.getPlaySound().setValue(Boolean.valueOf(getVal("//jump3/settings/general/playSound")));
        general.getShowInfoPopups().setValue(Boolean.valueOf(getVal("//jump3/settings/general/showInfoPopups")));
        
        // Base folders are appended to the list returned by getBaseFolder. The list is not cleared
        // first, unlike the toolbar below, so any entries it already holds stay in front of the
        // migrated ones.
        BaseFolderList bflist = general.getBaseFolderList();
        List<BaseFolder> bfl = bflist.getBaseFolder();

        // The returned node is used without a null check, so the old document must contain
        // baseFolderList. Each child is expected to be an element, because a text child would fail
        // the Element cast.
        Node oldList = processXPath("//jump3/settings/general/baseFolderList",
                oldPrefsDoc.getDocumentElement());
        for (int i = 0; i < oldList.getChildNodes().getLength(); i++)
        {
            Node bl = oldList.getChildNodes().item(i);
            // DOM getAttribute returns an empty string when the attribute is absent. Such a child
            // still produces a BaseFolder with an empty value.
            String word = ((Element) bl).getAttribute("value");
            BaseFolder bf = new BaseFolder();
            bf.setValue(word);
            bfl.add(bf);
        }


        Toolbar toolbar = userPrefs.getPrefsJaxb().getSettings().getToolbar();
        // The toolbar list is cleared before refilling. The migrated actions therefore fully
        // replace the defaults and keep the order of the old document.
        toolbar.getToolbaraction().clear();
        Node toolbarList = processXPath("//jump3/settings/toolbar",
                oldPrefsDoc.getDocumentElement());
        for (int i = 0; i < toolbarList.getChildNodes().getLength(); i++)
        {
            Node bl = toolbarList.getChildNodes().item(i);
            String word = ((Element) bl).getAttribute("value");
            Toolbaraction toolbaraction = new Toolbaraction();
            // Toolbar actions are stored as numeric ids. A non-numeric or empty value attribute
            // throws NumberFormatException and aborts the whole migration.
            toolbaraction.setValue(new BigInteger(word));
            toolbar.getToolbaraction().add(toolbaraction);
        }

        Directory directory = userPrefs.getPrefsJaxb().getSettings().getDirectory();
        directory.getReaddir().setValue(getVal("//jump3/settings/directory/readdir"));
        // The root level is numeric. new BigInteger throws NullPointerException on a null string
        // and NumberFormatException on an empty or non-numeric one.
        directory.getRootlevel().setValue(new BigInteger(getVal("//jump3/settings/directory/rootlevel")));
        directory.getIncludesubdirs().setValue(Boolean.valueOf(getVal("//jump3/settings/directory/includesubdirs")));
        directory.getIsloadonstartup().setValue(Boolean.valueOf(getVal("//jump3/settings/directory/isloadonstartup")));
        directory.getGuessBaseFolder().setValue(Boolean.valueOf(getVal("//jump3/settings/directory/guessBaseFolder")));

        // Proxy settings are copied as strings, including the port. Only the use-proxy flag goes
        // through Boolean conversion.
        Proxy proxy = userPrefs.getPrefsJaxb().getSettings().getProxy();
        proxy.getIsuseproxy().setValue(Boolean.valueOf(getVal("//jump3/settings/proxy/isuseproxy")));
        proxy.getProxyhost().setValue(getVal("//jump3/settings/proxy/proxyhost"));
        proxy.getProxyport().setValue(getVal("//jump3/settings/proxy/proxyport"));
        proxy.getProxyuser().setValue(getVal("//jump3/settings/proxy/proxyuser"));
        // The password is carried over as it is stored in the old document, with no
        // transformation.
        proxy.getProxypassword().setValue(getVal("//jump3/settings/proxy/proxypassword"));

        // Written through UserPreferences.getPrefs() rather than userPrefs, unlike the other
        // general settings in this method.
        UserPreferences.getPrefs().getGeneral().getDatabasePath().setValue(getVal("//jump3/settings/general/databasePath"));
    }

    /**
     * Copies the column layout of four tables, plus the display colours and the sync options.
     * Columns are matched by position: old child i updates the i-th existing Colorder in the
     * corresponding new list. No columns are added or removed.
     */
    void updateTable()
    {
        Table table = userPrefs.getPrefsJaxb().getSettings().getTable();

        //Populate MetaData column details
        Node metaColumns = processXPath("//jump3/settings/table/metacolumndisplay", oldPrefsDoc.getDocumentElement());
        // Index i is used both for the old child nodes and for the new Colorder list. If the old
        // document lists more columns than the new list holds, get(i) throws for the extras and
        // they are dropped.
        for (int i = 0; i < metaColumns.getChildNodes().getLength(); i++)
        {
            // Every exception for a column is swallowed. A malformed attribute, a non-element
            // child or a missing target column only skips that column, and the loop continues with
            // the next one.
            try
            {
                Node nextColumn = metaColumns.getChildNodes().item(i);
                // All three attributes are parsed before any setter runs. For example, if width is
                // "abc", the exception fires before setOrder, so that column keeps all of its
                // existing values rather than being half updated.
                BigInteger order = new BigInteger(((Element) nextColumn).getAttribute("order"));
                BigInteger width = new BigInteger(((Element) nextColumn).getAttribute("width"));
                // The value attribute holds column visibility. A missing attribute yields "",
                // which Boolean.valueOf turns into false, so the column would be hidden.
                boolean visible = Boolean.valueOf(((Element) nextColumn).getAttribute("value"));
                ((Colorder) table.getMetacolumndisplay().getColorder().get(i)).setOrder(order);
                ((Colorder) table.getMetacolumndisplay().getColorder().get(i)).setWidth(width);
                ((Colorder) table.getMetacolumndisplay().getColorder().get(i)).setValue(visible);
            }
            catch(Exception e)
            {
            }
        }
        //Populate Mpeg column details
        Node mpegColumns = processXPath("//jump3/settings/table/mpegcolumndisplay", oldPrefsDoc.getDocumentElement());
        // Same positional copy as above, applied to the MPEG column list.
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
            catch(Exception e)
            {
            }
        }
        //Populate Id3 Column Details
        Node id3Columns = processXPath("//jump3/settings/table/columndisplay", oldPrefsDoc.getDocumentElement());
        // Same positional copy, applied to the main tag column list.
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
            catch(Exception e)
            {
            }
        }

        //Populate Manual Column Details
        Node manualColumns = processXPath("//jump3/settings/table/manualcorrectdisplay", oldPrefsDoc.getDocumentElement());
        // Same positional copy, applied to the manual-correct column list.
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
            catch(Exception e)
            {
            }
        }

        // Cell colours are copied as opaque strings. Their format is whatever the old document
        // stored, and it is not parsed here.
        Display display = table.getDisplay();
        display.getCellchangedcolour().setValue(getVal("//jump3/settings/table/display/cellchangedcolour"));
        display.getCelldeletedcolour().setValue(getVal("//jump3/settings/table/display/celldeletedcolour "));
        display.getCellmissingcolour().setValue(getVal("//jump3/settings/table/display/cellmissingcolour"));
        display.getCellwhitespacecolour().setValue(getVal("//jump3/settings/table/display/cellwhitespacecolour"));
        display.getCelldupcolour().setValue(getVal("//jump3/settings/table/display/celldupcolour"));

        
        // Each table sync option is a Boolean flag. Any value other than "true", ignoring case,
        // disables that option.
        Sync sync = table.getSync();
        sync.getSyncrowsorting().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/syncrowsorting")));
        sync.getSynccolsorting().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/synccolsorting")));
        sync.getSynccolresizing().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/synccolresizing")));
        sync.getSynchorizscroll().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/synchorizscroll")));
        sync.getSyncvertscroll().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/syncvertscroll")));
        sync.getSyncchangecolouring().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/syncchangecolouring")));

    }

    /**
     * Copies the tag-writing, file-move, ratings, artwork and iTunes options. Numeric codes go
     * through new BigInteger, so one missing or non-numeric code stops the method and the whole
     * migration at that point.
     */
    void updateSave()
    {
        Save save  = userPrefs.getPrefsJaxb().getSettings().getSave();
        // The tag settings are stored as numeric codes, copied without range checks. Their meaning
        // is left to the code that reads these preferences.
        save.getV1Tag().setValue(new BigInteger(getVal("//jump3/settings/save/v1tag")));
        save.getV2Tag().setValue(new BigInteger(getVal("//jump3/settings/save/v2tag")));
        // The two-argument getVal reads "version" for the same v2tag path. The result becomes the
        // Version field of the V2 tag object, separate from its Value.
        save.getV2Tag().setVersion(new BigInteger(getVal("//jump3/settings/save/v2tag","version")));
        save.getTextencodingv23().setValue(new BigInteger(getVal("//jump3/settings/save/textencodingv23")));
        save.getTextencodingv24().setValue(new BigInteger(getVal("//jump3/settings/save/textencodingv24")));
        save.getTextencodingunicodev24().setValue(new BigInteger(getVal("//jump3/settings/save/textencodingunicodev24")));
        // Boolean flags for encoding rewrite and folder deletion. As elsewhere, anything but
        // "true" becomes false.
        save.getTextencodingrewrite().setValue(Boolean.valueOf(getVal("//jump3/settings/save/textencodingrewrite")));
        save.getDeleteemptyfolderonsave().setValue(Boolean.valueOf(getVal("//jump3/settings/save/deleteemptyfolderonsave")));
        // Move and delete directories are copied as raw path strings, and may be empty.
        save.getMovedir().setValue(getVal("//jump3/settings/save/movedir"));
        save.getDeletedir().setValue(getVal("//jump3/settings/save/deletedir"));
        save.getMovedeletedfiles().setValue(Boolean.valueOf(getVal("//jump3/settings/save/movedeletedfiles")));
        save.getCreatesubfolders().setValue(Boolean.valueOf(getVal("//jump3/settings/save/createsubfolders")));
        save.getMoveAssociatedFiles().setValue(Boolean.valueOf(getVal("//jump3/settings/save/moveAssociatedFiles")));
        // Load and save ratings formats are numeric codes, converted like the other BigInteger
        // fields.
        save.getLoadRatingsFormat().setValue(new BigInteger(getVal("//jump3/settings/save/loadRatingsFormat")));
        save.getSaveRatingsFormat().setValue(new BigInteger(getVal("//jump3/settings/save/saveRatingsFormat")));
        // Artwork format and name are kept as strings.
        save.getArtworkFormat().setValue(getVal("//jump3/settings/save/artworkFormat"));
        save.getArtworkName().setValue(getVal("//jump3/settings/save/artworkName"));
        save.getWriteMp4SGenresAsText().setValue(Boolean.valueOf(getVal("//jump3/settings/save/writeMp4SGenresAsText")));
        save.getItunesfriendlygenres().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesfriendlygenres")));
        save.getNounsynctagsonsave().setValue(Boolean.valueOf(getVal("//jump3/settings/save/nounsynctagsonsave")));
        
        // iTunes options: one library file path string plus four Boolean flags.
        save.getItunesUpdateAutoUpdate().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateAutoUpdate")));
        save.getItunesUpdateLibraryXmlFile().setValue(getVal("//jump3/settings/save/itunesUpdateLibraryXmlFile"));
        save.getItunesUpdateCreatePlaylist().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateCreatePlaylist")));
        save.getItunesUpdateDeleteTracks().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateDeleteTracks")));
        save.getItunesUpdateAddNewTracks().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateAddNewTracks")));
    }

    /**
     * Copies the Amplifind and MusicBrainz overwrite options, genre and grouping sources, PUID
     * settings, server credentials and the help spec path. The genre and grouping sources are the
     * only values here passed through a translation table; everything else is copied as it is
     * stored.
     */
    void updateMusicBrainz()
    {
        
        // The two Amplifind overwrite codes are numeric. They are written to a different settings
        // object from the MusicBrainz ones below.
        Amplifind amplifind = userPrefs.getPrefsJaxb().getSettings().getAmplifind();
        amplifind.getOverwriteartist().setValue(new BigInteger(getVal("//jump3/settings/amplifind/overwriteartist")));
        amplifind.getOverwritetitle().setValue(new BigInteger(getVal("//jump3/settings/amplifind/overwritetitle")));
        
        Musicbrainz musicbrainz = userPrefs.getPrefsJaxb().getSettings().getMusicbrainz();

        // Manual match size is numeric; the four MusicBrainz search flags that follow are Boolean.
        musicbrainz.getManualmatchsize().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/manualmatchsize")));
        musicbrainz.getIsdonotmatchifhavenopuid().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isdonotmatchifhavenopuid")));
        musicbrainz.getDoNotUpdateFromDiscogs().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/doNotUpdateFromDiscogs")));
        musicbrainz.getRetrieveAcousticIdsAsRequired().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/retrieveAcousticIdsAsRequired")));
        musicbrainz.getIsDoExtraSearchesToFindOriginalReleases().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isDoExtraSearchesToFindOriginalReleases")));

        // Each overwrite setting is a numeric code converted with new BigInteger. The first
        // missing or malformed code throws and leaves every later field in this method unmigrated.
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
        // Two Boolean options placed among the numeric overwrite codes: translating foreign artist
        // names and putting the original release year into the year.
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

        //Old and new genre source constants differ, so translate the stored value
        Integer genreSource = translateGenreSource(new Integer(getVal("//jump3/settings/musicbrainz/overwritegenresource")));
        // Example: a stored overwritegenresource of "3" becomes Integer 3. translateGenreSource
        // maps that to the ordinal of TRACK_RELEASE_RELEASEGROUP_ARTIST, and the ordinal is stored
        // as a BigInteger. A value outside 0–4 makes translateGenreSource return null, and
        // unboxing it for BigInteger.valueOf throws NullPointerException.
        musicbrainz.getOverwritegenresource().setValue(BigInteger.valueOf(genreSource));
        // Grouping source uses the same old-to-new table as genre source.
        Integer groupingSource = translateGenreSource(new Integer(getVal("//jump3/settings/musicbrainz/overwritegroupingsource")));
        musicbrainz.getOverwritegroupingsource().setValue(BigInteger.valueOf(groupingSource));

        // Maximum field counts for genre and grouping are copied as numbers without translation.
        musicbrainz.getOverwritegenremaxfields().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritegenremaxfields")));
        musicbrainz.getOverwritegroupingmaxfields().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritegroupingmaxfields")));

        // PUID options: two Boolean flags and a numeric concurrency level.
        musicbrainz.getPuidSaveWhenCreated().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/puidSaveWhenCreated")));
        musicbrainz.getPuidCreateNew().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/puidCreateNew")));
        musicbrainz.getPuidconcurrency().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/puidconcurrency")));

        // Server, username and password are copied as strings, with no validation of the server
        // address.
        musicbrainz.getServer().setValue(getVal("//jump3/settings/musicbrainz/server"));
        musicbrainz.getUsername().setValue(getVal("//jump3/settings/musicbrainz/username"));
        musicbrainz.getPassword().setValue(getVal("//jump3/settings/musicbrainz/password"));

        // Written through UserPreferences.getPrefs(); the help spec path is stored as a plain
        // string.
        UserPreferences.getPrefs().getHelp().getHelpid3Spec().setValue(getVal("//jump3/settings/help/helpid3spec"));
    }

    /**
     * Maps an old genre or grouping source code, 0 to 4, to the ordinal of the matching
     * MusicBrainzGenreSourceOption constant. It builds a new HashMap on every call. Because the
     * result is an enum ordinal, reordering the enum constants changes the numbers this method
     * produces and the meaning of values stored afterwards.
     */
    private Integer translateGenreSource(Integer origVersion)
    {
        Map<Integer,Integer> oldValueNewValueMap = new HashMap<Integer, Integer>();
        // Old codes are fixed integers, while new values follow enum declaration order. For
        // example, old 0 always means TRACK, whatever ordinal TRACK has.
        oldValueNewValueMap.put(0,MusicBrainzGenreSourceOption.TRACK.ordinal());
        oldValueNewValueMap.put(1,MusicBrainzGenreSourceOption.RELEASE.ordinal());
        oldValueNewValueMap.put(2,MusicBrainzGenreSourceOption.ARTIST.ordinal());
        oldValueNewValueMap.put(3,MusicBrainzGenreSourceOption.TRACK_RELEASE_RELEASEGROUP_ARTIST.ordinal());
        oldValueNewValueMap.put(4,MusicBrainzGenreSourceOption.TRACK_RELEASE.ordinal());
        // HashMap.get returns null for any key not put above, including a null argument. Callers
        // receive null and must handle it themselves.
        return oldValueNewValueMap.get(origVersion);

    }

    /**
     * Copies matching and remote-correction options: match preferences, MusicBrainz match rules,
     * preferred countries and album types, lyrics overwrite, the genre blacklist, duration size
     * and title formatting. Lists are cleared before refilling, so the old document fully defines
     * their contents and order.
     */
    private void updateRemoteCorrect()
    {
        // Match and format settings are reached through UserPreferences.getPrefs(), while
        // MusicBrainz, lyrics and genres go through userPrefs.getPrefsJaxb().
        Match match = UserPreferences.getPrefs().getMatch();
        match.getPreferNoVa().setValue(Boolean.valueOf(getVal("//jump3/settings/match/preferNoVa")));
        match.getPreferNoSa().setValue(Boolean.valueOf(getVal("//jump3/settings/match/preferNoSa")));
        match.getIsOnlyGroupByFolder().setValue(Boolean.valueOf(getVal("//jump3/settings/match/isOnlyGroupByFolder")));
        match.getIsMaxAccuracy().setValue(Boolean.valueOf(getVal("//jump3/settings/match/isMaxAccuracy")));

        // Fetches the same Musicbrainz settings object that updateMusicBrainz filled earlier.
        // These writes add the remaining fields to it.
        Musicbrainz musicbrainz = userPrefs.getPrefsJaxb().getSettings().getMusicbrainz();

        musicbrainz.getIsignoreifhaveuniqueId().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isignoreifhaveuniqueId")));
        musicbrainz.getIsRetrieveExtraAlbumInfo().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isRetrieveExtraAlbumInfo")));
        musicbrainz.getIsPreferReusingAlbums().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isPreferReusingAlbums")));
        musicbrainz.getIsPreferMatchAlbumsOfType().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isPreferMatchAlbumsOfType")));

        //Transfer Preferred Country List
        Node countrylist = processXPath("//jump3/settings/musicbrainz/preferredCountryList",
                oldPrefsDoc.getDocumentElement());
        List<PreferredCountry> newCountryList = musicbrainz.getPreferredCountryList().getPreferredCountry();
        // Clearing first means defaults are dropped and only the migrated countries remain, in
        // document order.
        newCountryList.clear();
        for (int i = 0; i < countrylist.getChildNodes().getLength(); i++)
        {
            Node bl = countrylist.getChildNodes().item(i);
            String country = ((Element) bl).getAttribute("value");
            // Entries are built through the JAXB ObjectFactory here. The other lists in this class
            // construct their entries with new directly.
            PreferredCountry newCountry = new ObjectFactory().createPreferredCountry();
            newCountry.setValue(country);
            newCountryList.add(newCountry);
        }

        // The preferred album type list is emptied before being refilled from the old document.
        musicbrainz.getPreferMatchAlbumType().getAlbumType().clear();
        Node albumTypes = processXPath("//jump3/settings/musicbrainz/preferMatchAlbumType", oldPrefsDoc.getDocumentElement());
        for (int i = 0; i < albumTypes.getChildNodes().getLength(); i++)
        {
            Node nextAlbumType = albumTypes.getChildNodes().item(i);
            String nextAlbumTypeId = ((Element) nextAlbumType).getAttribute("value");
            AlbumType albumSelected = new AlbumType();
            // Album types are numeric ids. A non-numeric value attribute throws
            // NumberFormatException and aborts the migration.
            albumSelected.setValue(new BigInteger(nextAlbumTypeId));
            musicbrainz.getPreferMatchAlbumType().getAlbumType().add(albumSelected);
        }

        // Duration matching, official-album preference and extra album info are Boolean flags.
        // Release event and preferred media are numeric codes.
        musicbrainz.getIsMatchesMustMatchTrackDuration().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isMatchesMustMatchTrackDuration")));
        musicbrainz.getIsPreferOfficialAlbums().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isPreferOfficialAlbums")));
        musicbrainz.getIsRetrieveExtraAlbumInfo().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isRetrieveExtraAlbumInfo")));
        musicbrainz.getUseReleaseEvent().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/useReleaseEvent")));
        musicbrainz.getPreferredMedia().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/preferredMedia")));

        Lyrics lyrics = userPrefs.getPrefsJaxb().getSettings().getLyrics();
        // Lyrics overwrite is a Boolean flag.
        lyrics.getOverwritelyrics().setValue(Boolean.valueOf(getVal("//jump3/settings/lyrics/overwritelyrics")));

        Genres genres = userPrefs.getPrefsJaxb().getSettings().getGenres();

        Node oldBlacklist = processXPath("//jump3/settings/genres/blacklist",
                oldPrefsDoc.getDocumentElement());
        List<Word> words = genres.getBlacklist().getWord();
        // The blacklist is cleared, then rebuilt word by word through addGenre.
        words.clear();

        for (int i = 0; i < oldBlacklist.getChildNodes().getLength(); i++)
        {
            Node bl = oldBlacklist.getChildNodes().item(i);
            String word = ((Element) bl).getAttribute("value");
            // An absent value attribute yields "", so an empty word is added rather than skipped.
            addGenre(words, word);
        }

        
        // Duration size is numeric, converted like the other BigInteger fields.
        musicbrainz.getDurationsize().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/durationsize")));

        Format format = UserPreferences.getPrefs().getFormat();
        // Three title-formatting Boolean flags.
        format.getIsUseArtistName().setValue(Boolean.valueOf(getVal("//jump3/settings/format/isUseArtistName")));
        format.getIsAddNonAlbumReleaseTypesToTitle().setValue(Boolean.valueOf(getVal("//jump3/settings/format/isAddNonAlbumReleaseTypesToTitle")));
        format.getIsUseRecordingTitle().setValue(Boolean.valueOf(getVal("//jump3/settings/format/isUseRecordingTitle")));
    }

    /**
     * Copies every Discogs overwrite code, the genre and grouping sources and the maximum field
     * counts. All are numeric, so any missing or malformed value stops the method at that line.
     */
    void updateDiscogs()
    {
        Discogs discogs = userPrefs.getPrefsJaxb().getSettings().getDiscogs();
        // Each overwrite option is a numeric code converted with new BigInteger, field by field.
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

        // Unlike the MusicBrainz sources, the Discogs genre and grouping sources are copied as
        // stored, without translateGenreSource.
        discogs.getOverwritegenresource().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritegenresource")));
        discogs.getOverwritegroupingsource().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritegroupingsource")));

        // The maximum field counts are copied unchanged.
        discogs.getOverwritegenremaxfields().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritegenremaxfields")));
        discogs.getOverwritegroupingmaxfields().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritegroupingmaxfields")));
    }

    /**
     * Carries over the first-run flag and, when present, the check value.
     */
    void updateLicensing()
    {
        Settings settings = userPrefs.getPrefsJaxb().getSettings();
        // The first-time flag is a Boolean. Anything other than "true" becomes false.
        settings.getStartup().getFirsttime().setValue(Boolean.valueOf(getVal("//jump3/settings/startup/firsttime")));

        //Only carry the check value over when the old preferences have one
        String val = getVal("//jump3/settings/check");
        // The check value is written only when the old value is non-null and non-empty and the new
        // settings have a check element. Otherwise the existing value is kept and no
        // NullPointerException can occur.
        if (val != null && val.length() > 0 && settings.getCheck() != null)
        {
            settings.getCheck().setValue(val);
        }
    }

    /**
     * Rebuilds the export flag, the autocorrect task list, the punctuation removers, word
     * removers, word separators, word replacers and the capitalizer word lists from the old
     * document. Each list is cleared first and then refilled in document order, with nested words
     * or word pairs copied under each named entry.
     */
    void updateManipulators()
    {
        Export export = userPrefs.getPrefsJaxb().getSettings().getExport();
        // Export of non-editable fields is a Boolean flag.
        export.getIsExportNonEditableFields().setValue(Boolean.valueOf(getVal("//jump3/settings/export/isExportNonEditableFields")));

        Autocorrecter autocorrecter = userPrefs.getPrefsJaxb().getSettings().getAutocorrecter();
        // Tasks are cleared so that only the migrated tasks remain.
        autocorrecter.getTask().clear();
        Node tasks = processXPath("//jump3/settings/autocorrecter",oldPrefsDoc.getDocumentElement());
        for (int i = 0; i <tasks.getChildNodes().getLength(); i++)
        {
            Node nextTask =tasks.getChildNodes().item(i);
            // Only children named task are copied; other element children are ignored. The Element
            // cast happens before the name check, so every child must be an element.
            if(((Element)nextTask).getNodeName().equals("task"))
            {
                String taskId = ((Element) nextTask).getAttribute("value");
                String orderId = ((Element) nextTask).getAttribute("order");
                Task task = new Task();
                task.setValue(new BigInteger(taskId));
                // Both the task id and its order are numeric. The order is stored as given and not
                // renumbered, so duplicates or gaps are carried over.
                task.setOrder(new BigInteger(orderId));
                autocorrecter.getTask().add(task);
            }
        }

        Punctuationremover punctuationRemoverList = userPrefs.getPrefsJaxb().getSettings().getPunctuationremover();
        // Removers are cleared, then each named remover is rebuilt with its words.
        punctuationRemoverList.getP().clear();
        Node punctuationremovers = processXPath("//jump3/settings/punctuationremover", oldPrefsDoc.getDocumentElement());
        for (int i = 0; i <punctuationremovers.getChildNodes().getLength(); i++)
        {
            Node punctuationRemover =punctuationremovers.getChildNodes().item(i);
            String punctuationRemoverName = ((Element) punctuationRemover).getAttribute("value");
            P remover = new P();
            remover.setValue(punctuationRemoverName);
            // Inner loop over the remover's own children. Each child's value attribute becomes one
            // Word, added in document order.
            for (int j = 0; j <punctuationRemover.getChildNodes().getLength(); j++)
            {
                Node word =punctuationRemover.getChildNodes().item(j);
                String wordValue = ((Element) word).getAttribute("value");
                Word nextWord = new Word();
                nextWord.setValue(wordValue);
                remover.getWord().add(nextWord);
            }
            // The remover is added to the list only after all of its words are attached.
            punctuationRemoverList.getP().add(remover);
        }        

        Wordremover wordRemoverList = userPrefs.getPrefsJaxb().getSettings().getWordremover();
        // Word removers follow the same named-entry-with-words pattern as the punctuation
        // removers.
        wordRemoverList.getR().clear();
        Node wordremovers = processXPath("//jump3/settings/wordremover", oldPrefsDoc.getDocumentElement());
        for (int i = 0; i <wordremovers.getChildNodes().getLength(); i++)
        {
            Node wordRemover =wordremovers.getChildNodes().item(i);
            String wordRemoverName = ((Element) wordRemover).getAttribute("value");
            R remover = new R();
            remover.setValue(wordRemoverName);
            for (int j = 0; j <wordRemover.getChildNodes().getLength(); j++)
            {
                Node word =wordRemover.getChildNodes().item(j);
                String wordValue = ((Element) word).getAttribute("value");
                Word nextWord = new Word();
                nextWord.setValue(wordValue);
                remover.getWord().add(nextWord);
            }
            wordRemoverList.getR().add(remover);
        }

        Wordseperator wordSeperatorList = userPrefs.getPrefsJaxb().getSettings().getWordseperator();
        // Word separators follow the same pattern, with Ws entries holding their words.
        wordSeperatorList.getWs().clear();
        Node wordseperators = processXPath("//jump3/settings/wordseperator", oldPrefsDoc.getDocumentElement());
        for (int i = 0; i <wordseperators.getChildNodes().getLength(); i++)
        {
            Node wordSeperator =wordseperators.getChildNodes().item(i);
            String wordSeperatorName = ((Element) wordSeperator).getAttribute("value");
            Ws seperator = new Ws();
            seperator.setValue(wordSeperatorName);
            for (int j = 0; j <wordSeperator.getChildNodes().getLength(); j++)
            {
                Node word =wordSeperator.getChildNodes().item(j);
                String wordValue = ((Element) word).getAttribute("value");
                Word nextWord = new Word();
                nextWord.setValue(wordValue);
                seperator.getWord().add(nextWord);
            }
            wordSeperatorList.getWs().add(seperator);
        }


        Wordreplacer wordReplacerList = userPrefs.getPrefsJaxb().getSettings().getWordreplacer();
        // Word replacers hold pairs rather than single words. Each child of a replacer is a pair
        // node with two word elements.
        wordReplacerList.getWr().clear();
        Node wordReplacers = processXPath("//jump3/settings/wordreplacer", oldPrefsDoc.getDocumentElement());
        for (int i = 0; i <wordReplacers.getChildNodes().getLength(); i++)
        {
            Node wordReplacer =wordReplacers.getChildNodes().item(i);
            String wordReplacerName = ((Element) wordReplacer).getAttribute("value");
            Wr replacer = new Wr();
            replacer.setValue(wordReplacerName);
            for (int j = 0; j <wordReplacer.getChildNodes().getLength(); j++)
            {
                Node pairNode =wordReplacer.getChildNodes().item(j);
                // The first and last child of the pair give the two words. If a pair node has just
                // one child, first and last are the same node and both words get that value. A
                // pair node with no children makes the cast fail on null.
                String firstWordValue = ((Element) pairNode.getFirstChild()).getAttribute("value");
                String secondWordValue = ((Element) pairNode.getLastChild()).getAttribute("value");
                Word firstWord = new Word();
                firstWord.setValue(firstWordValue);
                Word secondWord = new Word();
                secondWord.setValue(secondWordValue);
                Pair pair = new Pair();
                // The words are added in document order, first then second, so list index 0 holds
                // the first word of the pair and index 1 the second.
                pair.getWord().add(firstWord);
                pair.getWord().add(secondWord);
                replacer.getPair().add(pair);
            }
            wordReplacerList.getWr().add(replacer);
        }


        // The capitalizer has two word lists, lowercase and uppercase, each replaced wholesale
        // from the old document.
        Capitalizer capitalizer = userPrefs.getPrefsJaxb().getSettings().getCapitalizer();

        //Transfer List
        Node lowercaselist = processXPath("//jump3/settings/capitalizer/lowercaselist",
                oldPrefsDoc.getDocumentElement());
        List<Word> words = capitalizer.getLowercaselist().getWord();
        // The lowercase list is cleared before refilling.
        words.clear();
        for (int i = 0; i < lowercaselist.getChildNodes().getLength(); i++)
        {
            Node bl = lowercaselist.getChildNodes().item(i);
            String word = ((Element) bl).getAttribute("value");
            Word nextWord = new Word();
            nextWord.setValue(word);
            words.add(nextWord);
        }

        //Transfer List
        Node uppercaselist = processXPath("//jump3/settings/capitalizer/uppercaselist",
                oldPrefsDoc.getDocumentElement());
        List<Word> uppercaseWords = capitalizer.getUppercaselist().getWord();
        // The uppercase list is cleared and refilled the same way.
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
     * Copies the renaming options, the replace-with pairs, the directory and filename masks, and
     * the tag-from-filename settings. Masks are written only when the old value is non-null, so a
     * null leaves the current default.
     */
    void updateFileCorrect()
    {
        Rename rename = userPrefs.getPrefsJaxb().getSettings().getRename();
        // Three Boolean rename options.
        rename.getSpacesToUnderscore().setValue(Boolean.valueOf(getVal("//jump3/settings/rename/spacesToUnderscore")));
        rename.getReplaceNonAsciiChars().setValue(Boolean.valueOf(getVal("//jump3/settings/rename/replaceNonAsciiChars")));
        rename.getReplaceOsChars().setValue(Boolean.valueOf(getVal("//jump3/settings/rename/replaceOsChars")));

        // The node is read both as a list of pairs here and as a Boolean value through getVal
        // below.
        Node oldReplaceWith = processXPath("//jump3/settings/rename/replaceWith",
                oldPrefsDoc.getDocumentElement());
        // A fresh ReplaceWith is built and then set on rename. The whole previous object is
        // replaced rather than cleared in place.
        ReplaceWith replaceWith = new ReplaceWith();
        // The Boolean on ReplaceWith comes from getVal on the same path whose children supply the
        // pairs.
        replaceWith.setValue(Boolean.valueOf(getVal("//jump3/settings/rename/replaceWith")));
        for (int j = 0; j <oldReplaceWith.getChildNodes().getLength(); j++)
        {
            Node pairNode =oldReplaceWith.getChildNodes().item(j);
            // Pairs are read as in the word replacers: first and last child of each pair node,
            // both expected to be elements.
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
        // Installs the new object, discarding any pairs the default ReplaceWith held.
        rename.setReplaceWith(replaceWith);

        

        Renamedirectory renameDir = userPrefs.getPrefsJaxb().getSettings().getRenamedirectory();
        String dirMask = getVal("//jump3/settings/renamedirectory/renamedirmask");
        // A null mask keeps the existing directory mask. An empty string is not null and would be
        // written as an empty mask.
        if (dirMask != null)
        {
            renameDir.getRenamedirmask().setValue(dirMask);
        }
        String dirCompMask = getVal("//jump3/settings/renamedirectory/renamedircompmask");
        // Same null guard for the compilation directory mask.
        if (dirCompMask != null)
        {
            renameDir.getRenamedircompmask().setValue(dirCompMask);
        }

        Renamefilename renameFile = userPrefs.getPrefsJaxb().getSettings().getRenamefilename();
        String fileMask = getVal("//jump3/settings/renamefilename/renamemask");
        // Same null guard for the filename mask.
        if (fileMask != null)
        {
            renameFile.getRenamemask().setValue(fileMask);
        }
        String fileCompMask = getVal("//jump3/settings/renamefilename/renamecompmask");
        // Same null guard for the compilation filename mask.
        if (fileCompMask != null)
        {
            renameFile.getRenamecompmask().setValue(fileCompMask);
        }

        // Tag-from-filename options mix numeric codes and Boolean flags. The numeric ones throw on
        // missing or malformed values.
        Tagfromfilename tagFromFile = userPrefs.getPrefsJaxb().getSettings().getColumn().getTagfromfilename();
        tagFromFile.getFileseperators().setValue(new BigInteger(getVal("//jump3/settings/column/tagfromfilename/fileseperators")));
        tagFromFile.getSpelling().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/spelling")));
        tagFromFile.getIgnoreorder().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/ignoreorder")));
        tagFromFile.getIgnorecase().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/ignorecase")));
        tagFromFile.getIgnoreconnectives().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/ignoreconnectives")));

        // Connectives, separators, capitalize, words and punctuation are numeric codes; the flags
        // in between are Boolean.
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
     * Wraps one string in a Word and appends it. Duplicates and empty strings are added as they
     * are, with no filtering.
     */
    private void addGenre(List<Word> words, String word)
    {
        Word nextWord = new Word();
        nextWord.setValue(word);
        words.add(nextWord);
    }

    /**
     * Copies duplicate handling, the per-column correction options for artist, album, title,
     * comments, composer and genre, the track number and year options, and the local artwork
     * limits. Each column block repeats one layout: Boolean ignore and clean-up flags plus numeric
     * codes for connectives, separators, capitalize, words and punctuation.
     */
    void updateLocalCorrect()
    {
        Deleteduplicates deleteDuplicates = userPrefs.getPrefsJaxb().getSettings().getDeleteduplicates();
        // Duplicate condition, action and alias naming are numeric codes. The duplicate directory
        // is a string.
        deleteDuplicates.getDuplicateif().setValue(new BigInteger(getVal("//jump3/settings/deleteduplicates/duplicateif")));
        deleteDuplicates.getDuplicateaction().setValue(new BigInteger(getVal("//jump3/settings/deleteduplicates/duplicateaction")));
        deleteDuplicates.getDuplicatedir().setValue(getVal("//jump3/settings/deleteduplicates/duplicatedir"));
        deleteDuplicates.getAliasnaming().setValue(new BigInteger(getVal("//jump3/settings/deleteduplicates/aliasnaming")));
        // iTunes deletion of moved duplicates is a Boolean flag.
        deleteDuplicates.getItunesdeleteifmovedduplicates().setValue(Boolean.valueOf(getVal("//jump3/settings/deleteduplicates/itunesdeleteifmovedduplicates")));
        
        userPrefs.getPrefsJaxb().getSettings().getColumn().getCorrectIfHaveMusicbrainzId().setValue(Boolean.valueOf(getVal("//jump3/settings/column/correctIfHaveMusicbrainzId  ")));

        // Artist correction settings. The Artist object is fetched once and each field is set from
        // the matching path under column/artist.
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

        // Album block, same layout as artist, read from column/album.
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

        // Title block, same layout, read from column/title.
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

        // Comments block, same layout, read from column/comments.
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

        // Composer block, same layout, read from column/composer.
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

        // Genre block, same layout, read from column/genre.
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

        // Track number options are all Boolean: zero padding, keeping the total, control character
        // fixing and spelling.
        Trackno trackno = userPrefs.getPrefsJaxb().getSettings().getColumn().getTrackno();
        trackno.getZeropad().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/zeropad")));
        trackno.getKeeptotalnumtracks().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/keeptotalnumtracks")));
        trackno.getFixcontrolchar().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/fixcontrolchar")));
        trackno.getSpelling().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/spelling")));

        // Year options: three Boolean clean-up flags, a numeric year format code and spelling.
        Year year = userPrefs.getPrefsJaxb().getSettings().getColumn().getYear();
        year.getRemovewhitespace().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/removewhitespace")));
        year.getRemovewidespace().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/removewidespace")));
        year.getFixcontrolchar().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/fixcontrolchar")));
        year.getYearformat().setValue(new BigInteger(getVal("//jump3/settings/column/year/yearformat")));
        year.getSpelling().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/spelling")));

        Localartworkcorrect artworkcorrect = userPrefs.getPrefsJaxb().getSettings().getLocalartworkcorrect();

        // Artwork limits are numeric: maximum image size, maximum number of images to add and
        // minimum image size. The ignore-file-count option is a Boolean.
        artworkcorrect.getMaximagesize().setValue(new BigInteger(getVal("//jump3/settings/localartworkcorrect/maximagesize")));
        artworkcorrect.getMaxnumberofimagestoadd().setValue(new BigInteger(getVal("//jump3/settings/localartworkcorrect/maxnumberofimagestoadd")));
        artworkcorrect.getMinImageSize().setValue(new BigInteger(getVal("//jump3/settings/localartworkcorrect/minImageSize")));
        artworkcorrect.getIsIgnoreFileCount().setValue(Boolean.valueOf(getVal("//jump3/settings/localartworkcorrect/isIgnoreFileCount")));
    }

    /**
     * Replaces the database with an empty one. Any exception from Db propagates to the caller,
     * which here is the finally block that prints it.
     */
    void updateDatabase() throws IOException
    {
        //Delete the old database and create a new empty one
        Db.deleteDatabaseFiles();
        // Creation runs only after deletion returned, so a failed delete leaves no new database
        // created by this call.
        Db.createNewDatabase();
    }
}
