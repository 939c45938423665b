/*
 * Answers HTTP GET requests in which the first path segment picks one of two release lists from
 * the shared data and the second picks a lookup method, with query parameters gathered into lists
 * of URL-decoded values per name. Most methods build a fresh in-memory Lucene index over every
 * release in that list on each request, run a query built from the parameters, and map each hit
 * back to a release by document number, which works because documents are added to an empty
 * directory in list order. Artist lookups and the track-length MD5 lookups scan the releases
 * directly instead of searching. Results are marshalled with JAXB, and lists are wrapped in a
 * hand-written element that carries the namespace and a count; an empty result or an unknown
 * source gives 404, and any exception gives 400 with its text.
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

import java.io.IOException;
import java.io.StringWriter;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.analysis.tokenattributes.CharTermAttribute;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.IntField;
import org.apache.lucene.document.StringField;
import org.apache.lucene.document.TextField;
import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.index.Term;
import org.apache.lucene.queryparser.classic.QueryParser;
import org.apache.lucene.search.BooleanClause.Occur;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.FuzzyQuery;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.NumericRangeQuery;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.store.RAMDirectory;
import org.apache.lucene.util.Version;

/**
 * Stand-in for the maker's search server (it can't be had here): GET http://api.example/{musicbrainz|discogs}/{method}
 * over the stand-in data's releases of that source, indexed in memory with Lucene at each request, so that what other
 * services change in the data is seen. Replies are com.bravaza.musicschema XML: a release or artist, or a release-list
 * or artist-list of them; 404 where nothing is found.
 */
public class SearchServerService implements HttpHandler
{
    private static final String NAMESPACE = "http://musicbrainz.org/ns/mmd-2.0#";
    private static final int LIMIT = 20;

    private final StandInData data;
    private final Analyzer analyzer = new StandardAnalyzer(Version.LUCENE_4_10_4);
    private final JAXBContext context;

