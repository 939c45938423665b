package com.bravaza.jaikoz.manipulate.musicbrainz;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="id" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="sectors" type="{http://www.w3.org/2001/XMLSchema}integer" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "disc")
public class Disc {

    /**
     * required is not checked on unmarshal unless a schema is set, so id can still be null after
     * reading.
     */
    @XmlAttribute(required = true)
    protected String id;
    /**
     * Sector count, kept as an unbounded xs:integer. It is null when the attribute is absent and
     * then omitted on marshalling.
     */
    @XmlAttribute
    protected BigInteger sectors;

    /**
     * Gets the value of the id property.
     *
     * @return possible object is
     * {@link String }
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
     * Gets the value of the sectors property.
     *
     * @return possible object is
     * {@link BigInteger }
     */
    public BigInteger getSectors() {
        return sectors;
    }

    /**
     * Sets the value of the sectors property.
     *
     * @param value allowed object is
     *              {@link BigInteger }
     */
    public void setSectors(BigInteger value) {
        this.sectors = value;
    }

}
