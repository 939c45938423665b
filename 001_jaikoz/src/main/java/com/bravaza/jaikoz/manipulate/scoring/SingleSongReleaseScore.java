/*
 * Stands in for a matrix-based score when one song is matched on its own. It holds the song, a
 * prepared song-index-to-track map and a fixed score, and every track-level getter returns that
 * fixed score. The inherited getScore then blends it with the release-level score, so 80 and 50
 * give (int)(56.0+15.0)=71.
 */
package com.bravaza.jaikoz.manipulate.scoring;

import com.google.common.collect.Lists;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.manipulate.AnalysisStats;
import com.bravaza.musicschema.Release;

import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Used when processing a single song in isolation, it looks like the results of other scorings
 * so that everything else works without change. Score is set to the value provided
 *
 *
 */

public class SingleSongReleaseScore extends Score
{
    /**
     * Assigns the logger field declared static in Score, so this replaces the one logger shared by
     * every Score subclass rather than a per-class copy.
     */
    static
    {
        logger = Logger.getLogger("com.bravaza.songkong.manipulate.musicbrainzhelper.scoring.SingleSongReleaseScore");
    }

    private Map<Integer, Integer> results;
    private MetadataChangedWrapper song;
    private int score;

    public SingleSongReleaseScore(MetadataChangedWrapper song, Map<Integer, Integer> results, int score, Release release,final  AnalysisStats stats)
    {
        super(release,stats);
        this.song=song;
        this.results=results;
        this.score=score;
    }

    /**
     * Builds a fresh one-element list on each call, so any result key other than 0 would fail the
     * index lookups in Score's matched-song helpers.
     */
    public List<MetadataChangedWrapper> getSongs()
    {
        return Lists.newArrayList(song);
    }

    public Map<Integer, Integer> getResults()
    {
        return results;
    }

    @Override
    public Integer getTrackLevelScore()
    {
        return score;
    }

    @Override
    public Integer getAverageTrackLevelScore()
    {
        return getTrackLevelScore();
    }

    @Override
    public Integer getAverageTrackLevelScoreForMatchingTracks()
    {
        return getTrackLevelScore();
    }

    @Override
    public Integer getModeTrackLevelScoreForMatchingTracks()
    {
        return getTrackLevelScore();
    }
}
