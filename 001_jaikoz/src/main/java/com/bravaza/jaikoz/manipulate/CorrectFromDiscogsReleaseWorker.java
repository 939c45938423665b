package com.bravaza.jaikoz.manipulate;

import com.google.common.base.Strings;
import com.bravaza.jaikoz.JaikozThreadFactory;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.ReleaseWrap;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.exception.UserCancelException;
import com.bravaza.jaikoz.manipulate.albunack.DiscogsAlbunackIdMatcher;
import com.bravaza.jaikoz.manipulate.discogshelper.DiscogsScorer;
import com.bravaza.jaikoz.manipulate.discogshelper.DiscogsUpdate;
import com.bravaza.jaikoz.manipulate.matchinghelper.FilenameToMetadataMapping;
import com.bravaza.jaikoz.manipulate.matchinghelper.MatchKey;
import com.bravaza.jaikoz.manipulate.matchinghelper.MetadataGatherer;
import com.bravaza.jaikoz.manipulate.scoring.Score;
import com.bravaza.jaikoz.memory.TimeoutThreadPoolExecutor;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;
import com.bravaza.jthinksearch.client.DiscogsSearchRelease;
import com.bravaza.jthinksearch.client.exception.NetworkRetriesExceededException;
import com.bravaza.jthinksearch.client.schema.ReleaseHelper;
import com.bravaza.mb.exception.MbException;
import com.bravaza.musicschema.Release;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

/**
 * Matches one group of songs, given by its MatchKey, against Discogs releases. Matched songs are
 * updated and queued for writing, and the rest are written unchanged.
 */
class CorrectFromDiscogsReleaseWorker extends CorrectFromMusicServerWorker
{
    /** The max no of tracks allowed to query for at any one time */
    public static final int MAX_NO_OF_TRACKS_TO_SEARCH_FOR_IN_ONE_QUERY = 20;

    /** The max no of candidate releases allowed to lookup in detail in the case that one search matches many records */
    public static final int MAX_NO_OF_RELEASES_TO_LOOKUP_FOR_ONE_MATCH = 20;

    /**
     * Minimum average track-level score for an automatic match when the songs have track data.
     */
    private static final int MINIMUM_TRACK_SCORE_FOR_AUTO_MATCH  = 35;
    /**
     * Lower minimum, used only when none of the songs have track data.
     */
    private static final int MINIMUM_TRACK_SCORE_FOR_AUTO_MATCH_WHEN_NO_TRACK_DATA = 22;

    /**
     * Shared by all workers of this type. It is created lazily and rebuilt if it has been shut
     * down.
     */
    private static TimeoutThreadPoolExecutor executorService;

    /**
     * Per-task timeout passed to the executor, in minutes.
     */
    private static final int MAX_TIMEOUT_PER_TASK_IN_MINUTES = 15;
    /**
     * One thread per available processor. Each task gets up to 15 minutes under
     * TimeoutThreadPoolExecutor.
     */
    private static void initExecutorService()
    {

        //Calculate number of threads
        int workerSize = Runtime.getRuntime().availableProcessors();
        executorService = new TimeoutThreadPoolExecutor(
                workerSize,
                new JaikozThreadFactory("TagFromDiscogs_Worker"),
                CorrectFromDiscogsReleaseWorker.MAX_TIMEOUT_PER_TASK_IN_MINUTES, TimeUnit.MINUTES);
    }

    /**
     * The executor service to use, will create new one if old one has been shutdown
     *
     * @return
     */
    public static TimeoutThreadPoolExecutor getExecutorService()
    {
        //If it has been shutdown, this will start it up again
        if (executorService == null || executorService.isShutdown())
        {
            initExecutorService();
        }
        return executorService;
    }

    /**
     * Create a completion service for submitting tasks to the executor
     *
     * @return
     */
     public static CompletionService<Boolean> getCompletionService()
     {
        // Each call makes a new completion service over the same shared executor. Results come
        // back only through the service the task was submitted to.
        CompletionService<Boolean> completionService = new ExecutorCompletionService<Boolean>(CorrectFromDiscogsReleaseWorker.getExecutorService());
        return completionService;
    }

