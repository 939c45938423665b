/*
 * Immutable pair of an artist and a title, both set once by the constructor and never changed;
 * neither is checked, so either may be null.
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

/**
 * Artist credit and title of a recording
 */
public class ArtistAndTitle
{
    private final String artist;
    private final String title;

    public ArtistAndTitle(String artist, String title)
    {
        this.artist = artist;
        this.title = title;
    }

    public String getArtist()
    {
        return artist;
    }

    public String getTitle()
    {
        return title;
    }
}
