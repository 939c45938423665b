/*
 * Converts a user's settings from an older preferences XML document, rooted at a jump3 element,
 * into the current preferences object, then clears the library cache. The public entry method
 * calls initConverter, then a fixed sequence of section updaters, then finishConverter. Each
 * updater reads single values with getVal and an XPath string, turning the text into a Boolean or
 * BigInteger. List sections are rebuilt by walking the child elements of the node that
 * processXPath returns. All updaters share two inherited fields: oldPrefsDoc, the source, and
 * userPrefs, whose getPrefsJaxb tree is the target. A few targets are set to fixed values instead
 * of being read.
 */
package com.bravaza.jaikoz.update;

import com.bravaza.jaikoz.db.Db;
import com.bravaza.jaikoz.preferences.Album;
import com.bravaza.jaikoz.preferences.AlbumType;
import com.bravaza.jaikoz.preferences.Artist;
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
import com.bravaza.jaikoz.preferences.Musicbrainz;
import com.bravaza.jaikoz.preferences.P;
import com.bravaza.jaikoz.preferences.Pair;
import com.bravaza.jaikoz.preferences.Punctuationremover;
import com.bravaza.jaikoz.preferences.R;
import com.bravaza.jaikoz.preferences.Save;
import com.bravaza.jaikoz.preferences.Settings;
import com.bravaza.jaikoz.preferences.Sync;
import com.bravaza.jaikoz.preferences.Table;
import com.bravaza.jaikoz.preferences.Tagfromfilename;
import com.bravaza.jaikoz.preferences.Title;
import com.bravaza.jaikoz.preferences.Trackno;
import com.bravaza.jaikoz.preferences.Word;
import com.bravaza.jaikoz.preferences.Wordremover;
import com.bravaza.jaikoz.preferences.Wordreplacer;
import com.bravaza.jaikoz.preferences.Wordseperator;
import com.bravaza.jaikoz.preferences.Wr;
import com.bravaza.jaikoz.preferences.Ws;
import com.bravaza.jaikoz.preferences.Year;

import java.math.BigInteger;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Converter for one preferences layout, plugged into PreferencesConverter. Two conversion rules
 * hold throughout. Boolean.valueOf gives true only for the text "true" in any letter case; "yes",
 * "1", an empty string or null all give false. new BigInteger throws NumberFormatException for an
 * empty or non-numeric string and NullPointerException for null. No method here catches either, so
 * one bad numeric value stops the whole conversion.
 */
public class Build1073Converter extends PreferencesConverter
{
    /**
     * No state of its own. Everything it works on is inherited and is prepared by initConverter.
     */
    public Build1073Converter()
    {
    }

    /**
     * Entry point that runs the whole conversion. The document passed in is handed only to
     * initConverter. Every later step reads the inherited oldPrefsDoc and writes into userPrefs
     * rather than using this parameter.
     */
    public void updatePreferencesLatestPreferencesFromDoc(Document buildPrefsDoc)
    {
        // Must run before any updater, because each one reads oldPrefsDoc and userPrefs and none
        // of them sets those fields itself.
        initConverter(buildPrefsDoc);
        // Updaters run in this order. The licensing and database steps come after all settings
        // sections, although they are declared in a different order below. If any updater throws,
        // the steps after it, including finishConverter, do not run.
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
        updateDatabase();
        // Runs only when every updater above has returned normally.
        finishConverter();
    }

