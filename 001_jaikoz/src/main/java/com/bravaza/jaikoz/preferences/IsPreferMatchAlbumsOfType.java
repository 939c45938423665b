/*
 * Maps <isPreferMatchAlbumsOfType value="true"/> onto a boolean; with FIELD access JAXB sets the
 * field directly, bypassing the accessors.
 */
package com.bravaza.jaikoz.preferences;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "isPreferMatchAlbumsOfType")
public class IsPreferMatchAlbumsOfType {

    @XmlAttribute(required = true)
    protected boolean value;

    public boolean isValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }

}
