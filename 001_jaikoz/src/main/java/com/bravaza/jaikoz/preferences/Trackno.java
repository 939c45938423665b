package com.bravaza.jaikoz.preferences;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "zeropad",
    "keeptotalnumtracks"
})
@XmlRootElement(name = "trackno")
public class Trackno
        extends Columnoptions
{

    // Trackno extends Columnoptions. The inherited properties are marshalled first, followed by
    // zeropad and then keeptotalnumtracks as listed in propOrder. Both are marked required, yet
    // either may be null after loading a file without it.
    @XmlElement(required = true)
    protected Zeropad zeropad;
    @XmlElement(required = true)
    protected Keeptotalnumtracks keeptotalnumtracks;

    /**
     * Gets the value of the zeropad property.
     *
     * @return possible object is
     * {@link com.bravaza.jaikoz.preferences.Zeropad }
     */
    public Zeropad getZeropad() {
        // Returns the stored object itself rather than a copy.
        return zeropad;
    }

    /**
     * Sets the value of the zeropad property.
     *
     * @param value allowed object is
     *              {@link com.bravaza.jaikoz.preferences.Zeropad }
     */
    public void setZeropad(Zeropad value) {
        this.zeropad = value;
    }

    /**
     * Gets the value of the keeptotalnumtracks property.
     *
     * @return possible object is
     * {@link com.bravaza.jaikoz.preferences.Keeptotalnumtracks }
     */
    public Keeptotalnumtracks getKeeptotalnumtracks() {
        return keeptotalnumtracks;
    }

    /**
     * Sets the value of the keeptotalnumtracks property.
     *
     * @param value allowed object is
     *              {@link com.bravaza.jaikoz.preferences.Keeptotalnumtracks }
     */
    public void setKeeptotalnumtracks(Keeptotalnumtracks value) {
        this.keeptotalnumtracks = value;
    }

}
