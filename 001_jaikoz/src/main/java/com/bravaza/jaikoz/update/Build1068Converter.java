/*
 * Copies settings from an old preferences document, whose elements sit under a jump3 root, into
 * the JAXB-bound preferences held by userPrefs, which this class inherits along with oldPrefsDoc,
 * getVal and processXPath. The single entry point runs initConverter with the document, then a
 * fixed chain of update methods, one per settings area, then finishConverter. Scalar settings are
 * read by XPath as text and turned into String, Boolean or BigInteger before being set on existing
 * objects. List settings are either written by index onto existing entries or cleared and rebuilt
 * in document order. Nothing here catches exceptions, so the first unparseable value or missing
 * target entry ends the whole conversion.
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
 * Converts preferences held in the old jump3 preferences document to the current preferences.
 */
public class Build1068Converter extends PreferencesConverter
{
    /**
     * The steps run strictly in this order with no error handling between them. An exception from
     * any update method, for instance a NumberFormatException from a BigInteger field, skips every
     * later update and finishConverter as well.
     */
    @Override
    public void updatePreferencesLatestPreferencesFromDoc(final Document buildPrefsDoc)
    {
        // Must come first because none of the update methods takes a document argument. They read
        // oldPrefsDoc and userPrefs, so they rely on converter state rather than on buildPrefsDoc
        // itself, and none of them should be called before this.
        initConverter(buildPrefsDoc);

        // Each update method writes a different area of the settings object, so their order among
        // themselves does not change what is written. updateFileCorrect and updateLocalCorrect
        // both work under Settings.column, but on different children.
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
        // The only step that reads nothing from the old document; it acts on the Db singleton
        // instead.
        updateDatabase();

        // Reached only when all eleven update calls above return normally.
        finishConverter();
    }

    /**
     * Settings.general
     */
    void updateGeneral()
    {

        //Language
        Language language = userPrefs.getPrefsJaxb().getSettings().getLanguage();
        // The language string is copied without conversion, so whatever text getVal yields becomes
        // the new value as it stands.
        language.getGuilanguage().setValue(getVal("//jump3/settings/language/guilanguage"));

        //Browser
        userPrefs.getPrefsJaxb().getSettings().getBrowser().getBrowserpath().setValue(getVal("//jump3/settings/browser/browserpath"));

        //Music Player
        userPrefs.getPrefsJaxb().getSettings().getMusicplayer().getPath().setValue(getVal("//jump3/settings/musicplayer/path"));

        //General
        General general = userPrefs.getPrefsJaxb().getSettings().getGeneral();
        // Boolean.valueOf returns true only for the text "true" in any letter case. Null, empty or
        // any other text becomes false, so boolean flags never stop the conversion; an unreadable
        // flag just ends up off.
        general.getCheckForUpdatesAuto().setValue(Boolean.valueOf(getVal("//jump3/settings/general/checkForUpdatesAuto")));
        general.getSavePrefsAuto().setValue(Boolean.valueOf(getVal("//jump3/settings/general/savePrefsAuto")));

        //Directory was read into
        Directory directory = userPrefs.getPrefsJaxb().getSettings().getDirectory();
        // The read directory is copied as text; the three settings after it are converted to a
        // number or to flags.
        directory.getReaddir().setValue(getVal("//jump3/settings/directory/readdir"));
        // Numeric fields are strict, unlike the boolean flags. new BigInteger throws
        // NumberFormatException on empty or non-numeric text and NullPointerException on null; for
        // example, "2" gives 2, while "two" or " 2" aborts the conversion. Every BigInteger field
        // in this class follows that rule.
        directory.getRootlevel().setValue(new BigInteger(getVal("//jump3/settings/directory/rootlevel")));
        directory.getIncludesubdirs().setValue(Boolean.valueOf(getVal("//jump3/settings/directory/includesubdirs")));
        directory.getIsloadonstartup().setValue(Boolean.valueOf(getVal("//jump3/settings/directory/isloadonstartup")));
    }


