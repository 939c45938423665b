/*
 * Copies user settings from a preferences XML document written by build 1040 into the current
 * preferences object tree, reached through userPrefs.getPrefsJaxb().getSettings().
 * updatePreferencesFromBuild1040 drives the run: it hands the old document to initConverter, calls
 * one section method per settings area, and ends with finishConverter. Each section reads single
 * values with getVal on a //jump3/settings XPath and converts the text with Boolean.valueOf, new
 * Boolean or new BigInteger before storing it in the matching settings object. Repeating groups
 * are fetched with processXPath and walked by child index. Task, album type and word rule lists
 * are cleared and rebuilt from the old document, while column display entries are updated in place
 * by position.
 */
package com.bravaza.jaikoz.update;

import com.bravaza.jaikoz.preferences.Album;
import com.bravaza.jaikoz.preferences.AlbumType;
import com.bravaza.jaikoz.preferences.Artist;
import com.bravaza.jaikoz.preferences.Autocorrecter;
import com.bravaza.jaikoz.preferences.Colorder;
import com.bravaza.jaikoz.preferences.Comments;
import com.bravaza.jaikoz.preferences.Composer;
import com.bravaza.jaikoz.preferences.Directory;
import com.bravaza.jaikoz.preferences.Display;
import com.bravaza.jaikoz.preferences.General;
import com.bravaza.jaikoz.preferences.Genre;
import com.bravaza.jaikoz.preferences.Language;
import com.bravaza.jaikoz.preferences.Localartworkcorrect;
import com.bravaza.jaikoz.preferences.Musicbrainz;
import com.bravaza.jaikoz.preferences.P;
import com.bravaza.jaikoz.preferences.Pair;
import com.bravaza.jaikoz.preferences.Punctuationremover;
import com.bravaza.jaikoz.preferences.R;
import com.bravaza.jaikoz.preferences.Renamedirectory;
import com.bravaza.jaikoz.preferences.Renamefilename;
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

import java.math.BigInteger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Convert from build 1040
 */
public class Build1040Converter extends PreferencesConverter
{

    /**
     * Update this build with the old build preferences
     *
     * @param oldPrefsDoc the preferences document written by build 1040
     */
    public void updatePreferencesFromBuild1040(Document oldPrefsDoc)
    {
        // The section methods below read the shared oldPrefsDoc and userPrefs fields, never this
        // parameter, so the document reaches them only through initConverter, which is therefore
        // called first.
        initConverter(oldPrefsDoc);
        // Each section writes its own part of the settings tree and none reads what another wrote,
        // so the shown code does not depend on their relative order; an exception thrown by any of
        // them, for example from a number that will not parse, skips every later section and
        // finishConverter.
        updateGeneral();
        updateTable();
        updateSave();
        updateMusicBrainz();
        // updateManipulators replaces whole lists rather than single values, so the rules it
        // leaves behind come only from the old document.
        updateManipulators();
        // updateFileCorrect and updateLocalCorrect both write under the settings column branch,
        // each to different children of it.
        updateFileCorrect();
        updateLocalCorrect();
        // updateLicensing and updateFileCorrect are the only sections that check a value before
        // writing it; every other section stores or parses whatever getVal returns.
        updateLicensing();
        // Reached only when every section above has finished without throwing.
        finishConverter();
    }

    /**
     * Update General Settings from old preferences
     */
    public void updateGeneral()
    {
        //Language
        Language langtype = userPrefs.getPrefsJaxb().getSettings().getLanguage();
        // getVal returns the text found at the given XPath in the old document; the string is
        // stored as is, with no conversion and no null check, unlike the rename masks in
        // updateFileCorrect.
        langtype.getGuilanguage().setValue(getVal("//jump3/settings/language/guilanguage"));

        //Browser path
        userPrefs.getPrefsJaxb().getSettings().getBrowser().getBrowserpath().setValue(getVal("//jump3/settings/browser/browserpath"));

        //Music Player
        userPrefs.getPrefsJaxb().getSettings().getMusicplayer().getPath().setValue(getVal("//jump3/settings/musicplayer/path"));

        //General
        General generaltype = userPrefs.getPrefsJaxb().getSettings().getGeneral();
        // Boolean.valueOf yields true only for the text "true" in any letter case; "yes", an empty
        // string or null all give false, so a missing flag in the old file turns the setting off
        // instead of failing.
        generaltype.getCheckForUpdatesAuto().setValue(Boolean.valueOf(getVal("//jump3/settings/general/checkForUpdatesAuto")));
        generaltype.getSavePrefsAuto().setValue(Boolean.valueOf(getVal("//jump3/settings/general/savePrefsAuto")));

        //Directory
        Directory dirtype = userPrefs.getPrefsJaxb().getSettings().getDirectory();
        // The read directory is copied as a raw path string; nothing in this method checks that
        // the path exists.
        dirtype.getReaddir().setValue(getVal("//jump3/settings/directory/readdir"));
        // new BigInteger needs a plain decimal integer, so "2" becomes 2, while an empty value
        // throws NumberFormatException and null throws NullPointerException, ending the conversion
        // here.
        dirtype.getRootlevel().setValue(new BigInteger(getVal("//jump3/settings/directory/rootlevel")));
        dirtype.getIncludesubdirs().setValue(Boolean.valueOf(getVal("//jump3/settings/directory/includesubdirs")));
        dirtype.getIsloadonstartup().setValue(Boolean.valueOf(getVal("//jump3/settings/directory/isloadonstartup")));

    }

