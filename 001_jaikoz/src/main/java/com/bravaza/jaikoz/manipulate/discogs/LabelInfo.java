package com.bravaza.jaikoz.manipulate.discogs;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für LabelInfo complex Type.
 * <p/>
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * <p/>
 * <pre>
 * &lt;complexType name="LabelInfo"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;attribute name="catno" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LabelInfo")
public class LabelInfo {

    /**
     * Both values are XML attributes, so this type has no propOrder. Though marked required, a
     * missing attribute leaves the field null unless the unmarshaller has a schema set.
     */
    @XmlAttribute(required = true)
    private String catno;
    /**
     * A label's name travels as an attribute here, while LabelDetails carries its name as a child
     * element.
     */
    @XmlAttribute(required = true)
    private String name;

    /**
     * Ruft den Wert der catno-Eigenschaft ab.
     *
     * @return possible object is
     * {@link String }
     */
    public String getCatno() {
        return catno;
    }

    /**
     * Legt den Wert der catno-Eigenschaft fest.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setCatno(String value) {
        this.catno = value;
    }

    /**
     * Ruft den Wert der name-Eigenschaft ab.
     *
     * @return possible object is
     * {@link String }
     */
    public String getName() {
        return name;
    }

    /**
     * Legt den Wert der name-Eigenschaft fest.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setName(String value) {
        this.name = value;
    }

}
