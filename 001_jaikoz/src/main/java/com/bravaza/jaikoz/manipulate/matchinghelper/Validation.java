package com.bravaza.jaikoz.manipulate.matchinghelper;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.musicschema.Medium;

/**
 * Validation methods
 */
public class Validation
{
    private static final int TRACK_LENGTH_RANGE_IN_SECONDS = 7;

    /**
     *
     * Checks that the track length is within a reasonable range around the song and returns a boolean.
     *
     * @param track
     * @param trackLength  length of the song
     * @param song
     * @return whether the track is within a given range (TRACK_LENGTH_RANGE_IN_SECONDS) around the given song
     */
    public static boolean isTrackLengthWithinDuration(Medium.TrackList.Track track, long trackLength, MetadataWrapper song)
    {
        // A missing or non-positive track length cannot be checked, so it is accepted.
        if (track.getLength() != null)
        {
            if (track.getLength().intValue() > 0)
            {
                // Used only in log messages, and an id takes precedence over position.
                // getPosition() must be non-null whenever the length is positive.
                String trackId = String.valueOf(track.getPosition().intValue());
                if (track.getId() != null)
                {
                    trackId = track.getId();
                }

                // The accepted range is inclusive. For trackLength 200, lengths 193 to 207 pass.
                // Both values must be in the same unit for the 7 to mean seconds.
                if (track.getLength().longValue() > (trackLength + TRACK_LENGTH_RANGE_IN_SECONDS))
                {
                    MainWindow.logger.info(track.getLength().longValue()+":"+trackLength+":Track Duration for:" + trackId + " is too long for:" + song.getRecNo() + " " + song.getFile().getAbsolutePath());
                    return false;
                }
                else if (track.getLength().longValue() < (trackLength - TRACK_LENGTH_RANGE_IN_SECONDS))
                {
                    MainWindow.logger.info(track.getLength().longValue()+":"+trackLength+":Track Duration for:" + trackId + " is too short for:" + song.getRecNo() + " " + song.getFile().getAbsolutePath());
                    return false;
                }
            }
        }
        return true;
    }
}
