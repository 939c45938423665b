package com.bravaza.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

/**
 * Stand-in for the maker's search server (it can't be had here): http://api.example/{musicbrainz|discogs}/{method}
 */
public class SearchServerService implements HttpHandler
{
    private final StandInData data;

    public SearchServerService(StandInData data)
    {
        this.data = data;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException
    {
        StandInServer.reply(exchange, 404, "text/plain", new byte[0]);
    }
}
