package com.bravaza.jaikoz.manipulate.discogs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/**
 * <p>Java-Klasse für FormatName.
 * <p/>
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * <p/>
 * <pre>
 * &lt;simpleType name="FormatName"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="Box Set"/&gt;
 *     &lt;enumeration value="Cassette"/&gt;
 *     &lt;enumeration value="CD"/&gt;
 *     &lt;enumeration value="File"/&gt;
 *     &lt;enumeration value="Vinyl"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 */
@XmlEnum
public enum FormatName {

    /**
     * Each constant stores its exact XML text. fromValue and value() use that text, not the
     * constant name.
     */
    @XmlEnumValue("Box Set")
    BOX_SET("Box Set"),
    @XmlEnumValue("Cassette")
    CASSETTE("Cassette"),
    /**
     * CD has no XmlEnumValue, so JAXB maps it by its constant name, which equals its text.
     * Renaming the constant would change the XML it reads and writes.
     */
    CD("CD"),
    @XmlEnumValue("File")
    FILE("File"),
    @XmlEnumValue("Vinyl")
    VINYL("Vinyl");
    private final String value;

    FormatName(String v) {
        value = v;
    }

    /**
     * Case-sensitive scan over all constants. Text that matches none, null included, throws
     * IllegalArgumentException carrying that text.
     */
    public static FormatName fromValue(String v) {
        for (FormatName c : FormatName.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

    public String value() {
        return value;
    }

}
