package com.bravaza.mb;

/**
 * Stand-in for the MusicBrainz client library (the library can't be had): the values of the inc parameter of a
 * release browse (web service version 2).
 */
public enum MBWSReleaseBrowseIncludeValue
{
    ARTISTCREDITS("artist-credits"),
    LABELS("labels"),
    RECORDINGS("recordings");

    private final String value;

    MBWSReleaseBrowseIncludeValue(String value)
    {
        this.value = value;
    }

    public String getIncludeVal()
    {
        return value;
    }
}
