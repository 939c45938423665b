/*
 * Wraps a formatqualitylist element whose repeated formatquality children JAXB appends to one
 * list, in document order.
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
    "formatquality"
})
@XmlRootElement(name = "formatqualitylist")
public class Formatqualitylist {

    @XmlElement(required = true)
    protected List<Formatquality> formatquality;

    public List<Formatquality> getFormatquality() {
        // Creates the list on first access instead of returning null, so callers can add entries
        // directly and an empty element yields an empty list.
        if (formatquality == null) {
            formatquality = new ArrayList<Formatquality>();
        }
        return this.formatquality;
    }

}
