/*
 * JAXB binding for a repeated name element, read and written by field access. getName creates the
 * list on its first call, so it never returns null, and hands back the live list for changes in
 * place.
 */
package com.bravaza.jaikoz.manipulate.discogs;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GroupNameList", propOrder = "name")
public class GroupNameList {
    @XmlElement(required = true)
    private List<String> name;

    public List<String> getName() {
        if (name == null) {
            name = new ArrayList<>();
        }
        return this.name;
    }

}
