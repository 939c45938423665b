package com.bravaza.jthinksearch.client;

import com.bravaza.jthinksearch.client.exception.NetworkRetriesExceededException;
import com.bravaza.musicschema.Release;
import com.bravaza.musicschema.ReleaseList;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the search-server client's Discogs release searches (the library can't be had); they query the
 * server's discogs index.
 */
public class DiscogsSearchRelease extends SearchRelease
{
    public DiscogsSearchRelease()
    {
        super("discogs");
    }

    /**
     * @return the release, or null where the index holds none of that id
     */
    public Release queryByReleaseId(String key, Integer releaseId) throws NetworkRetriesExceededException
    {
        return query(key, "releaseid").add("id", releaseId).get(Release.class);
    }

    public List<Release> queryByReleaseId(String key, ArrayList<Integer> releaseIds) throws NetworkRetriesExceededException
    {
        return query(key, "releaseids").addAll("id", releaseIds).getList(Release.class);
    }

    public ReleaseList queryByAlbunackDisc2Id(String key, String discId) throws NetworkRetriesExceededException
    {
        return releases(query(key, "albunackdisc2id").add("id", discId));
    }
}
