/*
 * Binds the year column's settings to XML, holding its one yearformat child alongside whatever
 * Columnoptions adds.
 */
package com.bravaza.jaikoz.preferences;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/*
 * The year column
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "yearformat"
})
@XmlRootElement(name = "year")
public class Year
    extends Columnoptions
{

    // With field access, JAXB reads and writes this field directly rather than through the getter
    // and setter.
    @XmlElement(required = true)
    protected Yearformat yearformat;

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link Yearformat }
     *     
     */
    public Yearformat getYearformat() {
        // Stays null until set or unmarshalled.
        return yearformat;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link Yearformat }
     *     
     */
    public void setYearformat(Yearformat value) {
        // Stores the value as given, null included.
        this.yearformat = value;
    }
}
