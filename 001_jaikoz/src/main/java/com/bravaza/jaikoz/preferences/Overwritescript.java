/*
 * Maps the overwritescript element's required integer attribute value onto one field, which JAXB
 * reads and writes directly rather than through the accessors.
 */
package com.bravaza.jaikoz.preferences;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "overwritescript")
public class Overwritescript {

    /**
     * Stays null if unmarshalled XML omits the attribute and no schema validation runs.
     */
    @XmlAttribute(required = true)
    protected BigInteger value;

    public BigInteger getValue() {
        return value;
    }

    public void setValue(BigInteger value) {
        this.value = value;
    }

}
