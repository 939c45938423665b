package com.bravaza.jthinksearch.client.schema;

/**
 * Stand-in for the search-server client (the library can't be had): the types of URL relations as MusicBrainz names
 * them.
 */
public enum UrlRelationType
{
    BANDCAMP("bandcamp"),
    WIKIPEDIA("wikipedia");

    private final String value;

    UrlRelationType(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }
}
