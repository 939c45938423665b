package com.bravaza.jaikoz.manipulate.discogs;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für ArtistDetails complex Type.
 * <p/>
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * <p/>
 * <pre>
 * &lt;complexType name="ArtistDetails"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="images" type="ImageInfoList" minOccurs="0"/&gt;
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="realname" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="profile" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="urls" type="UrlList" minOccurs="0"/&gt;
 *         &lt;element name="namevariations" type="NamevariationNameList" minOccurs="0"/&gt;
 *         &lt;element name="aliases" type="AliasNameList" minOccurs="0"/&gt;
 *         &lt;element name="groups" type="GroupNameList" minOccurs="0"/&gt;
 *         &lt;element name="members" type="MemberNameList" minOccurs="0"/&gt;
 *         &lt;element name="releases" type="ReleaseInfoList"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArtistDetails", propOrder = {
        "images",
        "name",
        "realname",
        "profile",
        "urls",
        "namevariations",
        "aliases",
        "groups",
        "members",
        "releases"
})
public class ArtistDetails {

    // Fields are bound directly because access is FIELD, so JAXB reads and writes them without
    // calling the setters, and logic added to a setter will not run during unmarshalling. The XML
    // element name is the field name. Every bound field must also be listed in propOrder, which
    // fixes the order elements are written in. JAXB rejects the class if a mapped field is missing
    // from that list.
    private ImageInfoList images;
    // Marked required, but JAXB checks this only when a schema is set on the unmarshaller, so name
    // can still be null after reading a document without it.
    @XmlElement(required = true)
    private String name;
    // The optional elements from here on stay null when absent. An empty element gives an empty
    // string for the String fields instead, so callers must handle both null and empty.
    private String realname;
    private String profile;
    private UrlList urls;
    private NamevariationNameList namevariations;
    private AliasNameList aliases;
    private GroupNameList groups;
    private MemberNameList members;
    // Required like name, with the same caveat: without schema validation, a document lacking
    // releases leaves this null.
    @XmlElement(required = true)
    private ReleaseInfoList releases;

    /**
     * Ruft den Wert der images-Eigenschaft ab.
     *
     * @return possible object is
     * {@link ImageInfoList }
     */
    public ImageInfoList getImages() {
        // Returns the bound object itself, not a copy, so changes made through it alter this
        // instance and what is later marshalled.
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
     * Ruft den Wert der realname-Eigenschaft ab.
     *
     * @return possible object is
     * {@link String }
     */
    public String getRealname() {
        return realname;
    }

    /**
     * Legt den Wert der realname-Eigenschaft fest.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setRealname(String value) {
        this.realname = value;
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
     * Ruft den Wert der namevariations-Eigenschaft ab.
     *
     * @return possible object is
     * {@link NamevariationNameList }
     */
    public NamevariationNameList getNamevariations() {
        return namevariations;
    }

    /**
     * Legt den Wert der namevariations-Eigenschaft fest.
     *
     * @param value allowed object is
     *              {@link NamevariationNameList }
     */
    public void setNamevariations(NamevariationNameList value) {
        this.namevariations = value;
    }

    /**
     * Ruft den Wert der aliases-Eigenschaft ab.
     *
     * @return possible object is
     * {@link AliasNameList }
     */
    public AliasNameList getAliases() {
        return aliases;
    }

    /**
     * Legt den Wert der aliases-Eigenschaft fest.
     *
     * @param value allowed object is
     *              {@link AliasNameList }
     */
    public void setAliases(AliasNameList value) {
        this.aliases = value;
    }

    /**
     * Ruft den Wert der groups-Eigenschaft ab.
     *
     * @return possible object is
     * {@link GroupNameList }
     */
    public GroupNameList getGroups() {
        return groups;
    }

    /**
     * Legt den Wert der groups-Eigenschaft fest.
     *
     * @param value allowed object is
     *              {@link GroupNameList }
     */
    public void setGroups(GroupNameList value) {
        this.groups = value;
    }

    /**
     * Ruft den Wert der members-Eigenschaft ab.
     *
     * @return possible object is
     * {@link MemberNameList }
     */
    public MemberNameList getMembers() {
        return members;
    }

    /**
     * Legt den Wert der members-Eigenschaft fest.
     *
     * @param value allowed object is
     *              {@link MemberNameList }
     */
    public void setMembers(MemberNameList value) {
        this.members = value;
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