    /**
     * Update Table Prefs
     */
    public void updateTable()
    {
        //Table
        com.bravaza.jaikoz.preferences.Table tabletype = userPrefs.getPrefsJaxb().getSettings().getTable();

        //Metacolumndisplay
        Node colsNode = processXPath("//jump3/settings/table/metacolumndisplay", oldPrefsDoc.getDocumentElement());
        // Column entries are matched by position: the i-th child of the old metacolumndisplay node
        // updates the i-th existing Colorder entry, so both lists must hold the columns in the
        // same order, and the old node may not have more children than the new list has entries,
        // or get(i) throws IndexOutOfBoundsException.
        for(int i = 0; i < colsNode.getChildNodes().getLength(); i++)
        {
            // Every child node is cast to Element, so the loop expects the node to hold element
            // children only; a text node between them would raise ClassCastException.
            Node streamId = colsNode.getChildNodes().item(i);
            // DOM getAttribute returns an empty string for an absent attribute, which new
            // BigInteger rejects with NumberFormatException, so order and width must be present on
            // every column element.
            BigInteger order = new BigInteger(((Element) streamId).getAttribute("order"));
            BigInteger width = new BigInteger(((Element) streamId).getAttribute("width"));
            // An absent value attribute gives an empty string, which Boolean.valueOf maps to
            // false.
            boolean value = Boolean.valueOf(((Element) streamId).getAttribute("value"));
            // Only order, width and the value flag are overwritten; any other data on the Colorder
            // entry, and any entries past the old node's child count, keep their current values.
            tabletype.getMetacolumndisplay().getColorder().get(i).setOrder(order);
            tabletype.getMetacolumndisplay().getColorder().get(i).setWidth(width);
            tabletype.getMetacolumndisplay().getColorder().get(i).setValue(value);
        }

        //Mpegcolumndisplay
        colsNode = processXPath("//jump3/settings/table/mpegcolumndisplay", oldPrefsDoc.getDocumentElement());
        // Same positional copy as for the metadata columns, applied to the MPEG column list; the
        // old and new lists must again line up index for index.
        for(int i = 0; i < colsNode.getChildNodes().getLength(); i++)
        {
            Node streamId = colsNode.getChildNodes().item(i);
            BigInteger order = new BigInteger(((Element) streamId).getAttribute("order"));
            BigInteger width = new BigInteger(((Element) streamId).getAttribute("width"));
            boolean value = Boolean.valueOf(((Element) streamId).getAttribute("value"));
            tabletype.getMpegcolumndisplay().getColorder().get(i).setOrder(order);
            tabletype.getMpegcolumndisplay().getColorder().get(i).setWidth(width);
            tabletype.getMpegcolumndisplay().getColorder().get(i).setValue(value);
        }

        //Columndisplay
        colsNode = processXPath("//jump3/settings/table/columndisplay", oldPrefsDoc.getDocumentElement());
        // Same positional copy for the general column list, with the same requirements on element
        // children and list length.
        for(int i = 0; i < colsNode.getChildNodes().getLength(); i++)
        {
            Node streamId = colsNode.getChildNodes().item(i);
            BigInteger order = new BigInteger(((Element) streamId).getAttribute("order"));
            BigInteger width = new BigInteger(((Element) streamId).getAttribute("width"));
            boolean value = Boolean.valueOf(((Element) streamId).getAttribute("value"));
            tabletype.getColumndisplay().getColorder().get(i).setOrder(order);
            tabletype.getColumndisplay().getColorder().get(i).setWidth(width);
            tabletype.getColumndisplay().getColorder().get(i).setValue(value);
        }

        //Display
        Display disptype = tabletype.getDisplay();
        // Colour values are copied as raw strings; no format check is made here.
        disptype.getCellchangedcolour().setValue(getVal("//jump3/settings/table/display/cellchangedcolour"));
        disptype.getCelldeletedcolour().setValue(getVal("//jump3/settings/table/display/celldeletedcolour "));
        disptype.getCellmissingcolour().setValue(getVal("//jump3/settings/table/display/cellmissingcolour"));
        disptype.getCellwhitespacecolour().setValue(getVal("//jump3/settings/table/display/cellwhitespacecolour"));

        //Sync
        Sync synctype = tabletype.getSync();
        // Each sync flag is false unless the old text is "true", ignoring case.
        synctype.getSyncrowsorting().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/syncrowsorting")));
        synctype.getSynccolsorting().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/synccolsorting")));
        synctype.getSynccolresizing().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/synccolresizing")));
        synctype.getSynchorizscroll().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/synchorizscroll")));
        synctype.getSyncvertscroll().setValue(Boolean.valueOf(getVal("//jump3/settings/table/sync/syncvertscroll")));
    }

