package com.bravaza.jaikoz.preferences;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * <p/>
 * The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}correctIfHaveMusicbrainzId"/>
 *         &lt;element ref="{}tagfromfilename"/>
 *         &lt;element ref="{}artist"/>
 *         &lt;element ref="{}album"/>
 *         &lt;element ref="{}title"/>
 *         &lt;element ref="{}trackno"/>
 *         &lt;element ref="{}genre"/>
 *         &lt;element ref="{}year"/>
 *         &lt;element ref="{}comments"/>
 *         &lt;element ref="{}composer"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "correctIfHaveMusicbrainzId",
        "tagfromfilename",
        "artist",
        "album",
        "title",
        "trackno",
        "genre",
        "year",
        "comments",
        "composer"
})
@XmlRootElement(name = "column")
public class Column {

    // Fields are bound directly and written in propOrder order, from correctIfHaveMusicbrainzId
    // through composer. Adding or renaming a field needs a matching propOrder entry, and each
    // field name becomes its element name.
    @XmlElement(required = true)
    protected CorrectIfHaveMusicbrainzId correctIfHaveMusicbrainzId;
    @XmlElement(required = true)
    protected Tagfromfilename tagfromfilename;
    @XmlElement(required = true)
    protected Artist artist;
    @XmlElement(required = true)
    protected Album album;
    @XmlElement(required = true)
    protected Title title;
    @XmlElement(required = true)
    protected Trackno trackno;
    @XmlElement(required = true)
    protected Genre genre;
    @XmlElement(required = true)
    protected Year year;
    @XmlElement(required = true)
    protected Comments comments;
    // Every one of the ten elements is marked required, but that only describes the schema;
    // nothing in this class checks it.
    @XmlElement(required = true)
    protected Composer composer;

    /**
     * Gets the value of the correctIfHaveMusicbrainzId property.
     *
     * @return possible object is
     *         {@link CorrectIfHaveMusicbrainzId }
     */
    public CorrectIfHaveMusicbrainzId getCorrectIfHaveMusicbrainzId() {
        // Every getter here returns null until its value is set or read from XML.
        return correctIfHaveMusicbrainzId;
    }

    /**
     * Sets the value of the correctIfHaveMusicbrainzId property.
     *
     * @param value allowed object is
     *              {@link CorrectIfHaveMusicbrainzId }
     */
    public void setCorrectIfHaveMusicbrainzId(CorrectIfHaveMusicbrainzId value) {
        // Each setter stores the reference as given; a null value drops that element when
        // marshalled.
        this.correctIfHaveMusicbrainzId = value;
    }

    /**
     * Gets the value of the tagfromfilename property.
     *
     * @return possible object is
     *         {@link Tagfromfilename }
     */
    public Tagfromfilename getTagfromfilename() {
        return tagfromfilename;
    }

    /**
     * Sets the value of the tagfromfilename property.
     *
     * @param value allowed object is
     *              {@link Tagfromfilename }
     */
    public void setTagfromfilename(Tagfromfilename value) {
        this.tagfromfilename = value;
    }

    /**
     * Gets the value of the artist property.
     *
     * @return possible object is
     *         {@link Artist }
     */
    public Artist getArtist() {
        return artist;
    }

    /**
     * Sets the value of the artist property.
     *
     * @param value allowed object is
     *              {@link Artist }
     */
    public void setArtist(Artist value) {
        this.artist = value;
    }

    /**
     * Gets the value of the album property.
     *
     * @return possible object is
     *         {@link Album }
     */
    public Album getAlbum() {
        return album;
    }

    /**
     * Sets the value of the album property.
     *
     * @param value allowed object is
     *              {@link Album }
     */
    public void setAlbum(Album value) {
        this.album = value;
    }

    /**
     * Gets the value of the title property.
     *
     * @return possible object is
     *         {@link Title }
     */
    public Title getTitle() {
        return title;
    }

    /**
     * Sets the value of the title property.
     *
     * @param value allowed object is
     *              {@link Title }
     */
    public void setTitle(Title value) {
        this.title = value;
    }

    /**
     * Gets the value of the trackno property.
     *
     * @return possible object is
     *         {@link Trackno }
     */
    public Trackno getTrackno() {
        return trackno;
    }

    /**
     * Sets the value of the trackno property.
     *
     * @param value allowed object is
     *              {@link Trackno }
     */
    public void setTrackno(Trackno value) {
        this.trackno = value;
    }

    /**
     * Gets the value of the genre property.
     *
     * @return possible object is
     *         {@link Genre }
     */
    public Genre getGenre() {
        return genre;
    }

    /**
     * Sets the value of the genre property.
     *
     * @param value allowed object is
     *              {@link Genre }
     */
    public void setGenre(Genre value) {
        this.genre = value;
    }

    /**
     * Gets the value of the year property.
     *
     * @return possible object is
     *         {@link Year }
     */
    public Year getYear() {
        return year;
    }

    /**
     * Sets the value of the year property.
     *
     * @param value allowed object is
     *              {@link Year }
     */
    public void setYear(Year value) {
        this.year = value;
    }

    /**
     * Gets the value of the comments property.
     *
     * @return possible object is
     *         {@link Comments }
     */
    public Comments getComments() {
        return comments;
    }

    /**
     * Sets the value of the comments property.
     *
     * @param value allowed object is
     *              {@link Comments }
     */
    public void setComments(Comments value) {
        this.comments = value;
    }

    /**
     * Gets the value of the composer property.
     *
     * @return possible object is
     *         {@link Composer }
     */
    public Composer getComposer() {
        return composer;
    }

    /**
     * Sets the value of the composer property.
     *
     * @param value allowed object is
     *              {@link Composer }
     */
    public void setComposer(Composer value) {
        this.composer = value;
    }

}
