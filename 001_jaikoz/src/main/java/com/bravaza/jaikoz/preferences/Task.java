package com.bravaza.jaikoz.preferences;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "task")
public class Task {

    /**
     * Both values are XML attributes, not child elements, so propOrder does not apply. BigInteger
     * places no size limit on the parsed numbers. If an attribute is absent, its field stays null.
     */
    @XmlAttribute(required = true)
    protected BigInteger order;
    @XmlAttribute(required = true)
    protected BigInteger value;

    /**
     * Gets the value of the order property.
     *
     * @return possible object is {@link java.math.BigInteger }
     */
    public BigInteger getOrder() {
        return order;
    }

    /**
     * Sets the value of the order property.
     *
     * @param value allowed object is {@link java.math.BigInteger }
     */
    public void setOrder(BigInteger value) {
        this.order = value;
    }

    /**
     * Gets the value of the value property.
     *
     * @return possible object is {@link java.math.BigInteger }
     */
    public BigInteger getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     *
     * @param value allowed object is {@link java.math.BigInteger }
     */
    public void setValue(BigInteger value) {
        // The parameter name shadows the field, so the this. prefix is what makes the assignment
        // reach the field.
        this.value = value;
    }

}
