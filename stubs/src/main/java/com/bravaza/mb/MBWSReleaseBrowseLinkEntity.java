package com.bravaza.mb;

/**
 * Stand-in for the MusicBrainz client library (the library can't be had): the entities that a release browse (web
 * service version 2) links to, by their parameter names.
 */
public enum MBWSReleaseBrowseLinkEntity
{
    RECORDING("recording"),
    RELEASEGROUP("release-group");

    private final String value;

    MBWSReleaseBrowseLinkEntity(String value)
    {
        this.value = value;
    }

    public String getFieldname()
    {
        return value;
    }
}
