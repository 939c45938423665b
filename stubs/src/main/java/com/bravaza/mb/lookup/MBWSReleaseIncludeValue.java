package com.bravaza.mb.lookup;

/**
 * Stand-in for the MusicBrainz client library (the library can't be had): the values of the inc parameter of a
 * release lookup (web service version 2).
 */
public enum MBWSReleaseIncludeValue
{
    ARTIST_CREDITS("artist-credits"),
    ISRCS("isrcs"),
    LABELS("labels"),
    MEDIA("media"),
    RELEASE_GROUPS("release-groups"),
    TRACKS("recordings");

    private final String value;

    MBWSReleaseIncludeValue(String value)
    {
        this.value = value;
    }

    public String getIncludeVal()
    {
        return value;
    }
}
