package com.bravaza.mb.lookup;

/**
 * Stand-in for the MusicBrainz client library (the library can't be had): the values of the inc parameter of an
 * artist lookup.
 */
public enum MBWSArtistIncludeValue
{
    ;

    private final String value;

    MBWSArtistIncludeValue(String value)
    {
        this.value = value;
    }

    public String getIncludeVal()
    {
        return value;
    }
}
