package com.bravaza.jaikoz.manipulate.albunack;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.manipulate.AnalysisStats;
import com.bravaza.jaikoz.manipulate.CancelableTask;
import com.bravaza.jaikoz.manipulate.CorrectFromDiscogsReleaseStats;
import com.bravaza.jaikoz.manipulate.MatchType;
import com.bravaza.jaikoz.manipulate.ReplaceRecordGUI;
import com.bravaza.jaikoz.manipulate.discogshelper.DiscogsScorer;
import com.bravaza.jaikoz.manipulate.discogshelper.DiscogsUpdate;
import com.bravaza.jaikoz.manipulate.matchinghelper.MatchKey;
import com.bravaza.jaikoz.manipulate.matchinghelper.SongHelper;
import com.bravaza.jaikoz.manipulate.scoring.Score;
import com.bravaza.jaikoz.manipulate.scoring.Scorer;
import com.bravaza.jthinksearch.client.DiscogsSearchRelease;
import com.bravaza.jthinksearch.client.exception.NetworkRetriesExceededException;
import com.bravaza.musicschema.Release;
import com.bravaza.musicschema.ReleaseList;
import com.bravaza.songlayer.SongFieldKey;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Matches Holding by Albunack Id or Albunank Disc Id on Discogs
 *
 */
public class DiscogsAlbunackIdMatcher extends AbstractAlbunackIdMatcher
{
    /**
     * Create Discogs Matcher
     *
     * @param parentTask of this task
     * @param stats     for tracking
     * @param songGroup basic matching key
     * @param songs     Songs with same matching key
     * @param releaseIdsChecked
     */
    public DiscogsAlbunackIdMatcher(CancelableTask parentTask, AnalysisStats stats, MatchKey songGroup, List<MetadataChangedWrapper> songs, Set<String> releaseIdsChecked)
    {
        // The fifth constructor argument is passed as null for Discogs matching.
        super(parentTask,stats, songGroup, songs, null, releaseIdsChecked);
    }

    /**
     * Calculate value representing all the songs
     *
     * @param songs
     * @return result of songs
     */
    protected String calcAlbunackId(List<MetadataChangedWrapper> songs)
    {
        return calcAlbunack2String(songs);
    }


    /**
     * Check the track score is sufficiently high
     *
     * @param releaseScore
     * @return false if doesnt pass check
     */
    private boolean checkTrackScores(Score releaseScore)
    {
        // Default thresholds are an average of 35 and a mode of 26. Both tests use strict
        // less-than, so a score equal to a threshold passes.
        int avgTrackScore = 26 + 9;
        int modeTrackScore = 25 + 1;

        //Relax track Scoring for non-scoring metadata
        if(SongHelper.isNoScoringMetadata(songs))
        {
            // For songs with no scoring metadata, the thresholds relax to an average of 24 and a
            // mode of 25.
            avgTrackScore=25-1;
            modeTrackScore=25-0;
        }

        // The average is tested first. If both scores are too low, only the average rejection is
        // logged.
        if ((releaseScore.getAverageTrackLevelScore() < avgTrackScore))
        {
            MainWindow.logger.warning(songGroup.getMatchKeyAndCounter() + ":Rejecting match because low average track score:" + releaseScore.getAverageTrackLevelScore() + " for release:" + releaseScore.getRelease().getId() + ":" + releaseScore.getRelease().getTitle());                            
            return false;
        }
        else if ((releaseScore.getModeTrackLevelScoreForMatchingTracks() < modeTrackScore))
        {
            MainWindow.logger.warning(songGroup.getMatchKeyAndCounter() + ":Rejecting match for:" + releaseScore.getRelease().getTitle() + " because low mode score:" + releaseScore.getModeTrackLevelScoreForMatchingTracks() + " for release:" + releaseScore.getRelease().getId() + ":" + releaseScore.getRelease().getTitle());
            return false;
        }
        return true;
    }
    
