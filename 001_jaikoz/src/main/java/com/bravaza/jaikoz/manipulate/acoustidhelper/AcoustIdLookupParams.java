/*
 * Names the request parameters of the AcoustID lookup call; each constant holds its wire name and
 * can render it as a first query parameter (?name=) or a following one (&name=).
 */
package com.bravaza.jaikoz.manipulate.acoustidhelper;

/**
 * Parameters that can be set as part of the acoustid lookup
 */
public enum AcoustIdLookupParams
{
    FORMAT("format"),
    CLIENT("client"),
    DURATION("duration"),
    FINGERPRINT("fingerprint"),
    TRACKID("trackid"),
    META("meta"),
    BATCH("batch");

    private String param;

    AcoustIdLookupParams(String param)
    {
        this.param = param;
    }

    public String getParam()
    {
        return param;
    }

    public String getParamAsParameter()
    {
        return '&' + param + '=';
    }

    public String getParamAsFirstParameter()
    {
        return '?' + param + '=';
    }
}