    /**
     * Create Worker
     *
     * @param analyser
     * @param stats
     * @param matchKey   key that represents the songs we are trying to match
     * @param songs to be matched
     */
    public CorrectFromDiscogsReleaseWorker(CancelableTask analyser, AnalysisStats stats, MatchKey matchKey, List<MetadataChangedWrapper> songs)
    {
        super(analyser,stats,matchKey,songs);
    }

    /**
     * @return true if true match found
     * @throws com.bravaza.jaikoz.exception.JaikozException
     * @throws InterruptedException
     */
    protected boolean doMatching() throws JaikozException, InterruptedException , MbException, NetworkRetriesExceededException
    {
        // Every step checks for a stop or cancel on entry and returns false, so a cancelled run
        // stops querying as soon as possible.
        if ( (analyser.isStopped()) || (analyser.isCancelTask()))
        {
            return false;
        }

        /**
         * Local Cache of matched releases that have already been checked, so we dont check more than once
         */
        Set<String> releasesAlreadyChecked = new HashSet<String>();


        boolean isMatchAllSongsOnReleaseOnly    = UserProperties.getInst().isMatchAllSongsOnReleaseOnly();
        boolean isMatchAllSongsInGroupingOnly      = UserProperties.getInst().isMatchByFolderOnly();

        analyser.getProgressDialog().setProgress3(TextLabel.PROGRESSMONITOR_CHECKING.getMsg() + matchKey.getMatchKey());

        //Popular releases, by checking if any of the the Albunack ids points to the same release we can be fairly confident in
        if(songs.size()>=4)
        {
            // Only groups of four or more songs try the shared-id match first. A non-null Score
            // ends matching with true, skipping the query below and the write loop.
            // releasesAlreadyChecked is shared with that matcher.
            DiscogsAlbunackIdMatcher am = new DiscogsAlbunackIdMatcher(analyser,stats,matchKey,songs,releasesAlreadyChecked);
            Score result = am.match();
            if(result!=null)
            {
                return true;
            }
        }

        if (songs.size() == 1)
        {
            MetadataChangedWrapper song = songs.get(0);
            if(singleSongMatch(song))
            {
                return true;
            }
        }
        else
        {
            //Query for all the songs and score
            Set<Release> releases = queryForReleases(songs,analyser,false,false);
            // The first attempt allows neither short nor long albums, so the whole group must map
            // onto one complete release.
            boolean result = scoreReleases(releases,matchKey,songs,false,false,MatchType.METADATA);
            if(result==true)
            {
                return true;
            }
            else
            {
                //Can songs be grouped into dups or not grouped giving two smaller match groups
                HashMap<String, MetadataChangedWrapper> map       = new HashMap<String, MetadataChangedWrapper>();
                List<MetadataChangedWrapper> dups     = new ArrayList<MetadataChangedWrapper>();
                List<MetadataChangedWrapper> nokey   = new ArrayList<MetadataChangedWrapper>();
                // After this call, the map's values plus nokey form the de-duplicated group and
                // dups holds the songs left over.
                lookForDuplicates(songs,map,dups,nokey);
                if(dups.size()>0)
                {
                    MainWindow.logger.severe(matchKey.getMatchKeyAndCounter() + ":Found dups:" + dups.size()+":map:"+map.size()+":nokey:"+nokey.size());
                    List<MetadataChangedWrapper> songsWithoutDups = new ArrayList<MetadataChangedWrapper>();
                    songsWithoutDups.addAll(map.values());
                    songsWithoutDups.addAll(nokey);

                    //Query for non-dups
                    releases = queryForReleases(songsWithoutDups,analyser,false,false);
                    result = scoreReleases(releases,matchKey,songsWithoutDups,false,false,MatchType.METADATA);

                    //Query for duplicates
                    if(result==true)
                    {
                        recursiveDupsMatch(dups);
                    }
                    //Cant match so do a Secondary  Match Group of songsWithoutDups
                    else
                    {
                        secondaryFolderMatch(songsWithoutDups,isMatchAllSongsInGroupingOnly,isMatchAllSongsOnReleaseOnly);
                    }
                }

                else if(matchKey.isFolderMatch())
                {
                    MainWindow.logger.severe("SecondaryFolderMatch");
                    secondaryFolderMatch(songs,isMatchAllSongsInGroupingOnly,isMatchAllSongsOnReleaseOnly);
                }
            }
        }

        //Just write the remaining songs
        for (MetadataChangedWrapper song : songs)
        {
            if ( (analyser.isStopped()) || (analyser.isCancelTask()))
            {
                break;
            }
            else if(analyser.getUpdatedRecordNos().contains(song.getRecNo()))
            {
                continue;
            }
            ReplaceRecordGUI.getExecutorService().submit(new ReplaceRecordGUI(song, false, null, false));
        }
        return false;
    }


