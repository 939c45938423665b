package com.bravaza.jaikoz.manipulate.discogshelper;

/**
 * Discogs query parameters
 */
public enum DiscogsParams
{
    TYPE("type"),
    QUERY("q"),
    FILE_TYPE("f"),
    API_KEY("api_key"),
    PAGE("page");

    private String   param;

    DiscogsParams(String param)
    {
        this.param = param;
    }

    public String getParam()
    {
        return param;
    }


    /**
     * Return as parameter so can be used to build up query
     *
     * @return &param=
     */
    public String getParamAsParameter()
    {
        // Leading '&' lets it follow an existing parameter. For example, QUERY gives "&q=" and the
        // value is appended after it.
        return '&'+param+'=';
    }
}
