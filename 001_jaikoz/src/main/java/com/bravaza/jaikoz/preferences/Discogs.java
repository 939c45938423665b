/*
 * Holds the discogs section of the preferences as a JAXB-bound bean. An unmarshaller fills the 36
 * protected fields directly from same-named child elements of a discogs element, and a marshaller
 * writes them back in propOrder sequence. The getters and setters only read and replace those
 * field references, with no defaults, copies or checks. Code that reads a setting therefore sees
 * exactly what was last unmarshalled or set, including null for anything absent.
 */
package com.bravaza.jaikoz.preferences;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With FIELD access JAXB reads and writes the fields themselves, so the accessor methods below are
 * not called during unmarshalling or marshalling. Any logic added to them would be skipped when a
 * file is loaded or saved.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "overwriteartist",
    "overwritealbum",
    "overwritealbumartist",
    "overwritealbumtype",
    "overwritealbumstatus",
    "overwritealbumcountry",
    "overwritealbumyear",
    "overwritetitle",
    "overwriteyear",
    "overwritetracknumber",
    "overwritetracktotal",
    "overwritediscno",
    "overwritedisctotal",
    "overwriteiscompilation",
    "overwriteartwork",
    "overwritecomposer",
    "overwritelabel",
    "overwritebarcode",
    "overwritecatalogno",
    "overwriteisrc",
    "overwritemedia",
    "overwritelyricist",
    "overwriteconductor",
    "overwriteremixer",
    "overwritelanguage",
    "overwritescript",
    "overwritecountry",
    "overwritegenre",
    "overwritegrouping",
    "overwritefolksonomy",
    "overwritegenresource",
    "overwritegroupingsource",
    "overwritegenremaxfields",
    "overwritegroupingmaxfields",
    "metamatchrating",
    "preferredMedia"
})
@XmlRootElement(name = "discogs")
public class Discogs {

    // Each field name doubles as its element name and must appear exactly once in propOrder.
    // Adding, renaming or dropping a field without editing that list makes JAXBContext creation
    // fail with an illegal-annotation error, and renaming also stops older files from filling the
    // field.
    @XmlElement(required = true)
    protected Overwriteartist overwriteartist;
    // required = true only marks the element as mandatory in a generated schema. Unless a schema
    // is set on the unmarshaller, a file without an overwritealbum element still loads and simply
    // leaves this field null.
    @XmlElement(required = true)
    protected Overwritealbum overwritealbum;
    // The field declarations follow the propOrder sequence one for one, which keeps the two easy
    // to compare when editing; the order of elements in the XML comes only from propOrder.
    @XmlElement(required = true)
    protected Overwritealbumartist overwritealbumartist;
    @XmlElement(required = true)
    protected Overwritealbumtype overwritealbumtype;
    @XmlElement(required = true)
    protected Overwritealbumstatus overwritealbumstatus;
    @XmlElement(required = true)
    protected Overwritealbumcountry overwritealbumcountry;
    // The class declares no constructor, so it has the implicit public no-arg one that JAXB uses
    // to create it; an instance made that way has all 36 fields null until unmarshalling or setter
    // calls fill them.
    @XmlElement(required = true)
    protected Overwritealbumyear overwritealbumyear;
    @XmlElement(required = true)
    protected Overwritetitle overwritetitle;
    @XmlElement(required = true)
    protected Overwriteyear overwriteyear;
    @XmlElement(required = true)
    protected Overwritetracknumber overwritetracknumber;
    @XmlElement(required = true)
    protected Overwritetracktotal overwritetracktotal;
    @XmlElement(required = true)
    protected Overwritediscno overwritediscno;
    @XmlElement(required = true)
    protected Overwritedisctotal overwritedisctotal;
    @XmlElement(required = true)
    protected Overwriteiscompilation overwriteiscompilation;
    @XmlElement(required = true)
    protected Overwriteartwork overwriteartwork;
    @XmlElement(required = true)
    protected Overwritecomposer overwritecomposer;
    @XmlElement(required = true)
    protected Overwritelabel overwritelabel;
    @XmlElement(required = true)
    protected Overwritebarcode overwritebarcode;
    @XmlElement(required = true)
    protected Overwritecatalogno overwritecatalogno;
    @XmlElement(required = true)
    protected Overwriteisrc overwriteisrc;
    @XmlElement(required = true)
    protected Overwritemedia overwritemedia;
    @XmlElement(required = true)
    protected Overwritelyricist overwritelyricist;
    @XmlElement(required = true)
    protected Overwriteconductor overwriteconductor;
    @XmlElement(required = true)
    protected Overwriteremixer overwriteremixer;
    @XmlElement(required = true)
    protected Overwritelanguage overwritelanguage;
    @XmlElement(required = true)
    protected Overwritescript overwritescript;
    @XmlElement(required = true)
    protected Overwritecountry overwritecountry;
    @XmlElement(required = true)
    protected Overwritegenre overwritegenre;
    @XmlElement(required = true)
    protected Overwritegrouping overwritegrouping;
    @XmlElement(required = true)
    protected Overwritefolksonomy overwritefolksonomy;
    @XmlElement(required = true)
    protected Overwritegenresource overwritegenresource;
    @XmlElement(required = true)
    protected Overwritegroupingsource overwritegroupingsource;
    @XmlElement(required = true)
    protected Overwritegenremaxfields overwritegenremaxfields;
    @XmlElement(required = true)
    protected Overwritegroupingmaxfields overwritegroupingmaxfields;
    // Although this and the next field don't follow the overwrite naming, they are bound the same
    // way, as required child elements in positions 35 and 36 of propOrder.
    @XmlElement(required = true)
    protected Metamatchrating metamatchrating;
    // The element name keeps the field's camel case exactly, preferredMedia, because a
    // field-derived name is used as written; a file spelling it preferredmedia would not fill this
    // field.
    @XmlElement(required = true)
    protected PreferredMedia preferredMedia;