    /**
     * Settings.table
     */
    void updateTable()
    {
        //Table
        Table table = userPrefs.getPrefsJaxb().getSettings().getTable();

        //MpegColumns
        Node mpegColumns = processXPath("//jump3/settings/table/mpegcolumndisplay", oldPrefsDoc.getDocumentElement());
        // Targets are addressed by position: the i-th child of mpegcolumndisplay updates the i-th
        // Colorder already in the new list. With three old children, only entries 0 to 2 change
        // and any later entries keep their values. If the old list is longer than the new one,
        // get(i) throws IndexOutOfBoundsException.
        for (int i = 0; i < mpegColumns.getChildNodes().getLength(); i++)
        {
            // Every child node is cast to Element, so the loop requires mpegcolumndisplay to hold
            // only element children; any other node kind throws ClassCastException.
            Node nextColumn = mpegColumns.getChildNodes().item(i);
            // order and width come from attributes and are parsed as BigInteger, so both must be
            // integer text. DOM getAttribute returns an empty string for an absent attribute, and
            // BigInteger rejects that.
            BigInteger order = new BigInteger(((Element) nextColumn).getAttribute("order"));
            BigInteger width = new BigInteger(((Element) nextColumn).getAttribute("width"));
            // The value attribute becomes the visible flag; Boolean.valueOf maps anything other
            // than "true", including a missing attribute, to false.
            boolean visible = Boolean.valueOf(((Element) nextColumn).getAttribute("value"));
            ((Colorder) table.getMpegcolumndisplay().getColorder().get(i)).setOrder(order);
            ((Colorder) table.getMpegcolumndisplay().getColorder().get(i)).setWidth(width);
            ((Colorder) table.getMpegcolumndisplay().getColorder().get(i)).setValue(visible);
        }

        //Columns
        Node id3Columns = processXPath("//jump3/settings/table/columndisplay", oldPrefsDoc.getDocumentElement());
        // Same positional copy as the MPEG columns, applied to columndisplay, with the same
        // element-only and list-length requirements.
        for (int i = 0; i < id3Columns.getChildNodes().getLength(); i++)
        {
            Node nextColumn = id3Columns.getChildNodes().item(i);
            BigInteger order = new BigInteger(((Element) nextColumn).getAttribute("order"));
            BigInteger width = new BigInteger(((Element) nextColumn).getAttribute("width"));
            boolean visible = Boolean.valueOf(((Element) nextColumn).getAttribute("value"));
            ((Colorder) table.getColumndisplay().getColorder().get(i)).setOrder(order);
            ((Colorder) table.getColumndisplay().getColorder().get(i)).setWidth(width);
            ((Colorder) table.getColumndisplay().getColorder().get(i)).setValue(visible);
        }
        //ManualColumns
        Node manualColumns = processXPath("//jump3/settings/table/manualcorrectdisplay", oldPrefsDoc.getDocumentElement());
        // Third copy of the pattern, for manualcorrectdisplay. Each loop indexes only its own
        // target list, so its length is checked against that list alone.
        for (int i = 0; i < manualColumns.getChildNodes().getLength(); i++)
        {
            Node nextColumn = manualColumns.getChildNodes().item(i);
            BigInteger order = new BigInteger(((Element) nextColumn).getAttribute("order"));
            BigInteger width = new BigInteger(((Element) nextColumn).getAttribute("width"));
            boolean visible = Boolean.valueOf(((Element) nextColumn).getAttribute("value"));
            ((Colorder) table.getManualcorrectdisplay().getColorder().get(i)).setOrder(order);
            ((Colorder) table.getManualcorrectdisplay().getColorder().get(i)).setWidth(width);
            ((Colorder) table.getManualcorrectdisplay().getColorder().get(i)).setValue(visible);
        }

        //Color Options
        Display colorinfo = table.getDisplay();
        // The four colour settings are copied as raw text. No colour parsing happens here, so
        // whatever format the old document stores passes through unchanged.
        colorinfo.getCellchangedcolour().setValue(getVal("//jump3/settings/table/display/cellchangedcolour"));
        colorinfo.getCelldeletedcolour().setValue(getVal("//jump3/settings/table/display/celldeletedcolour "));
        colorinfo.getCellmissingcolour().setValue(getVal("//jump3/settings/table/display/cellmissingcolour"));
        colorinfo.getCellwhitespacecolour().setValue(getVal("//jump3/settings/table/display/cellwhitespacecolour"));

        //Table sync options
        Sync sync = table.getSync();
        // Five table sync flags, each following the Boolean.valueOf rule where anything but "true"
        // becomes false.
        sync.getSyncrowsorting().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/syncrowsorting")));
        sync.getSynccolsorting().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/synccolsorting")));
        sync.getSynccolresizing().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/synccolresizing")));
        sync.getSynchorizscroll().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/synchorizscroll")));
        sync.getSyncvertscroll().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/syncvertscroll")));
    }