    /**
     * Update SettingsGeneral
     */
    void updateGeneral()
    {
        // Copies GUI language, look and feel, browser path and music player path as plain strings.
        // These are not validated or converted, so whatever getVal returns is stored as is.
        Language language = userPrefs.getPrefsJaxb().getSettings().getLanguage();
        language.getGuilanguage().setValue(getVal("//jump3/settings/language/guilanguage"));
        userPrefs.getPrefsJaxb().getSettings().getLf().getLookandfeel().setValue(getVal("//jump3/settings/lf/lookandfeel"));
        userPrefs.getPrefsJaxb().getSettings().getBrowser().getBrowserpath().setValue(getVal("//jump3/settings/browser/browserpath"));
        userPrefs.getPrefsJaxb().getSettings().getMusicplayer().getPath().setValue(getVal("//jump3/settings/musicplayer/path"));
        General general = userPrefs.getPrefsJaxb().getSettings().getGeneral();
        // If the stored text is "TRUE", this gives true. If it is "on", it gives false, because
        // only a case-insensitive match of "true" counts.
        general.getCheckForUpdatesAuto().setValue(Boolean.valueOf(getVal("//jump3/settings/general/checkForUpdatesAuto")));
        general.getSavePrefsAuto().setValue(Boolean.valueOf(getVal("//jump3/settings/general/savePrefsAuto")));
        Directory directory = userPrefs.getPrefsJaxb().getSettings().getDirectory();
        directory.getReaddir().setValue(getVal("//jump3/settings/directory/readdir"));
        // Root level is the only number in this section. A value such as "2" becomes BigInteger 2,
        // while an empty string would throw before the two flags below are set.
        directory.getRootlevel().setValue(new BigInteger(getVal("//jump3/settings/directory/rootlevel")));
        directory.getIncludesubdirs().setValue(Boolean.valueOf(getVal("//jump3/settings/directory/includesubdirs")));
        directory.getIsloadonstartup().setValue(Boolean.valueOf(getVal("//jump3/settings/directory/isloadonstartup")));
    }

    /**
     * Update SettingsTable
     */
    void updateTable()
    {
        //MPEG Columns
        Table table = userPrefs.getPrefsJaxb().getSettings().getTable();

        // Uses processXPath, not getVal, because this section is a list: each child of the
        // returned node describes one MPEG column.
        Node mpegcolumns = processXPath("//jump3/settings/table/mpegcolumndisplay", oldPrefsDoc.getDocumentElement());
        // The DOM child list is re-read on every pass. Every child must be an Element, since the
        // casts below throw ClassCastException on text nodes, such as whitespace between tags.
        for(int i = 0; i < mpegcolumns.getChildNodes().getLength(); i++)
        {
            Node nextColumn = mpegcolumns.getChildNodes().item(i);
            // DOM getAttribute returns an empty string when the attribute is absent. A column
            // element without order or width therefore makes new BigInteger throw.
            BigInteger order     = new BigInteger(((Element)nextColumn).getAttribute("order"));
            BigInteger width     = new BigInteger(((Element)nextColumn).getAttribute("width"));
            // A missing or misspelled value attribute reads as an empty string, which
            // Boolean.valueOf turns into false. The column then becomes hidden rather than causing
            // an error.
            boolean visible = Boolean.valueOf(((Element)nextColumn).getAttribute("value"));           
            // Old and new columns are paired by position only. The child at index 2 updates
            // colorder entry 2, whatever column that entry stands for, so the new list must be at
            // least as long as the old one, or get(i) fails.
            table.getMpegcolumndisplay().getColorder().get(i).setOrder(order);
            table.getMpegcolumndisplay().getColorder().get(i).setWidth(width);
            table.getMpegcolumndisplay().getColorder().get(i).setValue(visible);
        }

        //ID3 Columns
        Node columns = processXPath("//jump3/settings/table/columndisplay", oldPrefsDoc.getDocumentElement());
        // Same index-paired copy as the MPEG columns, applied to the ID3 column layout. The same
        // rules apply: all children must be elements, and the new list must have a matching
        // length.
        for(int i = 0; i < columns.getChildNodes().getLength(); i++)
        {
            Node nextColumn = columns.getChildNodes().item(i);
            BigInteger order     = new BigInteger(((Element)nextColumn).getAttribute("order"));
            BigInteger width     = new BigInteger(((Element)nextColumn).getAttribute("width"));
            boolean visible = Boolean.valueOf(((Element)nextColumn).getAttribute("value"));           
            table.getColumndisplay().getColorder().get(i).setOrder(order);
            table.getColumndisplay().getColorder().get(i).setWidth(width);
            table.getColumndisplay().getColorder().get(i).setValue(visible);
        }

        // Manual Screen Columns
        Node mncolumns = processXPath("//jump3/settings/table/manualcorrectdisplay", oldPrefsDoc.getDocumentElement());
        // Third use of the same pattern, for the manual-correct screen's column layout. Order,
        // width and visibility are copied per position.
        for(int i = 0; i < mncolumns.getChildNodes().getLength(); i++)
        {
            Node nextColumn = mncolumns.getChildNodes().item(i);
            BigInteger order     = new BigInteger(((Element)nextColumn).getAttribute("order"));
            BigInteger width     = new BigInteger(((Element)nextColumn).getAttribute("width"));
            boolean visible = Boolean.valueOf(((Element)nextColumn).getAttribute("value"));
            table.getManualcorrectdisplay().getColorder().get(i).setOrder(order);
            table.getManualcorrectdisplay().getColorder().get(i).setWidth(width);
            table.getManualcorrectdisplay().getColorder().get(i).setValue(visible);
        }

        //Display
        Display display = table.getDisplay();
        // Colours are copied as raw strings, with no check of their format. Each call sets one of
        // the four table highlight colours.
        display.getCellchangedcolour().setValue(getVal("//jump3/settings/table/display/cellchangedcolour"));
        display.getCelldeletedcolour().setValue(getVal("//jump3/settings/table/display/celldeletedcolour "));
        display.getCellmissingcolour().setValue(getVal("//jump3/settings/table/display/cellmissingcolour"));
        display.getCellwhitespacecolour().setValue(getVal("//jump3/settings/table/display/cellwhitespacecolour"));

        //Sync
        Sync sync = table.getSync();
        // Five synchronisation switches, each a Boolean that is false unless the old text is
        // "true".
        sync.getSyncrowsorting().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/syncrowsorting")));
        sync.getSynccolsorting().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/synccolsorting")));
        sync.getSynccolresizing().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/synccolresizing")));
        sync.getSynchorizscroll().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/synchorizscroll")));
        sync.getSyncvertscroll().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/syncvertscroll")));
    }

