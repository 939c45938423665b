/*
 * Scores a release against songs when each medium is matched separately. It keeps one
 * SongTrackMediumMatrix per medium position, and each matrix is solved as soon as it is added.
 * getResults shifts each medium's song and track indexes to release-wide positions, and the
 * track-level methods sum or average the chosen cell scores across all matrices. getScore blends
 * the average per song with the release-level score, using the weights from Score. The matrices
 * sit in a HashMap, so iteration order follows that map, not the order in which the matrices were
 * added.
 */
package com.bravaza.jaikoz.manipulate.scoring;

import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.manipulate.AnalysisStats;
import com.bravaza.musicschema.Release;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class handles scoring for large multi-disc releases.
 * <p/>
 * Rather than matching the entire release at once, each medium is matched with its own matrix and the results are
 * aggregated to calculate an overall result.
 */
public class LargeMultiDiscReleaseScore extends Score
{
    //Contains matrix per medium number so score data for each matrix remains independent
    private Map<Integer, SongTrackMediumMatrix> mediumNoMatrixMapping = new HashMap<Integer, SongTrackMediumMatrix>();

    /**
     * This is the number of songs across all media. It is the divisor of
     * getAverageTrackLevelScore, however many songs the matrices actually matched.
     */
    private int totalSongCount;

    public LargeMultiDiscReleaseScore(Release release, AnalysisStats stats, int totalSongCount)
    {
        super(release, stats);
        this.totalSongCount = totalSongCount;
    }

    /**
     * calcResults runs before the matrix is stored, so every stored matrix already holds its
     * results; these are empty if that medium was rejected. A second matrix for the same medium
     * position replaces the first.
     */
    public void addMatrixAndCalcScore(Integer mediumPos, SongTrackMediumMatrix matrix)
    {
        matrix.calcResults(stats);
        mediumNoMatrixMapping.put(mediumPos, matrix);
    }


    /**
     * This walks the same keySet as getResults. Because the map is not changed between the two
     * calls, song indexes in the results line up with this list.
     */
    public List<MetadataChangedWrapper> getSongs()
    {
        List<MetadataChangedWrapper> songs = new ArrayList<MetadataChangedWrapper>();
        for(Integer mediumPos : mediumNoMatrixMapping.keySet())
        {
            SongTrackMediumMatrix matrix = mediumNoMatrixMapping.get(mediumPos);
            songs.addAll(matrix.getSongs());
        }
        return songs;
    }


    /**
     * This calculation needs to be performed slightly differently due to using multiple matrices
     */
    public Map<Integer, Integer> getResults()
    {
        Map<Integer, Integer> songToTrackPosOnRelease = new HashMap<Integer, Integer>();
        // This counts the real songs of the matrices already visited, which turns a per-matrix
        // song index into a release-wide one. Example: a first matrix with 12 real songs, then a
        // matrix with medium offset 12 whose song 3 maps to track 5, gives release song 15 to
        // release track 17.
        int songsSentToPreviousMatrix = 0;
        for(Integer mediumPos : mediumNoMatrixMapping.keySet())
        {
            SongTrackMediumMatrix matrix = mediumNoMatrixMapping.get(mediumPos);

            //Get results for this matrix
            Map<Integer, Integer> songToTrackPosOnMedium = matrix.getResults();

            //Correct to values on release (as well as medium)
            for(Map.Entry<Integer, Integer> nextEntry : songToTrackPosOnMedium.entrySet())
            {
                songToTrackPosOnRelease.put(nextEntry.getKey().intValue() + songsSentToPreviousMatrix , nextEntry.getValue().intValue() + matrix.getMediumOffset());
            }

            songsSentToPreviousMatrix +=matrix.getNoRealSongs();

        }
        return songToTrackPosOnRelease;

    }

    /**
     * Returns the raw per-medium indexes without any offset. A medium position that was never
     * added gives null from the map, so the call throws NullPointerException.
     */
    public Map<Integer, Integer> getResults(Integer mediumNo)
    {
        return mediumNoMatrixMapping.get(mediumNo).getResults();
    }

