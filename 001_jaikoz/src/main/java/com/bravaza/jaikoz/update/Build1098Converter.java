/*
 * Moves a user's preferences from the older XML layout under jump3/settings into the current
 * JAXB-bound preference objects, then deletes and recreates the database. The entry method runs a
 * fixed sequence of section steps between initConverter and finishConverter. Each step reads text
 * with getVal, or a parent node with processXPath, from the old document and writes it through a
 * setter on the matching preference object, with numbers parsed by BigInteger and flags by
 * Boolean.valueOf. Scalar settings are overwritten in place, while most list settings are cleared
 * and rebuilt from the old element's children. The database replacement sits in a finally block,
 * so it runs even when a step throws.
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
 * Supplies the conversion body for preference documents of this layout, using getVal,
 * processXPath, initConverter, finishConverter, userPrefs and oldPrefsDoc inherited from
 * PreferencesConverter. Values are copied section by section and are not merged: a scalar read
 * from the old document replaces the current one, and each list that this class clears ends up
 * holding only what the old document lists, in document order.
 */
public class Build1098Converter extends PreferencesConverter
{
    /**
     * Read in preferences
     * @throws java.io.IOException
     */
    @Override
    public void updatePreferencesLatestPreferencesFromDoc(Document buildPrefs) throws IOException
    {
        // The try holds the conversion and the finally holds the database replacement, so the
        // database is replaced whether conversion succeeds or throws. If a step throws, the steps
        // after it and finishConverter are skipped. Because the finally block ends normally, the
        // original exception still propagates to the caller afterwards. updateMusicBrainz and
        // updateRemoteCorrect write different fields of the same Musicbrainz object, and
        // updateRemoteCorrect runs later.
        try
        {
            // initConverter is given the old document and runs before any step that calls getVal
            // or processXPath or reads oldPrefsDoc.
            initConverter(buildPrefs);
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
            // finishConverter is reached only when every step above has returned without an
            // exception.
            finishConverter();
        }
        finally
        {
            //Always replace the Db, even if an error occurred above
            try
            {
                // The replacement has its own try so that its failure is printed rather than
                // thrown; it therefore never hides an exception already leaving the try block
                // above. The second message is printed only when both deletion and creation
                // complete.
                SystemOutAndLog.println("Replace Database");
                updateDatabase();
                SystemOutAndLog.println("Replaced Database");
            }
            catch (Exception e)
            {
                // Only the message is printed and the exception is not rethrown, so the caller
                // does not see a failed replacement unless the conversion itself also failed.
                SystemOutAndLog.println(e.getMessage());
            }
        }
    }

    /**
     * Copies language, browser, music player, look and feel, the general flags, directory loading,
     * proxy settings and the database path. Flags use Boolean.valueOf, which gives true only for
     * the text true in any letter case and false for anything else, null included; an old value of
     * yes therefore becomes false. The root level is parsed with new BigInteger, so text such as 2
     * works, but an empty or non-numeric string throws NumberFormatException and ends the
     * conversion at this point.
     */
    void updateGeneral()
    {
        Language language = this.userPrefs.getPrefsJaxb().getSettings().getLanguage();
        language.getGuilanguage().setValue(getVal("//jump3/settings/language/guilanguage"));
        this.userPrefs.getPrefsJaxb().getSettings().getBrowser().getBrowserpath().setValue(getVal("//jump3/settings/browser/browserpath"));
        this.userPrefs.getPrefsJaxb().getSettings().getMusicplayer().getPath().setValue(getVal("//jump3/settings/musicplayer/path"));
        this.userPrefs.getPrefsJaxb().getSettings().getLf().getLookandfeel().setValue(getVal("//jump3/settings/lf/lookandfeel"));

        General general = this.userPrefs.getPrefsJaxb().getSettings().getGeneral();
        general.getCheckForUpdatesAuto().setValue(Boolean.valueOf(getVal("//jump3/settings/general/checkForUpdatesAuto")));
        general.getSavePrefsAuto().setValue(Boolean.valueOf(getVal("//jump3/settings/general/savePrefsAuto")));
        general.getPlaySound().setValue(Boolean.valueOf(getVal("//jump3/settings/general/playSound")));
        general.getShowInfoPopups().setValue(Boolean.valueOf(getVal("//jump3/settings/general/showInfoPopups")));

        Directory directory = this.userPrefs.getPrefsJaxb().getSettings().getDirectory();
        directory.getReaddir().setValue(getVal("//jump3/settings/directory/readdir"));
        directory.getRootlevel().setValue(new BigInteger(getVal("//jump3/settings/directory/rootlevel")));
        directory.getIncludesubdirs().setValue(Boolean.valueOf(getVal("//jump3/settings/directory/includesubdirs")));
        directory.getIsloadonstartup().setValue(Boolean.valueOf(getVal("//jump3/settings/directory/isloadonstartup")));

        Proxy proxy = this.userPrefs.getPrefsJaxb().getSettings().getProxy();
        proxy.getIsuseproxy().setValue(Boolean.valueOf(getVal("//jump3/settings/proxy/isuseproxy")));
        proxy.getProxyhost().setValue(getVal("//jump3/settings/proxy/proxyhost"));
        // The proxy port is copied as text, unlike the root level, so no number check is made on
        // it here.
        proxy.getProxyport().setValue(getVal("//jump3/settings/proxy/proxyport"));
        proxy.getProxyuser().setValue(getVal("//jump3/settings/proxy/proxyuser"));
        proxy.getProxypassword().setValue(getVal("//jump3/settings/proxy/proxypassword"));

        //Database Path
        UserPreferences userPrefs = this.userPrefs;

        // The database path is written through the static UserPreferences.getPrefs accessor rather
        // than through the inherited userPrefs field that the lines above use.
        UserPreferences.getPrefs().getGeneral().getDatabasePath().setValue(getVal("//jump3/settings/general/databasePath"));
    }

