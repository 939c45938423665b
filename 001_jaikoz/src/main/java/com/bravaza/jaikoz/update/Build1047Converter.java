/*
 * Copies settings from a Build 1047 preferences XML document into the current JAXB preferences
 * tree, then adds a database table for discogs releases. The single public entry method hands the
 * old document to the inherited initConverter, runs each section update in a fixed sequence, and
 * then calls finishConverter. Each update reads strings from oldPrefsDoc through the inherited
 * getVal and processXPath helpers. It turns them into BigInteger or Boolean values and writes them
 * into objects reached through userPrefs. List settings are either cleared and rebuilt from child
 * elements, or updated in place by position. A malformed number, an unexpected DOM node or a
 * database error throws out of the sequence and stops everything after it.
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
import java.sql.SQLException;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Converts preferences held in the Build 1047 XML format into the latest JAXB preferences
 */
public class Build1047Converter extends PreferencesConverter
{
    /**
     * Update latest JAXB classes from an XML document as defined in Build 1047
     */
    public void updatePreferencesLatestPreferencesFromDoc(Document build1047PrefsDoc)
    {
        // initConverter receives the old document and must run first, because every update method
        // reads oldPrefsDoc and userPrefs and this class never assigns either of them itself.
        initConverter(build1047PrefsDoc);
        // None of these steps returns a status. A NumberFormatException from a malformed number, a
        // ClassCastException from an unexpected node, or the RuntimeException from updateDatabase
        // ends the sequence at that step, and the later steps and finishConverter are skipped.
        updateGeneral();
        updateTable();
        updateSave();
        updateMusicBrainz();
        updateManipulators();
        updateFileCorrect();
        updateRemoteCorrect();
        updateLocalCorrect();
        updateLicensing();
        // The schema change comes after all preference copying, so a database failure happens once
        // the JAXB tree has already been filled but before finishConverter runs.
        updateDatabase();
        // Reached only when every update above has returned normally.
        finishConverter();
    }

    /**
     * Update general settings
     */
    void updateGeneral()
    {
        // Language, browser and music player settings are copied as plain strings with no parsing
        // or checking.
        Language language = userPrefs.getPrefsJaxb().getSettings().getLanguage();
        language.getGuilanguage().setValue(getVal("//jump3/settings/language/guilanguage"));

        userPrefs.getPrefsJaxb().getSettings().getBrowser().getBrowserpath().setValue(getVal("//jump3/settings/browser/browserpath"));

        userPrefs.getPrefsJaxb().getSettings().getMusicplayer().getPath().setValue(getVal("//jump3/settings/musicplayer/path"));

        General general = userPrefs.getPrefsJaxb().getSettings().getGeneral();
        // Boolean.valueOf gives true only for "true" in any letter case; null, empty or any other
        // text becomes false. A missing or misspelt flag therefore ends up false instead of
        // failing the conversion.
        general.getCheckForUpdatesAuto().setValue(Boolean.valueOf(getVal("//jump3/settings/general/checkForUpdatesAuto")));
        general.getSavePrefsAuto().setValue(Boolean.valueOf(getVal("//jump3/settings/general/savePrefsAuto")));

        Directory directory = userPrefs.getPrefsJaxb().getSettings().getDirectory();
        directory.getReaddir().setValue(getVal("//jump3/settings/directory/readdir"));
        // rootlevel must be an integer string. BigInteger throws NumberFormatException on text
        // such as "" or "1.5" and NullPointerException on null, and either aborts the whole
        // conversion; "2" becomes the value 2.
        directory.getRootlevel().setValue(new BigInteger(getVal("//jump3/settings/directory/rootlevel")));
        directory.getIncludesubdirs().setValue(Boolean.valueOf(getVal("//jump3/settings/directory/includesubdirs")));
        directory.getIsloadonstartup().setValue(Boolean.valueOf(getVal("//jump3/settings/directory/isloadonstartup")));
    }