    /**
     * Caps the track names sent in one query at 20. For example, with 35 distinct track keys, the
     * first 20 in key-set iteration order are kept. With exactly 20, all are kept through the else
     * branch.
     */
    private Set<String> limitNoTracks(MetadataGatherer mg)
    {
        Set<String> trackNames = new HashSet<String>();
        if(mg.getTracks().keySet().size() > MAX_NO_OF_TRACKS_TO_SEARCH_FOR_IN_ONE_QUERY)
        {
            int count = 0;
            for(String key:mg.getTracks().keySet())
            {
                trackNames.add(key);
                count++;
                if(count >= MAX_NO_OF_TRACKS_TO_SEARCH_FOR_IN_ONE_QUERY)
                {
                    break;
                }
            }
        }
        else
        {
            trackNames.addAll(mg.getTracks().keySet());
        }
        return trackNames;
    }

    /**
     * Query using releases and artists wherever possible, falling back to tracks and artist if a single artist
     * gives no releases
     *
     * @param releases to add found releases to
     * @param mg        for this grouping of songs
     * @param allowShortCountMatch if can match less tracks than actually exist in release
     * @param allowLongCountMatch if can match more tracks than actually exist in release i.e used for mixes
     * @param songs to query
     * @throws NetworkRetriesExceededException
     */
    private void queryByMetadata(Set<Release> releases,MetadataGatherer mg, boolean allowShortCountMatch, boolean allowLongCountMatch,List<MetadataChangedWrapper> songs) throws NetworkRetriesExceededException

    {
        if ( (analyser.isStopped()) || (analyser.isCancelTask()))
        {
            return;
        }

        DiscogsSearchRelease dsr = new DiscogsSearchRelease();
        // Every combination of the two flags has a branch below, so this is always assigned before
        // it is added to releases.
        List<Release> releasesFoundByQuery = null;

        MainWindow.logger.severe(matchKey.getMatchKeyAndCounter()+":artists:"+mg.getArtists().keySet().size()+":albums:"+mg.getAlbums().keySet().size());

        // With neither an artist nor an album there is nothing to query on, so releases is left
        // unchanged.
        if(mg.getArtists().size()>0 || mg.getAlbums().size()>0)
        {                                      

            if(allowShortCountMatch && allowLongCountMatch)
            {

                releasesFoundByQuery = dsr.queryByReleasesAndArtists("",mg.getArtists().keySet(),mg.getAlbums().keySet(),MAX_NO_OF_RELEASES_TO_LOOKUP_FOR_ONE_MATCH,true,1,true).getRelease();
                //If no match then match using tracks
                if(mg.getArtists().keySet().size()==1 && releasesFoundByQuery.size()==0 && mg.getTracks().size()>0)
                {
                    releasesFoundByQuery = dsr.queryByTracksAndArtist("",mg.getArtists().keySet().iterator().next(), limitNoTracks(mg),MAX_NO_OF_RELEASES_TO_LOOKUP_FOR_ONE_MATCH,true,1,true,100).getRelease();
                }
            }
            else if(allowShortCountMatch && !allowLongCountMatch)
            {
                releasesFoundByQuery = dsr.queryByReleasesAndArtists("",mg.getArtists().keySet(),mg.getAlbums().keySet(),MAX_NO_OF_RELEASES_TO_LOOKUP_FOR_ONE_MATCH,true,1,true,songs.size()).getRelease();
                //If no match then match using tracks
                if(mg.getArtists().keySet().size()==1 && releasesFoundByQuery.size()==0 && mg.getTracks().size()>0)
                {
                    releasesFoundByQuery = dsr.queryByTracksAndArtist("",mg.getArtists().keySet().iterator().next(), limitNoTracks(mg),MAX_NO_OF_RELEASES_TO_LOOKUP_FOR_ONE_MATCH,true,1,true,songs.size()).getRelease();
                }
            }
            else if(!allowShortCountMatch && allowLongCountMatch)
            {
                releasesFoundByQuery = dsr.queryByReleasesAndArtists("",mg.getArtists().keySet(),mg.getAlbums().keySet(),MAX_NO_OF_RELEASES_TO_LOOKUP_FOR_ONE_MATCH,true,songs.size(),true).getRelease();
                //If no match then match using tracks
                if(mg.getArtists().keySet().size()==1 && releasesFoundByQuery.size()==0 && mg.getTracks().size()>0)
                {
                    releasesFoundByQuery = dsr.queryByTracksAndArtist("",mg.getArtists().keySet().iterator().next(), limitNoTracks(mg),MAX_NO_OF_RELEASES_TO_LOOKUP_FOR_ONE_MATCH,true,songs.size(),true,100).getRelease();
                }
            }
            else if(!allowShortCountMatch && !allowLongCountMatch)
            {
                releasesFoundByQuery = dsr.queryByReleasesAndArtists("",mg.getArtists().keySet(),mg.getAlbums().keySet(),MAX_NO_OF_RELEASES_TO_LOOKUP_FOR_ONE_MATCH,true,songs.size(),false).getRelease();
                //If no match then match using tracks
                if(mg.getArtists().keySet().size()==1 && releasesFoundByQuery.size()==0 && mg.getTracks().size()>0)
                {
                    releasesFoundByQuery = dsr.queryByTracksAndArtist("",mg.getArtists().keySet().iterator().next(), limitNoTracks(mg),MAX_NO_OF_RELEASES_TO_LOOKUP_FOR_ONE_MATCH,true,songs.size(),false,songs.size()).getRelease();
                }
            }

            releases.addAll(releasesFoundByQuery);
            MainWindow.logger.severe(matchKey.getMatchKeyAndCounter()+":SearchByMetadataFound:"+releasesFoundByQuery.size() +":releases");

            //Store found releases in the cache
            for (Release release : releases)
            {
                cachedReleases.put(release.getId(),release);
            }
        }
     }

