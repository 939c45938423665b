/*
 * Fills a javax.script ScriptEngine with MusicBrainz variables (release, release group, artist
 * credits, labels, artist relations, and the matched track and recording) for a song whose release
 * id and release track id pass UUIDCheck. addFields is the entry point: it loads the Release
 * through a synchronized static loader, which tries ReleaseCache, then a negative cache of missing
 * ids, then a back-off after network failure. It then walks the release's media to find the song's
 * track. Looked-up values are written through the overridden addIndexedValues and
 * addSingleValueOnlyToEngine, which drop any field absent from the UsedScriptFields MusicBrainz
 * set. addMissingFields then gives every selected variable still unset an empty string, and the
 * static cache and failure timestamp are shared by all instances.
 */
package com.bravaza.jaikoz.settings.scripter;

import com.google.common.base.Strings;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.data.MusicBrainzFieldName;
import com.bravaza.jaikoz.data.ScripterFieldName;
import com.bravaza.jaikoz.manipulate.matchinghelper.ReleaseCache;
import com.bravaza.jaikoz.settings.OldNewValue;
import com.bravaza.jaikoz.settings.UUIDCheck;
import com.bravaza.jthinksearch.client.exception.NetworkRetriesExceededException;
import com.bravaza.jthinksearch.client.schema.RelationListType;
import com.bravaza.musicschema.ArtistCredit;
import com.bravaza.musicschema.LabelInfo;
import com.bravaza.musicschema.Medium;
import com.bravaza.musicschema.NameCredit;
import com.bravaza.musicschema.Relation;
import com.bravaza.musicschema.RelationList;
import com.bravaza.musicschema.Release;
import com.bravaza.musicschema.ReleaseGroup;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.script.ScriptEngine;

import static com.bravaza.jaikoz.data.JaikozFieldName.MUSICBRAINZ_RELEASEID;
import static com.bravaza.jaikoz.data.JaikozFieldName.MUSICBRAINZ_RELEASE_TRACK_ID;
import static com.bravaza.jaikoz.data.MusicBrainzFieldName.*;

public class MusicBrainzScriptFields extends ScriptFields
{
    /**
     * Negative cache holding release ids for which the fetch returned null, so they are not
     * requested again for ten minutes after being written. Guava evicts entries once more than
     * 10000 are held.
     */
    private static final Cache<String, Boolean> missingReleases = CacheBuilder.newBuilder()
            .maximumSize(10000)
            .expireAfterWrite(10, TimeUnit.MINUTES)
            .build();
    /**
     * Back-off window of 30 seconds after a NetworkRetriesExceededException, during which no fetch
     * is attempted.
     */
    private static final long NETWORK_RETRY_DELAY_NANOS = TimeUnit.SECONDS.toNanos(30);
    /**
     * Starts one full window in the past, so the first call sees nanoTime minus this value at
     * least NETWORK_RETRY_DELAY_NANOS and is allowed to fetch. Read and written only by the
     * synchronized static loadRelease.
     */
    private static long lastNetworkFailureNanos = System.nanoTime() - NETWORK_RETRY_DELAY_NANOS;

    /**
     * Supplies the MusicBrainz fields that scripts use. An empty set makes addFields return at
     * once, and every filtered write checks membership in it.
     */
    private UsedScriptFields usf;

    /**
     * Identity here. It is protected so subclasses can reshape multi-value text;
     * addFieldsForExample applies it before cleanValue.
     */
    protected String separateMultipleValues(String text)
    {
        return text;
    }

    public MusicBrainzScriptFields(UsedScriptFields usf)
    {
        this.usf = usf;
    }
    
    /**
     * Copies release-level scalars. The release date string is stored whole under the album year
     * variable, and each write is dropped unless that field is selected.
     */
    private void addReleaseDetails(ScriptEngine engine, Release release)
    {
        addSingleValueOnlyToEngine(engine, MUSICBRAINZ_RELEASE, release.getTitle());
        addSingleValueOnlyToEngine(engine, MUSICBRAINZ_BARCODE, release.getBarcode());

        addSingleValueOnlyToEngine(engine, MUSICBRAINZ_ALBUM_YEAR, release.getDate());
        addSingleValueOnlyToEngine(engine, MUSICBRAINZ_SCRIPT, release.getScript());
        addSingleValueOnlyToEngine(engine, MUSICBRAINZ_STATUS, release.getStatus());
        addSingleValueOnlyToEngine(engine, MUSICBRAINZ_COMMENT, release.getDisambiguation());
    }

