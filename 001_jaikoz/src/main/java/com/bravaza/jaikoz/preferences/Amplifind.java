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
 *         &lt;element ref="{}overwriteartist"/>
 *         &lt;element ref="{}overwritetitle"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "overwriteartist",
        "overwritetitle"
})
@XmlRootElement(name = "amplifind")
public class Amplifind {

    // With field access JAXB binds these fields directly and writes them in propOrder order,
    // overwriteartist before overwritetitle. Renaming a field changes its element name and must be
    // matched in propOrder.
    @XmlElement(required = true)
    protected Overwriteartist overwriteartist;
    @XmlElement(required = true)
    protected Overwritetitle overwritetitle;

    /**
     * Gets the value of the overwriteartist property.
     *
     * @return possible object is
     *         {@link Overwriteartist }
     */
    public Overwriteartist getOverwriteartist() {
        // Returns null until the element is set or read from XML.
        return overwriteartist;
    }

    /**
     * Sets the value of the overwriteartist property.
     *
     * @param value allowed object is
     *              {@link Overwriteartist }
     */
    public void setOverwriteartist(Overwriteartist value) {
        // Setting null leaves the element out of marshalled output.
        this.overwriteartist = value;
    }

    /**
     * Gets the value of the overwritetitle property.
     *
     * @return possible object is
     *         {@link Overwritetitle }
     */
    public Overwritetitle getOverwritetitle() {
        return overwritetitle;
    }

    /**
     * Sets the value of the overwritetitle property.
     *
     * @param value allowed object is
     *              {@link Overwritetitle }
     */
    public void setOverwritetitle(Overwritetitle value) {
        this.overwritetitle = value;
    }

}
