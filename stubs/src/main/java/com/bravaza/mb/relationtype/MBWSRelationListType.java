package com.bravaza.mb.relationtype;

/**
 * Stand-in for the MusicBrainz client library (the library can't be had): the target types of a relation list (web
 * service version 2).
 */
public enum MBWSRelationListType
{
    ARTIST("artist"),
    URL("url");

    private final String value;

    MBWSRelationListType(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }
}
