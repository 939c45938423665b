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
    "syncrowsorting",
    "synccolsorting",
    "synccolresizing",
    "synchorizscroll",
    "syncvertscroll",
    "syncchangecolouring"
})
@XmlRootElement(name = "sync")
public class Sync {

    // The six sync flags are written in the fixed order of propOrder, and each maps to an element
    // named after its field. All six are marked required, but that is only checked against a
    // schema, so any of them may be null after loading.
    @XmlElement(required = true)
    protected Syncrowsorting syncrowsorting;
    @XmlElement(required = true)
    protected Synccolsorting synccolsorting;
    @XmlElement(required = true)
    protected Synccolresizing synccolresizing;
    @XmlElement(required = true)
    protected Synchorizscroll synchorizscroll;
    @XmlElement(required = true)
    protected Syncvertscroll syncvertscroll;
    // This is the last element in propOrder. A new sync setting must be appended to propOrder as
    // well, or creating the JAXBContext fails.
    @XmlElement(required = true)
    protected Syncchangecolouring syncchangecolouring;

    /**
     * Gets the value of the syncrowsorting property.
     *
     * @return possible object is
     * {@link com.bravaza.jaikoz.preferences.Syncrowsorting }
     */
    public Syncrowsorting getSyncrowsorting() {
        // Field access means JAXB bypasses this getter and all the other accessors here, so logic
        // added to them does not run during loading or saving.
        return syncrowsorting;
    }

    /**
     * Sets the value of the syncrowsorting property.
     *
     * @param value allowed object is
     *              {@link com.bravaza.jaikoz.preferences.Syncrowsorting }
     */
    public void setSyncrowsorting(Syncrowsorting value) {
        // Stores the reference unchanged; null is accepted.
        this.syncrowsorting = value;
    }

    /**
     * Gets the value of the synccolsorting property.
     *
     * @return possible object is
     * {@link com.bravaza.jaikoz.preferences.Synccolsorting }
     */
    public Synccolsorting getSynccolsorting() {
        return synccolsorting;
    }

    /**
     * Sets the value of the synccolsorting property.
     *
     * @param value allowed object is
     *              {@link com.bravaza.jaikoz.preferences.Synccolsorting }
     */
    public void setSynccolsorting(Synccolsorting value) {
        this.synccolsorting = value;
    }

    /**
     * Gets the value of the synccolresizing property.
     *
     * @return possible object is
     * {@link com.bravaza.jaikoz.preferences.Synccolresizing }
     */
    public Synccolresizing getSynccolresizing() {
        return synccolresizing;
    }

    /**
     * Sets the value of the synccolresizing property.
     *
     * @param value allowed object is
     *              {@link com.bravaza.jaikoz.preferences.Synccolresizing }
     */
    public void setSynccolresizing(Synccolresizing value) {
        this.synccolresizing = value;
    }

    /**
     * Gets the value of the synchorizscroll property.
     *
     * @return possible object is
     * {@link com.bravaza.jaikoz.preferences.Synchorizscroll }
     */
    public Synchorizscroll getSynchorizscroll() {
        return synchorizscroll;
    }

    /**
     * Sets the value of the synchorizscroll property.
     *
     * @param value allowed object is
     *              {@link com.bravaza.jaikoz.preferences.Synchorizscroll }
     */
    public void setSynchorizscroll(Synchorizscroll value) {
        this.synchorizscroll = value;
    }

    /**
     * Gets the value of the syncvertscroll property.
     *
     * @return possible object is
     * {@link com.bravaza.jaikoz.preferences.Syncvertscroll }
     */
    public Syncvertscroll getSyncvertscroll() {
        return syncvertscroll;
    }

    /**
     * Sets the value of the syncvertscroll property.
     *
     * @param value allowed object is
     *              {@link com.bravaza.jaikoz.preferences.Syncvertscroll }
     */
    public void setSyncvertscroll(Syncvertscroll value) {
        this.syncvertscroll = value;
    }

    /**
     * Gets the value of the syncchangecolouring property.
     *
     * @return possible object is
     * {@link com.bravaza.jaikoz.preferences.Syncchangecolouring }
     */
    public Syncchangecolouring getSyncchangecolouring() {
        return syncchangecolouring;
    }

    /**
     * Sets the value of the syncchangecolouring property.
     *
     * @param value allowed object is
     *              {@link com.bravaza.jaikoz.preferences.Syncchangecolouring }
     */
    public void setSyncchangecolouring(Syncchangecolouring value) {
        this.syncchangecolouring = value;
    }

}