    /**
     * Update Table
     */
    void updateTable()
    {
        Table table = userPrefs.getPrefsJaxb().getSettings().getTable();
        // Columns are matched by position, not by name: the i-th child of mpegcolumndisplay
        // updates the i-th entry of the existing colorder list. The new list must therefore
        // already hold at least as many entries as the old element has children, or get(i) throws
        // IndexOutOfBoundsException.
        Node mpegColumns = processXPath("//jump3/settings/table/mpegcolumndisplay", oldPrefsDoc.getDocumentElement());
        for (int i = 0; i < mpegColumns.getChildNodes().getLength(); i++)
        {
            // Each child node is cast to Element, so the old element must contain only element
            // children. A text node, such as whitespace between tags, would make the cast throw
            // ClassCastException.
            Node nextColumn = mpegColumns.getChildNodes().item(i);
            // order and width are attribute strings parsed as integers. DOM getAttribute returns
            // an empty string for an absent attribute, and BigInteger rejects that, so both
            // attributes must be present on every column.
            BigInteger order = new BigInteger(((Element) nextColumn).getAttribute("order"));
            BigInteger width = new BigInteger(((Element) nextColumn).getAttribute("width"));
            // The value attribute carries the column's visibility; anything other than "true"
            // leaves the column hidden.
            boolean visible = Boolean.valueOf(((Element)nextColumn).getAttribute("value"));
            // Entries are updated in place rather than replaced. Any entry beyond the old child
            // count keeps its current order, width and visibility: with 3 old children and 5 list
            // entries, entries 3 and 4 are left untouched.
            table.getMpegcolumndisplay().getColorder().get(i).setOrder(order);
            table.getMpegcolumndisplay().getColorder().get(i).setWidth(width);
            table.getMpegcolumndisplay().getColorder().get(i).setValue(visible);
        }

        // The ID3 column list gets the same positional copy, with the same requirements on entry
        // count, element-only children and numeric attributes.
        Node id3Columns = processXPath("//jump3/settings/table/columndisplay", oldPrefsDoc.getDocumentElement());
        for (int i = 0; i < id3Columns.getChildNodes().getLength(); i++)
        {
            Node nextColumn = id3Columns.getChildNodes().item(i);
            BigInteger order = new BigInteger(((Element) nextColumn).getAttribute("order"));
            BigInteger width = new BigInteger(((Element) nextColumn).getAttribute("width"));
            boolean visible = Boolean.valueOf(((Element)nextColumn).getAttribute("value"));
            table.getColumndisplay().getColorder().get(i).setOrder(order);
            table.getColumndisplay().getColorder().get(i).setWidth(width);
            table.getColumndisplay().getColorder().get(i).setValue(visible);
        }

        Display display = table.getDisplay();
        // The four cell colours are copied as strings; their format is not checked here.
        display.getCellchangedcolour().setValue(getVal("//jump3/settings/table/display/cellchangedcolour"));
        display.getCelldeletedcolour().setValue(getVal("//jump3/settings/table/display/celldeletedcolour ")); //n.b space in tag
        display.getCellmissingcolour().setValue(getVal("//jump3/settings/table/display/cellmissingcolour"));
        display.getCellwhitespacecolour().setValue(getVal("//jump3/settings/table/display/cellwhitespacecolour"));

        Sync sync = table.getSync();
        // Five synchronisation flags, each false unless the old document holds "true".
        sync.getSyncrowsorting().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/syncrowsorting")));
        sync.getSynccolsorting().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/synccolsorting")));
        sync.getSynccolresizing().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/synccolresizing")));
        sync.getSynchorizscroll().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/synchorizscroll")));
        sync.getSyncvertscroll().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/syncvertscroll")));
    }

