/*
 * Builds and holds the program's one shared list of ToolbarAction entries, each pairing an integer
 * index constant with the action object that carries it out. A static initializer fills the list
 * the first time the class is used, so getActions never sees it empty unless a rebuild fails
 * partway. initAction can also be called again later; it resets the file, directory and playlist
 * choosers, clears the list and constructs every action anew. Callers read the list only through
 * getActions, which hands out a read-only view of the same list rather than a copy, so a view
 * obtained earlier also shows the entries from any later rebuild.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.settings.LanguagePreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * All the Actions in the whole program
 */
public class Actions {
    /**
     * Static and shared by every caller. Only initAction writes to it, and nothing here
     * synchronizes those writes, so a rebuild and a reader on another thread can overlap.
     */
    private static List<ToolbarAction> action = new ArrayList<ToolbarAction>();

    /**
     * Each index is stored inside its ToolbarAction together with the action, and the values run
     * without gaps from 0 to 105, giving 106 constants and 106 entries. A new action needs the
     * next free number here and its own add call in initAction, or it never appears in the list.
     */
    public static final int INDEX_SAVE_CHANGES = 0;
    public static final int INDEX_AUTOCORRECT = 1;
    public static final int INDEX_RETRIEVE_ACOUSTIC_IDS = 2;
    public static final int INDEX_CORRECT_TAGS_FROM_MUSICBRAINZ = 3;
    public static final int INDEX_CORRECT_TAGS_FROM_DISCOGS = 4;
    public static final int INDEX_SUBMIT_ACOUSTIDS = 5;
    public static final int INDEX_MANUAL_CORRECT_TAGS_FROM_MUSICBRAINZ = 6;
    public static final int INDEX_UPDATE_TAGS_FROM_MUSICBRAINZ = 7;
    public static final int INDEX_UPDATE_TAGS_FROM_DISCOGS = 8;
    public static final int INDEX_PREVIOUS_SONG = 9;
    public static final int INDEX_NEXT_SONG = 10;
    public static final int INDEX_PLAY_SONG = 11;
    public static final int INDEX_ADD_FOLDER = 12;
    public static final int INDEX_OPEN_FOLDER = 13;
    public static final int INDEX_ADD_FILE = 14;
    public static final int INDEX_OPEN_FILE = 15;
    public static final int INDEX_ADD_PLAYLIST = 16;
    public static final int INDEX_OPEN_PLAYLIST = 17;
    public static final int INDEX_SAVE_AND_MOVE = 18;
    public static final int INDEX_SAVE_AND_COPY = 19;
    /**
     * This index is paired with a SeparatorAction, so code that walks the list meets this entry
     * alongside the real commands and has to allow for it.
     */
    public static final int INDEX_SEPARATOR = 20;
    public static final int INDEX_CLOSE_FILES = 21;
    public static final int INDEX_FORCE_SAVE = 22;
    public static final int INDEX_SAVE_ARTWORK = 23;
    public static final int INDEX_PREFERENCES = 24;
    public static final int INDEX_SAVE_PREFERENCES = 25;
    public static final int INDEX_CORRECT_ARTWORK = 26;
    public static final int INDEX_MATCH_MB_BARCODE = 27;
    public static final int INDEX_CORRECT_YEAR = 28;
    public static final int INDEX_SUBMIT_BARCODE = 29;
    public static final int INDEX_CORRECT_ARTIST = 30;
    public static final int INDEX_CORRECT_GENRE = 31;
    public static final int INDEX_CORRECT_COMPOSER = 32;
    public static final int INDEX_SUBMIT_GENRE = 33;
    public static final int INDEX_CORRECT_COMMENT = 34;
    /**
     * Index 35 and index 200-something names are unrelated; entries are found by the number they
     * store, and the numbers only follow the order of these declarations.
     */
    public static final int INDEX_CORRECT_TRACK = 35;
    public static final int INDEX_CORRECT_ALBUM = 36;
    public static final int INDEX_MATCH_MB = 37;
    public static final int INDEX_MATCH_MB_SPECIFIED = 38;
    public static final int INDEX_MATCH_DISCOGS = 39;
    public static final int INDEX_MATCH_DISCOGS_SPECIFIED = 40;
    public static final int INDEX_SUBMIT_NEW_RELEASE = 41;
    public static final int INDEX_SUBMIT_RATINGS = 42;
    public static final int INDEX_DELETE_FILE = 43;
    public static final int INDEX_DELETE = 44;
    public static final int INDEX_COPY = 45;
    public static final int INDEX_PASTE = 46;
    public static final int INDEX_FIND_AND_REPLACE = 47;
    public static final int INDEX_REDO = 48;
    public static final int INDEX_UNDO = 49;
    public static final int INDEX_CORRECT_TITLE = 50;
    public static final int INDEX_SELECT_ALL = 51;
    public static final int INDEX_EMPTY_ARTIST = 52;
    public static final int INDEX_EMPTY_ALBUM = 53;
    public static final int INDEX_EMPTY_TITLE = 54;
    public static final int INDEX_EMPTY_TRACK = 55;
    public static final int INDEX_EMPTY_ARTWORK = 56;
    public static final int INDEX_EMPTY_YEAR = 57;
    public static final int INDEX_EMPTY_GENRE = 58;
    public static final int INDEX_EMPTY_ALBUM_ARTIST = 59;
    public static final int INDEX_PASTE_START = 60;
    public static final int INDEX_PASTE_END = 61;
    public static final int INDEX_DELETE_ALL_METADATA = 62;
    public static final int INDEX_DELETE_DUPLICATES = 63;
    public static final int INDEX_CAPITALIZER_LOWERCASE = 64;
    public static final int INDEX_CAPITALIZER_UPPERCASE = 65;
    public static final int INDEX_CAPITALIZER_SENTENCECASE = 66;
    public static final int INDEX_CAPITALIZER_TITLECASE = 67;
    public static final int INDEX_DELETE_WHITESPACE = 68;
    public static final int INDEX_DELETE_WIDESPACE = 69;
    public static final int INDEX_SELECT_NONE = 70;
    public static final int INDEX_SET_VALUE = 71;
    public static final int INDEX_SWAP_ARTIST_ALBUM = 72;
    public static final int INDEX_SWAP_ARTIST_TITLE = 73;
    public static final int INDEX_SWAP_ARTIST_TRACKNO = 74;
    public static final int INDEX_SWAP_ARTIST_COMPOSER = 75;
    public static final int INDEX_SWAP_ARTIST_COMMENT = 76;
    public static final int INDEX_SWAP_ARTIST_ALBUMARTIST = 77;
    public static final int INDEX_SWAP_ARTIST_SORTARTIST = 78;
    public static final int INDEX_SWAP_ALBUM_TITLE = 79;
    public static final int INDEX_SWAP_ALBUM_COMMENT = 80;
    public static final int INDEX_SWAP_ALBUM_TRACKNO = 81;
    public static final int INDEX_SWAP_TITLE_TRACKNO = 82;
    public static final int INDEX_SWAP_TITLE_COMMENT = 83;
    public static final int INDEX_SWAP_TRACKNO_COMMENT = 84;
    /**
     * INDEX_SWAP is paired with SwapCellsAction, which takes no fixed pair of columns, unlike the
     * field-pair swaps declared just above it.
     */
    public static final int INDEX_SWAP = 85;
    public static final int INDEX_UNDELETE_FILES = 86;
    public static final int INDEX_REVERT_SAVE = 87;
    public static final int INDEX_SHIFT_BASE_SUB_FOLDER = 88;
    public static final int INDEX_SHIFT_SUB_BASE_FOLDER = 89;
    public static final int INDEX_CORRECT_SUBFOLDER_FROM_METADATA = 90;
    public static final int INDEX_CORRECT_FILENAME_FROM_METADATA = 91;
    public static final int INDEX_CORRECT_METADATA_FROM_FILENAME = 92;
    public static final int INDEX_MISSING_SONGS_REPORT = 93;
    public static final int INDEX_SAVE_AND_MOVE_IFMATCHED = 94;
    public static final int INDEX_SAVE_IFMATCHED = 95;
    public static final int INDEX_SAVE_AND_COPY_IFMATCHED = 96;
    public static final int INDEX_SET_VALUE_START = 97;
    public static final int INDEX_SET_VALUE_END = 98;
    public static final int INDEX_DELETE_ALL_METADATA_EXCEPT_ACOUSTID = 99;
    public static final int INDEX_CAPITALIZER_CAPITALIZE_CASE = 100;
    public static final int INDEX_CORRECT_TAGS_FROM_BANDCAMP = 101;
    public static final int INDEX_UPDATE_TAGS_FROM_BANDCAMP = 102;
    public static final int INDEX_MATCH_DISCOGS_BARCODE = 103;
    public static final int INDEX_SCRIPTER = 104;
    public static final int INDEX_SET_VALUE_SCRIPTER = 105;

