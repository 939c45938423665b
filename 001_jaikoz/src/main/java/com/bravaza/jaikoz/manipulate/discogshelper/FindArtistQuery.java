package com.bravaza.jaikoz.manipulate.discogshelper;

import com.bravaza.jaikoz.manipulate.discogs.Resp;

import java.util.EnumSet;

/**
 * Artist search. The constructor is private, so only main in this class creates one.
 */
public class FindArtistQuery extends FindQuery
{
    private static final String MB_SERVICE_GET_RELEASE = "/search";

    /**
     * Create Query to search for artists
     *
     * @param value
     */
    private FindArtistQuery(String value)
    {
        // PAGE must be allowed because FindQuery.doQuery sets and then replaces it.
        super(EnumSet.of(DiscogsParams.TYPE, DiscogsParams.QUERY, DiscogsParams.API_KEY, DiscogsParams.PAGE));
        setParam(DiscogsParams.TYPE, DiscogsSearchType.ARTISTS.getValue());
        setParam(DiscogsParams.QUERY, value);
    }

    /**
     * Get full Query URL will include service, entity and any parameters.
     *
     * @return full URL
     */
    public String getBaseQueryUrl()
    {
        return getServerUrl() + MB_SERVICE_GET_RELEASE + "?f=xml";
    }

    public static void main(String args[]) throws Exception
    {
        // setParam URL encodes the plus sign as %2B, so it is not sent as a space.
        FindArtistQuery query = new FindArtistQuery("bon+jovi");
        Resp response = query.performQuery();
        System.out.println(response.getSearchresults().getNumResults());
        System.out.println(response.getExactresults());
    }
}