    /**
     * Update Save
     */
    void updateSave()
    {
        Save save = userPrefs.getPrefsJaxb().getSettings().getSave();
        // Both tag settings are stored as integers, not as flags, so their text must parse as
        // whole numbers.
        save.getV1Tag().setValue(new BigInteger(getVal("//jump3/settings/save/v1tag")));
        save.getV2Tag().setValue(new BigInteger(getVal("//jump3/settings/save/v2tag")));
        // The version comes from the two-argument getVal with "version" against the same v2tag
        // path, and both the value and the version are set on the same V2Tag object.
        save.getV2Tag().setVersion(new BigInteger(getVal("//jump3/settings/save/v2tag","version")));
        save.getDeleteemptyfolderonsave().setValue(Boolean.valueOf(getVal("//jump3/settings/save/deleteemptyfolderonsave")));
        save.getNounsynctagsonsave().setValue(Boolean.valueOf(getVal("//jump3/settings/save/nounsynctagsonsave")));
        // The three text-encoding settings are integers, while the rewrite setting that follows is
        // a flag.
        save.getTextencodingv23().setValue(new BigInteger(getVal("//jump3/settings/save/textencodingv23")));
        save.getTextencodingv24().setValue(new BigInteger(getVal("//jump3/settings/save/textencodingv24")));
        save.getTextencodingunicodev24().setValue(new BigInteger(getVal("//jump3/settings/save/textencodingunicodev24")));
        save.getTextencodingrewrite().setValue(Boolean.valueOf(getVal("//jump3/settings/save/textencodingrewrite")));
        save.getCreatesubfolders().setValue(Boolean.valueOf(getVal("//jump3/settings/save/createsubfolders")));
        save.getItunesfriendlygenres().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesfriendlygenres")));

        // Four iTunes update flags, each copied through the same true-only Boolean.valueOf rule.
        save.getItunesUpdateAutoUpdate().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateAutoUpdate")));
        save.getItunesUpdateCreatePlaylist().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateCreatePlaylist")));
        save.getItunesUpdateDeleteTracks().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateDeleteTracks")));
        save.getItunesUpdateAddNewTracks().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateAddNewTracks")));
    }

