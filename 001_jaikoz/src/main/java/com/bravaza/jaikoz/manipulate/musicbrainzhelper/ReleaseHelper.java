/*
 * Counts a release's tracks per medium and in total, and flattens all listed tracks into one list;
 * each static method walks the release's medium list on its own and they share no state.
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import java.util.ArrayList;
import java.util.List;

import org.musicbrainz.mmd2.Medium;
import org.musicbrainz.mmd2.Release;

/**
 * Helper methods for counting and listing the tracks of a release
 */
public class ReleaseHelper
{
    /**
     * Count Tracks Per Disc
     * @param release
     * @return
     */
    public static List<Integer> countTracksPerDiscInRelease(Release release)
    {
        // Holds one entry per medium that has a track count, in medium order; media without a
        // count are skipped, so positions can shift past them.
        List<Integer> countPerDiscs = new ArrayList<Integer>();

        for (Medium m : release.getMediumList().getMedium())
        {
            if (m.getTrackList().getCount() != null)
            {
                // The entry is the number of listed tracks, not the stated count.
                countPerDiscs.add(m.getTrackList().getDefTrack().size());

            }
        }
        return countPerDiscs;
    }

    /**
     * Count Tracks
     * @param release
     * @return
     */
    public static int countTracksInRelease(Release release)
    {
        // A total stated on the medium list wins over summing the media.
        if (release.getMediumList().getTrackCount() != null)
        {
            return release.getMediumList().getTrackCount().intValue();
        }
        else
        {
            int trackCount = 0;
            for (Medium m : release.getMediumList().getMedium())
            {
                if (m.getTrackList().getCount() != null)
                {
                    // Example: a medium with count 10 plus one with no count but 3 listed tracks
                    // gives 13.
                    trackCount += m.getTrackList().getCount().intValue();

                }
                else
                {
                    trackCount += m.getTrackList().getDefTrack().size();
                }
            }
            return trackCount;
        }
    }

    
    /**
     * Build a list of all tracks across every medium of the release
     */
    public static List<Medium.TrackList.Track> createListOfTracksInRelease(Release release)
    {
        // Tracks keep medium order, then listing order within each medium.
        List<Medium.TrackList.Track> tracks = new ArrayList<Medium.TrackList.Track>();
        for (Medium medium : release.getMediumList().getMedium())
        {
            for (Medium.TrackList.Track tr : medium.getTrackList().getDefTrack())
            {
                tracks.add(tr);
            }
        }
        return tracks;
    }
}
