package com.bravaza.jaikoz.preferences;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * <p/>
 * The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}duplicateif"/>
 *         &lt;element ref="{}duplicateaction"/>
 *         &lt;element ref="{}duplicatedir"/>
 *         &lt;element ref="{}aliasnaming"/>
 *         &lt;element ref="{}itunesdeleteifmovedduplicates"/>
 *         &lt;element ref="{}formatqualitylist"/>
 *         &lt;element ref="{}selectDuplicateToDeleteList"/>
 *         &lt;element ref="{}selectDuplicateToDeleteOptions"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "duplicateif",
        "duplicateaction",
        "duplicatedir",
        "aliasnaming",
        "itunesdeleteifmovedduplicates",
        "formatqualitylist",
        "selectDuplicateToDeleteList",
        "selectDuplicateToDeleteOptions"
})
@XmlRootElement(name = "deleteduplicates")
public class Deleteduplicates {

    // Fields are bound directly and written in propOrder order, duplicateif first and
    // selectDuplicateToDeleteOptions last. Adding or renaming a field needs a matching propOrder
    // entry, and each field name becomes its element name.
    @XmlElement(required = true)
    protected Duplicateif duplicateif;
    @XmlElement(required = true)
    protected Duplicateaction duplicateaction;
    @XmlElement(required = true)
    protected Duplicatedir duplicatedir;
    @XmlElement(required = true)
    protected Aliasnaming aliasnaming;
    @XmlElement(required = true)
    protected Itunesdeleteifmovedduplicates itunesdeleteifmovedduplicates;
    @XmlElement(required = true)
    protected Formatqualitylist formatqualitylist;
    @XmlElement(required = true)
    protected SelectDuplicateToDeleteList selectDuplicateToDeleteList;
    // All eight elements are marked required, which only describes the schema; nothing in this
    // class checks it.
    @XmlElement(required = true)
    protected SelectDuplicateToDeleteOptions selectDuplicateToDeleteOptions;

    /**
     * Gets the value of the duplicateif property.
     *
     * @return possible object is
     *         {@link Duplicateif }
     */
    public Duplicateif getDuplicateif() {
        // Every getter here returns null until its value is set or read from XML.
        return duplicateif;
    }

    /**
     * Sets the value of the duplicateif property.
     *
     * @param value allowed object is
     *              {@link Duplicateif }
     */
    public void setDuplicateif(Duplicateif value) {
        // Every setter stores the reference as given; a null value drops that element when
        // marshalled.
        this.duplicateif = value;
    }

    /**
     * Gets the value of the duplicateaction property.
     *
     * @return possible object is
     *         {@link Duplicateaction }
     */
    public Duplicateaction getDuplicateaction() {
        return duplicateaction;
    }

    /**
     * Sets the value of the duplicateaction property.
     *
     * @param value allowed object is
     *              {@link Duplicateaction }
     */
    public void setDuplicateaction(Duplicateaction value) {
        this.duplicateaction = value;
    }

    /**
     * Gets the value of the duplicatedir property.
     *
     * @return possible object is
     *         {@link Duplicatedir }
     */
    public Duplicatedir getDuplicatedir() {
        return duplicatedir;
    }

    /**
     * Sets the value of the duplicatedir property.
     *
     * @param value allowed object is
     *              {@link Duplicatedir }
     */
    public void setDuplicatedir(Duplicatedir value) {
        this.duplicatedir = value;
    }

    /**
     * Gets the value of the aliasnaming property.
     *
     * @return possible object is
     *         {@link Aliasnaming }
     */
    public Aliasnaming getAliasnaming() {
        return aliasnaming;
    }

    /**
     * Sets the value of the aliasnaming property.
     *
     * @param value allowed object is
     *              {@link Aliasnaming }
     */
    public void setAliasnaming(Aliasnaming value) {
        this.aliasnaming = value;
    }

    /**
     * Gets the value of the itunesdeleteifmovedduplicates property.
     *
     * @return possible object is
     *         {@link Itunesdeleteifmovedduplicates }
     */
    public Itunesdeleteifmovedduplicates getItunesdeleteifmovedduplicates() {
        return itunesdeleteifmovedduplicates;
    }

    /**
     * Sets the value of the itunesdeleteifmovedduplicates property.
     *
     * @param value allowed object is
     *              {@link Itunesdeleteifmovedduplicates }
     */
    public void setItunesdeleteifmovedduplicates(Itunesdeleteifmovedduplicates value) {
        this.itunesdeleteifmovedduplicates = value;
    }

    /**
     * Gets the value of the formatqualitylist property.
     *
     * @return possible object is
     *         {@link Formatqualitylist }
     */
    public Formatqualitylist getFormatqualitylist() {
        return formatqualitylist;
    }

    /**
     * Sets the value of the formatqualitylist property.
     *
     * @param value allowed object is
     *              {@link Formatqualitylist }
     */
    public void setFormatqualitylist(Formatqualitylist value) {
        this.formatqualitylist = value;
    }

    /**
     * Gets the value of the selectDuplicateToDeleteList property.
     *
     * @return possible object is
     *         {@link SelectDuplicateToDeleteList }
     */
    public SelectDuplicateToDeleteList getSelectDuplicateToDeleteList() {
        return selectDuplicateToDeleteList;
    }

    /**
     * Sets the value of the selectDuplicateToDeleteList property.
     *
     * @param value allowed object is
     *              {@link SelectDuplicateToDeleteList }
     */
    public void setSelectDuplicateToDeleteList(SelectDuplicateToDeleteList value) {
        this.selectDuplicateToDeleteList = value;
    }

    /**
     * Gets the value of the selectDuplicateToDeleteOptions property.
     *
     * @return possible object is
     *         {@link SelectDuplicateToDeleteOptions }
     */
    public SelectDuplicateToDeleteOptions getSelectDuplicateToDeleteOptions() {
        return selectDuplicateToDeleteOptions;
    }

    /**
     * Sets the value of the selectDuplicateToDeleteOptions property.
     *
     * @param value allowed object is
     *              {@link SelectDuplicateToDeleteOptions }
     */
    public void setSelectDuplicateToDeleteOptions(SelectDuplicateToDeleteOptions value) {
        this.selectDuplicateToDeleteOptions = value;
    }

}