    /**
     * Update musicbrainz settings
     */
    void updateMusicBrainz()
    {
        Musicbrainz musicbrainz = userPrefs.getPrefsJaxb().getSettings().getMusicbrainz();
        musicbrainz.getServer().setValue(getVal("//jump3/settings/musicbrainz/server"));
        musicbrainz.getIsignoreifhaveuniqueId().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isignoreifhaveuniqueId")));
        musicbrainz.getIsRetrieveExtraAlbumInfo()
            .setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isRetrieveExtraAlbumInfo")));
        musicbrainz.getIsPreferReusingAlbums()
            .setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isPreferReusingAlbums")));
        // This setting is not read from the old document: every conversion sets it to false.
        musicbrainz.getIsPreferOfficialAlbums()
            .setValue(false);
        musicbrainz.getIsPreferMatchAlbumsOfType().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isPreferMatchAlbumsOfType")));
        // Only the first entry of the preferred country list is overwritten. The list must already
        // contain at least one entry, and any further entries are left as they were.
        musicbrainz.getPreferredCountryList().getPreferredCountry().get(0).setValue(getVal("//jump3/settings/musicbrainz/preferredCountry"));

        // The list is cleared before refilling so the result holds only the album types found in
        // the old document, not defaults plus copies. For example, two children with value "1" and
        // "3" give exactly two AlbumType entries, 1 then 3, in document order.
        musicbrainz.getPreferMatchAlbumType().getAlbumType().clear();
        Node albumTypes = processXPath("//jump3/settings/musicbrainz/preferMatchAlbumType", oldPrefsDoc.getDocumentElement());
        for (int i = 0; i < albumTypes.getChildNodes().getLength(); i++)
        {
            Node nextAlbumType = albumTypes.getChildNodes().item(i);
            // The id comes from the value attribute and must be an integer string; the same
            // element-only rule applies to the children of preferMatchAlbumType.
            String nextAlbumTypeId = ((Element) nextAlbumType).getAttribute("value");
            AlbumType albumSelected = new AlbumType();
            albumSelected.setValue(new BigInteger(nextAlbumTypeId));
            musicbrainz.getPreferMatchAlbumType().getAlbumType().add(albumSelected);
        }

        musicbrainz.getIsMatchesMustMatchTrackDuration()
                .setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isMatchesMustMatchTrackDuration")));

        // The rating weights are copied as integers exactly as stored; this method does not
        // combine or range-check them.
        musicbrainz.getRatingTitle().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingTitle")));

        musicbrainz.getRatingArtist().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingArtist")));

        musicbrainz.getRatingAlbum().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingAlbum")));

        musicbrainz.getRatingAlbumMetaMatch().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingAlbumMetaMatch")));

        musicbrainz.getRatingAlbumReused().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingAlbumReused")));

        musicbrainz.getRatingAlbumOfficial().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingAlbumOfficial")));

        musicbrainz.getRatingTrackNo().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingTrackNo")));

        musicbrainz.getRatingTrackDuration().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingTrackDuration")));

        musicbrainz.getRatingPreferredCountry().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingPreferredCountry")));

        // manualmatchsize and, further down, metamatchrating and puidmatchrating are integers,
        // while the settings between them are flags.
        musicbrainz.getManualmatchsize().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/manualmatchsize")));

        musicbrainz.getIsdonotmatchifhavenopuid()
                .setValue(Boolean.valueOf((getVal("//jump3/settings/musicbrainz/isdonotmatchifhavenopuid"))));

        musicbrainz.getMetamatchrating().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/metamatchrating")));

        musicbrainz.getPuidMustMatchRating()
                .setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/puidMustMatchRating")));

        musicbrainz.getPuidmatchrating().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/puidmatchrating")));

        musicbrainz.getIsAlwaysPreferAcousticId()
                .setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isAlwaysPreferAcousticId")));

        // Each overwrite setting is held as an integer rather than a flag, so the numeric value
        // from the old document is carried across unchanged for every tag field listed below.
        musicbrainz.getOverwriteuniqueid().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteuniqueid")));

        musicbrainz.getOverwriteartist().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteartist")));

        musicbrainz.getOverwritealbum().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritealbum")));

        musicbrainz.getOverwritealbumartist()
                .setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritealbumartist")));

        musicbrainz.getOverwritesortartist()
                .setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritesortartist")));

        musicbrainz.getOverwritesortalbumartist()
                .setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritesortalbumartist")));

        musicbrainz.getOverwritetitle().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritetitle")));

        musicbrainz.getOverwriteyear().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteyear")));

        musicbrainz.getOverwritetracknumber()
                .setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritetracknumber")));

        musicbrainz.getOverwriteiscompilation()
                .setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteiscompilation")));

        musicbrainz.getOverwriteartistid().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteartistid")));

        musicbrainz.getOverwritealbumid().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritealbumid")));

        musicbrainz.getOverwritealbumartistid()
                .setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritealbumartistid")));

        musicbrainz.getOverwritediscid().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritediscid")));

        musicbrainz.getOverwritealbumtype().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritealbumtype")));

        musicbrainz.getOverwritealbumcountry()
                .setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritealbumcountry")));

        musicbrainz.getOverwritealbumstatus()
                .setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritealbumstatus")));

        musicbrainz.getOverwriteamazonid().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteamazonid")));

        musicbrainz.getOverwriteartwork().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteartwork")));

        musicbrainz.getOverwritecomposer().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritecomposer")));

        // useReleaseEvent is numeric as well, unlike translateForeignArtists after it, which is a
        // flag.
        musicbrainz.getUseReleaseEvent().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/useReleaseEvent")));

        musicbrainz.getTranslateForeignArtists()
                .setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/translateForeignArtists")));

        musicbrainz.getOverwritelabel().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritelabel")));

        musicbrainz.getOverwritebarcode().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritebarcode")));

        musicbrainz.getOverwritecatalogno().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritecatalogno")));

        musicbrainz.getOverwritemedia().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritemedia")));

        musicbrainz.getOverwritelyricist().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritelyricist")));

        musicbrainz.getOverwriteconductor().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteconductor")));

        musicbrainz.getOverwriteremixer().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteremixer")));

        musicbrainz.getOverwritereleasediscogssite()
                .setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritereleasediscogssite")));

        musicbrainz.getOverwritereleaseofficialsite()
                .setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritereleaseofficialsite")));

        musicbrainz.getOverwritereleasewikipediasite()
                .setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritereleasewikipediasite")));

        musicbrainz.getOverwritesortcomposer()
                .setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritesortcomposer")));

        // The two PUID flags follow the true-only Boolean rule like the other flags.
        musicbrainz.getPuidSaveWhenCreated()
            .setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/puidSaveWhenCreated")));

        musicbrainz.getPuidCreateNew()
            .setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/puidCreateNew")));

        // Username and password are copied as plain strings without any conversion.
        musicbrainz.getUsername().setValue(getVal("//jump3/settings/musicbrainz/username"));
        musicbrainz.getPassword().setValue(getVal("//jump3/settings/musicbrainz/password"));
    }

