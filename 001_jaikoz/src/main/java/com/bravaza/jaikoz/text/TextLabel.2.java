package com.bravaza.jaikoz.text;

/**
 * Contains a TextLabel for all titles and Messages
 */
@SuppressWarnings({"ClassNamesDifferingOnlyByCase"})
public final class TextLabel {
    // These are numbered 1 to 5, and in this block the number in each constant name matches the
    // key suffix.
    public static final TextLabel AUDIOTAGNAME_CUSTOM1 = new TextLabel("audiotagname.custom1");
    public static final TextLabel AUDIOTAGNAME_CUSTOM2 = new TextLabel("audiotagname.custom2");
    public static final TextLabel AUDIOTAGNAME_CUSTOM3 = new TextLabel("audiotagname.custom3");
    public static final TextLabel AUDIOTAGNAME_CUSTOM4 = new TextLabel("audiotagname.custom4");
    public static final TextLabel AUDIOTAGNAME_CUSTOM5 = new TextLabel("audiotagname.custom5");

    public static final TextLabel AUDIOTAGNAME_FBPM = new TextLabel("audiotagname.fbpm");
    // The constant says MB and GROUPID, but the key spells out "musicbrainz_releasegroupid".
    public static final TextLabel AUDIOTAGNAME_MB_RELEASE_GROUPID = new TextLabel("audiotagname.musicbrainz_releasegroupid");
    public static final TextLabel AUDIOTAGNAME_MB_WORKID = new TextLabel("audiotagname.musicbrainz_workid");
    public static final TextLabel AUDIOTAGNAME_OCCASION = new TextLabel("audiotagname.occasion");
    public static final TextLabel AUDIOTAGNAME_ORIGINAL_YEAR = new TextLabel("audiotagname.original_year");
    public static final TextLabel AUDIOTAGNAME_QUALITY = new TextLabel("audiotagname.quality");
    public static final TextLabel AUDIOTAGNAME_SCRIPT = new TextLabel("audiotagname.script");
    public static final TextLabel AUDIOTAGNAME_TAGS = new TextLabel("audiotagname.tags");
    public static final TextLabel AUDIOTAGNAME_TEMPO = new TextLabel("audiotagname.tempo");
    public static final TextLabel AUDIOTAGNAME_RATING = new TextLabel("audiotagname.rating");
    public static final TextLabel AUDIOTAGNAME_PRODUCER = new TextLabel("audiotagname.producer");
    // Sort-name keys in this class put "sort_" first, as here. The album artists and artists sort
    // keys further down instead end in "_sort", so copy each key as written rather than building
    // it from a pattern.
    public static final TextLabel AUDIOTAGNAME_PRODUCER_SORT = new TextLabel("audiotagname.sort_producer");
    public static final TextLabel AUDIOTAGNAME_MIXER = new TextLabel("audiotagname.mixer");
    public static final TextLabel AUDIOTAGNAME_MIXER_SORT = new TextLabel("audiotagname.sort_mixer");
    public static final TextLabel AUDIOTAGNAME_DJMIXER = new TextLabel("audiotagname.djmixer");
    public static final TextLabel AUDIOTAGNAME_DJMIXER_SORT = new TextLabel("audiotagname.sort_djmixer");
    public static final TextLabel AUDIOTAGNAME_ARRANGER = new TextLabel("audiotagname.arranger");
    public static final TextLabel AUDIOTAGNAME_ENGINEER = new TextLabel("audiotagname.engineer");
    public static final TextLabel AUDIOTAGNAME_ENGINEER_SORT = new TextLabel("audiotagname.sort_engineer");
    public static final TextLabel AUDIOTAGNAME_ARTISTS = new TextLabel("audiotagname.artists");
    public static final TextLabel AUDIOTAGNAME_ACOUSTID_FINGERPRINT = new TextLabel("audiotagname.acoustid_fingerprint");
    public static final TextLabel AUDIOTAGNAME_ACOUSTID_ID = new TextLabel("audiotagname.acoustid_id");
    public static final TextLabel AUDIOTAGNAME_COUNTRY = new TextLabel("audiotagname.country");
    // This key is separate from AUDIOTAGNAME_MPEG_TRACK_LENGTH, which has its own coded key.
    public static final TextLabel AUDIOTAGNAME_DURATION = new TextLabel("audiotagname.duration");
    public static final TextLabel AUDIOTAGNAME_MOOD = new TextLabel("audiotagname.mood");
    public static final TextLabel AUDIOTAGNAME_MOOD_AGGRESSIVE = new TextLabel("audiotagname.mood_aggressive");
    public static final TextLabel AUDIOTAGNAME_MOOD_RELAXED = new TextLabel("audiotagname.mood_relaxed");
    public static final TextLabel AUDIOTAGNAME_MOOD_SAD = new TextLabel("audiotagname.mood_sad");
    public static final TextLabel AUDIOTAGNAME_MOOD_HAPPY = new TextLabel("audiotagname.mood_happy");
    public static final TextLabel AUDIOTAGNAME_MOOD_DANCEABILITY = new TextLabel("audiotagname.mood_danceability");
    public static final TextLabel AUDIOTAGNAME_MOOD_PARTY = new TextLabel("audiotagname.mood_party");

