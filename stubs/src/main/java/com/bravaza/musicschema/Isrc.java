package com.bravaza.musicschema;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Stand-in for the music schema library: the release, recording and artist beans that the
 * search server returns and the program caches as XML, named after the MusicBrainz MMD-2 elements.
 */
public class Isrc {
    @XmlAttribute
    protected String id;

    public String getId() {
        return id;
    }
}
