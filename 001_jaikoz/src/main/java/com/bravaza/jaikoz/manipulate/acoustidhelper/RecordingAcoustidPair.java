package com.bravaza.jaikoz.manipulate.acoustidhelper;

import com.bravaza.musicschema.Recording;

/**
 * Simple class to store a acoustid and musicbrainz recordingid join.
 */
public class RecordingAcoustidPair
{
    /**
     * Recording
     */
    private Recording recording;

    /**
     * Set to true if this recording is from acoustid lookup or false if from musicbrainz lookup
     */
    private boolean isAcoustId;

    /**
     * Constructor
     *
     * @param recording
     * @param isAcoustId
     */
    public RecordingAcoustidPair(final Recording recording, final boolean isAcoustId)
    {
        // Neither argument is checked, so a null recording is stored as given.
        this.recording = recording;
        this.isAcoustId = isAcoustId;
    }

    /**
     * Both fields stay mutable after construction, so every holder of a shared instance sees any
     * change made through the setters.
     */
    public Recording getRecording()
    {
        return recording;
    }

    public void setRecording(Recording recording)
    {
        this.recording = recording;
    }

    public boolean isAcoustId()
    {
        return isAcoustId;
    }

    public void setAcoustId(boolean acoustId)
    {
        isAcoustId = acoustId;
    }
}
