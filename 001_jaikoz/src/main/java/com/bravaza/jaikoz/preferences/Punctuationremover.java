/*
 * Maps the punctuationremover XML element to a list of nested p child elements, kept in document
 * order by propOrder. Without a setter, callers add items through the getter's returned list.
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
    "p"
})
@XmlRootElement(name = "punctuationremover")
public class Punctuationremover {

    // Filled directly by JAXB on unmarshalling; stays null until then or until getP is first
    // called.
    @XmlElement(required = true)
    protected List<P> p;

    // Creates an empty list on first call, so the result is never null; changes to it are changes
    // to this object's content.
    public List<P> getP() {
        if (p == null) {
            p = new ArrayList<P>();
        }
        return this.p;
    }

}
