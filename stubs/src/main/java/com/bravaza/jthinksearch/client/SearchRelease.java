package com.bravaza.jthinksearch.client;

import com.bravaza.jthinksearch.client.exception.NetworkRetriesExceededException;
import com.bravaza.musicschema.Release;
import com.bravaza.musicschema.ReleaseList;

import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

/**
 * Stand-in for the search-server client (the library can't be had): the release searches that the MusicBrainz
 * and the Discogs index of the search server share. The key that each takes first names the caller's group of
 * songs in the log. Track counts bound the releases: at least minTracks, and no more than maxTracks where
 * moreTracks allows more than minTracks.
 */
abstract class SearchRelease
{
    private static final Logger logger = Logger.getLogger(SearchRelease.class.getName());

    private final String source;

    SearchRelease(String source)
    {
        this.source = source;
    }

    BravazaSearchServer.Query query(String key, String method)
    {
        logger.fine(key + ":" + source + ":" + method);
        return new BravazaSearchServer.Query(source, method);
    }

    public ReleaseList queryByReleasesAndArtists(String key, Set<String> artists, Set<String> releases, int limit,
            boolean fuzzy, int minTracks, boolean moreTracks)
            throws NetworkRetriesExceededException
    {
        return queryByReleasesAndArtists(key, artists, releases, limit, fuzzy, minTracks, moreTracks, null);
    }

    public ReleaseList queryByReleasesAndArtists(String key, Set<String> artists, Set<String> releases, int limit,
            boolean fuzzy, int minTracks, boolean moreTracks, Integer maxTracks)
            throws NetworkRetriesExceededException
    {
        return releases(tracks(query(key, "releasesandartists").addAll("artist", artists).addAll("release", releases),
                limit, fuzzy, minTracks, moreTracks, maxTracks));
    }

    public ReleaseList queryByTracksAndArtist(String key, String artist, Set<String> tracks, int limit, boolean fuzzy,
            int minTracks, boolean moreTracks, int maxTracks)
            throws NetworkRetriesExceededException
    {
        return releases(tracks(query(key, "tracksandartist").add("artist", artist).addAll("track", tracks),
                limit, fuzzy, minTracks, moreTracks, maxTracks));
    }

    public ReleaseList queryByTrackAndArtist(String key, String artist, String track, int limit, boolean fuzzy)
            throws NetworkRetriesExceededException
    {
        return releases(query(key, "trackandartist").add("artist", artist).add("track", track)
                .add("limit", limit).add("fuzzy", fuzzy));
    }

    public ReleaseList queryByTrackAndArtistAndRelease(String key, String artist, String track, String release, int limit,
            boolean fuzzy)
            throws NetworkRetriesExceededException
    {
        return releases(query(key, "trackandartistandrelease").add("artist", artist).add("track", track).add("release", release)
                .add("limit", limit).add("fuzzy", fuzzy));
    }

    public List<Release> queryByBarcode(String key, String barcode) throws NetworkRetriesExceededException
    {
        return query(key, "barcode").add("barcode", barcode).getList(Release.class);
    }

    public List<Release> queryByCatno(String key, String catno) throws NetworkRetriesExceededException
    {
        return query(key, "catno").add("catno", catno).getList(Release.class);
    }

    /**
     * @return the releases of the reply, none where the server has no list to give
     */
    static ReleaseList releases(BravazaSearchServer.Query query) throws NetworkRetriesExceededException
    {
        ReleaseList releases = query.get(ReleaseList.class);
        return releases == null ? new ReleaseList() : releases;
    }

    private static BravazaSearchServer.Query tracks(BravazaSearchServer.Query query, int limit, boolean fuzzy, int minTracks,
            boolean moreTracks, Integer maxTracks)
    {
        return query.add("limit", limit).add("fuzzy", fuzzy).add("mintracks", minTracks).add("moretracks", moreTracks)
                .add("maxtracks", maxTracks);
    }
}