    public SearchServerService(StandInData data) throws Exception
    {
        this.data = data;
        context = JAXBContext.newInstance(com.bravaza.musicschema.ObjectFactory.class);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException
    {
        String[] path = exchange.getRequestURI().getRawPath().replaceFirst("^/", "").split("/");
        Map<String, List<String>> parameters = parameters(exchange.getRequestURI().getRawQuery());
        try
        {
            String method = path.length == 2 ? path[1] : "";
            List<Release> releases = path[0].equals("musicbrainz") ? data.musicBrainzReleases()
                    : path[0].equals("discogs") ? data.discogsReleases() : null;
            if (releases == null)
            {
                StandInServer.reply(exchange, 404, "text/plain", new byte[0]);
            }
            else if (method.equals("releaseid"))
            {
                List<Release> found = search(releases, term("id", parameters, "id"), parameters);
                reply(exchange, found.isEmpty() ? List.of() : found.subList(0, 1), false);
            }
            else if (method.equals("artistid") || method.equals("artistname"))
            {
                reply(exchange, artists(releases, method.equals("artistid"), first(parameters, method.equals("artistid") ? "id" : "name")),
                        !method.equals("artistid"));
            }
            else if (method.equals("albunackdisc3id") || method.equals("albunackdisc2id"))
            {
                List<Release> found = new ArrayList<>();
                for (Release release : releases)
                {
                    if (albunackId(release, method.equals("albunackdisc3id") ? 3.0 : 2.0).equals(first(parameters, "id")))
                    {
                        found.add(release);
                    }
                }
                reply(exchange, found, true);
            }
            else
            {
                reply(exchange, search(releases, query(method, parameters), parameters), true);
            }
        }
        catch (Exception e)
        {
            StandInServer.reply(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * @return the query that the method asks for, or null where there is no such method
     */
    private Query query(String method, Map<String, List<String>> parameters) throws Exception
    {
        boolean fuzzy = "true".equals(first(parameters, "fuzzy"));
        BooleanQuery query = new BooleanQuery();
        switch (method)
        {
            case "releaseids":
                return term("id", parameters, "id");
            case "barcode":
                return new QueryParser(Version.LUCENE_4_10_4, "barcode", analyzer).parse(first(parameters, "barcode"));
            case "catno":
                return new QueryParser(Version.LUCENE_4_10_4, "catno", analyzer).parse(first(parameters, "catno"));
            case "query":
                return new QueryParser(Version.LUCENE_4_10_4, "release", analyzer).parse(first(parameters, "query"));
            case "releasesandartists":
                must(query, names("artist", parameters.get("artist"), fuzzy));
                must(query, names("release", parameters.get("release"), fuzzy));
                break;
            case "tracksandartist":
                must(query, names("artist", parameters.get("artist"), fuzzy));
                must(query, names("track", parameters.get("track"), fuzzy));
                break;
            case "trackandartistandrelease":
                must(query, names("release", parameters.get("release"), fuzzy));
                // the track and artist too
            case "trackandartist":
                must(query, names("artist", parameters.get("artist"), fuzzy));
                must(query, names("track", parameters.get("track"), fuzzy));
                return query;
            case "alloracoustid":
                int tracks = Integer.parseInt(first(parameters, "tracks"));
                must(query, term("acoustid", parameters, "acoustid"));
                must(query, NumericRangeQuery.newIntRange("trackcount", tracks - Integer.parseInt(first(parameters, "fewertracks")),
                        tracks + Integer.parseInt(first(parameters, "moretracks")), true, true));
                return query;
            default:
                return null;
        }
        int minTracks = Integer.parseInt(first(parameters, "mintracks"));
        Integer maxTracks = !"true".equals(first(parameters, "moretracks")) ? Integer.valueOf(minTracks)
                : parameters.containsKey("maxtracks") ? Integer.valueOf(first(parameters, "maxtracks")) : null;
        must(query, NumericRangeQuery.newIntRange("trackcount", minTracks, maxTracks, true, true));
        return query;
    }

    /**
     * @return a query for any of the values, each matched by all its words, letting one edit through each word where
     * fuzzy; null where there are no values
     */
    private Query names(String field, List<String> values, boolean fuzzy) throws IOException
    {
        if (values == null)
        {
            return null;
        }
        BooleanQuery any = new BooleanQuery();
        for (String value : values)
        {
            BooleanQuery all = new BooleanQuery();
            try (TokenStream tokens = analyzer.tokenStream(field, value))
            {
                CharTermAttribute word = tokens.addAttribute(CharTermAttribute.class);
                tokens.reset();
                while (tokens.incrementToken())
                {
                    Term term = new Term(field, word.toString());
                    all.add(fuzzy ? new FuzzyQuery(term, 1) : new TermQuery(term), Occur.MUST);
                }
                tokens.end();
            }
            if (all.clauses().size() > 0)
            {
                any.add(all, Occur.SHOULD);
            }
        }
        return any;
    }

    /**
     * @return a query for any of the parameter's values as a whole term of the field
     */
    private static Query term(String field, Map<String, List<String>> parameters, String name)
    {
        BooleanQuery any = new BooleanQuery();
        for (String value : parameters.getOrDefault(name, List.of()))
        {
            any.add(new TermQuery(new Term(field, value.toLowerCase())), Occur.SHOULD);
        }
        return any;
    }

    private static void must(BooleanQuery query, Query clause)
    {
        if (clause != null)
        {
            query.add(clause, Occur.MUST);
        }
    }

    /**
     * @return the releases that the query finds, best first, no more than the limit
     */
    private List<Release> search(List<Release> releases, Query query, Map<String, List<String>> parameters) throws IOException
    {
        List<Release> found = new ArrayList<>();
        if (query == null)
        {
            return found;
        }
        RAMDirectory directory = new RAMDirectory();
        try (IndexWriter writer = new IndexWriter(directory, new IndexWriterConfig(Version.LUCENE_4_10_4, analyzer)))
        {
            for (Release release : releases)
            {
                writer.addDocument(document(release));
            }
        }
        try (DirectoryReader reader = DirectoryReader.open(directory))
        {
            int limit = parameters.containsKey("limit") ? Integer.parseInt(first(parameters, "limit")) : LIMIT;
            for (ScoreDoc hit : new IndexSearcher(reader).search(query, Math.max(1, limit)).scoreDocs)
            {
                found.add(releases.get(hit.doc));
            }
        }
        return found;
    }

    /**
     * @return the release's fields as the searches and the MusicBrainz query syntax name them
     */
    private static Document document(Release release)
    {
        Document document = new Document();
        document.add(new StringField("id", release.getId().toLowerCase(), Field.Store.NO));
        document.add(new StringField("reid", release.getId().toLowerCase(), Field.Store.NO));
        document.add(new TextField("release", String.valueOf(release.getTitle()), Field.Store.NO));
        document.add(new TextField("status", String.valueOf(release.getStatus()), Field.Store.NO));
        document.add(new TextField("date", String.valueOf(release.getDate()), Field.Store.NO));
        document.add(new TextField("barcode", String.valueOf(release.getBarcode()), Field.Store.NO));
        if (release.getReleaseGroup() != null)
        {
            document.add(new StringField("rgid", release.getReleaseGroup().getId().toLowerCase(), Field.Store.NO));
            document.add(new TextField("type", String.valueOf(release.getReleaseGroup().getPrimaryType()), Field.Store.NO));
        }
        if (release.getReleaseEventList() != null && !release.getReleaseEventList().getReleaseEvent().isEmpty())
        {
            document.add(new TextField("country", String.valueOf(release.getReleaseEventList().getReleaseEvent().get(0).getCountry()), Field.Store.NO));
        }
        if (release.getLabelInfoList() != null)
        {
            for (LabelInfo labelInfo : release.getLabelInfoList().getLabelInfo())
            {
                document.add(new TextField("catno", String.valueOf(labelInfo.getCatalogNumber()), Field.Store.NO));
                if (labelInfo.getLabel() != null)
                {
                    document.add(new TextField("label", String.valueOf(labelInfo.getLabel().getName()), Field.Store.NO));
                }
            }
        }
        artists(document, release.getArtistCredit());
        int tracks = 0;
        for (Medium medium : release.getMediumList().getMedium())
        {
            for (Medium.TrackList.Track track : medium.getTrackList().getDefTrack())
            {
                tracks++;
                document.add(new TextField("track", String.valueOf(track.getTitle()), Field.Store.NO));
                artists(document, track.getArtistCredit());
                if (track.getRecording() != null && track.getRecording().getAcoustidList() != null)
                {
                    for (String acoustId : track.getRecording().getAcoustidList().getAcoustid())
                    {
                        document.add(new StringField("acoustid", acoustId.toLowerCase(), Field.Store.NO));
                    }
                }
            }
        }
        document.add(new IntField("trackcount", tracks, Field.Store.NO));
        document.add(new StringField("tracks", String.valueOf(tracks), Field.Store.NO));
        return document;
    }

    private static void artists(Document document, ArtistCredit credit)
    {
        if (credit != null)
        {
            for (NameCredit nameCredit : credit.getNameCredit())
            {
                document.add(new TextField("artist", String.valueOf(nameCredit.getName()), Field.Store.NO));
                if (nameCredit.getArtist() != null)
                {
                    document.add(new StringField("arid", String.valueOf(nameCredit.getArtist().getId()).toLowerCase(), Field.Store.NO));
                }
            }
        }
    }

    /**
     * @return the artists credited on the releases with the id, or else the name or sort name, given
     */
    private static List<Artist> artists(List<Release> releases, boolean byId, String value)
    {
        Map<String, Artist> found = new LinkedHashMap<>();
        for (Release release : releases)
        {
            for (NameCredit nameCredit : release.getArtistCredit().getNameCredit())
            {
                Artist artist = nameCredit.getArtist();
                if (artist != null && (byId ? artist.getId().equalsIgnoreCase(value)
                        : artist.getName().equalsIgnoreCase(value) || value.equalsIgnoreCase(artist.getSortName())))
                {
                    found.putIfAbsent(artist.getId(), artist);
                }
            }
        }
        return new ArrayList<>(found.values());
    }

    /**
     * @return the MD5 of the release's track lengths in seconds, each divided by the divisor and rounded, joined by commas
     */
    static String albunackId(Release release, double divisor) throws Exception
    {
        StringBuilder lengths = new StringBuilder();
        for (Medium medium : release.getMediumList().getMedium())
        {
            for (Medium.TrackList.Track track : medium.getTrackList().getDefTrack())
            {
                lengths.append(lengths.length() == 0 ? "" : ",").append(Math.round(track.getLength() / divisor));
            }
        }
        byte[] digest = MessageDigest.getInstance("MD5").digest(lengths.toString().getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    /**
     * Replies with the one entity found, or the list of them, or 404 where none is
     */
    private void reply(HttpExchange exchange, List<?> found, boolean list) throws Exception
    {
        if (found.isEmpty())
        {
            StandInServer.reply(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        Marshaller marshaller = context.createMarshaller();
        StringWriter xml = new StringWriter();
        if (list)
        {
            marshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);
            String name = found.get(0) instanceof Artist ? "artist-list" : "release-list";
            xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?><").append(name).append(" xmlns=\"").append(NAMESPACE)
                    .append("\" count=\"").append(String.valueOf(found.size())).append("\">");
            for (Object entity : found)
            {
                marshaller.marshal(entity, xml);
            }
            xml.append("</").append(name).append('>');
        }
        else
        {
            marshaller.marshal(found.get(0), xml);
        }
        StandInServer.reply(exchange, 200, "application/xml", xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String first(Map<String, List<String>> parameters, String name)
    {
        List<String> values = parameters.get(name);
        return values == null ? null : values.get(0);
    }

    private static Map<String, List<String>> parameters(String query)
    {
        Map<String, List<String>> parameters = new LinkedHashMap<>();
        if (query != null)
        {
            for (String pair : query.split("&"))
            {
                String[] nameAndValue = pair.split("=", 2);
                parameters.computeIfAbsent(nameAndValue[0], name -> new ArrayList<>())
                        .add(nameAndValue.length == 2 ? URLDecoder.decode(nameAndValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return parameters;
    }
}
