package com.bravaza.jthinksearch.client;

import com.bravaza.jthinksearch.client.exception.NetworkRetriesExceededException;
import com.bravaza.musicschema.Artist;

import java.util.List;
import java.util.logging.Logger;

/**
 * Stand-in for the search-server client's MusicBrainz artist searches (the library can't be had); they query the
 * server's musicbrainz index.
 */
public class MusicBrainzSearchArtist
{
    private static final Logger logger = Logger.getLogger(MusicBrainzSearchArtist.class.getName());

    /**
     * @return the artist, or null where the index holds none of that id
     */
    public Artist queryByArtistId(String key, String artistId) throws NetworkRetriesExceededException
    {
        logger.fine(key + ":artistid:" + artistId);
        return new BravazaSearchServer.Query("musicbrainz", "artistid").add("id", artistId).get(Artist.class);
    }

    public List<Artist> queryByArtistName(String key, String name) throws NetworkRetriesExceededException
    {
        logger.fine(key + ":artistname:" + name);
        return new BravazaSearchServer.Query("musicbrainz", "artistname").add("name", name).getList(Artist.class);
    }
}
