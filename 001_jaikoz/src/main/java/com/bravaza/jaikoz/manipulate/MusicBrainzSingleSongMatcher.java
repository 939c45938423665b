/*
 * Finds candidate MusicBrainz releases for one song and applies the best one to it. Each query
 * method first searches by text metadata, wraps those hits with the acoustid flag false, and can
 * then hand the same list to getReleasesByAcoustid. That method rebuilds the list in place, adding
 * acoustid-derived releases and filling the caller's cachedReleases map.
 * scoreAndUpdateWithBestMatch scores the wrapped releases and rejects weak or missing matches. On
 * a match it writes the winning release into the song, then optionally enriches it from Discogs,
 * checking the analyser for cancellation before scoring and again before any change.
 */
package com.bravaza.jaikoz.manipulate;

import com.google.common.base.Strings;
import com.google.common.collect.ListMultimap;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.ReleaseWrap;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.manipulate.acoustidhelper.AcoustId;
import com.bravaza.jaikoz.manipulate.acoustidhelper.AcoustIdSkeleton;
import com.bravaza.jaikoz.manipulate.discogshelper.DiscogsUpdate;
import com.bravaza.jaikoz.manipulate.matchinghelper.FindReleaseCandidateNames;
import com.bravaza.jaikoz.manipulate.matchinghelper.MatchKey;
import com.bravaza.jaikoz.manipulate.matchinghelper.ReleaseCache;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzScorer;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicbrainzFindReleaseCandidateNames;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.UpdateTrackFromMusicbrainzRelease;
import com.bravaza.jaikoz.manipulate.scoring.Score;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jthinksearch.client.MusicBrainzSearchRelease;
import com.bravaza.jthinksearch.client.exception.NetworkRetriesExceededException;
import com.bravaza.jthinksearch.client.schema.MusicBrainzNameParser;
import com.bravaza.musicschema.Release;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

/**
 * Match a single song against MusicBrainz using a MatchKey
 *
 */
public class MusicBrainzSingleSongMatcher extends AbstractSingleSongMatcher
{
    /**
     * Only used as a log prefix through getMatchKeyAndCounter in the query methods and
     * getReleasesByAcoustid; scoreAndUpdateWithBestMatch takes its own matchKey parameter, which
     * shadows this field there.
     */
    private MatchKey matchKey;

    /**
     * Serves two purposes: it is the result count above which the acoustid lookup is retried with
     * the restriction, and it is the maximum number of missing release ids requested in one batch.
     */
    public final static int MAXIMUM_NO_OF_RELEASEIDS_TO_GET_FOR_ACOUSTIDS = 20;

    /**
     * The key is kept only for labelling log lines of the query methods.
     */
    public MusicBrainzSingleSongMatcher(MatchKey matchKey)
    {
        this.matchKey = matchKey;
    }

