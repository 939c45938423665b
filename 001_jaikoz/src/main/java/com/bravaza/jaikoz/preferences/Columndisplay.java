package com.bravaza.jaikoz.preferences;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "colorder"
})
@XmlRootElement(name = "columndisplay")
public class Columndisplay extends Columnordering {

    // Each Colorder marshals as a repeated colorder element with no wrapper; an empty list writes
    // none.
    @XmlElement(required = true)
    protected List<Colorder> colorder;

    /**
     * Gets the value of the colorder property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the colorder property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getColorder().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Colorder }
     * 
     * 
     */
    public List<Colorder> getColorder() {
        // The field stays null after unmarshalling a file with no colorder elements, so the list
        // is created on first access.
        if (colorder == null) {
            colorder = new ArrayList<Colorder>();
        }
        // Returns the live list, so additions and removals are saved on the next marshal.
        return this.colorder;
    }

}
