package com.bravaza.jaikoz.manipulate.discogs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/**
 * <p>Java-Klasse für ReleaseType.
 * <p/>
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * <p/>
 * <pre>
 * &lt;simpleType name="ReleaseType"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="Appearance"/&gt;
 *     &lt;enumeration value="Co-producer"/&gt;
 *     &lt;enumeration value="DJ Mix"/&gt;
 *     &lt;enumeration value="Main"/&gt;
 *     &lt;enumeration value="Mixed by"/&gt;
 *     &lt;enumeration value="Producer"/&gt;
 *     &lt;enumeration value="Remix"/&gt;
 *     &lt;enumeration value="TrackAppearance"/&gt;
 *     &lt;enumeration value="UnofficialRelease"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 */
@XmlEnum
public enum ReleaseType {

    /**
     * Constant names differ from the XML text, for example DJ_MIX against "DJ Mix", so JAXB
     * matches on XmlEnumValue. The string passed to each constructor must stay identical to that
     * annotation for fromValue and value() to agree with JAXB.
     */
    @XmlEnumValue("Appearance")
    APPEARANCE("Appearance"),
    @XmlEnumValue("Co-producer")
    CO_PRODUCER("Co-producer"),
    @XmlEnumValue("DJ Mix")
    DJ_MIX("DJ Mix"),
    @XmlEnumValue("Main")
    MAIN("Main"),
    @XmlEnumValue("Mixed by")
    MIXED_BY("Mixed by"),
    @XmlEnumValue("Producer")
    PRODUCER("Producer"),
    @XmlEnumValue("Remix")
    REMIX("Remix"),
    @XmlEnumValue("TrackAppearance")
    TRACK_APPEARANCE("TrackAppearance"),
    @XmlEnumValue("UnofficialRelease")
    UNOFFICIAL_RELEASE("UnofficialRelease");
    private final String value;

    ReleaseType(String v) {
        value = v;
    }

    /**
     * Case-sensitive scan: "dj mix" matches nothing and throws IllegalArgumentException, and so
     * does null.
     */
    public static ReleaseType fromValue(String v) {
        for (ReleaseType c : ReleaseType.values()) {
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
