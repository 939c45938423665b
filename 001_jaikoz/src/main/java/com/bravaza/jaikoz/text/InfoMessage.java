/*
 * Maps named message constants to resource-bundle keys and turns a key into display text when
 * asked. Every constant is an InfoMessage built by the private constructor with one literal key of
 * the form info.NNN, so the class is a closed catalogue of the messages callers can show. getMsg()
 * fetches the text through JaikozResourceBundle.getRb() on each call. getMsg(Object...) runs that
 * text through MessageFormat to fill its placeholders. Building the constants never touches the
 * bundle, so loading this class does not depend on the bundle, and a bad key only shows up at the
 * first getMsg call on that constant.
 */
package com.bravaza.jaikoz.text;

import java.text.MessageFormat;

/**
 * Instances act as typed keys. equals and hashCode are not overridden, so two InfoMessage values
 * compare equal only when they are the same constant object, whatever key strings they hold.
 */
public class InfoMessage
{

    /**
     * Bundle key such as info.001. Only the constructor writes it, and both getMsg overloads read
     * it on each call instead of caching the resolved text.
     */
    private String messageId;

    /**
     * Private, so the public static fields below are the only instances. Adding a message means
     * adding a field here whose key the bundle also defines.
     */
    private InfoMessage(String messageId)
    {
        // Stores the key as given with no check that the bundle has it, so a typo stays silent
        // until getMsg is first called on that constant.
        this.messageId=messageId;
    }

    /**
     * Returns the stored text with no formatting, so placeholders such as {0} and doubled
     * apostrophes come back exactly as stored. For a call with no arguments, Java picks this
     * overload over the varargs one, so getMsg() never goes through MessageFormat.
     */
    public String getMsg()
    {
        // Looks the key up afresh on every call. Nothing is cached here, so whatever getRb() hands
        // back at that moment supplies the text.
        return JaikozResourceBundle.getRb().getString(messageId);
    }

    /**
     * Fills placeholders in the bundle text with the given arguments, bound by position. With text
     * "{0} of {1} saved" and arguments 3 and 10, the result is "3 of 10 saved". A placeholder with
     * no matching argument is left as it is, so passing only 3 gives "3 of {1} saved", and extra
     * arguments are ignored. An Object[] or String[] passed alone is spread as the argument list
     * rather than treated as one value.
     */
    public String getMsg(Object... arguments)
    {
        // Goes through getMsg() first, so both overloads share one lookup path. MessageFormat
        // applies its own quoting: text stored as Can''t comes out here as Can't, while getMsg()
        // returns it unchanged. A lone apostrophe starts a quoted section and can swallow a {0}
        // that follows it. Numbers are formatted for the default locale, so 1234 may appear as
        // 1,234, and a null argument prints as null.
        return MessageFormat.format(getMsg(),arguments);
    }

