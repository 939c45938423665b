/*
 * Maps UI labels to fixed resource-bundle keys and turns a key into display text only when it is
 * asked for. Each public constant wraps one key string. Each lookup method asks
 * JaikozResourceBundle.getRb() for a bundle and calls getString on it, so a key the bundle lacks
 * only surfaces when that label's text is first requested. getMsgForPlatform adds a suffix chosen
 * from Platform.getPlatform() and falls back to the bare key. getTooltipMsg appends ".tooltip",
 * and the varargs getMsg passes the plain text through MessageFormat to fill numbered
 * placeholders.
 */
package com.bravaza.jaikoz.text;

import com.bravaza.jaikoz.settings.Platform;

import java.text.MessageFormat;
import java.util.MissingResourceException;

/**
 * Type-safe handle on one resource bundle key. The constructor is private, so the only instances
 * are the public constants below. Each lookup goes through JaikozResourceBundle.getRb() at call
 * time, so the text follows whatever bundle that returns then, not the one present when the class
 * loaded.
 *
 * Contains a TextLabel for all titles and Messages
 *
 * Defines the labels seen in the UI, each identified by its message key.
 */
public final class TextLabel {
    /**
     * Bundle key for this label, set once by the constructor; no method in this class assigns it
     * again. Every lookup builds its key from it, either unchanged (MENU_FILE reads "menu.file")
     * or with a suffix joined straight onto the end.
     */
    private String messageId;
    /**
     * Suffix joined to the key when Platform.getPlatform() returns 3, with no separator: for
     * MENU_EXIT the first lookup on that value is "menu.exit_unix". This differs from the
     * ".tooltip" suffix, which starts with a dot.
     */
    private static final String LINUX_MESSAGE_VARIANT = "_unix";
    /**
     * Suffix joined to the key when Platform.getPlatform() returns 2, so PREFERENCES_TITLE is
     * first looked up as "preferences.title_osx" there, falling back to "preferences.title" if
     * that entry is absent.
     */
    private static final String OSX_MESSAGE_VARIANT = "_osx";

    /**
     * Use ID for message that does not require substitution and construct method for applying substitutions
     */
    private TextLabel(String messageId) {
        // Stores the key only and does no bundle lookup, so building the many constants during
        // class initialisation cannot fail on a key the bundle lacks. Because the constructor is
        // private, the constants declared here are the only instances. Since equals is not
        // overridden, two labels are equal only when they are the same constant object, even if
        // their keys match.
        this.messageId = messageId;
    }

    /**
     * Get the message associated with this id for the language setting
     */
    public String getMsg() {
        // A key missing from the bundle makes getString throw MissingResourceException, and this
        // method passes it on to the caller unchanged. No substitution is applied, so text holding
        // {0}-style fields comes back with the braces intact.
        return JaikozResourceBundle.getRb().getString(messageId);
    }

    /**
     * Get Tooltip associated with this id for language setting
     */
    public String getTooltipMsg() {
        // Appends ".tooltip" to the key with no other change: MATCH_ALBUMS yields
        // "match.albums.tooltip", the same key MATCH_ALBUMS_TOOLTIP stores, so
        // MATCH_ALBUMS.getTooltipMsg() and MATCH_ALBUMS_TOOLTIP.getMsg() read the same entry.
        // Unlike getMsgForPlatform there is no fallback, so an absent tooltip entry throws
        // MissingResourceException out of this method.
        return JaikozResourceBundle.getRb().getString(messageId + ".tooltip");
    }

    /**
     * Obtain the variant of the message for the current platform.
     * If the variation doesn't exist then default to the base bundle
     */
    public String getMsgForPlatform() {

        // Every path through the try and catch below assigns this before it is returned; otherwise
        // the method leaves by exception, so an unset value is never returned.
        String msg;
        try {
            // Only the values 2 and 3 select a suffixed key. Any other value takes the default
            // branch and reads the bare key. Supporting another suffix therefore means adding a
            // case here together with its own suffix constant.
            switch (Platform.getPlatform()) {
                case 2:
                    // For DETAIL_OF this reads "detail.of_osx". The break that follows stops
                    // control from falling into the next case, which would replace msg with the
                    // "_unix" lookup, or throw into the catch if that entry is missing.
                    msg = JaikozResourceBundle.getRb().getString(messageId + OSX_MESSAGE_VARIANT);

                    break;
                case 3:
                    // For MENU_EXIT this reads "menu.exit_unix". If the active bundle has no such
                    // entry, the MissingResourceException is caught below and the plain
                    // "menu.exit" text is used instead.
                    msg = JaikozResourceBundle.getRb().getString(messageId + LINUX_MESSAGE_VARIANT);

                    // Without this break the default branch would run next and overwrite the
                    // suffixed text with the bare-key text, so the platform variant would never be
                    // returned on this value.
                    break;
                default:
                    // Reads the bare key directly. If that key is missing, the catch below repeats
                    // the identical lookup, which throws again, so the caller sees the same
                    // MissingResourceException it would get from getMsg().
                    msg = JaikozResourceBundle.getRb().getString(messageId);
            }
        }
        // If we cant get the message for this platform then just get the generic version
        catch (MissingResourceException mre) {
            // Runs whenever the suffixed lookup fails, so a label needs a platform entry only
            // where its text should differ; every other label falls back to its base text. This
            // lookup is outside the try. If the bare key is missing too, its
            // MissingResourceException propagates to the caller rather than being swallowed.
            msg = JaikozResourceBundle.getRb().getString(messageId);

        }


        // Returns the suffixed text when the bundle has it, otherwise the base text. Like getMsg()
        // it applies no MessageFormat substitution.
        return msg;
    }

    /**
     * Used if any substitution is required
     */
    public String getMsg(Object... args) {
        // Calls the no-argument getMsg(), which Java picks over this varargs overload, then has
        // MessageFormat replace {0}, {1} and so on with args in order. With the text "{0} of {1}"
        // and args 3 and 10 the result is "3 of 10". MessageFormat uses the default locale, so an
        // argument of 1234 becomes "1,234" under an English locale. It also treats apostrophes as
        // quote characters, so a lone ' in the text is dropped from the output.
        return MessageFormat.format(getMsg(), args);

    }

    /**
     * The key passed to the constructor, not the constant's name, is what every lookup queries.
     * AUDIOTAGNAME_ALBUM_YEAR.getMsg() reads "audiotagname.album_year", and its tooltip lookup
     * would read "audiotagname.album_year.tooltip".
     */
    public static final TextLabel AUDIOTAGNAME_ALBUM_YEAR = new TextLabel("audiotagname.album_year");
    public static final TextLabel AUDIOTAGNAME_ALBUM_VERSION = new TextLabel("audiotagname.album_version");
    public static final TextLabel AUDIOTAGNAME_ORIGINAL_ALBUM_YEAR = new TextLabel("audiotagname.original_album_year");

    /**
     * The three capitalizer keys end in ".label" as part of the key itself, so getTooltipMsg on
     * CAPITALIZER_LOWERCASE_LABEL reads "capitalizer.lowercaselist.label.tooltip", with the suffix
     * added after ".label".
     */
    public static final TextLabel CAPITALIZER_LOWERCASE_LABEL = new TextLabel("capitalizer.lowercaselist.label");
    public static final TextLabel CAPITALIZER_UPPERCASE_LABEL = new TextLabel("capitalizer.uppercaselist.label");
    public static final TextLabel CAPITALIZER_LOWERCASE_BRACKETS_LABEL = new TextLabel("capitalizer.lowercasebracketslist.label");

    /**
     * The style-then-genre and genre-then-style orderings are separate keys, not built from
     * "discogs.style" and "discogs.genre". Each ordering's wording therefore comes from its own
     * bundle entry.
     */
    public static final TextLabel DISCOGS_STYLE_LABEL = new TextLabel("discogs.style");
    public static final TextLabel DISCOGS_GENRE_LABEL = new TextLabel("discogs.genre");
    public static final TextLabel DISCOGS_GENRE_STYLE_LABEL = new TextLabel("discogs.genre_style");
    public static final TextLabel DISCOGS_STYLE_GENRE_LABEL = new TextLabel("discogs.style_genre");
    /**
     * Like the rest of this group, the key "discogs.max_genres" is read as plain text by getMsg().
     * Any number to be shown inside it must be passed through getMsg(Object...) for substitution
     * to happen.
     */
    public static final TextLabel DISCOGS_MAX_GENRES_LABEL = new TextLabel("discogs.max_genres");
    public static final TextLabel DISCOGS_ONLY_IF_MATCH_MB_LABEL = new TextLabel("discogs.match_to_mb_only");
    /**
     * Holds the full tooltip key, so its getMsg() reads "discogs.match_to_mb_only.tooltip". That
     * is the same entry DISCOGS_ONLY_IF_MATCH_MB_LABEL.getTooltipMsg() reaches by appending the
     * suffix to "discogs.match_to_mb_only".
     */
    public static final TextLabel DISCOGS_ONLY_IF_MATCH_MB_TOOLTIP = new TextLabel("discogs.match_to_mb_only.tooltip");

    /**
     * No constant here holds the bare keys "format_artwork" or "format_year", so these tooltip
     * texts are read only through getMsg() on these two constants. FORMAT_YEAR_TOOLTIP reads
     * "format_year.tooltip", a different entry from MATCH_FORMAT_YEAR_TOOLTIP's
     * "match.format_year.tooltip".
     */
    public static final TextLabel FORMAT_ARTWORK_TOOLTIP = new TextLabel("format_artwork.tooltip");
    public static final TextLabel FORMAT_YEAR_TOOLTIP = new TextLabel("format_year.tooltip");

    /**
     * All eight overwrite-mode keys sit under "musicbrainz.overwrite.", but names and keys do not
     * line up word for word. MB_APPEND_ALWAYSLABEL reads "musicbrainz.overwrite.alwaysappendlabel"
     * and MB_OVERWRITE_EARLIERYEARMBLABEL reads "musicbrainz.overwrite.ifyear", so search by key
     * text when tracing a bundle entry to its constant.
     */
    public static final TextLabel MB_OVERWRITE_ALWAYSLABEL = new TextLabel("musicbrainz.overwrite.alwayslabel");
    public static final TextLabel MB_OVERWRITE_IFEMPTYLABEL = new TextLabel("musicbrainz.overwrite.ifemptylabel");
    public static final TextLabel MB_OVERWRITE_NEVERLABEL = new TextLabel("musicbrainz.overwrite.neverlabel");
    public static final TextLabel MB_APPEND_ALWAYSLABEL = new TextLabel("musicbrainz.overwrite.alwaysappendlabel");
    public static final TextLabel MB_OVERWRITE_BETTERQUALITYLABEL = new TextLabel("musicbrainz.overwrite.ifbetterqualitylabel");
    public static final TextLabel MB_OVERWRITE_IFINBLACKLISTLABEL = new TextLabel("musicbrainz.overwrite.ifemptyorinblacklistlabel");
    public static final TextLabel MB_OVERWRITE_IFEMPTYORNOTMBLABEL = new TextLabel("musicbrainz.overwrite.ifemptyornotmbmatchedlabel");
    public static final TextLabel MB_OVERWRITE_EARLIERYEARMBLABEL = new TextLabel("musicbrainz.overwrite.ifyear");

    /**
     * These keys run "label" into the last segment with no dot, as in
     * "musicbrainz.matchconcurrencylabel", so the tooltip key derived by getTooltipMsg is
     * "musicbrainz.matchconcurrencylabel.tooltip".
     */
    public static final TextLabel MB_MATCH_CONCURRENCY_LABEL = new TextLabel("musicbrainz.matchconcurrencylabel");
    public static final TextLabel MB_MATCH_TRACK_DURATION_LABEL = new TextLabel("musicbrainz.matchtrackdurationlabel");
    public static final TextLabel MB_MANUAL_BATCH_SIZE_LABEL = new TextLabel("musicbrainz.manualbatchsize_label");
    public static final TextLabel MB_MUSTBEWITHINTRACKDURATION_LABEL = new TextLabel("musicbrainz.mustbewithintrackduration");
    /**
     * The key looked up is "musicbrainz.alwaysprefpuidlabel", so the caption shown is whatever
     * that bundle entry says. Changing the wording means editing that entry, not renaming this
     * constant.
     */
    public static final TextLabel MB_DO_NOT_UPDATE_FROM_DISCOGS_LABEL = new TextLabel("musicbrainz.alwaysprefpuidlabel");

    /**
     * The server, username and password constants hold only caption keys such as
     * "musicbrainz.passwordlabel"; no setting values are stored in this class.
     */
    public static final TextLabel MB_SERVER_LABEL = new TextLabel("musicbrainz.serverlabel");
    public static final TextLabel MB_SEARCH_SERVER_LABEL = new TextLabel("musicbrainz.searchserverlabel");
    public static final TextLabel MB_USERNAME_LABEL = new TextLabel("musicbrainz.usernamelabel");
    public static final TextLabel MB_PASSWORD_LABEL = new TextLabel("musicbrainz.passwordlabel");

    /**
     * From here to MB_EXTRA_SEARCHES the keys are whole phrases with no "label" ending, e.g.
     * "musicbrainz.prefer_reuse_of_albums". A tooltip lookup on any of them appends ".tooltip"
     * directly after the phrase.
     */
    public static final TextLabel MB_RETRIEVE_EXTRA_ALBUM_INFO_LABEL = new TextLabel("musicbrainz.retrieve_extra_album_info");
    public static final TextLabel MB_PREFER_REUSE_OF_ALBUMS = new TextLabel("musicbrainz.prefer_reuse_of_albums");
    public static final TextLabel MB_PREFER_ALBUM_TYPES = new TextLabel("musicbrainz.prefer_album_types");
    public static final TextLabel MB_PREFERRED_COUNTRY = new TextLabel("musicbrainz.preferred_country");
    /**
     * Stores exactly the key MB_PREFERRED_COUNTRY.getTooltipMsg() would compute,
     * "musicbrainz.preferred_country.tooltip", so either route shows the same text. The same
     * pairing holds for MB_MEDIA_FORMAT_TOOLTIP with "musicbrainz.preferred_media_format.tooltip".
     */
    public static final TextLabel MB_PREFERRED_COUNTRY_TOOLTIP  = new TextLabel("musicbrainz.preferred_country.tooltip");
    public static final TextLabel MB_PREFERRED_RELEASE_YEAR = new TextLabel("musicbrainz.preferred_release_year");
    public static final TextLabel MB_ONLY_OFFICIAL_ALBUMS = new TextLabel("musicbrainz.only_official_albums");
    public static final TextLabel MB_MEDIA_FORMAT = new TextLabel("musicbrainz.preferred_media_format");
    public static final TextLabel MB_MEDIA_FORMAT_TOOLTIP = new TextLabel("musicbrainz.preferred_media_format.tooltip");
    /**
     * Unlike its neighbours this key has no "musicbrainz." prefix: PREFERRED_IMAGE_FORMAT reads
     * "preferred_image_format", and its tooltip constant reads "preferred_image_format.tooltip".
     */
    public static final TextLabel PREFERRED_IMAGE_FORMAT = new TextLabel("preferred_image_format");
    public static final TextLabel PREFERRED_IMAGE_FORMAT_TOOLTIP = new TextLabel("preferred_image_format.tooltip");
    /**
     * MB_PUT_ORIGINAL_YEAR and its tooltip follow the base-plus-".tooltip" pattern, so
     * MB_PUT_ORIGINAL_YEAR.getTooltipMsg() and MB_PUT_ORIGINAL_YEAR_TOOLTIP.getMsg() read the same
     * entry.
     */
    public static final TextLabel MB_PUT_ORIGINAL_YEAR = new TextLabel("musicbrainz.put_original_year_into_year");
    public static final TextLabel MB_PUT_ORIGINAL_YEAR_TOOLTIP = new TextLabel("musicbrainz.put_original_year_into_year.tooltip");
    /**
     * The key is the long phrase "musicbrainz.do_extra_searches_to_find_original_release"; bundle
     * keys are matched exactly, case included, so each bundle must carry the phrase exactly as
     * written here.
     */
    public static final TextLabel MB_EXTRA_SEARCHES = new TextLabel("musicbrainz.do_extra_searches_to_find_original_release");


    /**
     * Each "match." option declared here has a tooltip constant a few lines below whose key is the
     * option key plus ".tooltip". MATCH_NO_VA_COMPILATIONS_TOOLTIP, for example, reads
     * "match.no_va_compilations.tooltip".
     */
    public static final TextLabel MATCH_ALBUMS = new TextLabel("match.albums");
    public static final TextLabel MATCH_NO_VA_COMPILATIONS = new TextLabel("match.no_va_compilations");
    public static final TextLabel MATCH_NO_SA_COMPILATIONS = new TextLabel("match.no_sa_compilations");
    public static final TextLabel MATCH_ALBUMS_TOOLTIP = new TextLabel("match.albums.tooltip");
    public static final TextLabel MATCH_NO_VA_COMPILATIONS_TOOLTIP = new TextLabel("match.no_va_compilations.tooltip");
    public static final TextLabel MATCH_NO_SA_COMPILATIONS_TOOLTIP = new TextLabel("match.no_sa_compilations.tooltip");

    public static final TextLabel MATCH_FORMAT_YEAR = new TextLabel("match.format_year");
    public static final TextLabel MATCH_FORMAT_YEAR_TOOLTIP = new TextLabel("match.format_year.tooltip");
    /**
     * The three year-format choices differ only by the key suffix "_option0" to "_option2". No
     * method here maps a number to these constants, so any code building a choice list must pick
     * the constants itself in the order it needs.
     */
    public static final TextLabel MATCH_FORMAT_YEAR_OPTION0 = new TextLabel("match.format_year_option0");
    public static final TextLabel MATCH_FORMAT_YEAR_OPTION1 = new TextLabel("match.format_year_option1");
    public static final TextLabel MATCH_FORMAT_YEAR_OPTION2 = new TextLabel("match.format_year_option2");

    /**
     * The key "match.only_match_release_fully_to_grouping" is read in full. Its tooltip constant
     * on the next line appends ".tooltip" to that exact string.
     */
    public static final TextLabel MATCH_FULL_RELEASE = new TextLabel("match.only_match_release_fully_to_grouping");
    public static final TextLabel MATCH_FULL_RELEASE_TOOLTIP = new TextLabel("match.only_match_release_fully_to_grouping.tooltip");
    /**
     * MATCH_ALL_SONGS_IN_GROUPING reads "match.group_by_folder", so the caption comes from that
     * entry, and its tooltip is "match.group_by_folder.tooltip".
     */
    public static final TextLabel MATCH_ALL_SONGS_IN_GROUPING = new TextLabel("match.group_by_folder");
    public static final TextLabel MATCH_ALL_SONGS_IN_GROUPING_TOOLTIP = new TextLabel("match.group_by_folder.tooltip");
    public static final TextLabel MATCH_ADD_TYPES_TO_TITLE = new TextLabel("match.add_non_album_release_types_to_title");
    public static final TextLabel MATCH_USE_ARTIST_NAME = new TextLabel("match.use_artist");
    public static final TextLabel MATCH_USE_RECORDING_NAME = new TextLabel("match.use_recording_title");
    public static final TextLabel MATCH_USE_RECORDING_ARTIST = new TextLabel("match.use_recording_artist");

