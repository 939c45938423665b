/*
 * Converts a preferences XML document in an older layout, with its settings under
 * //jump3/settings, into the JAXB-bound preference objects reached through the inherited userPrefs
 * field. updatePreferencesLatestPreferencesFromDoc hands the document to initConverter, calls one
 * update method per settings area in a fixed sequence, then calls finishConverter. Each update
 * method reads single values with getVal and an XPath, turns them into a String, Boolean or
 * BigInteger, and sets them on objects already in the preference tree. Repeated entries, such as
 * table columns, album types and word lists, are read by taking one container node from
 * processXPath and walking its DOM children. All steps read from the inherited oldPrefsDoc and
 * write into userPrefs, and here they are called between initConverter and finishConverter.
 */
package com.bravaza.jaikoz.update;

import com.bravaza.jaikoz.preferences.Album;
import com.bravaza.jaikoz.preferences.AlbumType;
import com.bravaza.jaikoz.preferences.Artist;
import com.bravaza.jaikoz.preferences.Colorder;
import com.bravaza.jaikoz.preferences.Comments;
import com.bravaza.jaikoz.preferences.Composer;
import com.bravaza.jaikoz.preferences.Deleteduplicates;
import com.bravaza.jaikoz.preferences.Directory;
import com.bravaza.jaikoz.preferences.Display;
import com.bravaza.jaikoz.preferences.General;
import com.bravaza.jaikoz.preferences.Genre;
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

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Conversion of Preferences for Build 1045
 */
public class Build1045Converter extends PreferencesConverter
{
    /**
     * Update user prefs from the old preferences document
     *
     * @param build1045PrefsDoc
     */
    @Override
    public void updatePreferencesLatestPreferencesFromDoc(Document build1045PrefsDoc)
    {
        // initConverter is the only call given the old document, so it has to run before the
        // update steps, which read that document through getVal, processXPath and oldPrefsDoc.
        // None of the steps below catches exceptions, so a parse failure in one of them stops the
        // later steps and finishConverter from running.
        initConverter(build1045PrefsDoc);
        // The sequence below runs strictly one step after another, and each step only sets values
        // on objects it finds in userPrefs.
        updateGeneral();
        updateTable();
        updateSave();
        updateMusicBrainz();
        updateManipulators();
        updateFileCorrect();
        updateRemoteCorrect();
        updateLocalCorrect();
        // updateLicensing runs last among the steps, and unlike most settings it can leave the
        // current check value untouched when the old document has none.
        updateLicensing();
        // finishConverter is reached only after every update step has returned normally.
        finishConverter();
    }

    /**
     * Language, Browser, music player and  general
     */
    void updateGeneral()
    {
        // The Language, General and Directory objects are taken from the existing settings tree
        // and only have values set on them; this method creates none of them.
        Language language = userPrefs.getPrefsJaxb().getSettings().getLanguage();
        // The GUI language, browser path and player path are copied exactly as getVal returns
        // them, with no parsing, so whatever that helper yields for a missing node is stored as it
        // stands.
        language.getGuilanguage().setValue(getVal("//jump3/settings/language/guilanguage"));
        userPrefs.getPrefsJaxb().getSettings().getBrowser().getBrowserpath().setValue(getVal("//jump3/settings/browser/browserpath"));
        userPrefs.getPrefsJaxb().getSettings().getMusicplayer().getPath().setValue(getVal("//jump3/settings/musicplayer/path"));
        General general = userPrefs.getPrefsJaxb().getSettings().getGeneral();
        // Boolean.valueOf gives true only for the text "true" in any letter case; a null result or
        // any other text, such as "yes" or "1", becomes false instead of failing.
        general.getCheckForUpdatesAuto().setValue(Boolean.valueOf(getVal("//jump3/settings/general/checkForUpdatesAuto")));
        general.getSavePrefsAuto().setValue(Boolean.valueOf(getVal("//jump3/settings/general/savePrefsAuto")));
        Directory directory = userPrefs.getPrefsJaxb().getSettings().getDirectory();
        directory.getReaddir().setValue(getVal("//jump3/settings/directory/readdir"));
        // The root level goes through new BigInteger, which throws NumberFormatException for empty
        // or non-numeric text and NullPointerException for null, so unlike the flags a bad number
        // aborts the conversion. For example "2" becomes 2, while "2 " with a trailing space
        // throws.
        directory.getRootlevel().setValue(new BigInteger(getVal("//jump3/settings/directory/rootlevel")));
        directory.getIncludesubdirs().setValue(Boolean.valueOf(getVal("//jump3/settings/directory/includesubdirs")));
        directory.getIsloadonstartup().setValue(Boolean.valueOf(getVal("//jump3/settings/directory/isloadonstartup")));
    }