    /**
     * Update Licensing
     */
    void updateLicensing()
    {
        Settings settings = userPrefs.getPrefsJaxb().getSettings();
        // firsttime becomes false unless the old document stores "true".
        settings.getStartup().getFirsttime().setValue(Boolean.valueOf(getVal("//jump3/settings/startup/firsttime")));
        String val = getVal("//jump3/settings/check");
        // check is overwritten only when the old value is non-null and non-empty and the new tree
        // has a Check element. Otherwise the existing check value stays, and a tree without the
        // element causes no NullPointerException.
        if (val != null && val.length() > 0 && settings.getCheck() != null)
        {
            settings.getCheck().setValue(val);
        }
    }

    /**
     * Update manipulators
     */
    void updateManipulators()
    {
        Punctuationremover punctuationRemoverList = userPrefs.getPrefsJaxb().getSettings().getPunctuationremover();
        // Clearing first means the rebuilt list mirrors the old document alone; without it,
        // defaults and copied groups would both remain.
        punctuationRemoverList.getP().clear();
        Node punctuationremovers = processXPath("//jump3/settings/punctuationremover", oldPrefsDoc.getDocumentElement());
        // The structure has two levels: each child of punctuationremover becomes a P named by its
        // value attribute, and each grandchild becomes a Word inside it. For example, a child with
        // value "a" holding grandchildren "x" and "y" gives P "a" with words x, y.
        for (int i = 0; i < punctuationremovers.getChildNodes().getLength(); i++)
        {
            Node punctuationRemover = punctuationremovers.getChildNodes().item(i);
            String punctuationRemoverName = ((Element) punctuationRemover).getAttribute("value");
            P remover = new P();
            remover.setValue(punctuationRemoverName);
            // Words are appended in document order. A group element with no children still
            // produces a P, with an empty word list.
            for (int j = 0; j < punctuationRemover.getChildNodes().getLength(); j++)
            {
                Node word = punctuationRemover.getChildNodes().item(j);
                String wordValue = ((Element) word).getAttribute("value");
                Word nextWord = new Word();
                nextWord.setValue(wordValue);
                remover.getWord().add(nextWord);
            }
            punctuationRemoverList.getP().add(remover);
        }

        // Word removers get the same clear-and-rebuild, two-level copy, producing R groups of Word
        // entries.
        Wordremover wordRemoverList = userPrefs.getPrefsJaxb().getSettings().getWordremover();
        wordRemoverList.getR().clear();
        Node wordremovers = processXPath("//jump3/settings/wordremover", oldPrefsDoc.getDocumentElement());
        for (int i = 0; i < wordremovers.getChildNodes().getLength(); i++)
        {
            Node wordRemover = wordremovers.getChildNodes().item(i);
            String wordRemoverName = ((Element) wordRemover).getAttribute("value");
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

        // Word separators are copied the same way, into Ws groups.
        Wordseperator wordSeperatorList = userPrefs.getPrefsJaxb().getSettings().getWordseperator();
        wordSeperatorList.getWs().clear();
        Node wordseperators = processXPath("//jump3/settings/wordseperator", oldPrefsDoc.getDocumentElement());
        for (int i = 0; i < wordseperators.getChildNodes().getLength(); i++)
        {
            Node wordSeperator = wordseperators.getChildNodes().item(i);
            String wordSeperatorName = ((Element) wordSeperator).getAttribute("value");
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

        Wordreplacer wordReplacerList = userPrefs.getPrefsJaxb().getSettings().getWordreplacer();
        wordReplacerList.getWr().clear();
        // Word replacer groups add a third level: each child becomes a Wr, each grandchild is a
        // pair node, and each pair node's children hold the two words.
        Node wordReplacers = processXPath("//jump3/settings/wordreplacer", oldPrefsDoc.getDocumentElement());
        for (int i = 0; i < wordReplacers.getChildNodes().getLength(); i++)
        {
            Node wordReplacer = wordReplacers.getChildNodes().item(i);
            String wordReplacerName = ((Element) wordReplacer).getAttribute("value");
            Wr replacer = new Wr();
            replacer.setValue(wordReplacerName);
            for (int j = 0; j < wordReplacer.getChildNodes().getLength(); j++)
            {
                // A pair's first word comes from the pair node's first child and its second word
                // from the last child. For example, children with values "feat" and "ft" give a
                // Pair of feat then ft. If the pair node has exactly one child, getFirstChild and
                // getLastChild return that same node, so both words are equal.
                Node pairNode = wordReplacer.getChildNodes().item(j);
                String firstWordValue = ((Element) pairNode.getFirstChild()).getAttribute("value");
                String secondWordValue = ((Element) pairNode.getLastChild()).getAttribute("value");
                Word firstWord = new Word();
                firstWord.setValue(firstWordValue);
                Word secondWord = new Word();
                secondWord.setValue(secondWordValue);
                Pair pair = new Pair();
                // Adding the two words in this order keeps the old document's first-then-last
                // order inside the Pair's word list.
                pair.getWord().add(firstWord); 
                pair.getWord().add(secondWord);
                replacer.getPair().add(pair);
            }
            wordReplacerList.getWr().add(replacer);
        }

        Capitalizer capitalizer = userPrefs.getPrefsJaxb().getSettings().getCapitalizer();
        Node lowercaselist = processXPath("//jump3/settings/capitalizer/lowercaselist", oldPrefsDoc.getDocumentElement());
        // No setter is called afterwards: the clear and the adds go through the list returned by
        // getWord, leaving it with exactly the old document's lowercase words in document order.
        List<Word> words = capitalizer.getLowercaselist().getWord();
        words.clear();
        for (int i = 0; i < lowercaselist.getChildNodes().getLength(); i++)
        {
            Node listNode = lowercaselist.getChildNodes().item(i);
            String word = ((Element) listNode).getAttribute("value");
            Word nextWord = new Word();
            nextWord.setValue(word);
            words.add(nextWord);
        }

        // The uppercase list is cleared and refilled the same way, from the value attribute of
        // each child of uppercaselist.
        Node uppercaselist = processXPath("//jump3/settings/capitalizer/uppercaselist", oldPrefsDoc.getDocumentElement());
        List<Word> upperWords = capitalizer.getUppercaselist().getWord();
        upperWords.clear();
        for (int i = 0; i < uppercaselist.getChildNodes().getLength(); i++)
        {
            Node listNode = uppercaselist.getChildNodes().item(i);
            String word = ((Element) listNode).getAttribute("value");
            Word nextWord = new Word();
            nextWord.setValue(word);
            upperWords.add(nextWord);
        }

    }

    /**
     * Update File Correct plugin
     */
    void updateFileCorrect()
    {
        Tagfromfilename tagFromFile = userPrefs.getPrefsJaxb().getSettings().getColumn().getTagfromfilename();
        // File separators, connectives, separators, capitalize, words and punctuation are read as
        // integers; the rest are flags. A numeric field holding non-integer text aborts the
        // conversion.
        tagFromFile.getFileseperators().setValue(new BigInteger(getVal("//jump3/settings/column/tagfromfilename/fileseperators")));

        tagFromFile.getSpelling().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/spelling")));


        tagFromFile.getIgnoreorder().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/ignoreorder")));

        tagFromFile.getIgnorecase().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/ignorecase")));

        tagFromFile.getIgnoreconnectives()
                .setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/ignoreconnectives")));

        // The numeric settings pair with the flags before them, such as ignoreconnectives and
        // connectives. Both are copied independently, and neither is checked against the other.
        tagFromFile.getConnectives().setValue(new BigInteger(getVal("//jump3/settings/column/tagfromfilename/connectives")));

        tagFromFile.getSeperators().setValue(new BigInteger(getVal("//jump3/settings/column/tagfromfilename/seperators")));

        tagFromFile.getCapitalize().setValue(new BigInteger(getVal("//jump3/settings/column/tagfromfilename/capitalize")));

        tagFromFile.getRemovewhitespace().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/removewhitespace")));

        // removewidespace is a separate key from removewhitespace, and both are copied.
        tagFromFile.getRemovewidespace().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/removewidespace")));

        tagFromFile.getFixcontrolchar().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/fixcontrolchar")));

        tagFromFile.getReplacewords().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/replacewords")));

        tagFromFile.getWords().setValue(new BigInteger(getVal("//jump3/settings/column/tagfromfilename/words")));

        tagFromFile.getRemovepunctuation()
                .setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/removepunctuation")));

        tagFromFile.getPunctuation().setValue(new BigInteger(getVal("//jump3/settings/column/tagfromfilename/punctuation")));
    }

    /**
     * Update Remote Correct plugin
     */
    void updateRemoteCorrect()
    {
        Deleteduplicates deleteDuplicates = userPrefs.getPrefsJaxb().getSettings().getDeleteduplicates();
        // duplicateif is an integer, so its text must parse as a whole number.
        deleteDuplicates.getDuplicateif().setValue(new BigInteger(getVal("//jump3/settings/deleteduplicates/duplicateif")));

        Lyrics lyrics = userPrefs.getPrefsJaxb().getSettings().getLyrics();
        lyrics.getOverwritelyrics().setValue(Boolean.valueOf(getVal("//jump3/settings/lyrics/overwritelyrics")));

        Genres genres = userPrefs.getPrefsJaxb().getSettings().getGenres();
        // The genre blacklist is cleared and rebuilt from the value attribute of each child
        // element, so an empty blacklist element yields an empty list rather than keeping
        // defaults.
        Node blacklist = processXPath("//jump3/settings/genres/blacklist", oldPrefsDoc.getDocumentElement());
        List<Word> words = genres.getBlacklist().getWord();
        words.clear();
        for (int i = 0; i < blacklist.getChildNodes().getLength(); i++)
        {
            Node listNode = blacklist.getChildNodes().item(i);
            String word = ((Element) listNode).getAttribute("value");
            Word nextWord = new Word();
            nextWord.setValue(word);
            words.add(nextWord);
        }

    }

    /**
     * Update Local Correct Plugin
     */
    void updateLocalCorrect()
    {
        // Artist, album, title, comments, composer and genre each copy the same fourteen settings
        // in the same order, with only the column name in the path changing.
        Artist artist = userPrefs.getPrefsJaxb().getSettings().getColumn().getArtist();
        artist.getSpelling().setValue(Boolean.valueOf(getVal("//jump3/settings/column/artist/spelling")));
        artist.getIgnoreorder().setValue(Boolean.valueOf(getVal("//jump3/settings/column/artist/ignoreorder")));
        artist.getIgnorecase().setValue(Boolean.valueOf(getVal("//jump3/settings/column/artist/ignorecase")));
        artist.getIgnoreconnectives().setValue(Boolean.valueOf(getVal("//jump3/settings/column/artist/ignoreconnectives")));
        // In each column block, connectives, seperators, capitalize, words and punctuation are
        // integers, and the remaining nine are flags.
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


        // Album repeats the artist pattern with paths under column/album.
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

        // Title repeats the same fourteen settings under column/title.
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

        // Comments repeats the same pattern; the extra parentheses on removewhitespace do not
        // change the value.
        Comments comments = userPrefs.getPrefsJaxb().getSettings().getColumn().getComments();
        comments.getSpelling().setValue(Boolean.valueOf(getVal("//jump3/settings/column/comments/spelling")));
        comments.getIgnoreorder().setValue(Boolean.valueOf(getVal("//jump3/settings/column/comments/ignoreorder")));
        comments.getIgnorecase().setValue(Boolean.valueOf(getVal("//jump3/settings/column/comments/ignorecase")));
        comments.getIgnoreconnectives().setValue(Boolean.valueOf(getVal("//jump3/settings/column/comments/ignoreconnectives")));
        comments.getConnectives().setValue(new BigInteger(getVal("//jump3/settings/column/comments/connectives")));
        comments.getSeperators().setValue(new BigInteger(getVal("//jump3/settings/column/comments/seperators")));
        comments.getCapitalize().setValue(new BigInteger(getVal("//jump3/settings/column/comments/capitalize")));
        comments.getRemovewhitespace().setValue((Boolean.valueOf(getVal("//jump3/settings/column/comments/removewhitespace"))));
        comments.getRemovewidespace().setValue(Boolean.valueOf(getVal("//jump3/settings/column/comments/removewidespace")));
        comments.getFixcontrolchar().setValue(Boolean.valueOf(getVal("//jump3/settings/column/comments/fixcontrolchar")));
        comments.getReplacewords().setValue(Boolean.valueOf(getVal("//jump3/settings/column/comments/replacewords")));
        comments.getWords().setValue(new BigInteger(getVal("//jump3/settings/column/comments/words")));
        comments.getRemovepunctuation().setValue(Boolean.valueOf(getVal("//jump3/settings/column/comments/removepunctuation")));
        comments.getPunctuation().setValue(new BigInteger(getVal("//jump3/settings/column/comments/punctuation")));

        // Composer copies the same fourteen settings from column/composer.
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

        // Genre copies the same fourteen settings from column/genre.
        Genre genre =  userPrefs.getPrefsJaxb().getSettings().getColumn().getGenre();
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


        // The track number column has only three flags: zero padding, keeping the total track
        // count, and control character fixing.
        Trackno trackno = userPrefs.getPrefsJaxb().getSettings().getColumn().getTrackno();
        trackno.getZeropad().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/zeropad")));
        trackno.getKeeptotalnumtracks().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/keeptotalnumtracks")));
        trackno.getFixcontrolchar().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/fixcontrolchar")));

        // The year column copies only the two whitespace flags and the control character flag.
        Year year = userPrefs.getPrefsJaxb().getSettings().getColumn().getYear();
        year.getRemovewhitespace().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/removewhitespace")));
        year.getRemovewidespace().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/removewidespace")));
        year.getFixcontrolchar().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/fixcontrolchar")));

        Localartworkcorrect artworkcorrect = userPrefs.getPrefsJaxb().getSettings().getLocalartworkcorrect();
        // Both artwork limits are integers; "500" becomes 500, and non-numeric text aborts the
        // conversion.
        artworkcorrect.getMaximagesize()
                .setValue(new BigInteger(getVal("//jump3/settings/localartworkcorrect/maximagesize")));
        artworkcorrect.getMaxnumberofimagestoadd().setValue(new BigInteger(getVal("//jump3/settings/localartworkcorrect/maxnumberofimagestoadd")));
    }

    /**
     * Add new table for discogs releases, with an index on the release name
     */

    void updateDatabase()
    {
        try
        {
            // Creates the table with a 36-character guid primary key, a name of up to 255
            // characters and a CLOB of up to 64 K for the XML data. The statement fails if the
            // table already exists, for example on a second conversion, and that surfaces as an
            // SQLException.
            Db.getInstance().runStatement("CREATE TABLE discogs_release" +
                    "(" +
                    "guid varchar(36) NOT NULL PRIMARY KEY," +
                    "name varchar(255)," +
                    "xmldata CLOB(64 K)" +
                    ")");
            // This must come after the CREATE TABLE because the index refers to discogs_release.
            // If the table statement failed, this line is never reached.
            Db.getInstance().runStatement("CREATE INDEX discogs_release_name_idx ON discogs_release(name)");
        }
        catch (SQLException sqle)
        {
            // The checked SQLException is wrapped as unchecked so the method needs no throws
            // clause. It propagates out of updatePreferencesLatestPreferencesFromDoc, so
            // finishConverter does not run.
            throw new RuntimeException(sqle);
        }
    }
}
