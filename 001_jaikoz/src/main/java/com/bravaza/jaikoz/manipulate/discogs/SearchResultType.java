/*
 * Binds the five search result type strings to constants, and value() returns each constant's XML
 * text. fromValue compares exactly and case-sensitively, and any string outside the five, null
 * included, throws IllegalArgumentException rather than returning null.
 */
package com.bravaza.jaikoz.manipulate.discogs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

@XmlEnum
public enum SearchResultType {

    @XmlEnumValue("artist")
    ARTIST("artist"),
    @XmlEnumValue("release")
    RELEASE("release"),
    @XmlEnumValue("label")
    LABEL("label"),
    @XmlEnumValue("master")
    MASTER("master"),
    @XmlEnumValue("anv")
    ANV("anv");
    private final String value;

    SearchResultType(String v) {
        value = v;
    }

    public static SearchResultType fromValue(String v) {
        for (SearchResultType c : SearchResultType.values()) {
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