    /**
     * Update SettingsSave
     */
    void updateSave()
    {
        // The tag fields hold integers, so a non-numeric v1tag or v2tag value stops the conversion
        // at this point.
        Save save = userPrefs.getPrefsJaxb().getSettings().getSave();
        save.getV1Tag().setValue(new BigInteger(getVal("//jump3/settings/save/v1tag")));
        save.getV2Tag().setValue(new BigInteger(getVal("//jump3/settings/save/v2tag")));
        // Uses the two-argument getVal with the same v2tag path and the name version, and stores
        // the result as the tag's version number. The v2tag element's own value goes into the line
        // above.
        save.getV2Tag().setVersion(new BigInteger(getVal("//jump3/settings/save/v2tag", "version")));
        save.getDeleteemptyfolderonsave().setValue(Boolean.valueOf(getVal("//jump3/settings/save/deleteemptyfolderonsave")));
        // This path and the other save paths below read under settings/save, like the earlier
        // save settings.
        save.getNounsynctagsonsave().setValue(Boolean.valueOf(getVal("//jump3/settings/save/nounsynctagsonsave")));
        // The three text-encoding settings are numbers, and the rewrite switch after them is a
        // Boolean.
        save.getTextencodingv23().setValue(new BigInteger(getVal("//jump3/settings/save/textencodingv23")));
        save.getTextencodingv24().setValue(new BigInteger(getVal("//jump3/settings/save/textencodingv24")));
        save.getTextencodingunicodev24().setValue(new BigInteger(getVal("//jump3/settings/save/textencodingunicodev24")));
        save.getTextencodingrewrite().setValue(Boolean.valueOf(getVal("//jump3/settings/save/textencodingrewrite")));
        // The only save setting not read from the old document. Subfolder creation ends up true
        // after every conversion.
        save.getCreatesubfolders().setValue(true);
        // The remaining save settings are independent Boolean switches read one by one from the
        // same save section.
        save.getItunesfriendlygenres().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesfriendlygenres")));
        save.getItunesUpdateAutoUpdate().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateAutoUpdate")));
        save.getItunesUpdateCreatePlaylist().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateCreatePlaylist")));
        save.getItunesUpdateDeleteTracks().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateDeleteTracks")));
        save.getItunesUpdateAddNewTracks().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateAddNewTracks")));        
    }

