/*
 * Binds the lyrics XML element to this object, whose only child is overwritelyrics; JAXB fills the
 * field directly, so getOverwritelyrics returns null until unmarshalling or setOverwritelyrics has
 * stored a value.
 */
package com.bravaza.jaikoz.preferences;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "overwritelyrics"
})
@XmlRootElement(name="lyrics")
public class Lyrics {

    @XmlElement(required = true)
    protected Overwritelyrics overwritelyrics;

    public Overwritelyrics getOverwritelyrics() {
        return overwritelyrics;
    }

    public void setOverwritelyrics(Overwritelyrics value) {
        this.overwritelyrics = value;
    }

}
