/*
 * Lists include values for artist lookups; each constant stores the literal query string it stands
 * for, which getIncludeVal returns.
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

/**
 * Include values for artist queries
 */
public enum MBWSArtistIncludeValue
{

    //Artist
    ALIASES("aliases"),
    SA("sa-"),
    VA("va-"),

    //Additional information
    ARTIST_RELATIONS("artist-rels"),
    LABEL_RELATIONS("label-rels"),
    RELEASE_RELATIONS("release-rels"),
    TRACK_RELATIONS("track-rels"),
    URL_RELATIONS("url-rels"),
    TAGS("tags");

    /**
     * Assigned once in the constructor and only read afterwards; no setter changes it.
     */
    private String includeVal;

    MBWSArtistIncludeValue(String include)
    {
        this.includeVal = include;
    }

    /**
     * @return include param
     */
    public String getIncludeVal()
    {
        return includeVal;
    }
}
