package com.bravaza.acoustid.query;

/**
 * Stand-in for the AcoustID client library (the library can't be had): the values of a lookup's meta parameter,
 * which say what the reply holds.
 */
public enum AcoustIdMetaOptions
{
    RECORDINGS("recordings"),
    RECORDINGIDS("recordingids"),
    RELEASES("releases"),
    RELEASEGROUPS("releasegroups"),
    TRACKS("tracks"),
    SOURCES("sources"),
    USERMETA("usermeta"),
    COMPRESS("compress");

    private final String param;

    AcoustIdMetaOptions(String param)
    {
        this.param = param;
    }

    public String getParam()
    {
        return param;
    }
}