    /**
     * Assumes the release has a release group. When the secondary type list is absent, no
     * secondary type values are written here, and addMissingFields later supplies empty ones.
     */
    private void addReleaseGroupDetails(ScriptEngine engine, Release release)
    {
        ReleaseGroup rg = release.getReleaseGroup();
        addSingleValueOnlyToEngine(engine, MUSICBRAINZ_RELEASE_GROUP, rg.getTitle());
        addSingleValueOnlyToEngine(engine, MUSICBRAINZ_RELEASE_GROUP_PRIMARY_TYPE, rg.getPrimaryType());
        if(rg.getSecondaryTypeList()!=null)
        {
            // The list is copied into an array because addIndexedValues takes String[].
            String[] secondaryTypes = new String[rg.getSecondaryTypeList().getSecondaryType().size()];
            for(int i=0;i<rg.getSecondaryTypeList().getSecondaryType().size();i++)
            {
                secondaryTypes[i] = rg.getSecondaryTypeList().getSecondaryType().get(i);
            }
            addIndexedValues(engine, MUSICBRAINZ_RELEASE_GROUP_SECONDARY_TYPE, secondaryTypes);
        }
    }

    /**
     * @param artist
     * @return true if in Latin script
     */
    public static boolean isLatinArtistName(String artist)
    {
        // Returns true as soon as any of five ISO-8859 encoders (a fresh one per charset per call)
        // can encode every character. For example, an accented Western name passes on ISO-8859-1,
        // while a name written wholly in Cyrillic or Japanese script fails all five.
        return (Charset.forName("ISO8859-1").newEncoder().canEncode(artist)||
                Charset.forName("ISO8859-2").newEncoder().canEncode(artist)||
                Charset.forName("ISO8859-9").newEncoder().canEncode(artist)||
                Charset.forName("ISO8859-13").newEncoder().canEncode(artist)||
                Charset.forName("ISO8859-15").newEncoder().canEncode(artist));


    }

    /**
     * Builds one container per artist credit. Parallel arrays indexed by name credit hold
     * credited, standardized, Latin, sort, join phrase and id values, while three builders
     * accumulate the full credited, standardized and Latin strings. For example, credits A with
     * join phrase " & " and B with join phrase "" give the combined string "A & B".
     */
    private ScriptArtistCreditContainer addArtistDetails(ArtistCredit artistCredit)
    {
        // Every array is sized to the credit count, so index i in each array refers to the same
        // name credit.
        ScriptArtistCreditContainer sacc = new ScriptArtistCreditContainer(artistCredit.getNameCredit().size());
        for(int i=0;i<artistCredit.getNameCredit().size();i++)
        {
            NameCredit nc = artistCredit.getNameCredit().get(i);
            //Artist credited
            if(nc.getName() != null)
            {
                sacc.getArtistsCredited()[i] = nc.getName();
                sacc.getArtistCredited().append(nc.getName());
            }
            else
            {
                sacc.getArtistsCredited()[i] = nc.getArtist().getName();
                sacc.getArtistCredited().append(nc.getArtist().getName());
            }

            //Artist Standardized
            sacc.getArtistsStandarized()[i] = nc.getArtist().getName();
            sacc.getArtistStandardized().append(nc.getArtist().getName());

            //Artist Id
            sacc.getArtistsIds()[i] = nc.getArtist().getId();

            //Try and match a sensible Latin version
            if(nc.getName()!=null && isLatinArtistName(nc.getName()))
            {
                // The credited name is preferred for the Latin value only when it is encodable in
                // a Latin charset. Otherwise the artist's non-empty Latin name is used, and
                // failing that the artist's standard name.
                sacc.getArtistsLatin()[i] = nc.getName();
                sacc.getArtistLatin().append(nc.getName());
            }
            else if(!Strings.isNullOrEmpty(nc.getArtist().getLatinName()))
            {
                sacc.getArtistsLatin()[i] = nc.getArtist().getLatinName();
                sacc.getArtistLatin().append(nc.getArtist().getLatinName());
            }
            else
            {
                sacc.getArtistsLatin()[i] = nc.getArtist().getName();
                sacc.getArtistLatin().append(nc.getArtist().getName());
            }

            //Sort names
            if(!Strings.isNullOrEmpty(nc.getArtist().getSortName()))
            {
                // When the sort name is null or empty, the artist's standard name is used instead.
                sacc.getArtistsSort()[i]=nc.getArtist().getSortName();
            }
            else
            {
                sacc.getArtistsSort()[i] = nc.getArtist().getName();
            }

            //Join Phrase
            sacc.getArtistsJoinPhrase()[i] = nc.getJoinphrase();
            // The join phrase follows each credit in all three combined strings. There is no
            // combined sort string, so sort names stay per index only.
            sacc.getArtistCredited().append(nc.getJoinphrase());
            sacc.getArtistStandardized().append(nc.getJoinphrase());
            sacc.getArtistLatin().append(nc.getJoinphrase());
        }
        return sacc;
    }

