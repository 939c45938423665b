/*
 * Copies settings from an older preferences XML document into the newer preference object tree
 * reached through userPrefs, and then deletes and recreates the database. The old settings are
 * read by XPath under the jump3/settings tree. The entry method runs one update step per settings
 * area between initConverter and finishConverter. Each step pulls strings with getVal or nodes
 * with processXPath, converts them with Boolean.valueOf or new BigInteger, and stores them through
 * the JAXB getters. List settings are cleared and rebuilt from the old element's children in
 * document order, while table columns are matched to existing entries by child index. The database
 * reset sits in a finally block, so it happens whether or not the conversion finishes.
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
 * Update old configuration file to the new one
 */
public class Build1104Converter extends PreferencesConverter
{
    /**
     * Converts buildPrefsDoc into the current preferences, then resets the database. The update
     * steps between initConverter and finishConverter write disjoint settings areas, so no step
     * overwrites what another stored. What the sequence does fix is that initConverter comes first
     * and finishConverter last.
     */
    @Override
    public void updatePreferencesLatestPreferencesFromDoc(Document buildPrefsDoc) throws IOException
    {
        // Any exception from an update step skips the remaining steps and finishConverter, then
        // reaches the caller once the finally block has run. This includes unchecked ones such as
        // NumberFormatException from new BigInteger or ClassCastException from a node cast.
        try
        {
            // buildPrefsDoc goes to initConverter before any update step runs; the steps
            // themselves take their input only through getVal, processXPath and oldPrefsDoc.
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

            // Reached only when every update step above returned normally.
            finishConverter();
        }
        finally
        {
            // Runs on success and on failure alike, so the database is reset even when the
            // preferences were only partly converted.
            try
            {
                SystemOutAndLog.println("Replace Database");
                // Any exception thrown here, checked or not, is caught below and reduced to its
                // message. A failed reset therefore never replaces an exception already leaving
                // the try block, and never reaches the caller by itself.
                updateDatabase();
                SystemOutAndLog.println("Replaced Database");
            }
            catch(Exception e)
            {
                // Only the message is printed; the stack trace and exception type are dropped.
                SystemOutAndLog.println(e.getMessage());
            }
        }
    }

    /**
     * Copies language, browser, music player, look and feel, general flags, read directory, proxy
     * and database path. Every flag goes through Boolean.valueOf, which yields true only for the
     * text true in any letter case and false for anything else, including null. A missing or
     * misspelled flag therefore becomes false rather than failing.
     */
    void updateGeneral()
    {
        Language language = userPrefs.getPrefsJaxb().getSettings().getLanguage();
        // Strings such as the GUI language, browser path and player path are stored exactly as
        // getVal returns them, with no trimming or checking.
        language.getGuilanguage().setValue(getVal("//jump3/settings/language/guilanguage"));

        userPrefs.getPrefsJaxb().getSettings().getBrowser().getBrowserpath().setValue(getVal("//jump3/settings/browser/browserpath"));
        userPrefs.getPrefsJaxb().getSettings().getMusicplayer().getPath().setValue(getVal("//jump3/settings/musicplayer/path"));

        userPrefs.getPrefsJaxb().getSettings().getLf().getLookandfeel().setValue(getVal("//jump3/settings/lf/lookandfeel"));

        General general = userPrefs.getPrefsJaxb().getSettings().getGeneral();
        // For example, TRUE or True gives true, while yes, 1 or an empty string gives false.
        general.getCheckForUpdatesAuto().setValue(Boolean.valueOf(getVal("//jump3/settings/general/checkForUpdatesAuto")));
        general.getSavePrefsAuto().setValue(Boolean.valueOf(getVal("//jump3/settings/general/savePrefsAuto")));
        general.getPlaySound().setValue(Boolean.valueOf(getVal("//jump3/settings/general/playSound")));
        general.getShowInfoPopups().setValue(Boolean.valueOf(getVal("//jump3/settings/general/showInfoPopups")));

        Directory directory = userPrefs.getPrefsJaxb().getSettings().getDirectory();
        directory.getReaddir().setValue(getVal("//jump3/settings/directory/readdir"));
        // Root level is the only number in this method. Text that is not a plain integer, such as
        // 2.0 or an empty string, makes the BigInteger constructor throw NumberFormatException,
        // and that stops the whole conversion.
        directory.getRootlevel().setValue(new BigInteger(getVal("//jump3/settings/directory/rootlevel")));
        directory.getIncludesubdirs().setValue(Boolean.valueOf(getVal("//jump3/settings/directory/includesubdirs")));
        directory.getIsloadonstartup().setValue(Boolean.valueOf(getVal("//jump3/settings/directory/isloadonstartup")));

        Proxy proxy = userPrefs.getPrefsJaxb().getSettings().getProxy();
        // The proxy port is kept as a string, so it is not parsed or range-checked here.
        proxy.getIsuseproxy().setValue(Boolean.valueOf(getVal("//jump3/settings/proxy/isuseproxy")));
        proxy.getProxyhost().setValue(getVal("//jump3/settings/proxy/proxyhost"));
        proxy.getProxyport().setValue(getVal("//jump3/settings/proxy/proxyport"));
        proxy.getProxyuser().setValue(getVal("//jump3/settings/proxy/proxyuser"));
        proxy.getProxypassword().setValue(getVal("//jump3/settings/proxy/proxypassword"));

        UserPreferences userPrefs = this.userPrefs;
        // Unlike the other settings in this method, the database path is written through the
        // static UserPreferences.getPrefs() accessor, not through the userPrefs field's
        // getPrefsJaxb() tree.
        UserPreferences.getPrefs().getGeneral().getDatabasePath().setValue(getVal("//jump3/settings/general/databasePath"));
    }

