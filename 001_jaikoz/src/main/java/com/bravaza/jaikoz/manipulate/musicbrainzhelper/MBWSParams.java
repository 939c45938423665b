package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

/**
 * All the possible Parameters used in http queries.
 * <p/>
 * <p>Parameters are all lowercase.
 */
public enum MBWSParams
{
    QUERY("query"),
    INCLUDE("inc"),
    LIMIT("limit"),

    //Artist only
    NAME("name"),

    //Releases only
    TITLE("title"),
    DISCID("discid"),
    ARTIST("artist"),
    ARTISTID("artistid"),
    RELEASETYPES("releasetypes"),
    RELEASE("release"),

    //Tracks only
    DURATION("duration"),
    TRACKNUM("tracknum"),
    RELEASEID("releaseid"),

    //PUID only
    CLIENT("client"),
    PUID("puid");

    private String param;

    MBWSParams(String param)
    {
        this.param = param;
    }

    /**
     * @return get parameter
     */
    public String getParam()
    {
        return param;
    }

    /**
     * @return get parameter in format required as part of a query string
     */
    public String getParamAsParameter()
    {
        // Always starts with "&", e.g. LIMIT gives "&limit=". It must follow an existing
        // parameter, and the caller appends the value; nothing is encoded here.
        StringBuilder sb = new StringBuilder();
        sb.append("&");
        sb.append(param);
        sb.append("=");
        return sb.toString();
    }
}
