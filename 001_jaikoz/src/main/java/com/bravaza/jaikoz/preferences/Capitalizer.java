package com.bravaza.jaikoz.preferences;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * <p/>
 * The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}lowercaselist"/>
 *         &lt;element ref="{}uppercaselist"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "lowercaselist",
        "uppercaselist"
})
@XmlRootElement(name = "capitalizer")
public class Capitalizer {

    // Field access binds these fields directly; propOrder writes lowercaselist before
    // uppercaselist, and renaming a field changes its element name.
    @XmlElement(required = true)
    protected Lowercaselist lowercaselist;
    @XmlElement(required = true)
    protected Uppercaselist uppercaselist;

    /**
     * Gets the value of the lowercaselist property.
     *
     * @return possible object is
     *         {@link Lowercaselist }
     */
    public Lowercaselist getLowercaselist() {
        // Null until set or read from XML.
        return lowercaselist;
    }

    /**
     * Sets the value of the lowercaselist property.
     *
     * @param value allowed object is
     *              {@link Lowercaselist }
     */
    public void setLowercaselist(Lowercaselist value) {
        // A null value drops the element when marshalled.
        this.lowercaselist = value;
    }

    /**
     * Gets the value of the uppercaselist property.
     *
     * @return possible object is
     *         {@link Uppercaselist }
     */
    public Uppercaselist getUppercaselist() {
        // Null until set or read from XML.
        return uppercaselist;
    }

    /**
     * Sets the value of the uppercaselist property.
     *
     * @param value allowed object is
     *              {@link Uppercaselist }
     */
    public void setUppercaselist(Uppercaselist value) {
        // A null value drops the element when marshalled.
        this.uppercaselist = value;
    }

}
