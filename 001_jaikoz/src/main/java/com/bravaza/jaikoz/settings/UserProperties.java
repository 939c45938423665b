package com.bravaza.jaikoz.settings;

/**
 * Constants and settings keys used for reading and writing user preferences, such as
 * version data, window layout, duplicate handling, tag and artwork options, and
 * text-cleanup flags.
 */
public class UserProperties
{
    /**
     * The doubled backslash is Java literal escaping; the char value is a single backslash.
     */
    private static final char ESCAPE = '\\';
    private static final char LIST_DELIMITER = ',';
    private static final int BUF_SIZE = 16;

    /**
     * A bare file name with no folder; where it resolves on disk depends on the code that joins it
     * to a path.
     */
    public static final String PROPERTIES_FILE_NAME     = "settings.properties";
    public static final String REPORT_STYLE_FOLDER      = "style";

    /**
     * ATTR_VERSION and ATTR_VALUE are public, so code outside this class can depend on their
     * strings as well as on the settings keys.
     */
    public static final String ATTR_VERSION             = "version";
    public static final String LOG_ACTION_PERFORMED     = "actionPerformed";
    /**
     * Public static final Strings set from literals are compile-time constants, and so is
     * FULL_VERSION. Other classes copy these values in when they are compiled. After changing
     * VERSION, SUB_VERSION, BUILD_NUMBER or another public constant here, every class that reads
     * it must be recompiled, or it keeps the old text.
     */
    public final static String VERSION                  = "12.4";
    public final static String SUB_VERSION              = " Ween";
    /**
     * Built by plain concatenation, so SUB_VERSION carries its own leading space: "12.4" + " Ween"
     * gives "12.4 Ween". A SUB_VERSION without that space would run the two parts together.
     */
    public final static String FULL_VERSION             = VERSION + SUB_VERSION;
    public final static String COPYRIGHT                = "Copyright (C) 2003 -2025 Sample Works Ltd";
    public final static String BUILD_DATE               = "27th March 2025";
    public final static String BUILD_NUMBER             = "1195";
    public static final String ATTR_VALUE               = "value";
    private static final String OSX_WINDOW_MODIFIED     = "windowModified";
    /**
     * Static, so a single reference is shared by every user of the class.
     */
    private static UserProperties userProperties;
    /**
     * These window-layout keys, like RECENT_PATH and RECENT_REPORT, are not final, so they are not
     * compile-time constants. The value used is whatever the field holds when it is read.
     */
    private static String MAIN_FRAME_LOCATION_X         = "mainframe.location.x";
    private static String MAIN_FRAME_LOCATION_Y         = "mainframe.location.y";
    private static String MAIN_FRAME_WIDTH              = "mainframe.width";
    private static String MAIN_FRAME_HEIGHT             = "mainframe.height";
    private static String MAIN_FRAME_SPLIT              = "mainframe.split";
    private static final String CHECK                   = "check";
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
    /**
     * The Discogs genre options repeat the plain genre options below under a "discogs" prefix.
     * Each source therefore keeps its own max-fields, from and overwrite values.
     */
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
     * These are distinct from the DISCOGS_GENRE_GROUPING_* keys above, with lower-case words after
     * "Grouping". The two sets hold separate values and must keep separate strings.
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
    /**
     * This is a separate key from MAX_IMAGE_SIZE, so the two are stored and read independently.
     */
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
    /**
     * LICENSE_KEY1 ends in an upper-case "K" and LICENSE_KEY2 in a lower-case "k". Each must be
     * read and written with exactly its own string.
     */
    private static final String LICENSE_EMAIL           = "licenseEmail";
    private static final String LICENSE_KEY1            = "licenseKey1";
    /**
     * Keys compare as Java strings, so case counts: "licensekey2" and "licenseKey2" would be two
     * different keys.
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
     * The settings store holds the string, not the constant name, and in several places the two
     * differ. Examples are "preferredAudioFormat", "discogsFieldsAlwaysModify",
     * "ignoreFolderMetadataWhenSongMatching", "licensekey2" and "isId3DontSynchtonize". A constant
     * can be renamed freely. Changing its string means a value saved under the old key is no
     * longer found.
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
     * The constant says "FILE" but the stored string says "Folder". Keep the string as it is, so
     * lists saved earlier are still found.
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
    /**
     * "fsArtwork" is its own key, apart from EMBED_ARTWORK and DISCOGS_EMBED_ARTWORK, so each of
     * the three holds a separate value.
     */
    private static final String FS_ARTWORK               = "fsArtwork";
    private static final String ARTIST_OVERWRITE_OPTION                 = "artistOverwriteOption";
    private static final String SORTARTIST_OVERWRITE_OPTION             = "sortArtistOverwriteOption";
    private static final String ALBUMARTIST_OVERWRITE_OPTION            = "albumArtistOverwriteOption";
    private static final String SORTALBUMARTIST_OVERWRITE_OPTION        = "sortAlbumArtistOverwriteOption";
    private static final String COMPOSER_OVERWRITE_OPTION               = "composerOverwriteOption";
    private static final String SORTCOMPOSER_OVERWRITE_OPTION           = "sortComposerOverwriteOption";
    /**
     * IS_SET_MAX_FILEPATH and MAX_FILEPATH are two keys, one flag and one value, stored
     * independently.
     */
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
     * Each source (MusicBrainz, classical, Discogs) and each rule has its own key, so these field
     * lists are stored independently of one another.
     */
    private static final String MUSICBRAINZ_FIELDS_NEVER_MODIFY = "musicBrainzFieldsNeverModify";
    private static final String CLASSICAL_FIELDS_NEVER_MODIFY = "classicalFieldsNeverModify";
    private static final String MUSICBRAINZ_FIELDS_MODIFY_IF_EMPTY = "musicbrainzFieldsModifyIfEmpty";
    private static final String CLASSICAL_FIELDS_MODIFY_IF_EMPTY = "classicalFieldsModifyIfEmpty";
    private static final String DISCOGS_FIELDS_NEVER_MODIFY = "discogsFieldsNeverModify";
    private static final String DISCOGS_FIELDS_MODIFY_IF_EMPTY = "discogsFieldsModifyIfEmpty";
    /**
     * The constant says "replace" but the stored string says "Modify". The string is what
     * identifies the saved list, so leave it as it is.
     */
    private static final String DISCOGS_FIELDS_ALWAYS_REPLACE = "discogsFieldsAlwaysModify";
    private static final String IS_ADD_COMPOSER_TO_ALBUM_TITLE = "isAddComposerToAlbumTitle";
    private static final String MOVEMENT_TO_TITLE = "movementToTitle";
    private static final String WORK_TO_GROUP = "workToGroup";
    private static final String REPLACE_YEAR = "replaceYear";
    private static final String DISCOGS_REPLACE_YEAR = "discogsReplaceYear";
    private static final String IS_DISCOGS_ONLY_MATCH_IF_MATCHES_TO_MB = "isDiscogsOnlyMatchIfMatchesToMb";
    private static final String IS_PREFER_MATCH_ALBUM       = "isPreferMatchAlbum";
    /**
     * The manual-match dialog size is held under a single key, apart from the main-frame width and
     * height keys above.
     */
    private static final String MANUALMATCH_DIALOG_SIZE     = "manualMatchDialogSize";
    private static final String MUSICBRAINZ_USERNAME        = "musicbrainzUser";
    private static final String MUSICBRAINZ_PASSWORD        = "musicbrainzPassword";

