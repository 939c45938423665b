/*
 * Maps the puidmatchrating XML element to an unbounded integer from its required value attribute.
 * Field access means JAXB never calls the accessors.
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
@XmlRootElement(name = "puidmatchrating")
public class Puidmatchrating {

    /**
     * Any range the rating should stay within is not checked here; the field is null when the
     * attribute is absent.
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
