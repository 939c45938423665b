package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.google.common.base.Strings;
import com.bravaza.musicschema.Medium;

/**
 * Track helper
 */
public class TrackHelper
{

    /**
     * Get Title for Track, try track first (as this may be a specifically this country version title
     * then use recording
     *
     * @param track
     * @return
     */
    public static String getTitle(Medium.TrackList.Track track)
    {
        // The track title wins because it may be specific to this release. An empty one falls
        // through to the recording title. The result is never null.
        if(!Strings.isNullOrEmpty(track.getTitle()))
        {
            return track.getTitle();
        }
        else if(track.getRecording()!=null)
        {
            return Strings.nullToEmpty(track.getRecording().getTitle());
        }
        return "";
    }
}
