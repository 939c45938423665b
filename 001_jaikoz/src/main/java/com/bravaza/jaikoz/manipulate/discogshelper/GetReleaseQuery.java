package com.bravaza.jaikoz.manipulate.discogshelper;

import com.bravaza.jaikoz.manipulate.discogs.Resp;

import java.util.EnumSet;

/**
 * Get details of a release specified by release Id
 */
public class GetReleaseQuery extends DiscogsServerQuery
{
    private static final String MB_SERVICE_GET_RELEASE="/release/";

    private String id;

    /**
     * Initialisation
     *
     * @param id of release we want info on
     */
    public GetReleaseQuery(String id)
    {
        // Only TYPE and API_KEY are passed as the parameter set for this query.
        super(EnumSet.of(DiscogsParams.TYPE, DiscogsParams.API_KEY));
        this.id = id;
    }

    /**
     * All required queries must override this method
     *
     * @return the mandatory part of the query
     */
    public String getBaseQueryUrl()
    {
        // The id goes into the path unencoded, so it must already be URL-safe. An id of "1133748"
        // gives server + "/release/1133748?f=xml".
        return getServerUrl() + MB_SERVICE_GET_RELEASE + id + "?f=xml";
    }

    /**
     * Main
     *
     * @param args
     */
    public static void main(String[] args) throws Exception
    {
        // The constructor is public here, unlike the artist and label queries.
        GetReleaseQuery release = new GetReleaseQuery("1133748");
        Resp response = release.performQuery();
        System.out.println(response.getRelease().getTitle());
    }
}