    /**
     * Empty catalog numbers and label infos without a label are skipped independently, so the two
     * arrays can differ in length and index i need not refer to the same label info. With no label
     * info list nothing is written, and addMissingFields fills the gap.
     */
    private void addLabelInfoDetails(ScriptEngine engine, Release release)
    {
        List<String> catnos = new ArrayList<String>();
        List<String> labels = new ArrayList<String>();
        if(release.getLabelInfoList() != null)
        {
            for (LabelInfo labelInfo : release.getLabelInfoList().getLabelInfo())
            {
                if (!Strings.isNullOrEmpty(labelInfo.getCatalogNumber()))
                {
                    catnos.add(labelInfo.getCatalogNumber());
                }
                if (labelInfo.getLabel() != null)
                {
                    labels.add(labelInfo.getLabel().getName());
                }
            }
            addIndexedValues(engine, MUSICBRAINZ_CATNO, catnos.toArray(new String[]{}));
            addIndexedValues(engine, MUSICBRAINZ_LABEL, labels.toArray(new String[]{}));
        }
    }

    /**
     * Load fully populated Release 
     * @param releaseId MBID
     * @return Release or null if not found
     */
    private synchronized static Release loadRelease(String releaseId)
    {
        // Synchronized and static, so lookups from all instances run one at a time and the failure
        // timestamp is updated consistently. A release already in ReleaseCache is returned even
        // during a back-off window or while a negative entry exists.
        Release release = ReleaseCache.get(releaseId);
        if (release != null)
        {
            return release;
        }

        // Don't hit the API unless the previous missing result has expired.
        if (missingReleases.getIfPresent(releaseId) != null)
        {
            // An id recorded as missing within the last ten minutes returns null without a network
            // call.
            return null;
        }

        // Don't hit the API too frequently if the API cannot be reached.
        if (System.nanoTime() - lastNetworkFailureNanos < NETWORK_RETRY_DELAY_NANOS)
        {
            // Within 30 seconds of the last network failure, every uncached id returns null, even
            // one that exists.
            return null;
        }

        try
        {
            // A null result means the release was not found. It is recorded in the negative cache,
            // while an exception is handled below instead.
            release = ReleaseCache.fetchAndAdd(releaseId);
            if (release == null)
            {
                missingReleases.put(releaseId, Boolean.TRUE);
            }
        } 
        catch (NetworkRetriesExceededException ex)
        {
            // For example, a failure at time T makes uncached lookups return null until T plus 30
            // seconds. No negative entry is stored, so the same id is fetched again after the
            // window.
            lastNetworkFailureNanos = System.nanoTime();
            return null;
        }
        return release;
    }

