/*
 * Binds the four release status strings to constants for JAXB, and value() returns each constant's
 * XML text. fromValue compares exactly and case-sensitively, so "accepted" in lower case does not
 * match, and any unknown string, null included, throws IllegalArgumentException.
 */
package com.bravaza.jaikoz.manipulate.discogs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

@XmlEnum
public enum ReleaseStatus {

    @XmlEnumValue("Accepted")
    ACCEPTED("Accepted"),
    @XmlEnumValue("Draft")
    DRAFT("Draft"),
    @XmlEnumValue("Deleted")
    DELETED("Deleted"),
    @XmlEnumValue("Rejected")
    REJECTED("Rejected");
    private final String value;

    ReleaseStatus(String v) {
        value = v;
    }

    public static ReleaseStatus fromValue(String v) {
        for (ReleaseStatus c : ReleaseStatus.values()) {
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
