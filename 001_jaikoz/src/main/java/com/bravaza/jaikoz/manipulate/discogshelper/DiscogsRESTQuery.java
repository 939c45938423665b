/*
 * Fetches Discogs release details through DiscogsReleaseCache and copies them into a song's
 * metadata cells, and runs Discogs searches that gather candidate releases for a group of songs.
 * On the update path, updateFromExistingDiscogsId or updateFromDiscogsIdBasedOnMatch loads a
 * release and builds a map from tracklist index to track number, disc number and track total. It
 * then calls updateBasics, a track step, and the genre, label, role, media, release-event and
 * artwork steps in that order. Every field write first passes doUpdate, which applies the user's
 * overwrite setting for that field. On the search path, each search response goes through
 * findMatchingReleases, which splits the results into accepted and rejected sets on a
 * DiscogsPotentialMatches for compilation, country, video and title checks. Instances are kept per
 * key in a synchronized static map, and a volatile static flag decides whether updates run at all.
 */
package com.bravaza.jaikoz.manipulate.discogshelper;

import com.google.common.base.Strings;
import com.bravaza.jaikoz.JaikozThreadFactory;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.ImageCell;
import com.bravaza.jaikoz.celldata.ImageData;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.exception.DiscogsTooManyQueriesException;
import com.bravaza.jaikoz.exception.InvalidDiscogsQueryException;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.exception.NetworkRetriesExceededException;
import com.bravaza.jaikoz.manipulate.Analyser;
import com.bravaza.jaikoz.manipulate.autoformat.MatchMediumTitle;
import com.bravaza.jaikoz.manipulate.autoformat.TrackFormatter;
import com.bravaza.jaikoz.manipulate.discogs.ArtistInfo;
import com.bravaza.jaikoz.manipulate.discogs.ArtistInfoList;
import com.bravaza.jaikoz.manipulate.discogs.FormatDescription;
import com.bravaza.jaikoz.manipulate.discogs.FormatInfo;
import com.bravaza.jaikoz.manipulate.discogs.FormatInfoList;
import com.bravaza.jaikoz.manipulate.discogs.ImageInfo;
import com.bravaza.jaikoz.manipulate.discogs.ImageInfoList;
import com.bravaza.jaikoz.manipulate.discogs.LabelInfo;
import com.bravaza.jaikoz.manipulate.discogs.LabelInfoList;
import com.bravaza.jaikoz.manipulate.discogs.ReleaseDetails;
import com.bravaza.jaikoz.manipulate.discogs.Resp;
import com.bravaza.jaikoz.manipulate.discogs.SearchResult;
import com.bravaza.jaikoz.manipulate.discogs.TrackInfo;
import com.bravaza.jaikoz.manipulate.discogs.TrackInfoList;
import com.bravaza.jaikoz.manipulate.matchinghelper.FindReleaseCandidateNames;
import com.bravaza.jaikoz.manipulate.matchinghelper.PotentialMatchesOptions;
import com.bravaza.jaikoz.manipulate.matchinghelper.RemoteArtworkLookup;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MBWSCountry;
import com.bravaza.jaikoz.manipulate.scoring.Scorer;
import com.bravaza.jaikoz.preferences.Format;
import com.bravaza.jaikoz.preferences.Musicbrainz;
import com.bravaza.jaikoz.preferences.PreferredCountry;
import com.bravaza.jaikoz.settings.UserPreferences;
import com.bravaza.jaikoz.text.InfoMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import org.jaudiotagger.tag.reference.ISOCountry;

/**
 * Has no instance fields, so all shared state lives in the static fields below; the only
 * constructor is private, so callers obtain instances through getInstance.
 */
public class DiscogsRESTQuery
{
    public static final int NO_OF_RETRYS_TO_DISCOGS_SERVER = 10;

    /**
     * Whether Discogs queries may still be run in this session
     */
    public static volatile boolean isServiceAvailableForSession = true;

    /**
     * Holds the current instances per thread
     */
    private static final Map<Integer, DiscogsRESTQuery> instances = new HashMap<Integer, DiscogsRESTQuery>();

    /**
     * Match at least 30%
     */
    private static final int            SCORE_THRESHOLD                                      = 30;

    /**
     * Prefix for the release-site cell written by updateBasics, with the numeric release id
     * appended; id 12345 yields the prefix followed by 12345, and parseReleaseId later recovers
     * "12345" from the text after "release/".
     */
    private static final String HTTP_WWW_DISCOGS_COM_RELEASE_START                  = "http://www.discogs.com/release/";

    /**
     * Minimum Scorer.compareValues result in checkReleaseTitle: a search result scoring 0.6 or
     * more against the lower-cased "artist - release" text goes to the accepted title set, and
     * anything lower goes to the rejected set.
     */
    private static final float          RELEASE_SCORER_THRESHOLD                                 = 0.6f;

    private static final int            MAX_RELEASES_TO_RETRIEVE_FOR_ONE_RELEASE_SEARCH          = 5;

    /**
     * Retrieve DiscogsRESTQuery instance for the provided key, creating it if it does not yet exist
     *
     * @param key
     * @return
     */
    public static DiscogsRESTQuery getInstance(Integer key)
    {
        // The lookup and the creation both run under the map's own lock because the map is a plain
        // HashMap shared by every worker thread; without the lock, two threads asking for the same
        // key could each create and store an instance. Callers here pass
        // JaikozThreadFactory.getCurrentThreadNo() as the key, and no instance is ever removed by
        // this class.
        synchronized(instances)
        {
            DiscogsRESTQuery instance = instances.get(key);
            if(instance == null)
            {
                instance = new DiscogsRESTQuery();
                MainWindow.logger.config("Creating new DiscogsRESTQuery instance:" + key);
                instances.put(key, instance);
            }
            return instance;
        }
    }


    /**
     * Reads the volatile flag, so a reset made by initQuery on one thread is seen by workers;
     * updateFromExistingDiscogsIdAndHideError checks it before every update.
     */
    private static boolean isServiceAvailableForSession()
    {
        return isServiceAvailableForSession;
    }

    /**
     * Marks the service as available again
     */
    public static void initQuery()
    {
        // Sets the session flag back to true; because the field is volatile, the change is visible
        // to other threads without further locking.
        isServiceAvailableForSession = true;
    }


    /**
     * Private, so instances come only from getInstance, one per key.
     */
    private DiscogsRESTQuery()
    {

    }

    /**
     * @param wrapper
     * @param fieldName         field to be checked
     * @param userSetting
     * @return
     */
    private boolean doUpdate(AbstractWrapper wrapper, JaikozFieldName fieldName, int userSetting)
    {
        // Turns the stored ordinal of the user's setting for one field into a yes or no.
        // OVERWRITE_IF_BETTER_QUALITY counts as an unconditional yes here; the only quality
        // comparison is for artwork, in updateArtwork. Every field write in this class passes
        // through here, so any new overwrite option must be handled here or it reaches the
        // exception below.
        if ((userSetting == DiscogsOverwriteFieldOptions.OVERWRITE_ALWAYS.ordinal()) || (userSetting == DiscogsOverwriteFieldOptions.OVERWRITE_IF_BETTER_QUALITY.ordinal()) )
        {
            return true;
        }
        else if (userSetting == DiscogsOverwriteFieldOptions.OVERWRITE_NEVER.ordinal())
        {
            return false;
        }
        else if (userSetting == DiscogsOverwriteFieldOptions.OVERWRITE_IF_EMPTY.ordinal())
        {
            // Writes only when the target cell is empty, so a value already on the tag is kept.
            return !wrapper.isCellPopulated(fieldName.ordinal());
        }
        else if (userSetting == DiscogsOverwriteFieldOptions.OVERWRITE_IF_EMPTY_OR_NO_MB_MATCH.ordinal())
        {
            // Writes when the target cell is empty or when the tag has no MusicBrainz recording
            // id; for example, a filled title on a tag without that id is still replaced.
            return (!wrapper.isCellPopulated(fieldName.ordinal()) || !wrapper.isCellPopulated(JaikozFieldName.MUSICBRAINZ_RECORDING_ID.ordinal()));
        }
        else
        {
            // An ordinal that matches no option aborts the whole update with an unchecked
            // exception that carries the setting and the cell index.
            // updateFromExistingDiscogsIdAndHideError catches and logs it; the other entry points
            // let it propagate.
            throw new  RuntimeException("Invalid setting passed to doUpdate:" + userSetting + ":cellIndex:" + fieldName.ordinal());
        }

    }

    /**
     * Extract the Discogs release id
     *
     * @param url
     * @return
     */
    public static String parseReleaseId(String url)
    {
        // Returns the text after the last "release/" (eight characters long), so
        // ".../release/12345" gives "12345". The remainder is not validated, so anything that
        // follows the id stays attached. A null result means the marker is absent, and
        // updateFromExistingDiscogsId then tries the master form.
        int matchIndex = url.lastIndexOf("release/");
        if (matchIndex == -1)
        {
            return null;
        }
        String releaseid = url.substring(matchIndex + 8);
        return releaseid;
    }