    /**
     *  Query for Releases that match this group of songs
     *
     * @param songs
     * @param analyser
     * @param allowShortCountArtistMatch if can match less tracks than actually exist in release
     * @param allowLongCountArtistMatch if can match more tracks than actually exist in release i.e used for mixes
     * @return releases found
     * @throws com.bravaza.jaikoz.exception.JaikozException
     * @throws NetworkRetriesExceededException
     */
    public Set<Release> queryForReleases(List<MetadataChangedWrapper> songs, CancelableTask analyser,boolean allowShortCountArtistMatch, boolean allowLongCountArtistMatch) throws JaikozException, NetworkRetriesExceededException
    {
        // A new set on every call. It is empty if stopped or cancelled, or if there was no artist
        // or album to query.
        Set<Release> releases = new HashSet<Release>();

        if ((analyser.isStopped()) || (analyser.isCancelTask()))
        {
            return releases;
        }

        MainWindow.logger.severe(matchKey.getMatchKeyAndCounter()+":queryForReleases:"+songs.size()+":isAllowShortAlbums:"+allowShortCountArtistMatch+":isAllowLongAlbums:"+allowLongCountArtistMatch);

        //Process songs for Metadata
        MetadataGatherer mg = new MetadataGatherer(songs);
        //See if we can derive any more artist and album from the path
        MetadataGatherer.deriveArtistAndAlbumFromPath(mg,songs);

        queryByMetadata(releases, mg, allowShortCountArtistMatch,allowLongCountArtistMatch,songs);
        return releases;
        
    }

