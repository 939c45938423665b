/*
 * Copies user settings out of an older XML preferences document into the in-memory preferences
 * object tree reached through userPrefs.getPrefsJaxb().getSettings(). The public entry method
 * first hands the DOM to initConverter, then runs eleven update methods in a fixed order, then
 * calls finishConverter. Each update method reads values under //jump3/settings by XPath, through
 * the inherited getVal or processXPath helpers, and writes them into one settings section. Text is
 * converted with Boolean.valueOf or new BigInteger, or copied as is. Fixed column lists are
 * overwritten in place by index, while word and album-type lists are cleared and rebuilt from the
 * old document.
 */
package com.bravaza.jaikoz.update;

import com.bravaza.jaikoz.db.Db;
import com.bravaza.jaikoz.preferences.Album;
import com.bravaza.jaikoz.preferences.AlbumType;
import com.bravaza.jaikoz.preferences.Artist;
import com.bravaza.jaikoz.preferences.Capitalizer;
import com.bravaza.jaikoz.preferences.Colorder;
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
import com.bravaza.jaikoz.preferences.PreferredCountry;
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
 * Supplies the field-by-field mapping for this one source layout, while the shared plumbing
 * (userPrefs, oldPrefsDoc, getVal, processXPath, initConverter, finishConverter) comes from
 * PreferencesConverter. The XPath strings here must match the old document's element names
 * exactly, including their spelling, because each lookup is a literal path and not derived from
 * the target field name.
 */
public class Build1050Converter extends PreferencesConverter
{

    /**
     * Update settings
     *
     * @param build1050PrefsDoc DOM Document of the build 1050 preferences
     */
    @Override
    public void updatePreferencesLatestPreferencesFromDoc(Document build1050PrefsDoc)
    {
        //Intialise Converter
        initConverter(build1050PrefsDoc);

        // The update methods take no arguments and read the old document only through inherited
        // members, so they rely on initConverter having been given the document first. None of
        // these calls is wrapped in a try block, so an exception in any step, such as a
        // NumberFormatException from a malformed number, skips every later step and
        // finishConverter.
        updateGeneral();
        updateTable();
        updateSave();
        updateMusicBrainz();
        updateDiscogs();
        updateManipulators();
        updateFileCorrect();
        updateRemoteCorrect();
        updateLocalCorrect();
        // Licensing runs after all the ordinary settings, so a failure in an earlier section
        // leaves the first-time flag and check value untouched.
        updateLicensing();
        // Runs last among the updates and touches no preference fields; it only clears cached data
        // once the settings have been copied.
        updateDatabase();

        //Finish
        finishConverter();
    }

    /**
     * Copies language, browser path, music player path, the two general flags and the directory
     * settings. Plain string settings are passed through unchanged, flags go through
     * Boolean.valueOf and the root level goes through BigInteger.
     */
    void updateGeneral()
    {
        /* 
         * Update Language
         */               
        Language language = userPrefs.getPrefsJaxb().getSettings().getLanguage();

        // String values are stored exactly as getVal returns them, with no trimming or validation,
        // so whatever getVal yields for a missing node ends up in the preference.
        language.getGuilanguage().setValue(getVal("//jump3/settings/language/guilanguage"));

        /*
         * Update Browser
         */
        userPrefs.getPrefsJaxb().getSettings().getBrowser().getBrowserpath().setValue(getVal("//jump3/settings/browser/browserpath"));

        /*
         * Music Player
         */
        userPrefs.getPrefsJaxb().getSettings().getMusicplayer().getPath().setValue(getVal("//jump3/settings/musicplayer/path"));

        /*
         * General
         */
        General general = userPrefs.getPrefsJaxb().getSettings().getGeneral();
        // Boolean.valueOf gives true only for the text "true" in any letter case, so "TRUE"
        // becomes true, while "yes", "1", an empty string or null all become false rather than
        // failing.
        general.getCheckForUpdatesAuto().setValue(Boolean.valueOf(getVal("//jump3/settings/general/checkForUpdatesAuto")));
        general.getSavePrefsAuto().setValue(Boolean.valueOf(getVal("//jump3/settings/general/savePrefsAuto")));

        /*
         * Directory
         */
        Directory directory = userPrefs.getPrefsJaxb().getSettings().getDirectory();
        directory.getReaddir().setValue(getVal("//jump3/settings/directory/readdir"));
        // new BigInteger needs a plain decimal integer, so "2" becomes 2. An empty or non-numeric
        // value throws NumberFormatException, and null throws NullPointerException, so this node
        // has to be present and numeric in the old document.
        directory.getRootlevel().setValue(new BigInteger(getVal("//jump3/settings/directory/rootlevel")));
        directory.getIncludesubdirs().setValue(Boolean.valueOf(getVal("//jump3/settings/directory/includesubdirs")));
        directory.getIsloadonstartup().setValue(Boolean.valueOf(getVal("//jump3/settings/directory/isloadonstartup")));
    }


