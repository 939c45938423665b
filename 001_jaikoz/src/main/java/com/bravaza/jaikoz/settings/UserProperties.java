/*
 * Keeps the user's settings in one lazily built object. The first getInst call fills the shipped
 * defaults, creates the live table from them and loads settings.properties from the platform
 * preferences folder as UTF-8; it throws a RuntimeException if that file cannot be read. Other
 * code then uses the typed accessors, and nothing reaches disk until saveSettings writes the whole
 * live table back. Enum-backed options are kept as ordinals, so their meaning follows each enum's
 * constant order. Ordered lists sit under a prefix plus 0, 1, 2 and end at the first missing
 * index; other lists are comma-separated text with backslash escapes.
 */
package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.action.SaveChangesAction;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.layout.MainFrame;
import com.bravaza.jaikoz.manipulate.autoformat.MatchMediumTitle;
import com.bravaza.jaikoz.manipulate.autoformat.MusicBrainzOverwriteFieldOptions;
import com.bravaza.jaikoz.manipulate.autoformat.MutiDiscAddToAlbumTitle;
import com.bravaza.jaikoz.manipulate.classical.MovementToTitle;
import com.bravaza.jaikoz.manipulate.classical.WorkToGroup;
import com.bravaza.jaikoz.manipulate.discogshelper.DiscogsGenreSourceOptions;
import com.bravaza.jaikoz.manipulate.duplicateshelper.DuplicateAction;
import com.bravaza.jaikoz.manipulate.duplicateshelper.Duplicateif;
import com.bravaza.jaikoz.manipulate.matchinghelper.PreferredReleaseDate;
import com.bravaza.jaikoz.settings.multiselectoptions.ActionIfSongAlreadyMatched;
import com.bravaza.jaikoz.settings.multiselectoptions.ClassicalMusicTrackArtist;
import com.bravaza.jaikoz.settings.multiselectoptions.FeaturedAlbumArtist;
import com.bravaza.jaikoz.settings.multiselectoptions.FeaturedArtist;
import com.bravaza.jaikoz.settings.multiselectoptions.ID3SaveVersionAction;
import com.bravaza.jaikoz.settings.multiselectoptions.IdentifyClassicalOptions;
import com.bravaza.jaikoz.settings.multiselectoptions.MoveFolderContentsOptions;
import com.bravaza.jaikoz.settings.multiselectoptions.ReplaceAddFieldOptions;
import com.bravaza.jaikoz.settings.multiselectoptions.ReplaceAppendOrAddFieldOptions;
import com.bravaza.jaikoz.settings.multiselectoptions.SaveOperaFormat;
import com.bravaza.jaikoz.text.TextLabel;
import com.bravaza.jthinksearch.client.schema.MusicBrainzGenreSourceOption;
import com.bravaza.songlayer.SongFieldKey;
import com.google.common.base.Strings;

import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Level;
import javax.swing.JOptionPane;

import ch.randelshofer.quaqua.JSheet;
import ch.randelshofer.quaqua.SheetEvent;
import ch.randelshofer.quaqua.SheetListener;
import org.jaudiotagger.tag.vorbiscomment.VorbisAlbumArtistSaveOptions;

/**
 * Constants and settings keys used for reading and writing user preferences, such as
 * version data, window layout, duplicate handling, tag and artwork options, and
 * text-cleanup flags.
 *
 * Load properties from local properties file
 *
 * Keeps the user's settings as string pairs in a Properties object. Numbers and flags are turned
 * into text when set and parsed again on each read, so a bad stored value shows up only when it is
 * read.
 *
 * Typed accessors over two property sets: settings holds the current values and settingDefaults
 * holds the defaults. Every value is stored as a string, so ints and booleans are converted on
 * each read and write. Setters only ever write to settings, so no setter changes what a getDefault
 * method returns.
 *
 * Typed getters and setters over two property tables. settings holds the user's current values and
 * is the only table the setters write. settingDefaults is only read here, by the getDefault and
 * isDefault methods, so nothing in this class changes a default. Every value is stored as a
 * string, so the key names and their exact spelling, including letter case, are the stored format.
 * Renaming a key leaves values saved under the old key unread.
 *
 * Accessors that read and write per-field text-cleaning and matching options (removing
 * characters, whitespace, word replacements, punctuation, misspellings and case or order
 * handling) stored in a shared Properties object.
 *
 * Typed access to the user's settings. Every value is kept as text in a Properties object: getters
 * convert on read, and most setters use String.valueOf on write. Keys property1 to property9
 * belong to columns, see mapColumnIndexToColumnPropertyIndex.
 */
public class UserProperties
{
    private static final char ESCAPE = '\\';
    private static final char LIST_DELIMITER = ',';
    private static final int BUF_SIZE = 16;

    /**
     * The constructor spells this same file name as a literal when it builds propertiesFile. Code
     * that finds the settings file through this constant only reaches the file that is loaded and
     * saved while the two spellings agree.
     */
    public static final String PROPERTIES_FILE_NAME     = "settings.properties";
    public static final String REPORT_STYLE_FOLDER      = "style";

    public static final String ATTR_VERSION             = "version";
    public static final String LOG_ACTION_PERFORMED     = "actionPerformed";
    /**
     * FULL_VERSION is VERSION followed directly by SUB_VERSION. SUB_VERSION begins with a space,
     * so the joined text has a single space between the number and the word.
     */
    public final static String VERSION                  = "12.4";
    public final static String SUB_VERSION              = " Ween";
    public final static String FULL_VERSION             = VERSION + SUB_VERSION;
    public final static String COPYRIGHT                = "Copyright (C) 2003 -2025 Sample Works Ltd";
    public final static String BUILD_DATE               = "27th March 2025";
    public final static String BUILD_NUMBER             = "1195";
    public static final String ATTR_VALUE               = "value";
    /**
     * setChangesMadeButNotSaved stores a Boolean under this client property name on the main
     * frame's root pane. It writes the same text as a literal rather than through this constant,
     * so a rename here has no effect on that method.
     */
    private static final String OSX_WINDOW_MODIFIED     = "windowModified";
    /**
     * getInst fills this slot on its first call and returns it on every later call. If the
     * constructor throws, the slot stays null and the next getInst call runs the constructor
     * again, reading the file afresh.
     */
    private static UserProperties userProperties;
    /**
     * The window getters and setters use these main-frame keys through the fields rather than as
     * literals. The fields are static but not final, so assigning one of them at run time would
     * send those accessors to a different stored key, and values saved under the old key would no
     * longer be read.
     */
    private static String MAIN_FRAME_LOCATION_X         = "mainframe.location.x";
    private static String MAIN_FRAME_LOCATION_Y         = "mainframe.location.y";
    private static String MAIN_FRAME_WIDTH              = "mainframe.width";
    private static String MAIN_FRAME_HEIGHT             = "mainframe.height";
    private static String MAIN_FRAME_SPLIT              = "mainframe.split";
    private static final String CHECK                   = "check";
    /**
     * RECENT_PATH and RECENT_REPORT are prefixes, not whole keys. The accessors append the index
     * with no separator, so getRecentPath(0) reads recent.path0 and getRecentReport(3) reads
     * recent.report3.
     */
    private static String RECENT_PATH                   = "recent.path";
    private static String RECENT_REPORT                 = "recent.report";
    private static final String DUPLICATE_FOLDER        = "duplicateFolder";
    private static final String DUPLICATE_ACTION        = "duplicateAction";
    private static final String DUPLICATE_IF            = "duplicateIf";
    private static final String ACTION_IF_SONG_ALREADY_MATCHED      = "actionIfSongAlreadyMatched";
    private static final String MODIFY_ARTWORK          = "modifyArtwork";
    private static final String MATCH_DISCOGS_RELEASE_TO_MUSICBRAINZ_RELEASE        = "matchDiscogsReleaseToMusicbrainzRelease";
    private static final String PREFERRED_MEDIA         = "preferredMedia";
    private static final String PREFERRED_IMAGE_FORMAT  = "preferredImageFormat";
    private static final String DISCOGS_GENRE_MAX_FIELDS_OPTION     = "discogsGenreMaxFieldsOption";
    private static final String DISCOGS_GENRE_FROM_OPTION           = "discogsGenreFromOption";
    private static final String DISCOGS_GENRE_OVERWRITE_OPTION      = "discogsGenreOverwriteOption";
    private static final String DISCOGS_GENRE_GROUPING_MAX_FIELDS_OPTION = "discogsGenreGroupingMaxFieldsOption";
    private static final String DISCOGS_GENRE_GROUPING_FROM_OPTION  = "discogsGenreGroupingFromOption";
    private static final String DISCOGS_GENRE_GROUPING_OVERWRITE_OPTION = "discogsGenreGroupingOverwriteOption";
    private static final String IS_PREFER_NO_SA                         = "isPreferNoSa";
    private static final String IS_PREFER_NO_VA                         = "isPreferNoVa";
    private static final String GENRE_MAX_FIELDS_OPTION         = "genreMaxFieldsOption";
    private static final String GENRE_FROM_OPTION               = "genreFromOption";
    private static final String GENRE_OVERWRITE_OPTION          = "genreOverwriteOption";
    private static final String ADD_NON_ALBUM_RELEASE_TYPES_TO_TITLE          = "addNonAlbumReleaseTypesToTitle";
    private static final String DISC_SUB_TITLE_IN_TITLE         = "discSubTitleInTitle";
    private static final String DISC_SUB_TITLE_IN_ALBUM_TITLE   = "discSubTitleInAlbumTitle";
    private static final String DO_EXTRA_SEARCHES_TO_FIND_ORIGINAL_RELEASES     = "doExtraSearchesToFindOriginalReleases";
    private static final String USE_RECORDING_TITLE             = "useRecordingTitle";
    private static final String USE_RELEASE_GROUP_TITLE         = "useReleaseGroupTitle";
    private static final String APPLY_ZERO_PAD                  = "applyZeroPad";
    private static final String PUT_ORIGINAL_RELEASE_YEAR_INTO_YEAR         = "putOriginalReleaseYearIntoYear";
    private static final String PREFERRED_RELEASE_DATE_TYPE                 = "preferredReleaseDateType";

    /**
     * These three keys have a lower-case letter after Grouping, for example
     * genreGroupingmaxFieldsOption. The accessors spell them the same way, and because Properties
     * keys are case-sensitive a value saved under one spelling is not found under another.
     */
    private static final String GENRE_GROUPINGMAX_FIELDS_OPTION = "genreGroupingmaxFieldsOption";
    private static final String GENRE_GROUPINGFROM_OPTION = "genreGroupingfromOption";
    private static final String GENRE_GROUPINGOVERWRITE_OPTION = "genreGroupingoverwriteOption";
    private static final String ACOUSTID_USER_KEY = "acoustidUserKey";
    private static final String TRANSLATE_FOREIGN_ARTISTS = "translateForeignArtists";
    private static final String USE_ARTIST_NAME = "useArtistName";
    private static final String USE_RECORDING_ARTIST_NAME = "useRecordingArtistName";
    private static final String PREFERRED_COUNTRIES = "preferredCountries";
    private static final String GENRES                  = "genres";
    private static final String MAX_IMAGE_SIZE          = "maxImageSize";
    private static final String MAX_IMAGE_SIZE_KB       = "maxImageSizeKb";
    private static final String MIN_IMAGE_SIZE          = "minImageSize";
    private static final String MAX_ARTWORK_TO_ADD      = "maxArtworkToAdd";
    private static final String SAVE_ARTWORK_FILENAME   = "saveArtworkFilename";
    private static final String ID3V2_VERSION           = "id3v2Version";
    private static final String SAVE_ITUNES             = "saveItunes";
    private static final String UPDATE_ITUNES           = "updateItunes";
    private static final String NUMBER_PADDING          = "numberPadding";
    private static final String SEARCH_DISCOGS          = "searchDiscogs";
    private static final String USE_DISCOGS             = "useDiscogs";
    private static final String RENAME_FILENAME_FROM_METADATA   = "renameFilenameFromMetadata";
    private static final String REPLACE_ASCII_CHARS             = "replaceAsciiChars";
    private static final String MOVE_FOLDER                     = "moveFolder";
    private static final String DELETE_FOLDER                   = "deleteFolder";
    private static final String MOVE_MATCHED_FILES_TO_FOLDER    = "moveMatchedFilesToFolder";
    private static final String MOVE_UNMATCHED_FOLDER           = "moveUnmatchedFolder";
    private static final String MOVE_UNMATCHED_FILES_TO_FOLDER  = "moveUnmatchedFilesToFolder";
    private static final String RENAME_MASK             = "renameMask";
    private static final String COMPILATION_MASK        = "compilationMask";
    private static final String DEBUG_LEVEL             = "debugLevel";
    private static final String IO_DEBUG_LEVEL          = "ioDebugLevel";
    private static final String LANGUAGE                = "language";
    private static final String JAVASCRIPT_FUNCTIONS    = "javascriptFunctions";
    private static final String LICENSE_EMAIL           = "licenseEmail";
    private static final String LICENSE_KEY1            = "licenseKey1";
    /**
     * The stored key is licensekey2 with a lower-case k, while the first key is licenseKey1 with a
     * capital K. getLicenseKey2 and setLicenseKey2 use this exact lower-case spelling.
     */
    private static final String LICENSE_KEY2            = "licensekey2";
    private static final String MODIFY_GENRES           = "modifyGenres";
    private static final String MATCH_BY_FOLDER_ONLY    = "matchByFolderOnly";
    private static final String MOVE_FOLDER_CONTENTS    = "moveFolderContents";
    private static final String PREVIEW                 = "preview";
    private static final String BUILD                   = "build";
    private static final String CURRENT_REPORT          = "currentReport";
    private static final String MUSICBRAINZ_SERVER      = "musicbrainzServer";

    private static final String LOCAL_SERVER                = "localServer";
    private static final String USE_LOCAL_SERVER            = "useLocalServer";
    /**
     * Used as a prefix with an index appended, giving preferredAudioFormat0 to
     * preferredAudioFormat12 in the defaults. The word delete appears only in the constant and
     * accessor names, not in the stored key.
     */
    private static final String DELETE_PREFERRED_AUDIO_FORMAT    = "preferredAudioFormat";
    private static final String DELETE_PREFERRED_DELETION_CRITERIA  = "preferredDeletionCriteria";
    
    private static final String DISCOGS_AUTHORIZATION_KEY    = "discogsAuthorization";
    private static final String DISCOGS_AUTHORIZATION_TOKEN    = "discogsAuthorizationToken";
    private static final String DISCOGS_AUTHORIZATION_TOKEN_SECRET    = "discogsAuthorizationTokenSecret";
    private static final String UNDO_LOCATION               = "undoLocation";

    private static final String MATCH_ALL_SONGS_ON_RELEASE_ONLY = "matchAllSongsOnReleaseOnly";
    private static final String FEATURED_ARTISTS = "featuredArtists";
    private static final String FEATURED_ALBUM_ARTISTS = "featuredAlbumArtists";
    private static final String IGNORE_METADATA_WHEN_SONG_MATCHING = "ignoreMetadataWhenSongMatching";    
    /**
     * The constant says FILE, but the stored key says Folder. isIgnoreFileMetadataWhenSongMatching
     * and its setter read and write this Folder spelling.
     */
    private static final String IGNORE_FILE_METADATA_WHEN_SONG_MATCHING = "ignoreFolderMetadataWhenSongMatching";
    private static final String REPORT_ACTION_ON_FINISH     = "reportActionOnFinish";
    private static final String BPM_OVERWRITE_OPTION               = "bpmOverwriteOption";
    private static final String KEYSCALE_OVERWRITE_OPTION          = "keyScaleOverwriteOption";
    private static final String MOOD_OVERWRITE_OPTION              = "moodOverwriteOption";
    private static final String MODIFY_ACOUSTIC_ANALYSIS           = "modifyAcousticAnalysis";
    private static final String RENAME_FILE_ONLY            = "renameFileOnly";
    private static final String EMBED_ARTWORK               = "embedArtwork";
    private static final String DISCOGS_EMBED_ARTWORK       = "discogsEmbedArtwork";
    private static final String FS_ARTWORK               = "fsArtwork";
    private static final String ARTIST_OVERWRITE_OPTION                 = "artistOverwriteOption";
    private static final String SORTARTIST_OVERWRITE_OPTION             = "sortArtistOverwriteOption";
    private static final String ALBUMARTIST_OVERWRITE_OPTION            = "albumArtistOverwriteOption";
    private static final String SORTALBUMARTIST_OVERWRITE_OPTION        = "sortAlbumArtistOverwriteOption";
    private static final String COMPOSER_OVERWRITE_OPTION               = "composerOverwriteOption";
    private static final String SORTCOMPOSER_OVERWRITE_OPTION           = "sortComposerOverwriteOption";
    private static final String IS_SET_MAX_FILEPATH         = "isSetMaxFilePath";
    private static final String MAX_FILEPATH                = "maxFilePath";
    private static final String VORBIS_ALBUMARTIST_SAVE     = "vorbisAlbumArtistSave";
    private static final String NO_RANDOM_FOLDERS           = "noRandomFolders";
    private static final String PARSE_AMG                   = "parseAmg";
    private static final String SEARCH_MUSICBRAINZ          = "searchMusicBrainz";
    private static final String ACOUSTIC_FINGERPRINT        = "acousticFingerprint";
    private static final String NAIM_LABEL                  = "naimLabel";
    private static final String TRACKNOS_OVERWRITE_OPTION   = "trackNosOverwriteOption";
    private static final String CONDUCTOR_OVERWRITE_OPTION  = "conductorOverwriteOption";
    private static final String ALBUM_OVERWRITE_OPTION      = "albumOverwriteOption";
    private static final String IS_APPLY_CLASSICAL          = "isApplyClassical";
    private static final String CLASSICAL_TRACK_ARTIST      = "classicalTrackArtist";
    private static final String IS_CLASSICAL_ALBUM_ARTIST   = "isClassicalAlbumArtist";
    private static final String IS_SHORTEN_LONG_TITLES      = "isShortenLongTitles";
    /**
     * This key uses musicBrainz with a capital B. The modify-if-empty key two lines below uses
     * musicbrainz with a lower-case b. Each accessor pair keeps its own spelling.
     */
    private static final String MUSICBRAINZ_FIELDS_NEVER_MODIFY = "musicBrainzFieldsNeverModify";
    private static final String CLASSICAL_FIELDS_NEVER_MODIFY = "classicalFieldsNeverModify";
    private static final String MUSICBRAINZ_FIELDS_MODIFY_IF_EMPTY = "musicbrainzFieldsModifyIfEmpty";
    private static final String CLASSICAL_FIELDS_MODIFY_IF_EMPTY = "classicalFieldsModifyIfEmpty";
    private static final String DISCOGS_FIELDS_NEVER_MODIFY = "discogsFieldsNeverModify";
    private static final String DISCOGS_FIELDS_MODIFY_IF_EMPTY = "discogsFieldsModifyIfEmpty";
    /**
     * The constant is named ALWAYS_REPLACE, but the stored text is discogsFieldsAlwaysModify. That
     * text is what getDiscogsFieldsAlwaysModify and its default getter look up.
     */
    private static final String DISCOGS_FIELDS_ALWAYS_REPLACE = "discogsFieldsAlwaysModify";
    private static final String IS_ADD_COMPOSER_TO_ALBUM_TITLE = "isAddComposerToAlbumTitle";
    private static final String MOVEMENT_TO_TITLE = "movementToTitle";
    private static final String WORK_TO_GROUP = "workToGroup";
    private static final String REPLACE_YEAR = "replaceYear";
    private static final String DISCOGS_REPLACE_YEAR = "discogsReplaceYear";
    private static final String IS_DISCOGS_ONLY_MATCH_IF_MATCHES_TO_MB = "isDiscogsOnlyMatchIfMatchesToMb";
    private static final String IS_PREFER_MATCH_ALBUM       = "isPreferMatchAlbum";
    private static final String MANUALMATCH_DIALOG_SIZE     = "manualMatchDialogSize";
    private static final String MUSICBRAINZ_USERNAME        = "musicbrainzUser";
    private static final String MUSICBRAINZ_PASSWORD        = "musicbrainzPassword";

    private static final String IS_DO_NOT_REMATCH           = "isDoNotRematch";
    private static final String IS_SAVE_FINGERPRINTS_AS_CREATED        = "saveFingerprintsAsCreated";
    private static final String SAVE_ID3V1              = "saveId3v1";
    private static final String SAVE_ID3V2              = "saveId3v2";
    private static final String ID3V23_TEXT_ENCODING    = "id3v23TextEncoding";
    private static final String ID3V24_TEXT_ENCODING    = "id3v24TextEncoding";
    private static final String ID3V24_MULTIBYTE_TEXT_ENCODING     = "id3v24MultiByteTextEncoding";
    private static final String IS_REWRITE_EXISTING_ID3_FIELDS     = "isRewriteExistingId3Fields";
    private static final String IS_MOVE_ASSOCIATED_FILES           = "isMoveAssociatedFiles";
    private static final String IS_DELETE_EMPTY_FOLDERS            = "isDeleteEmptyFolders";
    private static final String IS_MOVE_DUPLICATES                 = "isMoveDuplicates";
    private static final String IS_SAVE_GENRES_ITUNES_FRIENDLY     = "isSaveGenresItunesFriendly";
    private static final String IS_SAVE_MP4_GENRES_AS_TEXT         = "isSaveMp4GenresAsText";
    /**
     * The stored key is isId3DontSynchtonize, exactly as spelled here. isId3DontSynchronize and
     * its setter use this same text, so a saved value is only found under this spelling.
     */
    private static final String IS_ID3_DONOT_UNSYCHRONIZE          = "isId3DontSynchtonize";
    private static final String IS_ITUNES_CREATE_PLAYLIST          = "isCreatePlaylist";
    private static final String IS_ITUNES_DELETE_REFERENCE         = "isDeleteReference";
    private static final String IS_ITUNES_ADD_NEW_TRACKS           = "isAddNewTracks";
    private static final String RATINGS_FORMAT = "ratingsFormat";
    private static final String SAVE_ID3V2_VERSION         = "saveID3V2Version";
    private static final String IS_SAVE_PREFS_AUTOMATICALLY        = "isSavePrefsAutomatically";
    private static final String IS_PLAY_TASK_COMPLETE_SOUND        = "isPlayCompleteTaskSound";
    private static final String IS_SHOW_INFO_POPUPS        = "isShowInfoPopups";
    private static final String BROWSER_PATH               = "browserPath";
    private static final String MUSICPLAYER_PATH           = "musicplayerPath";
    private static final String LOOK_AND_FEEL_CLASSNAME    = "lookAndFeelClassName";
    private static final String IS_USE_PROXY               = "isUseProxy";
    private static final String PROXY_HOST                 = "proxyHost";
    private static final String PROXY_PORT                 = "proxyPort";
    private static final String PROXY_USER                 = "proxyUser";
    private static final String PROXY_PASSWORD             = "proxyPassword";
    private static final String DATABASE_FOLDER            = "databaseFolder";
    private static final String IS_LOAD_ON_STARTUP         = "isLoadOnStartup";
    private static final String IS_INCLUDE_SUBFOLDERS      = "isIncludeSubFolders";
    private static final String STARTUP_READ_FOLDER        = "startupReadFolder";
    private static final String IS_SYNC_ROW_SORTING        = "isSyncRowSorting";
    private static final String IS_SYNC_COL_SORTING        = "isSyncColSorting";
    private static final String IS_SYNC_HORIZONTAL_SCROLLING       = "isSyncHorizontalScrolling";
    private static final String IS_SYNC_VERTICAL_SCROLLING         = "isSyncVerticalScrolling";
    private static final String IS_HIGHLIGHT_CHANGES               = "isHighlightChanges";
    /**
     * Colour settings are kept as text in 0x-prefixed hex form. The colour getters return that
     * text as stored and do not parse it.
     */
    private static final String FIELD_CHANGED_COLOUR               = "fieldChangedColours";
    private static final String FIELD_CHANGED_COLOUR_DARK_MODE     = "fieldChangedColoursDarkMode";
    private static final String FIELD_DELETED_COLOUR               = "fieldDeletedColours";
    private static final String FIELD_DUP_COLOUR           = "fieldDupColours";
    private static final String FIELD_WHITESPACE_COLOUR    = "fieldWhitespaceColours";
    private static final String BASE_FOLDERS               = "baseFolders";
    private static final String TOOLBAR                    = "toolbar";
    private static final String KEEP_LOWERCASE              = "keepLowercase";
    private static final String KEEP_UPPERCASE              = "keepUppercase";
    private static final String KEEP_LOWERCASE_BRACKETS     = "keepLowercaseFirstInBractInBrackets";
    /**
     * The number after property is a column's property index. mapColumnIndexToColumnPropertyIndex
     * gives 1 for artist up to 8 for year, so these named keys and the isColumn and getColumn
     * methods read the same entries.
     */
    private static final String IS_ARTIST_REMOVE_CHARS      = "property1IsRemoveChars";
    private static final String IS_ALBUM_REMOVE_CHARS      = "property2IsRemoveChars";
    private static final String IS_TITLE_REMOVE_CHARS      = "property3IsRemoveChars";
    private static final String IS_GENRE_REMOVE_CHARS      = "property4IsRemoveChars";
    private static final String IS_COMPOSER_REMOVE_CHARS   = "property5IsRemoveChars";
    private static final String IS_COMMENT_REMOVE_CHARS    = "property6IsRemoveChars";
    private static final String IS_TRACK_REMOVE_CHARS      = "property7IsRemoveChars";
    private static final String IS_YEAR_REMOVE_CHARS      = "property8IsRemoveChars";
    /**
     * Widespace and Whitespace are two separate keys with separate defaults and separate
     * accessors. isColumnRemoveWidespace reads the first and isColumnRemoveWhitespace reads the
     * second.
     */
    private static final String IS_ARTIST_REMOVE_WIDESPACE  = "property1IsRemoveWidespace";
    private static final String IS_ALBUM_REMOVE_WIDESPACE   = "property2IsRemoveWidespace";
    private static final String IS_TITLE_REMOVE_WIDESPACE   = "property3IsRemoveWidespace";
    private static final String IS_GENRE_REMOVE_WIDESPACE   = "property4IsRemoveWidespace";
    private static final String IS_COMPOSER_REMOVE_WIDESPACE= "property5IsRemoveWidespace";
    private static final String IS_COMMENT_REMOVE_WIDESPACE = "property6IsRemoveWidespace";
    private static final String IS_YEAR_REMOVE_WIDESPACE = "property8IsRemoveWidespace";
    private static final String IS_ARTIST_REMOVE_WHITESPACE = "property1IsRemoveWhitespace";
    private static final String IS_ALBUM_REMOVE_WHITESPACE  = "property2IsRemoveWhitespace";
    private static final String IS_TITLE_REMOVE_WHITESPACE  = "property3IsRemoveWhitespace";
    private static final String IS_GENRE_REMOVE_WHITESPACE  = "property4IsRemoveWhitespace";
    private static final String IS_COMPOSER_REMOVE_WHITESPACE= "property5IsRemoveWhitespace";
    private static final String IS_COMMENT_REMOVE_WHITESPACE= "property6IsRemoveWhitespace";
    private static final String IS_YEAR_REMOVE_WHITESPACE= "property8IsRemoveWhitespace";
    /**
     * Capitalizer keys hold whole numbers as text. getArtistCapitalizer and the other named
     * getters parse them with Integer.valueOf, and getColumnCapitalizer reads the same keys by
     * column.
     */
    private static final String ARTIST_CAPITALIZER = "property1Capitalizer";
    private static final String ALBUM_CAPITALIZER = "property2Capitalizer";
    private static final String TITLE_CAPITALIZER = "property3Capitalizer";
    private static final String GENRE_CAPITALIZER = "property4Capitalizer";
    private static final String COMPOSER_CAPITALIZER = "property5Capitalizer";
    private static final String COMMENT_CAPITALIZER = "property6Capitalizer";
    private static final String IS_ARTIST_USE_WORD_REPLACER       = "property1IsUseWordReplacer";
    private static final String IS_ALBUM_USE_WORD_REPLACER        = "property2IsUseWordReplacer";
    private static final String IS_TITLE_USE_WORD_REPLACER        = "property3IsUseWordReplacer";
    private static final String IS_GENRE_USE_WORD_REPLACER        = "property4IsUseWordReplacer";
    private static final String IS_COMPOSER_USE_WORD_REPLACER     = "property5IsUseWordReplacer";
    private static final String IS_COMMENT_USE_WORD_REPLACER      = "property6IsUseWordReplacer";
    private static final String IS_ARTIST_USE_PUNCTUATION_REMOVER    = "property1IsUsePunctuationRemover";
    private static final String IS_ALBUM_USE_PUNCTUATION_REMOVER     = "property2IsUsePunctuationRemover";
    private static final String IS_TITLE_USE_PUNCTUATION_REMOVER     = "property3IsUsePunctuationRemover";
    private static final String IS_GENRE_USE_PUNCTUATION_REMOVER     = "property4IsUsePunctuationRemover";
    private static final String IS_COMPOSER_USE_PUNCTUATION_REMOVER  = "property5IsUsePunctuationRemover";
    private static final String IS_COMMENT_USE_PUNCTUATION_REMOVER   = "property6IsUsePunctuationRemover";
    private static final String IS_ARTIST_MATCH_MISSPELT          = "property1IsMisspelt";
    private static final String IS_ALBUM_MATCH_MISSPELT           = "property2IsMisspelt";
    private static final String IS_TITLE_MATCH_MISSPELT          = "property3IsMisspelt";
    private static final String IS_GENRE_MATCH_MISSPELT           = "property4IsMisspelt";
    private static final String IS_COMPOSER_MATCH_MISSPELT        = "property5IsMisspelt";
    private static final String IS_COMMENT_MATCH_MISSPELT         = "property6IsMisspelt";
    private static final String IS_ARTIST_MATCH_IGNORE_ORDER      = "property1IsIgnoreOrder";
    private static final String IS_ALBUM_MATCH_IGNORE_ORDER       = "property2IsIgnoreOrder";
    private static final String IS_TITLE_MATCH_IGNORE_ORDER       = "property3IsIgnoreOrder";
    private static final String IS_GENRE_MATCH_IGNORE_ORDER       = "property4IsIgnoreOrder";
    private static final String IS_COMPOSER_MATCH_IGNORE_ORDER    = "property5IsIgnoreOrder";
    private static final String IS_COMMENT_MATCH_IGNORE_ORDER     = "property6IsIgnoreOrder";

