package com.bravaza.jaikoz.preferences;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder names Java fields, not elements: helpid3Spec is listed by field name even though it
 * marshals as helpid3spec.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "helponline",
        "helpoffline",
        "helpmusicbrainz",
        "helpmusicip",
        "helpid3Spec",
        "helpunicodespec",
        "helpupdate",
        "helpregister"
})
@XmlRootElement(name = "help")
public class Help {

    // The other fields take their element names unchanged from the field names.
    @XmlElement(required = true)
    protected Helponline helponline;
    @XmlElement(required = true)
    protected Helpoffline helpoffline;
    @XmlElement(required = true)
    protected Helpmusicbrainz helpmusicbrainz;
    @XmlElement(required = true)
    protected Helpmusicip helpmusicip;
    // The explicit name keeps the element all lower case like its siblings; without it the element
    // would be helpid3Spec and existing files would not fill this field.
    @XmlElement(name = "helpid3spec", required = true)
    protected Helpid3Spec helpid3Spec;
    @XmlElement(required = true)
    protected Helpunicodespec helpunicodespec;
    @XmlElement(required = true)
    protected Helpupdate helpupdate;
    @XmlElement(required = true)
    protected Helpregister helpregister;

    /**
     * Gets the value of the helponline property.
     * 
     * @return
     *     possible object is
     *     {@link Helponline }
     *     
     */
    public Helponline getHelponline() {
        // Null if the element was absent; required is only schema metadata.
        return helponline;
    }

    /**
     * Sets the value of the helponline property.
     * 
     * @param value
     *     allowed object is
     *     {@link Helponline }
     *     
     */
    public void setHelponline(Helponline value) {
        this.helponline = value;
    }

    /**
     * Gets the value of the helpoffline property.
     * 
     * @return
     *     possible object is
     *     {@link Helpoffline }
     *     
     */
    public Helpoffline getHelpoffline() {
        return helpoffline;
    }

    /**
     * Sets the value of the helpoffline property.
     * 
     * @param value
     *     allowed object is
     *     {@link Helpoffline }
     *     
     */
    public void setHelpoffline(Helpoffline value) {
        this.helpoffline = value;
    }

    /**
     * Gets the value of the helpmusicbrainz property.
     * 
     * @return
     *     possible object is
     *     {@link Helpmusicbrainz }
     *     
     */
    public Helpmusicbrainz getHelpmusicbrainz() {
        return helpmusicbrainz;
    }

    /**
     * Sets the value of the helpmusicbrainz property.
     * 
     * @param value
     *     allowed object is
     *     {@link Helpmusicbrainz }
     *     
     */
    public void setHelpmusicbrainz(Helpmusicbrainz value) {
        this.helpmusicbrainz = value;
    }

    /**
     * Gets the value of the helpmusicip property.
     * 
     * @return
     *     possible object is
     *     {@link Helpmusicip }
     *     
     */
    public Helpmusicip getHelpmusicip() {
        return helpmusicip;
    }

    /**
     * Sets the value of the helpmusicip property.
     * 
     * @param value
     *     allowed object is
     *     {@link Helpmusicip }
     *     
     */
    public void setHelpmusicip(Helpmusicip value) {
        this.helpmusicip = value;
    }

    /**
     * Gets the value of the helpid3Spec property.
     * 
     * @return
     *     possible object is
     *     {@link Helpid3Spec }
     *     
     */
    public Helpid3Spec getHelpid3Spec() {
        // The getter name does not affect the element name; only the field annotation does.
        return helpid3Spec;
    }

    /**
     * Sets the value of the helpid3Spec property.
     * 
     * @param value
     *     allowed object is
     *     {@link Helpid3Spec }
     *     
     */
    public void setHelpid3Spec(Helpid3Spec value) {
        // Setting null omits helpid3spec from the next marshal.
        this.helpid3Spec = value;
    }

    /**
     * Gets the value of the helpunicodespec property.
     * 
     * @return
     *     possible object is
     *     {@link Helpunicodespec }
     *     
     */
    public Helpunicodespec getHelpunicodespec() {
        return helpunicodespec;
    }

    /**
     * Sets the value of the helpunicodespec property.
     * 
     * @param value
     *     allowed object is
     *     {@link Helpunicodespec }
     *     
     */
    public void setHelpunicodespec(Helpunicodespec value) {
        this.helpunicodespec = value;
    }

    /**
     * Gets the value of the helpupdate property.
     * 
     * @return
     *     possible object is
     *     {@link Helpupdate }
     *     
     */
    public Helpupdate getHelpupdate() {
        return helpupdate;
    }

    /**
     * Sets the value of the helpupdate property.
     * 
     * @param value
     *     allowed object is
     *     {@link Helpupdate }
     *     
     */
    public void setHelpupdate(Helpupdate value) {
        this.helpupdate = value;
    }

    /**
     * Gets the value of the helpregister property.
     * 
     * @return
     *     possible object is
     *     {@link Helpregister }
     *     
     */
    public Helpregister getHelpregister() {
        return helpregister;
    }

    /**
     * Sets the value of the helpregister property.
     * 
     * @param value
     *     allowed object is
     *     {@link Helpregister }
     *     
     */
    public void setHelpregister(Helpregister value) {
        // Null omits the element when marshalling.
        this.helpregister = value;
    }

}
