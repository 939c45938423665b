package com.bravaza.jaikoz.preferences;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * List of character substitutions
 * <p/>
 * <p>Java class for anonymous complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}pair" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="value" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "pair"
})
@XmlRootElement(name = "replaceWith")
public class ReplaceWith {

    // Null after unmarshalling input that has no pair elements, so use getPair.
    @XmlElement(required = true)
    protected List<Pair> pair;
    // A primitive boolean cannot be null, so it is always marshalled. It reads false when the
    // attribute was absent or never set.
    @XmlAttribute(required = true)
    protected boolean value;

    /**
     * Gets the value of the pair property.
     * <p/>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the pair property.
     * <p/>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPair().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Pair }
     */
    public List<Pair> getPair() {
        // Creates the list on first access so callers never receive null.
        if (pair == null) {
            pair = new ArrayList<Pair>();
        }
        // This is the live list: items added, removed or reordered here are written as pair
        // elements in list order.
        return this.pair;
    }

    /**
     * Gets the value of the value property.
     */
    public boolean isValue() {
        // Named isValue rather than getValue, following the JavaBeans convention for boolean
        // properties.
        return value;
    }

    /**
     * Sets the value of the value property.
     */
    public void setValue(boolean value) {
        this.value = value;
    }

}
