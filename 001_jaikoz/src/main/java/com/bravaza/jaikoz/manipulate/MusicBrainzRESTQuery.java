package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.ImageCell;
import com.bravaza.jaikoz.celldata.ImageData;
import com.bravaza.jaikoz.celldata.TrackDurationCell;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.AudioInfoWrapper;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.exception.InvalidMusicBrainzQueryException;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.exception.NetworkException;
import com.bravaza.jaikoz.exception.NetworkRetriesExceededException;
import com.bravaza.jaikoz.indexed.DataIndexer;
import com.bravaza.jaikoz.manipulate.amazon.AmazonHtmlQuery;
import com.bravaza.jaikoz.manipulate.autoformat.AutoFormatProperties;
import com.bravaza.jaikoz.manipulate.autoformat.MusicBrainzFormatProperties;
import com.bravaza.jaikoz.manipulate.autoformat.TrackFormatter;
import com.bravaza.jaikoz.manipulate.musicbrainz.Alias;
import com.bravaza.jaikoz.manipulate.musicbrainz.Artist;
import com.bravaza.jaikoz.manipulate.musicbrainz.Event;
import com.bravaza.jaikoz.manipulate.musicbrainz.Metadata;
import com.bravaza.jaikoz.manipulate.musicbrainz.ObjectFactory;
import com.bravaza.jaikoz.manipulate.musicbrainz.Relation;
import com.bravaza.jaikoz.manipulate.musicbrainz.RelationList;
import com.bravaza.jaikoz.manipulate.musicbrainz.Release;
import com.bravaza.jaikoz.manipulate.musicbrainz.Track;
import com.bravaza.jaikoz.manipulate.musicbrainz.TrackList;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MBWSArtistIncludeValue;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MBWSArtistRelationType;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MBWSParams;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MBWSRelationListType;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MBWSReleaseIncludeValue;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MBWSReleaseStatus;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MBWSReleaseType;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MBWSTrackIncludeValue;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MBWSTrackQueryFields;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MBWSUrlRelationType;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzProperties;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzSubmissionProperties;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.OnlineDatabaseMetaDataQuery;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.TrackWithUnnormalizationScore;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.UseReleaseEvent;
import com.bravaza.jaikoz.manipulate.musiciphelper.AcousticIdentifierQueryFactory;
import com.bravaza.jaikoz.preferences.AlbumType;
import com.bravaza.jaikoz.preferences.Musicbrainz;
import com.bravaza.jaikoz.settings.UserPreferences;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.Validation;
import com.bravaza.mb.release.MBWSHistoricalCountryCodes;
import com.bravaza.mb.release.MBWSSpecialCountryCodes;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.namespace.QName;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.lucene.queryParser.QueryParser;
import org.jaudiotagger.tag.reference.ISOCountry;

/**
 * Callers get instances from getInstance rather than the private constructor, so one object exists
 * per key. The public methods turn repeated NetworkException into NetworkRetriesExceededException.
 * The retry loops catch only NetworkException, so other exceptions leave the method on the first
 * attempt.
 */
public class MusicBrainzRESTQuery implements OnlineDatabaseMetaDataQuery
{
    //Number of attempts made to contact the server
    private static final int NO_OF_RETRYS_TO_MUSICBRAINZ_SERVER = 5;

    //Musicbrainz Client ID
    public static final String MUSICBRAINZ_CLIENT_ID = "Jaikoz-2.1.0";

    //Realm used for authentication
    public static final String MUSICBRAINZ_AUTHORIZATION_REALM = "musicbrainz.org";

    //Limit posts to this size
    public static final int MUSICBRAINZ_MAX_PUID_POST_SIZE = 1000;

    //Used for score key
    public static final QName scoreKey = new QName("http://musicbrainz.org/ns/ext-1.0#", "score");

    //Expected length of a MusicBrainz id
    private static final int MUSICBRAINZ_ID_SIZE = 36;

    //Will become false if cannot connect to MusicBrainz
    public static boolean isServiceAvailableForSession = true;

    //Use general log record
    protected Logger logger = Logger.getLogger("com.bravaza.jaikoz.manipulate.MusicBrainzRESTQuery");

    //Musicbrianz Properties
    private MusicBrainzProperties mbp = MusicBrainzProperties.getInstanceOf();

    //Musibrainz Format Properties
    private MusicBrainzFormatProperties mbfp = MusicBrainzFormatProperties.getInstanceOf();
    private ColumnAnalyser caArtist;
    private ColumnAnalyser caAlbum;
    private AutoMatchProperties amp;
    private AutoFormatProperties amf;

    /**
     * Private so that objects come only from getInstance, which keeps exactly one per key.
     */
    private MusicBrainzRESTQuery()
    {
    }

    /**
     * Maps each caller-supplied key to its instance. It is a raw HashMap guarded by synchronizing
     * on the map itself in getInstance. Keys are matched by their own equals and hashCode.
     */
    private static final Map instances = new HashMap();

    /**
     * Time at which the throttle in performQuery last released a query. It is static, so the
     * spacing applies across every instance and thread. It is set at class load, so a query sent
     * within the first second after loading also waits.
     */
    private static volatile Date querySentDate = new Date();
    /**
     * Formats the send time to millisecond precision in the info log line written for each query.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss:SSS");
    /**
     * Minimum gap in milliseconds between the starts of two queries. performQuery sleeps for
     * whatever part of this gap has not yet passed since the last stamp.
     */
    private static long DELAY_IN_MILLISECONDS = 1000;

    /**
     * Returns the instance registered for key and creates and stores one on first use. The lookup
     * and the put both run under the map's lock, so two threads asking for a new key at once
     * receive the same object.
     */
    public static MusicBrainzRESTQuery getInstance(Object key) {
        synchronized (instances) {
            MusicBrainzRESTQuery instance = (MusicBrainzRESTQuery) instances.get(key);
            if (instance == null) {
                instance = new MusicBrainzRESTQuery();
                instances.put(key, instance);
            }
            return instance;
        }
    }

    /**
     * Sets the Analyser that provides the feedback on Musibrainz Aritists
     *
     * @param caArtist
     */
    public void setArtistAnalyser(ColumnAnalyser caArtist)
    {
        this.caArtist = caArtist;
    }

    /**
     * Sets the Analyser that provides feedback on Musicbrainz Albums
     *
     * @param caAlbum
     */
    public void setAlbumAnalyser(ColumnAnalyser caAlbum)
    {
        this.caAlbum = caAlbum;
    }

    public void setFilenameAutoMatchProperties(AutoMatchProperties amp)
    {
        this.amp = amp;
    }

    public void setFilenameAutoFormatProperties(AutoFormatProperties amf)
    {
        this.amf = amf;
    }

    /**
     * @return whether the online service is still available for this session
     */
    public boolean isServiceAvailableForSession()
    {
        // Reads the static flag, so the answer reflects network failures seen by any instance, not
        // only by this one.
        return MusicBrainzRESTQuery.isServiceAvailableForSession;
    }

