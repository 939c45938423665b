package com.bravaza.jaikoz.preferences;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Single child element guilanguage; a file without it leaves the getter returning null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "guilanguage"
})
@XmlRootElement(name = "language")
public class Language {

    // The field name gives the element name, so renaming it breaks existing files.
    @XmlElement(required = true)
    protected Guilanguage guilanguage;

    /**
     * Gets the value of the guilanguage property.
     * 
     * @return
     *     possible object is
     *     {@link Guilanguage }
     *     
     */
    public Guilanguage getGuilanguage() {
        return guilanguage;
    }

    /**
     * Sets the value of the guilanguage property.
     * 
     * @param value
     *     allowed object is
     *     {@link Guilanguage }
     *     
     */
    public void setGuilanguage(Guilanguage value) {
        this.guilanguage = value;
    }

}
