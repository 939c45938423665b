package org.musicbrainz.mmd2;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Stand-in for the MusicBrainz web service schema library (MMD version 2 XML, mmd-2.0 namespace).
 */
public class Collection {
    @XmlAttribute
    protected String id;
    protected String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
