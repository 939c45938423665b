package com.bravaza.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for AcousticBrainz (acousticbrainz.org, API v1; it can't be had here): /api/v1/{recording id}/low-level
 * and /high-level answer that recording's analysis from standin/acousticbrainz.json as JSON, and 404 where it holds
 * none, as for a recording that was never analysed.
 */
public class AcousticBrainzService implements HttpHandler
{
    private static final Pattern LEVEL = Pattern.compile("/api/v1/([0-9a-f-]{36})/(low-level|high-level)");

    private final JsonObject recordings;

    public AcousticBrainzService() throws IOException
    {
        try (InputStreamReader reader = new InputStreamReader(AcousticBrainzService.class.getResourceAsStream("/standin/acousticbrainz.json"),
                StandardCharsets.UTF_8))
        {
            recordings = JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException
    {
        Matcher level = LEVEL.matcher(exchange.getRequestURI().getRawPath());
        JsonElement analysis = level.matches() && recordings.has(level.group(1))
                ? recordings.getAsJsonObject(level.group(1)).get(level.group(2)) : null;
        if (analysis == null)
        {
            StandInServer.reply(exchange, 404, "application/json", new byte[0]);
        }
        else
        {
            StandInServer.reply(exchange, 200, "application/json", analysis.toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
