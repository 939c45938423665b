package com.bravaza.jaikoz.preferences;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Table display
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "metacolumndisplay", "columndisplay", "mpegcolumndisplay", "manualcorrectdisplay", "display", "sync"
})
@XmlRootElement(name = "table")
public class Table {

    // The order of the children of table follows propOrder, which must name exactly these six
    // fields. Each field name is the element name, so renaming one orphans that part of existing
    // settings files.
    @XmlElement(required = true)
    protected Metacolumndisplay metacolumndisplay;
    // required=true only shapes a generated schema. Without schema validation, a table element
    // missing this child loads with the field null.
    @XmlElement(required = true)
    protected Columndisplay columndisplay;
    @XmlElement(required = true)
    protected Mpegcolumndisplay mpegcolumndisplay;
    @XmlElement(required = true)
    protected Manualcorrectdisplay manualcorrectdisplay;
    @XmlElement(required = true)
    protected Display display;
    @XmlElement(required = true)
    protected Sync sync;

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link Metacolumndisplay }
     *     
     */
    public Metacolumndisplay getMetacolumndisplay() {
        // This is null if the loaded table element had no metacolumndisplay child, so check before
        // use.
        return metacolumndisplay;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link Metacolumndisplay }
     *     
     */
    public void setMetacolumndisplay(Metacolumndisplay value) {
        // The given reference is stored without copying, and null omits the element when the
        // settings are written.
        this.metacolumndisplay = value;
    }

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link Columndisplay }
     *     
     */
    public Columndisplay getColumndisplay() {
        return columndisplay;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link Columndisplay }
     *     
     */
    public void setColumndisplay(Columndisplay value) {
        this.columndisplay = value;
    }

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link Mpegcolumndisplay }
     *     
     */
    public Mpegcolumndisplay getMpegcolumndisplay() {
        return mpegcolumndisplay;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link Mpegcolumndisplay }
     *     
     */
    public void setMpegcolumndisplay(Mpegcolumndisplay value) {
        this.mpegcolumndisplay = value;
    }

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link Manualcorrectdisplay }
     *     
     */
    public Manualcorrectdisplay getManualcorrectdisplay() {
        return manualcorrectdisplay;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link Manualcorrectdisplay }
     *     
     */
    public void setManualcorrectdisplay(Manualcorrectdisplay value) {
        this.manualcorrectdisplay = value;
    }

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link Display }
     *     
     */
    public Display getDisplay() {
        return display;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link Display }
     *     
     */
    public void setDisplay(Display value) {
        this.display = value;
    }

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link Sync }
     *     
     */
    public Sync getSync() {
        return sync;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link Sync }
     *     
     */
    public void setSync(Sync value) {
        // sync is last in propOrder, so it is always written after display.
        this.sync = value;
    }
}
