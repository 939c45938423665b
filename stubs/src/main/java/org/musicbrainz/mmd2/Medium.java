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
    protected BigInteger position;
    protected String format;
    @XmlElement(name = "track-list")
    protected Medium.TrackList trackList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public BigInteger getPosition() {
        return position;
    }

    public void setPosition(BigInteger value) {
        this.position = value;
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

    public void setTrackList(Medium.TrackList value) {
        this.trackList = value;
    }

    public static class TrackList {
        @XmlAttribute
        protected BigInteger count;
        @XmlAttribute
        protected BigInteger offset;
        @XmlElement(name = "track")
        protected List<Track> defTrack = new ArrayList<>();

        public BigInteger getCount() {
            return count;
        }

        public void setCount(BigInteger value) {
            this.count = value;
        }

        public BigInteger getOffset() {
            return offset;
        }

        public void setOffset(BigInteger value) {
            this.offset = value;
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
            @XmlElement(name = "artist-credit")
            protected ArtistCredit artistCredit;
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

            public ArtistCredit getArtistCredit() {
                return artistCredit;
            }

            public Recording getRecording() {
                return recording;
            }
        }
    }
}
