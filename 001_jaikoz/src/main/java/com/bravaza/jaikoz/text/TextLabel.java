package com.bravaza.jaikoz.text;

import com.bravaza.jaikoz.settings.Platform;

import java.text.MessageFormat;
import java.util.MissingResourceException;

/**
 * Type-safe handle on one resource bundle key. The constructor is private, so the only instances
 * are the public constants below. Each lookup goes through JaikozResourceBundle.getRb() at call
 * time, so the text follows whatever bundle that returns then, not the one present when the class
 * loaded.
 */
public final class TextLabel {

    /**
     * Only assigned in the constructor, and it holds the bare key without any suffix. The other
     * methods add the ".tooltip", "_osx" or "_unix" suffixes at lookup time.
     */
    private String messageId;
    /**
     * Appended to the key, not used as a separate key. For example "layout.title" becomes
     * "layout.title_unix".
     */
    private static final String LINUX_MESSAGE_VARIANT = "_unix";
    private static final String OSX_MESSAGE_VARIANT = "_osx";

    /**
     * Use ID for message that does not require substitution and construct method for applying substitutions
     */
    private TextLabel(String messageId) {
        this.messageId = messageId;
    }

    /**
     * Get the message associated with this id for the language setting
     */
    public String getMsg() {
        return JaikozResourceBundle.getRb().getString(messageId);
    }

    /**
     * Get Tooltip associated with this id for language setting
     */
    public String getTooltipMsg() {
        return JaikozResourceBundle.getRb().getString(messageId + ".tooltip");
    }

    /**
     * Obtain the variant of the message for the current platform.
     * If the variation doesn't exist then default to the base bundle
     */
    public String getMsgForPlatform() {

        String msg;
        try {
            // Platform code 2 reads the "_osx" variant and code 3 the "_unix" variant. Every other
            // code reads the base key directly.
            switch (Platform.getPlatform()) {
                case 2:
                    msg = JaikozResourceBundle.getRb().getString(messageId + OSX_MESSAGE_VARIANT);

                    break;
                case 3:
                    msg = JaikozResourceBundle.getRb().getString(messageId + LINUX_MESSAGE_VARIANT);

                    break;
                // With no variant, a missing base key throws here, is caught below, and the same
                // key is looked up again. That second lookup throws the exception on to the
                // caller.
                default:
                    msg = JaikozResourceBundle.getRb().getString(messageId);
            }
        }
        // If we cant get the message for this platform then just get the generic version
        catch (MissingResourceException mre) {
            // If this lookup also misses, MissingResourceException propagates out of the method.
            msg = JaikozResourceBundle.getRb().getString(messageId);

        }


        return msg;
    }

    /**
     * Used if any substitution is required
     */
    public String getMsg(Object... args) {
        return MessageFormat.format(getMsg(), args);

    }

    public static final TextLabel AUDIOTAGNAME_ALBUM_YEAR = new TextLabel("audiotagname.album_year");
    public static final TextLabel AUDIOTAGNAME_ALBUM_VERSION = new TextLabel("audiotagname.album_version");
    public static final TextLabel AUDIOTAGNAME_ORIGINAL_ALBUM_YEAR = new TextLabel("audiotagname.original_album_year");

    public static final TextLabel CAPITALIZER_LOWERCASE_LABEL = new TextLabel("capitalizer.lowercaselist.label");
    public static final TextLabel CAPITALIZER_UPPERCASE_LABEL = new TextLabel("capitalizer.uppercaselist.label");
    public static final TextLabel CAPITALIZER_LOWERCASE_BRACKETS_LABEL = new TextLabel("capitalizer.lowercasebracketslist.label");

