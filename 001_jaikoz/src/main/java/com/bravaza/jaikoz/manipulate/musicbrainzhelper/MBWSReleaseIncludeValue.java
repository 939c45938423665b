/*
 * Lists include values for release lookups, from core album details to relation and tag data; each
 * constant stores the literal query string that getIncludeVal returns.
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

/**
 * Include values for release queries
 */
public enum MBWSReleaseIncludeValue
{
    //Album
    ARTISTS("artist"),
    COUNTS("counts"),
    RELEASE_EVENTS("release-events"),
    DISCS("discs"),
    TRACKS("tracks"),

    //Additional information
    ARTIST_RELATIONS("artist-rels"),
    LABEL_RELATIONS("label-rels"),
    RELEASE_RELATIONS("release-rels"),
    TRACK_RELATIONS("track-rels"),
    URL_RELATIONS("url-rels"),
    TRACK_LEVEL_RELATIONS("track-level-rels"),
    LABELS("labels"),
    TAGS("tags");

    /**
     * Assigned once in the constructor and never changed, since there is no setter.
     */
    private String includeVal;

    MBWSReleaseIncludeValue(String include)
    {
        this.includeVal = include;
    }

    /**
     * @return include value param
     */
    public String getIncludeVal()
    {
        return includeVal;
    }
}
