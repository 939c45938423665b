/*
 * Matches a group of songs to a MusicBrainz release using the hash of their durations divided by
 * three. matchToAlbunackDiscId searches with that hash, marks every returned release as checked
 * and scores the candidates. The best one is kept only if it passes the folder-name or first-track
 * test and the thresholds in checkTrackScores. An accepted release then updates the matched songs,
 * is logged, may trigger a Discogs update, is counted in the stats and has each song pushed back
 * to the GUI. Any rejection returns null.
 */
package com.bravaza.jaikoz.manipulate.albunack;

import com.google.common.collect.ListMultimap;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.manipulate.AnalysisStats;
import com.bravaza.jaikoz.manipulate.CancelableTask;
import com.bravaza.jaikoz.manipulate.CorrectFromMusicBrainzStats;
import com.bravaza.jaikoz.manipulate.MatchType;
import com.bravaza.jaikoz.manipulate.ReplaceRecordGUI;
import com.bravaza.jaikoz.manipulate.UserLogMatches;
import com.bravaza.jaikoz.manipulate.discogshelper.DiscogsUpdate;
import com.bravaza.jaikoz.manipulate.matchinghelper.MatchKey;
import com.bravaza.jaikoz.manipulate.matchinghelper.SongHelper;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzReleaseId;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzScorer;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.UpdateTrackFromMusicbrainzRelease;
import com.bravaza.jaikoz.manipulate.scoring.Score;
import com.bravaza.jaikoz.manipulate.scoring.Scorer;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jthinksearch.client.MusicBrainzSearchRelease;
import com.bravaza.jthinksearch.client.exception.NetworkRetriesExceededException;
import com.bravaza.musicschema.Release;
import com.bravaza.musicschema.ReleaseList;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Match Release by AlbunackIds of Songs Against MusicBrainz Database
 */
public class AlbunackIdMatcher extends AbstractAlbunackIdMatcher
{
    public AlbunackIdMatcher(CancelableTask parentTask, AnalysisStats stats, MatchKey songGroup, List<MetadataChangedWrapper> songs, ListMultimap<String, String> mbidAcoustidMap, Set<String> releaseIdsChecked)
    {
        super(parentTask, stats, songGroup, songs, mbidAcoustidMap, releaseIdsChecked);
    }

    @Override
    protected String calcAlbunackMediumId(List<MetadataChangedWrapper> songs)
    {
        return super.calcAlbunackMediumId(songs);
    }

    /**
     * Rejects the release if its average track score is below the first threshold or its mode
     * score over matched tracks is below the second. The thresholds are 35 and 26, lowered to 24
     * and 25 when the songs lack scoring metadata. For example, an average of 30 fails normally
     * but passes on to the mode check in the lowered case.
     */
    private boolean checkTrackScores(Score releaseScore)
    {
        int avgTrackScore = 35;
        int modeTrackScore = 26;
        if(SongHelper.isNoScoringMetadata(songs))
        {
            avgTrackScore = 24;
            modeTrackScore = 25;
        }
        if(releaseScore.getAverageTrackLevelScore().intValue()<avgTrackScore)
        {
            MainWindow.logger.warning(songGroup.getMatchKeyAndCounter()+":Rejecting match because low average track score:"+releaseScore.getAverageTrackLevelScore()+" for release:"+releaseScore.getRelease().getId()+":"+releaseScore.getRelease().getTitle());
            return false;
        }
        else if(releaseScore.getModeTrackLevelScoreForMatchingTracks().intValue()<modeTrackScore)
        {
            MainWindow.logger.warning(songGroup.getMatchKeyAndCounter()+":Rejecting match for:"+releaseScore.getRelease().getTitle()+" because low mode score:"+releaseScore.getModeTrackLevelScoreForMatchingTracks()+" for release:"+releaseScore.getRelease().getId()+":"+releaseScore.getRelease().getTitle());
            return false;
        }
        return true;
    }

    /**
     * The hashed text uses each duration divided by three and rounded, e.g. "82,60" for 245 s and
     * 180 s.
     */
    @Override
    protected String calcAlbunackId(List<MetadataChangedWrapper> songs)
    {
        return calcAlbunack3String(songs);
    }

