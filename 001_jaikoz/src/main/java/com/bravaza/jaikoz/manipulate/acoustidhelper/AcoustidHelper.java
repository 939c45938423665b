package com.bravaza.jaikoz.manipulate.acoustidhelper;

import com.bravaza.musicschema.Medium;
import com.bravaza.musicschema.Release;

import java.util.HashSet;
import java.util.Set;

/**
 * Acoustid helper methods for releases
 */
public class AcoustidHelper
{
    /**
     * @param acoustIds
     * @param release
     * @return how many of the acoustIds belong to a recording of one of the tracks of the release
     */
    public static int countMatchingAcoustIdsInRelease(Set<String> acoustIds, Release release)
    {
        Set<String> releaseAcoustIds = new HashSet<String>();
        if (release.getMediumList() != null)
        {
            for (Medium medium : release.getMediumList().getMedium())
            {
                if (medium.getTrackList() == null)
                {
                    continue;
                }
                for (Medium.TrackList.Track track : medium.getTrackList().getDefTrack())
                {
                    if (track.getRecording() != null && track.getRecording().getAcoustidList() != null)
                    {
                        releaseAcoustIds.addAll(track.getRecording().getAcoustidList().getAcoustid());
                    }
                }
            }
        }
        int count = 0;
        for (String acoustId : acoustIds)
        {
            if (releaseAcoustIds.contains(acoustId))
            {
                count++;
            }
        }
        return count;
    }
}
