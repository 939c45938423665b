package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.jaikoz.manipulate.MusicBrainzRESTQuery;

/**
 * Very basic database query factory for querying MusicBrainz
 */
public class OnlineDatabaseMetaDataQueryFactory
{
    private static OnlineDatabaseMetaDataQueryFactory factory;

    private OnlineDatabaseMetaDataQueryFactory()
    {
    }

    public static OnlineDatabaseMetaDataQueryFactory getInstanceOf()
    {
        if (factory == null)
        {
            factory = new OnlineDatabaseMetaDataQueryFactory();
        }
        return factory;
    }

    /**
     * Return query
     *
     * @param instanceKey key of the query instance
     * @return handler to do mb query
     */
    public OnlineDatabaseMetaDataQuery getQuery(String instanceKey)
    {
        // Delegates to MusicBrainzRESTQuery with the key, so whether instances are shared per key
        // is decided there.
        return MusicBrainzRESTQuery.getInstance(instanceKey);
    }
    
    /**
      * Marks the service as available for a new session
      */
    public void initQuery()
    {
        // Sets a static flag on MusicBrainzRESTQuery, so every query instance sees the service as
        // available again, whatever its key.
        MusicBrainzRESTQuery.isServiceAvailableForSession = true;
    }
}
