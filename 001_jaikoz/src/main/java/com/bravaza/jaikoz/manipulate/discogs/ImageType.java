/*
 * Maps the XML strings primary and secondary to constants. fromValue matches exactly and
 * case-sensitively, and any other string, null included, throws IllegalArgumentException. value()
 * returns the XML text.
 */
package com.bravaza.jaikoz.manipulate.discogs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

@XmlEnum
public enum ImageType {

    @XmlEnumValue("primary")
    PRIMARY("primary"),
    @XmlEnumValue("secondary")
    SECONDARY("secondary");
    private final String value;

    ImageType(String v) {
        value = v;
    }

    public static ImageType fromValue(String v) {
        for (ImageType c : ImageType.values()) {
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