    /**
     * Restores column layout for four tables, then the cell colours and synchronisation flags.
     * Each column loop pairs the old element's i-th child with the i-th Colorder already present
     * in the new list. It never adds or removes entries, so the number of columns and their
     * identities come from the new preferences.
     */
    void updateTable()
    {
        //Column Display
        Table table = userPrefs.getPrefsJaxb().getSettings().getTable();

        // processXPath returns the container node whose children are the individual column
        // entries.
        Node metaColumns = processXPath("//jump3/settings/table/metacolumndisplay", oldPrefsDoc.getDocumentElement());
        // For a child at index 2 with order 5, width 120 and value TRUE, Colorder 2 gets order 5,
        // width 120 and visible true. A child fails inside the try if it is not an Element, has a
        // non-integer order or width, or has no Colorder at its index. Such a child is skipped and
        // leaves that Colorder unchanged, while later indexes still pair with their own children.
        for(int i = 0; i < metaColumns.getChildNodes().getLength(); i++)
        {
            try
            {
                Node nextColumn = metaColumns.getChildNodes().item(i);
                // Element.getAttribute returns an empty string for a missing attribute, and new
                // BigInteger of an empty string throws, so a column without order or width is
                // skipped whole.
                BigInteger order = new BigInteger(((Element)nextColumn).getAttribute("order"));
                BigInteger width = new BigInteger(((Element)nextColumn).getAttribute("width"));
                // Any value other than a case-insensitive true, including a missing attribute,
                // leaves the column hidden.
                boolean visible = Boolean.valueOf(((Element)nextColumn).getAttribute("value"));

                ((Colorder) table.getMetacolumndisplay().getColorder().get(i)).setOrder(order);
                ((Colorder) table.getMetacolumndisplay().getColorder().get(i)).setWidth(width);
                ((Colorder) table.getMetacolumndisplay().getColorder().get(i)).setValue(visible);
            }
            catch (Exception e)
            {
                //Skip bad column entries so the rest of the prefs still load
            }
        }

        // Same index-by-index copy as for the meta columns, here for the MPEG column list.
        Node mpegColumns = processXPath("//jump3/settings/table/mpegcolumndisplay", oldPrefsDoc.getDocumentElement());
        for(int i = 0; i < mpegColumns.getChildNodes().getLength(); i++)
        {
            try
            {
                // Index i is the DOM child index, so any non-element child between entries
                // occupies a slot and its Colorder is skipped.
                Node nextColumn = mpegColumns.getChildNodes().item(i);
                BigInteger order = new BigInteger(((Element)nextColumn).getAttribute("order"));
                BigInteger width = new BigInteger(((Element)nextColumn).getAttribute("width"));
                boolean visible = Boolean.valueOf(((Element)nextColumn).getAttribute("value"));

                ((Colorder) table.getMpegcolumndisplay().getColorder().get(i)).setOrder(order);
                ((Colorder) table.getMpegcolumndisplay().getColorder().get(i)).setWidth(width);
                ((Colorder) table.getMpegcolumndisplay().getColorder().get(i)).setValue(visible);
            }
            catch (Exception e)
            {
                //Skip bad column entries so the rest of the prefs still load
            }
        }

        // Same copy for the main column list, which the old file keeps under columndisplay.
        Node id3Columns = processXPath("//jump3/settings/table/columndisplay", oldPrefsDoc.getDocumentElement());
        for(int i = 0; i < id3Columns.getChildNodes().getLength(); i++)
        {
            try
            {
                Node nextColumn = id3Columns.getChildNodes().item(i);
                BigInteger order = new BigInteger(((Element)nextColumn).getAttribute("order"));
                BigInteger width = new BigInteger(((Element)nextColumn).getAttribute("width"));
                boolean visible = Boolean.valueOf(((Element)nextColumn).getAttribute("value"));

                ((Colorder) table.getColumndisplay().getColorder().get(i)).setOrder(order);
                ((Colorder) table.getColumndisplay().getColorder().get(i)).setWidth(width);
                ((Colorder) table.getColumndisplay().getColorder().get(i)).setValue(visible);
            }
            catch (Exception e)
            {
                //Skip bad column entries so the rest of the prefs still load
            }
        }

        // Same copy for the manual correction column list.
        Node manualColumns = processXPath("//jump3/settings/table/manualcorrectdisplay", oldPrefsDoc.getDocumentElement());
        for(int i = 0; i < manualColumns.getChildNodes().getLength(); i++)
        {
            try
            {
                Node nextColumn = manualColumns.getChildNodes().item(i);
                BigInteger order = new BigInteger(((Element)nextColumn).getAttribute("order"));
                BigInteger width = new BigInteger(((Element)nextColumn).getAttribute("width"));
                boolean visible = Boolean.valueOf(((Element)nextColumn).getAttribute("value"));

                ((Colorder) table.getManualcorrectdisplay().getColorder().get(i)).setOrder(order);
                ((Colorder) table.getManualcorrectdisplay().getColorder().get(i)).setWidth(width);
                ((Colorder) table.getManualcorrectdisplay().getColorder().get(i)).setValue(visible);
            }
            catch (Exception e)
            {
                //Skip bad column entries so the rest of the prefs still load
            }
        }

        //Cell Colours
        Display display = table.getDisplay();
        // Colours are copied as the raw strings getVal returns, with no parsing, so their format
        // is whatever the old file held.
        display.getCellchangedcolour().setValue(getVal("//jump3/settings/table/display/cellchangedcolour"));
        display.getCelldeletedcolour().setValue(getVal("//jump3/settings/table/display/celldeletedcolour "));
        display.getCellmissingcolour().setValue(getVal("//jump3/settings/table/display/cellmissingcolour"));
        display.getCellwhitespacecolour().setValue(getVal("//jump3/settings/table/display/cellwhitespacecolour"));
        display.getCelldupcolour().setValue(getVal("//jump3/settings/table/display/celldupcolour"));

        //Synchronisation
        Sync sync = table.getSync();
        // A missing value or any text other than true turns the corresponding synchronisation
        // option off.
        sync.getSyncrowsorting().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/syncrowsorting")));
        sync.getSynccolsorting().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/synccolsorting")));
        sync.getSynccolresizing().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/synccolresizing")));
        sync.getSynchorizscroll().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/synchorizscroll")));
        sync.getSyncvertscroll().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/syncvertscroll")));
        sync.getSyncchangecolouring().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/syncchangecolouring")));
    }

