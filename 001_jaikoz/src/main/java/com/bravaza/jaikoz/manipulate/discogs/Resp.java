package com.bravaza.jaikoz.manipulate.discogs;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für anonymous complex type.
 * <p/>
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * <p/>
 * <pre>
 * &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="artist" minOccurs="0"/&gt;
 *         &lt;element ref="label" minOccurs="0"/&gt;
 *         &lt;element ref="release" minOccurs="0"/&gt;
 *         &lt;element ref="exactresults" minOccurs="0"/&gt;
 *         &lt;element ref="searchresults" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="requests" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="stat" use="required" type="ResponseStatus" /&gt;
 *       &lt;attribute name="version" use="required" type="{http://www.w3.org/2001/XMLSchema}float" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "artist",
        "label",
        "release",
        "exactresults",
        "searchresults"
})
@XmlRootElement(name = "resp")
public class Resp {

    // Bound to the root element resp, and its type is anonymous, hence the empty type name. Every
    // child element is optional and null when absent, so callers must check which of artist,
    // label, release or the result lists came back.
    private ArtistDetails artist;
    private LabelDetails label;
    private ReleaseDetails release;
    // exactresults and searchresults share one list type but bind to separate elements named by
    // their fields. Either can be null independently of the other.
    private SearchResultList exactresults;
    private SearchResultList searchresults;
    // Optional attribute kept as plain text, and not parsed as a number.
    @XmlAttribute
    private String requests;
    // Required, but without a schema on the unmarshaller a missing stat leaves null, so check it
    // before use.
    @XmlAttribute(required = true)
    private ResponseStatus stat;
    // Primitive float: a missing version attribute leaves 0.0.
    @XmlAttribute(required = true)
    private float version;

    /**
     * Ruft den Wert der artist-Eigenschaft ab.
     *
     * @return possible object is
     * {@link ArtistDetails }
     */
    public ArtistDetails getArtist() {
        return artist;
    }

    /**
     * Legt den Wert der artist-Eigenschaft fest.
     *
     * @param value allowed object is
     *              {@link ArtistDetails }
     */
    public void setArtist(ArtistDetails value) {
        this.artist = value;
    }

    /**
     * Ruft den Wert der label-Eigenschaft ab.
     *
     * @return possible object is
     * {@link LabelDetails }
     */
    public LabelDetails getLabel() {
        return label;
    }

    /**
     * Legt den Wert der label-Eigenschaft fest.
     *
     * @param value allowed object is
     *              {@link LabelDetails }
     */
    public void setLabel(LabelDetails value) {
        this.label = value;
    }

    /**
     * Ruft den Wert der release-Eigenschaft ab.
     *
     * @return possible object is
     * {@link ReleaseDetails }
     */
    public ReleaseDetails getRelease() {
        return release;
    }

    /**
     * Legt den Wert der release-Eigenschaft fest.
     *
     * @param value allowed object is
     *              {@link ReleaseDetails }
     */
    public void setRelease(ReleaseDetails value) {
        this.release = value;
    }

    /**
     * Ruft den Wert der exactresults-Eigenschaft ab.
     *
     * @return possible object is
     * {@link SearchResultList }
     */
    public SearchResultList getExactresults() {
        return exactresults;
    }

    /**
     * Legt den Wert der exactresults-Eigenschaft fest.
     *
     * @param value allowed object is
     *              {@link SearchResultList }
     */
    public void setExactresults(SearchResultList value) {
        this.exactresults = value;
    }

    /**
     * Ruft den Wert der searchresults-Eigenschaft ab.
     *
     * @return possible object is
     * {@link SearchResultList }
     */
    public SearchResultList getSearchresults() {
        return searchresults;
    }

    /**
     * Legt den Wert der searchresults-Eigenschaft fest.
     *
     * @param value allowed object is
     *              {@link SearchResultList }
     */
    public void setSearchresults(SearchResultList value) {
        this.searchresults = value;
    }

    /**
     * Ruft den Wert der requests-Eigenschaft ab.
     *
     * @return possible object is
     * {@link String }
     */
    public String getRequests() {
        return requests;
    }

    /**
     * Legt den Wert der requests-Eigenschaft fest.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setRequests(String value) {
        this.requests = value;
    }

    /**
     * Ruft den Wert der stat-Eigenschaft ab.
     *
     * @return possible object is
     * {@link ResponseStatus }
     */
    public ResponseStatus getStat() {
        return stat;
    }

    /**
     * Legt den Wert der stat-Eigenschaft fest.
     *
     * @param value allowed object is
     *              {@link ResponseStatus }
     */
    public void setStat(ResponseStatus value) {
        this.stat = value;
    }

    /**
     * Ruft den Wert der version-Eigenschaft ab.
     */
    public float getVersion() {
        return version;
    }

    /**
     * Legt den Wert der version-Eigenschaft fest.
     */
    public void setVersion(float value) {
        this.version = value;
    }

}