    public static final TextLabel DISCOGS_STYLE_LABEL = new TextLabel("discogs.style");
    public static final TextLabel DISCOGS_GENRE_LABEL = new TextLabel("discogs.genre");
    public static final TextLabel DISCOGS_GENRE_STYLE_LABEL = new TextLabel("discogs.genre_style");
    public static final TextLabel DISCOGS_STYLE_GENRE_LABEL = new TextLabel("discogs.style_genre");
    public static final TextLabel DISCOGS_MAX_GENRES_LABEL = new TextLabel("discogs.max_genres");
    public static final TextLabel DISCOGS_ONLY_IF_MATCH_MB_LABEL = new TextLabel("discogs.match_to_mb_only");
    /**
     * The key already carries ".tooltip", so read this with getMsg().
     */
    public static final TextLabel DISCOGS_ONLY_IF_MATCH_MB_TOOLTIP = new TextLabel("discogs.match_to_mb_only.tooltip");

    public static final TextLabel FORMAT_ARTWORK_TOOLTIP = new TextLabel("format_artwork.tooltip");
    public static final TextLabel FORMAT_YEAR_TOOLTIP = new TextLabel("format_year.tooltip");

    public static final TextLabel MB_OVERWRITE_ALWAYSLABEL = new TextLabel("musicbrainz.overwrite.alwayslabel");
    public static final TextLabel MB_OVERWRITE_IFEMPTYLABEL = new TextLabel("musicbrainz.overwrite.ifemptylabel");
    public static final TextLabel MB_OVERWRITE_NEVERLABEL = new TextLabel("musicbrainz.overwrite.neverlabel");
    public static final TextLabel MB_APPEND_ALWAYSLABEL = new TextLabel("musicbrainz.overwrite.alwaysappendlabel");
    public static final TextLabel MB_OVERWRITE_BETTERQUALITYLABEL = new TextLabel("musicbrainz.overwrite.ifbetterqualitylabel");
    public static final TextLabel MB_OVERWRITE_IFINBLACKLISTLABEL = new TextLabel("musicbrainz.overwrite.ifemptyorinblacklistlabel");
    public static final TextLabel MB_OVERWRITE_IFEMPTYORNOTMBLABEL = new TextLabel("musicbrainz.overwrite.ifemptyornotmbmatchedlabel");
    public static final TextLabel MB_OVERWRITE_EARLIERYEARMBLABEL = new TextLabel("musicbrainz.overwrite.ifyear");

    public static final TextLabel MB_MATCH_CONCURRENCY_LABEL = new TextLabel("musicbrainz.matchconcurrencylabel");
    public static final TextLabel MB_MATCH_TRACK_DURATION_LABEL = new TextLabel("musicbrainz.matchtrackdurationlabel");
    public static final TextLabel MB_MANUAL_BATCH_SIZE_LABEL = new TextLabel("musicbrainz.manualbatchsize_label");
    public static final TextLabel MB_MUSTBEWITHINTRACKDURATION_LABEL = new TextLabel("musicbrainz.mustbewithintrackduration");
    public static final TextLabel MB_DO_NOT_UPDATE_FROM_DISCOGS_LABEL = new TextLabel("musicbrainz.alwaysprefpuidlabel");

    public static final TextLabel MB_SERVER_LABEL = new TextLabel("musicbrainz.serverlabel");
    public static final TextLabel MB_SEARCH_SERVER_LABEL = new TextLabel("musicbrainz.searchserverlabel");
    public static final TextLabel MB_USERNAME_LABEL = new TextLabel("musicbrainz.usernamelabel");
    public static final TextLabel MB_PASSWORD_LABEL = new TextLabel("musicbrainz.passwordlabel");

