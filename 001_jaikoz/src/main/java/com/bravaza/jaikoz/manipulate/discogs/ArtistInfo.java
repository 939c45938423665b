package com.bravaza.jaikoz.manipulate.discogs;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für ArtistInfo complex Type.
 * <p/>
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * <p/>
 * <pre>
 * &lt;complexType name="ArtistInfo"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="anv" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="role" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="tracks" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="join" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArtistInfo", propOrder = {
        "name",
        "anv",
        "role",
        "tracks",
        "join"
})
public class ArtistInfo {

    // All five elements are plain strings written in propOrder sequence. Nothing here parses
    // tracks or join, so their text passes through unchanged. name is required, but without a
    // schema on the unmarshaller a missing name still leaves null.
    @XmlElement(required = true)
    private String name;
    // anv, role, tracks and join are optional. Each is null when its element is missing and an
    // empty string when the element is present but empty.
    private String anv;
    private String role;
    private String tracks;
    private String join;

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
     * Ruft den Wert der anv-Eigenschaft ab.
     *
     * @return possible object is
     * {@link String }
     */
    public String getAnv() {
        return anv;
    }

    /**
     * Legt den Wert der anv-Eigenschaft fest.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setAnv(String value) {
        this.anv = value;
    }

    /**
     * Ruft den Wert der role-Eigenschaft ab.
     *
     * @return possible object is
     * {@link String }
     */
    public String getRole() {
        return role;
    }

    /**
     * Legt den Wert der role-Eigenschaft fest.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setRole(String value) {
        this.role = value;
    }

    /**
     * Ruft den Wert der tracks-Eigenschaft ab.
     *
     * @return possible object is
     * {@link String }
     */
    public String getTracks() {
        return tracks;
    }

    /**
     * Legt den Wert der tracks-Eigenschaft fest.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setTracks(String value) {
        this.tracks = value;
    }

    /**
     * Ruft den Wert der join-Eigenschaft ab.
     *
     * @return possible object is
     * {@link String }
     */
    public String getJoin() {
        return join;
    }

    /**
     * Legt den Wert der join-Eigenschaft fest.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setJoin(String value) {
        this.join = value;
    }

}
