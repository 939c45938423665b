package com.bravaza.jaikoz.manipulate.musicbrainz;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

/**
 * With field access the setters are bypassed when reading. The propOrder fixes the marshalled
 * order: artist, release, track, then the unmapped element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "artist",
    "release",
    "track",
    "any"
})
@XmlRootElement(name = "relation")
public class Relation {

    @XmlElement(namespace = "http://musicbrainz.org/ns/mmd-1.0#")
    protected Artist artist;
    @XmlElement(namespace = "http://musicbrainz.org/ns/mmd-1.0#")
    protected Release release;
    @XmlElement(namespace = "http://musicbrainz.org/ns/mmd-1.0#")
    protected Track track;
    // Holds one element that matches no typed field. The field is a single DOM Element, not a
    // list.
    @XmlAnyElement
    protected Element any;
    // A List attribute is written as one whitespace-separated value, so an item containing a space
    // would split into two items when read back.
    @XmlAttribute
    protected List<String> attributes;
    // Begin and end are kept as plain strings, with no date parsing and no check that begin comes
    // before end.
    @XmlAttribute
    protected String begin;
    // Null when the attribute is absent.
    @XmlAttribute
    protected DefDirection direction;
    @XmlAttribute
    protected String end;
    // Target and type are marked required, but the setters accept null and nothing here enforces a
    // value.
    @XmlAttribute(required = true)
    protected String target;
    @XmlAttribute(required = true)
    protected String type;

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
     * Gets the value of the release property.
     *
     * @return possible object is
     *         {@link Release }
     */
    public Release getRelease() {
        return release;
    }

    /**
     * Sets the value of the release property.
     *
     * @param value allowed object is
     *              {@link Release }
     */
    public void setRelease(Release value) {
        this.release = value;
    }

    /**
     * Gets the value of the track property.
     *
     * @return possible object is
     *         {@link Track }
     */
    public Track getTrack() {
        return track;
    }

    /**
     * Sets the value of the track property.
     *
     * @param value allowed object is
     *              {@link Track }
     */
    public void setTrack(Track value) {
        this.track = value;
    }

    /**
     * Gets the value of the any property.
     *
     * @return possible object is
     *         {@link Element }
     */
    public Element getAny() {
        return any;
    }

    /**
     * Sets the value of the any property.
     *
     * @param value allowed object is
     *              {@link Element }
     */
    public void setAny(Element value) {
        this.any = value;
    }

    /**
     * Gets the value of the attributes property.
     *
     */
    public List<String> getAttributes() {
        // Created on first access so callers never get null. Values added to the live list are
        // written into the attribute on marshalling.
        if (attributes == null) {
            attributes = new ArrayList<String>();
        }
        return this.attributes;
    }

    /**
     * Gets the value of the begin property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getBegin() {
        return begin;
    }

    /**
     * Sets the value of the begin property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setBegin(String value) {
        this.begin = value;
    }

    /**
     * Gets the value of the direction property.
     *
     * @return possible object is
     *         {@link DefDirection }
     */
    public DefDirection getDirection() {
        return direction;
    }

    /**
     * Sets the value of the direction property.
     *
     * @param value allowed object is
     *              {@link DefDirection }
     */
    public void setDirection(DefDirection value) {
        this.direction = value;
    }

    /**
     * Gets the value of the end property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getEnd() {
        return end;
    }

    /**
     * Sets the value of the end property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setEnd(String value) {
        this.end = value;
    }

    /**
     * Gets the value of the target property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getTarget() {
        return target;
    }

    /**
     * Sets the value of the target property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setTarget(String value) {
        this.target = value;
    }

    /**
     * Gets the value of the type property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setType(String value) {
        this.type = value;
    }

}
