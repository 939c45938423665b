package media.thehoard.thirdparty.api.fanarttv.endpoints;

/**
 * Stand-in for the fanart.tv client's image entry of a v3 JSON reply (the library can't be had).
 */
public class GenericImageResponse
{
    private String url;

    public String getUrl()
    {
        return url;
    }
}
