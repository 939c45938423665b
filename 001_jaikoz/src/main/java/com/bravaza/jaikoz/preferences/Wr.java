package com.bravaza.jaikoz.preferences;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * wr element: a list of pair elements with a required value attribute.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "pair"
})
@XmlRootElement(name = "wr")
public class Wr {

    // The schema marks this required, but an element with no pair children still reads back as an
    // empty list through getPair.
    @XmlElement(required = true)
    protected List<Pair> pair;
    @XmlAttribute(required = true)
    protected String value;

    // Created on first use, so this never returns null. Adding to or removing from the returned
    // list changes this element's pairs.
    public List<Pair> getPair() {
        if (pair == null) {
            pair = new ArrayList<Pair>();
        }
        return this.pair;
    }

    /**
     * Gets the value of the value property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setValue(String value) {
        // No null check here; the required flag only matters to the XML schema and binding.
        this.value = value;
    }

}