    public static final TextLabel MB_RETRIEVE_EXTRA_ALBUM_INFO_LABEL = new TextLabel("musicbrainz.retrieve_extra_album_info");
    public static final TextLabel MB_PREFER_REUSE_OF_ALBUMS = new TextLabel("musicbrainz.prefer_reuse_of_albums");
    public static final TextLabel MB_PREFER_ALBUM_TYPES = new TextLabel("musicbrainz.prefer_album_types");
    public static final TextLabel MB_PREFERRED_COUNTRY = new TextLabel("musicbrainz.preferred_country");
    public static final TextLabel MB_PREFERRED_COUNTRY_TOOLTIP  = new TextLabel("musicbrainz.preferred_country.tooltip");
    public static final TextLabel MB_PREFERRED_RELEASE_YEAR = new TextLabel("musicbrainz.preferred_release_year");
    public static final TextLabel MB_ONLY_OFFICIAL_ALBUMS = new TextLabel("musicbrainz.only_official_albums");
    public static final TextLabel MB_MEDIA_FORMAT = new TextLabel("musicbrainz.preferred_media_format");
    public static final TextLabel MB_MEDIA_FORMAT_TOOLTIP = new TextLabel("musicbrainz.preferred_media_format.tooltip");
    public static final TextLabel PREFERRED_IMAGE_FORMAT = new TextLabel("preferred_image_format");
    public static final TextLabel PREFERRED_IMAGE_FORMAT_TOOLTIP = new TextLabel("preferred_image_format.tooltip");
    public static final TextLabel MB_PUT_ORIGINAL_YEAR = new TextLabel("musicbrainz.put_original_year_into_year");
    public static final TextLabel MB_PUT_ORIGINAL_YEAR_TOOLTIP = new TextLabel("musicbrainz.put_original_year_into_year.tooltip");
    public static final TextLabel MB_EXTRA_SEARCHES = new TextLabel("musicbrainz.do_extra_searches_to_find_original_release");


    public static final TextLabel MATCH_ALBUMS = new TextLabel("match.albums");
    public static final TextLabel MATCH_NO_VA_COMPILATIONS = new TextLabel("match.no_va_compilations");
    public static final TextLabel MATCH_NO_SA_COMPILATIONS = new TextLabel("match.no_sa_compilations");
    public static final TextLabel MATCH_ALBUMS_TOOLTIP = new TextLabel("match.albums.tooltip");
    public static final TextLabel MATCH_NO_VA_COMPILATIONS_TOOLTIP = new TextLabel("match.no_va_compilations.tooltip");
    public static final TextLabel MATCH_NO_SA_COMPILATIONS_TOOLTIP = new TextLabel("match.no_sa_compilations.tooltip");

    public static final TextLabel MATCH_FORMAT_YEAR = new TextLabel("match.format_year");
    public static final TextLabel MATCH_FORMAT_YEAR_TOOLTIP = new TextLabel("match.format_year.tooltip");
    /**
     * Option keys here use the "_option" form with digits 0 to 2. The medium option keys further
     * down use "_0" to "_2" instead.
     */
    public static final TextLabel MATCH_FORMAT_YEAR_OPTION0 = new TextLabel("match.format_year_option0");
    public static final TextLabel MATCH_FORMAT_YEAR_OPTION1 = new TextLabel("match.format_year_option1");
    public static final TextLabel MATCH_FORMAT_YEAR_OPTION2 = new TextLabel("match.format_year_option2");

    public static final TextLabel MATCH_FULL_RELEASE = new TextLabel("match.only_match_release_fully_to_grouping");
    public static final TextLabel MATCH_FULL_RELEASE_TOOLTIP = new TextLabel("match.only_match_release_fully_to_grouping.tooltip");
    public static final TextLabel MATCH_ALL_SONGS_IN_GROUPING = new TextLabel("match.group_by_folder");
    public static final TextLabel MATCH_ALL_SONGS_IN_GROUPING_TOOLTIP = new TextLabel("match.group_by_folder.tooltip");
    public static final TextLabel MATCH_ADD_TYPES_TO_TITLE = new TextLabel("match.add_non_album_release_types_to_title");
    public static final TextLabel MATCH_USE_ARTIST_NAME = new TextLabel("match.use_artist");
    public static final TextLabel MATCH_USE_RECORDING_NAME = new TextLabel("match.use_recording_title");
    public static final TextLabel MATCH_USE_RECORDING_ARTIST = new TextLabel("match.use_recording_artist");

    public static final TextLabel MATCH_ADD_TYPES_TO_TITLE_TOOLTIP = new TextLabel("match.add_non_album_release_types_to_title.tooltip");
    public static final TextLabel MATCH_USE_ARTIST_NAME_TOOLTIP = new TextLabel("match.use_artist.tooltip");
    public static final TextLabel MATCH_USE_RECORDING_NAME_TOOLTIP = new TextLabel("match.use_recording_title.tooltip");
    public static final TextLabel MATCH_USE_RECORDING_ARTIST_TOOLTIP = new TextLabel("match.use_recording_artist.tooltip");