    /**
     * Update SettingsMusicBrainz
     */
    void updateMusicBrainz()
    {
        // The server address is copied as a string. The flag after it is read from the old
        // document.
        Musicbrainz musicbrainz = userPrefs.getPrefsJaxb().getSettings().getMusicbrainz();
        musicbrainz.getServer().setValue(getVal("//jump3/settings/musicbrainz/server"));
        musicbrainz.getIsignoreifhaveuniqueId().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isignoreifhaveuniqueId")));
        // Not read from the old document: retrieving extra album info ends up false after every
        // conversion.
        musicbrainz.getIsRetrieveExtraAlbumInfo().setValue(false);
        musicbrainz.getIsPreferReusingAlbums().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isPreferReusingAlbums")));
        musicbrainz.getIsPreferMatchAlbumsOfType().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isPreferMatchAlbumsOfType")));
        // Only the first entry of the preferred-country list is overwritten, so the list must
        // already hold at least one entry. Any further entries are left as they were.
        musicbrainz.getPreferredCountryList().getPreferredCountry().get(0).setValue(getVal("//jump3/settings/musicbrainz/preferredCountry"));

        // Clearing first makes the album-type list match the old document exactly. Without it,
        // existing entries would stay and the old ones would be added after them.
        musicbrainz.getPreferMatchAlbumType().getAlbumType().clear();
        Node albumTypes = processXPath("//jump3/settings/musicbrainz/preferMatchAlbumType", oldPrefsDoc.getDocumentElement());
        for(int i = 0; i < albumTypes.getChildNodes().getLength(); i++)
        {
            Node nextAlbumType = albumTypes.getChildNodes().item(i);
            // Each child's value attribute must be an integer string. For example, "1" adds an
            // AlbumType holding 1, and a missing attribute reads as "" and throws.
            String nextAlbumTypeId = ((Element)nextAlbumType).getAttribute("value");
            AlbumType albumSelected = new AlbumType();
            albumSelected.setValue(new BigInteger(nextAlbumTypeId));
            // Types are added in document order, so the preference order of the old file is kept.
            musicbrainz.getPreferMatchAlbumType().getAlbumType().add(albumSelected);
        }

        musicbrainz.getIsMatchesMustMatchTrackDuration().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isMatchesMustMatchTrackDuration")));

        // The rating settings that follow are numbers and are parsed with BigInteger. Every one
        // must be present and numeric in the old file.
        musicbrainz.getRatingTitle().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingTitle")));
        musicbrainz.getRatingArtist().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingArtist")));
        musicbrainz.getRatingAlbum().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingAlbum")));
        musicbrainz.getRatingAlbumMetaMatch().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingAlbumMetaMatch")));
        musicbrainz.getRatingAlbumReused().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingAlbumReused")));
        musicbrainz.getRatingAlbumOfficial().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingAlbumOfficial")));
        musicbrainz.getRatingTrackNo().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingTrackNo")));
        musicbrainz.getRatingTrackDuration().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingTrackDuration")));
        musicbrainz.getRatingPreferredCountry().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingPreferredCountry")));
        musicbrainz.getManualmatchsize().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/manualmatchsize")));
        // Boolean and numeric settings are mixed from here on, and each uses the converter
        // matching its target type.
        musicbrainz.getIsdonotmatchifhavenopuid().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isdonotmatchifhavenopuid")));
        musicbrainz.getMetamatchrating().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/metamatchrating")));
        musicbrainz.getPuidMustMatchRating().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/puidMustMatchRating")));
        musicbrainz.getPuidmatchrating().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/puidmatchrating")));
        musicbrainz.getIsAlwaysPreferAcousticId().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isAlwaysPreferAcousticId")));
        // Each overwrite setting is stored as an integer rather than a Boolean, so it is parsed
        // with BigInteger. An old value of "true" would throw here.
        musicbrainz.getOverwriteuniqueid().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteuniqueid")));
        musicbrainz.getOverwriteartist().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteartist")));
        musicbrainz.getOverwritealbum().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritealbum")));
        musicbrainz.getOverwritealbumartist().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritealbumartist")));
        musicbrainz.getOverwritesortartist().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritesortartist")));
        musicbrainz.getOverwritesortalbumartist().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritesortalbumartist")));
        musicbrainz.getOverwritetitle().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritetitle")));
        musicbrainz.getOverwriteyear().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteyear")));
        musicbrainz.getOverwritetracknumber().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritetracknumber")));
        musicbrainz.getOverwriteiscompilation().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteiscompilation")));
        musicbrainz.getOverwriteartistid().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteartistid")));
        musicbrainz.getOverwritealbumid().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritealbumid")));
        musicbrainz.getOverwritealbumartistid().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritealbumartistid")));
        musicbrainz.getOverwritediscid().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritediscid")));
        musicbrainz.getOverwritealbumtype().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritealbumtype")));
        musicbrainz.getOverwritealbumcountry().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritealbumcountry")));
        musicbrainz.getOverwritealbumstatus().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritealbumstatus")));
        musicbrainz.getOverwriteamazonid().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteamazonid")));
        musicbrainz.getOverwriteartwork().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteartwork")));
        musicbrainz.getOverwritecomposer().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritecomposer")));
        // useReleaseEvent is also numeric, while translateForeignArtists on the next line is a
        // plain Boolean.
        musicbrainz.getUseReleaseEvent().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/useReleaseEvent")));
        musicbrainz.getTranslateForeignArtists().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/translateForeignArtists")));
        musicbrainz.getOverwritelabel().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritelabel")));
        musicbrainz.getOverwritebarcode().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritebarcode")));
        musicbrainz.getOverwritecatalogno().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritecatalogno")));
        musicbrainz.getOverwritemedia().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritemedia")));
        musicbrainz.getOverwritelyricist().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritelyricist")));
        musicbrainz.getOverwriteconductor().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteconductor")));
        musicbrainz.getOverwriteremixer().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteremixer")));
        musicbrainz.getOverwritereleasediscogssite().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritereleasediscogssite")));
        musicbrainz.getOverwritereleaseofficialsite().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritereleaseofficialsite")));
        musicbrainz.getOverwritereleasewikipediasite().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritereleasewikipediasite")));
        musicbrainz.getOverwritesortcomposer().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritesortcomposer")));
        // The PUID save and create switches are Booleans. Like the others, they are false unless
        // the text is "true".
        musicbrainz.getPuidSaveWhenCreated().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/puidSaveWhenCreated")));
        musicbrainz.getPuidCreateNew().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/puidCreateNew")));
        // Username and password are copied as plain strings, exactly as returned by getVal.
        musicbrainz.getUsername().setValue(getVal("//jump3/settings/musicbrainz/username"));
        musicbrainz.getPassword().setValue(getVal("//jump3/settings/musicbrainz/password"));
    }

