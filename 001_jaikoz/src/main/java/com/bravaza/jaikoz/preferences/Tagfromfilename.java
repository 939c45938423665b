package com.bravaza.jaikoz.preferences;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Options only used by tagfromfilename column
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "fileseperators",
    "filenamemask",
    "overwritefields"
})
@XmlRootElement(name = "tagfromfilename")
public class Tagfromfilename
    extends Columnoptions
{

    // propOrder names only the three fields declared in this class; Columnoptions maps its own
    // properties. The element name fileseperators follows the field spelling, so renaming it would
    // stop existing files from filling it.
    @XmlElement(required = true)
    protected Fileseperators fileseperators;
    @XmlElement(required = true)
    protected Filenamemask filenamemask;
    @XmlElement(required = true)
    protected Overwritefields overwritefields;

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link Fileseperators }
     *     
     */
    public Fileseperators getFileseperators() {
        // This is null when the element was absent from a loaded file, unless a Schema enforced
        // required=true.
        return fileseperators;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link Fileseperators }
     *     
     */
    public void setFileseperators(Fileseperators value) {
        // The caller's object is stored itself, and null makes the marshaller omit fileseperators.
        this.fileseperators = value;
    }

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link Filenamemask }
     *     
     */
    public Filenamemask getFilenamemask() {
        return filenamemask;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link Filenamemask }
     *     
     */
    public void setFilenamemask(Filenamemask value) {
        this.filenamemask = value;
    }

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link Overwritefields }
     *     
     */
    public Overwritefields getOverwritefields() {
        return overwritefields;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link Overwritefields }
     *     
     */
    public void setOverwritefields(Overwritefields value) {
        this.overwritefields = value;
    }
}
