package com.bravaza.mb.lookup;

/**
 * Stand-in for the MusicBrainz client library (the library can't be had): the parameters of web service
 * queries and submissions, by their names in a query string or form.
 */
public enum MBWSParams
{
    ARTIST("artist"),
    ARTISTID("artistid"),
    CLIENT("client"),
    DISCID("discid"),
    DURATION("duration"),
    ENTITY("entity"),
    ID("id"),
    INCLUDE("inc"),
    LIMIT("limit"),
    NAME("name"),
    OFFSET("offset"),
    PUID("puid"),
    QUERY("query"),
    RELEASE("release"),
    RELEASEID("releaseid"),
    RELEASETYPES("releasetypes"),
    TAGS("tags"),
    TITLE("title"),
    TRACKNUM("tracknum");

    private final String param;

    MBWSParams(String param)
    {
        this.param = param;
    }

    public String getParam()
    {
        return param;
    }

    /**
     * @return the parameter as it follows another in a query string, such as "&limit="
     */
    public String getParamAsParameter()
    {
        return "&" + param + "=";
    }

    /**
     * @return the parameter as it starts a query string, such as "?inc="
     */
    public String getParamAsFirstParameter()
    {
        return "?" + param + "=";
    }
}
