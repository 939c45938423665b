package com.bravaza.jaikoz.manipulate.scoring;

import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.manipulate.AnalysisStats;
import com.bravaza.musicschema.Release;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Takes a SongTrackReleaseMatrix to generate the track level scores for a release. As it is a subclass of Score
 * also has other utility methods useful for manipulating a matrix.
 */
public class ReleaseScore extends Score
{
    /**
     * Cells are indexed as matrix[song index][track index], the same pairs that getResults() holds
     * as key and value.
     */
    private SongTrackReleaseMatrix matrix;

    static
    {
        // logger is the single static field declared in Score, so whichever subclass initialises
        // last sets the logger for all of them.
        logger = Logger.getLogger("com.bravaza.songkong.manipulate.musicbrainzhelper.scoring.ReleaseScore");
    }

    public ReleaseScore(SongTrackReleaseMatrix matrix, Release release,AnalysisStats stats)
    {
        super(release,stats);
        this.matrix = matrix;
        // Results are calculated here so that every getter below can read them without calling
        // calcResults itself.
        this.matrix.calcResults(stats);
    }

    public List<MetadataChangedWrapper> getSongs()
    {
        return matrix.getSongs();
    }

    /**
     * Get result, key is song index, value is track no
     * @return
     */
    public Map<Integer,Integer> getResults()
    {
        return matrix.getResults();
    }

    /**
     * Score for matching track count in this release
     *
     * @return
     */
    public Integer getTrackLevelScore()
    {
        int score = 0;
        // An empty result map means no song matched a track, so the score is 0.
        if(matrix.results.isEmpty())
        {
            return 0;
        }
        else
        {
            for( Map.Entry<Integer,Integer> next:matrix.getResults().entrySet() )
            {
                score += matrix.matrix[next.getKey()][next.getValue()];
            }

        }
        return score;
    }

    /**
     * Track level score divided by the number of real songs in the matrix
     *
     * @return
     */
    public Integer getAverageTrackLevelScore()
    {
        int trackLevelScore = getTrackLevelScore();
        int realRows = matrix.getNoRealSongs();

        if(trackLevelScore==0 || realRows==0)
        {
            return 0;
        }
        else
        {
            // Unmatched songs still count in the divisor and pull the average down. Integer
            // division truncates, e.g. a total of 250 over 3 real songs gives 83.
            return trackLevelScore / realRows;
        }
    }

    /**
     * Track level score divided by the number of MATCHED tracks
     *
     * @return
     */
    public Integer getAverageTrackLevelScoreForMatchingTracks()
    {
        int trackLevelScore = getTrackLevelScore();
        int matrixSize = matrix.getResults().size();
        if(trackLevelScore==0 || matrixSize==0)
        {
            return 0;
        }
        else
        {
            // Only matched pairs count in the divisor, e.g. 250 over 3 matches gives 83 however
            // many songs stayed unmatched.
            return trackLevelScore / matrixSize;
        }
    }


    /**
     * Return the mode average track level score
     *
     * @return
     */
    public Integer getModeTrackLevelScoreForMatchingTracks()
    {
        // Counts how often each cell score occurs among the matched pairs. An empty result map
        // means no song matched a track, so the mode is 0.
        Map<Integer,Integer> scoreCount = new HashMap<Integer, Integer>();
        for( Map.Entry<Integer,Integer> next:matrix.getResults().entrySet() )
        {
            Integer score = matrix.matrix[next.getKey()][next.getValue()];
            if(scoreCount.containsKey(score))
            {
                scoreCount.put(score,scoreCount.get(score)+1);
            }
            else
            {
                scoreCount.put(score,1);
            }
        }

        Map.Entry<Integer, Integer> modeEntry=null;
        for(Map.Entry<Integer, Integer> entry : scoreCount.entrySet())
        {
            if(modeEntry==null)
            {
               modeEntry=entry;
            }
            else
            {
                // Strictly greater, so on a tie the entry met first in HashMap iteration order is
                // kept.
                if(entry.getValue().intValue()>modeEntry.getValue().intValue())
                {
                    modeEntry=entry;
                }
            }
        }
        if(modeEntry==null)
        {
            return 0;
        }
        return modeEntry.getKey();
    }
}