    /**
     * Copies save options: tag choices, text encodings, move and delete folders, ratings formats,
     * artwork naming and the iTunes update settings. Integer options go through new BigInteger and
     * throw on non-integer text, stopping the conversion. Boolean options fall back to false.
     */
    void updateSave()
    {
        Save save = userPrefs.getPrefsJaxb().getSettings().getSave();
        // The tag settings are stored as numbers; text like 2 becomes the BigInteger 2 with no
        // mapping to names.
        save.getV1Tag().setValue(new BigInteger(getVal("//jump3/settings/save/v1tag")));
        save.getV2Tag().setValue(new BigInteger(getVal("//jump3/settings/save/v2tag")));
        // The version comes from the version attribute of the v2tag element, read by the
        // two-argument getVal, while the tag value on the line above comes from the element
        // itself.
        save.getV2Tag().setVersion(new BigInteger(getVal("//jump3/settings/save/v2tag","version")));
        save.getTextencodingv23().setValue(new BigInteger(getVal("//jump3/settings/save/textencodingv23")));
        save.getTextencodingv24().setValue(new BigInteger(getVal("//jump3/settings/save/textencodingv24")));
        save.getTextencodingunicodev24().setValue(new BigInteger(getVal("//jump3/settings/save/textencodingunicodev24")));
        save.getTextencodingrewrite().setValue(Boolean.valueOf(getVal("//jump3/settings/save/textencodingrewrite")));
        save.getDeleteemptyfolderonsave().setValue(Boolean.valueOf(getVal("//jump3/settings/save/deleteemptyfolderonsave")));
        // Folder paths are stored as read and are not checked for existence here.
        save.getMovedir().setValue(getVal("//jump3/settings/save/movedir"));
        save.getDeletedir().setValue(getVal("//jump3/settings/save/deletedir"));
        save.getMovedeletedfiles().setValue(Boolean.valueOf(getVal("//jump3/settings/save/movedeletedfiles")));
        save.getCreatesubfolders().setValue(Boolean.valueOf(getVal("//jump3/settings/save/createsubfolders")));
        save.getMoveAssociatedFiles().setValue(Boolean.valueOf(getVal("//jump3/settings/save/moveAssociatedFiles")));
        save.getLoadRatingsFormat().setValue(new BigInteger(getVal("//jump3/settings/save/loadRatingsFormat")));
        save.getSaveRatingsFormat().setValue(new BigInteger(getVal("//jump3/settings/save/saveRatingsFormat")));
        // Artwork format and name are plain strings, copied without validation.
        save.getArtworkFormat().setValue(getVal("//jump3/settings/save/artworkFormat"));
        save.getArtworkName().setValue(getVal("//jump3/settings/save/artworkName"));
        save.getWriteMp4SGenresAsText().setValue(Boolean.valueOf(getVal("//jump3/settings/save/writeMp4SGenresAsText")));
        save.getItunesfriendlygenres().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesfriendlygenres")));
        save.getNounsynctagsonsave().setValue(Boolean.valueOf(getVal("//jump3/settings/save/nounsynctagsonsave")));
        save.getItunesUpdateAutoUpdate().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateAutoUpdate")));
        // The library file path is copied unchanged; the auto-update flag above is independent of
        // it.
        save.getItunesUpdateLibraryXmlFile().setValue(getVal("//jump3/settings/save/itunesUpdateLibraryXmlFile"));
        save.getItunesUpdateCreatePlaylist().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateCreatePlaylist")));
        save.getItunesUpdateDeleteTracks().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateDeleteTracks")));
        save.getItunesUpdateAddNewTracks().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateAddNewTracks")));

    }

