/*
 * Maps only some release-group elements, so JAXB drops others such as first-release-date;
 * userTagList has a setter but no getter here.
 */
package org.musicbrainz.mmd2;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * Stand-in for the MusicBrainz web service schema library (MMD version 2 XML, mmd-2.0 namespace).
 */
public class ReleaseGroup {
    @XmlAttribute
    protected String id;
    protected String title;
    @XmlElement(name = "primary-type")
    protected String primaryType;
    @XmlElement(name = "secondary-type-list")
    protected SecondaryTypeList secondaryTypeList;
    @XmlElement(name = "artist-credit")
    protected ArtistCredit artistCredit;
    @XmlElement(name = "release-list")
    protected ReleaseList releaseList;
    @XmlElement(name = "user-tag-list")
    protected UserTagList userTagList;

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

    public String getPrimaryType() {
        return primaryType;
    }

    public SecondaryTypeList getSecondaryTypeList() {
        return secondaryTypeList;
    }

    public ArtistCredit getArtistCredit() {
        return artistCredit;
    }

    public ReleaseList getReleaseList() {
        return releaseList;
    }

    public void setUserTagList(UserTagList value) {
        this.userTagList = value;
    }
}