    /**
     * The same File is used for loading and in both error messages.
     * Every save writes to settings.properties in the platform preferences folder.
     */
    private File propertiesFile;
    /**
     * Has no initializer, so it must be assigned before any accessor runs. Until then every call
     * here throws NullPointerException.
     * Every non-default getter and setter dereferences this, so it must be assigned before any of
     * them is called.
     * Every instance accessor reads or writes this object, so it must be non-null before any of
     * them is called.
     * Application settings
     * Config File
     */
    private Properties settings;
    /**
     * Filled only in the constructor, and completely before the user's file is loaded.
     * Holds the shipped defaults that the getDefault methods read. No method in this class writes
     * to it.
     * Starts empty. Until it is filled, every int default getter throws NumberFormatException,
     * because Integer.valueOf(null) throws, and every boolean default getter returns false.
     * Only the getDefault... accessors read this object. The plain getters never fall back to it
     * here.
     * Read only by the getDefault methods; setters never write here. It starts empty, so those
     * getters throw NumberFormatException or return null unless it has been filled.
     */
    private Properties settingDefaults = new Properties();

    /**
     * Sets up the default settings and loads the user's settings file on top of them.
     */
    private UserProperties()
    {
        // propertiesFile is built once here and reused by saveSettings, so settings are read from
        // and written back to the same path. The file name is spelled as a literal that matches
        // PROPERTIES_FILE_NAME.
        propertiesFile = new File(Platform.getPlatformPreferencesFolder(), "settings.properties");

        //Defaults used for any setting not present in the settings file
        settingDefaults.setProperty("firstTime", "true");
        // Every default is text. Flags use the words true and false because the getters read them
        // with Boolean.valueOf, which gives true only for true in any letter case and false for
        // anything else, including null.
        settingDefaults.setProperty("useLocalServer", "false");
        // Enum choices are stored as the decimal text of an ordinal, here the position of
        // SAME_OR_V23 in ID3SaveVersionAction. Inserting or reordering constants in such an enum
        // changes what numbers already saved in users' files mean, because the getters return the
        // bare int.
        settingDefaults.setProperty("id3v2Version", String.valueOf(ID3SaveVersionAction.SAME_OR_V23.ordinal()));
        // Stored in the same ordinal form, using NumberPaddingAction's PAD_ONE_ZERO position.
        settingDefaults.setProperty("numberPadding", String.valueOf(NumberPaddingAction.PAD_ONE_ZERO.ordinal()));
        settingDefaults.setProperty("saveItunes", "false");
        settingDefaults.setProperty("updateItunes", "false");
        settingDefaults.setProperty("searchDiscogs", "true");
        settingDefaults.setProperty("searchMusicBrainz", "true");
        settingDefaults.setProperty("parseAmg", "false");
        settingDefaults.setProperty("useDiscogs", "true");
        settingDefaults.setProperty("applyZeroPad", "true");
        settingDefaults.setProperty("useArtistName", "true");
        settingDefaults.setProperty("useRecordingTitle", "false");
        settingDefaults.setProperty("useRecordingArtistName", "false");
        settingDefaults.setProperty("useReleaseGroupTitle", "false");
        // These three limits are parsed with Integer.valueOf: minImageSize and maxImageSize by
        // their own getters, and maxImageSizeKb by getMaxKbImageSize. Text that is not a whole
        // number, such as 1200.0 or a value with spaces, makes those getters throw
        // NumberFormatException.
        settingDefaults.setProperty("minImageSize", "200");
        settingDefaults.setProperty("maxImageSize", "1200");
        settingDefaults.setProperty("maxImageSizeKb", "100000");
        settingDefaults.setProperty("maxArtworkToAdd", "5");
        settingDefaults.setProperty("translateForeignArtists", "true");
        // The server default is a full address including its scheme. getMusicbrainzServer returns
        // whatever text is stored, without checking its form.
        settingDefaults.setProperty("musicbrainzServer", "http://musicbrainz.org" );
        // The local server default is the empty string and useLocalServer defaults to false, so by
        // default the stored address is blank and not in use.
        settingDefaults.setProperty("localServer", "");
        settingDefaults.setProperty("matchDiscogsReleaseToMusicbrainzRelease", "true");
        settingDefaults.setProperty("modifyArtwork", "true");
        settingDefaults.setProperty("modifyGenres", "false");
        settingDefaults.setProperty("matchByFolderOnly", "true");
        settingDefaults.setProperty("matchAllSongsOnReleaseOnly", "false");
        settingDefaults.setProperty("renameFilenameFromMetadata", "false");
        settingDefaults.setProperty("replaceAsciiChars", "true");
        // This default is the literal 0, not an ordinal computed from an enum, so
        // getDefaultDuplicateIf returns 0 whatever order the related enum constants have.
        settingDefaults.setProperty("duplicateIf", "0");
        // The duplicate action default is the ordinal of DUPLICATE_DELETE in DuplicateAction, and
        // getDuplicateAction returns that int.
        settingDefaults.setProperty("duplicateAction", String.valueOf(DuplicateAction.DUPLICATE_DELETE.ordinal()));
        settingDefaults.setProperty("duplicateFolder", "");
        settingDefaults.setProperty("saveArtworkFilename", "folder");
        settingDefaults.setProperty("moveMatchedFilesToFolder", "false");
        settingDefaults.setProperty("moveUnmatchedFilesToFolder", "false");

        settingDefaults.setProperty("moveFolder", "");
        settingDefaults.setProperty("deleteFolder", "");
        settingDefaults.setProperty("moveUnmatchedFolder", "");
        // This sets moveUnmatchedFilesToFolder again to the same false value it received a few
        // lines above. setProperty replaces an existing entry, so the outcome is unchanged.
        settingDefaults.setProperty("moveUnmatchedFilesToFolder", "false");
        // Locale.ENGLISH.getLanguage() returns the two-letter code en, so getDefaultLanguage
        // returns en.
        settingDefaults.setProperty("language", Locale.ENGLISH.getLanguage());
        settingDefaults.setProperty("putOriginalReleaseYearIntoYear", "false");
        settingDefaults.setProperty("addNonAlbumReleaseTypesToTitle", "false");
        // Disc subtitle options are ordinals: the track-title default is
        // MatchMediumTitle.ADD_IF_HAS_TITLE and the album-title default is
        // MutiDiscAddToAlbumTitle.NEVER_ADD_DISC_INFO.
        settingDefaults.setProperty("discSubTitleInTitle", String.valueOf(MatchMediumTitle.ADD_IF_HAS_TITLE.ordinal()));
        settingDefaults.setProperty("discSubTitleInAlbumTitle", String.valueOf(MutiDiscAddToAlbumTitle.NEVER_ADD_DISC_INFO.ordinal()));
        // String.valueOf(0) gives the text 0, the same value as a literal would. preferredMedia
        // and preferredImageFormat both start at 0.
        settingDefaults.setProperty("preferredMedia", String.valueOf(0));
        settingDefaults.setProperty("preferredImageFormat", String.valueOf(0));
        // The default is the ordinal of PreferredReleaseDate.PREFER_EARLIEST_RELEASE_DATE, read
        // back by getPreferredReleaseDateType as a plain int.
        settingDefaults.setProperty("preferredReleaseDateType", String.valueOf(PreferredReleaseDate.PREFER_EARLIEST_RELEASE_DATE.ordinal()));
        // The default is the ordinal of MoveFolderContentsOptions.EVERYTHING, read back by
        // getMoveFolderContents and getDefaultsMoveFolderContents.
        settingDefaults.setProperty("moveFolderContents", String.valueOf(MoveFolderContentsOptions.EVERYTHING.ordinal()));
        // The default is the empty string. getPreferredCountries tests for exactly this and
        // returns an empty list before splitting.
        settingDefaults.setProperty("preferredCountries", "");
        // The rename and compilation mask names share one default text. getRenameMaskMask and
        // getCompilationMaskMask use this name to look up the actual mask in RenameMaskProperties.
        settingDefaults.setProperty("renameMask", "AlbumArtistorArtist/Album/Artist - Album - Track - Title");
        settingDefaults.setProperty("compilationMask", "AlbumArtistorArtist/Album/Artist - Album - Track - Title");
        // Thirteen ordered entries, indexes 0 to 12, read by getDeletePreferredAudioFormat and
        // getDefaultDeletePreferredAudioFormat. For example, index 4 gives flac and index 11 gives
        // mp3; index 13 has no default.
        settingDefaults.setProperty("preferredAudioFormat0", "dsf");
        settingDefaults.setProperty("preferredAudioFormat1", "aif");
        settingDefaults.setProperty("preferredAudioFormat2", "aiff");
        settingDefaults.setProperty("preferredAudioFormat3", "wav");
        settingDefaults.setProperty("preferredAudioFormat4", "flac");
        settingDefaults.setProperty("preferredAudioFormat5", "m4a");
        settingDefaults.setProperty("preferredAudioFormat6", "mp4");
        settingDefaults.setProperty("preferredAudioFormat7", "m4b");
        settingDefaults.setProperty("preferredAudioFormat8", "m4p");
        settingDefaults.setProperty("preferredAudioFormat9", "aifc");
        settingDefaults.setProperty("preferredAudioFormat10", "ogg");
        settingDefaults.setProperty("preferredAudioFormat11", "mp3");
        settingDefaults.setProperty("preferredAudioFormat12", "wma");
        // Six ordered deletion criteria, indexes 0 to 5. For example,
        // getDefaultPreferredDeletionCriteria(2) returns TRACKLENGTH and index 6 returns null.
        settingDefaults.setProperty("preferredDeletionCriteria0", "AUDIOFORMAT");
        settingDefaults.setProperty("preferredDeletionCriteria1", "BITRATE");
        settingDefaults.setProperty("preferredDeletionCriteria2", "TRACKLENGTH");
        settingDefaults.setProperty("preferredDeletionCriteria3", "FILENAME");
        settingDefaults.setProperty("preferredDeletionCriteria4", "FILE_CREATION_DATE");
        settingDefaults.setProperty("preferredDeletionCriteria5", "FILE_MODIFIED_DATE");
        settingDefaults.setProperty("undoLocation", String.valueOf(Duplicateif.DUPLICATE_MUSICBRAINZ_TRACK_AND_ACOUSTID.ordinal()));
        settingDefaults.setProperty("discogsAuthorizationToken", "YOUR_DISCOGS_AUTHORIZATION_TOKEN");
        settingDefaults.setProperty("discogsAuthorizationTokenSecret", "YOUR_DISCOGS_AUTHORIZATION_TOKEN_SECRET");
        // The featured-artist defaults are ordinals: FeaturedArtist.INCLUDE_IN_ARTIST for the
        // artist and FeaturedAlbumArtist.INCLUDE_IN_ALBUM_ARTIST for the album artist.
        settingDefaults.setProperty("featuredArtists", String.valueOf(FeaturedArtist.INCLUDE_IN_ARTIST.ordinal()));
        settingDefaults.setProperty("featuredAlbumArtists", String.valueOf(FeaturedAlbumArtist.INCLUDE_IN_ALBUM_ARTIST.ordinal()));
        settingDefaults.setProperty("ignoreMetadataWhenSongMatching", "false");
        settingDefaults.setProperty("ignoreFolderMetadataWhenSongMatching", "false");
        // The default is the ordinal of ActionIfSongAlreadyMatched.UPDATE, read back by
        // getActionIfSongAlreadyMatched.
        settingDefaults.setProperty("actionIfSongAlreadyMatched", String.valueOf(ActionIfSongAlreadyMatched.UPDATE.ordinal()));
        // BPM, mood and key-scale default to the ordinal of ReplaceAddFieldOptions.IF_EMPTY. Their
        // getters also use that ordinal as the getProperty fallback, so both routes give the same
        // number when nothing else is found.
        settingDefaults.setProperty("bpmOverwriteOption", String.valueOf(ReplaceAddFieldOptions.IF_EMPTY.ordinal()));
        settingDefaults.setProperty("moodOverwriteOption", String.valueOf(ReplaceAddFieldOptions.IF_EMPTY.ordinal()));
        settingDefaults.setProperty("keyScaleOverwriteOption", String.valueOf(ReplaceAddFieldOptions.IF_EMPTY.ordinal()));
        settingDefaults.setProperty("modifyAcousticAnalysis", "true");
        settingDefaults.setProperty("renameFileOnly", "false");
        // Embedded artwork defaults to the ordinal of
        // MusicBrainzOverwriteFieldOptions.OVERWRITE_IF_BETTER_QUALITY. The separate
        // discogsEmbedArtwork key is set further down as the literal 1.
        settingDefaults.setProperty("embedArtwork", String.valueOf(MusicBrainzOverwriteFieldOptions.OVERWRITE_IF_BETTER_QUALITY.ordinal()));
        // Saving artwork to the filesystem defaults to the ordinal of
        // SaveArtworkToFilesystemOptions.NO. getFsArtwork uses the same ordinal as its fallback.
        settingDefaults.setProperty("fsArtwork", String.valueOf(SaveArtworkToFilesystemOptions.NO.ordinal()));
        // All six artist, sort-artist, album-artist and composer overwrite options default to the
        // ordinal of ReplaceAddFieldOptions.ALWAYS_REPLACE. Each getter repeats that ordinal as
        // its own fallback.
        settingDefaults.setProperty("artistOverwriteOption", String.valueOf(ReplaceAddFieldOptions.ALWAYS_REPLACE.ordinal()));
        settingDefaults.setProperty("sortArtistOverwriteOption", String.valueOf(ReplaceAddFieldOptions.ALWAYS_REPLACE.ordinal()));
        settingDefaults.setProperty("albumArtistOverwriteOption", String.valueOf(ReplaceAddFieldOptions.ALWAYS_REPLACE.ordinal()));
        settingDefaults.setProperty("sortAlbumArtistOverwriteOption", String.valueOf(ReplaceAddFieldOptions.ALWAYS_REPLACE.ordinal()));
        settingDefaults.setProperty("composerOverwriteOption", String.valueOf(ReplaceAddFieldOptions.ALWAYS_REPLACE.ordinal()));
        settingDefaults.setProperty("sortComposerOverwriteOption", String.valueOf(ReplaceAddFieldOptions.ALWAYS_REPLACE.ordinal()));
        settingDefaults.setProperty("isSetMaxFilePath", "false");
        // The maximum path length is stored as text and getMaxFilePath returns it as a String.
        // Nothing in this class parses it into a number.
        settingDefaults.setProperty("maxFilePath","259");
        // The Vorbis album-artist choice is stored as the ordinal of the jaudiotagger enum
        // VorbisAlbumArtistSaveOptions, so the library's constant order decides what the stored
        // number means.
        settingDefaults.setProperty("vorbisAlbumArtistSave",String.valueOf(VorbisAlbumArtistSaveOptions.WRITE_ALBUMARTIST.ordinal()));
        // The three genre options are raw numbers rather than ordinals taken from a named
        // constant. getGenreMaxFieldsOption, getGenreFromOption and getGenreOverwriteOption parse
        // them as plain ints.
        settingDefaults.setProperty("genreMaxFieldsOption","1");
        settingDefaults.setProperty("genreFromOption", String.valueOf(1));
        settingDefaults.setProperty("genreOverwriteOption", String.valueOf(3));
        settingDefaults.setProperty("discogsGenreMaxFieldsOption","1");
        settingDefaults.setProperty("discogsGenreGroupingMaxFieldsOption","1");
        // The source defaults differ: genre uses the ordinal of DiscogsGenreSourceOptions.STYLE
        // and grouping uses STYLE_GENRE. The overwrite defaults below use
        // ReplaceAppendOrAddFieldOptions, IF_EMPTY for genre and NEVER for grouping.
        settingDefaults.setProperty("discogsGenreFromOption", String.valueOf(DiscogsGenreSourceOptions.STYLE.ordinal()));
        settingDefaults.setProperty("discogsGenreGroupingFromOption", String.valueOf(DiscogsGenreSourceOptions.STYLE_GENRE.ordinal()));
        settingDefaults.setProperty("discogsGenreOverwriteOption", String.valueOf(ReplaceAppendOrAddFieldOptions.IF_EMPTY.ordinal()));
        settingDefaults.setProperty("discogsGenreGroupingOverwriteOption", String.valueOf(ReplaceAppendOrAddFieldOptions.NEVER.ordinal()));
        settingDefaults.setProperty("noRandomFolders","false");
        settingDefaults.setProperty("acousticFingerprint", "true");
        settingDefaults.setProperty("naimLabel","false");
        settingDefaults.setProperty("trackNosOverwriteOption", String.valueOf(ReplaceAddFieldOptions.ALWAYS_REPLACE.ordinal()));
        settingDefaults.setProperty("conductorOverwriteOption", String.valueOf(ReplaceAddFieldOptions.ALWAYS_REPLACE.ordinal()));
        settingDefaults.setProperty("albumOverwriteOption", String.valueOf(ReplaceAddFieldOptions.ALWAYS_REPLACE.ordinal()));
        settingDefaults.setProperty("isApplyClassical","true");
        // The classical track-artist default is the ordinal of
        // PERFORMERS_AND_ORCHESTRA_AND_CONDUCTOR. getClassicalTrackArtist uses the same ordinal as
        // its fallback.
        settingDefaults.setProperty("classicalTrackArtist",String.valueOf(ClassicalMusicTrackArtist.PERFORMERS_AND_ORCHESTRA_AND_CONDUCTOR.ordinal()));
        settingDefaults.setProperty("isClassicalAlbumArtist","false");
        settingDefaults.setProperty("isShortenLongTitles","false");
        settingDefaults.setProperty("musicBrainzFieldsNeverModify","");
        // The default is built from the SongFieldKey names BPM, MOOD and KEY joined by commas with
        // no spaces. This is the only field-list default here that is not empty.
        settingDefaults.setProperty("musicbrainzFieldsModifyIfEmpty",SongFieldKey.BPM.name() + "," + SongFieldKey.MOOD.name() + "," + SongFieldKey.KEY.name());
        settingDefaults.setProperty("discogsFieldsNeverModify","");
        settingDefaults.setProperty("discogsFieldsModifyIfEmpty","");
        settingDefaults.setProperty("classicalFieldsNeverModify","");
        settingDefaults.setProperty("classicalFieldsModifyIfEmpty","");
        settingDefaults.setProperty("discogsFieldsAlwaysModify","");
        settingDefaults.setProperty("isAddComposerToAlbumTitle","true");
        // Movement and work defaults are ordinals of MovementToTitle.NO and
        // WorkToGroup.ID3_ITUNES_COMPATABILITY. The matching getters use the same constants as
        // their fallbacks.
        settingDefaults.setProperty("movementToTitle", String.valueOf(MovementToTitle.NO.ordinal()));
        settingDefaults.setProperty("workToGroup", String.valueOf(WorkToGroup.ID3_ITUNES_COMPATABILITY.ordinal()));
        // Both year-replacement defaults are the literal 3. getReplaceYear has its own getProperty
        // fallback of 1 for this key, and getDiscogsReplaceYear has a fallback of 3.
        settingDefaults.setProperty("replaceYear","3");
        settingDefaults.setProperty("discogsReplaceYear","3");
        settingDefaults.setProperty("isDiscogsOnlyMatchIfMatchesToMb","false");
        settingDefaults.setProperty("isPreferMatchAlbum","false");
        settingDefaults.setProperty("isPreferNoSa","false");
        settingDefaults.setProperty("isPreferNoVa","false");
        settingDefaults.setProperty("isDoNotRematch","true");
        settingDefaults.setProperty("saveFingerprintsAsCreated","true");
        // The tag-writing options are raw numbers: saveId3v1 2, saveId3v2 0, both text encodings 0
        // and the multi-byte encoding 3. Their getters return these ints as they are.
        settingDefaults.setProperty("saveId3v1","2");
        settingDefaults.setProperty("saveId3v2","0");
        settingDefaults.setProperty("id3v23TextEncoding","0");
        settingDefaults.setProperty("id3v24TextEncoding","0");
        settingDefaults.setProperty("id3v24MultiByteTextEncoding","3");
        settingDefaults.setProperty("isRewriteExistingId3Fields","true");
        settingDefaults.setProperty("isMoveAssociatedFiles","true");
        settingDefaults.setProperty("isDeleteEmptyFolders","false");
        settingDefaults.setProperty("isSaveGenresItunesFriendly","true");
        settingDefaults.setProperty("isSaveMp4GenresAsText","false");
        settingDefaults.setProperty("isId3DontSynchtonize","true");
        settingDefaults.setProperty("isCreatePlaylist","true");
        settingDefaults.setProperty("isDeleteReference","true");
        settingDefaults.setProperty("isAddNewTracks","true");
        settingDefaults.setProperty("ratingsFormat", "0");
        settingDefaults.setProperty("isSavePrefsAutomatically", "true");
        settingDefaults.setProperty("isPlayCompleteTaskSound", "false");
        settingDefaults.setProperty("isShowInfoPopups", "true");
        settingDefaults.setProperty("isIncludeSubFolders", "true");
        settingDefaults.setProperty("isSyncRowSorting", "true");
        settingDefaults.setProperty("isSyncColSorting", "false");
        settingDefaults.setProperty("isSyncHorizontalScrolling", "true");
        settingDefaults.setProperty("isSyncVerticalScrolling", "true");
        // isHighlightChanges is set to true here and again just below. setProperty replaces the
        // entry, so the default stays true.
        settingDefaults.setProperty("isHighlightChanges", "true");

        settingDefaults.setProperty("isHighlightChanges","true");
        // Each colour default is 0x followed by six hex digits. getChangedColour, getDeletedColour
        // and the other colour getters return this text unparsed.
        settingDefaults.setProperty("fieldChangedColours", "0xccccff");
        settingDefaults.setProperty("fieldChangedColoursDarkMode", "0xcc00cc");
        settingDefaults.setProperty("fieldDeletedColours", "0xff3333");
        settingDefaults.setProperty("fieldDupColours", "0x999900");
        settingDefaults.setProperty("fieldWhitespaceColours", "0xE82BE6");
        // Comma-separated word list kept as a single text value. getKeepLowercase returns the raw
        // text; convertUserPropertyToList on it would give an, and, as and so on, each trimmed.
        settingDefaults.setProperty("keepLowercase","an,and,as,at,by,but,de,for,in,mix,nor,of,on,or,remix,to,the,le,la,y,vs.,ze");
        settingDefaults.setProperty("keepUppercase","U2,UB40");
        settingDefaults.setProperty("keepLowercaseFirstInBractInBrackets","version,demo,live,remix,mix,new,feat.acoustic,take,instrumental");
        // Remove-chars defaults cover property indexes 1 to 8. Year (8) is the only one set to
        // false. For example, isColumnRemoveControlChars for the YEAR column reads
        // property8IsRemoveChars and gets false, while TRACK_NO reads property7IsRemoveChars and
        // gets true.
        settingDefaults.setProperty("property1IsRemoveChars","true");
        settingDefaults.setProperty("property2IsRemoveChars","true");
        settingDefaults.setProperty("property3IsRemoveChars","true");
        settingDefaults.setProperty("property4IsRemoveChars","true");
        settingDefaults.setProperty("property5IsRemoveChars","true");
        settingDefaults.setProperty("property6IsRemoveChars","true");
        settingDefaults.setProperty("property7IsRemoveChars","true");
        settingDefaults.setProperty("property8IsRemoveChars","false");
        // No property7IsRemoveWhitespace default is set. isColumnRemoveWhitespace for the TRACK_NO
        // column therefore finds no value there and returns false unless the user's file supplies
        // one.
        settingDefaults.setProperty("property1IsRemoveWhitespace","true");
        settingDefaults.setProperty("property2IsRemoveWhitespace","true");
        settingDefaults.setProperty("property3IsRemoveWhitespace","true");
        settingDefaults.setProperty("property4IsRemoveWhitespace","true");
        settingDefaults.setProperty("property5IsRemoveWhitespace","true");
        settingDefaults.setProperty("property6IsRemoveWhitespace","true");
        settingDefaults.setProperty("property8IsRemoveWhitespace","true");
        settingDefaults.setProperty("property1IsRemoveWidespace","true");
        settingDefaults.setProperty("property2IsRemoveWidespace","true");
        settingDefaults.setProperty("property3IsRemoveWidespace","true");
        settingDefaults.setProperty("property4IsRemoveWidespace","true");
        settingDefaults.setProperty("property5IsRemoveWidespace","true");
        settingDefaults.setProperty("property6IsRemoveWidespace","true");
        settingDefaults.setProperty("property8IsRemoveWidespace","true");
        // Capitalizer defaults exist only for indexes 1 to 6: 1 for artist, album, title and
        // composer, and 2 for genre and comment. The order of the two calls below does not matter.
        // For track, year and filename columns, getColumnCapitalizer finds nothing here and
        // returns -1.
        settingDefaults.setProperty("property1Capitalizer","1");
        settingDefaults.setProperty("property2Capitalizer","1");
        settingDefaults.setProperty("property3Capitalizer","1");
        settingDefaults.setProperty("property4Capitalizer","2");
        settingDefaults.setProperty("property6Capitalizer","2");
        settingDefaults.setProperty("property5Capitalizer","1");
        settingDefaults.setProperty("property1IsUseWordReplacer","true");
        settingDefaults.setProperty("property2IsUseWordReplacer","true");
        settingDefaults.setProperty("property3IsUseWordReplacer","true");
        settingDefaults.setProperty("property4IsUseWordReplacer","true");
        settingDefaults.setProperty("property5IsUseWordReplacer","true");
        settingDefaults.setProperty("property6IsUseWordReplacer","true");
        settingDefaults.setProperty("property1IsUsePunctuationRemover","false");
        settingDefaults.setProperty("property2IsUsePunctuationRemover","false");
        settingDefaults.setProperty("property3IsUsePunctuationRemover","false");
        settingDefaults.setProperty("property4IsUsePunctuationRemover","false");
        settingDefaults.setProperty("property5IsUsePunctuationRemover","false");
        settingDefaults.setProperty("property6IsUsePunctuationRemover","false");
        settingDefaults.setProperty("property1IsMisspelt","false");
        settingDefaults.setProperty("property2IsMisspelt","false");
        settingDefaults.setProperty("property3IsMisspelt","false");
        settingDefaults.setProperty("property4IsMisspelt","false");
        settingDefaults.setProperty("property5IsMisspelt","false");
        settingDefaults.setProperty("property6IsMisspelt","false");
        // Ignore-order defaults to true for every column except title (3), which defaults to
        // false. The ignore-case defaults that follow have the same split.
        settingDefaults.setProperty("property1IsIgnoreOrder","true");
        settingDefaults.setProperty("property2IsIgnoreOrder","true");
        settingDefaults.setProperty("property3IsIgnoreOrder","false");
        settingDefaults.setProperty("property4IsIgnoreOrder","true");
        settingDefaults.setProperty("property5IsIgnoreOrder","true");
        settingDefaults.setProperty("property6IsIgnoreOrder","true");
        // The ignore-case keys have no named constants and appear only as literals, here and in
        // the IgnoreCase accessors.
        settingDefaults.setProperty("property1IsIgnoreCase","true");
        settingDefaults.setProperty("property2IsIgnoreCase","true");
        settingDefaults.setProperty("property3IsIgnoreCase","false");
        settingDefaults.setProperty("property4IsIgnoreCase","true");
        settingDefaults.setProperty("property5IsIgnoreCase","true");
        settingDefaults.setProperty("property6IsIgnoreCase","true");
        // Word-remover use defaults to true for columns 1 to 6. There are no defaults for columns
        // 7 to 9, so isColumnUseWordRemover reads false for those unless the file sets them.
        settingDefaults.setProperty("property1IsUseWordRemover","true");
        settingDefaults.setProperty("property2IsUseWordRemover","true");
        settingDefaults.setProperty("property3IsUseWordRemover","true");
        settingDefaults.setProperty("property4IsUseWordRemover","true");
        settingDefaults.setProperty("property5IsUseWordRemover","true");
        settingDefaults.setProperty("property6IsUseWordRemover","true");
        // The per-column choice names Remover1, Splitter1, Replacer1 and Punctuation1 are the same
        // words that begin the wordRemovers0, wordSplitters0, wordReplacers0 and
        // punctuationRemovers0 defaults below. getWordRemoverByName and its siblings look entries
        // up by such a name.
        settingDefaults.setProperty("property1WordRemover","Remover1");
        settingDefaults.setProperty("property2WordRemover","Remover1");
        settingDefaults.setProperty("property3WordRemover","Remover1");
        settingDefaults.setProperty("property4WordRemover","Remover1");
        settingDefaults.setProperty("property5WordRemover","Remover1");
        settingDefaults.setProperty("property6WordRemover","Remover1");
        settingDefaults.setProperty("property1WordSplitter","Splitter1");
        settingDefaults.setProperty("property2WordSplitter","Splitter1");
        settingDefaults.setProperty("property3WordSplitter","Splitter1");
        settingDefaults.setProperty("property4WordSplitter","Splitter1");
        settingDefaults.setProperty("property5WordSplitter","Splitter1");
        settingDefaults.setProperty("property6WordSplitter","Splitter1");
        settingDefaults.setProperty("property1WordReplacer","Replacer1");
        settingDefaults.setProperty("property2WordReplacer","Replacer1");
        settingDefaults.setProperty("property3WordReplacer","Replacer1");
        settingDefaults.setProperty("property4WordReplacer","Replacer1");
        settingDefaults.setProperty("property5WordReplacer","Replacer1");
        settingDefaults.setProperty("property6WordReplacer","Replacer1");
        settingDefaults.setProperty("property1PunctuationRemover","Punctuation1");
        settingDefaults.setProperty("property2PunctuationRemover","Punctuation1");
        settingDefaults.setProperty("property3PunctuationRemover","Punctuation1");
        settingDefaults.setProperty("property4PunctuationRemover","Punctuation1");
        settingDefaults.setProperty("property5PunctuationRemover","Punctuation1");
        settingDefaults.setProperty("property6PunctuationRemover","Punctuation1");


        // These five defaults have no named constants. Their accessors, such as
        // isLocalCorrectIfHasMusicBrainzId and getYearFormat, spell the keys as literals, and the
        // keys must match these exact spellings.
        settingDefaults.setProperty("isLocalCorrectIfhasMusicBrainzId","false");
        settingDefaults.setProperty("isDeleteDuplicatesRemoveItunes","true");
        settingDefaults.setProperty("isArtworkAllowMoreThanFifty","true");
        settingDefaults.setProperty("yearFormat","0");
        settingDefaults.setProperty("deleteDuplicatesAliasNaming","0");

        // Indexed list defaults: one entry each for removers, splitters and punctuation removers,
        // and two for word replacers, at wordReplacers0 and wordReplacers1. getListPropertyCount
        // for wordReplacers therefore returns 2 when nothing else is stored. Each entry is a name,
        // a colon, then comma-separated items.
        settingDefaults.setProperty("wordRemovers0", "Remover1:the,and");
        settingDefaults.setProperty("wordSplitters0", "Splitter1:>,-,_,<,:,(,),{,},[,]");
        settingDefaults.setProperty("punctuationRemovers0", "Punctuation1:\",',*,.,>,<,(,),[,],$,:,@");
        settingDefaults.setProperty("wordReplacers0", "Replacer1:&,and,ft,featuring,-, ,_, ");
        settingDefaults.setProperty("wordReplacers1", "Classical:Tres,Trek");

        // The toolbar default is a comma-separated run of numbers kept as one text value.
        // getToolbar and getDefaultToolbar return it as stored.
        settingDefaults.setProperty("toolbar", "0,87,44,62,20,1,2,3,4,101,6,7,8,102,20,63,20,90,92,104,20,9,10,11");
        settingDefaults.setProperty("isOnlyAddMetadataFromFilenameIfEmpty","true");
        // This is the second default for replaceAsciiChars. setProperty replaces the true set
        // earlier, so the value that stays in settingDefaults, and that isDefaultReplaceAsciiChars
        // reports, is false.
        settingDefaults.setProperty("replaceAsciiChars","false");

        settingDefaults.setProperty("isFilenameReplaceFromWithToChar","false");
        // saveID3V2Version, with upper-case ID3V2, is a different key from id3v2Version set near
        // the top. getSaveId3v2Version and getId3v2Version read them separately.
        settingDefaults.setProperty("saveID3V2Version","1");
        // Stored as the literal 1 rather than as an ordinal, and read back by
        // getDiscogsEmbedArtwork.
        settingDefaults.setProperty("discogsEmbedArtwork", "1");

        // The default mask marks each field name between percent signs and separates them with
        // hyphens. getMetadataFromFilenameMask returns it as stored.
        settingDefaults.setProperty("metadataFromFilenameMask","%artist%-%album%-%trackno%-%title%");

        // The key is spelled autoorrecter, and getAutoCorrector and setAutoCorrector use that same
        // spelling. Its value is a comma-separated number list kept as text.
        settingDefaults.setProperty("autoorrecter","10,16,8,9,18");
        settingDefaults.setProperty("baseFolderRootLevel","1");
        settingDefaults.setProperty("saveOperaFormat",String.valueOf(SaveOperaFormat.WORK_OVERALLWORK.ordinal()));
        // String.valueOf(true) gives the text true, so isGuessBaseFolder reads true by default.
        settingDefaults.setProperty("isGuessBaseFolder",String.valueOf(true));
        // The text ends with a comma. convertUserPropertyToList on it would give ASSOCIATE, CO,
        // EXECUTIVE and a final empty string, because splitString keeps the empty token after the
        // last comma.
        settingDefaults.setProperty("includeRelationsWithAttr","ASSOCIATE,CO,EXECUTIVE,");

        // Stored as text 50 and read back by getMaxAlbumArtists with Integer.valueOf.
        settingDefaults.setProperty("maxAlbumArtists","50");

        // The defaults table is handed to the SortedProperties constructor only after every
        // default above is in place. load below then fills the new object, so the assignment must
        // come before the try block.
        settings = new SortedProperties(settingDefaults);

        // Reads as UTF-8, the charset saveSettings writes with, so non-ASCII values survive a save
        // and reload. try-with-resources closes the reader and its stream whether load succeeds or
        // throws.
        try (InputStreamReader isr = new InputStreamReader(new FileInputStream(propertiesFile), "UTF8"))
        {
            settings.load(isr);
        }
        catch (FileNotFoundException fnfe)
        {
            // FileNotFoundException is a subclass of IOException, so this clause must come before
            // the general one or it would never be reached. Throwing here means getInst fails and
            // userProperties stays null.
            throw new RuntimeException("Missing file:"+propertiesFile);
        }
        catch (IOException fnfe)
        {
            // Any other I/O failure while reading the file also ends construction. The
            // RuntimeException message names the file.
            throw new RuntimeException("Error accessing file:"+propertiesFile);
        }
    }