    /**
     * Copies Amplifind overwrite modes, MusicBrainz matching options, per-field overwrite modes,
     * acoustic id options, server login and the help setting. Each overwrite mode is stored as a
     * BigInteger, so every one of those old values must be integer text, or the conversion stops
     * at that field and leaves the later ones at their new defaults.
     */
    void updateMusicBrainz()
    {
        Amplifind amplifind = userPrefs.getPrefsJaxb().getSettings().getAmplifind();
        // Amplifind keeps only two overwrite modes, artist and title, both numeric.
        amplifind.getOverwriteartist().setValue(new BigInteger(getVal("//jump3/settings/amplifind/overwriteartist")));
        amplifind.getOverwritetitle().setValue(new BigInteger(getVal("//jump3/settings/amplifind/overwritetitle")));

        //Options
        Musicbrainz musicbrainz = userPrefs.getPrefsJaxb().getSettings().getMusicbrainz();
        // Manual match size is numeric and is copied without any range check, so a value of 0 or a
        // negative number passes through.
        musicbrainz.getManualmatchsize().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/manualmatchsize")));
        // The matching flags below use Boolean.valueOf, so an absent flag turns the option off
        // instead of keeping the new default.
        musicbrainz.getIsdonotmatchifhavenopuid().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isdonotmatchifhavenopuid")));
        musicbrainz.getDoNotUpdateFromDiscogs().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/doNotUpdateFromDiscogs")));
        musicbrainz.getRetrieveAcousticIdsAsRequired().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/retrieveAcousticIdsAsRequired")));
        musicbrainz.getIsDoExtraSearchesToFindOriginalReleases().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isDoExtraSearchesToFindOriginalReleases")));

        //Metadata Overwrite
        musicbrainz.getOverwriteartist().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteartist")));
        // Every overwrite mode in this block is read from the element of the same name under
        // musicbrainz and stored as a BigInteger on the matching getter.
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

        // The composer, disc total and original album or year modes follow the same number-only
        // rule as the block above.
        musicbrainz.getOverwritecomposer().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritecomposer")));
        musicbrainz.getOverwritedisctotal().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritedisctotal")));
        musicbrainz.getOverwriteoriginalalbum().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteoriginalalbum")));
        musicbrainz.getOverwriteoriginalyear().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteoriginalyear")));

        // Script, label, barcode and the other release fields through the official site entry
        // follow the same numeric copy.
        musicbrainz.getOverwritescript().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritescript")));
        // The two flags mixed into this block are booleans and so default to false when absent,
        // unlike the numeric neighbours, which throw.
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

        // The genre and grouping source and max-field settings are numeric like the overwrite
        // modes; a max-fields value of 3 is stored as 3 with no bound check.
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

        // puid
        musicbrainz.getPuidSaveWhenCreated().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/puidSaveWhenCreated")));
        // These acoustic id flags become false when missing or not true.
        musicbrainz.getPuidCreateNew().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/puidCreateNew")));
        // Concurrency is stored as a BigInteger; 4 becomes 4, and text such as four throws.
        musicbrainz.getPuidconcurrency().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/puidconcurrency")));

        //Server settings
        musicbrainz.getServer().setValue(getVal("//jump3/settings/musicbrainz/server"));
        // Server, username and password are carried over as the exact strings read, with no
        // transformation.
        musicbrainz.getUsername().setValue(getVal("//jump3/settings/musicbrainz/username"));
        musicbrainz.getPassword().setValue(getVal("//jump3/settings/musicbrainz/password"));


        // The help setting is reached through the static UserPreferences.getPrefs() accessor
        // rather than the JAXB settings tree.
        UserPreferences.getPrefs().getHelp().getHelpid3Spec().setValue(getVal("//jump3/settings/help/helpid3spec"));

    }

