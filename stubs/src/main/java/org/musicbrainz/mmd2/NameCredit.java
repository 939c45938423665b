package org.musicbrainz.mmd2;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Stand-in for the MusicBrainz web service schema library (MMD version 2 XML, mmd-2.0 namespace).
 */
public class NameCredit {
    @XmlAttribute
    protected String joinphrase;
    protected String name;
    protected Artist artist;

    public String getJoinphrase() {
        return joinphrase;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public Artist getArtist() {
        return artist;
    }
}
