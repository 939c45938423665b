package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.manipulate.musicbrainz.Release;

import java.util.HashMap;
import java.util.Map;

/***
 * Cache MB Release to avoid retrieving more than once in same queue
 *
 */
public class ReleaseCache
{

    /**
     * These maps are static and nothing in this class clears them, so entries stay for the life of
     * the class.
     */
    private static Map<String,Release> releaseMap   = new HashMap<String,Release> ();
    private static Map<String,Integer> releaseUsesMap   = new HashMap<String,Integer> ();

    /**
     * Store the release in a Map
     *
     * @param releaseId
     * @param release
     */
    public static synchronized void add(String releaseId,Release release)
    {
        releaseMap.put(releaseId,release);
    }

    /**
    * Record one more use of the release
    *
    * @param releaseId
    */
   public static synchronized void addUse(String releaseId)
   {
       if(releaseUsesMap.containsKey(releaseId))
       {
            // The first use stores 1 and each later use adds one.
            releaseUsesMap.put(releaseId,releaseUsesMap.get(releaseId)+1);
       }
       else
       {
           releaseUsesMap.put(releaseId,1);
       }
   }

    /**
     * get Release from Map
     *
     * @param releaseId
     * @return
     */
    public static synchronized Release get(String releaseId)
    {
        // Returns null for a release that was never added.
        return releaseMap.get(releaseId);
    }

    /**
     * Number of recorded uses of the release, 0 if none have been recorded
     * @param releaseId
     * @return
     */
    public static synchronized int getUsageCount(String releaseId)
    {
        Integer usageCount = releaseUsesMap.get(releaseId);
        // An id with no recorded use counts as 0.
        if(usageCount==null)
        {
            return 0;
        }
        else
        {
            return usageCount;
        }
    }
}
