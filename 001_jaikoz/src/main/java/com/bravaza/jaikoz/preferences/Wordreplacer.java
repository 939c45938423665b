/*
 * Binds the wordreplacer XML root element, whose only content is a list of wr child elements; JAXB
 * reads and writes the field directly.
 */
package com.bravaza.jaikoz.preferences;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for anonymous complex type holding a list of wr elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "wr"
})
@XmlRootElement(name = "wordreplacer")
public class Wordreplacer {

    @XmlElement(required = true)
    protected List<Wr> wr;

    public List<Wr> getWr() {
        // With no setter, changes go through this returned list, which is created empty on first
        // use rather than returned as null.
        if (wr == null) {
            wr = new ArrayList<Wr>();
        }
        return this.wr;
    }

}
