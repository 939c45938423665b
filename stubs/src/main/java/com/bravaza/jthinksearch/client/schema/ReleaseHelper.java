package com.bravaza.jthinksearch.client.schema;

import com.bravaza.musicschema.Medium;
import com.bravaza.musicschema.Release;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the search-server client's release helper (the library can't be had): counts and lists the tracks
 * of a com.bravaza.musicschema release, as the program's own ReleaseHelper does for MusicBrainz releases.
 */
public class ReleaseHelper
{
    public static int countTracksInRelease(Release release)
    {
        if (release.getMediumList().getTrackCount() != null)
        {
            return release.getMediumList().getTrackCount();
        }
        return createListOfTracksInRelease(release).size();
    }

    public static List<Integer> countTracksPerDiscInRelease(Release release)
    {
        List<Integer> countPerDiscs = new ArrayList<Integer>();
        for (Medium medium : release.getMediumList().getMedium())
        {
            if (medium.getTrackList() != null)
            {
                countPerDiscs.add(medium.getTrackList().getDefTrack().size());
            }
        }
        return countPerDiscs;
    }

    public static List<Medium.TrackList.Track> createListOfTracksInRelease(Release release)
    {
        List<Medium.TrackList.Track> tracks = new ArrayList<Medium.TrackList.Track>();
        for (Medium medium : release.getMediumList().getMedium())
        {
            if (medium.getTrackList() != null)
            {
                tracks.addAll(medium.getTrackList().getDefTrack());
            }
        }
        return tracks;
    }

    /**
     * @return the title of the track, or of its recording where the track has none of its own
     */
    public static String getTrackOrRecrdingTitle(Medium.TrackList.Track track)
    {
        if (track.getTitle() == null && track.getRecording() != null)
        {
            return track.getRecording().getTitle();
        }
        return track.getTitle();
    }
}
