package com.bravaza.musicschema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

/**
 * Stand-in for the music schema library: the release, recording and artist beans that the
 * search server returns and the program caches as XML, named after the MusicBrainz MMD-2 elements.
 */
public class ReleaseEventList {
    @XmlElement(name = "release-event")
    protected List<ReleaseEvent> releaseEvent = new ArrayList<>();

    public List<ReleaseEvent> getReleaseEvent() {
        return releaseEvent;
    }
}