    /**
     * Same approach with the seven-character "master/" marker, so ".../master/678" gives "678";
     * null means the marker is absent.
     */
    public static String parseMasterId(String url)
    {
        int matchIndex = url.lastIndexOf("master/");
        if (matchIndex == -1)
        {
            return null;
        }
        String masterid = url.substring(matchIndex + 7);
        return masterid;
    }


    /**
     * Update MetadataChanged using supplied release
     *
     * @param songs  The tags to be updated with their track offsets
     * @param releaseScore    The release to write to tag(may have been edited by the user)
     * @throws JaikozException
     */
    public void updateTagsFromReleaseScore(Map<MetadataChangedWrapper, Integer> songs, DiscogsReleaseScore releaseScore) throws JaikozException
    {
        // Every song in the map is updated against the same release id, each with its own
        // tracklist offset taken from the map value. The release is requested from
        // DiscogsReleaseCache once per song, and a checked exception from any song stops the loop,
        // leaving the songs after it unchanged.
        for(Iterator<Map.Entry<MetadataChangedWrapper, Integer>> it = songs.entrySet().iterator(); it.hasNext(); )
        {
            //Ok now update all associated tags..
            Map.Entry<MetadataChangedWrapper,Integer> next = it.next();
            MetadataChangedWrapper tag = next.getKey();
            updateFromDiscogsIdBasedOnMatch(tag, String.valueOf(releaseScore.getRelease().getId()), next.getValue());
        }
    }


    /**
     * Update using existing discogs id on the tag
     * <p>
     * This attempts to update everything about the release, track, artist and contributors
     * collectively rather than a single value
     *
     *
     * @param tag
     *
     */
    public boolean updateFromExistingDiscogsIdAndHideError(MetadataChangedWrapper tag)
    {
        // When the session flag is down, returns false without doing anything. Any exception from
        // the update, checked or unchecked, becomes one user message with record number, file name
        // and exception text, plus a log entry with the stack trace. The method then reports false
        // instead of rethrowing.
        if(isServiceAvailableForSession())
        {
            try
            {
                return updateFromExistingDiscogsId(tag);
            }
            catch (Exception e)
            {
                MainWindow.userInfoLogger.log(Level.SEVERE, InfoMessage.MSG_DISCOGS_QUERY_SYNTAX_ERROR.getMsg(tag.getRecNo(), tag.getFile().getName(), e.getMessage()));
                MainWindow.logger.log(Level.SEVERE, InfoMessage.MSG_DISCOGS_QUERY_SYNTAX_ERROR.getMsg(tag.getRecNo(), tag.getFile().getName()), e);
                return false;
            }
        }
        return false;
    }

    /**
     * Update using existing release id for tag
     *
     *
     * @param tag
     * @return
     * @throws NetworkRetriesExceededException
     * @throws InvalidDiscogsQueryException
     * @throws DiscogsTooManyQueriesException
     */
    public boolean updateFromExistingDiscogsId(MetadataChangedWrapper tag)  throws NetworkRetriesExceededException, InvalidDiscogsQueryException,  DiscogsTooManyQueriesException
    {
        // The release id is read from the release-site URL cell, the same cell updateBasics
        // writes, so a tag updated once can be refreshed later from its own URL.
        Cell releaseCell=tag.getCell(JaikozFieldName.URL_DISCOGS_RELEASE_SITE.ordinal());
        String releaseId=parseReleaseId(releaseCell.getValue());


        if (releaseId != null)
        {
            // A null from the cache means no release details could be obtained, and the tag is
            // left untouched.
            ReleaseDetails release = DiscogsReleaseCache.getOrAdd(releaseId);
            if (release == null)
            {
                return false;
            }
            // The offset mapping depends only on the release but is obtained through the current
            // thread's instance. It maps each tracklist index to derived track and disc numbers
            // with totals, and every track step below shares it.
            Map<Integer,TrackNoDiscNo> map=getInstance(JaikozThreadFactory.getCurrentThreadNo()).calculateTrackOffsetMapping(release);
            // Release-level fields are written first, including the URL. updateBasics passes
            // offset -1 to updateReleaseTitle, so the album name gets no disc suffix at this
            // point.
            updateBasics(release, tag, map);

            // With a track number on the tag, an exact disc-and-track lookup is tried first. When
            // that finds nothing, or the tag has no number, findTrack scores every track instead.
            String trackNum = tag.getCellStringValueOrEmptyString(JaikozFieldName.TRACK_NO.ordinal());
            if (trackNum.length() > 0)
            {
                if (!updateExistingTrack(release, tag, map))
                {
                    findTrack(release, tag, map);
                }
            }
            else
            {
                findTrack(release, tag, map);
            }

            // These release-wide steps run whatever the track step found, so genre, label, roles,
            // media, country, year and artwork are written even when no track reached the score
            // threshold.
            DiscogsGenreUpdater.updateGenre(release, tag);
            DiscogsGenreUpdater.updateGrouping(release, tag);
            updateLabels(release, tag);
            updateRoles(release, tag);
            updateMedia(release, tag);
            updateReleaseEvent(release, tag);
            updateArtwork(release, tag);


            return true;
        }
        else if (parseMasterId(releaseCell.getValue())!=null)
        {
            // A link to a master instead of a specific release cannot be loaded; the user is
            // warned and the method reports false.
            MainWindow.userInfoLogger.log(Level.WARNING, InfoMessage.MSG_DISCOGS_RELEASE_IS_MASTER.getMsg(releaseCell.getValue()));
            return false;
        }
        // Neither marker is present, so the URL is not a usable Discogs link; false is returned
        // without any message.
        return false;
    }

    /**
     * Update using specific release + track offset
     *
     * @param tag
     * @param releaseId
     * @param trackOffset
     * @return
     * @throws NetworkRetriesExceededException
     * @throws InvalidDiscogsQueryException
     * @throws DiscogsTooManyQueriesException
     */
    boolean updateFromDiscogsIdBasedOnMatch(MetadataChangedWrapper tag, String releaseId, int trackOffset) throws NetworkRetriesExceededException, InvalidDiscogsQueryException,  DiscogsTooManyQueriesException
    {
        // Used once a match has been chosen: the offset is already known, so no number lookup or
        // track scoring is done, unlike updateFromExistingDiscogsId.
        ReleaseDetails release=DiscogsReleaseCache.getOrAdd(releaseId);

        if (release == null)
        {
            return false;
        }

        // Same mapping as in updateFromExistingDiscogsId; the offset passed in indexes both the
        // tracklist and this map.
        Map<Integer,TrackNoDiscNo> map=getInstance(JaikozThreadFactory.getCurrentThreadNo()).calculateTrackOffsetMapping(release);

        // updateTrack runs after updateBasics, so the track artist and the album name with disc
        // suffix replace the release-level values just written, subject to the same overwrite
        // settings.
        updateBasics(release, tag, map);
        updateTrack(release, tag, trackOffset, map);


        DiscogsGenreUpdater.updateGenre(release, tag);
        DiscogsGenreUpdater.updateGrouping(release, tag);
        updateLabels(release, tag);
        updateRoles(release, tag);
        updateMedia(release, tag);
        updateReleaseEvent(release, tag);
        updateArtwork(release, tag);

        return true;
    }

    /**
     * Update Album Name
     *
     * @param release
     * @param trackOffset set to -1 to update album name without medium title
     * @param tag
     * @param map
     */
    void updateReleaseTitle(ReleaseDetails release, int trackOffset, MetadataChangedWrapper tag, Map<Integer,TrackNoDiscNo> map)
    {

                // The album overwrite setting is read once; when it denies the write, neither the
                // release-type suffix nor the disc suffix is worked out.
                int overwriteSetting =UserPreferences.getPrefs().getDiscogs().getOverwritealbum().getValue().intValue();
                if(doUpdate(tag,JaikozFieldName.ALBUM,overwriteSetting))
                {

                    //This will be something like Single or EP
                    Format format =UserPreferences.getPrefs().getFormat();
                    String typeInfo="";
                    // Only the first description of the first format is examined, and only when
                    // the preference for adding release types to titles is on. Each level is
                    // checked for null or emptiness before the next get(0), so a release without
                    // formats or descriptions gets no suffix.
                    if(format.getIsAddNonAlbumReleaseTypesToTitle().isValue())
                    {
                        if(release.getFormats()!=null)
                        {
                            if(release.getFormats().getFormat()!=null&& !(release.getFormats().getFormat()).isEmpty())
                            {
                                if(release.getFormats().getFormat().get(0).getDescriptions()!=null && !release.getFormats().getFormat().get(0).getDescriptions().isEmpty())
                                {
                                    if (!release.getFormats().getFormat().get(0).getDescriptions().get(0).getDescription().isEmpty())
                                    {
                                        String type = release.getFormats().getFormat().get(0).getDescriptions().get(0).getDescription().get(0);
                                        // The comparison ignores case. "ep" adds " EP", and
                                        // "Single" adds " (Single)" in the description's own case;
                                        // other descriptions such as "Album" add nothing.
                                        if (type.equalsIgnoreCase("ep"))
                                        {
                                            //Avoid names like Blah EP EP when the title already ends with EP
                                            if(!release.getTitle().endsWith("EP"))
                                            {
                                                typeInfo = " EP";
                                            }
                                        }
                                        else if (type.equalsIgnoreCase("single"))
                                        {
                                            typeInfo = " (" + type + ")";
                                        }
                                    }
                                }

                            }
                        }
                    }

                    //Add disc info to the album for multi disc releases if the user wants it
                    String mediumTitle="";
                    // A negative offset, as updateBasics passes, skips the disc suffix. A real
                    // offset adds " (disc N)" only when the release has more than one disc and the
                    // option read through getDurationsize equals ALWAYS_ADD_DISC_INFO. For
                    // example, offset 14 mapped to disc 2 of a two-disc release gives " (disc 2)".
                    if(trackOffset>-1)
                    {
                        Musicbrainz mb = UserPreferences.getPrefs().getMusicbrainz();
                        int mediumTitleOption = mb.getDurationsize().getValue();
                        if (getDiscTotal(release) > 1 && mediumTitleOption == MatchMediumTitle.ALWAYS_ADD_DISC_INFO.ordinal() )
                        {
                            TrackNoDiscNo trackNoDiscNo=map.get(trackOffset);
                            // Offsets of heading entries map to null, so those entries get no disc
                            // suffix.
                            if (trackNoDiscNo != null)
                            {
                                mediumTitle = " (disc " + (trackNoDiscNo).getDiscNo() + ")";
                            }
                        }
                    }

                    String title=release.getTitle();
                    // A null or empty release title leaves the album cell unchanged even when a
                    // suffix was computed.
                    if (title != null && title.length()>0)
                    {
                        if(typeInfo.length()>0 && mediumTitle.length()>0)
                        {
                            // mediumTitle already begins with a space, so "Title" + " EP" +
                            // " (disc 2)" gives "Title EP (disc 2)".
                            tag.setCellValueAndUpdateStatus(JaikozFieldName.ALBUM, title + typeInfo + mediumTitle);
                        }
                        else
                        {
                            tag.setCellValueAndUpdateStatus(JaikozFieldName.ALBUM, title + typeInfo + mediumTitle);
                        }
                    }
                }
    }