    /**
     * From here to MSG_STARTED_DELETE_DUPLICATES the keys rise by one with no gap, info.001 to
     * info.166. Callers reach the text only through the field, so renaming a field leaves the text
     * alone, while editing its string changes what every user of that field shows.
     */
    public static InfoMessage MSG_INITIALIZED_SUCCESSFULLY = new InfoMessage("info.001");
    /**
     * Keys rise along declaration order throughout the class, so no key string appears twice here.
     * If two fields held the same key, they would show identical text while still being unequal
     * objects.
     */
    public static InfoMessage MSG_RECORDS_TO_BE_LOADED = new InfoMessage("info.002");
    public static InfoMessage MSG_RECORDS_COMPLETED_LOADING = new InfoMessage("info.003");
    public static InfoMessage MSG_RECORDS_TO_BE_SAVED = new InfoMessage("info.004");
    public static InfoMessage MSG_RECORDS_COMPLETED_SAVE = new InfoMessage("info.005");
    public static InfoMessage MSG_RECORDS_COMPLETED_DELETION = new InfoMessage("info.006");
    public static InfoMessage MSG_SELECTED_RECORDS_TO_BE_SAVED = new InfoMessage("info.007");
    public static InfoMessage MSG_STARTED_CORRECT_ARTISTS = new InfoMessage("info.008");
    public static InfoMessage MSG_STARTED_CORRECT_ALBUMS = new InfoMessage("info.009");
    public static InfoMessage MSG_STARTED_CORRECT_TITLES = new InfoMessage("info.010");
    public static InfoMessage MSG_STARTED_CORRECT_GENRES = new InfoMessage("info.011");
    public static InfoMessage MSG_STARTED_CORRECT_TRACKNOS = new InfoMessage("info.012");
    public static InfoMessage MSG_STARTED_CORRECT_RECORDINGTIMES = new InfoMessage("info.013");
    public static InfoMessage MSG_STARTED_CORRECT_COMMENTS = new InfoMessage("info.014");
    public static InfoMessage MSG_STARTED_CORRECT_COMPOSERS = new InfoMessage("info.015");
    public static InfoMessage MSG_RUN_CORRECT_BASETOSUBFOLDER = new InfoMessage("info.016");
    public static InfoMessage MSG_RUN_CORRECT_SUBTOBASEFOLDER = new InfoMessage("info.017");
    public static InfoMessage MSG_STARTED_CORRECT_SUBFOLDERFROMTAG = new InfoMessage("info.018");
    public static InfoMessage MSG_STARTED_FILENAMEFROMTAG = new InfoMessage("info.019");
    public static InfoMessage MSG_STARTED_CORRECT_TAGFROMFILENAME = new InfoMessage("info.020");
    public static InfoMessage MSG_RECORDS_TO_CORRECT_MUSICBRAINZ = new InfoMessage("info.021");
    public static InfoMessage MSG_RECORDS_COMPLETED_MUSICBRAINZ = new InfoMessage("info.022");
    public static InfoMessage MSG_RUN_AUTOCORRECTER = new InfoMessage("info.023");
    public static InfoMessage MSG_RECORDS_MARK_DELETED = new InfoMessage("info.024");
    public static InfoMessage MSG_FIELDS_DELETED = new InfoMessage("info.025");
    public static InfoMessage MSG_FIELDS_PASTED = new InfoMessage("info.026");
    public static InfoMessage MSG_RUN_POST_MB_MUSICIP_PAIRS = new InfoMessage("info.027");
    public static InfoMessage MSG_CREATE_ACOUSTIC_IDS = new InfoMessage("info.028");
    public static InfoMessage MSG_COMPLETED_POST_MB_MUSICIP_PAIRS = new InfoMessage("info.029");
    public static InfoMessage MSG_COMPLETED_CREATE_ACOUSTIC_IDS = new InfoMessage("info.030");
    public static InfoMessage MSG_SUBMITTED_MB_MUSICIP_PAIRS = new InfoMessage("info.031");
    public static InfoMessage MSG_CREATED_ACOUSTIC_IDS = new InfoMessage("info.032");
    public static InfoMessage MSG_TAGGED_RECORDS_FROM_MUSICBRAINZ = new InfoMessage("info.033");
    public static InfoMessage MSG_FIELDS_SWAPPED = new InfoMessage("info.034");
    public static InfoMessage MSG_RECORDS_TO_BE_FORCE_SAVED = new InfoMessage("info.035");
    public static InfoMessage MSG_SELECTED_RECORDS_TO_BE_FORCE_SAVED = new InfoMessage("info.036");
    /**
     * Cancellation messages each have their own key: info.037 to info.040 for specific operations,
     * with MSG_TASK_CANCELLED beside them at info.041. Later ones, such as
     * MSG_LOAD_FILES_CANCELLED at info.069 and MSG_AUTOCORRECTER_CANCELLED at info.238, are
     * separate entries again.
     */
    public static InfoMessage MSG_SAVE_CANCELLED = new InfoMessage("info.037");
    public static InfoMessage MSG_FORCE_SAVE_CANCELLED = new InfoMessage("info.038");
    public static InfoMessage MSG_TAG_FROM_MUSICBRAINZ_CANCELLED = new InfoMessage("info.039");
    public static InfoMessage MSG_RETRIEVE_ACOUSTIC_IDS_CANCELLED = new InfoMessage("info.040");
    public static InfoMessage MSG_TASK_CANCELLED = new InfoMessage("info.041");
    public static InfoMessage MSG_MUSICIP_CONNECTION_RETRY = new InfoMessage("info.042");
    public static InfoMessage MSG_MUSICBRAINZ_CONNECTION_RETRY = new InfoMessage("info.043");
    public static InfoMessage MSG_FIELDS_PREPENDED = new InfoMessage("info.044");
    public static InfoMessage MSG_IGNORED_RECORDS_FROM_MUSICBRAINZ = new InfoMessage("info.045");
    public static InfoMessage MSG_FAILED_MATCHING_RECORDS = new InfoMessage("info.046");
    public static InfoMessage MSG_FILE_LOADED = new InfoMessage("info.047");
    public static InfoMessage MSG_JAIKOZ_READY = new InfoMessage("info.048");
    public static InfoMessage MSG_JAIKOZ_BUSY = new InfoMessage("info.049");
    public static InfoMessage MSG_FILES_VISIBLE_WITH_ACTIVE_FILTERS = new InfoMessage("info.050");
    public static InfoMessage MSG_NO_FILTERS_ACTIVE = new InfoMessage("info.051");
    public static InfoMessage MSG_DUPLICATE_UNIQUEID_FILTER_ACTIVE = new InfoMessage("info.052");
    /**
     * MSG_DUPLICATE_ACOUSTICID_ACTIVE (info.053) differs by two letters from
     * MSG_DUPLICATE_ACOUSTID_ACTIVE (info.334). They resolve to different bundle entries, so check
     * the exact spelling when choosing one.
     */
    public static InfoMessage MSG_DUPLICATE_ACOUSTICID_ACTIVE = new InfoMessage("info.053");
    public static InfoMessage MSG_DUPLICATE_BOTH_ACTIVE = new InfoMessage("info.054");
    public static InfoMessage MSG_RUN_CORRECT_ARTWORK_STARTED = new InfoMessage("info.055");
    public static InfoMessage MSG_RUN_CORRECT_ARTWORK_COMPLETED = new InfoMessage("info.056");
    public static InfoMessage MSG_NEW_ARTWORK_COUNT = new InfoMessage("info.057");
    public static InfoMessage MSG_ARTWORK_ADDED_COUNT = new InfoMessage("info.058");
    public static InfoMessage MSG_RECORDS_IGNORED_SAVE = new InfoMessage("info.059");
    /**
     * The four MSG_UNABLE_TO_SAVE_RECORD variants take info.060 to info.063 in a row. Each is an
     * independent key, and which one a caller shows is decided outside this class.
     */
    public static InfoMessage MSG_UNABLE_TO_SAVE_RECORD = new InfoMessage("info.060");
    public static InfoMessage MSG_UNABLE_TO_SAVE_RECORD_NO_MESSAGE = new InfoMessage("info.061");
    public static InfoMessage MSG_UNABLE_TO_SAVE_RECORD_MISSING = new InfoMessage("info.062");
    public static InfoMessage MSG_UNABLE_TO_SAVE_RECORD_READONLY = new InfoMessage("info.063");
    public static InfoMessage MSG_UNABLE_TO_LOAD_RECORD_MISSING = new InfoMessage("info.064");
    public static InfoMessage MSG_UNABLE_TO_LOAD_RECORD_READONLY = new InfoMessage("info.065");
    public static InfoMessage MSG_UNABLE_TO_DELETE_RECORD_MISSING = new InfoMessage("info.066");
    public static InfoMessage MSG_UNABLE_TO_DELETE_RECORD = new InfoMessage("info.067");
    public static InfoMessage MSG_NO_RECORDS_LOADED = new InfoMessage("info.068");
    /**
     * MSG_LOAD_FILES_CANCELLED and MSG_LOAD_FILES_CANCELLED_LATE are the consecutive keys info.069
     * and info.070, and each yields its own text.
     */
    public static InfoMessage MSG_LOAD_FILES_CANCELLED = new InfoMessage("info.069");
    public static InfoMessage MSG_LOAD_FILES_CANCELLED_LATE = new InfoMessage("info.070");
    public static InfoMessage MSG_NO_FOLDER_LOADED = new InfoMessage("info.071");
    public static InfoMessage MSG_FILES_CLOSED = new InfoMessage("info.072");
    public static InfoMessage MSG_RUN_RETRIEVE_ARTWORK_START = new InfoMessage("info.073");
    public static InfoMessage MSG_REMOTE_ARTWORK_ADDED = new InfoMessage("info.074");
    public static InfoMessage MSG_RUN_RETRIEVE_ARTWORK_COMPLETED = new InfoMessage("info.075");
    public static InfoMessage MSG_MUSICBRAINZ_QUERY_SYNTAX_ERROR = new InfoMessage("info.076");
    public static InfoMessage MSG_TAG_BROWSER_FILTER_ACTIVE = new InfoMessage("info.077");
    public static InfoMessage MSG_TAG_BROWSER_FILTER_INACTIVE = new InfoMessage("info.078");
    public static InfoMessage MSG_GET_MISSING_TRACKS_START = new InfoMessage("info.079");
    public static InfoMessage MSG_ALBUM_CHECK_COMPLETE = new InfoMessage("info.080");
    public static InfoMessage MSG_GET_MISSING_TRACKS_COMPLETED = new InfoMessage("info.081");
    public static InfoMessage MSG_ALBUMS_TO_CHECK = new InfoMessage("info.082");
    public static InfoMessage MSG_MUSICBRAINZ_ALBUM_QUERY_ERROR = new InfoMessage("info.083");
    public static InfoMessage MSG_MUSICBRAINZ_RUNTIME_ERROR = new InfoMessage("info.084");
    public static InfoMessage MSG_MISSING_TRACKS_HTML_CREATED = new InfoMessage("info.085");
    public static InfoMessage MSG_MISSING_TRACKS_CSV_CREATED = new InfoMessage("info.086");
    public static InfoMessage MSG_MISSING_TRACKS_LIMEWIRE_CREATED = new InfoMessage("info.087");
    /**
     * MSG_FILE_EXISTS (info.088) is separate from MSG_RENAMED_FAILED_FILE_EXISTS (info.174) and
     * MSG_COPIED_FAILED_FILE_EXISTS (info.205). Their texts, and any arguments those texts expect,
     * can differ.
     */
    public static InfoMessage MSG_FILE_EXISTS = new InfoMessage("info.088");
    public static InfoMessage MSG_UPDATING_TAG_DATA_STARTED = new InfoMessage("info.089");
    public static InfoMessage MSG_UPDATING_TAG_DATA_COMPLETED = new InfoMessage("info.090");
    public static InfoMessage MSG_MANUALLY_CORRECTED_TAG_DATA = new InfoMessage("info.091");
    /**
     * MSG_FOUND_POTENTIAL_MATCHES is info.092, while MSG_FOUND_POTENTIAL_RELEASES much further
     * down is info.354. The shared prefix does not mean a shared key.
     */
    public static InfoMessage MSG_FOUND_POTENTIAL_MATCHES = new InfoMessage("info.092");
    public static InfoMessage MSG_STARTED_MANUAL_MB_CORRECT = new InfoMessage("info.093");
    public static InfoMessage MSG_COMPLETED_MANUAL_MB_CORRECT = new InfoMessage("info.094");
    public static InfoMessage MSG_MUSICIP_ERROR = new InfoMessage("info.095");
    public static InfoMessage MSG_MUSICBRAINZ_EXISTS_FILTER = new InfoMessage("info.096");
    public static InfoMessage MSG_MUSICBRAINZ_DOES_NOT_EXIST_FILTER = new InfoMessage("info.097");
    public static InfoMessage MSG_MUSIC_IP_EXISTS_FILTER = new InfoMessage("info.098");
    public static InfoMessage MSG_MUSIC_IP_DOES_NOT_EXIST_FILTER = new InfoMessage("info.099");
    /**
     * Key numbers follow declaration order, not names. The MSG_COMPLETED_CORRECT_ constants take
     * info.100 onward, while MSG_STARTED_CORRECT_ARTISTS and its neighbours took info.008 onward,
     * so a key's number says nothing about which other constants it goes with.
     */
    public static InfoMessage MSG_COMPLETED_CORRECT_ARTISTS = new InfoMessage("info.100");
    public static InfoMessage MSG_COMPLETED_CORRECT_ALBUMS = new InfoMessage("info.101");
    public static InfoMessage MSG_COMPLETED_CORRECT_TITLES = new InfoMessage("info.102");
    public static InfoMessage MSG_COMPLETED_CORRECT_GENRES = new InfoMessage("info.103");
    public static InfoMessage MSG_COMPLETED_CORRECT_TRACK_NOS = new InfoMessage("info.104");
    public static InfoMessage MSG_COMPLETED_CORRECT_RECORDING_TIMES = new InfoMessage("info.105");
    public static InfoMessage MSG_COMPLETED_CORRECT_COMMENTS = new InfoMessage("info.106");
    public static InfoMessage MSG_COMPLETED_CORRECT_COMPOSERS = new InfoMessage("info.107");
    public static InfoMessage MSG_COMPLETED_CORRECT_BASETOSUBFOLDER = new InfoMessage("info.108");
    public static InfoMessage MSG_COMPLETED_CORRECT_SUBTOBASEFOLDER = new InfoMessage("info.109");
    /**
     * MSG_COMPLETED_CORRECT_SUBFOLDERFROMTAG is info.110, and MSG_COMPLETED_SUB_FOLDER_FROM_TAG
     * below is info.124. Both exist side by side and yield different bundle text.
     */
    public static InfoMessage MSG_COMPLETED_CORRECT_SUBFOLDERFROMTAG = new InfoMessage("info.110");
    /**
     * In the same way, MSG_COMPLETED_CORRECT_FILENAMEFROMTAG (info.111) and
     * MSG_CORRECTED_FILENAME_FROM_TAG (info.126) are separate keys despite their similar names.
     */
    public static InfoMessage MSG_COMPLETED_CORRECT_FILENAMEFROMTAG = new InfoMessage("info.111");
    public static InfoMessage MSG_COMPLETED_CORRECT_TAGFROMFILENAME = new InfoMessage("info.112");
    public static InfoMessage MSG_COMPLETED_AUTOCORRECTER = new InfoMessage("info.113");
    public static InfoMessage MSG_CORRECTED_ARTISTS= new InfoMessage("info.114");
    public static InfoMessage MSG_CORRECTED_ALBUMS = new InfoMessage("info.115");
    public static InfoMessage MSG_CORRECTED_TITLES= new InfoMessage("info.116");
    public static InfoMessage MSG_CORRECTED_GENRES= new InfoMessage("info.117");
    public static InfoMessage MSG_CORRECTED_TRACK_NOS= new InfoMessage("info.118");
    public static InfoMessage MSG_CORRECTED_RECORDING_TIMES = new InfoMessage("info.119");
    public static InfoMessage MSG_CORRECTED_COMMENTS = new InfoMessage("info.120");
    public static InfoMessage MSG_CORRECTED_COMPOSERS = new InfoMessage("info.121");
    public static InfoMessage MSG_CORRECTED_TAGFROMFILENAME = new InfoMessage("info.122");
    public static InfoMessage MSG_CORRECTED_AUTOCORRECTER = new InfoMessage("info.123");
    public static InfoMessage MSG_COMPLETED_SUB_FOLDER_FROM_TAG = new InfoMessage("info.124");
    public static InfoMessage MSG_CORRECTED_SUB_FOLDER_FROM_TAG = new InfoMessage("info.125");
    public static InfoMessage MSG_CORRECTED_FILENAME_FROM_TAG = new InfoMessage("info.126");
    public static InfoMessage MSG_REVERT_TO_SAVED = new InfoMessage("info.127");
    public static InfoMessage MSG_UNMARKED_TAGS_FROM_DELETION = new InfoMessage("info.128");
    public static InfoMessage MSG_UNDO = new InfoMessage("info.129");
    /**
     * MSG_COUNT_RECORDS_TO_BE_LOADED (info.130) and MSG_RECORDS_TO_BE_LOADED (info.002) are
     * separate keys. Picking one over the other changes both the text and whichever placeholders
     * that text expects.
     */
    public static InfoMessage MSG_COUNT_RECORDS_TO_BE_LOADED = new InfoMessage("info.130");
    public static InfoMessage MSG_STARTED_TO_LOAD_RECORDS = new InfoMessage("info.131");
    public static InfoMessage MSG_MUSICBRAINZ_QUERY_IS_TOO_LONG = new InfoMessage("info.132");
    /**
     * The MSG_IMAGE_ constants take info.133 to info.137 in a row. Only the bundle shows whether
     * their texts carry placeholders, so callers must match getMsg() or getMsg(args) to the stored
     * text.
     */
    public static InfoMessage MSG_IMAGE_UNSUPPORTED_FORMAT = new InfoMessage("info.133");
    public static InfoMessage MSG_IMAGE_CORRUPTED = new InfoMessage("info.134");
    public static InfoMessage MSG_IMAGE_LINK_CORRUPTED = new InfoMessage("info.135");
    public static InfoMessage MSG_IMAGE_LINK_MISSING_FILE = new InfoMessage("info.136");
    public static InfoMessage MSG_IMAGE_NO_DATA = new InfoMessage("info.137");
    public static InfoMessage MSG_ITUNES_UPDATED_WITH_PLAYLIST = new InfoMessage("info.138");
    public static InfoMessage MSG_ITUNES_UPDATED = new InfoMessage("info.139");
    public static InfoMessage MSG_ITUNES_NOT_UPDATED = new InfoMessage("info.140");
    public static InfoMessage MSG_ITUNES_DELETING_FILE = new InfoMessage("info.141");
    public static InfoMessage MSG_ITUNES_NOT_DELETING_FILE = new InfoMessage("info.142");
    public static InfoMessage MSG_ITUNES_UPDATE_FILE = new InfoMessage("info.143");
    public static InfoMessage MSG_ITUNES_WAS_BUSY = new InfoMessage("info.144");
    public static InfoMessage MSG_ITUNES_CANT_FIND_XML_FILE = new InfoMessage("info.145");
    public static InfoMessage MSG_ITUNES_NOT_INSTALLED = new InfoMessage("info.146");
    public static InfoMessage MSG_ADD_NEW_RELEASE_EDIT_NOTE = new InfoMessage("info.147");
    public static InfoMessage MSG_ADD_NEW_RELEASE_EDIT_NOTE_DISCOGS = new InfoMessage("info.148");
    public static InfoMessage MSG_MATCH_RECORDING = new InfoMessage("info.149");
    public static InfoMessage MSG_NO_RELEASEID_FROM_UNIQUEID = new InfoMessage("info.150");
    public static InfoMessage MSG_NO_ACOUSTIC_BECAUSE_NO_MBID_OR_PUID = new InfoMessage("info.151");
    public static InfoMessage MSG_INVALID_MASK = new InfoMessage("info.152");
    public static InfoMessage MSG_CORRECTED_TAG_DATA = new InfoMessage("info.153");
    public static InfoMessage MSG_INVALID_MUSICBRAINZ_ID_FORMAT = new InfoMessage("info.154");
    public static InfoMessage MSG_INVALID_COMPILATION_MASK = new InfoMessage("info.155");
    public static InfoMessage MSG_UNABLE_TO_READ_IMAGE_FROM_CACHE = new InfoMessage("info.156");
    public static InfoMessage MSG_FILE_DOES_NOT_SEEM_TO_CONTAIN_IMAGE = new InfoMessage("info.157");
    public static InfoMessage MSG_UNABLE_TO_SAVE_FIELD_TO_FILE = new InfoMessage("info.158");
    public static InfoMessage MSG_UNABLE_TO_RETRIEVE_ACOUSTIC_IDS = new InfoMessage("info.159");
    public static InfoMessage MSG_CORRECTED_LYRICS = new InfoMessage("info.160");
    public static InfoMessage MSG_COMPLETED_CORRECT_LYRICS = new InfoMessage("info.161");
    public static InfoMessage MSG_LYRICS_SERVER_RETRY = new InfoMessage("info.162");
    public static InfoMessage MSG_STARTED_CORRECT_LYRICS = new InfoMessage("info.163");
    public static InfoMessage MSG_FAILED_RECORDS_FROM_LYRICS = new InfoMessage("info.164");
    public static InfoMessage MSG_LYRICS_ERROR = new InfoMessage("info.165");
    /**
     * Last key of the first unbroken run, info.166. The next field jumps to info.169, and no field
     * in this class uses info.167 or info.168, so those entries, if the bundle has them, are never
     * reached through InfoMessage.
     */
    public static InfoMessage MSG_STARTED_DELETE_DUPLICATES = new InfoMessage("info.166");
    /**
     * From here the keys again rise by one, up to info.235 at MSG_TASK_FAILED_MATCHING_RECORDS.
     */
    public static InfoMessage MSG_DELETE_DUPLICATES_DELETE_FILE = new InfoMessage("info.169");
    public static InfoMessage MSG_COMPLETED_DELETE_DUPLICATES = new InfoMessage("info.170");
    public static InfoMessage MSG_NON_ITUNES_FILTER_ACTIVE = new InfoMessage("info.171");
    public static InfoMessage MSG_NON_STANDARD_FILTER_ACTIVE = new InfoMessage("info.172");
    /**
     * MSG_RENAMED_SUCCESSFULLY is info.173. A separate MSG_RENAMED_SUCCESSFULLY_NEWNAME later
     * takes info.347, so the two can differ in wording and in the arguments they expect.
     */
    public static InfoMessage MSG_RENAMED_SUCCESSFULLY = new InfoMessage("info.173");
    public static InfoMessage MSG_RENAMED_FAILED_FILE_EXISTS = new InfoMessage("info.174");
    public static InfoMessage MSG_DELETED_FILE_SUCCESSFULLY = new InfoMessage("info.175");
    public static InfoMessage MSG_RUN_POST_GENRES = new InfoMessage("info.176");
    public static InfoMessage MSG_COMPLETED_POST_GENRES = new InfoMessage("info.177");
    public static InfoMessage MSG_SUBMITTED_GENRES_FOR_TRACKS = new InfoMessage("info.178");
    public static InfoMessage MSG_CREATED_SUPPORT_FILES = new InfoMessage("info.179");
    public static InfoMessage MSG_EMPTIED_CACHE = new InfoMessage("info.180");
    public static InfoMessage MSG_SUBMITTED_GENRES_FOR_RELEASE = new InfoMessage("info.181");
    public static InfoMessage MSG_INITILIZED_WITH_MEMORY = new InfoMessage("info.182");
    public static InfoMessage MSG_IMAGE_TOO_LARGE = new InfoMessage("info.183");
    public static InfoMessage MSG_EXITED = new InfoMessage("info.184");
    public static InfoMessage MSG_CREATED_DATABASE = new InfoMessage("info.185");
    public static InfoMessage MSG_RENAMED_DATABASE = new InfoMessage("info.186");
    public static InfoMessage MSG_CREATE_DATABASE_FAILED = new InfoMessage("info.187");
    public static InfoMessage MSG_DATABASE_CORRUPT = new InfoMessage("info.188");
    public static InfoMessage MSG_MUSICIP_PORT_CLOSED = new InfoMessage("info.189");
    public static InfoMessage MSG_SUBMITTING_OWNED_BY = new InfoMessage("info.190");
    public static InfoMessage MSG_SUBMITTED_OWNED_BY = new InfoMessage("info.191");
    public static InfoMessage MSG_COMPLETED_OWNED_BY = new InfoMessage("info.192");
    public static InfoMessage MSG_CORRECTED_DISCOGS_TAG_DATA = new InfoMessage("info.193");
    public static InfoMessage MSG_UPDATING_DISCOGS_TAG_DATA_COMPLETED = new InfoMessage("info.194");
    public static InfoMessage MSG_DISCOGS_QUERY_SYNTAX_ERROR = new InfoMessage("info.195");
    public static InfoMessage MSG_DISCOGS_QUERY_LIMIT = new InfoMessage("info.196");
    public static InfoMessage MSG_DISCOGS_CONNECTION_RETRY = new InfoMessage("info.197");
    public static InfoMessage MSG_FOLDER_IS_SYMBOLIC_LINK = new InfoMessage("info.198");
    public static InfoMessage MSG_FILES_MARKED_AS_DELETED = new InfoMessage("info.199");
    public static InfoMessage MSG_FILES_MARKED_AS_DELETED_TITLE = new InfoMessage("info.200");
    public static InfoMessage MSG_SAVED_CANCEL_BECAUSE_OF_DELETIONS = new InfoMessage("info.201");
    public static InfoMessage MSG_STARTED_SAVE_AND_MOVE = new InfoMessage("info.202");
    public static InfoMessage MSG_STARTED_SAVE_AND_COPY = new InfoMessage("info.203");
    public static InfoMessage MSG_COPIED_SUCCESSFULLY = new InfoMessage("info.204");
    public static InfoMessage MSG_COPIED_FAILED_FILE_EXISTS = new InfoMessage("info.205");
    public static InfoMessage MSG_START_CHANGE_BASE_FOLDER = new InfoMessage("info.206");
    public static InfoMessage MSG_COMPLETED_CHANGE_BASE_FOLDER = new InfoMessage("info.207");
    public static InfoMessage MSG_VIDEO_FILES = new InfoMessage("info.208");
    public static InfoMessage MSG_REMOVING_OWNED_BY = new InfoMessage("info.209");
    public static InfoMessage MSG_REMOVED_OWNED_BY = new InfoMessage("info.210");
    public static InfoMessage MSG_COMPLETED_REMOVED_OWNED_BY = new InfoMessage("info.211");
    public static InfoMessage MSG_INVALID_ENTITY_GENRE_SUBMISSION = new InfoMessage("info.212");
    public static InfoMessage MSG_FAILED_MB_SUBMISSION = new InfoMessage("info.213");
    public static InfoMessage MSG_JAIKOZ_ALREADY_RUNNING  = new InfoMessage("info.214");
    public static InfoMessage MSG_ITUNES_EDITED_FILE  = new InfoMessage("info.215");
    public static InfoMessage MSG_ITUNES_MOVED_FILE  = new InfoMessage("info.216");
    public static InfoMessage MSG_ITUNES_ADDED_FILE   = new InfoMessage("info.217");
    public static InfoMessage MSG_CANNOT_FIND_TRACK_IN_RELEASE = new InfoMessage("info.218");
    public static InfoMessage MSG_UNABLE_TO_FIND_FILES_IN_PLAYLIST = new InfoMessage("info.219");
    public static InfoMessage MSG_TOO_MANY_MUSIC_FILES_TO_BE_ALBUM_FOLDER = new InfoMessage("info.220");
    public static InfoMessage MSG_ERROR_RUNNING_APPLESCRIPT = new InfoMessage("info.221");
    public static InfoMessage MSG_ERROR_STARTING_APPLESCRIPT = new InfoMessage("info.222");
    public static InfoMessage MSG_DUP_FILENAME_ON_SAVE_AND_MOVE = new InfoMessage("info.223");
    public static InfoMessage MSG_EXPORT_SONGS_START = new InfoMessage("info.224");
    public static InfoMessage MSG_EXPORT_SONGS_END = new InfoMessage("info.225");
    public static InfoMessage MSG_IMPORT_SONGS_START = new InfoMessage("info.226");
    public static InfoMessage MSG_IMPORT_SONGS_END = new InfoMessage("info.227");
    public static InfoMessage MSG_IMPORT_SONGS_UPDATED = new InfoMessage("info.228");
    public static InfoMessage MSG_MANUAL_TAG_NO_MATCH = new InfoMessage("info.229");
    public static InfoMessage MSG_MANUAL_TAG_WEBSITE_LINK_BROKEN = new InfoMessage("info.230");
    public static InfoMessage MSG_GET_ACOUSTICID_TIMED_OUT = new InfoMessage("info.231");
    public static InfoMessage MSG_INVALID_RELEASE_GENRE_SUBMISSION = new InfoMessage("info.232");
    public static InfoMessage MSG_INVALID_TRACK_GENRE_SUBMISSION = new InfoMessage("info.233");
    public static InfoMessage MSG_IGNORED_ACOUSTIC_ID_ALREADY_EXISTS = new InfoMessage("info.234");
    /**
     * MSG_TASK_FAILED_MATCHING_RECORDS (info.235) and MSG_FAILED_MATCHING_RECORDS (info.046) are
     * distinct keys with their own bundle text.
     */
    public static InfoMessage MSG_TASK_FAILED_MATCHING_RECORDS = new InfoMessage("info.235");
    /**
     * Numbering resumes at info.238, and no field here uses info.236 or info.237. From this
     * constant the keys rise by one again, up to info.304.
     */
    public static InfoMessage MSG_AUTOCORRECTER_CANCELLED = new InfoMessage("info.238");
    public static InfoMessage MSG_TASK = new InfoMessage("info.239");
    public static InfoMessage MSG_AUTOCORRECT_RECORD_BY_RECORD = new InfoMessage("info.240");
    public static InfoMessage MSG_UNABLE_TO_MATCH = new InfoMessage("info.241");
    public static InfoMessage MSG_MUSICIP_SONG_TOO_SHORT = new InfoMessage("info.242");
    public static InfoMessage MSG_MUSICIP_UNSUPPORTED_FORMAT = new InfoMessage("info.243");
    public static InfoMessage MSG_MUSICIP_TASK_SONGS_TOO_SHORT = new InfoMessage("info.244");
    public static InfoMessage MSG_MUSICIP_TASK_UNSUPPORTED_WMA_FORMAT = new InfoMessage("info.245");
    public static InfoMessage MSG_MUSICIP_TASK_UNSUPPORTED_MP4_FORMAT = new InfoMessage("info.246");
    public static InfoMessage MSG_MUSICIP_TASK_UNSUPPORTED_M4P_FORMAT = new InfoMessage("info.247");
    /**
     * MSG_LICENSE_IN_USE_ONE and _TWO are consecutive keys, info.248 and info.249, as are the
     * _RELEASE_ONE and _TWO pair at info.251 and info.252. This class never joins a pair, so a
     * caller that wants both texts fetches each one separately.
     */
    public static InfoMessage MSG_LICENSE_IN_USE_ONE = new InfoMessage("info.248");
    public static InfoMessage MSG_LICENSE_IN_USE_TWO = new InfoMessage("info.249");
    public static InfoMessage MSG_LICENSE_PROBLEM = new InfoMessage("info.250");
    public static InfoMessage MSG_LICENSE_RELEASE_ONE = new InfoMessage("info.251");
    public static InfoMessage MSG_LICENSE_RELEASE_TWO = new InfoMessage("info.252");
    public static InfoMessage MSG_DUPLICATES_FOLDER_UNSET = new InfoMessage("info.253");
    public static InfoMessage MSG_DELETE_DUPLICATE_MOVED = new InfoMessage("info.254");
    public static InfoMessage MSG_DELETE_DUPLICATE_ALIAS = new InfoMessage("info.255");
    public static InfoMessage MSG_SAVED_LINKS = new InfoMessage("info.256");
    public static InfoMessage MSG_ALIAS_CREATION_FAILED = new InfoMessage("info.257");
    public static InfoMessage MSG_FILE_IS_SYMBOLIC_LINK = new InfoMessage("info.258");
    public static InfoMessage MSG_MOVED_FILE_TO_DELETE_FOLDER_OK = new InfoMessage("info.259");
    public static InfoMessage MSG_MOVED_FILE_TO_DELETE_FOLDER_FAIL = new InfoMessage("info.260");
    public static InfoMessage MSG_FILE_IS_FINDER_ALIAS = new InfoMessage("info.261");
    public static InfoMessage MSG_LICENSE_NO_LONGER_VALID = new InfoMessage("info.262");
    public static InfoMessage MSG_DISCOGS_RELEASE_IS_MASTER = new InfoMessage("info.263");
    public static InfoMessage MSG_STARTED_SONGS_TO_MUSICBRAINZ_RELEASE = new InfoMessage("info.264");
    public static InfoMessage MSG_COMPLETED_SONGS_TO_MUSICBRAINZ_RELEASE = new InfoMessage("info.265");
    public static InfoMessage MSG_FAILED_SONGS_TO_MUSICBRAINZ_RELEASE = new InfoMessage("info.266");
    public static InfoMessage MSG_SUCCESSFUL_SONGS_TO_MUSICBRAINZ_RELEASE = new InfoMessage("info.267");
    public static InfoMessage MSG_STARTED_SAVE_AND_MOVE_AUTO = new InfoMessage("info.268");
    public static InfoMessage MSG_NO_DEFAULT_SAVE_MOVE_FOLDER = new InfoMessage("info.269");
    public static InfoMessage MSG_STARTED_SAVE_AND_MOVE_MATCHED = new InfoMessage("info.270");
    public static InfoMessage MSG_ENTER_MUSICBRAINZ_RELEASE_ID = new InfoMessage("info.271");
    public static InfoMessage MSG_ENTER_NO_MUSICBRAINZ_RELEASE_ID_ENTERED = new InfoMessage("info.272");
    public static InfoMessage MSG_MATCH_TO_RELEASE_CHECK = new InfoMessage("info.273");
    public static InfoMessage MSG_PLEASE_CONFIRM = new InfoMessage("info.274");
    public static InfoMessage MSG_ENTER_DISCOGS_RELEASE_ID = new InfoMessage("info.275");
    public static InfoMessage MSG_ENTER_NO_DISCOGS_RELEASE_ID_ENTERED = new InfoMessage("info.276");
    public static InfoMessage MSG_STARTED_SONGS_TO_DISCOGS_RELEASE = new InfoMessage("info.277");
    public static InfoMessage MSG_COMPLETED_SONGS_TO_DISCOGS_RELEASE = new InfoMessage("info.278");
    public static InfoMessage MSG_SUCCESSFUL_SONGS_TO_DISCOGS_RELEASE = new InfoMessage("info.279");
    public static InfoMessage MSG_IGNORED_DISCOGS_ID_ALREADY_EXISTS = new InfoMessage("info.280");
    /**
     * MSG_SUCCESSFUL_SONGS_TO_DISCOGS (info.281) is separate from
     * MSG_SUCCESSFUL_SONGS_TO_DISCOGS_RELEASE (info.279), declared two fields above. The same
     * split repeats later for the Bandcamp pair at info.460 and info.462.
     */
    public static InfoMessage MSG_SUCCESSFUL_SONGS_TO_DISCOGS = new InfoMessage("info.281");
    public static InfoMessage MSG_UNABLE_TO_CREATES_ACOUSTICID_BECAUSE = new InfoMessage("info.282");
    public static InfoMessage MSG_RUN_SAVE_ARTWORK_START = new InfoMessage("info.283");
    public static InfoMessage MSG_SAVE_ARTWORK_ADDED = new InfoMessage("info.284");
    public static InfoMessage MSG_RUN_SAVE_ARTWORK_COMPLETED = new InfoMessage("info.285");
    public static InfoMessage MSG_MUSICBRAINZ_ALBUM_QUERY_SYNTAX_ERROR = new InfoMessage("info.286");
    public static InfoMessage MSG_ENTER_BARCODE = new InfoMessage("info.287");
    public static InfoMessage MSG_ENTER_NO_BARCODE_ENTERED = new InfoMessage("info.288");
    public static InfoMessage MSG_RESIZING_ARTWORK_BECAUSE_TOO_LARGE = new InfoMessage("info.289");
    public static InfoMessage MSG_IGNORING_ARTWORK_BECAUSE_TOO_SMALL = new InfoMessage("info.290");
    public static InfoMessage MSG_TRIAL_FILE_LIMIT_SIZE_WARNING = new InfoMessage("info.291");
    public static InfoMessage MSG_NOT_ENOUGH_TRACKS = new InfoMessage("info.292");
    public static InfoMessage MSG_MATCHING_VA_TO_SA = new InfoMessage("info.293");
    public static InfoMessage MSG_UNABLE_TO_FIND_RELEASE_ID = new InfoMessage("info.294");
    public static InfoMessage MSG_NO_MATCH_FOR_TRACK_IN_RELEASE = new InfoMessage("info.295");
    public static InfoMessage MSG_UNABLE_TO_LOAD_RELEASE = new InfoMessage("info.296");
    public static InfoMessage MSG_UNABLE_TO_LOAD_TRACK = new InfoMessage("info.297");
    public static InfoMessage MSG_UNABLE_TO_LOAD_ARTIST = new InfoMessage("info.298");
    public static InfoMessage MSG_FIELDS_APPENDED = new InfoMessage("info.299");
    public static InfoMessage MSG_ITUNES_UNAVAILABLE_FOR_64BIT_WINDOWS = new InfoMessage("info.300");
    public static InfoMessage MSG_INVALID_PROXY = new InfoMessage("info.301");
    public static InfoMessage MSG_ITUNES_UPDATING_DISABLED = new InfoMessage("info.302");
    public static InfoMessage MSG_DELETE_DUPLICATES_DUPLICATE_COUNT = new InfoMessage("info.303");
    /**
     * Last key of the third run, info.304. The next field jumps to info.307, and no field here
     * uses info.305 or info.306.
     */
    public static InfoMessage MSG_DELETE_DUPLICATES_COUNT_FOR_KEY = new InfoMessage("info.304");    
    /**
     * From here the keys rise by one to info.452. They then carry on from info.453 after the blank
     * line, up to info.489 at the end of the class.
     */
    public static InfoMessage MSG_UNABLE_TO_CONNECT_TO_SERVER = new InfoMessage("info.307");
    public static InfoMessage MSG_SUBMIT_RATINGS = new InfoMessage("info.308");
    public static InfoMessage MSG_SUBMITTED_RATINGS = new InfoMessage("info.309");
    public static InfoMessage MSG_COMPLETED_RATINGS = new InfoMessage("info.310");
    public static InfoMessage MSG_SUBMIT_BARCODES = new InfoMessage("info.311");
    public static InfoMessage MSG_SUBMITTED_BARCODES = new InfoMessage("info.312");
    public static InfoMessage MSG_COMPLETED_BARCODES = new InfoMessage("info.313");
    public static InfoMessage MSG_SELECT_COLLECTION = new InfoMessage("info.314");
    public static InfoMessage MSG_ALREADY_MUSICBRAINZ_RELEASE = new InfoMessage("info.315");
    public static InfoMessage MSG_MULTIPLE_RELEASES = new InfoMessage("info.316");
    public static InfoMessage MSG_SUBMIT_NEW_RELEASE = new InfoMessage("info.317");
    public static InfoMessage MSG_SUBMITTED_NEW_RELEASE = new InfoMessage("info.318");
    public static InfoMessage MSG_COMPLETED_POST_MB_ACOUSTID_PAIRS = new InfoMessage("info.319");
    /**
     * MSG_COMPLETED_CREATE_ACOUSTICIDS (info.320) and the earlier
     * MSG_COMPLETED_CREATE_ACOUSTIC_IDS (info.030) differ only by an underscore, yet resolve to
     * different bundle entries.
     */
    public static InfoMessage MSG_COMPLETED_CREATE_ACOUSTICIDS = new InfoMessage("info.320");
    public static InfoMessage MSG_SUBMITTED_MB_ACOUSTID_PAIRS = new InfoMessage("info.321");
    public static InfoMessage MSG_TRACK_DURATIONS_NOT_MATCH = new InfoMessage("info.322");
    public static InfoMessage MSG_DIFFERENCES_WITH_MATCH = new InfoMessage("info.323");
    /**
     * MSG_NO_ACOUSTID_KEY and MSG_NO_ACOUSTID_KEY_2 take info.324 and info.325. As with the other
     * numbered pairs, each is fetched on its own.
     */
    public static InfoMessage MSG_NO_ACOUSTID_KEY = new InfoMessage("info.324");
    public static InfoMessage MSG_NO_ACOUSTID_KEY_2 = new InfoMessage("info.325");
    public static InfoMessage MSG_NOT_ENOUGH_SONGS_ON_RELEASE = new InfoMessage("info.326");
    public static InfoMessage MSG_NOT_NON_VA_RELEASE = new InfoMessage("info.327");
    public static InfoMessage MSG_MATCH_TO_SELECTED_RELEASE = new InfoMessage("info.328");
    public static InfoMessage MSG_TRACK_NO_MISSING = new InfoMessage("info.329");
    public static InfoMessage MSG_MATCH_SONG_MISSING = new InfoMessage("info.330");
    public static InfoMessage MSG_INSTALL_PRO_LICENSE = new InfoMessage("info.331");
    public static InfoMessage MSG_ACOUSTID_EXISTS_FILTER = new InfoMessage("info.332");
    public static InfoMessage MSG_ACOUSTID_DOES_NOT_EXIST_FILTER = new InfoMessage("info.333");
    public static InfoMessage MSG_DUPLICATE_ACOUSTID_ACTIVE = new InfoMessage("info.334");
    public static InfoMessage MSG_RETRIEVE_ACOUSTID = new InfoMessage("info.335");
    public static InfoMessage MSG_COMPLETED_ACOUSTID = new InfoMessage("info.336");
    public static InfoMessage MSG_MATCHED_ACOUSTID_FINGERPRINT = new InfoMessage("info.337");
    public static InfoMessage MSG_MATCHED_ACOUSTID_ID = new InfoMessage("info.338");
    public static InfoMessage MSG_ACOUSTID_ALREADY_HAS_FINGERPRINT = new InfoMessage("info.339");
    public static InfoMessage MSG_DISCOGSID_EXISTS_FILTER = new InfoMessage("info.340");
    public static InfoMessage MSG_DISCOGSID_DOES_NOT_EXIST_FILTER = new InfoMessage("info.341");
    public static InfoMessage MSG_FOUND_ACOUSTIDS_FOR_FINGERPRINTS = new InfoMessage("info.342");
    public static InfoMessage MSG_SUBMITTED_FINGERPRINTS = new InfoMessage("info.343");
    public static InfoMessage MSG_LICENSE_MAC_LIMIT = new InfoMessage("info.344");
    public static InfoMessage MSG_MP4_GENRES_AS_TEXT = new InfoMessage("info.345");
    public static InfoMessage MSG_UNABLE_TO_CREATE_FOLDER = new InfoMessage("info.346");
    public static InfoMessage MSG_RENAMED_SUCCESSFULLY_NEWNAME = new InfoMessage("info.347");
    public static InfoMessage MSG_FOLDER_DOES_NOT_EXIST = new InfoMessage("info.348");
    public static InfoMessage MSG_FOLDER_NOT_WRITABLE = new InfoMessage("info.349");
    public static InfoMessage MSG_DUPLICATE_FILENAME = new InfoMessage("info.350");
    public static InfoMessage MSG_GUESS_BASE_FOLDERS = new InfoMessage("info.351");
    public static InfoMessage MSG_SONG_METADATA_FAILS_ACOUSTID = new InfoMessage("info.352");
    public static InfoMessage MSG_RELEASE_ID_TITLE = new InfoMessage("info.353");
    public static InfoMessage MSG_FOUND_POTENTIAL_RELEASES = new InfoMessage("info.354");
    public static InfoMessage MSG_MEMORY_USAGE = new InfoMessage("info.355");
    public static InfoMessage MSG_WEBSERVICE_DELAY = new InfoMessage("info.356");
    public static InfoMessage MSG_FILE_COPIED = new InfoMessage("info.357");
    /**
     * The row-selection keys interleave: MSG_NO_ROWS_SELECTED_ONE is info.358,
     * MSG_SOME_ROWS_SELECTED_ONE info.359, MSG_NO_ROWS_SELECTED_TWO info.360 and
     * MSG_SOME_ROWS_SELECTED_TWO info.361. MSG_ONLY_SOME_ROWS_SELECTED_ONE sits apart at info.365.
     */
    public static InfoMessage MSG_NO_ROWS_SELECTED_ONE = new InfoMessage("info.358");
    public static InfoMessage MSG_SOME_ROWS_SELECTED_ONE = new InfoMessage("info.359");
    public static InfoMessage MSG_NO_ROWS_SELECTED_TWO = new InfoMessage("info.360");
    public static InfoMessage MSG_SOME_ROWS_SELECTED_TWO = new InfoMessage("info.361");
    public static InfoMessage MSG_CONFIRM_TASK = new InfoMessage("info.362");
    public static InfoMessage MSG_ALL_ROWS_SELECTED = new InfoMessage("info.363");
    public static InfoMessage MSG_ONLY_FIRST_ROWS = new InfoMessage("info.364");
    public static InfoMessage MSG_ONLY_SOME_ROWS_SELECTED_ONE  = new InfoMessage("info.365");
    public static InfoMessage MSG_STARTED_SAVE_AND_MOVE_IF_MATCHED = new InfoMessage("info.366");
    public static InfoMessage MSG_SAVE_AND_MOVE_IF_MATCHED_NONE = new InfoMessage("info.367");
    public static InfoMessage MSG_STARTED_SAVE_IF_MATCHED = new InfoMessage("info.368");
    public static InfoMessage MSG_STARTED_SAVE_AND_COPY_IF_MATCHED = new InfoMessage("info.369");
    public static InfoMessage MSG_DISC_WITH_TITLE_SUBTITLE = new InfoMessage("info.370");
    public static InfoMessage MSG_DISC_SUBTITLE = new InfoMessage("info.371");
    public static InfoMessage MSG_ENTER_CATNO = new InfoMessage("info.372");
    public static InfoMessage MSG_ENTER_NO_CATNO_ENTERED = new InfoMessage("info.373");
    public static InfoMessage MSG_UNABLE_TO_SAVE_ACOUSTID = new InfoMessage("info.374");
    public static InfoMessage MSG_NO_DISC1_FOR_RELEASE = new InfoMessage("info.375");
    public static InfoMessage MSG_NO_GOOD_MATCH_BETWEEN_TRACK_ACOUSTID = new InfoMessage("info.376");
    public static InfoMessage MSG_SONG_TRACK_ACOUSTID_BAD_MATCH = new InfoMessage("info.377");
    public static InfoMessage MSG_SONG_NO_MATCH_TO_RELEASE = new InfoMessage("info.378");
    public static InfoMessage MSG_AVAILABLE_FIELDS = new InfoMessage("info.379");
    public static InfoMessage MSG_SELECTED_FIELDS  = new InfoMessage("info.380");
    /**
     * Each of the three modify options has a label key followed by a tooltip key one higher, for
     * example MSG_NEVER_MODIFY at info.381 and MSG_NEVER_MODIFY_TOOLTIP at info.382. That ordering
     * is only a layout habit, since nothing here derives one key from the other.
     */
    public static InfoMessage MSG_NEVER_MODIFY = new InfoMessage("info.381");
    public static InfoMessage MSG_NEVER_MODIFY_TOOLTIP = new InfoMessage("info.382");
    public static InfoMessage MSG_MODIFY_IF_EMPTY  = new InfoMessage("info.383");
    public static InfoMessage MSG_MODIFY_IF_EMPTY_TOOLTIP = new InfoMessage("info.384");
    public static InfoMessage MSG_MODIFY_ALWAYS = new InfoMessage("info.385");
    public static InfoMessage MSG_MODIFY_ALWAYS_TOOLTIP = new InfoMessage("info.386");
    public static InfoMessage MSG_DISCOGS_MODIFY_HELP  = new InfoMessage("info.387");
    public static InfoMessage MSG_FUNCTION = new InfoMessage("info.388");
    public static InfoMessage MSG_PERSON = new InfoMessage("info.389");
    public static InfoMessage MSG_INSTRUMENT  = new InfoMessage("info.390");
    public static InfoMessage MSG_PAIRVALUE_ROLE_PERSON_TITLE = new InfoMessage("info.391");
    public static InfoMessage MSG_PAIRVALUE_MUSICIANCREDIT_TITLE = new InfoMessage("info.392");
    public static InfoMessage MSG_PERFORMER_PAIR_MUST_CONTAIN_COLON = new InfoMessage("info.393");
    public static InfoMessage MSG_ROLE_PAIR_MUST_CONTAIN_COLON = new InfoMessage("info.394");
    /**
     * MSG_CLASSICAL_NEVER_MODIFY_TOOLTIP (info.395) and MSG_CLASSICAL_MODIFY_IF_EMPTY_TOOLTIP
     * (info.396) are separate from the tooltip keys at info.382 and info.384, so changing one set
     * of bundle text leaves the other as it was.
     */
    public static InfoMessage MSG_CLASSICAL_NEVER_MODIFY_TOOLTIP  = new InfoMessage("info.395");
    public static InfoMessage MSG_CLASSICAL_MODIFY_IF_EMPTY_TOOLTIP = new InfoMessage("info.396");
    public static InfoMessage MSG_MUSICBRAINZ_SONG_ONLY_MATCH = new InfoMessage("info.397");
    public static InfoMessage MSG_ACOUSTID_SONG_ONLY_MATCH = new InfoMessage("info.398");
    public static InfoMessage MSG_MB_SONG_ONLY_COUNT = new InfoMessage("info.399");
    public static InfoMessage MSG_ACOUSTID_SONG_ONLY_COUNT = new InfoMessage("info.400");
    public static InfoMessage MSG_MASK_NAME_CANOT_BE_BLANK = new InfoMessage("info.401");
    public static InfoMessage MSG_MASK_NAME_CANNNOT_INCLUDE_CHAR = new InfoMessage("info.402");
    public static InfoMessage MSG_MASK_NAME_ALREADY_EXISTS = new InfoMessage("info.403");
    public static InfoMessage MSG_MASK_CANNOT_BE_BLANK = new InfoMessage("info.404");
    public static InfoMessage MSG_MASK_INVALID = new InfoMessage("info.405");
    public static InfoMessage MSG_PLUS_WITHOUT_NUMBER = new InfoMessage("info.406");
    public static InfoMessage MSG_PLUS_AT_START = new InfoMessage("info.407");
    public static InfoMessage MSG_JAVASCRIPT_UNDEFINED = new InfoMessage("info.408");
    public static InfoMessage MSG_FUNCTION_EMPTY = new InfoMessage("info.409");
    public static InfoMessage MSG_FUNCTION_INVALID = new InfoMessage("info.410");
    public static InfoMessage MSG_FUNCTION_NAME_ALREADY_EXISTS = new InfoMessage("info.411");
    public static InfoMessage MSG_DEFINE_ONE_FUNCTION_ONLY = new InfoMessage("info.412");
    public static InfoMessage MSG_STARTED_CORRECT_ISHD = new InfoMessage("info.413");
    public static InfoMessage MSG_CORRECTED_CORRECT_ISHD = new InfoMessage("info.414");
    public static InfoMessage MSG_COMPLETED_CORRECT_ISHD = new InfoMessage("info.415");
    public static InfoMessage MSG_ACOUSTID_ALREADY_HAS_ID = new InfoMessage("info.416");
    public static InfoMessage MSG_SUBMITTED_NEW_FINGERPRINTS_TO_ACOUSTID = new InfoMessage("info.417");
    public static InfoMessage MSG_FINGERPRINTS_IMPORTED = new InfoMessage("info.418");
    public static InfoMessage MSG_FINGERPRINTS_PENDING = new InfoMessage("info.419");
    public static InfoMessage MSG_ACOUSTID_CREATED = new InfoMessage("info.420");
    public static InfoMessage MSG_ACOUSTID_MBID_PAIRING_CREATED = new InfoMessage("info.421");
    public static InfoMessage MSG_ACOUSTID_CREATED_PENDING = new InfoMessage("info.422");
    public static InfoMessage MSG_ACOUSTID_MBID_PAIRING_PENDING = new InfoMessage("info.423");
    public static InfoMessage MSG_ACOUSTID_KEY_INVALID = new InfoMessage("info.424");
    public static InfoMessage MSG_STARTED_SUBMITTING_MB_ACOUSTID_PAIRS = new InfoMessage("info.425");
    public static InfoMessage MSG_SUBMITTING_MB_ACOUSTID_PAIRS_COUNT = new InfoMessage("info.426");
    public static InfoMessage MSG_IMPORTED_MB_ACOUSTID_PAIRS_COUNT = new InfoMessage("info.427");
    public static InfoMessage MSG_PENDING_MB_ACOUSTID_PAIRS_COUNT = new InfoMessage("info.428");
    public static InfoMessage MSG_MUST_HAVE_AT_LEAST_ONE_TAB = new InfoMessage("info.429");
    public static InfoMessage MSG_ENTER_NEW_TABNAME = new InfoMessage("info.430");
    public static InfoMessage MSG_ITUNES_ERROR = new InfoMessage("info.431");
    public static InfoMessage MSG_ITUNES_FILE_NOT_IN_LIBRARY = new InfoMessage("info.432");
    /**
     * The numbered COPY and CHECK constants run from info.433 to info.438. Each number is its own
     * key, so text split across them is put together by the caller, not here.
     */
    public static InfoMessage MSG_ITUNES_COPY1 = new InfoMessage("info.433");
    public static InfoMessage MSG_ITUNES_COPY2 = new InfoMessage("info.434");
    public static InfoMessage MSG_ITUNES_CHECK1 = new InfoMessage("info.435");
    public static InfoMessage MSG_ITUNES_CHECK2 = new InfoMessage("info.436");
    public static InfoMessage MSG_ITUNES_CHECK3 = new InfoMessage("info.437");
    public static InfoMessage MSG_ITUNES_CHECK4 = new InfoMessage("info.438");
    /**
     * The support-file constants span info.439 to info.457, with MSG_FORUM at info.451 and the
     * SUCCESS and FAIL keys at info.452 and info.453. The blank line before MSG_SUPPORT_FILES_FAIL
     * does not break the numbering.
     */
    public static InfoMessage MSG_CREATE_SUPPORT_FILES_FORUM1  = new InfoMessage("info.439");
    public static InfoMessage MSG_CREATE_SUPPORT_FILES_FORUM2  = new InfoMessage("info.440");
    public static InfoMessage MSG_CREATE_SUPPORT_FILES_FORUM3  = new InfoMessage("info.441");
    public static InfoMessage MSG_CREATE_SUPPORT_FILES_FORUM4  = new InfoMessage("info.442");
    public static InfoMessage MSG_CREATE_SUPPORT_FILES_FORUM5  = new InfoMessage("info.443");
    public static InfoMessage MSG_CREATE_SUPPORT_FILES_URL  = new InfoMessage("info.444");
    public static InfoMessage MSG_CREATE_SUPPORT_FILES_INFO1  = new InfoMessage("info.445");
    public static InfoMessage MSG_CREATE_SUPPORT_FILES_INFO2  = new InfoMessage("info.446");
    public static InfoMessage MSG_CREATE_SUPPORT_FILES_FORUM_URL1  = new InfoMessage("info.447");
    public static InfoMessage MSG_CREATE_SUPPORT_FILES_FORUM_URL2  = new InfoMessage("info.448");
    public static InfoMessage MSG_CREATE_SUPPORT_FILES_FORUM_URL3  = new InfoMessage("info.449");
    public static InfoMessage MSG_CREATE_SUPPORT_FORUM_URL_LABEL = new InfoMessage("info.450");
    public static InfoMessage MSG_FORUM = new InfoMessage("info.451");
    public static InfoMessage MSG_SUPPORT_FILES_SUCCESS = new InfoMessage("info.452");

