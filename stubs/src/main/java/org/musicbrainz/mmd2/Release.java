/*
 * Maps only some release elements, so JAXB drops others such as packaging and quality on
 * unmarshalling; several fields here, such as artistCredit and mediumList, lack the setters the
 * library class has.
 */
package org.musicbrainz.mmd2;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * Stand-in for the MusicBrainz web service schema library (MMD version 2 XML, mmd-2.0 namespace).
 */
public class Release {
    @XmlAttribute
    protected String id;
    protected String title;
    protected String status;
    protected String disambiguation;
    @XmlElement(name = "text-representation")
    protected TextRepresentation textRepresentation;
    @XmlElement(name = "artist-credit")
    protected ArtistCredit artistCredit;
    @XmlElement(name = "release-group")
    protected ReleaseGroup releaseGroup;
    protected String date;
    protected String country;
    @XmlElement(name = "release-event-list")
    protected ReleaseEventList releaseEventList;
    protected String barcode;
    protected String asin;
    @XmlElement(name = "label-info-list")
    protected LabelInfoList labelInfoList;
    @XmlElement(name = "medium-list")
    protected MediumList mediumList;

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String value) {
        this.status = value;
    }

    public String getDisambiguation() {
        return disambiguation;
    }

    public TextRepresentation getTextRepresentation() {
        return textRepresentation;
    }

    public ArtistCredit getArtistCredit() {
        return artistCredit;
    }

    public ReleaseGroup getReleaseGroup() {
        return releaseGroup;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String value) {
        this.date = value;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String value) {
        this.country = value;
    }

    public ReleaseEventList getReleaseEventList() {
        return releaseEventList;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String value) {
        this.barcode = value;
    }

    public String getAsin() {
        return asin;
    }

    public void setAsin(String value) {
        this.asin = value;
    }

    public LabelInfoList getLabelInfoList() {
        return labelInfoList;
    }

    public MediumList getMediumList() {
        return mediumList;
    }
}
