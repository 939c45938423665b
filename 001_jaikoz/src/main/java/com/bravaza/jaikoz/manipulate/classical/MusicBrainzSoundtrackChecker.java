package com.bravaza.jaikoz.manipulate.classical;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jthinksearch.client.schema.ReleaseType;
import com.bravaza.musicschema.Medium;
import com.bravaza.musicschema.Release;

import java.util.LinkedHashMap;

/**
 * A release counts as a soundtrack when its release group lists SOUNDTRACK among its secondary
 * types, compared ignoring case. The result is stored per song as "1" in IS_SOUNDTRACK.
 */
public class MusicBrainzSoundtrackChecker
{

    public MusicBrainzSoundtrackChecker()
    {
    }
    
    /**
     * Find out if soundtrack, update and set flag if true
     *
     * @param songTrackMap the songs to update and the track to update with
     * @param release
     */
    public void updateSoundtrack(LinkedHashMap<MetadataChangedWrapper, Medium.TrackList.Track> songTrackMap, Release release)
    {
        if (isSoundtrack(songTrackMap, release))
        {
            for (MetadataWrapper song : songTrackMap.keySet())
            {
                song.setField(JaikozFieldName.IS_SOUNDTRACK, "1");
            }
        }
        else
        {
            // Resetting the cell means that flagging a song on an earlier match does not leave it
            // marked after a non-soundtrack match.
            for (MetadataChangedWrapper song : songTrackMap.keySet())
            {
                song.getCellOrCreate(JaikozFieldName.IS_SOUNDTRACK).resetValues();
            }
        }
    }

    /**
     * Is track from soundtrack
     *
     * @param songTrackMap
     * @param release
     * @return if result is from soundtrack
     */
    public boolean isSoundtrack(LinkedHashMap<MetadataChangedWrapper, Medium.TrackList.Track> songTrackMap, Release release)
    {
        // A release group with no secondary type list is never a soundtrack.
        if (release.getReleaseGroup().getSecondaryTypeList() != null)
        {
            for (String type : release.getReleaseGroup().getSecondaryTypeList().getSecondaryType())
            {
                if (type.equalsIgnoreCase(ReleaseType.SOUNDTRACK.getName()))
                {
                    return true;
                }                
            }
        }
        return false;
    }

    public static boolean isTreatAsSoundtrack(MetadataWrapper song)
    {
        // Only the exact value "1" counts. A missing field reads as the empty string and gives
        // false.
        return (song.getFieldValueOrEmptyString(JaikozFieldName.IS_SOUNDTRACK).equals("1")) ;
    }
}
