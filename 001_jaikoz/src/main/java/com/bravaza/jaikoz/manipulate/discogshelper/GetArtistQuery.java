package com.bravaza.jaikoz.manipulate.discogshelper;

import com.bravaza.jaikoz.manipulate.discogs.Resp;

import java.util.EnumSet;

/**
 * Get details of a artist specified by artist Id
 */
public class GetArtistQuery extends DiscogsServerQuery
{
    private static final String MB_SERVICE_GET_RELEASE="/artist/";

    private String id;

    /**
     * Initialisation
     *
     * @param id of artist we want info on
     */
    private GetArtistQuery(String id)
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
        // The id goes into the path unencoded, so it must already be URL-safe. An id of "pixies"
        // gives server + "/artist/pixies?f=xml".
        return getServerUrl() + MB_SERVICE_GET_RELEASE + id + "?f=xml";
    }

    /**
     * Main
     *
     * @param args
     */
    public static void main(String[] args) throws Exception
    {
        // The constructor is private, so this main method is the only place an instance is
        // created.
        GetArtistQuery query = new GetArtistQuery("pixies");
        Resp response = query.performQuery();
        System.out.println(response.getArtist().getName());
    }
}