    /**
     * Each of these four tooltip keys equals its base constant's key plus ".tooltip".
     * MATCH_USE_ARTIST_NAME.getTooltipMsg() and MATCH_USE_ARTIST_NAME_TOOLTIP.getMsg() both read
     * "match.use_artist.tooltip".
     */
    public static final TextLabel MATCH_ADD_TYPES_TO_TITLE_TOOLTIP = new TextLabel("match.add_non_album_release_types_to_title.tooltip");
    public static final TextLabel MATCH_USE_ARTIST_NAME_TOOLTIP = new TextLabel("match.use_artist.tooltip");
    public static final TextLabel MATCH_USE_RECORDING_NAME_TOOLTIP = new TextLabel("match.use_recording_title.tooltip");
    public static final TextLabel MATCH_USE_RECORDING_ARTIST_TOOLTIP = new TextLabel("match.use_recording_artist.tooltip");



    /**
     * Option keys in this block end in a bare "_0" to "_2" rather than "_option0" as in the
     * year-format block: MATCH_MEDIUM_IN_TITLE_OPTION1 reads "match.medium_in_title_1".
     */
    public static final TextLabel MATCH_MEDIUM_IN_TITLE = new TextLabel("match.medium_in_title");
    public static final TextLabel MATCH_MEDIUM_IN_TITLE_TOOLTIP = new TextLabel("match.medium_in_title.tooltip");
    public static final TextLabel MATCH_MEDIUM_IN_TITLE_OPTION0 = new TextLabel("match.medium_in_title_0");
    public static final TextLabel MATCH_MEDIUM_IN_TITLE_OPTION1 = new TextLabel("match.medium_in_title_1");
    public static final TextLabel MATCH_MEDIUM_IN_TITLE_OPTION2 = new TextLabel("match.medium_in_title_2");

    /**
     * Same layout as the medium-in-title block, with a base key, a ".tooltip" key and options "_0"
     * to "_2": MATCH_MEDIUM_IN_DISCSUBTITLE_OPTION2 reads "match.medium_in_discsubtitle_2".
     */
    public static final TextLabel MATCH_MEDIUM_IN_DISCSUBTITLE = new TextLabel("match.medium_in_discsubtitle");
    public static final TextLabel MATCH_MEDIUM_IN_DISCSUBTITLE_TOOLTIP = new TextLabel("match.medium_in_discsubtitle.tooltip");
    public static final TextLabel MATCH_MEDIUM_IN_DISCSUBTITLE_OPTION0 = new TextLabel("match.medium_in_discsubtitle_0");
    public static final TextLabel MATCH_MEDIUM_IN_DISCSUBTITLE_OPTION1 = new TextLabel("match.medium_in_discsubtitle_1");
    public static final TextLabel MATCH_MEDIUM_IN_DISCSUBTITLE_OPTION2 = new TextLabel("match.medium_in_discsubtitle_2");

    /**
     * These keys end in "_label" with an underscore, unlike the run-together "label" earlier, so a
     * tooltip lookup gives "musicbrainz.ignore_if_have_unique_id_label.tooltip".
     */
    public static final TextLabel MB_IGNORE_IF_HAVE_UNIQUE_LABEL  = new TextLabel("musicbrainz.ignore_if_have_unique_id_label");
    public static final TextLabel MB_DO_NOT_MATCH_IF_NO_PUID_LABEL  = new TextLabel("musicbrainz.do_not_match_if_no_puid_label");
    /**
     * The key string must match each bundle's entry character for character. Editing it here
     * without editing the bundles makes every lookup of this label throw MissingResourceException.
     */
    public static final TextLabel RENAME_FOLDER_FROM_TAGS_DIR_SEPERATOR = new TextLabel("renamedirectory.renamemask.dirseperator");
    /**
     * The three manual-selection captions share "musicbrainz.manual." and differ only in the last
     * segment, e.g. MB_MANUAL_RECNO_LABEL reads "musicbrainz.manual.recnolabel".
     */
    public static final TextLabel MB_MANUAL_SELECT_LABEL =  new TextLabel("musicbrainz.manual.selectlabel");
    public static final TextLabel MB_MANUAL_SCORE_LABEL =  new TextLabel("musicbrainz.manual.scorelabel");
    public static final TextLabel MB_MANUAL_RECNO_LABEL =  new TextLabel("musicbrainz.manual.recnolabel");

    /**
     * Here the base key itself ends in ".label" while the tooltip constant replaces that segment
     * with ".tooltip". MB_TRANSLATE_ARTIST_NAME_LABEL.getTooltipMsg() therefore reads
     * "musicbrainz.translate_foreign_artist_names.label.tooltip", not the key held by
     * MB_TRANSLATE_ARTIST_NAME_TOOLTIP.
     */
    public static final TextLabel MB_TRANSLATE_ARTIST_NAME_LABEL  = new TextLabel("musicbrainz.translate_foreign_artist_names.label");
    public static final TextLabel MB_TRANSLATE_ARTIST_NAME_TOOLTIP  = new TextLabel("musicbrainz.translate_foreign_artist_names.tooltip");
    /**
     * The blacklist and greylist captions are separate keys, "musicbrainz.genre_blacklist" and
     * "musicbrainz.genre_greylist", each read as plain text.
     */
    public static final TextLabel MB_GENRE_BLACKLIST_LABEL  = new TextLabel("musicbrainz.genre_blacklist");
    public static final TextLabel MB_GENRE_GREYLIST_LABEL  = new TextLabel("musicbrainz.genre_greylist");
    
    
    /**
     * Each genre-source choice has its own key under "musicbrainz.genre.". Some use mixed case,
     * such as "musicbrainz.genre.trackThenRelease", and bundle keys are case-sensitive, so the
     * capitals must match the entry exactly.
     */
    public static final TextLabel MB_GENRE_RELEASEGROUP_LABEL = new TextLabel("musicbrainz.genre.release_group");
    public static final TextLabel MB_GENRE_RELEASE_LABEL = new TextLabel("musicbrainz.genre.release");
    public static final TextLabel MB_GENRE_ARTIST_LABEL = new TextLabel("musicbrainz.genre.artist");
    public static final TextLabel MB_GENRE_TRACK_LABEL = new TextLabel("musicbrainz.genre.track");
    public static final TextLabel MB_GENRE_TRACK_RELEASE_LABEL = new TextLabel("musicbrainz.genre.trackThenRelease");
    public static final TextLabel MB_GENRE_TRACK_RELEASE_RELEASEGROUP_ARTIST_LABEL = new TextLabel("musicbrainz.genre.trackReleaseReleaseGroupArtist");
    public static final TextLabel MB_GENRE_TRACK_RELEASE_RELEASEGROUP_LABEL = new TextLabel("musicbrainz.genre.trackReleaseReleaseGroup");

    /**
     * Two keys under different prefixes, "musicbrainz." and "musicip."; the prefix is part of the
     * key and the lookup does not interpret it.
     */
    public static final TextLabel MB_GET_PUIDS_AS_NEEDED = new TextLabel("musicbrainz.get_puids_as_required");
    public static final TextLabel MUSICIP_SAVE_PUIDS_AS_CREATED = new TextLabel("musicip.save_puids_as_created");



    /**
     * Layout titles use a dotted hierarchy, so LAYOUT_DATASHEET_TITLE reads
     * "layout.datasheet.title" while LAYOUT_TITLE reads the shorter "layout.title".
     */
    public static final TextLabel LAYOUT_TITLE = new TextLabel("layout.title");

    public static final TextLabel LAYOUT_DATASHEET_TITLE = new TextLabel("layout.datasheet.title");
    /**
     * The read-only tabs are numbered tab0 to tab4, and the edit tabs start again at tab0 under
     * "edittabs". LAYOUT_DATASHEET_READ_MERGED_TAB ("...readonlytabs.tab0") and
     * LAYOUT_DATASHEET_EDIT_TAB ("...edittabs.tab0") share a digit but are distinct entries.
     */
    public static final TextLabel LAYOUT_DATASHEET_READ_MERGED_TAB = new TextLabel("layout.datasheet.readonlytabs.tab0");
    public static final TextLabel LAYOUT_DATASHEET_READ_ID3V1_TAB = new TextLabel("layout.datasheet.readonlytabs.tab1");
    public static final TextLabel LAYOUT_DATASHEET_READ_ID3V2_TAB = new TextLabel("layout.datasheet.readonlytabs.tab2");
    public static final TextLabel LAYOUT_DATASHEET_READ_MPEG_TAB = new TextLabel("layout.datasheet.readonlytabs.tab3");
    public static final TextLabel LAYOUT_DATASHEET_READ_ID3_MERGED_TAB = new TextLabel("layout.datasheet.readonlytabs.tab4");
    public static final TextLabel LAYOUT_DATASHEET_EDIT_TAB = new TextLabel("layout.datasheet.edittabs.tab0");
    public static final TextLabel LAYOUT_DATASHEET_ID3_EDIT_TAB = new TextLabel("layout.datasheet.edittabs.tab1");

    public static final TextLabel LAYOUT_DETAIL_TITLE = new TextLabel("layout.detail.title");
    /**
     * The detail pane has a title key and one tab key, "layout.detail.tab0"; a second tab would
     * need its own constant and bundle entry.
     */
    public static final TextLabel LAYOUT_DETAIL_CONSOLE_TAB = new TextLabel("layout.detail.tab0");


    /**
     * Keys pad the index to three digits while the names do not: ID3TAGNAME_C7 reads
     * "id3tagname.c007" and ID3TAGNAME_C53 reads "id3tagname.c053". This block covers 0 through 53
     * with no gaps, and any code that picks one by index must map the number to the constant
     * itself.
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
    /**
     * Continuing the padded run, ID3TAGNAME_C19 reads "id3tagname.c019". The leading zeros matter:
     * "id3tagname.c19" would be a different key and would not find this entry.
     */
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

    /**
     * Custom field labels are numbered 1 to 5 with no padding, unlike the id3tagname block:
     * AUDIOTAGNAME_CUSTOM3 reads "audiotagname.custom3".
     */
    public static final TextLabel AUDIOTAGNAME_CUSTOM1 = new TextLabel("audiotagname.custom1");
    public static final TextLabel AUDIOTAGNAME_CUSTOM2 = new TextLabel("audiotagname.custom2");
    public static final TextLabel AUDIOTAGNAME_CUSTOM3 = new TextLabel("audiotagname.custom3");
    public static final TextLabel AUDIOTAGNAME_CUSTOM4 = new TextLabel("audiotagname.custom4");
    public static final TextLabel AUDIOTAGNAME_CUSTOM5 = new TextLabel("audiotagname.custom5");

    /**
     * Lower-case words joined by underscores under "audiotagname.". The sort variants below put
     * "sort_" first, so AUDIOTAGNAME_PRODUCER_SORT reads "audiotagname.sort_producer" rather than
     * a key ending in "_sort".
     */
    public static final TextLabel AUDIOTAGNAME_FBPM = new TextLabel("audiotagname.fbpm");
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
    /**
     * Following the prefix rule, AUDIOTAGNAME_PRODUCER_SORT reads "audiotagname.sort_producer",
     * and the mixer and djmixer sort labels below read "audiotagname.sort_mixer" and
     * "audiotagname.sort_djmixer".
     */
    public static final TextLabel AUDIOTAGNAME_PRODUCER_SORT = new TextLabel("audiotagname.sort_producer");
    public static final TextLabel AUDIOTAGNAME_MIXER = new TextLabel("audiotagname.mixer");
    public static final TextLabel AUDIOTAGNAME_MIXER_SORT = new TextLabel("audiotagname.sort_mixer");
    public static final TextLabel AUDIOTAGNAME_DJMIXER = new TextLabel("audiotagname.djmixer");
    public static final TextLabel AUDIOTAGNAME_DJMIXER_SORT = new TextLabel("audiotagname.sort_djmixer");
    public static final TextLabel AUDIOTAGNAME_ARRANGER = new TextLabel("audiotagname.arranger");
    public static final TextLabel AUDIOTAGNAME_ENGINEER = new TextLabel("audiotagname.engineer");
    public static final TextLabel AUDIOTAGNAME_ENGINEER_SORT = new TextLabel("audiotagname.sort_engineer");
    /**
     * AUDIOTAGNAME_ARTISTS reads "audiotagname.artists", a separate entry from any singular artist
     * label, so plural and singular captions are translated independently.
     */
    public static final TextLabel AUDIOTAGNAME_ARTISTS = new TextLabel("audiotagname.artists");
    public static final TextLabel AUDIOTAGNAME_ACOUSTID_FINGERPRINT = new TextLabel("audiotagname.acoustid_fingerprint");
    public static final TextLabel AUDIOTAGNAME_ACOUSTID_ID = new TextLabel("audiotagname.acoustid_id");
    public static final TextLabel AUDIOTAGNAME_COUNTRY = new TextLabel("audiotagname.country");
    public static final TextLabel AUDIOTAGNAME_DURATION = new TextLabel("audiotagname.duration");
    public static final TextLabel AUDIOTAGNAME_MOOD = new TextLabel("audiotagname.mood");
    /**
     * Each mood value has its own key, e.g. AUDIOTAGNAME_MOOD_SAD reads "audiotagname.mood_sad".
     * No collection of them exists here, so a list of all moods must name every constant.
     */
    public static final TextLabel AUDIOTAGNAME_MOOD_AGGRESSIVE = new TextLabel("audiotagname.mood_aggressive");
    public static final TextLabel AUDIOTAGNAME_MOOD_RELAXED = new TextLabel("audiotagname.mood_relaxed");
    public static final TextLabel AUDIOTAGNAME_MOOD_SAD = new TextLabel("audiotagname.mood_sad");
    public static final TextLabel AUDIOTAGNAME_MOOD_HAPPY = new TextLabel("audiotagname.mood_happy");
    public static final TextLabel AUDIOTAGNAME_MOOD_DANCEABILITY = new TextLabel("audiotagname.mood_danceability");
    public static final TextLabel AUDIOTAGNAME_MOOD_PARTY = new TextLabel("audiotagname.mood_party");

    /**
     * Valence and arousal extend the mood set with keys "audiotagname.mood_valence" and
     * "audiotagname.mood_arousal", read like the mood keys above.
     */
    public static final TextLabel AUDIOTAGNAME_MOOD_VALENCE = new TextLabel("audiotagname.mood_valence");
    public static final TextLabel AUDIOTAGNAME_MOOD_AROUSAL = new TextLabel("audiotagname.mood_arousal");

    /**
     * These five labels drop the "mood_" prefix in their keys, e.g. "audiotagname.acoustic", so
     * they are not found by searching bundles for "mood_".
     */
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
    /**
     * AUDIOTAGNAME_PART_NUMBER reads "audiotagname.partnumber" with no underscore, while
     * AUDIOTAGNAME_PART_TYPE reads "audiotagname.part_type".
     */
    public static final TextLabel AUDIOTAGNAME_PART_NUMBER = new TextLabel("audiotagname.partnumber");
    public static final TextLabel AUDIOTAGNAME_PERFORMER = new TextLabel("audiotagname.performer");
    public static final TextLabel AUDIOTAGNAME_ORCHESTRA = new TextLabel("audiotagname.orchestra");
    public static final TextLabel AUDIOTAGNAME_BIT_RATE = new TextLabel("audiotagname.bitrate");
    public static final TextLabel AUDIOTAGNAME_SAMPLE_RATE = new TextLabel("audiotagname.samplerate");
    public static final TextLabel AUDIOTAGNAME_FILE_SIZE = new TextLabel("audiotagname.filesize");
    public static final TextLabel AUDIOTAGNAME_FILENAME = new TextLabel("audiotagname.filename");
    public static final TextLabel AUDIOTAGNAME_AUDIO_FORMAT = new TextLabel("audiotagname.audioformat");
    public static final TextLabel AUDIOTAGNAME_AUDIO_ENCODER = new TextLabel("audiotagname.audioencoder");
    /**
     * These sort labels again use the "sort_" prefix form: AUDIOTAGNAME_CONDUCTOR_SORT reads
     * "audiotagname.sort_conductor".
     */
    public static final TextLabel AUDIOTAGNAME_ARRANGER_SORT = new TextLabel("audiotagname.sort_arranger");
    public static final TextLabel AUDIOTAGNAME_CONDUCTOR_SORT = new TextLabel("audiotagname.sort_conductor");
    public static final TextLabel AUDIOTAGNAME_ORCHESTRA_SORT = new TextLabel("audiotagname.sort_orchestra");
    public static final TextLabel AUDIOTAGNAME_ENSEMBLE_SORT = new TextLabel("audiotagname.sort_ensemble");
    public static final TextLabel AUDIOTAGNAME_OPUS = new TextLabel("audiotagname.opus");
    public static final TextLabel AUDIOTAGNAME_PERIOD = new TextLabel("audiotagname.period");
    /**
     * The key is "audiotagname.single_disc_trackno", read as one flat entry with no substitution.
     */
    public static final TextLabel AUDIOTAGNAME_SINGLEDISCTRACKNO = new TextLabel("audiotagname.single_disc_trackno");
    public static final TextLabel AUDIOTAGNAME_CHOIR_SORT = new TextLabel("audiotagname.sort_choir");
    public static final TextLabel AUDIOTAGNAME_PERFORMER_NAME = new TextLabel("audiotagname.performer_name");
    public static final TextLabel AUDIOTAGNAME_PERFORMER_NAME_SORT = new TextLabel("audiotagname.sort_performer_name");
    public static final TextLabel AUDIOTAGNAME_RANKING = new TextLabel("audiotagname.ranking");
    public static final TextLabel AUDIOTAGNAME_CHOIR = new TextLabel("audiotagname.choir");
    public static final TextLabel AUDIOTAGNAME_ISCLASSICAL = new TextLabel("audiotagname.isclassical");
    public static final TextLabel AUDIOTAGNAME_ENSEMBLE = new TextLabel("audiotagname.ensemble");
    public static final TextLabel AUDIOTAGNAME_CLASSICAL_CATALOG = new TextLabel("audiotagname.classical_catalog");
    public static final TextLabel AUDIOTAGNAME_ISSOUNDTRACK = new TextLabel("audiotagname.issoundtrack");
    /**
     * Six numbered work-part id labels with keys "audiotagname.mb_workpart_id1" to
     * "audiotagname.mb_workpart_id6". There is no array over them, so selecting one by level means
     * choosing the constant in code.
     */
    public static final TextLabel AUDIOTAGNAME_WORKPARTID1 = new TextLabel("audiotagname.mb_workpart_id1");
    public static final TextLabel AUDIOTAGNAME_WORKPARTID2 = new TextLabel("audiotagname.mb_workpart_id2");
    public static final TextLabel AUDIOTAGNAME_WORKPARTID3 = new TextLabel("audiotagname.mb_workpart_id3");
    public static final TextLabel AUDIOTAGNAME_WORKPARTID4 = new TextLabel("audiotagname.mb_workpart_id4");
    public static final TextLabel AUDIOTAGNAME_WORKPARTID5 = new TextLabel("audiotagname.mb_workpart_id5");
    public static final TextLabel AUDIOTAGNAME_WORKPARTID6 = new TextLabel("audiotagname.mb_workpart_id6");
    /**
     * Reads "audiotagname.mb_work_composition_id", which is a different entry from
     * "audiotagname.musicbrainz_work_composition_id" held by
     * AUDIOTAGNAME_MUSICBRAINZ_WORK_COMPOSITION_ID further down, so the two captions can differ.
     */
    public static final TextLabel AUDIOTAGNAME_WORK_COMPOSITION_ID = new TextLabel("audiotagname.mb_work_composition_id");

    /**
     * Name and type labels alternate for levels 1 to 6, and the key says "work_part" where the
     * constant says WORK: AUDIOTAGNAME_WORK_TYPE4 reads "audiotagname.work_part_type4".
     */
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

