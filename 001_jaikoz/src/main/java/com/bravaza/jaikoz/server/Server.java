package com.bravaza.jaikoz.server;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for anonymous complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="license" use="required" type="{http://www.w3.org/2001/XMLSchema}NCName" />
 *       &lt;attribute name="creationDate" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="expiryDate" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "server")
public class Server
{
    /**
     * Get license
     * @return the license attribute
     */
    public String getLicense()
    {
        return license;
    }

    /**
     * Set license
     * @param value the license attribute
     */
    public void setLicense(String value)
    {
        this.license = value;
    }

    /**
     * Get date license created
     * @return the creation date
     */
    public String getCreationDate()
    {
        return creationDate;
    }

    public void setCreationDate(String value)
    {
        this.creationDate = value;
    }

    /**
     * Get date licence expires
     * @return the expiry date
     */
    public String getExpiryDate()
    {
        return expiryDate;
    }

    /**
     * Set date licence expires
     * @param value the expiry date
     */
    public void setExpiryDate(String value)
    {
        this.expiryDate = value;
    }

    /**
     * Field access type means JAXB binds these fields directly, not the getters.
     * CollapsedStringAdapter trims the license and turns whitespace runs into single spaces, so "
     * ab  cd " is read as "ab cd".
     */
    @XmlAttribute(name = "license", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String license;
    /**
     * Both dates are kept as raw attribute strings with no date parsing. A missing attribute
     * leaves the field null.
     */
    @XmlAttribute(name = "creationDate")
    @XmlSchemaType(name = "anySimpleType")
    protected String creationDate;
    @XmlAttribute(name = "expiryDate")
    @XmlSchemaType(name = "anySimpleType")
    protected String expiryDate;

}
