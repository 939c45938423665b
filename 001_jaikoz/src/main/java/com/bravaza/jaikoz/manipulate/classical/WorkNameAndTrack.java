package com.bravaza.jaikoz.manipulate.classical;

import com.bravaza.musicschema.Medium;

/**
 * Stores details about the work name, and also the actual track itself
 *
 */
public class WorkNameAndTrack
{
    private String workName;
    /**
     * Stays null until setFinalWorkName is called; the constructor sets only workName and track.
     */
    private String finalWorkName;
    private Medium.TrackList.Track track;

    public WorkNameAndTrack(String workName, Medium.TrackList.Track track)
    {
        this.workName = workName;
        this.track = track;
    }

    /**
     *
     * @return Name of Work
     */
    public String getWorkName()
    {
        return workName;
    }

    /**
     *
     * @return Track associated with the Work
     */
    public Medium.TrackList.Track getTrack()
    {
        return track;
    }

    /**
     * Update the workname
     * @param workName
     */
    public void setWorkName(String workName)
    {
        // Replaces the name given at construction; finalWorkName is separate and left as it is.
        this.workName = workName;
    }

    public String getFinalWorkName()
    {
        return finalWorkName;
    }

    public void setFinalWorkName(String finalWorkName)
    {
        this.finalWorkName = finalWorkName;
    }
}