    /**
     * Columns, display and sync
     */
    void updateTable()
    {
        // Both column loops copy by position: the i-th child of the old display element updates
        // the i-th entry already in the new list, so both must list the columns in the same
        // sequence, and the new list needs at least as many entries or get(i) throws
        // IndexOutOfBoundsException.
        Table table = userPrefs.getPrefsJaxb().getSettings().getTable();

        //mp3 column order, width and visibility
        Node mpegColumns = processXPath("//jump3/settings/table/mpegcolumndisplay", oldPrefsDoc.getDocumentElement());
        // Every child node is cast to Element, so the loop relies on the container holding only
        // element children; a text node between two columns would raise ClassCastException.
        for (int i = 0; i < mpegColumns.getChildNodes().getLength(); i++)
        {
            // Existing Colorder entries are updated in place rather than replaced, so any of their
            // fields other than order, width and value keep the values they already had.
            Node nextColumn = mpegColumns.getChildNodes().item(i);
            // Order and width are parsed with new BigInteger, so a missing or non-numeric
            // attribute throws, whereas the visibility flag below cannot fail.
            BigInteger order = new BigInteger(((Element)nextColumn).getAttribute("order"));
            BigInteger width = new BigInteger(((Element)nextColumn).getAttribute("width"));
            // The visibility attribute is named value; like the other flags it becomes false
            // unless it reads "true", so a column without it is set not visible.
            boolean visible = Boolean.valueOf(((Element)nextColumn).getAttribute("value"));
            ((Colorder) table.getMpegcolumndisplay().getColorder().get(i)).setOrder(order);
            ((Colorder) table.getMpegcolumndisplay().getColorder().get(i)).setWidth(width);
            ((Colorder) table.getMpegcolumndisplay().getColorder().get(i)).setValue(visible);            
        }

        //tag column order, width and visibility
        Node id3Columns = processXPath("//jump3/settings/table/columndisplay", oldPrefsDoc.getDocumentElement());
        // Same positional copy as the MPEG loop, applied to the tag columns: old columndisplay
        // child i overwrites order, width and visibility on entry i of the new columndisplay list.
        for (int i = 0; i < id3Columns.getChildNodes().getLength(); i++)
        {
            Node nextColumn = id3Columns.getChildNodes().item(i);
            BigInteger order = new BigInteger(((Element)nextColumn).getAttribute("order"));
            BigInteger width = new BigInteger(((Element)nextColumn).getAttribute("width"));
            boolean visible = Boolean.valueOf(((Element)nextColumn).getAttribute("value"));
            ((Colorder) table.getColumndisplay().getColorder().get(i)).setOrder(order);
            ((Colorder) table.getColumndisplay().getColorder().get(i)).setWidth(width);
            ((Colorder) table.getColumndisplay().getColorder().get(i)).setValue(visible);
        }

        //Display
        Display display = table.getDisplay();
        // The four highlight colours are stored as the raw strings from the old document, without
        // any check of their format.
        display.getCellchangedcolour().setValue(getVal("//jump3/settings/table/display/cellchangedcolour"));
        display.getCelldeletedcolour().setValue(getVal("//jump3/settings/table/display/celldeletedcolour "));
        display.getCellmissingcolour().setValue(getVal("//jump3/settings/table/display/cellmissingcolour"));
        display.getCellwhitespacecolour().setValue(getVal("//jump3/settings/table/display/cellwhitespacecolour"));

        //Sync
        Sync sync = table.getSync();
        // The five sync flags are read independently of one another, and each one absent from the
        // old file becomes false.
        sync.getSyncrowsorting().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/syncrowsorting")));
        sync.getSynccolsorting().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/synccolsorting")));
        sync.getSynccolresizing().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/synccolresizing")));
        sync.getSynchorizscroll().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/synchorizscroll")));
        sync.getSyncvertscroll().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/syncvertscroll")));
    }

