/*
 * Serves Bandcamp search pages, artist pages, music pages and album pages as HTML built from the
 * artists in standin/bandcamp.json. handle walks every artist for each request: a search appends
 * that artist's matching results, while an artist page is only written for the artist whose site
 * host equals the request's host. When nothing matches, a search still gets an empty result list
 * and any other path gets 404.
 */
package com.bravaza.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for Bandcamp (bandcamp.com and its artists' sites; they can't be had here): the search page
 * (/search?q=&amp;item_type=b for artists, a for albums) over the artists and albums of standin/bandcamp.json, and
 * for each artist its page (name and links), its music page (links to its albums) and each album's page (the
 * data-tralbum JSON and the tag links), written as HTML from that data.
 */
public class BandcampService implements HttpHandler
{
    private final List<JsonObject> artists = new ArrayList<>();

    public BandcampService() throws IOException
    {
        try (InputStreamReader reader = new InputStreamReader(BandcampService.class.getResourceAsStream("/standin/bandcamp.json"),
                StandardCharsets.UTF_8))
        {
            for (JsonElement artist : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("artists"))
            {
                artists.add(artist.getAsJsonObject());
            }
        }
    }

    /**
     * @return the host of each artist's site
     */
    public List<String> hosts()
    {
        List<String> hosts = new ArrayList<>();
        for (JsonObject artist : artists)
        {
            hosts.add(URI.create(artist.get("url").getAsString()).getHost());
        }
        return hosts;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException
    {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        String path = uri.getRawPath().replaceFirst("/$", "");
        StringBuilder html = new StringBuilder();
        for (JsonObject artist : artists)
        {
            // A search with no item_type, or with a type other than b or a, lists nothing here,
            // whereas Bandcamp's own search then returns results of every kind.
            if (path.equals("/search") && uri.getRawQuery() != null)
            {
                search(artist, uri.getRawQuery(), html);
            }
            else if (URI.create(artist.get("url").getAsString()).getHost().equals(host))
            {
                if (path.isEmpty())
                {
                    html.append("<ol id=\"band-links\">");
                    for (JsonElement site : artist.getAsJsonArray("sites"))
                    {
                        html.append("<li><a href=\"").append(escape(site.getAsString())).append("\">")
                                .append(escape(site.getAsString())).append("</a></li>");
                    }
                    html.append("</ol>");
                }
                else if (path.equals("/music"))
                {
                    html.append("<ol id=\"music-grid\">");
                    for (JsonElement album : artist.getAsJsonArray("albums"))
                    {
                        html.append("<li><a href=\"").append(escape(URI.create(string(album, "url")).getRawPath())).append("\">")
                                .append(escape(string(album, "title"))).append("</a></li>");
                    }
                    html.append("</ol>");
                }
                for (JsonElement album : artist.getAsJsonArray("albums"))
                {
                    if (URI.create(string(album, "url")).getRawPath().equals(path))
                    {
                        album(artist, album.getAsJsonObject(), html);
                    }
                }
                html.insert(0, html.length() == 0 ? ""
                        : "<meta property=\"og:site_name\" content=\"" + escape(string(artist, "name")) + "\"></head><body>");
            }
        }
        if (html.length() == 0 && !path.equals("/search"))
        {
            StandInServer.reply(exchange, 404, "text/html", new byte[0]);
            return;
        }
        StandInServer.reply(exchange, 200, "text/html; charset=UTF-8", ("<!DOCTYPE html>\n<html><head>"
                + (path.equals("/search") ? "</head><body><ul class=\"result-items\">" + html + "</ul>" : html)
                + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Adds the artist, or its albums, where each word of the search is in its name or title
     */
    private static void search(JsonObject artist, String query, StringBuilder html)
    {
        String text = "";
        String type = "";
        for (String pair : query.split("&"))
        {
            String[] nameValue = pair.split("=", 2);
            String value = nameValue.length < 2 ? "" : URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8);
            text = nameValue[0].equals("q") ? value : text;
            type = nameValue[0].equals("item_type") ? value : type;
        }
        if (type.equals("b") && matches(string(artist, "name"), text))
        {
            result("band", string(artist, "name"), string(artist, "url"), html);
        }
        for (JsonElement album : artist.getAsJsonArray("albums"))
        {
            if (type.equals("a") && matches(string(album, "title"), text))
            {
                result("album", string(album, "title"), string(album, "url"), html);
            }
        }
    }

    private static boolean matches(String name, String text)
    {
        for (String word : text.toLowerCase(Locale.ROOT).split("\\s+"))
        {
            if (!name.toLowerCase(Locale.ROOT).contains(word))
            {
                return false;
            }
        }
        return true;
    }

    private static void result(String type, String name, String url, StringBuilder html)
    {
        html.append("<li class=\"searchresult ").append(type).append("\"><div class=\"heading\"> <a href=\"")
                .append(escape(url)).append("?from=search\">").append(escape(name)).append("</a></div><div class=\"itemurl\"> <a href=\"")
                .append(escape(url)).append("?from=search\">").append(escape(url)).append("</a></div></li>");
    }

    /**
     * The album's page: its data as the data-tralbum JSON, and its tags as links
     */
    private static void album(JsonObject artist, JsonObject album, StringBuilder html)
    {
        JsonObject current = new JsonObject();
        for (String name : new String[]{"id", "title", "type", "publish_date", "credits"})
        {
            current.add(name, album.get(name));
        }
        JsonArray trackInfo = new JsonArray();
        JsonArray tracks = album.getAsJsonArray("tracks");
        for (int i = 0; i < tracks.size(); i++)
        {
            JsonObject track = new JsonObject();
            track.add("title", tracks.get(i));
            track.addProperty("track_num", i + 1);
            trackInfo.add(track);
        }
        JsonObject tralbum = new JsonObject();
        tralbum.add("url", album.get("url"));
        tralbum.add("artist", artist.get("name"));
        tralbum.add("current", current);
        tralbum.add("trackinfo", trackInfo);
        html.append("<script data-tralbum=\"").append(escape(tralbum.toString()))
                .append("\"></script><h2 class=\"trackTitle\">").append(escape(string(album, "title"))).append("</h2>");
        for (JsonElement tag : album.getAsJsonArray("tags"))
        {
            html.append("<a class=\"tag\" href=\"http://bandcamp.com/tag/").append(escape(tag.getAsString())).append("\">")
                    .append(escape(tag.getAsString())).append("</a>");
        }
    }

    private static String string(JsonElement object, String name)
    {
        return object.getAsJsonObject().get(name).getAsString();
    }

    private static String escape(String text)
    {
        return text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
