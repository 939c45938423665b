package com.bravaza.jaikoz.manipulate.discogs;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für FormatInfoList complex Type.
 * <p/>
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * <p/>
 * <pre>
 * &lt;complexType name="FormatInfoList"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="format" type="FormatInfo" maxOccurs="unbounded"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FormatInfoList", propOrder = {
        "format"
})
public class FormatInfoList {

    // Repeated format elements in document order. There is no setter, so entries are changed only
    // through the list returned by getFormat.
    @XmlElement(required = true)
    private List<FormatInfo> format;

    /**
     * Gets the value of the format property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFormat().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link FormatInfo }
     */
    public List<FormatInfo> getFormat() {
        // Created on first call so the getter never returns null. With no format element in the
        // document, the result is an empty list.
        if (format == null) {
            format = new ArrayList<FormatInfo>();
        }
        // Returns the live list, so additions made by a caller become part of this object.
        return this.format;
    }

}
