/*
 * Binds one formatquality element whose two required attributes, quality and value, are parsed
 * into BigInteger fields, so integers of any size load without overflow.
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
@XmlRootElement(name = "formatquality")
public class Formatquality {

    /**
     * required only affects a generated schema; an element missing this attribute still loads and
     * leaves the field null.
     */
    @XmlAttribute(required = true)
    protected BigInteger quality;
    @XmlAttribute(required = true)
    protected BigInteger value;

    public BigInteger getQuality() {
        return quality;
    }

    public void setQuality(BigInteger value) {
        this.quality = value;
    }

    public BigInteger getValue() {
        return value;
    }

    public void setValue(BigInteger value) {
        this.value = value;
    }

}
