package com.bravaza.acoustid.query;

/**
 * Stand-in for the AcoustID client library (the library can't be had): the parameters of a submission to the
 * AcoustID web service, by their names in the form.
 */
public enum AcoustIdSubmitParams
{
    CLIENT("client"),
    USER("user"),
    FORMAT("format"),
    WAIT("wait"),
    FINGERPRINT("fingerprint"),
    DURATION("duration"),
    BITRATE("bitrate"),
    PUID("puid"),
    MBID("mbid"),
    TRACK("track"),
    ARTIST("artist"),
    ALBUM("album"),
    ALBUMARTIST("albumartist"),
    YEAR("year"),
    TRACKNO("trackno"),
    DISCNO("discno"),
    FILEFORMAT("fileformat");

    private final String param;

    AcoustIdSubmitParams(String param)
    {
        this.param = param;
    }

    public String getParam()
    {
        return param;
    }
}
