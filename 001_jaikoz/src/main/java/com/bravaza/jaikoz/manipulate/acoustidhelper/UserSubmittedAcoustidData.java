/*
 * Holds one user submission for an Acoustid. The id is fixed at construction, while the recording,
 * artist and release names are set later and stay null until then.
 */
package com.bravaza.jaikoz.manipulate.acoustidhelper;

/**
 * Recording, artist and release names that users submitted to Acoustid for an Acoustid
 */
public class UserSubmittedAcoustidData
{
    private final String acoustId;
    private String recording;
    private String artist;
    private String release;

    public UserSubmittedAcoustidData(String acoustId)
    {
        this.acoustId = acoustId;
    }

    public String getAcoustId()
    {
        return acoustId;
    }

    public String getRecording()
    {
        return recording;
    }

    public void setRecording(String recording)
    {
        this.recording = recording;
    }

    public String getArtist()
    {
        return artist;
    }

    public void setArtist(String artist)
    {
        this.artist = artist;
    }

    public String getRelease()
    {
        return release;
    }

    public void setRelease(String release)
    {
        this.release = release;
    }

    /**
     * Joins the names with colons in artist, recording, release order. An unset name prints as
     * null, for example "null:Song:null".
     */
    public String toString()
    {
        return artist + ":" + recording + ":" + release;
    }
}
