package com.bravaza.mb.queryfields;

/**
 * Stand-in for the MusicBrainz client library (the library can't be had): the fields of a release search (web
 * service version 2).
 */
public enum MBWSReleaseQueryFields
{
    ARTIST("artist"),
    RELEASE("release");

    private final String value;

    MBWSReleaseQueryFields(String value)
    {
        this.value = value;
    }

    public String getFieldname()
    {
        return value;
    }
}
