/*
 * Binds the wordseperator XML root element, whose only content is a list of ws child elements;
 * JAXB reads and writes the field directly.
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
 * Java class for anonymous complex type holding a list of ws elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "ws"
})
@XmlRootElement(name = "wordseperator")
public class Wordseperator {

    @XmlElement(required = true)
    protected List<Ws> ws;

    public List<Ws> getWs() {
        // A document with no ws elements leaves the field null, so an empty list is made here and
        // callers can add to it.
        if (ws == null) {
            ws = new ArrayList<Ws>();
        }
        return this.ws;
    }

}
