/*
 * Maps only some recording elements, so JAXB drops others such as length; the user tag list and
 * rating have setters but no getters here.
 */
package org.musicbrainz.mmd2;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * Stand-in for the MusicBrainz web service schema library (MMD version 2 XML, mmd-2.0 namespace).
 */
public class Recording {
    @XmlAttribute
    protected String id;
    protected String title;
    @XmlElement(name = "artist-credit")
    protected ArtistCredit artistCredit;
    @XmlElement(name = "release-list")
    protected ReleaseList releaseList;
    @XmlElement(name = "puid-list")
    protected PuidList puidList;
    @XmlElement(name = "user-tag-list")
    protected UserTagList userTagList;
    @XmlElement(name = "user-rating")
    protected BigInteger userRating;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public ArtistCredit getArtistCredit() {
        return artistCredit;
    }

    public ReleaseList getReleaseList() {
        return releaseList;
    }

    public PuidList getPuidList() {
        return puidList;
    }

    public void setPuidList(PuidList value) {
        this.puidList = value;
    }

    public void setUserTagList(UserTagList value) {
        this.userTagList = value;
    }

    public void setUserRating(BigInteger value) {
        this.userRating = value;
    }
}
