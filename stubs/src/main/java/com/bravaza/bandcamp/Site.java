package com.bravaza.bandcamp;

/**
 * Stand-in for the Bandcamp client's site: a link that an artist's page lists (the library can't be had).
 */
public class Site
{
    private final String url;

    Site(String url)
    {
        this.url = url;
    }

    public String getUrl()
    {
        return url;
    }
}