    /**
     * This method converts the list of acoustids found for the song into MusicBrainz releases, afterwards the list
     * contains the releases from the original list plus any additional new ones found by the acoustids.
     *
     * If too many releases are found we retry using only the recordings with the most sources. Releases we do not
     * already have are retrieved from jthinksearch, up to a maximum of 20, taking non compilations first, then
     * single artist compilations and then various artist compilations.
     *
     * @param song
     * @param releases
     * @param dsr
     * @param isOnlyUseRecordingWithMostSources to restrict only to recordings with the most sources
     * @param cachedReleases
     * @param mbidAcoustidMap
     */
    public void getReleasesByAcoustid(MetadataChangedWrapper song, List<ReleaseWrap> releases, MusicBrainzSearchRelease dsr, boolean isOnlyUseRecordingWithMostSources,Map<String, Release> cachedReleases,ListMultimap<String, String> mbidAcoustidMap) throws NetworkRetriesExceededException {
        // Each skeleton carries a release id plus compilation flags, which decide below whether
        // and in which priority bucket a missing release is queued.
        Set<AcoustIdSkeleton> acoustIdSkeletons = AcoustId.getInstance(null).getReleasesThatMatchSongs(Collections.singletonList(song), mbidAcoustidMap,isOnlyUseRecordingWithMostSources);
        MainWindow.logger.severe(matchKey.getMatchKeyAndCounter()+":Release Matches Found by Acoustid Recno:"+song.getRecNo()+"isOnlyUseRecordingWithMostSources:"+isOnlyUseRecordingWithMostSources+":NoOfReleases:"+acoustIdSkeletons.size());

        //If we have a large amount of results we need to reduce the num by getting the ones with the most
        //sources per recording instead which will reduce the quantity of releases returned and give us a better
        //chance of getting the match.
        if(acoustIdSkeletons.size()>MAXIMUM_NO_OF_RELEASEIDS_TO_GET_FOR_ACOUSTIDS && !isOnlyUseRecordingWithMostSources)
        {
            // Retried only when the first call was unrestricted; for example 35 skeletons with the
            // flag false trigger a second call with true. If that still yields more than 20, the
            // result is kept and the fetch cap below limits the cost.
            acoustIdSkeletons = AcoustId.getInstance(null).getReleasesThatMatchSongs(Collections.singletonList(song), mbidAcoustidMap,true);
            MainWindow.logger.severe(matchKey.getMatchKeyAndCounter()+":Release Matches Found by Acoustid Recno:"+song.getRecNo()+"isOnlyUseRecordingWithMostSources:true:NoOfReleases:"+acoustIdSkeletons.size());
        }

        //Index the releases we already have by release id
        Map<String,ReleaseWrap> releaseWrapMap = new HashMap<>();
        // Releases already found by metadata are keyed by release id, so a skeleton for the same
        // release updates the existing wrapper instead of adding a duplicate; duplicate ids in the
        // input collapse to the last one.
        for(ReleaseWrap releaseWrap:releases)
        {
           releaseWrapMap.put(releaseWrap.getRelease().getId(),releaseWrap);
        }

        // Final ordered fetch list, filled from the three buckets in priority order until the cap
        // is reached.
        List<String> releasesWeNeedToGetFromBravaza = new ArrayList<>();

        List<String>notCompReleasesWeNeedToGetFromBravaza = new ArrayList<>();
        List<String>saReleasesWeNeedToGetFromBravaza = new ArrayList<>();
        List<String>vaReleasesWeNeedToGetFromBravaza = new ArrayList<>();

        // Each skeleton is resolved in order of cost: an existing wrapper, then the caller's
        // cachedReleases, then the shared ReleaseCache, and only then a network fetch. A
        // compilation flagged as neither single-artist nor various-artist is not queued at all.
        for(AcoustIdSkeleton acoustIdSkeleton:acoustIdSkeletons)
        {
            if(releaseWrapMap.containsKey(acoustIdSkeleton.getReleaseId()))
            {
                // A metadata hit that acoustid also confirms keeps its wrapper but is flagged as
                // an acoustid match, which the scorer can take into account.
                releaseWrapMap.get(acoustIdSkeleton.getReleaseId()).setAcoustidMatch(true);
                continue;
            }
            else if(cachedReleases.containsKey(acoustIdSkeleton.getReleaseId()))
            {
                 releaseWrapMap.put(acoustIdSkeleton.getReleaseId(),new ReleaseWrap(cachedReleases.get(acoustIdSkeleton.getReleaseId()),true));
            }
            else if(ReleaseCache.get(acoustIdSkeleton.getReleaseId())!= null)
            {

                // A hit in the shared cache is also copied into cachedReleases so later steps for
                // this song find it there.
                releaseWrapMap.put(acoustIdSkeleton.getReleaseId(),new ReleaseWrap(ReleaseCache.get(acoustIdSkeleton.getReleaseId()),true));
                cachedReleases.put(acoustIdSkeleton.getReleaseId(), ReleaseCache.get(acoustIdSkeleton.getReleaseId()));
            }
            else //Not found yet
            {
                if(!acoustIdSkeleton.isCompilation())
                {
                    notCompReleasesWeNeedToGetFromBravaza.add(acoustIdSkeleton.getReleaseId());
                }
                else
                {
                    if(acoustIdSkeleton.isSaCompilation())
                    {
                        saReleasesWeNeedToGetFromBravaza.add(acoustIdSkeleton.getReleaseId());
                    }
                    else if(acoustIdSkeleton.isVaCompilation())
                    {
                          vaReleasesWeNeedToGetFromBravaza.add(acoustIdSkeleton.getReleaseId());
                    }
                }
            }
        }

        //We need to retrieve all the missing releases from Jthinksearch to replace any soft matches with
        //full matches
        for(String releaseId:notCompReleasesWeNeedToGetFromBravaza)
        {
            //Get Releases we didnt already have
            releasesWeNeedToGetFromBravaza.add(releaseId);
            // Stops at exactly the cap; the remaining non-compilation ids are simply not
            // requested.
            if (releasesWeNeedToGetFromBravaza.size() >= MAXIMUM_NO_OF_RELEASEIDS_TO_GET_FOR_ACOUSTIDS )
            {
                break;
            }
        }
        // Single-artist compilations only get the slots left over; for example 15 non-compilations
        // leave 5 slots, and various-artist compilations get whatever remains after that.
        if (releasesWeNeedToGetFromBravaza.size() < MAXIMUM_NO_OF_RELEASEIDS_TO_GET_FOR_ACOUSTIDS)
        {
            for(String releaseId:saReleasesWeNeedToGetFromBravaza)
            {
                //Get Releases we didnt already have
                releasesWeNeedToGetFromBravaza.add(releaseId);
                if (releasesWeNeedToGetFromBravaza.size() >= MAXIMUM_NO_OF_RELEASEIDS_TO_GET_FOR_ACOUSTIDS )
                {
                    break;
                }
            }
        }
        if (releasesWeNeedToGetFromBravaza.size() < MAXIMUM_NO_OF_RELEASEIDS_TO_GET_FOR_ACOUSTIDS)
        {
            for(String releaseId:vaReleasesWeNeedToGetFromBravaza)
            {
                //Get Releases we didnt already have
                releasesWeNeedToGetFromBravaza.add(releaseId);
                if (releasesWeNeedToGetFromBravaza.size() >= MAXIMUM_NO_OF_RELEASEIDS_TO_GET_FOR_ACOUSTIDS )
                {
                    break;
                }
            }
        }

        // One batched query covers all missing ids, and no query is made when everything was
        // already available.
        if(releasesWeNeedToGetFromBravaza.size()>0)
        {
            // Every release returned is cached and wrapped with the acoustid flag true; an id the
            // search does not return just stays absent from the result.
            List<Release> releasesWeDidntAlreadyHaveCached = dsr.queryByReleaseId("",releasesWeNeedToGetFromBravaza);
            for(Release release:releasesWeDidntAlreadyHaveCached)
            {
                cachedReleases.put(release.getId(), release);
                releaseWrapMap.put(release.getId(),new ReleaseWrap(release,true));
            }
        }
        // The caller's list is replaced with the map's values, so its original order is not kept
        // and the caller sees the merged set through the same list object.
        releases.clear();
        for(ReleaseWrap next:releaseWrapMap.values())
        {
            releases.add(next);
        }
        MainWindow.logger.severe(matchKey.getMatchKeyAndCounter()+":Release Matches Found Combined recNo:"+song.getRecNo()+":NoOfReleases:"+releases.size());
    }