    static {
        // Runs once, when the class is first loaded, so the list is complete before the first
        // getActions call returns.
        initAction();
    }

    /**
     * Rebuilds the whole list from nothing. It is public, so it can run more than once; each run
     * gives new instances for every entry built with new, while the six chooser entries take
     * whatever getInstanceOf returns after the reset calls above. Values read while constructing,
     * such as the Copy label from LanguagePreferences, are taken at the moment this method runs.
     */
    public static void initAction() {
        //Reset the cached choosers before rebuilding the actions
        AddPlaylistChooser.reset();
        OpenPlaylistChooser.reset();
        AddDirectoryChooser.reset();
        OpenDirectoryChooser.reset();
        AddFileChooser.reset();
        OpenFileChooser.reset();

        // Clearing first keeps repeated calls from piling up entries: without it a second call
        // would leave 212 entries, with each index present twice.
        action.clear();
        // The add calls follow the index constants in ascending order, with one exception further
        // down, so the list position usually matches the stored index but isn't guaranteed to.
        action.add(new ToolbarAction(INDEX_SAVE_CHANGES, new SaveChangesAction(-1, false)));
        action.add(new ToolbarAction(INDEX_AUTOCORRECT, new AutoCorrectAction(-1)));
        action.add(new ToolbarAction(INDEX_RETRIEVE_ACOUSTIC_IDS, new CreateAcousticIdAction(-1)));
        action.add(new ToolbarAction(INDEX_CORRECT_TAGS_FROM_MUSICBRAINZ, new CorrectFromMusicBrainzAction(-1)));
        action.add(new ToolbarAction(INDEX_CORRECT_TAGS_FROM_DISCOGS, new CorrectFromDiscogsAction(-1)));
        action.add(new ToolbarAction(INDEX_SUBMIT_ACOUSTIDS, new SubmitMbidAcoustIdPairAction(-1)));
        action.add(new ToolbarAction(INDEX_MANUAL_CORRECT_TAGS_FROM_MUSICBRAINZ, new ManualCorrectFromMusicBrainzAction(-1)));
        action.add(new ToolbarAction(INDEX_UPDATE_TAGS_FROM_MUSICBRAINZ, new UpdateTagDataFromMusicBrainzId(-1)));
        action.add(new ToolbarAction(INDEX_UPDATE_TAGS_FROM_DISCOGS, new UpdateTagDataFromDiscogs(-1)));
        action.add(new ToolbarAction(INDEX_PREVIOUS_SONG, new PreviousSongAction(-1, false)));
        action.add(new ToolbarAction(INDEX_NEXT_SONG, new NextSongAction(-1, false)));
        action.add(new ToolbarAction(INDEX_PLAY_SONG, new PlayMusicAction(-1, false)));
        // These six entries come from getInstanceOf rather than new, and each is fetched only
        // after its chooser's reset call has already run in this same rebuild.
        action.add(new ToolbarAction(INDEX_ADD_FOLDER, AddDirectoryChooser.getInstanceOf()));
        action.add(new ToolbarAction(INDEX_OPEN_FOLDER, OpenDirectoryChooser.getInstanceOf()));
        action.add(new ToolbarAction(INDEX_ADD_FILE, AddFileChooser.getInstanceOf()));
        action.add(new ToolbarAction(INDEX_OPEN_FILE, OpenFileChooser.getInstanceOf()));
        action.add(new ToolbarAction(INDEX_ADD_PLAYLIST, AddPlaylistChooser.getInstanceOf()));
        action.add(new ToolbarAction(INDEX_OPEN_PLAYLIST, OpenPlaylistChooser.getInstanceOf()));
        action.add(new ToolbarAction(INDEX_SAVE_AND_MOVE, new SaveAndMoveAction(-1, false)));
        action.add(new ToolbarAction(INDEX_SAVE_AND_COPY, new SaveAndCopyAction(-1, false)));
        // The separator entry is built with no arguments, unlike the numbered actions around it.
        action.add(new ToolbarAction(INDEX_SEPARATOR, new SeparatorAction()));
        action.add(new ToolbarAction(INDEX_CLOSE_FILES, new CloseFiles(-1, false)));
        action.add(new ToolbarAction(INDEX_FORCE_SAVE, new ForceSaveAction(-1, false)));
        action.add(new ToolbarAction(INDEX_SAVE_ARTWORK, new SaveArtworkToFileAction(-1, false)));
        action.add(new ToolbarAction(INDEX_PREFERENCES, new PreferencesAction()));
        action.add(new ToolbarAction(INDEX_SAVE_PREFERENCES, new SavePreferencesAction()));
        action.add(new ToolbarAction(INDEX_CORRECT_ARTWORK, new CorrectCoverArtworkAction(-1)));
        action.add(new ToolbarAction(INDEX_MATCH_MB_BARCODE, new MatchSongsFromMusicBrainzByBarcodeAction(-1)));
        action.add(new ToolbarAction(INDEX_CORRECT_YEAR, new CorrectYearAction(-1)));
        action.add(new ToolbarAction(INDEX_SUBMIT_BARCODE, new SubmitBarcodeAction(-1)));
        action.add(new ToolbarAction(INDEX_CORRECT_ARTIST, new CorrectArtistNameAction(-1)));
        action.add(new ToolbarAction(INDEX_CORRECT_GENRE, new CorrectGenreAction(-1)));
        action.add(new ToolbarAction(INDEX_CORRECT_COMPOSER, new CorrectComposerAction(-1)));
        action.add(new ToolbarAction(INDEX_SUBMIT_GENRE, new SubmitGenresAction(-1)));
        action.add(new ToolbarAction(INDEX_CORRECT_COMMENT, new CorrectCommentAction(-1)));
        action.add(new ToolbarAction(INDEX_CORRECT_TRACK, new CorrectTrackNumberAction(-1)));
        action.add(new ToolbarAction(INDEX_CORRECT_ALBUM, new CorrectAlbumNameAction(-1)));
        action.add(new ToolbarAction(INDEX_MATCH_MB, new MatchSongsFromMusicBrainzAction(-1)));
        action.add(new ToolbarAction(INDEX_MATCH_MB_SPECIFIED, new MatchSongsFromMusicBrainzByReleaseIdAction(-1)));
        action.add(new ToolbarAction(INDEX_MATCH_DISCOGS, new MatchSongsFromDiscogsAction(-1)));
        action.add(new ToolbarAction(INDEX_MATCH_DISCOGS_SPECIFIED, new MatchSongsFromDiscogsByReleaseIdAction(-1)));
        action.add(new ToolbarAction(INDEX_SUBMIT_NEW_RELEASE, new SubmitNewReleaseAction(-1)));
        action.add(new ToolbarAction(INDEX_SUBMIT_RATINGS, new SubmitRatingsAction(-1)));
        action.add(new ToolbarAction(INDEX_DELETE_FILE, new DeleteRowAction(-1)));
        action.add(new ToolbarAction(INDEX_DELETE, new DeleteCellAction(-1)));
        // The Copy entry is the one action here handed a display string at construction. The
        // string is fetched from LanguagePreferences now, using the menu path and the
        // copy-from-edit-pane element, so it stays fixed until the next initAction call.
        action.add(new ToolbarAction(INDEX_COPY, new CopyCellContentsAction(-1,false, LanguagePreferences.getInstanceOf().getValue(LanguagePreferences.PATH_MENU, LanguagePreferences.EL_COPYFROMEDITPANE))));
        action.add(new ToolbarAction(INDEX_PASTE, new PasteMultiCellContentsAction(-1)));
        action.add(new ToolbarAction(INDEX_FIND_AND_REPLACE, new FindReplaceAction(-1)));
        action.add(new ToolbarAction(INDEX_REDO, new RedoAction(-1)));
        action.add(new ToolbarAction(INDEX_UNDO, new UndoAction(-1)));
        action.add(new ToolbarAction(INDEX_CORRECT_TITLE, new CorrectTitleAction(-1)));
        action.add(new ToolbarAction(INDEX_SELECT_ALL, new SelectAllAction(-1)));
        action.add(new ToolbarAction(INDEX_EMPTY_ARTIST, new ClearArtistColumn(-1)));
        action.add(new ToolbarAction(INDEX_EMPTY_ALBUM, new ClearAlbumColumn(-1)));
        action.add(new ToolbarAction(INDEX_EMPTY_TITLE, new ClearTitleColumn(-1)));
        action.add(new ToolbarAction(INDEX_EMPTY_TRACK, new ClearTrackNoColumn(-1)));
        action.add(new ToolbarAction(INDEX_EMPTY_ARTWORK, new ClearArtworkColumn(-1)));
        action.add(new ToolbarAction(INDEX_EMPTY_YEAR, new ClearYearColumn(-1)));
        action.add(new ToolbarAction(INDEX_EMPTY_GENRE, new ClearGenreColumn(-1)));
        action.add(new ToolbarAction(INDEX_EMPTY_ALBUM_ARTIST, new ClearAlbumArtistColumn(-1)));
        action.add(new ToolbarAction(INDEX_PASTE_START, new PasteCellContentsToFrontAction(-1)));
        action.add(new ToolbarAction(INDEX_PASTE_END, new PasteCellContentsToEndAction(-1)));
        action.add(new ToolbarAction(INDEX_DELETE_ALL_METADATA, new DeleteAllMetadataAction(-1)));
        action.add(new ToolbarAction(INDEX_DELETE_DUPLICATES, new DeleteDuplicatesAction(-1)));
        action.add(new ToolbarAction(INDEX_CAPITALIZER_LOWERCASE, new LowercaseAction(-1)));
        action.add(new ToolbarAction(INDEX_CAPITALIZER_UPPERCASE, new UppercaseAction(-1)));
        action.add(new ToolbarAction(INDEX_CAPITALIZER_SENTENCECASE, new SentenceCaseAction(-1)));
        action.add(new ToolbarAction(INDEX_CAPITALIZER_TITLECASE, new TitleCaseAction(-1)));
        action.add(new ToolbarAction(INDEX_DELETE_WHITESPACE, new RemoveWhitespaceAction(-1)));
        action.add(new ToolbarAction(INDEX_DELETE_WIDESPACE, new RemoveWidespaceAction(-1)));
        action.add(new ToolbarAction(INDEX_SELECT_NONE, new SelectNoneAction(-1)));
        // SetValueAction sits at index 71, while its start and end variants at 97 and 98 and the
        // scripter variant at 105 are added much later, so related actions aren't kept together in
        // the list.
        action.add(new ToolbarAction(INDEX_SET_VALUE, new SetValueAction(-1)));
        action.add(new ToolbarAction(INDEX_SWAP_ARTIST_ALBUM, new SwapArtistWithAlbum(-1)));
        action.add(new ToolbarAction(INDEX_SWAP_ARTIST_TITLE, new SwapArtistWithTitle(-1)));
        action.add(new ToolbarAction(INDEX_SWAP_ARTIST_TRACKNO, new SwapArtistWithTrackNo(-1)));
        action.add(new ToolbarAction(INDEX_SWAP_ARTIST_COMPOSER, new SwapArtistWithComposer(-1)));
        action.add(new ToolbarAction(INDEX_SWAP_ARTIST_COMMENT, new SwapArtistWithComment(-1)));
        action.add(new ToolbarAction(INDEX_SWAP_ARTIST_ALBUMARTIST, new SwapArtistWithAlbumArtist(-1)));
        action.add(new ToolbarAction(INDEX_SWAP_ARTIST_SORTARTIST, new SwapArtistWithSortArtist(-1)));
        // The next two adds run in the opposite order to their constants: index 81 (album with
        // track number) is added at list position 80 and index 80 (album with comment) at position
        // 81. Code that finds an action by index has to match the stored index, not use it as a
        // list position.
        action.add(new ToolbarAction(INDEX_SWAP_ALBUM_TITLE, new SwapAlbumWithTitle(-1)));
        action.add(new ToolbarAction(INDEX_SWAP_ALBUM_TRACKNO, new SwapAlbumWithTrackNo(-1)));
        action.add(new ToolbarAction(INDEX_SWAP_ALBUM_COMMENT, new SwapAlbumWithComment(-1)));
        action.add(new ToolbarAction(INDEX_SWAP_TITLE_TRACKNO, new SwapTitleWithTrackNo(-1)));
        action.add(new ToolbarAction(INDEX_SWAP_TITLE_COMMENT, new SwapTitleWithComment(-1)));
        action.add(new ToolbarAction(INDEX_SWAP_TRACKNO_COMMENT, new SwapTrackNoWithComment(-1)));
        // The general swap entry follows the thirteen fixed field-pair swaps, which span indexes
        // 72 to 84.
        action.add(new ToolbarAction(INDEX_SWAP, new SwapCellsAction(-1)));
        action.add(new ToolbarAction(INDEX_UNDELETE_FILES, new UnDeleteRowAction(-1)));
        action.add(new ToolbarAction(INDEX_REVERT_SAVE, new RevertToSavedAction(-1, false)));
        // These two folder-shift actions are the only entries here that pass true as the second
        // constructor argument; every other two-argument construction passes false.
        action.add(new ToolbarAction(INDEX_SHIFT_BASE_SUB_FOLDER, new ShiftBaseFolderToRightAction(-1, true)));
        action.add(new ToolbarAction(INDEX_SHIFT_SUB_BASE_FOLDER, new ShiftSubFolderToLeftAction(-1, true)));
        action.add(new ToolbarAction(INDEX_CORRECT_SUBFOLDER_FROM_METADATA, new CorrectSubDirectoryFromTagsAction(-1)));
        action.add(new ToolbarAction(INDEX_CORRECT_FILENAME_FROM_METADATA, new CorrectFileNameFromTagsAction(-1)));
        action.add(new ToolbarAction(INDEX_CORRECT_METADATA_FROM_FILENAME, new CorrectMetadataFromFileNameAction(-1)));
        // The missing-songs report entry is built with the same -1 and false arguments as the save
        // actions, even though it sits among the correction actions.
        action.add(new ToolbarAction(INDEX_MISSING_SONGS_REPORT, new FindMissingAlbumTracksAction(-1,false)));
        // The three if-matched save variants take indexes 94 to 96, well after the plain save,
        // save-and-move and save-and-copy entries at 0, 18 and 19.
        action.add(new ToolbarAction(INDEX_SAVE_AND_MOVE_IFMATCHED, new SaveAndMoveIfMatchedAction(-1, false)));
        action.add(new ToolbarAction(INDEX_SAVE_IFMATCHED, new SaveIfMatchedAction(-1, false)));
        action.add(new ToolbarAction(INDEX_SAVE_AND_COPY_IFMATCHED, new SaveAndCopyIfMatchedAction(-1, false)));
        action.add(new ToolbarAction(INDEX_SET_VALUE_START, new SetValueToStartAction(-1)));
        action.add(new ToolbarAction(INDEX_SET_VALUE_END, new SetValueToEndAction(-1)));
        // This delete variant sits at index 99, well after the plain delete-all-metadata entry at
        // index 62.
        action.add(new ToolbarAction(INDEX_DELETE_ALL_METADATA_EXCEPT_ACOUSTID, new DeleteAllMetadataExceptAcoustidsAction(-1)));
        action.add(new ToolbarAction(INDEX_CAPITALIZER_CAPITALIZE_CASE, new CapitalizeCaseAction(-1)));
        // Bandcamp correction and update entries use indexes 101 and 102, apart from the
        // MusicBrainz and Discogs equivalents at 3, 4, 7 and 8.
        action.add(new ToolbarAction(INDEX_CORRECT_TAGS_FROM_BANDCAMP, new CorrectFromBandcampAction(-1)));
        action.add(new ToolbarAction(INDEX_UPDATE_TAGS_FROM_BANDCAMP, new UpdateTagDataFromBandcamp(-1)));
        action.add(new ToolbarAction(INDEX_MATCH_DISCOGS_BARCODE, new MatchSongsFromDiscogsByBarcodeAction(-1)));
        action.add(new ToolbarAction(INDEX_SCRIPTER, new ScripterAction(-1)));
        // Last entry, index 105; a new action goes after this line with the next constant, 106, to
        // keep the list in step with the declarations.
        action.add(new ToolbarAction(INDEX_SET_VALUE_SCRIPTER, new SetValueWithScripterAction(-1)));
    }

    /**
     * Returns a read-only view of the shared list, not a copy: add, remove or clear on it throw
     * UnsupportedOperationException, yet it follows the contents of the list, so a later
     * initAction call shows through. Only the list is read-only; the ToolbarAction objects inside
     * it aren't wrapped.
     */
    public static List<ToolbarAction> getActions() {
        return Collections.unmodifiableList(action);
    }
}
