package com.bravaza.jaikoz.preferences;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "firsttime"
})
@XmlRootElement(name = "startup")
public class Startup {

    // This is the only child element of startup. JAXB binds the field directly, and a file without
    // a firsttime element loads with this field null.
    @XmlElement(required = true)
    protected Firsttime firsttime;

    /**
     * Gets the value of the firsttime property.
     *
     * @return possible object is
     * {@link com.bravaza.jaikoz.preferences.Firsttime }
     */
    public Firsttime getFirsttime() {
        // Returns the stored object itself, not a copy.
        return firsttime;
    }

    /**
     * Sets the value of the firsttime property.
     *
     * @param value allowed object is
     *              {@link com.bravaza.jaikoz.preferences.Firsttime }
     */
    public void setFirsttime(Firsttime value) {
        this.firsttime = value;
    }

}
