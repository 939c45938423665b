package org.musicbrainz.mmd2;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

/**
 * Stand-in for the MusicBrainz web service schema library (MMD version 2 XML, mmd-2.0 namespace).
 */
public class ReleaseEventList {
    @XmlElement(name = "release-event")
    protected List<ReleaseEvent> releaseEvent = new ArrayList<>();

    public List<ReleaseEvent> getReleaseEvent() {
        return releaseEvent;
    }
}
