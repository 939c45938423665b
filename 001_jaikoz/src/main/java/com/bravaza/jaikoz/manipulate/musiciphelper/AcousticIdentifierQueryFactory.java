package com.bravaza.jaikoz.manipulate.musiciphelper;

public class AcousticIdentifierQueryFactory
{
    private static AcousticIdentifierQueryFactory factory;

    private AcousticIdentifierQueryFactory()
    {
    }

    public static AcousticIdentifierQueryFactory getInstanceOf()
    {
        if (factory == null)
        {
            factory = new AcousticIdentifierQueryFactory();
        }
        return factory;
    }

    /**
     * Always hands back the PUIDQuery instance for the given key.
     */
    public AcousticIdentifierQuery getQuery(String instanceKey)
    {
        //Only one really
        return PUIDQuery.getInstance(instanceKey);
    }

    /**
     *  At start set all available then if they encounter problems they will be marked unavailable
     *  and not queried again for this session
     */
    public void initQuery()
    {
        // Resets the flag shared on PUIDQuery, so a service marked unavailable earlier is tried
        // again. Call this at the start of each session.
        PUIDQuery.isServiceAvailableForSession=true;
    }
}