    /**
     * Update SettingsDiscogs
     */
    void updateDiscogs()
    {
        // Mirrors the overwrite settings of the MusicBrainz section for the Discogs source. Every
        // value is an integer and must parse, or the conversion stops.
        Discogs discogs = userPrefs.getPrefsJaxb().getSettings().getDiscogs();
        discogs.getOverwriteartist().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwriteartist")));
        discogs.getOverwritealbum().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritealbum")));
        discogs.getOverwritealbumartist().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritealbumartist")));
        discogs.getOverwritetitle().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritetitle")));
        discogs.getOverwriteyear().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwriteyear")));
        discogs.getOverwritetracknumber().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritetracknumber")));
        discogs.getOverwriteiscompilation().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwriteiscompilation")));
        discogs.getOverwritealbumtype().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritealbumtype")));
        discogs.getOverwritealbumcountry().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritealbumcountry")));
        discogs.getOverwritealbumstatus().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritealbumstatus")));
        discogs.getOverwriteartwork().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwriteartwork")));
        discogs.getOverwritecomposer().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritecomposer")));
        discogs.getOverwritelabel().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritelabel")));
        discogs.getOverwritebarcode().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritebarcode")));
        discogs.getOverwritecatalogno().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritecatalogno")));
        discogs.getOverwritemedia().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritemedia")));
        discogs.getOverwritelyricist().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwritelyricist")));
        discogs.getOverwriteconductor().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwriteconductor")));
        discogs.getOverwriteremixer().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwriteremixer")));
    }