    /**
     * Should Jaikoz overwrite the existing tag value with matched value from Discogs, regardless of whether tag value is blank or not.
     *
     * @return
     */
    public Overwriteartist getOverwriteartist() {
        // Returns the same object stored in the field, not a copy, so a caller holding it shares
        // it with this bean and with the next marshal.
        return overwriteartist;
    }

    /**
     * Should Jaikoz overwrite the existing tag value with matched value from Discogs, regardless of whether tag value is blank or not.
     *
     * @param value
     */
    public void setOverwriteartist(Overwriteartist value) {
        // Accepts null without a check; a null field is left out when the bean is marshalled, so
        // the saved file would then lack this element.
        this.overwriteartist = value;
    }

    public Overwritealbum getOverwritealbum() {
        // Returns null until either unmarshalling finds an overwritealbum element or
        // setOverwritealbum is called, so callers must be ready for a missing setting.
        return overwritealbum;
    }

    public void setOverwritealbum(Overwritealbum value) {
        // Replaces the previous setting outright and sends no notification from here, so anything
        // already showing the old value is not updated by this call.
        this.overwritealbum = value;
    }

    public Overwritealbumartist getOverwritealbumartist() {
        return overwritealbumartist;
    }

    public void setOverwritealbumartist(Overwritealbumartist value) {
        this.overwritealbumartist = value;
    }

    public Overwritealbumtype getOverwritealbumtype() {
        return overwritealbumtype;
    }

    public void setOverwritealbumtype(Overwritealbumtype value) {
        this.overwritealbumtype = value;
    }

    public Overwritealbumstatus getOverwritealbumstatus() {
        return overwritealbumstatus;
    }

    public void setOverwritealbumstatus(Overwritealbumstatus value) {
        this.overwritealbumstatus = value;
    }

    public Overwritealbumcountry getOverwritealbumcountry() {
        return overwritealbumcountry;
    }

    public void setOverwritealbumcountry(Overwritealbumcountry value) {
        this.overwritealbumcountry = value;
    }

    public Overwritealbumyear getOverwritealbumyear() {
        return overwritealbumyear;
    }

    public void setOverwritealbumyear(Overwritealbumyear value) {
        this.overwritealbumyear = value;
    }

    public Overwritetitle getOverwritetitle() {
        return overwritetitle;
    }

    public void setOverwritetitle(Overwritetitle value) {
        this.overwritetitle = value;
    }

    public Overwriteyear getOverwriteyear() {
        return overwriteyear;
    }

    public void setOverwriteyear(Overwriteyear value) {
        this.overwriteyear = value;
    }

    public Overwritetracknumber getOverwritetracknumber() {
        return overwritetracknumber;
    }

    public void setOverwritetracknumber(Overwritetracknumber value) {
        this.overwritetracknumber = value;
    }

    public Overwritetracktotal getOverwritetracktotal() {
        return overwritetracktotal;
    }

    public void setOverwritetracktotal(Overwritetracktotal value) {
        this.overwritetracktotal = value;
    }

    public Overwritediscno getOverwritediscno() {
        // Like every accessor here it is unsynchronized and the field is not volatile, so a value
        // set on one thread is not guaranteed visible on another without outside locking.
        return overwritediscno;
    }

    public void setOverwritediscno(Overwritediscno value) {
        this.overwritediscno = value;
    }

    public Overwritedisctotal getOverwritedisctotal() {
        return overwritedisctotal;
    }

    public void setOverwritedisctotal(Overwritedisctotal value) {
        this.overwritedisctotal = value;
    }

    public Overwriteiscompilation getOverwriteiscompilation() {
        return overwriteiscompilation;
    }

    public void setOverwriteiscompilation(Overwriteiscompilation value) {
        this.overwriteiscompilation = value;
    }

