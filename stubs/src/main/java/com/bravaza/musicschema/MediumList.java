package com.bravaza.musicschema;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

/**
 * Stand-in for the music schema library: the release, recording and artist beans that the
 * search server returns and the program caches as XML, named after the MusicBrainz MMD-2 elements.
 */
public class MediumList {
    @XmlElement(name = "track-count")
    protected Integer trackCount;
    protected List<Medium> medium = new ArrayList<>();

    public Integer getTrackCount() {
        return trackCount;
    }

    public void setTrackCount(BigInteger value) {
        this.trackCount = value == null ? null : value.intValue();
    }

    public List<Medium> getMedium() {
        return medium;
    }
}
