package com.bravaza.jaikoz.manipulate.musicbrainz;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With field access JAXB reads and writes the fields directly, so the setters and the lazy list
 * creation below are not used during unmarshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "puid"
})
@XmlRootElement(name = "puid-list")
public class PuidList {

    // JAXB does not reject a missing or empty list on unmarshalling unless a schema is set for
    // validation.
    @XmlElement(namespace = "http://musicbrainz.org/ns/mmd-1.0#", required = true)
    protected List<Puid> puid;
    // Count and offset stay null when the attributes are absent, and nothing relates them to the
    // list size.
    @XmlAttribute
    protected BigInteger count;
    @XmlAttribute
    protected BigInteger offset;

    /**
     * Gets the value of the puid property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the puid property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPuid().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link Puid }
     * <p/>
     */
    public List<Puid> getPuid() {
        // Created on first access so callers never get null. The list is live, so adding to it
        // changes what is marshalled.
        if (puid == null) {
            puid = new ArrayList<Puid>();
        }
        return this.puid;
    }

    /**
     * Gets the value of the count property.
     *
     * @return possible object is
     *         {@link BigInteger }
     */
    public BigInteger getCount() {
        return count;
    }

    /**
     * Sets the value of the count property.
     *
     * @param value allowed object is
     *              {@link BigInteger }
     */
    public void setCount(BigInteger value) {
        this.count = value;
    }

    /**
     * Gets the value of the offset property.
     *
     * @return possible object is
     *         {@link BigInteger }
     */
    public BigInteger getOffset() {
        return offset;
    }

    /**
     * Sets the value of the offset property.
     *
     * @param value allowed object is
     *              {@link BigInteger }
     */
    public void setOffset(BigInteger value) {
        this.offset = value;
    }

}