    public static InfoMessage MSG_SUPPORT_FILES_FAIL = new InfoMessage("info.453");
    public static InfoMessage MSG_CANNOT_SEND_SUPPORT_FILES_BECAUSE_NO_EMAIL = new InfoMessage("info.454");
    public static InfoMessage MSG_CREATE_SUPPORT_FILES_STARTED = new InfoMessage("info.455");
    public static InfoMessage MSG_CREATE_SUPPORT_FILES_COMPLETED = new InfoMessage("info.456");
    public static InfoMessage MSG_CREATE_SUPPORT_FILES_UPLOADING = new InfoMessage("info.457");
    public static InfoMessage MSG_STARTED_SONGS_TO_BANDCAMP_RELEASE = new InfoMessage("info.458");
    public static InfoMessage MSG_COMPLETED_SONGS_TO_BANDCAMP_RELEASE = new InfoMessage("info.459");
    public static InfoMessage MSG_SUCCESSFUL_SONGS_TO_BANDCAMP_RELEASE = new InfoMessage("info.460");
    public static InfoMessage MSG_IGNORED_BANDCAMP_ID_ALREADY_EXISTS= new InfoMessage("info.461");
    public static InfoMessage MSG_SUCCESSFUL_SONGS_TO_BANDCAMP = new InfoMessage("info.462");
    /**
     * MSG_MATRIX_SONGS1 and MSG_MATRIX_SONGS2 are the consecutive keys info.463 and info.464, each
     * fetched on its own.
     */
    public static InfoMessage MSG_MATRIX_SONGS1 = new InfoMessage("info.463");
    public static InfoMessage MSG_MATRIX_SONGS2 = new InfoMessage("info.464");
    /**
     * The twelve MSG_BANDCAMP_MATCHING_ constants map suffix n to key info.(464 + n): suffix 1
     * gives info.465, suffix 7 gives info.471 and suffix 12 gives info.476. They are plain fields,
     * not an array, so code that walks them in order must name each one.
     */
    public static InfoMessage MSG_BANDCAMP_MATCHING_1 = new InfoMessage("info.465");
    public static InfoMessage MSG_BANDCAMP_MATCHING_2 = new InfoMessage("info.466");
    public static InfoMessage MSG_BANDCAMP_MATCHING_3 = new InfoMessage("info.467");
    public static InfoMessage MSG_BANDCAMP_MATCHING_4 = new InfoMessage("info.468");
    public static InfoMessage MSG_BANDCAMP_MATCHING_5 = new InfoMessage("info.469");
    public static InfoMessage MSG_BANDCAMP_MATCHING_6 = new InfoMessage("info.470");
    public static InfoMessage MSG_BANDCAMP_MATCHING_7 = new InfoMessage("info.471");
    public static InfoMessage MSG_BANDCAMP_MATCHING_8 = new InfoMessage("info.472");
    public static InfoMessage MSG_BANDCAMP_MATCHING_9 = new InfoMessage("info.473");
    public static InfoMessage MSG_BANDCAMP_MATCHING_10 = new InfoMessage("info.474");
    public static InfoMessage MSG_BANDCAMP_MATCHING_11 = new InfoMessage("info.475");
    public static InfoMessage MSG_BANDCAMP_MATCHING_12 = new InfoMessage("info.476");
    /**
     * Each EXAMPLE constant is its own key, from info.477 to info.480. The label and its three
     * tooltips share no lookup, so changing one entry in the bundle leaves the others unchanged.
     */
    public static InfoMessage MSG_EXAMPLE_SONG_DATA  = new InfoMessage("info.477");
    public static InfoMessage MSG_EXAMPLE_SONG_DATA_TOOLTIP  = new InfoMessage("info.478");
    public static InfoMessage MSG_EXAMPLE_SONG_MUSICBRAINZ_TOOLTIP  = new InfoMessage("info.479");
    public static InfoMessage MSG_EXAMPLE_SONG_DISCOGS_TOOLTIP  = new InfoMessage("info.480");
    public static InfoMessage MSG_EVALUATION_CANNOT_BE_BLANK = new InfoMessage("info.481");
    public static InfoMessage MSG_AUTOCORRECT_CANNOT_RUN_PREMIUM = new InfoMessage("info.482");
    /**
     * MSG_AUTOCORRECT_START is info.483. It is apart from MSG_RUN_AUTOCORRECTER at info.023 and
     * MSG_COMPLETED_AUTOCORRECTER at info.113, and the three resolve independently.
     */
    public static InfoMessage MSG_AUTOCORRECT_START = new InfoMessage("info.483");
    public static InfoMessage MSG_CORRECTED_BANDCAMP_TAG_DATA = new InfoMessage("info.484");
    public static InfoMessage MSG_UPDATING_BANDCAMP_TAG_DATA_COMPLETED = new InfoMessage("info.485");
    /**
     * The scripter constants close the catalogue at info.486 to info.489. Nothing in the class
     * checks key numbering or uniqueness, so a new field placed after them keeps the rising order
     * only if its key is chosen that way.
     */
    public static InfoMessage MSG_SCRIPTER_STARTED = new InfoMessage("info.486");
    public static InfoMessage MSG_SCRIPTER_UPDATED = new InfoMessage("info.487");
    public static InfoMessage MSG_SCRIPTER_ENDED = new InfoMessage("info.488");
    public static InfoMessage MSG_SCRIPTER_SONG_CHANGED = new InfoMessage("info.489");
}
