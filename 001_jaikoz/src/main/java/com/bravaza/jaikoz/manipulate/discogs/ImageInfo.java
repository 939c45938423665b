package com.bravaza.jaikoz.manipulate.discogs;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für ImageInfo complex Type.
 * <p/>
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * <p/>
 * <pre>
 * &lt;complexType name="ImageInfo"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;attribute name="height" use="required" type="{http://www.w3.org/2001/XMLSchema}int" /&gt;
 *       &lt;attribute name="type" use="required" type="ImageType" /&gt;
 *       &lt;attribute name="uri" use="required" type="{http://www.w3.org/2001/XMLSchema}anyURI" /&gt;
 *       &lt;attribute name="uri150" use="required" type="{http://www.w3.org/2001/XMLSchema}anyURI" /&gt;
 *       &lt;attribute name="width" use="required" type="{http://www.w3.org/2001/XMLSchema}int" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ImageInfo")
public class ImageInfo {

    /**
     * All five values are attributes, and the type has no child elements. height and width are
     * primitive ints, so a missing attribute leaves 0 rather than null, and 0 cannot be told from
     * a stated size of 0.
     */
    @XmlAttribute(required = true)
    private int height;
    @XmlAttribute(required = true)
    private ImageType type;
    /**
     * anyURI is bound to a plain String, so no URI parsing or checking happens here, for uri or
     * uri150. A missing attribute leaves null unless a schema is set on the unmarshaller.
     */
    @XmlAttribute(required = true)
    private String uri;
    @XmlAttribute(required = true)
    private String uri150;
    /**
     * Like height, width defaults to 0 when the attribute is missing.
     */
    @XmlAttribute(required = true)
    private int width;

    /**
     * Ruft den Wert der height-Eigenschaft ab.
     */
    public int getHeight() {
        return height;
    }

    /**
     * Legt den Wert der height-Eigenschaft fest.
     */
    public void setHeight(int value) {
        this.height = value;
    }

    /**
     * Ruft den Wert der type-Eigenschaft ab.
     *
     * @return possible object is
     * {@link ImageType }
     */
    public ImageType getType() {
        return type;
    }

    /**
     * Legt den Wert der type-Eigenschaft fest.
     *
     * @param value allowed object is
     *              {@link ImageType }
     */
    public void setType(ImageType value) {
        this.type = value;
    }

    /**
     * Ruft den Wert der uri-Eigenschaft ab.
     *
     * @return possible object is
     * {@link String }
     */
    public String getUri() {
        return uri;
    }

    /**
     * Legt den Wert der uri-Eigenschaft fest.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setUri(String value) {
        this.uri = value;
    }

    /**
     * Ruft den Wert der uri150-Eigenschaft ab.
     *
     * @return possible object is
     * {@link String }
     */
    public String getUri150() {
        return uri150;
    }

    /**
     * Legt den Wert der uri150-Eigenschaft fest.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setUri150(String value) {
        this.uri150 = value;
    }

    /**
     * Ruft den Wert der width-Eigenschaft ab.
     */
    public int getWidth() {
        return width;
    }

    /**
     * Legt den Wert der width-Eigenschaft fest.
     */
    public void setWidth(int value) {
        this.width = value;
    }

}
