package com.bravaza.musicschema;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Stand-in for the music schema library: the release, recording and artist beans that the
 * search server returns and the program caches as XML, named after the MusicBrainz MMD-2 elements.
 */
public class ReleaseList {
    @XmlAttribute
    protected BigInteger count;
    protected List<Release> release = new ArrayList<>();

    public BigInteger getCount() {
        return count;
    }

    public List<Release> getRelease() {
        return release;
    }
}
