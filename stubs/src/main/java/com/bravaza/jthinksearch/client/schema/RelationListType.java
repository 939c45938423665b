package com.bravaza.jthinksearch.client.schema;

/**
 * Stand-in for the search-server client (the library can't be had): the target types of relation lists as
 * MusicBrainz names them.
 */
public enum RelationListType
{
    ARTIST("artist"),
    RELEASE("release"),
    URL("url");

    private final String value;

    RelationListType(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }
}
