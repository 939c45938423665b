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
    "width",
    "height"
})
@XmlRootElement(name = "window")
public class Window {

    // width and height are written in that order and map to elements named after the fields.
    // Either one may be null if the loaded file lacks it, because required is only enforced
    // through a schema.
    @XmlElement(required = true)
    protected Width width;
    @XmlElement(required = true)
    protected Height height;

    /**
     * Gets the value of the width property.
     *
     * @return possible object is
     * {@link com.bravaza.jaikoz.preferences.Width }
     */
    public Width getWidth() {
        // Callers should allow for null here before reading a size from the result.
        return width;
    }

    /**
     * Sets the value of the width property.
     *
     * @param value allowed object is
     *              {@link com.bravaza.jaikoz.preferences.Width }
     */
    public void setWidth(Width value) {
        this.width = value;
    }

    /**
     * Gets the value of the height property.
     *
     * @return possible object is
     * {@link com.bravaza.jaikoz.preferences.Height }
     */
    public Height getHeight() {
        return height;
    }

    /**
     * Sets the value of the height property.
     *
     * @param value allowed object is
     *              {@link com.bravaza.jaikoz.preferences.Height }
     */
    public void setHeight(Height value) {
        this.height = value;
    }

}
