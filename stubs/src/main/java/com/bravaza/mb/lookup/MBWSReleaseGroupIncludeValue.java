package com.bravaza.mb.lookup;

/**
 * Stand-in for the MusicBrainz client library (the library can't be had): the values of the inc parameter of a
 * release group lookup.
 */
public enum MBWSReleaseGroupIncludeValue
{
    ;

    private final String value;

    MBWSReleaseGroupIncludeValue(String value)
    {
        this.value = value;
    }

    public String getIncludeVal()
    {
        return value;
    }
}
