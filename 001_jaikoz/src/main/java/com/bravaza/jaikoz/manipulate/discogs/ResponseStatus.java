/*
 * Binds the response status strings ok and fail to constants. fromValue matches exactly and
 * case-sensitively, so "OK" does not match, and any other string, null included, throws
 * IllegalArgumentException.
 */
package com.bravaza.jaikoz.manipulate.discogs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

@XmlEnum
public enum ResponseStatus {

    @XmlEnumValue("ok")
    OK("ok"),
    @XmlEnumValue("fail")
    FAIL("fail");
    private final String value;

    ResponseStatus(String v) {
        value = v;
    }

    public static ResponseStatus fromValue(String v) {
        for (ResponseStatus c : ResponseStatus.values()) {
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
