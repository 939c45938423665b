package com.bravaza.musicschema;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Stand-in for the music schema library: the release, recording and artist beans that the
 * search server returns and the program caches as XML, named after the MusicBrainz MMD-2 elements.
 */
public class NameCredit {
    @XmlAttribute
    protected String joinphrase;
    protected String name;
    protected Artist artist;

    public String getJoinphrase() {
        return joinphrase;
    }

    public void setJoinphrase(String value) {
        this.joinphrase = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public Artist getArtist() {
        return artist;
    }

    public void setArtist(Artist value) {
        this.artist = value;
    }
}
