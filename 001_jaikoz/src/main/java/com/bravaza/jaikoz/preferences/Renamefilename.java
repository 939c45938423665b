package com.bravaza.jaikoz.preferences;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Rename filename preferences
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
 *         &lt;element ref="{}renamemask"/>
 *         &lt;element ref="{}renamecompmask"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "renamemask",
        "renamecompmask"
})
@XmlRootElement(name = "renamefilename")
public class Renamefilename {

    // Fields are bound directly and written in propOrder order, renamemask first. Renaming a field
    // also renames its XML element, and propOrder must be changed to match.
    @XmlElement(required = true)
    protected Renamemask renamemask;
    @XmlElement(required = true)
    protected Renamecompmask renamecompmask;

    /**
     * Gets the value of the renamemask property.
     *
     * @return possible object is
     *         {@link Renamemask }
     */
    public Renamemask getRenamemask() {
        // Returns null when renamemask was missing from the input or never set. getRenamecompmask
        // behaves the same way.
        return renamemask;
    }

    /**
     * Sets the value of the renamemask property.
     *
     * @param value allowed object is
     *              {@link Renamemask }
     */
    public void setRenamemask(Renamemask value) {
        // A null value is omitted on the next marshal.
        this.renamemask = value;
    }

    /**
     * Gets the value of the renamecompmask property.
     *
     * @return possible object is
     *         {@link Renamecompmask }
     */
    public Renamecompmask getRenamecompmask() {
        return renamecompmask;
    }

    /**
     * Sets the value of the renamecompmask property.
     *
     * @param value allowed object is
     *              {@link Renamecompmask }
     */
    public void setRenamecompmask(Renamecompmask value) {
        this.renamecompmask = value;
    }

}
