package com.bravaza.jaikoz.preferences;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Five colour elements, marshalled in this order; propOrder must list every element field or
 * JAXBContext creation fails.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "cellchangedcolour",
        "celldupcolour",
        "celldeletedcolour",
        "cellmissingcolour",
        "cellwhitespacecolour"
})
@XmlRootElement(name = "display")
public class Display {

    // Each element name is the field name, so existing files are tied to these exact spellings.
    @XmlElement(required = true)
    protected Cellchangedcolour cellchangedcolour;
    @XmlElement(required = true)
    protected Celldupcolour celldupcolour;
    @XmlElement(required = true)
    protected Celldeletedcolour celldeletedcolour;
    @XmlElement(required = true)
    protected Cellmissingcolour cellmissingcolour;
    @XmlElement(required = true)
    protected Cellwhitespacecolour cellwhitespacecolour;

    /**
     * Gets the value of the cellchangedcolour property.
     * 
     * @return
     *     possible object is
     *     {@link Cellchangedcolour }
     *     
     */
    public Cellchangedcolour getCellchangedcolour() {
        // Returns null when the file lacked the element; required is not checked without a schema.
        return cellchangedcolour;
    }

    /**
     * Sets the value of the cellchangedcolour property.
     * 
     * @param value
     *     allowed object is
     *     {@link Cellchangedcolour }
     *     
     */
    public void setCellchangedcolour(Cellchangedcolour value) {
        // A null value omits the element when marshalling.
        this.cellchangedcolour = value;
    }

    /**
     * Gets the value of the celldupcolour property.
     * 
     * @return
     *     possible object is
     *     {@link Celldupcolour }
     *     
     */
    public Celldupcolour getCelldupcolour() {
        return celldupcolour;
    }

    /**
     * Sets the value of the celldupcolour property.
     * 
     * @param value
     *     allowed object is
     *     {@link Celldupcolour }
     *     
     */
    public void setCelldupcolour(Celldupcolour value) {
        this.celldupcolour = value;
    }

    /**
     * Gets the value of the celldeletedcolour property.
     * 
     * @return
     *     possible object is
     *     {@link Celldeletedcolour }
     *     
     */
    public Celldeletedcolour getCelldeletedcolour() {
        // Returns the held object itself, so changes made through it are saved on the next
        // marshal.
        return celldeletedcolour;
    }

    /**
     * Sets the value of the celldeletedcolour property.
     * 
     * @param value
     *     allowed object is
     *     {@link Celldeletedcolour }
     *     
     */
    public void setCelldeletedcolour(Celldeletedcolour value) {
        this.celldeletedcolour = value;
    }

    /**
     * Gets the value of the cellmissingcolour property.
     * 
     * @return
     *     possible object is
     *     {@link Cellmissingcolour }
     *     
     */
    public Cellmissingcolour getCellmissingcolour() {
        return cellmissingcolour;
    }

    /**
     * Sets the value of the cellmissingcolour property.
     * 
     * @param value
     *     allowed object is
     *     {@link Cellmissingcolour }
     *     
     */
    public void setCellmissingcolour(Cellmissingcolour value) {
        this.cellmissingcolour = value;
    }

    /**
     * Gets the value of the cellwhitespacecolour property.
     * 
     * @return
     *     possible object is
     *     {@link Cellwhitespacecolour }
     *     
     */
    public Cellwhitespacecolour getCellwhitespacecolour() {
        // Last in propOrder, so it is the final child written.
        return cellwhitespacecolour;
    }

    /**
     * Sets the value of the cellwhitespacecolour property.
     * 
     * @param value
     *     allowed object is
     *     {@link Cellwhitespacecolour }
     *     
     */
    public void setCellwhitespacecolour(Cellwhitespacecolour value) {
        this.cellwhitespacecolour = value;
    }

}
