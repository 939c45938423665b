package com.bravaza.mb;

/**
 * Stand-in for the MusicBrainz client library (the library can't be had): the fields of a recording search (web
 * service version 2).
 */
public enum MBWSRecordingQueryFields
{
    ARTIST("artist"),
    RECORDING("recording"),
    RELEASE("release"),
    TRACKNUM("tnum");

    private final String value;

    MBWSRecordingQueryFields(String value)
    {
        this.value = value;
    }

    public String getFieldname()
    {
        return value;
    }
}
