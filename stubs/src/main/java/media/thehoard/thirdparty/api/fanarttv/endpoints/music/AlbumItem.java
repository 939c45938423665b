package media.thehoard.thirdparty.api.fanarttv.endpoints.music;

import com.google.gson.annotations.SerializedName;
import media.thehoard.thirdparty.api.fanarttv.endpoints.GenericImageResponse;

import java.util.List;

/**
 * Stand-in for the fanart.tv client's artwork of one release group in a v3 JSON reply (the library can't be had).
 */
public class AlbumItem
{
    @SerializedName("albumcover")
    private List<GenericImageResponse> albumCovers;

    public List<GenericImageResponse> getAlbumCovers()
    {
        return albumCovers;
    }
}