    /**
     * Static, so the flag lives for the whole run and can be set before getInst is ever called. It
     * changes only through setChangesMadeButNotSaved.
     */
    private static boolean isModified = false;


    /**
     * Factory for singleton
     */
    public static UserProperties getInst()
    {
        // Lazy creation: the first call runs the constructor, which reads the settings file, and
        // every later call returns that same object without reading the file again.
        if (userProperties == null)
        {
            userProperties = new UserProperties();
        }
        return userProperties;
    }

    /**
     * Note Mac OS allows us to set whether changes have been made but not saved
     */
    public static boolean isChangesMadeButNotSaved()
    {
        // Returns the static flag last passed to setChangesMadeButNotSaved. It starts as false.
        return isModified;
    }

    public static void setChangesMadeButNotSaved(boolean changed)
    {
        // The flag is stored on every platform. The root pane property is touched only when
        // Platform.getPlatform() returns 2.
        isModified = changed;
        if (Platform.getPlatform() == 2)
        {
            // Both getStart() and its frame are checked so that a call made before the main window
            // exists only updates the static flag instead of failing.
            if((MainWindow.getStart()!=null) && (MainWindow.getStart().frame!=null))
            {
                // Mirrors the flag as a Boolean client property on the frame's root pane under
                // windowModified, the same text as OSX_WINDOW_MODIFIED.
                MainWindow.getStart().frame.getRootPane().putClientProperty("windowModified", changed);
            }
        }
    }

    public String getValue(String propertyName)
    {
        // Raw lookup by any key, with no conversion. Returns null when settings yields nothing for
        // propertyName.
        return settings.getProperty(propertyName);
    }

    public int getMainFrameLocationX()
    {
        // The two-argument getProperty makes a missing key read as 0. Integer.parseInt still
        // throws NumberFormatException on stored text that is not a whole number, for example
        // 12.5.
        return Integer.parseInt(settings.getProperty(MAIN_FRAME_LOCATION_X, "0"));
    }

    public void setMainFrameLocationX(int x)
    {
        // String.valueOf keeps the sign, so a position of -8 is stored as -8 and parsed back
        // unchanged by the getter.
        settings.setProperty(MAIN_FRAME_LOCATION_X, String.valueOf(x));
    }

    public int getMainFrameLocationY()
    {
        return Integer.parseInt(settings.getProperty(MAIN_FRAME_LOCATION_Y, "0"));
    }

    public void setMainFrameLocationY(int y)
    {
        settings.setProperty(MAIN_FRAME_LOCATION_Y, String.valueOf(y));
    }

    public int getMainFrameWidth()
    {
        // A missing width reads as 1000. A missing height, in the getter below, reads as 600.
        return Integer.parseInt(settings.getProperty(MAIN_FRAME_WIDTH, "1000"));
    }

    public void setMainFrameWidth(int width)
    {
        settings.setProperty(MAIN_FRAME_WIDTH, String.valueOf(width));
    }

    public int getMainFrameHeight()
    {
        return Integer.parseInt(settings.getProperty(MAIN_FRAME_HEIGHT, "600"));
    }

    public void setMainFrameHeight(int height)
    {
        settings.setProperty(MAIN_FRAME_HEIGHT, String.valueOf(height));
    }


    public void saveSettingsAndIgnoreException()
    {
        try
        {
            // An IOException from saveSettings is logged at SEVERE with its stack trace and also
            // printed, then dropped. The caller cannot tell the write failed, and the in-memory
            // settings are unchanged.
            this.saveSettings();
        }
        catch (IOException ioe)
        {
            MainWindow.logger.log(Level.SEVERE, ioe.getMessage(), ioe);
            ioe.printStackTrace();
        }
    }

