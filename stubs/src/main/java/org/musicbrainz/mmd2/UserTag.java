package org.musicbrainz.mmd2;

/**
 * Stand-in for the MusicBrainz web service schema library (MMD version 2 XML, mmd-2.0 namespace).
 */
public class UserTag {
    protected String name;

    public void setName(String value) {
        this.name = value;
    }
}
