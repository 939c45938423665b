package com.bravaza.jaikoz.manipulate.discogshelper;

import com.bravaza.jaikoz.manipulate.discogs.Resp;

import java.util.EnumSet;

/**
 * Query to search for releases
 *
 */
public class FindReleaseQuery extends FindQuery
{
    private static final String MB_SERVICE_GET_RELEASE = "/search";

    /**
     * Create Query to search for releases
     *
     * @param value
     */
    public FindReleaseQuery(String value)
    {
        // PAGE must be allowed because FindQuery.doQuery sets and then replaces it. API_KEY is
        // allowed but not set here.
        super(EnumSet.of(DiscogsParams.TYPE, DiscogsParams.QUERY, DiscogsParams.API_KEY, DiscogsParams.PAGE));
        setParam(DiscogsParams.TYPE, DiscogsSearchType.RELEASES.getValue());
        setParam(DiscogsParams.QUERY, value);
    }

    /**
     * Get full Query URL will include service, entity and query parameters
     *
     * @return full URL
     */
    public String getBaseQueryUrl()
    {
        return getServerUrl() + MB_SERVICE_GET_RELEASE  + "?f=xml";
    }

    public static void main(String args[]) throws Exception
    {        
        // setParam URL encodes the space as "+".
        FindReleaseQuery query = new FindReleaseQuery("surfa rosa");
        Resp response = query.performQuery();
        System.out.println(response.getSearchresults().getNumResults());
        System.out.println(response.getExactresults());
    }


}