    /**
     * Settings.save
     */
    void updateSave()
    {
        //Global Settings
        Save save = userPrefs.getPrefsJaxb().getSettings().getSave();
        // Tag choices are numeric and parsed as BigInteger; the flags between them and the
        // encoding settings are lenient booleans.
        save.getV1Tag().setValue(new BigInteger(getVal("//jump3/settings/save/v1tag")));
        save.getV2Tag().setValue(new BigInteger(getVal("//jump3/settings/save/v2tag")));
        // The same v2tag path, given "version" as a second argument, feeds setVersion on the V2Tag
        // object whose value was set on the line above. One old path therefore supplies both the
        // tag value and its version.
        save.getV2Tag().setVersion(new BigInteger(getVal("//jump3/settings/save/v2tag", "version")));
        save.getDeleteemptyfolderonsave().setValue(Boolean.valueOf(getVal("//jump3/settings/save/deleteemptyfolderonsave")));
        save.getNounsynctagsonsave().setValue(Boolean.valueOf(getVal("//jump3/settings/save/nounsynctagsonsave")));
        // The three text encoding settings are numeric codes copied as given. This class applies
        // no range check to them, and textencodingrewrite after them is a flag.
        save.getTextencodingv23().setValue(new BigInteger(getVal("//jump3/settings/save/textencodingv23")));
        save.getTextencodingv24().setValue(new BigInteger(getVal("//jump3/settings/save/textencodingv24")));
        save.getTextencodingunicodev24().setValue(new BigInteger(getVal("//jump3/settings/save/textencodingunicodev24")));
        save.getTextencodingrewrite().setValue(Boolean.valueOf(getVal("//jump3/settings/save/textencodingrewrite")));
        // Not read from the old document: createsubfolders is set to true for every converted
        // user, whatever the old setting was.
        save.getCreatesubfolders().setValue(true);

        // The five iTunes settings are plain boolean copies using the lenient rule.
        save.getItunesfriendlygenres().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesfriendlygenres")));
        save.getItunesUpdateAutoUpdate().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateAutoUpdate")));
        save.getItunesUpdateCreatePlaylist().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateCreatePlaylist")));
        save.getItunesUpdateDeleteTracks().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateDeleteTracks")));
        save.getItunesUpdateAddNewTracks().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateAddNewTracks")));
    }