    /**
     * Update File Save Preferences
     */
    public void updateSave()
    {
        // All save settings below go through this one object; the v2 tag value and its version
        // both land on the same V2Tag element, the second getVal call reading the same path with
        // the extra argument "version", and both texts must parse as integers.
        Save savetype = userPrefs.getPrefsJaxb().getSettings().getSave();
        //V1Tag
        savetype.getV1Tag().setValue(new BigInteger(getVal("//jump3/settings/save/v1tag")));

        //V2Tag
        savetype.getV2Tag().setValue(new BigInteger(getVal("//jump3/settings/save/v2tag")));

        //version
        savetype.getV2Tag().setVersion(new BigInteger(getVal("//jump3/settings/save/v2tag", "version")));

        //Delete empty folder
        savetype.getDeleteemptyfolderonsave().setValue(Boolean.valueOf(getVal("//jump3/settings/save/deleteemptyfolderonsave")));

        //Do not sync tags during save
        savetype.getNounsynctagsonsave().setValue(Boolean.valueOf(getVal("//jump3/settings/save/nounsynctagsonsave")));

        //textencodingv23
        savetype.getTextencodingv23().setValue(new BigInteger(getVal("//jump3/settings/save/textencodingv23")));

        //textencodinginv24
        savetype.getTextencodingv24().setValue(new BigInteger(getVal("//jump3/settings/save/textencodingv24")));

        //textencodingunicodev24
        savetype.getTextencodingunicodev24().setValue(new BigInteger(getVal("//jump3/settings/save/textencodingunicodev24")));

        //rewrite tags with incorrect encodings
        savetype.getTextencodingrewrite().setValue(Boolean.valueOf(getVal("//jump3/settings/save/textencodingrewrite")));

        //Create Sub-Folders
        savetype.getCreatesubfolders().setValue(Boolean.valueOf(getVal("//jump3/settings/save/createsubfolders")));

        //Itunes Friendly Genre
        savetype.getItunesfriendlygenres().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesfriendlygenres")));

        //Itunes Automatically update ITunes
        savetype.getItunesUpdateAutoUpdate().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateAutoUpdate")));

        //Itunes Create Playlists
        savetype.getItunesUpdateCreatePlaylist().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateCreatePlaylist")));

        //Itunes Delete missing tracks
        savetype.getItunesUpdateDeleteTracks().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateDeleteTracks")));

        //Itunes Add new tracks
        savetype.getItunesUpdateAddNewTracks().setValue(Boolean.valueOf(getVal("//jump3/settings/save/itunesUpdateAddNewTracks")));

    }

    /**
     * Update musicbrainz Prefs
     */
    public void updateMusicBrainz()
    {
        //MusicBrainz
        Musicbrainz mbtype = userPrefs.getPrefsJaxb().getSettings().getMusicbrainz();

        //Server
        mbtype.getServer().setValue(getVal("//jump3/settings/musicbrainz/server"));

        //isignoreifhaveuniqueId
        mbtype.getIsignoreifhaveuniqueId().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isignoreifhaveuniqueId")));

        //isRetrieveExtraAlbumInfo
        mbtype.getIsRetrieveExtraAlbumInfo().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isRetrieveExtraAlbumInfo")));

        //isPreferReusingAlbums
        mbtype.getIsPreferReusingAlbums().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isPreferReusingAlbums")));

        //isPreferOfficialAlbums
        mbtype.getIsPreferOfficialAlbums().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isPreferOfficialAlbums")));

        //isPreferMatchAlbumOfType
        mbtype.getIsPreferMatchAlbumsOfType().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/isPreferMatchAlbumsOfType")));

        //Preferred Country
        mbtype.getPreferredCountry().setValue(getVal("//jump3/settings/musicbrainz/preferredCountry"));

        //preferMatchAlbumType
        mbtype.getPreferMatchAlbumType().getAlbumType().clear();
        // The album type list is cleared just above and rebuilt here, so the result holds exactly
        // the entries of the old preferMatchAlbumType node with no earlier entries left over; an
        // old node without children leaves the list empty.
        Node typesNode = processXPath("//jump3/settings/musicbrainz/preferMatchAlbumType", oldPrefsDoc.getDocumentElement());
        for(int i = 0; i < typesNode.getChildNodes().getLength(); i++)
        {
            Node streamId = typesNode.getChildNodes().item(i);
            // Each child carries its album type number in the value attribute; text such as "1"
            // becomes BigInteger 1, and a missing attribute throws NumberFormatException.
            String id = ((Element) streamId).getAttribute("value");
            // A fresh AlbumType object is created for each child, so no entry is shared between
            // list positions.
            AlbumType at = new AlbumType();
            at.setValue(new BigInteger(id));
            // Entries are appended in document order, so the first child of preferMatchAlbumType
            // becomes index 0 of the new list.
            mbtype.getPreferMatchAlbumType().getAlbumType().add(at);
        }

        //durationsize
        mbtype.getDurationsize().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/durationsize")));

        //rating.title
        mbtype.getRatingTitle().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingTitle")));

        //rating.artist
        mbtype.getRatingArtist().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingArtist")));

        //rating.album
        mbtype.getRatingAlbum().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingAlbum")));

        //rating.album.meta.match
        mbtype.getRatingAlbumMetaMatch().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingAlbumMetaMatch")));

        //rating.album.reused
        mbtype.getRatingAlbumReused().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingAlbumReused")));

        //rating.album.official
        mbtype.getRatingAlbumOfficial().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingAlbumOfficial")));

        //rating.trackno
        mbtype.getRatingTrackNo().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingTrackNo")));

        //rating.trackduration
        mbtype.getRatingTrackDuration().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingTrackDuration")));

        //rating.preferredcountry
        mbtype.getRatingPreferredCountry().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/ratingPreferredCountry")));

        //maximum manual match
        mbtype.getManualmatchsize().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/manualmatchsize")));

        //puidMustHave
        mbtype.getIsdonotmatchifhavenopuid().setValue(new Boolean(getVal("//jump3/settings/musicbrainz/isdonotmatchifhavenopuid")));

        //metamatchrating
        mbtype.getMetamatchrating().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/metamatchrating")));

        //puidMustMatchrating
        mbtype.getPuidMustMatchRating().setValue(new Boolean(getVal("//jump3/settings/musicbrainz/puidMustMatchRating")));

        //puidmatchrating
        mbtype.getPuidmatchrating().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/puidmatchrating")));

        //overwrite
        mbtype.getOverwriteuniqueid().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteuniqueid")));
        // Each overwrite setting is an integer code read from the element of the same name; every
        // one of these elements must hold a parseable integer, since a bad value stops the
        // conversion at that setting and leaves all later settings unconverted.
        mbtype.getOverwriteartist().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteartist")));
        mbtype.getOverwritealbum().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritealbum")));
        mbtype.getOverwritealbumartist().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritealbumartist")));
        mbtype.getOverwritesortartist().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritesortartist")));
        mbtype.getOverwritesortalbumartist().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritesortalbumartist")));
        mbtype.getOverwritetitle().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritetitle")));
        mbtype.getOverwriteyear().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteyear")));
        mbtype.getOverwritetracknumber().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritetracknumber")));
        mbtype.getOverwriteiscompilation().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteiscompilation")));
        mbtype.getOverwriteartistid().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteartistid")));
        mbtype.getOverwritealbumid().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritealbumid")));
        mbtype.getOverwritealbumartistid().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritealbumartistid")));
        mbtype.getOverwritediscid().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritediscid")));
        mbtype.getOverwritealbumtype().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritealbumtype")));
        mbtype.getOverwritealbumcountry().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritealbumcountry")));
        mbtype.getOverwritealbumstatus().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritealbumstatus")));
        mbtype.getOverwriteamazonid().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteamazonid")));
        mbtype.getOverwriteartwork().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwriteartwork")));
        mbtype.getOverwritecomposer().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritecomposer")));
        mbtype.getOverwritesortcomposer().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/overwritesortcomposer")));

        //useReleaseEvent
        mbtype.getUseReleaseEvent().setValue(new BigInteger(getVal("//jump3/settings/musicbrainz/useReleaseEvent")));

        //puidSaveWhenCreated
        mbtype.getPuidSaveWhenCreated().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/puidSaveWhenCreated")));

        //createnew
        mbtype.getPuidCreateNew().setValue(Boolean.valueOf(getVal("//jump3/settings/musicbrainz/puidCreateNew")));


        //Username
        mbtype.getUsername().setValue(getVal("//jump3/settings/musicbrainz/username"));

        //Password
        mbtype.getPassword().setValue(getVal("//jump3/settings/musicbrainz/password"));
    }