    /**
     * Update Licensing
     */
    void updateLicensing()
    {
        // Sets the first-time startup flag and, when possible, the check value.
        Settings settings = userPrefs.getPrefsJaxb().getSettings();
        settings.getStartup().getFirsttime().setValue(Boolean.valueOf(getVal("//jump3/settings/startup/firsttime")));
        // The check value is copied only when it is non-null and non-empty and the target element
        // exists. In every other case, the existing check value is kept.
        String val = getVal("//jump3/settings/check");
        // For example, if getVal returns "", the length test fails and nothing is written.
        if(val!=null && val.length()>0)
        {
          // This null test guards only the target. Unlike the other sections, a missing check
          // element in the new preferences is skipped instead of failing.
          if(settings.getCheck()!=null)
          {
            settings.getCheck().setValue(val);
          }
        }            
    }

    /**
     * Update Manipulators {punctuation remover, word replacer, word remover
     * word seperator}
     */
    void updateManipulators()
    {
         // The four word-list manipulators share one shape. Each top-level child is a named entry
         // with its own child elements, and each of those child elements is one word.
         Punctuationremover punctuationRemoverList = userPrefs.getPrefsJaxb().getSettings().getPunctuationremover();
         // Clearing first means the result holds exactly the old document's entries, in document
         // order, with no leftover defaults.
         punctuationRemoverList.getP().clear();
         Node punctuationremovers = processXPath("//jump3/settings/punctuationremover", oldPrefsDoc.getDocumentElement());
         for(int i = 0; i < punctuationremovers.getChildNodes().getLength(); i++)
         {
           Node punctuationRemover = punctuationremovers.getChildNodes().item(i);
           // The entry's name comes from its value attribute, and an absent attribute gives an
           // empty name rather than an error.
           String punctuationRemoverName = ((Element)punctuationRemover).getAttribute("value");
           P remover = new P();
           remover.setValue(punctuationRemoverName);
           // The inner loop walks the entry's children, and each must be an Element for the cast.
           // An entry with no children becomes a P holding no words.
           for (int j=0;j<punctuationRemover.getChildNodes().getLength();j++)
           {
               Node word = punctuationRemover.getChildNodes().item(j);
               String wordValue = ((Element)word).getAttribute("value");
               Word nextWord = new Word();
               nextWord.setValue(wordValue);               
               remover.getWord().add(nextWord);
           }
           // The entry is added only after all its words are attached.
           punctuationRemoverList.getP().add(remover);           
         }
       
         // Same two-level rebuild as the punctuation removers, producing R entries for word
         // removal.
         Wordremover wordRemoverList = userPrefs.getPrefsJaxb().getSettings().getWordremover();
         wordRemoverList.getR().clear();
         Node wordremovers = processXPath("//jump3/settings/wordremover", oldPrefsDoc.getDocumentElement());
         for(int i = 0; i < wordremovers.getChildNodes().getLength(); i++)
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

         // Same two-level rebuild again, producing Ws entries for word separators.
         Wordseperator wordSeperatorList = userPrefs.getPrefsJaxb().getSettings().getWordseperator();
         wordSeperatorList.getWs().clear();
         Node wordseperators = processXPath("//jump3/settings/wordseperator", oldPrefsDoc.getDocumentElement());
         for(int i = 0; i < wordseperators.getChildNodes().getLength(); i++)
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

         // Word replacers differ from the other three lists: each child of an entry is a pair node
         // holding two word elements, not a single word.
         Wordreplacer wordReplacerList = userPrefs.getPrefsJaxb().getSettings().getWordreplacer();
         wordReplacerList.getWr().clear();
         Node wordReplacers = processXPath("//jump3/settings/wordreplacer", oldPrefsDoc.getDocumentElement());
         for(int i = 0; i < wordReplacers.getChildNodes().getLength(); i++)
         {
           Node wordReplacer = wordReplacers.getChildNodes().item(i);
           String wordReplacerName = ((Element)wordReplacer).getAttribute("value");
           Wr replacer = new Wr();
           replacer.setValue(wordReplacerName);
           for (int j=0;j<wordReplacer.getChildNodes().getLength();j++)
           {
               Node pairNode = wordReplacer.getChildNodes().item(j);
               // The first and last child elements of the pair give the two words. If a pair has
               // only one child, both calls return that same node, and both words get the same
               // value.
               String firstWordValue = ((Element)pairNode.getFirstChild()).getAttribute("value");
               String secondWordValue = ((Element)pairNode.getLastChild()).getAttribute("value");
               Word firstWord = new Word();
                firstWord.setValue(firstWordValue);
               Word secondWord = new Word();
                secondWord.setValue(secondWordValue);
               // Each Pair holds its two words in order, first then second. Any children between
               // the first and the last are ignored.
               Pair pair = new Pair();
               pair.getWord().add(firstWord);
               pair.getWord().add(secondWord);

               replacer.getPair().add(pair);
           }
           // Entries keep document order, like the other manipulator lists.
           wordReplacerList.getWr().add(replacer);
         }

         Capitalizer capitalizer = userPrefs.getPrefsJaxb().getSettings().getCapitalizer();

         // The capitalizer has two flat lists, lowercase and uppercase. Each child of these nodes
         // is one word, with no further nesting.
         Node lowercaselist = processXPath("//jump3/settings/capitalizer/lowercaselist", oldPrefsDoc.getDocumentElement());

         // Words are added to the list that getWord returns, and no setter is called. The update
         // depends on that list belonging to the preferences object.
         List<Word> words = capitalizer.getLowercaselist().getWord();
         // Cleared so that the rebuilt list matches the old document and no words are repeated.
         words.clear();
        
         for(int i = 0; i < lowercaselist.getChildNodes().getLength(); i++)
         {

             Node item = lowercaselist.getChildNodes().item(i);
             String word = ((Element)item).getAttribute("value");
             Word nextWord = new Word();
             nextWord.setValue(word);
             words.add(nextWord);
         }

         // Same rebuild for the uppercase list: clear, then add one Word per child element in
         // document order.
         Node uppercaselist = processXPath("//jump3/settings/capitalizer/uppercaselist", oldPrefsDoc.getDocumentElement());
         List<Word> uppercaseWords = capitalizer.getUppercaselist().getWord();
         uppercaseWords.clear();
         for(int i = 0; i < uppercaselist.getChildNodes().getLength(); i++)
         {
             Node item = uppercaselist.getChildNodes().item(i);
             String word = ((Element)item).getAttribute("value");
             Word nextWord = new Word();
             nextWord.setValue(word);
             uppercaseWords.add(nextWord);
         }
       
    }