    /**
     * Copies match preferences, MusicBrainz matching rules, preferred countries and album types,
     * the lyrics overwrite flag, the genre blacklist and name formatting options. The three list
     * settings are cleared first and rebuilt from the old children in document order, so they hold
     * only converted entries. Unlike the table loops these have no try block: a child that is not
     * an Element, or an album type that is not integer text, aborts the conversion.
     */
    private void updateRemoteCorrect()
    {
        UserPreferences userPrefs = this.userPrefs;
        // Match and Format settings come through the static UserPreferences.getPrefs() accessor,
        // while the MusicBrainz, lyrics and genre settings come through the userPrefs field.
        Match match = UserPreferences.getPrefs().getMatch();
        match.getPreferNoVa().setValue(Boolean.valueOf(getVal("//jump3/settings/match/preferNoVa")));
        match.getPreferNoSa().setValue(Boolean.valueOf(getVal("//jump3/settings/match/preferNoSa")));
        match.getIsOnlyGroupByFolder().setValue(Boolean.valueOf(getVal("//jump3/settings/match/isOnlyGroupByFolder")));
        match.getIsMaxAccuracy().setValue(Boolean.valueOf(getVal("//jump3/settings/match/isMaxAccuracy")));

        // This is the same Musicbrainz object that updateMusicBrainz filled; the keys written here
        // are ones that method does not touch.
        Musicbrainz musicbrainz = userPrefs.getPrefsJaxb().getSettings().getMusicbrainz();
        musicbrainz.getIsignoreifhaveuniqueId().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isignoreifhaveuniqueId")));
        musicbrainz.getIsRetrieveExtraAlbumInfo().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isRetrieveExtraAlbumInfo")));
        musicbrainz.getIsPreferReusingAlbums().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isPreferReusingAlbums")));
        musicbrainz.getIsPreferMatchAlbumsOfType().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isPreferMatchAlbumsOfType")));

        Node countrylist = processXPath("//jump3/settings/musicbrainz/preferredCountryList",oldPrefsDoc.getDocumentElement());
        List<PreferredCountry> newCountryList = musicbrainz.getPreferredCountryList().getPreferredCountry();
        // Clearing before the loop makes the old list replace the new defaults instead of
        // extending them; an old list with no children leaves the preferred countries empty.
        newCountryList.clear();
        for(int i = 0; i < countrylist.getChildNodes().getLength(); i++)
        {
            Node node = countrylist.getChildNodes().item(i);
            // Each country comes from the child's value attribute. A child without that attribute
            // adds an entry holding an empty string rather than being skipped.
            String country = ((Element)node).getAttribute("value");
            PreferredCountry newCountry = new ObjectFactory().createPreferredCountry();
            newCountry.setValue(country);
            newCountryList.add(newCountry);
        }

        // This list is cleared before the XPath lookup, so the new defaults are already gone if
        // the lookup or a later child then fails.
        musicbrainz.getPreferMatchAlbumType().getAlbumType().clear();
        Node albumTypes = processXPath("//jump3/settings/musicbrainz/preferMatchAlbumType",oldPrefsDoc.getDocumentElement());
        for(int i = 0; i < albumTypes.getChildNodes().getLength(); i++)
        {
            Node nextAlbumType = albumTypes.getChildNodes().item(i);
            String nextAlbumTypeId = ((Element)nextAlbumType).getAttribute("value");

            AlbumType albumSelected = new AlbumType();
            // A child with value 2 stores an AlbumType holding 2; the id is kept as a number and
            // not mapped to a name.
            albumSelected.setValue(new BigInteger(nextAlbumTypeId));
            musicbrainz.getPreferMatchAlbumType().getAlbumType().add(albumSelected);
        }

        musicbrainz.getIsMatchesMustMatchTrackDuration().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isMatchesMustMatchTrackDuration")));
        musicbrainz.getIsPreferOfficialAlbums().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isPreferOfficialAlbums")));
        musicbrainz.getIsRetrieveExtraAlbumInfo().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isRetrieveExtraAlbumInfo")));
        // Release event and preferred media choices are numeric codes copied as BigIntegers.
        musicbrainz.getUseReleaseEvent().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/useReleaseEvent")));
        musicbrainz.getPreferredMedia().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/preferredMedia")));

        Lyrics lyrics = userPrefs.getPrefsJaxb().getSettings().getLyrics();
        // A missing lyrics flag becomes false.
        lyrics.getOverwritelyrics().setValue(Boolean.valueOf(getVal("//jump3/settings/lyrics/overwritelyrics")));

        //Genre Blacklist
        Genres genres = userPrefs.getPrefsJaxb().getSettings().getGenres();
        Node oldBlacklist = processXPath("//jump3/settings/genres/blacklist", oldPrefsDoc.getDocumentElement());
        List<Word> words = genres.getBlacklist().getWord();
        // Clearing first makes the blacklist exactly the old words, in order, including any
        // repeats, since addGenre does not check for duplicates.
        words.clear();
        for(int i = 0; i < oldBlacklist.getChildNodes().getLength(); i++)
        {
            Node node = oldBlacklist.getChildNodes().item(i);
            String word = ((Element)node).getAttribute("value");
            addGenre(words, word);
        }

        // Duration size is numeric and must be integer text.
        musicbrainz.getDurationsize().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/durationsize")));

        UserPreferences prefs = this.userPrefs;
        Format format = UserPreferences.getPrefs().getFormat();
        // Each formatting flag defaults to false when the old file lacks it.
        format.getIsUseArtistName().setValue(Boolean.valueOf(getVal("//jump3/settings/format/isUseArtistName")));
        format.getIsAddNonAlbumReleaseTypesToTitle().setValue(Boolean.valueOf(getVal("//jump3/settings/format/isAddNonAlbumReleaseTypesToTitle")));
        format.getIsUseRecordingTitle().setValue(Boolean.valueOf(getVal("//jump3/settings/format/isUseRecordingTitle")));
   }

    /**
     * Copies the Discogs per-field overwrite modes. Every value goes through new BigInteger, so
     * each old entry must be integer text such as 2. The first one that is not stops the
     * conversion, and the fields after it keep their new defaults.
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
        // Genre, grouping and their source and max-field settings follow the same numeric rule as
        // the other Discogs entries.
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
     * Copies the first-time startup flag and, conditionally, the check value.
     */
    void updateLicensing()
    {
        //Licensing
        Settings settings = userPrefs.getPrefsJaxb().getSettings();
        // Through Boolean.valueOf a missing first-time flag becomes false.
        settings.getStartup().getFirsttime().setValue(Boolean.valueOf(getVal("//jump3/settings/startup/firsttime")));

        //Only copy a non-empty check value
        String val = getVal("//jump3/settings/check");
        // The old value is copied only when it is non-empty and the new settings have a check
        // element to receive it. Otherwise the new check value stays as it was: an empty string
        // would have replaced it, and a missing element cannot be written.
        if(val != null && val.length() > 0 && settings.getCheck() != null)
        {
            settings.getCheck().setValue(val);
        }
    }