    /**
     * Match to an Albunack Id value associated with the songs on Discogs
     *
     * @param matchString
     * @return best matching release score, or null if no acceptable match
     */
    @SuppressWarnings({"NullableProblems"})
    protected Score matchToAlbunackDiscId(String matchString) throws JaikozException
    {
        DiscogsSearchRelease dsr = new DiscogsSearchRelease();
        ReleaseList releaseList = new ReleaseList();
        try
        {
            //Look on Discogs for this releases
            releaseList = dsr.queryByAlbunackDisc2Id(songGroup.getMatchKeyAndCounter(), matchString);
        }
        catch (NetworkRetriesExceededException nre)
        {
            // Exhausted network retries are rethrown unchecked, not as JaikozException, so callers
            // catching only JaikozException will not see them.
            throw new RuntimeException(nre);
        }

        // An empty result returns null before anything is recorded in releaseIdsChecked.
        if (releaseList.getRelease().size() == 0)
        {
            //No matches
            MainWindow.logger.warning(String.format("--%s%s:NoDiscogsAlbunackDiscIdMatches",songGroup.getMatchKeyAndCounter(),matchString));
            return null;
        }
        else
        {
            MainWindow.logger.severe(String.format("--%sDiscogsAlbunackDiscId:NoOfMatches:%d:%s:%s:",
                    songGroup.getMatchKeyAndCounter(),
                    releaseList.getRelease().size(),
                    songGroup.getPath().getFileName(),
                    matchString));
        }

        List<Release> releases = releaseList.getRelease();

        // Every returned release id is recorded as checked before scoring, including releases that
        // are later rejected.
        for(Release release : releases)
        {
            releaseIdsChecked.add(release.getId());
        }

        //Score Matches
        Score releaseScore = DiscogsScorer.getInstance().calculateBestReleaseScore(songGroup, songs, new HashSet<>(releases),false, false, stats);
        if (releaseScore == null)
        {
            MainWindow.logger.severe(songGroup.getMatchKeyAndCounter()+":No DiscogsAlbunackDiscId Scored");
            return null;
        }
        MainWindow.logger.severe(songGroup.getMatchKeyAndCounter()+":Best DiscogsAlbunackDiscId Release score is:" + releaseScore.getRelease().getId() + ":" + releaseScore.getRelease().getTitle()+":"+ releaseScore);

        //Now need to do a further check to see that releases really
        //match the folder name so we arent matching against some junk albums.
        MetadataChangedWrapper firstSong     = songs.get(0);
        Path                   path          = firstSong.getFile().toPath();
        String release="";
        // Uses the folder name of the first song, e.g. /music/Abbey Road/01.mp3 gives "Abbey
        // Road". A path with no parent falls back to the file name itself.
        if(path.getParent()!=null)
        {
            release = path.getParent().getFileName().toString();
        }
        else
        {
            release = path.getFileName().toString();
        }

        //Check album name matches with folder name, or that matches first track
        if(Scorer.compareValues(SongFieldKey.ALBUM.ordinal(),releaseScore.getRelease().getTitle(),release)<0.8f)
        {
            if(!isFirstSongAcoustidCheckValid(releaseScore))
            {
                MainWindow.logger.severe("--"+songGroup.getMatchKeyAndCounter()+songGroup.getPath().getFileName()+"Failed Discogs Albunack Match on First Track:" + releaseScore.getRelease().getId() + ":" + releaseScore.getRelease().getTitle()+":"+ releaseScore);
                return null;
            }
        }

        // Track scores are checked only after the album/folder check has passed.
        if (!checkTrackScores(releaseScore))
        {
            return null;
        }


        //Update the songs, using the tracklisting and details
        Map<MetadataChangedWrapper, Integer> songTracks = releaseScore.getMatchedSongsToTrackPositionMap();
        //Updating songs
        MainWindow.logger.warning(songGroup.getMatchKeyAndCounter() + ":Updating " + songTracks.keySet().size() + " songs from Release:" + releaseScore.getRelease().getId() + ":" + releaseScore.getRelease().getTitle());

        //Update song progress bar
        for (MetadataChangedWrapper next : songTracks.keySet())
        {
            // Only songs matched to a track position are marked updated and advance the progress
            // bar. Unmatched songs in the group do not.
            parentTask.getUpdatedRecordNos().add(next.getRecNo());
            parentTask.getProgressDialog().incProgress();
        }

        //Now update the songs properties
        DiscogsUpdate discogsUpdate = new DiscogsUpdate();
        // Song properties are changed here, before stats are recorded and before the view refresh
        // is queued.
        discogsUpdate.updateSongsFromMatchReleaseScore(songTracks, releaseScore);

        ((CorrectFromDiscogsReleaseStats)stats).addSuccessfulMatch(releaseScore.getRelease(),songTracks.size(), MatchType.ALBUNACK_DISCID_MATCH);

        //Need to update the view of the song so show the changes we have just made
        for (MetadataChangedWrapper next : songTracks.keySet())
        {
            // View refreshes are submitted to an executor, so this method returns without waiting
            // for them.
            ReplaceRecordGUI.getExecutorService().submit(new ReplaceRecordGUI(next, false,null,false));
        }
        return releaseScore;
    }

}
