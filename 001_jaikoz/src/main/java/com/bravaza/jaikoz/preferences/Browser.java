package com.bravaza.jaikoz.preferences;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access binds browserpath directly, so renaming the field renames the XML element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "browserpath"
})
@XmlRootElement(name = "browser")
public class Browser {

    // required only shapes a generated schema; a file lacking the element still unmarshals and
    // leaves this null.
    @XmlElement(required = true)
    protected Browserpath browserpath;

    /**
     * Gets the value of the browserpath property.
     * 
     * @return
     *     possible object is
     *     {@link Browserpath }
     *     
     */
    public Browserpath getBrowserpath() {
        return browserpath;
    }

    /**
     * Sets the value of the browserpath property.
     * 
     * @param value
     *     allowed object is
     *     {@link Browserpath }
     *     
     */
    public void setBrowserpath(Browserpath value) {
        this.browserpath = value;
    }

}
