package com.bravaza.jaikoz.manipulate.discogs;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für ReleaseInfo complex Type.
 * <p/>
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * <p/>
 * <pre>
 * &lt;complexType name="ReleaseInfo"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="catno" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="artist" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="title" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="trackinfo" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="format" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="label" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="year" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="id" type="{http://www.w3.org/2001/XMLSchema}int" /&gt;
 *       &lt;attribute name="status" type="ReleaseStatus" /&gt;
 *       &lt;attribute name="type" type="ReleaseType" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReleaseInfo", propOrder = {
        "catno",
        "artist",
        "title",
        "trackinfo",
        "format",
        "label",
        "year"
})
public class ReleaseInfo {

    // Access is FIELD, and each field must stay listed in propOrder, which also sets output order.
    // catno and artist are optional strings, null when absent.
    private String catno;
    private String artist;
    // title and format are required, but without a schema on the unmarshaller a missing element
    // still leaves null.
    @XmlElement(required = true)
    private String title;
    private String trackinfo;
    // A free-form string here, not a FormatName, so any text is accepted, including values outside
    // that enum.
    @XmlElement(required = true)
    private String format;
    private String label;
    // Integer rather than int, so a missing year element gives null instead of 0.
    private Integer year;
    // An optional Integer attribute here, whereas ReleaseDetails holds a required int id. null
    // means the attribute was absent.
    @XmlAttribute
    private Integer id;
    // status and type are optional attributes and are null when the document omits them.
    @XmlAttribute
    private ReleaseStatus status;
    @XmlAttribute
    private ReleaseType type;

    /**
     * Ruft den Wert der catno-Eigenschaft ab.
     *
     * @return possible object is
     * {@link String }
     */
    public String getCatno() {
        return catno;
    }

    /**
     * Legt den Wert der catno-Eigenschaft fest.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setCatno(String value) {
        this.catno = value;
    }

    /**
     * Ruft den Wert der artist-Eigenschaft ab.
     *
     * @return possible object is
     * {@link String }
     */
    public String getArtist() {
        return artist;
    }

    /**
     * Legt den Wert der artist-Eigenschaft fest.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setArtist(String value) {
        this.artist = value;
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
     * Ruft den Wert der trackinfo-Eigenschaft ab.
     *
     * @return possible object is
     * {@link String }
     */
    public String getTrackinfo() {
        return trackinfo;
    }

    /**
     * Legt den Wert der trackinfo-Eigenschaft fest.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setTrackinfo(String value) {
        this.trackinfo = value;
    }

    /**
     * Ruft den Wert der format-Eigenschaft ab.
     *
     * @return possible object is
     * {@link String }
     */
    public String getFormat() {
        return format;
    }

    /**
     * Legt den Wert der format-Eigenschaft fest.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setFormat(String value) {
        this.format = value;
    }

    /**
     * Ruft den Wert der label-Eigenschaft ab.
     *
     * @return possible object is
     * {@link String }
     */
    public String getLabel() {
        return label;
    }

    /**
     * Legt den Wert der label-Eigenschaft fest.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setLabel(String value) {
        this.label = value;
    }

    /**
     * Ruft den Wert der year-Eigenschaft ab.
     *
     * @return possible object is
     * {@link Integer }
     */
    public Integer getYear() {
        return year;
    }

    /**
     * Legt den Wert der year-Eigenschaft fest.
     *
     * @param value allowed object is
     *              {@link Integer }
     */
    public void setYear(Integer value) {
        this.year = value;
    }

    /**
     * Ruft den Wert der id-Eigenschaft ab.
     *
     * @return possible object is
     * {@link Integer }
     */
    public Integer getId() {
        return id;
    }

    /**
     * Legt den Wert der id-Eigenschaft fest.
     *
     * @param value allowed object is
     *              {@link Integer }
     */
    public void setId(Integer value) {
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

    /**
     * Ruft den Wert der type-Eigenschaft ab.
     *
     * @return possible object is
     * {@link ReleaseType }
     */
    public ReleaseType getType() {
        return type;
    }

    /**
     * Legt den Wert der type-Eigenschaft fest.
     *
     * @param value allowed object is
     *              {@link ReleaseType }
     */
    public void setType(ReleaseType value) {
        this.type = value;
    }

}