    /**
     * ARTWORK_FULLSIZE_TITLE sits in this block but uses its own prefix, reading
     * "artwork.fullsizeimage.title".
     */
    public static final TextLabel ARTWORK_FULLSIZE_TITLE = new TextLabel("artwork.fullsizeimage.title");
    /**
     * AUDIOTAGNAME_ALBUM_ARTISTS_SORT and AUDIOTAGNAME_ARTISTS_SORT put "_sort" at the end of the
     * key ("audiotagname.album_artists_sort"), unlike the "sort_" prefix used for producer and
     * mixer. A sort key therefore cannot be derived from its base key by one fixed rule.
     */
    public static final TextLabel AUDIOTAGNAME_ALBUM_ARTISTS = new TextLabel("audiotagname.album_artists");
    public static final TextLabel AUDIOTAGNAME_ALBUM_ARTISTS_SORT = new TextLabel("audiotagname.album_artists_sort");
    public static final TextLabel AUDIOTAGNAME_CLASSICAL_NICKNAME = new TextLabel("audiotagname.classical_nickname");
    public static final TextLabel AUDIOTAGNAME_MUSICBRAINZ_WORK = new TextLabel("audiotagname.musicbrainz_work");
    public static final TextLabel AUDIOTAGNAME_MUSICBRAINZ_WORK_COMPOSITION_ID = new TextLabel("audiotagname.musicbrainz_work_composition_id");
    public static final TextLabel AUDIOTAGNAME_MOVEMENT = new TextLabel("audiotagname.movement");
    /**
     * Movement number and total are separate keys, "audiotagname.movement_no" and
     * "audiotagname.movement_total", next to the movement name key "audiotagname.movement".
     */
    public static final TextLabel AUDIOTAGNAME_MOVEMENT_NO = new TextLabel("audiotagname.movement_no");
    public static final TextLabel AUDIOTAGNAME_MOVEMENT_TOTAL = new TextLabel("audiotagname.movement_total");
    public static final TextLabel AUDIOTAGNAME_ARTISTS_SORT = new TextLabel("audiotagname.artists_sort");
    public static final TextLabel AUDIOTAGNAME_OVERALL_WORK = new TextLabel("audiotagname.overall_work");
    /**
     * Reads the short key "audiotagname.group", so the caption shown is that entry's text whatever
     * the constant is called.
     */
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
    /**
     * Referenced in code as AUDIOTAGNAME_RECORDING_LCOATION; the key it looks up is
     * "audiotagname.recording_location", so searching for the key text finds it only through this
     * string.
     */
    public static final TextLabel AUDIOTAGNAME_RECORDING_LCOATION = new TextLabel("audiotagname.recording_location");
    /**
     * The two tag labels are distinct keys, "audiotagname.roon_album_tag" and
     * "audiotagname.roon_track_tag", each read as plain text.
     */
    public static final TextLabel AUDIOTAGNAME_ROON_ALBUM_TAG = new TextLabel("audiotagname.roon_album_tag");
    public static final TextLabel AUDIOTAGNAME_ROON_TRACK_TAG = new TextLabel("audiotagname.roon_track_tag");
    public static final TextLabel AUDIOTAGNAME_IS_GREATEST_HITS = new TextLabel("audiotagname.isgreatesthits");
    public static final TextLabel AUDIOTAGNAME_IS_HD = new TextLabel("audiotagname.is_hd");

    /**
     * These labels use the separate "mpegtagname." prefix with three-digit numbers starting at
     * c002. AUDIOTAGNAME_MPEG_BITRATE reads "mpegtagname.c005" despite its AUDIOTAGNAME_ name,
     * which makes it a different entry from AUDIOTAGNAME_BIT_RATE's "audiotagname.bitrate".
     */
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
    /**
     * The last MPEG label reads "mpegtagname.c015". The block runs c002 to c015 with no gaps, 14
     * constants in all.
     */
    public static final TextLabel AUDIOTAGNAME_MPEG_BITS_PER_SAMPLE = new TextLabel("mpegtagname.c015");


    /**
     * Each entry is under "check_for_updates.". Any value to be inserted into one of these texts
     * must go through getMsg(Object...), because the plain getMsg() returns the text with
     * placeholders untouched.
     */
    public static final TextLabel CHECK_FOR_UPDATES_TITLE = new TextLabel("check_for_updates.title");
    public static final TextLabel CHECK_FOR_UPDATES_NEW_VERSION = new TextLabel("check_for_updates.new_version");
    public static final TextLabel CHECK_FOR_UPDATES_NO_NEW_VERSION = new TextLabel("check_for_updates.no_new_version");
    public static final TextLabel CHECK_FOR_UPDATES_CURRENT_VERSION = new TextLabel("check_for_updates.current_version");
    public static final TextLabel CHECK_FOR_UPDATES_LATEST_VERSION = new TextLabel("check_for_updates.latest_version");
    public static final TextLabel CHECK_FOR_UPDATES_INSTRUCTIONS = new TextLabel("check_for_updates.instructions");
    public static final TextLabel CHECK_FOR_UPDATES_GET_UPDATE = new TextLabel("check_for_updates.get_update");
    /**
     * Read through getMsgForPlatform, this label tries "preferences.title_osx" or
     * "preferences.title_unix" first, depending on the value Platform.getPlatform() returns, and
     * uses "preferences.title" when no such variant is in the bundle.
     */
    public static final TextLabel PREFERENCES_TITLE = new TextLabel("preferences.title");


    /**
     * The folder-correction tabs are numbered tab0 to tab3 under "filename_and_folder_correct.",
     * matching the layout of the local-correct and general tab keys below.
     */
    public static final TextLabel FILENAME_AND_FOLDER_CORRECT_TITLE = new TextLabel("filename_and_folder_correct.title");
    public static final TextLabel FILENAME_AND_FOLDER_CORRECT_TAB0 = new TextLabel("filename_and_folder_correct.tab0");
    public static final TextLabel FILENAME_AND_FOLDER_CORRECT_TAB1 = new TextLabel("filename_and_folder_correct.tab1");
    public static final TextLabel FILENAME_AND_FOLDER_CORRECT_TAB2 = new TextLabel("filename_and_folder_correct.tab2");
    public static final TextLabel FILENAME_AND_FOLDER_CORRECT_TAB3 = new TextLabel("filename_and_folder_correct.tab3");
    /**
     * The two example keys sit one level deeper, under "filename_and_folder_correct.example.", so
     * FILENAME_AND_FOLDER_EXAMPLE_COMPMASK reads
     * "filename_and_folder_correct.example.compilation_mask".
     */
    public static final TextLabel FILENAME_AND_FOLDER_EXAMPLE_MASK = new TextLabel("filename_and_folder_correct.example.rename_mask");
    public static final TextLabel FILENAME_AND_FOLDER_EXAMPLE_COMPMASK = new TextLabel("filename_and_folder_correct.example.compilation_mask");
    /**
     * These keys use camel case, "replaceNonAscii" and "replaceFromTo", and because bundle keys
     * are case-sensitive the entries must use the same capitals.
     */
    public static final TextLabel FILENAME_AND_FOLDER_REPLACE_ASCII = new TextLabel("filename_and_folder_correct.replaceNonAscii");
    public static final TextLabel FILENAME_AND_FOLDER_REPLACE_FROMTO = new TextLabel("filename_and_folder_correct.replaceFromTo");

    /**
     * Local-correct tabs run tab0 to tab2. LOCAL_CORRECT_IF_HAVE_MBID reads
     * "local_correct.correct_if_have_musicbrainzid", with the id word spelled out in the key.
     */
    public static final TextLabel LOCAL_CORRECT_TITLE = new TextLabel("local_correct.title");
    public static final TextLabel LOCAL_CORRECT_TAB0 = new TextLabel("local_correct.tab0");
    public static final TextLabel LOCAL_CORRECT_TAB1 = new TextLabel("local_correct.tab1");
    public static final TextLabel LOCAL_CORRECT_TAB2 = new TextLabel("local_correct.tab2");
    public static final TextLabel LOCAL_CORRECT_IF_HAVE_MBID = new TextLabel("local_correct.correct_if_have_musicbrainzid");

    /**
     * Reads "startup.upgrade"; the constant's name gives the key's wording, not its prefix.
     */
    public static final TextLabel UPGRADE_INFORMATION = new TextLabel("startup.upgrade");

    /**
     * The change-report captions share "changes.", so CHANGES_ORIGINAL reads "changes.original"
     * and CHANGES_NEW reads "changes.new".
     */
    public static final TextLabel CHANGES_TITLE = new TextLabel("changes.title");
    public static final TextLabel CHANGES_FIELDNAME = new TextLabel("changes.fieldname");
    public static final TextLabel CHANGES_NEW = new TextLabel("changes.new");
    public static final TextLabel CHANGES_ORIGINAL = new TextLabel("changes.original");

    public static final TextLabel TOOLBAR_TASKS = new TextLabel("general.toolbar.tasks");
    /**
     * CLASSICAL_APPLY_CLASSICAL and its tooltip follow the base-plus-".tooltip" rule, so either
     * route reads "classical.apply_classical.tooltip".
     */
    public static final TextLabel CLASSICAL_APPLY_CLASSICAL = new TextLabel("classical.apply_classical");
    public static final TextLabel CLASSICAL_APPLY_CLASSICAL_TOOLTIP = new TextLabel("classical.apply_classical.tooltip");
    /**
     * No constant holds the bare key "classical_track_artist", so this tooltip text,
     * "classical_track_artist.tooltip", is reachable only through getMsg() on this constant.
     */
    public static final TextLabel CLASSICAL_ARTIST_TOOLTIP = new TextLabel("classical_track_artist.tooltip");
    public static final TextLabel CLASSICAL_ARTIST_PERFORMER_AND_ORCHESTRA = new TextLabel("classical_track_artist.performer_and_orchestra");
    public static final TextLabel CLASSICAL_ARTIST_PERFORMER_AND_ORCHESTRA_AND_CONDUCTOR = new TextLabel("classical_track_artist.performer_and_orchestra_and_conductor");
    public static final TextLabel CLASSICAL_ARTIST_PERFORMER_AND_ORCHESTRA_AND_CONDUCTOR_AND_COMPOSER = new TextLabel("classical_track_artist.performer_and_orchestra_and_conductor_and_composer");
    public static final TextLabel CLASSICAL_ARTIST_PERFORMER_OR_ORCHESTRA_OR_CONDUCTOR_OR_COMPOSER = new TextLabel("classical_track_artist.performer_or_orchestra_or_conductor_or_composer");
    public static final TextLabel CLASSICAL_ARTIST_COMPOSER = new TextLabel("classical_track_artist.composer");

