package com.bravaza.musicschema;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * Stand-in for the music schema library: the release, recording and artist beans that the
 * search server returns and the program caches as XML, named after the MusicBrainz MMD-2 elements.
 */
public class Relation {
    @XmlAttribute
    protected String type;
    protected Target target;
    @XmlElement(name = "attribute-list")
    protected AttributeList attributeList;
    protected String begin;
    protected String end;
    protected Artist artist;
    protected Release release;
    protected Place place;

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public Target getTarget() {
        return target;
    }

    public AttributeList getAttributeList() {
        return attributeList;
    }

    public String getBegin() {
        return begin;
    }

    public String getEnd() {
        return end;
    }

    public Artist getArtist() {
        return artist;
    }

    public void setArtist(Artist value) {
        this.artist = value;
    }

    public Release getRelease() {
        return release;
    }

    public Place getPlace() {
        return place;
    }
}
