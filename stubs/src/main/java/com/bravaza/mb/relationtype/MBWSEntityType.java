package com.bravaza.mb.relationtype;

/**
 * Stand-in for the MusicBrainz client library (the library can't be had): the entity names of a tag submission.
 */
public enum MBWSEntityType
{
    RELEASE("release"),
    TRACK("track");

    private final String value;

    MBWSEntityType(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }
}