    /////////////////////////////////////////////////////////////////
    //// List of Labels
    /////////////////////////////////////////////////////////////////
    public final static TextLabel CLASSICAL_ARTIST_MB_TRACK_ARTIST = new TextLabel("classical_track_artist.musicbrainz_track_artist");
    /**
     * The artist-choice options all share the "classical_track_artist." prefix. The
     * track-then-recording and recording-then-track orderings are separate entries, each with its
     * own wording.
     */
    public final static TextLabel CLASSICAL_ARTIST_MB_RECORDING_ARTIST = new TextLabel("classical_track_artist.musicbrainz_recording_artist");
    public final static TextLabel CLASSICAL_ARTIST_MB_TRACK_AND_RECORDING_ARTIST = new TextLabel("classical_track_artist.musicbrainz_track_artist_and_recording_artist");
    public final static TextLabel CLASSICAL_ARTIST_MB_RECORDING_AND_TRACK_ARTIST = new TextLabel("classical_track_artist.musicbrainz_recording_artist_and_track_artist");
    /**
     * The key is a single segment, "classical_add_composer_to_album_title", so getTooltipMsg on
     * this constant reads "classical_add_composer_to_album_title.tooltip", exactly the key of the
     * next constant.
     */
    public final static TextLabel CLASSICAL_ADD_COMPOSER_TO_ALBUM_TITLE = new TextLabel("classical_add_composer_to_album_title");
    public final static TextLabel CLASSICAL_ADD_COMPOSER_TO_ALBUM_TITLE_TOOLTIP = new TextLabel("classical_add_composer_to_album_title.tooltip");
    public final static TextLabel CLASSICAL_WORK_TO_GROUP = new TextLabel("classical_work_to_group");
    public final static TextLabel CLASSICAL_WORK_TO_GROUP_TOOLTIP = new TextLabel("classical_work_to_group.tooltip");
    public final static TextLabel CLASSICAL_MOVEMENT_TO_TITLE = new TextLabel("classical_movement_to_title");
    public final static TextLabel CLASSICAL_MOVEMENT_TO_TITLE_TOOLTIP = new TextLabel("classical_movement_to_title.tooltip");
    /**
     * The all-formats choices are children of the base keys: CLASSICAL_WORK_TO_GROUP_ALL_FORMATS
     * reads "classical_work_to_group.all_formats", and
     * CLASSICAL_MOVEMENT_TO_TITLE_ALL_FORMATS_EXCEPT_ITUNES_SUPPORTED reads
     * "classical_movement_to_title.except_itunes_supported".
     */
    public final static TextLabel CLASSICAL_WORK_TO_GROUP_ALL_FORMATS = new TextLabel("classical_work_to_group.all_formats");
    public final static TextLabel CLASSICAL_WORK_TO_GROUP_ALL_FORMATS_EXCEPT_MP4 = new TextLabel("classical_work_to_group.all_formats_except_mp4");
    public final static TextLabel CLASSICAL_MOVEMENT_TO_TITLE_ALL_FORMATS = new TextLabel("classical_movement_to_title.all_formats");
    public final static TextLabel CLASSICAL_MOVEMENT_TO_TITLE_ALL_FORMATS_EXCEPT_ITUNES_SUPPORTED = new TextLabel("classical_movement_to_title.except_itunes_supported");
    /**
     * Reads "classical_work_to_group.id3_format", so the name and the key describe the option
     * differently, and the caption comes from the key's entry.
     */
    public final static TextLabel CLASSICAL_WORK_TO_GROUP_MP3_AIFF = new TextLabel("classical_work_to_group.id3_format");
    /**
     * CLASSICAL_ALBUM_ARTIST_COMPOSER reads "classical_album_artist" and its tooltip
     * "classical_album_artist.tooltip"; the key has no "composer" segment.
     */
    public final static TextLabel CLASSICAL_ALBUM_ARTIST_COMPOSER = new TextLabel("classical_album_artist");
    public final static TextLabel CLASSICAL_ALBUM_ARTIST_COMPOSER_TOOLTIP = new TextLabel("classical_album_artist.tooltip");
    public final static TextLabel CLASSICAL_SHORTEN_SONG_TITLE = new TextLabel("classical_shorten_song_titles");
    public final static TextLabel CLASSICAL_SHORTEN_SONG_TITLE_TOOLTIP = new TextLabel("classical_shorten_song_titles.tooltip");
    /**
     * The move options are siblings under "save.": SAVE_MUSIC_ONLY reads "save.move_music_only"
     * and SAVE_EVERYTHING reads "save.move_everything", while SAVE_MOVE_CONTENTS is their caption.
     */
    public final static TextLabel SAVE_MOVE_CONTENTS = new TextLabel("save.move_contents");
    public final static TextLabel SAVE_MOVE_CONTENTS_TOOLTIP = new TextLabel("save.move_contents.tooltip");
    public final static TextLabel SAVE_MUSIC_ONLY = new TextLabel("save.move_music_only");
    public final static TextLabel SAVE_ARTWORK = new TextLabel("save.move_artwork");
    public final static TextLabel SAVE_EVERYTHING = new TextLabel("save.move_everything");
    public final static TextLabel SAVE_ARTWORK_TO_FILE_REPLACE = new TextLabel("save.artwork_to_file_replace");
    public final static TextLabel SAVE_ARTWORK_TO_FILE_KEEP = new TextLabel("save.artwork_to_file_keep");
    /**
     * The choice keys sit under the caption's own key: SAVE_VORBIS_ALBUMARTIST_BOTH reads
     * "save.vorbis_albumartist.save_both", and the tooltip sibling is
     * "save.vorbis_albumartist.tooltip".
     */
    public final static TextLabel SAVE_VORBIS_ALBUMARTIST = new TextLabel("save.vorbis_albumartist");
    public final static TextLabel SAVE_VORBIS_ALBUMARTIST_TOOLTIP = new TextLabel("save.vorbis_albumartist.tooltip");
    public final static TextLabel SAVE_VORBIS_ALBUMARTIST_ALBUMARTIST = new TextLabel("save.vorbis_albumartist.save_albumartist");
    public final static TextLabel SAVE_VORBIS_ALBUMARTIST_JRIVERALBUMARTIST = new TextLabel("save.vorbis_albumartist.save_jriveralbumartist");
    public final static TextLabel SAVE_VORBIS_ALBUMARTIST_BOTH = new TextLabel("save.vorbis_albumartist.save_both");
    /**
     * Option keys here use a dotted ".option0" form, not "_option0" or "_0":
     * FEATURED_ARTISTS_OPTION2 reads "match.featured_artists.option2". The caption key ends in
     * ".title", so its tooltip constant is a sibling, not caption plus suffix.
     */
    public final static TextLabel FEATURED_ARTISTS = new TextLabel("match.featured_artists.title");
    public final static TextLabel FEATURED_ARTISTS_TOOLTIP = new TextLabel("match.featured_artists.tooltip");
    public final static TextLabel FEATURED_ARTISTS_OPTION0 = new TextLabel("match.featured_artists.option0");
    public final static TextLabel FEATURED_ARTISTS_OPTION1 = new TextLabel("match.featured_artists.option1");
    public final static TextLabel FEATURED_ARTISTS_OPTION2 = new TextLabel("match.featured_artists.option2");
    /**
     * The album-artist variant has only two options, ".option0" and ".option1"; a third choice
     * would need a new constant and entry.
     */
    public final static TextLabel FEATURED_ALBUM_ARTISTS = new TextLabel("match.featured_album_artists.title");
    public final static TextLabel FEATURED_ALBUM_ARTISTS_TOOLTIP = new TextLabel("match.featured_album_artists.tooltip");
    public final static TextLabel FEATURED_ALBUM_ARTISTS_OPTION0 = new TextLabel("match.featured_album_artists.option0");
    public final static TextLabel FEATURED_ALBUM_ARTISTS_OPTION1 = new TextLabel("match.featured_album_artists.option1");
    /**
     * SKIP reads "skip" and SKIP_IN reads "skip.in", a separate entry; a count or time inside
     * SKIP_IN's text would need getMsg(Object...).
     */
    public final static TextLabel SKIP = new TextLabel("skip");
    public final static TextLabel SKIP_IN = new TextLabel("skip.in");
    public final static TextLabel SERVER_MSG_TITLE = new TextLabel("server.message.title");
    /**
     * The opera-format choices are children of the caption key: CLASSICAL_OPERA_FORMAT_ROON reads
     * "classical_opera_format_title.roon".
     */
    public final static TextLabel CLASSICAL_OPERA_FORMAT_TITLE = new TextLabel("classical_opera_format_title");
    public final static TextLabel CLASSICAL_OPERA_FORMAT_TITLE_TOOLTIP = new TextLabel("classical_opera_format_title.tooltip");
    public final static TextLabel CLASSICAL_OPERA_FORMAT_MINIMSERVER = new TextLabel("classical_opera_format_title.minimserver");
    public final static TextLabel CLASSICAL_OPERA_FORMAT_ROON = new TextLabel("classical_opera_format_title.roon");
    /**
     * The settings captions under "menusettings." each pair with a ".tooltip" sibling, e.g.
     * ADD_ROLE_INVOLVED_PEOPLE_TOOLTIP reads "menusettings.add_roles_to_involvedpeople.tooltip".
     */
    public final static TextLabel FIELDS_AS_MULTIVALUE = new TextLabel("menusettings.fields_as_multivalue");
    public final static TextLabel FIELDS_AS_MULTIVALUE_TOOLTIP = new TextLabel("menusettings.fields_as_multivalue.tooltip");
    public final static TextLabel INCLUDE_RELATIONS_WITH_ATTR = new TextLabel("menusettings.allow_role_attributes");
    public final static TextLabel INCLUDE_RELATIONS_WITH_ATTR_TOOLTIP = new TextLabel("menusettings.allow_role_attributes.tooltip");
    public final static TextLabel ADD_ROLE_INVOLVED_PEOPLE = new TextLabel("menusettings.add_roles_to_involvedpeople");
    public final static TextLabel ADD_ROLE_INVOLVED_PEOPLE_TOOLTIP = new TextLabel("menusettings.add_roles_to_involvedpeople.tooltip");
    /**
     * These two tooltips use the "renamefilename." prefix while the rename entries below use
     * "renamefile."; the prefixes differ by one word and name different entries.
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
     * JAVASCRIPT_FUNCTION reads "renamefile.function", and the add, edit and clone actions that
     * follow each have their own key under "renamefile.".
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
    /**
     * SCRIPTER reads the bare "scripter", and every other scripter entry is a child of it, e.g.
     * SCRIPTER_VALIDATE_SCRIPT reads "scripter.validate_script".
     */
    public final static TextLabel SCRIPTER = new TextLabel("scripter");
    public final static TextLabel SCRIPTER_SCRIPT = new TextLabel("scripter.script");
    public final static TextLabel SCRIPTER_OVERALL_SCRIPT = new TextLabel("scripter.overall_script");
    public final static TextLabel SCRIPTER_ADD_TO_OVERALL_SCRIPT = new TextLabel("scripter.add_to_overall_script");
    public final static TextLabel SCRIPTER_VALIDATE_OVERALL_SCRIPT = new TextLabel("scripter.validate_overall_script");
    public final static TextLabel SCRIPTER_VALIDATE_SCRIPT = new TextLabel("scripter.validate_script");
    public final static TextLabel SCRIPTER_SCRIPTS = new TextLabel("scripter.scripts");
    public final static TextLabel SCRIPTER_SCRIPT_TOOLTIP = new TextLabel("scripter.script.tooltip");
    /**
     * The key ends "tooltip_preferences" with an underscore, so it is not reachable through
     * getTooltipMsg. SCRIPTER_SCRIPT.getTooltipMsg() reads "scripter.script.tooltip", which is
     * SCRIPTER_SCRIPT_TOOLTIP's key, not this one.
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
     * This tooltip uses the "scriptlet." prefix, not "scripter.", so it reads
     * "scriptlet.table_examples.tooltip", a different entry from SCRIPTER_TABLE_EXAMPLES_TOOLTIP.
     */
    public final static TextLabel SCRIPTLET_TABLE_EXAMPLES_TOOLTIP = new TextLabel("scriptlet.table_examples.tooltip");
    public final static TextLabel SCRIPTER_DISCOGS_SCRIPT_FIELDS = new TextLabel("scripter.discogs_script_fields");
    public final static TextLabel SCRIPTER_SET_VALUE = new TextLabel("scripter.setvalue");
    public final static TextLabel SCRIPTER_SELECTED_CELL = new TextLabel("scripter.selectedcell");
    /**
     * Though named FILEPATH, it reads "filename_and_folder_correct.filename_examples.tooltip"
     * under the folder-correction prefix.
     */
    public final static TextLabel FILEPATH_EXAMPLES_TOOLTIP = new TextLabel("filename_and_folder_correct.filename_examples.tooltip");
    /**
     * These field captions spell out "musicbrainz_" in the key where the names use MB, e.g.
     * AUDIOTAGNAME_MB_PRIMARY_TYPE reads "audiotagname.musicbrainz_primary_type".
     */
    public final static TextLabel AUDIOTAGNAME_MB_RECORDING_TITLE = new TextLabel("audiotagname.musicbrainz_recording_title");
    public final static TextLabel AUDIOTAGNAME_MB_RELEASE_GROUP = new TextLabel("audiotagname.musicbrainz_release_group");
    public final static TextLabel AUDIOTAGNAME_MB_PRIMARY_TYPE = new TextLabel("audiotagname.musicbrainz_primary_type");
    public final static TextLabel AUDIOTAGNAME_MB_SECONDARY_TYPE = new TextLabel("audiotagname.musicbrainz_secondary_type");
    /**
     * Singular and plural forms are separate keys, "..._album_artists_standardized" and
     * "..._album_artist_standardized", so using the wrong constant shows the other entry's
     * caption.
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
    /**
     * The track-artist group mirrors the album-artist group key for key, with "track" in place of
     * "album", e.g. AUDIOTAGNAME_MB_TRACK_ARTISTS_JOIN_PHRASE reads
     * "audiotagname.musicbrainz_track_artists_join_phrase".
     */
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
     * The relations keys use singular "artist" even where the constant says ARTISTS:
     * AUDIOTAGNAME_MB_ALBUM_RELATIONS_ARTISTS_ID reads
     * "audiotagname.musicbrainz_album_relations_artist_id".
     */
    public final static TextLabel AUDIOTAGNAME_MB_ALBUM_RELATIONS_ARTISTS_ID = new TextLabel("audiotagname.musicbrainz_album_relations_artist_id");
    public final static TextLabel AUDIOTAGNAME_MB_ALBUM_RELATIONS_ARTISTS_STANDARDIZED = new TextLabel("audiotagname.musicbrainz_album_relations_artist_standardized");
    public final static TextLabel AUDIOTAGNAME_MB_ALBUM_RELATIONS_TYPE = new TextLabel("audiotagname.musicbrainz_album_relations_type");
    public final static TextLabel AUDIOTAGNAME_MB_ALBUM_RELATIONS_ATTRIBUTE = new TextLabel("audiotagname.musicbrainz_album_relations_attribute");
    /**
     * The recording-artist group follows the same singular and plural pattern as the album and
     * track groups, with "recording" in each key.
     */
    public final static TextLabel AUDIOTAGNAME_MB_RECORDING_ARTISTS_STANDARDIZED = new TextLabel("audiotagname.musicbrainz_recording_artists_standardized");
    public final static TextLabel AUDIOTAGNAME_MB_RECORDING_ARTIST_STANDARDIZED = new TextLabel("audiotagname.musicbrainz_recording_artist_standardized");
    public final static TextLabel AUDIOTAGNAME_MB_RECORDING_ARTISTS_CREDITED = new TextLabel("audiotagname.musicbrainz_recording_artists_credited");
    public final static TextLabel AUDIOTAGNAME_MB_RECORDING_ARTIST_CREDITED = new TextLabel("audiotagname.musicbrainz_recording_artist_credited");
    public final static TextLabel AUDIOTAGNAME_MB_RECORDING_ARTISTS_SORTNAME = new TextLabel("audiotagname.musicbrainz_recording_artists_sortname");
    public final static TextLabel AUDIOTAGNAME_MB_RECORDING_ARTISTS_JOIN_PHRASE = new TextLabel("audiotagname.musicbrainz_recording_artists_join_phrase");
    public final static TextLabel AUDIOTAGNAME_MB_RECORDING_ARTISTS_LATIN_NAME = new TextLabel("audiotagname.musicbrainz_recording_artists_latin_name");
    public final static TextLabel AUDIOTAGNAME_MB_RECORDING_ARTIST_LATIN_NAME = new TextLabel("audiotagname.musicbrainz_recording_artist_latin_name");
    public final static TextLabel AUDIOTAGNAME_MB_RECORDING_ARTISTS_ID = new TextLabel("audiotagname.musicbrainz_recording_artists_id");
    public final static TextLabel AUDIOTAGNAME_MB_RECORDING_RELATIONS_ARTISTS_ID = new TextLabel("audiotagname.musicbrainz_recording_relations_artist_id");
    public final static TextLabel AUDIOTAGNAME_MB_RECORDING_RELATIONS_ARTISTS_STANDARDIZED = new TextLabel("audiotagname.musicbrainz_recording_relations_artist_standardized");
    public final static TextLabel AUDIOTAGNAME_MB_RECORDING_RELATIONS_TYPE = new TextLabel("audiotagname.musicbrainz_recording_relations_type");
    public final static TextLabel AUDIOTAGNAME_MB_RECORDING_RELATIONS_ATTRIBUTE = new TextLabel("audiotagname.musicbrainz_recording_relations_attribute");
    /**
     * The report column captions read "report.original_value" and "report.new_value", separate
     * from the "changes." captions above.
     */
    public final static TextLabel REPORT_ORIGINAL_VALUE = new TextLabel("report.original_value");
    public final static TextLabel REPORT_NEW_VALUE = new TextLabel("report.new_value");
    /**
     * MATCH_ALBUM_ARTISTS reads "match.max_album_artists", and its tooltip sibling reads
     * "match.max_album_artists.tooltip".
     */
    public final static TextLabel MATCH_ALBUM_ARTISTS = new TextLabel("match.max_album_artists");
    public final static TextLabel MATCH_ALBUM_ARTISTS_TOOLTIP = new TextLabel("match.max_album_artists.tooltip");
    /**
     * The identify options sit under "classical.identity.", while IDENTIFY_CLASSICAL_ALL reads
     * "classical.identity.all_formats"; CLASSICAL_IDENTIFY_CLASSICAL below uses
     * "classical.identify_classical", a different prefix.
     */
    public final static TextLabel IDENTIFY_CLASSICAL_ALGORITHM = new TextLabel("classical.identity.apply_algorithm");
    public final static TextLabel IDENTIFY_CLASSICAL_NONE = new TextLabel("classical.identity.none");
    public final static TextLabel IDENTIFY_CLASSICAL_ALL = new TextLabel("classical.identity.all_formats");
    public final static TextLabel CLASSICAL_IDENTIFY_CLASSICAL = new TextLabel("classical.identify_classical");
    public final static TextLabel CLASSICAL_IDENTIFY_CLASSICAL_TOOLTIP = new TextLabel("classical.identify_classical.tooltip");

