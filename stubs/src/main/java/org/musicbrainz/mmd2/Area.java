package org.musicbrainz.mmd2;

import javax.xml.bind.annotation.XmlElement;

/**
 * Stand-in for the MusicBrainz web service schema library (MMD version 2 XML, mmd-2.0 namespace).
 */
public class Area {
    @XmlElement(name = "iso-3166-1-code-list")
    protected Iso31661CodeList iso31661CodeList;

    public Iso31661CodeList getIso31661CodeList() {
        return iso31661CodeList;
    }
}
