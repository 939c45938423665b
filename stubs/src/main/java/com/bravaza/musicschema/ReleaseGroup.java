package com.bravaza.musicschema;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * Stand-in for the music schema library: the release, recording and artist beans that the
 * search server returns and the program caches as XML, named after the MusicBrainz MMD-2 elements.
 */
public class ReleaseGroup {
    @XmlAttribute
    protected String id;
    protected String title;
    @XmlElement(name = "primary-type")
    protected String primaryType;
    @XmlElement(name = "secondary-type-list")
    protected SecondaryTypeList secondaryTypeList;
    @XmlElement(name = "artist-credit")
    protected ArtistCredit artistCredit;
    @XmlElement(name = "genre-list")
    protected GenreList genreList;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public String getPrimaryType() {
        return primaryType;
    }

    public void setPrimaryType(String value) {
        this.primaryType = value;
    }

    public SecondaryTypeList getSecondaryTypeList() {
        return secondaryTypeList;
    }

    public void setSecondaryTypeList(SecondaryTypeList value) {
        this.secondaryTypeList = value;
    }

    public void setArtistCredit(ArtistCredit value) {
        this.artistCredit = value;
    }

    public GenreList getGenreList() {
        return genreList;
    }
}
