/*
 * Wraps a MusicBrainz track with its unnormalised match score against one file's tag, computed
 * once at construction, so candidates can be sorted. The ordering puts any track with a Puid match
 * above every track without one, and uses the score only between tracks on the same side of that
 * split.
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.manipulate.MusicBrainzRESTQuery;
import com.bravaza.jaikoz.manipulate.musicbrainz.MusicBrainzTrackHelper;
import com.bravaza.jaikoz.manipulate.musicbrainz.Track;

/**
 * Holds a MusicBrainz track together with its unnormalized score against a file, so that candidate tracks
 * can be compared; tracks with a Puid match rank above those without
 */
public class TrackWithUnnormalizationScore implements Comparable
{
    /**
     * The candidate being ranked; compareTo also checks it for a Puid match.
     */
    private Track track;

    /**
     * Fixed at construction and never recalculated, so later changes to the tag do not affect the
     * ranking.
     */
    private Integer unnormalizedScore;

    public TrackWithUnnormalizationScore(Track track, MetadataChangedWrapper tag)
    {
        this.track = track;
        // The score comes from the shared MusicBrainzRESTQuery instance under key "0" and compares
        // the tag's metadata with the track.
        Integer unnormalisedScore = MusicBrainzRESTQuery.getInstance(String.valueOf(0)).calculateUnnormalisedScore(tag, track);
        this.unnormalizedScore=unnormalisedScore.intValue();
        MainWindow.logger.config("Score for:" + track.getId() + " is:" + unnormalizedScore);
    }

    public Integer getUnNormalisedScore()
    {
        return unnormalizedScore;
    }

    public Track getTrack()
    {
        return track;
    }

    /**
     * Ascending order puts the best candidate last. For example, a Puid-matched track scoring 50
     * against an unmatched one scoring 90 returns 1, so the matched track sorts after it.
     */
    public int compareTo(Object o)
    {
        TrackWithUnnormalizationScore other=(TrackWithUnnormalizationScore)o;
        if(MusicBrainzTrackHelper.isPuidMatch(track) && MusicBrainzTrackHelper.isPuidMatch(other.getTrack()))
        {
            return getUnNormalisedScore().compareTo(other.getUnNormalisedScore());
        }
        else if(MusicBrainzTrackHelper.isPuidMatch(track))
        {
            return 1;
        }
        else if(MusicBrainzTrackHelper.isPuidMatch(other.getTrack()))
        {
            return -1;
        }
        return getUnNormalisedScore().compareTo(other.getUnNormalisedScore());
    }
}
