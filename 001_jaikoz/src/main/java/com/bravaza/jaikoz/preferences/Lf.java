/*
 * Binds the lf XML element to this object, whose one required child is lookandfeel; JAXB reads and
 * writes the field directly, and the accessors only expose it to other code.
 */
package com.bravaza.jaikoz.preferences;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "lookandfeel"
})
@XmlRootElement(name="lf")
public class Lf {

    @XmlElement(required = true)
    protected Lookandfeel lookandfeel;

    public Lookandfeel getLookandfeel() {
        return lookandfeel;
    }

    public void setLookandfeel(Lookandfeel value) {
        this.lookandfeel = value;
    }

}
