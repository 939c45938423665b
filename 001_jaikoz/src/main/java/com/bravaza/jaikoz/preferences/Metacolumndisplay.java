/*
 * Maps the metacolumndisplay XML element, a subclass of Columnordering, to a list of colorder
 * children that JAXB fills through the field.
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
@XmlRootElement(name="metacolumndisplay")
public class Metacolumndisplay extends Columnordering {

    @XmlElement(required = true)
    protected List<Colorder> colorder;

    // Creates an empty list on first call if none was unmarshalled, then returns the live list;
    // with no setter, callers change the entries by editing it, and marshalling writes them in
    // list order.
    public List<Colorder> getColorder() {
        if (colorder == null) {
            colorder = new ArrayList<>();
        }
        return this.colorder;
    }

}
