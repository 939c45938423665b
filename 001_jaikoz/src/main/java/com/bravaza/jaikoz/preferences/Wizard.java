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
    "completed"
})
@XmlRootElement(name = "wizard")
public class Wizard {

    // This is the only child element of wizard. JAXB binds the field directly, and a file without
    // a completed element loads with this field null.
    @XmlElement(required = true)
    protected Completed completed;

    /**
     * Gets the value of the completed property.
     *
     * @return possible object is
     * {@link com.bravaza.jaikoz.preferences.Completed }
     */
    public Completed getCompleted() {
        // Returns the stored object itself, not a copy.
        return completed;
    }

    /**
     * Sets the value of the completed property.
     *
     * @param value allowed object is
     *              {@link com.bravaza.jaikoz.preferences.Completed }
     */
    public void setCompleted(Completed value) {
        this.completed = value;
    }

}
