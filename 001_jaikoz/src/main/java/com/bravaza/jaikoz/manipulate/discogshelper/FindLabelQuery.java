package com.bravaza.jaikoz.manipulate.discogshelper;

import com.bravaza.jaikoz.manipulate.discogs.Resp;

import java.util.EnumSet;

/**
 * Label search. Results are gathered over up to four pages by FindQuery.
 */
public class FindLabelQuery extends FindQuery
{
    private static final String MB_SERVICE_GET_RELEASE = "/search";

    /**
     * Create Query to search for labels
     *
     * @param value
     */
    public FindLabelQuery(String value)
    {
        // TYPE and QUERY are set here. PAGE is added later by FindQuery.doQuery, so it must be in
        // the allowed set.
        super(EnumSet.of(DiscogsParams.TYPE, DiscogsParams.QUERY, DiscogsParams.API_KEY, DiscogsParams.PAGE));
        setParam(DiscogsParams.TYPE, DiscogsSearchType.LABELS.getValue());
        setParam(DiscogsParams.QUERY, value);
    }

    /**
     * Get full Query URL will include service, entity and query parameters
     *
     * @return full URL
     */
    public String getBaseQueryUrl()
    {
        // JAXB unmarshals the response, so it must be XML. The parameters are appended after this
        // base.
        return getServerUrl() + MB_SERVICE_GET_RELEASE  + "?f=xml";
    }

    public static void main(String args[]) throws Exception
    {
        FindLabelQuery query = new FindLabelQuery("warp");
        Resp response = query.performQuery();
        System.out.println(response.getSearchresults().getNumResults());
        System.out.println(response.getExactresults());
    }
}
