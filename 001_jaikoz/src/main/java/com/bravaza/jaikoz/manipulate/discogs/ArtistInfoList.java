package com.bravaza.jaikoz.manipulate.discogs;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für ArtistInfoList complex Type.
 * <p/>
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * <p/>
 * <pre>
 * &lt;complexType name="ArtistInfoList"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="artist" type="ArtistInfo" maxOccurs="unbounded"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArtistInfoList", propOrder = {
        "artist"
})
public class ArtistInfoList {

    // Holds every repeated artist element in document order. There is no setter: JAXB fills the
    // field directly, and callers add or remove entries through getArtist.
    @XmlElement(required = true)
    private List<ArtistInfo> artist;

    /**
     * Gets the value of the artist property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getArtist().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link ArtistInfo }
     */
    public List<ArtistInfo> getArtist() {
        // Created on first access so the getter never returns null. A document with no artist
        // element therefore yields an empty list, and absence cannot be told from emptiness.
        if (artist == null) {
            artist = new ArrayList<ArtistInfo>();
        }
        // The live list is returned, not a copy, so edits to it change this object and its
        // marshalled output.
        return this.artist;
    }

}