    private static final String IS_DO_NOT_REMATCH           = "isDoNotRematch";
    /**
     * The constant begins with IS_ but the string does not. Only the string
     * "saveFingerprintsAsCreated" reaches the settings store.
     */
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
     * The stored string differs in spelling from the constant name. It must stay byte for byte as
     * written to match values saved earlier.
     */
    private static final String IS_ID3_DONOT_UNSYCHRONIZE          = "isId3DontSynchtonize";
    private static final String IS_ITUNES_CREATE_PLAYLIST          = "isCreatePlaylist";
    private static final String IS_ITUNES_DELETE_REFERENCE         = "isDeleteReference";
    private static final String IS_ITUNES_ADD_NEW_TRACKS           = "isAddNewTracks";
    private static final String RATINGS_FORMAT = "ratingsFormat";
    /**
     * This is a different key from ID3V2_VERSION ("saveID3V2Version" against "id3v2Version"), and
     * each holds its own value.
     */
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
    private static final String FIELD_CHANGED_COLOUR               = "fieldChangedColours";
    /**
     * Dark mode keeps its own changed-field colour under a separate key, so the light and dark
     * values don't overwrite each other.
     */
    private static final String FIELD_CHANGED_COLOUR_DARK_MODE     = "fieldChangedColoursDarkMode";
    private static final String FIELD_DELETED_COLOUR               = "fieldDeletedColours";
    private static final String FIELD_DUP_COLOUR           = "fieldDupColours";
    private static final String FIELD_WHITESPACE_COLOUR    = "fieldWhitespaceColours";
    private static final String BASE_FOLDERS               = "baseFolders";
    private static final String TOOLBAR                    = "toolbar";
    private static final String KEEP_LOWERCASE              = "keepLowercase";
    private static final String KEEP_UPPERCASE              = "keepUppercase";
    /**
     * The stored string is longer than the constant name suggests, and only the string is matched
     * against saved settings.
     */
    private static final String KEEP_LOWERCASE_BRACKETS     = "keepLowercaseFirstInBractInBrackets";
    /**
     * The per-field text-cleanup keys use a digit for the field: 1 artist, 2 album, 3 title, 4
     * genre, 5 composer, 6 comment, 7 track and 8 year. So "property3IsRemoveChars" belongs to the
     * title. Track has only the remove-chars key. Year has remove-chars, widespace and whitespace
     * keys. Only fields 1 to 6 have capitalizer, word-replacer, punctuation, misspelt and
     * ignore-order keys. A new field needs a digit not used above, or it would share saved values
     * with an existing field.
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
     * The "Widespace" and "Whitespace" keys are separate settings with different strings. Making
     * one string equal the other would make both read the same saved value.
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
}
