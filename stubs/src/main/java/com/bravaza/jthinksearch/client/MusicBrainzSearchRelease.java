package com.bravaza.jthinksearch.client;

import com.bravaza.jthinksearch.client.exception.NetworkRetriesExceededException;
import com.bravaza.musicschema.Release;
import com.bravaza.musicschema.ReleaseList;

import java.util.List;

/**
 * Stand-in for the search-server client's MusicBrainz release searches (the library can't be had); they query the
 * server's musicbrainz index.
 */
public class MusicBrainzSearchRelease extends SearchRelease
{
    public MusicBrainzSearchRelease()
    {
        super("musicbrainz");
    }

    /**
     * @return the release, or null where the index holds none of that id
     */
    public Release queryByReleaseId(String key, String releaseId) throws NetworkRetriesExceededException
    {
        return query(key, "releaseid").add("id", releaseId).get(Release.class);
    }

    public List<Release> queryByReleaseId(String key, List<String> releaseIds) throws NetworkRetriesExceededException
    {
        return query(key, "releaseids").addAll("id", releaseIds).getList(Release.class);
    }

    /**
     * @return the releases that hold tracks of the AcoustIDs, with trackCount tracks give or take the more and fewer
     * tracks allowed
     */
    public ReleaseList queryByAllOrAcoustId(String key, List<String> acoustIds, int trackCount, int moreTracks, int fewerTracks)
            throws NetworkRetriesExceededException
    {
        return releases(query(key, "alloracoustid").addAll("acoustid", acoustIds).add("tracks", trackCount)
                .add("moretracks", moreTracks).add("fewertracks", fewerTracks));
    }

    public ReleaseList queryByAlbunackDisc3Id(String key, String discId) throws NetworkRetriesExceededException
    {
        return releases(query(key, "albunackdisc3id").add("id", discId));
    }

    /**
     * @param text a search in the index's query syntax
     */
    public List<Release> query(String key, String text, int limit) throws NetworkRetriesExceededException
    {
        return query(key, "query").add("query", text).add("limit", limit).getList(Release.class);
    }
}
