package com.bravaza.bandcamp;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Bandcamp client's artist (the library can't be had).
 */
public class Artist
{
    private String name;
    private String url;
    private final List<Album> albums = new ArrayList<Album>();
    private final List<Site> sites = new ArrayList<Site>();

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getUrl()
    {
        return url;
    }

    void setUrl(String url)
    {
        this.url = url;
    }

    public List<Album> getAlbums()
    {
        return albums;
    }

    public List<Site> getSites()
    {
        return sites;
    }
}
