/*
 * Maps the mpegcolumndisplay XML element, a Columnordering subclass, to a repeated colorder list
 * that JAXB reads and writes through the field.
 */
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
@XmlRootElement(name="mpegcolumndisplay")
public class Mpegcolumndisplay extends Columnordering {

    @XmlElement(required = true)
    protected List<Colorder> colorder;

    // Builds the list lazily, so an element with no colorder children still yields an empty list
    // rather than null; the list is returned without copying, so edits to it are what get saved.
    public List<Colorder> getColorder() {
        if (colorder == null) {
            colorder = new ArrayList<>();
        }
        return this.colorder;
    }

}