    // Valence and arousal keep the "mood_" prefix of the mood keys above. The acoustic,
    // instrumental and related keys below do not use that prefix.
    public static final TextLabel AUDIOTAGNAME_MOOD_VALENCE = new TextLabel("audiotagname.mood_valence");
    public static final TextLabel AUDIOTAGNAME_MOOD_AROUSAL = new TextLabel("audiotagname.mood_arousal");

    public static final TextLabel AUDIOTAGNAME_ACOUSTIC = new TextLabel("audiotagname.acoustic");
    public static final TextLabel AUDIOTAGNAME_INSTRUMENTAL = new TextLabel("audiotagname.instrumental");
    public static final TextLabel AUDIOTAGNAME_ELECTRONIC = new TextLabel("audiotagname.electronic");
    public static final TextLabel AUDIOTAGNAME_TIMBRE = new TextLabel("audiotagname.timbre");
    public static final TextLabel AUDIOTAGNAME_TONALITY = new TextLabel("audiotagname.tonality");

    public static final TextLabel AUDIOTAGNAME_WORK = new TextLabel("audiotagname.work");
    public static final TextLabel AUDIOTAGNAME_WORK_TYPE = new TextLabel("audiotagname.work_type");
    public static final TextLabel AUDIOTAGNAME_WORK_COMPOSITION = new TextLabel("audiotagname.work_composition");

