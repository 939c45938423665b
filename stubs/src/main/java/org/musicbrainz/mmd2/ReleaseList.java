package org.musicbrainz.mmd2;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Stand-in for the MusicBrainz web service schema library (MMD version 2 XML, mmd-2.0 namespace).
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
