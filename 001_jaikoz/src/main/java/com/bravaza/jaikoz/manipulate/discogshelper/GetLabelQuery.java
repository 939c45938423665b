package com.bravaza.jaikoz.manipulate.discogshelper;

import com.bravaza.jaikoz.manipulate.discogs.Resp;

import java.util.EnumSet;

/**
 * Get details of a label by its Id
 */
public class GetLabelQuery extends DiscogsServerQuery
{
    private static final String MB_SERVICE_GET_RELEASE="/label/";

    private String id;

    /**
     * Initialisation
     *
     * @param id id of label we want info on
     */
    private GetLabelQuery(String id)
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
        // The id goes into the path unencoded, so it must already be URL-safe. An id of "4ad"
        // gives server + "/label/4ad?f=xml".
        return getServerUrl() + MB_SERVICE_GET_RELEASE + id + "?f=xml";
    }

    /**
     * Main
     *
     * @param args
     */
    public static void main(String[] args) throws Exception
    {
        GetLabelQuery label = new GetLabelQuery("4ad");
        Resp response = label.performQuery();
        System.out.println(response.getLabel().getName());
    }

}