    /**
     * Settings.musicbrainz
     */
    void updateMusicBrainz()
    {
        //Musicbrainz server
        Musicbrainz musicbrainz = userPrefs.getPrefsJaxb().getSettings().getMusicbrainz();
        // The server is copied as text with no validation.
        musicbrainz.getServer().setValue(getVal("//jump3/settings/musicbrainz/server"));

        //Ignore tracks that already have a unique id
        musicbrainz.getIsignoreifhaveuniqueId().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isignoreifhaveuniqueId")));

        //Retrieving extra album info is switched off
        musicbrainz.getIsRetrieveExtraAlbumInfo().setValue(false);

        //Prefer reusing albums already matched
        musicbrainz.getIsPreferReusingAlbums().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isPreferReusingAlbums")));

        //Users Prefered List of Album Types
        musicbrainz.getIsPreferMatchAlbumsOfType().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isPreferMatchAlbumsOfType")));

        //Users Preferred List of Countries
        ((PreferredCountry) musicbrainz.getPreferredCountryList().getPreferredCountry().get(0)).setValue(getVal("//jump3/settings/musicbrainz/preferredCountry"));

        //Order of Album Types
        musicbrainz.getPreferMatchAlbumType().getAlbumType().clear();
        // Rebuilt from scratch: the album type list was cleared on the line above, so the result
        // holds exactly the old document's entries, with any earlier entries removed.
        Node albumTypes = processXPath("//jump3/settings/musicbrainz/preferMatchAlbumType", oldPrefsDoc.getDocumentElement());
        // Each child's value attribute is parsed as a BigInteger and wrapped in a new AlbumType.
        // Children with values 2 and 1 give the list [2, 1], so document order is kept rather than
        // sorted. An empty preferMatchAlbumType leaves the list empty.
        for (int i = 0; i < albumTypes.getChildNodes().getLength(); i++)
        {
            Node nextAlbumType = albumTypes.getChildNodes().item(i);
            String nextAlbumTypeId = ((Element) nextAlbumType).getAttribute("value");
            AlbumType albumSelected = new AlbumType();
            albumSelected.setValue(new BigInteger(nextAlbumTypeId));
            // Appended in loop order, so each entry's index in the new list equals its child index
            // in the old node.
            musicbrainz.getPreferMatchAlbumType().getAlbumType().add(albumSelected);
        }

        //Ensure Track Duration is Matched
        musicbrainz.getIsMatchesMustMatchTrackDuration().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isMatchesMustMatchTrackDuration")));

        //Factors
        musicbrainz.getRatingTitle().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingTitle")));
        // Each rating weight is an independent BigInteger. No total or range is enforced across
        // them here, so a negative or very large value is stored as written.
        musicbrainz.getRatingArtist().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingArtist")));
        musicbrainz.getRatingAlbum().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingAlbum")));
        musicbrainz.getRatingAlbumMetaMatch().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingAlbumMetaMatch")));
        musicbrainz.getRatingAlbumReused().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingAlbumReused")));
        musicbrainz.getRatingAlbumOfficial().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingAlbumOfficial")));
        musicbrainz.getRatingTrackNo().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingTrackNo")));
        musicbrainz.getRatingTrackDuration().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingTrackDuration")));
        musicbrainz.getRatingPreferredCountry().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingPreferredCountry")));

        //Manual match size
        musicbrainz.getManualmatchsize().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/manualmatchsize")));

        //Matching Using metamatch
        musicbrainz.getIsdonotmatchifhavenopuid().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isdonotmatchifhavenopuid")));
        // Metamatch and PUID rating thresholds are numbers, while the switches around them are
        // booleans. A threshold written with a decimal point, such as "5.0", throws.
        musicbrainz.getMetamatchrating().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/metamatchrating")));
        musicbrainz.getPuidMustMatchRating().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/puidMustMatchRating")));
        musicbrainz.getPuidmatchrating().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/puidmatchrating")));
        // The acoustic id preference uses the lenient boolean rule.
        musicbrainz.getIsAlwaysPreferAcousticId().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isAlwaysPreferAcousticId")));

        //Which fields to overwrite after a metamatch
        musicbrainz.getOverwriteuniqueid().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteuniqueid")));
        // The overwrite settings are stored as BigInteger rather than boolean, so old values must
        // be integer text. The MusicBrainz set runs from the unique id through the composer here,
        // and continues after the release event and translate settings.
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

        //Which Event to use
        musicbrainz.getUseReleaseEvent().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/useReleaseEvent")));

        //Translate Foreign Artists
        musicbrainz.getTranslateForeignArtists().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/translateForeignArtists")));
        // The label, barcode, catalogue number, media, lyricist, conductor and remixer overwrite
        // settings complete the MusicBrainz overwrite list under the same integer rule.
        musicbrainz.getOverwritelabel().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritelabel")));
        musicbrainz.getOverwritebarcode().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritebarcode")));
        musicbrainz.getOverwritecatalogno().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritecatalogno")));
        musicbrainz.getOverwritemedia().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritemedia")));
        musicbrainz.getOverwritelyricist().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritelyricist")));
        musicbrainz.getOverwriteconductor().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteconductor")));
        musicbrainz.getOverwriteremixer().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteremixer")));

        //MusicBrainz websites
        musicbrainz.getOverwritereleasediscogssite().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritereleasediscogssite")));
        // The website overwrite settings and the sort composer setting follow the same integer
        // parsing.
        musicbrainz.getOverwritereleaseofficialsite().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritereleaseofficialsite")));
        musicbrainz.getOverwritereleasewikipediasite().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritereleasewikipediasite")));
        musicbrainz.getOverwritesortcomposer().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritesortcomposer")));

        //Puid creation
        musicbrainz.getPuidSaveWhenCreated().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/puidSaveWhenCreated")));
        // Two PUID switches, both lenient booleans.
        musicbrainz.getPuidCreateNew().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/puidCreateNew")));

        // The account name and password are copied verbatim as text, with no encoding or checks in
        // this class.
        musicbrainz.getUsername().setValue(getVal("//jump3/settings/musicbrainz/username"));
        musicbrainz.getPassword().setValue(getVal("//jump3/settings/musicbrainz/password"));
    }