    public static final TextLabel AUDIOTAGNAME_PART = new TextLabel("audiotagname.part");
    public static final TextLabel AUDIOTAGNAME_PART_TYPE = new TextLabel("audiotagname.part_type");
    // "partnumber" has no underscore, unlike "part_type" just above.
    public static final TextLabel AUDIOTAGNAME_PART_NUMBER = new TextLabel("audiotagname.partnumber");
    public static final TextLabel AUDIOTAGNAME_PERFORMER = new TextLabel("audiotagname.performer");
    public static final TextLabel AUDIOTAGNAME_ORCHESTRA = new TextLabel("audiotagname.orchestra");
    // This key is separate from the MPEG bitrate, sample rate and file size labels further down,
    // which use coded keys. Both sets exist side by side, so changing one does not change the
    // other.
    public static final TextLabel AUDIOTAGNAME_BIT_RATE = new TextLabel("audiotagname.bitrate");
    public static final TextLabel AUDIOTAGNAME_SAMPLE_RATE = new TextLabel("audiotagname.samplerate");
    public static final TextLabel AUDIOTAGNAME_FILE_SIZE = new TextLabel("audiotagname.filesize");
    public static final TextLabel AUDIOTAGNAME_FILENAME = new TextLabel("audiotagname.filename");
    public static final TextLabel AUDIOTAGNAME_AUDIO_FORMAT = new TextLabel("audiotagname.audioformat");
    public static final TextLabel AUDIOTAGNAME_AUDIO_ENCODER = new TextLabel("audiotagname.audioencoder");
    public static final TextLabel AUDIOTAGNAME_ARRANGER_SORT = new TextLabel("audiotagname.sort_arranger");
    public static final TextLabel AUDIOTAGNAME_CONDUCTOR_SORT = new TextLabel("audiotagname.sort_conductor");
    public static final TextLabel AUDIOTAGNAME_ORCHESTRA_SORT = new TextLabel("audiotagname.sort_orchestra");
    public static final TextLabel AUDIOTAGNAME_ENSEMBLE_SORT = new TextLabel("audiotagname.sort_ensemble");
    public static final TextLabel AUDIOTAGNAME_OPUS = new TextLabel("audiotagname.opus");
    public static final TextLabel AUDIOTAGNAME_PERIOD = new TextLabel("audiotagname.period");
    public static final TextLabel AUDIOTAGNAME_SINGLEDISCTRACKNO = new TextLabel("audiotagname.single_disc_trackno");
    public static final TextLabel AUDIOTAGNAME_CHOIR_SORT = new TextLabel("audiotagname.sort_choir");
    public static final TextLabel AUDIOTAGNAME_PERFORMER_NAME = new TextLabel("audiotagname.performer_name");
    public static final TextLabel AUDIOTAGNAME_PERFORMER_NAME_SORT = new TextLabel("audiotagname.sort_performer_name");
    public static final TextLabel AUDIOTAGNAME_RANKING = new TextLabel("audiotagname.ranking");
    public static final TextLabel AUDIOTAGNAME_CHOIR = new TextLabel("audiotagname.choir");
    // The "is" keys are not uniform. "isclassical", "issoundtrack" and "isgreatesthits" have no
    // underscore, while "is_live" and "is_hd" do.
    public static final TextLabel AUDIOTAGNAME_ISCLASSICAL = new TextLabel("audiotagname.isclassical");
    public static final TextLabel AUDIOTAGNAME_ENSEMBLE = new TextLabel("audiotagname.ensemble");
    public static final TextLabel AUDIOTAGNAME_CLASSICAL_CATALOG = new TextLabel("audiotagname.classical_catalog");
    public static final TextLabel AUDIOTAGNAME_ISSOUNDTRACK = new TextLabel("audiotagname.issoundtrack");
    // These six keys use the short "mb_" prefix, while the release group and work id keys near the
    // top use "musicbrainz_". They are different strings, not two spellings of one key.
    public static final TextLabel AUDIOTAGNAME_WORKPARTID1 = new TextLabel("audiotagname.mb_workpart_id1");
    public static final TextLabel AUDIOTAGNAME_WORKPARTID2 = new TextLabel("audiotagname.mb_workpart_id2");
    public static final TextLabel AUDIOTAGNAME_WORKPARTID3 = new TextLabel("audiotagname.mb_workpart_id3");
    public static final TextLabel AUDIOTAGNAME_WORKPARTID4 = new TextLabel("audiotagname.mb_workpart_id4");
    public static final TextLabel AUDIOTAGNAME_WORKPARTID5 = new TextLabel("audiotagname.mb_workpart_id5");
    public static final TextLabel AUDIOTAGNAME_WORKPARTID6 = new TextLabel("audiotagname.mb_workpart_id6");
    public static final TextLabel AUDIOTAGNAME_WORK_COMPOSITION_ID = new TextLabel("audiotagname.mb_work_composition_id");

    // Name and type keys alternate in pairs numbered 1 to 6, the same numbering as WORKPARTID1 to
    // WORKPARTID6 above. For example, WORK_NAME3 and WORK_TYPE3 sit beside id3.
    public static final TextLabel AUDIOTAGNAME_WORK_NAME1 = new TextLabel("audiotagname.work_part_name1");
    public static final TextLabel AUDIOTAGNAME_WORK_TYPE1 = new TextLabel("audiotagname.work_part_type1");
    public static final TextLabel AUDIOTAGNAME_WORK_NAME2 = new TextLabel("audiotagname.work_part_name2");
    public static final TextLabel AUDIOTAGNAME_WORK_TYPE2 = new TextLabel("audiotagname.work_part_type2");
    public static final TextLabel AUDIOTAGNAME_WORK_NAME3 = new TextLabel("audiotagname.work_part_name3");
    public static final TextLabel AUDIOTAGNAME_WORK_TYPE3 = new TextLabel("audiotagname.work_part_type3");
    public static final TextLabel AUDIOTAGNAME_WORK_NAME4 = new TextLabel("audiotagname.work_part_name4");
    public static final TextLabel AUDIOTAGNAME_WORK_TYPE4 = new TextLabel("audiotagname.work_part_type4");
    public static final TextLabel AUDIOTAGNAME_WORK_NAME5 = new TextLabel("audiotagname.work_part_name5");
    public static final TextLabel AUDIOTAGNAME_WORK_TYPE5 = new TextLabel("audiotagname.work_part_type5");
    public static final TextLabel AUDIOTAGNAME_WORK_NAME6 = new TextLabel("audiotagname.work_part_name6");
    public static final TextLabel AUDIOTAGNAME_WORK_TYPE6 = new TextLabel("audiotagname.work_part_type6");
    public static final TextLabel AUDIOTAGNAME_INVOLVED_PERSON = new TextLabel("audiotagname.involved_person");

