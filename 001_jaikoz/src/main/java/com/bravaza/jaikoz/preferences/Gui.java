package com.bravaza.jaikoz.preferences;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Three children, written in propOrder order; any new element field must be listed there or
 * JAXBContext creation fails.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "componentborder",
        "componentstrut",
        "buttonwidth"
})
@XmlRootElement(name = "gui")
public class Gui {

    // Field names are the element names, so renaming one breaks reading existing files.
    @XmlElement(required = true)
    protected Componentborder componentborder;
    @XmlElement(required = true)
    protected Componentstrut componentstrut;
    @XmlElement(required = true)
    protected Buttonwidth buttonwidth;

    /**
     * Gets the value of the componentborder property.
     *
     * @return
     *     possible object is
     *     {@link Componentborder }
     *
     */
    public Componentborder getComponentborder() {
        // Null when the element was absent; required is not enforced without a schema.
        return componentborder;
    }

    /**
     * Sets the value of the componentborder property.
     *
     * @param value
     *     allowed object is
     *     {@link Componentborder }
     *
     */
    public void setComponentborder(Componentborder value) {
        this.componentborder = value;
    }

    /**
     * Gets the value of the componentstrut property.
     *
     * @return
     *     possible object is
     *     {@link Componentstrut }
     *
     */
    public Componentstrut getComponentstrut() {
        return componentstrut;
    }

    /**
     * Sets the value of the componentstrut property.
     *
     * @param value
     *     allowed object is
     *     {@link Componentstrut }
     *
     */
    public void setComponentstrut(Componentstrut value) {
        this.componentstrut = value;
    }

    /**
     * Gets the value of the buttonwidth property.
     *
     * @return
     *     possible object is
     *     {@link Buttonwidth }
     *
     */
    public Buttonwidth getButtonwidth() {
        return buttonwidth;
    }

    /**
     * Sets the value of the buttonwidth property.
     *
     * @param value
     *     allowed object is
     *     {@link Buttonwidth }
     *
     */
    public void setButtonwidth(Buttonwidth value) {
        // Null removes the element from the marshalled output.
        this.buttonwidth = value;
    }

}
