/*
 * JAXB binding for a repeated label element, read and written by field access. getLabel creates
 * the list on its first call, so it never returns null, and hands back the live list for changes
 * in place.
 */
package com.bravaza.jaikoz.manipulate.discogs;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LabelList", propOrder = "label")
public class LabelList {
    @XmlElement(required = true)
    private List<String> label;

    public List<String> getLabel() {
        if (label == null) {
            label = new ArrayList<>();
        }
        return this.label;
    }

}