    /**
     * Update the tag export, autocorrecter and word manipulation options
     */
    void updateManipulators()
    {
        //Tag Export
        Export export = userPrefs.getPrefsJaxb().getSettings().getExport();
        // A missing flag switches export of non-editable fields off.
        export.getIsExportNonEditableFields().setValue(Boolean.valueOf(getVal("//jump3/settings/export/isExportNonEditableFields")));

        //Autocorrecter Tasks
        Autocorrecter autocorrecter = userPrefs.getPrefsJaxb().getSettings().getAutocorrecter();
        // Existing tasks are dropped before the old ones are added, so the result holds only
        // converted tasks.
        autocorrecter.getTask().clear();
        Node tasks = processXPath("//jump3/settings/autocorrecter", oldPrefsDoc.getDocumentElement());
        for(int i = 0; i < tasks.getChildNodes().getLength(); i++)
        {
            Node  nextTask = tasks.getChildNodes().item(i);
            // The cast comes before the name test, so every child of autocorrecter must be an
            // Element; elements with any other name are passed over without error.
            if(((Element)nextTask).getNodeName().equals("task"))
            {
                String taskId      = ((Element)nextTask).getAttribute("value");
                String orderId     = ((Element) nextTask).getAttribute("order");

                Task task = new Task();
                // A task with value 3 and order 1 becomes a Task with value 3 and order 1. Both
                // attributes must be integer text, since a missing one reads as an empty string
                // and makes the constructor throw.
                task.setValue(new BigInteger(taskId));
                task.setOrder(new BigInteger(orderId));
                // Tasks are appended in document order, and the order attribute is stored as data
                // without being used to sort them.
                autocorrecter.getTask().add(task);
            }
        }

        //Punctuation Remover
        Punctuationremover punctuationRemoverList = userPrefs.getPrefsJaxb().getSettings().getPunctuationremover();
        // Rebuilt from a two-level structure. Each child of the old punctuationremover element is
        // one named group whose own children carry the words in their value attributes. The group
        // becomes a P holding Word objects in document order.
        punctuationRemoverList.getP().clear();

        Node punctuationremovers = processXPath("//jump3/settings/punctuationremover", oldPrefsDoc.getDocumentElement());
        for(int i = 0; i < punctuationremovers.getChildNodes().getLength(); i++)
        {
            Node punctuationRemover = punctuationremovers.getChildNodes().item(i);
            String punctuationRemoverName = ((Element)punctuationRemover).getAttribute("value");

            P remover = new P();
            remover.setValue(punctuationRemoverName);

            // Every grandchild must be an Element as well; a group with no children yields a P
            // with an empty word list.
            for(int j = 0; j < punctuationRemover.getChildNodes().getLength(); j++)
            {
                Node word = punctuationRemover.getChildNodes().item(j);
                String wordValue = ((Element)word).getAttribute("value");
                Word nextWord = new Word();
                nextWord.setValue(wordValue);
                remover.getWord().add(nextWord);
            }
            punctuationRemoverList.getP().add(remover);

        }

        //Word Remover
        Wordremover wordRemoverList = userPrefs.getPrefsJaxb().getSettings().getWordremover();
        // Same group-and-words rebuild as the punctuation remover, producing R entries under
        // wordremover.
        wordRemoverList.getR().clear();

        Node wordremovers = processXPath("//jump3/settings/wordremover", oldPrefsDoc.getDocumentElement());
        for(int i = 0; i < wordremovers.getChildNodes().getLength(); i++)
        {
            Node wordRemover = wordremovers.getChildNodes().item(i);
            String wordRemoverName = ((Element)wordRemover).getAttribute("value");

            R remover = new R();
            remover.setValue(wordRemoverName);

            for(int j = 0; j < wordRemover.getChildNodes().getLength(); j++)
            {
                Node word = wordRemover.getChildNodes().item(j);
                String wordValue = ((Element)word).getAttribute("value");
                Word nextWord = new Word();
                nextWord.setValue(wordValue);
                remover.getWord().add(nextWord);
            }
            wordRemoverList.getR().add(remover);

        }

        //Word Seperator
        Wordseperator wordSeperatorList = userPrefs.getPrefsJaxb().getSettings().getWordseperator();
        // Same rebuild again, producing Ws entries from the old wordseperator groups.
        wordSeperatorList.getWs().clear();

        Node wordseperators = processXPath("//jump3/settings/wordseperator", oldPrefsDoc.getDocumentElement());
        for(int i = 0; i < wordseperators.getChildNodes().getLength(); i++)
        {
            Node wordSeperator = wordseperators.getChildNodes().item(i);
            String wordSeperatorName = ((Element)wordSeperator).getAttribute("value");

            Ws seperator = new Ws();
            seperator.setValue(wordSeperatorName);

            for(int j = 0; j < wordSeperator.getChildNodes().getLength(); j++)
            {
                Node word = wordSeperator.getChildNodes().item(j);
                String wordValue = ((Element)word).getAttribute("value");
                Word nextWord = new Word();
                nextWord.setValue(wordValue);
                seperator.getWord().add(nextWord);
            }
            wordSeperatorList.getWs().add(seperator);
        }

        //Word Replacer
        Wordreplacer wordReplacerList = userPrefs.getPrefsJaxb().getSettings().getWordreplacer();
        // Each old wordreplacer group holds pair nodes, and each pair becomes a Pair of two Words
        // inside a Wr named by the group's value attribute.
        wordReplacerList.getWr().clear();

        Node wordReplacers = processXPath("//jump3/settings/wordreplacer", oldPrefsDoc.getDocumentElement());
        for(int i = 0; i < wordReplacers.getChildNodes().getLength(); i++)
        {
            Node wordReplacer = wordReplacers.getChildNodes().item(i);
            String wordReplacerName = ((Element)wordReplacer).getAttribute("value");

            Wr replacer = new Wr();
            replacer.setValue(wordReplacerName);

            for(int j = 0; j < wordReplacer.getChildNodes().getLength(); j++)
            {
                Node pairNode = wordReplacer.getChildNodes().item(j);
                // Only the first and last child of each pair node are read. With one child both
                // words come from it and are equal; with three, the middle one is ignored. Both
                // must be Elements, or the cast throws and the conversion stops.
                String firstWordValue = ((Element)pairNode.getFirstChild()).getAttribute("value");
                String secondWordValue = ((Element)pairNode.getLastChild()).getAttribute("value");
                Word firstWord = new Word();
                firstWord.setValue(firstWordValue);
                Word secondWord = new Word();
                secondWord.setValue(secondWordValue);
                Pair pair = new Pair();
                pair.getWord().add(firstWord);
                pair.getWord().add(secondWord);
                // Each Pair always receives exactly two Words, the first word first.
                replacer.getPair().add(pair);
            }
            wordReplacerList.getWr().add(replacer);
        }

        //Capitalizer
        Capitalizer capitalizer = userPrefs.getPrefsJaxb().getSettings().getCapitalizer();
        // The lowercase and uppercase lists are each cleared and then refilled with one Word per
        // child value attribute, in document order.
        Node lowercaselist = processXPath("//jump3/settings/capitalizer/lowercaselist",oldPrefsDoc.getDocumentElement());
        List<Word> words = capitalizer.getLowercaselist().getWord();
        words.clear();
        for(int i = 0; i < lowercaselist.getChildNodes().getLength(); i++)
        {
            Node node = lowercaselist.getChildNodes().item(i);
            String word = ((Element)node).getAttribute("value");

            Word nextWord = new Word();
            nextWord.setValue(word);
            words.add(nextWord);
        }

        // Independent of the lowercase list; a word present in both old lists ends up in both new
        // ones.
        Node uppercaselist = processXPath("//jump3/settings/capitalizer/uppercaselist",oldPrefsDoc.getDocumentElement());
        List<Word> uppercaseWords = capitalizer.getUppercaselist().getWord();
        uppercaseWords.clear();
        for(int i = 0; i < uppercaselist.getChildNodes().getLength(); i++)
        {
            Node node = uppercaselist.getChildNodes().item(i);
            String word = ((Element)node).getAttribute("value");

            Word nextWord = new Word();
            nextWord.setValue(word);
            uppercaseWords.add(nextWord);
        }
   }