    // This key uses the "artwork." prefix even though it sits among the audiotagname constants.
    public static final TextLabel ARTWORK_FULLSIZE_TITLE = new TextLabel("artwork.fullsizeimage.title");
    public static final TextLabel AUDIOTAGNAME_ALBUM_ARTISTS = new TextLabel("audiotagname.album_artists");
    public static final TextLabel AUDIOTAGNAME_ALBUM_ARTISTS_SORT = new TextLabel("audiotagname.album_artists_sort");
    public static final TextLabel AUDIOTAGNAME_CLASSICAL_NICKNAME = new TextLabel("audiotagname.classical_nickname");
    // This key is separate from AUDIOTAGNAME_WORK's key "audiotagname.work", and the two constants
    // are not interchangeable.
    public static final TextLabel AUDIOTAGNAME_MUSICBRAINZ_WORK = new TextLabel("audiotagname.musicbrainz_work");
    // This key differs from the key of AUDIOTAGNAME_WORK_COMPOSITION_ID
    // ("audiotagname.mb_work_composition_id"), so the two constants label through separate keys
    // even though their names are close.
    public static final TextLabel AUDIOTAGNAME_MUSICBRAINZ_WORK_COMPOSITION_ID = new TextLabel("audiotagname.musicbrainz_work_composition_id");
    public static final TextLabel AUDIOTAGNAME_MOVEMENT = new TextLabel("audiotagname.movement");
    public static final TextLabel AUDIOTAGNAME_MOVEMENT_NO = new TextLabel("audiotagname.movement_no");
    public static final TextLabel AUDIOTAGNAME_MOVEMENT_TOTAL = new TextLabel("audiotagname.movement_total");
    public static final TextLabel AUDIOTAGNAME_ARTISTS_SORT = new TextLabel("audiotagname.artists_sort");
    public static final TextLabel AUDIOTAGNAME_OVERALL_WORK = new TextLabel("audiotagname.overall_work");
    // The key is "audiotagname.group", which is not built from the constant name, so searching for
    // the key by name will not lead here.
    public static final TextLabel AUDIOTAGNAME_MINIM_SERVER_GROUP = new TextLabel("audiotagname.group");
    public static final TextLabel AUDIOTAGNAME_INSTRUMENT = new TextLabel("audiotagname.instrument");
    public static final TextLabel AUDIOTAGNAME_IPI = new TextLabel("audiotagname.ipi");
    public static final TextLabel AUDIOTAGNAME_ISWC = new TextLabel("audiotagname.iswc");
    public static final TextLabel AUDIOTAGNAME_LYRICIST_SORT = new TextLabel("audiotagname.sort_lyricist");
    public static final TextLabel AUDIOTAGNAME_JAIKOZ_ID = new TextLabel("audiotagname.jaikoz_id");
    public static final TextLabel AUDIOTAGNAME_SECTION = new TextLabel("audiotagname.section");
    public static final TextLabel AUDIOTAGNAME_IS_LIVE = new TextLabel("audiotagname.is_live");
    public static final TextLabel AUDIOTAGNAME_RECORDING_START_DATE = new TextLabel("audiotagname.recording_start_date");
    public static final TextLabel AUDIOTAGNAME_RECORDING_END_DATE = new TextLabel("audiotagname.recording_end_date");
    public static final TextLabel AUDIOTAGNAME_RECORDING_LCOATION = new TextLabel("audiotagname.recording_location");
    public static final TextLabel AUDIOTAGNAME_ROON_ALBUM_TAG = new TextLabel("audiotagname.roon_album_tag");
    public static final TextLabel AUDIOTAGNAME_ROON_TRACK_TAG = new TextLabel("audiotagname.roon_track_tag");
    public static final TextLabel AUDIOTAGNAME_IS_GREATEST_HITS = new TextLabel("audiotagname.isgreatesthits");
    public static final TextLabel AUDIOTAGNAME_IS_HD = new TextLabel("audiotagname.is_hd");