    public void saveSettings() throws IOException
    {
        // FileOutputStream opens the file from the start, replacing what was there. The writer
        // encodes UTF-8 to match the reader used in the constructor.
        OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(propertiesFile), "UTF8");
        try
        {
            // Writes the live settings table through store. The null argument supplies no comment
            // text of its own.
            settings.store(osw, null);
        }
        finally
        {
            // finally closes the writer even when store throws, which flushes buffered text and
            // releases the file handle.
            osw.close();
        }
    }




    public String getRecentPath(int i)
    {
        // Appends i directly to recent.path, so getRecentPath(1) reads recent.path1. Returns null
        // when no entry exists at that index.
        return settings.getProperty(RECENT_PATH + i);
    }

    public void setRecentPath(int i, String path)
    {
        // Writes only the entry for index i. Other indexes keep their values, so moving an item
        // means writing every index it passes through.
        settings.setProperty(RECENT_PATH + i, path);
    }

    public String getRecentReport(int i)
    {
        return settings.getProperty(RECENT_REPORT + i);
    }

    public void setRecentReport(int i, String path)
    {
        settings.setProperty(RECENT_REPORT + i, path);
    }

    public void removeRecentReport(int i)
    {
        // Removes one index only and does not renumber, so removing recent.report1 leaves
        // recent.report2 where it was.
        settings.remove(RECENT_REPORT + i);
    }





    public String getRenameMaskMask()
    {
        // Two lookups: getRenameMaskName reads the chosen name from settings, then
        // RenameMaskProperties returns the mask text stored under that name.
        return RenameMaskProperties.getInstance().getFilenameMaskByName(getRenameMaskName());
    }

    public String getCompilationMaskMask()
    {
        // Same two-step lookup, using the compilation mask name. With the shipped defaults both
        // names are the same text, so both methods resolve to the same mask.
        return RenameMaskProperties.getInstance().getFilenameMaskByName(getCompilationMaskName());
    }

    public String getRenameMaskName()
    {
        // Returns null when settings yields nothing for renameMask. getRenameMaskMask then passes
        // that null on to RenameMaskProperties.
        return settings.getProperty("renameMask");
    }

    public String getDefaultRenameMaskName()
    {
        // Reads settingDefaults directly, so it returns the constructor's name even after
        // setRenameMaskName has stored another one.
        return settingDefaults.getProperty("renameMask");
    }

    public void setRenameMaskName(String renameMask)
    {
        settings.setProperty("renameMask", renameMask);
    }

    public String getCompilationMaskName()
    {
        return settings.getProperty("compilationMask");
    }

    public String getDefaultCompilationMaskName()
    {
        return settingDefaults.getProperty("compilationMask");
    }

    public void setCompilationMaskName(String compilationMask)
    {
        settings.setProperty("compilationMask", compilationMask);
    }

    public int getId3v2Version()
    {
        // Integer.valueOf throws NumberFormatException when the lookup gives null or text that is
        // not a whole number. The int returned is an ID3SaveVersionAction ordinal.
        return Integer.valueOf(settings.getProperty("id3v2Version"));
    }

    public int getDefaultId3v2Version()
    {
        // Always the constructor's value, the ordinal of SAME_OR_V23, whatever the user has saved.
        return Integer.valueOf(settingDefaults.getProperty("id3v2Version"));
    }

    public void setId3v2Version(int id3v2Version)
    {
        settings.setProperty("id3v2Version", String.valueOf(id3v2Version));
    }

    public boolean isSaveItunes()
    {
        // Boolean.valueOf gives true only for true in any letter case. A missing key, or a value
        // such as yes or 1, reads as false.
        return Boolean.valueOf(settings.getProperty("saveItunes"));
    }

    public boolean isDefaultSaveItunes()
    {
        return Boolean.valueOf(settingDefaults.getProperty("saveItunes"));
    }


    public void setSaveItunes(boolean saveItunes)
    {
        settings.setProperty("saveItunes", String.valueOf(saveItunes));
    }

    public boolean isUpdateItunes()
    {
        return Boolean.valueOf(settings.getProperty("updateItunes"));
    }

    public boolean isDefaultUpdateItunes()
    {
        return Boolean.valueOf(settingDefaults.getProperty("updateItunes"));
    }

    public void setUpdateItunes(boolean updateItunes)
    {
        settings.setProperty("updateItunes", String.valueOf(updateItunes));
    }

    public int getMaxImageSize()
    {
        // Shipped default is 1200. A value with spaces around it, such as " 1200", fails
        // Integer.valueOf, which does not trim.
        return Integer.valueOf(settings.getProperty("maxImageSize"));
    }

    public int getDefaultMaxImageSize()
    {
        return Integer.valueOf(settingDefaults.getProperty("maxImageSize"));
    }

    public void setMaxImageSize(int maxImageSize)
    {
        settings.setProperty("maxImageSize", String.valueOf(maxImageSize));
    }

    public int getMinImageSize()
    {
        // Shipped default is 200. It is parsed the same way as the maximum, and no check here
        // keeps it below getMaxImageSize.
        return Integer.valueOf(settings.getProperty("minImageSize"));
    }

    public int getDefaultMinImageSize()
    {
        return Integer.valueOf(settingDefaults.getProperty("minImageSize"));
    }

    public void setMinImageSize(int minImageSize)
    {
        settings.setProperty("minImageSize", String.valueOf(minImageSize));
    }

    public int getMaxArtworkToAdd()
    {
        // Shipped default is 5, parsed with Integer.valueOf on every call.
        return Integer.valueOf(settings.getProperty("maxArtworkToAdd"));
    }

    public int getDefaultMaxArtworkToAdd()
    {
        return Integer.valueOf(settingDefaults.getProperty("maxArtworkToAdd"));
    }

    public void setMaxArtworkToAdd(int maxImageSize)
    {
        settings.setProperty("maxArtworkToAdd", String.valueOf(maxImageSize));
    }

    public boolean isTranslateForeignArtists()
    {
        // The fallback true applies only when the lookup in settings finds nothing. The
        // constructor also stores true under this key in settingDefaults.
        return Boolean.valueOf(settings.getProperty("translateForeignArtists", "true"));
    }

    public boolean isDefaultTranslateForeignArtists()
    {
        // The same true fallback is passed when reading settingDefaults, which already holds true
        // for this key.
        return Boolean.valueOf(settingDefaults.getProperty("translateForeignArtists", "true"));
    }

    public void setTranslateForeignArtists(boolean translateForeignArtists)
    {
        settings.setProperty("translateForeignArtists", String.valueOf(translateForeignArtists));
    }


    public boolean isUseRecordingArtistName()
    {
        return Boolean.valueOf(settings.getProperty("useRecordingArtistName"));
    }

    public boolean isDefaultUseRecordingArtistName()
    {
        return Boolean.valueOf(settingDefaults.getProperty("useRecordingArtistName"));
    }

    public void setUseRecordingArtistName(boolean useRecordingArtistName)
    {
        settings.setProperty("useRecordingArtistName", String.valueOf(useRecordingArtistName));
    }

    public boolean isUseArtistName()
    {
        return Boolean.valueOf(settings.getProperty("useArtistName"));
    }

    public boolean isDefaultUseArtistName()
    {
        return Boolean.valueOf(settingDefaults.getProperty("useArtistName"));
    }

    public void setUseArtistName(boolean useArtistName)
    {
        settings.setProperty("useArtistName", String.valueOf(useArtistName));
    }

    public int getPreferredReleaseDateType()
    {
        // The int is a PreferredReleaseDate ordinal. The shipped default is
        // PREFER_EARLIEST_RELEASE_DATE's position.
        return Integer.valueOf(settings.getProperty("preferredReleaseDateType"));
    }

    public int getDefaultPreferredReleaseDateType()
    {
        return Integer.valueOf(settingDefaults.getProperty("preferredReleaseDateType"));
    }

    public List<String> getPreferredCountries()
    {
        List<String> countryAsList = new ArrayList<String>();
        // There is no fallback on this lookup. equals is called on the result directly, so the
        // value must be non-null here; the shipped default is the empty string.
        String countries = settings.getProperty("preferredCountries");
        // An empty stored string returns an empty list, where splitting would instead give one
        // empty element.
        if (countries.equals(""))
        {
            return countryAsList;
        }
        // String.split drops trailing empty strings, so the trailing comma that
        // setPreferredCountries writes is ignored: GB,US, gives GB and US. Nothing is trimmed, so
        // GB, US keeps a leading space on the second code.
        String[] countryAsArray = countries.split(",");
        Collections.addAll(countryAsList, countryAsArray);
        return countryAsList;
    }

    public List<String> getDefaultPreferredCountries()
    {
        List<String> countryAsList = new ArrayList<String>();
        // Same parsing as getPreferredCountries, applied to the constructor's value, which is the
        // empty string and so returns an empty list.
        String countries = settingDefaults.getProperty("preferredCountries");
        if (countries.equals(""))
        {
            return countryAsList;
        }
        String[] countryAsArray = countries.split(",");
        Collections.addAll(countryAsList, countryAsArray);
        return countryAsList;
    }

    public void setPreferredCountries(List<String> preferredCountries)
    {
        StringBuilder sb = new StringBuilder();
        for (String next : preferredCountries)
        {
            // Every element is followed by a comma, so GB and US become GB,US, and an empty list
            // becomes the empty string. Elements are not escaped, so a comma inside one element
            // turns it into two on the next read.
            sb.append(next).append(",");
        }
        settings.setProperty("preferredCountries", sb.toString());
    }

    public String getAcoustidUserKey()
    {
        // A missing key reads as the empty string rather than null.
        return settings.getProperty("acoustidUserKey", "");
    }

    public void setAcoustidUserKey(String acoustidUserKey)
    {
        settings.setProperty("acoustidUserKey", acoustidUserKey);
    }

    public List<String> getGenres()
    {
        List<String> genresAsList = new ArrayList<String>();
        // The empty-string fallback means a missing key gives an empty list here, with no chance
        // of calling equals on null.
        String genres = settings.getProperty("genres", "");
        if (genres.equals(""))
        {
            return genresAsList;
        }
        String[] genresAsArray = genres.split(",");
        Collections.addAll(genresAsList, genresAsArray);
        return genresAsList;
    }

    public void setGenres(List<String> genres)
    {
        StringBuilder sb = new StringBuilder();
        for (String next : genres)
        {
            // Same trailing-comma format as setPreferredCountries. getGenres uses String.split,
            // which ignores the final empty piece.
            sb.append(next).append(",");
        }
        settings.setProperty("genres", sb.toString());
    }

    public int getGenreGroupingoverwriteOption()
    {
        // The fallback is the ordinal of ReplaceAppendOrAddFieldOptions.NEVER, computed on each
        // call, so it follows that enum's current constant order.
        return Integer.valueOf(settings.getProperty("genreGroupingoverwriteOption", String.valueOf(ReplaceAppendOrAddFieldOptions.NEVER.ordinal())));
    }

    public void setGenreGroupingoverwriteOption(int genreGroupingoverwriteOption)
    {
        settings.setProperty("genreGroupingoverwriteOption", String.valueOf(genreGroupingoverwriteOption));
    }

    public int getGenreGroupingfromOption()
    {
        // The fallback is the ordinal of
        // MusicBrainzGenreSourceOption.TRACK_RELEASE_RELEASEGROUP_ARTIST from the search client
        // schema.
        return Integer.valueOf(settings.getProperty("genreGroupingfromOption", String.valueOf(MusicBrainzGenreSourceOption.TRACK_RELEASE_RELEASEGROUP_ARTIST.ordinal())));
    }

    public void setGenreGroupingfromOption(int genreGroupingfromOption)
    {
        settings.setProperty("genreGroupingfromOption", String.valueOf(genreGroupingfromOption));
    }

    public int getGenreGroupingmaxFieldsOption()
    {
        // String.valueOf(1) is the text 1, so a missing key reads as 1.
        return Integer.valueOf(settings.getProperty("genreGroupingmaxFieldsOption", String.valueOf(1)));
    }

    public void setGenreGroupingmaxFieldsOption(int genreGroupingmaxFieldsOption)
    {
        settings.setProperty("genreGroupingmaxFieldsOption", String.valueOf(genreGroupingmaxFieldsOption));
    }

    public void setPreferredReleaseDateType(int preferredReleaseDateType)
    {
        settings.setProperty("preferredReleaseDateType", String.valueOf(preferredReleaseDateType));
    }

    public boolean isPutOriginalReleaseYearIntoYear()
    {
        // A missing or non-true value reads as false. The shipped default is false.
        return Boolean.valueOf(settings.getProperty("putOriginalReleaseYearIntoYear"));
    }

    public boolean isDefaultPutOriginalReleaseYearIntoYear()
    {
        return Boolean.valueOf(settingDefaults.getProperty("putOriginalReleaseYearIntoYear"));
    }

    public void setPutOriginalReleaseYearIntoYear(boolean putOriginalReleaseYearIntoYear)
    {
        settings.setProperty("putOriginalReleaseYearIntoYear", String.valueOf(putOriginalReleaseYearIntoYear));
    }

    public boolean isApplyZeroPad()
    {
        // Shipped default is true. Any stored text other than true in some letter case reads as
        // false.
        return Boolean.valueOf(settings.getProperty("applyZeroPad"));
    }

    public boolean isDefaultApplyZeroPad()
    {
        return Boolean.valueOf(settingDefaults.getProperty("applyZeroPad"));
    }

    public void setApplyZeroPad(boolean applyZeroPad)
    {
        settings.setProperty("applyZeroPad", String.valueOf(applyZeroPad));
    }

    public boolean isUseRecordingTitle()
    {
        return Boolean.valueOf(settings.getProperty("useRecordingTitle"));
    }

    public boolean isDefaultUseRecordingTitle()
    {
        return Boolean.valueOf(settingDefaults.getProperty("useRecordingTitle"));
    }

    public void setUseRecordingTitle(boolean useRecordingTitle)
    {
        settings.setProperty("useRecordingTitle", String.valueOf(useRecordingTitle));
    }

    public boolean isUseReleaseGroupTitle()
    {
        return Boolean.valueOf(settings.getProperty("useReleaseGroupTitle"));
    }

    public boolean isDefaultUseReleaseGroupTitle()
    {
        return Boolean.valueOf(settingDefaults.getProperty("useReleaseGroupTitle"));
    }

    public void setUseReleaseGroupTitle(boolean useReleaseGroupTitle)
    {
        settings.setProperty("useReleaseGroupTitle", String.valueOf(useReleaseGroupTitle));
    }

    public boolean isDoExtraSearchesToFindOriginalReleases()
    {
        // The explicit false fallback gives the same result Boolean.valueOf would give for a
        // missing key.
        return Boolean.valueOf(settings.getProperty("doExtraSearchesToFindOriginalReleases", "false"));
    }

    public void setDoExtraSearchesToFindOriginalReleases(boolean doExtraSearchesToFindOriginalReleases)
    {
        settings.setProperty("doExtraSearchesToFindOriginalReleases", String.valueOf(doExtraSearchesToFindOriginalReleases));
    }

    public int getDiscSubTitleInTitle()
    {
        // The int is a MatchMediumTitle ordinal. The shipped default is ADD_IF_HAS_TITLE's
        // position.
        return Integer.valueOf(settings.getProperty("discSubTitleInTitle"));
    }

    public int getDefaultDiscSubTitleInTitle()
    {
        return Integer.valueOf(settingDefaults.getProperty("discSubTitleInTitle"));
    }

    public void setDiscSubTitleInTitle(int discSubTitleInTitle)
    {
        settings.setProperty("discSubTitleInTitle", String.valueOf(discSubTitleInTitle));
    }

    public int getDiscSubTitleInAlbumTitle()
    {
        // The int is a MutiDiscAddToAlbumTitle ordinal. The shipped default is
        // NEVER_ADD_DISC_INFO's position.
        return Integer.valueOf(settings.getProperty("discSubTitleInAlbumTitle"));
    }

    public int getDefaultDiscSubTitleInAlbumTitle()
    {
        return Integer.valueOf(settingDefaults.getProperty("discSubTitleInAlbumTitle"));
    }

    public void setDiscSubTitleInAlbumTitle(int discSubTitleInAlbumTitle)
    {
        settings.setProperty("discSubTitleInAlbumTitle", String.valueOf(discSubTitleInAlbumTitle));
    }

    public boolean isAddNonAlbumReleaseTypesToTitle()
    {
        return Boolean.valueOf(settings.getProperty("addNonAlbumReleaseTypesToTitle"));
    }

    public boolean isDefaultAddNonAlbumReleaseTypesToTitle()
    {
        return Boolean.valueOf(settingDefaults.getProperty("addNonAlbumReleaseTypesToTitle"));
    }

    public void setAddNonAlbumReleaseTypesToTitle(boolean addNonAlbumReleaseTypesToTitle)
    {
        settings.setProperty("addNonAlbumReleaseTypesToTitle", String.valueOf(addNonAlbumReleaseTypesToTitle));
    }

    public int getGenreOverwriteOption()
    {
        // There is no getDefault counterpart for this key. The constructor stores 3 under it, and
        // the value is parsed as a plain int.
        return Integer.valueOf(settings.getProperty("genreOverwriteOption"));
    }

    public void setGenreOverwriteOption(int genreOverwriteOption)
    {
        settings.setProperty("genreOverwriteOption", String.valueOf(genreOverwriteOption));
    }

    public int getGenreFromOption()
    {
        return Integer.valueOf(settings.getProperty("genreFromOption"));
    }

    public void setGenreFromOption(int genreFromOption)
    {
        settings.setProperty("genreFromOption", String.valueOf(genreFromOption));
    }

    public int getGenreMaxFieldsOption()
    {
        return Integer.valueOf(settings.getProperty("genreMaxFieldsOption"));
    }

    public void setGenreMaxFieldsOption(int genreMaxFieldsOption)
    {
        settings.setProperty("genreMaxFieldsOption", String.valueOf(genreMaxFieldsOption));
    }

    public boolean isPreferNoVa()
    {
        // The key carries the is prefix, isPreferNoVa, unlike most flag keys in this part of the
        // class. The shipped default is false.
        return Boolean.valueOf(settings.getProperty("isPreferNoVa"));
    }

    public void setPreferNoVa(boolean preferNoVa)
    {
        settings.setProperty("isPreferNoVa", String.valueOf(preferNoVa));
    }

    public boolean isPreferNoSa()
    {
        return Boolean.valueOf(settings.getProperty("isPreferNoSa"));
    }

    public void setPreferNoSa(boolean preferNoSa)
    {
        settings.setProperty("isPreferNoSa", String.valueOf(preferNoSa));
    }

    public int getDiscogsGenreGroupingOverwriteOption()
    {
        // The int is a ReplaceAppendOrAddFieldOptions ordinal. The shipped default is NEVER's
        // position.
        return Integer.valueOf(settings.getProperty("discogsGenreGroupingOverwriteOption"));
    }

    public int getDefaultDiscogsGenreGroupingOverwriteOption()
    {
        return Integer.valueOf(settingDefaults.getProperty("discogsGenreGroupingOverwriteOption"));
    }

    public void setDiscogsGenreGroupingOverwriteOption(int discogsGenreGroupingOverwriteOption)
    {
        settings.setProperty("discogsGenreGroupingOverwriteOption", String.valueOf(discogsGenreGroupingOverwriteOption));
    }

    public int getDiscogsGenreGroupingFromOption()
    {
        // The int is a DiscogsGenreSourceOptions ordinal. The shipped default is STYLE_GENRE for
        // grouping, while plain genre uses STYLE.
        return Integer.valueOf(settings.getProperty("discogsGenreGroupingFromOption"));
    }

    public int getDefaultDiscogsGenreGroupingFromOption()
    {
        return Integer.valueOf(settingDefaults.getProperty("discogsGenreGroupingFromOption"));
    }

    public void setDiscogsGenreGroupingFromOption(int discogsGenreGroupingFromOption)
    {
        settings.setProperty("discogsGenreGroupingFromOption", String.valueOf(discogsGenreGroupingFromOption));
    }

    public int getDiscogsGenreGroupingMaxFieldsOption()
    {
        return Integer.valueOf(settings.getProperty("discogsGenreGroupingMaxFieldsOption"));
    }

    public int getDefaultDiscogsGenreGroupingMaxFieldsOption()
    {
        return Integer.valueOf(settingDefaults.getProperty("discogsGenreGroupingMaxFieldsOption"));
    }

    public void setDiscogsGenreGroupingMaxFieldsOption(int discogsGenreGroupingMaxFieldsOption)
    {
        settings.setProperty("discogsGenreGroupingMaxFieldsOption", String.valueOf(discogsGenreGroupingMaxFieldsOption));
    }

    public int getDiscogsGenreOverwriteOption()
    {
        return Integer.valueOf(settings.getProperty("discogsGenreOverwriteOption"));
    }

    public int getDefaultDiscogsGenreOverwriteOption()
    {
        return Integer.valueOf(settingDefaults.getProperty("discogsGenreOverwriteOption"));
    }

    public void setDiscogsGenreOverwriteOption(int discogsGenreOverwriteOption)
    {
        settings.setProperty("discogsGenreOverwriteOption", String.valueOf(discogsGenreOverwriteOption));
    }

    public int getDiscogsGenreFromOption()
    {
        return Integer.valueOf(settings.getProperty("discogsGenreFromOption"));
    }

    public int getDefaultDiscogsGenreFromOption()
    {
        return Integer.valueOf(settingDefaults.getProperty("discogsGenreFromOption"));
    }

    public void setDiscogsGenreFromOption(int discogsGenreFromOption)
    {
        settings.setProperty("discogsGenreFromOption", String.valueOf(discogsGenreFromOption));
    }

    public int getDiscogsGenreMaxFieldsOption()
    {
        return Integer.valueOf(settings.getProperty("discogsGenreMaxFieldsOption"));
    }

    public int getDefaultDiscogsGenreMaxFieldsOption()
    {
        return Integer.valueOf(settingDefaults.getProperty("discogsGenreMaxFieldsOption"));
    }

    public void setDiscogsGenreMaxFieldsOption(int discogsGenreMaxFieldsOption)
    {
        settings.setProperty("discogsGenreMaxFieldsOption", String.valueOf(discogsGenreMaxFieldsOption));
    }

    public int getPreferredMedia()
    {
        // Shipped default is 0. Integer.valueOf throws NumberFormatException if no stored number
        // is found.
        return Integer.valueOf(settings.getProperty("preferredMedia"));
    }

    public int getDefaultPreferredMedia()
    {
        return Integer.valueOf(settingDefaults.getProperty("preferredMedia"));
    }

    public void setPreferredMedia(int preferredMedia)
    {
        settings.setProperty("preferredMedia", String.valueOf(preferredMedia));
    }

    public int getMoveFolderContents()
    {
        // The int is a MoveFolderContentsOptions ordinal. The shipped default is EVERYTHING's
        // position.
        return Integer.valueOf(settings.getProperty("moveFolderContents"));
    }

    public int getDefaultsMoveFolderContents()
    {
        return Integer.valueOf(settingDefaults.getProperty("moveFolderContents"));
    }

    public void setMoveFolderContents(int moveFolderContents)
    {
        settings.setProperty("moveFolderContents", String.valueOf(moveFolderContents));
    }

    public boolean isMatchDiscogsReleaseToMusicbrainzRelease()
    {
        return Boolean.valueOf(settings.getProperty("matchDiscogsReleaseToMusicbrainzRelease"));
    }

    public boolean isDefaultMatchDiscogsReleaseToMusicbrainzRelease()
    {
        return Boolean.valueOf(settingDefaults.getProperty("matchDiscogsReleaseToMusicbrainzRelease"));
    }

    public void setMatchDiscogsReleaseToMusicbrainzRelease(boolean matchDiscogsReleaseToMusicbrainzRelease)
    {
        settings.setProperty("matchDiscogsReleaseToMusicbrainzRelease", String.valueOf(matchDiscogsReleaseToMusicbrainzRelease));
    }

    public int getActionIfSongAlreadyMatched()
    {
        // The int is an ActionIfSongAlreadyMatched ordinal. The shipped default is UPDATE's
        // position.
        return Integer.valueOf(settings.getProperty("actionIfSongAlreadyMatched"));
    }

    public int getDefaultActionIfSongAlreadyMatched()
    {
        return Integer.valueOf(settingDefaults.getProperty("actionIfSongAlreadyMatched"));
    }

    public void setActionIfSongAlreadyMatched(int actionIfSongAlreadyMatched)
    {
        settings.setProperty("actionIfSongAlreadyMatched", String.valueOf(actionIfSongAlreadyMatched));
    }

    public int getReportActionOnFinish()
    {
        // Parsed with Integer.valueOf, so a whole number must be stored under reportActionOnFinish
        // before this is called; otherwise it throws NumberFormatException.
        return Integer.valueOf(settings.getProperty("reportActionOnFinish"));
    }

    public int getDefaultReportActionOnFinish()
    {
        return Integer.valueOf(settingDefaults.getProperty("reportActionOnFinish"));
    }

    public void setReportActionOnFinish(int reportActionOnFinish)
    {
        settings.setProperty("reportActionOnFinish", String.valueOf(reportActionOnFinish));
    }

    public boolean isModifyArtwork()
    {
        // Shipped default is true. Boolean.valueOf reads any other text as false.
        return Boolean.valueOf(settings.getProperty("modifyArtwork"));
    }

    public boolean isDefaultModifyArtwork()
    {
        return Boolean.valueOf(settingDefaults.getProperty("modifyArtwork"));
    }

    public void setModifyArtwork(boolean modifyArtwork)
    {
        settings.setProperty("modifyArtwork", String.valueOf(modifyArtwork));
    }

    public boolean isModifyGenres()
    {
        return Boolean.valueOf(settings.getProperty("modifyGenres"));
    }

    public boolean isDefaultModifyGenres()
    {
        return Boolean.valueOf(settingDefaults.getProperty("modifyGenres"));
    }

    public void setModifyGenres(boolean modifyGenres)
    {
        settings.setProperty("modifyGenres", String.valueOf(modifyGenres));
    }

    public boolean isMatchByFolderOnly()
    {
        // Shipped default is true, one of the few matching flags that start on.
        return Boolean.valueOf(settings.getProperty("matchByFolderOnly"));
    }

    public boolean isDefaultMatchByFolderOnly()
    {
        return Boolean.valueOf(settingDefaults.getProperty("matchByFolderOnly"));
    }

    public void setMatchByFolderOnly(boolean matchByFolderOnly)
    {
        settings.setProperty("matchByFolderOnly", String.valueOf(matchByFolderOnly));
    }

    public boolean isMatchAllSongsOnReleaseOnly()
    {
        return Boolean.valueOf(settings.getProperty("matchAllSongsOnReleaseOnly"));
    }

    public boolean isDefaultMatchAllSongsOnReleaseOnly()
    {
        return Boolean.valueOf(settingDefaults.getProperty("matchAllSongsOnReleaseOnly"));
    }

    public void setMatchAllSongsOnReleaseOnly(boolean matchAllSongsOnReleaseOnly)
    {
        settings.setProperty("matchAllSongsOnReleaseOnly", String.valueOf(matchAllSongsOnReleaseOnly));
    }

    public boolean isSearchDiscogs()
    {
        return Boolean.valueOf(settings.getProperty("searchDiscogs"));
    }

    public boolean isDefaultSearchDiscogs()
    {
        return Boolean.valueOf(settingDefaults.getProperty("searchDiscogs"));
    }

    public void setSearchDiscogs(boolean searchDiscogs)
    {
        settings.setProperty("searchDiscogs", String.valueOf(searchDiscogs));
    }

    public boolean isUseDiscogs()
    {
        // The getter and setter use the key useDiscogs, while the default reader is named
        // isUseDefaultDiscogs. All three refer to the same key.
        return Boolean.valueOf(settings.getProperty("useDiscogs"));
    }

    public boolean isUseDefaultDiscogs()
    {
        return Boolean.valueOf(settingDefaults.getProperty("useDiscogs"));
    }

    public void setUseDiscogs(boolean searchDiscogs)
    {
        settings.setProperty("useDiscogs", String.valueOf(searchDiscogs));
    }

    public boolean isRenameFilenameFromMetadata()
    {
        return Boolean.valueOf(settings.getProperty("renameFilenameFromMetadata"));
    }

    public boolean isDefaultRenameFilenameFromMetadata()
    {
        return Boolean.valueOf(settingDefaults.getProperty("renameFilenameFromMetadata"));
    }

    public void setRenameFilenameFromMetadata(boolean renameFilenameFromMetadata)
    {
        settings.setProperty("renameFilenameFromMetadata", String.valueOf(renameFilenameFromMetadata));
    }

    public boolean isReplaceAsciiChars()
    {
        // The constructor sets this key twice and the later false wins, so a user who never
        // changed it reads false.
        return Boolean.valueOf(settings.getProperty("replaceAsciiChars"));
    }

    public boolean isDefaultReplaceAsciiChars()
    {
        return Boolean.valueOf(settingDefaults.getProperty("replaceAsciiChars"));
    }

    public void setReplaceAsciiChars(boolean replaceAsciiChars)
    {
        settings.setProperty("replaceAsciiChars", String.valueOf(replaceAsciiChars));
    }

    public int getDuplicateIf()
    {
        // The shipped default is the literal 0.
        return Integer.valueOf(settings.getProperty("duplicateIf"));
    }

    public int getDefaultDuplicateIf()
    {
        return Integer.valueOf(settingDefaults.getProperty("duplicateIf"));
    }

    public void setDuplicateIf(int duplicateIf)
    {
        settings.setProperty("duplicateIf", String.valueOf(duplicateIf));
    }

    public int getDuplicateAction()
    {
        // The int is a DuplicateAction ordinal. The shipped default is DUPLICATE_DELETE's
        // position.
        return Integer.valueOf(settings.getProperty("duplicateAction"));
    }

    public int getDefaultDuplicateAction()
    {
        return Integer.valueOf(settingDefaults.getProperty("duplicateAction"));
    }

    public void setDuplicateAction(int duplicateAction)
    {
        settings.setProperty("duplicateAction", String.valueOf(duplicateAction));
    }

    public String getDuplicatesFolder()
    {
        // The stored key is duplicateFolder in the singular, although the accessor names say
        // Duplicates. The shipped default is the empty string.
        return settings.getProperty("duplicateFolder");
    }

    public String getDefaultDuplicatesFolder()
    {
        return settingDefaults.getProperty("duplicateFolder");
    }

    public void setDuplicatesFolder(String duplicatesFolder)
    {
        settings.setProperty("duplicateFolder", duplicatesFolder);
    }

    public String getSaveArtworkFilename()
    {
        // Shipped default is the text folder, returned as stored.
        return settings.getProperty("saveArtworkFilename");
    }

    public String getDefaultSaveArtworkFilename()
    {
        return settingDefaults.getProperty("saveArtworkFilename");
    }

    public void setSaveArtworkFilename(String saveArtworkFilename)
    {
        settings.setProperty("saveArtworkFilename", saveArtworkFilename);
    }

    public String getMoveFolder()
    {
        // Shipped default is the empty string, so a caller gets blank text rather than null when
        // the user never chose a folder.
        return settings.getProperty("moveFolder");
    }

    public String getDefaultMoveFolder()
    {
        return settingDefaults.getProperty("moveFolder");
    }

    public void setMoveFolder(String moveFolder)
    {
        settings.setProperty("moveFolder", moveFolder);
    }

    public String getDeleteFolder()
    {
        return settings.getProperty("deleteFolder");
    }

    public String getDefaultDeleteFolder()
    {
        return settingDefaults.getProperty("deleteFolder");
    }

    public void setDeleteFolder(String deleteFolder)
    {
        settings.setProperty("deleteFolder", deleteFolder);
    }

    public boolean isMoveMatchedFilesToFolder()
    {
        // Shipped default is false. The folder itself is held separately, under moveFolder.
        return Boolean.valueOf(settings.getProperty("moveMatchedFilesToFolder"));
    }

    public boolean isDefaultMoveMatchedFilesToFolder()
    {
        return Boolean.valueOf(settingDefaults.getProperty("moveMatchedFilesToFolder"));
    }

    public void setMoveMatchedFilesToFolder(boolean moveMatchedFilesToFolder)
    {
        settings.setProperty("moveMatchedFilesToFolder", String.valueOf(moveMatchedFilesToFolder));
    }

    public String getMoveUnmatchedFolder()
    {
        return settings.getProperty("moveUnmatchedFolder");
    }

    public String getDefaultMoveUnmatchedFolder()
    {
        return settingDefaults.getProperty("moveUnmatchedFolder");
    }

    public void setMoveUnmatchedFolder(String moveFolder)
    {
        settings.setProperty("moveUnmatchedFolder", moveFolder);
    }

    public boolean isMoveUnmatchedFilesToFolder()
    {
        // Shipped default is false. The target folder is held separately, under
        // moveUnmatchedFolder.
        return Boolean.valueOf(settings.getProperty("moveUnmatchedFilesToFolder"));
    }

    public boolean isDefaultMoveUnmatchedFilesToFolder()
    {
        return Boolean.valueOf(settingDefaults.getProperty("moveUnmatchedFilesToFolder"));
    }

    public void setMoveUnmatchedFilesToFolder(boolean moveMatchedFilesToFolder)
    {
        settings.setProperty("moveUnmatchedFilesToFolder", String.valueOf(moveMatchedFilesToFolder));
    }

    public int getDebugLevel()
    {
        // java.util.logging's Level.WARNING.intValue() is 900, so a missing key reads as 900. The
        // level is stored as that number, not as the level's name.
        return Integer.valueOf(settings.getProperty("debugLevel", String.valueOf(Level.WARNING.intValue())));
    }

    public void setDebugLevel(int debugLevel)
    {
        settings.setProperty("debugLevel", String.valueOf(debugLevel));
    }

    public int getIoDebugLevel()
    {
        // Same fallback as getDebugLevel, but kept under its own key, ioDebugLevel.
        return Integer.valueOf(settings.getProperty("ioDebugLevel", String.valueOf(Level.WARNING.intValue())));
    }

    public void setIoDebugLevel(int debugLevel)
    {
        settings.setProperty("ioDebugLevel", String.valueOf(debugLevel));
    }

    public String getLanguage()
    {
        // Shipped default is en, from Locale.ENGLISH.
        return settings.getProperty("language");
    }

    public String getDefaultLanguage()
    {
        return settingDefaults.getProperty("language");
    }

    public void setLanguage(String lang)
    {
        settings.setProperty("language", lang);
    }

    public String getJavascriptFunctions(int index)
    {
        // Reads javascriptFunctions followed by the index, for example javascriptFunctions0.
        // Returns null when that entry is missing.
        return settings.getProperty("javascriptFunctions" + index);
    }

    public List<JavascriptFunction> getJavascriptFunctions()
    {
        List<JavascriptFunction> functions = new ArrayList<>();
        int index;
        index = 0;
        // Entries are stored under consecutive indexes; the first missing one ends the list
        while (true)
        {
            // Calls through getInst() rather than this; the two are the same object once the
            // singleton exists.
            String path = getInst().getJavascriptFunctions(index);
            // Stops at the first missing index, so with entries 0, 1 and 3 stored only 0 and 1 are
            // returned. Anything after a gap is never read.
            if (path == null)
            {
                break;
            }

            // Each stored text is passed to the JavascriptFunction constructor, and the list keeps
            // index order.
            JavascriptFunction function = new JavascriptFunction(path);
            functions.add(function);
            index++;
        }
        return functions;
    }

    public void setJavascriptFunctions(int index, String path)
    {
        // Indexes must be written from 0 upward without gaps for getJavascriptFunctions() to
        // return every entry.
        settings.setProperty("javascriptFunctions" + index, path);
    }

    public String getLicenseEmail()
    {
        // A missing key reads as the empty string.
        return settings.getProperty("licenseEmail", "");
    }

    public void setLicenseEmail(String lang)
    {
        settings.setProperty("licenseEmail", lang);
    }

    public String getLicenseKey1()
    {
        return settings.getProperty("licenseKey1", "");
    }

    public void setLicenseKey1(String licenseKey1)
    {
        settings.setProperty("licenseKey1", licenseKey1);
    }

    public String getLicenseKey2()
    {
        // Uses the key licensekey2 with a lower-case k, matching LICENSE_KEY2. Keys are
        // case-sensitive, so licenseKey2 would be a different, empty entry.
        return settings.getProperty("licensekey2", "");
    }

    public void setLicenseKey2(String licenseKey2)
    {
        settings.setProperty("licensekey2", licenseKey2);
    }

    public boolean isPreview()
    {
        // Explicit false fallback, so an absent key and a stored false read the same.
        return Boolean.valueOf(settings.getProperty("preview", "false"));
    }

    public void setPreview(boolean isPreview)
    {
        settings.setProperty("preview", String.valueOf(isPreview));
    }

    public String getBuild()
    {
        // A missing key reads as the empty string.
        return settings.getProperty("build", "");
    }

    public void setBuild(String build)
    {
        settings.setProperty("build", build);
    }

    public int getCurrentReport()
    {
        // A missing key reads as 0. Stored text that is not a whole number still makes
        // Integer.valueOf throw.
        return Integer.valueOf(settings.getProperty("currentReport", "0"));
    }

    public void setCurrentReport(int reportId)
    {
        settings.setProperty("currentReport", String.valueOf(reportId));
    }

    public String getMusicbrainzServer()
    {
        // Returns the stored address text unchecked.
        return settings.getProperty("musicbrainzServer");
    }

    public String getDefaultMusicbrainzServer()
    {
        return settingDefaults.getProperty("musicbrainzServer");
    }

    public void setMusicbrainzServer(String musicbrainzServer)
    {
        settings.setProperty("musicbrainzServer", musicbrainzServer);
    }

    public String getMusicbrainzUsername()
    {
        // The stored key is musicbrainzUser, not musicbrainzUsername. The constructor sets no
        // default for it, so getDefaultMusicbrainzUsername reads null.
        return settings.getProperty("musicbrainzUser");
    }

    public String getDefaultMusicbrainzUsername()
    {
        return settingDefaults.getProperty("musicbrainzUser");
    }

    public void setMusicbrainzUsername(String musicbrainzUsername)
    {
        settings.setProperty("musicbrainzUser", musicbrainzUsername);
    }

    public String getMusicbrainzPassword()
    {
        return settings.getProperty("musicbrainzPassword");
    }

    public String getDefaultMusicbrainzPassword()
    {
        return settingDefaults.getProperty("musicbrainzPassword");
    }

    public void setMusicbrainzPassword(String musicbrainzPassword)
    {
        settings.setProperty("musicbrainzPassword", musicbrainzPassword);
    }

    public String getDefaultDiscogsAuthorizationToken()
    {
        return settingDefaults.getProperty("discogsAuthorizationToken");
    }

    public String getDiscogsAuthorizationToken()
    {
        return settings.getProperty("discogsAuthorizationToken");
    }

    public void setDiscogsAuthorizationToken(String discogsAuthorizationToken)
    {
        settings.setProperty("discogsAuthorizationToken", discogsAuthorizationToken);
    }

    public String getDiscogsAuthorizationTokenSecret()
    {
        return settings.getProperty("discogsAuthorizationTokenSecret");
    }

    public String getDefaultDiscogsAuthorizationTokenSecret()
    {
        return settingDefaults.getProperty("discogsAuthorizationTokenSecret");
    }

    public void setDiscogsAuthorizationTokenSecret(String discogsAuthorizationTokenSecret)
    {
        settings.setProperty("discogsAuthorizationTokenSecret", discogsAuthorizationTokenSecret);
    }

    public String getLocalServer()
    {
        // Shipped default is the empty string, the same as getDefaultLocalServer returns.
        return settings.getProperty("localServer");
    }

    public String getDefaultLocalServer()
    {
        return settingDefaults.getProperty("localServer");
    }

    public void setLocalServer(String localServer)
    {
        settings.setProperty("localServer", localServer);
    }

    public boolean isUseLocalServer()
    {
        // Shipped default is false, so the address from getLocalServer is unused until this is
        // turned on.
        return Boolean.valueOf(settings.getProperty("useLocalServer"));
    }

    public boolean isDefaultUseLocalServer()
    {
        return Boolean.valueOf(settingDefaults.getProperty("useLocalServer"));
    }

    public void setUseLocalServer(boolean useLocalServer)
    {
        settings.setProperty("useLocalServer", String.valueOf(useLocalServer));
    }

    public String getDeletePreferredAudioFormat(int index)
    {
        // getDeletePreferredAudioFormat(0) reads preferredAudioFormat0, whose shipped default is
        // dsf.
        return settings.getProperty("preferredAudioFormat" + index);
    }

    /**
     * Reads only settingDefaults. For example, index 12 gives wma and index 13 gives null.
     */
    public String getDefaultDeletePreferredAudioFormat(int index) { return settingDefaults.getProperty("preferredAudioFormat" + index);}

    public void setDeletePreferredAudioFormat(int index, String path)
    {
        // Writes one position only. Reordering the preference means writing every index that
        // moves.
        settings.setProperty("preferredAudioFormat" + index, path);
    }

    public String getPreferredDeletionCriteria(int index)
    {
        // getPreferredDeletionCriteria(0) reads preferredDeletionCriteria0, whose shipped default
        // is AUDIOFORMAT.
        return settings.getProperty("preferredDeletionCriteria" + index);
    }

    public String getDefaultPreferredDeletionCriteria(int index) { return settingDefaults.getProperty("preferredDeletionCriteria" + index);}

    public void setPreferredDeletionCriteria(int index, String path)
    {
        settings.setProperty("preferredDeletionCriteria" + index, path);
    }

    public int getUndoLocation()
    {
        // Parsed with Integer.valueOf from the undoLocation text.
        return Integer.valueOf(settings.getProperty("undoLocation"));
    }

    public int getDefaultUndoLocation()
    {
        return Integer.valueOf(settingDefaults.getProperty("undoLocation"));
    }

    public void setUndoLocation(int undoLocation)
    {
        settings.setProperty("undoLocation", String.valueOf(undoLocation));
    }


    public int getFeaturedArtists()
    {
        // The int is a FeaturedArtist ordinal. The shipped default is INCLUDE_IN_ARTIST's
        // position.
        return Integer.valueOf(settings.getProperty("featuredArtists"));
    }

    public int getDefaultFeaturedArtists()
    {
        return Integer.valueOf(settingDefaults.getProperty("featuredArtists"));
    }

    public void setFeaturedArtists(int featuredArtistsOption)
    {
        settings.setProperty("featuredArtists", String.valueOf(featuredArtistsOption));
    }

    public int getFeaturedAlbumArtists()
    {
        // The int is a FeaturedAlbumArtist ordinal. The shipped default is
        // INCLUDE_IN_ALBUM_ARTIST's position.
        return Integer.valueOf(settings.getProperty("featuredAlbumArtists"));
    }

    public int getDefaultFeaturedAlbumArtists()
    {
        return Integer.valueOf(settingDefaults.getProperty("featuredAlbumArtists"));
    }

    public void setFeaturedAlbumArtists(int featuredAlbumArtistsOption)
    {
        settings.setProperty("featuredAlbumArtists", String.valueOf(featuredAlbumArtistsOption));
    }

    public boolean isIgnoreMetadataWhenSongMatching()
    {
        return Boolean.valueOf(settings.getProperty("ignoreMetadataWhenSongMatching"));
    }

    public boolean isDefaultIgnoreMetadataWhenSongMatching()
    {
        return Boolean.valueOf(settingDefaults.getProperty("ignoreMetadataWhenSongMatching"));
    }

    public void setIgnoreMetadataWhenSongMatching(boolean isIgnoreMetadataWhenSongMatching)
    {
        settings.setProperty("ignoreMetadataWhenSongMatching", String.valueOf(isIgnoreMetadataWhenSongMatching));
    }

    public boolean isIgnoreFileMetadataWhenSongMatching()
    {
        // Reads ignoreFolderMetadataWhenSongMatching. The method name says File, but the key says
        // Folder, and this getter, its default reader and its setter all use the Folder spelling.
        return Boolean.valueOf(settings.getProperty("ignoreFolderMetadataWhenSongMatching"));
    }

    public boolean isDefaultIgnoreFileMetadataWhenSongMatching() { return Boolean.valueOf(settingDefaults.getProperty("ignoreFolderMetadataWhenSongMatching"));}

    public void setIgnoreFileMetadataWhenSongMatching(boolean isIgnoreFileMetadataWhenSongMatching)
    {
        settings.setProperty("ignoreFolderMetadataWhenSongMatching", String.valueOf(isIgnoreFileMetadataWhenSongMatching));
    }

    public int getBpmOption()
    {
        // The IF_EMPTY ordinal fallback matches the constructor's default, so the result is the
        // same whichever source supplies it.
        return Integer.valueOf(settings.getProperty("bpmOverwriteOption",String.valueOf(ReplaceAddFieldOptions.IF_EMPTY.ordinal())));
    }

    public int getDefaultBpmOption() {  return Integer.valueOf(settingDefaults.getProperty("bpmOverwriteOption")); }

    public void setBpmOption(int overwriteOption)
    {
        settings.setProperty("bpmOverwriteOption",String.valueOf(overwriteOption));
    }

    public int getKeyScaleOption()
    {
        return Integer.valueOf(settings.getProperty("keyScaleOverwriteOption",String.valueOf(ReplaceAddFieldOptions.IF_EMPTY.ordinal())));
    }

    public int getDefaultKeyScaleOption() {  return Integer.valueOf(settingDefaults.getProperty("keyScaleOverwriteOption")); }

    public void setKeyScaleOption(int overwriteOption)
    {
        settings.setProperty("keyScaleOverwriteOption",String.valueOf(overwriteOption));
    }

    public int getMoodOption()
    {
        return Integer.valueOf(settings.getProperty("moodOverwriteOption",String.valueOf(ReplaceAddFieldOptions.IF_EMPTY.ordinal())));
    }

    public int getDefaultMoodOption() {  return Integer.valueOf(settingDefaults.getProperty("moodOverwriteOption")); }

    public void setMoodOption(int overwriteOption)
    {
        settings.setProperty("moodOverwriteOption",String.valueOf(overwriteOption));
    }

    public boolean isModifyAcousticAnalysisOption()
    {
        // Shipped default is true.
        return Boolean.valueOf(settings.getProperty("modifyAcousticAnalysis"));
    }

    public boolean isDefaultModifyAcousticAnalysisOption() { return Boolean.valueOf(settingDefaults.getProperty("modifyAcousticAnalysis")); }

    public void setModifyAcousticAnalysisOption(boolean isModifyAcoustic)
    {
        settings.setProperty("modifyAcousticAnalysis", String.valueOf(isModifyAcoustic));
    }

    public boolean isRenameFileOnly()
    {
        // Shipped default is false.
        return Boolean.valueOf(settings.getProperty("renameFileOnly"));
    }

    public boolean isDefaultRenameFileOnly() { return Boolean.valueOf(settingDefaults.getProperty("renameFileOnly")); }

    public void setRenameFileOnly(boolean isRenameFilenameOnly)
    {
        settings.setProperty("renameFileOnly", String.valueOf(isRenameFilenameOnly));
    }

    public int getEmbedArtwork()
    {
        // The int is a MusicBrainzOverwriteFieldOptions ordinal. The shipped default is
        // OVERWRITE_IF_BETTER_QUALITY's position.
        return Integer.valueOf(settings.getProperty("embedArtwork"));
    }

    public int getDefaultEmbedArtwork()
    {
        return Integer.valueOf(settingDefaults.getProperty("embedArtwork"));
    }

    public void setEmbedArtwork(int overwriteOption)
    {
        settings.setProperty("embedArtwork", String.valueOf(overwriteOption));
    }

    public int getDiscogsEmbedArtwork()
    {
        // Shipped default is the literal 1. getDefaultDisocgsEmbedArtwork below reads it from
        // settingDefaults.
        return Integer.valueOf(settings.getProperty("discogsEmbedArtwork"));
    }

    public int getDefaultDisocgsEmbedArtwork()
    {
        return Integer.valueOf(settingDefaults.getProperty("discogsEmbedArtwork"));
    }

    public void setDiscogsEmbedArtwork(int overwriteOption)
    {
        settings.setProperty("discogsEmbedArtwork", String.valueOf(overwriteOption));
    }

    public int getFsArtwork()
    {
        // A missing key reads as SaveArtworkToFilesystemOptions.NO's ordinal, the same as the
        // shipped default.
        return Integer.valueOf(settings.getProperty("fsArtwork",String.valueOf(SaveArtworkToFilesystemOptions.NO.ordinal())));
    }

    public int getDefaultFsArtwork()
    {
        return Integer.valueOf(settingDefaults.getProperty("fsArtwork"));
    }

    public void setFsArtwork(int overwriteOption)
    {
        settings.setProperty("fsArtwork", String.valueOf(overwriteOption));
    }

    public int getArtistOption()
    {
        // A missing key reads as ReplaceAddFieldOptions.ALWAYS_REPLACE's ordinal, the same as the
        // shipped default. The sort-artist, album-artist and composer getters below follow the
        // same pattern.
        return Integer.valueOf(settings.getProperty("artistOverwriteOption",String.valueOf(ReplaceAddFieldOptions.ALWAYS_REPLACE.ordinal())));
    }

    public int getDefaultArtistOption() {  return Integer.valueOf(settingDefaults.getProperty("artistOverwriteOption")); }

    public void setArtistOption(int overwriteOption)
    {
        settings.setProperty("artistOverwriteOption",String.valueOf(overwriteOption));
    }

    public int getSortArtistOption()
    {
        return Integer.valueOf(settings.getProperty("sortArtistOverwriteOption",String.valueOf(ReplaceAddFieldOptions.ALWAYS_REPLACE.ordinal())));
    }

    public int getDefaultSortArtistOption() {  return Integer.valueOf(settingDefaults.getProperty("sortArtistOverwriteOption")); }

    public void setSortArtistOption(int overwriteOption)
    {
        settings.setProperty("sortArtistOverwriteOption",String.valueOf(overwriteOption));
    }

    public int getAlbumArtistOption()
    {
        return Integer.valueOf(settings.getProperty("albumArtistOverwriteOption",String.valueOf(ReplaceAddFieldOptions.ALWAYS_REPLACE.ordinal())));
    }

    public int getDefaultAlbumArtistOption() {  return Integer.valueOf(settingDefaults.getProperty("albumArtistOverwriteOption")); }

    public void setAlbumArtistOption(int overwriteOption)
    {
        settings.setProperty("albumArtistOverwriteOption",String.valueOf(overwriteOption));
    }

    public int getSortAlbumArtistOption()
    {
        return Integer.valueOf(settings.getProperty("sortAlbumArtistOverwriteOption",String.valueOf(ReplaceAddFieldOptions.ALWAYS_REPLACE.ordinal())));
    }

    public int getDefaultSortAlbumArtistOption() {  return Integer.valueOf(settingDefaults.getProperty("sortAlbumArtistOverwriteOption")); }

    public void setSortAlbumArtistOption(int overwriteOption) {
        settings.setProperty("sortAlbumArtistOverwriteOption", String.valueOf(overwriteOption));
    }
    public int getComposerOption() {
        return Integer.valueOf(settings.getProperty("composerOverwriteOption", String.valueOf(ReplaceAddFieldOptions.ALWAYS_REPLACE.ordinal())));
    }
    public int getDefaultComposerOption() { return Integer.valueOf(settingDefaults.getProperty("composerOverwriteOption"));}
    public void setComposerOption(int overwriteOption) {
        settings.setProperty("composerOverwriteOption", String.valueOf(overwriteOption));
    }
    public int getSortComposerOption() {
        return Integer.valueOf(settings.getProperty("sortComposerOverwriteOption", String.valueOf(ReplaceAddFieldOptions.ALWAYS_REPLACE.ordinal())));
    }
    public int getDefaultSortComposerOption() { return Integer.valueOf(settingDefaults.getProperty("sortComposerOverwriteOption"));}
    public void setSortComposerOption(int overwriteOption) {
        settings.setProperty("sortComposerOverwriteOption", String.valueOf(overwriteOption));
    }
    public String getMaxFilePath() {
        // Returned as text, 259 by default. Callers that need a number have to parse it
        // themselves.
        return settings.getProperty("maxFilePath");
    }
    public String getDefaultMaxFilePath() {
        return settingDefaults.getProperty("maxFilePath");
    }
    public void setMaxFilePath(String moveFolder) {
        settings.setProperty("maxFilePath", moveFolder);
    }
    public boolean isSetMaxFilePath() {
        // Shipped default is false. The limit itself is the separate maxFilePath text.
        return Boolean.valueOf(settings.getProperty("isSetMaxFilePath"));
    }
    public boolean isDefaultSetMaxFilePath()
    {return Boolean.valueOf(settingDefaults.getProperty("isSetMaxFilePath"));}
    public void setSetIsMaxFilePath(boolean moveMatchedFilesToFolder) {
        settings.setProperty("isSetMaxFilePath", String.valueOf(moveMatchedFilesToFolder));
    }
    public int getVorbisAlbumArtistSave() {
        // A missing key reads as the ordinal of VorbisAlbumArtistSaveOptions.WRITE_ALBUMARTIST.
        return Integer.valueOf(settings.getProperty("vorbisAlbumArtistSave", String.valueOf(VorbisAlbumArtistSaveOptions.WRITE_ALBUMARTIST.ordinal())));
    }
    public int getDefaultVorbisAlbumArtistSave(){
        return Integer.valueOf(settingDefaults.getProperty("vorbisAlbumArtistSave"));
    }
    public void setVorbisAlbumArtistSave(int overwriteOption) {
        settings.setProperty("vorbisAlbumArtistSave", String.valueOf(overwriteOption));
    }
    public boolean isNoRandomFolder() {
        // The stored key is noRandomFolders in the plural, although the accessors say Folder. The
        // shipped default is false.
        return Boolean.valueOf(settings.getProperty("noRandomFolders"));
    }
    public boolean isDefaultNoRandomFolder() {
        return Boolean.valueOf(settingDefaults.getProperty("noRandomFolders"));
    }
    public void setNoRandomFolder(boolean isNoRandomFolder) {
        settings.setProperty("noRandomFolders", String.valueOf(isNoRandomFolder));
    }
    public boolean isParseAmg() {
        return Boolean.valueOf(settings.getProperty("parseAmg"));
    }
    public boolean isDefaultParseAmg() {
        return Boolean.valueOf(settingDefaults.getProperty("parseAmg"));
    }
    public void setParseAmg(boolean parseAmg) {
        settings.setProperty("parseAmg", String.valueOf(parseAmg));
    }
    public boolean isSearchMusicBrainz() {
        return Boolean.valueOf(settings.getProperty("searchMusicBrainz"));
    }
    public boolean isDefaultSearchMusicBrainz() {
        return Boolean.valueOf(settingDefaults.getProperty("searchMusicBrainz"));
    }
    public void setSearchMusicBrainz(boolean searchMusicBrainz) {
        settings.setProperty("searchMusicBrainz", String.valueOf(searchMusicBrainz));
    }
    public boolean isAcousticFingperprint() {
        // The stored key is acousticFingerprint. The accessor names use the spelling Fingperprint,
        // so search by the key when tracing this setting.
        return Boolean.valueOf(settings.getProperty("acousticFingerprint"));
    }
    public boolean isDefaultAcousticFingperprint() {
        return Boolean.valueOf(settingDefaults.getProperty("acousticFingerprint"));
    }
    public void setAcousticFingperprint(boolean acousticFingerprint) {
        settings.setProperty("acousticFingerprint", String.valueOf(acousticFingerprint));
    }
    public boolean isNaimLabel() {
        return Boolean.valueOf(settings.getProperty("naimLabel"));
    }
    public boolean isDefaultNaimLabel() {
        return Boolean.valueOf(settingDefaults.getProperty("naimLabel"));
    }
    public void setNaimLabel(boolean naimLabel) {
        settings.setProperty("naimLabel", String.valueOf(naimLabel));
    }

    public int getTrackNosOption() {
        // A missing key reads as ALWAYS_REPLACE's ordinal. The conductor and album getters below
        // work the same way.
        return Integer.valueOf(settings.getProperty("trackNosOverwriteOption", String.valueOf(ReplaceAddFieldOptions.ALWAYS_REPLACE.ordinal())));
    }
    public int getDefaultTrackNosOption() { return Integer.valueOf(settingDefaults.getProperty("trackNosOverwriteOption"));}
    public void setTrackNosOption(int overwriteOption) {
        settings.setProperty("trackNosOverwriteOption", String.valueOf(overwriteOption));
    }

    public int getConductorOption() {
        return Integer.valueOf(settings.getProperty("conductorOverwriteOption", String.valueOf(ReplaceAddFieldOptions.ALWAYS_REPLACE.ordinal())));
    }
    public int getDefaultConductorOption() { return Integer.valueOf(settingDefaults.getProperty("conductorOverwriteOption"));}
    public void setConductorOption(int overwriteOption) {
        settings.setProperty("conductorOverwriteOption", String.valueOf(overwriteOption));
    }

    public int getAlbumOption() {
        return Integer.valueOf(settings.getProperty("albumOverwriteOption", String.valueOf(ReplaceAddFieldOptions.ALWAYS_REPLACE.ordinal())));
    }
    public int getDefaultAlbumOption() { return Integer.valueOf(settingDefaults.getProperty("albumOverwriteOption"));}
    public void setAlbumOption(int overwriteOption) {
        settings.setProperty("albumOverwriteOption", String.valueOf(overwriteOption));
    }

    public boolean isApplyClassicalOptions() {
        // The key is isApplyClassical, shorter than the accessor names. The shipped default is
        // true.
        return Boolean.valueOf(settings.getProperty("isApplyClassical"));
    }
    public boolean isDefaultApplyClassicalOptions() {
        return Boolean.valueOf(settingDefaults.getProperty("isApplyClassical"));
    }
    public void setApplyClassicalOptions(boolean isIdentifyClassical) {
        settings.setProperty("isApplyClassical", String.valueOf(isIdentifyClassical));
    }

    public int getClassicalTrackArtist() {
        // A missing key reads as the ordinal of
        // ClassicalMusicTrackArtist.PERFORMERS_AND_ORCHESTRA_AND_CONDUCTOR.
        return Integer.valueOf(settings.getProperty("classicalTrackArtist", String.valueOf(ClassicalMusicTrackArtist.PERFORMERS_AND_ORCHESTRA_AND_CONDUCTOR.ordinal())));
    }
    public int getDefaultClassicalTrackArtist() {
        return Integer.valueOf(settingDefaults.getProperty("classicalTrackArtist"));
    }
    public void setClassicalTrackArtist(int classicalTrackArtist) {
        settings.setProperty("classicalTrackArtist", String.valueOf(classicalTrackArtist));
    }

    public boolean isClassicalAlbumArtist() {
        return Boolean.valueOf(settings.getProperty("isClassicalAlbumArtist"));
    }
    public boolean isDefaultClassicalAlbumArtist() {
        return Boolean.valueOf(settingDefaults.getProperty("isClassicalAlbumArtist"));
    }
    public void setClassicalAlbumArtist(boolean isClassicalAlbumArtist) {
        settings.setProperty("isClassicalAlbumArtist", String.valueOf(isClassicalAlbumArtist));
    }

    public boolean isClassicalShortenTitles() {
        return Boolean.valueOf(settings.getProperty("isShortenLongTitles"));
    }
    public boolean isDefaultClassicalShortenTitles() {
        return Boolean.valueOf(settingDefaults.getProperty("isShortenLongTitles"));
    }
    public void setClassicalShortenTitle(Boolean isClassicalShortenTitles) {
        // Takes a Boolean object. A null argument is stored as the text null, which
        // isClassicalShortenTitles reads back as false.
        settings.setProperty("isShortenLongTitles", String.valueOf(isClassicalShortenTitles));
    }

    public String getDefaultMusicBrainzFieldsNeverModify()
    {
        return settingDefaults.getProperty("musicBrainzFieldsNeverModify");
    }
    public String getMusicBrainzFieldsNeverModify()
    {
        // The empty-string fallback makes a missing key read as an empty list of field names.
        return settings.getProperty("musicBrainzFieldsNeverModify", "");
    }
    public String getMusicBrainzFieldsNeverModify(boolean isDefault)
    {
        // A single flag picks the source: true reads settingDefaults and false reads settings with
        // the empty-string fallback.
        if(isDefault)
        {
            return getDefaultMusicBrainzFieldsNeverModify();
        }
        else
        {
            return getMusicBrainzFieldsNeverModify();
        }
    }

    public void setMusicBrainzFieldsNeverModify(String neverModify)
    {
        settings.setProperty("musicBrainzFieldsNeverModify", neverModify);
    }
    public boolean isMusicBrainzFieldNeverModify(JaikozFieldName value)
    {
        // The stored text is parsed again on every call by
        // JaikozFieldName.convertUserPreferenceToList, so a value just written by the setter takes
        // effect at once. The result is true when the field appears anywhere in the parsed list.
        List<JaikozFieldName> fields = JaikozFieldName.convertUserPreferenceToList(getMusicBrainzFieldsNeverModify());
        if (fields.contains(value)) {
            return true;
        }
        return false;
    }


    public String getDefaultClassicalFieldsNeverModify()
    {
        return settingDefaults.getProperty("classicalFieldsNeverModify");
    }

    public String getClassicalFieldsNeverModify()
    {
        return settings.getProperty("classicalFieldsNeverModify", "");
    }

    public void setClassicalFieldsNeverModify(String classicalNeverModify)
    {
        settings.setProperty("classicalFieldsNeverModify", classicalNeverModify);
    }
    public boolean isClassicalFieldNeverModify(JaikozFieldName value)
    {
        // Same per-call parsing and contains test, applied to the classical never-modify list.
        List<JaikozFieldName> fields = JaikozFieldName.convertUserPreferenceToList(getClassicalFieldsNeverModify());
        if(fields.contains(value))
        {
            return true;
        }
        return false;
    }


    public String getDefaultMusicBrainzFieldsModifyIfEmpty()
    {
        // This key is musicbrainzFieldsModifyIfEmpty with a lower-case b, unlike the never-modify
        // key's musicBrainz. The shipped text is BPM, MOOD and KEY joined by commas.
        return settingDefaults.getProperty("musicbrainzFieldsModifyIfEmpty");
    }
    public String getMusicBrainzFieldsModifyIfEmpty()
    {
        return settings.getProperty("musicbrainzFieldsModifyIfEmpty", "");
    }
    public String getMusicBrainzFieldsModifyIfEmpty(boolean isDefault)
    {
        if(isDefault)
        {
            return getDefaultMusicBrainzFieldsModifyIfEmpty();
        }
        else
        {
            return getMusicBrainzFieldsModifyIfEmpty();
        }
    }
    public void setMusicBrainzFieldsModifyIfEmpty(String modifyIfEmpty)
    {
        settings.setProperty("musicbrainzFieldsModifyIfEmpty", modifyIfEmpty);
    }
    public boolean isMusicBrainzFieldModifyIfEmpty(JaikozFieldName value)
    {
        // Parses the current modify-if-empty text and tests membership. Under the shipped defaults
        // it returns true for the fields named BPM, MOOD and KEY, if convertUserPreferenceToList
        // maps those names to fields.
        List<JaikozFieldName> fields = JaikozFieldName.convertUserPreferenceToList(getMusicBrainzFieldsModifyIfEmpty());
        if(fields.contains(value))
        {
            return true;
        }
        return false;
    }

    public String getDefaultClassicalFieldsModifyIfEmpty()
    {
        return settingDefaults.getProperty("classicalFieldsModifyIfEmpty");
    }

    public String getClassicalFieldsModifyIfEmpty()
    {
        return settings.getProperty("classicalFieldsModifyIfEmpty", "");
    }

    public void setClassicalFieldsModifyIfEmpty(String modifyIfEmpty)
    {
        settings.setProperty("classicalFieldsModifyIfEmpty", modifyIfEmpty);
    }
    public boolean isClassicalFieldModifyIfEmpty(JaikozFieldName value)
    {
        // Same parsing and contains test, applied to the classical modify-if-empty list, which is
        // empty by default.
        List<JaikozFieldName> fields = JaikozFieldName.convertUserPreferenceToList(getClassicalFieldsModifyIfEmpty());
        if(fields.contains(value))
        {
            return true;
        }
        return false;
    }

    public String getDefaultDiscogsFieldsNeverModify()
    {
        return settingDefaults.getProperty("discogsFieldsNeverModify");
    }

    public String getDiscogsFieldsNeverModify()
    {
        return settings.getProperty("discogsFieldsNeverModify", "");
    }

    public String getDiscogsFieldsNeverModify(boolean isDefault)
    {
        if(isDefault)
        {
            return getDefaultDiscogsFieldsNeverModify();
        }
        else
        {
            return getDiscogsFieldsNeverModify();
        }
    }
    public void setDiscogsFieldsNeverModify(String neverModify)
    {
        settings.setProperty("discogsFieldsNeverModify", neverModify);
    }
    public boolean isDiscogsFieldNeverModify(JaikozFieldName value)
    {
        // Parses the Discogs never-modify text each call. With the empty shipped default no field
        // matches.
        List<JaikozFieldName> fields = JaikozFieldName.convertUserPreferenceToList(getDiscogsFieldsNeverModify());
        if (fields.contains(value)) {
            return true;
        }
        return false;
    }

    public String getDefaultDiscogsFieldsModifyIfEmpty()
    {
        return settingDefaults.getProperty("discogsFieldsModifyIfEmpty");
    }
    public String getDiscogsFieldsModifyIfEmpty()
    {
        return settings.getProperty("discogsFieldsModifyIfEmpty", "");
    }
    public String getDiscogsFieldsModifyIfEmpty(boolean isDefault)
    {
        if(isDefault)
        {
            return getDefaultDiscogsFieldsModifyIfEmpty();
        }
        else
        {
            return getDiscogsFieldsModifyIfEmpty();
        }
    }
    public void setDiscogsFieldsModifyIfEmpty(String modifyIfEmpty)
    {
        settings.setProperty("discogsFieldsModifyIfEmpty", modifyIfEmpty);
    }
    public boolean isDiscogsFieldModifyIfEmpty(JaikozFieldName value)
    {
        // Same per-call parsing and contains test for the Discogs modify-if-empty list.
        List<JaikozFieldName> fields = JaikozFieldName.convertUserPreferenceToList(getDiscogsFieldsModifyIfEmpty());
        if(fields.contains(value))
        {
            return true;
        }
        return false;
    }

    public String getDefaultDiscogsFieldsAlwaysModify()
    {
        // Reads discogsFieldsAlwaysModify, the key text behind the constant
        // DISCOGS_FIELDS_ALWAYS_REPLACE.
        return settingDefaults.getProperty("discogsFieldsAlwaysModify");
    }
    public String getDiscogsFieldsAlwaysModify()
    {
        return settings.getProperty("discogsFieldsAlwaysModify", "");
    }
    public String getDiscogsFieldsAlwaysModify(boolean isDefault)
    {
        if(isDefault)
        {
            return getDefaultDiscogsFieldsAlwaysModify();
        }
        else
        {
            return getDiscogsFieldsAlwaysModify();
        }
    }
    public void setDiscogsFieldsAlwaysModify(String modifyIfEmpty)
    {
        settings.setProperty("discogsFieldsAlwaysModify", modifyIfEmpty);
    }
    public boolean isDiscogsFieldAlwaysModify(JaikozFieldName value)
    {
        // Same per-call parsing and contains test for the Discogs always-modify list.
        List<JaikozFieldName> fields = JaikozFieldName.convertUserPreferenceToList(getDiscogsFieldsAlwaysModify());
        if(fields.contains(value))
        {
            return true;
        }
        return false;
    }

    public boolean isClassicalAddComposerToAlbumTitle() {
        // Shipped default is true.
        return Boolean.valueOf(settings.getProperty("isAddComposerToAlbumTitle"));
    }
    public boolean isDefaultClassicalAddComposerToAlbumTitle() {
        return Boolean.valueOf(settingDefaults.getProperty("isAddComposerToAlbumTitle"));
    }
    public void setClassicalAddComposerToAlbumTitle(Boolean isClassicalAddComposerToAlbumTitle) {
        settings.setProperty("isAddComposerToAlbumTitle", String.valueOf(isClassicalAddComposerToAlbumTitle));
    }

    public boolean isDiscogsOnlyMatchIfMatchesToMB() {
        // The key ends in Mb while the methods end in MB. Only the key spelling matters for stored
        // values.
        return Boolean.valueOf(settings.getProperty("isDiscogsOnlyMatchIfMatchesToMb"));
    }
    public boolean isDefaultDiscogsOnlyMatchIfMatchesToMB() {
        return Boolean.valueOf(settingDefaults.getProperty("isDiscogsOnlyMatchIfMatchesToMb"));
    }
    public void setDiscogsOnlyMatchIfMatchesToMB(Boolean isDefaultDiscogsOnlyMatchIfMatchesToMB) {
        settings.setProperty("isDiscogsOnlyMatchIfMatchesToMb", String.valueOf(isDefaultDiscogsOnlyMatchIfMatchesToMB));
    }

    public int getMovementToTitle() {
        // A missing key reads as MovementToTitle.NO's ordinal.
        return Integer.valueOf(settings.getProperty("movementToTitle", String.valueOf(MovementToTitle.NO.ordinal())));
    }
    public int getDefaultMovementToTitle(){
        return Integer.valueOf(settingDefaults.getProperty("movementToTitle"));
    }
    public void setMovementToTitle(int movementToTitle) {
        settings.setProperty("movementToTitle", String.valueOf(movementToTitle));
    }

    public int getWorkToGroup() {
        // A missing key reads as the ordinal of WorkToGroup.ID3_ITUNES_COMPATABILITY, the same
        // constant the constructor stores.
        return Integer.valueOf(settings.getProperty("workToGroup", String.valueOf(WorkToGroup.ID3_ITUNES_COMPATABILITY.ordinal())));
    }
    public int getDefaultWorkToGroup(){
        return Integer.valueOf(settingDefaults.getProperty("workToGroup"));
    }
    public void setWorkToGroup(int workToGroup) {
        settings.setProperty("workToGroup", String.valueOf(workToGroup));
    }

    public int getPreferredImageFormat() {
        // Shipped default is 0.
        return Integer.valueOf(settings.getProperty("preferredImageFormat"));
    }
    public int getDefaultPreferredImageFormat(){
        return Integer.valueOf(settingDefaults.getProperty("preferredImageFormat"));
    }
    public void setPreferredImageFormat(int preferredMedia) {
        settings.setProperty("preferredImageFormat", String.valueOf(preferredMedia));
    }

    public int getMaxKbImageSize() {
        // Shipped default is 100000. The setter for this key is named setMaxImageKbSize.
        return Integer.valueOf(settings.getProperty("maxImageSizeKb"));
    }
    public int getDefaultMaxKbImageSize(){
        return Integer.valueOf(settingDefaults.getProperty("maxImageSizeKb"));
    }
    public void setMaxImageKbSize(int maxImageSizeKb) {
        settings.setProperty("maxImageSizeKb", String.valueOf(maxImageSizeKb));
    }

    public int getReplaceYear() {
        // String.valueOf on a String returns the same text, so the fallback is simply 1. It
        // applies only when settings yields nothing for replaceYear; the constructor stores 3
        // under this key in settingDefaults.
        return Integer.valueOf(settings.getProperty("replaceYear", String.valueOf("1")));
    }
    public int getDefaultReplaceYear(){
        return Integer.valueOf(settingDefaults.getProperty("replaceYear"));
    }
    public void setReplaceYear(int replaceYear) {
        settings.setProperty("replaceYear", String.valueOf(replaceYear));
    }

    public int getDiscogsReplaceYear() {
        // The fallback 3 is the same as the shipped default for discogsReplaceYear.
        return Integer.valueOf(settings.getProperty("discogsReplaceYear", String.valueOf("3")));
    }
    public int getDefaultDiscogsReplaceYear(){
        return Integer.valueOf(settingDefaults.getProperty("discogsReplaceYear"));
    }
    public void setDiscogsReplaceYear(int discogsReplaceYear) {
        settings.setProperty("discogsReplaceYear", String.valueOf(discogsReplaceYear));
    }
    
    public boolean isPreferMatchAlbum() {
        return Boolean.valueOf(settings.getProperty("isPreferMatchAlbum"));
    }
    public boolean isDefaultPreferMatchAlbum() {
        return Boolean.valueOf(settingDefaults.getProperty("isPreferMatchAlbum"));
    }
    public void setPreferMatchAlbum(Boolean isPreferMatchToAlbum) {
        settings.setProperty("isPreferMatchAlbum", String.valueOf(isPreferMatchToAlbum));
    }        

   public int getManualMatchDialogSize() {
        // A missing key reads as 10.
        return Integer.valueOf(settings.getProperty("manualMatchDialogSize", String.valueOf("10")));
    }
    public int getDefaultManualMatchDialogSize(){
        return Integer.valueOf(settingDefaults.getProperty("manualMatchDialogSize"));
    }
    public void setManualMatchDialogSize(int manualMatchDialogSize) {
        settings.setProperty("manualMatchDialogSize", String.valueOf(manualMatchDialogSize));
    }

    public boolean isDoNotRematch() {
        // Shipped default is true.
        return Boolean.valueOf(settings.getProperty("isDoNotRematch"));
    }
    public boolean isDefaultDoNotRematch() {
        return Boolean.valueOf(settingDefaults.getProperty("isDoNotRematch"));
    }
    public void setDoNotRematch(Boolean isDoNotRematch) {
        settings.setProperty("isDoNotRematch", String.valueOf(isDoNotRematch));
    }

    public boolean isSaveFingerprintAsCreated() {
        // The key is saveFingerprintsAsCreated, without the is prefix that the constant name
        // IS_SAVE_FINGERPRINTS_AS_CREATED suggests. The shipped default is true.
        return Boolean.valueOf(settings.getProperty("saveFingerprintsAsCreated"));
    }
    public boolean isDefaultSaveFingerprintAsCreated() {
        return Boolean.valueOf(settingDefaults.getProperty("saveFingerprintsAsCreated"));
    }
  public void setSaveFingerprintAsCreated(Boolean isSaveFingerpintAsCreated) {
        settings.setProperty("saveFingerprintsAsCreated", String.valueOf(isSaveFingerpintAsCreated));
    }

    public int getSaveId3v1() {
        // Returns the raw int, 2 by default. Its meaning is defined by the code that reads it.
        return Integer.valueOf(settings.getProperty("saveId3v1"));
    }
    public int getDefaultSaveId3v1() {
        return Integer.valueOf(settingDefaults.getProperty("saveId3v1"));
    }
    public void setSaveId3v1(int id3v1Save) {
        settings.setProperty("saveId3v1", String.valueOf(id3v1Save));
    }

    public int getSaveId3v2() {
        return Integer.valueOf(settings.getProperty("saveId3v2"));
    }
    public int getDefaultSaveId3v2() {
        return Integer.valueOf(settingDefaults.getProperty("saveId3v2"));
    }
    public void setSaveId3v2(int id3v2Save) {
        settings.setProperty("saveId3v2", String.valueOf(id3v2Save));
    }

    public int getID3v23TextEncoding() {
        // Shipped default is 0. The v2.4 encoding below also defaults to 0, and the multi-byte
        // variant to 3.
        return Integer.valueOf(settings.getProperty("id3v23TextEncoding"));
    }
    public int getDefaultID3v23TextEncoding() {
        return Integer.valueOf(settingDefaults.getProperty("id3v23TextEncoding"));
    }
    public void setID3v23TextEncoding(int id3v23TextEncoding) {
        settings.setProperty("id3v23TextEncoding", String.valueOf(id3v23TextEncoding));
    }

    public int getID3v24TextEncoding() {
        return Integer.valueOf(settings.getProperty("id3v24TextEncoding"));
    }    
    public int getDefaultID3v24TextEncoding() {
        return Integer.valueOf(settingDefaults.getProperty("id3v24TextEncoding"));
    }    

    public void setID3v24TextEncoding(int id3v24TextEncoding)
    {
        settings.setProperty("id3v24TextEncoding", String.valueOf(id3v24TextEncoding));
    }

    public int getID3v24MultiByteTextEncoding()
    {
        return Integer.valueOf(settings.getProperty("id3v24MultiByteTextEncoding"));
    }

    public int getDefaultID3v24MultiByteTextEncoding()
    {
        return Integer.valueOf(settingDefaults.getProperty("id3v24MultiByteTextEncoding"));
    }

    public void setID3v24MultiByteTextEncoding(int id3v24MultiByteTextEncoding)
    {
        settings.setProperty("id3v24MultiByteTextEncoding", String.valueOf(id3v24MultiByteTextEncoding));
    }

    public boolean isRewriteId3Fields()
    {
        // The key is isRewriteExistingId3Fields, longer than the accessor names. The shipped
        // default is true.
        return Boolean.valueOf(settings.getProperty("isRewriteExistingId3Fields"));
    }

    public boolean isDefaultRewriteId3Fields()
    {
        return Boolean.valueOf(settingDefaults.getProperty("isRewriteExistingId3Fields"));
    }

    public void setRewriteId3Fields(Boolean isRewriteID3Fields)
    {
        settings.setProperty("isRewriteExistingId3Fields", String.valueOf(isRewriteID3Fields));
    }

    public boolean isMoveAssociatedFiles()
    {
        return Boolean.valueOf(settings.getProperty("isMoveAssociatedFiles"));
    }

    public boolean isDefaultMoveAssociatedFiles()
    {
        return Boolean.valueOf(settingDefaults.getProperty("isMoveAssociatedFiles"));
    }

    public void setMoveAssociatedFiles(Boolean isMoveAssociatedFiles)
    {
        settings.setProperty("isMoveAssociatedFiles", String.valueOf(isMoveAssociatedFiles));
    }

    public boolean isDeleteEmptyFolders()
    {
        return Boolean.valueOf(settings.getProperty("isDeleteEmptyFolders"));
    }

    public boolean isDefaultDeleteEmptyFolders()
    {
        return Boolean.valueOf(settingDefaults.getProperty("isDeleteEmptyFolders"));
    }

    public void setDeleteEmptyFolders(Boolean isDeleteEmptyFolders)
    {
        settings.setProperty("isDeleteEmptyFolders", String.valueOf(isDeleteEmptyFolders));
    }

    public boolean isMoveDuplicates()
    {
        // The constructor sets no default for this key, so with nothing in the user's file
        // Boolean.valueOf receives null and returns false.
        return Boolean.valueOf(settings.getProperty("isMoveDuplicates"));
    }

    public boolean isDefaultMoveDuplicates()
    {
        return Boolean.valueOf(settingDefaults.getProperty("isMoveDuplicates"));
    }

    public void setMoveDuplicates(Boolean isMoveDuplicates)
    {
        settings.setProperty("isMoveDuplicates", String.valueOf(isMoveDuplicates));
    }

    public boolean isSaveGenresItunesFriendly()
    {
        return Boolean.valueOf(settings.getProperty("isSaveGenresItunesFriendly"));
    }

    public boolean isDefaultSaveGenresItunesFriendly()
    {
        return Boolean.valueOf(settingDefaults.getProperty("isSaveGenresItunesFriendly"));
    }

    public void setSaveGenresItunesFriendly(Boolean isSaveGenresItunesFriendly)
    {
        settings.setProperty("isSaveGenresItunesFriendly", String.valueOf(isSaveGenresItunesFriendly));
    }

    public boolean isSaveMp4GenresAsText()
    {
        return Boolean.valueOf(settings.getProperty("isSaveMp4GenresAsText"));
    }

    public boolean isDefaultMp4GenresAsText()
    {
        return Boolean.valueOf(settingDefaults.getProperty("isSaveMp4GenresAsText"));
    }

    public void setSaveMp4GenresAsText(Boolean isSaveMp4GenresAsText)
    {
        settings.setProperty("isSaveMp4GenresAsText", String.valueOf(isSaveMp4GenresAsText));
    }

    public boolean isId3DontSynchronize()
    {
        // Reads isId3DontSynchtonize, spelled exactly as in the constant
        // IS_ID3_DONOT_UNSYCHRONIZE's value.
        return Boolean.valueOf(settings.getProperty("isId3DontSynchtonize"));
    }

    public boolean isDefaultId3DontSynchronize()
    {
        return Boolean.valueOf(settingDefaults.getProperty("isId3DontSynchtonize"));
    }

    public void setId3DontSynchronize(Boolean isId3DontSynchronize)
    {
        settings.setProperty("isId3DontSynchtonize", String.valueOf(isId3DontSynchronize));
    }

    public boolean isItunesCreatePlaylist()
    {
        // The key is isCreatePlaylist, which does not carry the word in the accessor names. The
        // shipped default is true.
        return Boolean.valueOf(settings.getProperty("isCreatePlaylist"));
    }

    public boolean isDefaultItunesCreatePlaylist()
    {
        return Boolean.valueOf(settingDefaults.getProperty("isCreatePlaylist"));
    }

    public void setItunesCreatePlaylist(Boolean isItunesCreatePlaylist)
    {
        settings.setProperty("isCreatePlaylist", String.valueOf(isItunesCreatePlaylist));
    }

    public boolean isItunesDeleteReference()
    {
        return Boolean.valueOf(settings.getProperty("isDeleteReference"));
    }

    public boolean isDefaultItunesDeleteReference()
    {
        return Boolean.valueOf(settingDefaults.getProperty("isDeleteReference"));
    }

    public void setItunesDeleteReference(Boolean isItunesDeleteReference)
    {
        settings.setProperty("isDeleteReference", String.valueOf(isItunesDeleteReference));
    }

    public boolean isItunesAddNewTracks()
    {
        return Boolean.valueOf(settings.getProperty("isAddNewTracks"));
    }

    public boolean isDefaultItunesAddNewTracks()
    {
        return Boolean.valueOf(settingDefaults.getProperty("isAddNewTracks"));
    }

    public void setItunesAddNewTracks(Boolean isItunesAddNewTracks)
    {
        settings.setProperty("isAddNewTracks", String.valueOf(isItunesAddNewTracks));
    }

    public int getRatingsFormat()
    {
        // Shipped default is 0, returned as a plain int.
        return Integer.valueOf(settings.getProperty("ratingsFormat"));
    }

    public int getDefaultRatingsFormat()
    {
        return Integer.valueOf(settingDefaults.getProperty("ratingsFormat"));
    }

    public void setRatingsFormat(int ratingsFormat)
    {
        settings.setProperty("ratingsFormat", String.valueOf(ratingsFormat));
    }

    public int getSaveId3v2Version()
    {
        // Reads saveID3V2Version, whose shipped default is 1. It is independent of
        // getId3v2Version.
        return Integer.valueOf(settings.getProperty("saveID3V2Version"));
    }

    public int getDefaultSaveId3v2Version()
    {
        return Integer.valueOf(settingDefaults.getProperty("saveID3V2Version"));
    }

    public void setSaveId3v2Version(int saveId3v2Version)
    {
        settings.setProperty("saveID3V2Version", String.valueOf(saveId3v2Version));
    }

    public boolean isSavePrefsAutomatically()
    {
        // Shipped default is true.
        return Boolean.valueOf(settings.getProperty("isSavePrefsAutomatically"));
    }

    public boolean isDefaultSavePrefsAutomatically()
    {
        return Boolean.valueOf(settingDefaults.getProperty("isSavePrefsAutomatically"));
    }

    public void setSavePrefsAutomatically(Boolean isSavePrefsAutomatically)
    {
        settings.setProperty("isSavePrefsAutomatically", String.valueOf(isSavePrefsAutomatically));
    }

    public boolean isPlayTaskCompleteSound()
    {
        return Boolean.valueOf(settings.getProperty("isPlayCompleteTaskSound"));
    }

    public boolean isDefaultPlayTaskCompleteSound()
    {
        return Boolean.valueOf(settingDefaults.getProperty("isPlayCompleteTaskSound"));
    }

    public void setPlayTaskCompleteSound(Boolean isPlayTaskCompleteSound)
    {
        settings.setProperty("isPlayCompleteTaskSound", String.valueOf(isPlayTaskCompleteSound));
    }

    public boolean isShowInfoPopup()
    {
        return Boolean.valueOf(settings.getProperty("isShowInfoPopups"));
    }

    public boolean isDefaultShowInfoPopup()
    {
        return Boolean.valueOf(settingDefaults.getProperty("isShowInfoPopups"));
    }

    public void setShowInfoPopup(Boolean isShowInfoPopup)
    {
        settings.setProperty("isShowInfoPopups", String.valueOf(isShowInfoPopup));
    }

    public String getBrowserPath()
    {
        // The empty-string fallback applies to the live value only. getDefaultBrowserPath has no
        // fallback and, with no default set, returns null.
        return settings.getProperty("browserPath", "");
    }

    public String getDefaultBrowserPath()
    {
        return settingDefaults.getProperty("browserPath");
    }

    public void setBrowserPath(String browserPath)
    {
        settings.setProperty("browserPath", browserPath);
    }

    public String getMusicPlayerPath()
    {
        return settings.getProperty("musicplayerPath", "");
    }

    public String getDefaultMusicPlayerPath()
    {
        return settingDefaults.getProperty("musicplayerPath");
    }

    public void setMusicPlayerPath(String musicPlayerPath)
    {
        settings.setProperty("musicplayerPath", musicPlayerPath);
    }

    public String getLookAndFeelName()
    {
        // No default is set for lookAndFeelClassName, so this returns null until a class name is
        // stored.
        return settings.getProperty("lookAndFeelClassName");
    }

    public String getDefaultLookAndFeelName()
    {
        return settingDefaults.getProperty("lookAndFeelClassName");
    }

    public void setLookAndFeelName(String lookAndFeelName)
    {
        settings.setProperty("lookAndFeelClassName", lookAndFeelName);
    }

    public String getProxyHost()
    {
        return settings.getProperty("proxyHost");
    }

    public String getDefaultProxyHost()
    {
        return settingDefaults.getProperty("proxyHost");
    }

    public void setProxyHost(String proxyHost)
    {
        settings.setProperty("proxyHost", proxyHost);
    }

    public String getProxyPort()
    {
        // Returned as text; nothing here checks that it is a number.
        return settings.getProperty("proxyPort");
    }

    public String getDefaultProxyPort()
    {
        return settingDefaults.getProperty("proxyPort");
    }

    public void setProxyPort(String proxyPort)
    {
        settings.setProperty("proxyPort", proxyPort);
    }

    public String getProxyUser()
    {
        return settings.getProperty("proxyUser");
    }

    public String getDefaultProxyUser()
    {
        return settingDefaults.getProperty("proxyUser");
    }

    public void setProxyUser(String proxyUser)
    {
        settings.setProperty("proxyUser", proxyUser);
    }

    public String getProxyPassword()
    {
        return settings.getProperty("proxyPassword");
    }

    public String getDefaultProxyPassword()
    {
        return settingDefaults.getProperty("proxyPassword");
    }

    public void setProxyPassword(String proxyPassword)
    {
        settings.setProperty("proxyPassword", proxyPassword);
    }

    public boolean isUseProxy()
    {
        // No default is set, so a missing key reads as false.
        return Boolean.valueOf(settings.getProperty("isUseProxy"));
    }

    public boolean isDefaultUseProxy()
    {
        return Boolean.valueOf(settingDefaults.getProperty("isUseProxy"));
    }

    public void setUseProxy(Boolean isUseProxy)
    {
        settings.setProperty("isUseProxy", String.valueOf(isUseProxy));
    }

    public String getDatabaseFolder()
    {
        // No getDefault counterpart exists, and no default is set, so this returns null until
        // setDatabaseFolder is called.
        return settings.getProperty("databaseFolder");
    }

    public void setDatabaseFolder(String databaseFolder)
    {
        settings.setProperty("databaseFolder", databaseFolder);
    }

    public String getStartupReadFolder()
    {
        return settings.getProperty("startupReadFolder");
    }

    public String getDefaultStartupReadFolder()
    {
        return settingDefaults.getProperty("startupReadFolder");
    }

    public void setStartupReadFolder(String startupReadFolder)
    {
        settings.setProperty("startupReadFolder", startupReadFolder);
    }

    public boolean isIncludeSubFolders()
    {
        return Boolean.valueOf(settings.getProperty("isIncludeSubFolders"));
    }

    public boolean isDefaultIncludeSubFolders()
    {
        return Boolean.valueOf(settingDefaults.getProperty("isIncludeSubFolders"));
    }

    public void setIncludeSubFolders(Boolean includeSubFolders)
    {
        settings.setProperty("isIncludeSubFolders", String.valueOf(includeSubFolders));
    }

    public boolean isLoadOnStartup()
    {
        // No default is set, so a missing key reads as false.
        return Boolean.valueOf(settings.getProperty("isLoadOnStartup"));
    }

    public boolean isDefaultLoadOnStartup()
    {
        return Boolean.valueOf(settingDefaults.getProperty("isLoadOnStartup"));
    }

    public void setLoadOnStartup(Boolean loadOnStartup)
    {
        settings.setProperty("isLoadOnStartup", String.valueOf(loadOnStartup));
    }

    public boolean isSyncRowSorting()
    {
        return Boolean.valueOf(settings.getProperty("isSyncRowSorting"));
    }

    public boolean isDefaultSyncRowSorting()
    {
        return Boolean.valueOf(settingDefaults.getProperty("isSyncRowSorting"));
    }

    public void setSyncRowSorting(Boolean syncRowSorting)
    {
        settings.setProperty("isSyncRowSorting", String.valueOf(syncRowSorting));
    }

    public boolean isSyncColSorting()
    {
        return Boolean.valueOf(settings.getProperty("isSyncColSorting"));
    }

    public boolean isDefaultSyncColSorting()
    {
        return Boolean.valueOf(settingDefaults.getProperty("isSyncColSorting"));
    }

    public void setSyncColSorting(Boolean syncColSorting)
    {
        settings.setProperty("isSyncColSorting", String.valueOf(syncColSorting));
    }

    public boolean isSyncHorizontalScrolling()
    {
        return Boolean.valueOf(settings.getProperty("isSyncHorizontalScrolling"));
    }

    public boolean isDefaultSyncHorizontalScrolling()
    {
        return Boolean.valueOf(settingDefaults.getProperty("isSyncHorizontalScrolling"));
    }

    public void setSyncHorizontalScrolling(Boolean syncHorizontalScrolling)
    {
        settings.setProperty("isSyncHorizontalScrolling", String.valueOf(syncHorizontalScrolling));
    }

    public boolean isSyncVerticalScrolling()
    {
        return Boolean.valueOf(settings.getProperty("isSyncVerticalScrolling"));
    }

    public boolean isDefaultSyncVerticalScrolling()
    {
        return Boolean.valueOf(settingDefaults.getProperty("isSyncVerticalScrolling"));
    }

    public void setSyncVerticalScrolling(Boolean syncVerticalScrolling)
    {
        settings.setProperty("isSyncVerticalScrolling", String.valueOf(syncVerticalScrolling));
    }

    public boolean isHighlightChanges()
    {
        return Boolean.valueOf(settings.getProperty("isHighlightChanges"));
    }

    public boolean isDefaultHighlightChanges()
    {
        return Boolean.valueOf(settingDefaults.getProperty("isHighlightChanges"));
    }

    public void setHighlightChanges(Boolean highlightChanges)
    {
        settings.setProperty("isHighlightChanges", String.valueOf(highlightChanges));
    }

    public String getChangedColour()
    {
        // Returns the stored colour text, such as the shipped 0xccccff, without parsing it.
        return settings.getProperty("fieldChangedColours");
    }

    public String getDefaultChangedColour()
    {
        return settingDefaults.getProperty("fieldChangedColours");
    }

    public void setChangedColour(String changedColour)
    {
        settings.setProperty("fieldChangedColours", changedColour);
    }

    public String getChangedColourDarkMode()
    {
        return settings.getProperty("fieldChangedColoursDarkMode");
    }

    public String getDefaultChangedColourDarkMode()
    {
        return settingDefaults.getProperty("fieldChangedColoursDarkMode");
    }

    public void setChangedColourDarkMode(String changedColourDarkMode)
    {
        settings.setProperty("fieldChangedColoursDarkMode", changedColourDarkMode);
    }

    public String getDeletedColour()
    {
        return settings.getProperty("fieldDeletedColours");
    }

    public String getDefaultDeletedColour()
    {
        return settingDefaults.getProperty("fieldDeletedColours");
    }

    public void setDeletedColour(String deletedColour)
    {
        settings.setProperty("fieldDeletedColours", deletedColour);
    }

    public String getDupColour()
    {
        return settings.getProperty("fieldDupColours");
    }

    public String getDefaultDupColour()
    {
        return settingDefaults.getProperty("fieldDupColours");
    }

    public void setDupColour(String dupColour)
    {
        settings.setProperty("fieldDupColours", dupColour);
    }

    public String getWhitespaceColour()
    {
        return settings.getProperty("fieldWhitespaceColours");
    }

    public String getDefaultWhitespaceColour()
    {
        return settingDefaults.getProperty("fieldWhitespaceColours");
    }

    public void setWhitespaceColour(String whitespaceColour)
    {
        settings.setProperty("fieldWhitespaceColours", whitespaceColour);
    }

    /**
     * Get all the base folders
     */
    public String getBaseFolders()
    {
        // Raw text with no conversion. No default is set, so this returns null until
        // setBaseFolders stores a value.
        return settings.getProperty("baseFolders");
    }

    /**
     * Get the default base folders
     */
    public String getDefaultBaseFolders()
    {
        return settingDefaults.getProperty("baseFolders");
    }

    public void setBaseFolders(String baseFolders)
    {
        settings.setProperty("baseFolders", baseFolders);
    }

    private static List<String> splitString(String s,boolean trim)
    {
        // Tokens are collected in order. The text after the last comma is added after the loop, so
        // the list always gets at least one element, even when that element is empty.
        List<String> list = new LinkedList<String>();
        StringBuilder token = new StringBuilder();
        // inEscape is true right after a backslash and applies to the next character only.
        boolean inEscape = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (inEscape) {
                // Only a comma or a backslash is consumed as escaped. Before any other character
                // the backslash is kept, so a backslash followed by x stays as two characters,
                // while a backslash followed by a comma becomes a plain comma inside the token.
                if (c != ',' && c != '\\') {
                    token.append('\\');
                }
                token.append(c);
                inEscape = false;
            } else if (c == ',') {
                String t = token.toString();
                if (trim)
                {
                    // Trimming happens after escapes are resolved, so with trim on, " a , b "
                    // gives a and b.
                    t = t.trim();
                }
                list.add(t);
                token = new StringBuilder();
            } else if (c == '\\') {
                inEscape = true;
            } else {
                token.append(c);
            }
        }
        if (inEscape) {
            // A backslash at the very end has nothing to escape and is kept, so text ending in ab
            // followed by a backslash gives that same token.
            token.append('\\');
        }
        String t = token.toString();
        if (trim)
        {
            t = t.trim();
        }
        list.add(t);
        return list;
    }

    public static List<String> convertUserPropertyToList(String userProperty)
    {
        List<String> list = new LinkedList<String>();
        // Null or empty text returns an empty list before splitString runs. Without this check,
        // empty text would come back as a list holding one empty string.
        if (Strings.isNullOrEmpty(userProperty))
        {
            return list;
        }
        // Tokens are trimmed on this path; convertUserPropertyToListOfPairs splits without
        // trimming.
        return splitString(userProperty,true);
    }


    /**
     * The format is value,otherValue,value,otherValue; values are read in pairs and a
     * trailing value without a partner is dropped
     * @param userProperty
     * @return
     */
    public static List<List<String>> convertUserPropertyToListOfPairs(String userProperty)
    {
        List<List<String>> values = new LinkedList<List<String>>();
        if (Strings.isNullOrEmpty(userProperty))
        {
            return values;
        }
        // Split without trimming, so spaces are kept: "a, b" gives a and " b".
        List<String> valuesAsList = splitString(userProperty,false);
        ListIterator<String> li = valuesAsList.listIterator();
        List<String> pair;
        // Each pass takes two tokens. For example, a,1,b,2,c gives [a,1] and [b,2]; the lone c
        // goes into a pair that is never added.
        while(li.hasNext())
        {
            pair = new ArrayList<String>();

            String pair1 = li.next();
            pair.add(pair1);
            if(li.hasNext() )
            {
                String pair2 = li.next();
                pair.add(pair2);
                values.add(pair);
            }
        }
        return values;
    }


    /**
     *
     * @param s  to escape
     * @return  escaped string
     */
    private static String escapeString(String s) {
        // Puts a backslash before each comma and each backslash, the two characters splitString
        // treats specially. So a,b becomes a\,b and splitString turns it back into a,b. The extra
        // 16 in the starting capacity leaves room for some escapes; the builder grows if more are
        // needed.
        StringBuilder buf = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == ',' || c == '\\') {
                buf.append('\\');
            }
            buf.append(c);
        }
        return buf.toString();
    }


    /**
     * Save list to a string
     */
    public static String convertListToUserProperty(List<String> elements)
    {
        StringBuilder userProperty = new StringBuilder();
        for (String element : elements)
        {
            // Each element is escaped and followed by a comma. For example, the elements "x,y" and
            // "z" give x\,y,z once the last comma is cut.
            userProperty.append(escapeString(element)).append(",");
        }

        //Remove the final trailing comma
        if(userProperty.length()>0)
        {
            userProperty.setLength(userProperty.length() - 1);
        }
        return userProperty.toString();
    }

    /**
     * Save list to a string and force entire string to Uppercase
     */
    public static String convertListToUserPropertyAndMakeUpperCase(List<String> elements)
    {
        StringBuilder userProperty = new StringBuilder();
        for (String element : elements)
        {
            // toUpperCase() with no argument follows the JVM's default locale. It runs before
            // escaping, which it cannot disturb because commas and backslashes have no case.
            userProperty.append(escapeString(element.toUpperCase())).append(",");
        }

        //Remove the final trailing comma
        if(userProperty.length()>0)
        {
            userProperty.setLength(userProperty.length() - 1);
        }
        return userProperty.toString();
    }

    /**
     * Save list to a string and force entire string to Lower case
     */
    public static String convertListToUserPropertyAndMakeLowerCase(List<String> elements)
    {
        StringBuilder userProperty = new StringBuilder();
        for (String element : elements)
        {
            // toLowerCase() with no argument also follows the default locale. Escaping then works
            // on the lowered text exactly as in convertListToUserProperty.
            userProperty.append(escapeString(element.toLowerCase())).append(",");
        }

        //Remove the final trailing comma
        if(userProperty.length()>0)
        {
            userProperty.setLength(userProperty.length() - 1);
        }
        return userProperty.toString();
    }

    public String getToolbar()
    {
        // Returns the stored comma-separated toolbar text unparsed.
        return settings.getProperty("toolbar");
    }

    public String getDefaultToolbar()
    {
        return settingDefaults.getProperty("toolbar");
    }

    public void setToolbar(String toolbar)
    {
        settings.setProperty("toolbar", toolbar);
    }

    public String getKeepLowercase()
    {
        // Returns the raw comma-separated word list. Splitting, if needed, is left to the caller.
        return settings.getProperty("keepLowercase");
    }

    public String getDefaultKeepLowercase()
    {
        return settingDefaults.getProperty("keepLowercase");
    }

    public void setKeepLowercase(String keepLowercase)
    {
        settings.setProperty("keepLowercase", keepLowercase);
    }

    public String getKeepUppercase()
    {
        return settings.getProperty("keepUppercase");
    }

    public String getDefaultKeepUppercase()
    {
        return settingDefaults.getProperty("keepUppercase");
    }

    public void setKeepUppercase(String keepLowercase)
    {
        settings.setProperty("keepUppercase", keepLowercase);
    }

    public String getKeepLowercaseBrackets()
    {
        return settings.getProperty("keepLowercaseFirstInBractInBrackets");
    }

    public String getDefaultKeepLowercaseBrackets()
    {
        return settingDefaults.getProperty("keepLowercaseFirstInBractInBrackets");
    }

    public void setKeepLowercaseBrackets(String keepLowercase)
    {
        settings.setProperty("keepLowercaseFirstInBractInBrackets", keepLowercase);
    }

    public boolean isArtistRemoveChars()
    {
        // property1 is the artist column's property index, so this reads the same key that
        // isColumnRemoveControlChars reads for the ARTIST column.
        return Boolean.valueOf(settings.getProperty("property1IsRemoveChars"));
    }

    public void setArtistRemoveChars(Boolean isRemoveChars)
    {
        // Takes a Boolean object. A null argument is stored as the text null, which the getter
        // reads back as false.
        settings.setProperty("property1IsRemoveChars", String.valueOf(isRemoveChars));
    }

    public boolean isAlbumRemoveChars()
    {
        // property2 is the album column's property index. The shipped default is true.
        return Boolean.valueOf(settings.getProperty("property2IsRemoveChars"));
    }

    public void setAlbumRemoveChars(Boolean isRemoveChars)
    {
        settings.setProperty("property2IsRemoveChars", String.valueOf(isRemoveChars));
    }

    public boolean isTitleRemoveChars()
    {
        // property3 is the title column's property index, shared with the TITLE column methods.
        return Boolean.valueOf(settings.getProperty("property3IsRemoveChars"));
    }

    public void setTitleRemoveChars(Boolean isRemoveChars)
    {
        settings.setProperty("property3IsRemoveChars", String.valueOf(isRemoveChars));
    }

    public boolean isGenreRemoveChars()
    {
        // property4 is the genre column's property index. The shipped default is true.
        return Boolean.valueOf(settings.getProperty("property4IsRemoveChars"));
    }

    public void setGenreRemoveChars(Boolean isRemoveChars)
    {
        settings.setProperty("property4IsRemoveChars", String.valueOf(isRemoveChars));
    }

    public boolean isComposerRemoveChars()
    {
        // property5 is the composer column's property index.
        return Boolean.valueOf(settings.getProperty("property5IsRemoveChars"));
    }

    public void setComposerRemoveChars(Boolean isRemoveChars)
    {
        settings.setProperty("property5IsRemoveChars", String.valueOf(isRemoveChars));
    }

    public boolean isCommentRemoveChars()
    {
        // property6 is the COMMENTS column's property index.
        return Boolean.valueOf(settings.getProperty("property6IsRemoveChars"));
    }

    public void setCommentRemoveChars(Boolean isRemoveChars)
    {
        settings.setProperty("property6IsRemoveChars", String.valueOf(isRemoveChars));
    }

    /**
     * Should remove characters from Track
     */
    public boolean isTrackRemoveChars()
    {
        // property7 belongs to TRACK_NO. It is the only track option with a shipped default, which
        // is true.
        return (Boolean.valueOf(settings.getProperty("property7IsRemoveChars")));
    }

    /**
     * Set whether to remove characters
     *
     * @param isRemoveChars
     */
    public void setTrackRemoveChars(Boolean isRemoveChars)
    {
        settings.setProperty("property7IsRemoveChars", String.valueOf(isRemoveChars));
    }


    /**
     * Should remove characters from Year
     */
    public boolean isYearRemoveChars()
    {
        // property8 belongs to YEAR. Its shipped default is false, unlike columns 1 to 7.
        return (Boolean.valueOf(settings.getProperty("property8IsRemoveChars")));
    }

    /**
     * Set whether to remove characters
     *
     * @param isRemoveChars
     */
    public void setYearRemoveChars(Boolean isRemoveChars)
    {
        settings.setProperty("property8IsRemoveChars", String.valueOf(isRemoveChars));
    }

    /**
     * Should remove all WhiteSpace from Artist
     */
    public boolean isArtistRemoveWidespace()
    {
        // Reads the Widespace key, which is separate from property1IsRemoveWhitespace read by
        // isArtistRemoveWhitespace. Both default to true, but each can be changed on its own.
        return (Boolean.valueOf(settings.getProperty("property1IsRemoveWidespace")));
    }

    /**
     * Set whether to remove all Whitespace from Artist
     *
     * @param isRemoveWidespace
     */
    public void setArtistRemoveWidespace(Boolean isRemoveWidespace)
    {
        settings.setProperty("property1IsRemoveWidespace", String.valueOf(isRemoveWidespace));
    }

    /**
     * Should remove all WhiteSpace from Album
     */
    public boolean isAlbumRemoveWidespace()
    {
        return (Boolean.valueOf(settings.getProperty("property2IsRemoveWidespace")));
    }

    /**
     * Set whether to remove all Whitespace from Album
     *
     * @param isRemoveWidespace
     */
    public void setAlbumRemoveWidespace(Boolean isRemoveWidespace)
    {
        settings.setProperty("property2IsRemoveWidespace", String.valueOf(isRemoveWidespace));
    }

    /**
     * Should remove all WhiteSpace from Title
     */
    public boolean isTitleRemoveWidespace()
    {
        return (Boolean.valueOf(settings.getProperty("property3IsRemoveWidespace")));
    }

    /**
     * Set whether to remove all Whitespace from Title
     *
     * @param isRemoveWidespace
     */
    public void setTitleRemoveWidespace(Boolean isRemoveWidespace)
    {
        settings.setProperty("property3IsRemoveWidespace", String.valueOf(isRemoveWidespace));
    }

    /**
     * Should remove all WhiteSpace from Genre
     */
    public boolean isGenreRemoveWidespace()
    {
        return (Boolean.valueOf(settings.getProperty("property4IsRemoveWidespace")));
    }

    /**
     * Set whether to remove all Whitespace from Genre
     *
     * @param isRemoveWidespace
     */
    public void setGenreRemoveWidespace(Boolean isRemoveWidespace)
    {
        settings.setProperty("property4IsRemoveWidespace", String.valueOf(isRemoveWidespace));
    }

    /**
     * Should remove all WhiteSpace from Composer
     */
    public boolean isComposerRemoveWidespace()
    {
        return (Boolean.valueOf(settings.getProperty("property5IsRemoveWidespace")));
    }

    /**
     * Set whether to remove all Whitespace from Composer
     *
     * @param isRemoveWidespace
     */
    public void setComposerRemoveWidespace(Boolean isRemoveWidespace)
    {
        settings.setProperty("property5IsRemoveWidespace", String.valueOf(isRemoveWidespace));
    }

    /**
     * Should remove all WhiteSpace from Comment
     */
    public boolean isCommentRemoveWidespace()
    {
        return (Boolean.valueOf(settings.getProperty("property6IsRemoveWidespace")));
    }

    /**
     * Set whether to remove all Whitespace from Comment
     *
     * @param isRemoveWidespace
     */
    public void setCommentRemoveWidespace(Boolean isRemoveWidespace)
    {
        settings.setProperty("property6IsRemoveWidespace", String.valueOf(isRemoveWidespace));
    }

    /**
     * Should remove all WhiteSpace from Year
     */
    public boolean isYearRemoveWidespace()
    {
        // Year has a Widespace default of true, while track (7) has none, so
        // isColumnRemoveWidespace for TRACK_NO reads false unless the file sets it.
        return (Boolean.valueOf(settings.getProperty("property8IsRemoveWidespace")));
    }

    /**
     * Set whether to remove all Whitespace from Year
     *
     * @param isRemoveWidespace
     */
    public void setYearRemoveWidespace(Boolean isRemoveWidespace)
    {
        settings.setProperty("property8IsRemoveWidespace", String.valueOf(isRemoveWidespace));
    }

    /**
     * Should remove all WhiteSpace from Artist
     */
    public boolean isArtistRemoveWhitespace()
    {
        // This Whitespace key is the one isColumnRemoveWhitespace reads for the ARTIST column.
        return (Boolean.valueOf(settings.getProperty("property1IsRemoveWhitespace")));
    }

    /**
     * Set whether to remove all Whitespace from Artist
     *
     * @param isRemoveWhitespace
     */
    public void setArtistRemoveWhitespace(Boolean isRemoveWhitespace)
    {
        settings.setProperty("property1IsRemoveWhitespace", String.valueOf(isRemoveWhitespace));
    }

    /**
     * Should remove all WhiteSpace from Album
     */
    public boolean isAlbumRemoveWhitespace()
    {
        return (Boolean.valueOf(settings.getProperty("property2IsRemoveWhitespace")));
    }

    /**
     * Set whether to remove all Whitespace from Album
     *
     * @param isRemoveWhitespace
     */
    public void setAlbumRemoveWhitespace(Boolean isRemoveWhitespace)
    {
        settings.setProperty("property2IsRemoveWhitespace", String.valueOf(isRemoveWhitespace));
    }

    /**
     * Should remove all WhiteSpace from Title
     */
    public boolean isTitleRemoveWhitespace()
    {
        return (Boolean.valueOf(settings.getProperty("property3IsRemoveWhitespace")));
    }

    /**
     * Set whether to remove all Whitespace from Title
     *
     * @param isRemoveWhitespace
     */
    public void setTitleRemoveWhitespace(Boolean isRemoveWhitespace)
    {
        settings.setProperty("property3IsRemoveWhitespace", String.valueOf(isRemoveWhitespace));
    }

    /**
     * Should remove all WhiteSpace from Genre
     */
    public boolean isGenreRemoveWhitespace()
    {
        return (Boolean.valueOf(settings.getProperty("property4IsRemoveWhitespace")));
    }

    /**
     * Set whether to remove all Whitespace from Genre
     *
     * @param isRemoveWhitespace
     */
    public void setGenreRemoveWhitespace(Boolean isRemoveWhitespace)
    {
        settings.setProperty("property4IsRemoveWhitespace", String.valueOf(isRemoveWhitespace));
    }

    /**
     * Should remove all WhiteSpace from Composer
     */
    public boolean isComposerRemoveWhitespace()
    {
        return (Boolean.valueOf(settings.getProperty("property5IsRemoveWhitespace")));
    }

    /**
     * Set whether to remove all Whitespace from Composer
     *
     * @param isRemoveWhitespace
     */
    public void setComposerRemoveWhitespace(Boolean isRemoveWhitespace)
    {
        settings.setProperty("property5IsRemoveWhitespace", String.valueOf(isRemoveWhitespace));
    }

    /**
     * Should remove all WhiteSpace from Comment
     */
    public boolean isCommentRemoveWhitespace()
    {
        return (Boolean.valueOf(settings.getProperty("property6IsRemoveWhitespace")));
    }

    /**
     * Set whether to remove all Whitespace from Comment
     *
     * @param isRemoveWhitespace
     */
    public void setCommentRemoveWhitespace(Boolean isRemoveWhitespace)
    {
        settings.setProperty("property6IsRemoveWhitespace", String.valueOf(isRemoveWhitespace));
    }

    /**
     * Should remove all WhiteSpace from Year
     */
    public boolean isYearRemoveWhitespace()
    {
        // Year's Whitespace key is set to true in the constructor, so getting the YEAR column
        // through isColumnRemoveWhitespace gives true by default.
        return (Boolean.valueOf(settings.getProperty("property8IsRemoveWhitespace")));
    }

    /**
     * Set whether to remove all Whitespace from Year
     *
     * @param isRemoveWhitespace
     */
    public void setYearRemoveWhitespace(Boolean isRemoveWhitespace)
    {
        settings.setProperty("property8IsRemoveWhitespace", String.valueOf(isRemoveWhitespace));
    }

    /**
     * Should replace words from Artist
     */
    public boolean isArtistUseWordReplacer()
    {
        // Reads the use-flag only. The name of the replacer list to apply is held separately,
        // under property1WordReplacer.
        return (Boolean.valueOf(settings.getProperty("property1IsUseWordReplacer")));
    }

    /**
     * Set whether to replace words from Artist
     *
     * @param isUseWordReplacer
     */
    public void setArtistUseWordReplacer(Boolean isUseWordReplacer)
    {
        settings.setProperty("property1IsUseWordReplacer", String.valueOf(isUseWordReplacer));
    }

    /**
     * Should replace words from Album
     */
    public boolean isAlbumUseWordReplacer()
    {
        return (Boolean.valueOf(settings.getProperty("property2IsUseWordReplacer")));
    }

    /**
     * Set whether to replace words from Album
     *
     * @param isUseWordReplacer
     */
    public void setAlbumUseWordReplacer(Boolean isUseWordReplacer)
    {
        settings.setProperty("property2IsUseWordReplacer", String.valueOf(isUseWordReplacer));
    }

    /**
     * Should replace words from Title
     */
    public boolean isTitleUseWordReplacer()
    {
        return (Boolean.valueOf(settings.getProperty("property3IsUseWordReplacer")));
    }

    /**
     * Set whether to replace words from Title
     *
     * @param isUseWordReplacer
     */
    public void setTitleUseWordReplacer(Boolean isUseWordReplacer)
    {
        settings.setProperty("property3IsUseWordReplacer", String.valueOf(isUseWordReplacer));
    }

    /**
     * Should replace words from Genre
     */
    public boolean isGenreUseWordReplacer()
    {
        return (Boolean.valueOf(settings.getProperty("property4IsUseWordReplacer")));
    }

    /**
     * Set whether to replace words from Genre
     *
     * @param isUseWordReplacer
     */
    public void setGenreUseWordReplacer(Boolean isUseWordReplacer)
    {
        settings.setProperty("property4IsUseWordReplacer", String.valueOf(isUseWordReplacer));
    }

    /**
     * Should replace words from Composer
     */
    public boolean isComposerUseWordReplacer()
    {
        return (Boolean.valueOf(settings.getProperty("property5IsUseWordReplacer")));
    }

    /**
     * Set whether to replace words from Composer
     *
     * @param isUseWordReplacer
     */
    public void setComposerUseWordReplacer(Boolean isUseWordReplacer)
    {
        settings.setProperty("property5IsUseWordReplacer", String.valueOf(isUseWordReplacer));
    }

    /**
     * Should replace words from Comment
     */
    public boolean isCommentUseWordReplacer()
    {
        return (Boolean.valueOf(settings.getProperty("property6IsUseWordReplacer")));
    }

    /**
     * Set whether to replace words from Comment
     *
     * @param isUseWordReplacer
     */
    public void setCommentUseWordReplacer(Boolean isUseWordReplacer)
    {
        settings.setProperty("property6IsUseWordReplacer", String.valueOf(isUseWordReplacer));
    }

    /**
     * Should remove common punctuation from Artist
     */
    public boolean isArtistUsePunctuationRemover()
    {
        // Shipped default is false for every column's punctuation-remover flag.
        return (Boolean.valueOf(settings.getProperty("property1IsUsePunctuationRemover")));
    }

    /**
     * Set whether to remove common punctuation from Artist
     *
     * @param isUsePunctuationRemover
     */
    public void setArtistUsePunctuationRemover(Boolean isUsePunctuationRemover)
    {
        settings.setProperty("property1IsUsePunctuationRemover", String.valueOf(isUsePunctuationRemover));
    }

    /**
     * Should remove common punctuation from Album
     */
    public boolean isAlbumUsePunctuationRemover()
    {
        return (Boolean.valueOf(settings.getProperty("property2IsUsePunctuationRemover")));
    }

    /**
     * Set whether to remove common punctuation from Album
     *
     * @param isUsePunctuationRemover
     */
    public void setAlbumUsePunctuationRemover(Boolean isUsePunctuationRemover)
    {
        settings.setProperty("property2IsUsePunctuationRemover", String.valueOf(isUsePunctuationRemover));
    }

    /**
     * Should remove common punctuation from Title
     */
    public boolean isTitleUsePunctuationRemover()
    {
        return (Boolean.valueOf(settings.getProperty("property3IsUsePunctuationRemover")));
    }

    /**
     * Set whether to remove common punctuation from Title
     *
     * @param isUsePunctuationRemover
     */
    public void setTitleUsePunctuationRemover(Boolean isUsePunctuationRemover)
    {
        settings.setProperty("property3IsUsePunctuationRemover", String.valueOf(isUsePunctuationRemover));
    }

    /**
     * Should remove common punctuation from Genre
     */
    public boolean isGenreUsePunctuationRemover()
    {
        return (Boolean.valueOf(settings.getProperty("property4IsUsePunctuationRemover")));
    }

    /**
     * Set whether to remove common punctuation from Genre
     *
     * @param isUsePunctuationRemover
     */
    public void setGenreUsePunctuationRemover(Boolean isUsePunctuationRemover)
    {
        settings.setProperty("property4IsUsePunctuationRemover", String.valueOf(isUsePunctuationRemover));
    }

    /**
     * Should remove common punctuation from Composer
     */
    public boolean isComposerUsePunctuationRemover()
    {
        return (Boolean.valueOf(settings.getProperty("property5IsUsePunctuationRemover")));
    }

    /**
     * Set whether to remove common punctuation from Composer
     *
     * @param isUsePunctuationRemover
     */
    public void setComposerUsePunctuationRemover(Boolean isUsePunctuationRemover)
    {
        settings.setProperty("property5IsUsePunctuationRemover", String.valueOf(isUsePunctuationRemover));
    }

    /**
     * Should remove common punctuation from Comment
     */
    public boolean isCommentUsePunctuationRemover()
    {
        return (Boolean.valueOf(settings.getProperty("property6IsUsePunctuationRemover")));
    }

    /**
     * Set whether to remove common punctuation from Comment
     *
     * @param isUsePunctuationRemover
     */
    public void setCommentUsePunctuationRemover(Boolean isUsePunctuationRemover)
    {
        settings.setProperty("property6IsUsePunctuationRemover", String.valueOf(isUsePunctuationRemover));
    }

    /**
     * Should take into account common misspellings for Artist
     */
    public boolean isArtistMatchMisspelt()
    {
        // Shipped default is false for all six misspelling flags.
        return (Boolean.valueOf(settings.getProperty("property1IsMisspelt")));
    }

    /**
     * Set take into account common misspellings for Artist
     *
     * @param isMatchMisspelt
     */
    public void setArtistMatchMisspelt(Boolean isMatchMisspelt)
    {
        settings.setProperty("property1IsMisspelt", String.valueOf(isMatchMisspelt));
    }

    /**
     * Should take into account common misspellings for Album
     */
    public boolean isAlbumMatchMisspelt()
    {
        return (Boolean.valueOf(settings.getProperty("property2IsMisspelt")));
    }

    /**
     * Set take into account common misspellings for Album
     *
     * @param isMatchMisspelt
     */
    public void setAlbumMatchMisspelt(Boolean isMatchMisspelt)
    {
        settings.setProperty("property2IsMisspelt", String.valueOf(isMatchMisspelt));
    }

    /**
     * Should take into account common misspellings for Title
     */
    public boolean isTitleMatchMisspelt()
    {
        return (Boolean.valueOf(settings.getProperty("property3IsMisspelt")));
    }

    /**
     * Set take into account common misspellings for Title
     *
     * @param isMatchMisspelt
     */
    public void setTitleMatchMisspelt(Boolean isMatchMisspelt)
    {
        settings.setProperty("property3IsMisspelt", String.valueOf(isMatchMisspelt));
    }

    /**
     * Should take into account common misspellings for Genre
     */
    public boolean isGenreMatchMisspelt()
    {
        return (Boolean.valueOf(settings.getProperty("property4IsMisspelt")));
    }

    /**
     * Set take into account common misspellings for Genre
     *
     * @param isMatchMisspelt
     */
    public void setGenreMatchMisspelt(Boolean isMatchMisspelt)
    {
        settings.setProperty("property4IsMisspelt", String.valueOf(isMatchMisspelt));
    }

    /**
     * Should take into account common misspellings for Composer
     */
    public boolean isComposerMatchMisspelt()
    {
        return (Boolean.valueOf(settings.getProperty("property5IsMisspelt")));
    }

    /**
     * Set take into account common misspellings for Composer
     *
     * @param isMatchMisspelt
     */
    public void setComposerMatchMisspelt(Boolean isMatchMisspelt)
    {
        settings.setProperty("property5IsMisspelt", String.valueOf(isMatchMisspelt));
    }

    /**
     * Should take into account common misspellings for Comment
     */
    public boolean isCommentMatchMisspelt()
    {
        return (Boolean.valueOf(settings.getProperty("property6IsMisspelt")));
    }

    /**
     * Set take into account common misspellings for Comment
     *
     * @param isMatchMisspelt
     */
    public void setCommentMatchMisspelt(Boolean isMatchMisspelt)
    {
        settings.setProperty("property6IsMisspelt", String.valueOf(isMatchMisspelt));
    }

    /**
     * Should take into account differing order of words for Artist
     */
    public boolean isArtistMatchIgnoreOrder()
    {
        // The artist flag defaults to true. Title is the only column whose ignore-order and
        // ignore-case flags default to false.
        return (Boolean.valueOf(settings.getProperty("property1IsIgnoreOrder")));
    }

    /**
     * Set take into account differing order of words for Artist
     *
     * @param isMatchIgnoreOrder
     */
    public void setArtistMatchIgnoreOrder(Boolean isMatchIgnoreOrder)
    {
        settings.setProperty("property1IsIgnoreOrder", String.valueOf(isMatchIgnoreOrder));
    }

    /**
     * Should take into account differing order of words for Album
     */
    public boolean isAlbumMatchIgnoreOrder()
    {
        return (Boolean.valueOf(settings.getProperty("property2IsIgnoreOrder")));
    }

    /**
     * Set take into account differing order of words for Album
     *
     * @param isMatchIgnoreOrder
     */
    public void setAlbumMatchIgnoreOrder(Boolean isMatchIgnoreOrder)
    {
        settings.setProperty("property2IsIgnoreOrder", String.valueOf(isMatchIgnoreOrder));
    }

    /**
     * Should take into account differing order of words for Title
     */
    public boolean isTitleMatchIgnoreOrder()
    {
        return (Boolean.valueOf(settings.getProperty("property3IsIgnoreOrder")));
    }

    /**
     * Set take into account differing order of words for Title
     *
     * @param isMatchIgnoreOrder
     */
    public void setTitleMatchIgnoreOrder(Boolean isMatchIgnoreOrder)
    {
        settings.setProperty("property3IsIgnoreOrder", String.valueOf(isMatchIgnoreOrder));
    }

    /**
     * Should take into account differing order of words for Genre
     */
    public boolean isGenreMatchIgnoreOrder()
    {
        return (Boolean.valueOf(settings.getProperty("property4IsIgnoreOrder")));
    }

    /**
     * Set take into account differing order of words for Genre
     *
     * @param isMatchIgnoreOrder
     */
    public void setGenreMatchIgnoreOrder(Boolean isMatchIgnoreOrder)
    {
        settings.setProperty("property4IsIgnoreOrder", String.valueOf(isMatchIgnoreOrder));
    }

    /**
     * Should take into account differing order of words for Composer
     */
    public boolean isComposerMatchIgnoreOrder()
    {
        return (Boolean.valueOf(settings.getProperty("property5IsIgnoreOrder")));
    }

    /**
     * Set take into account differing order of words for Composer
     *
     * @param isMatchIgnoreOrder
     */
    public void setComposerMatchIgnoreOrder(Boolean isMatchIgnoreOrder)
    {
        settings.setProperty("property5IsIgnoreOrder", String.valueOf(isMatchIgnoreOrder));
    }

    /**
     * Should take into account differing order of words for Comment
     */
    public boolean isCommentMatchIgnoreOrder()
    {
        return (Boolean.valueOf(settings.getProperty("property6IsIgnoreOrder")));
    }

    /**
     * Set take into account differing order of words for Comment
     *
     * @param isMatchIgnoreOrder
     */
    public void setCommentMatchIgnoreOrder(Boolean isMatchIgnoreOrder)
    {
        settings.setProperty("property6IsIgnoreOrder", String.valueOf(isMatchIgnoreOrder));
    }

    /**
     * Should ignore difference in case for Artist
     */
    public boolean isArtistMatchIgnoreCase()
    {
        // This key has no named constant and is spelled only as a literal here and in the setter.
        return (Boolean.valueOf(settings.getProperty("property1IsIgnoreCase")));
    }

    /**
     * Set to ignore difference in case for Artist
     *
     * @param isMatchIgnoreCase
     */
    public void setArtistMatchIgnoreCase(Boolean isMatchIgnoreCase)
    {
        settings.setProperty("property1IsIgnoreCase", String.valueOf(isMatchIgnoreCase));
    }

    /**
     * Should ignore difference in case for Album
     */
    public boolean isAlbumMatchIgnoreCase()
    {
        return (Boolean.valueOf(settings.getProperty("property2IsIgnoreCase")));
    }

    /**
     * Set to ignore difference in case for Album
     *
     * @param isMatchIgnoreCase
     */
    public void setAlbumMatchIgnoreCase(Boolean isMatchIgnoreCase)
    {
        settings.setProperty("property2IsIgnoreCase", String.valueOf(isMatchIgnoreCase));
    }

    /**
     * Should ignore difference in case for Title
     */
    public boolean isTitleMatchIgnoreCase()
    {
        return (Boolean.valueOf(settings.getProperty("property3IsIgnoreCase")));
    }

    /**
     * Set to ignore difference in case for Title
     *
     * @param isMatchIgnoreCase
     */
    public void setTitleMatchIgnoreCase(Boolean isMatchIgnoreCase)
    {
        settings.setProperty("property3IsIgnoreCase", String.valueOf(isMatchIgnoreCase));
    }

    /**
     * Should ignore difference in case for Genre
     */
    public boolean isGenreMatchIgnoreCase()
    {
        return (Boolean.valueOf(settings.getProperty("property4IsIgnoreCase")));
    }

    /**
     * Set to ignore difference in case for Genre
     *
     * @param isMatchIgnoreCase
     */
    public void setGenreMatchIgnoreCase(Boolean isMatchIgnoreCase)
    {
        settings.setProperty("property4IsIgnoreCase", String.valueOf(isMatchIgnoreCase));
    }

    /**
     * Should ignore difference in case for Composer
     */
    public boolean isComposerMatchIgnoreCase()
    {
        return (Boolean.valueOf(settings.getProperty("property5IsIgnoreCase")));
    }

    /**
     * Set to ignore difference in case for Composer
     *
     * @param isMatchIgnoreCase
     */
    public void setComposerMatchIgnoreCase(Boolean isMatchIgnoreCase)
    {
        settings.setProperty("property5IsIgnoreCase", String.valueOf(isMatchIgnoreCase));
    }

    /**
     * Should ignore difference in case for Comment
     */
    public boolean isCommentMatchIgnoreCase()
    {
        return (Boolean.valueOf(settings.getProperty("property6IsIgnoreCase")));
    }

    /**
     * Set to ignore difference in case for Comment
     *
     * @param isMatchIgnoreCase
     */
    public void setCommentMatchIgnoreCase(Boolean isMatchIgnoreCase)
    {
        settings.setProperty("property6IsIgnoreCase", String.valueOf(isMatchIgnoreCase));
    }

    /**
     * Should use word remover when matching Artist
     */
    public boolean isArtistMatchUseWordRemover()
    {
        // Shipped default is true. The remover list to use is named by property1WordRemover,
        // Remover1 by default.
        return (Boolean.valueOf(settings.getProperty("property1IsUseWordRemover")));
    }

    /**
     * Set whether to use word remover when matching Artist
     *
     * @param isMatchUseWordRemover
     */
    public void setArtistMatchUseWordRemover(Boolean isMatchUseWordRemover)
    {
        settings.setProperty("property1IsUseWordRemover", String.valueOf(isMatchUseWordRemover));
    }

    /**
     * Should use word remover when matching Album
     */
    public boolean isAlbumMatchUseWordRemover()
    {
        return (Boolean.valueOf(settings.getProperty("property2IsUseWordRemover")));
    }

    /**
     * Set whether to use word remover when matching Album
     *
     * @param isMatchUseWordRemover
     */
    public void setAlbumMatchUseWordRemover(Boolean isMatchUseWordRemover)
    {
        settings.setProperty("property2IsUseWordRemover", String.valueOf(isMatchUseWordRemover));
    }

    /**
     * Should use word remover when matching Title
     */
    public boolean isTitleMatchUseWordRemover()
    {
        return (Boolean.valueOf(settings.getProperty("property3IsUseWordRemover")));
    }

    /**
     * Set whether to use word remover when matching Title
     *
     * @param isMatchUseWordRemover
     */
    public void setTitleMatchUseWordRemover(Boolean isMatchUseWordRemover)
    {
        settings.setProperty("property3IsUseWordRemover", String.valueOf(isMatchUseWordRemover));
    }

    /**
     * Should use word remover when matching Genre
     */
    public boolean isGenreMatchUseWordRemover()
    {
        return (Boolean.valueOf(settings.getProperty("property4IsUseWordRemover")));
    }

    /**
     * Set whether to use word remover when matching Genre
     *
     * @param isMatchUseWordRemover
     */
    public void setGenreMatchUseWordRemover(Boolean isMatchUseWordRemover)
    {
        settings.setProperty("property4IsUseWordRemover", String.valueOf(isMatchUseWordRemover));
    }

    /**
     * Should use word remover when matching Composer
     */
    public boolean isComposerMatchUseWordRemover()
    {
        return (Boolean.valueOf(settings.getProperty("property5IsUseWordRemover")));
    }

    /**
     * Set whether to use word remover when matching Composer
     *
     * @param isMatchUseWordRemover
     */
    public void setComposerMatchUseWordRemover(Boolean isMatchUseWordRemover)
    {
        settings.setProperty("property5IsUseWordRemover", String.valueOf(isMatchUseWordRemover));
    }

    /**
     * Should use word remover when matching Comment
     */
    public boolean isCommentMatchUseWordRemover()
    {
        return (Boolean.valueOf(settings.getProperty("property6IsUseWordRemover")));
    }

    /**
     * Set whether to use word remover when matching Comment
     *
     * @param commentMatchUseWordRemover
     */
    public void setCommentMatchUseWordRemover(Boolean commentMatchUseWordRemover)
    {
        settings.setProperty("property6IsUseWordRemover", String.valueOf(commentMatchUseWordRemover));
    }

    /**
     * Word remover when matching Artist
     */
    public String getArtistMatchWordRemover()
    {
        // String.valueOf turns a missing value into the four-letter text null rather than a null
        // reference. getColumnWordRemover reads the same key without the wrapper and returns a
        // real null.
        return (String.valueOf(settings.getProperty("property1WordRemover")));
    }

    /**
     * Set word remover when matching Artist
     *
     * @param getMatchWordRemover
     */
    public void setArtistMatchWordRemover(String getMatchWordRemover)
    {
        // String.valueOf on a null argument stores the text null, which later lookups by name will
        // not find among the list entries.
        settings.setProperty("property1WordRemover", String.valueOf(getMatchWordRemover));
    }

    /**
     * Word remover when matching Album
     */
    public String getAlbumMatchWordRemover()
    {
        return (String.valueOf(settings.getProperty("property2WordRemover")));
    }

    /**
     * Set word remover when matching Album
     *
     * @param getMatchWordRemover
     */
    public void setAlbumMatchWordRemover(String getMatchWordRemover)
    {
        settings.setProperty("property2WordRemover", String.valueOf(getMatchWordRemover));
    }

    /**
     * Word remover when matching Title
     */
    public String getTitleMatchWordRemover()
    {
        return (String.valueOf(settings.getProperty("property3WordRemover")));
    }

    /**
     * Set word remover when matching Title
     *
     * @param getMatchWordRemover
     */
    public void setTitleMatchWordRemover(String getMatchWordRemover)
    {
        settings.setProperty("property3WordRemover", String.valueOf(getMatchWordRemover));
    }

    /**
     * Word remover when matching Genre
     */
    public String getGenreMatchWordRemover()
    {
        return (String.valueOf(settings.getProperty("property4WordRemover")));
    }

    /**
     * Set word remover when matching Genre
     *
     * @param getMatchWordRemover
     */
    public void setGenreMatchWordRemover(String getMatchWordRemover)
    {
        settings.setProperty("property4WordRemover", String.valueOf(getMatchWordRemover));
    }

    /**
     * Word remover when matching Composer
     */
    public String getComposerMatchWordRemover()
    {
        return (String.valueOf(settings.getProperty("property5WordRemover")));
    }

    /**
     * Set word remover when matching Composer
     *
     * @param getMatchWordRemover
     */
    public void setComposerMatchWordRemover(String getMatchWordRemover)
    {
        settings.setProperty("property5WordRemover", String.valueOf(getMatchWordRemover));
    }

    /**
     * Word remover when matching Comment
     */
    public String getCommentMatchWordRemover()
    {
        return (String.valueOf(settings.getProperty("property6WordRemover")));
    }

    /**
     * Set word remover when matching Comment
     *
     * @param getMatchWordRemover
     */
    public void setCommentMatchWordRemover(String getMatchWordRemover)
    {
        settings.setProperty("property6WordRemover", String.valueOf(getMatchWordRemover));
    }

    /**
     * Word replacer when matching Artist
     */
    public String getArtistMatchWordReplacer()
    {
        // Shipped value Replacer1, the name that opens the wordReplacers0 default entry.
        return (String.valueOf(settings.getProperty("property1WordReplacer")));
    }

    /**
     * Set word replacer when matching Artist
     *
     * @param getMatchWordReplacer
     */
    public void setArtistMatchWordReplacer(String getMatchWordReplacer)
    {
        settings.setProperty("property1WordReplacer", String.valueOf(getMatchWordReplacer));
    }

    /**
     * Word replacer when matching Album
     */
    public String getAlbumMatchWordReplacer()
    {
        return (String.valueOf(settings.getProperty("property2WordReplacer")));
    }

    /**
     * Set word replacer when matching Album
     *
     * @param getMatchWordReplacer
     */
    public void setAlbumMatchWordReplacer(String getMatchWordReplacer)
    {
        settings.setProperty("property2WordReplacer", String.valueOf(getMatchWordReplacer));
    }

    /**
     * Word replacer when matching Title
     */
    public String getTitleMatchWordReplacer()
    {
        return (String.valueOf(settings.getProperty("property3WordReplacer")));
    }

    /**
     * Set word replacer when matching Title
     *
     * @param getMatchWordReplacer
     */
    public void setTitleMatchWordReplacer(String getMatchWordReplacer)
    {
        settings.setProperty("property3WordReplacer", String.valueOf(getMatchWordReplacer));
    }

    /**
     * Word replacer when matching Genre
     */
    public String getGenreMatchWordReplacer()
    {
        return (String.valueOf(settings.getProperty("property4WordReplacer")));
    }

    /**
     * Set word replacer when matching Genre
     *
     * @param getMatchWordReplacer
     */
    public void setGenreMatchWordReplacer(String getMatchWordReplacer)
    {
        settings.setProperty("property4WordReplacer", String.valueOf(getMatchWordReplacer));
    }

    /**
     * Word replacer when matching Composer
     */
    public String getComposerMatchWordReplacer()
    {
        return (String.valueOf(settings.getProperty("property5WordReplacer")));
    }

    /**
     * Set word replacer when matching Composer
     *
     * @param getMatchWordReplacer
     */
    public void setComposerMatchWordReplacer(String getMatchWordReplacer)
    {
        settings.setProperty("property5WordReplacer", String.valueOf(getMatchWordReplacer));
    }

    /**
     * Word replacer when matching Comment
     */
    public String getCommentMatchWordReplacer()
    {
        return (String.valueOf(settings.getProperty("property6WordReplacer")));
    }

    /**
     * Set word replacer when matching Comment
     *
     * @param getMatchWordReplacer
     */
    public void setCommentMatchWordReplacer(String getMatchWordReplacer)
    {
        settings.setProperty("property6WordReplacer", String.valueOf(getMatchWordReplacer));
    }

    /**
     * Word splitter when matching Artist
     */
    public String getArtistMatchWordSplitter()
    {
        // Shipped value Splitter1, the name that opens the wordSplitters0 default entry.
        return (String.valueOf(settings.getProperty("property1WordSplitter")));
    }

    /**
     * Set word splitter when matching Artist
     *
     * @param getMatchWordSplitter
     */
    public void setArtistMatchWordSplitter(String getMatchWordSplitter)
    {
        settings.setProperty("property1WordSplitter", String.valueOf(getMatchWordSplitter));
    }

    /**
     * Word splitter when matching Album
     */
    public String getAlbumMatchWordSplitter()
    {
        return (String.valueOf(settings.getProperty("property2WordSplitter")));
    }

    /**
     * Set word splitter when matching Album
     *
     * @param getMatchWordSplitter
     */
    public void setAlbumMatchWordSplitter(String getMatchWordSplitter)
    {
        settings.setProperty("property2WordSplitter", String.valueOf(getMatchWordSplitter));
    }

    /**
     * Word splitter when matching Title
     */
    public String getTitleMatchWordSplitter()
    {
        return (String.valueOf(settings.getProperty("property3WordSplitter")));
    }

    /**
     * Set word splitter when matching Title
     *
     * @param getMatchWordSplitter
     */
    public void setTitleMatchWordSplitter(String getMatchWordSplitter)
    {
        settings.setProperty("property3WordSplitter", String.valueOf(getMatchWordSplitter));
    }

    /**
     * Word splitter when matching Genre
     */
    public String getGenreMatchWordSplitter()
    {
        return (String.valueOf(settings.getProperty("property4WordSplitter")));
    }

    /**
     * Set word splitter when matching Genre
     *
     * @param getMatchWordSplitter
     */
    public void setGenreMatchWordSplitter(String getMatchWordSplitter)
    {
        settings.setProperty("property4WordSplitter", String.valueOf(getMatchWordSplitter));
    }

    /**
     * Word splitter when matching Composer
     */
    public String getComposerMatchWordSplitter()
    {
        return (String.valueOf(settings.getProperty("property5WordSplitter")));
    }

    /**
     * Set word splitter when matching Composer
     *
     * @param getMatchWordSplitter
     */
    public void setComposerMatchWordSplitter(String getMatchWordSplitter)
    {
        settings.setProperty("property5WordSplitter", String.valueOf(getMatchWordSplitter));
    }

    public String getCommentMatchWordSplitter()
    {
        // String.valueOf gives the text null when the key is missing. getColumnWordSplitter for
        // the same column returns null instead.
        return String.valueOf(settings.getProperty("property6WordSplitter"));
    }

    public void setCommentMatchWordSplitter(String matchWordSplitter)
    {
        settings.setProperty("property6WordSplitter", String.valueOf(matchWordSplitter));
    }

    public String getArtistMatchPunctuationRemover()
    {
        // Shipped value Punctuation1, the name that opens the punctuationRemovers0 default entry.
        return String.valueOf(settings.getProperty("property1PunctuationRemover"));
    }

    public void setArtistMatchPunctuationRemover(String matchPunctuationRemover)
    {
        settings.setProperty("property1PunctuationRemover", String.valueOf(matchPunctuationRemover));
    }

    public String getAlbumMatchPunctuationRemover()
    {
        return String.valueOf(settings.getProperty("property2PunctuationRemover"));
    }

    public void setAlbumMatchPunctuationRemover(String matchPunctuationRemover)
    {
        settings.setProperty("property2PunctuationRemover", String.valueOf(matchPunctuationRemover));
    }

    public String getTitleMatchPunctuationRemover()
    {
        return String.valueOf(settings.getProperty("property3PunctuationRemover"));
    }

    public void setTitleMatchPunctuationRemover(String matchPunctuationRemover)
    {
        settings.setProperty("property3PunctuationRemover", String.valueOf(matchPunctuationRemover));
    }

    public String getGenreMatchPunctuationRemover()
    {
        return String.valueOf(settings.getProperty("property4PunctuationRemover"));
    }

    public void setGenreMatchPunctuationRemover(String matchPunctuationRemover)
    {
        settings.setProperty("property4PunctuationRemover", String.valueOf(matchPunctuationRemover));
    }

    public String getComposerMatchPunctuationRemover()
    {
        return String.valueOf(settings.getProperty("property5PunctuationRemover"));
    }

    public void setComposerMatchPunctuationRemover(String matchPunctuationRemover)
    {
        settings.setProperty("property5PunctuationRemover", String.valueOf(matchPunctuationRemover));
    }

    public String getCommentMatchPunctuationRemover()
    {
        return String.valueOf(settings.getProperty("property6PunctuationRemover"));
    }

    public void setCommentMatchPunctuationRemover(String matchPunctuationRemover)
    {
        settings.setProperty("property6PunctuationRemover", String.valueOf(matchPunctuationRemover));
    }

    public boolean isLocalCorrectIfHasMusicBrainzId()
    {
        // The key has a lower-case h after If, isLocalCorrectIfhasMusicBrainzId, unlike the method
        // names. The shipped default is false.
        return Boolean.valueOf(settings.getProperty("isLocalCorrectIfhasMusicBrainzId"));
    }

    public void setLocalCorrectIfHasMusicBrainzId(Boolean isLocalCorrectIfMusicBrainzId)
    {
        settings.setProperty("isLocalCorrectIfhasMusicBrainzId", String.valueOf(isLocalCorrectIfMusicBrainzId));
    }

    public int getArtistCapitalizer()
    {
        // Integer.valueOf needs a stored number. getColumnCapitalizer reads the same key but
        // returns -1 when it is absent rather than throwing.
        return Integer.valueOf(settings.getProperty("property1Capitalizer"));
    }

    public void setArtistCapitalizer(int artistCapitalizer)
    {
        settings.setProperty("property1Capitalizer", String.valueOf(artistCapitalizer));
    }

    public int getAlbumCapitalizer()
    {
        return Integer.valueOf(settings.getProperty("property2Capitalizer"));
    }

    public void setAlbumCapitalizer(int albumCapitalizer)
    {
        settings.setProperty("property2Capitalizer", String.valueOf(albumCapitalizer));
    }

    public int getTitleCapitalizer()
    {
        return Integer.valueOf(settings.getProperty("property3Capitalizer"));
    }

    public void setTitleCapitalizer(int titleCapitalizer)
    {
        settings.setProperty("property3Capitalizer", String.valueOf(titleCapitalizer));
    }

    public int getGenreCapitalizer()
    {
        return Integer.valueOf(settings.getProperty("property4Capitalizer"));
    }

    public void setGenreCapitalizer(int genreCapitalizer)
    {
        settings.setProperty("property4Capitalizer", String.valueOf(genreCapitalizer));
    }

    public int getComposerCapitalizer()
    {
        return Integer.valueOf(settings.getProperty("property5Capitalizer"));
    }

    public void setComposerCapitalizer(int composerCapitalizer)
    {
        settings.setProperty("property5Capitalizer", String.valueOf(composerCapitalizer));
    }

    public int getCommentCapitalizer()
    {
        return Integer.valueOf(settings.getProperty("property6Capitalizer"));
    }

    public void setCommentCapitalizer(int commentCapitalizer)
    {
        settings.setProperty("property6Capitalizer", String.valueOf(commentCapitalizer));
    }

    public int getYearFormat()
    {
        // Shipped default is 0.
        return Integer.valueOf(settings.getProperty("yearFormat"));
    }

    public void setYearFormat(int yearFormat)
    {
        settings.setProperty("yearFormat", String.valueOf(yearFormat));
    }

    public int getDeleteDuplicatesAliasNaming()
    {
        // Shipped default is 0.
        return Integer.valueOf(settings.getProperty("deleteDuplicatesAliasNaming"));
    }

    public void setDeleteDuplicatesAliasNaming(int deleteDuplicatesAliasNaming)
    {
        settings.setProperty("deleteDuplicatesAliasNaming", String.valueOf(deleteDuplicatesAliasNaming));
    }

    public boolean isDeleteDuplicatesRemoveItunes()
    {
        // Shipped default is true.
        return Boolean.valueOf(settings.getProperty("isDeleteDuplicatesRemoveItunes"));
    }

    public void setDeleteDuplicatesRemoveItunes(Boolean deleteDuplicatesRemoveItunes)
    {
        settings.setProperty("isDeleteDuplicatesRemoveItunes", String.valueOf(deleteDuplicatesRemoveItunes));
    }

    public boolean isArtworkAllowMoreThanFifty()
    {
        // Shipped default is true.
        return Boolean.valueOf(settings.getProperty("isArtworkAllowMoreThanFifty"));
    }

    public void setArtworkAllowMoreThanFifty(Boolean isArtworkAllowMoreThanFifty)
    {
        settings.setProperty("isArtworkAllowMoreThanFifty", String.valueOf(isArtworkAllowMoreThanFifty));
    }

    /**
     * Get a particular entry within a set list of properties/preferences
     *
     * @param propertyName of list
     * @param index        of entry within list
     * @return the stored value, or null if there is no such entry
     */
    public String getListProperty(String propertyName, int index)
    {
        // The index is appended directly to propertyName, so getListProperty with wordReplacers
        // and 1 reads wordReplacers1.
        return settings.getProperty(propertyName + index);
    }

    /**
     * Return how many listProperties in the list
     *
     * @param propertyName propertyName of list
     * @return count of items found
     */
    public int getListPropertyCount(String propertyName)
    {
        // Counts up from 0 to the first missing index, so the result is the length of the unbroken
        // run from 0, not the number of keys with this prefix. With entries 0, 1 and 3 it returns
        // 2.
        int count = 0;
        while (true)
        {
            String tmp = getListProperty(propertyName, count);

            //No more so return size of list
            if (tmp == null)
            {
                return count;
            }
            count++;
        }
    }

    /**
     * Get a particular named entry
     *
     * @param propertyName of list
     * @param name         of item to get within list
     */
    public ListProperty getListPropertyByName(String propertyName, String name)
    {
        int count = 0;
        ListProperty listProperty;
        while (true)
        {
            // Scans from index 0 and builds a ListProperty for each entry until one's getName
            // equals name. When two entries share a name, the lower index wins.
            String tmp = getListProperty(propertyName, count);

            //No more so return null it wasnt found
            if (tmp == null)
            {
                // Reaching a missing index ends the search with null, so an entry placed after a
                // gap is never found.
                return null;
            }

            listProperty = new ListProperty(tmp);

            //Is this the one we are looking for?
            if (listProperty.getName().equals(name))
            {
                return listProperty;
            }
            count++;
        }
    }

    /**
     * Set a particular entry in the list
     *
     * @param index        of entry within list
     * @param listProperty list property to store
     */
    public void setListProperty(String propertyName, int index, ListProperty listProperty)
    {
        // Stores the entry's toPreference() text at exactly this index. Writing index 5 while 3
        // and 4 are absent leaves it invisible to the readers above.
        settings.setProperty(propertyName + index, listProperty.toPreference());
    }

    /**
     * Remove all entries in a particular list
     *
     * @param propertyName of list
     */
    public void clearListProperties(String propertyName)
    {
        int count = 0;
        while (true)
        {
            // Removes entries 0, 1, 2 and so on until one is missing; entries after a gap stay in
            // place.
            String tmp = settings.getProperty(propertyName + count);

            //No more entries left to remove
            if (tmp == null)
            {
                // The logged count equals the number of entries removed, so three consecutive
                // entries log RemovedUptoCount:3. It is logged at SEVERE level.
                MainWindow.logger.severe("RemovedUptoCount:" + count);
                return;
            }

            // remove acts on settings only; settingDefaults is left untouched.
            settings.remove(propertyName + count);
            count++;
        }
    }

    /**
     * Get all list items from the properties files
     *
     * @param propertyName of list
     */
    public List<ListProperty> getAllListProperties(String propertyName)
    {
        List<ListProperty> listProperties = new ArrayList<>();
        int count = 0;
        String tmp;
        while (true)
        {
            // Collects entries in index order from 0 and stops at the first gap, so the list keeps
            // the stored order.
            tmp = getListProperty(propertyName, count);

            //No more so end of list
            if (tmp == null)
            {
                return listProperties;
            }

            ListProperty listProperty = new ListProperty(tmp);
            listProperties.add(listProperty);
            count++;
        }
    }

    public ListProperty getPunctuationRemoverByName(String name)
    {
        // Four named groups share the list helpers and differ only in the prefix:
        // punctuationRemovers, wordSplitters, wordRemovers and wordReplacers.
        return getListPropertyByName("punctuationRemovers", name);
    }

    /**
     * Get all PunctuationRemover entries in a particular list
     */
    public List<ListProperty> getAllPunctuationRemovers()
    {
        return getAllListProperties("punctuationRemovers");
    }

    /**
     * Set PunctuationRemover Entry
     */
    public void setPunctuationRemover(ListProperty listProperty, int index)
    {
        setListProperty("punctuationRemovers", index, listProperty);
    }

    /**
     * Removes PunctationRemover Entries
     */
    public void resetPunctuationRemovers()
    {
        // Clearing first and then writing from index 0 upward leaves no stale entry past the new
        // end for the readers to pick up.
        clearListProperties("punctuationRemovers");
    }

    public ListProperty getWordSplitterByName(String name)
    {
        return getListPropertyByName("wordSplitters", name);
    }

    /**
     * Get all WordSplitter entries in a particular list
     */
    public List<ListProperty> getAllWordSplitters()
    {
        return getAllListProperties("wordSplitters");
    }

    /**
     * Set WordSplitter Entry
     */
    public void setWordSplitter(ListProperty listProperty, int index)
    {
        setListProperty("wordSplitters", index, listProperty);
    }

    /**
     * Removes WordSplitter Entries
     */
    public void resetWordSplitters()
    {
        clearListProperties("wordSplitters");
    }

    public ListProperty getWordRemoverByName(String name)
    {
        return getListPropertyByName("wordRemovers", name);
    }

    /**
     * Get all WordRemover entries in a particular list
     */
    public List<ListProperty> getAllWordRemovers()
    {
        return getAllListProperties("wordRemovers");
    }

    /**
     * Set WordRemover Entry
     */
    public void setWordRemover(ListProperty listProperty, int index)
    {
        setListProperty("wordRemovers", index, listProperty);
    }

    /**
     * Removes WordRemover Entries
     */
    public void resetWordRemovers()
    {
        clearListProperties("wordRemovers");
    }

    public ListProperty getWordReplacerByName(String name)
    {
        return getListPropertyByName("wordReplacers", name);
    }

    /**
     * Get all WordReplacer entries in a particular list
     */
    public List<ListProperty> getAllWordReplacers()
    {
        return getAllListProperties("wordReplacers");
    }

    /**
     * Set WordReplacer Entry
     */
    public void setWordReplacer(ListProperty listProperty, int index)
    {
        setListProperty("wordReplacers", index, listProperty);
    }

    /**
     * Removes WordReplacer Entries
     */
    public void resetWordReplacers()
    {
        clearListProperties("wordReplacers");
    }

    /**
     * Get AutoCorrector
     */
    public String getAutoCorrector()
    {
        // The key is spelled autoorrecter, the same text set as the default. It returns the stored
        // number list as text.
        return settings.getProperty("autoorrecter");
    }

    public void setAutoCorrector(String autoCorrector)
    {
        // String.valueOf makes a null argument the text null instead of a null value.
        settings.setProperty("autoorrecter", String.valueOf(autoCorrector));
    }

    public boolean isOnlyAddMetadataFromFilenameIfEmpty()
    {
        return Boolean.valueOf(settings.getProperty("isOnlyAddMetadataFromFilenameIfEmpty"));
    }

    public void setOnlyAddMetadataFromFilenameIfEmpty(Boolean onlyAddMetadataFromFilenameIfEmpty)
    {
        settings.setProperty("isOnlyAddMetadataFromFilenameIfEmpty", String.valueOf(onlyAddMetadataFromFilenameIfEmpty));
    }

    public String getMetadataFromFilenameMask()
    {
        // String.valueOf gives the text null when the key is missing. The shipped mask is the
        // percent-delimited default.
        return String.valueOf(settings.getProperty("metadataFromFilenameMask"));
    }

    public void setMetadataFromFilenameMask(String metadataFromFilenameMask)
    {
        settings.setProperty("metadataFromFilenameMask", String.valueOf(metadataFromFilenameMask));
    }

    public boolean isFilenameReplaceFromWithToChar()
    {
        return Boolean.valueOf(settings.getProperty("isFilenameReplaceFromWithToChar"));
    }

    public void setFilenameReplaceFromWithToChar(Boolean isFilenameReplaceFromWithToChar)
    {
        settings.setProperty("isFilenameReplaceFromWithToChar", String.valueOf(isFilenameReplaceFromWithToChar));
    }

    public String getFilenameReplaceWith()
    {
        // No default is set, so this returns null until a value is stored.
        return settings.getProperty("filenameReplaceWith");
    }

    public void setFilenameReplaceWith(String filenameReplaceWith)
    {
        settings.setProperty("filenameReplaceWith", filenameReplaceWith);
    }

    public boolean isGuessBaseFolder()
    {
        // Shipped default is true, stored from String.valueOf(true).
        return Boolean.valueOf(settings.getProperty("isGuessBaseFolder"));
    }

    public void setGuessBaseFolder(Boolean isGuessBaseFolder)
    {
        settings.setProperty("isGuessBaseFolder", String.valueOf(isGuessBaseFolder));
    }

    public int getBaseFolderRootLevel()
    {
        // Shipped default is 1, parsed with Integer.valueOf.
        return Integer.valueOf(settings.getProperty("baseFolderRootLevel"));
    }

    public void setBaseFolderRootLevel(int baseFolderRootLevel)
    {
        settings.setProperty("baseFolderRootLevel", String.valueOf(baseFolderRootLevel));
    }

    public boolean isFirstTime()
    {
        // Shipped default is true. It reads false only after setFirstTime(false) has been stored,
        // and it stays that way across runs only once saveSettings has written it.
        return Boolean.valueOf(settings.getProperty("firstTime"));
    }

    public void setFirstTime(Boolean isFirstTime)
    {
        settings.setProperty("firstTime", String.valueOf(isFirstTime));
    }

    public boolean isExpired()
    {
        // No default is set, so a missing key reads as false.
        return Boolean.valueOf(settings.getProperty("expired"));
    }

    public void setExpired(Boolean isExpired)
    {
        settings.setProperty("expired", String.valueOf(isExpired));
    }

    /**
     * Maps a column index to the number used in its column property keys
     */
    private static int mapColumnIndexToColumnPropertyIndex(int index)
    {
        int propertyIndex;
        // JaikozFieldName ordinals are not compile-time constants, so a switch cannot be used and
        // each field is compared in turn. For example, TITLE's ordinal gives 3, so the column
        // methods read keys such as property3IsIgnoreCase.
        if (index == JaikozFieldName.ARTIST.ordinal())
        {
            propertyIndex = 1;
        }
        else if (index == JaikozFieldName.ALBUM.ordinal())
        {
            propertyIndex = 2;
        }
        else if (index == JaikozFieldName.TITLE.ordinal())
        {
            propertyIndex = 3;
        }
        else if (index == JaikozFieldName.GENRE.ordinal())
        {
            propertyIndex = 4;
        }
        else if (index == JaikozFieldName.COMPOSER.ordinal())
        {
            propertyIndex = 5;
        }
        else if (index == JaikozFieldName.COMMENTS.ordinal())
        {
            propertyIndex = 6;
        }
        else if (index == JaikozFieldName.TRACK_NO.ordinal())
        {
            propertyIndex = 7;
        }
        else if (index == JaikozFieldName.YEAR.ordinal())
        {
            propertyIndex = 8;
        }
        else if (index == JaikozFieldName.FILENAME.ordinal())
        {
            // FILENAME and SUB_FOLDER both map to 9, so they share every column setting.
            propertyIndex = 9;
        }
        else if (index == JaikozFieldName.SUB_FOLDER.ordinal())
        {
            propertyIndex = 9;
        }
        else
        {
            // Any other ordinal throws, so every isColumn and getColumn method below fails for
            // fields outside this list rather than returning a default.
            throw new RuntimeException("Trying to map column options for illegal index:" + index);
        }
        return propertyIndex;
    }

    public Boolean isColumnUsePunctuationRemover(int index)
    {
        int propertyIndex = mapColumnIndexToColumnPropertyIndex(index);
        // The constructor sets no property9 keys, so for FILENAME or SUB_FOLDER this gives false
        // unless the user's file holds the key.
        return Boolean.valueOf(settings.getProperty("property" + propertyIndex + "IsUsePunctuationRemover"));
    }

    public String getColumnPunctuationRemover(int index)
    {
        int propertyIndex = mapColumnIndexToColumnPropertyIndex(index);
        // Returns a real null when the key is missing, unlike getArtistMatchPunctuationRemover,
        // which wraps the same kind of lookup in String.valueOf and returns the text null.
        return settings.getProperty("property" + propertyIndex + "PunctuationRemover");
    }

    public Boolean isColumnMisspelt(int index)
    {
        int propertyIndex = mapColumnIndexToColumnPropertyIndex(index);
        return Boolean.valueOf(settings.getProperty("property" + propertyIndex + "IsMisspelt"));
    }

    public String getColumnWordSplitter(int index)
    {
        int propertyIndex = mapColumnIndexToColumnPropertyIndex(index);
        return settings.getProperty("property" + propertyIndex + "WordSplitter");
    }

    public Boolean isColumnUseWordRemover(int index)
    {
        int propertyIndex = mapColumnIndexToColumnPropertyIndex(index);
        return Boolean.valueOf(settings.getProperty("property" + propertyIndex + "IsUseWordRemover"));
    }

    public String getColumnWordRemover(int index)
    {
        int propertyIndex = mapColumnIndexToColumnPropertyIndex(index);
        return settings.getProperty("property" + propertyIndex + "WordRemover");
    }

    public Boolean isColumnUseWordReplacer(int index)
    {
        int propertyIndex = mapColumnIndexToColumnPropertyIndex(index);
        return Boolean.valueOf(settings.getProperty("property" + propertyIndex + "IsUseWordReplacer"));
    }

    public String getColumnWordReplacer(int index)
    {
        int propertyIndex = mapColumnIndexToColumnPropertyIndex(index);
        return settings.getProperty("property" + propertyIndex + "WordReplacer");
    }

    public Integer getColumnCapitalizer(int index)
    {
        int propertyIndex = mapColumnIndexToColumnPropertyIndex(index);
        // YEAR maps to 8, and no property8Capitalizer is set in the constructor, so with an
        // untouched file this returns -1. ARTIST gives 1 and GENRE gives 2.
        String val = settings.getProperty("property" + propertyIndex + "Capitalizer");
        //If its not set use default, which is -1
        if (val != null)
        {
            return Integer.valueOf(val);
        }
        else
        {
            return -1;
        }
    }

    public Boolean isColumnRemoveWhitespace(int index)
    {
        int propertyIndex = mapColumnIndexToColumnPropertyIndex(index);
        // TRACK_NO maps to 7, and no property7IsRemoveWhitespace is set, so this takes the false
        // branch. Boolean.valueOf(null) would also give false, so both branches agree on a missing
        // key.
        String val = settings.getProperty("property" + propertyIndex + "IsRemoveWhitespace");
        //If its not set use default, which is false
        if (val != null)
        {
            return Boolean.valueOf(val);
        }
        else
        {
            return false;
        }
    }

    public Boolean isColumnRemoveWidespace(int index)
    {
        int propertyIndex = mapColumnIndexToColumnPropertyIndex(index);
        // Reads the Widespace key, separate from the Whitespace one. Missing keys read as false
        // through Boolean.valueOf.
        return Boolean.valueOf(settings.getProperty("property" + propertyIndex + "IsRemoveWidespace"));
    }

    public Boolean isColumnRemoveControlChars(int index)
    {
        int propertyIndex = mapColumnIndexToColumnPropertyIndex(index);
        // The stored key ends in IsRemoveChars, the same key the named getters such as
        // isTrackRemoveChars read.
        return Boolean.valueOf(settings.getProperty("property" + propertyIndex + "IsRemoveChars"));
    }

    public Boolean isColumnIgnoreCase(int index)
    {
        int propertyIndex = mapColumnIndexToColumnPropertyIndex(index);
        // Title (3) defaults to false here, and the other six shipped columns default to true.
        return Boolean.valueOf(settings.getProperty("property" + propertyIndex + "IsIgnoreCase"));
    }

    public Boolean isColumnIgnoreOrder(int index)
    {
        int propertyIndex = mapColumnIndexToColumnPropertyIndex(index);
        return Boolean.valueOf(settings.getProperty("property" + propertyIndex + "IsIgnoreOrder"));
    }

    /**
     * Prompt user to save settings before program exit
     */
    public final void showPromptSaveSettingsOnExitDialog()
    {
        Frame tmpParentFrame;
        // An iconified main frame is not used as the parent; a null parent shows the prompt
        // unattached to the minimized window. MainWindow.getStart().frame is used without a null
        // check, so the main frame must exist when this runs.
        if (MainWindow.getStart().frame.getState() == Frame.ICONIFIED)
        {
            tmpParentFrame = null;
        }
        else
        {
            tmpParentFrame = MainWindow.getStart().frame;
        }

        // Off OS X a modal JOptionPane blocks and returns the choice; on OS X a Quaqua sheet
        // reports it through the listener. Both branches run the same steps for each choice, so a
        // change to one must be copied to the other.
        if (!Platform.isOSX())
        {
            // Passing a String array as the message shows each string on its own line. With
            // YES_NO_OPTION the result is 0 for yes, 1 for no and CLOSED_OPTION, which is -1, when
            // the dialog is closed.
            int response = JOptionPane.showConfirmDialog(tmpParentFrame, new String[]{TextLabel.PROMPT_SAVESETTINGS_PROMPT1.getMsgForPlatform(), TextLabel.PROMPT_SAVESETTINGS_PROMPT2.getMsgForPlatform()}, TextLabel.PROMPT_SAVESETTINGS_TITLE.getMsgForPlatform(), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);

            switch (response)
            {
                // No and closing the dialog are treated alike: settings are not written. If
                // SaveChangesAction reports unsaved song changes, its exit dialog takes over;
                // otherwise saveLayoutSettingsAndReturn and then the shutdown call run.
                case 1:
                case JOptionPane.CLOSED_OPTION:
                    SaveChangesAction sc = new SaveChangesAction(-1, false);
                    if (SaveChangesAction.isChangesMadeButNotSaved())
                    {
                        sc.showSaveChangesBeforeExitDialog();
                    }
                    else
                    {
                        MainFrame.saveLayoutSettingsAndReturn();
                        MainFrame.shutdownJaikoz();
                    }
                    break;

                // Yes writes the settings first; a failed write is only logged. The same
                // unsaved-changes check as for No then runs, so the settings file is written
                // whatever the later dialog does.
                case 0:
                    UserProperties.getInst().saveSettingsAndIgnoreException();
                    sc = new SaveChangesAction(-1, false);
                    if (SaveChangesAction.isChangesMadeButNotSaved())
                    {
                        sc.showSaveChangesBeforeExitDialog();
                    }
                    else
                    {
                        MainFrame.saveLayoutSettingsAndReturn();
                        MainFrame.shutdownJaikoz();
                    }
                    break;
                // Any other result leaves everything as it is.
                default:
                    //Any other option does nothing
                    break;
            }
        }
        else
        {

            // The choice arrives through optionSelected rather than as a return value, so all the
            // work that depends on it lives inside this listener.
            JSheet.showConfirmSheet(tmpParentFrame, new String[]{TextLabel.PROMPT_SAVESETTINGS_PROMPT1.getMsgForPlatform(), TextLabel.PROMPT_SAVESETTINGS_PROMPT2.getMsgForPlatform()}, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, new SheetListener()
            {
                public void optionSelected(final SheetEvent evt)
                {
                    // evt.getOption() uses the same codes as JOptionPane: 0 for yes, 1 for no and
                    // CLOSED_OPTION for a dismissed sheet.
                    switch (evt.getOption())
                    {
                        case 1:
                        case JOptionPane.CLOSED_OPTION:
                            SaveChangesAction sc = new SaveChangesAction(-1, false);
                            if (SaveChangesAction.isChangesMadeButNotSaved())
                            {
                                sc.showSaveChangesBeforeExitDialog();
                            }
                            else
                            {
                                MainFrame.saveLayoutSettingsAndReturn();
                                MainFrame.shutdownJaikoz();
                            }
                            break;

                        case 0:
                            // Same order as the JOptionPane branch: save settings, then either
                            // hand over to the song-changes dialog or save the layout and shut
                            // down.
                            UserProperties.getInst().saveSettingsAndIgnoreException();
                            sc = new SaveChangesAction(-1, false);
                            if (SaveChangesAction.isChangesMadeButNotSaved())
                            {
                                sc.showSaveChangesBeforeExitDialog();
                            }
                            else
                            {
                                MainFrame.saveLayoutSettingsAndReturn();
                                MainFrame.shutdownJaikoz();
                            }
                            break;
                        default:
                            //Any other option does nothing
                            break;
                    }
                }
            });
        }
    }

    public int getSaveOperaWork()
    {
        // The key is saveOperaFormat, while the methods say SaveOperaWork. The shipped default is
        // the ordinal of SaveOperaFormat.WORK_OVERALLWORK.
        return Integer.valueOf(settings.getProperty("saveOperaFormat"));
    }

    public int getDefaultSaveOperaWork()
    {
        return Integer.valueOf(settingDefaults.getProperty("saveOperaFormat"));
    }

    public void setSaveOperaWork(int saveOperaWork)
    {
        settings.setProperty("saveOperaFormat", String.valueOf(saveOperaWork));
    }

    public String getCheck()
    {
        // String.valueOf gives the text null when nothing is stored, so callers never receive a
        // null reference from here.
        return String.valueOf(settings.getProperty("check"));
    }

    public void setCheck(String check)
    {
        settings.setProperty("check", String.valueOf(check));
    }

    public String getDefaultFieldsAsMultiValue()
    {
        // No default is set for fieldsAsMultiValue, so this returns null. getFieldsAsMultiValue
        // below instead falls back to the empty string.
        return settingDefaults.getProperty("fieldsAsMultiValue");
    }

    public String getFieldsAsMultiValue()
    {
        return settings.getProperty("fieldsAsMultiValue", "");
    }

    public void setFieldsAsMultiValue(String fieldsAsMultiValue)
    {
        settings.setProperty("fieldsAsMultiValue", fieldsAsMultiValue);
    }

    public String getIncludeRelationsWithAttr()
    {
        // The empty-string fallback applies only when nothing is found. The shipped default is
        // ASSOCIATE,CO,EXECUTIVE with a trailing comma.
        return settings.getProperty("includeRelationsWithAttr", "");
    }

    public void setIncludeRelationsWithAttr(String relationsWithAttr)
    {
        settings.setProperty("includeRelationsWithAttr", relationsWithAttr);
    }

    public String getAddRolesWithOwnFieldToInvolvedPeople()
    {
        // The stored key is addRolesToInvolvedPeople, shorter than the accessor names. A missing
        // key reads as the empty string.
        return settings.getProperty("addRolesToInvolvedPeople", "");
    }

    public void setAddRolesWithOwnFieldToInvolvedPeople(String relationsWithAttr)
    {
        settings.setProperty("addRolesToInvolvedPeople", relationsWithAttr);
    }

    public int getMaxAlbumArtists()
    {
        // The empty-string fallback is not a number, so this returns a value only when a stored
        // number is found. The shipped default is 50.
        return Integer.valueOf(settings.getProperty("maxAlbumArtists",""));
    }

    public void setMaxAlbumArtists(int maxAlbumArtists)
    {
        settings.setProperty("maxAlbumArtists", String.valueOf(maxAlbumArtists));
    }

    public int getIdentifyClassical()
    {
        // A missing key reads as the ordinal of IdentifyClassicalOptions.APPLY_ALGORITHM.
        return Integer.valueOf(settings.getProperty("identifyClassical", String.valueOf(IdentifyClassicalOptions.APPLY_ALGORITHM.ordinal())));
    }

    public int getDefaultIdentifyClassical()
    {
        return Integer.valueOf(settingDefaults.getProperty("identifyClassical"));
    }

    public void setIdentifyClassical(int identifyClassical)
    {
        settings.setProperty("identifyClassical", String.valueOf(identifyClassical));
    }
}
