package com.bravaza.jaikoz.preferences;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder lists only these two fields; JAXB marshals them after all fourteen inherited
 * Columnoptions elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "defaultsettingvalue",
        "defaultsetting"
})
@XmlRootElement(name = "comments")
public class Comments extends Columnoptions {

    // Renaming either field renames its element; required does not stop it being null after
    // unmarshalling.
    @XmlElement(required = true)
    protected Defaultsettingvalue defaultsettingvalue;
    @XmlElement(required = true)
    protected Defaultsetting defaultsetting;

    /**
     * Gets the value of the defaultsettingvalue property.
     * 
     * @return
     *     possible object is
     *     {@link Defaultsettingvalue }
     *     
     */
    public Defaultsettingvalue getDefaultsettingvalue() {
        return defaultsettingvalue;
    }

    /**
     * Sets the value of the defaultsettingvalue property.
     * 
     * @param value
     *     allowed object is
     *     {@link Defaultsettingvalue }
     *     
     */
    public void setDefaultsettingvalue(Defaultsettingvalue value) {
        // Passing null omits the element on the next marshal.
        this.defaultsettingvalue = value;
    }

    /**
     * Gets the value of the defaultsetting property.
     * 
     * @return
     *     possible object is
     *     {@link Defaultsetting }
     *     
     */
    public Defaultsetting getDefaultsetting() {
        return defaultsetting;
    }

    /**
     * Sets the value of the defaultsetting property.
     * 
     * @param value
     *     allowed object is
     *     {@link Defaultsetting }
     *     
     */
    public void setDefaultsetting(Defaultsetting value) {
        this.defaultsetting = value;
    }

}
