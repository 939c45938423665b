/*
 * Maps each toolbar and menu action to an image stored on the classpath under /icons/, held as a
 * base name ending in an underscore plus a file extension. Each getter builds a resource path from
 * the base name, an optional size word, the current look-and-feel icon prefix from LAF and the
 * extension. When no image exists for that prefix, it loads the variant numbered 0 instead. The
 * enum keeps no loaded images, so every call reads the resource again and returns a new Icon.
 */
package com.bravaza.jaikoz.text;

import com.bravaza.jaikoz.Jaikoz;
import com.bravaza.jaikoz.settings.LAF;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Jaikoz Icons
 */
public enum JaikozIcon
{
    /**
     * Each base name ends in an underscore because the getters append the size word and prefix
     * directly to it, so the image files must be named to match, for example
     * "open_folder_large0.png".
     */
    OPEN_FOLDER("open_folder_","png"),
    ADD_FOLDER("add_folder_","png"),
    SAVE_CHANGES("save_","png"),
    LOCAL_AUTOCORRECT("autocorrect_","png"),
    TAG_FROM_MUSICBRAINZ("mb_correcttrack_","png"),
    CLUSTER_ALBUMS("mb_cluster_","png"),
    SUBMIT_MB_PUID_PAIRS("mb_submittrack_","png"),
    CREATE_MUSICIP_PUID("create_musicip_puid_","png"),
    REMOTE_ARTWORK_CORRECT("remote_artwork_correct_","png"),
    FIND_MISSING_TRACKS("find_tracks_","png"),
    UPDATE_FROM_EXISTING_MB("mb_update_","png"),
    MANUAL_TAG_FROM_MUSICBRAINZ("mb_manual_correcttrack_","png"),
    /**
     * The four arrow constants point at jpg files; the extension stored here is used as given in
     * every path, so a png of the same name would not be found.
     */
    UP("up_","jpg"),
    UP_PRESSED("up_pressed_","jpg"),
    DOWN("down_","jpg"),
    DOWN_PRESSED("down_pressed_","jpg"),
    ADD_FILE("add_file_","png"),
    ADD_PLAYLIST("add_playlist_","png"),
    CAPITALIZER_EACHWORD("capitalizer_eachword_","png"),
    CAPITALIZER_LOWERCASE("capitalizer_lowercase_","png"),
    CAPITALIZER_SENTENCECASE("capitalizer_sentencecase_","png"),
    CAPITALIZER_TITLECASE("capitalizer_titlecase_","png"),
    CAPITALIZER_UPPERCASE("capitalizer_uppercase_","png"),
    CLOSE_FILES("close_files_","png"),
    COPY("copy_","png"),
    CORRECT_ALBUM("correct_album_","png"),
    CORRECT_ARTIST("correct_artist_","png"),
    CORRECT_ARTWORK("correct_artwork_","png"),
    CORRECT_COMMENT("correct_comment_","png"),
    CORRECT_COMPOSER("correct_composer_","png"),
    CORRECT_FILENAME_FROM_METADATA("correct_filename_from_metadata_","png"),
    CORRECT_GENRE("correct_genre_","png"),
    CORRECT_METADATA_FROM_FILENAME("correct_metadata_from_filename_","png"),
    CORRECT_SUBFOLDER_FROM_METADATA("correct_subfolder_from_metadata_","png"),
    CORRECT_TITLE("correct_title_","png"),
    CORRECT_TRACK("correct_track_","png"),
    CORRECT_YEAR("correct_year_","png"),
    DELETE("delete_","png"),
    DELETE_ALL_METADATA("delete_all_metadata_","png"),
    DELETE_ALL_METADATA_EXCEPT_ACOUSTID("delete_all_metadata_except_acoustid_","png"),
    DELETE_DUPLICATES("delete_duplicates_","png"),
    DELETE_FILE("delete_file_","png"),
    DELETE_WHITESPACE("delete_whitespace_","png"),
    DELETE_WIDESPACE("delete_widespace_","png"),
    EMPTY("empty_","png"),
    EMPTY_ALBUM("empty_album_","png"),
    EMPTY_ALBUM_ARTIST("empty_album_artist_","png"),
    EMPTY_ARTIST("empty_artist_","png"),
    EMPTY_ARTWORK("empty_artwork_","png"),
    EMPTY_GENRE("empty_genre_","png"),
    EMPTY_TITLE("empty_title_","png"),
    EMPTY_TRACK("empty_track_","png"),
    EMPTY_YEAR("empty_year_","png"),
    FIND("find_","png"),
    FIVE_STAR("five_star_","png"),
    FORCE_SAVE("force_save_","png"),
    FOUR_STAR("four_star_","png"),
    LEFT("left_","png"),
    MATCH_DISCOGS_BARCODE("match_discogs_barcode_","png"),
    MATCH_DISCOGS_CATNO("match_discogs_catno_","png"),
    MATCH_DISCOGS_RELEASE("match_discogs_release_","png"),
    MATCH_DISCOGS_SPECIFIED_RELEASE("match_discogs_specified_release_","png"),
    MATCH_MB_BARCODE("match_mb_barcode_","png"),
    MATCH_MB_CATNO("match_mb_catno_","png"),
    MATCH_MB_RELEASE("match_mb_release_","png"),
    MATCH_MB_SPECIFIED_RELEASE("match_mb_specified_release_","png"),
    MODIFIED("modified_","png"),
    ONE_STAR("one_star_","png"),
    OPEN_FILE("open_file_","png"),
    OPEN_PLAYLIST("open_playlist_","png"),
    PASTE("paste_","png"),
    PASTE_END("paste_end_","png"),
    PASTE_START("paste_start_","png"),
    PLAY("play_","png"),
    PREFERENCES("preferences_","png"),
    REDO("redo_","png"),
    REPORT("report_","png"),
    REVERT_SAVE("revert_save_","png"),
    RIGHT("right_","png"),
    SAVE_ARTWORK("save_artwork_","png"),
    SAVE_COPY("save_copy_","png"),
    SAVE_COPY_IFMATCHED("save_copy_ifmatched_","png"),
    SAVE_IFMATCHED("save_ifmatched_","png"),
    SAVE_MOVE("save_move_","png"),
    SAVE_MOVE_IFMATCHED("save_move_ifmatched_","png"),
    SAVE_PREFERENCES("save_preferences_","png"),
    SCRIPTER("scripter_","png"),
    SCRIPTER_DEFAULT("scripter_default_","png"),
    SELECT_ALL("select_all_","png"),
    SELECT_NONE("select_none_","png"),
    SET_VALUE("set_value_","png"),
    SET_VALUE_END("set_value_end_","png"),
    SET_VALUE_SCRIPTER("set_value_scripter_","png"),
    SET_VALUE_START("set_value_start_","png"),
    SHIFT_BASE_SUB_FOLDER("shift_base_sub_folder_","png"),
    SHIFT_SUB_BASE_FOLDER("shift_sub_base_folder_","png"),
    SUBMIT_BARCODE("submit_barcode_","png"),
    SUBMIT_GENRE("submit_genre_","png"),
    SUBMIT_RATINGS("submit_ratings_","png"),
    SUBMIT_RELEASE("submit_release_","png"),
    SWAP("swap_","png"),
    SWAP_ALBUM_COMMENT("swap_album_comment_","png"),
    SWAP_ALBUM_TITLE("swap_album_title_","png"),
    SWAP_ALBUM_TRACKNO("swap_album_trackno_","png"),
    SWAP_ARTIST_ALBUM("swap_artist_album_","png"),
    SWAP_ARTIST_ALBUMARTIST("swap_artist_albumartist_","png"),
    SWAP_ARTIST_COMMENT("swap_artist_comment_","png"),
    SWAP_ARTIST_COMPOSER("swap_artist_composer_","png"),
    SWAP_ARTIST_SORTARTIST("swap_artist_sortartist_","png"),
    SWAP_ARTIST_TITLE("swap_artist_title_","png"),
    SWAP_ARTIST_TRACK("swap_artist_track_","png"),
    SWAP_TITLE_COMMENT("swap_title_comment_","png"),
    SWAP_TITLE_TRACKNO("swap_title_trackno_","png"),
    SWAP_TRACKNO_COMMENT("swap_trackno_comment_","png"),
    TAG_FROM_BANDCAMP("tag_from_bandcamp_","png"),
    TAG_FROM_DISCOGS("tag_from_discogs_","png"),
    THREE_STAR("three_star_","png"),
    TWO_STAR("two_star_","png"),
    UNDELETE_FILES("undelete_files_","png"),
    UNDO("undo_","png"),
    UPDATE_FROM_EXISTING_BANDCAMP("update_from_existing_bandcamp_","png"),
    UPDATE_FROM_EXISTING_DISCOGS("update_from_existing_discogs_","png");
    
