package com.bravaza.jaikoz.preferences;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Options only relevant to delete duplicates
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "isBestFormat",
    "isLargestBitrate",
    "isLargestFilesize",
    "isLongestDuration"
})
@XmlRootElement(name = "selectDuplicateToDeleteOptions")
public class SelectDuplicateToDeleteOptions {

    // FIELD access makes JAXB read and write these fields directly, so each field name is its
    // element name and must match propOrder exactly. Renaming a field leaves that option empty
    // when older saved files are loaded.
    @XmlElement(required = true)
    protected IsBestFormat isBestFormat;
    @XmlElement(required = true)
    protected IsLargestBitrate isLargestBitrate;
    @XmlElement(required = true)
    protected IsLargestFilesize isLargestFilesize;
    @XmlElement(required = true)
    protected IsLongestDuration isLongestDuration;

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link IsBestFormat }
     *     
     */
    public IsBestFormat getIsBestFormat() {
        // This is null when the loaded document had no isBestFormat element, because required=true
        // is only enforced when a Schema is set on the unmarshaller.
        return isBestFormat;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link IsBestFormat }
     *     
     */
    public void setIsBestFormat(IsBestFormat value) {
        // The object is stored as given, not copied. Passing null leaves the element out the next
        // time these options are marshalled.
        this.isBestFormat = value;
    }

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link IsLargestBitrate }
     *     
     */
    public IsLargestBitrate getIsLargestBitrate() {
        return isLargestBitrate;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link IsLargestBitrate }
     *     
     */
    public void setIsLargestBitrate(IsLargestBitrate value) {
        this.isLargestBitrate = value;
    }

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link IsLargestFilesize }
     *     
     */
    public IsLargestFilesize getIsLargestFilesize() {
        return isLargestFilesize;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link IsLargestFilesize }
     *     
     */
    public void setIsLargestFilesize(IsLargestFilesize value) {
        this.isLargestFilesize = value;
    }

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link IsLongestDuration }
     *     
     */
    public IsLongestDuration getIsLongestDuration() {
        return isLongestDuration;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link IsLongestDuration }
     *     
     */
    public void setIsLongestDuration(IsLongestDuration value) {
        this.isLongestDuration = value;
    }
}