    @Override
    public Boolean call() throws JaikozException, InterruptedException
    {
        // This return happens before the try, so a stopped task does not advance progress2. Every
        // call that enters the try advances it exactly once.
        if(this.analyser.isStopped())
        {
            return false;
        }

        MainWindow.logger.severe("Started:"+ matchKey.getMatchKeyAndCounter()+":"+ songs.size());
        MainWindow.logger.severe("Started:"+matchKey.getMatchKeyAndCounter()+":"+matchKey.isFolderMatch()+":"+matchKey.isMetadataMatch()+":"+matchKey.isNoMetadataMatch()+":"+songs.size());
        try
        {
            doMatching();
            MainWindow.logger.severe("Ended:" + matchKey.getMatchKeyAndCounter()+":"+songs.size());
            // True means the matching finished without an exception, not that anything matched.
            return true;
        }
        catch (UserCancelException uce)
        {
            MainWindow.logger.warning("Cancelled:" + matchKey.getMatchKeyAndCounter());
            return false;
        }
        catch (JaikozException je)
        {
            MainWindow.logger.severe("JaikozException:"+ matchKey.getMatchKeyAndCounter());
            MainWindow.userInfoLogger.log(Level.SEVERE, InfoMessage.MSG_DISCOGS_QUERY_SYNTAX_ERROR.getMsg(matchKey.getMatchKeyAndCounter(),je.getMessage()));
            MainWindow.logger.log(Level.SEVERE, InfoMessage.MSG_DISCOGS_QUERY_SYNTAX_ERROR.getMsg(matchKey.getMatchKeyAndCounter(),je.getMessage()), je);
            return false;
        }
        catch(MbException mbe)
        {
            MainWindow.logger.severe("MbException:"+matchKey.getMatchKeyAndCounter());
            MainWindow.userInfoLogger.log(Level.SEVERE, InfoMessage.MSG_DISCOGS_QUERY_SYNTAX_ERROR.getMsg(matchKey.getMatchKeyAndCounter(),mbe.getMessage()));
            MainWindow.logger.log(Level.SEVERE, InfoMessage.MSG_DISCOGS_QUERY_SYNTAX_ERROR.getMsg(matchKey.getMatchKeyAndCounter(),mbe.getMessage()), mbe);
            return false;
        }
        /* Catch if problem with a particular file only*/
        catch (RuntimeException e)
        {
            MainWindow.logger.severe("RuntimeException:"+ matchKey.getMatchKeyAndCounter());
            MainWindow.userInfoLogger.log(Level.SEVERE, InfoMessage.MSG_DISCOGS_QUERY_SYNTAX_ERROR.getMsg(matchKey.getMatchKeyAndCounter(),"",e.getMessage()));
            MainWindow.logger.log(Level.SEVERE, InfoMessage.MSG_DISCOGS_QUERY_SYNTAX_ERROR.getMsg(matchKey.getMatchKeyAndCounter(),"",e.getMessage()), e);
            return false;
        }
        catch (InterruptedException ie)
        {
            MainWindow.logger.severe("InterruptedException:"+ matchKey.getMatchKeyAndCounter());
            MainWindow.userInfoLogger.log(Level.SEVERE, InfoMessage.MSG_DISCOGS_QUERY_SYNTAX_ERROR.getMsg(matchKey.getMatchKeyAndCounter(),"",ie.getMessage()));
            MainWindow.logger.log(Level.SEVERE, InfoMessage.MSG_DISCOGS_QUERY_SYNTAX_ERROR.getMsg(matchKey.getMatchKeyAndCounter(),"",ie.getMessage()), ie);
            // Rethrown after logging so the interruption reaches the executor, unlike the other
            // failures, which become false.
            throw ie;
        }
        catch (NetworkRetriesExceededException  e)
        {                        
                MainWindow.logger.severe("NetworkRetriesExceededException:"+ matchKey.getMatchKeyAndCounter());
                MainWindow.userInfoLogger.log(Level.SEVERE, InfoMessage.MSG_DISCOGS_QUERY_SYNTAX_ERROR.getMsg(matchKey.getMatchKeyAndCounter(),"",e.getMessage()));
                MainWindow.logger.log(Level.SEVERE, InfoMessage.MSG_DISCOGS_QUERY_SYNTAX_ERROR.getMsg(matchKey.getMatchKeyAndCounter(),"",e.getMessage()), e);
                return false;
        }
        finally
        {
            analyser.getProgressDialog().incProgress2();
        }
    }

    
    private boolean scoreReleases(Set<Release> releases,MatchKey matchKey,List<MetadataChangedWrapper> songs,boolean isAllowShortAlbums,boolean isAllowLongAlbums,MatchType matchType) throws JaikozException
    {
        if ((analyser.isStopped()) || (analyser.isCancelTask()))
        {
            return false;
        }
        if (releases != null && !releases.isEmpty())
        {
            //TODO use song scoring to find best example
            DiscogsScorer scorer = DiscogsScorer.getInstance();
            Score releaseScore = scorer.calculateBestReleaseScore(matchKey, songs, releases,isAllowShortAlbums,false,stats);
            if (releaseScore != null && !releaseScore.getResults().isEmpty())
            {
                MainWindow.logger.severe("Best Score was:"+releaseScore.getScore()+" for release:"+releaseScore.getRelease().getId()+":"+releaseScore.getRelease().getTitle());

                //Is track score high enough
                if (releaseScore.getAverageTrackLevelScore().intValue() < MINIMUM_TRACK_SCORE_FOR_AUTO_MATCH)
                {
                    //If the songs have track data the match is rejected
                    //TODO should we only do this if originally were no  tracks or if tracks were deleted
                    MetadataGatherer mg = new MetadataGatherer(songs);
                    if(mg.getTracks().size()!=0)
                    {
                        MainWindow.logger.severe("Rejecting match for:" + matchKey.getMatchKeyAndCounter() + " too low average track score:" + releaseScore.getAverageTrackLevelScore() + " for release:" + releaseScore.getRelease().getId() + ":" + releaseScore.getRelease().getTitle());
                        return false;
                    }
                    //With no track data a lower track score is accepted
                    else if (releaseScore.getAverageTrackLevelScore().intValue() < MINIMUM_TRACK_SCORE_FOR_AUTO_MATCH_WHEN_NO_TRACK_DATA)
                    {
                        MainWindow.logger.warning("Rejecting match for:" + matchKey.getMatchKeyAndCounter() + " because too low average track with no metadata score:" + releaseScore.getAverageTrackLevelScore() + " for release:" + releaseScore.getRelease().getId() + ":" + releaseScore.getRelease().getTitle());
                        return false;
                    }
                }

                //Only accept match if able to match entire song group if is was one group of songs (and not a mix like situation)
                if(!isAllowLongAlbums && releaseScore.getResults().size() < ReleaseHelper.countTracksInRelease(releaseScore.getRelease()))
                {
                    MainWindow.logger.warning("---Rejecting partial match for:"+ matchKey.getMatchKeyAndCounter()+" because not able to totally match release:"+ releaseScore.getResults().size()+ ":"+ReleaseHelper.countTracksInRelease(releaseScore.getRelease())+":release:"+releaseScore.getRelease().getId() + ":" + releaseScore.getRelease().getTitle());
                    return false;
                }

                //Check not already been stopped/cancelled
                if ((analyser.isStopped()) || (analyser.isCancelTask()))
                {
                    return false;
                }
                //Track updates for all the updated songs
                Map<MetadataChangedWrapper,Integer> songTracksMap = releaseScore.getMatchedSongsToTrackPositionMap();
                new DiscogsUpdate().updateSongsFromMatchReleaseScore(songTracksMap,releaseScore);
                ((CorrectFromDiscogsReleaseStats)stats).addSuccessfulMatch( releaseScore.getRelease(),songTracksMap.size(),matchType);
                for (MetadataChangedWrapper next : songTracksMap.keySet())
                {
                    if ((analyser.isStopped()) || (analyser.isCancelTask()))
                    {
                        break;
                    }
                    //Mark this song as successfully matched so we dont try to match againg
                    analyser.getUpdatedRecordNos().add(next.getRecNo());
                    analyser.getProgressDialog().incProgress();
                    ReplaceRecordGUI.getExecutorService().submit(new ReplaceRecordGUI(next,false,null,false));
                }
                return true;
            }
        }
        return false;
    }