    public Overwriteartwork getOverwriteartwork() {
        return overwriteartwork;
    }

    public void setOverwriteartwork(Overwriteartwork value) {
        this.overwriteartwork = value;
    }

    public Overwritecomposer getOverwritecomposer() {
        return overwritecomposer;
    }

    public void setOverwritecomposer(Overwritecomposer value) {
        this.overwritecomposer = value;
    }

    public Overwritelabel getOverwritelabel() {
        return overwritelabel;
    }

    public void setOverwritelabel(Overwritelabel value) {
        this.overwritelabel = value;
    }

    public Overwritebarcode getOverwritebarcode() {
        return overwritebarcode;
    }

    public void setOverwritebarcode(Overwritebarcode value) {
        this.overwritebarcode = value;
    }

    public Overwritecatalogno getOverwritecatalogno() {
        return overwritecatalogno;
    }

    public void setOverwritecatalogno(Overwritecatalogno value) {
        this.overwritecatalogno = value;
    }

    public Overwriteisrc getOverwriteisrc() {
        // No lazy creation happens here, unlike the list getter in Formatqualitylist; a null field
        // stays null when read.
        return overwriteisrc;
    }

    public void setOverwriteisrc(Overwriteisrc value) {
        this.overwriteisrc = value;
    }

    public Overwritemedia getOverwritemedia() {
        return overwritemedia;
    }

    public void setOverwritemedia(Overwritemedia value) {
        this.overwritemedia = value;
    }

    public Overwritelyricist getOverwritelyricist() {
        return overwritelyricist;
    }

    public void setOverwritelyricist(Overwritelyricist value) {
        this.overwritelyricist = value;
    }

    public Overwriteconductor getOverwriteconductor() {
        return overwriteconductor;
    }

    public void setOverwriteconductor(Overwriteconductor value) {
        this.overwriteconductor = value;
    }

    public Overwriteremixer getOverwriteremixer() {
        return overwriteremixer;
    }

    public void setOverwriteremixer(Overwriteremixer value) {
        this.overwriteremixer = value;
    }

    public Overwritelanguage getOverwritelanguage() {
        return overwritelanguage;
    }

    public void setOverwritelanguage(Overwritelanguage value) {
        this.overwritelanguage = value;
    }

    public Overwritescript getOverwritescript() {
        return overwritescript;
    }

    public void setOverwritescript(Overwritescript value) {
        this.overwritescript = value;
    }

    public Overwritecountry getOverwritecountry() {
        return overwritecountry;
    }

    public void setOverwritecountry(Overwritecountry value) {
        this.overwritecountry = value;
    }

    public Overwritegenre getOverwritegenre() {
        return overwritegenre;
    }

    public void setOverwritegenre(Overwritegenre value) {
        this.overwritegenre = value;
    }

    public Overwritegrouping getOverwritegrouping() {
        return overwritegrouping;
    }

    public void setOverwritegrouping(Overwritegrouping value) {
        this.overwritegrouping = value;
    }

    public Overwritefolksonomy getOverwritefolksonomy() {
        return overwritefolksonomy;
    }

    public void setOverwritefolksonomy(Overwritefolksonomy value) {
        this.overwritefolksonomy = value;
    }

    public Overwritegenresource getOverwritegenresource() {
        return overwritegenresource;
    }

    public void setOverwritegenresource(Overwritegenresource value) {
        this.overwritegenresource = value;
    }

    public Overwritegroupingsource getOverwritegroupingsource() {
        // Each getter reads only its own field and none falls back to another setting, so a null
        // here is not filled from a related field such as overwritegenresource.
        return overwritegroupingsource;
    }

    public void setOverwritegroupingsource(Overwritegroupingsource value) {
        this.overwritegroupingsource = value;
    }

    public Overwritegenremaxfields getOverwritegenremaxfields() {
        return overwritegenremaxfields;
    }

    public void setOverwritegenremaxfields(Overwritegenremaxfields value) {
        this.overwritegenremaxfields = value;
    }

    public Overwritegroupingmaxfields getOverwritegroupingmaxfields() {
        return overwritegroupingmaxfields;
    }

    public void setOverwritegroupingmaxfields(Overwritegroupingmaxfields value) {
        this.overwritegroupingmaxfields = value;
    }

    public Metamatchrating getMetamatchrating() {
        // Returns whatever was unmarshalled from the metamatchrating element; no range check or
        // default is applied here.
        return metamatchrating;
    }

    public void setMetamatchrating(Metamatchrating value) {
        this.metamatchrating = value;
    }

    public PreferredMedia getPreferredMedia() {
        // Last entry in propOrder, so when marshalled, preferredMedia is written after
        // metamatchrating as the final child of discogs.
        return preferredMedia;
    }

    public void setPreferredMedia(PreferredMedia value) {
        this.preferredMedia = value;
    }

}
