package com.bravaza.jaikoz.preferences;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the written order of the four settings. Each entry must match a field name, so
 * renaming a field means renaming it here too, and it changes its XML element name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "isAddNonAlbumReleaseTypesToTitle",
    "isUseRecordingTitle",
    "isUseArtistName",
    "isUseRecordingArtistName"
})
@XmlRootElement(name = "format")
public class Format {

    // Required applies to the generated schema, so without validation a missing element leaves the
    // field null.
    @XmlElement(required = true)
    protected IsAddNonAlbumReleaseTypesToTitle isAddNonAlbumReleaseTypesToTitle;
    @XmlElement(required = true)
    protected IsUseRecordingTitle isUseRecordingTitle;
    /**
     * When using recording information to populate a tag should other artists be used instead of artist (e.g if artist is "John Williams" but in the recording list of artists is "John Williams, London Symphony Orchestra" which of these should be used to populate the artist field
     */
    @XmlElement(required = true)
    protected IsUseArtistName isUseArtistName;
    /**
     * When using recording to populate the Artist tag, should the supporting/extra artists be included in the Artist name. e.g instead of artist field being just 'John Lennon' if featured artists is also John Lennon & Yoko Ono the artist field should be 'John Lennon feat. John Lennon and Yoko Ono'
     */
    @XmlElement(required = true)
    protected IsUseRecordingArtistName isUseRecordingArtistName;

    // Returns the held instance or null, and no default is supplied.
    public IsAddNonAlbumReleaseTypesToTitle getIsAddNonAlbumReleaseTypesToTitle() {
        return isAddNonAlbumReleaseTypesToTitle;
    }

    public void setIsAddNonAlbumReleaseTypesToTitle(IsAddNonAlbumReleaseTypesToTitle value) {
        this.isAddNonAlbumReleaseTypesToTitle = value;
    }

    public IsUseRecordingTitle getIsUseRecordingTitle() {
        return isUseRecordingTitle;
    }

    public void setIsUseRecordingTitle(IsUseRecordingTitle value) {
        this.isUseRecordingTitle = value;
    }

    public IsUseArtistName getIsUseArtistName() {
        return isUseArtistName;
    }

    public void setIsUseArtistName(IsUseArtistName value) {
        this.isUseArtistName = value;
    }

    public IsUseRecordingArtistName getIsUseRecordingArtistName() {
        return isUseRecordingArtistName;
    }

    // Stores the reference only. JAXB sets the field directly when loading and does not call this.
    public void setIsUseRecordingArtistName(IsUseRecordingArtistName value) {
        this.isUseRecordingArtistName = value;
    }

}
