package com.bravaza.jaikoz.preferences;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Match Preferences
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
 *         &lt;element ref="{}preferNoVa"/>
 *         &lt;element ref="{}preferNoSa"/>
 *         &lt;element ref="{}preferAlbum"/>
 *         &lt;element ref="{}neverMatchCompilation"/>
 *         &lt;element ref="{}isOnlyGroupByFolder"/>
 *         &lt;element ref="{}isMaxAccuracy"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "preferNoVa",
    "preferNoSa",
    "preferAlbum",
    "neverMatchCompilation",
    "isOnlyGroupByFolder",
    "isMaxAccuracy"
})
@XmlRootElement(name = "match")
public class Match {

    // Because of field access, JAXB reads and writes these fields directly and the setters serve
    // application code only. propOrder fixes the order in which elements are written and must name
    // each field exactly as declared.
    @XmlElement(required = true)
    protected PreferNoVa preferNoVa;
    // Each field name doubles as its element name, so renaming one stops existing preference files
    // from filling it.
    @XmlElement(required = true)
    protected PreferNoSa preferNoSa;
    @XmlElement(required = true)
    protected PreferAlbum preferAlbum;
    @XmlElement(required = true)
    protected NeverMatchCompilation neverMatchCompilation;
    @XmlElement(required = true)
    protected IsOnlyGroupByFolder isOnlyGroupByFolder;
    // required=true does not make unmarshalling fail on its own. A missing isMaxAccuracy element
    // leaves this field null unless a schema is set on the unmarshaller.
    @XmlElement(required = true)
    protected IsMaxAccuracy isMaxAccuracy;

    /**
     * Gets the value of the preferNoVa property.
     *
     * @return possible object is
     *         {@link PreferNoVa }
     */
    public PreferNoVa getPreferNoVa() {
        // Returns null if preferNoVa was absent from the input or never set. Every getter in this
        // class can return null the same way.
        return preferNoVa;
    }

    /**
     * Sets the value of the preferNoVa property.
     *
     * @param value allowed object is
     *              {@link PreferNoVa }
     */
    public void setPreferNoVa(PreferNoVa value) {
        // A null value is left out on the next marshal, even though the schema sequence lists the
        // element as mandatory.
        this.preferNoVa = value;
    }

    /**
     * Gets the value of the preferNoSa property.
     *
     * @return possible object is
     *         {@link PreferNoSa }
     */
    public PreferNoSa getPreferNoSa() {
        return preferNoSa;
    }

    /**
     * Sets the value of the preferNoSa property.
     *
     * @param value allowed object is
     *              {@link PreferNoSa }
     */
    public void setPreferNoSa(PreferNoSa value) {
        this.preferNoSa = value;
    }

    /**
     * Gets the value of the preferAlbum property.
     *
     * @return possible object is
     *         {@link PreferAlbum }
     */
    public PreferAlbum getPreferAlbum() {
        return preferAlbum;
    }

    /**
     * Sets the value of the preferAlbum property.
     *
     * @param value allowed object is
     *              {@link PreferAlbum }
     */
    public void setPreferAlbum(PreferAlbum value) {
        this.preferAlbum = value;
    }

    /**
     * Gets the value of the neverMatchCompilation property.
     *
     * @return possible object is
     *         {@link NeverMatchCompilation }
     */
    public NeverMatchCompilation getNeverMatchCompilation() {
        return neverMatchCompilation;
    }

    /**
     * Sets the value of the neverMatchCompilation property.
     *
     * @param value allowed object is
     *              {@link NeverMatchCompilation }
     */
    public void setNeverMatchCompilation(NeverMatchCompilation value) {
        this.neverMatchCompilation = value;
    }

    /**
     * Gets the value of the isOnlyGroupByFolder property.
     *
     * @return possible object is
     *         {@link IsOnlyGroupByFolder }
     */
    public IsOnlyGroupByFolder getIsOnlyGroupByFolder() {
        return isOnlyGroupByFolder;
    }

    /**
     * Sets the value of the isOnlyGroupByFolder property.
     *
     * @param value allowed object is
     *              {@link IsOnlyGroupByFolder }
     */
    public void setIsOnlyGroupByFolder(IsOnlyGroupByFolder value) {
        this.isOnlyGroupByFolder = value;
    }

    /**
     * Gets the value of the isMaxAccuracy property.
     *
     * @return possible object is
     *         {@link IsMaxAccuracy }
     */
    public IsMaxAccuracy getIsMaxAccuracy() {
        return isMaxAccuracy;
    }

    /**
     * Sets the value of the isMaxAccuracy property.
     *
     * @param value allowed object is
     *              {@link IsMaxAccuracy }
     */
    public void setIsMaxAccuracy(IsMaxAccuracy value) {
        this.isMaxAccuracy = value;
    }

}
