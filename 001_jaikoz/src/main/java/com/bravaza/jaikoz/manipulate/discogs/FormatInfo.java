package com.bravaza.jaikoz.manipulate.discogs;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für FormatInfo complex Type.
 * <p/>
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * <p/>
 * <pre>
 * &lt;complexType name="FormatInfo"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="descriptions" type="FormatDescription" maxOccurs="unbounded"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="name" use="required" type="FormatName" /&gt;
 *       &lt;attribute name="qty" use="required" type="{http://www.w3.org/2001/XMLSchema}int" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FormatInfo", propOrder = {
        "descriptions"
})
public class FormatInfo {

    // Repeated descriptions elements, kept in document order. The list has no setter and is
    // reached only through getDescriptions.
    @XmlElement(required = true)
    private List<FormatDescription> descriptions;
    // name and qty are XML attributes, not child elements, which is why propOrder lists only
    // descriptions.
    @XmlAttribute(required = true)
    private FormatName name;
    // Primitive int, so a missing qty attribute leaves 0, which cannot be told apart from an
    // explicit qty of 0.
    @XmlAttribute(required = true)
    private int qty;

    /**
     * Gets the value of the descriptions property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDescriptions().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link FormatDescription }
     */
    public List<FormatDescription> getDescriptions() {
        // Lazily created so callers never see null. An absent element and an empty list look the
        // same.
        if (descriptions == null) {
            descriptions = new ArrayList<FormatDescription>();
        }
        return this.descriptions;
    }

    /**
     * Ruft den Wert der name-Eigenschaft ab.
     *
     * @return possible object is
     * {@link FormatName }
     */
    public FormatName getName() {
        return name;
    }

    /**
     * Legt den Wert der name-Eigenschaft fest.
     *
     * @param value allowed object is
     *              {@link FormatName }
     */
    public void setName(FormatName value) {
        this.name = value;
    }

    /**
     * Ruft den Wert der qty-Eigenschaft ab.
     */
    public int getQty() {
        return qty;
    }

    /**
     * Legt den Wert der qty-Eigenschaft fest.
     */
    public void setQty(int value) {
        this.qty = value;
    }

}
