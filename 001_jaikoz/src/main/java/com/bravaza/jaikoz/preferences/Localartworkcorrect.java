package com.bravaza.jaikoz.preferences;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Preferences relating to the local artwork correct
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
 *         &lt;element ref="{}maxnumberofimagestoadd"/>
 *         &lt;element ref="{}maximagesize"/>
 *         &lt;element ref="{}minImageSize"/>
 *         &lt;element ref="{}isIgnoreFileCount"/>
 *         &lt;element ref="{}filename"/>
 *         &lt;element ref="{}fileformat"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "maxnumberofimagestoadd",
        "maximagesize",
        "minImageSize",
        "isIgnoreFileCount",
        "filename",
        "fileformat"
})
@XmlRootElement(name = "localartworkcorrect")
public class Localartworkcorrect {

    // Field access means JAXB sets these fields directly when unmarshalling and never calls the
    // setters below, so checks added to a setter would not run for loaded files. Elements are
    // written in propOrder order, and each propOrder entry must match a field name exactly or
    // creating the JAXBContext fails.
    @XmlElement(required = true)
    protected Maxnumberofimagestoadd maxnumberofimagestoadd;
    // Each field name is also its XML element name, so renaming a field changes the element it
    // reads and writes, and existing files would no longer fill it.
    @XmlElement(required = true)
    protected Maximagesize maximagesize;
    // required=true is recorded for schema generation only. Without schema validation, input that
    // lacks minImageSize leaves this field null.
    @XmlElement(required = true)
    protected MinImageSize minImageSize;
    @XmlElement(required = true)
    protected IsIgnoreFileCount isIgnoreFileCount;
    @XmlElement(required = true)
    protected Filename filename;
    @XmlElement(required = true)
    protected Fileformat fileformat;

    /**
     * Gets the value of the maxnumberofimagestoadd property.
     *
     * @return possible object is
     *         {@link Maxnumberofimagestoadd }
     */
    public Maxnumberofimagestoadd getMaxnumberofimagestoadd() {
        // Returns null when the element was missing from the input or no value has been set. The
        // other getters here behave the same way.
        return maxnumberofimagestoadd;
    }

    /**
     * Sets the value of the maxnumberofimagestoadd property.
     *
     * @param value allowed object is
     *              {@link Maxnumberofimagestoadd }
     */
    public void setMaxnumberofimagestoadd(Maxnumberofimagestoadd value) {
        // Passing null makes the next marshal leave the element out, although the schema sequence
        // lists it as mandatory.
        this.maxnumberofimagestoadd = value;
    }

    /**
     * Gets the value of the maximagesize property.
     *
     * @return possible object is
     *         {@link Maximagesize }
     */
    public Maximagesize getMaximagesize() {
        return maximagesize;
    }

    /**
     * Sets the value of the maximagesize property.
     *
     * @param value allowed object is
     *              {@link Maximagesize }
     */
    public void setMaximagesize(Maximagesize value) {
        this.maximagesize = value;
    }

    /**
     * Gets the value of the minImageSize property.
     *
     * @return possible object is
     *         {@link MinImageSize }
     */
    public MinImageSize getMinImageSize() {
        return minImageSize;
    }

    /**
     * Sets the value of the minImageSize property.
     *
     * @param value allowed object is
     *              {@link MinImageSize }
     */
    public void setMinImageSize(MinImageSize value) {
        this.minImageSize = value;
    }

    /**
     * Gets the value of the isIgnoreFileCount property.
     *
     * @return possible object is
     *         {@link IsIgnoreFileCount }
     */
    public IsIgnoreFileCount getIsIgnoreFileCount() {
        return isIgnoreFileCount;
    }

    /**
     * Sets the value of the isIgnoreFileCount property.
     *
     * @param value allowed object is
     *              {@link IsIgnoreFileCount }
     */
    public void setIsIgnoreFileCount(IsIgnoreFileCount value) {
        this.isIgnoreFileCount = value;
    }

    /**
     * Gets the value of the filename property.
     *
     * @return possible object is
     *         {@link Filename }
     */
    public Filename getFilename() {
        return filename;
    }

    /**
     * Sets the value of the filename property.
     *
     * @param value allowed object is
     *              {@link Filename }
     */
    public void setFilename(Filename value) {
        this.filename = value;
    }

    /**
     * Gets the value of the fileformat property.
     *
     * @return possible object is
     *         {@link Fileformat }
     */
    public Fileformat getFileformat() {
        return fileformat;
    }

    /**
     * Sets the value of the fileformat property.
     *
     * @param value allowed object is
     *              {@link Fileformat }
     */
    public void setFileformat(Fileformat value) {
        this.fileformat = value;
    }

}
