package com.bravaza.mb.relationtype;

/**
 * Stand-in for the MusicBrainz client library (the library can't be had): the types of a release's URL relations
 * (web service version 2).
 */
public enum MBWSReleaseUrlRelationType
{
    DISCOGS("discogs"),
    OFFICIAL("official homepage"),
    WIKIPEDIA("wikipedia");

    private final String value;

    MBWSReleaseUrlRelationType(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }
}
