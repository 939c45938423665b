/*
 * Answers MusicBrainz version 2 requests from data held in memory: searches run over a Lucene
 * index that the constructor builds once, while handle sends lookups, collection requests and
 * submissions on by method and path. MusicBrainzXml writes every reply body. handle is
 * synchronized, so the maps of tags, ratings and collections change for one request at a time.
 * Unlike the real service, this stub sends only XML whatever format is asked for, sets no rate
 * limit and needs no user agent.
 */
package com.bravaza.standin;

import com.bravaza.musicschema.Artist;
import com.bravaza.musicschema.ArtistCredit;
import com.bravaza.musicschema.LabelInfo;
import com.bravaza.musicschema.Medium;
import com.bravaza.musicschema.NameCredit;
import com.bravaza.musicschema.Release;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.core.KeywordAnalyzer;
import org.apache.lucene.analysis.miscellaneous.PerFieldAnalyzerWrapper;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.analysis.util.CharArraySet;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.StringField;
import org.apache.lucene.document.TextField;
import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.index.Term;
import org.apache.lucene.queryparser.classic.ParseException;
import org.apache.lucene.queryparser.classic.QueryParser;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.search.TopDocs;
import org.apache.lucene.store.RAMDirectory;
import org.apache.lucene.util.Version;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the MusicBrainz web service, version 2 (it can't be had here): http://musicbrainz.org/ws/2/..., or the
 * stand-in server's own address where the musicbrainzServer setting names it. Release group, release, artist and
 * label searches run the query as given over an in-memory Lucene index of the stand-in's MusicBrainz releases;
 * a release is looked up with its includes. A user's collections are listed, and releases are put into them and
 * deleted from them; tags, ratings and barcodes are submitted. What is submitted is kept in memory and shown by later
 * lookups. Submissions and collections ask for the user's name by digest authentication, and any password is taken.
 */
public class MusicBrainzService implements HttpHandler
{
    private static final String REALM = "musicbrainz.org";

    /** The main field of each entity that a search runs on when the query names none */
    private static final Map<String, String> SEARCH_FIELDS = Map.of("release-group", "releasegroup", "release", "release",
            "artist", "artist", "label", "label");

    private final StandInData data;

    private final IndexSearcher searcher;

    private final Analyzer analyzer = new PerFieldAnalyzerWrapper(new StandardAnalyzer(CharArraySet.EMPTY_SET),
            Map.of("entity", new KeywordAnalyzer(), "id", new KeywordAnalyzer(), "rgid", new KeywordAnalyzer(),
                    "reid", new KeywordAnalyzer(), "arid", new KeywordAnalyzer(), "laid", new KeywordAnalyzer()));

    /** The artists and labels of the data, by id */
    private final Map<String, Artist> artists = new LinkedHashMap<>();

    private final Map<String, com.bravaza.musicschema.Label> labels = new LinkedHashMap<>();

    /** Tags submitted for recordings and release groups, by their id */
    private final Map<String, Set<String>> tags = new HashMap<>();

    /** Ratings (0-100) submitted for recordings, by their id */
    private final Map<String, String> ratings = new HashMap<>();

    /** Each user's collections, by the user's name */
    private final Map<String, List<Collection>> collections = new HashMap<>();

    private final MusicBrainzXml xml = new MusicBrainzXml(tags, ratings);

    private static final class Collection
    {
        private final String id;
        private final String name;
        private final String editor;
        private final Set<String> releases = new LinkedHashSet<>();

        private Collection(String id, String name, String editor)
        {
            this.id = id;
            this.name = name;
            this.editor = editor;
        }
    }

    public MusicBrainzService(StandInData data)
    {
        this.data = data;
        RAMDirectory directory = new RAMDirectory();
        try (IndexWriter writer = new IndexWriter(directory, new IndexWriterConfig(Version.LATEST, analyzer)))
        {
            Set<String> groups = new LinkedHashSet<>();
            for (Release release : data.musicBrainzReleases())
            {
                List<Artist> credited = credited(release);
                String names = credited.stream().map(MusicBrainzService::names).collect(Collectors.joining(" "));
                String ids = credited.stream().map(Artist::getId).collect(Collectors.joining(" "));
                credited.forEach(artist -> artists.putIfAbsent(artist.getId(), artist));
                String rgid = release.getReleaseGroup() == null ? "" : release.getReleaseGroup().getId();
                writer.addDocument(document("release", release.getId(), "reid", release.getId(), "rgid", rgid,
                        "release", release.getTitle(), "artist", names, "arid", ids));
                if (!rgid.isEmpty() && groups.add(rgid))
                {
                    writer.addDocument(document("release-group", rgid, "rgid", rgid,
                            "releasegroup", release.getReleaseGroup().getTitle(), "artist", names, "arid", ids));
                }
                if (release.getLabelInfoList() != null)
                {
                    for (LabelInfo labelInfo : release.getLabelInfoList().getLabelInfo())
                    {
                        if (labelInfo.getLabel() != null && labels.putIfAbsent(labelInfo.getLabel().getId(), labelInfo.getLabel()) == null)
                        {
                            writer.addDocument(document("label", labelInfo.getLabel().getId(), "laid", labelInfo.getLabel().getId(),
                                    "label", labelInfo.getLabel().getName()));
                        }
                    }
                }
            }
            for (Artist artist : artists.values())
            {
                writer.addDocument(document("artist", artist.getId(), "arid", artist.getId(), "artist", names(artist)));
            }
            writer.commit();
            searcher = new IndexSearcher(DirectoryReader.open(directory));
        }
        catch (IOException ioe)
        {
            throw new UncheckedIOException(ioe);
        }
    }

    private static String names(Artist artist)
    {
        return artist.getName() + (artist.getSortName() == null ? "" : " " + artist.getSortName());
    }

    /**
     * The artists credited on the release, its tracks and its recordings
     */
    private static List<Artist> credited(Release release)
    {
        List<ArtistCredit> credits = new ArrayList<>();
        credits.add(release.getArtistCredit());
        if (release.getMediumList() != null)
        {
            for (Medium medium : release.getMediumList().getMedium())
            {
                for (Medium.TrackList.Track track : medium.getTrackList() == null ? List.<Medium.TrackList.Track>of() : medium.getTrackList().getDefTrack())
                {
                    credits.add(track.getArtistCredit());
                    credits.add(track.getRecording() == null ? null : track.getRecording().getArtistCredit());
                }
            }
        }
        Map<String, Artist> credited = new LinkedHashMap<>();
        for (ArtistCredit credit : credits)
        {
            for (NameCredit nameCredit : credit == null ? List.<NameCredit>of() : credit.getNameCredit())
            {
                if (nameCredit.getArtist() != null)
                {
                    credited.putIfAbsent(nameCredit.getArtist().getId(), nameCredit.getArtist());
                }
            }
        }
        return new ArrayList<>(credited.values());
    }

    /**
     * @param entity       the kind of entity
     * @param id           its id
     * @param fieldsValues the names of its further fields, each followed by its value
     */
    private static Document document(String entity, String id, String... fieldsValues)
    {
        Document document = new Document();
        document.add(new StringField("entity", entity, Field.Store.NO));
        document.add(new StringField("id", id, Field.Store.YES));
        for (int i = 0; i < fieldsValues.length; i += 2)
        {
            String name = fieldsValues[i];
            boolean isId = name.endsWith("id");
            for (String value : isId ? fieldsValues[i + 1].split(" ") : new String[]{fieldsValues[i + 1]})
            {
                document.add(isId ? new StringField(name, value, Field.Store.NO) : new TextField(name, value, Field.Store.NO));
            }
        }
        return document;
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException
    {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getRawPath();
        path = path.substring(path.indexOf("/ws/2/") + "/ws/2/".length());
        Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
        String method = exchange.getRequestMethod();
        String[] parts = path.split("/");
        String entity = parts[0];
        boolean isCollection = entity.equals("collection");
        // Unlike the real service, which checks the digest response against the user's password,
        // this stub reads only the username of the Authorization header, so any password and any
        // nonce pass.
        String user = user(exchange);
        if ((!method.equals("GET") || (isCollection && parts.length == 1)) && user == null)
        {
            exchange.getResponseHeaders().set("WWW-Authenticate",
                    "Digest realm=\"" + REALM + "\", nonce=\"" + UUID.randomUUID() + "\", qop=\"auth\", algorithm=MD5");
            StandInServer.reply(exchange, 401, "text/plain", "Authentication required".getBytes(StandardCharsets.UTF_8));
            return;
        }
        StringBuilder reply = new StringBuilder();
        if (method.equals("GET") && SEARCH_FIELDS.containsKey(entity) && params.containsKey("query"))
        {
            try
            {
                // No cap is put on the limit here, while the real search gives at most 100 results
                // a page.
                search(reply, entity, params.get("query"), Integer.parseInt(params.getOrDefault("limit", "25")),
                        Integer.parseInt(params.getOrDefault("offset", "0")));
            }
            catch (ParseException pe)
            {
                error(exchange, 400, pe.getMessage());
                return;
            }
        }
        else if (method.equals("GET") && entity.equals("release") && parts.length == 2)
        {
            Release release = data.musicBrainzRelease(parts[1]);
            if (release == null)
            {
                error(exchange, 404, "Not Found");
                return;
            }
            xml.release(reply, release, new LinkedHashSet<>(Arrays.asList(params.getOrDefault("inc", "").split("[ +]"))), "");
        }
        else if (isCollection)
        {
            if (!collection(exchange, reply, method, parts, user))
            {
                return;
            }
        }
        else if (method.equals("POST") && Set.of("tag", "rating", "release").contains(entity))
        {
            submit(entity, body);
            reply.append("<message><text>OK</text></message>");
        }
        else
        {
            // Lookups of other entities, such as artists, labels and recordings, and browse
            // requests without a query also end here with 400, though the real service answers
            // them.
            error(exchange, 400, "Invalid request");
            return;
        }
        StandInServer.reply(exchange, 200, "application/xml; charset=UTF-8", MusicBrainzXml.metadata(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> params(String query)
    {
        Map<String, String> params = new HashMap<>();
        for (String param : query == null ? new String[0] : query.split("&"))
        {
            int equals = param.indexOf('=');
            if (equals > 0)
            {
                params.put(param.substring(0, equals), URLDecoder.decode(param.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    /**
     * @return the user's name that the request's authorization gives, or null where it gives none or an empty one
     */
    private static String user(HttpExchange exchange)
    {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.contains("username=\""))
        {
            return null;
        }
        String user = authorization.substring(authorization.indexOf("username=\"") + 10);
        user = user.substring(0, user.indexOf('"'));
        return user.isEmpty() ? null : user;
    }

    private static void error(HttpExchange exchange, int status, String text) throws IOException
    {
        StandInServer.reply(exchange, status, "application/xml; charset=UTF-8", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<error><text>"
                + MusicBrainzXml.escape(text) + "</text></error>").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Runs the query as the web service's search does, over the main field of the entity where it names none
     */
    private void search(StringBuilder reply, String entity, String query, int limit, int offset) throws ParseException, IOException
    {
        BooleanQuery search = new BooleanQuery();
        search.add(new TermQuery(new Term("entity", entity)), BooleanClause.Occur.MUST);
        search.add(new QueryParser(SEARCH_FIELDS.get(entity), analyzer).parse(query), BooleanClause.Occur.MUST);
        TopDocs hits = searcher.search(search, Math.max(offset + limit, 1));
        reply.append('<').append(entity).append("-list count=\"").append(hits.totalHits).append("\" offset=\"").append(offset).append("\">");
        for (int i = offset; i < hits.scoreDocs.length; i++)
        {
            ScoreDoc hit = hits.scoreDocs[i];
            String id = searcher.doc(hit.doc).get("id");
            String score = " ext:score=\"" + Math.round(100 * hit.score / hits.getMaxScore()) + "\"";
            if (entity.equals("release"))
            {
                xml.release(reply, data.musicBrainzRelease(id), Set.of("artist-credits", "release-groups", "labels", "media"), score);
            }
            else if (entity.equals("release-group"))
            {
                List<Release> releases = data.musicBrainzReleases().stream()
                        .filter(release -> release.getReleaseGroup() != null && release.getReleaseGroup().getId().equals(id))
                        .collect(Collectors.toList());
                xml.releaseGroup(reply, releases.get(0).getReleaseGroup(), releases.get(0).getArtistCredit(), releases, score);
            }
            else if (entity.equals("artist"))
            {
                MusicBrainzXml.artist(reply, artists.get(id), score);
            }
            else
            {
                reply.append("<label id=\"").append(id).append('"').append(score).append('>');
                MusicBrainzXml.element(reply, "name", labels.get(id).getName());
                reply.append("</label>");
            }
        }
        reply.append("</").append(entity).append("-list>");
    }

    /**
     * Lists the user's collections (the user's first request makes the user's collection), lists the releases of one,
     * or puts releases into one or deletes them from it
     *
     * @return false where an error was sent instead
     */
    private boolean collection(HttpExchange exchange, StringBuilder reply, String method, String[] parts, String user) throws IOException
    {
        if (parts.length == 1)
        {
            // The real service makes no collection on its own. Here a user's first listing makes
            // one, and its id is a name-based UUID of the user's name, so the same user gets the
            // same id each time the server starts.
            List<Collection> own = collections.computeIfAbsent(user, name -> new ArrayList<>(List.of(new Collection(
                    UUID.nameUUIDFromBytes(("collection:" + name).getBytes(StandardCharsets.UTF_8)).toString(), name + "'s collection", name))));
            reply.append("<collection-list count=\"").append(own.size()).append("\">");
            own.forEach(collection -> collection(reply, collection, false));
            reply.append("</collection-list>");
            return true;
        }
        Collection collection = collections.values().stream().flatMap(List::stream).filter(c -> c.id.equals(parts[1])).findFirst().orElse(null);
        if (collection == null || parts.length < 3 || !parts[2].equals("releases"))
        {
            error(exchange, 404, "Not Found");
            return false;
        }
        if (method.equals("GET"))
        {
            collection(reply, collection, true);
            return true;
        }
        if (!collection.editor.equals(user) || parts.length < 4)
        {
            error(exchange, collection.editor.equals(user) ? 400 : 403, "You are not allowed to change this collection");
            return false;
        }
        if (method.equals("PUT"))
        {
            collection.releases.addAll(Arrays.asList(parts[3].split(";")));
        }
        else if (method.equals("DELETE"))
        {
            collection.releases.removeAll(Arrays.asList(parts[3].split(";")));
        }
        reply.append("<message><text>OK</text></message>");
        return true;
    }

    private static void collection(StringBuilder reply, Collection collection, boolean withReleases)
    {
        reply.append("<collection id=\"").append(collection.id).append("\" entity-type=\"release\">");
        MusicBrainzXml.element(reply, "name", collection.name);
        MusicBrainzXml.element(reply, "editor", collection.editor);
        reply.append("<release-list count=\"").append(collection.releases.size()).append(withReleases ? "\">" : "\"/>");
        if (withReleases)
        {
            // Each release is given by its id alone, without the title and other fields that the
            // real service's listing carries.
            collection.releases.forEach(id -> reply.append("<release id=\"").append(MusicBrainzXml.escape(id)).append("\"/>"));
            reply.append("</release-list>");
        }
        reply.append("</collection>");
    }

    /**
     * Keeps what a POST of tags (tag), ratings (rating) or barcodes (release) sends; a barcode is given to the release
     * of the data
     */
    private void submit(String entity, byte[] body) throws IOException
    {
        NodeList elements;
        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            elements = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getElementsByTagNameNS("*", "*");
        }
        catch (Exception e)
        {
            throw new IOException("Unreadable submission:" + e.getMessage(), e);
        }
        for (int i = 0; i < elements.getLength(); i++)
        {
            Element element = (Element) elements.item(i);
            String name = element.getLocalName();
            String id = element.getAttribute("id");
            if (entity.equals("tag") && (name.equals("recording") || name.equals("release-group")))
            {
                Set<String> held = tags.computeIfAbsent(id, key -> new LinkedHashSet<>());
                NodeList tagNames = element.getElementsByTagNameNS("*", "name");
                for (int j = 0; j < tagNames.getLength(); j++)
                {
                    held.add(tagNames.item(j).getTextContent());
                }
            }
            else if (entity.equals("rating") && name.equals("recording"))
            {
                ratings.put(id, element.getElementsByTagNameNS("*", "user-rating").item(0).getTextContent());
            }
            else if (entity.equals("release") && name.equals("release") && data.musicBrainzRelease(id) != null)
            {
                data.musicBrainzRelease(id).setBarcode(element.getElementsByTagNameNS("*", "barcode").item(0).getTextContent());
            }
        }
    }
}