    /**
     * Restores the column layout of three tables, then the table colours and sync flags. For each
     * table, the i-th child node of the old element is matched by position to the i-th Colorder
     * entry of the current list. The entries are updated in place and the list is not rebuilt, so
     * a column the old document lacks keeps its current order, width and visibility.
     */
    void updateTable()
    {
        Table table = userPrefs.getPrefsJaxb().getSettings().getTable();

        // Each child must be an element with order, width and value attributes. Any exception for
        // a child is caught, and only that position is skipped. This covers a non-element node
        // failing the cast, a missing order or width (getAttribute returns an empty string, which
        // BigInteger rejects) and an index past the end of the current list. Example: with three
        // column elements and two Colorder entries, positions 0 and 1 are updated and position 2
        // is dropped.
        Node mpegColumns = processXPath("//jump3/settings/table/mpegcolumndisplay",oldPrefsDoc.getDocumentElement());
        for (int i=0;i<mpegColumns.getChildNodes().getLength();i++)
        {

            try
            {
                Node nextColumn = mpegColumns.getChildNodes().item(i);
                BigInteger order = new BigInteger(((Element) nextColumn).getAttribute("order"));
                BigInteger width = new BigInteger(((Element) nextColumn).getAttribute("width"));
                // The value attribute holds visibility; anything other than true in any case gives
                // false.
                boolean visible = Boolean.valueOf(((Element) nextColumn).getAttribute("value"));
                ((Colorder) table.getMpegcolumndisplay().getColorder().get(i)).setOrder(order);
                ((Colorder) table.getMpegcolumndisplay().getColorder().get(i)).setWidth(width);
                ((Colorder) table.getMpegcolumndisplay().getColorder().get(i)).setValue(visible);
            }
            catch (Exception e)
            {

            }
        }

        // The same positional, per-child guarded update as for the MPEG columns, applied to the
        // columndisplay list.
        Node id3Columns = processXPath("//jump3/settings/table/columndisplay",oldPrefsDoc.getDocumentElement());
        for (int i=0;i<id3Columns.getChildNodes().getLength();i++)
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

            }

        }


        // The same positional update again, for the manual correction table's column list.
        Node manualColumns = processXPath("//jump3/settings/table/manualcorrectdisplay",oldPrefsDoc.getDocumentElement());
        for (int i=0;i<manualColumns.getChildNodes().getLength();i++)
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

            }
        }


        // Colours are copied as stored text with no parsing, so whatever format the old document
        // used passes through unchanged.
        Display display = table.getDisplay();
        display.getCellchangedcolour().setValue(getVal("//jump3/settings/table/display/cellchangedcolour"));
        display.getCelldeletedcolour().setValue(getVal("//jump3/settings/table/display/celldeletedcolour "));
        display.getCellmissingcolour().setValue(getVal("//jump3/settings/table/display/cellmissingcolour"));
        display.getCellwhitespacecolour().setValue(getVal("//jump3/settings/table/display/cellwhitespacecolour"));
        display.getCelldupcolour().setValue(getVal("//jump3/settings/table/display/celldupcolour"));

        // Sync flags are plain booleans, and any value other than true turns a flag off instead of
        // keeping its current setting.
        Sync sync = table.getSync();
        sync.getSyncrowsorting().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/syncrowsorting")));
        sync.getSynccolsorting().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/synccolsorting")));
        sync.getSynccolresizing().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/synccolresizing")));
        sync.getSynchorizscroll().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/synchorizscroll")));
        sync.getSyncvertscroll().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/syncvertscroll")));
        sync.getSyncchangecolouring().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/syncchangecolouring")));

    }

    /**
     * Copies tag saving, text encoding, file moving, ratings, artwork and iTunes update options.
     * Numeric options go through new BigInteger, so a non-integer value in any of them throws.
     * That stops this step and every later one, while the settings this step wrote before the
     * failure stay written.
     */
    void updateSave()
    {
        Save save = userPrefs.getPrefsJaxb().getSettings().getSave();

        save.getV1Tag().setValue(new BigInteger(getVal("//jump3/settings/save/v1tag")));

        save.getV2Tag().setValue(new BigInteger(getVal("//jump3/settings/save/v2tag")));
        // The version comes from the two-argument getVal, given the attribute name version on the
        // same v2tag path, while the line above reads the value of the element itself.
        save.getV2Tag().setVersion(new BigInteger(getVal("//jump3/settings/save/v2tag", "version")));

        save.getTextencodingv23().setValue(new BigInteger(getVal("//jump3/settings/save/textencodingv23")));
        save.getTextencodingv24().setValue(new BigInteger(getVal("//jump3/settings/save/textencodingv24")));
        save.getTextencodingunicodev24().setValue(new BigInteger(getVal("//jump3/settings/save/textencodingunicodev24")));
        save.getTextencodingrewrite().setValue(Boolean.valueOf(getVal("//jump3/settings/save/textencodingrewrite")));

        save.getDeleteemptyfolderonsave().setValue(Boolean.valueOf(getVal("//jump3/settings/save/deleteemptyfolderonsave")));

        save.getMovedir().setValue(getVal("//jump3/settings/save/movedir"));
        save.getDeletedir().setValue(getVal("//jump3/settings/save/deletedir"));
        save.getMovedeletedfiles().setValue(Boolean.valueOf(getVal("//jump3/settings/save/movedeletedfiles")));
        save.getCreatesubfolders().setValue(Boolean.valueOf(getVal("//jump3/settings/save/createsubfolders")));

        save.getMoveAssociatedFiles().setValue(Boolean.valueOf(getVal("//jump3/settings/save/moveAssociatedFiles")));

        // The ratings formats are numeric codes and must parse as integers, like the tag and
        // encoding codes above.
        save.getLoadRatingsFormat().setValue(new BigInteger(getVal("//jump3/settings/save/loadRatingsFormat")));
        save.getSaveRatingsFormat().setValue(new BigInteger(getVal("//jump3/settings/save/saveRatingsFormat")));

        save.getArtworkFormat().setValue(getVal("//jump3/settings/save/artworkFormat"));
        save.getArtworkName().setValue(getVal("//jump3/settings/save/artworkName"));

        save.getItunesfriendlygenres().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesfriendlygenres")));
        save.getNounsynctagsonsave().setValue(Boolean.valueOf(getVal("//jump3/settings/save/nounsynctagsonsave")));
        save.getItunesUpdateAutoUpdate().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateAutoUpdate")));
        save.getItunesUpdateLibraryXmlFile().setValue(getVal("//jump3/settings/save/itunesUpdateLibraryXmlFile"));
        save.getItunesUpdateCreatePlaylist().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateCreatePlaylist")));
        save.getItunesUpdateDeleteTracks().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateDeleteTracks")));
        save.getItunesUpdateAddNewTracks().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateAddNewTracks")));
    }

    /**
     * Copies the amplifind and MusicBrainz overwrite levels, the matching flags, PUID options,
     * server credentials and the help spec path. Every overwrite setting here is a BigInteger
     * parsed from the element's text. The statements run top to bottom, so the first value that
     * cannot be parsed stops the rest of this step and all later steps, including updateDiscogs.
     */
    void updateMusicBrainz()
    {
        Amplifind amplifind = userPrefs.getPrefsJaxb().getSettings().getAmplifind();
        amplifind.getOverwriteartist().setValue(new BigInteger(getVal("//jump3/settings/amplifind/overwriteartist")));
        amplifind.getOverwritetitle().setValue(new BigInteger(getVal("//jump3/settings/amplifind/overwritetitle")));

        Musicbrainz musicbrainz = userPrefs.getPrefsJaxb().getSettings().getMusicbrainz();

        musicbrainz.getManualmatchsize().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/manualmatchsize")));

        // Matching flags such as this one turn true only for the text true; an unrecognised value
        // is stored as false.
        musicbrainz.getIsdonotmatchifhavenopuid().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isdonotmatchifhavenopuid")));

        musicbrainz.getDoNotUpdateFromDiscogs().setValue(
                Boolean.valueOf(getVal("//jump3/settings/musicbrainz/doNotUpdateFromDiscogs")));

        musicbrainz.getRetrieveAcousticIdsAsRequired().setValue(
                Boolean.valueOf(getVal("//jump3/settings/musicbrainz/retrieveAcousticIdsAsRequired")));

        musicbrainz.getIsDoExtraSearchesToFindOriginalReleases().setValue(
                Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isDoExtraSearchesToFindOriginalReleases")));

        musicbrainz.getOverwriteartist().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteartist")));

        musicbrainz.getOverwritealbumartist().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritealbumartist")));

        musicbrainz.getOverwritesortartist().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritesortartist")));

        musicbrainz.getOverwritesortalbumartist().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritesortalbumartist")));

        musicbrainz.getOverwritetitle().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritetitle")));

        musicbrainz.getOverwriteyear().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteyear")));

        musicbrainz.getOverwritetracknumber().setValue(
                new BigInteger(getVal("//jump3/settings/musicbrainz/overwritetracknumber")));

        musicbrainz.getOverwriteiscompilation()
                .setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteiscompilation")));

        musicbrainz.getOverwritediscno().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritediscno")));

        musicbrainz.getOverwriteoriginalartist().setValue(
                new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteoriginalartist")));

        musicbrainz.getOverwriteoriginallyricist().setValue(
                new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteoriginallyricist")));

        musicbrainz.getOverwritelanguage().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritelanguage")));

        musicbrainz.getOverwritealbum().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritealbum")));

        musicbrainz.getOverwritediscid().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritediscid")));

        musicbrainz.getOverwritealbumtype().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritealbumtype")));

        musicbrainz.getOverwritealbumstatus().setValue(
                new BigInteger(getVal("//jump3/settings/musicbrainz/overwritealbumstatus")));

        musicbrainz.getOverwritealbumcountry().setValue(
                new BigInteger(getVal("//jump3/settings/musicbrainz/overwritealbumcountry")));

        musicbrainz.getOverwriteamazonid().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteamazonid")));

        musicbrainz.getOverwriteartwork().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteartwork")));

        musicbrainz.getOverwritecomposer().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritecomposer")));

        musicbrainz.getOverwritedisctotal().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritedisctotal")));

        musicbrainz.getOverwriteoriginalalbum().setValue(
                new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteoriginalalbum")));

        musicbrainz.getOverwriteoriginalyear().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteoriginalyear")));

        musicbrainz.getOverwritescript().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritescript")));

        musicbrainz.getTranslateForeignArtists().setValue(
                Boolean.valueOf(getVal("//jump3/settings/musicbrainz/translateForeignArtists")));

        musicbrainz.getIsPutOriginalReleaseYearIntoYear().setValue(
                Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isPutOriginalReleaseYearIntoYear")));

        musicbrainz.getOverwritelabel().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritelabel")));

        musicbrainz.getOverwritebarcode().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritebarcode")));

        musicbrainz.getOverwritecatalogno().setValue(
                new BigInteger(getVal("//jump3/settings/musicbrainz/overwritecatalogno")));

        musicbrainz.getOverwritemedia().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritemedia")));

        musicbrainz.getOverwritelyricist().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritelyricist")));

        musicbrainz.getOverwriteconductor().setValue(
                new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteconductor")));

        musicbrainz.getOverwriteproducer().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteproducer")));

        musicbrainz.getOverwritedjmixer().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritedjmixer")));

        musicbrainz.getOverwriteremixer().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteremixer")));

        musicbrainz.getOverwritereleasediscogssite().setValue(
                new BigInteger(getVal("//jump3/settings/musicbrainz/overwritereleasediscogssite")));

        musicbrainz.getOverwritereleasewikipediasite().setValue(
                new BigInteger(getVal("//jump3/settings/musicbrainz/overwritereleasewikipediasite")));

        musicbrainz.getOverwritereleaseofficialsite().setValue(
                new BigInteger(getVal("//jump3/settings/musicbrainz/overwritereleaseofficialsite")));

        musicbrainz.getOverwritesortcomposer().setValue(
                new BigInteger(getVal("//jump3/settings/musicbrainz/overwritesortcomposer")));

        musicbrainz.getOverwriteisrc().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteisrc")));

        musicbrainz.getOverwritetracktotal().setValue(
                new BigInteger(getVal("//jump3/settings/musicbrainz/overwritetracktotal")));

        musicbrainz.getOverwriteengineer().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteengineer")));

        musicbrainz.getOverwritemixer().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritemixer")));

        musicbrainz.getOverwritegenre().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritegenre")));

        musicbrainz.getOverwritegrouping().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritegrouping")));

        musicbrainz.getOverwritegenresource().setValue(
                new BigInteger(getVal("//jump3/settings/musicbrainz/overwritegenresource")));

        musicbrainz.getOverwritegroupingsource().setValue(
                new BigInteger(getVal("//jump3/settings/musicbrainz/overwritegroupingsource")));

        musicbrainz.getOverwritegenremaxfields().setValue(
                new BigInteger(getVal("//jump3/settings/musicbrainz/overwritegenremaxfields")));

        musicbrainz.getOverwritegroupingmaxfields().setValue(
                new BigInteger(getVal("//jump3/settings/musicbrainz/overwritegroupingmaxfields")));

        musicbrainz.getPuidSaveWhenCreated().setValue(
                Boolean.valueOf(getVal("//jump3/settings/musicbrainz/puidSaveWhenCreated")));

        musicbrainz.getPuidCreateNew().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/puidCreateNew")));

        // The concurrency is parsed as a BigInteger and copied with no range check, so zero or a
        // very large value is stored as given.
        musicbrainz.getPuidconcurrency().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/puidconcurrency")));

        // Server, username and password are copied as plain strings, with nothing trimmed or
        // checked.
        musicbrainz.getServer().setValue(getVal("//jump3/settings/musicbrainz/server"));

        musicbrainz.getUsername().setValue(getVal("//jump3/settings/musicbrainz/username"));

        musicbrainz.getPassword().setValue(getVal("//jump3/settings/musicbrainz/password"));

        // The help setting goes through the static UserPreferences.getPrefs accessor, not through
        // userPrefs.
        UserPreferences.getPrefs().getHelp().getHelpid3Spec().setValue(getVal("//jump3/settings/help/helpid3spec"));

    }

    /**
     * Copies the match preferences, the MusicBrainz release selection rules, the lyrics overwrite
     * flag, the genre blacklist, the duration size and the title format flags. Match and Format
     * are reached through the static UserPreferences.getPrefs accessor, and the other sections
     * through the inherited userPrefs. The entry method runs this step after updateFileCorrect and
     * before updateLocalCorrect.
     */
    private void updateRemoteCorrect()
    {
        Match match = UserPreferences.getPrefs().getMatch();
        match.getPreferNoVa().setValue(Boolean.valueOf(getVal("//jump3/settings/match/preferNoVa")));
        match.getPreferNoSa().setValue(Boolean.valueOf(getVal("//jump3/settings/match/preferNoSa")));
        match.getIsOnlyGroupByFolder().setValue(Boolean.valueOf(getVal("//jump3/settings/match/isOnlyGroupByFolder")));
        match.getIsMaxAccuracy().setValue(Boolean.valueOf(getVal("//jump3/settings/match/isMaxAccuracy")));


        Musicbrainz musicbrainz = userPrefs.getPrefsJaxb().getSettings().getMusicbrainz();

        musicbrainz.getIsignoreifhaveuniqueId().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isignoreifhaveuniqueId")));

        musicbrainz.getIsRetrieveExtraAlbumInfo().setValue(
                Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isRetrieveExtraAlbumInfo")));

        musicbrainz.getIsPreferReusingAlbums().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isPreferReusingAlbums")));

        // The next statement sets only the first entry of the preferred-country list. The list
        // must already hold at least one entry, or get(0) throws IndexOutOfBoundsException; any
        // further entries keep their current values.
        musicbrainz.getIsPreferMatchAlbumsOfType().setValue(
                Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isPreferMatchAlbumsOfType")));

        ((PreferredCountry)musicbrainz.getPreferredCountryList().getPreferredCountry().get(0)).setValue(getVal("//jump3/settings/musicbrainz/preferredCountry"));

        // Preferred album types are cleared and rebuilt, so the result lists exactly the old
        // document's types in document order. Each child must be an element whose value attribute
        // is an integer. Unlike the table loops, there is no try here, so one bad child ends the
        // conversion. Example: children with values 1 and 3 give two AlbumType entries, 1 then 3,
        // and an element with no children leaves the list empty.
        musicbrainz.getPreferMatchAlbumType().getAlbumType().clear();
        Node albumTypes = processXPath("//jump3/settings/musicbrainz/preferMatchAlbumType",oldPrefsDoc.getDocumentElement());
        for (int i=0;i<albumTypes.getChildNodes().getLength();i++)
        {
            Node nextAlbumType = albumTypes.getChildNodes().item(i);
            String nextAlbumTypeId = ((Element)nextAlbumType).getAttribute("value");
            AlbumType albumSelected = new AlbumType();
            albumSelected.setValue(new BigInteger(nextAlbumTypeId));
            musicbrainz.getPreferMatchAlbumType().getAlbumType().add(albumSelected);
        }

        musicbrainz.getIsMatchesMustMatchTrackDuration().setValue(
                Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isMatchesMustMatchTrackDuration")));

        musicbrainz.getIsPreferOfficialAlbums().setValue(
                Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isPreferOfficialAlbums")));

        musicbrainz.getIsRetrieveExtraAlbumInfo().setValue(
                Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isRetrieveExtraAlbumInfo")));

        // The release event and preferred media settings are numeric codes parsed as BigInteger,
        // so each must be an integer in the old document.
        musicbrainz.getUseReleaseEvent().setValue(
                new BigInteger(getVal("//jump3/settings/musicbrainz/useReleaseEvent")));

        musicbrainz.getPreferredMedia().setValue(
                new BigInteger(getVal("//jump3/settings/musicbrainz/preferredMedia")));

        Lyrics lyrics = userPrefs.getPrefsJaxb().getSettings().getLyrics();
        lyrics.getOverwritelyrics().setValue(Boolean.valueOf(getVal("//jump3/settings/lyrics/overwritelyrics")));

        Genres genres = userPrefs.getPrefsJaxb().getSettings().getGenres();

        // The list from getBlacklist().getWord() is cleared and then refilled with one Word per
        // child, in document order, through addGenre. Duplicate words are kept, because nothing
        // checks whether a word is already present. Example: children a, b and a give three
        // entries.
        Node oldBlacklist = processXPath("//jump3/settings/genres/blacklist",oldPrefsDoc.getDocumentElement());

        List<Word> words =genres.getBlacklist().getWord();
        words.clear();

        for (int i=0;i<oldBlacklist.getChildNodes().getLength();i++)
        {
            Node bl = oldBlacklist.getChildNodes().item(i);
            String word = ((Element)bl).getAttribute("value");

            addGenre(words, word);
        }

        //Duration Size
        musicbrainz.getDurationsize().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/durationsize")));



        UserPreferences currentPrefs = this.userPrefs;
        // The format flags are written through the static preferences accessor, and each becomes
        // true only for the text true.
        Format format = UserPreferences.getPrefs().getFormat();
        format.getIsUseArtistName().setValue(Boolean.valueOf(getVal("//jump3/settings/format/isUseArtistName")));
        format.getIsAddNonAlbumReleaseTypesToTitle().setValue(Boolean.valueOf(getVal("//jump3/settings/format/isAddNonAlbumReleaseTypesToTitle")));
        format.getIsUseRecordingTitle().setValue(Boolean.valueOf(getVal("//jump3/settings/format/isUseRecordingTitle")));
    }

    /**
     * Copies the Discogs overwrite levels, the same kind of per-field setting that
     * updateMusicBrainz writes for MusicBrainz. Every field is parsed as a BigInteger, so the old
     * document must hold an integer for each one. The first missing or non-numeric value throws
     * and stops this step and the steps after it.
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
        discogs.getOverwritegenresource().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritegenresource")));
        discogs.getOverwritegroupingsource().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritegroupingsource")));
        discogs.getOverwritegenremaxfields().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritegenremaxfields")));
        discogs.getOverwritegroupingmaxfields().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritegroupingmaxfields")));

    }






    /**
     * Copies the first-time startup flag and the check value.
     */
    void updateLicensing()
    {
        Settings settings = userPrefs.getPrefsJaxb().getSettings();
        settings.getStartup().getFirsttime().setValue(Boolean.valueOf(getVal("//jump3/settings/startup/firsttime")));

        String val=null;
        val = getVal("//jump3/settings/check");
        // The check value is written only when it is non-null and non-empty and the current
        // settings already hold a check object. Otherwise the current value, or its absence, stays
        // as it is. Example: an empty string leaves the existing check untouched, and a non-empty
        // string replaces it.
        if(val!=null && val.length()>0 && settings.getCheck()!=null)
        {
            settings.getCheck().setValue(val);
        }
    }


    /**
     * Copies the export flag and rebuilds the autocorrect task list, the punctuation remover, word
     * remover, word separator and word replacer lists, and the capitalizer's lowercase and
     * uppercase word lists. Every list here is cleared before it is filled, so the result holds
     * only what the old document lists, in document order. These loops have no try, so each child
     * they cast must be an element. A text node between elements would fail the cast and end the
     * conversion.
     */
    void updateManipulators()
    {
        Export export = userPrefs.getPrefsJaxb().getSettings().getExport();
        export.getIsExportNonEditableFields().setValue(Boolean.valueOf(getVal("//jump3/settings/export/isExportNonEditableFields")));


        Autocorrecter autocorrecter = userPrefs.getPrefsJaxb().getSettings().getAutocorrecter();
        autocorrecter.getTask().clear();
        // Only children named task become Task entries, and other elements are skipped; the cast
        // happens before the name check, though. The value and order attributes are parsed as
        // BigInteger, so the stored order comes from the attribute and not from the child's
        // position. Example: a task element with value 4 and order 0 becomes a Task with value 4
        // and order 0.
        Node tasks = processXPath("//jump3/settings/autocorrecter",oldPrefsDoc.getDocumentElement());
        for (int i=0;i<tasks.getChildNodes().getLength();i++)
        {
            Node nextTask = tasks.getChildNodes().item(i);
            if(((Element)nextTask).getNodeName().equals("task"))
            {
                String taskId = ((Element)nextTask).getAttribute("value");
                String orderId = ((Element)nextTask).getAttribute("order");
                Task task = new Task();
                task.setValue(new BigInteger(taskId));
                task.setOrder(new BigInteger(orderId));
                autocorrecter.getTask().add(task);
            }
        }

        Punctuationremover punctuationRemoverList = userPrefs.getPrefsJaxb().getSettings().getPunctuationremover();
        punctuationRemoverList.getP().clear();

        // Each child is one named remover: its value attribute becomes the P value, and each of
        // its own children adds one Word taken from that child's value attribute. Example: a
        // remover named X with word children a and b yields a P named X holding a then b, and a
        // remover with no children yields an empty P.
        Node punctuationremovers = processXPath("//jump3/settings/punctuationremover",oldPrefsDoc.getDocumentElement());
        for (int i=0;i<punctuationremovers.getChildNodes().getLength();i++)
        {
            Node punctuationRemover = punctuationremovers.getChildNodes().item(i);
            String punctuationRemoverName = ((Element)punctuationRemover).getAttribute("value");
            P remover = new P();
            remover.setValue(punctuationRemoverName);
            for (int j=0;j<punctuationRemover.getChildNodes().getLength();j++)
            {
                Node word = punctuationRemover.getChildNodes().item(j);
                String wordValue = ((Element)word).getAttribute("value");
                Word nextWord = new Word();
                nextWord.setValue(wordValue);
                remover.getWord().add(nextWord);
            }
            punctuationRemoverList.getP().add(remover);
        }

        Wordremover wordRemoverList = userPrefs.getPrefsJaxb().getSettings().getWordremover();
        wordRemoverList.getR().clear();
        // The same two-level structure as the punctuation removers, producing R entries that each
        // hold their words in document order.
        Node wordremovers = processXPath("//jump3/settings/wordremover",oldPrefsDoc.getDocumentElement());
        for (int i=0;i<wordremovers.getChildNodes().getLength();i++)
        {
            Node wordRemover = wordremovers.getChildNodes().item(i);
            String wordRemoverName = ((Element)wordRemover).getAttribute("value");
            R remover = new R();
            remover.setValue(wordRemoverName);
            for (int j=0;j<wordRemover.getChildNodes().getLength();j++)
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
        wordSeperatorList.getWs().clear();
        // The same two-level structure again, producing Ws entries with their words.
        Node wordseperators = processXPath("//jump3/settings/wordseperator",oldPrefsDoc.getDocumentElement());
        for (int i=0;i<wordseperators.getChildNodes().getLength();i++)
        {
            Node wordSeperator = wordseperators.getChildNodes().item(i);
            String wordSeperatorName = ((Element)wordSeperator).getAttribute("value");
            Ws seperator = new Ws();
            seperator.setValue(wordSeperatorName);
            for (int j=0;j<wordSeperator.getChildNodes().getLength();j++)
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
        wordReplacerList.getWr().clear();
        // Replacers have three levels. Each child is a named Wr, each of its children is a pair
        // node, and the pair's first and last child supply the two words. Example: a pair whose
        // children carry from and to gives a Pair holding from then to. Middle children of a pair
        // are ignored. A pair with a single child uses that child for both words, and a pair with
        // no child makes getFirstChild return null, so the getAttribute call throws.
        Node wordReplacers = processXPath("//jump3/settings/wordreplacer",oldPrefsDoc.getDocumentElement());
        for (int i=0;i<wordReplacers.getChildNodes().getLength();i++)
        {
            Node wordReplacer = wordReplacers.getChildNodes().item(i);
            String wordReplacerName = ((Element)wordReplacer).getAttribute("value");
            Wr replacer = new Wr();
            replacer.setValue(wordReplacerName);
            for (int j=0;j<wordReplacer.getChildNodes().getLength();j++)
            {
                Node pairNode = wordReplacer.getChildNodes().item(j);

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

        // The lowercase and uppercase lists are each cleared and refilled with one Word per child,
        // in document order, without any duplicate check.
        Capitalizer capitalizer = userPrefs.getPrefsJaxb().getSettings().getCapitalizer();
        Node lowercaselist = processXPath("//jump3/settings/capitalizer/lowercaselist",oldPrefsDoc.getDocumentElement());
        List<Word> lowercaseWords = capitalizer.getLowercaselist().getWord();
        lowercaseWords.clear();
        for (int i=0;i<lowercaselist.getChildNodes().getLength();i++)
        {
            Node bl = lowercaselist.getChildNodes().item(i);
            String word = ((Element)bl).getAttribute("value");
            Word nextWord = new Word();
            nextWord.setValue(word);
            lowercaseWords.add(nextWord);
        }

        Node uppercaselist = processXPath("//jump3/settings/capitalizer/uppercaselist",oldPrefsDoc.getDocumentElement());
        List<Word> uppercaseWords = capitalizer.getUppercaselist().getWord();
        uppercaseWords.clear();
        for (int i=0;i<uppercaselist.getChildNodes().getLength();i++)
        {
            Node bl = uppercaselist.getChildNodes().item(i);
            String word = ((Element)bl).getAttribute("value");
            Word nextWord = new Word();
            nextWord.setValue(word);
            uppercaseWords.add(nextWord);
        }

    }




    /**
     * Copies the rename flags, the replace-with pairs, the directory and filename masks, and the
     * tag-from-filename options. Numeric options are parsed as BigInteger and must be integers.
     * The masks are the only settings here guarded against a null read.
     */
    void updateFileCorrect()
    {
        Rename rename = userPrefs.getPrefsJaxb().getSettings().getRename();
        rename.getSpacesToUnderscore().setValue(Boolean.valueOf(getVal("//jump3/settings/rename/spacesToUnderscore")));
        rename.getReplaceNonAsciiChars().setValue(Boolean.valueOf(getVal("//jump3/settings/rename/replaceNonAsciiChars")));
        rename.getReplaceOsChars().setValue(Boolean.valueOf(getVal("//jump3/settings/rename/replaceOsChars")));

        // A new ReplaceWith object is filled here and then set on rename, so it replaces the
        // current object and all of its pairs rather than adding to them. Each child is a pair
        // node and is read as the word replacer pairs are: the first child and the last child give
        // the two words.
        Node oldReplaceWith = processXPath("//jump3/settings/rename/replaceWith",oldPrefsDoc.getDocumentElement());
        ReplaceWith replaceWith = new ReplaceWith();
        replaceWith.setValue(Boolean.valueOf(getVal("//jump3/settings/rename/replaceWith")));
        for (int j=0;j<oldReplaceWith.getChildNodes().getLength();j++)
        {
            Node pairNode = oldReplaceWith.getChildNodes().item(j);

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
        // The object is set only after the loop finishes, so a failure inside the loop leaves the
        // previous ReplaceWith in place.
        rename.setReplaceWith(replaceWith);


        Renamedirectory renameDir = userPrefs.getPrefsJaxb().getSettings().getRenamedirectory();
        // Each mask is copied only when getVal returns a non-null string, so a null keeps the
        // current mask, while an empty string still overwrites it.
        String renameDirMask = getVal("//jump3/settings/renamedirectory/renamedirmask");
        if(renameDirMask!=null)
        {
            renameDir.getRenamedirmask().setValue(renameDirMask);
        }
        String renameDirCompMask = getVal("//jump3/settings/renamedirectory/renamedircompmask");
        if(renameDirCompMask!=null)
        {
            renameDir.getRenamedircompmask().setValue(renameDirCompMask);
        }

        Renamefilename renameFile = userPrefs.getPrefsJaxb().getSettings().getRenamefilename();
        String renameMask = getVal("//jump3/settings/renamefilename/renamemask");
        if(renameMask!=null)
        {
            renameFile.getRenamemask().setValue(renameMask);
        }
        String renameCompMask = getVal("//jump3/settings/renamefilename/renamecompmask");
        if(renameCompMask!=null)
        {
            renameFile.getRenamecompmask().setValue(renameCompMask);
        }

        // The tag-from-filename options sit under the column section in both the preferences and
        // the old document. The separator, connective, capitalize, words and punctuation settings
        // are numeric codes, and the rest are booleans.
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
     * Wraps one string in a new Word and appends it to the given list. No trimming, case change or
     * duplicate check is done, so every value reaches the list, empty strings included.
     */
    private void addGenre(List<Word> words, String word)
    {
            Word nextWord = new Word();
            nextWord.setValue(word);

            words.add(nextWord);

    }

    /**
     * Copies the duplicate handling, the correction rules for each text column, the track number
     * and year options, and the local artwork limits. The artist, album, title, comments, composer
     * and genre blocks read the same fourteen keys under their own column path, each into its own
     * preference object. Track number and year have smaller sets of keys.
     */
    void updateLocalCorrect()
    {
        Deleteduplicates deleteDuplicates = userPrefs.getPrefsJaxb().getSettings().getDeleteduplicates();
        deleteDuplicates.getDuplicateif().setValue(new BigInteger(getVal("//jump3/settings/deleteduplicates/duplicateif")));
        deleteDuplicates.getDuplicateaction().setValue(new BigInteger(getVal("//jump3/settings/deleteduplicates/duplicateaction")));
        // The duplicate directory is copied as text, and the other duplicate settings are numeric
        // codes that must parse as integers.
        deleteDuplicates.getDuplicatedir().setValue(getVal("//jump3/settings/deleteduplicates/duplicatedir"));
        deleteDuplicates.getAliasnaming().setValue(new BigInteger(getVal("//jump3/settings/deleteduplicates/aliasnaming")));
        deleteDuplicates.getItunesdeleteifmovedduplicates().setValue(Boolean.valueOf(getVal("//jump3/settings/deleteduplicates/itunesdeleteifmovedduplicates")));
        userPrefs.getPrefsJaxb().getSettings().getColumn().getCorrectIfHaveMusicbrainzId().setValue(Boolean.valueOf(getVal("//jump3/settings/column/correctIfHaveMusicbrainzId  ")));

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

        // Track number options are all booleans, so none of them can throw while being parsed.
        Trackno trackno = userPrefs.getPrefsJaxb().getSettings().getColumn().getTrackno();
        trackno.getZeropad().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/zeropad")));
        trackno.getKeeptotalnumtracks().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/keeptotalnumtracks")));
        trackno.getFixcontrolchar().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/fixcontrolchar")));
        trackno.getSpelling().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/spelling")));

        Year year = userPrefs.getPrefsJaxb().getSettings().getColumn().getYear();
        year.getRemovewhitespace().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/removewhitespace")));
        year.getRemovewidespace().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/removewidespace")));
        year.getFixcontrolchar().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/fixcontrolchar")));
        // The year format is the only numeric year option and must be an integer.
        year.getYearformat().setValue(new BigInteger(getVal("//jump3/settings/column/year/yearformat")));
        year.getSpelling().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/spelling")));


        // Image size and image count limits are parsed as BigInteger and copied without a range
        // check, so zero or negative numbers pass through. The ignore-file-count setting is a
        // plain flag.
        Localartworkcorrect artworkcorrect = userPrefs.getPrefsJaxb().getSettings().getLocalartworkcorrect();
        artworkcorrect.getMaximagesize().setValue(new BigInteger(getVal("//jump3/settings/localartworkcorrect/maximagesize")));
        artworkcorrect.getMaxnumberofimagestoadd().setValue(new BigInteger(getVal("//jump3/settings/localartworkcorrect/maxnumberofimagestoadd")));
        artworkcorrect.getMinImageSize().setValue(new BigInteger(getVal("//jump3/settings/localartworkcorrect/minImageSize")));
        artworkcorrect.getIsIgnoreFileCount().setValue(Boolean.valueOf(getVal("//jump3/settings/localartworkcorrect/isIgnoreFileCount")));


    }

    /**
     * Deletes the database files and then creates a new database, so creation always follows
     * removal of the old files. The entry method calls this from its finally block, so it runs
     * after every conversion attempt, and any exception it throws is caught and printed there.
     */
    void updateDatabase() throws IOException
    {
        Db.deleteDatabaseFiles();
        Db.createNewDatabase();
    }

}
