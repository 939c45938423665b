package com.bravaza.jaikoz.manipulate.discogs;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für LabelDetails complex Type.
 * <p/>
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * <p/>
 * <pre>
 * &lt;complexType name="LabelDetails"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="images" type="ImageInfoList" minOccurs="0"/&gt;
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="contactinfo" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="profile" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="parentLabel" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="urls" type="UrlList" minOccurs="0"/&gt;
 *         &lt;element name="sublabels" type="LabelList" minOccurs="0"/&gt;
 *         &lt;element name="releases" type="ReleaseInfoList"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LabelDetails", propOrder = {
        "images",
        "name",
        "contactinfo",
        "profile",
        "parentLabel",
        "urls",
        "sublabels",
        "releases"
})
public class LabelDetails {

    // Access is FIELD, so JAXB bypasses the setters, and each field name is the XML element name.
    // Every field must appear in propOrder, which also fixes the output order. images is optional
    // and null when absent.
    private ImageInfoList images;
    // Required, but this is enforced only when a schema is set on the unmarshaller, so name may
    // still be null.
    @XmlElement(required = true)
    private String name;
    // contactinfo, profile and parentLabel are optional strings. Each is null when its element is
    // missing and empty when the element is present but empty.
    private String contactinfo;
    private String profile;
    // parentLabel is plain text, not a nested details object. The camel-case field name is the
    // exact element name matched on input.
    private String parentLabel;
    // urls and sublabels are optional and stay null when absent. Callers must check before reading
    // their contents.
    private UrlList urls;
    private LabelList sublabels;
    // Required, with the same caveat as name: without validation, a document lacking releases
    // leaves this null.
    @XmlElement(required = true)
    private ReleaseInfoList releases;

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
     * Ruft den Wert der name-Eigenschaft ab.
     *
     * @return possible object is
     * {@link String }
     */
    public String getName() {
        return name;
    }

    /**
     * Legt den Wert der name-Eigenschaft fest.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Ruft den Wert der contactinfo-Eigenschaft ab.
     *
     * @return possible object is
     * {@link String }
     */
    public String getContactinfo() {
        return contactinfo;
    }

    /**
     * Legt den Wert der contactinfo-Eigenschaft fest.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setContactinfo(String value) {
        this.contactinfo = value;
    }

    /**
     * Ruft den Wert der profile-Eigenschaft ab.
     *
     * @return possible object is
     * {@link String }
     */
    public String getProfile() {
        return profile;
    }

    /**
     * Legt den Wert der profile-Eigenschaft fest.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setProfile(String value) {
        this.profile = value;
    }

    /**
     * Ruft den Wert der parentLabel-Eigenschaft ab.
     *
     * @return possible object is
     * {@link String }
     */
    public String getParentLabel() {
        return parentLabel;
    }

    /**
     * Legt den Wert der parentLabel-Eigenschaft fest.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setParentLabel(String value) {
        this.parentLabel = value;
    }

    /**
     * Ruft den Wert der urls-Eigenschaft ab.
     *
     * @return possible object is
     * {@link UrlList }
     */
    public UrlList getUrls() {
        return urls;
    }

    /**
     * Legt den Wert der urls-Eigenschaft fest.
     *
     * @param value allowed object is
     *              {@link UrlList }
     */
    public void setUrls(UrlList value) {
        this.urls = value;
    }

    /**
     * Ruft den Wert der sublabels-Eigenschaft ab.
     *
     * @return possible object is
     * {@link LabelList }
     */
    public LabelList getSublabels() {
        return sublabels;
    }

    /**
     * Legt den Wert der sublabels-Eigenschaft fest.
     *
     * @param value allowed object is
     *              {@link LabelList }
     */
    public void setSublabels(LabelList value) {
        this.sublabels = value;
    }

    /**
     * Ruft den Wert der releases-Eigenschaft ab.
     *
     * @return possible object is
     * {@link ReleaseInfoList }
     */
    public ReleaseInfoList getReleases() {
        return releases;
    }

    /**
     * Legt den Wert der releases-Eigenschaft fest.
     *
     * @param value allowed object is
     *              {@link ReleaseInfoList }
     */
    public void setReleases(ReleaseInfoList value) {
        this.releases = value;
    }

}
