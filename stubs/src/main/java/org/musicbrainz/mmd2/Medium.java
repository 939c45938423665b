/*
 * Maps only title, format and the track list, so JAXB drops other medium elements such as position
 * when unmarshalling; the library class maps them.
 */
package org.musicbrainz.mmd2;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * Stand-in for the MusicBrainz web service schema library (MMD version 2 XML, mmd-2.0 namespace).
 */
public class Medium {
    protected String title;
    protected String format;
    @XmlElement(name = "track-list")
    protected Medium.TrackList trackList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String value) {
        this.format = value;
    }

    public Medium.TrackList getTrackList() {
        return trackList;
    }

    public static class TrackList {
        @XmlAttribute
        protected BigInteger count;
        @XmlElement(name = "track")
        protected List<Track> defTrack = new ArrayList<>();

        public BigInteger getCount() {
            return count;
        }

        public List<Track> getDefTrack() {
            return defTrack;
        }

        public static class Track {
            @XmlAttribute
            protected String id;
            protected BigInteger position;
            protected String title;
            protected BigInteger length;
            protected Recording recording;

            public String getId() {
                return id;
            }

            public BigInteger getPosition() {
                return position;
            }

            public String getTitle() {
                return title;
            }

            public BigInteger getLength() {
                return length;
            }

            public Recording getRecording() {
                return recording;
            }
        }
    }
}
