package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

/**
 * Include values for track queries, one or more can be chosen
 */
public enum MBWSTrackIncludeValue
{

    //Track information
    ARTISTS("artist"),
    /**
     * Several values may be combined. ARTISTS gives singular "artist", and PUIDS appears only in
     * this track set.
     */
    RELEASES("releases"),
    PUIDS("puids"),

    //Additional information
    ARTIST_RELATIONS("artist-rels"),
    LABEL_RELATIONS("label-rels"),
    RELEASE_RELATIONS("release-rels"),
    TRACK_RELATIONS("track-rels"),
    URL_RELATIONS("url-rels"),
    TAGS("tags");

    private String includeVal;

    MBWSTrackIncludeValue(String include)
    {
        this.includeVal = include;
    }

    /**
     * @return include val
     */
    public String getIncludeVal()
    {
        return includeVal;
    }
}