    public Integer getTrackLevelScore()
    {
        int score = 0;
        for(SongTrackMediumMatrix matrix : mediumNoMatrixMapping.values())
        {
            score += getTrackLevelScore(matrix);
        }
        return score;
    }

    /**
     * Sums matrix[song][track] over the chosen pairs. A matrix with empty results, such as a
     * rejected medium, adds 0.
     */
    public Integer getTrackLevelScore(SongTrackMediumMatrix matrix)
    {
        int score = 0;
        if(matrix.results.isEmpty())
        {
            return 0;
        }
        for(Map.Entry<Integer, Integer> next : matrix.getResults().entrySet())
        {
            score = score + matrix.matrix[next.getKey()][next.getValue()];
        }
        return score;
    }

    public Integer getAverageTrackLevelScore()
    {
        int trackLevelScore = getTrackLevelScore();
        if(trackLevelScore == 0)
        {
            return 0;
        }
        // The divisor is the total song count, not the number matched, so unmatched songs lower
        // the average. Integer division truncates: a sum of 950 over 12 songs gives 79.
        return trackLevelScore / totalSongCount;
    }

    public Integer getAverageTrackLevelScoreForMatchingTracks()
    {
        int score = 0;
        for(SongTrackMediumMatrix matrix : mediumNoMatrixMapping.values())
        {
            score += getAverageTrackLevelScoreForMatchingTracks(matrix);
        }
        // This averages the per-medium averages, so every medium weighs the same whatever its
        // size. An empty mapping divides by zero and throws ArithmeticException.
        return score / mediumNoMatrixMapping.size();
    }

    public Integer getAverageTrackLevelScoreForMatchingTracks(SongTrackMediumMatrix matrix)
    {
        int trackLevelScore = getTrackLevelScore(matrix);
        int matrixSize = matrix.getResults().size();
        // The guard returns 0 for a matrix with no chosen pairs instead of dividing by zero.
        if(trackLevelScore == 0 || matrixSize == 0)
        {
            return 0;
        }
        return trackLevelScore / matrixSize;
    }


    /**
     * Get Most occuring track score across all matrices
     */
    public Integer getModeTrackLevelScoreForMatchingTracks()
    {
        // Counts how often each chosen cell score occurs across all matrices.
        Map<Integer, Integer> scoreCount = new HashMap<Integer, Integer>();
        for(SongTrackMediumMatrix matrix : mediumNoMatrixMapping.values())
        {
            for(Map.Entry<Integer, Integer> next : matrix.getResults().entrySet())
            {
                Integer score = matrix.matrix[next.getKey()][next.getValue()];
                if(scoreCount.containsKey(score))
                {
                    scoreCount.put(score, scoreCount.get(score) + 1);
                }
                else
                {
                    scoreCount.put(score, 1);
                }
            }
        }

        Map.Entry<Integer, Integer> modeEntry = null;
        for(Map.Entry<Integer, Integer> entry : scoreCount.entrySet())
        {
            if(modeEntry == null)
            {
                modeEntry = entry;
            }
            else
            {
                // Only a strictly higher count replaces the current mode, so on a tie the score
                // met first in HashMap order wins. If no matrix has results, the method returns 0.
                if(entry.getValue() > modeEntry.getValue())
                {
                    modeEntry = entry;
                }
            }
        }
        return modeEntry == null ? 0 : modeEntry.getKey();
    }

    int getReleaseLevelScore()
    {
        return releaseLevelScore;
    }

    public void setReleaseLevelScore(int releaseLevelScore)
    {
        this.releaseLevelScore = releaseLevelScore;
    }

    public Integer getScore()
    {
        // The product is truncated to int. Example: average 79 and release score 90 give 79 times
        // TRACK_MATCH_PERCENTAGE plus 90 times RELEASE_MATCH_PERCENTAGE, cut to a whole number.
        return (int) ((getAverageTrackLevelScore() * TRACK_MATCH_PERCENTAGE) + (getReleaseLevelScore() * RELEASE_MATCH_PERCENTAGE));
    }

    public String toString()
    {
        return "score:" + getScore() + ":release:" + getReleaseLevelScore() + ":totalTrack:" + getTrackLevelScore() + ":avgTrack:" + getAverageTrackLevelScore();

    }

}
