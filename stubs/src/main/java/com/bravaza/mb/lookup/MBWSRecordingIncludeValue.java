package com.bravaza.mb.lookup;

/**
 * Stand-in for the MusicBrainz client library (the library can't be had): the values of the inc parameter of a
 * recording lookup.
 */
public enum MBWSRecordingIncludeValue
{
    ;

    private final String value;

    MBWSRecordingIncludeValue(String value)
    {
        this.value = value;
    }

    public String getIncludeVal()
    {
        return value;
    }
}