    /**
     * Add fields
     *
     * @param engine
     * @param song
     */
    public void addFields(ScriptEngine engine, MetadataChangedWrapper song)
    {
        // With no MusicBrainz fields selected, nothing is written at all, not even the empty
        // defaults from addMissingFields.
        if(usf.getMbScriptFields().isEmpty())
        {
            return;
        }

        //Check we have valid MBIDS
        if(UUIDCheck.isUUID(song.getFieldValueOrEmptyString(MUSICBRAINZ_RELEASE_TRACK_ID))
            && UUIDCheck.isUUID(song.getFieldValueOrEmptyString(MUSICBRAINZ_RELEASEID)))
        {
            //Look up, checks cache first and if not found fetches, which also uses cache
            Release release = null;
            String releaseId = song.getFieldValueOrEmptyString(MUSICBRAINZ_RELEASEID);
            final String trackId = song.getFieldValueOrEmptyString(MUSICBRAINZ_RELEASE_TRACK_ID);
            try
            {
                // Only ids already in canonical UUID text form are loaded; a looser form that
                // UUID.fromString accepts but prints differently is skipped. Case differences
                // pass, and the lowercase canonical form is what gets passed to loadRelease. Any
                // parse exception leaves release null.
                String canonicalReleaseId = UUID.fromString(releaseId).toString();
                if (canonicalReleaseId.equalsIgnoreCase(releaseId))
                {
                    release = loadRelease(canonicalReleaseId);
                }
            } catch (Exception e)
            {
                // Invalid release id
            }

            if(Strings.isNullOrEmpty(releaseId) || (release == null))
            {
                // An unavailable release, whether missing, in back-off or with a malformed id,
                // gives every selected field an empty value.
                addFieldsWhenNoMusicBrainzRelease(engine);
            }
            else
            {
                addReleaseDetails(engine, release);
                addReleaseGroupDetails(engine, release);

                //Release Artist Details
                ScriptArtistCreditContainer releaseAcc = null;
                // releaseAcc stays null when the release has no artist credit. The track section
                // below falls back to it.
                if(release.getArtistCredit()!=null && release.getArtistCredit().getNameCredit().size()>0)
                {
                    releaseAcc = addArtistDetails(release.getArtistCredit());
                    addSingleValueOnlyToEngine(engine, MUSICBRAINZ_ALBUM_ARTIST, releaseAcc.getArtistCredited().toString());
                    addIndexedValues(engine, MUSICBRAINZ_ALBUM_ARTISTS, releaseAcc.getArtistsCredited());
                    addSingleValueOnlyToEngine(engine, MUSICBRAINZ_ALBUM_ARTIST_STANDARDIZED, releaseAcc.getArtistStandardized().toString());
                    addIndexedValues(engine, MUSICBRAINZ_ALBUM_ARTISTS_STANDARDIZED, releaseAcc.getArtistsStandarized());
                    addSingleValueOnlyToEngine(engine, MUSICBRAINZ_ALBUM_ARTIST_LATIN, releaseAcc.getArtistLatin().toString());
                    addIndexedValues(engine, MUSICBRAINZ_ALBUM_ARTISTS_LATIN, releaseAcc.getArtistsLatin());
                    addIndexedValues(engine, MUSICBRAINZ_ALBUM_ARTISTS_SORT, releaseAcc.getArtistsSort());
                    addIndexedValues(engine, MUSICBRAINZ_ALBUM_ARTISTS_JOIN_PHRASE, releaseAcc.getArtistsJoinPhrase());
                    addIndexedValues(engine, MUSICBRAINZ_ALBUM_ARTISTS_ID, releaseAcc.getArtistsIds());
                }

                addLabelInfoDetails(engine, release);

                //Release artist relational details
                if(release.getRelationList()!=null && release.getRelationList().size()>0)
                {
                    // Only relation lists whose target type is artist contribute to the album
                    // relation variables.
                    for(RelationList relationList: release.getRelationList())
                    {
                        if(relationList.getTargetType().equals(RelationListType.ARTIST.getValue()))
                        {
                            List<Relation> relations = relationList.getRelation();
                            ScriptArtistRelationsContainer sarc = addArtistRelationDetails(relations);
                            addIndexedValues(engine, MUSICBRAINZ_ALBUM_RELATIONS_ARTIST_ID, sarc.getArtistIds());
                            addIndexedValues(engine, MUSICBRAINZ_ALBUM_RELATIONS_ARTIST_STD, sarc.getArtists());
                            addIndexedValues(engine, MUSICBRAINZ_ALBUM_RELATIONS_TYPE, sarc.getRelations());
                            addIndexedValues(engine, MUSICBRAINZ_ALBUM_RELATIONS_ATTRIBUTE, sarc.getAttributes());
                        }
                    }
                }

                // discNo counts media from 1. trackNo is never reset between media, so it counts
                // positions across the whole release: if disc 1 has 10 tracks and the match is the
                // second track of disc 2, discNo is 2 and trackNo is 12.
                int discNo = 1;
                int trackNo = 1;
                boolean matchedTrack = false;
                ScriptArtistCreditContainer trackAcc;
                ScriptArtistCreditContainer recordingAcc;
                // Assumes the release has a medium list and that each medium has a track list.
                for(Medium medium:release.getMediumList().getMedium())
                {
                    for(Medium.TrackList.Track track: medium.getTrackList().getDefTrack())
                    {
                        // Matches on the exact release track id string taken from the song. That
                        // id is not canonicalised, so it must match the case of the id in the
                        // loaded data.
                        if (track.getId().equals(trackId))
                        {
                            matchedTrack = true;

                            //Track level
                            if(!Strings.isNullOrEmpty(track.getTitle()))
                            {
                                // An empty track title falls back to the recording title, and a
                                // null one becomes an empty string.
                                addSingleValueOnlyToEngine(engine, MUSICBRAINZ_TRACK_TITLE, Strings.nullToEmpty(track.getTitle()));
                            }
                            else
                            {
                                addSingleValueOnlyToEngine(engine, MUSICBRAINZ_TRACK_TITLE, Strings.nullToEmpty(track.getRecording().getTitle()));
                            }
                            addSingleValueOnlyToEngine(engine, MUSICBRAINZ_RECORDING_TITLE, Strings.nullToEmpty(track.getRecording().getTitle()));

                            if(track.getArtistCredit()!=null && track.getArtistCredit().getNameCredit().size()>0)
                            {
                                // Track-level credits are used when present. Otherwise the release
                                // credit container is reused, so track artist variables mirror the
                                // album artist.
                                trackAcc = addArtistDetails(track.getArtistCredit());
                            }
                            else
                            {
                                trackAcc = releaseAcc;
                            }
                            addIndexedValues(engine, MUSICBRAINZ_TRACK_ARTISTS, trackAcc.getArtistsCredited());
                            addIndexedValues(engine, MUSICBRAINZ_TRACK_ARTISTS_STANDARDIZED, trackAcc.getArtistsStandarized());
                            addSingleValueOnlyToEngine(engine, MUSICBRAINZ_TRACK_ARTIST, trackAcc.getArtistCredited().toString());
                            addSingleValueOnlyToEngine(engine, MUSICBRAINZ_TRACK_ARTIST_STANDARDIZED, trackAcc.getArtistStandardized().toString());
                            addSingleValueOnlyToEngine(engine, MUSICBRAINZ_TRACK_ARTIST_LATIN, trackAcc.getArtistLatin().toString());
                            addIndexedValues(engine, MUSICBRAINZ_TRACK_ARTISTS_LATIN, trackAcc.getArtistsLatin());
                            addIndexedValues(engine, MUSICBRAINZ_TRACK_ARTISTS_SORT, trackAcc.getArtistsSort());
                            addIndexedValues(engine, MUSICBRAINZ_TRACK_ARTISTS_JOIN_PHRASE, trackAcc.getArtistsJoinPhrase());
                            addIndexedValues(engine, MUSICBRAINZ_TRACK_ARTISTS_ID, trackAcc.getArtistsIds());

                            //Recording Artist Details
                            if(track.getRecording()!=null && track.getRecording().getArtistCredit()!=null && track.getRecording().getArtistCredit().getNameCredit().size()>0)
                            {
                                // Recording relations are read only when the recording has its own
                                // artist credit.
                                recordingAcc = addArtistDetails(track.getRecording().getArtistCredit());

                                //Recording artist relational details
                                if(track.getRecording().getRelationList()!=null && track.getRecording().getRelationList().size()>0)
                                {
                                    for(RelationList relationList: track.getRecording().getRelationList())
                                    {
                                        if(relationList.getTargetType().equals(RelationListType.ARTIST.getValue()))
                                        {
                                            List<Relation> relations = relationList.getRelation();
                                            ScriptArtistRelationsContainer sarc = addArtistRelationDetails(relations);
                                            addIndexedValues(engine, MUSICBRAINZ_RECORDING_RELATIONS_ARTIST_ID, sarc.getArtistIds());
                                            addIndexedValues(engine, MUSICBRAINZ_RECORDING_RELATIONS_ARTIST_STD, sarc.getArtists());
                                            addIndexedValues(engine, MUSICBRAINZ_RECORDING_RELATIONS_TYPE, sarc.getRelations());
                                            addIndexedValues(engine, MUSICBRAINZ_RECORDING_RELATIONS_ATTRIBUTE, sarc.getAttributes());
                                        }
                                    }
                                }
                            }
                            else
                            {
                                // Without recording credits the track container is reused, giving
                                // the fallback chain recording, then track, then release.
                                recordingAcc = trackAcc;
                            }
                            addIndexedValues(engine, MUSICBRAINZ_RECORDING_ARTISTS, recordingAcc.getArtistsCredited());
                            addIndexedValues(engine, MUSICBRAINZ_RECORDING_ARTISTS_STANDARDIZED, recordingAcc.getArtistsStandarized());
                            addSingleValueOnlyToEngine(engine, MUSICBRAINZ_RECORDING_ARTIST, recordingAcc.getArtistCredited().toString());
                            addSingleValueOnlyToEngine(engine, MUSICBRAINZ_RECORDING_ARTIST_STANDARDIZED, recordingAcc.getArtistStandardized().toString());
                            addSingleValueOnlyToEngine(engine, MUSICBRAINZ_RECORDING_ARTIST_LATIN, recordingAcc.getArtistLatin().toString());
                            addIndexedValues(engine, MUSICBRAINZ_RECORDING_ARTISTS_LATIN, recordingAcc.getArtistsLatin());
                            addIndexedValues(engine, MUSICBRAINZ_RECORDING_ARTISTS_SORT, recordingAcc.getArtistsSort());
                            addIndexedValues(engine, MUSICBRAINZ_RECORDING_ARTISTS_JOIN_PHRASE, recordingAcc.getArtistsJoinPhrase());
                            addIndexedValues(engine, MUSICBRAINZ_RECORDING_ARTISTS_ID, recordingAcc.getArtistsIds());

                            //Denormalisations
                            addSingleValueOnlyToEngine(engine, MUSICBRAINZ_DISC_NO, String.valueOf(discNo));
                            addSingleValueOnlyToEngine(engine, MUSICBRAINZ_TRACK_NO, String.valueOf(trackNo));
                            addSingleValueOnlyToEngine(engine, MUSICBRAINZ_FORMAT, medium.getFormat());
                            // Track length is written as its decimal string, or as an empty string
                            // when absent, so the variable is always defined for a matched track.
                            if(track.getLength()!=null)
                            {
                                addSingleValueOnlyToEngine(engine,MUSICBRAINZ_TRACK_LENGTH, String.valueOf(track.getLength()));
                            }
                            else
                            {
                                addSingleValueOnlyToEngine(engine,MUSICBRAINZ_TRACK_LENGTH, "");
                            }
                            // The break leaves only the track loop. Remaining media are still
                            // walked and discNo keeps counting, but the values already written are
                            // unaffected.
                            break;
                        }
                        else
                        {
                            trackNo += 1;
                        }
                    }
                    discNo += 1;
                }
                if(!matchedTrack)
                {
                    // When no track id matched, release-level values have already been written,
                    // and empty values for every selected field are then added as well.
                    addFieldsWhenNoMusicBrainzRelease(engine);
                }
            }
        }
        else
        {
            addFieldsWhenNoMusicBrainzRelease(engine);
        }
        // Runs on every path past the early return, so each selected variable ends up defined even
        // when some earlier branch wrote nothing for it.
        addMissingFields(engine);
    }

