package com.bravaza.jaikoz.preferences;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Proxy Preferences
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
 *         &lt;element ref="{}isuseproxy"/>
 *         &lt;element ref="{}proxyhost"/>
 *         &lt;element ref="{}proxyport"/>
 *         &lt;element ref="{}proxyuser"/>
 *         &lt;element ref="{}proxypassword"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "isuseproxy",
    "proxyhost",
    "proxyport",
    "proxyuser",
    "proxypassword"
})
@XmlRootElement(name = "proxy")
public class Proxy {

    // With field access, JAXB fills these fields directly and bypasses the setters. Element names
    // come from field names, and propOrder writes them in order from isuseproxy to proxypassword.
    @XmlElement(required = true)
    protected Isuseproxy isuseproxy;
    @XmlElement(required = true)
    protected Proxyhost proxyhost;
    // required=true is not checked on unmarshal without a schema, so any of these five fields can
    // be null after loading.
    @XmlElement(required = true)
    protected Proxyport proxyport;
    @XmlElement(required = true)
    protected Proxyuser proxyuser;
    @XmlElement(required = true)
    protected Proxypassword proxypassword;

    /**
     * Gets the value of the isuseproxy property.
     *
     * @return possible object is
     *         {@link Isuseproxy }
     */
    public Isuseproxy getIsuseproxy() {
        // Returns null if isuseproxy was missing or never set. The other getters here share this
        // behaviour.
        return isuseproxy;
    }

    /**
     * Sets the value of the isuseproxy property.
     *
     * @param value allowed object is
     *              {@link Isuseproxy }
     */
    public void setIsuseproxy(Isuseproxy value) {
        // Setting null causes the element to be omitted when this object is marshalled.
        this.isuseproxy = value;
    }

    /**
     * Gets the value of the proxyhost property.
     *
     * @return possible object is
     *         {@link Proxyhost }
     */
    public Proxyhost getProxyhost() {
        return proxyhost;
    }

    /**
     * Sets the value of the proxyhost property.
     *
     * @param value allowed object is
     *              {@link Proxyhost }
     */
    public void setProxyhost(Proxyhost value) {
        this.proxyhost = value;
    }

    /**
     * Gets the value of the proxyport property.
     *
     * @return possible object is
     *         {@link Proxyport }
     */
    public Proxyport getProxyport() {
        return proxyport;
    }

    /**
     * Sets the value of the proxyport property.
     *
     * @param value allowed object is
     *              {@link Proxyport }
     */
    public void setProxyport(Proxyport value) {
        this.proxyport = value;
    }

    /**
     * Gets the value of the proxyuser property.
     *
     * @return possible object is
     *         {@link Proxyuser }
     */
    public Proxyuser getProxyuser() {
        return proxyuser;
    }

    /**
     * Sets the value of the proxyuser property.
     *
     * @param value allowed object is
     *              {@link Proxyuser }
     */
    public void setProxyuser(Proxyuser value) {
        this.proxyuser = value;
    }

    /**
     * Gets the value of the proxypassword property.
     *
     * @return possible object is
     *         {@link Proxypassword }
     */
    public Proxypassword getProxypassword() {
        return proxypassword;
    }

    /**
     * Sets the value of the proxypassword property.
     *
     * @param value allowed object is
     *              {@link Proxypassword }
     */
    public void setProxypassword(Proxypassword value) {
        this.proxypassword = value;
    }

}
