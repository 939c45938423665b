/*
 * Moves a user's preferences from an older XML layout into the current JAXB-bound preference tree.
 * The entry method passes the old document to initConverter, runs one update step per settings
 * area, and then calls finishConverter. Each step reads single values with getVal using XPath
 * paths under //jump3/settings, and reads lists with processXPath against oldPrefsDoc. It converts
 * the text to Boolean or BigInteger and writes into objects reached through
 * userPrefs.getPrefsJaxb().getSettings(). Scalar settings are overwritten in place, while list
 * settings are cleared and rebuilt from the old document's child elements; the last step empties
 * and prunes the database cache.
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
 * Update preferences
 */
public class Build1078Converter extends PreferencesConverter
{
    /**
     * Holds no state of its own. The userPrefs and oldPrefsDoc fields that every step uses are not
     * declared in this class, so a new instance does nothing until the update method is called.
     */
    public Build1078Converter()
	{
	}

	/**
	 * Runs the conversion steps strictly in sequence. Any exception from a step, such as a
	 * NumberFormatException while parsing a number, stops the remaining steps and also skips
	 * finishConverter.
	 */
	@Override
	public void updatePreferencesLatestPreferencesFromDoc(Document buildPrefsDoc)
    {
        // Must run before any step, because every step reads through getVal or processXPath on the
        // old document and writes through userPrefs.
        initConverter(buildPrefsDoc);
        // None of the preference steps reads a value written by another; each reads only the old
        // document and writes its own part of the settings tree. updateDatabase touches the
        // database cache rather than preferences.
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
        // Reached only when every step above finished without throwing.
        finishConverter();
    }

    /**
     * Copies language, look and feel, browser path, music player path, the two general flags and
     * the directory settings. Boolean.valueOf yields true only for the text "true" in any case, so
     * a missing or misspelt flag becomes false rather than failing.
     */
    void updateGeneral()
    {
        Language language = userPrefs.getPrefsJaxb().getSettings().getLanguage();
        // Strings such as the GUI language are stored exactly as getVal returns them, with no
        // conversion or check.
        language.getGuilanguage().setValue(getVal("//jump3/settings/language/guilanguage"));

        // The look and feel, browser path and player path below are also plain string copies, each
        // from its own path.
        userPrefs.getPrefsJaxb().getSettings().getLf().getLookandfeel().setValue(getVal("//jump3/settings/lf/lookandfeel"));

        userPrefs.getPrefsJaxb().getSettings().getBrowser().getBrowserpath().setValue(getVal("//jump3/settings/browser/browserpath"));

        userPrefs.getPrefsJaxb().getSettings().getMusicplayer().getPath().setValue(getVal("//jump3/settings/musicplayer/path"));

        General general = userPrefs.getPrefsJaxb().getSettings().getGeneral();
        // Both general flags go through Boolean.valueOf, so a null value from getVal gives false
        // instead of throwing.
        general.getCheckForUpdatesAuto().setValue(Boolean.valueOf(getVal("//jump3/settings/general/checkForUpdatesAuto")));
        general.getSavePrefsAuto().setValue(Boolean.valueOf(getVal("//jump3/settings/general/savePrefsAuto")));

        Directory directory = userPrefs.getPrefsJaxb().getSettings().getDirectory();
        directory.getReaddir().setValue(getVal("//jump3/settings/directory/readdir"));
        // new BigInteger throws NumberFormatException on empty or non-numeric text and
        // NullPointerException on null, which aborts the whole conversion. For example, "2"
        // becomes 2, but "2.0" fails.
        directory.getRootlevel().setValue(new BigInteger(getVal("//jump3/settings/directory/rootlevel")));

        // Each of these directory flags is converted on its own; a bad value turns into false
        // without affecting the other flag.
        directory.getIncludesubdirs().setValue(Boolean.valueOf(getVal("//jump3/settings/directory/includesubdirs")));
        directory.getIsloadonstartup().setValue(Boolean.valueOf(getVal("//jump3/settings/directory/isloadonstartup")));

    }