    /**
     * Update prefsFileCorrect
     */
    void updateFileCorrect()
    {
        // Settings for filling tags from filenames. The separators, connectives, capitalize, words
        // and punctuation settings are numbers, and the rest are Booleans.
        Tagfromfilename tagFromFile = userPrefs.getPrefsJaxb().getSettings().getColumn().getTagfromfilename();
        tagFromFile.getFileseperators().setValue(new BigInteger(getVal("//jump3/settings/column/tagfromfilename/fileseperators")));
        tagFromFile.getSpelling().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/spelling")));
        tagFromFile.getIgnoreorder().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/ignoreorder")));
        tagFromFile.getIgnorecase().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/ignorecase")));
        tagFromFile.getIgnoreconnectives().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/ignoreconnectives")));
        // connectives, seperators and capitalize hold integers. Path spelling must match the old
        // file exactly, since a misspelled path would give a value that fails to parse.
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
        // Unlike the per-column sections in updateLocalCorrect, this section also has an
        // overwritefields switch.
        tagFromFile.getOverwritefields().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/overwritefields")));
    }

    /**
     * Update Remote Correct Settings
     */
    void updateRemoteCorrect()
    {
        // The duplicate rule is an integer, and a non-numeric value stops the conversion before
        // the lyrics and genre settings are copied.
        Deleteduplicates deleteDuplicates = userPrefs.getPrefsJaxb().getSettings().getDeleteduplicates();
        deleteDuplicates.getDuplicateif().setValue(new BigInteger(getVal("//jump3/settings/deleteduplicates/duplicateif")));
        Lyrics lyrics = userPrefs.getPrefsJaxb().getSettings().getLyrics();
        lyrics.getOverwritelyrics().setValue(Boolean.valueOf(getVal("//jump3/settings/lyrics/overwritelyrics")));
        Genres genres = userPrefs.getPrefsJaxb().getSettings().getGenres();

        // Fetched as a node because the genre blacklist is a list of word elements, each carrying
        // its text in a value attribute.
        Node blacklist = processXPath("//jump3/settings/genres/blacklist", oldPrefsDoc.getDocumentElement());


        List<Word> words = genres.getBlacklist().getWord();
        // Cleared before refilling, so genres that are no longer in the old blacklist do not
        // survive the conversion.
        words.clear();
        for(int i = 0; i < blacklist.getChildNodes().getLength(); i++)
        {

            Node item = blacklist.getChildNodes().item(i);
            // An element without a value attribute adds a Word with an empty string rather than
            // being skipped.
            String word = ((Element)item).getAttribute("value");
            Word nextWord = new Word();
            nextWord.setValue(word);
            words.add(nextWord);
        }
    }

