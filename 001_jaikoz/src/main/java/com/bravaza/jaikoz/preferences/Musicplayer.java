/*
 * Binds the musicplayer XML element to an object holding one path child, accessed by JAXB through
 * the field.
 */
package com.bravaza.jaikoz.preferences;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "path"
})
@XmlRootElement(name="musicplayer")
public class Musicplayer {

    // Marked required only in the generated schema; the field stays null if no path element was
    // read or set.
    @XmlElement(required = true)
    protected Path path;

    public Path getPath() {
        return path;
    }

    public void setPath(Path value) {
        this.path = value;
    }

}