    /**
     * Copies the three column layouts, then the table colours and sync flags. For each layout, the
     * i-th child of the old list updates the i-th existing Colorder entry of the new list, so
     * columns match by position, not by name.
     */
    void updateTable()
    {
        Table table = userPrefs.getPrefsJaxb().getSettings().getTable();

        Node mpegColumns = processXPath("//jump3/settings/table/mpegcolumndisplay", oldPrefsDoc.getDocumentElement());
        // Every child node is cast to Element, so the old list must hold only element children.
        // The new Colorder list must already have at least as many entries as there are children,
        // or get(i) throws IndexOutOfBoundsException; entries past the old count keep their
        // current values.
        for(int i=0;i<mpegColumns.getChildNodes().getLength();i++)
        {
            Node nextColumn = mpegColumns.getChildNodes().item(i);
            // For example, a child with order="3", width="120" and value="true" sets entry i to
            // order 3, width 120 and visible true. An absent order or width attribute makes new
            // BigInteger throw NumberFormatException.
            BigInteger order = new BigInteger(((Element)nextColumn).getAttribute("order"));
            BigInteger width = new BigInteger(((Element)nextColumn).getAttribute("width"));
            // The value attribute carries visibility; anything other than "true", ignoring case,
            // becomes false.
            boolean visible  =  Boolean.valueOf(((Element)nextColumn).getAttribute("value"));
            // Only order, width and visibility are written; any other fields of the Colorder entry
            // keep their existing values.
            table.getMpegcolumndisplay().getColorder().get(i).setOrder(order);
            table.getMpegcolumndisplay().getColorder().get(i).setWidth(width);
            table.getMpegcolumndisplay().getColorder().get(i).setValue(visible);
        }

        // Same positional copy as the list above, applied to the columndisplay list with the same
        // preconditions on element children and list length.
        Node id3Columns = processXPath("//jump3/settings/table/columndisplay", oldPrefsDoc.getDocumentElement());
        for(int i=0;i<id3Columns.getChildNodes().getLength();i++)
        {
            Node nextColumn = id3Columns.getChildNodes().item(i);
            BigInteger order = new BigInteger(((Element)nextColumn).getAttribute("order"));
            BigInteger width = new BigInteger(((Element)nextColumn).getAttribute("width"));
            boolean visible  =  Boolean.valueOf(((Element)nextColumn).getAttribute("value"));
            table.getColumndisplay().getColorder().get(i).setOrder(order);
            table.getColumndisplay().getColorder().get(i).setWidth(width);
            table.getColumndisplay().getColorder().get(i).setValue(visible);
        }

        // Same positional copy again, for the manual correct display list.
        Node manualColumns = processXPath("//jump3/settings/table/manualcorrectdisplay", oldPrefsDoc.getDocumentElement());
        for(int i=0;i<manualColumns.getChildNodes().getLength();i++)
        {
            Node nextColumn = manualColumns.getChildNodes().item(i);
            BigInteger order = new BigInteger(((Element)nextColumn).getAttribute("order"));
            BigInteger width = new BigInteger(((Element)nextColumn).getAttribute("width"));
            boolean visible  =  Boolean.valueOf(((Element)nextColumn).getAttribute("value"));
            table.getManualcorrectdisplay().getColorder().get(i).setOrder(order);
            table.getManualcorrectdisplay().getColorder().get(i).setWidth(width);
            table.getManualcorrectdisplay().getColorder().get(i).setValue(visible);
        }

        // Colours are copied as plain strings with no format check.
        Display display = table.getDisplay();
        display.getCellchangedcolour().setValue(getVal("//jump3/settings/table/display/cellchangedcolour"));
        display.getCelldeletedcolour().setValue(getVal("//jump3/settings/table/display/celldeletedcolour "));
        display.getCellmissingcolour().setValue(getVal("//jump3/settings/table/display/cellmissingcolour"));
        display.getCellwhitespacecolour().setValue(getVal("//jump3/settings/table/display/cellwhitespacecolour"));

        // Each sync flag is read and converted independently through Boolean.valueOf.
        Sync sync = table.getSync();
        sync.getSyncrowsorting().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/syncrowsorting")));
        sync.getSynccolsorting().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/synccolsorting")));
        sync.getSynccolresizing().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/synccolresizing")));
        sync.getSynchorizscroll().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/synchorizscroll")));
        sync.getSyncvertscroll().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/syncvertscroll")));

    }

