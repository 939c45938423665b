/*
 * Holds one medium's title, format and optional track list, whose tracks carry id, position,
 * title, length, artist credit and recording; setLength takes a BigInteger and keeps it as an
 * Integer through intValue, leaving null as null.
 */
package com.bravaza.musicschema;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * Stand-in for the music schema library: the release, recording and artist beans that the
 * search server returns and the program caches as XML, named after the MusicBrainz MMD-2 elements.
 */
public class Medium {
    protected String title;
    protected String format;
    @XmlElement(name = "track-list")
    protected Medium.TrackList trackList;

    public String getTitle() {
        return title;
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
        @XmlElement(name = "track")
        protected List<Track> defTrack = new ArrayList<>();

        public List<Track> getDefTrack() {
            return defTrack;
        }

        public static class Track {
            @XmlAttribute
            protected String id;
            protected BigInteger position;
            protected String title;
            protected Integer length;
            @XmlElement(name = "artist-credit")
            protected ArtistCredit artistCredit;
            protected Recording recording;

            public String getId() {
                return id;
            }

            public void setId(String value) {
                this.id = value;
            }

            public BigInteger getPosition() {
                return position;
            }

            public void setPosition(BigInteger value) {
                this.position = value;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String value) {
                this.title = value;
            }

            public Integer getLength() {
                return length;
            }

            public void setLength(BigInteger value) {
                this.length = value == null ? null : value.intValue();
            }

            public ArtistCredit getArtistCredit() {
                return artistCredit;
            }

            public Recording getRecording() {
                return recording;
            }

            public void setRecording(Recording value) {
                this.recording = value;
            }
        }
    }
}