    public static final TextLabel MATCH_MEDIUM_IN_TITLE = new TextLabel("match.medium_in_title");
    public static final TextLabel MATCH_MEDIUM_IN_TITLE_TOOLTIP = new TextLabel("match.medium_in_title.tooltip");
    /**
     * Digit suffixes "_0" to "_2", unlike the "_optionN" form of the year options above.
     */
    public static final TextLabel MATCH_MEDIUM_IN_TITLE_OPTION0 = new TextLabel("match.medium_in_title_0");
    public static final TextLabel MATCH_MEDIUM_IN_TITLE_OPTION1 = new TextLabel("match.medium_in_title_1");
    public static final TextLabel MATCH_MEDIUM_IN_TITLE_OPTION2 = new TextLabel("match.medium_in_title_2");

    public static final TextLabel MATCH_MEDIUM_IN_DISCSUBTITLE = new TextLabel("match.medium_in_discsubtitle");
    public static final TextLabel MATCH_MEDIUM_IN_DISCSUBTITLE_TOOLTIP = new TextLabel("match.medium_in_discsubtitle.tooltip");
    public static final TextLabel MATCH_MEDIUM_IN_DISCSUBTITLE_OPTION0 = new TextLabel("match.medium_in_discsubtitle_0");
    public static final TextLabel MATCH_MEDIUM_IN_DISCSUBTITLE_OPTION1 = new TextLabel("match.medium_in_discsubtitle_1");
    public static final TextLabel MATCH_MEDIUM_IN_DISCSUBTITLE_OPTION2 = new TextLabel("match.medium_in_discsubtitle_2");

    public static final TextLabel MB_IGNORE_IF_HAVE_UNIQUE_LABEL  = new TextLabel("musicbrainz.ignore_if_have_unique_id_label");
    public static final TextLabel MB_DO_NOT_MATCH_IF_NO_PUID_LABEL  = new TextLabel("musicbrainz.do_not_match_if_no_puid_label");
    /**
     * The key spelling "dirseperator" must match the bundle exactly, misspelling included.
     */
    public static final TextLabel RENAME_FOLDER_FROM_TAGS_DIR_SEPERATOR = new TextLabel("renamedirectory.renamemask.dirseperator");
    public static final TextLabel MB_MANUAL_SELECT_LABEL =  new TextLabel("musicbrainz.manual.selectlabel");
    public static final TextLabel MB_MANUAL_SCORE_LABEL =  new TextLabel("musicbrainz.manual.scorelabel");
    public static final TextLabel MB_MANUAL_RECNO_LABEL =  new TextLabel("musicbrainz.manual.recnolabel");

    public static final TextLabel MB_TRANSLATE_ARTIST_NAME_LABEL  = new TextLabel("musicbrainz.translate_foreign_artist_names.label");
    public static final TextLabel MB_TRANSLATE_ARTIST_NAME_TOOLTIP  = new TextLabel("musicbrainz.translate_foreign_artist_names.tooltip");
    public static final TextLabel MB_GENRE_BLACKLIST_LABEL  = new TextLabel("musicbrainz.genre_blacklist");
    public static final TextLabel MB_GENRE_GREYLIST_LABEL  = new TextLabel("musicbrainz.genre_greylist");
    
    
    public static final TextLabel MB_GENRE_RELEASEGROUP_LABEL = new TextLabel("musicbrainz.genre.release_group");
    public static final TextLabel MB_GENRE_RELEASE_LABEL = new TextLabel("musicbrainz.genre.release");
    public static final TextLabel MB_GENRE_ARTIST_LABEL = new TextLabel("musicbrainz.genre.artist");
    public static final TextLabel MB_GENRE_TRACK_LABEL = new TextLabel("musicbrainz.genre.track");
    public static final TextLabel MB_GENRE_TRACK_RELEASE_LABEL = new TextLabel("musicbrainz.genre.trackThenRelease");
    public static final TextLabel MB_GENRE_TRACK_RELEASE_RELEASEGROUP_ARTIST_LABEL = new TextLabel("musicbrainz.genre.trackReleaseReleaseGroupArtist");
    public static final TextLabel MB_GENRE_TRACK_RELEASE_RELEASEGROUP_LABEL = new TextLabel("musicbrainz.genre.trackReleaseReleaseGroup");