    /**
     * Update release url, album name, album artist, artist, compilation and disc total
     *
     * @param release
     * @param tag
     * @param map
     */
    void updateBasics(ReleaseDetails release,MetadataChangedWrapper tag,Map<Integer,TrackNoDiscNo> map)
    {
        // The release URL is written with no overwrite check, so every update records which
        // release it came from; updateFromExistingDiscogsId later reads this same cell back.
        String releaseId=HTTP_WWW_DISCOGS_COM_RELEASE_START + String.valueOf(release.getId());
        tag.setCellValueAndUpdateStatus(JaikozFieldName.URL_DISCOGS_RELEASE_SITE, releaseId);

        updateReleaseTitle(release, -1, tag, map);

        // The release-level artist credit goes to both album artist and artist, each under its own
        // setting; updateTrack may later replace the artist with the track's own credit.
        ArtistInfoList artistInfoList=release.getArtists();
        if (artistInfoList != null)
        {
            List<ArtistInfo> artists = artistInfoList.getArtist();
            if (artists != null && !artists.isEmpty())
            {
                String artistCredit = DiscogsArtistCredit.getArtistCredit(artists);
                if(doUpdate(tag,JaikozFieldName.ALBUM_ARTIST,UserPreferences.getPrefs().getDiscogs().getOverwritealbumartist().getValue().intValue()))
                {
                    tag.setCellValueAndUpdateStatus(JaikozFieldName.ALBUM_ARTIST,artistCredit);
                }
                if(doUpdate(tag,JaikozFieldName.ARTIST,UserPreferences.getPrefs().getDiscogs().getOverwriteartist().getValue().intValue()))
                {
                    tag.setCellValueAndUpdateStatus(JaikozFieldName.ARTIST,artistCredit);
                }
                // A credit that DiscogsArtistVariousType recognises marks the release as a
                // compilation; this code only ever sets the flag to "true" and never clears it.
                if ( DiscogsArtistVariousType.isRole(artistCredit) )
                {
                    if(doUpdate(tag,JaikozFieldName.IS_COMPILATION,UserPreferences.getPrefs().getDiscogs().getOverwriteiscompilation().getValue().intValue()))
                    {
                        tag.setCellValueAndUpdateStatus(JaikozFieldName.IS_COMPILATION,"true");
                    }
                }
            }
        }

        //Also check the format descriptions for a compilation
        if(doUpdate(tag,JaikozFieldName.IS_COMPILATION,UserPreferences.getPrefs().getDiscogs().getOverwriteiscompilation().getValue().intValue()))
        {
            // A second route to the compilation flag: any format description that equals the
            // compilation name after lower-casing sets it. The break leaves only the innermost
            // loop, so the remaining descriptions and formats are still scanned and can at most
            // write the same value again.
            FormatInfoList formatInfoList = release.getFormats();
            if (formatInfoList != null)
            {
                List<FormatInfo> formatList = formatInfoList.getFormat();
                if (formatList != null)
                {
                    for(FormatInfo format:formatList)
                    {

                        for (FormatDescription desc:format.getDescriptions())
                        {
                            for (String description:desc.getDescription())
                            {
                                if(description.toLowerCase(Locale.UK).equals(DiscogsFormatDescription.COMPILATION.getName()))
                                {
                                    tag.setCellValueAndUpdateStatus(JaikozFieldName.IS_COMPILATION,"true");
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        // The disc total is the sum of format quantities from getDiscTotal, passed through the
        // sorting formatter; a release listed as two CDs plus one DVD gives 3.
        if(doUpdate(tag,JaikozFieldName.DISCNO_TOTAL,UserPreferences.getPrefs().getDiscogs().getOverwritedisctotal().getValue().intValue()))
        {
            tag.setCellValueAndUpdateStatus(JaikozFieldName.DISCNO_TOTAL, TrackFormatter.getInstanceForSorting().formatValue(String.valueOf(getDiscTotal(release))));
        }
     }

    /**
     * Obtain total no of discs
     *
     * @param release
     * @return
     */
    public int getDiscTotal(ReleaseDetails release)
    {
        // Adds up the quantity of every format entry, so entries of quantity 1 and 2 give 3. A
        // release without formats gives 0, which is not 1, so calculateTrackOffsetMapping goes
        // past its single-disc branch for such a release.
        int total=0;
        FormatInfoList formatInfoList = release.getFormats();
        if (formatInfoList != null)
        {
            List<FormatInfo> formatList = formatInfoList.getFormat();
            if (formatList != null)
            {
                for(FormatInfo format:formatList)
                {
                   total+=format.getQty();
                }
            }
        }
        return total;
    }

    /**
     * Obtain the first format name
     * <p>
     * Cd,vinyl etc
     *
     * @param release
     * @return
     */
    private String getFormat(ReleaseDetails release)
    {
        // Returns the name of the first format entry that has one, or the empty string;
        // calculateTrackOffsetMapping compares it without case against cd, dvd, vinyl and
        // cassette, so the empty string leads to its guessing branch.
        FormatInfoList formatInfoList = release.getFormats();
        if (formatInfoList != null)
        {
            List<FormatInfo> formatList = formatInfoList.getFormat();
            if (formatList != null)
            {
                for(FormatInfo format:formatList)
                {
                    if(format.getName()!=null && format.getName().value()!=null)
                    {
                        return format.getName().value();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Find the track
     *
     * @param release
     * @param tag
     * @param map
     */
    void findTrack(ReleaseDetails release,MetadataChangedWrapper tag,Map<Integer,TrackNoDiscNo> map)
    {
        // Scores every track in the release against the tag and keeps the best. The disc total and
        // the offset mapping are passed to DiscogsScorer along with each track's index.
        int discTotal=getInstance(JaikozThreadFactory.getCurrentThreadNo()).getDiscTotal(release);

        TrackInfoList trackInfoList=release.getTracklist();
        if (trackInfoList != null)
        {
            List<TrackInfo> tracks = trackInfoList.getTrack();
            // An empty tracklist leaves the tag without any track data.
            if (tracks.isEmpty() == false)
            {
                int bestScore = 0;
                // bestTrackOffset starts at -1 and is only passed on once a track has been chosen.
                int bestTrackOffset = -1;
                TrackInfo bestTrack = null;

                int i = 0;
                for (TrackInfo track : tracks)
                {
                    int score = DiscogsScorer.getInstance().calculateTrackScoreForTrackInRelease(tag, track,i,release,map,discTotal);
                    // Because the test is >=, the later track wins a tie, and a release whose
                    // tracks all score 0 still selects its last track, which the threshold then
                    // rejects. Scores 40, 55, 55 pick offset 2.
                    if (score >= bestScore)
                    {
                        bestScore = score;
                        bestTrack = track;
                        bestTrackOffset = i;
                    }
                    i++;
                }

                // Below 30 the tag gets no title, number or track artist from the release, though
                // the caller's release-wide steps still run.
                if (bestScore >= SCORE_THRESHOLD)
                {
                    if (bestTrack != null)
                    {
                        updateTrack(release, tag, bestTrackOffset, map);
                    }
                }
            }
        }
    }

    /**
     * Calculates number of real tracks(ie not just <blank> info track providing extra information)
     *
     * @param release
     * @return
     */
    public int calculateRealTrackCount(ReleaseDetails release)
    {
        // Counts tracklist entries whose position is neither null nor empty, so a list of 12
        // entries that holds 2 headings gives 10.
        int realTrackCount=0;
        for(int trackOffset=0;trackOffset<release.getTracklist().getTrack().size();trackOffset++)
        {
            TrackInfo next=release.getTracklist().getTrack().get(trackOffset);
            if(Strings.isNullOrEmpty(next.getPosition())==false)
            {
                realTrackCount++;
            }
        }
        return realTrackCount;
    }

    /**
     * Create a mapping of track no to disc no
     * <p>
     * If mapping is not available a null value is added, it is not possible to guarantee that a valid track/disc no
     * always exists because some formats for disc/track numbers are inherently ambiguous
     *
     * @param release
     *
     * @return  mapping of track offsets to disc,track combinations
     */
    public Map<Integer, TrackNoDiscNo> calculateTrackOffsetMapping(ReleaseDetails release)
    {
        // Keys are tracklist indexes inserted in order into a LinkedHashMap, so
        // updateExistingTrack walks them in tracklist order. Entries without a usable position get
        // an explicit null value. The branch is chosen by disc total first and then by the first
        // format name: one disc, CD or DVD, vinyl or cassette, or anything else.
        Map<Integer, TrackNoDiscNo> map = new LinkedHashMap<Integer, TrackNoDiscNo>();
        int discTotal   = getDiscTotal(release);
        String formatName = getFormat(release);

        //For single disc no mapping is straight-forward
        if (discTotal == 1)
        {
            // Tracks are numbered 1, 2, 3 in list order whatever their position text says, all on
            // disc 1. Entries with an empty position get null and are counted, so 11 entries with
            // 1 heading give tracks 1 to 10, each with total 10.
            int trackCount = 0;
            int emptyPos = 0;
            for(int trackOffset = 0; trackOffset < release.getTracklist().getTrack().size(); trackOffset++)
            {
                TrackInfo next = release.getTracklist().getTrack().get(trackOffset);
                if (next.getPosition().length() > 0)
                {
                    trackCount++;
                    map.put(trackOffset, new TrackNoDiscNo(trackCount, 1, release));
                }
                else
                {
                    map.put(trackOffset, null);
                    emptyPos++;
                }

            }
            // Totals need a second pass because the number of headings is only known after the
            // whole list has been read.
            for(int trackOffset = 0; trackOffset < release.getTracklist().getTrack().size();trackOffset++)
            {
                if (map.get(trackOffset) != null)
                {
                    map.get(trackOffset).setTrackTotal(release.getTracklist().getTrack().size()-emptyPos);
                }
            }

        return map;
        }
        //Multiple Disc works with CD and DVD where a separator such as a dot is used between disc and track: 1.01
        else if (formatName.equalsIgnoreCase("cd")||formatName.equalsIgnoreCase("dvd"))
        {
            // Each position is split at the first separator found, tried in the order dot, hyphen,
            // comma, colon: "2.05" gives disc "2" and track "05", and "1-3" gives disc "1" and
            // track "3". The parts are passed to TrackNoDiscNo as strings. discNo tracks the disc
            // currently being filled, starting at "1".
            String discNo = "1";
            String nextDiscNo = null;
            String nextTrackNo = null;

            int emptyPos = 0;
            int discStart = 0;
            int discEnd = 0;
            int lastEmpty = 0;

            for(int trackOffset = 0; trackOffset < release.getTracklist().getTrack().size(); trackOffset++)
            {
                TrackInfo next = release.getTracklist().getTrack().get(trackOffset);
                if (next.getPosition().contains("."))
                {
                    nextTrackNo = next.getPosition().substring(next.getPosition().indexOf('.') + 1);
                    nextDiscNo = next.getPosition().substring(0, next.getPosition().indexOf('.'));
                    map.put(trackOffset, new TrackNoDiscNo(nextTrackNo, nextDiscNo, release));
                }
                else if (next.getPosition().contains("-"))
                {
                    nextTrackNo = next.getPosition().substring(next.getPosition().indexOf('-') + 1);
                    nextDiscNo = next.getPosition().substring(0, next.getPosition().indexOf('-'));
                    map.put(trackOffset, new TrackNoDiscNo(nextTrackNo, nextDiscNo, release));
                }
                else if (next.getPosition().contains(","))
                {
                    nextTrackNo = next.getPosition().substring(next.getPosition().indexOf(',') + 1);
                    nextDiscNo = next.getPosition().substring(0, next.getPosition().indexOf(','));
                    map.put(trackOffset, new TrackNoDiscNo(nextTrackNo, nextDiscNo, release));
                }
                else if (next.getPosition().contains(":"))
                {
                    nextTrackNo = next.getPosition().substring(next.getPosition().indexOf(':') + 1);
                    nextDiscNo = next.getPosition().substring(0, next.getPosition().indexOf(':'));
                    map.put(trackOffset, new TrackNoDiscNo(nextTrackNo, nextDiscNo, release));
                }
                //Use A for the current disc
                else if (next.getPosition().length() > 1 && next.getPosition().startsWith("A"))
                {
                    // A leading A keeps the current disc, so "A3" after disc-2 entries stays on
                    // disc 2, while B, C and D force discs 2, 3 and 4. A one-character position
                    // such as "A" fails the length test and is handled by the plain-number branch
                    // below.
                    nextTrackNo = next.getPosition().substring(1);
                    map.put(trackOffset, new TrackNoDiscNo(nextTrackNo, discNo, release));
                }
                //Use B for disc 2
                else if (next.getPosition().length() > 1 && next.getPosition().startsWith("B"))
                {
                    nextTrackNo = next.getPosition().substring(1);
                    nextDiscNo  = "2";
                    map.put(trackOffset, new TrackNoDiscNo(nextTrackNo, nextDiscNo, release));
                }
                //Use C for disc 3
                else if (next.getPosition().length() > 1 && next.getPosition().startsWith("C"))
                {
                    nextTrackNo = next.getPosition().substring(1);
                    nextDiscNo  = "3";
                    map.put(trackOffset, new TrackNoDiscNo(nextTrackNo, nextDiscNo, release));
                }
                //Use D for disc 4
                else if (next.getPosition().length() > 1 && next.getPosition().startsWith("D"))
                {
                    nextTrackNo = next.getPosition().substring(1);
                    nextDiscNo  = "4";
                    map.put(trackOffset, new TrackNoDiscNo(nextTrackNo, nextDiscNo, release));
                }

                //No disc info, use position as track no
                else if (next.getPosition().length() > 0)
                {
                    // A position with no separator and no letter prefix, such as "7", is taken as
                    // a track on the current disc.
                    nextTrackNo=next.getPosition();
                    map.put(trackOffset, new TrackNoDiscNo(nextTrackNo, discNo, release));
                }

               //No Discs/Tracks Number no mapping can be used
                else
                {
                    // Headings add to the current disc's emptyPos, and lastEmpty records the index
                    // of the latest one.
                    map.put(trackOffset, null);
                    emptyPos++;
                    lastEmpty=trackOffset;
                }

                // When the disc changes at this index, every mapped entry from discStart up to,
                // but not including, this index gets total discEnd - discStart minus the headings
                // seen. nextDiscNo keeps its last value across entries, so a position without a
                // disc part never triggers a change by itself. For "1.1", "1.2", heading, "2.1",
                // the change comes at index 3, and the entries at 0 and 1 get total 3 - 0 - 1 = 2.
                if (nextDiscNo != null && !nextDiscNo.equals(discNo))
                {
                    discNo=nextDiscNo;
                    discEnd = trackOffset;
                    for(int trackOnDiscOffset = discStart; trackOnDiscOffset < discEnd; trackOnDiscOffset++)
                    {
                        if(map.get(trackOnDiscOffset)!=null)
                        {
                                        //If last entry in mapping did not have a disk/track number then we need to adjust number of tracks we say
                                        //were available on this disc because we have not included then, otherwise we would say 2 tracks had a total of 3
                                        if (lastEmpty == trackOffset)
                                        {
                                            map.get(trackOnDiscOffset).setTrackTotal(discEnd - discStart - (emptyPos - 1));
                                        }
                                        else

                                        {
                            map.get(trackOnDiscOffset).setTrackTotal(discEnd-discStart-emptyPos);

                                        }
                        }
                    }
                    // The current index becomes the first entry of the new disc, and its heading
                    // count restarts at zero, or at one when lastEmpty equals this index.
                    discStart=discEnd;
                    emptyPos=0;
                    if(lastEmpty==trackOffset)
                    {
                        emptyPos=1;
                    }
                }
            }



            // The loop never closes the last disc, so its entries get the list length minus
            // discStart minus that disc's headings; with four entries and discStart 3 and no
            // headings, the last entry gets total 1.
            discEnd = release.getTracklist().getTrack().size();
            for(int trackOnDiscOffset = discStart; trackOnDiscOffset < discEnd; trackOnDiscOffset++)
            {
                if(map.get(trackOnDiscOffset)!=null)
                {
                    map.get(trackOnDiscOffset).setTrackTotal(discEnd-discStart-emptyPos);
                }
            }


            return map;
        }
        else if (formatName.equalsIgnoreCase("vinyl")|| formatName.equalsIgnoreCase("cassette"))
        {
                        // Sides are letters, and each pair of sides forms one disc. A side change
                        // to C, E, G, I, K, M, O, Q or S starts a new disc and restarts numbering
                        // at 1, while a change to B, D, F and so on stays on the same disc. Track
                        // numbers are counted in list order, not read from the position. A1, A2,
                        // B1, B2, C1 gives disc 1 tracks 1 to 4 and disc 2 track 1.
                        int discCount = 1;
                        int lastDiscCount = 1;
                        String discNo = "A";
                        String nextDiscNo = "A";
                        int trackCount = 0;
                        int emptyPos = 0;
                        int lastEmpty = 0;
                        int discStart = 0;
                        int discEnd = 0;

                        for(int trackOffset = 0; trackOffset < release.getTracklist().getTrack().size(); trackOffset++)
                        {
                            TrackInfo next = release.getTracklist().getTrack().get(trackOffset);
                            if (next.getPosition().length() > 0)
                            {
                                // Only the first character of the position is treated as the side;
                                // discNo holds the first side of the current disc, so B entries
                                // are compared with A until disc 2 starts.
                                nextDiscNo = next.getPosition().substring(0, 1);
                                trackCount++;
                                if (!nextDiscNo.equals(discNo))
                                {
                                    if(nextDiscNo.equals("C")||nextDiscNo.equals("E")||
                                       nextDiscNo.equals("G")||nextDiscNo.equals("I")||
                                       nextDiscNo.equals("K")||nextDiscNo.equals("M")||
                                       nextDiscNo.equals("O")||nextDiscNo.equals("Q")||nextDiscNo.equals("S"))
                                    {
                                        discCount++;
                                        trackCount = 1;
                                    }
                                }
                                map.put(trackOffset, new TrackNoDiscNo(trackCount, discCount, release));

                            }
                            else
                            {
                                map.put(trackOffset, null);
                                emptyPos++;
                                lastEmpty=trackOffset;
                            }
           // Same total assignment as in the CD branch, triggered when the disc counter moves.
           // With A1, A2, B1, B2, C1 and no headings, the change at index 4 gives the first four
           // entries total 4 - 0 - 0 = 4.
           if (discCount != lastDiscCount)
                            {
                                discNo=nextDiscNo;
                                lastDiscCount=discCount;
                                discEnd = trackOffset;
                                for(int trackOnDiscOffset = discStart; trackOnDiscOffset < discEnd; trackOnDiscOffset++)
                                {
                                    if(map.get(trackOnDiscOffset)!=null)
                                    {
                                        //If last entry in mapping did not have a disk/track number then we need to adjust number of tracks we say
                                        //were available on this disc because we have not included then, otherwise we would say 2 tracks had a total of 3
                                        if (lastEmpty == trackOffset)
                                        {
                                            map.get(trackOnDiscOffset).setTrackTotal(discEnd - discStart - (emptyPos - 1));
                                        }
                                        else
                                        {
                                        map.get(trackOnDiscOffset).setTrackTotal(discEnd-discStart-emptyPos);
                                        }
                                    }
                                }
                                discStart=discEnd;
                                emptyPos=0;
                                if(lastEmpty==trackOffset)
                                {
                                   emptyPos=1;
                                }
                            }
                        }



                        // Totals for the last disc are assigned after the loop; in the example
                        // above, C1 gets 5 - 4 - 0 = 1.
                        discEnd = release.getTracklist().getTrack().size();
                        for(int trackOnDiscOffset = discStart; trackOnDiscOffset < discEnd; trackOnDiscOffset++)
                        {
                            if(map.get(trackOnDiscOffset)!=null)
                            {
                                map.get(trackOnDiscOffset).setTrackTotal(discEnd-discStart-emptyPos);
                            }
                        }


                        return map;
        }

        //Doesnt look like a standard format, make educated guess
        else
        {
            // Any other format name, including the empty name of a release without formats, is
            // numbered like the single-disc branch: one disc, tracks counted in list order, even
            // when the disc total is greater than 1.
            int trackCount = 0;
            int emptyPos = 0;
            for(int trackOffset = 0; trackOffset < release.getTracklist().getTrack().size(); trackOffset++)
            {
                TrackInfo next = release.getTracklist().getTrack().get(trackOffset);
                if (next.getPosition().length() > 0)
                {
                    trackCount++;
                    map.put(trackOffset, new TrackNoDiscNo(trackCount, 1, release));
                }
                else
                {
                    map.put(trackOffset, null);
                    emptyPos++;
                }

            }
            for(int trackOffset = 0; trackOffset < release.getTracklist().getTrack().size(); trackOffset++)
            {
                if(map.get(trackOffset)!=null)
                {
                    map.get(trackOffset).setTrackTotal(release.getTracklist().getTrack().size()-emptyPos);
                }
            }

            return map;
        }
    }

    /**
     * Update the basic album/track info for the track, given a specific offset index for the given track
     *
     *
     * @param release
     * @param tag
     * @param trackOffset
     * @param map
     * @return
     */
    boolean updateTrack(ReleaseDetails release,MetadataChangedWrapper tag, int trackOffset,Map<Integer, TrackNoDiscNo> map)
    {

        // Returns false without writing when the release has no tracklist, or when the offset is
        // at or beyond the tracklist size, for example offset 12 in a 12-entry list.
        TrackInfo track=null;
        TrackInfoList trackInfoList=release.getTracklist();
        if (trackInfoList==null||trackInfoList.getTrack()==null)
        {
            return false;
        }

        if (trackOffset >= trackInfoList.getTrack().size())
        {
            return false;
        }

            track = trackInfoList.getTrack().get(trackOffset);
            // The title is taken from the Discogs entry at this offset even when that entry is a
            // heading; only the number fields below depend on the mapping.
            if(doUpdate(tag,JaikozFieldName.TITLE,UserPreferences.getPrefs().getDiscogs().getOverwritetitle().getValue().intValue()))
            {
                tag.setCellValueAndUpdateStatus(JaikozFieldName.TITLE, track.getTitle());
            }


            // Track number, disc number and track total come from the precomputed mapping, not
            // from the position text, and are skipped for offsets mapped to null. Each value is
            // passed through the sorting formatter before it is stored.
            TrackNoDiscNo trackNoDiscNo=map.get(trackOffset);
            if(trackNoDiscNo!=null)
            {
                if(doUpdate(tag,JaikozFieldName.TRACK_NO,UserPreferences.getPrefs().getDiscogs().getOverwritetracknumber().getValue().intValue()))
                {
                    String trackNum = TrackFormatter.getInstanceForSorting().formatValue(String.valueOf(trackNoDiscNo.getTrackNo()));
                    tag.setCellValueAndUpdateStatus(JaikozFieldName.TRACK_NO, trackNum);

                }
                if(doUpdate(tag,JaikozFieldName.DISC_NO,UserPreferences.getPrefs().getDiscogs().getOverwritediscno().getValue().intValue()))
                {
                    String discNum = TrackFormatter.getInstanceForSorting().formatValue(String.valueOf(trackNoDiscNo.getDiscNo()));
                    tag.setCellValueAndUpdateStatus(JaikozFieldName.DISC_NO, discNum);
                }

                if(doUpdate(tag,JaikozFieldName.TRACKNO_TOTAL,UserPreferences.getPrefs().getDiscogs().getOverwritetracktotal().getValue().intValue()))
                {
                    String trackTotalNum = TrackFormatter.getInstanceForSorting().formatValue(String.valueOf(trackNoDiscNo.getTrackTotal()));
                    tag.setCellValueAndUpdateStatus(JaikozFieldName.TRACKNO_TOTAL, trackTotalNum);
                }
            }


          // Called with the real offset, so the album name can now gain the " (disc N)" suffix
          // that updateBasics left out.
          updateReleaseTitle(release, trackOffset, tag, map);

            // The track's own artist credit, when present, replaces the release credit written by
            // updateBasics; a track without artists keeps the release credit.
            if(doUpdate(tag,JaikozFieldName.ARTIST,UserPreferences.getPrefs().getDiscogs().getOverwriteartist().getValue().intValue()))
            {
                ArtistInfoList artistInfoList=track.getArtists();
                if (artistInfoList != null)
                {
                    List<ArtistInfo> artists = artistInfoList.getArtist();
                    if (artists != null && !artists.isEmpty())
                    {
                        String artistCredit = DiscogsArtistCredit.getArtistCredit(artists);
                        tag.setCellValueAndUpdateStatus(JaikozFieldName.ARTIST,artistCredit);
                    }
                }

            }
            return true;
    }

    /**
     * Update the basic album/track info for the track, checking existing album and track number
     *
     *
     * @param release
     * @param tag
     * @param map
     *
     * @return
     */
    boolean updateExistingTrack(ReleaseDetails release, MetadataChangedWrapper tag,Map<Integer, TrackNoDiscNo> map)
    {
        // Finds the tag's own track and disc number in the mapping instead of scoring, so it
        // succeeds only when the tag's numbering already agrees with the numbers derived from
        // Discogs.
        MainWindow.logger.info("UpdateTrack:"+tag.getCellStringValueOrEmptyString(JaikozFieldName.TITLE.ordinal()));

        TrackInfo track=null;
        TrackInfoList trackInfoList=release.getTracklist();
        if (trackInfoList==null||trackInfoList.getTrack()==null)
        {
            return false;
        }

        //Which track is it on discogs, using offset information from tag, if no track info cant make a match
        int trackNo=tag.getCellIntValueOrMinusOne(JaikozFieldName.TRACK_NO.ordinal());
        // A track number read as -1 ends the lookup with false, and updateFromExistingDiscogsId
        // then falls back to findTrack.
        if (trackNo == -1)
        {
            return false;
        }

        int discNo;
        try
        {
            // Disc 1 is used only when reading the disc number throws NumberFormatException.
            discNo =tag.getCellIntValueOrMinusOne(JaikozFieldName.DISC_NO.ordinal());
        }
        catch(NumberFormatException nfe)
        {
            discNo=1;
        }


        //Only matches when discogs has same disc and track
        for(Map.Entry<Integer,TrackNoDiscNo> next : map.entrySet())
        {
            //Entry not available
            TrackNoDiscNo nextValue = next.getValue();
            // Heading entries map to null and can never match.
            if(next.getValue()==null)
            {
                continue;
            }

            // Entries are visited in tracklist order, so with duplicate disc-and-track pairs the
            // first one wins. For tag track 3 on disc 2 of a release listed 1.1 to 1.10 and then
            // 2.1 onward, the entry 2.3 at index 12 matches.
            if (((TrackNoDiscNo)nextValue).getTrackNo() == trackNo &&  ((TrackNoDiscNo)nextValue).getDiscNo() == discNo)

            {
                // The map key is the tracklist index, so the same key is handed to updateTrack as
                // its offset.
                track=release.getTracklist().getTrack().get(next.getKey());
                if (track != null)
                {
                    updateTrack(release,tag,next.getKey(),map);
                    return true;
                }
            }

        }
        return false;
    }



    void updateArtwork(ReleaseDetails release, MetadataChangedWrapper tag)
    {
        // The first image of type primary is chosen and the scan stops there; without one, the
        // first secondary image is used. Images of other types are ignored, and nothing is fetched
        // unless the artwork setting allows a write.
        if (doUpdate(tag,JaikozFieldName.ARTWORK,UserPreferences.getPrefs().getDiscogs().getOverwriteartwork().getValue().intValue()))
        {
            ImageInfo bestImage = null;
            ImageInfoList images = release.getImages();
            if (images != null)
            {
                List<ImageInfo> imageList = images.getImage();
                if (imageList != null)
                {
                    for (ImageInfo image : imageList)
                    {
                        //Always select primary image by default
                        if (image.getType().value().equals("primary"))
                        {
                            bestImage = image;
                            break;
                        }
                        else if (image.getType().value().equals("secondary"))
                        {
                            if (bestImage == null)
                            {
                                bestImage = image;
                            }
                        }
                    }
                }
            }

            if (bestImage != null)
            {

                    // The chosen URI is fetched through RemoteArtworkLookup; a null result leaves
                    // the artwork as it was.
                    ImageData id = RemoteArtworkLookup.get(bestImage.getUri());
                    if(id!=null)
                    {
                        ImageCell imageCell = new ImageCell(id);
                        // Only the better-quality setting compares images, and only by height. The
                        // new image is stored when there is no current cell, when the current cell
                        // has no image data, or when the current image is shorter; equal heights
                        // keep the current artwork.
                        if(UserPreferences.getPrefs().getDiscogs().getOverwriteartwork().getValue().intValue()== DiscogsOverwriteFieldOptions.OVERWRITE_IF_BETTER_QUALITY.ordinal())
                        {
                            // The artwork cell is cast to ImageCell, so the tag's artwork slot
                            // must hold that type or null.
                            ImageCell currentCell = (ImageCell) tag.getCell(JaikozFieldName.ARTWORK.ordinal());
                            if (currentCell != null)
                            {
                                if (currentCell.getImageData() == null)
                                {
                                    imageCell.setStatus(1);
                                    tag.setCell(JaikozFieldName.ARTWORK.ordinal(), imageCell);
                                }
                                //Compare current Artwork with new version
                                else if (currentCell.getImageData().getHeight() < imageCell.getImageData().getHeight())
                                {
                                    imageCell.setStatus(1);
                                    tag.setCell(JaikozFieldName.ARTWORK.ordinal(), imageCell);
                                }
                            }
                            else
                            {
                                imageCell.setStatus(1);
                                tag.setCell(JaikozFieldName.ARTWORK.ordinal(), imageCell);
                            }
                        }
                        else
                        {
                            // For every other setting that allows a write, the fetched image
                            // replaces the current artwork without comparison.
                            imageCell.setStatus(1);
                            tag.setCell(JaikozFieldName.ARTWORK.ordinal(), imageCell);
                        }
                    }
            }
        }
    }

    /**
     * Update label
     *
     * @param release
     * @param tag
     */

    void updateLabels(ReleaseDetails release, MetadataChangedWrapper tag)
    {
        // The combined test skips all label work when neither field may be written; each field is
        // then tested again so only the allowed one changes. Only the first listed label is used,
        // so a release with labels X and Y writes X and X's catalog number.
        if(doUpdate(tag,JaikozFieldName.RECORD_LABEL,UserPreferences.getPrefs().getDiscogs().getOverwritelabel().getValue().intValue()) ||
           doUpdate(tag,JaikozFieldName.CATALOG_NO,UserPreferences.getPrefs().getDiscogs().getOverwritecatalogno().getValue().intValue()))
        {
            LabelInfoList labelInfoList=release.getLabels();
            if (labelInfoList != null)
            {
                List<LabelInfo> labels = labelInfoList.getLabel();
                if (labels != null && !labels.isEmpty())
                {

                    LabelInfo label = labels.get(0);

                    if(doUpdate(tag,JaikozFieldName.RECORD_LABEL,UserPreferences.getPrefs().getDiscogs().getOverwritelabel().getValue().intValue()))
                    {
                        tag.setCellValueAndUpdateStatus(JaikozFieldName.RECORD_LABEL,label.getName());
                    }
                    if(doUpdate(tag,JaikozFieldName.CATALOG_NO,UserPreferences.getPrefs().getDiscogs().getOverwritecatalogno().getValue().intValue()))
                    {
                        tag.setCellValueAndUpdateStatus(JaikozFieldName.CATALOG_NO,label.getCatno());
                    }
                }
            }
        }
    }

    /**
     * Update media
     *
     * @param release
     * @param tag
     */

    void updateMedia(ReleaseDetails release, MetadataChangedWrapper tag)
    {
        // Writes the first format name found, the same one getFormat returns, and stops there; a
        // release without any named format leaves media unchanged.
        if(doUpdate(tag,JaikozFieldName.MEDIA,UserPreferences.getPrefs().getDiscogs().getOverwritemedia().getValue().intValue()))
        {
            FormatInfoList formatInfoList=release.getFormats();
            if (formatInfoList != null)
            {
                List<FormatInfo> formatList = formatInfoList.getFormat();
                if (formatList != null)
                {
                    //Takes the first named format
                    for (FormatInfo format : formatList)
                    {
                        if (format.getName() != null && format.getName().value() != null)
                        {
                            tag.setCellValueAndUpdateStatus(JaikozFieldName.MEDIA, format.getName().value());
                            return;
                        }
                    }
                }
            }
        }
    }




    /**
     * Fills lyricist, remixer, conductor and composer from the release's extra artists by their
     * role text. The role helpers are tried in that order, and the first that matches decides the
     * field for each role part. Several artists with the same role each overwrite the previous
     * one, so the last in the list remains; under OVERWRITE_IF_EMPTY the first fills the cell and
     * later writes are refused.
     */
    void updateRoles(ReleaseDetails release,MetadataChangedWrapper tag)
    {
        //Release extra artists
        ArtistInfoList artistInfoList=release.getExtraartists();
        if (artistInfoList != null)
        {
            List<ArtistInfo> artists = artistInfoList.getArtist();
            if (artists != null && !artists.isEmpty())
            {

                for (ArtistInfo artist : artists)
                {
                    //Multiple roles can be present for the same artist , separated by , , e.g Compiler, Producer
                    String[] splitRole = artist.getRole().split(",");
                    // Parts keep any space that follows the comma, so "Compiler, Producer" gives
                    // "Compiler" and " Producer", and the role helpers receive them unchanged.
                    for (String role : splitRole)
                    {
                        if (DiscogsLyricistRole.isRole(role))
                        {
                            if (doUpdate(tag, JaikozFieldName.LYRICIST, UserPreferences.getPrefs().getDiscogs().getOverwritelyricist().getValue().intValue()))
                            {
                                tag.setCellValueAndUpdateStatus(JaikozFieldName.LYRICIST, artist.getName());
                            }
                        }
                        else if (DiscogsRemixerRole.isRole(role))
                        {
                            if (doUpdate(tag, JaikozFieldName.REMIXER, UserPreferences.getPrefs().getDiscogs().getOverwriteremixer().getValue().intValue()))
                            {
                                tag.setCellValueAndUpdateStatus(JaikozFieldName.REMIXER, artist.getName());
                            }
                        }
                        else if (DiscogsConductorRole.isRole(role))
                        {
                            if (doUpdate(tag, JaikozFieldName.CONDUCTOR, UserPreferences.getPrefs().getDiscogs().getOverwriteconductor().getValue().intValue()))
                            {
                                tag.setCellValueAndUpdateStatus(JaikozFieldName.CONDUCTOR, artist.getName());
                            }
                        }
                        else if (DiscogsComposerRole.isRole(role))
                        {
                            if (doUpdate(tag, JaikozFieldName.COMPOSER, UserPreferences.getPrefs().getDiscogs().getOverwritecomposer().getValue().intValue()))
                            {
                                tag.setCellValueAndUpdateStatus(JaikozFieldName.COMPOSER, artist.getName());
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Writes the release country code, the country description and the year. A country name that
     * DiscogsSpecialCountryCodes cannot map gives a null code, and the release-country cell is
     * then left unchanged; the description below is looked up from that same code.
     */
    void updateReleaseEvent(ReleaseDetails release,MetadataChangedWrapper tag)
    {
        //Set release country, but dont update if cant convert the Discogs Country Name to a standard Country Code
        String countryVal = release.getCountry();
        if(countryVal !=null&&countryVal.length()>0)
        {
            String countryCode=DiscogsSpecialCountryCodes.mapDiscogsReleaseCodeToISOCountryCode(countryVal);

            if(doUpdate(tag,JaikozFieldName.MUSICBRAINZ_RELEASE_COUNTRY,UserPreferences.getPrefs().getDiscogs().getOverwritealbumcountry().getValue().intValue()))
            {
                if(countryCode!=null)
                {
                    tag.setCellValueAndUpdateStatus(JaikozFieldName.MUSICBRAINZ_RELEASE_COUNTRY,countryCode);
                }
            }

            //Set Country
            if(doUpdate(tag,JaikozFieldName.COUNTRY,UserPreferences.getPrefs().getDiscogs().getOverwritecountry().getValue().intValue()))
            {
                //Get Description to set as Country Field Value
                String description= MBWSCountry.getDescriptionByCode(countryCode);
                // An empty description leaves the country cell unchanged.
                if(description.length()>0)
                {
                    tag.setCellValueAndUpdateStatus(JaikozFieldName.COUNTRY,description);
                }
            }
        }

        //Set Year
        if(doUpdate(tag,JaikozFieldName.YEAR,UserPreferences.getPrefs().getDiscogs().getOverwriteyear().getValue().intValue()))
        {
            // The release date string is written to the year field exactly as Discogs supplies it,
            // so a full date is stored whole.
            String date=release.getReleased();
            if (date != null && date.length()>0 )
            {

                    tag.setCellValueAndUpdateStatus(JaikozFieldName.YEAR,date);
            }
        }
    }




    /**
     * Query to find candidate Releases
     *
     * @param tags
     * @return
     */
    public Set<ReleaseDetails> queryForCandidateReleases(List<MetadataChangedWrapper> tags, Analyser analyser) throws JaikozException
    {
        // Candidate release names come from the tags and their folder sizes. Every search uses a
        // single artist name: whichever one the HashSet iterator returns first, which need not be
        // the first added, or the empty string when there is none.
        FindReleaseCandidateNames findNames = DiscogsFindReleaseCandidateNames.getInstance();
        HashSet<String> releaseNames = findNames.queryForCandidateReleases(tags, findNames.queryForFolderSizes(tags));
        HashSet<String> artistNames = findNames.queryForCandidateArtists(tags);

        DiscogsPotentialMatches pm = new DiscogsPotentialMatches(tags);

        String artistname = "";
        if (artistNames.isEmpty() == false)
        {
            artistname = artistNames.iterator().next();
        }

        MainWindow.logger.severe("Query For Candidate Releases Quoted");
        for (String releasename : releaseNames)
        {
            // Quoted searches run first, one per candidate release name, and each adds its
            // accepted and rejected sets to pm.
            queryForCandidateReleasesQuotedSearch(pm, releasename, artistname, analyser);
        }

        // With only the video and title options set, an empty release set leads to a second pass
        // of looser unquoted searches for the same names.
        pm.setOptions(EnumSet.of(PotentialMatchesOptions.VIDEO, PotentialMatchesOptions.RELEASE_TITLE));
        pm.getReleases();

        if(pm.getReleases().isEmpty())
        {
            MainWindow.logger.severe("Query For Candidate Releases Unquoted");
            for (String releasename : releaseNames)
            {
                queryForCandidateReleases(pm, releasename, artistname, analyser);
            }
        }

        // The returned set is computed with only the video option, a looser selection than the
        // title-and-video check above.
        pm.setOptions(EnumSet.of(PotentialMatchesOptions.VIDEO));
        Set<ReleaseDetails> releases = pm.getReleases();
        MainWindow.logger.severe("Potential Releases:" + releases.size());
        return releases;
    }

    /**
     * Query For Candidate Releases using a quoted artist - release search
     *
     * @param potentialMatches
     * @param releasename
     * @param artistname
     * @param analyser
     * @throws JaikozException
     */
    public void queryForCandidateReleasesQuotedSearch(DiscogsPotentialMatches potentialMatches, String releasename, String artistname,Analyser analyser) throws JaikozException
    {
        try
        {
            // A stop request on the analyser ends this search before any query is sent.
            if (analyser.stopTask)
            {
                return;
            }

            // Double quotes inside the names become single quotes so that the outer quotes enclose
            // one phrase; artist Foo and release Bar "Live" give the query "Foo - Bar 'Live'".
            FindReleaseQuery releaseQuery = new FindReleaseQuery('"' + artistname.replace('"', '\'') + " - " + releasename.replace('"', '\'') + '"');
            findMatchingReleases(potentialMatches, releaseQuery.performQuery(), artistname, releasename);
        }
        catch(DiscogsTooManyQueriesException dqe)
        {
            // Rate-limit errors are rethrown so the whole candidate search stops; any other
            // JaikozException only drops this release name, with a warning.
            throw dqe;
        }
        //We just drop the release name if it is too long etc, etc
        catch (JaikozException je)
        {
            MainWindow.userInfoLogger.warning("Problem with Discogs Candidate Releases:" + releasename + ':' + artistname + ':' + je);
        }

    }

    /**
     * Query For Candidate Releases
     *
     * @param potentialMatches
     * @param releasename
     * @param artistname
     * @param analyser
     * @throws JaikozException
     */
    public void queryForCandidateReleases(DiscogsPotentialMatches potentialMatches, String releasename, String artistname,Analyser analyser) throws JaikozException
    {
        try
        {
            if (analyser.stopTask)
            {
                return;
            }

            // The unquoted form joins artist and release with a single space after the same quote
            // replacement, giving Foo Bar 'Live'; a null response is skipped.
            FindReleaseQuery releaseQuery = new FindReleaseQuery(artistname.replace('"', '\'') + ' ' + releasename.replace('"', '\''));
            Resp response = releaseQuery.performQuery();
            if (response != null)
            {
                findMatchingReleases(potentialMatches, response, artistname, releasename);
            }
        }
        catch(DiscogsTooManyQueriesException dqe)
        {
            throw dqe;
        }
        //We just drop the release name if it is too long etc, etc
        catch (JaikozException je)
        {
            MainWindow.userInfoLogger.warning("Problem with Discogs Candidate Releases:" + releasename + ':' + artistname + ':' + je);
        }
    }

    /**
     *
     * @param pm
     * @param releases
     */
    private void checkIsVACompilation(DiscogsPotentialMatches pm, Collection<SearchResult> releases)
    {
        // Results that DiscogsCompilationHelper.isMaybeVACompilation flags go to the rejected set
        // and all others to the accepted set; both sets, built from this response's results, are
        // handed to pm.
        Set<SearchResult> acceptedCompReleases = new HashSet<SearchResult>();
        Set<SearchResult> rejectedCompReleases = new HashSet<SearchResult>();
        for (SearchResult release : releases)
        {
            if (DiscogsCompilationHelper.isMaybeVACompilation(release))
            {
                MainWindow.logger.info(release.getTitle() + ":Rejected");
                rejectedCompReleases.add(release);
            }
            else
            {
                MainWindow.logger.info(release.getTitle() + ":Accepted");
                acceptedCompReleases.add(release);
            }
        }
        pm.setAcceptedVACompReleases(acceptedCompReleases);
        pm.setRejectedVACompReleases(rejectedCompReleases);
        MainWindow.logger.warning("Potential VA:" + acceptedCompReleases.size() + ":" + rejectedCompReleases.size());
    }

    /**
     *
     *
     * @param pm
     * @param releases
     */
    private void checkIsSACompilation(DiscogsPotentialMatches pm, Collection<SearchResult> releases)
    {
        // Same split as the VA check, using isMaybeSACompilation, with the sets stored as pm's SA
        // sets.
        Set<SearchResult> acceptedCompReleases = new HashSet<SearchResult>();
        Set<SearchResult> rejectedCompReleases = new HashSet<SearchResult>();
        for (SearchResult release : releases)
        {
            if (DiscogsCompilationHelper.isMaybeSACompilation(release))
            {
                MainWindow.logger.info(release.getTitle() + ":Rejected");
                rejectedCompReleases.add(release);
            }
            else
            {
                MainWindow.logger.info(release.getTitle() + ":Accepted");
                acceptedCompReleases.add(release);
            }
        }
        pm.setAcceptedSACompReleases(acceptedCompReleases);
        pm.setRejectedSACompReleases(rejectedCompReleases);
        MainWindow.logger.warning("Potential SA:" + acceptedCompReleases.size() + ":" + rejectedCompReleases.size());
    }

    /** Checks if its  video release
     *
     * @param pm
     * @param releases
     */
    private void checkVideo(DiscogsPotentialMatches pm, Collection<SearchResult> releases)
    {
        // Results whose summary names a video medium are rejected and the rest accepted, with both
        // sets handed to pm.
        Set<SearchResult> acceptedVideoReleases = new HashSet<SearchResult>();
        Set<SearchResult> rejectedVideoReleases = new HashSet<SearchResult>();
        Iterator<SearchResult> search = releases.iterator();
        while (search.hasNext())
        {
            SearchResult next = search.next();
            if (isVideo(pm, next))
            {
                MainWindow.logger.info(next.getTitle() + ":Rejected");
                rejectedVideoReleases.add(next);
            }
            else
            {
                MainWindow.logger.info(next.getTitle() + ":Accepted");
                acceptedVideoReleases.add(next);
            }
        }
        pm.setAcceptedVideoReleases(acceptedVideoReleases);
        pm.setRejectedVideoReleases(rejectedVideoReleases);
        MainWindow.logger.warning("Potential Video:" + acceptedVideoReleases.size() + ":" + rejectedVideoReleases.size());
    }

    /**
     *
     * @param pm
     * @param searchResult
     * @return
     */
    private boolean isVideo(DiscogsPotentialMatches pm, SearchResult searchResult)
    {
        // Lower-cases the summary and looks for dvd, vhs, video or betamax with a space on each
        // side, so a word at the very start or end of the summary, or one followed by punctuation
        // as in "dvd,", does not count.
        String summary = searchResult.getSummary().toLowerCase(Locale.UK);
        return summary.contains(" dvd ") || summary.contains(" vhs ") || summary.contains(" video ") || summary.contains(" betamax ");
    }

    /** Split releases into those matching a preferred country and the rest
     *
     * @param pm
     * @param releases
     */
    private void checkCountry(DiscogsPotentialMatches pm, Collection<SearchResult> releases)
    {
        // Unlike the compilation and video checks, a positive test here means accepted.
        Set<SearchResult> acceptedCountryReleases = new HashSet<SearchResult>();
        Set<SearchResult> rejectedCountryReleases = new HashSet<SearchResult>();
        MainWindow.logger.fine(pm.getFirstReleaseName() + ':' + "Checking countries:" + releases.size());
        Iterator<SearchResult> search = releases.iterator();
        while (search.hasNext())
        {
            SearchResult next = search.next();
            if (isMatchingCountry(pm, next))
            {
                //Always accept those matching preferred country
                MainWindow.logger.info(next.getTitle() + ":Accepted");
                acceptedCountryReleases.add(next);
            }
            else
            {
                MainWindow.logger.info(next.getTitle() + ":Rejected");
                rejectedCountryReleases.add(next);
            }
        }
        pm.setAcceptedCountryReleases(acceptedCountryReleases);
        pm.setRejectedCountryReleases(rejectedCountryReleases);
        MainWindow.logger.warning("Potential Country:" + acceptedCountryReleases.size() + ":" + rejectedCountryReleases.size());
    }

    /**
     *
     * @param pm
     * @param searchResult
     * @return
     */
    private boolean isMatchingCountry(DiscogsPotentialMatches pm, SearchResult searchResult)
    {
        // UK and US in the summary, as space-bounded words, are accepted whatever the user
        // prefers. Otherwise each preferred country code is turned into its ISOCountry
        // description, lower-cased and searched for as a plain substring, so a description that
        // occurs inside a longer word also matches.
        String summary = searchResult.getSummary().toLowerCase(Locale.UK);
        if (summary.contains(" uk ") || summary.contains(" us "))
        {
            return true;
        }
        List<PreferredCountry> preferredCountries = UserPreferences.getPrefs().getMusicbrainz().getPreferredCountryList().getPreferredCountry();
        for (PreferredCountry next : preferredCountries)
        {
            String preferredCountry = ISOCountry.getCountryByCode(next.getValue()).getDescription().toLowerCase(Locale.UK);
            if (summary.contains(preferredCountry))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Is the release title a close match to the fuzzy artist name and release name
     *
     * @param pm
     * @param releases
     * @param artistname
     * @param releasename
     */
    private void checkReleaseTitle(DiscogsPotentialMatches pm, Collection<SearchResult> releases, String artistname, String releasename)
    {
        Set<SearchResult> acceptedTitleReleases = new HashSet<SearchResult>();
        Set<SearchResult> rejectedTitleReleases = new HashSet<SearchResult>();
        MainWindow.logger.fine(pm.getFirstReleaseName() + ':' + "Checking titles:" + releases.size());

        Iterator<SearchResult> search = releases.iterator();
        while (search.hasNext())
        {
            SearchResult next = search.next();
            // The comparison text is rebuilt for each result as lower-case "artist - release", the
            // same shape as the quoted query, and is scored against the lower-cased result title,
            // for example "foo - bar" against "foo - bar (deluxe)".
            String original = artistname.toLowerCase(Locale.UK) + " - " + releasename.toLowerCase(Locale.UK);
            String matched = next.getTitle().toLowerCase(Locale.UK);
            MainWindow.logger.fine("** Original:" + original + ":Matched:" + matched);
            float score = Scorer.compareValues(JaikozFieldName.ALBUM.ordinal(), 1, original, matched);
            MainWindow.logger.config(releasename + ":Score for " + next.getTitle() + " was " + score);

            if (score >= RELEASE_SCORER_THRESHOLD)
            {
                MainWindow.logger.info(pm.getFirstReleaseName() + ':' + "Accepted:" + next.getUri() + ':' + next.getTitle());
                acceptedTitleReleases.add(next);
            }
            else
            {
                MainWindow.logger.info(pm.getFirstReleaseName() + ':' + "Rejected:" + next.getUri() + ':' + next.getTitle());
                rejectedTitleReleases.add(next);
            }

        }
        MainWindow.logger.warning("Potential Title:" + acceptedTitleReleases.size() + ":" + rejectedTitleReleases.size());
        pm.setAcceptedTitleReleases(acceptedTitleReleases);
        pm.setRejectedTitleReleases(rejectedTitleReleases);

    }

    /**
     *
     * @param pm
     * @param resp
     * @param artistname
     * @param releasename
     * @throws DiscogsTooManyQueriesException
     */
    private void findMatchingReleases(DiscogsPotentialMatches pm, Resp resp, String artistname, String releasename) throws DiscogsTooManyQueriesException
    {
        // Copies the search results into a list, which stays empty when the response has none.
        // Each of the five checks receives the full list on its own, so one result can be accepted
        // by one check and rejected by another.
        Collection<SearchResult> releases = new ArrayList<SearchResult>();
        if (resp.getSearchresults() != null)
        {
            for (SearchResult result : resp.getSearchresults().getResult())
            {
                releases.add(result);
            }
        }

        checkIsVACompilation(pm, releases);
        checkIsSACompilation(pm, releases);
        checkCountry(pm, releases);
        checkVideo(pm, releases);
        checkReleaseTitle(pm, releases, artistname, releasename);
    }

    /**
     * Query for possible matches based on metadata
     *
     * @param potentialMatches
     * @param tag
     * @param analyser
     * @return
     * @throws com.bravaza.jaikoz.exception.JaikozException
     */
    public boolean findMatchByMetadata(DiscogsPotentialMatches potentialMatches, MetadataChangedWrapper tag, Analyser analyser) throws JaikozException
    {
        // Searches by artist plus track title but passes the tag's album as the release name, so
        // checkReleaseTitle scores the results against "artist - album". The method returns true
        // when stopped or when artist or title is empty, so true means no query error, not that a
        // match was found.
        try
        {
            if (analyser.stopTask)
            {
                return true;
            }

            String artist = tag.getCellStringValueOrEmptyString(JaikozFieldName.ARTIST.ordinal());
            String trackName = tag.getCellStringValueOrEmptyString(JaikozFieldName.TITLE.ordinal());
            if ((artist.length() > 0) && (trackName.length() > 0) )
            {
                FindReleaseQuery releaseQuery = new FindReleaseQuery(artist.replace('"', '\'') + ' ' + trackName.replace('"', '\''));
                Resp response = releaseQuery.performQuery();
                if (response != null)
                {
                    findMatchingReleases(potentialMatches, response, artist, tag.getCellStringValueOrEmptyString(JaikozFieldName.ALBUM.ordinal()));
                }
            }
            return true;
        }
        catch (DiscogsTooManyQueriesException dqe)
        {
            // Rate-limit errors propagate so the caller can stop querying.
            throw dqe;
        }
        catch(JaikozException je)
        {
            // Any other query error is logged as a warning and reported as false.
            MainWindow.userInfoLogger.warning("Problem with Discogs by Track Releases:" + je);
            return false;
        }
    }
}
