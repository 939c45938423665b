/*
 * Holds one match key together with the list of songs, the analysis stats and the score tied to
 * it, with plain getters and setters and no checks or copying of its own.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.manipulate.matchinghelper.MatchKey;
import com.bravaza.jaikoz.manipulate.scoring.Score;

import java.util.List;

public class SongSongGroupStats
{
    private MatchKey sg;
    private List<MetadataChangedWrapper> songs ;
    private AnalysisStats stats;
    private Score score;

    public SongSongGroupStats(MatchKey sg, List<MetadataChangedWrapper> songs, AnalysisStats stats,Score score)
    {
        this.sg = sg;
        this.songs = songs;
        this.stats = stats;
        // Goes through setScore, so a subclass that overrides it would run during construction.
        setScore(score);
    }


    public MatchKey getSg()
    {
        return sg;
    }

    public void setSg(MatchKey sg)
    {
        this.sg = sg;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this holder's songs.
     */
    public List<MetadataChangedWrapper> getSongs()
    {
        return songs;
    }

    public void setSongs(List<MetadataChangedWrapper> songs)
    {
        this.songs = songs;
    }

    public AnalysisStats getStats()
    {
        return stats;
    }

    public void setStats(AnalysisStats stats)
    {
        this.stats = stats;
    }

    public Score getScore()
    {
        return score;
    }

    public void setScore(Score score)
    {
        this.score = score;
    }
}