    /**
     * Copies save options: tag settings and text encodings are parsed as integers, flags as
     * booleans, and the iTunes library file as a string.
     */
    void updateSave()
    {
        Save save = userPrefs.getPrefsJaxb().getSettings().getSave();
        // Both tag settings must be integer text in the old document, or new BigInteger throws and
        // the conversion stops.
        save.getV1Tag().setValue(new BigInteger(getVal("//jump3/settings/save/v1tag")));
        save.getV2Tag().setValue(new BigInteger(getVal("//jump3/settings/save/v2tag")));
        // The second argument "version" selects a different value of the same v2tag element from
        // the one read on the line above; both must parse as integers.
        save.getV2Tag().setVersion(new BigInteger(getVal("//jump3/settings/save/v2tag","version")));
        save.getDeleteemptyfolderonsave().setValue(Boolean.valueOf(getVal("//jump3/settings/save/deleteemptyfolderonsave")));
        save.getNounsynctagsonsave().setValue(Boolean.valueOf(getVal("//jump3/settings/save/nounsynctagsonsave")));
        // The three text encoding settings are integer codes copied unchanged; this class gives
        // the numbers no meaning.
        save.getTextencodingv23().setValue(new BigInteger(getVal("//jump3/settings/save/textencodingv23")));
        save.getTextencodingv24().setValue(new BigInteger(getVal("//jump3/settings/save/textencodingv24")));
        save.getTextencodingunicodev24().setValue(new BigInteger(getVal("//jump3/settings/save/textencodingunicodev24")));
        save.getTextencodingrewrite().setValue(Boolean.valueOf(getVal("//jump3/settings/save/textencodingrewrite")));
        // Always set to true; this setting is not read from the old document.
        save.getCreatesubfolders().setValue(true);
        save.getItunesfriendlygenres().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesfriendlygenres")));

        // The four iTunes flags go through Boolean.valueOf, and the library file setting is copied
        // as a raw string.
        save.getItunesUpdateAutoUpdate().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateAutoUpdate")));
        save.getItunesUpdateLibraryXmlFile().setValue(getVal("//jump3/settings/save/itunesUpdateLibraryXmlFile"));
        save.getItunesUpdateCreatePlaylist().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateCreatePlaylist")));
        save.getItunesUpdateDeleteTracks().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateDeleteTracks")));
        save.getItunesUpdateAddNewTracks().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateAddNewTracks")));
    }

