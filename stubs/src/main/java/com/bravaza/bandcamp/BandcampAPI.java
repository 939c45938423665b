package com.bravaza.bandcamp;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Bandcamp client library (the library can't be had). It reads Bandcamp's own pages: an album
 * page's data-tralbum JSON, tags and credits, an artist page's name and links, and the search page's results.
 * Album and artist pages are fetched at the URLs the program gives; the search page lies under the server that
 * the system property bandcamp.server names.
 */
public class BandcampAPI
{
    private static final Pattern TRALBUM = Pattern.compile("data-tralbum=\"([^\"]*)\"");
    private static final Pattern TAG = Pattern.compile("<a class=\"tag\"[^>]*>([^<]*)</a>");
    private static final Pattern ALBUM_LINK = Pattern.compile("href=\"([^\"?]*/album/[^\"?]+)");
    private static final Pattern BAND_LINKS = Pattern.compile("<ol id=\"band-links\">(.*?)</ol>", Pattern.DOTALL);
    private static final Pattern HREF = Pattern.compile("href=\"([^\"]+)\"");
    private static final Pattern RESULT_URL = Pattern.compile("<div class=\"itemurl\">\\s*<a href=\"([^\"?]+)");
    private static final Pattern RESULT_NAME = Pattern.compile("<div class=\"heading\">\\s*<a[^>]*>\\s*([^<]*?)\\s*</a>");
    private static final Pattern PERFORMER_LINE = Pattern.compile("^(.+?)\\s+[-\u2013\u2014:]\\s+(.+)$");
    private static final Pattern NAME_SEPARATOR = Pattern.compile("\\s*(?:,|&|\\band\\b)\\s*");

    private Logger logger = Logger.getLogger(BandcampAPI.class.getName());

    public void setLogger(Logger logger)
    {
        this.logger = logger;
    }

    /**
     * @param withAlbums also read each artist's albums
     * @param withSites  also read each artist's page for its name and links
     * @return the artists that Bandcamp's search finds for the name
     */
    public List<Artist> searchArtist(String name, boolean withAlbums, boolean withSites) throws IOException
    {
        List<Artist> artists = new ArrayList<Artist>();
        for (String[] result : search(name, "b"))
        {
            Artist artist = new Artist();
            artist.setName(result[1]);
            artist.setUrl(result[0]);
            if (withSites)
            {
                artist = getArtist(artist.getUrl());
            }
            artists.add(withAlbums ? getAlbumsForArtist(artist) : artist);
        }
        return artists;
    }

    /**
     * @param withArtist also read the artist's page of each album
     * @return the albums that Bandcamp's search finds for the title, each read from its own page
     */
    public List<Album> searchAlbum(String title, boolean withArtist) throws IOException
    {
        List<Album> albums = new ArrayList<Album>();
        for (String[] result : search(title, "a"))
        {
            Album album = getAlbum(result[0]);
            if (withArtist && album.getArtist() == null)
            {
                album.setArtist(getArtist(result[0]).getName());
            }
            albums.add(album);
        }
        return albums;
    }

    public Artist getArtist(String url) throws IOException
    {
        String html = fetch(url);
        Artist artist = new Artist();
        artist.setUrl(url.replaceFirst("/(music)?$", ""));
        artist.setName(meta(html, "og:site_name"));
        Matcher links = BAND_LINKS.matcher(html);
        if (links.find())
        {
            Matcher href = HREF.matcher(links.group(1));
            while (href.find())
            {
                artist.getSites().add(new Site(unescape(href.group(1))));
            }
        }
        return artist;
    }

    /**
     * @return a copy of the artist holding every album that its music page lists
     */
    public Artist getAlbumsForArtist(Artist artist) throws IOException
    {
        Artist withAlbums = new Artist();
        withAlbums.setName(artist.getName());
        withAlbums.setUrl(artist.getUrl());
        withAlbums.getSites().addAll(artist.getSites());
        URI base = URI.create(artist.getUrl() + "/music");
        Set<String> albumUrls = new LinkedHashSet<String>();
        Matcher m = ALBUM_LINK.matcher(fetch(base.toString()));
        while (m.find())
        {
            albumUrls.add(base.resolve(unescape(m.group(1))).toString());
        }
        for (String albumUrl : albumUrls)
        {
            withAlbums.getAlbums().add(getAlbum(albumUrl));
        }
        return withAlbums;
    }

    public Album getAlbum(String url) throws IOException
    {
        String html = fetch(url);
        Matcher m = TRALBUM.matcher(html);
        if (!m.find())
        {
            throw new IOException("No album data at " + url);
        }
        JsonObject tralbum = JsonParser.parseString(unescape(m.group(1))).getAsJsonObject();
        JsonObject current = tralbum.getAsJsonObject("current");
        Album album = new Album();
        album.albumUrl = string(tralbum, "url") != null ? string(tralbum, "url") : url;
        album.artist = string(tralbum, "artist");
        album.id = current.has("id") ? current.get("id").getAsLong() : null;
        album.title = string(current, "title");
        album.type = string(current, "type");
        album.publishDate = string(current, "publish_date");
        album.credits = string(current, "credits");
        JsonArray trackInfo = tralbum.getAsJsonArray("trackinfo");
        if (trackInfo != null)
        {
            for (JsonElement next : trackInfo)
            {
                JsonObject track = next.getAsJsonObject();
                Integer trackNum = track.get("track_num") == null || track.get("track_num").isJsonNull()
                        ? null : track.get("track_num").getAsInt();
                album.trackList.add(new Track(string(track, "title"), string(track, "artist"), trackNum));
            }
        }
        Matcher tag = TAG.matcher(html);
        while (tag.find())
        {
            album.genres.add(unescape(tag.group(1)).trim());
        }
        if (album.credits != null)
        {
            readCredits(album);
        }
        logger.fine("Bandcamp album:" + album.albumUrl + ":" + album.trackList.size());
        return album;
    }

    /**
     * Reads lines such as "Jane Doe - guitar, vocals", "Produced by John Roe" and "Recorded at Home Studio"
     */
    private static void readCredits(Album album)
    {
        for (String line : album.credits.split("\\r?\\n"))
        {
            line = line.trim();
            Role role = Role.forCreditLine(line);
            int by = line.toLowerCase().indexOf(" by ");
            if (role != null && by > 0)
            {
                for (String name : NAME_SEPARATOR.split(line.substring(by + 4).trim()))
                {
                    if (!name.isEmpty())
                    {
                        album.otherRoles.computeIfAbsent(role, r -> new ArrayList<Performer>())
                                .add(new Performer(name, role.name().toLowerCase()));
                    }
                }
            }
            else if (line.toLowerCase().startsWith("recorded at "))
            {
                album.recordingLocation = line.substring("recorded at ".length()).trim();
            }
            else
            {
                Matcher performer = PERFORMER_LINE.matcher(line);
                if (performer.matches())
                {
                    for (String instrument : performer.group(2).split("\\s*,\\s*"))
                    {
                        album.performers.add(new Performer(performer.group(1), instrument));
                    }
                }
            }
        }
    }

    /**
     * @return the url and name of each result of the search page, for item type b (artists) or a (albums)
     */
    private List<String[]> search(String text, String itemType) throws IOException
    {
        String server = System.getProperty("bandcamp.server");
        if (server == null)
        {
            throw new IOException("No Bandcamp search server set in bandcamp.server");
        }
        String html = fetch(server + "/search?q=" + URLEncoder.encode(text, StandardCharsets.UTF_8.name())
                + "&item_type=" + itemType);
        List<String[]> results = new ArrayList<String[]>();
        for (String block : html.split("class=\"searchresult"))
        {
            Matcher url = RESULT_URL.matcher(block);
            Matcher name = RESULT_NAME.matcher(block);
            if (url.find() && name.find())
            {
                results.add(new String[]{unescape(url.group(1)), unescape(name.group(1))});
            }
        }
        logger.fine("Bandcamp search:" + text + ":" + results.size());
        return results;
    }

    private static String fetch(String url) throws IOException
    {
        // A site's address with no path asks for its root page
        HttpURLConnection uc = (HttpURLConnection) new URL(URI.create(url).getRawPath().isEmpty() ? url + "/" : url).openConnection();
        uc.setConnectTimeout(30000);
        uc.setReadTimeout(30000);
        if (uc.getResponseCode() != HttpURLConnection.HTTP_OK)
        {
            throw new IOException("Bandcamp returned " + uc.getResponseCode() + " for " + url);
        }
        try (InputStream is = uc.getInputStream())
        {
            return new String(is.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String meta(String html, String property)
    {
        Matcher m = Pattern.compile("<meta property=\"" + Pattern.quote(property) + "\" content=\"([^\"]*)\"").matcher(html);
        return m.find() ? unescape(m.group(1)) : null;
    }

    private static String string(JsonObject object, String name)
    {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String unescape(String text)
    {
        Matcher m = Pattern.compile("&(#x?[0-9a-fA-F]+|quot|amp|lt|gt|apos);").matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find())
        {
            String entity = m.group(1);
            String c;
            switch (entity)
            {
                case "quot": c = "\""; break;
                case "amp": c = "&"; break;
                case "lt": c = "<"; break;
                case "gt": c = ">"; break;
                case "apos": c = "'"; break;
                default:
                    c = new String(Character.toChars(entity.startsWith("#x")
                            ? Integer.parseInt(entity.substring(2), 16) : Integer.parseInt(entity.substring(1))));
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(c));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