    private boolean recursiveDupsMatch(List<MetadataChangedWrapper> songs) throws JaikozException, NetworkRetriesExceededException
    {
         if ((analyser.isStopped()) || (analyser.isCancelTask()))
        {
            return false;
        }

        //Can songs be grouped into dups or not grouped giving two smaller match groups
        HashMap<String, MetadataChangedWrapper> map       = new HashMap<String, MetadataChangedWrapper>();
        List<MetadataChangedWrapper> dups     = new ArrayList<MetadataChangedWrapper>();
        List<MetadataChangedWrapper> nokey   = new ArrayList<MetadataChangedWrapper>();
        lookForDuplicates(songs,map,dups,nokey);

        // Each level matches its de-duplicated songs with long albums allowed, then recurses into
        // the leftover dups only if that matched. When no duplicates remain, the songs are matched
        // one at a time, skipping any already updated.
        if(dups.size()>0)
        {
            List<MetadataChangedWrapper> songsWithoutDups = new ArrayList<MetadataChangedWrapper>();
            songsWithoutDups.addAll(map.values());
            songsWithoutDups.addAll(nokey);

            //Non-duplicate group must match before we attempt to further match dup groups
            //TODO consider whether we should compare to and keep best match or just match group first
            Set<Release> releases = queryForReleases(songsWithoutDups,analyser,false,true); //Allow long album matches on dup grouping
            boolean result = scoreReleases(releases,matchKey,songsWithoutDups,false,true,MatchType.METADATA);
            if(result == true)
            {
                //Query for dups
                recursiveDupsMatch(dups);
            }
        }
        else
        {
            MainWindow.logger.severe("recursiveDupsMatchSongBySong(2):"+songs.size());
            //Can't go any further so just process song-by-song (to get some matches but not particularly efficient)
            List<MetadataChangedWrapper> songsWithoutDups = new ArrayList<MetadataChangedWrapper>();
            songsWithoutDups.addAll(map.values());
            songsWithoutDups.addAll(nokey);
            for (MetadataChangedWrapper song : songsWithoutDups)
            {
                if ((analyser.isStopped()) || (analyser.isCancelTask()))
                {
                    break;
                }
                else if(analyser.getUpdatedRecordNos().contains(song.getRecNo()))
                {
                    continue;
                }
                singleSongMatch(song);
            }
        }
        // Gives true whenever it was not stopped or cancelled on entry, whatever was matched.
        return true;
    }



