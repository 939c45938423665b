package org.musicbrainz.mmd2;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

/**
 * Stand-in for the MusicBrainz web service schema library (MMD version 2 XML, mmd-2.0 namespace).
 */
public class MediumList {
    @XmlElement(name = "track-count")
    protected BigInteger trackCount;
    protected List<Medium> medium = new ArrayList<>();

    public BigInteger getTrackCount() {
        return trackCount;
    }

    public List<Medium> getMedium() {
        return medium;
    }
}