    // The keys in this block are sequential codes, c002 through c015 in declaration order, and say
    // nothing of the field they label. This block is the only place that ties each MPEG constant
    // to its key, so renumbering or reordering the keys moves labels between constants.
    public static final TextLabel AUDIOTAGNAME_MPEG_FORMAT = new TextLabel("mpegtagname.c002");
    public static final TextLabel AUDIOTAGNAME_MPEG_EMPHASIS = new TextLabel("mpegtagname.c003");
    public static final TextLabel AUDIOTAGNAME_MPEG_CHANNELS = new TextLabel("mpegtagname.c004");
    public static final TextLabel AUDIOTAGNAME_MPEG_BITRATE = new TextLabel("mpegtagname.c005");
    public static final TextLabel AUDIOTAGNAME_MPEG_TRACK_LENGTH = new TextLabel("mpegtagname.c006");
    public static final TextLabel AUDIOTAGNAME_MPEG_SAMPLE_RATE = new TextLabel("mpegtagname.c007");
    public static final TextLabel AUDIOTAGNAME_MPEG_COPYRIGHTED = new TextLabel("mpegtagname.c008");
    public static final TextLabel AUDIOTAGNAME_MPEG_ORIGINAL = new TextLabel("mpegtagname.c009");
    public static final TextLabel AUDIOTAGNAME_MPEG_PRIVATE = new TextLabel("mpegtagname.c010");
    public static final TextLabel AUDIOTAGNAME_MPEG_PROTECTED = new TextLabel("mpegtagname.c011");
    public static final TextLabel AUDIOTAGNAME_MPEG_IS_VBR = new TextLabel("mpegtagname.c012");
    public static final TextLabel AUDIOTAGNAME_MPEG_FILESIZE = new TextLabel("mpegtagname.c013");
    public static final TextLabel AUDIOTAGNAME_MPEG_ENCODER = new TextLabel("mpegtagname.c014");
    public static final TextLabel AUDIOTAGNAME_MPEG_BITS_PER_SAMPLE = new TextLabel("mpegtagname.c015");


    public static final TextLabel CHECK_FOR_UPDATES_TITLE = new TextLabel("check_for_updates.title");
    public static final TextLabel CHECK_FOR_UPDATES_NEW_VERSION = new TextLabel("check_for_updates.new_version");
    public static final TextLabel CHECK_FOR_UPDATES_NO_NEW_VERSION = new TextLabel("check_for_updates.no_new_version");
    public static final TextLabel CHECK_FOR_UPDATES_CURRENT_VERSION = new TextLabel("check_for_updates.current_version");
    public static final TextLabel CHECK_FOR_UPDATES_LATEST_VERSION = new TextLabel("check_for_updates.latest_version");
    public static final TextLabel CHECK_FOR_UPDATES_INSTRUCTIONS = new TextLabel("check_for_updates.instructions");
    public static final TextLabel CHECK_FOR_UPDATES_GET_UPDATE = new TextLabel("check_for_updates.get_update");
    public static final TextLabel PREFERENCES_TITLE = new TextLabel("preferences.title");


