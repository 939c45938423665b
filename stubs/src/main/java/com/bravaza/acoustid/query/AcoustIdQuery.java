package com.bravaza.acoustid.query;

import com.bravaza.acoustid.acoustidschema.Response;
import com.bravaza.acoustid.acoustidschema.Result;
import com.bravaza.acoustid.acoustidschema.Results;
import com.bravaza.acoustid.exception.AcoustidException;
import com.bravaza.songlayer.Song;
import com.bravaza.songlayer.SongFieldKey;

import java.util.List;

/**
 * Stand-in for the AcoustID client library's lookups (the library can't be had): each sends one request to the
 * AcoustID web service (version 2) with the client key that setApiKey gives, asking for the meta data that its
 * callers read.
 */
public class AcoustIdQuery
{
    private static final AcoustIdQuery INSTANCE = new AcoustIdQuery();
    private static volatile String apiKey;

    public static void setApiKey(String apiKey)
    {
        AcoustIdQuery.apiKey = apiKey;
    }

    /**
     * The queries keep no state, so every caller shares one
     */
    public static AcoustIdQuery getInstance(Integer key)
    {
        return INSTANCE;
    }

    /**
     * @return the result with the highest score, or null where there is none
     */
    public static Result getBestResult(Results results)
    {
        Result best = null;
        if (results != null)
        {
            for (Result next : results.getResult())
            {
                if (best == null || (next.getScore() != null && (best.getScore() == null || next.getScore() > best.getScore())))
                {
                    best = next;
                }
            }
        }
        return best;
    }

    /**
     * @return whether the value has the length of a UUID, as an AcoustID has
     */
    public static boolean isPuidValidFormat(String acoustId)
    {
        return acoustId.length() == 36;
    }

    public Response lookupRecordingsForAcoustIds(List<String> acoustIds) throws AcoustidException
    {
        return lookupAcoustIds(acoustIds, AcoustIdMetaOptions.RECORDINGS);
    }

    public Response lookupRecordingReleasesGroupsForAcoustIds(List<String> acoustIds) throws AcoustidException
    {
        return lookupAcoustIds(acoustIds, AcoustIdMetaOptions.RECORDINGS, AcoustIdMetaOptions.RELEASEGROUPS,
                AcoustIdMetaOptions.SOURCES);
    }

    public Response lookupReleasesWithSourcesForAcoustids(List<String> acoustIds) throws AcoustidException
    {
        return lookupAcoustIds(acoustIds, AcoustIdMetaOptions.RECORDINGS, AcoustIdMetaOptions.RELEASEGROUPS,
                AcoustIdMetaOptions.RELEASES, AcoustIdMetaOptions.SOURCES);
    }

    public Response lookupReleasesWithUsermetaForAcoustIds(List<String> acoustIds) throws AcoustidException
    {
        return lookupAcoustIds(acoustIds, AcoustIdMetaOptions.RECORDINGS, AcoustIdMetaOptions.RELEASEGROUPS,
                AcoustIdMetaOptions.RELEASES, AcoustIdMetaOptions.USERMETA);
    }

    /**
     * Looks up the songs by the fingerprint and duration (in seconds) that each holds
     */
    public Response lookupRecordingsForFingerprints(List<Song> songs) throws AcoustidException
    {
        AcoustIdLookupQuery query = newLookup(AcoustIdMetaOptions.RECORDINGS);
        for (int i = 0; i < songs.size(); i++)
        {
            query.setParam(AcoustIdLookupParams.FINGERPRINT, i, songs.get(i).getField(SongFieldKey.ACOUSTID_FINGERPRINT));
            query.setParam(AcoustIdLookupParams.DURATION, i, songs.get(i).getField(SongFieldKey.DURATION));
        }
        return query.performQuery();
    }

    /**
     * @return the AcoustIDs that are linked to each MusicBrainz recording id
     */
    public Response lookupAcoustIdsForMusicbrainzId(List<String> mbids) throws AcoustidException
    {
        MethodQuery query = new MethodQuery();
        query.addParam("batch", "1");
        for (String mbid : mbids)
        {
            query.addParam("mbid", mbid);
        }
        return query.post(AbstractAcoustidQuery.getMethodUrl("track/list_by_mbid"));
    }

    /**
     * @return a new anonymous user, whose key the reply holds
     */
    public Response createUser() throws AcoustidException
    {
        return new MethodQuery().post(AbstractAcoustidQuery.getMethodUrl("user/create_anonymous"));
    }

    public Response lookupUser(String userKey) throws AcoustidException
    {
        MethodQuery query = new MethodQuery();
        query.addParam("user", userKey);
        return query.post(AbstractAcoustidQuery.getMethodUrl("user/lookup"));
    }

    private Response lookupAcoustIds(List<String> acoustIds, AcoustIdMetaOptions... meta) throws AcoustidException
    {
        AcoustIdLookupQuery query = newLookup(meta);
        for (int i = 0; i < acoustIds.size(); i++)
        {
            query.setParam(AcoustIdLookupParams.TRACKID, i, acoustIds.get(i));
        }
        return query.performQuery();
    }

    private AcoustIdLookupQuery newLookup(AcoustIdMetaOptions... meta)
    {
        AcoustIdLookupQuery query = new AcoustIdLookupQuery();
        query.prepareForSubmission();
        query.setParam(AcoustIdLookupParams.FORMAT, "xml");
        query.setParam(AcoustIdLookupParams.CLIENT, apiKey);
        query.setParam(AcoustIdLookupParams.BATCH, "1");
        StringBuilder sb = new StringBuilder();
        for (AcoustIdMetaOptions next : meta)
        {
            sb.append(next.getParam()).append(' ');
        }
        query.setParam(AcoustIdLookupParams.META, sb.append(AcoustIdMetaOptions.COMPRESS.getParam()).toString());
        return query;
    }

    /**
     * A request to a method of the web service other than lookup
     */
    private static class MethodQuery extends AbstractAcoustidQuery
    {
        MethodQuery()
        {
            addParam("format", "xml");
            addParam("client", apiKey);
        }
    }
}