    /**
     * Add MB fields when no release to pull them from
     * @param engine
     */
    protected void addFieldsWhenNoMusicBrainzRelease(ScriptEngine engine)
    {
        // Only fields in the used set get an empty value; all other MusicBrainz fields are left
        // untouched.
        for(MusicBrainzFieldName next: MusicBrainzFieldName.values())
        {
            if(usf.getMbScriptFields().contains(next))
            {
                addEmptyValToEngine(engine, next);
            }
        }
    }


    /**
     * Add all fields, populated for example
     * @param engine
     * @param fields
     */
    public void addFieldsForExample(ScriptEngine engine, Map<MusicBrainzFieldName,String> fields, Map<String,OldNewValue> map)
    {
        // Puts sample values straight into the engine, bypassing the selection filter, and prints
        // each entry to standard output. Multi-value fields are also split on ";;;" into an
        // indexed list, so "A;;;B" gives two entries, each passed through cleanValue. When a map
        // is given, each cleaned value is recorded as the old value keyed by its script variable.
        for(Map.Entry<MusicBrainzFieldName, String> entry:fields.entrySet())
        {
            MusicBrainzFieldName fieldName = entry.getKey();
            System.out.println(entry.getKey()+":"+entry.getValue()+":"+separateMultipleValues(entry.getValue()));
            String value = cleanValue(entry.getKey(),separateMultipleValues(entry.getValue()));
            engine.put(fieldName.getScriptVar(), value);
            if(fieldName.isMultiScriptVar())
            {
                // The raw value is split, not the output of separateMultipleValues.
                String[] splitValues = entry.getValue().split(";;;");
                List<String> values = new ArrayList<String>();
                for(int i=0;i<splitValues.length;i++)
                {
                    values.add(cleanValue(fieldName,splitValues[i]));
                }
                engine.put(fieldName.getScriptVar() + INDEX_SUBSTRING,values);
            }
            if(map!=null)
            {
                OldNewValue origNewValue = new OldNewValue();
                origNewValue.setOldValue(value);
                map.put(fieldName.getScriptVar(), origNewValue);
            }
        }
    }

