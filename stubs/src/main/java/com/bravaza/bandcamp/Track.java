package com.bravaza.bandcamp;

/**
 * Stand-in for the Bandcamp client's track of an album (the library can't be had).
 */
public class Track
{
    private final String title;
    private final String artist;
    private final Integer trackNum;

    Track(String title, String artist, Integer trackNum)
    {
        this.title = title;
        this.artist = artist;
        this.trackNum = trackNum;
    }

    public String getTitle()
    {
        return title;
    }

    /**
     * @return the track's own artist, or null where it is the album's
     */
    public String getArtist()
    {
        return artist;
    }

    public Integer getTrackNum()
    {
        return trackNum;
    }
}
