/*
 * JAXB binding for a repeated description element, bound through the field. getDescription creates
 * the list lazily, so it never returns null, and it returns the live list, which callers and
 * unmarshalling fill directly.
 */
package com.bravaza.jaikoz.manipulate.discogs;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FormatDescription", propOrder = "description")
public class FormatDescription {
    @XmlElement(required = true)
    private List<String> description;

    public List<String> getDescription() {
        if (description == null) {
            description = new ArrayList<>();
        }
        return this.description;
    }

}