    /**
     * Stem of the resource file name, shared by the unsized getIcon and all sized getters; not the
     * constant's own name().
     */
    private String name;
    /**
     * Extension without the dot; the getters insert the dot themselves.
     */
    private String filetype;

    private JaikozIcon(String name,String filetype)
    {
        this.name=name;
        this.filetype=filetype;
    }
    /**
     * Loads the unsized image, "/icons/" + name + prefix + "." + filetype, with no size word
     * between name and prefix.
     */
    public Icon getIcon()
    {
        try
        {
            // If no file matches this prefix, getResource yields null and building the ImageIcon
            // from it throws the NullPointerException caught below.
            return new ImageIcon(Jaikoz.class.getResource("/icons/"+name+LAF.getIconPrefix()+"."+filetype));
        }
        //Doesn't exist for this LAF so use version 0
        catch(NullPointerException npe)
        {
            // The 0 variant is the shared fallback, so every icon needs at least its 0 file; no
            // further fallback follows if that one is missing too.
            return new ImageIcon(Jaikoz.class.getResource("/icons/"+name+"0"+"."+filetype));
        }
    }    

    /**
     * Menu size, e.g. "/icons/open_folder_small2.png" with the same fallback to version 0 as getIcon
     */
    public Icon getIconSmall()
    {
        return getIcon("small");
    }