    /**
     * Update table
     */
    void updateTable()
    {
        // The three column lists below are not rebuilt. The loops overwrite the entries that
        // already exist in the new table settings, position by position, so the new lists must
        // already hold at least as many Colorder entries as the old document has children.
        Table table = userPrefs.getPrefsJaxb().getSettings().getTable();

        //Mpeg Column Display
        Node mpegcolumns = processXPath("//jump3/settings/table/mpegcolumndisplay", (Element) oldPrefsDoc.getDocumentElement());
        // Child i of the old list node maps to entry i of the new list. For example, three old
        // children update entries 0, 1 and 2, and any further new entries keep their current
        // values. Every child node is cast to Element, so the old list is expected to contain
        // element children only.
        for (int i = 0; i < mpegcolumns.getChildNodes().getLength(); i++)
        {
            Node nc = mpegcolumns.getChildNodes().item(i);
            // DOM getAttribute returns an empty string for an attribute that is absent, and new
            // BigInteger("") throws, so each column element needs numeric order and width
            // attributes. For example, order="4" and width="120" become 4 and 120.
            BigInteger order = new BigInteger(((Element) nc).getAttribute("order"));
            BigInteger width = new BigInteger(((Element) nc).getAttribute("width"));
            // The value attribute goes through Boolean.valueOf, so a missing attribute gives an
            // empty string and reads as false instead of failing.
            boolean value = Boolean.valueOf(((Element) nc).getAttribute("value"));
            ((Colorder) table.getMpegcolumndisplay().getColorder().get(i)).setOrder(order);
            ((Colorder) table.getMpegcolumndisplay().getColorder().get(i)).setWidth(width);
            ((Colorder) table.getMpegcolumndisplay().getColorder().get(i)).setValue((Boolean) value);
        }

        //Normal Column Display
        Node columns = processXPath("//jump3/settings/table/columndisplay", (Element) oldPrefsDoc.getDocumentElement());
        // Same in-place, index-aligned copy as the list above, applied to the normal column
        // display list.
        for (int i = 0; i < columns.getChildNodes().getLength(); i++)
        {
            Node nc = columns.getChildNodes().item(i);
            BigInteger order = new BigInteger(((Element) nc).getAttribute("order"));
            BigInteger width = new BigInteger(((Element) nc).getAttribute("width"));
            boolean value = Boolean.valueOf(((Element) nc).getAttribute("value"));
            ((Colorder) table.getColumndisplay().getColorder().get(i)).setOrder(order);
            ((Colorder) table.getColumndisplay().getColorder().get(i)).setWidth(width);
            ((Colorder) table.getColumndisplay().getColorder().get(i)).setValue((Boolean) value);
        }

        //Remote Column Display
        Node rcolumns = processXPath("//jump3/settings/table/manualcorrectdisplay", (Element) oldPrefsDoc.getDocumentElement());
        // Same in-place, index-aligned copy applied to the manual-correct column list, read from
        // the manualcorrectdisplay node.
        for (int i = 0; i < rcolumns.getChildNodes().getLength(); i++)
        {
            Node nc = rcolumns.getChildNodes().item(i);
            BigInteger order = new BigInteger(((Element) nc).getAttribute("order"));
            BigInteger width = new BigInteger(((Element) nc).getAttribute("width"));
            boolean value = Boolean.valueOf(((Element) nc).getAttribute("value"));
            ((Colorder) table.getManualcorrectdisplay().getColorder().get(i)).setOrder(order);
            ((Colorder) table.getManualcorrectdisplay().getColorder().get(i)).setWidth(width);
            ((Colorder) table.getManualcorrectdisplay().getColorder().get(i)).setValue((Boolean) value);
        }

        //Display
        Display display = table.getDisplay();
        // The colour values are copied as opaque strings. Their format is whatever the old
        // document stored, and nothing here parses or checks them.
        display.getCellchangedcolour().setValue(getVal("//jump3/settings/table/display/cellchangedcolour"));
        display.getCelldeletedcolour().setValue(getVal("//jump3/settings/table/display/celldeletedcolour "));
        display.getCellmissingcolour().setValue(getVal("//jump3/settings/table/display/cellmissingcolour"));
        display.getCellwhitespacecolour().setValue(getVal("//jump3/settings/table/display/cellwhitespacecolour"));

        //Synchronized Tabs
        Sync sync = table.getSync();
        // Each of the five sync switches is copied independently. A missing node reads as false,
        // through Boolean.valueOf, rather than keeping the new default.
        sync.getSyncrowsorting().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/syncrowsorting")));
        sync.getSynccolsorting().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/synccolsorting")));
        sync.getSynccolresizing().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/synccolresizing")));
        sync.getSynchorizscroll().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/synchorizscroll")));
        sync.getSyncvertscroll().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/syncvertscroll")));

    }

