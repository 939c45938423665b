package com.bravaza.acoustid.query;

/**
 * Stand-in for the AcoustID client library's lookup parameters (the library can't be had); their names are those
 * of the program's own AcoustIdLookupParams.
 */
public enum AcoustIdLookupParams
{
    FORMAT,
    CLIENT,
    DURATION,
    FINGERPRINT,
    TRACKID,
    META,
    BATCH;

    public String getParam()
    {
        return com.bravaza.jaikoz.manipulate.acoustidhelper.AcoustIdLookupParams.valueOf(name()).getParam();
    }
}
