package media.thehoard.thirdparty.api.fanarttv.endpoints.music;

import java.util.Map;

/**
 * Stand-in for the fanart.tv client's v3 music albums reply, keyed by release group id (the library can't be had).
 */
public class Album
{
    private Map<String, AlbumItem> albums;

    public Map<String, AlbumItem> getAlbums()
    {
        return albums;
    }
}