    private boolean secondaryFolderMatch(List<MetadataChangedWrapper> songsToMatch, boolean isMatchAllSongsInGroupingOnly, boolean isMatchAllSongsOnReleaseOnly) throws JaikozException, NetworkRetriesExceededException
    {
        if ( (analyser.isStopped()) || (analyser.isCancelTask()))
        {
            return false;
        }

        MainWindow.logger.severe(matchKey.getMatchKeyAndCounter()+":secondaryFolderMatch:"+isMatchAllSongsInGroupingOnly + ":"+isMatchAllSongsOnReleaseOnly);

        Set<Release> releases;
        boolean result = false;

        //Shouldnt happen will have stopped before now
        if (isMatchAllSongsInGroupingOnly && isMatchAllSongsOnReleaseOnly)
        {
            return true;
        }

        //Only interested in matches to all songs on folder
        if (isMatchAllSongsInGroupingOnly && !isMatchAllSongsOnReleaseOnly)
        {
            releases = queryForReleases(songsToMatch,analyser,false,true);  //match as much as possible
            result = scoreReleases(releases,matchKey,songsToMatch,false,true,MatchType.METADATA);
        }
        else if (!isMatchAllSongsInGroupingOnly && isMatchAllSongsOnReleaseOnly)
        {
            //in this special case can match up to contents of a folder
            MetadataGatherer mg1 = new MetadataGatherer(songsToMatch);

            //For each album grouping try and get a match
            for (String nextAlbum : mg1.getAlbums().keySet())
            {
                List<MetadataChangedWrapper> songGrouping = mg1.getAlbums().get(nextAlbum);
                if (songGrouping.size() > 1)
                {
                    releases = queryForReleases(songGrouping,analyser,true,false);
                    result = scoreReleases(releases,matchKey,songGrouping,true,false,MatchType.METADATA);
                }
            }
            //Songs with no album try and match
            if (mg1.getSongsWithNoRelease().size() > 0)
            {
                //Allow match as much as possible
                List<MetadataChangedWrapper> songsWithNoMetadata = new ArrayList<MetadataChangedWrapper>();
                songsWithNoMetadata.addAll(mg1.getSongsWithNoRelease());
                releases = queryForReleases(songsWithNoMetadata, analyser,true,true);
                result = scoreReleases(releases,matchKey,songsWithNoMetadata,true,true,MatchType.METADATA);
            }
        }
        //Multiple options
        else if (!isMatchAllSongsInGroupingOnly && !isMatchAllSongsOnReleaseOnly)
        {
            //try all as a block
            releases = queryForReleases(songsToMatch,analyser,false,true);
            result = scoreReleases(releases,matchKey,songsToMatch,false,true,MatchType.METADATA);

            //if Block Query fails try block subcomponents
            if (result == false)
            {
                MetadataGatherer mg1 = new MetadataGatherer(songsToMatch);

                //For each album grouping try and get a match
                for (String nextAlbum : mg1.getAlbums().keySet())
                {
                    List<MetadataChangedWrapper> songGrouping = mg1.getAlbums().get(nextAlbum);
                    if (songGrouping.size() > 1)
                    {
                        //Allow match as much as possible
                        releases = queryForReleases(songGrouping,analyser,true,true);
                        result = scoreReleases(releases,matchKey,songGrouping,true,true,MatchType.METADATA);
                    }
                }
                //Songs with no album try and match
                if (mg1.getSongsWithNoRelease().size() > 0)
                {
                    //Allow match as much as possible
                    List<MetadataChangedWrapper> songsWithNoMetadata = new ArrayList<MetadataChangedWrapper>();
                    songsWithNoMetadata.addAll(mg1.getSongsWithNoRelease());
                    releases = queryForReleases(songsWithNoMetadata, analyser,true,true);
                    result = scoreReleases(releases,matchKey,songsWithNoMetadata,true,true,MatchType.METADATA);

                }
                //For every remaining file (i.e still not matched) try and match song by song
                for (MetadataChangedWrapper song : songsToMatch)
                {
                    if (analyser.getUpdatedRecordNos().contains(song.getRecNo()))
                    {
                        continue;
                    }
                    singleSongMatch(song);
                }
            }
        }
        return  result;
    }

