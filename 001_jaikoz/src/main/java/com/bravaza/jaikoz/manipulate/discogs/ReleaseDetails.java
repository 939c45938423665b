package com.bravaza.jaikoz.manipulate.discogs;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für ReleaseDetails complex Type.
 * <p/>
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * <p/>
 * <pre>
 * &lt;complexType name="ReleaseDetails"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="images" type="ImageInfoList" minOccurs="0"/&gt;
 *         &lt;element name="artists" type="ArtistInfoList"/&gt;
 *         &lt;element name="title" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="labels" type="LabelInfoList"/&gt;
 *         &lt;element name="extraartists" type="ArtistInfoList" minOccurs="0"/&gt;
 *         &lt;element name="formats" type="FormatInfoList"/&gt;
 *         &lt;element name="genres" type="GenreList"/&gt;
 *         &lt;element name="styles" type="StyleList" minOccurs="0"/&gt;
 *         &lt;element name="country" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="released" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="notes" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="tracklist" type="TrackInfoList"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="id" use="required" type="{http://www.w3.org/2001/XMLSchema}int" /&gt;
 *       &lt;attribute name="status" type="ReleaseStatus" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReleaseDetails", propOrder = {
        "images",
        "artists",
        "title",
        "labels",
        "extraartists",
        "formats",
        "genres",
        "styles",
        "country",
        "released",
        "notes",
        "tracklist"
})
public class ReleaseDetails {

    // Access is FIELD, so JAXB sets fields directly and skips the setters. propOrder must list
    // every bound field, and it fixes the element order on output. images is optional and null
    // when absent.
    private ImageInfoList images;
    // artists, title, labels, formats, genres and tracklist are marked required. JAXB checks this
    // only against a schema set on the unmarshaller, so any of them can still come back null.
    @XmlElement(required = true)
    private ArtistInfoList artists;
    @XmlElement(required = true)
    private String title;
    @XmlElement(required = true)
    private LabelInfoList labels;
    // Same list type as artists but optional. This field is null when the element is missing,
    // unlike the lists inside ArtistInfoList, which are never null.
    private ArtistInfoList extraartists;
    @XmlElement(required = true)
    private FormatInfoList formats;
    @XmlElement(required = true)
    private GenreList genres;
    // styles, country, released and notes are optional and stay null when their elements are
    // missing.
    private StyleList styles;
    private String country;
    // Kept as a plain string with no date parsing, so whatever form the document uses passes
    // through unchanged.
    private String released;
    private String notes;
    @XmlElement(required = true)
    private TrackInfoList tracklist;
    // Primitive int: a missing id attribute leaves 0, which cannot be told apart from an id of 0.
    @XmlAttribute(required = true)
    private int id;
    // Optional attribute, so status is null when the document omits it.
    @XmlAttribute
    private ReleaseStatus status;

    /**
     * Ruft den Wert der images-Eigenschaft ab.
     *
     * @return possible object is
     * {@link ImageInfoList }
     */
    public ImageInfoList getImages() {
        return images;
    }

    /**
     * Legt den Wert der images-Eigenschaft fest.
     *
     * @param value allowed object is
     *              {@link ImageInfoList }
     */
    public void setImages(ImageInfoList value) {
        this.images = value;
    }

    /**
     * Ruft den Wert der artists-Eigenschaft ab.
     *
     * @return possible object is
     * {@link ArtistInfoList }
     */
    public ArtistInfoList getArtists() {
        return artists;
    }

    /**
     * Legt den Wert der artists-Eigenschaft fest.
     *
     * @param value allowed object is
     *              {@link ArtistInfoList }
     */
    public void setArtists(ArtistInfoList value) {
        this.artists = value;
    }

    /**
     * Ruft den Wert der title-Eigenschaft ab.
     *
     * @return possible object is
     * {@link String }
     */
    public String getTitle() {
        return title;
    }

    /**
     * Legt den Wert der title-Eigenschaft fest.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setTitle(String value) {
        this.title = value;
    }

    /**
     * Ruft den Wert der labels-Eigenschaft ab.
     *
     * @return possible object is
     * {@link LabelInfoList }
     */
    public LabelInfoList getLabels() {
        return labels;
    }