    /**
     * Copies the MusicBrainz server, matching flags, preferred country, album type list, ratings,
     * overwrite codes and account details. Most numeric settings go through new BigInteger, so
     * each such path must hold an integer or the whole conversion stops.
     */
    void updateMusicBrainz()
    {
        Musicbrainz musicbrainz = userPrefs.getPrefsJaxb().getSettings().getMusicbrainz();
        musicbrainz.getServer().setValue(getVal("//jump3/settings/musicbrainz/server"));
        musicbrainz.getIsignoreifhaveuniqueId().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isignoreifhaveuniqueId")));
        // These two flags are always set to false, whatever the old document holds.
        musicbrainz.getIsPreferOfficialAlbums().setValue(false);
        musicbrainz.getIsRetrieveExtraAlbumInfo().setValue(false);
        musicbrainz.getIsPreferReusingAlbums().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isPreferReusingAlbums")));
        musicbrainz.getIsPreferMatchAlbumsOfType().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isPreferMatchAlbumsOfType")));

        // Only the first entry of the preferred country list is set. That list must already
        // contain at least one entry, or get(0) throws; any further entries are left as they were.
        musicbrainz.getPreferredCountryList().getPreferredCountry().get(0).setValue(getVal("//jump3/settings/musicbrainz/preferredCountry"));

        // The list is cleared before rebuilding, so it ends up holding exactly the old document's
        // album types, with no earlier entries and no duplicates on a repeated run. For example,
        // children with value="1" and value="3" give two AlbumType entries, 1 then 3, and an empty
        // parent gives an empty list.
        musicbrainz.getPreferMatchAlbumType().getAlbumType().clear();
        Node albumTypes = processXPath("//jump3/settings/musicbrainz/preferMatchAlbumType", oldPrefsDoc.getDocumentElement());
        for(int i=0;i<albumTypes.getChildNodes().getLength();i++)
        {
            Node nextAlbumType = albumTypes.getChildNodes().item(i);

            // Each child must be an element whose value attribute holds an integer; a non-numeric
            // value throws at the BigInteger below.
            String nextAlbumTypeId  =  ((Element)nextAlbumType).getAttribute("value");
            AlbumType albumSelected =  new AlbumType();
            albumSelected.setValue(new BigInteger(nextAlbumTypeId));
            musicbrainz.getPreferMatchAlbumType().getAlbumType().add(albumSelected);

        }
        musicbrainz.getIsMatchesMustMatchTrackDuration().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isMatchesMustMatchTrackDuration")));

        // Each rating is parsed as an integer and copied as it is, with no range check.
        musicbrainz.getRatingTitle().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingTitle")));
        musicbrainz.getRatingArtist().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingArtist")));
        musicbrainz.getRatingAlbum().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingAlbum")));
        musicbrainz.getRatingAlbumMetaMatch().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingAlbumMetaMatch")));
        musicbrainz.getRatingAlbumReused().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingAlbumReused")));
        musicbrainz.getRatingAlbumOfficial().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingAlbumOfficial")));
        musicbrainz.getRatingTrackNo().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingTrackNo")));
        musicbrainz.getRatingTrackDuration().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingTrackDuration")));
        musicbrainz.getRatingPreferredCountry().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingPreferredCountry")));

        // The manual match size and meta match rating are integers; the puid flag between them is
        // a boolean.
        musicbrainz.getManualmatchsize().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/manualmatchsize")));
        musicbrainz.getIsdonotmatchifhavenopuid().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isdonotmatchifhavenopuid")));
        musicbrainz.getMetamatchrating().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/metamatchrating")));

        // The puid match rating is stored independently of this flag; both are copied whether or
        // not the flag is true.
        musicbrainz.getPuidMustMatchRating().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/puidMustMatchRating")));
        musicbrainz.getPuidmatchrating().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/puidmatchrating")));
        musicbrainz.getIsAlwaysPreferAcousticId().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isAlwaysPreferAcousticId")));
        // Every overwrite setting from here on is an integer code copied unchanged from the
        // same-named path; the class attaches no meaning to the numbers.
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

        
        // Parsed as an integer like the overwrite codes, while the flag after it goes through
        // Boolean.valueOf.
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


        // Both puid flags default to false when their paths are missing, because of
        // Boolean.valueOf.
        musicbrainz.getPuidSaveWhenCreated().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/puidSaveWhenCreated")));
        musicbrainz.getPuidCreateNew().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/puidCreateNew")));

        // Username and password are copied as plain strings exactly as getVal returns them, with
        // no encoding or check.
        musicbrainz.getUsername().setValue(getVal("//jump3/settings/musicbrainz/username"));
        musicbrainz.getPassword().setValue(getVal("//jump3/settings/musicbrainz/password"));
    }

