package com.bravaza.jaikoz.preferences;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The order and visible state of the fields in the viewer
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
 *         &lt;element ref="{}colorder" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "colorder"
})
@XmlRootElement(name = "manualcorrectdisplay")
public class Manualcorrectdisplay extends Columnordering {

    // Stays null after unmarshalling input that has no colorder elements, so go through
    // getColorder.
    @XmlElement(required = true)
    protected List<Colorder> colorder;

    /**
     * Gets the value of the colorder property.
     * <p/>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the colorder property.
     * <p/>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getColorder().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Colorder }
     */
    public List<Colorder> getColorder() {
        // Lazy creation guarantees a non-null, possibly empty, list.
        if (colorder == null) {
            colorder = new ArrayList<Colorder>();
        }
        // This is the live list: each Colorder is written back at its position in the list, so
        // reordering the list reorders the saved entries.
        return this.colorder;
    }

}
