package com.bravaza.jaikoz.preferences;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * List of preferred countries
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
 *         &lt;element ref="{}preferredCountry" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "preferredCountry"
})
@XmlRootElement(name = "preferredCountryList")
public class PreferredCountryList {

    // Remains null after unmarshalling input without preferredCountry elements, so use
    // getPreferredCountry instead.
    @XmlElement(required = true)
    protected List<PreferredCountry> preferredCountry;

    /**
     * Gets the value of the preferredCountry property.
     * <p/>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the preferredCountry property.
     * <p/>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPreferredCountry().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PreferredCountry }
     */
    public List<PreferredCountry> getPreferredCountry() {
        // Lazy creation guarantees a non-null, possibly empty, list.
        if (preferredCountry == null) {
            preferredCountry = new ArrayList<PreferredCountry>();
        }
        // This is the live list: whatever callers change, including order, is what the next
        // marshal writes, one preferredCountry element per item.
        return this.preferredCountry;
    }

}
