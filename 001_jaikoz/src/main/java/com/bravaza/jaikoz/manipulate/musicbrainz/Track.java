package com.bravaza.jaikoz.manipulate.musicbrainz;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

import org.w3c.dom.Element;

/**
 * The propOrder fixes the marshalled element order. Changing it changes the XML that is written.
 * The catch-all extension elements always come last.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "title",
    "duration",
    "artist",
    "releaseList",
    "puidList",
    "relationList",
    "tagList",
    "defExtensionElement"
})
@XmlRootElement(name = "track")
public class Track {

    // Null when the element is absent, and the same holds for every single-valued child below.
    @XmlElement(namespace = "http://musicbrainz.org/ns/mmd-1.0#")
    protected String title;
    // Kept as an unbounded BigInteger, with no unit, sign or range check.
    @XmlElement(namespace = "http://musicbrainz.org/ns/mmd-1.0#")
    protected BigInteger duration;
    @XmlElement(namespace = "http://musicbrainz.org/ns/mmd-1.0#")
    protected Artist artist;
    // A single nested release-list, not a repeated one, so it has an ordinary setter.
    @XmlElement(name = "release-list", namespace = "http://musicbrainz.org/ns/mmd-1.0#")
    protected ReleaseList releaseList;
    @XmlElement(name = "puid-list", namespace = "http://musicbrainz.org/ns/mmd-1.0#")
    protected PuidList puidList;
    // The relation-list element may repeat, one RelationList per occurrence. That is why this
    // field is a List with no setter.
    @XmlElement(name = "relation-list", namespace = "http://musicbrainz.org/ns/mmd-1.0#", required = true)
    protected List<RelationList> relationList;
    @XmlElement(name = "tag-list", namespace = "http://musicbrainz.org/ns/mmd-1.0#")
    protected TagList tagList;
    // Child elements that match no typed field are collected here as DOM Elements, so unknown
    // content survives a read followed by a write.
    @XmlAnyElement
    protected List<Element> defExtensionElement;
    // The id is stored as given, with no format check.
    @XmlAttribute
    protected String id;
    // Attributes on track that match no field are kept here, keyed by QName. The map is created
    // with the object, so the getter never returns null, and JAXB fills it directly.
    @XmlAnyAttribute
    private Map<QName, String> otherAttributes = new HashMap<QName, String>();

    /**
     * Gets the value of the title property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets the value of the title property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setTitle(String value) {
        this.title = value;
    }

    /**
     * Gets the value of the duration property.
     *
     * @return possible object is
     *         {@link BigInteger }
     */
    public BigInteger getDuration() {
        return duration;
    }

    /**
     * Sets the value of the duration property.
     *
     * @param value allowed object is
     *              {@link BigInteger }
     */
    public void setDuration(BigInteger value) {
        this.duration = value;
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
     * Gets the value of the releaseList property.
     *
     * @return possible object is
     *         {@link ReleaseList }
     */
    public ReleaseList getReleaseList() {
        return releaseList;
    }

    /**
     * Sets the value of the releaseList property.
     *
     * @param value allowed object is
     *              {@link ReleaseList }
     */
    public void setReleaseList(ReleaseList value) {
        this.releaseList = value;
    }

    /**
     * Gets the value of the puidList property.
     *
     * @return possible object is
     *         {@link PuidList }
     */
    public PuidList getPuidList() {
        return puidList;
    }

    /**
     * Sets the value of the puidList property.
     *
     * @param value allowed object is
     *              {@link PuidList }
     */
    public void setPuidList(PuidList value) {
        this.puidList = value;
    }

    /**
     * Gets the value of the relationList property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the relationList property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRelationList().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link RelationList }
     * <p/>
     */
    public List<RelationList> getRelationList() {
        // Created on first access so callers never get null. Each entry is marshalled as its own
        // relation-list element.
        if (relationList == null) {
            relationList = new ArrayList<RelationList>();
        }
        return this.relationList;
    }

    /**
     * Gets the value of the tagList property.
     *
     * @return possible object is
     *         {@link TagList }
     */
    public TagList getTagList() {
        return tagList;
    }

    /**
     * Sets the value of the tagList property.
     *
     * @param value allowed object is
     *              {@link TagList }
     */
    public void setTagList(TagList value) {
        this.tagList = value;
    }

    /**
     * Gets the value of the defExtensionElement property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the defExtensionElement property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDefExtensionElement().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link Element }
     * <p/>
     */
    public List<Element> getDefExtensionElement() {
        // Created on first access so callers never get null. Elements added here are written after
        // all typed children.
        if (defExtensionElement == null) {
            defExtensionElement = new ArrayList<Element>();
        }
        return this.defExtensionElement;
    }

    /**
     * Gets the value of the id property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Gets a map that contains attributes that aren't bound to any typed property on this class.
     * <p/>
     * <p/>
     * the map is keyed by the name of the attribute and
     * the value is the string value of the attribute.
     * <p/>
     * the map returned by this method is live, and you can add new attribute
     * by updating the map directly. Because of this design, there's no setter.
     *
     * @return a map that contains attributes that aren't bound to any typed property on this class
     */
    public Map<QName, String> getOtherAttributes() {
        return otherAttributes;
    }

}