    public static final TextLabel FILENAME_AND_FOLDER_CORRECT_TITLE = new TextLabel("filename_and_folder_correct.title");
    // Tab keys are numbered from zero: tab0 to tab3 here, and tab0 to tab2 for local correct
    // below.
    public static final TextLabel FILENAME_AND_FOLDER_CORRECT_TAB0 = new TextLabel("filename_and_folder_correct.tab0");
    public static final TextLabel FILENAME_AND_FOLDER_CORRECT_TAB1 = new TextLabel("filename_and_folder_correct.tab1");
    public static final TextLabel FILENAME_AND_FOLDER_CORRECT_TAB2 = new TextLabel("filename_and_folder_correct.tab2");
    public static final TextLabel FILENAME_AND_FOLDER_CORRECT_TAB3 = new TextLabel("filename_and_folder_correct.tab3");
    // These keys sit under "filename_and_folder_correct.example", one level deeper than the tab
    // keys. The constant names drop the word CORRECT that the keys keep.
    public static final TextLabel FILENAME_AND_FOLDER_EXAMPLE_MASK = new TextLabel("filename_and_folder_correct.example.rename_mask");
    public static final TextLabel FILENAME_AND_FOLDER_EXAMPLE_COMPMASK = new TextLabel("filename_and_folder_correct.example.compilation_mask");
    // This key and the next are camelCase, unlike the lower-case, underscore style used elsewhere.
    // Copy them exactly, because a change of case gives a different string.
    public static final TextLabel FILENAME_AND_FOLDER_REPLACE_ASCII = new TextLabel("filename_and_folder_correct.replaceNonAscii");
    public static final TextLabel FILENAME_AND_FOLDER_REPLACE_FROMTO = new TextLabel("filename_and_folder_correct.replaceFromTo");

    public static final TextLabel LOCAL_CORRECT_TITLE = new TextLabel("local_correct.title");
    public static final TextLabel LOCAL_CORRECT_TAB0 = new TextLabel("local_correct.tab0");
    public static final TextLabel LOCAL_CORRECT_TAB1 = new TextLabel("local_correct.tab1");
    public static final TextLabel LOCAL_CORRECT_TAB2 = new TextLabel("local_correct.tab2");
    // The constant says MBID, but the key spells out "musicbrainzid".
    public static final TextLabel LOCAL_CORRECT_IF_HAVE_MBID = new TextLabel("local_correct.correct_if_have_musicbrainzid");

    // The key is "startup.upgrade", and the constant name does not follow from it.
    public static final TextLabel UPGRADE_INFORMATION = new TextLabel("startup.upgrade");

    public static final TextLabel CHANGES_TITLE = new TextLabel("changes.title");
    public static final TextLabel CHANGES_FIELDNAME = new TextLabel("changes.fieldname");
    public static final TextLabel CHANGES_NEW = new TextLabel("changes.new");
    public static final TextLabel CHANGES_ORIGINAL = new TextLabel("changes.original");

    // This key has three levels under "general.", unlike the two-level keys around it.
    public static final TextLabel TOOLBAR_TASKS = new TextLabel("general.toolbar.tasks");
    public static final TextLabel CLASSICAL_APPLY_CLASSICAL = new TextLabel("classical.apply_classical");
    public static final TextLabel CLASSICAL_APPLY_CLASSICAL_TOOLTIP = new TextLabel("classical.apply_classical.tooltip");
    // These keys use the "classical_track_artist." prefix, unlike the "classical." prefix of the
    // two lines above.
    public static final TextLabel CLASSICAL_ARTIST_TOOLTIP = new TextLabel("classical_track_artist.tooltip");
    public static final TextLabel CLASSICAL_ARTIST_PERFORMER_AND_ORCHESTRA = new TextLabel("classical_track_artist.performer_and_orchestra");
    public static final TextLabel CLASSICAL_ARTIST_PERFORMER_AND_ORCHESTRA_AND_CONDUCTOR = new TextLabel("classical_track_artist.performer_and_orchestra_and_conductor");
    public static final TextLabel CLASSICAL_ARTIST_PERFORMER_AND_ORCHESTRA_AND_CONDUCTOR_AND_COMPOSER = new TextLabel("classical_track_artist.performer_and_orchestra_and_conductor_and_composer");
    public static final TextLabel CLASSICAL_ARTIST_PERFORMER_OR_ORCHESTRA_OR_CONDUCTOR_OR_COMPOSER = new TextLabel("classical_track_artist.performer_or_orchestra_or_conductor_or_composer");
    public static final TextLabel CLASSICAL_ARTIST_COMPOSER = new TextLabel("classical_track_artist.composer");
}