    /**
     * Update tag with new tag using the MusicbrainzId to find the answer
     *
     * @param tag
     * @return true if the tag was updated
     * @throws com.bravaza.jaikoz.exception.NetworkRetriesExceededException
     * @throws com.bravaza.jaikoz.exception.InvalidMusicBrainzQueryException
     */
    public boolean updateFromExistingMusicBrainzId(MetadataChangedWrapper tag) throws NetworkRetriesExceededException, InvalidMusicBrainzQueryException
    {
        // Stays null unless a well-formed id fetched a track, and its nullness is the method's
        // result. A malformed id only logs a warning to the user and leaves the tag unchanged.
        Track selectedTrack = null;

        // Makes up to five attempts. Any outcome without a NetworkException breaks out at once. A
        // NetworkException on attempts one to four warns the user and loops; on the fifth it
        // clears the session flag and throws NetworkRetriesExceededException. The other public
        // wrappers below repeat this same pattern.
        for (int i = 0; i < NO_OF_RETRYS_TO_MUSICBRAINZ_SERVER; i++) {
            try {
                // The flag is checked inside the loop, so a flag cleared by another thread between
                // two attempts stops further requests from this one.
                if (!isServiceAvailableForSession) {
                    logger.finer("Thread:" + Thread.currentThread().getName() + ":Service already marked unavailable,returning");
                    throw new NetworkRetriesExceededException("Service has been marked no longer available");
                }
                //If already contains a unique trackid
                String uniqueId = tag.getCellStringValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_TRACK_ID.ordinal());
                // An empty cell is not skipped here: its length of zero fails the 36-character
                // check below and produces the malformed-id warning.
                if (uniqueId != null) {
                    //Right format?
                    if (!isMusicBrainzIdValidFormat(uniqueId)) {
                        MainWindow.userInfoLogger.warning(InfoMessage.MSG_INVALID_MUSICBRAINZ_ID_FORMAT.getMsg(tag.getRecNo(), uniqueId));
                    } else {
                        // Fetches the track with its PUIDs, artists, releases and every relation
                        // type, so updateTagFromMusicBrainz gets release and relation data without
                        // a second track query.
                        selectedTrack = getMusicBrainzTrackByIdWithAllData(uniqueId);
                        if (selectedTrack != null) {
                            updateTagFromMusicBrainz(selectedTrack, tag);
                        }
                    }
                }
                // Reached after every outcome that raised no exception, including a malformed id,
                // so only network failures lead to another attempt.
                break;
            } catch (NetworkException ne) {
                // Attempt index 4 is the last of five. The flag is static, so clearing it here
                // disables online lookups for every instance obtained from getInstance for the
                // rest of the session.
                if (i == (NO_OF_RETRYS_TO_MUSICBRAINZ_SERVER - 1)) {
                    logger.finer("Thread:" + Thread.currentThread().getName() + ":Retries exceeded marking service unavailable");
                    MusicBrainzRESTQuery.isServiceAvailableForSession = false;
                    throw new NetworkRetriesExceededException(ne.getMessage());
                } else {
                    // Attempt numbers shown to the user are one-based, so the first retry warning
                    // reports 1.
                    Object[] args = {Thread.currentThread().getName(), (i + 1)};
                    logger.finest("MiniThread:" + args[0] + " retrying:" + args[1]);
                    MainWindow.userInfoLogger.warning(InfoMessage.MSG_MUSICBRAINZ_CONNECTION_RETRY.getMsg(args));
                }
            }
        }
        // True only when a track was found and passed to updateTagFromMusicBrainz. The overwrite
        // settings may still have left every cell unchanged.
        return selectedTrack != null ? true : false;
    }

    /**
     * Update tag with new tag using the Acousticid to find the answer if exists
     * otherwise metadata lookup
     *
     * @param puid           acoustic id
     * @param tag            the tag to update
     * @return true if track was successfully updated
     * @throws com.bravaza.jaikoz.exception.NetworkRetriesExceededException
     * @throws com.bravaza.jaikoz.exception.InvalidMusicBrainzQueryException
     */
    public boolean updateFromOnlineDatabase(String puid, MetadataChangedWrapper tag) throws NetworkRetriesExceededException, InvalidMusicBrainzQueryException
    {
        logger.finer("Rec No:" + tag.getRecNo() + " Try to match online");
        // Holds the track that findMatch chose; its nullness is the boolean returned to the
        // caller.
        Track selectedTrack = null;

        for (int i = 0; i < NO_OF_RETRYS_TO_MUSICBRAINZ_SERVER; i++) {
            try {
                if (!isServiceAvailableForSession) {
                    logger.finer("Thread:" + Thread.currentThread().getName() + ":Service already marked unavailable,returning");
                    throw new NetworkRetriesExceededException("Service has been marked no longer available");
                }
                // findMatch picks a candidate according to the acoustic-id preference and returns
                // null when nothing reaches the rating thresholds. A null leaves the tag untouched
                // and the loop still breaks.
                selectedTrack = findMatch(puid, tag);
                if (selectedTrack != null) {
                    updateTagFromMusicBrainz(selectedTrack, tag);
                }
                break;
            } catch (NetworkException ne) {
                // Same last-attempt handling as updateFromExistingMusicBrainzId: the static flag
                // is cleared before the exception is thrown, so later calls from any instance
                // refuse to contact the server.
                if (i == (NO_OF_RETRYS_TO_MUSICBRAINZ_SERVER - 1)) {
                    logger.finer("Thread:" + Thread.currentThread().getName() + ":Retries exceeded marking service unavailable");
                    MusicBrainzRESTQuery.isServiceAvailableForSession = false;
                    throw new NetworkRetriesExceededException(ne.getMessage());
                } else {
                    Object[] args = {Thread.currentThread().getName(), (i + 1)};
                    logger.finest("MiniThread:" + args[0] + " retrying:" + args[1]);
                    MainWindow.userInfoLogger.warning(InfoMessage.MSG_MUSICBRAINZ_CONNECTION_RETRY.getMsg(args));
                }
            }
        }
        return selectedTrack != null ? true : false;
    }

    /**
     * @param tag
     * @return true if tag contain a MusicBrainz Unique Id
     */
    public boolean hasMusicBrainzUniqeId(MetadataChangedWrapper tag)
    {
        // A tag counts as having an id whenever this cell is non-empty. The text is not checked
        // against the 36-character format here.
        if ((tag.getCellStringValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_TRACK_ID.ordinal()).equals(""))) {
            return false;
        }
        return true;
    }

    /**
     * This is just a quick sanity check MusicbrainId is expected to be 36 characters
     * long
     *
     * @param musicbrainzId
     * @return true if has correct format
     */
    public boolean isMusicBrainzIdValidFormat(String musicbrainzId)
    {
        // Length alone decides, so any 36-character string passes whatever its characters. The
        // usual text form of a MusicBrainz id is a UUID written as 8-4-4-4-12 hex digits, which is
        // 36 characters including the four hyphens.
        if (musicbrainzId.length() != MUSICBRAINZ_ID_SIZE) {
            return false;
        }
        return true;
    }

    /**
     * Get tracks matching this puid and metadata (max 10)
     *
     * @param puid
     * @param tag
     * @return
     * @throws NetworkRetriesExceededException
     * @throws InvalidMusicBrainzQueryException
     */
    public List<Track> getMatchingTracks(String puid, MetadataChangedWrapper tag) throws NetworkRetriesExceededException, InvalidMusicBrainzQueryException
    {
        // Same five-attempt pattern. A successful getMatches returns from inside the loop, which
        // ends the retries.
        for (int i = 0; i < NO_OF_RETRYS_TO_MUSICBRAINZ_SERVER; i++) {
            try {
                if (!isServiceAvailableForSession) {
                    logger.finer("Thread:" + Thread.currentThread().getName() + ":Service already marked unavailable,returning");
                    throw new NetworkRetriesExceededException("Service has been marked no longer available");
                }
                return getMatches(puid, tag);
            } catch (NetworkException ne) {
                if (i == (NO_OF_RETRYS_TO_MUSICBRAINZ_SERVER - 1)) {
                    logger.finer("Thread:" + Thread.currentThread().getName() + ":Retries exceeded marking service unavailable");
                    MusicBrainzRESTQuery.isServiceAvailableForSession = false;
                    throw new NetworkRetriesExceededException(ne.getMessage());
                } else {
                    Object[] args = {Thread.currentThread().getName(), (i + 1)};
                    logger.finest("MiniThread:" + args[0] + " retrying:" + args[1]);
                    MainWindow.userInfoLogger.warning(InfoMessage.MSG_MUSICBRAINZ_CONNECTION_RETRY.getMsg(args));
                }
            }
        }
        return new ArrayList<Track>();
    }

    /**
     * Use the data is track to update the tag
     *
     * @param tag
     * @param track
     */
    public void updateWithTrack(MetadataChangedWrapper tag, Track track) throws NetworkRetriesExceededException, InvalidMusicBrainzQueryException
    {
        // Applies a track the caller has already chosen, for example one from getMatchingTracks.
        // Retries still matter because the update can reach the server for the full release and,
        // for non-Latin artist names, for the artist's aliases.
        for (int i = 0; i < NO_OF_RETRYS_TO_MUSICBRAINZ_SERVER; i++) {
            try {
                if (!isServiceAvailableForSession) {
                    logger.finer("Thread:" + Thread.currentThread().getName() + ":Service already marked unavailable,returning");
                    throw new NetworkRetriesExceededException("Service has been marked no longer available");
                }
                updateTagFromMusicBrainz(track, tag);
                break;
            } catch (NetworkException ne) {
                if (i == (NO_OF_RETRYS_TO_MUSICBRAINZ_SERVER - 1)) {
                    logger.finer("Thread:" + Thread.currentThread().getName() + ":Retries exceeded marking service unavailable");
                    MusicBrainzRESTQuery.isServiceAvailableForSession = false;
                    throw new NetworkRetriesExceededException(ne.getMessage());
                } else {
                    Object[] args = {Thread.currentThread().getName(), (i + 1)};
                    logger.finest("MiniThread:" + args[0] + " retrying:" + args[1]);
                    MainWindow.userInfoLogger.warning(InfoMessage.MSG_MUSICBRAINZ_CONNECTION_RETRY.getMsg(args));
                }
            }
        }
    }

    /**
     * Find the best matching track, either favouring the acoustic id match or the metadata match
     * depending on the user preference
     *
     * @param puid
     * @param tag
     * @return
     * @throws NetworkException
     * @throws InvalidMusicBrainzQueryException
     */
    private Track findMatch(String puid, MetadataChangedWrapper tag) throws NetworkException, InvalidMusicBrainzQueryException
    {
        // The always-prefer-acoustic-id preference selects the strategy. The metadata-favouring
        // strategy settles every case in which the PUID returned tracks. The PUID-favouring
        // strategy also falls back to a metadata search when its best PUID track misses the
        // required rating.
        Musicbrainz musicbrainz = UserPreferences.getPrefs().getMusicbrainz();
        if (musicbrainz.getIsAlwaysPreferAcousticId().isValue()) {
            return findMatchFavouringPuid(puid, tag);
        } else {
            return findMatchFavouringMetadata(puid, tag);
        }
    }

    /**
     * Acoustic id matches are scored against the metadata and compared with the best metadata match.
     * <p/>
     * The metadata match is used when it scores at least the metadata threshold and better than the best
     * acoustic id match, otherwise the acoustic id match is used if it qualifies. If there are no acoustic id
     * matches a metadata only match is tried if allowed.
     *
     * @param puid
     * @param tag
     * @return
     * @throws NetworkException
     * @throws InvalidMusicBrainzQueryException
     */
    private Track findMatchFavouringMetadata(String puid, MetadataChangedWrapper tag) throws NetworkException, InvalidMusicBrainzQueryException
    {
        Musicbrainz musicbrainz = UserPreferences.getPrefs().getMusicbrainz();
        //If Has AcousticId check if quality puid match
        if (!(puid == null || puid.equals(""))) {
            // A null or empty puid skips this block and goes straight to the metadata-only
            // fallback at the end of the method.
            TrackList trackList = queryMusicBrainzForTrackListByPuid(puid);
            // Once the PUID returns any track, every path inside this block returns. The
            // metadata-only fallback below is therefore used only when there is no PUID or the
            // server knows no track for it.
            if (trackList.getTrack().size() > 0) {
                int puidScore = 0;
                int metaScore = 0;

                Track bestPuidTrack = null;
                MainWindow.logger.config("Found " + trackList.getTrack().size() + " puid matches for recNo:" + tag.getRecNo());
                List<TrackWithUnnormalizationScore> puidMatches = new ArrayList<TrackWithUnnormalizationScore>();
                // Each PUID candidate is wrapped with its unnormalised score against this tag so
                // that the candidates can be ranked by local metadata.
                for (Track match : trackList.getTrack()) {
                    puidMatches.add(new TrackWithUnnormalizationScore(match, tag));
                }
                // Sorting and then reversing puts the entry that sorts last in the wrapper's
                // natural order at index 0, and the code reads that entry as the best-scoring
                // candidate. The list cannot be empty here because the size check above passed.
                Collections.sort(puidMatches);
                Collections.reverse(puidMatches);

                Track track = puidMatches.get(0).getTrack();
                // puidScore keeps the best PUID score even when that track fails the rating below,
                // so a metadata match must still beat this score to be chosen.
                puidScore = puidMatches.get(0).getUnNormalisedScore();
                logger.config("RecNo:" + tag.getRecNo() + " Best puid match has score of:" + puidScore);

                // With the must-match setting, the best PUID track qualifies only at or above the
                // PUID rating; without it, the best track always qualifies. Example: a best score
                // of 70 against a rating of 60 qualifies, while 55 leaves bestPuidTrack null.
                if (musicbrainz.getPuidMustMatchRating().isValue()) {
                    if (puidScore >= musicbrainz.getPuidmatchrating().getValue().intValue()) {
                        logger.config("RecNo:" + tag.getRecNo() + " Puid has rating above limit:" + puidScore);
                        bestPuidTrack = track;
                    }
                } else {
                    puidScore = puidMatches.get(0).getUnNormalisedScore();
                    bestPuidTrack = track;
                }

                //Do we have any metamatch and is it rated higher
                List<TrackWithUnnormalizationScore> metaMatches = queryMusicBrainzForTrackListByMetaDataOnly(tag);
                // Leaves the best-scoring metadata match at index 0 for the comparison below.
                Collections.sort(metaMatches);
                Collections.reverse(metaMatches);
                if (metaMatches.size() > 0) {
                    Track metaTrack = metaMatches.get(0).getTrack();
                    metaScore = metaMatches.get(0).getUnNormalisedScore();
                    logger.config("RecNo:" + tag.getRecNo() + " Best meta rating is:" + metaScore);
                    // A metadata match at or above the preference's meta rating wins only when it
                    // is strictly better than puidScore. On a tie or a lower score the qualifying
                    // PUID track is used, and with no qualifying PUID track the result is null.
                    // Example: PUID 70 qualifying and metadata 80 over a threshold of 50 selects
                    // the metadata track, while metadata 70 selects the PUID track.
                    if (metaScore >= musicbrainz.getMetamatchrating().getValue().intValue()) {
                        logger.config("RecNo:" + tag.getRecNo() + " Meta has rating above limit:" + metaScore);
                        if (metaScore > puidScore) {
                            logger.config("RecNo:" + tag.getRecNo() + " Selecting meta because is better then Puid:");
                            return metaTrack;
                        } else {
                            if (bestPuidTrack != null) {
                                logger.config("RecNo:" + tag.getRecNo() + " Selecting puid because better score then meta:");
                                return bestPuidTrack;
                            } else {
                                logger.config("RecNo:" + tag.getRecNo() + " No quality match found(1)");
                                return null;
                            }
                        }
                    } else {
                        // A metadata match below the threshold is ignored entirely, so the result
                        // depends only on whether a PUID track qualified.
                        if (bestPuidTrack != null) {
                            logger.config("RecNo:" + tag.getRecNo() + " Meta rating too low so using Puid:");
                            return bestPuidTrack;
                        } else {
                            logger.config("RecNo:" + tag.getRecNo() + " No quality match found(2)");
                            return null;
                        }
                    }
                } else {
                    //No metamatch at all so just use puid match
                    if (bestPuidTrack != null) {
                        logger.config("RecNo:" + tag.getRecNo() + " No meta so using Puid:");
                        return bestPuidTrack;
                    } else {
                        logger.config("RecNo:" + tag.getRecNo() + " No quality match found(3)");
                        return null;
                    }
                }
            }
        }
        //Try for metadata match (has no puid or not been able to find puid match)
        if (!MusicBrainzProperties.getInstanceOf().isDoNotMatchIfNoPuidMatch()) {
            // In this fallback the threshold comes from mbp.getMetaMatchRating() in
            // MusicBrainzProperties, not from the preference object's meta rating used in the PUID
            // branch above.
            List<TrackWithUnnormalizationScore> metaMatches = queryMusicBrainzForTrackListByMetaDataOnly(tag);
            // Only the top entry is examined. In best-first order, no lower-ranked entry could
            // pass a threshold that the top entry misses.
            if (metaMatches.size() > 0) {
                //Only use the best metadata match if its score is good enough
                if (metaMatches.get(0).getUnNormalisedScore() >= mbp.getMetaMatchRating()) {
                    logger.config("Rec No:" + tag.getRecNo() + " Found meta match");
                    return metaMatches.get(0).getTrack();
                } else {
                    return null;
                }
            } else {
                logger.config("Rec No:" + tag.getRecNo() + " No match");
                return null;
            }
        } else {
            logger.config("Rec No:" + tag.getRecNo() + " No metamatch Requested");
            return null;
        }
    }

    /**
     * Acoustic id matches are preferred, the best one is used (if required it must meet the puid rating).
     * Otherwise a metadata only match is tried if allowed.
     *
     * @param puid
     * @param tag
     * @return
     * @throws NetworkException
     * @throws InvalidMusicBrainzQueryException
     */
    private Track findMatchFavouringPuid(String puid, MetadataChangedWrapper tag) throws NetworkException, InvalidMusicBrainzQueryException
    {
        Musicbrainz musicbrainz = UserPreferences.getPrefs().getMusicbrainz();
        //If Has AcousticId
        if (!(puid == null || puid.equals(""))) {
            // Every track the server links to this PUID. A server answer without a track list
            // comes back as an empty TrackList rather than null.
            TrackList trackList = queryMusicBrainzForTrackListByPuid(puid);
            if (trackList.getTrack().size() > 0) {
                //Multiple matches
                if (trackList.getTrack().size() > 1) {
                    // Several tracks share the PUID, so they are ranked by how well their metadata
                    // scores against this tag.
                    MainWindow.logger.config("Found " + trackList.getTrack().size() + " puid matches for:" + tag.getRecNo());
                    List<TrackWithUnnormalizationScore> sortedMatches = new ArrayList<TrackWithUnnormalizationScore>();
                    for (Track match : trackList.getTrack()) {
                        //Use UnNormalised here as when comparing same against same same fields are matched
                        sortedMatches.add(new TrackWithUnnormalizationScore(match, tag));
                    }
                    Collections.sort(sortedMatches);
                    Collections.reverse(sortedMatches);
                    MainWindow.logger.config("Selecting puid track with score of:" + sortedMatches.get(0).getUnNormalisedScore());
                    Track track = sortedMatches.get(0).getTrack();
                    // Without the must-match setting, the best-ranked PUID track is returned
                    // whatever its score.
                    if (!musicbrainz.getPuidMustMatchRating().isValue()) {
                        return track;
                    } else {
                        // A best track below the PUID rating does not return here. Control falls
                        // through to the metadata-only attempt after the PUID block.
                        int score = sortedMatches.get(0).getUnNormalisedScore();
                        if (score >= musicbrainz.getPuidmatchrating().getValue().intValue()) {
                            logger.config("RecNo:" + tag.getRecNo() + " Puid hasd rating above limit:" + score);
                            return track;
                        }
                    }
                } else {
                    MainWindow.logger.config("Found single puid track match for" + tag.getRecNo());
                    // With exactly one PUID track no ranking is needed, and the track is taken as
                    // it is.
                    Track track = trackList.getTrack().get(0);
                    if (!musicbrainz.getPuidMustMatchRating().isValue()) {
                        return track;
                    } else {
                        // The single track is scored only when the rating must be met, using the
                        // same calculateUnnormalisedScore sum that the public API exposes.
                        int score = calculateUnnormalisedScore(tag, track);
                        if (score >= musicbrainz.getPuidmatchrating().getValue().intValue()) {
                            logger.config("RecNo:" + tag.getRecNo() + " Puid has rating above limit:" + score);
                            return track;
                        }
                    }
                }
            }
        }

        //Try for metadata match
        if (!MusicBrainzProperties.getInstanceOf().isDoNotMatchIfNoPuidMatch()) {
            // Reached when there is no PUID, no PUID track, or a best PUID track below the
            // required rating. It is gated by the do-not-match-if-no-PUID property.
            List<TrackWithUnnormalizationScore> metaMatches = queryMusicBrainzForTrackListByMetaDataOnly(tag);
            if (metaMatches.size() > 0) {
                //Only use the best metadata match if its score is good enough
                if (metaMatches.get(0).getUnNormalisedScore() >= mbp.getMetaMatchRating()) {
                    logger.config("Rec No:" + tag.getRecNo() + " Found meta match");
                    return metaMatches.get(0).getTrack();
                } else {
                    return null;
                }
            } else {
                logger.config("Rec No:" + tag.getRecNo() + " No match");
                return null;
            }
        } else {
            logger.config("Rec No:" + tag.getRecNo() + " No metamatch Requested");
            return null;
        }
    }

    /**
     * Return tracks on match
     *
     * @param puid
     * @param tag
     * @return maxiumum of 10 matches
     * @throws NetworkException
     * @throws InvalidMusicBrainzQueryException
     */
    private List<Track> getMatches(String puid, MetadataChangedWrapper tag) throws NetworkException, InvalidMusicBrainzQueryException
    {
        // Cap on the combined list offered to the user for manual selection.
        final int MAX_MANUAL_MATCH_NO_OF_TRACKS_TO_RETRIEVE = 10;
        // Starts as an empty list from the JAXB ObjectFactory, so the no-PUID case needs no
        // special handling below.
        TrackList trackList = new ObjectFactory().createTrackList();

        // A null or empty puid keeps the empty starting list, so the result is then made up only
        // of up to 10 metadata matches.
        if (!(puid == null || puid.equals(""))) {
            trackList = queryMusicBrainzForTrackListByPuid(puid);
        }

        // This is the TrackList's own list. Metadata matches are added straight into it, and the
        // same list is returned.
        List<Track> tracks = trackList.getTrack();

        // Metadata results only top up the list. With 3 PUID tracks, 7 metadata tracks are
        // requested. With 10 or more PUID tracks no metadata query is sent and the PUID list is
        // returned as it is, even if it holds more than 10.
        if (tracks.size() < MAX_MANUAL_MATCH_NO_OF_TRACKS_TO_RETRIEVE) {
            //Need to add some metadata matches
            List<Track> metamatches = queryMusicBrainzForTrackListByMetaData(tag, MAX_MANUAL_MATCH_NO_OF_TRACKS_TO_RETRIEVE - tracks.size()).getTrack();
            List<Track> acceptedMetamatches = new ArrayList<Track>();
            //Remove any duplicates (that have a puid also)
            for (Track track : metamatches) {
                boolean isDuplicate = false;
                for (Track puidtrack : tracks) {
                    //we can just compare ids
                    if (puidtrack.getId().equals(track.getId())) {
                        isDuplicate = true;
                        break;
                    }
                }
                if (!isDuplicate) {
                    acceptedMetamatches.add(track);
                }
            }
            tracks.addAll(acceptedMetamatches);
        }
        return tracks;
    }

    /**
     * Retrieve basic album and it's tracks for the id
     *
     * @param albumId
     * @return
     * @throws NetworkRetriesExceededException
     * @throws InvalidMusicBrainzQueryException
     */
    public Release getReleaseForAlbumId(String albumId) throws NetworkRetriesExceededException, InvalidMusicBrainzQueryException
    {
        // Same retry pattern; it returns from inside the loop as soon as the release query
        // succeeds.
        for (int i = 0; i < NO_OF_RETRYS_TO_MUSICBRAINZ_SERVER; i++) {
            try {
                if (!isServiceAvailableForSession) {
                    logger.finer("Thread:" + Thread.currentThread().getName() + ":Service already marked unavailable,returning");
                    throw new NetworkRetriesExceededException("Service has been marked no longer available");
                }
                return getMusicBrainzAlbumByIdWithTracks(albumId);
            } catch (NetworkException ne) {
                if (i == (NO_OF_RETRYS_TO_MUSICBRAINZ_SERVER - 1)) {
                    logger.finer("Thread:" + Thread.currentThread().getName() + ":Retries exceeded marking service unavailable");
                    MusicBrainzRESTQuery.isServiceAvailableForSession = false;
                    throw new NetworkRetriesExceededException(ne.getMessage());
                } else {
                    Object[] args = {Thread.currentThread().getName(), (i + 1)};
                    logger.finest("MiniThread:" + args[0] + " retrying:" + args[1]);
                    MainWindow.userInfoLogger.warning(InfoMessage.MSG_MUSICBRAINZ_CONNECTION_RETRY.getMsg(args));
                }
            }
        }
        return null;
    }

    /**
     * Retrieve album including basic info on the tracks for the given id
     *
     * @param id
     * @return null if unable to get, should return the exception really
     * @throws NetworkException
     * @throws InvalidMusicBrainzQueryException
     */
    private Release getMusicBrainzAlbumByIdWithTracks(String id) throws NetworkException, InvalidMusicBrainzQueryException
    {
        // Each include supplies data that a later update reads. Release events feed year, country,
        // barcode, catalogue number, label and media. Discs feed the disc id. Artist and URL
        // relations feed composers, web sites and artwork. The artist feeds the album-artist
        // fields. The includes are joined into one include parameter by setIncludeReleaseParam.
        MusicBrainzGetQuery query = new GetReleaseQuery(id);
        query.setIncludeReleaseParam(MBWSReleaseIncludeValue.COUNTS);
        query.setIncludeReleaseParam(MBWSReleaseIncludeValue.RELEASE_EVENTS);
        query.setIncludeReleaseParam(MBWSReleaseIncludeValue.URL_RELATIONS);
        query.setIncludeReleaseParam(MBWSReleaseIncludeValue.LABELS);
        query.setIncludeReleaseParam(MBWSReleaseIncludeValue.TRACKS);
        query.setIncludeReleaseParam(MBWSReleaseIncludeValue.ARTIST_RELATIONS);
        query.setIncludeReleaseParam(MBWSReleaseIncludeValue.ARTISTS);
        query.setIncludeReleaseParam(MBWSReleaseIncludeValue.DISCS);
        return query.performQuery().getRelease();
    }

    /**
     * Retrieve basic info on the artist of the given id
     *
     * @param id
     * @return null if unable to get, should return the exception really
     * @throws NetworkException
     * @throws InvalidMusicBrainzQueryException
     */
    private Artist getMusicBrainzArtistById(String id) throws NetworkException, InvalidMusicBrainzQueryException
    {
        // Aliases are requested because updateTagFromMusicBrainz searches them for an ISO-8859-1
        // spelling of an artist name that Latin-1 cannot encode.
        MusicBrainzGetQuery query = new GetArtistQuery(id);
        query.setIncludeArtistParam(MBWSArtistIncludeValue.ALIASES);
        return query.performQuery().getArtist();
    }

    /**
     * Retrieve just the acoustic id data for the track (cheaper to use)
     *
     * @param id
     * @return null if unable to get, should return the exception really
     * @throws NetworkException
     * @throws InvalidMusicBrainzQueryException
     */
    private Track getMusicBrainzTrackByIdWithPuids(String id) throws NetworkException, InvalidMusicBrainzQueryException
    {
        MusicBrainzGetQuery query = new GetTrackQuery(id);
        query.setIncludeTrackParam(MBWSTrackIncludeValue.PUIDS);
        return query.performQuery().getTrack();
    }

    /**
     * Retrieve all the musicbrainz data for the track
     *
     * @param id
     * @return null if unable to get, should return the exception really
     * @throws NetworkException
     * @throws InvalidMusicBrainzQueryException
     */
    private Track getMusicBrainzTrackByIdWithAllData(String id) throws NetworkException, InvalidMusicBrainzQueryException
    {
        MusicBrainzGetQuery query = new GetTrackQuery(id);
        query.setIncludeTrackParam(MBWSTrackIncludeValue.PUIDS);
        query.setIncludeTrackParam(MBWSTrackIncludeValue.ARTISTS);
        query.setIncludeTrackParam(MBWSTrackIncludeValue.RELEASES);
        query.setIncludeTrackParam(MBWSTrackIncludeValue.ARTIST_RELATIONS);
        query.setIncludeTrackParam(MBWSTrackIncludeValue.RELEASE_RELATIONS);
        query.setIncludeTrackParam(MBWSTrackIncludeValue.TRACK_RELATIONS);
        query.setIncludeTrackParam(MBWSTrackIncludeValue.URL_RELATIONS);
        return query.performQuery().getTrack();
    }

    /**
     * Use puid to query musicbrainz (Returns all matching tracks)
     */
    private TrackList queryMusicBrainzForTrackListByPuid(String puid) throws NetworkException, InvalidMusicBrainzQueryException
    {
        // A find-track query with only the PUID parameter set, so the server returns every track
        // linked to that acoustic id.
        MusicBrainzServerQuery query = new FindTrackQuery();

        query.setParam(MBWSParams.PUID, puid);

        TrackList list = query.performQuery().getTrackList();

        //query returns null if no matches found rather than empty list
        if (list == null) {
            return new ObjectFactory().createTrackList();
        }
        logger.finest("Number of tracks matching this puid is:" + list.getTrack().size());
        return list;
    }

    /**
     * Builds a quantized-duration field group that lists every 2-second bucket within the
     * configured range of the local track length. Example: 245,000 ms gives bucket 122, and a
     * range of 4 gives 2 buckets per side, so buckets 120 to 124 are listed. An odd range rounds
     * down per side, so 5 also gives 120 to 124, and a range of 0 or 1 lists only 122.
     */
    private String createDurationTerm(MetadataChangedWrapper tag)
    {
        //Get TrackLength (cell 6 holds the track duration)
        AudioInfoWrapper mpegTag = AudioDataModel.getInstance().getAudioInfoWrapper(tag.getRecNo());
        // The length comes from the audio information of the same record number, not from the
        // tag's own cells.
        long trackLengthInMillSecs = ((TrackDurationCell) mpegTag.getCell(6)).getValueInMilliSeconds();

        //Quantized Duration is bucketed into 2 seconds groups
        long qdur = trackLengthInMillSecs / 2000L;

        //Track Duration can have range around it
        int trackRange = MusicBrainzProperties.getInstanceOf().getTrackDuration();
        // Half the range in buckets per side equals the range in seconds per side. This matches
        // calculateUnnormalisedTrackDuration, which compares the same setting with a difference in
        // seconds.
        int trackRangePerSideQuantized = trackRange / 2;

        long endQdur = qdur + trackRangePerSideQuantized;
        long startQdur = qdur - trackRangePerSideQuantized;

        List<String> values = new ArrayList<String>();
        long val = startQdur;
        // Inclusive at both ends, so the list always holds endQdur - startQdur + 1 values.
        while (val <= endQdur) {
            values.add(String.valueOf(val++));
        }
        return MBWSTrackQueryFields.QUANTIZED_DURATION.createFieldGroup(values);

    }

    /**
     * Uses Metadata (Returns all matching Tracks)
     *
     * @param tag
     * @param count
     * @return Tracklist
     * @throws NetworkException
     * @throws InvalidMusicBrainzQueryException
     */
    private TrackList queryMusicBrainzForTrackListByMetaData(MetadataChangedWrapper tag, Integer count) throws NetworkException, InvalidMusicBrainzQueryException
    {
        MusicBrainzServerQuery query = new FindTrackQuery();
        StringBuffer queryValue = new StringBuffer();

        //Need at least title
        if (!tag.isCellPopulated(JaikozFieldName.TITLE.ordinal())) {
            // Without a title no request is sent and an empty list is returned, so the callers'
            // size checks see zero candidates.
            return new ObjectFactory().createTrackList();
        }
        Musicbrainz musicbrainz = UserPreferences.getPrefs().getMusicbrainz();
        // The title term and any refining terms are grouped inside brackets, so the duration group
        // added with AND applies to the whole group. The terms are joined exactly as createTerm
        // returns them, with no separator added here.
        queryValue.append("(");
        // Values are lower-cased before use. Each term carries, as its second argument, the user's
        // rating for that field.
        queryValue.append(MBWSTrackQueryFields.TRACK.createTerm(tag.getCell(JaikozFieldName.TITLE.ordinal()).getValue().toLowerCase(), musicbrainz.getRatingTitle().getValue().intValue()));


        //Other fields refine the query
        if (tag.isCellPopulated(JaikozFieldName.ARTIST.ordinal()) || tag.isCellPopulated(JaikozFieldName.ALBUM.ordinal()) || tag.isCellPopulated(JaikozFieldName.TRACK_NO.ordinal())) {
            if (tag.isCellPopulated(JaikozFieldName.ARTIST.ordinal())) {
                queryValue.append(MBWSTrackQueryFields.ARTIST.createTerm(tag.getCell(JaikozFieldName.ARTIST.ordinal()).getValue().toLowerCase(), musicbrainz.getRatingArtist().getValue().intValue()));
            }
            if (tag.isCellPopulated(JaikozFieldName.ALBUM.ordinal())) {
                queryValue.append(MBWSTrackQueryFields.RELEASE.createTerm(tag.getCell(JaikozFieldName.ALBUM.ordinal()).getValue().toLowerCase(), musicbrainz.getRatingAlbumMetaMatch().getValue().intValue()));
            }
            if (tag.isCellPopulated(JaikozFieldName.TRACK_NO.ordinal())) {
                String trackNo = tag.getCell(JaikozFieldName.TRACK_NO.ordinal()).getValue();
                try {
                    // Values that are not a plain integer, such as 5/12, fail to parse and are
                    // left out of the query.
                    int track = Integer.parseInt(trackNo);
                    //Musicbrainz is 0 based
                    if (track > 0) {
                        // Local track 5 is sent as 4 because of the zero-based numbering. A track
                        // number of 0 or less is skipped.
                        queryValue.append(MBWSTrackQueryFields.TRACKNUM.createTerm(String.valueOf(track - 1), musicbrainz.getRatingTrackNo().getValue().intValue()));
                    }
                } catch (NumberFormatException nfe) {
                    //Do Nothing Not valid track number
                }
            }
        }
        queryValue.append(")  ");
        //Track Duration can be used as a filter or can just be used as part of the rating
        if (musicbrainz.getIsMatchesMustMatchTrackDuration().isValue()) {
            // With the must-match-duration preference, the bucket group becomes a required AND
            // clause. Without it, duration plays no part in the server query and affects only the
            // local score.
            queryValue.append(" AND ");
            queryValue.append(createDurationTerm(tag));
        }

        // LIMIT caps how many tracks the server returns. Callers pass 10, or the room left in the
        // manual match list.
        query.setParam(MBWSParams.LIMIT, String.valueOf(count));
        // setParam URL-encodes the whole assembled string, so brackets, quotes and spaces reach
        // the server intact.
        query.setParam(MBWSParams.QUERY, queryValue.toString());

        TrackList list = query.performQuery().getTrackList();

        //Query returns null if no matches rather than empty list being easier to work with
        if (list == null) {
            return new ObjectFactory().createTrackList();
        }
        return list;
    }

    /**
     * Uses Metadata (Returns all matching Tracks)
     *
     * @param mp3Tag
     * @param count
     * @return Tracklist
     * @throws NetworkException
     * @throws InvalidMusicBrainzQueryException
     */
    private TrackList queryMusicBrainzForTrackListByMetaDataUsingCollection(AbstractWrapper mp3Tag, Integer count) throws NetworkException, InvalidMusicBrainzQueryException
    {
        // Alternative form of the metadata search that sends title, duration, artist, release and
        // track number as separate parameters instead of one query string, with the values in
        // their original case.
        MusicBrainzServerQuery query = new FindTrackQuery();

        //Need at least title (Using Collection)
        if (!mp3Tag.isCellPopulated(JaikozFieldName.TITLE.ordinal())) {
            return new ObjectFactory().createTrackList();
        }
        query.setParam(MBWSParams.TITLE, mp3Tag.getCell(JaikozFieldName.TITLE.ordinal()).getValue());

        //Get TrackLength (cell 6 holds the track duration)
        AudioInfoWrapper mpegTag = AudioDataModel.getInstance().getAudioInfoWrapper(mp3Tag.getRecNo());
        long trackLengthInMillSecs = ((TrackDurationCell) mpegTag.getCell(6)).getValueInMilliSeconds();
        String trackDuration = String.valueOf(trackLengthInMillSecs);
        // Unlike the quantized query, this duration is the exact length in milliseconds written as
        // a decimal string.
        query.setParam(MBWSParams.DURATION, trackDuration);

        //Other fields (Using Collection)
        if (mp3Tag.isCellPopulated(JaikozFieldName.ARTIST.ordinal())) {
            query.setParam(MBWSParams.ARTIST, mp3Tag.getCell(JaikozFieldName.ARTIST.ordinal()).getValue());
        }
        if (mp3Tag.isCellPopulated(JaikozFieldName.ALBUM.ordinal())) {
            query.setParam(MBWSParams.RELEASE, mp3Tag.getCell(JaikozFieldName.ALBUM.ordinal()).getValue());
        }
        if (mp3Tag.isCellPopulated(JaikozFieldName.TRACK_NO.ordinal())) {
            // The track number is sent as stored in the tag, without the shift to zero-based
            // numbering used by the quantized query.
            query.setParam(MBWSParams.TRACKNUM, mp3Tag.getCell(JaikozFieldName.TRACK_NO.ordinal()).getValue());
        }

        query.setParam(MBWSParams.LIMIT, String.valueOf(count));

        TrackList list = query.performQuery().getTrackList();

        //Query returns null if no matches rather than empty list being easier to work with
        if (list == null) {
            return new ObjectFactory().createTrackList();
        }
        return list;
    }

    /**
     * Uses Metadata only (Returns up to 10 matching Tracks) sorted by unnormalised score, best first
     *
     * @param tag
     * @return
     * @throws NetworkException
     * @throws InvalidMusicBrainzQueryException
     */
    private List<TrackWithUnnormalizationScore> queryMusicBrainzForTrackListByMetaDataOnly(MetadataChangedWrapper tag) throws NetworkException, InvalidMusicBrainzQueryException
    {
        // Asks for at most 10 tracks and scores each one locally against the tag, so the match
        // methods can apply their thresholds to the best one.
        TrackList trackList = queryMusicBrainzForTrackListByMetaData(tag, 10);
        //Sort by unnnormalised metadata, we now filter by this value
        List<TrackWithUnnormalizationScore> sortedMatches = new ArrayList<TrackWithUnnormalizationScore>();
        for (Track match : trackList.getTrack()) {
            sortedMatches.add(new TrackWithUnnormalizationScore(match, tag));
        }
        // Sorting and reversing leaves at index 0 the entry that sorts last in the wrapper's
        // natural order, which the match methods read as the best score.
        Collections.sort(sortedMatches);
        Collections.reverse(sortedMatches);
        return sortedMatches;
    }

    /**
     * Comparisons of strings (similar to that used in IndexQuery)
     *
     * @param fieldId    cellId
     * @param recno
     * @param original   original value in mp3
     * @param matched    potential value to update mp3 with
     * @return a match rating if(0.0 or less means doesn't match)
     */
    private static float compareValues(int fieldId, int recno, String original, String matched)
    {
        // An empty candidate scores zero before any index search is run.
        if (matched.equals("")) {
            return 0.0f;
        }
        // Escaping stops Lucene syntax characters in titles, such as brackets, colons or quotes,
        // from acting as operators in the index searches below. Both strings are escaped, so the
        // exact comparison stays like for like.
        matched = QueryParser.escape(matched);
        original = QueryParser.escape(original);

        //exact
        if (original.equals(matched)) {
            MainWindow.logger.finest("Matched record:Exact:" + fieldId + ":" + recno + ":" + original + ":" + matched);
            return 1.0f;
        }

        //Match treating string as a phrase
        if (DataIndexer.getInstance().recNoColumnMatchesSearch(fieldId, recno, "\"" + matched + "\"")) {
            // The candidate quoted as a phrase scores 0.8 when it matches this record's indexed
            // column. The searches run on the index entry for recno and fieldId; the original
            // string is used only in the exact and word-by-word comparisons.
            MainWindow.logger.finest("Matched record:Lucene:" + fieldId + ":" + recno + ":" + original + ":" + "\"" + matched + "\"");
            return 0.8f;
        }


        //Are we only a single word, then check for fuzzy and wildcards
        if (matched.split("[ ]").length == 1) {
            //fuzzy
            if (DataIndexer.getInstance().recNoColumnMatchesSearch(fieldId, recno, matched + "~0.8")) {
                // Single-word candidates try looser searches in turn, and each looser search
                // scores less. Fuzzy similarity 0.8 gives 0.6, fuzzy similarity 0.3 gives 0.4, a
                // trailing single-character wildcard gives 0.3 and a trailing multi-character
                // wildcard gives 0.2. The first search that matches decides the score.
                MainWindow.logger.finest("Matched record:Lucene:" + fieldId + ":" + recno + ":" + original + ":" + matched + "~0.8");
                return 0.6f;
            }

            //Try different distance
            if (DataIndexer.getInstance().recNoColumnMatchesSearch(fieldId, recno, matched + "~0.3")) {
                MainWindow.logger.finest("Matched record:Lucene:" + fieldId + ":" + recno + ":" + original + ":" + matched + "~0.3");
                return 0.4f;
            }

            //Queries consisting only of a wildcard are not searched
            if (matched.equals("?") || matched.equals("*")) {
                // A bare ? or * is refused, because on its own it would match any value.
                return 0.0f;
            }

            //Wildcard ?
            if (DataIndexer.getInstance().recNoColumnMatchesSearch(fieldId, recno, (matched + "?").replaceFirst("^[?*]", ""))) {
                // Any leading ? or * is removed from the pattern, so the query never starts with a
                // wildcard, which Lucene's query parser rejects by default.
                MainWindow.logger.finest("Matched record:Lucene:" + fieldId + ":" + recno + ":" + original + ":" + matched + "?");
                return 0.3f;
            }

            //Wildcard *
            if (DataIndexer.getInstance().recNoColumnMatchesSearch(fieldId, recno, (matched + "*").replaceFirst("^[?*]", ""))) {
                MainWindow.logger.finest("Matched record:Lucene:" + fieldId + ":" + recno + ":" + original + ":" + matched + "*");
                return 0.2f;
            }
            MainWindow.logger.finest("No Matched record:Lucene:" + fieldId + ":" + recno + ":" + original + ":" + matched);
            return 0.0f;

        } else {
            //Match multiple words rather than a phrase, use a proximity search of 10
            if (DataIndexer.getInstance().recNoColumnMatchesSearch(fieldId, recno, "\"" + matched + "\"" + "~10")) {
                // A multi-word candidate quoted as a phrase with a slop of 10, so its words may
                // lie up to 10 positions apart, scores 0.6. After that, the unquoted words
                // searched without quotes score 0.4.
                MainWindow.logger.finest("Matched record:Lucene:" + fieldId + ":" + recno + ":" + original + ":" + "\"" + matched + "\"~10");
                return 0.6f;
            } else {
                if (DataIndexer.getInstance().recNoColumnMatchesSearch(fieldId, recno, matched)) {
                    MainWindow.logger.finest("Matched record:Lucene:" + fieldId + ":" + recno + ":" + original + ":" + matched);
                    return 0.4f;
                } else {
                    //Can use a word by word comparison but only if we can have some fraction of match
                    float similarity = wordbyWordMatch(original, matched);
                    if (similarity > 0.0f) {
                        // The word-by-word fraction is scaled by 0.8. Example: 2 of 4 original
                        // words matched gives 0.5 × 0.8 = 0.4.
                        return 0.8f * similarity;
                    } else {
                        MainWindow.logger.finest("No Matched record:Lucene:" + fieldId + ":" + recno + ":" + original + ":" + matched);
                        return 0.0f;
                    }
                }
            }
        }
    }

    /**
     * Compare word by word match between two strings must be of exactly the
     * same spelling and delimited by spaces
     *
     * @param original
     * @param matched
     * @return percentage of match
     */
    private static float wordbyWordMatch(String original, String matched)
    {
        // Words are split on single spaces, so punctuation stays attached to a word and two
        // adjacent spaces produce an empty word.
        String[] matchedSplit = matched.split("[ ]");
        String[] originalSplit = original.split("[ ]");
        int countOfMatches = 0;

        // Each original word counts once if it appears anywhere among the candidate words. Word
        // order is ignored, and a repeated original word counts each time it occurs.
        for (String originalWord : originalSplit) {
            for (String matchedWord : matchedSplit) {
                if (originalWord.equals(matchedWord)) {
                    countOfMatches++;
                    break;
                }
            }
        }
        if (countOfMatches > 0) {
            // The denominator is the original word count, so extra candidate words do not lower
            // the score. Example: original "dark side" against candidate "the dark side of the
            // moon" gives 2 / 2 = 1.0, while original "a b c d" against "b x" gives 1 / 4 = 0.25.
            float similarity = ((float) countOfMatches / (float) originalSplit.length);
            MainWindow.logger.finest("Word by Word Match record:Lucene:" + original + ":" + matched + "count:" + countOfMatches + ":total:" + originalSplit.length + ":similarity:" + similarity);
            return similarity;
        } else {
            return 0.0f;
        }
    }

    /**
     * Calculate score for Title
     *
     * @param tag
     * @param matchTrack
     * @return score
     */
    private int calculateUnnormalisedTitle(AbstractWrapper tag, Track matchTrack)
    {
        // The comparison score, between 0 and 1, is scaled by the title rating and truncated to an
        // int. Example: a 0.6 fuzzy match with a rating of 50 adds 30, and 0.55 with a rating of
        // 25 gives 13.75, truncated to 13.
        int ratingMultiplier = UserPreferences.getPrefs().getMusicbrainz().getRatingTitle().getValue().intValue();
        // A candidate without a title scores zero, as does a tag whose title cell is empty.
        if (matchTrack.getTitle() == null) {
            return 0;
        }
        if (tag.isCellPopulated(JaikozFieldName.TITLE.ordinal())) {
            String original = tag.getCell(JaikozFieldName.TITLE.ordinal()).getValue().toLowerCase();
            String matched = matchTrack.getTitle().toLowerCase();

            return (int) (MusicBrainzRESTQuery.compareValues(JaikozFieldName.TITLE.ordinal(), tag.getRecNo(), original, matched) * ratingMultiplier);
        }

        return 0;
    }

    /**
     * Calculate score for Artist
     *
     * @param mp3Tag
     * @param matchTrack
     * @return score
     */
    private int calculateUnnormalisedArtist(AbstractWrapper mp3Tag, Track matchTrack)
    {
        // Uses the same scaling as the title, with the artist rating, comparing the candidate's
        // artist name with the tag's artist cell.
        int ratingMultiplier = UserPreferences.getPrefs().getMusicbrainz().getRatingArtist().getValue().intValue();
        if (matchTrack.getArtist() == null) {
            return 0;
        }
        if (mp3Tag.isCellPopulated(JaikozFieldName.ARTIST.ordinal())) {
            String original = mp3Tag.getCell(JaikozFieldName.ARTIST.ordinal()).getValue().toLowerCase();
            String matched = matchTrack.getArtist().getName().toLowerCase();
            return (int) (MusicBrainzRESTQuery.compareValues(JaikozFieldName.ARTIST.ordinal(), mp3Tag.getRecNo(), original, matched) * ratingMultiplier);

        }
        return 0;
    }

    /**
     * Looks only at the track's first release and asks ReleaseCache how often that release id has
     * been recorded. updateTagFromMusicBrainz records a use each time it writes a release id.
     */
    private static boolean isTrackWithAnAlbumThatHasBeenUsedBefore(Track track)
    {
        Release release = track.getReleaseList().getRelease().get(0);
        if (ReleaseCache.getUsageCount(release.getId()) > 0) {
            return true;
        }
        return false;
    }

    /**
     * Calculate score for album.
     *
     * @param tag
     * @param matchTrack
     * @return score
     */
    private int calculateUnnormalisedAlbum(AbstractWrapper tag, Track matchTrack)
    {
        // Album points add up to five parts. Name similarity times the album rating counts when
        // the tag has an album. A bonus applies when reuse is preferred and the release was used
        // before, another when types are preferred and the type matches, and another when official
        // status is preferred and given. A last bonus applies when a release event is in the
        // preferred country. Example: 0.8 × 40 = 32 plus a reuse bonus of 10 gives 42 before the
        // type checks.
        Musicbrainz musicbrainz = UserPreferences.getPrefs().getMusicbrainz();
        int ratingMetaMultiplier = UserPreferences.getPrefs().getMusicbrainz().getRatingAlbumMetaMatch().getValue().intValue();
        int albumScore;
        //Metamatch tracks do not have ReleaseListInfo
        if (matchTrack.getReleaseList() != null && matchTrack.getReleaseList().getRelease().size() != 0) {
            // Only the candidate's first release is considered, both for the name comparison and
            // for every bonus.
            Release release = matchTrack.getReleaseList().getRelease().get(0);

            Release extRelease = null;

            //If should give points for comparison with album and trackdata exists
            if (tag.isCellPopulated(JaikozFieldName.ALBUM.ordinal())) {

                String original = tag.getCell(JaikozFieldName.ALBUM.ordinal()).getValue().toLowerCase();
                String matched = matchTrack.getReleaseList().getRelease().get(0).getTitle().toLowerCase();
                // A candidate whose album name finds no match scores 0 for this part but can still
                // collect the bonuses below.
                albumScore = (int) (MusicBrainzRESTQuery.compareValues(JaikozFieldName.ALBUM.ordinal(), tag.getRecNo(), original, matched) * ratingMetaMultiplier);
            } else {
                albumScore = 0;
            }

            //Should give points if track occurs on an album used previously
            if (musicbrainz.getIsPreferReusingAlbums().isValue()) {
                // A release counts as reused once any earlier track was written with its id, which
                // favours keeping one batch of tracks on the same album.
                if (isTrackWithAnAlbumThatHasBeenUsedBefore(matchTrack)) {
                    albumScore += musicbrainz.getRatingAlbumReused().getValue().intValue();
                }
            }

            //Should give points if Release matches the preference type of original,compilations,livealbums etc
            //Last chance to check against cache before do expensive calls on it
            if (ReleaseCache.get(release.getId()) == null) {
                //If extra album info is wanted
                if (musicbrainz.getIsRetrieveExtraAlbumInfo().isValue()) {
                    try {
                        // Fetching the full release costs one more throttled request for each new
                        // release during scoring. The result is cached under the release id, so
                        // later candidates and the later tag update reuse it.
                        extRelease = getMusicBrainzAlbumByIdWithTracks(release.getId());
                        ReleaseCache.add(release.getId(), extRelease);
                    } catch (NetworkException ne) {
                        //Ignored, album info is only used to improve the score
                    } catch (InvalidMusicBrainzQueryException imqe) {
                        MainWindow.logger.warning("Query for Album with Id:" + release.getId() + "failed");
                    }
                }
            } else {
                // A cached release is used even when extra album info is turned off, so bonuses
                // can still apply to releases fetched earlier.
                extRelease = ReleaseCache.get(release.getId());
            }

            if (musicbrainz.getIsPreferMatchAlbumsOfType().isValue()) {
                List<AlbumType> albumTypes = musicbrainz.getPreferMatchAlbumType().getAlbumType();
                EnumSet<MBWSReleaseType> albumTypeSet = EnumSet.noneOf(MBWSReleaseType.class);
                for (AlbumType albumType : albumTypes) {
                    // Preferred album types are numbered from 1 and map onto MBWSReleaseType by
                    // position, so value 1 selects the first constant and value 3 the third.
                    albumTypeSet.add(MBWSReleaseType.values()[albumType.getValue().intValue() - 1]);
                }

                // The type, official and country bonuses need the fetched or cached release. When
                // fetching is off or failed, extRelease is null and none of these bonuses applies.
                if (extRelease != null && extRelease.getType() != null && extRelease.getType().size() > 0) {
                    // The release's type list holds the release type first and, when present, the
                    // status second. Only the first entry is compared here with the enum names.
                    String type = extRelease.getType().get(0);
                    for (MBWSReleaseType next : MBWSReleaseType.values()) {
                        if (type.equals(next.getName())) {
                            if (albumTypeSet.contains(next)) {
                                // Added at most once, because the loop stops at the first enum
                                // constant whose name equals the type.
                                albumScore += musicbrainz.getRatingAlbumOriginal().getValue().intValue();
                            }
                            break;
                        }
                    }
                }
            }

            //Should give Points if Release Status is Official
            if (musicbrainz.getIsPreferOfficialAlbums().isValue()) {
                //Includes Release Type and Status for match
                if (extRelease != null && extRelease.getType() != null && extRelease.getType().size() >= 2) {
                    // The status is the second type entry, so a release that lists only a type
                    // earns no official bonus.
                    String status = extRelease.getType().get(1);
                    if (status.equals(MBWSReleaseStatus.OFFICIAL.getName())) {
                        albumScore += musicbrainz.getRatingAlbumOfficial().getValue().intValue();
                    }
                }
            }

            //Should give points if release occurs in the preferre country
            if (extRelease != null && extRelease.getType() != null && extRelease.getReleaseEventList() != null && extRelease.getReleaseEventList().getEvent().size() > 0) {
                // This bonus has no enabling preference of its own. A release earns it once when
                // any of its events carries the preferred country code.
                for (Event nextEvent : extRelease.getReleaseEventList().getEvent()) {
                    if (nextEvent.getCountry().equals(musicbrainz.getPreferredCountry().getValue())) {
                        albumScore += musicbrainz.getRatingPreferredCountry().getValue().intValue();
                        break;
                    }
                }
            }
            return albumScore;
        }
        return 0;
    }

    /**
     * Calculate score for Track Number
     *
     * @param mp3Tag
     * @param matchTrack
     * @return score
     */
    private int calculateUnnormalisedTrack(AbstractWrapper mp3Tag, Track matchTrack)
    {
        // Scores all or nothing: the full track-number rating when the formatted local number
        // equals the formatted one-based position of the track on its first release, and zero
        // otherwise.
        if (mp3Tag.isCellPopulated(JaikozFieldName.TRACK_NO.ordinal())) {
            // The offset in the release's track list is zero-based, so offset 4 is track 5. Both
            // sides pass through TrackFormatter, so they are compared in the same display format.
            String trackNum = TrackFormatter.getInstanceOf().formatValue(String.valueOf((matchTrack.getReleaseList().getRelease().get(0).getTrackList().getOffset().intValue() + 1)));
            if (TrackFormatter.getInstanceOf().formatValue(mp3Tag.getCell(JaikozFieldName.TRACK_NO.ordinal()).getValue().toLowerCase()).equals(trackNum)) {
                return UserPreferences.getPrefs().getMusicbrainz().getRatingTrackNo().getValue().intValue();
            }
        }
        return 0;
    }

    /**
     * Calculate score for Track Duration
     *
     * @param mp3Tag
     * @param matchTrack
     * @return score
     */
    private static int calculateUnnormalisedTrackDuration(AbstractWrapper mp3Tag, Track matchTrack)
    {
        // A candidate without a duration scores zero.
        if (matchTrack.getDuration() == null) {
            return 0;
        }
        //Get TrackLength (cell 6 holds the track duration)
        AudioInfoWrapper mpegTag = AudioDataModel.getInstance().getAudioInfoWrapper(mp3Tag.getRecNo());
        long trackLengthInMillSecs = ((TrackDurationCell) mpegTag.getCell(6)).getValueInMilliSeconds();
        long matchTrackLengthInMillis = matchTrack.getDuration().longValue();

        //Convert to seconds
        long dur = trackLengthInMillSecs / 1000;
        // Both lengths are truncated to whole seconds before subtracting, so 200,999 ms and
        // 200,001 ms both count as 200 seconds.
        long matchedDur = matchTrackLengthInMillis / 1000;

        int trackRange = MusicBrainzProperties.getInstanceOf().getTrackDuration();
        int diffInSeconds = (int) Math.abs(dur - matchedDur);

        //The nearer to zero the difference is the higher rating the match should get
        float similarity = 0.0f;

        // The difference must be strictly below the configured range to score at all. Within that,
        // similarity falls in 2-second steps and reaches zero beyond 10 seconds, whatever the
        // range. Example: 200 s against 203 s differs by 3, giving 0.8, which adds 8 points with a
        // duration rating of 10, provided the range is at least 4.
        if (Math.abs(diffInSeconds) < trackRange) {
            switch (diffInSeconds) {
                case 0:
                case 1:
                case 2:
                    similarity = 1.0f;
                    break;
                case 3:
                case 4:
                    similarity = 0.8f;
                    break;
                case 5:
                case 6:
                    similarity = 0.6f;
                    break;
                case 7:
                case 8:
                    similarity = 0.4f;
                    break;
                case 9:
                case 10:
                    similarity = 0.2f;
                    break;
                default:
                    similarity = 0.0f;
            }
        }
        if (similarity > 0.0f) {
            // The product is truncated, so 0.6 of a rating of 7 adds 4.
            return (int) (UserPreferences.getPrefs().getMusicbrainz().getRatingTrackDuration().getValue().intValue() * similarity);
        } else {
            return 0;
        }

    }

    /**
     * Calculate field score
     *
     * @param tag
     * @param matchTrack
     * @return score
     */
    public Integer calculateUnnormalisedScore(MetadataChangedWrapper tag, Track matchTrack)
    {
        // Adds the five field scores in turn, and the finer log line after each step shows the
        // running total. Album scoring may send requests for release details, so scoring is not
        // always local. Example: title 50, artist 40, album 42, track number 10 and duration 8
        // give 150.
        int unnormalisedScore = 0;
        unnormalisedScore += calculateUnnormalisedTitle(tag, matchTrack);
        MainWindow.logger.finer("Recno:" + tag.getRecNo() + ":Added Title:" + unnormalisedScore);
        unnormalisedScore += calculateUnnormalisedArtist(tag, matchTrack);
        MainWindow.logger.finer("Recno:" + tag.getRecNo() + ":Added Artist:" + unnormalisedScore);
        unnormalisedScore += calculateUnnormalisedAlbum(tag, matchTrack);
        MainWindow.logger.finer("Recno:" + tag.getRecNo() + ":Added Album:" + unnormalisedScore);
        unnormalisedScore += calculateUnnormalisedTrack(tag, matchTrack);
        MainWindow.logger.finer("Recno:" + tag.getRecNo() + ":Added TrackNo:" + unnormalisedScore);
        unnormalisedScore += calculateUnnormalisedTrackDuration(tag, matchTrack);
        MainWindow.logger.finer("Recno:" + tag.getRecNo() + ":Added TrackDuration:" + unnormalisedScore);
        return unnormalisedScore;
    }

    /**
     * Query musicbrainz for the url
     */
    private Metadata queryMusicBrainz(URL url) throws NetworkException, InvalidMusicBrainzQueryException
    {
        Metadata metadata = null;
        try {
            HttpURLConnection uc = (HttpURLConnection) url.openConnection();
            int responseCode = uc.getResponseCode();
            // A non-200 reply yields an empty Metadata object instead of an exception, so callers
            // simply see no data. I/O problems become NetworkException, which the public wrappers
            // retry, and XML binding problems become InvalidMusicBrainzQueryException.
            if (responseCode != 200) {
                logger.config("URL:" + url.toString() + " failed with error code:" + uc.getResponseCode());
                return new ObjectFactory().createMetadata();
            } else {
                //Should buffer the inputstream
                BufferedInputStream bis = new BufferedInputStream(uc.getInputStream());

                logger.finer("Receiving results from:" + url.toString());
                // The JAXB context is built from the generated musicbrainz binding package on
                // every call.
                JAXBContext jc = JAXBContext.newInstance("com.bravaza.jaikoz.manipulate.musicbrainz");

                Unmarshaller um = jc.createUnmarshaller();
                try {
                    metadata = (Metadata) um.unmarshal(bis);
                } finally {
                    // The stream is closed even when unmarshalling throws.
                    bis.close();
                }
            }
            return metadata;
        } catch (java.io.IOException e) {
            logger.severe("Problem doing RESTQuery:IOException" + e.getMessage());
            throw new NetworkException("IOException when connecting to MusicBrainz Server");
        } catch (JAXBException e) {
            logger.log(Level.SEVERE, "Problem sending query to MusicBrainz:" + url.toString() + ":" + e.getMessage(), e);
            throw new InvalidMusicBrainzQueryException(url.toString());
        }
    }

    /**
     * Based upon user setting decide whether to update tag
     *
     * @param wrapper
     * @param cellIndex
     * @param userSetting
     * @return
     */
    private boolean doUpdate(AbstractWrapper wrapper, Integer cellIndex, Integer userSetting)
    {

        //Always overwrite
        if (userSetting == 0) {
            // Setting 0 means always overwrite, 1 means write only into an empty cell and 2 means
            // never overwrite. Every update method below passes its field's preference through
            // this check before writing.
            return true;
        } else {
            //Never overwrite
            if (userSetting == 2) {
                return false;
            } else {
                //Only overwrite if empty
                if (userSetting == 1) {
                    // Checks the tag's current value, so a cell filled earlier in the same update
                    // already counts as populated.
                    if (!wrapper.isCellPopulated(cellIndex)) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    // Any value other than 0, 1 or 2 throws. The message names both the setting
                    // and the cell index, so a bad preference can be traced.
                    throw new RuntimeException("Invalid setting passed to doUpdate:" + userSetting + ":cellIndex:" + cellIndex);
                }
            }
        }
    }

    /**
     * Update cover art from the given release
     *
     * @param release
     * @param tag
     */
    public void updateTagReleaseCoverArt(Release release, MetadataChangedWrapper tag)
    {
        // The Amazon id is written first because the artwork lookup below reads it back from the
        // tag. Artwork is considered only when the Amazon id setting permits writing, because its
        // check sits inside that branch.
        Musicbrainz musicbrainz = UserPreferences.getPrefs().getMusicbrainz();

        //If Write Allowed
        if (doUpdate(tag, JaikozFieldName.AMAZON_ID.ordinal(), musicbrainz.getOverwriteamazonid().getValue().intValue())) {
            //Embded into XML
            if (release.getAsin() != null) {
                logger.finest("RecNo:" + tag.getRecNo() + ":AmazonId" + release.getAsin());
                // An ASIN carried directly on the release takes priority over one extracted from a
                // URL relation.
                tag.setCellValueAndUpdateStatus(JaikozFieldName.AMAZON_ID, release.getAsin());
            }
            //Extracted from URL
            else if (release.getRelationList() != null && release.getRelationList().size() > 0) {
                for (RelationList relationList : release.getRelationList()) {
                    if (relationList.getTargetType().equals(MBWSRelationListType.URL.getValue())) {
                        for (Relation relation : relationList.getRelation()) {
                            if (relation.getType().equals(MBWSUrlRelationType.AMAZON_ASIN.getValue())) {
                                // The first Amazon-type URL relation whose target yields an ASIN
                                // is used. The break ends only the scan of the current relation
                                // list.
                                String asin = AmazonHtmlQuery.extractAsin(relation.getTarget());
                                if (asin != null) {
                                    logger.finest("RecNo:" + tag.getRecNo() + ":AmazonId" + asin);
                                    tag.setCellValueAndUpdateStatus(JaikozFieldName.AMAZON_ID, asin);
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            //If allowed to write ArtWork
            if (doUpdate(tag, JaikozFieldName.ARTWORK.ordinal(), musicbrainz.getOverwriteartwork().getValue().intValue())) {
                // Kept so that each found image can be compared with it, which stops an unchanged
                // image from marking the cell as modified.
                Cell currentCell = tag.getCell(JaikozFieldName.ARTWORK.ordinal());
                boolean foundImage = false;

                //Is CoverArt available via amazon id
                if (tag.getCellStringValueOrEmptyString(JaikozFieldName.AMAZON_ID.ordinal()).length() > 0) {
                    // ArtworkCache is keyed by ASIN here and by the relation's target URL below; a
                    // null means there is no image for that key.
                    ImageData id = ArtworkCache.get(tag.getCellStringValueOrEmptyString(JaikozFieldName.AMAZON_ID.ordinal()));
                    if (id != null) {
                        foundImage = true;
                        // A new ImageCell wraps the cached image data and is compared with the
                        // current cell through equals. Only a different image replaces the cell.
                        Cell imageCell = new ImageCell(id);
                        //Only update if the image is different
                        if (currentCell == null || !currentCell.equals(imageCell)) {
                            //Mark as modified
                            imageCell.setStatus(1);
                            tag.setCell(JaikozFieldName.ARTWORK.ordinal(), imageCell);
                        }
                    }
                }

                //No coverart found via AmazonCache, try using relationlist
                if (!foundImage) {

                    //Use this preference to return coverart
                    if (release.getRelationList() != null && release.getRelationList().size() > 0) {
                        // When the Amazon id gave no image, URL relations are tried in order. A
                        // cover-art relation is looked up by its target URL, and an Amazon
                        // relation by the ASIN extracted from it.
                        for (RelationList relationList : release.getRelationList()) {
                            if (relationList.getTargetType().equals(MBWSRelationListType.URL.getValue())) {
                                for (Relation relation : relationList.getRelation()) {
                                    //In case ever return coverart
                                    if (relation.getType().equals(MBWSUrlRelationType.COVER_ART.getValue())) {
                                        MainWindow.logger.info("CoverArtRelation" + relation.getTarget());
                                        ImageData id = ArtworkCache.get(relation.getTarget());
                                        if (id != null) {
                                            foundImage = true;
                                            Cell imageCell = new ImageCell(id);

                                            //Has Changed
                                            if (currentCell == null || !currentCell.equals(imageCell)) {
                                                imageCell.setStatus(1);
                                                tag.setCell(JaikozFieldName.ARTWORK.ordinal(), imageCell);
                                            }
                                            // This break ends the scan of one relation list at its
                                            // first image, but later relation lists are still
                                            // scanned and can replace that image.
                                            break;
                                        }
                                    } else {
                                        if (relation.getType().equals(MBWSUrlRelationType.AMAZON_ASIN.getValue())) {
                                            MainWindow.logger.finest("AmazonAsinRelation:" + relation.getTarget());
                                            String asin = AmazonHtmlQuery.extractAsin(relation.getTarget());
                                            if (asin != null) {
                                                ImageData id = ArtworkCache.get(asin);
                                                if (id != null) {
                                                    MainWindow.logger.finest("Found Image for Asin:" + asin);
                                                    foundImage = true;
                                                    Cell imageCell = new ImageCell(id);
                                                    //Image has changed
                                                    if (currentCell == null || !currentCell.equals(imageCell)) {
                                                        imageCell.setStatus(1);
                                                        tag.setCell(JaikozFieldName.ARTWORK.ordinal(), imageCell);
                                                    }
                                                    break;
                                                } else {
                                                    MainWindow.logger.finest("Not Found Image for Asin:" + asin);
                                                }
                                            }
                                        }
                                    }
                                    //todo  other urls work on similar basis at the moment but we have no fields yet to store them
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Update advanced relationships from the given release
     *
     * @param release
     * @param tag
     */
    public void updateTagReleaseAdvancedRelationships(Release release, MetadataChangedWrapper tag)
    {
        Musicbrainz musicbrainz = UserPreferences.getPrefs().getMusicbrainz();
        //Look at release relationship lists
        if (release.getRelationList() != null && release.getRelationList().size() > 0) {
            for (RelationList relationList : release.getRelationList()) {
                // Artist relation lists feed composer, conductor, remixer and lyricist, and URL
                // relation lists feed the release web-site fields. Other target types are ignored.
                if (relationList.getTargetType().equals(MBWSRelationListType.ARTIST.getValue())) {
                    updateArtistRelationList(tag, relationList);
                } else {
                    if (relationList.getTargetType().equals(MBWSRelationListType.URL.getValue())) {
                        updateUrlRelationListForRelease(tag, relationList);
                    }
                }
            }
        }
    }

    /**
     * Update ReleaseType and Status from the given release
     *
     * @param release
     * @param tag
     */
    public void updateTagReleaseTypeAndStatusEvent(Release release, MetadataChangedWrapper tag)
    {
        Musicbrainz musicbrainz = UserPreferences.getPrefs().getMusicbrainz();

        //ReleaseType
        if (release.getType() != null && release.getType().size() > 0) {
            // The first type entry is the release type and the second, when present, the status,
            // the same reading that album scoring applies to this list.
            if (doUpdate(tag, JaikozFieldName.MUSICBRAINZ_RELEASE_TYPE.ordinal(), musicbrainz.getOverwritealbumtype().getValue().intValue())) {
                logger.finest("RecNo:" + tag.getRecNo() + ":ReleaseType is" + (String) release.getType().get(0));
                tag.setCellValueAndUpdateStatus(JaikozFieldName.MUSICBRAINZ_RELEASE_TYPE, (String) release.getType().get(0));
            }

            //Is a Compilation
            if (doUpdate(tag, JaikozFieldName.IS_COMPILATION.ordinal(), musicbrainz.getOverwriteiscompilation().getValue().intValue())) {
                // Only a compilation type writes the flag. Other types leave any existing value in
                // place, so this method never sets the flag to false.
                if (((String) release.getType().get(0)).equals(MBWSReleaseType.COMPILATION.getName())) {
                    tag.setCellValueAndUpdateStatus(JaikozFieldName.IS_COMPILATION, "true");
                }
            }

            //ReleaseStatus (Bootleg,Official etc)
            if (doUpdate(tag, JaikozFieldName.MUSICBRAINZ_RELEASE_STATUS.ordinal(), musicbrainz.getOverwritealbumstatus().getValue().intValue())) {
                if (release.getType().size() >= 2) {
                    logger.finest("RecNo:" + tag.getRecNo() + ":ReleaseStatus is" + (String) release.getType().get(1));
                    tag.setCellValueAndUpdateStatus(JaikozFieldName.MUSICBRAINZ_RELEASE_STATUS, (String) release.getType().get(1));
                }
            }
        }
    }

    /**
     * Update the Release Event info
     *
     * @param release
     * @param tag
     */
    public void updateTagReleaseEvent(Release release, MetadataChangedWrapper tag)
    {
        Musicbrainz musicbrainz = UserPreferences.getPrefs().getMusicbrainz();
        //Release Event - many events may occur for this album
        if (release.getReleaseEventList() != null && release.getReleaseEventList().getEvent().size() > 0) {
            Event releaseEvent = null;
            // The preference value indexes UseReleaseEvent by position, so the stored number has
            // to follow the enum's declaration order.
            UseReleaseEvent ure = UseReleaseEvent.values()[musicbrainz.getUseReleaseEvent().getValue().intValue()];

            if (ure == UseReleaseEvent.PREFER_COUNTRY) {
                // Prefer-country takes the first event with the preferred code and otherwise falls
                // back to the first event. Earliest takes the first event and latest the last one,
                // treating list order as date order.
                for (Event nextEvent : release.getReleaseEventList().getEvent()) {
                    if (nextEvent.getCountry().equals(musicbrainz.getPreferredCountry().getValue())) {
                        releaseEvent = nextEvent;
                        break;
                    }
                }
                if (releaseEvent == null) {
                    releaseEvent = release.getReleaseEventList().getEvent().get(0);
                }
            } else if (ure == UseReleaseEvent.PREFER_EARLIEST_RELEASE_DATE) {
                releaseEvent = release.getReleaseEventList().getEvent().get(0);
            } else if (ure == UseReleaseEvent.PREFER_LATEST_RELEASE_DATE) {
                releaseEvent = release.getReleaseEventList().getEvent().get(release.getReleaseEventList().getEvent().size() - 1);
            }

            if (doUpdate(tag, JaikozFieldName.YEAR.ordinal(), musicbrainz.getOverwriteyear().getValue().intValue())) {
                //We Do not check for valid dates
                logger.finest("RecNo:" + tag.getRecNo() + ":Release Date is" + releaseEvent.getDate());
                tag.setCellValueAndUpdateStatus(JaikozFieldName.YEAR, releaseEvent.getDate());
            }

            //ReleaseCountry
            if (doUpdate(tag, JaikozFieldName.MUSICBRAINZ_RELEASE_COUNTRY.ordinal(), musicbrainz.getOverwritealbumcountry().getValue().intValue())) {
                logger.finest("RecNo:" + tag.getRecNo() + ":ReleaseCountry is" + releaseEvent.getCountry());
                // Country codes are resolved to a description through the ISO list first, then the
                // special and the historical code tables. A code found in none of them is logged
                // and stored as the bare code.
                ISOCountry.Country country = ISOCountry.getCountryByCode(releaseEvent.getCountry());

                if (country != null) {
                    tag.setCellValueAndUpdateStatus(JaikozFieldName.MUSICBRAINZ_RELEASE_COUNTRY, country.getDescription());
                } else {
                    if (MBWSSpecialCountryCodes.getCountryByCode(releaseEvent.getCountry()) != null) {
                        tag.setCellValueAndUpdateStatus(JaikozFieldName.MUSICBRAINZ_RELEASE_COUNTRY, MBWSSpecialCountryCodes.getCountryByCode(releaseEvent.getCountry()).getDescription());

                    } else if (MBWSHistoricalCountryCodes.getCountryByCode(releaseEvent.getCountry()) != null) {
                        tag.setCellValueAndUpdateStatus(JaikozFieldName.MUSICBRAINZ_RELEASE_COUNTRY, MBWSHistoricalCountryCodes.getCountryByCode(releaseEvent.getCountry()).getDescription());
                    } else {
                        //Can match country code but not with description
                        logger.warning("RecNo:" + tag.getRecNo() + ":ReleaseCountry Code is" + releaseEvent.getCountry() + " lookup for description failed so using code instead");
                        tag.setCellValueAndUpdateStatus(JaikozFieldName.MUSICBRAINZ_RELEASE_COUNTRY, releaseEvent.getCountry());
                    }
                }
            }

            //ReleaseBarCode
            if (doUpdate(tag, JaikozFieldName.BARCODE.ordinal(), musicbrainz.getOverwritebarcode().getValue().intValue()) && (releaseEvent.getBarcode() != null && releaseEvent.getBarcode().length() > 0)) {
                // Barcode, catalogue number, label and media are written only when non-empty, so
                // an event without them does not blank a cell even under the always-overwrite
                // setting.
                tag.setCellValueAndUpdateStatus(JaikozFieldName.BARCODE, releaseEvent.getBarcode());
            }

            //ReleaseCatalog Number
            if (doUpdate(tag, JaikozFieldName.CATALOG_NO.ordinal(), musicbrainz.getOverwritecatalogno().getValue().intValue()) && (releaseEvent.getCatalogNumber() != null && releaseEvent.getCatalogNumber().length() > 0)) {
                tag.setCellValueAndUpdateStatus(JaikozFieldName.CATALOG_NO, releaseEvent.getCatalogNumber());
            }

            //Record Label
            if (doUpdate(tag, JaikozFieldName.RECORD_LABEL.ordinal(), musicbrainz.getOverwritelabel().getValue().intValue()) && (releaseEvent.getLabel() != null && releaseEvent.getLabel().getName() != null && releaseEvent.getLabel().getName().length() > 0)) {
                tag.setCellValueAndUpdateStatus(JaikozFieldName.RECORD_LABEL, releaseEvent.getLabel().getName());
            }

            //The Media format (CD,Vinyl)
            if (doUpdate(tag, JaikozFieldName.MEDIA.ordinal(), musicbrainz.getOverwritemedia().getValue().intValue()) && releaseEvent.getFormat() != null && releaseEvent.getFormat().length() > 0) {
                tag.setCellValueAndUpdateStatus(JaikozFieldName.MEDIA, releaseEvent.getFormat());
            }
        }
    }

    /**
     * Updates the tag using artist relationlist
     */
    public void updateArtistRelationList(MetadataChangedWrapper tag, RelationList relationList)
    {
        // Each relation is matched by type against the composer, conductor, remixer and lyricist
        // values. A relation is used only when its artist and a non-empty name are present, and
        // composers also supply a sort name. With the always setting a later relation of the same
        // type replaces an earlier one, so the last one in the list wins.
        Musicbrainz musicbrainz = UserPreferences.getPrefs().getMusicbrainz();
        for (Relation relation : relationList.getRelation()) {
            //Artist Composer
            if (relation.getType().equals(MBWSArtistRelationType.COMPOSER.getValue())) {
                Artist composer = relation.getArtist();
                if (composer != null) {
                    if (composer.getName() != null && !composer.getName().equals("")) {
                        if (doUpdate(tag, JaikozFieldName.COMPOSER.ordinal(), musicbrainz.getOverwritecomposer().getValue().intValue())) {
                            tag.setCellValueAndUpdateStatus(JaikozFieldName.COMPOSER, composer.getName());
                        }
                    }
                    if (composer.getSortName() != null && !composer.getSortName().equals("")) {
                        if (doUpdate(tag, JaikozFieldName.COMPOSER_SORT.ordinal(), musicbrainz.getOverwritesortcomposer().getValue().intValue())) {
                            tag.setCellValueAndUpdateStatus(JaikozFieldName.COMPOSER_SORT, composer.getSortName());
                        }
                    }
                }
                //Artist Conductor
            } else {
                if (relation.getType().equals(MBWSArtistRelationType.CONDUCTOR.getValue())) {
                    Artist conductor = relation.getArtist();
                    if (conductor != null) {
                        if (conductor.getName() != null && !conductor.getName().equals("")) {
                            if (doUpdate(tag, JaikozFieldName.CONDUCTOR.ordinal(), musicbrainz.getOverwriteconductor().getValue().intValue())) {
                                tag.setCellValueAndUpdateStatus(JaikozFieldName.CONDUCTOR, conductor.getName());
                            }
                        }
                    }
                    //Artist Remixed By
                } else {
                    if (relation.getType().equals(MBWSArtistRelationType.REMIXER.getValue())) {
                        Artist remixer = relation.getArtist();
                        if (remixer != null) {
                            if (remixer.getName() != null && !remixer.getName().equals("")) {
                                if (doUpdate(tag, JaikozFieldName.REMIXER.ordinal(), musicbrainz.getOverwriteremixer().getValue().intValue())) {
                                    tag.setCellValueAndUpdateStatus(JaikozFieldName.REMIXER, remixer.getName());
                                }
                            }
                        }
                    } else {
                        if (relation.getType().equals(MBWSArtistRelationType.LYRICIST.getValue())) {
                            //Artist Lyricist
                            Artist lyricist = relation.getArtist();
                            if (lyricist != null) {
                                if (lyricist.getName() != null && !lyricist.getName().equals("")) {
                                    if (doUpdate(tag, JaikozFieldName.LYRICIST.ordinal(), musicbrainz.getOverwritelyricist().getValue().intValue())) {
                                        tag.setCellValueAndUpdateStatus(JaikozFieldName.LYRICIST, lyricist.getName());
                                    }
                                }
                            }
                        }
                        //Can add more relations where tags exist to store them
                    }
                }
            }
        }
    }

    /**
     * Update URL relationship
     *
     * @param tag
     * @param relationList
     */
    public void updateUrlRelationListForRelease(MetadataChangedWrapper tag, RelationList relationList)
    {
        // Writes the discogs, wikipedia and official-site URLs for the release. Relations with a
        // null or empty target are skipped, and other URL types are ignored.
        Musicbrainz musicbrainz = UserPreferences.getPrefs().getMusicbrainz();

        for (Relation relation : relationList.getRelation()) {
            if (relation.getType().equals(MBWSUrlRelationType.DISCOGS.getValue())) {
                //Release Discogs site
                String url = relation.getTarget();
                if (url != null && !url.equals("")) {
                    if (doUpdate(tag, JaikozFieldName.URL_DISCOGS_RELEASE_SITE.ordinal(), musicbrainz.getOverwritereleasediscogssite().getValue().intValue())) {
                        tag.setCellValueAndUpdateStatus(JaikozFieldName.URL_DISCOGS_RELEASE_SITE, url);
                    }
                }
            } else {
                if (relation.getType().equals(MBWSUrlRelationType.WIKIPEDIA.getValue())) {
                    //Release Wikipedia site
                    String url = relation.getTarget();
                    if (url != null && !url.equals("")) {
                        if (doUpdate(tag, JaikozFieldName.URL_WIKIPEDIA_RELEASE_SITE.ordinal(), musicbrainz.getOverwritereleasewikipediasite().getValue().intValue())) {
                            tag.setCellValueAndUpdateStatus(JaikozFieldName.URL_WIKIPEDIA_RELEASE_SITE, url);
                        }
                    }
                } else {
                    if (relation.getType().equals(MBWSUrlRelationType.OFFICIAL.getValue())) {
                        //Release Official Site
                        String url = relation.getTarget();
                        if (url != null && !url.equals("")) {
                            if (doUpdate(tag, JaikozFieldName.URL_OFFICIAL_RELEASE_SITE.ordinal(), musicbrainz.getOverwritereleaseofficialsite().getValue().intValue())) {
                                tag.setCellValueAndUpdateStatus(JaikozFieldName.URL_OFFICIAL_RELEASE_SITE, url);
                            }
                        }
                    }
                    //Can update other URl relationships
                }
            }
        }
    }

    /**
     * Update discId
     *
     * @param release
     * @param tag
     */
    public void updateTagReleaseDiscId(Release release, MetadataChangedWrapper tag)
    {
        Musicbrainz musicbrainz = UserPreferences.getPrefs().getMusicbrainz();
        //Disc Id
        if (doUpdate(tag, JaikozFieldName.MUSICBRAINZ_DISC_ID.ordinal(), musicbrainz.getOverwritediscid().getValue().intValue())) {
            // Only the first disc id of the release is stored, and only when the release has a
            // disc list with at least one disc.
            if (release.getDiscList() != null && release.getDiscList().getDisc().size() > 0) {
                String discId = release.getDiscList().getDisc().get(0).getId();
                tag.setCellValueAndUpdateStatus(JaikozFieldName.MUSICBRAINZ_DISC_ID, discId);
            }
        }
    }

    /**
     * Update Album artist info
     *
     * @param release
     * @param tag
     */
    public void updateTagReleaseArtistInfo(Release release, MetadataChangedWrapper tag)
    {
        Musicbrainz musicbrainz = UserPreferences.getPrefs().getMusicbrainz();
        //AlbumArtist
        if (release.getArtist() != null) {
            // Album artist, album-artist sort and release-artist id are each written only when the
            // release artist supplies a non-null value for it, so a missing value leaves that cell
            // alone.
            if (doUpdate(tag, JaikozFieldName.ALBUM_ARTIST.ordinal(), musicbrainz.getOverwritealbumartist().getValue().intValue())) {
                String albumArtist = release.getArtist().getName();
                if (albumArtist != null) {
                    tag.setCellValueAndUpdateStatus(JaikozFieldName.ALBUM_ARTIST, albumArtist);
                }
            }

            if (doUpdate(tag, JaikozFieldName.ALBUM_ARTIST_SORT.ordinal(), musicbrainz.getOverwritesortalbumartist().getValue().intValue())) {
                String albumArtistSort = release.getArtist().getSortName();
                if (albumArtistSort != null) {
                    tag.setCellValueAndUpdateStatus(JaikozFieldName.ALBUM_ARTIST_SORT, albumArtistSort);
                }
            }
            //Release Artist Id
            if (doUpdate(tag, JaikozFieldName.MUSICBRAINZ_RELEASEARTISTID.ordinal(), musicbrainz.getOverwritealbumartistid().getValue().intValue())) {
                String releaseArtistId = release.getArtist().getId();
                if (releaseArtistId != null) {
                    tag.setCellValueAndUpdateStatus(JaikozFieldName.MUSICBRAINZ_RELEASEARTISTID, releaseArtistId);
                }
            }

        }
    }

    /**
     * Update the tag with all the release fields from musicbrainz
     *
     * @param release
     * @param tag
     */
    public void updateTagFromMusicBrainzRelease(Release release, MetadataChangedWrapper tag)
    {
        //Albumartistid,AlbumArtist and AlbumArtistsort - this may be same as artist but could in some circumstances
        //be Various Artists, Album Level only
        updateTagReleaseArtistInfo(release, tag);

        //Look at discId List
        updateTagReleaseDiscId(release, tag);

        //Release event (year, country, barcode, label etc)
        updateTagReleaseEvent(release, tag);

        //Look at ReleaseType(Album Type) and ReleaseStatus (Official or Promotion)
        updateTagReleaseTypeAndStatusEvent(release, tag);

        //Look at Relationship Lists for the release, includes artist and url relationships
        updateTagReleaseAdvancedRelationships(release, tag);

        //Only one coverart is used
        updateTagReleaseCoverArt(release, tag);
    }

    /**
     * Update the tag with all the fields from musicbrainz that are supported by the format and for
     * which the user has indicated can be updated.
     *
     * @param currTrack
     * @param tag
     */
    private void updateTagFromMusicBrainz(Track currTrack, MetadataChangedWrapper tag) throws NetworkException, InvalidMusicBrainzQueryException
    {
        logger.config("RecNo:" + tag.getRecNo() + " is being updated");
        // Track-level fields are written first. Next come the first release's id, album and track
        // number. Last, the full release is fetched or taken from the cache for the release-level
        // fields. Release relations are applied after track relations, so under the always setting
        // a release composer replaces a track composer.
        Musicbrainz musicbrainz = UserPreferences.getPrefs().getMusicbrainz();

        //MusicBrainz Unique Id
        if (doUpdate(tag, JaikozFieldName.MUSICBRAINZ_TRACK_ID.ordinal(), musicbrainz.getOverwriteuniqueid().getValue().intValue())) {
            //Musicbrainz Unique for this track
            if (currTrack.getId() != null) {
                logger.finest("RecNo:" + tag.getRecNo() + ":UFID: " + currTrack.getId());
                tag.setCellValueAndUpdateStatus(JaikozFieldName.MUSICBRAINZ_TRACK_ID, currTrack.getId());
            }
        }

        //ArtistId and Artist (Track Level)
        if (currTrack.getArtist() != null) {
            logger.finest("RecNo:" + tag.getRecNo() + ":Checking Artist");
            //Track Artist Id
            if (doUpdate(tag, JaikozFieldName.MUSICBRAINZ_ARTISTID.ordinal(), musicbrainz.getOverwriteartistid().getValue().intValue())) {
                // The artist id is written even when the name below is replaced by a Latin-1
                // alternative, so the id still identifies the original artist.
                tag.setCellValueAndUpdateStatus(JaikozFieldName.MUSICBRAINZ_ARTISTID, currTrack.getArtist().getId());
            }

            //Track Artists (This maybe overwritten by addition of relationships
            if (doUpdate(tag, JaikozFieldName.ARTIST.ordinal(), musicbrainz.getOverwriteartist().getValue().intValue())) {
                logger.finest("RecNo:" + tag.getRecNo() + ":Artist can be overwritten");
                String artistName = currTrack.getArtist().getName();
                logger.finest("RecNo:" + tag.getRecNo() + ":Artist name is:" + artistName);
                //If user wants to replace artist names that cannot be encoded in ISO-8859-1
                if (UserPreferences.getPrefs().getMusicbrainz().getTranslateForeignArtists().isValue()) {
                    // With the translate preference on, a name that ISO-8859-1 can encode is kept.
                    // Otherwise the code tries the sort name, then a Latin-1 alias from a separate
                    // artist query, and finally the original name.
                    if (Charset.forName("ISO8859-1").newEncoder().canEncode(artistName)) {
                        logger.finest("RecNo:" + tag.getRecNo() + ":Artist using:" + artistName);
                        tag.setCellValueAndUpdateStatus(JaikozFieldName.ARTIST, artistName);

                    } else {
                        logger.finest("RecNo:" + tag.getRecNo() + ":Artist name is not latin:" + artistName);
                        //We can try and use the sortname
                        if (currTrack.getArtist().getSortName() != null) {
                            String sortName = currTrack.getArtist().getSortName();
                            //Try and get just the firstname and secondname
                            String[] splitName = sortName.split(",");
                            if (splitName.length == 2) {
                                // A sort name of the form "Last, First" is turned round by
                                // dropping the character after the comma, so it becomes "First
                                // Last". A name with no comma or with several commas is written as
                                // the sort name unchanged.
                                tag.setCellValueAndUpdateStatus(JaikozFieldName.ARTIST, splitName[1].substring(1) + " " + splitName[0]);
                            } else {
                                tag.setCellValueAndUpdateStatus(JaikozFieldName.ARTIST, sortName);
                            }
                            //No sort name available, try to use an alias
                        } else {
                            //Aliases have to be requested with an Artist Get Query
                            Artist completeArtist = getMusicBrainzArtistById(currTrack.getArtist().getId());
                            // This extra artist request goes through the same throttle and can
                            // raise NetworkException, which makes the caller's retry loop start
                            // the whole update again.
                            if (completeArtist.getAliasList() != null) {
                                boolean fixed = false;
                                if (completeArtist.getAliasList().getAlias() != null && completeArtist.getAliasList().getAlias().size() > 0) {
                                    for (Alias alias : completeArtist.getAliasList().getAlias()) {
                                        // The first alias that Latin-1 can encode is used; if none
                                        // can be encoded, the original name is kept.
                                        if (Charset.forName("ISO8859-1").newEncoder().canEncode(alias.getContent())) {
                                            logger.finest("RecNo:" + tag.getRecNo() + ":Using Alias:" + alias.getContent());
                                            tag.setCellValueAndUpdateStatus(JaikozFieldName.ARTIST, alias.getContent());
                                            fixed = true;
                                            break;
                                        }
                                    }
                                }
                                if (!fixed) {
                                    tag.setCellValueAndUpdateStatus(JaikozFieldName.ARTIST, artistName);
                                }
                            } else {
                                //Last resort use the foreign name
                                tag.setCellValueAndUpdateStatus(JaikozFieldName.ARTIST, artistName);
                            }
                        }
                    }
                } else {
                    logger.finest("RecNo:" + tag.getRecNo() + ":Artist using:" + artistName);
                    tag.setCellValueAndUpdateStatus(JaikozFieldName.ARTIST, artistName);
                }
            }

            //Track Artists Sort
            if (doUpdate(tag, JaikozFieldName.ARTIST_SORT.ordinal(), musicbrainz.getOverwritesortartist().getValue().intValue())) {
                if (currTrack.getArtist().getSortName() != null) {
                    tag.setCellValueAndUpdateStatus(JaikozFieldName.ARTIST_SORT, currTrack.getArtist().getSortName());
                }
            }
        }

        //Track Title
        if (doUpdate(tag, JaikozFieldName.TITLE.ordinal(), musicbrainz.getOverwritetitle().getValue().intValue())) {
            logger.finest("RecNo:" + tag.getRecNo() + ":Title: " + currTrack.getTitle());
            tag.setCellValueAndUpdateStatus(JaikozFieldName.TITLE, currTrack.getTitle());
        }

        //Track Artist Relationships (composer,conductor etc)
        if ((currTrack.getRelationList() != null) && (currTrack.getRelationList().size() > 0)) {
            // Only artist-type relation lists are applied at track level; URL relations are read
            // from the release instead.
            List<RelationList> relationList = currTrack.getRelationList();
            for (RelationList relation : relationList) {
                if (relation.getTargetType().equals(MBWSRelationListType.ARTIST.getValue())) {
                    updateArtistRelationList(tag, relation);
                }
            }
        }

        //Release is needed for album, album artist, coverart, discid etc
        if (currTrack.getReleaseList().getRelease().size() > 0) {
            logger.config("RecNo:" + tag.getRecNo() + ":Number of releases for track:" + currTrack.getReleaseList().getRelease().size());
            // The first listed release is the one used for the album, the track number and every
            // release-level field.
            Release release = currTrack.getReleaseList().getRelease().get(0);

            logger.finest("RecNo:" + tag.getRecNo() + ":AlbumId: " + release.getId());
            // The use is recorded only when the release id cell may be written. Album scoring
            // reads this count to give its reuse bonus.
            if (doUpdate(tag, JaikozFieldName.MUSICBRAINZ_RELEASEID.ordinal(), mbfp.getOverwriteAlbumId())) {
                //Record usage of this release
                ReleaseCache.addUse(release.getId());
                tag.setCellValueAndUpdateStatus(JaikozFieldName.MUSICBRAINZ_RELEASEID, release.getId());


            }

            //Album
            if (doUpdate(tag, JaikozFieldName.ALBUM.ordinal(), musicbrainz.getOverwritealbum().getValue().intValue())) {
                tag.setCellValueAndUpdateStatus(JaikozFieldName.ALBUM, release.getTitle());
                logger.finest("RecNo:" + tag.getRecNo() + ":AlbumName: " + release.getTitle());
            }

            //Album Track Number
            if (doUpdate(tag, JaikozFieldName.TRACK_NO.ordinal(), musicbrainz.getOverwritetracknumber().getValue().intValue())) {
                //Should be non zero based
                int trackNum = release.getTrackList().getOffset().intValue() + 1;
                logger.finest("RecNo:" + tag.getRecNo() + ":TrackNum: " + String.valueOf(trackNum));
                // The zero-based offset plus 1 is formatted by TrackFormatter before writing, so
                // offset 0 is stored as track 1 in the configured track format.
                tag.setCellValueAndUpdateStatus(JaikozFieldName.TRACK_NO, TrackFormatter.getInstanceOf().formatValue(String.valueOf(trackNum)));
            }



            //Retrieve the full release unless it is already cached
            if (ReleaseCache.get(release.getId()) == null) {
                // The full release, with events, discs, labels and relations, is fetched once per
                // release id and cached, so other tracks on the same release skip the request.
                release = getMusicBrainzAlbumByIdWithTracks(release.getId());

                ReleaseCache.add(release.getId(), release);
            } else {
                release = ReleaseCache.get(release.getId());
            }

            if (release != null) {
                updateTagFromMusicBrainzRelease(release, tag);
            } else {
                logger.warning("RecNo:" + tag.getRecNo() + ":Unable to retrieve album details for ufid" + currTrack.getId());
            }
        }
    }

    /**
     * Submits one pair made of this tag's track id and the given acoustic id. It does nothing when
     * the acoustic id is null or the track-id cell is empty.
     */
    public void postToOnlineDatabase(String acousticId, MetadataChangedWrapper tag) throws JaikozException
    {
        if (acousticId == null) {
            return;
        }
        String ufid = tag.getCellStringValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_TRACK_ID.ordinal());


        if (ufid.length() > 0) {
            SubmitTrackQuery postQuery = new SubmitTrackQuery();
            postQuery.setParam(MBWSParams.CLIENT, MUSICBRAINZ_CLIENT_ID);
            // The PUID parameter carries the track id and the acoustic id joined by a single
            // space.
            postQuery.setParam(MBWSParams.PUID, ufid + " " + acousticId);
            postQuery.performPostQuery();
        }
    }

    /**
     * Post all pairs of acoustic Id and UFIDs to be submitted to the acoustic Id database
     *
     * @param tags
     * @return
     */
    public int postPairsToOnlineDatabase(List<MetadataChangedWrapper> tags) throws JaikozException
    {
        // Builds one submission for all tags. Each tag with a track id and a non-empty acoustic id
        // adds another PUID parameter to the same POST. The count returned is the number of pairs
        // added. Example: three tags, one without a track id, give two parameters and return 2.
        int count = 0;
        SubmitTrackQuery postQuery = new SubmitTrackQuery();
        postQuery.setParam(MBWSParams.CLIENT, MUSICBRAINZ_CLIENT_ID);

        ListIterator li = tags.listIterator();
        while (li.hasNext()) {
            MetadataChangedWrapper tag = (MetadataChangedWrapper) li.next();
            //Generate the compressed fingerprint, calculate at last moment avoids memort
            //problems by not having all fingerprints in memory together
            String acousticId = AcousticIdentifierQueryFactory.getInstanceOf().getQuery(String.valueOf("0")).getAcousticId(tag);
            String ufid = tag.getCellStringValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_TRACK_ID.ordinal());
            if (ufid.length() > 0) {
                if (logger.isLoggable(Level.FINEST)) {
                    logger.finest("AcousticId:" + acousticId + ":value:" + ufid);
                }

                if (!(acousticId == null || acousticId.equals(""))) {
                    postQuery.setParam(MBWSParams.PUID, ufid + " " + acousticId);
                    count++;
                }
            }
        }
        // The single POST is sent after the loop, even when no pair was added.
        postQuery.performPostQuery();
        return count;
    }

    /**
     * Base for the web-service requests. Subclasses supply the base URL and the set of accepted
     * parameters, and setParam appends URL-encoded parameters to a shared buffer. performQuery
     * throttles, sends a GET for the base URL plus the buffer and unmarshals the XML reply. As an
     * inner class it uses the outer class's static timestamp and date format.
     */
    abstract class MusicBrainzServerQuery
    {
        /**
         * Parameter values are encoded as UTF-8 before they are appended.
         */
        private final static String URL_ENCODING_CHARSET = "UTF-8";

        //If send query longer then this then we get a server error, so we just trap it
        private final static int MAX_MB_QUERY_LENGTH = 8165;
        protected Logger logger;
        /**
         * The parameters this query accepts. setParam rejects any other with
         * IllegalArgumentException before touching the buffer.
         */
        protected EnumSet<MBWSParams> validParams;

        protected String getServerUrl()
        {
            // Read on every call, so a change to the server URL setting takes effect at the next
            // query.
            return MusicBrainzProperties.getInstanceOf().getServerURL();
        }

        /**
         * For the get and find queries this ends in ?type=xml, and performQuery appends the buffer
         * directly after it.
         */
        protected abstract String getBaseQueryUrl();

        protected MusicBrainzServerQuery(EnumSet<MBWSParams> validParams)
        {
            logger = Logger.getLogger("com.bravaza.jaikoz.manipulate.MusicBrainzServerQuery");
            this.validParams = validParams;
        }

        /**
         * Query-string text built so far: setParam and the include setters append to it, and
         * performQuery appends it to the base URL. Nothing clears it, so parameters accumulate for
         * the life of the query object.
         */
        protected StringBuffer sb = new StringBuffer();

        public void setParam(MBWSParams parameter, String value)
        {
            if (!validParams.contains(parameter)) {
                throw new IllegalArgumentException(parameter.getParamAsParameter() + " is an invalid parameter for this query");
            }
            try {
                // getParamAsParameter supplies the text placed before the value. Only the value is
                // encoded, so that prefix reaches the URL unchanged.
                sb.append(parameter.getParamAsParameter() + URLEncoder.encode(value, URL_ENCODING_CHARSET));
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this branch is not reached with the
                // constant charset used here.
                throw new RuntimeException(e.getMessage());
            }
        }

        /**
         * Use for sending get queries to Musicbrainz and receiving results. Many different get queries are supported
         * to get more information.
         *
         * @return Metdata element containing data returned from MusicBrainz
         * @throws NetworkException
         * @throws InvalidMusicBrainzQueryException
         */
        public final Metadata performQuery() throws NetworkException, InvalidMusicBrainzQueryException
        {
            //Want to delay using current date to avoid sending queries
            //to musicbrainz server more then one per second
            synchronized (MusicBrainzRESTQuery.class) {
                Date currentDate = new Date();
                // The last send time is static, and it is read and set under the class lock, so this
                // wait is shared by every instance and every thread. Requests from the whole
                // application are therefore spaced at least DELAY_IN_MILLISECONDS apart. For example,
                // if the previous query went out 300 ms ago, this thread sleeps the remaining 700 ms.
                long delay = currentDate.getTime() - querySentDate.getTime();
                if (delay < DELAY_IN_MILLISECONDS) {
                    try {
                        Thread.sleep(DELAY_IN_MILLISECONDS - delay);
                        logger.config("Delaying for" + delay + "milliseconds");
                    } catch (InterruptedException ie) {
                        // An interrupt during the wait returns null without sending anything, and
                        // the timestamp is not updated in that case.
                        return null;
                    }
                }
                // The stamp is taken after any wait and before the request is sent. The lock is
                // released right after it, so the HTTP exchange runs outside the lock while other
                // threads begin their own wait.
                querySentDate = new Date();
            }

            Metadata metadata = null;
            URL url = null;
            BufferedInputStream bis = null;
            HttpURLConnection uc = null;
            try {
                // The final URL is the base URL with the buffer appended verbatim.
                url = new URL(getBaseQueryUrl() + sb.toString());
                //Stop too long query being sent
                if (url.toString().length() > MAX_MB_QUERY_LENGTH) {
                    // A URL longer than MAX_MB_QUERY_LENGTH characters is refused before any
                    // connection is opened, though its time slot has already been used.
                    throw new InvalidMusicBrainzQueryException(InfoMessage.MSG_MUSICBRAINZ_QUERY_IS_TOO_LONG.getMsg(url.toString().length()));
                }
                // The decoded form is logged so that the query text is readable; the encoded form
                // follows at finest level.
                logger.info(dateFormat.format(querySentDate) + ":URL:" + getBaseQueryUrl() + URLDecoder.decode(sb.toString(), URL_ENCODING_CHARSET));
                logger.finest("URL:Encoded" + getBaseQueryUrl() + sb.toString());
                uc = (HttpURLConnection) url.openConnection();
                int responseCode = uc.getResponseCode();
                if (responseCode != 200) {
                    logger.severe("URL:" + getBaseQueryUrl() + URLDecoder.decode(sb.toString(), URL_ENCODING_CHARSET) + " failed with error code:" + uc.getResponseCode());
                    // Server error codes are reported as InvalidMusicBrainzQueryException, while
                    // only I/O failures become NetworkException.
                    throw new InvalidMusicBrainzQueryException("Error:" + uc.getResponseCode());
                }
                logger.finest("Receiving results from:" + getBaseQueryUrl() + URLDecoder.decode(sb.toString(), URL_ENCODING_CHARSET));
                bis = new BufferedInputStream(uc.getInputStream());
                // JAXB builds the context from the generated musicbrainz binding package on every
                // query.
                JAXBContext jc = JAXBContext.newInstance("com.bravaza.jaikoz.manipulate.musicbrainz");
                Unmarshaller um = jc.createUnmarshaller();
                try {
                    metadata = (Metadata) um.unmarshal(bis);
                } finally {
                    bis.close();
                }
            } catch (java.io.IOException e) {
                logger.severe("Problem doing RESTQuery:IOException" + e.getMessage());
                // Any I/O failure, including connection and read errors, becomes a
                // NetworkException, which is the case the public methods retry.
                throw new NetworkException(Validation.getMsg(36));

            } catch (JAXBException e) {
                logger.log(Level.SEVERE, "Problem sending query to MusicBrainz:" + url.toString() + ":" + e.getMessage(), e);
                try {
                    StringBuffer sb = new StringBuffer();

                    // When the reply does not unmarshal, the same URL is requested once more so
                    // that the raw body can be logged. Failures of this diagnostic request are
                    // only logged, and the original problem is then reported as
                    // InvalidMusicBrainzQueryException.
                    uc = (HttpURLConnection) url.openConnection();
                    int responseCode = uc.getResponseCode();
                    if (responseCode == 200) {
                        // The body is read one character at a time in the platform's default
                        // charset, since no charset is given to the reader.
                        InputStreamReader ir = new InputStreamReader(uc.getInputStream());
                        try {
                            int next;
                            while ((next = ir.read()) != -1) {
                                char c = (char) next;
                                //Replace newlines and tabs so the returned output is logged on one line
                                if (c == '\n' || c == '\t') {
                                    sb.append(' ');
                                } else {
                                    sb.append(c);
                                }
                            }
                        } finally {
                            ir.close();
                        }
                        logger.log(Level.SEVERE, "The following output was returned" + sb.toString());
                    }
                } catch (Exception ex) {
                    logger.log(Level.SEVERE, "Unable to get output because:" + ex.getMessage());
                }
                throw new InvalidMusicBrainzQueryException("URL:" + url.toString() + " failed");
            }
            // The unmarshalled reply. The find methods replace a null track list in it with an
            // empty one.
            return metadata;
        }
    }

    /**
     * Abstract class for All Get Queries
     */
    abstract class MusicBrainzGetQuery extends MusicBrainzServerQuery
    {
        protected EnumSet<MBWSReleaseIncludeValue> validReleaseIncludes;
        /**
         * Entity id that each subclass places in the URL path.
         */
        protected String id;
        /**
         * Joins each include value after the first one.
         */
        private static final String INCLUDE_ATTRIBUTE_SEPERATOR = "+";

        protected MusicBrainzGetQuery(String id, EnumSet<MBWSParams> validParams)
        {
            super(validParams);
            this.id = id;
        }

        /**
         * Deteremines what information about this Release to request
         *
         * @param val
         */
        public final void setIncludeReleaseParam(MBWSReleaseIncludeValue val)
        {
            // The first include writes the include parameter's prefix, and each later one a +,
            // decided by whether the buffer is empty. Includes therefore have to be added before
            // anything else is written. Example: ARTISTS then RELEASES gives the prefix followed
            // by the two include values joined with +.
            if (sb.length() > 0) {
                sb.append(INCLUDE_ATTRIBUTE_SEPERATOR);
            } else {
                sb.append(MBWSParams.INCLUDE.getParamAsParameter());
            }
            sb.append(val.getIncludeVal());
        }

        /**
         * Deteremines what information about this Track to request
         *
         * @param val
         */
        public final void setIncludeTrackParam(MBWSTrackIncludeValue val)
        {
            // Same joining rule as setIncludeReleaseParam, applied to track include values.
            if (sb.length() > 0) {
                sb.append(INCLUDE_ATTRIBUTE_SEPERATOR);
            } else {
                sb.append(MBWSParams.INCLUDE.getParamAsParameter());
            }
            sb.append(val.getIncludeVal());
        }

        /**
         * Deteremines what information about this Artist to request
         *
         * @param val
         */
        public final void setIncludeArtistParam(MBWSArtistIncludeValue val)
        {
            if (sb.length() > 0) {
                sb.append(INCLUDE_ATTRIBUTE_SEPERATOR);
            } else {
                sb.append(MBWSParams.INCLUDE.getParamAsParameter());
            }
            sb.append(val.getIncludeVal());
        }
    }

    /**
     * Get query for one artist by id. Only the include parameter is accepted, and the base URL
     * places the id in the path before ?type=xml.
     */
    class GetArtistQuery extends MusicBrainzGetQuery
    {
        private static final String MB_SERVICE_GET_ARTIST = "/ws/1/artist/";

        public GetArtistQuery(String id)
        {
            //We require include parameter so we know what to do with this artist
            super(id, EnumSet.of(MBWSParams.INCLUDE));
        }

        @Override
        public String getBaseQueryUrl()
        {
            return getServerUrl() + MB_SERVICE_GET_ARTIST + id + "?type=xml";
        }
    }

    /**
     * Get query for one release, built from the server URL, the release path, the id and
     * ?type=xml, followed by the include list.
     */
    class GetReleaseQuery extends MusicBrainzGetQuery
    {
        private static final String MB_SERVICE_GET_RELEASE = "/ws/1/release/";

        public GetReleaseQuery(String id)
        {
            //We require include parameter so we know what to do with this album
            super(id, EnumSet.of(MBWSParams.INCLUDE));
        }

        @Override
        public String getBaseQueryUrl()
        {
            return getServerUrl() + MB_SERVICE_GET_RELEASE + id + "?type=xml";
        }
    }

    /**
     * Get query for one track, built like the release query with the track path; the include list
     * decides which related data comes back.
     */
    class GetTrackQuery extends MusicBrainzGetQuery
    {
        private static final String MB_SERVICE_GET_TRACK = "/ws/1/track/";

        public GetTrackQuery(String id)
        {
            //We require include parameter so we know waht to do with this track
            super(id, EnumSet.of(MBWSParams.INCLUDE));
        }

        @Override
        public String getBaseQueryUrl()
        {
            return getServerUrl() + MB_SERVICE_GET_TRACK + id + "?type=xml";
        }
    }

    /**
     * Search query for artists that accepts the limit, name and query parameters, each appended
     * after ?type=xml.
     */
    class FindArtistQuery extends MusicBrainzServerQuery
    {
        private static final String MB_SERVICE_FIND_ARTIST = "/ws/1/artist/?type=xml";

        public FindArtistQuery()
        {
            super(EnumSet.of(MBWSParams.LIMIT, MBWSParams.NAME, MBWSParams.QUERY));
        }

        /**
         * return Artist Find URL
         */
        @Override
        public String getBaseQueryUrl()
        {
            return getServerUrl() + MB_SERVICE_FIND_ARTIST;
        }


    }

    /**
     * Search query for releases that accepts query, limit, title, disc id, artist, artist id and
     * release types.
     */
    class FindReleaseQuery extends MusicBrainzServerQuery
    {
        private static final String MB_SERVICE_FIND_RELEASE = "/ws/1/release/?type=xml";

        public FindReleaseQuery()
        {
            super(EnumSet.of(MBWSParams.QUERY, MBWSParams.LIMIT, MBWSParams.TITLE, MBWSParams.DISCID, MBWSParams.ARTIST, MBWSParams.ARTISTID, MBWSParams.RELEASETYPES));
        }

        /**
         * return Release Find URL
         */
        @Override
        public String getBaseQueryUrl()
        {
            return getServerUrl() + MB_SERVICE_FIND_RELEASE;
        }


    }

    /**
     * Search query for tracks, used by the PUID and metadata lookups. Its accepted parameters
     * cover both the single query-string form and the separate-field form.
     */
    class FindTrackQuery extends MusicBrainzServerQuery
    {
        private static final String MB_SERVICE_FIND_TRACK = "/ws/1/track/?type=xml";

        public FindTrackQuery()
        {
            super(EnumSet.of(MBWSParams.QUERY, MBWSParams.LIMIT, MBWSParams.TITLE, MBWSParams.ARTIST, MBWSParams.RELEASE, MBWSParams.DURATION, MBWSParams.TRACKNUM, MBWSParams.ARTISTID, MBWSParams.RELEASEID, MBWSParams.PUID));
        }

        /**
         * return Track Find URL
         */
        @Override
        public String getBaseQueryUrl()
        {
            return getServerUrl() + MB_SERVICE_FIND_TRACK;
        }
    }

    /**
     * Posts track-id and acoustic-id pairs. Unlike the other queries it collects parameters in an
     * HttpClient PostMethod instead of the URL buffer, sends them with performPostQuery instead of
     * performQuery, and authenticates with the stored submission credentials.
     */
    class SubmitTrackQuery extends MusicBrainzServerQuery
    {

        private final static String MB_SERVICE_POST_TRACK = "/ws/1/track/";
        /**
         * Kept so that performPostQuery can scope the credentials to this host and port.
         */
        private URL url;
        /**
         * Collects form parameters across setParam calls. Repeated parameters with the same name
         * are all kept and sent in one body.
         */
        private PostMethod postMethod;

        public SubmitTrackQuery()
        {
            super(EnumSet.of(MBWSParams.CLIENT, MBWSParams.PUID));
            try {
                // The URL is built in the constructor, so the POST goes to the server URL that was
                // set when the object was created.
                url = new URL(getBaseQueryUrl());
                postMethod = new PostMethod(url.toExternalForm());
            } catch (MalformedURLException e) {
                throw new RuntimeException("Malformed URL when trying to submit trackquery from " + url.toString());
            }
        }

        /**
         * return Submit URL
         */
        @Override
        public String getBaseQueryUrl()
        {
            return getServerUrl() + MB_SERVICE_POST_TRACK;
        }

        /**
         * Sets a paramater to be used in the query
         *
         * @param parameter : Parameter
         * @param value : Parameter value
         * @throws IllegalArgumentException
         */
        @Override
        public final void setParam(MBWSParams parameter, String value)
        {

            if (!validParams.contains(parameter)) {
                throw new IllegalArgumentException(parameter.getParamAsParameter() + " is an invalid parameter for this query");
            }

            if (logger.isLoggable(Level.FINEST)) {
                logger.finest("Adding parameter:" + parameter.getParam() + ":value:" + value);
            }
            // Uses the bare parameter name from getParam instead of the URL-prefix form, because
            // the values travel as form fields in the POST body.
            postMethod.addParameter(parameter.getParam(), value);
        }

        /**
         * Use for sending post queries to Musicbrainz.
         *
         * @throws com.bravaza.jaikoz.exception.JaikozException
         */
        public void performPostQuery() throws JaikozException
        {
            try {
                // A new HttpClient is created for each submission. Digest is put first in the
                // scheme priority list, so it is chosen when the server offers it.
                HttpClient httpClient = new HttpClient();

                List authPrefs = new ArrayList(1);
                authPrefs.add("Digest");
                httpClient.getParams().setParameter("http.auth.scheme-priority", authPrefs);

                // The username and password are read from the submission properties at send time.
                String username = MusicBrainzSubmissionProperties.getInstanceOf().getUsername();
                String password = MusicBrainzSubmissionProperties.getInstanceOf().getPassword();

                Credentials credentials = new UsernamePasswordCredentials(username, password);
                // The credentials are bound to the submission host, the port and the MusicBrainz
                // realm, and setDoAuthentication lets the client answer the server's challenge.
                AuthScope authScope = new AuthScope(url.getHost(), url.getPort(), MUSICBRAINZ_AUTHORIZATION_REALM);
                httpClient.getState().setCredentials(authScope, credentials);
                postMethod.setDoAuthentication(true);

                int result;
                result = httpClient.executeMethod(postMethod);

                if (result != 200) {
                    switch (result) {
                        // A 401 means the server rejected the credentials and gets its own
                        // message; any other non-200 status is reported together with its code.
                        case 401:
                            throw new JaikozException(Validation.getMsg(39));
                        default:
                            String msg = Validation.getMsg(40, result);
                            throw new JaikozException(msg);
                    }
                } else {
                    logger.info("Submission completely sucessfully");
                }
                postMethod.releaseConnection();
            } catch (HttpException e) {
                // HttpClient protocol errors and I/O errors are both wrapped in JaikozException
                // with the failure message, so callers handle a single exception type.
                logger.warning("Submission failed:HttpException:" + e.getMessage());
                String msg = Validation.getMsg(40, e.getMessage());
                throw new JaikozException(msg);
            } catch (IOException ioe) {
                logger.warning("Submission failed:IOException:" + ioe.getMessage());
                String msg = Validation.getMsg(40, ioe.getMessage());
                throw new JaikozException(msg);
            } finally {
                // The connection is released in every case, including after the exceptions above.
                postMethod.releaseConnection();
            }
        }
    }
}
