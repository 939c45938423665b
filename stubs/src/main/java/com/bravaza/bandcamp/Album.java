package com.bravaza.bandcamp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Bandcamp client's album, as read from an album page (the library can't be had).
 */
public class Album
{
    Long id;
    String title;
    String artist;
    String albumUrl;
    String credits;
    String recordingLocation;
    String type;
    String publishDate;
    final List<String> genres = new ArrayList<String>();
    final List<Track> trackList = new ArrayList<Track>();
    final List<Performer> performers = new ArrayList<Performer>();
    final Map<Role, Collection<Performer>> otherRoles = new EnumMap<Role, Collection<Performer>>(Role.class);

    public Long getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
    }

    public String getArtist()
    {
        return artist;
    }

    public void setArtist(String artist)
    {
        this.artist = artist;
    }

    public String getAlbumUrl()
    {
        return albumUrl;
    }

    public String getCredits()
    {
        return credits;
    }

    public String getRecordingLocation()
    {
        return recordingLocation;
    }

    /**
     * @return the kind of release as the page gives it, such as album or track
     */
    public String getType()
    {
        return type;
    }

    /**
     * @return the publish date in the page's form, such as "05 Mar 2019 14:30:00 GMT"
     */
    public String getPublishDate()
    {
        return publishDate;
    }

    public List<String> getGenres()
    {
        return genres;
    }

    public List<Track> getTrackList()
    {
        return trackList;
    }

    public List<Performer> getPerformers()
    {
        return performers;
    }

    public Map<Role, Collection<Performer>> getOtherRoles()
    {
        return otherRoles;
    }
}