    /**
     * Copies the save options. Numeric choices such as tag and text-encoding selections go through
     * BigInteger and flags through Boolean.valueOf, so every numeric node listed here must exist
     * and parse, or the whole conversion stops at that line.
     */
    void updateSave()
    {

        /*
         * General
         */
        Save save = userPrefs.getPrefsJaxb().getSettings().getSave();

        // The v1 and v2 tag settings are stored as numbers, not flags, so the old values must be
        // decimal integers.
        save.getV1Tag().setValue(new BigInteger(getVal("//jump3/settings/save/v1tag")));
        save.getV2Tag().setValue(new BigInteger(getVal("//jump3/settings/save/v2tag")));
        // The two-argument getVal reads the version attribute of the same v2tag element whose text
        // was read on the line above, so that element must carry a numeric version attribute as
        // well.
        save.getV2Tag().setVersion(new BigInteger(getVal("//jump3/settings/save/v2tag", "version")));
        save.getDeleteemptyfolderonsave().setValue(Boolean.valueOf(getVal("//jump3/settings/save/deleteemptyfolderonsave")));
        save.getNounsynctagsonsave().setValue(Boolean.valueOf(getVal("//jump3/settings/save/nounsynctagsonsave")));
        // The three text-encoding settings are numeric codes copied without any range check, so
        // whatever integer the old file holds is carried over unchanged.
        save.getTextencodingv23().setValue(new BigInteger(getVal("//jump3/settings/save/textencodingv23")));
        save.getTextencodingv24().setValue(new BigInteger(getVal("//jump3/settings/save/textencodingv24")));
        save.getTextencodingunicodev24().setValue(new BigInteger(getVal("//jump3/settings/save/textencodingunicodev24")));
        save.getTextencodingrewrite().setValue(Boolean.valueOf(getVal("//jump3/settings/save/textencodingrewrite")));
        save.getCreatesubfolders().setValue(Boolean.valueOf(getVal("//jump3/settings/save/createsubfolders")));
        
        //Itunes Compatibility
        save.getItunesfriendlygenres().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesfriendlygenres")));                
        // Apart from the genre flag above, the iTunes options are plain flags copied one by one,
        // and each reads as false when absent.
        save.getItunesUpdateAutoUpdate().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateAutoUpdate")));
        save.getItunesUpdateCreatePlaylist().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateCreatePlaylist")));
        save.getItunesUpdateDeleteTracks().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateDeleteTracks")));
        save.getItunesUpdateAddNewTracks().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateAddNewTracks")));


    }