    /**
     * Searches for Releases for a Single Song
     *
     * @param cachedReleases
     * @param song
     * @param isSearchUsingMetadata
     * @param isSearchUsingAcoustId
     * @param isOnlyUseRecordingWithMostSources to restrict only to recordings with the most sources
     * @param mbidAcoustidMap
     * @return the set of results
     * @throws NetworkRetriesExceededException
     */
    @Override
    public List<ReleaseWrap> queryForCandidateReleasesByArtistAndReleaseTitleForSingleSong(Map<String, Release> cachedReleases, MetadataChangedWrapper song, boolean isSearchUsingMetadata, boolean isSearchUsingAcoustId, boolean isOnlyUseRecordingWithMostSources, ListMultimap<String, String> mbidAcoustidMap) throws NetworkRetriesExceededException
    {
        // Single-element list because the candidate-name helpers and the search API work on lists
        // of songs.
        List<MetadataChangedWrapper> songs = new ArrayList<>();
        songs.add(song);
        List<Release> releases = new ArrayList<>();
        List<ReleaseWrap>releaseWrappers = new ArrayList<>();

        // The same search client is reused by the acoustid step below.
        MusicBrainzSearchRelease dsr = new MusicBrainzSearchRelease();

        if (isSearchUsingMetadata)
        {
            //Find Releases
            FindReleaseCandidateNames findNames = MusicbrainzFindReleaseCandidateNames.getInstance();
            // Folder sizes for the song feed into the choice of candidate release names.
            HashSet<String> releaseNames = findNames.queryForCandidateReleases(songs, findNames.queryForFolderSizes(songs));
            HashSet<String> artistNames = findNames.queryForCandidateArtists(songs);
            // Both artist and release names are required; without them only the acoustid step can
            // contribute releases.
            if (artistNames.size() > 0 && releaseNames.size() > 0)
            {
                // Up to 20 results; the song count is always 1 here, and the final flag starts
                // false.
                releases = dsr.queryByReleasesAndArtists("", artistNames, releaseNames, 20, true, songs.size(), false).getRelease();

                //Cache
                for (Release release : releases)
                {
                    cachedReleases.put(release.getId(), release);
                }

                // The final flag is switched to true only when the first search returned nothing,
                // so at most two searches are made.
                if(releases.size()==0)
                {
                    //Nothing found so retry with the last option enabled
                    releases = dsr.queryByReleasesAndArtists("", artistNames, releaseNames, 20, true, songs.size(), true).getRelease();

                    //Cache
                    for (Release release : releases)
                    {
                        cachedReleases.put(release.getId(), release);
                    }
                }
                MainWindow.logger.severe(matchKey.getMatchKeyAndCounter() + ":Release Matches for song found by Metadata:" + song.getRecNo() + ":" + releases.size());
            } else
            {
                MainWindow.logger.severe(matchKey.getMatchKeyAndCounter() + ":Unable to derive enough data to search by metadata:" + song.getRecNo());
            }
        }

        // Metadata hits start with the acoustid flag false; getReleasesByAcoustid may later set it
        // to true for releases acoustid confirms.
        for(Release next:releases)
        {
            releaseWrappers.add(new ReleaseWrap(next,false));
        }

        //AcoustId
        if (isSearchUsingAcoustId)
        {
            // Modifies releaseWrappers in place, so the list returned below already includes the
            // acoustid results.
            getReleasesByAcoustid(song,releaseWrappers, dsr, isOnlyUseRecordingWithMostSources,cachedReleases,mbidAcoustidMap);
        }
        return releaseWrappers;
    }