    public static final TextLabel MB_GET_PUIDS_AS_NEEDED = new TextLabel("musicbrainz.get_puids_as_required");
    public static final TextLabel MUSICIP_SAVE_PUIDS_AS_CREATED = new TextLabel("musicip.save_puids_as_created");



    public static final TextLabel LAYOUT_TITLE = new TextLabel("layout.title");

    public static final TextLabel LAYOUT_DATASHEET_TITLE = new TextLabel("layout.datasheet.title");
    /**
     * Tab keys are numbered by position, tab0 to tab4 here and tab0 to tab1 for the edit tabs. The
     * bundle must hold each numbered key.
     */
    public static final TextLabel LAYOUT_DATASHEET_READ_MERGED_TAB = new TextLabel("layout.datasheet.readonlytabs.tab0");
    public static final TextLabel LAYOUT_DATASHEET_READ_ID3V1_TAB = new TextLabel("layout.datasheet.readonlytabs.tab1");
    public static final TextLabel LAYOUT_DATASHEET_READ_ID3V2_TAB = new TextLabel("layout.datasheet.readonlytabs.tab2");
    public static final TextLabel LAYOUT_DATASHEET_READ_MPEG_TAB = new TextLabel("layout.datasheet.readonlytabs.tab3");
    public static final TextLabel LAYOUT_DATASHEET_READ_ID3_MERGED_TAB = new TextLabel("layout.datasheet.readonlytabs.tab4");
    public static final TextLabel LAYOUT_DATASHEET_EDIT_TAB = new TextLabel("layout.datasheet.edittabs.tab0");
    public static final TextLabel LAYOUT_DATASHEET_ID3_EDIT_TAB = new TextLabel("layout.datasheet.edittabs.tab1");

    public static final TextLabel LAYOUT_DETAIL_TITLE = new TextLabel("layout.detail.title");
    public static final TextLabel LAYOUT_DETAIL_CONSOLE_TAB = new TextLabel("layout.detail.tab0");