    /**
     * Update Licensing
     */
    public void updateLicensing()
    {
         // The settings root is fetched once because this method writes to two separate branches
         // of it, startup and check.
         Settings settingstype = userPrefs.getPrefsJaxb().getSettings();
        //Licensing
        settingstype.getStartup().getFirsttime().setValue(Boolean.valueOf(
            getVal("//jump3/settings/startup/firsttime")));

        //check old preferences for licensing information
        String existingKey = getVal("//jump3/settings/check");
        // The stored key is copied only when the old file has a non-empty value; a null or empty
        // string leaves the current check value untouched instead of blanking it.
        if (existingKey!=null && existingKey.length()>0)
        {
            // The check element itself may be null in the new settings tree; in that case the old
            // key is not written anywhere.
            if(settingstype.getCheck() !=null)
            {
                // Only the value is replaced; the existing check element object is kept.
                settingstype.getCheck().setValue(existingKey);
            }
        }

    }


    /**
     * Update data manipulator data
     */
    public void updateManipulators()
    {
        //Autocorrect
        Autocorrecter autotype = userPrefs.getPrefsJaxb().getSettings().getAutocorrecter();
        // Clearing first makes the task list an exact copy of the old autocorrecter children;
        // without it, the old tasks would be appended after whatever tasks the list already held,
        // giving duplicates.
        autotype.getTask().clear();
        Node tasksNode = processXPath("//jump3/settings/autocorrecter", oldPrefsDoc.getDocumentElement());
        // The loop bound is read from getChildNodes() on every pass; the old document is only read
        // in this method, so the count stays fixed.
        for(int i = 0; i < tasksNode.getChildNodes().getLength(); i++)
        {
            Node streamId = tasksNode.getChildNodes().item(i);
            // Each task child gives an id in value and a position in order, both parsed as
            // integers; for example value "3" with order "0" yields a Task with value 3 and order
            // 0, while the list itself keeps document order.
            String id = ((Element) streamId).getAttribute("value");
            String order = ((Element) streamId).getAttribute("order");
            Task t = new Task();
            // A missing id or order attribute gives an empty string, and new BigInteger("") throws
            // NumberFormatException.
            t.setValue(new BigInteger(id));
            t.setOrder(new BigInteger(order));
            autotype.getTask().add(t);
        }

        //punctuationremover
        Punctuationremover punctype = userPrefs.getPrefsJaxb().getSettings().getPunctuationremover();
        // Punctuation rules are rebuilt from scratch; clearing keeps rules already held in the
        // list from surviving alongside the copied ones.
        punctype.getP().clear();
        Node punctNode = processXPath("//jump3/settings/punctuationremover", oldPrefsDoc.getDocumentElement());
        for(int i = 0; i < punctNode.getChildNodes().getLength(); i++)
        {
            // Two levels are walked: each child of the punctuationremover node becomes one P
            // holding its value attribute, and each grandchild becomes a Word in that P, so a
            // child with no grandchildren yields a P with an empty word list.
            Node streamId = punctNode.getChildNodes().item(i);
            String rmname = ((Element) streamId).getAttribute("value");
            P p = new P();
            p.setValue(rmname);
            // The inner loop, like the outer one, casts every grandchild to Element, so each rule
            // element is expected to contain only word elements.
            for(int j = 0; j < streamId.getChildNodes().getLength(); j++)
            {
                Node word = streamId.getChildNodes().item(j);
                // Word text is copied as a plain string; an absent value attribute becomes an
                // empty string rather than null, following DOM getAttribute.
                String wordval = ((Element) word).getAttribute("value");
                Word w = new Word();
                w.setValue(wordval);
                p.getWord().add(w);
            }
            punctype.getP().add(p);
        }

        //wordremover
        Wordremover wrtype = userPrefs.getPrefsJaxb().getSettings().getWordremover();
        // Word remover rules use the same two-level layout as the punctuation rules, with R in
        // place of P: one R per child, one Word per grandchild.
        wrtype.getR().clear();
        // punctNode is reused for each following section and holds whichever node was looked up
        // last.
        punctNode = processXPath("//jump3/settings/wordremover", oldPrefsDoc.getDocumentElement());
        for(int i = 0; i < punctNode.getChildNodes().getLength(); i++)
        {
            // rmname is the rule's own value attribute, stored on the R just as the P values are
            // above.
            Node streamId = punctNode.getChildNodes().item(i);
            String rmname = ((Element) streamId).getAttribute("value");
            R p = new R();
            p.setValue(rmname);
            for(int j = 0; j < streamId.getChildNodes().getLength(); j++)
            {
                Node word = streamId.getChildNodes().item(j);
                String wordval = ((Element) word).getAttribute("value");
                Word w = new Word();
                w.setValue(wordval);
                p.getWord().add(w);
            }
            wrtype.getR().add(p);
        }

        //wordseperator
        Wordseperator wstype = userPrefs.getPrefsJaxb().getSettings().getWordseperator();
        // Word separator rules follow the same clear-then-rebuild layout again, with Ws entries
        // each holding their Word list.
        wstype.getWs().clear();
        punctNode = processXPath("//jump3/settings/wordseperator", oldPrefsDoc.getDocumentElement());
        for(int i = 0; i < punctNode.getChildNodes().getLength(); i++)
        {
            Node streamId = punctNode.getChildNodes().item(i);
            String rmname = ((Element) streamId).getAttribute("value");
            Ws p = new Ws();
            p.setValue(rmname);
            for(int j = 0; j < streamId.getChildNodes().getLength(); j++)
            {
                Node word = streamId.getChildNodes().item(j);
                String wordval = ((Element) word).getAttribute("value");
                Word w = new Word();
                w.setValue(wordval);
                p.getWord().add(w);
            }
            wstype.getWs().add(p);
        }

        //wordreplacer
        Wordreplacer wrptype = userPrefs.getPrefsJaxb().getSettings().getWordreplacer();
        // Word replacer rules add a third level: each child becomes a Wr, each grandchild is a
        // pair node, and that pair node's own children supply the two words.
        wrptype.getWr().clear();
        punctNode = processXPath("//jump3/settings/wordreplacer", oldPrefsDoc.getDocumentElement());
        for(int i = 0; i < punctNode.getChildNodes().getLength(); i++)
        {
            Node streamId = punctNode.getChildNodes().item(i);
            String rmname = ((Element) streamId).getAttribute("value");
            Wr wr = new Wr();
            wr.setValue(rmname);
            for(int j = 0; j < streamId.getChildNodes().getLength(); j++)
            {
                Node pairNode = streamId.getChildNodes().item(j);
                // The key comes from the pair node's first child and the value from its last, so a
                // pair whose word elements hold "&" and "and" gives key "&" and value "and"; a
                // pair node with a single child gives the same text for both, and one with no
                // children makes getFirstChild return null and getAttribute throw
                // NullPointerException.
                String key = ((Element)pairNode.getFirstChild()).getAttribute("value");
                String val = ((Element) pairNode.getLastChild()).getAttribute("value");
                Word keyWord = new Word();
                keyWord.setValue(key);
                Word valWord = new Word();
                valWord.setValue(val);
                // The key Word is added before the value Word, so in each Pair the key sits at
                // index 0 and the value at index 1 of getWord().
                Pair pair = new Pair();
                pair.getWord().add(keyWord);
                pair.getWord().add(valWord);
                wr.getPair().add(pair);
            }
            // The Wr is added with all its pairs already attached; a child without pair nodes adds
            // a Wr with an empty pair list.
            wrptype.getWr().add(wr);
        }
    }

