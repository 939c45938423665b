package com.bravaza.jaikoz.preferences;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Toolbar options
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "toolbaraction"
})
@XmlRootElement(name = "toolbar")
public class Toolbar {

    // JAXB fills this field directly on load. When no toolbaraction elements are present it can
    // stay null, which the getter covers.
    @XmlElement(required = true)
    protected List<Toolbaraction> toolbaraction;

    /**
     * Gets the value of the toolbaraction property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the toolbaraction property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getToolbaraction().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Toolbaraction }
     * 
     * 
     */
    public List<Toolbaraction> getToolbaraction() {
        // Creating the list here means callers never receive null and can add to it. An empty list
        // writes no toolbaraction elements.
        if (toolbaraction == null) {
            toolbaraction = new ArrayList<Toolbaraction>();
        }
        return this.toolbaraction;
    }
}