    /**
     * The number in the constant name is zero-padded to three digits in the key. For example
     * ID3TAGNAME_C5 reads "id3tagname.c005" and ID3TAGNAME_C53 reads "id3tagname.c053". A new
     * entry must follow the same padding.
     */
    public static final TextLabel ID3TAGNAME_C0 = new TextLabel("id3tagname.c000");
    public static final TextLabel ID3TAGNAME_C1 = new TextLabel("id3tagname.c001");
    public static final TextLabel ID3TAGNAME_C2 = new TextLabel("id3tagname.c002");
    public static final TextLabel ID3TAGNAME_C3 = new TextLabel("id3tagname.c003");
    public static final TextLabel ID3TAGNAME_C4 = new TextLabel("id3tagname.c004");
    public static final TextLabel ID3TAGNAME_C5 = new TextLabel("id3tagname.c005");
    public static final TextLabel ID3TAGNAME_C6 = new TextLabel("id3tagname.c006");
    public static final TextLabel ID3TAGNAME_C7 = new TextLabel("id3tagname.c007");
    public static final TextLabel ID3TAGNAME_C8 = new TextLabel("id3tagname.c008");
    public static final TextLabel ID3TAGNAME_C9 = new TextLabel("id3tagname.c009");
    public static final TextLabel ID3TAGNAME_C10 = new TextLabel("id3tagname.c010");
    public static final TextLabel ID3TAGNAME_C11 = new TextLabel("id3tagname.c011");
    public static final TextLabel ID3TAGNAME_C12 = new TextLabel("id3tagname.c012");
    public static final TextLabel ID3TAGNAME_C13 = new TextLabel("id3tagname.c013");
    public static final TextLabel ID3TAGNAME_C14 = new TextLabel("id3tagname.c014");
    public static final TextLabel ID3TAGNAME_C15 = new TextLabel("id3tagname.c015");
    public static final TextLabel ID3TAGNAME_C16 = new TextLabel("id3tagname.c016");
    public static final TextLabel ID3TAGNAME_C17 = new TextLabel("id3tagname.c017");
    public static final TextLabel ID3TAGNAME_C18 = new TextLabel("id3tagname.c018");
    public static final TextLabel ID3TAGNAME_C19 = new TextLabel("id3tagname.c019");
    public static final TextLabel ID3TAGNAME_C20 = new TextLabel("id3tagname.c020");
    public static final TextLabel ID3TAGNAME_C21 = new TextLabel("id3tagname.c021");
    public static final TextLabel ID3TAGNAME_C22 = new TextLabel("id3tagname.c022");
    public static final TextLabel ID3TAGNAME_C23 = new TextLabel("id3tagname.c023");
    public static final TextLabel ID3TAGNAME_C24 = new TextLabel("id3tagname.c024");
    public static final TextLabel ID3TAGNAME_C25 = new TextLabel("id3tagname.c025");
    public static final TextLabel ID3TAGNAME_C26 = new TextLabel("id3tagname.c026");
    public static final TextLabel ID3TAGNAME_C27 = new TextLabel("id3tagname.c027");
    public static final TextLabel ID3TAGNAME_C28 = new TextLabel("id3tagname.c028");
    public static final TextLabel ID3TAGNAME_C29 = new TextLabel("id3tagname.c029");
    public static final TextLabel ID3TAGNAME_C30 = new TextLabel("id3tagname.c030");
    public static final TextLabel ID3TAGNAME_C31 = new TextLabel("id3tagname.c031");
    public static final TextLabel ID3TAGNAME_C32 = new TextLabel("id3tagname.c032");
    public static final TextLabel ID3TAGNAME_C33 = new TextLabel("id3tagname.c033");
    public static final TextLabel ID3TAGNAME_C34 = new TextLabel("id3tagname.c034");
    public static final TextLabel ID3TAGNAME_C35 = new TextLabel("id3tagname.c035");
    public static final TextLabel ID3TAGNAME_C36 = new TextLabel("id3tagname.c036");
    public static final TextLabel ID3TAGNAME_C37 = new TextLabel("id3tagname.c037");
    public static final TextLabel ID3TAGNAME_C38 = new TextLabel("id3tagname.c038");
    public static final TextLabel ID3TAGNAME_C39 = new TextLabel("id3tagname.c039");
    public static final TextLabel ID3TAGNAME_C40 = new TextLabel("id3tagname.c040");
    public static final TextLabel ID3TAGNAME_C41 = new TextLabel("id3tagname.c041");
    public static final TextLabel ID3TAGNAME_C42 = new TextLabel("id3tagname.c042");
    public static final TextLabel ID3TAGNAME_C43 = new TextLabel("id3tagname.c043");
    public static final TextLabel ID3TAGNAME_C44 = new TextLabel("id3tagname.c044");
    public static final TextLabel ID3TAGNAME_C45 = new TextLabel("id3tagname.c045");
    public static final TextLabel ID3TAGNAME_C46 = new TextLabel("id3tagname.c046");
    public static final TextLabel ID3TAGNAME_C47 = new TextLabel("id3tagname.c047");
    public static final TextLabel ID3TAGNAME_C48 = new TextLabel("id3tagname.c048");
    public static final TextLabel ID3TAGNAME_C49 = new TextLabel("id3tagname.c049");
    public static final TextLabel ID3TAGNAME_C50 = new TextLabel("id3tagname.c050");
    public static final TextLabel ID3TAGNAME_C51 = new TextLabel("id3tagname.c051");
    public static final TextLabel ID3TAGNAME_C52 = new TextLabel("id3tagname.c052");
    public static final TextLabel ID3TAGNAME_C53 = new TextLabel("id3tagname.c053");
}
