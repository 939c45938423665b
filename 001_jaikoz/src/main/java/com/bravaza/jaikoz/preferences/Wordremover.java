/*
 * Binds the wordremover XML root element, whose only content is a list of r child elements; JAXB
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
 * Java class for anonymous complex type holding a list of r elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "r"
})
@XmlRootElement(name = "wordremover")
public class Wordremover {

    @XmlElement(required = true)
    protected List<R> r;

    public List<R> getR() {
        // Creates the list on first use, so callers never get null and can add entries straight to
        // the returned list.
        if (r == null) {
            r = new ArrayList<R>();
        }
        return this.r;
    }

}