    /**
     * Add artist relational details
     *
     * @param relations
     */
    private ScriptArtistRelationsContainer addArtistRelationDetails(List<Relation> relations)
    {
        // Builds parallel arrays of relation type, artist name, artist id and attributes, one slot
        // per relation.
        ScriptArtistRelationsContainer sacc = new ScriptArtistRelationsContainer(relations.size());
        for(int i=0;i<relations.size();i++)
        {
            Relation relation = relations.get(i);
            sacc.getRelations()[i] = relation.getType();
            sacc.getArtists()[i] = relation.getArtist().getName();
            sacc.getArtistIds()[i] = relation.getArtist().getId();
            if (relation.getAttributeList() != null && relation.getAttributeList().getAttribute().size() > 0)
            {
                StringBuilder sb = new StringBuilder();
                for(String attr:relation.getAttributeList().getAttribute())
                {
                    sb.append(attr+ " ");
                }
                // Removes the trailing space, which is safe because at least one attribute was
                // appended. For example, attributes "additional" and "guest" become "additional
                // guest". A relation with no attributes gets "".
                sb.setLength(sb.length()-1);
                sacc.getAttributes()[i] = sb.toString();
            }
            else
            {
                sacc.getAttributes()[i] = "";
            }
        }
        return sacc;
    }

