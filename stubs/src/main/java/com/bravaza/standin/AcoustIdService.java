/*
 * Answers AcoustID v2 requests from tracks loaded once at construction. The constructor reads each
 * track's id, length and fingerprint from standin/acoustid.txt. It then ties each track to the
 * recording ids in the data's releases that list its AcoustID. handle merges the query and body
 * parameters into one map and dispatches while holding the lock on the track list, because
 * submissions add tracks that later lookups read. Unlike the AcoustID service, which answers JSON
 * unless format=xml is asked for, every reply here except link_status is XML whatever the format
 * parameter says.
 */
package com.bravaza.standin;

import com.bravaza.jthinksearch.client.schema.ReleaseHelper;
import com.bravaza.musicschema.ArtistCredit;
import com.bravaza.musicschema.Medium;
import com.bravaza.musicschema.NameCredit;
import com.bravaza.musicschema.Release;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

/**
 * Stand-in for the AcoustID web service (api.acoustid.org, version 2; it can't be had here). Its tracks are the
 * fingerprints and lengths in standin/acoustid.txt, tied to the recordings of the data's MusicBrainz releases that
 * name their AcoustIDs. A lookup by fingerprint decodes the fingerprint that fpcalc -plain prints and finds the tracks
 * of a similar length whose fingerprints, aligned, share most of their bits with it, so the small differences of
 * another machine's decoder and fpcalc still match. Submissions join a matching track or make a new one, and later lookups see them. User keys are made
 * by user/create_anonymous and known only to this run.
 */
public class AcoustIdService implements HttpHandler
{
    /** The share of equal bits from which two fingerprints are of the same audio */
    private static final double MATCH = 0.9;

    /** The most sub-fingerprints (each about 0.12 s of audio) by which two fingerprints of the same audio are compared apart */
    private static final int SHIFT = 3;

    /** The greatest difference in seconds between the lengths of a track and of a fingerprint that matches it */
    private static final int LENGTH_DIFFERENCE = 7;

    private final StandInData data;
    private final List<Track> tracks = new ArrayList<>();
    private final Set<String> users = new LinkedHashSet<>();

    /**
     * An AcoustID: its fingerprint, length, the recordings submitted with it and the metadata of the other submissions
     */
    private static final class Track
    {
        final String id;
        final int[] fingerprint;
        final int duration;
        final Map<String, Integer> sources = new LinkedHashMap<>();
        final List<Map<String, String>> usermeta = new ArrayList<>();

        Track(String id, int[] fingerprint, int duration)
        {
            this.id = id;
            this.fingerprint = fingerprint;
            this.duration = duration;
        }
    }

