package com.bravaza.jaikoz.preferences;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Rename directory preferences
 * <p/>
 * <p>Java class for anonymous complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}renamedirmask"/>
 *         &lt;element ref="{}renamedircompmask"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "renamedirmask",
        "renamedircompmask"
})
@XmlRootElement(name = "renamedirectory")
public class Renamedirectory {

    // Fields are bound directly and written in propOrder order, renamedirmask first. Renaming a
    // field also renames its XML element, and propOrder must be changed to match.
    @XmlElement(required = true)
    protected Renamedirmask renamedirmask;
    @XmlElement(required = true)
    protected Renamedircompmask renamedircompmask;

    /**
     * Gets the value of the renamedirmask property.
     *
     * @return possible object is
     *         {@link Renamedirmask }
     */
    public Renamedirmask getRenamedirmask() {
        // Returns null when renamedirmask was missing from the input or never set.
        // getRenamedircompmask behaves the same way.
        return renamedirmask;
    }

    /**
     * Sets the value of the renamedirmask property.
     *
     * @param value allowed object is
     *              {@link Renamedirmask }
     */
    public void setRenamedirmask(Renamedirmask value) {
        // A null value is omitted on the next marshal.
        this.renamedirmask = value;
    }

    /**
     * Gets the value of the renamedircompmask property.
     *
     * @return possible object is
     *         {@link Renamedircompmask }
     */
    public Renamedircompmask getRenamedircompmask() {
        return renamedircompmask;
    }

    /**
     * Sets the value of the renamedircompmask property.
     *
     * @param value allowed object is
     *              {@link Renamedircompmask }
     */
    public void setRenamedircompmask(Renamedircompmask value) {
        this.renamedircompmask = value;
    }

}
