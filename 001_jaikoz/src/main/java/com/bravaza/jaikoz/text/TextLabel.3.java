package com.bravaza.jaikoz.text;

/**
 * Defines the labels seen in the UI, each identified by its message key.
 */
public final class TextLabel
{

    /////////////////////////////////////////////////////////////////
    //// List of Labels
    /////////////////////////////////////////////////////////////////
    public final static TextLabel CLASSICAL_ARTIST_MB_TRACK_ARTIST = new TextLabel("classical_track_artist.musicbrainz_track_artist");
    /**
     * All four options share the "classical_track_artist." prefix, even those naming recording
     * artists. In the last two, the order of "track" and "recording" within the key is what tells
     * them apart.
     */
    public final static TextLabel CLASSICAL_ARTIST_MB_RECORDING_ARTIST = new TextLabel("classical_track_artist.musicbrainz_recording_artist");
    public final static TextLabel CLASSICAL_ARTIST_MB_TRACK_AND_RECORDING_ARTIST = new TextLabel("classical_track_artist.musicbrainz_track_artist_and_recording_artist");
    public final static TextLabel CLASSICAL_ARTIST_MB_RECORDING_AND_TRACK_ARTIST = new TextLabel("classical_track_artist.musicbrainz_recording_artist_and_track_artist");
    public final static TextLabel CLASSICAL_ADD_COMPOSER_TO_ALBUM_TITLE = new TextLabel("classical_add_composer_to_album_title");
    /**
     * Tooltip keys are normally the base key plus ".tooltip". For example,
     * "classical_add_composer_to_album_title" pairs with
     * "classical_add_composer_to_album_title.tooltip".
     */
    public final static TextLabel CLASSICAL_ADD_COMPOSER_TO_ALBUM_TITLE_TOOLTIP = new TextLabel("classical_add_composer_to_album_title.tooltip");
    public final static TextLabel CLASSICAL_WORK_TO_GROUP = new TextLabel("classical_work_to_group");
    public final static TextLabel CLASSICAL_WORK_TO_GROUP_TOOLTIP = new TextLabel("classical_work_to_group.tooltip");
    public final static TextLabel CLASSICAL_MOVEMENT_TO_TITLE = new TextLabel("classical_movement_to_title");
    public final static TextLabel CLASSICAL_MOVEMENT_TO_TITLE_TOOLTIP = new TextLabel("classical_movement_to_title.tooltip");
    public final static TextLabel CLASSICAL_WORK_TO_GROUP_ALL_FORMATS = new TextLabel("classical_work_to_group.all_formats");
    public final static TextLabel CLASSICAL_WORK_TO_GROUP_ALL_FORMATS_EXCEPT_MP4 = new TextLabel("classical_work_to_group.all_formats_except_mp4");
    public final static TextLabel CLASSICAL_MOVEMENT_TO_TITLE_ALL_FORMATS = new TextLabel("classical_movement_to_title.all_formats");
    /**
     * The key drops the "all_formats" segment that the constant name carries. It is
     * "classical_movement_to_title.except_itunes_supported", so searching the messages for the
     * constant name will not find it.
     */
    public final static TextLabel CLASSICAL_MOVEMENT_TO_TITLE_ALL_FORMATS_EXCEPT_ITUNES_SUPPORTED = new TextLabel("classical_movement_to_title.except_itunes_supported");
    /**
     * The constant says MP3_AIFF but the key ends in "id3_format". The string, not the Java name,
     * selects the message.
     */
    public final static TextLabel CLASSICAL_WORK_TO_GROUP_MP3_AIFF = new TextLabel("classical_work_to_group.id3_format");
    /**
     * The key is just "classical_album_artist"; the word composer appears only in the constant
     * name.
     */
    public final static TextLabel CLASSICAL_ALBUM_ARTIST_COMPOSER = new TextLabel("classical_album_artist");
    public final static TextLabel CLASSICAL_ALBUM_ARTIST_COMPOSER_TOOLTIP = new TextLabel("classical_album_artist.tooltip");
    public final static TextLabel CLASSICAL_SHORTEN_SONG_TITLE = new TextLabel("classical_shorten_song_titles");
    public final static TextLabel CLASSICAL_SHORTEN_SONG_TITLE_TOOLTIP = new TextLabel("classical_shorten_song_titles.tooltip");
    public final static TextLabel SAVE_MOVE_CONTENTS = new TextLabel("save.move_contents");
    public final static TextLabel SAVE_MOVE_CONTENTS_TOOLTIP = new TextLabel("save.move_contents.tooltip");
    /**
     * These three keys read "save.move_*", while the constants drop the word MOVE.
     */
    public final static TextLabel SAVE_MUSIC_ONLY = new TextLabel("save.move_music_only");
    public final static TextLabel SAVE_ARTWORK = new TextLabel("save.move_artwork");
    public final static TextLabel SAVE_EVERYTHING = new TextLabel("save.move_everything");
    public final static TextLabel SAVE_VORBIS_ALBUMARTIST = new TextLabel("save.vorbis_albumartist");
    public final static TextLabel SAVE_VORBIS_ALBUMARTIST_TOOLTIP = new TextLabel("save.vorbis_albumartist.tooltip");
    public final static TextLabel SAVE_VORBIS_ALBUMARTIST_ALBUMARTIST = new TextLabel("save.vorbis_albumartist.save_albumartist");
    public final static TextLabel SAVE_VORBIS_ALBUMARTIST_JRIVERALBUMARTIST = new TextLabel("save.vorbis_albumartist.save_jriveralbumartist");
    public final static TextLabel SAVE_VORBIS_ALBUMARTIST_BOTH = new TextLabel("save.vorbis_albumartist.save_both");
    /**
     * The title key ends in ".title", so its tooltip is "match.featured_artists.tooltip" rather
     * than the title key plus ".tooltip". Options are numbered from zero: three for track artists
     * and two for album artists.
     */
    public final static TextLabel FEATURED_ARTISTS = new TextLabel("match.featured_artists.title");
    public final static TextLabel FEATURED_ARTISTS_TOOLTIP = new TextLabel("match.featured_artists.tooltip");
    public final static TextLabel FEATURED_ARTISTS_OPTION0 = new TextLabel("match.featured_artists.option0");
    public final static TextLabel FEATURED_ARTISTS_OPTION1 = new TextLabel("match.featured_artists.option1");
    public final static TextLabel FEATURED_ARTISTS_OPTION2 = new TextLabel("match.featured_artists.option2");
    public final static TextLabel FEATURED_ALBUM_ARTISTS = new TextLabel("match.featured_album_artists.title");
    public final static TextLabel FEATURED_ALBUM_ARTISTS_TOOLTIP = new TextLabel("match.featured_album_artists.tooltip");
    public final static TextLabel FEATURED_ALBUM_ARTISTS_OPTION0 = new TextLabel("match.featured_album_artists.option0");
    public final static TextLabel FEATURED_ALBUM_ARTISTS_OPTION1 = new TextLabel("match.featured_album_artists.option1");
    public final static TextLabel SKIP = new TextLabel("skip");
    public final static TextLabel SKIP_IN = new TextLabel("skip.in");
    public final static TextLabel SERVER_MSG_TITLE = new TextLabel("server.message.title");
    public final static TextLabel CLASSICAL_OPERA_FORMAT_TITLE = new TextLabel("classical_opera_format_title");
    public final static TextLabel CLASSICAL_OPERA_FORMAT_TITLE_TOOLTIP = new TextLabel("classical_opera_format_title.tooltip");
    public final static TextLabel CLASSICAL_OPERA_FORMAT_MINIMSERVER = new TextLabel("classical_opera_format_title.minimserver");
    public final static TextLabel CLASSICAL_OPERA_FORMAT_ROON = new TextLabel("classical_opera_format_title.roon");
    public final static TextLabel FIELDS_AS_MULTIVALUE = new TextLabel("menusettings.fields_as_multivalue");
    public final static TextLabel FIELDS_AS_MULTIVALUE_TOOLTIP = new TextLabel("menusettings.fields_as_multivalue.tooltip");
    /**
     * The key "menusettings.allow_role_attributes" shares little with the constant name, so look
     * it up by key.
     */
    public final static TextLabel INCLUDE_RELATIONS_WITH_ATTR = new TextLabel("menusettings.allow_role_attributes");
    public final static TextLabel INCLUDE_RELATIONS_WITH_ATTR_TOOLTIP = new TextLabel("menusettings.allow_role_attributes.tooltip");
    /**
     * The key reads "add_roles_to_involvedpeople", with "roles" plural and "involvedpeople" as one
     * word.
     */
    public final static TextLabel ADD_ROLE_INVOLVED_PEOPLE = new TextLabel("menusettings.add_roles_to_involvedpeople");
    public final static TextLabel ADD_ROLE_INVOLVED_PEOPLE_TOOLTIP = new TextLabel("menusettings.add_roles_to_involvedpeople.tooltip");
    /**
     * These two keys start with "renamefilename." while the labels below use "renamefile.". The
     * two prefixes are distinct and must not be merged when editing keys.
     */
    public final static TextLabel RENAMEFILENAME_MASK_TOOLTIP = new TextLabel("renamefilename.mask.tooltip");
    public final static TextLabel RENAMEFILENAME_COMPILATIONMASK_TOOLTIP = new TextLabel("renamefilename.compilationmask.tooltip");
    public final static TextLabel RENAME_FILENAME = new TextLabel("renamefile.label");
    public final static TextLabel RENAME_FILENAME_TOOLTIP = new TextLabel("renamefile.tooltip");
    public final static TextLabel RENAME_FILENAME_MASKFIELD = new TextLabel("renamefile.maskfields");
    public final static TextLabel RENAME_FILENAME_EXAMPLE = new TextLabel("renamefile.example");
    public final static TextLabel RENAME_FILENAME_SEPARATED = new TextLabel("renamefile.separated");
    public final static TextLabel RENAME_FILENAME_IF = new TextLabel("renamefile.if");
    public final static TextLabel RENAME_FILENAME_SIMPLE = new TextLabel("renamefile.simple");
    public final static TextLabel RENAME_FILENAME_FOLDER = new TextLabel("renamefile.folder");
    /**
     * The key sits in the "renamefile." group as "renamefile.function", not under a javascript
     * prefix.
     */
    public final static TextLabel JAVASCRIPT_FUNCTION = new TextLabel("renamefile.function");
    public final static TextLabel ADD_JAVASCRIPT_FUNCTION = new TextLabel("renamefile.add_javascript_function");
    public final static TextLabel EDIT_JAVASCRIPT_FUNCTION = new TextLabel("renamefile.edit_javascript_function");
    public final static TextLabel RENAME_FILENAME_ADD_MASK = new TextLabel("renamefile.add_mask");
    public final static TextLabel RENAME_FILENAME_EDIT_MASK = new TextLabel("renamefile.edit_mask");
    public final static TextLabel RENAME_FILENAME_CLONE_MASK = new TextLabel("renamefile.clone_mask");
    public final static TextLabel RENAME_FILENAME_CLONE_JAVASCRIPT = new TextLabel("renamefile.clone_javascript_function");
    public final static TextLabel RENAME_FILENAME_JAVASCRIPT = new TextLabel("renamefile.javascript_label");
    public final static TextLabel FILENAME_AND_FOLDER_MASKS = new TextLabel("filename_and_folder_correct.filename_masks");
    public final static TextLabel FILENAME_AND_FOLDER_MASKS_TOOLTIP = new TextLabel("filename_and_folder_correct.filename_masks.tooltip");
    public final static TextLabel AUDIOTAGNAME_FIELDNAME = new TextLabel("audiotagname.fieldname");
    public final static TextLabel AUDIOTAGNAME_TRACK_LENGTH = new TextLabel("audiotagname.track_length");
    public final static TextLabel SCRIPTER = new TextLabel("scripter");
    public final static TextLabel SCRIPTER_SCRIPT = new TextLabel("scripter.script");
    public final static TextLabel SCRIPTER_OVERALL_SCRIPT = new TextLabel("scripter.overall_script");
    public final static TextLabel SCRIPTER_ADD_TO_OVERALL_SCRIPT = new TextLabel("scripter.add_to_overall_script");
    public final static TextLabel SCRIPTER_VALIDATE_OVERALL_SCRIPT = new TextLabel("scripter.validate_overall_script");
    public final static TextLabel SCRIPTER_VALIDATE_SCRIPT = new TextLabel("scripter.validate_script");
    public final static TextLabel SCRIPTER_SCRIPTS = new TextLabel("scripter.scripts");
    public final static TextLabel SCRIPTER_SCRIPT_TOOLTIP = new TextLabel("scripter.script.tooltip");
    /**
     * This variant extends the tooltip key with an underscore ("tooltip_preferences") rather than
     * with a further dot segment.
     */
    public final static TextLabel SCRIPTER_SCRIPT_TOOLTIP_PREFERENCES = new TextLabel("scripter.script.tooltip_preferences");
    public final static TextLabel SCRIPTER_ADD_SCRIPT = new TextLabel("scripter.add_script");
    public final static TextLabel SCRIPTER_EDIT_SCRIPT = new TextLabel("scripter.edit_script");
    public final static TextLabel SCRIPTER_CLONE_SCRIPT = new TextLabel("scripter.clone_script");
    public final static TextLabel SCRIPTER_SCRIPT_FIELD = new TextLabel("scripter.script_field");
    public final static TextLabel SCRIPTER_SCRIPT_FIELDS = new TextLabel("scripter.script_fields");
    public final static TextLabel SCRIPTER_MUSICBRAINZ_SCRIPT_FIELDS = new TextLabel("scripter.musicbrainz_script_fields");
    public final static TextLabel SCRIPTER_HELPER_NAME = new TextLabel("scripter.helper_name");
    public final static TextLabel SCRIPTER_HELPER_SCRIPT = new TextLabel("scripter.helper_script");
    public final static TextLabel SCRIPTER_EXAMPLE = new TextLabel("scripter.example");
    public final static TextLabel SCRIPTER_RESULT = new TextLabel("scripter.result");
    public final static TextLabel SCRIPTER_SCRIPT_ERROR = new TextLabel("scripter.script_error");
    public final static TextLabel SCRIPTER_EXAMPLES_TOOLTIP = new TextLabel("scripter.examples.tooltip");
    public final static TextLabel SCRIPTER_TABLE_EXAMPLES_TOOLTIP = new TextLabel("scripter.table_examples.tooltip");
    /**
     * This is the only key under "scriptlet." rather than "scripter.", a one-letter difference in
     * the prefix.
     */
    public final static TextLabel SCRIPTLET_TABLE_EXAMPLES_TOOLTIP = new TextLabel("scriptlet.table_examples.tooltip");
    public final static TextLabel SCRIPTER_DISCOGS_SCRIPT_FIELDS = new TextLabel("scripter.discogs_script_fields");
    /**
     * The key "scripter.setvalue" has no underscore, unlike the constant name. The same holds for
     * "scripter.selectedcell" below.
     */
    public final static TextLabel SCRIPTER_SET_VALUE = new TextLabel("scripter.setvalue");
    public final static TextLabel SCRIPTER_SELECTED_CELL = new TextLabel("scripter.selectedcell");
    /**
     * Despite the FILEPATH name, the key belongs to the "filename_and_folder_correct." group, next
     * to the masks labels.
     */
    public final static TextLabel FILEPATH_EXAMPLES_TOOLTIP = new TextLabel("filename_and_folder_correct.filename_examples.tooltip");
    public final static TextLabel AUDIOTAGNAME_MB_RECORDING_TITLE = new TextLabel("audiotagname.musicbrainz_recording_title");
    public final static TextLabel AUDIOTAGNAME_MB_RELEASE_GROUP = new TextLabel("audiotagname.musicbrainz_release_group");
    public final static TextLabel AUDIOTAGNAME_MB_PRIMARY_TYPE = new TextLabel("audiotagname.musicbrainz_primary_type");
    public final static TextLabel AUDIOTAGNAME_MB_SECONDARY_TYPE = new TextLabel("audiotagname.musicbrainz_secondary_type");
    /**
     * Each ARTISTS/ARTIST pair differs in its key by a single letter. Both are plain strings, so
     * the compiler cannot catch a mix-up between them.
     */
    public final static TextLabel AUDIOTAGNAME_MB_ALBUM_ARTISTS_STANDARDIZED = new TextLabel("audiotagname.musicbrainz_album_artists_standardized");
    public final static TextLabel AUDIOTAGNAME_MB_ALBUM_ARTIST_STANDARDIZED = new TextLabel("audiotagname.musicbrainz_album_artist_standardized");
    public final static TextLabel AUDIOTAGNAME_MB_ALBUM_ARTISTS_CREDITED = new TextLabel("audiotagname.musicbrainz_album_artists_credited");
    public final static TextLabel AUDIOTAGNAME_MB_ALBUM_ARTIST_CREDITED = new TextLabel("audiotagname.musicbrainz_album_artist_credited");
    public final static TextLabel AUDIOTAGNAME_MB_ALBUM_ARTISTS_SORTNAME = new TextLabel("audiotagname.musicbrainz_album_artists_sortname");
    public final static TextLabel AUDIOTAGNAME_MB_ALBUM_ARTISTS_JOIN_PHRASE = new TextLabel("audiotagname.musicbrainz_album_artists_join_phrase");
    public final static TextLabel AUDIOTAGNAME_MB_ALBUM_ARTISTS_LATIN_NAME = new TextLabel("audiotagname.musicbrainz_album_artists_latin_name");
    public final static TextLabel AUDIOTAGNAME_MB_ALBUM_ARTIST_LATIN_NAME = new TextLabel("audiotagname.musicbrainz_album_artist_latin_name");
    public final static TextLabel AUDIOTAGNAME_MB_ALBUM_ARTISTS_ID = new TextLabel("audiotagname.musicbrainz_album_artists_id");
    public final static TextLabel AUDIOTAGNAME_MB_TRACK_ARTISTS_STANDARDIZED = new TextLabel("audiotagname.musicbrainz_track_artists_standardized");
    public final static TextLabel AUDIOTAGNAME_MB_TRACK_ARTIST_STANDARDIZED = new TextLabel("audiotagname.musicbrainz_track_artist_standardized");
    public final static TextLabel AUDIOTAGNAME_MB_TRACK_ARTIST_CREDITED = new TextLabel("audiotagname.musicbrainz_track_artist_credited");
    public final static TextLabel AUDIOTAGNAME_MB_TRACK_ARTISTS_CREDITED = new TextLabel("audiotagname.musicbrainz_track_artists_credited");
    public final static TextLabel AUDIOTAGNAME_MB_TRACK_ARTISTS_SORTNAME = new TextLabel("audiotagname.musicbrainz_track_artists_sortname");
    public final static TextLabel AUDIOTAGNAME_MB_TRACK_ARTISTS_JOIN_PHRASE = new TextLabel("audiotagname.musicbrainz_track_artists_join_phrase");
    public final static TextLabel AUDIOTAGNAME_MB_TRACK_ARTIST_LATIN_NAME = new TextLabel("audiotagname.musicbrainz_track_artist_latin_name");
    public final static TextLabel AUDIOTAGNAME_MB_TRACK_ARTISTS_LATIN_NAME = new TextLabel("audiotagname.musicbrainz_track_artists_latin_name");
    public final static TextLabel AUDIOTAGNAME_MB_TRACK_ARTISTS_ID = new TextLabel("audiotagname.musicbrainz_track_artists_id");
    /**
     * The constant is plural ARTISTS but the key says "relations_artist_id" in the singular. The
     * standardized label below and the two recording relations labels follow the same pattern.
     */
    public final static TextLabel AUDIOTAGNAME_MB_ALBUM_RELATIONS_ARTISTS_ID = new TextLabel("audiotagname.musicbrainz_album_relations_artist_id");
    public final static TextLabel AUDIOTAGNAME_MB_ALBUM_RELATIONS_ARTISTS_STANDARDIZED = new TextLabel("audiotagname.musicbrainz_album_relations_artist_standardized");
    public final static TextLabel AUDIOTAGNAME_MB_ALBUM_RELATIONS_TYPE = new TextLabel("audiotagname.musicbrainz_album_relations_type");
    public final static TextLabel AUDIOTAGNAME_MB_ALBUM_RELATIONS_ATTRIBUTE = new TextLabel("audiotagname.musicbrainz_album_relations_attribute");
    public final static TextLabel AUDIOTAGNAME_MB_RECORDING_ARTISTS_STANDARDIZED = new TextLabel("audiotagname.musicbrainz_recording_artists_standardized");
    public final static TextLabel AUDIOTAGNAME_MB_RECORDING_ARTIST_STANDARDIZED = new TextLabel("audiotagname.musicbrainz_recording_artist_standardized");
    public final static TextLabel AUDIOTAGNAME_MB_RECORDING_ARTISTS_CREDITED = new TextLabel("audiotagname.musicbrainz_recording_artists_credited");
    public final static TextLabel AUDIOTAGNAME_MB_RECORDING_ARTIST_CREDITED = new TextLabel("audiotagname.musicbrainz_recording_artist_credited");
    public final static TextLabel AUDIOTAGNAME_MB_RECORDING_ARTISTS_SORTNAME = new TextLabel("audiotagname.musicbrainz_recording_artists_sortname");
    public final static TextLabel AUDIOTAGNAME_MB_RECORDING_ARTISTS_JOIN_PHRASE = new TextLabel("audiotagname.musicbrainz_recording_artists_join_phrase");
    public final static TextLabel AUDIOTAGNAME_MB_RECORDING_ARTISTS_LATIN_NAME = new TextLabel("audiotagname.musicbrainz_recording_artists_latin_name");
    public final static TextLabel AUDIOTAGNAME_MB_RECORDING_ARTIST_LATIN_NAME = new TextLabel("audiotagname.musicbrainz_recording_artist_latin_name");
    public final static TextLabel AUDIOTAGNAME_MB_RECORDING_ARTISTS_ID = new TextLabel("audiotagname.musicbrainz_recording_artists_id");
    /**
     * As with the album relations labels, the key uses singular "artist" where the constant says
     * ARTISTS.
     */
    public final static TextLabel AUDIOTAGNAME_MB_RECORDING_RELATIONS_ARTISTS_ID = new TextLabel("audiotagname.musicbrainz_recording_relations_artist_id");
    public final static TextLabel AUDIOTAGNAME_MB_RECORDING_RELATIONS_ARTISTS_STANDARDIZED = new TextLabel("audiotagname.musicbrainz_recording_relations_artist_standardized");
    public final static TextLabel AUDIOTAGNAME_MB_RECORDING_RELATIONS_TYPE = new TextLabel("audiotagname.musicbrainz_recording_relations_type");
    public final static TextLabel AUDIOTAGNAME_MB_RECORDING_RELATIONS_ATTRIBUTE = new TextLabel("audiotagname.musicbrainz_recording_relations_attribute");
    public final static TextLabel REPORT_ORIGINAL_VALUE = new TextLabel("report.original_value");
    public final static TextLabel REPORT_NEW_VALUE = new TextLabel("report.new_value");
    /**
     * The key includes "max_album_artists", although the constant omits MAX.
     */
    public final static TextLabel MATCH_ALBUM_ARTISTS = new TextLabel("match.max_album_artists");
    public final static TextLabel MATCH_ALBUM_ARTISTS_TOOLTIP = new TextLabel("match.max_album_artists.tooltip");
    /**
     * The three keys here share the prefix "classical.identity.", although the constant names say
     * IDENTIFY.
     */
    public final static TextLabel IDENTIFY_CLASSICAL_ALGORITHM = new TextLabel("classical.identity.apply_algorithm");
    public final static TextLabel IDENTIFY_CLASSICAL_NONE = new TextLabel("classical.identity.none");
    public final static TextLabel IDENTIFY_CLASSICAL_ALL = new TextLabel("classical.identity.all_formats");
    /**
     * This key uses "classical.identify_classical". It does not share the "classical.identity."
     * prefix of the three labels just above.
     */
    public final static TextLabel CLASSICAL_IDENTIFY_CLASSICAL = new TextLabel("classical.identify_classical");
    public final static TextLabel CLASSICAL_IDENTIFY_CLASSICAL_TOOLTIP = new TextLabel("classical.identify_classical.tooltip");
}