    public AcoustIdService(StandInData data) throws IOException
    {
        this.data = data;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                AcoustIdService.class.getResourceAsStream("/standin/acoustid.txt"), StandardCharsets.UTF_8)))
        {
            String line;
            while ((line = reader.readLine()) != null)
            {
                if (!line.startsWith("#") && !line.isBlank())
                {
                    String[] fields = line.trim().split("\\s+");
                    tracks.add(new Track(fields[0], decode(fields[2]), Integer.parseInt(fields[1])));
                }
            }
        }
        for (Release release : data.musicBrainzReleases())
        {
            for (Medium.TrackList.Track track : ReleaseHelper.createListOfTracksInRelease(release))
            {
                if (track.getRecording() != null && track.getRecording().getAcoustidList() != null)
                {
                    for (String acoustId : track.getRecording().getAcoustidList().getAcoustid())
                    {
                        for (Track next : tracks)
                        {
                            if (next.id.equals(acoustId))
                            {
                                next.sources.put(track.getRecording().getId(), 1);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException
    {
        String path = exchange.getRequestURI().getRawPath();
        Map<String, List<String>> params = params(exchange.getRequestURI().getRawQuery());
        params.putAll(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><status>ok</status>");
        synchronized (tracks)
        {
            if (path.equals("/v2/lookup"))
            {
                // No client key is checked, so a lookup with a missing or unknown client parameter
                // still gets results, whereas the AcoustID service rejects such a request with an
                // invalid API key error.
                lookup(params, xml);
            }
            else if (path.equals("/v2/track/list_by_mbid"))
            {
                listByMbid(params, xml);
            }
            else if (path.equals("/v2/user/create_anonymous"))
            {
                String key = UUID.randomUUID().toString().substring(0, 10);
                users.add(key);
                xml.append("<user><apikey>").append(key).append("</apikey></user>");
            }
            else if (path.equals("/v2/user/lookup") && users.contains(first(params, "user")))
            {
                xml.append("<user><apikey>").append(first(params, "user")).append("</apikey></user>");
            }
            else if (path.equals("/v2/user/link_status"))
            {
                String state = users.contains(exchange.getRequestHeaders().getFirst("Acoustid-User-Key")) ? "approved" : "unknown";
                StandInServer.reply(exchange, 200, "application/json",
                        ("{\"status\":\"ok\",\"key\":{\"state\":\"" + state + "\"}}").getBytes(StandardCharsets.UTF_8));
                return;
            }
            else if (path.equals("/v2/submit") && users.contains(first(params, "user")))
            {
                submit(params, xml);
            }
            else if (path.startsWith("/v2/user/") || path.equals("/v2/submit"))
            {
                error(exchange, 6, "invalid user API key");
                return;
            }
            else
            {
                StandInServer.reply(exchange, 404, "text/plain", new byte[0]);
                return;
            }
        }
        StandInServer.reply(exchange, 200, "text/xml; charset=UTF-8", xml.append("</response>").toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Looks up the AcoustIDs of each fingerprint and duration, or of each track id, numbered as a batch or single
     */
    private void lookup(Map<String, List<String>> params, StringBuilder xml)
    {
        Set<String> meta = new LinkedHashSet<>(Arrays.asList(first(params, "meta").split("[ +]")));
        Set<Integer> indexes = new TreeSet<>();
        for (String name : params.keySet())
        {
            if (name.matches("(fingerprint|trackid)\\.\\d+"))
            {
                indexes.add(Integer.valueOf(name.substring(name.indexOf('.') + 1)));
            }
        }
        boolean batch = !indexes.isEmpty();
        xml.append(batch ? "<fingerprints>" : "");
        for (int i : batch ? indexes : Set.of(0))
        {
            String suffix = batch ? "." + i : "";
            xml.append(batch ? "<fingerprint><index>" + i + "</index>" : "").append("<results>");
            if (params.containsKey("trackid" + suffix))
            {
                for (Track track : tracks)
                {
                    if (track.id.equals(first(params, "trackid" + suffix)))
                    {
                        result(track, 1, meta, xml);
                    }
                }
            }
            else if (params.containsKey("fingerprint" + suffix))
            {
                int[] fingerprint = decode(first(params, "fingerprint" + suffix));
                int duration = (int) Double.parseDouble(first(params, "duration" + suffix));
                for (Track track : tracks)
                {
                    double score = similarity(track.fingerprint, fingerprint);
                    if (score >= MATCH && Math.abs(track.duration - duration) <= LENGTH_DIFFERENCE)
                    {
                        result(track, score, meta, xml);
                    }
                }
            }
            xml.append("</results>").append(batch ? "</fingerprint>" : "");
        }
        xml.append(batch ? "</fingerprints>" : "");
    }

    private void result(Track track, double score, Set<String> meta, StringBuilder xml)
    {
        xml.append("<result><id>").append(track.id).append("</id><score>").append((float) score).append("</score>");
        if (meta.contains("recordings") || meta.contains("recordingids") || meta.contains("usermeta"))
        {
            xml.append("<recordings>");
            for (Map.Entry<String, Integer> source : track.sources.entrySet())
            {
                xml.append("<recording><id>").append(source.getKey()).append("</id>");
                if (meta.contains("recordings"))
                {
                    recording(source.getKey(), meta, xml);
                }
                if (meta.contains("sources"))
                {
                    xml.append("<sources>").append(source.getValue()).append("</sources>");
                }
                xml.append("</recording>");
            }
            if (meta.contains("usermeta"))
            {
                for (Map<String, String> usermeta : track.usermeta)
                {
                    xml.append("<recording>").append(element("title", usermeta.get("track")));
                    if (usermeta.containsKey("artist"))
                    {
                        xml.append("<artists><artist>").append(element("name", usermeta.get("artist"))).append("</artist></artists>");
                    }
                    if (usermeta.containsKey("album"))
                    {
                        xml.append("<releasegroups><releasegroup>").append(element("title", usermeta.get("album")))
                                .append("</releasegroup></releasegroups>");
                    }
                    xml.append("</recording>");
                }
            }
            xml.append("</recordings>");
        }
        xml.append("</result>");
    }

    /**
     * The title, length and artists of the recording, and its release groups with their releases where the meta asks,
     * from the releases of the data that hold it
     */
    private void recording(String recordingId, Set<String> meta, StringBuilder xml)
    {
        boolean first = true;
        StringBuilder groups = new StringBuilder();
        for (Release release : data.musicBrainzReleases())
        {
            for (Medium.TrackList.Track track : ReleaseHelper.createListOfTracksInRelease(release))
            {
                if (track.getRecording() != null && recordingId.equals(track.getRecording().getId()))
                {
                    if (first)
                    {
                        first = false;
                        xml.append(element("title", track.getRecording().getTitle()));
                        Object length = track.getRecording().getLength() != null ? track.getRecording().getLength() : track.getLength();
                        xml.append(length == null ? "" : "<duration>" + length + "</duration>");
                        xml.append(artists(track.getRecording().getArtistCredit()));
                    }
                    if (release.getReleaseGroup() != null)
                    {
                        groups.append("<releasegroup>").append(element("id", release.getReleaseGroup().getId()))
                                .append(element("title", release.getReleaseGroup().getTitle()))
                                .append(element("type", release.getReleaseGroup().getPrimaryType()))
                                .append(artists(release.getArtistCredit()));
                        if (release.getReleaseGroup().getSecondaryTypeList() != null)
                        {
                            groups.append("<secondarytypes>");
                            for (String type : release.getReleaseGroup().getSecondaryTypeList().getSecondaryType())
                            {
                                groups.append(element("secondarytype", type));
                            }
                            groups.append("</secondarytypes>");
                        }
                        if (meta.contains("releases"))
                        {
                            groups.append("<releases><release>").append(element("id", release.getId()))
                                    .append("<track_count>").append(ReleaseHelper.countTracksInRelease(release))
                                    .append("</track_count></release></releases>");
                        }
                        groups.append("</releasegroup>");
                    }
                }
            }
        }
        if (meta.contains("releasegroups") && groups.length() > 0)
        {
            xml.append("<releasegroups>").append(groups).append("</releasegroups>");
        }
    }

    private static String artists(ArtistCredit credit)
    {
        StringBuilder xml = new StringBuilder();
        if (credit != null)
        {
            xml.append("<artists>");
            for (NameCredit name : credit.getNameCredit())
            {
                xml.append("<artist>").append(element("id", name.getArtist() == null ? null : name.getArtist().getId()))
                        .append(element("name", name.getName() != null ? name.getName() : name.getArtist().getName()))
                        .append("</artist>");
            }
            xml.append("</artists>");
        }
        return xml.toString();
    }

    /**
     * The AcoustIDs of each recording id
     */
    private void listByMbid(Map<String, List<String>> params, StringBuilder xml)
    {
        xml.append("<mbids>");
        for (String mbid : params.getOrDefault("mbid", List.of()))
        {
            xml.append("<mbid>").append(element("mbid", mbid)).append("<tracks>");
            for (Track track : tracks)
            {
                if (track.sources.containsKey(mbid))
                {
                    xml.append("<track>").append(element("id", track.id)).append("</track>");
                }
            }
            xml.append("</tracks></mbid>");
        }
        xml.append("</mbids>");
    }

    /**
     * Imports each numbered fingerprint: it joins the track whose fingerprint matches, or makes a new one, with its
     * recording id as a source or else its metadata
     */
    private void submit(Map<String, List<String>> params, StringBuilder xml)
    {
        xml.append("<submissions>");
        for (int i = 0; params.containsKey("fingerprint." + i); i++)
        {
            int[] fingerprint = decode(first(params, "fingerprint." + i));
            int duration = (int) Double.parseDouble(first(params, "duration." + i));
            Track found = null;
            for (Track track : tracks)
            {
                if (found == null && similarity(track.fingerprint, fingerprint) >= MATCH
                        && Math.abs(track.duration - duration) <= LENGTH_DIFFERENCE)
                {
                    found = track;
                }
            }
            if (found == null)
            {
                found = new Track(UUID.randomUUID().toString(), fingerprint, duration);
                tracks.add(found);
            }
            if (params.containsKey("mbid." + i))
            {
                found.sources.merge(first(params, "mbid." + i), 1, Integer::sum);
            }
            else if (params.containsKey("track." + i))
            {
                Map<String, String> usermeta = new LinkedHashMap<>();
                for (String name : new String[]{"track", "artist", "album"})
                {
                    if (params.containsKey(name + "." + i))
                    {
                        usermeta.put(name, first(params, name + "." + i));
                    }
                }
                found.usermeta.add(usermeta);
            }
            // Each submission is reported as imported, and its fingerprint is already in the track
            // list for the next lookup, whereas the AcoustID service answers a submission as
            // pending and imports it later.
            xml.append("<submission><index>").append(i).append("</index><status>imported</status><result>")
                    .append(element("id", found.id)).append("</result></submission>");
        }
        xml.append("</submissions>");
    }

    private static void error(HttpExchange exchange, int code, String message) throws IOException
    {
        StandInServer.reply(exchange, 400, "text/xml; charset=UTF-8", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response>"
                + "<status>error</status><error><code>" + code + "</code>" + element("message", message) + "</error></response>")
                .getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Decodes a fingerprint as fpcalc -plain prints it: URL-safe base64 of the algorithm byte, the count of
     * sub-fingerprints in three bytes, then for each sub-fingerprint (XORed with the one before) the distances between
     * its set bits ending with 0, packed three bits each, and the excess of each distance of 7 or more, five bits each
     */
    static int[] decode(String fingerprint)
    {
        byte[] bytes = Base64.getUrlDecoder().decode(fingerprint.trim());
        int count = (bytes[1] & 0xff) << 16 | (bytes[2] & 0xff) << 8 | (bytes[3] & 0xff);
        List<Integer> steps = new ArrayList<>();
        int bit = 32;
        for (int ends = 0; ends < count; bit += 3)
        {
            int step = bits(bytes, bit, 3);
            steps.add(step);
            ends += step == 0 ? 1 : 0;
        }
        bit = (bit + 7) / 8 * 8;
        int[] values = new int[count];
        int i = 0;
        int last = 0;
        int value = 0;
        for (int step : steps)
        {
            if (step == 7)
            {
                step += bits(bytes, bit, 5);
                bit += 5;
            }
            if (step == 0)
            {
                values[i] = (i == 0 ? 0 : values[i - 1]) ^ value;
                i++;
                last = 0;
                value = 0;
            }
            else
            {
                last += step;
                value |= 1 << (last - 1);
            }
        }
        return values;
    }

    private static int bits(byte[] bytes, int from, int count)
    {
        int value = 0;
        for (int k = 0; k < count && (from + k) / 8 < bytes.length; k++)
        {
            value |= ((bytes[(from + k) / 8] >> ((from + k) % 8)) & 1) << k;
        }
        return value;
    }

    /**
     * @return the share of equal bits of the two fingerprints where they overlap, at the best of the alignments up to
     * SHIFT sub-fingerprints apart (decoders may start the audio a little earlier or later)
     */
    static double similarity(int[] a, int[] b)
    {
        double best = 0;
        for (int shift = -SHIFT; shift <= SHIFT; shift++)
        {
            int from = Math.max(0, shift);
            int to = Math.min(a.length, b.length + shift);
            int differences = 0;
            for (int i = from; i < to; i++)
            {
                differences += Integer.bitCount(a[i] ^ b[i - shift]);
            }
            best = to > from ? Math.max(best, 1 - differences / (32.0 * (to - from))) : best;
        }
        return best;
    }

    private static Map<String, List<String>> params(String form)
    {
        Map<String, List<String>> params = new LinkedHashMap<>();
        if (form != null && !form.isEmpty())
        {
            for (String pair : form.split("&"))
            {
                String[] nameValue = pair.split("=", 2);
                params.computeIfAbsent(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8), name -> new ArrayList<>())
                        .add(nameValue.length < 2 ? "" : URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static String first(Map<String, List<String>> params, String name)
    {
        return params.containsKey(name) ? params.get(name).get(0) : "";
    }

    private static String element(String name, Object value)
    {
        return value == null ? "" : "<" + name + ">" + String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;")
                .replace(">", "&gt;") + "</" + name + ">";
    }
}