    /**
     * Copies rename options, the character replacement pairs, the directory and file rename masks,
     * and the tag-from-filename options. The replacement pairs replace the whole ReplaceWith
     * object, while each mask is written only when the old file supplies it.
     */
    void updateFileCorrect()
    {
        //Rename
        Rename rename = userPrefs.getPrefsJaxb().getSettings().getRename();
        // These rename flags become false when missing.
        rename.getSpacesToUnderscore().setValue(Boolean.valueOf(getVal("//jump3/settings/rename/spacesToUnderscore")));
        rename.getReplaceNonAsciiChars().setValue(Boolean.valueOf(getVal("//jump3/settings/rename/replaceNonAsciiChars")));
        rename.getReplaceOsChars().setValue(Boolean.valueOf(getVal("//jump3/settings/rename/replaceOsChars")));

        Node oldReplaceWith = processXPath("//jump3/settings/rename/replaceWith",oldPrefsDoc.getDocumentElement());
        // A fresh ReplaceWith is built and installed with setReplaceWith, so any pairs the new
        // settings held are discarded rather than merged.
        ReplaceWith replaceWith = new ReplaceWith();
        // The flag is read from the same element whose children supply the pairs, and only text
        // equal to true, ignoring case, turns it on.
        replaceWith.setValue(Boolean.valueOf(getVal("//jump3/settings/rename/replaceWith")));
        for(int j = 0; j < oldReplaceWith.getChildNodes().getLength(); j++)
        {
            Node pairNode = oldReplaceWith.getChildNodes().item(j);
            // As in the word replacer, the first and last child of each pair node give the two
            // words, so a single-child pair yields two equal words.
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
        rename.setReplaceWith(replaceWith);


        //Rename directory masks
        Renamedirectory renameDir = userPrefs.getPrefsJaxb().getSettings().getRenamedirectory();
        String dirMask = getVal("//jump3/settings/renamedirectory/renamedirmask");
        // A mask is written only when getVal returns non-null; an empty string still overwrites,
        // while null keeps the new default.
        if(dirMask != null)
        {
            renameDir.getRenamedirmask().setValue(dirMask);
        }
        String dirCompMask = getVal("//jump3/settings/renamedirectory/renamedircompmask");
        if(dirCompMask != null)
        {
            renameDir.getRenamedircompmask().setValue(dirCompMask);
        }


        Renamefilename renameFile = userPrefs.getPrefsJaxb().getSettings().getRenamefilename();
        // The file masks follow the same null test as the directory masks.
        String fileMask = getVal("//jump3/settings/renamefilename/renamemask");
        if(fileMask != null)
        {
            renameFile.getRenamemask().setValue(fileMask);
        }
        String fileCompMask = getVal("//jump3/settings/renamefilename/renamecompmask");
        if(fileCompMask != null)
        {
            renameFile.getRenamecompmask().setValue(fileCompMask);
        }


        //Tag from filename
        Tagfromfilename tagFromFile = userPrefs.getPrefsJaxb().getSettings().getColumn().getTagfromfilename();
        // The tag-from-filename block reads sixteen keys. The separator, connective, capitalize,
        // words and punctuation choices are integers, and the rest are booleans.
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
     * Wraps one string in a new Word and appends it to the given list. It neither trims the string
     * nor looks for an equal word already present, so duplicates and empty strings are kept.
     */
    private void addGenre(List<Word> words, String word)
    {
        Word nextWord = new Word();
        nextWord.setValue(word);
        words.add(nextWord);
    }

    /**
     * Copies duplicate-deletion options, a global correction flag, per-field correction options
     * for six text fields plus track number and year, and the local artwork limits. All numeric
     * settings here go through new BigInteger, so one non-integer value stops the conversion
     * partway through the field blocks.
     */
    void updateLocalCorrect()
    {
        Deleteduplicates deleteDuplicates = userPrefs.getPrefsJaxb().getSettings().getDeleteduplicates();
        // The duplicate test and duplicate action are numeric choices; the duplicate directory is
        // a plain string.
        deleteDuplicates.getDuplicateif().setValue(new BigInteger(getVal("//jump3/settings/deleteduplicates/duplicateif")));
        deleteDuplicates.getDuplicateaction().setValue(new BigInteger(getVal("//jump3/settings/deleteduplicates/duplicateaction")));
        deleteDuplicates.getDuplicatedir().setValue(getVal("//jump3/settings/deleteduplicates/duplicatedir"));
        deleteDuplicates.getAliasnaming().setValue(new BigInteger(getVal("//jump3/settings/deleteduplicates/aliasnaming")));
        deleteDuplicates.getItunesdeleteifmovedduplicates().setValue(Boolean.valueOf(getVal("//jump3/settings/deleteduplicates/itunesdeleteifmovedduplicates")));

        //Global field options
        userPrefs.getPrefsJaxb().getSettings().getColumn().getCorrectIfHaveMusicbrainzId().setValue(Boolean.valueOf(getVal("//jump3/settings/column/correctIfHaveMusicbrainzId  ")));

        //Artist
        Artist artist = userPrefs.getPrefsJaxb().getSettings().getColumn().getArtist();
        // The artist, album, title, comments, composer and genre blocks each read the same
        // fourteen keys under their own column path, nine booleans and five integers. A key added
        // to one block has to be added to the others by hand.
        artist.getIgnoreorder().setValue(Boolean.valueOf(getVal("//jump3/settings/column/artist/ignoreorder")));
        artist.getIgnorecase().setValue(Boolean.valueOf(getVal("//jump3/settings/column/artist/ignorecase")));
        artist.getIgnoreconnectives().setValue(Boolean.valueOf(getVal("//jump3/settings/column/artist/ignoreconnectives")));
        // Connectives, separators, capitalize, words and punctuation are the five integer keys in
        // each field block.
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
        Album album = userPrefs.getPrefsJaxb().getSettings().getColumn().getAlbum();
        // Album uses the same fourteen keys as artist, read from the album path.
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
        // Title follows the same fourteen-key pattern.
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
        // Comments follows the same fourteen-key pattern.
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
        // Composer follows the same fourteen-key pattern.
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
        // Genre follows the same fourteen-key pattern.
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

        //TrackNo
        Trackno trackno = userPrefs.getPrefsJaxb().getSettings().getColumn().getTrackno();
        // Track number has only four options, all booleans, so nothing in this block can throw on
        // bad number text.
        trackno.getZeropad().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/zeropad")));
        trackno.getKeeptotalnumtracks().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/keeptotalnumtracks")));
        trackno.getFixcontrolchar().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/fixcontrolchar")));
        trackno.getSpelling().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/spelling")));

        //Year
        Year year = userPrefs.getPrefsJaxb().getSettings().getColumn().getYear();
        year.getRemovewhitespace().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/removewhitespace")));
        year.getRemovewidespace().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/removewidespace")));
        year.getFixcontrolchar().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/fixcontrolchar")));
        // Year format is the only number among the year options.
        year.getYearformat().setValue(new BigInteger(getVal("//jump3/settings/column/year/yearformat")));
        year.getSpelling().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/spelling")));


        Localartworkcorrect artworkcorrect = userPrefs.getPrefsJaxb().getSettings().getLocalartworkcorrect();
        // The image size limits and image count are integers copied without range checks, so a
        // maximum smaller than the minimum passes through unchanged.
        artworkcorrect.getMaximagesize().setValue(new BigInteger(getVal("//jump3/settings/localartworkcorrect/maximagesize")));
        artworkcorrect.getMaxnumberofimagestoadd().setValue(new BigInteger(getVal("//jump3/settings/localartworkcorrect/maxnumberofimagestoadd")));
        artworkcorrect.getMinImageSize().setValue(new BigInteger(getVal("//jump3/settings/localartworkcorrect/minImageSize")));
        artworkcorrect.getIsIgnoreFileCount().setValue(Boolean.valueOf(getVal("//jump3/settings/localartworkcorrect/isIgnoreFileCount")));
    }

    /**
     * Deletes the database files and then creates a new database. This class copies nothing from
     * the old database into the new one. It is called only from the finally block of the entry
     * method, which catches whatever it throws.
     */
    void updateDatabase() throws IOException
   {
       // If this call throws, createNewDatabase is not reached and the exception goes to the
       // caller's catch.
       Db.deleteDatabaseFiles();
       Db.createNewDatabase();
   }
}