    /**
     * Settings.discogs
     */
    void updateDiscogs()
    {
        //Discogs
        Discogs discogs = userPrefs.getPrefsJaxb().getSettings().getDiscogs();

        //Which fields to overwrite after a metamatch
        discogs.getOverwriteartist().setValue(new BigInteger(getVal("//jump3/settings/discogs/overwriteartist")));
        // Discogs has its own overwrite fields on a separate object, written with the same integer
        // parsing. They cover only a subset of the MusicBrainz names, with no unique id, sort,
        // identifier or website fields.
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
     * Settings
     */
    void updateLicensing()
    {
        //Licensing
        Settings settings = userPrefs.getPrefsJaxb().getSettings();

        //New User Startup logic
        settings.getStartup().getFirsttime().setValue(Boolean.valueOf(getVal("//jump3/settings/startup/firsttime")));

        //Licensing
        String val = getVal("//jump3/settings/check");
        // The check value is copied only when it is non-empty. A null or empty result keeps
        // whatever value the new settings already hold, rather than clearing it.
        if (val != null && val.length() > 0)
        {
            // Also skipped when the new settings have no check element, so this step never creates
            // one; it only updates an existing element.
            if (settings.getCheck() != null)
            {
                settings.getCheck().setValue(val);
            }
        }
    }

    /**
     * Settings
     */
    void updateManipulators()
    {
        //PunctuationRemovers
        Punctuationremover punctuationremoverList = userPrefs.getPrefsJaxb().getSettings().getPunctuationremover();
        // Cleared first so the rebuilt list replaces the current entries; without this, converted
        // entries would be added after whatever the list already held.
        punctuationremoverList.getP().clear();
        Node punctuationremovers = processXPath("//jump3/settings/punctuationremover", oldPrefsDoc.getDocumentElement());
        // Each child of punctuationremover becomes one P, named by its value attribute. Its own
        // children each become a Word, so a child with two word children yields a P holding two
        // Words in that order.
        for (int i = 0; i < punctuationremovers.getChildNodes().getLength(); i++)
        {
            Node punctuationremover = punctuationremovers.getChildNodes().item(i);
            String punctuationremoverName = ((Element) punctuationremover).getAttribute("value");
            P remover = new P();
            remover.setValue(punctuationremoverName);

            // Nested loop over grandchildren. Every grandchild must also be an Element, since it
            // is cast to read its value attribute.
            for (int j = 0; j < punctuationremover.getChildNodes().getLength(); j++)
            {
                Node word = punctuationremover.getChildNodes().item(j);
                String wordValue = ((Element) word).getAttribute("value");
                Word nextWord = new Word();
                nextWord.setValue(wordValue);
                remover.getWord().add(nextWord);
            }
            // The P is added only after all its words are read. If reading fails partway, the list
            // holds just the entries completed before the failing one.
            punctuationremoverList.getP().add(remover);
        }


        //WordRemovers
        Wordremover wordremoverList = userPrefs.getPrefsJaxb().getSettings().getWordremover();
        // Same clear-and-rebuild pattern for word removers, producing R entries with Word
        // children.
        wordremoverList.getR().clear();
        Node wordremovers = processXPath("//jump3/settings/wordremover", oldPrefsDoc.getDocumentElement());
        for (int i = 0; i < wordremovers.getChildNodes().getLength(); i++)
        {
            Node wordremover = wordremovers.getChildNodes().item(i);
            String wordremoverName = ((Element) wordremover).getAttribute("value");
            R remover = new R();
            remover.setValue(wordremoverName);

            for (int j = 0; j < wordremover.getChildNodes().getLength(); j++)
            {
                Node word = wordremover.getChildNodes().item(j);
                String wordValue = ((Element) word).getAttribute("value");
                Word nextWord = new Word();
                nextWord.setValue(wordValue);
                remover.getWord().add(nextWord);
            }
            wordremoverList.getR().add(remover);
        }


        //WordSeperators
        Wordseperator wordseperatorList = userPrefs.getPrefsJaxb().getSettings().getWordseperator();
        // Word separators use the same pattern and produce Ws entries.
        wordseperatorList.getWs().clear();
        Node wordseperators = processXPath("//jump3/settings/wordseperator", oldPrefsDoc.getDocumentElement());
        for (int i = 0; i < wordseperators.getChildNodes().getLength(); i++)
        {
            Node wordseperator = wordseperators.getChildNodes().item(i);
            String wordseperatorName = ((Element) wordseperator).getAttribute("value");
            Ws seperator = new Ws();
            seperator.setValue(wordseperatorName);

            for (int j = 0; j < wordseperator.getChildNodes().getLength(); j++)
            {
                Node word = wordseperator.getChildNodes().item(j);
                String wordValue = ((Element) word).getAttribute("value");
                Word nextWord = new Word();
                nextWord.setValue(wordValue);
                seperator.getWord().add(nextWord);
            }
            wordseperatorList.getWs().add(seperator);
        }

        //WordReplacers
        Wordreplacer wordreplacerList = userPrefs.getPrefsJaxb().getSettings().getWordreplacer();
        // Word replacers add one more level: each grandchild is a pair node whose own children
        // hold the two words.
        wordreplacerList.getWr().clear();
        Node wordreplacers = processXPath("//jump3/settings/wordreplacer", oldPrefsDoc.getDocumentElement());
        for (int i = 0; i < wordreplacers.getChildNodes().getLength(); i++)
        {
            Node wordreplacer = wordreplacers.getChildNodes().item(i);
            String wordreplacerName = ((Element) wordreplacer).getAttribute("value");
            Wr replacer = new Wr();
            replacer.setValue(wordreplacerName);

            for (int j = 0; j < wordreplacer.getChildNodes().getLength(); j++)
            {
                Node pair = wordreplacer.getChildNodes().item(j);

                // The first and last child of the pair give the two words, and any children
                // between them are ignored. A pair with exactly one child yields the same value
                // twice. A pair with no children gives null from getFirstChild; the cast accepts
                // null, but the getAttribute call then throws NullPointerException.
                String firstWordValue = ((Element) pair.getFirstChild()).getAttribute("value");
                String secondWordValue = ((Element) pair.getLastChild()).getAttribute("value");
                Word firstWord = new Word();
                firstWord.setValue(firstWordValue);
                Word secondWord = new Word();
                secondWord.setValue(secondWordValue);
                // The first word is added before the second, so position 0 holds the first child's
                // value and position 1 the last child's.
                Pair pair2 = new Pair();
                pair2.getWord().add(firstWord);
                pair2.getWord().add(secondWord);
                replacer.getPair().add(pair2);
            }
            wordreplacerList.getWr().add(replacer);
        }

        //Capitalizer
        Capitalizer capitalizer = userPrefs.getPrefsJaxb().getSettings().getCapitalizer();

        // The lower-case list is fetched and then cleared through words. Changes act directly on
        // the list that getWord returns, and nothing sets it back afterwards.
        Node lowercaselist = processXPath("//jump3/settings/capitalizer/lowercaselist", oldPrefsDoc.getDocumentElement());
        List<Word> words = capitalizer.getLowercaselist().getWord();
        words.clear();
        // Each child's value attribute becomes one Word, in document order; an empty lowercaselist
        // leaves the list empty.
        for (int i = 0; i < lowercaselist.getChildNodes().getLength(); i++)
        {
            Node w = lowercaselist.getChildNodes().item(i);
            String word = ((Element) w).getAttribute("value");
            Word nextWord = new Word();
            nextWord.setValue(word);
            words.add(nextWord);
        }

        // The upper-case list is handled the same way through its own List reference, so clearing
        // it does not touch the lower-case words.
        Node uppercaselist = processXPath("//jump3/settings/capitalizer/uppercaselist", oldPrefsDoc.getDocumentElement());
        List<Word> uwords = capitalizer.getUppercaselist().getWord();
        uwords.clear();
        for (int i = 0; i < uppercaselist.getChildNodes().getLength(); i++)
        {
            Node w = uppercaselist.getChildNodes().item(i);
            String word = ((Element) w).getAttribute("value");
            Word nextWord = new Word();
            nextWord.setValue(word);
            uwords.add(nextWord);
        }
    }

    /**
     * Settings.column
     */
    void updateFileCorrect()
    {
        //Extract info from filename preferences
        Tagfromfilename tagfromfilename = userPrefs.getPrefsJaxb().getSettings().getColumn().getTagfromfilename();
        // The file-name extraction settings mix types. fileseperators, connectives, seperators,
        // capitalize, words and punctuation are parsed as BigInteger, and the other nine are
        // lenient booleans.
        tagfromfilename.getFileseperators().setValue(new BigInteger(getVal("//jump3/settings/column/tagfromfilename/fileseperators")));
        tagfromfilename.getSpelling().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/spelling")));
        tagfromfilename.getIgnoreorder().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/ignoreorder")));
        tagfromfilename.getIgnorecase().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/ignorecase")));
        tagfromfilename.getIgnoreconnectives().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/ignoreconnectives")));
        tagfromfilename.getConnectives().setValue(new BigInteger(getVal("//jump3/settings/column/tagfromfilename/connectives")));
        tagfromfilename.getSeperators().setValue(new BigInteger(getVal("//jump3/settings/column/tagfromfilename/seperators")));
        tagfromfilename.getCapitalize().setValue(new BigInteger(getVal("//jump3/settings/column/tagfromfilename/capitalize")));
        tagfromfilename.getRemovewhitespace().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/removewhitespace")));
        tagfromfilename.getRemovewidespace().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/removewidespace")));
        tagfromfilename.getFixcontrolchar().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/fixcontrolchar")));
        tagfromfilename.getReplacewords().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/replacewords")));
        tagfromfilename.getWords().setValue(new BigInteger(getVal("//jump3/settings/column/tagfromfilename/words")));
        tagfromfilename.getRemovepunctuation().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/removepunctuation")));
        tagfromfilename.getPunctuation().setValue(new BigInteger(getVal("//jump3/settings/column/tagfromfilename/punctuation")));
    }

    /**
     * Settings
     */
    void updateRemoteCorrect()
    {

        //Delete duplicates
        Deleteduplicates deleteduplicates = userPrefs.getPrefsJaxb().getSettings().getDeleteduplicates();
        // duplicateif is numeric and must parse as an integer.
        deleteduplicates.getDuplicateif().setValue(new BigInteger(getVal("//jump3/settings/deleteduplicates/duplicateif")));

        Lyrics lyrics = userPrefs.getPrefsJaxb().getSettings().getLyrics();
        // overwritelyrics is a lenient boolean.
        lyrics.getOverwritelyrics().setValue(Boolean.valueOf(getVal("//jump3/settings/lyrics/overwritelyrics")));

        Genres genres = userPrefs.getPrefsJaxb().getSettings().getGenres();
        // The genre blacklist is rebuilt with the same fetch, clear and refill steps as the
        // capitalizer lists; each child's value attribute becomes one Word.
        Node blacklist = processXPath("//jump3/settings/genres/blacklist", oldPrefsDoc.getDocumentElement());
        List<Word> words = genres.getBlacklist().getWord();
        words.clear();
        for (int i = 0; i < blacklist.getChildNodes().getLength(); i++)
        {
            Node w = blacklist.getChildNodes().item(i);
            String word = ((Element) w).getAttribute("value");
            Word nextWord = new Word();
            nextWord.setValue(word);
            words.add(nextWord);
        }
    }

    /**
     * Copies the per-column cleanup settings for artist, album, title, comments, composer and
     * genre, then the narrower track number and year settings, and finally the artwork limits. All
     * of them are written onto objects that already exist under Settings.
     */
    void updateLocalCorrect()
    {
        //Artist column
        Artist artist = userPrefs.getPrefsJaxb().getSettings().getColumn().getArtist();
        // Artist takes thirteen settings: connectives, seperators, capitalize, words and
        // punctuation as BigInteger, and the other eight as lenient booleans. The same thirteen
        // repeat below for album, title, comments, composer and genre, each read from its own
        // path.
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


        //Album Column
        Album album = userPrefs.getPrefsJaxb().getSettings().getColumn().getAlbum();
        // Album column, with the same thirteen settings and parsing rules as the artist column.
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


        //Title column
        Title title = userPrefs.getPrefsJaxb().getSettings().getColumn().getTitle();
        // Title column, with the same thirteen settings.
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


        //Comments Column
        Comments comments = userPrefs.getPrefsJaxb().getSettings().getColumn().getComments();
        // Comments column, with the same thirteen settings.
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

        //Composer Column
        Composer composer = userPrefs.getPrefsJaxb().getSettings().getColumn().getComposer();
        // Composer column, with the same thirteen settings.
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

        //Genre Column
        Genre genre = userPrefs.getPrefsJaxb().getSettings().getColumn().getGenre();
        // Genre column settings. These are separate from the genre blacklist written in
        // updateRemoteCorrect.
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

        //Trackno Column
        Trackno trackno = userPrefs.getPrefsJaxb().getSettings().getColumn().getTrackno();
        // Track number has only three settings, all booleans, so this group cannot throw from
        // parsing.
        trackno.getZeropad().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/zeropad")));
        trackno.getKeeptotalnumtracks().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/keeptotalnumtracks")));
        trackno.getFixcontrolchar().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/fixcontrolchar")));

        //Year Column
        Year year = userPrefs.getPrefsJaxb().getSettings().getColumn().getYear();
        // Year also has three boolean flags, all parsed leniently.
        year.getRemovewhitespace().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/removewhitespace")));
        year.getRemovewidespace().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/removewidespace")));
        year.getFixcontrolchar().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/fixcontrolchar")));


        //Artwork
        Localartworkcorrect localartworkcorrect = userPrefs.getPrefsJaxb().getSettings().getLocalartworkcorrect();
        // The two artwork limits are integers. No range check is applied, so zero or negative text
        // such as "-1" is stored as written.
        localartworkcorrect.getMaximagesize().setValue(new BigInteger(getVal("//jump3/settings/localartworkcorrect/maximagesize")));
        localartworkcorrect.getMaxnumberofimagestoadd().setValue(new BigInteger(getVal("//jump3/settings/localartworkcorrect/maxnumberofimagestoadd")));
    }

    /**
     * Reads nothing from the old document. It calls emptyAndPruneCache(false) on the Db singleton,
     * and runs last among the updates, so a failure in any earlier step leaves the cache
     * untouched.
     */
    void updateDatabase()
    {
        //Empty and prune the database cache
        Db.getInstance().emptyAndPruneCache(false);
    }
}
