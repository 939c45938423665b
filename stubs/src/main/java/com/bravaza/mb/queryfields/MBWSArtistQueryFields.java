package com.bravaza.mb.queryfields;

/**
 * Stand-in for the MusicBrainz client library (the library can't be had): the fields of an artist search (web
 * service version 2).
 */
public enum MBWSArtistQueryFields
{
    ARTIST("artist");

    private final String value;

    MBWSArtistQueryFields(String value)
    {
        this.value = value;
    }

    public String getFieldname()
    {
        return value;
    }
}