    /**
     * Save preferences
     */
    void updateSave()
    {
        // Tag versions and text encodings are numeric codes copied as BigInteger; the code
        // attaches no meaning to the numbers, so whatever codes the old file used carry over
        // unchanged.
        Save save = userPrefs.getPrefsJaxb().getSettings().getSave();
        save.getV1Tag().setValue(new BigInteger(getVal("//jump3/settings/save/v1tag")));
        save.getV2Tag().setValue(new BigInteger(getVal("//jump3/settings/save/v2tag")));
        // The v2 tag takes two numbers from the same XPath: the value set on the line above and,
        // through the two-argument getVal with "version", a second number stored with setVersion.
        save.getV2Tag().setVersion(new BigInteger(getVal("//jump3/settings/save/v2tag","version")));
        save.getDeleteemptyfolderonsave().setValue(Boolean.valueOf(getVal("//jump3/settings/save/deleteemptyfolderonsave")));
        save.getNounsynctagsonsave().setValue(Boolean.valueOf(getVal("//jump3/settings/save/nounsynctagsonsave")));

        // Each of the three text-encoding codes must be present and numeric, while the rewrite and
        // subfolder flags after them fall back to false when absent.
        save.getTextencodingv23().setValue(new BigInteger(getVal("//jump3/settings/save/textencodingv23")));
        save.getTextencodingv24().setValue(new BigInteger(getVal("//jump3/settings/save/textencodingv24")));
        save.getTextencodingunicodev24().setValue(new BigInteger(getVal("//jump3/settings/save/textencodingunicodev24")));
        save.getTextencodingrewrite().setValue(Boolean.valueOf(getVal("//jump3/settings/save/textencodingrewrite")));
        save.getCreatesubfolders().setValue(Boolean.valueOf(getVal("//jump3/settings/save/createsubfolders")));

        // The iTunes-related options are all plain flags, so each entry absent from the old file
        // switches that option off in the converted preferences.
        save.getItunesfriendlygenres().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesfriendlygenres")));
        save.getItunesUpdateAutoUpdate().setValue((Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateAutoUpdate"))));
        save.getItunesUpdateCreatePlaylist().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateCreatePlaylist")));
        save.getItunesUpdateDeleteTracks().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateDeleteTracks")));
        save.getItunesUpdateAddNewTracks().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateAddNewTracks")));
    }

     /**
     * Musicbrainz preferences
     */
    void updateMusicBrainz()
    {
        // This section mixes three kinds of setting: flags read through Boolean.valueOf, ratings
        // and overwrite codes parsed with new BigInteger, and plain strings such as the server,
        // username and password copied as they are.
        Musicbrainz musicbrainz = userPrefs.getPrefsJaxb().getSettings().getMusicbrainz();
        musicbrainz.getServer().setValue(getVal("//jump3/settings/musicbrainz/server"));
        musicbrainz.getIsignoreifhaveuniqueId().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isignoreifhaveuniqueId")));
        musicbrainz.getIsRetrieveExtraAlbumInfo().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isRetrieveExtraAlbumInfo")));

        musicbrainz.getIsPreferReusingAlbums().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isPreferReusingAlbums")));
        // This flag is not read from the old document at all; every conversion sets it to false,
        // whatever the user had before.
        musicbrainz.getIsPreferOfficialAlbums().setValue(false);
        // On the line after this one only the first entry of the preferred country list receives
        // the old single preferredCountry value; further entries stay as they were, and an empty
        // list would make get(0) throw IndexOutOfBoundsException.
        musicbrainz.getIsPreferMatchAlbumsOfType().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isPreferMatchAlbumsOfType")));
        ((PreferredCountry) musicbrainz.getPreferredCountryList().getPreferredCountry().get(0)).setValue(getVal("//jump3/settings/musicbrainz/preferredCountry"));

        // The album type list is emptied before the loop, so it ends up holding exactly the types
        // found in the old document, in document order; an old preferMatchAlbumType element with
        // no children leaves it empty rather than keeping earlier entries.
        musicbrainz.getPreferMatchAlbumType().getAlbumType().clear();
        Node albumTypes = processXPath("//jump3/settings/musicbrainz/preferMatchAlbumType", oldPrefsDoc.getDocumentElement());
        for (int i = 0; i < albumTypes.getChildNodes().getLength(); i++)
        {
            Node nextAlbumType = albumTypes.getChildNodes().item(i);
            // Each child's value attribute must be a plain integer for the AlbumType below;
            // duplicate ids are added twice, since nothing here checks for them.
            String nextAlbumTypeId = ((Element) nextAlbumType).getAttribute("value");
            AlbumType albumSelected = new AlbumType();
            albumSelected.setValue(new BigInteger(nextAlbumTypeId));
            musicbrainz.getPreferMatchAlbumType().getAlbumType().add(albumSelected);
        }
        musicbrainz.getIsMatchesMustMatchTrackDuration().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isMatchesMustMatchTrackDuration")));
        // Each rating is parsed on its own, so each must be present and numeric in the old file;
        // no bounds are checked, and a value such as 150 is stored as given.
        musicbrainz.getRatingTitle().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingTitle")));
        musicbrainz.getRatingArtist().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingArtist")));
        musicbrainz.getRatingAlbum().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingAlbum")));
        musicbrainz.getRatingAlbumMetaMatch().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingAlbumMetaMatch")));
        musicbrainz.getRatingAlbumReused().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingAlbumReused")));
        musicbrainz.getRatingAlbumOfficial().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingAlbumOfficial")));
        musicbrainz.getRatingTrackNo().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingTrackNo")));
        musicbrainz.getRatingTrackDuration().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingTrackDuration")));
        musicbrainz.getRatingPreferredCountry().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingPreferredCountry")));

        // The match thresholds follow the same pattern, with numbers through new BigInteger and
        // flags through Boolean.valueOf, and no range checks on either.
        musicbrainz.getManualmatchsize().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/manualmatchsize")));
        musicbrainz.getIsdonotmatchifhavenopuid().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isdonotmatchifhavenopuid")));
        musicbrainz.getMetamatchrating().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/metamatchrating")));
        musicbrainz.getPuidMustMatchRating().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/puidMustMatchRating")));
        musicbrainz.getPuidmatchrating().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/puidmatchrating")));
        musicbrainz.getIsAlwaysPreferAcousticId().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isAlwaysPreferAcousticId")));

        // Each overwrite setting is a numeric code for one field, parsed rather than treated as a
        // flag, so a value such as "true" here throws NumberFormatException instead of becoming
        // false.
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

        // The identifier and release-detail overwrite codes continue the same one-number-per-field
        // pattern and fail the same way on non-numeric text.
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

        // useReleaseEvent is numeric and can throw, while translateForeignArtists on the next line
        // is a flag and cannot.
        musicbrainz.getUseReleaseEvent().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/useReleaseEvent")));
        musicbrainz.getTranslateForeignArtists().setValue(Boolean.valueOf((getVal("//jump3/settings/musicbrainz/translateForeignArtists"))));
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

        musicbrainz.getPuidSaveWhenCreated().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/puidSaveWhenCreated")));
        musicbrainz.getPuidCreateNew().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/puidCreateNew")));
        // The username and password are stored exactly as getVal returns them, with no
        // transformation or check.
        musicbrainz.getUsername().setValue(getVal("//jump3/settings/musicbrainz/username"));
        musicbrainz.getPassword().setValue(getVal("//jump3/settings/musicbrainz/password"));
    }

    /**
     * Licensing
     */
    void updateLicensing()
    {
        // Licensing covers two settings: the first-time startup flag, which is always overwritten,
        // and the check value, which is copied only under the guard below.
        Settings settings = userPrefs.getPrefsJaxb().getSettings();
        settings.getStartup().getFirsttime().setValue(Boolean.valueOf(getVal("//jump3/settings/startup/firsttime")));
        String val = getVal("//jump3/settings/check");
        // All three conditions must hold: a non-null, non-empty value in the old document and an
        // existing check object in the new settings; otherwise the current check value stays. The
        // null test runs first, so val.length() is never called on null.
        if (val != null && val.length() > 0 && settings.getCheck() != null)
        {
            settings.getCheck().setValue(val);
        }
    }

    /**
     * Imports manipulators settings
     */
    void updateManipulators()
    {
        // Each of the four manipulator lists in this method is rebuilt the same way: clear the
        // current list, then add one entry per child of the matching old element, so the old
        // document fully replaces the existing entries and an old element with no children leaves
        // the list empty.
        Punctuationremover punctuationRemoverList = userPrefs.getPrefsJaxb().getSettings().getPunctuationremover();
        punctuationRemoverList.getP().clear();
        Node punctuationremovers = processXPath("//jump3/settings/punctuationremover", oldPrefsDoc.getDocumentElement());
        // Two levels are read: each child of punctuationremover is a named remover whose value
        // attribute becomes the P entry's value, and each of its own children adds one Word. For
        // example, a remover named "dots" with word children "." and ".." becomes one P with value
        // "dots" holding two Words.
        for (int i = 0; i < punctuationremovers.getChildNodes().getLength(); i++)
        {
            Node punctuationRemover = punctuationremovers.getChildNodes().item(i);
            String punctuationRemoverName = ((Element) punctuationRemover).getAttribute("value");
            P remover = new P();
            remover.setValue(punctuationRemoverName);
            // Words keep document order, and as in the outer loop every child is cast to Element,
            // so a text node here would raise ClassCastException.
            for (int j = 0; j < punctuationRemover.getChildNodes().getLength(); j++)
            {
                Node word = punctuationRemover.getChildNodes().item(j);
                String wordValue = ((Element) word).getAttribute("value");
                Word nextWord = new Word();
                nextWord.setValue(wordValue);
                remover.getWord().add(nextWord);
            }
            // The remover is added only after all its words are collected, so an exception inside
            // the inner loop leaves that entry out of the list.
            punctuationRemoverList.getP().add(remover);
        }

        // Word removers use the same two-level layout, producing R entries with their Words.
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

        // Word separators repeat that layout once more, producing Ws entries.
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

        // Word replacers differ at the inner level: each child of a replacer is a pair element
        // whose own children hold the two words of that pair.
        Wordreplacer wordReplacerList = userPrefs.getPrefsJaxb().getSettings().getWordreplacer();
        wordReplacerList.getWr().clear();
        Node wordReplacers = processXPath("//jump3/settings/wordreplacer", oldPrefsDoc.getDocumentElement());
        for (int i = 0; i < wordReplacers.getChildNodes().getLength(); i++)
        {
            Node wordReplacer = wordReplacers.getChildNodes().item(i);
            String wordReplacerName = ((Element) wordReplacer).getAttribute("value");
            Wr replacer = new Wr();
            replacer.setValue(wordReplacerName);
            for (int j = 0; j < wordReplacer.getChildNodes().getLength(); j++)
            {
                Node pairNode = wordReplacer.getChildNodes().item(j);
                // The pair's first child supplies the first word and its last child the second, so
                // any children in between are ignored; with a single child both calls return the
                // same node and both Words get the same value. For example, children "colour" and
                // "color" yield a Pair of colour then color.
                String firstWordValue = ((Element)pairNode.getFirstChild()).getAttribute("value");
                String secondWordValue = ((Element)pairNode.getLastChild()).getAttribute("value");
                Word firstWord = new Word();
                firstWord.setValue(firstWordValue);
                Word secondWord = new Word();
                secondWord.setValue(secondWordValue);
                Pair pair = new Pair();
                // The words are always added first then second, so position in the Pair is what
                // tells them apart.
                pair.getWord().add(firstWord);
                pair.getWord().add(secondWord);
                replacer.getPair().add(pair);
            }
            wordReplacerList.getWr().add(replacer);
        }
    }

    /**
     * Tags from filename preferences
     */
    void updateFileCorrect()
    {
        // Tag-from-filename options are flat values under column/tagfromfilename, read one by one;
        // apart from fileseperators they match the option set used for each column in
        // updateLocalCorrect.
        Tagfromfilename tagFromFile = userPrefs.getPrefsJaxb().getSettings().getColumn().getTagfromfilename();
        tagFromFile.getFileseperators().setValue(new BigInteger(getVal("//jump3/settings/column/tagfromfilename/fileseperators")));
        tagFromFile.getSpelling().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/spelling")));
        tagFromFile.getIgnoreorder().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/ignoreorder")));
        tagFromFile.getIgnorecase().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/ignorecase")));
        tagFromFile.getIgnoreconnectives().setValue(Boolean.valueOf(getVal("//jump3/settings/column/tagfromfilename/ignoreconnectives")));
        // connectives, seperators, capitalize, words and punctuation are numeric here, whereas
        // spelling, the ignore options and the whitespace options are flags; non-numeric text
        // makes the numeric ones throw, while flags with unexpected text become false.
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
     * Remote Correction
     */
    void updateRemoteCorrect()
    {
        // Remote correction covers only two values taken from separate branches of the old
        // settings: the numeric duplicate rule and the lyrics overwrite flag.
        Deleteduplicates deleteDuplicates = userPrefs.getPrefsJaxb().getSettings().getDeleteduplicates();
        deleteDuplicates.getDuplicateif().setValue(new BigInteger(getVal("//jump3/settings/deleteduplicates/duplicateif")));
        Lyrics lyrics = userPrefs.getPrefsJaxb().getSettings().getLyrics();
        lyrics.getOverwritelyrics().setValue(Boolean.valueOf(getVal("//jump3/settings/lyrics/overwritelyrics")));
    }

    /**
     * Local Correction preferences
     */
    void updateLocalCorrect()
    {
        // The artist, album, title, comments, composer and genre blocks read the same fourteen
        // options, each from its own column element, so a change to how one option is converted
        // has to be repeated in all six blocks.
        Artist artist = userPrefs.getPrefsJaxb().getSettings().getColumn().getArtist();
        artist.getSpelling().setValue(Boolean.valueOf(getVal("//jump3/settings/column/artist/spelling")));
        artist.getIgnoreorder().setValue(Boolean.valueOf(getVal("//jump3/settings/column/artist/ignoreorder")));
        artist.getIgnorecase().setValue(Boolean.valueOf(getVal("//jump3/settings/column/artist/ignorecase")));
        artist.getIgnoreconnectives().setValue(Boolean.valueOf(getVal("//jump3/settings/column/artist/ignoreconnectives")));
        // Of the fourteen options, five are numeric codes (connectives, seperators, capitalize,
        // words, punctuation) that throw on bad text, and nine are flags that fall back to false.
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

        // Album uses exactly the artist option set, read from column/album.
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

        // Title repeats the same fourteen options from column/title.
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

        // Comments repeats them from column/comments.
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

        // Composer repeats them from column/composer.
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

        // Genre is the last column with the full option set; the track number and year blocks
        // after it carry far fewer options.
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

        // Track number has only three flags and no numeric codes, so none of its values can throw
        // during parsing.
        Trackno trackno = userPrefs.getPrefsJaxb().getSettings().getColumn().getTrackno();
        trackno.getZeropad().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/zeropad")));
        trackno.getKeeptotalnumtracks().setValue(Boolean.valueOf((getVal("//jump3/settings/column/trackno/keeptotalnumtracks"))));
        trackno.getFixcontrolchar().setValue(Boolean.valueOf(getVal("//jump3/settings/column/trackno/fixcontrolchar")));

        // Year keeps only the whitespace and control-character flags, again all booleans.
        Year year = userPrefs.getPrefsJaxb().getSettings().getColumn().getYear();
        year.getRemovewhitespace().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/removewhitespace")));
        year.getRemovewidespace().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/removewidespace")));
        year.getFixcontrolchar().setValue(Boolean.valueOf(getVal("//jump3/settings/column/year/fixcontrolchar")));

        // Both artwork limits go through new BigInteger, so each must be present and a plain
        // integer in the old file; no upper or lower bound is applied.
        Localartworkcorrect artworkcorrect = userPrefs.getPrefsJaxb().getSettings().getLocalartworkcorrect();
        artworkcorrect.getMaximagesize().setValue(new BigInteger(getVal("//jump3/settings/localartworkcorrect/maximagesize")));
        artworkcorrect.getMaxnumberofimagestoadd().setValue(new BigInteger(getVal("//jump3/settings/localartworkcorrect/maxnumberofimagestoadd")));
    }

}
