package com.bravaza.standin;

import com.bravaza.musicschema.Release;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for fanart.tv (webservice.fanart.tv, version 3, and its images on assets.fanart.tv; they can't be had
 * here): /v3/music/albums/{release group id} answers the album covers of the data's MusicBrainz releases of that
 * release group that have cover art, as JSON, and the covers are blank 1000 pixel JPEG placeholders, as the host gives.
 */
public class FanartService implements HttpHandler
{
    private static final Pattern ALBUM = Pattern.compile("/v3/music/albums/([0-9a-f-]{36})");
    private static final Pattern COVER = Pattern.compile("/fanart/music/[0-9a-f-]{36}/albumcover/([0-9a-f-]{36})\\.jpg");

    private final StandInData data;

    public FanartService(StandInData data)
    {
        this.data = data;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException
    {
        String path = exchange.getRequestURI().getRawPath();
        Matcher album = ALBUM.matcher(path);
        Matcher cover = COVER.matcher(path);
        Release release = album.matches() ? withCover(album.group(1)) : cover.matches() ? withCover(cover.group(1)) : null;
        if (release == null)
        {
            StandInServer.reply(exchange, 404, "text/plain", new byte[0]);
        }
        else if (cover.matches())
        {
            StandInServer.reply(exchange, 200, "image/jpeg", CoverArtService.blank(1000));
        }
        else
        {
            String artist = release.getArtistCredit().getNameCredit().get(0).getArtist().getId();
            String json = "{\"name\":\"" + release.getArtistCredit().getNameCredit().get(0).getName().replace("\"", "\\\"")
                    + "\",\"mbid_id\":\"" + artist + "\",\"albums\":{\"" + album.group(1) + "\":{\"albumcover\":[{\"id\":\"1\","
                    + "\"url\":\"http://assets.fanart.tv/fanart/music/" + artist + "/albumcover/" + album.group(1) + ".jpg\","
                    + "\"likes\":\"0\"}]}}}";
            StandInServer.reply(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * @return a release of the release group that has cover art, or null where the data holds none
     */
    private Release withCover(String releaseGroupId)
    {
        for (Release release : data.musicBrainzReleases())
        {
            if (release.getReleaseGroup() != null && releaseGroupId.equals(release.getReleaseGroup().getId())
                    && release.getCoverArtArchive() != null)
            {
                return release;
            }
        }
        return null;
    }
}