    /**
     * Update SettingsLocalCorrect
     */
    void updateLocalCorrect()
    {
        // The same fourteen settings are copied for six columns: artist, album, title, comments,
        // composer and genre. Each block reads from a path named after its column, so the six
        // blocks must be kept in step when a setting is added.
        Artist artist = userPrefs.getPrefsJaxb().getSettings().getColumn().getArtist();
        artist.getSpelling().setValue(Boolean.valueOf(getVal("//jump3/settings/column/artist/spelling")));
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

        // Album block, with the same fields and types as artist but read from the album path.
        Album album = userPrefs.getPrefsJaxb().getSettings().getColumn().getAlbum();
        album.getSpelling().setValue(Boolean.valueOf(getVal("//jump3/settings/column/album/spelling")));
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

        // Title block, following the same fourteen-field pattern.
        Title title = userPrefs.getPrefsJaxb().getSettings().getColumn().getTitle();
        title.getSpelling().setValue(Boolean.valueOf(getVal("//jump3/settings/column/title/spelling")));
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
        
        // Comments block. Its numeric fields fail the whole conversion if the old value is
        // missing.
        Comments comments = userPrefs.getPrefsJaxb().getSettings().getColumn().getComments();
        comments.getSpelling().setValue(Boolean.valueOf(getVal("//jump3/settings/column/comments/spelling")));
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

        // Composer block, with the same field set again.
        Composer composer = userPrefs.getPrefsJaxb().getSettings().getColumn().getComposer();
        composer.getSpelling().setValue(Boolean.valueOf(getVal("//jump3/settings/column/composer/spelling")));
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

        // Genre block. This is the last of the six full per-column sections.
        Genre genre = userPrefs.getPrefsJaxb().getSettings().getColumn().getGenre();
        genre.getSpelling().setValue(Boolean.valueOf(getVal("//jump3/settings/column/genre/spelling")));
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

        // Track number has only three Boolean settings: zero padding, keeping the total track
        // count, and the control-character fix.
        Trackno trackno = userPrefs.getPrefsJaxb().getSettings().getColumn().getTrackno();
        trackno.getZeropad().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/zeropad")));
        trackno.getKeeptotalnumtracks().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/keeptotalnumtracks")));
        trackno.getFixcontrolchar().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/fixcontrolchar")));

        // Year has only the two whitespace switches and the control-character fix.
        Year year = userPrefs.getPrefsJaxb().getSettings().getColumn().getYear();
        year.getRemovewhitespace().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/removewhitespace")));
        year.getRemovewidespace().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/removewidespace")));
        year.getFixcontrolchar().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/fixcontrolchar")));

        // Artwork limits are both integers, read from the local artwork section rather than from
        // under column.
        Localartworkcorrect artworkcorrect = userPrefs.getPrefsJaxb().getSettings().getLocalartworkcorrect();
        artworkcorrect.getMaximagesize().setValue(new BigInteger(getVal("//jump3/settings/localartworkcorrect/maximagesize")));
        artworkcorrect.getMaxnumberofimagestoadd().setValue(new BigInteger(getVal("//jump3/settings/localartworkcorrect/maxnumberofimagestoadd")));
    }

    /**
     * Update Database
     * <p/>
     * Empties and prunes the existing library cache
     */
    void updateDatabase()
    {
        // This is the only step that touches the library store instead of the preferences. It runs
        // after all settings are copied and is skipped if any earlier step threw.
        Db.getInstance().emptyAndPruneCache(false);
    }
}
