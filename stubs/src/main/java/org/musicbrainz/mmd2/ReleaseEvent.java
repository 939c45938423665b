package org.musicbrainz.mmd2;

/**
 * Stand-in for the MusicBrainz web service schema library (MMD version 2 XML, mmd-2.0 namespace).
 */
public class ReleaseEvent {
    protected String date;
    protected Area area;

    public String getDate() {
        return date;
    }

    public Area getArea() {
        return area;
    }
}
