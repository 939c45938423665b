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
 * With field access JAXB fills the fields directly. One instance maps one relation-list element,
 * whose relations all share a single target-type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "relation"
})
@XmlRootElement(name = "relation-list")
public class RelationList {

    @XmlElement(namespace = "http://musicbrainz.org/ns/mmd-1.0#", required = true)
    protected List<Relation> relation;
    // The Java name differs from the XML name target-type. Required is only a schema mark, and a
    // null value is accepted by the setter.
    @XmlAttribute(name = "target-type", required = true)
    protected String targetType;
    // Count and offset stay null when absent, and they are not checked against the size of the
    // relation list.
    @XmlAttribute
    protected BigInteger count;
    @XmlAttribute
    protected BigInteger offset;

    /**
     * Gets the value of the relation property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the relation property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRelation().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link Relation }
     * <p/>
     */
    public List<Relation> getRelation() {
        // Created on first access so callers never get null. Changes to the live list go straight
        // into the object.
        if (relation == null) {
            relation = new ArrayList<Relation>();
        }
        return this.relation;
    }

    /**
     * Gets the value of the targetType property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getTargetType() {
        return targetType;
    }

    /**
     * Sets the value of the targetType property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setTargetType(String value) {
        this.targetType = value;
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
