package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

/**
 * Lazily creates the single factory without any locking. The factory has no per-instance fields,
 * and query instances come from MusicBrainzRESTQuery's keyed map.
 */
public class MusicBrainzRESTQueryFactory
{
    /**
     * Instance
     */
    private static MusicBrainzRESTQueryFactory factory;

    /**
     * private constructor
     */
    private MusicBrainzRESTQueryFactory()
    {

    }

    /**
     * @return the factory instance
     */
    public static MusicBrainzRESTQueryFactory getInstanceOf()
    {
        if (factory == null)
        {
            factory = new MusicBrainzRESTQueryFactory();
        }
        return MusicBrainzRESTQueryFactory.factory;
    }

    /**
     * Will get the same instance for a given key.
     *
     * @return the query instance for the key
     */
    public MusicBrainzRESTQuery getQuery(String instanceKey)
    {
        // The same key always returns the same query object, no matter which caller asks.
        return MusicBrainzRESTQuery.getInstance(instanceKey);
    }



    /**
     * Initialise the query, marking the MusicBrainz service as available for the session.
     */
    public void initQuery()
    {
        // Resets the session flag to true. Nothing shown here ever sets it to false.
        MusicBrainzRESTQuery.isServiceAvailableForSession = true;
    }
}