    /**
     * The about-box entries share "about.". If any of these texts has placeholders, the values
     * must be passed to getMsg(Object...), where MessageFormat formats numbers and dates for the
     * default locale.
     */
    public static final TextLabel ABOUT_BUILD_DATE = new TextLabel("about.build_date");
    public static final TextLabel ABOUT_BUILD_VERSION = new TextLabel("about.build_version");
    public static final TextLabel ABOUT_LICENSED_TO = new TextLabel("about.licensed_to");
    public static final TextLabel ABOUT_LICENSE_CREATED = new TextLabel("about.license_created");
    public static final TextLabel ABOUT_LICENSE_EXPIRES = new TextLabel("about.license_expires");
    public static final TextLabel ABOUT_LICENSE_TYPE = new TextLabel("about.license_type");
    public static final TextLabel ABOUT_NO_SAVE = new TextLabel("about.no_save");
    public static final TextLabel ABOUT_TEMPORARY_TRIAL = new TextLabel("about.temporary_trial");
    public static final TextLabel ABOUT_VERSIONEXPIRY = new TextLabel("about.versionexpiry");
    /**
     * The expiry text is split across two keys, "about.version_expired1" and
     * "about.version_expired2", so each part is read and translated on its own.
     */
    public static final TextLabel ABOUT_VERSION_EXPIRED1 = new TextLabel("about.version_expired1");
    public static final TextLabel ABOUT_VERSION_EXPIRED2 = new TextLabel("about.version_expired2");
    public static final TextLabel ABOUT_VERSION_UPDATES_EXPIRED = new TextLabel("about.version_updates_expired");
    /**
     * Reads the caption "acoustid.server_key_label"; the class stores only the caption key and no
     * key value.
     */
    public static final TextLabel ACOUSTID_SERVER_KEY_LABEL = new TextLabel("acoustid.server_key_label");
    /**
     * Button captions are flat keys with no prefix or dot, e.g. ADDBUTTON reads "addbutton", so a
     * tooltip lookup on one reads "addbutton.tooltip".
     */
    public static final TextLabel ADDBUTTON = new TextLabel("addbutton");
    /**
     * The naming options are siblings under "alias.", e.g. ALIAS_NAMING_KEEP reads
     * "alias.naming_keep", with ALIAS_NAMING_LABEL as their caption.
     */
    public static final TextLabel ALIAS_NAMING_BOTH = new TextLabel("alias.naming_both");
    public static final TextLabel ALIAS_NAMING_KEEP = new TextLabel("alias.naming_keep");
    public static final TextLabel ALIAS_NAMING_LABEL = new TextLabel("alias.naming_label");
    public static final TextLabel ALIAS_NAMING_POINT = new TextLabel("alias.naming_point");
    /**
     * From here the constants are listed alphabetically, and the "audiotagname." keys follow the
     * same underscore style as earlier, e.g. AUDIOTAGNAME_CATALOG_NO reads
     * "audiotagname.catalog_no".
     */
    public static final TextLabel AUDIOTAGNAME_AMAZON_ID = new TextLabel("audiotagname.amazon_id");
    public static final TextLabel AUDIOTAGNAME_ARTIST_URL_BANDCAMP = new TextLabel("audiotagname.artist_url_bandcamp");
    public static final TextLabel AUDIOTAGNAME_ARTIST_URL_DISCOGS = new TextLabel("audiotagname.artist_url_discogs");
    public static final TextLabel AUDIOTAGNAME_ARTIST_URL_WIKIPEDIA = new TextLabel("audiotagname.artist_url_wikipedia");
    public static final TextLabel AUDIOTAGNAME_AUDIO_ENGINEER = new TextLabel("audiotagname.audio_engineer");
    public static final TextLabel AUDIOTAGNAME_BALANCE_ENGINEER = new TextLabel("audiotagname.balance_engineer");
    public static final TextLabel AUDIOTAGNAME_BARCODE = new TextLabel("audiotagname.barcode");
    public static final TextLabel AUDIOTAGNAME_CATALOG_NO = new TextLabel("audiotagname.catalog_no");
    public static final TextLabel AUDIOTAGNAME_CREDITS = new TextLabel("audiotagname.credits");
    public static final TextLabel AUDIOTAGNAME_DISC_TOTAL = new TextLabel("audiotagname.disc_total");
    public static final TextLabel AUDIOTAGNAME_ENCODER = new TextLabel("audiotagname.encoder");
    /**
     * The has_ keys are captions for id-presence fields: AUDIOTAGNAME_HAS_DISCOGS_ID reads
     * "audiotagname.has_discogs_id".
     */
    public static final TextLabel AUDIOTAGNAME_HAS_ACOUSTID = new TextLabel("audiotagname.has_acoustid");
    public static final TextLabel AUDIOTAGNAME_HAS_DISCOGS_ID = new TextLabel("audiotagname.has_discogs_id");
    public static final TextLabel AUDIOTAGNAME_HAS_MUSICBRAINZ_ID = new TextLabel("audiotagname.has_musicbrainz_id");
    public static final TextLabel AUDIOTAGNAME_HAS_MUSICIP_ID = new TextLabel("audiotagname.has_musicip_id");
    public static final TextLabel AUDIOTAGNAME_MASTERING = new TextLabel("audiotagname.mastering");
    /**
     * Unlike the earlier mb_ forms, these keys run the id into one word, e.g.
     * "audiotagname.musicbrainz_artistid" and "audiotagname.musicbrainz_releaseid".
     */
    public static final TextLabel AUDIOTAGNAME_MUSICBRAINZ_ARTISTID = new TextLabel("audiotagname.musicbrainz_artistid");
    public static final TextLabel AUDIOTAGNAME_MUSICBRAINZ_DISC_ID = new TextLabel("audiotagname.musicbrainz_disc_id");
    public static final TextLabel AUDIOTAGNAME_MUSICBRAINZ_ORIGINAL_RELEASEID = new TextLabel("audiotagname.musicbrainz_original_releaseid");
    public static final TextLabel AUDIOTAGNAME_MUSICBRAINZ_RELEASEARTISTID = new TextLabel("audiotagname.musicbrainz_releaseartistid");
    public static final TextLabel AUDIOTAGNAME_MUSICBRAINZ_RELEASEID = new TextLabel("audiotagname.musicbrainz_releaseid");
    public static final TextLabel AUDIOTAGNAME_MUSICBRAINZ_RELEASE_COUNTRY = new TextLabel("audiotagname.musicbrainz_release_country");
    public static final TextLabel AUDIOTAGNAME_MUSICBRAINZ_RELEASE_STATUS = new TextLabel("audiotagname.musicbrainz_release_status");
    public static final TextLabel AUDIOTAGNAME_MUSICBRAINZ_RELEASE_TRACK_ID = new TextLabel("audiotagname.musicbrainz_release_track_id");
    public static final TextLabel AUDIOTAGNAME_MUSICBRAINZ_RELEASE_TYPE = new TextLabel("audiotagname.musicbrainz_release_type");
    public static final TextLabel AUDIOTAGNAME_MUSICBRAINZ_TRACK_ID = new TextLabel("audiotagname.musicbrainz_track_id");
    public static final TextLabel AUDIOTAGNAME_MUSICIP_ID = new TextLabel("audiotagname.musicip_id");
    public static final TextLabel AUDIOTAGNAME_NO_TRACKS = new TextLabel("audiotagname.no_tracks");
    public static final TextLabel AUDIOTAGNAME_RECORDING_ENGINEER = new TextLabel("audiotagname.recording_engineer");
    public static final TextLabel AUDIOTAGNAME_RELEASE_URL_BANDCAMP = new TextLabel("audiotagname.release_url_bandcamp");
    public static final TextLabel AUDIOTAGNAME_RELEASE_URL_DISCOGS = new TextLabel("audiotagname.release_url_discogs");
    public static final TextLabel AUDIOTAGNAME_RELEASE_URL_LYRICS = new TextLabel("audiotagname.release_url_lyrics");
    public static final TextLabel AUDIOTAGNAME_RELEASE_URL_OFFICIAL = new TextLabel("audiotagname.release_url_official");
    public static final TextLabel AUDIOTAGNAME_RELEASE_URL_WIKIPEDIA = new TextLabel("audiotagname.release_url_wikipedia");
    /**
     * These sort keys use the "sort_" prefix like the producer and mixer ones:
     * AUDIOTAGNAME_SORT_MASTERING reads "audiotagname.sort_mastering".
     */
    public static final TextLabel AUDIOTAGNAME_SORT_AUDIO_ENGINEER = new TextLabel("audiotagname.sort_audio_engineer");
    public static final TextLabel AUDIOTAGNAME_SORT_BALANCE_ENGINEER = new TextLabel("audiotagname.sort_balance_engineer");
    public static final TextLabel AUDIOTAGNAME_SORT_MASTERING = new TextLabel("audiotagname.sort_mastering");
    public static final TextLabel AUDIOTAGNAME_SORT_RECORDING_ENGINEER = new TextLabel("audiotagname.sort_recording_engineer");
    public static final TextLabel AUDIOTAGNAME_SORT_SOUND_ENGINEER = new TextLabel("audiotagname.sort_sound_engineer");
    public static final TextLabel AUDIOTAGNAME_SOUND_ENGINEER = new TextLabel("audiotagname.sound_engineer");
    public static final TextLabel AUDIOTAGNAME_TRACK_TOTAL = new TextLabel("audiotagname.track_total");
    /**
     * Both list titles share "autocorrecter.", e.g. "autocorrecter.udflisttitle", and must be
     * spelled that way in each bundle.
     */
    public static final TextLabel AUTOCORRECTER_FULLLISTTITLE = new TextLabel("autocorrecter.fulllisttitle");
    public static final TextLabel AUTOCORRECTER_UDFLISTTITLE = new TextLabel("autocorrecter.udflisttitle");
    public static final TextLabel BROWSER_BUTTONLABEL = new TextLabel("browser.buttonlabel");
    public static final TextLabel BROWSER_LABEL = new TextLabel("browser.label");
    public static final TextLabel CANCELBUTTON = new TextLabel("cancelbutton");
    public static final TextLabel CLONEBUTTON = new TextLabel("clonebutton");
    /**
     * The capitalize options are numbered directly onto the word with no separator,
     * "column.capitalize0" to "column.capitalize4", unlike the "_option" and ".option" forms
     * elsewhere.
     */
    public static final TextLabel COLUMN_C9_ZEROPADLABEL = new TextLabel("column.c9_zeropadlabel");
    public static final TextLabel COLUMN_CAPITALIZE0 = new TextLabel("column.capitalize0");
    public static final TextLabel COLUMN_CAPITALIZE1 = new TextLabel("column.capitalize1");
    public static final TextLabel COLUMN_CAPITALIZE2 = new TextLabel("column.capitalize2");
    public static final TextLabel COLUMN_CAPITALIZE3 = new TextLabel("column.capitalize3");
    public static final TextLabel COLUMN_CAPITALIZE4 = new TextLabel("column.capitalize4");
    public static final TextLabel COLUMN_CAPITALIZETITLE = new TextLabel("column.capitalizetitle");
    public static final TextLabel COLUMN_CAPITALIZE_EACH_WORD = new TextLabel("column.capitalize_each_word");
    public static final TextLabel COLUMN_CAPITALIZE_TITLE_IGNORE_FILE_TYPE = new TextLabel("column.capitalize_title_ignore_file_type");
    public static final TextLabel COLUMN_FIXCONTROLCHARLABEL = new TextLabel("column.fixcontrolcharlabel");
    public static final TextLabel COLUMN_IGNORECASELABEL = new TextLabel("column.ignorecaselabel");
    public static final TextLabel COLUMN_IGNORECONNECTIVESLABEL = new TextLabel("column.ignoreconnectiveslabel");
    public static final TextLabel COLUMN_IGNOREORDERLABEL = new TextLabel("column.ignoreorderlabel");
    public static final TextLabel COLUMN_PUNCTUATIONTITLE = new TextLabel("column.punctuationtitle");
    public static final TextLabel COLUMN_REMOVEPUNCTUATIONLABEL = new TextLabel("column.removepunctuationlabel");
    public static final TextLabel COLUMN_REMOVE_WHITESPACE_LABEL = new TextLabel("column.remove_whitespace_label");
    public static final TextLabel COLUMN_REPLACEWORDSLABEL = new TextLabel("column.replacewordslabel");
    public static final TextLabel COLUMN_SEPERATORSTITLE = new TextLabel("column.seperatorstitle");
    public static final TextLabel COLUMN_SPELLINGLABEL = new TextLabel("column.spellinglabel");
    public static final TextLabel COLUMN_WORDSTITLE = new TextLabel("column.wordstitle");
    /**
     * The year options include COLUMN_YEAR_LABEL as caption and three choices, e.g.
     * COLUMN_YEAR_DONT_MODIFY reads "column.year_dont_modify".
     */
    public static final TextLabel COLUMN_YEAR_DATE = new TextLabel("column.year_date");
    public static final TextLabel COLUMN_YEAR_DONT_MODIFY = new TextLabel("column.year_dont_modify");
    public static final TextLabel COLUMN_YEAR_LABEL = new TextLabel("column.year_label");
    public static final TextLabel COLUMN_YEAR_YEAR = new TextLabel("column.year_year");
    public static final TextLabel COPYBUTTON = new TextLabel("copybutton");
    public static final TextLabel CREATE_SUPPORT_FILES_EMAIL_TOOLTIP = new TextLabel("create.support_files_email.tooltip");
    /**
     * Reads "cut.cell_clipboard_busy"; the prefix "cut." is taken from the name's first word, as
     * with the other flat keys in this list.
     */
    public static final TextLabel CUT_CELL_CLIPBOARD_BUSY = new TextLabel("cut.cell_clipboard_busy");
    public static final TextLabel DELETEBUTTON = new TextLabel("deletebutton");
    /**
     * The duplicate-deletion keys all sit under "delete.", with combined criteria as their own
     * entries, e.g. DELETE_DUP_MBID_RGID_AND_ACID reads "delete.dup_mbid_rgid_and_acid".
     */
    public static final TextLabel DELETE_DUP_ACID = new TextLabel("delete.dup_acid");
    public static final TextLabel DELETE_DUP_ACTION = new TextLabel("delete.dup_action");
    public static final TextLabel DELETE_DUP_ACTION_ALIAS = new TextLabel("delete.dup_action_alias");
    public static final TextLabel DELETE_DUP_ACTION_DELETE = new TextLabel("delete.dup_action_delete");
    public static final TextLabel DELETE_DUP_ACTION_FOLDER = new TextLabel("delete.dup_action_folder");
    public static final TextLabel DELETE_DUP_ACTION_MOVE = new TextLabel("delete.dup_action_move");
    public static final TextLabel DELETE_DUP_ARTIST_ALBUM_TITLE = new TextLabel("delete.dup_artist_album_title");
    public static final TextLabel DELETE_DUP_ARTIST_TITLE = new TextLabel("delete.dup_artist_title");
    public static final TextLabel DELETE_DUP_DELETE_ITUNES = new TextLabel("delete.dup_delete_itunes");
    public static final TextLabel DELETE_DUP_IF = new TextLabel("delete.dup_if");
    public static final TextLabel DELETE_DUP_MBID = new TextLabel("delete.dup_mbid");
    public static final TextLabel DELETE_DUP_MBID_AND_ACID = new TextLabel("delete.dup_mbid_and_acid");
    public static final TextLabel DELETE_DUP_MBID_REID_AND_ACID = new TextLabel("delete.dup_mbid_reid_and_acid");
    public static final TextLabel DELETE_DUP_MBID_RGID = new TextLabel("delete.dup_mbid_rgid");
    public static final TextLabel DELETE_DUP_MBID_RGID_AND_ACID = new TextLabel("delete.dup_mbid_rgid_and_acid");
    public static final TextLabel DELETE_DUP_MPID_REID = new TextLabel("delete.dup_mpid_reid");
    public static final TextLabel DESELECTBUTTON = new TextLabel("deselectbutton");
    /**
     * Detail-pane tab titles use "detail." with a "_title" ending, e.g. DETAIL_LYRICS_TITLE reads
     * "detail.lyrics_title".
     */
    public static final TextLabel DETAIL_ARTWORK_TITLE = new TextLabel("detail.artwork_title");
    public static final TextLabel DETAIL_CLASSICAL_TITLE = new TextLabel("detail.classical_title");
    public static final TextLabel DETAIL_CUSTOM_TITLE = new TextLabel("detail.custom_title");
    public static final TextLabel DETAIL_INFO_TITLE = new TextLabel("detail.info_title");
    public static final TextLabel DETAIL_LYRICS_TITLE = new TextLabel("detail.lyrics_title");
    public static final TextLabel DETAIL_MUSICBRAINZ_TITLE = new TextLabel("detail.musicbrainz_title");
    public static final TextLabel DETAIL_OF = new TextLabel("detail.of");
    public static final TextLabel DETAIL_RELATION_TITLE = new TextLabel("detail.relation_title");
    public static final TextLabel DETAIL_ROON_TITLE = new TextLabel("detail.roon_title");
    public static final TextLabel DETAIL_SELECTED_FIELD_EMPTY = new TextLabel("detail.selected_field_empty");
    public static final TextLabel DETAIL_SORTING_TITLE = new TextLabel("detail.sorting_title");
    public static final TextLabel DETAIL_SUMMARY_FILELOCATION = new TextLabel("detail.summary_filelocation");
    public static final TextLabel DETAIL_SUMMARY_IMAGE_LINK = new TextLabel("detail.summary_image_link");
    public static final TextLabel DETAIL_SUMMARY_TITLE = new TextLabel("detail.summary_title");
    /**
     * The directory options share "directory.", e.g. DIRECTORY_READINCLUDESUBDIRS reads
     * "directory.readincludesubdirs".
     */
    public static final TextLabel DIRECTORY_ISLOADONSTARTUP = new TextLabel("directory.isloadonstartup");
    public static final TextLabel DIRECTORY_READBUTTON = new TextLabel("directory.readbutton");
    public static final TextLabel DIRECTORY_READINCLUDESUBDIRS = new TextLabel("directory.readincludesubdirs");
    public static final TextLabel DIRECTORY_READLABEL = new TextLabel("directory.readlabel");
    public static final TextLabel DIRECTORY_READROOTLEVEL = new TextLabel("directory.readrootlevel");
    public static final TextLabel DOWNBUTTON = new TextLabel("downbutton");
    public static final TextLabel FILE_FILTER = new TextLabel("file.filter");
    /**
     * Missing-track report keys come in plain and matching pairs, e.g.
     * FIND_MISSING_TRACKS_CSV_TITLE and FIND_MISSING_TRACKS_CSV_MATCHING_TITLE read separate
     * entries.
     */
    public static final TextLabel FIND_MATCHING_TRACKS_SAVENAME = new TextLabel("find.matching_tracks_savename");
    public static final TextLabel FIND_MISSING_CSV_ALBUMID = new TextLabel("find.missing_csv_albumid");
    public static final TextLabel FIND_MISSING_TRACKS = new TextLabel("find.missing_tracks");
    public static final TextLabel FIND_MISSING_TRACKS_BY_TEXT = new TextLabel("find.missing_tracks_by_text");
    public static final TextLabel FIND_MISSING_TRACKS_CSV_MATCHING_TITLE = new TextLabel("find.missing_tracks_csv_matching_title");
    public static final TextLabel FIND_MISSING_TRACKS_CSV_TITLE = new TextLabel("find.missing_tracks_csv_title");
    public static final TextLabel FIND_MISSING_TRACKS_HTML_MATCHING_TITLE = new TextLabel("find.missing_tracks_html_matching_title");
    public static final TextLabel FIND_MISSING_TRACKS_HTML_TITLE = new TextLabel("find.missing_tracks_html_title");
    public static final TextLabel FIND_MISSING_TRACKS_SAVENAME = new TextLabel("find.missing_tracks_savename");
    public static final TextLabel FIND_MISSING_TRACKS_SUMMARY_MATCHING_TEXT = new TextLabel("find.missing_tracks_summary_matching_text");
    public static final TextLabel FIND_MISSING_TRACKS_SUMMARY_TEXT = new TextLabel("find.missing_tracks_summary_text");
    /**
     * FIND_REPLACE_WITH, FIND_REPLACE and FIND_REPLACE_ALL read "find.replace_with",
     * "find.replace" and "find.replace_all", three entries under one prefix.
     */
    public static final TextLabel FIND_REPLACE_WITH = new TextLabel("find.replace_with");
    public static final TextLabel FIND_REPLACE = new TextLabel("find.replace");
    public static final TextLabel FIND_REPLACE_ALL = new TextLabel("find.replace_all");
    public static final TextLabel FROMBUTTON = new TextLabel("frombutton");
    public static final TextLabel FROMDISPLAYBUTTON = new TextLabel("fromdisplaybutton");
    public static final TextLabel GENERAL_DB_LOCATION = new TextLabel("general.db_location");
    public static final TextLabel GENERAL_DB_SIZE = new TextLabel("general.db_size");
    public static final TextLabel GENERAL_PLAY_SOUND = new TextLabel("general.play_sound");
    public static final TextLabel GENERAL_SAVE_PREFERENCES_AUTOMATICALLY = new TextLabel("general.save_preferences_automatically");
    public static final TextLabel GENERAL_SHOW_POPUPS = new TextLabel("general.show_popups");
    /**
     * General tabs run tab0 to tab4, five keys in all, read by name; no index lookup exists in
     * this class.
     */
    public static final TextLabel GENERAL_TAB0 = new TextLabel("general.tab0");
    public static final TextLabel GENERAL_TAB1 = new TextLabel("general.tab1");
    public static final TextLabel GENERAL_TAB2 = new TextLabel("general.tab2");
    public static final TextLabel GENERAL_TAB3 = new TextLabel("general.tab3");
    public static final TextLabel GENERAL_TAB4 = new TextLabel("general.tab4");
    public static final TextLabel GENERAL_TITLE = new TextLabel("general.title");
    /**
     * These id3tagname indices go beyond the 0 to 53 block and skip numbers: the keys present here
     * are c056, c080, c084, c089, c090 and c091, each padded to three digits.
     */
    public static final TextLabel ID3TAGNAME_C56 = new TextLabel("id3tagname.c056");
    public static final TextLabel ID3TAGNAME_C80 = new TextLabel("id3tagname.c080");
    public static final TextLabel ID3TAGNAME_C84 = new TextLabel("id3tagname.c084");
    public static final TextLabel ID3TAGNAME_C89 = new TextLabel("id3tagname.c089");
    public static final TextLabel ID3TAGNAME_C90 = new TextLabel("id3tagname.c090");
    public static final TextLabel ID3TAGNAME_C91 = new TextLabel("id3tagname.c091");
    /**
     * The plural keys add a "plural." segment and keep the padding, so ID3TAGNAME_PLURAL_C3 reads
     * "id3tagname.plural.c003".
     */
    public static final TextLabel ID3TAGNAME_PLURAL_C10 = new TextLabel("id3tagname.plural.c010");
    public static final TextLabel ID3TAGNAME_PLURAL_C3 = new TextLabel("id3tagname.plural.c003");
    public static final TextLabel ID3TAGNAME_PLURAL_C6 = new TextLabel("id3tagname.plural.c006");
    public static final TextLabel ID3TAGNAME_PLURAL_C7 = new TextLabel("id3tagname.plural.c007");
    public static final TextLabel INFOBUTTON = new TextLabel("infobutton");
    public static final TextLabel INSTALLDIALOG_BUTTONLABEL = new TextLabel("installdialog.buttonlabel");
    public static final TextLabel INSTALLDIALOG_LABEL = new TextLabel("installdialog.label");
    public static final TextLabel LANGUAGE_LANGUAGELABEL = new TextLabel("language.languagelabel");
    /**
     * LF_TITLE and LF_WARNING read "lf.title" and "lf.warning"; the two-letter prefix is the key
     * as written.
     */
    public static final TextLabel LF_TITLE = new TextLabel("lf.title");
    public static final TextLabel LF_WARNING = new TextLabel("lf.warning");
    /**
     * Size limits use paired caption and tooltip keys, e.g.
     * LOCAL_ARTWORK_CORRECT_MAX_IMAGE_SIZE_KB_LABEL reads
     * "local.artwork_correct_max_image_size_kb_label" and its tooltip
     * "local.artwork_correct_max_image_size_kb.tooltip".
     */
    public static final TextLabel LOCAL_ARTWORK_CORRECT_MAX_IMAGE_SIZE_KB_LABEL = new TextLabel("local.artwork_correct_max_image_size_kb_label");
    public static final TextLabel LOCAL_ARTWORK_CORRECT_MAX_IMAGE_SIZE_KB_TOOLTIP = new TextLabel("local.artwork_correct_max_image_size_kb.tooltip");
    public static final TextLabel LOCAL_ARTWORK_CORRECT_MAX_IMAGE_SIZE_LABEL = new TextLabel("local.artwork_correct_max_image_size_label");
    public static final TextLabel LOCAL_ARTWORK_CORRECT_MAX_IMAGE_SIZE_TOOLTIP = new TextLabel("local.artwork_correct_max_image_size.tooltip");
    public static final TextLabel LOCAL_ARTWORK_CORRECT_MAX_NO_OF_IMAGES_TO_ADD_LABEL = new TextLabel("local.artwork_correct_max_no_of_images_to_add_label");
    public static final TextLabel LOCAL_ARTWORK_CORRECT_MIN_IMAGE_SIZE_LABEL = new TextLabel("local.artwork_correct_min_image_size_label");
    public static final TextLabel LOCAL_ARTWORK_IGNORE_FILECOUNT_LABEL = new TextLabel("local.artwork_ignore_filecount_label");
    public static final TextLabel MANIPULATOR_TITLE = new TextLabel("manipulator.title");
    /**
     * These options use the "_option0" form: MB_FORMAT_YEAR_AND_COUNTRY_OPTION1 reads
     * "musicbrainz.format_year_and_country_option1".
     */
    public static final TextLabel MB_FORMAT_YEAR_AND_COUNTRY = new TextLabel("musicbrainz.format_year_and_country");
    public static final TextLabel MB_FORMAT_YEAR_AND_COUNTRY_OPTION0 = new TextLabel("musicbrainz.format_year_and_country_option0");
    public static final TextLabel MB_FORMAT_YEAR_AND_COUNTRY_OPTION1 = new TextLabel("musicbrainz.format_year_and_country_option1");
    public static final TextLabel MB_FORMAT_YEAR_AND_COUNTRY_OPTION2 = new TextLabel("musicbrainz.format_year_and_country_option2");
    /**
     * The rating labels are separate entries under "musicbrainz.rating_", e.g. MB_RATING_DURATION
     * reads "musicbrainz.rating_duration"; MB_RATING_UNUSED is an entry of its own like the
     * others.
     */
    public static final TextLabel MB_METAMATCH_RATING_LABEL = new TextLabel("musicbrainz.metamatch_rating_label");
    public static final TextLabel MB_PREFER_OFFICIAL_ALBUMS = new TextLabel("musicbrainz.prefer_official_albums");
    public static final TextLabel MB_PREFER_PUID_MATCH_LABEL = new TextLabel("musicbrainz.prefer_puid_match_label");
    public static final TextLabel MB_PUIDMATCH_RATING_LABEL = new TextLabel("musicbrainz.puidmatch_rating_label");
    public static final TextLabel MB_PUIDMATCH_REQUIRED_LABEL = new TextLabel("musicbrainz.puidmatch_required_label");
    public static final TextLabel MB_RATING_ALBUM = new TextLabel("musicbrainz.rating_album");
    public static final TextLabel MB_RATING_ARTIST = new TextLabel("musicbrainz.rating_artist");
    public static final TextLabel MB_RATING_DURATION = new TextLabel("musicbrainz.rating_duration");
    public static final TextLabel MB_RATING_PREFERRED_COUNTRY = new TextLabel("musicbrainz.rating_preferred_country");
    public static final TextLabel MB_RATING_RELEASE_OFFICIAL = new TextLabel("musicbrainz.rating_release_official");
    public static final TextLabel MB_RATING_RELEASE_REUSED = new TextLabel("musicbrainz.rating_release_reused");
    public static final TextLabel MB_RATING_RELEASE_TYPE = new TextLabel("musicbrainz.rating_release_type");
    public static final TextLabel MB_RATING_TITLE = new TextLabel("musicbrainz.rating_title");
    public static final TextLabel MB_RATING_TRACK_NO = new TextLabel("musicbrainz.rating_track_no");
    public static final TextLabel MB_RATING_UNUSED = new TextLabel("musicbrainz.rating_unused");
    /**
     * Menu captions live under "menu.". Their tooltip constants add ".tooltip" to the key even
     * where the name joins TOOLTIP without an underscore: MENU_AUTOCORRECTTOOLTIP reads
     * "menu.autocorrect.tooltip".
     */
    public static final TextLabel MENU_ACTION = new TextLabel("menu.action");
    public static final TextLabel MENU_ADDDIRECTORY = new TextLabel("menu.adddirectory");
    public static final TextLabel MENU_ADDFILES = new TextLabel("menu.addfiles");
    public static final TextLabel MENU_ADDPLAYLIST = new TextLabel("menu.addplaylist");
    public static final TextLabel MENU_ADD_COLUMN = new TextLabel("menu.add_column");
    public static final TextLabel MENU_ADVANCED = new TextLabel("menu.advanced");
    public static final TextLabel MENU_ADVANCED_RELEASE_SEARCH = new TextLabel("menu.advanced_release_search");
    public static final TextLabel MENU_ADVANCED_TRACK_SEARCH = new TextLabel("menu.advanced_track_search");
    public static final TextLabel MENU_APPEND_TO_LEFT = new TextLabel("menu.append_to_left");
    public static final TextLabel MENU_APPEND_TO_RIGHT = new TextLabel("menu.append_to_right");
    public static final TextLabel MENU_AUTOCORRECT = new TextLabel("menu.autocorrect");
    public static final TextLabel MENU_AUTOCORRECTTOOLTIP = new TextLabel("menu.autocorrect.tooltip");
    public static final TextLabel MENU_CHANGE_BASE_FOLDER = new TextLabel("menu.change_base_folder");
    public static final TextLabel MENU_CLASSICAL = new TextLabel("menu.classical");
    /**
     * The clear-column entries each name their column in the key, e.g. MENU_CLEAR_GENRE_COLUMN
     * reads "menu.clear_genre_column"; MENU_CLEAR_COLUMN and MENU_CLEAR_COLUMNS are two different
     * entries.
     */
    public static final TextLabel MENU_CLEAR_ALBUMARTIST_COLUMN = new TextLabel("menu.clear_albumartist_column");
    public static final TextLabel MENU_CLEAR_ALBUM_COLUMN = new TextLabel("menu.clear_album_column");
    public static final TextLabel MENU_CLEAR_ARTIST_COLUMN = new TextLabel("menu.clear_artist_column");
    public static final TextLabel MENU_CLEAR_ARTWORK_COLUMN = new TextLabel("menu.clear_artwork_column");
    public static final TextLabel MENU_CLEAR_COLUMN = new TextLabel("menu.clear_column");
    public static final TextLabel MENU_CLEAR_COLUMNS = new TextLabel("menu.clear_columns");
    public static final TextLabel MENU_CLEAR_GENRE_COLUMN = new TextLabel("menu.clear_genre_column");
    public static final TextLabel MENU_CLEAR_TITLE_COLUMN = new TextLabel("menu.clear_title_column");
    public static final TextLabel MENU_CLEAR_TRACKNO_COLUMN = new TextLabel("menu.clear_trackno_column");
    public static final TextLabel MENU_CLEAR_YEAR_COLUMN = new TextLabel("menu.clear_year_column");
    public static final TextLabel MENU_CLOSEFILE = new TextLabel("menu.closefile");
    public static final TextLabel MENU_CLOSEFILETOOLTIP = new TextLabel("menu.closefile.tooltip");
    public static final TextLabel MENU_CLUSTER_ALBUMS = new TextLabel("menu.cluster_albums");
    public static final TextLabel MENU_CLUSTER_ALBUMS_TOOLTIP = new TextLabel("menu.cluster_albums.tooltip");
    public static final TextLabel MENU_COPYCELL = new TextLabel("menu.copycell");
    public static final TextLabel MENU_CORRECTALBUMS = new TextLabel("menu.correctalbums");
    public static final TextLabel MENU_CORRECTARTISTS = new TextLabel("menu.correctartists");
    public static final TextLabel MENU_CORRECTARTWORK = new TextLabel("menu.correctartwork");
    public static final TextLabel MENU_CORRECTBANDCAMP = new TextLabel("menu.correctbandcamp");
    public static final TextLabel MENU_CORRECTBANDCAMPTOOLTIP = new TextLabel("menu.correctbandcamp.tooltip");
    public static final TextLabel MENU_CORRECTCOMMENTS = new TextLabel("menu.correctcomments");
    public static final TextLabel MENU_CORRECTCOMPOSERS = new TextLabel("menu.correctcomposers");
    public static final TextLabel MENU_CORRECTDIRECTORIES = new TextLabel("menu.correctdirectories");
    public static final TextLabel MENU_CORRECTDISCOGS = new TextLabel("menu.correctdiscogs");
    public static final TextLabel MENU_CORRECTDISCOGSTOOLTIP = new TextLabel("menu.correctdiscogs.tooltip");
    public static final TextLabel MENU_CORRECTFILENAMES = new TextLabel("menu.correctfilenames");
    public static final TextLabel MENU_CORRECTGENRES = new TextLabel("menu.correctgenres");
    public static final TextLabel MENU_CORRECTISHD = new TextLabel("menu.correctishd");
    public static final TextLabel MENU_CORRECTLYRICS = new TextLabel("menu.correctlyrics");
    public static final TextLabel MENU_CORRECTMUSICBRAINZ = new TextLabel("menu.correctmusicbrainz");
    public static final TextLabel MENU_CORRECTMUSICBRAINZTOOLTIP = new TextLabel("menu.correctmusicbrainz.tooltip");
    public static final TextLabel MENU_CORRECTTITLES = new TextLabel("menu.correcttitles");
    public static final TextLabel MENU_CORRECTTRACKNOS = new TextLabel("menu.correcttracknos");
    public static final TextLabel MENU_CORRECTYEARS = new TextLabel("menu.correctyears");
    public static final TextLabel MENU_CREATE_MUSICIP_ACOUSTIC_ID = new TextLabel("menu.create_musicip_acoustic_id");
    public static final TextLabel MENU_CREATE_MUSICIP_ACOUSTIC_IDTOOLTIP = new TextLabel("menu.create_musicip_acoustic_id.tooltip");
    public static final TextLabel MENU_CREATE_SUPPORT_FILES = new TextLabel("menu.create_support_files");
    public static final TextLabel MENU_CUTCELL = new TextLabel("menu.cutcell");
    public static final TextLabel MENU_DELETECELL = new TextLabel("menu.deletecell");
    public static final TextLabel MENU_DELETEDUPLICATES = new TextLabel("menu.deleteduplicates");
    public static final TextLabel MENU_DELETEROWS = new TextLabel("menu.deleterows");
    public static final TextLabel MENU_DELETE_ALL_METADATA = new TextLabel("menu.delete_all_metadata");
    public static final TextLabel MENU_DELETE_ALL_METADATA_EXCEPT_ACOUSTID_DATA = new TextLabel("menu.delete_all_metadata_except_acoustid_data");
    public static final TextLabel MENU_DISCOGS = new TextLabel("menu.discogs");
    public static final TextLabel MENU_EDIT = new TextLabel("menu.edit");
    public static final TextLabel MENU_EMPTYCACHE = new TextLabel("menu.emptycache");
    /**
     * Read through getMsgForPlatform, MENU_EXIT can show "menu.exit_osx" or "menu.exit_unix" text
     * where the bundle provides it, otherwise "menu.exit".
     */
    public static final TextLabel MENU_EXIT = new TextLabel("menu.exit");
    public static final TextLabel MENU_EXPORT = new TextLabel("menu.export");
    public static final TextLabel MENU_FILE = new TextLabel("menu.file");
    public static final TextLabel MENU_FILTER = new TextLabel("menu.filter");
    /**
     * The filter keys list each id kind separately, e.g. MENU_FILTER_DUPLICATE_ACOUSTIC_IDS and
     * MENU_FILTER_DUPLICATE_ACOUSTIDS read "menu.filter_duplicate_acoustic_ids" and
     * "menu.filter_duplicate_acoustids", two distinct entries.
     */
    public static final TextLabel MENU_FILTER_DUPLICATE_ACOUSTIC_IDS = new TextLabel("menu.filter_duplicate_acoustic_ids");
    public static final TextLabel MENU_FILTER_DUPLICATE_ACOUSTIDS = new TextLabel("menu.filter_duplicate_acoustids");
    public static final TextLabel MENU_FILTER_DUPLICATE_MB_AND_MUSICIPIDS = new TextLabel("menu.filter_duplicate_mb_and_musicipids");
    public static final TextLabel MENU_FILTER_DUPLICATE_MB_TRACK_IDS = new TextLabel("menu.filter_duplicate_mb_track_ids");
    public static final TextLabel MENU_FILTER_DUPLICATE_UNIQUE_IDS = new TextLabel("menu.filter_duplicate_unique_ids");
    public static final TextLabel MENU_FILTER_HAS_ACOUSTIC_IDS = new TextLabel("menu.filter_has_acoustic_ids");
    public static final TextLabel MENU_FILTER_HAS_ACOUSTIDS = new TextLabel("menu.filter_has_acoustids");
    public static final TextLabel MENU_FILTER_HAS_DISCOGS_IDS = new TextLabel("menu.filter_has_discogs_ids");
    public static final TextLabel MENU_FILTER_HAS_MB_TRACK_IDS = new TextLabel("menu.filter_has_mb_track_ids");
    public static final TextLabel MENU_FILTER_HAS_UNIQUE_IDS = new TextLabel("menu.filter_has_unique_ids");
    public static final TextLabel MENU_FILTER_MISSING_MB_TRACK_IDS = new TextLabel("menu.filter_missing_mb_track_ids");
    public static final TextLabel MENU_FILTER_NO_ACOUSTIC_IDS = new TextLabel("menu.filter_no_acoustic_ids");
    public static final TextLabel MENU_FILTER_NO_ACOUSTIDS = new TextLabel("menu.filter_no_acoustids");
    public static final TextLabel MENU_FILTER_NO_ACOUSTIDS_FILTERS = new TextLabel("menu.filter_no_acoustids_filters");
    public static final TextLabel MENU_FILTER_NO_DISCOGS_FILTER = new TextLabel("menu.filter_no_discogs_filter");
    public static final TextLabel MENU_FILTER_NO_DISCOGS_IDS = new TextLabel("menu.filter_no_discogs_ids");
    public static final TextLabel MENU_FILTER_NO_GENRES_FILTERS = new TextLabel("menu.filter_no_genres_filters");
    public static final TextLabel MENU_FILTER_NO_MB_TRACK_ID_FILTERS = new TextLabel("menu.filter_no_mb_track_id_filters");
    public static final TextLabel MENU_FILTER_NO_MUSICBRAINZ_FILTERS = new TextLabel("menu.filter_no_musicbrainz_filters");
    public static final TextLabel MENU_FILTER_NO_MUSICIP_FILTERS = new TextLabel("menu.filter_no_musicip_filters");
    public static final TextLabel MENU_FILTER_NO_UNIQUE_IDS = new TextLabel("menu.filter_no_unique_ids");
    public static final TextLabel MENU_FIND = new TextLabel("menu.find");
    public static final TextLabel MENU_FIND_AND_REPLACE = new TextLabel("menu.find_and_replace");
    public static final TextLabel MENU_FORCE_SAVE = new TextLabel("menu.force_save");
    public static final TextLabel MENU_FORMAT = new TextLabel("menu.format");
    public static final TextLabel MENU_HELP = new TextLabel("menu.help");
    public static final TextLabel MENU_HELPABOUT = new TextLabel("menu.helpabout");
    public static final TextLabel MENU_HELPID3SPEC = new TextLabel("menu.helpid3spec");
    public static final TextLabel MENU_HELPUPDATE = new TextLabel("menu.helpupdate");
    public static final TextLabel MENU_HELP_BUY_VERSIONS = new TextLabel("menu.help_buy_versions");
    public static final TextLabel MENU_HELP_MUSICBRAINZ = new TextLabel("menu.help_musicbrainz");
    public static final TextLabel MENU_HELP_MUSICIP = new TextLabel("menu.help_musicip");
    public static final TextLabel MENU_HELP_UPDATE_VERSIONS = new TextLabel("menu.help_update_versions");
    public static final TextLabel MENU_HELP_UPGRADE_TO_PRO = new TextLabel("menu.help_upgrade_to_pro");
    public static final TextLabel MENU_HIDE_COLUMN = new TextLabel("menu.hide_column");
    /**
     * The highlight entries follow the filter naming, e.g. MENU_HIGHLIGHT_DUPLICATE_META reads
     * "menu.highlight_duplicate_meta".
     */
    public static final TextLabel MENU_HIGHLIGHT_DUPLICATE_ACOUSTIC_IDS = new TextLabel("menu.highlight_duplicate_acoustic_ids");
    public static final TextLabel MENU_HIGHLIGHT_DUPLICATE_MB_AND_MUSICIPIDS = new TextLabel("menu.highlight_duplicate_mb_and_musicipids");
    public static final TextLabel MENU_HIGHLIGHT_DUPLICATE_META = new TextLabel("menu.highlight_duplicate_meta");
    public static final TextLabel MENU_HIGHLIGHT_DUPLICATE_UNIQUE_IDS = new TextLabel("menu.highlight_duplicate_unique_ids");
    public static final TextLabel MENU_HIGHLIGHT_NON_ITUNES_GENRES = new TextLabel("menu.highlight_non_itunes_genres");
    public static final TextLabel MENU_HIGHLIGHT_NON_STANDARD_GENRES = new TextLabel("menu.highlight_non_standard_genres");
    public static final TextLabel MENU_IMPORT = new TextLabel("menu.import");
    public static final TextLabel MENU_INSTALLFULLLICENSE = new TextLabel("menu.installfulllicense");
    public static final TextLabel MENU_LIST_MISSING_TRACKS = new TextLabel("menu.list_missing_tracks");
    public static final TextLabel MENU_LIST_MISSING_TRACKS_TOOLTIP = new TextLabel("menu.list_missing_tracks.tooltip");
    public static final TextLabel MENU_MANUAL_CORRECT_FROM_MUSICBRAINZ = new TextLabel("menu.manual_correct_from_musicbrainz");
    public static final TextLabel MENU_MANUAL_CORRECT_FROM_MUSICBRAINZ_TOOLTIP = new TextLabel("menu.manual_correct_from_musicbrainz.tooltip");
    public static final TextLabel MENU_MATCH = new TextLabel("menu.match");
    /**
     * Each match target has its own key, e.g. MENU_MATCH_SONGS_TO_SPECIFIED_DISCOGS_RELEASE reads
     * "menu.match_songs_to_specified_discogs_release".
     */
    public static final TextLabel MENU_MATCH_SONGS_TO_BARCODE_RELEASE = new TextLabel("menu.match_songs_to_barcode_release");
    public static final TextLabel MENU_MATCH_SONGS_TO_CATNO_RELEASE = new TextLabel("menu.match_songs_to_catno_release");
    public static final TextLabel MENU_MATCH_SONGS_TO_DISCOGS_BARCODE_RELEASE = new TextLabel("menu.match_songs_to_discogs_barcode_release");
    public static final TextLabel MENU_MATCH_SONGS_TO_DISCOGS_CATNO_RELEASE = new TextLabel("menu.match_songs_to_discogs_catno_release");
    public static final TextLabel MENU_MATCH_SONGS_TO_DISCOGS_RELEASE = new TextLabel("menu.match_songs_to_discogs_release");
    public static final TextLabel MENU_MATCH_SONGS_TO_RELEASE = new TextLabel("menu.match_songs_to_release");
    public static final TextLabel MENU_MATCH_SONGS_TO_SPECIFIED_DISCOGS_RELEASE = new TextLabel("menu.match_songs_to_specified_discogs_release");
    public static final TextLabel MENU_MATCH_SONGS_TO_SPECIFIED_RELEASE = new TextLabel("menu.match_songs_to_specified_release");
    public static final TextLabel MENU_OPENDIRECTORY = new TextLabel("menu.opendirectory");
    public static final TextLabel MENU_OPENFILES = new TextLabel("menu.openfiles");
    public static final TextLabel MENU_OPENPLAYLIST = new TextLabel("menu.openplaylist");
    public static final TextLabel MENU_OPEN_RECENT = new TextLabel("menu.open_recent");
    /**
     * The paste entries distinguish position in the key: MENU_PASTE_TO_FRONT and MENU_PASTE_TO_END
     * read "menu.paste_to_front" and "menu.paste_to_end".
     */
    public static final TextLabel MENU_PASTECELL = new TextLabel("menu.pastecell");
    public static final TextLabel MENU_PASTEFIRSTVALUECELL = new TextLabel("menu.pastefirstvaluecell");
    public static final TextLabel MENU_PASTE_TO_END = new TextLabel("menu.paste_to_end");
    public static final TextLabel MENU_PASTE_TO_FRONT = new TextLabel("menu.paste_to_front");
    public static final TextLabel MENU_PLAYMUSIC = new TextLabel("menu.playmusic");
    public static final TextLabel MENU_PLAYMUSICTOOLTIP = new TextLabel("menu.playmusic.tooltip");
    /**
     * MENU_POSTPUIDPAIRSTOMUSICBRAINZTOOLTIP reads "menu.postpuidpairstomusicbrainz.tooltip", so
     * MENU_POSTPUIDPAIRSTOMUSICBRAINZ.getTooltipMsg() reaches the same entry.
     */
    public static final TextLabel MENU_POSTPUIDPAIRSTOMUSICBRAINZ = new TextLabel("menu.postpuidpairstomusicbrainz");
    public static final TextLabel MENU_POSTPUIDPAIRSTOMUSICBRAINZTOOLTIP = new TextLabel("menu.postpuidpairstomusicbrainz.tooltip");
    public static final TextLabel MENU_POST_GENRES = new TextLabel("menu.post_genres");
    public static final TextLabel MENU_POST_GENRES_TOOLTIP = new TextLabel("menu.post_genres.tooltip");
    public static final TextLabel MENU_POST_MBID_ACOUSTID_PAIRS = new TextLabel("menu.post_mbid_acoustid_pairs");
    public static final TextLabel MENU_POST_MBID_ACOUSTID_PAIRS_TOOLTIP = new TextLabel("menu.post_mbid_acoustid_pairs.tooltip");
    public static final TextLabel MENU_PREPEND_TO_LEFT = new TextLabel("menu.prepend_to_left");
    public static final TextLabel MENU_PREPEND_TO_RIGHT = new TextLabel("menu.prepend_to_right");
    public static final TextLabel MENU_REDO = new TextLabel("menu.redo");
    public static final TextLabel MENU_REMOVE_COLUMN = new TextLabel("menu.remove_column");
    /**
     * MENU_REMOVE_WHITESPACE and MENU_REMOVE_WIDESPACE read "menu.remove_whitespace" and
     * "menu.remove_widespace", two distinct keys that each need their own bundle entry.
     */
    public static final TextLabel MENU_REMOVE_WHITESPACE = new TextLabel("menu.remove_whitespace");
    public static final TextLabel MENU_REMOVE_WIDESPACE = new TextLabel("menu.remove_widespace");
    public static final TextLabel MENU_REPORTS = new TextLabel("menu.reports");
    public static final TextLabel MENU_RETRIEVE_ARTWORK = new TextLabel("menu.retrieve_artwork");
    public static final TextLabel MENU_RETRIEVE_ARTWORK_TOOLTIP = new TextLabel("menu.retrieve_artwork.tooltip");
    public static final TextLabel MENU_REVERT_TO_SAVE = new TextLabel("menu.revert_to_save");
    public static final TextLabel MENU_ROWEDIT = new TextLabel("menu.rowedit");
    /**
     * The save variants each have their own key, e.g. MENU_SAVE_AND_MOVE_IFMATCHED reads
     * "menu.save_and_move_ifmatched".
     */
    public static final TextLabel MENU_SAVECHANGES = new TextLabel("menu.savechanges");
    public static final TextLabel MENU_SAVE_AND_COPY = new TextLabel("menu.save_and_copy");
    public static final TextLabel MENU_SAVE_AND_COPY_IFMATCHED = new TextLabel("menu.save_and_copy_ifmatched");
    public static final TextLabel MENU_SAVE_AND_MOVE = new TextLabel("menu.save_and_move");
    public static final TextLabel MENU_SAVE_AND_MOVE_IFMATCHED = new TextLabel("menu.save_and_move_ifmatched");
    public static final TextLabel MENU_SAVE_ARTWORK_TO_FILE = new TextLabel("menu.save_artwork_to_file");
    public static final TextLabel MENU_SAVE_IFMATCHED = new TextLabel("menu.save_ifmatched");
    public static final TextLabel MENU_SELECTALL = new TextLabel("menu.selectall");
    public static final TextLabel MENU_SELECTNONE = new TextLabel("menu.selectnone");
    public static final TextLabel MENU_SELECT_COLUMN = new TextLabel("menu.select_column");
    public static final TextLabel MENU_SET_VALUE = new TextLabel("menu.set_value");
    public static final TextLabel MENU_SET_VALUE_END = new TextLabel("menu.set_value_end");
    public static final TextLabel MENU_SET_VALUE_START = new TextLabel("menu.set_value_start");
    /**
     * The show-pane toggles share the "menu.show_" prefix, e.g. MENU_SHOW_CONSOLE_PANE reads
     * "menu.show_console_pane".
     */
    public static final TextLabel MENU_SHOW_CONSOLE_PANE = new TextLabel("menu.show_console_pane");
    public static final TextLabel MENU_SHOW_EDIT_PANE = new TextLabel("menu.show_edit_pane");
    public static final TextLabel MENU_SHOW_ID3_TABS = new TextLabel("menu.show_id3_tabs");
    public static final TextLabel MENU_SHOW_TAGBROWSER = new TextLabel("menu.show_tagbrowser");
    public static final TextLabel MENU_SHOW_VIEW_PANE = new TextLabel("menu.show_view_pane");
    public static final TextLabel MENU_SUBMIT_NEW_RELEASE = new TextLabel("menu.submit_new_release");
    public static final TextLabel MENU_SUBMIT_NOT_OWNED_BY = new TextLabel("menu.submit_not_owned_by");
    public static final TextLabel MENU_SUBMIT_NOT_OWNED_BY_TOOLTIP = new TextLabel("menu.submit_not_owned_by.tooltip");
    public static final TextLabel MENU_SUBMIT_OWNED_BY = new TextLabel("menu.submit_owned_by");
    public static final TextLabel MENU_SUBMIT_OWNED_BY_TOOLTIP = new TextLabel("menu.submit_owned_by.tooltip");
    /**
     * Each swap pair is its own entry, named in a fixed order: MENU_SWAP_ARTIST_TITLE reads
     * "menu.swap_artist_title", and no "menu.swap_title_artist" key is used here.
     */
    public static final TextLabel MENU_SWAP = new TextLabel("menu.swap");
    public static final TextLabel MENU_SWAP_ALBUM_COMMENT = new TextLabel("menu.swap_album_comment");
    public static final TextLabel MENU_SWAP_ALBUM_SORT_ALBUM = new TextLabel("menu.swap_album_sort_album");
    public static final TextLabel MENU_SWAP_ALBUM_TITLE = new TextLabel("menu.swap_album_title");
    public static final TextLabel MENU_SWAP_ALBUM_TRACKNO = new TextLabel("menu.swap_album_trackno");
    public static final TextLabel MENU_SWAP_ARTIST_ALBUM = new TextLabel("menu.swap_artist_album");
    public static final TextLabel MENU_SWAP_ARTIST_ALBUM_ARTIST = new TextLabel("menu.swap_artist_album_artist");
    public static final TextLabel MENU_SWAP_ARTIST_COMMENT = new TextLabel("menu.swap_artist_comment");
    public static final TextLabel MENU_SWAP_ARTIST_COMPOSER = new TextLabel("menu.swap_artist_composer");
    public static final TextLabel MENU_SWAP_ARTIST_SORT_ARTIST = new TextLabel("menu.swap_artist_sort_artist");
    public static final TextLabel MENU_SWAP_ARTIST_TITLE = new TextLabel("menu.swap_artist_title");
    public static final TextLabel MENU_SWAP_ARTIST_TRACKNO = new TextLabel("menu.swap_artist_trackno");
    public static final TextLabel MENU_SWAP_TITLE_COMMENT = new TextLabel("menu.swap_title_comment");
    public static final TextLabel MENU_SWAP_TITLE_TRACKNO = new TextLabel("menu.swap_title_trackno");
    public static final TextLabel MENU_SWAP_TRACKNO_COMMENT = new TextLabel("menu.swap_trackno_comment");
    public static final TextLabel MENU_TRACK_RENUMBER = new TextLabel("menu.track_renumber");
    public static final TextLabel MENU_UNDO = new TextLabel("menu.undo");
    public static final TextLabel MENU_UPDATE_FROM_DISCOGS = new TextLabel("menu.update_from_discogs");
    public static final TextLabel MENU_UPDATE_FROM_DISCOGS_TOOLTIP = new TextLabel("menu.update_from_discogs.tooltip");
    public static final TextLabel MENU_UPDATE_TAG_FROM_BANDCAMP = new TextLabel("menu.update_tag_from_bandcamp");
    public static final TextLabel MENU_UPDATE_TAG_FROM_BANDCAMP_TOOLTIP = new TextLabel("menu.update_tag_from_bandcamp.tooltip");
    public static final TextLabel MENU_UPDATE_TAG_FROM_MUSICBRAINZID = new TextLabel("menu.update_tag_from_musicbrainzid");
    public static final TextLabel MENU_UPDATE_TAG_FROM_MUSICBRAINZID_TOOLTIP = new TextLabel("menu.update_tag_from_musicbrainzid.tooltip");
    public static final TextLabel MENU_USE_ADVANCED_TOOLBAR = new TextLabel("menu.use_advanced_toolbar");
    public static final TextLabel MENU_VIEW = new TextLabel("menu.view");
    /**
     * The view-online entries name the target in the key, e.g.
     * MENU_VIEW_RELEASE_GROUP_IN_MUSICBRAINZ reads "menu.view_release_group_in_musicbrainz".
     */
    public static final TextLabel MENU_VIEW_ALBUM_IN_MUSICBRAINZ = new TextLabel("menu.view_album_in_musicbrainz");
    public static final TextLabel MENU_VIEW_ARTIST_BANDCAMP = new TextLabel("menu.view_artist_bandcamp");
    public static final TextLabel MENU_VIEW_ARTIST_DISCOGS = new TextLabel("menu.view_artist_discogs");
    public static final TextLabel MENU_VIEW_ARTIST_IN_MUSICBRAINZ = new TextLabel("menu.view_artist_in_musicbrainz");
    public static final TextLabel MENU_VIEW_ARTIST_WIKIPEDIA = new TextLabel("menu.view_artist_wikipedia");
    public static final TextLabel MENU_VIEW_ARTWORK_FULLSIZE = new TextLabel("menu.view_artwork_fullsize");
    public static final TextLabel MENU_VIEW_ASIN_IN_AMAZON = new TextLabel("menu.view_asin_in_amazon");
    public static final TextLabel MENU_VIEW_ID_ACOUSTICBRAINZ = new TextLabel("menu.view_id_acousticbrainz");
    public static final TextLabel MENU_VIEW_ID_ACOUSTID = new TextLabel("menu.view_id_acoustid");
    public static final TextLabel MENU_VIEW_ORIGINAL_ALBUM_IN_MUSICBRAINZ = new TextLabel("menu.view_original_album_in_musicbrainz");
    public static final TextLabel MENU_VIEW_PUID_IN_MUSICBRAINZ = new TextLabel("menu.view_puid_in_musicbrainz");
    public static final TextLabel MENU_VIEW_RELEASE_BANDCAMP = new TextLabel("menu.view_release_bandcamp");
    public static final TextLabel MENU_VIEW_RELEASE_DISCOGS = new TextLabel("menu.view_release_discogs");
    public static final TextLabel MENU_VIEW_RELEASE_GROUP_IN_MUSICBRAINZ = new TextLabel("menu.view_release_group_in_musicbrainz");
    public static final TextLabel MENU_VIEW_RELEASE_WIKIPEDIA = new TextLabel("menu.view_release_wikipedia");
    public static final TextLabel MENU_VIEW_SEARCH_QUERY_SYNTAX = new TextLabel("menu.view_search_query_syntax");
    public static final TextLabel MENU_VIEW_TRACK_IN_MUSICBRAINZ = new TextLabel("menu.view_track_in_musicbrainz");
    /**
     * These message-title keys are not padded, unlike the id3tagname keys: MESSAGETITLES_C5 reads
     * "messagetitles.c5", not "messagetitles.c005".
     */
    public static final TextLabel MESSAGETITLES_C14 = new TextLabel("messagetitles.c14");
    public static final TextLabel MESSAGETITLES_C5 = new TextLabel("messagetitles.c5");
    public static final TextLabel MUSICBRAINZ_TITLE = new TextLabel("musicbrainz.title");
    public static final TextLabel MUSICIP_SUBMIT_NEW_PUIDS = new TextLabel("musicip.submit_new_puids");
    /**
     * The player entries share "musicplayer.", and MUSICPLAYER_MESSAGEPLAYERERROR reads
     * "musicplayer.messageplayererror".
     */
    public static final TextLabel MUSICPLAYER_BUTTONLABEL = new TextLabel("musicplayer.buttonlabel");
    public static final TextLabel MUSICPLAYER_LABEL = new TextLabel("musicplayer.label");
    public static final TextLabel MUSICPLAYER_MESSAGEPLAYERERROR = new TextLabel("musicplayer.messageplayererror");
    /**
     * More flat button keys: NOBUTTON reads "nobutton" and OKBUTTON reads "okbutton", with no
     * prefix.
     */
    public static final TextLabel NOBUTTON = new TextLabel("nobutton");
    public static final TextLabel OKBUTTON = new TextLabel("okbutton");
    public static final TextLabel OPENBUTTON = new TextLabel("openbutton");
    public static final TextLabel PASTEBUTTON = new TextLabel("pastebutton");
    /**
     * Progress keys for one operation end in _title, _note, _startnote or _progressnote, but not
     * every operation has all four: CLUSTERRELEASES has all four, while DELETE_DUPLICATES has only
     * "progressmonitor.delete_duplicates_title".
     */
    public static final TextLabel PROGRESSMONITOR_ACOUSTICID = new TextLabel("progressmonitor.acousticid");
    public static final TextLabel PROGRESSMONITOR_AUTOCORRECTER_NOTE = new TextLabel("progressmonitor.autocorrecter_note");
    public static final TextLabel PROGRESSMONITOR_AUTOCORRECTER_TITLE = new TextLabel("progressmonitor.autocorrecter_title");
    public static final TextLabel PROGRESSMONITOR_BASEFOLDER_CORRECT_TITLE = new TextLabel("progressmonitor.basefolder_correct_title");
    public static final TextLabel PROGRESSMONITOR_CHANGE_BASEFOLDER_TITLE = new TextLabel("progressmonitor.change_basefolder_title");
    public static final TextLabel PROGRESSMONITOR_CHECKING = new TextLabel("progressmonitor.checking");
    public static final TextLabel PROGRESSMONITOR_CHECKING_DEFAULT = new TextLabel("progressmonitor.checking_default");
    public static final TextLabel PROGRESSMONITOR_CLUSTERRELEASES_NOTE = new TextLabel("progressmonitor.clusterreleases_note");
    /**
     * A progress note that shows a running position must be read through getMsg(Object...) so
     * MessageFormat fills its fields; getMsg() would return the braces unchanged.
     */
    public static final TextLabel PROGRESSMONITOR_CLUSTERRELEASES_PROGRESSNOTE = new TextLabel("progressmonitor.clusterreleases_progressnote");
    public static final TextLabel PROGRESSMONITOR_CLUSTERRELEASES_STARTNOTE = new TextLabel("progressmonitor.clusterreleases_startnote");
    public static final TextLabel PROGRESSMONITOR_CLUSTERRELEASES_TITLE = new TextLabel("progressmonitor.clusterreleases_title");
    public static final TextLabel PROGRESSMONITOR_CORRECT_LYRICS_NOTE = new TextLabel("progressmonitor.correct_lyrics_note");
    public static final TextLabel PROGRESSMONITOR_CORRECT_LYRICS_PROGRESSNOTE = new TextLabel("progressmonitor.correct_lyrics_progressnote");
    public static final TextLabel PROGRESSMONITOR_CORRECT_LYRICS_STARTNOTE = new TextLabel("progressmonitor.correct_lyrics_startnote");
    public static final TextLabel PROGRESSMONITOR_CORRECT_LYRICS_TITLE = new TextLabel("progressmonitor.correct_lyrics_title");
    public static final TextLabel PROGRESSMONITOR_CREATEMUSICIP_NOTE = new TextLabel("progressmonitor.createmusicip_note");
    public static final TextLabel PROGRESSMONITOR_CREATEMUSICIP_PROGRESSNOTE = new TextLabel("progressmonitor.createmusicip_progressnote");
    public static final TextLabel PROGRESSMONITOR_CREATEMUSICIP_STARTNOTE = new TextLabel("progressmonitor.createmusicip_startnote");
    public static final TextLabel PROGRESSMONITOR_CREATEMUSICIP_TITLE = new TextLabel("progressmonitor.createmusicip_title");
    public static final TextLabel PROGRESSMONITOR_DELETE_DUPLICATES_TITLE = new TextLabel("progressmonitor.delete_duplicates_title");
    public static final TextLabel PROGRESSMONITOR_EXPORT_SONGS = new TextLabel("progressmonitor.export_songs");
    public static final TextLabel PROGRESSMONITOR_FIND_MISSING_TRACKS_NOTE = new TextLabel("progressmonitor.find_missing_tracks_note");
    public static final TextLabel PROGRESSMONITOR_FIND_MISSING_TRACKS_PROGRESSNOTE = new TextLabel("progressmonitor.find_missing_tracks_progressnote");
    public static final TextLabel PROGRESSMONITOR_FIND_MISSING_TRACKS_STARTNOTE = new TextLabel("progressmonitor.find_missing_tracks_startnote");
    public static final TextLabel PROGRESSMONITOR_FIND_MISSING_TRACKS_TITLE = new TextLabel("progressmonitor.find_missing_tracks_title");
    public static final TextLabel PROGRESSMONITOR_FORCE_SAVEMP3_TITLE = new TextLabel("progressmonitor.force_savemp3_title");
    public static final TextLabel PROGRESSMONITOR_IMPORT_SONGS = new TextLabel("progressmonitor.import_songs");
    public static final TextLabel PROGRESSMONITOR_LOADMP3_NOTE = new TextLabel("progressmonitor.loadmp3_note");
    public static final TextLabel PROGRESSMONITOR_LOADMP3_PROGRESSNOTE = new TextLabel("progressmonitor.loadmp3_progressnote");
    public static final TextLabel PROGRESSMONITOR_LOADMP3_STARTNOTE = new TextLabel("progressmonitor.loadmp3_startnote");
    public static final TextLabel PROGRESSMONITOR_LOADMP3_TITLE = new TextLabel("progressmonitor.loadmp3_title");
    public static final TextLabel PROGRESSMONITOR_LOCALARTWORKCORRECT_TITLE = new TextLabel("progressmonitor.localartworkcorrect_title");
    public static final TextLabel PROGRESSMONITOR_MANUAL_TAGSFROMMUSICBRAINZ_TITLE = new TextLabel("progressmonitor.manual_tagsfrommusicbrainz_title");
    public static final TextLabel PROGRESSMONITOR_MATCH_SONGS_TO_BANDCAMP_RELEASE_TITLE = new TextLabel("progressmonitor.match_songs_to_bandcamp_release_title");
    public static final TextLabel PROGRESSMONITOR_MATCH_SONGS_TO_DISCOGS_RELEASE_TITLE = new TextLabel("progressmonitor.match_songs_to_discogs_release_title");
    public static final TextLabel PROGRESSMONITOR_MATCH_SONGS_TO_RELEASE_TITLE = new TextLabel("progressmonitor.match_songs_to_release_title");
    /**
     * The record-by-record operation has six keys, adding fixed_note and updated_note to the usual
     * four, e.g. "progressmonitor.recordbyrecord_updated_note".
     */
    public static final TextLabel PROGRESSMONITOR_RECORDBYRECORD_FIXED_NOTE = new TextLabel("progressmonitor.recordbyrecord_fixed_note");
    public static final TextLabel PROGRESSMONITOR_RECORDBYRECORD_NOTE = new TextLabel("progressmonitor.recordbyrecord_note");
    public static final TextLabel PROGRESSMONITOR_RECORDBYRECORD_PROGRESSNOTE = new TextLabel("progressmonitor.recordbyrecord_progressnote");
    public static final TextLabel PROGRESSMONITOR_RECORDBYRECORD_STARTNOTE = new TextLabel("progressmonitor.recordbyrecord_startnote");
    public static final TextLabel PROGRESSMONITOR_RECORDBYRECORD_TITLE = new TextLabel("progressmonitor.recordbyrecord_title");
    public static final TextLabel PROGRESSMONITOR_RECORDBYRECORD_UPDATED_NOTE = new TextLabel("progressmonitor.recordbyrecord_updated_note");
    public static final TextLabel PROGRESSMONITOR_REMOTEARTWORKCORRECT_NOTE = new TextLabel("progressmonitor.remoteartworkcorrect_note");
    public static final TextLabel PROGRESSMONITOR_REMOTEARTWORKCORRECT_PROGRESSNOTE = new TextLabel("progressmonitor.remoteartworkcorrect_progressnote");
    public static final TextLabel PROGRESSMONITOR_REMOTEARTWORKCORRECT_STARTNOTE = new TextLabel("progressmonitor.remoteartworkcorrect_startnote");
    public static final TextLabel PROGRESSMONITOR_REMOTEARTWORKCORRECT_TITLE = new TextLabel("progressmonitor.remoteartworkcorrect_title");
    public static final TextLabel PROGRESSMONITOR_REMOVE_OWNED_BY_TITLE = new TextLabel("progressmonitor.remove_owned_by_title");
    public static final TextLabel PROGRESSMONITOR_SAVEMP3_TITLE = new TextLabel("progressmonitor.savemp3_title");
    public static final TextLabel PROGRESSMONITOR_SAVE_ARTWORK_TO_FILE_TITLE = new TextLabel("progressmonitor.save_artwork_to_file_title");
    public static final TextLabel PROGRESSMONITOR_SUBFOLDER_CORRECT_TITLE = new TextLabel("progressmonitor.subfolder_correct_title");
    public static final TextLabel PROGRESSMONITOR_SUBMITMBACOUSTID_TITLE = new TextLabel("progressmonitor.submitmbacoustid_title");
    public static final TextLabel PROGRESSMONITOR_SUBMITMBPUID_NOTE = new TextLabel("progressmonitor.submitmbpuid_note");
    public static final TextLabel PROGRESSMONITOR_SUBMITMBPUID_PROGRESSNOTE = new TextLabel("progressmonitor.submitmbpuid_progressnote");
    public static final TextLabel PROGRESSMONITOR_SUBMITMBPUID_STARTNOTE = new TextLabel("progressmonitor.submitmbpuid_startnote");
    public static final TextLabel PROGRESSMONITOR_SUBMITMBPUID_TITLE = new TextLabel("progressmonitor.submitmbpuid_title");
    public static final TextLabel PROGRESSMONITOR_SUBMIT_BARCODES_TITLE = new TextLabel("progressmonitor.submit_barcodes_title");
    public static final TextLabel PROGRESSMONITOR_SUBMIT_GENRES_TITLE = new TextLabel("progressmonitor.submit_genres_title");
    public static final TextLabel PROGRESSMONITOR_SUBMIT_NEWRELEASE_TITLE = new TextLabel("progressmonitor.submit_newrelease_title");
    public static final TextLabel PROGRESSMONITOR_SUBMIT_OWNED_BY_TITLE = new TextLabel("progressmonitor.submit_owned_by_title");
    public static final TextLabel PROGRESSMONITOR_SUBMIT_RATINGS_TITLE = new TextLabel("progressmonitor.submit_ratings_title");
    public static final TextLabel PROGRESSMONITOR_TAGSFROMMUSICBRAINZ_NOTE = new TextLabel("progressmonitor.tagsfrommusicbrainz_note");
    public static final TextLabel PROGRESSMONITOR_TAGSFROMMUSICBRAINZ_PROGRESSNOTE = new TextLabel("progressmonitor.tagsfrommusicbrainz_progressnote");
    public static final TextLabel PROGRESSMONITOR_TAGSFROMMUSICBRAINZ_STARTNOTE = new TextLabel("progressmonitor.tagsfrommusicbrainz_startnote");
    public static final TextLabel PROGRESSMONITOR_TAGSFROMMUSICBRAINZ_TITLE = new TextLabel("progressmonitor.tagsfrommusicbrainz_title");
    public static final TextLabel PROGRESSMONITOR_UPDATETAGSFROMBANDCAMP_TITLE = new TextLabel("progressmonitor.updatetagsfrombandcamp_title");
    public static final TextLabel PROGRESSMONITOR_UPDATETAGSFROMDISCOGSID_TITLE = new TextLabel("progressmonitor.updatetagsfromdiscogsid_title");
    public static final TextLabel PROGRESSMONITOR_UPDATETAGSFROMMUSICBRAINZID_NOTE = new TextLabel("progressmonitor.updatetagsfrommusicbrainzid_note");
    public static final TextLabel PROGRESSMONITOR_UPDATETAGSFROMMUSICBRAINZID_PROGRESSNOTE = new TextLabel("progressmonitor.updatetagsfrommusicbrainzid_progressnote");
    public static final TextLabel PROGRESSMONITOR_UPDATETAGSFROMMUSICBRAINZID_STARTNOTE = new TextLabel("progressmonitor.updatetagsfrommusicbrainzid_startnote");
    public static final TextLabel PROGRESSMONITOR_UPDATETAGSFROMMUSICBRAINZID_TITLE = new TextLabel("progressmonitor.updatetagsfrommusicbrainzid_title");
    /**
     * The save prompt is split across five numbered keys, "prompt.savechanges_prompt1" to
     * "prompt.savechanges_prompt5", plus a title, each read separately.
     */
    public static final TextLabel PROMPT_SAVECHANGES_PROMPT1 = new TextLabel("prompt.savechanges_prompt1");
    public static final TextLabel PROMPT_SAVECHANGES_PROMPT2 = new TextLabel("prompt.savechanges_prompt2");
    public static final TextLabel PROMPT_SAVECHANGES_PROMPT3 = new TextLabel("prompt.savechanges_prompt3");
    public static final TextLabel PROMPT_SAVECHANGES_PROMPT4 = new TextLabel("prompt.savechanges_prompt4");
    public static final TextLabel PROMPT_SAVECHANGES_PROMPT5 = new TextLabel("prompt.savechanges_prompt5");
    public static final TextLabel PROMPT_SAVECHANGES_TITLE = new TextLabel("prompt.savechanges_title");
    /**
     * The settings prompt has two numbered parts and a title under "prompt.savesettings_".
     */
    public static final TextLabel PROMPT_SAVESETTINGS_PROMPT1 = new TextLabel("prompt.savesettings_prompt1");
    public static final TextLabel PROMPT_SAVESETTINGS_PROMPT2 = new TextLabel("prompt.savesettings_prompt2");
    public static final TextLabel PROMPT_SAVESETTINGS_TITLE = new TextLabel("prompt.savesettings_title");
    /**
     * The proxy captions under "proxy." hold only caption keys such as "proxy.password_label", not
     * the proxy settings themselves.
     */
    public static final TextLabel PROXY_HOST_LABEL = new TextLabel("proxy.host_label");
    public static final TextLabel PROXY_PASSWORD_LABEL = new TextLabel("proxy.password_label");
    public static final TextLabel PROXY_PORT_LABEL = new TextLabel("proxy.port_label");
    public static final TextLabel PROXY_USER_LABEL = new TextLabel("proxy.user_label");
    public static final TextLabel PROXY_USE_LABEL = new TextLabel("proxy.use_label");
    public static final TextLabel REMOVEBUTTON = new TextLabel("removebutton");
    public static final TextLabel RENAMEBUTTON = new TextLabel("renamebutton");
    /**
     * These use the "renamefilename." prefix; RENAMEFILENAME_RENAMEMASK_C0 and _C1 read
     * "renamefilename.renamemask_c0" and "renamefilename.renamemask_c1", unpadded.
     */
    public static final TextLabel RENAMEFILENAME_COMPILATIONMASKLABEL = new TextLabel("renamefilename.compilationmasklabel");
    public static final TextLabel RENAMEFILENAME_MASKLABEL = new TextLabel("renamefilename.masklabel");
    public static final TextLabel RENAMEFILENAME_RENAMEMASK_C0 = new TextLabel("renamefilename.renamemask_c0");
    public static final TextLabel RENAMEFILENAME_RENAMEMASK_C1 = new TextLabel("renamefilename.renamemask_c1");
    /**
     * These two sit under "rename.", a third prefix alongside "renamefile." and "renamefilename.",
     * e.g. "rename.filename_first_value".
     */
    public static final TextLabel RENAME_FILENAME_FIRST_VALUE = new TextLabel("rename.filename_first_value");
    public static final TextLabel RENAME_FILENAME_SECOND_VALUE = new TextLabel("rename.filename_second_value");
    public static final TextLabel RESETBUTTON = new TextLabel("resetbutton");
    public static final TextLabel SAVEBUTTON = new TextLabel("savebutton");
    public static final TextLabel SAVETOBUTTON = new TextLabel("savetobutton");
    /**
     * The save options are flat under "save.", e.g. SAVE_DELETE_FOLDER_LABEL reads
     * "save.delete_folder_label".
     */
    public static final TextLabel SAVE_CREATE_SUBFOLDERS = new TextLabel("save.create_subfolders");
    public static final TextLabel SAVE_DELETED_FOLDER = new TextLabel("save.deleted_folder");
    public static final TextLabel SAVE_DELETE_FOLDER_LABEL = new TextLabel("save.delete_folder_label");
    /**
     * The library-update keys come in two parallel sets, "save.itunes_update_*" here and
     * "save.musicapp_update_*" below, with the same endings, so each caption appears twice in the
     * bundle.
     */
    public static final TextLabel SAVE_ITUNES_DONOTUNSYCTAGS = new TextLabel("save.itunes_donotunsyctags");
    public static final TextLabel SAVE_ITUNES_FRIENDLY_GENRES = new TextLabel("save.itunes_friendly_genres");
    public static final TextLabel SAVE_ITUNES_PLAYLIST_FOLDER = new TextLabel("save.itunes_playlist_folder");
    public static final TextLabel SAVE_ITUNES_UPDATE_ADD_NEW_TRACKS = new TextLabel("save.itunes_update_add_new_tracks");
    public static final TextLabel SAVE_ITUNES_UPDATE_AUTO_UPDATE = new TextLabel("save.itunes_update_auto_update");
    public static final TextLabel SAVE_ITUNES_UPDATE_CREATE_PLAYLIST = new TextLabel("save.itunes_update_create_playlist");
    public static final TextLabel SAVE_ITUNES_UPDATE_DELETE_NONEXISTEMT_TRACKS = new TextLabel("save.itunes_update_delete_nonexistemt_tracks");
    public static final TextLabel SAVE_ITUNES_XML_FILE = new TextLabel("save.itunes_xml_file");
    public static final TextLabel SAVE_MOVE_FOLDER_LABEL = new TextLabel("save.move_folder_label");
    public static final TextLabel SAVE_MUSICAPP_UPDATE_ADD_NEW_TRACKS = new TextLabel("save.musicapp_update_add_new_tracks");
    public static final TextLabel SAVE_MUSICAPP_UPDATE_AUTO_UPDATE = new TextLabel("save.musicapp_update_auto_update");
    public static final TextLabel SAVE_MUSICAPP_UPDATE_CREATE_PLAYLIST = new TextLabel("save.musicapp_update_create_playlist");
    public static final TextLabel SAVE_MUSICAPP_UPDATE_DELETE_NONEXISTEMT_TRACKS = new TextLabel("save.musicapp_update_delete_nonexistemt_tracks");
    public static final TextLabel SAVE_OTHER_DELETEEMPTYFOLDERONSAVELABEL = new TextLabel("save.other_deleteemptyfolderonsavelabel");
    public static final TextLabel SAVE_OTHER_MOVE_ASSOCIATED_FILES_LABEL = new TextLabel("save.other_move_associated_files_label");
    public static final TextLabel SAVE_OTHER_MOVE_DELETED_FILES_LABEL = new TextLabel("save.other_move_deleted_files_label");
    public static final TextLabel SAVE_RATINGSLABEL = new TextLabel("save.ratingslabel");
    /**
     * Save tabs run tab0 to tab4, with "save.tab4_applemusic" as a separate entry alongside tab4
     * rather than a sixth number.
     */
    public static final TextLabel SAVE_TAB0 = new TextLabel("save.tab0");
    public static final TextLabel SAVE_TAB1 = new TextLabel("save.tab1");
    public static final TextLabel SAVE_TAB2 = new TextLabel("save.tab2");
    public static final TextLabel SAVE_TAB3 = new TextLabel("save.tab3");
    public static final TextLabel SAVE_TAB4 = new TextLabel("save.tab4");
    public static final TextLabel SAVE_TAB4_APPLEMUSIC = new TextLabel("save.tab4_applemusic");
    /**
     * The text-encoding choices are separate keys, e.g. SAVE_TEXTENCODING_V23_LABEL reads
     * "save.textencoding_v23_label".
     */
    public static final TextLabel SAVE_TEXTENCODING_REWRITE_LABEL = new TextLabel("save.textencoding_rewrite_label");
    public static final TextLabel SAVE_TEXTENCODING_UNICODE_V24_LABEL = new TextLabel("save.textencoding_unicode_v24_label");
    public static final TextLabel SAVE_TEXTENCODING_V23_LABEL = new TextLabel("save.textencoding_v23_label");
    public static final TextLabel SAVE_TEXTENCODING_V24_LABEL = new TextLabel("save.textencoding_v24_label");
    public static final TextLabel SAVE_TITLE = new TextLabel("save.title");
    /**
     * Tag-version choices are split by version prefix, "save.v1tag_" and "save.v2tag_"; the v2 set
     * has no deletetag entry here.
     */
    public static final TextLabel SAVE_V1TAG_ALWAYSWRITETAG = new TextLabel("save.v1tag_alwayswritetag");
    public static final TextLabel SAVE_V1TAG_DELETETAG = new TextLabel("save.v1tag_deletetag");
    public static final TextLabel SAVE_V1TAG_IFEXISTSTAG = new TextLabel("save.v1tag_ifexiststag");
    public static final TextLabel SAVE_V1TAG_TAGVERSION = new TextLabel("save.v1tag_tagversion");
    public static final TextLabel SAVE_V2TAG_ALWAYSWRITETAG = new TextLabel("save.v2tag_alwayswritetag");
    public static final TextLabel SAVE_V2TAG_IFEXISTSTAG = new TextLabel("save.v2tag_ifexiststag");
    public static final TextLabel SAVE_V2TAG_TAGVERSION = new TextLabel("save.v2tag_tagversion");
    public static final TextLabel SCRIPTER_RUN_DEFAULT = new TextLabel("scripter.run_default");
    public static final TextLabel SEARCHBUTTON = new TextLabel("searchbutton");
    public static final TextLabel SELECTBUTTON = new TextLabel("selectbutton");
    /**
     * STATUS_SELECTED_ROWS and STATUS_SELECTED_FIELDS read "status.selected_rows" and
     * "status.selected_fields"; any count shown in them must be passed to getMsg(Object...).
     */
    public static final TextLabel STATUS_SELECTED_FIELDS = new TextLabel("status.selected_fields");
    public static final TextLabel STATUS_SELECTED_ROWS = new TextLabel("status.selected_rows");
    /**
     * Submenu captions share "submenu.", e.g. SUBMENU_VIEW_ONLINE reads "submenu.view_online".
     */
    public static final TextLabel SUBMENU_CAPITALIZER = new TextLabel("submenu.capitalizer");
    public static final TextLabel SUBMENU_CORRECT_FILES_AND_FOLDERS = new TextLabel("submenu.correct_files_and_folders");
    public static final TextLabel SUBMENU_CORRECT_LOCAL = new TextLabel("submenu.correct_local");
    public static final TextLabel SUBMENU_CORRECT_REMOTE = new TextLabel("submenu.correct_remote");
    public static final TextLabel SUBMENU_FILTER_ACOUSTID_ROWS = new TextLabel("submenu.filter_acoustid_rows");
    public static final TextLabel SUBMENU_FILTER_ARTWORK = new TextLabel("submenu.filter_artwork");
    public static final TextLabel SUBMENU_FILTER_COLUMN_VALUE = new TextLabel("submenu.filter_column_value");
    public static final TextLabel SUBMENU_FILTER_DISCOGSIDS_ROWS = new TextLabel("submenu.filter_discogsids_rows");
    public static final TextLabel SUBMENU_FILTER_GENRES_ROWS = new TextLabel("submenu.filter_genres_rows");
    public static final TextLabel SUBMENU_FILTER_MUSICBRAINZ_ROWS = new TextLabel("submenu.filter_musicbrainz_rows");
    public static final TextLabel SUBMENU_HIGHLIGHT_FIELDS = new TextLabel("submenu.highlight_fields");
    public static final TextLabel SUBMENU_MATCH_TO_ONE_ALBUM = new TextLabel("submenu.match_to_one_album");
    public static final TextLabel SUBMENU_SWAP_COLUMNS = new TextLabel("submenu.swap_columns");
    public static final TextLabel SUBMENU_VIEW_ONLINE = new TextLabel("submenu.view_online");
    /**
     * The cell-status labels count from 1, "table.cellstatus_label1" to "table.cellstatus_label4",
     * unlike the tab keys, which start at 0.
     */
    public static final TextLabel TABLE_CELLSTATUS_LABEL1 = new TextLabel("table.cellstatus_label1");
    public static final TextLabel TABLE_CELLSTATUS_LABEL2 = new TextLabel("table.cellstatus_label2");
    public static final TextLabel TABLE_CELLSTATUS_LABEL3 = new TextLabel("table.cellstatus_label3");
    public static final TextLabel TABLE_CELLSTATUS_LABEL4 = new TextLabel("table.cellstatus_label4");
    public static final TextLabel TABLE_COLUMNNAMELABEL = new TextLabel("table.columnnamelabel");
    public static final TextLabel TABLE_COLUMNVISIBLELABEL = new TextLabel("table.columnvisiblelabel");
    public static final TextLabel TABLE_COLUMNWIDTHLABEL = new TextLabel("table.columnwidthlabel");
    public static final TextLabel TABLE_FIELDCOLOURTEXT = new TextLabel("table.fieldcolourtext");
    public static final TextLabel TABLE_METADATA_LABEL = new TextLabel("table.metadata_label");
    public static final TextLabel TABLE_METADATA_TITLE = new TextLabel("table.metadata_title");
    /**
     * The sync options share "table.sync_", e.g. TABLE_SYNC_SYNCVERTSCROLLLABEL reads
     * "table.sync_syncvertscrolllabel".
     */
    public static final TextLabel TABLE_SYNC_SYNCCHANGECOLOURINGLABEL = new TextLabel("table.sync_syncchangecolouringlabel");
    public static final TextLabel TABLE_SYNC_SYNCCOLRESIZINGLABEL = new TextLabel("table.sync_synccolresizinglabel");
    public static final TextLabel TABLE_SYNC_SYNCCOLSORTINGLABEL = new TextLabel("table.sync_synccolsortinglabel");
    public static final TextLabel TABLE_SYNC_SYNCHORIZSCROLLLABEL = new TextLabel("table.sync_synchorizscrolllabel");
    public static final TextLabel TABLE_SYNC_SYNCROWSORTINGLABEL = new TextLabel("table.sync_syncrowsortinglabel");
    public static final TextLabel TABLE_SYNC_SYNCVERTSCROLLLABEL = new TextLabel("table.sync_syncvertscrolllabel");
    public static final TextLabel TABLE_TITLE = new TextLabel("table.title");
    /**
     * Colour settings pair a button key and a label key per state, e.g. TABLE_VALUEMISSINGBUTTON
     * and TABLE_VALUEMISSINGLABEL read "table.valuemissingbutton" and "table.valuemissinglabel";
     * the changed state also has a "valuechangeddarklabel" entry.
     */
    public static final TextLabel TABLE_VALUECHANGEDBUTTON = new TextLabel("table.valuechangedbutton");
    public static final TextLabel TABLE_VALUECHANGEDDARKLABEL = new TextLabel("table.valuechangeddarklabel");
    public static final TextLabel TABLE_VALUECHANGEDLABEL = new TextLabel("table.valuechangedlabel");
    public static final TextLabel TABLE_VALUEDELETEDBUTTON = new TextLabel("table.valuedeletedbutton");
    public static final TextLabel TABLE_VALUEDELETEDLABEL = new TextLabel("table.valuedeletedlabel");
    public static final TextLabel TABLE_VALUEDUPBUTTON = new TextLabel("table.valuedupbutton");
    public static final TextLabel TABLE_VALUEDUPLABEL = new TextLabel("table.valueduplabel");
    public static final TextLabel TABLE_VALUEMISSINGBUTTON = new TextLabel("table.valuemissingbutton");
    public static final TextLabel TABLE_VALUEMISSINGLABEL = new TextLabel("table.valuemissinglabel");
    public static final TextLabel TABLE_VALUEWHITESPACEBUTTON = new TextLabel("table.valuewhitespacebutton");
    public static final TextLabel TABLE_VALUEWHITESPACELABEL = new TextLabel("table.valuewhitespacelabel");
    public static final TextLabel TAGBROWSER_ALLCOLUMNS = new TextLabel("tagbrowser.allcolumns");
    /**
     * The key is "tags.from_filename_populate_only_if_empty_label", read as plain text like the
     * rest.
     */
    public static final TextLabel TAGS_FROM_FILENAME_POPULATE_ONLY_IF_EMPTY_LABEL = new TextLabel("tags.from_filename_populate_only_if_empty_label");
    public static final TextLabel UPBUTTON = new TextLabel("upbutton");
    public static final TextLabel UPDATEBUTTON = new TextLabel("updatebutton");
    public static final TextLabel USEBUTTON = new TextLabel("usebutton");
    public static final TextLabel VISIT_WEBSITE_BUTTON = new TextLabel("visit.website_button");
    /**
     * The two header keys share "wordreplacer.", "childlistfromheader" and "childlisttoheader",
     * one per column.
     */
    public static final TextLabel WORDREPLACER_CHILDLISTFROMHEADER = new TextLabel("wordreplacer.childlistfromheader");
    public static final TextLabel WORDREPLACER_CHILDLISTTOHEADER = new TextLabel("wordreplacer.childlisttoheader");
    /**
     * YESBUTTON reads "yesbutton". As with every constant here, a key missing from the bundle only
     * fails when a lookup method is called, never at class load.
     */
    public static final TextLabel YESBUTTON = new TextLabel("yesbutton");
}