    /**
     * Copies the Discogs overwrite settings, each an integer code read from the matching path
     * under discogs. Unlike updateMusicBrainz, it sets no flags, lists or account fields.
     */
    void updateDiscogs()
    {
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
     * Copies the first-time startup flag and, when present, the check value.
     */
    void updateLicensing()
    {
        Settings settings = userPrefs.getPrefsJaxb().getSettings();
        settings.getStartup().getFirsttime().setValue(Boolean.valueOf(getVal("//jump3/settings/startup/firsttime")));

        // The check value is copied only when it is non-null and non-empty and the settings
        // already have a Check object. In any other case the existing value is kept, so a check
        // absent from the old document never clears the current one.
        String val = getVal("//jump3/settings/check");
        if(val != null && val.length() > 0)
        {
            if(settings.getCheck() != null)
            {
                settings.getCheck().setValue(val);
            }

        }
    }


    /**
     * Rebuilds the four manipulator lists and the capitalizer's two word lists. Each list is
     * cleared first and then filled from the old document in child order, so the new lists mirror
     * the old ones.
     */
    void updateManipulators()
    {
        Punctuationremover punctuationRemoverList = userPrefs.getPrefsJaxb().getSettings().getPunctuationremover();
        punctuationRemoverList.getP().clear();
        // There are two levels here. Each child of punctuationremover is a group whose value
        // attribute becomes the P name, and each child of that group becomes one Word. For
        // example, a group with two word children "." and "," yields one P holding two Words in
        // that order.
        Node punctuationremovers = processXPath("//jump3/settings/punctuationremover", oldPrefsDoc.getDocumentElement());
        for(int i=0;i<punctuationremovers.getChildNodes().getLength();i++)
        {
            Node punctuationRemover = punctuationremovers.getChildNodes().item(i);
            String punctuationRemoverName  =  (((Element)punctuationRemover).getAttribute("value"));
            P remover =  new P();
            remover.setValue(punctuationRemoverName);
            // Grandchildren are cast to Element as well, so every node at both levels must be an
            // element carrying a value attribute.
            for(int j=0;j<punctuationRemover.getChildNodes().getLength();j++)
            {
                Node word = punctuationRemover.getChildNodes().item(j);
                String wordValue  =  (((Element)word).getAttribute("value"));
                Word nextWord         =  new Word();
                nextWord.setValue(wordValue);
                remover.getWord().add(nextWord);
            }
            // Each P is added only after all its words are attached, so the list gains complete
            // entries in document order.
            punctuationRemoverList.getP().add(remover);

        }

        // Same two-level rebuild for word removers, producing one R per group.
        Wordremover wordRemoverList = userPrefs.getPrefsJaxb().getSettings().getWordremover();
        wordRemoverList.getR().clear();
        Node wordremovers = processXPath("//jump3/settings/wordremover", oldPrefsDoc.getDocumentElement());
        for(int i=0;i<wordremovers.getChildNodes().getLength();i++)
        {
            Node wordRemover = wordremovers.getChildNodes().item(i);
            String wordRemoverName  =  (((Element)wordRemover).getAttribute("value"));
            R remover =  new R();
            remover.setValue(wordRemoverName);
            for(int j=0;j<wordRemover.getChildNodes().getLength();j++)
            {
                Node word = wordRemover.getChildNodes().item(j);
                String wordValue  =  (((Element)word).getAttribute("value"));
                Word nextWord         =  new Word();
                nextWord.setValue(wordValue);
                remover.getWord().add(nextWord);
            }
            wordRemoverList.getR().add(remover);

        }

        // Same two-level rebuild for word separators, producing one Ws per group.
        Wordseperator wordSeperatorList = userPrefs.getPrefsJaxb().getSettings().getWordseperator();
        wordSeperatorList.getWs().clear();
        Node wordseperators = processXPath("//jump3/settings/wordseperator", oldPrefsDoc.getDocumentElement());
        for(int i=0;i<wordseperators.getChildNodes().getLength();i++)
        {
            Node wordSeperator = wordseperators.getChildNodes().item(i);
            String wordSeperatorName  =  (((Element)wordSeperator).getAttribute("value"));
            Ws seperator =  new Ws();
            seperator.setValue(wordSeperatorName);
            for(int j=0;j<wordSeperator.getChildNodes().getLength();j++)
            {
                Node word = wordSeperator.getChildNodes().item(j);
                String wordValue  =  (((Element)word).getAttribute("value"));
                Word nextWord     =  new Word();
                nextWord.setValue(wordValue);
                seperator.getWord().add(nextWord);
            }
            wordSeperatorList.getWs().add(seperator);

        }

          // Word replacers go one level deeper: each group holds pair nodes, and the first and
          // last children of each pair node supply the two words of one Pair.
          Wordreplacer wordReplacerList = userPrefs.getPrefsJaxb().getSettings().getWordreplacer();
        wordReplacerList.getWr().clear();
        Node wordReplacers = processXPath("//jump3/settings/wordreplacer", oldPrefsDoc.getDocumentElement());
        for(int i=0;i<wordReplacers.getChildNodes().getLength();i++)
        {
            Node wordReplacer = wordReplacers.getChildNodes().item(i);
            String wordReplacerName  =  (((Element)wordReplacer).getAttribute("value"));
            Wr replacer =  new Wr();
            replacer.setValue(wordReplacerName);
            for(int j=0;j<wordReplacer.getChildNodes().getLength();j++)
            {
                Node pairNode       = wordReplacer.getChildNodes().item(j);
                // getFirstChild and getLastChild are used instead of indices. A pair node with
                // exactly one child therefore yields a Pair whose two Words share that value, and
                // middle children of a pair with three or more are ignored. For example, children
                // "&" and "and" give the Pair [&, and].
                String firstWordValue  =  (((Element)pairNode.getFirstChild()).getAttribute("value"));
                String secondWordValue  =  (((Element)pairNode.getLastChild()).getAttribute("value"));
                Word firstWord          =  new Word();
                firstWord.setValue(firstWordValue);
                Word secondWord         =  new Word();
                secondWord.setValue(secondWordValue);
                Pair pair               = new Pair();
                pair.getWord().add(firstWord);
                pair.getWord().add(secondWord);

                // Each Pair always holds two Words, first then second, because both are added
                // before the Pair is attached.
                replacer.getPair().add(pair);
            }
            wordReplacerList.getWr().add(replacer);

        }

        // The capitalizer object itself is kept; only its lowercase and uppercase word lists are
        // replaced.
        Capitalizer capitalizer = userPrefs.getPrefsJaxb().getSettings().getCapitalizer();

        Node lowercaselist = processXPath("//jump3/settings/capitalizer/lowercaselist", oldPrefsDoc.getDocumentElement());
        // The list from getWord is cleared and filled in place, with no setter call. This relies
        // on that list being the one held by the preferences object, as JAXB-generated list
        // getters provide.
        List<Word> lowercaseWords = capitalizer.getLowercaselist().getWord();
        lowercaseWords.clear();
        for(int i=0;i<lowercaselist.getChildNodes().getLength();i++)
        {
            Node lowercaseNode = lowercaselist.getChildNodes().item(i);
            // Each child's value attribute becomes one Word, kept in document order; duplicate
            // values are added as separate entries.
            String word  =  (((Element)lowercaseNode).getAttribute("value"));
            Word nextWord =  new Word();
            nextWord.setValue(word);
            lowercaseWords.add(nextWord);
        }


        // Same in-place rebuild for the uppercase list.
        Node uppercaselist = processXPath("//jump3/settings/capitalizer/uppercaselist", oldPrefsDoc.getDocumentElement());
        List<Word> uppercaseWords = capitalizer.getUppercaselist().getWord();
        uppercaseWords.clear();
        for(int i=0;i<uppercaselist.getChildNodes().getLength();i++)
        {
            Node uppercaseNode = uppercaselist.getChildNodes().item(i);
            String word  =  (((Element)uppercaseNode).getAttribute("value"));
            Word nextWord =  new Word();
            nextWord.setValue(word);
            uppercaseWords.add(nextWord);
        }
    }

    /**
     * Copies the tag-from-filename options. Switches go through Boolean.valueOf, and numeric
     * settings such as fileseperators, connectives, seperators, capitalize, words and punctuation
     * go through new BigInteger.
     */
    void updateFileCorrect()
    {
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
        // This overwritefields flag appears only in the tag-from-filename settings, not in the
        // per-column settings below.
        tagFromFile.getOverwritefields().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/overwritefields")));
    }

    /**
     * Copies the duplicate rule, the lyrics overwrite flag and the genre blacklist.
     */
    void updateRemoteCorrect()
    {
        //RemoteCorrectPreferences
        Deleteduplicates deleteDuplicates = userPrefs.getPrefsJaxb().getSettings().getDeleteduplicates();
        // The duplicate rule is an integer code and must parse, or the conversion stops here.
        deleteDuplicates.getDuplicateif().setValue(new BigInteger(getVal("//jump3/settings/deleteduplicates/duplicateif")));

        Lyrics lyrics = userPrefs.getPrefsJaxb().getSettings().getLyrics();
        lyrics.getOverwritelyrics().setValue(Boolean.valueOf(getVal("//jump3/settings/lyrics/overwritelyrics")));


        // The blacklist is cleared, then gets one Word per child element value in document order;
        // an empty old list leaves it empty.
        Genres genres = userPrefs.getPrefsJaxb().getSettings().getGenres();
        Node blacklist = processXPath("//jump3/settings/genres/blacklist", oldPrefsDoc.getDocumentElement());
        List<Word> words = genres.getBlacklist().getWord();
        words.clear();
        for(int i=0;i<blacklist.getChildNodes().getLength();i++)
        {
            Node blacklistNode = blacklist.getChildNodes().item(i);
            String word  =  (((Element)blacklistNode).getAttribute("value"));
            Word nextWord =  new Word();
            nextWord.setValue(word);
            words.add(nextWord);
        }

    }

    /**
     * Copies per-column correction options. Artist, album, title, comments, composer and genre
     * share the same fourteen settings, read from same-named paths under each column; track number
     * and year have smaller sets, followed by the artwork limits.
     */
    void updateLocalCorrect()
    {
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

        // Same fourteen settings as artist, read from the album paths.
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

        // Same fourteen settings, read from the title paths.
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

        // Same fourteen settings, read from the comments paths.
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

        // Same fourteen settings, read from the composer paths.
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

        // Same fourteen settings, read from the genre paths.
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

        // Track number has only three flags, all through Boolean.valueOf.
        Trackno trackno = userPrefs.getPrefsJaxb().getSettings().getColumn().getTrackno();
        trackno.getZeropad().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/zeropad")));
        trackno.getKeeptotalnumtracks().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/keeptotalnumtracks")));
        trackno.getFixcontrolchar().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/fixcontrolchar")));

        // Year has three flags plus the integer yearformat.
        Year year = userPrefs.getPrefsJaxb().getSettings().getColumn().getYear();
        year.getRemovewhitespace().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/removewhitespace")));
        year.getRemovewidespace().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/removewidespace")));
        year.getFixcontrolchar().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/fixcontrolchar")));
        // yearformat must be integer text, or the conversion stops before the artwork limits are
        // copied.
        year.getYearformat().setValue(new BigInteger(getVal("//jump3/settings/column/year/yearformat")));

        // Both artwork limits are integers; new BigInteger puts no bound on them, so any size is
        // accepted as written.
        Localartworkcorrect artworkcorrect = userPrefs.getPrefsJaxb().getSettings().getLocalartworkcorrect();
        artworkcorrect.getMaximagesize().setValue(new BigInteger(getVal("//jump3/settings/localartworkcorrect/maximagesize")));
        artworkcorrect.getMaxnumberofimagestoadd().setValue(new BigInteger(getVal("//jump3/settings/localartworkcorrect/maxnumberofimagestoadd")));
    }

    /**
     * Reads nothing from the old document; it passes false to emptyAndPruneCache on the Db
     * singleton.
     */
    void updateDatabase()
    {
        //Empty and prune the database cache
        Db.getInstance().emptyAndPruneCache(false);
    }



}
