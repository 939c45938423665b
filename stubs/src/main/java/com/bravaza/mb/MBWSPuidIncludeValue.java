package com.bravaza.mb;

/**
 * Stand-in for the MusicBrainz client library (the library can't be had): the values of the inc parameter of a PUID
 * lookup.
 */
public enum MBWSPuidIncludeValue
{
    ;

    private final String value;

    MBWSPuidIncludeValue(String value)
    {
        this.value = value;
    }

    public String getIncludeVal()
    {
        return value;
    }
}
