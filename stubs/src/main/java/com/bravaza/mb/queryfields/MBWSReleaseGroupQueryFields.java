package com.bravaza.mb.queryfields;

/**
 * Stand-in for the MusicBrainz client library (the library can't be had): the fields of a release group search (web
 * service version 2).
 */
public enum MBWSReleaseGroupQueryFields
{
    ARTIST("artist"),
    RELEASEGROUP("releasegroup"),
    RELEASEGROUP_ID("rgid");

    private final String value;

    MBWSReleaseGroupQueryFields(String value)
    {
        this.value = value;
    }

    public String getFieldname()
    {
        return value;
    }
}