    /**
     * For directory and filename
     */
    public void updateFileCorrect()
    {
        //Renamedir
        Renamedirectory rentype = userPrefs.getPrefsJaxb().getSettings().getRenamedirectory();
        // Unlike most settings, the directory mask is guarded: when getVal returns null the mask
        // already held in the new settings is kept, while an empty string is not null and is still
        // copied.
        String dirmask = getVal("//jump3/settings/renamedirectory/renamedirmask");
        if(dirmask != null) rentype.getRenamedirmask().setValue(dirmask);

        //Renamefile
        Renamefilename renfile = userPrefs.getPrefsJaxb().getSettings().getRenamefilename();
        // Same null guard for the filename mask: a null result keeps the current mask, any other
        // string replaces it.
        String filemask = getVal("//jump3/settings/renamefilename/renamemask");
        if(filemask != null) renfile.getRenamemask().setValue(filemask);

        //tagfromfilename
        Tagfromfilename fntype = userPrefs.getPrefsJaxb().getSettings().getColumn().getTagfromfilename();
        // Tag-from-filename settings mix integer codes, parsed with new BigInteger and failing on
        // non-numeric text, with flags built by new Boolean, which like Boolean.valueOf gives true
        // only for "true" in any case and false for null.
        fntype.getFileseperators().setValue(new BigInteger(getVal("//jump3/settings/column/tagfromfilename/fileseperators")));
        fntype.getSpelling().setValue(new Boolean(getVal("//jump3/settings/column/tagfromfilename/spelling")));
        fntype.getIgnoreorder().setValue(new Boolean(getVal("//jump3/settings/column/tagfromfilename/ignoreorder")));
        fntype.getIgnorecase().setValue(new Boolean(getVal("//jump3/settings/column/tagfromfilename/ignorecase")));
        fntype.getIgnoreconnectives().setValue(new Boolean(getVal("//jump3/settings/column/tagfromfilename/ignoreconnectives")));
        fntype.getConnectives().setValue(new BigInteger(getVal("//jump3/settings/column/tagfromfilename/connectives")));
        fntype.getSeperators().setValue(new BigInteger(getVal("//jump3/settings/column/tagfromfilename/seperators")));
        fntype.getCapitalize().setValue(new BigInteger(getVal("//jump3/settings/column/tagfromfilename/capitalize")));
        fntype.getRemovewhitespace().setValue(new Boolean(getVal("//jump3/settings/column/tagfromfilename/removewhitespace")));
        fntype.getRemovewidespace().setValue(new Boolean(getVal("//jump3/settings/column/tagfromfilename/removewidespace")));
        fntype.getFixcontrolchar().setValue(new Boolean(getVal("//jump3/settings/column/tagfromfilename/fixcontrolchar")));
        fntype.getReplacewords().setValue(new Boolean(getVal("//jump3/settings/column/tagfromfilename/replacewords")));
        fntype.getWords().setValue(new BigInteger(getVal("//jump3/settings/column/tagfromfilename/words")));
        fntype.getRemovepunctuation().setValue(new Boolean(getVal("//jump3/settings/column/tagfromfilename/removepunctuation")));
        fntype.getPunctuation().setValue(new BigInteger(getVal("//jump3/settings/column/tagfromfilename/punctuation")));
    }

