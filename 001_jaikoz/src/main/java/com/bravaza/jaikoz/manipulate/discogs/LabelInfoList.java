package com.bravaza.jaikoz.manipulate.discogs;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für LabelInfoList complex Type.
 * <p/>
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * <p/>
 * <pre>
 * &lt;complexType name="LabelInfoList"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="label" type="LabelInfo" maxOccurs="unbounded"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LabelInfoList", propOrder = {
        "label"
})
public class LabelInfoList {

    // Repeated label elements in document order. There is no setter, so callers add through
    // getLabel.
    @XmlElement(required = true)
    private List<LabelInfo> label;

    /**
     * Gets the value of the label property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLabel().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link LabelInfo }
     */
    public List<LabelInfo> getLabel() {
        // Built on first access so the getter never returns null. A document with no label element
        // gives an empty list.
        if (label == null) {
            label = new ArrayList<LabelInfo>();
        }
        // Returns the live list, so edits through it change this object and its marshalled form.
        return this.label;
    }

}