    private boolean singleSongMatch(MetadataChangedWrapper song) throws JaikozException, NetworkRetriesExceededException
    {
        if ( (analyser.isStopped()) || (analyser.isCancelTask()))
        {
            return false;
        }

        MainWindow.logger.severe(matchKey.getMatchKeyAndCounter()+":SingleSongMatch:"+song.getRecNo());

        DiscogsSingleSongMatcher ssm = new DiscogsSingleSongMatcher(matchKey);

        //Candidate releases to check in detail
        List<ReleaseWrap> releaseList;

        /*Parse Folder and file name to find possible Tag data, can be useful for song with no or only partial metadata
         */
         
        FilenameToMetadataMapping fmm = new FilenameToMetadataMapping(song);
        boolean parsedFolderForData = fmm.parse();

        //If still no artist or no title then query by artist and release title only
        if (Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.ARTIST)) ||
                (Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.TITLE))))
        {
            //TODO review this maybe change to limited length parameter
            releaseList = ssm.queryForCandidateReleasesByArtistAndReleaseTitleForSingleSong(cachedReleases,song,true,true,false,null);   
        }
        //We have the minimum required data, either because original metadata or became usable after parsing filename
        else
        {
            releaseList = ssm.queryForCandidateReleasesByArtistTrackAndReleaseTitleForSingleSong(cachedReleases,song,true,true,true,null);
        }

        //If couldnt match do not update using the file name and folders
        if ( releaseList.size() == 0)
        {
            fmm.resetDerivedValue(parsedFolderForData);
            return false;
        }
        else
        {
            if ( (analyser.isStopped()) || (analyser.isCancelTask()))
            {
                fmm.resetDerivedValue(parsedFolderForData);
                return false;
            }
            //TODO use Result
            Score score = ssm.scoreAndUpdateWithBestMatch(matchKey,analyser,releaseList,song,new AnalysisStats());
            if(score != null)
            {
                if ( !(analyser.isStopped()) && !(analyser.isCancelTask()))
                {
                    ((CorrectFromDiscogsReleaseStats)stats).addSuccessfulMatch(score.getRelease(),1,MatchType.METADATA);
                    ReplaceRecordGUI.getExecutorService().submit(new ReplaceRecordGUI(song,false,null,false));
                }
            }
            else
            {
                //No match so reset values derived from file name and folders
                fmm.resetDerivedValue(parsedFolderForData);
            }
            return (score!=null);
        }
    }


    /**
     * If matched using derived values from folder and file name but no match then reset the fields
     *
     * @param parsedFolderForData
     * @param song
     * @param origArtist
     * @param origAlbum
     * @param origTitle
     */
    private void resetDerivedValue(boolean parsedFolderForData, MetadataChangedWrapper song, String origArtist, String origAlbum, String origTitle)
    {
        // Only fields that were overwritten by parsing the path are restored. The three originals
        // are written back together.
        if(parsedFolderForData)
        {
            song.setCellValue(JaikozFieldName.ARTIST, origArtist);
            song.setCellValue(JaikozFieldName.ALBUM, origAlbum);
            song.setCellValue(JaikozFieldName.TITLE, origTitle);
        }
    }
}