    /**
     * Searches for Releases for a Single Song
     *
     * @param cachedReleases
     * @param song
     * @param isSearchUsingMetadata
     * @param isSearchUsingAcoustId
     * @param isOnlyUseRecordingWithMostSources to restrict only to recordings with the most sources
     * @param mbidAcoustidMap
     * @return the set of results
     * @throws NetworkRetriesExceededException
     */
    @Override
    public List<ReleaseWrap> queryForCandidateReleasesByArtistTrackAndReleaseTitleForSingleSong(Map<String, Release> cachedReleases, MetadataChangedWrapper song, boolean isSearchUsingMetadata, boolean isSearchUsingAcoustId, boolean isOnlyUseRecordingWithMostSources,ListMultimap<String, String> mbidAcoustidMap) throws NetworkRetriesExceededException
    {
        // Same flow as the artist-and-release search, but the metadata search is driven by track
        // title, artist and optionally album, with a chain of fallbacks.
        List<MetadataChangedWrapper> songs = new ArrayList<>();
        songs.add(song);
        List<Release> releases = new ArrayList<>();
        List<ReleaseWrap>releaseWrappers = new ArrayList<ReleaseWrap>();

        MusicBrainzSearchRelease dsr = new MusicBrainzSearchRelease();

        if (isSearchUsingMetadata)
        {
            // The artist credit has its join phrases stripped before it is used in the track
            // queries.
            String artist = MusicBrainzNameParser.getArtistCreditWithoutJoinPhrases(song.getFieldValueOrEmptyString(JaikozFieldName.ARTIST));
            // A non-empty album narrows the query to that release; otherwise only track title and
            // artist are searched.
            if(!Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.ALBUM)))
            {
                releases = dsr.queryByTrackAndArtistAndRelease("", artist, song.getFieldValueOrEmptyString(JaikozFieldName.TITLE),song.getFieldValueOrEmptyString(JaikozFieldName.ALBUM), 20, true).getRelease();
            }
            else
            {
                releases = dsr.queryByTrackAndArtist("", artist, song.getFieldValueOrEmptyString(JaikozFieldName.TITLE), 20, true).getRelease();
            }

