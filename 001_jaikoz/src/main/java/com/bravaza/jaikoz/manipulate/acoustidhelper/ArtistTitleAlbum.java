/*
 * Value class keying a track by artist, title and album. equals and hashCode use the same three
 * fields, and a null field equals only null, so instances work as HashMap or HashSet keys.
 */
package com.bravaza.jaikoz.manipulate.acoustidhelper;

import java.util.Objects;

/**
 * Artist, title and album of one track, equal when all three are equal
 */
public class ArtistTitleAlbum
{
    private String artist;
    private String title;
    private String album;

    public String getArtist()
    {
        return artist;
    }

    public void setArtist(String artist)
    {
        this.artist = artist;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getAlbum()
    {
        return album;
    }

    public void setAlbum(String album)
    {
        this.album = album;
    }

    /**
     * The fields have setters, so changing one while the object sits in a hash collection leaves
     * it under its old hash.
     */
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (!(o instanceof ArtistTitleAlbum))
        {
            return false;
        }
        ArtistTitleAlbum other = (ArtistTitleAlbum) o;
        return Objects.equals(artist, other.artist) && Objects.equals(title, other.title) && Objects.equals(album, other.album);
    }

    public int hashCode()
    {
        return Objects.hash(artist, title, album);
    }
}