    /**
     * Adding missing fields to script engine, as empty values
     * 
     * @param engine
     */
    public void addMissingFields(ScriptEngine engine)
    {
        // Writes an empty string only where the engine returns null for the variable, so values
        // already set are kept. Multi-value fields also get an empty indexed variable.
        for(MusicBrainzFieldName next: MusicBrainzFieldName.values())
        {
            if(usf.getMbScriptFields().contains(next))
            {
                if(engine.get(next.getScriptVar())==null)
                {
                    engine.put(next.getScriptVar(), "");
                    if (next.isMultiScriptVar())
                    {
                        addEmptyIndexedVal(engine, next.getScriptVar());
                    }
                }
            }
        }
    }

    /**
     * Writes indexed values only for fields in the used set. Because this class's own code writes
     * through this override, unselected fields never reach the engine by this route.
     */
    @Override
    public void addIndexedValues(ScriptEngine engine, ScripterFieldName fieldName, String[] values)
    {
        if(usf.getMbScriptFields().contains(fieldName))
        {
            super.addIndexedValues(engine, fieldName, values);
        }
    }

    /**
     * Applies the same selection filter to single values, so a field's getter result is discarded
     * when no script uses it.
     */
    @Override
    public void addSingleValueOnlyToEngine(ScriptEngine engine, ScripterFieldName scriptField, String val)
    {
        if(usf.getMbScriptFields().contains(scriptField))
        {
            super.addSingleValueOnlyToEngine(engine, scriptField, val);
        }
    }


}
