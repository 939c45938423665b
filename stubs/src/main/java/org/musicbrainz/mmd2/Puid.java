package org.musicbrainz.mmd2;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Stand-in for the MusicBrainz web service schema library (MMD version 2 XML, mmd-2.0 namespace).
 */
public class Puid {
    @XmlAttribute
    protected String id;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }
}