    /**
     * Copies the matching-server settings: server string, matching flags, the preferred country,
     * the preferred album types, rating weights, lookup options, per-field overwrite choices, and
     * login details.
     */
    void updateMusicBrainz()
    {

        /*
         * MusicBrainz Settings
         */
        Musicbrainz musicbrainz = userPrefs.getPrefsJaxb().getSettings().getMusicbrainz();

        //General
        musicbrainz.getServer().setValue(getVal("//jump3/settings/musicbrainz/server"));
        musicbrainz.getIsignoreifhaveuniqueId().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isignoreifhaveuniqueId")));
        musicbrainz.getIsRetrieveExtraAlbumInfo().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isRetrieveExtraAlbumInfo")));
        musicbrainz.getIsPreferReusingAlbums().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isPreferReusingAlbums")));
        musicbrainz.getIsPreferMatchAlbumsOfType().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isPreferMatchAlbumsOfType")));
        ((PreferredCountry)musicbrainz.getPreferredCountryList().getPreferredCountry().get(0)).setValue(getVal("//jump3/settings/musicbrainz/preferredCountry"));

        //Prefer match album types
        musicbrainz.getPreferMatchAlbumType().getAlbumType().clear();
        // The target album-type list was emptied just above, so after this loop it holds exactly
        // one AlbumType per child of the old node, in document order. If the old node has no
        // children, the list stays empty. Only the first preferred-country entry was overwritten
        // above, and any later entries are left as they were.
        Node prefermatchalbumtypes = (Node) processXPath("//jump3/settings/musicbrainz/preferMatchAlbumType", (Element) oldPrefsDoc.getDocumentElement());
        // Each child must be an element whose value attribute is a decimal integer. For example,
        // value="1" adds an AlbumType holding 1, while a missing attribute gives an empty string
        // and makes BigInteger throw.
        for (int i = 0; i < prefermatchalbumtypes.getChildNodes().getLength(); i++)
        {
            Node nc = prefermatchalbumtypes.getChildNodes().item(i);
            String nextalbumtype = ((Element) nc).getAttribute("value");


            AlbumType albumtypeselected = new AlbumType();
            albumtypeselected.setValue(new BigInteger(nextalbumtype));
            musicbrainz.getPreferMatchAlbumType().getAlbumType().add(albumtypeselected);
        }
        // Read after the album-type list but independent of it. It is a separate flag that reads
        // as false when absent.
        musicbrainz.getIsMatchesMustMatchTrackDuration().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isMatchesMustMatchTrackDuration")));

        //Ratings
        musicbrainz.getRatingTitle().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingTitle")));
        // The rating weights are integers copied as is. This code neither checks nor normalises
        // their range or their sum.
        musicbrainz.getRatingArtist().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingArtist")));
        musicbrainz.getRatingAlbum().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingAlbum")));
        musicbrainz.getRatingAlbumMetaMatch().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingAlbumMetaMatch")));
        musicbrainz.getRatingAlbumReused().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingAlbumReused")));
        musicbrainz.getRatingAlbumOfficial().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingAlbumOfficial")));
        musicbrainz.getRatingTrackNo().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingTrackNo")));
        musicbrainz.getRatingTrackDuration().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingTrackDuration")));
        musicbrainz.getRatingPreferredCountry().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingPreferredCountry")));

        //Meta Matches Size
        musicbrainz.getManualmatchsize().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/manualmatchsize")));

        //Acoustid
        musicbrainz.getIsdonotmatchifhavenopuid().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isdonotmatchifhavenopuid")));
        // The acoustic-ID options mix types: the two match ratings are integers and must parse,
        // while the must-match and prefer switches are flags that default to false when absent.
        musicbrainz.getMetamatchrating().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/metamatchrating")));
        musicbrainz.getPuidMustMatchRating().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/puidMustMatchRating")));
        musicbrainz.getPuidmatchrating().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/puidmatchrating")));
        musicbrainz.getIsAlwaysPreferAcousticId().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isAlwaysPreferAcousticId")));

        //Overwrite
        musicbrainz.getOverwriteuniqueid().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteuniqueid")));
        // Every overwrite setting is an integer choice, not a flag, so each listed node must exist
        // and hold a decimal integer. The set of fields copied here differs from the Discogs list
        // further down and has to be kept in step with the old document separately.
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
        musicbrainz.getUseReleaseEvent().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/useReleaseEvent")));
        // Unlike its integer neighbours, this setting is a flag and goes through Boolean.valueOf.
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

        //PUIDs
        musicbrainz.getPuidSaveWhenCreated().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/puidSaveWhenCreated")));
        // Both options are flags that read as false when absent.
        musicbrainz.getPuidCreateNew().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/puidCreateNew")));
        
        //MB Login Settings
        musicbrainz.getUsername().setValue(getVal("//jump3/settings/musicbrainz/username"));
        // The username and password are copied as plain strings, exactly as stored in the old
        // document.
        musicbrainz.getPassword().setValue(getVal("//jump3/settings/musicbrainz/password"));
    }