    /**
     * Local corrections
     */
    public void updateLocalCorrect()
    {
        //Artist
        Artist arttype = userPrefs.getPrefsJaxb().getSettings().getColumn().getArtist();
        // Artist, album, title, comments, composer and genre each copy the same fourteen settings
        // from a column element of the same name, and tag-from-filename copies those fourteen plus
        // fileseperators; a change to that set must be repeated in every block.
        arttype.getSpelling().setValue(new Boolean(getVal("//jump3/settings/column/artist/spelling")));
        arttype.getIgnoreorder().setValue(new Boolean(getVal("//jump3/settings/column/artist/ignoreorder")));
        arttype.getIgnorecase().setValue(new Boolean(getVal("//jump3/settings/column/artist/ignorecase")));
        arttype.getIgnoreconnectives().setValue(new Boolean(getVal("//jump3/settings/column/artist/ignoreconnectives")));
        // Five fields in each block, connectives, seperators, capitalize, words and punctuation,
        // are parsed with new BigInteger, so each must be present in the old file as a whole
        // number.
        arttype.getConnectives().setValue(new BigInteger(getVal("//jump3/settings/column/artist/connectives")));
        arttype.getSeperators().setValue(new BigInteger(getVal("//jump3/settings/column/artist/seperators")));
        arttype.getCapitalize().setValue(new BigInteger(getVal("//jump3/settings/column/artist/capitalize")));
        arttype.getRemovewhitespace().setValue(new Boolean(getVal("//jump3/settings/column/artist/removewhitespace")));
        arttype.getRemovewidespace().setValue(new Boolean(getVal("//jump3/settings/column/artist/removewidespace")));
        arttype.getFixcontrolchar().setValue(new Boolean(getVal("//jump3/settings/column/artist/fixcontrolchar")));
        arttype.getReplacewords().setValue(new Boolean(getVal("//jump3/settings/column/artist/replacewords")));
        arttype.getWords().setValue(new BigInteger(getVal("//jump3/settings/column/artist/words")));
        arttype.getRemovepunctuation().setValue(new Boolean(getVal("//jump3/settings/column/artist/removepunctuation")));
        arttype.getPunctuation().setValue(new BigInteger(getVal("//jump3/settings/column/artist/punctuation")));

        //Album
        Album albtype = userPrefs.getPrefsJaxb().getSettings().getColumn().getAlbum();
        // Album block: the same fourteen fields as for artist, read from the album element.
        albtype.getSpelling().setValue(new Boolean(getVal("//jump3/settings/column/album/spelling")));
        albtype.getIgnoreorder().setValue(new Boolean(getVal("//jump3/settings/column/album/ignoreorder")));
        albtype.getIgnorecase().setValue(new Boolean(getVal("//jump3/settings/column/album/ignorecase")));
        albtype.getIgnoreconnectives().setValue(new Boolean(getVal("//jump3/settings/column/album/ignoreconnectives")));
        albtype.getConnectives().setValue(new BigInteger(getVal("//jump3/settings/column/album/connectives")));
        albtype.getSeperators().setValue(new BigInteger(getVal("//jump3/settings/column/album/seperators")));
        albtype.getCapitalize().setValue(new BigInteger(getVal("//jump3/settings/column/album/capitalize")));
        albtype.getRemovewhitespace().setValue(new Boolean(getVal("//jump3/settings/column/album/removewhitespace")));
        albtype.getRemovewidespace().setValue(new Boolean(getVal("//jump3/settings/column/album/removewidespace")));
        albtype.getFixcontrolchar().setValue(new Boolean(getVal("//jump3/settings/column/album/fixcontrolchar")));
        albtype.getReplacewords().setValue(new Boolean(getVal("//jump3/settings/column/album/replacewords")));
        albtype.getWords().setValue(new BigInteger(getVal("//jump3/settings/column/album/words")));
        albtype.getRemovepunctuation().setValue(new Boolean(getVal("//jump3/settings/column/album/removepunctuation")));
        albtype.getPunctuation().setValue(new BigInteger(getVal("//jump3/settings/column/album/punctuation")));

        //Title
        Title titletype = userPrefs.getPrefsJaxb().getSettings().getColumn().getTitle();
        // Title block: the same fourteen fields, read from the title element.
        titletype.getSpelling().setValue(new Boolean(getVal("//jump3/settings/column/title/spelling")));
        titletype.getIgnoreorder().setValue(new Boolean(getVal("//jump3/settings/column/title/ignoreorder")));
        titletype.getIgnorecase().setValue(new Boolean(getVal("//jump3/settings/column/title/ignorecase")));
        titletype.getIgnoreconnectives().setValue(new Boolean(getVal("//jump3/settings/column/title/ignoreconnectives")));
        titletype.getConnectives().setValue(new BigInteger(getVal("//jump3/settings/column/title/connectives")));
        titletype.getSeperators().setValue(new BigInteger(getVal("//jump3/settings/column/title/seperators")));
        titletype.getCapitalize().setValue(new BigInteger(getVal("//jump3/settings/column/title/capitalize")));
        titletype.getRemovewhitespace().setValue(new Boolean(getVal("//jump3/settings/column/title/removewhitespace")));
        titletype.getRemovewidespace().setValue(new Boolean(getVal("//jump3/settings/column/title/removewidespace")));
        titletype.getFixcontrolchar().setValue(new Boolean(getVal("//jump3/settings/column/title/fixcontrolchar")));
        titletype.getReplacewords().setValue(new Boolean(getVal("//jump3/settings/column/title/replacewords")));
        titletype.getWords().setValue(new BigInteger(getVal("//jump3/settings/column/title/words")));
        titletype.getRemovepunctuation().setValue(new Boolean(getVal("//jump3/settings/column/title/removepunctuation")));
        titletype.getPunctuation().setValue(new BigInteger(getVal("//jump3/settings/column/title/punctuation")));

        //comments
        com.bravaza.jaikoz.preferences.Comments commenttype = userPrefs.getPrefsJaxb().getSettings().getColumn().getComments();
        // Comments block: the same fourteen fields, read from the comments element.
        commenttype.getSpelling().setValue(new Boolean(getVal("//jump3/settings/column/comments/spelling")));
        commenttype.getIgnoreorder().setValue(new Boolean(getVal("//jump3/settings/column/comments/ignoreorder")));
        commenttype.getIgnorecase().setValue(new Boolean(getVal("//jump3/settings/column/comments/ignorecase")));
        commenttype.getIgnoreconnectives().setValue(new Boolean(getVal("//jump3/settings/column/comments/ignoreconnectives")));
        commenttype.getConnectives().setValue(new BigInteger(getVal("//jump3/settings/column/comments/connectives")));
        commenttype.getSeperators().setValue(new BigInteger(getVal("//jump3/settings/column/comments/seperators")));
        commenttype.getCapitalize().setValue(new BigInteger(getVal("//jump3/settings/column/comments/capitalize")));
        commenttype.getRemovewhitespace().setValue(new Boolean(getVal("//jump3/settings/column/comments/removewhitespace")));
        commenttype.getRemovewidespace().setValue(new Boolean(getVal("//jump3/settings/column/comments/removewidespace")));
        commenttype.getFixcontrolchar().setValue(new Boolean(getVal("//jump3/settings/column/comments/fixcontrolchar")));
        commenttype.getReplacewords().setValue(new Boolean(getVal("//jump3/settings/column/comments/replacewords")));
        commenttype.getWords().setValue(new BigInteger(getVal("//jump3/settings/column/comments/words")));
        commenttype.getRemovepunctuation().setValue(new Boolean(getVal("//jump3/settings/column/comments/removepunctuation")));
        commenttype.getPunctuation().setValue(new BigInteger(getVal("//jump3/settings/column/comments/punctuation")));

        //composer
        com.bravaza.jaikoz.preferences.Composer composertype = userPrefs.getPrefsJaxb().getSettings().getColumn().getComposer();
        // Composer block: the same fourteen fields, read from the composer element.
        composertype.getSpelling().setValue(new Boolean(getVal("//jump3/settings/column/composer/spelling")));
        composertype.getIgnoreorder().setValue(new Boolean(getVal("//jump3/settings/column/composer/ignoreorder")));
        composertype.getIgnorecase().setValue(new Boolean(getVal("//jump3/settings/column/composer/ignorecase")));
        composertype.getIgnoreconnectives().setValue(new Boolean(getVal("//jump3/settings/column/composer/ignoreconnectives")));
        composertype.getConnectives().setValue(new BigInteger(getVal("//jump3/settings/column/composer/connectives")));
        composertype.getSeperators().setValue(new BigInteger(getVal("//jump3/settings/column/composer/seperators")));
        composertype.getCapitalize().setValue(new BigInteger(getVal("//jump3/settings/column/composer/capitalize")));
        composertype.getRemovewhitespace().setValue(new Boolean(getVal("//jump3/settings/column/composer/removewhitespace")));
        composertype.getRemovewidespace().setValue(new Boolean(getVal("//jump3/settings/column/composer/removewidespace")));
        composertype.getFixcontrolchar().setValue(new Boolean(getVal("//jump3/settings/column/composer/fixcontrolchar")));
        composertype.getReplacewords().setValue(new Boolean(getVal("//jump3/settings/column/composer/replacewords")));
        composertype.getWords().setValue(new BigInteger(getVal("//jump3/settings/column/composer/words")));
        composertype.getRemovepunctuation().setValue(new Boolean(getVal("//jump3/settings/column/composer/removepunctuation")));
        composertype.getPunctuation().setValue(new BigInteger(getVal("//jump3/settings/column/composer/punctuation")));

        //genre
        com.bravaza.jaikoz.preferences.Genre genretype = userPrefs.getPrefsJaxb().getSettings().getColumn().getGenre();
        // Genre block: the same fourteen fields, read from the genre element.
        genretype.getSpelling().setValue(new Boolean(getVal("//jump3/settings/column/genre/spelling")));
        genretype.getIgnoreorder().setValue(new Boolean(getVal("//jump3/settings/column/genre/ignoreorder")));
        genretype.getIgnorecase().setValue(new Boolean(getVal("//jump3/settings/column/genre/ignorecase")));
        genretype.getIgnoreconnectives().setValue(new Boolean(getVal("//jump3/settings/column/genre/ignoreconnectives")));
        genretype.getConnectives().setValue(new BigInteger(getVal("//jump3/settings/column/genre/connectives")));
        genretype.getSeperators().setValue(new BigInteger(getVal("//jump3/settings/column/genre/seperators")));
        genretype.getCapitalize().setValue(new BigInteger(getVal("//jump3/settings/column/genre/capitalize")));
        genretype.getRemovewhitespace().setValue(new Boolean(getVal("//jump3/settings/column/genre/removewhitespace")));
        genretype.getRemovewidespace().setValue(new Boolean(getVal("//jump3/settings/column/genre/removewidespace")));
        genretype.getFixcontrolchar().setValue(new Boolean(getVal("//jump3/settings/column/genre/fixcontrolchar")));
        genretype.getReplacewords().setValue(new Boolean(getVal("//jump3/settings/column/genre/replacewords")));
        genretype.getWords().setValue(new BigInteger(getVal("//jump3/settings/column/genre/words")));
        genretype.getRemovepunctuation().setValue(new Boolean(getVal("//jump3/settings/column/genre/removepunctuation")));
        genretype.getPunctuation().setValue(new BigInteger(getVal("//jump3/settings/column/genre/punctuation")));

        //trackno
        com.bravaza.jaikoz.preferences.Trackno tracktype = userPrefs.getPrefsJaxb().getSettings().getColumn().getTrackno();
        // The track number column takes three flags only; none is numeric, so this block cannot
        // fail on a number parse and missing values simply become false.
        tracktype.getZeropad().setValue(new Boolean(getVal("//jump3/settings/column/trackno/zeropad")));
        tracktype.getKeeptotalnumtracks().setValue(new Boolean(getVal("//jump3/settings/column/trackno/keeptotalnumtracks")));
        tracktype.getFixcontrolchar().setValue(new Boolean(getVal("//jump3/settings/column/trackno/fixcontrolchar")));

        //year
        com.bravaza.jaikoz.preferences.Year yearType = userPrefs.getPrefsJaxb().getSettings().getColumn().getYear();
        // The year column keeps just three flags, each false unless the old text is "true".
        yearType.getRemovewhitespace().setValue(new Boolean(getVal("//jump3/settings/column/year/removewhitespace")));
        yearType.getRemovewidespace().setValue(new Boolean(getVal("//jump3/settings/column/year/removewidespace")));
        yearType.getFixcontrolchar().setValue(new Boolean(getVal("//jump3/settings/column/year/fixcontrolchar")));

        //localartworkcorrect
        Localartworkcorrect localartworktype = userPrefs.getPrefsJaxb().getSettings().getLocalartworkcorrect();
        // Artwork limits are integers: a value such as "500" becomes BigInteger 500, while an
        // empty element throws NumberFormatException as the last possible failure of the run.
        localartworktype.getMaximagesize().setValue(new BigInteger(getVal("//jump3/settings/localartworkcorrect/maximagesize")));
        localartworktype.getMaxnumberofimagestoadd().setValue(new BigInteger(getVal("//jump3/settings/localartworkcorrect/maxnumberofimagestoadd")));
    }
}
