package com.bravaza.jaikoz.preferences;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Rename preferences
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
 *         &lt;element ref="{}spacesToUnderscore"/>
 *         &lt;element ref="{}replaceNonAsciiChars"/>
 *         &lt;element ref="{}replaceOsChars"/>
 *         &lt;element ref="{}replaceWith"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "spacesToUnderscore",
        "replaceNonAsciiChars",
        "replaceOsChars",
        "replaceWith"
})
@XmlRootElement(name = "rename")
public class Rename {

    // Under field access, JAXB writes these fields directly, in propOrder order. Each propOrder
    // entry must equal a field name or JAXBContext creation fails.
    @XmlElement(required = true)
    protected SpacesToUnderscore spacesToUnderscore;
    // Field names double as element names, so renaming a field here also renames the XML element
    // it maps to.
    @XmlElement(required = true)
    protected ReplaceNonAsciiChars replaceNonAsciiChars;
    @XmlElement(required = true)
    protected ReplaceOsChars replaceOsChars;
    // replaceWith is the ReplaceWith class, which holds a list of pair elements and a required
    // boolean value attribute.
    @XmlElement(required = true)
    protected ReplaceWith replaceWith;

    /**
     * Gets the value of the spacesToUnderscore property.
     *
     * @return possible object is
     *         {@link SpacesToUnderscore }
     */
    public SpacesToUnderscore getSpacesToUnderscore() {
        // Returns null if the element was absent from the input or no value has been set. The same
        // holds for every getter here.
        return spacesToUnderscore;
    }

    /**
     * Sets the value of the spacesToUnderscore property.
     *
     * @param value allowed object is
     *              {@link SpacesToUnderscore }
     */
    public void setSpacesToUnderscore(SpacesToUnderscore value) {
        this.spacesToUnderscore = value;
    }

    /**
     * Gets the value of the replaceNonAsciiChars property.
     *
     * @return possible object is
     *         {@link ReplaceNonAsciiChars }
     */
    public ReplaceNonAsciiChars getReplaceNonAsciiChars() {
        return replaceNonAsciiChars;
    }

    /**
     * Sets the value of the replaceNonAsciiChars property.
     *
     * @param value allowed object is
     *              {@link ReplaceNonAsciiChars }
     */
    public void setReplaceNonAsciiChars(ReplaceNonAsciiChars value) {
        this.replaceNonAsciiChars = value;
    }

    /**
     * Gets the value of the replaceOsChars property.
     *
     * @return possible object is
     *         {@link ReplaceOsChars }
     */
    public ReplaceOsChars getReplaceOsChars() {
        return replaceOsChars;
    }

    /**
     * Sets the value of the replaceOsChars property.
     *
     * @param value allowed object is
     *              {@link ReplaceOsChars }
     */
    public void setReplaceOsChars(ReplaceOsChars value) {
        this.replaceOsChars = value;
    }

    /**
     * Gets the value of the replaceWith property.
     *
     * @return possible object is
     *         {@link ReplaceWith }
     */
    public ReplaceWith getReplaceWith() {
        return replaceWith;
    }

    /**
     * Sets the value of the replaceWith property.
     *
     * @param value allowed object is
     *              {@link ReplaceWith }
     */
    public void setReplaceWith(ReplaceWith value) {
        // Setting null drops the whole replaceWith element, with all its pairs, from the next
        // marshal.
        this.replaceWith = value;
    }

}
