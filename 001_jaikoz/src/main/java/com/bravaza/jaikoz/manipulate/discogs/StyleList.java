/*
 * Binds a list of style strings, one for each style child element.
 */
package com.bravaza.jaikoz.manipulate.discogs;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StyleList", propOrder = "style")
public class StyleList {
    @XmlElement(required = true)
    private List<String> style;


    /**
     * Never returns null: an empty list is made when none was unmarshalled. Changes to the
     * returned list change this object.
     */
    public List<String> getStyle() {
        if (style == null) {
            style = new ArrayList<>();
        }
        return this.style;
    }

}