    @Override
    protected Score matchToAlbunackDiscId(String albunackDiscId) throws JaikozException
    {
        //Search using Albunack
        MusicBrainzSearchRelease dsr = new MusicBrainzSearchRelease();
        ReleaseList              releaseList = new ReleaseList();
        // On exhausted network retries the empty list stays in place, so the size check below
        // returns null.
        try
        {
            releaseList = dsr.queryByAlbunackDisc3Id(songGroup.getMatchKeyAndCounter(),albunackDiscId);
        }
        catch(NetworkRetriesExceededException ne)
        {
            //Just return empty releaseList
        }

        //No matches
        if (releaseList.getRelease().size() == 0)
        {
            MainWindow.logger.severe(String.format("--%sNoAlbunackDiscIdMatches:%s:%s",songGroup.getMatchKeyAndCounter(), songGroup.getPath().getFileName(), albunackDiscId));
            return null;
        }

        MainWindow.logger.severe(String.format("--%sAlbunackDiscId:NoOfMatches:%d:%s:%s:",songGroup.getMatchKeyAndCounter(), releaseList.getRelease().size(), songGroup.getPath().getFileName(), albunackDiscId));

        //Lookup albums
        List<Release> releases = releaseList.getRelease();
        // Every returned release is marked as checked before scoring, so even a release rejected
        // later is recorded in the shared set.
        for(Release release:releases)
        {
            releaseIdsChecked.add(release.getId());
            MainWindow.logger.severe("AlbunackCheckFound:"+albunackDiscId+":"+release.getId()+":"+release.getTitle());
        }

        // All candidates are scored together, and only the best one goes through the checks that
        // follow.
        Score releaseScore = MusicBrainzScorer.getInstance().calculateBestReleaseScore(songGroup, songs, new HashSet<>(releases),false, false, stats,mbidAcoustIdMap);
        if(releaseScore==null)
        {
            MainWindow.logger.severe(songGroup.getMatchKeyAndCounter() + ":No AlbunackDiscId Scored");
            return null;
        }

        MainWindow.logger.severe(songGroup.getMatchKeyAndCounter()+":Best AlbunackDiscId Release score is:"+releaseScore.getRelease().getId()+":"+releaseScore.getRelease().getTitle()+":"+releaseScore);
        // After calcAlbunackMediumId this is the song with the lowest track number.
        MetadataChangedWrapper            firstSong = songs.get(0);

        //If the album title does not substantially match the folder name, require the first track to match
        Path p = Paths.get(firstSong.getFile().getPath());
        String release = "";
        if(p.getParent()!=null)
        {
            release = p.getParent().getFileName().toString();
        }
        else
        {
            release = p.getFileName().toString();
        }
        // A similarity below 0.8 between release title and folder name triggers the stricter
        // first-track check; a close title skips it.
        if(Scorer.compareValues(JaikozFieldName.ALBUM.ordinal(),releaseScore.getRelease().getTitle(),release)<0.8f)
        {
            if(!isFirstSongAcoustidCheckValid(releaseScore))
            {
                MainWindow.logger.severe("--" + songGroup.getMatchKeyAndCounter() + ":" + songGroup.getPath() + ":Failed MusicBrainz Albunack Match on First Track:" + releaseScore.getRelease().getId() + ":" + releaseScore.getRelease().getTitle() + ":" + releaseScore);
                return null;
            }
        }

        //Now check track match scores are valid
        if(!checkTrackScores(releaseScore))
        {
            return null;
        }
           
        //Song To TrackNo map from best scored Release
        Map<MetadataChangedWrapper, Integer> songTracks = releaseScore.getMatchedSongsToTrackPositionMap();
        MainWindow.logger.warning(songGroup.getMatchKeyAndCounter()+":Updating "+songTracks.keySet().size()+" songs from Release:"+releaseScore.getRelease().getId()+":"+releaseScore.getRelease().getTitle());
        for(MetadataChangedWrapper next:songTracks.keySet())
        {
            // Each matched song's record number is recorded on the parent task and the progress
            // bar advances once per song.
            parentTask.getUpdatedRecordNos().add(next.getRecNo());
            parentTask.getProgressDialog().incProgress();
        }

        //Update Songs with values from best Release
        new UpdateTrackFromMusicbrainzRelease().updateSongsFromRelease(songGroup, songTracks, releaseScore);

        //Log Message
        UserLogMatches.logMatchedByAlbunackDiscId(songGroup, releaseScore);

        // Runs after the MusicBrainz update, so it sees whatever the update wrote into the Discogs
        // URL field. The first matched song with that field set supplies the release id.
        String discogsReleaseId = null;
        if(UserProperties.getInst().isUseDiscogs())
        {
            for (MetadataChangedWrapper next : songTracks.keySet())
            {
                if (next.isCellPopulated(JaikozFieldName.URL_DISCOGS_RELEASE_SITE.ordinal()))
                {
                    String releaseOrMaster = next.getFieldValueOrEmptyString(JaikozFieldName.URL_DISCOGS_RELEASE_SITE);
                    discogsReleaseId = DiscogsUpdate.parseReleaseId(releaseOrMaster);
                    break;
                }
            }

            //Discogs Lookup
            if (discogsReleaseId != null)
            {
                new DiscogsUpdate().updateMatchedToMusicBrainzSongsFromDiscogs(songGroup, new HashSet<MetadataChangedWrapper>(songTracks.keySet()), discogsReleaseId, releaseScore.getRelease());
            }
        }

        ((CorrectFromMusicBrainzStats)stats).addSuccessfulMatch(new MusicBrainzReleaseId(releaseScore.getRelease()), songTracks.size(), MatchType.ALBUNACK_DISCID_MATCH);

        //Update GuI
        //Now we must push back to screen
        for(MetadataChangedWrapper next:songTracks.keySet())
        {
            // Each song is refreshed on screen by a separate task on the GUI executor.
            ReplaceRecordGUI.getExecutorService().submit(new ReplaceRecordGUI(next, false, null, false));
        }
        return releaseScore;
    }
}
