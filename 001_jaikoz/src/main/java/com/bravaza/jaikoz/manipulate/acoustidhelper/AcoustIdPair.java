/*
 * Mutable bean for one recording matched to an Acoustid. The scalar fields are set through
 * setters. Releases accumulate through addRelease into a list that starts empty, so it is never
 * null, and it keeps insertion order and duplicates.
 */
package com.bravaza.jaikoz.manipulate.acoustidhelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A recording found for an Acoustid, with the releases it is on
 */
public class AcoustIdPair
{
    private String acoustId;
    private String recordingId;
    private String title;
    private String artist;
    /**
     * Seconds, null when Acoustid has no duration for the recording
     */
    private Integer duration;
    /**
     * Primitive field, so it reads 0 when never set, unlike duration, which can be null.
     */
    private int sources;
    private List<ReleaseIdType> releases = new ArrayList<ReleaseIdType>();

    public String getAcoustId()
    {
        return acoustId;
    }

    public void setAcoustId(String acoustId)
    {
        this.acoustId = acoustId;
    }

    public String getRecordingId()
    {
        return recordingId;
    }

    public void setRecordingId(String recordingId)
    {
        this.recordingId = recordingId;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getArtist()
    {
        return artist;
    }

    public void setArtist(String artist)
    {
        this.artist = artist;
    }

    public Integer getDuration()
    {
        return duration;
    }

    public void setDuration(Integer duration)
    {
        this.duration = duration;
    }

    public int getSources()
    {
        return sources;
    }

    public void setSources(int sources)
    {
        this.sources = sources;
    }

    /**
     * Returns the field itself rather than a copy, so changes the caller makes to the list show up
     * in this pair.
     */
    public List<ReleaseIdType> getReleases()
    {
        return releases;
    }

    public void addRelease(ReleaseIdType release)
    {
        releases.add(release);
    }
}