    /**
     * Legt den Wert der labels-Eigenschaft fest.
     *
     * @param value allowed object is
     *              {@link LabelInfoList }
     */
    public void setLabels(LabelInfoList value) {
        this.labels = value;
    }

    /**
     * Ruft den Wert der extraartists-Eigenschaft ab.
     *
     * @return possible object is
     * {@link ArtistInfoList }
     */
    public ArtistInfoList getExtraartists() {
        return extraartists;
    }

    /**
     * Legt den Wert der extraartists-Eigenschaft fest.
     *
     * @param value allowed object is
     *              {@link ArtistInfoList }
     */
    public void setExtraartists(ArtistInfoList value) {
        this.extraartists = value;
    }

    /**
     * Ruft den Wert der formats-Eigenschaft ab.
     *
     * @return possible object is
     * {@link FormatInfoList }
     */
    public FormatInfoList getFormats() {
        return formats;
    }

    /**
     * Legt den Wert der formats-Eigenschaft fest.
     *
     * @param value allowed object is
     *              {@link FormatInfoList }
     */
    public void setFormats(FormatInfoList value) {
        this.formats = value;
    }

    /**
     * Ruft den Wert der genres-Eigenschaft ab.
     *
     * @return possible object is
     * {@link GenreList }
     */
    public GenreList getGenres() {
        return genres;
    }

    /**
     * Legt den Wert der genres-Eigenschaft fest.
     *
     * @param value allowed object is
     *              {@link GenreList }
     */
    public void setGenres(GenreList value) {
        this.genres = value;
    }

    /**
     * Ruft den Wert der styles-Eigenschaft ab.
     *
     * @return possible object is
     * {@link StyleList }
     */
    public StyleList getStyles() {
        return styles;
    }

    /**
     * Legt den Wert der styles-Eigenschaft fest.
     *
     * @param value allowed object is
     *              {@link StyleList }
     */
    public void setStyles(StyleList value) {
        this.styles = value;
    }

    /**
     * Ruft den Wert der country-Eigenschaft ab.
     *
     * @return possible object is
     * {@link String }
     */
    public String getCountry() {
        return country;
    }

    /**
     * Legt den Wert der country-Eigenschaft fest.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setCountry(String value) {
        this.country = value;
    }

    /**
     * Ruft den Wert der released-Eigenschaft ab.
     *
     * @return possible object is
     * {@link String }
     */
    public String getReleased() {
        return released;
    }

    /**
     * Legt den Wert der released-Eigenschaft fest.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setReleased(String value) {
        this.released = value;
    }

    /**
     * Ruft den Wert der notes-Eigenschaft ab.
     *
     * @return possible object is
     * {@link String }
     */
    public String getNotes() {
        return notes;
    }

    /**
     * Legt den Wert der notes-Eigenschaft fest.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setNotes(String value) {
        this.notes = value;
    }

    /**
     * Ruft den Wert der tracklist-Eigenschaft ab.
     *
     * @return possible object is
     * {@link TrackInfoList }
     */
    public TrackInfoList getTracklist() {
        return tracklist;
    }

    /**
     * Legt den Wert der tracklist-Eigenschaft fest.
     *
     * @param value allowed object is
     *              {@link TrackInfoList }
     */
    public void setTracklist(TrackInfoList value) {
        this.tracklist = value;
    }

    /**
     * Ruft den Wert der id-Eigenschaft ab.
     */
    public int getId() {
        return id;
    }

    /**
     * Legt den Wert der id-Eigenschaft fest.
     */
    public void setId(int value) {
        this.id = value;
    }

    /**
     * Ruft den Wert der status-Eigenschaft ab.
     *
     * @return possible object is
     * {@link ReleaseStatus }
     */
    public ReleaseStatus getStatus() {
        return status;
    }

    /**
     * Legt den Wert der status-Eigenschaft fest.
     *
     * @param value allowed object is
     *              {@link ReleaseStatus }
     */
    public void setStatus(ReleaseStatus value) {
        this.status = value;
    }

}
