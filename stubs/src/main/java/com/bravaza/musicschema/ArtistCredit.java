package com.bravaza.musicschema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

/**
 * Stand-in for the music schema library: the release, recording and artist beans that the
 * search server returns and the program caches as XML, named after the MusicBrainz MMD-2 elements.
 */
public class ArtistCredit {
    @XmlElement(name = "name-credit")
    protected List<NameCredit> nameCredit = new ArrayList<>();

    public List<NameCredit> getNameCredit() {
        return nameCredit;
    }
}
