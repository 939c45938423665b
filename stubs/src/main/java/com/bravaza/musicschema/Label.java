package com.bravaza.musicschema;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Stand-in for the music schema library: the release, recording and artist beans that the
 * search server returns and the program caches as XML, named after the MusicBrainz MMD-2 elements.
 */
public class Label {
    @XmlAttribute
    protected String id;
    protected String name;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }
}