    /**
     * Toolbar size
     */
    public Icon getIconLarge()
    {
        return getIcon("large");
    }

    /**
     * Same lookup as getIconSmall but with the size word "small_dark", so dark images are separate
     * files following the same prefix-then-0 order.
     */
    public Icon getIconSmallDark()
    {
        return getIcon("small_dark");
    }

    /**
     * Toolbar-size counterpart of getIconSmallDark, using the size word "large_dark".
     */
    public Icon getIconLargeDark()
    {
        return getIcon("large_dark");
    }

    /**
     * Shared by the four sized getters; the size word goes between the base name and the prefix.
     */
    private Icon getIcon(String size)
    {
        // Worked example: for OPEN_FOLDER with size "large", if getIconPrefix returned "2", this
        // looks up "/icons/open_folder_large2.png".
        URL url = Jaikoz.class.getResource("/icons/"+name+size+LAF.getIconPrefix()+"."+filetype);
        // Unlike the unsized getIcon, a missing resource is detected here by the null URL rather
        // than by catching an exception.
        if (url == null)
        {
            // Continuing the example, this retries with "/icons/open_folder_large0.png", keeping
            // the same size word and extension.
            url = Jaikoz.class.getResource("/icons/"+name+size+"0"+"."+filetype);
        }
        // At this point url comes from the prefix lookup if that file exists, otherwise from the 0
        // lookup.
        return new ImageIcon(url);
    }
}
