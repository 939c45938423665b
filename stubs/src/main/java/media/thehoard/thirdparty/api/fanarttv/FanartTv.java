/*
 * Chains music().albums().get(id) into a Request that shares the outer object's API key, so
 * setApiKey must come first; execute() turns a 404 into null, any other non-200 code into an
 * IOException, and parses a 200 body with Gson.
 */
package media.thehoard.thirdparty.api.fanarttv;

import com.google.gson.Gson;
import media.thehoard.thirdparty.api.fanarttv.endpoints.music.Album;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the fanart.tv client library (the library can't be had). It reads the v3 JSON web service:
 * GET {server}/v3/music/albums/{release group id}?api_key={key}, where the system property fanarttv.server
 * names the server.
 */
public class FanartTv
{
    private String apiKey;

    public FanartTv setApiKey(String apiKey)
    {
        this.apiKey = apiKey;
        return this;
    }

    public Music music()
    {
        return new Music();
    }

    public class Music
    {
        public Albums albums()
        {
            return new Albums();
        }
    }

    public class Albums
    {
        public Request get(String releaseGroupId)
        {
            return new Request(releaseGroupId);
        }
    }

    public class Request
    {
        private final String releaseGroupId;

        Request(String releaseGroupId)
        {
            this.releaseGroupId = releaseGroupId;
        }

        /**
         * @return the artwork of the release group, or null where fanart.tv has none
         */
        public Album execute() throws IOException
        {
            String server = System.getProperty("fanarttv.server");
            if (server == null)
            {
                throw new IOException("No fanart.tv server set in fanarttv.server");
            }
            URL url = new URL(server + "/v3/music/albums/" + URLEncoder.encode(releaseGroupId, StandardCharsets.UTF_8.name())
                    + "?api_key=" + URLEncoder.encode(apiKey, StandardCharsets.UTF_8.name()));
            HttpURLConnection uc = (HttpURLConnection) url.openConnection();
            int responseCode = uc.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_NOT_FOUND)
            {
                return null;
            }
            if (responseCode != HttpURLConnection.HTTP_OK)
            {
                throw new IOException("fanart.tv returned " + responseCode + " for " + releaseGroupId);
            }
            try (Reader reader = new InputStreamReader(uc.getInputStream(), StandardCharsets.UTF_8))
            {
                return new Gson().fromJson(reader, Album.class);
            }
        }
    }
}