            // Only one fallback branch runs because of the else-if chain: the first
            // featured-artist form, else the second form, else a plain retry. A featured-artist
            // retry that also finds nothing gets no further fallback.
            if(releases.size()==0 && MusicBrainzNameParser.isNameWithFeaturedArtist(artist))
            {
                //Try without featured artist
                String artistWithoutFeatured = MusicBrainzNameParser.getNameWithoutFeaturedArtist(artist);
                if(!Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.ALBUM)))
                {
                    releases = dsr.queryByTrackAndArtistAndRelease("", artistWithoutFeatured, song.getFieldValueOrEmptyString(JaikozFieldName.TITLE),song.getFieldValueOrEmptyString(JaikozFieldName.ALBUM), 20, true).getRelease();
                }
                else
                {
                    releases = dsr.queryByTrackAndArtist("", artistWithoutFeatured, song.getFieldValueOrEmptyString(JaikozFieldName.TITLE), 20, true).getRelease();
                }
            }
            else if (releases.size() == 0 && MusicBrainzNameParser.isNameWithFeaturedArtist2(artist))
            {
                // Same retry as above, using the second featured-artist rule to strip the name.
                String artistWithoutFeatured = MusicBrainzNameParser.getNameWithoutFeaturedArtist2(artist);
                if(!Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.ALBUM)))
                {
                    releases = dsr.queryByTrackAndArtistAndRelease("", artistWithoutFeatured, song.getFieldValueOrEmptyString(JaikozFieldName.TITLE), song.getFieldValueOrEmptyString(JaikozFieldName.ALBUM), 20, true).getRelease();
                }
                else
                {
                    releases = dsr.queryByTrackAndArtist("", artistWithoutFeatured, song.getFieldValueOrEmptyString(JaikozFieldName.TITLE), 20, true).getRelease();
                }
            }
            else if(releases.size()==0)
            {
                // This retry drops the album constraint; if that still finds nothing, the search
                // falls back to candidate release and artist names as in the other query method.
                releases = dsr.queryByTrackAndArtist("", artist, song.getFieldValueOrEmptyString(JaikozFieldName.TITLE), 20, true).getRelease();
                if (releases.size() == 0)
                {
                    //Find Releases Instead
                    FindReleaseCandidateNames findNames = MusicbrainzFindReleaseCandidateNames.getInstance();
                    HashSet<String> releaseNames = findNames.queryForCandidateReleases(songs, findNames.queryForFolderSizes(songs));
                    HashSet<String> artistNames = findNames.queryForCandidateArtists(songs);
                    // Unlike the other method, this goes straight to the final flag true, and the
                    // name sets are not checked for emptiness first.
                    releases = dsr.queryByReleasesAndArtists("", artistNames, releaseNames, 20, true, 1, true).getRelease();
                }
            }


            //Cache
            for (Release release : releases)
            {
                    // Whatever the final query returned is cached, including an empty result,
                    // which adds nothing.
                    cachedReleases.put(release.getId(), release);
            }



            // Logs the file name as well as the record number, so a failed match can be traced to
            // the file on disk.
            MainWindow.logger.severe(matchKey.getMatchKeyAndCounter() + ":Release Matches for song found by Metadata:RecNo" + song.getRecNo() + ":" + song.getFile().getName()+":NoOfMatches:"+releases.size());
        }

        // Wrapped with the acoustid flag false, the same as in the other query method.
        for (Release next : releases)
        {
            releaseWrappers.add(new ReleaseWrap(next, false));
        }


        //AcoustId
        if (isSearchUsingAcoustId)
        {
            // Merges the acoustid releases into releaseWrappers in place, as above.
            getReleasesByAcoustid(song, releaseWrappers, dsr, isOnlyUseRecordingWithMostSources,cachedReleases,mbidAcoustidMap);
        }
        return releaseWrappers;
    }



    /**
     * Returns null when the analyser is stopped or cancelled, when no release scores, or when the
     * average track score is below 40; otherwise it updates the song and returns the winning
     * Score.
     */
    public Score scoreAndUpdateWithBestMatch(MatchKey matchKey, CancelableTask analyser, List<ReleaseWrap> releaseWrapperList, MetadataChangedWrapper song, AnalysisStats stats, ListMultimap<String, String> mbidAcoustidMap,boolean parsedFolderData,String origArtist,String origAlbum, String origTitle) throws JaikozException
    {
        // Scoring is skipped entirely once the task is stopped or cancelled.
        if (analyser.isStopped() || analyser.isCancelTask())
        {
            return null;
        }

        //Use the specified "matchKey" to score all the releases and find the best one for the song
        Score releaseScore = MusicBrainzScorer.getInstance().calculateBestReleaseScoreForSingleSong(matchKey, song, new HashSet<ReleaseWrap>(releaseWrapperList), false, false, stats,mbidAcoustidMap);

        if (releaseScore != null)
        {
            MainWindow.logger.severe(matchKey.getMatchKeyAndCounter() + "----Best Release score is:" + releaseScore.getRelease().getId() + ':' + releaseScore.getRelease().getTitle() + ':' + releaseScore);
            // Threshold of 40 on the average track-level score, compared after intValue, so an
            // average of 39.9 becomes 39 and is rejected.
            if(releaseScore.getAverageTrackLevelScore().intValue()<40)
            {
                MainWindow.logger.warning(matchKey.getMatchKeyAndCounter()+ ":Rejecting match for because average track score only:"+releaseScore.getAverageTrackLevelScore()+" for release:"+releaseScore.getRelease().getId()+":"+releaseScore.getRelease().getTitle());
                return null;
            }
            else
            {
                //Map the song to the track it matched
                Map<MetadataChangedWrapper, Integer> songTracks = new LinkedHashMap<MetadataChangedWrapper, Integer>();
                // Only the first result entry is used, since a single song was scored; its value
                // is what gets stored against the song.
                songTracks.put(song, releaseScore.getResults().entrySet().iterator().next().getValue());

                //Update the matched tracks with the well known release values (useful metadata for renaming and hierarchy correction functions)
                MainWindow.logger.severe(matchKey.getMatchKeyAndCounter() + ":Updating " + songTracks.keySet().size() + " songs from MusicBrainz Release:" + releaseScore.getRelease().getId() + ':' + releaseScore.getRelease().getTitle());

                // Checked again because scoring can take time; returning here leaves the song
                // untouched.
                if (analyser.isStopped() || analyser.isCancelTask())
                {
                    return null;
                }
                else
                {
                    //Clear song, after using derived values to search
                    CorrectFromMusicBrainzWorker.resetDerivedValue(parsedFolderData, song, origArtist, origAlbum, origTitle);

                    // The record is counted as updated and progress advanced before the song
                    // fields are written.
                    analyser.getUpdatedRecordNos().add(song.getRecNo());
                    analyser.getProgressDialog().incProgress();

                    // Runs before the Discogs step because that step reads the Discogs URL field,
                    // which this update may have filled in.
                    new UpdateTrackFromMusicbrainzRelease().updateSongsFromRelease(matchKey, songTracks, releaseScore);
                    try
                    {
                        // Now get the full release from Discogs and populate whatever extra data we can
                        String releaseOrMaster = song.getFieldValueOrEmptyString(JaikozFieldName.URL_DISCOGS_RELEASE_SITE);
                        // Discogs is consulted only when the song has a Discogs URL. A URL that
                        // parses to no release id is reported to the user as a master release, and
                        // the Discogs update also needs the user setting to be on.
                        if (!Strings.isNullOrEmpty(releaseOrMaster))
                        {
                            String releaseId = DiscogsUpdate.parseReleaseId(releaseOrMaster);
                            if (releaseId != null)
                            {
                                if (UserProperties.getInst().isUseDiscogs())
                                {
                                    new DiscogsUpdate().updateMatchedToMusicBrainzSongsFromDiscogs(matchKey, songTracks.keySet(), releaseId, releaseScore.getRelease());
                                }
                            }
                            else    //Discogs Master Release
                            {
                                MainWindow.userInfoLogger.log(Level.WARNING, InfoMessage.MSG_DISCOGS_RELEASE_IS_MASTER.getMsg(releaseOrMaster));
                            }
                        }
                    }
                    catch (Exception ex)
                    {
                        // Any Discogs failure is only logged, so the MusicBrainz update already
                        // made still stands and its score is returned.
                        MainWindow.logger.log(Level.WARNING, ex.getMessage(), ex);
                    }
                    return releaseScore;
                }
            }
        }
        else
        {
            // No candidate scored, so the song is left unchanged.
            MainWindow.logger.severe(matchKey.getMatchKeyAndCounter()+"----No Match");
            return null;
        }
    }
}