    void updateDiscogs()
    {

        // Copies the Discogs overwrite choices as integers. Every listed node must be present and
        // numeric, or new BigInteger throws and the later sections are skipped.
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
     * Copies the first-time flag and, conditionally, the check value. Unlike the other sections,
     * it keeps the existing value when there is nothing to copy instead of overwriting it.
     */
    void updateLicensing()
    {
        Settings settings = userPrefs.getPrefsJaxb().getSettings();

        // A missing firsttime node reads as false through Boolean.valueOf.
        settings.getStartup().getFirsttime().setValue(Boolean.valueOf(getVal("//jump3/settings/startup/firsttime")));
        // The check value is kept as a raw string. It is never parsed, so an unusual value does
        // not throw here.
        String key = getVal("//jump3/settings/check");
        // A null or empty check value leaves the current setting untouched rather than blanking
        // it. For example, an empty string fails length() > 0 and nothing is written.
        if (key != null && key.length() > 0)
        {
            //Only update if the check element exists
            if (settings.getCheck() != null)
            {
                // Reached only when the old value is non-empty and the target settings actually
                // have a check element. The null test stops a NullPointerException when that
                // element is absent.
                settings.getCheck().setValue(key);
            }
        }
    }

    /**
     * Rebuilds the four word-manipulation lists and the capitalizer's two word lists from the old
     * document. Each target list is cleared first and then refilled in document order, so the
     * result mirrors the old file exactly, with no merging with defaults.
     */
    void updateManipulators()
    {
        /*
         * Update Punctuation Remover
         */
        Punctuationremover punctuationremoverlist = userPrefs.getPrefsJaxb().getSettings().getPunctuationremover();
        // Clearing before the loop keeps entries from being duplicated when the target already
        // held defaults. It also means an old node with no children leaves the list empty.
        punctuationremoverlist.getP().clear();
        // The node is fetched with processXPath and read through getChildNodes, so it must
        // resolve. Each child is treated as one group, and the group's own children are its words.
        Node punctuationremovers = processXPath("//jump3/settings/punctuationremover", (Element) oldPrefsDoc.getDocumentElement());
        // Two-level walk: the outer index visits group elements and the inner index visits each
        // group's word elements. Both levels cast every child to Element, so only element children
        // are expected.
        for (int i = 0; i < punctuationremovers.getChildNodes().getLength(); i++)
        {
            Node punctuationremover = punctuationremovers.getChildNodes().item(i);
            // The group's value attribute becomes the P entry's own value, separate from the words
            // collected below. A missing attribute gives an empty string.
            String nextpunctuationremover = ((Element) punctuationremover).getAttribute("value");

            //Create List
            P newpunctuationremover = new P();
            newpunctuationremover.setValue(nextpunctuationremover);

            // Each word element contributes its value attribute as a new Word, appended in order.
            // For example, a group with children of values "a" and "b" yields a P holding two
            // words, "a" then "b".
            for (int p = 0; p < punctuationremover.getChildNodes().getLength(); p++)
            {
                Node word = punctuationremover.getChildNodes().item(p);
                String value = ((Element) word).getAttribute("value");
                Word nextword = new Word();
                nextword.setValue(value);
                newpunctuationremover.getWord().add(nextword);
            }
            // The group is added only after all its words are attached, so groups keep the old
            // document's order.
            punctuationremoverlist.getP().add(newpunctuationremover);
        }

        /*
         * Update Word Remover
         */
        Wordremover wordremoverlist = userPrefs.getPrefsJaxb().getSettings().getWordremover();
        // Same clear-then-rebuild as the punctuation remover, producing R groups with their own
        // value and word lists.
        wordremoverlist.getR().clear();
        Node wordremovers = processXPath("//jump3/settings/wordremover", (Element) oldPrefsDoc.getDocumentElement());
        for (int i = 0; i < wordremovers.getChildNodes().getLength(); i++)
        {
            Node wordremover = wordremovers.getChildNodes().item(i);
            String nextwordremover = ((Element) wordremover).getAttribute("value");

            //Create List
            R newwordremover = new R();
            newwordremover.setValue(nextwordremover);
            // Inner walk over the remover group's word elements, appending one Word per child in
            // order.
            for (int p = 0; p < wordremover.getChildNodes().getLength(); p++)
            {
                Node word = wordremover.getChildNodes().item(p);
                String value = ((Element) word).getAttribute("value");
                Word nextword = new Word();
                nextword.setValue(value);
                newwordremover.getWord().add(nextword);
            }
            wordremoverlist.getR().add(newwordremover);
        }

        /*
         * Update Word Seperator
         */
        Wordseperator wordseperatorlist = userPrefs.getPrefsJaxb().getSettings().getWordseperator();
        // Same clear-then-rebuild pattern, producing Ws groups from the old word separator list.
        wordseperatorlist.getWs().clear();
        Node wordseperators = processXPath("//jump3/settings/wordseperator", (Element) oldPrefsDoc.getDocumentElement());
        for (int i = 0; i < wordseperators.getChildNodes().getLength(); i++)
        {
            Node wordseperator = wordseperators.getChildNodes().item(i);
            String nextwordseperator = ((Element) wordseperator).getAttribute("value");

            //Create List
            Ws newwordseperator = new Ws();
            newwordseperator.setValue(nextwordseperator);
            // One Word per child element of the separator group, kept in document order.
            for (int p = 0; p < wordseperator.getChildNodes().getLength(); p++)
            {
                Node word = wordseperator.getChildNodes().item(p);
                String value = ((Element) word).getAttribute("value");
                Word nextword = new Word();
                nextword.setValue(value);
                newwordseperator.getWord().add(nextword);
            }
            wordseperatorlist.getWs().add(newwordseperator);
        }

        /*
         * Update Word Replacer
         */
        Wordreplacer wordreplacerlist = userPrefs.getPrefsJaxb().getSettings().getWordreplacer();
        // Same clear-then-rebuild pattern, except that each group's children are pairs of words
        // rather than single words.
        wordreplacerlist.getWr().clear();
        Node wordreplacers = processXPath("//jump3/settings/wordreplacer", (Element) oldPrefsDoc.getDocumentElement());
        for (int i = 0; i < wordreplacers.getChildNodes().getLength(); i++)
        {
            Node wordreplacer = wordreplacers.getChildNodes().item(i);
            String nextwordreplacer = ((Element) wordreplacer).getAttribute("value");

            //Create List
            Wr newwordreplacer = new Wr();
            newwordreplacer.setValue(nextwordreplacer);
            // Each child of a replacer group is a pair element whose own children hold the two
            // words, read as its first and last child.
            for (int p = 0; p < wordreplacer.getChildNodes().getLength(); p++)
            {
                Node pair = wordreplacer.getChildNodes().item(p);

                // getFirstChild and getLastChild are cast to Element, so the pair's outermost
                // children must be elements. With a single child, both calls return the same node
                // and both words get the same value. With three children, the middle one is
                // ignored.
                String value1 = ((Element) pair.getFirstChild()).getAttribute("value");
                // The second word comes from the last child, so for a pair with children of values
                // "x" and "y" the new Pair holds "x" then "y".
                String value2 = ((Element) pair.getLastChild()).getAttribute("value");
                Word word1 = new Word();
                word1.setValue(value1);
                Word word2 = new Word();
                word2.setValue(value2);
                // Words are added as first then second, and that order is all that records which
                // word comes first in the Pair.
                Pair newpair = new Pair();
                newpair.getWord().add(word1);
                newpair.getWord().add(word2);
                newwordreplacer.getPair().add(newpair);
            }
            wordreplacerlist.getWr().add(newwordreplacer);
        }


        /*
         * Capitalizer
         */
        Capitalizer capitalizer = userPrefs.getPrefsJaxb().getSettings().getCapitalizer();
        // The capitalizer has two flat word lists with no grouping level. Each child element of
        // the old list node becomes one Word.
        Node lowercaselist = processXPath("//jump3/settings/capitalizer/lowercaselist", (Element) oldPrefsDoc.getDocumentElement());

        // The live list from the settings object is cleared and filled in place, so the new
        // contents replace the defaults rather than being added to them.
        List<Word> lwords = capitalizer.getLowercaselist().getWord();
        lwords.clear();

        // One Word per child, in document order. The value attribute is read from each child cast
        // to Element, and an absent attribute yields an empty word.
        for (int i = 0; i < lowercaselist.getChildNodes().getLength(); i++)
        {
            Node word = lowercaselist.getChildNodes().item(i);

            String nextword = ((Element) word).getAttribute("value");
            Word lowercaseword = new Word();
            lowercaseword.setValue(nextword);
            lwords.add(lowercaseword);
        }


        // Same flat copy for the upper-case list, again clearing the live list before refilling
        // it.
        Node uppercaselist = processXPath("//jump3/settings/capitalizer/uppercaselist", (Element) oldPrefsDoc.getDocumentElement());
        List<Word> uwords = capitalizer.getUppercaselist().getWord();
        // Clearing here, just as for the lower-case list, keeps entries from being duplicated, and
        // an old list with no children leaves this one empty.
        uwords.clear();
        for (int i = 0; i < uppercaselist.getChildNodes().getLength(); i++)
        {
            Node word = uppercaselist.getChildNodes().item(i);

            String nextword = ((Element) word).getAttribute("value");
            Word uppercaseword = new Word();
            uppercaseword.setValue(nextword);
            uwords.add(uppercaseword);
        }

    }

    /**
     * Copies the filename-to-tag correction options. Choices with several options go through
     * BigInteger, yes/no options go through Boolean.valueOf, and every numeric node must be
     * present and parse.
     */
    void updateFileCorrect()
    {
        /*
         * Tag From FileName
         */
        Tagfromfilename tagFromFile = userPrefs.getPrefsJaxb().getSettings().getColumn().getTagfromfilename();
        // Separator choice stored as an integer code, copied without range checking.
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

    }

    /**
     * Copies the duplicate rule, the lyrics overwrite flag and the genre blacklist. The blacklist
     * is cleared and rebuilt, while the other two are single values.
     */
    void updateRemoteCorrect()
    {
        Deleteduplicates deleteDuplicates = userPrefs.getPrefsJaxb().getSettings().getDeleteduplicates();
        // The duplicate rule is an integer choice and must parse, or the conversion stops here.
        deleteDuplicates.getDuplicateif().setValue(new BigInteger(getVal("//jump3/settings/deleteduplicates/duplicateif")));

        
        Lyrics lyrics = userPrefs.getPrefsJaxb().getSettings().getLyrics();
        // Absent or non-"true" text turns overwriting off.
        lyrics.getOverwritelyrics().setValue(Boolean.valueOf(getVal("//jump3/settings/lyrics/overwritelyrics")));


        Genres genres = userPrefs.getPrefsJaxb().getSettings().getGenres();

        // The blacklist node must resolve, since its children are read directly. Each child
        // element contributes one blacklisted word from its value attribute.
        Node blacklist = processXPath("//jump3/settings/genres/blacklist", (Element) oldPrefsDoc.getDocumentElement());

        // Clearing the live blacklist first makes the result exactly the old file's words, in
        // order. For example, two children with values "a" and "b" give a blacklist of "a", "b".
        List<Word> words = genres.getBlacklist().getWord();
        words.clear();
        for (int i = 0; i < blacklist.getChildNodes().getLength(); i++)
        {
            Node word = blacklist.getChildNodes().item(i);

            String nextword = ((Element) word).getAttribute("value");
            Word blackword = new Word();
            blackword.setValue(nextword);
            words.add(blackword);
        }
    }

    /**
     * Copies the per-column correction options for artist, album, title, comments, composer and
     * genre. These six share the same thirteen fields. Track number and year use fewer flags, and
     * the local artwork limits end the section.
     */
    void updateLocalCorrect()
    {
        /*
         * Artist
         */
        Artist artist = userPrefs.getPrefsJaxb().getSettings().getColumn().getArtist();
        // The artist field set: ignore and remove options are flags, and connectives, separators,
        // capitalize, words and punctuation are integer choices that must parse.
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

        /*
         * Album
         */
        Album album = userPrefs.getPrefsJaxb().getSettings().getColumn().getAlbum();
        // The album columns use the same field set and conversion rules as the artist ones above.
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


        /*
         * Title
         */
        Title title = userPrefs.getPrefsJaxb().getSettings().getColumn().getTitle();
        // Same thirteen fields for the title column, each path differing only in the column
        // segment.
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

        /*
         * Comments
         */
        Comments comments = userPrefs.getPrefsJaxb().getSettings().getColumn().getComments();
        // Same field set for the comments column.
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

        /*
         * Composer
         */
        Composer composer = userPrefs.getPrefsJaxb().getSettings().getColumn().getComposer();
        // Same field set for the composer column.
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

        /*
         * Genre
         */
        Genre genre = userPrefs.getPrefsJaxb().getSettings().getColumn().getGenre();
        // Same field set for the genre column.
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


        /*
         * Track No
         */
        Trackno trackno = userPrefs.getPrefsJaxb().getSettings().getColumn().getTrackno();
        // Track numbers have only three flags, all read as false when absent.
        trackno.getZeropad().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/zeropad")));
        trackno.getKeeptotalnumtracks().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/keeptotalnumtracks")));
        trackno.getFixcontrolchar().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/fixcontrolchar")));

        /*
         * Year
         */
        Year year = userPrefs.getPrefsJaxb().getSettings().getColumn().getYear();
        // Year has only the three clean-up flags, with no word or punctuation choices.
        year.getRemovewhitespace().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/removewhitespace")));
        year.getRemovewidespace().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/removewidespace")));
        year.getFixcontrolchar().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/fixcontrolchar")));


        /*
         * Local Artwork Correct
         */
        Localartworkcorrect artworkcorrect = userPrefs.getPrefsJaxb().getSettings().getLocalartworkcorrect();
        // Both artwork limits are integers and must be present and numeric. Values such as "500"
        // and "1" are copied unchanged, with no range check.
        artworkcorrect.getMaximagesize().setValue(new BigInteger(getVal("//jump3/settings/localartworkcorrect/maximagesize")));
        artworkcorrect.getMaxnumberofimagestoadd().setValue(new BigInteger(getVal("//jump3/settings/localartworkcorrect/maxnumberofimagestoadd")));
    }

    /**
     * Uses the database singleton instead of userPrefs, so it is the only step that reaches
     * outside the preferences tree. The false argument is passed unchanged, and its meaning is
     * defined by Db.
     */
    void updateDatabase()
    {
        //Remove all cached results
        Db.getInstance().emptyAndPruneCache(false);
    }

}
