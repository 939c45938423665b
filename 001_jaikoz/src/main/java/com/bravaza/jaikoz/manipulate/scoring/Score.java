package com.bravaza.jaikoz.manipulate.scoring;

import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.manipulate.AnalysisStats;
import com.bravaza.musicschema.Release;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Score for matching a set of songs against a release
 */
public abstract  class Score implements Comparable
{
    //Certainty that overall track matching is correct, is more important than overall release level
    protected static final double TRACK_MATCH_PERCENTAGE = 0.7;
    /**
     * The two weights add up to 1.0. For example, an average track score of 80 and a release score
     * of 60 give 56 + 18 = 74.
     */
    protected static final double RELEASE_MATCH_PERCENTAGE  = 0.3;

    /**
     * One logger is shared by every Score subclass, and their static blocks reassign it.
     */
    public static Logger logger = Logger.getLogger("com.bravaza.songkong.manipulate.musicbrainzhelper.scoring.ReleaseScore");

    protected Release release;
    protected int releaseLevelScore;
    protected List<String> warnings = new ArrayList<String>();
    protected AnalysisStats stats;
    /**
     * This flag is only stored and returned here. Callers set it and read it.
     */
    private boolean acoustidScore;

    public Score(Release release,final AnalysisStats stats)
    {
         this.release=release;
         this.stats=stats;
    }
    /**
     *
     * @return release
     */
    public Release getRelease()
    {
        return release;
    }

    /**
     * @return the warnings associated with this matrix
     */
    public List<String> getWarnings()
    {
        return warnings;
    }

    /**
     *
     * Add a warning
     * @param warning
     */
    public void addWarnings(String warning)
    {
        warnings.add(warning);
    }

    /**
     * Given we are dealing with both release and track level scores. it is important
     * to be sure that track level scores repesent good choice
     *
     * @return score combining both release level score and average track level score
     */
    public Integer getScore()
    {
        // The cast truncates toward zero, so a fractional part is dropped.
        return  (int) ( (getAverageTrackLevelScore()*TRACK_MATCH_PERCENTAGE)+(getReleaseLevelScore()*RELEASE_MATCH_PERCENTAGE));
    }

    /**
     * Special compare of matrix to depending on scores
     *
     * @param o
     * @return
     */
    public int compareTo(Object o)
    {
        //TODO currently being sorted in ascending order
        int score =getScore().compareTo(((Score)(o)).getScore());
        // The sort is ascending, so the highest score sorts last. The argument must be a Score, or
        // the cast throws ClassCastException.
        if(score!=0)
        {
            return score;
        }
        else
        {
            // Equal scores fall back to the release id, so different releases with the same score
            // still get an ordering.
            return getRelease().getId().compareTo(((Score)(o)).getRelease().getId());
        }
    }

    /*
     * used to provide better debug information
     */
    public String toString()
    {
        // Calls every score getter; in ReleaseScore each one recomputes over the results.
        return "score:"+getScore()+":release:"+getReleaseLevelScore()+":totalTrack:"+getTrackLevelScore()+":avgTrack:"+getAverageTrackLevelScore();
    }

    int getReleaseLevelScore()
    {
        return releaseLevelScore;
    }

    public void setReleaseLevelScore(int releaseLevelScore)
    {
        this.releaseLevelScore = releaseLevelScore;
    }

    /**
     * @return total track level score, score for matching tracks on this release
     */
    public abstract Integer getTrackLevelScore();

    /**
     * @return average track level score for matching tracks on this release
     */
    public abstract Integer getAverageTrackLevelScore();

    /**
     * @return average track level score for tracks that matched on this release
     */
    public abstract Integer getAverageTrackLevelScoreForMatchingTracks();

    /**
     * @return the mode of the scores for matching tracks, the most common score value
     */
    public abstract Integer getModeTrackLevelScoreForMatchingTracks();

    /**
     * Results
     */
    public abstract Map<Integer, Integer> getResults();

    /**
     * These are the songs this score relates to
     *
     * @return
     */
    public abstract List<MetadataChangedWrapper> getSongs();

    /**
     *Get songs that have been matched with tracks
     *
     * @return
     */
    public Map<MetadataChangedWrapper,Integer> getMatchedSongsToTrackPositionMap()
    {
        // A LinkedHashMap keeps the iteration order of getResults(). Result keys must be valid
        // indexes into getSongs().
        Map<MetadataChangedWrapper,Integer> songTracks =new LinkedHashMap<MetadataChangedWrapper,Integer>();
        for(Map.Entry<Integer,Integer> next:getResults().entrySet())
        {
            MetadataChangedWrapper song = getSongs().get(next.getKey());
            songTracks.put(song,next.getValue());
        }
        return songTracks;
    }

    /**
     * Get songs that have been matched with tracks
     *
     * @return
     */
    public List<MetadataChangedWrapper> getMatchedSongs()
    {
        List<MetadataChangedWrapper> matchedSongs =new ArrayList<MetadataChangedWrapper>();
        for(Integer next:getResults().keySet())
        {
            // getSongs() is called for every result. SingleSongReleaseScore builds a new list on
            // each call.
            MetadataChangedWrapper song = getSongs().get(next);
            matchedSongs.add(song);
        }
        return matchedSongs;
    }

    /**
     * Get songs that not have been matched with tracks
     *
     * @return
     */
    public List<MetadataChangedWrapper> getUnmatchedSongs()
    {
        List<MetadataChangedWrapper> unmatchedSongs =new ArrayList();
        List<MetadataChangedWrapper> matchedSongs = getMatchedSongs();
        for(MetadataChangedWrapper song:getSongs())
        {
            // contains() uses equals and scans the whole list, so the cost grows with matched
            // count times song count.
            if(!matchedSongs.contains(song))
            {
                unmatchedSongs.add(song);
            }
        }
        return unmatchedSongs;
    }

    public boolean isAcoustidScore()
    {
        return acoustidScore;
    }

    public void setAcoustidScore(boolean acoustidScore)
    {
        this.acoustidScore=acoustidScore;
    }
}
