package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

/**
 *ID3 Frames? used with Musicbrainz Tagging.
 *
 */
public interface MusicBrainzID3Attributes
{
    /*
     * For  MUSIC BRAINZ. These are key names for the ID3 frames used
     */

    /**
    * This is the UFID owner identifier when used to delineate Musicbrainz IDs
    */
    public String MUSICBRAINZ_UFID = "http://musicbrainz.org";

    /**
     * Descriptions of the user defined frames
     */
    public final static String MUSIC_BRAINZ_ARTISTID = "MusicBrainz Artist Id";
    /**
     * These are descriptions stored in user-defined frames. Keep the exact text, including case
     * and spacing, or tags written earlier will carry different names.
     */
    public final static String MUSIC_BRAINZ_ALBUM_ARTISTID = "MusicBrainz Album Artist Id";
    public final static String MUSIC_BRAINZ_ALBUMID = "MusicBrainz Album Id";
    public final static String MUSIC_BRAINZ_DISCID = "MusicBrainz Disc Id";

    public final static String MUSICBRAINZ_ALBUM_TYPE = "MusicBrainz Album Type";
    public final static String MUSICBRAINZ_ALBUM_STATUS = "MusicBrainz Album Status";
    public final static String MUSICBRAINZ_ALBUM_COUNTRY = "MusicBrainz Album Release Country";

    /**
     * AMAZON_ASIN relies on a musicbrainz convention
     */
    public final static String AMAZON_ASIN = "ASIN";
    /**
     * These names are upper case, unlike the MusicBrainz-prefixed ones. The spelling must stay
     * exactly as it is.
     */
    public final static String BARCODE = "BARCODE";
    public final static String CATALOG_NO = "CATALOGNUMBER";

    public final static String MUSICBRAINZ_RELEASEGROUPID = "MusicBrainz Release Group Id";
    public final static String MUSICBRAINZ_WORKID       = "MusicBrainz Work Id";
    public final static String MUSICBRAINZ_ORIGINAL_RELEASEID = "MusicBrainz Original Album Id";

    public final static String ARTISTS                = "ARTISTS";
    public final static String MUSICBRAINZ_RELEASETRACKID  = "MusicBrainz Release Track Id";
}
